/*
 * Drives a product's photo screens under Robolectric with native graphics, so that real bitmaps
 * are decoded and their sizes can be checked. Before each test, `start` launches Main through
 * Device, opens the first tab, and writes three 8x8 PNG files into external DCIM with chosen
 * last-modified dates. `view` reopens the first product's screen. `search` walks to the month grid
 * and taps one month, and `pick` also waits for that month's image grid to fill. Results are read
 * back from the database through `Device.all`, whose output joins columns with commas and rows
 * with "; ".
 */
package lee.hyun.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import device.MediaStoreProvider;

/** A product's photos, from Product_list → Product_view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    /**
     * Read once per test instance, so the file dates and the expected year label in the month
     * screen agree.
     */
    final int year = Calendar.getInstance().get(Calendar.YEAR);
    Main main;
    Activity list;
    File march10, march20, june5;

    /** The width of the bitmap that an ImageView shows, as decoded from its 8-pixel-wide file. */
    static int width(View screen, int id) {
        // The casts require the ImageView to hold a BitmapDrawable. Since every source file is 8
        // pixels wide, a result of 2 or 4 shows how far the screen scaled the image down when
        // decoding it.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** Three 8x8 images on the device: two taken in March of this year, one in June. */
    @Before
    public void start() throws Exception {
        main = Device.start();
        list = Device.tab(main, 0);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The directory has to exist before the FileOutputStream in `image` can create files
        // inside it.
        dcim.mkdirs();
        // The month is Calendar's zero-based field, so 2 means March and 5 means June.
        march10 = image(dcim, "a.jpg", 2, 10);
        march20 = image(dcim, "b.png", 2, 20);
        june5 = image(dcim, "c.jpg", 5, 5);
    }

    File image(File dir, String name, int month, int day) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is always encoded as PNG, whatever the file name's extension. Quality 100
            // has no effect on the lossless PNG format.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Calendar c = Calendar.getInstance();
        // `set` leaves the milliseconds from `getInstance` unchanged. For example, (year, 2, 10)
        // gives March 10 of this year at 12:00:00.
        c.set(year, month, day, 12, 0, 0);
        // The last-modified time is the only date each file is given, so it decides which month
        // cell lists the image.
        file.setLastModified(c.getTimeInMillis());
        return file;
    }

    /** Waits for the screen's image search, which runs as an AsyncTask. */
    static void loaded(GridView grid) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart, and runs pending looper work each time so the
        // task's result can reach the grid. If the grid is still empty after that, the method
        // returns without failing and the caller's later assertion fails instead.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            Device.idle();
        }
    }

    Activity view() {
        // Returning to the list first makes it the current screen, so row 0 can be tapped and
        // `Device.next` finds the screen that the tap started.
        Device.back(list);
        Device.tapRow(list, R.id.product_list, 0);
        return Device.next(list);
    }

    /** The media store, keeping every cursor that it hands out. */
    public static class Watched extends MediaStoreProvider {
        /**
         * Static, so every provider instance Robolectric creates adds to the same list. Tests must
         * clear it before relying on its size.
         */
        static final List<Cursor> given = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
            given.add(c);
            return c;
        }
    }

    /** Product_view → Photo_create1 → the month cell → Photo_create2, its grid loaded. */
    Activity pick(int month) throws InterruptedException {
        Activity photos = search(month);
        loaded((GridView) photos.findViewById(R.id.gvImageList));
        return photos;
    }

    /** Product_view → Photo_create1 → the month cell → Photo_create2, its image search started. */
    Activity search(int month) {
        Activity view = view();
        Device.click(view, R.id.btnCreate);
        Activity months = Device.next(view);
        GridView cells = months.findViewById(R.id.mon_list);
        // Cells are zero-based, so month 3 is position 2. The view is built from the adapter
        // because the test has no laid-out grid to take it from.
        View cell = cells.getAdapter().getView(month - 1, null, cells);
        cells.performItemClick(cell, month - 1, month - 1);
        // After the tap, the chosen cell's image must have been switched to the `back` drawable.
        assertEquals(R.drawable.back, shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId());
        return Device.next(months);
    }

    @Test
    public void attachPicksTheMonthsUnregisteredImages() throws Exception {
        Activity view = view();
        Device.click(view, R.id.btnCreate);
        Activity months = Device.next(view);
        assertEquals(year + "년", Device.shown(months, R.id.today));
        Device.click(months, R.id.pre);
        assertEquals((year - 1) + "년", Device.shown(months, R.id.today));
        // Pressing `pre` moves the header back one year, while the grid still offers all twelve
        // months.
        assertEquals(12, ((GridView) months.findViewById(R.id.mon_list)).getAdapter().getCount());

        // March holds `march10` and `march20`, and neither is registered yet, so both should be
        // listed.
        Activity photos = pick(3);
        assertEquals(main.getString(R.string.photo_no), ShadowToast.getTextOfLatestToast());
        GridView grid = photos.findViewById(R.id.gvImageList);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // The grid thumbnail is decoded at a quarter of the file's 8-pixel width.
        assertEquals(2, width(cell, R.id.ivImage));
        cell.performClick();
        Intent preview = shadowOf(photos).getNextStartedActivity();
        // Position 0 holds `march20` rather than `march10`. Tapping the cell starts a preview that
        // receives the file path in the "ppath" extra.
        assertEquals(march20.getAbsolutePath(), preview.getStringExtra("ppath"));
        assertEquals(2, width(Device.open(preview).getWindow().getDecorView(), R.id.imageView));
        Device.click(photos, R.id.btnSave);
        assertEquals(main.getString(R.string.data_reg), ShadowToast.getTextOfLatestToast());
        // The stored photo_id is the path's hash with the sign bit cleared, so it is never
        // negative. For example, a hash of -5 becomes 2147483643.
        assertEquals("1," + (march20.getAbsolutePath().hashCode() & 0x7fffffff),
                Device.all(main, "select product_id,photo_id from photo_info"));

        // Once `march20` is registered, searching March again lists only `march10`.
        assertEquals(1, ((GridView) pick(3).findViewById(R.id.gvImageList)).getAdapter().getCount());
        assertTrue(june5.delete() && march20.delete());
        // Opening June after `march20`'s file is gone leaves photo_info empty, so the registration
        // of the missing file was dropped.
        pick(6);
        assertEquals("0", Device.all(main, "select count(*) from photo_info"));
    }

    @Test
    public void viewShowsThePhotosOpensOneAndRemovesTheChecked() throws Exception {
        Activity photos = pick(3);
        GridView grid = photos.findViewById(R.id.gvImageList);
        grid.getAdapter().getView(0, null, grid).performClick();
        // Tapping both cells selects both images, so saving stores two rows.
        grid.getAdapter().getView(1, null, grid).performClick();
        Device.click(photos, R.id.btnSave);
        assertEquals("2", Device.all(main, "select count(*) from photo_info"));
        Device.back(list);
        ListView rows = list.findViewById(R.id.product_list);
        ImageView icon = rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView1);
        // Once the product has photos, its row in the list shows the `photo_image` icon.
        assertEquals(R.drawable.photo_image, shadowOf(icon.getDrawable()).getCreatedFromResId());

        Activity view = view();
        GridView shown = view.findViewById(R.id.gvImageList);
        loaded(shown);
        assertEquals(2, shown.getAdapter().getCount());
        View first = shown.getAdapter().getView(0, null, shown);
        assertEquals(2, width(first, R.id.ivImage));
        first.performClick();
        // Tapping the photo also checks it; a freshly built view of position 0 shows the box
        // checked.
        assertTrue(((CheckBox) shown.getAdapter().getView(0, null, shown).findViewById(R.id.chkImage)).isChecked());
        Activity full = Device.next(view);
        assertEquals(Pic_view2.class, full.getClass());
        // The full-size screen decodes the image at half the file's width, larger than the
        // quarter-size thumbnail.
        assertEquals(4, width(full.getWindow().getDecorView(), R.id.imageView));
        Device.click(full, R.id.btnClose);
        assertTrue(full.isFinishing());

        // Only the photo checked earlier is removed, so the count drops from 2 to 1.
        Device.click(view, R.id.btnDel2);
        assertEquals("1", Device.all(main, "select count(*) from photo_info"));

        Watched.given.clear();
        // Registering Watched under the "media" authority sends the next media-store queries
        // through it. Opening the month screen must then make exactly one query and close its
        // cursor.
        Robolectric.setupContentProvider(Watched.class, "media");
        Device.click(view, R.id.btnCreate);
        Device.next(view);
        assertEquals(1, Watched.given.size());
        assertTrue(Watched.given.get(0).isClosed());
    }

    @Test
    public void removeAndSaveBeforeTheImageSearchEndsChangeNothing() throws Exception {
        Activity photos = pick(3);
        GridView grid = photos.findViewById(R.id.gvImageList);
        grid.getAdapter().getView(0, null, grid).performClick();
        Device.click(photos, R.id.btnSave);
        // Replaces the AsyncTask executor with one that never runs its task, so every image search
        // started after this point never finishes.
        ShadowPausedAsyncTask.overrideExecutor(search -> { });

        Activity view = view();
        Device.click(view, R.id.btnDel2);
        // Removing photos while the search is still pending closes the screen, and the count check
        // below shows nothing was deleted.
        assertTrue(view.isFinishing());
        // Saving on an image screen whose grid never loaded still shows the saved toast, but the
        // count stays at the one row stored above.
        Device.click(search(3), R.id.btnSave);
        assertEquals(main.getString(R.string.data_reg), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Device.all(main, "select count(*) from photo_info"));
    }
}

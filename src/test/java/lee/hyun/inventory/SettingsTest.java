/*
 * Tests the settings tab: category upkeep, product renumbering, the price calculator, spreadsheet
 * import and its guide, and database backup and restore. It also covers deleting stock movements
 * and the rate and share buttons. Each test starts Main through Device and opens the third tab,
 * index 2. `open` follows a menu button to the screen it starts, while `confirmed` first accepts
 * the confirmation the button raises. Stored state is read back through `Device.all`.
 */
package lee.hyun.inventory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** The settings tab, from Main's third tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Main main;
    Activity menu;

    @Before
    public void start() {
        main = Device.start();
        menu = Device.tab(main, 2);
    }

    /**
     * For menu buttons that start their screen directly, without asking first.
     */
    Activity open(int button) {
        Device.click(menu, button);
        return Device.next(menu);
    }

    /** Presses a confirm-guarded menu button, confirms, and returns the screen it opened. */
    Activity confirmed(int button) {
        Device.click(menu, button);
        // The confirmation must be accepted first, because the screen is only started after it.
        Device.confirm();
        return Device.next(menu);
    }

    @Test
    public void categoriesAreAddedRenamedWithTheirProductsAndDeleted() {
        Activity cates = open(R.id.btnCate);
        assertEquals(Arrays.asList("문구류", "공구류"), Device.rows(cates, R.id.listView));
        Device.click(cates, R.id.btnDel);
        // With no category checked, delete raises no dialog at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        Device.click(cates, R.id.btnCreate);
        Activity create = Device.next(cates);
        Device.type(create, R.id.editNum, "3");
        Device.type(create, R.id.editName, "전자류");
        Device.click(create, R.id.btnSave);
        Device.back(cates);
        assertEquals(Arrays.asList("문구류", "공구류", "전자류"), Device.rows(cates, R.id.listView));

        Device.tapRow(cates, R.id.listView, 0);
        Activity edit = Device.next(cates);
        assertEquals("문구류", Device.shown(edit, R.id.editName));
        Device.type(edit, R.id.editName, "사무용품");
        Device.click(edit, R.id.btnSave);
        Device.back(cates);
        // Renaming a category also rewrites note2 of the product that belongs to it.
        assertEquals("사무용품", Device.all(main, "select note2 from product_info"));

        ListView rows = cates.findViewById(R.id.listView);
        // Checks 공구류, the second row, through the row's own checkbox view.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkstate).performClick();
        Device.click(cates, R.id.btnDel);
        Device.confirm();
        assertEquals(Arrays.asList("사무용품", "전자류"), Device.rows(cates, R.id.listView));
    }

    @Test
    public void aCategoryNeedsANumber() {
        Activity cates = open(R.id.btnCate);
        Device.click(cates, R.id.btnCreate);
        Activity create = Device.next(cates);
        Device.type(create, R.id.editName, "전자류");
        Device.click(create, R.id.btnSave);
        // A category without a number is refused with a toast, and the create screen stays open.
        assertEquals("그룹번호를 숫자로 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(!create.isFinishing());

        Device.tapRow(cates, R.id.listView, 0);
        Activity edit = Device.next(cates);
        // Blanking the number on edit is refused as well, so the rename to 사무용품 is never stored.
        Device.type(edit, R.id.editNum, "");
        Device.type(edit, R.id.editName, "사무용품");
        Device.click(edit, R.id.btnSave);
        assertTrue(!edit.isFinishing());
        assertEquals("1,문구류; 2,공구류", Device.all(main, "select num,cate_name from cate_info"));
    }

    @Test
    public void renumberSavesTypedNumbers() {
        ProductsTest.add(Device.tab(main, 0), "가위", "", "500", "5", "공구류");
        Activity num = open(R.id.btnNum);
        // Rows show the name (with its model in parentheses when present) and the current number.
        assertEquals(Arrays.asList("볼펜(모나미) | 1", "가위 | 2"), Device.rows(num, R.id.listview));
        ListView rows = num.findViewById(R.id.listview);
        ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.editText2)).setText("9");
        Device.click(num, R.id.btnSave);
        // Ordered by number, 가위 (2) now comes before 볼펜 (9).
        assertEquals("가위,2; 볼펜,9", Device.all(main, "select product_name,num from product_info order by num"));
    }

    @Test
    public void calculatorTotalsRowsAndWarnsWhenEmpty() {
        Activity calc = open(R.id.btnCalcu);
        // Product rows show price, stock and their product: 1500 × 30 = 45,000.
        assertEquals(Arrays.asList("볼펜(모나미) | 1500 | 30 |  45,000"), Device.rows(calc, R.id.listview));
        // Adds a blank row, which the next lines fill in with price 200 and quantity 3.
        Device.click(calc, R.id.add);
        ListView rows = calc.findViewById(R.id.listview);
        View blank = rows.getAdapter().getView(1, null, rows);
        ((EditText) blank.findViewById(R.id.editText2)).setText("200");
        ((EditText) blank.findViewById(R.id.editText3)).setText("3");
        Device.click(calc, R.id.btnResult);
        AlertDialog total = ShadowAlertDialog.getLatestAlertDialog();
        // The total adds the typed row to the product row: 45,000 + 200 × 3 = 45,600.
        assertEquals(" 45,600원", ((TextView) total.findViewById(R.id.message)).getText().toString());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkstate).performClick();
        Device.click(calc, R.id.remove);
        // Removing the checked product row leaves only the typed row, with its total of 600.
        assertEquals(Arrays.asList("200 | 3 |  600"), Device.rows(calc, R.id.listview));

        Device.select(calc, R.id.searchCate, "공구류");
        Device.click(calc, R.id.btnResult);
        // With 공구류 selected there are no rows to total, so a toast appears instead of the total
        // dialog.
        assertEquals("자료가 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calculatorRowRedrawnForAnotherRowKeepsBothChecks() {
        Activity calc = open(R.id.btnCalcu);
        Device.click(calc, R.id.add);
        ListView rows = calc.findViewById(R.id.listview);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.checkstate).performClick();
        // Reuses row 0's view as the convert view for row 1, the way a list recycles views while
        // scrolling. Only row 0 stays checked: removal leaves the blank row, with its defaults of
        // price 0 and quantity 1.
        rows.getAdapter().getView(1, row, rows);
        Device.click(calc, R.id.remove);
        assertEquals(Arrays.asList("0 | 1 |  0"), Device.rows(calc, R.id.listview));
    }

    @Test
    public void importReadsTheSpreadsheetIntoProducts() throws Exception {
        confirmed(R.id.btnXls);
        // No spreadsheet exists yet, so the import fails with a toast and adds no product.
        assertEquals("추가에 실패했습니다. 파일을 확인하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Device.all(main, "select count(*) from product_info"));

        // The import reads data/product_info.xls under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "data");
        dir.mkdirs();
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(new File(dir, "product_info.xls"))) {
            HSSFSheet sheet = book.createSheet();
            // The first row holds headers. The empty third entry leaves sheet row 2 uncreated, so
            // the import has to pass over a missing row. Integers become numeric cells and strings
            // become text cells.
            Object[][] cells = {{"번호", "물품명", "모델", "단가", "재고", "분류", "비고"},
                    {2, "자", "A1", 2000, 7, "공구류", "30cm"}, {}, {3, "풀", "", 800, 0, "문구류", ""}};
            for (int r = 0; r < cells.length; r++) {
                if (cells[r].length == 0) {
                    continue;
                }
                HSSFRow row = sheet.createRow(r);
                for (int c = 0; c < cells[r].length; c++) {
                    if (cells[r][c] instanceof Integer) {
                        row.createCell(c).setCellValue((Integer) cells[r][c]);
                    } else {
                        row.createCell(c).setCellValue((String) cells[r][c]);
                    }
                }
            }
            book.write(out);
        }
        Activity up = confirmed(R.id.btnXls);
        assertTrue(up.isFinishing());
        assertEquals("추가되었습니다", ShadowToast.getTextOfLatestToast());
        // Numbers, names and prices come from their columns, note3 equals the stock, note1 holds
        // the last column, and an empty model stays empty.
        assertEquals("2,자,A1,2000,7,공구류,7,30cm; 3,풀,,800,0,문구류,0,",
                Device.all(main, "select num,product_name,model,price,inventory,note2,note3,note1 from product_info where _id>1"));
    }

    @Test
    public void importGuideShowsTheExcelImage() {
        Activity guide = open(R.id.btnUp);
        // The guide's content view has the image as its first child.
        ImageView image = (ImageView) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.excel_up, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backupCopiesTheDatabaseAndRestoreBringsItBack() throws Exception {
        Activity restore = confirmed(R.id.btnRestore);
        // Restoring before any backup exists shows the `toast_restore_0` message and still closes
        // the screen.
        assertEquals(main.getString(R.string.toast_restore_0), ShadowToast.getTextOfLatestToast());
        assertTrue(restore.isFinishing());

        Activity backup = confirmed(R.id.btnBackup);
        assertEquals(main.getString(R.string.toast_backup_1), ShadowToast.getTextOfLatestToast());
        assertTrue(backup.isFinishing());
        File copy = new File(Environment.getExternalStorageDirectory(), "data/inventory_backup.db");
        // The backup must match the live inventory.db byte for byte.
        assertArrayEquals(Files.readAllBytes(main.getDatabasePath("inventory.db").toPath()), Files.readAllBytes(copy.toPath()));

        ProductsTest.add(Device.tab(main, 0), "가위", "", "500", "5", "공구류");
        assertEquals("2", Device.all(main, "select count(*) from product_info"));
        // Restoring drops the product added after the backup, leaving only 볼펜.
        confirmed(R.id.btnRestore);
        assertEquals(main.getString(R.string.toast_restore_1), ShadowToast.getTextOfLatestToast());
        assertEquals("볼펜", Device.all(main, "select group_concat(product_name) from product_info"));
    }

    @Test
    public void backupOntoStorageThatCantBeWrittenKeepsItsMessageUp() throws Exception {
        File plain = File.createTempFile("storage", null);
        // `createTempFile` makes a regular file, so "sd" below it can never be created as a
        // directory and writing the backup fails.
        ShadowEnvironment.setExternalStorageDirectory(new File(plain, "sd").toPath());
        Activity backup = confirmed(R.id.btnBackup);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message.isShowing());
        assertTrue(!backup.isFinishing());
        message.dismiss();
        Device.idle();
        // The error dialog keeps the screen open until it is dismissed, and the screen closes once
        // the looper runs.
        assertTrue(backup.isFinishing());
    }

    @Test
    public void deleteMovementsByRangeAndProduct() {
        Activity list = Device.tab(main, 0);
        ProductsTest.add(list, "가위", "", "500", "5", "공구류");
        ProductsTest.add(list, "가위", "", "700", "5", "공구류");
        // Records one stock-in for each of the three list rows, stored under product ids 1, 2 and
        // 3 as the check below shows.
        ProductsTest.move(list, 0, R.id.in_image, "5", "1000");
        ProductsTest.move(list, 1, R.id.in_image, "3", "500");
        ProductsTest.move(list, 2, R.id.in_image, "2", "700");
        Activity delete = open(R.id.btnDelete);
        ((Spinner) delete.findViewById(R.id.searchName)).setSelection(2);
        // Runs the selection listener that `setSelection` queues before the delete button reads
        // the choice.
        Device.idle();
        Device.click(delete, R.id.deleteBTN);
        Device.confirm();
        // With position 2 selected, only product 2's movement is deleted.
        assertEquals("1,3", Device.all(main, "select group_concat(product_id) from inout_info"));

        delete = open(R.id.btnDelete);
        Device.click(delete, R.id.backUpBTN);
        // The backup button opens the backup screen before any deletion takes place.
        assertEquals(DbBackup.class, Device.next(delete).getClass());
        Device.click(delete, R.id.deleteBTN);
        Device.confirm();
        // A freshly opened screen, left at its default selection, deletes every remaining
        // movement.
        assertEquals("0", Device.all(main, "select count(*) from inout_info"));
    }

    @Test
    public void rateOpensTheStoreOrTheWebPageAndShareOffersTheText() {
        Device.click(menu, R.id.btnApp1);
        assertEquals(Uri.parse("market://details?id=lee.hyun.inventory"), shadowOf(Device.next(menu)).getNextStartedActivity().getData());

        // With activity checking on, starting an intent that no activity resolves throws. Only the
        // https store page is registered to a handler, so the market link fails and the rate
        // screen has to fall back to the web page.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=lee.hyun.inventory"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        Device.click(menu, R.id.btnApp1);
        Activity link = Device.open(shadowOf(menu).getNextStartedActivity());
        assertEquals(web.getData(), shadowOf(link).getNextStartedActivity().getData());

        // Turns checking back off so the share chooser can be started without a registered
        // handler.
        shadowOf(main.getApplication()).checkActivities(false);
        Device.click(menu, R.id.btnApp2);
        Activity share = Device.next(menu);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in `EXTRA_INTENT`, and its text must start
        // with the fixed invitation.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("재고관리 앱을 한번 이용해 보세요."));
    }
}

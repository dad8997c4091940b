/*
 * Checks four starts: storage allowed, storage denied, storage granted later from the app's
 * settings screen, and back pressed on each of Main's tabs. Database contents are read with
 * Device.all, whose expected strings here join columns with commas and rows with "; ".
 */
package lee.hyun.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and Main's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void allowedStorageCreatesSeededTablesOnceAndOpensMain() {
        Main main = Device.start();
        // The second start is the point of this test: a seed that ran twice would double rows, and
        // the category query would then give four rows instead of "1,문구류; 2,공구류".
        Device.start();
        // Internal sqlite tables and android_metadata are left out and the names sorted, so any
        // missing or extra app table fails the check.
        assertEquals("cate_info,day_info,inout_info,photo_info,product_info",
                Device.all(main, "select group_concat(name) from (select name from sqlite_master where type='table' and name not like 'sqlite%' and name<>'android_metadata' order by name)"));
        assertEquals("1,볼펜,모나미,1500,30,문구류,20", Device.all(main, "select num,product_name,model,price,inventory,note2,note3 from product_info"));
        assertEquals("1,문구류; 2,공구류", Device.all(main, "select num,cate_name from cate_info"));
        assertEquals("2020.01.01", Device.all(main, "select ddate from day_info"));
    }

    @Test
    public void deniedStorageShowsToastAndOpensNothing() {
        Activity login = Robolectric.buildActivity(Login_main.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        login.onRequestPermissionsResult(1111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("해당 권한을 활성화 하셔야 합니다.", ShadowToast.getTextOfLatestToast());
        assertNull(Device.next(login));
        // No database file shows that a denial stops before the app opens its database.
        assertTrue(login.getDatabasePath("inventory.db").exists() == false);
    }

    @Test
    public void storageAllowedInTheSettingsAfterADenialOpensMain() {
        // With a rationale required, Login_main shows a dialog first; its neutral button is the
        // one that leads to the settings screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Activity login = Robolectric.buildActivity(Login_main.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Device.idle();
        Intent settings = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The grant must come before the result: the result code is RESULT_CANCELED, as when the
        // user backs out of settings, so opening Main depends on the permission being held at that
        // moment.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(login).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Main.class, Device.next(login).getClass());
    }

    @Test
    public void mainHoldsTheThreeScreensAndBackOnceWarns() {
        Main main = Device.start();
        Class<?>[] screens = {Product_list.class, All_InOut_list.class, Menu1.class};
        for (int i = 0; i < 3; i++) {
            Activity screen = Device.tab(main, i);
            assertEquals(screens[i], screen.getClass());
            // One back press on any tab only warns with the exit toast; the screen must stay open.
            screen.onBackPressed();
            assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
            assertTrue(!screen.isFinishing());
        }
    }
}

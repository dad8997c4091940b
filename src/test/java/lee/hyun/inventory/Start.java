/*
 * Launches the app once through Device's helpers and prints, with no assertions, what each of
 * Main's three tabs shows: the product rows, the in/out screen's dates with its 입고 and 출고 rows and
 * sums, and ten menu button labels. Device.start runs first, as every later call reads screens
 * reached from the Main it returns.
 */
package lee.hyun.inventory;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this host: `mvn -q test -Dtest=Start` launches Login_main, allows storage,
 * follows it to Main, opens each tab and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Main main = Device.start();
        System.out.println("started: " + main.getClass().getSimpleName());
        System.out.println("tabs: " + String.join(", ", Device.TABS));

        Activity products = Device.tab(main, 0);
        System.out.println("[" + Device.TABS[0] + "] " + products.getClass().getSimpleName());
        for (String row : Device.rows(products, R.id.product_list)) {
            System.out.println("  " + row);
        }

        Activity inOut = Device.tab(main, 1);
        System.out.println("[" + Device.TABS[1] + "] " + inOut.getClass().getSimpleName() + ": "
                + Device.shown(inOut, R.id.textSdate) + " ~ " + Device.shown(inOut, R.id.textEdate)
                + ", 입고 " + Device.rows(inOut, R.id.in_list) + " " + Device.shown(inOut, R.id.textInSum)
                + ", 출고 " + Device.rows(inOut, R.id.out_list) + " " + Device.shown(inOut, R.id.textOutSum));

        Activity menu = Device.tab(main, 2);
        StringBuilder buttons = new StringBuilder();
        // The button ids are listed here by hand, so a menu button left out of this array is never
        // printed.
        for (int id : new int[]{R.id.btnCate, R.id.btnNum, R.id.btnCalcu, R.id.btnXls, R.id.btnUp, R.id.btnBackup,
                R.id.btnRestore, R.id.btnDelete, R.id.btnApp1, R.id.btnApp2}) {
            // A separator goes only between labels: the first append finds the builder empty, so
            // three labels print as "A, B, C".
            buttons.append(buttons.length() == 0 ? "" : ", ").append(Device.shown(menu, id));
        }
        System.out.println("[" + Device.TABS[2] + "] " + menu.getClass().getSimpleName() + ": " + buttons);
    }
}

/*
 * Tests the products tab: list order, filtering and search, then creating, viewing, editing and
 * deleting a product, and moving stock in and out. Every test starts from the seeded product 볼펜
 * (model 모나미), priced 1,500 with a stock of 30, in the 문구류 category. The static `add`, `move` and
 * `save` helpers fill in and save the create and movement screens. SettingsTest reuses them to set
 * up its own data.
 */
package lee.hyun.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The products tab, from Main's first tab. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    Main main;
    Activity list;

    @Before
    public void start() {
        main = Device.start();
        list = Device.tab(main, 0);
    }

    /** Adds a product through Product_create, as btnCreate opens it from the list. */
    static void add(Activity list, String name, String model, String price, String stock, String cate) {
        // Uses the list's create button, so the new screen picks up whatever category filter the
        // list currently has.
        Device.click(list, R.id.btnCreate);
        Activity create = Device.next(list);
        Device.type(create, R.id.editName, name);
        Device.type(create, R.id.editModel, model);
        Device.type(create, R.id.editPrice, price);
        Device.type(create, R.id.editIn, stock);
        Device.select(create, R.id.editCate, cate);
        Device.click(create, R.id.btnSave);
        // Saving with valid input must close the create screen. `Device.back` then makes the list
        // current again for the caller's next step.
        assertTrue(create.isFinishing());
        Device.back(list);
    }

    /** Opens the row's in or out image screen, types an amount and price, and saves. */
    static Activity move(Activity list, int row, int image, String amount, String price) {
        ListView rows = list.findViewById(R.id.product_list);
        // `image` selects which row icon to tap: `in_image` or `out_image`. The row view is built
        // from the adapter rather than taken from a laid-out list.
        rows.getAdapter().getView(row, null, rows).findViewById(image).performClick();
        return save(Device.next(list), amount, price);
    }

    /**
     * Returns the screen so callers can check whether saving closed it, as happens after a
     * rejected or confirmed movement.
     */
    static Activity save(Activity screen, String amount, String price) {
        Device.type(screen, R.id.editAmount, amount);
        Device.type(screen, R.id.editPrice, price);
        Device.click(screen, R.id.btnSave);
        return screen;
    }

    @Test
    public void listSortsFiltersAndSearches() {
        add(list, "자", "A1", "2000", "0", "공구류");
        add(list, "가위", "", "500", "5", "문구류");
        // Each row shows the name, then the model in parentheses only when one exists, then the
        // price with thousands separators and the stock.
        assertEquals(Arrays.asList("볼펜(모나미) |  1,500원 | 재고 30", "자(A1) |  2,000원 | 재고 0", "가위 |  500원 | 재고 5"),
                Device.rows(list, R.id.product_list));
        ListView rows = list.findViewById(R.id.product_list);
        TextView stock = rows.getAdapter().getView(1, null, rows).findViewById(R.id.inventory);
        // A zero stock is drawn in red.
        assertEquals(Color.RED, stock.getCurrentTextColor());

        Device.click(list, R.id.radio2);
        assertEquals("가위 |  500원 | 재고 5", Device.rows(list, R.id.product_list).get(0));
        Device.click(list, R.id.radio3);
        assertEquals("자(A1) |  2,000원 | 재고 0", Device.rows(list, R.id.product_list).get(0));

        // The category filter keeps 가위 and 볼펜 and drops 자, which is in 공구류.
        Device.select(list, R.id.searchCate, "문구류");
        assertEquals(Arrays.asList("가위 |  500원 | 재고 5", "볼펜(모나미) |  1,500원 | 재고 30"), Device.rows(list, R.id.product_list));

        // "모나" appears only in 볼펜's model, so the text search checks the model as well as the
        // name, within the 문구류 filter still selected above.
        Device.type(list, R.id.searchData, "모나");
        Device.click(list, R.id.searchDataBTN);
        assertEquals(Arrays.asList("볼펜(모나미) |  1,500원 | 재고 30"), Device.rows(list, R.id.product_list));
    }

    @Test
    public void createPrefillsNextNumberAndListCategory() {
        Device.select(list, R.id.searchCate, "공구류");
        Device.click(list, R.id.btnCreate);
        Activity create = Device.next(list);
        // The next number is one past the seeded product's number 1, and the category follows the
        // list's filter.
        assertEquals("2", Device.shown(create, R.id.editNum));
        assertEquals("공구류", ((Spinner) create.findViewById(R.id.editCate)).getSelectedItem());
        Device.type(create, R.id.editName, "망치");
        Device.type(create, R.id.editPrice, "9000");
        Device.type(create, R.id.editIn, "4");
        Device.click(create, R.id.btnSave);
        assertEquals(main.getString(R.string.data_reg), ShadowToast.getTextOfLatestToast());
        // note2 holds the category, and in this row note3 equals the typed stock of 4.
        assertEquals("2,망치,9000,4,공구류,4", Device.all(main, "select num,product_name,price,inventory,note2,note3 from product_info where _id=2"));
    }

    @Test
    public void viewShowsEveryField() {
        Device.tapRow(list, R.id.product_list, 0);
        Activity view = Device.next(list);
        assertEquals(Arrays.asList("1", "볼펜(모나미)", " 1,500원", "30", "문구류", "20"),
                Arrays.asList(Device.shown(view, R.id.viewNum), Device.shown(view, R.id.viewName), Device.shown(view, R.id.viewPrice),
                        Device.shown(view, R.id.viewInventory), Device.shown(view, R.id.viewCate), Device.shown(view, R.id.viewFirst)));
    }

    @Test
    public void editSavesTheChangedFields() {
        Device.tapRow(list, R.id.product_list, 0);
        Activity view = Device.next(list);
        Device.click(view, R.id.btnEdit);
        Activity edit = Device.next(view);
        // The edit field holds the bare name, without the model shown in the list.
        assertEquals("볼펜", Device.shown(edit, R.id.editName));
        Device.type(edit, R.id.editName, "만년필");
        Device.type(edit, R.id.editPrice, "25000");
        Device.select(edit, R.id.editCate, "공구류");
        Device.click(edit, R.id.btnSave);
        // Stock is not on the edit screen's changed fields, so it stays at 30.
        assertEquals("만년필,모나미,25000,30,공구류", Device.all(main, "select product_name,model,price,inventory,note2 from product_info"));
    }

    @Test
    public void deleteAfterConfirmRemovesProductAndItsMovements() {
        // Records a stock-in first, so the delete must also clear the product's movements.
        move(list, 0, R.id.in_image, "3", "100");
        Device.tapRow(list, R.id.product_list, 0);
        Activity view = Device.next(list);
        Device.click(view, R.id.btnDel);
        // Pressing the positive button of the latest dialog leaves the product in place. Only the
        // `Device.confirm` path below deletes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1", Device.all(main, "select count(*) from product_info"));
        Device.click(view, R.id.btnDel);
        Device.confirm();
        assertEquals(main.getString(R.string.data_del), ShadowToast.getTextOfLatestToast());
        // A single query counts both tables, so "0,0" shows the product and its movement are both
        // gone.
        assertEquals("0,0", Device.all(main, "select (select count(*) from product_info),(select count(*) from inout_info)"));
    }

    @Test
    public void stockInAddsMovementAndRaisesStockButNotForZero() {
        // An amount of 0 is rejected with a toast: no movement is stored and the screen stays
        // open.
        Activity in = move(list, 0, R.id.in_image, "0", "100");
        assertEquals(main.getString(R.string.product_no2), ShadowToast.getTextOfLatestToast());
        assertEquals("0", Device.all(main, "select count(*) from inout_info"));
        assertTrue(!in.isFinishing());

        in = move(list, 0, R.id.in_image, "5", "1200");
        assertTrue(in.isFinishing());
        // The total is amount times price: 5 × 1200 = 6000. The stock rises from 30 to 35.
        assertEquals("입고,1,5,1200,6000", Device.all(main, "select ttype,product_id,amount,price,total_price from inout_info"));
        assertEquals("35", Device.all(main, "select inventory from product_info"));
    }

    @Test
    public void stockOutLowersStockAndAsksBeyondIt() {
        Activity out = move(list, 0, R.id.out_image, "10", "1500");
        assertTrue(out.isFinishing());
        assertEquals("20", Device.all(main, "select inventory from product_info"));

        // 25 exceeds the remaining 20, so the movement is held until confirmed, leaving the count
        // at 1.
        out = move(list, 0, R.id.out_image, "25", "1500");
        assertEquals("1", Device.all(main, "select count(*) from inout_info"));
        Device.confirm();
        // After confirmation the stock is allowed to go negative: 20 − 25 = −5.
        assertEquals("-5", Device.all(main, "select inventory from product_info"));
        assertEquals("출고,10; 출고,25", Device.all(main, "select ttype,amount from inout_info"));
    }
}

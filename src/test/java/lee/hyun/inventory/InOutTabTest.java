/*
 * Checks the second tab's period summaries, the three views it opens, the spreadsheet export and
 * the saved start date. start() adds 가위 in 공구류 with stock 10, then records three moves today
 * before opening the tab. Every total follows from those moves: 입고 is 8 items worth 5 × 1000 + 3 ×
 * 500 = 6,500, and 출고 is 2 worth 3,000.
 */
package lee.hyun.inventory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The in/out tab, from Main's second tab. */
@RunWith(RobolectricTestRunner.class)
public class InOutTabTest {
    final String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
    /**
     * Parsing the day drops a leading zero so it matches the grid's cell text.
     */
    final String dd = String.valueOf(Integer.parseInt(today.substring(8)));
    Main main;
    Activity tab;

    /** 볼펜 (문구류): 입고 5 at 1000 and 출고 2 at 1500; 가위 (공구류): 입고 3 at 500; all today. */
    @Before
    public void start() {
        main = Device.start();
        Activity list = Device.tab(main, 0);
        // Rows of the product list are then 볼펜 at index 0 and 가위 at index 1, the order the move
        // calls rely on.
        ProductsTest.add(list, "가위", "", "500", "10", "공구류");
        ProductsTest.move(list, 0, R.id.in_image, "5", "1000");
        ProductsTest.move(list, 1, R.id.in_image, "3", "500");
        ProductsTest.move(list, 0, R.id.out_image, "2", "1500");
        tab = Device.tab(main, 1);
    }

    @Test
    public void periodSumsPerProductByCategoryAndOpensOneProduct() {
        // Amounts are summed per product, and 볼펜 is listed with its model in parentheses.
        assertEquals(Arrays.asList("볼펜(모나미) | 5", "가위 | 3"), Device.rows(tab, R.id.in_list));
        assertEquals(Arrays.asList("볼펜(모나미) | 2"), Device.rows(tab, R.id.out_list));
        assertEquals(Arrays.asList(" 6,500", " 3,000"), Arrays.asList(Device.shown(tab, R.id.textInSum), Device.shown(tab, R.id.textOutSum)));

        // Filtering to 공구류 keeps only 가위, which has no out-move, so the out list is empty.
        Device.select(tab, R.id.searchCate, "공구류");
        assertEquals(Arrays.asList("가위 | 3"), Device.rows(tab, R.id.in_list));
        assertEquals(Arrays.asList(), Device.rows(tab, R.id.out_list));

        Device.tapRow(tab, R.id.in_list, 0);
        Activity one = Device.next(tab);
        assertEquals("가위", Device.shown(one, R.id.textName));
        assertEquals(Arrays.asList(today + " | 입고 | 3 | 500 |  1,500"), Device.rows(one, R.id.inout_list));
        Device.tapRow(one, R.id.inout_list, 0);
        assertEquals(InOut_edit.class, Device.next(one).getClass());

        // preMButton shifts the period back one month, where there are no moves. nextMButton
        // returns to this month, with the start at its first day.
        Device.click(tab, R.id.sCal_preMButton);
        assertEquals(Arrays.asList(), Device.rows(tab, R.id.in_list));
        Device.click(tab, R.id.sCal_nextMButton);
        assertEquals(today.substring(0, 7) + ".01", Device.shown(tab, R.id.textSdate));
        assertEquals(Arrays.asList("가위 | 3"), Device.rows(tab, R.id.in_list));
    }

    @Test
    public void byDayListsRowsAndExportsBothSheets() throws Exception {
        // All three moves are listed. The summary merges both in-moves: 5 + 3 = 8 items and 6,500
        // in value.
        Device.click(tab, R.id.ViewBtn1);
        Activity day = Device.next(tab);
        assertEquals(3, Device.rows(day, R.id.all_inout_list).size());
        assertEquals(Arrays.asList("입고 | 8 | 6,500", "출고 | 2 | 3,000"), Device.rows(day, R.id.inout_list_all));
        Device.tapRow(day, R.id.all_inout_list, 0);
        assertEquals(InOut_edit.class, Device.next(day).getClass());

        Device.click(day, R.id.btnExcel);
        // The export is confirmed with the negative button. Device.next then follows whatever
        // screen the export started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.next(day);
        assertEquals(main.getString(R.string.excel_save), ShadowToast.getTextOfLatestToast());
        File xls = new File(Environment.getExternalStorageDirectory(), "data/MyInventory.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            HSSFSheet products = book.getSheet("물품");
            // getLastRowNum is zero-based and row 0 comes before the data, so 2 means two product
            // rows and 3 means three movement rows.
            assertEquals(2, products.getLastRowNum());
            assertEquals("가위", products.getRow(2).getCell(0).getStringCellValue());
            // 33 is 볼펜's stock after its moves: 30 + 5 − 2.
            assertEquals(33.0, products.getRow(1).getCell(3).getNumericCellValue(), 0);
            HSSFSheet moves = book.getSheet("입출고");
            assertEquals(3, moves.getLastRowNum());
            assertEquals("공구류", moves.getRow(2).getCell(3).getStringCellValue());
        }
    }

    @Test
    public void byProductOrdersByNameAndOpensEdit() {
        Device.click(tab, R.id.ViewBtn2);
        Activity byName = Device.next(tab);
        // The third field of each row is the product name. Ordering by name puts 가위 before both 볼펜
        // rows.
        assertEquals(Arrays.asList("가위", "볼펜(모나미)", "볼펜(모나미)"), Arrays.asList(
                Device.rows(byName, R.id.all_inout_list).get(0).split(" \\| ")[2],
                Device.rows(byName, R.id.all_inout_list).get(1).split(" \\| ")[2],
                Device.rows(byName, R.id.all_inout_list).get(2).split(" \\| ")[2]));
        Device.tapRow(byName, R.id.all_inout_list, 0);
        Activity edit = Device.next(byName);
        assertEquals("가위", Device.shown(edit, R.id.textName));
    }

    @Test
    public void calendarCountsPerDayAndOpensTheDay() {
        Device.click(tab, R.id.ViewBtn3);
        Activity cal = Device.next(tab);
        GridView grid = cal.findViewById(R.id.sCal_calGrid);
        // The cell counts moves per type rather than summing amounts: two 입고 and one 출고 today.
        assertEquals(dd + " | 입고 2건 | 출고 1건", HistoryTest.day(grid, dd));
        View cell = grid.getAdapter().getView(HistoryTest.find(grid, dd), null, grid);
        Device.click(cal, R.id.sCal_preMButton);
        assertEquals("1", HistoryTest.day(grid, "1"));
        assertEquals("1", HistoryTest.dayIn(grid, cell, "1"));
        Device.click(cal, R.id.sCal_nextMButton);

        // Two resumes of the calendar must leave the open database handle count unchanged.
        int handles = Device.openHandles();
        Device.back(cal);
        Device.back(cal);
        assertEquals(handles, Device.openHandles());

        // The day screen lists all three moves and repeats the same per-type summary as the by-day
        // list.
        HistoryTest.tapDay(grid, dd);
        Activity day = Device.next(cal);
        assertEquals(today, Device.shown(day, R.id.textDate));
        assertEquals(3, Device.rows(day, R.id.all_inout_list2).size());
        assertEquals(Arrays.asList("입고 | 8 | 6,500", "출고 | 2 | 3,000"), Device.rows(day, R.id.inout_list_all));
        Device.tapRow(day, R.id.all_inout_list2, 0);
        assertEquals(InOut_edit.class, Device.next(day).getClass());
    }

    @Test
    public void startDateIsSavedAndUsedByThePickers() {
        Device.click(tab, R.id.choiceSdateBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.setDate).performClick();
        Activity set = Device.next(tab);
        // With no start date saved yet, Sdate_set shows this default value.
        assertEquals("2020.01.01", Device.shown(set, R.id.textDate));
        Device.click(set, R.id.choiceDateBtn);
        HistoryTest.tapDay(HistoryTest.dialogGrid(), "1");
        Device.click(set, R.id.btnSave);
        // Saving writes the chosen first of this month to row 1 of day_info, and a freshly opened
        // tab reads it back as its start date.
        assertEquals(today.substring(0, 7) + ".01", Device.all(main, "select ddate from day_info where _id=1"));
        assertEquals(today.substring(0, 7) + ".01", Device.shown(Device.tab(main, 1), R.id.textSdate));
    }
}

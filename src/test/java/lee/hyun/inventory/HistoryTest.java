/*
 * Checks one product's history screens against a seeded database. start() records an in-move today
 * and an out-move dated the first of last month through the date-picker dialog. history() then
 * walks Product_list to Product_view to the history screen. The grid helpers identify a cell by
 * the first text of its rebuilt view, since a cell's text is its day followed by " | " and its
 * sums. Expected values follow from the seed: 5 at 1000 is 5,000, 2 at 1500 is 3,000, and stock 30
 * + 5 − 2 is 33.
 */
package lee.hyun.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** One product's history, from Product_list → Product_view → btnInOut. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * substring(0, 7) keeps the yyyy.MM part of today, the form month texts take.
     */
    final String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
    final String month = today.substring(0, 7);
    final String lastMonth = new SimpleDateFormat("yyyy.MM").format(monthsAgo(1));
    Main main;
    Activity list;

    /**
     * The day is set to 1 before the months are subtracted, so the result is always the first of
     * the earlier month, whatever today's day is.
     */
    static Date monthsAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, -n);
        return c.getTime();
    }

    /** The seeded 볼펜 (stock 30): 입고 5 at 1000 today, 출고 2 at 1500 on the first of last month. */
    @Before
    public void start() {
        main = Device.start();
        list = Device.tab(main, 0);
        ProductsTest.move(list, 0, R.id.in_image, "5", "1000");
        ListView rows = list.findViewById(R.id.product_list);
        // The out-move is started by hand rather than through move because its date must be
        // changed in the picker before saving.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.out_image).performClick();
        Activity out = Device.next(list);
        Device.click(out, R.id.choiceDateBtn);
        Dialog picker = ShadowDialog.getLatestDialog();
        // pre steps the picker back one month. The loop then clicks each cell whose text is
        // exactly "1". Blank cells are empty and days like 11 differ, so only day 1 matches.
        picker.findViewById(R.id.pre).performClick();
        TableLayout table = picker.findViewById(R.id.table);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) table.getChildAt(r);
            for (int d = 0; d < week.getChildCount(); d++) {
                if (((TextView) week.getChildAt(d)).getText().toString().equals("1")) {
                    week.getChildAt(d).performClick();
                }
            }
        }
        assertEquals(lastMonth + ".01", Device.shown(out, R.id.textDate));
        ProductsTest.save(out, "2", "1500");
    }

    /**
     * Row 0 is the seeded product. Each step follows the screen the previous click started, ending
     * on the history list.
     */
    static Activity history(Activity list) {
        Device.tapRow(list, R.id.product_list, 0);
        Activity view = Device.next(list);
        Device.click(view, R.id.btnInOut);
        return Device.next(view);
    }

    /** Taps the grid cell whose first text is the given day ("" for a blank cell). */
    static void tapDay(GridView grid, String day) {
        Device.tap(grid, find(grid, day));
    }

    /** The whole text of the day's cell. */
    static String day(GridView grid, String day) {
        return dayIn(grid, null, day);
    }

    /** The whole text of the day's cell when the grid draws it into a cell that showed another day. */
    static String dayIn(GridView grid, View cell, String day) {
        return Device.text(grid.getAdapter().getView(find(grid, day), cell, grid));
    }

    /**
     * Compares only the text before the first " | ", so "1" does not match a cell reading "10" or
     * "11". Each cell is built fresh with a null convertView, and the test fails when no cell
     * matches.
     */
    static int find(GridView grid, String day) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (Device.text(grid.getAdapter().getView(i, null, grid)).split(" \\| ")[0].equals(day)) {
                return i;
            }
        }
        throw new AssertionError("no cell " + day);
    }

    /** Steps the picker back until its month has a blank cell before day 1. */
    static GridView pickerWithBlank() {
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.grid1);
        // getItem(0) is the first cell's value. pre is clicked until that value is empty, meaning
        // the shown month does not start in the grid's first column.
        while (!grid.getAdapter().getItem(0).equals("")) {
            picker.findViewById(R.id.pre).performClick();
        }
        return grid;
    }

    @Test
    public void listShowsTheRangeSortedWithTotalsAndPicksDates() {
        Activity h = history(list);
        String out = lastMonth + ".01 | 출고 | 2 | 1500 |  3,000";
        String in = today + " | 입고 | 5 | 1000 |  5,000";
        // The default order is oldest first: last month's out-move, then today's in-move. Each
        // row's total is amount times price, so 2 × 1500 gives 3,000.
        assertEquals(Arrays.asList(out, in), Device.rows(h, R.id.inout_list));
        // radio2 reverses the order. The per-type summary below sums amounts and totals per 입고 and
        // 출고.
        Device.click(h, R.id.radio2);
        assertEquals(Arrays.asList(in, out), Device.rows(h, R.id.inout_list));
        assertEquals(Arrays.asList("입고 | 5 | 5,000", "출고 | 2 | 3,000"), Device.rows(h, R.id.inout_list_all));
        // Each back re-runs the screen's resume path. An unchanged open-handle count shows that a
        // resume leaves no extra database handle open.
        int handles = Device.openHandles();
        Device.back(h);
        Device.back(h);
        assertEquals(handles, Device.openHandles());

        Device.click(h, R.id.choiceSdateBtn);
        // Tapping a blank cell must be refused with the day_no toast rather than setting a date.
        tapDay(pickerWithBlank(), "");
        assertEquals(main.getString(R.string.day_no), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        Device.click(h, R.id.choiceSdateBtn);
        // Choosing day 1 of this month moves the start past last month's out-move, so after
        // viewBtn only the in-move remains.
        tapDay(dialogGrid(), "1");
        assertEquals(month + ".01", Device.shown(h, R.id.textSdate));
        Device.click(h, R.id.viewBtn);
        assertEquals(Arrays.asList(in), Device.rows(h, R.id.inout_list));

        // The end-date picker is only opened and left. The start picker's setDate button then
        // opens Sdate_set.
        Device.click(h, R.id.choiceEdateBtn);
        dialogGrid();
        Device.click(h, R.id.choiceSdateBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.setDate).performClick();
        assertEquals(Sdate_set.class, Device.next(h).getClass());
    }

    static GridView dialogGrid() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.grid1);
    }

    @Test
    public void editCorrectsStockAndDeleteReversesIt() {
        Activity h = history(list);
        Device.tapRow(h, R.id.inout_list, 1);
        Activity edit = Device.next(h);
        assertEquals("입고", Device.shown(edit, R.id.textType));
        Device.type(edit, R.id.editAmount, "8");
        Device.click(edit, R.id.btnSave);
        assertEquals("36", Device.all(main, "select inventory from product_info"));
        assertEquals("8,8000", Device.all(main, "select amount,total_price from inout_info where ttype='입고'"));

        Device.back(h);
        Device.tapRow(h, R.id.inout_list, 0);
        edit = Device.next(h);
        Device.click(edit, R.id.btnDel);
        Device.confirm();
        assertEquals("38", Device.all(main, "select inventory from product_info"));
        assertEquals("입고", Device.all(main, "select ttype from inout_info"));
    }

    @Test
    public void monthCalendarSumsDaysAndOpensTheDayToAddMore() {
        Activity h = history(list);
        Device.click(h, R.id.viewMonBtn);
        Activity cal = Device.next(h);
        GridView grid = cal.findViewById(R.id.sCal_calGrid);
        // Parsing drops a leading zero, so day "05" becomes "5", matching how the grid writes
        // days.
        String dd = String.valueOf(Integer.parseInt(today.substring(8)));
        assertEquals(dd + " | 5", day(grid, dd));
        View cell = grid.getAdapter().getView(find(grid, dd), null, grid);
        // outTotalSum counts last month's 출고 2 only when last month falls in the current year, so
        // in January it reads 0.
        boolean sameYear = lastMonth.startsWith(today.substring(0, 4));
        assertEquals(Arrays.asList("5", "0", "5", sameYear ? "2" : "0"), Arrays.asList(Device.shown(cal, R.id.inSum),
                Device.shown(cal, R.id.outSum), Device.shown(cal, R.id.inTotalSum), Device.shown(cal, R.id.outTotalSum)));

        Device.click(cal, R.id.sCal_preMButton);
        assertEquals("1 | 2", day(grid, "1"));
        // Redrawing day 1 into the view that showed today must show only day 1's sum, so a
        // recycled cell must not keep today's values.
        assertEquals("1 | 2", dayIn(grid, cell, "1"));
        assertEquals("2", Device.shown(cal, R.id.outSum));
        Device.click(cal, R.id.sCal_nextMButton);

        tapDay(grid, dd);
        Activity day = Device.next(cal);
        assertEquals(Arrays.asList("입고 | 5 | 1000 |  5,000"), Device.rows(day, R.id.inout_list));
        Device.click(day, R.id.inBtn);
        // The day screen adds 입고 3 and 출고 4 dated today. Stock becomes 33 + 3 − 4 = 32, and the
        // new rows follow _id 1 and 2 from the seed.
        Activity in = ProductsTest.save(Device.next(day), "3", "1000");
        assertTrue(in.isFinishing());
        Device.click(day, R.id.outBtn);
        ProductsTest.save(Device.next(day), "4", "1500");
        assertEquals(today + ",입고,3; " + today + ",출고,4",
                Device.all(main, "select ddate,ttype,amount from inout_info where _id>2"));
        assertEquals("32", Device.all(main, "select inventory from product_info"));
    }

    @Test
    public void yearChartListsMonthsAndOpensTheMonthCalendar() {
        Activity h = history(list);
        Device.click(h, R.id.viewYearBtn);
        Activity year = Device.next(h);
        LinearLayout chart = year.findViewById(R.id.chart_area);
        // The chart area must hold exactly one chart view, so redrawing must not stack charts.
        assertEquals(1, chart.getChildCount());
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);
        int m = Integer.parseInt(today.substring(5, 7));
        // There are twelve rows, one per month, January first, so the current month sits at index
        // m − 1.
        assertEquals(12, Device.rows(year, R.id.listView).size());
        assertEquals(month + " | 5 | 0 | 5", Device.rows(year, R.id.listView).get(m - 1));
        assertEquals("5", Device.shown(year, R.id.textIn));

        Device.tapRow(year, R.id.listView, m - 1);
        Activity cal = Device.next(year);
        assertEquals(today.substring(0, 4) + "년 " + m + "월", Device.shown(cal, R.id.sCal_dateTextView));
        String dd = String.valueOf(Integer.parseInt(today.substring(8)));
        GridView grid = cal.findViewById(R.id.sCal_calGrid);
        tapDay(grid, dd);
        assertEquals(Arrays.asList("입고 | 5 | 1000 |  5,000"), Device.rows(Device.next(cal), R.id.inout_list));
        View cell = grid.getAdapter().getView(find(grid, dd), null, grid);
        Device.click(cal, R.id.sCal_preMButton);
        // After pre, the recycled cell that showed today is redrawn as day 2. Last month has no
        // move that day, so it shows the bare day.
        assertEquals("2", dayIn(grid, cell, "2"));

        // pre on the year screen moves to the previous year, whose January row has no moves.
        Device.click(year, R.id.pre);
        assertEquals((Integer.parseInt(today.substring(0, 4)) - 1) + "년 ", Device.shown(year, R.id.today));
        assertEquals((Integer.parseInt(today.substring(0, 4)) - 1) + ".01 | 0 | 0 | 0", Device.rows(year, R.id.listView).get(0));
    }
}

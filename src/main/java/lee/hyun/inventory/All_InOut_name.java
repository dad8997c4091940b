/*
 * Shows stock-in and stock-out records for a date range as two lists, optionally limited to one
 * product category: a summary with summed quantity and total price per type, and a detailed list
 * with one row per record. The start date, end date and category come from the launching intent.
 * getAll and getDbData each open the shared database handle if it is still null, run a raw query,
 * replace their own cursor and attach a SimpleCursorAdapter whose ViewBinder colors rows by type.
 * Both run again in onResume, and onDestroy closes both cursors and the database. The export
 * button passes the same three values to Data_excel_2.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class All_InOut_name extends Activity {
    /**
     * Each query method reassigns this to the list it fills, so after a refresh it points at the
     * detail list.
     */
    ListView listView = null;
    /**
     * Cursor for the detail rows; it is closed and replaced on every getDbData call and closed in
     * onDestroy.
     */
    private Cursor mCursor;
    /** The sums list's cursor and the handle both lists share, kept until the screen is destroyed. */
    private Cursor mCursor2 = null;
    /**
     * Whichever query method runs first opens this, and both then reuse it.
     */
    SQLiteDatabase db = null;
    SimpleCursorAdapter adapter = null;
    TextView textDate = null;
    TextView textCate = null;
    Button btnExcel = null;
    String cate_name = null;
    String sdate = null;
    String edate = null;
    /**
     * Formats the summed totals with thousands grouping and no decimals, e.g. 1234567.8 becomes
     * "1,234,568".
     */
    DecimalFormat df = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_inout_name_main);
        textDate = (TextView)findViewById(R.id.textDate);
        textCate = (TextView)findViewById(R.id.textCate);
        btnExcel = (Button)findViewById(R.id.btnExcel);

        // All three extras are required, because the queries call cate_name.equals and bind the
        // dates as arguments.
        cate_name = getIntent().getExtras().getString("cate_name");
        sdate = getIntent().getExtras().getString("sdate");
        edate = getIntent().getExtras().getString("edate");

        df = new DecimalFormat("#,##0");

        // Filling both lists here puts data on screen at once; onResume runs the same two queries
        // again.
        getAll();
        getDbData();

        btnExcel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(All_InOut_name.this);
                builder.setMessage("내부저장소/data/MyInventory.xls 파일로 저장됩니다.저장하시겠습니까?");

                builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                // Starts the export screen with the same range and category, then finishes this
                // screen so Back does not return to it.
                builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(All_InOut_name.this,Data_excel_2.class);
                        intent.putExtra("cate_name", cate_name);
                        intent.putExtra("sdate", sdate);
                        intent.putExtra("edate", edate);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Querying again on each resume picks up records changed in InOut_edit, which a tap on the
        // detail list opens.
        getAll();
        getDbData();
    }

    @Override
    protected void onDestroy() {
        // Both cursors exist by now because onCreate ran both queries before the first resume.
        super.onDestroy();
        mCursor.close();
        mCursor2.close();
        db.close();
    }

    /**
     * Fills the detail list with each inout_info record in the range joined to its product. Rows
     * are ordered by product name, model, type and date, so each product's records sit together.
     */
    private void getDbData() {
        if(db == null)
            db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        textDate.setText(sdate + " ~ " + edate);
        textCate.setText("(" + cate_name + ")");
        String Q_GET_LIST;
        String[] args;
        // The literal "*전체" means no category filter; any other value is matched against
        // product_info.note2 as a third bound argument.
        if(cate_name.equals("*전체")){
            Q_GET_LIST= "SELECT aa._id as _id,aa.ddate as ddate,bb.product_name as product_name,bb.model as model,aa.ttype as ttype,aa.amount as amount,aa.price as price,aa.total_price as total_price,aa.note1 as note1 from inout_info aa,product_info bb where (aa.ddate between ? and ?) and aa.product_id=bb._id order by product_name,model,ttype,ddate";
            args = new String[] { String.valueOf(sdate), String.valueOf(edate) };
        }else{
            Q_GET_LIST= "SELECT aa._id as _id,aa.ddate as ddate,bb.product_name as product_name,bb.model as model,aa.ttype as ttype,aa.amount as amount,aa.price as price,aa.total_price as total_price,aa.note1 as note1 from inout_info aa,product_info bb where (aa.ddate between ? and ?) and aa.product_id=bb._id and bb.note2=? order by product_name,model,ttype,ddate";
            args = new String[] { String.valueOf(sdate), String.valueOf(edate), String.valueOf(cate_name) };
        }
        // Closing the previous cursor before the new query stops repeated resumes from leaking
        // cursors.
        if (mCursor != null) mCursor.close();
        mCursor = db.rawQuery(Q_GET_LIST, args);
        mCursor.moveToFirst();

        // These columns fill the row views in order. The binder below overrides some of them by
        // cursor column index: 1 ddate, 2 product_name, 3 model, 4 ttype, 6 price, 7 total_price.
        String[] from = { "ddate", "ttype", "product_name", "amount", "price", "total_price", "note1" };
        listView = (ListView) findViewById(R.id.all_inout_list);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(listView.getContext(), R.layout.all_inout_list, mCursor, from,new int[] { R.id.ddate, R.id.ttype,R.id.product_name, R.id.amount, R.id.price, R.id.total_price, R.id.note1 });
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // Returning false leaves the column to the adapter's default text binding. amount
                // and note1 always get it, and so do the date, name and type columns of rows whose
                // type is neither 입고 nor 출고.
                boolean returnFlag = false;
                String ttype = String.valueOf(cursor.getString(4));
                String model = String.valueOf(cursor.getString(3));
                // 입고 rows are drawn blue and 출고 rows red. The name column adds the model in
                // parentheses when it is not empty, e.g. product "Pen" with model "A1" shows
                // "Pen(A1)".
                if (ttype.equals("입고") && columnIndex == 1) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(1)));
                    ((TextView)view).setTextColor(Color.rgb(59, 54, 207));
                    returnFlag = true;
                }else if (ttype.equals("입고") && columnIndex == 2 && !(model.equals(""))) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(2))+"("+ String.valueOf(cursor.getString(3))+")");
                    ((TextView)view).setTextColor(Color.rgb(59, 54, 207));
                    returnFlag = true;
                }else if (ttype.equals("입고") && columnIndex == 2 && model.equals("")) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(2)));
                    ((TextView)view).setTextColor(Color.rgb(59, 54, 207));
                    returnFlag = true;
                }else if (ttype.equals("입고") && columnIndex == 4) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(4)));
                    ((TextView)view).setTextColor(Color.rgb(59, 54, 207));
                    returnFlag = true;
                }else if (ttype.equals("출고") && columnIndex == 1) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(1)));
                    ((TextView)view).setTextColor(Color.rgb(255, 113, 113));
                    returnFlag = true;
                }else if (ttype.equals("출고") && columnIndex == 2 && !(model.equals(""))) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(2))+"("+ String.valueOf(cursor.getString(3))+")");
                    ((TextView)view).setTextColor(Color.rgb(255, 113, 113));
                    returnFlag = true;
                }else if (ttype.equals("출고") && columnIndex == 2 && model.equals("")) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(2)));
                    ((TextView)view).setTextColor(Color.rgb(255, 113, 113));
                    returnFlag = true;
                }else if (ttype.equals("출고") && columnIndex == 4) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(4)));
                    ((TextView)view).setTextColor(Color.rgb(255, 113, 113));
                    returnFlag = true;
                }else if(columnIndex == 6){
                    int i_price = cursor.getInt(6);
                    ((TextView)view).setText(String.format("%, d", i_price));
                    returnFlag = true;
                }else if(columnIndex == 7){
                    int i_total_price = cursor.getInt(7);
                    ((TextView)view).setText(String.format("%, d", i_total_price));
                    returnFlag = true;
                }
                return returnFlag;
            }
        });
        listView.setAdapter(adapter);
        // The row id is aa._id, the inout_info key, which is passed as a string for InOut_edit to
        // load.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(All_InOut_name.this,
                        InOut_edit.class);
                intent.putExtra("id", Long.toString(id));
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the summary list by grouping the range's inout_info rows by type, giving one row per
     * type with summed amount and total_price. The category filter works the same way as in
     * getDbData.
     */
    private void getAll() {
        if (db == null)
            db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
        String Q_GET_LIST2;
        String[] args;
        if(cate_name.equals("*전체")){
            // ttype is repeated as _id because SimpleCursorAdapter needs an _id column, and
            // grouping makes that value unique per row.
            Q_GET_LIST2 = "SELECT ttype as _id,ttype as ttype,sum(amount) as amount,sum(total_price) as total_price from inout_info where (ddate between ? and ?) group by ttype";
            args = new String[] { String.valueOf(sdate), String.valueOf(edate) };
        }else {
            Q_GET_LIST2 = "SELECT aa.ttype as _id,aa.ttype as ttype,sum(aa.amount) as amount,sum(aa.total_price) as total_price from inout_info aa,product_info bb where (aa.ddate between ? and ?) and aa.product_id=bb._id and bb.note2=? group by aa.ttype";
            args = new String[] { String.valueOf(sdate), String.valueOf(edate), String.valueOf(cate_name) };
        }
        if (mCursor2 != null) mCursor2.close();
        mCursor2 = db.rawQuery(Q_GET_LIST2, args);
        mCursor2.moveToFirst();

        String[] from = { "ttype","amount","total_price" };
        listView = (ListView) findViewById(R.id.inout_list_all);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(listView.getContext(), R.layout.inout_list_all, mCursor2, from,new int[] { R.id.ttype, R.id.amount, R.id.total_price });
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                boolean returnFlag = false;
                // Column 1 is ttype, 2 the summed amount and 3 the summed total_price; rows of any
                // other type fall back to default binding.
                String ttype = String.valueOf(cursor.getString(1));
                if (ttype.equals("입고") && columnIndex == 1) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(1)));
                    ((TextView)view).setTextColor(Color.rgb(59, 54, 207));
                    returnFlag = true;
                }else if (ttype.equals("입고") && columnIndex == 2) {
                    ((TextView)view).setText(String.valueOf(cursor.getString(2)));
                    ((TextView)view).setTextColor(Color.rgb(59, 54, 207));
                    returnFlag = true;
                }else if (ttype.equals("입고") && columnIndex == 3) {
                    TextView total_price = ((TextView)view);
                    // The sum is read as a double and formatted with df, so 2500000 shows as
                    // "2,500,000".
                    double d_total_price = cursor.getDouble(3);
                    total_price.setText(df.format(d_total_price));
                    total_price.setTextColor(Color.rgb(59, 54, 207));
                    returnFlag = true;
                }else if(ttype.equals("출고") && columnIndex == 1){
                    ((TextView)view).setText(String.valueOf(cursor.getString(1)));
                    ((TextView)view).setTextColor(Color.rgb(255, 113, 113));
                    returnFlag = true;
                }else if(ttype.equals("출고") && columnIndex == 2){
                    ((TextView)view).setText(String.valueOf(cursor.getString(2)));
                    ((TextView)view).setTextColor(Color.rgb(255, 113, 113));
                    returnFlag = true;
                }else if(ttype.equals("출고") && columnIndex == 3) {
                    TextView total_price = ((TextView) view);
                    double d_total_price = cursor.getDouble(3);
                    total_price.setText(df.format(d_total_price));
                    total_price.setTextColor(Color.rgb(255, 113, 113));
                    returnFlag = true;
                }
                return returnFlag;
            }
        });
        listView.setAdapter(adapter);
    }
}

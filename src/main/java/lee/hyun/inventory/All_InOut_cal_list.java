/*
 * Shows one day's stock movements as a grouped list of per-type totals and a detail list of every
 * movement joined with its product. Both lists use the date from the "ddate" extra and can be
 * narrowed to the category in "cate_name". onCreate reads the extras and builds the formatter,
 * then getAll and getDbData each run a query and bind its cursor to a list. onResume runs both
 * again, so returning from the edit screen shows fresh rows. Each method closes its previous
 * cursor before requerying, and onDestroy closes both cursors and the shared handle.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class All_InOut_cal_list extends Activity {

	/**
	 * Cursor behind the detail list, replaced on every getDbData call; onDestroy closes it without
	 * a null check, relying on onCreate having filled it.
	 */
	private Cursor mCursor;
	/** The sums list's cursor and the handle both lists share, kept until the screen is destroyed. */
	private Cursor mCursor2 = null;
	SQLiteDatabase db = null;
	ListView listView = null;
	SimpleCursorAdapter adapter = null;

	TextView textDate = null;

	String cate_name = null;
	String ddate = null;

	DecimalFormat df = null;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_inout_cal_list_main);
		
		
		textDate = (TextView)findViewById(R.id.textDate);
		
		Intent intent = getIntent();
		// Both extras are read without null checks; the category must be present because both
		// query methods call equals on it.
		ddate = intent.getExtras().getString("ddate");
		cate_name = intent.getExtras().getString("cate_name");
		
		textDate.setText(ddate);
		
		// Shared by both binders for totals: with "#,##0", 1234567.0 is shown as "1,234,567" and
		// any fraction is rounded to a whole number.
		df=new DecimalFormat("#,##0");
		
		// Since getDbData runs last, the listView field is left holding the detail list.
		getAll(ddate);
		getDbData(ddate);
	}
	
	protected void onResume(){
		super.onResume();
		getAll(ddate);
		getDbData(ddate);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCursor.close();
		mCursor2.close();
		db.close();
	}


	private void getDbData(String ddate) {


		// The handle is opened on the first query of either method and reused until onDestroy
		// closes it.
		if (db == null) {
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}

		String Q_GET_LIST = null;
		String[] args = null;
		
		// The literal "*전체" selects every category; any other value filters on product_info.note2,
		// which this screen compares with the category name.
		if (cate_name.equals("*전체")) {
			Q_GET_LIST = "SELECT aa._id as _id,bb.product_name as product_name,bb.model as model,aa.ttype as ttype,aa.amount as amount,aa.price as price,aa.total_price as total_price,aa.note1 as note1 from inout_info aa,product_info bb where aa.ddate=? and aa.product_id=bb._id" + " order by ttype,product_name,model";
			args = new String[] { String.valueOf(ddate) };
		} else {
			Q_GET_LIST = "SELECT aa._id as _id,bb.product_name as product_name,bb.model as model,aa.ttype as ttype,aa.amount as amount,aa.price as price,aa.total_price as total_price,aa.note1 as note1 from inout_info aa,product_info bb where aa.ddate=? and aa.product_id=bb._id and bb.note2=?" + " order by ttype,product_name,model";
			// Arguments follow placeholder order: the date first, then the category.
			args = new String[] { String.valueOf(ddate), cate_name };
		}
		
		// Closing the old cursor before replacing it keeps each onResume from leaving the previous
		// one open.
		if (mCursor != null) mCursor.close();
		mCursor = db.rawQuery(Q_GET_LIST, args);
		mCursor.moveToFirst();


		// Cursor column indexes used by the binder below: 0 _id, 1 product_name, 2 model, 3 ttype,
		// 4 amount, 5 price, 6 total_price, 7 note1.
		String[] from = new String[] { "ttype", "product_name","amount","price","total_price","note1" };

		listView = (ListView) findViewById(R.id.all_inout_list2);

		SimpleCursorAdapter adapter = new SimpleCursorAdapter(listView.getContext(), R.layout.all_inout_cal_list, mCursor,
				from, new int[] { R.id.ttype, R.id.product_name, R.id.amount,R.id.price,R.id.total_price,R.id.note1 });
		
		// columnIndex is the cursor column being bound, so the branches test 1, 3 and 6 from that
		// list; returning false leaves amount, price and note1 to the adapter's default text
		// binding, and rows of any other type fall through entirely.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(final View view, final Cursor cursor, int columnIndex) {
				
				String ttype = String.valueOf(cursor.getString(3));
				String model = String.valueOf(cursor.getString(2));
								
				// For a "입고" row with product "Bolt" and model "M6", the name view shows
				// "Bolt(M6)" in blue; with an empty model it shows just "Bolt".
				if (ttype.equals("입고") && columnIndex == 1 && !model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)) + "(" + String.valueOf(cursor.getString(2)) + ")");
					((TextView) view).setTextColor(Color.rgb(59, 54, 207));     
					return true;
				}else if (ttype.equals("입고") && columnIndex == 1 && model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)));
					((TextView) view).setTextColor(Color.rgb(59, 54, 207)); 
					return true;
				} else if (ttype.equals("입고") && columnIndex == 3) {
					((TextView) view).setText(String.valueOf(cursor.getString(3)));
					((TextView) view).setTextColor(Color.rgb(59, 54, 207));
					return true;
				} else if (ttype.equals("입고") && columnIndex == 6) {
					TextView tv = (TextView) view;
					double i = cursor.getDouble(6);
					tv.setText(df.format(i)); 				
					return true;
				} else if (ttype.equals("출고") && columnIndex == 1 && !model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)) + "(" +String.valueOf(cursor.getString(2)) + ")");
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));;
					return true;
				}else if (ttype.equals("출고") && columnIndex == 1 && model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)));
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));;
					return true;
				} else if (ttype.equals("출고") && columnIndex == 3) {
					((TextView) view).setText(String.valueOf(cursor.getString(3)));
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));;
					return true;
				} else if (ttype.equals("출고") && columnIndex == 6) {
					TextView tv = (TextView) view;
					double j = cursor.getDouble(6);
					tv.setText(df.format(j)); 				
					return true;
				} 
			
				return false;
			}
		});
		listView.setAdapter(adapter);
		
		// The id the list reports is the _id column, aa._id from inout_info, handed on as a
		// string.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(All_InOut_cal_list.this, InOut_edit.class);
				intent.putExtra("id", Long.toString(id));
				startActivity(intent);
			}
		});
		

	}
	
	private void getAll(String ddate) {

		if (db == null) {
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
	
		String Q_GET_LIST2 = null;
		String[] args = null;
		
		if (cate_name.equals("*전체")) {
			// Aliasing ttype as _id gives the cursor the _id column SimpleCursorAdapter requires;
			// grouping yields one row per movement type present that day, and none if the day has
			// no movements.
			Q_GET_LIST2 = "SELECT ttype as _id,ttype as ttype,sum(amount) as amount,sum(total_price) as total_price from inout_info where ddate=?" + " group by ttype";
			args = new String[] { String.valueOf(ddate) };
		} else {
			Q_GET_LIST2 = "SELECT aa.ttype as _id,aa.ttype as ttype,sum(aa.amount) as amount,sum(aa.total_price) as total_price from inout_info aa,product_info bb where aa.product_id=bb._id and bb.note2=?" + " and aa.ddate=?" + " group by aa.ttype";
			// Here the category comes first, matching the note2 placeholder that precedes the date
			// placeholder.
			args = new String[] { cate_name, String.valueOf(ddate) };
		}
		
		if (mCursor2 != null) mCursor2.close();
		mCursor2 = db.rawQuery(Q_GET_LIST2, args);
		mCursor2.moveToFirst();

		// Cursor column indexes for the binder: 0 _id, 1 ttype, 2 summed amount, 3 summed
		// total_price.
		String[] from = new String[] { "ttype", "amount","total_price"};

		listView = (ListView) findViewById(R.id.inout_list_all);

		SimpleCursorAdapter adapter = new SimpleCursorAdapter(listView.getContext(), R.layout.inout_list_all, mCursor2,
				from, new int[] { R.id.ttype, R.id.amount, R.id.total_price });
		
		// the binder runs for each view the list binds
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(final View view, final Cursor cursor, int columnIndex) {
				String ttype = String.valueOf(cursor.getString(1));
			
			    // Every bound column is coloured by type; the summed amount is shown as SQLite's
			    // text, while the summed total goes through the shared formatter, so 250000.0
			    // becomes "250,000".
			    if (ttype.equals("입고") && columnIndex == 1) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)));
					((TextView) view).setTextColor(Color.rgb(59, 54, 207));
					return true;
				} else if (ttype.equals("입고") && columnIndex == 2) {
					((TextView) view).setText(String.valueOf(cursor.getString(2)));
					((TextView) view).setTextColor(Color.rgb(59, 54, 207));
					return true;
				} else if (ttype.equals("입고") && columnIndex == 3) {
					TextView tv = (TextView) view;
					double i = cursor.getDouble(3);
					tv.setText(df.format(i)); 
					tv.setTextColor(Color.rgb(59, 54, 207));
					return true;
				} else if (ttype.equals("출고") && columnIndex == 1) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)));
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));
					return true;
				} else if (ttype.equals("출고") && columnIndex == 2) {
					((TextView) view).setText(String.valueOf(cursor.getString(2)));
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));
					return true;
				} else if (ttype.equals("출고") && columnIndex == 3) {
					TextView tv = (TextView) view;
					double j = cursor.getDouble(3);
					tv.setText(df.format(j)); 
					tv.setTextColor(Color.rgb(255, 113, 113));
					return true;
				} 
			
				// Rows whose type matches neither literal keep the adapter's default binding.
				return false;
			}
		});
		//10. listview에 adapter를 연결함
		listView.setAdapter(adapter);

	}


}

/*
 * Shows stock movements over the range given by the "sdate" and "edate" extras, optionally
 * narrowed to the category in "cate_name". A grouped list of per-type totals sits above a detail
 * list ordered by date, product, model and type. onCreate reads the extras, then getAll and
 * getDbData each query the lazily opened database and bind a cursor to their list; onResume
 * repeats both so edits made elsewhere show on return. A button asks for confirmation, then hands
 * the same three extras to Data_excel_2 and finishes this screen. Each requery closes the previous
 * cursor, and onDestroy closes both cursors and the handle.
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

public class All_InOut_day extends Activity {

	/**
	 * Detail list cursor, swapped on each getDbData call; onDestroy closes it without a null
	 * check, relying on onCreate having filled it.
	 */
	private Cursor mCursor;
	/** The sums list's cursor and the handle both lists share, kept until the screen is destroyed. */
	private Cursor mCursor2 = null;
	SQLiteDatabase db = null;
	ListView listView = null;
	SimpleCursorAdapter adapter = null;

	TextView textDate = null;
	TextView textCate = null;
	
	Button btnExcel = null;
	
	String cate_name = null;
	String sdate = null;
	String edate = null;

	DecimalFormat df = null;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_inout_day_main);

		textDate = (TextView)findViewById(R.id.textDate);
		textCate = (TextView)findViewById(R.id.textCate);
		btnExcel=(Button)findViewById(R.id.btnExcel);
		
		Intent intent = getIntent();
		// The extras are read without null checks; the category must be present because both query
		// methods call equals on it.
		cate_name = intent.getExtras().getString("cate_name");
		sdate = intent.getExtras().getString("sdate");
		edate = intent.getExtras().getString("edate");
		
		// Used only by the totals binder; the detail list formats its money columns with
		// String.format instead.
		df=new DecimalFormat("#,##0");
		
		getAll();
		getDbData();

		
		// The button wired as positive only cancels the dialog; the export starts from the
		// negative one.
		btnExcel.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
				
				AlertDialog.Builder ad=new AlertDialog.Builder(All_InOut_day.this);	
				ad.setMessage("내부저장소/data/MyInventory.xls 파일로 저장됩니다."+"저장하시겠습니까?");
				ad.setPositiveButton("취소", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {

						dialog.cancel();	
					}

				});
				
				ad.setNegativeButton("확인", 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// The export screen receives the same range and category as this
								// list, and finishing here means going back from it skips this
								// screen.
								Intent intent = new Intent(All_InOut_day.this, Data_excel_2.class);
								intent.putExtra("cate_name", cate_name);
								intent.putExtra("sdate", sdate);
								intent.putExtra("edate", edate);
								startActivity(intent);
								All_InOut_day.this.finish();
							}
		
						});
				ad.show();
				
				

				
			}
		});

	}

	protected void onResume(){
		super.onResume();
		getAll();
		getDbData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCursor.close();
		mCursor2.close();
		db.close();
	}

	private void getDbData() {

		// The handle is opened on the first query of either method and kept for the screen's life.
		if (db == null) {
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		
		String Q_GET_LIST = null;
		String[] args = null;
		
		// Both headers are set here, so they are refreshed on every onResume; the category header
		// wraps the name in parentheses.
		textDate.setText(sdate + " ~ " + edate);
		textCate.setText("(" + cate_name + ")");
		
		
		// BETWEEN includes both ends, so rows dated sdate or edate are listed; the "*전체" literal
		// drops the note2 category filter.
		if (cate_name.equals("*전체")) {
			Q_GET_LIST = "SELECT aa._id as _id,aa.ddate as ddate,bb.product_name as product_name,bb.model as model,aa.ttype as ttype,aa.amount as amount,aa.price as price,aa.total_price as total_price,aa.note1 as note1 from inout_info aa,product_info bb where (aa.ddate between ? and ?) "+ " and aa.product_id=bb._id order by ddate asc,product_name,model,ttype";
			args = new String[] { String.valueOf(sdate), String.valueOf(edate) };
		} else {
			Q_GET_LIST = "SELECT aa._id as _id,aa.ddate as ddate,bb.product_name as product_name,bb.model as model,aa.ttype as ttype,aa.amount as amount,aa.price as price,aa.total_price as total_price,aa.note1 as note1 from inout_info aa,product_info bb where (aa.ddate between ? and ?) " + " and aa.product_id=bb._id and bb.note2=?" + " order by ddate asc,product_name,model,ttype";
			// Arguments follow placeholder order: start date, end date, then category.
			args = new String[] { String.valueOf(sdate), String.valueOf(edate), cate_name };
		}
		// Closing the old cursor first keeps each onResume from leaving the previous one open.
		if (mCursor != null) mCursor.close();
		mCursor = db.rawQuery(Q_GET_LIST, args);
		mCursor.moveToFirst();
		
		
		// Cursor column indexes for the binder: 0 _id, 1 ddate, 2 product_name, 3 model, 4 ttype,
		// 5 amount, 6 price, 7 total_price, 8 note1.
		String[] from = new String[] { "ddate","ttype", "product_name","amount","price","total_price","note1" };

		listView = (ListView) findViewById(R.id.all_inout_list);

		SimpleCursorAdapter adapter = new SimpleCursorAdapter(listView.getContext(), R.layout.all_inout_list, mCursor,
				from, new int[] { R.id.ddate,R.id.ttype, R.id.product_name, R.id.amount,R.id.price,R.id.total_price,R.id.note1 });
		
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(final View view, final Cursor cursor, int columnIndex) {
				// ttype and model are read from the current row before any branch, so each view in
				// a row is styled by that row's type.
				String ttype = String.valueOf(cursor.getString(4));
				String model = String.valueOf(cursor.getString(3));
				
				// For "입고" rows the date, name and type views are blue, and "출고" rows use rgb(255,
				// 113, 113); the name shows "name(model)" only when the model is non-empty.
				if (ttype.equals("입고") && columnIndex == 1) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)));
					((TextView) view).setTextColor(Color.rgb(59, 54, 207)); 
					return true;
				} else if (ttype.equals("입고") && columnIndex == 2 && !model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(2)) + "(" + String.valueOf(cursor.getString(3)) + ")");
					((TextView) view).setTextColor(Color.rgb(59, 54, 207)); 
					return true;
				}else if (ttype.equals("입고") && columnIndex == 2 && model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(2)));
					((TextView) view).setTextColor(Color.rgb(59, 54, 207)); 
					return true;
				} else if (ttype.equals("입고") && columnIndex == 4) {
					((TextView) view).setText(String.valueOf(cursor.getString(4)));
					((TextView) view).setTextColor(Color.rgb(59, 54, 207));
					return true;
				} else if (ttype.equals("출고") && columnIndex == 1) {
					((TextView) view).setText(String.valueOf(cursor.getString(1)));
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));
					return true;
				} else if (ttype.equals("출고") && columnIndex == 2 && !model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(2)) + "(" +String.valueOf(cursor.getString(3)) + ")");
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));
					return true;
				}else if (ttype.equals("출고") && columnIndex == 2 && model.equals("")) {
					((TextView) view).setText(String.valueOf(cursor.getString(2)));
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));
					return true;
				} else if (ttype.equals("출고") && columnIndex == 4) {
					((TextView) view).setText(String.valueOf(cursor.getString(4)));
					((TextView) view).setTextColor(Color.rgb(255, 113, 113));
					return true;
				} else if (columnIndex==6) {
					int i = cursor.getInt(6);
					((TextView)view).setText(String.format("%, d", i)); 
					return true;
				} else if (columnIndex==7) {
					int j = cursor.getInt(7);
					((TextView)view).setText(String.format("%, d", j)); 
					return true;
				}
				// amount and note1 fall back to default text binding, as do all columns of rows
				// with any other type.
				return false;
			}
		});
		
		listView.setAdapter(adapter);

		// The clicked row's id is the _id column, aa._id from inout_info, passed on as a string.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(All_InOut_day.this, InOut_edit.class);
				intent.putExtra("id", Long.toString(id));
				startActivity(intent);
			}
		});


	}

	private void getAll() {

		if (db == null) {
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
	
		String Q_GET_LIST2 = null;
		String[] args = null;
		
		if (cate_name.equals("*전체")) {
			// Aliasing ttype as _id supplies the _id column SimpleCursorAdapter needs; each
			// movement type found in the range yields one summed row.
			Q_GET_LIST2 = "SELECT ttype as _id,ttype as ttype,sum(amount) as amount,sum(total_price) as total_price from inout_info where (ddate between ? and ?)"+ " group by ttype";
			args = new String[] { String.valueOf(sdate), String.valueOf(edate) };
		} else {
			Q_GET_LIST2 = "SELECT aa.ttype as _id,aa.ttype as ttype,sum(aa.amount) as amount,sum(aa.total_price) as total_price from inout_info aa,product_info bb where (aa.ddate between ? and ?) "+ "and aa.product_id=bb._id and bb.note2=?" + " group by aa.ttype";
			// Arguments are start date, end date, then category, matching the placeholder order.
			args = new String[] { String.valueOf(sdate), String.valueOf(edate), cate_name };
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
			
			    // All three columns are coloured by type; only the summed total goes through df,
			    // so 250000.0 shows as "250,000", while the summed amount stays as SQLite's text.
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

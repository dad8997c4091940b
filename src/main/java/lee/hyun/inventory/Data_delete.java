/*
 * Lets the user delete stock in/out records from the inout_info table of inventory.db for one
 * product, or for all of them, within a date range. onCreate opens the database, fills the product
 * spinner through getProduct, and wires the buttons. Two calendar dialogs write the start and end
 * dates into textSdate and textEdate as yyyy.MM.dd text, and a backup button starts DbBackup. The
 * delete button asks for confirmation, then runs one DELETE built from those two texts and the
 * selected product_id. Both dialogs share dlg1, today, year, mon, yyear and mmon, so a tapped day
 * is paired with the month shown most recently.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Data_delete extends Activity {
	
	Calendar cal;
	
	Dialog dlg1;
	int day = 1;
	int year;
	int mon;
	TextView today;
	GridView grid1, grid2;
	ArrayList<String> mItems1, mItems2;
	ArrayAdapter<String> adapter11, adapter22;
	
	Button choiceSdateBtn = null;
	Button choiceEdateBtn = null;
	TextView textSdate = null;
	TextView textEdate = null;
	int yyyy;
	int mmmm;
	Button deleteBTN = null;
	
	SQLiteDatabase db = null;
	
	Button backUpBTN = null;
	
	private final String Q_GET_PRODUCT = "SELECT * FROM product_info order by num asc";
	ArrayAdapter<String> adapter;
	ArrayList<String> data;
	Spinner combo; 
	/** The product id of each spinner entry, by position, so entries with the same text keep their own ids. */
	ArrayList<Integer> ids = new ArrayList<Integer>();
	/**
	 * Id of the product chosen in the spinner; 0 means the delete is not limited to one product.
	 */
	int product_id;

	/**
	 * Year and month of the calendar page last filled by fillDate or fillDate2; the grid click
	 * listeners read these later to build the chosen date.
	 */
	int yyear, mmon;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_delete);
		
		choiceSdateBtn = (Button)findViewById(R.id.choiceSdateBtn);
		choiceEdateBtn = (Button)findViewById(R.id.choiceEdateBtn);
		textSdate = (TextView)findViewById(R.id.textSdate);
	    textEdate = (TextView)findViewById(R.id.textEdate);
	    
	    deleteBTN = (Button)findViewById(R.id.deleteBTN);
	    
	    // Opens the database once. It stays open until a confirmed delete closes it just before
	    // the screen finishes, or until the screen is destroyed.
	    if(db == null)
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    
        cal = Calendar.getInstance();
        
        yyyy = cal.get(Calendar.YEAR);
		mmmm = cal.get(Calendar.MONTH)+1;
		

		// Both date fields start as today in the same zero-padded form the calendar dialogs
		// produce, so a delete run without picking dates removes only rows whose ddate text equals
		// today's.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		
		String strEndDate = sdf.format(cal.getTime());
	    
		textEdate.setText(strEndDate);
		textSdate.setText(strEndDate);
		
		data = new ArrayList<String>();
		// The adapter wraps the data list, which starts empty; getProduct fills it and then
		// attaches the adapter to the spinner.
		adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, data);		
		
		combo = (Spinner)findViewById(R.id.searchName);
		combo.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> av, View v, int pos, long id){
				// Looks up the id by the entry's position. Id 0 is the "all products" entry added
				// first in getProduct.
				product_id = ids.get(pos);
			}
			@Override
			public void onNothingSelected(AdapterView<?> av) {}
        });
		
		// Must run after combo and adapter exist, since it fills data and ids and sets the
		// spinner's adapter.
		getProduct();
	    
	    backUpBTN = (Button)findViewById(R.id.backUpBTN);
	    backUpBTN.setOnClickListener(new View.OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		
	    		Intent intent = new Intent(Data_delete.this, DbBackup.class);
	    		startActivity(intent);
	    	}
	    });
	    
	    choiceSdateBtn.setOnClickListener(new View.OnClickListener(){
	    	@Override
            public void onClick(View arg0){
	    		DialogSelectDate1();
	    	}
	    });
	    
	    choiceEdateBtn.setOnClickListener(new View.OnClickListener(){
	    	@Override
            public void onClick(View arg0){
	    		DialogSelectDate2();
	    	}
	    });

	    
	    deleteBTN.setOnClickListener(new View.OnClickListener(){
	    	@Override
            public void onClick(View v){
	    		
	    		AlertDialog.Builder builder = new AlertDialog.Builder(Data_delete.this);
	    		builder.setMessage("삭제기간의 해당물품의 모든 입출고 데이터가 삭제됩니다.삭제 하시겠습니까?");
	    		
	    		// The positive button only dismisses the dialog; the delete itself runs from the
	    		// negative button below.
	    		builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
	    		
	    		builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String sdate = textSdate.getText().toString();
						String edate = textEdate.getText().toString();
						
						String Q_DELETE;
						
						// With the all-products entry (id 0) no product filter is added, so every
						// product's records in the range are removed.
						if(product_id == 0)
							Q_DELETE = "DELETE FROM inout_info WHERE ddate between '"+sdate+"' and '"+edate+"'";
						else 
							Q_DELETE = "DELETE FROM inout_info WHERE (ddate between '"+sdate+"' and '"+edate+"') and product_id = "+product_id;
						db.execSQL(Q_DELETE);
						
						// Closing here and then finishing means onDestroy finds the database
						// already closed and skips its own close.
						if(db != null) db.close();
						finish();
					}
				});
	    		
	    		builder.show();
	    	}
	    });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db.isOpen()) db.close();
	}

	private void getProduct(){
		// Builds parallel lists: data holds each spinner label and ids holds the product _id at
		// the same index, with the all-products entry at index 0 and id 0, followed by the
		// products in num order.
		Cursor mCursor = db.rawQuery(Q_GET_PRODUCT, null);
		data.add("*전체");
		ids.add(0);
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop adds
		// nothing and the spinner offers only the all-products entry.
		mCursor.moveToFirst();
		while(!mCursor.isAfterLast()){
			String pro_name = mCursor.getString(mCursor.getColumnIndex("product_name"));
			String model = mCursor.getString(mCursor.getColumnIndex("model"));
			String product_name;
			// A product with model "X" is shown as "name(X)"; a null or empty model shows the name
			// alone.
			if(model == null || model.equals(""))
				product_name = pro_name;
			else
				product_name = pro_name + "("+model+")";
			int product_id = mCursor.getInt(mCursor.getColumnIndex("_id"));
			data.add(product_name);
			// Two products that show the same text keep their own ids, one per entry.
			ids.add(product_id);
			mCursor.moveToNext();
		}
		mCursor.close();
		adapter.notifyDataSetChanged();
		combo.setAdapter(adapter);
	}
	
	public void DialogSelectDate1(){
		// Each call builds a fresh dialog and item list, overwriting dlg1, today, year and mon, so
		// the calendar always opens on the current month.
		dlg1 = new Dialog(this);
		dlg1.setContentView(R.layout.diary_cal_main2);
		dlg1.setTitle("날짜 선택");
		dlg1.show();
		
		today = (TextView)dlg1.findViewById(R.id.today);
		
		mItems1 = new ArrayList<String>();     
		adapter11 = new ArrayAdapter<String>(this,R.layout.simple_list_item_1, mItems1);
		grid1 = (GridView) dlg1.findViewById(R.id.grid1);
		grid1.setAdapter(adapter11);
		
		Date date = new Date();
		// Date.getYear counts from 1900 and getMonth from 0, so both are shifted to a full year
		// and a month from 1 to 12.
		year = date.getYear() + 1900;
		mon = date.getMonth() + 1;

		fillDate(year, mon);
		
		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon--;
				// Going back from month 1 wraps to month 12 of the previous year; the next button
				// wraps month 12 to month 1 of the following year.
				if (mon <= 0) { year--; mon = 12; }
				fillDate(year, mon);
			}
		});
		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon++;
				if (mon > 12) { mon = 1; year++; }
				fillDate(year, mon);
			}
		});
	}	
	
	/**
	 * Rebuilds the grid items for one month: blank cells up to the weekday of the 1st, then the
	 * day numbers. It also saves the page's year and month and replaces the grid's click listener.
	 */
	public void fillDate(int year, int mon) {
		
		mItems1.clear();
		
		today.setText("" + year + "년 " + mon + "월");
		Date current = new Date(year - 1900, mon - 1, 1);
		// getDay gives the weekday with Sunday as 0, so a month whose 1st falls on a Wednesday (3)
		// gets three blank cells before day 1.
		int day = current.getDay();
		int i;
		for (i = 0; i < day; i++) {
			mItems1.add("");
		}
		// day 32 rolls over into the next month; the overflow gives the month's length
		current.setDate(32);
		// A 30-day month rolls day 32 over to the 2nd of the next month, so last = 32 - 2 = 30; a
		// 31-day month gives 32 - 1 = 31, and a 28-day February gives 32 - 4 = 28.
		int last = 32 - current.getDate();
		for (i = 1; i <= last; i++) {
			mItems1.add("" + i);
		}
		
		adapter11.notifyDataSetChanged();
		// Stored in fields because the click listener runs later, after this call returns.
		yyear = year;
		mmon = mon;
		grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				String sdd = mItems1.get(position);
				// The padding cells hold the same interned empty literal added above, so tapping
				// one shows the day_no toast instead of setting a date.
				if(sdd!=""){
		    		int sday = Integer.parseInt(sdd);
		    		// Months and days below 10 get a leading zero: for example, month 3 and day 7
		    		// give the year followed by ".03.07".
		    		if(sday<10&mmon<10){
		    			textSdate.setText(""+Integer.toString(yyear)+".0"+Integer.toString(mmon)+".0"+Integer.toString(sday));
		    		}
		    		else if(sday>=10&mmon<10){
		    			textSdate.setText(""+Integer.toString(yyear)+".0"+Integer.toString(mmon)+"."+Integer.toString(sday));
		    		}
		    		else if(sday<10&mmon>=10){
		    			textSdate.setText(""+Integer.toString(yyear)+"."+Integer.toString(mmon)+".0"+Integer.toString(sday));
		    		}
		    		else if(sday>=10&mmon>=10){
		    			textSdate.setText(""+Integer.toString(yyear)+"."+Integer.toString(mmon)+"."+Integer.toString(sday));
		    		}
		    		dlg1.dismiss();
				}else{
					Toast.makeText(Data_delete.this, R.string.day_no, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Same flow as DialogSelectDate1, but it uses mItems2, adapter22 and grid2, and it reuses the
	 * same layout and grid id.
	 */
	public void DialogSelectDate2(){
		dlg1 = new Dialog(this);
		dlg1.setContentView(R.layout.diary_cal_main2);
		dlg1.setTitle("날짜 선택");
		dlg1.show();
		
		today = (TextView)dlg1.findViewById(R.id.today);
		
		mItems2 = new ArrayList<String>();     
		adapter22 = new ArrayAdapter<String>(this,R.layout.simple_list_item_1, mItems2);
		grid2 = (GridView) dlg1.findViewById(R.id.grid1);
		grid2.setAdapter(adapter22);
		
		Date date = new Date();
		year = date.getYear() + 1900;
		mon = date.getMonth() + 1;

		fillDate2(year, mon);
		
		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon--;
				if (mon <= 0) { year--; mon = 12; }
				fillDate2(year, mon);
			}
		});
		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon++;
				if (mon > 12) { mon = 1; year++; }
				fillDate2(year, mon);
			}
		});
	}	
	
	/**
	 * Mirror of fillDate over mItems2; a tapped day sets the end date in textEdate instead of the
	 * start date.
	 */
	public void fillDate2(int year, int mon) {
		
		mItems2.clear();
		
		today.setText("" + year + "년 " + mon + "월");
		Date current = new Date(year - 1900, mon - 1, 1);
		int day = current.getDay();
		int i;
		for (i = 0; i < day; i++) {
			mItems2.add("");
		}
		// day 32 rolls over into the next month; the overflow gives the month's length
		current.setDate(32);
		int last = 32 - current.getDate();
		for (i = 1; i <= last; i++) {
			mItems2.add("" + i);
		}
		
		adapter22.notifyDataSetChanged();
		yyear = year;
		mmon = mon;
		grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				String edd = mItems2.get(position);
				if(edd!=""){
		    		int eday = Integer.parseInt(edd);
		    		// Same zero-padding as the start date, so both BETWEEN bounds compare
		    		// correctly as text.
		    		if(eday<10&mmon<10){
		    			textEdate.setText(""+Integer.toString(yyear)+".0"+Integer.toString(mmon)+".0"+Integer.toString(eday));
		    		}
		    		else if(eday>=10&mmon<10){
		    			textEdate.setText(""+Integer.toString(yyear)+".0"+Integer.toString(mmon)+"."+Integer.toString(eday));
		    		}
		    		else if(eday<10&mmon>=10){
		    			textEdate.setText(""+Integer.toString(yyear)+"."+Integer.toString(mmon)+".0"+Integer.toString(eday));
		    		}
		    		else if(eday>=10&mmon>=10){
		    			textEdate.setText(""+Integer.toString(yyear)+"."+Integer.toString(mmon)+"."+Integer.toString(eday));
		    		}
		    		dlg1.dismiss();
				}else{
					Toast.makeText(Data_delete.this, R.string.day_no, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	 	
}

/*
 * Shows one product's stock movements between a start date and an end date, read from the local
 * SQLite database "inventory.db", together with a second list that sums quantity and total price
 * per movement type over the same range. The product id arrives as the string extra "id". onCreate
 * fills the end date with today and the start date from row 1 of day_info. getDbData then rebuilds
 * the detail list and getAll the sums list, and both run again on onResume and from the view
 * button. Two calendar dialogs write a picked day into the start or end date text, which the next
 * query reads as its range bounds.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InOut_list extends Activity {
	ListView listView = null;
	SimpleCursorAdapter adapter = null;
	
	TextView textName = null;
	TextView textModel = null;
	/**
	 * Current ordering label, taken from the checked radio button's text; it must equal one of the
	 * two literals getDbData compares against, so the radio labels and those literals have to
	 * match exactly.
	 */
	String sel = "일자순";
	Button choiceSdateBtn = null;
	Button choiceEdateBtn = null;
	TextView textFirst = null;
	TextView textSdate = null;
	TextView textEdate = null;
	Button viewBtn = null;
	Button viewMonBtn = null;
	Button viewYearBtn = null;
	
	SQLiteDatabase db = null;
	
	/**
	 * Detail list's cursor; it stays open while its adapter shows rows, is closed before getDbData
	 * replaces it, and is closed in onDestroy.
	 */
	private Cursor mCursor;
	/** The sums list's cursor, closed when the next refresh replaces it. */
	private Cursor mCursor2 = null;
	
	DecimalFormat df = null;
	
	RadioButton radioButton;
	private RadioGroup rg;
	
	Dialog dlg1;
	TextView today1;
	GridView grid1;
	ArrayAdapter<String> adapter11;
	
	ArrayList<String> mItems1;
	
	/**
	 * year/mon hold the month shown in the open calendar dialog and are stepped by its
	 * previous/next buttons; both dialogs share them.
	 */
	int year;
	int mon;
	/**
	 * Copy of the month last drawn by fillDate1 or fillDate2, read later by the grid click
	 * listener to build the picked date.
	 */
	int yyear;
	int mmon;
	
	TextView today2;
	GridView grid2;
	ArrayAdapter<String> adapter22;
	ArrayList<String> mItems2;
	
	/**
	 * Parsed from the "id" extra on every getDbData call, and read by getAll's query and the month
	 * and year buttons.
	 */
	int product_id;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inout_list_main);
        
        AdView ad = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
        
        textName = (TextView)findViewById(R.id.textName);
        textModel = (TextView)findViewById(R.id.textModel);
        choiceSdateBtn = (Button)findViewById(R.id.choiceSdateBtn);
        choiceEdateBtn = (Button)findViewById(R.id.choiceEdateBtn);
        textFirst = (TextView)findViewById(R.id.textFirst);
        textSdate = (TextView)findViewById(R.id.textSdate);
        textEdate = (TextView)findViewById(R.id.textEdate);
        viewBtn = (Button)findViewById(R.id.viewBtn);
        viewMonBtn = (Button)findViewById(R.id.viewMonBtn);
        viewYearBtn = (Button)findViewById(R.id.viewYearBtn);
        
        // Groups thousands with no decimals, e.g. 1234567.0 becomes "1,234,567"; used for the
        // summed totals.
        df = new DecimalFormat("#,##0");
        
        Calendar cal = Calendar.getInstance();
        // The zero-padded yyyy.MM.dd form lets the text BETWEEN in the queries follow calendar
        // order, provided the stored ddate values use the same form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String strEndDate = sdf.format(cal.getTime());
        textEdate.setText(strEndDate);
        
        // One database handle is shared by both list builders and closed in onDestroy.
        if (db == null) {
        	db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
        
        // If day_info has no row 1, ddd stays null and the start date shows blank.
        String Q_GET_SDATE = "SELECT * from day_info WHERE _id =1";
        Cursor mCursor99 = db.rawQuery(Q_GET_SDATE, null);
        String ddd = null;
        if (mCursor99.moveToNext()) {
        	ddd = mCursor99.getString(mCursor99.getColumnIndex("ddate"));
        }
        mCursor99.close();
        textSdate.setText(ddd);
        
		// getDbData must run before getAll, because it sets product_id, which getAll's query
		// reads.
		getDbData(sel);
		
		getAll();
		
		rg = (RadioGroup)findViewById(R.id.radioGroup1);
        // Both buttons do the same thing: store the checked label and rebuild only the detail
        // list, since the ordering does not affect the sums.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rb = (RadioButton)findViewById(checkedId);
            if (checkedId == R.id.radio1) {
            	sel = rb.getText().toString();
            	getDbData(sel);
            } else if (checkedId == R.id.radio2) {
            	sel = rb.getText().toString();
            	getDbData(sel);
            }
          }
        });
        
        // Picking a date in a dialog only changes the text; this button rereads both dates and
        // rebuilds both lists.
        viewBtn.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   getDbData(sel);
				   getAll();
			   }
		   });
        
        viewMonBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(InOut_list.this, InOut_cal.class);
                // The int id is sent under the same "id" key and in the same string form that this
                // activity reads.
                intent.putExtra("id", Long.toString(product_id));
                startActivity(intent);
             }
       });
        
        viewYearBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(InOut_list.this, InOut_mon.class);
                intent.putExtra("id", Long.toString(product_id));
                startActivity(intent);
             }
       });
        
        choiceSdateBtn.setOnClickListener(new View.OnClickListener() {
     	   	public void onClick(View arg0) {
        		DialogSelectDate1();		   
     	   	}
     	});
        
        choiceEdateBtn.setOnClickListener(new View.OnClickListener() {
     	   	public void onClick(View arg0) {
        		DialogSelectDate2();		   
     	   	}
     	});
    }
    
    private void getDbData(String sel) {
        // The extra is read again on each call; Integer.parseInt throws NumberFormatException if
        // it is not a whole number.
        String id = getIntent().getExtras().getString("id");
    	
    	product_id = Integer.parseInt(id);
        
        String sdate = textSdate.getText().toString();
        String edate = textEdate.getText().toString();
        
        String Q_GET_LIST = null;
        
        // The two date bounds are bound through the ? placeholders, while product_id is
        // concatenated as the parsed int. The first order sorts by date, the second by type and
        // then date.
        if (sel.equals("일자순")) {
        	Q_GET_LIST = "SELECT * from inout_info where (ddate between ? and ?) and product_id = " + product_id + " order by ddate";
        } else if (sel.equals("입출고순")) {
        	Q_GET_LIST = "SELECT * from inout_info where (ddate between ? and ?) and product_id = " + product_id + " order by ttype asc,ddate asc";
        }
        
        String Q_GET_NAME = "SELECT * from product_info where _id = " + product_id;

        
		// Fills the header from product_info: the name, note3 as the first value, and the model in
		// parentheses, e.g. "A1" shows "(A1)" and an empty model shows nothing. With no matching
		// row the labels keep their earlier text.
		Cursor c = db.rawQuery(Q_GET_NAME, null);
		
		if (c.getCount() > 0) {
			c.moveToFirst();
			
			int product_name_idx = c.getColumnIndex("product_name");
			String product_name = c.getString(product_name_idx);
			
			int model_idx = c.getColumnIndex("model");
			String model = c.getString(model_idx);
			
			int first_idx = c.getColumnIndex("note3");
			String first = c.getString(first_idx);
		
			textName.setText(product_name);
			textFirst.setText(first);
			
			if (model.equals("")) {
				textModel.setText("");
			} else {
				textModel.setText("(" + model + ")");
			}
		} 
		c.close();
		
        // The previous cursor is closed here because the adapter that used it is replaced below.
        if (mCursor != null) mCursor.close();
        mCursor = db.rawQuery(Q_GET_LIST, new String[] {sdate, edate});
        
        mCursor.moveToFirst();
        
        // Each from column feeds the view at the same position in the id array.
        String[] from = {"ddate","ttype","amount","price","total_price","note1"};
        listView = (ListView)findViewById(R.id.inout_list);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                listView.getContext(), R.layout.inout_list, mCursor, from,
                new int[] { R.id.ddate,R.id.ttype,R.id.amount,R.id.price,R.id.total_price,R.id.note1});
        
        // Incoming rows are drawn in blue, outgoing rows in red
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
        	// columnIndex is the position in the SELECT * result, and the binder reads index 2 as
        	// the row's type, so it depends on inout_info's column order. An index not listed
        	// here, or any other type value, returns false, and SimpleCursorAdapter then applies
        	// its default text binding.
        	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        		String ttype = String.valueOf(cursor.getString(2)); 
        		if(ttype.equals("입고") && columnIndex == 1) {
        			((TextView)view).setText(String.valueOf(cursor.getString(1)));
        			((TextView)view).setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if (ttype.equals("입고") && columnIndex == 2) {
        			((TextView)view).setText(String.valueOf(cursor.getString(2)));
        			((TextView)view).setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if (ttype.equals("입고") && columnIndex == 4){
        			((TextView)view).setText(String.valueOf(cursor.getString(4)));
        			((TextView)view).setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if (ttype.equals("입고") && columnIndex == 5){
        			((TextView)view).setText(String.valueOf(cursor.getString(5)));
        			((TextView)view).setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if (ttype.equals("입고") && columnIndex == 6){
        			TextView total_price = (TextView)view;
        			int i_total_price = cursor.getInt(6);
        			// The "," flag groups thousands and the " " flag adds a leading space to
        			// non-negative values, so 12500 shows " 12,500".
        			total_price.setText(String.format("%, d", i_total_price));
        			total_price.setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if (ttype.equals("출고") && columnIndex == 1){
        			((TextView)view).setText(String.valueOf(cursor.getString(1)));
        			((TextView)view).setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		} else if (ttype.equals("출고") && columnIndex == 2){
        			((TextView)view).setText(String.valueOf(cursor.getString(2)));
        			((TextView)view).setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		} else if (ttype.equals("출고") && columnIndex == 4){
        			((TextView)view).setText(String.valueOf(cursor.getString(4)));
        			((TextView)view).setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		} else if (ttype.equals("출고") && columnIndex == 5){
        			((TextView)view).setText(String.valueOf(cursor.getString(5)));
        			((TextView)view).setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		} else if (ttype.equals("출고") && columnIndex == 6){
        			TextView total_price = (TextView)view;
        			int i_total_price = cursor.getInt(6);
        			total_price.setText(String.format("%, d", i_total_price));
        			total_price.setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		}
        		return false;
        	}
        });
        
        listView.setAdapter(adapter);
        
        // The id parameter is the clicked row's _id from the cursor, passed as a string to
        // InOut_edit.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  	        public void onItemClick(
  	        		AdapterView<?> parent, View view, int position, long id) {
  	        	Intent intent = new Intent(InOut_list.this, InOut_edit.class);
  	        	intent.putExtra("id", Long.toString(id));
  	        	startActivity(intent);
  	        }
  	    });

    }
    
    /**
     * Sums amount and total_price per type over the same date range, through the db field.
     */
    private void getAll() {
    	// getAll needs the database even if it is called before onCreate opened it, so it opens it
    	// the same way.
    	if (db == null) {
    		db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    	}
    	String sdate = textSdate.getText().toString();
    	String edate = textEdate.getText().toString();
    	
    	// ttype is aliased as _id because SimpleCursorAdapter needs an _id column. Grouping gives
    	// one row per distinct type. The result columns are 0 _id, 1 ttype, 2 amount and 3
    	// total_price, the indices the binder below checks.
    	String Q_GET_LIST2 = "SELECT ttype as _id,ttype as ttype,sum(amount) as amount,sum(total_price) as total_price " +
    			"from inout_info where (ddate between ? and ?) and product_id = " + product_id + " group by ttype";
    	
    	if (mCursor2 != null) mCursor2.close();
    	mCursor2 = db.rawQuery(Q_GET_LIST2, new String[] {sdate, edate});
    	
    	mCursor2.moveToFirst();
    	
        String[] from = {"ttype","amount","total_price"};
        listView = (ListView)findViewById(R.id.inout_list_all);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                listView.getContext(), R.layout.inout_list_all, mCursor2, from,
                new int[] { R.id.ttype,R.id.amount,R.id.total_price});
        
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
        	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        		String ttype = String.valueOf(cursor.getString(1)); 
        		if(ttype.equals("입고") && columnIndex == 1) {
        			((TextView)view).setText(String.valueOf(cursor.getString(1)));
        			((TextView)view).setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if(ttype.equals("입고") && columnIndex == 2) {
        			((TextView)view).setText(String.valueOf(cursor.getString(2)));
        			((TextView)view).setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if(ttype.equals("입고") && columnIndex == 3) {
        			TextView total_price = (TextView)view; 
        			// The sum is read as a double and formatted by df, so 1500000 shows
        			// "1,500,000".
        			double d_total_price = cursor.getDouble(3);
        			total_price.setText(df.format(d_total_price));
        			total_price.setTextColor(Color.rgb(59, 54, 207));
        			return true;
        		} else if(ttype.equals("출고") && columnIndex == 1) {
        			((TextView)view).setText(String.valueOf(cursor.getString(1)));
        			((TextView)view).setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		} else if(ttype.equals("출고") && columnIndex == 2) {
        			((TextView)view).setText(String.valueOf(cursor.getString(2)));
        			((TextView)view).setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		} else if(ttype.equals("출고") && columnIndex == 3) {
        			TextView total_price = (TextView)view; 
        			double d_total_price = cursor.getDouble(3);
        			total_price.setText(df.format(d_total_price));
        			total_price.setTextColor(Color.rgb(255, 113, 113));
        			return true;
        		}
        		return false;
        	}
        });
        
        listView.setAdapter(adapter);
    }
    
    public void DialogSelectDate1()
	{
		   // dlg1 is shared by both date dialogs, and each call builds a new dialog and a new item
		   // list.
		   dlg1 = new Dialog(this);
		   dlg1.setContentView(R.layout.diary_cal_main1);
		   dlg1.setTitle("날짜 선택");
		   dlg1.show();

		   today1 = (TextView)dlg1.findViewById(R.id.today);
		   
		   mItems1 = new ArrayList<String>();
		   adapter11 = new ArrayAdapter<String>(this,R.layout.simple_list_item_1, mItems1);
		   grid1 = (GridView)dlg1.findViewById(R.id.grid1);
		   grid1.setAdapter(adapter11);
		   
		   // The old Date getters count years from 1900 and months from 0, so the +1900 and +1
		   // give the calendar year and a month from 1 to 12.
		   Date date = new Date();
		   year = date.getYear() + 1900;
		   mon = date.getMonth() + 1;
		   
		   fillDate1(year,mon);
		   
		   Button setDate = (Button)dlg1.findViewById(R.id.setDate);
		   setDate.setOnClickListener(new Button.OnClickListener() {
			   public void onClick(View v) {
				   // Opens Sdate_set. When the user comes back, onResume rebuilds both lists.
				   Intent intent = new Intent(InOut_list.this, Sdate_set.class);
				   startActivity(intent);
				   
			   }
		   });
		   
		   Button btnPre = (Button)dlg1.findViewById(R.id.pre);
		   btnPre.setOnClickListener(new Button.OnClickListener()
		   {
			   public void onClick(View v) {
				   // Stepping back from month 1 wraps to month 12 of the previous year.
				   mon--;
				   if(mon <= 0 ) {
				   	year--;
				   	mon = 12;
				   }
				   fillDate1(year,mon);
			   }
		   });
		   
		   Button btnNext = (Button)dlg1.findViewById(R.id.next);
		   btnNext.setOnClickListener(new Button.OnClickListener()
		   {
			   public void onClick(View v) {
				   // Stepping forward past month 12 wraps to month 1 of the next year.
				   mon++;
				   if(mon > 12) {
				   	mon = 1;
				   	year++;
				   }
				   fillDate1(year,mon);
			   }
		   });
		}

		public void fillDate1(int year,int mon)
		{
			mItems1.clear();
			
			today1.setText(year + "년 " + mon + "월");
			
			Date current = new Date(year-1900,mon-1,1);
			// getDay counts from 0 for Sunday, so a month whose first day is a Wednesday gets 3
			// blank cells first.
			int day = current.getDay(); 
			
			// Blank cells before the first weekday of the month
			for(int i = 0; i < day; i++) {
				mItems1.add("");
			}
			
			// Day 32 rolls over into the next month, giving the month's length
			current.setDate(32);
			// For a 30-day month, day 32 becomes day 2 of the next month, so last = 32 - 2 = 30.
			int last = 32 - current.getDate(); 
			
			for(int i = 1; i <= last; i++) {
				mItems1.add(i + "");
			}
			
			adapter11.notifyDataSetChanged();
			
			// Saved so the click listener formats the month that is on screen, not whatever mon
			// holds later.
			yyear = year;
		    mmon = mon;
			
			grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
			    	String sdd = mItems1.get(position);
			    	// Blank cells are the "" literal added above, so the reference test catches
			    	// them, while day numbers are new strings built by i + "". Tapping a blank
			    	// cell shows a toast and keeps the dialog open.
			    	if (sdd != "") {
				    	int sday = Integer.parseInt(sdd);
				    	
				    	// Pad month and day to two digits
				    	if (sday < 10 & mmon < 10) {
				    		textSdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + ".0" + Integer.toString(sday));
				    	} else if (sday >= 10 & mmon < 10) {
				    		textSdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + "." + Integer.toString(sday));
				    	} else if (sday < 10 & mmon >= 10) {
				    		textSdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + ".0" + Integer.toString(sday));
				    	} else if (sday >= 10 & mmon >= 10) {
				    		textSdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + "." + Integer.toString(sday));
				    	}
				    	// The dialog closes only after a real day has been written into the start
				    	// date.
				    	dlg1.dismiss();
			    	} else {
			    		Toast.makeText(InOut_list.this, R.string.day_no, Toast.LENGTH_SHORT).show();
			    	}
			    }
			});
		}
		
		public void DialogSelectDate2()
		{
			   // Works like DialogSelectDate1 but writes the end date and has no setDate button.
			   // It reuses dlg1 and the shared year, mon, yyear and mmon fields.
			   dlg1 = new Dialog(this);
			   dlg1.setContentView(R.layout.diary_cal_main2);
			   dlg1.setTitle("날짜 선택");
			   dlg1.show();

			   today2 = (TextView)dlg1.findViewById(R.id.today);
			   
			   mItems2 = new ArrayList<String>();
			   adapter22 = new ArrayAdapter<String>(this,R.layout.simple_list_item_1, mItems2);
			   grid2 = (GridView)dlg1.findViewById(R.id.grid1);
			   grid2.setAdapter(adapter22);
			   
			   Date date = new Date();
			   year = date.getYear() + 1900;
			   mon = date.getMonth() + 1;
			   
			   fillDate2(year,mon);
			   
			   
			   Button btnPre = (Button)dlg1.findViewById(R.id.pre);
			   btnPre.setOnClickListener(new Button.OnClickListener()
			   {
				   public void onClick(View v)
				   {
					   // Same wrap as the start dialog: month 1 steps back to month 12 of the
					   // previous year.
					   mon--;
					   if(mon <= 0 ) {
					   	year--;
					   	mon = 12;
					   }
					   fillDate2(year,mon);
				   }
			   });
			   
			   Button btnNext = (Button)dlg1.findViewById(R.id.next);
			   btnNext.setOnClickListener(new Button.OnClickListener()
			   {
				   public void onClick(View v)
				   {
					   // Month 12 steps forward to month 1 of the next year.
					   mon++;
					   if(mon > 12)
					   {
					   	mon = 1;
					   	year++;
					   }
					   fillDate2(year,mon);
				   }
			   });
			}

			public void fillDate2(int year,int mon)
			{
				mItems2.clear();
				
				today2.setText(year + "년 " + mon + "월");
				
				Date current = new Date(year-1900,mon-1,1);
				// One blank cell is added for each weekday before the 1st, counting from Sunday as
				// 0.
				int day = current.getDay(); 
				
				for(int i = 0; i < day; i++) {
					mItems2.add("");
				}
				
				current.setDate(32);
				// Same rollover trick: for a 31-day month, day 32 becomes day 1 of the next month,
				// so last = 32 - 1 = 31.
				int last = 32 - current.getDate(); 
				
				for(int i = 1; i <= last; i++) {
					mItems2.add(i + "");
				}
				
				adapter22.notifyDataSetChanged();
				
				// Remembered for the click listener below, as in fillDate1.
				yyear = year;
			    mmon = mon;
				
				grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
				    	String edd = mItems2.get(position);
				    	// Same reference test against the "" blank cells as in the start dialog.
				    	if (edd != "") {
					    	int eday = Integer.parseInt(edd);
					    	
					    	// Pads month and day to two digits, e.g. month 9 and day 30 give
					    	// ".09.30" after the year.
					    	if (eday < 10 & mmon < 10) {
					    		textEdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + ".0" + Integer.toString(eday));
					    	} else if (eday >= 10 & mmon < 10) {
					    		textEdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + "." + Integer.toString(eday));
					    	} else if (eday < 10 & mmon >= 10) {
					    		textEdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + ".0" + Integer.toString(eday));
					    	} else if (eday >= 10 & mmon >= 10) {
					    		textEdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + "." + Integer.toString(eday));
					    	}
					    	// Closing here leaves the new end date in place until the next refresh
					    	// reads it.
					    	dlg1.dismiss();
				    	} else {
				    		Toast.makeText(InOut_list.this, R.string.day_no, Toast.LENGTH_SHORT).show();
				    	}
				    }
				});
			}
			
			@Override
			protected void onResume() {
				super.onResume();	
				// Also runs right after onCreate, so both lists are built twice at first start. It
				// refreshes them after returning from the edit, calendar or start-date screens.
				getDbData(sel);
				getAll();
			}

			@Override
			protected void onDestroy() {
				super.onDestroy();
				// Releases both list cursors and then the shared database handle.
				mCursor.close();
				mCursor2.close();
				db.close();
			}
}

/*
 * Shows one product's stock in/out records between a start and an end date in one list, and
 * per-type totals for the same range in a second list, colouring each row by its type. onCreate
 * copies the two dates from the intent into labels, then getDbData fills the product header and
 * the record list while getAll fills the totals. Both read the current date labels and share the
 * lazily opened database handle, and getAll relies on getDbData having already set product_id. The
 * two calendar dialogs only rewrite a date label, so a new range takes effect when the view button
 * or onResume reruns both queries.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class InOut_list_a extends Activity {
    ListView listView = null;
    SimpleCursorAdapter adapter = null;
    
	TextView textName = null;
	TextView textModel = null;
	
	/**
	 * Cursor behind the record list; getDbData closes and replaces it on each call, so only the
	 * latest query stays open.
	 */
	private Cursor mCursor;
	/** The sums list's cursor and the handle both lists share, kept until the screen is destroyed. */
	private Cursor mCursor2 = null;
	SQLiteDatabase db = null;

	private RadioGroup rg;
	RadioButton radioButton;
	
	/**
	 * Sort key passed to getDbData; it starts as the date-order string, one of the two values that
	 * method turns into a query.
	 */
	String sel="일자순";
	
	Button choiceSdateBtn = null;
	Button choiceEdateBtn = null;
	TextView textFirst = null;
	TextView textSdate = null;
	TextView textEdate = null;
	Button viewBtn = null;
	Button viewMonBtn = null;
	Button viewYearBtn = null;
       
	/**
	 * Grouping format used for the summed totals, e.g. 1234567 shows as 1,234,567 and 0 shows as
	 * 0.
	 */
	DecimalFormat df = null;
	
    /**
     * Holds whichever calendar dialog was opened last; both date pickers reuse it, so a day click
     * dismisses the latest one.
     */
    Dialog dlg1;
   
    TextView today1;
    ArrayList<String> mItems1;
    ArrayAdapter<String> adapter11;
    GridView grid1;
    /**
     * Month shown in the calendar filled most recently; the day-click handlers read these fields,
     * not their own parameters, when building the chosen date.
     */
    int yyear;
    int mmon;
    
    TextView today2;
    ArrayList<String> mItems2;
    ArrayAdapter<String> adapter22;
    GridView grid2;
    
    /**
     * Month the open calendar is on; the previous and next buttons step these and pass them to
     * fillDate1 or fillDate2.
     */
    int year,mon;
    /**
     * Product whose records are listed; getDbData parses it from the intent, and getAll and the
     * month and year buttons reuse it.
     */
    int product_id;
   
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inout_list_main);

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
	    
		df = new DecimalFormat( "#,##0" ); 
	    
	    
		// The range arrives as text and is kept only in the two labels, which both queries read
		// back as their between bounds.
		String sdate = getIntent().getExtras().getString("sdate");  // 이전 화면에서 전달된값
		String edate = getIntent().getExtras().getString("edate");  // 이전 화면에서 전달된값
		textSdate.setText(sdate);
		textEdate.setText(edate);

		// getDbData runs first because it sets product_id, which getAll's query needs.
		getDbData(sel);
		getAll();
	    
		rg = (RadioGroup)findViewById(R.id.radioGroup1);
		
		//라디오그룹의 이벤트를 처리 
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//선택한 라디오 버튼의 아이디를 참조
				RadioButton rb = (RadioButton)findViewById(checkedId);		
				// Either radio button stores its label as the sort key and reloads only the record
				// list, since the totals do not depend on order.
				if(checkedId == R.id.radio1)
				{
					sel = rb.getText().toString();
					getDbData(sel);
				}
				else if(checkedId == R.id.radio2)
				{
					sel = rb.getText().toString();
					getDbData(sel);
				}	
			}
	    });	
		
	    choiceSdateBtn.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View arg0) {
	    		DialogSelectDate1();
	    	}
	    });
	    
	    choiceEdateBtn.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View arg0) {
	    		DialogSelectDate2();
	    	}
	    });
	    
	    // Reruns both queries with whatever dates the calendar dialogs last wrote into the labels.
	    viewBtn.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
	    	{
	    		
	    		getDbData(sel);
	    		getAll();
	    	}
	    });
	    // Both navigation buttons pass the product id as a decimal string under the key "id".
	    viewMonBtn.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
	    	{
	    		Intent intent = new Intent(InOut_list_a.this, InOut_cal.class);
	    		intent.putExtra("id", Long.toString(product_id));
				startActivity(intent);
	    	}
	    });
	    viewYearBtn.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
	    	{
	    		Intent intent = new Intent(InOut_list_a.this, InOut_mon.class);
	    		intent.putExtra("id", Long.toString(product_id));
				startActivity(intent);
	    	}
	    });
    }
 
    
    
    /**
     * Reads the product id from the intent on each call, loads the product header, and rebinds the
     * record list for the labels' date range in the order chosen by sel. Integer.parseInt throws
     * if the "idd" extra is not a number.
     */
    private void getDbData(String sel){
	  	   String id = getIntent().getExtras().getString("idd");  // 이전 화면에서 전달된값
	   	   product_id = Integer.parseInt(id);
	   	   String sdate = textSdate.getText().toString();
		   String edate = textEdate.getText().toString();
		   
	    // The handle is opened once, then shared with getAll until onDestroy closes it.
	    if (null == db)
        {			   
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }	
	  
	     String Q_GET_LIST = null;
	     // Date order sorts by ddate alone; the type order groups rows by ttype first and keeps
	     // ascending dates within each group.
	     if(sel.equals("일자순"))
		 {
		 	Q_GET_LIST = "SELECT * from inout_info where (ddate between ? and ?) and product_id = " + product_id + " order by ddate";
		 } else if(sel.equals("입출고순"))
		 {
		 	Q_GET_LIST = "SELECT * from inout_info where (ddate between ? and ?) and product_id = " + product_id +" order by ttype asc,ddate asc";
		 }
	     
		 // product_id is an int, so only digits are concatenated into the SQL; the two dates are
		 // bound as parameters instead.
		 String Q_GET_NAME = "SELECT * from product_info where _id = " + product_id;
			 
		 Cursor c = db.rawQuery( Q_GET_NAME, null);
		    // With no matching product, the header keeps its previous text.
		    if (c.getCount()>0) {
		    	c.moveToFirst();
				int product_name_idx = c.getColumnIndex("product_name");
				String product_name = c.getString(product_name_idx);
				int model_idx = c.getColumnIndex("model");
				String model = c.getString(model_idx);
				// The note3 column is what the textFirst label shows.
				int first_idx = c.getColumnIndex("note3");
				String first = c.getString(first_idx);
	            textName.setText(product_name);
	            textFirst.setText(first);
	            // An empty model shows nothing rather than an empty pair of parentheses.
	            if(model.equals(""))
	            {
		            
		            textModel.setText("");
	            } else {
	            	  textModel.setText("(" + model + ")");
	            }
		        	
		    }  
		    c.close();

	       
	       // Closing the old cursor first keeps a single record cursor open as the list is
	       // rebuilt.
	       if (mCursor != null) mCursor.close();
	       mCursor = db.rawQuery( Q_GET_LIST, new String[]{sdate, edate});
           mCursor.moveToFirst();
          
     	   String[] from = { "ddate", "ttype", "amount", "price", "total_price", "note1"}; 

   		     listView = (ListView)findViewById(R.id.inout_list);
		     // A new adapter is built on every call over the fresh cursor, replacing whatever the
		     // list showed before.
		     SimpleCursorAdapter adapter =  new SimpleCursorAdapter(listView.getContext(), 
    	    	 R.layout.inout_list, mCursor, from,
                  new int[]{R.id.ddate, R.id.ttype, R.id.amount, R.id.price, R.id.total_price, R.id.note1});
		  
		  // Colours record cells by the row's type. Returning true means the binder set the text
		  // itself; false leaves default text binding for other columns or types.
		  adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() { // 색지정
		    public boolean setViewValue(View view, Cursor cursor, int columnIndex){ 
	    		 	  // Column 2 of the current row is read as the type and decides the colour of
	    		 	  // every cell in that row.
	    		 	  String ttype = String.valueOf(cursor.getString(2));

	   		     	if ( ttype.equals("입고") && columnIndex == 1 ) { 
	    		 		 TextView total_price1=(TextView)view;
					  	 total_price1.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting		
				         total_price1.setTextColor(Color.rgb(59, 54, 207)); 				    
				   		 return true; 
		    		}		    	
	    			else if ( ttype.equals("입고") && columnIndex == 2 ) { 
	   		     		 TextView total_price2=(TextView)view;
						  total_price2.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
				          total_price2.setTextColor(Color.rgb(59, 54, 207)); 
				   		  return true; 
		    		}		    	
		    		else if ( ttype.equals("입고") && columnIndex == 4 ) { 
	   		     		 TextView total_price3=(TextView)view;
						  total_price3.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
				          total_price3.setTextColor(Color.rgb(59, 54, 207)); 
				   		  return true; 
		    		}		    		    	
		    		else if ( ttype.equals("입고") && columnIndex == 5 ) { 
	   		     		 TextView total_price4=(TextView)view;
						  total_price4.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
				          total_price4.setTextColor(Color.rgb(59, 54, 207)); 
				   		  return true; 
		    		}		    	    	    
	    			else if ( ttype.equals("입고") && columnIndex == 6 ) { 
	   		     		 TextView total_price5=(TextView)view;
					  	// Column 6 is shown with grouping and a leading space for positive values,
					  	// e.g. 12345 becomes " 12,345".
					  	int i_total_price = cursor.getInt(columnIndex);
						total_price5.setText(String.format("%, d", i_total_price));
				          total_price5.setTextColor(Color.rgb(59, 54, 207)); 
				   		  return true; 
		    		}		    	
	    			
	    			
	    			else if ( ttype.equals("출고") && columnIndex == 1 ) { 
	   		     		 	TextView total_price6=(TextView)view;
						  	total_price6.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
	     		 			total_price6.setTextColor(Color.rgb(255, 113, 113));
					   		  return true; 
			    		}	 			
	    			else if ( ttype.equals("출고") && columnIndex == 2 ) { 
	   		     		TextView total_price7=(TextView)view;
					  	total_price7.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting
					  	total_price7.setTextColor(Color.rgb(255, 113, 113));
					  	return true; 
					}	 		
	    			else if ( ttype.equals("출고") && columnIndex == 4 ) { 
	   		     		 TextView total_price8=(TextView)view;
						  total_price8.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
				          total_price8.setTextColor(Color.rgb(255, 113, 113)); 
				   		  return true; 
		    		}		    		
	    			else if ( ttype.equals("출고") && columnIndex == 5 ) { 
	   		     		 TextView total_price9=(TextView)view;
						  total_price9.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
				          total_price9.setTextColor(Color.rgb(255, 113, 113)); 
				   		  return true; 
		    		}		    	    	    
	    			else if ( ttype.equals("출고") && columnIndex == 6 ) { 
	   		     		 TextView total_price10=(TextView)view;
					  	int i_total_price2 = cursor.getInt(columnIndex);
						total_price10.setText(String.format("%, d", i_total_price2));
				          total_price10.setTextColor(Color.rgb(255, 113, 113)); 
				   		  return true; 
		    		}	 
	    			return false;
		    }
    });
		  listView.setAdapter(adapter);
		  
	// 아이템 클릭 시 수정화면으로
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       	     Intent intent = new Intent(InOut_list_a.this, InOut_edit.class);
       	     intent.putExtra("id", Long.toString(id));				
			startActivity(intent);
        }
    });	
    
    }
    /**
     * Builds the per-type totals for the same product and date range. It uses product_id as left
     * by getDbData, so it must run after that method.
     */
    private void getAll(){
	    if (null == db)
       {			   
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
       }	

	     String sdate = textSdate.getText().toString();
		 String edate = textEdate.getText().toString();
	     
		 // Grouping by ttype gives one row per type, e.g. in-rows of 3 and 5 units become a single
		 // row with amount 8. Aliasing ttype as _id supplies the _id column SimpleCursorAdapter
		 // requires, so the type also serves as each row's id.
		 String Q_GET_LIST2 = "SELECT ttype as _id,ttype as ttype,sum(amount) as amount,sum(total_price) as total_price from inout_info where (ddate between ? and ?) and product_id = " + product_id + " group by ttype";
	
	       if (mCursor2 != null) mCursor2.close();
	       mCursor2 = db.rawQuery( Q_GET_LIST2, new String[]{sdate, edate});
          mCursor2.moveToFirst();
         
    	   String[] from = {"ttype", "amount", "total_price"}; 

    	   // The totals go to a second ListView; the listView field now points at it until
    	   // getDbData runs again.
    	   listView = (ListView)findViewById(R.id.inout_list_all);
    	   SimpleCursorAdapter adapter =  new SimpleCursorAdapter(listView.getContext(), 
    	    	 R.layout.inout_list_all, mCursor2, from,
                  new int[]{R.id.ttype, R.id.amount, R.id.total_price});
		  
		  adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() { // 색지정
		    public boolean setViewValue(View view, Cursor cursor, int columnIndex){ 
	    		 	  // Column 1 is the type; column 0 holds the same value under the _id alias.
	    		 	  String ttype = String.valueOf(cursor.getString(1));

	   		     	if ( ttype.equals("입고") && columnIndex == 1 ) { 
	   		     	//cursor 행번호(0), ttype(1), amount(2), total_price(3)
	    		 		 TextView total_price1=(TextView)view;
					  	 total_price1.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting		
				         total_price1.setTextColor(Color.rgb(59, 54, 207)); 				    
				   		 return true; 
		    		}		    	
	    			else if ( ttype.equals("입고") && columnIndex == 2 ) { 
	   		     		 TextView total_price2=(TextView)view;
						  total_price2.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
				          total_price2.setTextColor(Color.rgb(59, 54, 207)); 
				   		  return true; 
		    		}		    	
		    		else if ( ttype.equals("입고") && columnIndex == 3 ) { 
	   		     		 TextView total_price3=(TextView)view;
					  	 // The summed total is read as a double and rounded by df, e.g. 1234567.8
					  	 // shows as 1,234,568.
					  	 Double d_total_price = cursor.getDouble(columnIndex);
						 total_price3.setText(String.valueOf(df.format(d_total_price)));
				          total_price3.setTextColor(Color.rgb(59, 54, 207)); 				    
				   		  return true; 
		    		}		    	
	    			
	    			
	    			else if ( ttype.equals("출고") && columnIndex == 1 ) { 
	   		     		 	TextView total_price6=(TextView)view;
						  	total_price6.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting	
	     		 			total_price6.setTextColor(Color.rgb(255, 113, 113));
					   		  return true; 
			    		}	 			
	    			else if ( ttype.equals("출고") && columnIndex == 2 ) { 
	   		     		TextView total_price7=(TextView)view;
					  	total_price7.setText(String.valueOf(cursor.getString(columnIndex))); // 데이터 setting
					  	total_price7.setTextColor(Color.rgb(255, 113, 113));
					  	return true; 
					}	 		
					else if ( ttype.equals("출고") && columnIndex == 3 ) { 
	   		     		 TextView total_price8=(TextView)view;
					  	 Double d_total_price = cursor.getDouble(columnIndex);
						 total_price8.setText(String.valueOf(df.format(d_total_price)));
				          total_price8.setTextColor(Color.rgb(255, 113, 113)); 
				   		  return true; 
		    		}	 
	    			return false;
		    }
   });
		  listView.setAdapter(adapter);
	    
    }
    /**
     * Runs after onCreate as well, and again on return from the edit or calendar screens, so both
     * lists are requeried with the current labels.
     */
    @Override
    protected void onResume()
	{
		super.onResume();
	 	getDbData(sel);
	 	getAll();
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releases both cursors and the shared handle together at the end of the screen's life.
    	mCursor.close();
    	mCursor2.close();
    	db.close();
    }
    
    
    /**************************** 날짜 가져오기 시작****************************/           
    
	 public void DialogSelectDate1() {
			// A new dialog is built on every press. The calendar starts at the current month, with
			// Date's year offset by 1900 and its zero-based month shifted to 1–12.
			dlg1 = new Dialog(this);
			dlg1.setContentView(R.layout.diary_cal_main1);
			dlg1.setTitle("날짜 선택");
			dlg1.show();
			
			today1 = (TextView) dlg1.findViewById(R.id.today);
			mItems1 = new ArrayList<String>();
			adapter11 = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, mItems1);
			grid1 = (GridView) dlg1.findViewById(R.id.grid1);
			grid1.setAdapter(adapter11);		
			Date date = new Date();
			year = date.getYear() + 1900;
			mon = date.getMonth() + 1;	

			fillDate1(year,mon);
			
			// 날짜 추가 버튼
			Button setDate = (Button) dlg1.findViewById(R.id.setDate);
			// The add-date button opens a separate screen and leaves this dialog open behind it.
			setDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(InOut_list_a.this, Sdate_set.class);
					startActivity(intent);
				}
			});
			
			//이전 버튼
			Button btnPre = (Button) dlg1.findViewById(R.id.pre);
			btnPre.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Stepping back from month 1 wraps to month 12 of the previous year; the next
					// button wraps month 12 to month 1 of the following year.
					mon--;
					if (mon <= 0) {
						year--;
						mon = 12;
					}
					fillDate1(year,mon);
				}
			});
			//다음 버튼
			Button btnNext = (Button) dlg1.findViewById(R.id.next);
			btnNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mon++;
					if (mon > 12) {
						mon = 1;
						year++;
					}
					fillDate1(year,mon);
				}
			});
	    }
	    
		/**
		 * Rebuilds the day grid as blanks followed by the day numbers, then rebinds the click
		 * handler for the month now shown.
		 */
		public void fillDate1(int year, int mon) {
			mItems1.clear();
			today1.setText(String.valueOf(year) + "년 " + mon + "월");
			// 이번달 1일의 요일 값을 구함
			Date current = new Date(year - 1900, mon - 1, 1);
			// getDay is the weekday index with 0 for Sunday, so the 1st is preceded by that many
			// blanks, e.g. three blanks when the 1st is a Wednesday.
			int day = current.getDay();
	
			// 이번달 1일까지 빈칸으로 채움
			for (int i = 0; i < day; i++)
				mItems1.add("");
	
			// 이번달 마지막 날 구함
			current.setDate(32);
			// Setting day 32 rolls the date into the next month, so 32 minus the resulting day is
			// the month's length: a 30-day month lands on the 2nd, giving 30.
			int last = 32 - current.getDate();
	
			// 1일부터 마지막 날까지 추가
			for (int i = 1; i <= last; i++)
				mItems1.add(i+"");
	
			adapter11.notifyDataSetChanged();
			
			// The parameters shadow the year and mon fields; the shown month is copied here
			// because the click handler reads yyear and mmon.
			yyear = year;
			mmon = mon;
			grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions index straight into mItems1, so a blank padding cell yields an
					// empty string and only shows a toast.
					String sdd = mItems1.get(position);	
					
					if(sdd != "")
					{
						int sday = Integer.parseInt(sdd);
						// Month and day are zero-padded to two digits, e.g. month 3, day 7 gives
						// year.03.07 and month 11, day 25 gives year.11.25. Only the label
						// changes; the lists reload on the view button or onResume.
						if (sday < 10 & mmon <10) {
							textSdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + ".0" + Integer.toString(sday));
						} else if(sday >= 10 & mmon <10){
							textSdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + "." + Integer.toString(sday));
						} else if(sday < 10 & mmon >= 10){
							textSdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + ".0" + Integer.toString(sday));
						} else if(sday >= 10 & mmon >= 10){
							textSdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + "." + Integer.toString(sday));
						}  
						dlg1.dismiss();
					} else {
		        		Toast.makeText(InOut_list_a.this, R.string.day_no, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		/**
		 * Same calendar as DialogSelectDate1, with its own layout and no add-date button. It fills
		 * the end-date label instead, while sharing dlg1, year and mon with the start picker.
		 */
		public void DialogSelectDate2() {
			dlg1 = new Dialog(this);
			dlg1.setContentView(R.layout.diary_cal_main2);
			dlg1.setTitle("날짜 선택");
			dlg1.show();
			
			today2 = (TextView) dlg1.findViewById(R.id.today);
			mItems2 = new ArrayList<String>();
			adapter22 = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, mItems2);
			grid2 = (GridView) dlg1.findViewById(R.id.grid1);
			grid2.setAdapter(adapter22);		
			Date date = new Date();
			year = date.getYear() + 1900;
			mon = date.getMonth() + 1;	

			fillDate2(year,mon);
			
			//이전 버튼
			Button btnPre = (Button) dlg1.findViewById(R.id.pre);
			btnPre.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mon--;
					if (mon <= 0) {
						year--;
						mon = 12;
					}
					fillDate2(year,mon);
				}
			});
			//다음 버튼
			Button btnNext = (Button) dlg1.findViewById(R.id.next);
			btnNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mon++;
					if (mon > 12) {
						mon = 1;
						year++;
					}
					fillDate2(year,mon);
				}
			});
	   }
	   
		/**
		 * Mirrors fillDate1 but fills mItems2 and writes the chosen day into the end-date label.
		 */
		public void fillDate2(int year, int mon) {
			mItems2.clear();
			today2.setText(String.valueOf(year) + "년 " + mon + "월");
			// 이번달 1일의 요일 값을 구함
			Date current = new Date(year - 1900, mon - 1, 1);
			int day = current.getDay();
			
			
	
			// 이번달 1일까지 빈칸으로 채움
			for (int i = 0; i < day; i++)
				mItems2.add("");
	
			// 이번달 마지막 날 구함
			current.setDate(32);
			int last = 32 - current.getDate();
	
			// 1일부터 마지막 날까지 추가
			for (int i = 1; i <= last; i++)
				mItems2.add(i+"");
	
			adapter22.notifyDataSetChanged();
			
			yyear = year;
			mmon = mon;
			grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A blank cell shows a toast; a day cell builds the padded end date the same
					// way as the start date.
					String edd = mItems2.get(position);	
					
					if(edd != "")
					{
						int eday = Integer.parseInt(edd);
						if (eday < 10 & mmon <10) {
							textEdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + ".0" + Integer.toString(eday));
						} else if(eday >= 10 & mmon <10){
							textEdate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + "." + Integer.toString(eday));
						} else if(eday < 10 & mmon >= 10){
							textEdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + ".0" + Integer.toString(eday));
						} else if(eday >= 10 & mmon >= 10){
							textEdate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + "." + Integer.toString(eday));
						} 
						dlg1.dismiss();
					} else {
		        		Toast.makeText(InOut_list_a.this, R.string.day_no, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	    
      /******************************날짜 가져오기 끝*****************************************/
    
}

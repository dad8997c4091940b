/*
 * Shows stock movement for a date range from the local SQLite file inventory.db: a total and a
 * per-product list for '입고' rows, and the same for '출고' rows. onCreate wires the views, sets the
 * end date to today and the start date from day_info, and fills the category spinner from
 * cate_info; onResume then loads both lists through getDbData. The spinner, the view button and
 * the month arrows rerun getDbData with the dates shown in textSdate/textEdate and the shared
 * cate_name field. The two calendar dialogs only rewrite that date text. Detail buttons and list
 * rows open other activities, passing the current category and dates as extras.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class All_InOut_list extends Activity implements View.OnClickListener{
	
	 	/**
	 	 * Back-press timing: m_startTime holds when the first press was seen, m_endTime the latest
	 	 * press, and m_isPressedBackButton whether a first press is still pending inside the
	 	 * two-second window.
	 	 */
	 	long m_endTime;
	    boolean m_isPressedBackButton;
	    long m_startTime;
	  
		/**
		 * Rows for the in list and the out list; getDbData clears and refills both on each call,
		 * and the row click listeners index into them by position.
		 */
		ArrayList<MonDTO> data1=new ArrayList<MonDTO>();
		  ArrayList<MonDTO> data2=new ArrayList<MonDTO>();
		  Mon_by_item_Adapter adapter_1,adapter_2;
		  ListView listView1,listView2;
		  Button ViewBtn1=null;
		  Button ViewBtn2=null;
		  Button ViewBtn3=null;

		  /**
		   * Category spinner; data99 always starts with the "*전체" entry, followed by the cate_name
		   * values from cate_info in num order.
		   */
		  Spinner 		combo99;
		  ArrayAdapter<String> adapter99;
		  ArrayList<String> data99;
		
		  /**
		   * yyyy and mmmm are the month shown in the main header and stepped by the month arrows,
		   * with mmmm 1-based; day stays 1, so cal always points at the first of that month.
		   */
		  Calendar 		cal;
			int 			day=1,yyyy,mmmm;
			/**
			 * Month last drawn in a calendar dialog, read by the grid click listeners when they
			 * build the chosen date.
			 */
			int 			yyear,mmon;
		 
		  Button choiceSdateBtn =null;
		  Button choiceEdateBtn =null;
		  TextView textSdate=null,textEdate=null;
		  TextView textInSum=null,textOutSum=null;
		  Button viewBtn =null;
		
		SQLiteDatabase db=null;
		
		/**
		 * Both date dialogs are stored in dlg1, so opening one replaces the reference to the
		 * other; year and mon are the month currently shown in whichever dialog is open.
		 */
		Dialog 			dlg1;
		ArrayList<String> mItems1,mItems2;
		ArrayAdapter<String> adapter1,adapter2;
		int 			year, mon;
		GridView		grid1,grid2;
		TextView       	today,today1,today2;
		/**
		 * Current category filter; "*전체" means no filter and matches the first spinner entry.
		 */
		String 		cate_name="*전체";
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.all_inout_list_main);
			AdView ad = (AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build(); 
			ad.loadAd(adRequest);
			choiceSdateBtn = (Button) findViewById(R.id.choiceSdateBtn);
			 choiceEdateBtn = (Button) findViewById(R.id.choiceEdateBtn);
			 textSdate = (TextView) findViewById(R.id.textSdate);
			 textEdate = (TextView) findViewById(R.id.textEdate);
			 textInSum = (TextView) findViewById(R.id.textInSum);
			 textOutSum = (TextView) findViewById(R.id.textOutSum);
			 viewBtn = (Button) findViewById(R.id.viewBtn);
			 ViewBtn1 = (Button)findViewById(R.id.ViewBtn1);
		    ViewBtn2 = (Button)findViewById(R.id.ViewBtn2);
		    ViewBtn3 = (Button)findViewById(R.id.ViewBtn3);
		   
		    // The header starts at the current month; Calendar.MONTH is 0-based, hence the +1.
		    cal = Calendar.getInstance();
			yyyy = cal.get(Calendar.YEAR);
			mmmm = cal.get(Calendar.MONTH)+1;
			
		    today = (TextView)findViewById(R.id.today);
		
		    // The end date defaults to today in yyyy.MM.dd, the same dotted, zero-padded form that
		    // the month arrows and the dialogs produce.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			String strEndDate = sdf.format(cal.getTime());
			textEdate.setText(strEndDate);
			
			if (db == null) { 
			db = this.openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null); 

			} 
			
			 // The start date comes from the ddate column of day_info row 1; if that row is
			 // missing, ddd stays null and null is what gets set as the start text.
			 String Q_GET_SDATE = "SELECT * from day_info WHERE _id =1";
		     Cursor mCursor99 = db.rawQuery(Q_GET_SDATE, null);
		     
		     String ddd = null;
		     
		     if(mCursor99.moveToNext()){
		    	 ddd = mCursor99.getString(mCursor99.getColumnIndex("ddate"));
		     }
			mCursor99.close();
			
			textSdate.setText(ddd);
			
		    data99=new ArrayList<String>();
			adapter99=new ArrayAdapter<String>(this,R.layout.item_spinner,data99);
			combo99=(Spinner)findViewById(R.id.searchCate);
		
			// Choosing a category stores it in cate_name and reloads both lists for the dates
			// currently shown.
			combo99.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {

					cate_name =(String)combo99.getSelectedItem();
					String sdate = textSdate.getText().toString();
					String edate = textEdate.getText().toString();
					getDbData(cate_name,sdate,edate);

				}

				public void onNothingSelected(AdapterView<?> av) {   }
				});
			
			getCate();
			viewBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {	
					String sdate = textSdate.getText().toString();
					String edate = textEdate.getText().toString();
					getDbData(cate_name,sdate,edate);
				}
			});
			
			Button btnPre = (Button) findViewById(R.id.sCal_preMButton);
			btnPre.setOnClickListener(new View.OnClickListener() {	
				      @Override
				      public void onClick(View v) {
				    	  // Steps back one month and wraps January to December of the previous
				    	  // year, e.g. mmmm 1 becomes 0, so yyyy drops by one and mmmm becomes 12.
				    	  mmmm--;
				    	  if(mmmm<=0){
				    		  yyyy--;
				    		  mmmm = 12;
				    	  }
				    	  // Calendar months are 0-based, hence mmmm-1; with the day at 1,
				    	  // getActualMaximum then gives this month's length, e.g. 30 for April or
				    	  // 29 for a leap February.
				    	  cal.set(yyyy, mmmm-1, day);
				    	  ffillDate(yyyy, mmmm);
	    	  
				    	  int last_day = cal.getActualMaximum (Calendar.DATE);
				    	  // Single-digit months get a leading zero, so April becomes the range
				    	  // yyyy.04.01 to yyyy.04.30; the whole month becomes the new range and is
				    	  // loaded at once.
				    	  if(mmmm<10){
				    		  textSdate.setText(String.valueOf(yyyy)+".0"+mmmm+".01");
				    		  textEdate.setText(String.valueOf(yyyy)+".0"+mmmm+"."+last_day);
				    		  getDbData(cate_name,String.valueOf(yyyy)+".0"+mmmm+".01",String.valueOf(yyyy)+".0"+mmmm+"."+last_day);
				    	  }
				    	  else{
				    		  textSdate.setText(String.valueOf(yyyy)+"."+mmmm+".01");
				    		  textEdate.setText(String.valueOf(yyyy)+"."+mmmm+"."+last_day);
				    		  getDbData(cate_name,String.valueOf(yyyy)+"."+mmmm+".01",String.valueOf(yyyy)+"."+mmmm+"."+last_day);
				    	  }
				    	  		    		  
				    	  						
				     }
		    });
			
			Button btnNext = (Button) findViewById(R.id.sCal_nextMButton);
			btnNext.setOnClickListener(new View.OnClickListener() {
				      @Override
				      public void onClick(View v) {
				    	  // Same as the previous-month handler but moving forward: December wraps
				    	  // to January of the next year.
				    	  mmmm++;
				    	  if(mmmm>12){
				    		  mmmm = 1;
				    		  yyyy++;				    		  
				    	  }
				    	   		    		  
				    	  cal.set(yyyy, mmmm-1, day);
				    	  ffillDate(yyyy, mmmm);
				    	  
				    	  int last_day = cal.getActualMaximum (Calendar.DATE);
				    	  if(mmmm<10){
				    		  textSdate.setText(String.valueOf(yyyy)+".0"+mmmm+".01");
				    		  textEdate.setText(String.valueOf(yyyy)+".0"+mmmm+"."+last_day);
				    		  getDbData(cate_name,String.valueOf(yyyy)+".0"+mmmm+".01",String.valueOf(yyyy)+".0"+mmmm+"."+last_day);
				    	  }
				    	  else{
				    		  textSdate.setText(String.valueOf(yyyy)+"."+mmmm+".01");
				    		  textEdate.setText(String.valueOf(yyyy)+"."+mmmm+"."+last_day);
				    		  getDbData(cate_name,String.valueOf(yyyy)+"."+mmmm+".01",String.valueOf(yyyy)+"."+mmmm+"."+last_day);
				    	  }
				    		  
				    	  		
				     }
			});
			
			ViewBtn1.setOnClickListener(new View.OnClickListener() {	
				      @Override
				      public void onClick(View v) {
				    	  // Opens All_InOut_day with the category and the shown date range as
				    	  // extras.
				    	  Intent intent = new Intent(All_InOut_list.this, All_InOut_day.class);
				    	  
				    	  String sdate = textSdate.getText().toString();
				    	  String edate = textEdate.getText().toString();
				    	  
				    	  intent.putExtra("cate_name", cate_name);
				    	  intent.putExtra("sdate", sdate);
				    	  intent.putExtra("edate", edate);
				    	  startActivity(intent);
				    	  						
				     }
			});
			ViewBtn2.setOnClickListener(new View.OnClickListener() {	
				      @Override
				      public void onClick(View v) {
				    	  Intent intent = new Intent(All_InOut_list.this, All_InOut_name.class);
				     
				    	  String sdate = textSdate.getText().toString();
				    	  String edate = textEdate.getText().toString();
				    	  
				    	  intent.putExtra("cate_name", cate_name);
				    	  intent.putExtra("sdate", sdate);
				    	  intent.putExtra("edate", edate);
				    	  startActivity(intent);
				    	  						
				   }
			});
			ViewBtn3.setOnClickListener(new View.OnClickListener() {	
				      @Override
				      public void onClick(View v) {
				    	  // Only the category is passed here; no dates are sent to All_InOut_cal.
				    	  Intent intent = new Intent(All_InOut_list.this, All_InOut_cal.class);
				    	  
				    	  intent.putExtra("cate_name", cate_name);
				    	  startActivity(intent);
				    	  						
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
			
		   }
		/**
		 * Writes the header label as the year followed by 년 and the month followed by 월.
		 */
		private void ffillDate(int _yyyy, int _mmmm){
			today.setText(_yyyy + "년 " + _mmmm + "월");	
		}
		@Override
	    protected void onResume(){
			super.onResume();
			
			// Runs after onCreate and again whenever the activity returns to the front, so the
			// lists are first loaded here and are refreshed after the detail screens close.
			ffillDate(yyyy, mmmm);
			
			String sdate = textSdate.getText().toString();
			String edate = textEdate.getText().toString();
			getDbData(cate_name,sdate,edate);
			
	    }

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Closes the database handle opened in onCreate, which every query method here uses.
			db.close();
		}
		/**
		 * sdate and edate are final because the row click listeners created below capture them and
		 * pass them on when a row is tapped later.
		 */
		private void getDbData(String cate_name,final String sdate,final String edate){
		
		            data1.clear();
		            data2.clear();
		 
		            String Q_GET_IN_LIST="";
		            String Q_GET_OUT_LIST="";
		            String Q_GET_IN_SUM="";
		            String Q_GET_OUT_SUM="";
		            // Bound values for the "?" placeholders: start date, end date and, when filtering, the category
		            String[] Q_ARGS;
		      // The two query sets differ only in the filter on product_info.note2. The list
		      // queries join product_info to per-product sums of amount, and the total queries sum
		      // total_price.
		      if(cate_name.equals("*전체")){
		            Q_GET_IN_LIST =  
		      "SELECT aa._id as _id,aa.product_name as product_name,aa.model as model,bb.amount as in_amount from product_info aa,(select product_id as product_id, sum(amount) as amount from inout_info where ttype='입고' and (ddate between ? and ?) group by product_id) bb where aa._id=bb.product_id";
		            Q_GET_OUT_LIST =  
		      "SELECT aa._id as _id,aa.product_name as product_name,aa.model as model,bb.amount as out_amount from product_info aa,(select product_id as product_id, sum(amount) as amount from inout_info where ttype='출고' and (ddate between ? and ?) group by product_id) bb where aa._id=bb.product_id";
		            Q_GET_IN_SUM ="SELECT sum(total_price) as in_sum from inout_info where ttype='입고' and (ddate between ? and ?)";
		            Q_GET_OUT_SUM ="SELECT sum(total_price) as out_sum from inout_info where ttype='출고' and (ddate between ? and ?)";
		            // Each query lists its placeholders as start date, end date, then category, so
		            // one argument array serves all four queries.
		            Q_ARGS = new String[]{sdate, edate};
		      }
		      else{
		            Q_GET_IN_LIST =  
		      "SELECT aa._id as _id,aa.product_name as product_name,aa.model as model,bb.amount as in_amount from product_info aa,(select product_id as product_id, sum(amount) as amount from inout_info where ttype='입고' and (ddate between ? and ?) group by product_id) bb where aa._id=bb.product_id and aa.note2=?";
		            Q_GET_OUT_LIST =  
		      "SELECT aa._id as _id,aa.product_name as product_name,aa.model as model,bb.amount as out_amount from product_info aa,(select product_id as product_id, sum(amount) as amount from inout_info where ttype='출고' and (ddate between ? and ?) group by product_id) bb where aa._id=bb.product_id and aa.note2=?";
		            Q_GET_IN_SUM ="SELECT sum(bb.total_price) as in_sum from product_info aa,inout_info bb where aa._id=bb.product_id and bb.ttype='입고' and (bb.ddate between ? and ?) and aa.note2= ?";
		            Q_GET_OUT_SUM ="SELECT sum(bb.total_price) as out_sum from product_info aa,inout_info bb where aa._id=bb.product_id and bb.ttype='출고' and (bb.ddate between ? and ?) and aa.note2= ?";
		            Q_ARGS = new String[]{sdate, edate, cate_name};
		      }
		            // An aggregate with no GROUP BY returns exactly one row, so this branch runs
		            // even when nothing matches the range.
		            Cursor inc = db.rawQuery(Q_GET_IN_SUM, Q_ARGS);
		            if(inc.moveToNext()){

		                 int i_amount_idx = inc.getColumnIndex("in_sum");
		                 int i_in_sum = inc.getInt(i_amount_idx);        
		                 // The format adds grouping separators and a leading space for
		                 // non-negative values, e.g. 1234567 becomes " 1,234,567" in a locale that
		                 // groups with commas.
		                 String s_in_sum = String.format("%, d",i_in_sum);
		                 textInSum.setText(s_in_sum);
		                 }
		            inc.close();
		      
		            Cursor outc = db.rawQuery(Q_GET_OUT_SUM, Q_ARGS);
		             if(outc.moveToNext()){

		                int o_amount_idx = outc.getColumnIndex("out_sum");
		                int i_out_sum = outc.getInt(o_amount_idx);       
		                String s_out_sum = String.format("%, d",i_out_sum);
		                textOutSum.setText(s_out_sum);
		                 }
		            outc.close();
		            
		            // Walks every product that has '입고' rows in the range, each row carrying that
		            // product's summed amount with its name and model.
		            Cursor mCursor1 = db.rawQuery(Q_GET_IN_LIST, Q_ARGS);            
		            mCursor1.moveToFirst();
		            String product_name;
		            while (mCursor1.isAfterLast() == false) {
		                  String idd    = mCursor1.getString(mCursor1.getColumnIndex("_id"));
		                  String pd_name= mCursor1.getString(mCursor1.getColumnIndex("product_name"));
		                  String model   = mCursor1.getString(mCursor1.getColumnIndex("model"));
		                  String in_amount     = mCursor1.getString(mCursor1.getColumnIndex("in_amount"));
		                  
		                // A model, when present, is appended in parentheses, e.g. name "Bolt" with
		                // model "M6" shows as "Bolt(M6)"; a null or empty model shows the name
		                // alone.
		                if(model == null || model.equals("")){
				        	 product_name = pd_name;
				        }
				        else{
				        	  product_name = pd_name + "(" + model + ")";
				        }
		                
		                 MonDTO md = new MonDTO(idd,product_name,in_amount);
		                 data1.add(md);
		
		                  mCursor1.moveToNext();
		            }
		            mCursor1.close();  
		      
		            // A fresh adapter and click listener replace the previous ones on every
		            // reload.
		            adapter_1 = new Mon_by_item_Adapter(this,R.layout.all_inout_list_in,data1);
			        listView1=(ListView)findViewById(R.id.in_list);
			        listView1.setAdapter(adapter_1);
			        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			               public void onItemClick(AdapterView<?> parent, View view,int position, long id){
			            	   // Looks up the row by its position in data1 and opens InOut_list_a
			            	   // for that product id and the range this query used.
			            	   MonDTO dd = data1.get(position);
			            	   String idd = dd.getID();
			            	   Intent intent = new Intent(All_InOut_list.this, InOut_list_a.class);
			            	    
			            	   intent.putExtra("sdate", sdate);
			            	   intent.putExtra("edate", edate);
			            	   intent.putExtra("idd", idd);
			            	   startActivity(intent);
			               }
			        });             
			            
			           // Built the same way as the in list, but reads out_amount from the '출고'
			           // query into data2 for the out list view.
			           Cursor mCursor2 = db.rawQuery(Q_GET_OUT_LIST, Q_ARGS);            
			           mCursor2.moveToFirst();
		            
			           while (mCursor2.isAfterLast() == false) {
			                 String idd    = mCursor2.getString(mCursor2.getColumnIndex("_id"));
			                 String pd_name= mCursor2.getString(mCursor2.getColumnIndex("product_name"));
			                 String model   = mCursor2.getString(mCursor2.getColumnIndex("model"));
			                 String out_amount     = mCursor2.getString(mCursor2.getColumnIndex("out_amount"));
			                 
			                 if(model == null || model.equals("")){
			  		        	 product_name = pd_name;
			  		         }
			  		         else{
			  		        	 product_name = pd_name + "(" + model + ")";
			  		         }
			                 
			                         
			                  MonDTO md2 = new MonDTO(idd,product_name,out_amount);
			                  data2.add(md2);
			                  
			                  mCursor2.moveToNext();
			            }
			          mCursor2.close();
			      
			          adapter_2 = new Mon_by_item_Adapter(this,R.layout.all_inout_list_out,data2);
				      listView2=(ListView)findViewById(R.id.out_list);
				      listView2.setAdapter(adapter_2);
				      listView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				           public void onItemClick(AdapterView<?> parent, View view,int position, long id){
				        	   // Same as the in-list click, but resolves the product from data2.
				        	   MonDTO dd = data2.get(position);
				        	   String idd = dd.getID();
				        	   Intent intent = new Intent(All_InOut_list.this, InOut_list_a.class);
				        	   
				        	   intent.putExtra("sdate", sdate);
				        	   intent.putExtra("edate", edate);
				        	   intent.putExtra("idd", idd);
				        	   startActivity(intent);
				           }
				       });     
	            
		       }

		@Override
		public void onClick(View arg0) {
		}
		
		/**
		 * Builds the start-date dialog: a month grid that opens on the current month and can be
		 * stepped with the pre and next buttons.
		 */
		public void DialogSelectDate1(){
			
			dlg1 = new Dialog(this);
			dlg1.setContentView(R.layout.diary_cal_main1);
			dlg1.setTitle("날짜 선택");
			dlg1.show();
			
			today1 = (TextView)dlg1.findViewById(R.id.today);
		    mItems1 = new ArrayList<String>();
		    adapter1 = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, mItems1);
		    grid1 = (GridView)dlg1.findViewById(R.id.grid1);
		    grid1.setAdapter(adapter1);
			
		    Date date = new Date();
			// Date.getYear counts from 1900 and getMonth from 0, so both are shifted to a full
			// year and a 1-based month.
			year = date.getYear() + 1900;			
			mon = date.getMonth() + 1;
		    
		    fillDate1(year, mon);
		   
		    Button setDate = (Button) dlg1.findViewById(R.id.setDate);
		    // Opens Sdate_set on top without closing this dialog or passing any value back.
		    setDate.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    	  Intent intent = new Intent(All_InOut_list.this, Sdate_set.class);
	    	      startActivity(intent);
		 		
		 	     }
		    });
			
			Button btnPre = (Button) dlg1.findViewById(R.id.pre);
			btnPre.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
			    	  mon--;
			    	  if(mon<=0){
			    		  year--;
			    		  mon = 12;
			    	  }
			    	  fillDate1(year, mon);
			    		 				
			     }
			});
			
			Button btnNext = (Button) dlg1.findViewById(R.id.next);
			btnNext.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
			    	  mon++;
			    	  if(mon>12){
			    		  mon = 1;
			    		  year++;
			    	  }
			    	  fillDate1(year, mon);
			    		 				
			     }
			});
		}
		
		/**
		 * Redraws the start-date grid for the given month, then rebinds the cell click handler.
		 */
		public void fillDate1(int _year, int _mon){
			mItems1.clear();
			today1.setText(_year + "년 " + _mon + "월");	
			
			Date current = new Date(_year - 1900, _mon - 1, 1);
			// getDay gives the weekday of the 1st, from 0 for Sunday to 6 for Saturday, e.g. a
			// month starting on Wednesday gets 3 blank cells.
			int day = current.getDay();
			
			// Blank cells before the first weekday of the month
			for (int i = 0; i < day; i++)
				mItems1.add("");

			// Rolling past the month end reveals how many days the month has
			current.setDate(32);
			// Day 32 of a 30-day month lands on day 2 of the next month, so 32 - 2 = 30 cells are
			// added.
			int last = 32 - current.getDate();
			
			for (int i = 1; i <= last; i++)
				mItems1.add(i +"");
			
			adapter1.notifyDataSetChanged();
			// The click listener reads these shared fields, so it always builds the date from the
			// month last drawn by fillDate1 or fillDate2.
			yyear = _year;
			mmon = _mon;

			grid1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			     public void onItemClick(AdapterView<?> parent, View view,int position, long id){
			    	 String sdd = mItems1.get(position);
				     // Leading blank cells hold "" and show the day_no toast instead of setting a
				     // date.
				     if(sdd != ""){
				         int sday = Integer.parseInt(sdd);
			             // Pads day and month to two digits, e.g. day 5 in month 3 gives
			             // yyyy.03.05, and day 15 in month 11 gives yyyy.11.15.
			             if((sday < 10) & (mmon < 10))
			            	 textSdate.setText(Integer.toString(yyear)+".0"+Integer.toString(mmon)+".0"+Integer.toString(sday));
			             else if((sday >= 10) & (mmon < 10))
			            	 textSdate.setText(Integer.toString(yyear)+".0"+Integer.toString(mmon)+"."+Integer.toString(sday));
			             else if((sday < 10) & (mmon >= 10))
			            	 textSdate.setText(Integer.toString(yyear)+"."+Integer.toString(mmon)+".0"+Integer.toString(sday));
			             else if((sday >= 10) & (mmon >= 10))
			            	 textSdate.setText(Integer.toString(yyear)+"."+Integer.toString(mmon)+"."+Integer.toString(sday));
			         
			             // Only the text changes here; the lists reload when the view button, the
			             // spinner or a month arrow calls getDbData.
			             dlg1.dismiss();
				     }
				     else
				    	 Toast.makeText(All_InOut_list.this, R.string.day_no, Toast.LENGTH_SHORT).show();
				 }
			});
		}		
		/**
		 * Mirrors the start-date dialog for the end date, using diary_cal_main2 and with no
		 * Sdate_set button; its grid is still looked up as R.id.grid1.
		 */
		public void DialogSelectDate2(){
		
			dlg1 = new Dialog(this);
			dlg1.setContentView(R.layout.diary_cal_main2);
			dlg1.setTitle("날짜 선택");
			dlg1.show();
			
		    today2 = (TextView)dlg1.findViewById(R.id.today);
		    mItems2 = new ArrayList<String>();
		    adapter2 = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, mItems2);
		    grid2 = (GridView)dlg1.findViewById(R.id.grid1);
		    grid2.setAdapter(adapter2);
		
		    Date date = new Date();
			year = date.getYear() + 1900;			
			mon = date.getMonth() + 1;
		    
		    fillDate2(year, mon);
		
			Button btnPre = (Button) dlg1.findViewById(R.id.pre);
			btnPre.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
			    	  mon--;
			    	  if(mon<=0){
			    		  year--;
			    		  mon = 12;
			    	  }
			    	  fillDate2(year, mon);
			    		 				
			     }
			});
			
			Button btnNext = (Button) dlg1.findViewById(R.id.next);
			btnNext.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
			    	  mon++;
			    	  if(mon>12){
			    		  mon = 1;
			    		  year++;
			    	  }
			    	  fillDate2(year, mon);
			    		 				
			     }
			});        
		}
		
		/**
		 * Lays out the month the same way as fillDate1, but a tapped day is written to textEdate.
		 */
		public void fillDate2(int _year, int _mon){
			mItems2.clear();
			today2.setText(_year + "년 " + _mon + "월");	
			
			Date current = new Date(_year - 1900, _mon - 1, 1);
			int day = current.getDay();
			
			// Blank cells before the first weekday of the month
			for (int i = 0; i < day; i++)
				mItems2.add("");

			// Rolling past the month end reveals how many days the month has
			current.setDate(32);
			int last = 32 - current.getDate();
			
			for (int i = 1; i <= last; i++)
				mItems2.add(i +"");
			
			adapter2.notifyDataSetChanged();
			yyear = _year;
			mmon = _mon;

			grid2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			     public void onItemClick(AdapterView<?> parent, View view,int position, long id){
				 
			    	 String edd = mItems2.get(position);
				     if(edd != ""){
				         int eday = Integer.parseInt(edd);
			             if((eday < 10) & (mmon < 10))
			            	 textEdate.setText(Integer.toString(yyear)+".0"+Integer.toString(mmon)+".0"+Integer.toString(eday));
			             else if((eday >= 10) & (mmon < 10))
			            	 textEdate.setText(Integer.toString(yyear)+".0"+Integer.toString(mmon)+"."+Integer.toString(eday));
			             else if((eday < 10) & (mmon >= 10))
			            	 textEdate.setText(Integer.toString(yyear)+"."+Integer.toString(mmon)+".0"+Integer.toString(eday));
			             else if((eday >= 10) & (mmon >= 10))
			            	 textEdate.setText(Integer.toString(yyear)+"."+Integer.toString(mmon)+"."+Integer.toString(eday));
			         
			             dlg1.dismiss();
				     }
				     else
				    	 Toast.makeText(All_InOut_list.this, R.string.day_no, Toast.LENGTH_SHORT).show();
				 }
			});
		}		

		/**
		 * Rebuilds the category list, "*전체" first and then each cate_name from cate_info ordered
		 * by num, and binds it to the spinner.
		 */
		private void getCate(){
			  
			           data99.clear();
			           data99.add("*전체");
			   
			   final String Q_GET_CATE = "SELECT * FROM cate_info order by num asc";
			   Cursor mCursor = db.rawQuery(Q_GET_CATE, null);
			   
			   mCursor.moveToFirst();
			   while (mCursor.isAfterLast() == false) {
		              // This local cate_name shadows the field, so reading categories does not
		              // change the active filter.
		              String cate_name=mCursor.getString(mCursor.getColumnIndex("cate_name"));

		              data99.add(cate_name);		              
		              mCursor.moveToNext();
				   		}
			   mCursor.close();
			
			   adapter99.notifyDataSetChanged();
			   combo99.setAdapter(adapter99);
			   
			 }
		 

		 // Back must be pressed twice within two seconds to exit
		 @Override
		 public void onBackPressed() {
		  // A press more than 2000 ms after the recorded first press starts over, e.g. two presses
		  // 2500 ms apart each just show the toast.
		  m_endTime = System.currentTimeMillis();
		  if ((m_endTime - m_startTime) > 2000)
		   m_isPressedBackButton = false;

		  if (m_isPressedBackButton == false) {
		   m_isPressedBackButton = true;
		   m_startTime = System.currentTimeMillis();

		   Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
		  } else {
		    // A second press within 2000 ms sends the task to the back, finishes the activity and
		    // ends the process.
		    moveTaskToBack(true); 
		    finish();
		    System.exit(0);
		    android.os.Process.killProcess(android.os.Process.myPid());
		   }
		  }

		}

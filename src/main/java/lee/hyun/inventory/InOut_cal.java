/*
 * Shows a product's stock movements as a month calendar in a window sized to 90% of the screen
 * width and 80% of its height. onCreate reads the product id from the intent, opens inventory.db
 * and fills the name and model header. currentAdapter then rebuilds dayList for the month held in
 * calendar, querying per-day sums grouped by ttype plus month and year totals.
 * ScheduleCalendarAdapter draws dayList into the grid. A tap on a day opens InOut_list2 for that
 * date. The database stays open until onDestroy, and every currentAdapter call uses it.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import com.ssomai.android.scalablelayout.ScalableLayout;

public class InOut_cal extends Activity  implements View.OnClickListener {	   
	
	 /**
	  * Grid cells in display order: blank cells for the weekdays before the 1st, then one cell per
	  * day. Replaced on each currentAdapter call and read by the adapter and the item click
	  * listener.
	  */
	 private ArrayList<DayVo> dayList;
	    /**
	     * Holds the month on screen; currentAdapter moves it relative to its current value, so it
	     * must persist between calls.
	     */
	    private Calendar calendar;
	    private ScheduleCalendarAdapter adapter;
	    private TextView currentDate;
	    private GridView gridView;
	    public Activity context;
		 
		/**
		 * Parsed from the "id" string extra in onCreate; parseInt throws if that extra is not a
		 * whole number.
		 */
		int product_id;
		
		TextView textinsum;
		TextView textoutsum;
		TextView textinTotalsum;
		TextView textoutTotalsum;
		
		TextView textName = null ;
		TextView textModel = null ;
		
		/**
		 * Ordinals run 0 to 6 from SUN, matching the grid columns because the grid is padded to
		 * start on Sunday.
		 */
		private enum DayOfTheWeek {
	        SUN, MON, TUE, WED, THU, FRI, SAT
	    };
		
		/**
		 * Background for '입고' rows; BM_COLOR is the background for '출고' rows.
		 */
		private final String PM_COLOR = "#C4FDFF";
		private final String BM_COLOR = "#ffe4e1";
		SQLiteDatabase db = null;
		DecimalFormat df=null;
		
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				
				//타이틀 라벨 없애기 위한 설정
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        
		        //화면 설정
		        setContentView(R.layout.in_out_calendar);

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				final int width = dm.widthPixels;
				final int height = dm.heightPixels;
				 
				// Percentages of the display size, e.g. 1080x1920 gives a 972x1536 window.
				getWindow().setLayout((int)(width*.9),(int)(height*.8));
				// Groups thousands with no decimals: 12345.0 formats as "12,345".
				df = new DecimalFormat("#,##0");
				
				textinsum = (TextView)findViewById(R.id.inSum);
				textoutsum = (TextView)findViewById(R.id.outSum);
				textinTotalsum = (TextView)findViewById(R.id.inTotalSum);
				textoutTotalsum = (TextView)findViewById(R.id.outTotalSum);
				textName = (TextView)findViewById(R.id.textName);
				textModel = (TextView)findViewById(R.id.textModel);
				
				currentDate = (TextView) findViewById(R.id.sCal_dateTextView);
		        
		        calendar = Calendar.getInstance();
		        gridView = (GridView) findViewById(R.id.sCal_calGrid);
		        Button preMButton = (Button)findViewById(R.id.sCal_preMButton);
		        Button nextMButton = (Button)findViewById(R.id.sCal_nextMButton);
		        preMButton.setOnClickListener(this);
		        nextMButton.setOnClickListener(this);
		        
		        String id = getIntent().getExtras().getString("id");
				product_id = Integer.parseInt(id);
				
				if(db==null){
					db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
				
				// Only the first row is read, and the header stays as laid out when no product has
				// this id.
				String Q_GET_NAME ="SELECT * from product_info where _id = "+product_id;
				Cursor c = db.rawQuery(Q_GET_NAME, null);
							
				if(c.getCount() > 0) {
					
					c.moveToFirst();
					int product_name_idx = c.getColumnIndex("product_name"); 
					String product_name = c.getString(product_name_idx);
					int model_idx = c.getColumnIndex("model"); 
					String model = c.getString(model_idx);
					
					textName.setText(product_name);
					// An empty model shows nothing; a non-empty one is wrapped in parentheses
					// after the name.
					if(model.equals("")){
						textModel.setText("");
					}else{
						textModel.setText("("+model+")");
					}
					
				}
				c.close();
				
			// Builds the current month; onResume builds it again each time the activity returns to
			// the front.
			currentAdapter(0);
			
		}
		
		@Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.sCal_nextMButton:
	                // Passes a month offset; currentAdapter adds it to whatever month is already
	                // shown.
	                currentAdapter(1);
	                break;
	            case R.id.sCal_preMButton:
	                currentAdapter(-1);
	                break;
	        }
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Rebuilding from the database here means the grid and totals reflect rows written
	        // while another activity was in front.
	        currentAdapter(0);
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // db is opened only in onCreate, so closing it here ends every query for this
	        // instance.
	        db.close();
	    }
		

	    /**
	     * m_value is a month offset from the month shown: 0 redraws it, 1 and -1 step forward or
	     * back.
	     */
	    public void currentAdapter(int m_value) {
	    	
	        dayList = new ArrayList<DayVo>();
	        
	        // Moving to day 1 first makes DAY_OF_WEEK below describe the 1st. Without it, from Jan
	        // 31 adding one month lands on the last day of February, and the grid would start from
	        // that day's weekday.
	        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
	        calendar.add(Calendar.MONTH,  m_value);
	        
	        String yyyy = String.valueOf(calendar.get(Calendar.YEAR));
	        int mm = calendar.get(Calendar.MONTH)+1;
		    // Calendar numbers Sunday as 1, so a month starting on a Wednesday (4) gets three
		    // blank cells from the loop below.
		    int dayNum = calendar.get(Calendar.DAY_OF_WEEK);
		             
	        ArrayList<ScheduleVo> ssList = new ArrayList<ScheduleVo>();
	        
	        for (int i = 1; i < dayNum; i++) {
	            DayVo vo = new DayVo();
	            vo.setDay("");
	            dayList.add(vo);
	        }

	        // getActualMaximum gives this month's length, e.g. 28 or 29 for February.
	        for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
	            DayVo vo = new DayVo();
	            int day = i + 1;
	            
	            String ddate = null;
	            
	            // Pads month and day to two digits: March 7 gives "yyyy.03.07", December 15 gives
	            // "yyyy.12.15". Stored ddate values must use this exact form for the equality
	            // match below.
	            if((day<10) & (mm<10)){
		          ddate = yyyy+".0"+Integer.toString(mm)+".0"+Integer.toString(day);
		        }else if((day>=10) & (mm<10)){
		    	  ddate = yyyy+".0"+Integer.toString(mm)+"."+Integer.toString(day);
		        }else if((day<10) & (mm>=10)){
		    	  ddate = yyyy+"."+Integer.toString(mm)+".0"+Integer.toString(day);
		        }else if((day>=10) & (mm>=10)){
		    	  ddate = yyyy+"."+Integer.toString(mm)+"."+Integer.toString(day);
		        }     
	            
	            // One query per day; grouping by ttype gives at most one row per movement type,
	            // ordered by type.
	            String Q_GET_LIST ="SELECT ttype as ttype,sum(amount) as sum FROM inout_info where product_id="+product_id+" and ddate='"+ddate+"' group by ttype order by ttype";
	            Cursor c = db.rawQuery(Q_GET_LIST,null);
	            
	            c.moveToFirst();
	            
	            ArrayList<ScheduleVo> sList = new ArrayList<ScheduleVo>();
	            
	            while(!c.isAfterLast()){
	            	String type = c.getString(c.getColumnIndex("ttype")); //스트링 값 가져오기
	            	// Read as a double so df can format the sum with thousands separators.
	            	double s_iin = c.getDouble(c.getColumnIndex("sum"));  
	            	String sum = df.format(s_iin);
	            	
	            	ScheduleVo sss = new ScheduleVo();
	            	sss.setType(type);
	            	sss.setSum(sum);
	            	
	            	sList.add(sss);
	            	c.moveToNext();
	            	}
	            
	            vo.setScheduleList(sList);
	            c.close();
	            
	            vo.setDay(String.valueOf(day));
	            dayList.add(vo);
	        }

	       
	        // Each entry is matched to a day cell by its numeric day; blank cells fail parseInt
	        // and are skipped by the catch.
	        ArrayList<DayVo> scheduleList = getSchedule();
	        
	        for (DayVo schedule : scheduleList) {
	            int sDay = Integer.parseInt(schedule.getDay());
	            for (DayVo vo : dayList) {
	            	 try {
	            	int day = Integer.parseInt(vo.getDay());
	            	if (sDay != day)
	            		continue;
	                } catch (NumberFormatException e) {
	                    continue;
	                }
	                vo.setScheduleList(new ArrayList<ScheduleVo>());
	                for(int i=0;i<schedule.getScheduleList().size();i++){
	                	ScheduleVo svv = schedule.getScheduleList().get(i);
	                	ssList.add(svv);
	                	vo.setScheduleList(ssList);
	                }
	            }
	        }
	        // Shows the year and month using the 년 and 월 suffixes.
	        currentDate.setText(calendar.get(Calendar.YEAR)+"년 "+(calendar.get(Calendar.MONTH)+1)+"월");
	        // A new adapter each call so the grid reads the new dayList.
	        adapter = new ScheduleCalendarAdapter();
	        gridView.setAdapter(adapter);
	        
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	 
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	// The clicked position indexes dayList directly, since each grid cell is one
	            	// entry in it.
	            	DayVo vo = dayList.get(position);
	                
	                String yyyy = Integer.toString(calendar.get(Calendar.YEAR));
	            	int mm = calendar.get(Calendar.MONTH)+1;
	                
	            	String ddd = vo.getDay();
	            	
	            	// Blank padding cells hold "" and only show a toast; day cells carry a numeric
	            	// day.
	            	if(ddd != ""){
	            		int dd =  Integer.parseInt(vo.getDay());
	            		
	            		String dday = "";
	            			// Same zero padding as the per-day query, so InOut_list2 receives a
	            			// date in the stored "yyyy.MM.dd" form.
	            			if (((dd<10) & (mm<10))){
	            				dday = yyyy+".0"+Integer.toString(mm)+".0"+Integer.toString(dd);
	            			}else if (((dd>=10) & (mm<10))){
	            				dday = yyyy+".0"+Integer.toString(mm)+"."+Integer.toString(dd);
	            			}else if (((dd<10) & (mm>=10))){
	            				dday = yyyy+"."+Integer.toString(mm)+".0"+Integer.toString(dd);
	            			}else if (((dd>=10) & (mm>=10))){
	            				dday = yyyy+"."+Integer.toString(mm)+"."+Integer.toString(dd);
	            			}
		            		 Intent intent = new Intent(InOut_cal.this  ,InOut_list2.class);
		                	 intent.putExtra("ddate", dday);
		                	 // The product id travels as a string under "idd".
		                	 intent.putExtra("idd", Long.toString(product_id));
		            		 startActivity(intent);
	            	}else{
	            		Toast.makeText(InOut_cal.this, R.string.day_no, Toast.LENGTH_SHORT).show();
	            	}	            	
	                
	            }
	        });

	        
	        String ddmon;
	        // Builds a "yyyy.MM" prefix from the month shown, so LIKE 'yyyy.MM%' matches every day
	        // of that month.
	        if ((mm<10)){
	        	ddmon = yyyy+".0"+Integer.toString(mm);
				}else {
					ddmon = yyyy+"."+Integer.toString(mm);
				}
	        
	        // The month sums use the "yyyy.MM" prefix and the year sums the "yyyy" prefix; '입고'
	        // rows feed the in totals and '출고' rows the out totals.
	        String in_Query = "select sum(amount) as iin from inout_info WHERE ttype='입고' and product_id="+product_id+" and ddate like '"+ddmon+"%'";
	        String out_Query = "select sum(amount) as out from inout_info WHERE ttype='출고' and product_id="+product_id+" and ddate like '"+ddmon+"%'";
	        String insum_Query = "select sum(amount) as intotalsum from inout_info WHERE ttype='입고' and product_id="+product_id+" and ddate like '"+yyyy+"%'";
	        String outsum_Query = "select sum(amount) as outtotalsum from inout_info WHERE ttype='출고' and product_id="+product_id+" and ddate like '"+yyyy+"%'";
	        
			Cursor in_c = db.rawQuery(in_Query,null);
			// An aggregate query with no GROUP BY returns exactly one row, so this branch runs
			// even when the month has no movements.
			if(in_c.moveToNext()){
				 int iin_idx = in_c.getColumnIndex("iin");
				 double d_iin = in_c.getDouble(iin_idx);
				 String iin = df.format(d_iin);
				 textinsum.setText(iin);
			}
			in_c.close();
			
			Cursor out_c = db.rawQuery(out_Query,null);
			if(out_c.moveToNext()){
				 int out_idx = out_c.getColumnIndex("out");
				 double d_out = out_c.getDouble(out_idx);
				 String out = df.format(d_out);
				 textoutsum.setText(out);
			}
			out_c.close();
			
			Cursor ccc = db.rawQuery(insum_Query,null);
			if(ccc.moveToNext()){
				 int intotalsum_idx = ccc.getColumnIndex("intotalsum");
				 double d_intotalsum = ccc.getDouble(intotalsum_idx);
				 
				 String inTotalsum = df.format(d_intotalsum);
				 
				 textinTotalsum.setText(inTotalsum);
			}
			ccc.close();
			
			Cursor cccc = db.rawQuery(outsum_Query,null);
			if(cccc.moveToNext()){
				 int outtotalsum_idx = cccc.getColumnIndex("outtotalsum");
				 double d_outtotalsum = cccc.getDouble(outtotalsum_idx);
				 String outTotalsum = df.format(d_outtotalsum);
				 textoutTotalsum.setText(outTotalsum);
			}
			cccc.close();
		
	    }

	    /**
	     * Source of extra per-day entries that currentAdapter merges into matching day cells.
	     */
	    private ArrayList<DayVo> getSchedule() {
	    	
	        ArrayList<DayVo> list = new ArrayList<DayVo>();
	        return list;
	    }

	    /**
	     * Renders dayList entries as grid cells: a day label on top and up to three rows beneath
	     * it.
	     */
	    public class ScheduleCalendarAdapter extends BaseAdapter implements View.OnClickListener {
	        private LayoutInflater inflater;

	        private class ViewHolder{
	            public TextView day;
	        }

	        public ScheduleCalendarAdapter(){
	            super();
	            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }

	        @Override
	        public int getCount() {
	            // Count equals dayList length, padding cells included.
	            return dayList.size();
	        }

	        @Override
	        public Object getItem(int i) {
	            return dayList.get(i);
	        }

	        @Override
	        public long getItemId(int i) {
	            return i;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup viewGroup) {
	            // A recycled convertView already carries a ViewHolder tag and the ScalableLayout,
	            // so only new cells are built.
	            View view = convertView;
	            ViewHolder holder = null;

	            DayVo vo = dayList.get(position);

	            if (convertView ==null){
	                view = inflater.inflate(R.layout.schedule_layout, viewGroup, false);

	                Context ctx = view.getContext();
	                // Layout with a 100x100 base size; the child positions below are in these
	                // units.
	                ScalableLayout scalableLayout =new ScalableLayout(ctx, 100, 100);
	                
	                TextView dayTv = new TextView(ctx);
	                dayTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	                // Day label occupies the top band, y 0 to 30.
	                scalableLayout.addView(dayTv, 0, 0, 100, 30);
	                scalableLayout.setScale_TextSize(dayTv, 22f);

	                ((LinearLayout)view).addView(scalableLayout);
	                
	                holder = new ViewHolder();
	                holder.day = dayTv;
	                
	                view.setTag(holder);
	            }else{
	                holder = (ViewHolder)view.getTag();
	            }
	            
	            // Black by default, overridden below for weekend columns.
	            holder.day.setText(vo.getDay());
	            holder.day.setTextColor(Color.BLACK);
	            
	            if(vo.getDay().equals("")){
	            	view.setClickable(false);
	            }

	            // 토요일인경우 파란색, 일요일인경우 Color.RED
	            if(position % 7 == DayOfTheWeek.SAT.ordinal()){
	                holder.day.setTextColor(Color.parseColor("#2E64FE"));
	            } else if(position % 7 == DayOfTheWeek.SUN.ordinal()){
	                holder.day.setTextColor(Color.RED);
	            }

	            // A recycled cell still holds the last day's sums after its day label.
	            ScalableLayout cell = (ScalableLayout) ((LinearLayout)view).getChildAt(1);
	            // Removes every child after index 0, leaving only the day label before new rows
	            // are added.
	            cell.removeViews(1, cell.getChildCount() - 1);
	            // 날짜 밑 부분에 일정 추가
	            if(vo.getScheduleList() != null){
	                // Index 1 is the ScalableLayout added when the cell was built; index 0 comes
	                // from schedule_layout.
	                ScalableLayout scalableLayout = (ScalableLayout) ((LinearLayout)view).getChildAt(1);
	                int scheduleCnt = vo.getScheduleList().size();
	                for(int i=0; i<scheduleCnt; i++){
	                	ScheduleVo sv = vo.getScheduleList().get(i);
	                	
	                    TextView scheduleTv =  new TextView(view.getContext());
	                    scheduleTv.setGravity(Gravity.CENTER_VERTICAL);
	                    
	                    // Rows 0 and 1 sit at y 30 and 60. The third slot at y 90 shows a "TOTAL :
	                    // n" count of entries and ends the loop, so later rows are not drawn.
	                    if(i == 2){
	                		 
	                	 scalableLayout.addView(scheduleTv, 0, 90, 100, 30);
	                	 scalableLayout.setScale_TextSize(scheduleTv, 24f);
	                    scheduleTv.setBackgroundColor(Color.parseColor(PM_COLOR));
	                    scheduleTv.setTextColor(Color.RED);
			            scheduleTv.setText("TOTAL : "+String.valueOf(scheduleCnt));
			            break;
	                	
	                		
	                	}else{
	                		scheduleTv.setTextColor(Color.BLUE);
	                		scheduleTv.setSingleLine();
	                		scalableLayout.addView(scheduleTv, 0, ((i*30)+30), 100, 30);
	                    	scalableLayout.setScale_TextSize(scheduleTv, 24f);
	                    	scheduleTv.setBackgroundColor(Color.parseColor(PM_COLOR));
	                		
	                    	// Type decides colors: '입고' blue on PM_COLOR, '출고' red on BM_COLOR;
	                    	// other types keep the blue set above.
	                    	if(sv.getType().equals("입고")){
		                    	scheduleTv.setTextColor(Color.BLUE);
		                    	scheduleTv.setBackgroundColor(Color.parseColor(PM_COLOR));
			                }else if(sv.getType().equals("출고")){
			                	scheduleTv.setTextColor(Color.RED);
			                	scheduleTv.setBackgroundColor(Color.parseColor(BM_COLOR));
			                }
	                    	
	                    	// The sum is already formatted by df in currentAdapter.
	                    	scheduleTv.setText(sv.getSum());
	                    
	                }
	            }
	            }
				return view;
	        }

	        @Override
	        public void onClick(View arg0) {
	            
	        }

	}
}

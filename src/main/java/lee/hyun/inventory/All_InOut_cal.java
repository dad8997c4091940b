/*
 * Shows a month calendar of inventory in and out records for the category passed in the intent
 * under "cate_name", or for every category when that value is "*전체". currentAdapter rebuilds a
 * month. It moves the shared calendar field to the first of the target month, has getAll fill the
 * monthly totals ListView from a per-type summary query, and then runs a count query for each day
 * to build dayList. ScheduleCalendarAdapter renders dayList into the GridView. Tapping a real day
 * opens All_InOut_cal_list for that date. onCreate must open db before its first currentAdapter
 * call, because every query goes through that field.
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import com.ssomai.android.scalablelayout.ScalableLayout;

public class All_InOut_cal extends Activity implements View.OnClickListener {

	private ScheduleCalendarAdapter adapter;
	private Calendar calendar;
	private TextView currentDate;	

	public Activity context;
	/**
	 * PM_COLOR is the background for the "+N" overflow row, for "입고" rows and for untyped rows;
	 * BM_COLOR is used only for "출고" rows.
	 */
	private final String PM_COLOR = "#DFFFFF"; //일정 중 하나는 파란색으로
	private final String BM_COLOR = "#FFEFEF"; //일정 중 하나는 빨간색으로
	private GridView gridView = null;	
	int product_id;
	
	/**
	 * One entry per grid position: blank leading cells whose day is "", then one entry per day of
	 * the month. It is rebuilt on each currentAdapter call and read by both the adapter and the
	 * click listener.
	 */
	private ArrayList<DayVo> dayList;
	
	/**
	 * The grid is filled from Sunday, so these ordinals 0 to 6 equal position % 7 for each weekday
	 * column.
	 */
	private enum DayOfTheWeek {SUN, MON, TUE, WED, THU, FRI, SAT};
	
	TextView textCate = null;
	String cate_name=null;
	SQLiteDatabase db = null;
	/** The month's summary cursor, closed when the next month's replaces it. */
	Cursor mCursor2;
	/**
	 * Groups thousands and drops decimals, e.g. 1234567.0 formats as "1,234,567"; it is used for
	 * the total_price column.
	 */
	DecimalFormat df = null;	
	
	//레이아웃을 만들면서 생성
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //타이틀 삭제하는 구문.
		this.setContentView(R.layout.all_in_out_calendar);
		
		//화면 크기 조절하기
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Sizes the window to 90% of the screen width and 80% of its height, e.g. a 1080x1920
		// display gives a 972x1536 window.
		getWindow().setLayout((int)(width*0.9),(int)(height*0.8)); 
		
		textCate =(TextView)findViewById(R.id.textCate);	
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The launching intent must carry "cate_name", since both queries call equals on it.
		cate_name = extras.getString("cate_name");		
		textCate.setText(cate_name);
		df = new DecimalFormat("#,##0");
		calendar = Calendar.getInstance();		

		currentDate = (TextView)findViewById(R.id.sCal_dateTextView);
		gridView = (GridView)findViewById(R.id.sCal_calGrid);
		Button preMButton = (Button)findViewById(R.id.sCal_preMButton);
		Button nextMButton = (Button)findViewById(R.id.sCal_nextMButton);
		preMButton.setOnClickListener(this);
		nextMButton.setOnClickListener(this);

		// The one connection opened here serves every query until onDestroy closes it.
		if(db==null) {
			db = openOrCreateDatabase("inventory.db", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
		}
		
		currentAdapter(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The month's summary cursor is closed before the database it reads from.
		mCursor2.close();
		db.close();
	}
		
    //커스텀한 listener 설정
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sCal_nextMButton:
			// Calendar.add handles the year rollover, so moving forward from December shows
			// January of the next year.
			currentAdapter(1);
			break;
		case R.id.sCal_preMButton:
			currentAdapter(-1);
			break;
		}
	}	
	
	protected void onResume() {
		super.onResume();
		// Each return to the front re-queries the shown month, so the counts match the database at
		// that moment.
		currentAdapter(0);
	}
	
	//달력만들때 최초로 실행되는 메소드
	public void currentAdapter(int m_value) {
		dayList = new ArrayList<DayVo>();
		// The day is reset to 1 before months are added. From January 31, adding one month then
		// gives February 1, not a clamped day. DAY_OF_WEEK below is also the weekday of the 1st.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, m_value);
		String YYYY = String.valueOf(calendar.get(Calendar.YEAR));
		String year_mon="";
		
		//달력의 현재 월을 월별로 년을 붙여서 일정을 가져오기 위해 사용
		int mm = calendar.get(Calendar.MONTH) + 1;
		// Zero-pads the month, e.g. March 2024 gives "2024.03", the prefix that both the daily and
		// the monthly queries build on.
		if(mm<10) {
			year_mon = YYYY+".0"+Integer.toString(mm);
		}else {
			year_mon = YYYY+"."+Integer.toString(mm);
		}		
		getAll(year_mon); //리스트용		
		
		// Calendar.SUNDAY is 1, so dayNum - 1 blank cells come before day 1; a month starting on a
		// Wednesday (4) gets three blanks.
		int dayNum = calendar.get(Calendar.DAY_OF_WEEK); //현재 월의 첫번째 요일이 무슨 요일인지 판별 
		ArrayList<ScheduleVo> ssList = new ArrayList<ScheduleVo>();
		
		//월의 첫 시작일에 공백을 생성하기 위한 작업
		for (int i = 1; i < dayNum; i++) {
			DayVo vo = new DayVo();
			vo.setDay("");
			dayList.add(vo);
		}
		//1부터 현재 월의 일 수 만큼 그 외 일정을 가져온다.

		
		for (int i = 0; i < calendar.getActualMaximum(Calendar.DATE); i++) {
			DayVo vo = new DayVo();
			int day = i+1;
			String ddate = "";
			
			//현재 calendar를 다시 년.월.일 이렇게 형식을 맞추기 위한 작업
			if(day<10) {
				ddate = year_mon+".0"+Integer.toString(day);
			}else {
				ddate = year_mon+"."+Integer.toString(day);
			}				
			// 이 영역이 구체적으로 일정을 가져오는 작업이 필요한 부분
			 String Q_GET_LIST="";
			 String[] args;
		        // Without the all-categories value, inout_info rows are joined to product_info and
		        // kept only where note2 equals the category name.
		        if(cate_name.equals("*전체")) {
		             Q_GET_LIST = "SELECT ttype as ttype,count(*) as cnt FROM inout_info where ddate=? group by ttype order by ttype";
		             args = new String[] {ddate};
		        } else {
		             Q_GET_LIST = "SELECT aa.ttype as ttype,count(*) as cnt FROM inout_info aa,product_info bb where aa.product_id=bb._id and bb.note2=? and aa.ddate=? group by aa.ttype order by aa.ttype";
		             args = new String[] {cate_name, ddate};
		        }		        
			

				// Each day runs its own query, so a month costs up to 31 queries plus getAll's
				// summary. The result has one row per ttype, sorted, holding that day's record
				// count.
				Cursor c = db.rawQuery(Q_GET_LIST, args);
				c.moveToFirst(); 

				ArrayList<ScheduleVo> sList = new ArrayList<ScheduleVo>();
				// On a day with no rows, moveToFirst leaves the cursor after the last row, so the
				// loop is skipped and the day gets an empty list.
				while (!c.isAfterLast()) {
		            String type = c.getString(c.getColumnIndex("ttype"));
		            String cnt = c.getString(c.getColumnIndex("cnt"));

		            ScheduleVo sss =new ScheduleVo();

		            sss.setType(type);
		            sss.setSum(cnt);
		            sList.add(sss);
		            
		            c.moveToNext();				            
		        }
				vo.setScheduleList(sList);

			
			c.close();

			vo.setDay(String.valueOf(day));
			dayList.add(vo);
		} //달력의 전체 요일 데이터를 받아와서 각 날짜마다 배열로 넣어주는 작업

		ArrayList<DayVo> scheduleList = getSchedule();	
		for (DayVo schedule : scheduleList) {	
			int sDay = Integer.parseInt(schedule.getDay());
			for (DayVo vo : dayList) {
				try {

					// Blank leading cells hold "", so parseInt throws and the catch below skips
					// them.
					int day = Integer.parseInt(vo.getDay());
					if (sDay == day){
						vo.setScheduleList(new ArrayList<ScheduleVo>());	
						for(int i = 0; i<schedule.getScheduleList().size(); i++){											
					       		ScheduleVo svv=schedule.getScheduleList().get(i);
					       		ssList.add(svv);
					       		vo.setScheduleList(ssList);
						}
					}
				} catch (NumberFormatException nfe){
					
				}
			}
		}
		currentDate.setText(calendar.get(Calendar.YEAR) + "년 " + (calendar.get(Calendar.MONTH) + 1) + "월");

		adapter = new ScheduleCalendarAdapter();
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 0: 일요일, 6:토요일
				DayVo vo = dayList.get(position);				
				String yyyy = Integer.toString(calendar.get(Calendar.YEAR));
				int mm = calendar.get(Calendar.MONTH) + 1;
				String ddd = vo.getDay();
				String dday = "";
			
				if(ddd != "") {
				
					int dd = Integer.parseInt(ddd);
					// Builds yyyy.MM.dd with each part zero-padded, the same form the daily query
					// uses, e.g. 2024, 3 and 7 give "2024.03.07".
					if((mm<10)&(dd<10)) {
						 dday = yyyy + ".0"+Integer.toString(mm)+".0"+Integer.toString(dd);
					}else if( (mm<10)&(dd>=10)) {
						 dday = yyyy + ".0"+Integer.toString(mm)+"."+Integer.toString(dd);						
					}else if( (mm>=10)&(dd<10)) {
						 dday = yyyy + "."+Integer.toString(mm)+".0"+Integer.toString(dd);						
					}else if( (mm>=10)&(dd>=10)) {
						 dday = yyyy + "."+Integer.toString(mm)+"."+Integer.toString(dd);						
					}	
				
				// 지정된 날짜만 log기록. 
				Intent intent = new Intent(All_InOut_cal.this, All_InOut_cal_list.class);
				// The list screen gets both the category and the exact date, so it can apply the
				// same filter for one day.
				intent.putExtra("cate_name", cate_name);	
				intent.putExtra("ddate", dday);
				startActivity(intent);
				} else {
				 Toast.makeText(All_InOut_cal.this,R.string.day_no, Toast.LENGTH_SHORT).show();
			
				}			
			}
        });
	}

	private ArrayList<DayVo> getSchedule() {

		ArrayList<DayVo> list = new ArrayList<DayVo>();
		
		return list;
	}

	/**
	 * Holds a cell's day label, so a recycled view reuses it instead of rebuilding it.
	 */
	private class ViewHolder  {
		public TextView day;
	}

	public class ScheduleCalendarAdapter extends BaseAdapter implements
			View.OnClickListener {
		private LayoutInflater inflater = null;

		public ScheduleCalendarAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Blanks plus days, so at most 6 + 31 = 37 cells.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder = null;
			DayVo vo = dayList.get(position);
			if (v == null) {
				v = inflater.inflate(R.layout.schedule_layout, parent, false);
				Context context = v.getContext();
				// Each new cell gets a ScalableLayout measured as 100 by 100 in its own units; the
				// day label takes the top 25 units.
				ScalableLayout sl = new ScalableLayout(context, 100, 100);
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				sl.addView(tv, 0, 0, 100, 25); 

				sl.setScale_TextSize(tv, 22);
				LinearLayout main = (LinearLayout) v;
				// The code below reaches this layout as child 1 of the inflated LinearLayout, so
				// schedule_layout's root must already hold exactly one child ahead of it.
				main.addView(sl); //추가 
				holder = new ViewHolder();
				holder.day = tv; //날짜를 붙이는 부분 
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();

			}
			//중요 각글씨의 색상 조절 
			holder.day.setText(vo.getDay());
			holder.day.setTextColor(Color.BLACK);
			if(vo.getDay().equals("")){
				v.setClickable(false);
			}
			// With the Sunday-first layout, positions 6, 13 and so on are Saturdays, and positions
			// 0, 7 and so on are Sundays.
			if(position % 7 == DayOfTheWeek.SAT.ordinal()) {
				holder.day.setTextColor(Color.parseColor("#2E64FE"));
			}else if(position % 7 == DayOfTheWeek.SUN.ordinal()) {
				holder.day.setTextColor(Color.RED);
			}
			// A recycled cell still holds the last day's type rows after its day label.
			ScalableLayout cell = (ScalableLayout)((LinearLayout) v).getChildAt(1);
			// Child 0 is the day label, so removal starts at index 1. On a freshly built cell the
			// count is 1 and nothing is removed.
			cell.removeViews(1, cell.getChildCount() - 1);
			if (vo.getScheduleList() != null) {
				ScalableLayout sl = (ScalableLayout)((LinearLayout) v).getChildAt(1);
				int scheduleCnt = vo.getScheduleList().size();
				// Rows stack in 25-unit bands at 25, 50 and 75. When a fourth entry is reached, a
				// "+N" row is placed at 70 and the loop stops, e.g. five types show three rows and
				// "+2".
				for(int i = 0; i<scheduleCnt; i++){
					ScheduleVo sv = vo.getScheduleList().get(i);
					//set data
					TextView tv = new TextView(v.getContext());
					tv.setGravity(Gravity.CENTER_VERTICAL);
					if(i==3){
						sl.addView(tv, 0, 70, 100, 25); //날짜를 붙이는 부분 
						sl.setScale_TextSize(tv, 20);
						tv.setBackgroundColor(Color.parseColor(PM_COLOR));
						tv.setTextColor(Color.RED);
						tv.setText("+"+String.valueOf(scheduleCnt-3));
						break;
					}
					tv.setTextColor(Color.BLUE);
					tv.setSingleLine();
					sl.addView(tv, 0, i*25+25, 100, 25); //날짜를 붙이는 부분 
					sl.setScale_TextSize(tv, 20);
					tv.setBackgroundColor(Color.parseColor(PM_COLOR));
					// "입고" shows blue on PM_COLOR and "출고" red on BM_COLOR. Any other type keeps
					// the blue on PM_COLOR set just above.
					if(sv.getType().equals("입고")) {
						tv.setTextColor(Color.BLUE);
						tv.setBackgroundColor(Color.parseColor(PM_COLOR));
					}else if(sv.getType().equals("출고")) {
						tv.setTextColor(Color.RED);	
						tv.setBackgroundColor(Color.parseColor(BM_COLOR));
					}
					// E.g. type "입고" with a count of 4 reads "입고 4건".
					tv.setText(sv.getType()+" "+sv.getSum()+"건");
			    }
			}
		
			return v;
		}

		@Override
		public void onClick(View v) {

		}

	}
	
    /**
     * Fills the month totals list with one row per ttype, summing amount and total_price over
     * every ddate that starts with the month prefix, e.g. "2024.03%" matches "2024.03.07".
     */
    private void getAll(String year_mon) {		
		// The field db from onCreate serves every month.
		if(db==null) {
			db = openOrCreateDatabase("inventory.db", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
		}		     
		String Q_GET_LIST2 ="";
		String[] args;
        if(cate_name.equals("*전체")) {
             // ttype is also aliased as _id because SimpleCursorAdapter needs an _id column;
             // grouping by ttype keeps those ids unique.
             Q_GET_LIST2 = "SELECT ttype as _id,ttype as ttype,sum(amount) as amount,sum(total_price) as total_price from inout_info where ddate like ? group by ttype";
             args = new String[] {year_mon+"%"};
        } else {
             Q_GET_LIST2 = "SELECT aa.ttype as _id,aa.ttype as ttype,sum(aa.amount) as amount,sum(aa.total_price) as total_price from inout_info aa,product_info bb where aa.product_id=bb._id and bb.note2=? and aa.ddate like ? group by aa.ttype";
             args = new String[] {cate_name, year_mon+"%"};
        }
				if (mCursor2 != null) mCursor2.close();
				mCursor2  = db.rawQuery(Q_GET_LIST2, args);
				mCursor2.moveToFirst();
				String[] from = new String[] {"ttype","amount","total_price"};
				ListView glayout = (ListView)findViewById(R.id.inout_list_all);
				// Maps ttype, amount and total_price to the row's three TextViews in that order.
				SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(glayout.getContext(),R.layout.inout_list_all,mCursor2,from,new int[] {R.id.ttype,R.id.amount,R.id.total_price});
				
				listAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
					
					// Column indexes follow the query: 0 is _id, 1 ttype, 2 amount and 3
					// total_price. Returning false for any other type or column leaves
					// SimpleCursorAdapter to bind the plain text itself.
					public boolean setViewValue(View view, Cursor cursor,int columnIndex) {
						boolean bol=false;
						String ttype = String.valueOf(cursor.getString(1));

						if(ttype.equals("입고")&&(columnIndex==1)) {
							((TextView)view).setText(String.valueOf(cursor.getString(1)));
							((TextView)view).setTextColor(Color.rgb(0x3B,0x36,0xCF));
							bol=true;
						}else if(ttype.equals("입고")&&(columnIndex==2)) {
							((TextView)view).setText(String.valueOf(cursor.getString(2)));
							((TextView)view).setTextColor(Color.rgb(0x3B,0x36,0xCF));
							bol=true;
						}else if(ttype.equals("입고")&&(columnIndex==3)) {
							TextView total_price = ((TextView)view);
							// total_price is read as a double so df can group it, e.g. 1500000
							// shows as "1,500,000".
							double d_total_price = cursor.getDouble(3);
							total_price.setText(df.format(d_total_price));
							total_price.setTextColor(Color.rgb(0x3B,0x36,0xCF));
							bol=true;
						}else if(ttype.equals("출고")&&(columnIndex==1)) {
							((TextView)view).setText(String.valueOf(cursor.getString(1)));
							((TextView)view).setTextColor(Color.rgb(0xFF,0x71,0x71));
							bol=true;
						}else if(ttype.equals("출고")&&(columnIndex==2)) {
							((TextView)view).setText(String.valueOf(cursor.getString(2)));
							((TextView)view).setTextColor(Color.rgb(0xFF,0x71,0x71));
							bol=true;
						}else if(ttype.equals("출고")&&(columnIndex==3)) {
							TextView total_price = ((TextView)view);
							double d_total_price = cursor.getDouble(3);
							total_price.setText(df.format(d_total_price));
							total_price.setTextColor(Color.rgb(0xFF,0x71,0x71));
							bol=true;
						}

						return bol;
					}
				});
				glayout.setAdapter(listAdapter);
			
	}

}

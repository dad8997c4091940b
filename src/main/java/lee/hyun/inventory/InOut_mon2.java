/*
 * Shows one product's stock movements as a month calendar grid. onCreate reads the product id and
 * a year-month string from the launching intent, loads the product name and model from
 * product_info, and points a shared Calendar at the first day of that month. currentAdapter then
 * moves that Calendar by a month offset and rebuilds everything from inout_info: each day cell
 * lists that day's summed amounts per transaction type, and four labels show the month's and the
 * year's inbound and outbound totals. Tapping a day opens InOut_list2 for that date and product.
 * The database handle is opened in onCreate, shared by every query and closed in onDestroy.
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

public class InOut_mon2 extends Activity implements View.OnClickListener {
	
	public  Activity context;
	private TextView currentDate;
	private GridView gridView;
	private Calendar calendar;
	private ScheduleCalendarAdapter adapter;
	private ArrayList<DayVo> dayList;
	TextView textinsum;
	TextView textoutsum;
	
	TextView textinTotalsum;
	TextView textoutTotalsum;
	
	TextView textName=null;
	TextView textModel=null;
	
	/**
	 * Cell backgrounds: PM_COLOR sits behind inbound rows and any other type, and BM_COLOR behind
	 * outbound rows.
	 */
	private final String PM_COLOR = "#C4FDFF";
	private final String BM_COLOR = "#ffe4e1";
	SQLiteDatabase db = null;
	
	DecimalFormat df =null;
	
	/**
	 * Parsed from the "product_id" intent extra, concatenated into every query and passed on to
	 * InOut_list2.
	 */
	int product_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.in_out_calendar);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// Sizes the window to 90% of screen width and 80% of height, e.g. a 1080x1920 pixel screen
		// gives 972x1536.
		getWindow().setLayout((int) (width * 0.9), (int) (height * 0.8));
		// Groups thousands and drops decimals, so 12345.0 becomes "12,345"; used only for the four
		// total labels.
		df = new DecimalFormat("#,##0");
		 textinsum = (TextView)findViewById(R.id.inSum);
		 textoutsum = (TextView)findViewById(R.id.outSum);
		 
		 textinTotalsum = (TextView)findViewById(R.id.inTotalSum);
		 textoutTotalsum = (TextView)findViewById(R.id.outTotalSum);
		 
		 textName = (TextView)findViewById(R.id.textName);
		 textModel = (TextView)findViewById(R.id.textModel);
		
		currentDate = (TextView)findViewById(R.id.sCal_dateTextView);
		calendar = Calendar.getInstance();
		gridView = (GridView) findViewById(R.id.sCal_calGrid);
		final Button preMButton = (Button) findViewById(R.id.sCal_preMButton);
		final Button nextMButton = (Button) findViewById(R.id.sCal_nextMButton);

		preMButton.setOnClickListener(this);
		nextMButton.setOnClickListener(this);
		// 초기화
		
		
		
		Intent intent = getIntent();
		String idd = intent.getStringExtra("product_id");
		
		// The caller must send a decimal integer string; a missing or non-numeric extra makes
		// parseInt throw.
		product_id = Integer.parseInt(idd);
		String year_mon = intent.getStringExtra("year_mon");
		
		// year_mon must hold the year in its first four characters and the month number from index
		// 5 on, so "yyyy.07" gives month 7, stored as 6 because Calendar months count from 0.
		int ccYear = Integer.parseInt(year_mon.substring(0 , 4));
		int ccMonth = Integer.parseInt(year_mon.substring(5))-1;
		
		// Day 1 is fixed here, and the month steps in currentAdapter keep it, so DAY_OF_WEEK read
		// there is always the weekday of the month's first day.
		calendar.set(ccYear, ccMonth, 1);
		
		if(db == null ) {
			db = openOrCreateDatabase("inventory.db" ,   SQLiteDatabase.CREATE_IF_NECESSARY , null); 
		}
		String Q_GET_NAME = "SELECT * from product_info where _id = " + product_id ;
		Cursor c = db.rawQuery(Q_GET_NAME, null);
		if(c.getCount() > 0 ) {
			c.moveToFirst();
			int product_name_idx = c.getColumnIndex("product_name");
			String product_name =c.getString(product_name_idx); 
			
			int model_idx = c.getColumnIndex("model");
			String model =c.getString(model_idx); 
			
			textName.setText(product_name);
			// An empty model shows nothing; any other model is shown in parentheses after the
			// name.
			if(model.equals("")) {
				textModel.setText("");
			}
			else {
				textModel.setText("("+model+")");
			}
			
		}
		c.close();
		// 현재 달로 gridView 설정
		this.currentAdapter(0);
	}

	/**
	 * 버튼 클릭 이벤트
	 */
	public void onClick(View v) {
		// 다음 달 / 이전 달
		switch (v.getId()) {
		// Each press shifts the shared calendar by one month and rebuilds the grid and all totals.
		case R.id.sCal_nextMButton:
			this.currentAdapter(1);
			break;
		case R.id.sCal_preMButton:
			this.currentAdapter(-1);
			break;
		}
	}
	
	
	/**
	 * Runs right after onCreate as well, so the first display is built twice; with offset 0 the
	 * month stays put, and returning from InOut_list2 shows freshly queried sums.
	 */
	protected void onResume() {
		super.onResume();
		this.currentAdapter(0);	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle that every query uses, so no query may run after this.
		db.close();
	}
	
	
	/**
	 * 현재 달, 그 다음 달, 그전 달로 GridView를 보여준다.
	 * 
	 * @param m_value(0:현재 1: 다음달 -1:전달)
	 */
	public void currentAdapter(int m_value) {
		// dayList 생성
		dayList = new ArrayList<DayVo>();
		// 달력 설정
		calendar.add(Calendar.MONTH, m_value);
		String yyyy = String.valueOf(calendar.get(Calendar.YEAR));
		int mm = calendar.get(Calendar.MONTH) + 1;
		// Calendar counts SUNDAY as 1 and SATURDAY as 7, so dayNum-1 blank cells put day 1 under
		// its weekday column; a month starting on a Wednesday (4) gets three blanks.
		int dayNum = calendar.get(Calendar.DAY_OF_WEEK);
		ArrayList<ScheduleVo> ssList = new ArrayList<ScheduleVo>();
		for (int i = 1; i < dayNum; i++) {
			DayVo vo = new DayVo();
			vo.setDay("");
			dayList.add(vo);
		}
		
		// One cell per real day, from 1 up to the month's length of 28 to 31.
		for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
			DayVo vo = new DayVo();
			int  day = i+1;
			String ddate = null;
			// Builds the zero-padded "yyyy.MM.dd" key compared against inout_info.ddate: month 3
			// and day 5 give the year plus ".03.05", and month 11 and day 20 give the year plus
			// ".11.20".
			if ((day<10) & (mm<10)){
				ddate = yyyy + ".0" + Integer.toString(mm) + ".0"+  Integer.toString(day);
			}
			else if ((day>=10) & (mm<10)){
				ddate = yyyy +".0" + Integer.toString(mm)+ "." +  Integer.toString(day);
			}
			else if ((day<10) & (mm>=10)){
				ddate = yyyy +"." + Integer.toString(mm)+ ".0" +  Integer.toString(day);
			}
			else if ((day>=10) & (mm>=10)){
				ddate = yyyy + "."+ Integer.toString(mm)+ "." +  Integer.toString(day);
			}
			
				
		//일별 입출고 합계 검색
		String Q_GET_LIST = "SELECT ttype as ttype,sum(amount) as sum FROM inout_info "
				 + "where product_id="+ product_id + " and ddate=" + "'" + ddate + "' " +"group by ttype order by ttype" ;
		// Returns one row per transaction type, sorted by type, each holding that day's summed
		// amount; a day without records returns no rows.
		Cursor c = db.rawQuery(Q_GET_LIST, null);
		c.moveToFirst();		
			
				                     
				ArrayList<ScheduleVo> sList = new ArrayList<ScheduleVo>();
				// A day with no rows still gets an empty, non-null list, so getView clears the
				// cell and draws no sum rows.
				while (!(c.isAfterLast())) {
					  String type = c.getString(c.getColumnIndex("ttype"));
					  int s_iin =c.getInt(c.getColumnIndex("sum"));
					  // The "%, d" pattern adds grouping and a leading space for non-negative
					  // values, so 1234 becomes " 1,234".
					  String sum = String.format("%, d" ,  s_iin);
					ScheduleVo sss = new ScheduleVo();
					sss.setType(type);
					sss.setSum(sum);
					sList.add(sss);
					c.moveToNext();
				}
				vo.setScheduleList(sList);
				
				c.close();
			
			// Real days carry their number as text while padding cells carry "", which the click
			// handler and getView both test.
			vo.setDay(String.valueOf(i + 1));
			dayList.add(vo);
			}

		ArrayList<DayVo> scheduleList = getSchedule();
		for (DayVo schedule : scheduleList) {
			int sDay = Integer.parseInt(schedule.getDay());
			for (DayVo vo : dayList) {
				try {
					int day = Integer.parseInt(vo.getDay());
					if (sDay == day) {
						vo.setScheduleList(new ArrayList<ScheduleVo>());
						for (int i = 0; i < schedule.getScheduleList().size(); i++) {
							ScheduleVo svv = schedule.getScheduleList().get(i);
							ssList.add(svv);
							vo.setScheduleList(ssList);
						}
					}
				} catch (NumberFormatException e) {
					// do nothing
				}
			}
		}
		// gridView 현재 날짜를 변경
		currentDate.setText(calendar.get(Calendar.YEAR) + "년 " + (calendar.get(Calendar.MONTH) + 1) + "월");
		// 그리드 어댑터를 dayList 설정
		adapter = new ScheduleCalendarAdapter();
		gridView.setAdapter(adapter);
		// The listener reads the calendar at tap time, so it always builds dates for the month
		// currently shown.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DayVo vo = dayList.get(position);
				String yyyy = Integer.toString(calendar.get(Calendar.YEAR));
				int mm = calendar.get(Calendar.MONTH) + 1;
				String ddd= vo.getDay();
				if (ddd!="")
				{
					
					int dd = Integer.parseInt(ddd);
					String dday ="";
					
					// Same zero-padded key as the daily query: tapping day 9 in month 12 sends the
					// year plus ".12.09".
					if ((dd<10) & (mm<10)){
						dday = yyyy + ".0" + Integer.toString(mm) + ".0"+  Integer.toString(dd);
					} 
					else if ((dd>=10) & (mm<10)){
						dday = yyyy +".0" + Integer.toString(mm)+ "." +  Integer.toString(dd);
					}
					else if ((dd<10) & (mm>=10)){
						dday = yyyy +"." + Integer.toString(mm)+ ".0" +  Integer.toString(dd);
					}
					else if ((dd>=10) & (mm>=10)){
						dday = yyyy + "."+ Integer.toString(mm)+ "." +  Integer.toString(dd);
					}
					
				    Intent intent = new Intent(InOut_mon2.this, InOut_list2.class);
					intent.putExtra("ddate", dday);
					intent.putExtra("idd", Long.toString(product_id));
					startActivity(intent);
					
				} else {
					
					  // Padding cells have no date, so tapping one only shows a short toast.
					  Toast.makeText(InOut_mon2.this, R.string.day_no, Toast.LENGTH_SHORT).show();
					
				}
			
				
			}
		});
		// 총
				String ddmon="";
				// Builds the "yyyy.MM" prefix; LIKE with a trailing % matches every day of the
				// shown month, while the yearly queries match on the four-digit year alone.
				if (mm<10){
					ddmon = yyyy + ".0" + Integer.toString(mm);
				}
				else{
					ddmon = yyyy + "." + Integer.toString(mm);
				}
				

				

				String in_Query="select sum(amount) as iin from inout_info WHERE ttype='입고' and product_id="+ product_id + " and ddate like " + "'"+ddmon + "%'";
				String out_Query="select sum(amount) as out from inout_info WHERE ttype='출고' and product_id="+ product_id + " and ddate like " + "'"+ddmon + "%'";
				 
				String insum_Query="select sum(amount) as intotalsum from inout_info "
						 + "WHERE ttype='입고'" + " and product_id="+ product_id + " and ddate like " + "'"+ yyyy + "%'";

				String outsum_Query="select sum(amount) as outtotalsum from inout_info "
						 + "WHERE ttype='출고'" + " and product_id="+ product_id + " and ddate like " + "'"+ yyyy + "%'";
				 
				 
				 // Each aggregate query returns a single row, so moveToNext lands on it; the value
				 // is formatted with df into its label.
				 Cursor in_c = db.rawQuery(in_Query, null);
				 if (in_c.moveToNext()) {
					 int iin_idx = in_c.getColumnIndex("iin");
					 double d_inn = in_c.getDouble(iin_idx);
					 String iin = df.format(d_inn);
					 textinsum.setText(iin);
				 }
				 	in_c.close();
				 	
				 	
				 Cursor out_c = db.rawQuery(out_Query, null);
				 if (out_c.moveToNext()) {
					 int out_idx = out_c.getColumnIndex("out");
					 double d_out = out_c.getDouble(out_idx);
					 String out = df.format(d_out);
					 textoutsum.setText(out);
				 }
				 	out_c.close();
				 
				 // The yearly totals cover only the calendar year of the shown month.
				 Cursor ccc = db.rawQuery(insum_Query, null);
				 if (ccc.moveToNext()) {
					 int intotalsum_idx = ccc.getColumnIndex("intotalsum");
					 double d_intotalsum = ccc.getDouble(intotalsum_idx);
					 String inTotalsum = df.format(d_intotalsum);
					 textinTotalsum.setText(inTotalsum);
				 }
				 	ccc.close();
				 	
				 	
				 	 Cursor cccc = db.rawQuery(outsum_Query, null);
					 if (cccc.moveToNext()) {
						 int outtotalsum_idx = cccc.getColumnIndex("outtotalsum");
						 double d_outtotalsum = cccc.getDouble(outtotalsum_idx);
						 String outTotalsum = df.format(d_outtotalsum);
						 textoutTotalsum.setText(outTotalsum);
					 }
					cccc.close();
				 	
	}

	/**
	 * 날짜 GridView 어댑터 클래스
	 * 
	 */
	public class ScheduleCalendarAdapter extends BaseAdapter implements View.OnClickListener  {
		private LayoutInflater inflater;
		private class ViewHolder {
			public TextView day;

		}
		// 생성자
		public ScheduleCalendarAdapter() {
			super();
			// getSystemService comes from the enclosing Activity.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public int getCount() {
			// The count includes the leading blank cells, so grid positions map straight onto
			// dayList indices.
			return dayList.size();
		}
		public Object getItem(int i) {
			return dayList.get(i);
		}
		public long getItemId(int i) {
			return i;
		}
		public void onClick(View arg0) {
			
			
		}
		/**
		 * Each cell is the inflated schedule_layout with one 100x100-unit ScalableLayout appended
		 * as its second child; that layout's first child is the day label in the top 30 units, and
		 * the day's sum rows go below it.
		 */
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			View v = convertView;
			ViewHolder holder;
			DayVo vo = dayList.get(position);

			if (convertView == null) {
				v = inflater.inflate(R.layout.schedule_layout, viewGroup, false);
				Context ctx = v.getContext();
				ScalableLayout scalableLayout = new ScalableLayout(ctx, 100, 100);
				TextView dayTv = new TextView(ctx);
				dayTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				scalableLayout.addView(dayTv, 0, 0, 100, 30);
				scalableLayout.setScale_TextSize(dayTv, 22);
				((LinearLayout) v).addView(scalableLayout);
				holder = new ViewHolder();
				holder.day = dayTv;
				// The holder keeps the day label so recycled cells skip building it again.
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			holder.day.setText(vo.getDay());
			holder.day.setTextColor(Color.BLACK);
			if (vo.getDay().equals("")) v.setClickable(false);
			// 토요일의 경우
			if (position % 7 == DayOfTheWeek.SAT.ordinal()) {
				holder.day.setTextColor(Color.parseColor("#2E64FE"));
				
			}
			// 일요일 경우
			else if (position % 7 == DayOfTheWeek.SUN.ordinal()) {
				holder.day.setTextColor(Color.RED);
			}
		
		// A recycled cell still holds the last day's sums after its day label.
		ScalableLayout cell = (ScalableLayout) ((LinearLayout) v).getChildAt(1);
		// Index 0 is the day label, so only the old sum rows are dropped; on a new cell the count
		// is 1 and nothing is removed.
		cell.removeViews(1, cell.getChildCount() - 1);
		if (vo.getScheduleList() != null) {
			ScalableLayout scalableLayout = (ScalableLayout) ((LinearLayout) v).getChildAt(1);
			int scheduleCnt = vo.getScheduleList().size();
			
			
			// Rows stack 30 units apart from 30 down, so the first two sums sit at 30 and 60.
			for (int i = 0; i < scheduleCnt; i++) {
				ScheduleVo sv = vo.getScheduleList().get(i);
				TextView scheduleTv = new TextView(v.getContext());
				scheduleTv.setGravity(Gravity.CENTER_VERTICAL);
				// A third type has no room; a TOTAL row at 90 shows the number of types instead,
				// and the method returns without drawing any further rows.
				if (i==2) {
					scalableLayout.addView(scheduleTv, 0, 90, 100, 30);
					scalableLayout.setScale_TextSize(scheduleTv, 22);
					scheduleTv.setBackgroundColor(Color.parseColor(PM_COLOR));
					scheduleTv.setTextColor(Color.RED);
					scheduleTv.setText("TOTAL" + " : " + String.valueOf(scheduleCnt));
					return v;
				
				}
				
				scheduleTv.setTextColor(Color.BLUE);
				scheduleTv.setSingleLine();
				scalableLayout.addView(scheduleTv, 0, i * 30 +30, 100, 30);
				scalableLayout.setScale_TextSize(scheduleTv, 22);
				scheduleTv.setBackgroundColor(Color.parseColor(PM_COLOR));
				// Inbound '입고' rows turn blue on PM_COLOR and outbound '출고' rows red on BM_COLOR;
				// any other type stays blue on PM_COLOR.
				if (sv.getType().equals("입고"))
				{
					scheduleTv.setTextColor(Color.BLUE);
					scheduleTv.setBackgroundColor(Color.parseColor(PM_COLOR));
				}
				else if (sv.getType().equals("출고"))
				{
					scheduleTv.setTextColor(Color.RED);
					scheduleTv.setBackgroundColor(Color.parseColor(BM_COLOR));
				}
				scheduleTv.setText(sv.getSum());
			}
			return v;
		} else {
			return v;
		}
		}
	}

	private ArrayList<DayVo> getSchedule() {
		
		ArrayList<DayVo> list = new ArrayList<DayVo>();
		
		return list;
	}
	
	/**
	 * Ordinals run from SUN at 0 to SAT at 6, matching the seven grid columns.
	 */
	private enum DayOfTheWeek {
		SUN, MON, TUE, WED, THU, FRI, SAT
	}
	
}

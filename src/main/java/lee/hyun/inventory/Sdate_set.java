/*
 * Runs as a window 80% wide and 40% tall that shows the date stored in row _id 1 of day_info in
 * inventory.db, lets the user pick another from a month calendar dialog, and writes it back only
 * when Save is pressed. DialogSelectDate opens the dialog at the current month, and its previous
 * and next buttons shift the shared year and mon fields before calling fillDate1, which rebuilds
 * the grid's day list. Tapping a day writes a zero-padded year.month.day string into textDate, and
 * Cancel closes without touching the database.
 */
package lee.hyun.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

public class Sdate_set extends Activity {

	TextView textDate = null;
	Button btnSave = null;
	Button btnCancel = null;
	Button btnChoiceDate = null;
	Dialog dlg1;
	TextView today1;
	GridView grid1;
	ArrayAdapter<String> adapter1;
	ArrayList<String> mItems1;
	int yyear;
	int mmon;
	int year;
	int mon;

	@SuppressLint("DefaultLocale")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdate_set);

		DisplayMetrics dm = new DisplayMetrics();                  // 화면의 사이즈를 구하기
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;                      // 화면의 폭을 구하기
		int height = dm.heightPixels;                    // 화면의 높이를 구하기

		// On a 1080 by 1920 screen this gives an 864 by 768 window.
		this.getWindow().setLayout((int) (width*0.8), (int) (height*0.4));  // 넓이를 80%, 높이를 40%로 설정

		textDate = (TextView) findViewById(R.id.textDate);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnChoiceDate = (Button) findViewById(R.id.choiceDateBtn);

		SQLiteDatabase db = null;
		if(db==null)
		{	db=openOrCreateDatabase("inventory.db"
					,SQLiteDatabase.CREATE_IF_NECESSARY,null);
		}

		String Q_GET_SDATE = "SELECT * from day_info WHERE _id =1";
		Cursor mCursor99 = db.rawQuery(Q_GET_SDATE, null);
		String ddd = null;
		// If row _id 1 is missing, ddd stays null.
		if (mCursor99.moveToNext())
		{
			ddd=mCursor99.getString(mCursor99.getColumnIndex("ddate"));
		}

		mCursor99.close();
		// The connection is closed right after the read, so the Save handler opens its own.
		db.close();
		textDate.setText(ddd);
		btnSave.setOnClickListener(new View.OnClickListener() { // 확인 버튼
			public void onClick(View v) {
				// 데이터베이스 열기
				SQLiteDatabase db = null;
				if (db == null) {
					db = openOrCreateDatabase("inventory.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
				// 텍스트 문자열 읽기
				String ddate = textDate.getText().toString();
				// 날짜를 데이터베이스에 저장
				String query = "UPDATE day_info SET ddate = ? WHERE _id =1";
				// A bound parameter carries the text; when no row has _id 1, the UPDATE changes
				// nothing and the date is not stored.
				db.execSQL(query, new Object[] { ddate });
				if ( db != null ) {
					db.close();
				}
				finish();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() { // 취소버튼
			public void onClick(View v) {
				finish();
			}
		});


		btnChoiceDate.setOnClickListener(new Button.OnClickListener() {  //날짜 선택 버튼
			public void onClick(View arg0) { DialogSelectDate();	
			} });
	}


	/**
	 * Each call builds a new dialog and list and starts again at the current month.
	 */
	public void DialogSelectDate()
	{
		dlg1 = new Dialog(this);
		dlg1.setContentView(R.layout.diary_cal_main2);   // 사용자가 정의한 다이얼로그 레이아웃 배치
		dlg1.setTitle("날짜 선택");
		dlg1.show();
		today1 = (TextView) dlg1.findViewById(R.id.today);
		mItems1 = new ArrayList<String>();
		adapter1 = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, mItems1);
		grid1 = (GridView) dlg1.findViewById(R.id.grid1);
		grid1.setAdapter(adapter1);
		Date today = new Date();
		// Date counts years from 1900 and months from 0, so these adjustments give the calendar
		// year and a month from 1 to 12.
		year = today.getYear() + 1900;
		mon = today.getMonth() + 1;
		fillDate1(year, mon);
		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Going back from month 1 gives 0, which wraps to month 12 of the previous year.
				mon--;
				if (mon <= 0) {
					year--;
					mon = 12;
				}
				fillDate1(year, mon);
			}
		});
		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mon++;
				if (mon > 12) {
					mon = 1;
					year++;
				}
				fillDate1(year, mon);
			}
		});

	}

	/**
	 * Fills mItems1 with blank cells for the weekdays before the 1st, then the day numbers, and
	 * records the shown month for the click handler.
	 */
	public void fillDate1(int year, int mon) {
		mItems1.clear();
		today1.setText(year + "년 " + mon + "월");
		Date current = new Date(year - 1900, mon - 1, 1);
		// getDay returns the weekday of the 1st, with 0 for Sunday; if it is a Wednesday, three
		// blank cells come first.
		int day = current.getDay();
		for (int n = 0; n < day; n++)
			mItems1.add("");
		// 32일로 설정해 다음 달로 넘어간 날수로 이번 달의 마지막 날을 구하기
		current.setDate(32);
		// For a 28-day February, day 32 rolls over to March 4, so last is 32 - 4 = 28; for a
		// 31-day month it rolls to the 1st and last is 31.
		int last = 32 - current.getDate();
		for (int n = 1; n <= last; n++)
			mItems1.add(n + "");
		adapter1.notifyDataSetChanged();
		// The listener below reads these fields, so taps use the month shown.
		yyear=year;
		mmon=mon;
		grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String sdd =mItems1.get(position);
				// Blank padding cells only raise a toast and leave the dialog open.
				if(sdd=="")
				{
					Toast.makeText(Sdate_set.this,R.string.day_no, Toast.LENGTH_SHORT).show();
				}
				else
				{
					int sday = Integer.parseInt(sdd);			
					// Month and day below 10 get a leading zero, so month 3 and day 7 give
					// ".03.07" after the year.
					if (sday<10& mmon<10)
					{
						textDate.setText(Integer.toString(yyear)+".0"+Integer.toString(mmon)+".0"+Integer.toString(sday));
					}
					else if (sday>=10& mmon<10)
					{
						textDate.setText(Integer.toString(yyear)+".0"+Integer.toString(mmon)+"."+Integer.toString(sday));
					}
					else if (sday<10& mmon>=10)
					{
						textDate.setText(Integer.toString(yyear)+"."+Integer.toString(mmon)+".0"+Integer.toString(sday));
					}
					else if (sday>=10& mmon>=10)
					{
						textDate.setText(Integer.toString(yyear)+"."+Integer.toString(mmon)+"."+Integer.toString(sday));
					}
					// The dialog closes only when a real day is chosen.
					dlg1.dismiss();
				}

			}
		});

	}


}

/*
 * Records an outgoing ("출고") stock movement for one product in a resized window. onCreate reads a
 * product id and a starting date from the launching intent. getInventory then loads the product's
 * name, model, price and current stock from product_info into the views and old_inventory. The
 * save handler inserts a row into inout_info and writes old_inventory minus the entered amount
 * back to product_info. The date can be replaced through a calendar dialog: DialogSelectDate
 * builds it, setCalendar redraws each month, and its day cells call myClickEvent.
 */
package lee.hyun.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class Out_create2 extends Activity {
	/**
	 * Each saved movement becomes one row here, while the stock count itself lives in product_info
	 * and is changed by a raw UPDATE.
	 */
	private static final String TABLE = "inout_info";
	/**
	 * Parsed from the "id" extra and used in the SELECT, in the inserted row and in the WHERE of
	 * the UPDATE.
	 */
	private int product_id = 0;
	Button btnSave = null;
	Button btnCancel = null;
	Button btnChoiceDate = null;
	Button choiceAmount = null;
	TextView textDate = null;
	TextView textName = null;
	TextView textModel = null;
	EditText editPrice = null;
	EditText editAmount = null;
	EditText editNote = null;

	/**
	 * Stock read once by getInventory; save writes old_inventory minus amount, e.g. 12 - 5 = 7,
	 * and it stays 0 when no product row matches.
	 */
	int old_inventory = 0;

	@SuppressLint("DefaultLocale") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.out_create);
		int screen_width = getResources().getDisplayMetrics().widthPixels;
		int screen_height = getResources().getDisplayMetrics().heightPixels;
		// Aims for 90% width and 60% height, e.g. a 1080x1920 screen gives 972x1152; Math.max
		// keeps a larger explicit size, and the negative MATCH_PARENT/WRAP_CONTENT constants lose
		// to the computed size.
		int new_window_width = screen_width*90/100;
		int new_window_height = screen_height*60/100;

		ViewGroup.LayoutParams layout = getWindow().getAttributes();
		layout.width = Math.max(layout.width, new_window_width);
		layout.height = Math.max(layout.height, new_window_height);
		getWindow().setAttributes((WindowManager.LayoutParams) layout);
		
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnChoiceDate = (Button) findViewById(R.id.choiceDateBtn);
		choiceAmount = (Button) findViewById(R.id.choiceAmount);

		textDate = (TextView) findViewById(R.id.textDate);
		textName = (TextView) findViewById(R.id.textName);
		textModel = (TextView) findViewById(R.id.textModel);
		editPrice = (EditText) findViewById(R.id.editPrice);
		editAmount = (EditText) findViewById(R.id.editAmount);
		editNote = (EditText) findViewById(R.id.editNote);

		// Must exist before the amount picker runs, since its handler clears and refills this
		// list.
		data2 = new ArrayList<String>();

		Intent intent = getIntent();
		String ddate = intent.getStringExtra("ddate");
        // The "id" extra must be present and numeric for parseInt; "ddate" is shown as given until
        // a calendar day is picked.
        Bundle bundle = getIntent().getExtras();
        String id = bundle.getString("id");
        product_id = Integer.parseInt(id);

		textDate.setText(ddate);

		// Runs only after views are bound and product_id is set, because it fills textName,
		// textModel, editPrice and old_inventory.
		getInventory();

		choiceAmount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Cleared first so reopening the picker does not append a second run; the loop
				// yields the strings "1" to "30".
				data2.clear();
				for (int mm = 1; mm < 31; mm++) {
					String dd = Integer.toString(mm);
					data2.add(dd);
				}
				final String items[] = data2.toArray(new String[data2.size()]);
				AlertDialog.Builder ab = new AlertDialog.Builder(Out_create2.this);
				ab.setCancelable(true);
				ab.setTitle("선택");
				ab.setItems(items,new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int whichButton){
						// Choosing an item overwrites whatever was typed into the amount field.
						editAmount.setText(items[whichButton]);
				    	dialog.cancel();
				    }
			    });
				ab.show();
			}
		});
		
		btnSave.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
	           SQLiteDatabase db = null;
	           if (db == null) {
		           // Every handler opens and closes its own connection rather than sharing one.
		           db = openOrCreateDatabase("inventory.db", 0x10000000, null);
	           }
	           String ddate = textDate.getText().toString();
               String ppp = editPrice.getText().toString();
               String mmm = editAmount.getText().toString();
               
               int price = 0;
         	   // An empty field counts as 0, so an empty amount lands in the warning branch below.
         	   if (ppp == null || ppp.equals("")) {price = 0;}
         	   else {price= Integer.parseInt(ppp);}
          	   int amount = 0;
         	   if (mmm == null || mmm.equals("")) {amount = 0;}
         	   else {amount= Integer.parseInt(mmm);}
               
               // Stored alongside the row, e.g. price 1500 and amount 4 give 6000.
               int total_price = price * amount;
               
               String ttype = "출고";
               String note1 = editNote.getText().toString();
               
               // Warns when stock would go negative or the amount is not positive, e.g. old 3 and
               // amount 5 give -2.
               int new_inventory = old_inventory - amount;
	           if (new_inventory < 0 || amount <= 0) {
	       		   AlertDialog.Builder builder = new AlertDialog.Builder(Out_create2.this);
		       	   builder.setMessage("재고량 초과입니다.그래도 등록하시겠습니까?");
		           // The positive button, labelled cancel, only dismisses; the negative button,
		           // labelled confirm, saves anyway.
		           builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
	           		   dialog.cancel();
		                    }
		               });
		           builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
				           // Fields are re-read at confirmation time because the outer connection
				           // is already closed and the user may have edited the form meanwhile.
				           SQLiteDatabase db = null;
				           if (db == null) {
					           db = openOrCreateDatabase("inventory.db", 0x10000000, null);
				           }
				           String ddate = textDate.getText().toString();
			               String ppp = editPrice.getText().toString();
			               String mmm = editAmount.getText().toString();
			               
			               int price = 0;
			         	   if (ppp == null || ppp.equals("")) {price = 0;}
			         	   else {price= Integer.parseInt(ppp);}
			          	   int amount = 0;
			         	   if (mmm == null || mmm.equals("")) {amount = 0;}
			         	   else {amount= Integer.parseInt(mmm);}
			               
			               int total_price = price * amount;
			               
			               String ttype = "출고";
			               String note1 = editNote.getText().toString();
			               
			               int new_inventory = old_inventory - amount;
				           
			               ContentValues  values = new ContentValues ();
			               values.put("ddate", ddate);
			               values.put("ttype", ttype);
			               values.put("product_id", product_id);
			               values.put("amount", amount);
			               values.put("price", price);
			               values.put("total_price", total_price);
			               values.put("note1",note1);
			      
			               // A failed insert (-1) is only logged; the inventory UPDATE still runs
			               // afterwards.
			               if (db.insert(TABLE, null, values) == -1) {
			                   Log.e(getLocalClassName(), "db insert - error occurred");
			               }
	 
				           // Writes an absolute value computed from the stock loaded at start, so
				           // on this path the stored inventory can become negative.
				           String query2 = "UPDATE product_info SET inventory = " + 
					      		   new_inventory + " WHERE _id = " + product_id;
			               db.execSQL(query2);
			               
			               if (db != null) {
						        db.close();
									        
			               }
			               finish();
		               }
		           });
		           // The outer connection is closed before the dialog appears; the confirm handler
		           // opens its own.
		           db.close();
		           builder.show();
		           }
		           else {
		        	   // Normal path: the same insert and update run at once, without a prompt.
		        	   ContentValues  values = new ContentValues ();
		               values.put("ddate", ddate);
		               values.put("ttype", ttype);
		               values.put("product_id", product_id);
		               values.put("amount", amount);
		               values.put("price", price);
		               values.put("total_price", total_price);
		               values.put("note1",note1);
		      
		               if (db.insert(TABLE, null, values) == -1) {
		                   Log.e(getLocalClassName(), "db insert - error occurred");
		               }
 
			           String query2 = "UPDATE product_info SET inventory = " + 
				      		   new_inventory + " WHERE _id = " + product_id;
		               db.execSQL(query2);
		               
		               if (db != null) {
					        db.close();
								        
		               }
		               finish();
		           }
			}
        });

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		btnChoiceDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				DialogSelectDate();
			}
		});

	}
	
	/**
	 * Builds a 6x7 grid of TextViews inside a Dialog, keeps them in list in row-major order, draws
	 * the current month and wires previous/next buttons that roll the month with a year carry; it
	 * must run before setCalendar, which relies on today and list.
	 */
	private void DialogSelectDate(){
		dlg1 = new Dialog(Out_create2.this);
	    dlg1.setContentView(R.layout.diary_cal);
	    dlg1.setTitle("선택");
	    dlg1.show();

	 // 오늘의 년과 월을 가져온다.
		Calendar calendar = Calendar.getInstance();
		iYear = calendar.get(Calendar.YEAR);
		iMonth = calendar.get(Calendar.MONTH);

		today = (TextView) dlg1.findViewById(R.id.today);

		// TextView를 관리할 ArrayList를 생성
		list = new ArrayList<TextView>();

		// 테이블에 날짜를 표시하기로 한다.
		TableLayout table = (TableLayout) dlg1.findViewById(R.id.table);


		// 42 cells cover any month: a 31-day month starting on Saturday fills indices 6 to 36.
		for (int i = 0; i < 6; i++) { // 6주 동안 표시
			// 테이블에 한 행을 추가
			TableRow tr = new TableRow(this);

			// 한 행에 일주일 날짜를 표시
			for (int j = 0; j < 7; j++) {
				TextView tv = new TextView(this);
				// Column 0 is Sunday and column 6 Saturday, because setCalendar offsets day 1 by
				// DAY_OF_WEEK - 1 with Sunday as 1.
				if (j == 0) {
					tv.setTextColor(Color.RED);
				} else if (j == 6) {
					tv.setTextColor(Color.BLUE);
				} else {
					tv.setTextColor(Color.BLACK);
				}
				tv.setGravity(Gravity.CENTER_HORIZONTAL);

				tr.addView(tv);
				list.add(tv);
			}
			table.addView(tr);
		}

		table.setStretchAllColumns(true);
		// 테이블 속에 있는 칼럼들을 현재 너비에 맞춰 자동으로 늘어나게 하기 위함

		table = (TableLayout) dlg1.findViewById(R.id.week);

		// The weekday header table is only stretched, not filled here.
		table.setStretchAllColumns(true);

		setCalendar(iYear, iMonth);

		// 버튼을 클릭하면 오늘의 월에서 하나를 뺀다
		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Months are 0-based, so January minus one becomes 11 of the prior year.
				iMonth--;
				// 1월에서 1을 뺀경우 전년도 12월이 되도록 한다.
				if (iMonth < 0) {
					iYear--;
					iMonth = 11;

				}
				// 출력한다.
				setCalendar(iYear, iMonth);

			}
		});

		// 버튼을 클릭하면 오늘의 월에서 하나를 더한다.
		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// December (11) plus one becomes 0 of the next year.
				iMonth++;
				// 12월에 1을 더한경우 다음년도의 1월이 되도록 한다.
				if (iMonth >= 12) {
					iMonth = 0;
					iYear++;

				}
				// 출력한다.
				setCalendar(iYear, iMonth);

			}
		});
	}

	// 날짜를 출력하는 메서드
	private void setCalendar(int year, int month) {
		// Kept in fields so the day listeners report the month currently displayed.
		yyyy = year;
		mm = month;
		// today에 년월을 출력한다.
		// Calendar 클래스를 이용한다.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year); // 인수로 넘어온 년을 세팅
		calendar.set(Calendar.MONTH, month); // 인수로 넘어온 월을 세팅
		// Day 1 is set so DAY_OF_WEEK below gives the weekday of the first.
		calendar.set(Calendar.DATE, 1);

		// 출력할 월을 window의 상단에 출력 1~12
		today.setText(year + ". " + (month + 1));
		today.setTextSize(20);

		// 1일이 무슨 요일 인지를 알아낸다 Calendar.SUNDAY(일요일 리턴), MONDAY(월요일
		// 리턴)...
		int whatDay = calendar.get(Calendar.DAY_OF_WEEK); // 1일

		// 1일의 요일 정보를 Calendar객체로 부터 얻는다 1이면 일요일, 2면 월요일....

		// 모든 TextView의 날짜를 지운다.
		for (int j = 0; j < list.size(); j++) {
			// All 42 cells are blanked so days from the previously shown month do not linger.
			list.get(j).setText("");
		}

		// k is the day number and i the cell index, e.g. whatDay 4 (Wednesday) puts day 1 at index
		// 3 and a 30-day month ends at index 32.
		int k = 1;
		// 루프 돌면서 첫번째 날에 해당 되는 곳에 1을 출력하고
		// 마지막 날까지 루프를 수행한다.
		for (int i = whatDay - 1; i < whatDay - 1
				+ calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++, k++) {
			final int l = i;
			// index 번째 TextView를 꺼낸다.
			TextView view = list.get(i);
			// 1부터 출력..
			view.setText(k + "");
			list.get(i).setTextSize(20);

			// Cells outside the current month keep listeners from earlier months, but their text
			// is empty, so the length check below ignores clicks on them.
			list.get(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (list.get(l).getText().toString().length() > 0) {
						String sdd = list.get(l).getText().toString();
						int dd = Integer.parseInt(sdd);
						// mm is 0-based, so +1 passes the calendar month.
						myClickEvent(yyyy, mm + 1, dd);
					}
				}
			});
		}
	}

	Dialog dlg1;
	int iYear, iMonth;
	int yyyy, mm;
	int firstDay, totDays;

	ArrayList<String> data2;

	TableLayout table;
	TextView today;
	ArrayList<TextView> list;

	/**
	 * Zero-pads month and day below 10 after the year, e.g. month 3 day 7 gives ".03.07" and month
	 * 11 day 25 gives ".11.25", then closes the calendar dialog.
	 */
	public void myClickEvent(int yyyy, int mm, int dday) {

		if (dday < 10 & mm < 10) {
			textDate.setText(Integer.toString(yyyy) + ".0" + Integer.toString(mm) + ".0" + Integer.toString(dday));
			}			
		else if (dday >= 10 & mm < 10) {
			textDate.setText(Integer.toString(yyyy) + ".0" + Integer.toString(mm) + "." + Integer.toString(dday));
			}			
		else if (dday < 10 & mm >= 10) {
			textDate.setText(Integer.toString(yyyy) + "." + Integer.toString(mm) + ".0" + Integer.toString(dday));
			}			
		else if (dday >= 10 & mm >= 10) {
			textDate.setText(Integer.toString(yyyy) + "." + Integer.toString(mm) + "." + Integer.toString(dday));
		}
		dlg1.dismiss();

	}
	
	// 재고 갯수 얻기
	private void getInventory() {
		String query = "SELECT * FROM product_info WHERE _id = " + product_id;
		SQLiteDatabase db = null;
		if (db == null) {
			db = openOrCreateDatabase("inventory.db", 0x10000000, null);
		}
		Cursor c = db.rawQuery(query,null);
		// Only the first matching row is read; with none, the views keep their layout text and
		// old_inventory stays 0.
		if (c.moveToNext()) {
			int product_name_idx = c.getColumnIndex("product_name");
			String product_name = c.getString(product_name_idx);
			
			int model_idx = c.getColumnIndex("model");
			String model = c.getString(model_idx);
			
			int price_idx = c.getColumnIndex("price");
			String price = c.getString(price_idx);
			
			int inventory_idx = c.getColumnIndex("inventory");
			old_inventory = c.getInt(inventory_idx);

			textName.setText(product_name);
			textModel.setText(model);
			// The stored price prefills the editable field, so the user can change it before
			// saving.
			editPrice.setText(price);
		}
		c.close();
		db.close();
	}
}

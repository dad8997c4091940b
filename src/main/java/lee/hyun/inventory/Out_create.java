/*
 * Records an outgoing stock movement for one product and lowers that product's stored inventory.
 * On creation, getInventory reads the product id from the launching intent and loads the product's
 * name, model, price and current inventory from the local SQLite database. The amount picker and
 * the calendar dialog only fill the form fields. Saving reads the fields at click time, inserts a
 * movement row and overwrites the product's inventory with the old value minus the amount. When
 * that result would be negative, or the amount is zero, a confirmation dialog can still write the
 * same changes.
 */
package lee.hyun.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog-sized form screen; old_inventory and product_id must be loaded by getInventory before
 * any save handler runs, since both writes depend on them.
 */
public class Out_create extends Activity {

	/**
	 * Movement rows go to this table; the product's own stock count lives in product_info and is
	 * updated separately.
	 */
	private static final String TABLE = "inout_info";
	
	/**
	 * Parsed from the string extra "product_id" in getInventory and used as the _id key for both
	 * the lookup and the inventory update.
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
	 * Stock count read once when the screen opens; stays 0 if no product row matched.
	 */
	int old_inventory = 0;
	
	// 달력부분
	Dialog dlg1;
	TextView today;
	ArrayList<TextView> list;
	/**
	 * iMonth is zero-based as in Calendar, so 0 is January and 11 is December.
	 */
	int iYear, iMonth;
	TableLayout table;
	int firstDay, totDays;
	/**
	 * yyyy and mm hold the year and zero-based month last drawn by setCalendar, so day-cell
	 * listeners use the month currently on screen.
	 */
	int yyyy;
	int mm;
	@SuppressLint("DefaultLocale")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.out_create);

		int screen_width  = getResources().getDisplayMetrics().widthPixels;
		int screen_height = getResources().getDisplayMetrics().heightPixels;

		// Example: a 1080 by 1920 screen gives a window of at least 972 by 1152 pixels; Math.max
		// keeps any larger size already set.
		int new_window_width  = screen_width  * 90 / 100;
		int new_window_height = screen_height * 60 / 100;
		ViewGroup.LayoutParams layout = this.getWindow().getAttributes();
		layout.width  = Math.max(layout.width,  new_window_width);
		layout.height = Math.max(layout.height, new_window_height);
		this.getWindow().setAttributes((WindowManager.LayoutParams) layout);
		
		btnSave         = (Button)findViewById(R.id.btnSave);
		btnCancel       = (Button)findViewById(R.id.btnCancel);
		btnChoiceDate   = (Button)findViewById(R.id.choiceDateBtn);
		choiceAmount	= (Button)findViewById(R.id.choiceAmount);
		textDate        = (TextView)findViewById(R.id.textDate);
		textName        = (TextView)findViewById(R.id.textName);
		textModel       = (TextView)findViewById(R.id.textModel);
		editPrice       = (EditText)findViewById(R.id.editPrice);
		editAmount      = (EditText)findViewById(R.id.editAmount);
		editNote        = (EditText)findViewById(R.id.editNote);
		// Must be created before the amount button can be pressed, since its listener clears and
		// refills this list.
		data2           = new ArrayList<String>();
		
		Date from				= new Date(); // 오늘날짜  
		// Same yyyy.MM.dd shape that myClickEvent writes, so the stored date format does not
		// depend on how it was chosen.
		SimpleDateFormat sdf	= new SimpleDateFormat("yyyy.MM.dd"); 
		String ddate			= sdf.format(from); // 오늘날짜 문자열로
		textDate.setText(ddate);
		
		getInventory();
		
		// 수량을 선택하는 버튼
		
		choiceAmount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				data2.clear();
				// Offers the amounts 1 through 30; the list is rebuilt on each press, so repeated
				// presses do not add duplicates.
				for( int mm = 1; mm < 31; mm++) {
					String dd = Integer.toString(mm);
					data2.add(dd);	
				}
					
				final String items[]= data2.toArray(new String[data2.size()]);
				
				AlertDialog.Builder ab = new AlertDialog.Builder(Out_create.this);
				ab.setCancelable(true);
				ab.setTitle("선택");
				
				ab.setItems(items, 
						new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, 
											int whichButton){
								editAmount.setText(items[whichButton]);
								dialog.cancel();
							}
						}
				);
				
				ab.show();
				
			}
		});
		
		// 저장
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SQLiteDatabase db = null; // DB
				if (db == null) {
					db = openOrCreateDatabase("inventory.db",
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}

				String ddate     = textDate.getText().toString();
				String ppp       = editPrice.getText().toString();
				
				String mmm       = editAmount.getText().toString();
	            // An empty field counts as 0; non-numeric text makes Integer.parseInt throw
	            // NumberFormatException.
	            int price        = (ppp==null||ppp.equals(""))?0:Integer.parseInt(ppp);
	            int amount       = (mmm==null||mmm.equals(""))?0:Integer.parseInt(mmm);
	            // Example: price 1500 and amount 4 store total_price 6000.
	            int total_price  = price * amount;
	            
	            String ttype     = "출고";
				String note1     = editNote.getText().toString();
				// Example: old_inventory 10 and amount 4 give 6 and save directly; amount 12 gives
				// -2 and opens the confirmation dialog.
				int new_inventory = old_inventory - amount;
				
				// An amount of 0 also fails this test, so it reaches the dialog instead of being
				// saved silently.
				if (new_inventory >= 0 && amount > 0) {
					ContentValues values = new ContentValues();
					values.put("ddate", ddate);
					values.put("ttype", ttype);
					values.put("product_id", product_id);
					values.put("amount", amount);
					values.put("price", price);
					values.put("total_price", total_price);
					values.put("note1", note1);
					// insert returns -1 on failure; the failure is only logged, and the inventory
					// update below still runs.
					if (db.insert(TABLE, null, values) == (-1)) {
						Log.e(getLocalClassName(), "db insert - error occurred");
					}
					// Sets inventory to the computed value rather than decrementing in SQL, so the
					// result depends on the count read when the screen opened.
					String query2 = "UPDATE product_info" + " SET " + "" + "inventory = "
							+ new_inventory + " WHERE _id = " + product_id;
					db.execSQL(query2);
					if (db != null) {
						db.close(); // close db
					}
					finish();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Out_create.this);
					builder.setMessage("재고량 초과입니다.그래도 등록하시겠습니까?");
					builder.setPositiveButton("취소",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					// The positive button only closes the dialog; this negative button performs
					// the same insert and update as the direct path.
					builder.setNegativeButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									SQLiteDatabase db = null; // DB
									if (db == null) {
										db = openOrCreateDatabase("inventory.db",
												SQLiteDatabase.CREATE_IF_NECESSARY, null);
									}

									// Fields are read again when the button is pressed, so edits
									// made while the dialog is open are what get saved.
									String ddate     = textDate.getText().toString();
									String ppp       = editPrice.getText().toString();
									
									String mmm       = editAmount.getText().toString();
						            int price        = (ppp==null||ppp.equals(""))?0:Integer.parseInt(ppp);
						            int amount       = (mmm==null||mmm.equals(""))?0:Integer.parseInt(mmm);
						            int total_price  = price * amount;
						            
						            String ttype     = "출고";
									String note1     = editNote.getText().toString();
									int new_inventory = old_inventory - amount;
									
									ContentValues values = new ContentValues();
									values.put("ddate", ddate);
									values.put("ttype", ttype);
									values.put("product_id", product_id);
									values.put("amount", amount);
									values.put("price", price);
									values.put("total_price", total_price);
									values.put("note1", note1);
									if (db.insert(TABLE, null, values) == (-1)) {
										Log.e(getLocalClassName(), "db insert - error occurred");
									}
									String query2 = "UPDATE product_info" + " SET " + "" + "inventory = "
											+ new_inventory + " WHERE _id = " + product_id;
									db.execSQL(query2);
									if (db != null) {
										db.close(); // close db
									}
									finish();
								}
							});
					// The outer connection is closed before showing the dialog because the
					// confirming handler opens its own.
					db.close();
					builder.show();
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// Button Bind
		btnChoiceDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DialogSelectDate();
			}

		});
	}
	
	/**
	 * Builds a 42-cell month grid (six weeks by seven days) inside a dialog, starting at the
	 * current month, and binds the previous and next buttons that change the shared iYear and
	 * iMonth.
	 */
	private void DialogSelectDate()
	{
		dlg1 = new Dialog(this);
		dlg1.setContentView(R.layout.diary_cal);
		dlg1.setTitle("선택");
		dlg1.show();
		
		Calendar calendar = Calendar.getInstance();
		iYear = calendar.get(Calendar.YEAR);
		iMonth = calendar.get(Calendar.MONTH);
		
		today   =(TextView)dlg1.findViewById(R.id.today);
		list    =new ArrayList<TextView>();
		TableLayout table =(TableLayout)dlg1.findViewById(R.id.table);
		
		for (int i = 0; i < 6; i++)
		{
			TableRow tr = new TableRow(this);
			for (int j = 0; j < 7; j++)
			{
				TextView tv = new TextView(this);
				// Column 0 holds Sundays and column 6 Saturdays, because setCalendar places day 1
				// at DAY_OF_WEEK minus 1, and DAY_OF_WEEK counts Sunday as 1.
				if (j==0)
					tv.setTextColor(Color.RED);
				else if (j==6)
					tv.setTextColor(Color.BLUE);
				else
					tv.setTextColor(Color.BLACK);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tr.addView(tv);
				list.add(tv);
			}//for(j)
			table.addView(tr);
		}//for(i)
		
		table.setStretchAllColumns(true);
		table =(TableLayout)dlg1.findViewById(R.id.week);
		table.setStretchAllColumns(true);
		
		setCalendar(iYear, iMonth);
		
		Button btnPre =(Button)dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back from January (0) wraps to December (11) of the previous year.
				iMonth--;
				if ( iMonth < 0 ) {
					iYear--;
					iMonth = 11;
				}
				setCalendar ( iYear, iMonth );
				
			}
		});
		
		Button btnNext =(Button)dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going forward from December wraps to January of the next year.
				iMonth++;
				if ( iMonth >= 12 ) {
					iMonth = 0;
					iYear++;
				}
				
				setCalendar ( iYear, iMonth );
			}
			});
	}//DialogSelectDate
	
	/**
	 * Redraws the shared grid for a zero-based month by blanking all 42 cells and then writing day
	 * numbers from the weekday of the 1st.
	 */
	private void setCalendar(int year, int month)
	{
		yyyy=year;
		mm=month;
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		// Day 1 is set so DAY_OF_WEEK below reports the weekday of the month's first day.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// 달력 타이틀 입력
		today.setText(year + ". " + (month + 1));
		today.setTextSize(20);
		
		// 1일의 요일을 구한다.
		int whatDay=calendar.get(Calendar.DAY_OF_WEEK);
		
		// 1일 이전은 공란으로 표시한다.
		for (int i = 0; i < list.size(); i++)
			 list.get(i).setText("");
		
		// 각 일자별로 텍스트뷰에 일자표시한다.
		for (int j = 1, i = whatDay - 1; j <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++, j++)
		{
			// A final copy of the index is needed for the listener to capture it.
			final int k = i;
			list.get(i).setText(j + "");
			list.get(i).setTextSize(20);
			list.get(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Cells filled for an earlier month keep their listeners after being blanked,
					// so empty text is skipped here.
					if (list.get(k).getText().toString().length() > 0)
					{	
						String sdd = list.get(k).getText().toString(); 
						int dd = Integer.parseInt(sdd); 
						// Passes a one-based month; mm itself stays zero-based.
						myClickEvent(yyyy,(mm+1),dd); 
					}
				}
			});
		}
	}//setCalendar
	
	/* 
	 * 모든 리스너를 하나의 클릭 이벤트 처리기로 위임한다.
	 */
	public void myClickEvent(int yyyy, int mm, int dday)
	{
		if(dday<10 & mm<10)
		{
		    textDate.setText(Integer.toString(yyyy)+".0"+Integer.toString(mm)+".0"+Integer.toString(dday));
		}
		else if(dday>=10 & mm<10)
		{
		   	textDate.setText(Integer.toString(yyyy)+".0"+Integer.toString(mm)+"."+Integer.toString(dday));
		}
		else if(dday<10 & mm>=10)
		{
			textDate.setText(Integer.toString(yyyy)+"."+Integer.toString(mm)+".0"+Integer.toString(dday));
		}
		else if(dday>=10 & mm>=10)
		{
			textDate.setText(Integer.toString(yyyy)+"."+Integer.toString(mm)+"."+Integer.toString(dday));
		}
		dlg1.dismiss();
	};
	
	/**
	 * Fills the form from the product_info row whose _id matches the intent extra; if no row
	 * matches, the views keep their layout text and old_inventory stays 0.
	 */
	private void getInventory() {
		// The extra is read as a String and parsed, so a missing or non-numeric value throws
		// before any query runs.
		String idd = getIntent().getExtras().getString("product_id");
		product_id = Integer.parseInt(idd);
		
		String query="SELECT * FROM product_info WHERE _id = "
				+ product_id;
        SQLiteDatabase db = null ;
        if (db == null ){
            db = openOrCreateDatabase(
                    "inventory.db" ,
                    SQLiteDatabase.CREATE_IF_NECESSARY , null);
        }
        Cursor c=db.rawQuery(query, null);

        if(c.moveToNext()) {
           int product_name_idx=c.getColumnIndex("product_name");
            String product_name=c.getString(product_name_idx);

            int model_idx=c.getColumnIndex("model");
            String model=c.getString(model_idx);
            
            int price_idx=c.getColumnIndex("price");
            String price=c.getString(price_idx);
            
            int inventory_idx=c.getColumnIndex("inventory");
            old_inventory=c.getInt(inventory_idx);
            
            textName.setText(product_name);
            textModel.setText(model);
            // The stored price becomes an editable default that the user can override before
            // saving.
            editPrice.setText(price);
                     }

            c.close();
            db.close();
	}
	
	 /**
	  * Holds the amount choices offered by the amount button as strings.
	  */
	 ArrayList<String> data2;


}

/*
 * Edits or deletes one stock in/out record in inout_info and keeps the matching product's
 * inventory in product_info in step with it. onCreate opens the shared db connection and calls
 * loadUserData, which reads the record named by the "id" extra into the views and records its
 * amount and the product's stock in old_amount and old_inventory. The save and delete handlers use
 * those two values to undo the record's old effect on stock, apply the new one, close db and
 * finish. DialogSelectDate and fillDate1 build a month calendar in a dialog, and tapping a day
 * writes the date into textDate as year.MM.dd.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

public class InOut_edit extends Activity {
	/**
	 * Row id of the inout_info record being edited, parsed from the intent's "id" extra in
	 * loadUserData.
	 */
	private int _id = 0;
	/**
	 * product_info row referenced by the record; stays 0 when the join in loadUserData finds no
	 * row.
	 */
	private int product_id = 0;
	Button btnSave = null;
	Button btnCancel = null;
	Button btnDel = null;
	Button btnChoiceDate = null;
	TextView textDate = null;
	TextView textName = null;
	TextView textType = null;
	EditText editAmount = null;
	EditText editPrice = null;
	EditText editNote = null;
	Dialog dlg1;
	TextView today1;
	GridView grid1;
	/**
	 * year and mon are the month the calendar shows and are moved by the pre and next buttons;
	 * yyear and mmon copy the values last passed to fillDate1 so the day-click listener formats
	 * that month.
	 */
	int year;
	int mon;
	int yyear;
	int mmon;
	ArrayList<String> mItems1;
	ArrayAdapter<String> adapter1;
	SQLiteDatabase db = null;
	/**
	 * Amount stored in the record before editing, so save and delete can reverse its effect on
	 * inventory.
	 */
	int old_amount = 0;
	int old_inventory = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inout_edit);

		// 스크린 크기에 따라 다이얼로그 크기 조절
		int screen_width = getResources().getDisplayMetrics().widthPixels;
		int screen_height = getResources().getDisplayMetrics().heightPixels;
		// For a 1080x1920 screen this gives 972 by 1152; Math.max keeps a larger explicit size,
		// and negative constants such as MATCH_PARENT lose to the computed size.
		int new_window_width = screen_width * 90 / 100;
		int new_window_height = screen_height * 60 / 100;
		ViewGroup.LayoutParams layout = getWindow().getAttributes();
		layout.width = Math.max(layout.width, new_window_width);
		layout.height = Math.max(layout.height, new_window_height);
		getWindow().setAttributes((WindowManager.LayoutParams) layout);

		// ui setting
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnDel = (Button) findViewById(R.id.btnDel);
		btnChoiceDate = (Button) findViewById(R.id.choiceDateBtn);
		textDate = (TextView) findViewById(R.id.textDate);
		textName = (TextView) findViewById(R.id.textName);
		textType = (TextView) findViewById(R.id.textType);
		editAmount = (EditText) findViewById(R.id.editAmount);
		editPrice = (EditText) findViewById(R.id.editPrice);
		editNote = (EditText) findViewById(R.id.editNote);

		// db setting
		if (db == null) {
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}

		// 사용자 입출고 정보 로딩
		loadUserData();

		// 날짜 선택 listener 설정
		btnChoiceDate.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				DialogSelectDate();
			}
		});

		// 저장 listener 설정
		btnSave.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String ddate = textDate.getText().toString();
				String ppp = editPrice.getText().toString();
				int price;
				// A blank field counts as 0; text that is not a whole number makes parseInt throw
				// NumberFormatException.
				if (ppp != null && !ppp.equals("")) {
					price = Integer.parseInt(ppp);
				} else {
					price = 0;
				}
				String mmm = editAmount.getText().toString();
				int amount;
				if (mmm != null && !mmm.equals("")) {
					amount = Integer.parseInt(mmm);
				} else {
					amount = 0;
				}
				// For example price 1500 and amount 4 give 6000; this is int arithmetic, so
				// results past Integer.MAX_VALUE wrap around.
				int total_price = price * amount;
				String note1 = editNote.getText().toString();

				// Worked example with stock 50, old amount 10 and new amount 12: a 입고 record gives
				// 50 - 10 + 12 = 52, any other type gives 50 + 10 - 12 = 48.
				int new_inventory;
				if (textType.getText().toString().equals("입고")) {
					new_inventory = old_inventory - old_amount + amount;
				} else {
					new_inventory = old_inventory + old_amount - amount;
				}

				String query = "UPDATE inout_info SET ddate=?, amount = ?, price = ?, total_price = ?, note1 = ? WHERE _id = " + _id;
				// The five values bind to the ? placeholders in order; _id is appended directly to
				// the query text.
				db.execSQL(query, new Object[] { ddate, String.valueOf(amount), String.valueOf(price), String.valueOf(total_price), note1 });
				
				String query2 = "UPDATE product_info SET inventory = " + new_inventory + " WHERE _id = " + product_id;
				db.execSQL(query2);

				// db is closed here before finish, so onDestroy later finds it not open and skips
				// its own close.
				if (db != null) {
					db.close();
				}
				finish();
			}
		});

		// 취소 listener 설정
		btnCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// 삭제 listener 설정
		btnDel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// 삭제확인 다이얼로그
				AlertDialog.Builder builder = new AlertDialog.Builder(InOut_edit.this);
				builder.setMessage("삭제 하시겠습니까?");
				builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
					// 취소 (다이얼로그를 취소한다)
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
					// 확인 (db에서 삭제한다)
					public void onClick(DialogInterface dialog, int which) {
						// The delete handler uses the field's connection and closes it.
						if (db == null) {
							db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
						}

						String query = "DELETE FROM inout_info WHERE _id= " + _id;
						db.execSQL(query);
						
						// Removing the record undoes its effect alone: with stock 50 and an old
						// amount of 10, a 입고 record leaves 40 and any other type leaves 60.
						int new_inventory;
						if (textType.getText().toString().equals("입고")) {
							new_inventory = old_inventory - old_amount;
						} else {
							new_inventory = old_inventory + old_amount;
						}
						
						String query2 = "UPDATE product_info SET inventory = " + new_inventory + " WHERE _id = " + product_id;
						db.execSQL(query2);

						if (db != null) {
							db.close();
						}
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
		// Closes the connection when neither handler already closed it, for example after the
		// cancel button.
		if (db.isOpen()) db.close();
	}

	// setting user data
	private void loadUserData() {
		// get extra
		String id = getIntent().getExtras().getString("id");
		_id = Integer.parseInt(id);

		// Joins the record to its product so one row supplies the product name and model with the
		// record's own fields.
		String query = "SELECT aa._id as _id,aa.ddate as ddate,bb.product_name as product_name,bb.model as model,aa.ttype as ttype,aa.amount as amount,aa.price as price,aa.product_id as product_id,aa.note1 as note1 from inout_info aa,product_info bb where aa.product_id=bb._id and aa._id = " + _id;
		Cursor c = db.rawQuery(query, null);
		int product_id_idx;
		int ddate_idx;
		int product_name_idx;
		int model_idx;
		int price_idx;
		int amount_idx;
		int ttype_idx;
		int note_idx;
		String product_id_val = "";
		String ddate = "";
		String product_name = "";
		String pd_name = "";
		String model = "";
		String ttype = "";
		String amount = "";
		String price = "";
		String note1 = "";

		// Only the first row is read; with no row the text fields stay empty strings and
		// old_amount keeps 0.
		if (c.moveToNext()) {
			product_id_idx = c.getColumnIndex("product_id");
			product_id_val = c.getString(product_id_idx);
			product_id = Integer.parseInt(product_id_val);

			ddate_idx = c.getColumnIndex("ddate");
			ddate = c.getString(ddate_idx);

			product_name_idx = c.getColumnIndex("product_name");
			pd_name = c.getString(product_name_idx);

			model_idx = c.getColumnIndex("model");
			model = c.getString(model_idx);

			// A product "Pen" with model "A1" shows as "Pen(A1)"; an empty or null model shows the
			// name alone.
			if (model == null || model.equals("")) {
				product_name = pd_name;
			} else {
				product_name = pd_name + "(" + model + ")";
			}

			ttype_idx = c.getColumnIndex("ttype");
			ttype = c.getString(ttype_idx);

			amount_idx = c.getColumnIndex("amount");
			amount = c.getString(amount_idx);
			old_amount = Integer.parseInt(amount);

			price_idx = c.getColumnIndex("price");
			price = c.getString(price_idx);

			note_idx = c.getColumnIndex("note1");
			note1 = c.getString(note_idx);
		}
		c.close();

		// 텍스트 뷰에 출력한다.
		textDate.setText(ddate);
		textName.setText(product_name);
		textType.setText(ttype);
		editAmount.setText(amount);
		editPrice.setText(price);
		editNote.setText(note1);

		// 기존 재고 로딩
		String query2 = "SELECT * FROM product_info WHERE _id = " + product_id;
		Cursor c2 = db.rawQuery(query2, null);
		int inventory_idx;
		if (c2.moveToNext()) {
			inventory_idx = c2.getColumnIndex("inventory");
			old_inventory = c2.getInt(inventory_idx);
		}
		c2.close();
	}

	/*
	---------------------- 여기서 부터 날짜 설정 확인창 관련 -------------------------
	 - DialogSelectDate : 호출 함수
	 - fillDate1 : 달력을 채우는 함수
	 */
	// 날짜 입력 다이얼로그
	public void DialogSelectDate() {
		// ui setting
		dlg1 = new Dialog(this);
		dlg1.setContentView(R.layout.diary_cal_main2);
		dlg1.setTitle("날짜 선택");
		dlg1.show();

		today1 = (TextView) dlg1.findViewById(R.id.today);

		// calendar adapter setting
		mItems1 = new ArrayList<String>();
		adapter1 = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, mItems1);
		grid1 = (GridView) dlg1.findViewById(R.id.grid1);
		grid1.setAdapter(adapter1);

		// calendar setting
		Date date = new Date();
		// java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1.
		year = date.getYear() + 1900;
		mon = date.getMonth() + 1;
		fillDate1(year, mon);

		// 전달 이동 버튼 listener 설정
		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				mon--;
				// Stepping back from January wraps to December of the previous year; the next
				// button mirrors this past December.
				if (mon <= 0) {
					year--;
					mon = 12;
				}
				fillDate1(year, mon);
			}
		});

		// 다음 이동 버튼 listener 설정
		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new Button.OnClickListener() {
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

	// 달력 채우기
	public void fillDate1(int year, int mon) {
		// Drops the previous month's cells before refilling the same list the adapter shows.
		mItems1.clear();
		today1.setText(year + "년 " + mon + "월");

		/*
		-January-01
		-February-02
		-March-03
		-April-04
		-May-05
		-June-06
		-July-07
		-August-08
		-September-09
		-October-10
		-November-11
		-December-12
		*/
		Date current = new Date(year - 1900, mon - 1, 1);
		// getDay returns 0 for Sunday up to 6 for Saturday, so that many blank cells come before
		// day 1.
		int day = current.getDay();

		for (int i = 0; i < day; i++) {
			mItems1.add("");
		}

		// 32일로 설정하면 다음 달로 넘어가므로 그 차이로 이번 달의 마지막 날을 구한다
		current.setDate(32);
		// In a 30-day month, day 32 rolls over to day 2 of the next month, and 32 - 2 = 30 days
		// are listed.
		int last = 32 - current.getDate();
		for (int i = 1; i <= last; i++) {
			mItems1.add(i + "");
		}
		adapter1.notifyDataSetChanged();
		// Kept after the fill so the click listener below uses the month now on screen.
		yyear = year;
		mmon = mon;

		// The listener is replaced on every fill and reads yyear, mmon and mItems1 at click time.
		grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String sdd = mItems1.get(position);
				if (sdd != "") {
					int sday = Integer.parseInt(sdd);
					// Pads month and day to two digits, so month 3 and day 7 give year.03.07.
					if (sday < 10 & mmon < 10) {
						textDate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + ".0" + Integer.toString(sday));
					} else if (sday >= 10 & mmon < 10) {
						textDate.setText(Integer.toString(yyear) + ".0" + Integer.toString(mmon) + "." + Integer.toString(sday));
					} else if (sday < 10 & mmon >= 10) {
						textDate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + ".0" + Integer.toString(sday));
					} else if (sday >= 10 & mmon >= 10) {
						textDate.setText(Integer.toString(yyear) + "." + Integer.toString(mmon) + "." + Integer.toString(sday));
					}
					// Only a numbered cell sets the date and closes the dialog; a blank padding
					// cell shows the day_no message instead.
					dlg1.dismiss();
				} else {
					Toast.makeText(InOut_edit.this, R.string.day_no, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}

/*
 * Shows one product's name and model plus its inout_info rows for a single date, with both the
 * product number and the date taken from the launching Intent. onCreate binds the views and calls
 * getDbData, and onResume calls it again, so the list is rebuilt whenever the screen returns to
 * the front. The database handle is opened once and kept, while the list cursor is replaced on
 * every load; both are closed in onDestroy. The two buttons pass the product number and date to
 * the in or out entry screens, and tapping a row opens the edit screen for that row.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

//상세내역
public class InOut_list2 extends Activity {
	/**
	 * Backs the list adapter, so it has to stay open while the list is shown; getDbData closes the
	 * old one before replacing it.
	 */
	private Cursor mCursor;
	/** Opened by the first getDbData and closed when the screen is destroyed. */
	SQLiteDatabase db = null;
	
	/**
	 * Parsed from the "idd" extra but sent on to child screens under the key "id".
	 */
	int product_id; //전달받은 인자값 저장
	String ddate = null; //전달받은 날짜 값 저장
	ListView listView = null;
	SimpleCursorAdapter adapter = null;
	TextView textName = null;
	TextView textModel = null;
	TextView textDate = null;
	Button inBtn = null;
	Button outBtn = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inout_list2_main);
		
		textDate = (TextView)findViewById(R.id.textDate);
		textName= (TextView) findViewById(R.id.textName);
		textModel = (TextView) findViewById(R.id.textModel);
		inBtn = (Button)findViewById(R.id.inBtn);
		outBtn = (Button)findViewById(R.id.outBtn);
		
		// onResume runs right after onCreate, so on first start the queries run twice.
		getDbData();
		
		//입고 버튼 클릭 시
		inBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// The product number goes out as a decimal string under "id", with the current
				// date under "ddate".
				Intent intent = new Intent(InOut_list2.this, In_create2.class);
				// 제품 번호, 날짜도 같이 보낸다.
				intent.putExtra("id", Long.toString(product_id));
				intent.putExtra("ddate", ddate);
				startActivity(intent);
			}
		});
		
		//출고 버튼 클릭 시
	    outBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent intent = new Intent(InOut_list2.this, Out_create2.class);
				// 제품 번호, 날짜도 같이 보낸다.
				intent.putExtra("id", Long.toString(product_id));
				intent.putExtra("ddate", ddate);
				startActivity(intent);
			}
		});

	} //onCreate
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // Reloading here lets rows added or edited in the child screens show up on return.
	    getDbData();
	    
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This relies on getDbData having run, so that both mCursor and db are set.
		mCursor.close();
		db.close();
	}
	
	private void getDbData(){
		//데이터베이스 연결
		if (db==null){
			db=openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		
		Intent intent = getIntent();
		// 전달받은 제품번호 확인
		String idd = intent.getExtras().getString("idd"); 
		// The launcher must supply "idd" as a decimal string and also "ddate"; a missing or
		// non-numeric "idd" throws here.
		product_id= Integer.parseInt(idd);
		// 전달받은 날짜 확인
		ddate = intent.getExtras().getString("ddate");
		textDate.setText(ddate);

		// The date is bound as a query parameter, while product_id is joined in as an int.
		// Ordering by ttype keeps in and out rows grouped.
		String Q_GET_LIST = "SELECT * from inout_info where ddate=? "
				          + "and product_id = "+product_id+" order by ttype";
		
		String Q_GET_NAME = "SELECT * from product_info where _id = "+product_id;
		
		//디비에서 받아온 값 c 변수에 담기
		Cursor c = db.rawQuery(Q_GET_NAME, null);

		//결과 값이 있을 경우
		if (c.getCount()>0){
							
			//첫번째 레코드 포인트로 이동
			c.moveToFirst();
			
			//결과표에서 "product_name" 인덱스값을 찾습니다.
			int product_name_idx = c.getColumnIndex("product_name");
			
			//해당 인덱스값에 있는 문자열 값을 읽습니다.
			String product_name = c.getString(product_name_idx);
			
			//결과표에서 "model" 인덱스값을 찾습니다.
			int model_idx = c.getColumnIndex("model");
					
			//해당 인덱스값에 있는 문자열 값을 읽습니다.
			String model = c.getString(model_idx);
			
			textName.setText(product_name);
			
			// An empty model leaves the label blank; otherwise it is wrapped in parentheses, so
			// "A1" shows as "(A1)".
			if (model.equals("")){
				textModel.setText("");
			} else {
				textModel.setText("("+model+")");
			}

		}
		c.close();
		
//		Cursor mCursor에게 쿼리결과를 저장하도록 한다.
		if (mCursor != null) mCursor.close();
		// Closing the previous cursor first keeps repeated reloads from leaving cursors open.
		mCursor = db.rawQuery(Q_GET_LIST, new String[]{String.valueOf(ddate)});
//		Cursor 나 Database에 대해 필요한 처리를 미리 해두면 보다 쉽게 작업을 수행할 수 있다.
		mCursor.moveToFirst();
		
//		리스트뷰 내용 채우기 
		String[] from = new String[]{"ttype", "amount", "price", "total_price", "note1"};
		listView = (ListView) findViewById(R.id.inout_list);
		// CursorAdapter requires an _id column, and that column's value is the id passed to
		// onItemClick.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(listView.getContext(), R.layout.inout_list2, mCursor, from, new int[] {R.id.ttype, R.id.amount, R.id.price, R.id.total_price, R.id.note1});
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
		    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		         
		        // Indexes follow the table's column order under SELECT *, so position 2 is read as
		        // the type text for every view being bound.
		        String ttype = String.valueOf(cursor.getString(2)); 		        
		        
		        // Rows of type 입고 are drawn in blue and rows of type 출고 in light red, across the
		        // same column positions.
		        if (ttype.equals("입고") && columnIndex == 1){
		        	((TextView)view).setText(String.valueOf(cursor.getString(1)));
		        	((TextView)view).setTextColor(Color.rgb(59,54,207));
		        	return true;
		        } else if (ttype.equals("입고") && columnIndex == 2){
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
		        	//총금액 계산을 위해 형 변환
		        	TextView total_price = (TextView) view;
		        	int i_total_price = cursor.getInt(6);
		        	// The grouping and space flags format 1234567 as " 1,234,567", with a leading
		        	// space for non-negative values.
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
		        	//총금액 계산을 위해 형 변환
		        	TextView total_price = (TextView) view;
		        	int i_total_price = cursor.getInt(6);
		        	total_price.setText(String.format("%, d", i_total_price));
		        	total_price.setTextColor(Color.rgb(255, 113, 113));
		        	return true;	        	
		        } else {
		            // Returning false for any other type or column lets the adapter fill the view
		            // with its default text.
		            return false;
		        }
		    }
		});

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				Intent intent = new Intent(InOut_list2.this,InOut_edit.class);

				// The tapped row's _id is sent as a string, so the edit screen receives the same
				// key, "id", that the entry screens receive.
				intent.putExtra("id", Long.toString(id));
				
				startActivity(intent);
			}
		});

	} //getDbData
	
}

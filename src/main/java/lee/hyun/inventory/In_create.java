/*
 * Shows a form sized as a large window for recording one stock-in of a single product, then writes
 * it to the local SQLite database inventory.db. onCreate sizes the window, binds the views, puts
 * today's date in textDate and calls getInventory. getInventory reads the product_id extra, loads
 * the product's name, model and price into the form, and loads its current count into
 * old_inventory. Save inserts one inout_info row and sets product_info.inventory to old_inventory
 * plus the entered amount. The date button opens a calendar dialog: DialogSelectDate builds a 6x7
 * grid in list, setCalendar fills it for iYear/iMonth, and a tapped cell sends its date to
 * myClickEvent.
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
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class In_create extends Activity {
	
	/**
	 * Target table of the insert done by the save handler.
	 */
	private static final String TABLE = "inout_info";
	/**
	 * Row id of the product being received; set from the intent in getInventory and used both in
	 * the inserted row and in the inventory UPDATE.
	 */
	private int product_id = 0;
	Button btnSave 	 = null;
	Button btnCancel = null;
	Button btnChoiceDate = null;
	Button choiceAmount = null;
	TextView textDate  = null;
	TextView textName  = null;
	TextView textModel = null;
	EditText editPrice = null;
	EditText editAmount = null;
	EditText editNote = null;
	/**
	 * Count read once in getInventory; save writes this value plus the entered amount back as the
	 * new count.
	 */
	int old_inventory = 0;
	/**
	 * Labels for the amount picker, cleared and refilled on every click.
	 */
	ArrayList<String> data2;	
	
    //Calendar
    Dialog dlg1;	    
    /**
     * iYear/iMonth hold the month on screen and are moved by the pre/next buttons; yyyy and mm
     * receive the month last drawn by setCalendar, so a tapped cell reports that month.
     */
    int firstDay; int iMonth; int iYear; int yyyy; int mm;
    TextView today;
    TableLayout table; int totDays;
    /**
     * The 42 day cells in row order, index 0 being the Sunday of the first row; setCalendar
     * addresses them by index.
     */
    ArrayList<TextView> list;
    
    @SuppressLint("DefaultLocale")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_create);
        
        // 화면 크기 구하기
        int screen_width  = getResources().getDisplayMetrics().widthPixels;
        int screen_height = getResources().getDisplayMetrics().heightPixels;

        // 다이얼로그 창을 최소한 화면 가로의 90%, 세로의 60% 크기로 하기
        int new_window_width  = (screen_width * 90) / 100;
        int new_window_height = (screen_height * 60) / 100;
    	
        // Math.max only grows the window, so a larger existing size is kept; MATCH_PARENT and
        // WRAP_CONTENT are negative, so they are replaced. For example, a 1080x1920 screen gives
        // at least 972x1152 pixels.
        ViewGroup.LayoutParams layout = getWindow().getAttributes();
        layout.width  = Math.max(layout.width,  new_window_width);
        layout.height = Math.max(layout.height, new_window_height);
        // getAttributes returns WindowManager.LayoutParams, which makes the cast valid;
        // setAttributes is what applies the new size.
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
        
        data2 = new ArrayList<String>();    		
        
        
        //현재 시간을 구한다.
        Date from = new Date();
        //년.월.일 포맷을 만든다.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
        //ddate 변수에는 오늘 날짜가 "yyyy.MM.dd" 형식의 String으로 들어 있다.
        String ddate=sdf.format(from);
        // Default date uses the same zero-padded year.month.day shape that myClickEvent writes, so
        // save stores one format either way.
        textDate.setText(ddate);
        
        // Must run after the findViewById calls, because it writes into textName, textModel and
        // editPrice.
        getInventory();
        
      //수량 선택 목록 (1~30)
        choiceAmount.setOnClickListener(new Button.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			data2.clear();//초기화   			
    			// Produces the labels "1" through "30"; this local loop variable hides the mm
    			// field.
    			for(int mm=1; mm<31; mm++) {
    				String dd = Integer.toString(mm);
    				data2.add(dd);
    			}
    			
    	    	final String [] items = data2.toArray(new String[data2.size()]);
    	        AlertDialog.Builder ab = new AlertDialog.Builder(In_create.this);
    	    	ab.setCancelable(true);
    	    	ab.setTitle("선택");
    	    	ab.setItems(items, new DialogInterface.OnClickListener() {
    	    		@Override
    	    		public void onClick(DialogInterface dialog, int whichButton){
    	    			// whichButton is the index into items, so picking the first entry puts "1"
    	    			// into editAmount.
    	    			editAmount.setText(items[whichButton]);
    	    			dialog.cancel();
    	    		}
    	    	});
    	    	ab.show();    	    	
    		}    		    		    	
        });
        
        
        
        btnSave.setOnClickListener(new Button.OnClickListener() {
        	@Override
        	public void onClick(View v) {
    			// 디비가 생성되있지 않으면 디비를 생성한다.
    			SQLiteDatabase db = null;
    			// db is always null at this point, so the file is opened on every save;
    			// CREATE_IF_NECESSARY creates it when it is absent.
    			if (db==null) {
    				db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    			}						
               
                
                String ddate = textDate.getText().toString();
                
                String ppp = editPrice.getText().toString();
                String mmm = editAmount.getText().toString();
                int price 	= 0;
                int amount 	= 0;
                // An empty field counts as 0; text that is not a whole number makes
                // Integer.parseInt throw NumberFormatException.
                if (ppp!= null && !ppp.equals("")) price = Integer.parseInt(ppp);
                if (mmm!= null && !mmm.equals("")) amount = Integer.parseInt(mmm);
                // For example, price 1500 and amount 4 give 6000; the product is int arithmetic
                // and wraps on very large inputs.
                int total_price = price*amount;
                String ttype 		= "입고";                
                String note1 = editNote.getText().toString();
                
                // For example, an old count of 10 and amount 4 give 14.
                int new_inventory = old_inventory + amount;
                
                
                // A zero or negative amount stops here with a message; the database is closed
                // first, nothing is written and the form stays open.
                if(amount <= 0) {
                	Toast.makeText(In_create.this, R.string.product_no2,
                        	Toast.LENGTH_SHORT).show();
                	db.close();
                	return ;
                }
                    	    
                // Keys must match the inout_info columns; ddate is stored exactly as shown in
                // textDate.
                ContentValues values = new ContentValues();
                values.put("ddate", ddate);
                values.put("ttype", ttype);
                values.put("product_id", product_id);                
                values.put("amount", amount);
                values.put("price", price);
                values.put("total_price", total_price);                
    			values.put("note1", note1);                           

    			// inout_info 테이블에 입고 내역을 추가한다.
    			long dd = db.insert(TABLE, null, values);
    			// insert returns -1 on failure; this is only logged, and the inventory UPDATE
    			// below still runs.
    			if (dd == -1) {
    				Log.e(getLocalClassName(), "db insert - error occurred");
    			}
    			
    			// Writes an absolute count computed in Java from the value read at load time,
    			// rather than adding in SQL.
    			String query2 = "UPDATE product_info SET inventory = " + new_inventory
    					+ " WHERE _id = " + product_id;
    	    	db.execSQL(query2); 
    			
    			if (db != null) {
    				db.close();
    			}
    			
    			// Closes the form and returns to the caller without setting a result.
    			finish();
    		}
       });       
               
        btnCancel.setOnClickListener(   
			   new Button.OnClickListener() {
			@Override
			public void onClick(View v)
			// cancel 버튼이 눌려졌을 경우
			{
				finish(); // 종료
			}
		});
        
        btnChoiceDate.setOnClickListener(   
			   new Button.OnClickListener() {
			@Override
			public void onClick(View v){
				DialogSelectDate();
			}				    			
        });
        
    }
    
    
  /**
   * Each call makes a new dialog and a new cell list, replacing dlg1 and list, and starts at the
   * current month rather than the month in textDate.
   */
  private void DialogSelectDate(){    
          dlg1 = new Dialog(In_create.this);
          dlg1.setContentView(R.layout.diary_cal);
          dlg1.setTitle("선택");
          dlg1.show();
    
          final Calendar calendar = Calendar.getInstance();
          iYear = calendar.get(Calendar.YEAR);
          iMonth = calendar.get(Calendar.MONTH);
    
          today = (TextView)dlg1.findViewById(R.id.today);
          list= new ArrayList<TextView>();
      
          TableLayout table = (TableLayout)dlg1.findViewById(R.id.table); //날짜들을 담고 있는 테이블레이아웃을 가져온다.
          // Six rows always suffice: the latest start is Saturday (index 6), and a 31-day month
          // then ends at index 36 of 0 to 41.
          for (int i = 0; i < 6; i++) { //6번 반복해서 테이블레이아웃내부에 42개의 텍스트뷰를 만들어둔다.
              TableRow tr = new TableRow(In_create.this); //가로행을 만든다. 달력은 세로가 6줄로 고정되있다.
      
              //가로줄에 일자라는 셀을 만들어둔다. 한줄은 7개의 일자셀로 구성된다.
          for (int j = 0; j < 7; j++) {
              TextView tv = new TextView(In_create.this);
              // Column 0 is Sunday, matching the whatDay - 1 offset used in setCalendar.
              if (j == 0)
                  tv.setTextColor(Color.RED); //일요일에는 빨간색표시
              else if (j == 6)
                  tv.setTextColor(Color.BLUE); //토요일에는 파란색표시
              else {
                  tv.setTextColor(Color.BLACK);
              }
              tv.setGravity(Gravity.CENTER_HORIZONTAL);
              tr.addView(tv); //가로줄에 텍스트뷰를 추가
              list.add(tv); //텍스트뷰를 추가한다. 이후로 list같은 경우는 계속사용된다.
          }
          table.addView(tr); //테이블레이아웃안에 가로줄을 추가한다.
          }
          table.setStretchAllColumns(true); //일자라는 텍스트뷰들을 동일한 간격으로 배치한다.
          // The same local variable is reused for the weekday header so both tables stretch their
          // columns alike and line up.
          table = (TableLayout)dlg1.findViewById(R.id.week); //요일에 대한 표시를 나타내는 테이블레이아웃도 일자 테이블과 동일하게
          table.setStretchAllColumns(true);                 //동일간격으로 배치하여 간격을 맞춘다.
    
      //calendar를 지정한 날짜로 set시킨다. 덤으로 표시해야할 yyyy 년도 , mm 월에 대해서도 계산
      setCalendar(iYear, iMonth); // 이달력을 구현하는 핵심함수
    
    Button btnPre = (Button) dlg1.findViewById(R.id.pre);
    btnPre.setOnClickListener(new Button.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Wraps January back to December of the previous year: iMonth 0 becomes 11 and iYear
            // drops by one.
            iMonth--;
            if(iMonth<0){
                iYear--;
                iMonth = 11;
            }
            setCalendar(iYear, iMonth); //전달인 calendar을 셋팅한다.
        }
    });    
    Button btnNext = (Button) dlg1.findViewById(R.id.next);
    btnNext.setOnClickListener(new Button.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Wraps December forward to January of the next year.
            iMonth++;
            if(iMonth>=12){
                iMonth=0;
                iYear++;
            }
            setCalendar(iYear, iMonth);
        }
    });
    
  }
	
  private void setCalendar(int year, int month){ 
      yyyy = year; mm = month;
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      // The day is set to 1 before any get, so a lenient Calendar cannot roll into the next month
      // when today's day number exceeds the target month's length.
      calendar.set(Calendar.DATE, 1);
 
      today.setText(year+". "+(month+1));
      today.setTextSize(20);
 
      // For example, a month starting on Wednesday gives DAY_OF_WEEK 4, so k is 3 and day 1 lands
      // in the fourth cell of the first row.
      int whatDay = calendar.get(Calendar.DAY_OF_WEEK); //해당 월 1일이 일요일~토요일 중 몇번째인지를 구한다.
      int k = 0;
      // Only the text is cleared; listeners from an earlier month stay on their cells, but the
      // empty-text check in onClick makes those cells do nothing.
      for (int i = 0; i < list.size(); i++) //그려진 달력날짜를 지움
          list.get(i).setText("");
 
      int j = 1; //출력할 날짜
      k = whatDay - 1;
      // For example, k = 3 in a 30-day month fills indices 3 through 32 with days 1 to 30.
      for (int i = k; i < (k + calendar.getActualMaximum(Calendar.DATE)); i++) { //whatDay는 1부터 시작하므로 셀 인덱스로 쓰기 위해 k=whatDay-1 했다.
 
                  list.get(i).setText(j+""); //k번째 셀부터 날짜를 차례로 채워간다.
                  list.get(i).setTextSize(20);
          // init copies the loop index into the listener's own k, because i is not effectively
          // final and cannot be captured; this k hides the outer local k.
          list.get(i).setOnClickListener(new View.OnClickListener(){
              int k;
              @Override
              public void onClick(View v) {
                  if(list.get(k).getText().toString().length()>0){
                      String sdd = list.get(k).getText().toString();
                      int dd = Integer.parseInt(sdd);
                      // Calendar months are 0-based, so mm + 1 gives the month as displayed.
                      myClickEvent(yyyy, mm+1, dd);  
                  }
              }
              private View.OnClickListener init(int i) {
                  k = i;
                  return this;
              }
          }.init(i)
          );
          j++;
      }
  }
 
  /**
   * Zero-pads month and day to two digits; for example, month 3 and day 15 give the year followed
   * by ".03.15". The four branches cover every combination; & on booleans evaluates both sides but
   * yields the same result as &&.
   */
  public void myClickEvent(int yyyy,int mm,int dday){
	  
	  if((dday < 10)&(mm < 10)){			
	      textDate.setText(Integer.toString(yyyy)
	        +".0"
	        +Integer.toString(mm)+
	        ".0"
	        +Integer.toString(dday));
	  } 
	  else if((dday >= 10)&(mm < 10)){
	      textDate.setText(Integer.toString(yyyy)
	        +".0"
	        +Integer.toString(mm)+
	        "."
	        +Integer.toString(dday));
	  } 
	  else if((dday < 10)&(mm >= 10)){
	      textDate.setText(Integer.toString(yyyy)
	        +"."
	        +Integer.toString(mm)+
	        ".0"
	        +Integer.toString(dday));
	  } 
	  else if((dday >= 10)&(mm >= 10)){
	      textDate.setText(Integer.toString(yyyy)
	        +"."
	        +Integer.toString(mm)+
	        "."
	        +Integer.toString(dday));
	  }	  
	  // Closes the calendar after a pick; the text left in textDate is what save stores.
	  dlg1.dismiss();
  }
 
// 디비에서 자료 가져오기
	private void getInventory() {
		
		// The caller must pass product_id as a numeric String extra; Integer.parseInt throws on
		// anything else.
		String idd = getIntent().getExtras().getString("product_id");
		product_id = Integer.parseInt(idd);
		
		String query = "SELECT * FROM product_info WHERE _id = " + product_id;
		SQLiteDatabase db = null;

		if (db == null) {
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}

		Cursor c = db.rawQuery(query, null);

		// Only the first matching row is read; with no match the views stay empty and
		// old_inventory stays 0.
		if (c.moveToNext()) {
			
			int product_name_idx = c.getColumnIndex("product_name");
			String product_name = c.getString(product_name_idx);
						
			int model_idx = c.getColumnIndex("model");
			String model = c.getString(model_idx);
			
			int price_idx = c.getColumnIndex("price");
			// Read as text so it can go straight into editPrice.
			String price = c.getString(price_idx);
			
			int inventory_idx = c.getColumnIndex("inventory");
			old_inventory =  c.getInt(inventory_idx);
		
			textName.setText(product_name);
			textModel.setText(model);
			editPrice.setText(price);		
		}
		
		// Both are closed before returning; the loaded values live on in the fields and views.
		c.close();
		db.close();
		
	}
}//class

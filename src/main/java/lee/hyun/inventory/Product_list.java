/*
 * Shows the product list with a category filter spinner, three sort choices and a keyword search,
 * and opens a detail screen when a row is tapped. Each change of category, sort radio or search,
 * and each return to the screen, rebuilds the list through getDbData. That method picks one SQL
 * query from the current category, keyword and sort key, opens and closes its own database handle,
 * and replaces the list adapter. getCate fills the spinner with "*전체" first, the value getDbData
 * treats as no category filter. Back must be pressed twice within two seconds to leave.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Product_list extends Activity {
	ArrayList<ProductDTO> data = new ArrayList<ProductDTO>();
	Button btnCreate = null;
	EditText searchData = null;
	Button searchDataBTN = null;
	
	String key_word = null;
	/**
	 * Sort key; getDbData compares it against the same three labels the radio listener assigns.
	 */
	String sel = "번호";
	ProductBaseAdapter adapter;
	private RadioGroup rg;
	RadioButton radioButton;
	//스피너	
    ArrayList<String> data1;
    ArrayAdapter<String> adapter1;
    Spinner combo1;
    private final String Q_GET_CATE = "SELECT * FROM cate_info order by num asc";
	/**
	 * "*전체" means no category filter; any other value is matched against product_info.note2.
	 */
	String cate_name = "*전체";
	/**
	 * Armed by a first back press and read by the next press within the time window.
	 */
	boolean m_isPressedBackButton = false; 

	// 백버튼
	long m_startTime;
	// 종료 체크 변수
	long m_endTime; // 종료 체크 변수

	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_main);
		
		AdView ad = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		ad.loadAd(adRequest);
		
		searchData = (EditText) findViewById(R.id.searchData);
		searchDataBTN = (Button) findViewById(R.id.searchDataBTN);
		
		btnCreate = (Button) findViewById(R.id.btnCreate);
		
		rg=(RadioGroup) findViewById(R.id.radioGroup1);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
		@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.radio1){
					sel = "번호";
					getDbData(cate_name,key_word,sel);
				}else if(checkedId==R.id.radio2){
					sel = "물품명";
					getDbData(cate_name,key_word,sel);
				}else if(checkedId==R.id.radio3){
					sel = "재고량";
					getDbData(cate_name,key_word,sel);
				}
			}
		});
		
		
		data1 = new ArrayList<String>();
		adapter1 = new ArrayAdapter<String>(this,R.layout.item_spinner, data1);
			combo1 = (Spinner) findViewById(R.id.searchCate);
			combo1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
					cate_name = (String) combo1.getSelectedItem();
					// Picking a category clears the keyword, so the list shows the whole category
					// rather than earlier search results.
					key_word = null;
					getDbData(cate_name,key_word,sel);
				}

				@Override
				public void onNothingSelected(AdapterView<?> av) {

				}
			 });
		// Loads the list with the default filter before getCate fills the spinner.
		getDbData(cate_name,key_word,sel);	
		getCate();
		btnCreate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Product_list.this,Product_create.class);
				// The current filter category is handed to the create screen under the "cate_name"
				// extra.
				intent.putExtra("cate_name",cate_name);	
				startActivity(intent);
			}
			
		});
		searchDataBTN.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The typed text goes only to this call and not into the key_word field, so a
				// later sort change, category change or onResume shows the list without the
				// search. An empty box gives the pattern "%%", which matches every product whose
				// name or model is not null.
				String kkey_word = searchData.getText().toString();
				getDbData(cate_name,kkey_word,sel);
			}
			
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each return to the screen so changes made elsewhere show up; on first start
		// this repeats the load already done in onCreate.
		getDbData(cate_name,key_word,sel);
	}
	private void getDbData(String cate_name,String key_word,String sel) {
		/** DB에서 물품들을 가져와서 리스트뷰에 보여준다. */
        final String Q_GET_LIST = "select aa._id as _id," +
                "aa.num as num," +
                "aa.product_name as product_name," +
                "aa.model as model," +
                "aa.price as price," +
                "aa.inventory as inventory," +
                "aa.note1 as note," +
                "bb.cnt as cnt from product_info aa " +
                " LEFT OUTER JOIN (select product_id as product_id," +
                "count(product_id) as cnt from photo_info group by product_id) bb " +
                "on aa._id=bb.product_id " ;
        final String Q_GET_CA = "select aa._id as _id," +
        		"aa.num as num," +
        		"aa.product_name as product_name," +
        		"aa.model as model," +
        		"aa.price as price," +
        		"aa.inventory as inventory," +
        		"aa.note2 as note2," +
        		"aa.note1 as note," +
        		"bb.cnt as cnt from product_info aa " +
        		" LEFT OUTER JOIN (select product_id as product_id," +
        		"count(product_id) as cnt from photo_info group by product_id) bb " +
        		"on aa._id=bb.product_id ";
		String Q_GET_LIST2;
		String[] args = null;
		// Six cases cover a null keyword: "*전체" sorts all products by number, name or stock, and
		// any other category adds a note2 filter with the same three orders. Any non-null keyword
		// falls through to the last branch, which ignores both category and sort key.
		if(cate_name.equals("*전체")&& key_word==null&& sel.equals("번호")){
			Q_GET_LIST2 = Q_GET_LIST + "order by aa.num asc";
		}else if(cate_name.equals("*전체")&& key_word==null&& sel.equals("물품명")){
			Q_GET_LIST2 = Q_GET_LIST + "order by aa.product_name asc";
		}else if(cate_name.equals("*전체")&& key_word==null&& sel.equals("재고량")){
			// The CAST sorts stock numerically even for values stored as text, so 9 comes before
			// 10, where a text sort would put "10" first.
			Q_GET_LIST2 = Q_GET_LIST + "order by CAST(aa.inventory AS INT) asc";
		}else if(!cate_name.equals("*전체")&& key_word==null&& sel.equals("번호")){
			Q_GET_LIST2 = Q_GET_CA + "WHERE aa.note2=? order by aa.num";
			args = new String[] { cate_name };
		}else if(!cate_name.equals("*전체")&& key_word==null&& sel.equals("물품명")){
			Q_GET_LIST2 = Q_GET_CA + "WHERE aa.note2=? order by aa.product_name asc";
			args = new String[] { cate_name };
		}else if(!cate_name.equals("*전체")&& key_word==null&& sel.equals("재고량")){
			Q_GET_LIST2 = Q_GET_CA + "WHERE aa.note2=? order by CAST(aa.inventory AS INT) asc";
			args = new String[] { cate_name };
		}else{
			Q_GET_LIST2 = Q_GET_CA +
    		"WHERE aa.product_name like ?" +" or aa.model like ?" + " order by aa.num" ;
			// For keyword "ab", both placeholders get "%ab%", which matches that text anywhere in
			// the product name or model.
			args = new String[] { "%" + key_word + "%", "%" + key_word + "%" };
		}
		SQLiteDatabase db = null;
		if (db == null)   db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		Cursor mCursor = db.rawQuery(Q_GET_LIST2, args);
		// With no rows, moveToFirst leaves the cursor past the end, so the loop is skipped and the
		// list becomes empty.
		mCursor.moveToFirst();
		data.clear();
		while (!mCursor.isAfterLast()) {
			String idd = mCursor.getString(mCursor.getColumnIndex("_id"));
			String product_name = mCursor.getString(mCursor.getColumnIndex("product_name"));
			String model = mCursor.getString(mCursor.getColumnIndex("model"));
			String note = mCursor.getString(mCursor.getColumnIndex("note"));
			int i_price = mCursor.getInt(mCursor.getColumnIndex("price"));
			// The space flag pads positive numbers with a leading space and the comma flag groups
			// digits by the default locale, so 12000 becomes " 12,000원" where commas are the
			// grouping mark.
			String price = String.format("%, d",i_price)+"원";
			int inventory = mCursor.getInt(mCursor.getColumnIndex("inventory"));
			// cnt comes from the LEFT OUTER JOIN on photo_info and is null when a product has no
			// photo rows, which selects the no-image icon below.
			String cnt = mCursor.getString(mCursor.getColumnIndex("cnt"));
			ProductDTO md = null;
				if (cnt != null )   {
					md = new ProductDTO(idd, R.drawable.photo_image, product_name, model, price,inventory,note);
				}
				else {
					md = new ProductDTO(idd, R.drawable.photo_no_image, product_name, model, price,inventory,note);
					}
				data.add(md);
				mCursor.moveToNext();
			}
			mCursor.close();
			db.close();
			// A new adapter and click listener are set on every reload; the listener reads data by
			// position, so it follows the rows just loaded.
			adapter = new ProductBaseAdapter(this, R.layout.product_list, data);
		ListView listView = (ListView)findViewById(R.id.product_list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			ProductDTO dd = null;
			dd = data.get(position);
			String idd = dd.getId();
			Intent intent = new Intent(Product_list.this,Product_view.class);
			// Passes the row's _id string, not its list position, to the detail screen.
			intent.putExtra("id",idd);	
			startActivity(intent);
			}
		});
	}
	private void getCate(){
		// The list is cleared first so repeated calls add no duplicates, and "*전체" is always
		// position 0.
		data1.clear();
		data1.add("*전체");
		SQLiteDatabase db = null;
		if (db == null) {
		db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		Cursor mCursor = 
				db.rawQuery(Q_GET_CATE, null);	
				 	mCursor.moveToFirst();
				 	while (!mCursor.isAfterLast()) {
					 	data1.add(mCursor.getString(mCursor
							 .getColumnIndex("cate_name")));
					 	mCursor.moveToNext();
					 }
					 mCursor.close();
					 db.close();
				 	adapter1.notifyDataSetChanged();
			 	combo1.setAdapter(adapter1); 
	}
	
	@Override
	public void onBackPressed() {
         m_endTime = System.currentTimeMillis() ;
         // Trace: a press at time 0 arms the flag and shows the toast; a second press at 1500 ms
         // exits, while one at 2500 ms counts as a new first press. m_startTime starts at 0, so
         // the very first press always counts as first.
         if(m_endTime - m_startTime > 2000) {
              m_isPressedBackButton = false ;
         }
         if(m_isPressedBackButton == false) {   // 처음 누른 경우
              m_isPressedBackButton = true ;
              m_startTime = System.currentTimeMillis() ;
              Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show() ;
         } else {
              // Moves the task to the back, finishes this activity and then ends the whole
              // process, not just this screen.
              moveTaskToBack(true);							//어플종료
              finish();  
              System.exit(0);
              android.os.Process.killProcess(android.os.Process.myPid());
         }
	}
}

/*
 * Screen for adding one row to product_info. onCreate seeds the category spinner with the caller's
 * "cate_name", appends the names from cate_info through getCate, and pre-fills the number field
 * with the current max(num) + 1. Save reads the form, turns empty numeric fields into 0, inserts
 * the row, closes the database and finishes. onDestroy closes the handle only if it is still open,
 * because save may already have closed it.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class Product_create extends Activity {
	
	Button btnSave = null;
	Button btnCancel = null;
	
	EditText editNum = null;
	EditText editName = null;
	EditText editModel = null;
	EditText editPrice = null;
	EditText editIn = null;
	EditText editNote = null;
	
	SQLiteDatabase db = null;
	private final static String TABLE = "product_info";
	
	/**
	 * Backs the spinner adapter; index 0 is always the category passed in by the caller, so that
	 * category is the initial selection.
	 */
	ArrayList <String> data;
	ArrayAdapter<String> adapter;
	Spinner combo;

	private final String Q_GET_CATE="SELECT * FROM cate_info order by num";
	/**
	 * Updated whenever the spinner selection changes, and saved into the note2 column.
	 */
	String cate_name = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_create);

		
		btnSave = (Button)findViewById(R.id.btnSave); 
		btnCancel = (Button)findViewById(R.id.btnCancel);	
		
		editNum = (EditText)findViewById(R.id.editNum); 
		editName = (EditText)findViewById(R.id.editName); 
		editModel = (EditText)findViewById(R.id.editModel); 
		editPrice = (EditText)findViewById(R.id.editPrice); 
		editIn = (EditText)findViewById(R.id.editIn); 
		editNote = (EditText)findViewById(R.id.editNote); 
		
       
		data = new ArrayList<String>(); 
		
		//어댑터 생성
		adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, data);
		
		combo = (Spinner)findViewById(R.id.editCate);
	
		cate_name=getIntent().getStringExtra("cate_name");
		data.add(cate_name);
	
		if(db==null){
        	db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);		 
        }  	
		
		 getCate();
		 
		 // An aggregate query returns one row even on an empty table, so moveToNext succeeds and
		 // max_num is NULL, which gives 1. If the largest num is 7, the field shows "8".
		 String Q_SELECT_NUM="select max(num) as max_num from product_info";		
		
		 Cursor c = db.rawQuery(Q_SELECT_NUM, null);	
		  
		  if(c.moveToNext()){
			  int max_num_idx=c.getColumnIndex("max_num");
			  String s_num = c.getString(max_num_idx);
			  int mnum;
			  if(s_num==null || s_num.equals("")) mnum=1; else 
				  mnum = Integer.parseInt(s_num) + 1;			  
				
			  String ss_num = Integer.toString(mnum);
				  editNum.setText(ss_num);
		  } 		   
	      c.close(); 
 		 
	        combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> av, View v, int pos,long id) {
				cate_name =(String) combo.getSelectedItem();
			}
			public void onNothingSelected(AdapterView<?> av) {}
			});
 
	      
	      
	      
	      
	    btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick (View v) {
					String s_num = editNum.getText().toString();
					String s_price = editPrice.getText().toString();
					String s_inventory = editIn.getText().toString();
					int num; 
					// Empty fields become 0, while non-numeric text makes parseInt throw
					// NumberFormatException; the same rule applies to price and stock.
					if(s_num==null|| s_num.equals("")) num=0 ;else
					num=Integer.parseInt(s_num);
										
					int price;
					if(s_price==null || s_price.equals("")) price=0 ;else
					price = Integer.parseInt(s_price);
					
					int in; 
					if(s_inventory==null|| s_inventory.equals("")) in=0 ;else
					in=Integer.parseInt(s_inventory);
					
					String product_name = editName.getText().toString();
					String model = editModel.getText().toString(); 
					String note1 = editNote.getText().toString(); 
					
					ContentValues values = new ContentValues();
					values.put("num", num); 
					values.put("product_name", product_name); 
					values.put("model", model); 
					values.put("price", price);
					values.put("inventory", in);
					values.put("note1",note1);
					values.put("note2",cate_name );
					// The opening stock is written twice, once as the current inventory and once
					// into note3.
					values.put("note3", in); //기초재고로 사용
					long r = db.insert(TABLE, null,	values);
					if (r == -1) {
						Log.e(getLocalClassName(), "db insert - error occurred");
					}
					// The field handle is closed right after the insert, which is why onDestroy
					// checks isOpen first.
					if (db != null)
						db.close();
				
		    	   
					finish();

					Toast.makeText(Product_create.this, R.string.data_reg, Toast.LENGTH_SHORT).show();
				}
			});

			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick (View v) {
					finish();
				}
			
			});


}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skips the close when save has already closed the handle.
		if (db.isOpen()) db.close();
	}
	
	/**
	 * Opens and closes its own local handle, separate from the field db. Loads category names in
	 * num order into the spinner list. The adapter is attached only when the cursor is non-null;
	 * otherwise "noData" is added.
	 */
	private void getCate() { 
		SQLiteDatabase db=null;
		// The local variable shadows the field and is always null here, so a fresh handle is
		// opened every time.
		if(db==null){
        	db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);		 
        }  	
		 Cursor mCursor = db.rawQuery(Q_GET_CATE, null);
			
			if(mCursor != null) {
			
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// is skipped and the list holds only the caller's category.
				mCursor.moveToFirst();
				while(!mCursor.isAfterLast()) {
					data.add(mCursor.getString(mCursor.getColumnIndex("cate_name")));
					mCursor.moveToNext();
				}
				
				mCursor.close();
				adapter.notifyDataSetChanged();
				// The adapter is attached to the spinner only in this branch.
				combo.setAdapter(adapter);  
			} else {
				data.add("noData");
				adapter.notifyDataSetChanged();
			}
		db.close();
	}

}

/*
 * Loads one product row by the id passed in the launching intent, fills the edit fields with it,
 * and writes the edited values back to product_info on save. onCreate must open the field db
 * before loadUserData runs, and loadUserData must run before getCate so that the product's current
 * category becomes the first spinner entry, ahead of the categories read from cate_info. The
 * spinner's selection is kept in cate_name and stored in the note2 column, while note3 holds the
 * text of the first field and note1 holds the note.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

public class Product_edit extends Activity{
	/**
	 * Row key of the product being edited, set from the intent extra in loadUserData and used in
	 * the WHERE clause on save.
	 */
	private int _id = 0;
	Button btnSave = null;
	Button btnCancel = null;
	EditText editNum = null, editName = null,editModel=null,editPrice=null,editFirst=null,editInventory=null,editNote=null;
	SQLiteDatabase db = null;
	ArrayAdapter<String> adapter;
	private final String Q_GET_CATE = "SELECT * FROM cate_info order by num";
	ArrayList<String> data1;
	Spinner combo;
	/**
	 * Category chosen in the spinner; it stays null until the selection listener fires.
	 */
	String cate_name=null;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_edit);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		editNum = (EditText) findViewById(R.id.editNum);
		editName = (EditText) findViewById(R.id.editName);
		editModel = (EditText) findViewById(R.id.editModel);
		editPrice = (EditText) findViewById(R.id.editPrice);
		editInventory = (EditText) findViewById(R.id.editInventory);
		editFirst = (EditText) findViewById(R.id.editFirst);
		editNote = (EditText) findViewById(R.id.editNote);
		if (db == null) {
			db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		data1 = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(this,R.layout.item_spinner, data1);
		combo = (Spinner) findViewById(R.id.editCate);
	    // loadUserData reads the intent and adds the current category to data1 before getCate
	    // appends the rest and attaches the adapter, so the current category sits at position 0.
	    loadUserData();
		getCate();
		 combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
				cate_name = (String) combo.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> av) {

			}
		 });

		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A blank number field is saved as 0; text that is not a whole number makes
				// Integer.parseInt throw NumberFormatException out of the click handler.
				int num=0,price=0,inventory=0;
				String s_num = editNum.getText().toString(), s_price = editPrice.getText().toString(),s_inventory = editInventory.getText().toString();
				if (s_num != null && !s_num.equals("")) {
					num = Integer.parseInt(s_num);}
				if (s_price != null && !s_price.equals("")) {
					price = Integer.parseInt(s_price);}
				if (s_inventory != null && !s_inventory.equals("")) {
					inventory = Integer.parseInt(s_inventory);}
				String product_name = editName.getText().toString(),model = editModel.getText().toString(),first = editFirst.getText().toString(),note1 = editNote.getText().toString();
				final String query = 
						"UPDATE product_info SET num = ?" +
						", product_name = ?" +
						", model = ?" + 
						", price = ?" + 
						", inventory = ?" + 
						", note2 = ?" + 
						", note3 = ?" + 
						", note1 = ?" + 
							" WHERE _id = " + _id;
					// The eight values follow the placeholder order, so cate_name goes to note2,
					// the first-field text to note3 and the note to note1; _id is an int, so the
					// concatenated WHERE clause holds only digits.
					db.execSQL(query, new Object[] { String.valueOf(num), product_name, model, String.valueOf(price),
							String.valueOf(inventory), String.valueOf(cate_name), first, note1 });
		    	// The shared handle is closed on save, or else when the screen is destroyed.
		    	if (db != null)   db.close();
		    	finish();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check skips close when the save handler has already closed the handle.
		if (db.isOpen()) db.close();
	}
		
		private void loadUserData() {
			Bundle extras = getIntent().getExtras();
			// The launching intent must carry an "id" extra holding a decimal integer string, or
			// these two lines throw.
			String id = extras.getString("id");
			_id = Integer.parseInt(id);
			String query = "SELECT * FROM product_info WHERE _id = " + _id;
			Cursor c = db.rawQuery(query, null);
			String num="",product_name="",model ="",price="",inventory="",first="",ccate="",note="";
			// Only the first matching row is read; when none matches, every field stays empty and
			// an empty string becomes the first spinner entry.
			if (c.moveToNext()) {
				int num_idx = c.getColumnIndex("num");
				num = c.getString(num_idx);
				
				int product_name_idx = c.getColumnIndex("product_name");
				product_name = c.getString(product_name_idx);

				int model_idx = c.getColumnIndex("model");
				model = c.getString(model_idx);
				
				int price_idx = c.getColumnIndex("price");
				price = c.getString(price_idx);
				
				int inventory_idx = c.getColumnIndex("inventory");
				inventory = c.getString(inventory_idx);
				
				int note_idx = c.getColumnIndex("note1");
				note = c.getString(note_idx);
				
				int cate_idx = c.getColumnIndex("note2");
				String cate = c.getString(cate_idx);
				
				int first_idx = c.getColumnIndex("note3");
				first = c.getString(first_idx);
				
				// A null or blank category is shown as "*전체", the same value Product_list uses
				// when no category filter is applied.
				if(cate==null||cate.equals("")){
					ccate = "*전체";
				}else{
					ccate = cate;
				}
			}
						c.close();

			editNum.setText(num);
			editName.setText(product_name);
			editModel.setText(model);
			editPrice.setText(price);
			editInventory.setText(inventory);
			editFirst.setText(first);
			editNote.setText(note);
			data1.add(ccate);
			
	}
	private void getCate(){
		// Opens and closes its own handle rather than using the field, and only attaches the
		// adapter when a cursor came back.
		SQLiteDatabase db = null;
		if (db == null) {
		db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}
		Cursor mCursor = 
				db.rawQuery(Q_GET_CATE, null);	

		if( mCursor != null){
			 // On an empty cate_info, moveToFirst leaves the cursor past the last row, so the loop
			 // is skipped and the spinner shows only the entry added by loadUserData.
			 mCursor.moveToFirst();
			 while (!mCursor.isAfterLast()) {
				 	data1.add(mCursor.getString(mCursor.getColumnIndex("cate_name")));
					 mCursor.moveToNext();
			 }
			 mCursor.close();
			 adapter.notifyDataSetChanged();
			 combo.setAdapter(adapter); 
		 }else{
		 	data1.add("noData");
			 adapter.notifyDataSetChanged();
		 }
		db.close();
	}
	}

/*
 * Edits one category chosen in Cate_list, whose _id arrives as the "id" string extra. loadUserData
 * reads the row into the two fields and keeps its current name in old_item; saving updates
 * cate_info and renames that category in product_info.note2, so loadUserData has to run before any
 * save. Finishing returns to Cate_list, which reloads in onResume.
 */
package lee.hyun.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Cate_edit extends Activity implements View.OnClickListener {
	/**
	 * Row key parsed from the "id" extra.
	 */
	private int _id = 0;
	/**
	 * Category name as loaded, used to find products still tagged with it.
	 */
	String old_item; 
	Button btnSave = null;
	Button btnCancel = null;
    
	EditText editNum = null;
	EditText editName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cate_edit);

        btnSave    = (Button) findViewById(R.id.btnSave);
        btnCancel  = (Button) findViewById(R.id.btnCancel);
        
        editNum = (EditText) findViewById(R.id.editNum);
        editName = (EditText) findViewById(R.id.editName);

       	loadUserData();

        btnSave.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			public void onClick(View v) {
        		SQLiteDatabase db = null;
				boolean isDBOpen = false;
        		if(isDBOpen==false){
        			db = openOrCreateDatabase("inventory.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
					isDBOpen = true;
        		}
        		// 카테고리 및 상품정보 업데이트
        		String gr_num = editNum.getText().toString();  // 그룹번호
				// An empty or non-numeric group number is refused with a toast, and nothing is saved.
				int num;
				try {
					num = Integer.parseInt(gr_num);
				} catch (NumberFormatException e) {
					db.close();
					Toast.makeText(Cate_edit.this, "그룹번호를 숫자로 입력하세요.", Toast.LENGTH_SHORT).show();
					return;
				}
        		String cate_name = editName.getText().toString();  // 카테고리이름
        		// num and _id are ints, so only cate_name goes in as a bound argument.
        		String query = "UPDATE cate_info SET num = "+num+",cate_name = ?  WHERE _id = " + _id;
        		String query2 = "UPDATE product_info SET note2 = ? where note2=?";  
						
        		db.execSQL(query, new Object[] { cate_name });
        		// Moves every product whose note2 equals the old name to the new name; with an
        		// unchanged name the rows stay as they were.
        		db.execSQL(query2, new Object[] { cate_name, old_item });
        		db.close();
        		
        		finish();
        	}
        });
        
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    private void loadUserData() {
    	String id = getIntent().getExtras().getString("id");
    	_id = Integer.parseInt(id);
    	String query = "SELECT * from cate_info WHERE _id = " + _id;
    	SQLiteDatabase db = null;
		boolean isDBOpen = false;
		if (!isDBOpen) {
			db = openOrCreateDatabase("inventory.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
			isDBOpen = true;
		}

		Cursor c = db.rawQuery(query, null);

    	String cate_name = "";
    	String num = "";
		// If no row has this _id, both fields stay empty and old_item stays null.
		if (c.moveToNext()) {
			int cate_name_idx = c.getColumnIndex("cate_name");
			cate_name = c.getString(cate_name_idx);
			old_item = c.getString(cate_name_idx);

			int num_idx = c.getColumnIndex("num");
			num = c.getString(num_idx);
		}
		c.close();
		
		editName.setText(cate_name);
		editNum.setText(num);
        
        if (db != null)
            db.close();
    }

	@Override
	public void onClick(View v) {
		
	}
}

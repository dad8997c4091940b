/*
 * Screen that adds one cate_info row. On save it opens inventory.db, parses the typed group
 * number, inserts it with the typed name as bound arguments and finishes. Cancel finishes without
 * touching the database.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Adds one cate_info row from the number and name typed into the cate_edit layout.
 */
public class Cate_create extends Activity {
	/**
	 * Both buttons and both fields are found in onCreate after setContentView, so they are
	 * non-null only once the layout is set.
	 */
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

        btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
        		// The database is opened before the number is parsed, so the failure branch must
        		// close it too. Each exit path closes the handle it opened.
        		SQLiteDatabase db = openOrCreateDatabase("inventory.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
        		// 카테고리 추가
				// An empty or non-numeric group number is refused with a toast, and nothing is saved.
				int num;
				try {
					num = Integer.parseInt(editNum.getText().toString());
				} catch (NumberFormatException e) {
					db.close();
					Toast.makeText(Cate_create.this, "그룹번호를 숫자로 입력하세요.", Toast.LENGTH_SHORT).show();
					return;
				}
        		String cate_name = editName.getText().toString();
        		// Both values go in as bound arguments, so a name containing quotes is stored
        		// exactly as typed. An empty name is stored as an empty string.
        		db.execSQL("INSERT INTO cate_info(num,cate_name) VALUES(?,?)", new Object[] { num, cate_name });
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
}

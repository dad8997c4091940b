/*
 * Lets the user choose a month of a year and opens Photo_create2 with the product id, the month
 * number and the year. On creation it first deletes photo_info rows whose photo_id no longer
 * matches any image in the device MediaStore. It then shows the current year and a month grid. The
 * previous/next buttons change the year and rebuild both.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public class Photo_create1 extends Activity implements View.OnClickListener {
	/**
	 * Taken from the "product_id" extra and forwarded unchanged to Photo_create2.
	 */
	String product_id;
	TextView today;
	int year;
	GridView gridView = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_create1);
		int screen_width = getResources().getDisplayMetrics().widthPixels;
		int screen_height = getResources().getDisplayMetrics().heightPixels;
		// Aims for 70% width and 50% height, keeping any larger size already set.
		int new_window_width = screen_width*70/100;
		int new_window_height = screen_height*50/100;

		ViewGroup.LayoutParams layout = getWindow().getAttributes();
		layout.width = Math.max(layout.width, new_window_width);
		layout.height = Math.max(layout.height, new_window_height);
		getWindow().setAttributes((WindowManager.LayoutParams) layout);
		
		today = (TextView) findViewById(R.id.today);

        Bundle bundle = getIntent().getExtras();
    	product_id = bundle.getString("product_id");
    	
		// 올해 년도를 가져온다.
		Date date1 = new Date();
		// Date.getYear counts from 1900, hence the addition.
		year = date1.getYear() + 1900;
		// The cleanup runs once per creation, before the grid is shown.
		cleanData();

		fillDate(year);
		
		listMon(year);
		
		Button btnPre = (Button) findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				year--;
				fillDate(year);
				listMon(year);
				
			}
		});

		Button btnNext = (Button) findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				year++;
				fillDate(year);
				listMon(year);
				
			}
		});
		
	}

	public void onClick(View arg0) {
		
	}
	
	private void fillDate(int year){
		today.setText(Integer.toString(year) + "년");
	}
	
	private void listMon(int yyyy){
		
		final String yyear = Integer.toString(yyyy);
		gridView = (GridView) findViewById(R.id.mon_list);
		// The adapter and click listener are re-created on each year change so the listener
		// captures the new yyear.
		gridView.setAdapter(new ImageAdapter(this));
        
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, 
					     View v, int position, long id) {

				((ImageView) v).setImageResource(R.drawable.back);
					
				// Grid positions are 0-based, so position 0 becomes month "1".
				String num = Integer.toString(position+1);
				Intent intent = new Intent(Photo_create1.this, Photo_create2.class);
				intent.putExtra("product_id",product_id);
				intent.putExtra("mon", num);
				intent.putExtra("yyear", yyear);
				startActivity(intent);
				// Finishing here means returning from Photo_create2 skips this picker.
				finish();
			}
		});
	}
	
	private void cleanData(){
		SQLiteDatabase db = null;
		if (db == null) {
			db = openOrCreateDatabase("inventory.db", 0x10000000, null);
		}
		ContentResolver cr = getContentResolver();
		String query = "select photo_id FROM photo_info";
		Cursor m_cursor = db.rawQuery(query,null);
		while (m_cursor.moveToNext()) {
			String photo_id = m_cursor.getString(m_cursor.getColumnIndex("photo_id"));
			String[] projection = {
			            MediaStore.Images.Media._ID,
			            MediaStore.Images.Media.DATA,
			    };
			    String selection = MediaStore.Images.Media._ID + " = ?";
			    String[] selectionArgs = {photo_id};
			    // Queries MediaStore for one image by _ID; a count below 1 means the image no
			    // longer exists.
			    Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
			    if(imageCursor.getCount() < 1){
				String query2 = "DELETE FROM photo_info where photo_id=?";
				// Passes photo_id as a bound argument rather than concatenating it into the SQL.
				db.execSQL(query2, new Object[] {photo_id});
			    }
			    imageCursor.close();
		}
		m_cursor.close();
		db.close();
	}
}

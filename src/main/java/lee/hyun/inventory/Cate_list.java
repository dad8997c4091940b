/*
 * Lists categories from cate_info in num order through a CursorAdapter, opens Cate_create or
 * Cate_edit, and deletes categories whose boxes are ticked. getDbData runs on create and on every
 * resume, replacing the cursor and adapter, so returning from the edit or create screen shows
 * fresh rows. Ticks live in the check array, one int per cursor position, and each new adapter
 * resets them to 0. The field db stays open across reloads until onDestroy, while the delete
 * handler uses its own short-lived connection.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

public class Cate_list extends Activity {
	Cursor m_cursor;
	/** Opened by the first getDbData and closed when the screen is destroyed. */
	SQLiteDatabase db = null;
	SiteAdapter site_adapter = null;
    Button btnCreate = null;
    Button btnDel = null;
    /**
     * Tick state per cursor position, 1 for ticked and 0 otherwise, sized to the cursor count
     * whenever a SiteAdapter is built.
     */
    int[] check;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cate_main);

        btnCreate = (Button) findViewById(R.id.btnCreate);
        btnDel = (Button) findViewById(R.id.btnDel);
        
        btnCreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
		        Intent intent = new Intent(Cate_list.this, Cate_create.class);
		        startActivity(intent);        
            }
        });
        getDbData();
    }
    
    private void getDbData() {
		// Reuses the connection left open by an earlier call, so resumes do not reopen the file.
		boolean isDBOpen = db != null;
		if (!isDBOpen) {
			db = openOrCreateDatabase("inventory.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
			isDBOpen = true;
		}
		String Q_GET_LIST = "SELECT * from cate_info order by num asc";
		// The last list's cursor is released before the new one replaces it.
		if (m_cursor != null) m_cursor.close();
		m_cursor = db.rawQuery(Q_GET_LIST, null);
        ListView m_List = (ListView) findViewById(R.id.listView);
        // With no rows the list gets no adapter and no click listener, so an emptied table shows
        // nothing.
        if (m_cursor.getCount() > 0) {
        	site_adapter = new SiteAdapter(this, m_cursor);
	        m_List.setAdapter(site_adapter);
	        m_List.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	        
	        m_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	            	// 클릭한 행으로 커서를 옮긴 뒤 _id를 읽음
	            	m_cursor.moveToPosition(position);
	        		String iid = m_cursor.getString(m_cursor.getColumnIndex("_id"));
			        Intent intent = new Intent(Cate_list.this, Cate_edit.class);
					intent.putExtra("id", iid);
					startActivity(intent);
	            }
	        });
	    } else {
	    	m_List.setAdapter(null);
	    }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	getDbData();	
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cursor and connection are closed only here; no reload may follow this.
    	m_cursor.close();
    	db.close();
    }
    
    class SiteAdapter extends CursorAdapter implements View.OnClickListener {
        public SiteAdapter(Context context, Cursor c) {
        	super(context, c);
        	// Zero-filled array matching this cursor's rows, so ticks from an earlier list do not
        	// carry over.
        	check = new int[c.getCount()];
        	for (int i=0; i< c.getCount(); i++) {
        	  	check[i] = 0;
        	}
        }
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Log.d("notepad"," bindView");
            String cate_name = cursor.getString(cursor.getColumnIndex("cate_name"));
		    TextView cate_name_Text = (TextView) view.findViewById(R.id.cate_name);
		    cate_name_Text.setText(cate_name);

		    CheckBox check_box = (CheckBox) view.findViewById(R.id.checkstate);
		    int position = cursor.getPosition();
		    String m_String = String.valueOf(position);
		    // The cursor position is stored as a string tag, which onClick parses back to index
		    // the check array.
		    check_box.setTag(m_String);
		    // Rows take their ticked state from check rather than from whatever the recycled view
		    // last showed.
		    check_box.setChecked(check[cursor.getPosition()] != 0);
		    check_box.setOnClickListener(this);  
        }
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d("notepad"," newView");   
            View view = LayoutInflater.from(context).inflate(R.layout.cate_list, parent, false);
             return view;
        }

        @Override
        public void onClick(View v) {
            // The clicked view is the checkbox itself, and findViewById on a view matches its own
            // id, so ch is v.
            CheckBox ch=(CheckBox)v.findViewById(R.id.checkstate);
  
            if(ch.isChecked()) {
            	check[Integer.parseInt((String)v.getTag())]=1;
            }
            else { 
            	check[Integer.parseInt((String)v.getTag())]=0;
            }

        	// The delete button gets its handler here, on each checkbox click, so it does nothing
        	// until a box has been clicked once.
        	btnDel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	final AlertDialog.Builder builder = new AlertDialog.Builder(Cate_list.this);
        			builder.setMessage("삭제 하시겠습니까?"); 

        			// The positive button only dismisses; the delete runs from the negative one.
        			builder.setPositiveButton("취소", new DialogInterface.OnClickListener() { 
        				@Override 
        				public void onClick(DialogInterface dialog, int which) { 
        					dialog.cancel();
        				} 
        			}); 

        			builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
						@Override
        				public void onClick(DialogInterface dialog, int which) {
        					SQLiteDatabase db = null;
							boolean isDBOpen = false;
        					if (!isDBOpen) {
        						db = openOrCreateDatabase("inventory.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
								isDBOpen = true;
        					}

        					// Deletes each ticked row by its _id read from the cursor, then closes
        					// this connection and reloads, which builds a new adapter and clears
        					// every tick.
        					for (int i=0;i<m_cursor.getCount();i++) {
        			    		if(check[i]==1) {
        			    			m_cursor.moveToPosition(i);
        			    		  	int del_item = m_cursor.getInt(m_cursor.getColumnIndex("_id"));		

        				    		String query = "DELETE FROM cate_info WHERE _id= '"+del_item+"'";      	        	        	        	
        			        		db.execSQL(query);
        			    		}  
        			    	} 
        					db.close();
        					getDbData();
        				} 
        			}); 
        			builder.show(); 
                }
        	});
        }
    }
}

/*
 * Lets the user renumber products. A spinner lists categories from cate_info, and choosing one
 * loads that category's product_info rows, ordered by num, into an editable list. The list adapter
 * reads filteredItemList, which is the same list object as listViewItemList, and its text watchers
 * write each edit back into the ListItem2 it shows. Pressing save writes every item's edited
 * number back to product_info by row _id and closes the screen.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class Product_num extends Activity {
	
	ArrayList<String> data1;
	ArrayAdapter<String> adapter1;	
	Spinner combo1;
	String cate_name=null; 
	
	private ListView listView; // 품목 보여주는 리스트
	private ListAdapter adapter;
    public ArrayList<ListItem2> listViewItemList =  new ArrayList<ListItem2>() ;
    /**
     * Points at the same list as listViewItemList rather than a copy. getData clears and refills
     * that list in place so this alias stays valid; reassigning either field would leave the
     * adapter reading a different list from the one addItem fills.
     */
    private ArrayList<ListItem2> filteredItemList = listViewItemList;
    private Button ssave;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_num_main);		
		
		data1 = new ArrayList<String>();	
		adapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner, data1);	
		combo1 = (Spinner) findViewById(R.id.searchCate);
		ssave = (Button) findViewById(R.id.btnSave);
		
		// Fills the spinner before the listener is attached. The product list is filled only from
		// the selection callback below, never directly in onCreate.
		getCate();
		
		combo1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(
		AdapterView<?> av, View v, int pos, long id) {
			// The selected text is either the "*전체" entry, which getData treats as no filter, or a
			// cate_name from cate_info that is matched against note2.
			cate_name = (String)combo1.getSelectedItem();
			getData(cate_name);
		}
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		});
		
		ssave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// DB 오픈
			    SQLiteDatabase db = null;
			    if( db == null ) {
			        db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		        }
			    adapter.notifyDataSetChanged();

			    //DB SAVE
			    String nno="";
			    String query="";
			    int idd=0;
			    // Each item holds the edited number in getNo and the row _id in getNum (both set
			    // by addItem), so each list entry updates exactly one product_info row. The number
			    // text is bound as a parameter, while the integer id is concatenated into the SQL.
			    for(int i=0; i<listViewItemList.size(); i++) {
			    	nno = listViewItemList.get(i).getNo();
			    	idd = listViewItemList.get(i).getNum();
			    	query=  "UPDATE product_info SET num = ?  WHERE _id = " + idd;
			    	db.execSQL(query, new Object[] { nno });
			    }
			    db.close();
			    Toast.makeText(Product_num.this, "저장되었습니다.", Toast.LENGTH_SHORT).show();
			    finish();
			}
			});// 저장 버튼 클릭	
	}
	
	public void getData(String cate_name) {
		// Clearing in place rather than allocating keeps filteredItemList pointing at the list
		// being refilled.
		listViewItemList.clear();
		
		// DB 오픈
	    SQLiteDatabase db = null;
	    if( db == null ) {
	        db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
	    
		// 쿼리를 실행한다.
	    String Q_GET_LIST;
	    String[] args = null;
	    // The "*전체" entry that getCate puts first selects every product; any other name filters on
	    // note2 through a bound argument.
	    if(cate_name.equals("*전체")) {
	    	Q_GET_LIST = "SELECT * FROM product_info order by num";
	    }
	    else {
			Q_GET_LIST = "SELECT * FROM product_info where note2=? order by num";
			args = new String[] { cate_name };
		}
		Cursor c = db.rawQuery(Q_GET_LIST, args);
		
		// ArrayList, Adapter 생성 및 세팅
	    listView = (ListView) findViewById(R.id.listview);		  
	    // A new adapter is built on each call, but its constructor ignores both arguments. It
	    // reads the outer filteredItemList, so the addItem calls below fill the same list it
	    // displays.
	    adapter = new ListAdapter(this, listViewItemList); 

	    String product_name;
		// On an empty result, moveToFirst fails and isAfterLast is already true, so no items are
		// added and the list is shown empty.
		c.moveToFirst(); 
		while( ! c.isAfterLast() ) {
			String pd_name = c.getString( c.getColumnIndex("product_name"));
			String model = c.getString( c.getColumnIndex("model"));			
			// A null or blank model shows the bare name; otherwise the model is appended in
			// parentheses. For example, name "Pen" with model "A1" gives "Pen(A1)".
			if(model == null || model.equals("")) {
				product_name = pd_name; 
			}
			else {
				product_name = pd_name+"("+model+")"; 
			}
			String nno = c.getString( c.getColumnIndex("num"));
			// A null or empty number is shown as "0", and that is what gets saved if left
			// unedited.
			if(nno == null || nno.equals("")) {
				nno="0";
			}
			int idd = Integer.parseInt(c.getString( c.getColumnIndex("_id")));
			adapter.addItem(product_name,nno,idd);
			c.moveToNext();
		}
		c.close();
		db.close();
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);	
	}	
	
	// 구분 스피너에 출력하는 메소드
	private void getCate() { 		 
		// The all-categories entry always sits at index 0, ahead of the cate_info names in their
		// num order.
		data1.clear();
        data1.add("*전체");
        String cate="";
        
		// DB 오픈
	    SQLiteDatabase db = null;
	    if( db == null ) {
	        db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
		// 쿼리를 실행한다.
	    String Q_GET_MT = "SELECT * FROM cate_info order by num";
		Cursor mCursor = db.rawQuery(Q_GET_MT, null);
		
		mCursor.moveToFirst();
		while( ! mCursor.isAfterLast() ) {
			cate = mCursor.getString( mCursor.getColumnIndex("cate_name"));
			data1.add(cate);	
			mCursor.moveToNext();
		}
		mCursor.close();
		db.close();
		adapter1.notifyDataSetChanged();
        combo1.setAdapter(adapter1);
	} 
	
	public class ListAdapter extends BaseAdapter {
	    // ListAdapter의 생성자
	    public ListAdapter(Product_num product_num1, ArrayList<ListItem2> listViewItemList2) {
	    }
	    @Override
	    public int getCount() {
	        return filteredItemList.size() ;
	    }
	    @Override
	    public Object getItem(int position) {
	        return filteredItemList.get(position) ;
	    }
	    @Override
	    public long getItemId(int position) {
	        return position ;
	    }
		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        final Context context = parent.getContext();	        
	        ViewHolder holder;	     
	        boolean fresh = convertView == null;
	        // "product_num_list" Layout을 inflate하여 convertView 참조 획득.
	        if (convertView == null) {
	        	holder= new ViewHolder();
		         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		         convertView = inflater.inflate(R.layout.product_num_list, parent, false);
	        	
		         holder.editText1= (EditText) convertView.findViewById(R.id.editText1) ;
		         holder.editText2= (EditText) convertView.findViewById(R.id.editText2) ;

		        convertView.setTag(holder);
		     } else {
		     	holder = (ViewHolder)convertView.getTag();
		     }
	        // ref must be set before the setText calls below, because setText fires the watchers.
	        // A recycled view's watchers then write the item's own text back to this same
	        // position, instead of overwriting the item the view showed before.
	        holder.ref = position;
	        // Data Set(filteredItemList)에서 position에 위치한 데이터 참조 획득
	        ListItem2 listViewItem = filteredItemList.get(position);
	        
	        holder.editText1.setText(listViewItem.getName());
	        holder.editText2.setText(listViewItem.getNo());
	        final ViewHolder holder1 = holder;
	        // The watchers read holder1.ref, so each view needs them only once.
	        if (fresh) {
	        holder.editText1.addTextChangedListener(new TextWatcher() {
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        }
	        @Override
	        public void afterTextChanged(Editable s) {
				// Name edits are kept only in the in-memory item; the save button writes back just
				// the number.
				filteredItemList.get(holder1.ref).setName(s.toString());
	        	}
	        });
	        
	        holder.editText2.addTextChangedListener(new TextWatcher() {
		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		        }
		        @Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		        }
		        @Override
		        public void afterTextChanged(Editable s) {
		        	// This string is the value the save loop binds into the num column.
		        	filteredItemList.get(holder1.ref).setNo(s.toString());
	        	}
	        });
	        }
	        return convertView;
	    }	    
	    public void addItem(String name, String nno, int idd) {
	    	ListItem2 item = new ListItem2();
	        item.setName(name);
	        item.setNo(nno);
	        item.setNum(idd);
	        // Appends to the outer listViewItemList, which is the same list getView reads through
	        // filteredItemList.
	        listViewItemList.add(item);
	    }

	}// 어댑터 종료	
}

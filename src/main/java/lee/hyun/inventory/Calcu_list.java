/*
 * Builds an editable price-times-quantity calculator over products read from the inventory.db
 * SQLite file. onCreate wires the list to ListAdapter, fills the category spinner through getCate,
 * then loads rows through getDbData; picking a category reloads the rows, filtered by
 * product_info.note2. Every row is a ListItem in listViewItemList, which the adapter reads under
 * the alias filteredItemList, so additions, removals and typed edits all land in that one list.
 * The add, remove and sum buttons change or read that list and then ask the adapter to redraw.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Calcu_list extends Activity {
	private Button  add, remove, result;
	public ArrayList<EditText> find = new ArrayList<EditText>();
	public ArrayList<ListItem> listViewItemList = new ArrayList<ListItem>();
	private ListView listView;
	private ListAdapter adapter;
	/**
	 * Points at the same ArrayList object as listViewItemList, not a copy, so everything the
	 * adapter shows and writes goes to the list that the buttons and getDbData change.
	 */
	private ArrayList<ListItem> filteredItemList = listViewItemList;
	public ArrayList<String> find2 = new ArrayList<String>();
	Spinner combo99;
	ArrayList<String> data99;
	ArrayAdapter<String> adapter99;
	private final String Q_GET_CATE = "SELECT * FROM cate_info order by num asc";
	/**
	 * Number given to each new row; it starts at 1 in onCreate and grows by one per manual add,
	 * while rows loaded from the database take whatever value it has at load time.
	 */
	private int num;
	/**
	 * Currently chosen spinner entry; "*전체" is the first entry getCate adds, and it makes
	 * getDbData skip the category filter.
	 */
	String cate_name = "*전체";
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.calcu_list);
		
		num = 1;

		add = (Button)findViewById(R.id.add);          // 추가 버튼(이미지)
		remove = (Button)findViewById(R.id.remove);          // 삭제 버튼(이미지)
		result = (Button)findViewById(R.id.btnResult);          // 합계 버튼(이미지) 
		
		listView = (ListView) findViewById(R.id.listview);          // ListView와 ListAdapter를 연결
		adapter = new ListAdapter(this, R.layout.simple_list_item_multiple_choice, listViewItemList);
		listView.setAdapter(adapter);
		// Lets the EditTexts inside each row take focus, so values can be typed and saved through
		// the adapter's text watchers.
		listView.setItemsCanFocus(true);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
	    data99 = new ArrayList<String>();
        adapter99 = new ArrayAdapter<String>(this, R.layout.item_spinner, data99);   
		combo99 = (Spinner) findViewById(R.id.searchCate);
        combo99.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
            	// A new selection clears and reloads the rows for that category, so rows added or
            	// edited by hand are dropped.
            	cate_name = (String)combo99.getSelectedItem();
            	getDbData(cate_name);
            } 
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
       }); 
        
        // getCate fills the spinner before the first load, which uses the default "*전체" and so
        // shows every product.
        getCate();
        getDbData(cate_name);
        
        add.setOnClickListener(new View.OnClickListener() {          // 행을 추가하는 버튼 클릭 이벤트 처리
        	public void onClick(View v) {
        		// A manual row starts with no name, price "0", amount "1" and total "0", so its
        		// line total shows 0 until a price is typed.
        		adapter.addItem(false, "", "0", "1", "0", num);
        		adapter.notifyDataSetChanged();

        		num = num + 1;
        	}
        });
        
        remove.setOnClickListener(new View.OnClickListener() {          // 행을 삭제하는 버튼 클릭 이벤트 처리
        	public void onClick(View v) {
        		int size = listViewItemList.size();
        		// Walking from the end keeps removals from shifting rows not yet visited: with
        		// rows 0 to 3 and rows 1 and 3 checked, i=4 removes index 3 and i=2 removes index
        		// 1, leaving the old rows 0 and 2.
        		for(int i=size; i>0; i--){
              	  if(listViewItemList.get(i-1).getCheckState()){
              		  int pos=i-1;
              		  delItem(pos);
              	  } 
              	  adapter.notifyDataSetChanged();
              } 
        	}
        	private void delItem(int pos) {
        		// 항목을 삭제하는 메소드
        		int aa =listViewItemList.size();
        		// Removal only runs on a non-empty list.
        		if(aa>=1) {   
            		listViewItemList.remove(pos);
            	}
        	}
        });
        
		result.setOnClickListener(new View.OnClickListener() {          // 합계 버튼을 클릭하면 총합을 대화상자로 출력
			public void onClick(View v) {
            	adapter.notifyDataSetChanged();
            	
            	int aa = listViewItemList.size();            	
            	if(aa>0){            		
       			int all_total = 0;
	       			// Adds price times amount for every row; a null or empty price or amount
	       			// counts as 0, so price "1500" with amount "" adds nothing, while "1500" with
	       			// "3" adds 4500.
	       			for(int i = 0; i < listViewItemList.size(); i++){
		        	   	String s_pp = listViewItemList.get(i).getPrice();
		        	   	String s_aa = listViewItemList.get(i).getAmount();

		        	   	int pp = 0; 
		        	   	int cc = 0; 
		        	   	if (s_pp != null && !s_pp.equals("")) {
		        	   		pp = Integer.parseInt(s_pp);
					    }
		        	   	if (s_aa != null && !s_aa.equals("")) {
		        	   		cc = Integer.parseInt(s_aa);
					    }
		        	   	all_total = all_total + pp * cc;
	       			}
	       			
	       			// The ',' flag groups thousands and the ' ' flag puts a space before a
	       			// non-negative value, so 4500 becomes " 4,500" before the 원 suffix is added.
	       			String s_all_total = String.format("%, d", all_total);
					AlertDialog.Builder builder = new AlertDialog.Builder(Calcu_list.this);
					View view = getLayoutInflater().inflate(R.layout.dlg_view, null);
					builder.setView(view);
					TextView txtTitle = (TextView)view.findViewById(R.id.title);
					txtTitle.setTextSize(18);
					txtTitle.setTextColor(Color.DKGRAY);
					txtTitle.setText("전체");
					TextView message = (TextView)view.findViewById(R.id.message);
					message.setTextSize(20);
					message.setTextColor(Color.RED);
					message.setText(s_all_total + "원");
					builder.setPositiveButton("확인", new DialogInterface.OnClickListener() { 
						@Override 
						public void onClick(DialogInterface dialog, int which) { 
							dialog.cancel();
						} 
					}); 
					builder.show();
	        	} else {
	        		// With no rows only a short toast appears and no dialog opens.
	        		Toast.makeText(Calcu_list.this, "자료가 없습니다.", Toast.LENGTH_SHORT).show();
	   			}
           	} 
        });	
	}
	
	private void getDbData(String cate_name) {
		// Each call starts from an empty list, so rows from the previous category and any unsaved
		// edits are discarded.
		listViewItemList.clear();

		SQLiteDatabase db = null;
		boolean isDBOpen = false;
		if (!isDBOpen) {
			db = openOrCreateDatabase("inventory.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
			isDBOpen = true;
		}

		String Q_GET_LIST = "";
		String[] args = null;
		// "*전체" lists every product; any other name is passed as a bound argument and matched
		// against note2.
		if(cate_name.equals("*전체")) {
			Q_GET_LIST = "SELECT * FROM product_info order by num";
		} else {
			Q_GET_LIST = "SELECT * FROM product_info where note2= ? order by num";
			args = new String[] { cate_name };
		}
		Cursor c = db.rawQuery(Q_GET_LIST, args);

		// On an empty result the cursor is already after the last row, so the loop adds nothing
		// and the list stays empty.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// DB에서 불러오는 값
			String item_name = c.getString(c.getColumnIndex("product_name"));
			String model = c.getString(c.getColumnIndex("model"));
			String price = c.getString(c.getColumnIndex("price"));
			String inventory = c.getString(c.getColumnIndex("inventory"));
			
			// The label joins the name and the model in parentheses, and the inventory count
			// becomes the row's amount, so a product priced 1000 with inventory 5 shows a line
			// total of " 5,000".
			adapter.addItem(false, item_name+"("+model+")", price, inventory, "0", num);
			
			c.moveToNext();
		}
		c.close();
		db.close();
		adapter.notifyDataSetChanged();
	}
	
	private void getCate() {
	  	// Rebuilds the spinner entries from scratch, with "*전체" always first, followed by
	  	// cate_info names ordered by num.
	  	data99.clear();
	    data99.add("*전체");
	    
		SQLiteDatabase db = null;
		boolean isDBOpen = false;
		if (!isDBOpen) {
			db = openOrCreateDatabase("inventory.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
			isDBOpen = true;
		}

		Cursor mCursor = db.rawQuery(Q_GET_CATE, null);

		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			// DB에서 불러오는 값
			String cate_name = mCursor.getString(mCursor.getColumnIndex("cate_name"));
			
			data99.add(cate_name);
			mCursor.moveToNext();
		}
		mCursor.close();
		db.close();
		adapter99.notifyDataSetChanged();
	    // The adapter is attached only after the entries are loaded.
	    combo99.setAdapter(adapter99);
	}
    
	/**
	 * Adapter over filteredItemList; the constructor ignores its arguments because the rows are
	 * reached through the enclosing activity's field.
	 */
	public class ListAdapter extends BaseAdapter {
        public ListAdapter(Calcu_list mainActivity, int simple_list_item_multiple_choice,
						   ArrayList<ListItem> listViewItemList) {
        }
        @Override
        public int getCount() {          // 현재 아답터에 관리되는 아이템(행)의 개수를 반환
			return filteredItemList.size();
        }
        @Override
        public Object getItem(int position) {          // 지정한 위치(position)에 있는 데이터를 반환하도록 구현
			return filteredItemList.get(position);
        }
        @Override
        public long getItemId(int position) {          // 지정한 위치(position)에 있는 데이터와 관계된 아이템(row)의 ID(index)를 반환
            // The row id is just the position.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// position : ListView에서 현재 참조하고 있는 Row 
        	// convertView : Adapter에서 받아온 ConvertView
        	// parent : 현재 View(ListView)가 들어있는 상위뷰. 즉, ListView.
        	final Context context = parent.getContext(); 
        	final ViewHolder holder;
            // Records whether a new row view is inflated, since the text watchers further down are
            // attached only to new views.
            boolean fresh = convertView == null;
        	
            if (convertView == null) {
                holder = new ViewHolder();

            	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);          // 항목의 View를 정의함. item을 XML로 정의하고 이를 inflate하여 resource id인 R.layout.abc_xyz를 이용함
            	convertView = inflater.inflate(R.layout.lyt_listview_list, parent, false);
            	holder.checkstate = (CheckBox) convertView.findViewById(R.id.checkstate);
                holder.editText1 = (EditText) convertView.findViewById(R.id.editText1);
                holder.editText2 = (EditText) convertView.findViewById(R.id.editText2);
                holder.editText3 = (EditText) convertView.findViewById(R.id.editText3);
                holder.editText4 = (EditText) convertView.findViewById(R.id.editText4);

                // The holder is stored as the view's tag so a recycled view finds its widgets
                // without another lookup.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Set before any setText below: setText fires the watchers, which write to the item at
            // holder.ref, so a recycled view with a stale ref would copy this row's text into the
            // previous row's item.
            holder.ref = position;

			final ListItem listViewItem = filteredItemList.get(position);          // listViewItemList에 있는 position에 해당하는 항목을 읽어오려고

            // The last bind's listener still points at its own item, so it comes off before the
            // box shows this row's state.
            holder.checkstate.setOnCheckedChangeListener(null);
            holder.checkstate.setChecked(listViewItem.getCheckState());
            holder.editText1.setText(listViewItem.getName());
            holder.editText2.setText(listViewItem.getPrice());
            holder.editText3.setText(listViewItem.getAmount());
            
       	   	// The line total is derived each time the row is drawn, with empty or null values as
       	   	// 0: price "250" and amount "4" show " 1,000".
       	   	String s_pp = listViewItem.getPrice();
    	   	String s_aa = listViewItem.getAmount();

    	   	int pp = 0; 
    	   	int cc = 0; 
    	   	if (s_pp != null && !s_pp.equals("")) {
    	   		pp = Integer.parseInt(s_pp);
			}
    	   	if (s_aa != null && !s_aa.equals("")) {
    	   		cc = Integer.parseInt(s_aa);
			}
    	   	int total = pp * cc;
    	   	String ttotal = String.format("%, d", total);
            // Through the editText4 watcher this formatted text is also stored as the item's
            // total.
            holder.editText4.setText(ttotal);
            
            // Captures this bind's item, so toggling the box updates the row shown when it was
            // bound.
            holder.checkstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            	@Override
            	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            		if(isChecked) {
						listViewItem.setCheckState(true);
            	    } else {  
						listViewItem.setCheckState(false);
            	    }

            	}
            }); 

            // The watchers read holder.ref, so each view needs them only once.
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
            		// holder.ref holds the position of the latest bind, so typing updates the row
            		// currently shown in this view.
            		ListItem listViewItem = filteredItemList.get(holder.ref); 
            		listViewItem.setName(s.toString());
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
            		ListItem listViewItem = filteredItemList.get(holder.ref); 
            		listViewItem.setPrice(s.toString());
            	} 
            });
            
            holder.editText3.addTextChangedListener(new TextWatcher() {
            	@Override
            	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	}
            	@Override
            	public void onTextChanged(CharSequence s, int start, int before, int count) {
            	}
            	@Override
            	public void afterTextChanged(Editable s) {
            		ListItem listViewItem = filteredItemList.get(holder.ref); 
            		listViewItem.setAmount(s.toString());
            	} 
            });
            
            holder.editText4.addTextChangedListener(new TextWatcher() {
            	@Override
            	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	}
            	@Override
            	public void onTextChanged(CharSequence s, int start, int before, int count) {
            	}
            	@Override
            	public void afterTextChanged(Editable s) {
            		ListItem listViewItem = filteredItemList.get(holder.ref); 
            		// Stores the total text as displayed, with its grouping separator, not as a
            		// number.
            		listViewItem.setTotal(s.toString());
            	} 
            });
            }
        
            return convertView;
        }
        /**
         * Only appends to listViewItemList; callers must call notifyDataSetChanged themselves, as
         * both the add button and getDbData do.
         */
        public void addItem(boolean mCheckState, String name, String price, String amount, String total, int num) {
            // ListItem 클래스에 아이템을 담아 리스트뷰에 추가하는 메소드
            ListItem item = new ListItem();
            item.setCheckState(mCheckState);
            item.setName(name);
            item.setPrice(price);
            item.setAmount(amount);
            item.setTotal(total);
            item.setNum(num);
            listViewItemList.add(item);
        }
        /**
         * Removes the last row when the list is non-empty and does nothing on an empty list.
         */
        public void delItem() {
        	// 항목을 삭제하는 메소드
			int aa = listViewItemList.size();
        	if(aa>=1){
        		listViewItemList.remove(listViewItemList.size()-1);
        	}
        }
	}
}

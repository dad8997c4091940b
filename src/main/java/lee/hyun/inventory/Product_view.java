/*
 * Shows one product's details and a grid of its photos. onCreate opens inventory.db into the db
 * field, and loadUserData fills the text views from the product_info row whose _id comes from the
 * "id" extra. A DoFindImageList task then resolves that product's photo_info entries through
 * MediaStore into downsampled bitmaps, and updateUI builds the grid from them. The buttons open
 * the photo-add, edit and in/out screens with the id, delete the product and its inout_info rows
 * after a confirmation dialog, or drop the photo_info links for checked thumbnails. ImageAdapter
 * and the photo delete handler share mArrData, which carries each thumbnail's checked state.
 */
package lee.hyun.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Product_view extends Activity implements View.OnClickListener {
	/**
	 * Product row id parsed from the "id" extra. Every query, delete and outgoing intent in this
	 * class is keyed on it.
	 */
	private int _id = 0;	
	
	ImageAdapter mListAdapter;// 그리드

	ArrayList<GalleryItem> mThumbImageInfoList;
	ProgressDialog mLoadingDialog;

	GridView mGvImageList; 
	ArrayList<TextView> list=null;
	Button btnEdit=null, btnDel=null, btnCreate =null, btnDel2=null, btnInOut=null;
	TextView textNum=null, textName=null, textPrice=null, textInventory=null, textCate=null;
	TextView textFirst=null, textNote=null;
	/**
	 * Starts empty and is replaced by the thumbnail list when ImageAdapter is constructed. Until
	 * the grid has been built, the photo delete button therefore finds nothing to delete.
	 */
	private ArrayList<GalleryItem> mArrData = new ArrayList<GalleryItem>();
	Cursor m_cursor;
	/**
	 * Opened once in onCreate and shared by loadUserData, findThumbList on the background thread,
	 * and the photo delete handler.
	 */
	SQLiteDatabase db = null;	
	ListView listView=null; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_view);
		
		textNum = (TextView) this.findViewById(R.id.viewNum);
		textName = (TextView) this.findViewById(R.id.viewName);
		textPrice = (TextView) this.findViewById(R.id.viewPrice);
		textInventory = (TextView) this.findViewById(R.id.viewInventory);
		textCate = (TextView) this.findViewById(R.id.viewCate);
		textFirst = (TextView) this.findViewById(R.id.viewFirst);
		textNote = (TextView) this.findViewById(R.id.viewNote);
		
		btnEdit = (Button) this.findViewById(R.id.btnEdit); // btnEdit
		btnDel = (Button) this.findViewById(R.id.btnDel); // btnDel
		btnCreate = (Button) this.findViewById(R.id.btnCreate); // btnCreate
		btnDel2 = (Button) this.findViewById(R.id.btnDel2); // btnDel2	
		btnInOut = (Button) this.findViewById(R.id.btnInOut); // btnInOut	

		// DB 오픈
		if( db == null ) {
	        db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
		
		// Needs db opened above. It also sets _id, which the button handlers and the background
		// photo query read later.
		loadUserData();
		
		////사진등록창////
		btnCreate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Product_view.this, Photo_create1.class);
	    		// Each navigation button passes _id as a string and finishes this activity, so it
	    		// is not left on the back stack behind the next screen.
	    		intent.putExtra("product_id", Long.toString(_id));
	    		startActivity(intent);
	    		finish(); 
			}
		});
		
		////수정창////
		btnEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Product_view.this, Product_edit.class);
				intent.putExtra("id", Long.toString(_id));
	    		startActivity(intent);
	    		finish(); 
			}
		});
		
		////삭제(품목)창////
		btnDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Product_view.this);
				builder.setMessage("삭제 하시겠습니까?");
				// The positive button only dismisses the dialog; the delete runs from the negative
				// button.
				builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(
						DialogInterface dialog, int which) {
							dialog.cancel();
						}
				});
				builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(
					DialogInterface dialog, int which) {
						// DB 오픈
					    SQLiteDatabase db = null;
					    if( db == null ) {
					        db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
				        }
		
					    // Removes the product row first, then its inout_info rows by product_id.
					    // This handler uses its own connection and closes it, leaving the db field
					    // open.
					    String query = "DELETE FROM product_info WHERE _id= "+_id;
					    String query2 = "DELETE FROM inout_info WHERE product_id= "+_id;
					    db.execSQL(query);
					    db.execSQL(query2);
					    if(db != null) {
					    	db.close();
					    }
					    finish();
					    Toast.makeText(Product_view.this, R.string.data_del, Toast.LENGTH_SHORT).show();
					}
				});
				builder.show(); 
			}
		});
		
		////////////////////////////////////////사진삭제//////////////////////////////////
		btnDel2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			  // Removes the photo_info link for each checked grid item; only that table is
			  // touched, not the image itself.
			  for (int i=0; i<mArrData.size(); i++) {
				  if(mArrData.get(i).getCheckedState()) { 
					  String photo_id = mArrData.get(i).getId();
					  String query = "DELETE FROM photo_info WHERE product_id=" +_id+" and photo_id='" + photo_id+"'";
				      db.execSQL(query);
				  }
			  }
		      finish();
			}
		});
		
		////입출고창////		
		btnInOut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Product_view.this, InOut_list.class);
				intent.putExtra("id", Long.toString(_id));
				startActivity(intent);
				finish();
			}
		});

		// The list must exist before the task starts, because findThumbList appends to it on the
		// background thread.
		mThumbImageInfoList = new ArrayList<GalleryItem>();
		mGvImageList = (GridView) findViewById(R.id.gvImageList);

		DoFindImageList dfil = new DoFindImageList();
		dfil.execute();
	}// 온크리에이트 종료

	@SuppressLint("SimpleDateFormat")
	private long findThumbList() {

		long returnValue = 0;
		ContentResolver cr = getContentResolver();

		// 쿼리를 실행한다.
	    String Q_GET_LIST = "select * from photo_info WHERE product_id = "+_id;
		m_cursor = db.rawQuery(Q_GET_LIST, null);
				
		while( m_cursor.moveToNext() ) {
			String photo_id = m_cursor.getString( m_cursor.getColumnIndex("photo_id") );
			
			String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
			String selection = MediaStore.Images.Media._ID + " = ?";
			String[] selectionArgs = { photo_id };
			// Looks up one image by _ID in external media. An ID with no match returns no rows and
			// adds no thumbnail.
			Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
		
			int imageIDCol = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
			int imageDataCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (imageCursor.moveToNext()) {
				GalleryItem thumbInfo = new GalleryItem();
				thumbInfo.setId(imageCursor.getString(imageIDCol));
				thumbInfo.setData(imageCursor.getString(imageDataCol));
				
				String path = imageCursor.getString(imageDataCol);
				thumbInfo.setPath(path);
				
				BitmapFactory.Options option = new BitmapFactory.Options();
				File f = new File(path);
				// Larger files are decoded at a coarser sample size. A 250,000-byte file uses 16,
				// which is 1/16 of the width and height and 1/256 of the pixels. A 60,000-byte
				// file uses 4. A path with no file has length 0 and also gets 4.
				if(f.length() > 100000) {
					option.inSampleSize = 16;
				}
				else {
					option.inSampleSize = 4;
				}
				
				Bitmap bmp = BitmapFactory.decodeFile(path, option);
				thumbInfo.setBitmap(bmp);
				thumbInfo.setCheckedState(false);
				mThumbImageInfoList.add(thumbInfo);

				// Counts thumbnails added. onPostExecute receives this count but builds the grid
				// from the list instead.
				returnValue += 1;
			}

			imageCursor.close();	
		}		
		m_cursor.close();
		
		return returnValue;
	}
	private void updateUI() {
		// Runs on the UI thread after the background load. Constructing ImageAdapter also points
		// mArrData at this list, which the photo delete handler reads.
		mListAdapter = new ImageAdapter(this,R.layout.gallery_cell, mThumbImageInfoList);
		mGvImageList.setAdapter(mListAdapter);
	}
	
	private void loadUserData() {
		// Expects the launching intent to carry "id" as a decimal string, which is parsed into
		// _id.
		String id = this.getIntent().getExtras().getString("id");
		_id = Integer.parseInt(id);
		
		// 쿼리를 실행한다.
	    String query = "SELECT * FROM product_info WHERE _id = " + _id;
		Cursor c = db.rawQuery(query, null);

		String num = "", pro_name="", product_name="", price="", inventory ="", cate="";
		String first="", note="";
		String model;
		// Only the first matching row is read. With no match, every field stays an empty string
		// and the price shows only the currency suffix.
		if( c.moveToNext() ) {
			int num_idx = c.getColumnIndex("num");
			num = c.getString(num_idx);
			
			int product_name_idx = c.getColumnIndex("product_name");
			pro_name = c.getString(product_name_idx);
			
			int model_idx = c.getColumnIndex("model");
			model = c.getString(model_idx);
			
			int price_idx = c.getColumnIndex("price");
			int pprice = c.getInt(price_idx);
			// The "," flag groups digits and the space flag adds a leading space for non-negative
			// values. For example, 12000 becomes " 12,000" before "원" is appended; the separator
			// follows the default locale.
			price = String.format("%, d", pprice);
			
			int inventory_idx = c.getColumnIndex("inventory");
			inventory = c.getString(inventory_idx);
			
			int cate_idx = c.getColumnIndex("note2");
			cate = c.getString(cate_idx);
			
			int note_idx = c.getColumnIndex("note1");
			note = c.getString(note_idx);
			
			int first_idx = c.getColumnIndex("note3");
			first = c.getString(first_idx);
			
			if(model == null || model.equals("")) {
				product_name = pro_name; 
			}
			else {
				product_name = pro_name+"("+model+")"; 
			}
		}
		c.close();
		
		textNum.setText(num);
		textName.setText(product_name);
		textPrice.setText(price+"원");
		textInventory.setText(inventory);
		textCate.setText(cate);
		textFirst.setText(first);
		textNote.setText(note);
	}

	// 그리드
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mLiInflater;
		private int mCellLayout;

		public ImageAdapter(Context c, int cellLayout,
				ArrayList<GalleryItem> thumbImageInfoList) {
			mContext = c;
			mCellLayout = cellLayout;
			mArrData = thumbImageInfoList;

			mLiInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mArrData.size();
		}

		public Object getItem(int position) {
			return mArrData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mLiInflater.inflate(mCellLayout, parent, false);

				ImageViewHolder holder = new ImageViewHolder();
				holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
				holder.chkImage = (CheckBox) convertView.findViewById(R.id.chkImage);
				convertView.setTag(holder);
			}

			ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
			// The checkbox is set from the item's state on every bind, since a recycled cell may
			// still show another item's check.
			if (mArrData.get(position).getCheckedState())
				holder.chkImage.setChecked(true);
			else
				holder.chkImage.setChecked(false);
			holder.ivImage.setImageBitmap(mArrData.get(position).getBitmap());
			
			setProgressBarIndeterminateVisibility(false);
			
			// A new listener is attached on each bind, so it captures the current position rather
			// than the one the recycled cell first held.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicking toggles the item's checked state, and only the check step also
					// opens Pic_view2 with the image path. The redraw afterwards updates the
					// checkbox.
					if (mArrData.get(position).getCheckedState()) {
						mArrData.get(position).setCheckedState(false);
					} 
					else {
						mArrData.get(position).setCheckedState(true);	
						Intent intent = new Intent(Product_view.this, Pic_view2.class);
						String ppath = mArrData.get(position).getPath();
						intent.putExtra("path_filename", ppath);
			    		startActivity(intent);
					}
					mListAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}
		
	}

	/**
	 * Caches a cell's image and checkbox lookups in the view tag, so recycled cells skip
	 * findViewById.
	 */
	static class ImageViewHolder {
		ImageView ivImage;
		CheckBox chkImage;
	}

	/**
	 * Runs findThumbList off the UI thread, then calls updateUI from onPostExecute, which Android
	 * runs on the UI thread.
	 */
	private class DoFindImageList extends AsyncTask<String, Integer, Long> {

		DoFindImageList() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected Long doInBackground(String... arg0) {
			long result = findThumbList();

			return result;
		}

		@Override
		protected void onPostExecute(Long result) {
			updateUI();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	@Override
	public void onClick(View arg0) {
	}
}

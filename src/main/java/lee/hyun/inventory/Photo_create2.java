/*
 * Lets the user pick gallery images added around a given month and link them to a product by
 * writing rows into the photo_info table of inventory.db. onCreate opens the database, wires the
 * buttons and starts DoFindImageList. That task runs findThumbList off the UI thread to query
 * MediaStore, skip images already registered and decode small bitmaps into mThumbImageInfoList.
 * onPostExecute then builds ImageAdapter, whose constructor makes mArrData point at that same
 * list. As a result, the check states toggled in the grid are exactly what the save button reads
 * when it inserts one (product_id, photo_id) row per checked item.
 */
package lee.hyun.inventory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Photo_create2 extends Activity {

	Button btnSave = null;
	Button btnCancel = null;

	SQLiteDatabase db = null;
	private final static String TABLE = "photo_info";

	/**
	 * Filled on the background thread by findThumbList, then handed to the adapter, which keeps it
	 * as mArrData.
	 */
	ArrayList<GalleryItem> mThumbImageInfoList;
	/**
	 * Starts as its own empty list and is replaced by ImageAdapter's constructor with
	 * mThumbImageInfoList, so the save loop and getView share the same GalleryItem objects.
	 */
	private ArrayList<GalleryItem> mArrData = new ArrayList<GalleryItem>();
	ImageAdapter mListAdapter;

	ProgressDialog mLoadingDialog;
	GridView mGvImageList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.photo_create2);

		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		// db is null on every new instance, so this always opens the file; the same handle serves
		// the save inserts and the duplicate lookups in findThumbList.
		if (db == null) {
			db = openOrCreateDatabase("inventory.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish(); // 호출한 액티비티로 돌아간다.
			}

		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The extra arrives as a string; text that is not an integer makes parseInt throw
				// NumberFormatException.
				String id = getIntent().getExtras().getString("product_id");
				int product_id = Integer.parseInt(id);

				// Only checked items are inserted; this loop does no duplicate check of its own.
				for (int i = 0; i < mArrData.size(); i++) {
					if (mArrData.get(i).getCheckedState()) {
						String photo_id = mArrData.get(i).getId();

						ContentValues values = new ContentValues();
						values.put("product_id", product_id);
						values.put("photo_id", photo_id);
						long r = db.insert(TABLE, null, values);
						// insert returns -1 on failure; the error is only logged, and the
						// remaining checked items are still tried.
						if (r == -1) {
							Log.e(getLocalClassName(), "db insert - error occurred");
						} 
					}
				}

				finish(); // 호출한 액티비티로 돌아간다.
				Toast.makeText(Photo_create2.this, R.string.data_reg,
						Toast.LENGTH_SHORT).show();
			}
		});

		mThumbImageInfoList = new ArrayList<GalleryItem>();
		mGvImageList = (GridView) findViewById(R.id.gvImageList);

		new DoFindImageList().execute();

	}

	/**
	 * Returns how many thumbnails were appended to mThumbImageInfoList, skipping images that
	 * already have a photo_info row.
	 */
	@SuppressLint("SimpleDateFormat")
	private long findThumbList() {
		long returnValue = 0;

		String ddate = null;
		SimpleDateFormat fdf = new SimpleDateFormat("yyyy.MM.dd");

		String yyy = getIntent().getExtras().getString("yyear");
		String mm = getIntent().getExtras().getString("mon");
		int mmon = Integer.parseInt(mm);
		// The month is zero-padded to match the "yyyy.MM.dd" pattern, so mon "3" gives yyy +
		// ".03.15" and mon "11" gives yyy + ".11.15".
		if (mmon < 10) {
			ddate = yyy + ".0" + Integer.toString(mmon) + ".15";
		} else if (mmon >= 10) {
			ddate = yyy + "." + Integer.toString(mmon) + ".15";
		}

		Date date2 = null;
		try {
			date2 = fdf.parse(ddate);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		ContentResolver cr = getContentResolver();
		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		// MediaStore date_added is in seconds since the epoch, hence the division by 1000 below;
		// both bounds are exclusive.
		String selection = "date_added > ?  and date_added < ?";
		// Counting 15 days back and 17 days forward from the 15th spans the whole month with a
		// margin on each side. The int products 1,296,000,000 ms and 1,468,800,000 ms both fit in
		// an int before being combined with the long from getTime.
		String ffrom = Long.toString((date2.getTime() - 15 * 24 * 3600000)
				/ 1000);      
		String tto = Long.toString((date2.getTime() + 17 * 24 * 3600000) / 1000);

		String[] selectionArgs = { ffrom, tto };
		// Sorted newest first, so the grid lists the latest images at the top.
		Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, selection, selectionArgs,
				"date_added desc ");

		int imageIDCol = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
		int imageDataCol = imageCursor
				.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

		while (imageCursor.moveToNext()) {
				String image_id = imageCursor.getString(imageIDCol);
			String Q_GET_LIST2 = "select * from photo_info WHERE photo_id=?";
			// A matching row for any product counts as registered, not only a row for the current
			// product_id.
			Cursor m_cursor = db.rawQuery(Q_GET_LIST2, new String[] { image_id });
			boolean alreadyRegistered = m_cursor != null && m_cursor.getCount()>= 1;
			if (m_cursor != null) {
				m_cursor.close();
			}

			// 이미 등록된 사진은 건너뛴다.
			if (alreadyRegistered) {
				continue;
			}else {
			GalleryItem thumbInfo = new GalleryItem();
			thumbInfo.setId(imageCursor.getString(imageIDCol));
			thumbInfo.setData(imageCursor.getString(imageDataCol));
			String path = imageCursor.getString(imageDataCol);
			thumbInfo.setPath(path);
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Files over 100000 bytes are decoded at 1/16 of their width and height, smaller ones
			// at 1/4; a missing file has length 0 and takes the 1/4 branch.
			if (new File(path).length() > 100000) {
				option.inSampleSize = 16;
			} else {
				option.inSampleSize = 4;
			}
		    
			// decodeFile returns null when it cannot decode the file, and the item is still added
			// with that null bitmap.
			Bitmap bmp = BitmapFactory.decodeFile(path, option);
			thumbInfo.setBitmap(bmp);
			thumbInfo.setCheckedState(false);
			mThumbImageInfoList.add(thumbInfo);

			returnValue++;
			}
		}
		imageCursor.close();

		return returnValue;
	}

	/**
	 * Touches views, so it runs from onPostExecute on the UI thread.
	 */
	private void updateUI() {
		mListAdapter = new ImageAdapter(this, R.layout.gallery_cell,
				mThumbImageInfoList);
		mGvImageList.setAdapter(mListAdapter);
	}

	private class DoFindImageList extends AsyncTask<String, Integer, Long> {

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cancelable; dismissing it with back does not cancel
			// the task.
			mLoadingDialog = ProgressDialog.show(Photo_create2.this, null, "로딩중...",
					true, true);
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(String... arg0) {
			return findThumbList();
		}

		@Override
		protected void onPostExecute(Long result) {
			// mArrData is assigned only when this adapter is built. Until then it is empty, so a
			// save made during the search stores nothing.
			updateUI();
			mLoadingDialog.dismiss();
			// This toast is shown after every load, whatever count findThumbList returned.
			Toast.makeText(Photo_create2.this, R.string.photo_no, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater mLiInflater;
		private Context mContext;
		private int mCellLayout;

		public ImageAdapter(Context c, int cellLayout,
				ArrayList<GalleryItem> thumbImageInfoList) {
			mContext = c;
			mCellLayout = cellLayout;
			// Assigns the outer activity's field, which is what links the grid's check states to
			// the save button.
			mArrData = thumbImageInfoList;
			mLiInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mArrData.size();
		}

		@Override
		public Object getItem(int position) {
			return mArrData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a cell only when no recycled view is offered and stores its child views in
			// a holder tag, so later binds skip findViewById.
			if (convertView == null) {
				convertView = mLiInflater.inflate(mCellLayout, parent, false);
				ImageViewHolder holder = new ImageViewHolder();
				holder.ivImage = (ImageView) convertView
						.findViewById(R.id.ivImage);
				holder.chkImage = (CheckBox) convertView
						.findViewById(R.id.chkImage);
				convertView.setTag(holder);
			}

			ImageViewHolder holder = (ImageViewHolder) convertView.getTag();

			// Recycled cells keep the previous row's checkbox, so the state is set from the model
			// on every bind.
			if (mArrData.get(position).getCheckedState()) {
				holder.chkImage.setChecked(true);
			} else {
				holder.chkImage.setChecked(false);
			}

			holder.ivImage.setImageBitmap(mArrData.get(position).getBitmap());

			setProgressBarIndeterminateVisibility(false);
			// A click toggles the item. Checking it also opens Pic_view for that file's path;
			// unchecking does not. notifyDataSetChanged then redraws the cells so the checkboxes
			// follow the model.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mArrData.get(position).getCheckedState()) {
						mArrData.get(position).setCheckedState(false);
					} else {
						mArrData.get(position).setCheckedState(true);
						Intent intent = new Intent(Photo_create2.this,
								Pic_view.class);
						String ppath = mArrData.get(position).getPath();
						intent.putExtra("ppath", ppath);
						startActivity(intent);
					}
					mListAdapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}
	}

	static class ImageViewHolder {
		ImageView ivImage;
		CheckBox chkImage;

	}

}

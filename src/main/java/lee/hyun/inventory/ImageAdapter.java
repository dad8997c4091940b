/*
 * Feeds a grid twelve month images in order, position 0 being m1. getItem returns the drawable
 * resource id and getItemId returns the position itself.
 */
package lee.hyun.inventory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The twelve month cells of Photo_create1, January first. Each cell is an ImageView.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private int[] months = {R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4,
			R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8,
			R.drawable.m9, R.drawable.m10, R.drawable.m11, R.drawable.m12};

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return months.length;
	}

	public Object getItem(int position) {
		return months[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled view keeps the layout it was given when created, so only a new ImageView gets
		// the 150-pixel height and fit-center scaling. Every cell, new or reused, then gets its
		// month image.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 150));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(months[position]);
		return imageView;
	}
}

/*
 * Binds each MonDTO in the given list to one row of the given layout, writing getName into
 * product_name and getSum into sum. A recycled row view is reused, and only its two texts are
 * overwritten.
 */
package lee.hyun.inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows a list of MonDTO rows: the product's name and its sum.
 */
public class Mon_by_item_Adapter extends BaseAdapter
{
	private Context maincon;
	private LayoutInflater inflater;
	private int layout;
	/**
	 * The empty list is replaced by the constructor's argument. The adapter therefore shares the
	 * caller's list rather than copying it, and getCount follows that list's size.
	 */
	private ArrayList<MonDTO> data = new ArrayList<MonDTO>();

	public Mon_by_item_Adapter(Context c, int layout, ArrayList<MonDTO> data)
	{
		maincon=c;
		this.layout=layout;
		this.data=data;
		inflater = (LayoutInflater)maincon.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {

		// A row is inflated only when no view is passed in. Passing false keeps it from being
		// attached to parent, which the ListView does itself.
		if(view ==null){
			view  = inflater.inflate(layout, parent, false);
		}

		TextView product_name = (TextView)view.findViewById(R.id.product_name);
		product_name.setText(data.get(position).getName());

		TextView sum = (TextView)view.findViewById(R.id.sum);
		sum.setText(data.get(position).getSum());

		return view;
	}

}

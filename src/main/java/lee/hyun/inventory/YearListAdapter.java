/*
 * Binds each YearListDTO in a caller-supplied list to one row inflated from the layout resource
 * passed in. getView fills four text views in that row with the entry's date and its in, out and
 * difference amounts.
 */
package lee.hyun.inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class YearListAdapter extends BaseAdapter
{
	private Context maincon;
	private LayoutInflater inflater;
	private int layout;
	private ArrayList<YearListDTO> data = new ArrayList<YearListDTO>();

	public YearListAdapter(Context c, int layout, ArrayList<YearListDTO> data)
	{
		maincon=c;
		this.layout=layout;
		// The field holds the caller's list itself, replacing the empty list it started with.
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
		// An item's id is simply its position.
		return position;
	}


	public View getView(int position, View view, ViewGroup parent) {

		// A new row is inflated only when no recycled view is passed in; attachToRoot is false
		// because the parent adds the row itself.
		if(view ==null){
			view  = inflater.inflate(layout, parent, false);

		}


		// All four texts are set on every call, so a recycled row keeps no values from its last
		// item.
		TextView ddate = (TextView)view.findViewById(R.id.ddate);
		ddate.setText(data.get(position).getDate());

		TextView inamount = (TextView)view.findViewById(R.id.inamount);
		inamount.setText(data.get(position).getInamount());

		TextView outamount = (TextView)view.findViewById(R.id.outamount);
		outamount.setText(data.get(position).getOutamount());

		TextView difamount = (TextView)view.findViewById(R.id.difamount);
		difamount.setText(data.get(position).getDifamount());

		return view;

	}


}

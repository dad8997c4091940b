/*
 * Binds a list of ProductDTO rows to list cells. Each cell shows the picture resource, the name
 * with the model in parentheses, the price, a stock line coloured by quantity, and the note. The
 * in and out icons start In_create or Out_create with that row's product id as the "product_id"
 * extra. Views are reused when offered, but every child is looked up and every listener is set
 * again on each bind.
 */
package lee.hyun.inventory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductBaseAdapter extends BaseAdapter {
	private ArrayList<ProductDTO> data = new ArrayList<ProductDTO>();
	private int layout;
	private LayoutInflater inflater;
	private Context maincon;

	public ProductBaseAdapter(Context context, int layout,
			ArrayList<ProductDTO> data) {

		this.maincon = context;
		this.layout = layout;
		// Keeps the caller's list object, so changes the caller makes to it show up after
		// notifyDataSetChanged.
		this.data = data;
		this.inflater = (LayoutInflater) maincon
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);
		// getPicture is used as a drawable resource id.
		imageView.setImageResource(data.get(position).getPicture());
		TextView product_name = (TextView) convertView
				.findViewById(R.id.product_name);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		TextView inventory = (TextView) convertView
				.findViewById(R.id.inventory);
		TextView note = (TextView) convertView.findViewById(R.id.note);
		ImageView in = (ImageView) convertView.findViewById(R.id.in_image);
		ImageView out = (ImageView) convertView.findViewById(R.id.out_image);

		String pro_name = data.get(position).getName();
		String model =data.get(position).getModel();
		String pprice =data.get(position).getPrice();
		int invent=data.get(position).getInventory();
		String nnote=data.get(position).getNote();

		String ppp;
		// The model is appended only when it is non-empty, so name "Pen" with model "A1" shows
		// "Pen(A1)" while an empty model shows just "Pen".
		if (model != null && !model.equals("")) {
			ppp=pro_name + "(" + model + ")";
		}else ppp=pro_name;

		product_name.setText(ppp);
		price.setText(pprice);
		inventory.setText("재고 "+invent);
		note.setText(nnote);
		// Stock of 0 or below is drawn red, and 1 or more blue.
		if (invent < 1){  
			inventory.setTextColor(Color.rgb(255, 0, 0));} else 
				inventory.setTextColor(Color.rgb(0, 0, 255));

		// The listener is replaced on each bind and captures the final position, so a recycled
		// cell always opens the screen for the row it currently shows.
		in.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String product_id = data.get(position).getId();
				Intent intent1 = new Intent(view.getContext(),In_create.class);
				intent1.putExtra("product_id", product_id);
				view.getContext().startActivity(intent1);
			}
		});
		
		
		out.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String product_id = data.get(position).getId();
				Intent intent2 = new Intent(view.getContext(),Out_create.class);
				intent2.putExtra("product_id", product_id);
				view.getContext().startActivity(intent2);
			}
		});

		return convertView;
	}

}

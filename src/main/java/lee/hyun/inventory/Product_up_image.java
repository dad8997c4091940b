package lee.hyun.inventory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the excel_up guide: how product_info.xls must be laid out for the import.
 */
public class Product_up_image extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.excel_up);
		setContentView(image);
	}

}

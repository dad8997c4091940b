/*
 * Shows the image file named by the "ppath" extra, decoded at 1/4 of its width and height, then
 * closes itself after 1000 ms through a Handler posted on the main thread, returning to the
 * calling screen.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class Pic_view extends Activity {

	private ImageView image;
	Bitmap bmp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pic_view);

		image = (ImageView) findViewById(R.id.imageView);

		String ppath = getIntent().getExtras().getString("ppath");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;

		bmp = BitmapFactory.decodeFile(ppath, options);
		image.setImageBitmap(bmp);

		Handler hand = new Handler();
		hand.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 1000);

	}

}

/*
 * Decodes the file named by the path_filename extra at reduced size and shows it. btnClose
 * finishes the screen.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the image at the "path_filename" extra until btnClose is pressed.
 */
public class Pic_view2 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pic_view2);

		ImageView image = (ImageView) findViewById(R.id.imageView);

		// getExtras is read without a check, so the starting intent must carry extras.
		String ppath = getIntent().getExtras().getString("path_filename");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inSampleSize 2, every second pixel is taken in each direction. A 4000x3000 file
		// becomes a 2000x1500 bitmap, a quarter of the memory.
		options.inSampleSize = 2;
		image.setImageBitmap(BitmapFactory.decodeFile(ppath, options));

		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

}

/*
 * Plain holder grouping an int ref with two EditText views.
 */
package lee.hyun.inventory;

import android.widget.EditText;

public class ViewHolder2 {
	int ref;
	EditText editText1;
	EditText editText2;
}

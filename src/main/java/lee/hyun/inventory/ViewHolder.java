/*
 * Plain holder grouping an int ref with four EditText views and a CheckBox.
 */
package lee.hyun.inventory;

import android.widget.CheckBox;
import android.widget.EditText;

public class ViewHolder {
	int ref;
	EditText editText1;
	EditText editText2;
	EditText editText3;
	EditText editText4;
	CheckBox checkstate;
}

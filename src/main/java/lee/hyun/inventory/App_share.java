/*
 * Opens the system share sheet with a plain-text invitation that contains the store link, then
 * finishes so this empty activity does not stay on screen.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class App_share extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        shareApp();
    }

    private void shareApp(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = "재고관리 앱을 한번 이용해 보세요. https://play.google.com/store/apps/details?id=lee.hyun.inventory";
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser shows the target picker every time instead of using a
        // saved default app.
        Intent chooser = Intent.createChooser(intent, "친구에게 공유하기");
        startActivity(chooser);
        finish();

    }
}

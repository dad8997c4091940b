/*
 * Opens this app's store listing and closes itself at once. It first tries a market: URI for an
 * installed store app, and if no activity can handle that, it retries with the web URL.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class App_link1  extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        appLink();
    }

    private void appLink(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setData(Uri.parse("market://details?id=lee.hyun.inventory"));
            startActivity(i);
            // This finish runs only if startActivity succeeds; a thrown ActivityNotFoundException
            // skips it and goes to the fallback.
            finish();
        }catch(ActivityNotFoundException anfe){
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=lee.hyun.inventory"));
            startActivity(i);
            finish();
        }
    }

}

package lee.hyun.inventory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Activity with no UI, the reverse of DbBackup. It copies the backup from external storage over
 * the app's database file and always finishes at once, on success or on failure.
 */
public class DbRestore extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        restoreDB();
    }

	private void restoreDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            //백업 경로(백업 폴더).
            File backupDB = new File(sd, "data/inventory_backup.db");
            //실제 DB 경로.
            File currentDB = getDatabasePath("inventory.db");

            try (FileChannel src = new FileInputStream(backupDB).getChannel();
                 FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }

            Toast.makeText(this, R.string.toast_restore_1, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // A missing backup file shows the failure toast and leaves the database as it is.
            Toast.makeText(this, R.string.toast_restore_0, Toast.LENGTH_LONG).show();
        }
        finish();//인텐트 종료
    }
}

package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Activity with no UI. It copies the app's database file to external storage and finishes at once
 * on success or on failure. When storage can't be written it finishes as its message closes.
 */
public class DbBackup extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        backupDB();
    }

	private void backupDB() {
        try {
            //기본 백업 디렉토리
            File sdd = Environment.getExternalStorageDirectory();
            String dir = sdd.getAbsolutePath() + String.format("/data");
            File sdd2 = new File(dir);
            if (!sdd2.exists()) {
                 sdd2.mkdirs();
            }


            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()){
                // Each run overwrites the same backup file. The folder is created above because
                // FileOutputStream does not create missing parent directories.
                String backupDBPath = "//data//inventory_backup.db";
                File currentDB = getDatabasePath("inventory.db");
                File backupDB = new File(sd, backupDBPath);

                //실제 DB 경로.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     //백업 경로(백업 폴더).
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }

                Toast.makeText(this, R.string.toast_backup_1, Toast.LENGTH_LONG).show();
            }else{
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setMessage("저장공간 인식 실패! 기기에서 환경설정-애플리케이션관리-재고관리-권한-저장공간-허용 하세요");
    			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
    				public void onDismiss(DialogInterface dialog) {
    					finish();
    				}
    			});
    			builder.show();
    			return;
            }

        } catch (Exception e) {
            // Any failure, including a missing source file, shows the failure toast.
            Toast.makeText(this, R.string.toast_backup_0, Toast.LENGTH_LONG).show();
        }
        finish();//인텐트 종료
    }
}

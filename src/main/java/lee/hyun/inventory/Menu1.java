/*
 * Menu screen that loads a banner ad and sends each button to another activity. Seven buttons,
 * whose ids are listed in btnR, share this activity as their click listener and are told apart by
 * position in onClick. The spreadsheet import, backup and restore buttons each have their own
 * listener. Each first shows a confirmation dialog and starts its activity only when the confirm
 * label is tapped. onBackPressed keeps a flag and timestamps, so one Back press only shows a toast
 * and a second press within two seconds ends the process.
 */
package lee.hyun.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Menu1 extends Activity implements View.OnClickListener {

    /**
     * Filled in onCreate in step with btnR: buttons[i] holds the view whose id is btnR[i]. onClick
     * relies on that order.
     */
    private Button[] buttons;
    private Button btnBackup = null;
    private Button btnRestore = null;
    private Button btnXls = null;

    /**
     * Order matters. onClick maps positions 0 to 6 to Cate_list, Product_num, Calcu_list,
     * Product_up_image, Data_delete, App_link1 and App_share, so reordering these ids changes
     * which screen each button opens.
     */
    private int[] btnR = {R.id.btnCate, R.id.btnNum, R.id.btnCalcu,
            R.id.btnUp, R.id.btnDelete, R.id.btnApp1, R.id.btnApp2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        // 구글 애드몹 광고넣기
        AdView ad = findViewById(R.id.adView);
        // A default request with no extra targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
        //      광고관련 끝

        btnBackup = findViewById(R.id.btnBackup);
        btnRestore = findViewById(R.id.btnRestore);
        btnXls = findViewById(R.id.btnXls);
        buttons = new Button[btnR.length];
        for (int i = 0; i < btnR.length; i++) {
            // If an id is not in the menu layout, findViewById returns null and the next line
            // throws when onCreate runs.
            buttons[i] = (Button) findViewById(btnR[i]);
            buttons[i].setOnClickListener(this);
        }

        btnXls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Menu1.this);
                builder.setMessage("저장소/data/product_info.xls 파일이 있어야 합니다. " +
                        "추가하시겠습니까?");
                // The cancel label sits in the positive slot and the confirm label in the negative
                // slot. The action is therefore wired to setNegativeButton in all three dialogs.
                builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog text names the spreadsheet that Product_up expects to find in
                        // storage.
                        Intent it1 = new Intent(Menu1.this, Product_up.class);
                        startActivity(it1);
                    }
                });
                builder.show();
            }
        });

        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Menu1.this);
                builder.setMessage("백업하시겠습니까? " +
                        "내부저장소/data/inventory_backup.db " + "생성됩니다");
                builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Backup runs in DbBackup; this dialog only confirms and names the file
                        // that will be created.
                        Intent it1 = new Intent(Menu1.this, DbBackup.class);
                        startActivity(it1);
                    }
                });
                builder.show();
            }
        });

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Menu1.this);
                builder.setMessage("백업받은 데이터가 최신 데이터가 아니라면 " +
                        "먼저 데이터 백업후 복구하십시오. " + "복구하시겠습니까?");
                builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The warning tells the user to back up current data first, because
                        // restoring from an older backup replaces newer rows.
                        Intent it1 = new Intent(Menu1.this, DbRestore.class);
                        startActivity(it1);
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the seven views in buttons register this listener, so one branch always sets the
        // intent before startActivity.
        Intent it = null;
        if (v == buttons[0]) {
            it = new Intent(this, Cate_list.class);
        } else if (v == buttons[1]) {
            it = new Intent(this, Product_num.class);
        } else if (v == buttons[2]) {
            it = new Intent(this, Calcu_list.class);
        } else if (v == buttons[3]) {
            it = new Intent(this, Product_up_image.class);
        } else if (v == buttons[4]) {
            it = new Intent(this, Data_delete.class);
        } else if (v == buttons[5]) {
            it = new Intent(this, App_link1.class);
        } else if (v == buttons[6]) {
            it = new Intent(this, App_share.class);
        }
        startActivity(it);
    }

    // 2초 안에 뒤로가기를 두 번 누르면 종료
    long m_startTime;
    long m_endTime;
    /**
     * Set by the first Back press and cleared once more than 2000 ms have passed since that press.
     */
    boolean m_isPressedBackButton = false;

    @Override
    public void onBackPressed() {
        m_endTime = System.currentTimeMillis();
        // Example: a first press at 10,000 ms sets the flag. A second press at 11,500 ms gives a
        // gap of 1,500, which is not above 2000, so the app exits. A press at 12,500 ms gives
        // 2,500, so the flag is cleared and the press counts as a new first press. The very first
        // press compares against a start time of 0, so it always clears the flag.
        if (m_endTime - m_startTime > 2000) {
            m_isPressedBackButton = false;
        }
        if (m_isPressedBackButton) {
            // Sends the task to the background, finishes this activity and then ends the whole
            // process instead of returning to an earlier screen.
            moveTaskToBack(true);
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            m_isPressedBackButton = true;
            // Restarts the two-second window from this press.
            m_startTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
        }
    }
}

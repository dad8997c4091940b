/*
 * Gates the app on permission to write external storage, then makes sure the SQLite database holds
 * its five tables before opening Main. onCreate calls checkPermissionF, which either goes straight
 * to loginApp, asks the system for the permission, or shows a dialog leading to the app's settings
 * page. onRequestPermissionsResult and onActivityResult both lead back into that same flow. Each
 * table check counts matching names in sqlite_master and creates the table (seeding some) only
 * when the count is zero, so later launches keep existing rows.
 */
package lee.hyun.inventory;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class Login_main extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissionF();
    }

    /**
     * Runs only after the storage permission is granted. The five checks share one open handle and
     * must all finish before db.close(). finish() removes this screen from the back stack, so Back
     * from Main does not return here.
     */
    private void loginApp() {
        //데이터베이스 생성
        SQLiteDatabase db = null;
        if (db == null) {
            // CREATE_IF_NECESSARY creates the database file on the first launch and opens the
            // existing one afterwards; the null factory gives default cursors.
            db = openOrCreateDatabase("inventory.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }

        checkTableIsCreated_product(db);//테이블이 없으면 새로 생성 - 제품
        checkTableIsCreated_inout(db);//테이블이 없으면 새로 생성 -재고
        checkTableIsCreated_p(db);
        checkTableIsCreated_cate(db);
        checkTableIsCreated_day(db);
        db.close();
        Intent it = new Intent(Login_main.this, Main.class);//메인 페이지 호출
        startActivity(it);
        finish();
    }

    //테이블 생성 쿼리문 - 제품
    private static final String Q_CREATE_PRODUCT = "CREATE TABLE product_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "num INTEGER," +
            "product_name TEXT," +
            "model TEXT," +
            "price INTEGER," +
            "inventory INTEGER," +
            "note1 TEXT," +
            "note2 TEXT," +
            "note3 INTEGER);";

    // 테이블이 없으면 새로 생성 - 제품
    private void checkTableIsCreated_product(SQLiteDatabase db) {
        Integer cnt = 0;
        // An aggregate count with no GROUP BY always returns exactly one row, so the loop reads a
        // single value: 0 when product_info is absent, 1 when it exists.
        Cursor sc = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"product_info"}, null, null, null);
        sc.moveToFirst();
        while (!sc.isAfterLast()) {
            cnt = (sc.getInt(0));
            sc.moveToNext();
        }
        sc.close();
        // Both the table and its sample row are created only on a fresh database, so the sample
        // product appears once and is never duplicated on later launches.
        if (cnt == 0) {
            db.execSQL(Q_CREATE_PRODUCT);

            // note1 is left out of the column list, so it stays NULL in the sample row. The note2
            // text is the same string as the first category seeded into cate_info.
            final String Q_INSERT_w1 = "insert into product_info(num,product_name,model," +
                    "price,inventory,note2,note3) values(1,'볼펜',"
                    + "'모나미',1500,30," + "'문구류',20)";
            db.execSQL(Q_INSERT_w1);
        }
    }

    //테이블 생성 쿼리문 - 재고
    private static final String Q_CREATE_INOUT = "CREATE TABLE inout_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "ddate TEXT," +
            "ttype TEXT," +
            "product_id INTEGER," +
            "amount INTEGER," +
            "price INTEGER," +
            "total_price INTEGER," +
            "note1 TEXT," +
            "note2 TEXT," +
            "note3 INTEGER);";

    // 테이블이 없으면 새로 생성 - 재고
    private void checkTableIsCreated_inout(SQLiteDatabase db) {
        Integer cnt = 0;
        Cursor sc = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"inout_info"}, null, null, null);
        sc.moveToFirst();
        while (!sc.isAfterLast()) {
            cnt = (sc.getInt(0));
            sc.moveToNext();
        }
        sc.close();
        // inout_info starts empty; unlike product_info and cate_info, it gets no seed rows.
        if (cnt == 0) {
            db.execSQL(Q_CREATE_INOUT);
        }
    }

    //테이블 생성 쿼리문 - 사진
    private static final String Q_CREATE_PHOTO = "CREATE TABLE photo_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "photo_id TEXT," +
            "product_id INTEGER," +
            "note TEXT," +
            "note2 TEXT);";

    // 테이블이 없으면 새로 생성 - 사진
    private void checkTableIsCreated_p(SQLiteDatabase db) {
        Integer cnt = 0;
        Cursor kc = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"photo_info"}, null, null, null);

        kc.moveToFirst();
        while (!kc.isAfterLast()) {
            cnt = (kc.getInt(0));
            kc.moveToNext();
        }
        kc.close();
        // photo_info is also created empty.
        if (cnt == 0) {
            db.execSQL(Q_CREATE_PHOTO);
        }
    }

    //테이블 생성 쿼리문 - 카테고리
    private static final String Q_CREATE_CATE = "CREATE TABLE cate_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "num INTEGER,"
            + "cate_name TEXT,"
            +  "note TEXT);";

    // 테이블이 없으면 새로 생성 - 카테고리
    private void checkTableIsCreated_cate(SQLiteDatabase db) {
        Integer cnt = 0;
        Cursor kc = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"cate_info"}, null, null, null);
        kc.moveToFirst();
        while (!kc.isAfterLast()) {
            cnt = (kc.getInt(0));
            kc.moveToNext();
        }
        kc.close();
        if (cnt == 0) {
            db.execSQL(Q_CREATE_CATE);

            // Two starter categories, numbered 1 and 2, are inserted only when cate_info is first
            // created; note is left NULL.
            final String Q_INSERT_aa1 = "insert into cate_info(num,cate_name) values(1,'문구류')";
            final String Q_INSERT_aa2 = "insert into cate_info(num,cate_name) values(2,'공구류')";
            db.execSQL(Q_INSERT_aa1);
            db.execSQL(Q_INSERT_aa2);
        }
    }

    //테이블 생성 쿼리문 - 날짜
    private static final String Q_CREATE_TABLE = "CREATE TABLE day_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,ddate TEXT,note TEXT);";

    //테이블이 없으면 새로 생성 - 날짜
    private void checkTableIsCreated_day(SQLiteDatabase db) {
        Integer cnt = 0;
        Cursor c2 = db.query("sqlite_master", new String[]{"count(*)"}, "name=?", new String[]{"day_info"}, null, null, null);
        c2.moveToFirst();
        while (!c2.isAfterLast()) {
            cnt = (c2.getInt(0));
            c2.moveToNext();
        }
        c2.close();
        if (cnt == 0) {
            db.execSQL(Q_CREATE_TABLE);
            // The single day_info row holds a fixed date string and an empty note. It is written
            // only when the table is first created.
            final String Q_INSERT_aa = "insert into day_info(ddate,note) values('2020.01.01','')";
            db.execSQL(Q_INSERT_aa);
        }
    }

    /**
     * There are three outcomes. If the permission is already granted, the database is set up at
     * once. If it was denied before and the rationale flag is set, a dialog is shown. Otherwise
     * the system prompt is shown and its answer arrives in onRequestPermissionsResult under
     * MY_PERMISSION_STORAGE.
     */
    private void checkPermissionF() {
        // 퍼미션 체크
        if (ContextCompat.checkSelfPermission(Login_main.this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            // 사용자의 퍼미션 요청 여부 확인.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Login_main.this
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // This runs when the user has denied the permission before. Cancel closes the
                // screen without opening the database, and the other button opens the app's
                // system settings page, after which the permission is checked again.
                new AlertDialog.Builder(Login_main.this)
                        .setTitle("저장공간 권한 설정")
                        .setMessage("권한-저장공간-허용 해주세요.")
                        .setNeutralButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                // The settings page returns no useful result. onActivityResult
                                // simply runs the permission check again whatever came back.
                                startActivityForResult(intent, MY_PERMISSION_STORAGE);
                            }
                        })
                        .setPositiveButton("취소", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                // The rationale flag is false on the first request, so a first launch always
                // reaches this system prompt rather than the dialog.
                ActivityCompat.requestPermissions(Login_main.this
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_STORAGE);
                //스토리지 권한 요청.
            }
        } else {
            loginApp();
        }
    }

    //스토리지 권한 요청
    private static final int MY_PERMISSION_STORAGE = 1111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored, so any activity result triggers a recheck. This
        // can show the dialog again if the permission is still denied.
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings page, where the permission may have been granted.
        checkPermissionF();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_STORAGE: {
                //거부된 권한이 있으면 중단
                for (int i = 0; i < grantResults.length; i++) {
                    // Each entry is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so a
                    // negative value marks a refusal. The method then returns without opening the
                    // database or starting Main.
                    if (grantResults[i] < 0) {
                        //toast 띄우기 메시지
                        Toast.makeText(Login_main.this, "해당 권한을 활성화 하셔야 합니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //로그인 처리 함수 호출
                loginApp();
                break;
            }
            default:
                break;
        }
    }
}

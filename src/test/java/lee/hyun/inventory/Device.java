package lee.hyun.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import device.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the app as a device would: the media store stand-in registered, the launcher activity, the
 * storage permission answered as a tap on Allow, and each activity that a screen starts, built
 * from the very intent it sent.
 */
public class Device {
    static final String[] TABS = {"물품", "입출고", "설정"};
    static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** Every database handle seen so far, held so that none is collected before it is counted. */
    static final Set<SQLiteDatabase> handles = new HashSet<>();

    /** Launches Login_main, allows storage and follows it to Main. */
    static Main start() {
        controllers.clear();
        handles.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Activity login = Robolectric.buildActivity(Login_main.class).setup().get();
        allowStorage(login);
        return (Main) next(login);
    }

    static void allowStorage(Activity login) {
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login.onRequestPermissionsResult(1111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Opens a tab's content intent, as Android's LocalActivityManager would. */
    static Activity tab(Main main, int index) {
        ShadowTabHost host = shadowOf(main.getTabHost());
        TabHost.TabSpec spec = host.getSpecByTag(TABS[index]);
        return open(shadowOf(spec).getContentAsIntent());
    }

    /** Builds the next screen that the activity started, or null when it started none. */
    static Activity next(Activity from) {
        idle();
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : open(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
            controllers.put(c.get(), c);
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Brings the screen back to the front, as when the screen it opened finishes. */
    static void back(Activity screen) {
        controllers.get(screen).pause().stop().restart().start().resume();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The text of every TextView in each row that the list's adapter shows. */
    static List<String> rows(Activity screen, int listId) {
        AdapterView<?> list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, list)));
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = text(g.getChildAt(i));
                if (!t.isEmpty()) {
                    s.append(s.length() == 0 ? "" : " | ").append(t);
                }
            }
        }
        return s.toString();
    }

    static void tapRow(Activity screen, int listId, int position) {
        tap(screen.findViewById(listId), position);
    }

    static void tap(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void select(Activity screen, int spinnerId, String item) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    /** Presses the 확인 button, which these screens put in the negative slot. */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** How many of the app's database handles are open now. */
    static int openHandles() {
        handles.addAll(ReflectionHelpers.<List<SQLiteDatabase>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases"));
        int open = 0;
        for (SQLiteDatabase db : handles) {
            open += db.isOpen() ? 1 : 0;
        }
        return open;
    }

    /** The query's rows in inventory.db: columns joined by ",", rows by "; ". */
    static String all(Activity a, String sql) {
        SQLiteDatabase db = a.openOrCreateDatabase("inventory.db", 0, null);
        Cursor c = db.rawQuery(sql, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                s.append(i == 0 ? (s.length() == 0 ? "" : "; ") : ",").append(c.getString(i));
            }
        }
        c.close();
        return s.toString();
    }
}

/*
 * Settings screen for downloads that reads the save path, the DOWNLOAD_WIFI flag and the
 * DOWNLOAD_SAVE_NAME flag from shared preferences through Control, shows them, and restyles views
 * when the dark theme applies. Tapping a row only flips its switch, and the switch's
 * checked-change listener is what writes the new value back to preferences. The delete row opens a
 * confirmation dialog; on yes, setDirEmpty clears DataShare.strSavePath and its result code picks
 * the toast text. The path row opens SettingExplorerActivity, and onSetPath re-reads
 * DataShare.strSavePath into the path label.
 */
package cc.soltavio.player.Settings;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.R;

import java.io.File;
import java.util.Objects;

public class SettingDownloadActivity extends AppCompatActivity {

    /**
     * Static, so it holds whichever instance last ran onCreate; it is used for the ContextCompat
     * colour and drawable lookups.
     */
    public static Context context;
    Control control;

    TextView txtSavePath2;
    Switch switch_wifi;
    Switch switch_save_name;

    boolean bDarkMode = false;

    boolean bWifi = false;
    boolean bSaveName = false;
    /**
     * Theme code read from THEME (default 0); 2 forces the dark styling and 0 follows bDarkMode.
     */
    int nTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be assigned before Control is built and before any ContextCompat call below, all of
        // which use it.
        context = SettingDownloadActivity.this;
        control = new Control(context, this);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        // Status bar, theme and language are applied before setContentView so the inflated layout
        // picks them up.
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_download);
        // Zero resource ids turn off the enter animation.
        overridePendingTransition(0, 0);

        txtSavePath2 = findViewById(R.id.txtSavePath2);
        switch_wifi = findViewById(R.id.switch_wifi);
        switch_save_name = findViewById(R.id.switch_save_name);

        // 기본값 가져옴
        DataShare.strSavePath = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
        // The switches are checked here before their listeners are attached further down, so
        // loading the stored values does not write them back to preferences.
        bWifi = control.onGetSharedPreferencesBool("DOWNLOAD_WIFI", false);
        switch_wifi.setChecked(bWifi);

        bSaveName = control.onGetSharedPreferencesBool("DOWNLOAD_SAVE_NAME", false);
        switch_save_name.setChecked(bSaveName);

        txtSavePath2.setText(DataShare.strSavePath);

        // 다크모드
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // Example: nTheme 2 always takes this branch, nTheme 0 takes it only when bDarkMode is
            // true, and nTheme 1 never does.
            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSavePath1 = findViewById(R.id.txtSavePath1);
            txtSavePath1.setTextColor(ContextCompat.getColor(context, R.color.white));
            // This local finds the same view as the field txtSavePath2, so only its colour changes
            // here.
            TextView txtSavePath2 = findViewById(R.id.txtSavePath2);
            txtSavePath2.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txtWifi1 = findViewById(R.id.txtWifi1);
            txtWifi1.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtWifi2 = findViewById(R.id.txtWifi2);
            txtWifi2.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txtDelete1 = findViewById(R.id.txtDelete1);
            txtDelete1.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtDelete2 = findViewById(R.id.txtDelete2);
            txtDelete2.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txtSaveName1 = findViewById(R.id.txtSaveName1);
            txtSaveName1.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSaveName2 = findViewById(R.id.txtSaveName2);
            txtSaveName2.setTextColor(Color.parseColor("#A0A0A0"));

            View view_line1 = findViewById(R.id.view_line1);
            view_line1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLineDark));
            View view_line2 = findViewById(R.id.view_line2);
            view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLineDark));
            View view_line3 = findViewById(R.id.view_line3);
            view_line3.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLineDark));
            View view_line4 = findViewById(R.id.view_line4);
            view_line4.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLineDark));

            switch_wifi.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.white)));
            switch_save_name.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.white)));
        }


        findViewById(R.id.layout_top_setting_back).setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });

        // The chosen folder comes back through DataShare.strSavePath, which onSetPath shows on
        // this screen.
        findViewById(R.id.layout_setting1).setOnClickListener(v -> {

            Intent it = new Intent(SettingDownloadActivity.this, SettingExplorerActivity.class);
            startActivity(it);
        });

        findViewById(R.id.layout_setting2).setOnClickListener(v -> {

            // setChecked fires the switch listener, which saves DOWNLOAD_WIFI and sets bWifi too,
            // so the row and the switch stay in step.
            if(bWifi) {
                switch_wifi.setChecked(false);
                bWifi = false;
            } else {
                switch_wifi.setChecked(true);
                bWifi = true;
            }
        });

        findViewById(R.id.layout_setting3).setOnClickListener(v -> {

            LayoutInflater factory = getLayoutInflater();
            // A throwaway LinearLayout parent with attachToRoot false lets the root's layout
            // params resolve without adding the view anywhere.
            @SuppressLint("InflateParams") final View dialog_view = factory.inflate(R.layout.custom_message, new LinearLayout(getBaseContext()), false);
            Dialog dialog = new Dialog(dialog_view.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialog_view);
            // Touches outside do not close the dialog, but the key listener below still lets Back
            // dismiss it.
            dialog.setCancelable(false);

            // requireNonNull throws if the dialog has no window, before any of the window calls
            // below run.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Dialog width is the screen width scaled by Control's display factor; for example,
            // 1080 px with a factor of 0.9 gives 972 px.
            int width = (int) (getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
            dialog.getWindow().getAttributes().width = width;
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.show();

            // Returning true consumes Back after dismissing; other keys return false and are
            // handled normally.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    return true;
                } else {
                    return false;
                }
            });

            ImageView imgClose = dialog_view.findViewById(R.id.imgClose);
            TextView txtText = dialog_view.findViewById(R.id.txtText);
            TextView txtNo = dialog_view.findViewById(R.id.txtNo);
            TextView txtOk = dialog_view.findViewById(R.id.txtOk);

            txtText.setText(getString(R.string.app_download_delete_all));
            txtNo.setText(getString(R.string.app_no));
            txtOk.setText(getString(R.string.app_yes));

            // 다크모드
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                // Same theme test as the screen above, applied to the dialog's own views.
                LinearLayout layout_all = dialog_view.findViewById(R.id.layout_all);
                layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
                imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
                txtText.setTextColor(Color.parseColor("#FFFFFF"));
                txtNo.setTextColor(Color.parseColor("#FFFFFF"));
            }

            imgClose.setOnClickListener(view -> dialog.dismiss());
            txtNo.setOnClickListener(view -> dialog.dismiss());
            txtOk.setOnClickListener(view -> {
                dialog.dismiss();

                String strMsg = "";
                // Runs on the UI thread after the dialog closes; the return code is 1 deleted, 0
                // path missing, -1 folder still present.
                int nResult_DelInsideCacheFile =  setDirEmpty(DataShare.strSavePath);

                switch(nResult_DelInsideCacheFile) {
                    case  1:
                        strMsg = getString(R.string.app_download_delete_complete);
                        break;
                    case  0:
                        strMsg = getString(R.string.app_download_no_find);
                        break;
                    case -1:
                        strMsg = getString(R.string.app_download_delete_fail);
                        break;
                    default:
                        strMsg = getString(R.string.app_download_delete_error);
                }

                // The application context is used because the dialog that triggered this is
                // already dismissed.
                Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
            });




        });

        // Works like the Wi-Fi row: the switch listener persists DOWNLOAD_SAVE_NAME.
        findViewById(R.id.layout_setting4).setOnClickListener(v -> {

            if(bSaveName) {
                switch_save_name.setChecked(false);
                bSaveName = false;
            } else {
                switch_save_name.setChecked(true);
                bSaveName = true;
            }
        });


        // Fires on both user taps and programmatic setChecked calls from the row handlers, keeping
        // preference and field equal.
        switch_wifi.setOnCheckedChangeListener((compoundButton, bCheck) -> {

            if(bCheck) {
                control.onSetSharedPreferencesBool("DOWNLOAD_WIFI", true);
                bWifi = true;
            } else {
                control.onSetSharedPreferencesBool("DOWNLOAD_WIFI", false);
                bWifi = false;
            }
        });

        switch_save_name.setOnCheckedChangeListener((compoundButton, bCheck) -> {

            if(bCheck) {
                control.onSetSharedPreferencesBool("DOWNLOAD_SAVE_NAME", true);
                bSaveName = true;
            } else {
                control.onSetSharedPreferencesBool("DOWNLOAD_SAVE_NAME", false);
                bSaveName = false;
            }
        });
    }

    /**
     * Reads the full metrics of the default display through WindowManager; the dialog uses only
     * widthPixels.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Refreshes the label from the shared path without touching preferences.
     */
    public void onSetPath() {
        txtSavePath2.setText(DataShare.strSavePath);
    }


    // 폴더 및 파일 삭제
    // nReturn_Value  1 : 삭제완료
    // nReturn_Value  0 : 폴더 및 파일 없음
    // nReturn_Value -1 : 폴더 및 파일 삭제 실패
    private int setDirEmpty(String dirName) {

        // Recursive delete of the folder's contents and then of the folder itself, so the save
        // folder is removed too, not just emptied.
        File dir = new File(dirName);
        // listFiles is null when the path is not a directory or cannot be read; a plain file then
        // skips the loop and is deleted on its own.
        File[] childFileList = dir.listFiles();

        if (dir.exists()) {
            if (childFileList != null) {
                for (File childFile : childFileList) {
                    if (childFile.isDirectory()) {
                        // Recursion also removes the subdirectory; its return code is ignored, and
                        // any leftover shows up when the parent fails to delete.
                        setDirEmpty(childFile.getAbsolutePath());  // 하위 디렉토리
                    } else {
                        childFile.delete();
                    }
                }
            }
            // File.delete removes a directory only when it is empty, so any child that failed to
            // delete leaves it in place and the result becomes -1.
            dir.delete();

            if(!dir.exists()) {
                return 1;   // 삭제 완료
            } else {
                return -1;  // 삭제 실패
            }

        } else {
            // Returned when the path does not exist, as when it was already cleared by an earlier
            // run.
            return 0;       // 삭제할 파일 없음
        }
    }

    @Override
    public void onBackPressed() {

        // finish plus a zero transition closes without animation before the default Back handling
        // runs.
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }
}

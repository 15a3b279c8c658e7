/*
 * Builds the local-player settings screen: three switches whose states are kept as booleans in the
 * "config" store through utils, and three rows (speed, double tap, gesture) that each open a
 * single-choice dialog. A dialog saves its row index under a "_select" key and a matching value
 * under a "_value" key through control. onCreate reads the theme and dark-mode fields first,
 * because both the recoloring of the layout and each dialog's style depend on them. A confirmed
 * gesture choice is also copied into DataShare.nGesture and pushed to LocalPlayerLibraryActivity
 * when that activity's static context is set.
 */
package cc.soltavio.player.Settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsLocalPlayerActivity extends AppCompatActivity {

    /**
     * Assigned to this instance in onCreate before any colors are looked up, and used as the
     * Context for every ContextCompat color and drawable call in the theme block.
     */
    public static Context context;
    /**
     * Reads and writes the int and string settings (theme, "_select" and "_value" keys) and sets
     * the status bar and language.
     */
    Control control;
    /**
     * Only used for the three boolean switch settings, all stored under the "config" name.
     */
    Utils utils;

    boolean bDarkMode = false;
    /**
     * Read from "THEME" with default 0; 2 gives the dark look, 0 follows bDarkMode, and any other
     * value gives the light look, both here and in the dialog styles.
     */
    int nTheme = 0;

    Switch switch_rotation_detection;
    Switch switch_background_play;
    Switch switch_continue_play;

    /**
     * Each shows the label of the currently chosen option under its row, and is filled by the
     * matching onGet method and updated again when that row's dialog is confirmed.
     */
    TextView txt_speed_text, txt_double_tap_text, txt_gesture_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = SettingsLocalPlayerActivity.this;
        control = new Control(SettingsLocalPlayerActivity.this, SettingsLocalPlayerActivity.this);
        utils = new Utils(SettingsLocalPlayerActivity.this);

        // Theme and dark mode must be known before the layout is inflated and recolored below, so
        // these reads come first.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        // The layout has to be set before the findViewById calls that follow, or they return null.
        setContentView(R.layout.activity_settings_local_player);
        // Passing 0 for both animations opens the screen with no transition; the close button and
        // back handler do the same on exit.
        overridePendingTransition(0, 0);

        switch_rotation_detection = findViewById(R.id.switch_rotation_detection);
        switch_background_play = findViewById(R.id.switch_background_play);
        switch_continue_play = findViewById(R.id.switch_continue_play);

        txt_speed_text = findViewById(R.id.txt_speed_text);

        txt_double_tap_text = findViewById(R.id.txt_double_tap_text);

        txt_gesture_text = findViewById(R.id.txt_gesture_text);

        // ================================================================================
        // Theme
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((LinearLayout) findViewById(R.id.layout_base)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.img_close)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txt_title)).setTextColor(ContextCompat.getColor(context, R.color.white));

            ((TextView) findViewById(R.id.txt_rotation_detection)).setTextColor(ContextCompat.getColor(context, R.color.white));

            ((TextView) findViewById(R.id.txt_speed)).setTextColor(ContextCompat.getColor(context, R.color.white));
            // The secondary line under each row gets a fixed color string rather than a resource,
            // unlike the titles above it.
            txt_speed_text.setTextColor(Color.parseColor("#A0A0A0"));

            ((TextView) findViewById(R.id.txt_double_tap)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_double_tap_text.setTextColor(Color.parseColor("#A0A0A0"));

            ((TextView) findViewById(R.id.txt_gesture)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_gesture_text.setTextColor(Color.parseColor("#A0A0A0"));

            ((TextView) findViewById(R.id.txt_background_play)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txt_continue_play)).setTextColor(ContextCompat.getColor(context, R.color.white));

            // Only the track tint is changed for dark mode; the thumb keeps its default look.
            switch_rotation_detection.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_background_play.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_continue_play.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

            // The divider under each of the six rows takes the color_status resource so it stays
            // visible on the dark background.
            findViewById(R.id.view_line_rotation_detection).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_background_play).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_continue_play).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_speed).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_double_tap).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_gesture).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        // ================================================================================
        // loads for data

        // 회전 감지 로드
        boolean bVal = utils.onGetSharedPreferencesBool("config", "local_video_rotation_detection", false);
        // States are set before any listener is attached below, so loading them does not trigger a
        // write back. Defaults: rotation off, background play and continue play on.
        switch_rotation_detection.setChecked(bVal);

        // 백그라운드 재생 로드
        bVal = utils.onGetSharedPreferencesBool("config", "local_background_play", true);
        switch_background_play.setChecked(bVal);

        // 계속해서 재생 로드
        bVal = utils.onGetSharedPreferencesBool("config", "local_continue_play", true);
        switch_continue_play.setChecked(bVal);

        // 재생 속도 로드
        onGetSpeed();

        // 두번 누름 로드
        onGetDoubleTap();

        // 제스처 로드
        onGetGesture();

        // ================================================================================
        // 닫기
        findViewById(R.id.layout_close).setOnClickListener(view -> {
            // Finishes with no exit animation, matching the back-press handler at the end of the
            // class.
            finish();
            overridePendingTransition(0, 0);
        });

        // 회전 감지
        switch_rotation_detection.setOnCheckedChangeListener((compoundButton, b) -> {
            // Each toggle writes its new state at once, with no confirm step.
            utils.onSetSharedPreferencesBool("config", "local_video_rotation_detection", b);
        });

        // 백그라운드 재생
        switch_background_play.setOnCheckedChangeListener((compoundButton, b) -> {
            utils.onSetSharedPreferencesBool("config", "local_background_play", b);
        });

        // 계속해서 재생
        switch_continue_play.setOnCheckedChangeListener((compoundButton, b) -> {
            utils.onSetSharedPreferencesBool("config", "local_continue_play", b);
        });

        // 재생 속도
        findViewById(R.id.layout_speed).setOnClickListener(view -> {
            // Opens the speed dialog; the row text is updated only if OK is pressed there.
            onSetSpeed();
        });

        // 두번 누름
        findViewById(R.id.layout_double_tap).setOnClickListener(view -> {
            onSetDoubleTap();
        });

        // 제스처
        findViewById(R.id.layout_gesture).setOnClickListener(view -> {
            onSetGesture();
        });

        // 백 버튼 사용여부
        addOnBackPressedCallback();
    }

    // 속도 로드
    public void onGetSpeed() {
        // Default 3 is the index of the normal-speed label. This switch has no default branch, so
        // a stored value outside 0 to 7 leaves the text as the layout set it.
        int nSelect = control.onGetSharedPreferencesInt("local_speed_select", 3);

        switch (nSelect) {
            case 0:
                txt_speed_text.setText(getString(R.string.app_play_speed_025));
                break;

            case 1:
                txt_speed_text.setText(getString(R.string.app_play_speed_05));
                break;

            case 2:
                txt_speed_text.setText(getString(R.string.app_play_speed_075));
                break;

            case 3:
                txt_speed_text.setText(getString(R.string.app_play_speed_normal));
                break;

            case 4:
                txt_speed_text.setText(getString(R.string.app_play_speed_125));
                break;

            case 5:
                txt_speed_text.setText(getString(R.string.app_play_speed_15));
                break;

            case 6:
                txt_speed_text.setText(getString(R.string.app_play_speed_175));
                break;

            case 7:
                txt_speed_text.setText(getString(R.string.app_play_speed_2));
                break;
        }
    }

    /**
     * Shows the eight speeds as a single-choice dialog preselected at the stored index; OK stores
     * the index and its speed string, Cancel changes nothing.
     */
    public void onSetSpeed() {
        // One-element arrays because the click lambdas may only capture effectively final locals;
        // the array lets the row listener hand the tapped index and a flag to the OK handler.
        boolean bResult[] = {false};

        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.app_play_speed_025));
        dataList.add(getString(R.string.app_play_speed_05));
        dataList.add(getString(R.string.app_play_speed_075));
        dataList.add(getString(R.string.app_play_speed_normal));
        dataList.add(getString(R.string.app_play_speed_125));
        dataList.add(getString(R.string.app_play_speed_15));
        dataList.add(getString(R.string.app_play_speed_175));
        dataList.add(getString(R.string.app_play_speed_2));
        // List order is the index used by "local_speed_select", onGetSpeed and the switch in the
        // OK handler; reordering items here breaks the mapping in all three.
        CharSequence[] items = dataList.toArray(new String[0]);

        List<Integer> selectedItems = new ArrayList<>();
        String title = getString(R.string.app_play_speed);
        // Same key and default as onGetSpeed, so a first-time user sees normal speed checked.
        int nUseIndex = control.onGetSharedPreferencesInt("local_speed_select", 3);

        Log.d("로그", "속도 로드 : " + nUseIndex);
        int nIndex[] = {0};
        selectedItems.add(nUseIndex);

        int nStyle;
        // Same rule as the layout theme: 2 is dark, 0 follows dark mode, anything else is light.
        if (nTheme == 2) nStyle = R.style.ALERT_DARK;
        else if (nTheme == 0) {
            if (bDarkMode) nStyle = R.style.ALERT_DARK;
            else nStyle = R.style.ALERT_LIGHT;
        } else nStyle = R.style.ALERT_LIGHT;

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLocalPlayerActivity.this, nStyle);
        builder.setTitle(title);
        // Tapping a row only records it; nothing is saved until OK, so tapping then cancelling
        // leaves the stored choice unchanged.
        builder.setSingleChoiceItems(items, nUseIndex, (dialog, index) -> {
            selectedItems.clear();
            selectedItems.add(index);

            nIndex[0] = index;
            bResult[0] = true;
        });

        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            // bResult is true only after a row was tapped, even if the tapped row is the one
            // already checked.
            if (bResult[0]) {
                Log.d("로그", "선택 : YES : " + nIndex[0]);
                control.onSetSharedPreferencesInt("local_speed_select", nIndex[0]);
            } else {
                // OK with no tap falls back to the stored index, so the switch below still
                // rewrites "local_speed_value"; e.g. stored index 5 rewrites "1.5".
                nIndex[0] = nUseIndex;
                Log.d("로그", "선택 : NO : " + nIndex[0]);
            }

            // Maps the index to the stored speed string, e.g. index 4 stores "1.25" and index 7
            // stores "2". Index 3 stores "0" rather than a multiplier, so readers of this key must
            // treat that value as normal speed.
            switch (nIndex[0]) {
                case 0:
                    txt_speed_text.setText(getString(R.string.app_play_speed_025));
                    control.onSetSharedPreferencesString("local_speed_value", "0.25");
                    break;

                case 1:
                    txt_speed_text.setText(getString(R.string.app_play_speed_05));
                    control.onSetSharedPreferencesString("local_speed_value", "0.5");
                    break;

                case 2:
                    txt_speed_text.setText(getString(R.string.app_play_speed_075));
                    control.onSetSharedPreferencesString("local_speed_value", "0.75");
                    break;

                case 3:
                    txt_speed_text.setText(getString(R.string.app_play_speed_normal));
                    control.onSetSharedPreferencesString("local_speed_value", "0");
                    break;

                case 4:
                    txt_speed_text.setText(getString(R.string.app_play_speed_125));
                    control.onSetSharedPreferencesString("local_speed_value", "1.25");
                    break;

                case 5:
                    txt_speed_text.setText(getString(R.string.app_play_speed_15));
                    control.onSetSharedPreferencesString("local_speed_value", "1.5");
                    break;

                case 6:
                    txt_speed_text.setText(getString(R.string.app_play_speed_175));
                    control.onSetSharedPreferencesString("local_speed_value", "1.75");
                    break;

                case 7:
                    txt_speed_text.setText(getString(R.string.app_play_speed_2));
                    control.onSetSharedPreferencesString("local_speed_value", "2");
                    break;
            }
        });

        // Cancel only closes the dialog; neither key nor the row text changes.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }

    // 두번 누름 로드
    public void onGetDoubleTap() {
        // Default 4 selects the fifth label. Case 4 shares its branch with default, so any stored
        // value outside 0 to 9 also shows the fifth label.
        int nSelect = control.onGetSharedPreferencesInt("local_double_tap_select", 4);

        switch (nSelect) {
            case 0:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_1));
                break;

            case 1:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_2));
                break;

            case 2:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_3));
                break;

            case 3:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_4));
                break;

            case 4:
            default:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_5));
                break;

            case 5:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_6));
                break;

            case 6:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_7));
                break;

            case 7:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_8));
                break;

            case 8:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_9));
                break;

            case 9:
                txt_double_tap_text.setText(getString(R.string.app_double_tap_10));
                break;
        }
    }

    /**
     * Works like onSetSpeed over ten options, saving the index under "local_double_tap_select" and
     * the option number under "local_double_tap_value".
     */
    public void onSetDoubleTap() {
        boolean bResult[] = {false};

        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.app_double_tap_1));
        dataList.add(getString(R.string.app_double_tap_2));
        dataList.add(getString(R.string.app_double_tap_3));
        dataList.add(getString(R.string.app_double_tap_4));
        dataList.add(getString(R.string.app_double_tap_5));
        dataList.add(getString(R.string.app_double_tap_6));
        dataList.add(getString(R.string.app_double_tap_7));
        dataList.add(getString(R.string.app_double_tap_8));
        dataList.add(getString(R.string.app_double_tap_9));
        dataList.add(getString(R.string.app_double_tap_10));
        CharSequence[] items = dataList.toArray(new String[0]);

        List<Integer> selectedItems = new ArrayList<>();
        String title = getString(R.string.app_play_double_tap);
        // Same key and default 4 as onGetDoubleTap, so the checked row matches the label shown on
        // the screen.
        int nUseIndex = control.onGetSharedPreferencesInt("local_double_tap_select", 4);

        int nIndex[] = {0};
        selectedItems.add(nUseIndex);

        int nStyle;
        if (nTheme == 2) nStyle = R.style.ALERT_DARK;
        else if (nTheme == 0) {
            if (bDarkMode) nStyle = R.style.ALERT_DARK;
            else nStyle = R.style.ALERT_LIGHT;
        } else nStyle = R.style.ALERT_LIGHT;

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLocalPlayerActivity.this, nStyle);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, nUseIndex, (dialog, index) -> {
            selectedItems.clear();
            selectedItems.add(index);

            nIndex[0] = index;
            bResult[0] = true;
        });

        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            // Unlike the speed dialog, neither branch logs; the fallback to the stored index is
            // otherwise the same.
            if (bResult[0]) {
                control.onSetSharedPreferencesInt("local_double_tap_select", nIndex[0]);
            } else {
                nIndex[0] = nUseIndex;
            }

            // The stored string is always the index plus one, e.g. index 0 stores "1" and index 9
            // stores "10".
            switch (nIndex[0]) {
                case 0:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_1));
                    control.onSetSharedPreferencesString("local_double_tap_value", "1");
                    break;

                case 1:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_2));
                    control.onSetSharedPreferencesString("local_double_tap_value", "2");
                    break;

                case 2:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_3));
                    control.onSetSharedPreferencesString("local_double_tap_value", "3");
                    break;

                case 3:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_4));
                    control.onSetSharedPreferencesString("local_double_tap_value", "4");
                    break;

                case 4:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_5));
                    control.onSetSharedPreferencesString("local_double_tap_value", "5");
                    break;

                case 5:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_6));
                    control.onSetSharedPreferencesString("local_double_tap_value", "6");
                    break;

                case 6:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_7));
                    control.onSetSharedPreferencesString("local_double_tap_value", "7");
                    break;

                case 7:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_8));
                    control.onSetSharedPreferencesString("local_double_tap_value", "8");
                    break;

                case 8:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_9));
                    control.onSetSharedPreferencesString("local_double_tap_value", "9");
                    break;

                case 9:
                    txt_double_tap_text.setText(getString(R.string.app_double_tap_10));
                    control.onSetSharedPreferencesString("local_double_tap_value", "10");
                    break;
            }
        });

        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }

    // 제스처 로드
    public void onGetGesture() {
        // Default 0 is the "all gestures" label. There is no default branch, so an index outside 0
        // to 4 leaves the text unchanged.
        int nIndex = control.onGetSharedPreferencesInt("local_gesture_select", 0);

        switch (nIndex) {
            case 0:
                txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_all));
                break;

            case 1:
                txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_brightness));
                break;

            case 2:
                txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_time));
                break;

            case 3:
                txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_sound));
                break;

            case 4:
                txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_not));
                break;
        }
    }

    // 제스처 설정
    public void onSetGesture() {
        // Same dialog flow as the speed and double-tap dialogs over five gesture options, but on
        // OK it also updates shared state and the library screen.
        boolean bResult[] = {false};

        List<String> dataList = new ArrayList<>();
        // Item order gives the index used by both gesture keys and DataShare.nGesture, so it must
        // stay aligned with onGetGesture and the switch below.
        dataList.add(getResources().getString(R.string.app_setting_play_gesture_all));
        dataList.add(getResources().getString(R.string.app_setting_play_gesture_brightness));
        dataList.add(getResources().getString(R.string.app_setting_play_gesture_time));
        dataList.add(getResources().getString(R.string.app_setting_play_gesture_sound));
        dataList.add(getResources().getString(R.string.app_setting_play_gesture_not));
        CharSequence[] items = dataList.toArray(new String[0]);

        List<Integer> selectedItems = new ArrayList<>();
        String title = getString(R.string.app_setting_play_gesture);
        int nUseIndex = control.onGetSharedPreferencesInt("local_gesture_select", 0);

        Log.d("로그", "제스처 로드 : " + nUseIndex);
        int nIndex[] = {0};
        selectedItems.add(nUseIndex);

        int nStyle;
        if (nTheme == 2) nStyle = R.style.ALERT_DARK;
        else if (nTheme == 0) {
            if (bDarkMode) nStyle = R.style.ALERT_DARK;
            else nStyle = R.style.ALERT_LIGHT;
        } else nStyle = R.style.ALERT_LIGHT;

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLocalPlayerActivity.this, nStyle);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, nUseIndex, (dialog, index) -> {
            selectedItems.clear();
            selectedItems.add(index);

            nIndex[0] = index;
            bResult[0] = true;
        });

        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if (bResult[0]) {
                Log.d("로그", "선택 : YES : " + nIndex[0]);
                control.onSetSharedPreferencesInt("local_gesture_select", nIndex[0]);
            } else {
                nIndex[0] = nUseIndex;
                Log.d("로그", "선택 : NO : " + nIndex[0]);
            }

            // "local_gesture_value" is stored as an int equal to the index, unlike the string
            // values of the other two dialogs. The same number goes into DataShare.nGesture so
            // code reading that static field sees the change without rereading the setting.
            switch (nIndex[0]) {
                case 0:
                    txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_all));

                    control.onSetSharedPreferencesInt("local_gesture_value", 0);
                    DataShare.nGesture = 0;
                    break;

                case 1:
                    txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_brightness));

                    control.onSetSharedPreferencesInt("local_gesture_value", 1);
                    DataShare.nGesture = 1;
                    break;

                case 2:
                    txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_time));

                    control.onSetSharedPreferencesInt("local_gesture_value", 2);
                    DataShare.nGesture = 2;
                    break;

                case 3:
                    txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_sound));

                    control.onSetSharedPreferencesInt("local_gesture_value", 3);
                    DataShare.nGesture = 3;
                    break;

                case 4:
                    txt_gesture_text.setText(getString(R.string.app_setting_play_gesture_not));

                    control.onSetSharedPreferencesInt("local_gesture_value", 4);
                    DataShare.nGesture = 4;
                    break;
            }

            // Runs after the switch so initGestures sees the new DataShare.nGesture. The null
            // check skips the call when the library screen's static context was never set. The
            // cast assumes that context is a LocalPlayerLibraryActivity.
            if (LocalPlayerLibraryActivity.context != null)
                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).initGestures();
        });

        // Cancel leaves the stored index, DataShare.nGesture and the library screen untouched.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }

    /**
     * Handles system back the same way as the close button: finish with no exit animation.
     */
    private void addOnBackPressedCallback() {
        // Passing true creates the callback enabled, so it takes back presses from the first one.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 백버튼 이벤트 처리
                finish();
                overridePendingTransition(0, 0);
            }
        };

        // Registering with this activity as the lifecycle owner ties the callback to it, so it is
        // removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(SettingsLocalPlayerActivity.this, callback);
    }
}

/*
 * Builds the "other settings" screen of the player: one switch per boolean preference, rows that
 * open confirmation dialogs, and rows that hand off to system settings pages. onCreate reads the
 * theme and dark-mode flag once and keeps them in fields. Those fields choose light or dark
 * colours both for this screen and for every dialog opened later. Every dialog inflates the same
 * custom_message layout and only changes its text and its OK action. Those actions clear search
 * history, clear app data, reset the preferences named youtubedl-android and then restart the
 * process, or write back a long list of default preference values.
 */
package cc.soltavio.player.Settings;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import java.util.Objects;

/**
 * Holds no state of its own beyond views and two helpers, control and utils, that are created in
 * onCreate. Every click handler relies on them, so no handler can run before onCreate has
 * finished.
 */
public class SettingEtcActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this instance and is shared with any code that reads
     * SettingEtcActivity.context. onCreate assigns it to the current activity, and the dialogs use
     * it to load drawables.
     */
    public static Context context;
    Control control;
    Utils utils;
    Switch switch_keyword_save, switch_close_message;
    /**
     * Filled from control.onGetDarkModeCheck in onCreate. It only matters when nTheme is 0.
     */
    boolean bDarkMode = false;
    /**
     * Theme choice read from the THEME preference, 0 when unset. The dark styling is used when
     * this is 2, or when it is 0 and bDarkMode is true; for example nTheme 1 always gives the
     * light look whatever bDarkMode says.
     */
    int nTheme = 0;
    TextView txtLibraryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        control = new Control(context, this);
        utils = new Utils(context);

        // Theme and dark mode are read before anything else because the status bar call just below
        // and the dark-colour branch further down both depend on them.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();
        // The layout is set only after the status bar and language calls, so the views are
        // inflated after those settings are applied. The zero-duration transition removes the
        // enter animation.
        setContentView(R.layout.activity_setting_etc);
        overridePendingTransition(0, 0);

        switch_keyword_save = findViewById(R.id.switch_keyword_save);
        // Each switch gets its stored value here, before its change listener is attached further
        // down. This order keeps the initial setChecked from writing the value straight back.
        switch_keyword_save.setChecked(control.onGetSharedPreferencesBool("KEYWORD_SAVE", true));

        switch_close_message = findViewById(R.id.switch_close_message);
        switch_close_message.setChecked(control.onGetSharedPreferencesBool("CLOSE_MESSAGE", true));

        txtLibraryDate = findViewById(R.id.txtLibraryDate);

        // Dark styling recolours each view by hand: the background, the back arrow, the title,
        // every row label, both switch tracks and all eight divider lines view_line0 to
        // view_line7. A row added to the layout has to be added here too, or it keeps its light
        // colours in dark mode.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txtKeywordSave = findViewById(R.id.txtKeywordSave);
            txtKeywordSave.setTextColor(ContextCompat.getColor(context, R.color.white));

            switch_keyword_save.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_close_message.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

            TextView txtSearchDelete = findViewById(R.id.txtSearchDelete);
            txtSearchDelete.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txtCacheDelete = findViewById(R.id.txtCacheDelete);
            txtCacheDelete.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txtLibraryReset = findViewById(R.id.txtLibraryReset);
            txtLibraryReset.setTextColor(ContextCompat.getColor(context, R.color.white));

            txtLibraryDate.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txtReset = findViewById(R.id.txtReset);
            txtReset.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txtCloseMessage = findViewById(R.id.txtCloseMessage);
            txtCloseMessage.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txtAllAccessFiles = findViewById(R.id.txtAllAccessFiles);
            txtAllAccessFiles.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txtApplicationSettings = findViewById(R.id.txtApplicationSettings);
            txtApplicationSettings.setTextColor(ContextCompat.getColor(context, R.color.white));

            findViewById(R.id.view_line0).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        // Shows whatever the static Utils.strYtdlpDate holds when the screen is created. The label
        // is not refreshed while the screen stays open.
        txtLibraryDate.setText(Utils.strYtdlpDate);

        findViewById(R.id.layout_top_setting_back).setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });

        // Tapping anywhere on the row toggles the preference through onSearchSave. The switch
        // listener on the next line handles taps on the switch itself. Both paths write the same
        // key.
        findViewById(R.id.layout_setting0).setOnClickListener(v -> onSearchSave());
        switch_keyword_save.setOnCheckedChangeListener((buttonView, isChecked) -> control.onSetSharedPreferencesBool("KEYWORD_SAVE", isChecked));

        findViewById(R.id.layout_setting1).setOnClickListener(v -> onSearchDeleteMessage());
        findViewById(R.id.layout_setting2).setOnClickListener(v -> onCacheDeleteMessage());
        // The layout_setting numbers do not follow screen order: row 6 is the library reset and
        // row 7 is the application settings shortcut. Match each id to its handler, not to its
        // position.
        findViewById(R.id.layout_setting6).setOnClickListener(v -> resetYoutubeDL());
        findViewById(R.id.layout_setting3).setOnClickListener(v -> onResetMessage());
        findViewById(R.id.layout_setting4).setOnClickListener(v -> onCloseMessage());
        switch_close_message.setOnCheckedChangeListener((buttonView, isChecked) -> control.onSetSharedPreferencesBool("CLOSE_MESSAGE", isChecked));
        findViewById(R.id.layout_setting5).setOnClickListener(v -> onSetStoragePermission());
        findViewById(R.id.layout_setting7).setOnClickListener(v -> onSetApplicationSettings());
    }

    /**
     * Toggles KEYWORD_SAVE by reading the stored value, not the switch, and then writing its
     * inverse; true is assumed when the key is unset. The following setChecked fires the switch
     * listener, which writes the same value again, so the preference and the switch end up in
     * agreement either way.
     */
    private void onSearchSave() {
        if (control.onGetSharedPreferencesBool("KEYWORD_SAVE", true)) {
            control.onSetSharedPreferencesBool("KEYWORD_SAVE", false);
            switch_keyword_save.setChecked(false);
        } else {
            control.onSetSharedPreferencesBool("KEYWORD_SAVE", true);
            switch_keyword_save.setChecked(true);
        }
    }

    private void onSearchDeleteMessage() {
        // The temporary LinearLayout parent, with attachToRoot false, lets the inflater resolve
        // the root's layout parameters without attaching the view anywhere.
        @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(getBaseContext()), false);
        final Dialog dialog = new Dialog(dialogLayout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        // Non-cancelable blocks both the back key and outside touches. The key listener below
        // brings back dismissal by back key only, so an outside touch still does nothing.
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width in pixels times control's display size factor, truncated to
        // int. For example, a factor of 0.9 on a 1080-pixel-wide screen gives 972 pixels.
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Returning true consumes the back key so nothing else handles it after the dialog is
            // dismissed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = dialogLayout.findViewById(R.id.imgClose);

        TextView txtText = dialogLayout.findViewById(R.id.txtText);
        TextView txtNo = dialogLayout.findViewById(R.id.txtNo);
        TextView txtOk = dialogLayout.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_setting_etc_search_delete_title));
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // Same dark test as onCreate, so the dialog matches the screen. The OK label keeps its
        // layout colour in both themes.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            LinearLayout layout_all = dialogLayout.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> dialog.dismiss());

        txtNo.setOnClickListener(v -> dialog.dismiss());

        // Removes the KEYWORD preference and clears the local_search_keyword set. The dialog is
        // dismissed before the toast is shown.
        txtOk.setOnClickListener(v -> {
            control.onSetRemoveSharedPreferences("KEYWORD");
            control.onClearPreferences("local_search_keyword");
            dialog.dismiss();
            Toast.makeText(getApplicationContext(), getString(R.string.app_setting_etc_search_delete_complete), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Same dialog setup as onSearchDeleteMessage. Only the message text and the OK action differ.
     */
    private void onCacheDeleteMessage() {
        @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(getBaseContext()), false);
        final Dialog dialog = new Dialog(dialogLayout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = dialogLayout.findViewById(R.id.imgClose);

        TextView txtText = dialogLayout.findViewById(R.id.txtText);
        TextView txtNo = dialogLayout.findViewById(R.id.txtNo);
        TextView txtOk = dialogLayout.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_setting_etc_cache_delete_title));
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            LinearLayout layout_all = dialogLayout.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> dialog.dismiss());

        txtNo.setOnClickListener(v -> dialog.dismiss());

        // Calls control.clearApplicationData and then reports completion with a toast. Unlike the
        // library reset, no restart follows.
        txtOk.setOnClickListener(v -> {
            control.clearApplicationData();
            Toast.makeText(getApplicationContext(), getString(R.string.app_setting_etc_cache_delete_complete), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
    }

    /**
     * Public, unlike the other dialog builders. The dialog is inflated against this activity and
     * set to WRAP_CONTENT before the explicit pixel width is applied.
     */
    public void resetYoutubeDL() {
        @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(SettingEtcActivity.this), false);
        final Dialog dialog = new Dialog(dialogLayout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WRAP_CONTENT, WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = dialogLayout.findViewById(R.id.imgClose);

        TextView txtText = dialogLayout.findViewById(R.id.txtText);
        TextView txtNo = dialogLayout.findViewById(R.id.txtNo);
        TextView txtOk = dialogLayout.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_setting_etc_library_reset_title));
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            LinearLayout layout_all = dialogLayout.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Listeners are attached through fresh findViewById lookups on the same ids, so they land
        // on the same views the fields above point to.
        dialogLayout.findViewById(R.id.imgClose).setOnClickListener(v -> dialog.dismiss());

        dialogLayout.findViewById(R.id.txtNo).setOnClickListener(v -> dialog.dismiss());

        // Clears the preferences named youtubedl-android, shows the toast and dismisses the
        // dialog. It then schedules a restart, so a new process starts after the clear.
        dialogLayout.findViewById(R.id.txtOk).setOnClickListener(v -> {
            control.onSetClearSharedPreferences("youtubedl-android");
            Toast.makeText(getApplicationContext(), getString(R.string.app_setting_etc_library_reset_complete), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            onAppReStart();
        });
    }

    // Relaunches the app from its launcher activity and ends the current process
    public void onAppReStart() {
        // The 200 ms delay on the main looper lets the pending toast and dialog dismissal run
        // before the process goes away. requireNonNull throws if the package has no launch intent,
        // and in that case no restart happens.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // makeRestartActivityTask builds an intent that starts the launcher component as the
            // root of a new, cleared task.
            startActivity(Intent.makeRestartActivityTask(Objects.requireNonNull(getPackageManager().getLaunchIntentForPackage(getPackageName())).getComponent()));
            System.exit(0);
        }, 200);
    }

    /**
     * Same dialog setup as the others. The OK action writes the default value of every setting it
     * covers.
     */
    @SuppressLint("SetTextI18n")
    private void onResetMessage() {
        @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(getBaseContext()), false);
        final Dialog dialog = new Dialog(dialogLayout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = dialogLayout.findViewById(R.id.imgClose);

        TextView txtText = dialogLayout.findViewById(R.id.txtText);
        TextView txtNo = dialogLayout.findViewById(R.id.txtNo);
        TextView txtOk = dialogLayout.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_setting_etc_reset_title));
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            LinearLayout layout_all = dialogLayout.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> dialog.dismiss());

        txtNo.setOnClickListener(v -> dialog.dismiss());

        // Each key is overwritten, not removed, so later reads get these values and not their own
        // fallbacks. Keys named *_select and *_value are written in pairs, such as
        // video_speed_select 3 with video_speed_value "0", and local_double_tap_select 4 with
        // local_double_tap_value "5". Change both members of a pair together.
        txtOk.setOnClickListener(v -> {
            control.onSetSharedPreferencesInt("THEME", 0);
            control.onSetSharedPreferencesBool("ORIENTATION", false);
            control.onSetSharedPreferencesInt("video_quality_select", 0);
            control.onSetSharedPreferencesString("video_quality_value", "auto");
            control.onSetSharedPreferencesInt("video_speed_select", 3);
            control.onSetSharedPreferencesString("video_speed_value", "0");
            control.onSetSharedPreferencesInt("GESTURE", 0);
            control.onSetSharedPreferencesBool("DISPLAY_CUTOUT", false);
            control.onSetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true);
            control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false);
            control.onSetSharedPreferencesBool("FULLSCREEN_CLOSE", false);
            control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_OFF", false);
            control.onSetSharedPreferencesBool("SNS_SEND", false);
            control.onSetSharedPreferencesBool("BACKGROUND_HIDE", false);
            control.onSetSharedPreferencesBool("BACKGROUND", false);
            control.onSetSharedPreferencesBool("PLAY_PIP_MODE", false);
            control.onSetSharedPreferencesBool("BRIGHT_AGAIN", false);
            // KEYWORD_SAVE goes back to true, but the switch on this screen keeps its current
            // state until the screen is created again.
            control.onSetSharedPreferencesBool("KEYWORD_SAVE", true);
            control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", false);
            control.onSetSharedPreferencesString("GUIDE", "false");

            control.onSetSharedPreferencesBool("last_path", true);
            control.onSetSharedPreferencesBool("subfolder", true);

            // The video extension set is cleared and then refilled with six extensions: mp4, mkv,
            // avi, vob, mov and webm. Each one is stored as an enabled flag.
            utils.onClearPreferences("config_extension_video");
            utils.onSetSharedPreferencesBool("config_extension_video", "mp4", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "mkv", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "avi", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "vob", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "mov", true);
            utils.onSetSharedPreferencesBool("config_extension_video", "webm", true);

            // The music set gets nine extensions. mp4 appears here as well as in the video set, so
            // it is enabled in both sets.
            utils.onClearPreferences("config_extension_music");
            utils.onSetSharedPreferencesBool("config_extension_music", "mp3", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "mp4", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "m4a", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "wav", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "ogg", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "flac", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "wma", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "amr", true);
            utils.onSetSharedPreferencesBool("config_extension_music", "aac", true);

            // Bypasses control and writes to the "config" file through utils. The same goes for
            // the local_background_play and local_continue_play flags below.
            utils.onSetSharedPreferencesBool("config", "local_video_rotation_detection", false);

            control.onSetSharedPreferencesInt("local_speed_select", 3);
            control.onSetSharedPreferencesString("local_speed_value", "0");
            control.onSetSharedPreferencesInt("local_double_tap_select", 4);
            control.onSetSharedPreferencesString("local_double_tap_value", "5");
            control.onSetSharedPreferencesInt("local_gesture_select", 0);
            control.onSetSharedPreferencesInt("local_gesture_value", 0);

            utils.onSetSharedPreferencesBool("config", "local_background_play", true);
            utils.onSetSharedPreferencesBool("config", "local_continue_play", true);
            control.onSetSharedPreferencesBool("local_display_cutout", false);
            control.onSetSharedPreferencesBool("local_display_auto_rotation", true);
            control.onSetSharedPreferencesBool("local_display_auto_rotation_close", false);
            control.onSetSharedPreferencesBool("local_display_auto_play_end_rotation_close", false);
            control.onSetSharedPreferencesString("local_decoder", "1");
            control.onSetSharedPreferencesString("local_custom_codec", "0");

            utils.onSetSharedPreferencesBool("config_subtitle", "use", true);
            utils.onSetPreferencesString("config_subtitle", "default_language", getString(R.string.app_setting_subtitle_language_auto));
            utils.onSetPreferencesString("config_subtitle", "font_size", String.valueOf(3));
            // Stored as "0@" followed by the colour int. Color.WHITE is 0xFFFFFFFF, so the stored
            // text is "0@-1".
            utils.onSetPreferencesString("config_subtitle", "font_color", "0@" + Color.WHITE);
            utils.onSetPreferencesString("config_subtitle", "font_background_color", "0@16711680");

            // None of the views on this screen are refreshed after the reset. Only the toast
            // confirms it.
            Toast.makeText(getApplicationContext(), getString(R.string.app_setting_etc_reset_complete), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
    }

    /**
     * Toggles CLOSE_MESSAGE the same way onSearchSave toggles KEYWORD_SAVE. It reads the stored
     * value, true when unset, writes the inverse and syncs the switch, whose listener writes the
     * same value again.
     */
    private void onCloseMessage() {
        if (control.onGetSharedPreferencesBool("CLOSE_MESSAGE", true)) {
            control.onSetSharedPreferencesBool("CLOSE_MESSAGE", false);
            switch_close_message.setChecked(false);
        } else {
            control.onSetSharedPreferencesBool("CLOSE_MESSAGE", true);
            switch_close_message.setChecked(true);
        }
    }

    /**
     * Returns the metrics of the default display of the context it is given, in pixels. Each
     * dialog uses it to size its window width.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires. The callback is empty, so the result
     * of the settings screen is ignored.
     */
    ActivityResultLauncher<Intent> storagePermissionRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {});

    /**
     * From Android 11 (API 30) onward this opens the all-files-access settings page for this
     * package. On older versions it requests WRITE_EXTERNAL_STORAGE at runtime with request code
     * 0. This class has no permission-result callback.
     */
    private void onSetStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package URI sends the settings screen straight to this app's entry, not to the
            // general list.
            intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            storagePermissionRequest.launch(intent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Opens the system app-details page for this package with a plain startActivity, and no result
     * is expected.
     */
    private void onSetApplicationSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
        startActivity(intent);
    }

    /**
     * Finishes with the zero-duration transition so leaving this screen has no animation, the same
     * as the top back row. The superclass call still runs afterwards.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }
}

/*
 * Shows and edits the playback preferences of the player, all read and written through Control's
 * shared-preference helpers. onCreate loads each stored value into a switch or an explanation
 * label, applies dark styling when the theme calls for it, and then wires row clicks and switch
 * listeners so that each change is written back. The quality, speed, double-tap and gesture
 * dialogs store a selected index and, for the first three, a matching value string; the gesture
 * dialog also updates DataShare.nGesture. Background playback is locked behind onCheckSNS or
 * DataShare.bPromotionCode. Device brightness needs the system write-settings permission,
 * requested through launcherBright. Muted feed playback is read and written through
 * ServMutedPlaybackInFeeds.
 */
package cc.soltavio.player.Settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.R;
import cc.soltavio.player.service.ServMutedPlaybackInFeeds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * One screen instance per launch; every method below relies on control and the view fields being
 * set up in onCreate, so none of them may run before it.
 */
public class SettingPlayActivity extends AppCompatActivity {

    /**
     * Static, and set in onCreate to the current instance; onMessageBoxBright, setDeviceBrightness
     * and the launcherBright callback use it, so it only points at a usable activity once onCreate
     * has run.
     */
    public static Context context;
    /**
     * Created in onCreate; every preference read and write on this screen goes through it.
     */
    Control control;

    /**
     * Stored THEME value; 2, or 0 while bDarkMode is true, selects the dark styling and the
     * ALERT_DARK dialog style everywhere in this class.
     */
    int nTheme = 0;
    /**
     * Captured once in onCreate; onMessageBoxBright and onSendSNS call onGetDarkModeCheck again
     * instead of reading this field.
     */
    boolean bDarkMode = false;

    /**
     * Labels under the four choice rows; each shows the label of the stored index and is rewritten
     * when its dialog is confirmed.
     */
    TextView txtQualityExplanation, txtSpeedExplanation, txtDoubleTapExplanation, txtGestureExplanation;
    Switch switch_orientation, switch_mobile_data_protect, switch_hide_shorts, switch_device_brightness, switch_background, switch_pip, switch_pip_mini, switch_autofull, switch_fullclose;
    /**
     * Divider above the muted-feed row, hidden together with that row on tablets.
     */
    View view_line11;

    /**
     * Kept apart from the main switch list but styled and wired like the other simple boolean
     * switches.
     */
    Switch switch_toggle_repeat_play;
    Switch switch_toggle_sponsor_skip;

    /**
     * Row that opens the muted-playback-in-feeds dialog; hidden under the same condition as
     * view_line11.
     */
    LinearLayout layout_play_feed_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and findViewById so the activity window exists.
        super.onCreate(savedInstanceState);

        // Both fields must be assigned before any preference is read, because every lookup below
        // goes through control.
        context = this;
        control = new Control(context, this);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        // Colors the status bar from the theme value and the dark-mode flag read just above, so
        // those two reads must come first.
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // Runs before setContentView, so any locale change it applies is already in effect when
        // the layout inflates and when getString is called below.
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_play);
        // Passing 0 for both animations makes the screen appear without a transition; the back
        // handlers do the same on exit.
        overridePendingTransition(0, 0);

        // Views are looked up once here; the listeners and dialog callbacks later reuse these
        // references instead of searching again.
        layout_play_feed_video = findViewById(R.id.layout_play_feed_video);

        txtQualityExplanation = findViewById(R.id.txtQualityExplanation);
        txtSpeedExplanation = findViewById(R.id.txtSpeedExplanation);
        txtDoubleTapExplanation = findViewById(R.id.txtDoubleTapExplanation);
        txtGestureExplanation = findViewById(R.id.txtGestureExplanation);
        switch_orientation = findViewById(R.id.switch_orientation);
        switch_mobile_data_protect = findViewById(R.id.switch_mobile_data_protect);
        switch_hide_shorts = findViewById(R.id.switch_hide_shorts);
        switch_toggle_repeat_play = findViewById(R.id.switch_toggle_repeat_play);
        switch_toggle_sponsor_skip = findViewById(R.id.switch_toggle_sponsor_skip);
        switch_device_brightness = findViewById(R.id.switch_device_brightness);
        switch_pip_mini = findViewById(R.id.switch_pip_mini);
        switch_autofull = findViewById(R.id.switch_autofull);
        switch_fullclose = findViewById(R.id.switch_fullclose);
        switch_background = findViewById(R.id.switch_background);
        switch_pip = findViewById(R.id.switch_pip);
        view_line11 = findViewById(R.id.view_line11);

        // On a tablet, or when checkDeXEnabled returns true, the muted-feed row and its divider
        // are removed with GONE, so they take no space; their listeners are still attached but
        // cannot be reached.
        if (control.IsTablet() || control.checkDeXEnabled()) {
            layout_play_feed_video.setVisibility(View.GONE);
            view_line11.setVisibility(View.GONE);
        }

        // Defaults to false when the key has never been written; this setChecked runs before the
        // change listener is attached, so loading does not write the preference back.
        boolean bOrientation = control.onGetSharedPreferencesBool("ORIENTATION", false);
        switch_orientation.setChecked(bOrientation);

        // Index 0 is automatic and 1 to 10 step down in resolution, in the same order as the
        // setQuality list; for example 5 shows the 1080 label. A value outside 0 to 10 matches no
        // case and leaves the label text from the layout.
        int nQuality = control.onGetSharedPreferencesInt("video_quality_select", 0);
        switch (nQuality) {
            case 0:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_auto));
                break;
            case 1:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_4320));
                break;
            case 2:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_2880));
                break;
            case 3:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_2160));
                break;
            case 4:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_1440));
                break;
            case 5:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_1080));
                break;
            case 6:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_720));
                break;
            case 7:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_480));
                break;
            case 8:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_360));
                break;
            case 9:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_240));
                break;
            case 10:
                txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_144));
                break;
        }

        // Default off; the value is written back only through the switch's change listener.
        boolean bMobileDataProtect = control.onGetSharedPreferencesBool("MOBILE_DATA_PROTECT", false);
        switch_mobile_data_protect.setChecked(bMobileDataProtect);

        // Hiding shorts is the one boolean here that defaults to true, so a fresh install shows
        // the switch on.
        boolean bHideShortsList = control.onGetSharedPreferencesBool("HIDE_SHORTS_LIST", true);
        switch_hide_shorts.setChecked(bHideShortsList);

        // Loaded before the listener is attached, so setting the initial state does not re-save
        // it.
        boolean bRepeatPlay = control.onGetSharedPreferencesBool("REPEAT_PLAY", false);
        switch_toggle_repeat_play.setChecked(bRepeatPlay);

        boolean bSponsorSkip = control.onGetSharedPreferencesBool("SPONSOR_SKIP", false);
        switch_toggle_sponsor_skip.setChecked(bSponsorSkip);

        // Default index 3 is the normal-speed entry; indexes 0 to 2 are slower and 4 to 7 faster,
        // matching the setSpeed list order.
        int nSpeed = control.onGetSharedPreferencesInt("video_speed_select", 3);
        switch (nSpeed) {
            case 0:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_025));
                break;
            case 1:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_05));
                break;
            case 2:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_075));
                break;
            case 3:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_normal));
                break;
            case 4:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_125));
                break;
            case 5:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_15));
                break;
            case 6:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_175));
                break;
            case 7:
                txtSpeedExplanation.setText(getString(R.string.app_play_speed_2));
                break;
        }

        // Unlike the other three choice switches, this one has a default branch that shares case
        // 4, so an unknown stored index such as 12 still shows the fifth label instead of leaving
        // the layout text.
        int nDoubleTap = control.onGetSharedPreferencesInt("video_double_tap_select", 4);
        switch (nDoubleTap) {
            case 0:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_1));
                break;
            case 1:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_2));
                break;
            case 2:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_3));
                break;
            case 3:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_4));
                break;
            case 4:
            default:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_5));
                break;
            case 5:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_6));
                break;
            case 6:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_7));
                break;
            case 7:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_8));
                break;
            case 8:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_9));
                break;
            case 9:
                txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_10));
                break;
        }

        // Five gesture modes, 0 to 4, in the same order as the setGesture list; other values leave
        // the layout text.
        int nGesture = control.onGetSharedPreferencesInt("GESTURE", 0);
        switch (nGesture) {
            case 0:
                txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_all));
                break;
            case 1:
                txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_brightness));
                break;
            case 2:
                txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_time));
                break;
            case 3:
                txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_sound));
                break;
            case 4:
                txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_not));
                break;
        }

        // Reflects the stored flag without checking whether the write-settings permission is still
        // granted; that check happens only when the switch is turned on.
        switch_device_brightness.setChecked(control.onGetSharedPreferencesBool("DEVICE_BRIGHTNESS", false));

        //백그라운드 재생 (SNS 공유 또는 프로모션 코드 필요)
        boolean bMode;
        // When locked, the switch is shown off even if BACKGROUND is stored as true; the stored
        // value itself is not changed here.
        if (onCheckSNS() || DataShare.bPromotionCode) bMode = control.onGetSharedPreferencesBool("BACKGROUND", false);
        else bMode = false;
        switch_background.setChecked(bMode);

        // Same load-before-listener order as the other switches, so showing the stored state does
        // not write it again.
        switch_pip.setChecked(control.onGetSharedPreferencesBool("PLAY_PIP_MODE", false));

        // Dark styling applies only for theme 2, or theme 0 while the device reports dark mode; in
        // every other case the colors defined in the layout are kept.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((ScrollView) findViewById(R.id.view_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((LinearLayout) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));

            ((TextView) findViewById(R.id.txtOrientation1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtOrientation2)).setTextColor(Color.parseColor("#A0A0A0"));

            ((TextView) findViewById(R.id.txtQuality)).setTextColor(ContextCompat.getColor(context, R.color.white));
            // Secondary explanation text uses the fixed gray also used in the SNS dialog, while
            // titles switch to the white color resource.
            txtQualityExplanation.setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtMobileDataProtect1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtMobileDataProtect2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtRepeatPlay1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtRepeatPlay2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSponsorSkip1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSponsorSkip2)).setTextColor(Color.parseColor("#A0A0A0"));

            ((TextView) findViewById(R.id.txtSpeed)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSpeedExplanation.setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtGesture)).setTextColor(ContextCompat.getColor(context, R.color.white));

            ((TextView) findViewById(R.id.txtMutedPlaybackInFeedsExplanation)).setTextColor(Color.parseColor("#A0A0A0"));

            ((TextView) findViewById(R.id.txtHideShorts1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtHideShorts2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtDeviceBrightness1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtDeviceBrightness2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtBackground)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtBackgroundExplanation)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtPIP)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtPIPExplanation)).setTextColor(Color.parseColor("#A0A0A0"));

            ((TextView) findViewById(R.id.txtMutedPlaybackInFeeds)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtDoubleTap)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txtDoubleTapExplanation.setTextColor(Color.parseColor("#A0A0A0"));

            // Every divider from view_line1 to view_line13 is recolored, including view_line11,
            // which may already be hidden on tablets.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line9).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line10).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line11).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line12).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line13).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            // White track tint on every switch so the track stays visible against the dark
            // background.
            switch_orientation.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_mobile_data_protect.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_hide_shorts.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_toggle_repeat_play.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_toggle_sponsor_skip.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_device_brightness.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_background.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_pip.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }

        // Closing finishes the activity and again passes 0 animations, matching the entry without
        // a transition.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });

        // Toggles from the stored value rather than from the switch; setChecked then fires the
        // switch listener attached further down, which writes the same value a second time.
        findViewById(R.id.layout_setting1).setOnClickListener(view -> {
            if (control.onGetSharedPreferencesBool("ORIENTATION", false)) {
                control.onSetSharedPreferencesBool("ORIENTATION", false);
                switch_orientation.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("ORIENTATION", true);
                switch_orientation.setChecked(true);
            }
        });

        // Opens the quality dialog; the label and preferences are updated only from that dialog's
        // OK button.
        findViewById(R.id.layout_setting2).setOnClickListener(view -> setQuality());

        // Flipping the switch is enough here; its change listener, attached below, writes the
        // preference.
        findViewById(R.id.layout_setting8).setOnClickListener(view -> switch_mobile_data_protect.setChecked(!switch_mobile_data_protect.isChecked()));

        // Hide-shorts, repeat and sponsor-skip rows all rely on their switch listeners to persist
        // the new state.
        findViewById(R.id.layout_setting13).setOnClickListener(view -> switch_hide_shorts.setChecked(!switch_hide_shorts.isChecked()));
        findViewById(R.id.layoutPlayRepeat).setOnClickListener(view -> switch_toggle_repeat_play.setChecked(!switch_toggle_repeat_play.isChecked()));
        findViewById(R.id.layoutSponsorSkip).setOnClickListener(view -> switch_toggle_sponsor_skip.setChecked(!switch_toggle_sponsor_skip.isChecked()));

        // Speed, double-tap and gesture rows each open a single-choice dialog built the same way
        // as setQuality.
        findViewById(R.id.layout_setting3).setOnClickListener(view -> setSpeed());

        findViewById(R.id.layout_setting12).setOnClickListener(view -> setDoubleTap());

        findViewById(R.id.layout_setting4).setOnClickListener(view -> setGesture());

        // The brightness switch listener goes through setDeviceBrightness, which may immediately
        // switch it back off if the permission is missing.
        findViewById(R.id.layout_setting5).setOnClickListener(view -> switch_device_brightness.setChecked(!switch_device_brightness.isChecked()));
        // Row click for background playback; when locked, the switch is forced off and the share
        // prompt is shown instead of toggling.
        findViewById(R.id.layout_setting6).setOnClickListener(view -> {
            // Unlocked when onCheckSNS returns true or a promotion code is active; onCheckSNS
            // itself already returns true for a promotion code, so the second test only repeats
            // it.
            if (onCheckSNS() || DataShare.bPromotionCode) {
                if (control.onGetSharedPreferencesBool("BACKGROUND", false)) {
                    control.onSetSharedPreferencesBool("BACKGROUND", false);
                    switch_background.setChecked(false);
                } else {
                    control.onSetSharedPreferencesBool("BACKGROUND", true);
                    switch_background.setChecked(true);
                }
            } else {
                switch_background.setChecked(false);
                // onSendSNS re-runs onCheckSNS and shows its dialog only while still locked.
                onSendSNS();
            }
        });

        // Picture-in-picture toggles from the stored flag; setChecked then triggers the listener
        // at the end of onCreate, which stores the same value again.
        findViewById(R.id.layout_setting7).setOnClickListener(view -> {
            if (control.onGetSharedPreferencesBool("PLAY_PIP_MODE", false)) {
                control.onSetSharedPreferencesBool("PLAY_PIP_MODE", false);
                switch_pip.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("PLAY_PIP_MODE", true);
                switch_pip.setChecked(true);
            }
        });
        // Opens the three-way muted feed playback choice; the label is refreshed only if the
        // choice changes.
        findViewById(R.id.layout_play_feed_video).setOnClickListener(view -> showSelectMutedPlaybackInFeedDialog());
        // Fills the muted-feed label from the stored setting once at start-up.
        refreshTxtMutedPlaybackInFeedsExplanation();

        // Switch listeners are attached only after every initial setChecked above, so loading the
        // screen writes nothing back to the preferences.
        switch_orientation.setOnCheckedChangeListener((compoundButton, b) -> control.onSetSharedPreferencesBool("ORIENTATION", b));

        switch_mobile_data_protect.setOnCheckedChangeListener((compoundButton, b) -> control.onSetSharedPreferencesBool("MOBILE_DATA_PROTECT", b));

        switch_hide_shorts.setOnCheckedChangeListener((compoundButton, b) -> control.onSetSharedPreferencesBool("HIDE_SHORTS_LIST", b));

        // The lambda is wrapped in an extra pair of parentheses, which has no effect on the
        // listener.
        switch_toggle_repeat_play.setOnCheckedChangeListener(((buttonView, isChecked) -> control.onSetSharedPreferencesBool("REPEAT_PLAY", isChecked)));
        switch_toggle_sponsor_skip.setOnCheckedChangeListener(((buttonView, isChecked) -> control.onSetSharedPreferencesBool("SPONSOR_SKIP", isChecked)));

        // Turning on is not simply stored; setDeviceBrightness checks the write-settings
        // permission first.
        switch_device_brightness.setOnCheckedChangeListener((compoundButton, b) -> setDeviceBrightness(b));

        // Covers direct taps on the switch itself; when locked it resets the switch to off and
        // shows the share prompt rather than saving true.
        switch_background.setOnCheckedChangeListener((compoundButton, b) -> {
            if (onCheckSNS() || DataShare.bPromotionCode) {
                control.onSetSharedPreferencesBool("BACKGROUND", b);
            } else {
                switch_background.setChecked(false);
                onSendSNS();
            }
        });

        // Stores the picture-in-picture flag from any change, whether from a direct tap or from
        // the row click above.
        switch_pip.setOnCheckedChangeListener((compoundButton, b) -> control.onSetSharedPreferencesBool("PLAY_PIP_MODE", b));
    }

    /**
     * Single-choice dialog for video quality; on OK it saves the index under video_quality_select
     * and a matching value string under video_quality_value, then updates the label.
     */
    private void setQuality() {
        // Order must match the 0 to 10 cases of both switches on quality; only the first entry is
        // a string resource, the rest are fixed labels.
        String[] arrListQuality = {getResources().getString(R.string.app_setting_play_quality_auto), "8K/UHD(4320p)", "5K/UHD(2880p)", "4K/UHD(2160p)", "QHD(1440p)", "FHD(1080p)", "HD(720p)", "SD(480p)", "LD(360p)", "LD(240p)", "LD(144p)"};
        List<String> items = new ArrayList<>(Arrays.asList(arrListQuality));
        final CharSequence[] dialogQualityItem = items.toArray(new String[0]);
        List<Integer> mSelectedItems = new ArrayList<>();
        String title = getString(R.string.app_play_quality);
        // The stored index is preselected in the list and is also the fallback when OK is pressed
        // without picking a row.
        int nQuality = control.onGetSharedPreferencesInt("video_quality_select", 0);
        Log.d("로그", "품질 로드 : " + nQuality);
        // One-element arrays, because the click lambdas below can only capture effectively final
        // locals but must change these values.
        final int[] nSelected = {0};
        final boolean[] bSelected = {false};
        mSelectedItems.add(nQuality);

        // Same theme test as onCreate, choosing the dark or light dialog style.
        int STYLE;
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            STYLE = R.style.ALERT_DARK;
        } else {
            STYLE = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, STYLE);
        builder.setTitle(title);
        // A row click only records the index and marks that a choice was made; nothing is saved
        // until OK.
        builder.setSingleChoiceItems(dialogQualityItem, nQuality, (dialogInterface, i) -> {
            mSelectedItems.clear();
            mSelectedItems.add(i);
            nSelected[0] = i;
            bSelected[0] = true;
        });

        // With a row picked, the index is saved; without one, nSelected falls back to the stored
        // index, so the value string below is still rewritten.
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if (bSelected[0]) {
                Log.d("로그", "선택 : YES : " + nSelected[0]);
                control.onSetSharedPreferencesInt("video_quality_select", nSelected[0]);
            } else {
                nSelected[0] = nQuality;
                Log.d("로그", "선택 : NO : " + nSelected[0]);
            }
            // Each index also stores a value string for the player; for example index 6 writes
            // "hd720", and pressing OK without choosing while index 5 is stored writes "hd1080"
            // again.
            switch (nSelected[0]) {
                case 0:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_auto));
                    control.onSetSharedPreferencesString("video_quality_value", "auto");
                    break;
                case 1:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_4320));
                    control.onSetSharedPreferencesString("video_quality_value", "highres");
                    break;
                case 2:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_2880));
                    control.onSetSharedPreferencesString("video_quality_value", "hd2880");
                    break;
                case 3:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_2160));
                    control.onSetSharedPreferencesString("video_quality_value", "hd2160");
                    break;
                case 4:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_1440));
                    control.onSetSharedPreferencesString("video_quality_value", "hd1440");
                    break;
                case 5:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_1080));
                    control.onSetSharedPreferencesString("video_quality_value", "hd1080");
                    break;
                case 6:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_720));
                    control.onSetSharedPreferencesString("video_quality_value", "hd720");
                    break;
                case 7:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_480));
                    control.onSetSharedPreferencesString("video_quality_value", "large");
                    break;
                case 8:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_360));
                    control.onSetSharedPreferencesString("video_quality_value", "medium");
                    break;
                case 9:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_240));
                    control.onSetSharedPreferencesString("video_quality_value", "small");
                    break;
                case 10:
                    txtQualityExplanation.setText(getString(R.string.app_setting_play_quality_144));
                    control.onSetSharedPreferencesString("video_quality_value", "tiny");
                    break;
            }
        });
        // Cancel leaves both keys and the label as they were.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Speed dialog built like setQuality, storing the index under video_speed_select and a value
     * string under video_speed_value.
     */
    private void setSpeed() {
        // Eight entries indexed 0 to 7; the order must match both speed switches.
        final String[] dialogSpeedItem = {getString(R.string.app_play_speed_025), getString(R.string.app_play_speed_05), getString(R.string.app_play_speed_075), getString(R.string.app_play_speed_normal), getString(R.string.app_play_speed_125), getString(R.string.app_play_speed_15), getString(R.string.app_play_speed_175), getString(R.string.app_play_speed_2)};
        List<Integer> mSelectedItems = new ArrayList<>();
        String title = getString(R.string.app_play_speed);
        // Default 3 matches onCreate, so an unset preference preselects the normal-speed entry.
        int nSpeed = control.onGetSharedPreferencesInt("video_speed_select", 3);
        Log.d("로그", "속도 로드 : " + nSpeed);
        final int[] nSelected = {0};
        final boolean[] bSelected = {false};
        mSelectedItems.add(nSpeed);

        int STYLE;
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            STYLE = R.style.ALERT_DARK;
        } else {
            STYLE = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, STYLE);
        builder.setTitle(title);
        // Picking a row only records it; saving waits for OK.
        builder.setSingleChoiceItems(dialogSpeedItem, nSpeed, (dialogInterface, i) -> {
            mSelectedItems.clear();
            mSelectedItems.add(i);
            nSelected[0] = i;
            bSelected[0] = true;
        });

        // If no row was picked, the stored index is reused and its value string is written again.
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if (bSelected[0]) {
                Log.d("로그", "선택 : YES : " + nSelected[0]);
                control.onSetSharedPreferencesInt("video_speed_select", nSelected[0]);
            } else {
                nSelected[0] = nSpeed;
                Log.d("로그", "선택 : NO : " + nSelected[0]);
            }
            // Index 0 writes "0.25" and index 7 writes "2"; index 3, the normal entry, writes "0".
            switch (nSelected[0]) {
                case 0:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_025));
                    control.onSetSharedPreferencesString("video_speed_value", "0.25");
                    break;
                case 1:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_05));
                    control.onSetSharedPreferencesString("video_speed_value", "0.5");
                    break;
                case 2:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_075));
                    control.onSetSharedPreferencesString("video_speed_value", "0.75");
                    break;
                case 3:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_normal));
                    control.onSetSharedPreferencesString("video_speed_value", "0");
                    break;
                case 4:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_125));
                    control.onSetSharedPreferencesString("video_speed_value", "1.25");
                    break;
                case 5:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_15));
                    control.onSetSharedPreferencesString("video_speed_value", "1.5");
                    break;
                case 6:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_175));
                    control.onSetSharedPreferencesString("video_speed_value", "1.75");
                    break;
                case 7:
                    txtSpeedExplanation.setText(getString(R.string.app_play_speed_2));
                    control.onSetSharedPreferencesString("video_speed_value", "2");
                    break;
            }
        });
        // Cancel discards the pending choice without writing anything.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Double-tap dialog storing the index under video_double_tap_select and, as a string, the
     * index plus one under video_double_tap_value.
     */
    private void setDoubleTap() {
        final String[] dialogDoubleTapItem = {getString(R.string.app_double_tap_1), getString(R.string.app_double_tap_2), getString(R.string.app_double_tap_3), getString(R.string.app_double_tap_4), getString(R.string.app_double_tap_5), getString(R.string.app_double_tap_6), getString(R.string.app_double_tap_7), getString(R.string.app_double_tap_8), getString(R.string.app_double_tap_9), getString(R.string.app_double_tap_10)};
        List<Integer> mSelectedItems = new ArrayList<>();
        String title = getString(R.string.app_play_double_tap);
        // Despite its name, nSpeed holds the stored double-tap index; default 4 matches onCreate.
        int nSpeed = control.onGetSharedPreferencesInt("video_double_tap_select", 4);
        final int[] nSelected = {0};
        final boolean[] bSelected = {false};
        mSelectedItems.add(nSpeed);

        int STYLE;
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            STYLE = R.style.ALERT_DARK;
        } else {
            STYLE = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, STYLE);
        builder.setTitle(title);
        // Clicking a row records the index only; nothing is saved before OK.
        builder.setSingleChoiceItems(dialogDoubleTapItem, nSpeed, (dialogInterface, i) -> {
            mSelectedItems.clear();
            mSelectedItems.add(i);
            nSelected[0] = i;
            bSelected[0] = true;
        });

        // Same fallback as the other dialogs: with no pick, the stored index is kept and its value
        // string rewritten.
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if (bSelected[0]) {
                control.onSetSharedPreferencesInt("video_double_tap_select", nSelected[0]);
            } else {
                nSelected[0] = nSpeed;
            }
            // The value string is always the index plus one, so index 0 writes "1" and index 9
            // writes "10"; unlike onCreate, an index outside 0 to 9 writes nothing.
            switch (nSelected[0]) {
                case 0:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_1));
                    control.onSetSharedPreferencesString("video_double_tap_value", "1");
                    break;
                case 1:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_2));
                    control.onSetSharedPreferencesString("video_double_tap_value", "2");
                    break;
                case 2:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_3));
                    control.onSetSharedPreferencesString("video_double_tap_value", "3");
                    break;
                case 3:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_4));
                    control.onSetSharedPreferencesString("video_double_tap_value", "4");
                    break;
                case 4:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_5));
                    control.onSetSharedPreferencesString("video_double_tap_value", "5");
                    break;
                case 5:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_6));
                    control.onSetSharedPreferencesString("video_double_tap_value", "6");
                    break;
                case 6:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_7));
                    control.onSetSharedPreferencesString("video_double_tap_value", "7");
                    break;
                case 7:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_8));
                    control.onSetSharedPreferencesString("video_double_tap_value", "8");
                    break;
                case 8:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_9));
                    control.onSetSharedPreferencesString("video_double_tap_value", "9");
                    break;
                case 9:
                    txtDoubleTapExplanation.setText(getString(R.string.app_double_tap_10));
                    control.onSetSharedPreferencesString("video_double_tap_value", "10");
                    break;
            }
        });
        // Cancel leaves the stored index, the value string and the label untouched.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Gesture dialog; unlike the others it stores no value string, but it writes the index to
     * GESTURE and copies it to DataShare.nGesture.
     */
    private void setGesture() {
        String[] arrListGesture = {getResources().getString(R.string.app_setting_play_gesture_all), getResources().getString(R.string.app_setting_play_gesture_brightness), getResources().getString(R.string.app_setting_play_gesture_time), getResources().getString(R.string.app_setting_play_gesture_sound), getResources().getString(R.string.app_setting_play_gesture_not)};
        List<String> items = new ArrayList<>(Arrays.asList(arrListGesture));
        final CharSequence[] dialogGestureItem = items.toArray(new String[0]);
        List<Integer> mSelectedItems = new ArrayList<>();
        String title = getString(R.string.app_setting_play_gesture);
        // Default 0 preselects the first gesture mode when nothing is stored.
        int nGesture = control.onGetSharedPreferencesInt("GESTURE", 0);
        Log.d("로그", "제스처 로드 : " + nGesture);
        final int[] nSelected = {0};
        final boolean[] bSelected = {false};
        mSelectedItems.add(nGesture);

        int STYLE;
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            STYLE = R.style.ALERT_DARK;
        } else {
            STYLE = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, STYLE);
        builder.setTitle(title);
        // A click records the index; saving happens on OK.
        builder.setSingleChoiceItems(dialogGestureItem, nGesture, (dialogInterface, i) -> {
            mSelectedItems.clear();
            mSelectedItems.add(i);
            nSelected[0] = i;
            bSelected[0] = true;
        });

        // With a pick, GESTURE is saved here and then saved again with the same number in the
        // switch below.
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if (bSelected[0]) {
                Log.d("로그", "선택 : YES : " + nSelected[0]);
                control.onSetSharedPreferencesInt("GESTURE", nSelected[0]);
            } else {
                nSelected[0] = nGesture;
                Log.d("로그", "선택 : NO : " + nSelected[0]);
            }
            // Each case writes GESTURE and DataShare.nGesture, so code that reads the shared
            // static field sees the new mode without reloading preferences; for example picking
            // index 2 sets both to 2.
            switch (nSelected[0]) {
                case 0:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_all));
                    control.onSetSharedPreferencesInt("GESTURE", 0);
                    DataShare.nGesture = 0;
                    break;
                case 1:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_brightness));
                    control.onSetSharedPreferencesInt("GESTURE", 1);
                    DataShare.nGesture = 1;
                    break;
                case 2:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_time));
                    control.onSetSharedPreferencesInt("GESTURE", 2);
                    DataShare.nGesture = 2;
                    break;
                case 3:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_sound));
                    control.onSetSharedPreferencesInt("GESTURE", 3);
                    DataShare.nGesture = 3;
                    break;
                case 4:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_not));
                    control.onSetSharedPreferencesInt("GESTURE", 4);
                    DataShare.nGesture = 4;
                    break;
            }
        });
        // Cancel writes neither the preference nor DataShare.nGesture.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Called from the brightness switch listener with its new state; turning on succeeds only when
     * Settings.System.canWrite already allows this app to change system settings.
     */
    private void setDeviceBrightness(boolean b) {
        if (b) {
            // Without permission, the preference is forced false and the switch reset before the
            // explanation dialog is shown.
            if (!Settings.System.canWrite(context)) {
                control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", false);
                // This setChecked fires the same listener with false, which re-enters this method
                // and takes the else branch, writing false once more.
                switch_device_brightness.setChecked(false);

                String message = getString(R.string.app_play_gesture_bright_message);
                // The message box's OK button leads to the system permission screen through
                // launcherBright.
                onMessageBoxBright(message);
            } else {
                control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", true);
            }
        } else {
            // Turning off never needs the permission.
            control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", false);
        }
    }

    //시스템 설정 쓰기 권한 요청 결과 (기기 밝기)
    ActivityResultLauncher<Intent> launcherBright = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The result code is ignored; permission is checked again directly, and only a
                // grant turns the preference and switch on. setChecked(true) then runs
                // setDeviceBrightness(true), which stores true again.
                if (Settings.System.canWrite(context)) {
                    control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", true);
                    switch_device_brightness.setChecked(true);
                }
            });

    /**
     * Custom yes/no dialog explaining the brightness permission; yes opens the system
     * write-settings screen for this package.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onMessageBoxBright(String sMessage) {
        LayoutInflater inflater = getLayoutInflater();
        // A throwaway LinearLayout is passed as parent with attachToRoot false, so the root's
        // layout parameters are resolved without attaching the view anywhere.
        View view = inflater.inflate(R.layout.custom_message, new LinearLayout(SettingPlayActivity.context), false);

        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Not cancelable, so touching outside does nothing; the key listener below adds back-key
        // dismissal by hand.
        dialog.setCancelable(false);
        // requireNonNull fails fast if the dialog has no window, before the layout and background
        // are set.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Transparent window background so the rounded background drawable of the layout shows
        // cleanly.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics metrics = getDeviceMetrics(context);
        // Width is the screen width scaled by Control's display-size factor; with a factor of 0.9
        // on a 1080-pixel screen this gives 972 pixels, replacing the MATCH_PARENT width set
        // above.
        int width = (int) (metrics.widthPixels * control.onGetDisplaySize());
        dialog.getWindow().getAttributes().width = width;
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // Only the ACTION_DOWN of the back key dismisses and reports the event as handled, so
            // the matching ACTION_UP is not acted on.
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = view.findViewById(R.id.imgClose);
        final TextView txtText = view.findViewById(R.id.txtText);
        final TextView txtNo = view.findViewById(R.id.txtNo);
        final TextView txtOk = view.findViewById(R.id.txtOk);

        txtText.setText(sMessage);
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // Reads dark mode afresh through onGetDarkModeCheck rather than using bDarkMode.
        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            ((LinearLayout) view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(SettingPlayActivity.context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(SettingPlayActivity.context, R.drawable.ic_action_close_dark));

            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Both close controls only dismiss; the preference stays off, as setDeviceBrightness
        // already wrote it.
        imgClose.setOnClickListener(v -> dialog.dismiss());

        txtNo.setOnClickListener(v -> dialog.dismiss());

        txtOk.setOnClickListener(v -> {
            // The dialog is dismissed first, then the write-settings screen is opened for this
            // package; the outcome arrives in launcherBright's callback.
            dialog.dismiss();
            launcherBright.launch(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS").setData(Uri.parse(String.format("package:%s", getPackageName()))));
        });
    }

    /**
     * Fills a new DisplayMetrics from the default display of the window service; only widthPixels
     * is used by the dialogs here.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }

    /**
     * Reports whether the named package can be looked up; getPackageInfo throws
     * NameNotFoundException for a missing package, which maps to false.
     */
    public static boolean isInstallPackage(Context context, String sPackage) {
        boolean install;
        PackageManager pkgManager = context.getPackageManager();
        try {
            install = pkgManager.getPackageInfo(sPackage, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            install = false;
        }

        return install;
    }

    /**
     * Returns true, meaning background playback is unlocked, when none of the three named packages
     * is found; otherwise it requires a promotion code or a stored SNS_SEND flag. With any one
     * package present and neither of those, it returns false.
     */
    private boolean onCheckSNS() {
        boolean twitter = isInstallPackage(this, "com.twitter.android");
        boolean facebook = isInstallPackage(this, "com.facebook.katana");
        boolean instagram = isInstallPackage(this, "com.instagram.android");

        if (!twitter && !facebook && !instagram) {
            return true;
        } else {
            if (DataShare.bPromotionCode) {
                return true;
            }

            return control.onGetSharedPreferencesBool("SNS_SEND", false);
        }
    }

    /**
     * Prompts the user to share through one of three apps, but only while background playback is
     * still locked.
     */
    public void onSendSNS() {
        if (!onCheckSNS()) {
            // Keeps the stored background flag off while the share prompt is shown.
            control.onSetSharedPreferencesBool("BACKGROUND", false);

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_message_sns, new LinearLayout(SettingPlayActivity.this), false);

            Dialog dialog = new Dialog(SettingPlayActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Measures through getBaseContext, while onMessageBoxBright uses the static context;
            // both refer to this activity's display.
            DisplayMetrics metrics = getDeviceMetrics(getBaseContext());
            int width = (int) (metrics.widthPixels * control.onGetDisplaySize());
            dialog.getWindow().getAttributes().width = width;
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();

            // Same back-key handling as onMessageBoxBright, since the dialog is not cancelable.
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            });

            LinearLayout popup_window = view.findViewById(R.id.popup_window);
            ImageView imgClose = view.findViewById(R.id.imgClose);
            ImageView imgTwitter = view.findViewById(R.id.imgTwitter);
            ImageView imgFacebook = view.findViewById(R.id.imgFacebook);
            ImageView imgInstagram = view.findViewById(R.id.imgInstagram);

            TextView txtTitle1 = view.findViewById(R.id.txtTitle1);
            TextView txtTitle2 = view.findViewById(R.id.txtTitle2);
            TextView txtClose = view.findViewById(R.id.txtClose);

            // Re-checks dark mode through Control and restyles the popup, its close icon, the
            // three share buttons and the texts.
            if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
                popup_window.setBackground(ContextCompat.getDrawable(SettingPlayActivity.this, R.drawable.bg_dialog_radius_dark));
                imgClose.setImageDrawable(ContextCompat.getDrawable(SettingPlayActivity.this, R.drawable.ic_action_close_dark));

                imgTwitter.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_sns_send_dark));
                imgFacebook.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_sns_send_dark));
                imgInstagram.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_sns_send_dark));

                txtTitle1.setTextColor(Color.parseColor("#FFFFFF"));
                txtTitle2.setTextColor(Color.parseColor("#A0A0A0"));
                txtClose.setTextColor(Color.parseColor("#A0A0A0"));
            }

            // Closing does not unlock anything; the background switch stays off.
            view.findViewById(R.id.imgClose).setOnClickListener(view1 -> dialog.dismiss());

            // Each share button hands off to the matching Control share method and then dismisses;
            // this dialog does not change any preference itself.
            view.findViewById(R.id.imgTwitter).setOnClickListener(view12 -> {
                control.onShareTwitter();
                dialog.dismiss();
            });

            view.findViewById(R.id.imgFacebook).setOnClickListener(view13 -> {
                control.onShareFacebook();
                dialog.dismiss();
            });

            view.findViewById(R.id.imgInstagram).setOnClickListener(view14 -> {
                control.onShareInstagram();
                dialog.dismiss();
            });

            // The text close button behaves like the close icon.
            view.findViewById(R.id.txtClose).setOnClickListener(view15 -> dialog.dismiss());
        }
    }

    /**
     * Three-way choice for muted playback in feeds, stored through ServMutedPlaybackInFeeds rather
     * than directly through control.
     */
    private void showSelectMutedPlaybackInFeedDialog() {
        int theme;
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            theme = R.style.ALERT_DARK;
        } else {
            theme = R.style.ALERT_LIGHT;
        }
        // The rows are added in the order that the Type ordinals are used for, both to preselect
        // and to pick by index, so this list must stay in the same order as the Type constants.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.app_setting_play_muted_playback_in_feeds_item_always_on));
        items.add(getString(R.string.app_setting_play_muted_playback_in_feeds_item_wifi_only));
        items.add(getString(R.string.app_setting_play_muted_playback_in_feeds_item_off));

        // Read once when the dialog opens; used both to preselect a row and to detect an unchanged
        // choice.
        final ServMutedPlaybackInFeeds.Type current = ServMutedPlaybackInFeeds.get(control);

        // The single-choice rows get a null listener, so clicks only move the check mark; the
        // choice is read from the list view when OK is pressed.
        new AlertDialog.Builder(this, theme)
                .setTitle(getString(R.string.app_setting_play_muted_playback_in_feeds))
                .setSingleChoiceItems(items.toArray(new String[0]), current.ordinal(), null)
                .setPositiveButton(getString(R.string.app_ok), ((dialog, which) -> {
                    // Always a valid row, because the current setting is checked when the dialog
                    // opens and single-choice rows cannot be unchecked.
                    final int selected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    // An unchanged choice writes nothing; AlertDialog still dismisses itself after
                    // the button handler returns.
                    if (current.ordinal() == selected) {
                        return;
                    }
                    // Maps the row index back to the Type constant with the same ordinal.
                    ServMutedPlaybackInFeeds.set(control, ServMutedPlaybackInFeeds.Type.values()[selected]);
                    refreshTxtMutedPlaybackInFeedsExplanation();
                }))
                .setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Rewrites the muted-feed label from the stored setting; called at start-up and after each
     * change.
     */
    private void refreshTxtMutedPlaybackInFeedsExplanation() {
        final TextView txtMutedPlaybackInFeedsExplanation = findViewById(R.id.txtMutedPlaybackInFeedsExplanation);

        // Covers the three Type constants ALWAYS_ON, WIFI_ONLY and OFF, each using the same string
        // resource as its dialog row.
        switch (ServMutedPlaybackInFeeds.get(control)) {
            case ALWAYS_ON:
                txtMutedPlaybackInFeedsExplanation.setText(
                        getString(R.string.app_setting_play_muted_playback_in_feeds_item_always_on)
                );
                break;
            case WIFI_ONLY:
                txtMutedPlaybackInFeedsExplanation.setText(
                        getString(R.string.app_setting_play_muted_playback_in_feeds_item_wifi_only)
                );
                break;
            case OFF:
                txtMutedPlaybackInFeedsExplanation.setText(
                        getString(R.string.app_setting_play_muted_playback_in_feeds_item_off)
                );
                break;
        }
    }

    /**
     * Leaves without an exit animation, like the top back row.
     */
    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish so the zero-animation override applies to this activity's closing.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }
}

/*
 * Builds the playback settings screen. Each row reads a saved preference through Control, shows it
 * as a switch state or a summary line, and writes it back when the user changes it. onCreate loads
 * the theme and the dark-mode state first, because every dialog built later reuses nTheme and
 * bDarkMode to pick its style. Boolean options are saved by the switches' checked-change
 * listeners. List options open single-choice dialogs that store an index, and three of them also
 * store a derived value string. Background audio is gated by onCheckSNS and the promotion flag,
 * with onSendSNS as the fallback, and device brightness is gated by the system write-settings
 * permission and resumes through launcherBright.
 */
package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.view.View;
import android.view.ViewGroup;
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

import cc.soltavio.player.service.ServMutedPlaybackInFeeds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The saved preferences reached through control are the source of truth; the views only mirror
 * them. Each dialog rereads its key when it opens, so it reflects whatever was stored since
 * onCreate ran.
 */
public class SettingPlayActivity extends AppCompatActivity {

    /**
     * Static reference to the current instance, assigned in onCreate. Control, the dialogs and the
     * launcher callback all use it as their Context, so it must be set before any of them runs.
     */
    public static Context context;
    /**
     * Saved theme choice read from "THEME". A value of 0 follows bDarkMode, 2 forces the dark
     * styling, and any other value gets the light styling; the same check is repeated in onCreate
     * and in each dialog.
     */
    int nTheme = 0;
    /**
     * Snapshot of control.onGetDarkModeCheck() taken once in onCreate. The list dialogs reuse it,
     * while onMessageBoxBright and onSendSNS ask control again each time they open.
     */
    boolean bDarkMode = false;

    /**
     * Helper for all preference reads and writes, status bar and language setup, device checks and
     * sharing. It is created before anything else in onCreate because every later step calls it.
     */
    Control control;


    /**
     * Summary lines under the list options. Each shows the label for the saved index and is
     * rewritten by the OK handler of the matching dialog.
     */
    TextView
            txtQualityExplanation,
            txtSpeedExplanation,
            txtDoubleTapExplanation,
            txtGestureExplanation;

    /**
     * Row for muted feed playback. It is hidden together with view_line11 on tablets or in DeX
     * mode.
     */
    LinearLayout
            layout_play_feed_video;

    View
            view_line11;

    /**
     * Switches that mirror boolean preferences. Each one that gets a change listener near the end
     * of onCreate saves its own key whenever its checked state changes.
     */
    Switch
            switch_orientation,
            switch_mobile_data_protect,
            switch_toggle_repeat_play,
            switch_toggle_sponsor_skip,
            switch_autofull,
            switch_autofullOff,
            switch_fullclose,
            switch_device_brightness,
            switch_background,
            switch_pip,
            switch_pip_mini;

    /**
     * Sets up the theme, status bar and language before inflating the layout, then restores every
     * option from preferences, applies dark colours, and wires the click and change handlers. The
     * change listeners are attached last, after every switch has been restored. That ordering
     * stops the initial setChecked calls from writing preferences back or opening the share or
     * permission dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be assigned before Control is constructed from it and before any handler below can
        // use it.
        context = this;

        // 컨트롤 선언
        control = new Control(context, SettingPlayActivity.this);

        // 테마 저장된 값 가져오기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // 모드 알아오기
        bDarkMode = control.onGetDarkModeCheck();

        // 전체 상태바 설정
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // 시스템 언어 알아오기, 적용하기
        control.onSetLanguage();

        // 화면 출력
        setContentView(R.layout.activity_setting_play);


        // Passing 0 for both animations opens the screen with no transition. The same call follows
        // finish() on both back paths, so leaving is also instant.
        overridePendingTransition(0, 0);


        // 액트 선언
        layout_play_feed_video = findViewById(R.id.layout_play_feed_video);
        txtQualityExplanation = findViewById(R.id.txtQualityExplanation);
        txtSpeedExplanation = findViewById(R.id.txtSpeedExplanation);
        txtDoubleTapExplanation = findViewById(R.id.txtDoubleTapExplanation);
        txtGestureExplanation = findViewById(R.id.txtGestureExplanation);

        switch_orientation = findViewById(R.id.switch_orientation);
        switch_mobile_data_protect = findViewById(R.id.switch_mobile_data_protect);
        switch_toggle_repeat_play = findViewById(R.id.switch_toggle_repeat_play);
        switch_toggle_sponsor_skip = findViewById(R.id.switch_toggle_sponsor_skip);
        switch_device_brightness = findViewById(R.id.switch_device_brightness);
        switch_pip_mini = findViewById(R.id.switch_pip_mini);
        switch_autofull = findViewById(R.id.switch_autofull);
        switch_fullclose = findViewById(R.id.switch_fullclose);
        switch_autofullOff = findViewById(R.id.switch_autofullOff);
        switch_background = findViewById(R.id.switch_background);
        switch_pip = findViewById(R.id.switch_pip);

        view_line11 = findViewById(R.id.view_line11);


        // 태블릿일 경우 숨기기
        // DeX 모드일 경우 숨기기
        if (control.IsTablet() || control.checkDeXEnabled()) {
            // Hiding the row and its divider removes the muted-playback option on tablets and in
            // DeX mode. The row's click listener is still attached later, but a GONE view cannot
            // receive clicks.
            layout_play_feed_video.setVisibility(View.GONE);
            view_line11.setVisibility(View.GONE);
        }


        // Orientation
        switch_orientation.setChecked(control.onGetSharedPreferencesBool("ORIENTATION", false));

        // Play Quality
        switch (control.onGetSharedPreferencesInt("video_quality_select", 0)) {
            // Maps the saved quality index to its label. Index 0 is automatic and 1 to 10 run from
            // 4320p down to 144p, matching the item order in setQuality. An index outside 0 to 10
            // matches no case and leaves the text from the layout.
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

        // 모바일 데이터 보호 Mobile Data Protect
        switch_mobile_data_protect.setChecked(control.onGetSharedPreferencesBool("MOBILE_DATA_PROTECT", false));

        // 동영상 반복재생
        switch_toggle_repeat_play.setChecked(control.onGetSharedPreferencesBool("REPEAT_PLAY", false));

        // 동영상 스폰서 영상을 건너뜁니다.
        switch_toggle_sponsor_skip.setChecked(control.onGetSharedPreferencesBool("SPONSOR_SKIP", false));

        // Speed
        switch (control.onGetSharedPreferencesInt("video_speed_select", 3)) {
            // Default index 3 is normal speed. Indexes 0 to 7 follow the item order in setSpeed,
            // and any other value leaves the layout text in place.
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

        // Double Tap
        switch (control.onGetSharedPreferencesInt("video_double_tap_select", 4)) {
            // The default is 4, and the default branch sits where case 4 would be. So a saved 4
            // and any out-of-range value, such as 12, both show the fifth label.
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

        // Gesture
        switch (control.onGetSharedPreferencesInt("GESTURE", 0)) {
            // Indexes 0 to 4 match the item order in setGesture. Any other stored value leaves the
            // layout text unchanged.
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


        // 디바이스 밝기
        switch_device_brightness.setChecked(control.onGetSharedPreferencesBool("DEVICE_BRIGHTNESS", false));


        // 백그라운드 오디오
        if (onCheckSNS() || DataShare.bPromotionCode) {
            // The saved background choice is shown only while the SNS check or the promotion code
            // allows it. Otherwise the switch shows off, and the stored value is not touched here.
            switch_background.setChecked(control.onGetSharedPreferencesBool("BACKGROUND", false));
        } else {
            switch_background.setChecked(false);
        }


        // 화면 모드
        switch_pip.setChecked(control.onGetSharedPreferencesBool("PLAY_PIP_MODE", false));


        // 다크 모드
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 뷰 배경 변경
            ((ScrollView) findViewById(R.id.view_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            // 액션바 배경색 변경
            ((LinearLayout) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            // 백 버튼 배경 변경
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            // 타이틀 글자색 변경
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));

            // 타이틀 글자색 변경
            ((TextView) findViewById(R.id.txtOrientation1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtOrientation2)).setTextColor(Color.parseColor("#A0A0A0"));

            // 타이틀 글자색 변경
            ((TextView) findViewById(R.id.txtQuality)).setTextColor(ContextCompat.getColor(context, R.color.white));
            // Within this dark block, titles turn white and explanation lines turn grey #A0A0A0;
            // the same pairing repeats for every row below.
            txtQualityExplanation.setTextColor(Color.parseColor("#A0A0A0"));

            // 모바일 데이터 보호 Mobile Data Protect
            ((TextView) findViewById(R.id.txtMobileDataProtect1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtMobileDataProtect2)).setTextColor(Color.parseColor("#A0A0A0"));
            // 동영상 반복재생
            ((TextView) findViewById(R.id.txtRepeatPlay1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtRepeatPlay2)).setTextColor(Color.parseColor("#A0A0A0"));
            // 동영상 스폰서 영상을 건너뜁니다.
            ((TextView) findViewById(R.id.txtSponsorSkip1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSponsorSkip2)).setTextColor(Color.parseColor("#A0A0A0"));

            // 타이틀 글자색 변경
            ((TextView) findViewById(R.id.txtSpeed)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSpeedExplanation.setTextColor(Color.parseColor("#A0A0A0"));


            ((TextView) findViewById(R.id.txtGesture)).setTextColor(ContextCompat.getColor(context, R.color.white));

            ((TextView) findViewById(R.id.txtMutedPlaybackInFeedsExplanation)).setTextColor(Color.parseColor("#A0A0A0"));


            // 디바이스 밝기
            ((TextView) findViewById(R.id.txtDeviceBrightness1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtDeviceBrightness2)).setTextColor(Color.parseColor("#A0A0A0"));


            // 백그라운드 오디오
            ((TextView) findViewById(R.id.txtBackground)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtBackgroundExplanation)).setTextColor(Color.parseColor("#A0A0A0"));

            // 화면 모드
            ((TextView) findViewById(R.id.txtPIP)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtPIPExplanation)).setTextColor(Color.parseColor("#A0A0A0"));


            // 무음재생
            ((TextView) findViewById(R.id.txtMutedPlaybackInFeeds)).setTextColor(ContextCompat.getColor(context, R.color.white));


            // 더블 탭
            ((TextView) findViewById(R.id.txtDoubleTap)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txtDoubleTapExplanation.setTextColor(Color.parseColor("#A0A0A0"));


            // 구분선 색상
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            // Dividers take color_status in dark mode. This includes view_line11, which may
            // already have been hidden above, so the colour has no visible effect in that case.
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


            // 버튼 색상
            switch_orientation.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            // Only the track tint changes; the thumb keeps whatever the theme draws. The same
            // white tint goes on each of the seven switches that get a listener.
            switch_mobile_data_protect.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_toggle_repeat_play.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_toggle_sponsor_skip.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_device_brightness.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_background.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_pip.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }


        // 상단 뒤로가기
        findViewById(R.id.layout_top_setting_back).setOnClickListener(v -> {
            // Closes the screen with no exit animation, matching onBackPressed.
            finish();
            overridePendingTransition(0, 0);
        });


        // Play Orientation 자동회전 선택 레이아웃 클릭
        findViewById(R.id.layout_setting1).setOnClickListener(v -> {

            // Reads the stored value rather than the switch, writes its inverse, then updates the
            // switch. Because the change listener is attached by click time, setChecked also runs
            // that listener, which stores the same value a second time.
            if (control.onGetSharedPreferencesBool("ORIENTATION", false)) {
                control.onSetSharedPreferencesBool("ORIENTATION", false);
                switch_orientation.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("ORIENTATION", true);
                switch_orientation.setChecked(true);
            }
        });


        // Play Quality 화질 선택 레이아웃 클릭
        findViewById(R.id.layout_setting2).setOnClickListener(v -> {


            // Nothing is saved until the dialog's OK button is pressed.
            setQuality();

        });


        // Play Mobile Data Protect 모바일 데이터 보호 레이아웃 클릭
        findViewById(R.id.layout_setting8).setOnClickListener(v -> {
            // Only flips the switch. Saving happens in the switch's change listener further down,
            // so tapping the row and tapping the switch itself take the same path.
            switch_mobile_data_protect.setChecked(!switch_mobile_data_protect.isChecked());
        });


        // 동영상 반복재생 레이아웃 클릭
        findViewById(R.id.layoutPlayRepeat).setOnClickListener(v -> {
            // Same pattern: the REPEAT_PLAY key is written by the change listener, not here.
            switch_toggle_repeat_play.setChecked(!switch_toggle_repeat_play.isChecked());
        });

        // 동영상 스폰서 영상을 건너뜁니다. 레이아웃 클릭
        findViewById(R.id.layoutSponsorSkip).setOnClickListener(v -> {
            // Same pattern: SPONSOR_SKIP is saved by the switch's change listener.
            switch_toggle_sponsor_skip.setChecked(!switch_toggle_sponsor_skip.isChecked());
        });


        // Play Speed 속도 선택 레이아웃 클릭
        findViewById(R.id.layout_setting3).setOnClickListener(v -> {

            // The dialog preselects the stored speed index and saves on OK.
            setSpeed();
        });


        // Double Tap 더블 탭 선택 레이아웃 클릭
        findViewById(R.id.layout_setting12).setOnClickListener(v -> {

            // The dialog preselects the stored double-tap index, default 4.
            setDoubleTap();
        });


        // Gesture 제스처 선택 레이아웃 클릭
        findViewById(R.id.layout_setting4).setOnClickListener(v -> {

            // The dialog saves GESTURE and also updates DataShare.nGesture.
            setGesture();

        });


        // 디바이스 밝기
        findViewById(R.id.layout_setting5).setOnClickListener(v -> {
            // Turning the switch on goes through setDeviceBrightness via the change listener. That
            // method can turn the switch straight back off when the write-settings permission is
            // missing.
            switch_device_brightness.setChecked(!switch_device_brightness.isChecked());
        });


        // 백그라운드 오디오
        findViewById(R.id.layout_setting6).setOnClickListener(v -> {

            // Same gate as the initial state in onCreate. When allowed, the stored value is
            // inverted and the switch follows it. When not, the switch is forced off and the share
            // dialog is offered instead.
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
                onSendSNS();
            }
        });


        // 화면 모드 선택 레이아웃 클릭
        findViewById(R.id.layout_setting7).setOnClickListener(v -> {
            // Same read-invert-write pattern as orientation. The follow-up setChecked re-runs the
            // listener, which writes PLAY_PIP_MODE again with the same value.
            if (control.onGetSharedPreferencesBool("PLAY_PIP_MODE", false)) {
                control.onSetSharedPreferencesBool("PLAY_PIP_MODE", false);
                switch_pip.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("PLAY_PIP_MODE", true);
                switch_pip.setChecked(true);
            }
        });


        findViewById(R.id.layout_play_feed_video).setOnClickListener(view -> {
            // Opens the three-option picker; the choice is read from the list when OK is pressed.
            showSelectMutedPlaybackInFeedDialog();
        });
        // Fills the muted-playback summary once at startup. The picker refreshes it again after a
        // changed choice.
        refreshTxtMutedPlaybackInFeedsExplanation();


        // Play Orientation 선택 스위치 클릭
        switch_orientation.setOnCheckedChangeListener((buttonView, isChecked) ->
                control.onSetSharedPreferencesBool("ORIENTATION", isChecked));


        // 모바일 데이터 보호 스위치 클릭
        switch_mobile_data_protect.setOnCheckedChangeListener((buttonView, isChecked) ->
                control.onSetSharedPreferencesBool("MOBILE_DATA_PROTECT", isChecked));


        // 동영상 반복재생
        switch_toggle_repeat_play.setOnCheckedChangeListener((buttonView, isChecked) ->
                control.onSetSharedPreferencesBool("REPEAT_PLAY", isChecked));


        // 동영상 스폰서 영상을 건너뜁니다.
        switch_toggle_sponsor_skip.setOnCheckedChangeListener((buttonView, isChecked) ->
                control.onSetSharedPreferencesBool("SPONSOR_SKIP", isChecked));


        // 디바이스 밝기
        switch_device_brightness.setOnCheckedChangeListener((buttonView, isChecked) ->
                setDeviceBrightness(isChecked));


        // 백그라운드 오디오 선택 스위치 클릭
        switch_background.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A direct touch on the switch arrives here. Without permission the switch is reset to
            // off and onSendSNS shows the share prompt; that prompt also clears the stored
            // BACKGROUND flag.
            if (onCheckSNS() || DataShare.bPromotionCode) {
                control.onSetSharedPreferencesBool("BACKGROUND", isChecked);
            } else {
                switch_background.setChecked(false);
                onSendSNS();
            }
        });


        // 화면 모드 선택 스위치 클릭
        switch_pip.setOnCheckedChangeListener((buttonView, isChecked) ->
                control.onSetSharedPreferencesBool("PLAY_PIP_MODE", isChecked));


    }


    /**
     * Shows a single-choice dialog preselected at the stored quality index. checkStatus records
     * whether any item was tapped. On OK, the tapped index is saved, or the stored one is reused
     * if nothing was tapped; either way the label and the "video_quality_value" code for that
     * index are rewritten. For example, with 0 stored, tapping FHD (index 5) and then OK makes
     * video_quality_select 5, the summary the 1080 label, and the value "hd1080". Cancel leaves
     * both keys untouched.
     */
    private void setQuality() {

        // One-element arrays let the lambdas below update these values, because locals captured by
        // a lambda must be effectively final.
        final boolean[] checkStatus = {false};

        // 라디오 버튼 array list
        List<String> items = new ArrayList<>();
        // Item position defines the stored index: 0 is automatic and 1 to 10 go from 4320p down to
        // 144p. This order must stay aligned with the switch in onCreate and the switch in the OK
        // handler.
        items.add(getResources().getString(R.string.app_setting_play_quality_auto));
        items.add("8K/UHD(4320p)");
        items.add("5K/UHD(2880p)");
        items.add("4K/UHD(2160p)");
        items.add("QHD(1440p)");
        items.add("FHD(1080p)");
        items.add("HD(720p)");
        items.add("SD(480p)");
        items.add("LD(360p)");
        items.add("LD(240p)");
        items.add("LD(144p)");
        CharSequence[] items2 = items.toArray(new String[0]);

        // array list 선언
        final List selectedItems = new ArrayList();


        // 타이틀
        String title = getString(R.string.app_play_quality);

        // Serves as both the preselected row and the fallback index when OK is pressed without a
        // tap.
        int jsonOption = control.onGetSharedPreferencesInt("video_quality_select", 0);

        // 로그
        Log.d("로그", "품질 로드 : " + jsonOption);

        // 디폴트 값 0으로 선언
        final int[] defaultItem = {0};

        // 디폴트값 초기화 selectedItems 리스트에 담음
        selectedItems.add(jsonOption);

        // 다이얼로그 색상 변경되게
        int tema;

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            tema = R.style.ALERT_DARK;
        } else {
            tema = R.style.ALERT_LIGHT;
        }


        // 다이얼로그 선언
        AlertDialog.Builder adb = new AlertDialog.Builder(SettingPlayActivity.this, tema);
        adb.setTitle(title);


        // 인덱스를 세번째 파라미터로 넘겨주면, 기존에 선택된 값을 넘겨줄 수 있다. -1이면 아무것도 선택안된것이다.
        adb.setSingleChoiceItems(items2, jsonOption, (dialog, which) -> {
            selectedItems.clear();
            selectedItems.add(which);

            defaultItem[0] = which;
            checkStatus[0] = true;

        });

        // 버튼추가
        adb.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            // Without a tap, the stored index is reused, so OK still rewrites the value string for
            // the current choice. For example, a stored 7 rewrites "large".
            if(checkStatus[0]) {
                Log.d("로그", "선택 : YES : " + defaultItem[0]);

                // 체크된 값
                control.onSetSharedPreferencesInt("video_quality_select", defaultItem[0]);
            } else {
                defaultItem[0] = jsonOption;
                Log.d("로그", "선택 : NO : " + defaultItem[0]);
            }

            // Each case writes the label and the text code under video_quality_value. The index
            // key and the code key are written separately, so both must stay in step with the item
            // list above.
            switch (defaultItem[0]) {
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

        // Cancel discards any tapped row, since the item handler never wrote anything.
        adb.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            // 취소버튼 누르면 아무작업 안함
            dialog.dismiss();
        });

        // 다이얼로그 출력
        adb.show();

    }


    /**
     * Same dialog flow as setQuality, applied to playback speed, with index 3 as normal speed.
     * Tapping index 5 and pressing OK stores 5 under video_speed_select and "1.5" under
     * video_speed_value. OK without a tap rewrites the code for the stored index.
     */
    private void setSpeed() {

        final boolean[] checkStatus = {false};

        // 라디오 버튼 array list
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.app_play_speed_025));
        items.add(getString(R.string.app_play_speed_05));
        items.add(getString(R.string.app_play_speed_075));
        items.add(getString(R.string.app_play_speed_normal));
        items.add(getString(R.string.app_play_speed_125));
        items.add(getString(R.string.app_play_speed_15));
        items.add(getString(R.string.app_play_speed_175));
        items.add(getString(R.string.app_play_speed_2));
        CharSequence[] items2 = items.toArray(new String[0]);

        // array list 선언
        final List selectedItems = new ArrayList();


        // 타이틀
        String title = getString(R.string.app_play_speed);

        // This default of 3 matches the one used in onCreate, so the summary and the preselected
        // row agree before anything is ever saved.
        int jsonOption = control.onGetSharedPreferencesInt("video_speed_select", 3);

        // 로그
        Log.d("로그", "속도 로드 : " + jsonOption);

        // 디폴트 값 0으로 선언
        final int[] defaultItem = {0};

        // 디폴트값 초기화 selectedItems 리스트에 담음
        selectedItems.add(jsonOption);

        // 다이얼로그 색상 변경되게
        int tema;

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            tema = R.style.ALERT_DARK;
        } else {
            tema = R.style.ALERT_LIGHT;
        }


        // 다이얼로그 선언
        AlertDialog.Builder adb = new AlertDialog.Builder(SettingPlayActivity.this, tema);
        adb.setTitle(title);


        // 인덱스를 세번째 파라미터로 넘겨주면, 기존에 선택된 값을 넘겨줄 수 있다. -1이면 아무것도 선택안된것이다.
        adb.setSingleChoiceItems(items2, jsonOption, (dialog, which) -> {
            selectedItems.clear();
            selectedItems.add(which);

            defaultItem[0] = which;
            checkStatus[0] = true;

        });

        // 버튼추가
        adb.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if(checkStatus[0]) {
                Log.d("로그", "선택 : YES : " + defaultItem[0]);

                // 체크된 값
                control.onSetSharedPreferencesInt("video_speed_select", defaultItem[0]);
            } else {
                defaultItem[0] = jsonOption;
                Log.d("로그", "선택 : NO : " + defaultItem[0]);
            }

            switch (defaultItem[0]) {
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
                    // Normal speed is stored as "0" rather than a speed number. Every other case
                    // here stores the number from its label as text, such as "0.75" or "2".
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

        adb.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            // 취소버튼 누르면 아무작업 안함
            dialog.dismiss();
        });

        // 다이얼로그 출력
        adb.show();
    }


    /**
     * Same dialog flow for the double-tap choice, with default index 4. The value string is the
     * index plus one, so choosing index 4 stores "5". This method writes no log lines, unlike the
     * other three list dialogs.
     */
    private void setDoubleTap() {

        final boolean[] checkStatus = {false};

        // 라디오 버튼 array list
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.app_double_tap_1));
        items.add(getString(R.string.app_double_tap_2));
        items.add(getString(R.string.app_double_tap_3));
        items.add(getString(R.string.app_double_tap_4));
        items.add(getString(R.string.app_double_tap_5));
        items.add(getString(R.string.app_double_tap_6));
        items.add(getString(R.string.app_double_tap_7));
        items.add(getString(R.string.app_double_tap_8));
        items.add(getString(R.string.app_double_tap_9));
        items.add(getString(R.string.app_double_tap_10));
        CharSequence[] items2 = items.toArray(new String[0]);

        // array list 선언
        final List selectedItems = new ArrayList();


        // 타이틀
        String title = getString(R.string.app_play_double_tap);

        int jsonOption = control.onGetSharedPreferencesInt("video_double_tap_select", 4);


        // 디폴트 값 0으로 선언
        final int[] defaultItem = {0};

        // 디폴트값 초기화 selectedItems 리스트에 담음
        selectedItems.add(jsonOption);

        // 다이얼로그 색상 변경되게
        int tema;

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            tema = R.style.ALERT_DARK;
        } else {
            tema = R.style.ALERT_LIGHT;
        }


        // 다이얼로그 선언
        AlertDialog.Builder adb = new AlertDialog.Builder(SettingPlayActivity.this, tema);
        adb.setTitle(title);


        // 인덱스를 세번째 파라미터로 넘겨주면, 기존에 선택된 값을 넘겨줄 수 있다. -1이면 아무것도 선택안된것이다.
        adb.setSingleChoiceItems(items2, jsonOption, (dialog, which) -> {
            selectedItems.clear();
            selectedItems.add(which);

            defaultItem[0] = which;
            checkStatus[0] = true;

        });

        // 버튼추가
        adb.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if(checkStatus[0]) {
                // 체크된 값
                control.onSetSharedPreferencesInt("video_double_tap_select", defaultItem[0]);
            } else {
                defaultItem[0] = jsonOption;
            }

            // There is no default case, so a stored index outside 0 to 9, reused when OK is
            // pressed without a tap, updates neither the label nor the value string.
            switch (defaultItem[0]) {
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

        adb.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            // 취소버튼 누르면 아무작업 안함
            dialog.dismiss();
        });


        // 다이얼로그 출력
        adb.show();
    }


    /**
     * Same dialog flow for gestures. OK also copies the choice into DataShare.nGesture, a static
     * that other code can read without going to preferences. When an item was tapped, GESTURE is
     * written twice with the same value: once before the switch and once inside it.
     */
    private void setGesture() {

        final boolean[] checkStatus = {false};

        // 라디오 버튼 array list
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.app_setting_play_gesture_all));
        items.add(getResources().getString(R.string.app_setting_play_gesture_brightness));
        items.add(getResources().getString(R.string.app_setting_play_gesture_time));
        items.add(getResources().getString(R.string.app_setting_play_gesture_sound));
        items.add(getResources().getString(R.string.app_setting_play_gesture_not));
        CharSequence[] items2 = items.toArray(new String[0]);

        // array list 선언
        final List selectedItems = new ArrayList();


        // 타이틀
        String title = getString(R.string.app_setting_play_gesture);

        int jsonOption = control.onGetSharedPreferencesInt("GESTURE", 0);

        // 로그
        Log.d("로그", "제스처 로드 : " + jsonOption);

        // 디폴트 값 0으로 선언
        final int[] defaultItem = {0};

        // 디폴트값 초기화 selectedItems 리스트에 담음
        selectedItems.add(jsonOption);

        // 다이얼로그 색상 변경되게
        int tema;

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            tema = R.style.ALERT_DARK;
        } else {
            tema = R.style.ALERT_LIGHT;
        }


        // 다이얼로그 선언
        AlertDialog.Builder adb = new AlertDialog.Builder(SettingPlayActivity.this, tema);
        adb.setTitle(title);


        // 인덱스를 세번째 파라미터로 넘겨주면, 기존에 선택된 값을 넘겨줄 수 있다. -1이면 아무것도 선택안된것이다.
        adb.setSingleChoiceItems(items2, jsonOption, (dialog, which) -> {
            selectedItems.clear();
            selectedItems.add(which);

            checkStatus[0] = true;
            defaultItem[0] = which;

        });

        // 버튼추가
        adb.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            if(checkStatus[0]) {
                Log.d("로그", "선택 : YES : " + defaultItem[0]);

                // 체크된 값
                control.onSetSharedPreferencesInt("GESTURE", defaultItem[0]);
            } else {
                defaultItem[0] = jsonOption;
                Log.d("로그", "선택 : NO : " + defaultItem[0]);
            }

            // Indexes 0 to 4 mean all gestures, brightness only, time only, sound only, and none,
            // in that order. Each case stores the index and publishes it to DataShare.nGesture.
            switch (defaultItem[0]) {
                case 0:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_all));
                    control.onSetSharedPreferencesInt("GESTURE", 0);

                    // 전체 사용하기
                    DataShare.nGesture = 0;
                    break;

                case 1:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_brightness));
                    control.onSetSharedPreferencesInt("GESTURE", 1);

                    // 밝기만 사용하기
                    DataShare.nGesture = 1;
                    break;

                case 2:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_time));
                    control.onSetSharedPreferencesInt("GESTURE", 2);

                    // 시간만 사용하기
                    DataShare.nGesture = 2;
                    break;

                case 3:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_sound));
                    control.onSetSharedPreferencesInt("GESTURE", 3);

                    // 사운드만 사용하기
                    DataShare.nGesture = 3;
                    break;

                case 4:
                    txtGestureExplanation.setText(getString(R.string.app_setting_play_gesture_not));
                    control.onSetSharedPreferencesInt("GESTURE", 4);

                    // 사용안함
                    DataShare.nGesture = 4;
                    break;
            }
        });

        adb.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
            // 취소버튼 누르면 아무작업 안함
            dialog.dismiss();
        });

        // 다이얼로그 출력
        adb.show();
    }


    /**
     * Called by the brightness switch's listener. Turning it on requires Settings.System.canWrite;
     * without that permission, the preference and the switch go back to false and a message offers
     * to open the permission screen. Turning it off just stores false. The setChecked(false) here
     * re-enters this method through the listener with false, which stores false again.
     */
    private void setDeviceBrightness(boolean isChecked) {

        if (isChecked) {

            // 시스템 설정 쓰기 권한이 있는지 확인
            if (!Settings.System.canWrite(context)) {
                control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", false);
                switch_device_brightness.setChecked(false);

                onMessageBoxBright(getString(R.string.app_play_gesture_bright_message));

            } else {
                control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", true);
            }

        } else {
            control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", false);
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * activity result API requires. On return, the permission is checked again whatever the result
     * code. If granted, the preference is set and the switch turned on, and that switch change
     * runs setDeviceBrightness(true), which now passes the check and stores true again.
     */
    ActivityResultLauncher<Intent> launcherBright = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (Settings.System.canWrite(context)) {
            control.onSetSharedPreferencesBool("DEVICE_BRIGHTNESS", true);
            switch_device_brightness.setChecked(true);
        }
    });

    /**
     * Shows a non-cancelable custom dialog with the given message and No/Yes buttons. The close
     * icon, No and the back key dismiss it. Yes opens the system write-settings screen for this
     * package through launcherBright, whose callback finishes enabling brightness.
     */
    public void onMessageBoxBright(String str) {

        // 다이얼로그 선언
        View dialogView = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
        final Dialog dialog = new Dialog(dialogView.getContext());
        dialog.requestWindowFeature(1);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        // The width is first set to MATCH_PARENT and then replaced in the window attributes by the
        // screen width times control.onGetDisplaySize(). For example, 1080 px times 0.9 gives 972
        // px. This is done before show() so the dialog opens at that size.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background drawable, swapped to
        // the dark rounded one below, show at its edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width =
                (int) (SettingPlayActivity.getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        // 키 이벤트
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // setCancelable(false) stops the back key from cancelling the dialog. This listener
            // dismisses it on back explicitly and returns true to consume the key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        // 액트 선언
        ImageView imgClose = dialogView.findViewById(R.id.imgClose);
        TextView txtText = dialogView.findViewById(R.id.txtText);
        TextView txtNo = dialogView.findViewById(R.id.txtNo);
        TextView txtOk = dialogView.findViewById(R.id.txtOk);

        txtText.setText(str);
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // Checks dark mode through control again instead of using the bDarkMode snapshot.
        if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            ((LinearLayout) dialogView.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // 닫기 클릭
        imgClose.setOnClickListener(view -> dialog.dismiss());

        // 아니오 클릭
        txtNo.setOnClickListener(view -> dialog.dismiss());

        // 예 클릭: 시스템 설정 쓰기 권한 화면으로 이동
        txtOk.setOnClickListener(view -> {

            // The dialog is dismissed before launching, so it is gone when the user returns from
            // the settings screen.
            dialog.dismiss();

            // The package: URI opens the write-settings screen for this app specifically.
            // Launching through launcherBright routes the return back to its callback.
            launcherBright.launch(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse(String.format("package:%s", getPackageName()))));

        });
    }

    /**
     * Fills a new DisplayMetrics from the default display of the window service. Both dialogs use
     * its widthPixels as the base for their width.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }


    /**
     * Returns true when the package manager returns info for the name. NameNotFoundException is
     * swallowed and yields false, so an app that is not installed and an unknown name give the
     * same answer.
     */
    public static boolean isInstallPackage(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);

            if (packageInfo != null) {
                return true;
            }

        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }


    /**
     * Decides whether background audio is allowed. If none of the three social-network packages is
     * installed, the result is true. If at least one is installed, the promotion flag grants it;
     * otherwise the stored SNS_SEND flag decides. For example, with one app present, no promotion
     * code and SNS_SEND unset, the result is false and callers show the share prompt.
     */
    private boolean onCheckSNS() {

        boolean bTwitter;
        boolean bFacebook;
        boolean bInstagram;
        boolean bSNS_SEND;

        // Each check is a separate package lookup through isInstallPackage.
        bTwitter = isInstallPackage(this, "com.twitter.android");
        bFacebook = isInstallPackage(this, "com.facebook.katana");
        bInstagram = isInstallPackage(this, "com.instagram.android");

        // 하나라도 설치되어 있을 때
        if ((bTwitter || bFacebook || bInstagram)) {

            // 프로모션 코드 사용 시
            if (DataShare.bPromotionCode) {
                // The promotion code bypasses the share requirement.
                bSNS_SEND = true;
            } else {
                // 트위터 페북 인스타 받을때까지
                bSNS_SEND = control.onGetSharedPreferencesBool("SNS_SEND", false);
            }

        } else {
            // Without any of these apps the user could not share, so access is granted.
            bSNS_SEND = true;
        }

        return bSNS_SEND;

    }


    /**
     * Does nothing when onCheckSNS passes. Otherwise it clears the stored background flag and
     * shows a dialog with three share icons and close controls. Each share icon calls the matching
     * Control share method and then closes the dialog.
     */
    public void onSendSNS() {

        if (!onCheckSNS()) {

            // 백그라운드 오디오
            control.onSetSharedPreferencesBool("BACKGROUND", false);

            // 다이얼로그 선언
            View dialogView = getLayoutInflater().inflate(R.layout.custom_message_sns, new LinearLayout(this), false);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);

            // Same sizing as onMessageBoxBright: full width first, then screen width scaled by
            // control.onGetDisplaySize(), set before show().
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().width =
                    (int) (SettingPlayActivity.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();

            // 키 이벤트
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog1.dismiss();
                    return true;
                }
                return false;
            });

            // 액트 선언
            LinearLayout popup_window = dialogView.findViewById(R.id.popup_window);

            ImageView imgClose = dialogView.findViewById(R.id.imgClose);

            ImageView imgTwitter = dialogView.findViewById(R.id.imgTwitter);
            ImageView imgFacebook = dialogView.findViewById(R.id.imgFacebook);
            ImageView imgInstagram = dialogView.findViewById(R.id.imgInstagram);

            TextView txtTitle1 = dialogView.findViewById(R.id.txtTitle1);
            TextView txtTitle2 = dialogView.findViewById(R.id.txtTitle2);
            TextView txtClose = dialogView.findViewById(R.id.txtClose);

            // Dark styling swaps the panel and close icon for dark drawables, gives the share
            // icons dark backgrounds, and recolours the texts.
            if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
                popup_window.setBackground(ContextCompat.getDrawable(SettingPlayActivity.this, R.drawable.bg_dialog_radius_dark));
                imgClose.setImageDrawable(ContextCompat.getDrawable(SettingPlayActivity.this, R.drawable.ic_action_close_dark));

                imgTwitter.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_sns_send_dark));
                imgFacebook.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_sns_send_dark));
                imgInstagram.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_sns_send_dark));

                txtTitle1.setTextColor(Color.parseColor("#FFFFFF"));
                txtTitle2.setTextColor(Color.parseColor("#A0A0A0"));
                txtClose.setTextColor(Color.parseColor("#A0A0A0"));
            }

            // 닫기 클릭
            dialogView.findViewById(R.id.imgClose).setOnClickListener(view -> dialog.dismiss());

            // SNS 트위터 클릭
            dialogView.findViewById(R.id.imgTwitter).setOnClickListener(view -> {
                control.onShareTwitter();
                dialog.dismiss();
            });

            // SNS 페이스북 클릭
            dialogView.findViewById(R.id.imgFacebook).setOnClickListener(view -> {
                control.onShareFacebook();
                dialog.dismiss();
            });

            // SNS 인스타그램 클릭
            dialogView.findViewById(R.id.imgInstagram).setOnClickListener(view -> {
                control.onShareInstagram();
                dialog.dismiss();
            });

            // 닫기 클릭
            dialogView.findViewById(R.id.txtClose).setOnClickListener(view -> dialog.dismiss());
        }
    }


    /**
     * Shows the muted-playback choice with no item listener, so the choice is read from the list
     * view when OK is pressed. The row order must equal the declaration order of
     * ServMutedPlaybackInFeeds.Type, because ordinal() picks the preselected row and
     * values()[checked] maps the row back. For example, if the current type has ordinal 1 and the
     * user picks row 2, the type at values()[2] is saved.
     */
    private void showSelectMutedPlaybackInFeedDialog() {

        // This local nTheme shadows the field and holds a style resource id; this.nTheme still
        // reads the saved theme choice.
        int nTheme;
        if (this.nTheme == 2 || (this.nTheme == 0 && bDarkMode)) {
            nTheme = R.style.ALERT_DARK;
        } else {
            nTheme = R.style.ALERT_LIGHT;
        }


        List<String> items = new ArrayList<>();
        items.add(getString(R.string.app_setting_play_muted_playback_in_feeds_item_always_on));
        items.add(getString(R.string.app_setting_play_muted_playback_in_feeds_item_wifi_only));
        items.add(getString(R.string.app_setting_play_muted_playback_in_feeds_item_off));
        int selectOption = ServMutedPlaybackInFeeds.get(control).ordinal();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, nTheme)
                .setTitle(getString(R.string.app_setting_play_muted_playback_in_feeds))
                .setSingleChoiceItems(items.toArray(new String[0]), selectOption, null);
        builder.setPositiveButton(getString(R.string.app_ok), (dialogInterface, i) -> {
            // Reads the row currently checked in the dialog's list, which starts at selectOption.
            int checked = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
            // An unchanged choice returns without writing or refreshing the summary.
            if (selectOption == checked) {
                return;
            }
            ServMutedPlaybackInFeeds.set(control, ServMutedPlaybackInFeeds.Type.values()[checked]);
            refreshTxtMutedPlaybackInFeedsExplanation();
        });
        builder.setNegativeButton(getString(R.string.app_cancel), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }


    /**
     * Rereads the current setting from ServMutedPlaybackInFeeds and shows its label. It runs once
     * from onCreate and again after a changed choice.
     */
    private void refreshTxtMutedPlaybackInFeedsExplanation() {
        TextView TXT = findViewById(R.id.txtMutedPlaybackInFeedsExplanation);
        switch (ServMutedPlaybackInFeeds.get(control)) {
            case ALWAYS_ON:
                TXT.setText(getString(R.string.app_setting_play_muted_playback_in_feeds_item_always_on));
                break;
            case WIFI_ONLY:
                TXT.setText(getString(R.string.app_setting_play_muted_playback_in_feeds_item_wifi_only));
                break;
            case OFF:
                TXT.setText(getString(R.string.app_setting_play_muted_playback_in_feeds_item_off));
                break;
        }
    }


    /**
     * Closes with no exit animation, matching the top back button, before handing the key to the
     * superclass.
     */
    @Override
    public void onBackPressed() {
        finish();

        overridePendingTransition(0, 0);

        super.onBackPressed();
    }

}

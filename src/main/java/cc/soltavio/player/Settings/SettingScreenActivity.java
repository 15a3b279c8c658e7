/*
 * Shows four on/off playback and display preferences as switches and keeps each switch in step
 * with its stored value through Control's shared-preference helpers. onCreate reads the theme and
 * dark-mode state, loads the layout, fills each switch from its key and restyles the views for the
 * dark look, and only then attaches listeners. A setting can change in two ways: tapping its row
 * flips the stored value and the switch, and toggling the switch itself writes its new state under
 * the same key.
 */
package cc.soltavio.player.Settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.R;

/**
 * Every preference key is read with one default everywhere it is used: DISPLAY_CUTOUT,
 * AUTO_FULLSCREEN_ON and FULLSCREEN_CLOSE default to false, and PLAY_PIP_MINI_MODE defaults to
 * true. A new key has to keep its load and its toggle defaults the same.
 */
public class SettingScreenActivity extends AppCompatActivity {

    /**
     * Holds this activity instance, replaced each time onCreate runs.
     */
    public static Context context; // Application Context

    Control control;

    Switch switch_cutout;
    Switch switch_pip_mini;
    Switch switch_autofull;
    Switch switch_fullclose;

    /**
     * Set from Control in onCreate and used only for the dark-style check, which also needs nTheme
     * to be 0.
     */
    boolean bDarkMode = false; // DarkMode
    int nTheme = 0; // 테마 데이터

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Application Context 등록
        context = this;

        // Control Class 초기화
        control = new Control(context, this);

        // 현재 테마 데이터 가져오기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // DarkMode Check
        bDarkMode = control.onGetDarkModeCheck();

        // Status Bar Set
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // Set Language
        control.onSetLanguage();

        // Layout 초기화, 및 테마 세팅
        setContentView(R.layout.activity_setting_screen);
        // Zero resource ids turn off the enter animation, matching the exits below.
        overridePendingTransition(0,0);

        // View 초기화
        switch_cutout         = findViewById(R.id.switch_cutout);
        switch_pip_mini       = findViewById(R.id.switch_pip_mini);
        switch_autofull       = findViewById(R.id.switch_autofull);
        switch_fullclose      = findViewById(R.id.switch_fullclose);

        // 컷아웃 스위치 값 불러오기
        switch_cutout.setChecked(control.onGetSharedPreferencesBool("DISPLAY_CUTOUT", false));

        // Mini Mode 스위치 값 불러오기
        switch_pip_mini.setChecked(control.onGetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true));

        // 자동 풀스크린 스위치 값 불러오기
        switch_autofull.setChecked(control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false));

        // 풀스크린 종료 스위치 값 불러오기
        switch_fullclose.setChecked(control.onGetSharedPreferencesBool("FULLSCREEN_CLOSE", false));

        // 테마별 화면 설정
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((ScrollView) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView)findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            // The dark styling applies when nTheme is 2, or when nTheme is 0 and dark mode was
            // detected; the tracks turn white so they stay visible on the darker background.
            switch_cutout.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_pip_mini.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_autofull.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_fullclose.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtAutoFullScreen1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtFullScreenDisplayCutOut1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtFullScreenDisplayCutOut2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtPIPMini1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtPIPMini2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtAutoFullScreen2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtFullScreenClose1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtFullScreenClose2)).setTextColor(Color.parseColor("#A0A0A0"));
            // Recolors the four separators between the setting rows, one for each row.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        // Notch, Cutout 설정 변경 클릭 이벤트
        findViewById(R.id.layout_setting1).setOnClickListener(view -> {

            // The stored value is read again on each click, not the switch state, and the default
            // must match the load above. For example, an unset PLAY_PIP_MINI_MODE reads as true,
            // so the first tap stores false.
            if (control.onGetSharedPreferencesBool("DISPLAY_CUTOUT", false)) {

                control.onSetSharedPreferencesBool("DISPLAY_CUTOUT",false);

                // setChecked fires the switch's change listener when the state changes, and that
                // listener stores the same value once more.
                switch_cutout.setChecked(false);

            } else {

                control.onSetSharedPreferencesBool("DISPLAY_CUTOUT",true);

                switch_cutout.setChecked(true);
            }
        });

        // Mini Mode 설정 변경 클릭 이벤트
        findViewById(R.id.layout_setting2).setOnClickListener(view -> {

            // The default true matches the load, so the switch shown on first launch and the first
            // toggle agree.
            if (control.onGetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true)) {

                control.onSetSharedPreferencesBool("PLAY_PIP_MINI_MODE",false);

                switch_pip_mini.setChecked(false);

            } else {

                control.onSetSharedPreferencesBool("PLAY_PIP_MINI_MODE",true);

                switch_pip_mini.setChecked(true);
            }
        });

        // 자동 풀스크린 설정 변경 클릭 이벤트
        findViewById(R.id.layout_setting3).setOnClickListener(view -> {

            if (control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false)) {

                control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_ON",false);

                switch_autofull.setChecked(false);

            } else {

                control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_ON",true);

                switch_autofull.setChecked(true);
            }
        });

        // 풀스크린 종료 설정 변경 클릭 이벤트
        findViewById(R.id.layout_setting4).setOnClickListener(view -> {

            // Follows the same read, flip, store and update order as the other rows.
            if (control.onGetSharedPreferencesBool("FULLSCREEN_CLOSE", false)) {

                control.onSetSharedPreferencesBool("FULLSCREEN_CLOSE",false);

                switch_fullclose.setChecked(false);

            } else {

                control.onSetSharedPreferencesBool("FULLSCREEN_CLOSE", true);

                switch_fullclose.setChecked(true);
            }
        });

        // 뒤로가기 클릭 이벤트
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> {

            // Closes without an exit animation, the same as the system back handler below.
            finish();
            overridePendingTransition(0,0);
        });

        // 컷아웃 스위치 Click Event
        switch_cutout.setOnCheckedChangeListener((compoundButton, b) -> {

            // Runs both for direct switch toggles and for the setChecked calls in the row handlers
            // above; in both cases b is the switch's new state and is stored as is.
            control.onSetSharedPreferencesBool("DISPLAY_CUTOUT",b);
        });

        // Mini Mode Switch Click Event
        switch_pip_mini.setOnCheckedChangeListener((compoundButton, b) -> {

            control.onSetSharedPreferencesBool("PLAY_PIP_MINI_MODE",b);
        });

        // 자동 풀스크린 스위치 Click Event
        switch_autofull.setOnCheckedChangeListener((compoundButton, b) -> {

            control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_ON",b);
        });

        // 풀스크린 종료 스위치 Click Event
        switch_fullclose.setOnCheckedChangeListener((compoundButton, b) -> {

            control.onSetSharedPreferencesBool("FULLSCREEN_CLOSE", b);
        });
    }

    @Override
    public void onBackPressed() {

        // 뒤로가기 버튼 클릭 시
        finish();
        // Finishing first lets the zero transition replace the default exit animation before the
        // base class handles back.
        overridePendingTransition(0,0);

        super.onBackPressed();
    }
}

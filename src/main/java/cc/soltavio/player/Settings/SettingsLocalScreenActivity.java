/*
 * Shows four on/off options for the local player's screen behaviour, each backed by a boolean
 * preference. onCreate first reads the stored theme and the system dark-mode state through
 * Control, applies the status bar and language, and only then inflates the layout. Each switch
 * starts from its stored value, and the dark colours are applied when the theme calls for them.
 * Every toggle writes its preference straight away. Changing the cutout option also recreates the
 * local library screen if that screen is flagged as running.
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
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

public class SettingsLocalScreenActivity extends AppCompatActivity {

    /**
     * Static handle set to the most recently created instance in onCreate, so other classes can
     * reach this screen.
     */
    public static Context context;
    /**
     * Built in onCreate. All preference reads and writes, the status-bar setup and the language
     * setup go through it.
     */
    Control control;

    // 테마 변경
    boolean bDarkMode = false;  // 시스템 다크모드 상태 확인
    /**
     * Stored "THEME" value: 0 follows the system, 1 is light, 2 is dark. Dark styling is used when
     * it is 2, or when it is 0 and bDarkMode is true.
     */
    int nTheme = 0;

    /**
     * One switch per boolean preference. The keys they read and write are set below.
     */
    Switch switch_display_cutout, switch_auto_rotation, switch_auto_rotation_close, switch_auto_play_end_rotation_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before Control is built, so Control receives this activity.
        context = this;

        control = new Control(context, this);

        // 불러오기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);   // 테마 불러오기
        // Combined with nTheme in the check below. For example, nTheme 1 with the system in dark
        // mode still keeps the light layout.
        bDarkMode = control.onGetDarkModeCheck();    // 시스템 다크모드 상태 확인
        // 상태바 / 네비게이션 바 색상 설정
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        // 언어 설정 적용
        control.onSetLanguage();

        // Inflated only after the theme, status-bar and language setup have run.
        setContentView(R.layout.activity_settings_local_screen);
        // A zero pair turns off the opening animation. The back paths below use the same pair when
        // closing.
        overridePendingTransition(0, 0);

        switch_display_cutout = findViewById(R.id.switch_display_cutout);
        switch_auto_rotation = findViewById(R.id.switch_auto_rotation);
        switch_auto_rotation_close = findViewById(R.id.switch_auto_rotation_close);
        switch_auto_play_end_rotation_close = findViewById(R.id.switch_auto_play_end_rotation_close);

        // Defaults apply when a key has never been written: cutout off, auto rotation on, both
        // close options off. The switches are checked before their listeners are attached, so
        // loading them writes nothing back and does not trigger the recreate below.
        switch_display_cutout.setChecked(control.onGetSharedPreferencesBool("local_display_cutout", false));
        switch_auto_rotation.setChecked(control.onGetSharedPreferencesBool("local_display_auto_rotation", true));
        switch_auto_rotation_close.setChecked(control.onGetSharedPreferencesBool("local_display_auto_rotation_close", false));
        switch_auto_play_end_rotation_close.setChecked(control.onGetSharedPreferencesBool("local_display_auto_play_end_rotation_close", false));


        ///////////////////////////////////////////////////// 테마 설정 시작

        // 다크모드일 경우
        if (nTheme == 2 || (nTheme == 0 && bDarkMode) ) {
            ((ScrollView) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            // In dark mode the switch tracks are tinted white. There is no light branch, so light
            // mode keeps the tint from the inflated layout.
            switch_display_cutout.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_auto_rotation.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_auto_rotation_close.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_auto_play_end_rotation_close.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txt_display_cutout)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txt_display_cutout_text)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txt_auto_rotation)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txt_auto_rotation_text)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txt_auto_rotation_close)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txt_auto_rotation_close_text)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txt_auto_play_end_rotation_close)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txt_auto_play_end_rotation_close_text)).setTextColor(Color.parseColor("#A0A0A0"));

            // Divider lines between the option rows.
            findViewById(R.id.view_line_display_cutout).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_auto_rotation).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_auto_rotation_close).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_auto_play_end_rotation_close).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        ///////////////////////////////////////////////////// 테마 설정 종료


        switch_display_cutout.setOnCheckedChangeListener((compoundButton, b) -> {
            // The preference is saved on every toggle; the screen has no separate save step.
            control.onSetSharedPreferencesBool("local_display_cutout", b);
            // When the running flag is set, LocalPlayerLibraryActivity.context must hold that
            // activity for this cast. Recreating it lets the screen rebuild with the new cutout
            // value.
            if(Utils.isLocalPlayerLibraryActivityRunning) {
                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).recreate();
            }
        });

        // These three switches only store their value and refresh no other screen.
        switch_auto_rotation.setOnCheckedChangeListener((compoundButton, b) -> control.onSetSharedPreferencesBool("local_display_auto_rotation", b));
        switch_auto_rotation_close.setOnCheckedChangeListener((compoundButton, b) -> control.onSetSharedPreferencesBool("local_display_auto_rotation_close", b));
        switch_auto_play_end_rotation_close.setOnCheckedChangeListener((compoundButton, b) -> control.onSetSharedPreferencesBool("local_display_auto_play_end_rotation_close", b));


        // The top back area closes the screen without an animation, matching the system back path.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });

    }   // onCreate End

    //뒤로가기 액션
    @Override
    public void onBackPressed() {
        // Finishes and cancels the transition before calling super, so the exit has no animation.
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

}   // Class End

/*
 * Shows the local-list settings: two switches store last_path and subfolder as booleans in the
 * config preferences file through utils, and one row opens SettingsLocalExtensionActivity. Colours
 * follow the same theme rule as the extension screen, and both the close button and back finish
 * the activity without animation.
 */
package cc.soltavio.player.Settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

// 로컬 기본 설정
public class SettingsLocalListActivity extends AppCompatActivity {
    Control control;
    Utils utils;

    boolean bDarkMode = false;
    int nTheme = 0;

    /**
     * Static reference to the newest instance, overwritten on each onCreate.
     */
    public static Context context;

    Switch switch_last_path, switch_subfolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = SettingsLocalListActivity.this;

        control = new Control(SettingsLocalListActivity.this, SettingsLocalListActivity.this);
        utils = new Utils(SettingsLocalListActivity.this);

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_settings_local_list);
        overridePendingTransition(0, 0);

        switch_last_path = findViewById(R.id.switch_last_path);
        switch_subfolder = findViewById(R.id.switch_subfolder);

        // Dark styling applies when THEME is 2, or when it is 0 with bDarkMode true, since &&
        // binds before ||. In that case text turns white, helper text grey, the switch tracks
        // white and the divider lines color_status.
        if (nTheme == 2 || nTheme == 0 && bDarkMode) {
            LinearLayout layout_base = findViewById(R.id.layout_base);
            layout_base.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ImageView img_close = findViewById(R.id.img_close);
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            TextView txt_title = findViewById(R.id.txt_title);
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_last_path = findViewById(R.id.txt_last_path);
            txt_last_path.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_last_path_text = findViewById(R.id.txt_last_path_text);
            txt_last_path_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_sub_folder = findViewById(R.id.txt_sub_folder);
            txt_sub_folder.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_sub_folder_text = findViewById(R.id.txt_sub_folder_text);
            txt_sub_folder_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_extension = findViewById(R.id.txt_extension);
            txt_extension.setTextColor(ContextCompat.getColor(context, R.color.white));

            switch_last_path.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_subfolder.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

            findViewById(R.id.view_line_last_path).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_sub_folder).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_extension).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        // Both settings default to true when never saved. Their states are restored before the
        // listeners below are attached, so restoring them writes nothing back.
        switch_last_path.setChecked(utils.onGetSharedPreferencesBool("config", "last_path", true));
        switch_subfolder.setChecked(utils.onGetSharedPreferencesBool("config", "subfolder", true));

        // 닫기
        findViewById(R.id.layout_close).setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });

        // 마지막 방문한 경로를 기억할지.. (last_path)
        switch_last_path.setOnCheckedChangeListener((buttonView, isChecked) -> utils.onSetSharedPreferencesBool("config", "last_path", isChecked));

        // 서브 폴더 재생 여부
        switch_subfolder.setOnCheckedChangeListener((buttonView, isChecked) -> utils.onSetSharedPreferencesBool("config", "subfolder", isChecked));

        // 확장자 목록 (확장자)
        findViewById(R.id.layout_extension).setOnClickListener(v -> {
            // This activity is not finished when the extension list opens.
            Intent iExtension = new Intent(context, SettingsLocalExtensionActivity.class);
            iExtension.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(iExtension);
        });

        // 백버튼 콜백 추가
        addOnBackPressedCallback();
    }

    // ☞ 백버튼 콜백 추가
    private void addOnBackPressedCallback() {
        // Back always closes this screen with no exit animation, like the close button; there is
        // no nested state to leave first.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
                overridePendingTransition(0, 0);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

}

/*
 * Acts as the settings hub: it themes itself from the stored preference, then turns eight rows
 * into actions. The first row opens a single-choice theme dialog. The other rows each open a
 * sub-settings activity with transitions off. Choosing a theme stores "THEME", then onThemeChange
 * recolours both this screen and the one reached through MainActivity.context. onResume restarts
 * this activity when DataShare reports a language change, and passes that flag on to the main
 * screen.
 */
package cc.soltavio.player.Settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsYouTubeActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used for colour and drawable lookups.
     */
    Context context;
    Control control;

    // 테마 변경
    boolean bDarkMode = false;  // 시스템 다크모드 상태 확인
    /**
     * Theme value cached in onCreate. onSetTheme and onThemeChange re-read it from preferences
     * before use.
     */
    int nTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        control = new Control(SettingsYouTubeActivity.this, this);

        // 불러오기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);   // 테마 불러오기
        // Read only once here. onSetTheme reuses this cached value to pick its dialog style, while
        // onThemeChange asks Control again each time.
        bDarkMode = control.onGetDarkModeCheck();    // 시스템 다크모드 상태 확인
        // 상태바 / 네비게이션 바 색상 설정
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        // 언어 설정 적용
        control.onSetLanguage();

        // Inflated after the status bar and language have been set up through Control.
        setContentView(R.layout.activity_settings_youtube);
        // A zero pair turns off the opening animation, as every navigation in this class does.
        overridePendingTransition(0, 0);

        ///////////////////////////////////////////////////// 테마 설정 시작

        // 다크모드일 경우
        if (nTheme == 2 || (nTheme == 0 && bDarkMode) ) {
            ((ScrollView) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting1Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting1Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting2Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting2Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting3Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting3Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting4Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting4Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting5Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting5Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting6Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting6Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting7Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting7Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting8Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting8Sub)).setTextColor(Color.parseColor("#A0A0A0"));

            // onCreate sets only dark colours; light colours come from the inflated layout or from
            // onThemeChange. This dark block repeats the view part of onThemeChange's dark branch,
            // so a new row must be added in both places.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        ///////////////////////////////////////////////////// 테마 설정 종료


        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> onBackPressed());
        // 테마 설정
        findViewById(R.id.layout_setting1).setOnClickListener(view -> onSetTheme());
        // 콘텐츠 설정
        findViewById(R.id.layout_setting2).setOnClickListener(view -> onSetContents());
        // 재생 설정
        findViewById(R.id.layout_setting3).setOnClickListener(view -> onSetPlay());
        // 화면 설정
        findViewById(R.id.layout_setting4).setOnClickListener(view -> onSetScreen());
        // 다운로드 설정
        findViewById(R.id.layout_setting5).setOnClickListener(view -> onSetDownload());
        // 프로모션 관리
        findViewById(R.id.layout_setting6).setOnClickListener(view -> onSetPromotion());
        // ETC
        findViewById(R.id.layout_setting7).setOnClickListener(view -> onSetEtc());
        // About
        findViewById(R.id.layout_setting8).setOnClickListener(view -> onSetAbout());

    }   // onCreate End

    // 테마 설정
    private void onSetTheme() {
        // Held in a one-element array so the dialog lambdas can change it. It stays false unless
        // the user taps an item.
        boolean[] bSelect = new boolean[1];
        bSelect[0] = false;
        // The item order fixes the mapping: index 0 is auto, 1 is light and 2 is dark. The chosen
        // index is therefore the value written to "THEME".
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.app_setting_theme_auto));
        items.add(getString(R.string.app_setting_theme_light));
        items.add(getString(R.string.app_setting_theme_dark));
        int nSelect;
        // Re-read so the dialog pre-checks the value actually stored, not a stale field.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        nSelect = nTheme;

        // Single-choice items need a CharSequence array, so the list is converted.
        final CharSequence[] _items = items.toArray(new String[0]);
        final int[] _selectedIndex = new int[1];
        _selectedIndex[0] = nSelect;
        int themeNum;

        // 다크모드 or 다크테마 선택 시
        if (nTheme == 2 || (nTheme == 0 && bDarkMode) ) {
            // The dialog style follows the same dark rule as the screen, using the cached
            // bDarkMode.
            themeNum = R.style.ALERT_DARK;
        } else {
            themeNum = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsYouTubeActivity.this, themeNum);
        builder.setTitle(getString(R.string.app_setting_theme_title));

        // The current theme is passed as the checked item. Each tap records the index and marks
        // that a choice was made.
        builder.setSingleChoiceItems(_items, nTheme, (dialog, item) -> {
            _selectedIndex[0] = item;
            bSelect[0] = true;
        });

        // If OK is pressed without any tap, the index becomes -1, which matches no case: nothing
        // is stored, no toast appears and nothing is recoloured. For example, opening with light
        // checked and pressing OK right away changes nothing. Tapping the already-stored option
        // and pressing OK still rewrites it and recolours both screens.
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, item) -> {
            if (!bSelect[0]) _selectedIndex[0] = -1;
            switch (_selectedIndex[0]) {
                case 0:
                    control.onSetSharedPreferencesInt("THEME", 0);
                    Toast.makeText(getApplicationContext(),getString(R.string.app_setting_theme_apply_auto), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
                case 1:
                    control.onSetSharedPreferencesInt("THEME", 1);
                    Toast.makeText(getApplicationContext(),getString(R.string.app_setting_theme_apply_light), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
                case 2:
                    control.onSetSharedPreferencesInt("THEME", 2);
                    Toast.makeText(getApplicationContext(),getString(R.string.app_setting_theme_apply_dark), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
            }
        });

        // Cancel only closes the dialog and writes nothing.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, item) -> dialog.dismiss());

        builder.show();
    }   // onSetTheme 종료

    // 테마 변경 적용
    private void onSetThemeChange() {
        // this
        onThemeChange();
        // Main
        ((MainActivity)MainActivity.context).onThemeChange();
    }   // onSetThemeChange 종료

    // 콘텐츠 설정
    private void onSetContents() {
        // Each row method below follows the same pattern: start the sub-settings activity, then
        // cancel the transition animation.
        Intent intent = new Intent(SettingsYouTubeActivity.this, SettingContentsActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }   // onSetContents 종료

    // 재생 설정
    private void onSetPlay() {
        Intent intent = new Intent(SettingsYouTubeActivity.this, SettingPlayActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }   // onSetPlay 종료

    // 화면 설정
    private void onSetScreen() {
        Intent intent = new Intent(SettingsYouTubeActivity.this, SettingScreenActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }   // onSetScreen 종료

    // 다운로드 설정
    private void onSetDownload() {
        Intent intent = new Intent(SettingsYouTubeActivity.this, SettingDownloadActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }   // onSetDownload 종료

    // 프로모션 관리
    private void onSetPromotion() {
        Intent intent = new Intent(SettingsYouTubeActivity.this, SettingPromotionActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }   // onSetPromotion 종료

    // ETC
    private void onSetEtc() {
        Intent intent = new Intent(SettingsYouTubeActivity.this, SettingEtcActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }   // onSetEtc 종료

    // About
    private void onSetAbout() {
        Intent intent = new Intent(SettingsYouTubeActivity.this, SettingAboutActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }   // onSetAbout 종료

    // 테마 변경 실행
    public void onThemeChange() {
        // Re-read because the theme dialog has just stored a new value.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // Logs the stored theme and the current system dark-mode result used by the check below.
        Log.w("로그", "테마 변경(SettingActivity) : nTheme : " + nTheme);
        Log.w("로그", "테마 변경(SettingActivity) : onGetDarkModeCheck : " + control.onGetDarkModeCheck());

        // 0:자동, 1:라이트, 2:다크
        if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck() ) ) {

            // Starts from the current flags so other system UI bits are kept.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // When DataShare.bThemeLight is set, the light status-bar bit is cleared and the light
            // navigation-bar bit is flipped with XOR. If that bit was set it becomes clear, and if
            // it was clear it becomes set.
            if (DataShare.bThemeLight) {
                // 상태바 밝은 아이콘 해제, 네비게이션 바 아이콘 모드 전환
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                flags ^= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            } else {

                // This branch only clears the light status-bar bit and leaves the navigation-bar
                // bit as it was.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }

            // The bar colours are set directly here, because at runtime the status-bar setup from
            // onCreate is not run again.
            getWindow().setStatusBarColor(ContextCompat.getColor(SettingsYouTubeActivity.this, R.color.color_content));
            getWindow().setNavigationBarColor(ContextCompat.getColor(SettingsYouTubeActivity.this, R.color.color_navigation));

            ((ScrollView) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting1Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting1Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting2Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting2Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting3Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting3Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting4Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting4Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting5Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting5Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting6Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting6Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting7Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting7Sub)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtSetting8Title)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSetting8Sub)).setTextColor(Color.parseColor("#A0A0A0"));

            // Dark divider colour, the same one onCreate uses.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

        } else {
            // Replaces the whole flag set rather than merging it, so any other system UI bits on
            // the decor view are cleared. Both bars get dark icons on a white background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white));
            getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.white));

            ((ScrollView) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLight));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(Color.parseColor("#0D0D0D"));
            ((TextView) findViewById(R.id.txtSetting1Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting1Sub)).setTextColor(Color.parseColor("#9E9E9E"));
            ((TextView) findViewById(R.id.txtSetting2Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting2Sub)).setTextColor(Color.parseColor("#9E9E9E"));
            ((TextView) findViewById(R.id.txtSetting3Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting3Sub)).setTextColor(Color.parseColor("#9E9E9E"));
            ((TextView) findViewById(R.id.txtSetting4Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting4Sub)).setTextColor(Color.parseColor("#9E9E9E"));
            ((TextView) findViewById(R.id.txtSetting5Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting5Sub)).setTextColor(Color.parseColor("#9E9E9E"));
            ((TextView) findViewById(R.id.txtSetting6Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting6Sub)).setTextColor(Color.parseColor("#9E9E9E"));
            ((TextView) findViewById(R.id.txtSetting7Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting7Sub)).setTextColor(Color.parseColor("#9E9E9E"));
            ((TextView) findViewById(R.id.txtSetting8Title)).setTextColor(Color.parseColor("#CC212121"));
            ((TextView) findViewById(R.id.txtSetting8Sub)).setTextColor(Color.parseColor("#9E9E9E"));

            // Translucent grey dividers for the light theme.
            findViewById(R.id.view_line1).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line2).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line3).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line4).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line5).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line6).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line7).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line8).setBackgroundColor(Color.parseColor("#80E1E1E1"));

        }

    }   // onThemeChange 종료

    //화면이 다시 화면에 보여질 때
    @Override
    public void onResume() {
        // Logs each time the screen resumes, whether or not a restart follows.
        Log.d("로그", "SettingActivity : onResume");

        // 언어 변경시 적용
        if (DataShare.bChangeLanguageSetting) {
            // The settings flag is consumed here and the main flag is raised so the main screen
            // can react in its turn. This instance then finishes and a new one is started, whose
            // onCreate applies the language again and inflates a fresh layout.
            DataShare.bChangeLanguageSetting = false;
            DataShare.bChangeLanguageMain = true;
            Log.d("로그", "SettingActivity : 언어 변경 : 예");
            finish();
            Intent intent = new Intent(this, SettingsYouTubeActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        // Runs even on the restart path, after finish has already been requested.
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Calls super first, then finish and the zero transition, so closing the hub has no
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

}   // Class End

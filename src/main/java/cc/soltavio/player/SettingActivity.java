/*
 * Shows the top-level settings screen. It applies the saved theme and language before inflating
 * the layout, recolors the views for dark mode, and wires eight rows: one opens a theme picker
 * dialog and seven open sub-screen activities with no transition animation. The theme is an int
 * stored under "THEME" through Control, where 0 follows the system, 1 is light and 2 is dark. Dark
 * colors apply when the value is 2, or when it is 0 and Control reports system dark mode. Choosing
 * a theme saves it, then repaints this screen and the main screen in place, and a language change
 * flagged in DataShare makes onResume restart the screen.
 */
package cc.soltavio.player;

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

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

    /**
     * Holds this activity itself; it is assigned in onCreate and used for color and drawable
     * lookups.
     */
    Context context;

    /**
     * Helper built in onCreate from this activity. It provides preference reads and writes, the
     * system dark mode check, status bar setup and language setup.
     */
    Control control;
    /**
     * System dark mode as Control reported it when onCreate ran. It is not refreshed later, so the
     * dialog style in onSetTheme uses this snapshot, while onThemeChange asks Control again.
     */
    boolean bDarkMode = false;
    /**
     * Saved theme choice: 0 follows the system, 1 is light, 2 is dark. It is read again from
     * preferences in onSetTheme and onThemeChange.
     */
    int nTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Control takes both the context and this activity, so it is built only after context is
        // assigned.
        control = new Control(context, this);

        // Theme state is read, and the status bar and language are set up, before setContentView,
        // so both are in effect when the layout is inflated.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_setting);
        // Zero for both animations opens the screen without a transition; every screen change in
        // this file does the same.
        overridePendingTransition(0, 0);

        //**************************************************************************************************
        // 어두운 모드 설정 시
        //**************************************************************************************************
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)){

            // Dark branch only. The light look comes from the layout's own colors, so nothing is
            // recolored otherwise. Example: THEME 0 with system dark mode on takes this branch,
            // and THEME 1 never does. onThemeChange gives the same views the same dark colors, so
            // change both places together.
            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting1Title = findViewById(R.id.txtSetting1Title);
            txtSetting1Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting1Sub = findViewById(R.id.txtSetting1Sub);
            // Subtitles use a literal grey rather than a resource color; the dark branch of
            // onThemeChange uses the same value.
            txtSetting1Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting2Title = findViewById(R.id.txtSetting2Title);
            txtSetting2Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting2Sub = findViewById(R.id.txtSetting2Sub);
            txtSetting2Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting3Title = findViewById(R.id.txtSetting3Title);
            txtSetting3Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting3Sub = findViewById(R.id.txtSetting3Sub);
            txtSetting3Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting4Title = findViewById(R.id.txtSetting4Title);
            txtSetting4Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting4Sub = findViewById(R.id.txtSetting4Sub);
            txtSetting4Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting5Title = findViewById(R.id.txtSetting5Title);
            txtSetting5Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting5Sub = findViewById(R.id.txtSetting5Sub);
            txtSetting5Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting6Title = findViewById(R.id.txtSetting6Title);
            txtSetting6Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting6Sub = findViewById(R.id.txtSetting6Sub);
            txtSetting6Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting7Title = findViewById(R.id.txtSetting7Title);
            txtSetting7Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting7Sub = findViewById(R.id.txtSetting7Sub);
            txtSetting7Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting8Title = findViewById(R.id.txtSetting8Title);
            txtSetting8Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting8Sub = findViewById(R.id.txtSetting8Sub);
            txtSetting8Sub.setTextColor(Color.parseColor("#A0A0A0"));
            // The eight dividers between the rows take the status-bar color in dark mode.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        //**************************************************************************************************
        // 뒤로가기
        //**************************************************************************************************
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> onBackPressed());

        //**************************************************************************************************
        // 테마
        //**************************************************************************************************
        findViewById(R.id.layout_setting1).setOnClickListener(view -> onSetTheme());

        //**************************************************************************************************
        // 컨텐츠
        //**************************************************************************************************
        findViewById(R.id.layout_setting2).setOnClickListener(view -> onSetContents());

        //**************************************************************************************************
        // 플레이
        //**************************************************************************************************
        findViewById(R.id.layout_setting3).setOnClickListener(view -> onSetPlay());

        //**************************************************************************************************
        // 화면
        //**************************************************************************************************
        findViewById(R.id.layout_setting4).setOnClickListener(view -> onSetScreen());

        //**************************************************************************************************
        // 다운로드
        //**************************************************************************************************
        findViewById(R.id.layout_setting5).setOnClickListener(view -> onSetDownload());

        //**************************************************************************************************
        // 프로모션
        //**************************************************************************************************
        findViewById(R.id.layout_setting6).setOnClickListener(view -> onSetPromotion());

        //**************************************************************************************************
        // 기타
        //**************************************************************************************************
        findViewById(R.id.layout_setting7).setOnClickListener(view -> onSetEtc());

        //**************************************************************************************************
        // 정보
        //**************************************************************************************************
        findViewById(R.id.layout_setting8).setOnClickListener(view -> onSetAbout());
    }

    //**************************************************************************************************
    // 테마
    //**************************************************************************************************
    private void onSetTheme() {

        // The dialog lambdas modify values held in single-element arrays, because captured locals
        // must be effectively final. bChange records whether any item was tapped before OK was
        // pressed.
        final boolean[] bChange = {false};

        // The item order must match the stored values (index 0 auto, 1 light, 2 dark), because the
        // tapped index is saved directly as THEME.
        List<String> categoryStr = new ArrayList<>();
        categoryStr.add(getString(R.string.app_setting_theme_auto));
        categoryStr.add(getString(R.string.app_setting_theme_light));
        categoryStr.add(getString(R.string.app_setting_theme_dark));

        // Reads the saved theme again, so the preselected item reflects the latest stored value
        // rather than the value from onCreate.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        CharSequence[] category = categoryStr.toArray(new String[0]);
        // Starts at the saved theme and changes only when the user taps an item.
        final int[] nCategory = {nTheme};

        // This local shadows the field, so the field appears below as this.nTheme. The local only
        // chooses the dialog style.
        int nTheme = R.style.ALERT_LIGHT;
        // Uses the bDarkMode snapshot from onCreate, so the dialog style follows the system mode
        // as it was when this screen opened.
        if(this.nTheme == 2 || (this.nTheme == 0 && this.bDarkMode)) nTheme = R.style.ALERT_DARK;

        AlertDialog.Builder builder = new AlertDialog.Builder(this, nTheme);
        builder.setTitle(getString(R.string.app_setting_theme_title));
        // this.nTheme preselects the saved choice. Each tap overwrites nCategory[0] and sets
        // bChange, and the dialog stays open until a button is pressed.
        builder.setSingleChoiceItems(category, this.nTheme, (dialog, index) -> {
            nCategory[0] = index;
            bChange[0] = true;
        });

        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {

            // Pressing OK without tapping any item gives -1, which matches no case, so nothing is
            // saved and nothing is repainted. Tapping the already selected item still counts as a
            // change, so the value is saved and the screens are repainted again.
            if(!bChange[0]) nCategory[0] = -1;

            // Each case saves the index under THEME, shows a confirmation toast, then repaints.
            // Saving must come first, because onThemeChange reads the value back from preferences.
            switch (nCategory[0]){

                case 0: // 시스템 설정
                    control.onSetSharedPreferencesInt("THEME", 0);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_auto), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;

                case 1: // 일반
                    control.onSetSharedPreferencesInt("THEME", 1);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_light), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;

                case 2: // 어두운 모드
                    control.onSetSharedPreferencesInt("THEME", 2);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_dark), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
            }
        });

        // Cancel closes the dialog and discards any tapped selection without saving.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();

    }

    //**************************************************************************************************
    // 테마 변경 메소드 호출
    //**************************************************************************************************
    private void onSetThemeChange(){
        // Repaints this screen first, then the main screen. MainActivity.context is a static field
        // cast to MainActivity, so this call requires that field to hold a live MainActivity
        // instance.
        onThemeChange();
        MainActivity mainActivity = (MainActivity)MainActivity.context;
        mainActivity.onThemeChange();
    }

    //**************************************************************************************************
    // 컨텐츠
    //**************************************************************************************************
    private void onSetContents() {

            // Opens the contents sub-screen on top of this one. This activity stays in the back
            // stack and is shown again when the sub-screen closes.
            Intent intent = new Intent(this, SettingContentsActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);

    }

    //**************************************************************************************************
    // 플레이
    //**************************************************************************************************
    private void onSetPlay() {

        // Uses the same pattern as onSetContents: start the sub-screen, then suppress the
        // transition animation. The other row methods below repeat it with their own activity
        // class.
        Intent intent = new Intent(this, SettingPlayActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    //**************************************************************************************************
    // 화면
    //**************************************************************************************************
    private void onSetScreen() {

        Intent intent = new Intent(this, SettingScreenActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    //**************************************************************************************************
    // 다운로드
    //**************************************************************************************************
    private void onSetDownload() {

        Intent intent = new Intent(this, SettingDownloadActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    //**************************************************************************************************
    // 프로모션
    //**************************************************************************************************
    private void onSetPromotion() {

        Intent intent = new Intent(this, SettingPromotionActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    //**************************************************************************************************
    // 기타
    //**************************************************************************************************
    private void onSetEtc() {

        Intent intent = new Intent(this, SettingEtcActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    //**************************************************************************************************
    // 정보
    //**************************************************************************************************
    private void onSetAbout() {

        Intent intent = new Intent(this, SettingAboutActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    //**************************************************************************************************
    // 테마 변경
    //**************************************************************************************************
    public void onThemeChange(){

        // Called by onSetThemeChange right after the new value is saved, so it reads THEME from
        // preferences instead of using the field.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        Log.w("로그", "테마 변경(SettingActivity) : " +
                "nTheme : " + nTheme);
        Log.w("로그", "테마 변경(SettingActivity) : " +
                "onGetDarkModeCheck : " + control.onGetDarkModeCheck());

        // Unlike onCreate, this asks Control's dark mode check live instead of using the bDarkMode
        // snapshot. Both branches set every color, because the screen is already showing and may
        // currently be in either look.
        if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())){

            // Starts from the current system UI flags so that unrelated flags are kept.
            int nSytemUi = getWindow().getDecorView().getSystemUiVisibility();
            if(DataShare.bThemeLight){
                // Clearing the light-status-bar bit makes the status icons draw light on the dark
                // bar. The XOR flips the light-navigation-bar bit instead of clearing it: a set
                // bit becomes clear and a clear bit becomes set, so the result depends on the
                // flags already present.
                getWindow().getDecorView().setSystemUiVisibility(((nSytemUi & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) ^ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
            }else {
                // When DataShare.bThemeLight is false, only the status-bar bit is cleared and the
                // navigation-bar bit keeps its current state.
                getWindow().getDecorView().setSystemUiVisibility(nSytemUi & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Bar colors are set directly on the window here, because this path repaints a live
            // screen without recreating the activity.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_content));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_navigation));
            // These are the same view colors as the dark branch of onCreate.
            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting1Title = findViewById(R.id.txtSetting1Title);
            txtSetting1Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting1Sub = findViewById(R.id.txtSetting1Sub);
            txtSetting1Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting2Title = findViewById(R.id.txtSetting2Title);
            txtSetting2Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting2Sub = findViewById(R.id.txtSetting2Sub);
            txtSetting2Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting3Title = findViewById(R.id.txtSetting3Title);
            txtSetting3Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting3Sub = findViewById(R.id.txtSetting3Sub);
            txtSetting3Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting4Title = findViewById(R.id.txtSetting4Title);
            txtSetting4Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting4Sub = findViewById(R.id.txtSetting4Sub);
            txtSetting4Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting5Title = findViewById(R.id.txtSetting5Title);
            txtSetting5Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting5Sub = findViewById(R.id.txtSetting5Sub);
            txtSetting5Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting6Title = findViewById(R.id.txtSetting6Title);
            txtSetting6Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting6Sub = findViewById(R.id.txtSetting6Sub);
            txtSetting6Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting7Title = findViewById(R.id.txtSetting7Title);
            txtSetting7Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting7Sub = findViewById(R.id.txtSetting7Sub);
            txtSetting7Sub.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting8Title = findViewById(R.id.txtSetting8Title);
            txtSetting8Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting8Sub = findViewById(R.id.txtSetting8Sub);
            txtSetting8Sub.setTextColor(Color.parseColor("#A0A0A0"));
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

        } else{

            // Assigns the flags rather than OR-ing them, so every other system UI flag is dropped
            // and only the two light-bar flags remain. This gives dark icons on the white bars set
            // next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            ScrollView layout_all = findViewById(R.id.layout_all);
            // The light look must be restored explicitly, because a screen first shown dark keeps
            // its dark colors until they are overwritten. The eight-digit strings are #AARRGGBB
            // values for Color.parseColor.
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLight));
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios));
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(Color.parseColor("#0D0D0D"));
            TextView txtSetting1Title = findViewById(R.id.txtSetting1Title);
            txtSetting1Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting1Sub = findViewById(R.id.txtSetting1Sub);
            txtSetting1Sub.setTextColor(Color.parseColor("#9E9E9E"));
            TextView txtSetting2Title = findViewById(R.id.txtSetting2Title);
            txtSetting2Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting2Sub = findViewById(R.id.txtSetting2Sub);
            txtSetting2Sub.setTextColor(Color.parseColor("#9E9E9E"));
            TextView txtSetting3Title = findViewById(R.id.txtSetting3Title);
            txtSetting3Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting3Sub = findViewById(R.id.txtSetting3Sub);
            txtSetting3Sub.setTextColor(Color.parseColor("#9E9E9E"));
            TextView txtSetting4Title = findViewById(R.id.txtSetting4Title);
            txtSetting4Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting4Sub = findViewById(R.id.txtSetting4Sub);
            txtSetting4Sub.setTextColor(Color.parseColor("#9E9E9E"));
            TextView txtSetting5Title = findViewById(R.id.txtSetting5Title);
            txtSetting5Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting5Sub = findViewById(R.id.txtSetting5Sub);
            txtSetting5Sub.setTextColor(Color.parseColor("#9E9E9E"));
            TextView txtSetting6Title = findViewById(R.id.txtSetting6Title);
            txtSetting6Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting6Sub = findViewById(R.id.txtSetting6Sub);
            txtSetting6Sub.setTextColor(Color.parseColor("#9E9E9E"));
            TextView txtSetting7Title = findViewById(R.id.txtSetting7Title);
            txtSetting7Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting7Sub = findViewById(R.id.txtSetting7Sub);
            txtSetting7Sub.setTextColor(Color.parseColor("#9E9E9E"));
            TextView txtSetting8Title = findViewById(R.id.txtSetting8Title);
            txtSetting8Title.setTextColor(Color.parseColor("#CC212121"));
            TextView txtSetting8Sub = findViewById(R.id.txtSetting8Sub);
            txtSetting8Sub.setTextColor(Color.parseColor("#9E9E9E"));
            // Dividers use an alpha-bearing literal here, not the resource color used in the dark
            // branch.
            findViewById(R.id.view_line1).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line2).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line3).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line4).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line5).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line6).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line7).setBackgroundColor(Color.parseColor("#80E1E1E1"));
            findViewById(R.id.view_line8).setBackgroundColor(Color.parseColor("#80E1E1E1"));
        }
    }

    @Override
    public void onResume() {

        Log.d("로그","SettingActivity : onResume");

        // 언어 변경 값이 있는 경우 새로고침
        if (DataShare.bChangeLanguageSetting) {

            // The flag is cleared before the restart, so the new instance's onResume sees false
            // and does not restart again. bChangeLanguageMain is set so the same change is passed
            // on through DataShare.
            DataShare.bChangeLanguageSetting = false;
            DataShare.bChangeLanguageMain = true;

            Log.d("로그","SettingActivity : 언어 변경 : 예");
            // finish plus startActivity recreates this screen, so onCreate runs again and both
            // control.onSetLanguage and layout inflation use the new language.
            finish();
            startActivity(new Intent(this, SettingActivity.class));
            overridePendingTransition(0, 0);
        }
        // super.onResume runs last, after any restart has been started.
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Default back handling runs first. finish and the zero transition then make the screen
        // close without an exit animation. The back row in the top bar also calls this method.
        super.onBackPressed();

        finish();
        overridePendingTransition(0, 0);
    }

}

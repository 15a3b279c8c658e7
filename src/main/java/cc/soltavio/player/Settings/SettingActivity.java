/*
 * Shows the top-level settings menu. onCreate reads the stored THEME value (0, 1 or 2) and the
 * device dark-mode state from Control, sets up the status bar and language, inflates the layout,
 * repaints it for dark mode when needed, and wires eight rows to handlers. The theme row opens a
 * single-choice dialog that writes THEME and then repaints both this screen and the main screen
 * through onThemeChange; each other row opens its own sub-screen. Every screen change here
 * suppresses the transition animation. onResume restarts this screen when the shared
 * language-change flag is set, and hands that flag on to the main screen.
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

public class SettingActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used as the context for every color and drawable
     * lookup.
     */
    Context context;
    /**
     * Created in onCreate with this activity; every preference read, status bar setup and language
     * call goes through it.
     */
    Control control;
    /**
     * Device dark-mode state read once in onCreate. onThemeChange asks control again and never
     * updates this field, so the dialog style chosen in onSetTheme still uses the value from
     * creation time.
     */
    boolean bDarkMode = false;
    /**
     * Stored THEME preference: 0 follows the device, 1 forces light and 2 forces dark, matching
     * the dialog labels in onSetTheme. Dark colors apply when it is 2, or when it is 0 and the
     * device is in dark mode.
     */
    int nTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Must exist before the preference reads below, which all go through it.
        control = new Control(this, this);

        // Defaults to 0, the follow-the-device choice, when nothing has been stored yet.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        // 상태바, 네비게이션바 조절
        int nStatusFlag = 2;
        // Runs before setContentView, using the same theme and dark-mode values that pick the
        // layout colors below.
        control.onSetStatusBar(nTheme, bDarkMode, nStatusFlag);

        // Called before setContentView so the chosen language is in place before the layout's
        // strings are inflated.
        control.onSetLanguage();
        setContentView(R.layout.activity_setting);

        // 액티비티 화면전환 없애기
        overridePendingTransition(0, 0);

        // The layout's own colors serve the light case, so only the dark case is painted here; for
        // example nTheme 0 with the device in dark mode takes this branch. The dark branch of
        // onThemeChange sets the same view colors plus the bar colors, so a new row needs adding
        // in both places.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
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
            // Divider lines between the eight rows get the dark divider color.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        // The back arrow reuses onBackPressed so it also closes without an animation.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(v -> onBackPressed());
        // Only the theme row stays on this screen; rows 2 to 8 each start their own activity.
        findViewById(R.id.layout_setting1).setOnClickListener(v -> onSetTheme());
        findViewById(R.id.layout_setting2).setOnClickListener(v -> onSetContents());
        findViewById(R.id.layout_setting3).setOnClickListener(v -> onSetPlay());
        findViewById(R.id.layout_setting4).setOnClickListener(v -> onSetScreen());
        findViewById(R.id.layout_setting5).setOnClickListener(v -> onSetDownload());
        findViewById(R.id.layout_setting6).setOnClickListener(v -> onSetPromotion());
        findViewById(R.id.layout_setting7).setOnClickListener(v -> onSetEtc());
        findViewById(R.id.layout_setting8).setOnClickListener(v -> onSetAbout());
    }

    /**
     * Lists auto, light and dark in that order, so each list index equals the THEME value its OK
     * case stores.
     */
    private void onSetTheme() {
        // One-element arrays let the lambdas below change state, since captured locals must be
        // effectively final. bSelectItem records whether the user tapped any item at all.
        final boolean[] bSelectItem = new boolean[]{false};
        List<String> mArrayList = new ArrayList<>();
        mArrayList.add(getString(R.string.app_setting_theme_auto));
        mArrayList.add(getString(R.string.app_setting_theme_light));
        mArrayList.add(getString(R.string.app_setting_theme_dark));

        // Rereads the stored value rather than trusting the field, so the dialog preselects what
        // is actually saved.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        CharSequence[] mItemsCharSequences = mArrayList.toArray(new String[0]);
        int[] nSelectItem = {nTheme};

        // Dialog style follows the same dark rule as the screen, but with bDarkMode from onCreate.
        int nStyle = R.style.ALERT_LIGHT;
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            nStyle = R.style.ALERT_DARK;
        }

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this, nStyle);
        dialog.setTitle(getString(R.string.app_setting_theme_title));
        // Tapping an item only records it; nothing is saved until OK is pressed.
        dialog.setSingleChoiceItems(mItemsCharSequences, nTheme, (dialogInterface, i) -> {
            nSelectItem[0] = i;
            bSelectItem[0] = true;
        });
        dialog.setPositiveButton(getString(R.string.app_ok), (dialogInterface, i) -> {
            // Pressing OK without tapping any item turns the index into -1, which matches no case,
            // so nothing is written and no repaint runs even though an item was shown preselected.
            // Tapping the already-selected item still counts and rewrites the same value.
            if (!bSelectItem[0]) {
                nSelectItem[0] = -1;
            }

            switch (nSelectItem[0]) {
                case 0: // 자동
                    // Each case stores its index, shows a confirming toast, then repaints. Storing
                    // must come first because onThemeChange reads THEME back from preferences
                    // rather than taking it as an argument.
                    control.onSetSharedPreferencesInt("THEME", 0);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_auto), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
                case 1: // 라이트
                    control.onSetSharedPreferencesInt("THEME", 1);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_light), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
                case 2: // 다크
                    control.onSetSharedPreferencesInt("THEME", 2);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_dark), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
            }
        });
        // Cancel closes the dialog without touching THEME.
        dialog.setNegativeButton(getString(R.string.app_cancel), (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.show();
    }

    /**
     * Repaints this screen first, then the main screen through the static MainActivity.context,
     * which this cast expects to hold a MainActivity.
     */
    private void onSetThemeChange() {
        onThemeChange();
        ((MainActivity) MainActivity.context).onThemeChange();
    }

    /**
     * Each navigation method starts its sub-screen and calls overridePendingTransition(0, 0) right
     * after startActivity, the point at which Android applies it, to suppress the opening
     * animation.
     */
    private void onSetContents() {
        Intent intent = new Intent(this, SettingContentsActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }

    private void onSetPlay() {
        Intent intent = new Intent(this, SettingPlayActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }

    private void onSetScreen() {
        Intent intent = new Intent(this, SettingScreenActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }

    private void onSetDownload() {
        Intent intent = new Intent(this, SettingDownloadActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }

    private void onSetPromotion() {
        Intent intent = new Intent(this, SettingPromotionActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }

    private void onSetEtc() {
        Intent intent = new Intent(this, SettingEtcActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }

    /**
     * This activity stays beneath each sub-screen, so returning from any of them runs this
     * screen's onResume check.
     */
    private void onSetAbout() {
        Intent intent = new Intent(this, SettingAboutActivity.class);
        startActivity(intent);

        overridePendingTransition(0, 0);
    }

    /**
     * Public so this screen can be repainted in place after THEME changes, without recreating the
     * activity. It rereads THEME and the device dark-mode state, then sets window bar flags and
     * colors along with every text, icon and divider color for the chosen mode.
     */
    public void onThemeChange() {
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        // Logs the two values that decide the branch below.
        Log.w("로그", "테마 변경(SettingActivity) : nTheme : " + nTheme);
        Log.w("로그", "테마 변경(SettingActivity) : onGetDarkModeCheck : " + control.onGetDarkModeCheck());

        // Same dark rule as onCreate, but with a fresh dark-mode check instead of the bDarkMode
        // field.
        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) { // 다크
            // Starts from the window's current flags, so flags other than the two light-icon flags
            // survive in the dark branch.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // DataShare.bThemeLight is shared state read here; when true, the navigation icon flag
            // is flipped as well as the status icon flag being cleared.
            if (DataShare.bThemeLight) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 다크모드 상태바 아이콘 설정
                // XOR flips rather than clears: if LIGHT_NAVIGATION_BAR is set it becomes clear,
                // and if it is already clear it becomes set. For example, flags holding both light
                // flags end with neither set.
                flags ^= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; // 네비게이션 아이콘 플래그 전환
                getWindow().getDecorView().setSystemUiVisibility(flags);
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 다크모드 상태바 아이콘 설정
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }

            // Bar colors are set here; the dark block in onCreate leaves them to
            // control.onSetStatusBar.
            getWindow().setStatusBarColor(ContextCompat.getColor(SettingActivity.this, R.color.color_content)); // 다크모드 상태바 색상 id
            getWindow().setNavigationBarColor(ContextCompat.getColor(SettingActivity.this, R.color.color_navigation));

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
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        } else { // 라이트
            // Assigns rather than ORs, so all earlier system UI flags are replaced by just the two
            // light-icon flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR); // 라이트모드 상태바/네비게이션 아이콘 설정
            getWindow().setStatusBarColor(ContextCompat.getColor(SettingActivity.this, R.color.white)); // 라이트모드 상태바 색상 id
            getWindow().setNavigationBarColor(ContextCompat.getColor(SettingActivity.this, R.color.white));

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
            // Light-mode dividers use a fixed hex color instead of a color resource.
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
        Log.d("로그", "SettingActivity : onResume");

        // When a sub-screen changed the language, this screen recreates itself so onCreate applies
        // the language again and inflates the layout anew. The flag is cleared first so the new
        // instance does not restart in turn, and bChangeLanguageMain is set so the change is
        // passed on to the main screen.
        if (DataShare.bChangeLanguageSetting) {
            DataShare.bChangeLanguageSetting = false;
            DataShare.bChangeLanguageMain = true;
            Log.d("로그", "SettingActivity : 언어 변경 : 예");

            // finish runs before startActivity, so the new instance takes this one's place, and
            // the override removes the animation.
            finish();
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        // super.onResume still runs after finish, since the lifecycle requires the call.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish to remove the closing animation, both for
        // the system back key and for the back arrow that calls this method.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }
}

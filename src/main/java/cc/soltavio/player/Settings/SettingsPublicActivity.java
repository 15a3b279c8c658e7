/*
 * Shows the app's settings screen as three tabs (general, YouTube and library) and sends each row
 * tap to a sub-screen, to a dialog supplied by Control, or to the theme picker. onCreate reads the
 * saved THEME value and the dark-mode check, recolours the views when dark applies, and fills the
 * language, location and login rows. It then picks the starting tab from the "menu" extra and
 * wires every click listener. nTheme and bDarkMode are shared by onCreate, the tab listeners and
 * onSetTheme to choose dark or light colours, while onThemeChange re-reads the preference and
 * repaints the whole screen in place. onResume relaunches the activity when DataShare flags a
 * language change, and onLoginInfoRefresh updates the login rows without recreating anything.
 */
package cc.soltavio.player.Settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Host activity for the settings tabs. Every findViewById result below is used directly without a
 * check, so the inflated layout has to define each id that is looked up, in both onCreate and
 * onThemeChange.
 */
public class SettingsPublicActivity extends AppCompatActivity {

    /**
     * Static handle assigned to the newest instance at the start of onCreate. Every ContextCompat
     * colour and drawable lookup in this class goes through it rather than through this, so those
     * lookups depend on that assignment having run.
     */
    public static Context context;
    /**
     * Helper built in onCreate with this activity passed as both arguments. It supplies
     * preferences, the dark-mode check, language, location and login state, and the language and
     * location dialogs. Nothing in this class works before onCreate assigns it.
     */
    Control control;

    /**
     * Content panels for the three tabs. After the "player" start-up branch or any tab listener
     * runs, exactly one panel is VISIBLE and the other two are GONE. layout_youtube_account is
     * separate: its visibility follows the sign-in state instead.
     */
    LinearLayout layout_general, layout_youtube, layout_youtube_account, layout_library;
    /**
     * Tab labels. The selected tab is bold and drawn in color_point. The others are normal weight,
     * in white when dark applies and in black when light applies.
     */
    TextView txt_menu_general, txt_menu_youtube, txt_menu_library;
    /**
     * Language value label. Control's language dialog receives this same view.
     */
    TextView txt_general_language_text;
    /**
     * The location label holds the localized prefix plus the location in brackets.
     * txt_youtube_login switches between the login and logout strings depending on whether the
     * user is signed in.
     */
    TextView txt_youtube_location_text, txt_youtube_login, txt_youtube_account;
    /**
     * Underlines beneath the tabs. Unselected ones are set to INVISIBLE rather than GONE, so they
     * keep their space and the tab row does not shift when the selection moves.
     */
    View view_line_general, view_line_youtube, view_line_library;

    /**
     * Result of control.onGetDarkModeCheck() cached once in onCreate. Every dark test uses it
     * together with nTheme, except onThemeChange, which asks Control again.
     */
    boolean bDarkMode = false;
    /**
     * Saved THEME value. 0 follows the system (dark only when bDarkMode is true), 1 is light and 2
     * is dark. These match the theme dialog's list indexes and AppCompatDelegate.MODE_NIGHT_NO (1)
     * and MODE_NIGHT_YES (2).
     */
    int nTheme = 0;

    /**
     * Value of the "menu" intent extra. Only "player" changes the starting tab; any other value
     * leaves the panels as the layout inflates them.
     */
    String strMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before anything else because every colour lookup below reads the static
        // context.
        context = this;
        control = new Control(this, this);

        // A default of 0 means a missing preference is treated as follow-system.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        // The status bar is styled from the same theme inputs that drive the dark test below,
        // before the layout is inflated.
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // Runs before setContentView, so any configuration change Control makes here is already in
        // place when the layout and its strings are inflated.
        control.onSetLanguage();

        strMenu = getIntent().getStringExtra("menu");

        Log.v("로그", "SettingsPublicActivity(strMenu) : " + strMenu);

        setContentView(R.layout.activity_settings_public);

        // Zero for both the enter and exit animation resources turns the transition off. The same
        // call follows every startActivity and finish in this class, so screen changes never
        // animate.
        overridePendingTransition(0, 0);

        // Views that the tab listeners, onLoginInfoRefresh and onThemeChange reuse are cached in
        // fields. Views touched only for recolouring are looked up locally inside the colour
        // blocks.
        layout_general = findViewById(R.id.layout_general);
        layout_youtube = findViewById(R.id.layout_youtube);
        layout_youtube_account = findViewById(R.id.layout_youtube_account);
        layout_library = findViewById(R.id.layout_library);

        txt_menu_general = findViewById(R.id.txt_menu_general);
        txt_menu_youtube = findViewById(R.id.txt_menu_youtube);
        txt_menu_library = findViewById(R.id.txt_menu_library);

        txt_general_language_text = findViewById(R.id.txt_general_language_text);

        txt_youtube_location_text = findViewById(R.id.txt_youtube_location_text);
        txt_youtube_login = findViewById(R.id.txt_youtube_login);
        txt_youtube_account = findViewById(R.id.txt_youtube_account);

        view_line_general = findViewById(R.id.view_line_general);
        view_line_youtube = findViewById(R.id.view_line_youtube);
        view_line_library = findViewById(R.id.view_line_library);

        // Dark test. THEME 2 always gives dark, THEME 0 gives dark only when the system check is
        // true, and THEME 1 never does. For example, nTheme 0 with bDarkMode true is dark, while
        // nTheme 1 with bDarkMode true stays light. Only the dark case recolours here; in the
        // light case the views keep the colours they were inflated with.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ImageView img_close = findViewById(R.id.img_close);
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            TextView txt_title = findViewById(R.id.txt_title);
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));

            // General is painted as the selected tab here. The "player" branch further down
            // repaints the tabs when the library tab opens first.
            txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.white));

            // Each row pairs a title, white in dark mode, with a subtitle in the fixed grey
            // #A0A0A0. Both themes use that same grey.
            TextView txt_general_theme = findViewById(R.id.txt_general_theme);
            txt_general_theme.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_theme_text = findViewById(R.id.txt_general_theme_text);
            txt_general_theme_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_language = findViewById(R.id.txt_general_language);
            txt_general_language.setTextColor(ContextCompat.getColor(context, R.color.white));

            txt_general_language_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_promotion = findViewById(R.id.txt_general_promotion);
            txt_general_promotion.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_promotion_text = findViewById(R.id.txt_general_promotion_text);
            txt_general_promotion_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_others = findViewById(R.id.txt_general_others);
            txt_general_others.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_others_text = findViewById(R.id.txt_general_others_text);
            txt_general_others_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_about = findViewById(R.id.txt_general_about);
            txt_general_about.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_about_text = findViewById(R.id.txt_general_about_text);
            txt_general_about_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_location = findViewById(R.id.txt_youtube_location);
            txt_youtube_location.setTextColor(ContextCompat.getColor(context, R.color.white));

            txt_youtube_location_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_play = findViewById(R.id.txt_youtube_play);
            txt_youtube_play.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_youtube_play_text = findViewById(R.id.txt_youtube_play_text);
            txt_youtube_play_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_screen = findViewById(R.id.txt_youtube_screen);
            txt_youtube_screen.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_youtube_screen_text = findViewById(R.id.txt_youtube_screen_text);
            txt_youtube_screen_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_download = findViewById(R.id.txt_youtube_download);
            txt_youtube_download.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_youtube_download_text = findViewById(R.id.txt_youtube_download_text);
            txt_youtube_download_text.setTextColor(Color.parseColor("#A0A0A0"));

            txt_youtube_login.setTextColor(ContextCompat.getColor(context, R.color.white));

            txt_youtube_account = findViewById(R.id.txt_youtube_account);
            txt_youtube_account.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_player = findViewById(R.id.txt_library_player);
            txt_library_player.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_player_text = findViewById(R.id.txt_library_player_text);
            txt_library_player_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_screen = findViewById(R.id.txt_library_screen);
            txt_library_screen.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_screen_text = findViewById(R.id.txt_library_screen_text);
            txt_library_screen_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_list = findViewById(R.id.txt_library_list);
            txt_library_list.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_list_text = findViewById(R.id.txt_library_list_text);
            txt_library_list_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_decoder = findViewById(R.id.txt_library_decoder);
            txt_library_decoder.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_decoder_text = findViewById(R.id.txt_library_decoder_text);
            txt_library_decoder_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_subtitle = findViewById(R.id.txt_library_subtitle);
            txt_library_subtitle.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_subtitle_text = findViewById(R.id.txt_library_subtitle_text);
            txt_library_subtitle_text.setTextColor(Color.parseColor("#A0A0A0"));

            // In dark mode the row dividers take color_status. The light branch of onThemeChange
            // uses color_status_light for the same views.
            findViewById(R.id.view_line_general_theme).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_language).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_promotion).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_others).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_about).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_location).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_play).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_screen).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_download).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_login).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_account).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_player).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_screen).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_list).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_decoder).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_subtitle).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        // The language row shows the value Control currently reports. The same call supplies the
        // dialog's starting value when the row is tapped.
        txt_general_language_text.setText(control.onGetLanguage());

        // The location text is the localized label followed by the location in brackets. For
        // example, a label "Location" and a location "US" give "Location (US)".
        txt_youtube_location_text.setText(getString(R.string.app_setting_contents_location_text) + " (" + control.onGetLocation() + ")");

        // When signed in, the row offers logout and the account row is shown. When not signed in,
        // it offers login and the account row is set to GONE so it takes no space.
        // onLoginInfoRefresh applies the same mapping from a boolean.
        if (control.onGetLoginCheck()) {
            txt_youtube_login.setText(getString(R.string.app_setting_contents_logout));
            layout_youtube_account.setVisibility(View.VISIBLE);


        } else {
            txt_youtube_login.setText(getString(R.string.app_setting_contents_login));
            layout_youtube_account.setVisibility(View.GONE);
        }

        // Only "player" opens on the library tab. The steps match the library tab listener, so
        // starting here looks the same as tapping that tab.
        if (strMenu.equals("player")) {
            txt_menu_general.setTypeface(null, Typeface.NORMAL);
            txt_menu_youtube.setTypeface(null, Typeface.NORMAL);
            txt_menu_library.setTypeface(null, Typeface.BOLD);

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            } else {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.black));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.black));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }

            view_line_general.setVisibility(View.INVISIBLE);
            view_line_youtube.setVisibility(View.INVISIBLE);
            view_line_library.setVisibility(View.VISIBLE);

            layout_general.setVisibility(View.GONE);
            layout_youtube.setVisibility(View.GONE);
            layout_library.setVisibility(View.VISIBLE);
        }

        // Close goes through onBackPressed, so it finishes the activity without a transition, just
        // as the system back does.
        findViewById(R.id.layout_close).setOnClickListener(v -> onBackPressed());

        // Each tab listener runs the same three steps for its own tab: set the typeface, set the
        // colours according to the dark test, then set underline and panel visibility. The dark
        // test uses the fields; nTheme is re-read by onSetTheme and onThemeChange, while bDarkMode
        // keeps its onCreate value.
        findViewById(R.id.layout_menu_general).setOnClickListener(v -> {
            txt_menu_general.setTypeface(null, Typeface.BOLD);
            txt_menu_youtube.setTypeface(null, Typeface.NORMAL);
            txt_menu_library.setTypeface(null, Typeface.NORMAL);

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.black));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            view_line_general.setVisibility(View.VISIBLE);
            view_line_youtube.setVisibility(View.INVISIBLE);
            view_line_library.setVisibility(View.INVISIBLE);

            layout_general.setVisibility(View.VISIBLE);
            layout_youtube.setVisibility(View.GONE);
            layout_library.setVisibility(View.GONE);
        });

        // YouTube tab. It follows the general tab's pattern with the highlight, underline and
        // panel moved to YouTube.
        findViewById(R.id.layout_menu_youtube).setOnClickListener(v -> {
            txt_menu_general.setTypeface(null, Typeface.NORMAL);
            txt_menu_youtube.setTypeface(null, Typeface.BOLD);
            txt_menu_library.setTypeface(null, Typeface.NORMAL);

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.black));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            view_line_general.setVisibility(View.INVISIBLE);
            view_line_youtube.setVisibility(View.VISIBLE);
            view_line_library.setVisibility(View.INVISIBLE);

            layout_general.setVisibility(View.GONE);
            layout_youtube.setVisibility(View.VISIBLE);
            layout_library.setVisibility(View.GONE);
        });

        // Library tab. It applies the same state as the "player" start-up branch in onCreate.
        findViewById(R.id.layout_menu_library).setOnClickListener(v -> {
            txt_menu_general.setTypeface(null, Typeface.NORMAL);
            txt_menu_youtube.setTypeface(null, Typeface.NORMAL);
            txt_menu_library.setTypeface(null, Typeface.BOLD);

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            } else {
                txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.black));
                txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.black));
                txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }

            view_line_general.setVisibility(View.INVISIBLE);
            view_line_youtube.setVisibility(View.INVISIBLE);
            view_line_library.setVisibility(View.VISIBLE);

            layout_general.setVisibility(View.GONE);
            layout_youtube.setVisibility(View.GONE);
            layout_library.setVisibility(View.VISIBLE);
        });

        // Opens the auto, light or dark picker.
        findViewById(R.id.layout_general_theme).setOnClickListener(v -> onSetTheme());

        findViewById(R.id.layout_general_language).setOnClickListener(v -> {
            // Control's dialog receives the current language, the theme inputs for styling, and
            // the label view this row displays.
            control.ShowLanguage(this, control.onGetLanguage(), nTheme, bDarkMode, txt_general_language_text);
        });

        findViewById(R.id.layout_general_promotion).setOnClickListener(v ->  onSetPromotion());

        findViewById(R.id.layout_general_others).setOnClickListener(v -> onSetEtc());

        findViewById(R.id.layout_general_about).setOnClickListener(v -> onSetAbout());

        findViewById(R.id.layout_youtube_location).setOnClickListener(v -> {
            // Control's dialog receives the current location, the theme inputs and the location
            // label view, the same way the language row works.
            control.ShowLocation(this, control.onGetLocation(), nTheme, bDarkMode, txt_youtube_location_text);
        });

        // YouTube sub-screens open without a transition and leave this activity on the back stack.
        findViewById(R.id.layout_youtube_play).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingPlayActivity.class));
            overridePendingTransition(0, 0);
        });

        findViewById(R.id.layout_youtube_screen).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingScreenActivity.class));
            overridePendingTransition(0, 0);
        });

        findViewById(R.id.layout_youtube_download).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingDownloadActivity.class));
            overridePendingTransition(0, 0);
        });

        // The sign-in state is checked when the row is tapped, not read from the label. The "type"
        // extra is therefore "logout" when signed in and "login" otherwise.
        findViewById(R.id.layout_youtube_login).setOnClickListener(v -> {
            if (control.onGetLoginCheck()) {
                Intent intent = new Intent(this, SettingLoginActivity.class);
                intent.putExtra("type", "logout");
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent(this, SettingLoginActivity.class);
                intent.putExtra("type", "login");
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        // The account row opens the same screen with type "change", but only while signed in. A
        // tap while signed out does nothing.
        findViewById(R.id.layout_youtube_account).setOnClickListener(v -> {
            if (control.onGetLoginCheck()) {
                Intent intent = new Intent(this, SettingLoginActivity.class);
                intent.putExtra("type", "change");
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        });

        // Library sub-screens open the same way as the YouTube ones, without a transition.
        findViewById(R.id.layout_library_list).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsLocalListActivity.class));
            overridePendingTransition(0, 0);
        });

        findViewById(R.id.layout_library_player).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsLocalPlayerActivity.class));
            overridePendingTransition(0, 0);
        });

        findViewById(R.id.layout_library_screen).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsLocalScreenActivity.class));
            overridePendingTransition(0, 0);
        });

        findViewById(R.id.layout_library_decoder).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsLocalDecoderActivity.class));
            overridePendingTransition(0, 0);
        });

        findViewById(R.id.layout_library_subtitle).setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsLocalSubtitleActivity.class));
            overridePendingTransition(0, 0);
        });
    }

    /**
     * Shows a single-choice dialog of auto, light and dark whose list index equals the stored
     * THEME value. For example, picking the third item stores 2, which equals MODE_NIGHT_YES. The
     * dialog is styled to match the current screen.
     */
    private void onSetTheme() {
        // One-element arrays let the dialog lambdas write state, because captured locals must be
        // effectively final. bChangeTheme records whether any item was tapped before OK.
        boolean[] bChangeTheme = new boolean[1];
        bChangeTheme[0] = false;

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.app_setting_theme_auto));
        list.add(getString(R.string.app_setting_theme_light));
        list.add(getString(R.string.app_setting_theme_dark));

        // Re-read from preferences so the preselected item and the dialog style follow the saved
        // value even if it changed after onCreate.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        final CharSequence[] listItems = list.toArray(new String[0]);

        // Starts at the current value and is overwritten by each item tap.
        final int[] selectedIndex = {nTheme};

        int nAlertTheme;

        // The dialog style uses the same dark test, so the popup matches the screen behind it.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            nAlertTheme = R.style.ALERT_DARK;
        } else {
            nAlertTheme = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, nAlertTheme);
        builder.setTitle(getString(R.string.app_setting_theme_title));
        // Any tap marks a change, including a tap on the item that is already checked. OK then
        // stores that value again and repaints.
        builder.setSingleChoiceItems(listItems, nTheme, (dialog, index) ->  {
            selectedIndex[0] = index;
            bChangeTheme[0] = true;
        });
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
            // Without a tap, the index becomes -1, which no case matches, so OK saves nothing,
            // shows no toast and repaints nothing. For example, with THEME 2, opening the dialog
            // and pressing OK at once gives -1 and the preference stays 2.
            if (!bChangeTheme[0]) {
                selectedIndex[0] = -1;
            }

            // Each case stores its value, shows a short toast from the application context, and
            // then repaints this screen and MainActivity through onSetThemeChange.
            switch (selectedIndex[0]) {

                case 0:
                    control.onSetSharedPreferencesInt("THEME", 0);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_auto), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;

                case 1:
                    // MODE_NIGHT_NO is 1, the same as the light item's index, so the stored value
                    // is the same as in the other cases.
                    control.onSetSharedPreferencesInt("THEME", AppCompatDelegate.MODE_NIGHT_NO);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_light), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;

                case 2:
                    control.onSetSharedPreferencesInt("THEME", AppCompatDelegate.MODE_NIGHT_YES);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_dark), Toast.LENGTH_SHORT).show();
                    onSetThemeChange();
                    break;
            }
        });

        // Cancel closes the dialog and leaves THEME unchanged.
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Repaints this activity first and then the main screen. The cast requires
     * MainActivity.context to hold a MainActivity instance at that moment.
     */
    private void onSetThemeChange() {
        onThemeChange();
        ((MainActivity) MainActivity.context).onThemeChange();
    }

    /**
     * Each of these three helpers opens one general-tab sub-screen without a transition.
     */
    private void onSetPromotion() {
        startActivity(new Intent(this, SettingPromotionActivity.class));
        overridePendingTransition(0, 0);
    }

    private void onSetEtc() {
        startActivity(new Intent(this, SettingEtcActivity.class));
        overridePendingTransition(0, 0);
    }

    private void onSetAbout() {
        Intent intent = new Intent(this, SettingAboutActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Repaints every view on this screen and restyles the system bars for the saved theme without
     * recreating the activity. The dark test calls control.onGetDarkModeCheck() afresh instead of
     * using bDarkMode, so a THEME of 0 follows the system state at the time of the call.
     */
    public void onThemeChange() {
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        Log.w("로그", "테마 변경(SettingActivity) : nTheme : " + nTheme);
        Log.w("로그", "테마 변경(SettingActivity) : onGetDarkModeCheck : " + control.onGetDarkModeCheck());

        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            // The current flags are read so that the dark branch changes only the light-bar bits
            // and keeps the rest.
            int visibility = getWindow().getDecorView().getSystemUiVisibility();

            // & binds tighter than ^, so the first expression is (visibility & ~LIGHT_STATUS_BAR)
            // ^ LIGHT_NAVIGATION_BAR: it clears the light status-bar flag and flips the light
            // navigation flag. For example, with both flags set (0x2000 | 0x10), both end up
            // cleared; with neither set, the navigation flag ends up set. When
            // DataShare.bThemeLight is false, only the status flag is cleared.
            if (DataShare.bThemeLight)
                getWindow().getDecorView().setSystemUiVisibility(visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ^ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            else
                getWindow().getDecorView().setSystemUiVisibility(visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // Both bars are recoloured to match the dark content background.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_content));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_navigation));

            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ImageView img_close = findViewById(R.id.img_close);
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            TextView txt_title = findViewById(R.id.txt_title);
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));

            // Tab colours are reset with general drawn as highlighted, whichever tab is open.
            // Typeface, underlines and panels are not touched here.
            txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_theme = findViewById(R.id.txt_general_theme);
            txt_general_theme.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_theme_text = findViewById(R.id.txt_general_theme_text);
            txt_general_theme_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_language = findViewById(R.id.txt_general_language);
            txt_general_language.setTextColor(ContextCompat.getColor(context, R.color.white));

            txt_general_language_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_promotion = findViewById(R.id.txt_general_promotion);
            txt_general_promotion.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_promotion_text = findViewById(R.id.txt_general_promotion_text);
            txt_general_promotion_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_others = findViewById(R.id.txt_general_others);
            txt_general_others.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_others_text = findViewById(R.id.txt_general_others_text);
            txt_general_others_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_about = findViewById(R.id.txt_general_about);
            txt_general_about.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_general_about_text = findViewById(R.id.txt_general_about_text);
            txt_general_about_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_location = findViewById(R.id.txt_youtube_location);
            txt_youtube_location.setTextColor(ContextCompat.getColor(context, R.color.white));

            txt_youtube_location_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_play = findViewById(R.id.txt_youtube_play);
            txt_youtube_play.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_youtube_play_text = findViewById(R.id.txt_youtube_play_text);
            txt_youtube_play_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_screen = findViewById(R.id.txt_youtube_screen);
            txt_youtube_screen.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_youtube_screen_text = findViewById(R.id.txt_youtube_screen_text);
            txt_youtube_screen_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_download = findViewById(R.id.txt_youtube_download);
            txt_youtube_download.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_youtube_download_text = findViewById(R.id.txt_youtube_download_text);
            txt_youtube_download_text.setTextColor(Color.parseColor("#A0A0A0"));

            txt_youtube_login.setTextColor(ContextCompat.getColor(context, R.color.white));

            txt_youtube_account = findViewById(R.id.txt_youtube_account);
            txt_youtube_account.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_player = findViewById(R.id.txt_library_player);
            txt_library_player.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_player_text = findViewById(R.id.txt_library_player_text);
            txt_library_player_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_screen = findViewById(R.id.txt_library_screen);
            txt_library_screen.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_screen_text = findViewById(R.id.txt_library_screen_text);
            txt_library_screen_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_list = findViewById(R.id.txt_library_list);
            txt_library_list.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_list_text = findViewById(R.id.txt_library_list_text);
            txt_library_list_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_decoder = findViewById(R.id.txt_library_decoder);
            txt_library_decoder.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_decoder_text = findViewById(R.id.txt_library_decoder_text);
            txt_library_decoder_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_subtitle = findViewById(R.id.txt_library_subtitle);
            txt_library_subtitle.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_library_subtitle_text = findViewById(R.id.txt_library_subtitle_text);
            txt_library_subtitle_text.setTextColor(Color.parseColor("#A0A0A0"));

            // In dark mode the dividers take color_status, the same as in onCreate's dark block.
            findViewById(R.id.view_line_general_theme).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_language).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_promotion).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_others).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_general_about).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_location).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_play).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_screen).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_download).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_login).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_youtube_account).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_player).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_screen).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_list).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_decoder).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line_library_subtitle).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        } else {
            // The light branch replaces all flags with just the two light-bar flags, so both bars
            // get dark icons, and any other flag previously held is dropped.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

            // Both bars turn white to match the white content background set just below.
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white));
            getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.white));

            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            ImageView img_close = findViewById(R.id.img_close);
            // Swaps in the non-dark back arrow, the counterpart of the drawable used in dark mode.
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios));

            TextView txt_title = findViewById(R.id.txt_title);
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            // Light mode uses text_light for titles and unselected tabs, while the tab listeners
            // use black for unselected tabs in light mode.
            txt_menu_general.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_menu_youtube.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            txt_menu_library.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_general_theme = findViewById(R.id.txt_general_theme);
            txt_general_theme.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_general_theme_text = findViewById(R.id.txt_general_theme_text);
            txt_general_theme_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_language = findViewById(R.id.txt_general_language);
            txt_general_language.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            txt_general_language_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_promotion = findViewById(R.id.txt_general_promotion);
            txt_general_promotion.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_general_promotion_text = findViewById(R.id.txt_general_promotion_text);
            txt_general_promotion_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_others = findViewById(R.id.txt_general_others);
            txt_general_others.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_general_others_text = findViewById(R.id.txt_general_others_text);
            txt_general_others_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_general_about = findViewById(R.id.txt_general_about);
            txt_general_about.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_general_about_text = findViewById(R.id.txt_general_about_text);
            txt_general_about_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_location = findViewById(R.id.txt_youtube_location);
            txt_youtube_location.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            txt_youtube_location_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_play = findViewById(R.id.txt_youtube_play);
            txt_youtube_play.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_youtube_play_text = findViewById(R.id.txt_youtube_play_text);
            txt_youtube_play_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_screen = findViewById(R.id.txt_library_screen);
            txt_library_screen.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_library_screen_text = findViewById(R.id.txt_library_screen_text);
            txt_library_screen_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_screen = findViewById(R.id.txt_youtube_screen);
            txt_youtube_screen.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_youtube_screen_text = findViewById(R.id.txt_youtube_screen_text);
            txt_youtube_screen_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_youtube_download = findViewById(R.id.txt_youtube_download);
            txt_youtube_download.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_youtube_download_text = findViewById(R.id.txt_youtube_download_text);
            txt_youtube_download_text.setTextColor(Color.parseColor("#A0A0A0"));

            txt_youtube_login.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            txt_youtube_account = findViewById(R.id.txt_youtube_account);
            txt_youtube_account.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_library_player = findViewById(R.id.txt_library_player);
            txt_library_player.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_library_player_text = findViewById(R.id.txt_library_player_text);
            txt_library_player_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_list = findViewById(R.id.txt_library_list);
            txt_library_list.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_library_list_text = findViewById(R.id.txt_library_list_text);
            txt_library_list_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_decoder = findViewById(R.id.txt_library_decoder);
            txt_library_decoder.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_library_decoder_text = findViewById(R.id.txt_library_decoder_text);
            txt_library_decoder_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_library_subtitle = findViewById(R.id.txt_library_subtitle);
            txt_library_subtitle.setTextColor(ContextCompat.getColor(context, R.color.text_light));

            TextView txt_library_subtitle_text = findViewById(R.id.txt_library_subtitle_text);
            txt_library_subtitle_text.setTextColor(Color.parseColor("#A0A0A0"));

            // Light dividers use color_status_light. This branch lists the same divider ids as the
            // dark branch.
            findViewById(R.id.view_line_general_theme).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_general_language).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_general_promotion).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_general_others).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_general_about).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_youtube_location).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_youtube_play).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_youtube_screen).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_youtube_download).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_youtube_login).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_youtube_account).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_library_player).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_library_screen).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_library_list).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_library_decoder).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
            findViewById(R.id.view_line_library_subtitle).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status_light));
        }
    }

    /**
     * Checks DataShare's language flag each time the screen returns to the foreground, for example
     * after Control's language dialog or a sub-screen.
     */
    @Override
    public void onResume() {
        Log.d("로그", "SettingActivity : onResume");

        if (DataShare.bChangeLanguageSetting) {
            // The flag is cleared before relaunching so the new instance's own onResume does not
            // relaunch again. bChangeLanguageMain is raised to pass the change on to whatever
            // reads that flag.
            DataShare.bChangeLanguageSetting = false;
            DataShare.bChangeLanguageMain = true;

            Log.d("로그", "SettingActivity : 언어 변경 : 예");

            // Finishing and starting a fresh instance runs onCreate again, so the layout is
            // inflated after Control applies the language. The relaunch intent also adds
            // FLAG_ACTIVITY_NEW_TASK and has no transition.
            finish();

            Intent intent = new Intent(this, SettingsPublicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // "general" supplies the extra that onCreate compares, and because it is not "player"
            // the library start-up branch is skipped.
            intent.putExtra("menu", "general");
            startActivity(intent);
            overridePendingTransition(0,0);
        }

        super.onResume();
    }

    /**
     * Updates the login label and account row from a boolean instead of asking Control. It uses
     * the same mapping as onCreate: signed in shows logout and the account row, signed out shows
     * login and sets the account row to GONE.
     */
    public void onLoginInfoRefresh(boolean isSignIn) {
        if (isSignIn) {
            txt_youtube_login.setText(getString(R.string.app_setting_contents_logout));
            layout_youtube_account.setVisibility(View.VISIBLE);
        } else {
            txt_youtube_login.setText(getString(R.string.app_setting_contents_login));
            layout_youtube_account.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the transition is switched off, so
        // leaving this screen never animates.
        super.onBackPressed();

        finish();
        overridePendingTransition(0, 0);
    }
}

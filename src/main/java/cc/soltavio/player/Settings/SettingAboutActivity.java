/*
 * Builds the settings About screen. It reads the theme and dark-mode state through Control, styles
 * the status bar, applies the language, and only then inflates the layout. It fills in a version
 * string and switches views to dark colours when needed. Each row is wired to one action: opening
 * a web page, starting another settings screen, running a Control helper for mail or sharing, or
 * copying the version text to the clipboard. Opening and closing run with
 * overridePendingTransition(0, 0), so the screen appears and leaves without animation.
 */
package cc.soltavio.player.Settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.R;

import java.util.Locale;

public class SettingAboutActivity extends AppCompatActivity {
    /*==================================================================================================*/
    public static Context context;

    /*==================================================================================================*/
    // 다크모드 설정여부 > true / false
    boolean bDarkMode = false;

    // > 0 / 1 / 2
    int nTheme = 0;

    /*==================================================================================================*/
    TextView txtVersion2;

    /*==================================================================================================*/
    Control control;

    /*==================================================================================================*/
    /*
        onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The superclass setup must run before any window or view work below.
        super.onCreate(savedInstanceState);

        // The static field points at this running instance from here on and is also the context
        // handed to Control.
        context = this;

        // Control gets both a context and this activity, and every preference, theme and sharing
        // call below goes through it.
        control = new Control(context, this);

        // THEME uses 0 for system, 1 for light and 2 for dark, as the check further down shows;
        // the default is 0.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // The system dark-mode state, which matters only when THEME is 0.
        bDarkMode = control.onGetDarkModeCheck();

        // Status bar styling and the language are applied before setContentView, so both are in
        // place when the layout is inflated.
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        control.onSetLanguage();

        setContentView(R.layout.activity_setting_about);
        // Suppresses the opening animation right after the content is set.
        overridePendingTransition(0, 0);

        // Kept as a field because the clipboard handler reads its text later.
        txtVersion2 = findViewById(R.id.txtVersion2);

        // Joins the local version, the code version and the device's Settings.Secure.ANDROID_ID
        // with underscores; for example, parts a, b and c give a_b_c.
        String AppVersion = control.onGetLocalVersion() + "_" + control.onLoadCodeVersion() + "_" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        txtVersion2.setText(AppVersion);

        // Dark colours apply when THEME is 2, or when it is 0 and the system is dark. THEME 1
        // never enters this block, and THEME 0 with bDarkMode false keeps the layout's light
        // colours.
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 테마; 다크모드 색상으로 변경
            ((ScrollView) findViewById(R.id.view_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((LinearLayout) findViewById(R.id.layout_sns)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_sns_dark));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtSend)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtShare)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtBeta)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtHelped)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtLicense)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtVersion1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtVersion2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtFacebook)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView) findViewById(R.id.txtInstagram)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView) findViewById(R.id.txtGitBook)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView) findViewById(R.id.txtGitHub)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView) findViewById(R.id.txtMedium)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView) findViewById(R.id.txtTelegram)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView) findViewById(R.id.txtTwitter)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));

            // The first four separator lines take color_status.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            // Separator lines five to twelve take colorBackgroundDark2 instead.
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));
            findViewById(R.id.view_line9).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));
            findViewById(R.id.view_line10).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));
            findViewById(R.id.view_line11).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));
            findViewById(R.id.view_line12).setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundDark2));

        } // END OF if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {

        /*======================================================================================================================================================*/
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> {

            // Closing the screen skips the exit animation, matching how it opened.
            finish();
            overridePendingTransition(0, 0);

        });

        /*======================================================================================================================================================*/
        // Send : 의견 보내기
        findViewById(R.id.layout_send).setOnClickListener(view -> {
            // Composing the feedback mail is left entirely to Control.
            control.onSendMail();

        });

        /*======================================================================================================================================================*/
        // App Share : 앱 공유하기
        findViewById(R.id.layout_share).setOnClickListener(view -> {
            // Building the share action for the app is left entirely to Control.
            control.onSetAppShare();

        });

        /*======================================================================================================================================================*/
        // beta
        findViewById(R.id.layout_beta).setOnClickListener(view -> {
            // Opens the beta group page in whatever app handles a view intent for that address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/sampleplayerbeta")));

        });

        /*======================================================================================================================================================*/
        /*
            Helped 후원하기
         */
        findViewById(R.id.layout_helped).setOnClickListener(view -> {
            // Opens the support screen in the settings package.
            Intent it = new Intent(context, SettingHelpedActivity.class);

            // With FLAG_ACTIVITY_NEW_TASK, Android places the new activity in the task matching
            // its affinity instead of simply stacking it.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);

        });

        /*======================================================================================================================================================*/
        /*
            License : 라이선스
         */
        findViewById(R.id.layout_license).setOnClickListener(view -> {
            // Same launch pattern as the support screen, for the license list.
            Intent it = new Intent(context, SettingLicenseActivity.class);

            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);

        });

        /*======================================================================================================================================================*/
        /*
            Version2 : 버전 클립보드 복사
         */
        findViewById(R.id.layout_version).setOnClickListener(view -> {
            // Copies whatever the version view currently shows, including the device ID part,
            // under the label "APP VERSION".
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("APP VERSION", txtVersion2.getText()));
        });

        /*======================================================================================================================================================*/
        /*
            GitBook
         */
        findViewById(R.id.layout_gitbook).setOnClickListener(view -> {
            // Opens the documentation page; each link below differs only in its type query value.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/app/v3/forum.php?type=docs")));

        });

        /*======================================================================================================================================================*/
        /*
            GitHub
         */
        findViewById(R.id.layout_github).setOnClickListener(view -> {
            // Opens the page for the project's code repository.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/app/v3/forum.php?type=github")));

        });

        /*======================================================================================================================================================*/
        /*
            Twitter
         */
        findViewById(R.id.layout_twitter).setOnClickListener(view -> {
            // Opens the Twitter page through the same forum page with type twitter.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/app/v3/forum.php?type=twitter")));

        });

        /*======================================================================================================================================================*/
        /*
            Medium
         */
        findViewById(R.id.layout_medium).setOnClickListener(view -> {
            // Opens the Medium page through the same forum page with type medium.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/app/v3/forum.php?type=medium")));

        });

        /*======================================================================================================================================================*/
        /*
            Telegram
         */
        findViewById(R.id.layout_telegram).setOnClickListener(view -> {
            // Reads the saved LANGUAGE value, falling back to the device locale in Locale.toString
            // form, such as en_US, when nothing is saved.
            String systemLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

            // The language goes into the lang query parameter, so the server can choose a link per
            // language.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/app/v3/forum.php?type=telegram&lang=" + systemLanguage)));
        });

        /*======================================================================================================================================================*/
        /*
            Instagram
         */
        findViewById(R.id.layout_instagram).setOnClickListener(view -> {
            // Same language lookup as the Telegram row, read again on each tap so a changed
            // setting takes effect.
            String systemLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

            // For Instagram, the type is instagram and the lang parameter is appended the same
            // way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/app/v3/forum.php?type=instagram&lang=" + systemLanguage)));
        });

        /*======================================================================================================================================================*/
        /*
            Facebook
         */
        findViewById(R.id.layout_facebook).setOnClickListener(view -> {
            // Same language lookup, done fresh on each tap.
            String systemLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

            // For Facebook, the type is facebook and the lang parameter is appended the same way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://player.example/app/v3/forum.php?type=facebook&lang=" + systemLanguage)));
        });

        /*======================================================================================================================================================*/

    } // protected void onCreate(Bundle savedInstanceState) {

    /*==================================================================================================*/
    @Override
    public void onBackPressed() {

        // The activity finishes with no exit animation, the same as the back button in the layout.
        finish();
        overridePendingTransition(0, 0);

        // The default back handling then runs on an activity that is already finishing.
        super.onBackPressed();

    } // public void onBackPressed() {

    /*==================================================================================================*/
} // public class SettingAboutActivity extends AppCompatActivity {

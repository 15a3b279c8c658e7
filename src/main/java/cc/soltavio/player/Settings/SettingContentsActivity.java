/*
 * Shows the content settings screen. Language and region rows show Control's current values and
 * open Control's choice dialogs, passing in the TextView that shows the value. The login row logs
 * in or out depending on Control's login check, and the login-change row is visible only while
 * logged in; onCreate sets this, and onLoginInfoRefresh, reachable through the static context,
 * sets it again. A WebView from the layout is held in a proxy from onCreate until onDestroy
 * releases it.
 */
package cc.soltavio.player.Settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.R;
import cc.soltavio.player.service.ServWebView;
import cc.soltavio.player.ui.WebViewProxy;

public class SettingContentsActivity extends AppCompatActivity {
    /**
     * Points at the most recently created instance so outside code can reach this screen, for
     * example to call onLoginInfoRefresh; set in onCreate and never cleared here.
     */
    public static Context context;
    Control control;
    int nTheme = 0;
    boolean bDarkMode = false;
    LinearLayout layout_setting4;
    TextView txtLanguage2;
    TextView txtLogin;
    TextView txtRegion2;
    /**
     * Filled from the layout in onCreate; onDestroy frees it through ServWebView and then empties
     * the proxy.
     */
    private final WebViewProxy<WebView> webView = new WebViewProxy<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        control = new Control(context, this);

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        // 상태바, 네비게이션바 조절
        int nStatusFlag = 2;
        control.onSetStatusBar(nTheme, bDarkMode, nStatusFlag);

        control.onSetLanguage();
        setContentView(R.layout.activity_setting_contents);

        // 액티비티 화면전환 없애기
        overridePendingTransition(0, 0);

        layout_setting4 = findViewById(R.id.layout_setting4);
        txtLanguage2 = findViewById(R.id.txtLanguage2);
        txtLogin = findViewById(R.id.txtLogin);
        txtRegion2 = findViewById(R.id.txtRegion2);
        webView.set(findViewById(R.id.web));
        // Same dark rule as the main settings screen: THEME 2, or 0 with the device in dark mode;
        // light colors come from the layout itself.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((ScrollView) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtLanguage1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txtLanguage2.setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtRegion1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txtRegion2.setTextColor(Color.parseColor("#A0A0A0"));
            txtLogin.setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtLoginChange)).setTextColor(ContextCompat.getColor(context, R.color.white));
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        txtLanguage2.setText(control.onGetLanguage());
        txtRegion2.setText(control.onGetLocation());

        // Same visibility rule as onLoginInfoRefresh; the two must stay in step.
        if (control.onGetLoginCheck()) {
            txtLogin.setText(getString(R.string.app_setting_contents_logout));
            layout_setting4.setVisibility(View.VISIBLE);
        } else {
            txtLogin.setText(getString(R.string.app_setting_contents_login));
            layout_setting4.setVisibility(View.GONE);
        }

        findViewById(R.id.layout_top_setting_back).setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });
        // Passes nTheme and bDarkMode as read in onCreate, plus the TextView that shows the
        // current value.
        findViewById(R.id.layout_setting1).setOnClickListener(v -> control.ShowLanguage(SettingContentsActivity.this, control.onGetLanguage(), nTheme, bDarkMode, txtLanguage2));
        findViewById(R.id.layout_setting2).setOnClickListener(v -> control.ShowLocation(SettingContentsActivity.this, control.onGetLocation(), nTheme, bDarkMode, txtRegion2));
        // The action depends on the login state at click time, matching the label set for that
        // state.
        findViewById(R.id.layout_setting3).setOnClickListener(v -> {
            if (control.onGetLoginCheck()) {
                control.onYouTubeLogout();
            } else {
                control.onYouTubeLogin(SettingContentsActivity.this, "setting", null);
            }
        });

        // Acts only while logged in, which is also the only time this row is visible.
        findViewById(R.id.layout_setting4).setOnClickListener(v -> {
            if (control.onGetLoginCheck()) {
                control.onYouTubeLoginChange();
            }
        });
    }

    /**
     * Applies the same login-row rule as onCreate, but from the given state instead of asking
     * control.
     */
    public void onLoginInfoRefresh(boolean bLogin) {
        if(bLogin){
            txtLogin.setText(getString(R.string.app_setting_contents_logout));
            layout_setting4.setVisibility(View.VISIBLE);
        } else {
            txtLogin.setText(getString(R.string.app_setting_contents_login));
            layout_setting4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes before calling super, so the no-animation override applies to this finish.
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ServWebView.free receives the proxy while it still holds the view; clear runs only
        // afterwards.
        ServWebView.free(webView);
        webView.clear();
    }
}

/*
 * Shows the contents settings screen for language, region and YouTube sign-in, with the same theme
 * and language setup as the other settings screens. Language and region rows open Control pickers
 * that receive the TextView to update. The login row logs out or logs in depending on Control's
 * login check at click time. The account-change row is visible only while logged in, and
 * onLoginInfoRefresh repeats that visibility logic for calls made after the login state changes.
 * The layout's WebView is kept in a WebViewProxy and released through ServWebView in onDestroy.
 */
package cc.soltavio.player;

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

import cc.soltavio.player.service.ServWebView;
import cc.soltavio.player.ui.WebViewProxy;

public class SettingContentsActivity extends AppCompatActivity {

    /**
     * Public static reference to the most recently created instance, assigned in onCreate.
     */
    public static Context context;

    Control control;

    /**
     * Account-change row; it is shown only while Control reports a login.
     */
    LinearLayout layout_setting4;
    TextView txtLanguage2;
    TextView txtLogin;
    TextView txtRegion2;

    /**
     * Holds the layout's WebView; it is filled in onCreate and released in onDestroy.
     */
    private final WebViewProxy<WebView> webView = new WebViewProxy<>();

    int nTheme = 0;
    boolean bDarkMode = false;

    @Override
    protected void onCreate(Bundle saveInstanceBundle) {
        super.onCreate(saveInstanceBundle);

        context = this;
        control = new Control(context, this);

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_contents);
        overridePendingTransition(0, 0);

        layout_setting4 = findViewById(R.id.layout_setting4);
        txtLanguage2 = findViewById(R.id.txtLanguage2);
        txtLogin = findViewById(R.id.txtLogin);
        txtRegion2 = findViewById(R.id.txtRegion2);

        webView.set(findViewById(R.id.web));

        //**************************************************************************************************
        // 어두운 모드 설정 시
        //**************************************************************************************************
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)){

            // Recoloring for dark mode only. txtLanguage1 and txtRegion1 are the row titles, while
            // txtLanguage2 and txtRegion2 show the current values.
            ScrollView layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtSetting1Title = findViewById(R.id.txtLanguage1);
            txtSetting1Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtLanguage2.setTextColor(Color.parseColor("#A0A0A0"));
            TextView txtSetting2Title = findViewById(R.id.txtRegion1);
            txtSetting2Title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtRegion2.setTextColor(Color.parseColor("#A0A0A0"));
            txtLogin.setTextColor(ContextCompat.getColor(context, R.color.white));
            TextView txtLoginChange = findViewById(R.id.txtLoginChange);
            txtLoginChange.setTextColor(ContextCompat.getColor(context, R.color.white));
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

        }

        // The current values come from Control, and the picker dialogs later write into these same
        // TextViews.
        txtLanguage2.setText(control.onGetLanguage());
        txtRegion2.setText(control.onGetLocation());

        //**************************************************************************************************
        // 로그인 상태 확인
        //**************************************************************************************************
        boolean bLogin = control.onGetLoginCheck();

        // When logged in, the row offers logout and the account-change row is shown. When logged
        // out, it offers login and the account-change row is removed from the layout with GONE.
        if(bLogin){
            txtLogin.setText(getString(R.string.app_setting_contents_logout));
            layout_setting4.setVisibility(View.VISIBLE);
        }else{
            txtLogin.setText(getString(R.string.app_setting_contents_login));
            layout_setting4.setVisibility(View.GONE);
        }

        //**************************************************************************************************
        // 뒤로가기
        //**************************************************************************************************
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });

        //**************************************************************************************************
        // 언어 변경
        //**************************************************************************************************
        findViewById(R.id.layout_setting1).setOnClickListener(view -> control.ShowLanguage(control.onGetLanguage(),nTheme, bDarkMode, txtLanguage2));

        //**************************************************************************************************
        // 지역 변경
        //**************************************************************************************************
        findViewById(R.id.layout_setting2).setOnClickListener(view -> control.ShowLocation(control.onGetLocation(), nTheme, bDarkMode, txtRegion2));

        //**************************************************************************************************
        // 로그인/아웃하기
        //**************************************************************************************************
        findViewById(R.id.layout_setting3).setOnClickListener(view -> {

            // The login state is checked at click time rather than reusing bLogin from onCreate,
            // because it can change while the screen is open.
            if(control.onGetLoginCheck()){
                control.onYouTubeLogout();

            }else{
                // Starts login from this activity with the "setting" tag; the null argument is
                // passed through unchanged.
                control.onYouTubeLogin(SettingContentsActivity.this, "setting", null);
            }
        });

        //**************************************************************************************************
        // 계정 변경
        //**************************************************************************************************
        findViewById(R.id.layout_setting4).setOnClickListener(view -> {
            // Checks login again on click, in addition to the row being hidden when logged out.
            if(control.onGetLoginCheck()) {
                control.onYouTubeLoginChange();
            }
        });
    }

    //**************************************************************************************************
    // 로그인 정보 갱신
    //**************************************************************************************************
    public void onLoginInfoRefresh(boolean bLogin){

        if(bLogin){
            txtLogin.setText(getString(R.string.app_setting_contents_logout));
            layout_setting4.setVisibility(View.VISIBLE);
        }else{
            txtLogin.setText(getString(R.string.app_setting_contents_login));
            layout_setting4.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Here finish runs before super.onBackPressed, which is the reverse of the order in
        // SettingActivity.
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is freed through ServWebView while the proxy still holds it, and only then
        // is the proxy cleared.
        ServWebView.free(webView);
        webView.clear();
    }

}

/*
 * Checks logout from the general hub. With a login cookie present, the hub shows the account row,
 * and its login row opens the login screen in logout mode, which loads the logout page. After the
 * web client finishes the logout page and then the mobile home page, AGE_COOKIE becomes 0, the hub
 * row reads as login, the account row hides and the login screen finishes.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingLoginActivityTest {

    // 로그아웃 : 쿠키와 연령 확인 값 (config 의 AGE_COOKIE) 을 지우고 허브의 행을 로그인으로
    @Test
    public void logoutClearsTheAgeCookieAndTheHubShowsLogin() {
        // A login cookie for the mobile site makes the hub treat the user as signed in, so the
        // account row shows.
        CookieManager.getInstance().setCookie("https://m.youtube.com", "LOGIN_INFO=abc");
        config().edit().putString("AGE_COOKIE", "1").apply();
        SettingsPublicActivity hub = hub("general");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_youtube_account).getVisibility());

        SettingLoginActivity login = follow(hub, R.id.layout_youtube_login);
        assertEquals("logout", login.getIntent().getStringExtra("type"));
        WebView web = login.findViewById(R.id.web);
        assertEquals("https://www.youtube.com/logout", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Both page finishes are fed in order, logout first and the mobile home page second, as
        // the web view would report them.
        client.onPageFinished(web, "https://www.youtube.com/logout");
        client.onPageFinished(web, "https://m.youtube.com/");

        assertEquals("0", config().getString("AGE_COOKIE", ""));
        assertEquals(ctx().getString(R.string.app_setting_contents_login), ((TextView) hub.findViewById(R.id.txt_youtube_login)).getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.layout_youtube_account).getVisibility());
        assertTrue(login.isFinishing());
    }
}

/*
 * Exercises Control's YouTube account dialogs and the region picker through the real screens.
 * setUp plants a LOGIN_INFO cookie so the app counts as signed in. It then opens the settings
 * screen from MainActivity's settings button and clears DataShare.bLoginRefresh, which the account
 * tests expect to become set. Those tests call the WebView client's page-finished callback by hand
 * and advance the main looper clock to run delayed steps.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import cc.soltavio.player.Settings.SettingContentsActivity;
import cc.soltavio.player.Settings.SettingsPublicActivity;

// Control 의 유튜브 계정 창 (로그아웃, 계정 전환) 과 지역 선택
@RunWith(RobolectricTestRunner.class)
public class ControlYouTubeTest {

    private SettingsPublicActivity settings;

    // MainActivity 의 설정 버튼으로 여는 설정 화면, 로그인된 상태
    @Before
    public void setUp() {
        // Starts from an empty cookie store, so the planted login cookie is the only one present.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().setCookie("https://m.youtube.com", "LOGIN_INFO=abc");
        AppStart.providers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgSetting).performClick();
        // Kept in a field because the sign-out and region tests read text this screen shows after
        // a dialog has acted.
        settings = Robolectric.buildActivity(SettingsPublicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        DataShare.bLoginRefresh = false;
    }

    /**
     * Advances the main looper clock, running everything posted with a delay up to that point;
     * idle(0) runs only work that is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // 로그아웃 : 쿠키를 지우고 로그아웃 페이지를 연 뒤, 유튜브로 돌아오면 설정 화면을 로그인 전으로
    @Test
    public void signOutClearsCookiesAndRefreshesSettings() {
        SettingContentsActivity contents = Robolectric.buildActivity(SettingContentsActivity.class).setup().get();
        contents.findViewById(R.id.layout_setting3).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.web);
        assertEquals("https://www.youtube.com/logout?continue=https://m.youtube.com", shadowOf(web).getLastLoadedUrl());
        // The cookies are already gone here, before any page has finished loading.
        assertFalse(new Control(contents).onGetLoginCheck());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Sign-out passes through a Google page and then lands back on m.youtube.com; the asserts
        // below follow that second callback.
        client.onPageFinished(web, "https://accounts.google.com/Logout");
        client.onPageFinished(web, "https://m.youtube.com/");
        assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("AGE_COOKIE", null));
        assertEquals(settings.getString(R.string.app_setting_contents_login),
                ((TextView) settings.findViewById(R.id.txt_youtube_login)).getText().toString());
        assertTrue(DataShare.bLoginRefresh);
        assertFalse(dialog.isShowing());
    }

    // 계정 전환 : 모바일 유튜브에서 프로필 메뉴의 계정 전환을 눌러 보여주고, 첫 화면으로 돌아오면 닫힘
    @Test
    public void switchAccountOpensYouTubesAccountMenu() {
        SettingContentsActivity contents = Robolectric.buildActivity(SettingContentsActivity.class).setup().get();
        contents.findViewById(R.id.layout_setting4).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.web);
        assertEquals("https://m.youtube.com", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://m.youtube.com/");
        // After the second finish on the mobile home page, the client loads a script URL that
        // clicks the profile button.
        client.onPageFinished(web, "https://m.youtube.com/");
        assertEquals("javascript:document.getElementsByClassName('topbar-menu-button-avatar')[0].click()", shadowOf(web).getLastLoadedUrl());
        // 800 ms of clock lets the delayed follow-up step run, and that step sets bLoginRefresh.
        idle(800);
        assertTrue(DataShare.bLoginRefresh);

        client.onPageFinished(web, "https://m.youtube.com/?noapp=1");
        assertFalse(dialog.isShowing());
    }

    // 지역 선택 : 고른 나라의 코드가 COUNTRY 로 저장되고 유튜브 주소의 gl 이 된다
    @Test
    public void regionChoiceIsSavedAndUsedInYouTubeAddresses() {
        settings.findViewById(R.id.layout_youtube_location).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String korea = settings.getString(R.string.app_setting_contents_location_kr);
        int index = -1;
        // The Korea entry is found by its label rather than by a fixed position, so a change in
        // list order does not break the test.
        for (int i = 0; i < dialog.getListView().getCount(); i++) if (korea.equals(dialog.getListView().getItemAtPosition(i))) index = i;
        shadowOf(dialog.getListView()).performItemClick(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work already posted to the main looper before the checks.
        idle(0);

        assertEquals("KR", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("COUNTRY", null));
        assertTrue(((TextView) settings.findViewById(R.id.txt_youtube_location_text)).getText().toString().endsWith("(" + korea + ")"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = shadowOf(main.webViewList).getLastLoadedUrl();
        // Splitting on ? and & makes gl=KR match only as a whole query parameter, not as part of a
        // longer value.
        assertTrue(url, Arrays.asList(url.split("[?&]")).contains("gl=KR"));
    }
}

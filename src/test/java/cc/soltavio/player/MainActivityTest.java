/*
 * Builds MainActivity under Robolectric and checks its WebView start page, which screens its four
 * buttons start, and how the WebView client routes visited YouTube links. AppStart.providers is
 * called before each build. Robolectric records started activities without launching them, so each
 * click is checked through getNextStartedActivity.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.soltavio.player.Settings.SettingsPublicActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsYouTubeHomeAndButtonsOpenTheirScreens() {
        AppStart.providers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Building the activity sets the static MainActivity.context to that instance.
        assertSame(activity, MainActivity.context);
        String url = shadowOf(activity.webViewList).getLastLoadedUrl();
        // Only the fixed parts of the URL are checked; the gl and hl values are not asserted.
        assertTrue(url, url.startsWith("https://m.youtube.com/?theme=light&persist_gl=1&gl="));
        assertTrue(url, url.contains("&persist_hl=1&hl="));

        // The buttons and screens arrays pair by index.
        int[] buttons = {R.id.imgSearch, R.id.imgLibrary, R.id.imgDownload, R.id.imgSetting};
        Class<?>[] screens = {SearchActivity.class, LocalPlayerLibraryActivity.class, DownloadLibraryActivity.class, SettingsPublicActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }

    // 쇼츠 링크는 목록에서 재생 (백그라운드 컨트롤 대상), 일반 영상은 플레이어 화면으로
    @Test
    public void watchLinkOpensPlayerAndShortsStayInTheList() {
        AppStart.providers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.webkit.WebViewClient client = shadowOf(activity.webViewList).getWebViewClient();

        // A shorts link sets the SHORTS play mode and turns the path shorts/abc123 into the title
        // shorts_abc123. No started activity is checked for it.
        client.doUpdateVisitedHistory(activity.webViewList, "https://m.youtube.com/shorts/abc123", false);
        assertEquals("SHORTS", DataShare.strPlayMode);
        assertEquals("shorts_abc123", DataShare.strShortsTitle);

        client.doUpdateVisitedHistory(activity.webViewList, "https://m.youtube.com/watch?v=xyz", false);
        // A watch link is kept in DataShare.strYouTubeUrl, and it starts YouTubePlayerActivity.
        assertEquals("https://m.youtube.com/watch?v=xyz", DataShare.strYouTubeUrl);
        assertEquals(YouTubePlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

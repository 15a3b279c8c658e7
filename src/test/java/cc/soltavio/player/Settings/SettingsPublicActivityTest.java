/*
 * Tests the settings hub SettingsPublicActivity, opened in @Before from the main screen's settings
 * button with that main screen kept. The general tab test picks theme index 2 and language ko_KR
 * and follows their effects: the hub background, a recreated MainActivity whose list URL has
 * theme=dark, and after that screen resumes another one whose URL ends with &hl=ko. The YouTube
 * tab test switches tabs, sets region KR and checks a fresh main screen's URL, then checks each
 * row's started screen. The library tab test opens the hub with menu "player" and follows each
 * row.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.choose;
import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

@RunWith(RobolectricTestRunner.class)
public class SettingsPublicActivityTest {
    MainActivity main;
    SettingsPublicActivity hub;

    // 첫 화면의 설정 버튼으로 허브 열기
    @Before
    public void openFromMain() {
        // Builds the main screen after the providers are created, as SettingsFlow.main() does.
        main = SettingsFlow.main();
        main.findViewById(R.id.imgSetting).performClick();
        hub = Robolectric.buildActivity(SettingsPublicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    // 일반 탭 : 테마는 THEME 로 허브와 첫 화면에, 언어는 LANGUAGE 로 앱 전체 (Utils 포함) 와 돌아간 첫 화면 목록에
    @Test
    public void generalTabThemeAndLanguage() {
        hub.findViewById(R.id.layout_general_theme).performClick();
        // Index 2 of the theme list is stored as int 2 under THEME; with it the hub background
        // uses color_content and the list URL carries theme=dark.
        choose(2);
        assertEquals(2, config().getInt("THEME", 0));
        assertEquals(ContextCompat.getColor(ctx(), R.color.color_content), ((ColorDrawable) hub.findViewById(R.id.layout_all).getBackground()).getColor());
        // MainActivity.context points at the latest created main screen, so a different instance
        // proves the theme change recreated it.
        MainActivity recreated = (MainActivity) MainActivity.context;
        assertNotSame(main, recreated);
        assertTrue(shadowOf(recreated.webViewList).getLastLoadedUrl().contains("theme=dark"));

        hub.findViewById(R.id.layout_general_language).performClick();
        choose(ctx().getString(R.string.app_setting_contents_language_ko_kr));
        assertEquals("ko_KR", config().getString("LANGUAGE", ""));
        // onSetLanguage is called directly to apply LANGUAGE to the app's resources, since no
        // restart happens here.
        new Utils(ctx()).onSetLanguage();
        assertEquals("ko", ctx().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Starts the hub that the language change opened and resumes the recreated main screen;
        // after idling, MainActivity.context is yet another instance whose list URL ends with
        // &hl=ko.
        Robolectric.buildActivity(SettingsPublicActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        getInstrumentation().callActivityOnResume(recreated);
        SettingsFlow.idle();
        assertNotSame(recreated, MainActivity.context);
        assertTrue(shadowOf(((MainActivity) MainActivity.context).webViewList).getLastLoadedUrl().endsWith("&hl=ko"));
    }

    // YouTube 탭 : 지역은 COUNTRY 로 첫 화면 목록에, 행마다 그 설정 화면
    @Test
    public void youtubeTabRegionAndScreens() {
        hub.findViewById(R.id.layout_menu_youtube).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_youtube).getVisibility());
        // Choosing the YouTube tab shows its layout and hides the general one.
        assertEquals(View.GONE, hub.findViewById(R.id.layout_general).getVisibility());

        hub.findViewById(R.id.layout_youtube_location).performClick();
        choose(ctx().getString(R.string.app_setting_contents_location_kr));
        assertEquals("KR", config().getString("COUNTRY", ""));
        // The row text ends with the region's label in parentheses.
        assertTrue(((TextView) hub.findViewById(R.id.txt_youtube_location_text)).getText().toString().endsWith("(" + ctx().getString(R.string.app_setting_contents_location_kr) + ")"));
        // A fresh main screen reads COUNTRY at start, so its list URL carries gl=KR.
        MainActivity again = SettingsFlow.main();
        assertTrue(shadowOf(again.webViewList).getLastLoadedUrl().contains("&gl=KR&"));

        int[] rows = {R.id.layout_youtube_play, R.id.layout_youtube_screen, R.id.layout_youtube_download, R.id.layout_youtube_login};
        Class<?>[] screens = {SettingPlayActivity.class, SettingScreenActivity.class, SettingDownloadActivity.class, SettingLoginActivity.class};
        // getNextStartedActivity removes each Intent it returns, so each assertion sees only the
        // Intent its own row started.
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // 라이브러리에서 열면 라이브러리 탭, 행마다 그 설정 화면
    @Test
    public void libraryTabFromTheLibrary() {
        SettingsPublicActivity library = SettingsFlow.hub("player");
        assertEquals(View.VISIBLE, library.findViewById(R.id.layout_library).getVisibility());
        assertEquals(View.GONE, library.findViewById(R.id.layout_general).getVisibility());

        int[] rows = {R.id.layout_library_player, R.id.layout_library_screen, R.id.layout_library_list, R.id.layout_library_decoder, R.id.layout_library_subtitle};
        Class<?>[] screens = {SettingsLocalPlayerActivity.class, SettingsLocalScreenActivity.class, SettingsLocalListActivity.class, SettingsLocalDecoderActivity.class, SettingsLocalSubtitleActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // follow() builds the started screen, and its exact class must match the row's
            // expected screen.
            assertEquals(screens[i], follow(library, rows[i]).getClass());
        }
    }
}

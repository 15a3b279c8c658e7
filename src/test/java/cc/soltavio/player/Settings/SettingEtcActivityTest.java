/*
 * Checks the other-settings screen. Clearing the cache empties the thumbnail cache folder, and
 * resetting settings puts config and config_subtitle values back to their defaults. Turning off
 * the exit confirmation changes how the main screen handles back. Both the cache row and the reset
 * row ask first, and the test confirms each prompt through yes().
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static cc.soltavio.player.Settings.SettingsFlow.prefs;
import static cc.soltavio.player.Settings.SettingsFlow.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingEtcActivityTest {

    // 캐시 삭제 : 다운로드/썸네일 캐시 폴더를 비움 / 설정 초기화 : 기본값으로
    @Test
    public void clearCacheAndResetAllSettings() throws Exception {
        // A file under the thumbnail cache folder shows whether the clear reached that folder.
        File thumb = new File(ctx().getCacheDir(), "thumbnail/a.jpg");
        assertTrue(thumb.getParentFile().mkdirs() && thumb.createNewFile());
        // Non-default values are written first so that each assert after the reset proves a
        // change, for example THEME 2 back to 0 and font_size 9 back to 3.
        config().edit().putInt("THEME", 2).putString("video_speed_value", "2").putBoolean("DISPLAY_CUTOUT", true).apply();
        prefs("config_subtitle").edit().putString("font_size", "9").apply();

        SettingEtcActivity etc = follow(hub("general"), R.id.layout_general_others);
        etc.findViewById(R.id.layout_setting2).performClick();
        yes();
        assertFalse(thumb.exists());

        etc.findViewById(R.id.layout_setting3).performClick();
        yes();
        assertEquals(0, config().getInt("THEME", -1));
        assertEquals("0", config().getString("video_speed_value", ""));
        assertFalse(config().getBoolean("DISPLAY_CUTOUT", true));
        assertEquals("3", prefs("config_subtitle").getString("font_size", ""));
        // The default subtitle language is the localized auto string, not a fixed code.
        assertEquals(ctx().getString(R.string.app_setting_subtitle_language_auto), prefs("config_subtitle").getString("default_language", ""));
    }

    // 종료 확인 : 켜져 있으면 첫 화면의 뒤로가기가 묻고, 끄면 바로 닫힘
    @Test
    public void exitConfirmationDecidesTheMainScreensBack() {
        MainActivity asks = SettingsFlow.main();
        // Dialogs from startup are cleared so the latest dialog can only come from the back press.
        ShadowDialog.reset();
        asks.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(asks.isFinishing());

        SettingEtcActivity etc = follow(hub("general"), R.id.layout_general_others);
        etc.findViewById(R.id.layout_setting4).performClick();
        // The row turns CLOSE_MESSAGE, which starts out asking, to false.
        assertFalse(config().getBoolean("CLOSE_MESSAGE", true));

        // A new MainActivity reads the changed value, so back now finishes it without a dialog.
        MainActivity closes = SettingsFlow.main();
        closes.onBackPressed();
        assertTrue(closes.isFinishing());
    }
}

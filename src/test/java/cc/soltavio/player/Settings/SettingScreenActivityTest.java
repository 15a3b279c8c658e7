/*
 * Opens the YouTube screen settings from the general hub and checks that a click on each of four
 * rows flips its boolean in config, then that the cutout switch also writes its value directly.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static org.junit.Assert.assertEquals;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenActivityTest {

    // 행을 누르면 켜고 끄기 : 컷아웃, 미니 모드, 자동 전체 화면, 전체 화면 종료
    @Test
    public void rowsToggleTheirSettings() {
        SettingScreenActivity screen = follow(hub("general"), R.id.layout_youtube_screen);
        String[] keys = {"DISPLAY_CUTOUT", "PLAY_PIP_MINI_MODE", "AUTO_FULLSCREEN_ON", "FULLSCREEN_CLOSE"};
        // The expected defaults, in the same order as keys and rows; e.g. PLAY_PIP_MINI_MODE
        // starts true, so after its row is clicked it must read false.
        boolean[] before = {false, true, false, false};
        int[] rows = {R.id.layout_setting1, R.id.layout_setting2, R.id.layout_setting3, R.id.layout_setting4};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            // The fallback is the old default, so the check fails if the key was never written;
            // the key is the failure message.
            assertEquals(keys[i], !before[i], config().getBoolean(keys[i], before[i]));
        }
        ((Switch) screen.findViewById(R.id.switch_cutout)).setChecked(false);
        assertEquals(false, config().getBoolean("DISPLAY_CUTOUT", true));
    }
}

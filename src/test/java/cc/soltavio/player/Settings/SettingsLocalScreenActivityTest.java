/*
 * Opens the local screen settings and sets each of four switches opposite to its expected default,
 * checking that its config key holds the new value.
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
public class SettingsLocalScreenActivityTest {

    // 스위치마다 로컬 플레이어가 읽는 화면 값
    @Test
    public void switchesWriteTheLocalScreenSettings() {
        SettingsLocalScreenActivity screen = follow(hub("player"), R.id.layout_library_screen);
        int[] switches = {R.id.switch_display_cutout, R.id.switch_auto_rotation, R.id.switch_auto_rotation_close, R.id.switch_auto_play_end_rotation_close};
        String[] keys = {"local_display_cutout", "local_display_auto_rotation", "local_display_auto_rotation_close", "local_display_auto_play_end_rotation_close"};
        // Defaults in the same order as switches and keys; only auto rotation starts true.
        boolean[] before = {false, true, false, false};
        for (int i = 0; i < switches.length; i++) {
            ((Switch) screen.findViewById(switches[i])).setChecked(!before[i]);
            // The key is the failure message, and the fallback is the default, so an unwritten key
            // fails.
            assertEquals(keys[i], !before[i], config().getBoolean(keys[i], before[i]));
        }
    }
}

/*
 * Opens the local player settings and picks options by their visible labels through
 * choose(String). The speed is stored as "1.5" and its label shown, the double tap as "10", and
 * the gesture as int 4, which also lands in DataShare.nGesture; turning the background play switch
 * off writes false.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.choose;
import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.soltavio.player.DataShare;
import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsLocalPlayerActivityTest {

    // 속도, 두 번 누름, 제스처는 로컬 플레이어가 읽는 값으로, 스위치는 config 로
    @Test
    public void speedDoubleTapGestureAndSwitches() {
        SettingsLocalPlayerActivity player = follow(hub("player"), R.id.layout_library_player);

        player.findViewById(R.id.layout_speed).performClick();
        choose(ctx().getString(R.string.app_play_speed_15));
        // The stored value is the numeric string, while the row shows the label.
        assertEquals("1.5", config().getString("local_speed_value", ""));
        assertEquals(ctx().getString(R.string.app_play_speed_15), ((TextView) player.findViewById(R.id.txt_speed_text)).getText().toString());

        player.findViewById(R.id.layout_double_tap).performClick();
        choose(ctx().getString(R.string.app_double_tap_10));
        // Like speed, double tap is stored as a string, not an int.
        assertEquals("10", config().getString("local_double_tap_value", ""));

        player.findViewById(R.id.layout_gesture).performClick();
        choose(ctx().getString(R.string.app_setting_play_gesture_not));
        assertEquals(4, config().getInt("local_gesture_value", 0));
        // The gesture is kept both in config and in the static that the player reads.
        assertEquals(4, DataShare.nGesture);

        ((Switch) player.findViewById(R.id.switch_background_play)).setChecked(false);
        // Fallback true, so only a written false passes.
        assertFalse(config().getBoolean("local_background_play", true));
    }
}

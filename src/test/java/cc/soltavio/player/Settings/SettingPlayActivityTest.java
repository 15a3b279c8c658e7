/*
 * Checks two rows of the play settings screen. Choosing the 8 second double tap saves
 * video_double_tap_value as 8, which Control.onGetLoadStepConfig returns as 8000. The rotation row
 * switches ORIENTATION on.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.choose;
import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.soltavio.player.Control;
import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingPlayActivityTest {

    // 두 번 누름 8초 : video_double_tap_value 가 되감기/빨리감기 간격 (onGetLoadStepConfig) 으로, 화면 회전 : ORIENTATION
    @Test
    public void doubleTapSetsTheSeekStepAndRowsTheirSwitches() {
        SettingPlayActivity play = follow(hub("general"), R.id.layout_youtube_play);

        play.findViewById(R.id.layout_setting12).performClick();
        choose(ctx().getString(R.string.app_double_tap_8));
        assertEquals("8", config().getString("video_double_tap_value", ""));
        // The step is the saved seconds in milliseconds, so 8 gives 8000.
        assertEquals(8000, new Control(ctx()).onGetLoadStepConfig());

        play.findViewById(R.id.layout_setting1).performClick();
        // ORIENTATION reads false before the click, so one click turns it on.
        assertTrue(config().getBoolean("ORIENTATION", false));
    }
}

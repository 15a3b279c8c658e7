/*
 * Exercises the subtitle settings, stored in config_subtitle rather than config. It covers the use
 * switch, the default language chosen by label, the font size from a seek bar dialog, and the font
 * color as "position@color". Reopening the color dialog and pressing done without moving keeps the
 * value. A reset confirmed with yes() restores the defaults.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.choose;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static cc.soltavio.player.Settings.SettingsFlow.prefs;
import static cc.soltavio.player.Settings.SettingsFlow.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.Switch;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsLocalSubtitleActivityTest {

    // 사용, 기본 언어, 글자 크기, 글자 색깔 (위치@색) 은 config_subtitle 로, 초기화는 기본값 (언어 Auto : 플레이어가 자동 선택으로 읽는 값)
    @Test
    public void subtitleOptionsAndReset() {
        // A separate preferences file from config(), so subtitle keys are read here.
        SharedPreferences subtitle = prefs("config_subtitle");
        SettingsLocalSubtitleActivity screen = follow(hub("player"), R.id.layout_library_subtitle);

        ((Switch) screen.findViewById(R.id.switch_use)).setChecked(false);
        assertFalse(subtitle.getBoolean("use", true));

        screen.findViewById(R.id.layout_language).performClick();
        choose(ctx().getString(R.string.app_setting_subtitle_language_ko_kr));
        // The language is stored as its label text itself.
        assertEquals(ctx().getString(R.string.app_setting_subtitle_language_ko_kr), subtitle.getString("default_language", ""));

        screen.findViewById(R.id.layout_font_size).performClick();
        // The size dialog is the latest one right after the row click.
        Dialog size = ShadowDialog.getLatestDialog();
        ((SeekBar) size.findViewById(R.id.seekbar_size)).setProgress(7);
        size.findViewById(R.id.txt_done).performClick();
        // Progress 7 is stored as the string "7".
        assertEquals("7", subtitle.getString("font_size", ""));

        screen.findViewById(R.id.layout_font_color).performClick();
        Dialog color = ShadowDialog.getLatestDialog();
        ((ColorSeekBar) color.findViewById(R.id.seekbar_color)).setProgress(50);
        color.findViewById(R.id.txt_done).performClick();
        // The value joins the bar position and its resulting color int, e.g. "50@" followed by
        // that int.
        assertEquals("50@" + ((ColorSeekBar) color.findViewById(R.id.seekbar_color)).getColor(), subtitle.getString("font_color", ""));
        // Kept so the unchanged reopen can be compared against it.
        String chosen = subtitle.getString("font_color", "");
        screen.findViewById(R.id.layout_font_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_done).performClick(); // 움직이지 않고 완료 : 그대로
        assertEquals(chosen, subtitle.getString("font_color", ""));

        screen.findViewById(R.id.layout_reset).performClick();
        // Confirms the custom message dialog that the reset row opens.
        yes();
        assertEquals("Auto", subtitle.getString("default_language", ""));
        // The default size is the string "3".
        assertEquals("3", subtitle.getString("font_size", ""));
        assertEquals(true, subtitle.getBoolean("use", false));
        // Position 0 with color -1, the int form of opaque white.
        assertEquals("0@-1", subtitle.getString("font_color", ""));
    }
}

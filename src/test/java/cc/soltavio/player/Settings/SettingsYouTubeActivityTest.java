/*
 * For both SettingsYouTubeActivity and SettingsLibraryActivity, opens the contents screen through
 * row layout_setting2, chooses a language by its label and checks LANGUAGE. Pausing and resuming
 * the original screen must then finish it and start the same class again.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.choose;
import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsYouTubeActivityTest {

    // 콘텐츠 화면에서 언어를 바꾸고 돌아오면 YouTube / 라이브러리 설정 화면은 자기 자신을 다시 연다
    @Test
    public void languageChangeInContentsReopensTheSameScreen() {
        Class<?>[] screens = {SettingsYouTubeActivity.class, SettingsLibraryActivity.class};
        // Parallel to screens and names by index; each pass uses a different language, so the
        // second pass also changes the stored value.
        String[] languages = {"ja_JP", "de_DE"};
        int[] names = {R.string.app_setting_contents_language_ja_jp, R.string.app_setting_contents_language_de_de};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity((Class<AppCompatActivity>) screens[i]).setup();
            // follow() needs the built activity, not its controller.
            SettingContentsActivity contents = follow(screen.get(), R.id.layout_setting2);
            contents.findViewById(R.id.layout_setting1).performClick();
            choose(ctx().getString(names[i]));
            assertEquals(languages[i], config().getString("LANGUAGE", ""));

            // Pause then resume stands in for coming back from the contents screen; on resume the
            // screen sees the changed language.
            screen.pause().resume();
            assertTrue(screen.get().isFinishing());
            // The restart Intent names the screen's own class.
            assertEquals(screens[i].getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

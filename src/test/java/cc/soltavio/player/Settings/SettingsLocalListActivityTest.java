/*
 * Checks the library list settings. Two switches write false to last_path and subfolder in config.
 * In the extension screen, turning MKV off and adding TS change what Utils.getVideoFileFilter
 * accepts.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static cc.soltavio.player.Settings.SettingsFlow.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

@RunWith(RobolectricTestRunner.class)
public class SettingsLocalListActivityTest {

    // 목록 스위치 : last_path / subfolder (라이브러리가 읽는 값), 확장자 화면 : 끈 확장자와 더한 확장자가 라이브러리 검색 필터에
    @Test
    public void listSwitchesAndExtensionsFilterTheLibrary() {
        SettingsLocalListActivity list = follow(hub("player"), R.id.layout_library_list);
        ((Switch) list.findViewById(R.id.switch_last_path)).setChecked(false);
        ((Switch) list.findViewById(R.id.switch_subfolder)).setChecked(false);
        // Fallbacks are true, so these pass only if false was actually written.
        assertFalse(config().getBoolean("last_path", true));
        assertFalse(config().getBoolean("subfolder", true));

        SettingsLocalExtensionActivity extension = follow(list, R.id.layout_extension);
        RecyclerView recycler = extension.findViewById(R.id.recyclerView);
        // Idle so the extension rows are bound before their labels are read.
        idle();
        boolean found = false;
        // Rows are matched by their upper-case label among the laid-out children; found guards
        // against no MKV row, where the filter checks below would prove nothing.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((TextView) recycler.getChildAt(i).findViewById(R.id.txt_name)).getText().toString().equals("MKV")) {
                ((Switch) recycler.getChildAt(i).findViewById(R.id.switch_use)).setChecked(false);
                found = true;
            }
        }
        assertTrue(found);
        // The same instance is reused after TS is added, so the filter sees settings changed after
        // it was built.
        Utils utils = new Utils(ctx());
        // The file name is lower case and the label upper case, so the filter's match ignores
        // case.
        assertFalse(utils.getVideoFileFilter("clip.mkv"));
        assertTrue(utils.getVideoFileFilter("clip.mp4"));

        extension.findViewById(R.id.txt_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText)).setText("TS");
        // The typed "TS" is added on the dialog's add button, after which .ts files pass the
        // filter.
        add.findViewById(R.id.txt_add).performClick();
        assertTrue(utils.getVideoFileFilter("clip.ts"));
    }
}

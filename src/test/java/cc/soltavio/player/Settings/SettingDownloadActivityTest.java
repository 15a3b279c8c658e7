/*
 * Checks the download settings screen. Its folder row opens a folder explorer over a temporary
 * external storage root. Opening Download, then Movies, and pressing select saves the path to
 * DOWNLOAD_PATH and DataShare.strSavePath, shows it on the download screen and closes the
 * explorer. The second row turns on Wi-Fi-only downloads.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import cc.soltavio.player.DataShare;
import cc.soltavio.player.ListViewExplorerItem;
import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingDownloadActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clicks the first row whose folder name equals folder. The name must be on the level
     * currently listed; otherwise the test fails with no folder.
     */
    static void open(ListView list, String folder) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((ListViewExplorerItem) list.getItemAtPosition(i)).getFolder().equals(folder)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no folder " + folder);
    }

    // 폴더 탐색기로 고른 다운로드 폴더 : DOWNLOAD_PATH, 다운로드 화면에 표시 / Wi-Fi 전용 : DOWNLOAD_WIFI
    @Test
    public void folderBrowserSetsTheDownloadFolderAndWifiOnly() throws Exception {
        // The storage root is a real directory under the temporary folder, so the explorer lists
        // actual directories that are deleted after the test.
        File root = new File(tmp.getRoot(), "storage/emulated/0");
        File movies = new File(root, "Download/Movies");
        assertTrue(movies.mkdirs());
        // Pointing external storage at this root makes Download appear at the first level the
        // explorer lists.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());

        SettingDownloadActivity download = follow(hub("general"), R.id.layout_youtube_download);
        SettingExplorerActivity explorer = follow(download, R.id.layout_setting1);
        ListView list = explorer.findViewById(R.id.list);
        // Each click moves one level down, so order matters: Movies is listed only after Download
        // is opened.
        open(list, "Download");
        open(list, "Movies");
        explorer.findViewById(R.id.txtSelect).performClick();

        assertEquals(movies.getPath(), config().getString("DOWNLOAD_PATH", ""));
        assertEquals(movies.getPath(), DataShare.strSavePath);
        assertEquals(movies.getPath(), ((TextView) download.findViewById(R.id.txtSavePath2)).getText().toString());
        assertTrue(explorer.isFinishing());

        download.findViewById(R.id.layout_setting2).performClick();
        // DOWNLOAD_WIFI reads false before the click, so one click turns it on.
        assertTrue(config().getBoolean("DOWNLOAD_WIFI", false));
    }
}

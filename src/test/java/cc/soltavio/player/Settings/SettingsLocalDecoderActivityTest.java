/*
 * Opens the decoder settings from the player hub and checks two settings. Choosing software
 * decoding in the type dialog stores "2" under local_decoder and shows S/W. Then a temporary
 * external storage holding codecs/libcodec.so is set up, and the custom codec file browser is
 * walked with tap(). Choosing the file stores its source path and copies its bytes into the app's
 * files directory.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static cc.soltavio.player.Settings.SettingsFlow.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsLocalDecoderActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void tap(RecyclerView list, String name) {
        // Idling first lets the RecyclerView bind and lay out its rows; only attached child views
        // are searched, so a row that was never laid out is not found.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_name)).getText().toString().equals(name)) {
                // The click goes to the row's layout_item view, and idling afterwards lets the
                // list refresh, e.g. after entering a folder.
                row.findViewById(R.id.layout_item).performClick();
                idle();
                return;
            }
        }
        // Fails with the name when no visible row has that label.
        throw new AssertionError("no row " + name);
    }

    // 디코더 종류 : local_decoder (1 H/W, 2 S/W) / 사용자 코덱 : 고른 .so 파일을 앱 폴더로 복사하고 local_custom_codec 에 경로
    @Test
    public void decoderTypeAndCustomCodecFile() throws Exception {
        SettingsLocalDecoderActivity decoder = follow(hub("player"), R.id.layout_library_decoder);

        decoder.findViewById(R.id.layout_decoder_type).performClick();
        Dialog type = ShadowDialog.getLatestDialog();
        ((RadioButton) type.findViewById(R.id.radioSoftware)).setChecked(true);
        // The choice is written only when txt_done is pressed.
        type.findViewById(R.id.txt_done).performClick();
        assertEquals("2", config().getString("local_decoder", ""));
        assertEquals("S/W", ((TextView) decoder.findViewById(R.id.txt_decoder_type_text)).getText().toString());

        File codec = new File(tmp.getRoot(), "codecs/libcodec.so");
        codec.getParentFile().mkdirs();
        Files.write(codec.toPath(), new byte[]{1, 2, 3});
        // External storage and the external dir both point at the temp root, and all-files access
        // is granted, before the browser is opened.
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());
        ShadowEnvironment.addExternalDir(tmp.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        decoder.findViewById(R.id.layout_custom_codec).performClick();
        RecyclerView files = decoder.dialogCustomCodec.findViewById(R.id.recyclerView);
        // The folder row opens its contents, so the file row becomes visible for the second tap.
        tap(files, "codecs");
        tap(files, "libcodec.so");
        // The stored value is the picked source path, not the copy's.
        assertEquals(codec.getPath(), config().getString("local_custom_codec", ""));
        // The copy keeps the source file's name and the same three bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(ctx().getFilesDir(), "libcodec.so").toPath()));
    }
}

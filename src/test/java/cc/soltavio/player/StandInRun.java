package cc.soltavio.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cc.soltavio.player.server.AppServerStandIn;

// For tests: the app's server stand-in on a free loopback port, with cfg SERVER_URL pointing at it, and a device id.
public class StandInRun {
    public final File data;
    public final AppServerStandIn server;

    public StandInRun() throws IOException {
        data = Files.createTempDirectory("server").toFile();
        // Port 0 lets the system pick a free port, read back with getPort; files are served from
        // data.
        server = new AppServerStandIn(0, data);
        new Control(RuntimeEnvironment.getApplication()).onSetSharedPreferencesString("SERVER_URL", "http://localhost:" + server.getPort() + "/");
        // The same device id every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");

        // Last, once the URL and device id are set.
        AppStart.providers();
    }

    // A served file: notice/notice.txt, notice/notification.txt, helped/helped.xml
    public void write(String path, String text) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        // Any earlier file at that path is overwritten.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    // Runs the main looper along with the clock until done (the app's threads answer through it), at most 10 s
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 100 ms and sleeps 100 ms for real, so the app's
        // threads run: 100 rounds make 10 s on the clock and about 20 s of wall time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        fail("not done in 10 s");
    }

    // The latest dialog once it shows the view id (a message box: txtText)
    public static Dialog dialogWith(int id) throws InterruptedException {
        // Must be showing, so a box closed earlier with the same id doesn't match.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    // The latest AlertDialog (the code and e-mail inputs), if it shows
    public static AlertDialog lastAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is some other kind or closed, so await keeps polling.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static String textOf(Dialog dialog, int id) {
        // The id must name a TextView in that dialog, or this throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

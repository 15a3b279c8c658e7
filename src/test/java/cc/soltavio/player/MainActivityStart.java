/*
 * Starts MainActivity under Robolectric while an AppServerStandIn listens on the port taken from
 * the app_server_url string. It then saves a PNG of the window and prints the URL the list WebView
 * last loaded. The server's data folder comes from the server.data system property, or from a new
 * temporary directory when that is unset.
 */
package cc.soltavio.player;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;

import cc.soltavio.player.server.AppServerStandIn;

// The README's start: the app under Robolectric, its own server's stand-in on the port of app_server_url.
// Run: mvn -q test -Dtest=MainActivityStart -Dsurefire.failIfNoSpecifiedTests=false [-Dserver.data=FOLDER]
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStart {

    @Test
    public void start() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.app_server_url);
        String data = System.getProperty("server.data");
        File folder = data != null ? new File(data) : Files.createTempDirectory("server").toFile();
        // Only the port is taken from app_server_url; URI.getPort returns -1 if the URL names
        // none.
        AppServerStandIn server = new AppServerStandIn(URI.create(base).getPort(), folder);
        try {
            AppStart.providers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Thread.sleep(1000); // 공지 목록 요청
            // Idling the main looper after the wait runs the callbacks that the request posted,
            // before the screen is captured.
            shadowOf(Looper.getMainLooper()).idle();

            View decor = activity.getWindow().getDecorView();
            // The bitmap matches the decor view's laid-out size. NATIVE graphics mode is what
            // makes draw produce real pixels for the PNG.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/main-activity.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("MainActivity started; its screen: " + png.getAbsolutePath());
            System.out.println("The list loaded: " + shadowOf(activity.webViewList).getLastLoadedUrl());
        } finally {
            // Stopping in finally frees the port even if the activity fails to start.
            server.stop();
        }
    }
}

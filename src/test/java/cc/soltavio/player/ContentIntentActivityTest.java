/*
 * Checks the activity that notification taps open. The first test starts DownloadService2 for a
 * made-up video, waits for its progress notification, replays the cancel action's saved intent
 * into ContentIntentActivity, and checks the cancel record and the removed notification. The
 * second test maps each DataShare.strPlayMode to the screen that is brought to the front.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentIntentActivityTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets WorkManager and the static players, and empties the static download and cancel
        // lists so entries do not carry over between tests.
        AppStart.providers();
        DataShare.Downloading.clear();
        DataShare.DownloadingCancel.clear();
    }

    @Test
    public void cancelInDownloadNotificationRecordsTheCancelAndRemovesTheNotification() throws Exception {
        DataShare.strYouTubeId = "vid42";
        DataShare.strYouTubeTitle = "clip";
        DataShare.strYouTubeImage = "";
        Intent service = new Intent(app, DownloadService2.class)
                .putExtra("EXTRA_URL", "https://youtube.com/watch?v=vid42").putExtra("EXTRA_IS_MP3", false)
                .putExtra("EXTRA_FORMAT", "96").putExtra("EXTRA_EXT_HINT", "mp4").putExtra("EXTRA_AUDIO_TRANSCODE_AAC", false);
        Robolectric.buildService(DownloadService2.class, service).create().startCommand(0, 1);
        // The notification is posted from background work, so this polls with real sleeps and
        // main-looper idles instead of checking once.
        DownloadLibraryActivityTest.waitFor(() -> DownloadFile2Test.progressNotification(app) != null);
        Notification progress = DownloadFile2Test.progressNotification(app);
        // The text is the title plus the extension hint: "clip" and "mp4" give clip.mp4.
        assertEquals("clip.mp4", progress.extras.getString(Notification.EXTRA_TEXT));

        // actions[1] is the cancel button; the pending intent's saved intent is what a tap would
        // deliver.
        Intent cancel = shadowOf(progress.actions[1].actionIntent).getSavedIntent();
        assertEquals(ContentIntentActivity.class.getName(), cancel.getComponent().getClassName());
        String nid = cancel.getStringExtra("NID");
        Robolectric.buildActivity(ContentIntentActivity.class, cancel).setup();

        // The cancel key is NID, an at sign and the video id, e.g. the notification id followed by
        // @vid42.
        assertTrue(DataShare.DownloadingCancel.contains(nid + "@vid42"));
        assertEquals("96", cancel.getStringExtra("TAG"));
        assertEquals("MUXER", cancel.getStringExtra("TYPE"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // NID parsed as an int is the notification id, so a null lookup means the progress
        // notification was cancelled.
        assertEquals(null, shadowOf(manager).getNotification(Integer.parseInt(nid)));
    }

    // 백그라운드 재생 알림 : 재생 중인 화면으로
    @Test
    public void bareOpenBringsBackThePlayingScreen() {
        String[] modes = {"DOWNLOAD", "VIDEO", "MUSIC", "SHORTS"};
        Class<?>[] screens = {VideoPlayerActivity.class, LocalPlayerLibraryActivity.class, LocalPlayerLibraryActivity.class, MainActivity.class};
        for (int i = 0; i < modes.length; i++) {
            // strPlayMode is static and stays at SHORTS after the loop ends.
            DataShare.strPlayMode = modes[i];
            ContentIntentActivity activity = Robolectric.buildActivity(ContentIntentActivity.class).setup().get();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(modes[i], screens[i].getName(), intent.getComponent().getClassName());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
            assertTrue(activity.isFinishing());
        }
    }
}

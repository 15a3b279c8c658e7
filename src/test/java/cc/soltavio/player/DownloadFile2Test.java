/*
 * Follows a download from the YouTube player's download button to the service. First the
 * Wi-Fi-only setting blocks it with a toast; then come the terms dialog, the format dialog, the
 * service intent and the work the service starts. setUp resets WorkManager and the static download
 * lists, and points DataShare.strPlayImage at a small JPEG in a temp folder so the thumbnail step
 * reads a local file. progressNotification is also used by ContentIntentActivityTest.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DownloadFile2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppStart.providers();
        DataShare.Downloading.clear();
        DataShare.DownloadingCancel.clear();
        // 유튜브 썸네일 대신 테스트가 만든 그림
        File jpg = tmp.newFile("mqdefault.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DataShare.strPlayImage = jpg.toURI().toString();
    }

    /**
     * Returns the first posted notification whose title is the app_download_progress string, or
     * null if none is posted yet, so callers can poll with it.
     */
    static Notification progressNotification(Application app) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (app.getString(R.string.app_download_progress).equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    @Test
    public void playerDownloadButtonChoosesMp3InFormatDialogAndServiceRunsTheWork() throws Exception {
        app.getSharedPreferences("config", 0).edit().putBoolean("DOWNLOAD_WIFI", true).commit();
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class,
                new Intent(app, YouTubePlayerActivity.class).putExtra("url", "https://m.youtube.com/watch?v=abc123")).setup().get();
        View button = player.findViewById(R.id.floatingDownloadButton);

        // 와이파이 전용 다운로드 : 와이파이가 아니면 안내만
        button.performClick();
        // The blocked click shows only the guide toast and opens no dialog.
        assertEquals(app.getString(R.string.app_download_wifi_guide), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // 약관 동의 후 포맷 선택 (yt-dlp 가 없으므로 포맷 목록은 MP3 변환 3개만)
        app.getSharedPreferences("config", 0).edit().putBoolean("DOWNLOAD_WIFI", false).commit();
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtAgree).performClick();
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("DOWNLOAD_AGREE", false));
        // The format list fills in the background, so this waits until the dialog exists and its
        // adapter holds the three MP3 rows.
        DownloadLibraryActivityTest.waitFor(() -> DataShare.dialogDownloadList != null
                && ((RecyclerView) DataShare.dialogDownloadList.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        Dialog formats = DataShare.dialogDownloadList;
        RecyclerView list = formats.findViewById(R.id.recyclerView);
        // RecyclerView makes row views only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the first MP3 choice, which the service intent carries as quality 320K.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDownload).performClick();
        assertFalse(formats.isShowing());

        Intent service = shadowOf(app).getAllStartedServices().stream() // 분석 라이브러리의 서비스 요청은 제외
                .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(DownloadService2.class.getName()))
                .findFirst().orElseThrow();
        // The service receives the address rewritten from m.youtube.com to youtube.com, with the
        // same v parameter.
        assertEquals("https://youtube.com/watch?v=abc123", service.getStringExtra("EXTRA_URL"));
        assertTrue(service.getBooleanExtra("EXTRA_IS_MP3", false));
        assertEquals("320K", service.getStringExtra("EXTRA_MP3_QUALITY"));

        // 서비스 → DownloadWorker : 진행 알림 (취소 버튼), 썸네일 저장, yt-dlp 실행 실패 처리
        Robolectric.buildService(DownloadService2.class, service).create().startCommand(0, 1);
        // The expected name is the title DataShare holds when the service starts, plus .mp3.
        String file = DataShare.strYouTubeTitle + ".mp3";
        // Also waits for DataShare.Downloading to be empty, so the checks run after the work is
        // done with that list.
        DownloadLibraryActivityTest.waitFor(() -> progressNotification(app) != null && DataShare.Downloading.isEmpty());
        Notification progress = progressNotification(app);
        assertEquals(file, progress.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_cancel), progress.actions[1].title.toString());
        // The saved thumbnail is named after the media file with .jpg appended, e.g.
        // <title>.mp3.jpg under cache/thumbnail/music.
        DownloadLibraryActivityTest.waitFor(() -> new File(app.getCacheDir(), "thumbnail/music/" + file + ".jpg").length() > 0);
    }
}

/*
 * Tests the download library screen against real files in a temp download folder. It covers
 * listing with thumbnails, durations and sizes, the missing-folder notice, playback with next and
 * previous in VideoPlayerActivity, and the row menu's share and delete. setUp grants media read
 * permissions, creates the folder and stores it as DOWNLOAD_PATH before any screen reads it.
 * openLibrary reaches the screen through MainActivity's download button and waits for its
 * background threads. makeMp3 and waitFor are static and also used by other tests.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadLibraryActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;
    File dir;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        // The folder lives in a JUnit TemporaryFolder, so each test starts with it empty.
        dir = tmp.newFolder("ASTRON");
        app.getSharedPreferences("config", 0).edit().putString("DOWNLOAD_PATH", dir.getPath()).commit();
        AppStart.providers();
    }

    // 128kbps 44.1kHz 모노 MP3 프레임 (417 바이트) n 개
    static File makeMp3(File file, int frames, long modified) throws IOException {
        // Only the first four bytes of each 417-byte frame, the header, are set; the rest stays
        // zero. n frames make n × 417 bytes, e.g. 1000 frames make 417,000.
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0xC4;
            for (int i = 0; i < frames; i++) out.write(frame);
        }
        // Row order is checked against modification times, so a failed timestamp fails the test
        // here instead of making the order checks meaningless.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /**
     * Polls a condition up to 200 times; each round sleeps 20 ms of real time and then runs the
     * main-looper tasks that are due. That gives background threads about four seconds, and the
     * final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // MainActivity 의 다운로드 버튼으로 연 보관함
    DownloadLibraryActivity openLibrary() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgDownload).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        DownloadLibraryActivity activity = Robolectric.buildActivity(DownloadLibraryActivity.class, intent).setup().get();
        // Waits until the activity's thumbnail, duration and size flags are all false, so the rows
        // hold their final values.
        waitFor(() -> !activity.bThumbnailThread && !activity.bDurationThread && !activity.bSizeThread);
        // One more second of looper clock runs anything those threads posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Lays the list out at 1080x1920 so view holders exist, then returns the row view at an
     * adapter position; a row outside that area has no holder, and reading itemView then throws.
     */
    View row(DownloadLibraryActivity activity, int position) {
        RecyclerView list = activity.recyclerViewDownloadList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The drawable's intrinsic width tells a loaded thumbnail (320) from the small placeholder.
     */
    int thumbnailWidth(DownloadLibraryActivity activity, int position) {
        return ((ImageView) row(activity, position).findViewById(R.id.imgTitle)).getDrawable().getIntrinsicWidth();
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsDownloadedMediaNewestFirstWithThumbnailDurationAndSize() throws Exception {
        File old = makeMp3(new File(dir, "old song.mp3"), 2515, 1_000_000_000L);     // 1,048,755 바이트
        File clip = new File(dir, "new clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        assertTrue(clip.setLastModified(2_000_000_000L));
        // A non-media file in the same folder, which must stay out of the list.
        new File(dir, "notes.txt").createNewFile();
        // Robolectric's retriever returns this duration for the clip's path; 83,000 ms is shown as
        // 01:23.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "83000");
        // 영상 썸네일 캐시 (thumbnail/download/<제목>.jpg)
        File thumbs = new File(app.getCacheDir(), "thumbnail/download");
        thumbs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(thumbs, "new clip.jpg"))) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        DownloadLibraryActivity activity = openLibrary();

        // Two rows, not three, because notes.txt is left out; the clip, modified at 2,000,000,000
        // ms against 1,000,000,000, comes first.
        assertEquals(2, activity.adapterDownloadList.getItemCount());
        assertEquals(clip.getPath(), activity.adapterDownloadList.getPath(0));
        assertEquals(old.getPath(), activity.adapterDownloadList.getPath(1));
        View first = row(activity, 0);
        assertEquals("new clip.mp4", text(first, R.id.txtTitle));
        assertEquals("01:23", text(first, R.id.txtDuration));
        // Sizes are bytes divided by 1,048,576 with two decimals: 3,145,728 gives 3.00MB and
        // 1,048,755 gives about 1.0002, shown as 1.00MB.
        assertEquals("3.00MB", text(first, R.id.txtChannel));
        assertEquals("1.00MB", text(row(activity, 1), R.id.txtChannel));
        // 썸네일 : 320x208 로 맞춘 그림 (16px 자리표시 그림이 아님)
        waitFor(() -> thumbnailWidth(activity, 0) == 320 && thumbnailWidth(activity, 1) == 320);
        assertEquals(View.GONE, activity.layout_info.getVisibility());
    }

    // 다운로드 폴더가 없으면 목록 대신 안내
    @Test
    public void missingFolderShowsTheInfoInsteadOfTheList() throws Exception {
        app.getSharedPreferences("config", 0).edit().putString("DOWNLOAD_PATH", new File(dir, "gone").getPath()).commit();
        DownloadLibraryActivity activity = openLibrary();
        assertEquals(0, activity.adapterDownloadList.getItemCount());
        assertEquals(View.VISIBLE, activity.layout_info.getVisibility());
        assertEquals(View.GONE, activity.swipe_layout.getVisibility());
    }

    @Test
    public void rowPlaysInVideoPlayerWithNextAndPrevious() throws Exception {
        // a is newer, so it is row 0 and b is row 1; 1000 and 2000 frames give them different
        // durations.
        File a = makeMp3(new File(dir, "a.mp3"), 1000, 3_000_000_000L);
        File b = makeMp3(new File(dir, "b.mp3"), 2000, 2_000_000_000L);
        DownloadLibraryActivity library = openLibrary();

        // 로컬 플레이어 설정 (재생 시작 때의 자동 회전은 끈다 : 세로로 시작)
        app.getSharedPreferences("config", 0).edit().putBoolean("local_display_cutout", true).putBoolean("local_display_auto_rotation", false)
                .putBoolean("local_video_rotation_detection", true).putBoolean("local_display_auto_rotation_close", true).commit();
        row(library, 0).performClick();
        Intent intent = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The local_display_cutout setting shows up as the short-edges cutout mode on the player
        // window.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, player.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(a.getPath(), VideoPlayerActivity.strLoadPath);
        assertEquals("a.mp3", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("26062", VideoPlayerActivity.strLoadDuration); // 417,000 바이트 / 128kbps

        // Next moves to the following library row and updates both the static load path and
        // DataShare's title.
        player.findViewById(R.id.img_next).performClick();
        assertEquals(b.getPath(), VideoPlayerActivity.strLoadPath);
        assertEquals("b.mp3", DataShare.strPlayTitle);
        // 2000 frames are 834,000 bytes; 834,000 × 8 / 128,000 = 52.125 s, so 52125 ms.
        assertEquals("52125", VideoPlayerActivity.strLoadDuration);

        player.findViewById(R.id.img_previous).performClick();
        assertEquals(a.getPath(), VideoPlayerActivity.strLoadPath);

        // 로컬 플레이어의 화면 설정 : 기기를 눕히면 전체 화면, 세우면 닫힌다
        player.orientEventListener.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // Upright again with local_display_auto_rotation_close on; the second of looper time lets
        // a delayed close run before the check.
        player.orientEventListener.onOrientationChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isFinishing());
    }

    // MediaStore : 공유할 파일의 영상 아이디
    public static class Media extends ContentProvider {
        /**
         * Static so a test can choose the one path the provider answers for; only a query whose
         * first argument equals it gets a row.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Returns the requested columns, plus one row whose single value is 7 when the path
         * matches; the shared URI therefore ends in /7.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (args[0].equals(path)) cursor.addRow(new Object[]{7L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Opens a row's more menu and calls its item listener directly for the given item, as a tap on
     * that item would.
     */
    void menu(View row, int item) {
        row.findViewById(R.id.imgMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void rowMenuSharesTheFileAndDeletesIt() throws Exception {
        File a = makeMp3(new File(dir, "a.mp3"), 10, 3_000_000_000L);
        File b = makeMp3(new File(dir, "b.mp3"), 10, 2_000_000_000L);
        // Registers the stub under the MediaStore authority so the screen's media queries reach
        // it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        DownloadLibraryActivity library = openLibrary();

        // a.mp3 is the only path the provider knows, so sharing a finds id 7 and sharing b finds
        // nothing.
        Media.path = a.getPath();
        menu(row(library, 0), R.id.menu2);
        // The started activity is a chooser; the real send intent is its EXTRA_INTENT.
        Intent send = shadowOf(library).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("a.mp3", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.parse("content://media/external/video/media/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // MediaStore 에 없는 파일
        menu(row(library, 1), R.id.menu2);
        assertEquals(app.getString(R.string.app_download_no_find), ShadowToast.getTextOfLatestToast());

        menu(row(library, 0), R.id.menu1);
        // menu1 deletes after a confirm dialog, and tapping OK removes only that row's file.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertFalse(a.exists());
        assertTrue(b.exists());
        // The list drops the deleted row at once, leaving b at position 0.
        assertEquals(1, library.adapterDownloadList.getItemCount());
        assertEquals(b.getPath(), library.adapterDownloadList.getPath(0));
        assertEquals(app.getString(R.string.app_download_delete_complete), ShadowToast.getTextOfLatestToast());
    }
}

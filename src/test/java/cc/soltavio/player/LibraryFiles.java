/*
 * Fixtures for the local library tests. setUp grants storage access, resets the screens' static
 * state and WorkManager, installs the in-process MediaStore provider and creates the default
 * download folder. The file makers wav, mp3, webm and video all go through write, which records
 * each path and duration in the static rows list that Media.query answers from. rows is cleared
 * only in setUp, so setUp has to run before any file is made.
 */
package cc.soltavio.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

// 라이브러리 테스트 준비 : 외부 저장소의 실제 파일(WAV, MP3), 그 파일들을 보여 주는 MediaStore, 권한
class LibraryFiles {

    /**
     * The _ID of each entry is its index plus one, so ids follow the order in which the files were
     * written.
     */
    static final List<String[]> rows = new ArrayList<>(); // 경로, 길이(ms)

    // MediaStore : 등록된 파일 중 남아 있는 파일, 음악 제목은 파일의 태그 (스캐너처럼)
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean video = uri.getPath().contains("/video/");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                File file = new File(rows.get(i)[0]);
                // Only the first selection argument is used. A trailing % asks for a path prefix,
                // as in SQL LIKE, so a folder path followed by % matches every file under it;
                // otherwise the path must match exactly.
                String arg = args == null ? "" : args[0];
                boolean match = arg.endsWith("%") ? file.getPath().startsWith(arg.substring(0, arg.length() - 1)) : file.getPath().equals(arg);
                // The MIME type follows the extension; any name not ending in .mp4, .webm or .wav
                // is reported as MP3.
                String mime = file.getName().endsWith(".mp4") ? "video/mp4" : file.getName().endsWith(".webm") ? "video/webm" : file.getName().endsWith(".wav") ? "audio/x-wav" : "audio/mpeg";
                // Files deleted since they were written drop out of results, and audio never
                // appears in a video query or the reverse.
                if (!file.exists() || !match || video != mime.startsWith("video")) continue;
                String title = file.getName(), album = "<unknown>", artist = "<unknown>";
                if (!video) {
                    // The title starts as the name without its extension and is replaced by the
                    // tag's title if that is set. Album and artist keep <unknown> when the tag has
                    // no value or cannot be read.
                    title = title.substring(0, title.lastIndexOf('.'));
                    try {
                        Tag tag = AudioFileIO.read(file).getTag();
                        if (tag != null && !tag.getFirst(FieldKey.TITLE).isEmpty()) title = tag.getFirst(FieldKey.TITLE);
                        if (tag != null && !tag.getFirst(FieldKey.ALBUM).isEmpty()) album = tag.getFirst(FieldKey.ALBUM);
                        if (tag != null && !tag.getFirst(FieldKey.ARTIST).isEmpty()) artist = tag.getFirst(FieldKey.ARTIST);
                    } catch (Exception ignored) { }
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Columns not covered by this switch stay null in the row.
                    switch (projection[c]) {
                        case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                        case MediaStore.MediaColumns.DATA: row[c] = file.getPath(); break;
                        case MediaStore.MediaColumns.SIZE: row[c] = file.length(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                        case MediaStore.MediaColumns.TITLE: row[c] = title; break;
                        // The duration is the string given to write, not measured from the file.
                        case MediaStore.MediaColumns.DURATION: row[c] = rows.get(i)[1]; break;
                        // MediaStore keeps modification time in seconds, hence the division of the
                        // file's milliseconds.
                        case MediaStore.MediaColumns.DATE_MODIFIED: row[c] = file.lastModified() / 1000; break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[c] = mime; break;
                        case MediaStore.Audio.AudioColumns.ALBUM: row[c] = album; break;
                        case MediaStore.Audio.AudioColumns.ARTIST: row[c] = artist; break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    // 권한 (미디어 읽기, 모든 파일 관리), MediaStore 등록, 기본 다운로드 폴더 설정
    static File setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Empties the registry so Media lists only files made in this test.
        rows.clear();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external"); // Environment.isExternalStorageManager()
        // 프로세스가 새로 시작된 것처럼 화면의 정적 상태를 처음 값으로
        Utils.nMenu = 0;
        Utils.arrayListSelected.clear();
        Utils.bListSelectedAllOff = false;
        Utils.strFavoritesTab = "video";
        Utils.strHistoryTab = "video";
        LocalPlayerLibraryActivity.bGroupListVideo = LocalPlayerLibraryActivity.bGroupListMusic = false;
        LocalPlayerLibraryActivity.bSearchListVideo = LocalPlayerLibraryActivity.bSearchListMusic = false;
        AppStart.providers();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File root = Environment.getExternalStorageDirectory();
        File download = new File(root, "Download/ASTRON");
        download.mkdirs();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("DOWNLOAD_PATH", download.getPath()).putString("target_list_add", "1").commit();
        return root;
    }

    // 1초 길이의 16비트 모노 WAV
    static File wav(File dir, String name) throws IOException {
        // 8000 samples at 8000 Hz make one second; at two bytes per sample the data is 16,000
        // bytes and the file 16,044.
        int rate = 8000, n = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Standard 44-byte WAV header in little-endian order: RIFF size 36 + 16,000 = 16,036, a
        // 16-byte fmt chunk with PCM format 1, one channel, 8000 Hz, byte rate 16,000, block align
        // 2 and 16 bits, then the data length.
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(i / 8.0) * 8000));
        return write(dir, name, b.array(), "1000");
    }

    // MPEG-1 Layer III 128kbps 44.1kHz 모노 프레임 40개 (약 1초) + jaudiotagger 로 쓴 ID3 태그
    static File mp3(File dir, String name, String title, String artist, String album) throws Exception {
        // 40 frames of 417 bytes, 16,680 bytes in all, each with the same four header bytes.
        byte[] data = new byte[417 * 40];
        for (int f = 0; f < 40; f++) {
            data[f * 417] = (byte) 0xFF; data[f * 417 + 1] = (byte) 0xFB; data[f * 417 + 2] = (byte) 0x90; data[f * 417 + 3] = (byte) 0xC4;
        }
        // Registered as 1045 ms: 40 frames × 1152 samples / 44,100 Hz ≈ 1044.9 ms.
        File file = write(dir, name, data, "1045");
        // jaudiotagger reopens the written file and commit adds the tag, so the file grows past
        // 16,680 bytes; Media reads SIZE at query time and reports the tagged size.
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        tag.setField(FieldKey.ARTIST, artist);
        tag.setField(FieldKey.ALBUM, album);
        audio.commit();
        return file;
    }

    // 2초 길이의 WebM : VP8 영상 트랙(320x240)과 PCM 음성 트랙(8kHz 모노), 블록 하나
    static File webm(File dir, String name) throws IOException {
        byte[] video = el(0xAE, el(0xD7, 1), el(0x73C5, 1), el(0x83, 1), el(0x86, "V_VP8".getBytes()), el(0xE0, el(0xB0, 320), el(0xBA, 240)));
        byte[] audio = el(0xAE, el(0xD7, 2), el(0x73C5, 2), el(0x83, 2), el(0x86, "A_PCM/INT/LIT".getBytes()),
                el(0xE1, el(0xB5, ByteBuffer.allocate(8).putDouble(8000).array()), el(0x9F, 1), el(0x6264, 16)));
        byte[] segment = el(0x18538067,
                el(0x1549A966, el(0x2AD7B1, 1_000_000), el(0x4489, ByteBuffer.allocate(8).putDouble(2000).array())),
                el(0x1654AE6B, video, audio),
                el(0x1F43B675, el(0xE7, 0), el(0xA3, new byte[]{(byte) 0x82, 0, 0, (byte) 0x80, 0, 0})));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(el(0x1A45DFA3, el(0x4282, "webm".getBytes())));
        out.write(segment);
        return write(dir, name, out.toByteArray(), "2000");
    }

    // EBML 요소 : 아이디, 8바이트 크기, 내용 (정수 또는 바이트)
    static byte[] el(int id, Object... children) {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        for (Object child : children) {
            byte[] b = child instanceof byte[] ? (byte[]) child : ByteBuffer.allocate(4).putInt((Integer) child).array();
            body.write(b, 0, b.length);
        }
        ByteBuffer b = ByteBuffer.allocate(4 + 8 + body.size());
        // Writes only the id's significant bytes and drops leading zero bytes: 0xAE gives one
        // byte, 0x73C5 two and 0x1A45DFA3 four.
        for (int shift = 24; shift >= 0; shift -= 8) if ((id >>> shift) != 0) b.put((byte) (id >>> shift));
        // The size always takes eight bytes, a 0x01 marker, three zeros and the four-byte body
        // length; e.g. id 0xD7 with the integer 1 makes 1 + 8 + 4 = 13 bytes.
        b.put((byte) 0x01).put((byte) 0).put((byte) 0).put((byte) 0).putInt(body.size()).put(body.toByteArray());
        // The buffer is sized for a four-byte id, so copying up to the position drops the unused
        // tail.
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    // 영상 목록용 파일 (내용은 목록에 쓰이지 않는다 : 길이는 MediaStore 값)
    static File video(File dir, String name, long durationMs, int size) throws IOException {
        return write(dir, name, new byte[size], String.valueOf(durationMs));
    }

    /**
     * Creates the folder if needed, writes the bytes and registers the path with its duration.
     * Writing the same name twice overwrites the file but adds a second rows entry, so Media then
     * returns it twice.
     */
    static File write(File dir, String name, byte[] data, String durationMs) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        rows.add(new String[]{file.getPath(), durationMs});
        return file;
    }

    // MainActivity 의 라이브러리 버튼으로 연 화면
    static LocalPlayerLibraryActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgLibrary).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LocalPlayerLibraryActivity activity = Robolectric.buildActivity(LocalPlayerLibraryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    // 목록의 행 (글자로 찾기) : 목록 전체가 보이도록 배치한 뒤
    static View row(RecyclerView list, int textId, String text) {
        // A layout 20,000 pixels tall makes the RecyclerView bind a child for each row that fits,
        // so rows far down the list can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // Only shown views count and the text must match exactly; the first match wins, and no
            // match throws an AssertionError naming the text.
            if (view != null && view.isShown() && text.contentEquals(view.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    // 목록 설정 파일 : 키 1, 2, ... 순서의 값 ("file@경로", "folder@경로@하위폴더")
    static void list(String name, String... values) {
        // clear drops old keys first, so the file then holds exactly these values under keys "1",
        // "2" and so on.
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear();
        for (int i = 0; i < values.length; i++) editor.putString(String.valueOf(i + 1), values[i]);
        editor.commit();
    }

    // 키 순서대로 읽은 목록 설정 파일
    static List<String> ordered(String name) {
        java.util.Map<String, ?> map = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        List<String> list = new ArrayList<>();
        // Reads keys 1, 2 and onward until the first missing one, so entries after a gap are not
        // returned.
        for (int i = 1; map.containsKey(String.valueOf(i)); i++) list.add(String.valueOf(map.get(String.valueOf(i))));
        return list;
    }

    // 화면에 보이는 목록의 이름들 (첫 행은 다운로드 폴더)
    static List<String> names(cc.soltavio.player.ListAdapter.ListAdapterListVideo adapter) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) list.add(adapter.getName(i));
        return list;
    }

    // 삭제 확인 버튼은 10초 뒤에 눌린다
    static void waitDeleteTimer(LocalPlayerLibraryActivity activity) {
        // Each idle() call advances the clock two seconds, so 150 rounds allow up to 300 s; the
        // loop stops once bTimerDelete is true and does not assert it.
        for (int i = 0; i < 150 && !activity.bTimerDelete; i++) idle();
    }

    // 설정 파일의 값들
    static java.util.Collection<?> values(String name) {
        // A map's values come in no guaranteed order, so this suits only checks that ignore order.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll().values();
    }

    // 백그라운드 스레드(목록, 썸네일)가 UI 스레드에 넘긴 일까지 처리
    static void idle() {
        // Twenty rounds of a 50 ms real sleep for background threads, then 100 ms of looper clock:
        // about one second of real time and two seconds of clock per call.
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}

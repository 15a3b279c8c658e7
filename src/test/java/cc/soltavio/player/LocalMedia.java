package cc.soltavio.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

// 테스트 : 기기 저장소의 미디어 파일과 그 MediaStore 항목
public class LocalMedia {

    // MediaStore : 코드가 묻는 열 (DATA LIKE '경로%')
    public static class Store extends ContentProvider {
        static final List<Object[]> video = new ArrayList<>();
        static final List<Object[]> audio = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            boolean bVideo = uri.getPath().contains("/video/");
            String[] columns = bVideo
                    ? new String[]{"_id", "_data", "_size", "_display_name", "duration", "date_modified", "mime_type"}
                    : new String[]{"_id", "_data", "_size", "title", "duration", "date_modified", "mime_type", "album", "artist"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : bVideo ? video : audio) {
                if (args == null || ((String) row[1]).startsWith(args[0].replace("%", ""))) cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // H.264 / AAC 디코더 : 받은 데이터를 그대로 내보낸다
    public static void codecs() {
        for (String mime : new String[]{"video/avc", "audio/mp4a-latm"}) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.decoder." + mime)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                            .setColorFormats(mime.startsWith("video") ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible} : new int[0]).build()).build());
            ShadowMediaCodec.addDecoder(mime, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
        }
    }

    // 4초 동영상 (32x32 H.264, AAC)
    public static File mp4(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (InputStream in = LocalMedia.class.getResourceAsStream("/media/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Store.video.add(new Object[]{Store.video.size() + 1, file.getAbsolutePath(), file.length(), name, 4000, 1700000000L, "video/mp4"});
        return file;
    }

    public static File folder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        Store.video.clear();
        Store.audio.clear();
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        codecs();
        return dir;
    }

    // WAV (16 bit mono PCM, 8 kHz) 을 쓰고 MediaStore 에 넣는다
    public static File wav(File dir, String name, int seconds, boolean bVideo) throws IOException {
        int rate = 8000, bytes = rate * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(bytes);
        for (int i = 0; i < bytes / 2; i++) b.putShort((short) (Math.sin(i / 10.0) * 8000));
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(b.array()); }
        String path = file.getAbsolutePath();
        if (bVideo) Store.video.add(new Object[]{Store.video.size() + 1, path, file.length(), name, seconds * 1000, 1700000000L, "video/mp4"});
        else Store.audio.add(new Object[]{Store.audio.size() + 1, path, file.length(), name, seconds * 1000, 1700000000L, "audio/wav", "Album", "Artist"});
        return file;
    }
}

/*
 * Prepares playback test media under Robolectric. It registers a pass-through H.264 decoder with
 * the shadow codec list, and it writes media files into a folder through LibraryFiles.write.
 * codecs must run before a player is built, so that the clip's video track finds a decoder. wav10
 * builds a silent 10 s WAV in memory, and clip copies the bundled 30 s MP4 from the test
 * resources.
 */
package cc.soltavio.player;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// 재생 테스트 준비 : 30초 동영상 (32x32 H.264, 2 fps, 소리 없음 : 재생 시계가 테스트의 시계를 따른다, src/test/resources/media/clip.mp4) 과 그 디코더
class LocalMedia {

    // H.264 디코더 : 받은 데이터를 그대로 내보낸다
    static void codecs() {
        // Only video/avc is registered. The codec info and the decoder must share the MIME, so
        // that codec selection finds the one and MediaCodec creation finds the other.
        for (String mime : new String[]{"video/avc"}) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.decoder." + mime)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                            .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
            // Input and output buffers are 64 KiB each, and the lambda copies each input buffer
            // into the output unchanged.
            ShadowMediaCodec.addDecoder(mime, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
        }
    }

    // 10초 WAV (16 bit 모노 8 kHz)
    static File wav10(File dir, String name) throws IOException {
        // 8000 samples per second for 10 s gives 80000 samples, which is 160000 bytes at 2 bytes
        // each, plus a 44-byte header.
        int n = 8000 * 10;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Standard PCM header: RIFF size of 36 plus the data bytes, a 16-byte fmt chunk, format 1,
        // one channel, 8000 Hz, byte rate 16000, block align 2 and 16 bits; the data bytes stay
        // zero.
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        return LibraryFiles.write(dir, name, b.array(), "10000");
    }

    // 저장소의 동영상 파일 (MediaStore 에도 보인다)
    static File clip(File dir, String name) throws IOException {
        // The resource is read from the classpath root, and try-with-resources closes it once its
        // bytes are copied.
        try (InputStream in = LocalMedia.class.getResourceAsStream("/media/clip.mp4")) {
            return LibraryFiles.write(dir, name, in.readAllBytes(), "30000");
        }
    }
}

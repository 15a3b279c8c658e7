/*
 * Builds ExoPlayer instances whose renderer list carries two sync hooks: an audio renderer with an
 * adjustable clock offset, and a wrapper that shifts the position handed to the text renderer.
 * Static helpers find those renderers in a built player by class through getRenderer, then read or
 * change their offsets. The helpers therefore depend on a player that came from newPlayer. The
 * decoder choice changes only the extension mode and codec filter given to the same factory.
 */
package cc.soltavio.player.customexoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cc.soltavio.player.activity.player.Subtitle;
import cc.soltavio.player.customexoplayer.audio.CustomMediaCodecAudioRenderer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.util.MediaClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServExoPlayer {

    /**
     * These are the values newPlayer's decoder argument checks for, and anything other than
     * DECODER_SW takes the hardware branch.
     */
    public static final int DECODER_HW = 1;
    public static final int DECODER_SW = 2;

    // 플레이어 생성 (decoder → 1 : H/W, 2 : S/W)
    public static ExoPlayer newPlayer(Activity activity, int decoder) {
        Log.d("로그", "newPlayer(decoder) : " + decoder);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity) {
            @Override
            protected void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback,
                                               AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
                // The list size is recorded before the superclass appends, so only renderers added
                // by this call are considered for replacement.
                int start = out.size();
                super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
                // 기본 오디오 렌더러를 싱크 조절이 되는 렌더러로 바꾼다
                for (int i = start; i < out.size(); i++) {
                    // Exact class comparison, rather than instanceof, leaves subclasses and
                    // extension renderers alone. Each plain platform audio renderer is swapped at
                    // the same index, keeping renderer order, and gets the factory's own codec
                    // adapter factory, sink and listener.
                    if (out.get(i).getClass() == MediaCodecAudioRenderer.class) {
                        out.set(i, new CustomMediaCodecAudioRenderer(context, getCodecAdapterFactory(), mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, audioSink));
                    }
                }
            }

            @Override
            protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper, int extensionRendererMode, ArrayList<Renderer> out) {
                // There is no super call, so this wrapped TextRenderer is the only text renderer
                // the factory builds, and that is what lets the subtitle helpers find it by class.
                out.add(new SubtitleOffsetRenderer(new TextRenderer(output, outputLooper)));
            }
        };

        if (decoder == DECODER_SW) {
            // S/W 디코더 : 확장 디코더 우선, 소프트웨어 코덱만 사용
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            // PREFER places extension renderers ahead of platform ones. The selector keeps only
            // codecs flagged softwareOnly from the default list, so a format with no software
            // codec gets an empty list. The same selector reaches buildAudioRenderers, so the
            // custom audio renderer is filtered too.
            renderersFactory.setMediaCodecSelector((mimeType, requiresSecureDecoder, requiresTunnelingDecoder) -> {
                List<MediaCodecInfo> infos = new ArrayList<>();
                for (MediaCodecInfo info : MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)) {
                    if (info.softwareOnly) {
                        infos.add(info);
                    }
                }
                return infos;
            });
        } else {
            // ON keeps extension renderers available but after the platform ones, with the default
            // codec selector.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        }

        // The built player is handed to CustomExoPlayer, and that object is what callers receive.
        return new CustomExoPlayer(new ExoPlayer.Builder(activity, renderersFactory).build());
    }

    /**
     * Renderers are scanned in index order and the first instance of cls is returned, or null when
     * none matches. The subtitle wrapper implements Renderer directly, so asking for
     * TextRenderer.class would not find it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getRenderer(ExoPlayer player, Class<T> cls) {
        for (int i = 0; i < player.getRendererCount(); i++) {
            Renderer renderer = player.getRenderer(i);
            if (cls.isInstance(renderer)) {
                return (T) renderer;
            }
        }
        return null;
    }

    // 자막 선택
    public static void selectSubtitle(ExoPlayer player, Subtitle subtitle) {
        // This clears any disabled flag on text tracks so the override can apply.
        // setOverrideForType replaces an existing override of the same track type, so only the
        // latest subtitle choice is kept.
        player.setTrackSelectionParameters(player.getTrackSelectionParameters()
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setOverrideForType(subtitle.trackSelectionOverride())
                .build());
    }

    // 자막 싱크 (+ 면 자막이 늦게 나온다)
    public static void subtitlePlusOffsetMills(ExoPlayer player, long mills) {
        // Offsets accumulate: two calls with 500 leave offsetMills at 1000, which render turns
        // into a 1,000,000 µs shift.
        SubtitleOffsetRenderer renderer = getRenderer(player, SubtitleOffsetRenderer.class);
        renderer.offsetMills += mills;
    }

    public static void subtitleMinusOffsetMills(ExoPlayer player, long mills) {
        // Negating lets one adder handle both directions, so passing 300 here subtracts 300 ms.
        subtitlePlusOffsetMills(player, -mills);
    }

    public static void subtitleResetOffsetMills(ExoPlayer player) {
        // Zero makes render pass the player position through unchanged.
        getRenderer(player, SubtitleOffsetRenderer.class).offsetMills = 0;
    }

    public static String subtitleOffsetMillsToStr(ExoPlayer player) {
        return offsetMillsToStr(getRenderer(player, SubtitleOffsetRenderer.class).offsetMills);
    }

    // 오디오 싱크
    public static long audioOffsetMills(ExoPlayer player) {
        return getRenderer(player, CustomMediaCodecAudioRenderer.class).offsetMills();
    }

    /**
     * Unlike the subtitle offset, the audio offset is replaced rather than added to.
     */
    public static void audioSetOffsetMills(ExoPlayer player, long mills) {
        getRenderer(player, CustomMediaCodecAudioRenderer.class).setOffsetMills(mills);
    }

    public static String offsetMillsToStr(long mills) {
        // Locale.US fixes the decimal separator to a dot. For example, 1500 ms becomes 1.5f and
        // formats as "1.5", and 2000 formats as "2.0".
        return String.format(Locale.US, "%.1f", mills / 1000f);
    }

    // 자막 렌더러에 오프셋만큼 옮긴 재생 위치를 넘긴다
    public static class SubtitleOffsetRenderer implements Renderer {
        private final Renderer renderer;
        /**
         * The field is volatile because the helpers write it from the calling thread while render
         * reads it on the playback thread.
         */
        private volatile long offsetMills;

        public SubtitleOffsetRenderer(Renderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
            // Milliseconds are scaled to microseconds before subtracting. With an offset of 1500
            // at position 10,000,000 µs, the text renderer receives 8,500,000, so a cue timed at
            // 10 s appears when the player reaches 11.5 s.
            renderer.render(positionUs - offsetMills * 1000, elapsedRealtimeUs);
        }

        /**
         * Every other method forwards unchanged, so state, readiness, stream reading,
         * resetPosition and getReadingPositionUs all use unshifted times, and only render sees the
         * offset.
         */
        @Override public String getName() { return renderer.getName(); }
        @Override public int getTrackType() { return renderer.getTrackType(); }
        @Override public RendererCapabilities getCapabilities() { return renderer.getCapabilities(); }
        @Override public void init(int index, PlayerId playerId) { renderer.init(index, playerId); }
        @Override public MediaClock getMediaClock() { return renderer.getMediaClock(); }
        @Override public int getState() { return renderer.getState(); }
        @Override public void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining,
                                     boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws ExoPlaybackException {
            renderer.enable(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs);
        }
        @Override public void start() throws ExoPlaybackException { renderer.start(); }
        @Override public void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs) throws ExoPlaybackException {
            renderer.replaceStream(formats, stream, startPositionUs, offsetUs);
        }
        @Override public SampleStream getStream() { return renderer.getStream(); }
        @Override public boolean hasReadStreamToEnd() { return renderer.hasReadStreamToEnd(); }
        @Override public long getReadingPositionUs() { return renderer.getReadingPositionUs(); }
        @Override public void setCurrentStreamFinal() { renderer.setCurrentStreamFinal(); }
        @Override public boolean isCurrentStreamFinal() { return renderer.isCurrentStreamFinal(); }
        @Override public void maybeThrowStreamError() throws IOException { renderer.maybeThrowStreamError(); }
        @Override public void resetPosition(long positionUs) throws ExoPlaybackException { renderer.resetPosition(positionUs); }
        @Override public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {
            renderer.setPlaybackSpeed(currentPlaybackSpeed, targetPlaybackSpeed);
        }
        @Override public boolean isReady() { return renderer.isReady(); }
        @Override public boolean isEnded() { return renderer.isEnded(); }
        @Override public void stop() { renderer.stop(); }
        @Override public void disable() { renderer.disable(); }
        @Override public void reset() { renderer.reset(); }
        @Override public void release() { renderer.release(); }
        @Override public void handleMessage(int messageType, Object message) throws ExoPlaybackException { renderer.handleMessage(messageType, message); }
    }
}

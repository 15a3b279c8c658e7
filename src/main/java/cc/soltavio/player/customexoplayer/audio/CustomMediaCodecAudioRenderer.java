/*
 * Extends the platform audio renderer so that the position it reports as the playback clock can be
 * shifted by a settable millisecond offset.
 */
package cc.soltavio.player.customexoplayer.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

// 오디오 싱크(오프셋) 조절이 되는 오디오 렌더러
// 오디오가 재생 시계이므로, 시계를 오프셋만큼 늦추면 (+) 소리가 화면보다 앞서고 (-) 소리가 늦어진다
public class CustomMediaCodecAudioRenderer extends MediaCodecAudioRenderer {

    /**
     * The offset is written by the player helpers on the app side and read on the playback thread
     * whenever the clock is queried, hence volatile.
     */
    private volatile long offsetMills;

    public CustomMediaCodecAudioRenderer(Context context, MediaCodecAdapter.Factory codecAdapterFactory, MediaCodecSelector mediaCodecSelector,
                                         boolean enableDecoderFallback, Handler eventHandler, AudioRendererEventListener eventListener, AudioSink audioSink) {
        super(context, codecAdapterFactory, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, audioSink);
    }

    public long offsetMills() {
        return offsetMills;
    }

    public void setOffsetMills(long offsetMills) {
        this.offsetMills = offsetMills;
    }

    @Override
    public long getPositionUs() {
        // The millisecond offset is scaled to microseconds: with an offset of 250 and a decoded
        // position of 10,000,000 µs, the clock reports 9,750,000.
        return super.getPositionUs() - offsetMills * 1000;
    }
}

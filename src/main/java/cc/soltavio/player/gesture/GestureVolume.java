/*
 * Sets the music stream volume from a vertical drag in the right strip of the player. init reads
 * the stream's maximum and start records the current level as the baseline. process adds the drag
 * distance, scaled by player height, clamps the result to 0..max and applies it through
 * AudioManager. Both callbacks receive percents of the maximum.
 */
package cc.soltavio.player.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import kotlin.jvm.functions.Function0;

/**
 * 有2种音量方案(目前只用了第2种)：
 * 1. MediaPlayer.setVolume()。
 * 2. AudioManager.setStreamVolume()。
 */
public class GestureVolume implements Gesture {
    private Activity activity;
    private Function0<PlayerStatus> playerStatus;

    private int startVolume;
    private float startY;

    private boolean enabled;

    private int maxVolume;
    // 音量感应域面积的宽占整个播放器宽度的百分比。
    private float volumeWidthRatio;

    private Callback onStartChange;
    private Callback onChange;

    @Override
    public void init(
            Activity activity,

            PlayerGesture.Params params,

            Function0<PlayerStatus> playerStatus,

            Callback onStartChange,
            Callback onChange
    ) {
        this.activity = activity;
        this.playerStatus = playerStatus;
        this.volumeWidthRatio = params.volumeWidthRatio;
        // 最大音量
        this.maxVolume = audioMgr().getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        this.onStartChange = onStartChange;
        this.onChange = onChange;
    }

    private AudioManager audioMgr() {
        return (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void ready(float startX, float startY) {
        this.startY = startY;
    }

    @Override
    public void start() {
        // 当前音量
        this.startVolume = audioMgr().getStreamVolume(AudioManager.STREAM_MUSIC);
        // Percent of the maximum in long arithmetic; for example, 5 of 15 gives 33.
        this.onStartChange.call(this.startVolume * 100L / this.maxVolume);
    }

    @Override
    public void process(float x, float y) {
        PlayerStatus playerSize = this.playerStatus.invoke();

        // 音量的公式同亮度
        double playerHeight = playerSize.gestureH;
        int yChange = (int) (this.startY - y);
        // Example: max 15, gestureH 600 and a 120 px move up give 120 * 15 / 600 = 3, so a start
        // of 5 becomes 8; the int cast drops fractions.
        int volume = (int) (this.startVolume + (yChange * (this.maxVolume) / playerHeight));

        if (this.maxVolume < volume) {
            volume = this.maxVolume;
        }
        if (volume < 0) {
            volume = 0;
        }
        // Flag 0 sets the level without showing the system volume panel or playing a sound.
        audioMgr().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        // Integer percent, so 8 * 100 / 15 gives 53.
        volume = volume * 100 / this.maxVolume;
        this.onChange.call(volume);
    }

    @Override
    public void stop() {
    }

    @Override
    public void onUpdateVideoTime(float curTime) {

    }

    @Override
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isInArea(float x, float y) {
        PlayerStatus playerStatus = this.playerStatus.invoke();
        float playerWidth = playerStatus.w;

        // Right strip: with w 1000 and volumeWidthRatio 0.3, only x above 700 qualifies.
        return playerWidth - playerWidth * this.volumeWidthRatio < x;
    }
}

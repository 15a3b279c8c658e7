/*
 * Sets the music stream volume with a vertical drag on the right part of the target view and
 * reports it as a percentage of the maximum. init caches the stream's maximum, ready stores the
 * touch Y, start reads the current volume, and process changes it in whole steps, clamped to
 * 0..max. Gesture options 1, 2 and 4 turn every step off.
 */
package cc.soltavio.player.activity.player.gesture;

import android.app.Activity;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import cc.soltavio.player.Control;

public class GestureVolume implements Gesture {
    private Activity activity;
    private View targetView;
    private int startVolume;
    private float startY;
    private int maxVolume;
    private float volumeWidthRatio;
    private Callback onStartChange;
    private Callback onChange;

    private Control control;
    private int gestureOption;
    @Override
    public void init(Activity activity, PlayerGesture.Params params, Callback onStartChange, Callback onChange) {
        this.activity = activity;
        targetView = params.targetView;
        volumeWidthRatio = params.volumeWidthRatio;
        maxVolume = audioMgr().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.onStartChange = onStartChange;
        this.onChange = onChange;
        control = new Control(activity);
        gestureOption = control.onGetSharedPreferencesInt("local_gesture_value", 0);
    }

    private AudioManager audioMgr() {
        // Looked up on each use from the stored activity.
        return (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
    }

    @Override
    public void ready(MotionEvent e) {
        if (gestureOption == 1 || gestureOption == 2 || gestureOption == 4) {

        } else {
            startY = e.getY();
        }
    }

    @Override
    public void start() {
        if (gestureOption == 1 || gestureOption == 2 || gestureOption == 4) {

        } else {
            startVolume = audioMgr().getStreamVolume(AudioManager.STREAM_MUSIC);
            onStartChange.call((long) startVolume * 100 / maxVolume);
        }
    }

    @Override
    public void process(float startX, float current) {
        if(gestureOption==1||gestureOption==2||gestureOption==4){} else {
            final int height = targetView.getHeight();

            // 화면 맨 위를 시작으로 더 내려가면 값 감소, 올라가면 값 증가
            final int eventDelegateStartY = (int) (startY - current);

            // Integer division truncates toward zero. Example: max 15, height 1500 px, drag 300 px
            // up from volume 5 gives 300 * 15 / 1500 = 3, so 8, reported as 8 * 100 / 15 = 53.
            // Drags shorter than height / max px change nothing.
            int newValue = ((eventDelegateStartY * maxVolume) / height) + startVolume;

            newValue = (maxVolume < newValue) ? maxVolume : newValue;
            newValue = (newValue < 0) ? 0 : newValue;

            // Flags 0 set the volume without showing the system volume panel.
            audioMgr().setStreamVolume(AudioManager.STREAM_MUSIC, newValue, 0);
            onChange.call((long) newValue * 100 / maxVolume);
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isInArea(float x, float y) {
        // The region is the rightmost volumeWidthRatio share. For example, width 1000 and ratio
        // 0.3 accept x greater than 700.
        return (targetView.getWidth() - (targetView.getWidth() * volumeWidthRatio)) < x;
    }
}

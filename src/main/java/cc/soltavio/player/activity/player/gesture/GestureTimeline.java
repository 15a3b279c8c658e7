/*
 * Seeks through the media with a horizontal drag anywhere on the player view. start saves the
 * position and play state, pauses, and switches to keyframe seeking. process maps the drag to a
 * clamped position and throttles seeks to one every SEEK_TO_DELAY ms, deferring the latest extra
 * request. stop restores the saved state. Gesture options 1, 3 and 4, read once in init, turn each
 * step off.
 */
package cc.soltavio.player.activity.player.gesture;

import android.app.Activity;
import android.view.MotionEvent;

import cc.soltavio.player.Control;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.jvm.functions.Function0;

public class GestureTimeline implements Gesture {
    private DoubleTapPlayerView targetView;
    /**
     * The player is fetched through this supplier on each use rather than kept.
     */
    private Function0<ExoPlayer> player;
    private final long MAPPED_SEC_ON_TARGET_VIEW_WIDTH = 120 * 1000;
    private float startX;
    private long startTime;
    private Runnable pendingSeekTo;
    private final long SEEK_TO_DELAY = 150;
    private long lastSeekToTime;
    private Callback onStartChange;
    private Callback onChange;
    private boolean wasPlaying;
    private boolean playWhenReady;

    private Control control;
    private int gestureOption;
    @Override
    public void init(Activity activity, PlayerGesture.Params params, Callback onStartChange, Callback onChange) {
        targetView = (DoubleTapPlayerView) params.targetView;
        player = params.player;
        this.onStartChange = onStartChange;
        this.onChange = onChange;
        control = new Control(activity);
        gestureOption = control.onGetSharedPreferencesInt("local_gesture_value", 0);
    }

    @Override
    public void ready(MotionEvent e) {
        if(gestureOption==1||gestureOption==3||gestureOption==4){} else {
            startX = e.getX();
        }
    }

    private ExoPlayer player(){
        return player.invoke();
    }
    @Override
    public void start() {
        if(gestureOption==1||gestureOption==3||gestureOption==4){} else {
            // The start value is a percentage: a position of 30000 ms out of 120000 ms gives 25.
            int currentPercentage = (int) (player().getCurrentPosition() * 100 / player().getDuration());

            onStartChange.call(currentPercentage);

            startTime = player().getCurrentPosition();
            wasPlaying = player().isPlaying();
            playWhenReady = player().getPlayWhenReady();

            targetView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);

            // Keyframe seeking makes each drag seek quick; stop switches back to exact seeking.
            player().setSeekParameters(SeekParameters.PREVIOUS_SYNC);
            player().setPlayWhenReady(false);
            player().pause();
        }
    }

    @Override
    public void process(float x, float y) {
        if(gestureOption==1||gestureOption==3||gestureOption==4){} else {
            long duration = player().getDuration();

            // The full view width covers at most 120 s, or the whole media if it is shorter.
            long timeRange = Math.min(MAPPED_SEC_ON_TARGET_VIEW_WIDTH, duration);

            // The full view width maps to timeRange milliseconds
            final int width = targetView.getWidth();
            // Example: width 1080 px, duration 600000 ms, so the range is 120000; a drag of 540 px
            // to the right moves 540 * 120000 / 1080 = 60000 ms. The pixel delta is cut to an int
            // before the long math.
            long halfSize = (int) (x - startX) * timeRange / width;

            long seekTo = startTime + halfSize;

            seekTo = (duration < seekTo) ? duration : seekTo;
            seekTo = (seekTo < 0) ? 0 : seekTo;

            // Only the newest target may stay pending, so any earlier deferred seek is dropped.
            if (null != pendingSeekTo) {
                targetView.removeCallbacks(pendingSeekTo);
            }

            long seekToTime = System.currentTimeMillis();
            // If SEEK_TO_DELAY ms have passed since the last immediate seek, seek now and stamp
            // the time. Otherwise the seek runs after the delay, unless a newer move replaces it
            // first.
            if ((lastSeekToTime + SEEK_TO_DELAY) <= seekToTime) {
                lastSeekToTime = seekToTime;
                player().seekTo(seekTo);
            } else {
                final long targetPosition = seekTo;

                pendingSeekTo = () -> {
                    player().seekTo(targetPosition);
                    pendingSeekTo = null;
                };

                targetView.postDelayed(pendingSeekTo, SEEK_TO_DELAY);
            }
            // Unlike start, change reports the absolute target position in ms.
            onChange.call(seekTo);
        }
    }

    @Override
    public void stop() {
        if(gestureOption==1||gestureOption==3||gestureOption==4){} else {
            player().setSeekParameters(SeekParameters.EXACT);
            player().setPlayWhenReady(playWhenReady);
            targetView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);

            // The Player is currently playing; #isPlaying will return true
            if (wasPlaying) player().play();

            if (null != pendingSeekTo) {
                targetView.removeCallbacks(pendingSeekTo);
            }
        }
    }

    @Override
    public boolean isInArea(float x, float y) {
        // Any point is accepted, so this gesture competes with the strip gestures over the whole
        // view.
        return true;
    }
}

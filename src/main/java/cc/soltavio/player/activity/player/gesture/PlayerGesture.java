/*
 * Hooks player touch gestures onto a view. attachToTargetView builds a PlayerGestureProcessor from
 * the params and callback and uses it as the listener of a GestureDetector. It then installs a
 * touch listener that feeds every event to that detector. Params carries the view, the widths of
 * the side strips, the start type and a player supplier. Callback gets a start and a change value
 * for each gesture, plus onStop.
 */
package cc.soltavio.player.activity.player.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.functions.Function0;

public class PlayerGesture extends GestureDetector {

    public enum StartType {
        Immediately,
        Press,
        LongPress
    }

    public static class Params {
        public View targetView;
        public float brightWidthRatio;
        public float volumeWidthRatio;
        public float slideWidthRatio;
        public StartType startType;
        public Function0<ExoPlayer> player;
    }

    public interface Callback {
        void onStartChangeBright(long d);
        void onChangedBright(long d);
        void onStartChangeVolume(long d);
        void onChangedVolume(long d);
        void onStartChangeTimeline(long d);
        void onChangedTimeline(long d);
        void onStartChangeSlide(long d);
        void onChangedSlide(long d);
        void onStop();
    }

    public static void attachToTargetView(Activity activity, Params params, Callback callback){
        PlayerGestureProcessor processor = new PlayerGestureProcessor(activity, params, callback);
        PlayerGesture gesture = new PlayerGesture(activity, processor);
        {
            // This replaces any touch listener already on the view. The detector's result is
            // returned as the handled flag.
            params.targetView.setOnTouchListener((v, event) -> {
                boolean handled = gesture.onTouchEvent(event);
                // GestureDetector has no callback for lifting the finger, so the end of a touch is
                // passed to the processor here.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    processor.stop();
                }
                return handled;
            });
        }
    }

    /**
     * Private, so instances come only from attachToTargetView.
     */
    private PlayerGesture(Context context, OnGestureListener listener) {
        super(context, listener);
    }
}

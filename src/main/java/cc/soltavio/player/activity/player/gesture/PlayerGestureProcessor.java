/*
 * Turns GestureDetector callbacks into one of four drag gestures (brightness, slide, volume,
 * timeline) and feeds it the pointer position while the finger moves. The start type in the params
 * picks which detector event arms the gestures: down, show press or long press. Arming passes the
 * starting event to all four gestures. The first scroll after arming picks one gesture from where
 * the touch began and which way it moved, then starts it. Every later scroll passes the current
 * pointer position to that gesture until stop() disarms it and notifies the callback.
 */
package cc.soltavio.player.activity.player.gesture;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cc.soltavio.player.LocalPlayerLibraryActivity;

class PlayerGestureProcessor implements GestureDetector.OnGestureListener
{

    /**
     * Weight on horizontal movement when choosing between an area gesture and the timeline. With
     * 0.5 and distanceX 10: distanceY 6 gives 5 < 6, so the area gesture wins; distanceY 4 gives
     * the timeline.
     */
    private static final float TIMELINE_GESTURE_CHOOSE_THRESHOLD = 0.5F;

    private final Gesture gestureBrightness;
    private final Gesture gestureSlide;
    private final Gesture gestureVolume;
    private final Gesture gestureTimeline;

    private final PlayerGesture.StartType startType;
    private final PlayerGesture.Callback callback;

    /**
     * Set by readyGesture and cleared by stop; onScroll does nothing until it is set.
     */
    private boolean isReady;
    /**
     * Stays null until the first scroll after arming, and is cleared again by readyGesture and
     * stop so that the next drag chooses afresh.
     */
    private Gesture curGesture;


    PlayerGestureProcessor(Activity activity,
                           PlayerGesture.Params params,
                           PlayerGesture.Callback callback)
    {
        gestureBrightness = new GestureBrightness();
        gestureSlide = new GestureSlide();
        gestureVolume = new GestureVolume();
        gestureTimeline = new GestureTimeline();

        startType = params.startType;

        this.callback = callback;

        // Each gesture gets the callback's matching start and change methods, so gesture updates
        // reach the callback directly rather than through this class.
        gestureBrightness.init(activity, params, callback::onStartChangeBright, callback::onChangedBright);
        gestureSlide.init(activity, params, callback::onStartChangeSlide, callback::onChangedSlide);
        gestureVolume.init(activity, params, callback::onStartChangeVolume, callback::onChangedVolume);
        gestureTimeline.init(activity, params, callback::onStartChangeTimeline, callback::onChangedTimeline);
    }

    @Override public boolean onDown(MotionEvent e)
    {
        if (PlayerGesture.StartType.Immediately == startType) {
            readyGesture(e);
        }
        return false;
    }

    @Override public void onShowPress(MotionEvent e)
    {
        if (PlayerGesture.StartType.Press == startType) {
            readyGesture(e);
        }
    }

    @Override public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override public void onLongPress(MotionEvent e)
    {
        if (PlayerGesture.StartType.LongPress == startType) {
            readyGesture(e);
        }
    }

    /**
     * Clears any earlier choice as well as arming, so a second trigger during the same touch makes
     * the next scroll choose a gesture again.
     */
    private void readyGesture(MotionEvent e)
    {
        isReady = true;
        curGesture = null;
        gestureBrightness.ready(e);
        gestureSlide.ready(e);
        gestureVolume.ready(e);
        gestureTimeline.ready(e);
    }

    /**
     * The active gesture is stopped before the callback's onStop. The callback still runs when no
     * gesture was chosen.
     */
    void stop()
    {
        isReady = false;
        if (curGesture != null) {
            curGesture.stop();
            curGesture = null;
        }
        callback.onStop();
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // While the shared screen-lock flag is set, scrolls are ignored but isReady stays true, so
        // dragging resumes once the lock clears within the same arming.
        if (isReady && !LocalPlayerLibraryActivity.bScreenLock) {
            if (curGesture == null) {
                // The choice is made once per arming, from the first scroll's movement deltas.
                // Later scrolls go to the same gesture whatever their direction.
                curGesture = chooseGesture(e1, distanceX, distanceY);
                curGesture.start();
            }
            curGesture.process(e2.getX(), e2.getY());
        }
        return false;
    }

    /**
     * Areas are checked in the fixed order brightness, slide, volume, so the earliest one wins
     * where areas overlap. A start point outside all three always yields the timeline, whatever
     * the direction.
     */
    private Gesture chooseGesture(MotionEvent e1, float distanceX, float distanceY)
    {
        final float x = e1.getX();
        final float y = e1.getY();
        Log.e("로그", "chooseGesture → "+x +" : "+y);

        Gesture selectableGesture;
        if (gestureBrightness.isInArea(x, y)) {
            selectableGesture = gestureBrightness;
            Log.e("로그", "chooseGesture → brightness");
        } else if (gestureSlide.isInArea(x, y)) {
            selectableGesture = gestureSlide;
            Log.e("로그", "chooseGesture → slide");
        } else if (gestureVolume.isInArea(x, y)) {
            selectableGesture = gestureVolume;
            Log.e("로그", "chooseGesture → volume");
        } else {
            Log.e("로그", "chooseGesture → timeline");
            return gestureTimeline;
        }

        // Only the horizontal distance is scaled. An area gesture therefore needs vertical
        // movement to exceed half the horizontal, and ties go to the timeline.
        float absolute_dx = Math.abs(distanceX * TIMELINE_GESTURE_CHOOSE_THRESHOLD);
        float absolute_dy = Math.abs(distanceY);

        if (absolute_dx < absolute_dy) {
            return selectableGesture;
        } else {
            return gestureTimeline;
        }
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

}

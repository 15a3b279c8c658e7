/*
 * Reports a vertical drag on the left strip of the target view as raw Y coordinates. ready stores
 * the touch Y, start reports it, and process reports the current Y truncated to a long, with no
 * scaling or clamping.
 */
package cc.soltavio.player.activity.player.gesture;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class GestureSlide implements Gesture {
    private View targetView;
    final float MAX_SLIDE = 1f;
    private float startSlide = 0f;
    private float startY;
    private float slideWidthRatio;
    private Callback onStartChange;
    private Callback onChange;
    @Override
    public void init(Activity activity, PlayerGesture.Params params, Callback onStartChange, Callback onChange) {
        targetView = params.targetView;
        slideWidthRatio = params.slideWidthRatio;
        this.onStartChange = onStartChange;
        this.onChange = onChange;
    }

    @Override
    public void ready(MotionEvent e) {
        startY = e.getY();
    }

    @Override
    public void start() {
        onStartChange.call((long) startY);
    }

    @Override
    public void process(float startX, float current) {
        final int height = targetView.getHeight();

        onChange.call((long)current);
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isInArea(float x, float y) {
        // The region is the leftmost slideWidthRatio share of the view width, so it can overlap
        // the brightness strip.
        return x < targetView.getWidth() * slideWidthRatio;
    }
}

/*
 * Changes the window's screen brightness with a vertical drag on the left part of the target view
 * and reports the level as a percentage. ready stores the touch Y, start reads the current
 * brightness, and process turns the drag distance into a new brightness clamped to 0..1. Gesture
 * options 2, 3 and 4, read once in init, switch every step off.
 */
package cc.soltavio.player.activity.player.gesture;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cc.soltavio.player.Control;

public class GestureBrightness implements Gesture {
    private Activity activity;
    private View targetView;
    private Control control;
    private int gestureOption;
    final float MAX_BRIGHT = 1f;
    private float startBrightness;
    private float startY;
    private float brightWidthRatio;
    private Callback onStartChange;
    private Callback onChange;
    @Override
    public void init(Activity activity, PlayerGesture.Params params,
                     Callback onStartChange, Callback onChange) {
        this.activity = activity;
        targetView = params.targetView;
        brightWidthRatio = params.brightWidthRatio;
        this.onStartChange = onStartChange;
        this.onChange = onChange;
        control = new Control(activity);
        gestureOption = control.onGetSharedPreferencesInt("local_gesture_value", 0);
    }

    private WindowManager.LayoutParams screenAttr(){ return this.activity.getWindow().getAttributes(); }

    @Override
    public void ready(MotionEvent e) {
        if (gestureOption == 2 || gestureOption == 3 || gestureOption == 4) {

        } else {
            startY = e.getY();
        }
    }

    @Override
    public void start(){
        if (gestureOption == 2 || gestureOption == 3 || gestureOption == 4) {

        } else {
            // A negative value means the window follows the system brightness; starting from 0.5
            // then gives the drag a midpoint to move from.
            startBrightness = screenAttr().screenBrightness;
            if (startBrightness < 0.f) {
                startBrightness = 0.5f;
            }
            int brightPercentage = brightnessAsPercent(startBrightness);
            onStartChange.call(brightPercentage);
        }
    }

    /**
     * 0.5 becomes 50, and rounding maps 0.004 to 0.
     */
    private int brightnessAsPercent(float value){ return Math.round(value * 100f); }

    @Override
    public void process(float startX, float current) {
        if (gestureOption == 2 || gestureOption == 3 || gestureOption == 4) {

        } else {
            final int height = targetView.getHeight();

            // 화면 맨 위를 시작으로 더 내려가면 값 감소, 올라가면 값 증가
            final int eventDelegateStartY = (int) (startY - current);

            // A drag over the full view height spans the whole range. Example: height 1000 px, 250
            // px up from 0.5 gives 0.75, reported as 75.
            float newBrightness = startBrightness + (float) eventDelegateStartY * MAX_BRIGHT / height;

            newBrightness = (MAX_BRIGHT < newBrightness) ? MAX_BRIGHT : newBrightness;
            newBrightness = (newBrightness < 0.f) ? 0 : newBrightness;

            WindowManager.LayoutParams screenAttrs = screenAttr();
            screenAttrs.screenBrightness = newBrightness;
            activity.getWindow().setAttributes(screenAttrs);
            onChange.call(brightnessAsPercent(newBrightness));
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isInArea(float x, float y) {
        // The gesture owns the leftmost brightWidthRatio share of the view's width.
        return x < targetView.getWidth() * brightWidthRatio;
    }
}

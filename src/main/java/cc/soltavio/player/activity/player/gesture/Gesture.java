/*
 * Contract for one touch gesture. init is called once; then, for each touch, ready gets the down
 * event, start begins the change, process receives the current coordinates, and stop ends it.
 * isInArea tests whether a point belongs to the gesture's region.
 */
package cc.soltavio.player.activity.player.gesture;

import android.app.Activity;
import android.view.MotionEvent;

public interface Gesture {
    @FunctionalInterface
    interface Callback { void call(long d); }
    void init(Activity activity, PlayerGesture.Params params,
              Callback onStartChange, Callback onChange);

    void ready(MotionEvent e);

    void start();

    /**
     * @param x current touch x
     * @param y current touch y
     */
    void process(float x, float y);

    void stop();

    boolean isInArea(float x, float y);
}

/*
 * Contract for one player gesture: init once, then for each touch call ready with the down point,
 * start to take a baseline and report it through onStartChange, process on each move to report
 * through onChange, and stop on release; isInArea decides which touches it claims.
 */
package cc.soltavio.player.gesture;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public interface Gesture {
    @FunctionalInterface
    interface Callback {
        void call(long val);
    }
    /**
     * 初始化所需数据
     * @param onStartChange 手势改变开始的回调。
     * @param onChange 手势改变回调。
     */
    void init(Activity activity, PlayerGesture.Params params, Function0<PlayerStatus> playerStatus, Callback onStartChange, Callback onChange);

    void ready(float startX, float startY);

    void start();
    /**
     * 处理手势改变。
     * @param x 当前相对播放器的坐标。
     * @param y 当前相对播放器的坐标。
     */
    void process(float x, float y);
    /**
     * 停止手势(恢复)
     */
    void stop();

    void onUpdateVideoTime(float curTime);

    void enable(boolean enabled);

    boolean isEnabled();

    boolean isInArea(float x, float y);
}

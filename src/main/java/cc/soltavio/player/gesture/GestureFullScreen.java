/*
 * Detects an upward swipe that should switch the player to full screen. ready records the
 * touch-down point and time. onScroll reports progress from 0 to 100 and fires onFullScreen(1)
 * when it reaches 100, onFling fires it for a fast upward fling, and onStop decides at release,
 * reporting 1 or 0. fullScreenCalled latches so the result is sent once per gesture, until the
 * no-argument init clears it.
 */
package cc.soltavio.player.gesture;

import kotlin.jvm.functions.Function0;

public class GestureFullScreen {
    private Function0<PlayerStatus> playerSize;

    private boolean isReady;

    private float startY;
    private float lastScrollY;
    private long startTimeMills;

    /**
     * Android reports upward motion as negative y velocity, so only flings faster than 500 px/s
     * upward qualify.
     */
    private final float MIN_FLING_VELOCITY = -500;

    private boolean fullScreenCalled;

    private Gesture.Callback onGoingFullScreen;
    private Gesture.Callback onFullScreen;


    private final long MAX_CHECK_GESTURE_DURATION = 1000;
    // 滑动长达到播放器除以4高度的时候，算作全屏。
    private final float MAX_GESTURE_MOVE_LEN_RATIO_WITH_PLAYER_HEIGHT = 0.25f;
    // onGoingFullScreen 参数的移动百分比。
    private long lastMovedPercent;

    public void init(
            Function0<PlayerStatus> playerSize,
            Gesture.Callback onGoingFullScreen,

            Gesture.Callback onFullScreen
    ) {
        this.playerSize = playerSize;
        this.onGoingFullScreen = onGoingFullScreen;
        this.onFullScreen = onFullScreen;

    }

    public boolean onFling(float velocityY) {
        boolean doFull = velocityY <= MIN_FLING_VELOCITY;
        if (doFull) {
            if (this.fullScreenCalled) {
                return false;
            }
            this.onFullScreen.call(1);
            this.fullScreenCalled = true;
            return true;
        }
        return false;
    }

    public void init() {
        this.fullScreenCalled = false;
        // -1 never equals a clamped percent, so the next percent onScroll computes, even 0, is not
        // skipped as unchanged.
        lastMovedPercent = -1;
    }

    public void ready(float startY) {
        this.isReady = true;
        this.startY = startY;
        this.lastScrollY = startY;
        this.startTimeMills = System.currentTimeMillis();
    }

    // 根据上滑距离回调 onGoingFullScreen 的进度，到 100 时全屏。
    public void onScroll(float y) {
        if (this.fullScreenCalled) {
            return;
        }

        this.lastScrollY = y;

        PlayerStatus playerSize = this.playerSize.invoke();
        if (playerSize != null) {
            float playerHeight = playerSize.gestureH;
            float maxVerticalMoveLen = playerHeight * MAX_GESTURE_MOVE_LEN_RATIO_WITH_PLAYER_HEIGHT;
            // Example: gestureH 800 gives a 200 px target, so a finger 50 px above startY yields
            // 25, and downward movement clamps to 0.
            long percent = (long) ((this.startY - this.lastScrollY) * 100 / maxVerticalMoveLen);
            if (100 < percent)
                percent = 100;
            if (percent < 0)
                percent = 0;

            // Only changed percents are reported, so moves that stay within the same percent do
            // not repeat the callback.
            if (this.lastMovedPercent != percent) {
                this.lastMovedPercent = percent;
                this.onGoingFullScreen.call(percent);
                if (100 == this.lastMovedPercent) {
                    this.onFullScreen.call(1);
                    this.fullScreenCalled = true;
                }
            }
        }

    }

    public void onStop() {
        // 如果手指松开的时候，速率达到全屏的要求，就全屏。
        if (!this.isReady) {
            return;
        }
        this.isReady = false;
        if (this.fullScreenCalled) {
            return;
        }
        // Latched before the decision so that a later fling or scroll in this gesture cannot
        // report again.
        this.fullScreenCalled = true;
        PlayerStatus playerSize = this.playerSize.invoke();
        if (playerSize != null) {
            float playerHeight = playerSize.gestureH;
            long actualDuration = System.currentTimeMillis() - this.startTimeMills;
            if (this.MAX_CHECK_GESTURE_DURATION < actualDuration) {
                actualDuration = this.MAX_CHECK_GESTURE_DURATION;
            }
            // The required distance grows with the time held, capped at one second. For example,
            // gestureH 800 and 500 ms need 800 * 0.25 * 0.5 = 100 px of upward travel for
            // onFullScreen(1).
            float maxVerticalMoveLen = playerHeight * MAX_GESTURE_MOVE_LEN_RATIO_WITH_PLAYER_HEIGHT * (actualDuration / 1000f);

            if (maxVerticalMoveLen <= this.startY - this.lastScrollY) {
                this.onFullScreen.call(1);
            } else {
                this.onFullScreen.call(0);
            }
        }
    }

    public boolean isReady() {
        return this.isReady;
    }

    public boolean isFullScreenCalled() {
        return fullScreenCalled;
    }
}

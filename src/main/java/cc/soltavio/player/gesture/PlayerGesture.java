/*
 * Wraps Android's GestureDetector so that player gestures are recognised while the page underneath
 * still gets ordinary taps and drags. attachToTargetView builds a PlayerGestureProcessor from the
 * params and callback and uses it as the detector's listener, and most public methods forward to
 * that processor. handleTouchEvent feeds each event to the detector and then replays it as newly
 * obtained events. The target is the web view, or the full-screen view while isFullScreen is true.
 * DOWN is held back until a move or release shows the touch should reach the page.
 */
package cc.soltavio.player.gesture;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cc.soltavio.player.activity.youtubeplayer.FullScreen;
import cc.soltavio.player.ui.WebViewProxy;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function0;

/**
 * 播放器手势支持：
 * 右侧上下滑动调节音量, 左侧上下滑动调节亮度, 左右滑动调节进度, 上滑-全屏
 */
public class PlayerGesture extends GestureDetector {
    final private WebViewProxy<?> webView;
    final private FullScreen fullScreen;
    final private View fullScreenView;
    final private Function0<Boolean> isFullScreen;

    final private PlayerGestureProcessor processor;

    final private Function0<PlayerStatus> playerStatus;

    /**
     * Set on each DOWN. The first forwarded MOVE clears it and sends a synthetic DOWN ahead of
     * itself.
     */
    private boolean needTouchDownToMove;
    /**
     * Tells UP whether the synthetic DOWN was already sent, so that UP can supply one when it was
     * not.
     */
    private boolean touchMoved;

    public interface Callback {
        /**
         * 开始调节音量回调。
         * @param volume 最初的音量
         */
        void onStartChangeVolume(long volume);
        void onChangedVolume(long volume);
        /**
         * 开始调节亮度回调。
         * @param bright 最初的亮度
         */
        void onStartChangeBright(long bright);
        void onChangedBright(long bright);

        void onStartChangeTimeline(long seekTo);
        // 调节时间轴时，获取跳转到的时间。
        void onChangedTimeline(long seekTo);

        void onFullScreen(boolean isFull);
        void onGoingFullScreen(long percent);

        // 触发了手势
        void onReady();
        void onStop();
    }

    /**
     * Views, callbacks and settings for the gestures. The gesture classes' init methods read
     * webView and the two width ratios, which set the widths of the left brightness strip and the
     * right volume strip.
     */
    public static class Params {
        public WebViewProxy<?> webView;
        public FullScreen fullScreen;
        public View fullScreenView;
        public Function0<Boolean> isFullScreen;

        public Function0<PlayerStatus> playerStatus;

        // 手势采取触发的类型
        public StartType startType;
        public BottomSheetBehavior<?> bottomSheetBehavior;

        public float brightWidthRatio;
        public float volumeWidthRatio;

        public Runnable runDevTest;

        public Runnable stopDevTest;
        public Function0<Boolean> isRunningDevTest;
    }

    /**
     * The only way to build an instance, since the constructor is private. The processor is
     * created first because it serves both as the detector's listener and as the target of the
     * forwarding methods.
     */
    public static PlayerGesture attachToTargetView(
            Activity activity,

            Params params,

            Callback callback
    ) {
        PlayerGestureProcessor processor = new PlayerGestureProcessor(activity, params, callback);
        return new PlayerGesture(activity, processor, params.webView, params.fullScreenView, params.fullScreen, params.isFullScreen, params.playerStatus);
    }

    private PlayerGesture(Context context, PlayerGestureProcessor gestureListener, WebViewProxy<?> webView, View fullScreenView, FullScreen fullScreen, Function0<Boolean> isFullScreen, Function0<PlayerStatus> playerStatus) {
        super(context, gestureListener);

        this.processor = gestureListener;

        this.webView = webView;
        this.fullScreenView = fullScreenView;
        this.fullScreen = fullScreen;
        this.isFullScreen = isFullScreen;
        this.playerStatus = playerStatus;
    }

    public void onUpdateVideoTime(float curTime) {
        this.processor.onUpdateVideoTime(curTime);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // While the processor is disabled the event is reported as unhandled and nothing is
        // replayed.
        if (!this.processor.isEnabled()) {
            return false;
        }

        // The detector sees every event first, and its result also counts as a gesture when the
        // finger lifts.
        boolean doneGestureTurn = this.onTouchEvent(event);

        int action = event.getActionMasked();
        float screenX = event.getX();
        float screenY = event.getY();

        // 因为我们的手指是在 本地webView 上.
        View dispatchEventTarget = this.webView.impl();
        if (this.isFullScreen.invoke()) {
            dispatchEventTarget = this.fullScreenView;
        }

        // DOWN is not forwarded here, so the page starts no touch handling of its own until a move
        // or release is forwarded.
        if (action == MotionEvent.ACTION_DOWN) {
            this.needTouchDownToMove = true;
            this.touchMoved = false;
        } else if (action == MotionEvent.ACTION_UP) {
            // 视频控制手势结束
            boolean isGestured = this.processor.isGestured() || doneGestureTurn;
            this.processor.stop();
            // The release is swallowed while full-screen switching is in progress, or after a
            // gesture or fling unless the more-videos view is showing, in which case the page
            // receives it.
            if (this.fullScreen.isProcessing() || ((isGestured || this.processor.hasFlung()) && !this.playerStatus.invoke().isMoreVideosVisible)) {
                return true;
            }

            // 确保已经有过 DOWN 事件
            if (!this.touchMoved) {
                dispatchEventTarget.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(), // 按下时间
                        SystemClock.uptimeMillis(), // 结束事件
                        MotionEvent.ACTION_DOWN, // 动作
                        screenX,
                        screenY,
                        0
                ));
            }

            // Each synthetic event uses the current uptime for both down time and event time, with
            // meta state 0.
            dispatchEventTarget.dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(), // 按下时间
                    SystemClock.uptimeMillis(), // 结束事件
                    MotionEvent.ACTION_UP, // 动作
                    screenX,
                    screenY,
                    0
            ));
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moves inside the player area are kept from the page unless the more-videos view is
            // showing.
            if (this.processor.isInPlayerAreaByNativePos(screenX, screenY) && !this.playerStatus.invoke().isMoreVideosVisible) {
                return true;
            }
            if (this.needTouchDownToMove) {
                this.needTouchDownToMove = false;
                this.touchMoved = true;
                dispatchEventTarget.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(), // 按下时间
                        SystemClock.uptimeMillis(), // 结束事件
                        MotionEvent.ACTION_DOWN, // 动作
                        screenX,
                        screenY,
                        0
                ));
            }
            dispatchEventTarget.dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(), // 按下时间
                    SystemClock.uptimeMillis(), // 结束事件
                    MotionEvent.ACTION_MOVE, // 动作
                    screenX,
                    screenY,
                    0
            ));
        }
        // DOWN and any other action also return true, so every event counts as consumed while the
        // processor is enabled.
        return true;
    }

    public void onUpdatePlayerStatus(PlayerStatus playerStatus) {
        this.processor.onUpdatePlayerStatus(playerStatus);
    }

    public void enable() {
        this.processor.enable();
    }

    public void disable() {
        this.processor.disable();
    }

    public void setIsSupportCssScale(boolean isSupportCssScaled) {
        this.processor.setIsSupportCssScale(isSupportCssScaled);
    }

    public void blockBubbleTouchEvent(boolean isBlock) {
        this.processor.blockBubbleTouchEvent(isBlock);
    }

    public boolean isProcessing() {
        return this.processor.isProcessing();
    }

    /**
     * 设置一些功能是否需要阻塞。
     */
    public void setGestureBlocking(Function0<Boolean> gestureBlocking) {
        this.processor.setGestureBlocking(gestureBlocking);
    }

    public void onShowDialog() {
        this.processor.onShowDialog();
    }

    public void onHideDialog() {
        this.processor.onHideDialog();
    }

    public void setEnableBright(boolean enabled) {
        this.processor.setEnableBright(enabled);
    }

    public void setEnableTimeline(boolean enabled) {
        this.processor.setEnableTimeline(enabled);
    }

    public void setEnableVolume(boolean enabled) {
        this.processor.setEnableVolume(enabled);
    }

    public boolean isInPlayerAreaByNativePos(float x, float y) {
        return this.processor.isInPlayerAreaByNativePos(x, y);
    }

    public boolean isBottomSheetBehaviorDraggable() {
        return this.processor.isBottomSheetBehaviorDraggable();
    }

    public enum StartType {
        /** 模拟 TOUCH_DOWN 立刻触发。 */
        Immediately,
        /** 用户 TOUCH_DOWN 触发。 */
        Press,
        /** 用户长按触发。 */
        LongPress,
    }
}

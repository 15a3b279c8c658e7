/*
 * Turns GestureDetector callbacks into player gestures: volume, brightness, timeline seeking, a
 * vertical scroll or fling for full screen, and a downward drag in the middle column that requests
 * a back press. Every touch passes the same gates: enabled, status present, no dialog, not
 * blocked, and inside the player area above a visible controller. readyGesture then prepares all
 * gestures at the touch point, on whichever press callback startType selects. onScroll picks one
 * gesture from the first movement, keeps it in curGesture and feeds it later points until stop().
 * Raw coordinates are scaled into page space by the ratio that onUpdatePlayerStatus derives.
 */
package cc.soltavio.player.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import cc.soltavio.player.R;
import cc.soltavio.player.Utils;
import cc.soltavio.player.ui.WebViewProxy;
import cc.soltavio.player.util.Js;

import kotlin.jvm.functions.Function0;

/**
 * 각종 제스처를 처리하는 클래스입니다.
 */
class PlayerGestureProcessor implements GestureDetector.OnGestureListener {

    private static final boolean BLOCK_WHILE_PLAYER_CONTROL_IS_VISIBLE = false;
    /**
     * Touches in the top tenth of the gesture area start no gesture; with gestureH 600, any y
     * below 60 is excluded.
     */
    private static final float SCREEN_TOP_GESTURE_BLOCK_RATIO = 0.1f;

    // 중앙 영역에서 아래로 드래그하면: 뒤로 가기 요청
    private static final float CENTER_DOWN_TRIGGER_RATIO = 0.22f; // 제스처 영역 높이 대비 이동량
    private static final float CENTER_DOWN_FINISH_RATIO = 0.35f;
    /**
     * The center drag is only chosen when the start x lies between 33% and 66% of playerStatus.w,
     * e.g. 330 to 660 for w 1000.
     */
    private static final float CENTER_REGION_LEFT_RATIO = 0.33f;
    private static final float CENTER_REGION_RIGHT_RATIO = 0.66f;

    // 시각적 피드백
    private static final long CENTER_DOWN_RESET_DURATION = 150L;
    /**
     * Converted to pixels in process with rounding, so density 3 gives 84 px.
     */
    private static final int CENTER_DOWN_START_DP = 28;           // 이 이상 내려가야 애니메이션 시작
    /**
     * Only applied in portrait; gestureH 600 allows at most 72 units of downward shift.
     */
    private static final float CENTER_DOWN_MAX_TRANSLATE_RATIO = 0.12f; // 세로에서 최대 내려가는 비율
    private static final float CENTER_DOWN_MIN_SCALE = 0.86f;
    /**
     * At full progress the target shrinks to 0.9 in portrait and 0.86 in landscape.
     */
    private static final float CENTER_DOWN_MIN_SCALE_PORTRAIT = 0.9f;
    private static final float CENTER_DOWN_MIN_SCALE_LAND = 0.86f;

    /**
     * 세로/가로 이동 판단 시 가로 이동량에 곱하는 비율.
     */
    private static final float TIMELINE_GESTURE_CHOOSE_THRESHOLD = 0.5f;
    private final PlayerGesture.Callback callback;
    Utils utils;
    private final Function0<Boolean> isFullScreen;
    /**
     * Stays false until enable() is called, so every callback ignores touches before that.
     */
    private boolean enabled;
    /**
     * Set by readyGesture and cleared by stop; onScroll does nothing until it is true.
     */
    private boolean isReady;
    /**
     * Latched when chooseGesture finds nothing, so later scrolls in the same touch skip the
     * choice; only readyGesture clears it.
     */
    private boolean noGestureFound;

    @Nullable
    private Gesture curGesture;
    private PlayerStatus playerStatus;
    private final Activity activity;
    /**
     * True once a scroll drove a gesture or a fling switched full screen; read by onFling's
     * result, isProcessing and isGestured.
     */
    private boolean gestured;
    /**
     * Cleared at the start of each press, show-press, long-press and fling callback, so it
     * describes only the latest fling.
     */
    private boolean hasFlung;
    private final PlayerGesture.StartType startType;
    private final WebViewProxy<?> webView;
    private Function0<Boolean> isBlockedGesture;

    /**
     * 모달창이 올라와 있으면 참.
     */
    private boolean isDialogShown;
    /**
     * Returned from onScroll when no gesture takes the movement, and from onFling outside full
     * screen, letting the owner decide whether the event is consumed.
     */
    private boolean blockBubbleTouchEvent;

    /**
     * When true the full-screen gesture is never readied, scrolled, flung or stopped.
     */
    private boolean supportCssScale;

    /**
     * The lambdas passed to each gesture read the playerStatus field on every call, so the
     * gestures see each new status without being notified. The gesture fields declared below are
     * already set here, because field initializers run before the constructor body.
     */
    PlayerGestureProcessor(Activity activity, PlayerGesture.Params params, PlayerGesture.Callback callback) {

        this.activity = activity;
        startType = params.startType;
        webView = params.webView;
        isFullScreen = params.isFullScreen;
        this.callback = callback;
        utils = new Utils(activity);

        gestureVolume.init(activity, params, () -> playerStatus, callback::onStartChangeVolume, callback::onChangedVolume);

        gestureBrightness.init(activity, params, () -> playerStatus, callback::onStartChangeBright, callback::onChangedBright);

        gestureTimeline.init(activity, params, () -> playerStatus, callback::onStartChangeTimeline, callback::onChangedTimeline);

        gestureFullScreen.init(
            () -> playerStatus,
            callback::onGoingFullScreen,
            value -> {
                // Only the value 1 means entering full screen; any other value is reported as
                // leaving it.
                callback.onFullScreen(1L == value);
            }
        );
        gestureDevTest.init(params.runDevTest, params.stopDevTest, params.isRunningDevTest);

        // 새 제스처 초기화
        gestureCenterExitOrPip.init(activity, () -> playerStatus);
    }

    private final Gesture gestureVolume = new GestureVolume();
    private final Gesture gestureBrightness = new GestureBrightness();
    private final Gesture gestureTimeline = new GestureTimeline();
    private final GestureFullScreen gestureFullScreen = new GestureFullScreen();
    private final GestureDevTest gestureDevTest = new GestureDevTest();

    /**
     * Ratio of page width to screen pixels; multiplying raw MotionEvent coordinates by it puts
     * them in the same space as PlayerStatus. It stays 1 until the first status arrives.
     */
    private float toWebViewCoordinate = 1f;

    private final Js js = new Js();
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator();

    @Override
    public boolean onDown(MotionEvent e) {
        // Cleared on every new press so hasFlung never carries over from an earlier touch.
        hasFlung = false;

        // 제스처 스킵
        if (!enabled) {
            return false;
        }

        // PlayerStatus 존재 체크
        if (playerStatus == null) {
            return false;
        }

        if (isDialogShown) {
            return false;
        }

        if (isBlockedGesture.invoke()) {
            return false;
        }

        float x = x(e);
        float y = y(e);

        // Points right of the player width or below gestureH are outside the gesture area.
        if (playerStatus.w < x) {
            setBottomSheetDraggable(false);
            return false;
        }

        // playerStatus.gestureH는 오직 player 위 제스처만 커버하고 컨트롤러는 커버하지 않음.
        if (playerStatus.gestureH < y) {
            setBottomSheetDraggable(false);
            return false;
        }

        // 플레이어 컨트롤러 위 버튼영역 터치에서 제스처 안 먹히도록
        if (playerStatus.isPlayerControllerVisible && playerStatus.playerControlTop < y) {
            setBottomSheetDraggable(false);
            return false;
        }

        // Only Immediately starts here; Press and LongPress wait for onShowPress or onLongPress,
        // which repeat these gates.
        if (PlayerGesture.StartType.Immediately == startType) {
            readyGesture(e);
        }

        // Never reports the press as consumed; gestures take events only from onScroll and
        // onFling.
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {
        hasFlung = false;

        // 제스처 스킵
        if (!enabled) {
            return;
        }

        // PlayerStatus 존재 체크
        if (playerStatus == null) {
            return;
        }

        if (isDialogShown) {
            return;
        }

        if (isBlockedGesture.invoke()) {
            return;
        }

        float x = x(e);
        float y = y(e);

        if (playerStatus.w < x) {
            return;
        }

        // playerStatus.gestureH는 오직 player 위 제스처만 커버하고 컨트롤러는 커버하지 않음.
        if (playerStatus.gestureH < y) {
            return;
        }

        // 플레이어 컨트롤러 위 버튼영역 터치에서 제스처 안 먹히도록
        if (playerStatus.isPlayerControllerVisible && playerStatus.playerControlTop < y) {
            return;
        }

        if (PlayerGesture.StartType.Press == startType) {
            readyGesture(e);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        hasFlung = false;

        // 제스처 스킵
        if (!enabled) {
            return;
        }

        if (isDialogShown) {
            return;
        }

        // PlayerStatus 존재 체크
        if (playerStatus == null) {
            return;
        }

        if (isBlockedGesture.invoke()) {
            return;
        }

        float x = x(e);
        float y = y(e);

        if (playerStatus.w < x) {
            return;
        }

        // playerStatus.gestureH는 오직 player 위 제스처만 커버하고 컨트롤러는 커버하지 않음.
        if (playerStatus.gestureH < y) {
            return;
        }

        // 플레이어 컨트롤러 위 버튼영역 터치에서 제스처 안 먹히도록
        if (playerStatus.isPlayerControllerVisible && playerStatus.playerControlTop < y(e)) {
            return;
        }

        if (PlayerGesture.StartType.LongPress == startType) {
            readyGesture(e);
        }

    }

    /**
     * Checks only the right and bottom edges; unlike the press gates, it ignores the controller
     * area.
     */
    private boolean isInPlayerArea(float x, float y) {
        if (playerStatus == null) {
            return false;
        }

        if (playerStatus.w < x) {
            return false;
        }

        if (playerStatus.gestureH < y) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        hasFlung = false;
        if (!enabled) {
            return false;
        }
        if (isDialogShown) {
            return false;
        }
        if (isBlockedGesture.invoke()) {
            return false;
        }
        float x = x(e2);
        float y = y(e2);

        // The fling is judged by where it ended, e2, not by where it started.
        if (!isInPlayerArea(x, y)) {
            return false;
        }

        // Set before the full-screen check, so callers learn about any fling in the area even when
        // it switches nothing.
        hasFlung = true;

        // A fling may switch full screen only if no scroll gesture was chosen during this touch.
        if (curGesture == null && !supportCssScale && !gestureVolume.isInArea(x, y) && !gestureBrightness.isInArea(x, y)) {
            // 좌우 가장자리 제스처는 전체화면 처리에 쓰지 않도록 fling은 volume/brightness 구간 제외
            gestured = gestureFullScreen.onFling(velocityY);
        }

        // In full screen only a real switch consumes the fling; otherwise blockBubbleTouchEvent
        // can also claim it.
        return isFullScreen.invoke() ? gestured : blockBubbleTouchEvent || gestured;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 네이티브 좌표 기준으로 해당 지점이 플레이어 영역 안인지 확인합니다.
     */
    public boolean isInPlayerAreaByNativePos(float x, float y) {
        // Takes raw view coordinates and applies the same scale as x() and y().
        return isInPlayerArea(x * toWebViewCoordinate, y * toWebViewCoordinate);
    }

    /**
     * Resets all per-touch state and prepares each gesture at the start point. Callers check
     * playerStatus for null first, because it is read below.
     */
    private void readyGesture(MotionEvent e) {
        isReady = true;
        curGesture = null;
        noGestureFound = false;
        gestured = false;

        float x = x(e);
        float y = y(e);

        gestureVolume.ready(x, y);
        gestureBrightness.ready(x, y);
        gestureTimeline.ready(x, y);
        gestureFullScreen.init();
        gestureCenterExitOrPip.ready(x, y);

        // Inside the volume or brightness strips, the full-screen gesture is not readied.
        if (gestureVolume.isInArea(x, y) || gestureBrightness.isInArea(x, y)) {
            setBottomSheetDraggable(false);
        } else {
            if (y < playerStatus.gestureH * SCREEN_TOP_GESTURE_BLOCK_RATIO) {
                setBottomSheetDraggable(false);
            } else {
                setBottomSheetDraggable(true);
            }

            if (!supportCssScale) {
                gestureFullScreen.ready(y);
            }
        }

        callback.onReady();
    }

    void stop() {
        // The full-screen gesture is finished only when it could have been used.
        if (!supportCssScale) {
            gestureFullScreen.onStop();
        }

        // Sheet dragging is restored only when neither a dialog nor the blocking check forbids it.
        if (!isDialogShown && !isBlockedGesture.invoke()) {
            setBottomSheetDraggable(true);
        }

        isReady = false;
        // Stopping the current gesture is what lets the center drag fire its back press when
        // released past the trigger.
        if (null != curGesture) {
            curGesture.stop();
            curGesture = null;
        }
        gestured = false;

        callback.onStop();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!enabled) {
            return false;
        }

        if (!isReady) {
            return false;
        }

        if (isDialogShown) {
            return false;
        }

        if (isBlockedGesture.invoke()) {
            return false;
        }

        // Full-screen scrolling applies only outside full screen and without CSS scale; once it
        // has switched, the rest of the touch returns false.
        if (!supportCssScale && !isFullScreen.invoke()) {
            if (gestureFullScreen.isFullScreenCalled()) {
                return false;
            }

            // This tracking runs only until another gesture is chosen, and in the same event as
            // the choice below.
            if (curGesture == null && gestureFullScreen.isReady()) {
                gestured = true;

                gestureFullScreen.onScroll(y(e2));

                if (gestureFullScreen.isFullScreenCalled()) {
                    // Ends the touch at once, so no other gesture starts after the switch.
                    stop();
                    return false;
                }
            }
        }

        // 이번 터치 동안 사용할 수 있는 제스처가 없음이 이미 확인됨
        if (noGestureFound) {
            return blockBubbleTouchEvent;
        }

        if (playerStatus == null) {
            return blockBubbleTouchEvent;
        }

        // The choice is made once per touch, from the start point e1 and the deltas of this first
        // qualifying scroll.
        if (curGesture == null) {
            curGesture = chooseGesture(e1, distanceX, distanceY);
            if (curGesture == null) {
                noGestureFound = true;
                return blockBubbleTouchEvent;
            } else {
                setBottomSheetDraggable(false);
                // A disabled gesture is still kept, so it blocks the others and the event is
                // consumed without any effect.
                if (curGesture.isEnabled()) {
                    curGesture.start();
                }
                gestured = true;
            }
        }
        if (curGesture.isEnabled()) {
            curGesture.process(x(e2), y(e2));
        }
        return true;
    }

    @Nullable
    private Gesture chooseGesture(MotionEvent e1, float distanceX, float distanceY) {

        float x = x(e1);
        float y = y(e1);

        Gesture ret;

        Log.w("로그", "chooseGesture : " + playerStatus.gestureH);

        // Same bounds as readyGesture: nothing below gestureH and nothing in the top tenth.
        if (playerStatus.gestureH < y) {
            return null;
        }

        if (y < playerStatus.gestureH * SCREEN_TOP_GESTURE_BLOCK_RATIO) {
            return null;
        }

        // More videos 탭된 상태에서는 볼륨/밝기 조절 비활성화
        if (playerStatus.isMoreVideosVisible) {
            ret = null;
        } else if (gestureVolume.isInArea(x, y)) {
            ret = gestureVolume;
        } else if (gestureBrightness.isInArea(x, y)) {
            ret = gestureBrightness;
        } else {
            ret = null;
        }

        // 세로 방향 이동: 볼륨/밝기, 또는 중앙 영역에서 아래로 드래그 시 뒤로 가기 제스처
        if (Math.abs(Math.abs(distanceX * TIMELINE_GESTURE_CHOOSE_THRESHOLD)) < Math.abs(distanceY)) {
            if (ret != null) {
                return ret;
            }
            // 볼륨/밝기 영역이 아니면 중앙 영역 여부 검사
            float leftRatioX = playerStatus.w * CENTER_REGION_LEFT_RATIO;
            float rightRatioX = playerStatus.w * CENTER_REGION_RIGHT_RATIO;
            // 아래로 드래그하면 distanceY 는 음수
            if (x >= leftRatioX && x <= rightRatioX && distanceY < 0) {
                return gestureCenterExitOrPip;
            }
            return null;
        }

        // 가로 방향 이동: 타임라인 제스처
        return gestureTimeline;
    }

    private float x(MotionEvent e) {
        return e.getX() * this.toWebViewCoordinate;
    }

    private float y(MotionEvent e) {
        return e.getY() * this.toWebViewCoordinate;
    }

    public void onUpdatePlayerStatus(PlayerStatus playerStatus) {
        this.playerStatus = playerStatus;

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Page width over screen width: 412 / 1080 ≈ 0.381, so a touch at raw x 540 maps to about
        // 206.
        this.toWebViewCoordinate = playerStatus.clientWidth / (float) dm.widthPixels;
        // A zero client width would collapse every coordinate to 0, so the scale falls back to 1.
        if (this.toWebViewCoordinate == 0) {
            this.toWebViewCoordinate = 1;
        }
    }

    /**
     * True only in the middle of a touch that has chosen a gesture and driven it.
     */
    public boolean isProcessing() {
        if (!isReady) {
            return false;
        }

        if (noGestureFound) {
            return false;
        }

        if (playerStatus == null) {
            return false;
        }

        if (curGesture == null) {
            return false;
        }

        return gestured;
    }

    public void onUpdateVideoTime(float videoTime) {
        gestureTimeline.onUpdateVideoTime(videoTime);
    }

    /**
     * Only flips the flag; the gesture state of a touch already in progress is left alone.
     */
    public void enable() {
        enabled = true;
        setBottomSheetDraggable(true);
    }

    public void disable() {
        enabled = false;
        setBottomSheetDraggable(false);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setIsSupportCssScale(boolean enabled) {
        this.supportCssScale = enabled;
    }

    public void blockBubbleTouchEvent(boolean value) {
        this.blockBubbleTouchEvent = value;
    }

    public void setGestureBlocking(Function0<Boolean> isBlockedGesture) {
        this.isBlockedGesture = isBlockedGesture;
    }

    public void onShowDialog() {
        this.isDialogShown = true;
        setBottomSheetDraggable(false);
    }

    public void onHideDialog() {
        this.isDialogShown = false;
        setBottomSheetDraggable(true);
    }

    private void setBottomSheetDraggable(boolean draggable) {
        // 현재는 아무 동작도 하지 않는다.
    }

    public void setEnableBright(boolean value) {
        gestureBrightness.enable(value);
    }

    public void setEnableTimeline(boolean value) {
        gestureTimeline.enable(value);
    }

    public void setEnableVolume(boolean value) {
        gestureVolume.enable(value);
    }

    public boolean isGestured() {
        return gestured;
    }

    public boolean hasFlung() {
        return hasFlung;
    }

    // 중앙 영역에서 아래로 드래그: 임계값을 넘긴 채로 놓으면 뒤로 가기를 요청
    private final GestureCenterExitOrPip gestureCenterExitOrPip = new GestureCenterExitOrPip();

    /**
     * Drives the center downward drag: ready records the start and view target, process shrinks
     * and lowers the target with progress, and stop fires the back press only if the finger is
     * released past the trigger.
     */
    private final class GestureCenterExitOrPip implements Gesture {
        private boolean enabled = true;
        private boolean started;
        private boolean armed;     // 임계 도달 여부
        private boolean acted;     // 이미 발사했는지(중복 방지)
        /**
         * Start y in page coordinates; process measures dy from here.
         */
        private float startY;
        private Activity act;
        private Function0<PlayerStatus> psGetter;

        // 시각적 피드백용 타깃/보간기
        @Nullable
        private View scaleTarget;
        private final DecelerateInterpolator decelerate = new DecelerateInterpolator();

        /**
         * The outer constructor uses this overload; the interface init is empty, so act and
         * psGetter are set only here.
         */
        void init(Activity activity, Function0<PlayerStatus> psGetter) {
            this.act = activity;
            this.psGetter = psGetter;
        }

        @Override
        public void init(Activity activity, PlayerGesture.Params p, Function0<PlayerStatus> psGetter,
                         Callback onStartChangeValue, Callback onChangedValue) {
            // 사용하지 않음. init(Activity, Function0) 를 사용한다.
        }

        /**
         * Returning false keeps readyGesture's side-strip checks from matching this gesture;
         * chooseGesture picks it directly.
         */
        @Override
        public boolean isInArea(float x, float y) {
            // 선택은 chooseGesture 에서 중앙 영역 여부로 판단
            return false;
        }

        @Override
        public void enable(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Runs on every touch, even ones that pick another gesture, so the target is looked up
         * again and left unscaled each time.
         */
        @Override
        public void ready(float x, float y) {
            started = false;
            acted = false;
            armed = false;
            startY = y;

            // 제스처 시작 시 타깃/피벗 확보 + 비주얼 원복
            scaleTarget = resolveScaleTarget();
            ensurePivotReady(true);
            resetTransform(false);    // 즉시 원복
        }

        // 시각 타깃 선택: 전체화면 프레임 우선 → 일반 플레이어 → 레이아웃 식별자 → 최후: content
        private View resolveScaleTarget() {
            View f = act.findViewById(R.id.frameFullScreen);
            if (f != null && f.getVisibility() == View.VISIBLE && f.getWidth() > 0 && f.getHeight() > 0) return f;
            f = act.findViewById(R.id.framePlayer);
            if (f != null && f.getVisibility() == View.VISIBLE) return f;
            f = act.findViewById(R.id.layout_player);
            if (f != null && f.getVisibility() == View.VISIBLE) return f;
            return act.findViewById(android.R.id.content);
        }

        // 피벗 계산: 레이아웃 크기 미확정이면 post로 보정
        private void ensurePivotReady(boolean portraitHint) {
            if (scaleTarget == null) return;
            Runnable update = () -> {
                try {
                    // The pivot is centered horizontally; in portrait it sits on the bottom edge
                    // so shrinking pulls toward the bottom, while in landscape it sits at the
                    // center.
                    float cx = scaleTarget.getWidth() / 2f;
                    float cy = (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                            ? scaleTarget.getHeight() : (scaleTarget.getHeight() / 2f);
                    scaleTarget.setPivotX(cx);
                    scaleTarget.setPivotY(cy);
                } catch (Throwable ignore) {}
            };
            // A zero-size view is not laid out yet, so the pivot is computed after layout by
            // posting instead.
            if (scaleTarget.getWidth() != 0 && scaleTarget.getHeight() != 0) {
                update.run();
                return;
            }
            scaleTarget.post(update);
        }

        // 진행도(프로그레스)에 따라 미세 스케일/이동 적용
        private void applyTransform(float progress /*0~1*/) {
            if (scaleTarget == null) return;
            // clamp
            if (progress < 0f) progress = 0f;
            if (progress > 1f) progress = 1f;

            // 세로인지 판단
            int orientation;
            try {
                orientation = act.getResources().getConfiguration().orientation;
            } catch (Throwable t) { orientation = Configuration.ORIENTATION_UNDEFINED; }
            boolean portrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

            // 피벗 재확보(방향 변경 대응)
            ensurePivotReady(portrait);

            // The default decelerate curve is 1-(1-x)^2: progress 0.5 becomes 0.75, giving a
            // portrait scale of 1-0.1×0.75 = 0.925.
            float p = decelerate.getInterpolation(progress);
            float minScale = portrait ? CENTER_DOWN_MIN_SCALE_PORTRAIT : CENTER_DOWN_MIN_SCALE_LAND;
            float scale = 1f - (1f - minScale) * p;
            scaleTarget.setScaleX(scale);
            scaleTarget.setScaleY(scale);

            if (portrait) {
                PlayerStatus ps = psGetter.invoke();
                // Falls back to the view height when no status is available; gestureH 600 gives
                // maxDown 72, or 54 at p 0.75.
                float h = (ps != null) ? ps.gestureH : scaleTarget.getHeight();
                float maxDown = h * CENTER_DOWN_MAX_TRANSLATE_RATIO; // 화면 높이의 일부만큼 살짝 내려보이게
                scaleTarget.setTranslationY(maxDown * p);
            } else {
                scaleTarget.setTranslationY(0f);
            }
        }

        // 비주얼 원복: 부드럽게 또는 즉시
        private void resetTransform(boolean animated) {
            if (scaleTarget == null) return;

            // Animated resets return to rest over 150 ms; the immediate path is used when a new
            // touch begins.
            if (animated) {
                scaleTarget.animate()
                        .scaleX(1f).scaleY(1f)
                        .translationY(0f)
                        .setDuration(CENTER_DOWN_RESET_DURATION)
                        .start();
            } else {
                scaleTarget.setScaleX(1f);
                scaleTarget.setScaleY(1f);
                scaleTarget.setTranslationY(0f);
            }
        }

        @Override
        public void start() {
            started = true;
            acted = false;
        }

        @Override
        public void onUpdateVideoTime(float currentTime) {
            // no-op
        }

        @Override
        public void process(float x, float y) {
            // Ignored before start() and after a back press has fired in this drag.
            if (!started || acted) return;

            // playerStatus 있어야 비율 기반 임계 계산 가능
            PlayerStatus ps = psGetter.invoke();
            if (ps == null || ps.gestureH <= 0) return;

            float dy = y - startY; // 아래로 이동해야 양수
            // Moving up or back to the start clears both the visual shift and the armed state.
            if (dy <= 0) {
                // 위로 이동하면 시각 상태 원복
                applyTransform(0f);
                armed = false;
                return;
            }

            // 최소 반응 픽셀 이하에서는 피드백 시작하지 않음
            float density = act.getResources().getDisplayMetrics().density;
            int startPx = (int) (CENTER_DOWN_START_DP * density + 0.5f);

            if (dy < startPx) {
                applyTransform(0f);
                armed = false;
                return;
            }

            // With gestureH 600 the trigger is 132. With startPx 84, a dy of 108 gives progress 24
            // / 48 = 0.5.
            float trigger = ps.gestureH * CENTER_DOWN_TRIGGER_RATIO;

            // 시작 지점~트리거 구간의 진행도
            float progress = (dy - startPx) / Math.max(1f, trigger - startPx);

            applyTransform(progress);

            // 임계에 도달해도 놓기 전까지는 실행하지 않음(오발 방지)
            armed = dy >= trigger;
        }

        @Override
        public void stop() {
            // Fires only if the last processed point was at or past the trigger; dragging back up
            // before release disarms it.
            if (armed && !acted) {
                acted = true;
                requestBackPress();
                resetTransform(true);
            } else {
                // 임계 미달 상태로 종료면 부드럽게 원복
                resetTransform(true);
            }

            started = false;
        }
    }

    public Boolean isBottomSheetBehaviorDraggable() {
        return false;
    }

    private void requestBackPress() {
        // Runs on the UI thread. A ComponentActivity goes through its back dispatcher so
        // registered callbacks run; otherwise, or if that throws, Activity.onBackPressed is used
        // and a second failure is swallowed.
        activity.runOnUiThread(() -> {
            try {
                if (activity instanceof ComponentActivity) {
                    ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } catch (Throwable ignore) {
                try { activity.onBackPressed(); } catch (Throwable ignore2) {}
            }
        });
    }
}

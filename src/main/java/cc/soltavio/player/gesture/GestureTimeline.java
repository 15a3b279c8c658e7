/*
 * Scrubs the video by driving a web page's timeline through script calls. start pauses playback
 * and begins a simulated drag at the timeline thumb. process turns horizontal finger travel into a
 * target time and moves the drag to the matching timeline x. stop ends the drag and resumes
 * playback if it had been playing. The current time comes only from onUpdateVideoTime, so it must
 * be fed before start for the baseline to be correct.
 */
package cc.soltavio.player.gesture;

import android.app.Activity;

import cc.soltavio.player.ui.WebViewProxy;
import cc.soltavio.player.util.Js;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public class GestureTimeline implements Gesture {
    private WebViewProxy<?> webView;
    private Function0<PlayerStatus> playerStatus;
    private float startTime;
    private float startX;
    private long lastSeekToTime;
    private final long SEEK_TO_DELAY = 0;

    private Runnable pendingSeekTo;
    private float curTime;

    private boolean enabled;

    private Callback onStartChange;
    private Callback onChange;
    private float lastSetX;
    private final Js js = new Js();

    private boolean wasPlaying;

    // 滑动时间线，横向跨度最多120秒。
    private final float MAPPED_SEC_ON_TARGET_VIEW_WIDTH = 120f;

    @Override
    public void init(
            Activity activity,

            PlayerGesture.Params params,

            Function0<PlayerStatus> playerStatus,

            Callback onStartChange,
            Callback onChange
    ) {
        this.webView = params.webView;
        this.playerStatus = playerStatus;

        this.onStartChange = onStartChange;
        this.onChange = onChange;
    }

    @Override
    public void ready(float startX, float startY) {
        this.startX = startX;
    }

    private PlayerStatus playerStatus() {
        return this.playerStatus.invoke();
    }

    @Override
    public void start() {
        // The start position is reported as a percent of duration, while onChange later reports
        // milliseconds.
        this.onStartChange.call((int) (this.curTime * 100 / playerStatus().duration));
        this.startTime = this.curTime;
        this.wasPlaying = this.playerStatus().isPlaying;

        js.run(this.webView, "pauseVideo");
        // 我们滑动的是 youtube 时间轴小圆点的中心位置。
        String x = String.valueOf(playerStatus().timelineThumbCenterX);
        // The drag begins 100 px above the thumb centre, while later drag steps use the centre y
        // itself.
        String y = String.valueOf(playerStatus().timelineThumbCenterY - 100);
        // 这里滑动的是时间轴缩略图的中间位置。
        Map<String, String> params = new HashMap<String, String>();
        params.put("x", x);
        params.put("y", y);
        js.run(this.webView, "gesture/startDragTimeline", params);
    }

    @Override
    public void process(float x, float y) {
        // duration     w
        // ? sec        xChanged

        float duration = playerStatus().duration;
        float mappedSecOnX = Math.min(this.MAPPED_SEC_ON_TARGET_VIEW_WIDTH, duration);
        // The x delta is truncated to an int. Example: duration 600 s, w 1000 and a 250 px move
        // right give 120 * 250 / 1000 = 30 s, so a full-width swipe spans at most 120 s, or the
        // whole video if it is shorter.
        float sec = mappedSecOnX * ((int)(x - this.startX)) / playerStatus().w;

        float seekTo = this.startTime + sec;

        // The target is clamped to 0..duration before it is mapped onto the timeline's x range.
        if (duration < seekTo) {
            seekTo = duration;
        }
        if (seekTo < 0) {
            seekTo = 0;
        }

        // x 是应该转换成相对于时间轴的坐标x
        float mappedXOnTarget = playerStatus().timelineX + playerStatus().timelineW * (seekTo / duration);

        // A deferred drag step left from an earlier move is cancelled so that only the newest
        // target goes out.
        if (this.pendingSeekTo != null) {
            this.webView.removeCallbacks(this.pendingSeekTo);
        }

        long now = System.currentTimeMillis();
        // The step is sent at once when lastSeekToTime is not later than now; otherwise it is
        // posted on the web view with SEEK_TO_DELAY.
        if (this.lastSeekToTime <= now) {
            this.lastSeekToTime = now;
            // 这里滑动的是 youtbe 时间轴小圆点的坐标(如果要模拟手指滑动需要)
            Map<String, String> params = new HashMap<String, String>();
            params.put("x", String.valueOf(mappedXOnTarget));
            params.put("y", String.valueOf(playerStatus().timelineThumbCenterY));
            js.run(this.webView, "gesture/dragTimeline", params);
            // Remembered so that stop ends the drag at the last x actually sent.
            this.lastSetX = mappedXOnTarget;
        } else {
            this.pendingSeekTo = () -> {
                // 这里滑动的是 youtbe 时间轴小圆点的坐标(如果要模拟手指滑动需要)
                Map<String, String> params = new HashMap<String, String>();
                params.put("x", String.valueOf(mappedXOnTarget));
                params.put("y", String.valueOf(playerStatus().timelineThumbCenterY));
                js.run(this.webView, "gesture/dragTimeline", params);
                this.lastSetX = mappedXOnTarget;
                this.pendingSeekTo = null;
            };
            this.webView.postDelayed(this.pendingSeekTo, this.SEEK_TO_DELAY);
        }
        // Continuing the example, startTime 100 gives seekTo 130, and onChange receives 130000.
        this.onChange.call((long) (seekTo * 1000));
    }

    @Override
    public void stop() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("x", String.valueOf(this.lastSetX));
        params.put("y", String.valueOf(playerStatus().timelineThumbCenterY));
        js.run(this.webView, "gesture/endDragTimeline", params);

        // Playback resumes only if it was playing when start ran.
        if (this.wasPlaying) {
            js.run(this.webView, "playVideo");
        }
        // A step still waiting to run is dropped once the drag has ended.
        if (this.pendingSeekTo != null) {
            this.webView.removeCallbacks(this.pendingSeekTo);
        }
    }

    @Override
    public void onUpdateVideoTime(float curTime) {
        this.curTime = curTime;
    }

    @Override
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isInArea(float x, float y) {
        // No area check is made; x and y are ignored.
        return true;
    }
}

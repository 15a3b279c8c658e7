/*
 * Drives a web page player into full screen using synthetic touches and injected scripts. make()
 * waits until the page script reports that it is listening, booking the request otherwise, and
 * allows at most one attempt per second. It then either sends an off-page tap and runs the
 * full-screen script, or taps the page's full-screen button at a position the script reports,
 * scaled to native pixels. A delayed check retries until onMake reports success. JsEmbed,
 * registered as "FullScreen", records control visibility and replays booked requests; onMake and
 * onClear report the actual state.
 */
package cc.soltavio.player.activity.youtubeplayer;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import cc.soltavio.player.DataShare;
import cc.soltavio.player.service.ServWebView;
import cc.soltavio.player.ui.WebViewProxy;
import cc.soltavio.player.util.Js;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class FullScreen
{
    /**
     * Milliseconds to wait after a control visibility report before replaying a booked click.
     */
    private static final long MAKE_DELAY_AFTER_UI_SHOWN = 100;

    private final Activity activity;
    private final WebViewProxy<?> webView;

    /**
     * Set once the page script reports it is listening; until then, make only books a request.
     */
    private boolean isListenPlayerControlVisible;
    private boolean bookMakeFullScreen;
    private boolean bookSimulateClickBtnFullScreen;
    private long lastClickedTime;
    private boolean playerControlIsStartedShow;
    private boolean playerControlIsShown;
    private boolean isFullScreen;

    /**
     * While Making, make returns at once. forceMake, clear and onMake reset it to Initial.
     */
    private MakingState makingState = MakingState.Initial;
    private final Js js = new Js();
    private long lastMakeMills;
    /**
     * Minimum milliseconds between two synthetic button clicks.
     */
    private final long CLICK_DELAY = 1000;
    /**
     * Only the runnable currently held here acts when it fires. Replacing or nulling the field
     * turns earlier posted runnables into no-ops.
     */
    private Runnable delayedCheckIsFullScreenOrMake;

    public FullScreen(Activity activity, WebViewProxy<?> webView)
    {
        this.activity = activity;
        this.webView = webView;

        webView.addJavascriptInterface(new JsEmbed(), "FullScreen");
    }

    public void injectJs()
    {
        js.run(webView, "activity/youtubeplayer/listenPlayerControlVisible");
    }

    public void make()
    {
        if (makingState == MakingState.Making) {
            return;
        }
        // Guards run in order: already making, already full screen, script not ready (which books
        // the request), then the one-second throttle.
        if (isFullScreen) {
            return;
        }
        if (!isListenPlayerControlVisible) {
            bookMakeFullScreen = true;
            return;
        }

        long now = System.currentTimeMillis();
        // With lastMakeMills at 5000, a call at 5800 returns and one at 6000 proceeds. A throttled
        // call leaves makingState unchanged.
        if (now < lastMakeMills + 1000) return;
        lastMakeMills = now;

        makingState = MakingState.Making;

        if (DataShare.bSupportFullScreenWithoutUserInput) {
            // When full screen needs no user input, a tap is sent at (-100, -100), outside the
            // view, before the full-screen script runs.
            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, -100, -100, 0);
            webView.dispatchTouchEvent(e);

            e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, -100, -100, 0);
            webView.dispatchTouchEvent(e);

            js.run(webView, "activity/youtubeplayer/makeFullScreen");
            delayedCheckIsFullScreenOrMake();

        } else {
            // If the controls are shown, the button is clicked now; otherwise the click is booked
            // for the next visibility report. If the controls have not even started showing, a
            // click is also made right away.
            if (playerControlIsShown) {
                simulateClickBtnFullScreenPos();
            } else {
                this.bookSimulateClickBtnFullScreen = true;
            }

            if (!playerControlIsStartedShow)  // 컨트롤이 보이기 시작하지 않았으면 바로 클릭
            {
                simulateClickBtnFullScreenPos();
            }
            delayedCheckIsFullScreenOrMake();
        }
    }

    /**
     * Resets the Making state and the throttle so make gets past those two guards. It is still
     * stopped by isFullScreen and by the script not yet being ready.
     */
    private void forceMake()
    {
        makingState = MakingState.Initial;
        lastMakeMills = 0;
        make();
    }

    private void delayedCheckIsFullScreenOrMake()
    {
        delayedCheckIsFullScreenOrMake = new Runnable() {
            @Override public void run()
            {
                // The identity check drops runnables that a newer attempt, clear or onMake has
                // replaced.
                if (this != delayedCheckIsFullScreenOrMake) return;
                if (isFullScreen) return;

                // 아직 전체화면이 아니면 다시 시도
                forceMake();
            }
        };
        // Retries 1200 ms after each attempt, so repeated failures loop until full screen is
        // reached or the retry is cancelled.
        webView.postDelayed(delayedCheckIsFullScreenOrMake, 1200);
    }

    /**
     * Always cancels the pending retry and the Making state, but runs the clear script only when
     * already in full screen.
     */
    public void clear()
    {
        makingState = MakingState.Initial;
        delayedCheckIsFullScreenOrMake = null;

        if (!isFullScreen) {
            return;
        }

        bookSimulateClickBtnFullScreen = false;
        js.run(webView, "activity/youtubeplayer/clearFullScreen");
    }

    private void simulateClickBtnFullScreenPos()
    {
        long now = System.currentTimeMillis();
        long canClickTime = lastClickedTime + CLICK_DELAY;

        // With lastClickedTime at 10000 and now at 10400, canClickTime is 11000, so the method is
        // re-posted 601 ms later and re-checks.
        if (now <= canClickTime) { // 조시쿰 이른거 같음.
            canClickTime = canClickTime - now + 1;
            webView.postDelayed(this::simulateClickBtnFullScreenPos, canClickTime);
            return;
        }

        js.run(webView, "activity/youtubeplayer/readyClickBtnFullScreen", ret -> {
            // The script result is read as a JSON string whose content is itself the JSON for
            // BtnFullScreenPosResult, so it is decoded twice.
            JsonElement element = JsonParser.parseString(ret);
            String json = element.getAsString();

            Gson gson = new Gson();
            BtnFullScreenPosResult result = gson.fromJson(json, BtnFullScreenPosResult.class);

            // Page coordinates are scaled by a factor derived from the page's reported client
            // width, then cut to whole pixels.
            float curPixelFactor = ServWebView.toNativeViewCoordinateFactor(activity, result.clientWidth);
            int x = (int) (result.x * curPixelFactor);
            int y = (int) (result.y * curPixelFactor);

            MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
            webView.dispatchTouchEvent(e);

            e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
            webView.dispatchTouchEvent(e);

            // Stamped only after the click is dispatched, so the CLICK_DELAY spacing counts from
            // the actual click.
            lastClickedTime = System.currentTimeMillis();
        });
    }

    public boolean isProcessing()
    {
        // True from the start of an attempt until success, clear or forceMake resets the state.
        return makingState != MakingState.Initial;
    }

    /**
     * Marks success and cancels the pending retry.
     */
    public void onMake()
    {
        isFullScreen = true;
        makingState = MakingState.Initial;
        delayedCheckIsFullScreenOrMake = null;
    }

    /**
     * Only clears the flag; makingState and any pending retry are left as they are.
     */
    public void onClear()
    {
        isFullScreen = false;
    }

    public class JsEmbed
    {
        /**
         * Only records the flag. In an Android WebView, JavascriptInterface methods are called off
         * the UI thread.
         */
        @JavascriptInterface public void onStartChangePlayerControlVisibility(boolean isShow)
        {
            playerControlIsStartedShow = isShow;
        }

        @JavascriptInterface public void onChangedPlayerControlVisibility(boolean isShow)
        {
            playerControlIsShown = isShow;

            // Posts to the view so the replay runs after the delay on its thread. A booked click
            // is consumed once and forces make only if not yet in full screen.
            webView.postDelayed(() -> {
                if (bookSimulateClickBtnFullScreen) {
                    bookSimulateClickBtnFullScreen = false;

                    if (!isFullScreen) {
                        forceMake();
                    }
                }
            }, MAKE_DELAY_AFTER_UI_SHOWN);
        }

        @JavascriptInterface public void onListenPlayerControlVisible()
        {
            // Switches to the UI thread before touching state and replaying a booked make request.
            activity.runOnUiThread(() -> {
                isListenPlayerControlVisible = true;

                if (bookMakeFullScreen) {
                    bookMakeFullScreen = false;
                    forceMake();
                }
            });
        }
    }

    private enum MakingState
    {
        Initial, Making
    }
}

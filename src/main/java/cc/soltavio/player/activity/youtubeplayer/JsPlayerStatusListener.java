/*
 * Bridges a player page running in a web view to native listeners. init registers a JsEmbed object
 * under the JavaScript name JsPlayerStatusListener, and injectJs and inject run bundled scripts by
 * path through Js. JsEmbed's callbacks update the playing flag, playback time, auto-navigation
 * flag and player geometry here, and forward changes to every registered Listener. Geometry comes
 * either as JSON from the page or from native code through setSizes and updateSizes, and is scaled
 * to native view coordinates before size listeners are told.
 */
package cc.soltavio.player.activity.youtubeplayer;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cc.soltavio.player.gesture.PlayerStatus;
import cc.soltavio.player.service.ServWebView;
import cc.soltavio.player.ui.WebViewProxy;
import cc.soltavio.player.util.Js;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JsPlayerStatusListener {
    private WebViewProxy<?> webView;
    private final List<Listener> listeners = new ArrayList<>();
    private final Js js = new Js();
    private final Gson gson = new Gson();
    /**
     * Written from JsEmbed callbacks; setPlaying compares against it so listeners hear only
     * transitions.
     */
    private boolean playing;
    private boolean autoNav;
    private float time;
    /**
     * Current geometry and control state. It stays null until setSizes, updateSizes or a valid
     * JSON status arrives, and setPlayerStatus may either replace it or update its fields in
     * place.
     */
    private PlayerStatus playerStatus;
    /**
     * Scaled sizes from the last accepted geometry, which setPlayerStatus uses to tell a resize
     * from a plain state update. All start at zero and accepted sizes must be positive, so the
     * first valid status always counts as a resize.
     */
    private int lastPlayerW;
    private int lastPlayerH;
    private int lastGestureH;
    private int lastVideoW;
    private int lastVideoH;

    private int lastLargestVideoW;
    private int lastLargestVideoH;
    private Activity activity;

    public PlayerStatus playerStatus() {
        return playerStatus;
    }

    public float time() {
        return time;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isAutoNavEnabled() {
        return autoNav;
    }

    /**
     * Must run before inject, injectJs or any size method, since those use activity and webView.
     * Page scripts reach JsEmbed through the JavaScript name given here.
     */
    public void init(Activity activity, WebViewProxy<?> webView) {
        this.activity = activity;
        this.webView = webView;
        webView.addJavascriptInterface(new JsEmbed(), "JsPlayerStatusListener");
    }

    /**
     * Builds a fresh status where every width is dpWidth and every height is dpHeight, then passes
     * it to setPlayerStatus. It is ignored when the first argument is zero or any scaled size
     * truncates to zero.
     */
    public void setSizes(int dpReactNativeThis, int dpWidth, int dpHeight) {
        PlayerStatus ps = new PlayerStatus();
        ps.clientWidth = dpReactNativeThis;

        ps.w = dpWidth;
        ps.h = dpHeight;
        ps.gestureH = dpHeight;

        ps.videoW = dpWidth;
        ps.videoH = dpHeight;

        ps.largestVideoW = dpWidth;
        ps.largestVideoH = dpHeight;

        setPlayerStatus(ps);
    }

    /**
     * Edits the existing status in place instead of replacing it, then notifies listeners directly
     * rather than through setPlayerStatus, so the last* sizes used for change detection are left
     * as they were. The size callback receives the largest video size as its video size.
     */
    public void updateSizes(int dpReactNativeThis, int dpWidth, int dpHeight) {
        if(playerStatus == null) {
            setSizes(dpReactNativeThis, dpWidth, dpHeight);
            return;
        }

        playerStatus.clientWidth = dpReactNativeThis;

        playerStatus.w = dpWidth;
        playerStatus.h = dpHeight;
        playerStatus.gestureH = dpHeight;

        playerStatus.videoW = dpWidth;
        playerStatus.videoH = dpHeight;

        playerStatus.largestVideoW = dpWidth;
        playerStatus.largestVideoH = dpHeight;

        // Example: with a factor r of 1.5, dpWidth 101 gives (int) 151.5 = 151, because the cast
        // truncates toward zero.
        float r = ServWebView.toNativeViewCoordinateFactor(activity, playerStatus.clientWidth);
        final int w = (int) (playerStatus.w * r);
        final int h = (int) (playerStatus.h * r);
        final int gestureH = (int) (playerStatus.gestureH * r);
        final int videoW = (int) (playerStatus.largestVideoW * r);
        final int videoH = (int) (playerStatus.largestVideoH * r);

        for (Listener listener : listeners) { listener.onUpdatePlayerStatus(playerStatus); }
        for (Listener listener : listeners) { listener.onChangedPlayerSize(w, h, gestureH, videoW, videoH); }
    }

    public void injectJs() {
        js.run(webView, "activity/youtubeplayer/listenGetPlayerStatus");
    }

    public void inject() {
        js.run(webView, "activity/youtubeplayer/listenVideoPlayUpdate");
        js.run(webView, "activity/youtubeplayer/listenChangeAutoNavigation");
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Android calls these methods on a background thread, not the main thread, when page scripts
     * call them under the registered name. For that reason listener calls below are posted through
     * webView.
     */
    private class JsEmbed {
        @JavascriptInterface
        public void onPlayVideo() { _onPlayVideo(); }

        @JavascriptInterface
        public void onPauseVideo() { _onPauseVideo(); }

        @JavascriptInterface
        public void onUpdateVideoTime(float time) { _onUpdateVideoTime(time); }

        @JavascriptInterface
        public void onEndedVideo() { _onEndedVideo(); }

        @JavascriptInterface
        public void onUpdatePlayerStatus(String data) { _onUpdatePlayerStatus(data); }

        @JavascriptInterface
        public void onChangedAutoNav(String autoNav) { _onChangedAutoNav(autoNav); }

        @JavascriptInterface
        public void log(String message) { }
    }

    private void _onPlayVideo() {
        setPlaying(true);
    }

    private void _onPauseVideo() {
        setPlaying(false);
    }

    private void _onEndedVideo() {
        setPlaying(false);
    }

    /**
     * A time update also counts as playback, so it marks the player as playing even if no play
     * event came first.
     */
    private void _onUpdateVideoTime(float time_) {
        time = time_;
        setPlaying(true);
        // time_ is captured in the lambda, so listeners get this exact value even if the field
        // changes before the post runs.
        webView.post(() -> { for (Listener listener : listeners) { listener.onUpdateVideoTime(time_); } });
    }

    /**
     * Repeated events with the same state are dropped, so listeners get one onPlayVideo or
     * onStopVideo per transition. Pause and end both map to false.
     */
    private void setPlaying(boolean playing_) {
        if(playing == playing_) { return; }

        playing = playing_;
        onChangedPlaying(playing_);
    }

    private void onChangedPlaying(boolean isPlaying) {
        webView.post(() -> {
            for (Listener listener : listeners) {
                if(isPlaying) { listener.onPlayVideo(); }
                else { listener.onStopVideo(); }
            }
        });
    }

    private void _onUpdatePlayerStatus(String data_) {
        // Parsing and applying both run inside the posted task, so setPlayerStatus and its
        // listener calls happen off the bridge thread.
        webView.post(() -> setPlayerStatus(gson.fromJson(data_, PlayerStatus.class)));
    }

    private void _onChangedAutoNav(String val) {
        // Only the exact string "true" enables auto-navigation and any other value disables it.
        // Listeners are not notified.
        autoNav = val.equals("true");
    }

    private void setPlayerStatus(PlayerStatus playerStatus_) {
        // A status with clientWidth zero is dropped whole without notifying anyone. Otherwise
        // every size is scaled by the factor for that width before any check.
        if(0 != playerStatus_.clientWidth) {
            float r = ServWebView.toNativeViewCoordinateFactor(activity, playerStatus_.clientWidth);
            int w2 = (int) (playerStatus_.w * r);
            int h2 = (int) (playerStatus_.h * r);
            int gestureH2 = (int) (playerStatus_.gestureH * r);
            int videoW2 = (int) (playerStatus_.videoW * r);
            int videoH2 = (int) (playerStatus_.videoH * r);
            int largestVideoW2 = (int) (playerStatus_.largestVideoW * r);
            int largestVideoH2 = (int) (playerStatus_.largestVideoH * r);

            // If any scaled size truncates to zero, the whole status is ignored, including its
            // non-size fields.
            if(w2 > 0 && h2 > 0 && gestureH2 > 0 && videoW2 > 0 && videoH2 > 0 && largestVideoW2 > 0 && largestVideoH2 > 0) {

                // With the same geometry as last time, only the control and timeline fields are
                // copied into the existing object, so listeners holding a reference see the
                // update, and only onUpdatePlayerStatus fires. playerStatus is non-null here
                // because the last* values become positive only in the branch that assigns it.
                if(lastPlayerW == w2 && lastPlayerH == h2 && lastGestureH == gestureH2
                        &&  lastLargestVideoW == largestVideoW2 && lastLargestVideoH == largestVideoH2
                        && lastVideoW == videoW2 && lastVideoH == videoH2) {
                    playerStatus.playerControlTop = playerStatus_.playerControlTop;
                    playerStatus.duration = playerStatus_.duration;
                    playerStatus.isPlaying = playerStatus_.isPlaying;
                    playerStatus.isPlayerControllerVisible = playerStatus_.isPlayerControllerVisible;
                    playerStatus.isMoreVideosVisible = playerStatus_.isMoreVideosVisible;
                    playerStatus.timelineX = playerStatus_.timelineX;
                    playerStatus.timelineY = playerStatus_.timelineY;
                    playerStatus.timelineW = playerStatus_.timelineW;
                    playerStatus.timelineH = playerStatus_.timelineH;
                    playerStatus.timelineThumbCenterX = playerStatus_.timelineThumbCenterX;
                    playerStatus.timelineThumbCenterY = playerStatus_.timelineThumbCenterY;
                    playerStatus.hasPrevVideo = playerStatus_.hasPrevVideo;
                    playerStatus.hasNextVideo = playerStatus_.hasNextVideo;
                    playerStatus.isLoading = playerStatus_.isLoading;

                    for (Listener listener : listeners) { listener.onUpdatePlayerStatus(playerStatus); }
                }
                else {
                    // When the geometry has changed, the incoming object replaces the stored one
                    // and both callbacks fire, the status callback first. The size callback
                    // receives the largest video size, not videoW and videoH.
                    lastPlayerW = w2;
                    lastPlayerH = h2;
                    lastGestureH = gestureH2;
                    lastVideoW = videoW2;
                    lastVideoH = videoH2;
                    lastLargestVideoW = largestVideoW2;
                    lastLargestVideoH = largestVideoH2;

                    playerStatus = playerStatus_;

                    for (Listener listener : listeners) { listener.onUpdatePlayerStatus(playerStatus); }
                    for (Listener listener : listeners) {
                        listener.onChangedPlayerSize(w2, h2, gestureH2, largestVideoW2, largestVideoH2);
                    }
                }
            }
        }
    }

    /**
     * Play, stop, time and JSON status callbacks arrive via webView.post. setSizes and updateSizes
     * call these methods on the caller's thread.
     */
    public interface Listener {
        void onPlayVideo();
        void onStopVideo();
        void onUpdateVideoTime(float time);
        void onUpdatePlayerStatus(PlayerStatus playerStatus);
        void onChangedPlayerSize(int w, int h, int gestureH, int videoW, int videoH);
    }
}

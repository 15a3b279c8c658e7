/*
 * Hosts the mobile YouTube site in one WebView and adds native behaviour around it: it takes the
 * video id from each URL, injects scripts and CSS after page events, and answers matching ad and
 * tracking requests with an empty JSON body. History updates are counted and routed: watch and
 * live pages stay here, while channel, search and shorts URLs are handed to other activities and
 * this one finishes. Fullscreen comes from the WebChromeClient custom-view callbacks, and rotation
 * from an OrientationEventListener that calls the same FullScreen helper.
 * createAndAddNewWebViewPlayer builds the WebView together with its listener, sponsor skip,
 * fullscreen and gesture helpers, and runs again to rebuild them all when the render process dies.
 * State is shared through the static context and webViewPlayer fields and the DataShare statics;
 * back, user-leave and PiP callbacks choose between finishing, entering picture-in-picture or
 * going back in the page.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cc.soltavio.player.activity.youtubeplayer.DevTest_MakeBlackVideoScreen;
import cc.soltavio.player.activity.youtubeplayer.DexMotionEventProcessor;
import cc.soltavio.player.activity.youtubeplayer.FullScreen;
import cc.soltavio.player.activity.youtubeplayer.JsPlayerStatusListener;
import cc.soltavio.player.activity.youtubeplayer.ReplaceAd;
import cc.soltavio.player.activity.youtubeplayer.ServPip;
import cc.soltavio.player.gesture.PlayerGesture;
import cc.soltavio.player.gesture.PlayerStatus;
import cc.soltavio.player.global.Dev;
import cc.soltavio.player.service.ServThemeCookie;
import cc.soltavio.player.service.ServWebView;
import cc.soltavio.player.service.ServWebViewStatus;
import cc.soltavio.player.sponsorskip.SponsorSkip;
import cc.soltavio.player.ui.CustomWebView;
import cc.soltavio.player.ui.WebViewProxy;
import cc.soltavio.player.util.Js;
import cc.soltavio.player.util.UtThread;
import cc.soltavio.player.util.UtUri;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ramijemli.percentagechartview.PercentageChartView;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class YouTubePlayerActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and set back to null in onDestroy. fin() uses it to tell
     * whether an instance is alive and casts it back to YouTubePlayerActivity, so it must only
     * ever hold this class.
     */
    public static Context context;

    /**
     * Static holder for the current WebViewPlayer. createAndAddNewWebViewPlayer sets it, and
     * onRenderProcessGone and onDestroy clear it. Every call in this class goes through the proxy,
     * so after a rebuild the same calls reach the new WebView.
     */
    public static WebViewProxy<WebViewPlayer> webViewPlayer = new WebViewProxy<>();

    CoordinatorLayout layout_all;

    RelativeLayout layout_player;
    RelativeLayout framePlayer;
    LinearLayout layout_progress;
    LinearLayout layout_guide;
    LinearLayout layout_player_bright;
    LinearLayout layout_player_gesture;
    LinearLayout layout_player_sound;

    PercentageChartView percentChart;
    ProgressBar progressBar;

    FrameLayout frameFullScreen;
    View viewBright;
    View viewSound;

    FloatingActionButton floatingDownloadButton;
    Control control;
    Utils utils;

    /**
     * Holds the text after the first '=' of the current URL, cut at the first '&'. For example
     * ".../watch?v=abc&list=x" gives "abc". It stays "0" until a URL containing '=' is seen. The
     * download check and the thumbnail URL built in getHtml both read it.
     */
    String strYouTubeVideoID = "0";
    /**
     * onStartDownloadRun treats the value "0" as no title and falls back to
     * control.onLoadSecondTime(). getHtml overwrites it once the title element has been parsed.
     */
    String strYouTubeTitle = "0";

    /**
     * Parsed from the inline width and height style of the main video element in getHtml.
     * onJsAlert compares them to pick a portrait player height, and getHtml sets bVerticalVideo
     * from them.
     */
    int nVideoWidth = 0;
    int nVideoHeight = 0;

    int nPlayerWidth = 0;
    int nPlayerHeight = 0;

    /**
     * When nonzero, onHideCustomView shows the download button on leaving fullscreen.
     * onSetFloatingDownload runs at the end of that callback and decides the final visibility
     * anyway.
     */
    int nFullScreenClosType = 0;
    /**
     * True from onShowCustomView until onHideCustomView. It is mirrored into
     * DataShare.bFullScreen, which the gesture code reads through params.isFullScreen.
     * onGetDisplayRotation also returns 0 whenever it is false.
     */
    boolean bFullScreen = false;
    /**
     * When set, the next getHtml call clears it and only checks the control-bar class string,
     * storing the answer in bGesturePlayerControl2 instead of parsing video details.
     */
    boolean bGesturePlayerControl = false;
    boolean bGesturePlayerControl2 = false;
    /**
     * Set by onSetBackGroundPlay just before it requests the page HTML, so that the next getHtml
     * call clears it and skips the parsing step.
     */
    boolean bBackGroundPlay = false;
    /**
     * bTagClick and bChannelLink mark that navigation left the watch page for a search or a
     * channel. When either is set, handleBack closes the player instead of going back.
     * onPlayerClose resets both.
     */
    boolean bTagClick = false;
    boolean bChannelLink = false;
    /**
     * Set when shouldOverrideUrlLoading sends a link to another app, so onUserLeaveHint does not
     * enter PiP for that departure. onResume clears it.
     */
    boolean bLinkClick = false;
    /**
     * True while the current URL carries #menu or #dialog. While it is set, sponsor skip and the
     * onPageFinished script chain are suppressed. onPageStarted resets it for each new page.
     */
    boolean bFilter = false;

    /**
     * THEME value 2 forces dark, value 0 follows bDarkMode from onGetDarkModeCheck, and any other
     * value is treated as light. onResume reloads both fields.
     */
    boolean bDarkMode = false;

    int nTheme = 0;

    /**
     * Enabled each time doUpdateVisitedHistory processes a watch or live URL, and disabled in
     * onPlayerClose. Rotation therefore only toggles fullscreen after a video page has been
     * reached.
     */
    OrientationEventListener orientEventListener;

    private final boolean SHOW_WEBVIEW_CONSOLE_LOG = true;

    private final Js js = new Js();

    /**
     * While false, getHtml parses the title, channel, size, duration and live state. It is reset
     * to false for each processed watch URL and set true 1500 ms after a page finishes, or when a
     * #dialog page finishes. That keeps later HTML snapshots from overwriting the data.
     */
    boolean bFirstInfo = false;
    /**
     * True when the parsed width is smaller than the height. onShowCustomView then leaves the
     * requested orientation unchanged instead of forcing landscape.
     */
    boolean bVerticalVideo = false;

    /**
     * Guards the sleep and awake pair so that pauseTimers and forceCallOnPause, and their resume
     * counterparts, each apply only once. WebView.pauseTimers pauses timers for every WebView in
     * the process, not just this one.
     */
    private boolean isSleepWebViewInBackground;

    // is play
    boolean bPlayChecker = false;

    // video info
    boolean bAdvertListItem = false;

    // live streaming
    boolean bLiveStreaming = false;

    // share
    boolean bShareVideo = false;

    private final DevTest_MakeBlackVideoScreen devTestMakeBlackVideoScreen = new DevTest_MakeBlackVideoScreen();
    /**
     * Last URL handled on a counted doUpdateVisitedHistory call. Comparing against it tells
     * whether a /live/ URL really changed. onPageStarted also checks it for #dialog so that
     * quality is not re-applied when coming back from a dialog.
     */
    private String lastVisitedUrl = "";
    /**
     * Filled in onPause and read in onResume, where a change in login state triggers a reload. The
     * page reads the playing flag through wasVideoPlayingBeforeOnPause.
     */
    private final OnPauseState onPauseState = new OnPauseState();


    private PlayerGesture playerGesture;

    /**
     * The pause receiver is registered with LocalBroadcastManager at the end of
     * createAndAddNewWebViewPlayer. onRenderProcessGone unregisters it before a rebuild, which
     * registers a new one, and onDestroy unregisters it. The PiP receiver is a system receiver
     * registered while PiP is on and removed when it turns off.
     */
    private BroadcastReceiver pauseVideoMsgReceiver;
    private BroadcastReceiver pipActionReceiver;

    /**
     * All three helpers are created in createAndAddNewWebViewPlayer and bound to that WebView, so
     * each rebuild replaces them. Read them after a rebuild, never before.
     */
    private JsPlayerStatusListener jsPlayerListener;
    private SponsorSkip sponsorSkip;
    private FullScreen fullScreen;

    /**
     * Starts the player in a new task with the URL in the "url" extra, which onCreate reads first.
     */
    public static void show(Activity activity, String url) {
        Intent intent = new Intent(activity, YouTubePlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Sets up theme, window flags and the video id from the incoming URL, and binds the views. It
     * then builds the orientation listener and the WebView and posts the first page load. The
     * WebView must exist before loadPlayerPage, because the load goes through the static proxy.
     */
    @SuppressLint({"SetJavaScriptEnabled", "DiscouragedApi", "WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a process-wide default handler each time the activity is created, replacing
        // whatever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // IME 대응
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_player_youtube);

        // Zero resources disable the enter animation. The close paths in handleBack do the same
        // for the exit animation.
        overridePendingTransition(0, 0);

        // Assigned before Control and Utils are built. The ContextCompat.getColor calls below also
        // use this static.
        context = YouTubePlayerActivity.this;
        control = new Control(this, this);
        utils = new Utils(this);

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 1);

        // Copies the gesture preference into DataShare and resets DataShare.nBright to -1 each
        // time the player opens.
        DataShare.nGesture = control.onGetSharedPreferencesInt("GESTURE", 0);
        DataShare.nBright = -1;

        // =================================================
        // Android API 28 버전부터 지원
        // =================================================
        if (control.onGetSharedPreferencesBool("DISPLAY_CUTOUT", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs only on API 28 and later with the DISPLAY_CUTOUT preference on. It applies a
            // new LayoutParams whose only setting is the short-edges cutout mode, so content can
            // extend into the cutout.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // =================================================
        String strYouTubeUrl = getIntent().getStringExtra("url");
        // With no extra, the last URL recorded in DataShare is reopened. onPageStarted and
        // doUpdateVisitedHistory keep that value current.
        if (strYouTubeUrl == null) {
            strYouTubeUrl = DataShare.strYouTubeUrl;
        }
        // =================================================
        // Youtube Current URL
        // =================================================
        if (strYouTubeUrl.contains("=")) {
            strYouTubeVideoID = strYouTubeUrl.substring(strYouTubeUrl.indexOf("=") + 1);
        }
        // =================================================
        // 뒤에 붙은 파라미터 제거
        // =================================================
        if (strYouTubeVideoID.contains("&")) {
            strYouTubeVideoID = strYouTubeVideoID.substring(0, strYouTubeVideoID.indexOf("&"));
        }

        floatingDownloadButton = (FloatingActionButton) findViewById(R.id.floatingDownloadButton);
        frameFullScreen = (FrameLayout) findViewById(R.id.frameFullScreen);

        layout_player = (RelativeLayout) findViewById(R.id.layout_player);
        framePlayer = (RelativeLayout) findViewById(R.id.framePlayer);

        layout_all = (CoordinatorLayout) findViewById(R.id.layout_all);
        layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
        layout_guide = (LinearLayout) findViewById(R.id.layout_guide);

        layout_player_bright = (LinearLayout) findViewById(R.id.layout_player_bright);
        layout_player_gesture = (LinearLayout) findViewById(R.id.layout_player_gesture);
        layout_player_sound = (LinearLayout) findViewById(R.id.layout_player_sound);

        percentChart = (PercentageChartView) findViewById(R.id.percentChart);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        viewBright = (View) findViewById(R.id.viewBright);
        viewSound = (View) findViewById(R.id.viewSound);

        // =================================================
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // Dark background when THEME is 2, or when THEME is 0 and the system is dark;
            // otherwise white. isDarkMode applies the same rule.
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
        } else {
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // Adds the status bar height as top padding and a 48 dp bottom margin on the player
        // layout. Fullscreen and PiP later call it with true to remove both.
        updateLayoutPadding(false);
        // Cleared again in onPlayerClose, so the screen stays on only while a player is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // =================================================
        // YouTube Orientation Check
        // =================================================
        orientEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            // Angles arrive in degrees. In the 80 to 280 band, outside fullscreen, values above
            // 200 record 1 and values from 80 to 200 record 3, and each calls fullScreen.make()
            // only when the recorded value changes. For example, 250 with a stored 0 stores 1 and
            // enters fullscreen once, and further readings of 250 do nothing. Near portrait, 1 to
            // 10 or 350 to 359 leave fullscreen.
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onOrientationChanged(int nOri) {
                // 액티비티가 파괴 상태 진입 시 강제 회전 금지
                if (isDestroyed() || isInPictureInPictureMode() || !isScreenOn() || checkDeviceLock()) {
                    // Ignores readings while destroyed, in PiP, with the screen off or on the lock
                    // screen, so a sensor event cannot rotate a hidden or closing activity.
                    return;
                }

                // Rotation-driven fullscreen needs either the system auto-rotate setting or the
                // app's ORIENTATION preference.
                if (!control.onGetSystemRotation() && !control.onGetSharedPreferencesBool("ORIENTATION", false)) {
                    return;
                }

                // -1 is the listener's unknown value for a flat device. Exactly 0 is also dropped,
                // so only 1 to 10 and 350 to 359 count as portrait below.
                if (nOri == -1 || nOri == 0) {
                    return;
                }

                if (80 <= nOri && nOri <= 280) {
                    if (!bFullScreen) {
                        if (200 < nOri) {
                            if (DataShare.nOrientation != 1) {
                                Log.w("로그", "회전 설정 : 왼쪽 회전 : " + nOri);
                                DataShare.nOrientation = 1;
                                fullScreen.make();
                            }
                        } else {
                            if (DataShare.nOrientation != 3) {
                                Log.w("로그", "회전 설정 : 오른쪽 회전 : " + nOri);
                                DataShare.nOrientation = 3;
                                fullScreen.make();
                            }
                        }
                    } else {
                        // A stored 2 marks fullscreen started by a tap. Once the device is
                        // physically landscape it becomes -1, which lets the portrait branch below
                        // exit fullscreen later; that branch skips 0 and 2.
                        if (DataShare.nOrientation == 2) {
                            Log.w("로그", "회전 설정 : 전체 화면 회전 : " + DataShare.nOrientation);
                            DataShare.nOrientation = -1;
                        }
                    }

                } else if (nOri <= 10 || 350 <= nOri) {
                    // 세로 회전
                    if (bFullScreen) {
                        if (DataShare.nOrientation != 0) {
                            if (DataShare.nOrientation != 2) {
                                // In fullscreen, onGetDisplayRotation returns 0 only when the
                                // display is not at ROTATION_0. Fullscreen is therefore cleared
                                // only while the screen is still turned.
                                if (onGetDisplayRotation() == 0) {
                                    Log.w("로그", "회전 설정 : 세로 회전 : " + nOri);
                                    DataShare.nOrientation = 0;
                                    fullScreen.clear();
                                }
                            }
                        }
                    }
                }
            }
        };

        // Creates the WebView and every helper bound to it. loadPlayerPage below posts its load,
        // so the page starts loading after onCreate returns.
        createAndAddNewWebViewPlayer();

        loadPlayerPage(strYouTubeUrl);

        // =================================================
        // Floating Download Button
        // =================================================
        floatingDownloadButton.setOnClickListener(v -> onStartDownload());

        // =================================================
        // Dex Mouse Hovering event give/take pass
        // =================================================
        {
            // The delegate view exists in the layout but is shown and wired only when
            // checkDeXEnabled is true. dispatchGenericMotionEvent forwards events to the same
            // processor only in that case.
            View v = findViewById(R.id.mouseEventDelegateView);
            if (control.checkDeXEnabled()) {
                v.setVisibility(View.VISIBLE);

                DexMotionEventProcessor.init(
                        v,
                        framePlayer,
                        webViewPlayer
                );
            }
            else {
                v.setVisibility(View.GONE);
            }
        }

        // =================================================
        // Call back button event
        // =================================================
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        };
        // The callback is bound to this activity's lifecycle and replaces the default back action,
        // so handleBack alone decides between leaving fullscreen, closing a popup, going back or
        // finishing.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * Checks in fixed order: fullscreen is cleared first. Otherwise the page is asked whether a
     * popup is open, and the decision runs in the asynchronous answer: close the popup, or else
     * close for channel and tag flags, PiP-or-close on watch and live pages, WebView back on '@'
     * pages, and close everywhere else. finish() is overridden to call onPlayerClose, so each
     * finish here also blanks the page.
     */
    private void handleBack() {
        Log.e("로그", " ");
        Log.e("로그", "=================================================");
        Log.e("로그", "onBackPressed(Url) : " + webViewPlayer.getUrl());
        Log.e("로그", "onBackPressed(Menu) : " + DataShare.strMenu);
        Log.e("로그", "onBackPressed(FullScreen) : " + bFullScreen);
        Log.e("로그", "=================================================");
        Log.e("로그", " ");

        if (bFullScreen) {
            Log.v("로그", "onBackPressed : full screen");
            fullScreen.clear();
            return;
        }
        // The answer is read with Boolean.parseBoolean, so anything other than "true" in any case
        // counts as no popup.
        js.run(webViewPlayer, "isPopupOpened", s -> {
            // =================================================
            // YouTube 팝업 메뉴 체크
            // =================================================
            if (Boolean.parseBoolean(s)) {
                Log.v("로그", "onBackPressed : 0");

                js.run(webViewPlayer, "closePopup");
                // Beyond closing the popup, this extra handling runs only while bSlideClose is
                // set, and it clears the flag first so it runs once.
                if (bSlideClose) {
                    bSlideClose = false;

                    // PLAY_PIP_MINI_MODE defaults to true. When it is on, the player is kept
                    // visible and MainActivity's list is shown again before PiP is tried.
                    if (control.onGetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true)) {
                        Log.v("로그", "onBackPressed : 1");
                        floatingDownloadButton.hide();
                        layout_player.setVisibility(View.VISIBLE);
                        if (MainActivity.context != null) {
                            if (((MainActivity) MainActivity.context).webViewList != null) {
                                ((MainActivity) MainActivity.context).webViewList.setVisibility(View.VISIBLE);
                            }
                            ((MainActivity) MainActivity.context).bGotoBack = false;
                        }
                        // Below API 26 this branch does nothing more and the activity stays open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // PiP needs a known player status and the permission checked by
                            // ServPip.hasPermission. Without either the activity finishes instead.
                            if (jsPlayerListener.playerStatus() == null || !ServPip.hasPermission(context)) {
                                finish();
                            } else {
                                enterPip();
                            }
                        }
                    } else {
                        Log.v("로그", "onBackPressed : 2");
                        onPlayerClose();
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }

            } else {
                if (bChannelLink) {
                    Log.v("로그", "onBackPressed : 3");
                    onPlayerClose();
                    finish();
                    overridePendingTransition(0, 0);

                } else if (bTagClick) {
                    Log.v("로그", "onBackPressed : 4");
                    onPlayerClose();
                    finish();
                    overridePendingTransition(0, 0);

                } else if (webViewPlayer.getUrl().contains("watch?v=")
                        || webViewPlayer.getUrl().contains("/live/")) {

                    // Mini mode is skipped when checkDeXEnabled is true, so the player closes
                    // instead of entering PiP.
                    if (control.onGetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true)
                            && !control.checkDeXEnabled()) {
                        Log.v("로그", "onBackPressed : 5");
                        floatingDownloadButton.hide();
                        layout_player.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (jsPlayerListener.playerStatus() == null || !ServPip.hasPermission(context)) {
                                finish();
                            } else {
                                enterPip();
                            }
                        } else {
                            // Below API 26 there is no PiP, so back on a watch page finishes the
                            // activity.
                            finish();
                        }
                    } else {
                        Log.v("로그", "onBackPressed : 6");
                        onPlayerClose();
                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else if (webViewPlayer.getUrl().contains("@")) {
                    // Pages whose URL contains '@' go back in the WebView's own history and the
                    // activity stays open.
                    Log.v("로그", "onBackPressed : 7");

                    // 채널 페이지에서 뒤로 가기
                    webViewPlayer.goBack();
                } else {
                    Log.v("로그", "onBackPressed : 8");
                    onPlayerClose();
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Builds one WebViewPlayer and the helpers that depend on it: settings, the JS bridge, both
     * clients, the status listener, sponsor skip, fullscreen, gestures and the pause receiver.
     * Called from onCreate and again from onRenderProcessGone after the old view is freed, so
     * everything it creates must be safe to create twice in one activity.
     */
    private void createAndAddNewWebViewPlayer() {
        Log.v("로그", "createAndAddNewWebViewPlayer");

        WebViewPlayer web = new WebViewPlayer(this);

        View playerWebViewShadowView = findViewById(R.id.webViewPlayerShadow);
        ViewGroup playerWebViewShadowViewParent = (ViewGroup) playerWebViewShadowView.getParent();
        // Inserted at the index right after the shadow view in the same parent, so it draws above
        // it. onChangedPlayerSize sizes the shadow view, and enterPip uses its on-screen rectangle
        // for the PiP bounds.
        playerWebViewShadowViewParent.addView(web,
                /* add next to shadow view */
                playerWebViewShadowViewParent.indexOfChild(playerWebViewShadowView) + 1
        );
        web.setKeepScreenOn(true);
        web.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        web.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // True only when the URL path is exactly "/watch". For example "/watch?v=x" has path
        // "/watch", while "/live/abc" does not. When the WebView has no URL yet, the URL stored in
        // DataShare is used.
        web.setIsInVideoPage(() -> {
            Uri uri = Uri.parse(web.getUrl() == null ? DataShare.strYouTubeUrl : web.getUrl());
            return uri.getPath() != null ? uri.getPath().equals("/watch") : false;
        });

        // Must be set before the settings below, because they and every later call go through the
        // proxy.
        webViewPlayer.set(web);

        // =================================================
        web.clearCache(true);
        // =================================================
        ReplaceAd.tryClearCacheForPrevSoltavio(web);
        // =================================================
        web.setListener(new CustomWebView.Listener() {
            @Override
            public void onOverScrolled() {
            }

            @Override
            public void onTouchEvent_actionDown() {
            }
        });

        // =================================================
        // Player Settings
        // =================================================
        webViewPlayer.getSettings().setJavaScriptEnabled(true);                              // YouTube Url 실행을 위해서
        webViewPlayer.getSettings().setDomStorageEnabled(true);                              // YouTube Url 실행을 위해서
        webViewPlayer.getSettings().setDatabaseEnabled(true);                                // YouTube Url 실행을 위해서
        webViewPlayer.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webViewPlayer.getSettings().setAllowFileAccess(true);

        // Exposes the public @JavascriptInterface methods of getLoadInterface to page scripts as
        // window.Android. The javascript: URLs in this class call window.Android.getHtml.
        webViewPlayer.addJavascriptInterface(new getLoadInterface(), "Android");

        webViewPlayer.setWebViewClient(new WebViewClient() {
            private boolean visitedUrlIsChanged;
            private String lastProcessedPageFinishedUrl = "";

            // nonPageFinished counts onPageFinished calls since the last onPageStarted.
            // nonPageLoading gates doUpdateVisitedHistory: after a page start, the first update
            // only bumps it to 1 and each later update reaches 2, is handled, and drops back to 1.
            // An itct URL on the first update sets it to -1, so the next two updates are skipped
            // as well.
            int nonPageFinished = 0;
            int nonPageLoading = 0;

            // Each new page resets the counters. Real pages get layout scripts, CSS and
            // continue-playing control at once, and a refreshed URL and video id. The gesture
            // dialog is hidden, quality is applied unless a dialog URL is involved, and playlist
            // detection runs for list URLs.
            @Override
            public void onPageStarted(WebView view, String s, Bitmap favicon) {
                super.onPageStarted(view, s, favicon);
                Log.v("로그", "Player(onPageStarted) → " + s);

                // =================================================
                // onPageLoading & onPageFinished Reset
                // =================================================
                nonPageFinished = 0;
                nonPageLoading = 0;
                lastProcessedPageFinishedUrl = "";

                // onPlayerClose loads about:blank, so skipping it keeps scripts out of the blank
                // page and keeps DataShare.strYouTubeUrl on the last real URL.
                if (!s.equals("about:blank")) {
                    // =================================================
                    // App - Play Video - onSetScript()
                    // =================================================
                    Log.v("로그", "Player(onPageStarted) → onSetScript");
                    onSetScript();
                    js.run(webViewPlayer, "activity/youtubeplayer/injectCss");
                    js.run(webViewPlayer, "continuePlayingControl");

                    bFilter = false;
                    DataShare.bRefresh = false;
                    // Saved so that onCreate without an extra, isInVideoPage and the
                    // render-process rebuild can find the last URL.
                    DataShare.strYouTubeUrl = s;

                    if (s.contains("=")) {
                        strYouTubeVideoID = s.substring(s.indexOf("=") + 1);
                    }
                    // =================================================
                    // 뒤에 붙은 파라미터 제거
                    // =================================================
                    if (strYouTubeVideoID.contains("&")) {
                        strYouTubeVideoID = strYouTubeVideoID.substring(0, strYouTubeVideoID.indexOf("&"));
                    }
                }

                // playerGesture stays null when Dev.USE_GESTURE is false, because initGestures
                // returns before creating it.
                if (playerGesture != null) {
                    playerGesture.onHideDialog();
                }

                // =================================================
                // App - Video Set Quality
                // =================================================
                if (!s.contains("#dialog") && !lastVisitedUrl.contains("#dialog")) {
                    // Skipped when either the new URL or the last handled URL has #dialog, so
                    // opening or closing a dialog does not re-apply quality.
                    setVideoQuality();
                }
                // =================================================
                // 영상실행 :: 재생목록 대응
                // =================================================
                if (s.contains("&list=")) {
                    // Matches only when list is not the first query parameter, as in
                    // "watch?v=a&list=b".
                    Log.e("로그", "플레이 리스트 재생");
                    js.run(webViewPlayer, "playlistDetect");
                }
            }

            // Routes each history change. It records the URL, switches gestures and re-runs layout
            // and ad scripts on every call. Bottom-sheet URLs stop early, then the nonPageLoading
            // counter decides whether the URL is routed: menu and dialog set bFilter, search goes
            // to SearchActivity, watch and live start the video sequence, and channel or shorts
            // URLs are handed over before this activity finishes.
            @Override
            public void doUpdateVisitedHistory(WebView view, String s, boolean isReload) {
                super.doUpdateVisitedHistory(view, s, isReload);
                Log.v("로그", "Player(doUpdateVisitedHistory) → " + s);

                // Updated on every call, including calls the counter skips, so DataShare always
                // has the latest URL.
                DataShare.strYouTubeUrl = s;

                decideEnableGesture(s);

                // =================================================
                // App - Play Video - onSetScript()
                // =================================================
                onSetScript();
                onSetScriptAdvert();

                // =================================================
                // App - Share Button
                // =================================================
                js.run(webViewPlayer, "activity/youtubeplayer/replaceShareButton");

                // On a non-reload #bottom-sheet entry, gestures and the overlay are turned off and
                // the method returns before the counter moves, so bottom sheets never use up a
                // counted update.
                if (!isReload && s.endsWith("#bottom-sheet")) {
                    Log.v("로그", "Player(doUpdateVisitedHistory) → #bottom-sheet");
                    playerGesture.disable();
                    framePlayer.setVisibility(View.GONE);
                    return;
                }

                // =================================================
                // onUpdateVisitedHistory 두 번 처리
                // =================================================
                if (!s.equals("about:blank")) {
                    nonPageLoading++;
                    if (nonPageLoading == 1) {
                        // An itct link on the first counted update is treated as a channel link:
                        // the player is hidden and any open SearchActivity is closed. The -1 makes
                        // the next two updates skip routing.
                        if (s.contains("?itct=")) {
                            bChannelLink = true;
                            layout_player.setVisibility(View.GONE);

                            if (DataShare.bSearchActivity) {
                                ((SearchActivity) SearchActivity.context).finish();
                            }
                            nonPageLoading = -1;
                        }
                    }

                    if (nonPageLoading == 2) {
                        // Computed before lastVisitedUrl is overwritten. Only /live/ URLs use it,
                        // so a repeated update for the same live URL is ignored, while watch URLs
                        // are handled on every counted update.
                        visitedUrlIsChanged = !lastVisitedUrl.equals(s);
                        lastVisitedUrl = s;
                        nonPageLoading = 1;

                        if (s.contains("#menu") || s.contains("#dialog")) {
                            Log.v("로그", "Player(doUpdateVisitedHistory) → #menu | #dialog");
                            bFilter = true;

                        } else if (s.contains("results?search")) {
                            try {
                                // The keyword is everything after the first '=', URL-decoded with
                                // '#' characters removed. For example
                                // "results?search_query=red+cars" gives "red cars", since
                                // URLDecoder turns '+' into a space.
                                String temp = s.substring(s.indexOf("=") + 1);
                                String strKeyword = URLDecoder.decode(temp, "UTF-8");
                                strKeyword = strKeyword.replace("#", "");

                                // 모바일 YouTube 검색 체크 :: onBackPressed() 데이터
                                bTagClick = true;
                                // The player is hidden and the keyword goes to an open
                                // SearchActivity through its static context, or starts a new one.
                                layout_player.setVisibility(View.GONE);

                                if (DataShare.bSearchActivity) {
                                    ((SearchActivity) SearchActivity.context).onSetSearch(strKeyword);

                                } else {
                                    Intent intent = new Intent(YouTubePlayerActivity.this, SearchActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("keyword", strKeyword);
                                    startActivity(intent);
                                }

                            } catch (Exception e) {
                                // Any failure here is only logged and routing stops, so the player
                                // stays on the current page.
                                Log.e("로그", "doUpdateVisitedHistory(catch) → " + e.getMessage());
                            }

                        } else if (s.contains("watch?v=")
                                || (s.contains("/live/")
                                && visitedUrlIsChanged)
                        ) {
                            // Same id extraction as onCreate, repeated because in-page navigation
                            // changes the video without a new activity.
                            if (s.contains("=")) {
                                // =================================================
                                // Youtube Current URL
                                // =================================================
                                strYouTubeVideoID = s.substring(s.indexOf("=") + 1);
                            }
                            // =================================================
                            // 뒤에 붙은 파라미터 제거
                            // =================================================
                            if (strYouTubeVideoID.contains("&")) {
                                strYouTubeVideoID = strYouTubeVideoID.substring(0, strYouTubeVideoID.indexOf("&"));
                            }

                            // =================================================
                            // 스폰서 스킵 초기화
                            // =================================================
                            if (Dev.USE_SPONSOR_SKIP && !bFilter) {
                                // sponsorSkip is created under the same Dev flag, so it is
                                // non-null wherever this check passes.
                                sponsorSkip.onPlayerPageLoaded();
                            }

                            // isDarkMode reads the preferences fresh, so a theme change made while
                            // the player is open is applied to the next video.
                            if (isDarkMode()) {
                                ServThemeCookie.setDarkModeThemeCookie(webViewPlayer);
                            } else {
                                ServThemeCookie.setWhiteModeThemeCookie(webViewPlayer);
                            }

                            // =================================================
                            // YouTube Orientation Check
                            // =================================================
                            orientEventListener.enable();

                            // =================================================
                            // App - Auto fullscreen
                            // =================================================
                            onSetAutoFullScreen();

                            // =================================================
                            // Video Start or Finish Reset
                            // =================================================
                            bFirstInfo = false;

                            js.run(webViewPlayer, "unmuteVideo");

                            // After 100 ms: sponsor skip starts and an HTML snapshot is requested.
                            // The player layout is shown right away on tablets and when
                            // checkDeXEnabled is true; on phones only when onGetDisplayRotation
                            // returns 0, meaning not fullscreen or fullscreen on a rotated
                            // display.
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> {

                                if (Dev.USE_SPONSOR_SKIP && !bFilter) {
                                    sponsorSkip.start();
                                }

                                // The page sends its html innerHTML back through
                                // window.Android.getHtml. Parsing happens there only while
                                // bFirstInfo is false.
                                webViewPlayer.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");

                                // =================================================
                                // 영상 로드 시 레이아웃 표시
                                // =================================================
                                if (control.IsTablet() || control.checkDeXEnabled()) {
                                    layout_progress.setVisibility(View.GONE);
                                    layout_player.setVisibility(View.VISIBLE);

                                } else {
                                    if (onGetDisplayRotation() == 0) {
                                        layout_progress.setVisibility(View.GONE);
                                        layout_player.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (bFullScreen || isInPictureInPictureMode()) {
                                    floatingDownloadButton.hide();
                                } else {
                                    floatingDownloadButton.show();
                                }
                            }, 100);

                            // =================================================
                            // 광고 영상 블록
                            // =================================================
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> onSetScriptAdvert(), 500);
                            // The ad script is re-run at 500, 1000 and 1500 ms after the
                            // navigation, since parts of the page appear after the first run. The
                            // 1500 ms run also takes another HTML snapshot.
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> onSetScriptAdvert(), 1000);
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> {
                                webViewPlayer.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");
                                onSetScriptAdvert();
                            }, 1500);

                            // At 2000 ms the scripts run once more, and a local USER_CONTROL
                            // broadcast with mode NEXTUP_PLAY carries the title and channel that
                            // getHtml has parsed by then.
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> {

                                onSetScript();
                                onSetScriptAdvert();

                                // =================================================
                                // Floating Player - Playing Status
                                // =================================================
                                Intent intent = new Intent("USER_CONTROL");
                                intent.putExtra("mode", "NEXTUP_PLAY");
                                intent.putExtra("title", DataShare.strPlayTitle);
                                intent.putExtra("channel", DataShare.strPlayChannel);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }, 2000);

                        } else if (s.contains("@")) {
                            // Handle URLs are passed to MainActivity to load, any SearchActivity
                            // is closed, and this activity finishes.
                            floatingDownloadButton.hide();

                            if (MainActivity.context != null) {
                                ((MainActivity) MainActivity.context).setYouTubeUrlReload(s);
                            }
                            bChannelLink = true;
                            layout_player.setVisibility(View.GONE);

                            if (DataShare.bSearchActivity) {
                                ((SearchActivity) SearchActivity.context).finish();
                            }
                            finish();

                        } else if (s.contains("channel/")
                                || s.contains("/c/")
                                || s.contains("?itct=")
                        ) {
                            // itct URLs reach this branch only when they arrive on a counted
                            // update; the first-update itct case is handled above.
                            if (MainActivity.context != null) {
                                ((MainActivity) MainActivity.context).setYouTubeUrlReload(s);
                            }
                            bChannelLink = true;
                            layout_player.setVisibility(View.GONE);

                            if (DataShare.bSearchActivity) {
                                ((SearchActivity) SearchActivity.context).finish();
                            }
                            finish();

                        } else if (s.contains("shorts")) {
                            // Shorts are not played here: the player closes and the URL is given
                            // to MainActivity when it exists.
                            onPlayerClose();
                            finish();

                            if (MainActivity.context != null) {
                                ((MainActivity) MainActivity.context).setYouTubeUrlReload(s);
                            }
                        }
                    }
                }
            }

            // Gestures and the touch overlay are on only for exact /watch paths or paths starting
            // with /live/. DexMotionEventProcessor is switched between its first and second target
            // view to match. Nothing happens when Dev.USE_GESTURE is false.
            private void decideEnableGesture(String url) {
                if (!Dev.USE_GESTURE) {
                    return;
                }

                if (UtUri.isPath(url, "/watch") || UtUri.isPathStartWith(url, "/live/")) {
                    // 영상 페이지에서만 제스처를 켭니다.
                    playerGesture.enable();
                    framePlayer.setVisibility(View.VISIBLE);
                    DexMotionEventProcessor.useFirstToView();

                } else {
                    playerGesture.disable();
                    framePlayer.setVisibility(View.GONE);
                    DexMotionEventProcessor.useSecondToView();
                }
            }

            // Bottom-sheet finishes are ignored, and #dialog finishes set bFirstInfo so parsing
            // stops. Other real pages get the ad script and are counted. Only the first finish
            // after a page start, and only for a URL not already handled, runs the injection
            // chain, and only when bFilter is off.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.v("로그", "Player(onPageFinished) → " + url);

                if (url.contains("#bottom-sheet")) {
                    Log.v("로그", "Player(onPageFinished) → #bottom-sheet");

                } else if (url.contains("#dialog")) {
                    Log.v("로그", "Player(onPageFinished) → #dialog");
                    bFirstInfo = true;

                } else if (!url.equals("about:blank")
                        && !url.contains("?itct=")
                ) {
                    // =================================================
                    // App - Advert Block
                    // =================================================
                    onSetScriptAdvert();

                    nonPageFinished++;
                    Log.v("로그", "Player(onPageFinished) → nonPageFinished : " + nonPageFinished);

                    // =================================================
                    // onPageFinished 두 번 처리
                    // =================================================
                    if (nonPageFinished == 1
                            && !lastProcessedPageFinishedUrl.equals(url)
                    ) {
                        lastProcessedPageFinishedUrl = url;
                        // Setting 1 here means the very next doUpdateVisitedHistory reaches 2 and
                        // is routed, even if it is the first update since the page start.
                        nonPageLoading = 1;

                        if (!bFilter) {
                            // =================================================
                            // App - View JS
                            // =================================================
                            injectJS(view);

                            // After 100 ms: scripts and a snapshot, then the shared play markers.
                            // DataShare.bPlayRun must be true for onSetBackGroundPlay to start
                            // background play. The one-time control guide is also shown.
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> {
                                // =================================================
                                // App - View Layout Script
                                // =================================================
                                Log.v("로그", "UtThread.postDelayed#1");
                                onSetScript();
                                onSetScriptAdvert();
                                webViewPlayer.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");

                                DataShare.bPlayRun = true;
                                DataShare.strPlayMode = "YOUTUBE";
                                DataShare.nBackgroundControlType = -1;

                                // =================================================
                                // App - Guide
                                // =================================================
                                onLoadPlayerControlGuide();
                            }, 100);

                            // =================================================
                            // App - Advert Block
                            // =================================================
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> onSetScriptAdvert(), 500);
                            // Library and page scripts are installed 1000 ms after the first
                            // finish, with the URL last stored in DataShare.
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> {
                                onSetScriptAdvert();
                                initPageJs(DataShare.strYouTubeUrl);
                            }, 1000);

                            // At 1500 ms a last snapshot is requested, then bFirstInfo is set.
                            // HTML arriving after this no longer updates title or channel.
                            // MainActivity's list WebView is sent back and shown again.
                            UtThread.postDelayed(YouTubePlayerActivity.this, () -> {
                                // =================================================
                                // App - Advert Block
                                // =================================================
                                onSetScriptAdvert();
                                webViewPlayer.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");

                                bFirstInfo = true;

                                // The cast runs before the null check; casting null is legal in
                                // Java, and the instance is used only after the check.
                                MainActivity contextMainTemp = (MainActivity) MainActivity.context;
                                if (MainActivity.context != null) {
                                    if (contextMainTemp.webViewList != null) {
                                        contextMainTemp.webViewList.goBack();
                                        contextMainTemp.webViewList.setVisibility(View.VISIBLE);
                                    }
                                    contextMainTemp.bGotoBack = false;
                                }
                            }, 1500);

                            // 제목과 채널 정보가 준비되면 HTML 전달
                            String js = "(function(){\n" +
                                        "  if (window._soltavio_wait_info_installed) return;\n" +
                                        "  window._soltavio_wait_info_installed = true;\n" +
                                        "  var start = Date.now();\n" +
                                        "  function ready(){\n" +
                                        "    var t=document.querySelector('.slim-video-information-title');\n" +
                                        "    var c=document.querySelector('.slim-owner-channel-name');\n" +
                                        "    return t && c;\n" +
                                        "  }\n" +
                                        "  function tick(){\n" +
                                        "    if (ready()) {\n" +
                                        "      try{ Android.getHtml(document.documentElement.outerHTML); }catch(e){}\n" +
                                        "      return;\n" +
                                        "    }\n" +
                                        "    // 타임아웃(예: 8초) 지나면 한번은 그냥 시도하고 종료\n" +
                                        "    if (Date.now() - start > 8000) {\n" +
                                        "      try{ Android.getHtml(document.documentElement.outerHTML); }catch(e){}\n" +
                                        "      return;\n" +
                                        "    }\n" +
                                        "    setTimeout(tick, 200);\n" +
                                        "  }\n" +
                                        "  // DOM 변화도 감시 (동적 주입 케이스)\n" +
                                        "  try{\n" +
                                        "    var mo = new MutationObserver(function(){ if (ready()){ try{ Android.getHtml(document.documentElement.outerHTML); }catch(e){} mo.disconnect(); }});\n" +
                                        "    mo.observe(document.body,{subtree:true,childList:true});\n" +
                                        "  }catch(e){}\n" +
                                        "  tick();\n" +
                                        "})();";
                            // The script installs once per page through a window flag. It polls
                            // every 200 ms and also watches DOM changes, and sends the full
                            // outerHTML to getHtml as soon as both the title and channel elements
                            // exist, or once after 8000 ms. The poll and the observer can each
                            // send, so getHtml may run more than once. Inside this block, the
                            // local named js shadows the Js field.
                            view.evaluateJavascript(js, null);
                        }
                    }
                }
            }

            // Sign-in URLs are sent to the app's login flow and cancelled. Handle and itct URLs
            // return false and load in this WebView. Every other URL this callback sees is
            // unwrapped, the player's play button is clicked, and the URL is opened in another app
            // with the load cancelled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.i("로그", "Player(shouldOverrideUrlLoading) → " + url);

                // =================================================
                // 로그인 페이지
                // =================================================
                if (url.contains("accounts.google.com")
                        || url.contains("m.youtube.com/signin")
                ) {
                    // PiP is left first, because the login screen opened by control.onYouTubeLogin
                    // would otherwise start behind the PiP window.
                    leavePip();
                    control.onYouTubeLogin(YouTubePlayerActivity.this, "player", view);
                    return true;
                }

                // =================================================
                // 채널 Url
                // =================================================
                if (url.contains("youtube.com/@")) {
                    return false;
                }

                // =================================================
                // Filter Url
                // =================================================
                if (url.contains("itct=")) {
                    return false;
                }

                // =================================================
                // Exception
                // =================================================
                if (url.contains("q=")) {
                    // For redirect links, everything after the first "q=" is taken, including any
                    // later parameters. For example "...redirect?event=x&q=a%2Fb" becomes "a%2Fb",
                    // which the decode below turns into "a/b".
                    url = url.substring(url.indexOf("q=") + 2);
                }

                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    Log.e("로그", "shouldOverrideUrlLoading : " + e.getMessage());
                }

                // Clicking the page's play-pause button pauses a playing video before the other
                // app opens, but it also starts a paused one.
                onPlayOrPause();

                // Stops onUserLeaveHint from entering PiP while the external app opens. onResume
                // clears it.
                bLinkClick = true;

                // =================================================
                // URL Intent action
                // =================================================
                Log.e("로그", "shouldOverrideUrlLoading : " + url);
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }

            // =================================================
            // Advert Block
            // =================================================
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this on a background thread, not the UI thread. URLs matching the
                // ad and tracking patterns, and googlevideo URLs carrying adformat= or &oad=, get
                // a 200 response with an empty JSON object and CORS headers allowing the mobile
                // site with credentials. The page's requests therefore succeed with no content.
                // Everything else goes to the network through super.
                var url = request.getUrl().toString();

                if (url.contains("/pagead/")
                    || url.contains("/ptracking")
                    || url.contains("/ad_break")
                    || url.contains("/get_ad_break")
                    || url.contains("/log_event")
                    || url.contains("doubleclick.net")
                    || url.contains("googleads")
                    || url.contains("/v1/attest")
                ) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "https://m.youtube.com");
                    headers.put("Access-Control-Allow-Credentials", "true");
                    headers.put("Access-Control-Allow-Headers", "Content-Type, Authorization, x-goog-authuser, X-Goog-Visitor-Id, x-origin, x-youtube-client-name");

                    return new WebResourceResponse(
                        "application/json",
                        "UTF-8",
                        HttpURLConnection.HTTP_OK,
                        "OK",
                        headers,
                        new ByteArrayInputStream("{}".getBytes())
                    );

                } else if (url.contains("googlevideo.com")) {
                    // googlevideo 광고 차단
                    if (url.contains("adformat=")
                        || url.contains("&oad=")
                    ) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "https://m.youtube.com");
                        headers.put("Access-Control-Allow-Credentials", "true");
                        headers.put("Access-Control-Allow-Headers", "Content-Type, Authorization, x-goog-authuser, X-Goog-Visitor-Id, x-origin, x-youtube-client-name");

                        return new WebResourceResponse(
                            "application/json",
                            "UTF-8",
                            HttpURLConnection.HTTP_OK,
                            "OK",
                            headers,
                            new ByteArrayInputStream("{}".getBytes())
                        );
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // This overload is called for any failed resource, not only the main page. For the
            // listed network-level codes, the player layout is made visible on the UI thread so it
            // is not left hidden. Other codes are not logged.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // =================================================
                // Log - Webview Error Occurred
                // =================================================
                switch (error.getErrorCode()) {
                    case ERROR_AUTHENTICATION :
                    case ERROR_BAD_URL :
                    case ERROR_CONNECT :
                    case ERROR_FAILED_SSL_HANDSHAKE :
                    case ERROR_FILE :
                    case ERROR_FILE_NOT_FOUND :
                    case ERROR_HOST_LOOKUP :
                    case ERROR_IO :
                    case ERROR_PROXY_AUTHENTICATION :
                    case ERROR_REDIRECT_LOOP :
                    case ERROR_TIMEOUT :
                    case ERROR_TOO_MANY_REQUESTS :
                    case ERROR_UNSUPPORTED_AUTH_SCHEME :
                    case ERROR_UNSUPPORTED_SCHEME :

                        Log.e("로그", "error : " + error.getErrorCode() + " / " + error.getDescription());

                        runOnUiThread(() -> {
                            layout_player.setVisibility(View.VISIBLE);
                        });
                        break;
                }
            }

            // Returning true tells WebView that the app handled the dead renderer, so the app
            // process is not killed with it. The method logs details, unregisters the pause
            // receiver (the rebuild registers a new one), frees the old view, rebuilds, and
            // reloads the last URL at the saved playback time.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
                Log.e("로그", " ");
                Log.e("로그", "=================================================");
                Log.e("로그", "PLAYER");
                Log.e("로그", "=================================================");
                Log.e("로그", "error : System killed the WebView rendering process to reclaim memory. Recreating...");
                Log.e("로그", "versionName : " + (packageInfo != null ? packageInfo.versionName : null));
                Log.e("로그", "packageName : " + packageInfo.packageName);
                Log.e("로그", "sharedUserId : " + packageInfo.sharedUserId);
                Log.e("로그", "getUrl : " + view.getUrl());
                Log.e("로그", "detail : " + detail.toString());
                Log.e("로그", "didCrash : " + detail.didCrash());
                Log.e("로그", "=================================================");
                Log.e("로그", " ");

                if (pauseVideoMsgReceiver != null) {
                    LocalBroadcastManager.getInstance(YouTubePlayerActivity.this).unregisterReceiver(pauseVideoMsgReceiver);
                    pauseVideoMsgReceiver = null;
                }

                // =================================================
                // 완전 새로 생성
                // =================================================
                ServWebView.free(view);
                webViewPlayer.clear();

                // Read before the rebuild, because createAndAddNewWebViewPlayer replaces
                // jsPlayerListener and the old position would be lost.
                int time = (int) jsPlayerListener.time();

                Log.v("로그", "onRenderProcessGone(time) → " + time);

                createAndAddNewWebViewPlayer();
                // When the proxy has no last loaded http URL, the URL stored in DataShare by
                // onPageStarted and doUpdateVisitedHistory is used instead.
                String url = webViewPlayer.lastLoadedHttpUrl();
                if (url == null) {
                    url = DataShare.strYouTubeUrl;
                }

                if (url == null) {
                    finish();
                }

                // 기 재생된 시간 삭제
                int index = Objects.requireNonNull(url).indexOf("&t=");
                // Removes the first "&t=" parameter. For example "...watch?v=a&t=30&hl=x" becomes
                // "...watch?v=a&hl=x", and a trailing "&t=30" is cut off entirely. A "?t=" form is
                // left in place.
                if (-1 != index) {
                    int next = url.indexOf("&", index + 1);
                    if (-1 == next) {
                        url = url.substring(0, index);
                    } else {
                        url = url.substring(0, index)
                            + url.substring(next);
                    }
                }

                Log.v("로그", "onRenderProcessGone → https://m.youtube.com/watch?v=_lYpKMNcupc&theme=dark&persist_gl=1&gl=kr&persist_hl=1&hl=ko&t=" + time);
                // The saved time is appended as "&t=", and loadPlayerPage then appends the theme,
                // country and language parameters too.
                loadPlayerPage(url + "&t=" + time);
                return true; // The app continues executing.
            }

        });

        webViewPlayer.setWebChromeClient(new WebChromeClient() {
            // Messages matching the three filters are dropped. These include the "reading 'style'"
            // errors thrown when the injected javascript: snippets find no element. Returning true
            // for every message stops WebView from logging it again.
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                String msg = message.message();
                if ("The key \"\" is not recognized and ignored.".equals(msg)) {
                    return true;
                }

                if (msg.contains("reading 'style'")) {
                    return true;
                }

                if (msg.contains("read property 'style'")) {
                    return true;
                }

                Log.i("로그", msg);
                return true;
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // A new ARGB_8888 bitmap starts fully transparent, so no poster image shows before
                // playback.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }

            // WebView hands over its fullscreen video view here. The flags are set, the view moves
            // into frameFullScreen while the WebView is hidden, and an orientation is requested
            // unless the video is vertical. Page CSS is adjusted on phones, then the status and
            // fullscreen scripts run.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                Log.d("로그", " ");
                Log.d("로그", "=================================================");
                Log.d("로그", "전체 화면 : ON");
                Log.d("로그", "=================================================");
                Log.d("로그", "bVerticalVideo :" + bVerticalVideo);
                Log.d("로그", "onGetSystemRotation :" + control.onGetSystemRotation());
                Log.d("로그", "nOrientation : " + DataShare.nOrientation);
                Log.d("로그", "=================================================");
                Log.d("로그", " ");

                updateLayoutPadding(true);

                bFullScreen = true;
                DataShare.bFullScreen = true;

                floatingDownloadButton.hide();

                fullScreen.onMake();
                // The immersive sticky flags apply to the moved custom view, so system bars stay
                // hidden and reappear only briefly on a swipe.
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                // Hidden while the custom view is shown. onHideCustomView removes the custom view
                // and shows the WebView again.
                webViewPlayer.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                frameFullScreen.addView(view, layoutParams);
                setFullScreenParams(frameFullScreen);

                // Vertical videos keep the current orientation. With rotation allowed, a stored 1
                // or 3 is kept, anything else becomes 2 (tap-started), and sensor landscape is
                // requested. With rotation off, 1 locks landscape, 3 locks reverse landscape, and
                // anything else uses sensor landscape and stores 2.
                if (!bVerticalVideo) {
                    if (control.onGetSystemRotation() || control.onGetSharedPreferencesBool("ORIENTATION", false)) {
                        Log.i("로그", "onShowCustomView : 가로 모드");

                        if (DataShare.nOrientation != 1 && DataShare.nOrientation != 3) {
                            Log.i("로그", "onShowCustomView : 직접 클릭");
                            DataShare.nOrientation = 2;
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

                    } else {
                        Log.i("로그", "onShowCustomView : 세로 모드");

                        if (DataShare.nOrientation == 1) {
                            Log.i("로그", "onShowCustomView : 왼쪽 회전");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        } else if (DataShare.nOrientation == 3) {
                            Log.i("로그", "onShowCustomView : 오른쪽 회전");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

                        } else {
                            Log.i("로그", "onShowCustomView : 직접 클릭");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            DataShare.nOrientation = 2;
                        }
                    }
                }

                // On phones outside DeX mode, the element having both classes player-api and
                // player-size is pinned to the top-left and stretched to 100vw by 100vh.
                if (!DataShare.bTablet && !control.checkDeXEnabled()) {
                    webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.top='0px';})()");
                    webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.left='0px';})()");
                    webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.width='100vw';})()");
                    webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.height='100vh';})()");
                }

                // In fullscreen, onGetDisplayRotation is 1 only when the display is at ROTATION_0,
                // so this shows the player layout and refreshes the download button on a phone
                // still held upright.
                if (onGetDisplayRotation() == 1 && !control.IsTablet() && !control.checkDeXEnabled()) {
                    layout_progress.setVisibility(View.GONE);
                    layout_player.setVisibility(View.VISIBLE);
                    onSetFloatingDownload();
                }

                js.run(webViewPlayer, "activity/youtubeplayer/getAndInvokePlayerStatusCallback");
                js.run(webViewPlayer, "activity/youtubeplayer/onEnterFullScreen");
            }

            // Outside DeX mode the view is simply set to match its parent.
            private void setFullScreenParams(FrameLayout fsView) {
                // DeX 모드에서는 1x1로 줄였다가 100ms 후 다시 전체 크기로 되돌려 레이아웃을 강제로 갱신
                if (!control.checkDeXEnabled()) {
                    fsView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                }else {
                    fsView.setLayoutParams(new RelativeLayout.LayoutParams(
                            1,
                            1
                    ));
                    UtThread.postDelayed(YouTubePlayerActivity.this, () -> {
                        fsView.setLayoutParams(new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                    }, 100);
                }
            }

            // Undoes onShowCustomView: padding and flags are restored, the custom view removed and
            // the WebView shown, and FullScreen is told. Tablets get an unspecified orientation;
            // phones get sensor portrait when rotation is allowed, otherwise fixed portrait. Sizes
            // are then reloaded and the download button re-evaluated.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                Log.d("로그", " ");
                Log.d("로그", "=================================================");
                Log.d("로그", "전체 화면 : OFF");
                Log.d("로그", "=================================================");
                Log.d("로그", " ");

                updateLayoutPadding(false);

                bFullScreen = false;
                DataShare.bFullScreen = false;

                if (nFullScreenClosType != 0) {
                    floatingDownloadButton.show();
                }

                frameFullScreen.removeAllViews();
                webViewPlayer.setVisibility(View.VISIBLE);

                fullScreen.onClear();

                if (DataShare.bTablet) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                } else {
                    if (control.onGetSystemRotation()
                        || control.onGetSharedPreferencesBool("ORIENTATION", false)
                    ) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    if (!DataShare.bTablet && !control.checkDeXEnabled()) {
                        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.top='0px';})()");
                        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.left='0px';})()");
                        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.width='100vw';})()");
                        // On leaving fullscreen the height is set to 0vh, where entering used
                        // 100vh.
                        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-api player-size')[0].style.height='0vh';})()");
                    }
                }

                // Posted with no delay so that it runs after this callback finishes. It pushes the
                // saved sizes from ServWebViewStatus into the status listener.
                UtThread.postDelayed(YouTubePlayerActivity.this, () -> {
                    var size = ServWebViewStatus.load(YouTubePlayerActivity.this);
                    jsPlayerListener.updateSizes(size.clientW, size.playerW, size.playerH);
                }, 0);

                onSetFloatingDownload();
            }

            // The alert message is read as an integer width and no dialog is shown.
            // result.confirm() releases the page's alert call. For example, a landscape screen
            // 2400 px wide with message "600" gives a width of 2400 - 600 + 17 = 1817 and a height
            // of round(1817 * 0.5625) = 1022.
            @SuppressLint("DiscouragedApi")
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.w("로그", "onJsAlert");

                DisplayMetrics metrics = new DisplayMetrics();
                YouTubePlayerActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // =================================================
                // 영상 사이즈 동적
                // =================================================
                if (metrics.heightPixels < metrics.widthPixels) {
                    if (2000 < metrics.widthPixels) {
                        nPlayerWidth = metrics.widthPixels - Integer.parseInt(message) + 17;
                    } else {
                        // Landscape screens 2000 px wide or narrower double the reported width:
                        // "800" gives 1600 by 900.
                        nPlayerWidth = Integer.parseInt(message) * 2;
                    }
                    // 0.5625 is 9/16, so the height follows a 16:9 frame.
                    nPlayerHeight = Math.round(nPlayerWidth * 0.5625f);

                } else {
                    if (nVideoHeight < nVideoWidth) {
                        nPlayerWidth = metrics.widthPixels;
                        nPlayerHeight = Math.round(nPlayerWidth * 0.5625f);

                    } else {
                        // vertical video
                        nPlayerWidth = metrics.widthPixels;
                        // For portrait screens with a vertical video, the player height is 2.5
                        // times the parsed video height, so a parsed height of 300 gives 750.
                        nPlayerHeight = Math.round((nVideoHeight * 2.5f));

                    }
                }
                // dex mode
                if (control.checkDeXEnabled()) {
                    // When checkDeXEnabled is true, the message width is used directly and the
                    // 16:9 height is derived from it, overriding the values above.
                    nPlayerWidth = Integer.parseInt(message);
                    nPlayerHeight = Math.round(nPlayerWidth * 0.5625f);
                }

                result.confirm();
                return true;
            }
        });

        Log.v("로그", "JsPlayerStatusListener");
        // A new listener is created on every build and bound to the current proxy. The listener
        // callbacks added below use it, and so do PiP, gestures and the render-process rebuild.
        jsPlayerListener = new JsPlayerStatusListener();
        jsPlayerListener.init(this, webViewPlayer);

        if (Dev.USE_SPONSOR_SKIP) {
            // The SPONSOR_SKIP preference is read through the supplier each time it is needed, so
            // changing it takes effect without a rebuild.
            sponsorSkip = new SponsorSkip(
                    webViewPlayer,
                    () -> control.onGetSharedPreferencesBool("SPONSOR_SKIP", false),
                    () -> Log.i("로그", "스폰서 스킵")
            );
        }
        fullScreen = new FullScreen(this, webViewPlayer);

        // Must follow the jsPlayerListener and fullScreen assignments above, because the gesture
        // params take references to both.
        initGestures();

        jsPlayerListener.addListener(new JsPlayerStatusListener.Listener() {
            @Override
            public void onPlayVideo() {
                DataShare.nBackgroundControlType = -1;
            }

            // Playlists and autoplay are left alone so the next video can start. Background
            // control types 0 to 5 are consumed by resetting to -1; any other value stops
            // BackgroundService. In background mode the WebView is then put to sleep.
            @Override
            public void onStopVideo() {
                if (isInPlayList()) {
                    return;
                }

                if (jsPlayerListener.isAutoNavEnabled()) {
                    return;
                }

                int controlType = DataShare.nBackgroundControlType;
                if (   controlType == 0
                    || controlType == 1
                    || controlType == 2
                    || controlType == 3
                    || controlType == 4
                    || controlType == 5
                ) {
                    DataShare.nBackgroundControlType = -1;

                } else {
                    BackgroundService.tryStop(YouTubePlayerActivity.this);
                }

                webViewPlayer.impl(player -> {
                    if (!player.isBackgroundMode()) {
                        return;
                    }

                    sleepWebViewInBackground();
                });
            }

            // True whenever a list query parameter is present, even an empty one, since
            // getQueryParameter returns "" for "list=".
            private boolean isInPlayList() {
                String url = webViewPlayer.getUrl();

                if (url == null) {
                    return false;
                }

                Uri uri = Uri.parse(url);
                if (uri == null) {
                    return false;
                }

                String list = uri.getQueryParameter("list");
                return list != null;
            }

            @Override
            public void onUpdateVideoTime(float sec) {
                if (Dev.USE_SPONSOR_SKIP){
                    sponsorSkip.onUpdateVideoTime(sec);
                }
                if (Dev.USE_GESTURE)
                    playerGesture.onUpdateVideoTime(sec);
            }

            @Override
            public void onUpdatePlayerStatus(PlayerStatus status) {
                if (Dev.USE_GESTURE)
                    playerGesture.onUpdatePlayerStatus(status);
                // While in PiP, every status update refreshes the PiP action buttons.
                if (isInPictureInPictureMode())
                    ServPip.updateControls(YouTubePlayerActivity.this, status);
            }

            // Sizes the touch overlay (full size in fullscreen), the gesture and guide layers and
            // the gauge to the reported player size. The shadow view keeps the video's aspect
            // ratio. For example width 1080 with a 1280x720 video gives ratio 0.84375 and a shadow
            // of 1080 by 607.
            @Override
            public void onChangedPlayerSize(int width, int height,
                                            int SIZEPLAYER_AbandonedParameter,
                                            int videoW,
                                            int videoH
            ) {
                if (isDestroyed())
                    return;// 화면이 파괴되기 직전

                framePlayer.setLayoutParams(
                        bFullScreen ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                    : new RelativeLayout.LayoutParams(width, height)
                );
                RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(width, height);
                layout_player_gesture.setLayoutParams(sizeParams);
                layout_guide.setLayoutParams(sizeParams);

                resizeGestureUi(width, height);

                var videoShadow = findViewById(R.id.webViewPlayerShadow);
                var layoutP = videoShadow.getLayoutParams();

                var ratio = width / (float)videoW;
                layoutP.width = (int) (ratio * videoW);
                layoutP.height = (int) (ratio * videoH);
                videoShadow.setLayoutParams(layoutP);
            }

            // The gauge is 80 percent of the player's shorter side, capped at one third of the
            // screen height, with text at 15 percent of that. For example 1080x608 on a 2400 px
            // tall screen gives 486.4 px and text 72.96. Fullscreen multiplies the size by 1.5 or
            // 2 depending on DataShare.bDisplayMetrics, and the text by 1.5.
            private void resizeGestureUi(int width, int height) {
                try {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Integer division happens before the float conversion: 2400 / 3 gives 800,
                    // and 2401 / 3 also gives 800.
                    float FromItem = dm.heightPixels / 3;

                    var shortchart = height < width ? height : width;
                    var chartSize = shortchart * 0.8f;
                    if (FromItem < chartSize)
                        chartSize = FromItem;

                    var giga = chartSize * 0.15f;

                    // 전체화면 크기변경
                    if (bFullScreen) {
                        chartSize = DataShare.bDisplayMetrics ? (chartSize * 1.5f) : (chartSize * 2f);
                        giga *= 1.5f;
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) chartSize, (int) chartSize);

                    percentChart.setLayoutParams(params);
                    percentChart.setTextSize(giga);
                } catch (Exception e) {
                    Log.e("로그", "resizeGestureUi : " + e.getMessage());
                }
            }
        });

        // Pushes the saved sizes on the next main-thread pass, so the overlays are sized before
        // the first size callback arrives.
        UtThread.postDelayed(this, () -> {
            var size = ServWebViewStatus.load(YouTubePlayerActivity.this);
            jsPlayerListener.updateSizes(size.clientW, size.playerW, size.playerH);
        }, 0);

        // On a local "pause video" broadcast, nothing happens unless the page reports playing.
        // Otherwise the video is paused, BackgroundService is told to show play, and after one
        // second the WebView sleeps if it is in background mode.
        pauseVideoMsgReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("로그", "pauseVideoMsgReceiver.onReceive");
                js.run(webViewPlayer, "isVideoPlaying", value -> {
                    if (!Boolean.parseBoolean(value))
                        return;

                    js.run(webViewPlayer, "pauseVideo");
                    BackgroundService.setControlAsPlay(YouTubePlayerActivity.this, false);

                    webViewPlayer.postDelayed(
                            () -> webViewPlayer.impl(player -> {
                                if (!player.isBackgroundMode())
                                    return;

                                sleepWebViewInBackground();
                            }),
                            1000
                    );
                });
            }
        };

        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(pauseVideoMsgReceiver, new IntentFilter("pause video"));

    }

    /**
     * Installs the shared JS libraries first, then the player page scripts, then the listener and
     * fullscreen injections. Called 1000 ms after the first onPageFinished of a page, so the DOM
     * already exists. bLiveStreaming is only logged here.
     */
    private void initPageJs(String url) {
        Log.v("로그", "");
        Log.v("로그", "=================================================");
        Log.v("로그", "initPageJs : " + url);

        js.run(webViewPlayer, "lib/libCookie");
        js.run(webViewPlayer, "lib/libPageScroll");
        js.run(webViewPlayer, "lib/libSimulateTouchEvent");
        js.run(webViewPlayer, "lib/libLocationChangeEvent");
        js.run(webViewPlayer, "lib/libFireStorageEvent");
        js.run(webViewPlayer, "activity/youtubeplayer/simGetAndInvokePlayerStatusCallback");
        js.run(webViewPlayer, "activity/youtubeplayer/listenAddDelDialog");
        js.run(webViewPlayer, "activity/youtubeplayer/panelPositionFix");
        // =================================================
        // App - Share Button
        // =================================================
        js.run(webViewPlayer, "activity/youtubeplayer/replaceShareButton");
        Log.v("로그", "initPageJs(bLiveStreaming) : " + bLiveStreaming);
        js.run(webViewPlayer, "activity/youtubeplayer/removeAdInfoFromHttpResponse");
        // =================================================
        Log.v("로그", "=================================================");
        Log.v("로그", "");

        jsPlayerListener.injectJs();
        fullScreen.injectJs();
    }

    /**
     * Sends the stored quality to the page. With MOBILE_DATA_PROTECT on, any network value other
     * than 2 forces "auto"; 2 is also the value the DOWNLOAD_WIFI check requires.
     */
    private void setVideoQuality() {

        // =================================================
        // Get data from Settings
        // =================================================
        String strQuality = control.onGetSharedPreferencesString("video_quality_value", "auto");
        // =================================================
        // 모바일 데이터 영상 보호
        // =================================================
        boolean bDataProtect = control.onGetSharedPreferencesBool("MOBILE_DATA_PROTECT", false);
        int nNetwork = control.onNetworkReturn();
        if (bDataProtect) {
            if (nNetwork != 2) {
                strQuality = "auto";
            }
        }
        HashMap<String, String> ret = new HashMap<>();
        ret.put("strQuality", strQuality);
        js.run(webViewPlayer, "activity/youtubeplayer/setVideoQuality", ret);
    }

    /**
     * Idempotent through the flag. Because pauseTimers is process-wide, tryAwakeWebViewFromSleep
     * must run before any command that needs page timers; each onSetForeground method and onResume
     * does this.
     */
    private void sleepWebViewInBackground() {
        Log.w("로그", "웹뷰 백그라운드 슬립 모드");
        if (isSleepWebViewInBackground) {
            Log.e("로그", "sleepWebViewInBackground 중복 시도");
            return;
        }

        isSleepWebViewInBackground = true;
        webViewPlayer.pauseTimers();
        webViewPlayer.forceCallOnPause();
    }

    /**
     * Reverses sleepWebViewInBackground in the opposite order, and does nothing unless a sleep is
     * active.
     */
    private void tryAwakeWebViewFromSleep() {
        if (!isSleepWebViewInBackground) {
            return;
        }

        isSleepWebViewInBackground = false;
        webViewPlayer.forceCallOnResume();
        webViewPlayer.resumeTimers();
    }

    /**
     * The load is posted so that it runs after the caller returns. The URL goes through
     * getLoadYouTubeUrlConverting, which adds theme, country and language parameters unless it is
     * a handle URL.
     */
    private void loadPlayerPage(String strYouTubeUrl) {
        Log.v("로그", "loadPlayerPage → " + getLoadYouTubeUrlConverting(strYouTubeUrl));

        UtThread.postDelayed(this, () -> {
            webViewPlayer.loadUrl(getLoadYouTubeUrlConverting(strYouTubeUrl));
        }, 0);
    }

    /**
     * Builds the gesture controller over the touch overlay. Brightness and volume callbacks drive
     * the gauge, and the swipe-to-fullscreen callbacks scale the video and then restore it. The
     * GESTURE preference then picks which gesture kinds are on, and every touch on the overlay is
     * routed to the controller. Returns at once when Dev.USE_GESTURE is false, leaving
     * playerGesture null.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void initGestures() {
        if (!Dev.USE_GESTURE) {
            return;
        }

        PlayerGesture.Params params = new PlayerGesture.Params();
        params.webView = webViewPlayer;
        params.fullScreenView = frameFullScreen;
        params.fullScreen = fullScreen;

        params.volumeWidthRatio = 0.3f;
        params.brightWidthRatio = 0.3f;

        params.startType = PlayerGesture.StartType.Immediately;


        params.isFullScreen = () -> DataShare.bFullScreen;
        params.playerStatus = jsPlayerListener::playerStatus;

        playerGesture = PlayerGesture.attachToTargetView(
                this,
                params,
                new PlayerGesture.Callback() {
                    // The original video size is captured on the first onGoingFullScreen of a
                    // swipe and held until onFullScreen or onStop, so each step scales from the
                    // same base and the clear script can restore it.
                    private boolean inInitOriVideoSize;
                    private float oriVideoW;
                    private float oriVideoH;

                    @Override public void onReady() {
                    }

                    @Override public void onStartChangeTimeline(long time) {
                    }
                    @Override public void onChangedTimeline(long time) {
                    }

                    @Override public void onStartChangeBright(long percent) {
                        onSetGesture((int)percent, "BRIGHT");
                        onShowGesture(true, "BRIGHT");
                    }
                    @Override public void onChangedBright(long percent) {
                        onSetGesture((int)percent, "BRIGHT");
                    }
                    @Override public void onStartChangeVolume(long percent) {
                        onSetGesture((int)percent, "SOUND");
                        onShowGesture(true, "SOUND");
                    }
                    @Override public void onChangedVolume(long percent) {
                        onSetGesture((int)percent, "SOUND");
                    }

                    @Override public void onGoingFullScreen(long percentage) {
                        if (bFullScreen)
                            return;

                        if (!inInitOriVideoSize) {
                            inInitOriVideoSize = true;
                            var status = jsPlayerListener.playerStatus();
                            oriVideoW = status.videoW;
                            oriVideoH = status.videoH;
                        }

                        // 제스처 진행률에 따라 최대 1.3배까지 영상 확대
                        double scale = 1.0 + percentage * 0.3 / 100.0;
                        // The scale grows linearly from 1.0 to 1.3: percentage 50 gives 1.0 + 50 *
                        // 0.3 / 100 = 1.15, and 100 gives 1.3.
                        Map<String, String> param = new HashMap<>();
                        param.put("scale", String.valueOf(scale));
                        param.put("oriW", String.valueOf(oriVideoW));
                        param.put("oriH", String.valueOf(oriVideoH));
                        js.run(webViewPlayer, "setVideoScale", param);
                    }

                    // Once fullscreen is active further swipes are ignored. A completed swipe
                    // enters fullscreen, and in both outcomes the temporary scale is cleared with
                    // the stored size.
                    @Override public void onFullScreen(boolean doFullScreen) {
                        if (bFullScreen)
                            return;

                        if (doFullScreen)
                            fullScreen.make();

                        if (inInitOriVideoSize) {
                            inInitOriVideoSize = false;
                            Map<String, String> param = new HashMap<>();
                            param.put("oriW", String.valueOf(oriVideoW));
                            param.put("oriH", String.valueOf(oriVideoH));
                            js.run(webViewPlayer, "clearVideoScale", param);
                        }
                    }

                    @Override public void onStop() {
                        onShowGesture(false, "");

                        if (inInitOriVideoSize) {
                            inInitOriVideoSize = false;
                            Map<String, String> param = new HashMap<>();
                            param.put("oriW", String.valueOf(oriVideoW));
                            param.put("oriH", String.valueOf(oriVideoH));
                            js.run(webViewPlayer, "clearVideoScale", param);
                        }
                    }
                }
        );

        // CSS scaling by the controller is off, touches are not passed on to other views, and
        // gestures are blocked while FullScreen reports that a transition is processing.
        playerGesture.setIsSupportCssScale(false);
        playerGesture.blockBubbleTouchEvent(true);
        playerGesture.setGestureBlocking(() -> fullScreen.isProcessing());

        // 제스처 설정하기
        int gesture = control.onGetSharedPreferencesInt("GESTURE", 0);
        // Same GESTURE preference that onCreate copied into DataShare. Values outside 0 to 4 are
        // only logged, leaving the controller's own defaults in place.
        switch (gesture) {
            case 0: // Volume | Timeline | Bright
                playerGesture.setEnableBright(true);
                playerGesture.setEnableTimeline(true);
                playerGesture.setEnableVolume(true);
                break;

            case 1: // Brightness
                playerGesture.setEnableBright(true);
                playerGesture.setEnableTimeline(false);
                playerGesture.setEnableVolume(false);
                break;

            case 2: // Timeline
                playerGesture.setEnableBright(false);
                playerGesture.setEnableTimeline(true);
                playerGesture.setEnableVolume(false);
                break;

            case 3: // Volume
                playerGesture.setEnableBright(false);
                playerGesture.setEnableTimeline(false);
                playerGesture.setEnableVolume(true);
                break;

            case 4: // None
                playerGesture.setEnableBright(false);
                playerGesture.setEnableTimeline(false);
                playerGesture.setEnableVolume(false);
                break;

            default:
                Log.e("로그", "Invalid GESTURE option=" + gesture);
                break;
        }

        // 전체 터치 이벤트 전달
        framePlayer.setOnTouchListener((v, event) -> playerGesture.handleTouchEvent(event));
    }

    private void initDevTestMakeBlackVideoScreen(PlayerGesture.Params params) {
        params.runDevTest = devTestMakeBlackVideoScreen::start;
        params.stopDevTest = devTestMakeBlackVideoScreen::stop;
        params.isRunningDevTest = devTestMakeBlackVideoScreen::isRunning;
    }

    /**
     * Posted through runOnUiThread so it can be called from any thread. The button hides in
     * fullscreen, in PiP and for live streams.
     */
    public void onSetFloatingDownload() {
        runOnUiThread(() -> {
            if (bFullScreen || isInPictureInPictureMode() || bLiveStreaming) {
                floatingDownloadButton.hide();

            } else {
                floatingDownloadButton.show();
            }
        });
    }

    /**
     * The status bar height comes from the system dimen resource and is 0 when that resource is
     * missing. The bottom margin is 48 dp rounded to pixels: at density 2.75 that is (int)(132 +
     * 0.5) = 132. Called before the views exist, it does nothing.
     */
    private void updateLayoutPadding(boolean fullScreen) {
        if (layout_all == null || layout_player == null) return;

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (fullScreen) {
            layout_all.setPadding(0, 0, 0, 0);

        } else {
            layout_all.setPadding(0, statusBarHeight, 0, 0);
        }
        // =================================================
        // 하단 겹침 대응
        // =================================================
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_player.getLayoutParams();

        if (fullScreen) {
            params.bottomMargin = 0;

        } else {
            int dimensionInDp = 48;
            float density = getResources().getDisplayMetrics().density;
            int dimensionInPixels = (int) (dimensionInDp * density + 0.5f);
            params.bottomMargin = dimensionInPixels;
        }
        layout_player.setLayoutParams(params);
    }

    boolean bSlideClose = false;

    /**
     * With system auto-rotate on, a phone that is not fullscreen and not in DeX mode enters
     * fullscreen only when the app's display metrics are already landscape. Tablets, DeX mode and
     * fullscreen-on-a-rotated-display fall to the AUTO_FULLSCREEN_ON preference instead. With
     * auto-rotate off, only that preference decides.
     */
    public void onSetAutoFullScreen() {
        if (control.onGetSystemRotation()) {
            if (!control.IsTablet() && !control.checkDeXEnabled() && onGetDisplayRotation() == 0) {

                DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    Log.i("로그", "onSetAutoFullScreen : 가로 모드 상태");

                    fullScreen.make();
                }
            } else {
                Log.i("로그", "onSetAutoFullScreen : 세로 모드 상태");

                if (control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false)) {
                    Log.i("로그", "onSetAutoFullScreen : 재생시 전체 화면 바로 보기 : YES");

                    fullScreen.make();
                }
            }
        } else {
            if (control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false)) {
                Log.i("로그", "onSetAutoFullScreen : 재생시 전체 화면 바로 보기 : YES");

                fullScreen.make();
            }
        }
    }

    /**
     * Always 0 outside fullscreen. In fullscreen it is 1 when the display is at ROTATION_0 and 0
     * otherwise. Callers read 0 as "not fullscreen, or fullscreen on a turned screen".
     */
    public int onGetDisplayRotation() {
        int result = 0;
        if (bFullScreen) {
            if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Interactive means the screen is on and accepting input. The orientation listener ignores
        // readings otherwise.
        return powerManager.isInteractive();
    }

    private boolean checkDeviceLock() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // True while the lock screen is shown, which makes the orientation listener ignore
        // readings.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Handle URLs are returned unchanged. Others get theme, country and language parameters
     * appended with '&', so the input is expected to already have a query. For example
     * ".../watch?v=abc" in dark mode with country "US" and language "en_US" gives
     * "...&theme=dark&persist_gl=1&gl=US&persist_hl=1&hl=en".
     */
    public String getLoadYouTubeUrlConverting(String strUrl) {

        // =================================================
        // 채널 Url은 그대로 사용
        // =================================================
        if (strUrl.contains("/@")) {
            return strUrl;
        }
        // =================================================
        // 국가 & 언어 설정
        // =================================================
        String strCountry = control.onGetSharedPreferencesString("COUNTRY", control.onGetLocale());
        String strLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());
        if (strLanguage.contains("_")) {
            strLanguage = strLanguage.substring(0, strLanguage.indexOf("_"));
        }
        // =================================================
        // 다크 모드 기능
        // =================================================
        if (nTheme == 2 || (nTheme == 0 && bDarkMode == true)) {
            strUrl = strUrl + "&theme=dark" + "&persist_gl=1" + "&gl=" + strCountry + "&persist_hl=1" + "&hl=" + strLanguage;
        } else {
            strUrl = strUrl + "&theme=light" + "&persist_gl=1" + "&gl=" + strCountry + "&persist_hl=1" + "&hl=" + strLanguage;
        }

        return strUrl;
    }

    /**
     * Replaces exactly five entities and returns an empty string for null. For example "Tom &amp;
     * Jerry" becomes "Tom & Jerry"; any other entity is left as is.
     */
    private String decodeHtml(String html) {
        if (html == null) {
            return "";
        }
        html = html.replace("&amp;", "&");
        html = html.replace("&quot;", "\"");
        html = html.replace("&#39;", "'");
        html = html.replace("&lt;", "<");
        html = html.replace("&gt;", ">");
        return html;
    }

    @SuppressLint("WrongViewCast")
    private void onLoadPlayerControlGuide() {
        // =================================================
        // 상단 컨트롤 기능 Guide
        // =================================================
        if (!control.onGetSharedPreferencesString("GUIDE", "0").equals("true")) {
            // Shown until the GUIDE preference equals "true". The layer fades in over one second
            // and is hidden after three seconds, and only a hide at that moment stores "true", so
            // a guide closed earlier by other code shows again next time.
            AlphaAnimation fade_in = new AlphaAnimation(0, 1);
            fade_in.setDuration(1000);

            layout_guide.setVisibility(View.VISIBLE);
            layout_guide.setAnimation(fade_in);

            UtThread.postDelayed(this, () -> {
                if (layout_guide.getVisibility() == View.VISIBLE) {
                    AlphaAnimation fade_out = new AlphaAnimation(1, 0);
                    fade_out.setDuration(1000);

                    layout_guide.setVisibility(View.GONE);
                    layout_guide.setAnimation(fade_out);

                    control.onSetSharedPreferencesString("GUIDE", "true");
                }
            }, 3000);
        }
    }

    /**
     * A stored speed of "0" means no speed change. Otherwise the value is written into the page's
     * localStorage before the speed script runs, so the script can read it. Then CSS, the status
     * listener, repeat play and the keep-valid script are injected; the last one is told the
     * current dark mode.
     */
    private void injectJS(@NonNull WebView view) {
        // =================================================
        // App - 배속 기능
        // =================================================
        String strSpeed = control.onGetSharedPreferencesString("video_speed_value", "0");

        Log.i("로그", " ");
        Log.i("로그", "=================================================");
        Log.i("로그", "injectJS(Speed) : " + strSpeed);
        Log.i("로그", "injectJS(Url) : " + DataShare.strAppBaseUrl + "yscom.js");
        Log.i("로그", "=================================================");
        if (!strSpeed.equals("0")) {
            view.loadUrl("javascript:localStorage.setItem('ytaq_speed', '"+strSpeed+"')");
            js.run(webViewPlayer, "speed");
        }

        Log.i("로그", "injectJS(injectCss)");
        Log.i("로그", "injectJS(initRepeatPlay)");
        Log.i("로그", "injectJS(startKeepViewValid)");
        Log.i("로그", "=================================================");
        Log.i("로그", " ");

        // =================================================
        // App - View Script
        // =================================================
        js.run(webViewPlayer, "activity/youtubeplayer/injectCss");
        jsPlayerListener.inject();
        js.run(webViewPlayer, "initRepeatPlay");
        HashMap <String,String> ret = new HashMap<>();
        ret.put("isDarkMode",String.valueOf(isDarkMode()));
        js.run(webViewPlayer, "activity/youtubeplayer/startKeepViewValid",ret);


    }

    /**
     * Hides the top bar, zeroes the sticky padding of the first five sticky-player elements, and
     * places the chip bar at 56.25vw (the 16:9 player height) plus 48 px. It also blocks tap
     * highlighting before running the layout and in-video ad scripts. Each snippet picks an
     * element by index, and a missing element throws inside the page; the console filter drops
     * those style errors.
     */
    private void onSetScript() {
        Log.v("로그", "[onSetScript]");

        // =================================================
        // 상단 헤더 숨김
        // =================================================
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('mobile-topbar-header-endpoint')[0].style.display='none';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('mobile-topbar-header-content non-search-mode cbox')[0].style.display='none';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('mobile-topbar-header cbox')[0].style.display='none';})()");
        // =================================================
        // 영상 스크롤 고정 명령어
        // =================================================
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('sticky-player')[0].style.paddingTop='0';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('sticky-player')[1].style.paddingTop='0';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('sticky-player')[2].style.paddingTop='0';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('sticky-player')[3].style.paddingTop='0';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('sticky-player')[4].style.paddingTop='0';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-container')[0].style.top='0';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('player-container sticky-player')[0].style.top='0';})()");
        webViewPlayer.loadUrl("javascript:(function(){document.getElementsByClassName('ytp-unmute ytp-popup ytp-button ytp-unmute-animated ytp-unmute-shrink')[0].style.display='none';})()");
        // =================================================
        // App - Fixed Menu 위치 조정
        // =================================================
        webViewPlayer.loadUrl("javascript:(function(){document.querySelectorAll('ytm-related-chip-cloud-renderer')[0].style.top='calc(56.25vw + 48px)';})()");
        // =================================================
        // Text 하이라이팅(Highlighting) 방지
        // =================================================
        webViewPlayer.loadUrl("javascript:" +
                "(function() {\n" +
                "var parent = document.getElementsByTagName('head').item(0);\n" +
                "var style = document.createElement('style');\n" +
                "style.type = 'text/css';\n" +
                "style.textContent = 'body { -webkit-tap-highlight-color: rgba(0,0,0,0); -webkit-touch-callout: none; -webkit-user-select: none; };';\n" +
                "parent.appendChild(style)\n" +
                "})()");
        // =================================================
        // App - Player Layout
        // =================================================
        js.run(webViewPlayer, "activity/youtubeplayer/onSetScriptLayout");
        // =================================================
        // App - 광고 차단 - 동영상 내 광고
        // =================================================
        js.run(webViewPlayer, "activity/youtubeplayer/onSetVideoAdBlock");
    }

    /**
     * Called many times per navigation at staggered delays, since matching elements keep appearing
     * as the page fills in.
     */
    private void onSetScriptAdvert() {

        // =================================================
        // App - Advert Block
        // =================================================
        Log.w("로그", "[onSetScriptAdvert]");
        js.run(webViewPlayer, "activity/youtubeplayer/onSetScriptAdvert");
    }

    /**
     * BRIGHT shows the brightness panel and SOUND the sound panel; the other panel is set
     * INVISIBLE so it keeps its space. Any other value shows only the container. Hiding sets
     * everything GONE.
     */
    public void onShowGesture(boolean show, String play) {
        if (show) {
            layout_player_gesture.setVisibility(View.VISIBLE);

            if (play.equals("BRIGHT")) {
                layout_player_bright.setVisibility(View.VISIBLE);
                layout_player_sound.setVisibility(View.INVISIBLE);

                viewBright.setVisibility(View.GONE);
                viewSound.setVisibility(View.GONE);

            } else if (play.equals("SOUND")) {
                layout_player_bright.setVisibility(View.INVISIBLE);
                layout_player_sound.setVisibility(View.VISIBLE);

                viewBright.setVisibility(View.GONE);
                viewSound.setVisibility(View.GONE);
            }

        } else {
            layout_player_gesture.setVisibility(View.GONE);

            layout_player_bright.setVisibility(View.GONE);
            layout_player_sound.setVisibility(View.GONE);

            viewBright.setVisibility(View.GONE);
            viewSound.setVisibility(View.GONE);
        }
    }

    /**
     * The value is clamped to 0 to 100 before display. The label maps it differently per type:
     * brightness is shown as round(p * 2.55) and sound as round(p / 6.6), so 40 reads 102 for
     * brightness and 6 for sound, and 100 reads 255 and 15.
     */
    public void onSetGesture(int value, String strType) {

        if (value < 0) {
            value = 0;
        } else if (100 < value) {
            value = 100;
        }

        percentChart.setProgress(value, false);
        if (strType.equals("BRIGHT")) {
            percentChart.setTextFormatter(p -> getString(R.string.app_play_gesture_bright) + " " + (int) Math.round(p * 2.55));
        } else if (strType.equals("SOUND")) {
            percentChart.setTextFormatter(p -> getString(R.string.app_play_gesture_sound) + " " + (int) Math.round(p / 6.6));
        }

        refreshViewDrawing();
    }

    /**
     * Metrics of the default display read through the WindowManager service.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Clicks the page's own play-pause button, so this toggles: it pauses a playing video and
     * starts a paused one.
     */
    public void onPlayOrPause() {
        webViewPlayer.loadUrl("javascript:document.getElementsByClassName('icon-button player-control-play-pause-icon')[0].click()");
    }

    public void onFullScreenPlayControl() {
        if (bPlayChecker) {
            webViewPlayer.loadUrl("javascript:document.getElementsByClassName('icon-button player-control-play-pause-icon')[0].click()");
        }
    }

    /**
     * Refuses live streams and videos whose id is already in DataShare.Downloading. When
     * DOWNLOAD_WIFI is on it requires network value 2. Then it runs the download at once if the
     * terms were accepted, otherwise it shows the agreement dialog.
     */
    public void onStartDownload() {
        // =================================================
        // App - Downloading 처리
        // =================================================
        if (bLiveStreaming) {
            Toast.makeText(getApplicationContext(), getString(R.string.app_download_not_support), Toast.LENGTH_LONG).show();

        } else {
            for (int i = 0; i < DataShare.Downloading.size(); i++) {
                String id = DataShare.Downloading.get(i).getID();

                Log.w("로그", "onStartDownload : " + id + " / " + strYouTubeVideoID);
                if (strYouTubeVideoID.equals(id)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.app_download_progress), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // =================================================
            // App - Download - Wifi를 통한 다운로드
            // =================================================
            if (control.onGetSharedPreferencesBool("DOWNLOAD_WIFI", false) && control.onNetworkReturn() != 2) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_download_wifi_guide), Toast.LENGTH_LONG).show();

            } else {
                // =================================================
                // App - Download - 다운로드 약관 유무
                // =================================================
                if (control.onGetSharedPreferencesBool("DOWNLOAD_AGREE", false)) {
                    onStartDownloadRun();
                } else {
                    onMessageBoxDownloadAgree();
                }
            }
        }
    }

    /**
     * Fills the DataShare fields that DownloadFile2 reads, then runs it on a new plain thread. The
     * URL is rebuilt in canonical form from the id, and a title still equal to "0" is replaced by
     * control.onLoadSecondTime().
     */
    private void onStartDownloadRun() {
        DataShare.strYouTubeId = strYouTubeVideoID;
        DataShare.strYouTubeImage = DataShare.strPlayImage.replace("sddefault", "mqdefault");
        DataShare.strYouTubeTitle = control.convertFilename(strYouTubeTitle);
        DataShare.strYouTubeUrl = "https://youtube.com/watch?v=" + strYouTubeVideoID;

        if (DataShare.strYouTubeTitle.equals("0")) {
            DataShare.strYouTubeTitle = control.onLoadSecondTime();
        }

        Log.w("로그", " ");
        Log.w("로그", "=================================================");
        Log.w("로그", "onStartDownloadRun(id) : " + DataShare.strYouTubeId);
        Log.w("로그", "onStartDownloadRun(image) : " + DataShare.strYouTubeImage);
        Log.w("로그", "onStartDownloadRun(title) : " + DataShare.strYouTubeTitle);
        Log.w("로그", "onStartDownloadRun(url) : " + DataShare.strYouTubeUrl);
        Log.w("로그", "onStartDownloadRun(onLoadSecondTime) : " + control.onLoadSecondTime());
        Log.w("로그", "=================================================");
        Log.w("로그", " ");

        Runnable downloadFile = new DownloadFile2(this, YouTubePlayerActivity.this);
        new Thread(downloadFile).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 retries the whole download check after returning from another screen.
        if (requestCode == 0) {
            onStartDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            // On refusal the user is sent to this app's system settings page to grant the
            // permission by hand.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStartDownload();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.app_permission_redo), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));
            }
        }
    }

    /**
     * The width is the screen width times control.onGetDisplaySize(); the height wraps the
     * content. The dialog ignores outside touches, but back dismisses it. Agreeing starts the
     * download and stores DOWNLOAD_AGREE, so later downloads skip the dialog.
     */
    public void onMessageBoxDownloadAgree() {

        View message = getLayoutInflater().inflate(R.layout.custom_download_agree, new LinearLayout(context), false);

        final Dialog mDialog = new Dialog(message.getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(message);
        mDialog.setCancelable(false);
        Objects.requireNonNull(mDialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        float dialog_scale = (float) control.onGetDisplaySize();
        DisplayMetrics metrics = control.getDeviceMetrics(context);
        int dialog_x = (int) (metrics.widthPixels * dialog_scale);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = dialog_x;
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.show();

        mDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = (ImageView) message.findViewById(R.id.imgClose);
        TextView txtText = (TextView) message.findViewById(R.id.txtText);
        TextView txtNoAgree = (TextView) message.findViewById(R.id.txtNoAgree);
        TextView txtAgree = (TextView) message.findViewById(R.id.txtAgree);
        txtText.setText(getString(R.string.app_download_agree));

        // 배경 :: 자동/라이트/다크
        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            LinearLayout layout_all = (LinearLayout) message.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNoAgree.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> mDialog.dismiss());

        txtNoAgree.setOnClickListener(v -> {
            mDialog.dismiss();
        });

        txtAgree.setOnClickListener(v -> {
            mDialog.dismiss();

            onStartDownloadRun();
            control.onSetSharedPreferencesBool("DOWNLOAD_AGREE", true);
        });
    }

    /**
     * Does nothing below API 26. While either largest video dimension is 0, it retries every 100
     * ms. The PiP params come from the player status and the on-screen rectangle of the shadow
     * view, and DataShare.bPIPMode is set after the request.
     */
    private void enterPip() {
        Log.w("로그", "enterPip");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        var status = jsPlayerListener.playerStatus();

        // the video maybe is not loaded
        if (0.0f == status.largestVideoW || 0.0f == status.largestVideoH) {
            UtThread.postDelayed(this, this::enterPip, 100);
            return;
        }

        var rectView = findViewById(R.id.webViewPlayerShadow);
        var rect = new Rect();
        rectView.getGlobalVisibleRect(rect);

        var pipParams = Objects.requireNonNull(ServPip.pipParams(this, status, rect));

        enterPictureInPictureMode(pipParams);
        DataShare.bPIPMode = true;
    }

    private void leavePip() {
        DataShare.bPIPMode = false;
        // With false, moveTaskToBack only moves the task when this activity is its root.
        moveTaskToBack(false);
    }

    /**
     * Runs 100 ms later. It leaves PiP, clears the link flags and the shared play state, stops
     * rotation handling, blanks the page to stop playback, and releases keep-screen-on. finish()
     * calls it, so every finish path runs it.
     */
    public void onPlayerClose() {
        UtThread.postDelayed(this, () -> {
            leavePip();

            bChannelLink = false;
            bTagClick = false;

            DataShare.bPIPMode = false;
            DataShare.bPlayRun = false;
            DataShare.nBackgroundControlType = -1;

            if (orientEventListener != null) {
                orientEventListener.disable();
            }

            if (webViewPlayer != null) {
                webViewPlayer.loadUrl("about:blank");
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }, 100);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        Log.v("로그", " ");
        Log.v("로그", "=================================================");
        Log.v("로그", "Player(onUserLeaveHint)");
        Log.v("로그", "Player(PLAY_PIP_MODE) : " + control.onGetSharedPreferencesBool("PLAY_PIP_MODE", false));
        Log.v("로그", "Player(bLinkClick) : " + bLinkClick);
        Log.v("로그", "=================================================");
        Log.v("로그", " ");


        // Entering PiP on home or recents needs the PLAY_PIP_MODE preference, API 26 or later, and
        // no pending external link or share. The actual enterPip also needs a player status, the
        // permission and a watch?v= URL.
        if (control.onGetSharedPreferencesBool("PLAY_PIP_MODE", false)
            && !bLinkClick
            && !bShareVideo
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            // =================================================
            // PIP MODE - 전체 화면 레이아웃 숨김
            // =================================================
            if (bFullScreen) {
                layout_player.setVisibility(View.GONE);
            }
            floatingDownloadButton.hide();
            if (jsPlayerListener.playerStatus() != null
                    && ServPip.hasPermission(context)
                    && webViewPlayer.getUrl().contains("watch?v=")) {
                Log.w("로그", "onUserLeaveHint : enterPip");
                enterPip();
            } else {
                Log.w("로그", "onUserLeaveHint : enterPip No!!");
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Padding and margin are removed while in PiP and restored on leaving it.
        updateLayoutPadding(isInPictureInPictureMode);

        // A CREATED state here means the activity was already stopped when the mode changed, which
        // the code treats as the PiP window being closed. Background play then stops and the
        // player finishes.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            Log.v("로그", "onPictureInPictureModeChanged : CREATED : END");

            DataShare.bPIPMode = false;

            BackgroundService.tryStop(this);
            onPlayerClose();
            finish();
        } else if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            // While STARTED, entering PiP hides the download button and runs the page's PiP
            // script. Leaving restores the button and the leave script, re-enters fullscreen or
            // reloads a refreshed URL depending on rotation, and finally pauses the video.
            if (isInPictureInPictureMode) {
                Log.w("로그", "onPictureInPictureModeChanged : STARTED : ON");
                floatingDownloadButton.hide();

                js.run(webViewPlayer, "activity/youtubeplayer/onEnterPip");
            } else {
                Log.w("로그", "onPictureInPictureModeChanged : STARTED : OFF");
                floatingDownloadButton.show();

                js.run(webViewPlayer, "activity/youtubeplayer/onLeavePip");
                DataShare.bPIPMode = false;

                // =================================================
                // 스크린 보정 :: 새로운 영상
                // =================================================
                if (control.onGetSystemRotation()) {
                    if (!control.IsTablet() && !control.checkDeXEnabled() && onGetDisplayRotation() == 1) {
                        Log.i("로그", "스크린 : 가로 모드 상태");

                        // DataShare.bRefresh marks that a different video was chosen while in PiP.
                        // Without it, a turned phone goes back into fullscreen for the same video.
                        if (!DataShare.bRefresh) {
                            Log.i("로그", "스크린 : 기존 영상 복귀");

                            fullScreen.make();
                        } else {
                            Log.i("로그", "스크린 : 새로운 영상 재생");
                        }
                    } else {
                        Log.i("로그", "스크린 : 세로 모드 상태");

                        if (DataShare.bRefresh) {
                            Log.i("로그", "스크린 : 새로운 영상 재생");
                            webViewPlayer.loadUrl(DataShare.strYouTubeUrl);
                        }
                    }
                } else {
                    Log.i("로그", "스크린 : 세로 모드 상태");

                    if (DataShare.bRefresh) {
                        Log.i("로그", "스크린 : 새로운 영상 재생");
                        webViewPlayer.loadUrl(DataShare.strYouTubeUrl);
                    }
                }
                // =================================================
                // 영상 정지
                // =================================================
                final String cmd = "pauseVideo";
                js.run(webViewPlayer, cmd);

            }
        }

        // Reads the activity's current mode rather than the parameter. While in PiP a new receiver
        // for the four PiP actions is registered; otherwise the stored one is unregistered.
        if (isInPictureInPictureMode()) {
            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction("cc.soltavio.player.pip.prev");
            intentFilter.addAction("cc.soltavio.player.pip.next");
            intentFilter.addAction("cc.soltavio.player.pip.play");
            intentFilter.addAction("cc.soltavio.player.pip.pause");

            pipActionReceiver = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    Log.w("로그", "onReceive : " + intent.getAction());
                    var status = jsPlayerListener.playerStatus();

                    // Play and pause are ignored while the video is loading. When they act, a copy
                    // of the status with isPlaying flipped is sent to ServPip, so the buttons
                    // change before the page reports back. Previous and next do not change the
                    // buttons.
                    boolean dirty = false;
                    boolean dirty_isPlaying = status.isPlaying;
                    switch (Objects.requireNonNull(intent.getAction())) {
                        case "cc.soltavio.player.pip.prev":
                            js.run(webViewPlayer, "playPrevVideo");
                            break;

                        case "cc.soltavio.player.pip.next":
                            js.run(webViewPlayer, "playNextVideo");
                            break;

                        case "cc.soltavio.player.pip.play":
                            if (!status.isLoading) {
                                dirty = true;
                                dirty_isPlaying = !dirty_isPlaying;

                                js.run(webViewPlayer, "playVideo");

                                onPipPlaybackStateChanged(true);
                            }
                            break;

                        case "cc.soltavio.player.pip.pause":
                            if (!status.isLoading) {
                                dirty = true;
                                dirty_isPlaying = !dirty_isPlaying;

                                js.run(webViewPlayer, "pauseVideo");

                                onPipPlaybackStateChanged(false);
                            }
                            break;
                    }
                    if (dirty) {
                        var statusNew = status.makeCopy();
                        statusNew.isPlaying = dirty_isPlaying;

                        ServPip.updateControls(YouTubePlayerActivity.this, statusNew);
                    }
                }
            };
            // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending these
            // actions to the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(pipActionReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            }
            else {
                registerReceiver(pipActionReceiver, intentFilter);
            }
        } else {
            if (pipActionReceiver != null) {
                unregisterReceiver(pipActionReceiver);
                pipActionReceiver = null;
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    // =================================================
    // BackgroundService - Update Player Playing Status
    // =================================================
    public void onPipPlaybackStateChanged(boolean isPlaying) {
        // Sends a local USER_CONTROL broadcast with mode PIP_CONTROL and play as the string "true"
        // or "false". Both the PiP receiver and the page's state callback use it.
        Log.d("로그", "Playback state changed: " + (isPlaying ? "재생" : "일시정지"));

        if (isPlaying) {
            Log.d("로그", "일시 정지 아이콘");

        } else {
            Log.d("로그", "재생 아이콘");
        }

        Intent intent = new Intent("USER_CONTROL");
        intent.putExtra("mode", "PIP_CONTROL");
        intent.putExtra("play", String.valueOf(isPlaying));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Set by fin(Runnable) and run once from onDestroy, then cleared. Only one is kept, so a
     * second fin call before destruction replaces the first.
     */
    private static Runnable onFinished;

    public static void fin() {
        fin(() -> {});
    }

    /**
     * With no live instance, the runnable runs at once. Otherwise it is stored and the instance is
     * finished, so the runnable runs after onDestroy has freed the WebView.
     */
    public static void fin(Runnable r) {
        if (YouTubePlayerActivity.context == null) {
            r.run();
            return;
        } else {
            YouTubePlayerActivity.onFinished = r;
        }

        ((YouTubePlayerActivity) YouTubePlayerActivity.context).finish();
    }

    @Override
    public void finish() {
        // Blanks the page and clears shared play state on every finish, including system-driven
        // ones through this method.
        onPlayerClose();
        super.finish();
    }

    /**
     * Background play needs control.onGetCheckSNS(), the BACKGROUND preference, and
     * DataShare.bPlayRun, which is set after a page finishes. bBackGroundPlay makes the next
     * getHtml skip parsing. From API 26 the service is started as a foreground service.
     */
    public void onSetBackGroundPlay() {

        // =================================================
        // BackGround Play
        // =================================================
        boolean bSendSNS = control.onGetCheckSNS();
        boolean bBackGround = control.onGetSharedPreferencesBool("BACKGROUND", false);

        Log.v("로그", " ");
        Log.v("로그", "=================================================");
        Log.v("로그", "onSetBackGroundPlay");
        Log.v("로그", "=================================================");
        Log.v("로그", "DataShare.strPlayMode : " + DataShare.strPlayMode);
        Log.v("로그", "bSendSNS : " + bSendSNS);
        Log.v("로그", "bBackGround : " + bBackGround);
        Log.v("로그", "DataShare.bPlayRun : " + DataShare.bPlayRun);
        Log.v("로그", "=================================================");
        Log.v("로그", " ");

        if (bSendSNS && bBackGround && DataShare.bPlayRun) {
            bBackGroundPlay = true;
            webViewPlayer.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, BackgroundService.class));
            } else {
                startService(new Intent(this, BackgroundService.class));
            }
        }
    }

    /**
     * Every foreground command first wakes a sleeping WebView; a page with paused timers would
     * otherwise not respond to the script.
     */
    public void onSetForegroundPrevious() {
        tryAwakeWebViewFromSleep();

        js.run(webViewPlayer, "playPrevVideo");
    }

    public void onSetForegroundNext() {
        tryAwakeWebViewFromSleep();

        js.run(webViewPlayer, "playNextVideo");
    }

    public void onSetForegroundReWind() {
        tryAwakeWebViewFromSleep();

        // Index 0 of the hidden seek buttons is taken as rewind and index 1, in
        // onSetForegroundForward, as forward.
        webViewPlayer.loadUrl("javascript:document.getElementsByClassName('player-control-seek-icon-a11y hidden-button')[0].click()");
    }

    public void onSetForegroundPlay() {
        tryAwakeWebViewFromSleep();
        final String cmd = "playVideo";
        js.run(webViewPlayer, cmd);
    }

    public void onSetForegroundPause() {
        tryAwakeWebViewFromSleep();
        final String cmd = "pauseVideo";
        js.run(webViewPlayer, cmd);
    }

    public void onSetForegroundRun() {
        tryAwakeWebViewFromSleep();
        webViewPlayer.loadUrl("javascript:document.getElementsByClassName('icon-button player-control-play-pause-icon')[0].click()");
    }

    public void onSetForegroundForward() {
        tryAwakeWebViewFromSleep();
        webViewPlayer.loadUrl("javascript:document.getElementsByClassName('player-control-seek-icon-a11y hidden-button')[1].click()");
    }

    /**
     * In PiP the service stops and the task moves back. Otherwise state true clicks the page's
     * play-pause button (a toggle) before the service stops.
     */
    public void onSetForegroundClose(boolean state) {
        tryAwakeWebViewFromSleep();
        // =================================================
        // Background Service Stop
        // =================================================

        if (DataShare.bPIPMode) {
            BackgroundService.tryStop(this);

            DataShare.bPIPMode = false;
            moveTaskToBack(false);

        } else {
            if (state) {
                onPlayOrPause();
            }
            BackgroundService.tryStop(this);
        }
    }

    private static class OnPauseState {
        boolean wasPaused;
        boolean wasLoggedIn;
        boolean wasVideoPlaying;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("로그", "Player(onPause)");
        onSetBackGroundPlay();

        // wasPaused lets onResume tell a resume after a pause from the first resume after
        // creation.
        onPauseState.wasPaused = true;
        js.run(webViewPlayer, "isVideoPlaying", value -> {
            onPauseState.wasVideoPlaying = Boolean.parseBoolean(value);
        });
        Log.i("로그", "Player(onPause) : wasVideoPlaying : " + onPauseState.wasVideoPlaying);

        // Stored so onResume can reload the page when the login state changes while the player is
        // in the background.
        onPauseState.wasLoggedIn = control.onGetLoginCheck();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.v("로그", " ");
        Log.v("로그", "=================================================");
        Log.v("로그", "Player : onConfigurationChanged");
        Log.v("로그", "=================================================");
        Log.v("로그", "config : " + newConfig.orientation
                + ", newConfig.screenLayout : " + newConfig.screenLayout);
        Log.v("로그", "newConfig.densityDpi : " + newConfig.densityDpi);
        Log.v("로그", "uiMode : " + newConfig.uiMode);
        Log.v("로그", "smallestScreenWidthDp : " + newConfig.smallestScreenWidthDp);
        Log.v("로그", "screenWidthDp : " + newConfig.screenWidthDp
          + ", screenHeightDp : " + newConfig.screenHeightDp);
        Log.v("로그", "=================================================");
        Log.v("로그", " ");

        if (isInPictureInPictureMode()) {
            Log.w("로그", "pip sizing...");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("로그", "Player(onStop)");
    }

    /**
     * Clears the link and share flags, stops background play and wakes the WebView. It reloads
     * theme values, and reloads the page when the login state changed since onPause, skipping the
     * redraw since the reload repaints.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("로그", "Player(onResume)");
        // =================================================
        // Userleave Trigger
        // =================================================
        bLinkClick = false;
        bShareVideo = false;

        BackgroundService.tryStop(this);
        tryAwakeWebViewFromSleep();

        // =================================================
        bDarkMode = control.onGetDarkModeCheck();
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        // =================================================

        if (onPauseState.wasPaused) {
            // 로그인 상태 변경 대응
            if (onPauseState.wasLoggedIn != control.onGetLoginCheck()) {
                webViewPlayer.reload();
                return;
            }
        }
        refreshViewDrawing();
    }

    private void refreshViewDrawing() {
        // postInvalidate schedules a redraw from any thread. Both views are redrawn because the
        // video can be in either one.
        webViewPlayer.postInvalidate();
        frameFullScreen.postInvalidate();
    }


    /**
     * Stops the service and unregisters both receivers, then frees and clears the WebView. It
     * nulls the static context so fin() sees no instance, then runs any pending fin runnable. The
     * last script call runs after the proxy is cleared and is wrapped so a failure cannot escape.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        BackgroundService.tryStop(this);

        if (pauseVideoMsgReceiver != null) {
            LocalBroadcastManager
                    .getInstance(this)
                    .unregisterReceiver(pauseVideoMsgReceiver);
            pauseVideoMsgReceiver = null;
        }

        if (pipActionReceiver != null) {
            unregisterReceiver(pipActionReceiver);
            pipActionReceiver = null;
        }

        ServWebView.free(webViewPlayer);
        webViewPlayer.clear();

        context = null;

        if (onFinished != null) {
            onFinished.run();
            onFinished = null;
        }

        try {
            js.run(webViewPlayer, "YtmPanelFix && YtmPanelFix.uninstall && YtmPanelFix.uninstall()");
        } catch (Exception e) {
        }
    }

    /**
     * Reads THEME fresh: any nonzero value means dark only when it equals 2, and 0 follows the
     * system check.
     */
    private boolean isDarkMode() {
        // =================================================
        // 다크 모드 기능 :: JS 데이터를 넘길 수 없어서 java 가공 코드 작성
        // =================================================
        int nCheck = control.onGetSharedPreferencesInt("THEME", 0);
        if (nCheck != 0) {
            return nCheck == 2;
        } else {
            return control.onGetDarkModeCheck();
        }
    }

    /**
     * Falls back to false when the proxy holds no WebView.
     */
    public boolean isInBackgroundMode() {
        return (Boolean) webViewPlayer.impl(
                WebViewPlayer::isBackgroundMode,
                false
        );
    }

    /**
     * WebView calls these methods on its JavaScript bridge thread, not the UI thread. shareVideo
     * posts its work to the UI thread for that reason.
     */
    public class getLoadInterface {

        @JavascriptInterface
        public void log(String data) {
            Log.i("로그", "getLoadInterface → " + data);
        }

        /**
         * Handles an HTML snapshot in one of three ways. A pending gesture check consumes it; a
         * pending background-play request discards it; otherwise, while bFirstInfo is false, video
         * size, title, channel, duration, live state and thumbnail are parsed from the markup.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @JavascriptInterface
        public void getHtml(String html) {

            Log.d("로그", "getHtml >> bFirstInfo: " + bFirstInfo);
            Log.d("로그", "getHtml >> bBackGroundPlay: " + bBackGroundPlay);

            // =================================================
            // App - Gesture 동영상 모드 체크
            // =================================================
            if (bGesturePlayerControl) {
                bGesturePlayerControl = false;

                // The control bar counts as gesture-ready when this exact class list is absent
                // from the page.
                if (!html.contains("new-controls bigbar medium-modification animation-enabled enable-fullscreen-controls fs-watch-system fadein")) {
                    Log.i("로그", "GESTURE CONTROL VIEW : YES");
                    bGesturePlayerControl2 = true;

                } else {
                    Log.i("로그", "GESTURE CONTROL VIEW : NO");
                    bGesturePlayerControl2 = false;
                }

            } else {

                if (bBackGroundPlay) {
                    bBackGroundPlay = false;

                } else {

                    if (bFirstInfo == false) {

                        // =================================================
                        // App - Advert Block
                        // =================================================
                        bAdvertListItem = html.contains("promoted-video-badge")
                                || html.contains("companion-ad-container")
                                || html.contains("GoogleActiveViewElement")
                                || html.contains("item GoogleActiveViewElement")
                                || html.contains("googleads.g.doubleclick.net")
                                || html.contains("item rounded-container modern");

                        html.contains("clarification-container breakout-item-content clarification-render-background-info");

                        Log.w("로그", "getHTML #0");
                        // =================================================
                        // 비디오 사이즈 정보 기능
                        // =================================================
                        if (html.contains("video-stream html5-main-video")) {
                            try {
                                // 비율 & 사이즈 처리
                                String strSource = html.substring(html.indexOf("video-stream html5-main-video") + 1);
                                strSource = strSource.substring(strSource.indexOf("width:") + 7);
                                strSource = strSource.substring(0, strSource.indexOf("p"));
                                nVideoWidth = Integer.parseInt(strSource);

                                strSource = html.substring(html.indexOf("video-stream html5-main-video") + 1);
                                strSource = strSource.substring(strSource.indexOf("height:") + 8);
                                strSource = strSource.substring(0, strSource.indexOf("p"));
                                nVideoHeight = Integer.parseInt(strSource);

                                // vertical or horizontal check
                                bVerticalVideo = nVideoWidth < nVideoHeight;
                            } catch (Exception e) {
                                Log.e("로그", "영상 크기 정보(error) : " + e.getMessage());
                            }
                        }
                        // =================================================
                        // 비디오 제목 정보
                        // =================================================
                        if (html.contains("slim-video-metadata-header")) {

                            String strYouTubeTitle = html;
                            {
                                // Takes the text after the first '>' that follows the
                                // attributed-string marker, up to the next '<'. For example
                                // '...yt-core-attributed-string">My Video</span>' gives "My
                                // Video". The local shadows the field, so the field is assigned
                                // explicitly below. The title is not entity-decoded.
                                strYouTubeTitle = strYouTubeTitle.substring(strYouTubeTitle.indexOf("slim-video-metadata-header") + 1);
                                strYouTubeTitle = strYouTubeTitle.substring(strYouTubeTitle.indexOf("yt-core-attributed-string") + 1);
                                strYouTubeTitle = strYouTubeTitle.substring(strYouTubeTitle.indexOf(">") + 1);
                                strYouTubeTitle = strYouTubeTitle.substring(0, strYouTubeTitle.indexOf("<"));
                            }

                            DataShare.strPlayTitle = strYouTubeTitle;
                            YouTubePlayerActivity.this.strYouTubeTitle = DataShare.strPlayTitle;
                        }

                        Log.e("로그", "영상 제목 정보 : " + DataShare.strPlayTitle);
                        // =================================================
                        // 채널 제목 정보
                        // =================================================
                        if (html.contains("slim-owner-icon-and-title")) {

                            final String HEADER = "slim-owner-icon-and-title";
                            String strYouTubeChannel = html;
                            {
                                // When the sub-header is missing, the channel keeps its previous
                                // value. Otherwise the text between the next '>' and '<' is
                                // trimmed and entity-decoded.
                                strYouTubeChannel = strYouTubeChannel.substring(strYouTubeChannel.indexOf(HEADER));

                                final String SUB_HEADER = "yt-core-attributed-string";
                                int start = strYouTubeChannel.indexOf(SUB_HEADER);
                                if (start != -1) {
                                    start = strYouTubeChannel.indexOf(">", start) + 1;
                                    int end = strYouTubeChannel.indexOf("<", start);
                                    strYouTubeChannel = strYouTubeChannel.substring(start, end);
                                    // =================================================
                                    // HTML escape code exception(decode)
                                    // =================================================
                                    strYouTubeChannel = decodeHtml(strYouTubeChannel.trim());
                                    DataShare.strPlayChannel = strYouTubeChannel;
                                }
                            }
                        }

                        Log.e("로그", "영상 채널 정보 : " + DataShare.strPlayChannel);
                        // =================================================
                        // 영상 진행시간 정보
                        // =================================================
                        if (html.contains("ytm-time-display")) {
                            String strSource = html;

                            // The presence check uses ytm-time-display, but the text is read from
                            // the first "time-second" element, up to its next '<'.
                            strSource = strSource.substring(strSource.indexOf("time-second") + 1);
                            strSource = strSource.substring(strSource.indexOf(">") + 1);
                            strSource = strSource.substring(0, strSource.indexOf("<"));
                            DataShare.strPlayDuration = strSource;
                        }
                        // =================================================
                        // 실시간 스트리밍 정보
                        // =================================================
                        bLiveStreaming = html.contains("isLiveBroadcast");
                        Log.v("로그", "getHtml(bLiveStreaming) : " + bLiveStreaming);

                        // =================================================
                        // 영상 썸네일 정보
                        // =================================================
                        DataShare.strPlayImage = "https://i.ytimg.com/vi/" + strYouTubeVideoID + "/mqdefault.jpg";
                        control.setSaveYouTubePlayerBitmap(DataShare.strPlayImage, strYouTubeTitle + ".jpg");
                    }
                }
            }
        }

        @JavascriptInterface
        public void onHideDialog() {
        }

        @JavascriptInterface
        public void onShowDialog() {
        }

        @JavascriptInterface
        public boolean wasVideoPlayingBeforeOnPause() {
            // Lets page scripts read whether the video was playing at the last onPause. The field
            // holds its last value until the next pause.
            return onPauseState.wasVideoPlaying;
        }

        @JavascriptInterface
        public boolean isRepeatPlayEnabled() {
            // Read fresh from preferences on each page call, so the setting applies without a
            // reload.
            return control.onGetSharedPreferencesBool("REPEAT_PLAY", false);
        }

        @SuppressLint("WrongConstant")
        @JavascriptInterface
        public void shareVideo(String strSub0) {
            // The shared text is the page-supplied subject, a blank line, then the current WebView
            // URL. bShareVideo stops onUserLeaveHint from entering PiP while the chooser is open;
            // onResume clears it.
            runOnUiThread(() -> {
                String strSub1 = webViewPlayer.getUrl();

                Log.w("로그", "shareVideo : " + strSub0);
                // =================================================
                // 공유하기
                // =================================================
                try {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, strSub0 + "\n\n" + strSub1);

                    Intent chooser = Intent.createChooser(share, null);
                    startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    bShareVideo = true;
                } catch (Exception e) {
                    Log.e("로그", "shareVideo(error) : " + e.getMessage());
                }
            });
        }

        @JavascriptInterface
        public void onPipStateChanged(String state) {
            // Only "paused" and "playing" are handled; any other state string is ignored.
            if ("paused".equals(state)) {
                onPipPlaybackStateChanged(false);

            } else if ("playing".equals(state)) {
                onPipPlaybackStateChanged(true);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only logged; nothing is released here.
        Log.e("로그", "Player(onLowMemory)");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e("로그", "Player(onTrimMemory).level=" + level);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public boolean dispatchGenericMotionEvent(@NonNull MotionEvent event) {
        // Outside DeX mode, events take the normal path. In it, an event is consumed only when
        // DexMotionEventProcessor reports that it handled it.
        if (!control.checkDeXEnabled())
            return super.dispatchGenericMotionEvent(event);

        if (!DexMotionEventProcessor.dispatchGenericMotionEvent(event))
            return super.dispatchGenericMotionEvent(event);

        return true;
    }
}

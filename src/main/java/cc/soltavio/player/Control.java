/*
 * Collects app-wide helpers in one class. Analytics events are gated by values kept in the private
 * "config" SharedPreferences file. WebView dialogs sign in to, sign out of or switch YouTube
 * accounts by watching cookies and page loads, and language and country pickers write their choice
 * back to the same preferences. The rest covers theme and bar colours, time and duration text, and
 * thumbnail and file handling under the cache directory. The Context and Activity sit in static
 * fields, so every instance uses whatever the latest constructor stored, and methods that reach
 * mActivity need the two-argument constructor to have run first. Several methods also set static
 * flags on DataShare, such as bLogin, bLoginRefresh and the language-change flags.
 */
package cc.soltavio.player;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;

import cc.soltavio.player.Settings.SettingsPublicActivity;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Keeps its Context and Activity in static fields, so all instances share the values from the most
 * recent constructor call; the lint suppression silences the warning about holding those
 * references statically.
 */
@SuppressLint("StaticFieldLeak")
public class Control {
    /**
     * Shared by every instance and replaced by each constructor; used for preferences, resources,
     * system services and starting activities.
     */
    private static Context mContext;
    /**
     * Set only by the two-argument constructor, so after a one-argument construction it still
     * holds the Activity from an earlier one, or null if none ran. Version lookups, status-bar
     * colouring, the logout and account-switch dialogs and the rotation check all call through it.
     */
    private static Activity mActivity;

    /**
     * Replaces only the shared Context and leaves mActivity as an earlier construction set it.
     */
    public Control(Context context) {
        mContext = context;
    }

    /**
     * Replaces both shared fields. DataShare.activity is filled only while it is still null, so
     * the first Activity passed here stays there and later constructions do not overwrite it.
     */
    public Control(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;

        if (DataShare.activity == null)
            DataShare.activity = activity;
    }

    /**
     * Activates the analytics SDK with DataShare.strAnalyticsAPIKey on every call, then reports
     * the category as an event name through a reporter for the same key. Callers usually send
     * three events per occasion: the base name, the base name plus the version name, and the base
     * name plus the lowercased country code.
     */
    public void onSendAnalytics(String strCategory) {
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(DataShare.strAnalyticsAPIKey).build();
        YandexMetrica.activate(mContext, config);
        YandexMetrica.getReporter(mContext, DataShare.strAnalyticsAPIKey).reportEvent(strCategory);
    }

    /**
     * Reports an install only once. The check passes only while ANALYTICS_INSTALL still holds its
     * default "0", and the same call then stores today's yyyyMMdd there, so later calls send
     * nothing. Whether a file exists at DataShare.strSignKeyPath decides between the REINSTALL and
     * INSTALL event families.
     */
    public void onSetAnalyticsInstall() {
        String strInstallTime = onGetSharedPreferencesString("ANALYTICS_INSTALL", "0");
        String strFilePath = DataShare.strSignKeyPath;

        if (strInstallTime.equals("0")) {
            File file = new File(strFilePath);
            if (file.exists()) {
                onSendAnalytics("APP_REINSTALL");
                onSendAnalytics("APP_REINSTALL_" + onGetLocalVersion());
                onSendAnalytics("APP_REINSTALL_" + onGetLocale());
            } else {
                onSendAnalytics("APP_INSTALL");
                onSendAnalytics("APP_INSTALL_" + onGetLocalVersion());
                onSendAnalytics("APP_INSTALL_" + onGetLocale());
            }

            // Written after the events are sent. ANALYTICS_UPDATE gets the current version name as
            // the baseline that onSetAnalyticsUpdateApp later compares against.
            onSetSharedPreferencesString("ANALYTICS_INSTALL", onLoadToday());
            onSetSharedPreferencesString("ANALYTICS_UPDATE", onGetLocalVersion());
        }
    }

    /**
     * Sends the LIVE events at most once per calendar day. Today's yyyyMMdd is parsed as an int,
     * and because the fields run from year down to day a later day always gives a larger number,
     * so a plain less-than against the stored value is enough. A missing key reads as 0, so the
     * first call always fires.
     */
    public void onSetAnalyticsLive() {

        int nAnalyticsLive = onGetSharedPreferencesInt("ANALYTICS_LIVE", 0);
        int nCurrentTime = Integer.parseInt(onLoadToday());

        if (nAnalyticsLive < nCurrentTime) {
            onSendAnalytics("APP_LIVE");
            onSendAnalytics("APP_LIVE_" + onGetLocalVersion());
            onSendAnalytics("APP_LIVE_" + onGetLocale());

            // A stored PROMOTION_CODE of "0" (also the default when the key is missing) picks the
            // NORMAL family; any other value picks the PROMOTION family.
            String strPromotionCode = onGetSharedPreferencesString("PROMOTION_CODE", "0");

            if (strPromotionCode.equals("0")) {
                onSendAnalytics("APP_LIVE_NORMAL");
                onSendAnalytics("APP_LIVE_NORMAL_" + onGetLocalVersion());
                onSendAnalytics("APP_LIVE_NORMAL_" + onGetLocale());
            } else {
                onSendAnalytics("APP_LIVE_PROMOTION");
                onSendAnalytics("APP_LIVE_PROMOTION_" + onGetLocalVersion());
                onSendAnalytics("APP_LIVE_PROMOTION_" + onGetLocale());
            }

            // Storing today's number here makes any further call on the same day skip the whole
            // block.
            onSetSharedPreferencesInt("ANALYTICS_LIVE", nCurrentTime);
        }
    }

    /**
     * Not gated: every call sends the RUN events, split into NORMAL or PROMOTION by the same
     * PROMOTION_CODE rule as the daily methods.
     */
    public void onSetAnalyticsRun() {
        onSendAnalytics("APP_RUN");
        onSendAnalytics("APP_RUN_" + onGetLocalVersion());
        onSendAnalytics("APP_RUN_" + onGetLocale());

        String strPromotionCode = onGetSharedPreferencesString("PROMOTION_CODE", "0");

        if (strPromotionCode.equals("0")) {
            onSendAnalytics("APP_RUN_NORMAL");
            onSendAnalytics("APP_RUN_NORMAL_" + onGetLocalVersion());
            onSendAnalytics("APP_RUN_NORMAL_" + onGetLocale());
        } else {
            onSendAnalytics("APP_RUN_PROMOTION");
            onSendAnalytics("APP_RUN_PROMOTION_" + onGetLocalVersion());
            onSendAnalytics("APP_RUN_PROMOTION_" + onGetLocale());
        }
    }

    /**
     * Same once-per-day gate as onSetAnalyticsLive but on its own key ANALYTICS_DAU, so the two
     * daily families are tracked independently and can both fire on the same day.
     */
    public void onSetAnalyticsDau() {
        int nAnalyticsDau = onGetSharedPreferencesInt("ANALYTICS_DAU", 0);
        int nCurrentTime = Integer.parseInt(onLoadToday());

        if (nAnalyticsDau < nCurrentTime) {
            onSendAnalytics("APP_DAU");
            onSendAnalytics("APP_DAU_" + onGetLocalVersion());
            onSendAnalytics("APP_DAU_" + onGetLocale());

            String strPromotionCode = onGetSharedPreferencesString("PROMOTION_CODE", "0");

            if (strPromotionCode.equals("0")) {
                onSendAnalytics("APP_DAU_NORMAL");
                onSendAnalytics("APP_DAU_NORMAL_" + onGetLocalVersion());
                onSendAnalytics("APP_DAU_NORMAL_" + onGetLocale());
            } else {
                onSendAnalytics("APP_DAU_PROMOTION");
                onSendAnalytics("APP_DAU_PROMOTION_" + onGetLocalVersion());
                onSendAnalytics("APP_DAU_PROMOTION_" + onGetLocale());
            }

            onSetSharedPreferencesInt("ANALYTICS_DAU", nCurrentTime);
        }
    }

    /**
     * Removes the dots from both version names and compares them as integers. The stored baseline
     * is on the left and the installed version on the right, whatever the variable names say: a
     * stored "1.2.9" gives 129, an installed "1.3.0" gives 130, and 129 < 130 sends the UPDATE
     * events and stores the new version, so the next call compares 130 with 130 and stays quiet.
     */
    public void onSetAnalyticsUpdateApp() {

        String strAfterVersion = onGetSharedPreferencesString("ANALYTICS_UPDATE", "0").replace(".", "");
        String strBeforeVersion = onGetLocalVersion().replace(".", "");

        if (Integer.parseInt(strAfterVersion) < Integer.parseInt(strBeforeVersion)) {
            onSendAnalytics("APP_UPDATE_APP");
            onSendAnalytics("APP_UPDATE_APP_" + onGetLocalVersion());
            onSendAnalytics("APP_UPDATE_APP_" + onGetLocale());

            onSetSharedPreferencesString("ANALYTICS_UPDATE", onGetLocalVersion());
        }
    }

    /**
     * Not gated: every call sends the three UPDATE_RUN events.
     */
    public void onSetAnalyticsUpdateRun() {
        onSendAnalytics("APP_UPDATE_RUN");
        onSendAnalytics("APP_UPDATE_RUN_" + onGetLocalVersion());
        onSendAnalytics("APP_UPDATE_RUN_" + onGetLocale());
    }

    /**
     * Returns a scale factor for dialog sizing. It gives 0.65 when the screen is at least 1536 px
     * wide or wider than tall, and 0.90 otherwise. For example, 1080 by 2400 gives 0.90 and 2400
     * by 1080 gives 0.65 through the landscape test. Any exception while reading the metrics from
     * MainActivity.context also falls back to 0.90.
     */
    public double onGetDisplaySize() {

        double nRateSize = 0.90;

        try {
            // Stored on DataShare as a side effect, so the wide-screen answer is kept there as
            // well as deciding the early return.
            DataShare.bDisplayMetrics = MainActivity.context.getResources().getDisplayMetrics().widthPixels >= 1536;

            if (DataShare.bDisplayMetrics)
                return 0.65;

            int nPixelW = MainActivity.context.getResources().getDisplayMetrics().widthPixels;
            int nPixelH = MainActivity.context.getResources().getDisplayMetrics().heightPixels;

            if (nPixelH < nPixelW)
                return 0.65;
        } catch (Exception ignored) {

        }

        return nRateSize;
    }

    /**
     * Shares the app_share text, a blank line and DataShare.strShareUrl through the system
     * chooser. FLAG_ACTIVITY_NEW_TASK lets the chooser start even when mContext is not an
     * Activity. Failures are only logged.
     */
    public void onSetAppShare() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.app_share) + "\n\n" + DataShare.strShareUrl);
            Intent chooser = Intent.createChooser(intent, null);
            mContext.startActivity(chooser.addFlags(FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Log.e("로그", "onSetAppShare(error) : " + e.getMessage());
        }
    }

    /**
     * Opens a mail composer whose body is versionName_versionCode_ANDROID_ID joined with
     * underscores. Both version lookups go through mActivity. Unlike the share method, no
     * FLAG_ACTIVITY_NEW_TASK is added, so mContext has to be an Activity context when this is
     * called.
     */
    public void onSendMail() {
        String strCode = "_";
        String strVersion = onGetLocalVersion() + strCode
                + onLoadCodeVersion() + strCode
                + Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/Text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Contact us");
        email.putExtra(Intent.EXTRA_TEXT, strVersion);
        mContext.startActivity(email);
    }

    /**
     * Decides login state from the WebView cookie store for the mobile YouTube origin: a
     * LOGIN_INFO or SSID cookie counts as logged in. The answer is cached in DataShare.bLogin.
     * When no cookies exist, getCookie returns null and contains throws, so the catch returns
     * false without touching DataShare.bLogin.
     */
    public boolean onGetLoginCheck() {

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie("https://m.youtube.com");

            if (cookie.contains("LOGIN_INFO") || cookie.contains("SSID")) {
                DataShare.bLogin = true;
            } else {
                DataShare.bLogin = false;
            }
        } catch (Exception e) {
            Log.e("로그", "onGetLoginCheck(catch) → " + e.getMessage());
            return false;
        }

        return DataShare.bLogin;
    }

    /**
     * Recursively removes only the "download" and "thumbnail" subfolders of the cache directory
     * through deleteDir, leaving other cache files in place.
     */
    public void clearApplicationData() {
        deleteDir(new File(mContext.getCacheDir(), "download"));
        deleteDir(new File(mContext.getCacheDir(), "thumbnail"));
    }

    /**
     * Shows a full-screen, non-cancelable dialog whose WebView opens the Google account sign-in
     * page that continues to YouTube. Success is detected in two places: a navigation to a
     * non-sign-in YouTube page checks cookies and closes after 100 ms, and a finished YouTube page
     * checks cookies, flushes them and closes after 800 ms. Both paths set
     * DataShare.bLoginRefresh. strType "setting" also refreshes the settings screen. Any exception
     * during setup is only logged.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public void onYouTubeLogin(Activity dActivity, String strType, WebView loadWebView) {

        Log.i("로그", "onYouTubeLogin 엔진 가동 : " + strType);

        try {
            // The throwaway LinearLayout only supplies layout parameters to the inflater;
            // attachToRoot is false, so the view is not added to it.
            ViewGroup popup = new LinearLayout(mContext);
            View pView = dActivity.getLayoutInflater().inflate(R.layout.custom_login, popup, false);

            final Dialog dialog = new Dialog(dActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(pView);
            // With cancel disabled, back presses and outside touches no longer close the dialog by
            // default; the key listener below handles back explicitly.
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);

            // Only the back key is consumed, and the dialog closes on its key-up. The key-down
            // returns false, so one press does not dismiss twice; every other key passes through.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    if (event.getAction() != KeyEvent.ACTION_UP)
                        return false;

                    dialog1.dismiss();
                }
                return true;
            });

            final ImageView btnClose = pView.findViewById(R.id.imgClose);
            final LinearLayout layout_all = pView.findViewById(R.id.layout_all);
            final ProgressBar progressBar = pView.findViewById(R.id.progress);
            final WebView webView = pView.findViewById(R.id.web);

            // A fixed mobile Chrome user-agent plus JavaScript, DOM storage and database storage
            // are set on this WebView before any page loads.
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // THEME 2 forces dark, THEME 0 follows the system night mode, and any other value is
            // light. onGetDarkModeTotal uses the same rule.
            int nTheme = onGetSharedPreferencesInt("THEME", 0);
            boolean bDarkCheck = onGetDarkModeCheck();

            // nType 2 is not 1, so onSetStatusBar gives the navigation bar color_content rather
            // than color_navigation when dark.
            onSetStatusBar(nTheme, bDarkCheck, 2);

            if (nTheme == 2 || (nTheme == 0 && bDarkCheck)) {
                layout_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_login_dark));
                btnClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));
                // Only the dark branch forces dark rendering of the web content; the light branch
                // leaves the WebView's default.
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                layout_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_login));
                btnClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close));
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();

                    // Returning true cancels the navigation, so intent: links and anything naming
                    // the YouTube app package never leave the dialog.
                    if (url.startsWith("intent:") || url.contains("com.google.android.youtube")) {
                        return true;
                    }

                    // A YouTube page that is not a sign-in step is where a finished login lands,
                    // so cookies are checked before that page loads.
                    if (url.contains("youtube.com") && !url.contains("signin") && !url.contains("ServiceLogin")) {
                        boolean bLogin = onGetLoginCheck();

                        if (bLogin) {
                            // The page is stopped and replaced with a blank one before closing.
                            // The dismissal is posted 100 ms later on the main looper instead of
                            // being run directly from inside the WebView callback.
                            view.stopLoading();
                            view.loadUrl("about:blank");
                            DataShare.bLoginRefresh = true;
                            new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, 100);
                            return true;
                        }
                    }

                    // False lets the WebView load every other URL itself, which keeps the sign-in
                    // pages working.
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    // The web view is shown once any page has finished loading, and the progress
                    // bar is hidden on every finish.
                    webView.setVisibility(View.VISIBLE);

                    if (url.contains("youtube.com")) {
                        // Checks cookies when a finished YouTube URL carries noapp=1 or contains
                        // no "signin" at all.
                        if (url.contains("noapp=1") || !url.contains("signin")) {
                            boolean bLogin = onGetLoginCheck();

                            if (bLogin) {
                                // Flushing writes the in-memory cookies to storage so later cookie
                                // checks still see the session.
                                CookieManager.getInstance().flush();

                                // The settings screen is told to refresh only when the dialog was
                                // opened with "setting" and that screen's static context is set.
                                if (strType.equals("setting") && SettingsPublicActivity.context != null)
                                    ((SettingsPublicActivity) SettingsPublicActivity.context).onLoginInfoRefresh(true);

                                // After 800 ms the refresh flag is set and the dialog is closed.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {

                                    if (strType.equals("main") && loadWebView != null) {
                                    } else if (strType.equals("player")) {
                                    }

                                    DataShare.bLoginRefresh = true;

                                    dialog.dismiss();
                                }, 800);
                            }
                        }
                    }
                }
            });

            webView.loadUrl("https://accounts.google.com/v3/signin/identifier?continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26next%3D%252F&service=youtube&uilel=3&flowName=GlifWebSignIn&flowEntry=ServiceLogin");

            dialog.show();

            btnClose.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            Log.e("로그", "onYouTubeLogin Error: " + e.getMessage());
        }
    }

    /**
     * Logs out by clearing all cookies and loading the YouTube logout URL in a dialog, then treats
     * the second finished page as the result. When that page is on youtube.com it resets the age
     * cookie value, tells the settings screen it is logged out, sets DataShare.bLoginRefresh,
     * shows a toast and closes. Needs mActivity for inflation, and SettingsPublicActivity.context
     * must hold a SettingsPublicActivity at that moment, because it is cast and called without a
     * check.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public void onYouTubeLogout() {
        ViewGroup popup = new LinearLayout(mContext);
        View pView = mActivity.getLayoutInflater().inflate(R.layout.custom_login, popup, false);

        final Dialog dialog = new Dialog(pView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(pView);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog is shown before its listeners and WebView are set up; nothing loads until
        // loadUrl at the end.
        dialog.show();

        // Unlike the login dialog, this handler dismisses on any back event, key-down or key-up.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            } else {
                dialog1.dismiss();
            }
            return true;
        });

        final ImageView btnClose = pView.findViewById(R.id.imgClose);
        final LinearLayout layout_all = pView.findViewById(R.id.layout_all);
        final ProgressBar progressBar = pView.findViewById(R.id.progress);
        final WebView webView = pView.findViewById(R.id.web);

        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // A one-element array lets the anonymous WebViewClient change the counter, since captured
        // locals must be effectively final.
        final int[] nLoginIndex = {0};

        int nTheme = onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkCheck = onGetDarkModeCheck();

        // Only the dark case changes the drawables; the light case keeps the layout's own.
        if (nTheme == 2 || (nTheme == 0 && bDarkCheck)) {
            layout_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_login_dark));
            btnClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                // intent:, market: and YouTube-app links are always cancelled. If the link parses
                // as an intent URI carrying browser_fallback_url, that fallback is loaded in the
                // WebView instead. Parse errors are logged, and true is still returned.
                if (url.startsWith("intent:") || url.contains("com.google.android.youtube") || url.startsWith("market:")) {

                    try {
                        // 해당 앱이 설치되지 않은 경우를 대비해 Fallback URL로 이동 (Intent 내부에 포함된 경우)
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            view.loadUrl(fallbackUrl);
                        }
                    } catch (Exception e) {
                        Log.e("로그", "Logout Intent Blocked");
                    }

                    return true;
                }

                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page, including redirect hops, increments the count.
                nLoginIndex[0]++;

                progressBar.setVisibility(View.GONE);

                // Only the page that brings the count to exactly 2 is examined. If that page is
                // not on youtube.com the count moves past 2 and this block does not run again, so
                // the dialog then closes only through the close button or back.
                if (nLoginIndex[0] == 2) {
                    if (url.contains("youtube.com")) {

                        nLoginIndex[0] = 0;

                        webView.setVisibility(View.GONE);

                        // "0" is written both to the in-memory DataShare field and to the
                        // AGE_COOKIE preference, keeping the two in step.
                        DataShare.strAgeCookie = "0";
                        onSetSharedPreferencesString("AGE_COOKIE", "0");

                        ((SettingsPublicActivity) SettingsPublicActivity.context).onLoginInfoRefresh(false);

                        DataShare.bLoginRefresh = true;

                        Toast.makeText(mContext, mContext.getString(R.string.app_setting_contents_logout), Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                    }
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Dark rendering is switched on or off with the same theme rule; any exception from the
        // call is ignored, leaving the WebView's default.
        try {
            if (nTheme == 2 || (nTheme == 0 && onGetDarkModeCheck())) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        } catch (Exception ignored) {
        }

        // The cookie for the mobile origin is overwritten with an empty value, then every cookie
        // is removed without a callback, before the logout URL starts loading.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie("https://m.youtube.com", "");
        cookieManager.removeAllCookies(null);
        webView.loadUrl("https://www.youtube.com/logout?continue=https://m.youtube.com");

        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Opens an account-switch dialog on the mobile YouTube home page and drives the page with
     * injected JavaScript. The WebView stays hidden behind the progress bar on every page start.
     * On the second finished page, when it is exactly the home URL with a trailing slash, the
     * script opens the avatar menu, taps the second account link and hides the menu header, then
     * reveals the page. Google account pages are shown as they are, and reaching the home URL with
     * ?noapp=1 closes the dialog. Needs mActivity for inflation.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public void onYouTubeLoginChange() {
        ViewGroup popup = new LinearLayout(mContext);
        View pView = mActivity.getLayoutInflater().inflate(R.layout.custom_login_change, popup, false);

        final Dialog dialog = new Dialog(pView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(pView);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            } else {
                dialog1.dismiss();
            }
            return true;
        });

        final ImageView btnClose = pView.findViewById(R.id.imgClose);
        final LinearLayout layout_all = pView.findViewById(R.id.layout_all);
        final ProgressBar progressBar = pView.findViewById(R.id.progress);
        final WebView webView = pView.findViewById(R.id.web);

        // Counts finished pages so the scripted clicks run once, on the second finish only.
        final int[] nIndex = {0};

        int nTheme = onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkCheck = onGetDarkModeCheck();

        if (nTheme == 2 || (nTheme == 0 && bDarkCheck)) {
            layout_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_login_change_dark));
            btnClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("로그", "onPageStarted → " + url);
                progressBar.setVisibility(View.VISIBLE);
                // Hiding the web view at each page start keeps redirects and the scripted clicks
                // out of sight until they are revealed.
                webView.setVisibility(View.GONE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("로그", "onPageFinished → " + url);

                nIndex[0]++;

                // The URL must match exactly, trailing slash included; the ?noapp=1 variant falls
                // to the else branch instead.
                if (url.equals("https://m.youtube.com/") && nIndex[0] == 2) {
                    // A javascript: URL runs the script inside the current page; this one clicks
                    // the first element with the avatar menu-button class.
                    webView.loadUrl("javascript:document.getElementsByClassName('topbar-menu-button-avatar')[0].click()");

                    // The handler binds to the callback's thread, which is the UI thread here.
                    // After 500 ms it clicks the second element with the account-link class, index
                    // 1, and hides the first menu header.
                    new Handler().postDelayed(() -> {
                        webView.loadUrl("javascript:document.getElementsByClassName('compact-link-metadata')[1].click()");
                        webView.loadUrl("javascript:(function(){document.querySelectorAll('ytm-simple-menu-header-renderer')[0].style.display='none';})()");
                    }, 500);

                    // Posted from the same moment as the 500 ms step, so the page is revealed 300
                    // ms after the scripted clicks, together with setting the refresh flag.
                    new Handler().postDelayed(() -> {
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                        DataShare.bLoginRefresh = true;
                    }, 800);

                } else {
                    // Google account pages are revealed at once so the user can interact with
                    // them.
                    if (url.contains("accounts.google.com")) {
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    } else if (url.equals("https://m.youtube.com/?noapp=1")) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // JavaScript is enabled here, just before the first load, which the injected clicks rely
        // on.
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            if (nTheme == 2 || (nTheme == 0 && onGetDarkModeCheck())) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        } catch (Exception ignored) {
        }

        webView.loadUrl("https://m.youtube.com");

        btnClose.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Fills a new DisplayMetrics from the default display of the given context's window manager.
     * requireNonNull throws if that service is missing.
     */
    public DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Returns versionCode as text, or "0" when the package lookup fails. Goes through mActivity,
     * so it throws if no two-argument constructor has run.
     */
    public String onLoadCodeVersion() {
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Returns versionName, or "0.0.0" when the lookup fails. The analytics event names and the
     * support mail body are built from this value, and it needs mActivity like onLoadCodeVersion.
     */
    public String onGetLocalVersion() {
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0.0.0";
        }
    }

    /**
     * True for codes 1, 2 and 3 from onNetworkReturn, so only 0 counts as offline.
     */
    public boolean onNetworkConnectCheck() {
        int nNetworkCheckCount = onNetworkReturn();
        return (nNetworkCheckCount == 1 || nNetworkCheckCount == 2 || nNetworkCheckCount == 3);
    }

    /**
     * Classifies the active network by transport, testing Wi-Fi, then cellular, then VPN, so the
     * first match wins: 2 for Wi-Fi, 1 for cellular, 3 for VPN. It returns 0 when there is no
     * ConnectivityManager, no active network or no capabilities, and for any other transport such
     * as Ethernet.
     */
    public int onNetworkReturn() {
        int nNetworkCheck = 0;

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkCapabilities actNw = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (actNw != null) {
                if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    nNetworkCheck = 2;
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    nNetworkCheck = 1;
                } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    nNetworkCheck = 3;
                }
            }
        }

        return nNetworkCheck;
    }

    /**
     * Every typed getter and setter below works on the same private "config" file; a missing key
     * returns the default passed in.
     */
    public int onGetSharedPreferencesInt(String strString, int nInt) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        return mPreferences.getInt(strString, nInt);
    }

    public long onGetSharedPreferencesLong(String strString, long nLong) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        return mPreferences.getLong(strString, nLong);
    }

    public boolean onGetSharedPreferencesBool(String strString, boolean bBool) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        return mPreferences.getBoolean(strString, bBool);
    }

    public String onGetSharedPreferencesString(String strData, String strString) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        return mPreferences.getString(strData, strString);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public void onSetSharedPreferencesInt(String strData, int nValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putInt(strData, nValue);
        prefsEditor.apply();
    }

    public void onSetSharedPreferencesLong(String strData, long nValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putLong(strData, nValue);
        prefsEditor.apply();
    }

    public void onSetSharedPreferencesBool(String strData, boolean bValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putBoolean(strData, bValue);
        prefsEditor.apply();
    }

    public void onSetSharedPreferencesString(String strData, String strValue) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putString(strData, strValue);
        prefsEditor.apply();
    }

    /**
     * Removes a single key from "config"; later reads of that key return the caller's default.
     */
    public void onSetRemoveSharedPreferences(String strData) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.remove(strData);
        prefsEditor.apply();
    }

    /**
     * Unlike the other helpers, it takes the preference file name as a parameter and empties that
     * file's contents while leaving the file itself.
     */
    public void onSetClearSharedPreferences(String strPreferenceName) {
        SharedPreferences mPreferences = mContext.getSharedPreferences(strPreferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();
    }

    /**
     * Empties the named preference file, pauses the calling thread for 200 ms after the
     * asynchronous apply, then deletes its XML file at dataDir/shared_prefs/<name>.xml. The
     * outcome of the delete, or the file's absence, is only logged.
     */
    public void onClearPreferences(String strPreferenceName) {
        SharedPreferences mPreferences = mContext.getSharedPreferences(strPreferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.clear();
        prefsEditor.apply();
        SystemClock.sleep(200);

        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        String packageName = applicationInfo.dataDir;
        String sharedPrefsFileName = strPreferenceName;
        File sharedPrefsFile = new File(packageName + "/shared_prefs/" + sharedPrefsFileName + ".xml");

        Log.w("로그", "sharedPrefsFile(path) : " + sharedPrefsFile);

        if (sharedPrefsFile.exists()) {
            boolean deleted = sharedPrefsFile.delete();
            if (deleted) {
                Log.d("로그", "SharedPreferences file deleted successfully.");
            } else {
                Log.e("로그", "Failed to delete the SharedPreferences file.");
            }
        } else {
            Log.e("로그", "SharedPreferences file does not exist.");
        }
    }

    /**
     * Masks the night bits out of the current uiMode; only UI_MODE_NIGHT_YES returns true, and NO,
     * UNDEFINED and anything else return false.
     */
    public boolean onGetDarkModeCheck() {
        int nNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean bNightMode = false;

        switch (nNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                bNightMode = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                bNightMode = true;
                break;
        }

        return bNightMode;
    }

    /**
     * Applies the shared theme rule using the stored THEME and the system night mode: 2 is dark, 0
     * follows the system, and any other value is light.
     */
    public boolean onGetDarkModeTotal() {
        int nTheme = onGetSharedPreferencesInt("THEME", 0);
        boolean bDark;

        if (nTheme == 2 || (nTheme == 0 && onGetDarkModeCheck()))
            bDark = true;
        else
            bDark = false;

        return bDark;
    }

    /**
     * Colours the system bars for the theme. In the dark case the light-status-bar flag is
     * cleared. If DataShare.bThemeLight is set, the light-navigation flag is also toggled, because
     * & binds tighter than ^. Starting from the light branch's flags with both bits set, the
     * expression gives navigation bit XOR navigation bit, which is 0, so both bars turn
     * dark-style. nType 1 gives the navigation bar color_navigation; any other value gives it
     * color_content. Exceptions, including a null mActivity, are only logged.
     */
    public void onSetStatusBar(int nTheme, boolean bDarkCheck, int nType) {
        try {
            if (nTheme == 2 || (nTheme == 0 && bDarkCheck)) {

                int flags = mActivity.getWindow().getDecorView().getSystemUiVisibility();

                if (DataShare.bThemeLight)
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ^ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                else
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.color_content));

                if (nType == 1) {
                    mActivity.getWindow().setNavigationBarColor(ContextCompat.getColor(mContext, R.color.color_navigation));
                } else {
                    mActivity.getWindow().setNavigationBarColor(ContextCompat.getColor(mContext, R.color.color_content));
                }
            } else {
                // The light branch records DataShare.bThemeLight so that a later dark call also
                // toggles the navigation flag, then sets both light flags and paints both bars
                // white.
                DataShare.bThemeLight = true;
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.white));
                mActivity.getWindow().setNavigationBarColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } catch (Exception e) {
            Log.e("로그", "error : " + e.getMessage());
        }
    }

    /**
     * Runs getprop for ro.build.characteristics, reads at most 1024 bytes in a single read, and
     * reports a tablet when the lowercased text contains "tablet". Any Throwable, such as a failed
     * exec, returns false.
     */
    public boolean IsTablet() {
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
            InputStream inputStream = process.getInputStream();
            byte[] bo = new byte[1024];
            inputStream.read(bo);
            inputStream.close();
            String props = new String(bo);
            return props.toLowerCase().contains("tablet");
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Returns a value in the inclusive range min to max: for min 1 and max 6, nextInt(6) gives 0
     * to 5, and adding 1 gives 1 to 6. A max below min makes the bound non-positive, and Random
     * then throws IllegalArgumentException.
     */
    public int onGetLoadRandom(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Takes the country of the first configured locale and lowercases it, so "KR" becomes "kr". An
     * empty country, as with a language-only locale, becomes "en". The analytics event names use
     * this suffix.
     */
    public String onGetLocale() {
        LocaleList locales = mContext.getApplicationContext().getResources().getConfiguration().getLocales();
        Locale locale = locales.get(0);

        String strCountry = locale.getCountry();

        if (strCountry.equals("")) {
            Log.e("로그", " ");
            Log.e("로그", "국가 코드 : 에러 : null");
            Log.e("로그", "국가 코드 : 기본 : en");
            Log.e("로그", " ");
            strCountry = "en";
        }

        strCountry = strCountry.toLowerCase();

        return strCountry;
    }

    /**
     * Applies the stored LANGUAGE to mContext's resources. When unset, it falls back to the
     * default locale's toString form, such as "ko_KR". Tags with "_" map to the language part
     * through the switch, and unknown tags get English. Tags without "_" are normalised: "ko" is
     * stored back as "ko_KR", and anything else as "en_US". After this call the stored value
     * always contains "_", which onSetLanguageRemind relies on.
     */
    public void onSetLanguage() {
        String strLanguage = onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

        Configuration configuration = new Configuration();

        // Both zh_CN and zh_TW map to plain "zh" here, so the region is dropped, and in_ID keeps
        // the "in" tag.
        if (strLanguage.contains("_")) {
            switch (strLanguage) {
                case "af_ZA":
                    configuration.locale = Locale.forLanguageTag("af");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "ar_AE":
                    configuration.locale = Locale.forLanguageTag("ar");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "cs_CZ":
                    configuration.locale = Locale.forLanguageTag("cs");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "da_DK":
                    configuration.locale = Locale.forLanguageTag("da");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "de_DE":
                    configuration.locale = Locale.forLanguageTag("de");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "el_GR":
                    configuration.locale = Locale.forLanguageTag("el");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "es_ES":
                    configuration.locale = Locale.forLanguageTag("es");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "fr_FR":
                    configuration.locale = Locale.forLanguageTag("fr");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "hi_IN":
                    configuration.locale = Locale.forLanguageTag("hi");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "hu_HU":
                    configuration.locale = Locale.forLanguageTag("hu");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "in_ID":
                    configuration.locale = Locale.forLanguageTag("in");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "it_IT":
                    configuration.locale = Locale.forLanguageTag("it");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "ja_JP":
                    configuration.locale = Locale.forLanguageTag("ja");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "ko_KR":
                    configuration.locale = Locale.forLanguageTag("ko");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "ms_MY":
                    configuration.locale = Locale.forLanguageTag("ms");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "ne_NP":
                    configuration.locale = Locale.forLanguageTag("ne");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "nl_NL":
                    configuration.locale = Locale.forLanguageTag("nl");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "pt_BR":
                    configuration.locale = Locale.forLanguageTag("pt");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "ru_RU":
                    configuration.locale = Locale.forLanguageTag("ru");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "sv_SE":
                    configuration.locale = Locale.forLanguageTag("sv");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "th_TH":
                    configuration.locale = Locale.forLanguageTag("th");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "tl_PH":
                    configuration.locale = Locale.forLanguageTag("tl");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "tr_TR":
                    configuration.locale = Locale.forLanguageTag("tr");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "vi_VN":
                    configuration.locale = Locale.forLanguageTag("vi");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "zh_CN":
                    configuration.locale = Locale.forLanguageTag("zh");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "zh_TW":
                    configuration.locale = Locale.forLanguageTag("zh");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
                case "en_US":
                case "en_GB":
                default:
                    configuration.locale = Locale.forLanguageTag("en");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    break;
            }
        } else {
            // Only "ko" is kept as a bare tag; every other bare value, "en" included, becomes
            // English and is stored back as en_US.
            switch (strLanguage) {
                case "ko":
                    configuration.locale = Locale.forLanguageTag("ko");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    onSetSharedPreferencesString("LANGUAGE", "ko_KR");
                    break;
                case "en":
                default:
                    configuration.locale = Locale.forLanguageTag("en");
                    mContext.getResources().updateConfiguration(configuration, mContext.getResources().getDisplayMetrics());
                    onSetSharedPreferencesString("LANGUAGE", "en_US");
                    break;
            }
        }
    }

    /**
     * Takes the part of LANGUAGE before the first "_" ("en_US" gives "en"), sets it as the JVM
     * default locale and applies it to the live resource configuration. A stored value without "_"
     * makes indexOf return -1 and substring throw, so onSetLanguage or the picker should have
     * written the value first.
     */
    public void onSetLanguageRemind() {
        String str = onGetSharedPreferencesString("LANGUAGE", "en_US");
        String strLang = str.substring(0, str.indexOf("_"));
        Configuration config = mContext.getResources().getConfiguration();
        Locale locale = new Locale(strLang);
        Locale.setDefault(locale);
        config.setLocale(locale);
        mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Maps the stored LANGUAGE code to its display name by comparing it with each *_item_*
     * resource string in turn. When nothing matches, including when the unset default such as a
     * device locale string matches no item, LANGUAGE is overwritten with the en_US item and the
     * en_US name is returned.
     */
    public String onGetLanguage() {
        String strLanguage = onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

        if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_af_za)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_af_za);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_ar_ae)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_ar_ae);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_cs_cz)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_cs_cz);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_da_dk)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_da_dk);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_de_de)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_de_de);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_el_gr)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_el_gr);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_en_gb)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_en_gb);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_en_us)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_en_us);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_es_es)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_es_es);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_fr_fr)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_fr_fr);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_hi_in)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_hi_in);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_hu_hu)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_hu_hu);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_in_id)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_in_id);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_it_it)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_it_it);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_ja_jp)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_ja_jp);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_ko_kr)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_ko_kr);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_ms_my)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_ms_my);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_ne_np)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_ne_np);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_nl_nl)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_nl_nl);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_pt_br)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_pt_br);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_ru_ru)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_ru_ru);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_sv_se)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_sv_se);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_th_th)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_th_th);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_tl_ph)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_tl_ph);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_tr_tr)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_tr_tr);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_vi_vn)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_vi_vn);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_zh_cn)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_zh_cn);
        else if (strLanguage.equals(mContext.getResources().getString(R.string.app_setting_contents_language_item_zh_tw)))
            return mContext.getResources().getString(R.string.app_setting_contents_language_zh_tw);

        onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_en_us));

        return mContext.getResources().getString(R.string.app_setting_contents_language_en_us);
    }

    /**
     * Shows a single-choice language dialog. Both language-change flags are cleared first. On OK
     * after a tap, the chosen display name is mapped back to its code, which is stored in LANGUAGE
     * and shown in tvText. The flags are then set, LocaleWrapper gets the language part, and the
     * Activity is restarted. Pressing OK without tapping an item leaves everything unchanged.
     */
    public void ShowLanguage(Activity dActivity, String strText, int nTheme, boolean bDarkCheck, TextView tvText) {
        Log.d("로그", "ShowLanguage : " + strText + " : " + nTheme + " : " + bDarkCheck);

        DataShare.bChangeLanguageSetting = false;
        DataShare.bChangeLanguageMain = false;

        final List<String> ListItems = new ArrayList<>();
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_af_za));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_ar_ae));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_cs_cz));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_da_dk));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_de_de));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_el_gr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_en_gb));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_en_us));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_es_es));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_fr_fr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_hi_in));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_hu_hu));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_in_id));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_it_it));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_ja_jp));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_ko_kr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_ms_my));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_ne_np));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_nl_nl));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_pt_br));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_ru_ru));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_sv_se));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_th_th));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_tl_ph));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_tr_tr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_vi_vn));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_zh_cn));
        ListItems.add(mContext.getString(R.string.app_setting_contents_language_zh_tw));

        // Sorting by display name means positions follow the names in the current language, not
        // the codes, so the preselection and the lookup both search this sorted list rather than
        // using fixed indexes.
        Collections.sort(ListItems);

        int nPosition = 0;

        // Preselects the row whose name equals strText; if none matches, the first row stays
        // selected.
        for (int nTemp = 0; nTemp < ListItems.size(); nTemp++) {
            if (ListItems.get(nTemp).equals(strText)) {
                nPosition = nTemp;
                break;
            }
        }

        final CharSequence[] items = ListItems.toArray(new String[Objects.requireNonNull(ListItems).size()]);
        final List SelectedItems = new ArrayList();
        int[] defaultItem = {-1};
        SelectedItems.add(strText);

        // Picks the dark or light dialog style with the same theme rule as elsewhere.
        int nIndex = (nTheme == 2 || (nTheme == 0 && bDarkCheck)) ? R.style.ALERT_DARK : R.style.ALERT_LIGHT;

        final AlertDialog.Builder builder = new AlertDialog.Builder(dActivity, nIndex);
        builder.setTitle(mContext.getString(R.string.app_setting_contents_language));

        // Records the last tapped row; defaultItem stays -1 until the user taps, which is how the
        // OK handler tells a real choice from none.
        builder.setSingleChoiceItems(items, nPosition, (dialog, index) -> {
            SelectedItems.clear();
            SelectedItems.add(index);
            defaultItem[0] = index;
        });

        builder.setPositiveButton(mContext.getString(R.string.app_ok), (dialog, which) -> {
            if (defaultItem[0] != -1) {
                // Looks the chosen name up again in the same list, so the first equal entry is
                // used. Each display name is compared with its resource string to find the code to
                // store, and a name matching no branch falls back to en_US.
                String strItem = ListItems.get(defaultItem[0]);

                String strUpdateLang;
                strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_en_us);

                for (int nTemp = 0; nTemp < ListItems.size(); nTemp++) {
                    String strTemp = ListItems.get(nTemp);

                    if (strTemp.equals(strItem)) {
                        if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_af_za))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_af_za));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_af_za);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_af_za));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_ar_ae))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_ar_ae));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_ar_ae);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_ar_ae));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_cs_cz))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_cs_cz));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_cs_cz);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_cs_cz));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_da_dk))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_da_dk));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_da_dk);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_da_dk));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_de_de))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_de_de));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_de_de);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_de_de));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_el_gr))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_el_gr));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_el_gr);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_el_gr));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_en_gb))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_en_gb));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_en_gb);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_en_gb));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_en_us))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_en_us));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_en_us);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_en_us));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_es_es))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_es_es));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_es_es);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_es_es));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_fr_fr))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_fr_fr));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_fr_fr);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_fr_fr));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_hi_in))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_hi_in));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_hi_in);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_hi_in));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_hu_hu))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_hu_hu));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_hu_hu);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_hu_hu));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_in_id))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_in_id));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_in_id);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_in_id));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_it_it))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_it_it));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_it_it);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_it_it));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_ja_jp))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_ja_jp));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_ja_jp);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_ja_jp));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_ko_kr))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_ko_kr));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_ko_kr);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_ko_kr));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_ms_my))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_ms_my));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_ms_my);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_ms_my));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_ne_np))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_ne_np));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_ne_np);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_ne_np));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_nl_nl))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_nl_nl));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_nl_nl);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_nl_nl));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_pt_br))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_pt_br));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_pt_br);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_pt_br));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_ru_ru))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_ru_ru));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_ru_ru);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_ru_ru));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_sv_se))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_sv_se));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_sv_se);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_sv_se));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_th_th))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_th_th));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_th_th);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_th_th));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_tl_ph))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_tl_ph));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_tl_ph);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_tl_ph));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_tr_tr))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_tr_tr));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_tr_tr);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_tr_tr));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_vi_vn))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_vi_vn));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_vi_vn);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_vi_vn));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_zh_cn))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_zh_cn));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_zh_cn);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_zh_cn));
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_language_zh_tw))) {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_zh_tw));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_zh_tw);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_zh_tw));
                        } else {
                            onSetSharedPreferencesString("LANGUAGE", mContext.getString(R.string.app_setting_contents_language_item_en_us));
                            strUpdateLang = mContext.getString(R.string.app_setting_contents_language_item_en_us);
                            tvText.setText(mContext.getString(R.string.app_setting_contents_language_en_us));
                        }
                        break;
                    }
                }

                Log.e("로그", "언어 변경1 : " + strUpdateLang);
                // The part before "_" is the bare language, so "ko_KR" gives "ko"; every stored
                // code here comes from an *_item_* string that the later substring expects to
                // contain "_".
                Log.e("로그", "언어 변경2 : " + strUpdateLang.substring(0, strUpdateLang.indexOf("_")));

                DataShare.bChangeLanguageSetting = true;
                DataShare.bChangeLanguagePlayer = true;

                LocaleWrapper.setLocale(strUpdateLang.substring(0, strUpdateLang.indexOf("_")));

                // Finishing the Activity and then starting its own intent rebuilds the screen with
                // the new locale, and overridePendingTransition(0, 0) removes the switch
                // animation.
                dActivity.finish();
                dActivity.startActivity(dActivity.getIntent());
                dActivity.overridePendingTransition(0, 0);
            }
        });

        builder.setNegativeButton(mContext.getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Reads COUNTRY, falling back to the default locale's country, and uppercases it, so a stored
     * "kr" is compared as "KR". Each *_item_* string is tried in turn and the matching display
     * name is returned. With no match, COUNTRY is overwritten with the US item and the US name is
     * returned.
     */
    public String onGetLocation() {
        String strAddress = onGetSharedPreferencesString("COUNTRY", Locale.getDefault().getCountry()).toUpperCase();

        Log.d("로그", "onGetLocation : " + strAddress);

        if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_tw)))
            return mContext.getString(R.string.app_setting_contents_location_tw);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_de)))
            return mContext.getString(R.string.app_setting_contents_location_de);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ru)))
            return mContext.getString(R.string.app_setting_contents_location_ru);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_us)))
            return mContext.getString(R.string.app_setting_contents_location_us);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_mx)))
            return mContext.getString(R.string.app_setting_contents_location_mx);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_br)))
            return mContext.getString(R.string.app_setting_contents_location_br);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_vn)))
            return mContext.getString(R.string.app_setting_contents_location_vn);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_in)))
            return mContext.getString(R.string.app_setting_contents_location_in);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_jp)))
            return mContext.getString(R.string.app_setting_contents_location_jp);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_gb)))
            return mContext.getString(R.string.app_setting_contents_location_gb);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ca)))
            return mContext.getString(R.string.app_setting_contents_location_ca);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_fr)))
            return mContext.getString(R.string.app_setting_contents_location_fr);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_kr)))
            return mContext.getString(R.string.app_setting_contents_location_kr);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_au)))
            return mContext.getString(R.string.app_setting_contents_location_au);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_be)))
            return mContext.getString(R.string.app_setting_contents_location_be);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ch)))
            return mContext.getString(R.string.app_setting_contents_location_ch);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_es)))
            return mContext.getString(R.string.app_setting_contents_location_es);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_fi)))
            return mContext.getString(R.string.app_setting_contents_location_fi);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_gh)))
            return mContext.getString(R.string.app_setting_contents_location_gh);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_hk)))
            return mContext.getString(R.string.app_setting_contents_location_hk);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_hu)))
            return mContext.getString(R.string.app_setting_contents_location_hu);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_id)))
            return mContext.getString(R.string.app_setting_contents_location_id);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_my)))
            return mContext.getString(R.string.app_setting_contents_location_my);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ng)))
            return mContext.getString(R.string.app_setting_contents_location_ng);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_nl)))
            return mContext.getString(R.string.app_setting_contents_location_nl);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_np)))
            return mContext.getString(R.string.app_setting_contents_location_np);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ph)))
            return mContext.getString(R.string.app_setting_contents_location_ph);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_pl)))
            return mContext.getString(R.string.app_setting_contents_location_pl);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_sa)))
            return mContext.getString(R.string.app_setting_contents_location_sa);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_se)))
            return mContext.getString(R.string.app_setting_contents_location_se);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_sg)))
            return mContext.getString(R.string.app_setting_contents_location_sg);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_tr)))
            return mContext.getString(R.string.app_setting_contents_location_tr);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_gt)))
            return mContext.getString(R.string.app_setting_contents_location_gt);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ge)))
            return mContext.getString(R.string.app_setting_contents_location_ge);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_gr)))
            return mContext.getString(R.string.app_setting_contents_location_gr);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_za)))
            return mContext.getString(R.string.app_setting_contents_location_za);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_no)))
            return mContext.getString(R.string.app_setting_contents_location_no);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_nz)))
            return mContext.getString(R.string.app_setting_contents_location_nz);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ni)))
            return mContext.getString(R.string.app_setting_contents_location_ni);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_dk)))
            return mContext.getString(R.string.app_setting_contents_location_dk);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_do)))
            return mContext.getString(R.string.app_setting_contents_location_do);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_la)))
            return mContext.getString(R.string.app_setting_contents_location_la);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_lv)))
            return mContext.getString(R.string.app_setting_contents_location_lv);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_lb)))
            return mContext.getString(R.string.app_setting_contents_location_lb);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ro)))
            return mContext.getString(R.string.app_setting_contents_location_ro);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_lu)))
            return mContext.getString(R.string.app_setting_contents_location_lu);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ly)))
            return mContext.getString(R.string.app_setting_contents_location_ly);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_lt)))
            return mContext.getString(R.string.app_setting_contents_location_lt);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ma)))
            return mContext.getString(R.string.app_setting_contents_location_ma);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_bd)))
            return mContext.getString(R.string.app_setting_contents_location_bd);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_sn)))
            return mContext.getString(R.string.app_setting_contents_location_sn);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ar)))
            return mContext.getString(R.string.app_setting_contents_location_ar);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ua)))
            return mContext.getString(R.string.app_setting_contents_location_ua);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_eg)))
            return mContext.getString(R.string.app_setting_contents_location_eg);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_it)))
            return mContext.getString(R.string.app_setting_contents_location_it);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_jm)))
            return mContext.getString(R.string.app_setting_contents_location_jm);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_cz)))
            return mContext.getString(R.string.app_setting_contents_location_cz);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_cl)))
            return mContext.getString(R.string.app_setting_contents_location_cl);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_qa)))
            return mContext.getString(R.string.app_setting_contents_location_qa);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_th)))
            return mContext.getString(R.string.app_setting_contents_location_th);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_py)))
            return mContext.getString(R.string.app_setting_contents_location_py);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_pk)))
            return mContext.getString(R.string.app_setting_contents_location_pk);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_pt)))
            return mContext.getString(R.string.app_setting_contents_location_pt);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_ae)))
            return mContext.getString(R.string.app_setting_contents_location_ae);
        else if (strAddress.equals(mContext.getString(R.string.app_setting_contents_location_item_uy)))
            return mContext.getString(R.string.app_setting_contents_location_uy);

        onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_us));

        return mContext.getResources().getString(R.string.app_setting_contents_location_us);
    }

    /**
     * Shows a single-choice country dialog over 65 sorted display names, preselecting strText's
     * row, or the first row if it is not found. On OK after a tap, the matching code is stored in
     * COUNTRY and tvText becomes "<location text> (<name>)". No restart follows, and pressing OK
     * without tapping changes nothing.
     */
    public void ShowLocation(Activity dActivity, String strText, int nTheme, boolean bDarkCheck, TextView tvText) {
        final List<String> ListItems = new ArrayList<>();
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_br));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ca));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_de));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_fr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_gb));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_in));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_jp));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_kr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_mx));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ru));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_tw));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_us));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_vn));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_au));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_be));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ch));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_es));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_fi));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_gh));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_hk));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_hu));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_id));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_my));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ng));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_nl));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_np));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ph));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_pl));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_sa));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_se));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_sg));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_tr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_gt));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ge));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_gr));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_za));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_no));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_nz));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ni));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_dk));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_do));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_la));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_lv));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_lb));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ro));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_lu));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ly));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_lt));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ma));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_bd));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_sn));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ar));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ua));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_eg));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_it));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_jm));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_cz));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_cl));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_qa));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_th));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_py));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_pk));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_pt));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_ae));
        ListItems.add(mContext.getString(R.string.app_setting_contents_location_uy));

        // Sorted by display name like the language list, so rows are found by comparing names,
        // never by fixed positions.
        Collections.sort(ListItems);

        int nPosition = 0;

        for (int nTemp = 0; nTemp < ListItems.size(); nTemp++) {
            if (ListItems.get(nTemp).equals(strText)) {
                nPosition = nTemp;
                break;
            }
        }

        final CharSequence[] items = ListItems.toArray(new String[Objects.requireNonNull(ListItems).size()]);
        final List SelectedItems = new ArrayList();
        int[] defaultItem = {-1};
        SelectedItems.add(strText);

        int nIndex = (nTheme == 2 || (nTheme == 0 && bDarkCheck)) ? R.style.ALERT_DARK : R.style.ALERT_LIGHT;

        final AlertDialog.Builder builder = new AlertDialog.Builder(dActivity, nIndex);
        builder.setTitle(mContext.getString(R.string.app_setting_contents_location));

        builder.setSingleChoiceItems(items, nPosition, (dialog, index) -> {
            SelectedItems.clear();
            SelectedItems.add(index);
            defaultItem[0] = index;
        });

        builder.setPositiveButton(mContext.getString(R.string.app_ok), (dialog, which) -> {
            if (defaultItem[0] != -1) {
                String strItem = ListItems.get(defaultItem[0]);

                // Each listed name has its own branch, and the break in each branch leaves the for
                // loop once the choice has been stored and shown.
                for (int nTemp = 0; nTemp < ListItems.size(); nTemp++) {
                    String strTemp = ListItems.get(nTemp);

                    if (strTemp.equals(strItem)) {
                        if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_tw))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_tw));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_tw) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_de))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_de));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_de) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ru))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ru));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ru) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_us))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_us));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_us) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_mx))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_mx));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_mx) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_br))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_br));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_br) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_vn))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_vn));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_vn) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_in))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_in));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_in) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_jp))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_jp));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_jp) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_gb))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_gb));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_gb) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ca))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ca));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ca) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_fr))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_fr));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_fr) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_kr))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_kr));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_kr) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_au))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_au));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_au) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_be))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_be));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_be) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ch))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ch));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ch) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_es))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_es));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_es) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_fi))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_fi));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_fi) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_gh))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_gh));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_gh) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_hk))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_hk));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_hk) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_hu))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_hu));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_hu) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_id))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_id));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_id) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_my))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_my));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_my) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ng))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ng));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ng) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_nl))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_nl));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_nl) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_np))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_np));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_np) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ph))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ph));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ph) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_pl))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_pl));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_pl) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_sa))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_sa));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_sa) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_se))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_se));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_se) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_sg))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_sg));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_sg) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_tr))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_tr));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_tr) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_gt))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_gt));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_gt) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ge))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ge));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ge) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_gr))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_gr));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_gr) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_za))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_za));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_za) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_no))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_no));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_no) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_nz))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_nz));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_nz) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ni))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ni));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ni) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_dk))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_dk));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_dk) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_do))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_do));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_do) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_la))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_la));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_la) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_lv))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_lv));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_lv) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_lb))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_lb));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_lb) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ro))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ro));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ro) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_lu))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_lu));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_lu) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ly))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ly));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ly) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_lt))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_lt));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_lt) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ma))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ma));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ma) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_bd))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_bd));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_bd) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_sn))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_sn));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_sn) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ar))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ar));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ar) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ua))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ua));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ua) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_eg))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_eg));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_eg) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_it))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_it));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_it) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_jm))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_jm));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_jm) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_cz))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_cz));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_cz) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_cl))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_cl));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_cl) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_qa))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_qa));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_qa) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_th))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_th));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_th) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_py))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_py));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_py) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_pk))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_pk));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_pk) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_pt))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_pt));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_pt) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_ae))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_ae));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_ae) + ")");
                            break;
                        } else if (strTemp.equals(mContext.getString(R.string.app_setting_contents_location_uy))) {
                            onSetSharedPreferencesString("COUNTRY", mContext.getString(R.string.app_setting_contents_location_item_uy));

                            tvText.setText(
                                    mContext.getString(R.string.app_setting_contents_location_text) + " (" +
                                            mContext.getString(R.string.app_setting_contents_location_uy) + ")");
                            break;
                        }
                    }
                }
            }
        });

        builder.setNegativeButton(mContext.getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Formats milliseconds as H:MM:SS when at least one hour is present, otherwise as M:SS, with
     * no zero padding on the leading field. For example, 3,725,000 ms is 3725 s: 1 hour, 2
     * minutes, 5 seconds, giving "1:02:05". 65,000 ms gives "1:05". Hours are not wrapped.
     */
    public String onSetConvertTime(int nSet) {
        int nSecs = nSet / 1000;
        int nMins = nSecs / 60 % 60;
        int nHour = nSecs / 3600;
        nSecs %= 60;

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);

        if (nHour > 0)
            return mFormatter.format("%d:%02d:%02d", nHour, nMins, nSecs).toString();
        else
            return mFormatter.format("%d:%02d", nMins, nSecs).toString();
    }

    /**
     * Reverses onSetConvertTime into milliseconds. "1:02:05" gives 3,600,000 + 120,000 + 5,000 =
     * 3,725,000. "1:05" gives 60,000 + 5,000 = 65,000. Input needs at least two colon-separated
     * numeric fields; a single field makes the [1] index throw. The 1000L factor makes each
     * product a long.
     */
    public long onSetStringTimeConvert(String strTime) {
        String[] strTimeSplit = strTime.split(":");

        Log.e("로그", "" + strTimeSplit.length);

        long outValue;

        if (2 < strTimeSplit.length)
            outValue = (Integer.parseInt(strTimeSplit[0]) * 60 * 60 * 1000L) + (Integer.parseInt(strTimeSplit[1]) * 60 * 1000L) + (Integer.parseInt(strTimeSplit[2]) * 1000L);
        else
            outValue = Integer.parseInt(strTimeSplit[0]) * 60 * 1000L + Integer.parseInt(strTimeSplit[1]) * 1000L;

        return outValue;
    }

    /**
     * The double-tap step is stored as a string of seconds; the default "5" gives 5000 ms. A
     * non-numeric stored value makes parseInt throw.
     */
    public int onGetLoadStepConfig() {

        // 재생 설정의 두 번 누름 값 (video_double_tap_value, 초 단위)
        int nIndex = Integer.parseInt(onGetSharedPreferencesString("video_double_tap_value", "5")) * 1000;

        return nIndex;
    }

    /**
     * Maps a numeric stream format code to a display label, with several codes sharing one label.
     * For example, 137, 248 and 301 give "FHD(1080p)", 140 and 171 give "Audio 128k", and 0 gives
     * "LIVE". Any unlisted code gives "Unknown".
     */
    public String onGetLoadQuality(int strQuality) {
        String outValue;

        switch (strQuality) {
            case 160:
            case 278:
            case 394:
                outValue = "LD(144p)";
                break;
            case 133:
            case 242:
            case 395:
                outValue = "LD(240p)";
                break;
            case 18:
            case 134:
            case 243:
            case 396:
                outValue = "LD(360p)";
                break;
            case 135:
            case 244:
            case 397:
                outValue = "SD(480p)";
                break;
            case 247:
            case 136:
            case 22:
            case 300:
                outValue = "HD(720p)";
                break;
            case 298:
            case 302:
                outValue = "HD(720p60)";
                break;
            case 398:
                outValue = "HD(720p50)";
                break;
            case 248:
            case 137:
            case 301:
                outValue = "FHD(1080p)";
                break;
            case 299:
            case 303:
                outValue = "FHD(1080p60)";
                break;
            case 399:
                outValue = "FHD(1080p50)";
                break;
            case 0:
                outValue = "LIVE";
                break;
            case 37:
                outValue = "FHD(1080p)";
                break;
            case 38:
                outValue = "3072p";
                break;
            case 264:
                outValue = "QHD(1440p)";
                break;
            case 308:
                outValue = "QHD(1440p60)";
                break;
            case 336:
                outValue = "QHD(1440p60)";
                break;
            case 271:
            case 400:
                outValue = "QHD(1440p)";
                break;
            case 401:
                outValue = "UHD/4K(2160p)";
                break;
            case 266:
            case 315:
            case 138:
            case 337:
                outValue = "UHD/4K(2160p60)";
                break;
            case 313:
                outValue = "UHD/4K(2160p)";
                break;
            case 272:
                outValue = "UHD/8K(4320p)";
                break;
            case 96:
                outValue = "FHD(1080p)";
                break;
            case 95:
                outValue = "HD(720p)";
                break;
            case 92:
                outValue = "LD(240p)";
                break;
            case 93:
                outValue = "LD(360p)";
                break;
            case 91:
                outValue = "LD(144p)";
                break;
            case 94:
                outValue = "SD(480p)";
                break;
            case 256:
                outValue = "Audio 195K";
                break;
            case 258:
                outValue = "Audio 386K";
                break;
            case 140:
            case 171:
                outValue = "Audio 128k";
                break;
            case 251:
                outValue = "Audio 160k";
                break;
            case 250:
                outValue = "Audio 70k";
                break;
            case 249:
                outValue = "Audio 50k";
                break;
            default:
                outValue = "Unknown";
                break;
        }

        return outValue;
    }

    /**
     * Deletes depth-first, each child before its parent. The first child that cannot be deleted
     * stops the walk and returns false, leaving the remaining children and the directory in place.
     * A plain file is deleted directly, and a missing path returns false from delete.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String s : dir.list()) {
                boolean success = deleteDir(new File(dir, s));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }

    /**
     * Removes a file named by the id directly inside the cache directory root, not in any
     * subfolder; a missing file is silently skipped and the result of the delete is only logged.
     */
    public void setCacheDelete(String strVideoId) {
        File cacheDir = mContext.getCacheDir();
        File file = new File(cacheDir, strVideoId);

        boolean result;

        if (file.exists()) {
            result = file.delete();
            if (result) {
                Log.d("로그", "캐시 삭제 : 성공 : " + mContext.getCacheDir() + " : " + strVideoId);
            } else {
                Log.d("로그", "캐시 삭제 : 실패 : " + mContext.getCacheDir() + " : " + strVideoId);
            }
        }
    }

    /**
     * Today's date as yyyyMMdd in the default time zone; the daily analytics gates parse it as an
     * int and compare it numerically.
     */
    public String onLoadToday() {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
        return mFormat.format(new Date());
    }

    /**
     * Current time to the hour as yyyyMMddHH, the same pattern onSetCalHours parses.
     */
    public String onLoadTimeHours() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHH");
        return mFormat.format(date);
    }

    /**
     * Current time to the minute as yyyyMMddHHmm; onLoadResumeTimeCheck parses this as a long.
     */
    public String onLoadLastTime() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmm");
        return mFormat.format(date);
    }

    /**
     * Current time to the second as yyyyMMddHHmmss.
     */
    public String onLoadSecondTime() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return mFormat.format(date);
    }

    /**
     * Returns whole hours from a yyyyMMddHH stamp to now, truncated by integer division, so a
     * stamp 3 hours 59 minutes old gives 3. A stored "0" is replaced with a string of nine zeros
     * before parsing, and any ParseException yields 0.
     */
    public long onSetCalHours(String strTime) {
        if (strTime.equals("0"))
            strTime = "000000000";

        long outValue;

        try {
            long now = System.currentTimeMillis();
            Date currentTime = new Date(now);
            Date compareDate = new SimpleDateFormat("yyyyMMddHH").parse(strTime);
            long diffTime = (currentTime.getTime() - compareDate.getTime());
            outValue = (diffTime / (60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
            outValue = 0;

            Log.w("로그", "error : " + e.getMessage());
        }

        return outValue;
    }

    /**
     * Returns whole days between a yyyyMMdd stamp and now. The parsed date is that day's midnight,
     * so the current time of day counts: yesterday's stamp read at midday is 36 hours old and
     * gives 1. The absolute value makes future stamps positive too. "0" is replaced as in
     * onSetCalHours, and a parse failure leaves 0.
     */
    public long onSetCalDay(String strTime) {
        if (strTime.equals("0"))
            strTime = "000000000";

        long outValue = 0;

        try {
            long now = System.currentTimeMillis();
            Date currentTime = new Date(now);
            Date compareDate = new SimpleDateFormat("yyyyMMdd").parse(strTime);

            long diffTime = (currentTime.getTime() - compareDate.getTime());

            outValue = (diffTime / (24 * 60 * 60 * 1000));
            outValue = Math.abs(outValue);
        } catch (ParseException e) {
            e.printStackTrace();

            Log.w("로그", "" + e.getMessage());
        }

        return outValue;
    }

    /**
     * Subtracts the stored yyyyMMddHHmm value from the current one as plain numbers and reports
     * whether the difference exceeds DataShare.nResumeTime. Within the same hour, 10:05 against
     * 10:02 gives 1005 - 1002 = 3. A missing preference reads as "0", so the difference is the
     * whole current stamp.
     */
    public boolean onLoadResumeTimeCheck(String strParamPreferences) {
        long nCurrentTime = Long.parseLong(onLoadLastTime());
        long nParamPreferencesTime = Long.parseLong(onGetSharedPreferencesString(strParamPreferences, "0"));

        return (DataShare.nResumeTime < nCurrentTime - nParamPreferencesTime);
    }

    /**
     * Reads the system "screen_brightness" setting; if reading it throws, the starting value 127
     * is returned.
     */
    public int onGetScreenBrightness() {
        int brightness = 127;

        try {
            brightness = Settings.System.getInt(mContext.getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brightness;
    }

    /**
     * Current volume index of the music stream.
     */
    public int onGetSoundVolume() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Hashes a file with MD5 in 8 KB chunks and returns lowercase hex. Going through BigInteger
     * drops leading zero digits, so a digest starting with byte 0x0f yields text starting with "f"
     * and shorter than 32 characters. That can differ from getMD5Checksum's zero-padded result for
     * the same bytes. IO or algorithm errors return "0".
     */
    public static String onGetChecksum(String filepath) {
        String checksum;
        try {
            FileInputStream fis = new FileInputStream(filepath);
            MessageDigest md = MessageDigest.getInstance("MD5");

            int nRead;

            byte[] buffer = new byte[8192];

            while ((nRead = fis.read(buffer)) > 0)
                md.update(buffer, 0, nRead);

            byte[] md5 = md.digest();
            BigInteger bigInt = new BigInteger(1, md5);
            checksum = bigInt.toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("로그", "onGetChecksum(catch) : " + e.getMessage());
            checksum = "0";
        }

        return checksum;
    }

    /**
     * Writes one timestamped line to <external storage root>/<name>.txt. The existing file is
     * deleted first, so although the writer opens in append mode the file ends up holding only
     * this single "yyyy-MM-dd HH:mm:ss <text>" line. Write failures are only logged.
     */
    public void onSetSumFileSave(String strSetName, String strWriter) {
        File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        if (!sdCard.exists()) {
            if (!sdCard.mkdir()) {
                Log.e("로그", "mkdir : " + "fail");
            }
        }

        String strFilePath = sdCard.getPath();
        String strFileName = "/" + strSetName + ".txt";

        onFileDelete(strFilePath + strFileName);

        try {
            long now = System.currentTimeMillis();
            Date currentTime = new Date(now);

            String strCode = " ";

            String str, strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime);
            BufferedWriter bw = new BufferedWriter(new FileWriter(sdCard + "/" + strSetName + ".txt", true));

            str = strTime + strCode;

            bw.append(str);
            bw.append(strWriter);
            bw.newLine();
            bw.close();
        } catch (IOException e) {
            Log.e("로그", "onSetSumFileSave(catch) → " + e.getMessage());
        }
    }

    /**
     * Returns 1 when the file existed and was deleted, -1 when deletion failed, and 0 when there
     * was no such file.
     */
    public int onFileDelete(String str) {
        File file = new File(str);
        boolean result;

        if (file.exists()) {
            result = file.delete();
            if (result) {
                Log.d("로그", "삭제 : 성공 : " + file.toString());
                return 1;
            } else {
                Log.d("로그", "삭제 : 실패 : " + file.toString());
                return -1;
            }
        } else {
            Log.d("로그", "없음 : " + file.toString());
            return 0;
        }
    }

    public String GetItagValue(int iTag) {
        String strTemp;

        switch (iTag) {
            case 140:
                strTemp = "M4A@@m4a@@128k";
                break;

            case 136:
                strTemp = "MP4@@720p@@HD";
                break;

            case 137:
                strTemp = "MP4@@1080p@@FHD";
                break;

            case 264:
                strTemp = "MP4@@1440p@@QHD";
                break;

            case 18:
                strTemp = "MP4@@360p@@LD";
                break;

            case 37:
                strTemp = "MP4@@1080p@@FHD";
                break;

            case 138:
                strTemp = "MP4@@2160p60@@UHD/4K";
                break;

            case 38:
                strTemp = "MP4@@3072p@@0";
                break;

            case 22:
                strTemp = "MP4@@720p@@HD";
                break;

            case 133:
                strTemp = "MP4@@240p@@LD";
                break;

            case 134:
                strTemp = "MP4@@360p@@LD";
                break;

            case 135:
                strTemp = "MP4@@480p@@SD";
                break;

            case 160:
                strTemp = "MP4@@144p@@LD";
                break;

            case 298:
                strTemp = "MP4@@720p60@@HD";
                break;

            case 299:
                strTemp = "MP4@@1080p60@@FHD";
                break;

            case 271:
                strTemp = "WEBM@@1440p@@QHD";
                break;

            case 313:
                strTemp = "WEBM@@2160p@@UHD/4K";
                break;

            case 315:
                strTemp = "WEBM@@2160p60@@UHD/4K";
                break;

            case 308:
                strTemp = "WEBM@@1440p60@@QHD";
                break;

            case 336:
                strTemp = "WEBM@@1440p60@@QHD";
                break;

            case 337:
                strTemp = "WEBM@@2160p60@@UHD/4K";
                break;

            default:
                strTemp = "Unknown@@Unknown@@Unknown";
                break;
        }

        return strTemp;
    }

    /**
     * Strips characters that are awkward in file names. Null returns "0". The regex removes runs
     * of | \ ? * < " : > /, then '#' becomes '.' and ' = ? ; ! % are removed, all before "&nbsp".
     * For example, "A/B: C#1?" becomes "AB C.1". Because ';' goes before the "&nbsp" step, an
     * entity "&nbsp;" is first cut to "&nbsp" and then removed entirely.
     */
    public String convertFilename(String strData) {
        String fileName = "0";

        if (strData == null)
            return fileName;

        try {
            fileName = strData.replaceAll("[|\\\\?*<\":>/]+", "");

            fileName = fileName.replace("#", ".");
            fileName = fileName.replace("'", "");
            fileName = fileName.replace("=", "");
            fileName = fileName.replace("?", "");
            fileName = fileName.replace(";", "");
            fileName = fileName.replace("!", "");
            fileName = fileName.replace("%", "");
            fileName = fileName.replace("&nbsp", "");
        } catch (NullPointerException e) {
            Log.e("로그", "convertFilename(catch) : " + e.getMessage());
        }

        return fileName;
    }

    /**
     * Creates cache/thumbnail and then cache/thumbnail/download. mkdir does not create parents, so
     * the parent has to come first for the second call to succeed.
     */
    public void setCreateThumbnailFolder() {
        File fileImage = new File(mContext.getCacheDir() + "/thumbnail");

        if (!fileImage.exists()) {
            if (fileImage.mkdir())
                Log.e("로그", "썸네일 캐시 폴더 생성(thumbnail) : Yes");
        }

        File fileImage1 = new File(mContext.getCacheDir() + "/thumbnail/download");

        if (!fileImage1.exists()) {
            if (fileImage1.mkdir())
                Log.e("로그", "썸네일 캐시 폴더 생성(thumbnail/download) : Yes");
        }
    }

    /**
     * Returns a thumbnail for a local media path, cached as <name without extension>.jpg in
     * cache/thumbnail/download; for example, a file named Movie.mp4 is cached as Movie.jpg. A
     * cached file is decoded directly. For extensions containing m4a, mp3 or webm, an audio
     * placeholder is returned and nothing is cached. Otherwise the MediaStore thumbnail is loaded,
     * cropped to 320 by 207 and saved as JPEG. Any exception returns the empty placeholder.
     */
    public Bitmap getBitmapFromCacheDir(String strPath) {
        setCreateThumbnailFolder();

        final String strTitle = strPath.substring(strPath.lastIndexOf("/") + 1);
        String strExe = strPath.substring(strPath.lastIndexOf(".") + 1);

        // A file name without '.' gives -1 here, substring then throws, and the catch returns the
        // empty placeholder.
        int nPos = strTitle.lastIndexOf(".");
        final String strTitle1 = strTitle.substring(0, nPos) + ".jpg";

        Bitmap bitmap = null;

        try {
            File file = new File(mContext.getCacheDir() + "/thumbnail/download", strTitle1);

            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(mContext.getCacheDir() + "/thumbnail/download/" + strTitle1);
            } else {
                if (strExe.contains("m4a") || strExe.contains("mp3") || strExe.contains("webm")) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_action_holder_audio);
                } else {
                    // A path unknown to MediaStore yields "0", which is not a content URI, so
                    // loadThumbnail throws and the catch returns the empty placeholder.
                    Uri uri = Uri.parse(getVideoContentUriFromFilePath(mContext, strPath));

                    int pWidth = 320;
                    int pHeight = 207;

                    Bitmap dimVideo = mContext.getContentResolver().loadThumbnail(uri, new Size(pWidth, pHeight), null);
                    // Scales and centre-crops to exactly 320 by 207, whatever size loadThumbnail
                    // returned.
                    bitmap = ThumbnailUtils.extractThumbnail(dimVideo, pWidth, pHeight);

                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_empty);
                    } else {
                        // Only a successful thumbnail is written, at JPEG quality 100, so the next
                        // call for the same name takes the cached branch.
                        File fileImage = new File(mContext.getCacheDir() + "/thumbnail/download", strTitle1);
                        fileImage.createNewFile();

                        FileOutputStream fos = new FileOutputStream(fileImage);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        fos.close();
                    }
                }
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_empty);
        }

        return bitmap;
    }

    /**
     * Finds a saved player thumbnail in cache/thumbnail/play by the first file whose name contains
     * the id. A null id returns the placeholder. No match returns null rather than the
     * placeholder, and a missing folder makes listFiles null, which requireNonNull turns into an
     * exception caught here as the placeholder.
     */
    public Bitmap getLoadYouTubePlayerBitmap(String strVideoId) {
        Bitmap bitmap = null;

        try {
            if (strVideoId == null)
                return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_empty);

            File playDirectory = new File(mContext.getCacheDir() + "/thumbnail/play");

            for (File playFinds : Objects.requireNonNull(playDirectory.listFiles())) {
                if (playFinds.getName().contains(strVideoId)) {
                    bitmap = BitmapFactory.decodeFile(mContext.getCacheDir() + "/thumbnail/play/" + playFinds.getName());
                    break;
                }
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_empty);
        }

        return bitmap;
    }

    /**
     * Looks in cache/thumbnail/video for the first file whose name contains "<title>.jpg" and
     * rescales it to 180 by 180 without keeping the aspect ratio. A null title or a missing folder
     * gives the placeholder, and no match gives null.
     */
    public Bitmap getLoadDownloadPlayerBitmap(String strTitle) {
        Bitmap bitmap = null;

        try {
            if (strTitle == null)
                return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_empty);

            String title = strTitle + ".jpg";

            File videoDirectory = new File(mContext.getCacheDir() + "/thumbnail/video");

            for (File videoFinds : Objects.requireNonNull(videoDirectory.listFiles())) {
                if (videoFinds.getName().contains(title)) {
                    bitmap = BitmapFactory.decodeFile(mContext.getCacheDir() + "/thumbnail/video/" + videoFinds.getName());
                    bitmap = Bitmap.createScaledBitmap(bitmap, 180, 180, true);
                    break;
                }
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_empty);
        }

        return bitmap;
    }

    /**
     * Saves a bitmap at JPEG quality 100 under cache/thumbnail/download using strPath as the file
     * name, the same folder getBitmapFromCacheDir reads from. Folders are created parent first,
     * and write failures are only logged.
     */
    public void setBitmapFromCacheDir(Bitmap bitmap, String strPath) {
        File fileImage = new File(mContext.getCacheDir() + "/thumbnail");

        if (!fileImage.exists()) {
            if (fileImage.mkdir())
                Log.e("로그", "썸네일 캐시 폴더 생성(thumbnail) : Yes");
        }

        File fileImage1 = new File(mContext.getCacheDir() + "/thumbnail/download");

        if (!fileImage1.exists()) {
            if (fileImage1.mkdir())
                Log.e("로그", "썸네일 캐시 폴더 생성(thumbnail/download) : Yes");
        }

        File f = new File(fileImage1, strPath);

        try {
            f.createNewFile();

            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.close();
        } catch (IOException e) {
            Log.e("로그", "IOException : " + e.getMessage());
        }
    }

    /**
     * Downloads the image at the URL in strExtraVideoId and caches it as
     * cache/thumbnail/play/<strVideoId>, with any '/' in the name turned into '.'. Nothing is
     * fetched when that file already exists. The connection is opened on the calling thread, which
     * Android forbids on the main thread. Only IOException, which covers a malformed URL, is
     * caught and logged.
     */
    public void setSaveYouTubePlayerBitmap(String strExtraVideoId, String strVideoId) {
        String strFile = strVideoId;

        if (strFile.contains("/"))
            strFile = strFile.replace("/", ".");

        try {
            File fileImage = new File(mContext.getCacheDir() + "/thumbnail");

            if (!fileImage.exists())
                fileImage.mkdir();

            File fileImage1 = new File(mContext.getCacheDir() + "/thumbnail/play");

            if (!fileImage1.exists())
                fileImage1.mkdir();

            File f = new File(mContext.getCacheDir() + "/thumbnail/play", strFile);

            if (!f.exists()) {

                URL url = new URL(strExtraVideoId);

                HttpURLConnection mHttpURLConnection = (HttpURLConnection) url.openConnection();

                mHttpURLConnection.setDoInput(true);
                // Only the connect phase is limited to 8 seconds; no read timeout is set.
                mHttpURLConnection.setConnectTimeout(8000);
                mHttpURLConnection.connect();

                Bitmap bitmap = BitmapFactory.decodeStream(mHttpURLConnection.getInputStream());

                if (bitmap != null) {
                    // Scaled to a fixed 320 by 180 before saving, regardless of the source
                    // proportions.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 320, 180, true);

                    File file = new File(new File(mContext.getCacheDir() + "/thumbnail/play"), strFile);
                    file.createNewFile();

                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            }
        } catch (IOException e) {
            Log.e("로그", "setSaveYouTubePlayerBitmap(error#1) → " + e.getMessage());
        }
    }

    /**
     * Formats the file's last-modified time as month-day plus a 12-hour time with the AM/PM marker
     * in the default locale. A missing file reports 0, so the epoch time is formatted.
     */
    public String getFileDate(String strFile) {
        File fileV = new File(strFile);
        long lastModifiedTime = fileV.lastModified();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd, a hh:mm");
        Date d = new Date(lastModifiedTime);
        return sdf.format(d);
    }

    /**
     * Converts bytes to megabytes by dividing by 1024 twice: 1,572,864 bytes gives 1.5 and the
     * text "1.50". A missing file has length 0 and gives "0.00". The default locale may use a
     * comma as the decimal separator.
     */
    public String getFileSize(String strFile) {
        File check_File = new File(strFile);
        float file_LongSize = check_File.length();

        String strSize;

        file_LongSize = file_LongSize / 1024;
        file_LongSize = file_LongSize / 1024;

        strSize = String.format("%.2f", file_LongSize);

        return strSize;
    }

    /**
     * Looks up the duration that MediaStore holds for this exact path. Extensions containing m4a,
     * mp3 or webm query the audio table and everything else the video table. Each row overwrites
     * the result, so the last row wins. No row, or any exception, leaves "0:00".
     */
    public String getPlayTime(String strPath) {
        String mDuration = "0:00";
        Cursor cursor;

        try {
            String strExe = strPath.substring(strPath.lastIndexOf(".") + 1);

            if (strExe.contains("m4a") || strExe.contains("mp3") || strExe.contains("webm")) {

                cursor = mContext.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DURATION},
                        MediaStore.Video.Media.DATA + "=?", new String[]{strPath}, null);

                if (null != cursor) {
                    try {
                        while (cursor.moveToNext()) {
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));

                            mDuration = getDurationConvert(duration);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else {
                cursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DURATION},
                        MediaStore.Video.Media.DATA + "=?", new String[]{strPath}, null);

                if (null != cursor) {
                    try {
                        while (cursor.moveToNext()) {
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            mDuration = getDurationConvert(duration);

                            Log.e("로그", "" + mDuration);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("로그", "getDuration → " + e.getMessage());
        }

        return mDuration;
    }

    /**
     * Finds the MediaStore id for a file path and returns the external video collection URI
     * followed by "/" and that id, or "0" when no row is found. The path is used as a LIKE
     * pattern, so '%' and '_' in it act as wildcards.
     */
    public String getVideoContentUriFromFilePath(Context context, String videoPath) {
        Uri videoUri = MediaStore.Video.Media.getContentUri("external");
        Cursor cursor = context.getContentResolver().query(videoUri, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{videoPath}, null);

        long video_id = -1;

        if (null != cursor && cursor.moveToFirst()) {
            int video_column_index = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            video_id = cursor.getLong(video_column_index);
            cursor.close();
        }

        return video_id != -1 ? videoUri.toString() + "/" + video_id : "0";
    }

    /**
     * Builds M:SS or H:MM:SS text with minutes always zero-padded, so 65,000 ms gives "01:05"
     * where onSetConvertTime gives "1:05", and 3,725,000 ms gives "1:02:05". Hours are taken
     * modulo 24, and a zero hour count drops the hour field.
     */
    public String getDurationConvert(int duration) {
        String strHours = String.format("%d", duration / (1000 * 60 * 60) % 24);
        String strMin = String.format("%02d", (duration / (1000 * 60)) % 60);
        String strSec = String.format("%02d", (duration / 1000) % 60);

        if (strHours.equals("0")) {
            return strMin + ":" + strSec;
        } else {
            return strHours + ":" + strMin + ":" + strSec;
        }
    }

    /**
     * Reads the container's duration in milliseconds through MediaMetadataRetriever; any failure,
     * including missing metadata that parseLong rejects, returns 0.
     */
    public long getPlayTime2(String strPath) {
        long mDuration = 0;

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(strPath);
            String strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mDuration = Long.parseLong(strDuration);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("로그", "getPlayTime2 : " + e.getMessage());
        }

        return mDuration;
    }

    /**
     * Returns the video width for "WIDTH" or the height for "HEIGHT"; any other type keeps "0" and
     * returns 0. Missing metadata comes back null, which also returns 0, and errors while opening
     * the source are only logged.
     */
    public int getPlaySize(String strPath, String strType) {
        String strSize = "0";

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(String.valueOf(Uri.parse(strPath)));

            if (strType.equals("WIDTH"))
                strSize = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

            if (strType.equals("HEIGHT"))
                strSize = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            retriever.release();
        } catch (Exception e) {
            Log.e("로그", "getPlaySize : " + e.getMessage());
        }

        return strSize == null ? 0 : Integer.parseInt(strSize);
    }

    /**
     * Creates DataShare.strSavePath together with any missing parent folders; success or failure
     * is only logged.
     */
    public void onCreateFolder() {
        String strSetPath = DataShare.strSavePath;

        File file = new File(strSetPath);

        if (!file.exists()) {
            if (file.mkdirs()) {
                Log.d("로그", "onCreateFolder : Yes");
            } else {
                Log.d("로그", "onCreateFolder : No");
            }
        }
    }

    /**
     * True when none of the three checked social app packages is installed, or when
     * DataShare.bPromotionCode is set. Otherwise it returns the SNS_SEND flag, which the share
     * methods below set after opening their page.
     */
    public boolean onGetCheckSNS() {

        boolean bTwitter = isInstallPackage(mContext, "com.twitter.android");
        boolean bFacebook = isInstallPackage(mContext, "com.facebook.katana");
        boolean bInstagram = isInstallPackage(mContext, "com.instagram.android");

        if (!bTwitter && !bFacebook && !bInstagram) {
            return true;
        } else {
            if (DataShare.bPromotionCode)
                return true;
            else
                return onGetSharedPreferencesBool("SNS_SEND", false);
        }
    }

    /**
     * A package counts as installed when getPackageInfo returns it; NameNotFoundException returns
     * false.
     */
    public static boolean isInstallPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            if (pm.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    /**
     * Opens a fixed social page with FLAG_ACTIVITY_NEW_TASK so it can start from any context, and
     * sets SNS_SEND only after startActivity returns. Any failure is logged and leaves the flag
     * unchanged.
     */
    public void onShareTwitter() {
        try {
            String text = "We provide special features with unique technology. Use the service with more comfortable functions with a new user environment. All of this is free.";

            String strContents = String.format(
                    "https://twitter.com/intent/tweet?text=%s&url=https://app.example"
                    , URLEncoder.encode(text, "UTF-8"));

            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/status/1"));
            mIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(mIntent);

            onSetSharedPreferencesBool("SNS_SEND", true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("로그", "onShareUrlTwitter(error) : " + e.getMessage());
        }
    }

    /**
     * Same pattern as onShareTwitter with a different fixed page: SNS_SEND is set only when the
     * activity starts without an exception.
     */
    public void onShareFacebook() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/story/1"));
            intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            onSetSharedPreferencesBool("SNS_SEND", true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("로그", "onShareFacebook(error) : " + e.getMessage());
        }
    }

    /**
     * Has no exception handling, so if no activity can open the page the exception reaches the
     * caller and SNS_SEND stays unset.
     */
    public void onShareInstagram() {
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/post/1"));
        mIntent.setFlags(FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(mIntent);

        onSetSharedPreferencesBool("SNS_SEND", true);
    }

    /**
     * True only when the system auto-rotate setting reads 1; a missing setting defaults to 0.
     * Reads through mActivity.
     */
    public boolean onGetSystemRotation() {
        return Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Tablets, as detected by IsTablet, get no fixed orientation; every other device is locked to
     * portrait.
     */
    public void onSetLandScapeMode(Activity activity) {
        if (IsTablet())
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Uses reflection on the "desktopmode" system service: it calls getDesktopModeState(), then
     * getEnabled(), and compares the result with the state class's static ENABLED field. A missing
     * service, or any reflection failure, returns false.
     */
    public boolean checkDeXEnabled() {
        boolean bDesktopMode = false;

        Object desktopModeService = mContext.getApplicationContext().getSystemService("desktopmode");

        if (desktopModeService != null) {
            try {
                Object getDesktopModeState = desktopModeService.getClass().getDeclaredMethod("getDesktopModeState").invoke(desktopModeService);
                Class desktopModeState = getDesktopModeState.getClass();
                int mEnabled = (int) desktopModeState.getDeclaredMethod("getEnabled").invoke(getDesktopModeState);
                // ENABLED is read as a static field, so the object passed to getInt is ignored.
                int DESKTOP_ENABLED = desktopModeState.getDeclaredField("ENABLED").getInt(desktopModeState);
                bDesktopMode = mEnabled == DESKTOP_ENABLED;
            } catch (Exception e) {
                Log.i("로그", "checkDeXEnabled → " + e.getMessage());
            }
        }

        return bDesktopMode;
    }

    /**
     * Plays the default notification sound once; any failure, including a null Ringtone, is only
     * printed.
     */
    public void onNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stream's MD5 as 32 lowercase hex characters, because each byte is zero-padded
     * with "%02x". The stream is closed in finally on every path, and null is returned when
     * reading or the digest fails.
     */
    public String getMD5Checksum(InputStream is) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] array = new byte[1024];
            int retrievedSize;
            while ((retrievedSize = is.read(array)) != -1) {
                md.update(array, 0, retrievedSize);
            }

            byte[] hash = md.digest();

            StringBuilder D = new StringBuilder();
            for (byte B : hash) {
                D.append(String.format("%02x", B));
            }

            return D.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Multiplies dp by the screen density and rounds to the nearest pixel: 16 dp at density 2.75
     * is 44.0, giving 44.
     */
    public int ConvertDPtoPX(Context ctx, int dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        int pixels = Math.round(dp * scale);
        return pixels;
    }
}

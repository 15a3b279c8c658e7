/*
 * Main screen that shows the mobile YouTube site in a WebView and starts the app's background
 * parts. onCreate installs the crash handler, publishes this activity through static fields,
 * applies theme and language, fills DataShare in onSetConfig, and loads the home page. It then
 * checks the promotion key, starts notices and analytics, schedules an hourly NotificationWorker
 * that is kept rather than replaced if it already exists, and registers a screen-off receiver. The
 * WebView client hands watch pages to YouTubePlayerActivity and records Shorts for background
 * control, whose methods drive the page's video element through JavaScript. Intents from
 * notifications open the download list or show a message box.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import cc.soltavio.player.Settings.SettingsPublicActivity;

// 메인 화면 : 유튜브 홈 목록
public class MainActivity extends AppCompatActivity {

    // 공용 변수
    public static Context context;
    public static TextView txtMark;
    public WebView webViewList;
    /**
     * Latched true when a watch page is opened. From then on doUpdateVisitedHistory ignores every
     * history change in this instance, and nothing in this class resets it.
     */
    public boolean bGotoBack = false;

    Control control;
    ScreenReceiver screenReceiver;
    ProgressBar progressBar;
    boolean bDarkMode = false;
    int nTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 오류 발생 시 오류 발생 내용 출력
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // 컨텍스트 설정
        context = this;
        control = new Control(context, this);
        DataShare.activity = this;
        Utils.activity = this;

        // 테마 설정
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // 언어 설정
        control.onSetLanguage();

        setContentView(R.layout.activity_main);
        overridePendingTransition(0, 0);

        // 앱 설정
        onSetConfig();

        // UI 설정
        txtMark = findViewById(R.id.txtMark);
        progressBar = findViewById(R.id.progress);
        webViewList = findViewById(R.id.webViewList);

        // Theme 2 means dark and theme 0 follows system dark mode; any other value stays light.
        // setYouTubeUrlReload uses the same test to pick the page theme.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            findViewById(R.id.layout_all).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            txtMark.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // 버튼 : 검색, 라이브러리, 다운로드, 설정
        findViewById(R.id.imgSearch).setOnClickListener(v -> startActivity(new Intent(context, SearchActivity.class).putExtra("keyword", "0")));
        findViewById(R.id.imgLibrary).setOnClickListener(v -> startActivity(new Intent(context, LocalPlayerLibraryActivity.class)));
        findViewById(R.id.imgDownload).setOnClickListener(v -> startActivity(new Intent(context, DownloadLibraryActivity.class)));
        findViewById(R.id.imgSetting).setOnClickListener(v -> startActivity(new Intent(context, SettingsPublicActivity.class).putExtra("menu", "general")));

        // 웹뷰 설정
        onSetWebView();
        // Loaded only after onSetConfig and onSetWebView, so the client, the JavaScript bridge and
        // the stored country and language are in place.
        setYouTubeUrlReload("https://m.youtube.com/");

        // 인증키 확인
        PromotionCode promotionCode = new PromotionCode(context, this);
        DataShare.bPromotionCode = promotionCode.onAuthenticationKeyLoad();
        // Certification runs whether or not a key was loaded; only the mark display depends on the
        // load result.
        promotionCode.onAuthenticationKeyCertification();
        if (DataShare.bPromotionCode) onSetLogoAndMark(DataShare.strPromotionType);

        // 공지 : 공지가 없으면 onUpdateControl 로 시작 계속
        new NoticeControl(context, this).onStart();

        // 분석
        control.onSetAnalyticsInstall();
        control.onSetAnalyticsLive();
        control.onSetAnalyticsRun();
        control.onSetAnalyticsDau();
        control.onSetAnalyticsUpdateApp();
        control.onSetAnalyticsUpdateRun();

        // 서버 알림
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("NotificationWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(NotificationWorker.class, 1, TimeUnit.HOURS).build());

        // 화면 꺼짐 수신 (매니페스트 등록 불가)
        screenReceiver = new ScreenReceiver();
        // Registered once per instance here and unregistered in onDestroy.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // The launch intent goes through the same handling as onNewIntent, so a notification that
        // starts the app opens its target too.
        onSetIntent(getIntent());
    }

    // 앱 설정값 (서버 주소 : SERVER_URL 설정, 기본값은 문자열 리소스)
    private void onSetConfig() {
        // Paths are appended directly, so the stored or resource URL needs its trailing slash;
        // e.g. "S/" gives "S/helped/helped.xml" and "S/js/".
        String strServer = control.onGetSharedPreferencesString("SERVER_URL", getString(R.string.app_server_url));
        DataShare.strAppDatabaseUrl = strServer;
        DataShare.strAppHelpedUrl = strServer + "helped/helped.xml";
        DataShare.strAppBaseUrl = strServer + "js/";
        DataShare.strAnalyticsAPIKey = getString(R.string.app_analytics_api_key);
        DataShare.strShareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        DataShare.strSavePath = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");

        // 인증키 파일
        DataShare.strSignKeyDir1 = getExternalFilesDir(null) + File.separator + "soltavio";
        DataShare.strSignKeyDir2 = DataShare.strSignKeyDir1 + File.separator + "key";
        // Resulting key file: <external files dir>/soltavio/key/sign.key, with both parent folders
        // kept separately in DataShare.
        DataShare.strSignKeyPath = DataShare.strSignKeyDir2 + File.separator + "sign.key";

        // 설치 당일 여부
        DataShare.bInstalledToday = control.onGetSharedPreferencesString("ANALYTICS_INSTALL", control.onLoadToday()).equals(control.onLoadToday());
        DataShare.bTablet = control.IsTablet();

        // 공지, 알림 목록 주소
        control.onSetSharedPreferencesString("NOTICE_RUN", "true");
        // The NOTICE and NOTIFICATION values are rewritten on every start, overwriting any earlier
        // ones with this server's addresses.
        control.onSetSharedPreferencesString("NOTICE_URL", strServer + "notice/notice.txt");
        control.onSetSharedPreferencesString("NOTIFICATION_RUN", "true");
        control.onSetSharedPreferencesString("NOTIFICATION_URL", strServer + "notice/notification.txt");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void onSetWebView() {
        webViewList.getSettings().setJavaScriptEnabled(true);
        webViewList.getSettings().setDomStorageEnabled(true);
        // Exposed as window.Android; the Shorts branch below injects a call to its getHtml method.
        webViewList.addJavascriptInterface(new getLoadInterface(), "Android");
        webViewList.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.i("로그", "Main(shouldOverrideUrlLoading) → " + url);

                // 로그인 페이지
                if (url.contains("accounts.google.com") || url.contains("m.youtube.com/signin")) {
                    // Google sign-in and the site's sign-in page are handed to
                    // control.onYouTubeLogin and not loaded here; returning false lets every other
                    // URL load in this WebView.
                    control.onYouTubeLogin(MainActivity.this, "main", view);
                    return true;
                }
                return false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Once the latch is set, no later history update reaches the branches below.
                if (bGotoBack) return;

                // 재생 화면 열기 (목록 뒤로가기는 재생 화면이 처리)
                if (url.contains("watch?v=")) {
                    Log.i("로그", "Main(doUpdateVisitedHistory) → watch : " + url);
                    // Shared state is set before the player is shown, and the latch stops this
                    // client from opening it again.
                    DataShare.strYouTubeUrl = url;
                    DataShare.bRefresh = true;
                    bGotoBack = true;
                    YouTubePlayerActivity.show(MainActivity.this, url);
                    return;
                }

                // 쇼츠 : 목록에서 재생 (백그라운드 컨트롤 대상)
                if (url.contains("shorts") && !url.contains("@")) {
                    // Channel pages such as ".../@name/shorts" are excluded. The title uses the
                    // last path segment, e.g. ".../shorts/abc" gives "shorts_abc" and
                    // ".../shorts/abc?x=1" gives "shorts_abc?x=1".
                    Log.v("로그", "Main(doUpdateVisitedHistory) → shorts : " + url);
                    DataShare.strYouTubeUrl = url;
                    DataShare.strPlayMode = "SHORTS";
                    DataShare.strShortsTitle = "shorts_" + url.substring(url.lastIndexOf("/") + 1);
                    // The page's HTML is sent back asynchronously through getHtml, which fills
                    // DataShare.strShortsChannel later.
                    view.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                // 쇼츠 목록 감추기
                if (control.onGetSharedPreferencesBool("HIDE_SHORTS_LIST", true)) {
                    // A new style element is appended on every finished load while
                    // HIDE_SHORTS_LIST is on, which it is by default.
                    view.evaluateJavascript("(function(){var s=document.createElement('style');"
                            + "s.textContent='ytm-reel-shelf-renderer,ytm-shorts-lockup-view-model,.pivot-shorts{display:none!important}';"
                            + "document.head.appendChild(s);})()", null);
                }
            }
        });
    }

    // 페이지 소스 : 쇼츠 채널
    private class getLoadInterface {
        /**
         * JavaScript bridge method, run on a WebView thread rather than the UI thread. The channel
         * is the text between the first ">" after the marker and the next "<", trimmed; e.g.
         * marker">  Name </a> gives "Name". No marker leaves the field unchanged.
         */
        @JavascriptInterface
        public void getHtml(String html) {
            int nStart = html.indexOf("reel-player-header-channel-title");
            if (nStart < 0) return;
            String strChannel = html.substring(html.indexOf(">", nStart) + 1);
            DataShare.strShortsChannel = strChannel.substring(0, strChannel.indexOf("<")).trim();
        }
    }

    // 유튜브 주소 불러오기 (테마, 국가, 언어)
    public void setYouTubeUrlReload(String url) {
        // Spaces become "+" as in a query string, e.g. a search for "a b" loads "a+b".
        url = url.replace(" ", "+");

        String strXmlCountry = control.onGetSharedPreferencesString("COUNTRY", control.onGetLocale());
        String strXmlLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());
        // A stored or default language such as "en_US" is cut to "en".
        if (strXmlLanguage.contains("_")) strXmlLanguage = strXmlLanguage.substring(0, strXmlLanguage.indexOf("_"));

        // Parameters are added only when the URL mentions none of theme, persist_gl or persist_hl
        // anywhere, so a URL already built here is not extended twice. For example, with dark
        // theme, country KR and language ko, a URL without "?" gets
        // "?theme=dark&persist_gl=1&gl=KR&persist_hl=1&hl=ko".
        if (!url.contains("theme") && !url.contains("persist_gl") && !url.contains("persist_hl")) {
            url = url + (url.contains("?") ? "&" : "?")
                    + "theme=" + ((nTheme == 2 || (nTheme == 0 && bDarkMode)) ? "dark" : "light")
                    + "&persist_gl=1&gl=" + strXmlCountry + "&persist_hl=1&hl=" + strXmlLanguage;
        }
        Log.d("로그", "setYouTubeUrlReload : " + url);

        webViewList.loadUrl(url);
    }

    // 공지가 없으면 시작 계속 : 설치 이벤트
    public void onUpdateControl() {
        // Posted to the UI thread so the notice code can call this from any thread; each call
        // builds a new PromotionCode.
        runOnUiThread(() -> new PromotionCode(context, this).onStart());
    }

    // 프로모션 표시
    public void onSetLogoAndMark(String strType) {
        txtMark.setText(strType);
        txtMark.setVisibility(View.VISIBLE);
    }

    public void onThemeChange() {
        recreate();
    }

    // 쇼츠 백그라운드 컨트롤
    public void onSetForegroundReWind() {
        // The Shorts controls act on the first video element of the page and do nothing when there
        // is none; seeking is in seconds, here 10.
        webViewList.evaluateJavascript("(function(){var v=document.querySelector('video');if(v)v.currentTime-=10;})()", null);
    }

    public void onSetForegroundRun() {
        // Toggles: a paused video plays, and a playing one pauses.
        webViewList.evaluateJavascript("(function(){var v=document.querySelector('video');if(v){if(v.paused)v.play();else v.pause();}})()", null);
    }

    public void onSetForegroundForward() {
        webViewList.evaluateJavascript("(function(){var v=document.querySelector('video');if(v)v.currentTime+=10;})()", null);
    }

    public void onSetForegroundClose() {
        webViewList.evaluateJavascript("(function(){var v=document.querySelector('video');if(v)v.pause();})()", null);
        BackgroundService.tryStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 로그인 상태가 바뀌었으면 목록 새로고침
        if (DataShare.bLoginRefresh) {
            // Each flag is cleared before acting, so the recreated activity's own onResume does
            // not recreate again.
            DataShare.bLoginRefresh = false;
            webViewList.reload();
        }

        // 설정에서 언어가 바뀌었으면 다시 만들기
        if (DataShare.bChangeLanguageMain) {
            DataShare.bChangeLanguageMain = false;
            recreate();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onSetIntent(intent);
    }

    // 알림에서 연 경우 : 다운로드 목록, 서버 알림 메시지
    private void onSetIntent(Intent intent) {
        String strMode = intent.getStringExtra("MODE");
        // Both download modes open the same download list screen, on top of this one.
        if ("DOWNLOADING".equals(strMode) || "DOWNLOAD".equals(strMode)) {
            startActivity(new Intent(context, DownloadLibraryActivity.class));
        }

        String strTitle = intent.getStringExtra("NOTIFICATION_TITLE");
        if (strTitle != null) {
            // A title without a message still shows, with the message part printed as "null".
            onMessageBox(strTitle + "\n\n" + intent.getStringExtra("NOTIFICATION_MESSAGE"), null);
        }
    }

    private Dialog onMessageBox(String strText, Runnable onOk) {
        // Inflated against a throwaway LinearLayout so layout parameters resolve without attaching
        // the view.
        View view = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);

        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Full width and a transparent window background let the custom layout define the box's
        // shape.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        ((TextView) view.findViewById(R.id.txtText)).setText(strText);
        view.findViewById(R.id.imgClose).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.txtNo).setOnClickListener(v -> dialog.dismiss());
        // Only OK runs the callback; the close icon and No just dismiss.
        view.findViewById(R.id.txtOk).setOnClickListener(v -> {
            dialog.dismiss();
            if (onOk != null) onOk.run();
        });
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first. At its start, CLOSE_MESSAGE (on by default) asks
        // before finishing; otherwise the activity closes normally.
        if (webViewList.canGoBack()) {
            webViewList.goBack();
        } else if (control.onGetSharedPreferencesBool("CLOSE_MESSAGE", true)) {
            onMessageBox(getString(R.string.app_close), this::finish);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenReceiver);
        // The static context is cleared only if it still points here, so a newer instance that
        // already replaced it keeps its value.
        if (context == this) context = null;
        super.onDestroy();
    }
}

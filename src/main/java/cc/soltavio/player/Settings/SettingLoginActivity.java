package cc.soltavio.player.Settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ExceptionHandler;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import java.util.Objects;

/**
 * Runs a YouTube login, logout or account-switch flow in a WebView, chosen by the "type" extra.
 * The result goes to SettingsPublicActivity through its static context, and then this screen
 * closes itself.
 */
public class SettingLoginActivity extends AppCompatActivity {

    /**
     * Holds this activity instance, set in onCreate; Control and Utils are built with it.
     */
    public static Context context; // Application Context

    Control control;
    Utils utils;

    boolean bDarkMode = false; // DarkMode
    /**
     * 0 follows the system dark mode and 2 forces dark styling. The same test picks the dark
     * colors here and the WebView force-dark setting in each flow.
     */
    int nTheme = 0; // 테마 데이터

    WebView    webView;
    TextView   txt_title;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 예외처리 클래스 등록
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // Application Context 등록
        context = this;

        // Control Class 초기화
        control = new Control(context, this);

        // Utils
        utils = new Utils(context);

        // 현재 테마 데이터 가져오기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // DarkMode Check
        bDarkMode = control.onGetDarkModeCheck();

        // Status Bar Set
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // Set Language
        control.onSetLanguage();

        // Layout 초기화, 및 테마 세팅
        setContentView(R.layout.activity_setting_login);
        // Zero animation IDs suppress the transition. Every finish path repeats the call, so
        // entering and leaving both stay unanimated.
        overridePendingTransition(0,0);

        // View 초기화
        progressBar = findViewById(R.id.progress);
        txt_title   = findViewById(R.id.txt_title);
        webView     = findViewById(R.id.web);

        // 컨텐츠 영역 색상 변경
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((LinearLayout) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView)findViewById(R.id.img_close)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // Type 분류
        Bundle bundle = getIntent().getExtras();
        // Starting this screen without extras throws here. Any type other than the three below
        // leaves the WebView with no page and no client.
        String type   = Objects.requireNonNull(bundle).getString("type"); // 데이터 가져오기
        if (Objects.equals(type, "login")) { // 앱 설정 - 로그인
            Log.w("로그", "login");
            txt_title.setText(getString(R.string.app_settings_youtube_login)); // 제목 변경
            onSetLogin(); // 로그인 WebView 설정
        } else if (Objects.equals(type, "logout")) { // 앱 설정 - 로그아웃
            Log.w("로그", "logout");
            txt_title.setText(getString(R.string.app_settings_youtube_logout)); // 제목 변경
            onSetLogout(); // 로그아웃 WebView 설정
        } else if (Objects.equals(type, "change")) { // 앱 설정 - 계정 변경
            Log.w("로그", "change");
            txt_title.setText(getString(R.string.app_settings_youtube_account)); // 제목 변경
            onSetAccountChange(); //계정 변경 WebView 설정
        }

        // 뒤로가기 클릭 이벤트
        findViewById(R.id.layout_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0,0);
        });
    }

    /**
     * Loads the Google sign-in page for YouTube and closes once a youtube.com page reports a
     * logged-in state.
     */
    public void onSetLogin() {

        // 로그인 페이지 loadUrl
        webView.loadUrl("https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&continue=https://www.youtube.com/signin?action_handle_signin=true&next=https://www.youtube.com");

        // A one-element array lets the anonymous client increment it. It counts finished page
        // loads and is never reset in this flow.
        int[] nIndex = {0}; // 리다이렉션 횟수 카운트

        // 로그인 성공 여부 Check
        webView.setWebViewClient(new WebViewClient() {

            // 초기 로그인 상태 체크
            boolean isLoggedOn = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                // 프로그레스바 활성화
                progressBar.setVisibility(View.VISIBLE);
            }

            // Acts only when the login check differs from the last value seen, which starts false.
            // Logged-out youtube.com pages before a successful login therefore trigger nothing.
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // Redirection count 증가
                nIndex[0]++;

                // 프로그레스바 비활성화
                progressBar.setVisibility(View.GONE);

                // WebView visible
                webView.setVisibility(View.VISIBLE);

                // 로그인 상태 확인
                if (url.contains("youtube.com")) {

                    // 로그인 상태 확인
                    boolean loggedOn = control.onGetLoginCheck();
                    Log.w("로그", "로그인(loggedOn) : " + loggedOn);

                    // 로그인 상태 변경 확인
                    if (isLoggedOn != loggedOn) {

                        // 상태 변경
                        isLoggedOn = loggedOn;

                        // Success notifies the settings screen and then finishes. finish() does
                        // not return, so the refresh flag after this block is still set.
                        if (loggedOn) {

                            // 로그인 성공 알림
                            Log.d("로그", "로그인 : YES");

                            // 본 앱에 로그인 정보 변경사항 전달
                            ((SettingsPublicActivity) SettingsPublicActivity.context).onLoginInfoRefresh(true);

                            // 로그인 완료 알림
                            Toast.makeText(context, getString(R.string.app_setting_contents_login_complete), Toast.LENGTH_SHORT).show();

                            // 로그인 완료 후 종료
                            finish();
                            overridePendingTransition(0,0);

                        } else {

                            // 로그인 실패 알림
                            Log.d("로그", "로그인 : NO");

                            // 본 앱에 로그인 정보 변경사항 전달
                            ((SettingsPublicActivity) SettingsPublicActivity.context).onLoginInfoRefresh(false);
                        }

                        // 로그인 정보 갱신 알림
                        DataShare.bLoginRefresh = true;
                    }

                // 구글 계정 페이지로 이동한 경우 로그인 페이지 다시 로드
                } else if ((nIndex[0] == 3 && url.contains("gds.google.com")) || url.contains("myaccount.google.com")) {
                    // The sign-in page is loaded again when the flow lands on a Google account
                    // page, or when the third finished load is on gds.google.com. This lets the
                    // flow still reach a youtube.com page.
                    webView.loadUrl("https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&continue=https://www.youtube.com/signin?action_handle_signin=true&next=https://www.youtube.com");
                }
            }
        });

        // Java Script 사용
        webView.getSettings().setJavaScriptEnabled(true);

        // WebSettingsCompat.setForceDark throws when the installed WebView lacks the feature.
        // Catching it keeps the flow going with only a log line.
        try {

            // 다크모드 적용
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }

        } catch (Exception e) {
            Log.e("로그", "onSetLogin → " + e.getMessage());
        }
    }

    /**
     * Order matters: the client is attached first, then cookies are cleared, then the logout page
     * is loaded. This way the client sees every page of the logout redirects.
     */
    public void onSetLogout() {

        // Counts finished loads; logout is only accepted on exactly the second one.
        int[] nIndex = {0}; // 리다이렉션 횟수 카운트

        // 로그아웃 여부 Check
        webView.setWebViewClient(new WebViewClient() {

            // Returning true stops the WebView from loading the URL, and false lets it load.
            // Intent links and YouTube app links are blocked before the host check so they never
            // hand off to an external app. URLs containing neither google.com nor youtube.com
            // anywhere are blocked too.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // URL
                String url = request.getUrl().toString();

                // Custom Tab 등의 외부 탭 방지
                if (url.startsWith("intent:") || url.contains("com.google.android.youtube")) {
                    return true;

                } else if (url.contains("google.com") || url.contains("youtube.com")) {
                    return false;
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                // 프로그레스바 활성화
                progressBar.setVisibility(View.VISIBLE);
            }

            // Logout counts as done only when the second finished load is a "landing" URL, or an
            // m.youtube.com URL without "logout".
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // Redirection count 증가
                nIndex[0]++;

                // 프로그레스바 비활성화
                progressBar.setVisibility(View.GONE);

                // 로그아웃 확인
                if (nIndex[0] == 2 && (url.contains("landing") || (url.contains("m.youtube.com") && !url.contains("logout")))) {

                    nIndex[0] = 0; // Redirection count 초기화

                    // 로그아웃 작업
                    webView.setVisibility(View.GONE); // WebView visibility 설정
                    // "0" clears the age-check value in both the shared cache and preferences.
                    DataShare.strAgeCookie = "0"; // 연령 확인 캐시 초기화
                    control.onSetSharedPreferencesString("AGE_COOKIE", "0"); // 연령 확인 로컬 데이터 삭제
                    ((SettingsPublicActivity) SettingsPublicActivity.context).onLoginInfoRefresh(false); // 본 앱에 로그인 정보 변경사항 전달
                    DataShare.bLoginRefresh = true; // 로그인 정보 갱신 알림

                    Toast.makeText(context, getString(R.string.app_setting_contents_logout), Toast.LENGTH_SHORT).show(); // 로그아웃 완료 알림

                    finish(); // 로그아웃 완료 후 종료
                    overridePendingTransition(0,0);
                }
            }
        });

        // Java Script 사용
        webView.getSettings().setJavaScriptEnabled(true);

        try {

            // 다크모드 적용
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }

        } catch (Exception e) {
            Log.e("로그", "onSetLogout → " + e.getMessage());
        }

        // 로그아웃 기능 - 쿠키삭제
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies runs asynchronously. With a null callback, nothing waits for it before
        // the logout page loads.
        cookieManager.setCookie("https://m.youtube.com", "");
        cookieManager.removeAllCookies(null);

        // 로그아웃 기능 - 브라우저 로그아웃 실행
        webView.loadUrl("https://www.youtube.com/logout");
    }

    /**
     * Opens the YouTube library page. On its second finished load it injects clicks to open the
     * account menu, then reveals the page once the menu has settled.
     */
    public void onSetAccountChange() {

        // Counts finished loads so the injected scripts run once, on the second load only.
        int[] nIndex = {0}; // 리다이렉션 횟수 카운트

        // 계정 변경 메뉴로 이동
        webView.setWebViewClient(new WebViewClient() {

            // Hides the WebView on every navigation. It is shown again after the 800 ms step or
            // when a Google accounts page finishes.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                // 로드 시작 URL 로그
                Log.e("로그", "onPageStarted → " + url);

                // 프로그레스바 활성화
                progressBar.setVisibility(View.VISIBLE);

                // WebView visibility 설정
                webView.setVisibility(View.GONE);

                // 계정 변경 끝났다고 판단
                if (url.equals("https://m.youtube.com/feed/library?noapp=1")) {

                    // 계정 변경 완료 알림
                    Toast.makeText(context, getString(R.string.app_setting_contents_login_change_complete), Toast.LENGTH_SHORT).show();

                    // Starting to load the library URL with the noapp parameter counts as a
                    // finished switch. The screen closes before that page renders.
                    finish(); // 계정 변경 완료 후 종료
                    overridePendingTransition(0,0);
                }
            }

            // Delays count from this callback. At 200 ms it clicks the third element with that
            // class name, at 500 ms it hides the first menu header, and at 800 ms it shows the
            // view and sets the refresh flag.
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // 로드 완료 URL 로그
                Log.e("로그", "onPageFinished → " + url);

                // Redirection count 증가
                nIndex[0]++;

                // 현재 URL이 Url 로드가 끝나는 원하는 페이지 일 경우, 이동 클릭 이벤트 발생.
                if (url.equals("https://m.youtube.com/feed/library") && nIndex[0] == 2) {

                    // 계정 변경 클릭
                    new Handler().postDelayed(() -> //noinspection deprecation
                            webView.loadUrl("javascript:document.getElementsByClassName('yt-spec-touch-feedback-shape yt-spec-touch-feedback-shape--touch-response')[2].click()"), 200);

                    // 이메일과 사진이 보여지는 부분 제거.
                    new Handler().postDelayed(() -> //noinspection deprecation
                            webView.loadUrl("javascript:(function(){document.querySelectorAll('ytm-simple-menu-header-renderer')[0].style.display='none';})()"), 500);

                    // 계정 변경 메뉴가 나타나는 기본 애니메이션이 끝나는 시간 뒤에 화면 표시 및 로그인 갱신.
                    new Handler().postDelayed(() -> {

                        // 프로그레스바 비활성화
                        progressBar.setVisibility(View.GONE);

                        // WebView visibility 설정
                        webView.setVisibility(View.VISIBLE);

                        // 로그인 정보 갱신 알림
                        DataShare.bLoginRefresh = true;

                    }, 800);

                    // 구글 계정 변경 페이지 로드 완료 시
                } else if (url.contains("accounts.google.com")) {

                    // 프로그레스바 비활성화
                    progressBar.setVisibility(View.GONE);

                    // WebView visibility 설정
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Java Script 사용
        webView.getSettings().setJavaScriptEnabled(true);

        try {

            // 다크모드 적용
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }

        } catch (Exception e) {
            Log.e("로그", "onSetAccountChange → " + e.getMessage());
        }

        // Web Page Loading
        webView.loadUrl("https://m.youtube.com/feed/library");
    }

    /**
     * Closes without animation. super.onBackPressed runs afterwards on an activity that is already
     * finishing.
     */
    @Override
    public void onBackPressed() {

        // 뒤로가기 버튼 클릭 시
        finish();
        overridePendingTransition(0,0);

        super.onBackPressed();
    }
}

/*
 * Runs a search screen that shows saved and suggested keywords in a RecyclerView and loads chosen
 * searches as mobile YouTube result pages in a WebView. Each edit of the text field goes to
 * SetKeywordDetect, which fills the list from the JSON array stored under the "KEYWORD" preference
 * and from suggestions fetched on a background thread. Submitting a search, by the keyboard,
 * onKeywordSearch or the filter dialog, passes through SetKeywordReset, SetKeywordSave and
 * SetSearch, and ends in setYouTubeUrlReload. The WebViewClient counts history updates and page
 * finishes to decide when to send watch pages to YouTubePlayerActivity, show the shorts download
 * button, inject page scripts and reveal the WebView. State moves between these callbacks through
 * static DataShare fields and the activity's flags bFilter, bGotoBack and bEmpty, which are set in
 * one callback and read or reset in another.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.soltavio.player.DataAdapter.DataAdapterKeyword;
import cc.soltavio.player.ListAdapter.ListAdapterKeyword;
import cc.soltavio.player.activity.search.DexMotionEventProcessor;
import cc.soltavio.player.service.ServMutedPlaybackInFeeds;
import cc.soltavio.player.service.ServWebView;
import cc.soltavio.player.ui.WebViewProxy;
import cc.soltavio.player.util.UtThread;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fields below are shared by the WebView callbacks, the suggestion thread's UI post and the
 * dialogs. The static context field is assigned the running instance in onCreate and is then used
 * for drawables, dialogs and toasts.
 */
public class SearchActivity extends AppCompatActivity {

    // 컨텍스트
    public static Context context;

    // 콘트롤
    Control control;

    /**
     * Every WebView call goes through this proxy so the rest of the class keeps a single reference
     * while createAndAddNewWebViewPlayer puts a new WebView in after a render process loss; calls
     * reach whichever WebView was last passed to set.
     */
    WebViewProxy<WebView> webViewSearch = new WebViewProxy<>();

    // 스와이프 레이아웃
    SwipeRefreshLayout swipe_layout;

    // 리스트
    LinearLayout layout_top, layout_list;
    /**
     * layout_info is the empty-history notice: it is made visible only when the stored keyword
     * list or the adapter is empty, and it is hidden again by SetKeywordDetect and SetSearch.
     */
    RelativeLayout layout_info;
    TextView txtSearchInfo1, txtSearchInfo2;
    EditText editText;
    ImageView imgBack, imgDelete, imgFilter, imgSearch;
    /**
     * recyclerKeyword shows both "HISTORY" entries from preferences and "SEARCH" entries from the
     * suggestion request; SetKeywordDetect clears adapterKeyword on every text change and rebuilds
     * it.
     */
    RecyclerView recyclerKeyword;
    ListAdapterKeyword adapterKeyword;

    // 플로팅 버튼
    FloatingActionButton floatingListTopButton, floatingDownloadButton;

    // 기타 변수 설정
    boolean bAdvertListItem = false;
    /**
     * Dark styling is used when nTheme is 2, or when nTheme is 0 and bDarkMode is true, because &&
     * binds tighter than ||; for example nTheme 1 with bDarkMode true still gets the light
     * resources.
     */
    boolean bDarkMode = false;
    /**
     * bEmpty is true while the text field is empty, and the UI-thread part of onKeywordParsing
     * adds no suggestions while it is set, so a reply that arrives after the field is cleared
     * leaves the history list as it is.
     */
    boolean bEmpty = false;
    /**
     * bFilter is set when a history update carries #menu or #dialog and is cleared in
     * onPageStarted; while it is true, onPageFinished skips both the script injection and the
     * delayed reveal.
     */
    boolean bFilter = false;
    /**
     * bGotoBack is set just before goBack is called for a watch page, so the history update that
     * the back step causes is ignored; it is cleared only at the end of the 800 ms reveal in
     * onPageFinished.
     */
    boolean bGotoBack = false;
    /**
     * Holds the Y of the previous ACTION_MOVE on the WebView, and the touch listener compares each
     * new Y with it.
     */
    float mFloatingMotionY = 0;
    /**
     * Read from the "THEME" preference with default 0 in onCreate, and read again in
     * SetSearchFilter so the dialog style follows the stored value.
     */
    int nTheme = 0;

    // 프로그래스창
    Dialog mProgress;

    /**
     * The order matters: control must exist before any preference is read, setContentView must
     * come before the findViewById calls, and the views and webViewSearch must be set before
     * onSetSearch, which uses editText, swipe_layout and the WebView. A missing "keyword" extra is
     * replaced by "0", which onSetSearch treats as a request for history.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 핸들러 설정
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        // ADJUST_PAN shifts the window so the focused field stays above the soft keyboard, without
        // resizing the layout that holds the WebView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 컨텍스트 설정
        context = this;

        // 컨트롤 설정
        control = new Control(context, SearchActivity.this);

        // 공유 설정값 불러오기 : 테마
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // 공유 설정값 불러오기 : 다크 모드 체크
        bDarkMode = control.onGetDarkModeCheck();

        // 상태바 & 네비게이션바 설정
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // 언어 설정
        control.onSetLanguage();

        // 액티비티
        DataShare.bSearchActivity = true;

        // 화면표시
        setContentView(R.layout.activity_search);

        // 화면전환 애니메이션 제거
        overridePendingTransition(0, 0);

        // 검색 키워드 불러오기
        String strKeyword = getIntent().getStringExtra("keyword");

        // 일단 키워드가 널인 경우 강제 주입
        if (strKeyword == null) { strKeyword = "0"; }

        // 작업 설정
        editText = findViewById(R.id.editText);
        floatingListTopButton = findViewById(R.id.floatingListTopButton);
        floatingDownloadButton = findViewById(R.id.floatingDownloadButton);
        imgBack = findViewById(R.id.imgBack);
        imgDelete = findViewById(R.id.imgDelete);
        imgFilter = findViewById(R.id.imgFilter);
        imgSearch = findViewById(R.id.imgSearch);
        layout_info = findViewById(R.id.layout_info);
        layout_list = findViewById(R.id.layout_list);
        layout_top = findViewById(R.id.layout_top);
        recyclerKeyword = findViewById(R.id.recyclerKeyword);
        swipe_layout = findViewById(R.id.swipe_layout);
        txtSearchInfo1 = findViewById(R.id.txtSearchInfo1);
        txtSearchInfo2 = findViewById(R.id.txtSearchInfo2);
        // This needs setContentView to have run, since it looks up webViewContainer and
        // swipe_layout, and it fills webViewSearch, which the listeners below and onSetSearch
        // depend on.
        createAndAddNewWebViewPlayer();

        // 테마 설정
        if (nTheme == 2 ||
                nTheme == 0 && bDarkMode) {
            // Only the dark case changes resources here; the light look comes from the layout
            // itself.
            editText.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search2_dark));
            imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            imgDelete.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search3_dark));
            imgDelete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_cancel_dark));
            imgFilter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_tune_dark));
            imgSearch.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search1_dark));
            imgSearch.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_search_dark));
            layout_info.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_list.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_top.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            txtSearchInfo1.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSearchInfo2.setTextColor(Color.parseColor("#A0A0A0"));
            swipe_layout.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.color_content));
            swipe_layout.setProgressBackgroundColorSchemeResource(R.color.black);
            swipe_layout.setColorSchemeResources(R.color.white);
        }

        // 리사이클러뷰 설정
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerKeyword.setLayoutManager(layoutManager);
        // The adapter is built with the application context. Its items are DataAdapterKeyword
        // entries tagged "HISTORY" or "SEARCH".
        adapterKeyword = new ListAdapterKeyword(getApplicationContext());
        recyclerKeyword.setAdapter(adapterKeyword);

        // 검색 동작 구현
        onSetSearch(strKeyword);

        // 키보드에서 검색버튼(리턴) 클릭시 이벤트 처리
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // For IME actions event may be null, so the null check comes before getKeyCode; any
            // key event with the ENTER key code starts a search, as does the IME search action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                onSearchStart();
                return true;
            }
            return false;
        });

        // 입력창 글씨 변경 동작 구현
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // afterTextChanged also runs on programmatic setText, so onKeywordSearch and
                // onKeywordInput rebuild the list too. The isFocusable check holds once
                // onSetSearch has called setFocusableInTouchMode(true), which also makes the view
                // focusable.
                if (editText.isFocusable()) { SetKeywordDetect(s.toString()); }
            }
        });

        // 뒤로가기 버튼 클릭
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());

        // 삭제 버튼 클릭
        findViewById(R.id.imgDelete).setOnClickListener(v -> {

            // 플로팅 버튼 감추기
            floatingListTopButton.hide();

            // 글자를 삭제
            editText.setText("");

        });

        // 필터 버튼 클릭
        findViewById(R.id.imgFilter).setOnClickListener(v -> {

            // 플로팅 버튼 감추기
            floatingListTopButton.hide();

            // 검색 필터
            SetSearchFilter();

        });

        // 플로팅 버튼 클릭
        floatingListTopButton.setOnClickListener(v -> {
            // The scroll to top and the hiding of the button run 200 ms after the click, scheduled
            // through UtThread.postDelayed.
            UtThread.postDelayed(this, () -> {

                // 목록 최 상단으로 이동
                webViewSearch.scrollTo(0, 0);

                // 최 상단 이동 버튼 감추기
                floatingListTopButton.hide();
            }, 200);
        });

        // 플로팅 버튼(다운로드) 클릭
        floatingDownloadButton.setOnClickListener(v -> {
            Log.w("로그", "floatingDownloadButton");

            // 썸네일 이미지 주소 가져오기
            DataShare.strPlayImage = "https://i.ytimg.com/vi/" +
                    DataShare.strYouTubeUrl.substring(DataShare.strYouTubeUrl.lastIndexOf("/")+1) + "/mqdefault.jpg";
            // The same thumbnail URL is stored in both image fields.
            DataShare.strYouTubeImage = DataShare.strPlayImage;
            Log.w("로그", "floatingDownloadButton(url) → " + DataShare.strYouTubeUrl);
            Log.w("로그", "floatingDownloadButton(title) : " + DataShare.strYouTubeTitle);
            Log.w("로그", "floatingDownloadButton(image)" + DataShare.strPlayImage);

            // 다운로드 스레드 시작
            DownloadFile2 file = new DownloadFile2(SearchActivity.this, SearchActivity.this);
            // DownloadFile2 is started on a new thread, so the click handler returns at once and
            // the UI thread does not wait for it.
            Thread thread = new Thread(file);
            thread.start();
        });


        // 스와이프 레이아웃/////////////////////////////////////////////
        swipe_layout.setOnRefreshListener(() -> {

            // 새로고침 완료 표시하기
            swipe_layout.setRefreshing(false);

            // 새로고침 로그찍기
            Log.i("로그", " ");
            // The refresh spinner is stopped at once, because setLoadProgress shows loading from
            // onPageStarted. A URL that already has "theme" is reloaded as it is; any other goes
            // through setYouTubeUrlReload, which appends theme, country and language.
            Log.i("로그", "=================================================");
            Log.i("로그", "새로고침 : url : " + webViewSearch.getUrl());
            Log.i("로그", "=================================================");
            Log.i("로그", " ");

            // 테마 변경시 재설정
            if (webViewSearch.getUrl().contains("theme")) {

                // 새로고침
                webViewSearch.reload();

            } else {

                // 웹뷰 새로고침 (재로딩)
                setYouTubeUrlReload(webViewSearch.getUrl());
            }
        });

        // DEX에서 키보드 마우스 예외처리
        View mouseEventDelegateView = findViewById(R.id.mouseEventDelegateView);

        // DEX 체크
        if (control.checkDeXEnabled()) {
            // In DeX mode, as reported by control.checkDeXEnabled, the delegate view is shown and
            // given the recycler and swipe layout, and dispatchGenericMotionEvent sends mouse
            // events to DexMotionEventProcessor; otherwise the view is removed from layout.
            mouseEventDelegateView.setVisibility(View.VISIBLE);
            DexMotionEventProcessor.init(mouseEventDelegateView, recyclerKeyword, swipe_layout);
        } else {
            mouseEventDelegateView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new WebView, places it in webViewContainer and wires its scroll listener,
     * JavaScript bridge, client and touch listener. onCreate calls it once, and
     * onRenderProcessGone calls it again, so each call has to install every listener on the new
     * view.
     */
    private void createAndAddNewWebViewPlayer() {
        WebView crapWebView = new WebView(SearchActivity.this);
        RelativeLayout fr = findViewById(R.id.webViewContainer);
        fr.addView(crapWebView);
        // The layout params are set after addView, because addView gives the child default params
        // and getLayoutParams is null before that.
        crapWebView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        crapWebView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;

        // 웹뷰 설정
        webViewSearch.set(crapWebView);

        // 스크롤이 최상단일 때만 새로고침 허용
        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        // Pull-to-refresh is allowed only while the page sits at scroll position 0; for any other
        // scrollY the swipe layout is disabled, so a downward drag scrolls the page instead.
        crapWebView.getViewTreeObserver().addOnScrollChangedListener(() -> {

            // 스와이프 레이아웃 설정
            if (crapWebView.getScrollY() == 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        });

        // 자바스크립트 활성화
        webViewSearch.getSettings().setJavaScriptEnabled(true);

        // 자바 호출 연결
        webViewSearch.addJavascriptInterface(new getLoadInterface(), "Android");

        // 웹뷰 감추기
        webViewSearch.setVisibility(View.INVISIBLE);

        // 웹뷰에 웹클라이언트 등록
        webViewSearch.setWebViewClient(new WebViewClient() {
            // The last URL seen by doUpdateVisitedHistory. shouldInterceptRequest reads it to skip
            // preview blocking on shorts pages; that method is called off the UI thread.
            private String lastUpdateVisitedHistoryUrl;

            // Counters that onPageStarted resets to 0. The first history update after a start
            // moves nonPageLoading to 1 and is ignored; the second reaches 2, is handled and drops
            // back to 1, so every later update is handled until the next page start.
            int nonPageLoading = 0;
            int nonPageFinished = 0;

            // 웹뷰 : 로딩중
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("로그", " ");
                Log.i("로그", "=================================================");
                Log.i("로그", "웹뷰 검색 : 시작 : " + url);
                // Both counters start again here, so the first doUpdateVisitedHistory of this load
                // is skipped.
                nonPageLoading = 0;
                nonPageFinished = 0;

                // 필터 대상 아님
                bFilter = false;

                // 웹뷰 감추기
                view.setVisibility(View.INVISIBLE);

                // 프로그레스 보이기
                setLoadProgress(true);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                lastUpdateVisitedHistoryUrl = url;

                // Worked trace: start sets 0, update one gives 1 (skipped), update two gives 2
                // (handled, reset to 1), update three gives 2 again (handled). onPageFinished also
                // sets this to 1, so the next update after a finished page is handled at once.
                nonPageLoading++;
                if (nonPageLoading == 2) {

                    // 카운드 초기화
                    nonPageLoading = 1;

                    // 로그 찍기
                    Log.i("로그", "웹뷰 검색 : 로드 : " + url);

                    // 이미 화면이 떠 있는 상태에서 백버튼 등으로 돌아오는 경우
                    if (!bGotoBack) {
                        // URLs with a #menu or #dialog fragment only set bFilter, so
                        // onPageFinished leaves the page without scripts; the other branch deals
                        // with watch and shorts pages.
                        if (url.contains("#menu") ||
                                url.contains("#dialog")) {
                            Log.i("로그", " ");
                            Log.i("로그", "=================================================");
                            Log.i("로그", "웹뷰 검색 : 로드 : 필터 대상 : " + url);
                            Log.i("로그", "=================================================");
                            Log.i("로그", " ");

                            // 필터 설정
                            bFilter = true;

                        } else {

                            // 플로팅 버튼 감추기
                            floatingListTopButton.hide();

                            // 화면 재생 화면 열기
                            if (url.contains("watch?v=")) {
                                // A watch page is not shown here. Its URL is stored, the view is
                                // hidden, bGotoBack is set before goBack so the history update
                                // from going back is ignored, and YouTubePlayerActivity is opened
                                // with the URL.
                                Log.i("로그", "웹뷰 검색 : 로드 : 재생 화면 : " + url);
                                Log.i("로그", "=================================================");

                                // 데이타 등록
                                DataShare.strYouTubeUrl = url;
                                DataShare.bRefresh = true;

                                // 웹뷰 감추기
                                webView.setVisibility(View.INVISIBLE);

                                // 뒤로가기 클릭한 것 처럼 처리
                                bGotoBack = true;

                                // 백버튼 클릭한 것 처럼 처리
                                webViewSearch.goBack();

                                // 동영상 재생
                                YouTubePlayerActivity.show(SearchActivity.this, url);

                                // The return skips the shorts check below, so a watch URL never
                                // changes the download button.
                                return;
                            }

                            // shorts
                            if (url.contains("shorts") &&
                                    !url.contains("@")) {
                                // A URL with "shorts" and no "@" asks the page to send its html to
                                // getHtml through the "Android" bridge, stores the URL for the
                                // download button, shows that button and disables pull-to-refresh;
                                // any other URL hides the button and enables refresh again.
                                Log.v("로그", "Main(doUpdateVisitedHistory) → shorts : " + url);

                                // 쇼츠 제목 설정을 위해 전체 소스 가져오기
                                webView.loadUrl("javascript:window.Android.getHtml(" + "document.getElementsByTagName('html')[0].innerHTML);");

                                // 데이터 등록
                                DataShare.strYouTubeUrl = url;

                                // 플로팅 버튼(다운로드) 보이기
                                floatingDownloadButton.setVisibility(View.VISIBLE);

                                // Pull To Refresh 비활성화
                                swipe_layout.setEnabled(false);

                            } else {

                                // 플로팅 버튼(다운로드) 감추기
                                floatingDownloadButton.setVisibility(View.GONE);

                                // Pull To Refresh 활성화
                                swipe_layout.setEnabled(true);
                            }
                        }
                    }
                }
            }

            // 웹뷰 : 로딩 끝
            @Override
            public void onPageFinished(WebView view, final String url) {
                // The same counting is used as for history updates: the second finish after a
                // start is handled. Any URL with "youtu.be" or "youtube.com" is handled on its
                // first finish, since the || makes the count irrelevant for such URLs.
                super.onPageFinished(view, url);
                nonPageFinished++;
                Log.i("로그", "웹뷰 검색 : onPageFinished : " + nonPageFinished);

                if (nonPageFinished == 2 ||
                        url.contains("youtu.be") ||
                        url.contains("youtube.com")) {

                    // 카운드 초기화
                    nonPageLoading = 1;
                    // Both counters go to 1, so the next history update and the next finish are
                    // each handled without a skipped first call.
                    nonPageFinished = 1;

                    // 로그 찍기
                    Log.i("로그", "웹뷰 검색 : 완료 : " + url);

                    // 필터는 스크립트 실행하면 안됨
                    if (bFilter) {
                        // Overlay URLs end here, before both scheduled steps, so neither the
                        // scripts nor the reveal run for them.
                        Log.i("로그", "웹뷰 검색 : 완료 : 필터 대상 : " + url);
                        return;
                    }

                    // 0.5초후 타이머 시작
                    UtThread.postDelayed(SearchActivity.this, () -> {
                        // The scripts are scheduled at 500 ms and the reveal at 800 ms, so the
                        // elements hidden by onSetScript are already gone when the view is made
                        // visible.
                        Log.i("로그", "웹뷰 검색 : 완료 : 스크립트 설정");

                        // 스크립트 설정
                        onSetScript(view);
                    }, 500);

                    // 0.8초후 타이머 시작
                    UtThread.postDelayed(SearchActivity.this, () -> {
                        // Shorts pages ("com/shorts/") keep pull-to-refresh disabled; other pages
                        // enable it and make the swipe layout visible. The view is then shown, the
                        // progress dialog closed and bGotoBack cleared, which lets history updates
                        // be handled again.
                        Log.i("로그", "웹뷰 검색 : 완료 : 레이아웃");
                        Log.i("로그", "=================================================");

                        // 현재 url 확인
                        if (url.contains("com/shorts/")) {

                            // Pull To Refresh 비활성화
                            swipe_layout.setEnabled(false);

                        } else {

                            // Pull To Refresh 활성화
                            swipe_layout.setEnabled(true);
                            // swipe_layout is made visible only here, after a non-shorts page has
                            // finished.
                            swipe_layout.setVisibility(View.VISIBLE);
                        }

                        // 웹뷰 보이기
                        view.setVisibility(View.VISIBLE);

                        // 프로그레스 감추기
                        setLoadProgress(false);

                        // 뒤로가기와 관련있는 버튼 클릭 이벤트 처리
                        bGotoBack = false;

                    }, 800);
                }
            }

            // 웹뷰 : 에러
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Codes -2 through -15 close the progress dialog; any other code, such as -1,
                // leaves it open. Nothing else happens on an error.
                switch (error.getErrorCode()) {
                    case -2:
                    case -3:
                    case -4:
                    case -5:
                    case -6:
                    case -7:
                    case -8:
                    case -9:
                    case -10:
                    case -11:
                    case -12:
                    case -13:
                    case -14:
                    case -15:
                        Log.e("로그", "error : " + error.getErrorCode() + " / " + error.getDescription());

                        // 프로그레스 제거
                        setLoadProgress(false);
                        break;
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells WebView the app has handled the loss of the render process,
                // so the app keeps running. The last loaded URL is read before the proxy is
                // cleared; the old view is freed, a new one is built and wired, and that URL is
                // loaded into it if there is one.
                PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
                Log.e("로그", " ");
                Log.e("로그", "=================================================");
                Log.e("로그", "SEARCH");
                Log.e("로그", "=================================================");
                Log.e("로그", "error : System killed the WebView rendering process to reclaim memory. Recreating...");
                Log.e("로그", "versionName : " + packageInfo.versionName);
                Log.e("로그", "packageName : " + packageInfo.packageName);
                Log.e("로그", "sharedUserId : " + packageInfo.sharedUserId);
                Log.e("로그", "getUrl : " + view.getUrl());
                Log.e("로그", "detail : " + detail.toString());
                Log.e("로그", "didCrash : " + detail.didCrash());
                Log.e("로그", "=================================================");
                Log.e("로그", " ");

                // 마지막으로 불러온 URL 기억하기
                String lastLoadedUrl = webViewSearch.lastLoadedHttpUrl();

                // 웹뷰 정리하기
                ServWebView.free(view);

                // 웹뷰 지우기
                webViewSearch.clear();

                // 웹뷰 다시 만들고 추가하기
                createAndAddNewWebViewPlayer();

                // 마지막으로 불러온 URL로 시작
                if (lastLoadedUrl != null) {
                    webViewSearch.loadUrl(lastLoadedUrl);
                }

                return true;
            }

            // 쇼츠 화면이 아니면 미리보기 영상 재생 차단 여부 확인
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (lastUpdateVisitedHistoryUrl == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                if (lastUpdateVisitedHistoryUrl.startsWith("https://m.youtube.com/shorts/")) {
                    return super.shouldInterceptRequest(view, request);
                }
                final String url = request.getUrl().toString();
                WebResourceResponse r = tryBlockPreviewVideoPlay(url);
                if (r != null) return r;
                return super.shouldInterceptRequest(view, request);
            }

            private WebResourceResponse tryBlockPreviewVideoPlay(final String url) {
                if (!url.startsWith("https://rr")) {
                    return null;
                }

                boolean allow;

                // isAtLeast(RESUMED) is false while paused or stopped, so any such request then
                // gets the empty response, whatever the setting.
                boolean isVisible = SearchActivity.this
                        .getLifecycle()
                        .getCurrentState()
                        .isAtLeast(Lifecycle.State.RESUMED);

                if (isVisible) {
                    // OFF blocks, ALWAYS_ON allows, and WIFI_ONLY allows only when the active
                    // network is Wi-Fi; any other value is logged and blocked.
                    switch (ServMutedPlaybackInFeeds.get(control)) {
                        case OFF:
                            allow = false;
                            break;
                        case WIFI_ONLY:
                            ConnectivityManager cm =
                                    (ConnectivityManager) SearchActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // getActiveNetworkInfo returns null when there is no active network,
                            // and the null check turns that into a block.
                            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                            allow = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                            break;
                        case ALWAYS_ON:
                            allow = true;
                            break;
                        default:
                            allow = false;
                            Log.e("로그", "잘못된 메인 플레이백 옵션: " + ServMutedPlaybackInFeeds.get(control));
                    }
                } else {
                    allow = false;
                }

                if (allow) {
                    return null;
                }

                // A blocked request gets a text/javascript response with no body in place of the
                // network fetch; returning null instead lets WebView fetch it.
                return new WebResourceResponse("text/javascript", "UTF-8", null);
            }
        });

        // 터치 이벤트(좌표) 처리
        webViewSearch.setOnTouchListener((v, event) -> {

            // 터치 이동
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // 웹뷰 좌표
                if (mFloatingMotionY < event.getY()) {

                    // 감추기
                    floatingListTopButton.hide();

                } else {

                    // 상대적인 위치 이동
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) floatingListTopButton.getLayoutParams();
                    // A move with a larger Y than the last one hides the top button, and any other
                    // move shows it with 50 px right and bottom margins; for example, last Y 300
                    // then 320 hides it, and 280 shows it. requestDisallowInterceptTouchEvent
                    // stops parents from taking the gesture, and returning false lets the WebView
                    // handle the touch itself.
                    params.setMargins(0, 0, 50, 50);
                    floatingListTopButton.setLayoutParams(params);

                    // 보이기
                    floatingListTopButton.show();
                }

                // Y 좌표 저장
                mFloatingMotionY = event.getY();
            }

            // 행동 갱신
            webViewSearch.requestDisallowInterceptTouchEvent(true);

            // 기존 터치 액션 버리고 아래 동작 진행
            return false;
        });
    }

    /**
     * true shows the soft keyboard for editText, and onSetSearch calls it 200 ms after
     * requestFocus; false hides the keyboard and also clears focus from the field.
     */
    public void SetKeyboardShow(boolean layout) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (layout) {
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }

    /**
     * Saving happens only when "KEYWORD_SAVE" is true (default true) and the keyword is not empty.
     * Both callers set DataShare.strSearch to the same text they pass in, and that field is what
     * gets appended, so the newest term always sits at the end of the stored list.
     */
    public void SetKeywordSave(String keyword) {

        // 공유 설정값 불러오기 : 검색 키워드 저장하기 설정
        boolean bKeywordSave = control.onGetSharedPreferencesBool("KEYWORD_SAVE", true);

        // 검색 키워드 저장에 대한 체크
        if (bKeywordSave) {
            Log.e("로그", "키워드 저장 설정 : YES : " + keyword);

            // 키워드 추가
            if (!keyword.equals("")) {

                // 배열 리스트
                ArrayList<String> listKeyword = getStringArrayPref();

                // 기존 데이타에서 같은 값이 있는지 체크
                boolean bFind = false;
                // The duplicate scan usually finds nothing, because SetKeywordReset has already
                // removed the same term, so a repeated search moves the term to the end instead of
                // leaving it in place.
                for (String key : listKeyword) {
                    if (keyword.equals(key)) {
                        bFind = true;
                        break;
                    }
                }

                // 새로운 아이템인 경우 추가
                if (!bFind) {

                    // 50개 제한에 걸리면 맨 앞에꺼 삭제
                    if (listKeyword.size() == 50) {
                        // The cap is 50: when the list already has 50 entries, the oldest at index
                        // 0 is removed before the append, so the size stays at 50.
                        listKeyword.remove(0);
                    }

                    // 리스트 추가
                    listKeyword.add(DataShare.strSearch);

                    // 배열 리스트 설정하기
                    setStringArrayPref(listKeyword);
                }
            }

        } else {
            Log.e("로그", "키워드 저장 설정 : NO : " + keyword);
        }
    }

    /**
     * Asks for confirmation in a non-cancelable custom dialog, and on yes removes the first
     * matching entry from both the stored list and the adapter. The list is written straight back
     * as JSON, so deleting the last entry stores "[]"; setStringArrayPref would leave the old
     * value in that case.
     */
    public void SetKeywordDelete(final String strKeyword) {

        // 레이아웃 설정
        @SuppressLint("InflateParams")
        View alertView = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
        Dialog mMessage = new Dialog(alertView.getContext());
        mMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMessage.setContentView(alertView);
        mMessage.setCancelable(false);
        Objects.requireNonNull(mMessage.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMessage.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 공유 설정값 불러오기 : 디스플레이 크기
        int nDisplayWidth = control.getDeviceMetrics(getBaseContext()).widthPixels;
        // The dialog width is the screen width in pixels scaled by control.onGetDisplaySize().
        nDisplayWidth *= control.onGetDisplaySize();
        mMessage.getWindow().getAttributes().width = nDisplayWidth;
        mMessage.getWindow().setGravity(Gravity.CENTER);  // 가운데 정렬
        mMessage.show();

        // 백버튼 이벤트 재설정
        mMessage.setOnKeyListener((dialog, keyCode, event) -> {
            // The dialog is non-cancelable, which turns off back-key dismissal, so this listener
            // closes it on the back key's ACTION_DOWN and consumes the event.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = alertView.findViewById(R.id.imgClose);
        TextView txtText = alertView.findViewById(R.id.txtText);
        TextView txtNo = alertView.findViewById(R.id.txtNo);
        TextView txtOk = alertView.findViewById(R.id.txtOk);
        // The message is the keyword followed by the localized delete prompt.
        txtText.setText(strKeyword + " " + getString(R.string.app_setting_etc_search_delete_title));
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // 테마 설정
        if (nTheme == 2 ||
                nTheme == 0 && bDarkMode) {
            // The same dark condition as onCreate switches the dialog background, close icon and
            // text colors.
            LinearLayout layout_all = alertView.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // 클로즈 버튼 클릭
        imgClose.setOnClickListener(v -> mMessage.dismiss());

        // 아니오(취소) 버튼 클릭
        txtNo.setOnClickListener(v -> mMessage.dismiss());

        // 예 버튼 클릭
        txtOk.setOnClickListener(v -> {
            mMessage.dismiss();

            // 기존 데이타
            ArrayList<String> listKeyword = getStringArrayPref();

            // 삭제 데이타 위치
            int nRemoveIndex = -1;
            // Only the first match is removed; since SetKeywordSave never appends a duplicate,
            // there is normally only one.
            for (int i = 0; i < listKeyword.size(); i++) {
                if (strKeyword.equals(listKeyword.get(i))) {
                    nRemoveIndex = i;
                    break;
                }
            }
            Log.w("로그", "nRemoveIndex : " + nRemoveIndex);

            // 데이타 삭제
            if (nRemoveIndex != -1) {

                // 공유 설정값 용도
                listKeyword.remove(nRemoveIndex);

                // 리스트 뷰 용도
                int nListRemoveIndex = -1;
                // The adapter is searched on its own, because its order and contents differ from
                // the stored list: history is shown reversed, and suggestions may be mixed in.
                for (int i = 0; i < adapterKeyword.getItemCount(); i++) {
                    if (adapterKeyword.getKeyword(i).equals(strKeyword)) {
                        nListRemoveIndex = i;
                        break;
                    }
                }

                // 리스트 뷰
                if (nListRemoveIndex != -1) {
                    adapterKeyword.delItem(nListRemoveIndex);
                    adapterKeyword.notifyDataSetChanged();
                }

                // 모든 아이템을 삭제한 경우
                if (adapterKeyword.getItemCount() == 0) {

                    // 검색 기록이 없습니다
                    layout_info.setVisibility(View.VISIBLE);
                    // Once the adapter is empty, the notice takes the list's place.
                    recyclerKeyword.setVisibility(View.GONE);
                }

                // 리스트 변경분 다시 설정
                control.onSetSharedPreferencesString("KEYWORD", new JSONArray(listKeyword).toString());

                // 키워드 초기화 선택 완료
                Toast.makeText(context, getString(R.string.app_setting_etc_search_delete_complete), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 키워드 초기화(같은 키워드가 있으면 삭제)
    public void SetKeywordReset(String strKeyword) {
        // 기존 데이타
        ArrayList<String> listKeyword = getStringArrayPref();

        // 삭제 데이타 위치
        int nRemoveIndex = -1;
        // Removes the term from storage and from the list without a dialog, so SetKeywordSave can
        // append it again at the end. Example: stored ["a","b","c"] and search "a" give ["b","c"],
        // then ["b","c","a"] after saving, and history then shows a, c, b.
        for (int i = 0; i < listKeyword.size(); i++) {
            if (strKeyword.equals(listKeyword.get(i))) {
                nRemoveIndex = i;
                break;
            }
        }
        // -1 means the term was not stored, and nothing is written in that case.
        Log.w("로그", "nRemoveIndex : " + nRemoveIndex);

        // 데이타 삭제
        if (nRemoveIndex != -1) {

            // 공유 설정값 용도
            listKeyword.remove(nRemoveIndex);

            // 리스트 뷰 용도
            int nListRemoveIndex = -1;
            // The visible list is updated only when the term is in the adapter too.
            for (int i = 0; i < adapterKeyword.getItemCount(); i++) {
                if (adapterKeyword.getKeyword(i).equals(strKeyword)) {
                    nListRemoveIndex = i;
                    break;
                }
            }

            // 리스트 뷰
            if (nListRemoveIndex != -1) {
                adapterKeyword.delItem(nListRemoveIndex);
                adapterKeyword.notifyDataSetChanged();
            }

            // 모든 아이템을 삭제한 경우
            if (adapterKeyword.getItemCount() == 0) {

                // 검색 기록이 없습니다
                layout_info.setVisibility(View.VISIBLE);
                // An empty adapter switches to the notice, as in SetKeywordDelete.
                recyclerKeyword.setVisibility(View.GONE);
            }

            // 리스트 변경분 다시 설정
            control.onSetSharedPreferencesString("KEYWORD", new JSONArray(listKeyword).toString());
        }
    }

    // 키워드 가져오기(시퀀셜 데이타)
    public ArrayList<String> getStringArrayPref() {
        // A missing preference gives an empty list, and so does invalid JSON, because the
        // constructor throws before the loop. optString gives "" for a null element. Each call
        // reads the preference again and returns a new list, so callers that call it inside loops
        // read it again on every pass.
        String strArrayPref = control.onGetSharedPreferencesString("KEYWORD", null);
        ArrayList<String> listUrls = new ArrayList<>();

        // 데이타 불러오기
        if (strArrayPref != null) {
            try {
                JSONArray a = new JSONArray(strArrayPref);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.optString(i);
                    listUrls.add(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listUrls;
    }

    // 키워드 설정하기(시퀀셜 데이타)
    private void setStringArrayPref(ArrayList<String> values) {
        // Each value is put into the array in order. An empty list is never written, so the
        // earlier stored value stays; the only caller has just appended an entry, so it always
        // passes at least one.
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        if (!values.isEmpty()) {
            control.onSetSharedPreferencesString("KEYWORD", a.toString());
        }
    }

    // 검색 동작
    public void onSetSearch(String strSearch) {

        // 인터넷 통신 가능 유무 체크
        if (control.onNetworkConnectCheck()) {

            // 커서 설정
            editText.setFocusableInTouchMode(true);
            // Making the field focusable in touch mode also enables the TextWatcher's isFocusable
            // check. The keyword "0", which onCreate also uses for a missing extra, shows history;
            // any other keyword is searched at once. When there is no network, only the offline
            // toast is shown.
            editText.requestFocus();

            // (0.2초 후 실행) 키보드 올리기
            UtThread.postDelayed(this, () -> SetKeyboardShow(true), 200);

            // Pull To Refresh 감추기
            swipe_layout.setVisibility(View.GONE);

            // 웹뷰 일시적으로 감추기
            webViewSearch.setVisibility(View.GONE);

            // 검색어가 "0" 인경우 → 등록된 검색어 불러오기
            // 검색어가 지정된 경우 → 등록된 검색 결과 불러오기
            if (strSearch.equals("0")) {

                // 키워드 히스토리 불러오기
                onGetKeywordHistoryLoad();

            } else {

                // 등록된 검색 결과 불러오기
                onKeywordSearch(strSearch);
            }

        } else {

            // 인터넷 통신 가능 유무 : 오프라인 메시지 추가
            Toast.makeText(getApplicationContext(), getString(R.string.app_offline), Toast.LENGTH_LONG).show();
        }
    }

    // 키워드 히스토리 불러오기
    private void onGetKeywordHistoryLoad() {
        // 기록 없음
        if (getStringArrayPref().size() == 0) {

            // 검색 기록이 없습니다
            layout_info.setVisibility(View.VISIBLE);
            // With no stored keywords the list is hidden and the notice shown, so nothing is added
            // to the adapter.
            recyclerKeyword.setVisibility(View.GONE);

        } else {

            // 검색 기록이 있습니다
            layout_info.setVisibility(View.GONE);
            // The adapter is cleared first, so history shown several times, for example after
            // onBackPressed, is not added twice.
            recyclerKeyword.setVisibility(View.VISIBLE);

            // 모든 아이템 삭제
            adapterKeyword.delAllItem();

            // 객체에 세팅하기
            adapterKeyword.notifyDataSetChanged();

            // The loop runs from the end of the stored list, so the newest term shows first;
            // stored ["x","y","z"] appear as z, y, x. Each pass reads the preference again.
            for (int i = getStringArrayPref().size()-1; i >= 0; i--) {
                DataAdapterKeyword item = new DataAdapterKeyword(getStringArrayPref().get(i), "HISTORY");
                adapterKeyword.addItem(item);
                adapterKeyword.notifyDataSetChanged();
            }
        }
    }

    // 키워드 찾은 후 검색하기
    public void onSearchStart() {

        // 검색 키워드 저장 시작
        if (!editText.getText().toString().equals("")) {

            // 인터넷 통신 가능 유무 체크
            if (control.onNetworkConnectCheck()) {
                // Empty text does nothing. Otherwise the order is: store the text, hide the
                // keyboard, remove the old copy, save it at the end, then search.
                DataShare.strSearch = editText.getText().toString();

                // 키보드 감추기
                SetKeyboardShow(false);

                // 키워드 초기화(조건 만족시 삭제)
                SetKeywordReset(DataShare.strSearch);

                // 키워드 저장(정렬 : +)
                SetKeywordSave(DataShare.strSearch);

                // 검색 동작
                SetSearch();
            } else {
                // Without a network only the toast is shown, and the text stays in the field.
                Toast.makeText(getApplicationContext(), getString(R.string.app_offline), Toast.LENGTH_LONG).show();
            }
        }
    }

    // 키워드 히스토리 또는 예측 키워드 클릭한 경우
    @SuppressLint("SetTextI18n")
    public void onKeywordSearch(String strKeyword) {

        // 검색 키워드 저장 시작
        this.editText.setText(strKeyword);

        // 커서 이동
        editText.setSelection(editText.length());
        // setText above triggers the TextWatcher, which shows the list and starts a suggestion
        // request; SetSearch then hides the list again and loads the results.
        DataShare.strSearch = editText.getText().toString();

        // 키보드 감추기
        SetKeyboardShow(false);

        // 키워드 초기화(조건 만족시 삭제)
        SetKeywordReset(strKeyword);

        // 키워드 저장(정렬 : +)
        SetKeywordSave(DataShare.strSearch);

        // 검색 동작
        SetSearch();
    }

    /**
     * Builds the result URL from DataShare.strSearch and the stored "SEARCH_SORT" value, and hands
     * it to setYouTubeUrlReload. History and the list are hidden; the WebView becomes visible only
     * when onPageFinished reveals it.
     */
    public void SetSearch() {

        // 검색 기록 감추기
        layout_info.setVisibility(View.GONE);
        recyclerKeyword.setVisibility(View.GONE);

        // 검색 동작
        String strSortValue;

        // Search Sort
        int nSearchSort = control.onGetSharedPreferencesInt("SEARCH_SORT", 0);

        // 검색 필터 설정시 정렬값 변경
        switch (nSearchSort) {
            // SEARCH_SORT values 1 to 5 each select a fixed "sp" parameter; 0 and any other value
            // fall to the default branch.
            case 1:
                strSortValue = "&sp=EgQIARAB";
                break;
            case 2:
                strSortValue = "&sp=EgQIAhAB";
                break;
            case 3:
                strSortValue = "&sp=EgQIAxAB";
                break;
            case 4:
                strSortValue = "&sp=EgQIBBAB";
                break;
            case 5:
                strSortValue = "&sp=EgQIBRAB";
                break;
            default:
                strSortValue = "&sp=EgIQAQ";
                break;
        }

        // 비디오 링크를 붙여넣은 경우 예외처리
        String strSearchQuery;
        if (DataShare.strSearch.contains("youtube.com") ||
                DataShare.strSearch.contains("youtu.be")) {
            if (DataShare.strSearch.contains("watch?v=")) {
                strSearchQuery = DataShare.strSearch.substring(DataShare.strSearch.indexOf("=")+1);
            } else {
                strSearchQuery = DataShare.strSearch.substring(DataShare.strSearch.lastIndexOf("/")+1);
            }
        } else {
            strSearchQuery = DataShare.strSearch;
        }
        // The query is escaped with Uri.encode before it is placed in search_query.
        Log.i("로그", "strSearchQuery : " + strSearchQuery);

        // 검색 동작
        String strYouTubeUrl =
                "https://m.youtube.com/results?search_query=" +
                        Uri.encode(strSearchQuery) + strSortValue;

        // 웹뷰 재설정하기
        setYouTubeUrlReload(strYouTubeUrl);
    }

    /**
     * Adds theme, country and language parameters to a URL and loads it in the WebView. It is
     * called by SetSearch and by pull-to-refresh for URLs without "theme".
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setYouTubeUrlReload(String url) {

        // 시작 로그 찍기
        Log.d("로그", " ");
        Log.d("로그", "=================================================");
        // Literal spaces become "+" before any parameter is added.
        Log.d("로그", "setYouTubeUrlReload : 시작 : " + url);

        // 공백 치환
        url = url.replace(" ", "+");

        // Xml 로컬 값 불러오기 : 국가, 언어
        String strXmlCountry = control.onGetSharedPreferencesString("COUNTRY", control.onGetLocale());
        // Country falls back to control.onGetLocale(), and language to the default locale string.
        String strXmlLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

        // 언어는 _ 검색해서 떼어내야 함
        if (strXmlLanguage.contains("_")) {
            // Only the part before "_" is kept, so "ko_KR" becomes "ko".
            strXmlLanguage = strXmlLanguage.substring(0, strXmlLanguage.indexOf("_"));
        }

        // 테마 설정
        if (!url.contains("theme") &&
                !url.contains("persist_gl") &&
                !url.contains("persist_hl")) {

            // Parameters are added only when the URL has none of "theme", "persist_gl" or
            // "persist_hl", so a URL that already has them is not extended twice. The theme value
            // follows the same dark condition as onCreate.
            if (nTheme == 2 ||
                    nTheme == 0 && bDarkMode) {

                // "?" picks the separator. A results URL already has a query, so with dark mode,
                // country KR and language ko it gains
                // "&theme=dark&persist_gl=1&gl=KR&persist_hl=1&hl=ko"; a URL without "?" starts
                // the same string with "?".
                if (url.contains("?")) {

                    // country code
                    url = url + "&theme=dark&persist_gl=1&gl=" + strXmlCountry;

                    // language code
                    url = url + "&persist_hl=1&hl=" + strXmlLanguage;

                } else {

                    // country code
                    url = url + "?theme=dark&persist_gl=1&gl=" + strXmlCountry;

                    // language code
                    url = url + "&persist_hl=1&hl=" + strXmlLanguage;
                }

            } else {

                // The light branch builds the same parameters with "theme=light".
                if (url.contains("?")) {

                    // country code
                    url = url + "&theme=light&persist_gl=1&gl=" + strXmlCountry;

                    // language code
                    url = url + "&persist_hl=1&hl=" + strXmlLanguage;

                } else {

                    // country code
                    url = url + "?theme=light&persist_gl=1&gl=" + strXmlCountry;

                    // language code
                    url = url + "&persist_hl=1&hl=" + strXmlLanguage;
                }
            }
        }

        // 주소 로그 찍기
        Log.d("로그", "setYouTubeUrlReload : 최종 : " + url);
        // The final URL, with any parameters added, is what gets loaded.
        Log.d("로그", "=================================================");
        Log.d("로그", " ");

        // 웹 페이지 로딩하기
        webViewSearch.loadUrl(url);
    }

    // 키워드 리스트 클릭한 경우
    @SuppressLint("SetTextI18n")
    public void onKeywordInput(String strKeyword) {
        // Puts a keyword into the field without searching; the TextWatcher then rebuilds the list
        // for the new text, and the cursor is moved to the end.
        this.editText.setText(strKeyword);

        // 커서 이동
        editText.setSelection(editText.length());
    }

    // 키워드 예측하기(Keywork Detect)
    public void SetKeywordDetect(String str) {

        // 레이아웃 설정
        layout_info.setVisibility(View.GONE);
        // Any text change goes back to list mode, hiding the results and the WebView, and clears
        // the adapter. Empty text sets bEmpty and shows history; other text clears bEmpty, adds
        // matching saved keywords at once and requests suggestions, which are added later.
        recyclerKeyword.setVisibility(View.VISIBLE);
        swipe_layout.setVisibility(View.GONE);
        webViewSearch.setVisibility(View.GONE);

        // 모든 아이템 삭제
        adapterKeyword.delAllItem();

        // (입력하지 않은 경우) 히스토리 데이타
        if (str.equals("")) {

            // 빈값 설정
            bEmpty = true;

            // 히스토리 세팅
            onGetKeywordHistoryLoad();

        } else {

            // 빈값 해제
            bEmpty = false;

            // 저장된 키워드에서 찾은 데이타
            SetKeywordFind(str);

            // 실시간 키워드 업데이트
            onGetKeywordNewLoad(str);
        }
    }

    // 저장된 키워드에서 입력값을 포함하는 키워드 찾기(Keywork Find)
    private void SetKeywordFind(String str) {
        // 새로운 키워드 찾기
        for (int i = 0; i < getStringArrayPref().size(); i++) {

            // 리스트에 포함된 경우
            if (getStringArrayPref().get(i).contains(str)) {

                // 리스트 설정
                boolean bFind = false;
                // Each stored keyword that contains the typed text, with a case-sensitive
                // substring test, is added as "HISTORY" unless the adapter already holds it. These
                // are added in stored order, oldest first, unlike the reversed order of
                // onGetKeywordHistoryLoad; typing "ca" with stored ["cat","dog","cab"] adds cat,
                // cab.
                for (int j = 0; j < adapterKeyword.getItemCount(); j++) {

                    // 검색 키워드
                    if (adapterKeyword.getKeyword(j).equals(getStringArrayPref().get(i))) {
                        bFind = true;
                        break;
                    }
                }

                // 새로운 아이템인 경우 추가
                if (!bFind) {
                    Log.w("로그", " ");
                    Log.d("로그", "=================================================");
                    Log.d("로그", "검색 키워드 추가 : " + str);
                    Log.d("로그", "=================================================");
                    Log.w("로그", " ");

                    // 히스토리 아이템 추가
                    DataAdapterKeyword item = new DataAdapterKeyword(getStringArrayPref().get(i), "HISTORY");
                    // Each match is added right away and the adapter is notified after each one.
                    adapterKeyword.addItem(item);

                    // 적용
                    adapterKeyword.notifyDataSetChanged();
                }
            }
        }
    }

    // 실시간 키워드 업데이트(Current Keyword)
    private void onGetKeywordNewLoad(String strKeyword) {

        // 네트워크 작업은 스레드에서 처리
        try {

            // Xml 로컬 값 불러오기 : 국가, 언어
            String strXmlCountry = control.onGetSharedPreferencesString("COUNTRY", control.onGetLocale());
            // Country and language are worked out as in setYouTubeUrlReload, so suggestions use
            // the same settings as the results page.
            String strXmlLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

            // 언어는 _ 검색해서 떼어내야 함
            if (strXmlLanguage.contains("_")) {
                // As above, "ko_KR" becomes "ko".
                strXmlLanguage = strXmlLanguage.substring(0, strXmlLanguage.indexOf("_"));
            }

            // 변수에 옮겨담기
            String finalStrXmlLanguage = strXmlLanguage;
            // The values are copied into local variables that never change, so the lambda can
            // capture them.
            String finalStrXmlCountry = strXmlCountry;
            // The request runs on its own thread, because execute() blocks and Android does not
            // allow network calls on the main thread. Each call starts a new thread.
            Thread thread = new Thread(() -> {

                // 유튜브 예측 키워드(자동완성)
                try {

                    // 키워드 URL
                    OkHttpClient client = new OkHttpClient();
                    // The base URL comes from the "SUGGEST_URL" preference or, when that is unset,
                    // the string resource, followed by fixed parameters and the keyword encoded
                    // with URLEncoder in UTF-8, so "new york" is sent as "new+york".
                    String strKeywordGoole = control.onGetSharedPreferencesString("SUGGEST_URL", getString(R.string.app_suggest_url)) + "?client=youtube&" +
                            "persist_hl=1&hl=" + finalStrXmlLanguage + "&" +
                            "persist_gl=1&gl=" + finalStrXmlCountry + "&" +
                            "gs_rn=64&gs_ri=youtube&tok=&ds=yt&cp=1&gs_id=yu&q=" + URLEncoder.encode(strKeyword, "UTF-8");
                    Log.d("로그", "검색 키워드 : " + strKeywordGoole);
                    Request requestGoogle = new Request.Builder().url(strKeywordGoole).build();
                    Response responseGoogle = client.newCall(requestGoogle).execute();
                    ResponseBody bodyGoogle = responseGoogle.body();
                    // A null body throws from requireNonNull, and the catch below logs it, as it
                    // does for network and parse failures, so no suggestions are added.
                    String strHtml = Objects.requireNonNull(bodyGoogle).string();
                    onKeywordParsing(strHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("로그", "onGetKeywordNewLoad(catch) : " + e.getMessage());
                }
            });
            // The outer try covers only the setup before the thread starts; failures inside the
            // thread are caught and logged there.
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("로그", "GetKeywordLoad(catch) : " + e.getMessage());
        }
    }

    // Google : 새로운 리스트 뽑아내기
    private void onKeywordParsing(String strHtml) {

        // 최종 텍스트를 담아 줄 리스트
        ArrayList<String> listText = new ArrayList<>();

        // 첫 번째 (,) 컴마 뒤부터 자르기
        String htmlSub = strHtml.substring(strHtml.indexOf(",") + 2);
        // The reply is cut twice: the text before the first comma and the two characters from it
        // are dropped, then everything from the first "{" on. For an input like
        // x("q",[["cat",0],["cats",0]],{...}) what is left is ["cat",0],["cats",0]], and splitting
        // on "]," gives ["cat",0 and ["cats",0.
        int nCommaIndex = htmlSub.indexOf("{");

        // "{" 앞까지만 사용
        htmlSub = htmlSub.substring(0, nCommaIndex);
        String[] text_arr = htmlSub.split("],");
        for (String s : text_arr) {
            // Brackets and quotes are removed and the text before the first comma is kept, so
            // ["cat",0 becomes "cat". A part with no comma makes substring throw, and the thread's
            // catch then drops the whole reply. The single replace turns one specific escape into
            // its character before the general decoder runs.
            String strSub = s.replace("[", "").replace("\"", "").replace("\\uB81C", "\ub81c");
            int indexSub = strSub.indexOf(",");
            strSub = strSub.substring(0, indexSub);
            strSub = onSetUnicodeDecode(strSub);
            listText.add(strSub);
        }

        // UI 설정을 위해 메인 스래드에서 작업 처리
        runOnUiThread(() -> {
            // 빈값이 아닌 경우
            if (!bEmpty) {
                // The adapter is changed on the UI thread. bEmpty is read there, at the moment of
                // adding, so a reply that arrives after the field was cleared adds nothing.
                for (int i = 0; i < listText.size(); i++) {
                    DataAdapterKeyword item = new DataAdapterKeyword(listText.get(i), "SEARCH");
                    adapterKeyword.addItem(item);
                    adapterKeyword.notifyDataSetChanged();
                }
            }
        });
    }

    // 예측 자동완성 파싱
    private String onSetUnicodeDecode(String str) {

        // "\\u" 이후 4자를 16진수 코드로 변환
        int index = str.indexOf("\\u");

        // "\\u" 부터 6자가 남아 있는 경우만 변환
        while (index > -1 && index <= str.length() - 6) {
            int code = Integer.parseInt(str.substring(index + 2, index + 6), 16);
            str = str.substring(0, index) + (char) code + str.substring(index + 6);
            index = str.indexOf("\\u");
        }
        return str;
    }

    // 검색 필터
    public void SetSearchFilter() {

        // 항목을 선택했는지 체크
        boolean[] bAdd = {false};

        // 리스트 설정
        List<String> listItem = new ArrayList<>();
        // The six labels are in the same order as the SEARCH_SORT values 0 to 5, so the index of
        // the chosen item is the stored value.
        listItem.add(getString(R.string.app_search_sort1));
        listItem.add(getString(R.string.app_search_sort2));
        listItem.add(getString(R.string.app_search_sort3));
        listItem.add(getString(R.string.app_search_sort4));
        listItem.add(getString(R.string.app_search_sort5));
        listItem.add(getString(R.string.app_search_sort6));

        // 알리트창 항목
        final String[] items = listItem.toArray(new String[0]);

        // 알리트창 관련설정
        AlertDialog.Builder builder;

        // 공유 설정값 불러오기 : 테마
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // 테마 설정
        if (nTheme == 2 ||
                nTheme == 0 && bDarkMode) {
            // The dialog style follows the same dark condition, using the theme value just read
            // again.
            builder = new AlertDialog.Builder(SearchActivity.this, R.style.ALERT_DARK);
        } else {
            builder = new AlertDialog.Builder(SearchActivity.this, R.style.ALERT_LIGHT);
        }

        // Search Sort
        int checkedItem = control.onGetSharedPreferencesInt("SEARCH_SORT", 0);
        // One-element arrays let the click lambdas change values that the later positive-button
        // lambda reads.
        final int[] select = new int[1];
        select[0] = checkedItem;

        // 알리트창 설정
        builder.setTitle(getString(R.string.app_search_filter));
        // A tap on an item records its index and sets bAdd.
        builder.setSingleChoiceItems(items, select[0], (dialog, which) -> {

            // 선택 항목 저장
            select[0] = which;

            // 선택 확인
            bAdd[0] = true;
        });

        // 알리트창 확인 버튼 설정
        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {

            // 선택하지 않은 경우
            if (!bAdd[0]) {
                // Pressing OK without tapping an item sets select to -1, which matches no case
                // below, so the stored sort stays as it was; onSearchStart runs either way and
                // does nothing if the field is empty.
                select[0] = -1;
            }

            // 선택한 정렬값 저장
            switch (select[0]) {
                // Cases 0 to 5 store their own index as SEARCH_SORT, which SetSearch reads for the
                // next URL.
                case 0:
                    control.onSetSharedPreferencesInt("SEARCH_SORT", 0);
                    break;
                case 1:
                    control.onSetSharedPreferencesInt("SEARCH_SORT", 1);
                    break;
                case 2:
                    control.onSetSharedPreferencesInt("SEARCH_SORT", 2);
                    break;
                case 3:
                    control.onSetSharedPreferencesInt("SEARCH_SORT", 3);
                    break;
                case 4:
                    control.onSetSharedPreferencesInt("SEARCH_SORT", 4);
                    break;
                case 5:
                    control.onSetSharedPreferencesInt("SEARCH_SORT", 5);
                    break;
            }

            // 검색 동작
            onSearchStart();
        });

        // 알리트창 취소 버튼 설정
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        // 알리트창 보이기
        builder.show();
    }

    // 프로그레스창 생성 및 제거
    public void setLoadProgress(boolean visible) {

        // true creates and shows the dialog only when mProgress is null, so repeated calls while
        // loading do not stack dialogs; a view is inflated on every call, but only the first is
        // used. false dismisses it and sets mProgress to null, so the next true builds a new one.
        if (visible) {

            // 커스텀 프로그래스창
            @SuppressLint("InflateParams")
            View alertView = getLayoutInflater().inflate(R.layout.custom_progress, new LinearLayout(context), false);

            // 프로그래스 중복 호출을 막는다
            if (mProgress == null) {

                // 프로그래스바 설정
                mProgress = new Dialog(alertView.getContext(), R.style.progress);
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.setContentView(alertView);
                mProgress.setCancelable(false);
                Objects.requireNonNull(mProgress.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mProgress.getWindow().setGravity(Gravity.CENTER);  // 가운데 정렬
                mProgress.show();

                // 프로그레스 칼라 설정
                ProgressBar progress = alertView.findViewById(R.id.progress);
                // The spinner's indeterminate drawable is tinted with a fixed color using
                // MULTIPLY.
                progress.getIndeterminateDrawable().setColorFilter(Color.rgb(0xF4, 0x43, 0x36), PorterDuff.Mode.MULTIPLY);
            }

        } else if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    // 자바 호출 인터페이스
    public class getLoadInterface {

        // 자바 스크립트 연동 메소드
        @JavascriptInterface
        public void getHtml(String html) {
            // The page calls this through the "Android" bridge; methods marked
            // @JavascriptInterface run on a WebView background thread, not the UI thread.
            // bAdvertListItem is set when any of the listed markers is in the html and cleared
            // otherwise.
            Log.w("로그", "getHtml");

            // 광고 코드 포함 여부 확인
            // 유튜브 구코드는 promoted-video-badge
            // 유튜브 신코드는 companion-ad-container
            // 유튜브 신코드2는 GoogleActiveViewElement 및 item GoogleActiveViewElement
            // 유튜브 광고코드4 googleads.g.doubleclick.net
            if (html.contains("promoted-video-badge") ||
                    html.contains("companion-ad-container") ||
                    html.contains("GoogleActiveViewElement") ||
                    html.contains("item GoogleActiveViewElement") ||
                    html.contains("googleads.g.doubleclick.net")) {
                // Any single marker is enough to set the flag.
                Log.e("로그", "웹뷰 검색 : 확인 : 광고 존재");
                bAdvertListItem = true;
            } else {
                Log.w("로그", "웹뷰 검색 : 확인 : 광고 없음");
                bAdvertListItem = false;
            }

            // Shorts 제목 설정
            if (html.contains("accessibilityText")) {

                // When the html contains "accessibilityText", the title becomes "shorts_" plus the
                // last path segment of the stored URL, so ".../shorts/abc123" gives
                // "shorts_abc123", written to both title fields.
                String strShortsId = DataShare.strYouTubeUrl.substring(DataShare.strYouTubeUrl.lastIndexOf("/")+1);
                Log.i("로그", "strShortsId → " + strShortsId);

                // 데이터초기화 : 쇼츠 Title
                DataShare.strShortsTitle = "shorts_" + strShortsId;

                // 제목을 쇼츠 Title 로 대체
                DataShare.strYouTubeTitle = DataShare.strShortsTitle;
                // strYouTubeTitle is replaced by the same value, so a download started next uses
                // the shorts title.
                Log.i("로그", "strShortsTitle → " + DataShare.strShortsTitle);
            }
        }
    }

    // 스크립트 설정
    @SuppressLint("SetJavaScriptEnabled")
    private void onSetScript(WebView view) {

        // 유튜브 상단바 감추기 : 헤더 : m.youtube.com
        // mobile-topbar-header-endpoint
        String strHideClass = "mobile-topbar-header-endpoint";
        // Each step is a separate javascript: load that hides one element found by class name and
        // index. If that element is missing, only that function fails in the page, and the later
        // loads still run.
        String js = "javascript:(function(){document.getElementsByClassName('" + strHideClass + "')[0].style.display='none';})()";
        view.loadUrl(js);

        // mobile-topbar-header-content non-search-mode cbox
        strHideClass = "mobile-topbar-header-content non-search-mode cbox";
        js = "javascript:(function(){document.getElementsByClassName('" + strHideClass + "')[0].style.display='none';})()";
        // The class string holds several space-separated names, and getElementsByClassName matches
        // only elements carrying all of them.
        view.loadUrl(js);

        // mobile-topbar-header cbox
        strHideClass = "mobile-topbar-header cbox";
        js = "javascript:(function(){document.getElementsByClassName('" + strHideClass + "')[0].style.display='none';})()";
        // A third header variant is hidden the same way.
        view.loadUrl(js);

        // 재생창 상단 여백 제거
        js = "javascript:(function(){document.getElementsByClassName('sticky-player')[1].style.paddingTop='0';})()";
        // This one changes the second sticky-player element (index 1), setting its top padding to
        // 0 instead of hiding it.
        view.loadUrl(js);

        // 유튜브 상단 메뉴 감추기 : pivot-w2w
        strHideClass = "pivot-bar-item-tab pivot-w2w";
        js = "javascript:(function(){document.getElementsByClassName('" + strHideClass + "')[0].style.display='none';})()";
        // The pivot tabs are hidden one class at a time, each only at index 0.
        view.loadUrl(js);

        // 유튜브 상단 메뉴 감추기 : pivot-trending
        strHideClass = "pivot-bar-item-tab pivot-trending";
        js = "javascript:(function(){document.getElementsByClassName('" + strHideClass + "')[0].style.display='none';})()";
        // Same pattern for the trending tab.
        view.loadUrl(js);

        // 유튜브 상단 메뉴 감추기 : pivot-subs
        strHideClass = "pivot-bar-item-tab pivot-subs";
        js = "javascript:(function(){document.getElementsByClassName('" + strHideClass + "')[0].style.display='none';})()";
        // Same pattern for the subscriptions tab.
        view.loadUrl(js);

        // 유튜브 상단 메뉴 감추기 : pivot-library
        strHideClass = "pivot-bar-item-tab pivot-library";
        js = "javascript:(function(){document.getElementsByClassName('" + strHideClass + "')[0].style.display='none';})()";
        // Same pattern for the library tab.
        view.loadUrl(js);

        // role="tablist"
        js = "javascript:(function(){document.querySelectorAll('[role=\"tablist\"]')[0].style.display='none';})()";
        // The first element whose role attribute is "tablist" is found with querySelectorAll.
        view.loadUrl(js);

        // promoted-sparkles-text-search-root-container(피드박스 광고 코드 1)
        js = "javascript:(function(){document.getElementsByClassName('promoted-sparkles-text-search-root-container')[0].style.display='none';})()";
        // Only the first three matches (indices 0, 1, 2) are hidden; a fourth one stays visible.
        view.loadUrl(js);
        js = "javascript:(function(){document.getElementsByClassName('promoted-sparkles-text-search-root-container')[1].style.display='none';})()";
        view.loadUrl(js);
        js = "javascript:(function(){document.getElementsByClassName('promoted-sparkles-text-search-root-container')[2].style.display='none';})()";
        view.loadUrl(js);

        // clarification-container breakout-item-content clarification-render-background-info(피드박스 광고코드 2)
        js = "javascript:(function(){document.getElementsByClassName('clarification-container breakout-item-content clarification-render-background-info')[0].style.display='none';})()";
        // Only the first element with this class combination is hidden.
        view.loadUrl(js);

        // 모든 텍스트 강제 드레그 방지
        js = "javascript:(function() {\n" + "var parent = document.getElementsByTagName('head').item(0);\n" + "var style = document.createElement('style');\n" + "style.type = 'text/css';\n" + "style.innerHTML = 'body { -webkit-tap-highlight-color: rgba(0,0,0,0); -webkit-touch-callout: none; -webkit-user-select: none; };';\n" + "parent.appendChild(style)\n" + "})()";
        // A style element added to head turns off tap highlight, the long-press callout and text
        // selection for the body.
        view.loadUrl(js);
    }

    /**
     * While the WebView is VISIBLE, back hides it and the swipe layout and shows history again
     * instead of leaving. During loading the view is INVISIBLE, not VISIBLE, so back then closes
     * the activity without the exit animation.
     */
    @Override
    public void onBackPressed() {

        // 디버거 로그 찍기
        Log.v("로그", "onBackPressed : " + DataShare.strYouTubeUrl);

        // 웹페이지가 열려 있는 경우 닫고 그렇지 않은 경우 종료한다
        if (webViewSearch.getVisibility() == View.VISIBLE) {

            // 웹뷰 닫기
            webViewSearch.setVisibility(View.GONE);

            // Pull To Refresh 감추기
            swipe_layout.setVisibility(View.GONE);

            // 검색화면으로 돌아간다
            onGetKeywordHistoryLoad();

        } else {

            // 검색창 종료
            super.onBackPressed();

            // 액티비티 종료
            finish();

            // 화면 전환 애니메이션 제거
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The static flag set in onCreate is cleared, and the WebView is released through
     * ServWebView.free before the proxy drops its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 액티비티 종료
        DataShare.bSearchActivity = false;

        // 웹뷰 정리하기
        ServWebView.free(webViewSearch);

        // 웹뷰 지우기
        webViewSearch.clear();
    }

    // DEX 사용 시 마우스 이벤트를 DexMotionEventProcessor 로 전달
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {

        // 삼성 DEX 사용 여부
        boolean bCheckDexEnabled = control.checkDeXEnabled();
        // Outside DeX mode every generic motion event takes the normal path.
        if (!bCheckDexEnabled) {
            return super.dispatchGenericMotionEvent(ev);
        }

        // 이벤트 처리
        boolean processed = DexMotionEventProcessor.dispatchGenericMotionEvent(ev);
        // Events DexMotionEventProcessor does not handle fall back to the default dispatch;
        // handled ones return true.
        if (!processed) {
            return super.dispatchGenericMotionEvent(ev);
        }
        // true reports the event as consumed, so it is not dispatched any further.
        return true;
    }
}

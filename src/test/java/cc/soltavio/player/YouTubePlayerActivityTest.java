package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import cc.soltavio.player.activity.youtubeplayer.ServPip;
import cc.soltavio.player.util.Js;

@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerActivityTest {

    static final String WATCH = "https://m.youtube.com/watch?v=abc123";

    private MainActivity main;

    @Before
    public void setUp() {
        CookieManager.getInstance().removeAllCookies(null);
        // 앞선 테스트의 화면 상태 (정적 값) 초기화
        DataShare.bSearchActivity = false;
        DataShare.bFullScreen = false;
        DataShare.bPIPMode = false;
        DataShare.nOrientation = 0;
    }

    static SharedPreferences cfg() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    // MainActivity 목록에서 영상을 누르면 여는 플레이어
    private ActivityController<YouTubePlayerActivity> openFromMain() {
        AppStart.providers();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.webViewList).getWebViewClient().doUpdateVisitedHistory(main.webViewList, WATCH, false);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<YouTubePlayerActivity> controller = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView web() {
        return YouTubePlayerActivity.webViewPlayer.impl();
    }

    static WebViewClient client() {
        return shadowOf(web()).getWebViewClient();
    }

    // 페이지 로드 : 시작, 끝, 방문 기록 (모바일 유튜브가 알리는 순서)
    static void load(String url) {
        client().onPageStarted(web(), url, null);
        client().onPageFinished(web(), url);
        visit(url);
    }

    // 페이지 안 이동. Robolectric 의 WebView 는 javascript: 주소도 현재 주소로 남기므로 페이지 주소를 다시 기록
    static void visit(String url) {
        shadowOf(web()).pushEntryToHistory(url);
        client().doUpdateVisitedHistory(web(), url, false);
        shadowOf(web()).pushEntryToHistory(url);
    }

    // Js.run 이 페이지에 넣는 스크립트
    static String script(String name) {
        String asset = Js.jsAsset(RuntimeEnvironment.getApplication(), name);
        assertNotNull(name, asset);
        return "javascript:(function() { \r\n" + asset + "\n})()";
    }

    static Object jsInterface(String name, String method, Object arg) throws Exception {
        Object o = shadowOf(web()).getJavascriptInterface(name);
        return arg == null ? o.getClass().getMethod(method).invoke(o) : o.getClass().getMethod(method, arg.getClass()).invoke(o, arg);
    }

    // 설정 : 국가/언어/테마가 붙은 주소를 열고, 화질·배속·반복·테마 쿠키를 페이지에 적용
    @Test
    public void playerLoadsTheVideoWithTheSettingsApplied() throws Exception {
        cfg().edit().putInt("THEME", 2).putString("COUNTRY", "kr").putString("LANGUAGE", "ko_KR")
                .putString("video_quality_value", "hd720").putString("video_speed_value", "1.5")
                .putBoolean("REPEAT_PLAY", true).commit();
        openFromMain();
        assertEquals(WATCH + "&theme=dark&persist_gl=1&gl=kr&persist_hl=1&hl=ko", shadowOf(web()).getLastLoadedUrl());

        client().onPageStarted(web(), WATCH, null);
        String quality = shadowOf(web()).getLastEvaluatedJavascript();
        assertTrue(quality, quality.startsWith("javascript:(function() { \r\nconst strQuality=\"hd720\";"));

        client().onPageFinished(web(), WATCH);
        assertEquals("javascript:localStorage.setItem('ytaq_speed', '1.5')", shadowOf(web()).getLastLoadedUrl());
        assertEquals(true, jsInterface("Android", "isRepeatPlayEnabled", null));

        visit(WATCH);
        String cookie = CookieManager.getInstance().getCookie("https://m.youtube.com");
        assertTrue(cookie, cookie.contains("PREF=f6=400"));
    }

    // 광고 요청은 빈 JSON 으로 막고, 영상과 페이지 요청은 통과
    @Test
    public void adRequestsAreAnsweredEmptyAndVideoRequestsPass() throws Exception {
        openFromMain();
        for (String ad : new String[]{"https://www.youtube.com/pagead/adview?ai=1", "https://googleads.g.doubleclick.net/x",
                "https://m.youtube.com/youtubei/v1/log_event?alt=json", "https://rr2---sn.googlevideo.com/videoplayback?id=1&oad=1"}) {
            WebResourceResponse r = client().shouldInterceptRequest(web(), SearchActivityTest.request(ad));
            assertNotNull(ad, r);
            assertEquals(200, r.getStatusCode());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            r.getData().transferTo(body);
            assertEquals("{}", body.toString());
        }
        assertNull(client().shouldInterceptRequest(web(), SearchActivityTest.request("https://rr2---sn.googlevideo.com/videoplayback?id=1&itag=22")));
        assertNull(client().shouldInterceptRequest(web(), SearchActivityTest.request("https://m.youtube.com/youtubei/v1/player")));
    }

    // 영상 오른쪽을 위로 끌면 음량이 오르고 음량 표시가 보였다가 손을 떼면 사라진다
    @Test
    public void dragOnTheRightOfTheVideoChangesTheVolume() {
        YouTubePlayerActivity player = openFromMain().get();
        load(WATCH);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        View frame = player.findViewById(R.id.framePlayer);
        assertEquals(View.VISIBLE, frame.getVisibility());

        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 150, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 60, 0));
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_player_sound).getVisibility());
        assertEquals(90 * max / 180, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 60, 0));
        assertEquals(View.GONE, player.findViewById(R.id.layout_player_gesture).getVisibility());

        // 영상 페이지가 아니면 제스처 영역을 닫는다
        visit("https://m.youtube.com/feed/library");
        assertEquals(View.GONE, frame.getVisibility());
    }

    // 페이지가 전체 화면을 열면 가로로 돌리고, 뒤로 가기는 전체 화면을 닫게 하고, 닫히면 세로로
    @Test
    public void fullScreenTurnsToLandscapeAndBackClosesIt() {
        YouTubePlayerActivity player = openFromMain().get();
        load(WATCH);
        WebChromeClient chrome = shadowOf(web()).getWebChromeClient();
        View video = new View(player);

        chrome.onShowCustomView(video, () -> { });
        assertTrue(DataShare.bFullScreen);
        assertSame(video, ((FrameLayout) player.findViewById(R.id.frameFullScreen)).getChildAt(0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(script("activity/youtubeplayer/onEnterFullScreen"), shadowOf(web()).getLastEvaluatedJavascript());

        player.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(script("activity/youtubeplayer/clearFullScreen"), shadowOf(web()).getLastEvaluatedJavascript());

        chrome.onHideCustomView();
        assertFalse(DataShare.bFullScreen);
        assertEquals(0, ((FrameLayout) player.findViewById(R.id.frameFullScreen)).getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    // 홈으로 나가면 PiP 로 들어가고, PiP 의 다음/일시정지 버튼이 페이지 스크립트를 부른다
    @Test
    public void leavingEntersPipAndPipActionsDriveThePage() {
        cfg().edit().putBoolean("PLAY_PIP_MODE", true).commit();
        ActivityController<YouTubePlayerActivity> controller = openFromMain();
        YouTubePlayerActivity player = controller.get();
        load(WATCH);

        controller.userLeaving();
        assertTrue(player.isInPictureInPictureMode());
        assertTrue(DataShare.bPIPMode);

        controller.pause();
        player.onPictureInPictureModeChanged(true, player.getResources().getConfiguration());
        assertEquals(script("activity/youtubeplayer/onEnterPip"), shadowOf(web()).getLastEvaluatedJavascript());

        player.sendBroadcast(new Intent(ServPip.ACTION_NEXT).setPackage(player.getPackageName()));
        idle();
        assertEquals(script("playNextVideo"), shadowOf(web()).getLastEvaluatedJavascript());

        player.sendBroadcast(new Intent(ServPip.ACTION_PAUSE).setPackage(player.getPackageName()));
        idle();
        assertEquals(script("pauseVideo"), shadowOf(web()).getLastEvaluatedJavascript());
    }

    // 페이지의 공유 버튼 : 제목과 영상 주소를 보내는 공유 선택 화면
    @Test
    public void shareSendsTitleAndVideoAddress() throws Exception {
        YouTubePlayerActivity player = openFromMain().get();
        load(WATCH);

        jsInterface("Android", "shareVideo", "Funny cat");
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Funny cat\n\n" + WATCH, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // 플레이어 페이지의 로그인 링크 : Control 의 로그인 창, 로그인 쿠키가 생기면 닫힘
    @Test
    public void signInLinkOpensControlsSignInDialog() {
        openFromMain();
        assertTrue(client().shouldOverrideUrlLoading(web(), SearchActivityTest.request("https://accounts.google.com/ServiceLogin?service=youtube")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView login = dialog.findViewById(R.id.web);
        String url = shadowOf(login).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://accounts.google.com/v3/signin/identifier?continue=https%3A%2F%2Fwww.youtube.com%2Fsignin"));

        DataShare.bLoginRefresh = false;
        CookieManager.getInstance().setCookie("https://m.youtube.com", "LOGIN_INFO=abc; domain=.youtube.com");
        shadowOf(login).getWebViewClient().onPageFinished(login, "https://m.youtube.com/?noapp=1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(DataShare.bLoginRefresh);
        assertFalse(dialog.isShowing());
    }

    // 다른 화면에서 로그인 상태가 바뀌고 돌아오면 플레이어 페이지를 다시 불러온다
    @Test
    public void returningAfterSignInElsewhereReloadsThePage() {
        ActivityController<YouTubePlayerActivity> controller = openFromMain();
        controller.pause().stop();
        CookieManager.getInstance().setCookie("https://m.youtube.com", "LOGIN_INFO=abc; domain=.youtube.com");
        controller.restart().start().resume();
        assertEquals(1, shadowOf(web()).getReloadInvocations());
    }

    // 백그라운드 재생 : SNS 앱이 있는데 공유하지 않았으면 시작 안 함, 공유하면 화면을 떠날 때 알림과 함께 시작
    @Test
    public void backgroundPlayStartsOnlyPastTheSnsGate() {
        cfg().edit().putBoolean("BACKGROUND", true).commit();
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(twitter);
        ActivityController<YouTubePlayerActivity> controller = openFromMain();
        YouTubePlayerActivity player = controller.get();
        load(WATCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(DataShare.bPlayRun);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        controller.pause();
        assertNull(startedBackgroundService());
        controller.resume();

        new Control(player, player).onShareTwitter(); // 설정의 SNS 공유 창에서 트위터를 누른 것
        controller.pause();
        Intent service = startedBackgroundService();
        assertNotNull(service);

        DataShare.strPlayTitle = "My song";
        DataShare.strPlayChannel = "Singer";
        Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("My song", shadowOf(nm).getNotification(2).extras.getCharSequence("android.title").toString());
        assertTrue(BackgroundService.isForeground());

        controller.resume(); // 돌아오면 멈춤
        assertFalse(BackgroundService.isForeground());
    }

    static Intent startedBackgroundService() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())
            if (i.getComponent() != null && i.getComponent().getClassName().equals(BackgroundService.class.getName())) return i;
        return null;
    }

    // 채널과 쇼츠 링크는 플레이어를 닫고 MainActivity 목록에서 연다
    @Test
    public void channelAndShortsLinksAreHandedToTheMainList() {
        cfg().edit().putString("COUNTRY", "us").putString("LANGUAGE", "en_US").commit();
        YouTubePlayerActivity player = openFromMain().get();
        load(WATCH);
        visit("https://m.youtube.com/@SomeChannel");
        assertEquals("https://m.youtube.com/@SomeChannel?theme=light&persist_gl=1&gl=us&persist_hl=1&hl=en",
                shadowOf(main.webViewList).getLastLoadedUrl());
        assertTrue(player.isFinishing());

        player = openFromMain().get();
        load(WATCH);
        visit("https://m.youtube.com/shorts/xyz789");
        assertEquals("https://m.youtube.com/shorts/xyz789?theme=light&persist_gl=1&gl=us&persist_hl=1&hl=en",
                shadowOf(main.webViewList).getLastLoadedUrl());
        assertTrue(player.isFinishing());
    }
}

package cc.soltavio.player.sponsorskip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cc.soltavio.player.AppStart;
import cc.soltavio.player.MainActivity;
import cc.soltavio.player.YouTubePlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class SponsorSkipTest {

    private static final String WATCH = "https://m.youtube.com/watch?v=abc123";
    private static final String SEEK = "(function(){var v=document.querySelector('video');if(v)v.currentTime=25.5;})()";

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    // 재생 시간이 세그먼트 서버가 알려준 스폰서 구간에 들어오면 구간 끝으로 이동 (건너뛰기 구간만, 설정이 켜진 동안만)
    @Test
    public void playerSeeksPastTheSponsorSegmentTheServiceReports() throws Exception {
        String[] query = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/skipSegments", ex -> {
            query[0] = ex.getRequestURI().getQuery();
            byte[] body = ("[{\"segment\":[10.0,25.5],\"UUID\":\"a\",\"category\":\"sponsor\",\"actionType\":\"skip\"},"
                    + "{\"segment\":[40.0,50.0],\"UUID\":\"b\",\"category\":\"music_offtopic\",\"actionType\":\"mute\"}]")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("SPONSOR_SKIP", true)
                .putString("SPONSOR_SKIP_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/skipSegments").commit();

        AppStart.providers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.webViewList).getWebViewClient().doUpdateVisitedHistory(main.webViewList, WATCH, false);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup();
        WebView web = YouTubePlayerActivity.webViewPlayer.impl();
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onPageStarted(web, WATCH, null);
        client.onPageFinished(web, WATCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 영상 페이지 방문 기록 (Robolectric 의 WebView 는 javascript: 주소도 현재 주소로 남기므로 페이지 주소를 다시 기록)
        shadowOf(web).pushEntryToHistory(WATCH);
        client.doUpdateVisitedHistory(web, WATCH, false);
        shadowOf(web).pushEntryToHistory(WATCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Object status = shadowOf(web).getJavascriptInterface("JsPlayerStatusListener");
        Method onTime = status.getClass().getMethod("onUpdateVideoTime", float.class);
        onTime.setAccessible(true);
        for (int i = 0; i < 50 && !SEEK.equals(shadowOf(web).getLastEvaluatedJavascript()); i++) {
            Thread.sleep(100);
            onTime.invoke(status, 12.0f);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("videoID=abc123", query[0]);
        assertEquals(SEEK, shadowOf(web).getLastEvaluatedJavascript());

        web.evaluateJavascript("mark", null);
        onTime.invoke(status, 45.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mark", shadowOf(web).getLastEvaluatedJavascript());

        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("SPONSOR_SKIP", false).commit();
        onTime.invoke(status, 12.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mark", shadowOf(web).getLastEvaluatedJavascript());
    }
}

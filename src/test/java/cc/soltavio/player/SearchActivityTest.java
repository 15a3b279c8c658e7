/*
 * Tests SearchActivity as opened from MainActivity's search button. It covers keyword history in
 * the KEYWORD preference, suggestions fetched from SUGGEST_URL, and the sort filter saved as
 * SEARCH_SORT. It also covers the WebViewClient that hands watch pages to YouTubePlayerActivity
 * and filters feed preview requests. Every test starts through openFromMain. A local HttpServer
 * answers suggestion requests only in the test that needs them.
 */
package cc.soltavio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cc.soltavio.player.service.ServMutedPlaybackInFeeds;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Set only by the suggestion test; tearDown stops it when it is non-null.
     */
    private HttpServer server;

    // 자동완성 요청은 이 기계 밖으로 나가지 않게 : 닫힌 로컬 포트
    @Before
    public void setUp() {
        // Written with commit so the value is on disk before any activity is built.
        cfg().edit().putString("SUGGEST_URL", "http://127.0.0.1:1/complete/search").commit();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /**
     * All search settings live in the config preferences file, opened with mode 0 (private).
     */
    static SharedPreferences cfg() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    // MainActivity 의 검색 버튼으로 여는 검색 화면
    static ActivityController<SearchActivity> openFromMain() {
        // Called before MainActivity is built so it is in place during startup.
        AppStart.providers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric the click only records the start intent. The search screen is
        // therefore built by hand from that intent, after its target class is checked.
        main.findViewById(R.id.imgSearch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    static void idle() {
        // Runs queued main-looper tasks so that UI updates posted from background replies, such as
        // adapter changes, become visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> keywords(SearchActivity a) {
        List<String> list = new ArrayList<>();
        // Reads the adapter by position, so the list order is the display order.
        for (int i = 0; i < a.adapterKeyword.getItemCount(); i++) list.add(a.adapterKeyword.getKeyword(i));
        return list;
    }

    /**
     * A minimal GET request with no headers, used only to pass a URL to shouldInterceptRequest.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    // 입력하면 자동완성 서버의 답을 목록에 보여주고, 검색하면 키워드를 저장하고 결과 페이지를 연다
    @Test
    public void typingShowsSuggestionsAndSearchSavesKeywordAndLoadsResults() throws Exception {
        String[] query = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets the same fixed body. The list is expected to gain only the first
        // string of each inner entry.
        server.createContext("/complete/search", ex -> {
            String q = ex.getRequestURI().getRawQuery();
            if (q.endsWith("&q=cat")) query[0] = q; // 앞선 테스트의 늦은 요청은 제외
            byte[] body = "window.google.ac.h([\"cat\",[[\"cat videos\",0,[512]],[\"cat \\uc5b4\",0,[512,433]]],{\"k\":1,\"q\":\"x\"}])"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The real port is known only after start, so SUGGEST_URL is rewritten here. LANGUAGE
        // ko_KR later shows as hl=ko, and COUNTRY kr as gl=kr, in both the query and the results
        // address.
        cfg().edit().putString("SUGGEST_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/complete/search")
                .putString("KEYWORD", "[\"cat\",\"cats\",\"old\"]").putString("COUNTRY", "kr").putString("LANGUAGE", "ko_KR").commit();

        SearchActivity search = openFromMain().get();
        assertEquals(List.of("old", "cats", "cat"), keywords(search)); // 기록 : 최근 것부터

        search.editText.setText("cat");
        // Suggestions arrive on another thread. The loop therefore sleeps and idles up to 50 times
        // (about 5 s) until two history matches plus two suggestions make 4 items.
        for (int i = 0; i < 50 && search.adapterKeyword.getItemCount() < 4; i++) { Thread.sleep(100); idle(); }
        // The captured query must carry client=youtube and the language part of ko_KR, and it must
        // end with the typed text.
        assertTrue(query[0], query[0].contains("client=youtube") && query[0].contains("hl=ko") && query[0].endsWith("&q=cat"));
        assertEquals(List.of("cat", "cats", "cat videos", "cat 어"), keywords(search)); // 기록에서 찾은 것, 자동완성

        // One IME search action both saves the keyword and loads the results page.
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[\"cats\",\"old\",\"cat\"]", cfg().getString("KEYWORD", null)); // 같은 키워드는 맨 뒤로
        assertEquals("https://m.youtube.com/results?search_query=cat&sp=EgIQAQ&theme=light&persist_gl=1&gl=kr&persist_hl=1&hl=ko",
                shadowOf(search.webViewSearch.impl()).getLastLoadedUrl());
    }

    // 검색 기록 : 같은 키워드는 맨 뒤로, 저장 끄면 기록하지 않음, 50개 넘으면 오래된 것부터 삭제
    @Test
    public void keywordHistoryMovesRepeatsToTheEndKeepsFiftyAndObeysTheSaveSetting() {
        // Stores exactly fifty keywords, k0 to k49, which is the cap, so a new search has to drop
        // one.
        StringBuilder fifty = new StringBuilder("[");
        for (int i = 0; i < 50; i++) fifty.append(i == 0 ? "" : ",").append("\"k").append(i).append("\"");
        cfg().edit().putString("KEYWORD", fifty.append("]").toString()).commit();
        SearchActivity search = openFromMain().get();

        // Repeating k3 keeps the size at 50 and moves k3 to the end instead of adding a copy.
        search.onKeywordSearch("k3");
        List<String> saved = search.getStringArrayPref();
        assertEquals(50, saved.size());
        assertEquals("k3", saved.get(49));

        // A new keyword at the cap drops the oldest, k0. The list was k0, k1, k2, k4 to k49, then
        // k3, so k1 becomes first and new sits at index 49.
        search.onKeywordSearch("new");
        saved = search.getStringArrayPref();
        assertEquals(50, saved.size());
        assertEquals("k1", saved.get(0));
        assertEquals("new", saved.get(49));

        // With KEYWORD_SAVE false the search still runs, but nothing is added to the history.
        cfg().edit().putBoolean("KEYWORD_SAVE", false).commit();
        search.onKeywordSearch("secret");
        assertTrue(!search.getStringArrayPref().contains("secret"));
    }

    // 필터에서 고른 정렬이 저장되고 검색 주소의 sp 값이 된다
    @Test
    public void filterSavesSortAndSearchesWithIt() {
        SearchActivity search = openFromMain().get();
        search.editText.setText("news");

        search.findViewById(R.id.imgFilter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The filter item at index 2 is the one saved as SEARCH_SORT 2.
        shadowOf(dialog.getListView()).performItemClick(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted from the dialog run before the saved sort and the loaded URL
        // are read.
        idle();

        assertEquals(2, cfg().getInt("SEARCH_SORT", 0));
        String url = shadowOf(search.webViewSearch.impl()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.youtube.com/results?search_query=news&sp=EgQIAhAB&theme="));

        // The space and the & in the keyword are percent-encoded as %20 and %26, and the saved
        // sort still sets sp.
        search.editText.setText("tom & jerry");
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        url = shadowOf(search.webViewSearch.impl()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.youtube.com/results?search_query=tom%20%26%20jerry&sp=EgQIAhAB&theme="));
    }

    // 결과 목록에서 영상을 누르면 플레이어 화면이 그 주소로 열린다
    @Test
    public void resultOpensInPlayer() {
        SearchActivity search = openFromMain().get();
        search.onKeywordSearch("music");
        WebView web = search.webViewSearch.impl();
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The results URL is reported before the watch URL, which is the order a tap in the list
        // produces.
        client.doUpdateVisitedHistory(web, "https://m.youtube.com/results?search_query=music", false);
        client.doUpdateVisitedHistory(web, "https://m.youtube.com/watch?v=abc123", false);

        // The player intent and DataShare.strYouTubeUrl both carry the watch URL unchanged.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.youtube.com/watch?v=abc123", intent.getStringExtra("url"));
        assertEquals("https://m.youtube.com/watch?v=abc123", DataShare.strYouTubeUrl);
    }

    // 목록의 미리보기 영상 요청 : 설정이 끄기면 차단, 항상이면 통과, 쇼츠 화면은 늘 통과
    @Test
    public void feedPreviewRequestsFollowTheMutedPlaybackSetting() {
        SearchActivity search = openFromMain().get();
        WebView web = search.webViewSearch.impl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A videoplayback request on a googlevideo host is the preview traffic that the setting
        // governs.
        WebResourceRequest preview = request("https://rr3---sn-abc.googlevideo.com/videoplayback?id=1");
        // The current page is a results page, where the muted playback setting applies.
        client.doUpdateVisitedHistory(web, "https://m.youtube.com/results?search_query=x", false);

        ServMutedPlaybackInFeeds.set(search.control, ServMutedPlaybackInFeeds.Type.OFF);
        // A blocked request gets a non-null response instead of loading. A search API request on
        // the same page gets null and loads normally.
        assertNotNull(client.shouldInterceptRequest(web, preview));
        assertNull(client.shouldInterceptRequest(web, request("https://m.youtube.com/youtubei/v1/search")));

        ServMutedPlaybackInFeeds.set(search.control, ServMutedPlaybackInFeeds.Type.ALWAYS_ON);
        assertNull(client.shouldInterceptRequest(web, preview));

        ServMutedPlaybackInFeeds.set(search.control, ServMutedPlaybackInFeeds.Type.OFF);
        // On a shorts page the preview passes even when the setting is OFF.
        client.doUpdateVisitedHistory(web, "https://m.youtube.com/shorts/xyz", false);
        assertNull(client.shouldInterceptRequest(web, preview));
    }
}

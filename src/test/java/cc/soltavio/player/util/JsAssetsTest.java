package cc.soltavio.player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.soltavio.player.activity.youtubeplayer.BtnFullScreenPosResult;
import cc.soltavio.player.gesture.PlayerStatus;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

// src/main/assets/js: 코드가 Js.run 으로 실행하는 이름마다 스크립트가 있고, Js.run 처럼 감싸면 JavaScript 로 읽히며,
// 몇 개는 작은 가짜 페이지에서 앱이 읽는 값을 돌려줌
public class JsAssetsTest {
    private static final Path ASSETS = Paths.get("src/main/assets/js");

    // 이름 자리에 넘긴 식: 그런 에셋이 없어 Js.run 은 로그만 남기고 아무것도 실행하지 않음 (YouTubePlayerActivity.onDestroy)
    private static final Set<String> NOT_ASSET_NAMES = Set.of("YtmPanelFix && YtmPanelFix.uninstall && YtmPanelFix.uninstall()");

    // 호출하는 곳이 묶는 파라미터 (값은 예)
    private static final Map<String, Map<String, String>> PARAMS = Map.of(
            "gesture/startDragTimeline", Map.of("x", "100.0", "y", "80.0"),
            "gesture/dragTimeline", Map.of("x", "120.0", "y", "180.0"),
            "gesture/endDragTimeline", Map.of("x", "120.0", "y", "180.0"),
            "setVideoScale", Map.of("scale", "1.2", "oriW", "360.0", "oriH", "202.5"),
            "clearVideoScale", Map.of("oriW", "360.0", "oriH", "202.5"),
            "activity/youtubeplayer/setVideoQuality", Map.of("strQuality", "hd720"),
            "activity/youtubeplayer/startKeepViewValid", Map.of("isDarkMode", "true"));

    // 작은 가짜 페이지: 영상, 플레이어, 타임라인, 전체 화면 버튼, 앱의 JavaScript 인터페이스
    private static final String PAGE = String.join("\n",
            "var window = this, sent = null;",
            "function rect(left, top, width, height) { return { getBoundingClientRect: function () {",
            "  return { left: left, top: top, width: width, height: height, bottom: top + height }; } }; }",
            "var video = rect(0, 0, 360, 202.5), player = rect(0, 0, 360, 202.5);",
            "video.paused = true; video.ended = false; video.currentTime = 30; video.duration = 120;",
            "video.videoWidth = 1280; video.videoHeight = 720; video.readyState = 4;",
            "var elements = { 'video': video, '.fullscreen-icon': rect(300, 170, 40, 30), 'ytm-progress-bar': rect(10, 190, 340, 4) };",
            "var document = { documentElement: { clientWidth: 360 },",
            "  querySelector: function (s) { return elements[s] || null; },",
            "  getElementById: function (id) { return id === 'movie_player' ? player : null; } };",
            "var location = { hash: '' };",
            "function setInterval() { }",
            "var JsPlayerStatusListener = { onUpdatePlayerStatus: function (json) { sent = json; } };");

    @Test
    public void everyNameThatTheCodeRunsHasAScriptThatParses() throws IOException {
        Set<String> names = namesRunByCode();
        assertTrue(names.contains("isVideoPlaying"));
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            for (String name : names) {
                if (NOT_ASSET_NAMES.contains(name)) continue;
                Path file = ASSETS.resolve(name + ".js");
                assertTrue("no asset for js.run name " + name, Files.exists(file));
                String script = Files.readString(file);
                Map<String, String> params = PARAMS.getOrDefault(name, Map.of());
                for (String key : params.keySet()) assertTrue(name + " uses " + key, script.matches("(?s).*\\b" + key + "\\b.*"));
                cx.compileString(Js.wrap(List.of(script), params), name, 1, null);
            }
        } finally {
            Context.exit();
        }
    }

    @Test
    public void scriptsReturnWhatTheAppParses() throws IOException {
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            Scriptable page = cx.initStandardObjects();
            cx.evaluateString(page, PAGE, "page", 1, null);

            assertFalse(Boolean.parseBoolean(run(cx, page, "isVideoPlaying")));
            cx.evaluateString(page, "video.paused = false;", "page", 1, null);
            assertTrue(Boolean.parseBoolean(run(cx, page, "isVideoPlaying")));

            assertFalse(Boolean.parseBoolean(run(cx, page, "isPopupOpened")));
            cx.evaluateString(page, "location.hash = '#menu';", "page", 1, null);
            assertTrue(Boolean.parseBoolean(run(cx, page, "isPopupOpened")));

            // FullScreen.simulateClickBtnFullScreenPos 처럼 읽음
            String ret = run(cx, page, "activity/youtubeplayer/readyClickBtnFullScreen");
            BtnFullScreenPosResult pos = new Gson().fromJson(JsonParser.parseString(ret).getAsString(), BtnFullScreenPosResult.class);
            assertEquals(360, pos.clientWidth, 0);
            assertEquals(320, pos.x, 0);
            assertEquals(185, pos.y, 0);

            // JsPlayerStatusListener 처럼 읽음
            run(cx, page, "activity/youtubeplayer/listenGetPlayerStatus");
            run(cx, page, "activity/youtubeplayer/getAndInvokePlayerStatusCallback");
            PlayerStatus status = new Gson().fromJson((String) page.get("sent", page), PlayerStatus.class);
            assertEquals(360, status.w, 0);
            assertEquals(202.5, status.largestVideoH, 0);
            assertEquals(120, status.duration, 0);
            assertTrue(status.isPlaying);
            assertEquals(10 + 340 * 30 / 120.0, status.timelineThumbCenterX, 0.001);
            assertTrue(status.hasNextVideo);
        } finally {
            Context.exit();
        }
    }

    // evaluateJavascript 처럼: 감싼 스크립트의 값을 JSON 으로 (undefined 는 "null")
    private static String run(Context cx, Scriptable page, String name) throws IOException {
        String script = Files.readString(ASSETS.resolve(name + ".js"));
        Object value = cx.evaluateString(page, Js.wrap(List.of(script), null), name, 1, null);
        Object json = NativeJSON.stringify(cx, page, value, null, null);
        return json instanceof String ? (String) json : "null";
    }

    // js.run(webView, "이름" …) 과 js.run(webView, List.of("이름", …) …) 의 이름들
    private static Set<String> namesRunByCode() throws IOException {
        Pattern call = Pattern.compile("js\\.run\\(\\s*[\\w.]+\\s*,\\s*(?:[\\w.]+\\()?((?:\\s*\"[^\"]*\"\\s*,?)+)");
        Pattern literal = Pattern.compile("\"([^\"]*)\"");
        Set<String> names = new TreeSet<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                Matcher m = call.matcher(Files.readString(file));
                while (m.find()) {
                    Matcher l = literal.matcher(m.group(1));
                    while (l.find()) names.add(l.group(1));
                }
            }
        }
        return Collections.unmodifiableSet(names);
    }
}

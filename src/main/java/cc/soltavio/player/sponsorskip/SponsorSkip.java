package cc.soltavio.player.sponsorskip;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import cc.soltavio.player.R;
import cc.soltavio.player.sponsorskip.apireq.HttpRespSponsorSkip;
import cc.soltavio.player.sponsorskip.apireq.HttpRespSponsorSkipItem;
import cc.soltavio.player.ui.WebViewProxy;

// 스폰서 구간 건너뛰기: 세그먼트 서버(설정 SPONSOR_SKIP_URL)에서 현재 영상의 구간을 받아
// 재생 시간이 구간에 들어오면 구간 끝으로 이동
public class SponsorSkip {

    private final WebViewProxy<?> webView;
    private final Supplier<Boolean> enabled;
    private final Runnable onSkip;

    private String videoId;
    private HttpRespSponsorSkip segments;

    public SponsorSkip(WebViewProxy<?> webView, Supplier<Boolean> enabled, Runnable onSkip) {
        this.webView = webView;
        this.enabled = enabled;
        this.onSkip = onSkip;
    }

    // 새 영상 페이지: 이전 영상의 구간 초기화
    public void onPlayerPageLoaded() {
        videoId = null;
        segments = null;
    }

    // 현재 영상의 구간 요청
    public void start() {
        if (!enabled.get()) return;

        String url = webView.getUrl();
        if (url == null) return;
        final String id = Uri.parse(url).getQueryParameter("v");
        if (id == null || id.equals(videoId)) return;
        videoId = id;
        segments = null;

        final Context context = webView.impl(v -> { return v.getContext(); });
        String server = context.getSharedPreferences("config", Activity.MODE_PRIVATE)
                .getString("SPONSOR_SKIP_URL", context.getString(R.string.app_sponsor_skip_url));
        final String request = server + "?videoID=" + Uri.encode(id);

        new Thread(() -> {
            HttpRespSponsorSkip resp = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(request).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (Reader r = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                        resp = new Gson().fromJson(r, HttpRespSponsorSkip.class);
                    }
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("로그", "SponsorSkip → " + e.getMessage());
            }
            final HttpRespSponsorSkip result = resp;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (id.equals(videoId)) segments = result;
            });
        }).start();
    }

    public void onUpdateVideoTime(float sec) {
        if (segments == null || !enabled.get()) return;

        for (HttpRespSponsorSkipItem item : segments) {
            if (item.actionType != null && !item.actionType.equals("skip")) continue;
            float start = item.startTime();
            float end = item.endTime();
            if (start <= sec && sec < end) {
                Log.v("로그", "SponsorSkip → " + item.category + " " + start + " ~ " + end);
                webView.evaluateJavascript("(function(){var v=document.querySelector('video');if(v)v.currentTime=" + end + ";})()", null);
                onSkip.run();
                return;
            }
        }
    }
}

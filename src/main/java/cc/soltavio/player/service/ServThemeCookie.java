package cc.soltavio.player.service;

import android.util.Log;
import android.webkit.CookieManager;

import cc.soltavio.player.ui.WebViewProxy;

// YouTube 테마 쿠키 (PREF 의 f6 플래그: 0x400 다크, 0x80000 라이트)
public class ServThemeCookie {

    private static final String URL = "https://m.youtube.com";
    private static final int DARK = 0x400;
    private static final int LIGHT = 0x80000;

    public static void setDarkModeThemeCookie(WebViewProxy<?> webView) {
        setThemeCookie(webView, DARK);
    }

    public static void setWhiteModeThemeCookie(WebViewProxy<?> webView) {
        setThemeCookie(webView, LIGHT);
    }

    private static void setThemeCookie(WebViewProxy<?> webView, int theme) {
        if (webView.impl() == null) return;

        String pref = "";
        String cookies = CookieManager.getInstance().getCookie(URL);
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                c = c.trim();
                if (c.startsWith("PREF=")) pref = c.substring(5);
            }
        }

        int f6 = 0;
        StringBuilder sb = new StringBuilder();
        for (String p : pref.split("&")) {
            if (p.isEmpty()) continue;
            if (p.startsWith("f6=")) {
                try { f6 = Integer.parseInt(p.substring(3), 16); } catch (NumberFormatException ignored) { }
                continue;
            }
            sb.append(p).append("&");
        }
        f6 = (f6 & ~(DARK | LIGHT)) | theme;
        sb.append("f6=").append(Integer.toHexString(f6));

        Log.v("로그", "ServThemeCookie → PREF=" + sb);
        CookieManager.getInstance().setCookie(URL, "PREF=" + sb + "; domain=.youtube.com; path=/");
        CookieManager.getInstance().flush();
    }
}

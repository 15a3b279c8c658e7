package cc.soltavio.player.service;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import cc.soltavio.player.ui.WebViewProxy;

// 웹뷰 공용 처리
public class ServWebView {

    // 화면에서 다 쓴 웹뷰 해제
    public static void free(WebView webView) {
        if (webView == null) return;

        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    public static void free(WebViewProxy<?> webView) {
        webView.impl(w -> { free(w); });
    }

    // 페이지 CSS 픽셀 → 뷰 픽셀 비율
    public static float toNativeViewCoordinateFactor(Activity activity, float clientWidth) {
        return activity.getResources().getDisplayMetrics().widthPixels / clientWidth;
    }
}

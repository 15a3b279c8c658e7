/*
 * Wraps a WebView behind a weak reference so callers can keep the proxy while the view is swapped
 * or collected. Forwarded calls go through an impl helper that does nothing, or returns null or a
 * given default, once the reference is empty. On top of forwarding, it keeps a small state: a flag
 * that blocks script evaluation and non-http loads, the last http URL loaded, and whether onPause
 * was forced. forceCallOnResume acts only after a successful forceCallOnPause.
 */
package cc.soltavio.player.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.functions.Function1;

public class WebViewProxy<T extends WebView> {

    /*핵심*/ private WeakReference<T> impl = new WeakReference<>(null);
    /**
     * Returns null once the view is cleared or collected, so callers must check the result.
     */
    public T impl() { return impl.get();}
    /**
     * The second argument is ignored, and scripts run with no result callback. Nothing happens
     * while script running is disabled.
     */
    public void evaluateJavascript(String script, Object o) { impl(s -> { if(!disabledRunJs) s.evaluateJavascript(script, null); });}
    public void impl(ImplConsumer<T> o){
        T s = impl();
        if(s == null) return;
        o.onConsume(s);
    }
    /**
     * Returns null when no view is held, so getters with primitive results use the overload with a
     * default instead.
     */
    public <R> R impl(Function1<T, R> function) {
        T s = impl();
        if(s == null) return null;
        return function.invoke(s);
    }
    public <R> R impl(Function1<T, R> function, R def) {
        T s = impl();
        if(s == null) return def;
        return function.invoke(s);
    }
    /**
     * Clears the old reference before replacing it, and passing null empties the proxy.
     */
    public void set(T s){
        impl.clear();
        impl = new WeakReference<>(s);
    }
    /*부가*/
    private String lastLoadedHttpUrl;

    /**
     * Set by disableRunJs and reset by enableRunJs or clear. evaluateJavascript and loadUrl check
     * it.
     */
    private boolean disabledRunJs;
    /**
     * True only between a successful forced onPause and the next forced onResume, so repeated
     * pause calls invoke onPause once.
     */
    private boolean forceOnPauseCalled;

    public WebSettings getSettings() { return  impl(s -> { return s.getSettings(); });}
    public void addJavascriptInterface(Object __, String name) { impl(s -> { s.addJavascriptInterface(__, name); });}
    public void setVisibility(int __) { impl(s -> { s.setVisibility(__); });}
    public void loadUrl(String url) {if(disabledRunJs && !url.startsWith("http")) return; impl(s -> { if(url.startsWith("http")) lastLoadedHttpUrl = url; s.loadUrl(url); });}
    public String lastLoadedHttpUrl(){return lastLoadedHttpUrl;}
    public void pauseTimers() {impl(WebView::pauseTimers);}
    public void resumeTimers() {impl(WebView::resumeTimers);}
    public void setWebViewClient(WebViewClient webViewClient) {impl(s -> { s.setWebViewClient(webViewClient); });}
    public void setWebChromeClient(WebChromeClient webViewClient) {impl(s -> { s.setWebChromeClient(webViewClient); });}
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {impl(s -> { s.setOnTouchListener(onTouchListener); });}
    public void requestDisallowInterceptTouchEvent(boolean b) {impl(s -> { s.requestDisallowInterceptTouchEvent(b); });}
    public void scrollTo(int x, int y) {impl(s -> { s.scrollTo(x, y); });}
    public String getUrl( ) { return impl(WebView::getUrl);}
    public void reload() {impl(WebView::reload);}
    public void post(Runnable r) { impl(s -> { s.post(r); });}
    public void postDelayed(Runnable r, long delay) { impl(s -> { s.postDelayed(r, delay); });}
    public void goBack() { impl(WebView::goBack);}
    public void removeCallbacks(Runnable r) { impl(w -> { w.removeCallbacks(r); }); }
    public void setScaleX(float scaleX) {impl(w -> { w.setScaleX(scaleX); });}
    public void setScaleY(float scaleY) {impl(w -> { w.setScaleY(scaleY); });}
    public void getGlobalVisibleRect(Rect outRect) {; impl(w -> { w.getGlobalVisibleRect(outRect); });}
    public void postInvalidate() { impl(w -> { w.postInvalidate(); });}
    /**
     * Sizes read as 0, and visibility reads as GONE, when no view is held.
     */
    public int getWidth() { return impl(View::getWidth, 0);}
    public int getHeight() { return impl(View::getHeight, 0);}
    public boolean dispatchTouchEvent(MotionEvent event) { return impl(v -> v.dispatchTouchEvent(event), false);}
    public void saveState(Bundle outState) { impl(w -> { w.saveState(outState); });}
    public void restoreState(Bundle inState) { impl(w -> { w.restoreState(inState); });}
    public ViewGroup.LayoutParams getLayoutParams() { return impl(View::getLayoutParams);}
    public void setLayoutParams(ViewGroup.LayoutParams params) { impl(view -> { view.setLayoutParams(params); });}
    public boolean canGoBack() { return impl(WebView::canGoBack, false);}
    public void disableRunJs() { disabledRunJs = true;}
    public void enableRunJs() { disabledRunJs = false; }
    /**
     * Resets both flags as well as the reference, but keeps lastLoadedHttpUrl.
     */
    public void clear(){ set(null); disabledRunJs = false; forceOnPauseCalled = false;}
    public boolean isCleared() { return impl() == null; }
    /**
     * Calls WebView.onPause by reflection. The flag is set only if the call succeeds, and a
     * failure is just logged.
     */
    public void forceCallOnPause() { if(forceOnPauseCalled) return;impl(w -> {try { Class.forName("android.webkit.WebView").getMethod("onPause").invoke(impl(), (Object[]) null); forceOnPauseCalled = true; } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) { Log.w("로그", "웹뷰 강제 onPause 호출 실패");}});}
    /**
     * The flag is reset before the reflective call, so a failed onResume is not retried.
     */
    public void forceCallOnResume() { if(!forceOnPauseCalled) return; forceOnPauseCalled = false;impl(w -> {try { Class.forName("android.webkit.WebView").getMethod("onResume").invoke(impl(), (Object[]) null); } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) { Log.w("로그", "웹뷰 강제 onResume 호출 실패");}});}
    public int getVisibility() {return impl(View::getVisibility, View.GONE);}

    /**
     * Callback for the void impl overload; it receives the held view only when that view is
     * non-null.
     */
    @FunctionalInterface
    public interface ImplConsumer<T extends WebView> {
        void onConsume(T t);
    }
}

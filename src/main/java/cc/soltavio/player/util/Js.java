/*
 * Loads named JavaScript files from the app's js asset folder, joins them into one self-invoking
 * function with optional string constants, and evaluates it in the view held by a WebViewProxy.
 * Every overload funnels into the five-argument run, which does nothing while disabled or when the
 * proxy holds no view. Loading and evaluation happen on the main thread, either directly or by
 * posting there.
 */
package cc.soltavio.player.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import cc.soltavio.player.ui.WebViewProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Js {

    public void run(WebViewProxy<?> __, String name) {run(__, Collections.singletonList(name), null, null);}
    public void run(WebViewProxy<?> __, List<String> names) {run(__, names, null, null);}
    public void run(WebViewProxy<?> __, String name, Map<String, String> mapParam) {run(__, Collections.singletonList(name), mapParam, null);}
    public void run(WebViewProxy<?> __, String name, ValueCallback<String> cb) {run(__, Collections.singletonList(name), null, cb);}
    public void run(WebViewProxy<?> __, List<String> names, ValueCallback<String> cb) {run(__, names, null, cb);}
    public void run(WebViewProxy<?> __impl, String name, Map<String, String> mapParam, ValueCallback<String> cb) {run(__impl, Collections.singletonList(name), mapParam, cb);}
    /**
     * Toggled by enable and disable, and checked once at the start of each run.
     */
    private boolean disabled;

    public void run(WebViewProxy<?> __impl, List<String> names, Map<String, String> mapParam, ValueCallback<String> cb) {

        if (disabled) return;

        __impl.impl(__ -> {
            Runnable r = () -> {
                List<String> scripts = new ArrayList<>();
                for (String name : names) {
                    // Assets are read when the runnable executes, not when run is called.
                    String script = Js.jsAsset(__.getContext(), name);
                    // A missing or unreadable asset is logged and skipped so the rest still run.
                    // If every asset is skipped, an empty function is still evaluated.
                    if (script == null) {
                        Log.e("로그", "Js> invalid js asset name: " + name);
                        continue;
                    }
                    scripts.add(script);
                }
                // This calls WebView.evaluateJavascript directly with the callback, so the proxy's
                // own script-disable flag is not consulted here.
                __.evaluateJavascript(wrap(scripts, mapParam), cb);
            };
            // WebView methods are called on the main thread, so callers on other threads post the
            // work to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) r.run();
            else new Handler(Looper.getMainLooper()).post(r);
        });
    }

    // 스크립트들을 파라미터의 const 선언과 함께 함수 하나로 감쌈: 그 함수의 return 값이 콜백으로 감
    static String wrap(List<String> scripts, Map<String, String> mapParam) {
        StringBuilder bind = new StringBuilder();
        // Each entry becomes a string constant: for example, the map {id: abc} yields const
        // id="abc"; with the value inserted verbatim between double quotes.
        if (mapParam != null) for (String key : mapParam.keySet()) bind.append("const ").append(key).append("=\"").append(mapParam.get(key)).append("\";\r\n");
        StringBuilder js = new StringBuilder();
        for (String script : scripts) js.append(script).append("\n");
        return "javascript:(function() { \r\n" + bind + js + "})()";
    }

    public static String jsAsset(Context __, String scriptName) {
        try (InputStream is = __.getAssets().open("js/" + scriptName + ".js")) {
            // Sizes the buffer from available(), reads once, and decodes with the platform default
            // charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer);
        } catch (Exception e) {
            Log.e("로그", "jsAsset → " + e.getMessage());
            return null;
        }
    }

    public void enable() { disabled = false; }
    public void disable() { disabled = true; }
}

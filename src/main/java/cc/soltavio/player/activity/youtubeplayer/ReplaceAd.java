/*
 * Holds three static helpers for the player web view. One serves a rewritten copy of any script
 * whose URL ends in base.js, one clears the web view cache once per stored preference flag, and
 * one appends timestamped lines to a text file in external storage.
 */
package cc.soltavio.player.activity.youtubeplayer;

import android.os.Environment;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import cc.soltavio.player.WebViewPlayer;
import cc.soltavio.player.service.ServPref;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public class ReplaceAd {
    public static WebResourceResponse run(WebResourceRequest request) {
        final String u = request.getUrl().toString();
        // Returning null leaves every other request to the web view's normal loading. A URL with a
        // query string after base.js does not match.
        if(u.endsWith("base.js") == false) { return null; }

        try {
            // The script is fetched by this code with its own GET, not by the web view.
            HttpURLConnection urlConnection = (HttpURLConnection)(new URL(u)).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            String originScript = IOUtils.toString(urlConnection.getInputStream(), StandardCharsets.UTF_8);

            // Prefixes an underscore to the two property accesses, so the script reads and writes
            // those properties under different names. The rest of the script is unchanged.
            originScript = originScript
                    .replace(".playerAds", "._playerAds")
                    .replace(".adPlacements", "._adPlacements");

            InputStream stream = IOUtils.toInputStream(originScript, StandardCharsets.UTF_8);

            // The rewritten text is returned as text/html in UTF-8. Any IOException returns null
            // instead, so the web view loads the file itself.
            return new WebResourceResponse("text/html", "UTF-8", stream);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("로그", "WebResourceResponse → " + e.getMessage());
            return null;
        }
    }

    /**
     * The flag is set only after clearCache, so the cache is cleared once and then skipped for as
     * long as the preference stays true.
     */
    public static void tryClearCacheForPrevSoltavio(WebViewPlayer webView) {
        if(ServPref.getBool(webView.getContext(), "ReplaceAd", "clearedCacheForPrevSoltavio")) {
            return;
        }

        webView.clearCache(true);

        ServPref.setBool(webView.getContext(), "ReplaceAd", "clearedCacheForPrevSoltavio", true);
    }

    /**
     * Appends one line, made of the date-time, a space and sum, to Download/<fileName>.txt under
     * the external storage root. Only the root directory is created if missing, not Download, and
     * write failures are printed and dropped.
     */
    public static void onSetSumFileSave(String fileName, String sum) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        Log.v("로그", "onSetSumFileSave : " + dir.getPath());
        Log.v("로그", "onSetSumFileSave : " + fileName);
        if (!dir.exists()) { if (!dir.mkdir()) { Log.e("로그", "mkdir : fail"); } }

        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = sdfNow.format(date);

        try
        {
            BufferedWriter fw = new BufferedWriter(new FileWriter(dir + "/Download/" + fileName + ".txt", true));
            fw.append(s).append(" ");
            fw.append(sum);
            fw.newLine();
            fw.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}

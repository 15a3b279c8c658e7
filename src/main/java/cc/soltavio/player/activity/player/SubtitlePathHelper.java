/*
 * Looks for a subtitle file that sits next to a media file and hands its path, or null, to a
 * callback on the UI thread. The media server type picks a finder from a static map; types not in
 * the map use the local-file finder. The finder runs on a new background thread for each call,
 * which keeps the HTTP probe off the main thread, where Android forbids network access. Only the
 * HTTP finder, used for "DASH", and the default finder actually search. The other mapped finders
 * log and return null.
 */
package cc.soltavio.player.activity.player;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtitlePathHelper {
    private static final List<String> SUPPORT_SUBTITLE_EXTS = Subtitle.SUPPORT_SUBTITLE_EXTS;

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, SubtitleFinder> subtitleFinders = new HashMap<>();
    static {
        subtitleFinders.put("FTP", SubtitlePathHelper::findSubtitlePath_Ftp);
        subtitleFinders.put("SFTP", SubtitlePathHelper::findSubtitlePath_Sftp);
        subtitleFinders.put("WebDAV", SubtitlePathHelper::findSubtitlePath_WebDav);
        subtitleFinders.put("DropBox", SubtitlePathHelper::findSubtitlePath_DropBox);
        subtitleFinders.put("DASH", SubtitlePathHelper::findSubtitlePath_Http);
        subtitleFinders.put("GoogleDrive", SubtitlePathHelper::findSubtitlePath_GoogleDrive);
    }

    @FunctionalInterface
    public interface SubtitleFindCallback { void onComplete(String s); }

    public static void findSubtitle(Activity activity, String mediaPath, String mediaName, String mediaPathTxtEncoding, String playMediaServerType, Object param, SubtitleFindCallback callback){
        FindSubtitlePathParams params = new FindSubtitlePathParams();
        {
            params.activity = activity;
            params.mediaPath = mediaPath;
            params.mediaName = mediaName;
            params.mediaPathTxtEncoding = mediaPathTxtEncoding;
            params.param = new ExtraParam(param);
            params.callback = callback;
            // Strategy chosen from the server type; an unknown type gets findSubtitlePath_Default.
            params.subtitleFinder = subtitleFinders.getOrDefault(playMediaServerType, SubtitlePathHelper::findSubtitlePath_Default);
        }
        findSubtitlePath(params);
    }
    private static class FindSubtitlePathParams {
        private Activity activity;
        private String mediaPath;
        private String mediaName;
        private String mediaPathTxtEncoding;
        private ExtraParam param;
        SubtitleFindCallback callback;
        private SubtitleFinder subtitleFinder;
    }
    private static class ExtraParam {
        private final Object value;

        public ExtraParam(Object value) {
            this.value = value;
        }
    }
    @FunctionalInterface
    private interface SubtitleFinder{ String find(FindSubtitlePathParams params); }

    /**
     * One plain thread per request. The result is posted back with runOnUiThread, so the callback
     * may safely touch views.
     */
    private static void findSubtitlePath(FindSubtitlePathParams params){
        Activity activity = params.activity;
        SubtitleFinder finder = params.subtitleFinder;
        SubtitleFindCallback callback = params.callback;
        new Thread(()->{
            String subtitlePath =
                    finder.find(params);
            activity.runOnUiThread(() -> { callback.onComplete(subtitlePath); });
        }).start();
    }
    private static String onGetFindSubtitle(String path) {
        String extension;
        String srtPath;
        String smiPath;
        // A path of "0" is treated as no media and yields null, as does a path without a dot.
        if (path.equals("0")) {
            return null;
        } else {
            int dotIdx = path.lastIndexOf(".");
            if (dotIdx == -1) {
                return null;
            }
            // Keeps the dot. Example: "/v/movie.mkv" becomes "/v/movie.srt", then "/v/movie.smi".
            // An existing .srt wins over .smi.
            extension = path.substring(dotIdx);
            srtPath = path.replace(extension, ".srt");
            smiPath = path.replace(extension, ".smi");
            File srtFile = new File(srtPath);
            if (srtFile.exists()) {
                return srtPath;
            } else {
                File smiFile = new File(smiPath);
                if (smiFile.exists()) {
                    return smiPath;
                }
                Log.e("로그", "자막 : NO : " + path);
                return null;
            }
        }
    }

    private static String replaceFilePathExt(String path, String ext){
        int lastDotIdx = path.lastIndexOf('.');
        if(-1==lastDotIdx){
            return null;
        }
        return path.substring(0, ++lastDotIdx) + ext;
    }

    private static String findSubtitlePath_Ftp(FindSubtitlePathParams params){
        Log.i("로그", "FTP : SUBTITLE");
        return null;
    }
    private static String findSubtitlePath_Sftp(FindSubtitlePathParams params) {
        Log.w("로그", "findSubtitlePath_Sftp");
        return null;
    }
    private static String findSubtitlePath_WebDav(FindSubtitlePathParams params){
        Log.w("로그", "findSubtitlePath_WebDav");
        return null;
    }
    private static String findSubtitlePath_DropBox(FindSubtitlePathParams params){
        Log.w("로그", "findSubtitlePath_DropBox");
        return null;
    }
    private static String findSubtitlePath_Http(FindSubtitlePathParams params){
        Log.w("로그", "findSubtitlePath_Http");

        String mediaPath = params.mediaPath;

        // Candidates are tried in SUPPORT_SUBTITLE_EXTS order, so srt is checked before smi.
        for (String ext : SUPPORT_SUBTITLE_EXTS) {
            String subtitlePath = replaceFilePathExt(mediaPath, ext);

            if (subtitlePath == null) continue;

            try {
                URL url = new URL(subtitlePath);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // A HEAD request checks that the file exists without downloading it, and only
                // status 200 counts as found.
                connection.setRequestMethod("HEAD");
                if(HttpURLConnection.HTTP_OK == connection.getResponseCode()){
                    return subtitlePath;
                }
            } catch (IOException e) {
                // A failed probe is logged and the next extension is still tried.
                Log.e("로그", "findSubtitlePath_Http → " + e.getMessage());
            }
        }
        return null;
    }
    private static String findSubtitlePath_GoogleDrive(FindSubtitlePathParams params){
        Log.w("로그", "findSubtitlePath_GoogleDrive");
        return null;
    }
    private static String findSubtitlePath_Default(FindSubtitlePathParams params){
        return onGetFindSubtitle(params.mediaPath);
    }


}

/*
 * Compares the path part of URL strings parsed with Uri. A null URL never matches, and a URL whose
 * path is null is treated as having an empty path.
 */
package cc.soltavio.player.util;

import android.net.Uri;

public class UtUri {

    private static String path(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        if (uri == null) return null;
        String path = uri.getPath();
        // A null path becomes "", so isPath(url, "") matches such URLs and any prefix check
        // against "" succeeds.
        return path == null ? "" : path;
    }

    public static boolean isPath(String url, String path) {
        String urlPath = path(url);
        return urlPath != null && urlPath.equals(path);
    }

    public static Boolean isPathStartWith(String url, String prefix) {
        String urlPath = path(url);
        return urlPath != null && urlPath.startsWith(prefix);
    }
}

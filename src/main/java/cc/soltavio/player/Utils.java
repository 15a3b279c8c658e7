/*
 * Holds app-wide mutable state as public static fields and, through instances built around a
 * Context, provides helpers for filtering media files by extension, caching thumbnails and
 * durations under the cache directory, formatting sizes and times, and keeping lists in
 * SharedPreferences files. Many list helpers treat a preferences file as a numbered list: keys are
 * decimal positions and values are "@"-separated records such as "type@path" or "time@path", so
 * callers depend on keys that parse as integers and on the field order. Thumbnail and duration
 * helpers create their cache directories before writing and read files back by name. Methods that
 * use the static activity field need it assigned first. Static accumulators such as
 * arrayFolderFileList and nFolderCounter keep growing across calls until callers reset them.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * These suppressions silence lint and IDE inspections for the whole class, so warnings about
 * generic catches, ignored File results and similar patterns are hidden in every method below.
 */
@SuppressWarnings({"IllegalCatch", "MissingPermission", "ResultOfMethodCallIgnored", "SameParameterValue", "VariableNotUsedInsideIf", "CatchMayIgnoreException", "UseCompatLoadingForDrawables", "UseSdkSuppressInspection"})
public class Utils {

    // Read by onGetVersionCode, onGetVersionName, onGetSystemRotation and the popular, recent and
    // chart index lookups; those methods throw a NullPointerException if it is still null, while
    // the rest use the instance context.
    public static Activity activity;
    public static boolean           bFFmpegExtension;
    public static boolean           bUpdateDownloading;
    public static Bitmap            bmpLastThumbnail;
    public static boolean           isLocalPlayerLibraryActivityRunning;
    public static String            strExplorerFavoritesAddLastPath;
    public static String            strExplorerFavoritesFoldersLastPath;
    public static String            strExplorerMusicAddLastPath;
    public static String            strExplorerMusicFoldersLastPath;
    public static String            strExplorerVideoAddLastPath;
    public static String            strExplorerVideoFoldersLastPath;
    public static String            strPlayMode;
    public static String            strUserAddType;
    public static String            strYtdlpDate;
    // Process-wide string lists that start empty; nothing in this class clears any of them.
    public static ArrayList<String> arrayUserFolders      = new ArrayList<>();
    public static ArrayList<String> arrayVideoAll         = new ArrayList<>();
    public static ArrayList<String> arrayRecommend        = new ArrayList<>();
    public static ArrayList<String> arrayPopular          = new ArrayList<>();
    public static ArrayList<String> arrayRecent           = new ArrayList<>();
    public static ArrayList<String> arrayFolderList       = new ArrayList<>();
    public static ArrayList<String> arrayFolderItem       = new ArrayList<>();
    public static ArrayList<String> arrayVideoPlayList    = new ArrayList<>();
    public static ArrayList<String> arrayMusicTracks      = new ArrayList<>();
    public static ArrayList<String> arrayMusicFolders     = new ArrayList<>();
    public static ArrayList<String> arrayNetworkList      = new ArrayList<>();
    public static ArrayList<String> arrayFavoritesList    = new ArrayList<>();
    public static ArrayList<String> arrayFavoritesItem    = new ArrayList<>();
    // Each selection list is paired with the flag just below it; as plain static state, whatever
    // one screen leaves in a pair is what the next reader sees until it is cleared.
    public static ArrayList<String> arrayListSelected     = new ArrayList<>();
    public static boolean           bListSelectedAllOff   = false;
    public static ArrayList<String> arrayMusicListSelected     = new ArrayList<>();
    public static boolean           bMusicListSelectedAllOff   = false;
    public static ArrayList<String> arrayMusicChartSelected     = new ArrayList<>();
    public static boolean           bMusicChartSelectedAllOff   = false;
    public static ArrayList<String> arrayMusicAlbumsSelected     = new ArrayList<>();
    public static boolean           bMusicAlbumsSelectedAllOff   = false;
    public static ArrayList<String> arrayMusicArtistsSelected     = new ArrayList<>();
    public static boolean           bMusicArtistsSelectedAllOff   = false;
    public static ArrayList<String> arrayMusicFoldersSelected     = new ArrayList<>();
    public static boolean           bMusicFoldersSelectedAllOff   = false;
    public static ArrayList<String> arrayGroupListSelected         = new ArrayList<>();
    public static boolean           bGroupListSelectedAllOff       = false;
    public static ArrayList<String> arrayMusicPlayListSelected      = new ArrayList<>();
    public static boolean           bMusicPlayListSelectedAllOff    = false;
    public static ArrayList<String> arrayNetworkListSelected       = new ArrayList<>();
    public static boolean           bNetworkListSelectedAllOff     = false;
    public static ArrayList<String> arrayFavoritesListSelected     = new ArrayList<>();
    public static boolean           bFavoritesListSelectedAllOff   = false;
    public static ArrayList<String> arrayExtensionSelected         = new ArrayList<>();
    public static boolean           bExtensionSelectedAllOff       = false;
    // Accumulator for getFolderFileList, which only appends to it and returns this same object, so
    // results from earlier calls stay in it.
    public static ArrayList<String> arrayFolderFileList         = new ArrayList<>();
    public static  int              nRecommendIndex                          = 0;
    public static  int              nOrientation                             = 0;
    public static  boolean          bRepeat                                  = false;
    public static  boolean          bLoop                                    = false;
    public static  boolean          bShuffle                                 = false;
    public static  boolean          bMute                                    = false;
    public static  boolean          bPIP                                     = false;
    public static  boolean          bGroupActivity                           = false;
    public static  boolean          bSelectedPlay                            = false;
    public static  boolean          bNetworkChange                           = false;
    public static  boolean          bFavoritesChange                         = false;
    public static  int              nMenu                                    = 0;
    public static  String           strFavoritesTab                          = "video";
    public static  String           strHistoryTab                            = "video";
    public static  String           strSearchTab                             = "video";
    public static  String           strVideoMenu                             = "List";
    public static  String           strMusicMenu                             = "0";
    public static  boolean          bFirstMusicMenu                          = true;
    public static  boolean          bPlayEnd                                 = false;
    public static  boolean          bForeground                              = false;
    public static  boolean          bLocalPlayerView                         = false;
    public static  boolean          bLocalPlayListView                       = false;
    public static  boolean          bLocalPlayerMusicPlayListView            = false;
    public static  boolean          bFirstLibrary                            = true;
    public static  boolean          bFirstMusicPlay                          = true;
    // Per-list, per-task flags; setThumbnailThreadReset clears only some of the music ones, so any
    // other flag keeps its value until code elsewhere resets it.
    public static  boolean          bVideoListThumbnailThread                = false;
    public static  boolean          bVideoListDurationThread                 = false;
    public static  boolean          bVideoListSizeThread                     = false;
    public static  boolean          bVideoListDateThread                     = false;
    public static  boolean          bVideoPopularThumbnailThread             = false;
    public static  boolean          bVideoPopularDurationThread              = false;
    public static  boolean          bVideoRecentThumbnailThread              = false;
    public static  boolean          bVideoRecentDurationThread               = false;
    public static  boolean          bVideoFoldersThumbnailThread             = false;
    public static  boolean          bVideoFoldersDurationThread              = false;
    public static  boolean          bVideoPlayListThumbnailThread            = false;
    public static  boolean          bVideoPlayListDurationThread             = false;
    public static  boolean          bPlayListThumbnailThread                 = false;
    public static  boolean          bPlayListDurationThread                  = false;
    public static  boolean          bMusicListThumbnailThread                = false;
    public static  boolean          bMusicListInfoThread                     = false;
    public static  boolean          bMusicChartThumbnailThread               = false;
    public static  boolean          bMusicAlbumsThumbnailThread              = false;
    public static  boolean          bMusicAlbumsInfoThread                   = false;
    public static  boolean          bMusicAlbumsCountThread                  = false;
    public static  boolean          bMusicArtistThumbnailThread              = false;
    public static  boolean          bMusicArtistInfoThread                   = false;
    public static  boolean          bMusicArtistCountThread                  = false;
    public static  boolean          bMusicFoldersThumbnailThread             = false;
    public static  boolean          bMusicFoldersArtistThread                = false;
    public static  boolean          bMusicFolderCountThread                  = false;
    public static  boolean          bMusicTrackThumbnailThread               = false;
    public static  boolean          bMusicPlayListThumbnailThread            = false;
    public static  boolean          bMusicPlayListMoved                      = false;
    public static  boolean          bDropboxThumbnailThread                  = false;
    public static  boolean          bDropboxShareUrlThread                   = false;
    public static  String           strLastPlayList                          = "0";
    public static  boolean          bFirstMenu1                              = false;
    public static  boolean          bFirstMenu2                              = false;
    public static  boolean          bFirstMenu3                              = false;
    public static  boolean          bFirstMenu4                              = false;
    public static  boolean          bFirstMenu5                              = false;
    // Source of every resource, preference, cache-directory and content-resolver call in the
    // instance methods.
    Context context;
    public Utils(Context context) {
        this.context = context;
    }

    // Masks uiMode down to its night bits, so the result reflects the resolved dark-theme state of
    // the context's configuration, not a stored app setting.
    public boolean   onGetDarkModeCheck() {
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    // Returns the installed version code as text, or "0" if the package lookup fails; unlike
    // getCodeVersion it goes through the static activity, which must be set.
    public String   onGetVersionCode() {
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e){
            Log.e("로그", "onGetVersionCode(catch) → " + e.getMessage());
            return "0";
        }
    }

    // Returns the installed version name, or "0.0.0" if the lookup fails; getAppVersion gives the
    // same value through the instance context.
    public String   onGetVersionName() {
        try {
            PackageInfo versionInfo   = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return versionInfo.versionName;
        } catch (PackageManager.NameNotFoundException e){
            Log.e("로그", "onGetVersionName(catch) → " + e.getMessage());
            return "0.0.0";
        }
    }

    // Reads LANGUAGE from the config preferences, falling back to the default locale's toString
    // form such as "en_US", and maps each known language_COUNTRY code to its bare language tag;
    // "pt_BR" becomes "pt", and any unlisted code, including the "en_US" fallback, ends in the
    // English branch. Because the Configuration is new, only its locale is set before it replaces
    // the resources' configuration.
    public  void onSetLanguage() {
        SharedPreferences pref  = context.getSharedPreferences("config", 0);
        String strLanguage      = pref.getString("LANGUAGE", Locale.getDefault().toString());
        Configuration conf      = new Configuration();
        switch (strLanguage) {
            case "ar_AE":
                conf.setLocale(Locale.forLanguageTag("ar"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "cs_CZ":
                conf.setLocale(Locale.forLanguageTag("cs"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "de_DE":
                conf.setLocale(Locale.forLanguageTag("de"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "el_GR":
                conf.setLocale(Locale.forLanguageTag("el"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "es_ES":
                conf.setLocale(Locale.forLanguageTag("es"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "fr_FR":
                conf.setLocale(Locale.forLanguageTag("fr"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "hi_IN":
                conf.setLocale(Locale.forLanguageTag("hi"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "hu_HU":
                conf.setLocale(Locale.forLanguageTag("hu"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "in_ID":
                conf.setLocale(Locale.forLanguageTag("in"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "it_IT":
                conf.setLocale(Locale.forLanguageTag("it"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "ja_JP":
                conf.setLocale(Locale.forLanguageTag("ja"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "ko_KR":
                conf.setLocale(Locale.forLanguageTag("ko"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "ms_MY":
                conf.setLocale(Locale.forLanguageTag("ms"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "ne_NP":
                conf.setLocale(Locale.forLanguageTag("ne"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "nl_NL":
                conf.setLocale(Locale.forLanguageTag("nl"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "pt_BR":
                conf.setLocale(Locale.forLanguageTag("pt"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "ru_RU":
                conf.setLocale(Locale.forLanguageTag("ru"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "sv_SE":
                conf.setLocale(Locale.forLanguageTag("sv"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "th_TH":
                conf.setLocale(Locale.forLanguageTag("th"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "tl_PH":
                conf.setLocale(Locale.forLanguageTag("tl"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "tr_TR":
                conf.setLocale(Locale.forLanguageTag("tr"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "vi_VN":
                conf.setLocale(Locale.forLanguageTag("vi"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            // zh_CN and zh_TW share one case through fall-through, so both get the same "zh"
            // resources.
            case "zh_CN":
            case "zh_TW":
                conf.setLocale(Locale.forLanguageTag("zh"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "da_DK":
                conf.setLocale(Locale.forLanguageTag("da"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            case "af_ZA":
                conf.setLocale(Locale.forLanguageTag("af"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
            // Codes not matched above, such as "en_GB" or values with script suffixes, all land
            // here.
            default:
                conf.setLocale(Locale.forLanguageTag("en"));
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                break;
        }
    }

    // Unlike onSetLanguage, this keeps every other field of the current configuration and also
    // calls Locale.setDefault, so later default-locale formatting, such as String.format in
    // getBitrateConvert, follows the chosen language. The stored code is cut at its first
    // underscore: "ko_KR" becomes "ko", and a value without one is used whole.
    public  void onSetLanguageRemind() {
        SharedPreferences pref  = context.getSharedPreferences("config", 0);
        String strLanguage      = pref.getString("LANGUAGE", Locale.getDefault().toString());
        if (strLanguage.contains("_"))
            strLanguage = strLanguage.substring(0, strLanguage.indexOf("_"));
        Configuration config    = context.getResources().getConfiguration();
        Locale locale = new Locale(strLanguage);
        Locale.setDefault(locale);
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    // Multiplies by the display density and rounds: 10 dp at density 2.75 is 27.5, which rounds to
    // 28 px. convertDpToPx reaches the same value from densityDpi divided by 160.
    public int  ConvertDPtoPX(Context context, int dp) {
        float density   = context.getResources().getDisplayMetrics().density;
        float dpToPx    = Math.round((float) dp * density);
        return (int) dpToPx;
    }

    // Classifies by the MIME type MimeTypeMap reports for the lower-cased extension: "clip.MP4"
    // maps to "video/mp4" and returns "video", "song.mp3" maps to "audio/mpeg" and returns
    // "music". Paths without a dot, and extensions with no known MIME type, return "Unknown".
    public String getFileType(String strPath) {
        String extension = getFileExtension(strPath);
        if (extension != null) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
            if (mimeType != null) {
                if (mimeType.startsWith("video/")) {
                    return "video";
                } else if (mimeType.startsWith("audio/")) {
                    return "music";
                }
            }
        }
        return "Unknown";
    }
    // Takes everything after the last dot anywhere in the path, so "/a.b/file" yields "b/file",
    // which then has no MIME type; null is returned only when the path contains no dot at all.
    private static String getFileExtension(String strPath) {
        int dotIndex = strPath.lastIndexOf('.');
        if (dotIndex == -1) {
            return null;
        } else {
            return strPath.substring(dotIndex + 1);
        }
    }
    // Accepts a name when its lower-cased extension is a key in config_extension_video whose
    // boolean is true. A name without a dot uses the whole name as its extension, so it passes
    // only if some key equals that name.
    public boolean  getVideoFileFilter(String fileName) {
        String strExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
        strExtension        = strExtension.toLowerCase();
        SharedPreferences pref = context.getSharedPreferences("config_extension_video", 0);
        Map<String, ?> prefs = pref.getAll();
        // An empty file is seeded with six enabled defaults; apply updates the in-memory map at
        // once, so re-reading getAll sees them before they reach disk. Once any key exists no
        // defaults are added again, so a set of all-false flags stays all false.
        if (prefs.isEmpty()) {
            onSetSharedPreferencesBool("config_extension_video", "mp4", true);
            onSetSharedPreferencesBool("config_extension_video", "mkv", true);
            onSetSharedPreferencesBool("config_extension_video", "avi", true);
            onSetSharedPreferencesBool("config_extension_video", "vob", true);
            onSetSharedPreferencesBool("config_extension_video", "mov", true);
            onSetSharedPreferencesBool("config_extension_video", "webm", true);
            prefs = pref.getAll();
        }
        // The value is compared through toString, so a stored boolean true matches "true"; keys
        // set to false, and extensions with no key, give false.
        for(String key : prefs.keySet()) {
            String strValue = Objects.requireNonNull(prefs.get(key)).toString();
            if (key.equals(strExtension) && strValue.equals("true")) { return true; }
        }
        return false;
    }
    // Same scheme as getVideoFileFilter but against config_extension_music with nine defaults;
    // "mp4" is enabled in both, so an .mp4 file passes both filters and the menu decides which one
    // applies.
    public boolean  getMusicFileFilter(String fileName) {
        String strExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
        strExtension        = strExtension.toLowerCase();
        SharedPreferences pref = context.getSharedPreferences("config_extension_music", 0);
        Map<String, ?> prefs = pref.getAll();
        if (prefs.isEmpty()) {
            onSetSharedPreferencesBool("config_extension_music", "mp3", true);
            onSetSharedPreferencesBool("config_extension_music", "mp4", true);
            onSetSharedPreferencesBool("config_extension_music", "m4a", true);
            onSetSharedPreferencesBool("config_extension_music", "wav", true);
            onSetSharedPreferencesBool("config_extension_music", "ogg", true);
            onSetSharedPreferencesBool("config_extension_music", "flac", true);
            onSetSharedPreferencesBool("config_extension_music", "wma", true);
            onSetSharedPreferencesBool("config_extension_music", "amr", true);
            onSetSharedPreferencesBool("config_extension_music", "aac", true);
            prefs = pref.getAll();
        }
        for(String key : prefs.keySet()) {
            String strValue = Objects.requireNonNull(prefs.get(key)).toString();
            if (key.equals(strExtension) && strValue.equals("true")) { return true; }
        }
        return false;
    }
    // Uses contains rather than equals on the extension, and the subtitle_extension flags default
    // to true when unset, so .smi and .srt files are accepted until their flag is stored as false.
    public boolean  getSubtitleFileFilter(String fileName) {
        String strExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
        strExtension        = strExtension.toLowerCase();
        if (strExtension.contains("smi") && onGetSharedPreferencesBool("subtitle_extension", "smi", true))
            return true;
        else
            return strExtension.contains("srt") && onGetSharedPreferencesBool("subtitle_extension", "srt", true);
    }
    // Returns the cached JPEG from cacheDir/thumbnail/<strType> when present, otherwise builds,
    // caches and returns a new thumbnail. The cache name is strIndex + ".jpg", but for folders the
    // file name is inserted: index "12" with "/sdcard/Movies/a.mp4" gives "12_a.mp4.jpg". strList
    // only chooses the music placeholder. A strType other than video, folder or music returns the
    // ic_empty placeholder and caches nothing.
    public Bitmap   getThumbnailLoad(String strPath, String strIndex, String strType, String strList) {
        Bitmap  bitmap;
        // The placeholder is decoded first, so a branch that fails or throws into the outer catch
        // still returns a drawable.
        bitmap  = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_empty);
        try {
            setThumbnailDirCreate(strType);
            String strFile  = strPath.substring(strPath.lastIndexOf("/") + 1);
            String strName  = strIndex + ".jpg";
            if (strType.equals("folder")) { strName = strIndex + "_" + strFile + ".jpg"; }
            File    file    = new File(context.getCacheDir() + "/thumbnail/" + strType, strName);
            if (!file.exists()) {
                if (strType.equals("video") || strType.equals("folder")) {
                    // On Android 10 and later the thumbnail comes from MediaStore through the
                    // file's content URI; for a file MediaStore does not know,
                    // getVideoContentUriFromFilePath gives "0", loadThumbnail throws, and the
                    // placeholder is returned. The result is then cropped to 320x208.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Uri uri = Uri.parse(getVideoContentUriFromFilePath(context, strPath));
                        bitmap = context.getContentResolver().loadThumbnail(uri, new Size(320, 208), null);
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 320, 208);
                    } else
                        bitmap = ThumbnailUtils.createVideoThumbnail(strPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    // Only real thumbnails reach the cache; a null result leaves nothing on disk,
                    // so the next call tries to build it again.
                    if (bitmap == null) {
                        bitmap  = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_empty);
                    } else  {
                        setCacheSave(bitmap, strName, strType);
                    }
                } else if (strType.equals("music")) {
                    // Audio files are passed to createVideoThumbnail too; when it yields null,
                    // extractThumbnail also returns null, and the placeholder chosen by strList is
                    // returned without caching.
                    try {
                        bitmap = ThumbnailUtils.createVideoThumbnail(strPath, MediaStore.Images.Thumbnails.MINI_KIND);
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
                        if (bitmap == null) {
                            if (strList.equals("video"))
                                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_empty_video_list);
                            else
                                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_empty);
                        } else  {
                            setCacheSave(bitmap, strName, strType);
                        }
                    } catch  (Exception e) {
                        Log.e("로그", "getThumbnailLoad → " + e.getMessage());
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_empty);
                    }
                }
            } else {
                // Cache hits are decoded by getCacheLoad with no check against the source file, so
                // a thumbnail stays as first written until its cache file is deleted.
                bitmap = getCacheLoad(strName, strType);
            }
        } catch (Exception e) {
            if (strType.equals("video") || strType.equals("folder")) {
                String strFile = strPath.substring(strPath.lastIndexOf("/") + 1);
                String strName = strIndex + ".jpg";
                if (strType.equals("folder")) { strName = strIndex + "_" + strFile + ".jpg"; }
                File    file    = new File(context.getCacheDir() + "/thumbnail/" + strType, strName);
            }
        }
        return bitmap;
    }
    // Caches album art as cacheDir/thumbnail/music/<strAlbum>.jpg and, on Android 10 and later,
    // asks MediaStore for a 150x150 thumbnail of the album whose _ID is strIndex. strIndex must
    // parse as a long, otherwise NumberFormatException escapes because only IOException is caught.
    @TargetApi(Build.VERSION_CODES.O)
    public Bitmap   getAlbumCoverLoad(String strAlbum, String strIndex) {
        String  strName = strAlbum + ".jpg";
        Bitmap  bitmap  = null;
        Log.w("로그", " ");
        Log.w("로그", "getAlbumCoverLoad → " + strName);
        Log.w("로그", "getAlbumCoverLoad → " + strIndex);
        // The holder drawable stays the result whenever loadThumbnail throws an IOException, since
        // the exception also skips the cache write.
        bitmap  = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_holder_dark);
        setThumbnailDirCreate("music");
        File    file    = new File(context.getCacheDir() + "/thumbnail/music", strName);
        if (!file.exists()) {
            String strSelection    = MediaStore.Audio.Albums._ID + " = ?";
            String[] strAlbumArts = new String[] { MediaStore.Audio.Albums.ALBUM_ART };
            String[] selectionArgs = new String[] { Long.toString(Long.parseLong(strIndex)) };
            final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, strAlbumArts, strSelection, selectionArgs, null);
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri uri       = ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, Long.parseLong(strIndex));
                    bitmap = context.getContentResolver().loadThumbnail(uri, new Size(150, 150), null);
                }
                if (bitmap != null)
                    setCacheSave(bitmap, strName, "music");
            } catch (IOException e) {
                Log.e("로그", "getAlbumCoverLoad error(message) → " + e.getMessage());
            }
            cursor.close();
        } else {
            // Passes the album name without ".jpg"; getCacheLoad also accepts the name plus
            // ".jpg", which is how it finds the file written above.
            bitmap = getCacheLoad(strAlbum, "music");
        }
        return bitmap;
    }

    // File.mkdir creates only one level, so the parent thumbnail directory has to exist before
    // thumbnail/<strType> can be made; both calls do nothing when the directories exist. Every
    // cache write depends on this having run.
    public void setThumbnailDirCreate(String strType) {
        boolean result;
        File    dir     = new File(context.getCacheDir() + "/thumbnail");
        if (!dir.exists()) {
            result = dir.mkdir();
            if (result) Log.e("로그", "setThumbnailSave : mkdir : thumbnail");
        }
        dir           = new File(context.getCacheDir() + "/thumbnail/" + strType);
        if (!dir.exists()) {
            result = dir.mkdir();
            if (result) Log.e("로그", "setThumbnailSave : mkdir : thumbnail/" + dir);
        }
    }
    // Looks up the MediaStore video row whose DATA column matches filePath and returns the base
    // video URI followed by "/" and the row _ID. LIKE with no wildcard acts as an exact match,
    // except that "_" and "%" inside the path act as SQL wildcards. "0" is returned when no row is
    // found, so a later query or loadThumbnail on that URI fails into its caller's catch block.
    public String getVideoContentUriFromFilePath(Context context, String filePath) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri             uri = MediaStore.Video.Media.getContentUri("external");
        String[]        projection = { MediaStore.Video.Media._ID };
        String          selection = MediaStore.Video.Media.DATA + " LIKE ?";
        String[]        selectionArgs = new String[]{ filePath };
        long            videoId = -1;
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            videoId = cursor.getLong(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
        if (videoId != -1) {
            return uri.toString() + "/" + videoId;
        } else {
            return "0";
        }
    }
    // Writes the bitmap as a quality-100 JPEG into thumbnail/<strType>/<strName>; an existing file
    // is truncated and overwritten. The directory must already exist, otherwise FileOutputStream
    // fails with an IOException that is only logged.
    public void setCacheSave(Bitmap bitmap, String strName, String strType) {
        File    dir         = new File(context.getCacheDir() + "/thumbnail/" + strType);
        File    file        = new File(dir, strName);
        try {
            file.createNewFile();
            FileOutputStream out    = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e("로그", "setCacheSave → " + e.getMessage());
        }
    }
    // Scans the type directory for a file named strName or strName + ".jpg" and decodes the first
    // match; it returns null when neither exists, so callers can get null rather than a
    // placeholder. If listFiles returns null, as for an unreadable directory, requireNonNull
    // throws.
    public Bitmap getCacheLoad(String strName, String strType) {
        setThumbnailDirCreate(strType);
        File cache          = new File(context.getCacheDir() + "/thumbnail/" + strType);
        for (File value : Objects.requireNonNull(cache.listFiles())) {
            if (value.getName().equals(strName) || value.getName().equals(strName + ".jpg")) {
                return BitmapFactory.decodeFile(context.getCacheDir() + "/thumbnail/" + strType + "/" + value.getName());
            }
        }
        return null;
    }
    // Running total shared by every getFolderCounter call, recursive ones included; it is never
    // reset in this class, so a count over a second folder starts from the first total unless the
    // caller sets it to 0 first.
    public static int  nFolderCounter   = 0;
    // Counts files that pass the video or music extension filter under strPath, descending into
    // subdirectories only when bSub is true, and returns the accumulated nFolderCounter as text.
    // Starting from 0, two videos at the top and one in a subfolder give "3" with bSub true and
    // "2" with false. A path that is not a directory returns "0", other strMenu values count
    // nothing, and an unreadable directory makes requireNonNull throw.
    public String  getFolderCounter(String strMenu, String strPath, boolean bSub) {
        Log.e("로그", "getFolderFileCount(nMenu) → " + nMenu);
        Log.e("로그", "getFolderFileCount → " + strPath + " : bSub → " + bSub);
        File    file        = new File(strPath);
        File    []filelist  = file.listFiles();
        if (file.isDirectory()) {
            for (File listItem : Objects.requireNonNull(filelist)) {
                if (listItem.isDirectory()) {
                    if (bSub) getFolderCounter(strMenu, listItem.getPath(), bSub);
                } else if (listItem.isFile()) {
                    if (strMenu.equals("video")) {
                        if (getVideoFileFilter(listItem.getName()))
                        { nFolderCounter ++; }
                    } else if (strMenu.equals("music")) {
                        if (getMusicFileFilter(listItem.getName()))
                        { nFolderCounter ++; }
                    }
                }
            }
            return String.valueOf(nFolderCounter);
        }
        return "0";
    }
    @SuppressLint("SimpleDateFormat")
    public int  getAlbumsCountMusic(String strAlbum) {
        int nCount = 0;
        strAlbum = strAlbum.replace("/", "_");
        SharedPreferences pref = context.getSharedPreferences("music_albums", 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strValue     = Objects.requireNonNull(prefs.get(key)).toString();
            String strPath      = strValue.split("@")[0];
            if (strPath.equals(strAlbum))
                nCount++;
        }
        return nCount;
    }
    // Same count over music_artists with no character replacement, so artist names must match
    // exactly as stored.
    public int  getArtistsCountMusic(String strArtist) {
        int nCount = 0;
        SharedPreferences pref = context.getSharedPreferences("music_artists", 0);
        Map<String, ?> prefs   = pref.getAll();
        for(String key : prefs.keySet()) {
            String strValue     = Objects.requireNonNull(prefs.get(key)).toString();
            String strArtist2   = strValue.split("@")[0];
            if (strArtist2.equals(strArtist))
                nCount++;
        }
        return nCount;
    }
    // Not recursive: only files directly in strPath count. Passing a full path to
    // getMusicFileFilter still works because the filter reads only what follows the last dot.
    // requireNonNull throws if strPath is not a readable directory.
    public int  getFolderCountMusic(String strPath) {
        int nCount = 0;
        File dir = new File(strPath);
        File []filelist  = dir.listFiles();
        for (File listItem : Objects.requireNonNull(filelist)) {
            if (listItem.isFile()) {
                if (getMusicFileFilter(listItem.getPath()))
                    nCount++;
            }
        }
        return nCount;
    }
    // Appends matches to the static arrayFolderFileList and returns that same list, so results
    // pile up unless the caller clears it; the recursion depends on this, since nested calls add
    // to the shared list and their return value is ignored. bTypes true stores bare paths, false
    // stores "file@<type>@<path>" with the type from getFileType, so an .mp4 found from the music
    // menu is stored as "file@video@/x/a.mp4".
    public ArrayList<String> getFolderFileList(String strMenu, String strPath, boolean bSub, boolean bTypes) {
        File    file        = new File(strPath);
        File    []filelist  = file.listFiles();
        if (file.isDirectory()) {
            for (File listItem : Objects.requireNonNull(filelist)) {
                if (listItem.isDirectory()) {
                    if (bSub)
                        getFolderFileList(strMenu, listItem.getPath(), bSub, bTypes);
                } else if (listItem.isFile()) {
                    if (strMenu.equals("video")) {
                        if (getVideoFileFilter(listItem.getName()))
                            if (bTypes)
                                arrayFolderFileList.add(listItem.getPath());
                            else
                                arrayFolderFileList.add("file@" + getFileType(listItem.getPath()) + "@" + listItem.getPath());
                    } else if (strMenu.equals("music")) {
                        if (getMusicFileFilter(listItem.getName()))
                            if (bTypes)
                                arrayFolderFileList.add(listItem.getPath());
                            else
                                arrayFolderFileList.add("file@" + getFileType(listItem.getPath()) + "@" + listItem.getPath());
                    }
                }
            }
        }
        return arrayFolderFileList;
    }
    // Compares the third @-field, matching the "file@type@path" records built by
    // getFolderFileList; an entry with fewer than three fields throws
    // ArrayIndexOutOfBoundsException.
    public boolean getFindListToList(ArrayList<String> list, String strValue) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).split("@")[2].equals(strValue))
                return true;
        }
        return false;
    }
    // video_popular maps each file path key to its play count, parsed from its text form so both
    // int and string storage work; a path with no entry counts 0. Keys must match exactly, case
    // included.
    public int  getVideoViewCount(String strPath) {
        String strType = "video_popular";
        SharedPreferences   pref = context.getSharedPreferences(strType, 0);
        Map<String, ?>   prefs = pref.getAll();
        for (String key : prefs.keySet()) {
            Object  value   = prefs.get(key);
            if (key.equals(strPath))
                return Integer.parseInt(Objects.requireNonNull(value).toString());
        }
        return 0;
    }
    // Returns the parent directory's name: "/sdcard/Movies/a.mp4" gives "Movies". A path without
    // "/" throws StringIndexOutOfBoundsException.
    public String   getFilePathSubString(String strPath) {
        strPath = strPath.substring(0, strPath.lastIndexOf("/"));
        strPath = strPath.substring(strPath.lastIndexOf("/") + 1);
        return strPath;
    }
    // Returns the parent directory path: "/sdcard/Movies/a.mp4" gives "/sdcard/Movies"; a path
    // without "/" throws.
    public String   getVideoFilePath(String strPath) {
        strPath = strPath.substring(0, strPath.lastIndexOf("/"));
        return strPath;
    }
    @SuppressLint("SimpleDateFormat")
    public String   getModifiedDate(String strPath) {
        File file = new File(strPath);
        if (file.exists()) {
            SimpleDateFormat  sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            long modified     = file.lastModified();
            Date lastModDate  = new Date(modified);
            return sdf.format(lastModDate);
        }
        return "0";
    }
    // Takes seconds, as MediaStore's DATE_MODIFIED column stores them, and multiplies by 1000
    // because Date expects milliseconds; the output uses the same 14-digit pattern as
    // getModifiedDate.
    public String setConvertDate(long unixSeconds) {
        Date date = new Date(unixSeconds*1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return sdf.format(date);
    }
    // Locale.KOREA fixes the formatting locale whatever the device language is. A missing file has
    // lastModified 0, so the epoch date is returned rather than an error.
    public String   getVideoFileDate(String strPath) {
        SimpleDateFormat  formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
        Date date = new Date(new File(strPath).lastModified());
        return formatter.format(date);
    }
    // With Locale.KOREA the "a" field prints the Korean am/pm marker and hh is the 12-hour clock,
    // so the time part needs that marker to be read correctly.
    public String   getVideoFileDateEx(String strPath) {
        SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd a hh:mm", Locale.KOREA);
        Date date = new Date(new File(strPath).lastModified());
        return formatter.format(date);
    }
    // Returns "<width>x<height>" from the file metadata, such as "1920x1080". If setDataSource
    // throws, the "0" defaults give "0x0", and a file without size metadata gives "nullxnull".
    // Uri.parse followed by String.valueOf gives back the same string, so strPath is used as a
    // plain path.
    public  String getVideoFileDisplay(String strPath) {
        String          strWidth    = "0";
        String          strHeight   = "0";
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(String.valueOf(Uri.parse(strPath)));
            strWidth        = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            strHeight       = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strWidth + "x" + strHeight;
    }
    // Returns the container duration in milliseconds as text, or "0" when no file exists at the
    // path; extractMetadata can return null for files without that key, and setDataSource throws
    // for unreadable ones.
    public String   getVideoPlayTime(String strPath) {
        if (isFindFile(strPath)) {
            MediaMetadataRetriever      mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(strPath);
            return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        }
        return "0";
    }
    // Same test as isFindFile and isFindDir: true for a file or a directory at that path.
    public boolean  getFileFind(String strPath) {
        File file = new File(strPath);
        return file.exists();
    }
    // Byte length as text, "0" when no file exists; onGetSizePreferences sums these values.
    public String   getFileSize(String strPath) {
        File file = new File(strPath);
        if (file.exists())  {
            return String.valueOf(file.length());
        }
        return String.valueOf(0);
    }
    // Chooses the largest 1024-based unit not above the size through floor(log(size)/log(1024)):
    // 1536 bytes gives group 1 and "1.5 KB", 5242880 gives "5 MB". A missing file has length 0 and
    // returns "0 bytes". The six units cover sizes below 1024^6 bytes.
    public String   getVideoFileSize(String strPath) {
        File            file            = new File(strPath);
        String          strFileSize     = String.valueOf(file.length());
        double          dFile           = Double.parseDouble(strFileSize);
        String[]        units           = {"bytes", "KB", "MB", "GB", "TB", "PB"};
        if (!strFileSize.equals("0")) {
            int digitGroups = (int) Math.floor(Math.log(dFile) / Math.log(1024));
            strFileSize     = new DecimalFormat("#,###.##").format(dFile / Math.pow(1024, Math.floor(digitGroups)));
            return strFileSize + " " + units[digitGroups];
        } else {
            return "0" + " " + units[0];
        }
    }
    // Converts a byte count held as text with the same unit choice, but no decimals and no space
    // before the unit: "2048" gives "2KB", while "0" keeps the space as "0 bytes". "Unknown" or
    // the localized unknown text come back as the localized unknown string; any other non-numeric
    // text throws NumberFormatException.
    public String   setFileSizeConvert(String strSize) {
        if (!strSize.equals("Unknown") && !strSize.equals(context.getString(R.string.app_unknown))) {
            double dSize = Double.parseDouble(strSize);
            String[] units = {"bytes", "KB", "MB", "GB", "TB", "PB"};
            if (!strSize.equals("0")) {
                int digitGroups = (int) Math.floor(Math.log(dSize) / Math.log(1024));
                strSize = new DecimalFormat("#,###").format(dSize / Math.pow(1024, Math.floor(digitGroups)));
                return strSize + units[digitGroups];
            } else {
                return "0" + " " + units[0];
            }
        }
        return context.getString(R.string.app_unknown);
    }
    // Removes only the last extension: "movie.final.mp4" becomes "movie.final", and a name without
    // a dot comes back unchanged. In a full path, a dot in a directory name is also taken as the
    // start of an extension when the file name has none.
    public String   setFileNameConvert(String strFile) {
        String strName = strFile;
        if (strFile.contains(".")) {
            strName = strFile.substring(0, strFile.lastIndexOf("."));
        }
        return strName;
    }
    // Splits at the first "/": "30/1" gives "30.0". A string without "/" throws
    // StringIndexOutOfBoundsException, and a zero denominator gives Infinity or NaN.
    public String   getFrameRateConvert(String strRate) { // "60000/1001" → frames per second
        String strNum   = strRate.substring(0, strRate.indexOf("/"));
        String strDen   = strRate.substring(strRate.indexOf("/") + 1);
        return String.valueOf((Float.parseFloat(strNum) / Float.parseFloat(strDen)));
    }
    // Divides bits per second by 1000 and formats with one decimal in the default locale: "128456"
    // gives "128.5 kbits/sec", or "128.0 kbits/sec" with bRound, which rounds to whole kbps first.
    // The Mbits suffix is chosen only when the kbps value exceeds 1,000,000. Null returns the
    // unknown string; other non-numeric text throws NumberFormatException.
    public String   getBitrateConvert(String strBit, boolean bRound) {
        if (strBit == null)
            return context.getString(R.string.app_unknown);
        float dBit = 0;
        if (bRound) {
            dBit = (Math.round(Float.parseFloat(strBit) / 1000)); // bps → kbps
        } else {
            dBit = (Float.parseFloat(strBit) / 1000); // bps → kbps
        }
        strBit = String.format("%.1f", dBit);
        Log.w("로그", "getBitrateConvert → " + strBit);
        if (dBit <= 1000000) {
            strBit = strBit + (" kbits/sec");
        } else {
            strBit = strBit + (" Mbits/sec");
        }
        return strBit;
    }

    // Same two-step mkdir as setThumbnailDirCreate, for the duration cache tree.
    private void setDurationDirCreate(String strType) {
        boolean result;
        File    dir     = new File(context.getCacheDir() + "/duration");
        if (!dir.exists()) {
            result = dir.mkdir();
            if (result) Log.e("로그", "setDurationDirCreate : mkdir : duration");
        }
        dir           = new File(context.getCacheDir() + "/duration/" + strType);
        if (!dir.exists()) {
            result = dir.mkdir();
            if (result) Log.e("로그", "setDurationDirCreate : mkdir : duration/" + dir);
        }
    }
    // Caches one duration string per strName under cacheDir/duration/<strType>. On a miss it
    // stores and returns the text from getDuration; on a hit it joins every line of the file. Any
    // exception, including a failed write, returns the app_time resource text. Entries never
    // expire, so deleting the file is the only way to refresh one.
    public  String  getDurationLoad(String strPath, String strName, String strType) {

        String strDuration          = context.getString(R.string.app_time);

        try {
            setDurationDirCreate(strType);
            File file = new File(context.getCacheDir() + "/duration/" + strType, strName);
            if (!file.exists()) {
                strDuration = getDuration(strPath);
                // Append mode is opened only after the file was found missing, so the write always
                // starts on an empty file.
                FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
                BufferedWriter writer = new BufferedWriter(fw); // 내용을 기록하기 위해 BufferedWriter 사용
                writer.write(strDuration);
                writer.flush();
                writer.close();
            } else {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                br.close(); // 스트림 닫기
                strDuration = builder.toString();
            }
        } catch  (Exception e) {
            Log.e("로그", "getDurationLoad → " + e.getMessage());
        }
        return strDuration;
    }
    public  String  getDuration(String strPath) {
        try {
            Uri uri = Uri.parse(getVideoContentUriFromFilePath(context, strPath));
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.VideoColumns.DURATION}, null, null, null);
            if (cursor != null) { cursor.moveToFirst(); }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("로그", "getDuration → " + e.getMessage());
        }
        return "0:00";
    }
    // Treats its argument as milliseconds and returns "m:ss" or "h:mm:ss": 125000 gives "2:05",
    // 3725000 gives "1:02:05". Hours wrap at 24 because of the % 24, so 90000000 ms (25 hours)
    // prints "1:00:00". Without hours, minutes have no leading zero.
    public  String  getDurationConvert(int nSeconds) {
        String strDuration = "0:00";
        try {
            int seconds = (nSeconds / 1000) % 60;
            int minutes = (nSeconds / (1000 * 60)) % 60;
            String duration_hours   = String.format("%d", (nSeconds / (1000 * 60 * 60)) % 24);
            String duration_minutes;
            if (duration_hours.equals("0")) {
                if (minutes < 10) {
                    duration_minutes = String.valueOf(minutes);
                } else {
                    duration_minutes = String.format("%02d", minutes);
                }
            } else {
                duration_minutes = String.format("%02d", minutes);
            }
            String duration_seconds = String.format("%02d", seconds);
            if (duration_hours.equals("0")) {
                strDuration = duration_minutes + ":" + duration_seconds;
            } else {
                strDuration = duration_hours + ":" + duration_minutes + ":" + duration_seconds;
            }
            return strDuration;
        } catch (Exception e) {
            Log.e("로그", "getDuration → " + e.getMessage());
        }
        return strDuration;
    }
    // True when any value in the file equals strValue exactly.
    public boolean onGetIsValueFindEquals(String strXML, String strValue) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strTemp = Objects.requireNonNull(prefs.get(key)).toString();
            if (strTemp.equals(strValue))
                return true;
        }
        return false;
    }
    // Compares only the second @-field, the path in "time@path" history records; a value without
    // "@" throws ArrayIndexOutOfBoundsException.
    public boolean onGetIsValueFindEquals2(String strXML, String strValue) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strTemp = Objects.requireNonNull(prefs.get(key)).toString().split("@")[1];
            if (strTemp.equals(strValue))
                return true;
        }
        return false;
    }
    // Despite its name it tests exact equality of the second @-field, the same as
    // onGetIsValueFindEquals2, and logs each comparison.
    public boolean onGetIsValueFindContains(String strXML, String strValue) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strTemp = Objects.requireNonNull(prefs.get(key)).toString().split("@")[1];
            Log.w("로그", "onGetIsValueFindContains → " + strTemp + " / " + strValue);
            if (strTemp.equals(strValue))
                return true;
        }
        return false;
    }
    // Exact equality on the whole value, like onGetIsValueFindEquals, with each comparison logged.
    public boolean onGetIsValueFindContains2(String strXML, String strValue) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strTemp = Objects.requireNonNull(prefs.get(key)).toString();
            Log.w("로그", "onGetIsValueFindContains → " + strTemp + " / " + strValue);
            if (strTemp.equals(strValue))
                return true;
        }
        return false;
    }
    // Returns the key of the first entry whose second @-field equals strPath, or "-1" when none
    // does; onSetInsertHistory only creates keys from 1 upward, so "-1" never matches one of its
    // keys.
    public String onGetIndexIsHistoryPath(String strXML, String strPath) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strTemp = Objects.requireNonNull(prefs.get(key)).toString().split("@")[1];
            if (strTemp.equals(strPath)) {
                return key;
            }
        }
        return "-1";
    }
    // Number of entries; onSetInsertHistory adds one to this count to form the key of a new
    // history entry.
    public int onGetCounterPreferences(String strXML) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        return prefs.size();
    }
    // Counts values whose text up to the last "/" equals strFolder, so only direct children count:
    // "/music/a.mp3" counts for "/music", "/music/sub/b.mp3" does not. A value without "/" throws.
    public String onGetCounterFoldersPreferences(String strXML, String strFolder) {
        int nCount = 0;
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strValue     = Objects.requireNonNull(prefs.get(key)).toString();
            strValue            = strValue.substring(0, strValue.lastIndexOf("/"));
            if (strValue.equals(strFolder))
                nCount++;
        }
        return String.valueOf(nCount);
    }
    // Counts values whose first @-field equals strArtist exactly.
    public String onGetCounterArtistsPreferences(String strXML, String strArtist) {
        int nCount = 0;
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strValue         = Objects.requireNonNull(prefs.get(key)).toString();
            String strListArtist    = strValue.split("@")[0];
            if (strListArtist.equals(strArtist))
                nCount++;
        }
        return String.valueOf(nCount);
    }
    // Sums on-disk sizes of the paths in each value's first @-field; paths with no file behind
    // them add 0.
    public long onGetSizePreferences(String strXML) {
        long nCount = 0L;
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String strFile = Objects.requireNonNull(prefs.get(key)).toString().split("@")[0];
            nCount += Long.parseLong(getFileSize(strFile));
        }
        return nCount;
    }
    // Removes every entry equal to strPath from per-group files. Each group index (video_folders,
    // or music_folders, music_artists and music_albums for music) holds a group path in its first
    // @-field, and its last segment names the per-group file: "/sdcard/Music/Rock" leads to
    // music_folders_Rock. Groups with the same last segment therefore share a file. Each per-group
    // file is renumbered afterwards, even when nothing was removed.
    public void onRemoveFoldersGroupList(String strMedia, String strPath) {
        if (strMedia.equals("video")) {
            SharedPreferences pref = context.getSharedPreferences("video_folders", 0);
            Map<String, ?> prefs = pref.getAll();
            for (String key : prefs.keySet()) {
                String strFolder = Objects.requireNonNull(prefs.get(key)).toString().split("@")[0];
                String strName = strFolder.substring(strFolder.lastIndexOf("/") + 1);
                SharedPreferences pref2 = context.getSharedPreferences("video_folders_" + strName, 0);
                Map<String, ?> prefs2 = pref2.getAll();
                for (String key2 : prefs2.keySet()) {
                    String strListPath = Objects.requireNonNull(prefs2.get(key2)).toString();
                    // onRemovePreferences uses apply, which updates the in-memory map at once, so
                    // the renumbering that follows already sees the removal.
                    if (strPath.equals(strListPath))
                        onRemovePreferences("video_folders_" + strName, key2, false);
                }
                onSetListCounterIndexReset("video_folders_" + strName);
            }
        } else {
            SharedPreferences pref = context.getSharedPreferences("music_folders", 0);
            Map<String, ?> prefs = pref.getAll();
            for (String key : prefs.keySet()) {
                String strFolder = Objects.requireNonNull(prefs.get(key)).toString().split("@")[0];
                String strName = strFolder.substring(strFolder.lastIndexOf("/") + 1);
                SharedPreferences pref2 = context.getSharedPreferences("music_folders_" + strName, 0);
                Map<String, ?> prefs2 = pref2.getAll();
                for (String key2 : prefs2.keySet()) {
                    String strListPath = Objects.requireNonNull(prefs2.get(key2)).toString();
                    if (strPath.equals(strListPath))
                        onRemovePreferences("music_folders_" + strName, key2, false);
                }
                onSetListCounterIndexReset("music_folders_" + strName);
            }
            // For music the same walk runs over the artist and album groupings, so the path leaves
            // those lists too.
            pref = context.getSharedPreferences("music_artists", 0);
            prefs = pref.getAll();
            for (String key : prefs.keySet()) {
                String strFolder = Objects.requireNonNull(prefs.get(key)).toString().split("@")[0];
                String strName = strFolder.substring(strFolder.lastIndexOf("/") + 1);
                SharedPreferences pref2 = context.getSharedPreferences("music_artists_" + strName, 0);
                Map<String, ?> prefs2 = pref2.getAll();
                for (String key2 : prefs2.keySet()) {
                    String strListPath = Objects.requireNonNull(prefs2.get(key2)).toString();
                    if (strPath.equals(strListPath))
                        onRemovePreferences("music_artists_" + strName, key2, false);
                }
                onSetListCounterIndexReset("music_artists_" + strName);
            }
            pref = context.getSharedPreferences("music_albums", 0);
            prefs = pref.getAll();
            for (String key : prefs.keySet()) {
                String strFolder = Objects.requireNonNull(prefs.get(key)).toString().split("@")[0];
                String strName = strFolder.substring(strFolder.lastIndexOf("/") + 1);
                SharedPreferences pref2 = context.getSharedPreferences("music_albums_" + strName, 0);
                Map<String, ?> prefs2 = pref2.getAll();
                for (String key2 : prefs2.keySet()) {
                    String strListPath = Objects.requireNonNull(prefs2.get(key2)).toString();
                    if (strPath.equals(strListPath))
                        onRemovePreferences("music_albums_" + strName, key2, false);
                }
                onSetListCounterIndexReset("music_albums_" + strName);
            }
        }
    }
    // Walks music_artists and music_albums like onRemoveFoldersGroupList, but removes an entry
    // when its value contains strPath, so a folder path removes every file under that folder, and
    // also any entry whose path includes that text, such as "/m/Rock2/x.mp3" for "/m/Rock".
    // music_folders files are not touched here.
    public void onRemoveMusicFoldersGroupList(String strPath) {
        Log.v("로그", "onRemoveMusicFoldersGroupList(strPath) → " + strPath);
        SharedPreferences pref = context.getSharedPreferences("music_artists", 0);
        Map<String, ?> prefs = pref.getAll();
        for (String key : prefs.keySet()) {
            String strFolder = Objects.requireNonNull(prefs.get(key)).toString().split("@")[0];
            String strName = strFolder.substring(strFolder.lastIndexOf("/") + 1);
            Log.v("로그", "onRemoveMusicFoldersGroupList(strFolderName) → " + strName);
            SharedPreferences pref2 = context.getSharedPreferences("music_artists_" + strName, 0);
            Map<String, ?> prefs2 = pref2.getAll();
            for (String key2 : prefs2.keySet()) {
                String strListPath = Objects.requireNonNull(prefs2.get(key2)).toString();
                Log.v("로그", "onRemoveMusicFoldersGroupList → " + strListPath);
                if (strListPath.contains(strPath)) {
                    Log.v("로그", "onRemoveMusicFoldersGroupList(find) → " + key2 + " / " + strListPath);
                    onRemovePreferences("music_artists_" + strName, key2, false);
                }
            }
            onSetListCounterIndexReset("music_artists_" + strName);
        }
        pref = context.getSharedPreferences("music_albums", 0);
        prefs = pref.getAll();
        for (String key : prefs.keySet()) {
            String strFolder = Objects.requireNonNull(prefs.get(key)).toString().split("@")[0];
            String strName = strFolder.substring(strFolder.lastIndexOf("/") + 1);
            Log.v("로그", "onRemoveFoldersGroupList(strFolderName) → " + strName);
            SharedPreferences pref2 = context.getSharedPreferences("music_albums_" + strName, 0);
            Map<String, ?> prefs2 = pref2.getAll();
            for (String key2 : prefs2.keySet()) {
                String strListPath = Objects.requireNonNull(prefs2.get(key2)).toString();
                Log.v("로그", "onRemoveFoldersGroupList2 → " + strListPath);
                if (strListPath.contains(strPath)) {
                    Log.v("로그", "onRemoveFoldersGroupList2(find) → " + key2 + " / " + strListPath);
                    onRemovePreferences("music_albums_" + strName, key2, false);
                }
            }
            onSetListCounterIndexReset("music_albums_" + strName);
        }
    }

    // Returns the key of the first value equal to strPath, or null when none matches; with
    // duplicate values, map iteration order decides which key is returned.
    public String onGetIsKeyEqualsPreferences(String strXML, String strPath) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString();
            if (strListPath.equals(strPath)) {
                return key;
            }
        }
        return null;
    }
    // Matches on the second @-field and returns its key or null; a value without "@" throws.
    public String onGetIsKeyEqualsPreferences2(String strXML, String strPath) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString().split("@")[1];
            if (strListPath.equals(strPath)) {
                return key;
            }
        }
        return null;
    }
    // Substring match on the whole value, so a short strPath can also match a longer value that
    // merely contains it; the first match in map order wins.
    public String onGetIsKeyContainsPreferences(String strXML, String strPath) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString();
            if (strListPath.contains(strPath)) {
                return key;
            }
        }
        return null;
    }
    // Splits each value on "|" (escaped because split takes a regex) and compares field Index; a
    // value with fewer fields throws ArrayIndexOutOfBoundsException.
    public String onGetIsKeyPreferences3(String strXML, String strPath, int Index) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString().split("\\|")[Index];
            if (strListPath.equals(strPath)) {
                return key;
            }
        }
        return null;
    }
    // Compares keys, not values, ignoring case: with a stored key "/Sdcard/A.mp4", the argument
    // "/sdcard/a.mp4" returns true.
    public boolean  onIsPreferences(String strXML, String strPath) {
        SharedPreferences pref  = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs    = pref.getAll();
        for(String key : prefs.keySet()) {
            key                 = key.toLowerCase();
            strPath             = strPath.toLowerCase();
            if (key.equals(strPath))
                return true;
        }
        return false;
    }
    // Compares the first "|"-separated field of each value exactly.
    public boolean  onIsPreferencesData(String strXML, String strData) {
        SharedPreferences pref  = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs    = pref.getAll();
        for(String key : prefs.keySet()) {
            String  strListPath     = Objects.requireNonNull(prefs.get(key)).toString().split("\\|")[0];
            if (strListPath.equals(strData))
                return true;
        }
        return false;
    }
    public boolean  onIsPreferencesItem(String strXML) {
        SharedPreferences pref  = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs    = pref.getAll();
        return !prefs.isEmpty();
    }
    // Same count as onGetCounterPreferences.
    public int      onIsPreferencesCounter(String strXML) {
        SharedPreferences pref  = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs    = pref.getAll();
        return prefs.size();
    }
    // Mode 0 is MODE_PRIVATE; bTemp is returned when the key is absent, and a key stored with
    // another type throws ClassCastException.
    public boolean onGetSharedPreferencesBool(String strXML, String strKey, boolean bTemp) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        return pref.getBoolean(strKey, bTemp);
    }
    // apply updates memory at once and writes to disk in the background, so readers in the same
    // process see the value immediately, while a process killed right after can lose it.
    public void onSetSharedPreferencesBool(String strXML, String strKey, boolean bOnOff) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(strKey, bOnOff);
        editor.apply();
    }
    // strTemp comes back when the key is absent, so a caller passing null as the default can
    // receive null.
    public String  onGetPreferencesString(String strXML, String strKey, String strTemp) {
        SharedPreferences   pref = context.getSharedPreferences(strXML, 0);
        return pref.getString(strKey, strTemp);
    }
    public void onSetPreferencesString(String strXML, String strKey, String strValue) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(strKey, strValue);
        editor.apply();
    }
    // Finds the entry whose stored value equals the first two @-fields of strValue, three for a
    // "folder" record, and overwrites it with the full strValue under the same key: stored
    // "file@/a.mp4" under key "4" with strValue "file@/a.mp4@x" leaves key "4" holding
    // "file@/a.mp4@x". Only the first match changes, and nothing is written when none matches.
    public void onSetPreferencesStringPut(String strXML, String strValue) {
        Log.w("로그", "onSetPreferencesStringPut : " + strValue);
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        String  strType     = strValue.split("@")[0];
        String  strURL      = strValue.split("@")[1];
        String  strTemp     = strType + "@" + strURL;
        if (strType.equals("folder"))
            strTemp += "@" + strValue.split("@")[2];
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString();
            if (strTemp.equals(strListPath)) {
                onSetPreferencesString(strXML, key, strValue);
                break;
            }
        }
    }
    // Empties the file through the editor, sleeps 200 ms on the calling thread so the asynchronous
    // apply can run first, then deletes the XML under the app data directory. The
    // SharedPreferences object already loaded stays usable and empty. Called on the main thread,
    // the sleep stalls the UI for that time.
    public void onClearPreferences(String strXML) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
        SystemClock.sleep(200);
        File    sharedPrefsFile = new File(context.getApplicationInfo().dataDir + "/shared_prefs/" + strXML + ".xml");
        Log.w("로그", "sharedPrefsFile(path) : " + sharedPrefsFile);
        if (sharedPrefsFile.exists()) {
            boolean result = sharedPrefsFile.delete();
            if (result) {
                Log.d("로그", "SharedPreferences file deleted successfully.");
            } else {
                Log.e("로그", "Failed to delete the SharedPreferences file.");
            }
        } else {
            Log.e("로그", "SharedPreferences file does not exist.");
        }
    }

    @SuppressLint("ApplySharedPref")
    public void onRemovePreferences(String strXML, String strKey, boolean bXml) {
        if (bXml) {
            onClearPreferences(strXML);
            String  strPath = context.getFilesDir().getParent() + "/shared_prefs/" + strXML + ".xml";
            Log.e("로그", "onRemovePreferences → " + strPath);
            File    file    = new File(strPath);
            if (file.exists()) {
                if (file.delete())
                    Log.e("로그", "onRemovePreferences → delete(Yes)");
                else
                    Log.e("로그", "onRemovePreferences → delete(No)");
            } else {
                Log.e("로그", "onRemovePreferences → find(No)");
            }
        } else {
            SharedPreferences pref = context.getSharedPreferences(strXML, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(strKey);
            editor.apply();
        }
    }
    @SuppressLint({"NotifyDataSetChanged"})
    public  void    onRemovePlayList(String strXML, String strPath) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?>      prefs = pref.getAll();
        ArrayList<String>        arrayPath = new ArrayList<>();
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString();
            if (!strListPath.equals(strPath))
                arrayPath.add(strListPath);
        }
        onClearPreferences(strXML);
        for (int i=0; i<arrayPath.size(); i++) {
            onSetPreferencesString(strXML, String.valueOf(i+1), arrayPath.get(i));
        }
    }
    // Returns the nIndex-th key in map iteration order, not the key whose number is nIndex; an
    // index at or past the size throws IndexOutOfBoundsException.
    public String  onGetPreferencesStringIndex(String strXML, int nIndex) {
        SharedPreferences   pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        ArrayList<String> arrayKeys = new ArrayList<>(prefs.keySet());
        return arrayKeys.get(nIndex);
    }
    @SuppressLint("ApplySharedPref")
    public void onSetListCounterIndexReset(String strXML) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?>      prefs = pref.getAll();
        ArrayList<String>        arrayPath = new ArrayList<>();
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString();
            arrayPath.add(strListPath);
        }
        onClearPreferences(strXML);
        for (int i=0; i<arrayPath.size(); i++) {
            onSetPreferencesString(strXML, String.valueOf(i+1), arrayPath.get(i));
        }
    }
    // History records are "yyyyMMddHHmmss@path". A path already present keeps its key and gets a
    // fresh timestamp; otherwise the new key is one more than the entry count of
    // local_history_list, whichever strXML was passed.
    public void onSetInsertHistory(String strXML, String strPath) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        for(String key : prefs.keySet()) {
            String  strListPath = Objects.requireNonNull(prefs.get(key)).toString().split("@")[1];
            if (strListPath.equals(strPath)) {
                Log.e("로그", "onSetInsertHistory : " + key + " : " + strPath);
                onRemovePreferences(strXML, key, false);
                onSetPreferencesString(strXML, key, setSecondTime() + "@" + strPath);
                return;
            }
        }
        onSetPreferencesString(strXML, String.valueOf(onGetCounterPreferences("local_history_list") + 1), setSecondTime() + "@" + strPath);
    }
    // Pairs a path with a timestamp for recent-list ordering.
    static class sortRecentObject {
        private final String            strPath;
        private final long              lTime;
        sortRecentObject(String strPath, long lTime) {
            this.strPath     = strPath;
            this.lTime       = lTime;
        }
    }
    // Arguments are swapped in Long.compare to sort newest first: times 200 and 100 sort as 200,
    // 100.
    static class sortRecentComparator implements Comparator<sortRecentObject> {
        @Override
        public int compare(sortRecentObject n, sortRecentObject n2) {
            return Long.compare(n2.lTime, n.lTime);
        }
    }
    // Pairs a position key with a path for the "_moved" files, where the key is the order and the
    // value the path.
    static class sortRecentMovedObject {
        private final int               nIndex;
        private final String            strPath;
        sortRecentMovedObject(int nIndex, String strPath) {
            this.nIndex      = nIndex;
            this.strPath     = strPath;
        }
    }
    static class sortRecentMovedComparator implements Comparator<sortRecentMovedObject> {
        @Override
        public int compare(sortRecentMovedObject n, sortRecentMovedObject n2) {
            return Integer.compare(n.nIndex, n2.nIndex);
        }
    }
    // Pairs a path with its view or play count.
    static class sortPopularObject {
        private final String            strPath;
        private final int               nViews;
        sortPopularObject(String strPath, int nViews) {
            this.strPath     = strPath;
            this.nViews      = nViews;
        }
    }
    // Comparing n2 before n sorts by count descending: counts 3, 7 and 5 sort as 7, 5, 3.
    static class sortPopularComparator implements Comparator<sortPopularObject> {
        @Override
        public int compare(sortPopularObject n, sortPopularObject n2) {
            return Integer.compare(n2.nViews, n.nViews);
        }
    }
    static class sortPopularMovedObject {
        private final int               nIndex;
        private final String            strPath;
        sortPopularMovedObject(int nIndex, String strPath) {
            this.nIndex      = nIndex;
            this.strPath     = strPath;
        }
    }
    // Ascending by position key, so a "_moved" list comes back in the stored order.
    static class sortPopularMovedComparator implements Comparator<sortPopularMovedObject> {
        @Override
        public int compare(sortPopularMovedObject n, sortPopularMovedObject n2) {
            return Integer.compare(n.nIndex, n2.nIndex);
        }
    }
    // sortObject1 to sortObject3 carry the integer preferences key plus one, two or three @-fields
    // of the value; each comparator orders by that integer, so key "10" comes after "2", unlike a
    // text sort.
    static class sortObject1 {
        private final int               nIndex;
        private final String            strPath;
        sortObject1(int nIndex, String strPath) {
            this.nIndex      = nIndex;
            this.strPath     = strPath;
        }
    }
    static class sortComparator1 implements Comparator<sortObject1> {
        @Override
        public int compare(sortObject1 n, sortObject1 n2) {
            return Integer.compare(n.nIndex, n2.nIndex);
        }
    }
    static class sortObject2 {
        private final int               nIndex;
        private final String            strType;
        private final String            strPath;
        sortObject2(int nIndex, String strType, String strPath) {
            this.nIndex      = nIndex;
            this.strType     = strType;
            this.strPath     = strPath;
        }
    }
    static class sortComparator2 implements Comparator<sortObject2> {
        @Override
        public int compare(sortObject2 n, sortObject2 n2) {
            return Integer.compare(n.nIndex, n2.nIndex);
        }
    }
    static class sortObject3 {
        private final int               nIndex;
        private final String            strType;
        private final String            strPath;
        private final String            strTracking;
        sortObject3(int nIndex, String strType, String strPath, String strTracking) {
            this.nIndex         = nIndex;
            this.strType        = strType;
            this.strPath        = strPath;
            this.strTracking    = strTracking;
        }
    }
    static class sortComparator3 implements Comparator<sortObject3> {
        @Override
        public int compare(sortObject3 n, sortObject3 n2) {
            return Integer.compare(n.nIndex, n2.nIndex);
        }
    }
    // Returns a numbered list's values in integer-key order. strSort "1" keeps each value whole,
    // "2" rebuilds "type@path" from the first two @-fields and drops any further ones, and "3"
    // keeps three fields; any other strSort gives an empty list. A non-integer key throws
    // NumberFormatException, and for "2" or "3" a value with too few fields throws.
    public  ArrayList<String>  onGetPreferencesStringList(String strXML, String strSort) {
        ArrayList<String> strArrayList = new ArrayList<>();
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        if (strSort.equals("1")) {
            ArrayList<sortObject1> arrayList = new ArrayList<>();
            for(String key : prefs.keySet()) {
                String  strPath = Objects.requireNonNull(prefs.get(key)).toString();
                arrayList.add(new sortObject1(Integer.parseInt(key), strPath));
            }
            arrayList.sort(new sortComparator1());
            for (int i = 0; i < arrayList.size(); i++) {
                strArrayList.add(arrayList.get(i).strPath);
            }
        } else if (strSort.equals("2")) {
            ArrayList<sortObject2> arrayList = new ArrayList<>();
            for(String key : prefs.keySet()) {
                String  strPath = Objects.requireNonNull(prefs.get(key)).toString();
                arrayList.add(new sortObject2(Integer.parseInt(key), strPath.split("@")[0], strPath.split("@")[1]));
            }
            arrayList.sort(new sortComparator2());
            for (int i = 0; i < arrayList.size(); i++) {
                strArrayList.add(arrayList.get(i).strType + "@" + arrayList.get(i).strPath);
            }
        } else if (strSort.equals("3")) {
            ArrayList<sortObject3> arrayList = new ArrayList<>();
            for(String key : prefs.keySet()) {
                String  strPath = Objects.requireNonNull(prefs.get(key)).toString();
                arrayList.add(new sortObject3(Integer.parseInt(key), strPath.split("@")[0], strPath.split("@")[1], strPath.split("@")[2]));
            }
            arrayList.sort(new sortComparator3());
            for (int i = 0; i < arrayList.size(); i++) {
                strArrayList.add(arrayList.get(i).strType + "@" + arrayList.get(i).strPath + "@" + arrayList.get(i).strTracking);
            }
        }
        return strArrayList;
    }
    // Returns a neighbour code for strPath among the "file" records of a numbered playlist,
    // ordered by key: 0 means no neighbours, 1 only a previous item, 2 only a next item, 3 both.
    // With three files, the first gives 2, the middle 3 and the last 1, and a lone file gives 0. A
    // path not found gives 2 for a non-empty list and 0 for an empty one.
    public int     onGetListPlayListIndex(String strXML, String strPath) {
        ArrayList<sortObject2>  arrayList   = new ArrayList<>();
        SharedPreferences       pref        = context.getSharedPreferences(strXML, 0);
        Map<String, ?>          prefs       = pref.getAll();
        ArrayList<String>       keys        = new ArrayList<>(prefs.keySet());
        String                  strValue;
        String[]                strArray;
        for (int i=0; i<keys.size(); i++) {
            strValue    = Objects.requireNonNull(prefs.get(keys.get(i))).toString();
            strArray    = strValue.split("@");
            if (strArray[0].equals("file"))
                arrayList.add(new sortObject2(Integer.parseInt(keys.get(i)), strArray[0], strArray[1]));
        }
        arrayList.sort(new sortComparator2());
        String  strCheckIndex = "0";
        boolean bFind = false;
        for (int i=0; i<arrayList.size(); i++) {
            if (strPath.equals(arrayList.get(i).strPath)) {
                strCheckIndex   = String.valueOf(i);
                bFind = true;
                break;
            }
        }
        if (bFind) {
            if (strCheckIndex.equals("0")) {
                if ((arrayList.size() - 1) == 0)
                    return 0; //Single
                else
                    return 2; //Next
            } else {
                if (strCheckIndex.equals(String.valueOf(arrayList.size() - 1)))
                    return 1; //Pre
                else
                    return 3; //All
            }
        } else {
            if (!arrayList.isEmpty())
                return 2; //Next
            else
                return 0; //Single
        }
    }
    // Same neighbour codes for the popular list. A non-empty video_popular_moved file replaces
    // video_popular; it maps position keys to paths and is ordered by position, while
    // video_popular maps path keys to view counts and is ordered by views, highest first. It reads
    // through the static activity. Empty files, and any strXML other than these two, return 0.
    public int     onGetPopularPlayListIndex(String strXML, String strPath) {
        ArrayList<sortPopularObject>  arrayList           = new ArrayList<>();
        ArrayList<sortPopularMovedObject>  arrayMovedList   = new ArrayList<>();

        if (strXML.equals("video_popular") && (onIsPreferencesCounter("video_popular_moved") != 0))
            strXML = "video_popular_moved";
        Log.e("로그", "onGetPopularPlayListIndex → " + strXML);
        SharedPreferences       pref        = activity.getSharedPreferences(strXML, 0);
        Map<String, ?>          prefs       = pref.getAll();
        String                  strValue;
        int                     nValue;
        if (!prefs.isEmpty()) {
            for(String key : prefs.keySet()) {
                strValue = String.valueOf(prefs.get(key));
                if (strXML.equals("video_popular")) {
                    nValue = Integer.parseInt(strValue);
                    arrayList.add(new sortPopularObject(key, nValue));
                } else if (strXML.equals("video_popular_moved")) {
                    // Here the key is the position and the value the path, the reverse of the
                    // path-to-count layout of video_popular.
                    arrayMovedList.add(new sortPopularMovedObject(Integer.parseInt(key), strValue));
                }
            }
            if (strXML.equals("video_popular")) {
                arrayList.sort(new sortPopularComparator());
                int nCheckIndex = 0;
                boolean bFind = false;
                for (int i=0; i<arrayList.size(); i++) {
                    if (arrayList.get(i).strPath.equals(strPath)) {
                        nCheckIndex = i;
                        bFind = true;
                        break;
                    }
                }
                Log.e("로그", "nCheckIndex → " + nCheckIndex + " / " + arrayList.size());
                if (bFind) {
                    if (nCheckIndex == 0) {
                        if (arrayList.size() == 1)
                            return 0; //Single
                        else
                            return 2; //Next
                    } else {
                        if (nCheckIndex == (arrayList.size() - 1))
                            return 1; //Pre
                        else
                            return 3; //All
                    }
                } else
                if (!arrayList.isEmpty())
                    return 2; //Next
                else
                    return 0; //Single
            } else if (strXML.equals("video_popular_moved")) {
                arrayMovedList.sort(new sortPopularMovedComparator());
                int nCheckIndex = 0;
                boolean bFind = false;
                for (int i = 0; i < arrayMovedList.size(); i++) {
                    if (arrayMovedList.get(i).strPath.equals(strPath)) {
                        nCheckIndex = i;
                        bFind = true;
                        break;
                    }
                }
                Log.e("로그", "nCheckIndex → " + nCheckIndex + " / " + arrayMovedList.size());
                if (bFind) {
                    if (nCheckIndex == 0) {
                        if (arrayMovedList.size() == 1)
                            return 0; //Single
                        else
                            return 2; //Next
                    } else {
                        if (nCheckIndex == (arrayMovedList.size() - 1))
                            return 1; //Pre
                        else
                            return 3; //All
                    }
                } else
                if (!arrayMovedList.isEmpty())
                    return 2; //Next
                else
                    return 0; //Single
            }
        }
        return 0;
    }
    // Same logic for recent items: a non-empty video_recent_moved file wins, otherwise
    // video_recent maps paths to timestamps, parsed as long and sorted newest first, so the newest
    // item with older ones after it gives 2.
    public int     onGetRecentPlayListIndex(String strXML, String strPath) {
        ArrayList<sortRecentObject>  arrayList           = new ArrayList<>();
        ArrayList<sortRecentMovedObject>  arrayMovedList   = new ArrayList<>();
        if (strXML.equals("video_recent") && (onIsPreferencesCounter("video_recent_moved") != 0))
            strXML = "video_recent_moved";
        Log.e("로그", "onGetRecentPlayListIndex → " + strXML);
        SharedPreferences       pref        = activity.getSharedPreferences(strXML, 0);
        Map<String, ?>          prefs       = pref.getAll();
        String                  strValue;
        long                    nValue;
        if (!prefs.isEmpty()) {
            for(String key : prefs.keySet()) {
                // String.valueOf accepts any stored type, but Long.parseLong then requires the
                // stored value to be integer text.
                strValue = String.valueOf(prefs.get(key));
                if (strXML.equals("video_recent")) {
                    nValue = Long.parseLong(strValue);
                    arrayList.add(new sortRecentObject(key, nValue));
                } else if (strXML.equals("video_recent_moved")) {
                    arrayMovedList.add(new sortRecentMovedObject(Integer.parseInt(key), strValue));
                }
            }
            if (strXML.equals("video_recent")) {
                arrayList.sort(new sortRecentComparator());
                int nCheckIndex = 0;
                boolean bFind = false;
                for (int i=0; i<arrayList.size(); i++) {
                    if (arrayList.get(i).strPath.equals(strPath)) {
                        nCheckIndex = i;
                        bFind = true;
                        break;
                    }
                }
                Log.e("로그", "nCheckIndex → " + nCheckIndex + " / " + arrayList.size());
                if (bFind) {
                    if (nCheckIndex == 0) {
                        if (arrayList.size() == 1)
                            return 0; //Single
                        else
                            return 2; //Next
                    } else {
                        if (nCheckIndex == (arrayList.size() - 1))
                            return 1; //Pre
                        else
                            return 3; //All
                    }
                } else
                if (!arrayList.isEmpty())
                    return 2; //Next
                else
                    return 0; //Single
            } else if (strXML.equals("video_recent_moved")) {
                arrayMovedList.sort(new sortRecentMovedComparator());
                int nCheckIndex = 0;
                boolean bFind = false;
                for (int i = 0; i < arrayMovedList.size(); i++) {
                    if (arrayMovedList.get(i).strPath.equals(strPath)) {
                        nCheckIndex = i;
                        bFind = true;
                        break;
                    }
                }
                Log.e("로그", "nCheckIndex → " + nCheckIndex + " / " + arrayMovedList.size());
                if (bFind) {
                    if (nCheckIndex == 0) {
                        if (arrayMovedList.size() == 1)
                            return 0; //Single
                        else
                            return 2; //Next
                    } else {
                        if (nCheckIndex == (arrayMovedList.size() - 1))
                            return 1; //Pre
                        else
                            return 3; //All
                    }
                } else
                if (!arrayMovedList.isEmpty())
                    return 2; //Next
                else
                    return 0; //Single
            }
        }
        return 0;
    }


    // Same logic for music_chart and music_chart_moved, using the view-count layout of the popular
    // list.
    public int     onGetChartPlayListIndex(String strXML, String strPath) {
        ArrayList<sortPopularObject>  arrayList           = new ArrayList<>();
        ArrayList<sortPopularMovedObject>  arrayMovedList   = new ArrayList<>();
        if (strXML.equals("music_chart") && (onIsPreferencesCounter("music_chart_moved") != 0))
            strXML = "music_chart_moved";
        Log.e("로그", "onGetChartPlayListIndex → " + strXML);
        SharedPreferences       pref        = activity.getSharedPreferences(strXML, 0);
        Map<String, ?>          prefs       = pref.getAll();
        String  strValue;
        int     nValue;
        if (!prefs.isEmpty()) {
            for(String key : prefs.keySet()) {
                strValue = String.valueOf(prefs.get(key));
                if (strXML.equals("music_chart")) {
                    nValue = Integer.parseInt(strValue);
                    arrayList.add(new sortPopularObject(key, nValue));
                } else if (strXML.equals("music_chart_moved")) {
                    arrayMovedList.add(new sortPopularMovedObject(Integer.parseInt(key), strValue));
                }
            }
            if (strXML.equals("music_chart")) {
                arrayList.sort(new sortPopularComparator());
                int nCheckIndex = 0;
                boolean bFind = false;
                for (int i=0; i<arrayList.size(); i++) {
                    if (arrayList.get(i).strPath.equals(strPath)) {
                        nCheckIndex = i;
                        bFind = true;
                        break;
                    }
                }
                Log.e("로그", "nCheckIndex → " + nCheckIndex + " / " + arrayList.size());
                if (bFind) {
                    if (nCheckIndex == 0) {
                        if (arrayList.size() == 1)
                            return 0; //Single
                        else
                            return 2; //Next
                    } else {
                        if (nCheckIndex == (arrayList.size() - 1))
                            return 1; //Pre
                        else
                            return 3; //All
                    }
                } else
                if (!arrayList.isEmpty())
                    return 2; //Next
                else
                    return 0; //Single
            } else if (strXML.equals("music_chart_moved")) {
                arrayMovedList.sort(new sortPopularMovedComparator());
                int nCheckIndex = 0;
                boolean bFind = false;
                for (int i = 0; i < arrayMovedList.size(); i++) {
                    if (arrayMovedList.get(i).strPath.equals(strPath)) {
                        nCheckIndex = i;
                        bFind = true;
                        break;
                    }
                }
                Log.e("로그", "nCheckIndex → " + nCheckIndex + " / " + arrayMovedList.size());
                if (bFind) {
                    if (nCheckIndex == 0) {
                        if (arrayMovedList.size() == 1)
                            return 0; //Single
                        else
                            return 2; //Next
                    } else {
                        if (nCheckIndex == (arrayMovedList.size() - 1))
                            return 1; //Pre
                        else
                            return 3; //All
                    }
                } else
                if (!arrayMovedList.isEmpty())
                    return 2; //Next
                else
                    return 0; //Single
            }
        }
        return 0;
    }

    // Steps back one item for "pre" or forward one for any other state among the "file" records
    // ordered by key, clamped at both ends. The current item is the first whose path contains
    // strCurPath rather than equals it; with no match index 0 is used, so "next" returns the
    // second item. With three files and the middle one current, "pre" gives the first and "next"
    // the third. An empty list throws from the final get.
    public String onGetPlayListPath(String strXML, String strCurPath, String strState) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        ArrayList<sortObject2>  arrayList           = new ArrayList<>();
        for(String key : prefs.keySet()) {
            String  strValue = String.valueOf(prefs.get(key));
            String[]    strArray = strValue.split("@");
            if (strArray[0].equals("file"))
                arrayList.add(new sortObject2(Integer.parseInt(key), strArray[0], strArray[1]));
        }
        arrayList.sort(new sortComparator2());
        Log.w("로그", "onGetLoadList(Preferences) → sort(" + arrayList.size() + ")");
        String key1 = "0";
        for (int i=0; i<arrayList.size(); i++) {
            String strType = arrayList.get(i).strType;
            String strPath = arrayList.get(i).strPath;
            Log.e("로그", "db : " + strType + "@" + strPath);
            if (strPath.contains(strCurPath)) {
                key1 = String.valueOf(i);
                break;
            }
        }
        Log.w("로그", "onGetLoadList(Preferences) → key1(" + key1 + ")");
        int key2 = Integer.parseInt(key1);
        if (strState.equals("pre")) {
            if (key2 != 0) --key2;
            else            key2  = 0;
        } else {
            if (key2 != (arrayList.size() - 1)) ++key2;
            else                                key2  = arrayList.size() - 1;
        }
        Log.w("로그", "onGetLoadList(Preferences) → key2(" + key2 + ")");
        return arrayList.get(key2).strPath;
    }
    // Steps through video_popular or music_chart ordered by count, highest first, or video_recent
    // ordered newest first, clamped at the ends; the "_moved" files are not consulted. With counts
    // a=9, b=5, c=2 and b current, "pre" gives a, "next" gives c, and "next" from c gives c again.
    // "0" is returned when strCurPath is absent or strXML is another name.
    public String onGetPlayListPath2(String strXML, String strCurPath, String strState) {
        SharedPreferences pref = context.getSharedPreferences(strXML, 0);
        Map<String, ?> prefs = pref.getAll();
        ArrayList<sortPopularObject>  popular_list   = new ArrayList<>();
        ArrayList<sortRecentObject>     recent_list  = new ArrayList<>();
        for(String key : prefs.keySet()) {
            String  strValue = String.valueOf(prefs.get(key));
            if ((strXML.equals("video_popular") || strXML.equals("music_chart"))) {
                int nValue = Integer.parseInt(strValue);
                popular_list.add(new sortPopularObject(key, nValue));
            } else if    (strXML.equals("video_recent")) {
                Long nValue = Long.parseLong(strValue);
                recent_list.add(new sortRecentObject(key, nValue));
            }
        }
        boolean bFind   = false;
        int     nIndex  = 0;
        if (strXML.equals("video_popular") || strXML.equals("music_chart")) {
            popular_list.sort(new sortPopularComparator());
            for (int i = 0; i < popular_list.size(); i++) {
                if ((popular_list.get(i).strPath).equals(strCurPath)) {
                    nIndex  = i;
                    bFind   = true;
                    break;
                }
            }
            if (bFind) {
                if (strState.equals("pre")) {
                    if (nIndex != 0) --nIndex;
                    else nIndex = 0;
                } else {
                    if (nIndex != (popular_list.size() - 1)) ++nIndex;
                    else nIndex = popular_list.size() - 1;
                }
                return popular_list.get(nIndex).strPath;
            }
        } else if    (strXML.equals("video_recent")) {
            recent_list.sort(new sortRecentComparator());
            for (int i = 0; i < recent_list.size(); i++) {
                if ((recent_list.get(i).strPath).equals(strCurPath)) {
                    nIndex  = i;
                    bFind   = true;
                    break;
                }
            }
            if (bFind) {
                if (strState.equals("pre")) {
                    if (nIndex != 0) --nIndex;
                    else nIndex = 0;
                } else {
                    if (nIndex != (recent_list.size() - 1)) ++nIndex;
                    else nIndex = recent_list.size() - 1;
                }
                return recent_list.get(nIndex).strPath;
            }
        }
        return "0";
    }
    // Returns the stored resume position for the path from config_continue, or 0 when
    // local_continue_play, which defaults to on, is off. The stored value must be numeric text or
    // Long.parseLong throws.
    public long onGetPlayContinue(String strPath) {
        if (onGetSharedPreferencesBool("config", "local_continue_play", true))
            return  Long.parseLong(onGetPreferencesString("config_continue", strPath, "0"));
        else
            return 0;
    }
    // Works on "file@type@path" strings: finds strCurPath in the third field and moves one step,
    // clamped at the ends. When it is missing the index starts at -1, so "pre" and "next" both
    // return the first item, while any other strState keeps -1 and get throws; an empty list also
    // throws.
    public String onGetPlayListArrayPath(ArrayList<String> list, String strCurPath, String strState) {
        int nIndex = -1;
        for (int i=0; i<list.size(); i++) {
            String strPath = list.get(i);
            if (strPath.split("@")[2].equals(strCurPath)) {
                nIndex = i;
                break;
            }
        }
        if (strState.equals("pre")) {
            if (nIndex > 0) --nIndex;
            else nIndex = 0;
        } else if (strState.equals("next")) {
            if (nIndex != (list.size() - 1)) ++nIndex;
            else nIndex = list.size() - 1;
        }
        return list.get(nIndex).split("@")[2];
    }

    // Month and day only, "MM.dd", in the default locale.
    public String setTodayTime() {
        long nowmils                = System.currentTimeMillis(); // 현재 시간: millisecond
        Date date                   = new Date(nowmils); // Date 생성자에 millisecond 전달
        SimpleDateFormat sdfNow     = new SimpleDateFormat("MM.dd");
        return sdfNow.format(date);// 포맷된 문자열출력
    }
    // 14-digit timestamp in the layout of getModifiedDate and setConvertDate; onSetInsertHistory
    // uses it as the first field of history records.
    public String setSecondTime() {
        long nowmils                = System.currentTimeMillis(); // 현재 시간: millisecond
        Date date                   = new Date(nowmils); // Date 생성자에 millisecond 전달
        SimpleDateFormat sdfNow     = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdfNow.format(date);// 포맷된 문자열출력
    }
    // Ten digits without the year, so values do not order correctly across a year boundary.
    public String setSecondTime2() {
        long nowmils                = System.currentTimeMillis(); // 현재 시간: millisecond
        Date date                   = new Date(nowmils); // Date 생성자에 millisecond 전달
        SimpleDateFormat sdfNow     = new SimpleDateFormat("MMddHHmmss");
        return sdfNow.format(date);// 포맷된 문자열출력
    }
    // Milliseconds to "m:ss" or "h:mm:ss" with no 24-hour wrap, unlike getDurationConvert: 65000
    // gives "1:05", 3725000 gives "1:02:05", 90000000 gives "25:00:00".
    public  String  setConvertTime(int ms) { //시간 표시 포맷터
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        String sFormat;
        int time            = ms; //milliseconds
        time                = time / 1000;
        int seconds         = time % 60;
        int minutes         = (time / 60) % 60;
        int hours           = time / 3600;
        formatBuilder.setLength(0);
        if (hours > 0) {
            sFormat = formatter.format("%d:%02d:%02d", hours,
                    minutes, seconds).toString();
        } else {
            sFormat = formatter.format("%d:%02d", minutes,
                    seconds).toString();
        }
        return sFormat;
    }
    // Fills the metrics from the default display obtained through the window service.
    public  DisplayMetrics  getDeviceMetrics(Context context) {
        DisplayMetrics metrics  = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
    // Inclusive at both ends: setRandom(1, 6) returns 1 to 6, since nextInt(6) yields 0 to 5. max
    // below min makes nextInt throw IllegalArgumentException.
    public  int setRandom(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    // Reads a JSON array stored as a string and returns its items as strings. The "" default is
    // not valid JSON, so a missing key raises JSONException, which is caught and leaves an empty
    // list; malformed text ends the same way.
    public  ArrayList<String>   getStringArrayPref(String strXML, String strKey) {
        String json = onGetPreferencesString(strXML, strKey, "");
        ArrayList<String>   arrayList   = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray    a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.optString(i);
                    arrayList.add(url);
                }
            } catch (JSONException e) {
                Log.e("로그", "getStringArrayPref → " + e.getMessage());
            }
        }
        return arrayList;
    }
    // Stores the list as JSON array text; an empty list writes nothing, so an array stored earlier
    // stays in place.
    public  void    setStringArrayPref(ArrayList<String> arrayList, String strXML, String strKey) {
        JSONArray    a = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++)
            a.put(arrayList.get(i));
        if (!arrayList.isEmpty())
            onSetPreferencesString(strXML, strKey, a.toString());
    }
    // Same value as onGetVersionName but through the instance context, so it works while the
    // static activity is unset.
    public  String  getAppVersion() {
        String versionName = "0.0.0";
        try {
            PackageInfo pInfo   = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName         = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("로그", "getAppVersion → " + e.getMessage());
        }
        return versionName;
    }
    // Same value as onGetVersionCode but through the instance context.
    public  String  getCodeVersion() {
        String versionCode = "0";
        try {
            PackageInfo pInfo   = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode         = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("로그", "getCodeVersion → " + e.getMessage());
        }
        return versionCode;
    }
    // Opens the file with mp3agic and returns its ID3v2 lyrics. The unknown string is returned
    // when there is no ID3v2 tag or parsing throws, but a tag without lyrics returns null. Album
    // image data is only logged.
    public String getMusicLyrics(String strPath) {
        String strLyrics    = context.getString(R.string.app_unknown);
        String strTemp;
        try {
            Mp3File     mp3file     = new Mp3File(strPath);
            ID3v2       id3v2Tag;
            if (mp3file.hasId3v2Tag()) {
                id3v2Tag = mp3file.getId3v2Tag();
                strLyrics = id3v2Tag.getLyrics();
                if (strLyrics != null) {
                    byte[] imageData = id3v2Tag.getAlbumImage();
                    if (imageData != null) {
                        strTemp = "Have album image data, length: " + imageData.length + " bytes";
                        Log.d("로그", strTemp);
                        strTemp = "Album image mime type: " + id3v2Tag.getAlbumImageMimeType();
                        Log.d("로그", strTemp);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("로그", "Mp3File → " + e.getMessage());
        }
        return strLyrics;
    }
    // Returns twelve @-separated fields in this order: track, artist, title, album, length, year,
    // genre description, comment, original artist, URL, album image byte count and album image
    // MIME type. Missing tag values appear as the text "null", and an "@" inside a tag shifts
    // later fields for code that splits on it. Without an ID3v2 tag, or on any exception, the
    // unknown string is returned; the other tag fields are only logged.
    public String getMusicProperties(String strPath) {
        String strProperties    = context.getString(R.string.app_unknown);
        String strTemp;
        try {
            Mp3File     mp3file     = new Mp3File(strPath);
            ID3v2   id3v2Tag;
            if (mp3file.hasId3v2Tag()) {
                id3v2Tag = mp3file.getId3v2Tag();
                strTemp = "Track: " + id3v2Tag.getTrack();
                Log.d("로그", strTemp);
                strTemp = "Artist: " + id3v2Tag.getArtist();
                Log.d("로그", strTemp);
                strTemp = "Title: " + id3v2Tag.getTitle();
                Log.d("로그", strTemp);
                strTemp = "Album: " + id3v2Tag.getAlbum();
                Log.d("로그", strTemp);
                strTemp = "Length: " + id3v2Tag.getLength();
                Log.d("로그", strTemp);
                strTemp = "Year: " + id3v2Tag.getYear();
                Log.d("로그", strTemp);
                strTemp = "Genre: " + id3v2Tag.getGenre() + " (" + id3v2Tag.getGenreDescription() + ")";
                Log.d("로그", strTemp);
                strTemp = "Comment: " + id3v2Tag.getComment();
                Log.d("로그", strTemp);
                strTemp = "Lyrics: " + id3v2Tag.getLyrics();
                Log.d("로그", strTemp);
                strTemp = "Composer: " + id3v2Tag.getComposer();
                Log.d("로그", strTemp);
                strTemp = "Publisher: " + id3v2Tag.getPublisher();
                Log.d("로그", strTemp);
                strTemp = "Original artist: " + id3v2Tag.getOriginalArtist();
                Log.d("로그", strTemp);
                strTemp = "Album artist: " + id3v2Tag.getAlbumArtist();
                Log.d("로그", strTemp);
                strTemp = "Copyright: " + id3v2Tag.getCopyright();
                Log.d("로그", strTemp);
                strTemp = "URL: " + id3v2Tag.getUrl();
                Log.d("로그", strTemp);
                strTemp = "Encoder: " + id3v2Tag.getEncoder();
                Log.d("로그", strTemp);
                String strTemp2 = context.getString(R.string.app_unknown);
                String strTemp3 = context.getString(R.string.app_unknown);
                byte[] imageData = id3v2Tag.getAlbumImage();
                if (imageData != null) {
                    strTemp2 = String.valueOf(imageData.length);
                    strTemp3 = id3v2Tag.getAlbumImageMimeType();
                    strTemp = "Have album image data, length: " + imageData.length + " bytes";
                    Log.d("로그", strTemp);
                    strTemp = "Album image mime type: " + id3v2Tag.getAlbumImageMimeType();
                    Log.d("로그", strTemp);
                }
                strProperties = id3v2Tag.getTrack() + "@" +
                        id3v2Tag.getArtist() + "@" +
                        id3v2Tag.getTitle() + "@" +
                        id3v2Tag.getAlbum() + "@" +
                        id3v2Tag.getLength() + "@" +
                        id3v2Tag.getYear() + "@" +
                        id3v2Tag.getGenreDescription() + "@" +
                        id3v2Tag.getComment() + "@" +
                        id3v2Tag.getOriginalArtist() + "@" +
                        id3v2Tag.getUrl() + "@" +
                        strTemp2 + "@" +
                        strTemp3;
            }
        } catch (Exception e) {
            Log.e("로그", "Mp3File → " + e.getMessage());
        }
        return strProperties;
    }
    // Clears eight music thumbnail, count and track flags; video flags and the other music flags,
    // such as the info and folder ones, keep their values.
    public void setThumbnailThreadReset() {
        bMusicListThumbnailThread       = false;
        bMusicChartThumbnailThread      = false;
        bMusicAlbumsThumbnailThread     = false;
        bMusicAlbumsCountThread         = false;
        bMusicArtistThumbnailThread     = false;
        bMusicArtistCountThread         = false;
        bMusicFolderCountThread         = false;
        bMusicTrackThumbnailThread      = false;
    }

    // Counts every nested directory, not just direct children: A holding B and C, with D inside B,
    // returns 3. A plain file or an unreadable folder counts 0.
    public int countSubFolders(File folder) {
        int count = 0;
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        count++;
                        count += countSubFolders(file); // 재귀적으로 하위 폴더 개수 계산
                    }
                }
            }
        }
        return count;
    }

    // Despite its name it does not match file names: strName is used as a directory path, and the
    // files directly inside it are returned.
    public ArrayList<String> searchFindFile(String strName) {
        List<String>    fileList = getFilePathsInDirectory(context, strName);
        return new ArrayList<>(fileList);
    }
    // Lists absolute paths of regular files directly inside the directory, without descending; a
    // missing path, a file path or an unreadable directory gives an empty list. The context
    // parameter is not read.
    public static List<String> getFilePathsInDirectory(Context context, String directoryPath) {
        List<String> filePathsList  = new ArrayList<>();
        File directory              = new File(directoryPath);
        // 디렉토리가 존재하는지 확인
        if (directory.exists() && directory.isDirectory()) {
            // 디렉토리 내 모든 자식들 구하기
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // 파일의 경우에만 경로 저장 (디렉토리는 제외)
                    if (file.isFile()) {
                        filePathsList.add(file.getAbsolutePath());
                    }
                }
            } else {
                // 디렉토리 목록을 가져오지 못한 경우
                Log.e("로그", "No files found in the directory.");
            }
        } else {
            // 디렉토리가 존재하지 않거나 디렉토리가 아닐 경우
            Log.e("로그", "Directory does not exist or is not a directory.");
        }
        return filePathsList;
    }

    public boolean  isFindFile(String strFile) {
        File file = new File(strFile);
        return file.exists();
    }
    public boolean  isFindDir(String strDir) {
        File dir = new File(strDir);
        return dir.exists();
    }
    // Deletes a file or an empty directory; the outcome is only logged, so callers cannot tell
    // whether it worked.
    public void     deleteFile(String strPath) {
        Log.w("로그", "deleteFile → " + strPath);
        File    file    = new File(strPath);
        boolean bDelete = file.delete();
        if (bDelete)    Log.w("로그", "File delete(YES) : " + strPath);
        else            Log.w("로그", "File delete(NO) : " + strPath);
    }
    // Deletes depth-first because File.delete removes only empty directories. strPath must be a
    // directory: for an existing plain file listFiles returns null and requireNonNull throws. The
    // per-file log lines print the folder path, not the file's.
    public void     deleteFolder(String strPath) {
        File    file        = new File(strPath);
        File[] fileList     = file.listFiles();
        if (file.exists()) {
            for (File value : Objects.requireNonNull(fileList)) {
                if (value.isDirectory()) {
                    deleteFolder(value.getAbsolutePath());
                } else {
                    boolean bDelete = value.delete();
                    if (bDelete) {
                        Log.w("로그", "File delete(YES) : " + strPath);
                    } else {
                        Log.w("로그", "File delete(NO) : " + strPath);
                    }
                }
            }
            boolean bDelete = file.delete();
            if (bDelete) {
                Log.w("로그", "Folder delete(YES) : " + strPath);
            } else {
                Log.w("로그", "Folder delete(NO) : " + strPath);
            }
        }
    }
    // Sums file lengths recursively, and a plain file returns its own length; an unreadable
    // directory throws from requireNonNull.
    public long getFolderSize(File file) {
        long size;
        if (file.isDirectory()) {
            size = 0;
            for (File child : Objects.requireNonNull(file.listFiles())) {
                size += getFolderSize(child);
            }
        } else {
            size = file.length();
        }
        return size;
    }
    // Reads the system auto-rotate setting through the static activity; 1 means rotation follows
    // the sensor, and a missing setting counts as off.
    public boolean onGetSystemRotation() {
        boolean bRotation = false;
        if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            bRotation = true;
        }
        return bRotation;
    }
    // Queries MediaStore videos whose DATA starts with strPath (LIKE with a trailing %), newest
    // added first, and builds "data@displayName@duration@size@dateModified@mimeType". Each row
    // overwrites the result, so with several matches, as with a folder prefix, the last row, the
    // earliest added, wins. DATE_MODIFIED is in seconds, the unit setConvertDate takes. No match
    // or any exception returns "0"; try-with-resources closes the cursor.
    public  String  getLoadVideoMediaStore(String strPath) {
        String strValue = "0";
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, // URI
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.MIME_TYPE}, // 가져올 열 선택(null이면 전체)
                MediaStore.Video.Media.DATA + " LIKE ?", // selection
                new String[]{strPath + "%"}, // selection value
                MediaStore.Video.Media.DATE_ADDED + " DESC")) { // 정렬 순서 (null이면 정렬 안함)
            if (cursor != null) {
                if (cursor.moveToFirst())  {
                    do {
                        String    strData       = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String    strDisplay    = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String    strDuration   = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        long      lSize         = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        long      lDate         = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        String    strType       = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                        strValue                = strData + "@" + strDisplay + "@" + strDuration +
                                                  "@" + lSize + "@" + lDate + "@" + strType;
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.e("로그", "getLoadMediaStore → " + e.getMessage());
        }
        return strValue;
    }
    // Same lookup for audio with eight fields: data, title, duration, size, date modified, MIME
    // type, album and artist; the last matching row wins here too.
    public  String  getLoadMusicMediaStore(String strPath) {
        String strValue = "0";
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, // URI
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED,
                        MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ARTIST}, // 가져올 열 선택(null이면 전체)
                MediaStore.Audio.Media.DATA + " LIKE ?", // selection
                new String[]{strPath + "%"}, // selection value
                MediaStore.Audio.Media.DATE_ADDED + " DESC")) { // 정렬 순서 (null이면 정렬 안함)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String    strData       = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        String    strDisplay    = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String    strDuration   = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        long      lSize         = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        long      lDate         = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                        String    strType       = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
                        String    strAlbum      = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        String    strArtist     = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        strValue                = strData + "@" + strDisplay + "@" + strDuration +
                                                  "@" + lSize + "@" + lDate + "@" + strType +
                                                  "@" + strAlbum + "@" + strArtist;
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.e("로그", "getLoadMusicMediaStore → " + e.getMessage());
        }
        return strValue;
    }
    // Density here is densityDpi divided by 160: at 440 dpi, 100 px is 100 / 2.75 = 36.4, which
    // rounds to 36 dp.
    public int   convertPxToDp(Context context, int px) {
        DisplayMetrics  displayMetrics  = context.getResources().getDisplayMetrics();
        int             dpi             = displayMetrics.densityDpi;
        float           density         = (float) dpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(((float) px / density));
    }
    // Inverse of convertPxToDp: 36 dp at 440 dpi gives 99 px, so a round trip through both can
    // lose a pixel.
    public int   convertDpToPx(Context context, int dp) {
        DisplayMetrics  displayMetrics  = context.getResources().getDisplayMetrics();
        int             dpi             = displayMetrics.densityDpi;
        float           density         = (float) dpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(((float) dp * density));
    }
    // Reads the stream to its end in 1 KB chunks and returns the 32-character lower-case hex MD5.
    // The caller owns the stream and must close it; a read error returns null.
    public String   getMD5Checksum(InputStream is) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int bytesRead;
            // 파일 데이터를 읽어서 MD5 해시 계산
            while ((bytesRead = is.read(buffer)) != -1) {
                md.update(buffer, 0, bytesRead);
            }
            byte[] digest = md.digest();

            // 16진수 문자열로 변환
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }
    // History is skipped while nMenu is 3; every other menu value records strPath in
    // local_history_list.
    public void onSetInterHistory(String strPath) {
        if (nMenu != 3) {
            onSetInsertHistory("local_history_list", strPath);
        }
    }
    // Chooses the MediaStore lookup by extension type; a path that is neither video nor music, or
    // one MediaStore has no row for, returns "0".
    public String onGetMediaData(String strPath) {
        String      strValue        = "0";
        String      strType         = getFileType(strPath);
        if (strType.equals("video"))
            strValue = getLoadVideoMediaStore(strPath);
        else if (strType.equals("music"))
            strValue = getLoadMusicMediaStore(strPath);
        return strValue;
    }
    @SuppressLint("NotifyDataSetChanged")
    public void onSetListBeforePlayedOff() {
        Log.w("로그", "onSetListBeforePlayedOff → " + LocalPlayerLibraryActivity.strPlayMenu);
        if (LocalPlayerLibraryActivity.bGroupListVideo) {
            if (LocalPlayerLibraryActivity.strPlayMenu.contains("video_list_folder") ||
                LocalPlayerLibraryActivity.strPlayMenu.contains("favorites_list_video_folder")) {
                LocalPlayerLibraryActivity.adapter_group_video_item.setPlayingAllOff();
                return;
            }
            Log.w("로그", "bGroupListVideo return!!");
            return;
        }
        if (LocalPlayerLibraryActivity.bGroupListMusic) {
            if (LocalPlayerLibraryActivity.strPlayMenu.contains("music_list_folder") ||
                LocalPlayerLibraryActivity.strPlayMenu.contains("favorites_list_music_folder")) {
                LocalPlayerLibraryActivity.adapter_group_music_item.setPlayingAllOff();
                return;
            }
            Log.w("로그", "bGroupListMusic return!!");
            return;
        }
        switch (LocalPlayerLibraryActivity.strPlayMenu) {
            case "local_video_list" ->                  fragment_video.adapter_item.setPlayingAllOff();
            case "local_music_list" ->                  fragment_music.adapter_item.setPlayingAllOff();
            case "local_history_list_video" ->          fragment_history.adapter_item_video.setPlayingAllOff();
            case "local_history_list_music" ->          fragment_history.adapter_item_music.setPlayingAllOff();
            case "local_favorites_list_video" ->        fragment_favorites.adapter_item_video.setPlayingAllOff();
            case "local_favorites_list_music" ->        fragment_favorites.adapter_item_music.setPlayingAllOff();
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    public void onSetListBeforePlayedOn() {
        Log.w("로그", "onSetListBeforePlayedOn → " + LocalPlayerLibraryActivity.strPlayMenu);
        String strPlayPath = LocalPlayerLibraryActivity.strPlayPath;
        if (LocalPlayerLibraryActivity.bGroupListVideo) {
            LocalPlayerLibraryActivity.adapter_group_video_item.setPlaying(strPlayPath);
            return;
        }
        if (LocalPlayerLibraryActivity.bGroupListMusic) {
            LocalPlayerLibraryActivity.adapter_group_music_item.setPlaying(strPlayPath);
            return;
        }
        switch (LocalPlayerLibraryActivity.strPlayMenu) {
            case "local_video_list" ->                  fragment_video.adapter_item.setPlaying(strPlayPath);
            case "local_music_list" ->                  fragment_music.adapter_item.setPlaying(strPlayPath);
            case "local_history_list_video" ->          fragment_history.adapter_item_video.setPlaying(strPlayPath);
            case "local_history_list_music" ->          fragment_history.adapter_item_music.setPlaying(strPlayPath);
            case "local_favorites_list_video" ->        fragment_favorites.adapter_item_video.setPlaying(strPlayPath);
            case "local_favorites_list_music" ->        fragment_favorites.adapter_item_music.setPlaying(strPlayPath);
        }
    }
    // Exact-match membership test, the same result as arrayList.contains(strPath) for a non-null
    // strPath.
    public boolean  onCheckArrayListItem(ArrayList<String> arrayList, String strPath) {
        for (int i=0; i<arrayList.size(); i++) {
            if (arrayList.get(i).equals(strPath))
                return true;
        }
        return false;
    }

    // Maps steps 0 to 10 onto 0.05 to 0.15 in steps of 0.01, so step 4 gives 0.09; any other value
    // falls back to 0.1, the same as step 5.
    public float onGetFontSize(int nSize) {
        if (nSize == 0)
            return 0.05F;
        else if (nSize == 1)
            return 0.06F;
        else if (nSize == 2)
            return 0.07F;
        else if (nSize == 3)
            return 0.08F;
        else if (nSize == 4)
            return 0.09F;
        else if (nSize == 5)
            return 0.1F;
        else if (nSize == 6)
            return 0.11F;
        else if (nSize == 7)
            return 0.12F;
        else if (nSize == 8)
            return 0.13F;
        else if (nSize == 9)
            return 0.14F;
        else if (nSize == 10)
            return 0.15F;
        else
            return 0.1F;
    }


}

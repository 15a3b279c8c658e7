/*
 * Process-wide state held in public static fields with no locking. MainActivity fills server URLs,
 * key-file paths and device flags at startup, download code adds entries to the two download
 * lists, and screens set and clear the boolean flags to signal each other. Nothing here is saved,
 * so every value returns to its default when the process restarts.
 */
package cc.soltavio.player;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;

import cc.soltavio.player.DataAdapter.DataAdapterDownloading;

// 앱 전역 공유 데이터
public class DataShare {

    // 앱 설정 (MainActivity 에서 설정)
    public static String strAppDatabaseUrl = "";
    /**
     * Both URLs are the server URL with a suffix appended by MainActivity.onSetConfig, e.g. server
     * S gives S + "js/".
     */
    public static String strAppHelpedUrl = "";
    public static String strAppBaseUrl = "";
    public static String strAnalyticsAPIKey = "";
    public static String strShareUrl = "";
    public static String strSignKeyPath = "";
    public static String strSignKeyDir1 = "";
    public static String strSignKeyDir2 = "";
    public static String strAgeCookie = "0";
    public static String strMenu = "";
    public static long nResumeTime = 0;

    // 프로모션 (설치 이벤트 확률 -1 : 이벤트 없음, 재인증 주기 -1 : 시작마다 재인증)
    public static boolean bPromotionCode = false;
    public static String strPromotionCode = "";
    public static String strPromotionType = "";
    public static String strPromotionDate = "99999999";
    public static String strPromotionCertification = "-1";
    public static String strPromotionLTPercent = "-1";
    public static String strPromotionPMPercent = "-1";
    public static int nPromotionControlCount = 0;
    /**
     * True when the stored install date equals today, computed once in MainActivity.onSetConfig.
     */
    public static boolean bInstalledToday = false;

    // 재생 정보
    public static String strPlayMode = "";
    /**
     * Written by MainActivity when a watch or Shorts page opens and by DownloadService2 from its
     * start intent, so it holds whichever ran last.
     */
    public static String strYouTubeUrl = "";
    public static String strYouTubeId = "";
    public static String strYouTubeTitle = "";
    public static String strYouTubeImage = "";
    public static String strPlayTitle = "";
    public static String strPlayChannel = "";
    public static String strPlayImage = "";
    public static String strPlayDuration = "";
    public static String strShortsTitle = "";
    public static String strShortsChannel = "";
    public static String strSearch = "";

    // 다운로드
    public static String strSavePath = "";
    public static String strDownloadTitle = "";
    public static String strDownloadPath = "";
    public static String strDownloadDate = "";
    public static String strDownloadSize = "";
    /**
     * DownloadService2 appends one entry per request, carrying the notification id it generated.
     */
    public static ArrayList<DataAdapterDownloading> Downloading = new ArrayList<>();
    /**
     * Holds "nid@vid" keys added by ContentIntentActivity when a cancel intent arrives.
     */
    public static ArrayList<String> DownloadingCancel = new ArrayList<>();
    public static Dialog dialogDownloadList;
    public static boolean bDownloadFilePlayOpen = false;

    // 상태
    public static Activity activity;
    public static boolean bPlayRun = false;
    public static boolean bPause = false;
    public static boolean bIsForeground = false;
    public static boolean bPIPMode = false;
    public static boolean bFullScreen = false;
    public static boolean bSupportFullScreenWithoutUserInput = false;
    public static boolean bRefresh = false;
    public static boolean bSearchActivity = false;
    public static boolean bNoticeControl = false;
    public static boolean bLogin = false;
    /**
     * One-shot flags: MainActivity.onResume reads each one, resets it to false, then reloads or
     * recreates.
     */
    public static boolean bLoginRefresh = false;
    public static boolean bThemeLight = false;
    public static boolean bTablet = false;
    public static boolean bDisplayMetrics = false;
    public static boolean bChangeLanguageMain = false;
    public static boolean bChangeLanguagePlayer = false;
    public static boolean bChangeLanguageSetting = false;
    public static int nBackgroundControlType = -1;
    public static int nBright = -1;
    public static int nGesture = 0;
    public static int nOrientation = 0;
}

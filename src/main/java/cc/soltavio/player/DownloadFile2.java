/*
 * Lets the user pick a download format for the shared video URL and hands the choice to a download
 * service. run() reads the theme settings, starts the YoutubeDL and FFmpeg engines and prepares
 * the save folder, then opens a dialog with a loading message on the UI thread. A worker thread
 * asks yt-dlp for the format JSON and builds display rows plus matching Plan objects at the same
 * indexes. The rows fill the adapter and the plans replace planList together on the UI thread. A
 * row tap reaches the static onSetDownloadAction, which finds this instance through sLastInstance
 * and starts DownloadService2 with the Plan at the same position.
 */
package cc.soltavio.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterDownloadSelect;
import cc.soltavio.player.ListAdapter.ListAdapterDownloadSelect;

import com.yausername.ffmpeg.FFmpeg;
import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLRequest;
import com.yausername.youtubedl_android.YoutubeDLResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built with a Context and the Activity that hosts the dialog; run() must be called first so that
 * planList and sLastInstance exist before any row click arrives.
 */
public class DownloadFile2 implements Runnable {

    // 목록에서 제외할 포맷 ID. baseItag 결과(숫자 부분)와 비교한다.
    private static final Set<String> BLACKLIST_BASE_ITAGS = new HashSet<>(Arrays.asList(
        "18",
        "22",
        "37",
        "38"
    ));

    /**
     * Base itags, compared after baseItag, that isProgressive9296 accepts as combined audio+video
     * MP4 formats; only these become video rows in the list.
     */
    private static final Set<String> PROGRESSIVE_92_96 = new HashSet<>(Arrays.asList(
        "92", "93", "94", "95", "96"
    ));

    /**
     * Latest constructed instance, used by the static click entry to find planList. It is volatile
     * because it is set in the constructor and cleared from the dialog's dismiss listener on the
     * UI thread, and readers need to see the newest value.
     */
    private static volatile DownloadFile2 sLastInstance;

    /**
     * Static, so the last constructor call decides which Context every instance and the static
     * helpers use.
     */
    public static Context mContext;

    boolean bDarkMode;
    /**
     * Theme setting read in run(): 2 forces the dark dialog and 0 follows bDarkMode; any other
     * value keeps the light look.
     */
    int nTheme;

    ListAdapterDownloadSelect adapterDownloadSelect;

    // UI 라벨과 1:1로 대응하는 진짜 포맷선택 데이터 (인덱스 매칭용)
    private final List<Plan> planList = new ArrayList<>();

    Control control;
    Activity activity;

    /**
     * Registers itself as sLastInstance immediately, so a newer DownloadFile2 takes over row
     * clicks even before its dialog is shown.
     */
    public DownloadFile2(Context context, Activity activity) {

        mContext = context;

        this.bDarkMode = false;
        this.nTheme = 0;

        this.activity = activity;

        control = new Control(mContext);

        sLastInstance = this;
    }

    @Override
    public void run() {

        // Every step below runs on the caller's thread; only the dialog work is posted to the UI
        // thread, and any exception here is logged and swallowed.
        try {

            /*************************************************/

            // 다크 테마 여부 확인
            nTheme = control.onGetSharedPreferencesInt("THEME", 0);

            //다크모드(다크테마) 설정인지 확인
            bDarkMode = control.onGetDarkModeCheck();

            /*************************************************/

            // yausername 라이브러리의 기능을 초기화합니다.
            try {
                // An engine init failure is only logged, so the flow continues; the later format
                // query then fails inside collectFormatsSomehow and the list shows only the MP3
                // rows.
                YoutubeDL.getInstance().init(mContext);
                FFmpeg.getInstance().init(mContext);
            } catch (Exception e) {
                Log.e("로그", "YoutubeDL init fail → " + e.getMessage());
            }

            /*************************************************/

            // 다운로드한 파일을 저장할 경로를 만듭니다.
            onCreateFolder();

            /*************************************************/

            showFormatsDialogEarlyAndPopulateLater();

        } catch (Exception e) {
            Log.e("로그", "DownloadFile2 → " + e.getMessage());
        }
    }

    public void onSetLanguageRemind() {

        //저장된 언어 설정을 불러옴 (없으면 OS 기본값)
        String strLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

        //예) ko_KR → ko 로 분리
        String strLang;

        // Keeps only the language part before the first underscore, e.g. "ko_KR" gives "ko" and
        // "en" stays "en".
        if (strLanguage.contains("_")) {

            strLang = strLanguage.substring(0, strLanguage.indexOf("_"));

        } else {

            strLang = strLanguage;
        }

        // Updates both the process default Locale and the resources of mContext, so strings loaded
        // afterwards use the chosen language.
        Configuration config = mContext.getResources().getConfiguration();
        Locale locale = new Locale(strLang);
        Locale.setDefault(locale);
        config.setLocale(locale);
        mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());
    }

    //사용자가 지정한 앱 저장 경로를 생성
    private void onCreateFolder() {

        // 지정된 경로
        File selectedDir = new File(DataShare.strSavePath);

        // Last path segment of the save path, e.g. "/storage/emulated/0/Download/MyFolder" gives
        // "MyFolder", used as the subfolder under Downloads.
        String strSaveDir = DataShare.strSavePath.substring(DataShare.strSavePath.lastIndexOf("/") + 1);
        // From Android Q on, the folder is requested by inserting a MediaStore Downloads row whose
        // RELATIVE_PATH is Download/<segment>; a non-null Uri counts as success. Older versions
        // create the full path directly with mkdirs, which also creates missing parents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!selectedDir.exists()) {
                Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + strSaveDir);
                values.put(MediaStore.Downloads.MIME_TYPE, "application/vnd.android.package-archive");

                if (mContext.getContentResolver().insert(uri, values) != null) {

                    Log.d("로그", "onCreateFolder : Directory created successfully");

                } else {

                    Log.d("로그", "onCreateFolder : Failed to create directory");
                }
            }
        } else {
            if (!selectedDir.exists()) {

                if (selectedDir.mkdirs()) {

                    Log.d("로그", "onCreateFolder : Yes");

                } else {

                    Log.d("로그", "onCreateFolder : No");
                }
            }
        }
    }

    /*************************************************/

    // 다이얼로그를 먼저 띄우고, 포맷 목록은 백그라운드에서 조회한 뒤 채운다.
    private void showFormatsDialogEarlyAndPopulateLater() {

        // All dialog creation happens on the UI thread; only the yt-dlp query and list building
        // run on the separate thread started at the end.
        activity.runOnUiThread(() -> {

            View view = activity.getLayoutInflater().inflate(R.layout.custom_download_select, new LinearLayout(mContext), false);

            DataShare.dialogDownloadList = new Dialog(view.getContext());
            DataShare.dialogDownloadList.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DataShare.dialogDownloadList.setContentView(view);
            // Not cancelable by touching outside; the back key is still handled by the key
            // listener below, which dismisses explicitly and consumes the event.
            DataShare.dialogDownloadList.setCancelable(false);
            Objects.requireNonNull(DataShare.dialogDownloadList.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            //투명하게 설정해 주어야 달라 보임
            DataShare.dialogDownloadList.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            //다이얼로그 사이즈 조정
            DataShare.dialogDownloadList.getWindow().getAttributes().width = (int) (DownloadFile2.getDeviceMetrics(mContext).widthPixels * control.onGetDisplaySize());
            // Width is the screen width times the factor from onGetDisplaySize, e.g. 1080 px with
            // a factor of 0.9 gives 972 px.
            DataShare.dialogDownloadList.getWindow().setGravity(Gravity.CENTER);
            DataShare.dialogDownloadList.show();

            DataShare.dialogDownloadList.setOnKeyListener((arg0, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //Back event 발생시 Dialog 종료
                    arg0.dismiss();
                    return true;
                }
                return false;
            });

            //다이얼로그가 닫히는 순간 sLastInstance 초기화
            DataShare.dialogDownloadList.setOnDismissListener(dialog -> {
                // 현재 창닫는 인스턴스가 마지막 인스턴스와 같을때만 null
                if (sLastInstance == this) sLastInstance = null;
            });

            ImageView imgClose = view.findViewById(R.id.imgClose);

            ProgressBar pb = view.findViewById(R.id.progress);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

            TextView txtProgress = view.findViewById(R.id.txtProgress);

            //어댑터 생성 설정
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapterDownloadSelect = new ListAdapterDownloadSelect(mContext);
            recyclerView.setAdapter(adapterDownloadSelect);

            //리스트에 있는 아이템을 모두 삭제
            if (adapterDownloadSelect.getItemCount() != 0) {
                adapterDownloadSelect.delAllItem();
                adapterDownloadSelect.notifyItemRangeChanged(0, adapterDownloadSelect.getItemCount());
            }

            //다크모드 설정이 켜져 있다면 화면 색상 변경 적용
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                LinearLayout popup_window = view.findViewById(R.id.popup_window);
                popup_window.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_radius_dark));

                TextView txtTitle = view.findViewById(R.id.txtTitle);
                txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                txtProgress.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                imgClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));

                TextView txtCancel = view.findViewById(R.id.txtCancel);
                txtCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_message_dark));
                txtCancel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

            // 로딩중임을 알림
            txtProgress.setText(mContext.getString(R.string.app_loading) + "\n" + mContext.getString(R.string.app_wait));

            //닫기
            imgClose.setOnClickListener(arg0 -> DataShare.dialogDownloadList.dismiss());
            view.findViewById(R.id.txtCancel).setOnClickListener(arg0 -> DataShare.dialogDownloadList.dismiss());

            // The yt-dlp call blocks until the tool finishes, so it runs here instead of the UI
            // thread; results are handed back through runOnUiThread because views and the adapter
            // may only be touched there.
            new Thread(() -> {
                // 무거운 파싱/빌드는 백그라운드에서 수행
                DownloadFile2.BuiltList built = buildDisplayAndPlans(collectFormatsSomehow()); // built.ui: 표시용, built.plans: 다운로드용

                // Rows and plans are replaced in the same UI-thread step, so position N in the
                // adapter always matches planList entry N when a click is handled.
                activity.runOnUiThread(() -> {
                    // 로딩 UI는 여기서만 내리기
                    pb.setVisibility(View.GONE);
                    txtProgress.setVisibility(View.GONE);

                    // 리스트 채우기
                    recyclerView.setVisibility(View.VISIBLE);
                    if (adapterDownloadSelect.getItemCount() != 0) {
                        adapterDownloadSelect.delAllItem();
                        adapterDownloadSelect.notifyItemRangeChanged(0, adapterDownloadSelect.getItemCount());
                    }
                    for (DataAdapterDownloadSelect row : built.ui) {
                        adapterDownloadSelect.addItem(row);
                    }
                    adapterDownloadSelect.notifyItemRangeChanged(0, adapterDownloadSelect.getItemCount());

                    // 다운로드용 플랜 동기화
                    planList.clear();
                    planList.addAll(built.plans);
                });

            }).start();
        });
    }

    /**
     * RecyclerView의 아이템 클릭에서 position이 넘어오면 사용
     * UI 라벨 ↔ planList 인덱스를 1:1로 매칭해서 바로 실행
    */
    public static void onSetDownloadAction(int position) {

        Log.w("로그", "onSetDownloadAction → " + position);

        // Reads the volatile field once into a local, so a dismiss that clears sLastInstance
        // between the null check and the call cannot cause a NullPointerException.
        final DownloadFile2 inst = sLastInstance;
        if (inst == null) {
            Log.w("로그", "onSetDownloadAction → inst null (dialog closed or GC)");
            
            return;
        }

        // URL and save path come from the shared DataShare values at click time, not from values
        // captured when the list was built.
        inst.performDownloadByIndex(
            position,
            DataShare.strYouTubeUrl,
            DataShare.strSavePath
        );
    }

    /**
     * Turns the Plan at the clicked index into Intent extras: MP3 plans send only the flag and the
     * quality, and video plans send the format selector, a lower-cased extension hint and the AAC
     * flag. Out-of-range positions, including every tap before the list has loaded, return without
     * doing anything.
     */
    private void performDownloadByIndex(int position, String url, String saveDir) {
        if (position < 0 || position >= planList.size()) return;
        Plan p = planList.get(position);

        // 로그: 선택된 포맷 정보 확인
        Log.i("로그", "선택: " + p.title + " | format=" + p.formatSelector + " | ext=" + p.extHint);

        Intent svc = new Intent(activity, DownloadService2.class);
        svc.putExtra("EXTRA_URL", url);
        if (saveDir != null) svc.putExtra("EXTRA_OUTDIR", saveDir);

        if (p.isMp3) {

            svc.putExtra("EXTRA_IS_MP3", true);
            if (p.mp3Quality != null) svc.putExtra("EXTRA_MP3_QUALITY", p.mp3Quality);

        } else {

            svc.putExtra("EXTRA_IS_MP3", false);

            if (p.formatSelector != null && !p.formatSelector.isEmpty()) {
                svc.putExtra("EXTRA_FORMAT", p.formatSelector);
            }

            if (p.extHint != null && !p.extHint.isEmpty()) {
                svc.putExtra("EXTRA_EXT_HINT", p.extHint.toLowerCase(Locale.ROOT));
            }

            svc.putExtra("EXTRA_AUDIO_TRANSCODE_AAC", p.transcodeAudioToAac);
        }

        // Android O and later need startForegroundService to start a service from the background
        // case; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(svc);
        } else {
            activity.startService(svc);
        }

        // Dismissing fires the dismiss listener, which clears sLastInstance so later clicks are
        // ignored until a new instance is built.
        DataShare.dialogDownloadList.dismiss();
    }

    /*************************************************/

    // 현재 Devices 의 화면 크기를 반환
    public static DisplayMetrics getDeviceMetrics(Context context) {
        // Fills the metrics of the default display; only widthPixels is used here, to size the
        // dialog.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Strips one trailing "-<digits>" suffix, then keeps only digits, e.g. "399-10" gives "399"
     * and "251-drc" gives "251". A null id gives "", which matches no entry in either itag set.
     */
    private static String baseItag(String formatId) {
        if (formatId == null) return "";
        // 끝에 "-<숫자>"만 제거 (예: "399-10" -> "399")
        String s = formatId.replaceFirst("-\\d+$", "");
        // 숫자만 남김
        return s.replaceAll("[^0-9]", "");
    }

    /*************************************************/

    // yt-dlp 포맷 정보 한 건 (또는 화면 전용 MP3 가상 항목)
    static class FormatItem {

        // === 진짜 포맷 === //
        String formatId;      // 예: 137, 298, 399
        /**
         * Each field is filled from the matching yt-dlp JSON key in collectFormatsSomehow; height
         * and width are -1 when missing, and fps and tbr are 0.
         */
        String ext;           // mp4/webm
        String vcodec, acodec;
        int height, width;
        double fps, tbr;
        long sizeBytes;
        boolean videoOnly;    // vcodec != none, acodec == none
        boolean audioOnly;    // vcodec == none, acodec != none
        String language;
        String type;          // 해상도 등급 표시용

        // Display용 추가정보
        // === 가상 항목(화면 전용) === //
        boolean convertToMp3 = false; // true면 MP3 추출(오디오만)
        /**
         * Set only on the three virtual MP3 items, which have no formatId and keep height 0.
         */
        String mp3QualityArg = null;     // "320K", "192K", "128K" 등

        /**
         * Builds the text for one format. For example, 1920x1080, tbr 4400 and language "ko" give
         * "1080p (1920x1080) • FHD (16:9)Bitrate(4.40Mbps) • [KO]". A null quality on an MP3 item
         * shows as "MP3 192K".
         */
        String label() {
            if (convertToMp3) {
                // UI 라벨: "MP3 320K" / "MP3 192K" / "MP3 128K"
                return "MP3 " + (mp3QualityArg != null ? mp3QualityArg : "192K");
            }

            // 해상도 텍스트
            String resText = height > 0 ? (height + "p") : "—";

            // With a missing width or height this becomes "Unknown" without a leading space, so
            // the label starts like "—Unknown • —".
            String resolution = width > 0 && height > 0 ? " (" + width + "x" + height + ")" : "Unknown";

            String tier = resolutionTier(width, height); // SD/HD/FHD/QHD/4K/8K 등
            String bitrate = "Bitrate(" + fmtBitrate(tbr) + ")";

            // 언어 텍스트 (있으면 " • [KO]" 처럼 보기 좋게)
            String langText = (language != null && !language.isEmpty() && !"unknown".equalsIgnoreCase(language))
                    ? " • [" + language.toUpperCase(Locale.ROOT) + "]"
                    : "";

            // 최종 라벨
            return resText + resolution + " • " + tier + aspectTag(width, height) + bitrate + langText;
        }
    }

    /**
     * One download choice, kept at the same index as its display row; performDownloadByIndex reads
     * its fields to fill the service Intent.
     */
    static class Plan {
        boolean isMp3; // MP3면 formatSelector 무시
        String mp3Quality; // "320K" | "192K" | "128K"
        String formatSelector; // 예: 137, "399+251", "298+251", "bv*[height=1080]+ba"
        String extHint; // "mp4" or "webm" (확장자 예측)
        boolean transcodeAudioToAac; // 비디오 코덱 변경 없음, 오디오만 AAC 트랜스코드
        String title; // 선택 항목 제목 (로그용)
    }

    // 표시용 행과 다운로드 플랜 묶음 (인덱스가 1:1로 대응)
    private static final class BuiltList {
        /**
         * ui and plans are always appended in pairs in buildDisplayAndPlans, so both lists have
         * the same size and order.
         */
        final List<DataAdapterDownloadSelect> ui = new ArrayList<>();
        final List<Plan> plans = new ArrayList<>();
    }

    /*************************************************/
    // 허용 오차(tol) 이내로 target에 근접한지 확인
    private static boolean near(int v, int target, int tol) {
        // Inclusive tolerance, e.g. near(2040, 2048, 16) is true because the difference is 8.
        return Math.abs(v - target) <= tol;
    }

    // 근접 비율 확인용 (±0.02)
    private static boolean nearRatio(int w, int h, double target) {
        // Rejects zero or negative sizes before dividing, so an unknown size never matches a
        // ratio.
        if (w <= 0 || h <= 0) {
            return false;
        }

        double r = (double) w / h;
        return Math.abs(r - target) <= 0.02;
    }

    // 해상도 종류(DCI vs UHD, 21:9 vs 16:9 등 구분에 필요)
    public static String resolutionTier(int width, int height) {
        if (height <= 0) {
            return "—";
        }

        // Checked first, so any 540-pixel height becomes "qHD" whatever the width. The order then
        // matters: heights up to 480 are "SD", 880–920 "HD+", and only exact
        // 720/1080/1440/2160/4320 get named tiers, split by width tolerance. For example,
        // 1920x1080 gives "FHD" and 2048x1080 gives "2K (DCI)"; the other heights fall to the
        // range buckets, e.g. 600 gives "SD 계열" and 1000 gives "HD 계열".
        if (height == 540 || (height == 540 && near(width,960, 8))) {
            return "qHD"; //Quarter HD

        } else if (height <= 480) {
            return "SD";

        } else if (height >= 880 && height <= 920) {
            return "HD+";

        } else if (height == 720) {
            return "HD";

        } else if (height == 1080) {
            if (near(width,2048, 16))  {
                return "2K (DCI)"; //2048x1080 (Digital Cinema Initiatives)

            }

            return "FHD";

        } else if (height == 1440) {
            if (near(width,3440, 32)) {
                return "UWQHD"; //3440x1440 (21:9) UltraWide Quad HD:

            } else if (near(width,2560, 32)) {
                return "QHD"; //2560x1440 (16:9) Quad HD:

            }

            return "QHD 계열";

        } else if (height == 2160) {

            if (near(width,4096, 32)) {
                return "4K (DCI)"; //4096x2160 (Digital Cinema Initiatives)

            } else if (near(width,3840, 32)) {
                return "UHD"; //3840x2160 (16:9) Ultra HD:

            }

            return "4K 계열";

        } else if (height == 4320) {

            if (near(width,7680, 64)) {
                return "UHD-2 (8K)"; //7680x4320 (16:9) Ultra HD 2:

            }

            return "8K 계열";

        } else if (height < 720) {

            return "SD 계열"; // 360p/480p 등

        } else if (height < 1080) {

            return "HD 계열"; // 720~1079p

        } else if (height < 1440) {

            return "FHD 계열"; // 1080~1439p

        } else if (height < 2160) {

            return "QHD 계열"; // 1440~2159p

        } else if (height < 4320) {

            return "UHD(4K) 계열"; // 2160~4319p

        } else {

            return height + "p 계열"; // 4320p 초과
        }
    }

    // ASPECT(가로 대비 세로 비율) 측정
    public static String aspectTag(int width, int height) {
        // Ratios are tested in the order 21:9, 16:9, 17:9, each within ±0.02. For example,
        // 1920x1080 = 1.778 gives " (16:9)" and 2048x1080 = 1.896 is within 0.008 of 1.889, giving
        // " (17:9)". 2560x1080 = 2.370 misses 21:9 = 2.333 by more than 0.02, so it falls through
        // to " (—)".
        if (width <= 0 || height <= 0) {
            return " (—)";

        } else if (nearRatio(width, height, 21.0/9.0)) {
            return " (21:9)";

        } else if (nearRatio(width, height, 16.0/9.0)) {
            return " (16:9)";

        } else if (nearRatio(width, height, 17.0/9.0)) {
            return " (17:9)"; //2048:1080
        }

        return " (—)";
    }

    // kbps → Mbps 간단 변환
    public static String fmtBitrate(double kbps) {
        // Zero or negative tbr means unknown. 2500 gives "2.50Mbps" and 128.4 rounds to "128kbps";
        // Locale.US keeps the decimal point a dot.
        if (kbps <= 0) {
            return "Unknown";

        } else if (kbps >= 1000) {
            return String.format(Locale.US, "%.2fMbps", kbps / 1000.0);

        } else {
            return String.format(Locale.US, "%dkbps", (int) Math.round(kbps));
        }
    }

    // ------------------------------------------------------

    private List<FormatItem> collectFormatsSomehow() {
        // On any failure, whatever has been gathered in out by then is returned, so the caller
        // always gets a list and never an exception.
        List<FormatItem> out = new ArrayList<>();
        try {
            // --dump-json 은 JSON만 찍고 종료
            YoutubeDLRequest request = new YoutubeDLRequest(DataShare.strYouTubeUrl);
            // -j prints one JSON object for the video; --no-playlist keeps a playlist URL to a
            // single entry, so the whole output can be parsed as one JSONObject below.
            request.addOption("-j");             // 짧은 옵션. --dump-json와 동일
            request.addOption("--no-playlist");
            request.addOption("--no-warnings");
            request.addOption("--extractor-args", "youtube:player_client=default");
            request.addOption("--socket-timeout", "10"); // 소켓 타임아웃 10초

            YoutubeDLResponse response = YoutubeDL.getInstance().execute(request);

            JSONObject info = new JSONObject(response.getOut());
            JSONArray formats = info.optJSONArray("formats");

            if (formats == null || formats.length() == 0) {
                return out;
            }

            Log.d("로그", "formats → " + formats.length());

            // 필터링
            for (int i = 0; i < formats.length(); i++) {
                JSONObject f = formats.getJSONObject(i);
                String fid = f.optString("format_id", "");
                // Storyboard ids starting with "sb" and blacklisted base itags are dropped before
                // parsing, e.g. "18" or "18-1" both reduce to "18".
                if (BLACKLIST_BASE_ITAGS.contains(baseItag(fid)) || fid.startsWith("sb")) {
                    continue;
                }
                FormatItem fi = new FormatItem();
                fi.formatId = fid;
                fi.ext      = f.optString("ext");
                fi.vcodec   = f.optString("vcodec", "");
                fi.acodec   = f.optString("acodec", "");
                fi.height   = f.optInt("height", -1);
                fi.width    = f.optInt("width", -1);
                fi.fps      = f.optDouble("fps", 0);
                fi.tbr      = f.optDouble("tbr", 0);
                long fs  = f.optLong("filesize", -1);
                // Prefers the exact filesize and falls back to filesize_approx; both missing
                // leaves -1.
                fi.sizeBytes = fs > 0 ? fs : f.optLong("filesize_approx", -1);

                fi.videoOnly = "none".equalsIgnoreCase(fi.acodec) && !"none".equalsIgnoreCase(fi.vcodec);
                fi.audioOnly = "none".equalsIgnoreCase(fi.vcodec) && !"none".equalsIgnoreCase(fi.acodec);
                fi.language  = f.optString("language", "-");
                fi.type      = resolutionTier(fi.width, fi.height);

                Log.i("로그", "FormatItem → " + fi.formatId + " | " + fi.ext + " | " + fi.vcodec + " | " + fi.height + "p | " + fi.width + "x" + fi.height + " | " + fi.type + " | " + fi.language);

                // The item is built and logged first, then dropped if it has no extension or is an
                // mhtml entry.
                if (fi.ext == null || fi.ext.isEmpty() || "mhtml".equalsIgnoreCase(fi.ext)) {
                    continue;
                }

                out.add(fi);
            }

            // 중복 포맷 정리
            out = dedupeFormats(out);

            // 화면 전용 가상 항목: MP3 변환 3개
            String[] kbps = new String[]{"320K", "192K", "128K"};
            // Three fixed MP3 entries are added after deduplication, so they are never merged with
            // each other or with real formats.
            for (String q : kbps) {
                FormatItem virt = new FormatItem();
                virt.convertToMp3 = true;
                virt.mp3QualityArg = q;
                out.add(virt);
            }

            // 높이 내림차순(기본), 높이 같으면 태그(라벨) 기준 사전순
            out.sort((a, b) -> {

                // 1) 둘 다 MP3면 품질(kbps) 내림차순
                if (a.convertToMp3 && b.convertToMp3) {
                    // Two MP3 items sort by their numeric quality, highest first. Any other pair
                    // sorts by height, with missing heights and MP3 items counted as 0, so they
                    // end up after every real video height. Equal heights fall back to comparing
                    // label text.
                    int ka = parseMp3Quality(a.mp3QualityArg);
                    int kb = parseMp3Quality(b.mp3QualityArg);
                    return Integer.compare(kb, ka); // ★ 320 → 192 → 128
                }

                // 2) 해상도 높은 순
                int ah = Math.max(0, a.height);
                int bh = Math.max(0, b.height);
                if (bh != ah) {
                    return bh - ah;
                }

                // 3) 라벨 사전순 (타이브레이크)
                return String.valueOf(a.label()).compareTo(String.valueOf(b.label()));
            });

            return out;

        } catch (Exception e) {
            Log.e("로그", "collectFormatsSomehow fail → " + e.getMessage(), e);
        }
        return out;
    }

    // "320K", "192K" 같은 문자열에서 숫자만 뽑아 int로
    private static int parseMp3Quality(String q) {
        // Keeps only the digits, e.g. "320K" gives 320; null, a string with no digits, or a number
        // too large for int gives 0.
        if (q == null) return 0;

        try {
            String digits = q.replaceAll("[^0-9]", "");

            if (digits.isEmpty()) return 0;

            return Integer.parseInt(digits);

        } catch (Exception e) {
            return 0;
        }
    }

    /*************************************************/
    // ==== 표시/다운로드 매핑 ====

    // 프로그레시브 92~96만 추린다.
    private static boolean isProgressive9296(FormatItem f) {
        // Requires a base itag from PROGRESSIVE_92_96, both audio and video present, and an mp4
        // extension; the virtual MP3 items fail because their null id reduces to "".
        String itag = baseItag(f.formatId);
        return PROGRESSIVE_92_96.contains(itag)
                && !f.videoOnly && !f.audioOnly
                && "mp4".equalsIgnoreCase(f.ext);
    }

    // WEBM 고해상도(1440p 이상) 비디오 전용 포맷인지 확인
    private static boolean isHighResWebmVideo(FormatItem f) {
        // True only for video-only WEBM streams at least 1440 pixels tall, e.g. a 2560x1440 VP9
        // stream without audio.
        return f.videoOnly && "webm".equalsIgnoreCase(f.ext) && f.height >= 1440;
    }

    // WEBM 오디오 우선순위 (251 > 250 > 249)
    private static String pickBestWebmAudioId(List<FormatItem> all) {
        // Only exact ids "251", "250" and "249" on audio-only WEBM entries are considered, and the
        // first one present in that priority order is returned. The tbr comparison only chooses
        // which entry is kept, not the returned id.
        FormatItem a251 = null, a250 = null, a249 = null;
        for (FormatItem f : all) {
            if (!f.audioOnly || !"webm".equalsIgnoreCase(f.ext)) continue;

            if ("251".equals(f.formatId)) {
                if (a251 == null || f.tbr > a251.tbr) a251 = f;
            } else if ("250".equals(f.formatId)) {
                if (a250 == null || f.tbr > a250.tbr) a250 = f;
            } else if ("249".equals(f.formatId)) {
                if (a249 == null || f.tbr > a249.tbr) a249 = f;
            }
        }
        if (a251 != null) return "251";
        if (a250 != null) return "250";
        if (a249 != null) return "249";
        return null; //오디오가 아예 없을 수 있으니 null 반환
    }

    /**
     * Video rows come only from progressive 92–96 formats, tallest first, followed by three fixed
     * MP3 rows. For example, itags 93 (360p), 95 (720p) and 96 (1080p) give rows 0:1080p, 1:720p,
     * 2:360p, 3:MP3 320K, 4:192K, 5:128K, so tapping position 4 starts an MP3 download at 192K.
     */
    private BuiltList buildDisplayAndPlans(List<FormatItem> formats) {
        BuiltList built = new BuiltList();

        // 1)프로그레시브 MP4(92~96)만 뽑아 높이 내림차순으로 정렬
        List<FormatItem> prog9296 = new ArrayList<>();
        for (FormatItem f : formats) {
            if (isProgressive9296(f)) prog9296.add(f);
        }
        prog9296.sort((x, y) -> Integer.compare(y.height, x.height));

        for (FormatItem f : prog9296) {

            // UI row (DataAdapterDownloadSelect 형식 유지)
            DataAdapterDownloadSelect row = new DataAdapterDownloadSelect();
            row.setType(f.type);
            row.setQuality(f.height + "p");
            row.setDisplay(f.width + "x" + f.height);

            // Blank values and the literal text "null" show as "-" in the language column.
            String lang = (f.language != null && !f.language.trim().isEmpty() && !f.language.equalsIgnoreCase("null"))
                    ? f.language
                    : "-";

            row.setLanguage(lang);
            built.ui.add(row);

            // plan (그 행을 받으면 무엇을 할지 확정)
            Plan plan = new Plan();
            plan.isMp3 = false;
            // A single progressive id already carries both audio and video, so no "+audio" merge
            // is needed and the extension hint is fixed to mp4.
            plan.formatSelector = f.formatId; // 프로그레시브 단일 포맷
            plan.extHint = "mp4";
            plan.transcodeAudioToAac = false;
            plan.title = "MP4 " + f.height + "p";

            built.plans.add(plan);
        }

        // 2) MP3 변환 고정 3종 빌드 위치
        String[] kbps = new String[]{"320K", "192K", "128K"};
        for (String q : kbps) {
            DataAdapterDownloadSelect row = new DataAdapterDownloadSelect();
            row.setType("MP3");
            row.setQuality(q);
            row.setDisplay("Audio");
            row.setLanguage("-");
            built.ui.add(row);

            Plan plan = new Plan();
            plan.isMp3 = true;
            plan.mp3Quality = q;
            plan.title = "MP3 " + q;

            built.plans.add(plan);
        }

        return built;
    }

    // 같은 (height,width,ext,vcodec,acodec,videoOnly/audioOnly,language) 키에서 tbr이 가장 큰 것만 남긴다.
    private static List<FormatItem> dedupeFormats(List<FormatItem> src) {
        // LinkedHashMap keeps each key at the position of its first occurrence, even when a later
        // duplicate replaces the value, so the input order survives.
        Map<String, FormatItem> best = new LinkedHashMap<>();
        for (FormatItem f : src) {
            // videoOnly 정보 + 언어 정보를 키에 포함 (KEY 정밀화)
            String lang = (f.language != null && !f.language.isEmpty()) ? f.language : "unknown";
            // The key joins height, width, ext, both codecs, a V/A/P kind flag and language, e.g.
            // "1080|1920|mp4|avc1|none|V|en". An empty language counts as "unknown".
            String k = f.height + "|" + f.width + "|" + (f.ext != null ? f.ext : "") + "|" +
                       (f.vcodec != null ? f.vcodec : "") + "|" + (f.acodec != null ? f.acodec : "") + "|" +
                       (f.videoOnly ? "V" : (f.audioOnly ? "A" : "P")) + "|" + lang;
            FormatItem cur = best.get(k);
            if (cur == null) {
                best.put(k, f);
            } else {
                // tbr이 더 큰 것을 유지
                double distTbr = f.tbr > 0 ? f.tbr : 0;
                double curTbr  = cur.tbr > 0 ? cur.tbr : 0;
                if (distTbr > curTbr) best.put(k, f);
            }
        }
        return new ArrayList<>(best.values());
    }

}

/*
 * Lists the media files of the download folder, newest first, and opens a chosen one in the in-app
 * player. onCreate sets up the views and theme, then either loads the list or asks for read
 * permission; onRequestPermissionsResult resumes the same load path once access is granted.
 * onGetList clears the adapter, and onGetLoadFileList refills it with placeholder entries. Three
 * worker threads then fill in thumbnails, durations and sizes by file path, posting each result
 * back to the UI thread. The three boolean flags are their shared stop signals, cleared in
 * onDestroy, and a non-cancelable progress dialog covers the list while it loads.
 */
package cc.soltavio.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.soltavio.player.DataAdapter.DataAdapterDownload;
import cc.soltavio.player.ListAdapter.ListAdapterDownload;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public class DownloadLibraryActivity extends AppCompatActivity {

    /**
     * Helper built in onCreate; supplies preferences, theme checks, screen checks and the per-file
     * thumbnail, duration and size lookups that the worker threads call.
     */
    Control control;
    CoordinatorLayout layout_all;
    FloatingActionButton floatingListTopButton;
    SwipeRefreshLayout swipe_layout;
    LinearLayout layout_info, layout_list, layout_top;
    RecyclerView recyclerViewDownloadList;
    ImageView imgBack;
    ListAdapterDownload adapterDownloadList;
    TextView txtDownloadInfo1, txtDownloadInfo2, txtTitle;
    /**
     * Loading dialog; non-null only between setLoadProgress(true) and setLoadProgress(false), so a
     * second show call does not stack another dialog.
     */
    Dialog mProgress;
    /**
     * Static reference set to this activity in onCreate; setLoadProgress casts it back to Activity
     * to check isFinishing.
     */
    public static Context context;

    boolean bDarkMode = false;
    /**
     * When true, scrolling up does not show the back-to-top button; reset to false whenever the
     * list reaches its top.
     */
    boolean bReClick = false;
    /**
     * Run flags for the three worker threads: each loop continues only while its flag is true, a
     * worker clears its own flag when it ends, and onDestroy clears all three to stop them early.
     */
    boolean bThumbnailThread = false;
    boolean bDurationThread = false;
    boolean bSizeThread = false;

    /**
     * Theme preference: 2 forces dark styling, 0 follows the system dark mode check, and other
     * values keep the light layout.
     */
    int nTheme = 0;

    @SuppressWarnings("Deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first so that uncaught exceptions on any thread, including the worker threads
        // started later, reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        context = this;
        control = new Control(this, this);
        // Theme and dark mode are read before anything else because the status bar here and the
        // colour block below both depend on them.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();
        setContentView(R.layout.activity_download_library);
        overridePendingTransition(0, 0);
        floatingListTopButton = findViewById(R.id.floatingListTopButton);
        imgBack = findViewById(R.id.imgBack);
        layout_all = findViewById(R.id.layout_all);
        layout_info = findViewById(R.id.layout_info);
        layout_list = findViewById(R.id.layout_list);
        layout_top = findViewById(R.id.layout_top);
        recyclerViewDownloadList = findViewById(R.id.recyclerViewDownloadList);
        swipe_layout = findViewById(R.id.swipe_layout);
        txtDownloadInfo1 = findViewById(R.id.txtDownloadInfo1);
        txtDownloadInfo2 = findViewById(R.id.txtDownloadInfo2);
        txtTitle = findViewById(R.id.txtTitle);
        control.onCreateFolder();
        // Dark styling applies when the theme is 2, or when it is 0 and the system is dark; for
        // example nTheme 1 keeps the light layout even in system dark mode.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_info.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_list.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_top.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            txtDownloadInfo1.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtDownloadInfo2.setTextColor(Color.parseColor("#A0A0A0"));
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            swipe_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_content));
            swipe_layout.setProgressBackgroundColorSchemeResource(R.color.black);
            swipe_layout.setColorSchemeResources(R.color.white);
        }

        // The layout manager is set before the adapter is attached; onConfigurationChanged calls
        // this again when the screen size changes.
        onRecyclerConfig();
        adapterDownloadList = new ListAdapterDownload(this, this);
        recyclerViewDownloadList.setAdapter(adapterDownloadList);
        recyclerViewDownloadList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the user scrolled toward the top, so the button is shown
                // 50px from the right and bottom edges; a downward or zero scroll hides it.
                if (dy < 0) {
                    if (!bReClick) {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) floatingListTopButton.getLayoutParams();
                        params.setMargins(0, 0, 50, 50);
                        floatingListTopButton.setLayoutParams(params);
                        floatingListTopButton.show();
                    }
                } else {
                    floatingListTopButton.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only at the very top, where the button is
                // pointless, so it is hidden and the suppression flag cleared.
                if (!recyclerView.canScrollVertically(-1)) {
                    floatingListTopButton.hide();
                    bReClick = false;
                }
            }
        });

        // With access, the list is hidden behind the progress dialog and loaded; without it,
        // loading continues in onRequestPermissionsResult after the user answers.
        if (onGetAllFilesAccessPermission()) {
            setLoadProgress(true);
            layout_list.setVisibility(View.GONE);
            onGetList();
        } else {
            onSetAllFilesAccessPermission();
        }

        // 뒤로가기
        findViewById(R.id.layout_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });

        // 플로팅 버튼 클릭 시 0.2초 지연한 후에 작동
        floatingListTopButton.setOnClickListener(view -> new Handler().postDelayed(() -> {
            recyclerViewDownloadList.smoothScrollToPosition(0);
            floatingListTopButton.hide();
        }, 200));

        // 세로 스와이프
        swipe_layout.setOnRefreshListener(() -> {
            // The swipe spinner is stopped at once because the progress dialog takes over as the
            // loading indicator for the reload.
            swipe_layout.setRefreshing(false);
            setLoadProgress(true);
            layout_list.setVisibility(View.GONE);
            onGetList();
        });

    }

    /**
     * Picks the column count from the width in pixels. In DeX it is 6 above 1400, then one fewer
     * for each 200px step down to 2 above 600, else one column. Tablets get 3 above 1200, else 2,
     * and phones get 2 only above 1440. Example: a 1080px phone gets a single-column
     * LinearLayoutManager, while a 1300px DeX window gets 5 columns.
     */
    private void onRecyclerConfig() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        if (control.checkDeXEnabled()) {
            if (1400 < widthPixels) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
                recyclerViewDownloadList.setLayoutManager(layoutManager);
            } else if (1200 < widthPixels) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
                recyclerViewDownloadList.setLayoutManager(layoutManager);
            } else if (1000 < widthPixels) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                recyclerViewDownloadList.setLayoutManager(layoutManager);
            } else if (800 < widthPixels) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                recyclerViewDownloadList.setLayoutManager(layoutManager);
            } else if (600 < widthPixels) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                recyclerViewDownloadList.setLayoutManager(layoutManager);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerViewDownloadList.setLayoutManager(layoutManager);
            }
        } else {
            if (control.IsTablet()) {
                GridLayoutManager layoutManager;
                if (1200 < widthPixels) {
                    layoutManager = new GridLayoutManager(this, 3);
                } else {
                    layoutManager = new GridLayoutManager(this, 2);
                }
                recyclerViewDownloadList.setLayoutManager(layoutManager);
            } else {
                if (1440 < widthPixels) {
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                    recyclerViewDownloadList.setLayoutManager(layoutManager);
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerViewDownloadList.setLayoutManager(layoutManager);
                }
            }
        }
    }

    // 권한 체크
    public boolean onGetAllFilesAccessPermission() {
        // On API 33 and later both audio and video read permissions must be granted; earlier
        // versions check only READ_EXTERNAL_STORAGE, though the request below also asks for write.
        boolean bResult = false;
        if (Build.VERSION.SDK_INT >= 33) {
            boolean bPermission1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean bPermission2 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            if (bPermission1 && bPermission2) {
                bResult = true;
            }
        } else {
            bResult = (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }
        return bResult;
    }

    // 권한 요청
    public void onSetAllFilesAccessPermission() {
        // Request code 0 is the code that onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO}, 0);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is not read; the permission state is checked again instead, so a partial
        // grant, such as audio without video on API 33, counts as denied.
        switch (requestCode) {
            case 0:
                if (onGetAllFilesAccessPermission()) {
                    setLoadProgress(true);
                    layout_list.setVisibility(View.GONE);
                    onGetList();
                } else {
                    int theme;
                    // The same theme rule as in onCreate picks the dialog style.
                    if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                        theme = R.style.ALERT_DARK;
                    } else {
                        theme = R.style.ALERT_LIGHT;
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(this, theme);
                    alert.setTitle(getString(R.string.app_access_permission_text1));
                    alert.setMessage(getString(R.string.app_access_permission_text2));
                    alert.setPositiveButton(getString(R.string.app_confirm), (dialog, which) -> {
                        // Opens the system app-details screen for this package so access can be
                        // granted there.
                        startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + getApplicationContext().getPackageName())));
                        dialog.cancel();
                    });
                    alert.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
                        dialog.cancel();
                        // Declining closes the screen, since nothing can be listed without read
                        // access.
                        finish();
                        overridePendingTransition(0, 0);
                    });
                    alert.show();
                }
                break;
        }
    }

    public void onGetList() {
        Log.v("로그", "onGetList");
        // The thread only posts to the UI thread, so clearing, scanning and the visibility changes
        // all run on the main thread, in this order.
        Thread thread = new Thread(() -> runOnUiThread(() -> {
            recyclerViewDownloadList.smoothScrollToPosition(0);
            recyclerViewDownloadList.setAdapter(adapterDownloadList);
            // Old items are removed first so that a refresh does not append duplicates.
            if (adapterDownloadList.getItemCount() != 0) {
                adapterDownloadList.delAllItem();
                adapterDownloadList.notifyDataSetChanged();
            }
            onGetLoadFileList();
            // An empty folder swaps the swipe list for the info panel at once; with items, the
            // dialog stays 500 ms longer before the list is revealed.
            if (adapterDownloadList.getItemCount() == 0) {
                setLoadProgress(false);
                layout_list.setVisibility(View.VISIBLE);
                layout_info.setVisibility(View.VISIBLE);
                swipe_layout.setVisibility(View.GONE);
            } else {
                new Handler().postDelayed(() -> {
                    setLoadProgress(false);
                    layout_list.setVisibility(View.VISIBLE);
                }, 500);
            }
        }));
        thread.start();
    }

    // 파일 읽기
    private void onGetLoadFileList() {
        try {
            // The saved folder is read again on every load, so a changed download path takes
            // effect on the next refresh; it is also stored in DataShare.strSavePath.
            DataShare.strSavePath = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
            // listFiles returns null for a missing path or one that is not a directory;
            // requireNonNull then throws a NullPointerException, which the RuntimeException catch
            // logs, leaving the list empty.
            File[] listFiles = new File(DataShare.strSavePath).listFiles();
            Arrays.sort(Objects.requireNonNull(listFiles), new ModifiedDate());
            for (File files : listFiles) {
                // The extension is the text after the last dot; with no dot, lastIndexOf gives -1
                // and the whole path is used. The test uses contains, so "clip.mp4" matches, and
                // so does any dotless path that contains one of the four names.
                String extension = files.getPath().substring(files.getPath().lastIndexOf(".") + 1);
                if (files.isFile() && (extension.contains("m4a") || extension.contains("mp3") || extension.contains("mp4") || extension.contains("webm"))) {
                    // Each entry starts with placeholder image, duration, size and date values;
                    // the workers later replace the first three, matching items by file path.
                    DataAdapterDownload DataAdapterDownload = new DataAdapterDownload();
                    DataAdapterDownload.setTitle(files.getName());
                    DataAdapterDownload.setImage(null);
                    DataAdapterDownload.setDuration("0:00");
                    DataAdapterDownload.setFileSize("0MB");
                    DataAdapterDownload.setDate("0");
                    DataAdapterDownload.setFilePath(files.getPath());
                    adapterDownloadList.addItem(DataAdapterDownload);
                    adapterDownloadList.notifyDataSetChanged();
                }
            }
            // Each flag is set true before its thread starts, because the thread's loop stops as
            // soon as it reads false.
            bThumbnailThread = true;
            new ThumbnailThread().start();
            bDurationThread = true;
            new DurationThread().start();
            bSizeThread = true;
            new SizeThread().start();
            Log.d("로그", "download list → " + adapterDownloadList.getItemCount());
        } catch (RuntimeException e) {
            Log.e("로그", "onGetLoadFileList(error) → " + e.getMessage());
        }
    }

    // 목록 정렬 기준
    public static class ModifiedDate implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // o2 is compared against o1, so a later lastModified sorts first; files stamped 200
            // and 100 end up as 200, then 100.
            return Long.compare(((File) o2).lastModified(), (((File) o1).lastModified()));
        }
    }

    // 목록 경로 복사 (UI 스레드에서 호출)
    private ArrayList<String> onGetPathList() {
        // Copies the paths in adapter order. The worker field initializers call it when each
        // thread is constructed here on the UI thread, so the workers never read the adapter
        // themselves.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < adapterDownloadList.getItemCount(); i++) list.add(adapterDownloadList.getPath(i));
        return list;
    }

    // 썸네일 읽기
    class ThumbnailThread extends Thread {
        /**
         * The paths are fixed at construction, so this loop is unaffected if a later refresh
         * clears the adapter.
         */
        final ArrayList<String> listPath = onGetPathList();

        @Override
        public void run() {
            Log.v("로그", "ThumbnailThread → start");
            // The loop also ends early as soon as the run flag turns false, for example after
            // onDestroy.
            for (int i = 0; i < listPath.size() && bThumbnailThread; i++) {
                String strPath = listPath.get(i);
                String extension = strPath.substring(strPath.lastIndexOf(".") + 1);
                Bitmap thumbnail;
                // Audio files all get the bundled audio placeholder; any other extension gets a
                // bitmap from control.getBitmapFromCacheDir.
                if (extension.contains("m4a") || extension.contains("mp3") || extension.contains("webm")) {
                    thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_holder_audio);
                } else {
                    thumbnail = control.getBitmapFromCacheDir(strPath);
                }
                // The adapter is updated only on the UI thread and finds the item by path, not by
                // index.
                runOnUiThread(() -> adapterDownloadList.addThumbnail(strPath, thumbnail));
            }
            // The worker clears its own flag on exit, so the flag also tells whether it is still
            // running.
            bThumbnailThread = false;
            Log.v("로그", "ThumbnailThread → end");
        }
    }

    // 러닝타임 읽기
    class DurationThread extends Thread {
        final ArrayList<String> listPath = onGetPathList();

        @Override
        public void run() {
            Log.v("로그", "DurationThread → start");
            for (int i = 0; i < listPath.size() && bDurationThread; i++) {
                String strPath = listPath.get(i);
                // The value from getPlayTime2 is turned into text and parsed back as an int, so it
                // must print as a whole number within int range; otherwise parseInt throws and
                // this thread ends.
                String playTime = String.valueOf(control.getPlayTime2(strPath));
                String strDuration = control.getDurationConvert(Integer.parseInt(playTime));
                // The formatted duration replaces the "0:00" placeholder of the item with the same
                // path.
                runOnUiThread(() -> adapterDownloadList.addDuration(strPath, strDuration));
            }
            bDurationThread = false;
            Log.v("로그", "DurationThread → end");
        }
    }

    // 파일 사이즈 읽기
    class SizeThread extends Thread {
        final ArrayList<String> listPath = onGetPathList();

        @Override
        public void run() {
            Log.v("로그", "SizeThread → start");
            for (int i = 0; i < listPath.size() && bSizeThread; i++) {
                String strPath = listPath.get(i);
                // The size text from control replaces the "0MB" placeholder once it is posted to
                // the UI thread.
                String fileSize = control.getFileSize(strPath);
                runOnUiThread(() -> adapterDownloadList.addSize(strPath, fileSize));
            }
            // The worker clears its own flag on exit, as the thumbnail worker does.
            bSizeThread = false;
            Log.v("로그", "SizeThread → end");
        }
    }

    // 라이브러리 정보
    public void setInfo(boolean bInfoShow) {
        // true shows the info panel and hides the swipe list; false does the reverse, so this
        // method never shows both.
        if (bInfoShow) {
            layout_info.setVisibility(View.VISIBLE);
            swipe_layout.setVisibility(View.GONE);
        } else {
            layout_info.setVisibility(View.GONE);
            swipe_layout.setVisibility(View.VISIBLE);
        }
    }

    // 프로그래스 다이얼로그
    public void setLoadProgress(boolean bDialogShow) {
        if (bDialogShow) {
            @SuppressLint("InflateParams")
            View view = getLayoutInflater().inflate(R.layout.custom_progress, new LinearLayout(context), false);
            if (mProgress == null) {
                mProgress = new Dialog(view.getContext(), R.style.progress);
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.setContentView(view);
                mProgress.setCancelable(false);
                Objects.requireNonNull(mProgress.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mProgress.getWindow().setGravity(Gravity.CENTER);
                // Showing is skipped while the activity is finishing, so no window is added for a
                // screen that is closing.
                if (!((Activity) context).isFinishing()) {
                    mProgress.show();
                }
                // Back dismisses the dialog even though it is non-cancelable, but mProgress stays
                // set, so no new dialog appears until setLoadProgress(false) clears it.
                mProgress.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 뒤로가기 버튼을 누르는 경우
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                ProgressBar bar = (ProgressBar) view.findViewById(R.id.progress);
                // The spinner is tinted by multiplying its drawable with rgb(244, 67, 54).
                bar.getIndeterminateDrawable().setColorFilter(Color.rgb(244, 67, 54), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            // Nulling after dismiss lets the next show call build a fresh dialog.
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        }
    }

    // 재생
    public void onSetLibraryPlayer(String title, String path, String date, String size) {
        try {
            // The date text doubles as a status: "ETA" means the file is still downloading and the
            // wait string means it is being converted; the player starts only when neither is
            // present.
            if (date.contains("ETA")) {
                Toast.makeText(context, getString(R.string.app_download_progress), Toast.LENGTH_SHORT).show();
            } else if (date.contains(String.valueOf(context.getString(R.string.app_wait)))) {
                Toast.makeText(context, getString(R.string.app_audio_convert_converting), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("name", title);
                intent.putExtra("path", path);
                // 이전/다음 재생을 위한 다운로드 목록
                ArrayList<String> list = new ArrayList<>();
                // Every path, audio included, gets the "file@video@" prefix and keeps adapter
                // order, so the player steps through files in the same newest-first order as this
                // list.
                for (int i = 0; i < adapterDownloadList.getItemCount(); i++) list.add("file@video@" + adapterDownloadList.getPath(i));
                intent.putExtra("type", "selected_list");
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("date", date);
                intent.putExtra("size", size);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, such as a null date, is only logged and no player is started.
            Log.e("로그", "onSetLibraryPlayer(catch) → " + e.getMessage());
        }
    }

    // 외부 플레이어 연동
    private void _onSetLibraryPlayerUseExternalPlayer(String strPath) {
        // getPackageInfo throws NameNotFoundException when the package is not installed; that case
        // sends the user to its store page instead of launching it.
        String strPack = "com.oddeyeteam.player";
        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(strPack, 0);
        } catch (PackageManager.NameNotFoundException e) {
            recommendInstallExternalPlayer(strPack);
            return;
        }

        Intent intent = getPackageManager().getLaunchIntentForPackage(strPack);
        // The file path travels under the "PATH" extra; NEW_TASK is set on the launch intent for
        // the other app.
        Objects.requireNonNull(intent).putExtra("PATH", strPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void recommendInstallExternalPlayer(String packageName) {
        try {
            // The store app's market URI is tried first; if no activity handles it, the web store
            // page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @SuppressWarnings("Override")
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count is worked out again because the width in pixels changes on rotation or
        // window resize.
        onRecyclerConfig();
    }

    @SuppressWarnings("Override")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit transition is suppressed here, as on the other exit paths of this screen.
        overridePendingTransition(0, 0);
        Log.v("로그", "DownloadLibraryActivity(onBackPressed)");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("로그", "DownloadLibraryActivity(onDestroy)");
        // Clearing the flags stops each worker at its next loop check; an item that is already
        // being read still finishes.
        bThumbnailThread = false;
        bDurationThread = false;
        bSizeThread = false;
    }
}

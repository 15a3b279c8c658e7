/*
 * Runs one media download as a WorkManager job. It reads the title, extensions, type, format tag
 * and ids from the input data, builds a youtube-dl request for the URL held in DataShare, and
 * executes it on a new thread. While it runs, a progress callback updates the matching
 * DataShare.Downloading entry and a progress notification. When the request ends on the main
 * thread, the shared cancel list decides between deleting the cache files and finishing. Finishing
 * means running ffmpeg first for MP3 jobs, posting a completion notification, copying the file
 * from the cache to the configured download folder, and dropping the persisted "downloading"
 * record.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The download and the conversion run on threads started from doWork, which returns without
 * waiting for them, so the fields below carry the job's state into those later callbacks.
 */
public class DownloadWorker extends Worker {

    /**
     * Screen on/off receiver registered by setScreenCheck. It is set back to null once
     * onNotification or setDownloadFailed unregisters it, so whichever of those runs second skips
     * the unregister.
     */
    BroadcastReceiver broadcastReceiver;

    private Context                 mContext;
    /**
     * Copied from the worker's input data in doWork, and strTitle may be replaced in
     * setStartDownload. strId keys the request, the cancel check on completion and the final
     * cleanup, while strIdTemp keys the progress updates made from callback.
     */
    String                          strTitle, strExt, strExtTemp, strType, strTag, strId, strIdTemp, strBestQualityAudioCode;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    Control             control;
    NotificationManager nManager;
    /**
     * Created by onNotificationProgress and then updated and re-posted by
     * onSetProgressDownloadItem; it is null until onNotificationProgress has run.
     */
    NotificationCompat.Builder builder;

    /**
     * fProgressLoad holds the latest percent from callback; fProgressTemp and nProgressCount are
     * used only by onCheckConvertingTimer to detect a value that stopped changing.
     */
    float   fProgressLoad  = 0, fProgressTemp  = 0;
    int     nProgressCount = 0;
    String  channelId      = "SOLTAVIO", channelName = "DOWNLOAD_WORKER";
    private final Function3<Float, Long, String, Unit> callback = (progress, etaInSeconds, line) -> {

        fProgressLoad = progress;

        // Skip the progress update when this download has been cancelled
        boolean bFind = false;
        // Cancel entries have the form "notificationId@id". An entry whose id part equals
        // strIdTemp suppresses the update, so a cancelled job stops refreshing its notification;
        // for example, "1234@abc" matches strIdTemp "abc".
        for (String canceling : DataShare.DownloadingCancel) {

            String[] strCancel = canceling.split("@");
            String   strTag    = strCancel[1];

            if (strIdTemp.equals(strTag)) {
                bFind = true;
                break;
            }

        }

        if (!bFind) {
            // Any percent below 100 draws a determinate bar; exactly 100 switches the bar to
            // indeterminate in onSetProgressDownloadItem.
            onSetProgressDownloadItem(strIdTemp, mContext.getString(R.string.app_download_progress) + " " + progress + "%", (float) progress, mContext.getString(R.string.app_download_progress) + " " + progress + "%", "");

        }

        // Kotlin's Function3 is declared with a Unit return type, so the lambda must return
        // Unit.INSTANCE.
        return Unit.INSTANCE;
    };

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
        mContext = context;
        // Control handles the preference read for the save name and the file deletions in the
        // cleanup steps.
        control  = new Control(mContext);

        nManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @NonNull
    @Override
    public Result doWork() {
        Log.e("로그", " ");
        Log.e("로그", "=================================================");
        Log.e("로그", "DownloadWorker : 워크 매니저 동작");
        Log.e("로그", "=================================================");

        // getString returns null for a missing key; a null TYPE would make the switch on strType
        // in setStartDownload throw.
        Data data = getInputData();

        strTitle               = data.getString("TITLE");
        strExt                 = data.getString("EXT");
        strExtTemp             = data.getString("EXT_TEMP");
        strType                = data.getString("TYPE");
        strTag                 = data.getString("TAG");
        strId                  = data.getString("ID");
        strIdTemp              = data.getString("ID_TEMP");
        strBestQualityAudioCode = data.getString("BEST_QUALITY_AUDIO_CODE");

        Log.e("로그", "TITLE : " + strTitle);
        Log.e("로그", "EXT : " + strExt);
        Log.e("로그", "EXT_TEMP : " + strExtTemp);
        Log.e("로그", "EXT_TYPE : " + strType);
        Log.e("로그", "TAG : " + strTag);
        Log.e("로그", "ID : " + strId);
        Log.e("로그", "ID_TEMP : " + strIdTemp);
        Log.e("로그", "AUDIO_CODEC : " + strBestQualityAudioCode);

        // Called before setScreenCheck, so the screen receiver is registered only after the
        // request has been submitted.
        setStartDownload();
        setScreenCheck();
        // Success is returned as soon as the request is subscribed, not when the file arrives;
        // later failures are reported only through setDownloadFailed.
        return Result.success();
    }

    private void setStartDownload() {

        // With DOWNLOAD_SAVE_NAME on, the title comes from Control.onLoadSecondTime. This changes
        // every file name derived below: the cache file, the thumbnail and the destination.
        if (control.onGetSharedPreferencesBool("DOWNLOAD_SAVE_NAME", false)) {
            strTitle = control.onLoadSecondTime();
        }

        Log.e("로그", "setStartDownload : " + DataShare.strYouTubeUrl);
        Log.e("로그", "setStartDownload : " + strType);
        Log.e("로그", "setStartDownload : " + strTitle + "." + strExtTemp);
        Log.e("로그", "setStartDownload : " + strTag);
        Log.e("로그", "setStartDownload : " + DataShare.strSavePath);

        YoutubeDLRequest request = new YoutubeDLRequest(DataShare.strYouTubeUrl);
        // --no-mtime stops yt-dlp from setting the file's modification time from the server's
        // header.
        request.addOption("--no-mtime");

        // downloadFile carries the temporary extension; downloadFile2 is the bare title, used
        // where yt-dlp adds or decides the extension itself.
        File    downloadFile   = new File(mContext.getCacheDir() + "/download", strTitle + "." + strExtTemp);
        File    downloadFile2  = new File(mContext.getCacheDir() + "/download", strTitle);
        Log.w("로그", mContext.getCacheDir() + "/download/" + strTitle + "." + strExtTemp);

        // Each type picks a format selector and an output path. AUDIO_MP3 extracts audio from the
        // best audio format with an %(ext)s template, and the conversion below expects the result
        // at title.m4a. VIDEO combines the TAG format with format 140 and writes to the bare
        // title; the cleanup paths delete the intermediates title.f<TAG>.mp4 and title.f140.m4a.
        // Any other type falls back to "best".
        switch (strType) {
            case "AUDIO_DEFAULT":
                request.addOption("-f",strTag);
                request.addOption("-o", downloadFile.getPath());
                break;
            case "AUDIO_MP3" :
                request.addOption("-x");
                request.addOption("-f",strBestQualityAudioCode);
                request.addOption("-o", downloadFile2.getPath() + ".%(ext)s");
                break;
            case "VIDEO" :
                request.addOption("-f",strTag + " + 140");
                request.addOption("-o", downloadFile2.getPath());
                break;
            case "MUXER" :
                request.addOption("-f",strTag);
                request.addOption("-o", downloadFile.getPath());
                break;
            default:
                request.addOption("-f","best");
                request.addOption("-o", downloadFile.getPath());
        }

        // Must run before execute: it creates builder, which callback uses through
        // onSetProgressDownloadItem.
        onNotificationProgress(strId, strTitle, strTitle + "." + strExtTemp);
        // Starts its own thread, so the thumbnail fetch overlaps the download.
        onThumbnailSave(DataShare.strYouTubeImage, strTitle + "." + strExtTemp);

        try {

            // execute blocks until the process ends, so it runs on a new thread. The success and
            // error handlers below run on the main thread, which lets them show Toasts directly.
            Disposable disposable = Observable.fromCallable(() -> YoutubeDL.getInstance().execute(request, strId, callback))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(youtubeDLResponse -> {

                        boolean bFind = false;
                        int     nId   = 0;
                        // Looks for a cancel entry carrying this job's id and removes it, so the
                        // list does not keep stale entries. For example, "1234@abc" with strId
                        // "abc" gives nId 1234. Breaking right after the remove keeps the index
                        // loop valid.
                        for (int i = 0; i < DataShare.DownloadingCancel.size(); i++) {

                            String   strCancelTag = DataShare.DownloadingCancel.get(i);
                            String[] strCancel    = strCancelTag.split("@");

                            String strDataId       = strCancel[1];

                            if (strId.equals(strDataId)) {
                                int    nNotificationId = Integer.parseInt(strCancel[0]);
                                Log.e("로그", "DownloadFile2 : 다운로드 취소 항목 삭제 : " + nNotificationId + " : " + strDataId);
                                DataShare.DownloadingCancel.remove(i);
                                bFind = true;
                                nId   = nNotificationId;
                                break;
                            }

                        }

                        if (bFind) {

                            // nId stays 0 when the entry's notification part was 0, and then no
                            // notification is cancelled.
                            if (nId != 0) {
                                nManager.cancel(nId); //캔슬
                            }
                            // Deletes the cache output for every type plus the per-type
                            // intermediates, mirroring the cleanup done in onNotification after a
                            // successful copy.
                            control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strTitle + "." + strExtTemp);
                            if (strType.equals("VIDEO")) {
                                control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strTitle + ".f" + strTag + ".mp4");
                                control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strTitle + ".f140.m4a");
                            } else {
                                if (strType.equals("AUDIO_MP3")) {
                                    control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strTitle + ".m4a");
                                }
                            }

                            onDeleteDataAdapter(strId);
                        } else {

                            Log.i("로그", "DownloadFile2 : Download successful");
                            Log.i("로그", "DownloadFile2(strType) : " + strType);

                            if (strType.equals("AUDIO_MP3")) {

                                // A value of 100 turns the progress bar indeterminate while ffmpeg
                                // runs.
                                onSetProgressDownloadItem(strId, mContext.getString(R.string.app_media_convert_ready), 100f, mContext.getString(R.string.app_media_convert_ready), "0sec");
                                Log.i("로그", "DownloadFile2 : MP3 병합 준비");

                                String strMp4Path = mContext.getCacheDir() + "/download/" + strTitle + ".m4a";
                                String strMp3Path = mContext.getCacheDir() + "/download/" + strTitle + ".mp3";

                                // Only logged. onRunFFmpeg receives the arguments as separate
                                // strings, so paths with spaces need no quoting there. The TAG
                                // value serves as the audio bitrate for -b:a.
                                final String command ="-i \"" + strMp4Path + "\" -b:a " + strTag + " \"" + strMp3Path + "\"";
                                Log.i("로그", "DownloadFile2 : " + command);

                                // MP3 변환 실행, 끝나면 다운로드 완료 처리
                                compositeDisposable.add(Observable.fromCallable(() -> onRunFFmpeg("-i", strMp4Path, "-b:a", strTag, strMp3Path))
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(nExit -> {
                                            Log.i("로그", "DownloadFile2 : MP3 변환 종료 : " + nExit);
                                            // A non-zero ffmpeg exit code counts as failure and
                                            // skips every completion step.
                                            if (nExit != 0) {
                                                setDownloadFailed(strId, strTitle + "." + strExtTemp);
                                                return;
                                            }
                                            // Same finishing sequence as the non-MP3 branch below.
                                            onSetProgressDownloadItem(strId, mContext.getString(R.string.app_download_complete), 100f, mContext.getString(R.string.app_download_complete), "0sec");
                                            // This has to run before onDeleteDataAdapter because
                                            // it looks the notification id up in the very entry
                                            // that onDeleteDataAdapter removes.
                                            onGetProgressNotificationId(strId);
                                            onDeleteDataAdapter(strId);
                                            onNotification(strTitle + "." + strExtTemp);
                                            onDeleteDownloading(strId);
                                        }, e -> {
                                            Log.e("로그", "MP3 변환 실패 → " + e.getMessage());
                                            setDownloadFailed(strId, strTitle + "." + strExtTemp);
                                        }));

                            } else {
                                // The finishing order is: mark the item complete, cancel the
                                // progress notification (after a one-second sleep), drop the
                                // in-memory entry, post the completion and start the copy, then
                                // remove the persisted record.
                                onSetProgressDownloadItem(strId, mContext.getString(R.string.app_download_complete), 100f, mContext.getString(R.string.app_download_complete), "0sec");
                                onGetProgressNotificationId(strId);
                                onDeleteDataAdapter(strId);
                                onNotification(strTitle + "." + strExtTemp); // DOWNLOAD_PATH 로 복사한 뒤 미디어 스캔 (copyFile)

                                onDeleteDownloading(strId);
                            }

                        }

                    }, e -> {
                        // Errors thrown by execute arrive here on the main thread.
                        Log.e("로그", "failed to download → " + e.getMessage());
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        setDownloadFailed(strId, strTitle + "." + strExtTemp);
                    });

            compositeDisposable.add(disposable);

        } catch (Exception e) {
            // Catches only exceptions raised while building or subscribing the chain; failures of
            // the download itself go to the error handler above.
            Log.e("로그","DownloadFile2(catch)3 : " + e.getMessage());
        }

    }

    // youtubedl-android 가 설치한 ffmpeg 실행 (yt-dlp 와 같은 실행 파일, 라이브러리 경로)
    private int onRunFFmpeg(String... args) throws IOException, InterruptedException {
        // The command is the executable path, then -y so an existing output file is overwritten
        // without a prompt, then the caller's arguments, such as -i in.m4a -b:a TAG out.mp3.
        ArrayList<String> command = new ArrayList<>();
        command.add(mContext.getApplicationInfo().nativeLibraryDir + "/libffmpeg.so");
        command.add("-y");
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets one reader drain all output; a pipe that is never read
        // can fill up and stall the process.
        ProcessBuilder processBuilder = new ProcessBuilder(command).redirectErrorStream(true);
        // LD_LIBRARY_PATH lets the binary find its shared libraries in that folder.
        processBuilder.environment().put("LD_LIBRARY_PATH", new File(mContext.getNoBackupFilesDir(), "youtubedl-android/packages/ffmpeg/usr/lib").getPath());
        Process process = processBuilder.start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) Log.v("로그", "ffmpeg : " + line);
        }
        // Called only after the output has been read to the end; returns the exit code, and the
        // caller treats 0 as success.
        return process.waitFor();
    }

    private void onNotificationProgress(String strId, String strTitle, String strFile) {
        // nId is 0 when no Downloading entry has strId.
        int nId = onReturnProgressNotificationId(strId);

        // Re-creating a channel with the same id leaves the user's settings for it unchanged, so
        // this can run for every download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //채널 생성
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            //알림매니저에 채널 등록
            nManager.createNotificationChannel(channel);
        }
        //푸시 알림 보내기
        builder = new NotificationCompat.Builder(mContext, channelId);

        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("MODE", "DOWNLOADING");

        // Opens MainActivity in DOWNLOADING mode; it serves as both the tap action and the move
        // button.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, onSetRandom(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent contentIntent;

        // The cancel button hands ContentIntentActivity the notification id, the job id, the file
        // name, the format tag and the type.
        Intent intent2 = new Intent(mContext, ContentIntentActivity.class);
        intent2.putExtra("MODE", "DOWNLOADING_CANCEL");
        intent2.putExtra("NID", String.valueOf(nId));
        intent2.putExtra("VID", strId);
        intent2.putExtra("FILE", strFile);
        intent2.putExtra("TAG", strTag);
        intent2.putExtra("TYPE", strType);

        contentIntent = PendingIntent.getActivity(mContext, onSetRandom() + 100, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Posted silently with an empty determinate bar; onSetProgressDownloadItem later changes
        // the title and bar on this same builder.
        builder.setContentTitle(mContext.getString(R.string.app_download_progress))
                .setContentText(strFile)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(strFile))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setProgress(100, 0, false)
                .setNotificationSilent()
                .setContentIntent(pendingIntent)
                .addAction(0, mContext.getString(R.string.app_move), pendingIntent)
                .addAction(0, mContext.getString(R.string.app_cancel), contentIntent)
        ;
        // Uses the entry's notification id, so later progress updates and
        // onGetProgressNotificationId address this same notification.
        nManager.notify(nId, builder.build());
    }

    /**
     * Linear search of DataShare.Downloading; the first match wins, and the result is 0 when there
     * is none.
     */
    private int onReturnProgressNotificationId(String strId) {
        int nNotificationId = 0;
        for(int i = 0 ; i < DataShare.Downloading.size() ; i++){

            if(strId.equals(DataShare.Downloading.get(i).getID())){
                nNotificationId = DataShare.Downloading.get(i).getNotificationId();
                break;
            }
        }
        return nNotificationId;
    }

    /**
     * Takes the last four digits of the current time in milliseconds, so the result ranges from 0
     * to 9999. For example, a clock value ending in 12345 gives "2345", which parses to 2345.
     */
    public int onSetRandom() {
        String strClock = System.currentTimeMillis() + "";
        String strId    = strClock.substring(strClock.length() - 4);
        return Integer.parseInt(strId);
    }

    /**
     * Polls every 3 s starting at once. When fProgressLoad equals fProgressTemp the count rises;
     * otherwise the new value is stored. The count is not reset on a change, so with values 0, 0,
     * 5, 5 the counts after each tick are 1, 2, 2, 3. The fourth tick therefore marks the item as
     * converting and cancels the timer.
     */
    private void onCheckConvertingTimer() {

        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Log.e("로그", "onCheckConvertingTimer : " + fProgressLoad + " / " + fProgressTemp);

                if (fProgressLoad != fProgressTemp) {
                    fProgressTemp = fProgressLoad;
                } else {

                    nProgressCount++;
                    if (3 <= nProgressCount) {

                        Log.i("로그", "MP3 컨버팅 시작..! & 타이머 종료");

                        onSetProgressDownloadItem(strIdTemp, mContext.getString(R.string.app_audio_convert_converting) + " " + mContext.getString(R.string.app_wait), 100f, mContext.getString(R.string.app_audio_convert_converting), mContext.getString(R.string.app_wait));
                        nProgressCount = 0;
                        timer.cancel();
                    }
                }

            }
        }, 0, 3000);

    }

    /**
     * Updates the first entry whose ID equals id, then re-posts the shared builder under that
     * entry's notification id. When no entry matches, neither the entry nor the notification
     * changes.
     */
    private void onSetProgressDownloadItem(final String id, final String notification, float percent, final String strPercent, final String strSize) {

        for (int i = 0; i < DataShare.Downloading.size(); i++) {
            if (id.equals(DataShare.Downloading.get(i).getID())) {

                DataShare.Downloading.get(i).setPercent(strPercent);
                DataShare.Downloading.get(i).setFileSize(strSize);

                int nNotificationId = DataShare.Downloading.get(i).getNotificationId();
                builder.setContentTitle(notification);

                // A value of 100 switches the bar to indeterminate; any other value is truncated
                // to int, so 42.7 shows as 42.
                if (percent == 100) {
                    builder.setProgress(100, 0, true);

                } else {
                    builder.setProgress(100, (int) percent, false);
                }

                nManager.notify(nNotificationId, builder.build());

                break;
            }
        }

    }

    /**
     * The thumbnail is named after the full media file name plus .jpg, such as song.m4a.jpg. It
     * goes under thumbnail/music for the two audio types and under thumbnail/video otherwise.
     */
    private void onThumbnailSave(String strImage, String strSaveName) {

        String finalStrSaveName = strSaveName + ".jpg";

        Log.i("로그", "썸네일 주소 : " + strImage);
        Log.i("로그", "썸네일 원본 : " + strSaveName);
        Log.i("로그", "썸네일 저장 : " + finalStrSaveName);

        String path;
        if (strType.equals("AUDIO_DEFAULT") || strType.equals("AUDIO_MP3")) {
            path = mContext.getCacheDir() + "/thumbnail/music";
        } else {
            path = mContext.getCacheDir() + "/thumbnail/video";
        }

        new Thread(() -> {

            try {

                // mkdir creates one level only, so the thumbnail folder is made before the type
                // folder inside it.
                File file = new File(mContext.getCacheDir() + "/thumbnail");
                if (!file.exists()) {
                    boolean bFolder = file.mkdir();
                    if (bFolder) {
                        Log.e("로그", "썸네일 캐시 폴더 생성(thumbnail) : Yes");
                    }
                }

                file = new File(path);
                if (!file.exists()) {
                    boolean bFolder = file.mkdir();
                    if (bFolder) {
                        Log.e("로그", "썸네일 캐시 폴더 생성(thumbnail/{type}) : Yes");
                    }
                }

                // Any failure in the fetch or the write is only logged, so a missing thumbnail
                // does not affect the media download.
                URL  url = new URL(strImage);
                InputStream is = url.openStream();
                File file_path = new File(path, finalStrSaveName);
                OutputStream os = new FileOutputStream(file_path.getPath());
                writeFile(is, os);
                os.close();

            } catch (Exception e) {
                Log.e("로그", "썸네일 오류 : " + e.getMessage());
            }

        }).start();
    }

    /**
     * Copies one byte at a time until read returns -1, then flushes; closing the streams is left
     * to the caller.
     */
    public void writeFile(InputStream in, OutputStream out) throws IOException {
        // Do the write
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
        }
        out.flush();  // Flush it out!
    }

    /**
     * Deletes only when the file exists, and the outcome is just logged.
     */
    public void setFileDelete(String strPath) {

        File file = new File(strPath);
        if (file.exists()) {
            boolean bDelete = file.delete();
            if (bDelete) {
                Log.d("로그", "setFileDelete : 파일 삭제(YES) : " + strPath);
            } else {
                Log.d("로그", "setFileDelete : 파일 삭제(NO) : " + strPath);
            }

        }

    }

    /**
     * Removes the first entry whose ID is contained in id, not necessarily equal to it: an entry
     * "abc" also matches id "abc123". Only one entry goes per call.
     */
    private void onDeleteDataAdapter(String id) {
        for (int i = 0; i < DataShare.Downloading.size(); i++) {
            if (id.contains(DataShare.Downloading.get(i).getID())) {

                Log.e("로그", " ");
                Log.e("로그", "==================================================================");
                Log.e("로그", "다운로드 배열 변수에서 삭제 : " + i);
                Log.e("로그", "==================================================================");
                Log.e("로그", " ");

                DataShare.Downloading.remove(i);
                break;
            }
        }

    }

    /**
     * Cancels the entry's progress notification after a one-second sleep. The sleep blocks the
     * calling thread, which is the main thread in setStartDownload's handlers.
     */
    private void onGetProgressNotificationId(String strId) {
        for(int i = 0 ; i < DataShare.Downloading.size() ; i++){

            if(strId.equals(DataShare.Downloading.get(i).getID())){
                int nNotificationId = DataShare.Downloading.get(i).getNotificationId();
                SystemClock.sleep(1000);
                nManager.cancel(nNotificationId);
                break;
            }

        }

    }

    /**
     * Finishes a successful job. It posts a completion notification with sound, stops
     * DownloadService and releases the screen receiver. It then copies the cached file to the
     * download folder on a background thread and deletes the cache files.
     */
    private void onNotification(String strSaveFile) {

        Log.d("로그", " ");
        Log.d("로그", "==================================================================");
        Log.d("로그", "다운로드 완료 알림 메세지 : " + strSaveFile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 채널 생성
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // 알림매니저에 채널 등록
            nManager.createNotificationChannel(channel);
        }
        // 푸시 알림 보내기
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
        Intent                     intent  = new Intent(mContext, MainActivity.class);
        intent.putExtra("MODE", "DOWNLOAD");
        // The clock-derived value is both the notification id and the request code, so each
        // completion gets its own notification instead of replacing the previous one.
        int nId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, nId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(mContext.getString(R.string.app_download_complete))
                .setContentText(strSaveFile)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(strSaveFile))
                .setContentIntent(pendingIntent);

        onNotificationSound();
        nManager.notify(nId, builder.build());

        Log.d("로그", "다운로드 완료 알림 메세지 : DataShare.Downloading.size() : " + DataShare.Downloading.size());

        Intent intentService = new Intent(mContext, DownloadService.class);
        mContext.stopService(intentService);

        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        new Thread(() -> {

            try {

                // The copy comes first, so the cache files are deleted only after copyFile returns
                // without throwing. On an IOException they stay, and the message is shown as a
                // Toast posted to the main looper.
                File sourceFile = new File(mContext.getCacheDir().toString() + "/download", strSaveFile);

                Log.w("로그", "strSaveFile : " + strSaveFile);
                copyFile(sourceFile, strSaveFile);

                control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strSaveFile);
                if(strType.equals("VIDEO")){
                    control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strTitle + ".f" + strTag +".mp4");
                    control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strTitle + ".f140.m4a");
                } else if(strType.equals("AUDIO_MP3")){
                    control.onFileDelete(mContext.getCacheDir().toString() + "/download/" + strTitle + ".m4a");
                }
            } catch (IOException e) {
                Log.e("로그", "error → " + e.getMessage());
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show(), 0);
            }

        }).start();

    }

    /**
     * Writes into the DOWNLOAD_PATH folder from the "config" preferences, or the default path when
     * none is stored. The folder is not created here, so it must already exist. The copy runs in 1
     * KB chunks and is followed by a media scan.
     */
    public void copyFile(File sourceFile, String destinationFileName) throws IOException {

        String strDownloadPath = onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
        Log.w("로그", "sourceFile : " + sourceFile.getPath());
        Log.w("로그", "strDownloadPath : " + strDownloadPath);
        Log.w("로그", "destinationFileName : " + destinationFileName);

        File destinationFile = new File(strDownloadPath, destinationFileName);

        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destinationFile)) {

            byte[] buffer = new byte[1024];
            int    length;

            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }

            // The scan is requested after every byte has been written but before the try block
            // closes the streams.
            MediaScannerConnection.scanFile(mContext, new String[]{
                    strDownloadPath + "/" + destinationFileName}, new String[]{
                    getMimeType(destinationFile)}, (path, uri) -> Log.w("로그", "미디어 스캔 완료: " + path));

        }

    }

    public String onGetSharedPreferencesString(String strName, String strDefaultValue) {

        SharedPreferences prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        return prefs.getString(strName, strDefaultValue);

    }

    /**
     * Returns application/octet-stream for every file; the argument is never examined.
     */
    private static String getMimeType(File file) {

        String mimeType = "application/octet-stream";
        return mimeType;

    }

    /**
     * Plays the default notification sound directly. Any failure, including a missing ringtone, is
     * logged and otherwise ignored.
     */
    public void onNotificationSound() {
        try {

            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), uri);
            r.play();

        } catch (Exception e) {
            Log.e("로그", "onNotificationSound : " + e.getMessage());
        }
    }

    /**
     * Shows a Toast only when DataShare.activity is set and deletes strFile unless it is "0". It
     * then removes the in-memory entry, stops DownloadService and releases the screen receiver.
     */
    private void setDownloadFailed(String strId, String strFile) {

        if (DataShare.activity != null) {
            DataShare.activity.runOnUiThread(() -> Toast.makeText(mContext, "Download failed. please try again.", Toast.LENGTH_LONG).show());
        }

        if (!strFile.equals("0")) {
            setFileDelete(strFile);
        }

        onDeleteDataAdapter(strId);
        Intent intentService = new Intent(mContext, DownloadService.class);
        mContext.stopService(intentService);

        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

    }

    /**
     * SCREEN_OFF starts DownloadService, as a foreground service from Android O on, and SCREEN_ON
     * stops it. These broadcasts reach only receivers registered at runtime, which is why this one
     * is registered in code.
     */
    private void setScreenCheck() {

        broadcastReceiver = new BroadcastReceiver() {
            @SuppressLint("UnsafeProtectedBroadcastReceiver")
            @Override
            public void onReceive(Context context, Intent intent) {

                try{

                    String action = intent.getAction();
                    if (action != null) {

                        Log.w("로그", " ");
                        Log.i("로그", "=================================================");
                        Log.i("로그", "setScreenCheck : " + action);
                        Log.i("로그", "=================================================");
                        Log.w("로그", " ");

                        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                            Intent intentService = new Intent(mContext, DownloadService.class);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mContext.startForegroundService(intentService);
                            } else {
                                mContext.startService(intentService);
                            }
                        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                            Intent intentService = new Intent(mContext, DownloadService.class);
                            mContext.stopService(intentService);
                        }

                    }

                } catch (Exception e){
                    Log.e("로그", "onReceive(error) : " + e.getMessage());
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");

        mContext.registerReceiver(broadcastReceiver, filter);

    }

    /**
     * The persisted record lives in the "downloading" preferences file as a JSON array under
     * DOWNLOADING_LIST plus one key per item. For example, tag "abc" removes "abc" from the array
     * and deletes DOWNLOADING_abc. Nothing changes when the tag is absent.
     */
    public void onDeleteDownloading(String strTag) {
        String strFile = "downloading";
        String strName = "DOWNLOADING_LIST";

        ArrayList<String> stringList  = getStringArrayPref(strFile, strName);
        int               nPosition   = -1;
        for (int i = 0; i < stringList.size(); i++) {
            if (stringList.get(i).equals(strTag)) {
                nPosition = i;
                break;
            }
        }

        if (nPosition != -1) {

            onRemoveArrayData(strFile, strName, nPosition);
            onDelSharedPreferencesString(strFile, "DOWNLOADING_" + strTag);
        }

    }

    /**
     * Re-reads the list before removing by index. An emptied list deletes the key, because
     * setStringArrayPref writes nothing for an empty list.
     */
    public void onRemoveArrayData(String strFile, String strName, int position) {

        ArrayList<String> list = getStringArrayPref(strFile, strName);
        list.remove(position);

        if (list.isEmpty()) {
            onDelSharedPreferencesString(strFile, strName);
        } else {
            setStringArrayPref(strFile, list, strName);
        }

    }

    /**
     * A missing key gives an empty list. Unparseable JSON is logged and also gives an empty list,
     * because the JSONArray constructor throws before anything is added.
     */
    public ArrayList<String> getStringArrayPref(String strFile, String key) {
        String        json = onGetSharedPreferencesString(strFile, key, null);
        ArrayList<String> dataList  = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String list = a.optString(i);
                    dataList.add(list);
                }
            } catch (JSONException e) {
                Log.e("로그", "getStringArrayPref → " + e.getMessage());
            }
        }
        return dataList;
    }

    public void onDelSharedPreferencesString(String strName, String strKey) {

        SharedPreferences prefs  = mContext.getSharedPreferences(strName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(strKey);
        editor.apply();
    }

    /**
     * Stores values as a JSON array string; an empty list is not written, leaving any earlier
     * value in place.
     */
    public void setStringArrayPref(String strFile, ArrayList<String> values, String key) {

        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        if (!values.isEmpty()) {
            onSetSharedPreferencesString(strFile, key, a.toString());
        }
    }

    /**
     * Reads from the named preferences file, unlike the two-argument overload, which reads
     * "config".
     */
    public String onGetSharedPreferencesString(String strName, String strKey, String strDefaultValue) {

        SharedPreferences prefs = mContext.getSharedPreferences(strName, Context.MODE_PRIVATE);
        return prefs.getString(strKey, strDefaultValue);

    }

    /**
     * apply writes to disk asynchronously, but reads through the same preferences object see the
     * new value at once.
     */
    public void onSetSharedPreferencesString(String strName, String strKey, String strValue) {

        SharedPreferences preferences = mContext.getSharedPreferences(strName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(strKey, strValue);
        editor.apply();

    }

}

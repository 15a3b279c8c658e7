/*
 * Turns a start intent carrying download options into a DownloadWorker job. It copies the URL and
 * optional folder into DataShare, picks type, tag and extension, records a progress entry in
 * DataShare.Downloading, and enqueues a one-time work request tagged with the video id. The
 * service then drops its foreground state and stops, so the transfer itself runs entirely in the
 * worker.
 */
package cc.soltavio.player;

import android.content.Intent;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cc.soltavio.player.DataAdapter.DataAdapterDownloading;

// DownloadFile2 에서 선택한 포맷을 받아 DownloadWorker 에 다운로드를 넘기는 서비스 (전경 알림은 DownloadService 와 같음)
public class DownloadService2 extends DownloadService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            onSetDownloadWork(intent);
        }

        // 진행 알림은 DownloadWorker 가 담당
        stopForeground(true);
        // stopSelf(startId) only stops if no newer start request has arrived, so a second download
        // queued meanwhile is still handled.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void onSetDownloadWork(Intent intent) {
        String strUrl = intent.getStringExtra("EXTRA_URL");
        String strOutDir = intent.getStringExtra("EXTRA_OUTDIR");
        boolean bMp3 = intent.getBooleanExtra("EXTRA_IS_MP3", false);
        String strMp3Quality = intent.getStringExtra("EXTRA_MP3_QUALITY");
        String strFormat = intent.getStringExtra("EXTRA_FORMAT");
        String strExtHint = intent.getStringExtra("EXTRA_EXT_HINT");
        boolean bAudioTranscodeAac = intent.getBooleanExtra("EXTRA_AUDIO_TRANSCODE_AAC", false);

        // DownloadWorker 는 주소와 저장 경로를 DataShare 에서 읽음
        DataShare.strYouTubeUrl = strUrl;
        // A null folder keeps the previous DataShare.strSavePath, while the progress entry below
        // stores the null as given.
        if (strOutDir != null) DataShare.strSavePath = strOutDir;

        // MP3 : 오디오(m4a) 다운로드 후 변환, 그 외 : 선택한 포맷 그대로
        String strType, strTag, strExt;
        // MP3 takes precedence over a chosen format. For example, a format with no hint gives
        // MUXER, that format as the tag, and mp4; no format and no MP3 gives DEFAULT with tag
        // "best".
        if (bMp3) {
            strType = "AUDIO_MP3";
            strTag = strMp3Quality != null ? strMp3Quality : "192K";
            strExt = "mp3";
        } else if (strFormat != null) {
            strType = "MUXER";
            strTag = strFormat;
            strExt = strExtHint != null ? strExtHint : "mp4";
        } else {
            strType = "DEFAULT";
            strTag = "best";
            strExt = strExtHint != null ? strExtHint : "mp4";
        }

        // Id and title come from DataShare, not the intent, so the caller must set them before
        // starting the service.
        String strId = DataShare.strYouTubeId;
        String strTitle = DataShare.strYouTubeTitle;
        // Always between 100 and 100099; e.g. a clock ending in 12345 ms gives 12445.
        int nNotificationId = (int) (System.currentTimeMillis() % 100000) + 100;

        Log.i("로그", "DownloadService2 : " + strUrl + " | " + strType + " | " + strTag + " | " + strExt + " | " + strOutDir + " | aac : " + bAudioTranscodeAac);

        // 진행 목록 (알림 아이디, 중복 다운로드 확인)
        DataAdapterDownloading item = new DataAdapterDownloading();
        item.setID(strId);
        item.setTitle(strTitle);
        item.setImage(DataShare.strYouTubeImage);
        item.setDownloadUrl(strUrl);
        item.setExtension(strExt);
        item.setSavePath(strOutDir);
        item.setSaveFile(strTitle + "." + strExt);
        item.setPercent("0%");
        item.setNotificationId(nNotificationId);
        DataShare.Downloading.add(item);

        Data data = new Data.Builder()
                .putString("TITLE", strTitle)
                .putString("EXT", strExt)
                .putString("EXT_TEMP", strExt)
                .putString("TYPE", strType)
                .putString("TAG", strTag)
                .putString("ID", strId)
                .putString("ID_TEMP", strId)
                .putString("BEST_QUALITY_AUDIO_CODE", "bestaudio[ext=m4a]")
                .build();

        // Plain enqueue, not unique work, so requesting the same video twice runs two workers
        // under the same tag.
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(data)
                .addTag(strId)
                .build());
    }
}

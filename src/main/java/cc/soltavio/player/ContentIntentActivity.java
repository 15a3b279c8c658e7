/*
 * Short-lived screen started from notifications. MODE "DOWNLOADING_CANCEL" records a cancel key in
 * DataShare and removes that download's notification, and any other MODE reopens the screen
 * matching DataShare.strPlayMode. Either way it finishes at once with no transition.
 */
package cc.soltavio.player;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

// 알림(백그라운드 재생 / 다운로드 취소)에서 들어오는 화면
public class ContentIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String strMode = intent.getStringExtra("MODE");
        Log.d("로그", "ContentIntentActivity(MODE) : " + strMode);

        if ("DOWNLOADING_CANCEL".equals(strMode)) {
            // 다운로드 취소 : DownloadWorker 가 "nid@vid" 로 확인
            String strNid = intent.getStringExtra("NID");
            String strVid = intent.getStringExtra("VID");
            Log.d("로그", "다운로드 취소 : " + strNid + "@" + strVid + " : " + intent.getStringExtra("FILE")
                    + " : " + intent.getStringExtra("TAG") + " : " + intent.getStringExtra("TYPE"));

            // Key example: NID "123" and VID "x" give "123@x". The notification id is NID parsed
            // as an int, so a missing or non-numeric NID throws after the key is already added.
            DataShare.DownloadingCancel.add(strNid + "@" + strVid);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Integer.parseInt(strNid));
        } else {
            // 재생 중인 화면으로 복귀
            Class<?> cls;
            // An empty or unknown play mode falls back to MainActivity.
            if (DataShare.strPlayMode.equals("DOWNLOAD")) {
                cls = VideoPlayerActivity.class;
            } else if (DataShare.strPlayMode.equals("VIDEO") || DataShare.strPlayMode.equals("MUSIC")) {
                cls = LocalPlayerLibraryActivity.class;
            } else {
                cls = MainActivity.class;
            }
            Intent intentActivity = new Intent(this, cls);
            // REORDER_TO_FRONT brings an existing instance of that screen forward instead of
            // stacking a new one.
            intentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intentActivity);
        }

        finish();
        overridePendingTransition(0, 0);
    }
}

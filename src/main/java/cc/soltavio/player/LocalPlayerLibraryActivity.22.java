package cc.soltavio.player;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import cc.soltavio.player.ListAdapter.ListAdapterListAdd;
import cc.soltavio.player.ListAdapter.ListAdapterPlayList;
import com.google.android.exoplayer2.ExoPlayer;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    ListAdapterListAdd adapter_list_add;
    public static ListAdapterPlayList adapter_play_list;
    Utils utils;
    public static ExoPlayer exoPlayer;
    SeekBar seekBar, seekbar_music;
    OrientationEventListener orientEventListener;
    Timer mTimerPlay, mTimerGesture, mTimerDelete, mTimerRatio;
    TextView txt_gesture_info, txt_delete_action, txt_duration_start, txt_music_time_start, txt_ratio;
    public static String strPlayMenu;
    public static Context context;
    ImageView img_video_play, img_music_play;
    boolean bListAddThumbnailThread = false, bTimerDelete = false, bGroupVideoThumbnailThread = false, bGroupMusicThumbnailThread = false, bSearchVideoThumbnailThread = false, bSearchMusicThumbnailThread = false, bRatio = false;
    int nTimerDelete = 10;
    public static ListAdapterGroupVideo adapter_group_video_item;
    public static ListAdapterGroupMusic adapter_group_music_item;

    @Override
    public void onResume() {
        super.onResume();
        Log.v("로그", "LocalPlayerLibraryActivity(onResume)");
        BackgroundService2.tryStop(this);

        if (exoPlayer != null && exoPlayer.isPlaying()) {
            img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
            img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
            onSetPlayerBarPlayButton(false);
        }

        if(DataShare.bChangeLanguagePlayer){
            DataShare.bChangeLanguagePlayer = false;
            recreate();
        }
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // 백그라운드 설정 확인
        if (utils.onGetSharedPreferencesBool("config", "local_background_play", true)) {
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                Intent music = new Intent(this, BackgroundService2.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(music);
                } else {
                    startService(music);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.isLocalPlayerLibraryActivityRunning = false;

        if (orientEventListener != null) {
            orientEventListener.disable();
        }

        android.view.Window window = Utils.activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // 메모리 해제
        if (exoPlayer != null) {
            onSetContinuePlay();

            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }

        if (mTimerPlay != null) {
            mTimerPlay.cancel();
        }

        if (mTimerGesture != null) {
            mTimerGesture.cancel();
        }

        if (mTimerRatio != null) {
            mTimerRatio.cancel();
        }

        // 선택 리스트 초기화
        Utils.arrayListSelected.clear();
        Utils.bListSelectedAllOff = false;

        // 백그라운드 스레드 종료
        bGroupVideoThumbnailThread = false;
        bGroupMusicThumbnailThread = false;
        bSearchVideoThumbnailThread = false;
        bSearchMusicThumbnailThread = false;
    }

    class ListAddThumbnailThread extends Thread {
        @Override
        public void run() {
            String strPath = "", strFileName = "";

            String mediaType = null;
            for (int i = 0; i < adapter_list_add.getItemCount(); i++) {
                if (!bListAddThumbnailThread) {
                    break;
                }
                if (adapter_list_add.getItemType(i).equals("video")) {
                    mediaType = "video";
                } else if (adapter_list_add.getItemType(i).equals("music")) {
                    mediaType = "music";
                } else {
                    mediaType = "0";
                }
                if (mediaType.equals("0")) {
                    continue;
                }

                strPath = adapter_list_add.getItemPath(i);
                strFileName = strPath.substring(strPath.lastIndexOf("/") + 1);

                String finalStrPath = strPath;
                Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strFileName, mediaType, "music");
                runOnUiThread(() -> {
                    adapter_list_add.addThumbnail(finalStrPath, finalBitmap);
                });
            }
            bListAddThumbnailThread = false;
        }
    }

    public interface MediaInfoCallback {
        void onMediaInfoLoaded(String mediaInfo);
    }

    public void onGetLoadMediaInfo(String strType, boolean bListAdd, String strPath, MediaInfoCallback callback) {
    }

    class ThumbnailVideoThread extends Thread {
        @Override
        public void run() {
            Log.v("로그", "ThumbnailVideoThread → start : " + Utils.nMenu);
            String strPath = "", strType = "", strType2 = "";

            if (Utils.nMenu == 0) {
                for (int i = 0; i < fragment_video.adapter_item.getItemCount(); i++) {
                    if (!fragment_video.bThumbnailThread) {
                        break;
                    }
                    strPath = fragment_video.adapter_item.getPath(i);
                    strType = fragment_video.adapter_item.getType(i);
                    strType2 = fragment_video.adapter_item.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "video");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_video.adapter_item.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_video.bThumbnailThread = false;
            } else if (Utils.nMenu == 1) {
                Log.e("로그", "" + fragment_music.adapter_item.getItemCount());
                for (int i = 0; i < fragment_music.adapter_item.getItemCount(); i++) {
                    if (!fragment_music.bThumbnailThread) {
                        break;
                    }
                    strPath = fragment_music.adapter_item.getPath(i);
                    strType = fragment_music.adapter_item.getType(i);
                    strType2 = fragment_music.adapter_item.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "music");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_music.adapter_item.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_music.bThumbnailThread = false;
            } else if (Utils.nMenu == 2) {
                for (int i = 0; i < fragment_favorites.adapter_item_video.getItemCount(); i++) {
                    if (!fragment_favorites.bThumbnailVideoThread) {
                        break;
                    }
                    strPath = fragment_favorites.adapter_item_video.getPath(i);
                    strType = fragment_favorites.adapter_item_video.getType(i);
                    strType2 = fragment_favorites.adapter_item_video.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "video");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_favorites.adapter_item_video.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_favorites.bThumbnailVideoThread = false;
            } else if (Utils.nMenu == 3) {
                for (int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                    if (!fragment_history.bThumbnailVideoThread) {
                        break;
                    }
                    strPath = fragment_history.adapter_item_video.getPath(i);
                    strType = fragment_history.adapter_item_video.getType(i);
                    strType2 = fragment_history.adapter_item_video.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "video");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_history.adapter_item_video.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_history.bThumbnailVideoThread = false;
            }
            Log.v("로그", "ThumbnailVideoThread → end");
        }
    }

    class ThumbnailMusicThread extends Thread {
        @Override
        public void run() {
            Log.v("로그", "ThumbnailMusicThread → start : " + Utils.nMenu);
            String strPath = "", strType = "", strType2 = "";

            if (Utils.nMenu == 0) {
                for (int i = 0; i < fragment_video.adapter_item.getItemCount(); i++) {
                    if (!fragment_video.bThumbnailThread) {
                        break;
                    }
                    strPath = fragment_video.adapter_item.getPath(i);
                    strType = fragment_video.adapter_item.getType(i);
                    strType2 = fragment_video.adapter_item.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "video");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_video.adapter_item.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_video.bThumbnailThread = false;
            } else if (Utils.nMenu == 1) {
                Log.e("로그", "" + fragment_music.adapter_item.getItemCount());
                for (int i = 0; i < fragment_music.adapter_item.getItemCount(); i++) {
                    if (!fragment_music.bThumbnailThread) {
                        break;
                    }
                    strPath = fragment_music.adapter_item.getPath(i);
                    strType = fragment_music.adapter_item.getType(i);
                    strType2 = fragment_music.adapter_item.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "music");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_music.adapter_item.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_music.bThumbnailThread = false;
            } else if (Utils.nMenu == 2) {
                for (int i = 0; i < fragment_favorites.adapter_item_music.getItemCount(); i++) {
                    if (!fragment_favorites.bThumbnailMusicThread) {
                        break;
                    }
                    strPath = fragment_favorites.adapter_item_music.getPath(i);
                    strType = fragment_favorites.adapter_item_music.getType(i);
                    strType2 = fragment_favorites.adapter_item_music.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "music");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_favorites.adapter_item_music.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_favorites.bThumbnailMusicThread = false;
            } else if (Utils.nMenu == 3) {
                for (int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                    if (!fragment_history.bThumbnailMusicThread) {
                        break;
                    }
                    strPath = fragment_history.adapter_item_music.getPath(i);
                    strType = fragment_history.adapter_item_music.getType(i);
                    strType2 = fragment_history.adapter_item_music.getType2(i);
                    if (!strType.equals("folder")) {
                        String finalStrPath = strPath;
                        Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "music");
                        Utils.activity.runOnUiThread(() -> {
                            fragment_history.adapter_item_music.addThumbnail(finalStrPath, finalBitmap);
                        });
                    }
                }
                fragment_history.bThumbnailMusicThread = false;
            }
            Log.v("로그", "ThumbnailMusicThread → end");
        }
    }

    class deleteTimer extends TimerTask {

        @Override
        public void run() {

            // UI 설정을 위해 UI 스레드에서 실행
            runOnUiThread(() -> {
                if (nTimerDelete == 1) {
                    // 타이머 작동 중지
                    mTimerDelete.cancel();
                    mTimerDelete = null;
                    bTimerDelete = true;
                    nTimerDelete = 10;

                    txt_delete_action.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                    txt_delete_action.setText(getString(R.string.app_delete));
                } else {
                    nTimerDelete--;
                    txt_delete_action.setText(getString(R.string.app_delete) + "(" + nTimerDelete + ")");
                }
            });
        }
    }

    // 제스처 정보 숨김
    class InfoTimer extends TimerTask {

        @Override
        public void run() {

            // UI 설정을 위해 UI 스레드에서 실행
            runOnUiThread(() -> {
                mTimerGesture.cancel();

                txt_gesture_info.setVisibility(View.GONE);
            });
        }
    }

    class CustomTimer extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(() -> {
                if (exoPlayer != null) {
                    int nTime = (int) exoPlayer.getCurrentPosition();
                    // 영상
                    if (strPlayMenu.contains("video_list_folder") ||
                            strPlayMenu.contains("favorites_list_video_folder") ||
                            strPlayMenu.equals("local_video_list") ||
                            strPlayMenu.equals("local_favorites_list_video") ||
                            strPlayMenu.equals("local_history_list_video") ||
                            strPlayMenu.equals("local_play_list_video")) {
                        txt_duration_start.setText(utils.setConvertTime(nTime));
                        seekBar.setProgress(nTime);
                    }
                    // 음원
                    else if (strPlayMenu.contains("music_list_folder") ||
                            strPlayMenu.contains("favorites_list_music_folder") ||
                            strPlayMenu.equals("local_music_list") ||
                            strPlayMenu.equals("local_favorites_list_music") ||
                            strPlayMenu.equals("local_history_list_music") ||
                            strPlayMenu.equals("local_play_list_music")) {
                        txt_music_time_start.setText(utils.setConvertTime(nTime));
                        seekbar_music.setProgress(nTime);
                    }
                }
            });
        }
    }

    // 화면 비율 정보
    class CustomRatio extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(() -> {
                Log.v("로그", "CustomRatio → " + bRatio);
                if (bRatio) {
                    bRatio = false;
                }
                // 그 사이 아무런 액션이 없다면 비율 정보 숨김
                else {
                    txt_ratio.setVisibility(View.GONE);
                    if (mTimerRatio != null) {
                        mTimerRatio.cancel();
                    }
                }
            });
        }
    }

    static class sortObject {
        private final int nIndex;

        private final String strValue;

        sortObject(int nIndex, String strValue) {
            this.nIndex = nIndex;
            this.strValue = strValue;
        }
    }

    static class sortComparator implements Comparator<sortObject> {

        @Override
        public int compare(sortObject m, sortObject n) {
            return Integer.compare(m.nIndex, n.nIndex);
        }
    }

    class GroupVideoThumbnailThread extends Thread{
        boolean bHolder;
        public GroupVideoThumbnailThread(boolean bHolder) {
            this.bHolder = bHolder;
        }

        @Override
        public void run() {
            Log.d("로그", "GroupVideoThumbnailThread → start : " + adapter_group_video_item.getItemCount());
            String strPath = "", strFileName = "", strType2 = "";

            for (int i = 0; i < adapter_group_video_item.getItemCount(); i++) {

                if(!bGroupVideoThumbnailThread){
                    break;
                }
                strPath = adapter_group_video_item.getPath(i);
                strFileName = strPath.substring(strPath.lastIndexOf("/") + 1);
                strType2 = adapter_group_video_item.getType2(i);

                String finalStrPath = strPath;
                Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strFileName, strType2, "video");
                runOnUiThread(() -> {
                    adapter_group_video_item.addThumbnail(finalStrPath, finalBitmap);
                });
            }

            bGroupVideoThumbnailThread = false;
            Log.d("로그", "GroupVideoThumbnailThread → end");
        }
    }
    class GroupMusicThumbnailThread extends Thread{
        @Override
        public void run() {
            Log.d("로그", "GroupMusicThumbnailThread → start : " + adapter_group_music_item.getItemCount());
            String strPath = "", strFileName = "", strType2 = "";

            for (int i = 0; i < adapter_group_music_item.getItemCount(); i++) {

                if(!bGroupMusicThumbnailThread){
                    break;
                }
                strPath = adapter_group_music_item.getPath(i);
                strFileName = strPath.substring(strPath.lastIndexOf("/") + 1);
                strType2 = adapter_group_music_item.getType2(i);

                String finalStrPath = strPath;
                Bitmap finalBitmap = utils.getThumbnailLoad(strPath, strFileName, strType2, "music");
                runOnUiThread(() -> {
                    adapter_group_music_item.addThumbnail(finalStrPath, finalBitmap);
                });
            }

            bGroupMusicThumbnailThread = false;
            Log.d("로그", "GroupMusicThumbnailThread → end");
        }
    }
    class PlayListThumbnailThread extends Thread{
        @Override
        public void run() {

            Log.d("로그", "PlayListThumbnailThread → start : " + adapter_play_list.getItemCount());
            int i;
            String strPath = "", strFileName = "";
            Bitmap finalBitmap = null;
            for(i = 0; i < adapter_play_list.getItemCount(); i++){

                if(!Utils.bPlayListThumbnailThread){
                    break;
                }

                strPath = adapter_play_list.getPath(i);
                strFileName = strPath.substring(strPath.lastIndexOf("/") + 1);
                // 영상
                if (strPlayMenu.equals("local_video_list") ||
                        strPlayMenu.equals("local_favorites_list_video") ||
                        strPlayMenu.equals("local_history_list_video") ||
                        strPlayMenu.equals("local_play_list_video")) {
                    finalBitmap = utils.getThumbnailLoad(strPath, strFileName, utils.getFileType(strPath), "video");
                }
                // 음원
                else if (strPlayMenu.equals("local_music_list") ||
                        strPlayMenu.equals("local_favorites_list_music") ||
                        strPlayMenu.equals("local_history_list_music") ||
                        strPlayMenu.equals("local_play_list_music")) {
                    finalBitmap = utils.getThumbnailLoad(strPath, strFileName, utils.getFileType(strPath), "music");
                }
                else{
                    finalBitmap = utils.getThumbnailLoad(strPath, strFileName, utils.getFileType(strPath), "music");
                }


                String finalStrPath = strPath;
                Bitmap finalFinalBitmap = finalBitmap;
                runOnUiThread(() -> {
                    adapter_play_list.addThumbnail(finalStrPath, finalFinalBitmap);
                });
            }

            Utils.bPlayListThumbnailThread = false;
            Log.d("로그", "VideoPlayListThumbnailThread → end");
        }
    }
}

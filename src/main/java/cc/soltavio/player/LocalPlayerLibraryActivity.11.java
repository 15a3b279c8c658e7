package cc.soltavio.player;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import cc.soltavio.player.activity.player.gesture.PlayerGesture;

import com.bumptech.glide.Glide;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ramijemli.percentagechartview.PercentageChartView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    CoordinatorLayout layout_all;
    LinearLayout layout_gesture, layout_gesture_bright, layout_gesture_sound;

    public static LinearLayout layout_play_video;
    public static DoubleTapPlayerView exoPlayerView;

    View view_bright, view_sound;
    PercentageChartView percentChart;
    TextView txt_player_bar_title, txt_gesture_info;
    ImageView img_player_bar_thumbnail;
    SeekBar seekBar;

    public static Context context;

    public static ExoPlayer exoPlayer;

    public static BottomSheetDialog bottomSheetPlayListDialog;

    public static boolean bFullScreen = false;
    public static boolean bGroupListVideo = false, bGroupListMusic = false;

    public static String strPlayPath, strPlayName, strPlayMenu, strPlayInfo, strGroupName;
    public static ArrayList<String> strArrayPlayList = new ArrayList<>();

    Timer mTimerGesture;
    String strGestureDuration;

    Control control;
    Utils utils;

    // Play List Remove Check
    public void onRemovePlayArrayList(String strRemovePath) {

        String strLastPlay = utils.onGetPreferencesString("config", "local_last_play", "0@0");
        String[] strLastPlayType = strLastPlay.split("@");
        Log.e("로그", "onRemovePlayArrayList(strLastPlayType) → " + strLastPlayType[1]);

        boolean bPlayListRemoveCheck = false;

        if (!strLastPlayType[1].equals("0"))

            if (bGroupListVideo && (strLastPlayType[1].equals(strGroupName))
                    || bGroupListMusic && strLastPlayType[1].equals(strGroupName)
                    || Utils.nMenu == 0 && strLastPlayType[1].equals("local_video_list")
                    || Utils.nMenu == 1 && strLastPlayType[1].equals("local_music_list")
                    || (Utils.nMenu == 2 && Utils.strFavoritesTab.equals("video")) && strLastPlayType[1].equals("local_favorites_list_video")
                    || (Utils.nMenu == 2 && Utils.strFavoritesTab.equals("music")) && strLastPlayType[1].equals("local_favorites_list_music")
                    || (Utils.nMenu == 3 && Utils.strHistoryTab.equals("video")) && strLastPlayType[1].equals("local_history_list_video")
                    || (Utils.nMenu == 3 && Utils.strHistoryTab.equals("music")) && strLastPlayType[1].equals("local_history_list_music")) {
                bPlayListRemoveCheck = true;
            }
        Log.e("로그", "onRemovePlayArrayList(bPlayListRemoveCheck) → " + bPlayListRemoveCheck);

        if (bPlayListRemoveCheck)
            for (int i = 0; i < strArrayPlayList.size(); i++)
                if (strArrayPlayList.get(i).split("@")[2].equals(strRemovePath)) {
                    strArrayPlayList.remove(i);
                    break;
                }
    }

    static class sortObject {
        private final int nIndex;
        private final String strValue;

        sortObject(int Key, String Value) {
            this.nIndex = Key;
            this.strValue = Value;
        }
    }

    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject obj1, sortObject obj2) {
            return Integer.compare(obj1.nIndex, obj2.nIndex);
        }
    }

    // 임시재생목록 정렬
    public void onRemovePlayList(String strCategory, String strRemovePath) {

        Map<String, ?> strOriginalList = context.getSharedPreferences(strCategory, Context.MODE_PRIVATE).getAll();

        ArrayList<sortObject> strTempList = new ArrayList<>();
        for (String key : strOriginalList.keySet()) {
            String value = String.valueOf(strOriginalList.get(key));
            if (!value.equals(strRemovePath)) {
                strTempList.add(new sortObject(Integer.parseInt(key), value));
            }
        }
        strTempList.sort(new sortComparator());

        utils.onClearPreferences(strCategory);
        for (int i = 0; i < strTempList.size(); i++)
            utils.onSetPreferencesString(strCategory, String.valueOf(i + 1), strTempList.get(i).strValue);
    }

    public void onRemovePlayList2(String strCategory, String strRemovePath) {

        Map<String, ?> strOriginalList = context.getSharedPreferences(strCategory, Context.MODE_PRIVATE).getAll();

        ArrayList<sortObject> strTempList = new ArrayList<>();
        for (String key : strOriginalList.keySet()) {
            String value = String.valueOf(strOriginalList.get(key));
            if (!value.equals(strRemovePath)) {
                strTempList.add(new sortObject(Integer.parseInt(key), value));
            }
        }
        strTempList.sort(new sortComparator());

        utils.onClearPreferences(strCategory);
        for (int i = 0; i < strTempList.size(); i++) {
            String strType = strTempList.get(i).strValue.split("@")[0];
            String strThumbnail = strTempList.get(i).strValue.split("@")[1];
            if (strType.equals("folder")) {
                String strPath = strTempList.get(i).strValue.split("@")[2];
                utils.onSetPreferencesString(strCategory, String.valueOf(i + 1), strType + "@" + strThumbnail + "@" + strPath);
            } else {
                utils.onSetPreferencesString(strCategory, String.valueOf(i + 1), strType + "@" + strThumbnail);
            }
        }
    }

    public void onRemovePlayList3(String strCategory, String strRemovePath) {

        Map<String, ?> strOriginalList = context.getSharedPreferences(strCategory, Context.MODE_PRIVATE).getAll();

        ArrayList<String> strTempList = new ArrayList<>();
        for (String key : strOriginalList.keySet()) {
            String value = String.valueOf(strOriginalList.get(key));
            if (!value.equals(strRemovePath))
                strTempList.add(key + "@" + value);
        }
        utils.onClearPreferences(strCategory);

        for (int i = 0; i < strTempList.size(); i++) {
            utils.onSetPreferencesString(strCategory, strTempList.get(i).split("@")[0], strTempList.get(i).split("@")[1] + "@" + strTempList.get(i).split("@")[2]);
        }
    }

    public void onRemovePlayList4(String strCategory, String strRemovePath) {

        Map<String, ?> strOriginalList = context.getSharedPreferences(strCategory, Context.MODE_PRIVATE).getAll();

        ArrayList<String> strTempList = new ArrayList<>();
        for (String key : strOriginalList.keySet()) {
            Object value = strOriginalList.get(key);
            String strThumbnail = String.valueOf(value).split("@")[1];
            String strPath = String.valueOf(value).split("@")[1];
            if (!strPath.equals(strRemovePath))
                strTempList.add(strThumbnail + "@" + strPath);
        }
        utils.onClearPreferences(strCategory);

        for (int i = 0; i < strTempList.size(); i++)
            utils.onSetPreferencesString(strCategory, String.valueOf(utils.onGetCounterPreferences(strCategory) + 1), strTempList.get(i).split("@")[0] + "@" + strTempList.get(i).split("@")[1]);
    }

    // Brightness, Volume Gesture Control
    public void initGestures() {
        PlayerGesture.Params params = new PlayerGesture.Params();
        params.targetView = exoPlayerView;
        params.brightWidthRatio = 0.3f;
        params.slideWidthRatio = 0.6f;
        params.volumeWidthRatio = 0.3f;
        params.player = () -> exoPlayer;
        params.startType = PlayerGesture.StartType.Immediately;
        PlayerGesture.attachToTargetView(this, params, new PlayerGesture.Callback() {

            final int gestureOption = control.onGetSharedPreferencesInt("local_gesture_value", 0);

            @Override
            public void onStartChangeBright(long percent) {
                exoPlayerView.hideController();
                if (gestureOption == 2 || gestureOption == 3 || gestureOption == 4) {
                    return;
                }
                onSetGesture((int) percent, "BRIGHT");
                onShowGesture(true, "BRIGHT");
            }

            @Override
            public void onChangedBright(long percent) {
                if (gestureOption == 2 || gestureOption == 3 || gestureOption == 4) {
                    return;
                }
                onSetGesture((int) percent, "BRIGHT");
            }

            @Override
            public void onStartChangeVolume(long percent) {
                exoPlayerView.hideController();
                if (gestureOption == 1 || gestureOption == 2 || gestureOption == 4) {
                    return;
                }
                onSetGesture((int) percent, "SOUND");
                onShowGesture(true, "SOUND");
            }

            @Override
            public void onChangedVolume(long percent) {
                if (gestureOption == 1 || gestureOption == 2 || gestureOption == 4) {
                    return;
                }
                onSetGesture((int) percent, "SOUND");
            }

            @Override
            public void onStartChangeSlide(long percent) {

            }

            @Override
            public void onChangedSlide(long percent) {

            }

            @Override
            public void onStartChangeTimeline(long percent) {
                if (gestureOption == 1 || gestureOption == 3 || gestureOption == 4) {
                    return;
                }
                exoPlayerView.setUseController(false);
            }

            @Override
            public void onChangedTimeline(long percent) {
                if (gestureOption == 1 || gestureOption == 3 || gestureOption == 4) {
                    return;
                }
                seekBar.setProgress((int) percent);
                String strGestureControlDuration1 = utils.setConvertTime((int) percent);
                onSetInfoText(strGestureControlDuration1 + " / " + strGestureDuration);
            }

            @Override
            public void onStop() {
                onShowGesture(false, "");
                exoPlayerView.setUseController(true);
            }
        });
    }

    public void onSetGesture(int nValue, String strType) {
        if (nValue < 0) {
            nValue = 0;
        } else if (100 < nValue) {
            nValue = 100;
        }
        percentChart.setProgress(nValue, false);
        if (strType.equals("BRIGHT")) {
            percentChart.setTextFormatter(f -> getString(R.string.app_bright) + " " + (int) Math.round(f * 2.55));
        } else if (strType.equals("SOUND")) {
            percentChart.setTextFormatter(f -> getString(R.string.app_sound) + " " + (int) Math.round(f / 6.6));
        }
    }

    public void onShowGesture(boolean bVisible, String strType) {

        if (bVisible) {
            layout_gesture.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) percentChart.getLayoutParams();
            if (bFullScreen) {
                layoutParams.setMargins(150, 150, 150, 150);
                percentChart.setTextSize(80);
            } else {
                layoutParams.setMargins(10, 10, 10, 10);
                percentChart.setTextSize(50);
            }
            percentChart.setLayoutParams(layoutParams);
            exoPlayerView.setUseController(false);

            if (strType.equals("BRIGHT")) {
                layout_gesture_bright.setVisibility(View.VISIBLE);
                layout_gesture_sound.setVisibility(View.INVISIBLE);
                view_bright.setVisibility(View.GONE);
                view_sound.setVisibility(View.GONE);
            } else if (strType.equals("SOUND")) {
                layout_gesture_bright.setVisibility(View.INVISIBLE);
                layout_gesture_sound.setVisibility(View.VISIBLE);
                view_bright.setVisibility(View.GONE);
                view_sound.setVisibility(View.GONE);
            }
        } else {
            layout_gesture.setVisibility(View.GONE);
            layout_gesture_bright.setVisibility(View.GONE);
            layout_gesture_sound.setVisibility(View.GONE);
            view_bright.setVisibility(View.GONE);
            view_sound.setVisibility(View.GONE);
        }
    }

    public void onSetInfoText(String strInfoText) {
        txt_gesture_info.setVisibility(View.VISIBLE);
        txt_gesture_info.setText(strInfoText);

        if (mTimerGesture != null)
            mTimerGesture.cancel();

        mTimerGesture = new Timer();
        mTimerGesture.schedule(new InfoTimer(), 2000, 1000);
    }

    class InfoTimer extends TimerTask {
        public void run() {
            runOnUiThread(() -> {
                mTimerGesture.cancel();
                txt_gesture_info.setVisibility(View.GONE);
            });
        }
    }

    public void onGetLastPlay(boolean bPlay) {
        String strLastPlay = utils.onGetPreferencesString("config", "local_last_play", "0@0");

        String[] strLastPlayData = strLastPlay.split("@");
        if (strLastPlayData.length > 1 && !strLastPlayData[1].isEmpty()) {
            strPlayPath = strLastPlayData[0];
            strPlayMenu = strLastPlayData[1];

            if (!strPlayPath.equals("0")) {

                String strFileType, strPlayData = "0";

                strFileType = utils.getFileType(strPlayPath);
                if (strFileType.equals("video")) {
                    strPlayData = utils.getLoadVideoMediaStore(strPlayPath);
                    strPlayInfo = getString(R.string.app_video);
                } else if (strFileType.equals("music")) {
                    strPlayData = utils.getLoadMusicMediaStore(strPlayPath);
                    strPlayInfo = strPlayData.split("@")[7];
                }

                if (!strPlayData.equals("0")) {

                    String[] strPlayDataTemp = strPlayData.split("@");

                    strPlayName = strPlayDataTemp[1];
                    txt_player_bar_title.setText(strPlayName);

                    String strThumbnailPath = strPlayDataTemp[0].substring(strPlayDataTemp[0].lastIndexOf("/") + 1);
                    Bitmap bitmapThumbnail = utils.getThumbnailLoad(strPlayDataTemp[0], strThumbnailPath, strFileType, "music");

                    Glide.with(context)
                            .load(bitmapThumbnail)
                            .centerCrop()
                            .placeholder(R.drawable.ic_empty_75)
                            .override(75, 75)
                            .into(img_player_bar_thumbnail);

                    if (bPlay) {
                        if (bGroupListVideo || strPlayMenu.equals("local_video_list")
                                || strPlayMenu.equals("local_favorites_list_video")
                                || strPlayMenu.equals("local_history_list_video")
                                || strPlayMenu.equals("local_play_list_video")) {
                            onPlayVideo(strPlayDataTemp[0], strPlayDataTemp[1], true);
                        } else if (bGroupListMusic || strPlayMenu.equals("local_music_list")
                                || strPlayMenu.equals("local_favorites_list_music")
                                || strPlayMenu.equals("local_history_list_music")
                                || strPlayMenu.equals("local_play_list_music")) {
                            onPlayMusic(strPlayDataTemp[0], strPlayDataTemp[1], true);
                        }
                    }
                }
            }
        } else {
            Log.e("로그", "strLastPlay[1] 값이 비어 있거나 존재하지 않음");
            strPlayMenu = "local_video_list";
        }
    }

    public void onSetPlayerBarPlay() {
        Log.i("로그", "onSetPlayerBarPlay → " + strPlayMenu);

        if (strPlayMenu.contains("video_list_folder")
                || strPlayMenu.contains("favorites_list_video_folder")
                || bGroupListVideo
                || strPlayMenu.equals("local_video_list")
                || strPlayMenu.equals("local_favorites_list_video")
                || strPlayMenu.equals("local_history_list_video")
                || strPlayMenu.equals("local_play_list_video")) {

            if (exoPlayer == null) {
                onPlayVideo(strPlayPath, strPlayName, true);
            } else {
                onVideoPlay();
            }
        } else if (strPlayMenu.contains("music_list_folder")
                || strPlayMenu.contains("favorites_list_music_folder")
                || bGroupListMusic
                || strPlayMenu.equals("local_music_list")
                || strPlayMenu.equals("local_favorites_list_music")
                || strPlayMenu.equals("local_history_list_music")
                || strPlayMenu.equals("local_play_list_music")) {

            if (exoPlayer == null) {
                onPlayMusic(strPlayPath, strPlayName, true);
            } else {
                onMusicPlay();
            }
        }
    }

    public void onPlayVideo(String strPath, String strName, boolean bNewVideoPlay) {
        Log.e("로그", "onPlayVideo → " + strPath);

        onSetOrientationCall();
        if (bottomSheetPlayListDialog != null && bottomSheetPlayListDialog.isShowing()) {
            bottomSheetPlayListDialog.dismiss();
        }
        new Handler().postDelayed(() -> {
            layout_play_video.setVisibility(View.VISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (bNewVideoPlay) {
                onSetPlayList();
            }
            onNewVideoPlay(strPath, strName, true);

            layout_all.setPadding(layout_all.getPaddingLeft(), 0, layout_all.getPaddingRight(), layout_all.getPaddingBottom());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_all.getLayoutParams();
            params.bottomMargin = 0;
            layout_all.setLayoutParams(params);
        }, 200);
    }

}

package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import cc.soltavio.player.ListAdapter.ListAdapterPlayList;
import com.google.android.exoplayer2.ExoPlayer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    public static Context context;

    public static String strPlayMenu, strPlayName, strPlayPath, strGroupName;
    public static LinearLayout layout_play_video, layout_play_music; // 동영상 재생, 오디오 재생

    public static ListAdapterGroupVideo adapter_group_video_item; // 폴더에서 동영상 재생 리스트
    public static ListAdapterGroupMusic adapter_group_music_item; // 폴더에서 음악 재생 리스트
    public static ListAdapterPlayList adapter_play_list; // 재생 목록

    public static ArrayList<String> strArrayPlayList = new ArrayList<>(); // 재생 목록

    public static ExoPlayer exoPlayer;
    public static boolean bScreenLock = false, bFullScreen = false, bGroupListVideo = false, bGroupListMusic = false;
    long lVideoSeekTo; // 비디오 재생 움직임 위치
    ImageView img_video_play, img_music_play;
    ImageView img_player_bar_next, img_player_bar_play, img_player_bar_previous; // 플레이어 바 컨트롤
    ImageView img_video_next, img_video_previous; // 동영상 컨트롤
    ImageView img_music_next, img_music_previous; // 음악 컨트롤

    int nTheme;
    boolean bDarkMode, bPlayEnded;

    boolean bUserClickEvent = false;
    OrientationEventListener orientEventListener;

    Control control;
    Utils utils;

    static class sortObject {
        private final String strValue;
        private final int nIndex;

        sortObject(int nIndex, String strValue) {
            this.nIndex = nIndex;
            this.strValue = strValue;
        }
    }

    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject left, sortObject right) {
            return Integer.compare(left.nIndex, right.nIndex);
        }
    }

    public void onSetPlayButtonRefresh(String strUri) {
        int nPlayIndex = 0;
        int nPlayButton = 0;

        boolean bStartCheck = false;
        int nRangeCheck = 0;
        for (int i = 0; i < strArrayPlayList.size(); i++) {
            String[] strArrayManage = strArrayPlayList.get(i).split("@");

            if (strArrayManage[2].equals(strUri)) {
                bStartCheck = true;
                break;
            }

            nRangeCheck++;
        }

        if (bStartCheck) {
            nPlayIndex = nRangeCheck;

            // 버튼 선택
            if (nPlayIndex == 0) {
                if (strArrayPlayList.size() - 1 == 0) nPlayButton = 0;
                else nPlayButton = 2;
            } else {
                if (nPlayIndex == strArrayPlayList.size() - 1) nPlayButton = 1;
                else nPlayButton = 3;
            }
        }

        Log.w("로그", "onSetPlayButtonRefresh(nPlayButton) → " + nPlayButton);

        int nColor0, nColor1, nColor2, nColor3;

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            nColor0 = Color.parseColor("#FFFFFF"); // 글씨 흰색 홈 버튼
            nColor1 = Color.parseColor("#80FFFFFF"); // 글씨 회색 홈 버튼
            nColor2 = Color.parseColor("#FFFFFF"); // 글씨 흰색 메인 버튼
            nColor3 = Color.parseColor("#80FFFFFF"); // 글씨 회색 메인 버튼
        } else {
            if (layout_play_video.getVisibility() == View.VISIBLE || layout_play_music.getVisibility() == View.VISIBLE) {
                nColor0 = Color.parseColor("#FFFFFF"); // 글씨 흰색
                nColor1 = Color.parseColor("#80FFFFFF"); // 글씨 회색
            } else {
                nColor0 = Color.parseColor("#000000"); // 글씨 검정
                nColor1 = Color.parseColor("#80000000"); // 글씨 회색
            }
            nColor2 = Color.parseColor("#000000"); // 글씨 검정
            nColor3 = Color.parseColor("#80000000"); // 글씨 회색
        }


        if (nPlayButton == 0) {
            if (Utils.nMenu == 0) {
                img_video_previous.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
                img_video_next.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
            } else if (Utils.nMenu == 1) {
                img_music_previous.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
                img_music_next.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
            }

            img_player_bar_previous.setColorFilter(nColor3, PorterDuff.Mode.SRC_IN); // 글씨 회색 메인 버튼
            img_player_bar_next.setColorFilter(nColor3, PorterDuff.Mode.SRC_IN); // 글씨 회색 메인 버튼
        } else if (nPlayButton == 1) {
            if (Utils.nMenu == 0) {
                img_video_previous.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
                img_video_next.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
            } else if (Utils.nMenu == 1) {
                img_music_previous.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
                img_music_next.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
            }

            img_player_bar_previous.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN); // 활성 메인 버튼
            img_player_bar_next.setColorFilter(nColor3, PorterDuff.Mode.SRC_IN); // 글씨 회색 메인 버튼
        } else if (nPlayButton == 2) {
            if (Utils.nMenu == 0) {
                img_video_previous.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
                img_video_next.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
            } else if (Utils.nMenu == 1) {
                img_music_previous.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN); // 글씨 회색 홈 버튼
                img_music_next.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
            }

            img_player_bar_previous.setColorFilter(nColor3, PorterDuff.Mode.SRC_IN); // 글씨 회색 메인 버튼
            img_player_bar_next.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN); // 활성 메인 버튼
        } else {
            if (Utils.nMenu == 0) {
                img_video_previous.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
                img_video_next.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
            } else if (Utils.nMenu == 1) {
                img_music_previous.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
                img_music_next.setColorFilter(nColor0, PorterDuff.Mode.SRC_IN); // 활성 홈 버튼
            }

            img_player_bar_previous.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN); // 활성 메인 버튼
            img_player_bar_next.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN); // 활성 메인 버튼
        }
    }

    public void onSetPlayAction(String strAction) {
        // 버튼 클릭한 위치
        int nPlayIndex = 0;

        // 2번째 자리에 넣으면 1번째 자리 인덱스 숫자 기준 순차 정렬 가능
        ArrayList<sortObject> strSortArray = new ArrayList<>();

        for (int i = 0; i < strArrayPlayList.size(); i++) {
            String strValue = strArrayPlayList.get(i);
            String[] strArrayManage = strArrayPlayList.get(i).split("@");

            if (strArrayManage[0].equals("file")) {
                strSortArray.add(new sortObject(i, strValue));
            }
        }

        strSortArray.sort(new sortComparator());

        boolean bStartCheck = false;
        int nRangeCheck = 0;
        for (int i = 0; i < strSortArray.size(); i++) {
            if (strSortArray.get(i).strValue.split("@")[2].contains(strPlayPath)) {
                bStartCheck = true;
                nRangeCheck = i;
                break;
            }
        }

        if (bStartCheck) nPlayIndex = nRangeCheck;

        if (strAction.equals("pre")) {
            if (nPlayIndex != 0) {
                nPlayIndex -= 1;
            }
        } else {
            if (nPlayIndex != strSortArray.size() - 1) {
                nPlayIndex += 1;
            }
        }

        String strUri = strSortArray.get(nPlayIndex).strValue.split("@")[2];

        Log.w("로그", "onPlayAction(" + strAction + ") → " + strUri);


        if (!strUri.equals(strPlayPath)) {
            if (strPlayMenu.contains("video_list_folder") || bGroupListVideo || strPlayMenu.equals("local_video_list") || strPlayMenu.equals("local_favorites_list_video") || strPlayMenu.equals("local_history_list_video") || strPlayMenu.equals("local_play_list_video")) {
                String strRandomState = utils.onGetPreferencesString("config", "video_play_shuffle", "off");

                if (strRandomState.equals("off")) {
                    if (exoPlayer == null) {
                        Log.e("로그", "exoPlayer is null : onNewVideoPlay");

                        String strName = strUri.substring(strUri.lastIndexOf("/") + 1);

                        onNewVideoPlay(strUri, strName, false);
                    } else {
                        String strName = strUri.substring(strUri.lastIndexOf("/") + 1);

                        onVideoReplay(strUri, strName);
                    }
                } else {
                    onSetPlayRandom();
                }
            } else if (strPlayMenu.contains("music_list_folder") || bGroupListMusic || strPlayMenu.equals("local_music_list") || strPlayMenu.equals("local_favorites_list_music") || strPlayMenu.equals("local_history_list_music") || strPlayMenu.equals("local_play_list_music")) {
                String strRandomState = utils.onGetPreferencesString("config", "music_play_shuffle", "off");

                if (strRandomState.equals("off")) {
                    if (exoPlayer == null) {
                        Log.e("로그", "exoPlayer is null : onNewMusicPlay");

                        String strName = strUri.substring(strUri.lastIndexOf("/") + 1);

                        onNewMusicPlay(strUri, strName);
                    } else {
                        String strName = strUri.substring(strUri.lastIndexOf("/") + 1);

                        onMusicReplay(strUri, strName);
                    }
                } else {
                    onSetPlayRandom();
                }
            }
        }
    }

    public void onSetPlayRandom() {
        for (int i = 0; i < strArrayPlayList.size(); i++) {
            Log.w("로그", "onSetPlayRandom(item) → " + strArrayPlayList.get(i));
        }

        int nRandom = utils.setRandom(0, strArrayPlayList.size() - 1);
        Log.v("로그", "onSetPlayRandom(nRandom) → " + nRandom);

        String[] strArrayManage = strArrayPlayList.get(nRandom).split("@");
        String strUri = strArrayManage[2];
        String strName = strUri.substring(strUri.lastIndexOf("/") + 1);
        Log.v("로그", "onSetPlayRandom(strPath) → " + strUri);

        if (!strUri.equals("0")) {
            if (strPlayMenu.contains("video_list_folder") || bGroupListVideo) {
                onNewVideoPlay(strUri, strName, false);
            } else if (strPlayMenu.contains("music_list_folder") || bGroupListMusic) {
                onNewMusicPlay(strUri, strName);
            } else {
                switch (strPlayMenu) {
                    case "local_history_list_video"        : // 동영상 재생 이력
                    case "local_favorites_list_video"      : // 동영상 즐겨 찾기
                    case "local_play_list_video"           : // 동영상 재생 목록
                    case "local_video_list"                : // 동영상
                        onNewVideoPlay(strUri, strName, false);
                        break;
                    case "local_history_list_music"        : // 음악 재생 이력
                    case "local_favorites_list_music"      : // 음악 즐겨 찾기
                    case "local_play_list_music"           : // 음악 재생 목록
                    case "local_music_list"                : // 음악
                        onNewMusicPlay(strUri, strName);
                        break;
                }
            }
        }
    }

    public void onSetPlayListRemove(String strUri) {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);

        final Dialog dialog2 = new Dialog(view.getContext());
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(view);

        dialog2.setCancelable(false);
        Objects.requireNonNull(dialog2.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog2.getWindow().setGravity(Gravity.CENTER);
        dialog2.show();

        final ImageView img_close = view.findViewById(R.id.imgClose);

        TextView txtText = view.findViewById(R.id.txtText);
        TextView txtNo = view.findViewById(R.id.txtNo);
        TextView txtOk = view.findViewById(R.id.txtOk);

        String strText = getString(R.string.app_list_remove);

        txtText.setText(strText);
        txtOk.setText(getString(R.string.app_remove));

        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            LinearLayout layout_all = view.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark)); // 다이얼로그 배경색 설정 (검정색)

            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        img_close.setOnClickListener(v -> dialog2.dismiss());

        txtNo.setOnClickListener(v -> dialog2.dismiss());

        txtOk.setOnClickListener(v -> {
            dialog2.dismiss();

            adapter_play_list.delItem(strUri); // 재생 목록 삭제

            for (int i = 0; i < strArrayPlayList.size(); i++) {
                String[] strArrayText = strArrayPlayList.get(i).split("@");

                if (strArrayText[2].equals(strUri)) {
                    strArrayPlayList.remove(i);
                    break;
                }
            }

            if (bGroupListVideo) {
                onRemovePlayList(strGroupName, strUri);
                adapter_group_video_item.delItem(strUri); // 삭제
            } else if (bGroupListMusic) {
                onRemovePlayList(strGroupName, strUri);
                adapter_group_music_item.delItem(strUri); // 삭제
            } else {
                if (Utils.nMenu == 0) {
                    onRemovePlayList2("local_video_list", "file@" + strUri);
                    fragment_video.adapter_item.delItem(strUri); // 삭제
                } else if (Utils.nMenu == 1) {
                    onRemovePlayList2("local_music_list", "file@" + strUri);
                    fragment_music.adapter_item.delItem(strUri); // 삭제
                } else if (Utils.nMenu == 2) {

                    if (Utils.strFavoritesTab.equals("video")) {
                        onRemovePlayList2("local_favorites_list_video", "file@" + strUri);
                        fragment_favorites.adapter_item_video.delItem(strUri); // 삭제
                    } else if (Utils.strFavoritesTab.equals("music")) {
                        onRemovePlayList2("local_favorites_list_music", "file@" + strUri);
                        fragment_favorites.adapter_item_music.delItem(strUri); // 삭제
                    }
                } else if (Utils.nMenu == 3) {

                    if (Utils.strHistoryTab.equals("video")) {
                        onRemovePlayList4("local_history_list_video", strUri);
                        fragment_history.adapter_item_video.delItem(strUri); // 삭제
                    } else if (Utils.strHistoryTab.equals("music")) {
                        onRemovePlayList4("local_history_list_music", strUri);
                        fragment_history.adapter_item_music.delItem(strUri); // 삭제
                    }
                }
            }

            Toast.makeText(getApplicationContext(), getString(R.string.app_list_remove_success), Toast.LENGTH_SHORT).show();
        });
    }

    public void onSetPlayerBarPlayButton(boolean bPlay) {
        if (bPlay) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_player_bar_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_foreground_play));
            } else {
                img_player_bar_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_foreground_play_light));
                img_player_bar_play.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN); // 글씨 검정 홈 버튼
            }

        } else {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_player_bar_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_foreground_pause));
            } else {
                img_player_bar_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_foreground_pause_light));
                img_player_bar_play.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN); // 글씨 검정 홈 버튼
            }
        }
    }

    public void onSetContinuePlay() {
        // 재생 위치 저장 (이어 보기)
        if (!bPlayEnded && utils.onGetSharedPreferencesBool("config", "local_continue_play", true)) {
            Log.d("로그", "onSetContinuePlay(bPlayEnded) → " + bPlayEnded);
            Log.d("로그", "onSetContinuePlay(name) → " + strPlayName);
            Log.d("로그", "onSetContinuePlay(time) → " + lVideoSeekTo);

            utils.onSetPreferencesString("config_continue", strPlayName, String.valueOf(lVideoSeekTo));
        }
    }

    public void onSetPlayAndPause() {
        img_player_bar_play.callOnClick();
    }

    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        return pm.isInteractive();
    }

    private boolean checkDeviceLock() {
        KeyguardManager mKeyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);

        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public void onSetOrientationCall() {
        orientEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) { // 방향 변화 감지 콜백
            @Override
            public void onOrientationChanged(int orientation) {
                // 동영상 재생 중에만 사용
                if (layout_play_video.getVisibility() != View.GONE && !isDestroyed() && !(isInPictureInPictureMode()) && isScreenOn() && !checkDeviceLock()) {
                    if (!control.IsTablet()) { // 태블릿 체크
                        // 시스템 자동 회전 설정 확인 , 동영상 회전 설정 확인
                        if (control.onGetSystemRotation() || control.onGetSharedPreferencesBool("local_video_rotation_detection", false) && !bScreenLock) {
                            if (orientation != ORIENTATION_UNKNOWN && orientation != 0) {
                                if (80 <= orientation && orientation <= 280) {
                                    if (!bUserClickEvent) {
                                        if (!bFullScreen) {
                                            if (200 < orientation) {
                                                Log.w("로그", "회전 설정 : 다운로드 : 왼쪽 회전");
                                                onVideoRotation();
                                            } else {
                                                Log.w("로그", "회전 설정 : 다운로드 : 오른쪽 회전");
                                                onVideoRotation();
                                            }
                                        } else {
                                            // 시스템 회전 무시하기
                                        }

                                    } else if (bFullScreen) {
                                        bUserClickEvent = false; // 클릭 이벤트 초기화
                                    }
                                } else if (orientation <= 10 || 350 <= orientation) {
                                    if (!bUserClickEvent) {
                                        if (bFullScreen) {
                                            onVideoRotation();
                                        } else {
                                            // 시스템 회전 무시하기
                                        }
                                    } else if (!bFullScreen) {
                                        bUserClickEvent = false; // 클릭 이벤트 초기화
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

        orientEventListener.enable();
    }

    public void onSetBackGroundPlay() {
        Log.v("로그", "DataShare.strPlayMode : " + DataShare.strPlayMode);
        Log.v("로그", "DataShare.bPlayRun : " + DataShare.bPlayRun);

        if (DataShare.bPlayRun) {
            if (exoPlayer != null && exoPlayer.isPlaying()) { // 재생 정보가 있을때, 재생 중일때
                if (!(DataShare.strPlayTitle.equals("0") && DataShare.strPlayChannel.equals("0"))) {
                    Intent intent = new Intent(this, BackgroundService2.class);

                    if (Build.VERSION.SDK_INT >= 26) startForegroundService(intent);
                    else startService(intent);
                }
            }
        }
    }

    public void onSetBackGroundPlayClose(String strMode) {
        stopService(new Intent(context, BackgroundService2.class));

        if (strMode.equals("VIDEO")) {
            onVideoPlay();
        } else if (strMode.equals("MUSIC")) {
            onMusicPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("로그", "onPause");

        // 동영상, 음악 컨트롤러
        img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
        img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
        // 화면 하단 메뉴바 컨트롤러
        onSetPlayerBarPlayButton(true); // 화면 하단 메뉴바 재생 버튼

        if (utils.onGetSharedPreferencesBool("config", "local_background_play", true)) {
            // 백그라운드 재생
            onSetBackGroundPlay();
        } else {
            if (exoPlayer != null && exoPlayer.isPlaying()) img_player_bar_play.callOnClick();
        }
    }
}

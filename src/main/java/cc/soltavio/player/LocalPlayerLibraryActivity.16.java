package cc.soltavio.player;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cc.soltavio.player.customexoplayer.ServExoPlayer;

import com.bumptech.glide.Glide;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.Timer;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    //TODO 동영상 쪽 기본 컴포넌트
    public static Context context;
    public static ExoPlayer exoPlayer;
    public static DoubleTapPlayerView exoPlayerView;
    public static BottomSheetDialog bottomSheetPlayListDialog;

    Timer mTimerPlay;

    //TODO 유틸 클래스
    Utils utils;

    //TODO 초기 레이아웃 구성
    int nTheme;
    boolean bDarkMode;
    CoordinatorLayout layout_all;
    public static LinearLayout layout_play_music;
    ImageView img_music_play, img_video_close, img_player_bar_thumbnail;
    TextView txt_music_time_start, txt_music_time_end, txt_music_title, txt_music_artists, txt_music_lyrics, txt_player_bar_title;
    SeekBar seekbar_music;

    //TODO 음악 재생 위해서 필요한 것
    String strMusicLoop, strMusicShuffle;
    boolean bPlayEnded;

    //TODO 동영상 속성
    public static String strPlayPath, strPlayName, strPlayMenu, strPlayInfo, strPlayDuration;
    public static boolean bFullScreen = false;

    //재생 위치 (이동할 위치)
    long lVideoSeekTo;

    //TODO 애니메이션 설정
    Animation animation;

    //TODO 전체 화면 매니저 설정
    FullScreenHelper fullScreenManager = new FullScreenHelper(this);

    //TODO 설정값 가져오기
    Control control;

    //더블 탭 오버레이
    YouTubeOverlay youtube_overlay;

    //TODO 동영상 화면 방향 회전
    public void onVideoRotation() {
        //바로 모든 컨트롤러 내리기
        exoPlayerView.hideController();

        if (!bFullScreen) {
            //컷아웃 영역 대응
            if (control.onGetSharedPreferencesBool("local_display_cutout", false)) {
                //FullScreen Layout : Cutout Support - Short Edges
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Window window = getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                }
            }

            //로그
            Log.w("로그", "onVideoRotation : ON");

            //ROTATION MODE ON
            fullScreenManager.enterFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            bFullScreen = true;

            //내부 컨텐츠 콘텐츠 세팅
            layout_all.setFitsSystemWindows(false);
        }else {
            //로그
            Log.w("로그", "onVideoRotation : OFF");

            //ROTATION MODE OFF
            fullScreenManager.exitFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            bFullScreen = false;

            //내부 컨텐츠 콘텐츠 세팅
            layout_all.setFitsSystemWindows(true);

            //회전 모드를 해제시 동영상 화면을 내려 종료 시키기
            if (utils.onGetSharedPreferencesBool("config", "local_display_auto_rotation_close", false)) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> img_video_close.callOnClick(), 500);
            }
        }
    }


    //TODO 새로운 음악 재생하기
    public void onPlayMusic(String strFilePath, String strFileName, boolean bSimple) {
        Log.e("로그", "onPlayMusic → " + strFilePath);

        //플레이 리스트 창 닫기
        if (bottomSheetPlayListDialog!= null && bottomSheetPlayListDialog.isShowing()) {
            bottomSheetPlayListDialog.dismiss();
        }

        new Handler().postDelayed(() -> {
            //음악 화면 열기
            onMusicLayoutShow(true);

            //자동 꺼짐 예방
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (bSimple) {
                //플레이 리스트 생성하기
                onSetPlayList();
            }

            //음악 재생하기
            onNewMusicPlay(strFilePath, strFileName);
        }, 200);
    }


    //새로운 음악 재생하기
    public void onNewMusicPlay(String strFilePath, String strFileName) {
        Log.i("로그", "onNewMusicPlay → " + strFileName + " / " + strFilePath);

        //파일이 존재 하는지 파악
        if (!utils.isFindFile(strFilePath)) {
            Toast.makeText(context, getString(R.string.app_no_file), Toast.LENGTH_SHORT).show();
            return;
        }

        //이어보기
        onSetContinuePlay();
        DataShare.strPlayMode = "MUSIC";
        strPlayPath = strFilePath;
        strPlayName = strFileName;

        //파일 종류 확인
        String strFileType = utils.getFileType(strFilePath);

        //제목 및 아티스트 변경
        String strMedia = utils.onGetMediaData(strFilePath);
        if (!strMedia.equals("0")) {
            String[] strSplitInfo = strMedia.split("@");

            //타이틀
            txt_player_bar_title.setText(strSplitInfo[1]);
            txt_music_title.setText(strSplitInfo[1]);

            //아티스트 및 가사
            if (strFileType.equals("video")) {
                txt_music_artists.setText(getString(R.string.app_video)); //호환성
                txt_music_lyrics.setText("0");
                strPlayInfo = getString(R.string.app_video);
            }else {
                txt_music_artists.setText(strSplitInfo[7]); //호환성
                txt_music_lyrics.setText(utils.getMusicLyrics(strPlayPath));
                strPlayInfo = strSplitInfo[7];
            }

            //음악 길이 변경
            txt_music_time_end.setText(utils.setConvertTime(Integer.parseInt(strSplitInfo[2])));
            seekbar_music.setMax(Integer.parseInt(strSplitInfo[2]));
            strPlayDuration = String.valueOf(Integer.parseInt(strSplitInfo[2]));
        }

        //재생 화면 버튼
        img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));

        //이전 재생목록 아이콘 복원
        utils.onSetListBeforePlayedOn();

        //임시 이미지 바꾸기
        Utils.bmpLastThumbnail = utils.getThumbnailLoad(strFilePath, strFilePath.substring(strFilePath.lastIndexOf("/") + 1), strFileType, "music");

        //글자 마키
        txt_player_bar_title.setSelected(true);

        //이미지 변경
        Bitmap bitmap = utils.getThumbnailLoad(strFilePath, strFilePath.substring(strFilePath.lastIndexOf("/") + 1), strFileType, "music");
        Glide.with(context)
                .load(bitmap)
                .centerCrop()
                .placeholder(R.drawable.ic_empty_75)
                .override(75, 75)
                .into(img_player_bar_thumbnail);
        img_player_bar_thumbnail.startAnimation(animation);
        onSetPlayerBarPlayButton(true); //버퍼링 시 일단 버튼 플레이 상태로 변경

        //현재 재생 음악 적용
        onMusicBackground();

        //기본 설정
        onMusicLoop(false);
        onMusicShuffle(false);

        //기존 플레이어 해제
        if (exoPlayer != null) {
            exoPlayerView.setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }

        //TODO 재생시간 적용하기
        if (mTimerPlay != null) mTimerPlay.cancel();
        mTimerPlay = new Timer();
        mTimerPlay.schedule(new CustomTimer(), 0, 1000);

        //Decoder 설정
        int nDecoder = Integer.parseInt(utils.onGetPreferencesString("config", "local_decoder", "1"));

        //재생 버튼 갱신
        onSetPlayButtonRefresh(strFilePath);

        //TODO 동영상 이어보기는 exo플레이어 시작 전에 꼭 설정하고 시작하기!!
        lVideoSeekTo = utils.onGetPlayContinue(strPlayName);
        seekbar_music.setProgress((int)lVideoSeekTo);

        //TODO ExoPlayer 사용
        exoPlayer = ServExoPlayer.newPlayer(this, nDecoder);
        exoPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true);
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);

        //미디어 설정 후 재생하기
        exoPlayer.setMediaItem(MediaItem.fromUri(strFilePath), lVideoSeekTo);
        exoPlayerView.setPlayer(exoPlayer);
        exoPlayerView.setDoubleTapEnabled(true);
        exoPlayerView.controller(youtube_overlay);
        exoPlayerView.setUseController(true);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);

        //재생 상태 리스너
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    Log.w("로그", "playing : yes");
                }else {
                    Log.w("로그", "playing : no");
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        Log.d("로그", "STATE_BUFFERING");
                        break;
                    case Player.STATE_READY:
                        Log.d("로그", "STATE_READY");
                        bPlayEnded = false;
                        img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                        onSetPlayerBarPlayButton(false);

                        //TODO 화면 업데이트 구현
                        if (Utils.bForeground) {
                            Log.v("로그", "sendBroadcast → data update");
                            Intent intent = new Intent("USER_CONTROL");
                            intent.putExtra("mode", "FOREGROUND_UPDATE");
                            LocalBroadcastManager
                                    .getInstance(context)
                                    .sendBroadcast(intent);
                        }
                        break;
                    case Player.STATE_ENDED:
                        Log.d("로그", "STATE_ENDED");

                        //TODO 음악 이어보기 설정값 0으로 변경
                        Log.w("로그", "config_continue : " + strPlayName + " : 0");
                        utils.onSetPreferencesString("config_continue", strPlayName, "0");

                        //일반 음악 플레이
                        bPlayEnded = true;
                        img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
                        onSetPlayerBarPlayButton(true);

                        //타이머 중지
                        if (mTimerPlay != null) mTimerPlay.cancel();

                        //음악 반복재생 정보 얻기
                        strMusicLoop = utils.onGetPreferencesString("config", "music_play_mode", "repeat");
                        strMusicShuffle = utils.onGetPreferencesString("config", "music_play_shuffle", "off");

                        if (strMusicLoop.equals("loop")) {
                            //한곡 반복재생 하기 (무한 반복)
                            onMusicReplay(strFilePath, strFileName);
                        }else if (strMusicLoop.equals("repeat")) {
                            //음악 플레이 리스트 반복재생
                            if (strMusicShuffle.equals("on")) {
                                //무작위 재생
                                onSetPlayRandom();
                            }else {
                                //순차 재생
                                onSetPlayAction("next");
                            }
                        }else if (strMusicShuffle.equals("on")) {
                            //무작위 재생
                            onSetPlayRandom();
                        }
                        break;
                    case Player.STATE_IDLE:
                        Log.d("로그", "STATE_IDLE");
                        break;
                    default:
                        Log.d("로그", "알 수 없음");
                        break;
                }
            }


            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e("로그", " ");
                Log.e("로그", "onPlayerError → " + error.errorCode);
                Log.e("로그", "onPlayerError → " + error.getErrorCodeName());
                Log.e("로그", "onPlayerError → " + error.getMessage());
                Log.e("로그", " ");

                //에러 메시지 출력
                Toast.makeText(getApplicationContext(), error.getErrorCodeName(), Toast.LENGTH_SHORT).show();

                Player.Listener.super.onPlayerError(error);
            }
        });

        //마지막 재생 정보 저장하기
        utils.onSetPreferencesString("config", "local_last_play", strFilePath + "@" + strPlayMenu);

        //재생 기록 입력
        onSetHistory(strFilePath);

        //재생 속도값 설정
        PlaybackParameters playbackParameters;
        String strValue = utils.onGetPreferencesString("config", "local_speed_value", "1");
        switch (strValue) {
            case "0.25":
                playbackParameters = new PlaybackParameters(0.25f);
                break;
            case "0.5":
                playbackParameters = new PlaybackParameters(0.5f);
                break;
            case "1.25":
                playbackParameters = new PlaybackParameters(1.25f);
                break;
            case "1.5":
                playbackParameters = new PlaybackParameters(1.5f);
                break;
            case "1.75":
                playbackParameters = new PlaybackParameters(1.75f);
                break;
            case "2":
                playbackParameters = new PlaybackParameters(2f);
                break;
            case "4":
                playbackParameters = new PlaybackParameters(4f);
                break;
            default:
                playbackParameters = new PlaybackParameters(1f);
                break;
        }
        exoPlayer.setPlaybackParameters(playbackParameters);

        //클릭 시 로그만 출력
        seekbar_music.setOnClickListener(v -> Log.d("로그", "onClick"));

        seekbar_music.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                Log.d("로그", "onStartTrackingTouch");
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                //텍스트 재생 위치 변경
                txt_music_time_start.setText(utils.setConvertTime(progress));

                //음악 시간 변수 넘기기
                lVideoSeekTo = (long) progress;
            }

            //터치를 놓으면 해당 위치로 이동
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                exoPlayer.seekTo(lVideoSeekTo);
                if (mTimerPlay != null) mTimerPlay.cancel();
                mTimerPlay = new Timer();
                mTimerPlay.schedule(new CustomTimer(), 0, 1000);
            }
        });
    }

    //재생 한곡 반복하기
    public void onMusicReplay(String strFilePath, String strFileName) {
        Log.i("로그", "onMusicReplay → " + strFileName + " / " + strFilePath);

        //파일이 존재 하는지 파악
        if (!utils.isFindFile(strFilePath)) {
            Toast.makeText(context, getString(R.string.app_no_file), Toast.LENGTH_SHORT).show();
            return;
        }

        //이어보기
        onSetContinuePlay();
        DataShare.strPlayMode = "MUSIC";
        strPlayPath = strFilePath;
        strPlayName = strFilePath.substring(strFilePath.lastIndexOf("/") + 1);

        //파일 종류 확인
        String strFileType = utils.getFileType(strFilePath);

        //제목 및 아티스트 변경
        String strMedia = utils.onGetMediaData(strFilePath);
        if (!strMedia.equals("0")) {
            String[] strSplitInfo = strMedia.split("@");

            //타이틀
            txt_player_bar_title.setText(strSplitInfo[1]);
            txt_music_title.setText(strSplitInfo[1]);

            //아티스트 및 가사
            if (strFileType.equals("video")) {
                txt_music_artists.setText(getString(R.string.app_video)); //호환성
                txt_music_lyrics.setText("0");
                strPlayInfo = getString(R.string.app_video);
            }else {
                txt_music_artists.setText(strSplitInfo[7]); //호환성
                txt_music_lyrics.setText(utils.getMusicLyrics(LocalPlayerLibraryActivity.strPlayPath));
                strPlayInfo = strSplitInfo[7];
            }

            //음악 길이 변경
            txt_music_time_end.setText(utils.setConvertTime(Integer.parseInt(strSplitInfo[2])));
            seekbar_music.setMax(Integer.parseInt(strSplitInfo[2]));
            strPlayDuration = String.valueOf(Integer.parseInt(strSplitInfo[2]));
        }

        //재생 화면 버튼
        img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));

        //이전 재생목록 아이콘 복원
        utils.onSetListBeforePlayedOn();

        //임시 이미지 바꾸기
        Utils.bmpLastThumbnail = utils.getThumbnailLoad(strFilePath, strFilePath.substring(strFilePath.lastIndexOf("/") + 1), strFileType, "music");

        //글자 마키
        txt_player_bar_title.setSelected(true);
        //이미지 변경
        Bitmap bitmap = utils.getThumbnailLoad(strPlayPath, strPlayName, strFileType, "music");
        Glide.with(context)
                .load(bitmap)
                .centerCrop()
                .placeholder(R.drawable.ic_empty_75)
                .override(75, 75)
                .into(img_player_bar_thumbnail);
        img_player_bar_thumbnail.startAnimation(animation);
        onSetPlayerBarPlayButton(false);

        //현재 재생 음악 적용
        onMusicBackground();

        //TODO 재생시간 적용하기
        if (mTimerPlay != null) mTimerPlay.cancel();
        mTimerPlay = new Timer();
        mTimerPlay.schedule(new CustomTimer(), 0, 1000);

        //재생 버튼 갱신
        onSetPlayButtonRefresh(strFilePath);

        //TODO 동영상 이어보기는 exo플레이어 시작 전에 꼭 설정하고 시작하기!!
        lVideoSeekTo = utils.onGetPlayContinue(strPlayName);
        seekbar_music.setProgress((int)lVideoSeekTo);

        //TODO ExoPlayer 사용
        exoPlayer.setMediaItem(MediaItem.fromUri(strFilePath), lVideoSeekTo);
        exoPlayer.prepare();
        exoPlayer.play();

        //마지막 재생 정보 저장하기
        utils.onSetPreferencesString("config", "local_last_play", strFilePath + "@" + strPlayMenu);

        //재생 기록 입력
        onSetHistory(strFilePath);

        //TODO 화면 업데이트 구현
        if (Utils.bForeground) {
            Intent intent = new Intent("USER_CONTROL");
            intent.putExtra("mode", "FOREGROUND_UPDATE");
            LocalBroadcastManager
                    .getInstance(context)
                    .sendBroadcast(intent);
        }
    }

    public void onMusicPlay() {
        if (exoPlayer!= null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.setPlayWhenReady(false);

                if (mTimerPlay != null) mTimerPlay.cancel();

                //TODO 모든 페이지의 버튼 모양 변경
                img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
                img_player_bar_thumbnail.clearAnimation();
                onSetPlayerBarPlayButton(true);

                //글자 마키
                txt_player_bar_title.setSelected(false);

                //Playing Icon
                utils.onSetListBeforePlayedOff();
            }else {
                if (!bPlayEnded) {
                    exoPlayer.setPlayWhenReady(true);

                    //타이머 초기화
                    if (mTimerPlay != null) mTimerPlay.cancel();
                    mTimerPlay = new Timer();
                    mTimerPlay.schedule(new CustomTimer(), 0, 1000);

                    //TODO 모든 페이지의 버튼 모양 변경
                    img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                    img_player_bar_thumbnail.startAnimation(animation);
                    onSetPlayerBarPlayButton(false);

                    //글자 마키
                    txt_player_bar_title.setSelected(true);

                    //Playing Icon
                    utils.onSetListBeforePlayedOn();
                }else {
                    bPlayEnded = false;
                    exoPlayer.setPlayWhenReady(true);
                    exoPlayer.seekTo(0);

                    //버튼 모양 및 재생 위치 텍스트 변경
                    img_music_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                    img_player_bar_thumbnail.startAnimation(animation);
                    onSetPlayerBarPlayButton(false);
                    txt_player_bar_title.setSelected(true);
                    txt_music_time_start.setText(getString(R.string.app_time));

                    //바 초기화
                    seekbar_music.setProgress(0);

                    //타이머 초기화
                    if (mTimerPlay != null) mTimerPlay.cancel();
                    mTimerPlay = new Timer();
                    mTimerPlay.schedule(new CustomTimer(), 0, 1000);

                    //Playing Icon
                    utils.onSetListBeforePlayedOn();
                }
            }
        }else {
            onGetLastPlay(true);
        }
    }

    //음악 플레이 레이아웃 보이기 / 숨기기
    public void onMusicLayoutShow(boolean isOpen) {
        if (isOpen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layout_play_music.setLayoutParams(params);
            layout_play_music.setVisibility(View.VISIBLE);

            //내부 컨텐츠 콘텐츠 세팅
            layout_all.setFitsSystemWindows(false);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
                getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.color_content));
                getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.color_content));
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.white));
            }
            layout_play_music.setVisibility(View.GONE);

            //내부 컨텐츠 콘텐츠 세팅
            layout_all.setFitsSystemWindows(true);
        }
    }
}

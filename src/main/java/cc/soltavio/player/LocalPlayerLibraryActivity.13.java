package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cc.soltavio.player.activity.player.ServMedia;
import cc.soltavio.player.activity.player.Subtitle;
import cc.soltavio.player.customexoplayer.ServExoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    ImageView img_player_bar_thumbnail, img_video_play, img_video_mute;
    TextView txt_player_bar_title, txt_video_title, txt_duration_start, txt_duration_end;
    public static DoubleTapPlayerView exoPlayerView;
    Timer mTimerPlay;
    public static ExoPlayer exoPlayer;
    SeekBar seekBar;
    public static String strPlayInfo, strPlayName, strPlayPath, strPlayDuration, strPlayMenu;
    Animation animation;
    public static Context context;
    Utils utils;
    public static boolean bFullScreen = false;
    boolean bMute = false;
    boolean bPlayEnded;
    long lVideoSeekTo;
    
    boolean bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay;


    public void onVideoReplay(String path, String menu) {
        Log.i("로그", "onVideoReplay → " + menu + " / " + path);

        if (!utils.isFindFile(path)) {
            Toast.makeText(context, getString(R.string.app_no_file), Toast.LENGTH_SHORT).show();
            return;
        }

        onSetContinuePlay();
    
        DataShare.strPlayMode = "VIDEO";
        strPlayPath = path;
        strPlayName = path.substring(path.lastIndexOf("/") + 1);
        String strPlayType = utils.getFileType(strPlayPath);

        // 미디어 정보 설정
        String[] strArrInfo;
        String strTemp = utils.onGetMediaData(strPlayPath);
        if (!strTemp.equals("0")) {
            strArrInfo = strTemp.split("@");
            txt_player_bar_title.setText(strArrInfo[1]);
            txt_video_title.setText(strArrInfo[1]);
            if (strPlayType.equals("music")) {
                strPlayInfo = strArrInfo[7];
            }
            else {
                strPlayInfo = this.getString(R.string.app_video);
            }
            txt_duration_end.setText(utils.setConvertTime(Integer.parseInt(strArrInfo[2])));
            seekBar.setMax(Integer.parseInt(strArrInfo[2]));
            strPlayDuration = String.valueOf(Integer.parseInt(strArrInfo[2]));
        }

        // 초기 세팅
        img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));

        // 선택목록 설정
        utils.onSetListBeforePlayedOn();

        // 비디오 미리보기
        Bitmap bitmap = utils.getThumbnailLoad(path, strPlayName, strPlayType, "video");
        Utils.bmpLastThumbnail = bitmap;
        
        txt_player_bar_title.setSelected(true);

        // 음악 이미지
        bitmap = utils.getThumbnailLoad(strPlayPath, strPlayName, strPlayType, "music");
        Glide.with(context)
                .load(bitmap)
                .centerCrop()
                .placeholder(R.drawable.ic_empty_75)
                .override(75, 75)
                .into(img_player_bar_thumbnail);

        img_player_bar_thumbnail.startAnimation(animation);

        onSetPlayerBarPlayButton(false);

        if (mTimerPlay != null) {
            mTimerPlay.cancel();
        }

        mTimerPlay = new Timer();
        mTimerPlay.schedule(new CustomTimer(), 0, 1000); // 타이머는 한번만

        onSetPlayButtonRefresh(path);

        lVideoSeekTo = utils.onGetPlayContinue(strPlayName);
        seekBar.setProgress((int) lVideoSeekTo);

        exoPlayer.setMediaSource(ServMedia.createMediaSource(this, path, "", ""), lVideoSeekTo);

        exoPlayer.prepare();
        exoPlayer.play();

        // 마지막 재생 정보 설정
        utils.onSetPreferencesString("config", "local_last_play", path + "@" + strPlayMenu);

        // 재생 기록 저장
        onSetHistory(path);

        if (Utils.bForeground) { // 포그라운드 상태일 때만 알림 갱신 전송
            Intent intentNoti = new Intent("USER_CONTROL");
            intentNoti.putExtra("mode", "FOREGROUND_UPDATE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentNoti);
        }
    }
    
    public void trySelectDefaultSubtitle(List<Subtitle> subtitles) {
        if (bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay) {
            Log.e("로그", "trySelectDefaultSubtitle : " + 1);
            return;
        }
        bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay = true;
    
        for (Subtitle subtitle : subtitles) {
            if (subtitle.isSelected()) {
                continue;
            }
            if (subtitle.id() == null) {
                continue;
            }
            if( subtitle.id().equals("Auto Selected Subtitle Id") ){
                ServExoPlayer.selectSubtitle(exoPlayer, subtitle);
            }
        }
    }

    // 비디오 재생 & 일시 정지 처리
    public void onVideoPlay() {

        if (exoPlayer != null) {

            if (exoPlayer.isPlaying()) { // 재생 중 → 일시 정지

                exoPlayer.setPlayWhenReady(false);

                if (mTimerPlay != null) {
                    mTimerPlay.cancel();
                }

                img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
                img_player_bar_thumbnail.clearAnimation();
                onSetPlayerBarPlayButton(true);
                txt_player_bar_title.setSelected(false);

                // 선택목록 중지
                utils.onSetListBeforePlayedOff();

            }
            else { // 일시 정지 중 → 재생 중

                if (!bPlayEnded) {
                    exoPlayer.setPlayWhenReady(true);

                    if (mTimerPlay != null) {
                        mTimerPlay.cancel();
                    }

                    mTimerPlay = new Timer();
                    mTimerPlay.schedule(new CustomTimer(), 0, 1000); // 타이머는 한번만

                    img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                    img_player_bar_thumbnail.startAnimation(animation);
                    onSetPlayerBarPlayButton(false);
                    txt_player_bar_title.setSelected(true);

                    // 선택목록 설정
                    utils.onSetListBeforePlayedOn();

                }
                else { // 재생이 완료된 경우 → 재생 설정

                    bPlayEnded = false;

                    exoPlayer.setPlayWhenReady(true);
                    exoPlayer.seekTo(0);

                    img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                    img_player_bar_thumbnail.startAnimation(animation);
                    onSetPlayerBarPlayButton(false);
                    txt_player_bar_title.setSelected(true);

                    txt_duration_start.setText(this.getString(R.string.app_time));
                    seekBar.setProgress(0);

                    // 타이머를 새로 설정
                    if (mTimerPlay != null) {
                        mTimerPlay.cancel();
                    }

                    mTimerPlay = new Timer();
                    mTimerPlay.schedule(new CustomTimer(), 0, 1000); // 타이머는 한번만

                    // 선택목록 설정
                    utils.onSetListBeforePlayedOn();

                }
            }

        }
        else {
            // 플레이어가 없으면 마지막 재생 항목 불러오기
            onGetLastPlay(true);
        }

    }

    // 비디오 재생 속도 조절
    String strVideoSpeed = "-1";
    public void onVideoSpeed() {
        exoPlayerView.hideController();
        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.controls_video_speed, new LinearLayout(this), false);
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!bFullScreen) {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.9f);
        }
        else {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.7f);
        }
        dialog.getWindow().getAttributes().verticalMargin = 0.3f;
        dialog.getWindow().setDimAmount(0);
        dialog.show();
        dialog.setOnKeyListener((dialogInterface, key, event) -> {
            if (key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });

        ImageView img_reset = view.findViewById(R.id.img_reset);
        ImageView img_close = view.findViewById(R.id.img_close);
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        TextView txt_speed = view.findViewById(R.id.txt_speed);

        seekBar.setMax(7);
        seekBar.setProgress(2);
        if (this.strVideoSpeed.equals("-1")) {
            this.strVideoSpeed = utils.onGetPreferencesString("config", "local_speed_value", "1");
        }
        String strSpeed = this.strVideoSpeed;
        switch (strSpeed) {
            case "0.25":
                seekBar.setProgress(0);
                txt_speed.setText(this.getString(R.string.app_speed_0_25));
                break;
            case "0.5":
                seekBar.setProgress(1);
                txt_speed.setText(this.getString(R.string.app_speed_0_5));
                break;
            case "1.25":
                seekBar.setProgress(3);
                txt_speed.setText(this.getString(R.string.app_speed_1_25));
                break;
            case "1.5":
                seekBar.setProgress(4);
                txt_speed.setText(this.getString(R.string.app_speed_1_5));
                break;
            case "1.75":
                seekBar.setProgress(5);
                txt_speed.setText(this.getString(R.string.app_speed_1_75));
                break;
            case "2":
                seekBar.setProgress(6);
                txt_speed.setText(this.getString(R.string.app_speed_2));
                break;
            case "4":
                seekBar.setProgress(7);
                txt_speed.setText(this.getString(R.string.app_speed_4));
                break;
            default:
                seekBar.setProgress(2);
                txt_speed.setText(this.getString(R.string.app_speed_1_0));
                break;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { @Override public void onStartTrackingTouch(SeekBar seekBar) {
            Log.d("로그", "onStartTrackingTouch");
        }
            @Override
            public void onProgressChanged(SeekBar seekBar, int nProgress, boolean fromTouched) {

                PlaybackParameters param = new PlaybackParameters(1f);

                if(nProgress == 0) {
                    strVideoSpeed = "025";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_0_25));
                    param = new PlaybackParameters(0.25f);
                }
                else if(nProgress == 1) {
                    strVideoSpeed = "05";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_0_5));
                    param = new PlaybackParameters(0.5f);
                }
                else if(nProgress == 2) {
                    strVideoSpeed = "1";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_1_0));
                    param = new PlaybackParameters(1f);
                }
                else if(nProgress == 3) {
                    strVideoSpeed = "125";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_1_25));
                    param = new PlaybackParameters(1.25f);
                }
                else if(nProgress == 4) {
                    strVideoSpeed = "15";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_1_5));
                    param = new PlaybackParameters(1.5f);
                }
                else if(nProgress == 5) {
                    strVideoSpeed = "175";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_1_75));
                    param = new PlaybackParameters(1.75f);
                }
                else if(nProgress == 6) {
                    strVideoSpeed = "2";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_2));
                    param = new PlaybackParameters(2f);
                }
                else if(nProgress == 7) {
                    strVideoSpeed = "4";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_4));
                    param = new PlaybackParameters(4f);
                }
                exoPlayer.setPlaybackParameters(param);

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) { Log.v("로그", "onStopTrackingTouch"); }
        });

        img_reset.setOnClickListener(view1 -> seekBar.setProgress(2));

        img_close.setOnClickListener(view1 -> dialog.dismiss());

    }

    // 비디오 소리 음소거 전환
    public void onVideoMute() {

        if (bMute) {
            bMute = false;
            exoPlayer.setVolume(1);
            img_video_mute.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }
        else {
            bMute = true;
            exoPlayer.setVolume(0);
            img_video_mute.setColorFilter(getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
        }

    }


}

package cc.soltavio.player;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cc.soltavio.player.activity.player.ServMedia;
import cc.soltavio.player.activity.player.Subtitle;
import cc.soltavio.player.activity.player.SubtitlePathHelper;
import cc.soltavio.player.customexoplayer.ServExoPlayer;

import com.bumptech.glide.Glide;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import org.antlr.v4.runtime.misc.OrderedHashSet;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    public static boolean bFullScreen = false;

    public static Context context;
    Utils utils;

    TextView txt_video_title;
    TextView txt_player_bar_title;

    TextView txt_duration_start;
    TextView txt_duration_end;

    SeekBar seekBar;
    ImageView img_video_play;
    ImageView img_video_rotation;
    ImageView img_player_bar_thumbnail;

    Timer mTimerPlay;
    List<Subtitle> listSubtitles;
    ArrayList<Tracks.Group> tracksGroup = new ArrayList<>();
    ArrayList<String> strArrayAudioTrack = new ArrayList<>();

    public static DoubleTapPlayerView exoPlayerView;
    YouTubeOverlay youtube_overlay;
    public static ExoPlayer exoPlayer;
    public static String strPlayPath;
    public static String strPlayName;
    public static String strPlayDuration;

    long lVideoSeekTo;
    String strVideoLoop;
    String strVideoShuffle;

    boolean bPlayEnded;

    String strGestureDuration;

    Animation animation;

    String[] strFontColor;
    String[] strBackgroundColor;

    boolean bUserClickEvent = false;
    int nFontSize = 5;

    public static String strPlayInfo;
    public static String strPlayMenu;

    Control control;

    public void onNewVideoPlay(String strPath, String strName, boolean bAutoRotation) {

        Log.i("로그", "onNewVideoPlay → " + bAutoRotation + " : " + strName + " : " + strPath);

        if (!utils.isFindFile(strPath)) {
            Toast.makeText(context, getString(R.string.app_no_file), Toast.LENGTH_SHORT).show();
            return;
        }

        onSetContinuePlay(); // 현재 진행 중이던 내용 저장하기
        if (bAutoRotation && utils.onGetSharedPreferencesBool("config", "local_display_auto_rotation", true)) {
            bUserClickEvent = true;
            onVideoRotation();
        }

        DataShare.strPlayMode = "VIDEO";

        strPlayPath = strPath;
        strPlayName = strName;

        String strExtension = utils.getFileType(strPath);
        String mediaData = utils.onGetMediaData(strPath);
        if (!mediaData.equals("0")) {

            String[] arrData = mediaData.split("@");

            txt_player_bar_title.setText(arrData[1]);
            txt_video_title.setText(arrData[1]);
            if(strExtension.equals("music")) {
                strPlayInfo = arrData[7];
            } else {
                strPlayInfo = getString(R.string.app_video); // 동영상
            }
            int nEndFull;

            String endTime = arrData[2];
            if (endTime != null) {
                try {
                    if (!endTime.trim().isEmpty() && !"null".equalsIgnoreCase(endTime)) {
                        nEndFull = Integer.parseInt(endTime);
                    } else {
                        nEndFull = 0; // 빈 문자열, "null" 문자열은 기본값
                    }
                } catch (NumberFormatException e) {
                    Log.w("로그", "잘못된 종료시간 값: " + endTime);
                    nEndFull = 0; // 예외 처리 시 기본값
                }
            } else {
                nEndFull = 0; // 입력이 null인 경우 기본값
            }

            txt_duration_end.setText(utils.setConvertTime(nEndFull));

            int nCurrent = 0;
            if (arrData[2] != null && arrData[2].matches("\\d+")) {
                nCurrent = Integer.parseInt(arrData[2]);
            }
            seekBar.setMax(nCurrent);
            strPlayDuration = String.valueOf((arrData[2] != null && arrData[2].matches("\\d+")) ? Integer.parseInt(arrData[2]) : 0);
        }

        img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));

        utils.onSetListBeforePlayedOn(); // 이전에 재생한 동영상 목록 보관

        Utils.bmpLastThumbnail = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strExtension, "video");

        txt_player_bar_title.setSelected(true);

        // 썸네일 이미지...
        Bitmap bmp = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strExtension, "music");
        Glide.with(context)
             .load(bmp)
             .centerCrop()
             .placeholder(R.drawable.ic_empty_75)
             .override(75, 75)
             .into(img_player_bar_thumbnail);

        img_player_bar_thumbnail.startAnimation(animation);

        onSetPlayerBarPlayButton(false);

        onVideoLoop(false);     // 반복 버튼
        onVideoShuffle(false);  // 셔플 버튼

        if (exoPlayer != null) {
            exoPlayerView.setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }

        if (mTimerPlay != null) {
            mTimerPlay.cancel();
        }
        mTimerPlay = new Timer();
        mTimerPlay.schedule(new CustomTimer(), 0, 1000);

        int nDecoder = Integer.parseInt(utils.onGetPreferencesString("config", "local_decoder", "1"));

        onSetPlayButtonRefresh(strPath);

        lVideoSeekTo = utils.onGetPlayContinue(strPlayName);
        seekBar.setProgress((int) lVideoSeekTo);

        exoPlayer = ServExoPlayer.newPlayer(this, nDecoder);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();
        exoPlayer.setAudioAttributes(audioAttributes, true);
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);

        boolean asSubtitle = utils.onGetSharedPreferencesBool("config_subtitle", "use", true);
        if (asSubtitle) {

            Set<String> subtitlePaths = new OrderedHashSet<>();
            String strEncoding = "UTF-8";

            Log.e("로그", "subtitle(strPath) : " + strPath);
            Log.e("로그", "subtitle(pathTxtEncoding) : " + strEncoding);
            Log.e("로그", "subtitle(subtitlePaths) : " + subtitlePaths.size());

            SubtitlePathHelper.findSubtitle(this,
                strPath,
                strName,
                strEncoding,
                "",
                null,
                subtitlePath -> {

                    subtitlePaths.clear();
                    if(subtitlePath != null) {

                        // 자막 파일 있음
                        subtitlePaths.add(subtitlePath);

                        try {

                            exoPlayer.setMediaSource(ServMedia.createMediaSource(this, strPath, "", subtitlePath), lVideoSeekTo);

                            nFontSize = Integer.parseInt(utils.onGetPreferencesString("config_subtitle", "font_size", "3"));

                            strFontColor = utils.onGetPreferencesString("config_subtitle", "font_color", "0@-1").split("@"); // 글자색
                            strBackgroundColor = utils.onGetPreferencesString("config_subtitle", "font_background_color", "0@16711680").split("@"); // 배경색

                            int a1 = Integer.parseInt(strFontColor[1]);
                            int foregroundColor = Color.argb(Color.alpha(a1), Color.red(a1), Color.green(a1), Color.blue(a1));

                            int a2 = Integer.parseInt(strBackgroundColor[1]);
                            int backgroundColor = Color.argb(Color.alpha(a2), Color.red(a2), Color.green(a2), Color.blue(a2));

                            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(utils.onGetFontSize(nFontSize));

                            CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(
                                foregroundColor,
                                backgroundColor,
                                Color.TRANSPARENT,
                                CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                                Color.argb(255, 43, 43, 43),
                                null
                            );
                            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(captionStyleCompat);

                        } catch (Exception e) {
                            Log.e("로그", "SubtitlePathHelper(try) → " + e.getMessage());
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // 자막 파일 없음
                        Log.v("로그", "subtitlePaths → null");

                        // 자막 미사용일 경우라도 설정값에 따라 이어보기 해야 함!
                        boolean bLocalContinuePlay = utils.onGetSharedPreferencesBool("config", "local_continue_play", true); //description : 이어보기 유무
                        if (bLocalContinuePlay) {
                            String strData = utils.onGetPreferencesString("config_continue", strName, "0");
                            lVideoSeekTo = Long.parseLong(strData);
                        } else {
                            lVideoSeekTo = 0;
                        }

                        // 자막 미사용
                        exoPlayer.setMediaSource(ServMedia.createMediaSource(this, strPath, "", null), lVideoSeekTo);
                    }
                }
            );
        } else {
             // 자막 미사용
            exoPlayer.setMediaSource(ServMedia.createMediaSource(this, strPath, "", ""), lVideoSeekTo);
        }

        exoPlayerView.setPlayer(exoPlayer);
        exoPlayerView.setDoubleTapEnabled(true);
        exoPlayerView.controller(youtube_overlay);
        exoPlayerView.setUseController(true);

        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true); // 플레이어 준비 되자마자 실행

        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onIsPlayingChanged(boolean playing) {
                if (playing) {
                    Log.w("로그", "playing : yes");
                } else {
                    Log.w("로그", "playing : no");
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {

                switch (playbackState) {

                    case Player.STATE_IDLE:
                        Log.d("로그", "STATE_IDLE");
                        break;

                    case Player.STATE_BUFFERING:
                        Log.d("로그", "STATE_BUFFERING");
                        break;

                    case Player.STATE_READY:

                        Log.d("로그", "STATE_READY");

                        bPlayEnded = false;
                        strGestureDuration = utils.setConvertTime((int) exoPlayer.getDuration());
                        img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                        onSetPlayerBarPlayButton(false);

                        // 준비가 되었을 때 데이터 업데이트...
                        if (Utils.bForeground){
                            Log.v("로그", "sendBroadcast → data update");
                            Intent intent = new Intent("USER_CONTROL")
                                    .putExtra("mode", "FOREGROUND_UPDATE"); // 작업명(전체 업뎃)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }

                        break;

                    case Player.STATE_ENDED:

                        Log.d("로그", "STATE_ENDED");

                        Log.w("로그", "config_continue : " + strPlayName + " : 0"); // 처음 부터 다시 재생
                        utils.onSetPreferencesString("config_continue", strPlayName, "0"); // 처음 부터 다시 재생

                        bPlayEnded = true;

                        img_video_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
                        onSetPlayerBarPlayButton(true);

                        if (mTimerPlay != null) {
                            mTimerPlay.cancel();
                        }

                        strVideoLoop = utils.onGetPreferencesString("config", "video_play_mode", "repeat");
                        strVideoShuffle = utils.onGetPreferencesString("config", "video_play_shuffle", "off");

                        if (strVideoLoop.equals("loop")) {
                            onVideoReplay(strPath, strName);
                        } else if (strVideoLoop.equals("repeat")) {
                            if (strVideoShuffle.equals("on")) {
                                onSetPlayRandom();
                            } else {
                                onSetPlayAction("next");
                            }
                        } else {
                            if (strVideoShuffle.equals("on")) {
                                onSetPlayRandom();
                            }
                        }

                        if(control.onGetSharedPreferencesBool("local_display_auto_play_end_rotation_close", false)) {
                            if (LocalPlayerLibraryActivity.bFullScreen) {
                                img_video_rotation.callOnClick();
                            }
                        }

                        break;

                    default:
                        Log.d("로그", "알 수 없음");
                        break;
                }
            }

            @Override
            public void onTracksChanged(Tracks tracks) {

                int counter = 0;

                tracksGroup.clear();
                strArrayAudioTrack.clear();

                for (Tracks.Group trackGroup : tracks.getGroups()) {
                    // Group level information.
                    @C.TrackType int type = trackGroup.getType();
                    if(type != C.TRACK_TYPE_AUDIO && type != C.TRACK_TYPE_VIDEO) {
                        continue;
                    }
                    for (int i = 0; i < trackGroup.length; i++) {
                        tracksGroup.add(trackGroup);
                        Tracks.Group group = trackGroup;
                        boolean trackSupported = group.isTrackSupported(i);
                        Format trackFormat = group.getTrackFormat(i);
                        counter ++;
                        strArrayAudioTrack.add(i + "@" + "Audio track #" + counter + "-" + trackFormat.language + "(" + trackFormat.sampleMimeType + ")");
                        if (!trackSupported) {
                            Toast.makeText(getApplicationContext(),(trackFormat.sampleMimeType + " Codec not supported!"),Toast.LENGTH_SHORT).show();
                        }

                        if(!Utils.bFFmpegExtension) {
                            if (Integer.parseInt(utils.onGetPreferencesString("config", "local_decoder", "1")) == 2) {
                                if(group.getType() == C.TRACK_TYPE_VIDEO && trackFormat.codecs==null) {
                                    exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters()
                                        .buildUpon()
                                        .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, true)
                                        .build()); //disable video renderer and don't allow it to be re-enabled
                                    Toast.makeText(getApplicationContext(),(trackFormat.sampleMimeType + " Video codec not supported!"),Toast.LENGTH_SHORT).show();
                                }
                                if(group.getType() == C.TRACK_TYPE_AUDIO && ((trackFormat.metadata != null && trackFormat.metadata.toString().contains("Dolby")) || Objects.requireNonNull(trackFormat.sampleMimeType).contains("eac3") || trackFormat.sampleMimeType.contains("dts"))) {
                                    exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters()
                                        .buildUpon()
                                        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                                        .build()); //disable audio renderer and don't allow it to be re-enabled
                                    Toast.makeText(getApplicationContext(),(trackFormat.sampleMimeType + " Audio codec not supported!"),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }

                if (tracks.isEmpty()) {
                    Log.e("로그", "tracks → isEmpty");
                    return;
                }

                listSubtitles = ServMedia.getSubtitleTracks(tracks);
                trySelectDefaultSubtitle(listSubtitles);
                Log.v("로그", "getSubtitleTracks → " + listSubtitles.size());

                //전송된 배열 자막이 있는지 여부를 이용하여 기본 자막을 동영상과 연동...
                String strDefaultSubtitle = utils.onGetPreferencesString("config_subtitle", "default_language", "Auto");

                if(!listSubtitles.isEmpty() && !strDefaultSubtitle.equals("Auto")) {

                    int nId = -1;
                    for (int i = 0; i < listSubtitles.size(); i++) {
                        if(listSubtitles.get(i).label().equals(strDefaultSubtitle)) {
                            nId = i;
                            break;
                        }
                    }
                    if (nId != -1) {
                        Log.w("로그", "id → " + listSubtitles.get(nId).id());
                        Log.w("로그", "label → " + listSubtitles.get(nId).label());
                        Log.w("로그", "language → " + listSubtitles.get(nId).language());
                        ServExoPlayer.selectSubtitle(exoPlayer, listSubtitles.get(nId));
                    }
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {

                Log.e("로그", " ");
                Log.e("로그", "onPlayerError → " + error.errorCode);
                Log.e("로그", "onPlayerError → " + error.getErrorCodeName());
                Log.e("로그", "onPlayerError → " + error.getMessage());
                Log.e("로그", " ");

                Toast.makeText(getApplicationContext(), error.getErrorCodeName(), Toast.LENGTH_SHORT).show();

                Player.Listener.super.onPlayerError(error);
            }
        });

        youtube_overlay.player(exoPlayer);
        youtube_overlay.playerView(exoPlayerView);
        youtube_overlay.seekSeconds(Integer.parseInt(utils.onGetPreferencesString("config", "local_double_tap_value", "4")));
        youtube_overlay.animationDuration(500);
        youtube_overlay.performListener(
            new YouTubeOverlay.PerformListener() {
                @Override
                public void onAnimationStart() {
                    youtube_overlay.setVisibility(View.VISIBLE);
                    exoPlayerView.hideController();
                }

                @Override
                public void onAnimationEnd() {
                    youtube_overlay.setVisibility(View.GONE);
                }
            }
        );

        utils.onSetPreferencesString("config", "local_last_play", strPath + "@" + strPlayMenu);
        onSetHistory(strPath);

        String strSpeedValue = utils.onGetPreferencesString("config", "local_speed_value", "1");
        PlaybackParameters params;
        switch (strSpeedValue) {
            case "0.25":
                params = new PlaybackParameters(0.25f);
                break;
            case "0.5":
                params = new PlaybackParameters(0.5f);
                break;
            case "1":
                params = new PlaybackParameters(1f);
                break;
            case "1.25":
                params = new PlaybackParameters(1.25f);
                break;
            case "1.5":
                params = new PlaybackParameters(1.5f);
                break;
            case "1.75":
                params = new PlaybackParameters(1.75f);
                break;
            case "2":
                params = new PlaybackParameters(2f);
                break;
            case "4":
                params = new PlaybackParameters(4f);
                break;
            default:
                params = new PlaybackParameters(1f);
                break;
        }
        exoPlayer.setPlaybackParameters(params);

        seekBar.setOnClickListener(v -> Log.d("로그", "onClick"));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("로그", "onStartTrackingTouch");
            }

            public void onProgressChanged(SeekBar seekBar, int progressValue ,boolean fromUser) {
                txt_duration_start.setText(utils.setConvertTime(progressValue));
                lVideoSeekTo = progressValue;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                exoPlayer.seekTo(lVideoSeekTo);

                if (mTimerPlay != null) {
                    mTimerPlay.cancel();
                }
                mTimerPlay = new Timer();
                mTimerPlay.schedule(new CustomTimer(), 0, 1000);
            }
        });
    }
}

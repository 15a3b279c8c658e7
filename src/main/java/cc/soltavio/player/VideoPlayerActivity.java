/*
 * Plays one local or streamed video full screen with its own controls. onCreate binds the
 * controller views and reads the path, type, name and playlist from the launching intent. It then
 * passes them to onNewPlay, which builds a new ExoPlayer, attaches any subtitle it finds and
 * restores the saved position. A one-second Timer task copies the player position into the seek
 * bar, and the seek bar listener copies that progress into lVideoSeekTo, which onDestroy saves as
 * the resume point. Player events drive the duration display and the loop and shuffle handling at
 * the end of a video, and rebuild the audio and subtitle track lists used by the dialogs.
 * Lifecycle callbacks hand playback to BackgroundService2 or picture-in-picture when the activity
 * leaves the foreground, and many fields are public static.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterSubtitleItem;
import cc.soltavio.player.ListAdapter.ListAdapterSubtitleItem;
import cc.soltavio.player.activity.player.ServMedia;
import cc.soltavio.player.activity.player.Subtitle;
import cc.soltavio.player.activity.player.SubtitlePathHelper;
import cc.soltavio.player.activity.player.gesture.PlayerGesture;
import cc.soltavio.player.activity.player.gesture.PlayerStatus;
import cc.soltavio.player.customexoplayer.ServExoPlayer;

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
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.antlr.v4.runtime.misc.OrderedHashSet;

public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used by dialogs, radio buttons and runnables below.
     * Being static, it keeps pointing at the last created instance until another onCreate replaces
     * it.
     */
    public static Context context;
    /**
     * Built with this activity when the object is constructed. onSetRotation calls enterFullScreen
     * and exitFullScreen on it, in step with bFullScreen.
     */
    FullScreenHelper fullScreenManager = new FullScreenHelper(this);
    /**
     * mTimerPlay drives the one-second position refresh, mTimerRatio hides the resize label and
     * mTimerGesture hides the gesture info text. Each is cancelled and recreated rather than
     * rescheduled, because a cancelled java.util.Timer cannot accept new tasks.
     */
    Timer mTimerPlay, mTimerRatio, mTimerGesture;
    /**
     * The single player instance. onNewPlay releases and replaces it, while onDestroy and
     * onPlayVideoClose release it and set it to null, so code reached after those calls may find
     * it null.
     */
    public static ExoPlayer exoPlayer;
    Activity activity;
    /**
     * Position in milliseconds used as the seek target. It is loaded from saved continue data
     * before playback and overwritten by the seek bar listener on every progress change, including
     * the timer's own updates. It is sought to when the user lets go of the seek bar and saved
     * under the video name in onDestroy.
     */
    long lVideoSeekTo;
    Utils utils;

    SeekBar seekBar;
    LinearLayout layout_control_view, layout_control_lock;
    LinearLayout layout_gesture, layout_gesture_bright, layout_gesture_sound;
    TextView txt_title, txt_ratio, txt_duration_start, txt_duration_end, txt_gesture_info;
    PercentageChartView percentChart;
    ImageView img_list, img_audio, img_subtitle, img_shuffle, img_play,
    img_previous, img_next, img_loop;
    ImageView img_more, img_ratio, img_lock_on, img_lock_off;
    ImageView img_pip, img_rotation, img_close;
    ImageView img_decoder, img_mute, img_speed, img_favorites;
    View view_bright, view_sound;

    Control control;

    private BroadcastReceiver pipActionReceiver;

    /**
     * One entry per audio track seen in the last onTracksChanged, in the form "index@label".
     * onSetAudio splits each entry on "@" and shows the second part. An entry's position here
     * matches the same position in tracksGroup.
     */
    ArrayList<String> strArrayAudioTrack = new ArrayList<>();
    /**
     * bDestroy is set only by the back callback, so onStop does not start background playback
     * while the activity is closing. bPlayEnded makes the next play tap restart from zero. bRatio
     * keeps the resize label up for one extra timer tick. bSubtitleOpenShow stops the back key
     * from closing the subtitle dialog while the file picker is open.
     */
    boolean bDestroy = false, bMute = false, bFullScreen = false, bPlayEnded = false, bRatio = false, bSubtitleOpenShow = false;
    boolean bSubtitlesReset = false;
    /**
     * Type, path and name of the current video. These are rewritten by onNewPlay, onReplay and the
     * download-tab branch of onVideoPlayAction.
     */
    public static String strLoadType, strLoadPath, strLoadName;
    String strLoadLoop, strLoadShuffle;
    /**
     * "-1" marks that the speed dialog has not yet read the saved speed. After that it holds the
     * speed code ("025", "05", "1", "125", "15", "175", "2" or "4") last chosen in the dialog.
     * strTime is the formatted duration shown after the slash during timeline gestures.
     */
    String strLoadSpeed = "-1", strTime, strTheme;
    /**
     * The resize mode applied on the next ratio tap, not the one on screen. onSetRatio applies it
     * and then advances it through fit, fixed_height, fixed_width, fill and zoom.
     */
    String strLoadRatio = "fixed_height";

    private Intent serviceIntent;

    /**
     * Entries of strArrayPlayList are read by splitting on "@" and taking the third field as the
     * path, matching the fallback entry built in onCreate. The download-tab branch of
     * onVideoPlayAction instead uses each entry whole as a path, with strArrayPlayListName holding
     * the matching names at the same indices.
     */
    public static ArrayList<String> strArrayPlayList = new ArrayList<>(), strArrayPlayListName = new ArrayList<>();
    /**
     * Duration in milliseconds as text. getMediaDuration sets it from the file's formats, and
     * STATE_READY sets it again from the player.
     */
    public static String strLoadDuration;
    /**
     * One-shot guard, set the first time trySelectDefaultSubtitle runs. The automatic subtitle
     * pick therefore happens once per activity, and onSetSubtitle refuses to open until the flag
     * is set.
     */
    boolean bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay;
    /**
     * Audio track groups from the last onTracksChanged. A group is added once per track it holds,
     * so index k here lines up with entry k of strArrayAudioTrack and with radio id k + 1 in
     * onSetAudio.
     */
    ArrayList<Tracks.Group> tracksGroup = new ArrayList<>();
    /**
     * True when the current source is a network stream. onReplay then rebuilds the player through
     * onNewPlay instead of checking that the file exists. onDestroy deletes the cached subtitle
     * files and resets the flag.
     */
    public static boolean bNetwork = false;
    Dialog dialog_subtitle, dialogSubtitleOpen;
    TextView txt_subtitle_path;
    ListAdapterSubtitleItem adapterSubtitleItem;
    OrientationEventListener orientEventListener;
    List<Subtitle> listSubtitles;
    LoudnessEnhancer enhancer;
    /**
     * Lock state toggled by onSetLock. While it is true the normal controls are hidden, the lock
     * bar is shown and double-tap seeking is off.
     */
    public static boolean bScreenLock = false;
    /**
     * nTheme is 0 for system, 1 for light and 2 for dark, matching the name array in onCreate and
     * the dark check in onSetRemove. nSoundBoost is the loudness seek bar value from 0 to 100 and
     * is kept between openings of the audio dialog.
     */
    int nTheme, nSoundBoost = 0;
    public static DoubleTapPlayerView exoPlayerView;
    RadioGroup radio_group_subtitle;
    String[] strFontColor, strBackgroundColor;
    /**
     * Subtitle size step from 0 to 10. onGetFontSize turns it into a fraction of the view height.
     */
    int nFontSize = 5;
    YouTubeOverlay youtube_overlay;
    /**
     * Cleared by the orientation listener once a rotation has been handled.
     */
    boolean bUserClickEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed first, so an uncaught exception on any thread that has no handler of its own
        // goes to ExceptionHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(VideoPlayerActivity.this));

        activity = VideoPlayerActivity.this;
        context = VideoPlayerActivity.this;
        // Supplies the theme preference read below, the dark-mode check, and the background and
        // step settings used in onSetBackGroundPlay and the seek-step handlers.
        control = new Control(VideoPlayerActivity.this, this);

        utils = new Utils(VideoPlayerActivity.this);
        utils.onSetLanguage();
        Utils.activity = activity;

        // Static mode flags set for this player. onDestroy resets bLocalPlayerView to false, and
        // onUserLeaveHint and onStop set strPlayMode to VIDEO again before starting the service.
        DataShare.strPlayMode = "DOWNLOAD";
        Utils.strPlayMode = "VIDEO";
        Utils.bLocalPlayerView = true;

        // Must be 0, 1 or 2, because it indexes the three theme names a few lines below.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // The layout must be inflated before the findViewById calls below. The zero transition
        // removes the enter animation.
        setContentView(R.layout.activity_video_player);
        overridePendingTransition(0, 0);

        Log.w("로그", " ");
        Log.w("로그", "==================================================================");
        Log.w("로그", "player video start");
        Log.w("로그", "==================================================================");
        Log.w("로그", " ");

        // 전체 화면 노치 영역 사용 권한 여부 설정
        if (utils.onGetSharedPreferencesBool("config", "local_display_cutout", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and above, when the cutout preference is on, the window may draw into
            // the short-edge display cutout.
            WindowManager.LayoutParams layoutInDisplayCutoutMode = new WindowManager.LayoutParams();
            layoutInDisplayCutoutMode.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutInDisplayCutoutMode);
        }

        // FLAG_KEEP_SCREEN_ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Most buttons sit inside the player view's controller layout, so they are looked up from
        // exoPlayerView. The gesture overlay, chart and info text are looked up from the activity
        // layout.
        exoPlayerView = findViewById(R.id.exoPlayerView);
        img_audio = exoPlayerView.findViewById(R.id.img_audio);
        img_close = exoPlayerView.findViewById(R.id.img_close);
        img_decoder = exoPlayerView.findViewById(R.id.img_decoder);
        img_favorites = exoPlayerView.findViewById(R.id.img_favorites);
        img_list = exoPlayerView.findViewById(R.id.img_list);

        img_lock_off = exoPlayerView.findViewById(R.id.img_lock_off);
        img_lock_on = exoPlayerView.findViewById(R.id.img_lock_on);
        img_loop = exoPlayerView.findViewById(R.id.img_loop);
        img_more = exoPlayerView.findViewById(R.id.img_more);
        img_mute = exoPlayerView.findViewById(R.id.img_mute);
        img_next = exoPlayerView.findViewById(R.id.img_next);
        img_pip = exoPlayerView.findViewById(R.id.img_pip);
        img_play = exoPlayerView.findViewById(R.id.img_play);
        img_previous = exoPlayerView.findViewById(R.id.img_previous);
        img_ratio = exoPlayerView.findViewById(R.id.img_ratio);
        img_rotation = exoPlayerView.findViewById(R.id.img_rotation);
        img_shuffle = exoPlayerView.findViewById(R.id.img_shuffle);
        img_speed = exoPlayerView.findViewById(R.id.img_speed);
        img_subtitle = exoPlayerView.findViewById(R.id.img_subtitle);

        layout_control_lock = exoPlayerView.findViewById(R.id.layout_control_lock);
        layout_control_view = exoPlayerView.findViewById(R.id.layout_control_view);
        layout_gesture = findViewById(R.id.layout_gesture);
        layout_gesture_bright = findViewById(R.id.layout_gesture_bright);
        layout_gesture_sound = findViewById(R.id.layout_gesture_sound);
        percentChart = findViewById(R.id.percentChart);
        seekBar = exoPlayerView.findViewById(R.id.seekBar);
        txt_duration_end = exoPlayerView.findViewById(R.id.txt_duration_end);
        txt_duration_start = exoPlayerView.findViewById(R.id.txt_duration_start);
        txt_ratio = exoPlayerView.findViewById(R.id.txt_ratio);
        txt_title = exoPlayerView.findViewById(R.id.txt_title);
        txt_gesture_info = findViewById(R.id.txt_gesture_info);

        view_bright = findViewById(R.id.view_bright);
        view_sound = findViewById(R.id.view_sound);

        youtube_overlay = findViewById(R.id.youtube_overlay);

        // 한 번에 로딩할 데이터
        Intent intent = getIntent();
        // The intent extras fill the static fields. A missing list extra arrives as null and is
        // replaced below with a one-entry list.
        strLoadPath = intent.getStringExtra("path");
        strLoadType = intent.getStringExtra("type");
        strLoadName = intent.getStringExtra("name");
        strArrayPlayList = intent.getStringArrayListExtra("list");

        Log.v("로그", "path → " + strLoadPath);
        Log.v("로그", "type → " + strLoadType);
        Log.v("로그", "name → " + strLoadName);
        Log.v("로그", "duration → " + strLoadDuration);
        Log.w("로그", "Utils.bSelectedPlay → " + Utils.bSelectedPlay);

        DataShare.strPlayTitle = strLoadName;
        DataShare.strPlayChannel = "Download";

        // 재생 시간 체크
        getMediaDuration(strLoadPath);
        Log.v("로그", "network → " + bNetwork);

        // Without a list extra, a list holding only the current file is built in the same
        // "file@video@path" form that the previous/next code splits. That code then still finds
        // the current file at index 0.
        if (strArrayPlayList != null) {
            Log.v("로그", "list(size) → " + strArrayPlayList.size());
        } else {
            strArrayPlayList = new ArrayList<>();
            strArrayPlayList.add("file@video@" + strLoadPath);
        }

        // 제목 설정
        txt_title.setText(strLoadName);

        // 썸네일 로딩
        Utils.bmpLastThumbnail = utils.getThumbnailLoad(strLoadPath, strLoadName, "video", "video");

        // 반복 초기화
        onSetLoop(false);
        // 셔플 초기화
        onSetShuffle(false);

        // 테마 설정
        strTheme = new String[]{"system", "light", "dark"}[nTheme];

        // 회전 감지
        orientEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int i) {
                // Sensor rotation is followed only when system auto-rotate or the app's own
                // detection preference is on, and never in picture-in-picture.
                if ((utils.onGetSystemRotation() || utils.onGetSharedPreferencesBool("config", "local_video_rotation_detection", false))
                        && !Utils.bPIP) {
                    if (i != ORIENTATION_UNKNOWN) {
                        // Angles from 80 to 280 mean the device is on its side. When not yet full
                        // screen, the angle picks the side before switching: 270 sets nOrientation
                        // to 1 and 90 sets it to 3.
                        if (80 <= i && i <= 280) {
                            // 유저 클릭에 의한 화면 회전
                            if (bUserClickEvent) {
                                if (bFullScreen) {
                                    bUserClickEvent = false;
                                    return;
                                }
                            }
                            else {
                                if (!bFullScreen) {
                                    if (200 < i) {
                                        Log.w("로그", "회전 설정 : 왼쪽 회전");
                                        Utils.nOrientation = 1;
                                    } else {
                                        Log.w("로그", "회전 설정 : 오른쪽 회전");
                                        Utils.nOrientation = 3;
                                    }
                                    bUserClickEvent = false;
                                    onSetRotation();
                                    return;
                                }
                            }
                        }
                        else if (i <= 10 || 350 <= i) {
                            // Near-upright angles (10 or less, or 350 or more) leave full screen
                            // when the sensor, not a tap, caused the change.
                            Log.w("로그", "회전 설정 : 세로");
                            Log.w("로그", "회전 설정(bUserClickEvent) : " + bUserClickEvent);
                            Log.w("로그", "회전 설정(bFullScreen) : " + bFullScreen);

                            // 유저 클릭에 의한 화면 회전
                            if (bUserClickEvent) {
                                if (!bFullScreen) {
                                    bUserClickEvent = false;
                                }
                            }
                            else {
                                if (bFullScreen) {
                                    onSetRotation();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        };

        // Stays enabled until onDestroy disables it.
        orientEventListener.enable();

        // Start Play
        onNewPlay(strLoadName, strLoadPath);
        // The gesture callbacks reach the player through a supplier, so they keep working after
        // onNewPlay replaces it.
        initGestures();

        img_audio.setOnClickListener(view -> onSetAudio());

        // In full screen the close button first returns to portrait. Only a tap outside full
        // screen closes the screen.
        img_close.setOnClickListener(view -> {
            if (bFullScreen) {
                onSetRotation();
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        
        img_decoder.setOnClickListener(view -> onSetDecoder());
        img_favorites.setOnClickListener(view -> {
        });
        img_list.setOnClickListener(view -> onSetList());
        img_lock_off.setOnClickListener(view -> onSetLock());
        img_lock_on.setOnClickListener(view -> onSetLock());
        img_loop.setOnClickListener(view -> onSetLoop(true));
        img_more.setOnClickListener(view -> onLoadMore());
        img_mute.setOnClickListener(view -> onSetMute());
        img_next.setOnClickListener(view -> onSetNext());
        img_pip.setOnClickListener(view -> onSetPip());

        img_play.setOnClickListener(view -> onSetPlay());
        img_previous.setOnClickListener(view -> onSetPrevious());
        img_ratio.setOnClickListener(view -> onSetRatio());
        img_rotation.setOnClickListener(view -> onSetRotation());
        img_shuffle.setOnClickListener(view -> onSetShuffle(true));
        img_speed.setOnClickListener(view -> onSetSpeed());
        img_subtitle.setOnClickListener(view -> onSetSubtitle());

        // The back handler does what the close button does, but also sets bDestroy before
        // finishing.
        addOnBackPressedCallback();
    }

    /**
     * Starts playback of the given file from scratch. It may enter full screen, releases the old
     * player, restarts the position timer and builds a new player with the saved decoder. It then
     * sets the media source, with any subtitle found, at the resume position and prepares it.
     * Finally it reapplies the saved speed, double-tap seek and listeners. It is used at startup,
     * after a decoder change, to replay network streams and for download-tab navigation.
     */
    @SuppressLint("SetTextI18n")
    public void onNewPlay(String new_name, String new_path) {
        Log.i("로그", "onNewPlay → " + new_name + " / " + new_path);

        // 자동 회전
        if (utils.onGetSharedPreferencesBool("config", "local_display_auto_rotation", true) && !bFullScreen) {
            // Auto rotation must only enter full screen. Because onSetRotation toggles, calling it
            // while already full screen would leave full screen, which the bFullScreen check
            // prevents.
            onSetRotation();
        }

        // 데이터 설정
        strLoadName = new_name;
        strLoadPath = new_path;
        DataShare.strPlayTitle = new_name;

        // 제목 설정
        txt_title.setText(new_name);
        img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));

        // 플레이어 해제
        if (exoPlayer != null) {
            // The view is detached before release, so it never holds a released player.
            exoPlayerView.setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }

        // Timer 설정
        if (mTimerPlay != null) {
            mTimerPlay.cancel();
        }

        // Timer 실행
        mTimerPlay = new Timer();
        // Runs at once and then every second. The old timer is cancelled first so that two tasks
        // never write to the seek bar.
        mTimerPlay.schedule(new CustomTimer(), 0, 1000);

        // 라스트 로드
        lVideoSeekTo = utils.onGetPlayContinue(strLoadName);
        // Shows the saved position before the player reports one. The value stored under
        // config_continue may replace it below.
        seekBar.setProgress((int) lVideoSeekTo);

        // "1" means hardware and "2" software decoding, as saved by onSetDecoder. A non-numeric
        // stored value throws here. onTracksChanged reads the same value again.
        int decoder = Integer.parseInt(utils.onGetPreferencesString("config", "decoder", "1"));

        onVideoPlayButtonRefresh(new_path);
        // A new instance each time, so every listener, parameter and track override set on the
        // previous player is gone.
        exoPlayer = ServExoPlayer.newPlayer(this, decoder);

        exoPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build(), true);

        // Network wake mode keeps the CPU and Wi-Fi awake during playback, which streamed sources
        // need.
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);

        // With subtitles on, a matching subtitle file is looked up first and the media source is
        // set inside the callback. With subtitles off, the source is set right away.
        if (utils.onGetSharedPreferencesBool("config_subtitle", "use", true)) {
            Set<String> subtitlePaths = new OrderedHashSet<>();
            Log.e("로그", "subtitle(strPath) : " + new_path);
            Log.e("로그", "subtitle(type) : " + strLoadType);
            Log.e("로그", "subtitle(pathTxtEncoding) : " + "UTF-8");
            Log.e("로그", "subtitle(subtitlePaths) : " + subtitlePaths.size());

            // The set is cleared and refilled on each callback, so it holds only the latest path
            // found.
            SubtitlePathHelper.findSubtitle(VideoPlayerActivity.this, new_path, new_name, "UTF-8", "", null, subtitlePath -> {
                subtitlePaths.clear();

                if(null != subtitlePath) {
                    subtitlePaths.add(subtitlePath);

                    try {
                        // When continue play is on, the position stored under the video name
                        // replaces the one read earlier. When it is off, this branch keeps the
                        // value from onGetPlayContinue.
                        if (utils.onGetSharedPreferencesBool("config", "local_continue_play", true)) {
                            String strDuration = utils.onGetPreferencesString("config_continue", new_name, "0");
                            lVideoSeekTo = Long.parseLong(strDuration);
                        }

                        // The media source is set before the styling below, so a styling failure
                        // in the catch still leaves the video playable.
                        exoPlayer.setMediaSource(
                                ServMedia.createMediaSource(
                                        this, new_path, "", subtitlePath
                                ),
                                lVideoSeekTo
                        );

                        // Subtitle colours are stored as "position@color". The first part restores
                        // the colour bar position and the second is the ARGB int used here.
                        nFontSize = Integer.parseInt(utils.onGetPreferencesString("config_subtitle", "font_size", "3"));
                        strFontColor = utils.onGetPreferencesString("config_subtitle", "font_color", "0@" + Color.WHITE).split("@");
                        strBackgroundColor = utils.onGetPreferencesString("config_subtitle", "font_background_color", "0@16711680").split("@");

                        int foregroundColorInt = Integer.parseInt(strFontColor[1]);
                        // Splitting an int into its four channels and joining them again gives
                        // back the same ARGB value.
                        int fontColor = Color.argb(Color.alpha(foregroundColorInt), Color.red(foregroundColorInt), Color.green(foregroundColorInt), Color.blue(foregroundColorInt));

                        int backgroundColorInt = Integer.parseInt(strBackgroundColor[1]);
                        int backgroundColor = Color.argb(Color.alpha(backgroundColorInt), Color.red(backgroundColorInt), Color.green(backgroundColorInt), Color.blue(backgroundColorInt));

                        // Turns the size step into a fraction of the view height, so the default
                        // step 3 becomes 0.08.
                        Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(onGetFontSize(nFontSize));

                        // An outline edge with a fixed opaque grey, drawn over a transparent
                        // window. The null typeface leaves the default font.
                        CaptionStyleCompat captionStyle = new CaptionStyleCompat(fontColor, backgroundColor, Color.TRANSPARENT,
                                CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.argb(0xFF, 0x2b, 0x2b, 0x2b), null);
                        Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(captionStyle);
                    } catch (Exception e) {
                        // Any parse or null failure in the styling ends here with a log and a
                        // toast. The media source set above is kept.
                        Log.e("로그", "SubtitlePathHelper(try) → " + e.getMessage());
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.v("로그", "subtitlePaths → null");

                    if (utils.onGetSharedPreferencesBool("config", "local_continue_play", true)) {
                        String strDuration = utils.onGetPreferencesString("config_continue", new_name, "0");
                        lVideoSeekTo = Long.parseLong(strDuration);
                    } else lVideoSeekTo = 0;

                    // No subtitle was found, so the source is built with null for the subtitle
                    // argument.
                    exoPlayer.setMediaSource(
                            ServMedia.createMediaSource(
                                    this, new_path, "", null
                            ),
                            lVideoSeekTo
                    );
                }
            });

        } else {

            // Same continue rule as the no-subtitle branch above, but here the subtitle argument
            // is an empty string.
            if (utils.onGetSharedPreferencesBool("config", "local_continue_play", true)) {
                String strDuration = utils.onGetPreferencesString("config_continue", new_name, "0");
                lVideoSeekTo = Long.parseLong(strDuration);
            } else lVideoSeekTo = 0;

            exoPlayer.setMediaSource(
                ServMedia.createMediaSource(
                    VideoPlayerActivity.this, new_path, "", ""
                ),
                    lVideoSeekTo
            );
        }

        // Binds the view, the double-tap overlay and the controller to the new player. prepare
        // starts loading, and setPlayWhenReady starts playback as soon as it can.
        exoPlayerView.setPlayer(exoPlayer);
        exoPlayerView.setDoubleTapEnabled(true);
        exoPlayerView.controller(youtube_overlay);
        exoPlayerView.setUseController(true);

        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);

        // 재생 설정
        String strSpeed = utils.onGetPreferencesString("config", "speed", "1");
        PlaybackParameters playbackParameters;
        // Speed codes are the digits without the decimal point, so "125" means 1.25x and "025"
        // means 0.25x. Unknown codes fall back to normal speed.
        switch (strSpeed) {
            case "025":
                playbackParameters = new PlaybackParameters(0.25f);
                break;
            case "05":
                playbackParameters = new PlaybackParameters(0.50f);
                break;
            case "125":
                playbackParameters = new PlaybackParameters(1.25f);
                break;
            case "15":
                playbackParameters = new PlaybackParameters(1.50f);
                break;
            case "175":
                playbackParameters = new PlaybackParameters(1.75f);
                break;
            case "2":
                playbackParameters = new PlaybackParameters(2.00f);
                break;
            case "4":
                playbackParameters = new PlaybackParameters(4.00f);
                break;

            case "1":
            default:
                playbackParameters = new PlaybackParameters(1.00f);
                break;
        }
        exoPlayer.setPlaybackParameters(playbackParameters);

        // 더블탭
        String strDoubleTap = utils.onGetPreferencesString("config", "local_double_tap_value", "5");
        // The overlay needs both the player and the view to seek and draw. The seek step comes
        // from the double-tap preference (default 5 seconds), and a non-numeric value throws here.
        youtube_overlay.player(exoPlayer);
        youtube_overlay.playerView(exoPlayerView);
        youtube_overlay.seekSeconds(Integer.parseInt(strDoubleTap));
        youtube_overlay.animationDuration(500L);
        // The overlay is visible only while its animation runs, and the controller is hidden so
        // the two do not overlap.
        youtube_overlay.performListener(new YouTubeOverlay.PerformListener() {
            @Override
            public void onAnimationStart() {
                youtube_overlay.setVisibility(View.VISIBLE);
                exoPlayerView.hideController();
            }

            @Override
            public void onAnimationEnd() {
                youtube_overlay.setVisibility(View.GONE);
            }
        });

        // A fresh listener is added to each new player, because the old one went with the released
        // instance.
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Only the paused state sets the icon here. The pause icon is set by the code that
                // starts playback and by STATE_READY.
                if (isPlaying) {
                    Log.w("로그", "playing : yes");
                } else {
                    Log.w("로그", "playing : no");
                    img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch(playbackState) {

                    case Player.STATE_IDLE:
                        Log.d("로그", "STATE_IDLE");
                        break;

                    case Player.STATE_BUFFERING:
                        Log.d("로그", "STATE_BUFFERING");
                        break;

                    case Player.STATE_READY:
                        Log.d("로그", "STATE_READY");
                        // The duration in milliseconds is cast to int for the label and the seek
                        // bar. This holds for media shorter than about 24.8 days, which is
                        // 2,147,483,647 ms.
                        strTime = utils.setConvertTime((int) exoPlayer.getDuration());
                        strLoadDuration = String.valueOf(exoPlayer.getDuration());

                        txt_duration_end.setText(utils.setConvertTime((int) exoPlayer.getDuration()));
                        seekBar.setMax((int) exoPlayer.getDuration());

                        if (exoPlayer.isPlaying()) {
                            img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                        }

                        // Asks the foreground controller to refresh its data, but only while
                        // Utils.bForeground is set.
                        if (Utils.bForeground) {
                            // 데이터 업데이트를 위해 인텐트 전송
                            Log.v("로그", "sendBroadcast → data update");

                            Intent intent = new Intent("USER_CONTROL");
                            intent.putExtra("mode", "FOREGROUND_UPDATE");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }

                        Log.w("로그", "Utils.nMenu : " + Utils.nMenu);
                        Log.w("로그", "strLoadType : " + strLoadType);
                        Log.w("로그", "Utils.strVideoMenu : " + Utils.strVideoMenu);

                        if (strLoadType.equals("group") || strLoadType.equals("explorer")) {
                            Log.w("로그", " ");
                            Log.w("로그", "==========================================================================");
                            Log.w("로그", "Folders last play saved");
                            Log.w("로그", "==========================================================================");
                            Log.w("로그", "strLoadPath → " + strLoadPath);
                            Log.w("로그", "==========================================================================");
                            Log.w("로그", " ");
                        }
                        break;

                    case Player.STATE_ENDED:
                        Log.d("로그", "STATE_ENDED");
                        // Resets the continue position to "0" so the next start of this video
                        // begins at the beginning. onDestroy skips saving for an ended player, so
                        // this value stays.
                        utils.onSetPreferencesString("config_continue", strLoadName, "0");

                        bPlayEnded = true;
                        img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));

                        // Stops the timer at the end so it no longer moves the seek bar or
                        // lVideoSeekTo.
                        if (mTimerPlay != null) {
                            mTimerPlay.cancel();
                        }

                        // Re-read because the loop and shuffle buttons may have changed these
                        // settings since playback started. "loop" replays the same file and
                        // "repeat" moves on, at random when shuffle is on. "off" moves on only
                        // when shuffle is on; otherwise playback stays ended.
                        strLoadLoop = utils.onGetPreferencesString("config", "video_play_mode", "off");
                        strLoadShuffle = utils.onGetPreferencesString("config", "video_play_shuffle", "off");

                        Log.w("로그", "strLoadLoop : " + strLoadLoop);
                        Log.w("로그", "strLoadShuffle : " + strLoadShuffle);

                        // 1곡 반복
                        if (strLoadLoop.equals("loop")) {
                            // Replays through onReplay with the path and name this onNewPlay call
                            // was given, not the fields as later changed.
                            onReplay(new_path, new_name);
                        }
                        // 전체 반복
                        else if (strLoadLoop.equals("repeat")) {
                            if (strLoadShuffle.equals("on")) {
                                onVideoPlayRandom();
                            } else {
                                onSetNext();
                            }
                        }
                        // 반복 없음
                        else {
                            if (strLoadShuffle.equals("on")) {
                                onVideoPlayRandom();
                            }
                        }

                        break;

                    default:
                        Log.d("로그", "알 수 없음");
                }
            }

            @Override
            public void onTracksChanged(@NonNull Tracks tracks) {
                // Both lists are rebuilt from scratch on every track change, so they always
                // describe the current media.
                tracksGroup.clear();
                strArrayAudioTrack.clear();

                int trackIndex = 0;
                for (Tracks.Group trackGroup: tracks.getGroups()) {
                    // Only audio and video groups are walked here. Subtitle tracks come from
                    // ServMedia.getSubtitleTracks below.
                    if ((trackGroup.getType() == C.TRACK_TYPE_AUDIO) || (trackGroup.getType() == C.TRACK_TYPE_VIDEO)) {
                        for (int i = 0; i < trackGroup.length; i++) {
                            // cache the track
                            if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                                // Adding the group once per track keeps this list the same length
                                // as strArrayAudioTrack.
                                tracksGroup.add(trackGroup);
                            }

                            boolean trackSupported = trackGroup.isTrackSupported(i);
                            Format format = trackGroup.getTrackFormat(i);

                            if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                                ++trackIndex;
                                // For example, the first track of an English AAC group becomes
                                // "0@Audio track #1-en(audio/mp4a-latm)". trackIndex counts audio
                                // tracks across all groups, starting at 1.
                                strArrayAudioTrack.add(i + "@" + "Audio track #" + trackIndex + "-" + format.language + "(" + format.sampleMimeType + ")");
                            }

                            if (!trackSupported) {
                                Toast.makeText(getApplicationContext(), format.sampleMimeType + " Codec not supported!", Toast.LENGTH_SHORT).show();
                            }

                            // Applies only without the FFmpeg extension and with software decoding
                            // chosen. In that case video with no codecs string, and Dolby, E-AC-3
                            // or DTS audio, are switched off as a whole track type, with a toast
                            // each time.
                            if (!Utils.bFFmpegExtension) {
                                // disable unsupported tracks when the decoder mode is software
                                int decoder = Integer.parseInt(utils.onGetPreferencesString("config", "decoder", "1"));
                                if (decoder == 2 && trackGroup.getType() == C.TRACK_TYPE_VIDEO && format.codecs == null) {
                                    exoPlayer.setTrackSelectionParameters(
                                            exoPlayer.getTrackSelectionParameters().buildUpon()
                                                    .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, true)
                                                    .build());
                                    Toast.makeText(getApplicationContext(), format.sampleMimeType + " Video codec not supported!", Toast.LENGTH_SHORT).show();
                                }

                                // Dolby is detected from the metadata text and E-AC-3 or DTS from
                                // the MIME type. A null MIME type throws here.
                                if (decoder == 2 && trackGroup.getType() == C.TRACK_TYPE_AUDIO &&
                                        ((format.metadata != null && format.metadata.toString().contains("Dolby")) ||
                                                Objects.requireNonNull(format.sampleMimeType).contains("eac3") ||
                                                format.sampleMimeType.contains("dts"))) {
                                    exoPlayer.setTrackSelectionParameters(
                                            exoPlayer.getTrackSelectionParameters().buildUpon()
                                                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                                                    .build());
                                    Toast.makeText(getApplicationContext(), format.sampleMimeType + " Audio codec not supported!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }

                // An empty track list stops here, so the subtitle list and the one-shot default
                // pick wait for a call that has tracks.
                if(tracks.isEmpty()) {
                    Log.e("로그", "tracks → isEmpty");
                    return;
                }

                // listSubtitles is what onSetSubtitle shows and what tryAddSubtitle refreshes the
                // radio group from.
                listSubtitles = ServMedia.getSubtitleTracks(tracks);
                trySelectDefaultSubtitle(listSubtitles);
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Log.e("로그", " ");
                Log.e("로그", "onPlayerError → " + error.errorCode);
                Log.e("로그", "onPlayerError → " + error.getErrorCodeName());
                Log.e("로그", "onPlayerError → " + error.getMessage());
                Log.e("로그", " ");

                // Shows the error's code name to the user, then lets the default listener method
                // run.
                Toast.makeText(getApplicationContext(), error.getErrorCodeName(), Toast.LENGTH_SHORT).show();

                Player.Listener.super.onPlayerError(error);
            }
        });

        seekBar.setOnClickListener(v -> Log.d("로그", "onClick"));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for the timer's updates as well as user drags. lVideoSeekTo therefore
                // always follows the shown position, and that is the value onDestroy saves.
                txt_duration_start.setText(utils.setConvertTime(progress));
                lVideoSeekTo = progress;                        // 이동시 전송
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("로그", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the drag ends. The timer is restarted because a pause
                // or the end of playback may have cancelled it.
                exoPlayer.seekTo(lVideoSeekTo);

                if (mTimerPlay != null) {
                    mTimerPlay.cancel();
                }

                mTimerPlay = new Timer();
                mTimerPlay.schedule(new CustomTimer(), 0, 1000);
            }
        });
    }

    /**
     * Tries once to select the subtitle marked with the automatic-selection id. Tracks already
     * selected or without an id are skipped, and each matching track is passed to
     * ServExoPlayer.selectSubtitle.
     */
    public void trySelectDefaultSubtitle(List<Subtitle> subtitles) {
        if(bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay) {
            Log.e("로그", "trySelectDefaultSubtitle : 1");
            return;
        }

        // Set before the loop, so even an empty list uses up the one try.
        bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay = true;

        for (Subtitle subtitle: subtitles) {
            if (subtitle.isSelected() || subtitle.id() == null || !subtitle.id().equals("Auto Selected Subtitle Id")) {
                continue;
            }

            ServExoPlayer.selectSubtitle(exoPlayer, subtitle);
        }
    }

    /**
     * Plays a file in the existing player. Network sources go through onNewPlay. A local file must
     * exist; its name is taken from the path, and the media source is replaced at that name's
     * saved position without rebuilding the player.
     */
    public void onReplay(String new_path, String new_name) {
        Log.w("로그", "onReplay → " + new_path);
        Log.w("로그", "onReplay → " + new_name);

        if (bNetwork) {
            onNewPlay(new_name, new_path);
        } else {
            if (utils.isFindFile(new_path)) {
                // 변수 처리
                strLoadPath = new_path;
                // The name is the text after the last slash, so "/storage/Movies/a.mp4" gives
                // "a.mp4". The new_name argument is only logged on this path.
                strLoadName = strLoadPath.substring(strLoadPath.lastIndexOf("/") + 1);
                DataShare.strPlayTitle = strLoadName;

                // 썸네일 로딩 / 재생시간 체크
                Utils.bmpLastThumbnail = utils.getThumbnailLoad(strLoadPath, strLoadName, "video", "video");
                getMediaDuration(strLoadPath);

                exoPlayerView.hideController();
                txt_title.setText(new_path.substring(new_path.lastIndexOf("/") + 1));
                img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));

                // Uses the saved position for the new name, so moving to another file resumes
                // where that file was left.
                lVideoSeekTo = utils.onGetPlayContinue(strLoadName);

                if (mTimerPlay != null) {
                    mTimerPlay.cancel();
                }

                mTimerPlay = new Timer();
                mTimerPlay.schedule(new CustomTimer(), 0, 1000);

                // The load type is passed through here, whereas onNewPlay passes an empty string.
                exoPlayer.setMediaSource(
                    ServMedia.createMediaSource(
                        VideoPlayerActivity.this, new_path, strLoadType, ""
                    ),
                        lVideoSeekTo
                );

                exoPlayer.prepare();
                exoPlayer.play();

                // The previous/next tint follows the new file's place in the playlist.
                onVideoPlayButtonRefresh(new_path);

                // 데이터 업데이트를 위해 인텐트 전송
                Intent intent = new Intent("USER_CONTROL");
                intent.putExtra("mode", "FOREGROUND_UPDATE");
                // Sent every time here, unlike STATE_READY, which sends it only when
                // Utils.bForeground is set.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                Toast.makeText(context, getString(R.string.app_no_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String extractDuration(String output) {
        for (String line : output.split("\n")) {
            if (line.contains("Duration")) {
                String trimmed = line.trim();
                return trimmed.substring(trimmed.indexOf("Duration: ") + 10, trimmed.indexOf(",")).trim();
            }
        }
        return null;
    }

    // 재생 시간 (ExoPlayer 추출기로 파일을 직접 읽는다)
    public void getMediaDuration(String path) {
        // readFormats returns microseconds or C.TIME_UNSET; for example, 90,000,000 µs becomes
        // "90000" ms. When the duration is unset, strLoadDuration keeps its previous value.
        long lDurationUs = ServMedia.readFormats(path, new Format[2]);

        if (lDurationUs != C.TIME_UNSET) {
            strLoadDuration = String.valueOf(lDurationUs / 1000);
        }
        Log.v("로그", "getMediaDuration → " + strLoadDuration);
    }

    /**
     * Greys the previous and next buttons according to where path sits in strArrayPlayList, while
     * a white tint marks a usable button. A path not in the list greys both, because nPlayButton
     * stays 0.
     */
    @SuppressLint("SetTextI18n")
    public void onVideoPlayButtonRefresh(String path) {
        Log.w("로그", "onVideoPlayButtonRefresh(strPath) → " + path);
        boolean blnIsFound = false;
        int pos = -1;
        int nPlayButton = 0;

        for (int i = 0; i < strArrayPlayList.size(); i++) {
            String recentFiles = strArrayPlayList.get(i);
            // Each entry needs at least three "@" parts, and the path is the third.
            String filePath = recentFiles.split("@")[2];
            if (filePath.equals(path)) {
                blnIsFound = true;
                pos = i;
                break;
            }
        }

        // In a 3-item list, index 0 gives 2 (no previous), index 1 gives 3 (both), and index 2
        // gives 1 (no next). In a 1-item list, index 0 gives 0.
        if (blnIsFound) {
            if (pos == 0) {
                if (strArrayPlayList.size() - 1 == 0) {
                    nPlayButton = 0;        // 2개 버튼 다 사용안함
                } else {
                    nPlayButton = 2;        // 이전 버튼 사용안함
                }
            } else if (pos == strArrayPlayList.size() - 1) {
                nPlayButton = 1;            // 다음 버튼 사용안함
            } else {
                nPlayButton = 3;            // 2개 버튼 모두 사용
            }
        }

        Log.w("로그", "onVideoPlayButtonRefresh(nPlayButton) → " + nPlayButton);

        if (nPlayButton == 0) {
            // 2개 버튼 다 사용안함
            img_previous.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);
            img_next.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);
        } else if (nPlayButton == 1) {
            // 다음 버튼 사용안함
            img_previous.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_next.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);
        } else if (nPlayButton == 2) {
            // 이전 버튼 사용안함
            img_previous.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);
            img_next.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        } else {
            // 2개 버튼 모두 사용
            img_previous.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_next.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Moves to the previous video for "pre" and to the next for any other value. Group screens and
     * selected lists use the in-memory list. Menus 0, 1, 3 and 4 use a stored list through
     * onGetPlayListPath, and menu 2 uses the path and name lists. With shuffle on, any move that
     * would change the video plays a random one instead.
     */
    public void onVideoPlayAction(String strDir) {
        Utils.strPlayMode = "VIDEO";

        // 폴더를 통한 접근과 부족한 데이터를 통한 접근
        if (Utils.bGroupActivity || strLoadType.equals("selected_list")) {
            // nPlayIndex stays -1 when the current path is not in the list.
            int nPlayIndex = -1;
            String path;

            for (int i=0; i<strArrayPlayList.size(); i++) {
                String recentFiles = strArrayPlayList.get(i);
                String[] files = recentFiles.split("@");
                path = files[2];

                if (path.equals(VideoPlayerActivity.strLoadPath)) {
                    nPlayIndex = i;
                    break;
                }
            }

            // 이전
            if (strDir.equals("pre")) {
                // At the first item, "pre" keeps the index. The path then equals the current one
                // and nothing plays.
                if (nPlayIndex != 0) {
                    nPlayIndex -= 1;
                }
            }

            // 다음
            else {
                // At the last item, "next" returns without doing anything.
                if (nPlayIndex == strArrayPlayList.size() - 1) {
                    return;
                }
                else nPlayIndex += 1;
            }
            path = strArrayPlayList.get(nPlayIndex).split("@")[2];
            Log.w("로그", "onPlayAction(" + strDir + ") → " + path);

            // onReplay gets an empty name because it takes the name from the path itself.
            if (!path.equals(VideoPlayerActivity.strLoadPath)) {
                if (utils.onGetPreferencesString("config", "video_play_shuffle", "off").equals("off")) {
                    onReplay(path, "");
                } else {
                    onVideoPlayRandom();
                }
            }
        }

        // 영상 재생의 기본 접근법(ArrayList 통합 데이터) - 최근(서비스 동일), 관련(메인, 목록)
        else if (Utils.nMenu == 0 || Utils.nMenu == 1 || Utils.nMenu == 3 || Utils.nMenu == 4) {
            String path;
            // Each menu reads its own stored list. Menu 0 uses the download list.
            if (Utils.nMenu == 1)       path = utils.onGetPlayListPath("local_video_list", VideoPlayerActivity.strLoadPath, strDir);
            else if (Utils.nMenu == 3)  path = utils.onGetPlayListPath("local_favorites_list", VideoPlayerActivity.strLoadPath, strDir);
            else if (Utils.nMenu == 4)  path = utils.onGetPlayListPath("local_history_list", VideoPlayerActivity.strLoadPath, strDir);
            else                        path = utils.onGetPlayListPath("local_download_list", VideoPlayerActivity.strLoadPath, strDir);

            Log.w("로그", "onPlayAction(" + strDir + ") → " + path);

            // The stored-list lookup returns the current path at either end, which this check
            // turns into no action.
            if (!path.equals(VideoPlayerActivity.strLoadPath)) {
                if (utils.onGetPreferencesString("config", "video_play_shuffle", "off").equals("off")) {
                    onReplay(path, "");
                } else {
                    onVideoPlayRandom();
                }
            }
        }

        // 다운로드탭에서 재생시 네트워크 경로와 그 데이터를 사용
        else if (Utils.nMenu == 2) {
            String path;
            int nPlayIndex = -1;

            // The match is found by name, not path. The loop runs to the size of the path list, so
            // both lists must have the same length.
            for (int i=0; i<strArrayPlayList.size(); i++) {
                String recentFiles = strArrayPlayListName.get(i);
                if (VideoPlayerActivity.strLoadName.equals(recentFiles)) {
                    nPlayIndex = i;
                    break;
                }
            }

            // At either end the index does not move. The equality check below then makes the tap
            // do nothing.
            if (nPlayIndex != -1) {
                // 이전
                if (strDir.equals("pre")) {
                    if (nPlayIndex != 0) {
                        nPlayIndex -= 1;
                    }
                }
                // 다음
                else {
                    if (nPlayIndex != strArrayPlayList.size() - 1) {
                        nPlayIndex += 1;
                    }
                }

                // In this branch the entries are used whole as paths, without splitting on "@".
                path = strArrayPlayList.get(nPlayIndex);
                String name = strArrayPlayListName.get(nPlayIndex);

                // The static fields are updated before onNewPlay, which sets the path and name
                // again.
                if (!path.equals(VideoPlayerActivity.strLoadPath)) {
                    VideoPlayerActivity.strLoadPath = path;
                    VideoPlayerActivity.strLoadName = name;
                    DataShare.strPlayTitle = name;
                    Log.w("로그", "onVideoPlayAction(path) → " + path);
                    Log.w("로그", "onVideoPlayAction(name) → " + name);

                    if (utils.onGetPreferencesString("config", "video_play_shuffle", "off").equals("off")) {
                        onNewPlay(name, path);
                    } else {
                        onVideoPlayRandom();
                    }
                }
            }
        }
    }

    /**
     * Picks a random video and plays it. The path "0" is the "nothing chosen" marker, so menus
     * other than 0 outside group screens, or an unknown video menu, do nothing.
     */
    public void onVideoPlayRandom() {
        String path = "0";
        int nPlayIndex = 0;

        if (Utils.bGroupActivity) {
            // If setRandom returns the list size itself, the index is moved back to the last item,
            // so it stays between 0 and size - 1.
            nPlayIndex = utils.setRandom(0, strArrayPlayList.size());
            if (nPlayIndex == strArrayPlayList.size()) nPlayIndex -= 1;
            path = strArrayPlayList.get(nPlayIndex).split("@")[2];
        }
        else if (Utils.nMenu == 0) {
            switch (Utils.strVideoMenu) {
                case "List":
                    // The List source is read by key from 1 up to its counter.
                    nPlayIndex = utils.setRandom(1, utils.onIsPreferencesCounter("video_list"));
                    path = utils.onGetPreferencesString("video_list", String.valueOf(nPlayIndex), "0");
                    break;
                case "Popular":
                    // Popular and Recent are read by 0-based index up to their count - 1.
                    nPlayIndex = utils.setRandom(0, utils.onIsPreferencesCounter("video_popular") - 1);
                    path = utils.onGetPreferencesStringIndex("video_popular", nPlayIndex);
                    break;
                case "Recent":
                    nPlayIndex = utils.setRandom(0, utils.onIsPreferencesCounter("video_recent") - 1);
                    path = utils.onGetPreferencesStringIndex("video_recent", nPlayIndex);
                    break;
                default:
                    break;
            }
        }
        Log.v("로그", "onVideoPlayRandom → " + nPlayIndex + " : " + path);

        if (!path.equals("0")) {
            // Menu 2 plays through onNewPlay with the name "0", which then becomes the title.
            // Other menus play through onReplay.
            if (Utils.nMenu == 2) {
                onNewPlay("0", path);
            }
            else onReplay(path, "");
        }
    }

    /**
     * Opens the audio dialog, with tabs for track choice, sync offset and loudness boost. The
     * track buttons come from strArrayAudioTrack. The offset is edited in a local holder and
     * written to the player on apply or dismiss. The boost drives a LoudnessEnhancer on the
     * player's audio session.
     */
    @SuppressLint("InflateParams")
    public void onSetAudio() {
        exoPlayerView.hideController();
        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_video_audio, new RelativeLayout(VideoPlayerActivity.this), false);
        Dialog dialog = new Dialog(view.getContext());


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The second setLayout fixes the height at 300 dp. The width is then set to 70% of the
        // screen in full screen, or the full width otherwise.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, utils.ConvertDPtoPX(context, 300));

        if (bFullScreen) {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.7f);
        } else {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 1f);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0f);
        dialog.show();

        // Back closes only the dialog and is consumed here, so it does not reach the activity's
        // back handler.
        dialog.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        ImageView img_close = view.findViewById(R.id.img_close);
        LinearLayout layout_track = view.findViewById(R.id.layout_track);
        LinearLayout layout_sync = view.findViewById(R.id.layout_sync);
        LinearLayout layout_volume = view.findViewById(R.id.layout_volume);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group_track);

        SeekBar seekbar = view.findViewById(R.id.seekbar);

        TextView txt_track = view.findViewById(R.id.txt_track);
        TextView txt_sync = view.findViewById(R.id.txt_sync);
        TextView txt_volume = view.findViewById(R.id.txt_volume);
        TextView txt_sync_time = view.findViewById(R.id.txt_sync_time);
        TextView txt_amplification_volume = view.findViewById(R.id.txt_amplification_volume);

        RadioButton rdoTrack;
        ArrayList<String> strArrayRadioButton = new ArrayList<>();
        String strCodec;

        String path;
        String[] files;
        String name = null;

        // The loop starts at -1 so a "disable" button comes first. With two audio tracks it builds
        // ids 0, 1 and 2: id 0 disables audio, and id k selects tracksGroup entry k - 1.
        for (int i=-1; i<strArrayAudioTrack.size(); i++) {
            // ("201@Audio track #1-und(audio/mp4a-latm)")
            if (-1 < i) {
                path = strArrayAudioTrack.get(i);
                files = path.split("@");
                name = files[1];
            }

            // radioButton 생성
            rdoTrack = new RadioButton(context);
            rdoTrack.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_point)));
            rdoTrack.setId(i + 1);
            rdoTrack.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            rdoTrack.setText(i == -1 ? getString(R.string.app_disable) : name);
            strCodec = i == -1 ? getString(R.string.app_disable) : name;
            rdoTrack.setTextSize(16);

            strArrayRadioButton.add(strCodec);
            // The first real track (id 1) is checked before the change listener is attached, so no
            // track selection runs for it.
            if (i == 0) {
                rdoTrack.setChecked(true);
            }

            radioGroup.addView(rdoTrack);
        }
        Log.w("로그", "strArrayRadioButton → " + strArrayRadioButton.size());

        // radioGroup이 체크되었을때
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Disabling the audio track type keeps the video playing without sound.
            if (checkedId == 0) {
                exoPlayer.setTrackSelectionParameters(
                        exoPlayer.getTrackSelectionParameters().buildUpon()
                                .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                                .build()
                );
            } else {
                String sampleMimeType = tracksGroup.get(checkedId - 1).getTrackFormat(0).sampleMimeType;

                Log.w("로그", "radio_group_track : " + sampleMimeType);

                // E-AC-3 and DTS are refused here whatever the decoder: audio is disabled, the
                // disable button is checked and a toast is shown. Checking id 0 runs this listener
                // again and takes the disable branch.
                if (Objects.requireNonNull(sampleMimeType).contains("eac3") || sampleMimeType.contains("dts")) {
                    exoPlayer.setTrackSelectionParameters(
                            exoPlayer.getTrackSelectionParameters()
                                    .buildUpon()
                                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)     // disable track type audio
                                    .build()
                    );
                    radioGroup.check(0);
                    Toast.makeText(getApplicationContext(), sampleMimeType + " audio codec not supported!", Toast.LENGTH_SHORT).show();
                } else {
                    // Re-enables audio and overrides the audio selection with track 0 of the
                    // chosen group.
                    exoPlayer.setTrackSelectionParameters(
                            exoPlayer.getTrackSelectionParameters()
                                    .buildUpon()
                                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                                    .setOverrideForType(     // override audio track
                                            new TrackSelectionOverride(tracksGroup.get(checkedId - 1).getMediaTrackGroup(), 0)
                                    )
                                    .build()
                    );
                }

            }
        });

        // Holds the pending offset in milliseconds and updates the label on every set. The player
        // changes only on apply or dismiss.
        class AudioOffsetMillsHolder {
            private long v;

            private  final TextView txtText;

            public AudioOffsetMillsHolder (TextView txtText) {
                this.txtText = txtText;
            }

            public long v() {
                return v;
            }

            public void set(long v) {
                this.v = v;
                txtText.setText(ServExoPlayer.offsetMillsToStr(v));
            }
        }

        // Starts from the player's current offset, so the dialog shows changes made in earlier
        // openings.
        AudioOffsetMillsHolder holder = new AudioOffsetMillsHolder(txt_sync_time);
        holder.set(ServExoPlayer.audioOffsetMills(exoPlayer));

        // Dismissing the dialog also applies a changed offset, so closing without tapping apply
        // keeps the change.
        dialog.setOnDismissListener(dialogInterface -> {
            if (holder.v() != ServExoPlayer.audioOffsetMills(exoPlayer)) {
                ServExoPlayer.audioSetOffsetMills(exoPlayer, holder.v());
            }
        });

        // A new enhancer is created each time the dialog opens, bound to the current player's
        // audio session id.
        enhancer = new LoudnessEnhancer(exoPlayer.getAudioSessionId());
        // Shows the boost as 100% plus the bar value, so a value of 30 shows "130%".
        txt_amplification_volume.setText(nSoundBoost + 100 + "%");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekbar.setMin(0);
        }
        seekbar.setMax(100);
        seekbar.setProgress(nSoundBoost);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("로그", "Booster: " + progress);
                nSoundBoost = progress;

                // Each step adds 80 millibels on the next line. A value of 50 gives 4000 and shows
                // "150%", and 100 gives 8000 and shows "200%".
                txt_amplification_volume.setText(progress + 100 + "%");

                // target gain for audio amplification, in millibels
                enhancer.setTargetGain(progress * 80);
                enhancer.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("로그", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar at 0 switches the enhancer off.
                if (seekBar.getProgress() == 0) {
                    enhancer.setEnabled(false);
                }
            }
        });

        img_close.setOnClickListener(view12 -> {
            dialog.dismiss();
        });

        // Each of the three tab labels shows its own panel, hides the other two and colours itself
        // as active.
        txt_track.setOnClickListener(view1 -> {
            layout_track.setVisibility(View.VISIBLE);
            layout_sync.setVisibility(View.GONE);
            layout_volume.setVisibility(View.GONE);

            txt_track.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_volume.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        txt_sync.setOnClickListener(view1 -> {
            layout_track.setVisibility(View.GONE);
            layout_sync.setVisibility(View.VISIBLE);
            layout_volume.setVisibility(View.GONE);

            txt_track.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_volume.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        txt_volume.setOnClickListener(view1 -> {
            layout_track.setVisibility(View.GONE);
            layout_sync.setVisibility(View.GONE);
            layout_volume.setVisibility(View.VISIBLE);

            txt_track.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_volume.setTextColor(ContextCompat.getColor(context, R.color.color_point));
        });

        // These buttons move the pending offset by 100, 300 or 600 ms in either direction. The
        // sync-0 button sets it back to zero.
        view.findViewById(R.id.layout_minus).setOnClickListener(_v -> holder.set(holder.v() - 100L));     // 0.1
        view.findViewById(R.id.layout_plus).setOnClickListener(_v -> holder.set(holder.v() + 100L));      // 0.1

        view.findViewById(R.id.layout_sync_m_0_3).setOnClickListener(_v -> holder.set(holder.v() - 300L));   // 0.3
        view.findViewById(R.id.layout_sync_m_0_6).setOnClickListener(_v -> holder.set(holder.v() - 600L));   // 0.6
        view.findViewById(R.id.layout_sync_0).setOnClickListener(_v -> holder.set(0L));

        view.findViewById(R.id.layout_sync_p_0_3).setOnClickListener(_v -> holder.set(holder.v() + 300L));
        view.findViewById(R.id.layout_sync_p_0_6).setOnClickListener(_v -> holder.set(holder.v() + 600L));

        // Apply writes the offset only when it differs from the player's current one.
        view.findViewById(R.id.txt_sync_apply).setOnClickListener(_v -> {
            if (holder.v() != ServExoPlayer.audioOffsetMills(exoPlayer)) {
                ServExoPlayer.audioSetOffsetMills(exoPlayer, holder.v());
            }
        });

        // Setting progress to 0 runs the bar listener, which sets gain 0 and enables the enhancer.
        // The next line switches it off again.
        view.findViewById(R.id.img_amplification_reset).setOnClickListener(_v -> {
            seekbar.setProgress(0);
            enhancer.setEnabled(false);
        });
    }

    /**
     * Dialog to choose hardware ("1") or software ("2") decoding. A change is saved and the
     * current video restarts on a new player built with that decoder.
     */
    @SuppressLint("InflateParams")
    public void onSetDecoder() {
        exoPlayerView.hideController();

        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_video_decoder, new RelativeLayout(VideoPlayerActivity.this), false);
        Dialog dialog = new Dialog(view.getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (!bFullScreen) {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.90f);
        } else {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.70f);
        }
        dialog.getWindow().setDimAmount(0f);

        dialog.show();

        dialog.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        ImageView img_close = view.findViewById(R.id.img_close);
        RadioGroup radio_group = view.findViewById(R.id.radioGroup);
        RadioButton radioHardWare = view.findViewById(R.id.radioHardWare);
        RadioButton radioSoftware = view.findViewById(R.id.radioSoftware);

        radioHardWare.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_point)));
        radioSoftware.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_point)));

        // A one-element array, so the lambda below can change the value.
        String[] strReturn = {utils.onGetPreferencesString("config", "decoder", "1")};
        switch (strReturn[0]) {
            case "2":
                radioSoftware.setChecked(true);
                break;
            case "1":
            default:
                radioHardWare.setChecked(true);
                break;
        }

        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioHardWare) {
                strReturn[0] = "1";
            } else if (checkedId == R.id.radioSoftware) {
                strReturn[0] = "2";
            }
            utils.onSetPreferencesString("config", "decoder", strReturn[0]);
            // onNewPlay rebuilds the player and seeks to the position stored for this name.
            VideoPlayerActivity.this.onNewPlay(VideoPlayerActivity.strLoadName, VideoPlayerActivity.strLoadPath);
        });

        img_close.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Opens a bottom dialog with a vertical list for the playlist. It is 70% wide in full screen,
     * or full width and 400 dp tall otherwise.
     */
    @SuppressLint("InflateParams")
    public void onSetList() {
        exoPlayerView.hideController();

        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_video_list, new RelativeLayout(VideoPlayerActivity.this), false);
        Dialog dialog = new Dialog(view.getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        if (bFullScreen) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.70f);
        } else {
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, utils.ConvertDPtoPX(context, 400));
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 1.00f);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0f);

        dialog.show();

        dialog.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        Log.v("로그", " ");
        Log.v("로그", "=================================================================");
        Log.v("로그", "onSetList");
        Log.v("로그", "=================================================================");
        Log.v("로그", "type → " + strLoadType);
        Log.v("로그", "size → " + strArrayPlayList.size());

        // Thread 생성
        Utils.bVideoPlayListThumbnailThread = true;
        VideoPlayListThumbnailThread videoPlayListThumbnailThread = new VideoPlayListThumbnailThread();
        videoPlayListThumbnailThread.start();

        Utils.bVideoPlayListDurationThread = true;
        VideoPlayListDurationThread videoPlayListDurationThread = new VideoPlayListDurationThread();
        videoPlayListDurationThread.start();

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Confirmation dialog for removing a playlist entry. Touching outside does not close it; only
     * back, the close button or No do. With the dark theme, or the system theme in dark mode, it
     * uses the dark background and white text.
     */
    public void onSetRemove(String name) {
        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(VideoPlayerActivity.this), false);

        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        if (bFullScreen) {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.5);
        } else {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.9);
        }

        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

        dialog.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = view.findViewById(R.id.imgClose);
        TextView txtText = view.findViewById(R.id.txtText);
        TextView txtNo = view.findViewById(R.id.txtNo);
        TextView txtOk = view.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_video_play_list_remove));
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // Theme 2 is dark; theme 0 follows the system through onGetDarkModeCheck.
        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            LinearLayout layout_all = view.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        imgClose.setOnClickListener(view1 -> dialog.dismiss());

        txtNo.setOnClickListener(view13 -> dialog.dismiss());

        txtOk.setOnClickListener(view12 -> {

        });
    }

    class VideoPlayListDurationThread extends Thread {
        @Override
        public void run() {

        }
    }

    class VideoPlayListThumbnailThread extends Thread {
        @Override
        public void run() {

        }
    }

    /**
     * Toggles the lock. Locking hides the control bar, shows the lock bar and turns off double-tap
     * seeking; unlocking restores all three.
     */
    public void onSetLock() {
        if (!bScreenLock) {
            bScreenLock = true;
            layout_control_view.setVisibility(View.GONE);
            layout_control_lock.setVisibility(View.VISIBLE);
            exoPlayerView.setDoubleTapEnabled(false);
        } else {
            bScreenLock = false;
            layout_control_view.setVisibility(View.VISIBLE);
            layout_control_lock.setVisibility(View.GONE);
            exoPlayerView.setDoubleTapEnabled(true);
        }
    }

    /**
     * With run false it only paints the button for the saved mode. With run true it moves the
     * saved mode one step: off to loop, loop to repeat, and repeat to off.
     */
    public void onSetLoop(boolean run) {
        strLoadLoop = utils.onGetPreferencesString("config", "video_play_mode", "off");
        // The accent tint is set when entering loop and cleared when entering off, so repeat keeps
        // the tint that loop gave it.
        if (run) {
            switch (strLoadLoop) {
                case "off":
                    // 1곡 반복
                    img_loop.setImageResource(R.drawable.ic_control_loop);
                    img_loop.setColorFilter(getColor(R.color.color_point), android.graphics.PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "video_play_mode", "loop");
                    strLoadLoop = "loop";
                    break;
                case "loop":
                    // 전체 반복
                    img_loop.setImageResource(R.drawable.ic_control_repeat);
                    utils.onSetPreferencesString("config", "video_play_mode", "repeat");
                    strLoadLoop = "repeat";
                    break;
                case "repeat":
                    // 반복 없음
                    img_loop.setImageResource(R.drawable.ic_control_loop);
                    img_loop.setColorFilter(Color.parseColor("#FFFFFF"), android.graphics.PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "video_play_mode", "off");
                    strLoadLoop = "off";
                    break;
            }
        } else {
            // Unknown stored values match no case and leave the button unchanged.
            switch (strLoadLoop) {
                case "off":
                    img_loop.setImageResource(R.drawable.ic_control_loop);
                    img_loop.setColorFilter(Color.parseColor("#FFFFFF"), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                case "loop":
                    img_loop.setColorFilter(getColor(R.color.color_point), android.graphics.PorterDuff.Mode.SRC_IN);
                    img_loop.setImageResource(R.drawable.ic_control_loop);
                    break;
                case "repeat":
                    img_loop.setColorFilter(getColor(R.color.color_point), android.graphics.PorterDuff.Mode.SRC_IN);
                    img_loop.setImageResource(R.drawable.ic_control_repeat);
                    break;
            }
        }
    }

    /**
     * Shows a centred dialog 90% of the screen wide. Touching outside does not close it; only back
     * or its close button do.
     */
    @SuppressLint("InflateParams")
    public void onLoadMore() {
        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.dialog_video_control_more, new RelativeLayout(VideoPlayerActivity.this), false);
        Dialog dialog = new Dialog(view.getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.90);;
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

        dialog.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        ImageView img_close = view.findViewById(R.id.img_close);

        img_close.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Toggles the player's own volume between 0 and 1 and the accent tint of the mute button.
     */
    public void onSetMute() {
        if (!bMute) {
            bMute = true;
            exoPlayer.setVolume(0f);
            img_mute.setColorFilter(getColor(R.color.color_point), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            bMute = false;
            exoPlayer.setVolume(1f);
            img_mute.setColorFilter(getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Next and previous both go through onVideoPlayAction.
     */
    public void onSetNext() {
        onVideoPlayAction("next");
    }

    /**
     * On Android O and above, enters picture-in-picture with parameters built from the player
     * state and the player view's on-screen rectangle. Below O it does nothing.
     */
    public void onSetPip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            exoPlayerView.hideController();

            PlayerStatus status = new PlayerStatus();
            status.isPlaying = exoPlayer.isPlaying();
            // onGetPlayingIndex returns how many items come before ("pre") or after ("next") the
            // current one, so a value above zero means that direction has a video.
            status.hasPrevVideo = onGetPlayingIndex(strLoadPath, "pre") > 0;
            status.hasNextVideo = onGetPlayingIndex(strLoadPath, "next") > 0;
            status.isLoading = true;

            // The view's visible rectangle in window coordinates is handed to ServPip.pipParams.
            Rect rect = new Rect();
            exoPlayerView.getGlobalVisibleRect(rect);

            enterPictureInPictureMode(
                    ServPip.pipParams(this, status, rect)
            );
        }
    }

    /**
     * Play/pause toggle. While playing it pauses and stops the timer. After the end it seeks to 0
     * and resets the time label and the seek bar. Otherwise it resumes. Both play cases restart
     * the timer.
     */
    public void onSetPlay() {
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.setPlayWhenReady(false);
                if (mTimerPlay != null) {
                    mTimerPlay.cancel();
                }
                img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
            } else {
                // bPlayEnded is cleared here, so the next tap after this restart is treated as a
                // normal resume or pause.
                if (bPlayEnded) {
                    bPlayEnded = false;
                    exoPlayer.setPlayWhenReady(true);
                    exoPlayer.seekTo(0);
                    img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                    txt_duration_start.setText(getString(R.string.app_time));
                    seekBar.setProgress(0);

                    if (mTimerPlay != null) {
                        mTimerPlay.cancel();
                    }
                    mTimerPlay = new Timer();
                    mTimerPlay.schedule(new CustomTimer(), 0, 1000);
                } else {
                    exoPlayer.setPlayWhenReady(true);
                    if (mTimerPlay != null) {
                        mTimerPlay.cancel();
                    }
                    mTimerPlay = new Timer();
                    mTimerPlay.schedule(new CustomTimer(), 0, 1000);
                    img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_pause));
                }
            }
        }
    }

    /**
     * Timer task for the position display.
     */
    class CustomTimer extends TimerTask {
        @Override
        public void run() {
            // Posts to the UI thread because the player and the views are used from the main
            // thread. Each tick copies the position in milliseconds to the label and the seek bar.
            runOnUiThread(() -> {

                if (exoPlayer != null) {
                    int time = (int) exoPlayer.getCurrentPosition();
                    txt_duration_start.setText(utils.setConvertTime(time));
                    seekBar.setProgress(time);
                }
            });
        }
    }

    public void onSetPrevious() {
        onVideoPlayAction("pre");
    }

    /**
     * Shows the label, applies the pending mode and advances it.
     */
    public void onSetRatio() {
        txt_ratio.setVisibility(View.VISIBLE);
        bRatio = true;
        if (mTimerRatio != null) {
            mTimerRatio.cancel();
        }
        mTimerRatio = new Timer();
        // The ratio timer fires at once and then every 3 s. The first tick only clears bRatio; the
        // next hides the label and cancels the timer, so the label stays up for about 3 s after
        // the last tap.
        mTimerRatio.schedule(new CustomRatio(), 0, 3000);

        // Starting from fixed_height, successive taps give fixed height, fixed width, fill, zoom,
        // fit, and then fixed height again.
        switch (strLoadRatio) {
            case "fit":
                txt_ratio.setText(getString(R.string.app_resize_mode_fit));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
            case "fixed_width":
                txt_ratio.setText(getString(R.string.app_resize_fixed_width));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                break;
            case "fixed_height":
                txt_ratio.setText(getString(R.string.app_resize_fixed_height));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                break;
            case "fill":
                txt_ratio.setText(getString(R.string.app_resize_mode_fill));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case "zoom":
                txt_ratio.setText(getString(R.string.app_resize_mode_zoom));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
        }

        if (strLoadRatio.equals("fit")) {
            strLoadRatio = "fixed_height";
        } else if (strLoadRatio.equals("fixed_height")) {
            strLoadRatio = "fixed_width";
        } else if (strLoadRatio.equals("fixed_width")) {
            strLoadRatio = "fill";
        } else if (strLoadRatio.equals("fill")) {
            strLoadRatio = "zoom";
        } else if (strLoadRatio.equals("zoom")) {
            strLoadRatio = "fit";
        }
    }

    /**
     * Toggles full screen. Entering calls the helper's enterFullScreen and locks to sensor
     * landscape. Leaving calls exitFullScreen, locks to sensor portrait and, when the
     * close-on-exit preference is on, finishes the activity half a second later.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void onSetRotation() {
        exoPlayerView.hideController();
        if (!bFullScreen) {
            Log.w("로그", "onSetRotation : ON");
            fullScreenManager.enterFullScreen();
            // Sensor landscape still lets the device flip between the two landscape sides.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            bFullScreen = true;

        } else {
            Log.w("로그", "onSetRotation : OFF");
            fullScreenManager.exitFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            bFullScreen = false;

            // The 500 ms delay lets the orientation change start before the activity closes.
            if (utils.onGetSharedPreferencesBool("config", "local_display_auto_rotation_close", false)) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    finish();
                    overridePendingTransition(0, 0);
                }, 500);
            }
        }
    }

    /**
     * Same pattern as onSetLoop with two states. run true flips the saved on/off value and its
     * tint; run false only paints the saved state.
     */
    public void onSetShuffle(boolean run) {
        strLoadShuffle = utils.onGetPreferencesString("config", "video_play_shuffle", "off");
        if (run) {
            if (strLoadShuffle.equals("on")) {
                img_shuffle.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "video_play_shuffle", "off");
                strLoadShuffle = "off";
            } else {
                img_shuffle.setColorFilter(getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "video_play_shuffle", "on");
                strLoadShuffle = "on";
            }
        } else {
            if (strLoadShuffle.equals("on")) {
                img_shuffle.setColorFilter(getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
            } else {
                img_shuffle.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Speed dialog whose bar positions 0 to 7 give 0.25, 0.5, 1, 1.25, 1.5, 1.75, 2 and 4x. A
     * change applies to the player at once and updates strLoadSpeed for later openings in this
     * activity. The stored config speed is only read.
     */
    @SuppressLint("InflateParams")
    public void onSetSpeed() {
        exoPlayerView.hideController();

        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.controls_video_speed, new LinearLayout(VideoPlayerActivity.this), false);
        Dialog dialog = new Dialog(view.getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (!bFullScreen) {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.90f);
        } else {
            dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.70f);
        }

        // A vertical margin of 0.3 is a fraction of the screen height and shifts the window away
        // from its default position.
        dialog.getWindow().getAttributes().verticalMargin = 0.3f;
        dialog.getWindow().setDimAmount(0f);

        dialog.show();

        dialog.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }
            return false;
        });

        ImageView img_reset = view.findViewById(R.id.img_reset);
        ImageView img_close = view.findViewById(R.id.img_close);
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        TextView txt_speed = view.findViewById(R.id.txt_speed);

        // Positions 0 to 7 cover the eight speed codes, and 2 is normal speed.
        seekBar.setMax(7);
        seekBar.setProgress(2);

        // 초기화되지 않은 직접 접속
        if (strLoadSpeed.equals("-1")) strLoadSpeed = utils.onGetPreferencesString("config", "speed", "1");

        // Setting progress here runs no speed change, because the listener is attached after this
        // switch.
        switch (strLoadSpeed) {
            case "025":
                seekBar.setProgress(0);
                txt_speed.setText(getString(R.string.app_speed_0_25));
                break;
            case "05":
                seekBar.setProgress(1);
                txt_speed.setText(getString(R.string.app_speed_0_5));
                break;
            case "125":
                seekBar.setProgress(3);
                txt_speed.setText(getString(R.string.app_speed_1_25));
                break;
            case "15":
                seekBar.setProgress(4);
                txt_speed.setText(getString(R.string.app_speed_1_5));
                break;
            case "175":
                seekBar.setProgress(5);
                txt_speed.setText(getString(R.string.app_speed_1_75));
                break;
            case "2":
                seekBar.setProgress(6);
                txt_speed.setText(getString(R.string.app_speed_2));
                break;
            case "4":
                seekBar.setProgress(7);
                txt_speed.setText(getString(R.string.app_speed_4));
                break;
            case "1":
            default:
                seekBar.setProgress(2);
                txt_speed.setText(getString(R.string.app_speed_1_0));
                break;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PlaybackParameters param = new PlaybackParameters(1f);
                if (progress == 0) {
                    strLoadSpeed = "025";
                    txt_speed.setText(getString(R.string.app_speed_0_25));
                    param = new PlaybackParameters(0.25f);
                }
                else if (progress == 1) {
                    strLoadSpeed = "05";
                    txt_speed.setText(getString(R.string.app_speed_0_5));
                    param = new PlaybackParameters(0.5f);
                }
                else if (progress == 2) {
                    strLoadSpeed = "1";
                    txt_speed.setText(getString(R.string.app_speed_1_0));
                    param = new PlaybackParameters(1f);
                }
                else if (progress == 3) {
                    strLoadSpeed = "125";
                    txt_speed.setText(getString(R.string.app_speed_1_25));
                    param = new PlaybackParameters(1.25f);
                }
                else if (progress == 4) {
                    strLoadSpeed = "15";
                    txt_speed.setText(getString(R.string.app_speed_1_5));
                    param = new PlaybackParameters(1.50f);
                }
                else if (progress == 5) {
                    strLoadSpeed = "175";
                    txt_speed.setText(getString(R.string.app_speed_1_75));
                    param = new PlaybackParameters(1.75f);
                }
                else if (progress == 6) {
                    strLoadSpeed = "2";
                    txt_speed.setText(getString(R.string.app_speed_2));
                    param = new PlaybackParameters(2.00f);
                }
                else if (progress == 7) {
                    strLoadSpeed = "4";
                    txt_speed.setText(getString(R.string.app_speed_4));
                    param = new PlaybackParameters(4.00f);
                }
                // Each change is applied to the player directly, including the reset button's jump
                // to position 2.
                exoPlayer.setPlaybackParameters(param);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("로그", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.v("로그", "onStopTrackingTouch");
            }
        });

        img_reset.setOnClickListener(view1 -> seekBar.setProgress(2));

        img_close.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Subtitle dialog with three panels: the on/off switch with the track list and file picker,
     * font size and colours, and sync offset. It returns early until tracks have been reported and
     * the one-shot default pick has run.
     */
    @SuppressLint("InflateParams")
    public void onSetSubtitle() {
        exoPlayerView.hideController();
        // listSubtitles stays null until onTracksChanged has seen a non-empty track list.
        if (listSubtitles == null) {
            Log.e("로그", "setSubtitle → listSubtitles : null");
            return;
        }
        if (!bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay) {
            Log.e("로그", "setSubtitle → triedAutoSelectDefaultSrtSubtitleAtFirstPlay : false");
            return;
        }

        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_video_subtitle, new RelativeLayout(VideoPlayerActivity.this), false);
        dialog_subtitle = new Dialog(view.getContext());

        dialog_subtitle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_subtitle.setContentView(view);
        dialog_subtitle.setCancelable(true);

        Objects.requireNonNull(dialog_subtitle.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, utils.ConvertDPtoPX(context, 400));
        if (bFullScreen) {
            dialog_subtitle.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.70f);
        } else {
            dialog_subtitle.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 1f);
        }

        dialog_subtitle.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_subtitle.getWindow().setGravity(Gravity.BOTTOM);
        dialog_subtitle.getWindow().setDimAmount(0f);

        dialog_subtitle.show();

        // While the file picker is open, and for 0.5 s after it closes, back is not consumed here.
        dialog_subtitle.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && !bSubtitleOpenShow) {
                Log.v("로그", "setSubtitle : KEYCODE_BACK");
                di.dismiss();
                return true;
            }
            return false;
        });

        TextView txt_config = view.findViewById(R.id.txt_config);
        TextView txt_font = view.findViewById(R.id.txt_font);
        TextView txt_sync = view.findViewById(R.id.txt_sync);

        LinearLayout layout_panel_config = view.findViewById(R.id.layout_panel_config);
        LinearLayout layout_panel_color = view.findViewById(R.id.layout_panel_color);
        LinearLayout layout_panel_sync = view.findViewById(R.id.layout_panel_sync);

        Switch switch_use_subtitles = view.findViewById(R.id.switch_use_subtitles);
        radio_group_subtitle = view.findViewById(R.id.radio_group_subtitle);

        TextView txt_font_size = view.findViewById(R.id.txt_font_size);
        SeekBar seekbar_size = view.findViewById(R.id.seekbar_font_size);
        ColorSeekBar seekbar_foreground = view.findViewById(R.id.seekbar_font_color);
        ColorSeekBar seekbar_background = view.findViewById(R.id.seekbar_font_background_color);

        TextView txt_sync_time = view.findViewById(R.id.txt_sync_time);

        // The switch only shows or hides the subtitle view and saves the preference. The same
        // preference decides whether onNewPlay looks for subtitle files next time.
        switch_use_subtitles.setChecked(utils.onGetSharedPreferencesBool("config_subtitle", "use", true));
        switch_use_subtitles.setOnCheckedChangeListener((compoundButton, check) -> {
            if (check) {
                Objects.requireNonNull(exoPlayerView.getSubtitleView()).setVisibility(View.VISIBLE);
                utils.onSetSharedPreferencesBool("config_subtitle", "use", true);
            } else {
                Objects.requireNonNull(exoPlayerView.getSubtitleView()).setVisibility(View.GONE);
                utils.onSetSharedPreferencesBool("config_subtitle", "use", false);
            }
        });

        // Rebuilds the radio buttons from the current list each time the dialog opens.
        getLoadSubTitles(listSubtitles);

        nFontSize = Integer.parseInt(utils.onGetPreferencesString("config_subtitle", "font_size", "3"));
        strFontColor = utils.onGetPreferencesString("config_subtitle", "font_color", "0@" + Color.WHITE).split("@");
        strBackgroundColor = utils.onGetPreferencesString("config_subtitle", "font_background_color", "0@" + Color.WHITE).split("@");

        txt_font_size.setText(getString(R.string.app_subtitle_font_size) + " " + nFontSize);
        Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(onGetFontSize(nFontSize));

        // The bar spans the same 0 to 10 steps as onGetFontSize. The size is applied and saved
        // only when the drag ends.
        seekbar_size.setMax(10);
        seekbar_size.setProgress(nFontSize);
        seekbar_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar v, int progress, boolean b) {
                txt_font_size.setText(getString(R.string.app_subtitle_font_size) + " " + progress);
                nFontSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved as text, matching the Integer.parseInt reads in onNewPlay and above.
                utils.onSetPreferencesString("config_subtitle", "font_size", String.valueOf(nFontSize));
                Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(onGetFontSize(nFontSize));
            }
        });

        // The first part of the stored "position@color" restores the bar position.
        seekbar_foreground.setProgress(Integer.parseInt(strFontColor[0]));
        seekbar_foreground.setOnColorChangeListener((position, color) -> {
            Log.i("로그", "color : " + color);

            // Each colour change rebuilds the whole style from both bars, so changing the text
            // colour keeps the background. It then saves "position@color" for onNewPlay to read.
            int foregroundColor = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            int backgroundColor1 = seekbar_background.getColor();
            int backgroundColorApha = Color.argb(Color.alpha(backgroundColor1), Color.red(backgroundColor1), Color.green(backgroundColor1), Color.blue(backgroundColor1));
            int edgeColorApha = Color.argb(0xFF, 0x2b, 0x2b, 0x2b);
            CaptionStyleCompat captionStyle = new CaptionStyleCompat(foregroundColor, backgroundColorApha, Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_OUTLINE, edgeColorApha, null);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(captionStyle);

            utils.onSetPreferencesString("config_subtitle", "font_color", position + "@" + color);
        });

        // Same "position@color" format as the text colour, restored into the background bar.
        seekbar_background.setProgress(Integer.parseInt(strBackgroundColor[0]));
        seekbar_background.setOnColorChangeListener((position, color) -> {
            Log.i("로그", "color : " + color);

            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);

            int textColor1 = seekbar_foreground.getColor();
            int foregroundColorApha = Color.argb(Color.alpha(seekbar_foreground.getColor()), Color.red(textColor1), Color.green(textColor1), Color.blue(textColor1));
            int backgroundColorApha = Color.argb(alpha, red, green, blue);
            int edgeColorApha = Color.argb(0xFF, 0x2b, 0x2b, 0x2b);

            CaptionStyleCompat captionStyle = new CaptionStyleCompat(foregroundColorApha, backgroundColorApha, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, edgeColorApha, null);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(captionStyle);

            utils.onSetPreferencesString("config_subtitle", "font_background_color", position + "@" + color);
        });

        // The offset text is read from the player, so it shows changes made in earlier openings.
        txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));

        txt_config.setOnClickListener(view1 -> {
            layout_panel_config.setVisibility(View.VISIBLE);
            layout_panel_color.setVisibility(View.GONE);
            layout_panel_sync.setVisibility(View.GONE);

            txt_config.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_font.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        txt_font.setOnClickListener(view1 -> {
            layout_panel_config.setVisibility(View.GONE);
            layout_panel_color.setVisibility(View.VISIBLE);
            layout_panel_sync.setVisibility(View.GONE);

            txt_config.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_font.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        txt_sync.setOnClickListener(view1 -> {
            layout_panel_config.setVisibility(View.GONE);
            layout_panel_color.setVisibility(View.GONE);
            layout_panel_sync.setVisibility(View.VISIBLE);

            txt_config.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_font.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.color_point));
        });

        // Opens the file picker on top of this dialog.
        view.findViewById(R.id.txt_subtitle_open).setOnClickListener(_view -> setSubtitleOpen());

        // Reset sets size step 5 (fraction 0.10), moves both colour bars to 0 and applies opaque
        // white text on a transparent background with the grey outline. It then saves those
        // defaults; -1 is the int value of opaque white, the same as Color.WHITE.
        view.findViewById(R.id.txt_color_reset).setOnClickListener(_v -> {
            nFontSize = 5;
            seekbar_size.setProgress(5);

            seekbar_foreground.setProgress(0);
            seekbar_background.setProgress(0);

            txt_font_size.setText(getString(R.string.app_subtitle_font_size) + " " + nFontSize);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(onGetFontSize(nFontSize));

            CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.argb(255, 255, 255, 255), 0, Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.argb(0xFF, 0x2b, 0x2b, 0x2b), null);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(captionStyle);

            utils.onSetPreferencesString("config_subtitle", "font_size", String.valueOf(nFontSize));
            utils.onSetPreferencesString("config_subtitle", "font_color", 0 + "@" + -1);
            utils.onSetPreferencesString("config_subtitle", "font_background_color", 0 + "@" + 16711680);
        });

        // Each sync button changes the player's subtitle offset at once by 100, 300 or 600 ms,
        // then reads the text back from the player.
        view.findViewById(R.id.layout_minus).setOnClickListener(_v -> {
            ServExoPlayer.subtitleMinusOffsetMills(exoPlayer, 100);     // 0.1
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_plus).setOnClickListener(_v -> {
            ServExoPlayer.subtitlePlusOffsetMills(exoPlayer, 100);      // 0.1
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_sync_m_0_6).setOnClickListener(_v -> {
            ServExoPlayer.subtitleMinusOffsetMills(exoPlayer, 600);     // 0.6
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_sync_m_0_3).setOnClickListener(_v -> {
            ServExoPlayer.subtitleMinusOffsetMills(exoPlayer, 300);     // 0.3
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        // Both reset buttons clear the player's offset and show a fixed zero text instead of
        // reading it back.
        view.findViewById(R.id.layout_sync_0).setOnClickListener(_v -> {
            ServExoPlayer.subtitleResetOffsetMills(exoPlayer);
            txt_sync_time.setText(getString(R.string.app_num_0));
        });

        view.findViewById(R.id.layout_sync_p_0_3).setOnClickListener(_v -> {
            ServExoPlayer.subtitlePlusOffsetMills(exoPlayer, 300);      // 0.3
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_sync_p_0_6).setOnClickListener(_v -> {
            ServExoPlayer.subtitlePlusOffsetMills(exoPlayer, 600);      // 0.6
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.txt_sync_reset).setOnClickListener(_v -> {
            ServExoPlayer.subtitleResetOffsetMills(exoPlayer);
            txt_sync_time.setText(getString(R.string.app_audio_sync_0));
        });

        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dialog_subtitle.dismiss());
    }

    /**
     * Fills the subtitle radio group from the given list. Each button's id equals its 0-based
     * index, while the label is numbered from 1.
     */
    public void getLoadSubTitles(List<Subtitle> subtitles) {
        Log.i("로그", "getLoadSubTitles → " + subtitles.size());

        // Old buttons are removed first, so repeated calls do not stack duplicates.
        radio_group_subtitle.removeAllViews();
        List<String> strArrayRadio = new ArrayList<>();
        for (int i = 1; i <= subtitles.size(); i++) {
            Subtitle subtitle = subtitles.get(i-1);
            String label = subtitle.label() ;
            // The label falls back from the track's own label to the language's display name, then
            // to the MIME type. A track with no label and language "en" shows "1. English" in an
            // English locale.
            if(label == null) {
                label = langCodeToLocalizedName(subtitle.language()) ;
            }
            if(label == null) {
                label = subtitle.format().sampleMimeType ;
            }
            // Image-based subtitles get a prefix, as in "2. (Image) English".
            if (subtitle.isImage()) {
                label = "(Image) " + label ;
            }

            String nameConn = i + ". " + label;
            Log.d("로그", "setSubtitle(label) → " + nameConn);
            strArrayRadio.add(nameConn);
        }

        RadioButton radio;
        for (int i = 0; i < strArrayRadio.size(); i++) {
            radio = new RadioButton(context);
            // The id is the index into subtitles, which the change listener below relies on.
            radio.setId(i);
            radio.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            radio.setText(strArrayRadio.get(i));
            radio.setTextSize(16);
            radio.setTextColor(Color.WHITE);

            radio_group_subtitle.addView(radio);
        }

        // Only the first selected track is checked, and none is checked when nothing is selected.
        // This runs before the listener is attached, so it does not select the track again.
        for (int i=0; i<subtitles.size(); i++) {
            if(subtitles.get(i).isSelected()) {
                Log.d("로그", "listSubtitles(isSelected) : " + i);
                radio_group_subtitle.check(i);
                break;
            }
        }

        // checkedId is used as the list index, which holds because the ids were set to 0, 1, 2 and
        // so on above.
        radio_group_subtitle.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            Subtitle subtitle = subtitles.get(checkedId);
            ServExoPlayer.selectSubtitle(exoPlayer, subtitle);
        });
    }

    /**
     * Maps a language tag to its name in the default locale, for example "de" to "German" in an
     * English locale. Null in gives null out.
     */
    private String langCodeToLocalizedName(String code) {
        if (null == code) return null;
        return Locale.forLanguageTag(code).getDisplayLanguage();
    }

    /**
     * UI-thread task of the ratio timer.
     */
    class CustomRatio extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {

                Log.v("로그", "CustomRatio → " + bRatio);

                // bRatio gives the label one spare tick after each tap before the label is hidden
                // and the timer cancelled.
                if (bRatio) {
                    bRatio = false;
                } else {
                    txt_ratio.setVisibility(View.GONE);
                    if (mTimerRatio != null) {
                        mTimerRatio.cancel();
                    }
                }

            });
        }
    }

    /**
     * Opens a file browser dialog in the folder of the current video, listing folders and
     * supported subtitle files. Touching outside does not close it.
     */
    @SuppressLint("InflateParams")
    public void setSubtitleOpen() {
        // Set before the dialog shows, so the subtitle dialog behind it ignores back while this
        // one is open.
        bSubtitleOpenShow = true;
        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_video_subtitle_open, new RelativeLayout(VideoPlayerActivity.this), false);
        dialogSubtitleOpen = new Dialog(view.getContext());

        dialogSubtitleOpen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSubtitleOpen.setContentView(view);
        dialogSubtitleOpen.setCancelable(false);

        Objects.requireNonNull(dialogSubtitleOpen.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, utils.ConvertDPtoPX(context, 500));
        dialogSubtitleOpen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        if (bFullScreen) {
            dialogSubtitleOpen.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.70f);
        } else {
            dialogSubtitleOpen.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 1.00f);
        }

        dialogSubtitleOpen.getWindow().setGravity(Gravity.CENTER);
        dialogSubtitleOpen.show();

        dialogSubtitleOpen.setOnKeyListener((di, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.v("로그", "setSubtitleOpen : KEYCODE_BACK");
                di.dismiss();
                return true;
            }
            return false;
        });

        // Clears the flag 0.5 s after dismissal, so a back press arriving right after does not
        // also close the subtitle dialog.
        dialogSubtitleOpen.setOnDismissListener(di -> {
            Log.v("로그", "setSubtitleOpen : setOnDismissListener");
            new Handler(Looper.getMainLooper()).postDelayed(() -> bSubtitleOpenShow = false, 500);
        });

        ImageView img_close = view.findViewById(R.id.img_close);
        txt_subtitle_path = view.findViewById(R.id.txt_subtitle_path);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapterSubtitleItem = new ListAdapterSubtitleItem(getApplicationContext());
        recyclerView.setAdapter(adapterSubtitleItem);

        // The folder is everything before the last slash: "/storage/emulated/0/Movies/a.mp4" gives
        // "/storage/emulated/0/Movies".
        String strDir = VideoPlayerActivity.strLoadPath.substring(0, VideoPlayerActivity.strLoadPath.lastIndexOf("/"));
        getLoadSubtitle(strDir);

        img_close.setOnClickListener(view1 -> dialogSubtitleOpen.dismiss());
    }

    /**
     * Lists strPath into the picker. A back entry comes first unless strPath is the storage root,
     * then folders, then files whose extension is in Subtitle.SUPPORT_SUBTITLE_EXTS, with each
     * group sorted by name ignoring case.
     */
    public void getLoadSubtitle(String strPath) {
        Log.d("로그", "getLoadSubtitle → " + strPath);

        File[] files = new File(strPath).listFiles();
        // listFiles returns null for a path that is not a readable folder. The picker then keeps
        // its current contents and path label.
        if (files == null) return;

        adapterSubtitleItem.delAllItem();
        adapterSubtitleItem.notifyDataSetChanged();

        txt_subtitle_path.setText(strPath);

        // back
        if (!strPath.equals("/storage/emulated/0")) {
            // The back entry carries the current folder's path and the type "back".
            DataAdapterSubtitleItem data = new DataAdapterSubtitleItem();
            data.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_enter_left));
            data.setName("...");
            data.setPath(strPath);
            data.setType("back");

            adapterSubtitleItem.addItem(data);
        }

        List<File> listDir = new ArrayList<>();
        List<File> listFile = new ArrayList<>();

        for (File file : files) {
            if (file.isDirectory()) listDir.add(file);
            else {
                String filename = file.getName();
                int extPos = filename.lastIndexOf(".");
                // Names without a dot are skipped.
                if (-1 != extPos) {
                    String ext = filename.substring(extPos + 1);
                    // The extension must match a set member exactly, so "a.SRT" shows only if the
                    // upper-case form is in the set.
                    boolean canShow = Subtitle.SUPPORT_SUBTITLE_EXTS.stream()
                        .filter(item -> item.equals(ext))
                        .map(item -> true).findFirst().orElse(false);
                    if(canShow) {
                        listFile.add(file);
                    }
                }
            }
        }

        // Sorting the two lists separately keeps all folders above all files.
        listDir.sort((object1, object2) -> String.CASE_INSENSITIVE_ORDER.compare(object1.getName(), object2.getName()));
        listFile.sort((object1, object2) -> String.CASE_INSENSITIVE_ORDER.compare(object1.getName(), object2.getName()));

        for (File dir : listDir) {
            DataAdapterSubtitleItem data = new DataAdapterSubtitleItem();
            data.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder));
            // The shown name is the part of the path after the last slash.
            data.setName(dir.getAbsolutePath().substring(dir.getPath().lastIndexOf("/") + 1));
            data.setPath(dir.getAbsolutePath());
            data.setType("folder");

            adapterSubtitleItem.addItem(data);
        }

        for (File file : listFile) {
            DataAdapterSubtitleItem data = new DataAdapterSubtitleItem();
            data.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_subtitle));
            data.setName(file.getAbsolutePath().substring(file.getPath().lastIndexOf("/") + 1));
            data.setPath(file.getAbsolutePath());
            data.setType("file");

            adapterSubtitleItem.addItem(data);
        }

        adapterSubtitleItem.notifyDataSetChanged();
    }

    /**
     * Looks up the chosen subtitle. If one is found, the current media source is rebuilt with it
     * at lVideoSeekTo, both subtitle dialogs close and the radio group is refreshed from
     * listSubtitles as it stands.
     */
    public void tryAddSubtitle(String subTitlePath, String subTitleName) {
        Set<String> subtitlePaths = new OrderedHashSet<>();
        SubtitlePathHelper.findSubtitle(VideoPlayerActivity.this, subTitlePath, subTitleName, "UTF-8", VideoPlayerActivity.strLoadType, null, subtitlePath1 -> {
            subtitlePaths.clear();
            if(null != subtitlePath1) {
                subtitlePaths.add(subtitlePath1);

                // lVideoSeekTo holds the position the timer last showed, so playback continues
                // from about where it was.
                exoPlayer.setMediaSource(
                    ServMedia.createMediaSource(
                            VideoPlayerActivity.this, VideoPlayerActivity.strLoadPath,
                            VideoPlayerActivity.strLoadType, subtitlePath1
                    ),
                    lVideoSeekTo
                );
                // Both dialogs are expected to exist here, since this path starts from the picker
                // opened inside the subtitle dialog.
                dialogSubtitleOpen.dismiss();
                dialog_subtitle.dismiss();
                bSubtitlesReset = false;
                // listSubtitles changes only in onTracksChanged, so this refresh shows the track
                // list from before the new source loads.
                getLoadSubTitles(listSubtitles);
            }
        });
    }

    /**
     * Drops every touch less than 100 pixels from the top of the window before any view sees it,
     * reporting it as unhandled. All other touches are dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getY() < 100f) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Attaches brightness, volume and timeline gestures to the player view. Start callbacks hide
     * the controller and show the chart, change callbacks update the chart or the seek bar, and
     * onStop hides the overlay and turns the controller back on.
     */
    private void initGestures() {
        PlayerGesture.Params params = new PlayerGesture.Params();
        params.targetView = exoPlayerView;
        // The width ratios and the start type are passed to PlayerGesture unchanged.
        params.brightWidthRatio = 0.3f;
        params.slideWidthRatio = 0.6f;
        params.volumeWidthRatio = 0.3f;
        // A supplier rather than the player itself, so the gestures always reach the current
        // instance after onNewPlay replaces it.
        params.player = () -> exoPlayer;
        params.startType = PlayerGesture.StartType.Immediately;

        PlayerGesture.attachToTargetView(this, params, new PlayerGesture.Callback() {
            @Override
            public void onStartChangeBright(long start_bright_value) {
                exoPlayerView.hideController();

                onSetGesture((int) start_bright_value, "BRIGHT");
                onShowGesture(true, "BRIGHT");
            }

            @Override
            public void onChangedBright(long bright_value) {
                onSetGesture((int) bright_value, "BRIGHT");
            }

            @Override
            public void onStartChangeVolume(long start_volume_value) {
                exoPlayerView.hideController();

                onSetGesture((int) start_volume_value, "SOUND");
                onShowGesture(true, "SOUND");
            }

            @Override
            public void onChangedVolume(long volume_value) {
                onSetGesture((int) volume_value, "SOUND");
            }

            // The controller is switched off during timeline drags so it does not appear. onStop
            // turns it back on.
            @Override
            public void onStartChangeTimeline(long start_timeline_value) {
                exoPlayerView.setUseController(false);
            }

            // Moving the seek bar runs its listener, which updates the time label and
            // lVideoSeekTo. The info text shows the current time over the total from strTime.
            @Override
            public void onChangedTimeline(long timeline_value) {
                seekBar.setProgress((int) timeline_value);

                String strTimeCurrent = utils.setConvertTime((int) timeline_value);
                onSetInfoText(strTimeCurrent + " / " + strTime);
            }

            // Clears the overlay for every gesture type and restores the controller.
            @Override
            public void onStop() {
                onShowGesture(false, "");
                exoPlayerView.setUseController(true);
            }

            @Override
            public void onStartChangeSlide(long start_timeline_value) { }

            @Override
            public void onChangedSlide(long timeline_value) { }
        });
    }

    /**
     * Clamps the value to 0..100 before drawing. The chart text then scales it by gesture type.
     */
    @SuppressLint("SetTextI18n")
    public void onSetGesture(int value, String type) {
        if (value < 0) {
            value = 0;
        } else if (100 < value) {
            value = 100;
        }

        percentChart.setProgress(value, false);
        if (type.equals("BRIGHT")) {
            // Brightness text shows the value × 2.55, rounded, so 40 shows 102 and 100 shows 255.
            percentChart.setTextFormatter(num -> getString(R.string.app_bright) + " " + (int) Math.round(num * 2.55));
        } else if (type.equals("SOUND")) {
            // Sound text shows the value ÷ 6.6, rounded, so 100 shows 15 and 50 shows 8.
            percentChart.setTextFormatter(num -> getString(R.string.app_sound) + " " + (int) Math.round(num / 6.6));
        }
    }

    /**
     * Shows the overlay with the bright or sound panel and switches the controller off; false
     * hides every part of the overlay. Hiding does not turn the controller back on; the gesture
     * onStop does.
     */
    @SuppressLint("SetTextI18n")
    public void onShowGesture(boolean blnView, String gestureType) {
        if (blnView) {
            layout_gesture.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams paramWar = (LinearLayout.LayoutParams) percentChart.getLayoutParams();
            // Full screen uses 150 px margins and text size 80; portrait uses 10 px and 50.
            if (bFullScreen) {
                paramWar.setMargins(150, 150, 150, 150);
                percentChart.setTextSize(80f);
            } else {
                paramWar.setMargins(10, 10, 10, 10);
                percentChart.setTextSize(50f);
            }
            percentChart.setLayoutParams(paramWar);

            exoPlayerView.setUseController(false);

            if (gestureType.equals("BRIGHT")) {
                layout_gesture_bright.setVisibility(View.VISIBLE);
                layout_gesture_sound.setVisibility(View.INVISIBLE);
                view_bright.setVisibility(View.GONE);
                view_sound.setVisibility(View.GONE);

            } else if (gestureType.equals("SOUND")){
                layout_gesture_bright.setVisibility(View.INVISIBLE);
                layout_gesture_sound.setVisibility(View.VISIBLE);
                view_bright.setVisibility(View.GONE);
                view_sound.setVisibility(View.GONE);
            }
        }
        else {
            layout_gesture.setVisibility(View.GONE);
            layout_gesture_bright.setVisibility(View.GONE);
            layout_gesture_sound.setVisibility(View.GONE);
            view_bright.setVisibility(View.GONE);
            view_sound.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message and restarts a timer whose first tick, 2 s later, hides it. Frequent
     * updates during a drag keep pushing that hide back, so the text stays until 2 s after the
     * last update.
     */
    @SuppressLint("SetTextI18n")
    public void onSetInfoText(String strMessage) {
        txt_gesture_info.setVisibility(View.VISIBLE);
        txt_gesture_info.setText(strMessage);
        if (mTimerGesture != null) {
            mTimerGesture.cancel();
        }
        mTimerGesture = new Timer();
        mTimerGesture.schedule(new InfoTimer(), 2000, 1000);
    }

    class InfoTimer extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                // Cancels on the first tick, so the 1 s repeat never runs a second time.
                mTimerGesture.cancel();
                txt_gesture_info.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Steps 0 to 10 map to 0.05 plus 0.01 per step, so 3 gives 0.08 and 10 gives 0.15. Any other
     * value gives 0.10, the same as step 5.
     */
    public float onGetFontSize(int nSize) {
        if (nSize == 0)
            return 0.05f;
        else if (nSize == 1)
            return 0.06f;
        else if (nSize == 2)
            return 0.07f;
        else if (nSize == 3)
            return 0.08f;
        else if (nSize == 4)
            return 0.09f;
        else if (nSize == 5)
            return 0.10f;
        else if (nSize == 6)
            return 0.11f;
        else if (nSize == 7)
            return 0.12f;
        else if (nSize == 8)
            return 0.13f;
        else if (nSize == 9)
            return 0.14f;
        else if (nSize == 10)
            return 0.15f;
        else
            return 0.10f;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // A change that arrives while the activity is only in the CREATED state finishes the
        // activity. In the STARTED state it records picture-in-picture in Utils.bPIP, which the
        // orientation listener reads.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            Log.e("로그", "Lifecycle.State.CREATED");
            finish();
            overridePendingTransition(0, 0);
        } else if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            if (isInPictureInPictureMode) {
                Log.e("로그", "isInPictureInPictureMode : yes");
                Utils.bPIP = true;
            } else {
                Log.e("로그", "isInPictureInPictureMode : no");
                Utils.bPIP = false;
            }
        }

        // Entering picture-in-picture registers a receiver for the four remote actions, and
        // leaving unregisters it.
        if (isInPictureInPictureMode()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cc.soltavio.player.pip.prev");
            intentFilter.addAction("cc.soltavio.player.pip.next");
            intentFilter.addAction("cc.soltavio.player.pip.play");
            intentFilter.addAction("cc.soltavio.player.pip.pause");
            Log.e("로그", "isInPictureInPictureMode : registerReceiver");

            // The receiver below shares this status object and updates it before each control
            // refresh.
            final PlayerStatus status = new PlayerStatus();
            status.isPlaying = exoPlayer.isPlaying();
            status.hasPrevVideo = onGetPlayingIndex(strLoadPath, "pre") > 0;
            status.hasNextVideo = onGetPlayingIndex(strLoadPath, "next") > 0;
            status.isLoading = true;

            ServPip.updateControls(VideoPlayerActivity.this, status);

            // Created anew on each entry into picture-in-picture.
            pipActionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    Log.e("로그", "intent.getAction() : " + intent.getAction());

                    switch (Objects.requireNonNull(intent.getAction())) {
                        // Play and pause set the icon state from the action. onSetPlay then
                        // toggles based on whether the player is playing right now.
                        case "cc.soltavio.player.pip.play":
                            Log.w("로그", "ACTION_PLAY");
                            status.isPlaying = true;
                            ServPip.updateControls(VideoPlayerActivity.this, status);
                            onSetPlay();
                            break;

                        case "cc.soltavio.player.pip.pause":
                            Log.w("로그", "ACTION_PAUSE");
                            status.isPlaying = false;
                            ServPip.updateControls(VideoPlayerActivity.this, status);
                            onSetPlay();
                            break;

                        // The previous flag is recomputed after the move. The next flag is left as
                        // it was.
                        case "cc.soltavio.player.pip.prev":
                            Log.w("로그", "ACTION_PREV");
                            onSetPrevious();
                            status.hasPrevVideo = onGetPlayingIndex(VideoPlayerActivity.strLoadPath, "pre") > 0;
                            ServPip.updateControls(VideoPlayerActivity.this, status);
                            break;

                        // After moving next there is a previous item again, so hasPrevVideo is set
                        // to true.
                        case "cc.soltavio.player.pip.next":
                            Log.w("로그", "ACTION_NEXT");
                            onSetNext();
                            status.hasPrevVideo = true;
                            status.hasNextVideo = onGetPlayingIndex(VideoPlayerActivity.strLoadPath, "next") > 0;
                            ServPip.updateControls(VideoPlayerActivity.this, status);
                            break;
                    }
                }
            };

            // RECEIVER_NOT_EXPORTED means the receiver gets only broadcasts sent from within this
            // app.
            registerReceiver(pipActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            Log.e("로그", "isInPictureInPictureMode : registerReceiver null");
            // Null after unregistering, so onDestroy does not unregister it a second time.
            if (pipActionReceiver != null) {
                unregisterReceiver(pipActionReceiver);
                pipActionReceiver = null;
            }
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    /**
     * Overridden so configuration changes from rotation reach this activity here, where they are
     * only logged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.w("로그", "onConfigurationChanged");
    }

    /**
     * Finds the first entry equal to the given string, or 0 if there is none. For "pre" it returns
     * that index; for "next" it returns the number of entries after it.
     */
    public int onGetPlayingIndex(String mPlayingVideoUri, String strDirection) {
        Log.v("로그", "onGetPlayingIndex(size) → " + strArrayPlayList.size());

        int nIndex = 0;
        for (int i=0; i<strArrayPlayList.size(); i++) {
            String strPath = strArrayPlayList.get(i);
            if (strPath.equals(mPlayingVideoUri)) {
                nIndex = i;
                break;
            }
        }

        // 다음
        if (strDirection.equals("next")) {
            // In a 5-item list with the match at index 1, this gives 5 - 1 - 1 = 3 for "next",
            // while "pre" returns 1.
            nIndex = strArrayPlayList.size() - 1 - nIndex;
        }

        Log.v("로그", "onGetPlayingIndex(index) → " + nIndex);
        return nIndex;
    }


    /**
     * Called from onPause. It starts BackgroundService2 only when the SNS check, the BACKGROUND
     * preference and DataShare.bPlayRun all hold, the player is playing, and the title or the
     * channel is not "0".
     */
    public void onSetBackGroundPlay() {
        boolean bSendSNS = control.onGetCheckSNS();
        boolean bBackGround = control.onGetSharedPreferencesBool("BACKGROUND", false);

        Log.v("로그", "DataShare.strPlayMode : " + DataShare.strPlayMode);
        Log.v("로그", "bSendSNS : " + bSendSNS);
        Log.v("로그", "bBackGround : " + bBackGround);
        Log.v("로그", "DataShare.bPlayRun : " + DataShare.bPlayRun);

        if (bSendSNS && bBackGround && DataShare.bPlayRun) {

            if (exoPlayer != null && exoPlayer.isPlaying()) {
                // From Android O on, a background start must use startForegroundService.
                if (!DataShare.strPlayTitle.equals("0") || !DataShare.strPlayChannel.equals("0")) {
                    Intent intentService = new Intent(VideoPlayerActivity.this, BackgroundService2.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intentService);
                    } else {
                        startService(intentService);
                    }
                }
            }
        } else {
            control.onGetSharedPreferencesBool("PLAY_PIP_MODE", false);
        }
    }

    /**
     * When the user leaves with the home key and the picture-in-picture preference is on, it first
     * returns to portrait, then enters picture-in-picture.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Full screen is left first so the picture-in-picture window is built from the portrait
        // layout.
        if (utils.onGetSharedPreferencesBool("config", "video_pip_mode", false)) {
            if (bFullScreen) {
                onSetRotation();
            }
            onSetPip();
        }

        // 백그라운드 재생 설정 확인
        if (utils.onGetSharedPreferencesBool("config", "local_background_play", true)) {
            // With background play on and the player playing, it also hands playback to
            // BackgroundService2.
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                Utils.strPlayMode = "VIDEO";

                Intent intentService = new Intent(VideoPlayerActivity.this, BackgroundService2.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intentService);
                } else {
                    startService(intentService);
                }
            }
        }
    }

    /**
     * Steps back by the configured step from the content position. seekTo takes milliseconds.
     */
    public void onSetForegroundReWind() {
        if (exoPlayer != null) {
            long nCurrent = exoPlayer.getContentPosition();
            exoPlayer.seekTo(nCurrent - control.onGetLoadStepConfig());
        }
    }

    /**
     * Toggle used by the background controller. It pauses and stops the timer, or resumes with the
     * first timer tick after 1 s. Exceptions are only logged.
     */
    @SuppressLint("SetTextI18n")
    public void onSetForegroundRun() {
        try {
            if (exoPlayer != null) {
                if (exoPlayer.isPlaying()) {
                    exoPlayer.setPlayWhenReady(false);
                    if (mTimerPlay != null) {
                        mTimerPlay.cancel();
                    }
                    img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow));
                } else {
                    // An ended video goes through onSetPlay so it restarts from 0 and resets the
                    // seek bar.
                    if (!bPlayEnded) {
                        exoPlayer.setPlayWhenReady(true);
                        if (mTimerPlay != null) {
                            mTimerPlay.cancel();
                        }
                        mTimerPlay = new Timer();
                        mTimerPlay.schedule(new CustomTimer(), 1000, 1000);
                        img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause));
                    } else {
                        onSetPlay();
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("로그", "onSetForegroundRun →" + e.getMessage());
        }
    }

    /**
     * Steps forward by the configured step from the content position, in milliseconds.
     */
    public void onSetForegroundForward() {
        if (exoPlayer != null) {
            long nCurrent = exoPlayer.getContentPosition();
            exoPlayer.seekTo(nCurrent + control.onGetLoadStepConfig());
        }
    }

    /**
     * Ends background playback control.
     */
    public void onSetForegroundClose(boolean exit) {
        Log.d("로그", " ");
        Log.d("로그", "=================================================");
        Log.d("로그", "백그라운드 재생 종료");
        Log.d("로그", "=================================================");
        Log.d("로그", "PIP 모드 : " + DataShare.bPIPMode);
        // In picture-in-picture mode, the controller service stops, the flag clears and the task
        // moves back without touching playback.
        if (DataShare.bPIPMode) {
            Log.d("로그", "PIP 모드이므로 백그라운드 컨트로러만 종료");

            BackgroundService2.tryStop(this);
            DataShare.bPIPMode = false;
            moveTaskToBack(false);
        } else {
            // onSetPlay toggles by current state. A playing video is paused before the service
            // stops.
            if (exit) onSetPlay();
            BackgroundService2.tryStop(this);
        }

        Log.d("로그", "=================================================");
        Log.d("로그", " ");
    }

    /**
     * Stops the service, toggles playback through the play button, releases the player and cancels
     * the timer. It then triggers the close button, which leaves full screen if needed or
     * finishes.
     */
    public void onPlayVideoClose() {
        stopService(new Intent(VideoPlayerActivity.this, BackgroundService2.class));

        // The play button is clicked before the release below, so onSetPlay still finds a player.
        img_play.callOnClick();

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        if (mTimerPlay != null) {
            mTimerPlay.cancel();
        }

        // img_close is the controller's close button, so this follows the close rules set in
        // onCreate.
        img_close.callOnClick();
    }

    /**
     * Checked on every pause, before onStop decides anything.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.v("로그", "VideoPlayerActivity(onPause)");
        onSetBackGroundPlay();
    }

    /**
     * With background play off, the player is paused and the timer stopped. With it on and
     * Utils.bForeground false, a playing player is handed to BackgroundService2, unless the back
     * button is closing the activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.v("로그", "VideoPlayerActivity(onStop)");

        // 포그라운드 시작
        if (!utils.onGetSharedPreferencesBool("config", "local_background_play", true)) {
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                exoPlayer.pause();
                img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_play));
            }

            if (mTimerPlay != null) {
                mTimerPlay.cancel();
            }
        }
        // 백그라운드 시작
        else {
            if (!Utils.bForeground) {
                if (exoPlayer != null && exoPlayer.isPlaying()) {

                    // bDestroy is set only by the back callback, so closing with back does not
                    // start the service.
                    if (!bDestroy) {
                        Utils.strPlayMode = "VIDEO";

                        Intent intentService = new Intent(VideoPlayerActivity.this, BackgroundService2.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intentService);
                        } else {
                            startService(intentService);
                        }
                    }
                }
            }
        }
    }

    /**
     * Coming back to the activity stops any background service controller, so playback control
     * returns here.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("로그", "VideoPlayerActivity(onResume)");
        BackgroundService2.tryStop(this);
    }

    /**
     * Back leaves full screen first. Outside full screen it marks the activity as closing and
     * finishes without a transition.
     */
    private void addOnBackPressedCallback() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (bFullScreen) {
                    onSetRotation();
                } else {
                    bDestroy = true;

                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Tears down the player, the three timers, the picture-in-picture receiver and the orientation
     * listener, then clears the static playlists and flags.
     */
    @Override
    public void onDestroy() {
        Log.v("로그", "VideoPlayerActivity(onDestroy)");

        Utils.bLocalPlayerView = false;

        if (exoPlayer != null) {
            // The resume position is saved unless playback ended, because the end handler has
            // already stored "0".
            if (exoPlayer.getPlaybackState() != Player.STATE_ENDED) {
                utils.onSetPreferencesString("config_continue", strLoadName, String.valueOf(lVideoSeekTo));
            }
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }

        if (mTimerPlay != null) {
            mTimerPlay.cancel();
        }

        if (mTimerRatio != null) {
            mTimerRatio.cancel();
        }

        if (mTimerGesture != null) {
            mTimerGesture.cancel();
        }

        // PIP 처리
        if (pipActionReceiver != null) {
            // Unregistered only if picture-in-picture registered it and did not remove it.
            unregisterReceiver(pipActionReceiver);
            pipActionReceiver = null;
        }

        // 회전 설정
        if (orientEventListener != null) {
            orientEventListener.disable();
        }

        // 데이터 설정
        Utils.bPIP = false;
        if (serviceIntent != null) {
            stopService(serviceIntent);
            serviceIntent = null;
        }
        // The lists are static, so clearing them keeps a later player from starting with this
        // one's playlist.
        strArrayPlayList.clear();
        strArrayPlayListName.clear();

        // 스트리밍 처리
        if (bNetwork) {
            // For network streams, cached subtitle files named after the video without its
            // extension are deleted: "clip.mp4" gives clip.smi and clip.srt under the cache's
            // subtitle folder.
            String strSub = strLoadName.substring(0, strLoadName.lastIndexOf("."));
            File filesSMI = new File(context.getCacheDir() + "/subtitle/", strSub + ".smi");
            File filesSRT = new File(context.getCacheDir() + "/subtitle/", strSub + ".srt");

            if (filesSMI.exists()) {
                Log.w("로그", "file(filesSMI) : yes : " + filesSMI.getPath());
                filesSMI.delete();
            } else {
                Log.w("로그", "file(filesSMI) : no : " + filesSMI.getPath());
            }

            if (filesSRT.exists()) {
                Log.w("로그", "file(filesSRT) : yes : " + filesSRT.getPath());
                filesSRT.delete();
            } else {
                Log.w("로그", "file(filesSRT) : no : " + filesSRT.getPath());
            }
        }
        // Reset only after the network check above has used it.
        bNetwork = false;
        Utils.bSelectedPlay = false;

        super.onDestroy();
    }
}

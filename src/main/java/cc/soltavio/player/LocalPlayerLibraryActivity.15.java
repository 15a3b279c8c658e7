package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import cc.soltavio.player.activity.player.gesture.PlayerStatus;
import cc.soltavio.player.customexoplayer.ServExoPlayer;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPlayerLibraryActivity extends AppCompatActivity
{
    public static Context context;

    public static ExoPlayer exoPlayer;
    public static DoubleTapPlayerView exoPlayerView;

    public static String strPlayName;
    public static String strPlayPath;

    public static boolean bScreenLock = false;
    public static boolean bFullScreen = false;

    boolean bRatio = false;

    Timer mTimerRatio;

    String strVideoRatio = "fixed_height";

    ArrayList<Tracks.Group> tracksGroup = new ArrayList<>();
    ArrayList<String> strArrayAudioTrack = new ArrayList<>();
    int nSoundBoost = 0;
    LoudnessEnhancer enhancer;


    public void onVideoDecoder()
    {
        exoPlayerView.hideController();

        utils.onSetLanguageRemind();

        LayoutInflater inflater = this.getLayoutInflater();
        View viewDialog = inflater.inflate(R.layout.custom_video_decoder, new RelativeLayout(this), false);
        Dialog builder = new Dialog(viewDialog.getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(viewDialog);
        builder.setCancelable(true);
        Objects.requireNonNull(builder.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (!bFullScreen)
        {
            builder.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.9f);
        }
        else
        {
            builder.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.7f);
        }
        builder.getWindow().setDimAmount(0.0f);
        builder.show();
        builder.setOnKeyListener((dialog, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                dialog.dismiss();
                return true;
            }
            return false;

        });

        ImageView img_close = viewDialog.findViewById(R.id.img_close);
        RadioGroup radio_group = viewDialog.findViewById(R.id.radioGroup);
        RadioButton radioHardWare = viewDialog.findViewById(R.id.radioHardWare);
        RadioButton radioSoftware = viewDialog.findViewById(R.id.radioSoftware);

        radioHardWare.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_point)));
        radioSoftware.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_point)));

        final String[] decoder = {utils.onGetPreferencesString("config", "local_decoder", "1")};

        switch (decoder[0])
        {
            case "1":
                radioHardWare.setChecked(true);
                break;

            case "2":
                radioSoftware.setChecked(true);
                break;

            default:
                radioHardWare.setChecked(true);
                break;
        }

        radio_group.setOnCheckedChangeListener((group, checkedId) ->
        {
            if (checkedId == R.id.radioHardWare)
            {
                decoder[0] = "1";

            } else if (checkedId == R.id.radioSoftware)
            {
                decoder[0] = "2";
            }

            utils.onSetPreferencesString("config", "local_decoder", decoder[0]);

            // 비디오 플레이어 - 디코더 변경 후
            Log.w("로그", "onVideoDecoder(name) : " + strPlayName);
            Log.w("로그", "onVideoDecoder(path) : " + strPlayPath);
            onNewVideoPlay(strPlayPath, strPlayName, false);
        });

        img_close.setOnClickListener(v -> builder.dismiss());
    }


    public void onVideoAudio()
    {
        exoPlayerView.hideController();

        utils.onSetLanguageRemind();

        LayoutInflater inflater = this.getLayoutInflater();
        View viewDialog = inflater.inflate(R.layout.custom_video_audio, new RelativeLayout(this), false);
        Dialog builder = new Dialog(viewDialog.getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(viewDialog);
        builder.setCancelable(true);
        Objects.requireNonNull(builder.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(builder.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, utils.ConvertDPtoPX(context, 300));
        if (bFullScreen)
        {
            builder.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.7f);
        }
        else
        {
            builder.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 1.0f);
        }

        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setGravity(Gravity.BOTTOM);
        builder.getWindow().setDimAmount(0.0f);
        builder.show();
        builder.setOnKeyListener((dialog, keyCode, event) ->
        {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        final RadioGroup[] radio_group = new RadioGroup[1];
        ImageView img_close = viewDialog.findViewById(R.id.img_close);
        LinearLayout layout_track = viewDialog.findViewById(R.id.layout_track);
        LinearLayout layout_sync = viewDialog.findViewById(R.id.layout_sync);
        LinearLayout layout_volume = viewDialog.findViewById(R.id.layout_volume);
        radio_group[0] = viewDialog.findViewById(R.id.radio_group_track);
        SeekBar seekBar = viewDialog.findViewById(R.id.seekbar);
        TextView txt_track = viewDialog.findViewById(R.id.txt_track);
        TextView txt_sync = viewDialog.findViewById(R.id.txt_sync);
        TextView txt_volume = viewDialog.findViewById(R.id.txt_volume);
        TextView txt_sync_time = viewDialog.findViewById(R.id.txt_sync_time);
        TextView txt_amplification_volume = viewDialog.findViewById(R.id.txt_amplification_volume);

        ArrayList<String> strArrayRadioButton = new ArrayList<>();

        for (int i = -1; i < strArrayAudioTrack.size(); i++)
        {
            String[] strTrack = null;
            if (i > -1)
            {
                strTrack = strArrayAudioTrack.get(i).split("@");
            }

            RadioButton radioButton = new RadioButton(context);
            radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_point)));
            radioButton.setId(i + 1);
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (i == -1)
            {
                radioButton.setText(getString(R.string.app_disable));
                strArrayRadioButton.add(getString(R.string.app_disable));
            }
            else
            {
                radioButton.setText(strTrack[1]);
                strArrayRadioButton.add(strTrack[1]);
            }
            radioButton.setTextSize(16);
            if (i == 0)
            {
                radioButton.setChecked(true);
            }
            radio_group[0].addView(radioButton);
        }
        Log.w("로그", "strArrayRadioButton → " + strArrayRadioButton.size());

        radio_group[0].setOnCheckedChangeListener((group, checkedId) ->
        {
            if (checkedId == 0)
            {
                exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters()
                        .buildUpon()
                        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                        .build());
            }
            else
            {
                String sampleMimeType = tracksGroup.get(checkedId - 1).getTrackFormat(0).sampleMimeType;

                Log.w("로그", "radio_group_track : " + sampleMimeType);

                if (Objects.requireNonNull(sampleMimeType).contains("eac3") || sampleMimeType.contains("dts"))
                {
                    exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters()
                            .buildUpon()
                            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
                            .build());
                    radio_group[0].check(0);
                    Toast.makeText(this.getApplicationContext(), sampleMimeType + " audio codec not supported!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters()
                            .buildUpon()
                            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                            .setOverrideForType(new TrackSelectionOverride(tracksGroup.get(checkedId - 1).getMediaTrackGroup(), 0))
                            .build());
                }
            }
        });

        class AudioOffsetMillsHolder {
            private final TextView txtText;

            private long v;

            public AudioOffsetMillsHolder(TextView txtText) {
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

        AudioOffsetMillsHolder audioOffsetMills = new AudioOffsetMillsHolder(txt_sync_time);
        audioOffsetMills.set(ServExoPlayer.audioOffsetMills(exoPlayer));

        builder.setOnDismissListener( d -> {
            if (audioOffsetMills.v() == ServExoPlayer.audioOffsetMills(exoPlayer)) {
                return;
            }

            ServExoPlayer.audioSetOffsetMills(exoPlayer, audioOffsetMills.v());
        });

        enhancer = new LoudnessEnhancer(exoPlayer.getAudioSessionId());
        txt_amplification_volume.setText(nSoundBoost + 100 + "%");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            seekBar.setMin(0);
        }
        seekBar.setMax(100);
        seekBar.setProgress(nSoundBoost);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                Log.d("로그", "Booster: " + progress);
                nSoundBoost = progress;
                txt_amplification_volume.setText((progress + 100) + "%");

                enhancer.setTargetGain(progress*80);
                enhancer.setEnabled(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                Log.d("로그", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (seekBar.getProgress() == 0) {
                    enhancer.setEnabled(false);
                }
            }
        });

        // 닫기
        img_close.setOnClickListener(v -> builder.dismiss());

        // 오디오 트랙
        txt_track.setOnClickListener(v ->
        {
            layout_track.setVisibility(View.VISIBLE);
            layout_sync.setVisibility(View.GONE);
            layout_volume.setVisibility(View.GONE);

            txt_track.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_volume.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        // 오디오 동기
        txt_sync.setOnClickListener(v ->
        {
            layout_track.setVisibility(View.GONE);
            layout_sync.setVisibility(View.VISIBLE);
            layout_volume.setVisibility(View.GONE);

            txt_track.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txt_volume.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        // 오디오 증폭
        txt_volume.setOnClickListener(v ->
        {
            layout_track.setVisibility(View.GONE);
            layout_sync.setVisibility(View.GONE);
            layout_volume.setVisibility(View.VISIBLE);

            txt_track.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_sync.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_volume.setTextColor(ContextCompat.getColor(context, R.color.color_point));
        });

        // 싱크 조절 -0.1 / +0.1
        viewDialog.findViewById(R.id.layout_minus).setOnClickListener(v -> audioOffsetMills.set(audioOffsetMills.v() - 100));
        viewDialog.findViewById(R.id.layout_plus).setOnClickListener(v -> audioOffsetMills.set(audioOffsetMills.v() + 100));

        // 싱크 조절 -0.3 / -0.6
        viewDialog.findViewById(R.id.layout_sync_m_0_3).setOnClickListener(v -> audioOffsetMills.set(audioOffsetMills.v() - 300));
        viewDialog.findViewById(R.id.layout_sync_m_0_6).setOnClickListener(v -> audioOffsetMills.set(audioOffsetMills.v() - 600));

        // 싱크 초기화
        viewDialog.findViewById(R.id.layout_sync_0).setOnClickListener(v -> audioOffsetMills.set(0L));

        // 싱크 조절 +0.3 / +0.6
        viewDialog.findViewById(R.id.layout_sync_p_0_3).setOnClickListener(v -> audioOffsetMills.set(audioOffsetMills.v() + 300));
        viewDialog.findViewById(R.id.layout_sync_p_0_6).setOnClickListener(v -> audioOffsetMills.set(audioOffsetMills.v() + 600));

        // 싱크 조절 적용
        viewDialog.findViewById(R.id.txt_sync_apply).setOnClickListener(v -> {
            if (audioOffsetMills.v() == ServExoPlayer.audioOffsetMills(exoPlayer)) {
                return;
            }

            ServExoPlayer.audioSetOffsetMills(exoPlayer, audioOffsetMills.v());
        });

        // 증폭 초기화
        viewDialog.findViewById(R.id.img_amplification_reset).setOnClickListener(v ->
        {
            seekBar.setProgress(0);
            enhancer.setEnabled(false);
        });
    }


    String strVideoLoop;

    public void onVideoLoop(boolean on_off)
    {
        strVideoLoop = utils.onGetPreferencesString("config", "video_play_mode", "repeat");

        if (on_off)
        {
            switch (strVideoLoop)
            {
                case "repeat":
                    img_video_loop.setImageResource(R.drawable.ic_control_loop);
                    img_video_loop.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "video_play_mode", "off");
                    strVideoLoop = "off";
                    break;

                case "off":
                    img_video_loop.setImageResource(R.drawable.ic_control_loop);
                    img_video_loop.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "video_play_mode", "loop");
                    strVideoLoop = "loop";
                    break;

                case "loop":
                    img_video_loop.setImageResource(R.drawable.ic_control_repeat);
                    utils.onSetPreferencesString("config", "video_play_mode", "repeat");
                    strVideoLoop = "repeat";
                    break;
            }

        }
        else
        {
            switch (strVideoLoop)
            {
                case "repeat":
                    img_video_loop.setImageResource(R.drawable.ic_control_repeat);
                    break;

                case "off":
                    img_video_loop.setImageResource(R.drawable.ic_control_loop);
                    img_video_loop.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                    break;

                case "loop":
                    img_video_loop.setImageResource(R.drawable.ic_control_loop);
                    img_video_loop.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    break;
            }
        }
    }


    String strVideoShuffle;

    public void onVideoShuffle(boolean on_off)
    {
        strVideoShuffle = utils.onGetPreferencesString("config", "video_play_shuffle", "off");
        if (on_off)
        {
            if (strVideoShuffle.equals("on"))
            {
                img_video_shuffle.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "video_play_shuffle", "off");
                strVideoShuffle = "off";
            }
            else
            {
                img_video_shuffle.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "video_play_shuffle", "on");
                strVideoShuffle = "on";
            }
        }
        else
        {
            if (strVideoShuffle.equals("on"))
            {
                img_video_shuffle.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            else
            {
                img_video_shuffle.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    class CustomRatio extends TimerTask
    {
        @Override
        public void run()
        {
            runOnUiThread(() -> {

                Log.v("로그", "CustomRatio → " + bRatio);

                if (bRatio)
                {
                    bRatio = false;
                }
                else
                {
                    txt_ratio.setVisibility(View.GONE);
                    if (mTimerRatio != null)
                    {
                        mTimerRatio.cancel();
                    }
                }
            });
        }
    }

    public void onVideoRatio()
    {
        txt_ratio.setVisibility(View.VISIBLE);
        bRatio = true;
        if (mTimerRatio != null)
        {
            mTimerRatio.cancel();
        }
        mTimerRatio = new Timer();
        mTimerRatio.schedule(new CustomRatio(), 0, 3000);

        switch (strVideoRatio)
        {
            case "fixed_height":
                txt_ratio.setText(getString(R.string.app_resize_fixed_height));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                strVideoRatio = "fixed_width";
                break;

            case "fixed_width":
                txt_ratio.setText(getString(R.string.app_resize_fixed_width));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                strVideoRatio = "fill";
                break;

            case "fill":
                txt_ratio.setText(getString(R.string.app_resize_mode_fill));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                strVideoRatio = "zoom";
                break;

            case "zoom":
                txt_ratio.setText(getString(R.string.app_resize_mode_zoom));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                strVideoRatio = "fit";
                break;

            case "fit":
                txt_ratio.setText(getString(R.string.app_resize_mode_fit));
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                strVideoRatio = "fixed_height";
                break;
        }
    }


    public void onVideoPip()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            exoPlayerView.hideController();

            PlayerStatus playerState = new PlayerStatus();
            playerState.isPlaying = exoPlayer.isPlaying();
            playerState.hasPrevVideo = onGetPlayingIndex(strPlayPath, "pre") > 0;
            playerState.hasNextVideo = onGetPlayingIndex(strPlayPath, "next") > 0;
            playerState.isLoading = true;

            Rect playerTvSressRect = new Rect();
            exoPlayerView.getGlobalVisibleRect(playerTvSressRect);
            enterPictureInPictureMode(ServPip.pipParams(this, playerState, playerTvSressRect));
        }
    }


    public void onVideoLock()
    {
        if (!bScreenLock)
        {
            bScreenLock = true;
            layout_control_view.setVisibility(View.GONE);
            layout_control_lock.setVisibility(View.VISIBLE);
            exoPlayerView.setDoubleTapEnabled(false);
        }
        else
        {
            bScreenLock = false;
            layout_control_view.setVisibility(View.VISIBLE);
            layout_control_lock.setVisibility(View.GONE);
            exoPlayerView.setDoubleTapEnabled(true);
        }
    }

    LinearLayout layout_control_view;
    LinearLayout layout_control_lock;
    ImageView img_video_loop;
    ImageView img_video_shuffle;
    TextView txt_ratio;
    Utils utils;
}

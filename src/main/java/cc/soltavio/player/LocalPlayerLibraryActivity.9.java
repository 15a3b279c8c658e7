package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    public static Context context;
    boolean bDarkMode;
    Utils utils;
    Control control;

    int nTheme;

    boolean bMoreOpenShow = false;

    public interface MediaInfoCallback {
        void onMediaInfoLoaded(String mediaInfo);
    }

    public void onGetProperties(String name, String strSrcPath, String strState) {

        Log.v("로그", "onGetProperties : " + name + " : " + strSrcPath + " : " + strState);

        bMoreOpenShow = true;

        View viewProperties = getLayoutInflater().inflate(R.layout.custom_properties,
                new RelativeLayout(LocalPlayerLibraryActivity.this), false);
        Dialog dialog = new Dialog(viewProperties.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewProperties);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    v.dismiss();
                    return true;
                }
            }
            return false;
        });

        dialog.setOnDismissListener(dialog1 -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            bMoreOpenShow = false;
        }, 500));

        LinearLayout base, layout_info, layout_info_name, layout_info_path, layout_info_duration, layout_info_files, layout_info_size,
                layout_video, layout_video_format, layout_video_resolution, layout_video_codec, layout_video_ratio, layout_video_bitrate, layout_video_frame_rate,
                layout_audio, layout_audio_codec, layout_audio_channel, layout_audio_sample_rate, layout_audio_bitrate,
                line1, line2, line3, line4, line5, line6, line7, line8, line9, line10, line11, line12, line13, line14;

        base = viewProperties.findViewById(R.id.layout_base);
        layout_info = viewProperties.findViewById(R.id.layout_info);
        layout_info_name = viewProperties.findViewById(R.id.layout_info_name);
        layout_info_path = viewProperties.findViewById(R.id.layout_info_path);
        layout_info_duration = viewProperties.findViewById(R.id.layout_info_duration);
        layout_info_files = viewProperties.findViewById(R.id.layout_info_files);
        layout_info_size = viewProperties.findViewById(R.id.layout_info_size);

        layout_video = viewProperties.findViewById(R.id.layout_video);
        layout_video_format = viewProperties.findViewById(R.id.layout_video_format);
        layout_video_resolution = viewProperties.findViewById(R.id.layout_video_resolution);
        layout_video_codec = viewProperties.findViewById(R.id.layout_video_codec);
        layout_video_ratio = viewProperties.findViewById(R.id.layout_video_ratio);
        layout_video_bitrate = viewProperties.findViewById(R.id.layout_video_bitrate);
        layout_video_frame_rate = viewProperties.findViewById(R.id.layout_video_frame_rate);

        layout_audio = viewProperties.findViewById(R.id.layout_audio);
        layout_audio_codec = viewProperties.findViewById(R.id.layout_audio_codec);
        layout_audio_channel = viewProperties.findViewById(R.id.layout_audio_channel);
        layout_audio_sample_rate = viewProperties.findViewById(R.id.layout_audio_sample_rate);
        layout_audio_bitrate = viewProperties.findViewById(R.id.layout_audio_bitrate);

        line1 = viewProperties.findViewById(R.id.layout_line1);
        line2 = viewProperties.findViewById(R.id.layout_line2);
        line3 = viewProperties.findViewById(R.id.layout_line3);
        line4 = viewProperties.findViewById(R.id.layout_line4);
        line5 = viewProperties.findViewById(R.id.layout_line5);
        line6 = viewProperties.findViewById(R.id.layout_line6);
        line7 = viewProperties.findViewById(R.id.layout_line7);
        line8 = viewProperties.findViewById(R.id.layout_line8);
        line9 = viewProperties.findViewById(R.id.layout_line9);
        line10 = viewProperties.findViewById(R.id.layout_line10);
        line11 = viewProperties.findViewById(R.id.layout_line11);
        line12 = viewProperties.findViewById(R.id.layout_line12);
        line13 = viewProperties.findViewById(R.id.layout_line13);
        line14 = viewProperties.findViewById(R.id.layout_line14);

        ScrollView scrollView = viewProperties.findViewById(R.id.scrollView);

        ImageView img_close, img_info, img_video, img_audio;
        TextView txt_info, txt_info_name, txt_info_path, txt_info_duration, txt_info_files, txt_info_size,
                txt_video, txt_video_format, txt_video_resolution, txt_video_codec, txt_video_ratio, txt_video_bitrate, txt_video_frame_rate,
                txt_audio, txt_audio_codec, txt_audio_channel, txt_audio_sample_rate, txt_audio_bitrate;

        View view_line1, view_line2, view_line3, view_line4, view_line5, view_line6, view_line7, view_line8, view_line9, view_line10, view_line11,
                view_line12, view_line13, view_line14;

        img_close = viewProperties.findViewById(R.id.img_close);
        img_info = viewProperties.findViewById(R.id.img_info);
        img_video = viewProperties.findViewById(R.id.img_video);
        img_audio = viewProperties.findViewById(R.id.img_audio);

        txt_info = viewProperties.findViewById(R.id.txt_info);
        txt_info_name = viewProperties.findViewById(R.id.txt_info_name);
        txt_info_path = viewProperties.findViewById(R.id.txt_info_path);
        txt_info_duration = viewProperties.findViewById(R.id.txt_info_duration);
        txt_info_files = viewProperties.findViewById(R.id.txt_info_files);
        txt_info_size = viewProperties.findViewById(R.id.txt_info_size);

        txt_video = viewProperties.findViewById(R.id.txt_video);
        txt_video_format = viewProperties.findViewById(R.id.txt_video_format);
        txt_video_resolution = viewProperties.findViewById(R.id.txt_video_resolution);
        txt_video_codec = viewProperties.findViewById(R.id.txt_video_codec);
        txt_video_ratio = viewProperties.findViewById(R.id.txt_video_ratio);
        txt_video_bitrate = viewProperties.findViewById(R.id.txt_video_bitrate);
        txt_video_frame_rate = viewProperties.findViewById(R.id.txt_video_frame_rate);

        txt_audio = viewProperties.findViewById(R.id.txt_audio);
        txt_audio_codec = viewProperties.findViewById(R.id.txt_audio_codec);
        txt_audio_channel = viewProperties.findViewById(R.id.txt_audio_channel);
        txt_audio_sample_rate = viewProperties.findViewById(R.id.txt_audio_sample_rate);
        txt_audio_bitrate = viewProperties.findViewById(R.id.txt_audio_bitrate);

        view_line1 = viewProperties.findViewById(R.id.view_line1);
        view_line2 = viewProperties.findViewById(R.id.view_line2);
        view_line3 = viewProperties.findViewById(R.id.view_line3);
        view_line4 = viewProperties.findViewById(R.id.view_line4);
        view_line5 = viewProperties.findViewById(R.id.view_line5);
        view_line6 = viewProperties.findViewById(R.id.view_line6);
        view_line7 = viewProperties.findViewById(R.id.view_line7);
        view_line8 = viewProperties.findViewById(R.id.view_line8);
        view_line9 = viewProperties.findViewById(R.id.view_line9);
        view_line10 = viewProperties.findViewById(R.id.view_line10);
        view_line11 = viewProperties.findViewById(R.id.view_line11);
        view_line12 = viewProperties.findViewById(R.id.view_line12);
        view_line13 = viewProperties.findViewById(R.id.view_line13);
        view_line14 = viewProperties.findViewById(R.id.view_line14);

        if(nTheme==2 || (nTheme==0 && bDarkMode)) {
            base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            layout_info.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
            layout_info_name.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_info_path.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_info_duration.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_info_files.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_info_size.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));
            layout_video.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
            layout_video_format.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_video_resolution.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_video_codec.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_video_ratio.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_video_bitrate.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_video_frame_rate.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));
            layout_audio.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
            layout_audio_codec.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_audio_channel.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_audio_sample_rate.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            layout_audio_bitrate.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            img_info.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_info_dark));
            img_video.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_video_dark));
            img_audio.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_audio_dark));
            txt_info.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            txt_info_name.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_info_path.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_info_duration.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_info_files.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_info_size.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_video.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            txt_video_format.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_video_resolution.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_video_codec.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_video_ratio.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_video_bitrate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_video_frame_rate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_audio.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            txt_audio_codec.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_audio_channel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_audio_sample_rate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            txt_audio_bitrate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray2));
            line1.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line2.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line3.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line4.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line5.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line6.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line7.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line8.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line9.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line10.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line11.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line12.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line13.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            line14.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));

            view_line1.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line3.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line4.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line5.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line6.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line7.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line8.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line9.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line10.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line11.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line12.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line13.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            view_line14.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
        }

        txt_info_name.setText("Name : " + name);
        txt_info_path.setText("Path : " + strSrcPath.substring(0, strSrcPath.lastIndexOf("/")));

        if(strState.equals("file")) {
            onGetLoadMediaInfo(strSrcPath, false, "", new MediaInfoCallback() {
                @Override
                public void onMediaInfoLoaded(String mediaInfo) {
                    Log.d("로그", "Loaded Media Info: " + Arrays.toString(mediaInfo.split("@")));
                    txt_info_duration.setText(mediaInfo.split("@")[0]);
                    txt_info_size.setText(mediaInfo.split("@")[1]);
                }
            });
            if(utils.getFileType(strSrcPath).equals("video")) {
                onGetLoadMediaInfo(strSrcPath, true, "video", new MediaInfoCallback() {
                    @Override
                    public void onMediaInfoLoaded(String mediaInfo) {
                        Log.d("로그", "Loaded Media Info: " + Arrays.toString(mediaInfo.split("@")));
                        txt_video_format.setText(mediaInfo.split("@")[0]);
                        txt_video_resolution.setText(mediaInfo.split("@")[1]);
                        txt_video_codec.setText(mediaInfo.split("@")[2]);
                        txt_video_ratio.setText(mediaInfo.split("@")[3]);
                        txt_video_bitrate.setText(mediaInfo.split("@")[4]);
                        txt_video_frame_rate.setText(mediaInfo.split("@")[5]);
                    }
                });
            }else{
                layout_video.setVisibility(View.GONE);
                layout_video_format.setVisibility(View.GONE);
                layout_video_resolution.setVisibility(View.GONE);
                layout_video_codec.setVisibility(View.GONE);
                layout_video_ratio.setVisibility(View.GONE);
                layout_video_bitrate.setVisibility(View.GONE);
                layout_video_frame_rate.setVisibility(View.GONE);

                line5.setVisibility(View.GONE);
                line6.setVisibility(View.GONE);
                line7.setVisibility(View.GONE);
                line8.setVisibility(View.GONE);
                line9.setVisibility(View.GONE);
                line10.setVisibility(View.GONE);
            }
            onGetLoadMediaInfo(strSrcPath, true, "audio", new MediaInfoCallback() {
                @Override
                public void onMediaInfoLoaded(String mediaInfo) {
                    Log.d("로그", "Loaded Media Info: " + Arrays.toString(mediaInfo.split("@")));
                    txt_audio_codec.setText(mediaInfo.split("@")[0]);
                    txt_audio_channel.setText(mediaInfo.split("@")[1]);
                    txt_audio_sample_rate.setText(mediaInfo.split("@")[2]);
                    txt_audio_bitrate.setText(mediaInfo.split("@")[3]);
                }
            });
        }else if(strState.equals("folder")) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            mlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mlp.bottomMargin = 0;
            scrollView.setLayoutParams(mlp);

            layout_info_duration.setVisibility(View.GONE);
            layout_info_files.setVisibility(View.VISIBLE);

            layout_video.setVisibility(View.GONE);
            layout_video_format.setVisibility(View.GONE);
            layout_video_resolution.setVisibility(View.GONE);
            layout_video_codec.setVisibility(View.GONE);
            layout_video_ratio.setVisibility(View.GONE);
            layout_video_bitrate.setVisibility(View.GONE);
            layout_video_frame_rate.setVisibility(View.GONE);

            layout_audio.setVisibility(View.GONE);
            layout_audio_codec.setVisibility(View.GONE);
            layout_audio_channel.setVisibility(View.GONE);
            layout_audio_sample_rate.setVisibility(View.GONE);
            layout_audio_bitrate.setVisibility(View.GONE);

            line5.setVisibility(View.GONE);
            line6.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
            line8.setVisibility(View.GONE);
            line9.setVisibility(View.GONE);
            line10.setVisibility(View.GONE);
            line11.setVisibility(View.GONE);
            line12.setVisibility(View.GONE);
            line13.setVisibility(View.GONE);
            line14.setVisibility(View.GONE);

            Utils.nFolderCounter = 0;
            txt_info_files.setText("Files : " + utils.getFolderCounter("video", strSrcPath, true));
            txt_info_size.setText("Size : " + utils.setFileSizeConvert(String.valueOf(utils.getFolderSize(
                    new File(strSrcPath)))));
        }

        viewProperties.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());
    }

    private String extractVideoInfo(String[] info, int startIndex) {
        String videoInfo = "";
        for (int i = startIndex; i < info.length; i++) {
            String line = info[i];
            if (line.contains("Stream") && line.contains("Video")) {
                videoInfo = "Format: " + extractFormat(line) + "@" +
                        "Resolution: " + extractResolution(line) + "@" +
                        "Codec: " + extractCodec(line) + "@" +
                        "AspectRatio: " + extractAspectRatio(line) + "@" +
                        "Bitrate: " + extractBitrate(line) + "@" +
                        "FrameRate: " + extractFrameRate(line);
            }
        }
        return videoInfo;
    }

    private String extractAudioInfo(String[] info, int startIndex) {
        String audioInfo = "";
        for (int i = startIndex; i < info.length; i++) {
            String line = info[i];
            if (line.contains("Stream") && line.contains("Audio")) {
                audioInfo = "Codec: " + extractCodec(line) + "@" +
                        "ChannelLayout: " + extractChannelLayout(line) + "@" +
                        "SampleRate: " + extractSampleRate(line) + "@" +
                        "Bitrate: " + extractBitrate(line);
            }
        }
        return audioInfo;
    }

    private String extractFormat(String line) {
        return extractMetadata(line, "Format");
    }

    private String extractResolution(String line) {
        return extractMetadata(line, "Resolution");
    }

    private String extractCodec(String line) {
        return extractMetadata(line, "Codec");
    }
}

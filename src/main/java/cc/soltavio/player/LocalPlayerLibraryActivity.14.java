package cc.soltavio.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cc.soltavio.player.DataAdapter.DataAdapterSubtitleItem;
import cc.soltavio.player.ListAdapter.ListAdapterSubtitleItem;
import cc.soltavio.player.activity.player.Subtitle;
import cc.soltavio.player.customexoplayer.ServExoPlayer;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    public static Context context;
    public static String strPlayPath;

    public static DoubleTapPlayerView exoPlayerView;
    public static ExoPlayer exoPlayer;


    Dialog dialogSubtitleOpen;
    TextView txt_subtitle_path;
    Dialog dialog_subtitle;
    public static boolean bFullScreen = false;
    boolean bSubtitleOpenShow = false;
    Utils utils;
    boolean bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay;
    List<Subtitle> listSubtitles;
    int nFontSize = 5;
    RadioGroup radio_group_subtitle;
    String[] strFontColor, strBackgroundColor;
    ListAdapterSubtitleItem adapterSubtitleItem;



    public void onVideoSubtitle() {
        exoPlayerView.hideController();

        if(listSubtitles == null) {
            Log.e("로그","setSubtitle → listSubtitles : null");
            return;
        }

        if(!bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay) {
            Log.e("로그","setSubtitle → triedAutoSelectDefaultSrtSubtitleAtFirstPlay : false");
            return;
        }

        utils.onSetLanguageRemind();
        View view = getLayoutInflater().inflate(R.layout.custom_video_subtitle, new RelativeLayout(this), false);
        dialog_subtitle = new Dialog(view.getContext());
        dialog_subtitle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_subtitle.setContentView(view);
        dialog_subtitle.setCancelable(true);
        Objects.requireNonNull(dialog_subtitle.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, utils.ConvertDPtoPX(context, 400));
        if(bFullScreen)
            dialog_subtitle.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics((Activity) this).widthPixels * 0.7f);
        else dialog_subtitle.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics((Activity) this).widthPixels * 1.0f);
        dialog_subtitle.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_subtitle.getWindow().setGravity(Gravity.BOTTOM);
        dialog_subtitle.getWindow().setDimAmount(0f);
        dialog_subtitle.show();
        dialog_subtitle.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && !bSubtitleOpenShow) {
                Log.v("로그", "setSubtitle : KEYCODE_BACK");
                dialog.dismiss();
                return true;
            }
            return false;
        });

        TextView txtConfig = view.findViewById(R.id.txt_config);
        TextView txtFont = view.findViewById(R.id.txt_font);
        TextView txtSync = view.findViewById(R.id.txt_sync);

        LinearLayout layout_panel_config = view.findViewById(R.id.layout_panel_config);
        LinearLayout layout_panel_color = view.findViewById(R.id.layout_panel_color);
        LinearLayout layout_panel_sync = view.findViewById(R.id.layout_panel_sync);

        Switch switch_use_subtitles = view.findViewById(R.id.switch_use_subtitles);
        radio_group_subtitle = view.findViewById(R.id.radio_group_subtitle);

        TextView txt_font_size = view.findViewById(R.id.txt_font_size);
        SeekBar seekbar_font_size = view.findViewById(R.id.seekbar_font_size);

        ColorSeekBar seekbar_font_color = view.findViewById(R.id.seekbar_font_color);

        ColorSeekBar seekbar_font_background_color = view.findViewById(R.id.seekbar_font_background_color);

        TextView txt_sync_time = view.findViewById(R.id.txt_sync_time);

        switch_use_subtitles.setChecked(utils.onGetSharedPreferencesBool("config_subtitle", "use", true));
        switch_use_subtitles.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b) {
                Objects.requireNonNull(exoPlayerView.getSubtitleView()).setVisibility(View.VISIBLE);
                utils.onSetSharedPreferencesBool("config_subtitle", "use", true);
            } else {
                Objects.requireNonNull(exoPlayerView.getSubtitleView()).setVisibility(View.GONE);
                utils.onSetSharedPreferencesBool("config_subtitle", "use", false);
            }
        });

        getLoadSubTitles(listSubtitles);


        nFontSize = Integer.parseInt(utils.onGetPreferencesString("config_subtitle", "font_size", "3"));
        strFontColor = utils.onGetPreferencesString("config_subtitle", "font_color", "0@-1").split("@");
        strBackgroundColor = utils.onGetPreferencesString("config_subtitle", "font_background_color", "0@-1").split("@");

        txt_font_size.setText(getString(R.string.app_subtitle_font_size) + " " + nFontSize);
        Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(utils.onGetFontSize(nFontSize));

        seekbar_font_size.setMax(10);
        seekbar_font_size.setProgress(nFontSize);
        seekbar_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txt_font_size.setText(getString(R.string.app_subtitle_font_size) + " " + i);
                nFontSize = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                utils.onSetPreferencesString("config_subtitle", "font_size", String.valueOf(nFontSize));
                Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(utils.onGetFontSize(nFontSize));
            }
        });

        seekbar_font_color.setProgress(Integer.parseInt(strFontColor[0]));
        seekbar_font_color.setOnColorChangeListener((position, colors) -> {
            Log.i("로그", "color : " + colors);

            int a = Color.alpha(colors);
            int r = Color.red(colors);
            int g = Color.green(colors);
            int b = Color.blue(colors);
            int background = Color.argb(a,r,g,b);

            int color = seekbar_font_background_color.getColor();
            a = Color.alpha(color);
            r = Color.red(color);
            g = Color.green(color);
            b = Color.blue(color);
            int font_color = Color.argb(a,r,g,b);

            int edge_color = 0;
            int edge_type = 1;

            int window_color = Color.argb(255, 43, 43, 43);

            CaptionStyleCompat style = new CaptionStyleCompat(background, font_color, edge_color, edge_type, window_color, null);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(style);

            utils.onSetPreferencesString("config_subtitle", "font_color", position + "@" + colors);
        });

        seekbar_font_background_color.setProgress(Integer.parseInt(strBackgroundColor[0]));
        seekbar_font_background_color.setOnColorChangeListener((position, colors) -> {
            Log.i("로그", "color : " + colors);

            int a = Color.alpha(colors);
            int r = Color.red(colors);
            int g = Color.green(colors);
            int b = Color.blue(colors);
            int font_color = Color.argb(a,r,g,b);

            int color = seekbar_font_color.getColor();
            a = Color.alpha(seekbar_font_color.getColor());
            r = Color.red(color);
            g = Color.green(color);
            b = Color.blue(color);
            int background = Color.argb(a,r,g,b);

            int edge_color = 0;
            int edge_type = 1;

            int window_color = Color.argb(255, 43, 43, 43);

            CaptionStyleCompat style = new CaptionStyleCompat(background, font_color, edge_color, edge_type, window_color, null);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(style);

            utils.onSetPreferencesString("config_subtitle", "font_background_color", position + "@" + colors);
        });

        txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));

        txtConfig.setOnClickListener(v -> {
            layout_panel_config.setVisibility(View.VISIBLE);
            layout_panel_color.setVisibility(View.GONE);
            layout_panel_sync.setVisibility(View.GONE);

            txtConfig.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txtFont.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSync.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        txtFont.setOnClickListener(v -> {
            layout_panel_config.setVisibility(View.GONE);
            layout_panel_color.setVisibility(View.VISIBLE);
            layout_panel_sync.setVisibility(View.GONE);

            txtConfig.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtFont.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            txtSync.setTextColor(ContextCompat.getColor(context, R.color.white));
        });

        txtSync.setOnClickListener(v -> {
            layout_panel_config.setVisibility(View.GONE);
            layout_panel_color.setVisibility(View.GONE);
            layout_panel_sync.setVisibility(View.VISIBLE);

            txtConfig.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtFont.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSync.setTextColor(ContextCompat.getColor(context, R.color.color_point));
        });

        view.findViewById(R.id.txt_subtitle_open).setOnClickListener(v -> setSubtitleOpen());
        view.findViewById(R.id.txt_color_reset).setOnClickListener(v -> {
            nFontSize = 3;
            seekbar_font_size.setProgress(3);//3단계
            seekbar_font_color.setProgress(0);
            seekbar_font_background_color.setProgress(0);

            txt_font_size.setText(getString(R.string.app_subtitle_font_size) + " " + nFontSize);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setFractionalTextSize(utils.onGetFontSize(nFontSize));

            CaptionStyleCompat style = new CaptionStyleCompat(Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0), 0, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.argb(255, 43, 43, 43), null);
            Objects.requireNonNull(exoPlayerView.getSubtitleView()).setStyle(style);

            utils.onSetPreferencesString("config_subtitle", "font_size", String.valueOf(nFontSize));
            utils.onSetPreferencesString("config_subtitle", "font_color", "0@" + -1);
            utils.onSetPreferencesString("config_subtitle", "font_background_color", "0@16711680");
        });



        view.findViewById(R.id.layout_minus).setOnClickListener(view1 -> {
            ServExoPlayer.subtitleMinusOffsetMills(exoPlayer, 100);
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_plus).setOnClickListener(view12 -> {
            ServExoPlayer.subtitlePlusOffsetMills(exoPlayer, 100);
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_sync_m_0_6).setOnClickListener(view13 -> {
            ServExoPlayer.subtitleMinusOffsetMills(exoPlayer, 600);
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_sync_m_0_3).setOnClickListener(view14 -> {
            ServExoPlayer.subtitleMinusOffsetMills(exoPlayer, 300);
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_sync_0).setOnClickListener(view15 -> {
            ServExoPlayer.subtitleResetOffsetMills(exoPlayer);
            txt_sync_time.setText(getString(R.string.app_num_0));
        });

        view.findViewById(R.id.layout_sync_p_0_3).setOnClickListener(view16 -> {
            ServExoPlayer.subtitlePlusOffsetMills(exoPlayer, 300);
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.layout_sync_p_0_6).setOnClickListener(view17 -> {
            ServExoPlayer.subtitlePlusOffsetMills(exoPlayer, 600);
            txt_sync_time.setText(ServExoPlayer.subtitleOffsetMillsToStr(exoPlayer));
        });

        view.findViewById(R.id.txt_sync_reset).setOnClickListener(view18 -> {
            ServExoPlayer.subtitleResetOffsetMills(exoPlayer);
            txt_sync_time.setText(getString(R.string.app_audio_sync_0));
        });



        view.findViewById(R.id.img_close).setOnClickListener(view19 -> dialog_subtitle.dismiss());
    }



    public void getLoadSubTitles(List<Subtitle> mapSubtitles) {
        Log.i("로그", "getLoadSubTitles(size) → " + mapSubtitles.size());
        Log.i("로그", "getLoadSubTitles(language) → " + utils.onGetPreferencesString("config_subtitle", "default_language", "Auto"));

        radio_group_subtitle.removeAllViews();

        List<String> list = new ArrayList<>();
        for (int i = 1; i <= mapSubtitles.size(); i++) {
            Subtitle subtitle = mapSubtitles.get(i-1);
            String label = subtitle.label();
            if (label == null) {
                label = langCodeToLocalizedName(subtitle.language());
            }
            if (label == null) {
                label = subtitle.format().sampleMimeType;
            }
            if (subtitle.isImage()) {
                label = "(Image) " + label;
            }
            label = i + ". " + label;
            Log.d("로그", "setSubtitle(label) → " + label);
            list.add(label);
        }
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(list.get(i));
            radioButton.setTextSize(16f);
            radioButton.setTextColor(Color.WHITE);
            radio_group_subtitle.addView(radioButton);
        }

        for (int i = 0; i < mapSubtitles.size(); i++) {
            Subtitle subtitle = mapSubtitles.get(i);
            if (subtitle.isSelected()) {
                Log.d("로그", "listSubtitles(isSelected) : " + i);
                radio_group_subtitle.check(i);
                break;
            }
        }
        radio_group_subtitle.setOnCheckedChangeListener((group, checkedId) -> ServExoPlayer.selectSubtitle(exoPlayer, mapSubtitles.get(checkedId)));
    }



    @Nullable
    private String langCodeToLocalizedName(@Nullable String langCode) {
        if (langCode == null) return null;
        return Locale.forLanguageTag(langCode).getDisplayLanguage();
    }




    public void setSubtitleOpen() {
        bSubtitleOpenShow = true;
        utils.onSetLanguageRemind();
        View view = getLayoutInflater().inflate(R.layout.custom_video_subtitle_open, new RelativeLayout(this), false);
        dialogSubtitleOpen = new Dialog(view.getContext());
        dialogSubtitleOpen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSubtitleOpen.setContentView(view);
        dialogSubtitleOpen.setCancelable(false);
        Objects.requireNonNull(dialogSubtitleOpen.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, utils.ConvertDPtoPX(context, 500));
        dialogSubtitleOpen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if(bFullScreen) dialogSubtitleOpen.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics((Activity) this).widthPixels * 0.7f);
        else dialogSubtitleOpen.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics((Activity) this).widthPixels * 1.0f);
        dialogSubtitleOpen.getWindow().setGravity(Gravity.CENTER);
        dialogSubtitleOpen.show();
        dialogSubtitleOpen.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                Log.v("로그", "setSubtitleOpen : KEYCODE_BACK");
                dialog.dismiss();
                return true;
            }
            return false;
        });
        dialogSubtitleOpen.setOnDismissListener(dialog -> {
            Log.v("로그", "setSubtitleOpen : setOnDismissListener");
            new Handler(Looper.getMainLooper()).postDelayed(() -> bSubtitleOpenShow = false, 500);
        });

        ImageView img_close = view.findViewById(R.id.img_close);
        txt_subtitle_path = view.findViewById(R.id.txt_subtitle_path);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapterSubtitleItem = new ListAdapterSubtitleItem(getApplicationContext()));

        String strPath = strPlayPath.substring(0, strPlayPath.lastIndexOf("/"));
        getLoadSubtitle(strPath);

        img_close.setOnClickListener(v -> dialogSubtitleOpen.dismiss());
    }

    public void getLoadSubtitle(String strPath) {
        Log.d("로그", "getLoadSubtitle → " + strPath);
        File[] list = new File(strPath).listFiles();
        if(list == null) {
            return;
        }

        adapterSubtitleItem.delAllItem();
        adapterSubtitleItem.notifyDataSetChanged();

        txt_subtitle_path.setText(strPath);
        // no "back" entry at the storage root
        if(!strPath.equals("/storage/emulated/0")) {
            DataAdapterSubtitleItem dataAdapter = new DataAdapterSubtitleItem();
            dataAdapter.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_enter_left));
            dataAdapter.setName("...");
            dataAdapter.setPath(strPath);
            dataAdapter.setType("back");
            adapterSubtitleItem.addItem(dataAdapter);
        }


        List<File> listPath = new ArrayList<>();
        List<File> listSubtitlePath = new ArrayList<>();

        for (File value : list) {
            if (value.isDirectory()) {
                listPath.add(value);
            } else {
                String strExt = value.getName();
                int nIndex = strExt.lastIndexOf(".");
                if (-1 != nIndex) {
                    String sExt = strExt.substring(nIndex + 1);
                    if (Subtitle.SUPPORT_SUBTITLE_EXTS.stream().filter(ext -> ext.equals(sExt)).map(ext -> true).findFirst().orElse(false)) {
                        listSubtitlePath.add(value);
                    }
                }
            }
        }

        listPath.sort((file1, file2) -> String.CASE_INSENSITIVE_ORDER.compare(file1.getName(), file2.getName()));
        listSubtitlePath.sort((file1, file2) -> String.CASE_INSENSITIVE_ORDER.compare(file1.getName(), file2.getName()));

        for (File value : listPath) {
            DataAdapterSubtitleItem dataAdapter = new DataAdapterSubtitleItem();
            dataAdapter.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder));
            dataAdapter.setName(value.getAbsolutePath().substring(value.getPath().lastIndexOf("/") + 1));
            dataAdapter.setPath(value.getAbsolutePath());
            dataAdapter.setType("folder");
            adapterSubtitleItem.addItem(dataAdapter);
        }

        for (File value : listSubtitlePath) {
            DataAdapterSubtitleItem dataAdapter = new DataAdapterSubtitleItem();
            dataAdapter.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_subtitle));
            dataAdapter.setName(value.getAbsolutePath().substring(value.getPath().lastIndexOf("/") + 1));
            dataAdapter.setPath(value.getAbsolutePath());
            dataAdapter.setType("file");
            adapterSubtitleItem.addItem(dataAdapter);
        }

        adapterSubtitleItem.notifyDataSetChanged();
    }

}

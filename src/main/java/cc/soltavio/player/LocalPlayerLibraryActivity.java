package cc.soltavio.player;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import cc.soltavio.player.ListAdapter.ListAdapterListAdd;
import cc.soltavio.player.ListAdapter.ListAdapterPlayList;
import cc.soltavio.player.ListAdapter.ListAdapterSearchKeyword;
import cc.soltavio.player.ListAdapter.ListAdapterSearchMusic;
import cc.soltavio.player.ListAdapter.ListAdapterSearchVideo;
import cc.soltavio.player.ListAdapter.ListAdapterSubtitleItem;
import cc.soltavio.player.activity.player.Subtitle;
import cc.soltavio.player.activity.player.gesture.PlayerGesture;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.ramijemli.percentagechartview.PercentageChartView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.Settings.SettingsPublicActivity;
import com.google.android.material.tabs.TabLayoutMediator;
import java.util.Locale;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import cc.soltavio.player.DataAdapter.DataAdapterListAdd;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.File;
import java.util.Objects;
import cc.soltavio.player.DataAdapter.DataAdapterItem;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.RadioButton;
import java.util.Comparator;
import java.util.Map;
import androidx.core.content.FileProvider;
import android.os.Looper;
import java.util.Arrays;
import java.math.BigInteger;
import android.view.ViewGroup.LayoutParams;
import com.bumptech.glide.Glide;
import java.util.TimerTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cc.soltavio.player.activity.player.ServMedia;
import cc.soltavio.player.activity.player.SubtitlePathHelper;
import cc.soltavio.player.customexoplayer.ServExoPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import java.util.Set;
import org.antlr.v4.runtime.misc.OrderedHashSet;
import com.bumptech.glide.RequestBuilder;
import android.app.Activity;
import android.widget.Switch;
import androidx.annotation.Nullable;
import cc.soltavio.player.DataAdapter.DataAdapterSubtitleItem;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import android.graphics.Rect;
import cc.soltavio.player.activity.player.gesture.PlayerStatus;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import android.content.pm.ActivityInfo;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.MediaItem;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import jp.wasabeef.glide.transformations.BlurTransformation;
import cc.soltavio.player.DataAdapter.DataAdapterSearchKeyword;
import cc.soltavio.player.DataAdapter.DataAdapterPlayList;
import android.app.KeyguardManager;
import android.hardware.SensorManager;
import android.os.PowerManager;

/**
 * Local player library activity: shared UI widgets, playback state flags, and the
 * launcher used to request all-files storage access.
 */
public class LocalPlayerLibraryActivity extends AppCompatActivity {
    TextView txt_title;
    ImageView img_sort;

    ImageView img_video_next;

    public static String strGroupPath;
    public static String strGroupTitle;
    public static String strGroupName;
    TextView txt_sort_asc;
    TextView txt_sort_desc;
    View view_tab_line1;
    View view_tab_line2;

    View view_search_tab_line1;
    View view_search_tab_line2;
    TextView txt_delete_action;

    public static LinearLayout layout_selected;
    public static TextView txt_selected;
    ImageView img_selected_all;
    ImageView img_selected_play;
    ImageView img_selected_delete_file;
    ImageView img_selected_remove_list;

    Timer mTimerGesture;
    String strGestureDuration;
    TextView txt_gesture_info;
    TextView txt_duration_start;
    TextView txt_duration_end;
    PercentageChartView percentChart;

    ImageView img_player_bar_thumbnail;
    TextView txt_player_bar_title;
    ImageView img_player_bar_previous;
    ImageView img_player_bar_play;
    ImageView img_player_bar_next;

    public static LinearLayout layout_play_music;
    public static LinearLayout layout_play_video;
    TextView txt_video_title;
    ImageView img_video_close;
    ImageView img_video_decoder;
    ImageView img_video_pip;
    ImageView img_video_playlist;
    ImageView img_video_rotation;
    ImageView img_video_shuffle;
    ImageView img_video_previous;
    ImageView img_video_play;
    ImageView img_video_loop;
    YouTubeOverlay youtube_overlay;
    RadioGroup radio_group_subtitle;
    Dialog dialog_subtitle;
    TextView txt_subtitle_path;
    ImageView img_music_thumbnail;

    ImageView img_music_close;
    ImageView img_music_shuffle;
    ImageView img_music_previous;
    ImageView img_music_play;
    ImageView img_music_next;
    ImageView img_music_loop;
    ImageView img_music_playlist;

    TextView txt_music_title;
    TextView txt_music_artists;

    ImageView img_selected_close;

    ImageView img_player_bar_list;

    public static ExoPlayer exoPlayer;
    public static DoubleTapPlayerView exoPlayerView;

    OrientationEventListener orientEventListener;
    BroadcastReceiver pipActionReceiver;

    public static boolean bScreenLock = false;
    ImageView img_video_lock_on;
    ImageView img_video_lock_off;

    public static boolean bFullScreen = false;
    LinearLayout layout_control_lock;
    LinearLayout layout_control_view;

    LoudnessEnhancer enhancer;

    ImageView img_video_mute;
    ImageView img_video_audio;

    ImageView img_video_subtitle;
    BottomSheetDialog dialogMore;

    ImageView img_setting;

    public static Context context;
    private PlayerGesture playerGesture;
    LinearLayout layout_gesture;
    LinearLayout layout_gesture_bright;
    LinearLayout layout_gesture_sound;

    ScrollView scroll_music_lyrics;
    TextView txt_music_lyrics;
    TextView txt_music_time_start;
    TextView txt_music_time_end;
    SeekBar seekbar_music;
    ImageView img_music_lyrics;
    boolean bDarkMode;
    View view_bright;
    View view_sound;

    ImageView img_back;
    ImageView img_tab_icon;

    LinearLayout layout_tab;
    TextView txt_tab_video;
    TextView txt_tab_music;
    TabLayout tabVideoLayout;
    ViewPager2 viewPager2Video;

    ImageView img_group_back;
    TextView txt_group_title;
    RecyclerView recyclerViewGroup;
    SwipeRefreshLayout swipeRefreshLayoutGroup;

    ImageView img_group_reload;
    ImageView img_group_sort;
    ImageView img_group_play;
    ImageView img_group_setting;

    ImageView img_search_back;
    TextView txt_search_title;

    LinearLayout layout_list;
    public static LinearLayout layout_top;
    public static LinearLayout layout_group_top;
    public static LinearLayout layout_search_top;
    LinearLayout layout_sort_order;

    EditText edit_search;
    ImageView img_search;
    ImageView img_search_keyword_delete;

    public static BottomSheetDialog bottomSheetPlayListDialog;

    public static ImageView img_selected_favorites;
    public static ImageView img_add;

    InputMethodManager inputMethodManager;
    TextView txtListAddPath;
    LinearLayout layout_search_list;
    RelativeLayout layout_search_empty;

    RecyclerView recyclerViewSearchKeyword;
    public static ListAdapterSearchKeyword adapter_search_keyword_item;

    RecyclerView recyclerViewSearchVideo;
    public static ListAdapterSearchVideo adapter_search_video_item;

    RecyclerView recyclerViewSearchMusic;
    public static ListAdapterSearchMusic adapter_search_music_item;

    public static ListAdapterPlayList adapter_play_list;
    public static ViewPager2VideoAdapter videoPager2Adapter;
    public static ListAdapterGroupVideo adapter_group_video_item;
    public static ListAdapterGroupMusic adapter_group_music_item;
    ListAdapterListAdd adapter_list_add;
    RecyclerView recycler_list_add;

    Bitmap bmpFolder;
    Bitmap bmpFolderBack;

    Timer mTimerPlay;

    public static String strPlayMenu;
    public static String strPlayInfo;
    public static String strPlayName;
    public static String strPlayPath;
    public static String strPlayDuration;
    public static ArrayList<String> strArrayPlayList = new ArrayList<>();
    public static String strLoadType = "video_list";

    String strSort;
    String strOrder;
    String strVideoShuffle;
    String strMusicShuffle;
    String strVideoLoop;
    String strMusicLoop;

    boolean bListAddThumbnailThread = false;
    boolean bPlayEnded;
    boolean bTriedAutoSelectDefaultSrtSubtitleAtFirstPlay;
    int nTheme;
    int nTimerDelete = 10;
    boolean bTimerDelete = false;
    TextView txt_ratio;
    CoordinatorLayout layout_all;
    SeekBar seekBar;
    ListAdapterSubtitleItem adapterSubtitleItem;
    Timer mTimerRatio;
    Animation animation;
    Timer mTimerDelete;
    boolean bMoreOpenShow = false;
    public static boolean bGroupListVideo = false;
    public static boolean bGroupListVideoNew = false;
    public static boolean bGroupListMusic = false;
    public static boolean bGroupListMusicNew = false;
    public static boolean bGroupHolder = false;
    public static boolean bSearchListVideo = false;
    public static boolean bSearchListMusic = false;
    List<Subtitle> listSubtitles;
    TextView txt_search_info1;
    TextView txt_search_info2;
    ProgressBar progressBarSearch;
    TextView txt_search_tab_video;
    TextView txt_search_tab_music;
    FullScreenHelper fullScreenManager = new FullScreenHelper(this);
    ArrayList<Tracks.Group> tracksGroup = new ArrayList<>();
    ArrayList<String> strArrayAudioTrack = new ArrayList<>();
    long lVideoSeekTo;
    boolean bMute = false;
    boolean bRatio = false;
    ImageView img_video_ratio;
    ImageView img_video_speed;
    boolean bSubtitleOpenShow = false;
    Dialog dialogSubtitleOpen;
    boolean previousVisibility = false;
    boolean bUserClickEvent = false;

    Utils utils;
    Control control;
    int nFontSize = 5;
    String[] strFontColor;
    String[] strBackgroundColor;
    int nSoundBoost = 0;

    String strVideoRatio = "fixed_height";
    String strVideoSpeed = "-1";

    boolean bGroupVideoThumbnailThread = false;
    boolean bGroupMusicThumbnailThread = false;
    boolean bSearchVideoThumbnailThread = false;
    boolean bSearchMusicThumbnailThread = false;
    boolean bSearchLayoutShow = false;

    ImageView img_search_voice;

    ImageView img_search_delete;
    ImageView img_search_icon;
    ImageView img_search_setting;
    ImageView img_search_sort;

    private ActivityResultLauncher<Intent> voiceLauncher;

    // Logs once the user has granted all-files access from the system settings screen
    ActivityResultLauncher<Intent> storagePermissionRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
        if (Build.VERSION.SDK_INT >= 30 && onGetAllFilesAccessPermission()) {
            Log.w("\ub85c\uadf8", "registerForActivityResult : YES");
        }
    });

    ImageView img_search_tab_icon;

    LinearLayout layout_search_tab;

    LinearLayout layout_group_list;
 // Search List Music Menu Status

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context = this;

        control = new Control(this, this);
        utils = new Utils(this);

        // 테마 확인
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        // 스테이터스 바 설정
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // 언어 설정 (i18n)
        control.onSetLanguage();

        // 액티비티 상태 저장
        Utils.isLocalPlayerLibraryActivityRunning = true;
        bUserClickEvent = false;

        setContentView(R.layout.activity_local_player_library);
        overridePendingTransition(0, 0);

        img_back = findViewById(R.id.img_back);
        img_add = findViewById(R.id.img_add);
        img_search = findViewById(R.id.img_search);
        img_sort = findViewById(R.id.img_sort);
        img_setting = findViewById(R.id.img_setting);

        img_selected_close = findViewById(R.id.img_selected_close);
        img_selected_all = findViewById(R.id.img_selected_all);
        img_selected_play = findViewById(R.id.img_selected_play);
        img_selected_favorites = findViewById(R.id.img_selected_favorites);
        img_selected_remove_list = findViewById(R.id.img_selected_remove_list);
        img_selected_delete_file = findViewById(R.id.img_selected_delete_file);

        layout_all = findViewById(R.id.layout_all);
        layout_list = findViewById(R.id.layout_list);
        layout_play_video = findViewById(R.id.layout_play_video);
        layout_top = findViewById(R.id.layout_top);
        layout_selected = findViewById(R.id.layout_selected);

        txt_title = findViewById(R.id.txt_title);
        txt_selected = findViewById(R.id.txt_selected);

        tabVideoLayout = findViewById(R.id.tab_layout);
        viewPager2Video = findViewById(R.id.pager_view);

        txt_player_bar_title = findViewById(R.id.txt_player_bar_title);
        img_player_bar_thumbnail = findViewById(R.id.img_player_bar_thumbnail);
        img_player_bar_previous = findViewById(R.id.img_player_bar_previous);
        img_player_bar_play = findViewById(R.id.img_player_bar_play);
        img_player_bar_next = findViewById(R.id.img_player_bar_next);
        img_player_bar_list = findViewById(R.id.img_player_bar_list);

        exoPlayerView = findViewById(R.id.exoPlayerView);
        seekBar = exoPlayerView.findViewById(R.id.seekBar);
        youtube_overlay = findViewById(R.id.youtube_overlay);
        percentChart = findViewById(R.id.percentChart);
        layout_gesture = findViewById(R.id.layout_gesture);
        layout_gesture_bright = findViewById(R.id.layout_gesture_bright);
        layout_gesture_sound = findViewById(R.id.layout_gesture_sound);
        layout_control_lock = exoPlayerView.findViewById(R.id.layout_control_lock);
        layout_control_view = exoPlayerView.findViewById(R.id.layout_control_view);

        view_bright = findViewById(R.id.view_bright);
        view_sound = findViewById(R.id.view_sound);
        img_video_close = exoPlayerView.findViewById(R.id.img_close);
        img_video_speed = exoPlayerView.findViewById(R.id.img_speed);
        img_video_mute = exoPlayerView.findViewById(R.id.img_mute);
        img_video_subtitle = exoPlayerView.findViewById(R.id.img_subtitle);
        img_video_decoder = exoPlayerView.findViewById(R.id.img_decoder);
        img_video_audio = exoPlayerView.findViewById(R.id.img_audio);
        img_video_loop = exoPlayerView.findViewById(R.id.img_loop);
        img_video_shuffle = exoPlayerView.findViewById(R.id.img_shuffle);
        img_video_playlist = exoPlayerView.findViewById(R.id.img_list);
        img_video_ratio = exoPlayerView.findViewById(R.id.img_ratio);
        img_video_pip = exoPlayerView.findViewById(R.id.img_pip);
        img_video_lock_off = exoPlayerView.findViewById(R.id.img_lock_off);
        img_video_lock_on = exoPlayerView.findViewById(R.id.img_lock_on);
        img_video_previous = exoPlayerView.findViewById(R.id.img_previous);
        img_video_play = exoPlayerView.findViewById(R.id.img_play);
        img_video_next = exoPlayerView.findViewById(R.id.img_next);
        img_video_rotation = exoPlayerView.findViewById(R.id.img_rotation);

        txt_video_title = exoPlayerView.findViewById(R.id.txt_title);
        txt_duration_start = exoPlayerView.findViewById(R.id.txt_duration_start);
        txt_duration_end = exoPlayerView.findViewById(R.id.txt_duration_end);
        txt_gesture_info = findViewById(R.id.txt_gesture_info);
        txt_ratio = exoPlayerView.findViewById(R.id.txt_ratio);

        layout_play_music = findViewById(R.id.layout_play_music);
        scroll_music_lyrics = findViewById(R.id.scroll_music_lyrics);
        seekbar_music = findViewById(R.id.seekbar_music);
        txt_music_lyrics = findViewById(R.id.txt_music_lyrics);
        txt_music_title = findViewById(R.id.txt_music_title);
        txt_music_artists = findViewById(R.id.txt_music_artists);
        txt_music_time_start = findViewById(R.id.txt_music_time_start);
        txt_music_time_end = findViewById(R.id.txt_music_time_end);
        img_music_close = findViewById(R.id.img_music_close);
        img_music_lyrics = findViewById(R.id.img_music_lyrics);
        img_music_playlist = findViewById(R.id.img_music_playlist);
        img_music_thumbnail = findViewById(R.id.img_music_thumbnail);
        img_music_loop = findViewById(R.id.img_music_loop);
        img_music_previous = findViewById(R.id.img_music_previous);
        img_music_play = findViewById(R.id.img_music_play);
        img_music_next = findViewById(R.id.img_music_next);
        img_music_shuffle = findViewById(R.id.img_music_shuffle);

        layout_group_top = findViewById(R.id.layout_group_top);
        layout_group_list = findViewById(R.id.layout_group_list);
        recyclerViewGroup = findViewById(R.id.recyclerViewGroup);
        swipeRefreshLayoutGroup = findViewById(R.id.swipeRefreshLayoutGroup);
        img_group_back = findViewById(R.id.img_group_back);
        img_group_reload = findViewById(R.id.img_group_reload);
        img_group_play = findViewById(R.id.img_group_play);
        img_group_sort = findViewById(R.id.img_group_sort);
        img_group_setting = findViewById(R.id.img_group_setting);
        txt_group_title = findViewById(R.id.txt_group_title);

        layout_search_top = findViewById(R.id.layout_search_top);
        layout_search_empty = findViewById(R.id.layout_search_empty);
        layout_search_list = findViewById(R.id.layout_search_list);
        layout_search_tab = findViewById(R.id.layout_search_tab);
        recyclerViewSearchKeyword = findViewById(R.id.recyclerViewSearchKeyword);
        recyclerViewSearchVideo = findViewById(R.id.recyclerViewSearchVideo);
        recyclerViewSearchMusic = findViewById(R.id.recyclerViewSearchMusic);
        progressBarSearch = findViewById(R.id.progressBarSearch);
        img_search_back = findViewById(R.id.img_search_back);
        img_search_voice = findViewById(R.id.img_search_voice);
        img_search_delete = findViewById(R.id.img_search_delete);
        img_search_sort = findViewById(R.id.img_search_sort);
        img_search_setting = findViewById(R.id.img_search_setting);
        img_search_icon = findViewById(R.id.img_search_icon);
        edit_search = findViewById(R.id.edit_search);
        img_search_keyword_delete = findViewById(R.id.img_search_keyword_delete);
        view_search_tab_line1 = findViewById(R.id.view_search_tab_line1);
        img_search_tab_icon = findViewById(R.id.img_search_tab_icon);
        txt_search_tab_video = findViewById(R.id.txt_search_tab_video);
        txt_search_tab_music = findViewById(R.id.txt_search_tab_music);
        view_search_tab_line2 = findViewById(R.id.view_search_tab_line2);
        txt_search_title = findViewById(R.id.txt_search_title);
        txt_search_info1 = findViewById(R.id.txt_search_info1);
        txt_search_info2 = findViewById(R.id.txt_search_info2);

        layout_tab = findViewById(R.id.layout_tab);
        view_tab_line1 = findViewById(R.id.view_tab_line1);
        view_tab_line2 = findViewById(R.id.view_tab_line2);
        img_tab_icon = findViewById(R.id.img_tab_icon);
        txt_tab_video = findViewById(R.id.txt_tab_video);
        txt_tab_music = findViewById(R.id.txt_tab_music);

        // ViewPager2(VideoList) 설정 (Fragment 설정)
        videoPager2Adapter = new ViewPager2VideoAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager2Video.setAdapter(videoPager2Adapter);
        viewPager2Video.setOffscreenPageLimit(4);

        new TabLayoutMediator(tabVideoLayout, viewPager2Video, (tab, position) -> {
            switch (position) {

                case 0: tab.setText(getString(R.string.app_local_player_library_menu_video));
                        break;

                case 1: tab.setText(getString(R.string.app_local_player_library_menu_music));
                        break;

                case 2: tab.setText(getString(R.string.app_local_player_library_menu_favorites));
                        break;

                case 3: tab.setText(getString(R.string.app_local_player_library_menu_history));
                        break;

            }
        }).attach();

        tabVideoLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // ToolBar 선택 모드 종료
                if(Utils.arrayListSelected.isEmpty() == false || layout_selected.getVisibility() == View.VISIBLE)
                    img_selected_close.callOnClick();

                int tint;
                int tint2;
                Drawable bg1;
                Drawable bg2;

                if(nTheme == 2 || nTheme == 0 && bDarkMode == true) {
                    tint = ContextCompat.getColor(context, R.color.folder);
                    tint2 = ContextCompat.getColor(context, R.color.white);
                    bg1 = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_dark);
                    bg2 = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark);
                }
                else {
                    tint = ContextCompat.getColor(context, R.color.color_point);
                    tint2 = ContextCompat.getColor(context, R.color.text_light);
                    bg1 = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_light);
                    bg2 = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_light);
                }

                switch(tab.getPosition()) {

                    // Video
                    case 0: Log.w("로그", "onTabSelected → video");

                            Utils.nMenu = 0;
                            strLoadType = "video_list";

                            img_add.setVisibility(View.VISIBLE);
                            layout_tab.setVisibility(View.GONE);

                            break;

                    // Music
                    case 1: Log.w("로그", "onTabSelected → music");

                            Utils.nMenu = 1;
                            strLoadType = "music_list";

                            img_add.setVisibility(View.VISIBLE);
                            layout_tab.setVisibility(View.GONE);

                            if(fragment_music.adapter_item.getItemCount() == 0) {
                                Fragment fragment = videoPager2Adapter.getFragment(1);

                                if(fragment != null && fragment instanceof fragment_music)
                                    ((fragment_music)fragment).onGetLoadList();
                            }

                            break;

                    // Favorites
                    case 2: Log.w("로그", "onTabSelected → favorites");

                            Utils.nMenu = 2;
                            strLoadType = "favorites_list";

                            img_add.setVisibility(View.GONE);
                            layout_tab.setVisibility(View.VISIBLE);

                            // 아이콘 색상 변경
                            img_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_favorites_dark));
                            img_tab_icon.setColorFilter(tint, PorterDuff.Mode.SRC_IN);

                            // 탭 전환에 따른 이름과 배경 변경 적용
                            txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_favorites.adapter_item_video.getItemCount());
                            txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_favorites.adapter_item_music.getItemCount());

                            if(Utils.strFavoritesTab.equals("video")) {

                                // 탭 전환에 따른 색상 및 배경 변경
                                txt_tab_video.setTextColor(tint);
                                txt_tab_music.setTextColor(tint2);
                                txt_tab_video.setBackground(bg1);
                                txt_tab_music.setBackground(bg2);

                                // 타이포그래피 스타일(볼드, 보통) 탭 전환에 따라 변경
                                txt_tab_video.setTypeface(null, Typeface.BOLD);
                                txt_tab_music.setTypeface(null, Typeface.NORMAL);

                                if(fragment_favorites.adapter_item_video.getItemCount() == 0) {
                                    fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
                                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                                    return;
                                }
                                else {
                                    fragment_favorites.layout_empty.setVisibility(View.GONE);
                                    fragment_favorites.recyclerViewVideo.setVisibility(View.VISIBLE);
                                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                                }
                            }
                            else if(Utils.strFavoritesTab.equals("music")) {

                                // 탭 전환에 따른 색상 및 배경 변경
                                txt_tab_video.setTextColor(tint2);
                                txt_tab_music.setTextColor(tint);
                                txt_tab_video.setBackground(bg2);
                                txt_tab_music.setBackground(bg1);

                                // 타이포그래피 스타일(볼드, 보통) 탭 전환에 따라 변경
                                txt_tab_video.setTypeface(null, Typeface.NORMAL);
                                txt_tab_music.setTypeface(null, Typeface.BOLD);

                                if(fragment_favorites.adapter_item_music.getItemCount() == 0) {
                                    fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
                                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);

                                }
                                else {
                                    fragment_favorites.layout_empty.setVisibility(View.GONE);
                                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                                    fragment_favorites.recyclerViewMusic.setVisibility(View.VISIBLE);
                                }
                            }

                            break;

                    // History
                    case 3: Log.w("로그", "onTabSelected → history");

                            Utils.nMenu = 3;
                            strLoadType = "history_list";

                            img_add.setVisibility(View.GONE);
                            layout_tab.setVisibility(View.VISIBLE);

                            // 아이콘 색상 변경
                            img_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_duration_dark));
                            img_tab_icon.setColorFilter(tint, PorterDuff.Mode.SRC_IN);

                            // 탭 전환에 따른 이름과 배경 변경 적용
                            txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_history.adapter_item_video.getItemCount());
                            txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_history.adapter_item_music.getItemCount());

                            if(Utils.strHistoryTab.equals("video")) {

                                // 탭 전환에 따른 색상 및 배경 변경
                                txt_tab_video.setTextColor(tint);
                                txt_tab_music.setTextColor(tint2);
                                txt_tab_video.setBackground(bg1);
                                txt_tab_music.setBackground(bg2);

                                // 타이포그래피 스타일(볼드, 보통) 탭 전환에 따라 변경
                                txt_tab_video.setTypeface(null, Typeface.BOLD);
                                txt_tab_music.setTypeface(null, Typeface.NORMAL);

                                if(fragment_history.adapter_item_video.getItemCount() == 0) {
                                    fragment_history.layout_empty.setVisibility(View.VISIBLE);
                                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);

                                }
                                else {
                                    fragment_history.layout_empty.setVisibility(View.GONE);
                                    fragment_history.recyclerViewVideo.setVisibility(View.VISIBLE);
                                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);
                                }
                            }
                            else if(Utils.strHistoryTab.equals("music")) {

                                // 탭 전환에 따른 색상 및 배경 변경
                                txt_tab_video.setTextColor(tint2);
                                txt_tab_music.setTextColor(tint);
                                txt_tab_video.setBackground(bg2);
                                txt_tab_music.setBackground(bg1);

                                // 타이포그래피 스타일(볼드, 보통) 탭 전환에 따라 변경
                                txt_tab_video.setTypeface(null, Typeface.NORMAL);
                                txt_tab_music.setTypeface(null, Typeface.BOLD);

                                if(fragment_history.adapter_item_music.getItemCount() == 0) {
                                    fragment_history.layout_empty.setVisibility(View.VISIBLE);
                                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);

                                }
                                else {
                                    fragment_history.layout_empty.setVisibility(View.GONE);
                                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                                    fragment_history.recyclerViewMusic.setVisibility(View.VISIBLE);
                                }
                            }

                            break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switch(tab.getPosition()) {

                    // Video
                    case 0: Log.v("로그", "onTabUnselected → video");
                        break;

                    // Music
                    case 1: Log.v("로그", "onTabUnselected → music");
                        break;

                    // Favorites
                    case 2: Log.v("로그", "onTabUnselected → favorites");
                        break;

                    // History
                    case 3: Log.v("로그", "onTabUnselected → history");
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 테마 설정
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            bmpFolder = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_folder);
            bmpFolderBack = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_back);

            tabVideoLayout.setTabTextColors(
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.color_point) // selected text color
            );

            img_back.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            img_add.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_dark));
            img_search.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_search_dark));
            img_sort.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sort_dark));
            img_setting.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_settings_dark));
            img_selected_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back_small));
            img_selected_all.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check));
            img_selected_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_small));
            img_selected_favorites.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorites_dark));
            img_selected_remove_list.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_control_close));
            img_selected_delete_file.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete));

            img_player_bar_thumbnail.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_player_bar_cover_dark));
            img_player_bar_thumbnail.setBackground(ContextCompat.getDrawable(context, R.drawable.round_player_bar_cover_dark));
            img_player_bar_previous.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_foreground_previous));
            img_player_bar_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_foreground_play));
            img_player_bar_play.setBackground(ContextCompat.getDrawable(context, R.drawable.round_player_bar_play_dark));
            img_player_bar_next.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_foreground_next));
            img_player_bar_list.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_list));

            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_list.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_top.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_selected.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_player_bar_title.setTextColor(ContextCompat.getColor(context, R.color.white));

            img_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_favorites_dark));
            txt_tab_video.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_tab_video.setBackground(ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark));
            txt_tab_music.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_tab_music.setBackground(ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark));
            view_tab_line1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            view_tab_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            txt_group_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            img_group_back.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            img_group_reload.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reload_dark));
            img_group_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_small_dark));
            img_group_sort.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sort_dark));
            img_group_setting.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_settings_dark));

            txt_search_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_search_info1.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_search_info2.setTextColor(ContextCompat.getColor(context, R.color.gray2));
            img_search_back.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            img_search_voice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_voice));
            img_search_delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete));
            img_search_sort.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sort_dark));
            img_search_setting.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_settings_dark));
            img_search_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_search_dark));
            img_search_icon.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search1_dark));
            edit_search.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search2_dark));
            img_search_keyword_delete.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_search3_dark));
            img_search_keyword_delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_cancel_dark));
            view_search_tab_line1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            img_search_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_file_dark));
            img_search_tab_icon.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
            txt_search_tab_video.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_search_tab_video.setBackground(ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark));
            txt_search_tab_music.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_search_tab_music.setBackground(ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark));
            view_search_tab_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }
        else {
            bmpFolder = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_folder_light);
            bmpFolderBack = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_back_light);

            img_search_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_file_dark));
            img_search_tab_icon.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
        }

        // 권한 확인
        if(onGetFilesAccessPermission() == false) {
            Log.w("로그", "권한 : NO");

            // 권한 설정
            onSetFilesAccessPermission();
        }
        else {
            Log.w("로그", "권한 : YES");

            // 마지막 플레이한 곡 가져오기
            onGetLastPlay(false);

            // PlayList(ArrayList) 생성
            onSetPlayList();

            // 타겟(특정) 뷰 설정
            onSetTargetView();
        }

        // 회전 애니메이션 설정
        animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);

        // 키보드 입력 관리자
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        progressBarSearch.getIndeterminateDrawable().setColorFilter(Color.rgb(255,82,82), PorterDuff.Mode.MULTIPLY);

        // 동영상(VideoView) 제스처 설정
        initGestures();

        // (그룹 목록) 당겨서 새로고침
        swipeRefreshLayoutGroup.setOnRefreshListener(()-> {
            swipeRefreshLayoutGroup.setRefreshing(false);
            onGroupRefresh();
        });

        // 버튼 클릭
        findViewById(R.id.img_back).setOnClickListener(v-> {

            finish();
            overridePendingTransition(0, 0);

        });

        findViewById(R.id.img_add).setOnClickListener(v-> {

            if(Utils.nMenu == 0) {
                if(!utils.onGetIsValueFindEquals("local_video_list", "folder@/storage/emulated/0/Download/ASTRON@true"))
                    utils.onSetPreferencesString("local_video_list", String.valueOf(utils.onGetCounterPreferences("local_video_list") + 1), "folder@/storage/emulated/0/Download/ASTRON@true");
                onSetListAdd("video");
            }
            else
            if(Utils.nMenu == 1) {
                if(!utils.onGetIsValueFindEquals("local_music_list", "folder@/storage/emulated/0/Download/ASTRON@true"))
                    utils.onSetPreferencesString("local_music_list", String.valueOf(utils.onGetCounterPreferences("local_music_list") + 1), "folder@/storage/emulated/0/Download/ASTRON@true");
                onSetListAdd("music");
            }
            else
            if(Utils.nMenu == 2)
                onSetListAdd("favorites");

        });

        findViewById(R.id.img_search).setOnClickListener(v-> onSearchListLoad());

        findViewById(R.id.img_sort).setOnClickListener(v-> {

            if(Utils.nMenu == 0)
                onSetSort("local_video_list", "0");
            else
            if(Utils.nMenu == 1)
                onSetSort("local_music_list", "0");
            else
            if(Utils.nMenu == 2)
                onSetSort("local_favorites_list", Utils.strFavoritesTab);
            else
            if(Utils.nMenu == 3)
                onSetSort("local_history_list", Utils.strHistoryTab);

        });

        findViewById(R.id.img_setting).setOnClickListener(v -> {

            Intent intent = new Intent(this, SettingsPublicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("menu", "player");
            startActivity(intent);

        }); // Settings

        findViewById(R.id.img_selected_close).setOnClickListener(v -> {

            // 선택 리스트(ArrayList) 지우기
            Utils.arrayListSelected.clear();
            Utils.bListSelectedAllOff = false;

            if(bGroupListVideo == true) {
                layout_group_top.setVisibility(View.VISIBLE);
                layout_selected.setVisibility(View.GONE);
                adapter_group_video_item.setSelectedAll(false);
            }
            else
            if(bGroupListMusic == true) {
                layout_group_top.setVisibility(View.VISIBLE);
                layout_selected.setVisibility(View.GONE);
                adapter_group_music_item.setSelectedAll(false);
            }
            else
            if(bSearchListVideo == true) {
                layout_search_top.setVisibility(View.VISIBLE);
                layout_selected.setVisibility(View.GONE);
                adapter_search_video_item.setSelectedAll(false);
            }
            else
            if(bSearchListMusic == true) {
                layout_search_top.setVisibility(View.VISIBLE);
                layout_selected.setVisibility(View.GONE);
                adapter_search_music_item.setSelectedAll(false);
            }
            else {
                layout_top.setVisibility(View.VISIBLE);
                layout_selected.setVisibility(View.GONE);

                if(Utils.nMenu == 0)
                    fragment_video.adapter_item.setSelectedAll(false);
                else
                if(Utils.nMenu == 1)
                    fragment_music.adapter_item.setSelectedAll(false);
                else
                if(Utils.nMenu == 2) {
                    if(Utils.strFavoritesTab.equals("video"))
                        fragment_favorites.adapter_item_video.setSelectedAll(false);
                    else
                    if(Utils.strFavoritesTab.equals("music"))
                        fragment_favorites.adapter_item_music.setSelectedAll(false);
                }
                else
                if(Utils.nMenu == 3) {
                    if(Utils.strHistoryTab.equals("video"))
                        fragment_history.adapter_item_video.setSelectedAll(false);
                    else
                    if(Utils.strHistoryTab.equals("music"))
                        fragment_history.adapter_item_music.setSelectedAll(false);
                }
            }

        });

        findViewById(R.id.img_selected_all).setOnClickListener(v -> {

            if(bGroupListVideo == true) {

                int nCount = adapter_group_video_item.getItemCount();

                if(Utils.arrayListSelected.size() < adapter_group_video_item.getItemCount()) {
                    txt_selected.setText(nCount + " / " + nCount);
                    adapter_group_video_item.setSelectedAll(true);
                }
                else {
                    Utils.bListSelectedAllOff = true;
                    txt_selected.setText("0 / " + nCount);
                    adapter_group_video_item.setSelectedAll(false);
                }
            }
            else
            if(bGroupListMusic == true) {

                int nCount = adapter_group_music_item.getItemCount();

                if(Utils.arrayListSelected.size() < adapter_group_music_item.getItemCount()) {
                    txt_selected.setText(nCount + " / " + nCount);
                    adapter_group_music_item.setSelectedAll(true);
                }
                else {
                    Utils.bListSelectedAllOff = true;
                    txt_selected.setText("0 / " + nCount);
                    adapter_group_music_item.setSelectedAll(false);
                }
            }
            else
            if(bSearchListVideo == true) {

                int nCount = adapter_search_video_item.getItemCount();

                if(Utils.arrayListSelected.size() < adapter_search_video_item.getItemCount()) {
                    txt_selected.setText(nCount + " / " + nCount);
                    adapter_search_video_item.setSelectedAll(true);
                }
                else {
                    Utils.bListSelectedAllOff = true;
                    txt_selected.setText("0 / " + nCount);
                    adapter_search_video_item.setSelectedAll(false);
                }
            }
            else
            if(bSearchListMusic == true) {

                int nCount = adapter_search_music_item.getItemCount();

                if(Utils.arrayListSelected.size() < adapter_search_music_item.getItemCount()) {
                    txt_selected.setText(nCount + " / " + nCount);
                    adapter_search_music_item.setSelectedAll(true);
                }
                else {
                    Utils.bListSelectedAllOff = true;
                    txt_selected.setText("0 / " + nCount);
                    adapter_search_music_item.setSelectedAll(false);
                }
            }
            else {
                if(Utils.nMenu == 0) {

                    int nCount = fragment_video.adapter_item.getItemCount() - 1;

                    if(Utils.arrayListSelected.size() < fragment_video.adapter_item.getItemCount() - 1) {
                        txt_selected.setText(nCount + " / " + nCount);
                        fragment_video.adapter_item.setSelectedAll(true);
                    }
                    else {
                        Utils.bListSelectedAllOff = true;
                        txt_selected.setText("0 / " + nCount);
                        fragment_video.adapter_item.setSelectedAll(false);
                    }
                }
                else
                if(Utils.nMenu == 1) {

                    int nCount = fragment_music.adapter_item.getItemCount() - 1;

                    if(Utils.arrayListSelected.size() < fragment_music.adapter_item.getItemCount() - 1) {
                        txt_selected.setText(nCount + " / " + nCount);
                        fragment_music.adapter_item.setSelectedAll(true);
                    }
                    else {
                        Utils.bListSelectedAllOff = true;
                        txt_selected.setText("0 / " + nCount);
                        fragment_music.adapter_item.setSelectedAll(false);
                    }
                }
                else
                if(Utils.nMenu == 2) {

                    if(Utils.strFavoritesTab.equals("video")) {

                        int nCount = fragment_favorites.adapter_item_video.getItemCount();

                        if(Utils.arrayListSelected.size() < fragment_favorites.adapter_item_video.getItemCount()) {
                            txt_selected.setText(nCount + " / " + nCount);
                            fragment_favorites.adapter_item_video.setSelectedAll(true);
                        }
                        else {
                            Utils.bListSelectedAllOff = true;
                            txt_selected.setText("0 / " + nCount);
                            fragment_favorites.adapter_item_video.setSelectedAll(false);
                        }
                    }
                    else
                    if(Utils.strFavoritesTab.equals("music")) {

                        int nCount = fragment_favorites.adapter_item_music.getItemCount();

                        if(Utils.arrayListSelected.size() < fragment_favorites.adapter_item_music.getItemCount()) {
                            txt_selected.setText(nCount + " / " + nCount);
                            fragment_favorites.adapter_item_music.setSelectedAll(true);
                        }
                        else {
                            Utils.bListSelectedAllOff = true;
                            txt_selected.setText("0 / " + nCount);
                            fragment_favorites.adapter_item_music.setSelectedAll(false);
                        }
                    }
                }
                else
                if(Utils.nMenu == 3) {

                    if(Utils.strHistoryTab.equals("video")) {

                        int nCount = fragment_history.adapter_item_video.getItemCount();

                        if(Utils.arrayListSelected.size() < fragment_history.adapter_item_video.getItemCount()) {
                            txt_selected.setText(nCount + " / " + nCount);
                            fragment_history.adapter_item_video.setSelectedAll(true);
                        }
                        else {
                            Utils.bListSelectedAllOff = true;
                            txt_selected.setText("0 / " + nCount);
                            fragment_history.adapter_item_video.setSelectedAll(false);
                        }
                    }
                    else
                    if(Utils.strHistoryTab.equals("music")) {

                        int nCount = fragment_history.adapter_item_music.getItemCount();

                        if(Utils.arrayListSelected.size() < fragment_history.adapter_item_music.getItemCount()) {
                            txt_selected.setText(nCount + " / " + nCount);
                            fragment_history.adapter_item_music.setSelectedAll(true);
                        }
                        else {
                            Utils.bListSelectedAllOff = true;
                            txt_selected.setText("0 / " + nCount);
                            fragment_history.adapter_item_music.setSelectedAll(false);
                        }
                    }
                }
            }

        });

        findViewById(R.id.img_selected_play).setOnClickListener(v -> {

            // PlayList 초기화
            strArrayPlayList.clear();

            String strMenu = "0";

            // 선택 리스트 아이템 확인하여 어댑터에 맞게 PlayList 설정
            for(int i = 0; i < Utils.arrayListSelected.size(); i++) {

                Log.w("로그", "img_selected_play → " + Utils.arrayListSelected.get(i));

                String strPath = Utils.arrayListSelected.get(i);

                if(bGroupListVideo == true || bSearchListVideo == true) {

                    strArrayPlayList.add("file@video@" + strPath);

                    strMenu = "video";
                }
                else
                if(bGroupListMusic == true || bSearchListMusic == true) {

                    strArrayPlayList.add("file@music@" + strPath);

                    strMenu = "music";
                }
                else {
                    if(Utils.nMenu == 0) {

                        for(int j = 0; j < fragment_video.adapter_item.getItemCount(); j++) {

                            String path = fragment_video.adapter_item.getPath(j);
                            String name = fragment_video.adapter_item.getName(j);
                            String type = fragment_video.adapter_item.getType(j);
                            String type2 = fragment_video.adapter_item.getType2(j);

                            if(path.equals(strPath)) {

                                if(type.equals("folder")) {

                                    ArrayList<String> arrayList = new ArrayList<>(utils.onGetPreferencesStringList("local_video_list_folder_" + name, "1"));

                                    for(int k = 0; k < arrayList.size(); k++) {
                                        String strData = arrayList.get(k);

                                        if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + utils.getFileType(strData) + "@" + strData))
                                            strArrayPlayList.add("file@" + utils.getFileType(strData) + "@" + strData);
                                    }
                                }
                                else
                                if(type.equals("file")) {

                                    if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + type2 + "@" + strPath))
                                        strArrayPlayList.add("file@" + type2 + "@" + strPath);
                                }
                            }
                        }

                        strMenu = "video";
                    }
                    else
                    if(Utils.nMenu == 1) {

                        for(int j = 0; j < fragment_music.adapter_item.getItemCount(); j++) {

                            String path = fragment_music.adapter_item.getPath(j);
                            String name = fragment_music.adapter_item.getName(j);
                            String type = fragment_music.adapter_item.getType(j);
                            String type2 = fragment_music.adapter_item.getType2(j);

                            if(path.equals(strPath)) {

                                if(type.equals("folder")) {

                                    ArrayList<String> arrayList = new ArrayList<>(utils.onGetPreferencesStringList("local_music_list_folder_" + name, "1"));

                                    for(int k = 0; k < arrayList.size(); k++) {
                                        String strData = arrayList.get(k);

                                        if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + utils.getFileType(strData) + "@" + strData))
                                            strArrayPlayList.add("file@" + utils.getFileType(strData) + "@" + strData);
                                    }
                                }
                                else
                                if(type.equals("file")) {

                                    if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + type2 + "@" + strPath))
                                        strArrayPlayList.add("file@" + type2 + "@" + strPath);
                                }
                            }
                        }

                        strMenu = "music";
                    }
                    else
                    if(Utils.nMenu == 2) {

                        if(Utils.strFavoritesTab.equals("video")) {

                            for(int j = 0; j < fragment_favorites.adapter_item_video.getItemCount(); j++) {

                                String path = fragment_favorites.adapter_item_video.getPath(j);
                                String name = fragment_favorites.adapter_item_video.getName(j);
                                String type = fragment_favorites.adapter_item_video.getType(j);
                                String type2 = fragment_favorites.adapter_item_video.getType2(j);

                                if(path.equals(strPath)) {

                                    if(type.equals("folder")) {

                                        ArrayList<String> arrayList = new ArrayList<>(utils.onGetPreferencesStringList("local_favorites_list_video_folder_" + name, "1"));

                                        for(int k = 0; k < arrayList.size(); k++) {
                                            String strData = arrayList.get(k);

                                            if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + utils.getFileType(strData) + "@" + strData))
                                                strArrayPlayList.add("file@" + utils.getFileType(strData) + "@" + strData);
                                        }
                                    }
                                    else
                                    if(type.equals("file")) {

                                        if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + type2 + "@" + strPath))
                                            strArrayPlayList.add("file@" + type2 + "@" + strPath);
                                    }
                                }
                            }

                            strMenu = "video";
                        }
                        else
                        if(Utils.strFavoritesTab.equals("music")) {

                            for(int j = 0; j < fragment_favorites.adapter_item_music.getItemCount(); j++) {

                                String path = fragment_favorites.adapter_item_music.getPath(j);
                                String name = fragment_favorites.adapter_item_music.getName(j);
                                String type = fragment_favorites.adapter_item_music.getType(j);
                                String type2 = fragment_favorites.adapter_item_music.getType2(j);

                                if(path.equals(strPath)) {

                                    if(type.equals("folder")) {

                                        ArrayList<String> arrayList = new ArrayList<>(utils.onGetPreferencesStringList("local_favorites_list_music_folder_" + name, "1"));

                                        for(int k = 0; k < arrayList.size(); k++) {
                                            String strData = arrayList.get(k);

                                            if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + utils.getFileType(strData) + "@" + strData))
                                                strArrayPlayList.add("file@" + utils.getFileType(strData) + "@" + strData);
                                        }

                                    }
                                    else
                                    if(type.equals("file")) {

                                        if(!utils.onCheckArrayListItem(strArrayPlayList, "file@" + type2 + "@" + strPath))
                                            strArrayPlayList.add("file@" + type2 + "@" + strPath);
                                    }
                                }
                            }

                            strMenu = "music";
                        }
                    }
                    else
                    if(Utils.nMenu == 3) {

                        if(Utils.strHistoryTab.equals("video")) {
                            if(!utils.onCheckArrayListItem(strArrayPlayList, "file@video@" + strPath))
                                strArrayPlayList.add("file@video@" + strPath);

                            strMenu = "video";
                        }
                        else
                        if(Utils.strHistoryTab.equals("music")) {
                            if(!utils.onCheckArrayListItem(strArrayPlayList, "file@music@" + strPath))
                                strArrayPlayList.add("file@music@" + strPath);

                            strMenu = "music";
                        }
                    }
                }
            }

            Log.w("로그", "img_selected_play → " + strArrayPlayList.size());

            // shared에 추가하기 전 비워줌
            if(strMenu.equals("0") == false) {

                if(strMenu.equals("video")) {
                    utils.onClearPreferences("local_play_list_video");
                    strMenu = "local_play_list_video";
                }
                else {
                    utils.onClearPreferences("local_play_list_music");
                    strMenu = "local_play_list_music";
                }

                // ArrayList에 추가된 항목 저장
                for(int j = 0; j < strArrayPlayList.size(); j++) {
                    Log.w("로그", "img_selected_play(item) → " + strArrayPlayList.get(j));

                    utils.onSetPreferencesString(strMenu, String.valueOf(utils.onGetCounterPreferences(strMenu) + 1), strArrayPlayList.get(j));
                }
            }

            // 재생할 항목이 없으면 종료
            if(strArrayPlayList.isEmpty())
                return;

            // 최종 결과 : file@video@/storage/emulated/0/Download/SOLTAVIO/cat.mp4

            String strTemp = strArrayPlayList.get(0);
            String strPath = strTemp.split("@")[2];
            String strName = getString(R.string.app_unknown);

            String strData = utils.onGetMediaData(strPath);

            if(strData.equals("0") == false)
                strName = strData.split("@")[1];

            if(bGroupListVideo == true || bSearchListVideo == true) {

                // 최근 플레이 Menu 변경 (Video)
                strPlayMenu = "local_play_list_video";

                // 비디오 재생 함수
                onPlayVideo(strPath, strName, false);
            }
            else
            if(bGroupListMusic == true || bSearchListMusic == true) {

                // 최근 플레이 Menu 변경 (Music)
                strPlayMenu = "local_play_list_music";

                // 음악 재생 함수
                onPlayMusic(strPath, strName, false);
            }
            else {
                if(Utils.nMenu == 0) {

                    // 최근 플레이 Menu 변경 (Video)
                    strPlayMenu = "local_play_list_video";

                    // 비디오 재생 함수
                    onPlayVideo(strPath, strName, false);
                }
                else
                if(Utils.nMenu == 1) {

                    // 최근 플레이 Menu 변경 (Music)
                    strPlayMenu = "local_play_list_music";

                    // 음악 재생 함수
                    onPlayMusic(strPath, strName, false);
                }
                else
                if(Utils.nMenu == 2) {

                    if(Utils.strFavoritesTab.equals("video")) {

                        // 최근 플레이 Menu 변경 (Video)
                        strPlayMenu = "local_play_list_video";

                        // 비디오 재생 함수
                        onPlayVideo(strPath, strName, false);
                    }
                    else
                    if(Utils.strFavoritesTab.equals("music")) {

                        // 최근 플레이 Menu 변경 (Music)
                        strPlayMenu = "local_play_list_music";

                        // 음악 재생 함수
                        onPlayMusic(strPath, strName, false);
                    }
                }
                else
                if(Utils.nMenu == 3) {

                    if(Utils.strHistoryTab.equals("video")) {

                        // 최근 플레이 Menu 변경 (Video)
                        strPlayMenu = "local_play_list_video";

                        // 비디오 재생 함수
                        onPlayVideo(strPath, strName, false);
                    }
                    else
                    if(Utils.strHistoryTab.equals("music")) {

                        // 최근 플레이 Menu 변경 (Music)
                        strPlayMenu = "local_play_list_music";

                        // 음악 재생 함수
                        onPlayMusic(strPath, strName, false);
                    }
                }
            }

            img_selected_close.callOnClick();

        });

        findViewById(R.id.img_selected_favorites).setOnClickListener(v -> {

            if(bGroupListVideo == true) {

                // 리스트에서 가져와서 즐겨찾기에 추가 (비디오)

                for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                    Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                    String path = Utils.arrayListSelected.get(j);

                    for(int i = 0; i < adapter_group_video_item.getItemCount(); i++) {

                        if(path.equals(adapter_group_video_item.getPath(i))) {

                            String type = adapter_group_video_item.getType(i);
                            String path2 = adapter_group_video_item.getPath(i);

                            // 중복확인
                            if(utils.onGetIsValueFindContains("local_favorites_list_video", path2) == true) {
                                Log.e("로그", "find favorites!!! : " + path2);
                            }
                            else
                                // 즐겨찾기 추가 (SharedPreferences)
                                // 1@file@/storage/emulated/0/Download/SOLTAVIO/cat.mp4
                                // 2@folder@/storage/emulated/0/Download/SOLTAVIO
                                utils.onSetPreferencesString("local_favorites_list_video", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_video") + 1), type + "@" + path2);

                            break;
                        }
                    }
                }
            }
            else
            if(bGroupListMusic == true) {

                // 리스트에서 가져와서 즐겨찾기에 추가 (음악)

                for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                    Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                    String path = Utils.arrayListSelected.get(j);

                    for(int i = 0; i < adapter_group_music_item.getItemCount(); i++) {

                        if(path.equals(adapter_group_music_item.getPath(i))) {

                            String type = adapter_group_music_item.getType(i);
                            String path2 = adapter_group_music_item.getPath(i);

                            // 중복확인
                            if(utils.onGetIsValueFindContains("local_favorites_list_music", path2) == true) {
                                Log.e("로그", "find favorites!!! : " + path2);
                            }
                            else
                                // 즐겨찾기 추가 (SharedPreferences)
                                utils.onSetPreferencesString("local_favorites_list_music", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_music") + 1), type + "@" + path2);

                            break;
                        }
                    }
                }
            }
            else
            if(bSearchListVideo == true) {

                for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                    Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                    String path = Utils.arrayListSelected.get(j);

                    for(int i = 0; i < adapter_search_video_item.getItemCount(); i++) {

                        if(path.equals(adapter_search_video_item.getPath(i))) {

                            String type = adapter_search_video_item.getType(i);
                            String path2 = adapter_search_video_item.getPath(i);

                            // 중복확인
                            if(utils.onGetIsValueFindContains("local_favorites_list_video", path2) == true) {
                                Log.e("로그", "find favorites!!! : " + path2);
                            }
                            else
                                // 즐겨찾기 추가 (SharedPreferences)
                                utils.onSetPreferencesString("local_favorites_list_video", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_video") + 1), type + "@" + path2);

                            break;
                        }
                    }
                }
            }
            else
            if(bSearchListMusic == true) {

                for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                    Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                    String path = Utils.arrayListSelected.get(j);

                    for(int i = 0; i < adapter_search_music_item.getItemCount(); i++) {

                        if(path.equals(adapter_search_music_item.getPath(i))) {

                            String type = adapter_search_music_item.getType(i);
                            String path2 = adapter_search_music_item.getPath(i);

                            // 중복확인
                            if(utils.onGetIsValueFindContains("local_favorites_list_music", path2) == true) {
                                Log.e("로그", "find favorites!!! : " + path2);
                            }
                            else {
                                Log.e("로그", "###");

                                // 즐겨찾기 추가 (SharedPreferences)
                                utils.onSetPreferencesString("local_favorites_list_music", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_music") + 1), type + "@" + path2);
                            }
                            break;
                        }
                    }
                }
            }
            else
            if(Utils.nMenu == 0) {

                // 리스트에서 가져와서 즐겨찾기에 추가 (비디오)

                for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                    Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                    String path = Utils.arrayListSelected.get(j);

                    for(int i = 1; i < fragment_video.adapter_item.getItemCount(); i++) {

                        if(path.equals(fragment_video.adapter_item.getPath(i))) {

                            String type = fragment_video.adapter_item.getType(i);
                            String path2 = fragment_video.adapter_item.getPath(i);

                            // 중복확인
                            if(utils.onGetIsValueFindContains("local_favorites_list_video", path2) == true) {
                                Log.e("로그", "find favorites!!! : " + path2);
                            }
                            else
                            if(type.equals("folder")) { // 폴더일 경우 SUB FOLDER 여부 설정
                                String strFolder = fragment_video.adapter_item.getName(i);
                                boolean bSubFolder = fragment_video.adapter_item.getSubFolder(i);

                                // 즐겨찾기 추가 (SharedPreferences)
                                // 2@folder@/storage/emulated/0/Download/SOLTAVIO@true
                                utils.onSetPreferencesString("local_favorites_list_video", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_video") + 1), type + "@" + path2 + "@" + bSubFolder);

                                // 선택된 폴더에 포함된 리스트 가져오기 (Video)
                                Utils.arrayFolderFileList.clear();
                                ArrayList<String> arrayList = utils.getFolderFileList("video", path2, bSubFolder, false);

                                for(int k = 0; k < arrayList.size(); k++) {
                                    String strList = arrayList.get(k);
                                    String strData = strList.split("@")[2]; // /storage/emulated/0/Download/SOLTAVIO/cat.mp4

                                    utils.onSetPreferencesString("local_favorites_list_video_folder_" + strFolder, String.valueOf(utils.onGetCounterPreferences("local_favorites_list_video_folder_" + strFolder) + 1), strData);
                                }
                            }
                            else
                                // 즐겨찾기 추가 (SharedPreferences)
                                // 1@file@/storage/emulated/0/Download/SOLTAVIO/cat.mp4
                                utils.onSetPreferencesString("local_favorites_list_video", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_video") + 1), type + "@" + path2);

                            break;
                        }
                    }
                }
            }
            else
            if(Utils.nMenu == 1) {

                // 리스트에서 가져와서 즐겨찾기에 추가 (음악)

                for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                    Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                    String path = Utils.arrayListSelected.get(j);

                    for(int i = 1; i < fragment_music.adapter_item.getItemCount(); i++) {

                        if(path.equals(fragment_music.adapter_item.getPath(i))) {

                            String type = fragment_music.adapter_item.getType(i);
                            String path2 = fragment_music.adapter_item.getPath(i);

                            // 중복확인
                            if(utils.onGetIsValueFindContains("local_favorites_list_music", path2) == true) {
                                Log.e("로그", "find favorites!!! : " + path2);
                            }
                            else
                            if(type.equals("folder")) { // 폴더일 경우 SUB FOLDER 여부 설정
                                String strFolder = fragment_music.adapter_item.getName(i);
                                boolean bSubFolder = fragment_music.adapter_item.getSubFolder(i);

                                // 즐겨찾기 추가 (SharedPreferences)
                                // 2@folder@/storage/emulated/0/Download/SOLTAVIO@true
                                utils.onSetPreferencesString("local_favorites_list_music", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_music") + 1), type + "@" + path2 + "@" + bSubFolder);

                                // 선택된 폴더에 포함된 리스트 가져오기 (Music)
                                Utils.arrayFolderFileList.clear();
                                ArrayList<String> arrayList = utils.getFolderFileList("music", path2, bSubFolder, false);

                                for(int k = 0; k < arrayList.size(); k++) {
                                    String strList = arrayList.get(k);
                                    String strData = strList.split("@")[2]; // /storage/emulated/0/Download/SOLTAVIO/jungle.mp3

                                    utils.onSetPreferencesString("local_favorites_list_music_folder_" + strFolder, String.valueOf(utils.onGetCounterPreferences("local_favorites_list_music_folder_" + strFolder) + 1), strData);
                                }
                            }
                            else
                                // 즐겨찾기 추가 (SharedPreferences)
                                // 1@file@/storage/emulated/0/Download/SOLTAVIO/jungle.mp3
                                utils.onSetPreferencesString("local_favorites_list_music", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_music") + 1), type + "@" + path2);

                            break;
                        }
                    }
                }
            }
            else
            if(Utils.nMenu == 3) {

                // 기록 리스트에서 가져와서 즐겨찾기에 추가

                if(Utils.strHistoryTab.equals("video")) {
                    for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                        Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                        String path = Utils.arrayListSelected.get(j);

                        for(int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {

                            if(path.equals(fragment_history.adapter_item_video.getPath(i))) {

                                String type = fragment_history.adapter_item_video.getType(i);
                                String path2 = fragment_history.adapter_item_video.getPath(i);

                                // 중복확인
                                if(utils.onGetIsValueFindContains("local_favorites_list_video", path2) == true) {
                                    Log.e("로그", "find favorites!!! : " + path2);
                                }
                                else
                                    // 즐겨찾기 추가 (SharedPreferences)
                                    utils.onSetPreferencesString("local_favorites_list_video", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_video") + 1), type + "@" + path2);

                                break;
                            }
                        }
                    }
                }
                else
                if(Utils.strHistoryTab.equals("music")) {

                    for(int j = 0; j < Utils.arrayListSelected.size(); j++) {

                        Log.w("로그", "img_selected_favorites(item) : " + Utils.arrayListSelected.get(j));

                        String path = Utils.arrayListSelected.get(j);

                        for(int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {

                            if(path.equals(fragment_history.adapter_item_music.getPath(i))) {

                                String type = fragment_history.adapter_item_music.getType(i);
                                String path2 = fragment_history.adapter_item_music.getPath(i);

                                // 중복확인
                                if(utils.onGetIsValueFindContains("local_favorites_list_music", path2) == true) {
                                    Log.e("로그", "find favorites!!! : " + path2);
                                }
                                else
                                    // 즐겨찾기 추가 (SharedPreferences)
                                    utils.onSetPreferencesString("local_favorites_list_music", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list_music") + 1), type + "@" + path2);

                                break;
                            }
                        }
                    }
                }
            }

            // 즐겨찾기 프래그먼트 호출 (갱신)
            Fragment fragment = videoPager2Adapter.getFragment(2);

            if(fragment instanceof fragment_favorites)
                ((fragment_favorites)fragment).onGetStart();

            img_selected_close.callOnClick();

            // 즐겨찾기 성공 토스트 메시지 출력
            Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_success), Toast.LENGTH_SHORT).show();

        });

        findViewById(R.id.img_selected_remove_list).setOnClickListener(v -> {

            // 선택 리스트에서 Remove
            onSetDeleteList("selected", "all", "remove", "");

        });

        findViewById(R.id.img_selected_delete_file).setOnClickListener(v -> {

            // 선택 리스트에서 Delete
            onSetDeleteList("selected", "all", "delete", "");

        });

        findViewById(R.id.img_player_bar_thumbnail).setOnClickListener(v -> {

            if(exoPlayer != null) {

                if(strPlayMenu.contains("video_list_folder") || bGroupListVideo == true) {
                    // VideoView 화면 보기
                    layout_play_video.setVisibility(View.VISIBLE);
                }
                else
                if(strPlayMenu.contains("music_list_folder") || bGroupListMusic == true) {
                    // MusicView 화면 보기
                    onMusicLayoutShow(true);
                }
                else {
                    switch(strPlayMenu) {

                        // Video
                        case "local_video_list":
                        case "local_play_list_video":
                        case "local_favorites_list_video":
                        case "local_history_list_video": {

                            // VideoView 화면 보기
                            layout_play_video.setVisibility(View.VISIBLE);
                            break;
                        }

                        // MyMusic
                        case "local_music_list":
                        case "local_play_list_music":
                        case "local_favorites_list_music":
                        case "local_history_list_music": {

                            // MusicView 화면 보기
                            onMusicLayoutShow(true);
                            break;
                        }

                    }
                }

            }

        });

        findViewById(R.id.txt_player_bar_title).setOnClickListener(v -> {

            if(exoPlayer != null) {

                if(strPlayMenu.contains("video_list_folder") || bGroupListVideo == true) {

                    // VideoView 화면 보기
                    layout_play_video.setVisibility(View.VISIBLE);

                }
                else
                if(strPlayMenu.contains("music_list_folder") || bGroupListMusic == true) {

                    // MusicView 화면 보기
                    onMusicLayoutShow(true);
                }
                else {
                    switch(strPlayMenu) {

                        // Video
                        case "local_video_list":
                        case "local_play_list_video":
                        case "local_favorites_list_video":
                        case "local_history_list_video": {

                            // VideoView 화면 보기
                            layout_play_video.setVisibility(View.VISIBLE);
                            break;
                        }

                        // MyMusic
                        case "local_music_list":
                        case "local_play_list_music":
                        case "local_favorites_list_music":
                        case "local_history_list_music": {

                            // MusicView 화면 보기
                            onMusicLayoutShow(true);
                            break;
                        }

                    }
                }
            }
            
        });

        findViewById(R.id.img_player_bar_previous).setOnClickListener(v -> {

            // 최근 플레이 (이전 곡)
            onSetPlayAction("pre");

        }); // Previous

        findViewById(R.id.img_player_bar_play).setOnClickListener(v -> {

            // 최근 플레이 (재생 또는 일시정지 처리)
            onSetPlayerBarPlay();

        }); // Play

        findViewById(R.id.img_player_bar_next).setOnClickListener(v -> {

            // 최근 플레이 (다음 곡)
            onSetPlayAction("next");

        }); // Next

        findViewById(R.id.img_player_bar_list).setOnClickListener(v -> {

            // PlayList 화면 띄우기
            onGetPlayList();

        }); // PlayList

        // Layout 상태 확인
        layout_play_video.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            if(layout_play_video.getVisibility() == View.VISIBLE) {

                // 상태바/내비게이션바 밝은 아이콘 해제
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

                getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.black)); // API 21 이상
                getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.black));
                layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.black));

            }

        });

        img_video_close.setOnClickListener(v -> {

            // Full Screen (가로보기) 여부 확인
            if(bFullScreen == true) {

                // 화면 회전
                bUserClickEvent = true;
                onVideoRotation();
            }
            else {
                // Down Screen (세로보기)

                if(nTheme == 2 || nTheme == 0 && bDarkMode == true) {
                    // 상태바/내비게이션바 밝은 아이콘 해제
                    getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

                    getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.color_content)); // API 21 이상
                    getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.color_content));
                    layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
                }
                else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

                    getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white)); // API 21 이상
                    getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.white));
                    layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }

                layout_play_video.setVisibility(View.GONE);
            }
        });
        img_video_speed.setOnClickListener(v -> onVideoSpeed());
        img_video_mute.setOnClickListener(v -> onVideoMute());
        img_video_subtitle.setOnClickListener(v -> onVideoSubtitle());
        img_video_decoder.setOnClickListener(v -> onVideoDecoder());
        img_video_audio.setOnClickListener(v -> onVideoAudio());
        img_video_loop.setOnClickListener(v -> onVideoLoop(true));
        img_video_shuffle.setOnClickListener(v -> onVideoShuffle(true));
        img_video_playlist.setOnClickListener(v -> onGetPlayList());
        img_video_ratio.setOnClickListener(v -> onVideoRatio());
        img_video_pip.setOnClickListener(v -> onVideoPip());
        img_video_lock_off.setOnClickListener(v -> onVideoLock());
        img_video_lock_on.setOnClickListener(v -> onVideoLock());
        img_video_previous.setOnClickListener(v -> onSetPlayAction("pre"));
        img_video_play.setOnClickListener(v -> onVideoPlay());
        img_video_next.setOnClickListener(v -> onSetPlayAction("next"));
        img_video_rotation.setOnClickListener(v -> {
            // 화면 회전
            bUserClickEvent = true;
            onVideoRotation();
        });

        // Layout 상태 확인 (MusicView)
        layout_play_music.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            if(layout_play_music.getVisibility() == View.VISIBLE) {
                Log.e("로그", "layout_play_music Layout 시작 (View.VISIBLE)");
            }

        });

        layout_play_music.setOnClickListener(v -> {

            // 클릭 테스트
            Log.v("로그", "layout_play_music.setOnClickListener");
        });

        img_music_close.setOnClickListener(v -> {

            onMusicLayoutShow(false);

        });

        img_music_lyrics.setOnClickListener(v -> {

            onMusicLyrics(true);

        });

        img_music_playlist.setOnClickListener(v -> {

            // PlayList 화면 띄우기
            onGetPlayList();

        });

        img_music_thumbnail.setOnClickListener(v -> {

            onMusicLyrics(false);

        });

        txt_music_lyrics.setOnClickListener(v -> {

            onMusicLyrics(false);

        });

        img_music_loop.setOnClickListener(v -> onMusicLoop(true));
        img_music_previous.setOnClickListener(v -> onSetPlayAction("pre"));
        img_music_play.setOnClickListener(v -> onMusicPlay());
        img_music_next.setOnClickListener(v -> onSetPlayAction("next"));
        img_music_shuffle.setOnClickListener(v -> onMusicShuffle(true));
        img_group_back.setOnClickListener(v -> onGroupListClose());
        img_group_reload.setOnClickListener(v -> {
            // 그룹 목록 리로드 시도
            onGroupListReload();
        });

        img_group_play.setOnClickListener(v -> {

            // 그룹 리스트(Video)의 첫번째 항목 재생
            if(bGroupListVideo == true) {

                String strPath = adapter_group_video_item.getPath(0);
                String strName = adapter_group_video_item.getName(0);

                // 비디오 재생 함수
                onPlayVideo(strPath, strName, true);

            }
            else
            // 그룹 리스트(Music)의 첫번째 항목 재생
            if(bGroupListMusic == true) {

                String strPath = adapter_group_music_item.getPath(0);
                String strName = adapter_group_music_item.getName(0);

                // 음악 재생 함수
                onPlayMusic(strPath, strName, true);
            }
        });

        img_group_sort.setOnClickListener(v -> {

            // 그룹 리스트 정렬 처리
            onSetSort("local_group_list", strGroupName);
        });

        img_group_setting.setOnClickListener(v -> {

            Intent intent = new Intent(this, SettingsPublicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("menu", "player");
            startActivity(intent);

        });

        img_search_back.setOnClickListener(v -> onSearchListClose());

        // 보이스(Voice) 처리
        // 음성 인식 결과를 처리하기 위한 ActivityResultLauncher 등록
        voiceLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if(result.getResultCode() == RESULT_OK && result.getData() != null) {

                        // 음성 인식된 텍스트 가져오기
                        ArrayList<String> resultList = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        if(resultList != null && !resultList.isEmpty()) {

                            // 가장 가능성 높은 첫 번째 결과 사용
                            String query = resultList.get(0);
                            Log.w("로그", "voice → " + query);

                            // 검색 시작
                            onSearchStart(query);

                        }

                    }

                }

        );

        // (검색 결과 화면) 음성(Voice) 버튼 함수
        img_search_voice.setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

            // 음성 인식 Activity 실행
            voiceLauncher.launch(intent);
        });

        // 검색 키워드 삭제 처리
        img_search_delete.setOnClickListener(v -> onSearchKeywordDelete("", getString(R.string.app_local_search_keyword_delete_all), true));

        // 검색 정렬
        img_search_sort.setOnClickListener(v -> onSetSort("local_search_list", ""));

        findViewById(R.id.img_search_setting).setOnClickListener(v -> {

            Intent intent = new Intent(this, SettingsPublicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("menu", "player");
            startActivity(intent);

        });

        // 키보드 검색 버튼 처리
        edit_search.setOnEditorActionListener((v, actionId, event) -> {

            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                String strQuery = "";

                onSearchStart(strQuery);

                return true;
            }

            return false;
        });

        // 검색어 제거 (키보드)
        img_search_keyword_delete.setOnClickListener(v -> {

            edit_search.setText("");

            new Handler().postDelayed(() -> {
                // FORCE KEY BOARD

                edit_search.requestFocus();
                SetKeyboardShow(false);

            }, 200);

            onSearchKeywordLoad();
        });

        // 검색 Video / Music Tab 메뉴
        txt_search_tab_video.setOnClickListener(v -> onSearchTabMenu("video"));
        txt_search_tab_music.setOnClickListener(v -> onSearchTabMenu("music"));
        txt_tab_video.setOnClickListener(v -> onTabMenu("video"));
        txt_tab_music.setOnClickListener(v -> onTabMenu("music"));

        // 뒤로가기 버튼 처리
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 이전 버튼 클릭 메소드
                handleBack();
            }
        });
    }

    /**
     * 뒤로 가기 처리 루틴
     * */
    private void handleBack() {
        if (Utils.arrayListSelected.isEmpty() && layout_selected.getVisibility() != View.VISIBLE) {
            if (layout_play_video.getVisibility() == View.VISIBLE) { // 영상 플레이어 뒤로가기
                img_video_close.callOnClick();
            } else if (layout_play_music.getVisibility() == View.VISIBLE) {    // 음악 플레이어 뒤로가기
                onMusicLayoutShow(false);
            } else if (bGroupListVideo || bGroupListMusic) {    // 그룹 전체 리스트 화면 뒤로가기
                onGroupListClose();
            } else if (bSearchListVideo || bSearchListMusic) {  // 검색 리스트 화면 뒤로가기
                onSearchListClose();
            } else {
                finish();
                overridePendingTransition(0,0);
            }
        } else {
            img_selected_close.callOnClick();
        }
    }

    public boolean onGetFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 13.0 이상 체크(미디어 파일 접근 관련)
            int audio = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, android.Manifest.permission.READ_MEDIA_AUDIO); // 음악 파일 접근 권한
            int video = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, Manifest.permission.READ_MEDIA_VIDEO); // 영상 파일 접근 권한

            return audio == PackageManager.PERMISSION_GRANTED && video == PackageManager.PERMISSION_GRANTED;
        }
        int storage = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE); // 스토리지 접근
        return storage == PackageManager.PERMISSION_GRANTED;
    }

    public void onSetFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 13.0 이상 체크(미디어 파일 접근 관련)
            ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, 0);
            return;
        }
        ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            if (!onGetFilesAccessPermission()) {
                int style = (nTheme == 2 || (nTheme == 0 && bDarkMode)) ? R.style.ALERT_DARK : R.style.ALERT_LIGHT;
                AlertDialog.Builder builder = new AlertDialog.Builder(LocalPlayerLibraryActivity.this, style);
                builder.setTitle(getString(R.string.app_access_permission_text1));
                builder.setMessage(getString(R.string.app_access_permission_text2));
                builder.setPositiveButton(getString(R.string.app_confirm), (dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getApplicationContext().getPackageName())));
                    dialog.cancel();
                });
                builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
                    dialog.cancel();
                    finish();
                    overridePendingTransition(0,0);
                });
                builder.show();
            } else {
                Log.w("로그", "권한 YES");
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        } else if (requestCode == 101) {
            if (onGetAllFilesAccessPermission()) {
                Log.w("로그", "권한 YES");
            }
        }
    }

    public boolean onGetAllFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
        }
    }

    public void onSetAllFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            storagePermissionRequest.launch(intent);
        } else {
            ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    /**
     * 파일 접근 권한 필요 안내창
     * */
    private void onPermissionMessage(String type) {
        utils.onSetLanguageRemind();

        LayoutInflater dialog_inflater = getLayoutInflater();
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View dialog_layout = dialog_inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);
        Dialog dialog = new Dialog(dialog_layout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_layout);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); // Alertdialog 다이얼로그 크기 설정

        // 백그라운드 투명 처리
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = utils.getDeviceMetrics(getBaseContext()); // 단말기 해상도 얻기
        int width = dm.widthPixels;

        dialog.getWindow().getAttributes().width = (int) (width * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    di.dismiss();
                    return true;
                }
            }
            return false;
        });

        ImageView imgClose = dialog_layout.findViewById(R.id.imgClose);   // 닫기

        TextView txtText = dialog_layout.findViewById(R.id.txtText);    // 메세지
        TextView txtNo = dialog_layout.findViewById(R.id.txtNo);    // 아니요 버튼
        TextView txtOk = dialog_layout.findViewById(R.id.txtOk);      // 예 버튼

        txtText.setText(type);
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // 다크 모드, 라이트 모드 색상 처리
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((LinearLayout) dialog_layout.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(view -> dialog.dismiss());

        txtNo.setOnClickListener(view -> {
            dialog.dismiss();
        });

        txtOk.setOnClickListener(view -> {
            dialog.dismiss();
            onSetAllFilesAccessPermission();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == RESULT_OK) {  //음성 인식값 받기
            List<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String strVoice = Objects.requireNonNull(result).get(0);
            Log.w("로그", "voice → " + strVoice);

            onSearchStart(strVoice);    // 리스트 검색
        }

        if (requestCode == 101) {
            if (onGetAllFilesAccessPermission()) {
                Log.w("로그", "onActivityResult : requestCode == 101 : YES");
            } else
                Log.w("로그", "onActivityResult : requestCode == 101 : NO");
        }
    }

    /**
     * 첫 연결 추가 목록 타겟 뷰
     * */
    public void onSetTargetView() {
        String targetLog = utils.onGetPreferencesString("config", "target_list_add", "0");

        if (targetLog.equals("0")) {
            TapTarget target = TapTarget.forView(findViewById(R.id.img_add),
                    getString(R.string.app_tap_target_title),
                    getString(R.string.app_tap_target_des))
                    .outerCircleColor(R.color.trans) // Specify a color for the outer circle
                    .outerCircleAlpha(0.7f) // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.color_point) // Specify a color for the target circle
                    .titleTextSize(20) // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white) // Specify the color of the title text
                    .descriptionTextSize(14) // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white) // Specify the color of the description text
                    .textColor(R.color.white) // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF) // Specify a typeface for the text
                    .dimColor(R.color.black) // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true) // Whether to draw a drop shadow or not
                    .cancelable(false) // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true) // Whether to tint the target view's color
                    .transparentTarget(false) // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60); // Specify the target radius (in dp)

            TapTargetView.showFor(LocalPlayerLibraryActivity.this, target, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);

                    utils.onSetPreferencesString("config", "target_list_add", "1");
                }
            });
        }
    }

    /**
     * 리스트 추가 다이얼로그
     */
    public void onSetListAdd(String type) {
        LayoutInflater dialog_inflater = getLayoutInflater();
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View dialog_layout = dialog_inflater.inflate(R.layout.custom_list_add, new RelativeLayout(this), false);

        Dialog dialog = new BottomSheetDialog(dialog_layout.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(dialog_layout);
        dialog.setCancelable(true);

        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialog_layout.getParent());

        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 600, getResources().getDisplayMetrics()));

        LinearLayout layout_base = dialog_layout.findViewById(R.id.layout_base);
        LinearLayout layout_path = dialog_layout.findViewById(R.id.layout_path);
        View viewMaximize = dialog_layout.findViewById(R.id.viewMaximize);
        ImageView img_path = dialog_layout.findViewById(R.id.img_path);

        Objects.requireNonNull(dialog.getWindow()).setNavigationBarColor(getColor(R.color.line));

        dialog.show();

        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    di.dismiss();
                    return true;
                }
            }
            return false;
        });

        txtListAddPath = dialog_layout.findViewById(R.id.txt_path);
        recycler_list_add = dialog_layout.findViewById(R.id.recyclerView);

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_dark));
            layout_path.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            img_path.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_folder_dark));
            txtListAddPath.setTextColor(ContextCompat.getColor(context, R.color.white));

            Objects.requireNonNull(dialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Objects.requireNonNull(dialog.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            Objects.requireNonNull(dialog.getWindow()).setNavigationBarColor(getColor(R.color.white));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_list_add.setLayoutManager(linearLayoutManager);
        adapter_list_add = new ListAdapterListAdd(getApplicationContext(), type);
        recycler_list_add.setAdapter(adapter_list_add);

        switch (type) {
            case "music":   // 리스트 추가 - 음악
                String strLastPathExplorer = utils.onGetPreferencesString("config", "explorer_music_add_last_path", String.valueOf(Environment.getExternalStorageDirectory()));
                if (utils.onGetSharedPreferencesBool("config", "last_path", true) && utils.isFindDir(strLastPathExplorer)) {
                    Utils.strExplorerMusicAddLastPath = strLastPathExplorer;
                } else {
                    Utils.strExplorerMusicAddLastPath = String.valueOf(Environment.getExternalStorageDirectory());
                }
                txtListAddPath.setText(Utils.strExplorerMusicAddLastPath);
                onListAddExplorer(Utils.strExplorerMusicAddLastPath, type);
                break;
            case "video":   // 리스트 추가 - 영상
                String strLastPathExplorer1 = utils.onGetPreferencesString("config", "explorer_video_add_last_path", String.valueOf(Environment.getExternalStorageDirectory()));
                if (utils.onGetSharedPreferencesBool("config", "last_path", true) && utils.isFindDir(strLastPathExplorer1)) {
                    Utils.strExplorerVideoAddLastPath = strLastPathExplorer1;
                } else {
                    Utils.strExplorerVideoAddLastPath = String.valueOf(Environment.getExternalStorageDirectory());
                }
                txtListAddPath.setText(Utils.strExplorerVideoAddLastPath);
                onListAddExplorer(Utils.strExplorerVideoAddLastPath, type);
                break;
            case "favorites":   // 리스트 추가 - 즐겨찾기
                String strLastPathExplorer2 = utils.onGetPreferencesString("config", "explorer_favorites_add_last_path", String.valueOf(Environment.getExternalStorageDirectory()));
                if (utils.onGetSharedPreferencesBool("config", "last_path", true) && utils.isFindDir(strLastPathExplorer2)) {
                    Utils.strExplorerFavoritesAddLastPath = strLastPathExplorer2;
                } else {
                    Utils.strExplorerFavoritesAddLastPath = String.valueOf(Environment.getExternalStorageDirectory());
                }
                txtListAddPath.setText(Utils.strExplorerFavoritesAddLastPath);
                onListAddExplorer(Utils.strExplorerFavoritesAddLastPath, type);
                break;
        }
    }

    /**
     * 리스트 추가 다이얼로그 내부 탐색기
     * */
    public void onListAddExplorer(String strPath, String type) {
        txtListAddPath.setText(strPath);

        Log.w("로그", "onListAddExplorer : " + type);

        switch (type) {
            case "music":   // 리스트 추가 - 음악
                utils.onSetPreferencesString("config", "explorer_music_add_last_path", strPath);
                break;
            case "video":   // 리스트 추가 - 영상
                utils.onSetPreferencesString("config", "explorer_video_add_last_path", strPath);
                break;
            case "favorites":   // 리스트 추가 - 즐겨찾기
                utils.onSetPreferencesString("config", "explorer_favorites_add_last_path", strPath);
                break;
        }

        recycler_list_add.smoothScrollToPosition(0);
        File file = new File(strPath);
        File[] files = file.listFiles();

        if (files != null) {
            List<File> listFolder = new ArrayList<File>();
            List<File> listFile = new ArrayList<>();

            for (File value : files) {
                if (value.isDirectory()) {  // 폴더 리스트
                    listFolder.add(value);
                } else {    // 파일 리스트
                    String strFile = value.getName();

                    if (-1 != strFile.lastIndexOf(".")) {
                        if (type.equals("video")) {
                            if (utils.getVideoFileFilter(strFile)) listFile.add(value);   // 영상
                        } else if (type.equals("music")) {
                            if (utils.getMusicFileFilter(strFile)) listFile.add(value);   // 음악
                        } else {
                            listFile.add(value);   // 그 외: 모든 파일
                        }
                    }
                }
            }

            // 폴더, 파일을 이름순으로 정렬한 후 리스트에 추가한다.
            listFolder.sort((o1, o2) -> String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName()));
            listFile.sort((o1, o2) -> String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName()));

            adapter_list_add.delAllItem();

            if (!strPath.equals("/storage/emulated/0")) {
                DataAdapterListAdd dto = new DataAdapterListAdd();
                dto.setIcon(bmpFolderBack);
                dto.setName("...");
                dto.setPath(strPath);
                dto.setType("back");
                adapter_list_add.addItem(dto);
            }

            for (File value : listFolder) {
                DataAdapterListAdd dto = new DataAdapterListAdd();
                dto.setIcon(bmpFolder);
                dto.setName(value.getAbsolutePath().substring(value.getPath().lastIndexOf("/") + 1));
                dto.setPath(value.getAbsolutePath());
                dto.setType("folder");
                adapter_list_add.addItem(dto);
            }

            for (File value : listFile) {
                String strPathFile = value.getAbsolutePath();
                String strName = strPathFile.substring(strPathFile.lastIndexOf("/") + 1);

                DataAdapterListAdd dto = new DataAdapterListAdd();
                dto.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_empty));
                dto.setName(strName);
                dto.setPath(strPathFile);
                dto.setType(utils.getFileType(value.getAbsolutePath()));
                adapter_list_add.addItem(dto);
            }

            adapter_list_add.notifyDataSetChanged();

            if (adapter_list_add.getItemCount() > 0 && type.equals("video") || type.equals("music") || type.equals("favorites")) {
                bListAddThumbnailThread = true;
                ListAddThumbnailThread thumbnailThread = new ListAddThumbnailThread();
                thumbnailThread.start();
            }
        }
    }

	public void onListAddFolder(String strDirPath, String strDirName) {
		Log.v("로그", "Insert(folder) → " + strDirName + " : " + strDirPath);

		boolean bSubFolder = utils.onGetSharedPreferencesBool("config", "subfolder", true);
		String strType = Utils.nMenu == 0 ? "video" : Utils.nMenu == 1 ? "music" : "0";

		if (!strType.equals("0")) {
			Utils.nFolderCounter = 0;

			int nFolderCount = Integer.parseInt(utils.getFolderCounter(strType, strDirPath, bSubFolder));
			Log.w("로그", "폴더 파일 개수 : " + nFolderCount);
			if (nFolderCount == 0) {
				Toast.makeText(this, getString(R.string.app_list_add_counter_0), Toast.LENGTH_SHORT).show();
				return;
			}

			int nCount = utils.countSubFolders(new File(strDirPath));
			Log.w("로그", "하위 폴더 개수 : " + nCount);

			// Subfolders are not included by default: ask whether to include them
			if (!bSubFolder && nCount > 0) {
				Log.e("로그", "하위 폴더 추가 메세지");

				View layoutDialog = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
				Dialog alertDialog = new Dialog(layoutDialog.getContext());
				alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialog.setContentView(layoutDialog);
				alertDialog.setCancelable(false);
				Objects.requireNonNull(alertDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
				alertDialog.getWindow().setGravity(Gravity.CENTER);
				alertDialog.show();

				ImageView imgClose = layoutDialog.findViewById(R.id.imgClose);
				TextView txtText = layoutDialog.findViewById(R.id.txtText);
				TextView txtNo = layoutDialog.findViewById(R.id.txtNo);
				TextView txtOk = layoutDialog.findViewById(R.id.txtOk);

				txtText.setText(getString(R.string.app_setting_list_sub_folder_find));
				txtNo.setText(getString(R.string.app_no));
				txtOk.setText(getString(R.string.app_yes));

				if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
					LinearLayout layout = layoutDialog.findViewById(R.id.layout_all);
					layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

					imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

					txtText.setTextColor(Color.parseColor("#FFFFFF"));
					txtNo.setTextColor(Color.parseColor("#FFFFFF"));
				}

				imgClose.setOnClickListener(v -> alertDialog.dismiss());
				txtNo.setOnClickListener(v -> {
					alertDialog.dismiss();
					onListAddFolderInsert(strDirPath, false);
				});
				txtOk.setOnClickListener(v -> {
					alertDialog.dismiss();
					onListAddFolderInsert(strDirPath, true);
				});
			} else {
				Log.e("로그", "하위 폴더 추가 없이 그냥 진행");

				onListAddFolderInsert(strDirPath, bSubFolder);
			}
		}
	}

	public void onListAddFolderInsert(String strPath, boolean bSubFolder) {
		if (Utils.nMenu == 0) {
			for (int i = 0; i < fragment_video.adapter_item.getSize(); i++) {
				if (fragment_video.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strFolderName = strPath.substring(strPath.lastIndexOf("/") + 1);
			Utils.arrayFolderFileList.clear();
			ArrayList<String> listFile = utils.getFolderFileList("video", strPath, utils.onGetSharedPreferencesBool("config", "subfolder", true), true);

			Bitmap bmp = listFile.isEmpty() ?
					BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_empty) :
					utils.getThumbnailLoad(listFile.get(0), listFile.get(0).substring(listFile.get(0).lastIndexOf("/") + 1), utils.getFileType(listFile.get(0)), "video");

			DataAdapterItem item = new DataAdapterItem();
			item.setPath(strPath);
			item.setName(strFolderName);
			item.setThumbnail(bmp);
			item.setDuration("0");
			item.setSize("0");
			item.setDate("0");
			item.setType("folder");
			item.setType2("folder");
			item.setNewFile(false);

			Utils.nFolderCounter = 0;
			item.setFolderCounter(utils.getFolderCounter("video", strPath, bSubFolder));
			item.setSubFolder(bSubFolder);

			fragment_video.adapter_item.addItem(item);
			fragment_video.adapter_item.notifyDataSetChanged();

			utils.onSetPreferencesString("local_video_list", utils.onGetCounterPreferences("local_video_list") + 1 + "", "folder@" + strPath + "@" + (bSubFolder));

			Utils.arrayFolderFileList.clear();
			ArrayList<String> array = utils.getFolderFileList("video", strPath, bSubFolder, false);
			Log.w("로그", "folder size : " + array.size());
			for (int i = 0; i < array.size(); i++) {
				String strData = array.get(i).split("@")[2];
				utils.onSetPreferencesString("local_video_list_folder_" + strFolderName, utils.onGetCounterPreferences("local_video_list_folder_" + strFolderName) + 1 + "", strData);
			}
		} else if (Utils.nMenu == 1) {
			for (int i = 0; i < fragment_music.adapter_item.getSize(); i++) {
				if (fragment_music.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strFolderName = strPath.substring(strPath.lastIndexOf("/") + 1);
			DataAdapterItem item = new DataAdapterItem();
			item.setPath(strPath);
			item.setName(strFolderName);
			item.setThumbnail(bmpFolder);
			item.setDuration("0");
			item.setSize("0");
			item.setDate("0");
			item.setType("folder");
			item.setType2("folder");
			item.setNewFile(false);

			Utils.nFolderCounter = 0;
			item.setFolderCounter(utils.getFolderCounter("music", strPath, bSubFolder));
			item.setSubFolder(bSubFolder);

			fragment_music.adapter_item.addItem(item);
			fragment_music.adapter_item.notifyDataSetChanged();

			utils.onSetPreferencesString("local_music_list", utils.onGetCounterPreferences("local_music_list") + 1 + "", "folder@" + strPath + "@" + (bSubFolder));

			Utils.arrayFolderFileList.clear();
			ArrayList<String> array = utils.getFolderFileList("music", strPath, bSubFolder, false);
			Log.w("로그", "folder size : " + array.size());
			for (int i = 0; i < array.size(); i++) {
				String strData = array.get(i).split("@")[2];
				utils.onSetPreferencesString("local_music_list_folder_" + strFolderName, utils.onGetCounterPreferences("local_music_list_folder_" + strFolderName) + 1 + "", strData);
			}
		}
	}

	public void onListAddFile(String strPath, String strType) {
		Log.w("로그", "Insert(file) : " + strPath + " : " + strType);

		if (Utils.nMenu == 0) {
			for (int i = 0; i < fragment_video.adapter_item.getSize(); i++) {
				if (fragment_video.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strData = utils.onGetMediaData(strPath);
			if (!strData.equals("0")) {
				String[] strDataSplit = strData.split("@");

				DataAdapterItem item = new DataAdapterItem();
				item.setPath(strDataSplit[0]);
				item.setName(strDataSplit[1]);
				item.setThumbnail(utils.getThumbnailLoad(strDataSplit[0], strDataSplit[0].substring(strDataSplit[0].lastIndexOf("/") + 1), strType, "video"));
				item.setDuration(strDataSplit[2]);
				item.setSize(String.valueOf(strDataSplit[3]));
				item.setDate(utils.setConvertDate(Long.parseLong(strDataSplit[4])));
				item.setType("file");
				item.setType2(strType);
				item.setNewFile(false);
				item.setHolder(false);
				if (strType.equals("music")) {
					item.setAlbums(strDataSplit[6]);
					item.setArtist(strDataSplit[7]);
				}

				fragment_video.adapter_item.addItem(item);
				fragment_video.adapter_item.notifyDataSetChanged();

				utils.onSetPreferencesString("local_video_list", utils.onGetCounterPreferences("local_video_list") + 1 + "", "file@" + strDataSplit[0]);

				onSetSortAction("local_video_list", "0");
				onSetPlayList();

				Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_success), Toast.LENGTH_SHORT).show();
			}
		} else if (Utils.nMenu == 1) {
			for (int i = 0; i < fragment_music.adapter_item.getSize(); i++) {
				if (fragment_music.adapter_item.getPath(i).equals(strPath)) {
					Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_find), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			String strData = strType.equals("video") ?
					utils.getLoadVideoMediaStore(strPath) :
					(strType.equals("music") ? utils.getLoadMusicMediaStore(strPath) : "0");

			if (!strData.equals("0")) {
				String[] strDataSplit = strData.split("@");

				DataAdapterItem item = new DataAdapterItem();
				item.setPath(strDataSplit[0]);
				item.setName(strDataSplit[1]);
				item.setThumbnail(utils.getThumbnailLoad(strDataSplit[0], strDataSplit[0].substring(strDataSplit[0].lastIndexOf("/") + 1), strType, "music"));
				item.setDuration(strDataSplit[2]);
				item.setSize(String.valueOf(strDataSplit[3]));
				item.setDate(utils.setConvertDate(Long.parseLong(strDataSplit[4])));
				item.setType("file");
				item.setType2(strType);
				item.setNewFile(false);
				item.setHolder(false);
				if (strType.equals("music")) {
					item.setAlbums(strDataSplit[6]);
					item.setArtist(strDataSplit[7]);
				} else {
					item.setArtist(getString(R.string.app_video));
				}

				fragment_music.adapter_item.addItem(item);
				fragment_music.adapter_item.notifyDataSetChanged();

				utils.onSetPreferencesString("local_music_list", utils.onGetCounterPreferences("local_music_list") + 1 + "", "file@" + strDataSplit[0]);

				onSetPlayList();

				Toast.makeText(getApplicationContext(), getString(R.string.app_list_add_success), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onSetSort(String strSortType, String strSubMenu) {

		Log.w("로그", "onSetSort → start");

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.custom_sort, new RelativeLayout(this), false);
		Dialog dialog = new Dialog(dialogView.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().width = (int) ((utils.getDeviceMetrics(getBaseContext()).widthPixels) * (control.onGetDisplaySize()));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
			if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				dialogInterface.dismiss();
				return true;
			}
			return false;
		});

		LinearLayout layout_base = dialogView.findViewById(R.id.layout_base);
		LinearLayout layout_sort = dialogView.findViewById(R.id.layout_sort);
		LinearLayout layout_group = dialogView.findViewById(R.id.layout_group);
		layout_sort_order = dialogView.findViewById(R.id.layout_sort_order);

		ImageView img_close = dialogView.findViewById(R.id.img_close);
		ImageView img_sort = dialogView.findViewById(R.id.img_sort);

		TextView txt_sort = dialogView.findViewById(R.id.txt_sort);
		txt_sort_asc = dialogView.findViewById(R.id.txt_sort_asc);
		txt_sort_desc = dialogView.findViewById(R.id.txt_sort_desc);
		TextView txt_cancel = dialogView.findViewById(R.id.txt_cancel);

		View view_line1 = dialogView.findViewById(R.id.view_line1);
		View view_line2 = dialogView.findViewById(R.id.view_line2);

		RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
		RadioButton radioSortCustom = dialogView.findViewById(R.id.radioSortCustom);
		RadioButton radioSortTitle = dialogView.findViewById(R.id.radioSortTitle);
		RadioButton radioSortDate = dialogView.findViewById(R.id.radioSortDate);
		RadioButton radioSortAlbums = dialogView.findViewById(R.id.radioSortAlbums);
		RadioButton radioSortArtists = dialogView.findViewById(R.id.radioSortArtists);
		RadioButton radioSortTime = dialogView.findViewById(R.id.radioSortTime);
		RadioButton radioSortSize = dialogView.findViewById(R.id.radioSortSize);
		RadioButton radioSortInfo = dialogView.findViewById(R.id.radioSortInfo);
		RadioButton radioSortType = dialogView.findViewById(R.id.radioSortType);
		RadioButton radioSortFiles = dialogView.findViewById(R.id.radioSortFiles);
		RadioButton radioSortHistory = dialogView.findViewById(R.id.radioSortHistory);

		if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
			layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
			layout_sort.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
			layout_group.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
			layout_sort_order.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));
			img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
			img_sort.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sort_icon_dark));
			txt_sort.setTextColor(Color.parseColor("#FFFFFF"));
			txt_sort_asc.setTextColor(Color.parseColor("#FFFFFF"));
			txt_sort_desc.setTextColor(Color.parseColor("#FFFFFF"));
			txt_cancel.setTextColor(Color.parseColor("#FFFFFF"));
			view_line1.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
			view_line2.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
			radioSortCustom.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortTitle.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortDate.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortAlbums.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortArtists.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortTime.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortSize.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortInfo.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortType.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortFiles.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortHistory.setTextColor(Color.parseColor("#FFFFFF"));
			radioSortCustom.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortTitle.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortDate.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortAlbums.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortArtists.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortTime.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortSize.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortInfo.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortType.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortFiles.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
			radioSortHistory.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
		}

		if ((strSortType.equals("local_group_list") && bGroupListVideo) || (strSortType.equals("local_search_list") && bSearchListVideo)) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.GONE);
			radioSortArtists.setVisibility(View.GONE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if ((strSortType.equals("local_group_list") && bGroupListMusic) || (strSortType.equals("local_search_list") && bSearchListMusic)) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.VISIBLE);
			radioSortArtists.setVisibility(View.VISIBLE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if (Utils.nMenu == 0) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.GONE);
			radioSortArtists.setVisibility(View.GONE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if (Utils.nMenu == 1) {

			radioSortCustom.setVisibility(View.VISIBLE);
			radioSortTitle.setVisibility(View.VISIBLE);
			radioSortDate.setVisibility(View.VISIBLE);
			radioSortAlbums.setVisibility(View.VISIBLE);
			radioSortArtists.setVisibility(View.VISIBLE);
			radioSortTime.setVisibility(View.VISIBLE);
			radioSortSize.setVisibility(View.VISIBLE);
			radioSortInfo.setVisibility(View.GONE);
			radioSortType.setVisibility(View.GONE);
			radioSortFiles.setVisibility(View.GONE);
			radioSortHistory.setVisibility(View.GONE);

		} else if (Utils.nMenu == 2) {

				if (Utils.strFavoritesTab.equals("video")) {

					radioSortCustom.setVisibility(View.VISIBLE);
					radioSortTitle.setVisibility(View.VISIBLE);
					radioSortDate.setVisibility(View.VISIBLE);
					radioSortAlbums.setVisibility(View.GONE);
					radioSortArtists.setVisibility(View.GONE);
					radioSortTime.setVisibility(View.VISIBLE);
					radioSortSize.setVisibility(View.VISIBLE);
					radioSortInfo.setVisibility(View.GONE);
					radioSortType.setVisibility(View.GONE);
					radioSortFiles.setVisibility(View.GONE);
					radioSortHistory.setVisibility(View.GONE);

				} else if (Utils.strFavoritesTab.equals("music")) {

					radioSortCustom.setVisibility(View.VISIBLE);
					radioSortTitle.setVisibility(View.VISIBLE);
					radioSortDate.setVisibility(View.VISIBLE);
					radioSortAlbums.setVisibility(View.VISIBLE);
					radioSortArtists.setVisibility(View.VISIBLE);
					radioSortTime.setVisibility(View.VISIBLE);
					radioSortSize.setVisibility(View.VISIBLE);
					radioSortInfo.setVisibility(View.GONE);
					radioSortType.setVisibility(View.GONE);
					radioSortFiles.setVisibility(View.GONE);
					radioSortHistory.setVisibility(View.GONE);
				}

		} else if (Utils.nMenu == 3) {

			if (Utils.strHistoryTab.equals("video")) {

				radioSortCustom.setVisibility(View.VISIBLE);
				radioSortTitle.setVisibility(View.VISIBLE);
				radioSortDate.setVisibility(View.VISIBLE);
				radioSortAlbums.setVisibility(View.GONE);
				radioSortArtists.setVisibility(View.GONE);
				radioSortTime.setVisibility(View.VISIBLE);
				radioSortSize.setVisibility(View.VISIBLE);
				radioSortInfo.setVisibility(View.GONE);
				radioSortType.setVisibility(View.GONE);
				radioSortFiles.setVisibility(View.GONE);
				radioSortHistory.setVisibility(View.VISIBLE);

			} else if (Utils.strHistoryTab.equals("music")) {

				radioSortCustom.setVisibility(View.VISIBLE);
				radioSortTitle.setVisibility(View.VISIBLE);
				radioSortDate.setVisibility(View.VISIBLE);
				radioSortAlbums.setVisibility(View.VISIBLE);
				radioSortArtists.setVisibility(View.VISIBLE);
				radioSortTime.setVisibility(View.VISIBLE);
				radioSortSize.setVisibility(View.VISIBLE);
				radioSortInfo.setVisibility(View.GONE);
				radioSortType.setVisibility(View.GONE);
				radioSortFiles.setVisibility(View.GONE);
				radioSortHistory.setVisibility(View.VISIBLE);
			}
		}

		if (strSubMenu.equals("0")) {

			strSort = utils.onGetPreferencesString("sort", strSortType + "_config", "custom");
			strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");

		} else if (bGroupListVideo || bGroupListMusic) {

			strSort = utils.onGetPreferencesString("sort", strGroupName + "_config", "custom");
			strOrder = utils.onGetPreferencesString("sort", strGroupName + "_" + strSort, "asc");

		} else if (bSearchListVideo || bSearchListMusic) {

			strSort = utils.onGetPreferencesString("sort", "search_config", "custom");
			strOrder = utils.onGetPreferencesString("sort", "search_" + strSort, "asc");

		} else {

			if (Utils.nMenu == 3) {

				strSort = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_config", "history");
				strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "desc");

			} else {

				strSort = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_config", "custom");
				strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
			}
		}

		Log.v("로그", "strSort → " + strSort);
		Log.v("로그", "strOrder → " + strOrder);

		switch (strSort) {

			default:

				radioSortCustom.setChecked(true);
				onSetSortOrder(strSort, strOrder);
				break;

			case "title":

				radioSortTitle.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_title_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_title_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "date":

				radioSortDate.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_date_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_date_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "albums":

				radioSortAlbums.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_albums_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_albums_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "artists":

				radioSortArtists.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_artists_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_artists_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "time":

				radioSortTime.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_time_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_time_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "size":

				radioSortSize.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_size_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_size_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "info":

				radioSortInfo.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_info_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_info_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "type":

				radioSortType.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_type_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_type_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "files":

				radioSortFiles.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_files_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_files_desc));
				onSetSortOrder(strSort, strOrder);
				break;

			case "history":

				radioSortHistory.setChecked(true);
				txt_sort_asc.setText(getString(R.string.app_sort_history_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_history_desc));
				onSetSortOrder(strSort, strOrder);
				break;
		}

		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

			if (checkedId == R.id.radioSortCustom) {

				strSort = "custom";
				onSetSortOrder(strSort, strOrder);

			} else if (checkedId == R.id.radioSortTitle) {

				strSort = "title";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_title_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_title_desc));

			} else if (checkedId == R.id.radioSortDate) {

				strSort = "date";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_date_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_date_desc));

			} else if (checkedId == R.id.radioSortAlbums) {

				strSort = "albums";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_albums_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_albums_desc));

			} else if (checkedId == R.id.radioSortArtists) {

				strSort = "artists";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_artists_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_artists_desc));

			} else if (checkedId == R.id.radioSortTime) {

				strSort = "time";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_time_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_time_desc));

			} else if (checkedId == R.id.radioSortSize) {

				strSort = "size";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_size_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_size_desc));

			} else if (checkedId == R.id.radioSortInfo) {

				strSort = "info";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_info_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_info_desc));

			} else if (checkedId == R.id.radioSortType) {

				strSort = "type";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_type_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_type_desc));

			} else if (checkedId == R.id.radioSortFiles) {

				strSort = "files";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_files_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_files_desc));

			} else if (checkedId == R.id.radioSortHistory) {

				strSort = "history";

				if (strSubMenu.equals("0")) {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSort, "asc");
				} else {
					strOrder = utils.onGetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, "asc");
				}

				onSetSortOrder(strSort, strOrder);

				txt_sort_asc.setText(getString(R.string.app_sort_history_asc));
				txt_sort_desc.setText(getString(R.string.app_sort_history_desc));
			}
		});

		dialogView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());

		txt_sort_asc.setOnClickListener(v -> {

			if (!strSort.equals("custom")) {

				strOrder = "asc";

				if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_dark));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.folder));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_dark));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));

				} else {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_light));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.color_point));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_light));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));
				}
			}
		});

		txt_sort_desc.setOnClickListener(v -> {

			if (!strSort.equals("custom")) {

				strOrder = "desc";

				if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_dark));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_dark));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.folder));

				} else {

					txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off_light));
					txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));

					txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on_light));
					txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.color_point));
				}
			}
		});

		dialogView.findViewById(R.id.layout_cancel).setOnClickListener(v -> dialog.dismiss());
		dialogView.findViewById(R.id.layout_done).setOnClickListener(v -> {

			Log.w("로그", "strSubMenu → " + strSubMenu);
			Log.w("로그", "sort → " + strSort + " : " + strOrder);

			Utils.arrayListSelected.clear();

			if (strSubMenu.equals("0")) {

				utils.onSetPreferencesString("sort", strSortType + "_config", strSort);
				utils.onSetPreferencesString("sort", strSortType + "_" + strSort, strOrder);

			} else if (bGroupListVideo || bGroupListMusic) {

				utils.onSetPreferencesString("sort", strGroupName + "_config", strSort);
				utils.onSetPreferencesString("sort", strGroupName + "_" + strSort, strOrder);

			} else if (bSearchListVideo || bSearchListMusic) {

				utils.onSetPreferencesString("sort", "search_config", strSort);
				utils.onSetPreferencesString("sort", "search_" + strSort, strOrder);

			} else {

				utils.onSetPreferencesString("sort", strSortType + "_" + strSubMenu + "_config", strSort);
				utils.onSetPreferencesString("sort", strSortType + "_" + strSubMenu + "_" + strSort, strOrder);
			}

			if (bGroupListVideo || bGroupListMusic) {
				onSetSortAction(strGroupName, "group");
			} else if (bSearchListVideo || bSearchListMusic) {
				onSetSortAction("search", "search");
			} else {

				if (Utils.nMenu == 0) {
					onSetSortAction("local_video_list", "0");
				} else if (Utils.nMenu == 1) {
					onSetSortAction("local_music_list", "0");
				} else if (Utils.nMenu == 2) {
					onSetSortAction("local_favorites_list", Utils.strFavoritesTab);
				} else if (Utils.nMenu == 3) {
					onSetSortAction("local_history_list", Utils.strHistoryTab);
				}
			}

			onSetListRefresh();

			dialog.dismiss();
		});
	}

    public void onSetSortAction(String strTag, String strExtra) {
        Log.e("로그", "onSetSortAction : " + strTag + " : " + strExtra);

        if(strExtra.equals("0")) {
            strSort = utils.onGetPreferencesString("sort", strTag + "_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", strTag + "_" + strSort, "asc");
        } else if(strExtra.equals("search")) {
            strSort = utils.onGetPreferencesString("sort", "search_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", "search_" + strSort, "asc");
        } else if(bGroupListVideo||bGroupListMusic) {
            strSort = utils.onGetPreferencesString("sort", strGroupName + "_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", strGroupName + "_" + strSort, "asc");
        } else {
            strSort = utils.onGetPreferencesString("sort", strTag + "_" + strExtra + "_config", "custom");
            strOrder = utils.onGetPreferencesString("sort", strTag + "_" + strExtra + "_" + strSort, "asc");
        }

        Log.e("로그", "onSetSortAction : " + strSort + " : " + strOrder);

        if(strExtra.equals("group")) {
            if(bGroupListVideo) {
                adapter_group_video_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "history":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                            }
                            break;
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                            } else {
                                nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                    }

                    return nData;
                });
            } else if(bGroupListMusic) {
                adapter_group_music_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                            } else {
                                nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                        case "artists":
                            if(strOrder.equals("asc")) {
                                nData = o1.getArtist().compareTo(o2.getArtist());
                            } else {
                                nData = o2.getArtist().compareTo(o1.getArtist());
                            }
                            break;
                        case "albums":
                            if(strOrder.equals("asc")) {
                                nData = o1.getAlbums().compareTo(o2.getAlbums());
                            } else {
                                nData = o2.getAlbums().compareTo(o1.getAlbums());
                            }
                            break;
                    }
                    return nData;
                });
            }
        } else if(strExtra.equals("search")) {
            if(bSearchListVideo) {
                adapter_search_video_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "history":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                            }
                            break;
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                            } else {
                                nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                    }

                    return nData;
                });
            } else if(bSearchListMusic) {
                adapter_search_music_item.sortData((o1, o2) -> {
                    int nData = 0;
                    switch(strSort) {
                        case "date":
                            if(strOrder.equals("asc")) {
                                nData = o1.getDate().compareTo(o2.getDate());
                            } else {
                                nData = o2.getDate().compareTo(o1.getDate());
                            }
                            break;
                        case "time":
                            if(strOrder.equals("asc")) {
                                nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                            } else {
                                nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                            }
                            break;
                        case "size":
                            if(strOrder.equals("asc")) {
                                nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                            } else {
                                nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                            }
                            break;
                        case "title":
                            if(strOrder.equals("asc")) {
                                nData = o1.getName().compareTo(o2.getName());
                            } else {
                                nData = o2.getName().compareTo(o1.getName());
                            }
                            break;
                        case "artists":
                            if(strOrder.equals("asc")) {
                                nData = o1.getArtist().compareTo(o2.getArtist());
                            } else {
                                nData = o2.getArtist().compareTo(o1.getArtist());
                            }
                            break;
                        case "albums":
                            if(strOrder.equals("asc")) {
                                nData = o1.getAlbums().compareTo(o2.getAlbums());
                            } else {
                                nData = o2.getAlbums().compareTo(o1.getAlbums());
                            }
                            break;
                    }

                    return nData;
                });
            }
        } else {
            switch(strTag) {
                case "local_video_list":
                    // The first item stays on top; only the rest is sorted
                    DataAdapterItem dataItem_video = fragment_video.adapter_item.getItem(0);
                    ArrayList<DataAdapterItem> list_video = fragment_video.adapter_item.subList(1, fragment_video.adapter_item.getItemCount());

                    list_video.sort((o1, o2) -> {
                        int nData = 0;
                        switch(strSort) {
                            case "date":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getDate().compareTo(o2.getDate());
                                } else {
                                    nData = o2.getDate().compareTo(o1.getDate());
                                }
                                break;
                            case "time":
                                if(strOrder.equals("asc")) {
                                    nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                                } else {
                                    nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                                }
                                break;
                            case "size":
                                if(strOrder.equals("asc")) {
                                    nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                } else {
                                    nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                }
                                break;
                            case "title":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getName().compareTo(o2.getName());
                                } else {
                                    nData = o2.getName().compareTo(o1.getName());
                                }
                                break;
                        }
                        
                        return nData;
                    });

                    fragment_video.adapter_item.delAllItem();
                    fragment_video.adapter_item.addItem(dataItem_video);

                    for(int i=0; i<list_video.size(); i++) {
                        fragment_video.adapter_item.addItem(list_video.get(i));
                    }

                    fragment_video.adapter_item.notifyDataSetChanged();
                    break;
                case "local_music_list":
                    // The first item stays on top; only the rest is sorted
                    DataAdapterItem dataItem_music = fragment_music.adapter_item.getItem(0);
                    ArrayList<DataAdapterItem> list_music = fragment_music.adapter_item.subList(1, fragment_music.adapter_item.getItemCount());

                    list_music.sort((o1, o2) -> {
                        int nData = 0;
                        switch(strSort) {
                            case "date":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getDate().compareTo(o2.getDate());
                                } else {
                                    nData = o2.getDate().compareTo(o1.getDate());
                                }
                                break;
                            case "time":
                                if(strOrder.equals("asc")) {
                                    nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                                } else {
                                    nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                                }
                                break;
                            case "size":
                                if(strOrder.equals("asc")) {
                                    nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                } else {
                                    nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                }
                                break;
                            case "title":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getName().compareTo(o2.getName());
                                } else {
                                    nData = o2.getName().compareTo(o1.getName());
                                }
                                break;
                            case "artists":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getArtist().compareTo(o2.getArtist());
                                } else {
                                    nData = o2.getArtist().compareTo(o1.getArtist());
                                }
                                break;
                            case "albums":
                                if(strOrder.equals("asc")) {
                                    nData = o1.getAlbums().compareTo(o2.getAlbums());
                                } else {
                                    nData = o2.getAlbums().compareTo(o1.getAlbums());
                                }
                                break;
                        }

                        return nData;
                    });

                    fragment_music.adapter_item.delAllItem();
                    fragment_music.adapter_item.addItem(dataItem_music);

                    for(int i=0; i<list_music.size(); i++) {
                        fragment_music.adapter_item.addItem(list_music.get(i));
                    }

                    fragment_music.adapter_item.notifyDataSetChanged();
                    break;
                case "local_favorites_list":
                    if(Utils.strFavoritesTab.equals("video")) {
                        fragment_favorites.adapter_item_video.sortData((o1, o2) -> {
                            int nData = 0;

                            switch(strSort) {
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                                    } else {
                                        nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    } else if(Utils.strFavoritesTab.equals("music")) {
                        fragment_favorites.adapter_item_music.sortData((o1, o2) -> {
                            int nData = 0;
                            switch(strSort) {
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                                    } else {
                                        nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                                case "artists":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getArtist().compareTo(o2.getArtist());
                                    } else {
                                        nData = o2.getArtist().compareTo(o1.getArtist());
                                    }
                                    break;
                                case "albums":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getAlbums().compareTo(o2.getAlbums());
                                    } else {
                                        nData = o2.getAlbums().compareTo(o1.getAlbums());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    }
                    break;
                case "local_history_list":
                    if(strExtra.equals("video")) {
                        fragment_history.adapter_item_video.sortData((o1, o2) -> {
                            int nData = 0;
                            switch(strSort) {
                                case "history":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                                    }
                                    break;
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                                    } else {
                                        nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    } else if(strExtra.equals("music")) {
                        fragment_history.adapter_item_music.sortData((o1, o2) -> {
                            int nData = 0;
                            switch(strSort) {
                                case "history":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getHistory()), (int) Long.parseLong(o2.getHistory()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getHistory()), (int) Long.parseLong(o1.getHistory()));
                                    }
                                    break;
                                case "date":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getDate().compareTo(o2.getDate());
                                    } else {
                                        nData = o2.getDate().compareTo(o1.getDate());
                                    }
                                    break;
                                case "time":
                                    if(strOrder.equals("asc")) {
                                        nData = Long.compare(Long.parseLong(o1.getDuration()), Long.parseLong(o2.getDuration()));
                                    } else {
                                        nData = Long.compare(Long.parseLong(o2.getDuration()), Long.parseLong(o1.getDuration()));
                                    }
                                    break;
                                case "size":
                                    if(strOrder.equals("asc")) {
                                        nData = Integer.compare((int) Long.parseLong(o1.getSize()), (int) Long.parseLong(o2.getSize()));
                                    } else {
                                        nData = Integer.compare((int) Long.parseLong(o2.getSize()), (int) Long.parseLong(o1.getSize()));
                                    }
                                    break;
                                case "title":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getName().compareTo(o2.getName());
                                    } else {
                                        nData = o2.getName().compareTo(o1.getName());
                                    }
                                    break;
                                case "artists":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getArtist().compareTo(o2.getArtist());
                                    } else {
                                        nData = o2.getArtist().compareTo(o1.getArtist());
                                    }
                                    break;
                                case "albums":
                                    if(strOrder.equals("asc")) {
                                        nData = o1.getAlbums().compareTo(o2.getAlbums());
                                    } else {
                                        nData = o2.getAlbums().compareTo(o1.getAlbums());
                                    }
                                    break;
                            }

                            return nData;
                        });
                    }
                    break;
            }

            return;
        }
    }

    public void onSetSortOrder(String strType, String strOrder) {
        if(txt_sort_asc == null || txt_sort_desc == null) {
            Log.e("로그", "onSetSortOrder → text view null");

            return;
        }

        if(strType.equals("custom")) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
            } else {
                txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
            }
        } else {
            if(strOrder.equals("asc")) {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_dark));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.folder));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
                } else {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_light));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.color_point));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.floating));
                }
            } else {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_dark));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_dark));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.folder));
                } else {
                    txt_sort_asc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_off_light));
                    txt_sort_asc.setTextColor(ContextCompat.getColor(this, R.color.floating));

                    txt_sort_desc.setBackground(ContextCompat.getDrawable(this, R.drawable.round_point_on_light));
                    txt_sort_desc.setTextColor(ContextCompat.getColor(this, R.color.color_point));
                }
            }
        }
    }

    public void onSetSortCustom() {
        Log.v("로그", "onSetSortCustom : " + Utils.nMenu);

        if (Utils.nMenu == 0) {
            fragment_video.adapter_item.delAllItem();
            fragment_video.adapter_item.notifyDataSetChanged();

            boolean bSubFolder = true;

            String strRootPath = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
            String strRootName = strRootPath.substring(strRootPath.lastIndexOf("/") + 1);

            // The download folder is always the first row of the list
            DataAdapterItem adapter_item = new DataAdapterItem();
            adapter_item.setPath(strRootPath);
            adapter_item.setName(strRootName);
            adapter_item.setThumbnail(null);
            adapter_item.setDuration("0");
            adapter_item.setSize("0");
            adapter_item.setDate("0");
            adapter_item.setType("folder");
            adapter_item.setType2("folder");
            adapter_item.setNewFile(false);
            adapter_item.setHolder(true);

            Utils.nFolderCounter = 0;

            int nCount = utils.onGetCounterPreferences("local_video_list_folder_" + strRootName);
            if(nCount == 0) {
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(utils.getFolderCounter("video", strRootPath, true));
            } else {
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(String.valueOf(utils.onGetCounterPreferences("local_video_list_folder_" + strRootName)));
            }

            adapter_item.setSubFolder(Boolean.parseBoolean(String.valueOf(bSubFolder)));
            adapter_item.setHolder(true);
            fragment_video.adapter_item.addItem(adapter_item);
            fragment_video.adapter_item.notifyDataSetChanged();

            String strFileName = "local_video_list";

            Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
            ArrayList<sortObject> arrayListSort = new ArrayList<>();

            for (String key : allEntries.keySet()) {
                String strValue = String.valueOf(allEntries.get(key));
                int nIndex = Integer.parseInt(key);
                arrayListSort.add(new sortObject(nIndex, strValue));
            }

            arrayListSort.sort(new sortComparator());

            for(int i = 0; i < arrayListSort.size(); i++){
                String strType = arrayListSort.get(i).strValue.split("@")[0];
                String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                if(strType.equals("file")){
                    String strType2 = utils.getFileType(strFilePath);

                    String strMediaData = utils.onGetMediaData(strFilePath);
                    if(!strMediaData.equals("0")){
                        String [] strSplit = strMediaData.split("@");
                        if(strFilePath.equals(strSplit[0])){
                            adapter_item = new DataAdapterItem();
                            adapter_item.setPath(strSplit[0]);
                            adapter_item.setName(strSplit[1]);
                            adapter_item.setThumbnail(null);
                            adapter_item.setDuration(strSplit[2]);
                            adapter_item.setSize(String.valueOf(strSplit[3]));
                            adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                            adapter_item.setType(strType);
                            adapter_item.setType2(strType2);
                            adapter_item.setNewFile(false);

                            fragment_video.adapter_item.addItem(adapter_item);
                            fragment_video.adapter_item.notifyItemChanged(i);
                        }
                    }
                } else if (strType.equals("folder")){
                    adapter_item = new DataAdapterItem();
                    adapter_item.setPath(strFilePath);
                    adapter_item.setName(strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
                    adapter_item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                    adapter_item.setDuration("0");
                    adapter_item.setSize("0");
                    adapter_item.setDate("0");
                    adapter_item.setType(strType);
                    adapter_item.setType2("folder");
                    adapter_item.setNewFile(false);

                    Utils.nFolderCounter = 0;
                    adapter_item.setFolderCounter(utils.getFolderCounter("video", strFilePath, true));

                    fragment_video.adapter_item.addItem(adapter_item);
                    fragment_video.adapter_item.notifyItemChanged(i);
                }
            }

            if(fragment_video.adapter_item.getItemCount() > 0) {
                fragment_video.bThumbnailThread = true;
                new ThumbnailVideoThread().start();
            }
        } else if (Utils.nMenu == 1) {
            fragment_music.adapter_item.delAllItem();
            fragment_music.adapter_item.notifyDataSetChanged();

            boolean bSubFolder = true;

            String strRootPath = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
            String strRootName = strRootPath.substring(strRootPath.lastIndexOf("/") + 1);

            DataAdapterItem adapter_item = new DataAdapterItem();
            adapter_item.setPath(strRootPath);
            adapter_item.setName(strRootName);
            adapter_item.setThumbnail(null);
            adapter_item.setDuration("0");
            adapter_item.setSize("0");
            adapter_item.setDate("0");
            adapter_item.setType("folder");
            adapter_item.setType2("folder");
            adapter_item.setNewFile(false);
            adapter_item.setHolder(true);

            Utils.nFolderCounter = 0;

            int nCount = utils.onGetCounterPreferences("local_music_list_folder_" + strRootName);
            if(nCount == 0){
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(utils.getFolderCounter("music", strRootPath, true));
            } else {
                Utils.nFolderCounter = 0;
                adapter_item.setFolderCounter(String.valueOf(utils.onGetCounterPreferences("local_music_list_folder_" + strRootName)));
            }

            adapter_item.setSubFolder(Boolean.parseBoolean(String.valueOf(bSubFolder)));
            adapter_item.setHolder(true);
            fragment_music.adapter_item.addItem(adapter_item);
            fragment_music.adapter_item.notifyDataSetChanged();

            String strFileName = "local_music_list";

            Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
            ArrayList<sortObject> arrayListSort = new ArrayList<>();

            for (String key : allEntries.keySet()) {
                String strValue = String.valueOf(allEntries.get(key));
                int nIndex = Integer.parseInt(key);
                arrayListSort.add(new sortObject(nIndex, strValue));
            }

            arrayListSort.sort(new sortComparator());

            for(int i = 0; i < arrayListSort.size(); i++){
                String strType = arrayListSort.get(i).strValue.split("@")[0];
                String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                if(strType.equals("file")){
                    String strType2 = utils.getFileType(strFilePath);

                    String strMediaData = utils.onGetMediaData(strFilePath);
                    if(!strMediaData.equals("0")) {
                        String[] strSplit = strMediaData.split("@");
                        if (strFilePath.equals(strSplit[0])) {
                            adapter_item = new DataAdapterItem();
                            adapter_item.setPath(strSplit[0]);
                            adapter_item.setName(strSplit[1]);
                            adapter_item.setThumbnail(null);
                            adapter_item.setDuration(strSplit[2]);
                            adapter_item.setSize(String.valueOf(strSplit[3]));
                            adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                            adapter_item.setType(strType);
                            adapter_item.setType2(strType2);
                            adapter_item.setNewFile(false);
                            adapter_item.setAlbums(strSplit[6]);
                            adapter_item.setArtist(strSplit[7]);

                            fragment_music.adapter_item.addItem(adapter_item);
                            fragment_music.adapter_item.notifyItemChanged(i);
                        }
                    }
                } else if (strType.equals("folder")){
                    adapter_item = new DataAdapterItem();
                    adapter_item.setPath(strFilePath);
                    adapter_item.setName(strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
                    adapter_item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                    adapter_item.setDuration("0");
                    adapter_item.setSize("0");
                    adapter_item.setDate("0");
                    adapter_item.setType(strType);
                    adapter_item.setType2("folder");
                    adapter_item.setNewFile(false);
                    adapter_item.setAlbums("0");
                    adapter_item.setArtist("0");

                    Utils.nFolderCounter = 0;
                    adapter_item.setFolderCounter(utils.getFolderCounter("music", strFilePath, true));

                    fragment_music.adapter_item.addItem(adapter_item);
                    fragment_music.adapter_item.notifyItemChanged(i);
                }
            }

            if(fragment_music.adapter_item.getItemCount() > 0){
                fragment_music.bThumbnailThread = true;
                new ThumbnailMusicThread().start();
            }

        } else if (Utils.nMenu == 2) {
            String strFileName = "0";
            if (Utils.strFavoritesTab.equals("video")) {
                fragment_favorites.adapter_item_video.delAllItem();
                fragment_favorites.adapter_item_video.notifyDataSetChanged();

                strFileName = "local_favorites_list_video";
            } else if (Utils.strFavoritesTab.equals("music")) {
                fragment_favorites.adapter_item_music.delAllItem();
                fragment_favorites.adapter_item_music.notifyDataSetChanged();

                strFileName = "local_favorites_list_music";
            }

            if(!strFileName.equals("0")) {
                Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
                ArrayList<sortObject> arrayListSort = new ArrayList<>();

                for (String key : allEntries.keySet()) {
                    String strValue = String.valueOf(allEntries.get(key));
                    int nIndex = Integer.parseInt(key);
                    arrayListSort.add(new sortObject(nIndex, strValue));
                }

                arrayListSort.sort(new sortComparator());

                for(int i = 0; i < arrayListSort.size(); i++){
                    String strType = arrayListSort.get(i).strValue.split("@")[0];
                    String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                    if(strType.equals("file")){
                        String strType2 = utils.getFileType(strFilePath);

                        String strMediaData = utils.onGetMediaData(strFilePath);
                        if(!strMediaData.equals("0")) {
                            String[] strSplit = strMediaData.split("@");
                            if (strFilePath.equals(strSplit[0])) {
                                DataAdapterItem adapter_item = new DataAdapterItem();
                                adapter_item.setPath(strSplit[0]);
                                adapter_item.setName(strSplit[1]);
                                adapter_item.setThumbnail(null);
                                adapter_item.setDuration(strSplit[2]);
                                adapter_item.setSize(String.valueOf(strSplit[3]));
                                adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                                adapter_item.setType(strType);
                                adapter_item.setType2(strType2);
                                adapter_item.setNewFile(false);

                                if (Utils.strFavoritesTab.equals("video")) {
                                    fragment_favorites.adapter_item_video.addItem(adapter_item);
                                    fragment_favorites.adapter_item_video.notifyItemChanged(i);
                                } else if (Utils.strFavoritesTab.equals("music")) {
                                    fragment_favorites.adapter_item_music.addItem(adapter_item);
                                    fragment_favorites.adapter_item_music.notifyItemChanged(i);
                                }
                            }
                        }
                    } else if (strType.equals("folder")){
                        DataAdapterItem adapter_item = new DataAdapterItem();
                        adapter_item.setPath(strFilePath);
                        adapter_item.setName(strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
                        adapter_item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                        adapter_item.setDuration("0");
                        adapter_item.setSize("0");
                        adapter_item.setDate("0");
                        adapter_item.setType(strType);
                        adapter_item.setType2("folder");
                        adapter_item.setNewFile(false);

                        Utils.nFolderCounter = 0;
                        adapter_item.setFolderCounter(utils.getFolderCounter("video", strFilePath, true));

                        if (Utils.strFavoritesTab.equals("video")) {
                            fragment_favorites.adapter_item_video.addItem(adapter_item);
                            fragment_favorites.adapter_item_video.notifyItemChanged(i);
                        } else if (Utils.strFavoritesTab.equals("music")) {
                            fragment_favorites.adapter_item_music.addItem(adapter_item);
                            fragment_favorites.adapter_item_music.notifyItemChanged(i);
                        }
                    }
                }

                if (Utils.strFavoritesTab.equals("video")) {
                    if(fragment_favorites.adapter_item_video.getItemCount() > 0) {
                        fragment_favorites.bThumbnailVideoThread = true;
                        new ThumbnailVideoThread().start();
                    }
                } else if (Utils.strFavoritesTab.equals("music")) {
                    if(fragment_favorites.adapter_item_music.getItemCount() > 0) {
                        fragment_favorites.bThumbnailMusicThread = true;
                        new ThumbnailMusicThread().start();
                    }
                }
            }

        } else if (Utils.nMenu == 3) {
            String strFileName = "0";
            if (Utils.strHistoryTab.equals("video")) {
                fragment_history.adapter_item_video.delAllItem();
                fragment_history.adapter_item_video.notifyDataSetChanged();

                strFileName = "local_history_list_video";
            }
            else if (Utils.strHistoryTab.equals("music")) {
                fragment_history.adapter_item_music.delAllItem();
                fragment_history.adapter_item_music.notifyDataSetChanged();

                strFileName = "local_history_list_music";
            }

            if(!strFileName.equals("0")) {
                Map<String, ?> allEntries = getSharedPreferences(strFileName, Context.MODE_PRIVATE).getAll();
                ArrayList<sortObject> arrayListSort = new ArrayList<>();

                for (String key: allEntries.keySet()) {
                    String strValue = String.valueOf(allEntries.get(key));
                    int nIndex = Integer.parseInt(key);
                    arrayListSort.add(new sortObject(nIndex, strValue));
                }

                arrayListSort.sort(new sortComparator());

                for(int i = 0; i < arrayListSort.size(); i++){
                    final String strHistory = arrayListSort.get(i).strValue.split("@")[0];
                    final String strFilePath = arrayListSort.get(i).strValue.split("@")[1];

                    String strType2 = utils.getFileType(strFilePath);

                    String strMediaData = utils.onGetMediaData(strFilePath);
                    if(!strMediaData.equals("0")) {
                        String[] strSplit = strMediaData.split("@");
                        if (strFilePath.equals(strSplit[0])) {
                            DataAdapterItem adapter_item = new DataAdapterItem();
                            adapter_item.setPath(strSplit[0]);
                            adapter_item.setName(strSplit[1]);
                            adapter_item.setThumbnail(null);
                            adapter_item.setDuration(strSplit[2]);
                            adapter_item.setSize(String.valueOf(strSplit[3]));
                            adapter_item.setDate(utils.setConvertDate(Long.parseLong(strSplit[4])));
                            adapter_item.setType("file");
                            adapter_item.setType2(strType2);
                            adapter_item.setHistory(strHistory);

                            if (Utils.strHistoryTab.equals("video")) {
                                fragment_history.adapter_item_video.addItem(adapter_item);
                                fragment_history.adapter_item_video.notifyItemChanged(i);
                                break;
                            } else if (Utils.strHistoryTab.equals("music")) {
                                fragment_history.adapter_item_music.addItem(adapter_item);
                                fragment_history.adapter_item_music.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                }

                if (Utils.strHistoryTab.equals("video")) {
                    if(fragment_history.adapter_item_video.getItemCount() > 0) {
                        fragment_history.bThumbnailVideoThread = true;
                        new ThumbnailVideoThread().start();
                    }
                } else if (Utils.strHistoryTab.equals("music")) {
                    if(fragment_history.adapter_item_music.getItemCount() > 0) {
                        fragment_history.bThumbnailMusicThread = true;
                        new ThumbnailMusicThread().start();
                    }
                }
            }
        }
    }

    public void onSetListRefresh() {
        if(bGroupListVideo) {
            String strFileName = strGroupName;

            utils.onClearPreferences(strFileName);

            for(int i = 0; i < adapter_group_video_item.getItemCount(); i++) {
                String strFilePath = adapter_group_video_item.getPath(i);

                utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strFilePath);
            }
        } else if (bGroupListMusic) {
            String strFileName = strGroupName;

            utils.onClearPreferences(strFileName);

            for(int i = 0; i < adapter_group_music_item.getItemCount(); i++) {
                String strFilePath = adapter_group_music_item.getPath(i);

                utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strFilePath);
            }
        } else if (bSearchListVideo || bSearchListMusic) {
            Log.w("로그", "onSetListRefresh → search is not action!!");
        } else {
            if (Utils.nMenu == 0) {
                String strFileName = "local_video_list";
                utils.onClearPreferences(strFileName);

                // Index 0 is the download folder row, which is not saved
                for(int i = 1; i < fragment_video.adapter_item.getItemCount(); i++) {
                    String strType = fragment_video.adapter_item.getType(i);
                    String strFilePath = fragment_video.adapter_item.getPath(i);

                    if(strType.equals("folder")) {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath + "@" + fragment_video.adapter_item.getSubFolder(i));
                    } else {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath);
                    }
                }
            } else if (Utils.nMenu == 1) {
                String strFileName = "local_music_list";
                utils.onClearPreferences(strFileName);

                for(int i = 1; i < fragment_music.adapter_item.getItemCount(); i++) {
                    String strType = fragment_music.adapter_item.getType(i);
                    String strFilePath = fragment_music.adapter_item.getPath(i);

                    if(strType.equals("folder")) {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath + "@" + fragment_music.adapter_item.getSubFolder(i));
                    } else {
                        utils.onSetPreferencesString(strFileName, String.valueOf(i), strType + "@" + strFilePath);
                    }
                }
            } else if (Utils.nMenu == 2) {
                String strFileName = "0";
                if (Utils.strFavoritesTab.equals("video")) {
                    strFileName = "local_favorites_list_video";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_favorites.adapter_item_video.getItemCount(); i++) {
                        String strType = fragment_favorites.adapter_item_video.getType(i);
                        String strFilePath = fragment_favorites.adapter_item_video.getPath(i);

                        if(strType.equals("folder")) {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath + "@" + fragment_favorites.adapter_item_video.getSubFolder(i));
                        } else {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath);
                        }
                    }
                } else if (Utils.strFavoritesTab.equals("music")) {
                    strFileName = "local_favorites_list_music";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_favorites.adapter_item_music.getItemCount(); i++) {
                        String strType = fragment_favorites.adapter_item_music.getType(i);
                        String strFilePath = fragment_favorites.adapter_item_music.getPath(i);

                        if(strType.equals("folder")) {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath + "@" + fragment_favorites.adapter_item_music.getSubFolder(i));
                        } else {
                            utils.onSetPreferencesString(strFileName, String.valueOf(i+1), strType + "@" + strFilePath);
                        }
                    }
                }
            } else if (Utils.nMenu == 3) {
                String strFileName = "0";
                if (Utils.strHistoryTab.equals("video")) {
                    strFileName = "local_history_list_video";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                        String strHistory = fragment_history.adapter_item_video.getHistory(i);
                        String strFilePath = fragment_history.adapter_item_video.getPath(i);

                        utils.onSetPreferencesString(strFileName, String.valueOf(i + 1), strHistory + "@" + strFilePath);
                    }
                } else if (Utils.strHistoryTab.equals("music")) {
                    strFileName = "local_history_list_music";
                    utils.onClearPreferences(strFileName);

                    for(int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                        String strHistory = fragment_history.adapter_item_music.getHistory(i);
                        String strFilePath = fragment_history.adapter_item_music.getPath(i);

                        utils.onSetPreferencesString(strFileName, String.valueOf(i + 1), strHistory + "@" + strFilePath);
                    }
                }
            }
        }
    }

    /**
     * Shows the "more" bottom sheet for a list item: styles its rows for the current theme and
     * menu mode, and wires each row's click action.
     */
    public void onListItemMore(String strPath, String strName, String strType, boolean bSubFolder, boolean bHolder) {
        Log.i("로그", "onListItemMore(strPath) : " + strPath);
        Log.i("로그", "onListItemMore(strName) : " + strName);
        Log.i("로그", "onListItemMore(strType) : " + strType);
        Log.i("로그", "onListItemMore(bSubFolder) : " + bSubFolder);
        Log.i("로그", "onListItemMore(bHolder) : " + bHolder);

        View dialogView = getLayoutInflater().inflate(R.layout.custom_more, new RelativeLayout(this), false);
        dialogMore = new BottomSheetDialog(dialogView.getContext(), R.style.BottomSheetDialog);
        dialogMore.setContentView(dialogView);
        dialogMore.show();

        dialogMore.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && !bMoreOpenShow) {
                dialog.dismiss();
                return true;
            }
            return false;
        });
        LinearLayout layout_base = dialogView.findViewById(R.id.layout_base);

        ImageView img_favorites = dialogView.findViewById(R.id.img_favorites);
        ImageView img_tag_edit = dialogView.findViewById(R.id.img_tag_edit);
        ImageView img_share = dialogView.findViewById(R.id.img_share);
        ImageView img_properties = dialogView.findViewById(R.id.img_properties);
        ImageView img_remove = dialogView.findViewById(R.id.img_remove);
        ImageView img_delete = dialogView.findViewById(R.id.img_delete);

        LinearLayout layout_favorites = dialogView.findViewById(R.id.layout_favorites);
        LinearLayout layout_tag_edit = dialogView.findViewById(R.id.layout_tag_edit);
        LinearLayout layout_share = dialogView.findViewById(R.id.layout_share);
        LinearLayout layout_properties = dialogView.findViewById(R.id.layout_properties);
        LinearLayout layout_remove = dialogView.findViewById(R.id.layout_remove);
        LinearLayout layout_delete = dialogView.findViewById(R.id.layout_delete);

        LinearLayout layout_line1 = dialogView.findViewById(R.id.layout_line1);
        LinearLayout layout_line2 = dialogView.findViewById(R.id.layout_line2);
        LinearLayout layout_line3 = dialogView.findViewById(R.id.layout_line3);
        LinearLayout layout_line4 = dialogView.findViewById(R.id.layout_line4);

        TextView txt_favorites = dialogView.findViewById(R.id.txt_favorites);
        TextView txt_tag_edit = dialogView.findViewById(R.id.txt_tag_edit);
        TextView txt_share = dialogView.findViewById(R.id.txt_share);
        TextView txt_properties = dialogView.findViewById(R.id.txt_properties);
        TextView txt_remove = dialogView.findViewById(R.id.txt_remove);
        TextView txt_delete = dialogView.findViewById(R.id.txt_delete);

        View viewMaximize = dialogView.findViewById(R.id.viewMaximize);
        View viewLine1 = dialogView.findViewById(R.id.view_line1);
        View viewLine2 = dialogView.findViewById(R.id.view_line2);
        View viewLine3 = dialogView.findViewById(R.id.view_line3);
        View viewLine4 = dialogView.findViewById(R.id.view_line4);

        // 파일 타입 가져오기
        String strFileType = utils.getFileType(strPath);

        if (strType.equals("folder")) { // 폴더인 경우
            layout_tag_edit.setVisibility(View.GONE);
            layout_share.setVisibility(View.GONE);
            layout_line2.setVisibility(View.GONE);
            layout_line3.setVisibility(View.GONE);
            if (bHolder) { // HOLDER 인 경우
                layout_remove.setVisibility(View.GONE);
                layout_delete.setVisibility(View.GONE);
                layout_line4.setVisibility(View.GONE);
            }
        } else { // 아니면 (파일)
            if (strFileType.equals("video")) { // 비디오 인 경우
                layout_tag_edit.setVisibility(View.GONE);
                layout_line2.setVisibility(View.GONE);
            } else { // 오디오 인 경우
                if (strPath.substring(strPath.lastIndexOf(".") + 1).equals("m4a")) {
                    layout_tag_edit.setVisibility(View.GONE);
                    layout_line2.setVisibility(View.GONE);
                } else {
                    layout_tag_edit.setVisibility(View.VISIBLE);
                }
            }
        }

        if (bGroupListVideo || bGroupListMusic || bSearchListVideo || bSearchListMusic) {  // 그룹 or 검색
            layout_favorites.setVisibility(View.VISIBLE);
            layout_line1.setVisibility(View.VISIBLE);
        } else {
            if (Utils.nMenu == 2) {
                layout_favorites.setVisibility(View.GONE);
                layout_line1.setVisibility(View.GONE);
            }
        }

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) { // 다크모드

            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_dark));
            layout_favorites.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
            if (bGroupListVideo || bSearchListVideo || bGroupListMusic || bSearchListMusic) { // 그룹(비디오or뮤직) or 검색(비디오or뮤직)
                layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
            } else {
                if (Utils.nMenu == 2) {
                    if (strFileType.equals("video")) { // 비디오
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
                    } else if (strFileType.equals("music")) { // 뮤직
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                    }
                } else {
                    layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                    layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                }
            }
            if (bHolder) { // HOLDER 인 경우
                layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));
            } else {
                if (Utils.nMenu == 2) {
                    if (strType.equals("folder")) { // 폴더
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_dark));
                    } else { // 파일
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                    }
                } else {
                    layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_dark));
                }
            }
            layout_remove.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_dark));

            layout_delete.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line1.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line2.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line3.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            layout_line4.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));

            img_favorites.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_favorites_dark));
            img_tag_edit.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_tag_dark));
            img_share.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_share_dark));
            img_properties.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_info2_dark));
            img_remove.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_remove_dark));
            img_delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_delete_color));

            txt_favorites.setTextColor(Color.parseColor("#FFFFFF"));
            txt_tag_edit.setTextColor(Color.parseColor("#FFFFFF"));
            txt_share.setTextColor(Color.parseColor("#FFFFFF"));
            txt_properties.setTextColor(Color.parseColor("#FFFFFF"));
            txt_remove.setTextColor(Color.parseColor("#FFFFFF"));

            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            viewLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            viewLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            viewLine3.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            viewLine4.setBackgroundColor(ContextCompat.getColor(context, R.color.more_line_dark));
            Objects.requireNonNull(dialogMore.getWindow()).setNavigationBarColor(getColor(R.color.more_dark));

        } else { // 라이트모드

            if (bGroupListVideo || bSearchListVideo || bGroupListMusic || bSearchListMusic) { // 그룹(비디오or뮤직) or 검색(비디오or뮤직)
                layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
            } else {
                if (Utils.nMenu == 2) {
                    if (strFileType.equals("video")) { // 비디오
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_light));
                    } else if (strFileType.equals("music")) { // 뮤직
                        layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_light));
                        layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                    }
                } else {
                    layout_tag_edit.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                    layout_share.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                }
            }
            if (bHolder) { // HOLDER 인 경우
                layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_bottom_light));
            } else {
                if (Utils.nMenu == 2) {
                    if (strType.equals("folder")) { // 폴더
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_top_light));
                    } else { // 파일
                        layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                    }
                } else {
                    layout_properties.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_center_light));
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Objects.requireNonNull(dialogMore.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            Objects.requireNonNull(dialogMore.getWindow()).setNavigationBarColor(getColor(R.color.white));
        }

        // 폴더인 경우 속성, 삭제 텍스트 변경
        if (strType.equals("folder")) {
            txt_properties.setText(getString(R.string.app_more_properties_folder));
            txt_delete.setText(getString(R.string.app_more_delete_folder));
        }

        dialogView.findViewById(R.id.layout_favorites).setOnClickListener(vi -> {
            String strPrefListKey = "0";
            String strPrefFolderKey = "0";
            if (Utils.nMenu == 0) { // 비디오 탭
                strPrefListKey = "local_favorites_list_video";
                strPrefFolderKey = "local_video_list_folder_";
            } else if (Utils.nMenu == 1) { // 뮤직 탭
                strPrefListKey = "local_favorites_list_music";
                strPrefFolderKey = "local_music_list_folder_";
            } else if (Utils.nMenu == 3) {

                if (Utils.strHistoryTab.equals("video")) {
                    strPrefListKey = "local_favorites_list_video";
                    strPrefFolderKey = "local_favorites_list_video_folder_";

                } else if (Utils.strHistoryTab.equals("music")) {
                    strPrefListKey = "local_favorites_list_music";
                    strPrefFolderKey = "local_favorites_list_music_folder_";
                }
            }
            if (!strPrefListKey.equals("0")) { // 저장할 키가 정해진 경우에만

                // 이미 즐겨찾기에 있는 아이템인지 찾기
                if (utils.onGetIsValueFindContains(strPrefListKey, strPath)) {

                    Log.i("로그", "즐겨 찾기 존재");

                    // 즐겨찾기 추가 실패 토스트 메세지
                    Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_fail), Toast.LENGTH_SHORT).show();

                } else {
                    Log.i("로그", "즐겨 찾기 추가");
                    // SharedPreferences - 즐겨찾기 - 저장
                    // strPrefListKey : strType@strPath@bSubFolder

                    if (strType.equals("folder")) { // 폴더

                        // 현재 폴더 추가
                        utils.onSetPreferencesString(strPrefListKey, String.valueOf(utils.onIsPreferencesCounter(strPrefListKey) + 1), strType + "@" + strPath + "@" + bSubFolder);

                        // SharedPreferences - 폴더 - 읽기 - 리스트 가져오기
                        // 키 : strPrefFolderKey + strName
                        ArrayList<String> arrFolderList = new ArrayList<>(utils.onGetPreferencesStringList(strPrefFolderKey + strName, "1"));

                        Log.w("로그", "folder : add : " + arrFolderList.size());

                        // 폴더 아래의 모든 파일 추가
                        for (int i = 0; i < arrFolderList.size(); i++) {
                            String strValue = arrFolderList.get(i);
                            utils.onSetPreferencesString(strPrefListKey + "_folder_" + strName, String.valueOf(utils.onGetCounterPreferences(strPrefListKey + "_folder_" + strName) + 1), strValue);
                        }
                    } else {
                        // 파일만 추가
                        utils.onSetPreferencesString(strPrefListKey, String.valueOf(utils.onIsPreferencesCounter(strPrefListKey) + 1), strType + "@" + strPath);
                    }
                    // 즐겨찾기 리스트는 자동 갱신 시키기
                    Fragment fragment = videoPager2Adapter.getFragment(2);
                    if (fragment instanceof fragment_favorites) {
                        ((fragment_favorites) fragment).onGetStart();
                    }

                    // 즐겨찾기 추가 성공 토스트 메세지
                    Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogView.findViewById(R.id.layout_tag_edit).setOnClickListener(view1 -> {
            // tag_edit Layout 클릭시 TagEditActivity 실행
            Intent intent = new Intent(this, TagEditActivity.class);
            intent.putExtra("path", strPath);
            startActivity(intent);
            overridePendingTransition(0, 0);
        });

        dialogView.findViewById(R.id.layout_share).setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".fileProvider", new File(strPath)));
            startActivity(Intent.createChooser(intent, getString(R.string.app_more_share)));
        });

        dialogView.findViewById(R.id.layout_properties).setOnClickListener(view1 -> onGetProperties(strName, strPath, strType));

        dialogView.findViewById(R.id.layout_remove).setOnClickListener(view12 -> onSetDeleteList("more", strType, "remove", strPath));

        dialogView.findViewById(R.id.layout_delete).setOnClickListener(view13 -> onSetDeleteList("more", strType, "delete", strPath));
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
	
	private String extractAspectRatio(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "AspectRatio");
    }
	
	private String extractBitrate(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "Bitrate");
    }
	
	private String extractFrameRate(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "FrameRate");
    }
	
	private String extractChannelLayout(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "ChannelLayout");
    }
	
	private String extractSampleRate(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "SampleRate");
    }
	
	private String extractMetadata(String ffmpegOutput, String key) {
        int index = ffmpegOutput.indexOf(key);
        if (index != -1) {
            return ffmpegOutput.substring(index + key.length() + 1).trim();
        }
        return "Unknown";
    }
	
    private String extractDuration(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "Duration");
    }

    private String extractSize(String ffmpegOutput) {
        return extractMetadata(ffmpegOutput, "size");
    }
	
    public void onSetDeleteList(String strAction, String strFileType, String strMode, String strFile) { // action, type, mode, path
    	
		if (!onGetAllFilesAccessPermission() && !strMode.equals("remove")) {

			Log.w("로그", "TAG : 권한 : NO");
			onPermissionMessage(getString(R.string.app_tag_permission));

		} else {
		
			Log.w("로그", "TAG : 권한 : YES");
			
			@SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
			
			final Dialog dialog = new Dialog(view.getContext());
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setContentView(view);
		    dialog.setCancelable(false);
		    Objects.requireNonNull(dialog.getWindow()).setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		    dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();

            dialog.setOnDismissListener(dialog1 -> {
                if (strMode.equals("delete")) {
                    if (mTimerDelete != null) {
                        mTimerDelete.cancel();
						mTimerDelete = null;
                        nTimerDelete = 10;
                        bTimerDelete = true;

                        Log.w("로그", "setOnDismissListener : delete timer end");
                    }
                }
            });
			
			ImageView imgClose  = view.findViewById(R.id.imgClose);
			TextView txtText = view.findViewById(R.id.txtText);
			TextView txtWarning = view.findViewById(R.id.txtWarning);
			TextView txtNo = view.findViewById(R.id.txtNo);
			txt_delete_action = view.findViewById(R.id.txtOk);
			
			if (strMode.equals("delete")) {
				
				if (strFileType.equals("folder")) {
					txtText.setText(getString(R.string.app_list_delete_folder));
				} else if (strFileType.equals("file")) {
					txtText.setText(getString(R.string.app_list_delete_file));
				} else {
					txtText.setText(getString(R.string.app_list_delete_all));	
				}
				
				txt_delete_action.setText(getString(R.string.app_delete));
				
				if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())){
					txt_delete_action.setTextColor(ContextCompat.getColor(context, R.color.white));
				}
				
				txtWarning.setVisibility(View.VISIBLE);

				bTimerDelete = false;
				if (mTimerDelete != null)
					mTimerDelete.cancel();
                mTimerDelete = new Timer();
                mTimerDelete.schedule(new deleteTimer(), 0, 1000);

			} else {
				
				txtText.setText(getString(R.string.app_list_remove));
				txt_delete_action.setText(getString(R.string.app_remove));
				txt_delete_action.setTextColor(ContextCompat.getColor(context, R.color.color_point));
			
			}
			
			if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())){
				((LinearLayout)view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
				imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
				txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
				txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
			}

			imgClose.setOnClickListener(v -> dialog.dismiss());
			
			txtNo.setOnClickListener(v -> dialog.dismiss());
			
			txt_delete_action.setOnClickListener(v -> {
				
				if (!strMode.equals("delete") || bTimerDelete) {

					dialog.dismiss();

					if (strAction.equals("selected")) {

						for (int i=0; i<Utils.arrayListSelected.size(); i++) {
						
							String strItemPath = Utils.arrayListSelected.get(i); // path
							
							if (bGroupListVideo) {
									
								for (int j=0; j<adapter_group_video_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_group_video_item.getPath(j))) {
			
										adapter_group_video_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
	
										onRemovePlayList(strGroupName, strItemPath);
									}
								}
									
							} else if (bGroupListMusic) {
									
								for (int j=0; j<adapter_group_music_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_group_music_item.getPath(j))) {
			
										adapter_group_music_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
	
										onRemovePlayList(strGroupName, strItemPath);
									}
								}
								
							} else if (bSearchListVideo) {
									
								for (int j=0; j<adapter_search_video_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_search_video_item.getPath(j))) {
			
										adapter_search_video_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
									}
								}
								
								if (adapter_search_video_item.getItemCount() == 0) {
									
									txt_search_info1.setText(getString(R.string.app_search_empty1));
									txt_search_info2.setText(getString(R.string.app_search_empty2));
					    			layout_search_empty.setVisibility(View.VISIBLE);
								}
								
								txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
								
							} else if (bSearchListMusic) {
									
								for (int j=0; j<adapter_search_music_item.getItemCount(); j++) {
				
									if (strItemPath.equals(adapter_search_music_item.getPath(j))) {
			
										adapter_search_music_item.delItem(strItemPath);
	
										if (strMode.equals("delete"))
											utils.deleteFile(strItemPath);
									}
								}
								
								if (adapter_search_music_item.getItemCount() == 0) {
									
									txt_search_info1.setText(getString(R.string.app_search_empty1));
									txt_search_info2.setText(getString(R.string.app_search_empty2));
					    			layout_search_empty.setVisibility(View.VISIBLE);
								}
								
								txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());
				
							} else if (Utils.nMenu == 0) { // 비디오 리스트
							
								for (int j=1; j<fragment_video.adapter_item.getItemCount(); j++) {

									String strType = fragment_video.adapter_item.getType(j);
									String strName = fragment_video.adapter_item.getName(j);
									String strPath = fragment_video.adapter_item.getPath(j);
	                				boolean bSubFolder = fragment_video.adapter_item.getSubFolder(j);

									if (strItemPath.equals(strPath)) {

										fragment_video.adapter_item.delItem(strItemPath);

										if (strMode.equals("delete")) {
	
											if (strType.equals("file")) 
												utils.deleteFile(strItemPath);
											else if (strType.equals("folder")) {
												
												utils.deleteFolder(strItemPath);
    											utils.onClearPreferences("local_video_list_folder_" + strName);
                                                utils.onClearPreferences("local_video_list_folder_remove_" + strName);
											}
										}
	
										if (strType.equals("folder")) {
											onRemovePlayList2("local_video_list", strType + "@" + strItemPath + "@" + bSubFolder);
											utils.onClearPreferences("local_video_list_folder_" + strName);
										} else
											onRemovePlayList2("local_video_list", strType + "@" + strItemPath);
									}
								}
								
								if (fragment_video.adapter_item.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
								}

							} else if (Utils.nMenu == 1) { // 음악 리스트
							
								for (int j=1; j<fragment_music.adapter_item.getItemCount(); j++) {

									String strType = fragment_music.adapter_item.getType(j);
									String strName = fragment_music.adapter_item.getName(j);
									String strPath = fragment_music.adapter_item.getPath(j);
	                				boolean bSubFolder = fragment_music.adapter_item.getSubFolder(j);

									if (strItemPath.equals(strPath)) {

										fragment_music.adapter_item.delItem(strItemPath);

										if (strMode.equals("delete")) {
	
											if (strType.equals("file")) 
												utils.deleteFile(strItemPath);
											else if (strType.equals("folder")) {
												
												utils.deleteFolder(strItemPath);
    											utils.onClearPreferences("local_music_list_folder_" + strName);
    											utils.onClearPreferences("local_music_list_folder_remove_" + strName);
											}
										}
	
										if (strType.equals("folder")) {
											onRemovePlayList2("local_music_list", strType + "@" + strItemPath + "@" + bSubFolder);
											utils.onClearPreferences("local_music_list_folder_" + strName);
										} else
											onRemovePlayList2("local_music_list", strType + "@" + strItemPath);
									}
								}
								
								if (fragment_music.adapter_item.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
								}
								
							} else if (Utils.nMenu == 2) { // 즐겨찾기
								
								if (Utils.strFavoritesTab.equals("video")) {
								
									for (int j=0; j<fragment_favorites.adapter_item_video.getItemCount(); j++) {
	
										String strType = fragment_favorites.adapter_item_video.getType(j);
										String strName = fragment_favorites.adapter_item_video.getName(j);
										String strPath = fragment_favorites.adapter_item_video.getPath(j);
		                				boolean bSubFolder = fragment_favorites.adapter_item_video.getSubFolder(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_favorites.adapter_item_video.delItem(strItemPath);
				
											if (strMode.equals("delete")) {
				
												if (strType.equals("file")) 
													utils.deleteFile(strItemPath);
												else if (strType.equals("folder")) 
													utils.deleteFolder(strItemPath);
											}
				
											if (strType.equals("folder")) {
												onRemovePlayList2("local_favorites_list_video", strType + "@" + strItemPath + "@" + bSubFolder);
												utils.onClearPreferences("local_favorites_list_video_folder_" + strName);
											} else
												onRemovePlayList2("local_favorites_list_video", strType + "@" + strItemPath);
										}
									}
									
									if (fragment_favorites.adapter_item_video.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_favorites.adapter_item_video.getItemCount());
									
								} else if (Utils.strFavoritesTab.equals("music")) {
								
									for (int j=0; j<fragment_favorites.adapter_item_music.getItemCount(); j++) {
	
										String strType = fragment_favorites.adapter_item_music.getType(j);
										String strName = fragment_favorites.adapter_item_music.getName(j);
										String strPath = fragment_favorites.adapter_item_music.getPath(j);
		                				boolean bSubFolder = fragment_favorites.adapter_item_music.getSubFolder(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_favorites.adapter_item_music.delItem(strItemPath);
				
											if (strMode.equals("delete")) {
				
												if (strType.equals("file")) 
													utils.deleteFile(strItemPath);
												else if (strType.equals("folder")) 
													utils.deleteFolder(strItemPath);
											}
				
											if (strType.equals("folder")) {
												onRemovePlayList2("local_favorites_list_music", strType + "@" + strItemPath + "@" + bSubFolder);
												utils.onClearPreferences("local_favorites_list_music_folder_" + strName);
											} else
												onRemovePlayList2("local_favorites_list_music", strType + "@" + strItemPath);
										}
									}
									
									if (fragment_favorites.adapter_item_music.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_favorites.adapter_item_music.getItemCount());
									
								}
								
							} else if (Utils.nMenu == 3) { // 재생기록
								
								if (Utils.strHistoryTab.equals("video")) {
								
									for (int j=0; j<fragment_history.adapter_item_video.getItemCount(); j++) {
	
										String strHistory = fragment_history.adapter_item_video.getHistory(j);
										String strPath = fragment_history.adapter_item_video.getPath(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_history.adapter_item_video.delItem(strItemPath);
				
											if (strMode.equals("delete"))
                                                utils.deleteFile(strItemPath);

                                            onRemovePlayList3("local_history_list_video", strHistory + "@" + strItemPath);
                                        }
									}
									
									if (fragment_history.adapter_item_video.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_history.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_history.adapter_item_video.getItemCount());
									
								} else if (Utils.strHistoryTab.equals("music")) {
								
									for (int j=0; j<fragment_history.adapter_item_music.getItemCount(); j++) {
	
										String strHistory = fragment_history.adapter_item_music.getHistory(j);
										String strPath = fragment_history.adapter_item_music.getPath(j);
										
										if (strItemPath.equals(strPath)) {
				
											fragment_history.adapter_item_music.delItem(strItemPath);
				
											if (strMode.equals("delete"))
                                                utils.deleteFile(strItemPath);

                                            onRemovePlayList3("local_history_list_music", strHistory + "@" + strItemPath);
                                        }
									}
									
									if (fragment_history.adapter_item_music.getItemCount() == 0) {
										
										layout_top.setVisibility(View.VISIBLE);
										layout_selected.setVisibility(View.GONE);
										fragment_history.layout_empty.setVisibility(View.VISIBLE);
									}
									
									txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_history.adapter_item_music.getItemCount());
									
								}
							}
							
							onRemovePlayArrayList(strItemPath);
						}
						
						// 기본 설정
						if (bGroupListVideo) {
							
							adapter_group_video_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_group_video_item.getItemCount());
							
							if (Utils.nMenu == 0)
								fragment_video.adapter_item.setFolderCounter(strGroupPath, String.valueOf(adapter_group_video_item.getItemCount()));
		                     else if (Utils.nMenu == 2)
		                    	 fragment_favorites.adapter_item_video.setFolderCounter(strGroupPath, String.valueOf(adapter_group_video_item.getItemCount()));
								
						} else if (bGroupListMusic) {
							
							adapter_group_music_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_group_music_item.getItemCount());
							
							if (Utils.nMenu == 1)
								fragment_music.adapter_item.setFolderCounter(strGroupPath, String.valueOf(adapter_group_music_item.getItemCount()));
		                     else if (Utils.nMenu == 2)
		                    	 fragment_favorites.adapter_item_music.setFolderCounter(strGroupPath, String.valueOf(adapter_group_music_item.getItemCount()));
							
						} else if (bSearchListVideo) {
								
							adapter_search_video_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_search_video_item.getItemCount());
							
						} else if (bSearchListMusic) {
								
							adapter_search_music_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + adapter_search_music_item.getItemCount());
							
						} else if (Utils.nMenu == 0) {
							
							fragment_video.adapter_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + (fragment_video.adapter_item.getItemCount() - 1));
						
						} else if (Utils.nMenu == 1) {
							
							fragment_music.adapter_item.setSelectedAll(false);
							
							txt_selected.setText(Utils.arrayListSelected.size() + " / " + (fragment_music.adapter_item.getItemCount() - 1));	
							
						} else if (Utils.nMenu == 2) {
								
							if (Utils.strFavoritesTab.equals("video")) {
								fragment_favorites.adapter_item_video.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_favorites.adapter_item_video.getItemCount());
							} else if (Utils.strFavoritesTab.equals("music")) {
								fragment_favorites.adapter_item_music.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_favorites.adapter_item_music.getItemCount());
							}
						
						} else if (Utils.nMenu == 3) {

							if (Utils.strHistoryTab.equals("video")) {
								fragment_history.adapter_item_video.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_history.adapter_item_video.getItemCount());
							} else if (Utils.strHistoryTab.equals("music")) {
								fragment_history.adapter_item_music.setSelectedAll(false);
								txt_selected.setText(Utils.arrayListSelected.size() + " / " + fragment_history.adapter_item_music.getItemCount());
							}
						
						}
						
						Utils.arrayListSelected.clear();
						Utils.bListSelectedAllOff = true;
						
					} else if (strAction.equals("more")) {

						if (bGroupListVideo) {
							
							for (int i=0; i<adapter_group_video_item.getItemCount(); i++) {
								
								String strType = adapter_group_video_item.getType(i);
								String strPath = adapter_group_video_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_group_video_item.delItem(strFile);
									
									if (strMode.equals("delete") && strType.equals("file"))
										utils.deleteFile(strFile);

                                    onRemovePlayList(strGroupName, strPath);
								}
							}
                            
                            int idx = strFile.lastIndexOf("/");
                            String path = strFile.substring(0, idx);
                            if (Utils.nMenu == 0)
                                fragment_video.adapter_item.setFolderCounter(path, String.valueOf(adapter_group_video_item.getItemCount()));
                            else if (Utils.nMenu == 2)
                                fragment_favorites.adapter_item_video.setFolderCounter(path, String.valueOf(adapter_group_video_item.getItemCount()));
							
						} else if (bGroupListMusic) {
							
							for (int i=0; i<adapter_group_music_item.getItemCount(); i++) {
								
								String strType = adapter_group_music_item.getType(i);
								String strPath = adapter_group_music_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_group_music_item.delItem(strFile);
									
									if (strMode.equals("delete") && strType.equals("file"))
										utils.deleteFile(strFile);

                                    onRemovePlayList(strGroupName, strPath);
								}
							}
                            
                            int idx = strFile.lastIndexOf("/");
                            String path = strFile.substring(0, idx);
                            if (Utils.nMenu == 1)
                                fragment_music.adapter_item.setFolderCounter(path, String.valueOf(adapter_group_music_item.getItemCount()));
                            else if (Utils.nMenu == 2)
                                fragment_favorites.adapter_item_music.setFolderCounter(path, String.valueOf(adapter_group_music_item.getItemCount()));
							
						} else if (bSearchListVideo) {
								
							for (int i=0; i<adapter_search_video_item.getItemCount(); i++) {
								
								String strType = adapter_search_video_item.getType(i);
								String strPath = adapter_search_video_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_search_video_item.delItem(strFile);

									Log.e("로그", "strAction ; " + strMode);

                                    if (strMode.equals("delete") && strType.equals("file")) {
										Log.e("로그", "삭제 : " + strFile);
                                        utils.deleteFile(strFile);
                                    }
								}
							}
							
							if (adapter_search_video_item.getItemCount() == 0) {
								
								txt_search_info1.setText(getString(R.string.app_search_empty1));
								txt_search_info2.setText(getString(R.string.app_search_empty2));
				    			layout_search_empty.setVisibility(View.VISIBLE);
							}
							
							txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
							
						} else if (bSearchListMusic) {
								
							for (int i=0; i<adapter_search_music_item.getItemCount(); i++) {
								
								String strType = adapter_search_music_item.getType(i);
								String strPath = adapter_search_music_item.getPath(i);
								
								if (strFile.equals(strPath)) {
									
									adapter_search_music_item.delItem(strFile);
									
									if (strMode.equals("delete") && strType.equals("file"))
										utils.deleteFile(strFile);
								}
							}
							
							if (adapter_search_music_item.getItemCount() == 0) {
								
								txt_search_info1.setText(getString(R.string.app_search_empty1));
								txt_search_info2.setText(getString(R.string.app_search_empty2));
				    			layout_search_empty.setVisibility(View.VISIBLE);
							}

							txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());
								
						} else if (Utils.nMenu == 0) {
							
							for (int i=0; i<fragment_video.adapter_item.getItemCount(); i++) {
								
								String strType = fragment_video.adapter_item.getType(i);
								String strName = fragment_video.adapter_item.getName(i);
								String strPath = fragment_video.adapter_item.getPath(i);
	                			boolean bSubFolder = fragment_video.adapter_item.getSubFolder(i);
								
								if (strFile.equals(strPath)) {
									
									fragment_video.adapter_item.delItem(strFile);
									
									if (strMode.equals("delete")) {

										if (strType.equals("file"))
	                                        utils.deleteFile(strFile);
										else if (strType.equals("folder"))
	                                        utils.deleteFolder(strFile);
									}
									
									if (strType.equals("folder")) {
										onRemovePlayList2("local_video_list", strType + "@" + strPath + "@" + bSubFolder);
										utils.onClearPreferences("local_video_list_folder_" + strName);
	                                    utils.onClearPreferences("local_video_list_folder_remove_" + strName);
									} else
										onRemovePlayList2("local_video_list", strType + "@" + strPath);
								}
							}
							
							if (fragment_video.adapter_item.getItemCount() == 0) {
								
								layout_top.setVisibility(View.VISIBLE);
								layout_selected.setVisibility(View.GONE);
							}
							
						} else if (Utils.nMenu == 1) {
							
							for (int i=0; i<fragment_music.adapter_item.getItemCount(); i++) {
								
								String strType = fragment_music.adapter_item.getType(i);
								String strName = fragment_music.adapter_item.getName(i);
								String strPath = fragment_music.adapter_item.getPath(i);
	                			boolean bSubFolder = fragment_music.adapter_item.getSubFolder(i);
								
								if (strFile.equals(strPath)) {
									
									fragment_music.adapter_item.delItem(strFile);
									
									if (strMode.equals("delete")) {

										if (strType.equals("file"))
	                                        utils.deleteFile(strFile);
										else if (strType.equals("folder"))
	                                        utils.deleteFolder(strFile);
									}
									
									if (strType.equals("folder")) {
										onRemovePlayList2("local_music_list", strType + "@" + strPath + "@" + bSubFolder);
										utils.onClearPreferences("local_music_list_folder_" + strName);
	                                    utils.onClearPreferences("local_music_list_folder_remove_" + strName);
									} else
										onRemovePlayList2("local_music_list", strType + "@" + strPath);
								}
							}
							
							if (fragment_music.adapter_item.getItemCount() == 0) {
								
								layout_top.setVisibility(View.VISIBLE);
								layout_selected.setVisibility(View.GONE);
							}
							
						} else if (Utils.nMenu == 2) {
								
							if (Utils.strFavoritesTab.equals("video")) {
							
								for (int i=0; i<fragment_favorites.adapter_item_video.getItemCount(); i++) {
									
									String strType = fragment_favorites.adapter_item_video.getType(i);
									String strName = fragment_favorites.adapter_item_video.getName(i);
									String strPath = fragment_favorites.adapter_item_video.getPath(i);
				                	boolean bSubFolder = fragment_favorites.adapter_item_video.getSubFolder(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_favorites.adapter_item_video.delItem(strFile);
										
										if (strMode.equals("delete")) {

											if (strType.equals("file"))
		                                        utils.deleteFile(strFile);
											else if (strType.equals("folder"))
		                                        utils.deleteFolder(strFile);
										}
										
										if (strType.equals("folder")) {
											onRemovePlayList2("local_favorites_list_video", strType + "@" + strPath + "@" + bSubFolder);
											utils.onClearPreferences("local_favorites_list_video_folder_" + strName);
		                                    utils.onClearPreferences("local_favorites_list_video_folder_remove_" + strName);
										} else
											onRemovePlayList2("local_favorites_list_video", strType + "@" + strPath);
									}
								}
								
								if (fragment_favorites.adapter_item_video.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_favorites.adapter_item_video.getItemCount());
								
							} else if (Utils.strFavoritesTab.equals("music")) {
									
								for (int i=0; i<fragment_favorites.adapter_item_music.getItemCount(); i++) {
									
									String strType = fragment_favorites.adapter_item_music.getType(i);
									String strName = fragment_favorites.adapter_item_music.getName(i);
									String strPath = fragment_favorites.adapter_item_music.getPath(i);
			                		boolean bSubFolder = fragment_favorites.adapter_item_music.getSubFolder(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_favorites.adapter_item_music.delItem(strFile);
										
										if (strMode.equals("delete")) {

											if (strType.equals("file"))
		                                        utils.deleteFile(strFile);
											else if (strType.equals("folder"))
		                                        utils.deleteFolder(strFile);
										}
										
										if (strType.equals("folder")) {
											onRemovePlayList2("local_favorites_list_music", strType + "@" + strPath + "@" + bSubFolder);
											utils.onClearPreferences("local_favorites_list_music_folder_" + strName);
		                                    utils.onClearPreferences("local_favorites_list_music_folder_remove_" + strName);
										} else
											onRemovePlayList2("local_favorites_list_music", strType + "@" + strPath);
									}
								}
								
								if (fragment_favorites.adapter_item_music.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_favorites.adapter_item_music.getItemCount());
								
							}
						
						} else if (Utils.nMenu == 3) {
								
							if (Utils.strHistoryTab.equals("video")) {
							
								for (int i=0; i<fragment_history.adapter_item_video.getItemCount(); i++) {
									
									String strPath = fragment_history.adapter_item_video.getPath(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_history.adapter_item_video.delItem(strFile);
										
										if (strMode.equals("delete"))
	                                        utils.deleteFile(strFile);
										
										onRemovePlayList("local_history_list_video", strFile);
									}
								}
								
								if (fragment_history.adapter_item_video.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_history.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_video.setText(getString(R.string.app_video) + " " + fragment_history.adapter_item_video.getItemCount());
								
	                     } else if (Utils.strHistoryTab.equals("music")) {
									
								for (int i=0; i<fragment_history.adapter_item_music.getItemCount(); i++) {
									
									fragment_history.adapter_item_music.getHistory(i);
									String strPath = fragment_history.adapter_item_music.getPath(i);
									
									if (strFile.equals(strPath)) {
										
										fragment_history.adapter_item_music.delItem(strFile);
										
										if (strMode.equals("delete"))
	                                        utils.deleteFile(strFile);
										
										onRemovePlayList("local_history_list_music", strFile);
									}
								}
								
								if (fragment_history.adapter_item_music.getItemCount() == 0) {
									
									layout_top.setVisibility(View.VISIBLE);
									layout_selected.setVisibility(View.GONE);
									fragment_history.layout_empty.setVisibility(View.VISIBLE);
								}
								
								txt_tab_music.setText(getString(R.string.app_music) + " " + fragment_history.adapter_item_music.getItemCount());
									
	                     }
	                  }
							
						onRemovePlayArrayList(strFile);
						
					}
										
					if (strMode.equals("remove"))
						Toast.makeText(getApplicationContext(), getString(R.string.app_list_remove_success), Toast.LENGTH_SHORT).show();
					else if (strMode.equals("delete"))
						Toast.makeText(getApplicationContext(), getString(R.string.app_list_delete_success), Toast.LENGTH_SHORT).show();		

					if (strAction.equals("more"))
						dialogMore.dismiss();

			}
			});
		}
	}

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

                            lVideoSeekTo = utils.onGetPlayContinue(strName);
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
                        if (type == C.TRACK_TYPE_AUDIO) {
                            tracksGroup.add(trackGroup);
                        }
                        Tracks.Group group = trackGroup;
                        boolean trackSupported = group.isTrackSupported(i);
                        Format trackFormat = group.getTrackFormat(i);
                        if (type == C.TRACK_TYPE_AUDIO) {
                            counter ++;
                            strArrayAudioTrack.add(i + "@" + "Audio track #" + counter + "-" + trackFormat.language + "(" + trackFormat.sampleMimeType + ")");
                        }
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
            case "0.75":
                params = new PlaybackParameters(0.75f);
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
                    strVideoSpeed = "0.25";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_0_25));
                    param = new PlaybackParameters(0.25f);
                }
                else if(nProgress == 1) {
                    strVideoSpeed = "0.5";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_0_5));
                    param = new PlaybackParameters(0.5f);
                }
                else if(nProgress == 2) {
                    strVideoSpeed = "1";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_1_0));
                    param = new PlaybackParameters(1f);
                }
                else if(nProgress == 3) {
                    strVideoSpeed = "1.25";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_1_25));
                    param = new PlaybackParameters(1.25f);
                }
                else if(nProgress == 4) {
                    strVideoSpeed = "1.5";
                    txt_speed.setText(LocalPlayerLibraryActivity.this.getString(R.string.app_speed_1_5));
                    param = new PlaybackParameters(1.5f);
                }
                else if(nProgress == 5) {
                    strVideoSpeed = "1.75";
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

    // 자막 열기 목록에서 고른 자막 파일로 다시 재생
    public void tryAddSubtitle(String strSubtitlePath, String strSubtitleName) {
        Log.d("로그", "tryAddSubtitle → " + strSubtitleName);
        exoPlayer.setMediaSource(ServMedia.createMediaSource(this, strPlayPath, "", strSubtitlePath), exoPlayer.getCurrentPosition());
        dialogSubtitleOpen.dismiss();
        dialog_subtitle.dismiss();
    }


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

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        // PIP 버튼 : 이전, 재생 & 일시 정지, 다음
        if (isInPictureInPictureMode) {
            IntentFilter intentFilter = new IntentFilter(ServPip.ACTION_PREV);
            intentFilter.addAction(ServPip.ACTION_NEXT);
            intentFilter.addAction(ServPip.ACTION_PLAY);
            intentFilter.addAction(ServPip.ACTION_PAUSE);

            pipActionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    String strAction = Objects.requireNonNull(intent.getAction());
                    if (strAction.equals(ServPip.ACTION_PREV)) {
                        onSetPlayAction("pre");
                    } else if (strAction.equals(ServPip.ACTION_NEXT)) {
                        onSetPlayAction("next");
                    } else {
                        onVideoPlay();
                    }

                    PlayerStatus playerState = new PlayerStatus();
                    playerState.isPlaying = exoPlayer.getPlayWhenReady();
                    playerState.hasPrevVideo = onGetPlayingIndex(strPlayPath, "pre") > 0;
                    playerState.hasNextVideo = onGetPlayingIndex(strPlayPath, "next") > 0;
                    ServPip.updateControls(LocalPlayerLibraryActivity.this, playerState);
                }
            };
            registerReceiver(pipActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else if (pipActionReceiver != null) {
            unregisterReceiver(pipActionReceiver);
            pipActionReceiver = null;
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
            case "0.75":
                playbackParameters = new PlaybackParameters(0.75f);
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

    //--------------------------------------------------------------------------------------------
    // 메소드
    //--------------------------------------------------------------------------------------------
    public void onMusicBackground() {
        Log.e("로그", "onMusicBackground : " + strPlayPath);
        Bitmap bmp = utils.getThumbnailLoad(strPlayPath, strPlayPath.substring(strPlayPath.lastIndexOf("/") + 1), utils.getFileType(strPlayPath), "music");
        Glide.with(this).load(bmp).override(bmp.getWidth(), bmp.getHeight())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(75, 3)))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Palette.from(((BitmapDrawable) resource).getBitmap()).generate(palette -> {
                            int color = Objects.requireNonNull(palette).getDominantColor(0xFF000000); // 0xFF000000 is default color
                            if (isColorLight(color)) {
                                // If the background color is light, darken it
                                resource.setColorFilter(getDarkeningColorFilter());
                            }
                            layout_play_music.setBackground(resource);
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Log.v("로그", "이미지 로드가 취소될 때 호출됩니다.");
                    }
                });
        Glide.with(context).load(bmp).centerCrop()
                .override(utils.ConvertDPtoPX(context, 300), utils.ConvertDPtoPX(context, 300))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(img_music_thumbnail);
    }
    private boolean isColorLight(int color) {
        double brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000.0;
        Log.e("로그", "isColorLight : " + brightness);
        if (brightness == 0) { brightness = 200.0; }
        return brightness >= 200.0;
    }
    private ColorMatrixColorFilter getDarkeningColorFilter() {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(0.7f, 0.7f, 0.7f, 1);
        return new ColorMatrixColorFilter(cm);
    }

    public void onMusicLyrics(boolean status) {
        Log.w("로그", "txt_music_lyrics.getText() : " + txt_music_lyrics.getText());
        if (txt_music_lyrics.getText().equals("") || txt_music_lyrics.getText().equals(getString(R.string.app_unknown)) || txt_music_lyrics.getText().equals("0")) {
            if (status) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_lyrics_empty), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (img_music_thumbnail.getVisibility() == View.VISIBLE) {
                img_music_thumbnail.setVisibility(View.GONE);
                scroll_music_lyrics.setVisibility(View.VISIBLE);
            } else {
                img_music_thumbnail.setVisibility(View.VISIBLE);
                scroll_music_lyrics.setVisibility(View.GONE);
            }
        }
    }

    public void onMusicLoop(boolean status) {
        strMusicLoop = utils.onGetPreferencesString("config", "music_play_mode", "repeat");
        if (status) {
            switch (strMusicLoop) {
                case "repeat":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "music_play_mode", "off");
                    strMusicLoop = "off";
                    break;
                case "off":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "music_play_mode", "loop");
                    strMusicLoop = "loop";
                    break;
                case "loop":
                    img_music_loop.setImageResource(R.drawable.ic_repeat);
                    utils.onSetPreferencesString("config", "music_play_mode", "repeat");
                    strMusicLoop = "repeat";
                    break;
            }
        } else {
            switch (strMusicLoop) {
                case "repeat":
                    img_music_loop.setImageResource(R.drawable.ic_repeat);
                    break;
                case "off":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                    break;
                case "loop":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    break;
            }
        }
    }

    public void onMusicShuffle(boolean status) {
        strMusicShuffle = utils.onGetPreferencesString("config", "music_play_shuffle", "off");
        if (status) {
            if (strMusicShuffle.equals("on")) {
                img_music_shuffle.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "music_play_shuffle", "off");
                strMusicShuffle = "off";
            } else {
                img_music_shuffle.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "music_play_shuffle", "on");
                strMusicShuffle = "on";
            }
        } else {
            if (strMusicShuffle.equals("on")) {
                img_music_shuffle.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                img_music_shuffle.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    // 그룹 목록
    //--------------------------------------------------------------------------------------------
    public void onGroupRefresh() {
        Log.w("로그", "swipeRefreshLayoutGroup : " + Utils.nMenu);
        if (Utils.nMenu == 0) {
            onGroupListLoad(strGroupTitle, "local_video_list", strGroupPath, bGroupHolder);
        } else if (Utils.nMenu == 1) {
            onGroupListLoad(strGroupTitle, "local_music_list", strGroupPath, bGroupHolder);
        } else if (Utils.nMenu == 2) {
            if (Utils.strFavoritesTab.equals("video")) {
                onGroupListLoad(strGroupTitle, "local_favorites_list_video", strGroupPath, bGroupHolder);
            } else if (Utils.strFavoritesTab.equals("music")) {
                onGroupListLoad(strGroupTitle, "local_favorites_list_music", strGroupPath, bGroupHolder);
            }
        }
    }

    public void onGroupListLoad(String strName, String strMenu, String strPath, boolean bHolder) {
        Log.v("로그", " ");
        Log.v("로그", "onGroupListLoad(strName) → " + strName);
        Log.v("로그", "onGroupListLoad(strMenu) → " + strMenu);
        Log.v("로그", "onGroupListLoad(bHolder) → " + bHolder);
        //----- 메인에서 그룹 화면으로 변경 외형 처리
        layout_top.setVisibility(View.GONE);
        layout_list.setVisibility(View.GONE);
        layout_group_top.setVisibility(View.VISIBLE);
        layout_group_list.setVisibility(View.VISIBLE);
        //----- 그룹 메뉴 영상/음악 타입 처리
        txt_group_title.setText(strName);
        strGroupTitle = strName;
        strGroupName = strMenu + "_folder_" + strName;
        strGroupPath = strPath;
        bGroupHolder = bHolder;
        Log.v("로그", "onGroupListLoad(strGroupName) → " + strGroupName);
        Log.v("로그", "onGroupListLoad(strGroupPath) → " + strGroupPath);
        if (strMenu.equals("local_video_list") || strMenu.equals("local_favorites_list_video")) {
            //----- 비디오 그룹
            bGroupListVideo = true;
            bGroupListMusic = false;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            adapter_group_video_item = new ListAdapterGroupVideo(this, strGroupName);
            recyclerViewGroup.setLayoutManager(linearLayoutManager);
            recyclerViewGroup.setAdapter(adapter_group_video_item);
            SwipeAndDragHelper SwipeAndDragHelper = new SwipeAndDragHelper(this, adapter_group_video_item);
            ItemTouchHelper ItemTouchHelper = new ItemTouchHelper(SwipeAndDragHelper);
            adapter_group_video_item.setTouchHelper(ItemTouchHelper);
            ItemTouchHelper.attachToRecyclerView(recyclerViewGroup);
            if (adapter_group_video_item.getItemCount() > 0) {
                adapter_group_video_item.delAllItem();
                adapter_group_video_item.notifyDataSetChanged();
            }
            onGroupVideoFolderLoad(strMenu, strPath, strName, bHolder);
        } else if (strMenu.equals("local_music_list") || strMenu.equals("local_favorites_list_music")) {
            //----- 음악 그룹
            bGroupListVideo = false;
            bGroupListMusic = true;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            adapter_group_music_item = new ListAdapterGroupMusic(this, strGroupName);
            recyclerViewGroup.setLayoutManager(linearLayoutManager);
            recyclerViewGroup.setAdapter(adapter_group_music_item);
            SwipeAndDragHelper SwipeAndDragHelper = new SwipeAndDragHelper(this, adapter_group_music_item);
            ItemTouchHelper ItemTouchHelper = new ItemTouchHelper(SwipeAndDragHelper);
            adapter_group_music_item.setTouchHelper(ItemTouchHelper);
            ItemTouchHelper.attachToRecyclerView(recyclerViewGroup);
            if (adapter_group_music_item.getItemCount() > 0) {
                adapter_group_music_item.delAllItem();
                adapter_group_music_item.notifyDataSetChanged();
            }
            onGroupMusicFolderLoad(strMenu, strPath, strName, bHolder);
        }
    }

    public void onGroupVideoFolderLoad(String strMenu, String strPath, String strName, boolean bHolder) {
        Log.w("로그", "onGroupVideoFolderLoad(strMenu) → " + strMenu);
        Log.w("로그", "onGroupVideoFolderLoad(strPath) → " + strPath);
        Log.w("로그", "onGroupVideoFolderLoad(strName) → " + strName);
        Log.w("로그", "onGroupVideoFolderLoad(bHolder) → " + bHolder);
        //----- sharedPreferences 에서 파일 검색
        File sharedPreferencesFile = new File(context.getApplicationInfo().dataDir, "shared_prefs/" + strMenu + "_folder_" + strName + ".xml");
        if (sharedPreferencesFile.exists()) {
            //----- sharedPreferences 파일이 있는 경우
            SharedPreferences shared = getSharedPreferences(strMenu + "_folder_" + strName, Context.MODE_PRIVATE);
            //----- sharedPreferences 데이터 로딩
            Map<String, ?> map = shared.getAll();
            if (!map.isEmpty()) {
                // ArrayList 로 키값만 분리해서 데이터 생성
                ArrayList<sortObject> sort = new ArrayList<>();
                String strValue;
                for (String strKey : map.keySet()) {
                    strValue = String.valueOf(map.get(strKey));
                    sort.add(new sortObject(Integer.parseInt(String.valueOf(strKey)), strValue));
                }
                // sort 데이터 sortComparator 로 정렬
                sort.sort(new sortComparator());
                //----- 실제로 데이터를 가져오고 어댑터 추가
                strValue = "";
                for (int nCount = 0; nCount < sort.size(); nCount++) {
                    String strFile = sort.get(nCount).strValue;
                    // 이미 목록에 있는 파일은 건너뜀
                    boolean bExists = false;
                    for (int nSub = 0; nSub < adapter_group_video_item.getItemCount(); nSub++) {
                        if (adapter_group_video_item.getPath(nSub).equals(strFile)) {
                            bExists = true;
                            break;
                        }
                    }
                    if (!bExists) {
                        // file type 검색
                        strValue = utils.getFileType(strFile);
                        String strData = utils.onGetMediaData(strFile);
                        if (!strData.equals("0")) {
                            String[] strArray = strData.split("@");
                            DataAdapterItem item = new DataAdapterItem();
                            // 데이터 배열
                            // 0 : path
                            // 1 : name
                            // 2 : duration
                            // 3 : size
                            // 4 : date
                            // 6 : album (music only)
                            // 7 : artist (music only)
                            item.setPath(strArray[0]);
                            item.setName(strArray[1]);
                            item.setThumbnail(null);
                            item.setDuration(strArray[2]);
                            item.setSize(String.valueOf(strArray[3]));
                            strData = utils.setConvertDate(Long.parseLong(strArray[4]));
                            item.setDate(strData);
                            item.setType("file");
                            item.setType2(strValue);
                            item.setNewFile(false);
                            item.setFolderCounter(String.valueOf("0"));
                            item.setSubFolder(false);
                            item.setHolder(false);
                            if (strValue.equals("music")) {
                                item.setAlbums(strArray[6]);
                                item.setArtist(strArray[7]);
                            } else {
                                item.setArtist(getString(R.string.app_video));
                            }
                            // 어댑터에 데이터 추가
                            adapter_group_video_item.addItem(item);
                            adapter_group_video_item.notifyDataSetChanged();
                        }
                    }
                }
                if (adapter_group_video_item.getItemCount() > 0) {
                    if (bHolder && bGroupListVideoNew) {
                        Log.w("로그", "group holder new refresh");
                        bGroupListVideoNew = false;
                        onSetSortAction(strGroupName, "group");
                        onSetListRefresh();
                    }
                    //----- 썸네일 가져오는 스레드 사용
                    bGroupVideoThumbnailThread = true;
                    new GroupVideoThumbnailThread(bHolder).start();
                }
            }
        } else {
            Log.w("로그", "onLoadVideoFolders(find) → NO : " + strPath);
        }
    }

    public void onGroupMusicFolderLoad(String strMenu, String strPath, String strName, boolean bHolder) {
        Log.w("로그", "onGroupMusicFolderLoad(strMenu) → " + strMenu);
        Log.w("로그", "onGroupMusicFolderLoad(strPath) → " + strPath);
        Log.w("로그", "onGroupMusicFolderLoad(strName) → " + strName);
        Log.w("로그", "onGroupMusicFolderLoad(bHolder) → " + bHolder);
        //----- sharedPreferences 에서 파일 검색
        File sharedPreferencesFile = new File(context.getApplicationInfo().dataDir, "shared_prefs/" + strMenu + "_folder_" + strName + ".xml");
        if (sharedPreferencesFile.exists()) {
            //----- sharedPreferences 파일이 있는 경우
            Log.w("로그", "onGroupMusicFolderLoad(shared_prefs) → YES : shared_prefs/" + strMenu + "_folder_" + strName + ".xml");
            SharedPreferences shared = getSharedPreferences(strMenu + "_folder_" + strName, Context.MODE_PRIVATE);
            //----- sharedPreferences 데이터 로딩
            Map<String, ?> map = shared.getAll();
            Log.v("로그", "onGroupMusicFolderLoad(size) → " + map.size());
            if (!map.isEmpty()) {
                // ArrayList 로 키값만 분리해서 데이터 생성
                ArrayList<sortObject> sort = new ArrayList<>();
                String strValue;
                for (String strKey : map.keySet()) {
                    strValue = String.valueOf(map.get(strKey));
                    sort.add(new sortObject(Integer.parseInt(String.valueOf(strKey)), strValue));
                }
                // sort 데이터 sortComparator 로 정렬
                sort.sort(new sortComparator());
                //----- 실제로 데이터를 가져오고 어댑터 추가
                strValue = "";
                for (int nCount = 0; nCount < sort.size(); nCount++) {
                    String strFile = sort.get(nCount).strValue;
                    // 이미 목록에 있는 파일은 건너뜀
                    boolean bExists = false;
                    for (int nSub = 0; nSub < adapter_group_music_item.getItemCount(); nSub++) {
                        if (adapter_group_music_item.getPath(nSub).equals(strFile)) {
                            bExists = true;
                            break;
                        }
                    }
                    if (!bExists) {
                        // file type 검색
                        strValue = utils.getFileType(strFile);
                        String strData = utils.onGetMediaData(strFile);
                        if (!strData.equals("0")) {
                            String[] strArray = strData.split("@");
                            DataAdapterItem item = new DataAdapterItem();
                            // 데이터 배열
                            // 0 : path
                            // 1 : name
                            // 2 : duration
                            // 3 : size
                            // 4 : date
                            // 6 : album (music only)
                            // 7 : artist (music only)
                            item.setPath(strArray[0]);
                            item.setName(strArray[1]);
                            item.setThumbnail(null);
                            item.setDuration(strArray[2]);
                            item.setSize(String.valueOf(strArray[3]));
                            strData = utils.setConvertDate(Long.parseLong(strArray[4]));
                            item.setDate(strData);
                            item.setType("file");
                            item.setType2(strValue);
                            item.setNewFile(false);
                            item.setFolderCounter(String.valueOf("0"));
                            item.setSubFolder(false);
                            item.setHolder(false);
                            if (strValue.equals("music")) {
                                item.setAlbums(strArray[6]);
                                item.setArtist(strArray[7]);
                            } else {
                                item.setArtist(getString(R.string.app_video));
                            }
                            // 어댑터에 데이터 추가
                            adapter_group_music_item.addItem(item);
                            adapter_group_music_item.notifyDataSetChanged();
                        }
                    }
                }
                if (adapter_group_music_item.getItemCount() > 0) {
                    if (bHolder && bGroupListMusicNew) {
                        Log.w("로그", "group holder new refresh");
                        bGroupListMusicNew = false;
                        onSetSortAction(strGroupName, "group");
                        onSetListRefresh();
                    }
                    //----- 썸네일 가져오는 스레드 사용
                    bGroupMusicThumbnailThread = true;
                    new GroupMusicThumbnailThread().start();
                }
            }
        } else {
            Log.w("로그", "onGroupMusicFolderLoad(find) → NO : " + strPath);
        }
    }

    public void onGroupListReload(){
        View viewGroup = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);

        Dialog dialog = new Dialog(viewGroup.getContext());  // 다이얼로그 생성
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);    // 다이얼로그에 커스텀레이아웃 적용을 위해 타이틀 없애기
        dialog.setContentView(viewGroup);                        // 커스텀레이아웃 적용
        dialog.setCancelable(false);                             // 다이얼로그 바깥을 터치하면 닫혀버리니 false로 해버림
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ));
        dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        //버튼 클릭
        ImageView imgClose = viewGroup.findViewById(R.id.imgClose);
        TextView txtText = viewGroup.findViewById(R.id.txtText);
        TextView txtNo = viewGroup.findViewById(R.id.txtNo);
        TextView txtOk = viewGroup.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_reload_text));
        txtOk.setText(getString(R.string.app_yes));

        if(nTheme == 2 || nTheme == 0 && control.onGetDarkModeCheck()) {
            LinearLayout layout_all = viewGroup.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        imgClose.setOnClickListener(view -> dialog.dismiss());
        txtNo.setOnClickListener(view -> dialog.dismiss());
        //확인버튼
        txtOk.setOnClickListener(view -> {
            dialog.dismiss();

            Log.w("로그", "onGroupListReload(strGroupName) : " + strGroupName);
            Log.w("로그", "onGroupListReload(strGroupPath) : " + strGroupPath);

            //저장될 파일이름 확인
            String strPreferences = "0";
            String strKeyType = "0";

            if(Utils.nMenu == 0) {
                strKeyType = "video";
                strPreferences = "local_video_list";
            }
            else if(Utils.nMenu == 1) {
                strKeyType = "music";
                strPreferences = "local_music_list";
            }
            else if(Utils.nMenu == 2) {
                if(Utils.strFavoritesTab.equals("video")) {
                    strKeyType = "video";
                    strPreferences = "local_favorites_list_video";
                }
                else if(Utils.strFavoritesTab.equals("music")) {
                    strKeyType = "music";
                    strPreferences = "local_favorites_list_music";
                }
            }

            if(!strPreferences.equals("0")) {
                Log.w("로그", "onGroupListReload(strPreferences) : " + strPreferences);

                String strKey = utils.onGetIsKeyEqualsPreferences2(strPreferences, strGroupPath);
                Log.w("로그", "onGroupListReload(strKey) : " + strKey);

                String strPath = utils.onGetPreferencesString(strPreferences, strKey, "0");
                String[] strArray = strPath.split("@");

                Log.w("로그", "onSetReload(type) → " + strArray[0]);

                if(strArray[0].equals("folder")) {
                    Log.w("로그", "onSetReload(key) → " + strKey);
                    Log.w("로그", "onSetReload(type) → " + strArray[0]);
                    Log.w("로그", "onSetReload(path) → " + strArray[1]);
                    Log.w("로그", "onSetReload(sub) → " + strArray[2]);

                    Utils.nFolderCounter = 0;
                    String strCounter = utils.getFolderCounter("", strArray[1], strArray[2].equals("true"));
                    Log.v("로그", "onSetReload(counter) → " + strCounter);

                    onGroupListReloadAdd(strArray[1], strArray[2], strKeyType);

                    if(Utils.nMenu == 0) {
                        fragment_video.adapter_item.setFolderCounter(strArray[1], strCounter);
                    }
                    else if(Utils.nMenu == 1) {
                        fragment_music.adapter_item.setFolderCounter(strArray[1], strCounter);
                    }
                    else if(Utils.nMenu == 2) {
                        if(Utils.strFavoritesTab.equals("video")) {
                            fragment_favorites.adapter_item_video.setFolderCounter(strArray[1], strCounter);
                        }
                        else if(Utils.strFavoritesTab.equals("music")) {
                            fragment_favorites.adapter_item_music.setFolderCounter(strArray[1], strCounter);
                        }
                    }

                    Toast.makeText(getApplicationContext(), getString(R.string.app_reload_success), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void onGroupListReloadAdd(String strPath, String strSub, String strKeyType){
        File directory = new File(strPath);
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {

                if (file.isDirectory() && strSub.equals("true"))
                    onGroupListReloadAdd(file.getPath(), strSub, strKeyType);
                else {
                    if(strKeyType.equals("video")) {
                        if(utils.getVideoFileFilter(file.getName())) {
                            if(!utils.onGetIsValueFindEquals(strGroupName, file.getPath())) {
                                String strType = utils.getFileType(file.getPath());
                                String strInfo = utils.onGetMediaData(file.getPath());

                                if (!strInfo.equals("0")) {
                                    String[] arrInfo = strInfo.split("@");

                                    DataAdapterItem item = new DataAdapterItem();
                                    item.setPath(arrInfo[0]);
                                    item.setName(arrInfo[1]);
                                    item.setThumbnail(utils.getThumbnailLoad(arrInfo[0], arrInfo[0].substring(arrInfo[0].lastIndexOf("/") + 1), strType, "video"));
                                    item.setDuration(arrInfo[2]);
                                    item.setSize(String.valueOf(arrInfo[3]));
                                    item.setDate(utils.setConvertDate(Long.parseLong(arrInfo[4])));
                                    item.setType("file");
                                    item.setType2(strType);
                                    item.setNewFile(false);

                                    item.setHolder(false);

                                    if (strType.equals("music")) {
                                        item.setAlbums(arrInfo[6]);
                                        item.setArtist(arrInfo[7]);
                                    }

                                    adapter_group_video_item.addItem(item);
                                    adapter_group_video_item.notifyDataSetChanged();

                                    Log.w("로그", "onGroupListReloadAdd(insert) → " + file.getPath());

                                    int nLastKey = utils.onIsPreferencesCounter(strGroupName) + 1;
                                    utils.onSetPreferencesString(strGroupName, String.valueOf(nLastKey), file.getPath());

                                    onSetSortAction(strGroupName, "group");
                                    onSetPlayList();
                                }

                            }
                        }
                    }
                    else {
                        if(utils.getMusicFileFilter(file.getName())) {
                            if(!utils.onGetIsValueFindEquals(strGroupName, file.getPath())) {
                                String strType = utils.getFileType(file.getPath());
                                String strInfo = utils.onGetMediaData(file.getPath());

                                if (!strInfo.equals("0")) {
                                    String[] arrInfo = strInfo.split("@");

                                    DataAdapterItem item = new DataAdapterItem();
                                    item.setPath(arrInfo[0]);
                                    item.setName(arrInfo[1]);
                                    item.setThumbnail(utils.getThumbnailLoad(arrInfo[0], arrInfo[0].substring(arrInfo[0].lastIndexOf("/") + 1), strType, "music"));
                                    item.setDuration(arrInfo[2]);
                                    item.setSize(String.valueOf(arrInfo[3]));
                                    item.setDate(utils.setConvertDate(Long.parseLong(arrInfo[4])));
                                    item.setType("file");
                                    item.setType2(strType);
                                    item.setNewFile(false);

                                    item.setHolder(false);

                                    if (strType.equals("music")) {
                                        item.setAlbums(arrInfo[6]);
                                        item.setArtist(arrInfo[7]);
                                    }

                                    adapter_group_music_item.addItem(item);
                                    adapter_group_music_item.notifyDataSetChanged();

                                    Log.w("로그", "onGroupListReloadAdd(insert) → " + file.getPath());

                                    int nLastKey = utils.onIsPreferencesCounter(strGroupName) + 1;
                                    utils.onSetPreferencesString(strGroupName, String.valueOf(nLastKey), file.getPath());

                                    onSetSortAction(strGroupName, "group");
                                    onSetPlayList();
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    public void onGroupListClose(){
        Log.v("로그", "onGroupListClose");

        bGroupListVideo = false;
        bGroupListMusic = false;

        layout_top.setVisibility(View.VISIBLE);
        layout_list.setVisibility(View.VISIBLE);
        layout_group_top.setVisibility(View.GONE);
        layout_group_list.setVisibility(View.GONE);

    }

    public void onSearchListLoad(){
        Log.v("로그", " ");
        Log.v("로그", "onSearchListLoad");

        onSetProgress(false);

        layout_top.setVisibility(View.GONE);
        layout_list.setVisibility(View.GONE);
        layout_search_top.setVisibility(View.VISIBLE);
        layout_search_list.setVisibility(View.VISIBLE);
        layout_search_tab.setVisibility(View.GONE);
        layout_search_empty.setVisibility(View.GONE);

        txt_search_title.setText(getString(R.string.app_search));

        bSearchListVideo = true;
        bSearchListMusic = false;

        onSearchTabMenu("video");

        //검색 키워드 초기화
        LinearLayoutManager lm = new LinearLayoutManager(this);
        adapter_search_keyword_item = new ListAdapterSearchKeyword(this);
        recyclerViewSearchKeyword.setLayoutManager(lm);
        recyclerViewSearchKeyword.setNestedScrollingEnabled(false);
        recyclerViewSearchKeyword.setAdapter(adapter_search_keyword_item);

        //비디오 플레이 리스트 초기화
        LinearLayoutManager lm2 = new LinearLayoutManager(this);
        adapter_search_video_item = new ListAdapterSearchVideo(this, "local_play_list_video");
        recyclerViewSearchVideo.setLayoutManager(lm2);
        recyclerViewSearchVideo.setNestedScrollingEnabled(false);
        recyclerViewSearchVideo.setAdapter(adapter_search_video_item);

        SwipeAndDragHelper swipeAndDragHelper2 = new SwipeAndDragHelper(this, adapter_search_video_item);
        //ItemTouchHelper 생성
        ItemTouchHelper touchHelper2 = new ItemTouchHelper(swipeAndDragHelper2);
        //ListViewAdapter 에 ItemTouchHelper 설정
        adapter_search_video_item.setTouchHelper(touchHelper2);
        //RecyclerView 에 ItemTouchHelper 설정
        touchHelper2.attachToRecyclerView(recyclerViewSearchVideo);

        //뮤직 플레이 리스트 초기화
        LinearLayoutManager lm3 = new LinearLayoutManager(this);
        adapter_search_music_item = new ListAdapterSearchMusic(this, "local_play_list_music");
        recyclerViewSearchMusic.setLayoutManager(lm3);
        recyclerViewSearchMusic.setNestedScrollingEnabled(false);
        recyclerViewSearchMusic.setAdapter(adapter_search_music_item);

        SwipeAndDragHelper swipeAndDragHelper3 = new SwipeAndDragHelper(this, adapter_search_music_item);
        //ItemTouchHelper 생성
        ItemTouchHelper touchHelper3 = new ItemTouchHelper(swipeAndDragHelper3);
        //ListViewAdapter 에 ItemTouchHelper 설정
        adapter_search_music_item.setTouchHelper(touchHelper3);
        //RecyclerView 에 ItemTouchHelper 설정
        touchHelper3.attachToRecyclerView(recyclerViewSearchMusic);

        onSearchKeywordLoad();
    }

    public void onSearchKeywordLoad(){
        Map<String, ?> allEntries = getSharedPreferences("local_search_keyword", MODE_PRIVATE).getAll();

        if(allEntries.isEmpty()) {
            Log.e("로그", "#####");
            layout_search_tab.setVisibility(View.GONE);
            txt_search_info1.setText(getString(R.string.app_search_find1));
            txt_search_info2.setText(getString(R.string.app_search_find2));
            layout_search_empty.setVisibility(View.VISIBLE);
            recyclerViewSearchKeyword.setVisibility(View.GONE);
            recyclerViewSearchVideo.setVisibility(View.GONE);
            recyclerViewSearchMusic.setVisibility(View.GONE);
        }
        else {
            layout_search_tab.setVisibility(View.GONE);
            layout_search_empty.setVisibility(View.GONE);
            recyclerViewSearchKeyword.setVisibility(View.VISIBLE);
            recyclerViewSearchVideo.setVisibility(View.GONE);
            recyclerViewSearchMusic.setVisibility(View.GONE);
            edit_search.setFocusableInTouchMode(true);
            edit_search.requestFocus();

            //키보드 올리기
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> SetKeyboardShow(true),200);

            adapter_search_keyword_item.delAllItem();

            for (String v : allEntries.keySet()) {
                String strDate = String.valueOf(allEntries.get(v));
                DataAdapterSearchKeyword item = new DataAdapterSearchKeyword();
                item.setKeyword(v);
                item.setDate(strDate);
                adapter_search_keyword_item.addItem(item);
            }

            adapter_search_keyword_item.notifyDataSetChanged();
        }
    }

    public void onSearchStart(String strKeyword){
        Log.w("로그", "onSearchStart → " +  strKeyword);

        layout_search_tab.setVisibility(View.GONE);
        layout_search_empty.setVisibility(View.GONE);
        recyclerViewSearchKeyword.setVisibility(View.GONE);
        recyclerViewSearchVideo.setVisibility(View.GONE);
        recyclerViewSearchMusic.setVisibility(View.GONE);

        onSetProgress(true);

        //키보드 없애기
        final Handler handler = new Handler();
        handler.postDelayed(() -> SetKeyboardShow(false),200);

        //검색어가 존재하지 않을 경우
        if(strKeyword.isEmpty()) {
            handler.postDelayed(() -> {
                String strKeyword1 = edit_search.getText().toString();
                onSearchLoad(strKeyword1);
            },300);
        }
        else {
            edit_search.setText(strKeyword);

            handler.postDelayed(() -> onSearchLoad(strKeyword),300);
        }
    }

    //로컬 검색창 로드
    public void onSearchLoad(String strKeyword)  {
        Log.v("로그", "onSearchLoad → start(" + strKeyword + ")");

        adapter_search_video_item.delAllItem();
        adapter_search_video_item.notifyDataSetChanged();
        adapter_search_music_item.delAllItem();
        adapter_search_music_item.notifyDataSetChanged();

        if(strKeyword.isEmpty()) {
            Log.w("로그", "no keyword");

            onSetProgress(false);
            return;
        }

        //검색 키워드 저장
        onSearchKeywordSave(strKeyword);

        new Thread(() -> {
            try {
                onSearchKeyword(String.valueOf(Environment.getExternalStorageDirectory()), strKeyword);

                Log.v("로그", "onLoadSearch → end");
                Log.v("로그", "onLoadSearch → getItemCount(video) : " + adapter_search_video_item.getItemCount());
                Log.v("로그", "onLoadSearch → getItemCount(music) : " + adapter_search_music_item.getItemCount());

                bSearchLayoutShow = false;

                if(adapter_search_video_item.getItemCount() == 0 && adapter_search_music_item.getItemCount() == 0) {
                    runOnUiThread(() -> {
                        txt_search_info1.setText(getString(R.string.app_search_empty1));
                        txt_search_info2.setText(getString(R.string.app_search_empty2));
                        layout_search_tab.setVisibility(View.GONE);
                        layout_search_empty.setVisibility(View.VISIBLE);
                        recyclerViewSearchKeyword.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.app_local_search_empty), Toast.LENGTH_SHORT).show();
                    });
                }
                else {
                    runOnUiThread(() -> {
                        onSetProgress(false);
                        //서치 탭 표시
                        txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
                        txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());

                        layout_search_tab.setVisibility(View.VISIBLE);

                        if (Utils.strSearchTab.equals("video")) {
                            if (adapter_search_video_item.getItemCount() == 0) {
                                txt_search_info1.setText(getString(R.string.app_search_empty1));
                                txt_search_info2.setText(getString(R.string.app_search_empty2));
                                layout_search_empty.setVisibility(View.VISIBLE);
                                recyclerViewSearchVideo.setVisibility(View.GONE);
                                recyclerViewSearchMusic.setVisibility(View.GONE);
                            } else {
                                layout_search_empty.setVisibility(View.GONE);
                                recyclerViewSearchVideo.setVisibility(View.VISIBLE);
                                recyclerViewSearchMusic.setVisibility(View.GONE);
                            }
                        } else if (Utils.strSearchTab.equals("music")) {
                            if (adapter_search_music_item.getItemCount() == 0) {
                                txt_search_info1.setText(getString(R.string.app_search_empty1));
                                txt_search_info2.setText(getString(R.string.app_search_empty2));
                                layout_search_empty.setVisibility(View.VISIBLE);
                                recyclerViewSearchVideo.setVisibility(View.GONE);
                                recyclerViewSearchMusic.setVisibility(View.GONE);
                            } else {
                                layout_search_empty.setVisibility(View.GONE);
                                recyclerViewSearchVideo.setVisibility(View.GONE);
                                recyclerViewSearchMusic.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("로그", "onLoadSearch(catch) → " + e.getMessage());
            }
        }).start();
    }

    public void onSearchKeyword(String path, String word) {
        try {
            File[] files = new File(path).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Recurse into sub folders, skipping the app data and hidden gallery folders
                    if (file.isDirectory() && !file.getPath().equals("/storage/emulated/0/Android") && !file.getPath().equals("/storage/emulated/0/Pictures/.gs")) {
                        onSearchKeyword(file.getPath(), word);
                    } else {
                        if (file.getName().toLowerCase().contains(word.toLowerCase())) {
                            String media_data = utils.onGetMediaData(file.getPath());
                            if (!media_data.equals("0")) {
                                String[] media_split = media_data.split("@");
                                Log.e("로그", "onSearchKeyword → " + file.getPath());
                                runOnUiThread(() -> {
                                    if (!bSearchLayoutShow) {
                                        bSearchLayoutShow = true;
                                        onSetProgress(false);
                                        layout_search_tab.setVisibility(View.VISIBLE);
                                        layout_search_empty.setVisibility(View.GONE);
                                        recyclerViewSearchKeyword.setVisibility(View.GONE);
                                        if (Utils.strSearchTab.equals("video")) {
                                            recyclerViewSearchVideo.setVisibility(View.VISIBLE);
                                            recyclerViewSearchMusic.setVisibility(View.GONE);
                                        } else if (Utils.strSearchTab.equals("music")) {
                                            recyclerViewSearchVideo.setVisibility(View.GONE);
                                            recyclerViewSearchMusic.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    String file_type = utils.getFileType(file.getPath());
                                    DataAdapterItem dataAdapterItem = new DataAdapterItem();
                                    dataAdapterItem.setThumbnail(null);
                                    dataAdapterItem.setPath(file.getPath());
                                    dataAdapterItem.setName(media_split[1]);
                                    dataAdapterItem.setDuration(media_split[2]);
                                    dataAdapterItem.setSize(String.valueOf(media_split[3]));
                                    dataAdapterItem.setDate(utils.setConvertDate(Long.parseLong(media_split[4])));
                                    dataAdapterItem.setType("file");
                                    dataAdapterItem.setType2(file_type);
                                    dataAdapterItem.setNewFile(false);
                                    if (file_type.equals("video")) {
                                        dataAdapterItem.setArtist(getString(R.string.app_video));
                                        adapter_search_video_item.addItem(dataAdapterItem);
                                        adapter_search_video_item.notifyDataSetChanged();
                                        adapter_search_video_item.addThumbnail(file.getPath(), utils.getThumbnailLoad(file.getPath(), file.getName(), file_type, "video"));
                                        txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
                                    } else if (file_type.equals("music")) {
                                        dataAdapterItem.setAlbums(media_split[6]);
                                        dataAdapterItem.setArtist(media_split[7]);
                                        adapter_search_music_item.addItem(dataAdapterItem);
                                        adapter_search_music_item.notifyDataSetChanged();
                                        adapter_search_music_item.addThumbnail(file.getPath(), utils.getThumbnailLoad(file.getPath(), file.getName(), file_type, "music"));
                                        txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            Log.e("로그", "onSearchKeyword(catch) → " + ex.getMessage());
        }
    }

    public void onSearchKeywordDelete(String search_key, String message, boolean multi_del) {
        if (adapter_search_keyword_item.getItemCount() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.app_local_search_keyword_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        utils.onSetLanguageRemind();
        View view = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(this), false);
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.90);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setOnKeyListener((dialog13, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                dialog13.dismiss();
                return true;
            }
            return false;
        });
        ImageView img_close = view.findViewById(R.id.imgClose);
        TextView txt_text = view.findViewById(R.id.txtText);
        TextView txt_no = view.findViewById(R.id.txtNo);
        TextView txt_ok = view.findViewById(R.id.txtOk);
        if ((nTheme == 2) || ((nTheme == 0) && bDarkMode)) {
            ((LinearLayout) view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            img_close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txt_text.setTextColor(Color.parseColor("#FFFFFF"));
            txt_no.setTextColor(Color.parseColor("#FFFFFF"));
        }
        txt_text.setText(message);
        img_close.setOnClickListener(view1 -> dialog.dismiss());
        txt_no.setOnClickListener(view12 -> dialog.dismiss());
        txt_ok.setOnClickListener(view13 -> {
            utils.onRemovePreferences("local_search_keyword", search_key, multi_del);
            onSearchKeywordLoad();
            if (multi_del) {
                adapter_search_keyword_item.delAllItem();
                adapter_search_keyword_item.notifyDataSetChanged();
            }
            dialog.dismiss();
        });
    }

    public void onSearchInsertKeyword(String key) {
        edit_search.setText(key);
        edit_search.setSelection(edit_search.length());
        new Handler().postDelayed(() -> {
            edit_search.requestFocus();
            SetKeyboardShow(true);
        }, 200);
    }

    public void onSearchTabMenu(String tab_value) {
        int selected, view_color;
        Drawable selected_shape, view_shape;
        if ((nTheme == 2) || ((nTheme == 0) && bDarkMode)) {
            selected = ContextCompat.getColor(context, R.color.folder);
            view_color = ContextCompat.getColor(context, R.color.white);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_dark);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark);
        } else {
            selected = ContextCompat.getColor(context, R.color.color_point);
            view_color = ContextCompat.getColor(context, R.color.text_light);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_light);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_light);
        }
        if (!Utils.arrayListSelected.isEmpty() || (layout_selected.getVisibility() == View.VISIBLE)) {
            img_selected_close.callOnClick();
        }
        Utils.strSearchTab = tab_value;
        if (tab_value.equals("video")) {
            bSearchListVideo = true;
            bSearchListMusic = false;
            txt_search_tab_video.setTextColor(selected);
            txt_search_tab_music.setTextColor(view_color);
            txt_search_tab_video.setTypeface(null, Typeface.BOLD);
            txt_search_tab_music.setTypeface(null, Typeface.NORMAL);
            txt_search_tab_video.setBackground(selected_shape);
            txt_search_tab_music.setBackground(view_shape);
            if (adapter_search_video_item != null && adapter_search_video_item.getItemCount() == 0) {
                txt_search_info1.setText(getString(R.string.app_search_empty1));
                txt_search_info2.setText(getString(R.string.app_search_empty2));
                layout_search_empty.setVisibility(View.VISIBLE);
                recyclerViewSearchVideo.setVisibility(View.GONE);
                recyclerViewSearchMusic.setVisibility(View.GONE);
            } else {
                layout_search_empty.setVisibility(View.GONE);
                recyclerViewSearchVideo.setVisibility(View.VISIBLE);
                recyclerViewSearchMusic.setVisibility(View.GONE);
            }
        } else if (tab_value.equals("music")) {
            bSearchListVideo = false;
            bSearchListMusic = true;
            txt_search_tab_video.setTextColor(view_color);
            txt_search_tab_music.setTextColor(selected);
            txt_search_tab_video.setTypeface(null, Typeface.NORMAL);
            txt_search_tab_music.setTypeface(null, Typeface.BOLD);
            txt_search_tab_video.setBackground(view_shape);
            txt_search_tab_music.setBackground(selected_shape);
            if (adapter_search_music_item != null && adapter_search_music_item.getItemCount() == 0) {
                txt_search_info1.setText(getString(R.string.app_search_empty1));
                txt_search_info2.setText(getString(R.string.app_search_empty2));
                layout_search_empty.setVisibility(View.VISIBLE);
                recyclerViewSearchVideo.setVisibility(View.GONE);
                recyclerViewSearchMusic.setVisibility(View.GONE);
            } else {
                layout_search_empty.setVisibility(View.GONE);
                recyclerViewSearchVideo.setVisibility(View.GONE);
                recyclerViewSearchMusic.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onSearchListClose() {
        Log.v("로그", "onSearchListClose");
        utils.onSetPreferencesString("sort", "search_config", "custom");
        utils.onSetPreferencesString("sort", "search_custom", "asc");
        bSearchListVideo = false;
        bSearchListMusic = false;
        layout_top.setVisibility(View.VISIBLE);
        layout_list.setVisibility(View.VISIBLE);
        layout_search_top.setVisibility(View.GONE);
        layout_search_list.setVisibility(View.GONE);
    }

    public void SetKeyboardShow(boolean show) {
        if (show) {
            inputMethodManager.showSoftInput(edit_search, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
            edit_search.clearFocus();
        }
    }

    public void onSearchKeywordSave(String key) {
        if (!utils.onGetSharedPreferencesBool("config", "KEYWORD_SAVE", true) || key.isEmpty()) {
            return;
        }
        Map<String, ?> prefs_key = getSharedPreferences("local_search_keyword", MODE_PRIVATE).getAll();
        for (String key2 : prefs_key.keySet()) {
            if (key.equals(String.valueOf(prefs_key.get(key2)))) {
                utils.onRemovePreferences("local_search_keyword", key, false);
                break;
            }
        }
        utils.onSetPreferencesString("local_search_keyword", key, utils.setTodayTime());
    }

    public void onSetProgress(boolean enable) {
        Log.w("로그", "onSetProgress : " + enable);
        if (enable) {
            progressBarSearch.setVisibility(View.VISIBLE);
        } else {
            progressBarSearch.setVisibility(View.GONE);
        }
    }

    public void onTabMenu(String tab_value) {
        int selected, view_color;
        Drawable selected_shape, view_shape;
        if ((nTheme == 2) || ((nTheme == 0) && bDarkMode)) {
            selected = ContextCompat.getColor(context, R.color.folder);
            view_color = ContextCompat.getColor(context, R.color.white);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_dark);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_dark);
        } else {
            selected = ContextCompat.getColor(context, R.color.color_point);
            view_color = ContextCompat.getColor(context, R.color.text_light);
            selected_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_selected_light);
            view_shape = ContextCompat.getDrawable(context, R.drawable.round_favorites_tab_light);
        }
        if (!Utils.arrayListSelected.isEmpty() || (layout_selected.getVisibility() == View.VISIBLE)) {
            img_selected_close.callOnClick();
        }
        if (Utils.nMenu == 2) {
            Utils.strFavoritesTab = tab_value;
            img_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_more_favorites_dark));
            img_tab_icon.setColorFilter(selected, PorterDuff.Mode.SRC_IN);
            if (tab_value.equals("video")) {
                txt_tab_video.setTextColor(selected);
                txt_tab_music.setTextColor(view_color);
                txt_tab_video.setTypeface(null, Typeface.BOLD);
                txt_tab_music.setTypeface(null, Typeface.NORMAL);
                txt_tab_video.setBackground(selected_shape);
                txt_tab_music.setBackground(view_shape);
                if (fragment_favorites.adapter_item_video.getItemCount() == 0) {
                    fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_favorites.layout_empty.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.VISIBLE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                }
            } else if (tab_value.equals("music")) {
                txt_tab_video.setTextColor(view_color);
                txt_tab_music.setTextColor(selected);
                txt_tab_video.setTypeface(null, Typeface.NORMAL);
                txt_tab_music.setTypeface(null, Typeface.BOLD);
                txt_tab_video.setBackground(view_shape);
                txt_tab_music.setBackground(selected_shape);
                if (fragment_favorites.adapter_item_music.getItemCount() == 0) {
                    fragment_favorites.layout_empty.setVisibility(View.VISIBLE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_favorites.layout_empty.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_favorites.recyclerViewMusic.setVisibility(View.VISIBLE);
                }
            }
        } else if (Utils.nMenu == 3) {
            Utils.strHistoryTab = tab_value;
            img_tab_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_duration_dark));
            img_tab_icon.setColorFilter(selected, PorterDuff.Mode.SRC_IN);
            if (tab_value.equals("video")) {
                txt_tab_video.setTextColor(selected);
                txt_tab_music.setTextColor(view_color);
                txt_tab_video.setTypeface(null, Typeface.BOLD);
                txt_tab_music.setTypeface(null, Typeface.NORMAL);
                txt_tab_video.setBackground(selected_shape);
                txt_tab_music.setBackground(view_shape);
                if (fragment_history.adapter_item_video.getItemCount() == 0) {
                    fragment_history.layout_empty.setVisibility(View.VISIBLE);
                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_history.layout_empty.setVisibility(View.GONE);
                    fragment_history.recyclerViewVideo.setVisibility(View.VISIBLE);
                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);
                }
            } else if (tab_value.equals("music")) {
                txt_tab_video.setTextColor(view_color);
                txt_tab_music.setTextColor(selected);
                txt_tab_video.setTypeface(null, Typeface.NORMAL);
                txt_tab_music.setTypeface(null, Typeface.BOLD);
                txt_tab_video.setBackground(view_shape);
                txt_tab_music.setBackground(selected_shape);
                if (fragment_history.adapter_item_music.getItemCount() == 0) {
                    fragment_history.layout_empty.setVisibility(View.VISIBLE);
                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_history.recyclerViewMusic.setVisibility(View.GONE);
                } else {
                    fragment_history.layout_empty.setVisibility(View.GONE);
                    fragment_history.recyclerViewVideo.setVisibility(View.GONE);
                    fragment_history.recyclerViewMusic.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onSetHistory(String strPath) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.e("로그", "onSetHistory(strPath) : " + strPath);
            Log.e("로그", "onSetHistory(strPlayMenu) : " + strPlayMenu);
            String strTime = utils.setSecondTime();

            if (strPlayMenu.contains("video_list_folder") || strPlayMenu.contains("favorites_list_video_folder") ||
                    strPlayMenu.equals("local_video_list") || strPlayMenu.equals("local_favorites_list_video") ||
                    strPlayMenu.equals("local_play_list_video")) {
                String strIndex = utils.onGetIndexIsHistoryPath("local_history_list_video", strPath);
                Log.e("로그", "onGetIndexIsHistoryPath(index) : " + strIndex + " : " + strPath);
                Log.e("로그", "Utils.strHistoryTab : " + Utils.strHistoryTab);
                if (!strIndex.equals("-1")) {
                    // 이미 있는 기록은 시간만 갱신
                    utils.onSetPreferencesString("local_history_list_video", strIndex, strTime + "@" + strPath);
                    fragment_history.adapter_item_video.setHistory(strPath, strTime);
                    onSetSortAction("local_history_list", "video");
                    onSetHistoryAdapterItemReset("video");
                    return;
                }
                utils.onSetPreferencesString("local_history_list_video",
                        String.valueOf(utils.onGetCounterPreferences("local_history_list_video") + 1), strTime + "@" + strPath);
                String strFileType = utils.getFileType(strPath);
                String str = utils.onGetMediaData(strPath);
                if (!str.equals("0")) {
                    String[] strData = str.split("@");
                    DataAdapterItem item = new DataAdapterItem();
                    item.setPath(strData[0]);
                    item.setName(strData[1]);
                    String strItemPath = strData[0];
                    item.setThumbnail(utils.getThumbnailLoad(strItemPath, strItemPath.substring(strItemPath.lastIndexOf("/") + 1), strFileType, "video"));
                    item.setDuration(strData[2]);
                    item.setSize(String.valueOf(strData[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(strData[4])));
                    item.setType("file");
                    item.setType2(strFileType);
                    item.setNewFile(false);
                    item.setFolderCounter("0");
                    item.setSubFolder(false);
                    item.setHolder(false);
                    item.setHistory(strTime);
                    if (strFileType.equals("music")) {
                        item.setAlbums(strData[6]);
                        item.setArtist(strData[7]);
                    } else {
                        item.setArtist(getString(R.string.app_video));
                    }
                    fragment_history.adapter_item_video.addItem(item);
                    fragment_history.adapter_item_video.notifyDataSetChanged();
                    onSetSortAction("local_history_list", "video");
                    onSetHistoryAdapterItemReset("video");
                }
            } else if (strPlayMenu.contains("music_list_folder") || strPlayMenu.contains("favorites_list_music_folder") ||
                    strPlayMenu.equals("local_music_list") || strPlayMenu.equals("local_favorites_list_music") ||
                    strPlayMenu.equals("local_play_list_music")) {
                String strIndex = utils.onGetIndexIsHistoryPath("local_history_list_music", strPath);
                Log.e("로그", "onGetIndexIsHistoryPath(index) : " + strIndex + " : " + strPath);
                if (!strIndex.equals("-1")) {
                    // 이미 있는 기록은 시간만 갱신
                    utils.onSetPreferencesString("local_history_list_music", strIndex, strTime + "@" + strPath);
                    fragment_history.adapter_item_music.setHistory(strPath, strTime);
                    onSetSortAction("local_history_list", "music");
                    onSetHistoryAdapterItemReset("music");
                    return;
                }
                utils.onSetPreferencesString("local_history_list_music",
                        String.valueOf(utils.onGetCounterPreferences("local_history_list_music") + 1), strTime + "@" + strPath);
                String strFileType = utils.getFileType(strPath);
                String str;
                if (strFileType.equals("video")) {
                    str = utils.getLoadVideoMediaStore(strPath);
                } else if (strFileType.equals("music")) {
                    str = utils.getLoadMusicMediaStore(strPath);
                } else {
                    str = "0";
                }
                if (!str.equals("0")) {
                    String[] strData = str.split("@");
                    DataAdapterItem item = new DataAdapterItem();
                    item.setPath(strData[0]);
                    item.setName(strData[1]);
                    String strItemPath = strData[0];
                    item.setThumbnail(utils.getThumbnailLoad(strItemPath, strItemPath.substring(strItemPath.lastIndexOf("/") + 1), strFileType, "music"));
                    item.setDuration(strData[2]);
                    item.setSize(String.valueOf(strData[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(strData[4])));
                    item.setType("file");
                    item.setType2(strFileType);
                    item.setNewFile(false);
                    item.setFolderCounter("0");
                    item.setSubFolder(false);
                    item.setHolder(false);
                    item.setHistory(strTime);
                    if (strFileType.equals("music")) {
                        item.setAlbums(strData[6]);
                        item.setArtist(strData[7]);
                    } else {
                        item.setArtist(getString(R.string.app_video));
                    }
                    fragment_history.adapter_item_music.addItem(item);
                    fragment_history.adapter_item_music.notifyDataSetChanged();
                    onSetSortAction("local_history_list", "music");
                    onSetHistoryAdapterItemReset("music");
                }
            } else {
                Log.e("로그", "onSetHistory → not strPlayMenu!!!");
            }
        }, 500L);
    }

    // 어댑터 순서대로 기록 저장소를 다시 작성
    public void onSetHistoryAdapterItemReset(String strType) {
        if (strType.equals("video")) {
            utils.onClearPreferences("local_history_list_video");
            for (int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                String strHistory = fragment_history.adapter_item_video.getHistory(i);
                String strPath = fragment_history.adapter_item_video.getPath(i);
                utils.onSetPreferencesString("local_history_list_video", String.valueOf(i + 1), strHistory + "@" + strPath);
            }
        } else if (strType.equals("music")) {
            utils.onClearPreferences("local_history_list_music");
            for (int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                String strHistory = fragment_history.adapter_item_music.getHistory(i);
                String strPath = fragment_history.adapter_item_music.getPath(i);
                utils.onSetPreferencesString("local_history_list_music", String.valueOf(i + 1), strHistory + "@" + strPath);
            }
        }
    }

    public void onSetPlayList() {

        Log.d("로그", "onSetPlayList(strPlayMenu) → " +strPlayMenu);
        strArrayPlayList.clear();

        ArrayList<String> strListMenu;

        int nType;
        if (strPlayMenu.contains("_folder_") || bGroupListVideo || bGroupListMusic) {
            nType = 1;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "1"));
        } else if (strPlayMenu.equals("local_history_list_video") || strPlayMenu.equals("local_history_list_music")) {
            nType = 2;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "2"));
        } else if (strPlayMenu.equals("local_play_list_video") || strPlayMenu.equals("local_play_list_music")) {
            nType = 3;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "3"));
        } else {
            nType = 4;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "2"));
        }

        Log.d("로그", "onSetPlayList(size) → " +strListMenu.size());
        Log.d("로그", "onSetPlayList(nType) → " +nType);

        for (int i = 0; i < strListMenu.size(); i++) {
            if (nType == 1) {
                String type = utils.getFileType(strListMenu.get(i));
                String strTemp = strListMenu.get(i);
                strArrayPlayList.add("file@" +type+"@" +strTemp);
            } else if (nType == 2) {
                String[] value = strListMenu.get(i).split("@");
                String type = utils.getFileType(value[1]);
                String strTemp = value[1];
                strArrayPlayList.add("file@" +type+"@" +strTemp);
            } else if (nType == 3) {
                String[] value = strListMenu.get(i).split("@");
                strArrayPlayList.add(value[0] + "@" +value[1] + "@" +value[2]);
            } else {
                String[] value = strListMenu.get(i).split("@");
                if (value[0].equals("file")) {
                    String type = value[0];
                    String strType2 = utils.getFileType(value[1]);
                    String strTemp = value[1];
                    strArrayPlayList.add(type + "@" + strType2 + "@" + strTemp);
                }
            }
        }
        Log.d("로그", "onSetPlayList(size2) → " +strArrayPlayList.size());
        onSetPlayButtonRefresh(strPlayPath);
    }

    public void onGetPlayList() {

        Utils.bLocalPlayListView = true;
        exoPlayerView.hideController();
        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_video_list, new RelativeLayout(this), false);
        bottomSheetPlayListDialog = new BottomSheetDialog(view.getContext(), R.style.BottomSheetDialog);
        bottomSheetPlayListDialog.setContentView(view);
        bottomSheetPlayListDialog.setCancelable(true);

        BottomSheetBehavior behavior;
        behavior = BottomSheetBehavior.from((View)view.getParent());
        behavior.setDraggable(true);
        behavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics()));

        if (bFullScreen) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
            param.gravity = Gravity.CENTER;
            param.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
            param.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(param);

            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        bottomSheetPlayListDialog.show();
        bottomSheetPlayListDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                return true;
            } else {
                return false;
            }
        });

        bottomSheetPlayListDialog.setOnDismissListener(dialogInterface -> Utils.bLocalPlayListView = false);

        LinearLayout layout_base = view.findViewById(R.id.layout_base);
        View viewMaximize = view.findViewById(R.id.viewMaximize);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // M/V 구분
        if (layout_play_music.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) layout_base.getLayoutParams();
            param.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,48, getResources().getDisplayMetrics());
            layout_base.setLayoutParams(param);
        }

        if (bFullScreen) {
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_fullscreen_dark));
            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark_navi));
        } else if (layout_play_video.getVisibility() == View.VISIBLE) {
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_fullscreen_dark));
            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark_navi));
        } else if (layout_play_music.getVisibility() == View.VISIBLE) {
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_fullscreen_dark));
            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark_trans));
        } else {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
                layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_dark));
                Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark));
            } else {
                viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_light));
                layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_light));
                Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }
        }


        String strLoadType = "0";
        String[] strLastPlayType = utils.onGetPreferencesString("config", "local_last_play", "0@0").split("@");
        Log.e("로그", "onGetPlayList(strLastPlayType) → " +strLastPlayType[1]);
        if(strLastPlayType[1].contains("video_list_folder") || strLastPlayType[1].contains("favorites_list_video_folder") ||
                strLastPlayType[1].equals("local_video_list") || strLastPlayType[1].equals("local_favorites_list_video") ||
                strLastPlayType[1].equals("local_history_list_video") || strLastPlayType[1].equals("local_play_list_video")) {
            strLoadType = "video";
        } else if(strLastPlayType[1].contains("music_list_folder") || strLastPlayType[1].contains("favorites_list_music_folder") ||
                strLastPlayType[1].equals("local_music_list") || strLastPlayType[1].equals("local_favorites_list_music") ||
                strLastPlayType[1].equals("local_history_list_music") || strLastPlayType[1].equals("local_play_list_music")) {
            strLoadType = "music";
        }

        if(!strLoadType.equals("0")) {

            RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
            adapter_play_list = new ListAdapterPlayList(this, strLoadType);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter_play_list);

            // 스와이프, 드래그
            SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(getApplicationContext(), adapter_play_list);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
            adapter_play_list.setTouchHelper(itemTouchHelper);
            itemTouchHelper.attachToRecyclerView(recyclerView);

            Log.v("로그", " ");
            Log.v("로그", "=================================================================");
            Log.v("로그", "onSetList");
            Log.v("로그", "=================================================================");
            Log.v("로그", "size → " +strArrayPlayList.size());
            Log.v("로그", "nMenu → " +Utils.nMenu);
            Log.v("로그", "strPlayMenu → " +strPlayMenu);
            Log.v("로그", "strLoadType → " +strLoadType);

            // 기존 리스트 삭제
            adapter_play_list.delAllItem();
            adapter_play_list.notifyDataSetChanged();

            for(int i = 0; i< strArrayPlayList.size(); i++) {
                String type = strArrayPlayList.get(i).split("@")[0];
                String type2 = strArrayPlayList.get(i).split("@")[1];
                String path = strArrayPlayList.get(i).split("@")[2];

                String str = utils.onGetMediaData(path);
                if(!str.equals("0")) {
                    String[] strData = str.split("@");
                    String strName = strData[1];

                    // 이미 추가된 경로는 건너뜀
                    boolean bExist = false;
                    for(int j=0; j<adapter_play_list.getItemCount(); j++) {
                        if(adapter_play_list.getPath(j).equals(path)) {
                            bExist = true;
                            break;
                        }
                    }

                    if(!bExist && type.equals("file")) {
                        DataAdapterPlayList item = new DataAdapterPlayList();
                        item.setThumbnail(null);
                        item.setPath(path);
                        item.setName(strName);
                        item.setDuration(strData[2]);
                        item.setType(type);
                        item.setType2(type2);
                        item.setSelected(false);
                        if(type2.equals("music")) {
                            item.setAlbums(strData[6]);
                            item.setArtist(strData[7]);
                        }
                        adapter_play_list.addItem(item);
                        adapter_play_list.notifyItemChanged(i);
                    }
                }
            }

            if(adapter_play_list.getItemCount() > 0) {
                Utils.bPlayListThumbnailThread = true;
                new PlayListThumbnailThread().start();
            }
        }
    }

    public int onGetPlayingIndex(String strPath, String strPlayMode) {
        int index = 0;
        Log.v("로그", "onGetPlayingIndex(size) → " +strArrayPlayList.size());

        for (int i = 0; i< strArrayPlayList.size(); i++) {
            if (strArrayPlayList.get(i).equals(strPath)) {
                index = i;
                break;
            }
        }

        if(strPlayMode.equals("next")) index = strArrayPlayList.size()-1 - index;
        Log.v("로그", "onGetPlayingIndex(index) → " +index);
        return index;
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

        if (DataShare.strPlayMode.equals("VIDEO") || DataShare.strPlayMode.equals("MUSIC")) { // 로컬 재생
            if (exoPlayer != null && exoPlayer.isPlaying()) { // 재생 정보가 있을때, 재생 중일때
                if (strPlayName != null) {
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

        if (pipActionReceiver != null) {
            unregisterReceiver(pipActionReceiver);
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

    // 파일 정보 (ExoPlayer 추출기로 파일을 직접 읽는다)
    // "" : 길이@크기, "video" : 형식@해상도@코덱@비율@비트레이트@프레임, "audio" : 코덱@채널@샘플레이트@비트레이트
    public void onGetLoadMediaInfo(String strPath, boolean bListAdd, String strType, MediaInfoCallback callback) {
        Format[] formats = new Format[2]; // 0 : 영상, 1 : 음악
        File file = new File(strPath);
        long lDurationUs = ServMedia.readFormats(strPath, formats);

        String strUnknown = getString(R.string.app_unknown);
        String strInfo;
        if (strType.equals("video")) {
            Format format = formats[0];
            if (format != null) {
                int nWidth = Math.round(format.width * format.pixelWidthHeightRatio);
                int nGcd = BigInteger.valueOf(nWidth).gcd(BigInteger.valueOf(format.height)).intValue();
                strInfo = "Format : " + format.sampleMimeType + "@" +
                        "Resolution : " + format.width + " x " + format.height + "@" +
                        "Codec : " + (format.codecs != null ? format.codecs : format.sampleMimeType) + "@" +
                        "AspectRatio : " + (nGcd > 0 ? nWidth / nGcd + ":" + format.height / nGcd : strUnknown) + "@" +
                        "Bitrate : " + (format.bitrate != Format.NO_VALUE ? utils.getBitrateConvert(String.valueOf(format.bitrate), true) : strUnknown) + "@" +
                        "FrameRate : " + (format.frameRate != Format.NO_VALUE ? String.format(Locale.US, "%.2f", format.frameRate) : strUnknown);
            } else {
                strInfo = "Format : " + strUnknown + "@Resolution : " + strUnknown + "@Codec : " + strUnknown + "@AspectRatio : " + strUnknown + "@Bitrate : " + strUnknown + "@FrameRate : " + strUnknown;
            }
        } else if (strType.equals("audio")) {
            Format format = formats[1];
            if (format != null) {
                int nBitrate = format.bitrate;
                // 음악 파일 : 비트레이트가 없으면 파일 크기와 길이로 계산
                if (nBitrate == Format.NO_VALUE && formats[0] == null && lDurationUs > 0)
                    nBitrate = (int) (file.length() * 8 * C.MICROS_PER_SECOND / lDurationUs);
                strInfo = "Codec : " + (format.codecs != null ? format.codecs : format.sampleMimeType) + "@" +
                        "ChannelLayout : " + (format.channelCount == 1 ? "mono" : format.channelCount == 2 ? "stereo" : format.channelCount + " channels") + "@" +
                        "SampleRate : " + format.sampleRate + " Hz@" +
                        "Bitrate : " + (nBitrate != Format.NO_VALUE ? utils.getBitrateConvert(String.valueOf(nBitrate), true) : strUnknown);
            } else {
                strInfo = "Codec : " + strUnknown + "@ChannelLayout : " + strUnknown + "@SampleRate : " + strUnknown + "@Bitrate : " + strUnknown;
            }
        } else {
            strInfo = "Duration : " + (lDurationUs != C.TIME_UNSET ? utils.setConvertTime((int) (lDurationUs / 1000)) : strUnknown) + "@" +
                    "Size : " + utils.setFileSizeConvert(String.valueOf(file.length()));
        }
        Log.v("로그", "onGetLoadMediaInfo(" + strType + ") → " + strInfo);
        callback.onMediaInfoLoaded(strInfo);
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

    public interface MediaInfoCallback {
        void onMediaInfoLoaded(String mediaInfo);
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

    class ThumbnailVideoThread extends Thread {
        final ArrayList<String[]> arrayItems = new ArrayList<>();

        ThumbnailVideoThread() {
            for (int i = 0; Utils.nMenu == 0 && i < fragment_video.adapter_item.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_video.adapter_item.getPath(i), fragment_video.adapter_item.getType(i), fragment_video.adapter_item.getType2(i)});
            for (int i = 0; Utils.nMenu == 1 && i < fragment_music.adapter_item.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_music.adapter_item.getPath(i), fragment_music.adapter_item.getType(i), fragment_music.adapter_item.getType2(i)});
            for (int i = 0; Utils.nMenu == 2 && i < fragment_favorites.adapter_item_video.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_favorites.adapter_item_video.getPath(i), fragment_favorites.adapter_item_video.getType(i), fragment_favorites.adapter_item_video.getType2(i)});
            for (int i = 0; Utils.nMenu == 3 && i < fragment_history.adapter_item_video.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_history.adapter_item_video.getPath(i), fragment_history.adapter_item_video.getType(i), fragment_history.adapter_item_video.getType2(i)});
        }

        @Override
        public void run() {
            Log.v("로그", "ThumbnailVideoThread → start : " + Utils.nMenu);
            String strPath = "", strType = "", strType2 = "";

            if (Utils.nMenu == 0) {
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_video.bThumbnailThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_music.bThumbnailThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_favorites.bThumbnailVideoThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_history.bThumbnailVideoThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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
        final ArrayList<String[]> arrayItems = new ArrayList<>();

        ThumbnailMusicThread() {
            for (int i = 0; Utils.nMenu == 0 && i < fragment_video.adapter_item.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_video.adapter_item.getPath(i), fragment_video.adapter_item.getType(i), fragment_video.adapter_item.getType2(i)});
            for (int i = 0; Utils.nMenu == 1 && i < fragment_music.adapter_item.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_music.adapter_item.getPath(i), fragment_music.adapter_item.getType(i), fragment_music.adapter_item.getType2(i)});
            for (int i = 0; Utils.nMenu == 2 && i < fragment_favorites.adapter_item_music.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_favorites.adapter_item_music.getPath(i), fragment_favorites.adapter_item_music.getType(i), fragment_favorites.adapter_item_music.getType2(i)});
            for (int i = 0; Utils.nMenu == 3 && i < fragment_history.adapter_item_music.getItemCount(); i++)
                arrayItems.add(new String[]{fragment_history.adapter_item_music.getPath(i), fragment_history.adapter_item_music.getType(i), fragment_history.adapter_item_music.getType2(i)});
        }

        @Override
        public void run() {
            Log.v("로그", "ThumbnailMusicThread → start : " + Utils.nMenu);
            String strPath = "", strType = "", strType2 = "";

            if (Utils.nMenu == 0) {
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_video.bThumbnailThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_music.bThumbnailThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_favorites.bThumbnailMusicThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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
                for (int i = 0; i < arrayItems.size(); i++) {
                    if (!fragment_history.bThumbnailMusicThread) {
                        break;
                    }
                    strPath = arrayItems.get(i)[0];
                    strType = arrayItems.get(i)[1];
                    strType2 = arrayItems.get(i)[2];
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

package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
}

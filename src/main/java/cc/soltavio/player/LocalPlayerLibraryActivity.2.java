package cc.soltavio.player;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import cc.soltavio.player.ListAdapter.ListAdapterSearchMusic;
import cc.soltavio.player.ListAdapter.ListAdapterSearchVideo;
import cc.soltavio.player.Settings.SettingsPublicActivity;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ramijemli.percentagechartview.PercentageChartView;
import java.util.ArrayList;
import java.util.Locale;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    // 전역 변수
    public static Context context;
    boolean bDarkMode;
    int nTheme;

    Utils utils;
    Control control;
    InputMethodManager inputMethodManager;

    public static ImageView img_add, img_selected_favorites;

    ImageView img_back, img_search, img_sort, img_setting, img_selected_close, img_selected_all,
              img_selected_play, img_selected_remove_list, img_selected_delete_file,
              img_player_bar_thumbnail, img_player_bar_previous, img_player_bar_play, img_player_bar_next, img_player_bar_list,
              img_video_close, img_video_speed, img_video_mute, img_video_subtitle, img_video_decoder, img_video_audio,
              img_video_loop, img_video_shuffle, img_video_playlist, img_video_ratio, img_video_pip, img_video_lock_off,
              img_video_lock_on, img_video_previous, img_video_play, img_video_next, img_video_rotation, img_music_close,
              img_music_lyrics, img_music_playlist, img_music_thumbnail, img_music_loop, img_music_previous, img_music_play,
              img_music_next, img_music_shuffle, img_group_reload, img_group_play, img_group_back, img_group_sort, img_group_setting,
              img_search_back, img_search_voice, img_search_delete, img_search_sort, img_search_setting, img_search_icon, img_search_keyword_delete,
              img_search_tab_icon, img_tab_icon;

    public static TextView txt_selected;

    TextView txt_duration_start, txt_duration_end, txt_gesture_info, txt_ratio,
             txt_player_bar_title, txt_video_title, txt_music_title, txt_music_artists, txt_music_time_start, txt_music_time_end, txt_music_lyrics,
             txt_group_title, txt_search_title, txt_search_info1, txt_search_info2, txt_search_tab_video, txt_search_tab_music, txt_tab_video, txt_tab_music,
             txt_title;

    Bitmap bmpFolder, bmpFolderBack;

    public static LinearLayout layout_selected, layout_play_video, layout_play_music, layout_top, layout_search_top, layout_group_top;

    LinearLayout layout_list, layout_search_list, layout_search_tab, layout_tab, layout_group_list;

    CoordinatorLayout layout_all;

    RelativeLayout layout_search_empty;

    RecyclerView recyclerViewGroup, recyclerViewSearchKeyword, recyclerViewSearchVideo, recyclerViewSearchMusic;

    SwipeRefreshLayout swipeRefreshLayoutGroup;

    LinearLayout layout_control_lock, layout_control_view, layout_gesture, layout_gesture_bright, layout_gesture_sound;

    Animation animation;

    public static DoubleTapPlayerView exoPlayerView;
    PercentageChartView percentChart;
    SeekBar seekBar;

    ScrollView scroll_music_lyrics;

    SeekBar seekbar_music;

    ViewPager2 viewPager2Video;

    TabLayout tabVideoLayout;

    public static ViewPager2VideoAdapter videoPager2Adapter;
    public static ExoPlayer exoPlayer;

    View view_bright;

    public static ListAdapterGroupVideo adapter_group_video_item;
    public static ListAdapterGroupMusic adapter_group_music_item;

    public static ListAdapterSearchVideo adapter_search_video_item;
    public static ListAdapterSearchMusic adapter_search_music_item;

    public static ArrayList<String> strArrayPlayList = new ArrayList<>(); // Prev Next Shuffle List (file@video@/storage/emulated/0/Download/SOLTAVIO/cat.mp4 .. )
    public static String strPlayMenu; // 현재 재생 메뉴 (local_play_list_video, local_play_list_music ...)

    public static String strGroupName;

    public static String strLoadType = "video_list"; // 현재 탭 목록 타입

    ProgressBar progressBarSearch;

    EditText edit_search;

    public static boolean bFullScreen = false; // Detail View(Video) Screen Mode = True, false

    public static boolean bGroupListVideo = false; // Group List Video Menu Status
    public static boolean bGroupListMusic = false; // Group List Music Menu Status

    public static boolean bSearchListVideo = false; // Search List Video Menu Status
    public static boolean bSearchListMusic = false; // Search List Music Menu Status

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
                utils.onSetPreferencesString("local_video_list", String.valueOf(utils.onGetCounterPreferences("local_video_list") + 1), "folder@/storage/emulated/0/Download/SOLTAVIO@true");
                onSetListAdd("video");
            }
            else
            if(Utils.nMenu == 1) {
                utils.onSetPreferencesString("local_music_list", String.valueOf(utils.onGetCounterPreferences("local_music_list") + 1), "folder@/storage/emulated/0/Download/SOLTAVIO@true");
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
}

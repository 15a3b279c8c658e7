/*
 * Lists the audio and video files that sit directly in one folder, whose path and name come from
 * the launching intent, and keeps the user's order for that folder in SharedPreferences.
 * onGetLoadList queries MediaStore, packs each row into a \0-joined string in the static
 * arrayList, and rebuilds the adapter in the saved order. It then puts any unseen file at the top,
 * rewrites the order file if one was added, and starts ThumbnailThread. Order and "removed" files
 * are named from a prefix picked by Utils.nMenu plus the folder name. The sort, more, properties
 * and delete dialogs edit the adapter and then rewrite or renumber the order file. The volatile
 * bThumbnailThread flag blocks reloads while thumbnails load and lets onDestroy stop that thread.
 */
package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

/**
 * The adapter, context, layouts and several strings are static fields, so they stay reachable
 * after this instance is gone. Each new onCreate replaces them.
 */
public class LocalPlayerGroupActivity extends AppCompatActivity {

    /**
     * Pairs a saved position, parsed from a preference key, with the path stored under it. Lists
     * of these are sorted to rebuild an order file's sequence.
     */
    static class sortObject {
        private final int nIndex;
        private final String strPath;

        sortObject(int nIndex, String strPath) {
            this.nIndex = nIndex;
            this.strPath = strPath;
        }
    }

    /**
     * Orders by the parsed integer position, so keys "1", "2" and "10" come out as 1, 2, 10 rather
     * than in the string order "1", "10", "2".
     */
    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject arg0, sortObject arg1) {
            return Integer.compare(arg0.nIndex, arg1.nIndex);
        }
    }

    /**
     * Holds the MediaStore rows from the last load, each as path, name, duration, size, date and
     * MIME type joined by \0. onGetLoadList clears and refills it, and onSetSortCustom looks rows
     * up in it by path.
     */
    static public ArrayList<String> arrayList = new ArrayList<>();

    /**
     * strPath is the folder being listed; it is used both as the MediaStore filter and for the
     * title. strName is the suffix of every per-folder preference file and sort key.
     */
    public static String strPath;
    public static String strName;
    /**
     * strLoadKeyName is the prefix of the order file and strLoadKeyNameRemove the prefix of the
     * file of hidden paths. onCreate sets both only when Utils.nMenu is 1, 2 or 3.
     */
    String strLoadKeyName;
    String strLoadKeyNameRemove;

    /**
     * The dark styling below applies when nTheme is 2, or when nTheme is 0 and bDarkMode reports
     * the device in dark mode.
     */
    boolean bDarkMode;
    int nTheme;

    /**
     * The sort dialog's working choice. The comparator lambdas built on Done read these fields at
     * the moment the adapter sorts.
     */
    String strSort;
    String strOrder;
    public static Context context;
    public static ListAdapterList adapter_item;

    public static LinearLayout layout_top;
    public static LinearLayout layout_selected;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static RecyclerView recyclerView;

    TextView txt_title;
    public static TextView txt_selected;
    TextView txt_sort_asc;
    TextView txt_sort_desc;

    ImageView img_back;
    ImageView img_reload;
    ImageView img_play;
    ImageView img_sort;
    ImageView img_selected_close;
    ImageView img_selected_all;
    ImageView img_selected_play;
    ImageView img_selected_remove_list;
    ImageView img_selected_delete_file;

    CoordinatorLayout layout_all;

    /**
     * Belongs to the most recently opened sort dialog, so onSetSortOrder can show or hide its
     * ascending and descending row.
     */
    LinearLayout layout_sort_order;

    Control control;
    Utils utils;
    /**
     * Kept as a field so that onSetDeleteList can close the "more" dialog after a remove or delete
     * started from it is confirmed.
     */
    Dialog dialogMore;

    /**
     * volatile because ThumbnailThread reads it on its own thread while the UI thread sets it.
     * When true, onGetLoadList refuses to run; clearing it makes a running thread stop before its
     * next item.
     */
    volatile boolean bThumbnailThread = false;

    /**
     * prefList maps 1-based position keys to paths in display order. prefListRemove holds the
     * paths the user removed from this folder's list, which later loads skip.
     */
    SharedPreferences prefList;
    SharedPreferences prefListRemove;

    /**
     * Prefixes for the per-folder order files; the folder name is appended, for example
     * "local_video_list_folder_" plus strName.
     */
    static final String STR_LOAD_VIDEO_LIST_FOLDER = "local_video_list_folder_";
    static final String STR_LOAD_MUSIC_LIST_FOLDER = "local_music_list_folder_";
    static final String STR_LOAD_FAVORITES_LIST_FOLDER = "local_favorites_list_folder_";

    /**
     * Prefixes for the per-folder files of hidden paths. A reload clears that file, which brings
     * the hidden files back.
     */
    static final String STR_SAVE_VIDEO_LIST_FOLDER_REMOVE = "local_video_list_folder_remove_";
    static final String STR_SAVE_MUSIC_LIST_FOLDER_REMOVE = "local_music_list_folder_remove_";
    static final String STR_SAVE_FAVORITES_LIST_FOLDER_REMOVE = "local_favorites_list_folder_remove_";

    /**
     * The one preference file that holds sort settings. "<key>_<id>_config" stores the chosen
     * sort, and "<key>_<id>_<sort>" stores that sort's own direction.
     */
    static final String STR_SORT = "sort";

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Replaces the default handler for uncaught exceptions on every thread of the process, not
        // only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context = this;
        control = new Control(this, this);
        utils = new Utils(this);

        // Marks this screen as open; onDestroy sets it back to false.
        Utils.bGroupActivity = true;

        // Theme and language are set before setContentView so the inflated layout picks them up.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_local_player_group);
        // Passing 0 for both animations turns off the transition into this screen. Closing uses
        // the same call.
        overridePendingTransition(0, 0);

        img_back = findViewById(R.id.img_back);
        img_reload = findViewById(R.id.img_reload);
        img_play = findViewById(R.id.img_play);
        img_sort = findViewById(R.id.img_sort);
        img_selected_close = findViewById(R.id.img_selected_close);
        img_selected_all = findViewById(R.id.img_selected_all);
        img_selected_play = findViewById(R.id.img_selected_play);
        img_selected_remove_list = findViewById(R.id.img_selected_remove_list);
        img_selected_delete_file = findViewById(R.id.img_selected_delete_file);

        layout_all = findViewById(R.id.layout_all);
        layout_top = findViewById(R.id.layout_top);
        layout_selected = findViewById(R.id.layout_selected);

        txt_title = findViewById(R.id.txt_title);
        txt_selected = findViewById(R.id.txt_selected);

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        Intent intent = getIntent();

        // requireNonNull throws if the intent has no extras, so the caller must always pass "path"
        // and "name".
        strPath = Objects.requireNonNull(intent.getExtras()).getString("path");
        strName = Objects.requireNonNull(intent.getExtras()).getString("name");

        Log.v("\ub85c\uadf8", " ");
        Log.v("\ub85c\uadf8", "=================================================================");
        Log.v("\ub85c\uadf8", "LocalPlayerGroupActivity");
        Log.v("\ub85c\uadf8", "=================================================================");
        Log.v("\ub85c\uadf8", "strPath → "+strPath);
        Log.v("\ub85c\uadf8", "strName → "+strName);
        Log.v("\ub85c\uadf8", "=================================================================");
        Log.v("\ub85c\uadf8", " ");

        // Shows the last path segment as the title; "/storage/emulated/0/Movies" gives "Movies",
        // and a path that ends in "/" gives an empty title.
        txt_title.setText(Objects.requireNonNull(strPath).substring(strPath.lastIndexOf("/")+1));

        // Picks the preference prefixes by menu: 1 for video, 2 for music and 3 for favorites. The
        // same folder name therefore keeps a separate order for each menu.
        if (Utils.nMenu == 1) {
            strLoadKeyName = STR_LOAD_VIDEO_LIST_FOLDER;
            strLoadKeyNameRemove = STR_SAVE_VIDEO_LIST_FOLDER_REMOVE;
        } else if (Utils.nMenu == 2) {
            strLoadKeyName = STR_LOAD_MUSIC_LIST_FOLDER;
            strLoadKeyNameRemove = STR_SAVE_MUSIC_LIST_FOLDER_REMOVE;
        } else if (Utils.nMenu == 3) {
            strLoadKeyName = STR_LOAD_FAVORITES_LIST_FOLDER;
            strLoadKeyNameRemove = STR_SAVE_FAVORITES_LIST_FOLDER_REMOVE;
        }

        // Opens the order file and the removed-paths file for this menu and folder, for example
        // "local_music_list_folder_" plus strName.
        prefList = context.getSharedPreferences(strLoadKeyName+strName, Context.MODE_PRIVATE);
        prefListRemove = context.getSharedPreferences(strLoadKeyNameRemove+strName, Context.MODE_PRIVATE);

        if (nTheme==2 || (nTheme==0 && bDarkMode)) {
            img_back.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            img_reload.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_reload_dark));
            img_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_small_dark));
            img_sort.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sort_dark));
            img_selected_close.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_all.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_play.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_remove_list.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            img_selected_delete_file.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);

            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_top.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_selected.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter_item = new ListAdapterList(this, "7", null);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter_item);
        // Pull-to-refresh is enabled only when the first row is fully visible, and then after a
        // 200 ms delay, so pulling down in the middle of the list scrolls instead of reloading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                    new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                else
                    swipeRefreshLayout.setEnabled(false);
            }
        });

        // The adapter receives the ItemTouchHelper so it can start drags itself, and the helper is
        // then attached to the list to handle swipe and drag.
        SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(this, adapter_item);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
        adapter_item.setTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // First load of the list. It runs on the UI thread and then starts the thumbnail thread.
        onGetLoadList();

        // The spinner is cleared at once because onGetLoadList runs synchronously. While
        // thumbnails are still loading, the refresh does nothing.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            onGetLoadList();
        });

        findViewById(R.id.img_back).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0,0);
        });

        findViewById(R.id.img_reload).setOnClickListener(view -> onGetReload());

        findViewById(R.id.img_play).setOnClickListener(view -> {});

        // Uses a separate sort key for each menu and folder, with id "0"; for video in folder
        // "Movies" the config key becomes "group_video_Movies_0_config".
        findViewById(R.id.img_sort).setOnClickListener(view -> {
            if (Utils.nMenu==1)
                onSetSort("group_video_"+strName, "0");
            else if (Utils.nMenu==2)
                onSetSort("group_music_"+strName, "0");
            else if (Utils.nMenu==3)
                onSetSort("group_favorites_"+strName, "0");
        });

        // Leaves selection mode: the top bar returns, and the shared selection list and its
        // all-off flag are reset.
        findViewById(R.id.img_selected_close).setOnClickListener(view -> {
            layout_top.setVisibility(View.VISIBLE);
            layout_selected.setVisibility(View.GONE);
            Utils.arrayListSelected.clear();
            Utils.bListSelectedAllOff = false;
            adapter_item.setSelectedAll(false);
        });

        // Toggles select-all by count. With 3 of 5 selected it selects all and shows "5 / 5"; with
        // 5 of 5 it deselects all, sets the all-off flag and shows "0 / 5".
        findViewById(R.id.img_selected_all).setOnClickListener(view -> {
            if (Utils.arrayListSelected.size()<adapter_item.getItemCount()) {
                txt_selected.setText(adapter_item.getItemCount()+" / "+adapter_item.getItemCount());
                adapter_item.setSelectedAll(true);
            } else {
                Utils.bListSelectedAllOff = true;
                txt_selected.setText("0 / "+adapter_item.getItemCount());
                adapter_item.setSelectedAll(false);
            }
        });

        findViewById(R.id.img_selected_play).setOnClickListener(view -> {});

        // The "selected" action paths go through the same confirmation as single items; "remove"
        // only hides the files, while "delete" also deletes them.
        findViewById(R.id.img_selected_remove_list).setOnClickListener(view -> onSetDeleteList("selected", "remove", ""));

        findViewById(R.id.img_selected_delete_file).setOnClickListener(view -> onSetDeleteList("selected", "delete", ""));
    }

    /**
     * Shows the sort dialog for the settings key str plus strID. It restores the saved sort and
     * direction and, on Done, saves them, sorts the adapter and writes the new sequence to the
     * order file.
     */
    public void onSetSort(String str, String strID) {
        final View view;
        // The throwaway parent only supplies layout parameters; with attachToRoot false the view
        // is not added to it.
        view = this.getLayoutInflater().inflate(R.layout.custom_sort, new RelativeLayout(this), false);

        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Taps outside do not close the dialog; the key listener below handles the back key, and
        // the close and cancel views handle the rest.
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Dialog width is the screen width times control.onGetDisplaySize(); with a 1080 px wide
        // screen and a factor of 0.9 that is 972 px.
        dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

        // Consumes the back key and closes the dialog. Every other key falls through to the
        // default handling.
        dialog.setOnKeyListener((arg0, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                arg0.dismiss();
                return true;
            }
            return false;
        });

        LinearLayout layout = view.findViewById(R.id.layout_base);
        // Stored in a field rather than a local so that onSetSortOrder, called from the switch and
        // listener below, can toggle it.
        layout_sort_order = view.findViewById(R.id.layout_sort_order);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView txtText = view.findViewById(R.id.txt_text);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        RadioButton radioSortCustom = view.findViewById(R.id.radioSortCustom);
        RadioButton radioSortTitle = view.findViewById(R.id.radioSortTitle);
        RadioButton radioSortDate = view.findViewById(R.id.radioSortDate);
        RadioButton radioSortAlbums = view.findViewById(R.id.radioSortAlbums);
        RadioButton radioSortArtists = view.findViewById(R.id.radioSortArtists);
        RadioButton radioSortTime = view.findViewById(R.id.radioSortTime);
        RadioButton radioSortSize = view.findViewById(R.id.radioSortSize);
        RadioButton radioSortInfo = view.findViewById(R.id.radioSortInfo);
        RadioButton radioSortType = view.findViewById(R.id.radioSortType);
        RadioButton radioSortFiles = view.findViewById(R.id.radioSortFiles);
        RadioButton radioSortHistory = view.findViewById(R.id.radioSortHistory);

        txt_sort_asc = view.findViewById(R.id.txt_sort_asc);
        txt_sort_desc = view.findViewById(R.id.txt_sort_desc);

        TextView txt_cancel = view.findViewById(R.id.txt_cancel);

        if (nTheme==2 || (nTheme==0 && bDarkMode)) {
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            txtText.setTextColor(Color.parseColor("#FFFFFF"));

            txt_sort_asc.setTextColor(Color.parseColor("#FFFFFF"));
            txt_sort_desc.setTextColor(Color.parseColor("#FFFFFF"));
            txt_cancel.setTextColor(Color.parseColor("#FFFFFF"));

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

        // Menus 0, 1, 3 and 4 offer custom, title, date, time and size, plus history only for menu
        // 4. Menu 2 adds albums and artists. Info, type and files are hidden in both branches, and
        // other menu values keep the layout's defaults.
        if (Utils.nMenu==0 || Utils.nMenu==1 || Utils.nMenu==3 || Utils.nMenu==4) {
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
            if (Utils.nMenu==4)
                radioSortHistory.setVisibility(View.VISIBLE);
            else
                radioSortHistory.setVisibility(View.GONE);
        } else if (Utils.nMenu==2) {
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

        // Reads the saved sort (default "custom") and then that sort's own direction (default
        // "asc"). For str "group_video_Movies" with id "0" the keys are
        // "group_video_Movies_0_config" and, for title, "group_video_Movies_0_title".
        strSort = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_config", "custom");
        strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");

        Log.v("\ub85c\uadf8", "strSort → "+strSort);
        Log.v("\ub85c\uadf8", "strOrder → "+strOrder);

        // Checks the saved radio button and sets the direction labels. "custom" and any unknown
        // stored value fall to the default case. These setChecked calls come before the change
        // listener is attached, so they do not fire it.
        switch (strSort) {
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
            case "date":
                radioSortDate.setChecked(true);
                txt_sort_asc.setText(getString(R.string.app_sort_date_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_date_desc));
                onSetSortOrder(strSort, strOrder);
                break;
            case "info":
                radioSortInfo.setChecked(true);
                txt_sort_asc.setText(getString(R.string.app_sort_info_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_info_desc));
                onSetSortOrder(strSort, strOrder);
                break;
            case "size":
                radioSortSize.setChecked(true);
                txt_sort_asc.setText(getString(R.string.app_sort_size_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_size_desc));
                onSetSortOrder(strSort, strOrder);
                break;
            case "time":
                radioSortTime.setChecked(true);
                txt_sort_asc.setText(getString(R.string.app_sort_time_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_time_desc));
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
            case "title":
                radioSortTitle.setChecked(true);
                txt_sort_asc.setText(getString(R.string.app_sort_title_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_title_desc));
                onSetSortOrder(strSort, strOrder);
                break;
            case "history":
                radioSortHistory.setChecked(true);
                txt_sort_asc.setText(getString(R.string.app_sort_history_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_history_desc));
                onSetSortOrder(strSort, strOrder);
                break;
            default:
                radioSortCustom.setChecked(true);
                onSetSortOrder(strSort, strOrder);
                break;
        }

        // Switching to a named sort reloads that sort's own saved direction, so each sort
        // remembers ascending or descending on its own. Switching to custom keeps strOrder and
        // hides the direction row.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            if (i==R.id.radioSortCustom) {
                strSort = "custom";
                onSetSortOrder(strSort, strOrder);
            } else if (i==R.id.radioSortTitle) {
                strSort = "title";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_title_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_title_desc));
            } else if (i==R.id.radioSortDate) {
                strSort = "date";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_date_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_date_desc));
            } else if (i==R.id.radioSortAlbums) {
                strSort = "albums";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_albums_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_albums_desc));
            } else if (i==R.id.radioSortArtists) {
                strSort = "artists";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_artists_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_artists_desc));
            } else if (i==R.id.radioSortTime) {
                strSort = "time";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_time_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_time_desc));
            } else if (i==R.id.radioSortSize) {
                strSort = "size";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_size_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_size_desc));
            } else if (i==R.id.radioSortInfo) {
                strSort = "info";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_info_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_info_desc));
            } else if (i==R.id.radioSortType) {
                strSort = "type";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_type_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_type_desc));
            } else if (i==R.id.radioSortFiles) {
                strSort = "files";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_files_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_files_desc));
            } else if (i==R.id.radioSortHistory) {
                strSort = "history";
                strOrder = utils.onGetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, "asc");
                onSetSortOrder(strSort, strOrder);
                txt_sort_asc.setText(getString(R.string.app_sort_history_asc));
                txt_sort_desc.setText(getString(R.string.app_sort_history_desc));
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dialog.dismiss());

        // The two direction buttons only change strOrder and its highlight; nothing is saved until
        // Done.
        txt_sort_asc.setOnClickListener(view1 -> {
            strOrder = "asc";
            txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on));
            txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.white));
            txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off));
            txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));
        });

        txt_sort_desc.setOnClickListener(view1 -> {
            strOrder = "desc";
            txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off));
            txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.floating));
            txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on));
            txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.white));
        });

        view.findViewById(R.id.layout_cancel).setOnClickListener(view1 -> dialog.dismiss());

        // Done clears the selection, since positions are about to change, and saves the chosen
        // sort. A named sort also saves its direction and reorders the adapter for the current
        // menu. Either way onSetListRefresh then writes the adapter's sequence to the order file,
        // so a sorted result becomes the new custom order.
        view.findViewById(R.id.layout_done).setOnClickListener(view1 -> {
            Log.w("\ub85c\uadf8", "sort → "+strSort+" : "+strOrder);

            Utils.arrayListSelected.clear();
            utils.onSetPreferencesString(STR_SORT, str+"_"+strID+"_config", strSort);
            Log.w("\ub85c\uadf8", "sort → "+str+"_"+strID+"_config");

            if (!strSort.equals("custom")) {
                utils.onSetPreferencesString(STR_SORT, str+"_"+strID+"_"+strSort, strOrder);
                if (Utils.nMenu==1) {
                    // Menu 1 compares names and converted date strings with String.compareTo,
                    // which is case-sensitive: "Zoo" comes before "apple". Sizes are parsed with
                    // Long.parseLong, which throws on text that is not a number.
                    adapter_item.sortData((arg0, arg1) -> {
                        switch (strSort) {
                            case "title":
                                if (strOrder.equals("asc"))
                                    return arg0.getName().compareTo(arg1.getName());
                                else
                                    return arg1.getName().compareTo(arg0.getName());
                            case "date":
                                if (strOrder.equals("asc"))
                                    return arg0.getDate().compareTo(arg1.getDate());
                                else
                                    return arg1.getDate().compareTo(arg0.getDate());
                            case "time":
                                // Durations go through onParseDuration and compare as numbers, so
                                // "90000" comes before "120000" in ascending order. Any value that
                                // cannot be parsed counts as 0.
                                if (strOrder.equals("asc"))
                                    return Long.compare(onParseDuration(arg0.getDuration()), onParseDuration(arg1.getDuration()));
                                else
                                    return Long.compare(onParseDuration(arg1.getDuration()), onParseDuration(arg0.getDuration()));
                            case "size":
                                if (strOrder.equals("asc"))
                                    return Long.compare(Long.parseLong(arg0.getSize()), Long.parseLong(arg1.getSize()));
                                else
                                    return Long.compare(Long.parseLong(arg1.getSize()), Long.parseLong(arg0.getSize()));
                            case "custom":
                                onSetSortCustom(str);
                                break;
                        }
                        return 0;
                    });
                } else if (Utils.nMenu==2) {
                    // Menu 2 offers the same title, date and size comparisons and adds albums and
                    // artists, compared as strings with compareTo; descending order swaps the
                    // arguments.
                    adapter_item.sortData((arg0, arg1) -> {
                        switch (strSort) {
                            case "title":
                                if (strOrder.equals("asc"))
                                    return arg0.getName().compareTo(arg1.getName());
                                else
                                    return arg1.getName().compareTo(arg0.getName());
                            case "date":
                                if (strOrder.equals("asc"))
                                    return arg0.getDate().compareTo(arg1.getDate());
                                else
                                    return arg1.getDate().compareTo(arg0.getDate());
                            case "time":
                                if (strOrder.equals("asc"))
                                    return arg0.getDuration().compareTo(arg1.getDuration());
                                else
                                    return arg1.getDuration().compareTo(arg0.getDuration());
                            case "size":
                                if (strOrder.equals("asc"))
                                    return Long.compare(Long.parseLong(arg0.getSize()), Long.parseLong(arg1.getSize()));
                                else
                                    return Long.compare(Long.parseLong(arg1.getSize()), Long.parseLong(arg0.getSize()));
                            case "albums":
                                if (strOrder.equals("asc"))
                                    return arg0.getAlbums().compareTo(arg1.getAlbums());
                                else
                                    return arg1.getAlbums().compareTo(arg0.getAlbums());
                            case "artists":
                                if (strOrder.equals("asc"))
                                    return arg0.getArtist().compareTo(arg1.getArtist());
                                else
                                    return arg1.getArtist().compareTo(arg0.getArtist());
                            case "custom":
                                onSetSortCustom(str);
                                break;
                        }
                        return 0;
                    });
                } else if (Utils.nMenu==3) {
                    // Menu 3 offers title, date, time and size, with descending order again
                    // swapping the two arguments.
                    adapter_item.sortData((arg0, arg1) -> {
                        switch (strSort) {
                            case "title":
                                if (strOrder.equals("asc"))
                                    return arg0.getName().compareTo(arg1.getName());
                                else
                                    return arg1.getName().compareTo(arg0.getName());
                            case "date":
                                if (strOrder.equals("asc"))
                                    return arg0.getDate().compareTo(arg1.getDate());
                                else
                                    return arg1.getDate().compareTo(arg0.getDate());
                            case "time":
                                if (strOrder.equals("asc"))
                                    return arg0.getDuration().compareTo(arg1.getDuration());
                                else
                                    return arg1.getDuration().compareTo(arg0.getDuration());
                            case "size":
                                if (strOrder.equals("asc"))
                                    return Long.compare(Long.parseLong(arg0.getSize()), Long.parseLong(arg1.getSize()));
                                else
                                    return Long.compare(Long.parseLong(arg1.getSize()), Long.parseLong(arg0.getSize()));
                            case "custom":
                                onSetSortCustom(str);
                                break;
                        }
                        return 0;
                    });
                }
            }

            // Runs for every choice, including custom, so the order file always ends up matching
            // what the adapter now shows.
            onSetListRefresh();
            dialog.dismiss();
        });
    }

    /**
     * Turns a duration string into a number for the time sort. A null or non-numeric value, such
     * as the text "null" that the loader stores for a missing duration, becomes 0 and so sorts
     * first when ascending.
     */
    private static long onParseDuration(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Hides the direction row for "custom". Otherwise it highlights the matching button, and any
     * value other than "asc" is shown as descending.
     */
    public void onSetSortOrder(String str, String strOrder1) {
        if (str.equals("custom"))
            layout_sort_order.setVisibility(View.GONE);
        else {
            layout_sort_order.setVisibility(View.VISIBLE);
            if (strOrder1.equals("asc")) {
                txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on));
                txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.white));
                txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off));
                txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.gray2));
            } else {
                txt_sort_asc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_off));
                txt_sort_asc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.gray2));
                txt_sort_desc.setBackground(ContextCompat.getDrawable(Utils.activity, R.drawable.round_point_on));
                txt_sort_desc.setTextColor(ContextCompat.getColor(Utils.activity, R.color.white));
            }
        }
    }

    /**
     * Empties the adapter and refills it in the order file's key order, building each item from
     * the matching arrayList row. Paths already in the adapter are skipped, and so are paths no
     * longer in arrayList. It ends by starting the thumbnail thread.
     */
    public void onSetSortCustom(String str) {
        String strLoadKeyNameCustom = "";
        adapter_item.delAllItem();
        adapter_item.notifyDataSetChanged();

        if (Utils.nMenu==1)
            strLoadKeyNameCustom = STR_LOAD_VIDEO_LIST_FOLDER +strName;
        else if (Utils.nMenu==3)
            strLoadKeyNameCustom = STR_LOAD_FAVORITES_LIST_FOLDER +strName;

        Log.w("\ub85c\uadf8", "onSetSortCustom : "+strLoadKeyNameCustom);

        SharedPreferences prefListCustom = this.getSharedPreferences(strLoadKeyNameCustom, Context.MODE_PRIVATE);
        Map<String, ?> getAllCustom = prefListCustom.getAll();
        ArrayList<sortObject> listObjectsCustom = new ArrayList<>();

        // Every key must be an integer string; Integer.parseInt throws on any other key.
        for (String key : getAllCustom.keySet()) {
            String value = String.valueOf(getAllCustom.get(key));
            listObjectsCustom.add(new sortObject(Integer.parseInt(key), value));
        }

        listObjectsCustom.sort(new sortComparator());
        // For each saved path, first checks whether the adapter already holds it, so the same path
        // stored under two keys is added only once.
        for (int i = 0; i<listObjectsCustom.size(); i++) {
            String strSaveLoadKey = listObjectsCustom.get(i).strPath;
            String strSaveLoadName = strSaveLoadKey.substring(strSaveLoadKey.lastIndexOf("/")+1);

            boolean bListLoad = false;
            for (int j = 0; j<adapter_item.getItemCount(); j++) {
                String strListName = adapter_item.getPath(j);
                if (strListName.equals(strSaveLoadKey)) {
                    bListLoad = true;
                    break;
                }
            }

            if (!bListLoad) {
                // Linear search of the MediaStore rows for each saved path; cost grows as saved
                // entries times rows.
                for (int j = 0; j<arrayList.size(); j++) {
                    String[] arrayListVideo = arrayList.get(j).split("\0");
                    if (strSaveLoadKey.equals(arrayListVideo[0])) {
                        DataAdapterItem item = new DataAdapterItem();
                        item.setPath(arrayListVideo[0]);
                        item.setName(arrayListVideo[1]);
                        item.setThumbnail(null);
                        item.setDuration(arrayListVideo[2]);
                        item.setSize(String.valueOf(arrayListVideo[3]));
                        item.setDate(utils.setConvertDate(Long.parseLong(arrayListVideo[4])));
                        item.setType("file");
                        // The MIME type's prefix before "/" becomes the item's type2, so
                        // "video/mp4" gives "video". ThumbnailThread uses that value to choose the
                        // kind of thumbnail.
                        item.setType2(arrayListVideo[5].substring(0, arrayListVideo[5].indexOf("/")));

                        adapter_item.addItem(item);
                        adapter_item.notifyItemChanged(i);

                        break;
                    }
                }
            }
        }

        // Thumbnails are loaded only when at least one item was added.
        if (adapter_item.getItemCount()>0) {
            bThumbnailThread = true;
            new ThumbnailThread().start();
        }
    }

    /**
     * Rewrites the order file from the adapter as keys "1" to "n"; items a, b, c become {"1": a,
     * "2": b, "3": c}. It shows the list when it is non-empty but never hides it.
     */
    public void onSetListRefresh() {
        String strLoadKeyNameSort = strLoadKeyName+strName;

        utils.onClearPreferences(strLoadKeyNameSort);
        for (int i = 0; i<adapter_item.getItemCount(); i++) {
            String str = adapter_item.getPath(i);
            utils.onSetPreferencesString(strLoadKeyNameSort, String.valueOf(i+1), str);
        }

        if (adapter_item.getItemCount()>0)
            recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for confirmation before a reload. On OK it clears this folder's removed-paths file and
     * reloads, so previously hidden files come back as new entries at the top.
     */
    public void onGetReload() {
        final View view;
        view = this.getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        ImageView imgClose = view.findViewById(R.id.imgClose);
        TextView txtText = view.findViewById(R.id.txtText);
        TextView txtNo = view.findViewById(R.id.txtNo);
        TextView txtOk = view.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_reload_text));
        txtOk.setText(getString(R.string.app_reload));

        // Re-reads the dark-mode state here instead of using the value cached in bDarkMode.
        if (nTheme==2 || (nTheme==0 && control.onGetDarkModeCheck())) {
            LinearLayout linearLayout = view.findViewById(R.id.layout_all);
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        imgClose.setOnClickListener(view1 -> dialog.dismiss());
        txtNo.setOnClickListener(view1 -> dialog.dismiss());
        txtOk.setOnClickListener(view1 -> {
            dialog.dismiss();
            utils.onClearPreferences(strLoadKeyNameRemove +strName);
            onGetLoadList();
            Toast.makeText(getApplicationContext(), getString(R.string.app_reload_success), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Rebuilds the list from MediaStore and the saved order. It returns without doing anything
     * while ThumbnailThread runs, so a refresh or reload during that time has no effect.
     */
    public void onGetLoadList() {
        if (bThumbnailThread) {
            Log.w("\ub85c\uadf8", "bThumbnailThread : working.. return");
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);

        // Both the row cache and the adapter are emptied before anything is read, so the list is
        // built fresh each time.
        arrayList.clear();
        adapter_item.delAllItem();

        Log.e("\ub85c\uadf8", "onGetLoadList(MediaStore) → start");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                               MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Files.FileColumns.DATE_MODIFIED,
                               MediaStore.Files.FileColumns.MIME_TYPE};
        // Selection arguments: "LIKE path/%" keeps files under the folder, "NOT LIKE path/%/%"
        // drops anything in a subfolder, and the two MIME patterns keep only video and audio. For
        // "/sdcard/Movies", "a.mp4" stays but "old/b.mp4" is excluded.
        String[] projection2 = {strPath + "/%", strPath + "/%/%", "video/%", "audio/%"};

        // No sort order is passed, so the provider's row order decides the numbering on a first
        // visit and the order in which new files are added.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, MediaStore.Video.Media.DATA + " LIKE ? AND " + MediaStore.Video.Media.DATA + " NOT LIKE ? AND " + "(" + MediaStore.Video.Media.MIME_TYPE + " LIKE ? OR " + MediaStore.Video.Media.MIME_TYPE + " LIKE ?" + ")", projection2, null);

        if (cursor!=null) {
            while (cursor.moveToNext()) {
                String dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                String dataName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                // Duration is read as a string; a null column ends up as the text "null" once it
                // is joined into the row string.
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

                // Entry format: path, name, duration, size, date, mimeType joined by \0 (a file name may hold '@')
                arrayList.add(dataPath+"\0"+dataName+"\0"+duration+"\0"+size+"\0"+date+"\0"+mimeType);
            }
            cursor.close();
            Log.e("\ub85c\uadf8", "onGetLoadList(MediaStore) → end("+arrayList.size()+")");
        }

        Log.w("\ub85c\uadf8", "onGetLoadList(Preferences) → start");
        // The saved order for this folder; keys are position numbers and values are paths.
        Map<String, ?> getAll = prefList.getAll();
        ArrayList<sortObject> listObjects = new ArrayList<>();

        // On a first visit the order file is empty, so every row is numbered in cursor order
        // except hidden paths. Hidden rows keep their index, which leaves gaps: rows a, b, c with
        // b hidden give {"1": a, "3": c}.
        if (getAll.isEmpty()) {
            for (int i = 0; i<arrayList.size(); i++) {
                boolean bFindRemove = onFindRemoveList(arrayList.get(i).split("\0")[0]);
                if (!bFindRemove)
                    utils.onSetPreferencesString(strLoadKeyName+strName, String.valueOf(i+1),arrayList.get(i).split("\0")[0]);
            }
            // Re-reads prefList so the entries just written are the ones iterated below.
            getAll = prefList.getAll();
        }

        for (String key : getAll.keySet()) {
            String value = String.valueOf(getAll.get(key));
            listObjects.add(new sortObject(Integer.parseInt(key), value));
        }

        // Gaps and large numbers are harmless here because only the relative numeric order of keys
        // is used.
        listObjects.sort(new sortComparator());
        Log.w("\ub85c\uadf8", "listObjects(size) : "+listObjects.size());
        // Adds saved paths in saved order, each matched to its MediaStore row. A saved path with
        // no row is not shown, and it stays in the file until the file is next rewritten.
        for (int i = 0; i<listObjects.size(); i++) {
            String dataPath = listObjects.get(i).strPath;
            for (int j = 0; j<arrayList.size(); j++) {
                String[] arrayListParse = arrayList.get(j).split("\0");
                if (dataPath.equals(arrayListParse[0])) {
                    DataAdapterItem item = new DataAdapterItem();
                    // For music the fields come from utils.getLoadMusicMediaStore(path) split on
                    // "@": indexes 0 to 7 are path, name, duration, size, date, type, albums and
                    // artists. Music items get type2 "file", while the other branch sets type
                    // "file" and takes type2 from the MIME prefix.
                    if (Utils.nMenu==2) {
                        String loadMusicMediaStore = utils.getLoadMusicMediaStore(dataPath);
                        String[] split = loadMusicMediaStore.split("@");
                        item.setPath(split[0]);
                        item.setName(split[1]);
                        item.setThumbnail(null);
                        item.setDuration(split[2]);
                        item.setSize(String.valueOf(split[3]));
                        item.setDate(utils.setConvertDate(Long.parseLong(split[4])));
                        item.setType(split[5]);
                        item.setType2("file");
                        item.setNewFile(false);
                        item.setAlbums(split[6]);
                        item.setArtist(split[7]);
                    } else {
                        item.setPath(arrayListParse[0]);
                        item.setName(arrayListParse[1]);
                        item.setThumbnail(null);
                        item.setDuration(arrayListParse[2]);
                        item.setSize(String.valueOf(arrayListParse[3]));
                        item.setDate(utils.setConvertDate(Long.parseLong(arrayListParse[4])));
                        item.setType("file");
                        item.setType2(arrayListParse[5].substring(0, arrayListParse[5].indexOf("/")));
                        item.setNewFile(false);
                    }

                    adapter_item.addItem(item);
                    // Notifies position i as each item is appended, and i tracks the saved-order
                    // index.
                    adapter_item.notifyItemChanged(i);

                    break;
                }
            }
        }
        Log.w("\ub85c\uadf8", "onGetLoadList(Preferences) → end("+adapter_item.getItemCount()+")");

        Log.w("\ub85c\uadf8", "onGetLoadList(new) → start("+arrayList.size()+")");
        // Any MediaStore row that is neither in the adapter nor in the removed-paths file is new
        // and goes to the top flagged as new. Because each new file is inserted at index 0, rows x
        // then y end up as y, x, followed by the saved items.
        boolean bNewInsert = false;
        for (int i = 0; i<arrayList.size(); i++) {
            String[] arrayListParse = arrayList.get(i).split("\0");
            boolean bListLoad = false;
            for (int j = 0; j<adapter_item.getItemCount(); j++) {
                String strListName = adapter_item.getPath(j);
                if (arrayListParse[0].equals(strListName)) {
                    bListLoad = true;
                    break;
                }
            }
            // Applies the same hidden-path test as onFindRemoveList inline, reading the
            // removed-paths file again for each row.
            Map<String, ?> getAllRemove = prefListRemove.getAll();
            for (String key : getAllRemove.keySet()) {
                String value = String.valueOf(getAllRemove.get(key));
                if (arrayListParse[0].equals(value)) {
                    bListLoad = true;
                    break;
                }
            }

            if (!bListLoad) {
                Log.w("\ub85c\uadf8", "new list → "+arrayListParse[0]);
                DataAdapterItem item = new DataAdapterItem();
                if (Utils.nMenu==2) {
                    String loadMusicMediaStore = utils.getLoadMusicMediaStore(arrayListParse[0]);
                    String[] split = loadMusicMediaStore.split("@");
                    item.setPath(split[0]);
                    item.setName(split[1]);
                    item.setThumbnail(null);
                    item.setDuration(split[2]);
                    item.setSize(String.valueOf(split[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(split[4])));
                    item.setType(split[5]);
                    item.setType2("file");
                    item.setNewFile(true);
                    item.setAlbums(split[6]);
                    item.setArtist(split[7]);
                } else {
                    item.setPath(arrayListParse[0]);
                    item.setName(arrayListParse[1]);
                    item.setThumbnail(null);
                    item.setDuration(arrayListParse[2]);
                    item.setSize(String.valueOf(arrayListParse[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(arrayListParse[4])));
                    item.setType("file");
                    item.setType2(arrayListParse[5].substring(0, arrayListParse[5].indexOf("/")));
                    item.setNewFile(true);
                }

                adapter_item.addItemAtTop(item);
                adapter_item.notifyDataSetChanged();

                bNewInsert = true;
            }
        }
        Log.w("\ub85c\uadf8", "onGetLoadList(new) → end("+adapter_item.getItemCount()+")");
        Log.w("\ub85c\uadf8", "bNewInsert → "+bNewInsert);

        // When a new file was added, the order file is rewritten from the adapter as 1 to n. New
        // files then keep their top positions, and saved paths that were not shown drop out.
        if (bNewInsert) {
            utils.onClearPreferences(strLoadKeyName+strName);
            for (int i = 0; i<adapter_item.getItemCount(); i++) {
                String str = adapter_item.getPath(i);
                utils.onSetPreferencesString(strLoadKeyName+strName, String.valueOf(i+1), str);
            }
        }

        // A non-empty list starts a thumbnail thread, and the flag blocks further loads until that
        // thread finishes or is stopped.
        if (adapter_item.getItemCount()>0) {
            bThumbnailThread = true;
            new ThumbnailThread().start();
        }
    }

    /**
     * Takes a copy of each item's path, name and type2 in its constructor, on the calling UI
     * thread, so the worker never reads the adapter. Each finished bitmap is posted to the UI
     * thread and matched by path, so a list changed in the meantime still gets the right images.
     */
    class ThumbnailThread extends Thread {
        private final ArrayList<String> listPath = new ArrayList<>();
        private final ArrayList<String> listName = new ArrayList<>();
        private final ArrayList<String> listType = new ArrayList<>();

        ThumbnailThread() {
            for (int i = 0; i<adapter_item.getItemCount(); i++) {
                listPath.add(adapter_item.getPath(i));
                listName.add(adapter_item.getName(i));
                listType.add(adapter_item.getType2(i));
            }
        }

        public void run() {
            Log.v("\ub85c\uadf8", "ThumbnailThread → start");

            for (int i = 0; i<listPath.size(); i++) {
                // Checks the flag before each item, so onDestroy or any code that clears the flag
                // stops the loop within one thumbnail.
                if (!bThumbnailThread)
                    break;
                String String_path = listPath.get(i);
                String String_name = listName.get(i);
                String String_Type = listType.get(i);
                Bitmap bitmap = null;
                // A type2 containing "video" gets a video thumbnail and everything else a music
                // one. Music items carry type2 "file", so they take the music branch.
                if (String_Type.contains("video"))
                    bitmap = utils.getThumbnailLoad(String_path, String_name, "video");
                else
                    bitmap = utils.getThumbnailLoad(String_path, String_name, "music");

                // The lambda below needs an effectively final copy, because bitmap is assigned in
                // two branches.
                Bitmap finalBitmap = bitmap;
                runOnUiThread(() -> adapter_item.addThumbnail(String_path, finalBitmap));
            }

            // Runs both after the loop completes and after an early stop, which lets onGetLoadList
            // run again.
            bThumbnailThread = false;
            Log.v("\ub85c\uadf8", "ThumbnailThread → end");
        }
    }

    /**
     * Returns true when strGet equals any stored value in the removed-paths file. Keys are
     * ignored, and an empty file gives false.
     */
    boolean onFindRemoveList(String strGet) {
        Map<String, ?> getAll = prefListRemove.getAll();

        for (String key : getAll.keySet()) {
            String value = String.valueOf(getAll.get(key));
            if (strGet.equals(value))
                return true;
        }

        return false;
    }

    /**
     * flag is the item's file path and is used for share, properties, remove and delete. strName
     * is only the label shown, and it shadows the static field. rootPath forms the prefix of the
     * favorites entry.
     */
    public void onListItemMore(String flag, String strName, String rootPath) {
        Log.w("\ub85c\uadf8", "LocalPlayerGroupActivity(onListItemMore) → "+flag);

        final View view;
        view = this.getLayoutInflater().inflate(R.layout.custom_more, new RelativeLayout(this), false);

        dialogMore = new Dialog(view.getContext());
        dialogMore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMore.setContentView(view);
        dialogMore.setCancelable(false);

        Objects.requireNonNull(dialogMore.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogMore.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogMore.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialogMore.getWindow().setGravity(Gravity.CENTER);

        dialogMore.show();

        dialogMore.setOnKeyListener((arg0, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                arg0.dismiss();
                return true;
            }
            return false;
        });

        LinearLayout layout = view.findViewById(R.id.layout_base);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtFavorites = view.findViewById(R.id.txt_favorites);
        TextView txtShare = view.findViewById(R.id.txt_share);
        TextView txtProperties = view.findViewById(R.id.txt_properties);
        TextView txtRemove = view.findViewById(R.id.txt_remove);
        TextView txtDelete = view.findViewById(R.id.txt_delete);

        if (nTheme==2 || (nTheme==0 && bDarkMode)) {
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            txtName.setTextColor(Color.parseColor("#FFFFFF"));
            txtFavorites.setTextColor(Color.parseColor("#FFFFFF"));
            txtShare.setTextColor(Color.parseColor("#FFFFFF"));
            txtProperties.setTextColor(Color.parseColor("#FFFFFF"));
            txtRemove.setTextColor(Color.parseColor("#FFFFFF"));
            txtDelete.setTextColor(Color.parseColor("#FFFFFF"));
        }

        txtName.setText(strName);

        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dialogMore.dismiss());

        view.findViewById(R.id.txt_favorites).setOnClickListener(view1 -> {
            // A path already in "local_favorites_list" only shows a failure toast. Otherwise the
            // entry is stored under the next counter key, for example "5" when the counter is 4,
            // with value rootPath + "@" + path.
            if (utils.onGetIsValueFindEquals("local_favorites_list", flag)) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_fail), Toast.LENGTH_SHORT).show();
            } else {
                utils.onSetPreferencesString("local_favorites_list", String.valueOf(utils.onIsPreferencesCounter("local_favorites_list")+1), rootPath+"@"+flag);
                Toast.makeText(getApplicationContext(), getString(R.string.app_more_favorites_success), Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.txt_share).setOnClickListener(view1 -> {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("application/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName()+".fileProvider", new File(flag)));
            startActivity(Intent.createChooser(intent, getString(R.string.app_more_share)));
        });

        view.findViewById(R.id.txt_properties).setOnClickListener(view1 -> onGetProperties(flag));
        // Remove and delete go through the same confirmation with "more". That path closes
        // dialogMore only after OK, so the menu stays open when the user cancels.
        view.findViewById(R.id.txt_remove).setOnClickListener(view12 -> onSetDeleteList("more", "remove", flag));
        view.findViewById(R.id.txt_delete).setOnClickListener(view12 -> onSetDeleteList("more", "delete", flag));
    }

    /**
     * Shows the properties dialog; the text comes from onGetLoadMediaInfo, which runs FFprobe
     * synchronously on the calling thread after the dialog is shown.
     */
    public void onGetProperties(String str) {
        final View view;
        view = this.getLayoutInflater().inflate(R.layout.custom_properties, new RelativeLayout(this), false);

        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((arg0, keyCode, event) -> {
            if (keyCode==KeyEvent.KEYCODE_BACK) {
                arg0.dismiss();
                return true;
            }
            return false;
        });

        LinearLayout layout = view.findViewById(R.id.layout_base);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtInfo = view.findViewById(R.id.txt_info);

        if (nTheme==2 || (nTheme==0 && bDarkMode)) {
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtName.setTextColor(Color.parseColor("#FFFFFF"));
            txtInfo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        txtInfo.setText(onGetLoadMediaInfo(str));
        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Builds the properties text: name and path, then, if FFprobe returned data, duration, size
     * and one block per video or audio stream, each block ending in a separator line. With no data
     * only the name and path come back.
     */
    public String onGetLoadMediaInfo(String strPath) {
        MediaInformation mediaInformation = FFprobe.getMediaInformation(strPath);
        // The local strName and the parameter strPath shadow the static fields of the same names.
        String strName = "Name : "+strPath.substring(strPath.lastIndexOf("/")+1)+"\n\n";
        String strPath1 = strName+"Path : "+strPath+"\n\n";
        if (mediaInformation==null)
            return strPath1;
        String strDuration = strPath1+"Duration : "+mediaInformation.getDuration()+"\n\n";
        String strSize = strDuration+"Size : "+mediaInformation.getSize()+"\n\n";
        String strMediaInfo = strSize+"==================================\n\n";

        for (int i = 0; i<mediaInformation.getStreams().size(); i++) {
            // A stream with no format is skipped unless it is audio. A stream of another type that
            // does have a format passes this test but adds no text below.
            if (mediaInformation.getStreams().get(i).getFormat()==null && !mediaInformation.getStreams().get(i).getType().equals("audio"))
                continue;

            Log.w("\ub85c\uadf8", "==================================");
            Log.w("\ub85c\uadf8", "getFormat : "+mediaInformation.getStreams().get(i).getFormat());
            Log.w("\ub85c\uadf8", "getHeight : "+mediaInformation.getStreams().get(i).getHeight());
            Log.w("\ub85c\uadf8", "getWidth : "+mediaInformation.getStreams().get(i).getWidth());
            Log.w("\ub85c\uadf8", "getType : "+mediaInformation.getStreams().get(i).getType());
            Log.w("\ub85c\uadf8", "getCodec : "+mediaInformation.getStreams().get(i).getCodec());
            Log.w("\ub85c\uadf8", "getDisplayAspectRatio : "+mediaInformation.getStreams().get(i).getDisplayAspectRatio());
            Log.w("\ub85c\uadf8", "getRealFrameRate : "+mediaInformation.getStreams().get(i).getRealFrameRate());
            Log.w("\ub85c\uadf8", "getBitrate : "+mediaInformation.getStreams().get(i).getBitrate());
            Log.w("\ub85c\uadf8", "getChannelLayout : "+mediaInformation.getStreams().get(i).getChannelLayout());
            Log.w("\ub85c\uadf8", "getSampleRate : "+mediaInformation.getStreams().get(i).getSampleRate());
            Log.w("\ub85c\uadf8", "==================================");

            // Video blocks list type, format, resolution as width "x" height, codec, display
            // aspect ratio, bitrate and frame rate. Audio blocks list type, codec, channel layout,
            // sample rate and bitrate.
            if (mediaInformation.getStreams().get(i).getType().equals("video")) {
                String strInline = strMediaInfo+"Type : "+mediaInformation.getStreams().get(i).getType()+"\n";
                String strFormat = strInline+"Format : "+mediaInformation.getStreams().get(i).getFormat()+"\n";
                String strResolution = strFormat+"Resolution : "+mediaInformation.getStreams().get(i).getWidth()+" x "+mediaInformation.getStreams().get(i).getHeight()+"\n";
                String strCodec = strResolution+"Codec : "+mediaInformation.getStreams().get(i).getCodec()+"\n";
                String strDisplayAspectRatio = strCodec+"DisplayAspectRatio : "+mediaInformation.getStreams().get(i).getDisplayAspectRatio()+"\n";
                String strBitrate = strDisplayAspectRatio+"Bitrate : "+mediaInformation.getStreams().get(i).getBitrate()+"\n";
                String strFrame = strBitrate+"RealFrameRate : "+mediaInformation.getStreams().get(i).getRealFrameRate()+"\n\n";
                strMediaInfo = strFrame+"==================================\n\n";
            } else if (mediaInformation.getStreams().get(i).getType().equals("audio")) {
                String strInline = strMediaInfo+"Type : "+mediaInformation.getStreams().get(i).getType()+"\n";
                String strCodec = strInline+"Codec : "+mediaInformation.getStreams().get(i).getCodec()+"\n";
                String strChannelLayout = strCodec+"ChannelLayout : "+mediaInformation.getStreams().get(i).getChannelLayout()+"\n";
                String strSampleRate = strChannelLayout+"SampleRate : "+mediaInformation.getStreams().get(i).getSampleRate()+"\n";
                String strBitrate = strSampleRate+"Bitrate : "+mediaInformation.getStreams().get(i).getBitrate()+"\n\n";
                strMediaInfo = strBitrate+"==================================\n\n";
            }
        }
        return strMediaInfo;
    }

    /**
     * strFlag "selected" acts on Utils.arrayListSelected and "more" on strItemPath. strFlag2
     * "delete" also deletes the file, while "remove" records the path as hidden. The prompt and
     * button text follow strFlag2.
     */
    public void onSetDeleteList(String strFlag, String strFlag2, String strItemPath) {
        final View view;
        view = this.getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

        ImageView imgClose = view.findViewById(R.id.imgClose);
        TextView txtText = view.findViewById(R.id.txtText);
        TextView txtNo = view.findViewById(R.id.txtNo);
        TextView txtOk = view.findViewById(R.id.txtOk);

        if (strFlag2.equals("delete")) {
            txtText.setText(getString(R.string.app_list_delete));
            txtOk.setText(getString(R.string.app_delete));
        } else {
            txtText.setText(getString(R.string.app_list_remove));
            txtOk.setText(getString(R.string.app_remove));
        }

        if (nTheme==2 || (nTheme==0 && control.onGetDarkModeCheck())) {
            LinearLayout linearLayout = view.findViewById(R.id.layout_all);
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        imgClose.setOnClickListener(view1 -> dialog.dismiss());
        txtNo.setOnClickListener(view1 -> dialog.dismiss());
        // Closes the prompt first. For each matched path it removes the adapter item, deletes the
        // file if asked, resets the screen when the list empties, records hidden paths and
        // renumbers the order file.
        txtOk.setOnClickListener(view1 -> {
            dialog.dismiss();
            if (strFlag.equals("selected")) {
                // Each selected path is matched against the adapter by exact path before anything
                // is removed, so a selected path not in the list is skipped.
                for (int i = 0; i<Utils.arrayListSelected.size(); i++) {
                    String strDataName = Utils.arrayListSelected.get(i);
                    for (int j = 0; j<adapter_item.getItemCount(); j++) {
                        String str = adapter_item.getPath(j);
                        if (strDataName.equals(str)) {
                            adapter_item.delItem(strDataName);
                            if (strFlag2.equals("delete"))
                                utils.deleteFile(strDataName);

                            // When the last item is removed, selection mode is left and the list
                            // is hidden.
                            if (adapter_item.getItemCount()==0) {
                                layout_top.setVisibility(View.VISIBLE);
                                layout_selected.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            }

                            // Only "remove" records the path, and only if it is not already there,
                            // under the next counter key. Later loads then skip it until a reload
                            // clears the file.
                            if (strFlag2.equals("remove") && !utils.onGetIsValueFindEquals(strLoadKeyNameRemove +strName, strDataName))
                                utils.onSetPreferencesString(strLoadKeyNameRemove +strName, String.valueOf(utils.onGetCounterPreferences(strLoadKeyNameRemove +strName)+1), strDataName);

                            // Drops the path from this folder's order file and renumbers what
                            // remains, so positions stay consecutive.
                            onRemovePlayList(strLoadKeyName+strName, strDataName);
                        }
                    }
                }

                // Clears the selection after the loop and sets the all-off flag, so the adapter's
                // selection state is reset.
                adapter_item.setSelectedAll(false);
                txt_selected.setText(Utils.arrayListSelected.size()+" / "+adapter_item.getItemCount());
                Utils.arrayListSelected.clear();
                Utils.bListSelectedAllOff = true;
            } else if (strFlag.equals("more")) {
                // For "more" only the row whose path equals strItemPath is acted on, with the same
                // steps as the selection branch.
                for (int i = 0; i<adapter_item.getItemCount(); i++) {
                    String strDataName = adapter_item.getPath(i);
                    if (strItemPath.equals(strDataName)) {
                        adapter_item.delItem(strItemPath);
                        if (strFlag2.equals("delete"))
                            utils.deleteFile(strItemPath);

                        if (adapter_item.getItemCount()==0) {
                            layout_top.setVisibility(View.VISIBLE);
                            layout_selected.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        if (strFlag2.equals("remove") && !utils.onGetIsValueFindEquals(strLoadKeyNameRemove +strName, strItemPath))
                            utils.onSetPreferencesString(strLoadKeyNameRemove +strName, String.valueOf(utils.onGetCounterPreferences(strLoadKeyNameRemove +strName)+1), strItemPath);

                        onRemovePlayList(strLoadKeyName+strName, strItemPath);
                    }
                }
            }

            if (strFlag2.equals("remove"))
                Toast.makeText(getApplicationContext(), getString(R.string.app_list_remove_success), Toast.LENGTH_SHORT).show();
            else if (strFlag2.equals("delete"))
                Toast.makeText(getApplicationContext(), getString(R.string.app_list_delete_success), Toast.LENGTH_SHORT).show();

            // A "more" action also closes its menu dialog, which was left open until this
            // confirmation.
            if (strFlag.equals("more"))
                dialogMore.dismiss();
        });
    }

    /**
     * Rewrites preference file str without any entry whose value is str2, renumbering the rest 1
     * to n in their old order. {"1": a, "2": b, "4": c} with b removed becomes {"1": a, "2": c}.
     */
    public void onRemovePlayList(String str, String str2) {
        String strSaveLoadKey;
        SharedPreferences prefListFolder = LocalPlayerGroupActivity.context.getSharedPreferences(str, Context.MODE_PRIVATE);
        Map<String, ?> getAll = prefListFolder.getAll();
        ArrayList<sortObject> listObjects = new ArrayList<>();

        for (String key : getAll.keySet()) {
            String value = String.valueOf(getAll.get(key));
            if (!value.equals(str2))
                listObjects.add(new sortObject(Integer.parseInt(key), value));
        }

        // The survivors are sorted before the file is cleared, so the rewrite keeps the old
        // relative order.
        listObjects.sort(new sortComparator());
        utils.onClearPreferences(str);
        for (int j = 0; j<listObjects.size(); j++) {
            strSaveLoadKey = listObjects.get(j).strPath;
            utils.onSetPreferencesString(str, String.valueOf(j+1), strSaveLoadKey);
        }
    }

    @Override
    public void onBackPressed() {
        // With a selection active, back leaves selection mode through the close button's handler;
        // otherwise it closes the screen without a transition animation.
        if (!Utils.arrayListSelected.isEmpty()) {
            img_selected_close.callOnClick();
        } else {
            super.onBackPressed();
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared selection state and the screen-open flag. Clearing bThumbnailThread
        // stops a running thumbnail thread before its next item.
        super.onDestroy();
        Utils.bGroupActivity = false;
        bThumbnailThread = false;
        Utils.arrayListSelected.clear();
        Utils.bListSelectedAllOff = false;
    }
}

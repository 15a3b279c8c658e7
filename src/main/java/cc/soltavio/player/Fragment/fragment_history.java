/*
 * Shows the playback history as two lists, one for videos and one for music, each read from its
 * own SharedPreferences file, ordered by the numeric key of every entry and filled with details
 * from the utility media lookups. onViewCreated wires both RecyclerViews, their swipe/drag helpers
 * and the pull-to-refresh gesture, and must run before onGetStart or onRefresh, which read the
 * view fields it sets. onGetStart posts a visibility switch and both list loads to the UI thread.
 * Each load then starts a background thread that fetches thumbnails one by one and posts them back
 * to its adapter. The views, adapters, thread flags and generation counters are static, so they
 * are shared by every instance of this fragment and reachable from other classes.
 */
package cc.soltavio.player.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ListAdapter.ListAdapterListHistoryMusic;
import cc.soltavio.player.ListAdapter.ListAdapterListHistoryVideo;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public class fragment_history extends Fragment {

    /**
     * These static view references are reassigned on every onViewCreated, so they point at the
     * views of the most recently created instance.
     */
    public static LinearLayout layout_empty;
    public static RecyclerView recyclerViewVideo, recyclerViewMusic;
    public static SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    TextView txt_empty1, txt_empty2;

    Context context;
    Control control;
    Utils utils;
    SharedPreferences prefList, prefListRemove;

    int nTheme;
    boolean bDarkMode;

    /**
     * Static like the views above, and replaced with fresh adapters each time the view is created.
     */
    public static ListAdapterListHistoryVideo adapter_item_video;
    public static ListAdapterListHistoryMusic adapter_item_music;

    /**
     * Run flags that each thumbnail loop checks before every item; setting one to false stops that
     * loop before its next item.
     */
    public static boolean bThumbnailVideoThread = false;
    public static boolean bThumbnailMusicThread = false;

    /**
     * Generation counters: each thumbnail thread takes the next number when it is constructed and
     * keeps looping only while its number is still the latest. volatile makes a newer value
     * visible to an older thread that is still running.
     */
    private static volatile int nVideoThumbnailGen = 0;
    private static volatile int nMusicThumbnailGen = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; all view lookups and wiring wait for onViewCreated, where the view
        // exists.
        return inflater.inflate(R.layout.fragment_local_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("\ub85c\uadf8", "fragment_history.java : onViewCreated");

        context = getContext();
        control = new Control(getContext(), getActivity());
        utils = new Utils(getContext());

        // Falls back to 0 when no theme has been stored.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        prefListRemove = context.getSharedPreferences("local_history_list_remove", android.content.Context.MODE_PRIVATE);

        layout_empty = view.findViewById(R.id.layout_empty);
        recyclerViewVideo = view.findViewById(R.id.recyclerViewVideo);
        recyclerViewMusic = view.findViewById(R.id.recyclerViewMusic);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        progressBar = view.findViewById(R.id.progressBar);
        txt_empty1 = view.findViewById(R.id.txt_empty1);
        txt_empty2 = view.findViewById(R.id.txt_empty2);

        // Lighter empty-state text colours are applied when the theme setting is 2, or when it is
        // 0 and the dark-mode check is true; otherwise the layout's own colours stay.
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)){
            txt_empty1.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_empty2.setTextColor(ContextCompat.getColor(context, R.color.gray2));
        }

        final LinearLayoutManager layoutManagerVideo = new LinearLayoutManager(getContext());
        adapter_item_video = new ListAdapterListHistoryVideo(requireContext(), "history_video");
        recyclerViewVideo.setLayoutManager(layoutManagerVideo);
        recyclerViewVideo.setAdapter(adapter_item_video);
        recyclerViewVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only while the first row is fully visible, so a
                // downward swipe further down the list scrolls instead of refreshing. Re-enabling
                // waits 200 ms, while disabling is immediate.
                if (layoutManagerVideo.findFirstCompletelyVisibleItemPosition() == 0){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        final LinearLayoutManager layoutManagerMusic = new LinearLayoutManager(getContext());
        adapter_item_music = new ListAdapterListHistoryMusic(requireContext(), "history_music");
        recyclerViewMusic.setLayoutManager(layoutManagerMusic);
        recyclerViewMusic.setAdapter(adapter_item_music);
        // Same rule for the music list. Both listeners drive the one shared refresh layout, so
        // whichever list scrolled last decides its state.
        recyclerViewMusic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (layoutManagerMusic.findFirstCompletelyVisibleItemPosition() == 0){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // Each adapter receives its own ItemTouchHelper through setTouchHelper, so swipe and drag
        // gestures on a list are routed through SwipeAndDragHelper to that list's adapter.
        final SwipeAndDragHelper dragAndDropCallbackVideo = new SwipeAndDragHelper(getContext(), adapter_item_video);
        final ItemTouchHelper itemTouchHelperVideo = new ItemTouchHelper(dragAndDropCallbackVideo);
        adapter_item_video.setTouchHelper(itemTouchHelperVideo);
        itemTouchHelperVideo.attachToRecyclerView(recyclerViewVideo);

        final SwipeAndDragHelper dragAndDropCallbackMusic = new SwipeAndDragHelper(getContext(), adapter_item_music);
        final ItemTouchHelper itemTouchHelperMusic = new ItemTouchHelper(dragAndDropCallbackMusic);
        adapter_item_music.setTouchHelper(itemTouchHelperMusic);
        itemTouchHelperMusic.attachToRecyclerView(recyclerViewMusic);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is cleared before reloading because onRefresh runs synchronously on the
            // UI thread; the loads themselves only hide the progress bar.
            swipeRefreshLayout.setRefreshing(false);
            onRefresh();
        });

    }

    /**
     * Reloads only the list for the tab named in Utils.strHistoryTab; any value other than "video"
     * or "music" does nothing.
     */
    public void onRefresh() {
        if(Utils.strHistoryTab.equals("video")){
            onGetLoadListVideo();
        } else if(Utils.strHistoryTab.equals("music")){
            onGetLoadListMusic();
        }
    }

    public void onGetStart() {
        new LoadListThread().start();
    }

    /**
     * Although it runs on its own thread, every step is posted to the UI thread and runs there in
     * order: the visibility switch, then the video load, then the music load. Both lists are
     * loaded whatever the tab; only their visibility follows it. requireActivity throws if the
     * fragment is no longer attached.
     */
    class LoadListThread extends Thread {
        @Override
        public void run() {
            requireActivity().runOnUiThread(() -> {
                if(Utils.strHistoryTab.equals("video")){
                    recyclerViewVideo.setVisibility(View.VISIBLE);
                    recyclerViewMusic.setVisibility(View.GONE);
                } else if(Utils.strHistoryTab.equals("music")){
                    recyclerViewVideo.setVisibility(View.GONE);
                    recyclerViewMusic.setVisibility(View.VISIBLE);
                }
            });

            requireActivity().runOnUiThread(fragment_history.this::onGetLoadListVideo);
            requireActivity().runOnUiThread(fragment_history.this::onGetLoadListMusic);
        }
    }

    public void onGetLoadListVideo(){
        Log.v("\ub85c\uadf8", "onGetLoadListVideo(history) → start");

        // Clearing first makes a reload replace the list rather than append to it.
        adapter_item_video.delAllItem();

        prefList = context.getSharedPreferences("local_history_list_video", android.content.Context.MODE_PRIVATE);
        Map<String, ?> getAll = prefList.getAll();
        final ArrayList<sortObject> getList = new ArrayList<>();

        // Each entry: key = order index, value = "history@path"
        for (String s : getAll.keySet()) {
            // Example: key "3" with value "seen@/sdcard/a.mp4" gives nSeq 3, history "seen" and
            // path "/sdcard/a.mp4". Keys must parse as int and values must contain '@', or
            // parseInt or parts[1] throws and the whole load stops. The path is only the text up
            // to a second '@', if there is one.
            String[] parts = String.valueOf(getAll.get(s)).split("@");
            final int nSeq = Integer.parseInt(s);
            final String strHistory = parts[0];
            final String strPath = parts[1];

            getList.add(new sortObject(nSeq, strHistory, strPath));
        }

        // getAll has no defined order, so entries are sorted numerically by key. Keys "10" and "2"
        // come out as 2 then 10, where a string sort would put 10 first.
        getList.sort(new sortComparator());

        Log.w("\ub85c\uadf8", "onGetLoadListVideo(favorites) → sort(" + getList.size() + ")");

        for(int i = 0; i < getList.size(); i++){

            final String strHistory = getList.get(i).strHistory;
            final String strPath = getList.get(i).strPath;

            final String fileType = utils.getFileType(strPath);
            // The lookup is chosen by each path's own file type, not by which list is loading. Any
            // other type yields "0", and every entry whose lookup gives "0" is skipped.
            final String dbText = fileType.equals("video") ? utils.getLoadVideoMediaStore(strPath) : fileType.equals("music") ? utils.getLoadMusicMediaStore(strPath) : "0";

            if(!dbText.equals("0")){
                // The lookup result is '@'-separated: index 0 path, 1 name, 2 duration, 3 size, 4
                // a long passed to setConvertDate, and for music 6 album and 7 artist. An entry is
                // kept only when field 0 equals the stored path exactly.
                String[] data = dbText.split("@");
                if(strPath.equals(data[0])) {
                    DataAdapterItem item = new DataAdapterItem();
                    item.setPath(data[0]);
                    item.setName(data[1]);
                    // Thumbnails start null and are filled later by the thumbnail thread, keyed by
                    // path.
                    item.setThumbnail(null);
                    item.setDuration(data[2]);
                    item.setSize(String.valueOf(data[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(data[4])));
                    item.setType("file");
                    item.setType2(fileType);
                    item.setNewFile(false);
                    item.setFolderCounter("0");
                    item.setSubFolder(false);
                    item.setHolder(false);
                    item.setHistory(strHistory);

                    if(fileType.equals("music")){
                        item.setAlbums(data[6]);
                        item.setArtist(data[7]);
                    } else {
                        // Entries that are not music show the app's video label in the artist
                        // slot.
                        item.setArtist(getString(R.string.app_video));
                    }

                    adapter_item_video.addItem(item);
                    adapter_item_video.notifyDataSetChanged();
                }
            }

        }

        Log.v("\ub85c\uadf8", "onGetLoadListVideo(favorites) → end(" + adapter_item_video.getItemCount() + ")");

        // Hidden even when no entry survived, in which case the list is simply empty.
        progressBar.setVisibility(View.GONE);

        // Started only when at least one item exists. The flag is set first because the loop
        // checks it before its first item.
        if (adapter_item_video.getItemCount() > 0) {
            bThumbnailVideoThread = true;
            new ThumbnailVideoThread().start();
        }

    }

    /**
     * Mirrors onGetLoadListVideo step for step, but reads local_history_list_music and fills the
     * music adapter; the same key format, value format, sort and lookup rules apply.
     */
    public void onGetLoadListMusic(){
        Log.v("\ub85c\uadf8", "onGetLoadListMusic(history) → start");

        adapter_item_music.delAllItem();

        prefList = context.getSharedPreferences("local_history_list_music", android.content.Context.MODE_PRIVATE);
        Map<String, ?> getAll = prefList.getAll();
        final ArrayList<sortObject> getList = new ArrayList<>();

        for (String s : getAll.keySet()) {
            String[] parts = String.valueOf(getAll.get(s)).split("@");
            final int nSeq = Integer.parseInt(s);
            final String strHistory = parts[0];
            final String strPath = parts[1];

            getList.add(new sortObject(nSeq, strHistory, strPath));
        }

        getList.sort(new sortComparator());

        Log.w("\ub85c\uadf8", "onGetLoadListMusic(favorites) → sort(" + getList.size() + ")");

        for(int i = 0; i < getList.size(); i++){
            final String strHistory = getList.get(i).strHistory;
            final String strPath = getList.get(i).strPath;

            final String fileType = utils.getFileType(strPath);
            final String dbText = fileType.equals("video") ? utils.getLoadVideoMediaStore(strPath) : fileType.equals("music") ? utils.getLoadMusicMediaStore(strPath) : "0";

            if(!dbText.equals("0")){
                String[] data = dbText.split("@");
                if(strPath.equals(data[0])) {
                    DataAdapterItem item = new DataAdapterItem();
                    item.setPath(data[0]);
                    item.setName(data[1]);
                    item.setThumbnail(null);
                    item.setDuration(data[2]);
                    item.setSize(String.valueOf(data[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(data[4])));
                    item.setType("file");
                    item.setType2(fileType);
                    item.setNewFile(false);
                    item.setFolderCounter("0");
                    item.setSubFolder(false);
                    item.setHolder(false);
                    item.setHistory(strHistory);

                    if(fileType.equals("music")){
                        item.setAlbums(data[6]);
                        item.setArtist(data[7]);
                    } else {
                        item.setArtist(getString(R.string.app_video));
                    }

                    adapter_item_music.addItem(item);
                    adapter_item_music.notifyDataSetChanged();
                }
            }

        }

        Log.v("\ub85c\uadf8", "onGetLoadListMusic(favorites) → end(" + adapter_item_music.getItemCount() + ")");

        progressBar.setVisibility(View.GONE);

        // Same start rule as the video list, using the music flag and thread.
        if (adapter_item_music.getItemCount() > 0) {
            bThumbnailMusicThread = true;
            new ThumbnailMusicThread().start();
        }
    }

    /**
     * Holds one parsed history entry: the numeric key used for ordering and the two halves of its
     * stored value.
     */
    static class sortObject{
        private final int nIndex;
        private final String strHistory, strPath;

        sortObject(int nIndex, String strHistory, String strPath) {
            this.nIndex = nIndex;
            this.strHistory = strHistory;
            this.strPath = strPath;
        }
    }

    /**
     * Sorts keys in ascending order; Integer.compare avoids the overflow that subtracting two ints
     * could cause.
     */
    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject o1, sortObject o2) {
            return Integer.compare(o1.nIndex, o2.nIndex);
        }
    }

    class ThumbnailVideoThread extends Thread {
        /**
         * Field initialisers and the block below run in the constructor, which is called on the UI
         * thread inside onGetLoadListVideo, so the generation bump and the path snapshot both
         * happen before start(). The background loop then reads only this snapshot and never reads
         * the adapter.
         */
        private final int nGen = ++nVideoThumbnailGen;
        private final ArrayList<String> listPath = new ArrayList<>();
        private final ArrayList<String> listType2 = new ArrayList<>();

        {
            for (int j = 0; j < adapter_item_video.getItemCount(); j++) {
                listPath.add(adapter_item_video.getPath(j));
                listType2.add(adapter_item_video.getType2(j));
            }
        }

        @Override
        public void run() {
            Log.v("\ub85c\uadf8", "ThumbnailVideoThread(history) → start");

            int i = 0;
            // Stops early when the flag is cleared or a newer thread has taken a later generation.
            // For example, if a refresh starts generation 2 while this thread holds 1, this loop
            // ends after its current item.
            while (i < listPath.size() && bThumbnailVideoThread && nGen == nVideoThumbnailGen) {
                final String path = listPath.get(i);

                final String type2 = listType2.get(i);
                // The name argument is the text after the last '/'. For a path without '/',
                // lastIndexOf gives -1 and the whole path is used.
                final Bitmap bmpThumbnail = utils.getThumbnailLoad(path, path.substring(path.lastIndexOf("/") + 1), type2, "video");

                // Each result is posted to the UI thread through DataShare.activity, one post per
                // item, with the path identifying the row.
                DataShare.activity.runOnUiThread(() -> adapter_item_video.addThumbnail(path, bmpThumbnail));

                i++;
            }

            // Only the newest generation clears the flag, so an older thread that finishes late
            // cannot switch off a newer one that is still running.
            if (nGen == nVideoThumbnailGen) {
                bThumbnailVideoThread = false;
            }

            Log.v("\ub85c\uadf8", "ThumbnailVideoThread(history) → end");
        }
    }

    /**
     * Works like the video thread but also snapshots each item's type, so folder entries can be
     * told apart.
     */
    class ThumbnailMusicThread extends Thread {
        private final int nGen = ++nMusicThumbnailGen;
        private final ArrayList<String> listPath = new ArrayList<>();
        private final ArrayList<String> listType = new ArrayList<>();
        private final ArrayList<String> listType2 = new ArrayList<>();

        {
            for (int j = 0; j < adapter_item_music.getItemCount(); j++) {
                listPath.add(adapter_item_music.getPath(j));
                listType.add(adapter_item_music.getType(j));
                listType2.add(adapter_item_music.getType2(j));
            }
        }

        @Override
        public void run() {
            Log.v("\ub85c\uadf8", "ThumbnailMusicThread(history) → start");

            int i = 0;
            while (i < listPath.size() && bThumbnailMusicThread && nGen == nMusicThumbnailGen) {
                final String path = listPath.get(i);

                final String type = listType.get(i);
                final String type2 = listType2.get(i);

                Bitmap bmpThumbnail;
                // Entries typed "folder" get the bundled music-folder icon instead of a thumbnail
                // from utils.
                if(type.equals("folder")) {
                    bmpThumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_folder);
                } else {
                    bmpThumbnail = utils.getThumbnailLoad(path, path.substring(path.lastIndexOf("/") + 1), type2, "music");
                }

                // Copied into a final local so the lambda can capture it.
                final Bitmap bmpResult = bmpThumbnail;
                DataShare.activity.runOnUiThread(() -> adapter_item_music.addThumbnail(path, bmpResult));

                i++;
            }

            // Same rule as the video thread: only the latest music generation resets the shared
            // flag.
            if (nGen == nMusicThumbnailGen) {
                bThumbnailMusicThread = false;
            }

            Log.v("\ub85c\uadf8", "ThumbnailMusicThread(history) → end");
        }
    }

}

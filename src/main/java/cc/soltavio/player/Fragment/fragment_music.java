/*
 * Builds and shows the local music library list: a holder row for the configured download folder,
 * then the saved file and folder entries, with thumbnails filled in afterwards. onGetLoadList
 * rebuilds the adapter from SharedPreferences, comparing the holder folder's current files with
 * the stored list to count and record new ones. Pull-to-refresh and onGetStart both lead to
 * onGetLoadList, which runs on the UI thread. When the list is not empty, a ThumbnailThread
 * decodes icons or thumbnails in the background and posts them back to the adapter. The static
 * views, adapter and flags are shared with other classes and with that thread.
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
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ListAdapter.ListAdapterListMusic;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public class fragment_music extends Fragment {

    Context context;
    Control control;
    Utils utils;
    SharedPreferences prefList;
    SharedPreferences prefListRemove;
    /**
     * Cleared at the start of each load; the sorted entry list inside onGetLoadList is a separate
     * local variable with the same name.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();

    int nTheme;
    boolean bDarkMode;

    /**
     * These static references are replaced on every onViewCreated, so they point at the most
     * recently created view of this fragment.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static RecyclerView recyclerViewMusic;
    public static ListAdapterListMusic adapter_item;
    ProgressBar progressBar;

    /**
     * Set when a thumbnail pass starts and checked by the running thread on each item; clearing it
     * stops the pass at the next item.
     */
    public static boolean bThumbnailThread = false;
    /**
     * Volatile so a running ThumbnailThread sees when a newer pass replaces it and stops.
     */
    static volatile ThumbnailThread thumbnailThreadCurrent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_player, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("로그", "fragment_music.java : onViewCreated");
        context = getContext();
        control = new Control(getContext(), getActivity());
        utils = new Utils(getContext());
        prefList = context.getSharedPreferences("local_music_list", Context.MODE_PRIVATE);
        prefListRemove = context.getSharedPreferences("local_music_list_remove", Context.MODE_PRIVATE);
        // Theme and dark mode are read once here; ThumbnailThread uses them to choose the folder
        // icon.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        recyclerViewMusic = view.findViewById(R.id.recyclerViewMusic);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        progressBar = view.findViewById(R.id.progressBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter_item = new ListAdapterListMusic(requireContext(), "music");
        recyclerViewMusic.setLayoutManager(layoutManager);
        recyclerViewMusic.setAdapter(adapter_item);

        // Pull-to-refresh is only enabled while the list is scrolled to the top
        recyclerViewMusic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Returns 0 only when the first row is fully visible; any other position, or -1
                // when no row is fully visible, disables refresh.
                int scrollvalue = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (scrollvalue == 0) {
                    // Re-enabling after 200 ms keeps a fling that reaches the top from starting a
                    // refresh right away.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The helper gets the adapter so swipe and drag gestures act on its rows; the adapter also
        // keeps the touch helper so its rows can start drags.
        SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(getContext(), adapter_item);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
        adapter_item.setTouchHelper(mItemTouchHelper);
        mItemTouchHelper.attachToRecyclerView(recyclerViewMusic);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped at once because the reload below runs synchronously on the UI
            // thread.
            swipeRefreshLayout.setRefreshing(false);
            onGetLoadList();
        });
    }

    public void onGetStart() {
        // The thread only posts onGetLoadList back to the UI thread, so the whole load still runs
        // on the main thread.
        new LoadListThread().start();
    }

    class LoadListThread extends Thread {
        @Override
        public void run() {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when this runs.
            requireActivity().runOnUiThread(fragment_music.this::onGetLoadList);
        }
    }

    public void onGetLoadList() {
        Log.v("로그", "onGetLoadList(music) → start");
        arrayList.clear();
        // The adapter is emptied first so the holder row ends up at position 0, which the
        // duplicate-folder check below depends on.
        adapter_item.delAllItem();
        String strFolder = control.onGetSharedPreferencesString("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
        // The folder name is the last path segment; for the default path it is "ASTRON", and it
        // forms the preference key for this folder's stored file list.
        String strFolderName = strFolder.substring(strFolder.lastIndexOf("/") + 1);
        DataAdapterItem dataAdapterItem = new DataAdapterItem();
        dataAdapterItem.setPath(strFolder);
        dataAdapterItem.setName(strFolderName);
        dataAdapterItem.setThumbnail(null);
        dataAdapterItem.setDuration("0");
        dataAdapterItem.setSize("0");
        dataAdapterItem.setDate("0");
        dataAdapterItem.setType("folder");
        dataAdapterItem.setType2("folder");
        dataAdapterItem.setNewFile(false);
        Log.v("로그", "onGetLoadList(music) → local_music_list_folder_" + strFolderName);
        // A counter of 0 means no file list has been stored for this folder yet, so the full scan
        // is stored as the baseline.
        if (utils.onGetCounterPreferences("local_music_list_folder_" + strFolderName) == 0) { // 처음 데이터 생성할때.. 최초 한번만 실행되는..
            Utils.nFolderCounter = 0;
            dataAdapterItem.setFolderCounter(utils.getFolderCounter("music", strFolder, true));
            // The shared static list is cleared before each getFolderFileList call so earlier
            // results are not mixed in.
            Utils.arrayFolderFileList.clear();
            ArrayList<String> arrayHolderFileList = new ArrayList<String>(utils.getFolderFileList("music", strFolder, true, true));
            Log.e("로그", "music(holder) : " + arrayHolderFileList.size());
            for (int i = 0; i < arrayHolderFileList.size(); i++) {
                // The key is the current counter plus one, read again on each pass, so each file
                // goes under the next numbered key.
                utils.onSetPreferencesString("local_music_list_folder_" + strFolderName, String.valueOf(utils.onGetCounterPreferences("local_music_list_folder_" + strFolderName) + 1), arrayHolderFileList.get(i));
            }
        } else {// 처음 데이터가 생성되어 있을때.. 새로운 파일을 찾아낸다.
            Utils.arrayFolderFileList.clear();
            // This scan follows the subfolder setting from config, while the first-time scan above
            // always passes true.
            ArrayList<String> arrayHolderFolderList = new ArrayList<String>(utils.getFolderFileList("music", strFolder, true, utils.onGetSharedPreferencesBool("config", "subfolder", true)));
            ArrayList<String> arrayHolderDBList = new ArrayList<String>(utils.onGetPreferencesStringList("local_music_list_folder_" + strFolderName, "1"));
            Log.e("로그", "arrayHolderFolderList : " + arrayHolderFolderList.size());
            Log.e("로그", "arrayHolderDBList : " + arrayHolderDBList.size());
            ArrayList<String> arrayNewHolderList = new ArrayList<>();
            for (int i = 0; i < arrayHolderFolderList.size(); i++) {
                boolean bNewCheck = false;
                // The inner loop does not break on a match, so each scanned file is compared with
                // every stored one.
                for (int j = 0; j < arrayHolderDBList.size(); j++) {
                    if (arrayHolderFolderList.get(i).equals(arrayHolderDBList.get(j))) {
                        bNewCheck = true;
                    }
                }
                if (!bNewCheck) {
                    Log.w("로그", "new file : " + arrayHolderFolderList.get(i));
                    arrayNewHolderList.add(arrayHolderFolderList.get(i));
                    // A new file is appended under the next numbered key, so the next load counts
                    // it as known and not as new.
                    utils.onSetPreferencesString("local_music_list_folder_" + strFolderName, String.valueOf(utils.onGetCounterPreferences("local_music_list_folder_" + strFolderName) + 1), arrayHolderFolderList.get(i));
                    // Marks the music group as having new files for the library screen.
                    LocalPlayerLibraryActivity.bGroupListMusicNew = true;
                }
            }
            Log.e("로그", "arrayNewHolderList : " + arrayNewHolderList.size());
            // Example: 12 stored files plus 3 new ones gives a counter of "15".
            dataAdapterItem.setFolderCounter(String.valueOf(arrayHolderDBList.size() + arrayNewHolderList.size()));
        }
        dataAdapterItem.setSubFolder(Boolean.parseBoolean("true"));
        dataAdapterItem.setHolder(true);
        adapter_item.addItem(dataAdapterItem);
        adapter_item.notifyDataSetChanged();
        Map<String, ?> MapList = prefList.getAll();
        ArrayList<sortObject> arrayList = new ArrayList<>();
        for (String key : MapList.keySet()) {
            String strItem = String.valueOf(MapList.get(key));
            // Keys must be integer strings; Integer.parseInt throws NumberFormatException on any
            // other key.
            arrayList.add(new sortObject(Integer.parseInt(key), strItem));
        }
        // Sorting by the parsed number keeps insertion order: keys "10", "2", "1" load as 1, 2,
        // 10, while sorting the strings would give 1, 10, 2.
        arrayList.sort(new sortComparator());
        Log.w("로그", "onGetLoadList(music) → sort(" + arrayList.size() + ")");
        for (int i = 0; i < arrayList.size(); i++) {
            // Each value is "type@path..." and needs at least one "@", or reading index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] arrayValue = arrayList.get(i).strValue.split("@");
            String strType = arrayValue[0];
            String strValue = arrayValue[1];
            if (strType.equals("file")) {
                String strType2 = utils.getFileType(strValue);
                String strMedia = utils.onGetMediaData(strValue);
                // "0" means no media data was found, so the file is left out of the list.
                if (!strMedia.equals("0")) {
                    String[] arrayMedia = strMedia.split("@");
                    // The entry is used only when the path in the media data matches the stored
                    // path.
                    if (strValue.equals(arrayMedia[0])) {
                        dataAdapterItem = new DataAdapterItem();
                        dataAdapterItem.setPath(arrayMedia[0]);
                        dataAdapterItem.setName(arrayMedia[1]);
                        dataAdapterItem.setThumbnail(null);
                        dataAdapterItem.setDuration(arrayMedia[2]);
                        dataAdapterItem.setSize(String.valueOf(arrayMedia[3]));
                        // Index 4 is parsed as a long for the date, and index 5 is not read here.
                        dataAdapterItem.setDate(utils.setConvertDate(Long.parseLong(arrayMedia[4])));
                        dataAdapterItem.setType(strType);
                        dataAdapterItem.setType2(strType2);
                        dataAdapterItem.setNewFile(false);
                        dataAdapterItem.setFolderCounter("0");
                        dataAdapterItem.setSubFolder(false);
                        dataAdapterItem.setHolder(false);
                        // Only music files carry album and artist; other file types show the app's
                        // video label in the artist slot.
                        if (strType2.equals("music")) {
                            dataAdapterItem.setAlbums(arrayMedia[6]);
                            dataAdapterItem.setArtist(arrayMedia[7]);
                        } else {
                            dataAdapterItem.setArtist(getString(R.string.app_video));
                        }
                        adapter_item.addItem(dataAdapterItem);
                        adapter_item.notifyDataSetChanged();
                    }
                }
            } else if (strType.equals("folder")) {
                // Folder entries are type@path@subfolder; a missing subfolder flag is restored from config
                String[] arrayFolder = new String[3];
                for (int j = 0; j < 3; j++) {
                    // Example: "folder@/sdcard/Music" has two parts, so part 2 becomes the config
                    // subfolder value, "true" by default, and the entry is saved again with three
                    // parts.
                    if (j < arrayValue.length) {
                        arrayFolder[j] = arrayValue[j];
                    } else {
                        Log.e("로그", "video db error(restoration) → " + arrayFolder[1]);
                        String strSubfolder = String.valueOf(utils.onGetSharedPreferencesBool("config", "subfolder", true));
                        arrayFolder[j] = String.valueOf(utils.onGetSharedPreferencesBool("config", "subfolder", true));
                        utils.onSetPreferencesStringPut("local_music_list", arrayValue[0] + "@" + arrayValue[1] + "@" + strSubfolder);
                    }
                }
                boolean bSubFolder = Boolean.parseBoolean(arrayFolder[2]);
                String strSubFolderName = strValue.substring(strValue.lastIndexOf("/") + 1);
                // Position 0 is the holder row, so a saved folder with the same last name as the
                // holder is skipped and not shown twice.
                if (adapter_item.getName(0).equals(strSubFolderName)) {
                    Log.e("로그", "Handle duplicate holder folders : " + strSubFolderName);
                } else {
                    dataAdapterItem = new DataAdapterItem();
                    dataAdapterItem.setPath(strValue);
                    dataAdapterItem.setName(strSubFolderName);
                    dataAdapterItem.setThumbnail(null);
                    dataAdapterItem.setDuration("0");
                    dataAdapterItem.setSize("0");
                    dataAdapterItem.setDate("0");
                    dataAdapterItem.setType(strType);
                    dataAdapterItem.setType2("folder");
                    dataAdapterItem.setNewFile(false);
                    Utils.nFolderCounter = 0;
                    // The shown count is the stored counter for that folder's name, not a fresh
                    // scan.
                    dataAdapterItem.setFolderCounter(String.valueOf(utils.onGetCounterPreferences("local_music_list_folder_" + strSubFolderName)));
                    dataAdapterItem.setSubFolder(bSubFolder);
                    dataAdapterItem.setHolder(false);
                    adapter_item.addItem(dataAdapterItem);
                    adapter_item.notifyDataSetChanged();
                }
            }
        }
        Log.v("로그", "onGetLoadList(music) → end(" + adapter_item.getItemCount() + ")");
        progressBar.setVisibility(View.GONE);
        recyclerViewMusic.setVisibility(View.VISIBLE);
        // Starting a new thread makes it the current one, so any older thread still running stops
        // at its next item.
        if (adapter_item.getItemCount() > 0) {
            bThumbnailThread = true;
            thumbnailThreadCurrent = new ThumbnailThread();
            thumbnailThreadCurrent.start();
        }
    }

    /**
     * Pairs a preference key, parsed as an int, with its raw stored value so entries can be sorted
     * by key.
     */
    static class sortObject {
        private final int nIndex;
        private final String strValue;

        sortObject(int nIndex, String strValue) {
            this.nIndex = nIndex;
            this.strValue = strValue;
        }
    }

    /**
     * Orders entries by ascending numeric key.
     */
    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject object, sortObject t1) {
            return Integer.compare(object.nIndex, t1.nIndex);
        }
    }

    class ThumbnailThread extends Thread {
        /**
         * Items are taken when the thread is constructed, which is after the list has been built.
         */
        private final ArrayList<DataAdapterItem> arrayItems = adapter_item.subList(0, adapter_item.getItemCount());

        @Override
        public void run() {
            Log.v("로그", "ThumbnailThread(music) → start");
            for (int i = 0; i < arrayItems.size(); i++) {
                if (!bThumbnailThread || this != thumbnailThreadCurrent) {
                    break;
                }
                String strPath = arrayItems.get(i).getPath();
                String strType = arrayItems.get(i).getType();
                String strType2 = arrayItems.get(i).getType2();
                Bitmap bitmap = null;

                if (strType.equals("folder")) {
                    // && binds before ||, so the dark icon is used for theme 2, or for theme 0
                    // when the system is in dark mode.
                    if (nTheme == 2 || nTheme == 0 && bDarkMode) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_folder);//darkmode
                    } else {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_folder_light);//lightmode
                    }
                } else {
                    bitmap = utils.getThumbnailLoad(strPath, strPath.substring(strPath.lastIndexOf("/") + 1), strType2, "music");
                }

                Bitmap finalBitmap = bitmap;
                // Adapter updates go through the UI thread; the thumbnail is matched to its row by
                // path.
                DataShare.activity.runOnUiThread(() -> {
                    adapter_item.addThumbnail(strPath, finalBitmap);
                });
            }
            // Only the current thread clears the flag, so a thread that was replaced cannot stop
            // the pass that replaced it.
            if (this == thumbnailThreadCurrent) {
                bThumbnailThread = false;
            }
            Log.v("로그", "ThumbnailThread(music) → end");
            // If either favorites list is empty, the favorites fragment at pager position 2 is
            // asked to start loading once the thumbnails are done.
            if (fragment_favorites.adapter_item_video.getItemCount() == 0 || fragment_favorites.adapter_item_music.getItemCount() == 0) {
                Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(2);
                if (fragment instanceof fragment_favorites) {
                    ((fragment_favorites) fragment).onGetStart();
                }
            }
        }
    }
}

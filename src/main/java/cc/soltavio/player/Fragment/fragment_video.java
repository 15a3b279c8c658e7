/*
 * Builds the video library list: a holder entry for the download folder, then the files and
 * folders saved in the "local_video_list" preferences in ascending numeric key order, and then
 * loads thumbnails on a background thread. onViewCreated sets up the views, the adapter and the
 * swipe/drag helper, and calls onGetStart when read permission is granted. onGetStart posts
 * onGetLoadList to the UI thread, and pull-to-refresh calls it directly. onGetLoadList refills the
 * adapter and starts a ThumbnailThread, which posts bitmaps back to the UI thread. The static flag
 * bThumbnailThread and the volatile thumbnailThreadCurrent let a newer load stop an older
 * thumbnail pass.
 */
package cc.soltavio.player.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ListAdapter.ListAdapterListVideo;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import java.util.ArrayList;
import java.util.Map;

public class fragment_video extends Fragment {

    Context context;
    Control control;
    Utils utils;

    /**
     * These static view and adapter fields are reassigned on every onViewCreated, so they point at
     * the most recently created view.
     */
    public static RecyclerView recyclerViewVideo;
    public static SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;

    public static ListAdapterListVideo adapter_item;

    SharedPreferences prefList;
    SharedPreferences prefListRemove;

    public static ArrayList<String> arrayList                = new ArrayList<> ();

    /**
     * Read by ThumbnailThread on every loop turn; false stops the pass at its next item.
     */
    public static boolean bThumbnailThread = false;
    /**
     * Volatile so a running ThumbnailThread sees a replacement started from the UI thread and
     * exits at its next check.
     */
    static volatile ThumbnailThread thumbnailThreadCurrent;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e("로그", "fragment_video.java : onViewCreated");

        context = getContext();

        control = new Control(getContext(), getActivity());
        utils   = new Utils(getContext());

        prefList = context.getSharedPreferences ("local_video_list", Context.MODE_PRIVATE);
        prefListRemove = context.getSharedPreferences ("local_video_list_remove", Context.MODE_PRIVATE);

        recyclerViewVideo = view.findViewById (R.id.recyclerViewVideo);
        swipeRefreshLayout = view.findViewById (R.id.swipeRefreshLayout);
        progressBar = view.findViewById (R.id.progressBar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        adapter_item = new ListAdapterListVideo(requireContext(), "video");

        recyclerViewVideo.setLayoutManager(layoutManager);
        recyclerViewVideo.setAdapter(adapter_item);
        // Pull-to-refresh is allowed only while item 0 is fully visible; enabling is posted 200 ms
        // later, while disabling happens at once on any other scroll position.
        recyclerViewVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                if(first == 0){

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                }else{

                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        
        // The touch helper is handed to the adapter as well as attached to the list, so swipe and
        // drag gestures reach the same adapter.
        SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(getContext(), adapter_item);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
        adapter_item.setTouchHelper(itemTouchHelper);

        itemTouchHelper.attachToRecyclerView(recyclerViewVideo);

        // Without the read permission nothing is loaded here and the progress bar stays shown
        // until a refresh.
        if(onGetAllFilesAccessPermission()){
            onGetStart();
        }

        //스와이퍼 초기화
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is hidden at once, and the reload then runs synchronously on the UI
            // thread.
            swipeRefreshLayout.setRefreshing(false);
            onGetLoadList();
        });

    }

    /**
     * On API 33 and above, both READ_MEDIA_AUDIO and READ_MEDIA_VIDEO must be granted; below that,
     * READ_EXTERNAL_STORAGE alone decides.
     */
    public boolean onGetAllFilesAccessPermission(){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            boolean READ_MEDIA_AUDIO = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean READ_MEDIA_VIDEO = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;

            return READ_MEDIA_AUDIO && READ_MEDIA_VIDEO;
        }else{
            boolean READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            return READ_EXTERNAL_STORAGE;
        }
    }

    /**
     * The thread only posts onGetLoadList back to the UI thread, so the whole list load runs
     * there.
     */
    public void onGetStart(){
        (new LoadListThread()).start();
    }

    public void onGetLoadList(){
        Log.v("로그", "onGetLoadList(video) → start");

        arrayList.clear();
        adapter_item.delAllItem();

        @SuppressLint("SdCardPath") String DOWNLOAD_PATH = control.onGetSharedPreferencesString ("DOWNLOAD_PATH", "/storage/emulated/0/Download/ASTRON");
        // Takes the text after the last slash, so the default
        // "/storage/emulated/0/Download/ASTRON" gives "ASTRON"; with no slash, lastIndexOf returns
        // -1 and the whole path is used.
        String holderFolderName = DOWNLOAD_PATH.substring(DOWNLOAD_PATH.lastIndexOf ("/")+1);

        DataAdapterItem holderItem = new DataAdapterItem();
        holderItem.setPath(DOWNLOAD_PATH);
        holderItem.setName(holderFolderName);
        holderItem.setThumbnail(null);
        holderItem.setDuration("0");
        holderItem.setSize("0");
        holderItem.setDate("0");
        holderItem.setType("folder");
        holderItem.setType2("folder");
        holderItem.setNewFile(false);

        Log.v("로그", "onGetLoadList(video) → " + "local_video_list_folder_" + holderFolderName);

        // A zero counter for this holder key means no file list is stored yet, so the folder is
        // scanned from scratch and every file found is recorded.
        if(utils.onGetCounterPreferences("local_video_list_folder_"+holderFolderName) == 0){

            // The utils counter is reset before getFolderCounter, whose result becomes the
            // holder's folder counter.
            utils.nFolderCounter = 0;

            String holderCounter = utils.getFolderCounter ("video", DOWNLOAD_PATH, true);

            holderItem.setFolderCounter(holderCounter);

            // utils.arrayFolderFileList is cleared before every getFolderFileList call in this
            // file, including the one in the thumbnail thread.
            utils.arrayFolderFileList.clear();

            ArrayList<String> arrayNewHolderList = new ArrayList<> (utils.getFolderFileList("video", DOWNLOAD_PATH, true, true));

            Log.e("로그", "video(holder) : " + arrayNewHolderList.size());

            for(int i = 0; i < arrayNewHolderList.size(); i++){

                // The key is the current counter plus one and is re-read on each turn, so each
                // file is passed a key one higher than the counter at that moment.
                utils.onSetPreferencesString("local_video_list_folder_"+holderFolderName, String.valueOf(utils.onGetCounterPreferences("local_video_list_folder_"+holderFolderName)+1), arrayNewHolderList.get(i));
            }

        }else{

            utils.arrayFolderFileList.clear();

            // Later scans follow the "subfolder" config flag, which defaults to true, while the
            // first scan above always passes true.
            ArrayList<String> arrayNewHolderList = new ArrayList<> (utils.getFolderFileList("video", DOWNLOAD_PATH, true, utils.onGetSharedPreferencesBool("config", "subfolder", true)));
            ArrayList<String> localHolderList  = new ArrayList<> (utils.onGetPreferencesStringList("local_video_list_folder_"+holderFolderName, "1"));

            ArrayList<String> arrayNewHolderFile = new ArrayList<> ();

            boolean newItem = false;

            for(int i = 0; i < arrayNewHolderList.size(); i++){

                newItem = false;

                // newItem becomes true when the scanned path is already in the stored list, so
                // !newItem below marks a file that has not been seen before.
                for(int k = 0; k < localHolderList.size(); k++){
                    if(arrayNewHolderList.get(i).equals(localHolderList.get(k))) {

                        newItem = true;
                    }
                }

                if(!newItem){

                    Log.w("로그", "new file : " + arrayNewHolderList.get(i));

                    arrayNewHolderFile.add(arrayNewHolderList.get(i));

                    utils.onSetPreferencesString("local_video_list_folder_"+holderFolderName, String.valueOf(utils.onGetCounterPreferences("local_video_list_folder_"+holderFolderName)+1), arrayNewHolderList.get(i));

                    // Raises the activity's flag that the video group has new files.
                    LocalPlayerLibraryActivity.bGroupListVideoNew = true;
                }

            }

            Log.e("로그", "arrayNewHolderList : " + arrayNewHolderFile.size());

            // The count is the stored paths plus the unseen ones: 5 stored and 2 new give "7".
            int k = localHolderList.size() + arrayNewHolderFile.size();

            holderItem.setFolderCounter(String.valueOf(k));
        }

        // parseBoolean("true") is always true, so the holder entry is always marked as including
        // subfolders.
        boolean isSubFolder = Boolean.parseBoolean("true");

        holderItem.setSubFolder(isSubFolder);
        holderItem.setHolder(true);

        adapter_item.addItem(holderItem);
        adapter_item.notifyDataSetChanged();

        // Each key must parse as an int, because Integer.parseInt throws NumberFormatException
        // otherwise; each value is split on "@" into a type, a path and, for folders, a subfolder
        // flag.
        Map<String, ?> Mkeys = prefList.getAll();

        ArrayList<sortObject> sortList = new ArrayList<> ();

        for (String key : Mkeys.keySet()) {

            String value = String.valueOf(Mkeys.get(key));

            sortObject item = new sortObject(Integer.parseInt(key), value);

            sortList.add(item);
        }

        // Sorting by the int key orders "10" after "9", which string order would not.
        sortList.sort(new sortComparator());

        Log.w("로그", "onGetLoadList(video) → sort(" + sortList.size() + ")");
        for(int i = 0 ; i < sortList.size(); i++){

            String[] dList = sortList.get(i).strValue.split("@");

            String name = dList[0];
            String uri  = dList[1];

            if(name.equals("file")){

                String fileType = utils.getFileType(uri);
                String mediaData = utils.onGetMediaData(uri);

                // A result of "0" means no media data, and the entry is skipped; otherwise the
                // fields are read by position: path, name, duration, size, date in milliseconds,
                // and album at 6 and artist at 7 for music.
                if(!mediaData.equals("0")){

                    String[] item = mediaData.split("@");

                    // The entry is added only when the path in the media data matches the stored
                    // path exactly.
                    if(uri.equals(item[0])){

                        DataAdapterItem items = new DataAdapterItem();
                        items.setPath(item[0]);
                        items.setName(item[1]);
                        items.setThumbnail(null);
                        items.setDuration(item[2]);
                        items.setSize(String.valueOf(item[3]));
                        items.setDate(utils.setConvertDate(Long.parseLong(item[4])));
                        items.setType(name);
                        items.setType2(fileType);
                        items.setNewFile(false);
                        items.setFolderCounter("0");
                        items.setSubFolder(false);
                        items.setHolder(false);

                        if(fileType.equals("music")) {

                            items.setAlbums(item[6]);
                            items.setArtist(item[7]);
                        }else{

                            items.setArtist(getString(R.string.app_video));
                        }

                        adapter_item.addItem(items);
                        adapter_item.notifyDataSetChanged();
                    }
                }

            }else if(name.equals("folder")){

                // Folder values are padded to three parts; a missing subfolder part is filled from
                // the config flag and written back with onSetPreferencesStringPut.
                String[] folderList = new String[3];

                for(int k = 0; k < folderList.length; k++){

                    if(k < dList.length){

                        folderList[k] = dList[k];

                    }else{

                        Log.e("로그", "video db error(restoration) → " + folderList[1]);

                        String data = String.valueOf(utils.onGetSharedPreferencesBool("config", "subfolder", true));

                        folderList[k] = String.valueOf(utils.onGetSharedPreferencesBool("config", "subfolder", true));
                        utils.onSetPreferencesStringPut("local_video_list", dList[0] + "@" + dList[1] + "@" + data);
                    }
                }

                boolean isFolderSubFolder = Boolean.parseBoolean(folderList[2]);

                String folderName = uri.substring(uri.lastIndexOf("/")+1);

                // Only the name is compared with entry 0, the holder, so a saved folder whose last
                // path segment matches the holder's name is skipped as a duplicate.
                if(!adapter_item.getName(0).equals(folderName)) {

                    DataAdapterItem items = new DataAdapterItem();
                    items.setPath(uri);
                    items.setName(folderName);
                    items.setThumbnail(null);
                    items.setDuration("0");
                    items.setSize("0");
                    items.setDate("0");
                    items.setType(name);
                    items.setType2("folder");
                    items.setNewFile(false);

                    utils.nFolderCounter = 0;

                    // Saved folders take their count from the stored counter and are not rescanned
                    // here.
                    String folderCounter = String.valueOf(utils.onGetCounterPreferences("local_video_list_folder_"+folderName));

                    items.setFolderCounter(folderCounter);
                    items.setSubFolder(isFolderSubFolder);
                    items.setHolder(false);
                    adapter_item.addItem(items);
                    adapter_item.notifyDataSetChanged();
                }else{

                    Log.e("로그", "Handle duplicate holder folders : " + folderName);
                }
            }

        }


        Log.v("로그", "onGetLoadList(video) → end(" + adapter_item.getItemCount() + ")");

        progressBar.setVisibility(View.GONE);
        recyclerViewVideo.setVisibility(View.VISIBLE);

        // Assigning thumbnailThreadCurrent before start makes any earlier pass exit at its next
        // identity check.
        if(adapter_item.getItemCount() > 0){

            bThumbnailThread = true;
            thumbnailThreadCurrent = new ThumbnailThread();
            thumbnailThreadCurrent.start();
        }
    }

    /**
     * Pairs a saved preference's numeric key with its raw "type@path" value so the entries can be
     * ordered by key.
     */
    static class sortObject{

        private final int nIndex;
        private final String strValue;

        sortObject(int index, String value){

            nIndex = index;
            strValue = value;
        }
    }

    static class sortComparator implements java.util.Comparator<sortObject> {

        public int compare(sortObject a, sortObject b) {

            return Integer.compare(a.nIndex, b.nIndex);
        }
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is no longer attached when run
     * executes.
     */
    class LoadListThread extends Thread{

        @Override
        public void run() {

            requireActivity().runOnUiThread(() -> onGetLoadList());
        }
    }

    class ThumbnailThread extends Thread{
        /**
         * The field initializer runs when the thread object is built, on the thread calling
         * onGetLoadList, so it covers the items in the adapter at that moment.
         */
        private final ArrayList<DataAdapterItem> arrayItems = adapter_item.subList(0, adapter_item.getItemCount());

        @Override
        public void run() {

            Log.v("로그", "ThumbnailThread(video) → start");

            for(int i = 0; i < arrayItems.size(); i++){

                // Stops when the flag is cleared or a newer pass has replaced this one.
                if(!bThumbnailThread || this != thumbnailThreadCurrent) break;

                String uri = arrayItems.get(i).getPath();
                String type = arrayItems.get(i).getType();
                String type2 = arrayItems.get(i).getType2();

                Bitmap bitmap;

                // A folder's thumbnail is taken from the first video its scan returns, with
                // subfolders used as the entry says; an empty result gets the ic_empty drawable.
                if(type.equals("folder")){
                    utils.arrayFolderFileList.clear();
                    // This local list hides the static arrayList field inside this block.
                    ArrayList<String> arrayList = utils.getFolderFileList ("video", uri, arrayItems.get(i).getSubFolder(), true);

                    if(!arrayList.isEmpty()){

                        String fileName = arrayList.get(0);
                        String cutUri = fileName.substring(fileName.lastIndexOf ("/") + 1);
                        String getType = utils.getFileType (fileName);

                        bitmap = utils.getThumbnailLoad(fileName, cutUri, getType, "video");

                    }else{
                        bitmap = BitmapFactory.decodeResource(context.getResources (), R.drawable.ic_empty);
                    }

                }else{
                    String cutUri = uri.substring(uri.lastIndexOf ("/") + 1);

                    bitmap = utils.getThumbnailLoad(uri, cutUri, type2, "video");
                }

                // The adapter is changed only on the UI thread, and the bitmap is matched to its
                // row by path.
                DataShare.activity.runOnUiThread(() -> adapter_item.addThumbnail(uri, bitmap));
            }

            // Only the current pass clears the flag, so a replaced pass ending late does not stop
            // its replacement.
            if(this == thumbnailThreadCurrent) bThumbnailThread = false;

            Log.v("로그", "ThumbnailThread(video) → end");

            Log.v("로그", "fragment_music(item) → " + fragment_music.adapter_item.getItemCount());

            // After video thumbnails finish, the music fragment is started if its list is still
            // empty; the instanceof check covers page 1 not holding a fragment_music.
            if(fragment_music.adapter_item.getItemCount() == 0){

                Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(1);

                if(fragment instanceof fragment_music){

                    ((fragment_music)fragment).onGetStart();
                }
            }

        }

    }

}

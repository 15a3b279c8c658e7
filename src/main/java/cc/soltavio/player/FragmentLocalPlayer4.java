/*
 * Shows the favourites saved in the "local_favorites_list" preferences, both files and folders, in
 * numeric key order, then loads file thumbnails on a background thread. onViewCreated sets up the
 * list, drag and swipe handling and pull-to-refresh, and runs the first load. onGetLoadList looks
 * up each file in the video or music media store, as chosen by utils.getFileType. It builds folder
 * rows with a file count and starts ThumbnailThread when any row was added. The static
 * bThumbnailThread flag blocks reloads from the moment that thread is started until it finishes.
 */
package cc.soltavio.player;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public class FragmentLocalPlayer4 extends Fragment {

    /**
     * These widgets and data are static, so all instances of this fragment share them, and each
     * onViewCreated overwrites them.
     */
    public static ListAdapterList adapter_item;
    public static RecyclerView recyclerView;
    public static LinearLayout layout_empty, layout_music_player;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static ArrayList<String> arrayList = new ArrayList<>();

    Context context;
    SharedPreferences prefList;
    Control control;
    Utils utils;

    /**
     * Set just before ThumbnailThread starts and cleared when it ends; while it is true,
     * onGetLoadList does nothing and the thread keeps looping.
     */
    public static boolean bThumbnailThread;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        control = new Control(getContext(), getActivity());
        utils = new Utils(getContext());

        layout_empty = view.findViewById(R.id.layout_empty);
        layout_music_player = view.findViewById(R.id.layout_music_player);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // Mode 0 is Context.MODE_PRIVATE. Keys must parse as ints, and values have the form
        // "type@path", where type is "file" or "folder".
        prefList = context.getSharedPreferences("local_favorites_list", 0);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter_item = new ListAdapterList(requireContext(), "3", null);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter_item);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled, after a 200 ms delay, only while row 0 is fully visible. Any
                // other position, including -1 when no row fits fully, turns it off at once.
                if (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                } else
                    swipeRefreshLayout.setEnabled(false);
            }
        });

        ItemTouchHelper.Callback swipeCallback = new SwipeAndDragHelper(getContext(), adapter_item);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        adapter_item.setTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        onGetLoadList();

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The reload below is synchronous, so the spinner can be stopped before it.
            swipeRefreshLayout.setRefreshing(false);
            onGetLoadList();
        });

        // The tap is handed to the static img_add view of LocalPlayerLibraryActivity.
        view.findViewById(R.id.txt_add).setOnClickListener(view1 -> LocalPlayerLibraryActivity.img_add.callOnClick());
    }

    public void onGetLoadList() {

        // This guard keeps the adapter from being cleared while the thumbnail thread is still
        // reading it.
        if (bThumbnailThread) {
            Log.w("로그", "bThumbnailThread : working.. return");
            return;
        }

        layout_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter_item.delAllItem();
        Log.w("로그", "onGetLoadList(Preferences) → start");


        Map<String, ?> listMap = prefList.getAll();
        ArrayList<sortObject> sortMap = new ArrayList<>();

        for (String key : listMap.keySet()) {
            String value = String.valueOf(listMap.get(key));
            // The whole value is kept and split only after sorting; a key that is not an integer
            // throws NumberFormatException here.
            sortMap.add(new sortObject(Integer.parseInt(key), value));
        }
        // Ascending numeric order, for example keys "3", "12" and "7" give 3, 7, 12.
        sortMap.sort(new sortComparator());
        Log.w("로그", "onGetLoadList(Preferences) → sort(" + sortMap.size() + ")");

        for (int i = 0; i < sortMap.size(); i++) {

            // A value without '@' has no scanResult[1] and throws.
            String[] scanResult = sortMap.get(i).strValue.split("@");

            String type = scanResult[0];
            String sArray = scanResult[1];
            String sTemp;

            if (type.equals("file")) {
                // A path that getFileType classes as neither video nor music gets sTemp "0", which
                // the check below treats as no record, so the entry is skipped.
                if (utils.getFileType(sArray).equals("video")) {
                    sTemp = utils.getLoadVideoMediaStore(sArray);
                } else if (utils.getFileType(sArray).equals("music")) {
                    sTemp = utils.getLoadMusicMediaStore(sArray);
                } else {
                    sTemp = "0";
                }

                if (!sTemp.equals("0")) {
                    String[] array = sTemp.split("@");
                    // A file row is kept only when field 0 of the record matches the stored path.
                    if (sArray.equals(array[0])) {

                        DataAdapterItem item = new DataAdapterItem();
                        item.setPath(array[0]);
                        item.setName(array[1]);
                        item.setThumbnail(null);
                        item.setDuration(array[2]);
                        item.setSize(String.valueOf(array[3]));
                        item.setDate(utils.setConvertDate(Long.parseLong(array[4])));
                        // Here type keeps the stored "file", and type2 takes field 5 up to its
                        // first '/', so "video/mp4" gives "video". If field 5 has no '/', indexOf
                        // returns -1 and substring throws. ThumbnailThread reads type and type2 in
                        // these roles, the reverse of how FragmentLocalPlayer3 sets them.
                        item.setType(type);
                        item.setType2(array[5].substring(0, array[5].indexOf("/")));
                        item.setNewFile(false);
                        adapter_item.addItem(item);
                        adapter_item.notifyItemChanged(i);
                    }
                }
            } else if (type.equals("folder")) {

                DataAdapterItem item = new DataAdapterItem();
                item.setPath(sArray);
                item.setName(sArray.substring(sArray.lastIndexOf("/") + 1));
                item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                item.setDuration("0");
                item.setSize("0");
                item.setDate("0");
                item.setType(type);
                item.setType2("folder");
                item.setNewFile(false);
                // The static counter is zeroed right before each folder's getFolderCounter call.
                Utils.nFolderCounter = 0;
                item.setFolderCounter(utils.getFolderCounter("video", sArray, true));
                adapter_item.addItem(item);
                adapter_item.notifyItemChanged(i);
            }

        }

        // An empty list shows the empty layout instead of starting the thread, so the flag stays
        // false.
        if (adapter_item.getItemCount() > 0) {
            bThumbnailThread = true;
            new ThumbnailThread().start();
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a key parsed as an int with its raw "type@path" value, which is split only after
     * sorting.
     */
    static class sortObject {
        private final int nIndex;
        private final String strValue;

        sortObject(int index, String result) {
            this.nIndex = index;
            this.strValue = result;
        }
    }

    /**
     * Sorts ascending by key with Integer.compare, which cannot overflow the way subtraction can.
     */
    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject arg0, sortObject arg1) {
            return Integer.compare(arg0.nIndex, arg1.nIndex);
        }
    }

    /*===========================================================
     * Thumbnail
     *===========================================================
     */
    class ThumbnailThread extends Thread {
        /**
         * Loops on a background thread while the flag stays set, re-reading the item count on each
         * pass. Rows whose type is "folder" are skipped, and for the rest, type2 decides between a
         * video and a music thumbnail.
         */
        public void run() {

            Log.v("로그", "ThumbnailThread → start");
            for (int i = 0; i < adapter_item.getItemCount() && bThumbnailThread; i++) {
                final String path = adapter_item.getPath(i);
                final String name = adapter_item.getName(i);
                final String type = adapter_item.getType(i);
                final String type2 = adapter_item.getType2(i);
                final Bitmap image;
                if (!type.equals("folder")) {
                    if (type2.contains("video"))
                        image = utils.getThumbnailLoad(path, name, "video");
                    else
                        image = utils.getThumbnailLoad(path, name, "music");

                    // A main-looper Handler posts to the UI thread without needing the fragment's
                    // activity, so this loop has no detach check.
                    new Handler(Looper.getMainLooper()).post(() -> adapter_item.addThumbnail(path, image));

                }
            }

            // Clearing the flag lets the next pull-to-refresh reload the list.
            bThumbnailThread = false;
            Log.v("로그", "ThumbnailThread → end");
        }
    }
}

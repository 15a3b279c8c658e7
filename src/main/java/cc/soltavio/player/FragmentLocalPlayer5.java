/*
 * Shows the playback history stored in "local_history_list", ordered by numeric key, with each
 * path looked up in the video or music media store and shown with its history value. onViewCreated
 * relabels the empty view, hides the add link, wires the list gestures and pull-to-refresh, and
 * runs the first load. onGetLoadList rebuilds the adapter and, when rows exist, starts
 * ThumbnailThread, which loads a thumbnail for each row and posts it to the UI thread. The static
 * bThumbnailThread flag makes reloads return early until that thread ends.
 */
package cc.soltavio.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public class FragmentLocalPlayer5 extends Fragment {

    /**
     * These fields are static, so they are shared across instances and reassigned by each
     * onViewCreated.
     */
    public static ListAdapterList adapter_item;
    public static RecyclerView recyclerView;
    public static LinearLayout layout_empty, layout_music_player;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static ArrayList<String> arrayList = new ArrayList<>();
    public static boolean bThumbnailThread;
    Context context;
    SharedPreferences prefList;
    Control control;
    Utils utils;

    TextView txt_empty2, txt_add;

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
        txt_empty2 = view.findViewById(R.id.txt_empty2);
        txt_add = view.findViewById(R.id.txt_add);

        // The shared fragment_local_player layout is reused here, so this list sets its own empty
        // text and hides the add link that the other two lists forward to the library activity.
        txt_empty2.setText(getString(R.string.app_local_player_library_empty3));
        txt_add.setVisibility(View.GONE);

        // Mode 0 is Context.MODE_PRIVATE. Values are "history@path" under integer keys.
        prefList = context.getSharedPreferences("local_history_list", 0);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter_item = new ListAdapterList(requireContext(), "4", null);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter_item);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled, after 200 ms, only while the first row is fully visible, and
                // disabled at once otherwise, including at -1 when no row fits fully.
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
            // The reload runs synchronously, so the spinner is stopped first.
            swipeRefreshLayout.setRefreshing(false);
            onGetLoadList();
        });
    }

    public void onGetLoadList() {

        // Reloads are ignored until the thumbnail thread has finished with the adapter.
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
            // A value without '@' throws at arrayData[1], and a key that is not an integer throws
            // in parseInt.
            String[] arrayData = String.valueOf(listMap.get(key)).split("@");
            sortMap.add(new sortObject(Integer.parseInt(key), arrayData[0], arrayData[1]));
            arrayList.add(arrayData[0] + "@" + arrayData[1]);
        }
        // Keys are compared as numbers, so "5", "40" and "9" come out as 5, 9, 40.
        sortMap.sort(new sortComparator());
        Log.w("로그", "onGetLoadList(Preferences) → sort(" + sortMap.size() + ")");

        for (int i = 0; i < sortMap.size(); i++) {
            String history = String.valueOf(sortMap.get(i).strHistory);
            String path = sortMap.get(i).strPath;

            String sTemp;

            // getFileType chooses the lookup; any other kind sets sTemp to "0", and the entry is
            // then skipped.
            if (utils.getFileType(path).equals("video")) {
                sTemp = utils.getLoadVideoMediaStore(path);
            } else if (utils.getFileType(path).equals("music")) {
                sTemp = utils.getLoadMusicMediaStore(path);
            } else {
                sTemp = "0";
            }

            if (!sTemp.equals("0")) {
                String[] array = sTemp.split("@");
                // The row is added only if the record's first field is the stored path.
                if (path.equals(array[0])) {

                    DataAdapterItem item = new DataAdapterItem();
                    item.setPath(array[0]);
                    item.setName(array[1]);
                    item.setThumbnail(null);
                    item.setDuration(array[2]);
                    item.setSize(String.valueOf(array[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(array[4])));
                    // Every row is a file. type2 is field 5 up to its '/', so "audio/mpeg" gives
                    // "audio", which does not contain "video" and therefore gets a music
                    // thumbnail. Field 5 without '/' makes substring throw.
                    item.setType("file");
                    item.setType2(array[5].substring(0, array[5].indexOf("/")));
                    item.setNewFile(false);
                    // The history part of the stored value is passed through as read, with no
                    // parsing.
                    item.setHistory(history);
                    adapter_item.addItem(item);
                    adapter_item.notifyItemChanged(i);
                }
            }
        }

        if (adapter_item.getItemCount() > 0) {
            bThumbnailThread = true;
            new ThumbnailThread().start();
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Couples the int-parsed key with the stored history and path for sorting.
     */
    static class sortObject {
        private final int nIndex;
        private final String strHistory;
        private final String strPath;

        sortObject(int index, String history, String path) {
            this.nIndex = index;
            this.strHistory = history;
            this.strPath = path;
        }
    }

    /**
     * Long.compare widens the int keys and gives the same ascending order as Integer.compare.
     */
    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject arg0, sortObject arg1) {
            return Long.compare(arg0.nIndex, arg1.nIndex);
        }
    }


    /*===========================================================
     * Thumbnail
     *===========================================================
     */
    class ThumbnailThread extends Thread {
        /**
         * Every row here is a file, so there is no folder check; a type2 containing "video" picks
         * a video thumbnail, and anything else picks a music thumbnail. The loop stops once the
         * flag is cleared.
         */
        public void run() {

            Log.v("로그", "ThumbnailThread → start");
            for (int i = 0; i < adapter_item.getItemCount() && bThumbnailThread; i++) {
                final String path = adapter_item.getPath(i);
                final String name = adapter_item.getName(i);
                final String type2 = adapter_item.getType2(i);
                final Bitmap image;
                if (type2.contains("video"))
                    image = utils.getThumbnailLoad(path, name, "video");
                else
                    image = utils.getThumbnailLoad(path, name, "music");

                // Ends the loop once the fragment has no activity to run the update on.
                final FragmentActivity activity = getActivity();
                if (activity == null) break;
                activity.runOnUiThread(() -> adapter_item.addThumbnail(path, image));

            }

            // Also reached after the break, so the guard in onGetLoadList is always released.
            bThumbnailThread = false;
            Log.v("로그", "ThumbnailThread → end");
        }
    }
}

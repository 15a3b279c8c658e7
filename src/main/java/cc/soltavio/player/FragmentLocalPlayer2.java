/*
 * Builds the saved video list from the "local_video_list" preferences and shows it in a
 * RecyclerView, then loads thumbnails on a background thread. onViewCreated binds the views into
 * static fields, creates the adapter, wires pull-to-refresh and the drag helper, and runs
 * onGetLoadList, which each refresh runs again. onGetLoadList orders the preference entries by
 * their integer keys and turns each "type@path" value into an adapter item: files are looked up
 * with utils.getLoadVideoMediaStore, and folders get a placeholder icon and a count. The static
 * bThumbnailThread flag ties loading to ThumbnailThread: while it is set, a reload returns at
 * once.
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
import java.util.List;
import java.util.Map;

public class FragmentLocalPlayer2 extends Fragment {


    Context context;
    Utils utils;

    public static RecyclerView recyclerView;
    public static ListAdapterList adapter_item;
    public static SwipeRefreshLayout swipeRefreshLayout;

    public static LinearLayout layout_empty;
    public static LinearLayout layout_music_player;
    TextView txt_add;

    SharedPreferences prefList;

    public static ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment. It is set just before
     * ThumbnailThread starts and cleared when its run ends, and the thread's loop also stops as
     * soon as it reads false.
     */
    public static boolean bThumbnailThread;
    Control control;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        context = getContext();
        control = new Control(getContext(),getActivity());
        utils = new Utils(getContext());

        layout_empty = rootView.findViewById(R.id.layout_empty);
        layout_music_player = rootView.findViewById(R.id.layout_music_player);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        txt_add = rootView.findViewById(R.id.txt_add);

        prefList = context.getSharedPreferences("local_video_list", Context.MODE_PRIVATE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter_item = new ListAdapterList(requireContext(), "1",null);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter_item);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only while the first item is fully visible. Turning
                // it on is posted to the main looper with a 200 ms delay, while turning it off
                // happens at once.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> swipeRefreshLayout.setEnabled(true), 200);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        SwipeAndDragHelper helper = new SwipeAndDragHelper(getContext(), adapter_item);
        ItemTouchHelper touchHelper = new ItemTouchHelper(helper);
        adapter_item.setTouchHelper(touchHelper);
        touchHelper.attachToRecyclerView(recyclerView);

        onGetLoadList();

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is cleared at once because onGetLoadList does its work on the calling
            // thread.
            swipeRefreshLayout.setRefreshing(false);
            onGetLoadList();
        });

        // Clicking the add text runs the click handler of LocalPlayerLibraryActivity.img_add.
        rootView.findViewById(R.id.txt_add).setOnClickListener(view -> LocalPlayerLibraryActivity.img_add.callOnClick());

    }

    public void onGetLoadList() {

        // ThumbnailThread reads adapter_item by index, so a reload is skipped while it runs and
        // the list is not cleared under it.
        if (bThumbnailThread) {
            Log.w("로그", "bThumbnailThread : working.. return");
            return;
        }

        layout_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        arrayList.clear();
        adapter_item.delAllItem();

        Map<String, ?> allEntries = prefList.getAll();

        class sortObject {
            private final String strValue;
            private final int nIndex;

            sortObject(final int nIndex, final String strValue) {
                this.nIndex = nIndex;
                this.strValue = strValue;
            }
        }

        List<sortObject> sort_list = new ArrayList<>();

        // Every key must parse as an int, or Integer.parseInt throws NumberFormatException. Values
        // of any stored type are turned into strings.
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            String strValue = String.valueOf(allEntries.get(key));

            sort_list.add(new sortObject(Integer.parseInt(key), strValue));
        }

        class sortComparator implements Comparator<sortObject> {

            @Override
            public int compare(sortObject o1, sortObject o2) {
                return Integer.compare(o1.nIndex, o2.nIndex);
            }
        }

        // The keys are sorted as numbers, not as strings, so the keys "1", "10" and "2" give the
        // order 1, 2, 10.
        sort_list.sort(new sortComparator());

        for (int i = 0; i < sort_list.size(); i++) {
            // A value such as "file@/sdcard/a.mp4" gives type "file" and path "/sdcard/a.mp4". A
            // value with no "@" throws ArrayIndexOutOfBoundsException at the next line.
            String[] strSplitList = sort_list.get(i).strValue.split("@");
            String type = strSplitList[0];
            String path = strSplitList[1];

            if (type.equals("file")) {

                // The lookup returns the fields path, name, duration, size, date and mime type
                // joined by "@". The item is added only when the returned path equals the stored
                // one, so stored files the lookup does not match are left out.
                String[] strSplitList2 = utils.getLoadVideoMediaStore(path).split("@");

                if (path.equals(strSplitList2[0])) {

                    DataAdapterItem item = new DataAdapterItem();

                    item.setPath(strSplitList2[0]);
                    item.setName(strSplitList2[1]);
                    item.setThumbnail(null);
                    item.setDuration(strSplitList2[2]);
                    item.setSize(String.valueOf(strSplitList2[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(strSplitList2[4])));
                    item.setType(type);
                    // Only the mime type's part before "/" is kept, so "video/mp4" becomes
                    // "video". ThumbnailThread later passes this value as the subtype.
                    item.setType2(strSplitList2[5].substring(0, strSplitList2[5].indexOf("/")));
                    item.setNewFile(false);

                    adapter_item.addItem(item);
                    adapter_item.notifyItemChanged(i);

                }

            } else if (type.equals("folder")) {
                DataAdapterItem item = new DataAdapterItem();

                String folderPath = path;
                item.setPath(folderPath);
                // The name is the last path segment, so "/storage/Movies/Trip" gives "Trip".
                item.setName(folderPath.substring(folderPath.lastIndexOf("/") + 1));
                item.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.ic_empty));
                item.setDuration("0");
                item.setSize("0");
                item.setDate("0");
                item.setType(type);
                item.setType2("folder");
                item.setNewFile(false);

                // Utils.nFolderCounter is static, and it is reset to zero before each folder is
                // counted.
                Utils.nFolderCounter = 0;
                item.setFolderCounter(utils.getFolderCounter("video", folderPath, true));

                adapter_item.addItem(item);
                adapter_item.notifyItemChanged(i);
            }

        } // for(int i = 0; i < sort_list.size(); i++)

        // With no items, the empty layout takes the list's place and no thread starts.
        if (adapter_item.getItemCount() > 0) {
            bThumbnailThread = true;
            new ThumbnailThread().start();
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    class ThumbnailThread extends Thread {

        @Override
        public void run() {

            Log.v("로그", "ThumbnailThread → start");

            // getItemCount is read again on each pass. The loop stops early once the flag is
            // cleared or the fragment has no activity.
            for (int i = 0; i < adapter_item.getItemCount(); i++) {

                if (bThumbnailThread == false) break;

                String path = adapter_item.getPath(i);
                String name = adapter_item.getName(i);
                String type = adapter_item.getType(i);
                String subtype = adapter_item.getType2(i);

                // Folders are skipped because their icon was already set when the list was built.
                if (type.equals("folder")) {
                    continue;
                }

                Bitmap bmp_thumbnail = utils.getThumbnailLoad(path, name, subtype);

                FragmentActivity activity = getActivity();
                if (activity == null) break;
                // The adapter is changed only on the UI thread, and the bitmap is matched by path,
                // not by position.
                activity.runOnUiThread(() -> adapter_item.addThumbnail(path, bmp_thumbnail));
            }

            // Clearing the flag lets the next onGetLoadList call run again.
            bThumbnailThread = false;

            Log.v("로그", "ThumbnailThread → end");
        }

    }

}

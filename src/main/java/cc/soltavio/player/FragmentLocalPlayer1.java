package cc.soltavio.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class FragmentLocalPlayer1 extends Fragment {


    Context context;
    Utils utils;

    public static RecyclerView recyclerView;
    public static ListAdapterList adapter_item;
    public static SwipeRefreshLayout swipeRefreshLayout;

    public static LinearLayout layout_empty;
    public static LinearLayout layout_music_player;

    SharedPreferences prefList;
    SharedPreferences prefListRemove;

    public static ArrayList<String> arrayList = new ArrayList<>();
    public static boolean bThumbnailThread;
    private static final String SEP = "\u0000";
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

        prefList = context.getSharedPreferences("local_download_list", Context.MODE_PRIVATE);
        prefListRemove = context.getSharedPreferences("local_download_list_remove", Context.MODE_PRIVATE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter_item = new ListAdapterList(requireContext(), "0",null);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter_item);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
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
            swipeRefreshLayout.setRefreshing(false);
            onGetLoadList();
        });
    }

    public void onGetLoadList() {

        if (bThumbnailThread) {
            Log.w("로그", "bThumbnailThread : working.. return");
            return;
        }

        layout_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        arrayList.clear();
        adapter_item.delAllItem();

        Log.e("로그", "onGetLoadList(MediaStore) → start");

        DataShare.strSavePath = control.onGetSharedPreferencesString("DOWNLOAD_PATH",  "/storage/emulated/0/Download/ASTRON");

        String strFolder = DataShare.strSavePath;

        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE
        };

        String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? AND (" +
                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?)";
        String[] selectionArgs = new String[]{
                strFolder + "%",
                "video/%",
                "audio/%"
        };

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection, selection, selectionArgs, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

                arrayList.add(path + SEP + name + SEP + duration + SEP + size + SEP + dateModified + SEP + mimeType);
            }
            cursor.close();
            Log.e("로그", "onGetLoadList(MediaStore) → end(" + arrayList.size() + ")");
        }

        // SharedPreferences 처리 시작
        Log.w("로그", "onGetLoadList(Preferences) → start");

        Map<String, ?> allEntries = prefList.getAll();

        class sortObject {
            private final String strPath;
            private final int nIndex;

            sortObject(final int nIndex, final String strPath) {
                this.nIndex = nIndex;
                this.strPath = strPath;
            }
        }

        List<sortObject> sort_list = new ArrayList<>();

        if (allEntries.isEmpty()) {
            for (int i = 0; i < arrayList.size(); i++) {
                utils.onSetPreferencesString("local_download_list", String.valueOf(i + 1), arrayList.get(i).split(SEP)[0]);
            }

            allEntries = prefList.getAll();
        }

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();

            String strPath = String.valueOf(allEntries.get(key));

            sort_list.add(new sortObject(Integer.parseInt(key), strPath));
        }

        class sortComparator implements Comparator<sortObject> {

            @Override
            public int compare(sortObject o1, sortObject o2) {
                return Integer.compare(o1.nIndex, o2.nIndex);
            }
        }

        sort_list.sort(new sortComparator());

        Log.w("로그",  "onGetLoadList(Preferences) → sort(" + sort_list.size() + ")");

        for (int i = 0; i < sort_list.size(); i++) {
            String strOriginPath = sort_list.get(i).strPath;

            for (int j = 0; j < arrayList.size(); j++) {
                String[] strSplitList = arrayList.get(j).split(SEP);
                String path = strSplitList[0];

                if (strOriginPath.equals(path)) {
                    DataAdapterItem item = new DataAdapterItem();

                    item.setPath(path);
                    item.setName(strSplitList[1]);
                    item.setThumbnail(null);
                    item.setDuration(strSplitList[2]);
                    item.setSize(String.valueOf(strSplitList[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(strSplitList[4])));
                    item.setType("file");
                    item.setType2(strSplitList[5].substring(0, strSplitList[5].indexOf("/")));
                    item.setNewFile(false);

                    adapter_item.addItem(item);
                    adapter_item.notifyItemChanged(i);

                    break;
                }
            }
        }

        Log.w("로그", "onGetLoadList(Preferences) → end(" + adapter_item.getItemCount() + ")");
        // SharedPreferences 처리 끝

        // 새 파일 처리 시작
        Log.w("로그", "onGetLoadList(new) → start(" + arrayList.size() + ")");

        boolean bNewInsert = false;

        for (int i = 0; i < arrayList.size(); i++) {

            int nCheckCount = 0;

            String[] strSplitList = arrayList.get(i).split(SEP);
            String strPath = strSplitList[0];

            for (int j = 0; j < adapter_item.getItemCount(); j++) {
                String strListPath = adapter_item.getPath(j);

                if (strPath.equals(strListPath)) {
                    nCheckCount++;
                    break;
                }
            }

            Map<String, ?> allEntries2 = prefListRemove.getAll();

            for (Map.Entry<String, ?> entry : allEntries2.entrySet()) {

                String key1 = entry.getKey();
                String strRemovePath = String.valueOf(allEntries2.get(key1));

                if (strPath.equals(strRemovePath)) {
                    nCheckCount++;
                    break;
                }

            } // for(Map.Entry<String, ?> entry : allEntries2.entrySet())

            if (nCheckCount == 0) {
                Log.w("로그", "new list → " + strPath);

                DataAdapterItem item = new DataAdapterItem();

                item.setPath(strPath);
                item.setName(strSplitList[1]);
                item.setThumbnail(null);
                item.setDuration(strSplitList[2]);
                item.setSize(String.valueOf(strSplitList[3]));
                item.setDate(utils.setConvertDate(Long.parseLong(strSplitList[4])));
                item.setType("file");
                item.setType2(strSplitList[5].substring(0, strSplitList[5].indexOf("/")));
                item.setNewFile(true);

                adapter_item.addItemAtTop(item);
                adapter_item.notifyDataSetChanged();

                bNewInsert = true;

            }

        } // for(int i = 0; i < arrayList.size(); i++)

        Log.w("로그", "onGetLoadList(new) → end(" + adapter_item.getItemCount() + ")");
        // 새 파일 처리 끝

        Log.w("로그", "bNewInsert → " + bNewInsert);

        if (bNewInsert) {
            utils.onClearPreferences("local_download_list");

            for (int i = 0; i < adapter_item.getItemCount(); i++)
                utils.onSetPreferencesString("local_download_list", String.valueOf(i + 1), adapter_item.getPath(i));
        } // if(bNewInsert)

        // 썸네일 처리
        if (adapter_item.getItemCount() > 0) {
            bThumbnailThread = true;
            new ThumbnailThread().start();
        }

    }

    class ThumbnailThread extends Thread {

        @Override
        public void run() {
            Log.v("로그", "ThumbnailThread → start");

            for (int i = 0; i < adapter_item.getItemCount(); i++) {

                if (bThumbnailThread == false) break;

                String path = adapter_item.getPath(i);
                String name = adapter_item.getName(i);

                Bitmap bitmap;

                if (adapter_item.getType(i).contains("video"))
                    bitmap = utils.getThumbnailLoad(path, name, "video");
                else
                    bitmap = utils.getThumbnailLoad(path, name, "music");

                FragmentActivity activity = getActivity();
                if (activity == null) break;
                activity.runOnUiThread(() -> adapter_item.addThumbnail(path, bitmap));
            }

            bThumbnailThread = false;

            Log.v("로그", "ThumbnailThread → end");
        }

    }

}

package cc.soltavio.player;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.DataAdapter.DataAdapterPlayList;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.ListAdapter.ListAdapterPlayList;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    public static Context context;
    public static DoubleTapPlayerView exoPlayerView;
    public static LinearLayout layout_play_video, layout_play_music;
    public static String strPlayMenu, strPlayPath;
    public static ArrayList<String> strArrayPlayList = new ArrayList<>();
    public static BottomSheetDialog bottomSheetPlayListDialog;
    public static ListAdapterPlayList adapter_play_list;

    Utils utils;
    public static boolean bFullScreen = false;     // 플레이 화면 크게
    boolean bDarkMode;                      // 테마적용
    public static boolean bGroupListVideo = false;
    public static boolean bGroupListMusic = false;
    int nTheme;

    public void onSetHistory(String strPath) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.e("로그", "onSetHistory(strPath) : " + strPath);
            Log.e("로그", "onSetHistory(strPlayMenu) : " + strPlayMenu);
            String strTime = utils.setSecondTime();

            if (strPlayMenu.contains("video_list_folder") || strPlayMenu.contains("favorites_list_video_folder") ||
                    strPlayMenu.equals("local_video_list") || strPlayMenu.equals("local_favorites_list_video") ||
                    strPlayMenu.equals("local_play_list_video")) {
                String strIndex = utils.onGetIndexIsHistoryPath("local_history_list_video", strPath);
                Log.e("로그", "onGetIndexIsHistoryPath(index) : " + strIndex + " : " + strPath);
                Log.e("로그", "Utils.strHistoryTab : " + Utils.strHistoryTab);
                if (!strIndex.equals("-1")) {
                    // 이미 있는 기록은 시간만 갱신
                    utils.onSetPreferencesString("local_history_list_video", strIndex, strTime + "@" + strPath);
                    fragment_history.adapter_item_video.setHistory(strPath, strTime);
                    onSetSortAction("local_history_list", "video");
                    onSetHistoryAdapterItemReset("video");
                    return;
                }
                utils.onSetPreferencesString("local_history_list_video",
                        String.valueOf(utils.onGetCounterPreferences("local_history_list_video") + 1), strTime + "@" + strPath);
                String strFileType = utils.getFileType(strPath);
                String str = utils.onGetMediaData(strPath);
                if (!str.equals("0")) {
                    String[] strData = str.split("@");
                    DataAdapterItem item = new DataAdapterItem();
                    item.setPath(strData[0]);
                    item.setName(strData[1]);
                    String strItemPath = strData[0];
                    item.setThumbnail(utils.getThumbnailLoad(strItemPath, strItemPath.substring(strItemPath.lastIndexOf("/") + 1), strFileType, "video"));
                    item.setDuration(strData[2]);
                    item.setSize(String.valueOf(strData[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(strData[4])));
                    item.setType("file");
                    item.setType2(strFileType);
                    item.setNewFile(false);
                    item.setFolderCounter("0");
                    item.setSubFolder(false);
                    item.setHolder(false);
                    item.setHistory(strTime);
                    if (strFileType.equals("music")) {
                        item.setAlbums(strData[6]);
                        item.setArtist(strData[7]);
                    } else {
                        item.setArtist(getString(R.string.app_video));
                    }
                    fragment_history.adapter_item_video.addItem(item);
                    fragment_history.adapter_item_video.notifyDataSetChanged();
                    onSetSortAction("local_history_list", "video");
                    onSetHistoryAdapterItemReset("video");
                }
            } else if (strPlayMenu.contains("music_list_folder") || strPlayMenu.contains("favorites_list_music_folder") ||
                    strPlayMenu.equals("local_music_list") || strPlayMenu.equals("local_favorites_list_music") ||
                    strPlayMenu.equals("local_play_list_music")) {
                String strIndex = utils.onGetIndexIsHistoryPath("local_history_list_music", strPath);
                Log.e("로그", "onGetIndexIsHistoryPath(index) : " + strIndex + " : " + strPath);
                if (!strIndex.equals("-1")) {
                    // 이미 있는 기록은 시간만 갱신
                    utils.onSetPreferencesString("local_history_list_music", strIndex, strTime + "@" + strPath);
                    fragment_history.adapter_item_music.setHistory(strPath, strTime);
                    onSetSortAction("local_history_list", "music");
                    onSetHistoryAdapterItemReset("music");
                    return;
                }
                utils.onSetPreferencesString("local_history_list_music",
                        String.valueOf(utils.onGetCounterPreferences("local_history_list_music") + 1), strTime + "@" + strPath);
                String strFileType = utils.getFileType(strPath);
                String str;
                if (strFileType.equals("video")) {
                    str = utils.getLoadVideoMediaStore(strPath);
                } else if (strFileType.equals("music")) {
                    str = utils.getLoadMusicMediaStore(strPath);
                } else {
                    str = "0";
                }
                if (!str.equals("0")) {
                    String[] strData = str.split("@");
                    DataAdapterItem item = new DataAdapterItem();
                    item.setPath(strData[0]);
                    item.setName(strData[1]);
                    String strItemPath = strData[0];
                    item.setThumbnail(utils.getThumbnailLoad(strItemPath, strItemPath.substring(strItemPath.lastIndexOf("/") + 1), strFileType, "music"));
                    item.setDuration(strData[2]);
                    item.setSize(String.valueOf(strData[3]));
                    item.setDate(utils.setConvertDate(Long.parseLong(strData[4])));
                    item.setType("file");
                    item.setType2(strFileType);
                    item.setNewFile(false);
                    item.setFolderCounter("0");
                    item.setSubFolder(false);
                    item.setHolder(false);
                    item.setHistory(strTime);
                    if (strFileType.equals("music")) {
                        item.setAlbums(strData[6]);
                        item.setArtist(strData[7]);
                    } else {
                        item.setArtist(getString(R.string.app_video));
                    }
                    fragment_history.adapter_item_music.addItem(item);
                    fragment_history.adapter_item_music.notifyDataSetChanged();
                    onSetSortAction("local_history_list", "music");
                    onSetHistoryAdapterItemReset("music");
                }
            } else {
                Log.e("로그", "onSetHistory → not strPlayMenu!!!");
            }
        }, 500L);
    }

    // 어댑터 순서대로 기록 저장소를 다시 작성
    public void onSetHistoryAdapterItemReset(String strType) {
        if (strType.equals("video")) {
            utils.onClearPreferences("local_history_list_video");
            for (int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                String strHistory = fragment_history.adapter_item_video.getHistory(i);
                String strPath = fragment_history.adapter_item_video.getPath(i);
                utils.onSetPreferencesString("local_history_list_video", String.valueOf(i + 1), strHistory + "@" + strPath);
            }
        } else if (strType.equals("music")) {
            utils.onClearPreferences("local_history_list_music");
            for (int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                String strHistory = fragment_history.adapter_item_music.getHistory(i);
                String strPath = fragment_history.adapter_item_music.getPath(i);
                utils.onSetPreferencesString("local_history_list_music", String.valueOf(i + 1), strHistory + "@" + strPath);
            }
        }
    }

    public void onSetPlayList() {

        Log.d("로그", "onSetPlayList(strPlayMenu) → " +strPlayMenu);
        strArrayPlayList.clear();

        ArrayList<String> strListMenu;

        int nType;
        if (strPlayMenu.contains("_folder_") || bGroupListVideo || bGroupListMusic) {
            nType = 1;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "1"));
        } else if (strPlayMenu.equals("local_history_list_video") || strPlayMenu.equals("local_history_list_music")) {
            nType = 2;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "2"));
        } else if (strPlayMenu.equals("local_play_list_video") || strPlayMenu.equals("local_play_list_music")) {
            nType = 3;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "3"));
        } else {
            nType = 4;
            strListMenu = new ArrayList<>(utils.onGetPreferencesStringList(strPlayMenu, "2"));
        }

        Log.d("로그", "onSetPlayList(size) → " +strListMenu.size());
        Log.d("로그", "onSetPlayList(nType) → " +nType);

        for (int i = 0; i < strListMenu.size(); i++) {
            if (nType == 1) {
                String type = utils.getFileType(strListMenu.get(i));
                String strTemp = strListMenu.get(i);
                strArrayPlayList.add("file@" +type+"@" +strTemp);
            } else if (nType == 2) {
                String[] value = strListMenu.get(i).split("@");
                String type = utils.getFileType(value[1]);
                String strTemp = value[1];
                strArrayPlayList.add("file@" +type+"@" +strTemp);
            } else if (nType == 3) {
                String[] value = strListMenu.get(i).split("@");
                strArrayPlayList.add(value[0] + "@" +value[1] + "@" +value[2]);
            } else {
                String[] value = strListMenu.get(i).split("@");
                if (value[0].equals("file")) {
                    String type = value[0];
                    String strType2 = utils.getFileType(value[1]);
                    String strTemp = value[1];
                    strArrayPlayList.add(type + "@" + strType2 + "@" + strTemp);
                }
            }
        }
        Log.d("로그", "onSetPlayList(size2) → " +strArrayPlayList.size());
        onSetPlayButtonRefresh(strPlayPath);
    }

    public void onGetPlayList() {

        Utils.bLocalPlayListView = true;
        exoPlayerView.hideController();
        utils.onSetLanguageRemind();

        View view = getLayoutInflater().inflate(R.layout.custom_video_list, new RelativeLayout(this), false);
        bottomSheetPlayListDialog = new BottomSheetDialog(view.getContext(), R.style.BottomSheetDialog);
        bottomSheetPlayListDialog.setContentView(view);
        bottomSheetPlayListDialog.setCancelable(true);

        BottomSheetBehavior behavior;
        behavior = BottomSheetBehavior.from((View)view.getParent());
        behavior.setDraggable(true);
        behavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getResources().getDisplayMetrics()));

        if (bFullScreen) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
            param.gravity = Gravity.CENTER;
            param.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
            param.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(param);

            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        bottomSheetPlayListDialog.show();
        bottomSheetPlayListDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                return true;
            } else {
                return false;
            }
        });

        bottomSheetPlayListDialog.setOnDismissListener(dialogInterface -> Utils.bLocalPlayListView = false);

        LinearLayout layout_base = view.findViewById(R.id.layout_base);
        View viewMaximize = view.findViewById(R.id.viewMaximize);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // M/V 구분
        if (layout_play_music.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) layout_base.getLayoutParams();
            param.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,48, getResources().getDisplayMetrics());
            layout_base.setLayoutParams(param);
        }

        if (bFullScreen) {
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_fullscreen_dark));
            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark_navi));
        } else if (layout_play_video.getVisibility() == View.VISIBLE) {
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_fullscreen_dark));
            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark_navi));
        } else if (layout_play_music.getVisibility() == View.VISIBLE) {
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_fullscreen_dark));
            Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark_trans));
        } else {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
                layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_dark));
                Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark));
            } else {
                viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_light));
                layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_light));
                Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).setNavigationBarColor(getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Objects.requireNonNull(bottomSheetPlayListDialog.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }
        }


        String strLoadType = "0";
        String[] strLastPlayType = utils.onGetPreferencesString("config", "local_last_play", "0@0").split("@");
        Log.e("로그", "onGetPlayList(strLastPlayType) → " +strLastPlayType[1]);
        if(strLastPlayType[1].contains("video_list_folder") || strLastPlayType[1].contains("favorites_list_video_folder") ||
                strLastPlayType[1].equals("local_video_list") || strLastPlayType[1].equals("local_favorites_list_video") ||
                strLastPlayType[1].equals("local_history_list_video") || strLastPlayType[1].equals("local_play_list_video")) {
            strLoadType = "video";
        } else if(strLastPlayType[1].contains("music_list_folder") || strLastPlayType[1].contains("favorites_list_music_folder") ||
                strLastPlayType[1].equals("local_music_list") || strLastPlayType[1].equals("local_favorites_list_music") ||
                strLastPlayType[1].equals("local_history_list_music") || strLastPlayType[1].equals("local_play_list_music")) {
            strLoadType = "music";
        }

        if(!strLoadType.equals("0")) {

            RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
            adapter_play_list = new ListAdapterPlayList(this, strLoadType);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter_play_list);

            // 스와이프, 드래그
            SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(getApplicationContext(), adapter_play_list);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
            adapter_play_list.setTouchHelper(itemTouchHelper);
            itemTouchHelper.attachToRecyclerView(recyclerView);

            Log.v("로그", " ");
            Log.v("로그", "=================================================================");
            Log.v("로그", "onSetList");
            Log.v("로그", "=================================================================");
            Log.v("로그", "size → " +strArrayPlayList.size());
            Log.v("로그", "nMenu → " +Utils.nMenu);
            Log.v("로그", "strPlayMenu → " +strPlayMenu);
            Log.v("로그", "strLoadType → " +strLoadType);

            // 기존 리스트 삭제
            adapter_play_list.delAllItem();
            adapter_play_list.notifyDataSetChanged();

            for(int i = 0; i< strArrayPlayList.size(); i++) {
                String type = strArrayPlayList.get(i).split("@")[0];
                String type2 = strArrayPlayList.get(i).split("@")[1];
                String path = strArrayPlayList.get(i).split("@")[2];

                String str = utils.onGetMediaData(path);
                if(!str.equals("0")) {
                    String[] strData = str.split("@");
                    String strName = strData[1];

                    // 이미 추가된 경로는 건너뜀
                    boolean bExist = false;
                    for(int j=0; j<adapter_play_list.getItemCount(); j++) {
                        if(adapter_play_list.getPath(j).equals(path)) {
                            bExist = true;
                            break;
                        }
                    }

                    if(!bExist && type.equals("file")) {
                        DataAdapterPlayList item = new DataAdapterPlayList();
                        item.setThumbnail(null);
                        item.setPath(path);
                        item.setName(strName);
                        item.setDuration(strData[2]);
                        item.setType(type);
                        item.setType2(type2);
                        item.setSelected(false);
                        if(type2.equals("music")) {
                            item.setAlbums(strData[6]);
                            item.setArtist(strData[7]);
                        }
                        adapter_play_list.addItem(item);
                        adapter_play_list.notifyItemChanged(i);
                    }
                }
            }

            if(adapter_play_list.getItemCount() > 0) {
                Utils.bPlayListThumbnailThread = true;
                new PlayListThumbnailThread().start();
            }
        }
    }

    public int onGetPlayingIndex(String strPath, String strPlayMode) {
        int index = 0;
        Log.v("로그", "onGetPlayingIndex(size) → " +strArrayPlayList.size());

        for (int i = 0; i< strArrayPlayList.size(); i++) {
            if (strArrayPlayList.get(i).equals(strPath)) {
                index = i;
                break;
            }
        }

        if(strPlayMode.equals("next")) index = strArrayPlayList.size()-1 - index;
        Log.v("로그", "onGetPlayingIndex(index) → " +index);
        return index;
    }
}

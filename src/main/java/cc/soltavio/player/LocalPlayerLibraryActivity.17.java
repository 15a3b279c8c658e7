package cc.soltavio.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    public static ListAdapterGroupMusic adapter_group_music_item;
    public static ListAdapterGroupVideo adapter_group_video_item;
    public static Context context;
    public static LinearLayout layout_group_top;
    public static LinearLayout layout_play_music;
    public static LinearLayout layout_top;
    public static String strGroupName;
    public static String strGroupPath;
    public static String strGroupTitle;
    public static String strPlayPath;
    public static boolean bGroupListVideo = false;
    public static boolean bGroupListVideoNew = false;
    public static boolean bGroupListMusic = false;
    public static boolean bGroupListMusicNew = false;
    public static boolean bGroupHolder = false;
    ImageView img_music_loop;
    ImageView img_music_shuffle;
    ImageView img_music_thumbnail;
    LinearLayout layout_group_list;
    LinearLayout layout_list;
    RecyclerView recyclerViewGroup;
    ScrollView scroll_music_lyrics;
    String strMusicLoop;
    String strMusicShuffle;
    TextView txt_group_title;
    TextView txt_music_lyrics;
    Utils utils;
    boolean bGroupVideoThumbnailThread = false;
    boolean bGroupMusicThumbnailThread = false;

    // 정렬용 데이터 (키 순번, 파일 경로)
    static class sortObject {
        private final int nIndex;
        private final String strValue;

        sortObject(int nIndex, String strValue) {
            this.nIndex = nIndex;
            this.strValue = strValue;
        }
    }

    static class sortComparator implements Comparator<sortObject> {
        @Override
        public int compare(sortObject object, sortObject object1) {
            return Integer.compare(object.nIndex, object1.nIndex);
        }
    }

    //--------------------------------------------------------------------------------------------
    // 메소드
    //--------------------------------------------------------------------------------------------
    public void onMusicBackground() {
        Log.e("로그", "onMusicBackground : " + strPlayPath);
        Bitmap bmp = utils.getThumbnailLoad(strPlayPath, strPlayPath.substring(strPlayPath.lastIndexOf("/") + 1), utils.getFileType(strPlayPath), "music");
        Glide.with(this).load(bmp).override(bmp.getWidth(), bmp.getHeight())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(75, 3)))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Palette.from(((BitmapDrawable) resource).getBitmap()).generate(palette -> {
                            int color = Objects.requireNonNull(palette).getDominantColor(0xFF000000); // 0xFF000000 is default color
                            if (isColorLight(color)) {
                                // If the background color is light, darken it
                                resource.setColorFilter(getDarkeningColorFilter());
                            }
                            layout_play_music.setBackground(resource);
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Log.v("로그", "이미지 로드가 취소될 때 호출됩니다.");
                    }
                });
        Glide.with(context).load(bmp).centerCrop()
                .override(utils.ConvertDPtoPX(context, 300), utils.ConvertDPtoPX(context, 300))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(img_music_thumbnail);
    }
    private boolean isColorLight(int color) {
        double brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000.0;
        Log.e("로그", "isColorLight : " + brightness);
        if (brightness == 0) { brightness = 200.0; }
        return brightness >= 200.0;
    }
    private ColorMatrixColorFilter getDarkeningColorFilter() {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(0.7f, 0.7f, 0.7f, 1);
        return new ColorMatrixColorFilter(cm);
    }

    public void onMusicLyrics(boolean status) {
        Log.w("로그", "txt_music_lyrics.getText() : " + txt_music_lyrics.getText());
        if (txt_music_lyrics.getText().equals("") || txt_music_lyrics.getText().equals(getString(R.string.app_unknown)) || txt_music_lyrics.getText().equals("0")) {
            if (status) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_lyrics_empty), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (img_music_thumbnail.getVisibility() == View.VISIBLE) {
                img_music_thumbnail.setVisibility(View.GONE);
                scroll_music_lyrics.setVisibility(View.VISIBLE);
            } else {
                img_music_thumbnail.setVisibility(View.VISIBLE);
                scroll_music_lyrics.setVisibility(View.GONE);
            }
        }
    }

    public void onMusicLoop(boolean status) {
        strMusicLoop = utils.onGetPreferencesString("config", "music_play_mode", "repeat");
        if (status) {
            switch (strMusicLoop) {
                case "repeat":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "music_play_mode", "off");
                    strMusicLoop = "off";
                    break;
                case "off":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    utils.onSetPreferencesString("config", "music_play_mode", "loop");
                    strMusicLoop = "loop";
                    break;
                case "loop":
                    img_music_loop.setImageResource(R.drawable.ic_repeat);
                    utils.onSetPreferencesString("config", "music_play_mode", "repeat");
                    strMusicLoop = "repeat";
                    break;
            }
        } else {
            switch (strMusicLoop) {
                case "repeat":
                    img_music_loop.setImageResource(R.drawable.ic_repeat);
                    break;
                case "off":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                    break;
                case "loop":
                    img_music_loop.setImageResource(R.drawable.ic_loop);
                    img_music_loop.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    break;
            }
        }
    }

    public void onMusicShuffle(boolean status) {
        strMusicShuffle = utils.onGetPreferencesString("config", "music_play_shuffle", "off");
        if (status) {
            if (strMusicShuffle.equals("on")) {
                img_music_shuffle.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "music_play_shuffle", "off");
                strMusicShuffle = "off";
            } else {
                img_music_shuffle.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                utils.onSetPreferencesString("config", "music_play_shuffle", "on");
                strMusicShuffle = "on";
            }
        } else {
            if (strMusicShuffle.equals("on")) {
                img_music_shuffle.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                img_music_shuffle.setColorFilter(getColor(R.color.white_off), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    // 그룹 목록
    //--------------------------------------------------------------------------------------------
    public void onGroupRefresh() {
        Log.w("로그", "swipeRefreshLayoutGroup : " + Utils.nMenu);
        if (Utils.nMenu == 0) {
            onGroupListLoad(strGroupTitle, "local_video_list", strGroupPath, bGroupHolder);
        } else if (Utils.nMenu == 1) {
            onGroupListLoad(strGroupTitle, "local_music_list", strGroupPath, bGroupHolder);
        } else if (Utils.nMenu == 2) {
            if (Utils.strFavoritesTab.equals("video")) {
                onGroupListLoad(strGroupTitle, "local_favorites_list_video", strGroupPath, bGroupHolder);
            } else if (Utils.strFavoritesTab.equals("music")) {
                onGroupListLoad(strGroupTitle, "local_favorites_list_music", strGroupPath, bGroupHolder);
            }
        }
    }

    public void onGroupListLoad(String strName, String strMenu, String strPath, boolean bHolder) {
        Log.v("로그", " ");
        Log.v("로그", "onGroupListLoad(strName) → " + strName);
        Log.v("로그", "onGroupListLoad(strMenu) → " + strMenu);
        Log.v("로그", "onGroupListLoad(bHolder) → " + bHolder);
        //----- 메인에서 그룹 화면으로 변경 외형 처리
        layout_top.setVisibility(View.GONE);
        layout_list.setVisibility(View.GONE);
        layout_group_top.setVisibility(View.VISIBLE);
        layout_group_list.setVisibility(View.VISIBLE);
        //----- 그룹 메뉴 영상/음악 타입 처리
        txt_group_title.setText(strName);
        strGroupTitle = strName;
        strGroupName = strMenu + "_folder_" + strName;
        strGroupPath = strPath;
        bGroupHolder = bHolder;
        Log.v("로그", "onGroupListLoad(strGroupName) → " + strGroupName);
        Log.v("로그", "onGroupListLoad(strGroupPath) → " + strGroupPath);
        if (strMenu.equals("local_video_list") || strMenu.equals("local_favorites_list_video")) {
            //----- 비디오 그룹
            bGroupListVideo = true;
            bGroupListMusic = false;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            adapter_group_video_item = new ListAdapterGroupVideo(this, strGroupName);
            recyclerViewGroup.setLayoutManager(linearLayoutManager);
            recyclerViewGroup.setAdapter(adapter_group_video_item);
            SwipeAndDragHelper SwipeAndDragHelper = new SwipeAndDragHelper(this, adapter_group_video_item);
            ItemTouchHelper ItemTouchHelper = new ItemTouchHelper(SwipeAndDragHelper);
            adapter_group_video_item.setTouchHelper(ItemTouchHelper);
            ItemTouchHelper.attachToRecyclerView(recyclerViewGroup);
            if (adapter_group_video_item.getItemCount() > 0) {
                adapter_group_video_item.delAllItem();
                adapter_group_video_item.notifyDataSetChanged();
            }
            onGroupVideoFolderLoad(strMenu, strPath, strName, bHolder);
        } else if (strMenu.equals("local_music_list") || strMenu.equals("local_favorites_list_music")) {
            //----- 음악 그룹
            bGroupListVideo = false;
            bGroupListMusic = true;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            adapter_group_music_item = new ListAdapterGroupMusic(this, strGroupName);
            recyclerViewGroup.setLayoutManager(linearLayoutManager);
            recyclerViewGroup.setAdapter(adapter_group_music_item);
            SwipeAndDragHelper SwipeAndDragHelper = new SwipeAndDragHelper(this, adapter_group_music_item);
            ItemTouchHelper ItemTouchHelper = new ItemTouchHelper(SwipeAndDragHelper);
            adapter_group_music_item.setTouchHelper(ItemTouchHelper);
            ItemTouchHelper.attachToRecyclerView(recyclerViewGroup);
            if (adapter_group_music_item.getItemCount() > 0) {
                adapter_group_music_item.delAllItem();
                adapter_group_music_item.notifyDataSetChanged();
            }
            onGroupMusicFolderLoad(strMenu, strPath, strName, bHolder);
        }
    }

    public void onGroupVideoFolderLoad(String strMenu, String strPath, String strName, boolean bHolder) {
        Log.w("로그", "onGroupVideoFolderLoad(strMenu) → " + strMenu);
        Log.w("로그", "onGroupVideoFolderLoad(strPath) → " + strPath);
        Log.w("로그", "onGroupVideoFolderLoad(strName) → " + strName);
        Log.w("로그", "onGroupVideoFolderLoad(bHolder) → " + bHolder);
        //----- sharedPreferences 에서 파일 검색
        File sharedPreferencesFile = new File(context.getApplicationInfo().dataDir, "shared_prefs/" + strMenu + "_folder_" + strName + ".xml");
        if (sharedPreferencesFile.exists()) {
            //----- sharedPreferences 파일이 있는 경우
            SharedPreferences shared = getSharedPreferences(strMenu + "_folder_" + strName, Context.MODE_PRIVATE);
            //----- sharedPreferences 데이터 로딩
            Map<String, ?> map = shared.getAll();
            if (!map.isEmpty()) {
                // ArrayList 로 키값만 분리해서 데이터 생성
                ArrayList<sortObject> sort = new ArrayList<>();
                String strValue;
                for (String strKey : map.keySet()) {
                    strValue = String.valueOf(map.get(strKey));
                    sort.add(new sortObject(Integer.parseInt(String.valueOf(strKey)), strValue));
                }
                // sort 데이터 sortComparator 로 정렬
                sort.sort(new sortComparator());
                //----- 실제로 데이터를 가져오고 어댑터 추가
                strValue = "";
                for (int nCount = 0; nCount < sort.size(); nCount++) {
                    String strFile = sort.get(nCount).strValue;
                    // 이미 목록에 있는 파일은 건너뜀
                    boolean bExists = false;
                    for (int nSub = 0; nSub < adapter_group_video_item.getItemCount(); nSub++) {
                        if (adapter_group_video_item.getPath(nSub).equals(strFile)) {
                            bExists = true;
                            break;
                        }
                    }
                    if (!bExists) {
                        // file type 검색
                        strValue = utils.getFileType(strFile);
                        String strData = utils.onGetMediaData(strFile);
                        if (!strData.equals("0")) {
                            String[] strArray = strData.split("@");
                            DataAdapterItem item = new DataAdapterItem();
                            // 데이터 배열
                            // 0 : path
                            // 1 : name
                            // 2 : duration
                            // 3 : size
                            // 4 : date
                            // 6 : album (music only)
                            // 7 : artist (music only)
                            item.setPath(strArray[0]);
                            item.setName(strArray[1]);
                            item.setThumbnail(null);
                            item.setDuration(strArray[2]);
                            item.setSize(String.valueOf(strArray[3]));
                            strData = utils.setConvertDate(Long.parseLong(strArray[4]));
                            item.setDate(strData);
                            item.setType("file");
                            item.setType2(strValue);
                            item.setNewFile(false);
                            item.setFolderCounter(String.valueOf("0"));
                            item.setSubFolder(false);
                            item.setHolder(false);
                            if (strValue.equals("music")) {
                                item.setAlbums(strArray[6]);
                                item.setArtist(strArray[7]);
                            } else {
                                item.setArtist(getString(R.string.app_video));
                            }
                            // 어댑터에 데이터 추가
                            adapter_group_video_item.addItem(item);
                            adapter_group_video_item.notifyDataSetChanged();
                        }
                    }
                }
                if (adapter_group_video_item.getItemCount() > 0) {
                    if (bHolder && bGroupListVideoNew) {
                        Log.w("로그", "group holder new refresh");
                        bGroupListVideoNew = false;
                        onSetSortAction(strGroupName, "group");
                        onSetListRefresh();
                    }
                    //----- 썸네일 가져오는 스레드 사용
                    bGroupVideoThumbnailThread = true;
                    new GroupVideoThumbnailThread(bHolder).start();
                }
            }
        } else {
            Log.w("로그", "onLoadVideoFolders(find) → NO : " + strPath);
        }
    }

    public void onGroupMusicFolderLoad(String strMenu, String strPath, String strName, boolean bHolder) {
        Log.w("로그", "onGroupMusicFolderLoad(strMenu) → " + strMenu);
        Log.w("로그", "onGroupMusicFolderLoad(strPath) → " + strPath);
        Log.w("로그", "onGroupMusicFolderLoad(strName) → " + strName);
        Log.w("로그", "onGroupMusicFolderLoad(bHolder) → " + bHolder);
        //----- sharedPreferences 에서 파일 검색
        File sharedPreferencesFile = new File(context.getApplicationInfo().dataDir, "shared_prefs/" + strMenu + "_folder_" + strName + ".xml");
        if (sharedPreferencesFile.exists()) {
            //----- sharedPreferences 파일이 있는 경우
            Log.w("로그", "onGroupMusicFolderLoad(shared_prefs) → YES : shared_prefs/" + strMenu + "_folder_" + strName + ".xml");
            SharedPreferences shared = getSharedPreferences(strMenu + "_folder_" + strName, Context.MODE_PRIVATE);
            //----- sharedPreferences 데이터 로딩
            Map<String, ?> map = shared.getAll();
            Log.v("로그", "onGroupMusicFolderLoad(size) → " + map.size());
            if (!map.isEmpty()) {
                // ArrayList 로 키값만 분리해서 데이터 생성
                ArrayList<sortObject> sort = new ArrayList<>();
                String strValue;
                for (String strKey : map.keySet()) {
                    strValue = String.valueOf(map.get(strKey));
                    sort.add(new sortObject(Integer.parseInt(String.valueOf(strKey)), strValue));
                }
                // sort 데이터 sortComparator 로 정렬
                sort.sort(new sortComparator());
                //----- 실제로 데이터를 가져오고 어댑터 추가
                strValue = "";
                for (int nCount = 0; nCount < sort.size(); nCount++) {
                    String strFile = sort.get(nCount).strValue;
                    // 이미 목록에 있는 파일은 건너뜀
                    boolean bExists = false;
                    for (int nSub = 0; nSub < adapter_group_music_item.getItemCount(); nSub++) {
                        if (adapter_group_music_item.getPath(nSub).equals(strFile)) {
                            bExists = true;
                            break;
                        }
                    }
                    if (!bExists) {
                        // file type 검색
                        strValue = utils.getFileType(strFile);
                        String strData = utils.onGetMediaData(strFile);
                        if (!strData.equals("0")) {
                            String[] strArray = strData.split("@");
                            DataAdapterItem item = new DataAdapterItem();
                            // 데이터 배열
                            // 0 : path
                            // 1 : name
                            // 2 : duration
                            // 3 : size
                            // 4 : date
                            // 6 : album (music only)
                            // 7 : artist (music only)
                            item.setPath(strArray[0]);
                            item.setName(strArray[1]);
                            item.setThumbnail(null);
                            item.setDuration(strArray[2]);
                            item.setSize(String.valueOf(strArray[3]));
                            strData = utils.setConvertDate(Long.parseLong(strArray[4]));
                            item.setDate(strData);
                            item.setType("file");
                            item.setType2(strValue);
                            item.setNewFile(false);
                            item.setFolderCounter(String.valueOf("0"));
                            item.setSubFolder(false);
                            item.setHolder(false);
                            if (strValue.equals("music")) {
                                item.setAlbums(strArray[6]);
                                item.setArtist(strArray[7]);
                            } else {
                                item.setArtist(getString(R.string.app_video));
                            }
                            // 어댑터에 데이터 추가
                            adapter_group_music_item.addItem(item);
                            adapter_group_music_item.notifyDataSetChanged();
                        }
                    }
                }
                if (adapter_group_music_item.getItemCount() > 0) {
                    if (bHolder && bGroupListMusicNew) {
                        Log.w("로그", "group holder new refresh");
                        bGroupListMusicNew = false;
                        onSetSortAction(strGroupName, "group");
                        onSetListRefresh();
                    }
                    //----- 썸네일 가져오는 스레드 사용
                    bGroupMusicThumbnailThread = true;
                    new GroupMusicThumbnailThread().start();
                }
            }
        } else {
            Log.w("로그", "onGroupMusicFolderLoad(find) → NO : " + strPath);
        }
    }

}

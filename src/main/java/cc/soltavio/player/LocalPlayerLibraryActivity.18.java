package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.DataAdapter.DataAdapterSearchKeyword;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.ListAdapter.ListAdapterGroupMusic;
import cc.soltavio.player.ListAdapter.ListAdapterGroupVideo;
import cc.soltavio.player.ListAdapter.ListAdapterSearchKeyword;
import cc.soltavio.player.ListAdapter.ListAdapterSearchMusic;
import cc.soltavio.player.ListAdapter.ListAdapterSearchVideo;

import java.io.File;
import java.util.Map;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {

    public static Context context;

    public static String strGroupName;
    public static String strGroupPath;

    public static boolean bGroupListVideo = false;
    public static boolean bGroupListMusic = false;
    public static boolean bSearchListVideo = false;
    public static boolean bSearchListMusic = false;

    EditText edit_search;

    LinearLayout layout_group_list;
    LinearLayout layout_list;
    LinearLayout layout_search_list;
    LinearLayout layout_search_tab;

    RelativeLayout layout_search_empty;

    RecyclerView recyclerViewSearchKeyword;
    RecyclerView recyclerViewSearchVideo;
    RecyclerView recyclerViewSearchMusic;

    TextView txt_search_info1;
    TextView txt_search_info2;
    TextView txt_search_tab_music;
    TextView txt_search_tab_video;
    TextView txt_search_title;

    //로컬라이브러리
    public static LinearLayout layout_top, layout_search_top, layout_group_top;
    public static ListAdapterGroupVideo adapter_group_video_item;
    public static ListAdapterGroupMusic adapter_group_music_item;
    public static ListAdapterSearchKeyword adapter_search_keyword_item;
    public static ListAdapterSearchVideo adapter_search_video_item;
    public static ListAdapterSearchMusic adapter_search_music_item;

    Control control;

    boolean bSearchLayoutShow = false;

    int nTheme;

    Utils utils;

    public void onGroupListReload(){
        View viewGroup = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);

        Dialog dialog = new Dialog(viewGroup.getContext());  // 다이얼로그 생성
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);    // 다이얼로그에 커스텀레이아웃 적용을 위해 타이틀 없애기
        dialog.setContentView(viewGroup);                        // 커스텀레이아웃 적용
        dialog.setCancelable(false);                             // 다이얼로그 바깥을 터치하면 닫혀버리니 false로 해버림
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ));
        dialog.getWindow().getAttributes().width = (int)(utils.getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        //버튼 클릭
        ImageView imgClose = viewGroup.findViewById(R.id.imgClose);
        TextView txtText = viewGroup.findViewById(R.id.txtText);
        TextView txtNo = viewGroup.findViewById(R.id.txtNo);
        TextView txtOk = viewGroup.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_reload_text));
        txtOk.setText(getString(R.string.app_yes));

        if(nTheme == 2 || nTheme == 0 && control.onGetDarkModeCheck()) {
            LinearLayout layout_all = viewGroup.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtNo.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        imgClose.setOnClickListener(view -> dialog.dismiss());
        txtNo.setOnClickListener(view -> dialog.dismiss());
        //확인버튼
        txtOk.setOnClickListener(view -> {
            dialog.dismiss();

            Log.w("로그", "onGroupListReload(strGroupName) : " + strGroupName);
            Log.w("로그", "onGroupListReload(strGroupPath) : " + strGroupPath);

            //저장될 파일이름 확인
            String strPreferences = "0";
            String strKeyType = "0";

            if(Utils.nMenu == 0) {
                strKeyType = "video";
                strPreferences = "local_video_list";
            }
            else if(Utils.nMenu == 1) {
                strKeyType = "music";
                strPreferences = "local_music_list";
            }
            else if(Utils.nMenu == 2) {
                if(Utils.strFavoritesTab.equals("video")) {
                    strKeyType = "video";
                    strPreferences = "local_favorites_list_video";
                }
                else if(Utils.strFavoritesTab.equals("music")) {
                    strKeyType = "music";
                    strPreferences = "local_favorites_list_music";
                }
            }

            if(!strPreferences.equals("0")) {
                Log.w("로그", "onGroupListReload(strPreferences) : " + strPreferences);

                String strKey = utils.onGetIsKeyEqualsPreferences2(strPreferences, strGroupPath);
                Log.w("로그", "onGroupListReload(strKey) : " + strKey);

                String strPath = utils.onGetPreferencesString(strPreferences, strKey, "0");
                String[] strArray = strPath.split("@");

                Log.w("로그", "onSetReload(type) → " + strArray[0]);

                if(strArray[0].equals("folder")) {
                    Log.w("로그", "onSetReload(key) → " + strKey);
                    Log.w("로그", "onSetReload(type) → " + strArray[0]);
                    Log.w("로그", "onSetReload(path) → " + strArray[1]);
                    Log.w("로그", "onSetReload(sub) → " + strArray[2]);

                    Utils.nFolderCounter = 0;
                    String strCounter = utils.getFolderCounter("", strArray[1], strArray[2].equals("true"));
                    Log.v("로그", "onSetReload(counter) → " + strCounter);

                    onGroupListReloadAdd(strArray[1], strArray[2], strKeyType);

                    if(Utils.nMenu == 0) {
                        fragment_video.adapter_item.setFolderCounter(strArray[1], strCounter);
                    }
                    else if(Utils.nMenu == 1) {
                        fragment_music.adapter_item.setFolderCounter(strArray[1], strCounter);
                    }
                    else if(Utils.nMenu == 2) {
                        if(Utils.strFavoritesTab.equals("video")) {
                            fragment_favorites.adapter_item_video.setFolderCounter(strArray[1], strCounter);
                        }
                        else if(Utils.strFavoritesTab.equals("music")) {
                            fragment_favorites.adapter_item_music.setFolderCounter(strArray[1], strCounter);
                        }
                    }

                    Toast.makeText(getApplicationContext(), getString(R.string.app_reload_success), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void onGroupListReloadAdd(String strPath, String strSub, String strKeyType){
        File directory = new File(strPath);
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {

                if (file.isDirectory() && strSub.equals("true"))
                    onGroupListReloadAdd(file.getPath(), strSub, strKeyType);
                else {
                    if(strKeyType.equals("video")) {
                        if(utils.getVideoFileFilter(file.getName())) {
                            if(!utils.onGetIsValueFindEquals(strGroupName, file.getPath())) {
                                String strType = utils.getFileType(file.getPath());
                                String strInfo = utils.onGetMediaData(file.getPath());

                                if (!strInfo.equals("0")) {
                                    String[] arrInfo = strInfo.split("@");

                                    DataAdapterItem item = new DataAdapterItem();
                                    item.setPath(arrInfo[0]);
                                    item.setName(arrInfo[1]);
                                    item.setThumbnail(utils.getThumbnailLoad(arrInfo[0], arrInfo[0].substring(arrInfo[0].lastIndexOf("/") + 1), strType, "video"));
                                    item.setDuration(arrInfo[2]);
                                    item.setSize(String.valueOf(arrInfo[3]));
                                    item.setDate(utils.setConvertDate(Long.parseLong(arrInfo[4])));
                                    item.setType("file");
                                    item.setType2(strType);
                                    item.setNewFile(false);

                                    item.setHolder(false);

                                    if (strType.equals("music")) {
                                        item.setAlbums(arrInfo[6]);
                                        item.setArtist(arrInfo[7]);
                                    }

                                    adapter_group_video_item.addItem(item);
                                    adapter_group_video_item.notifyDataSetChanged();

                                    Log.w("로그", "onGroupListReloadAdd(insert) → " + file.getPath());

                                    int nLastKey = utils.onIsPreferencesCounter(strGroupName) + 1;
                                    utils.onSetPreferencesString(strGroupName, String.valueOf(nLastKey), file.getPath());

                                    onSetSortAction(strGroupName, "group");
                                    onSetPlayList();
                                }

                            }
                        }
                    }
                    else {
                        if(utils.getMusicFileFilter(file.getName())) {
                            if(!utils.onGetIsValueFindEquals(strGroupName, file.getPath())) {
                                String strType = utils.getFileType(file.getPath());
                                String strInfo = utils.onGetMediaData(file.getPath());

                                if (!strInfo.equals("0")) {
                                    String[] arrInfo = strInfo.split("@");

                                    DataAdapterItem item = new DataAdapterItem();
                                    item.setPath(arrInfo[0]);
                                    item.setName(arrInfo[1]);
                                    item.setThumbnail(utils.getThumbnailLoad(arrInfo[0], arrInfo[0].substring(arrInfo[0].lastIndexOf("/") + 1), strType, "music"));
                                    item.setDuration(arrInfo[2]);
                                    item.setSize(String.valueOf(arrInfo[3]));
                                    item.setDate(utils.setConvertDate(Long.parseLong(arrInfo[4])));
                                    item.setType("file");
                                    item.setType2(strType);
                                    item.setNewFile(false);

                                    item.setHolder(false);

                                    if (strType.equals("music")) {
                                        item.setAlbums(arrInfo[6]);
                                        item.setArtist(arrInfo[7]);
                                    }

                                    adapter_group_music_item.addItem(item);
                                    adapter_group_music_item.notifyDataSetChanged();

                                    Log.w("로그", "onGroupListReloadAdd(insert) → " + file.getPath());

                                    int nLastKey = utils.onIsPreferencesCounter(strGroupName) + 1;
                                    utils.onSetPreferencesString(strGroupName, String.valueOf(nLastKey), file.getPath());

                                    onSetSortAction(strGroupName, "group");
                                    onSetPlayList();
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    public void onGroupListClose(){
        Log.v("로그", "onGroupListClose");

        bGroupListVideo = false;
        bGroupListMusic = false;

        layout_top.setVisibility(View.VISIBLE);
        layout_list.setVisibility(View.VISIBLE);
        layout_group_top.setVisibility(View.GONE);
        layout_group_list.setVisibility(View.GONE);

    }

    public void onSearchListLoad(){
        Log.v("로그", " ");
        Log.v("로그", "onSearchListLoad");

        onSetProgress(false);

        layout_top.setVisibility(View.GONE);
        layout_list.setVisibility(View.GONE);
        layout_search_top.setVisibility(View.VISIBLE);
        layout_search_list.setVisibility(View.VISIBLE);
        layout_search_tab.setVisibility(View.GONE);
        layout_search_empty.setVisibility(View.GONE);

        txt_search_title.setText(getString(R.string.app_search));

        bSearchListVideo = true;
        bSearchListMusic = false;

        onSearchTabMenu("video");

        //검색 키워드 초기화
        LinearLayoutManager lm = new LinearLayoutManager(this);
        adapter_search_keyword_item = new ListAdapterSearchKeyword(this);
        recyclerViewSearchKeyword.setLayoutManager(lm);
        recyclerViewSearchKeyword.setNestedScrollingEnabled(false);
        recyclerViewSearchKeyword.setAdapter(adapter_search_keyword_item);

        //비디오 플레이 리스트 초기화
        LinearLayoutManager lm2 = new LinearLayoutManager(this);
        adapter_search_video_item = new ListAdapterSearchVideo(this, "local_play_list_video");
        recyclerViewSearchVideo.setLayoutManager(lm2);
        recyclerViewSearchVideo.setNestedScrollingEnabled(false);
        recyclerViewSearchVideo.setAdapter(adapter_search_video_item);

        SwipeAndDragHelper swipeAndDragHelper2 = new SwipeAndDragHelper(this, adapter_search_video_item);
        //ItemTouchHelper 생성
        ItemTouchHelper touchHelper2 = new ItemTouchHelper(swipeAndDragHelper2);
        //ListViewAdapter 에 ItemTouchHelper 설정
        adapter_search_video_item.setTouchHelper(touchHelper2);
        //RecyclerView 에 ItemTouchHelper 설정
        touchHelper2.attachToRecyclerView(recyclerViewSearchVideo);

        //뮤직 플레이 리스트 초기화
        LinearLayoutManager lm3 = new LinearLayoutManager(this);
        adapter_search_music_item = new ListAdapterSearchMusic(this, "local_play_list_music");
        recyclerViewSearchMusic.setLayoutManager(lm3);
        recyclerViewSearchMusic.setNestedScrollingEnabled(false);
        recyclerViewSearchMusic.setAdapter(adapter_search_music_item);

        SwipeAndDragHelper swipeAndDragHelper3 = new SwipeAndDragHelper(this, adapter_search_music_item);
        //ItemTouchHelper 생성
        ItemTouchHelper touchHelper3 = new ItemTouchHelper(swipeAndDragHelper3);
        //ListViewAdapter 에 ItemTouchHelper 설정
        adapter_search_music_item.setTouchHelper(touchHelper3);
        //RecyclerView 에 ItemTouchHelper 설정
        touchHelper3.attachToRecyclerView(recyclerViewSearchMusic);

        onSearchKeywordLoad();
    }

    public void onSearchKeywordLoad(){
        Map<String, ?> allEntries = getSharedPreferences("local_search_keyword", MODE_PRIVATE).getAll();

        if(allEntries.isEmpty()) {
            Log.e("로그", "#####");
            layout_search_tab.setVisibility(View.GONE);
            txt_search_info1.setText(getString(R.string.app_search_find1));
            txt_search_info2.setText(getString(R.string.app_search_find2));
            layout_search_empty.setVisibility(View.VISIBLE);
            recyclerViewSearchKeyword.setVisibility(View.GONE);
            recyclerViewSearchVideo.setVisibility(View.GONE);
            recyclerViewSearchMusic.setVisibility(View.GONE);
        }
        else {
            layout_search_tab.setVisibility(View.GONE);
            layout_search_empty.setVisibility(View.GONE);
            recyclerViewSearchKeyword.setVisibility(View.VISIBLE);
            recyclerViewSearchVideo.setVisibility(View.GONE);
            recyclerViewSearchMusic.setVisibility(View.GONE);
            edit_search.setFocusableInTouchMode(true);
            edit_search.requestFocus();

            //키보드 올리기
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> SetKeyboardShow(true),200);

            adapter_search_keyword_item.delAllItem();

            for (String v : allEntries.keySet()) {
                String strDate = String.valueOf(allEntries.get(v));
                DataAdapterSearchKeyword item = new DataAdapterSearchKeyword();
                item.setKeyword(v);
                item.setDate(strDate);
                adapter_search_keyword_item.addItem(item);
            }

            adapter_search_keyword_item.notifyDataSetChanged();
        }
    }

    public void onSearchStart(String strKeyword){
        Log.w("로그", "onSearchStart → " +  strKeyword);

        layout_search_tab.setVisibility(View.GONE);
        layout_search_empty.setVisibility(View.GONE);
        recyclerViewSearchKeyword.setVisibility(View.GONE);
        recyclerViewSearchVideo.setVisibility(View.GONE);
        recyclerViewSearchMusic.setVisibility(View.GONE);

        onSetProgress(true);

        //키보드 없애기
        final Handler handler = new Handler();
        handler.postDelayed(() -> SetKeyboardShow(false),200);

        //검색어가 존재하지 않을 경우
        if(strKeyword.isEmpty()) {
            handler.postDelayed(() -> {
                String strKeyword1 = edit_search.getText().toString();
                onSearchLoad(strKeyword1);
            },300);
        }
        else {
            edit_search.setText(strKeyword);

            handler.postDelayed(() -> onSearchLoad(strKeyword),300);
        }
    }

    //로컬 검색창 로드
    public void onSearchLoad(String strKeyword)  {
        Log.v("로그", "onSearchLoad → start(" + strKeyword + ")");

        adapter_search_video_item.delAllItem();
        adapter_search_video_item.notifyDataSetChanged();
        adapter_search_music_item.delAllItem();
        adapter_search_music_item.notifyDataSetChanged();

        if(strKeyword.isEmpty()) {
            Log.w("로그", "no keyword");

            onSetProgress(false);
            return;
        }

        //검색 키워드 저장
        onSearchKeywordSave(strKeyword);

        new Thread(() -> {
            try {
                onSearchKeyword("/storage/emulated/0", strKeyword);

                Log.v("로그", "onLoadSearch → end");
                Log.v("로그", "onLoadSearch → getItemCount(video) : " + adapter_search_video_item.getItemCount());
                Log.v("로그", "onLoadSearch → getItemCount(music) : " + adapter_search_music_item.getItemCount());

                bSearchLayoutShow = false;

                if(adapter_search_video_item.getItemCount() == 0 && adapter_search_music_item.getItemCount() == 0) {
                    runOnUiThread(() -> {
                        txt_search_info1.setText(getString(R.string.app_search_empty1));
                        txt_search_info2.setText(getString(R.string.app_search_empty2));
                        layout_search_tab.setVisibility(View.GONE);
                        layout_search_empty.setVisibility(View.VISIBLE);
                        recyclerViewSearchKeyword.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.app_local_search_empty), Toast.LENGTH_SHORT).show();
                    });
                }
                else {
                    runOnUiThread(() -> {
                        onSetProgress(false);
                        //서치 탭 표시
                        txt_search_tab_video.setText(getString(R.string.app_video) + " " + adapter_search_video_item.getItemCount());
                        txt_search_tab_music.setText(getString(R.string.app_music) + " " + adapter_search_music_item.getItemCount());

                        layout_search_tab.setVisibility(View.VISIBLE);

                        if (Utils.strSearchTab.equals("video")) {
                            if (adapter_search_video_item.getItemCount() == 0) {
                                txt_search_info1.setText(getString(R.string.app_search_empty1));
                                txt_search_info2.setText(getString(R.string.app_search_empty2));
                                layout_search_empty.setVisibility(View.VISIBLE);
                                recyclerViewSearchVideo.setVisibility(View.GONE);
                                recyclerViewSearchMusic.setVisibility(View.GONE);
                            } else {
                                layout_search_empty.setVisibility(View.GONE);
                                recyclerViewSearchVideo.setVisibility(View.VISIBLE);
                                recyclerViewSearchMusic.setVisibility(View.GONE);
                            }
                        } else if (Utils.strSearchTab.equals("music")) {
                            if (adapter_search_music_item.getItemCount() == 0) {
                                txt_search_info1.setText(getString(R.string.app_search_empty1));
                                txt_search_info2.setText(getString(R.string.app_search_empty2));
                                layout_search_empty.setVisibility(View.VISIBLE);
                                recyclerViewSearchVideo.setVisibility(View.GONE);
                                recyclerViewSearchMusic.setVisibility(View.GONE);
                            } else {
                                layout_search_empty.setVisibility(View.GONE);
                                recyclerViewSearchVideo.setVisibility(View.GONE);
                                recyclerViewSearchMusic.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("로그", "onLoadSearch(catch) → " + e.getMessage());
            }
        }).start();
    }

}

package cc.soltavio.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cc.soltavio.player.DataAdapter.DataAdapterListAdd;
import cc.soltavio.player.ListAdapter.ListAdapterListAdd;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LocalPlayerLibraryActivity extends AppCompatActivity {
    public static Context context;
    public static ImageView img_add;
    public static LinearLayout layout_play_music;   // 음악 플레이어
    public static LinearLayout layout_play_video;   // 영상 플레이어
    public static LinearLayout layout_selected;   // 체크박스 선택 상태
    public static boolean bGroupListVideo = false;  // true -> 영상 그룹 전체 보기 상태
    public static boolean bGroupListMusic = false;  // true -> 음악 그룹 전체 보기 상태
    public static boolean bSearchListVideo = false;     // true -> 영상 검색 리스트 보기 상태
    public static boolean bSearchListMusic = false;     // true -> 음악 검색 리스트 보기 상태
    Utils utils;
    Control control;

    int nTheme;
    boolean bDarkMode = false;    // true -> 다크모드, false -> 라이트모드
    boolean bListAddThumbnailThread = false;

    ListAdapterListAdd adapter_list_add;
    ImageView img_selected_close;
    ImageView img_video_close;

    Bitmap bmpFolder;       // 리스트 추가 다이얼로그에 쓰일 폴더 아이콘
    Bitmap bmpFolderBack;   // 리스트 추가 다이얼로그에 쓰일 뒤로가기 아이콘

    TextView txtListAddPath;
    RecyclerView recycler_list_add;

    ActivityResultLauncher<Intent> storagePermissionRequest = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (onGetAllFilesAccessPermission()) {
                        Log.w("로그","registerForActivityResult : YES");
                    }
                }
            });

    /**
     * 뒤로 가기 처리 루틴
     * */
    private void handleBack() {
        if (Utils.arrayListSelected.isEmpty() && layout_selected.getVisibility() != View.VISIBLE) {
            if (layout_play_video.getVisibility() == View.VISIBLE) { // 영상 플레이어 뒤로가기
                img_video_close.callOnClick();
            } else if (layout_play_music.getVisibility() == View.VISIBLE) {    // 음악 플레이어 뒤로가기
                onMusicLayoutShow(false);
            } else if (bGroupListVideo || bGroupListMusic) {    // 그룹 전체 리스트 화면 뒤로가기
                onGroupListClose();
            } else if (bSearchListVideo || bSearchListMusic) {  // 검색 리스트 화면 뒤로가기
                onSearchListClose();
            } else {
                finish();
                overridePendingTransition(0,0);
            }
        } else {
            img_selected_close.callOnClick();
        }
    }

    public boolean onGetFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 13.0 이상 체크(미디어 파일 접근 관련)
            int audio = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, android.Manifest.permission.READ_MEDIA_AUDIO); // 음악 파일 접근 권한
            int video = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, Manifest.permission.READ_MEDIA_VIDEO); // 영상 파일 접근 권한

            return audio == PackageManager.PERMISSION_GRANTED && video == PackageManager.PERMISSION_GRANTED;
        }
        int storage = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE); // 스토리지 접근
        return storage == PackageManager.PERMISSION_GRANTED;
    }

    public void onSetFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 13.0 이상 체크(미디어 파일 접근 관련)
            ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, 0);
            return;
        }
        ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            if (!onGetFilesAccessPermission()) {
                int style = (nTheme == 2 || (nTheme == 0 && bDarkMode)) ? R.style.ALERT_DARK : R.style.ALERT_LIGHT;
                AlertDialog.Builder builder = new AlertDialog.Builder(LocalPlayerLibraryActivity.this, style);
                builder.setTitle(getString(R.string.app_access_permission_text1));
                builder.setMessage(getString(R.string.app_access_permission_text2));
                builder.setPositiveButton(getString(R.string.app_confirm), (dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getApplicationContext().getPackageName())));
                    dialog.cancel();
                });
                builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> {
                    dialog.cancel();
                    finish();
                    overridePendingTransition(0,0);
                });
                builder.show();
            } else {
                Log.w("로그", "권한 YES");
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        } else if (requestCode == 101) {
            if (onGetAllFilesAccessPermission()) {
                Log.w("로그", "권한 YES");
            }
        }
    }

    public boolean onGetAllFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(LocalPlayerLibraryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
        }
    }

    public void onSetAllFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            storagePermissionRequest.launch(intent);
        } else {
            ActivityCompat.requestPermissions(LocalPlayerLibraryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    /**
     * 파일 접근 권한 필요 안내창
     * */
    private void onPermissionMessage(String type) {
        utils.onSetLanguageRemind();

        LayoutInflater dialog_inflater = getLayoutInflater();
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View dialog_layout = dialog_inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);
        Dialog dialog = new Dialog(dialog_layout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_layout);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); // Alertdialog 다이얼로그 크기 설정

        // 백그라운드 투명 처리
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = utils.getDeviceMetrics(getBaseContext()); // 단말기 해상도 얻기
        int width = dm.widthPixels;

        dialog.getWindow().getAttributes().width = (int) (width * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    di.dismiss();
                    return true;
                }
            }
            return false;
        });

        ImageView imgClose = dialog_layout.findViewById(R.id.imgClose);   // 닫기

        TextView txtText = dialog_layout.findViewById(R.id.txtText);    // 메세지
        TextView txtNo = dialog_layout.findViewById(R.id.txtNo);    // 아니요 버튼
        TextView txtOk = dialog_layout.findViewById(R.id.txtOk);      // 예 버튼

        txtText.setText(type);
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // 다크 모드, 라이트 모드 색상 처리
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((LinearLayout) dialog_layout.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(view -> dialog.dismiss());

        txtNo.setOnClickListener(view -> {
            dialog.dismiss();
        });

        txtOk.setOnClickListener(view -> {
            dialog.dismiss();
            onSetAllFilesAccessPermission();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == RESULT_OK) {  //음성 인식값 받기
            List<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String strVoice = Objects.requireNonNull(result).get(0);
            Log.w("로그", "voice → " + strVoice);

            onSearchStart(strVoice);    // 리스트 검색
        }

        if (requestCode == 101) {
            if (onGetAllFilesAccessPermission()) {
                Log.w("로그", "onActivityResult : requestCode == 101 : YES");
            } else
                Log.w("로그", "onActivityResult : requestCode == 101 : NO");
        }
    }

    /**
     * 첫 연결 추가 목록 타겟 뷰
     * */
    public void onSetTargetView() {
        String targetLog = utils.onGetPreferencesString("config", "target_list_add", "0");

        if (targetLog.equals("0")) {
            TapTarget target = TapTarget.forView(findViewById(R.id.img_add),
                    getString(R.string.app_tap_target_title),
                    getString(R.string.app_tap_target_des))
                    .outerCircleColor(R.color.trans) // Specify a color for the outer circle
                    .outerCircleAlpha(0.7f) // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.color_point) // Specify a color for the target circle
                    .titleTextSize(20) // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white) // Specify the color of the title text
                    .descriptionTextSize(14) // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.white) // Specify the color of the description text
                    .textColor(R.color.white) // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF) // Specify a typeface for the text
                    .dimColor(R.color.black) // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true) // Whether to draw a drop shadow or not
                    .cancelable(false) // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true) // Whether to tint the target view's color
                    .transparentTarget(false) // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60); // Specify the target radius (in dp)

            TapTargetView.showFor(LocalPlayerLibraryActivity.this, target, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);

                    utils.onSetPreferencesString("config", "target_list_add", "1");
                }
            });
        }
    }

    /**
     * 리스트 추가 다이얼로그
     */
    public void onSetListAdd(String type) {
        LayoutInflater dialog_inflater = getLayoutInflater();
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View dialog_layout = dialog_inflater.inflate(R.layout.custom_list_add, new RelativeLayout(this), false);

        Dialog dialog = new BottomSheetDialog(dialog_layout.getContext(), R.style.BottomSheetDialog);
        dialog.setContentView(dialog_layout);
        dialog.setCancelable(true);

        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialog_layout.getParent());

        bottomSheetBehavior.setDraggable(true);
        bottomSheetBehavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 600, getResources().getDisplayMetrics()));

        LinearLayout layout_base = dialog_layout.findViewById(R.id.layout_base);
        LinearLayout layout_path = dialog_layout.findViewById(R.id.layout_path);
        View viewMaximize = dialog_layout.findViewById(R.id.viewMaximize);
        ImageView img_path = dialog_layout.findViewById(R.id.img_path);

        Objects.requireNonNull(dialog.getWindow()).setNavigationBarColor(getColor(R.color.line));

        dialog.show();

        dialog.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    di.dismiss();
                    return true;
                }
            }
            return false;
        });

        txtListAddPath = dialog_layout.findViewById(R.id.txt_path);
        recycler_list_add = dialog_layout.findViewById(R.id.recyclerView);

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_base.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_dark));
            layout_path.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));
            img_path.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_folder_dark));
            txtListAddPath.setTextColor(ContextCompat.getColor(context, R.color.white));

            Objects.requireNonNull(dialog.getWindow()).setNavigationBarColor(getColor(R.color.more_dark));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Objects.requireNonNull(dialog.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            Objects.requireNonNull(dialog.getWindow()).setNavigationBarColor(getColor(R.color.white));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_list_add.setLayoutManager(linearLayoutManager);
        adapter_list_add = new ListAdapterListAdd(getApplicationContext(), type);
        recycler_list_add.setAdapter(adapter_list_add);

        switch (type) {
            case "music":   // 리스트 추가 - 음악
                String strLastPathExplorer = utils.onGetPreferencesString("config", "explorer_music_add_last_path", String.valueOf(Environment.getExternalStorageDirectory()));
                if (utils.onGetSharedPreferencesBool("config", "last_path", true) && utils.isFindDir(strLastPathExplorer)) {
                    Utils.strExplorerMusicAddLastPath = strLastPathExplorer;
                } else {
                    Utils.strExplorerMusicAddLastPath = String.valueOf(Environment.getExternalStorageDirectory());
                }
                txtListAddPath.setText(Utils.strExplorerMusicAddLastPath);
                onListAddExplorer(Utils.strExplorerMusicAddLastPath, type);
                break;
            case "video":   // 리스트 추가 - 영상
                String strLastPathExplorer1 = utils.onGetPreferencesString("config", "explorer_video_add_last_path", String.valueOf(Environment.getExternalStorageDirectory()));
                if (utils.onGetSharedPreferencesBool("config", "last_path", true) && utils.isFindDir(strLastPathExplorer1)) {
                    Utils.strExplorerVideoAddLastPath = strLastPathExplorer1;
                } else {
                    Utils.strExplorerVideoAddLastPath = String.valueOf(Environment.getExternalStorageDirectory());
                }
                txtListAddPath.setText(Utils.strExplorerVideoAddLastPath);
                onListAddExplorer(Utils.strExplorerVideoAddLastPath, type);
                break;
            case "favorites":   // 리스트 추가 - 즐겨찾기
                String strLastPathExplorer2 = utils.onGetPreferencesString("config", "explorer_favorites_add_last_path", String.valueOf(Environment.getExternalStorageDirectory()));
                if (utils.onGetSharedPreferencesBool("config", "last_path", true) && utils.isFindDir(strLastPathExplorer2)) {
                    Utils.strExplorerFavoritesAddLastPath = strLastPathExplorer2;
                } else {
                    Utils.strExplorerFavoritesAddLastPath = String.valueOf(Environment.getExternalStorageDirectory());
                }
                txtListAddPath.setText(Utils.strExplorerFavoritesAddLastPath);
                onListAddExplorer(Utils.strExplorerFavoritesAddLastPath, type);
                break;
        }
    }

    /**
     * 리스트 추가 다이얼로그 내부 탐색기
     * */
    public void onListAddExplorer(String strPath, String type) {
        txtListAddPath.setText(strPath);

        Log.w("로그", "onListAddExplorer : " + type);

        switch (type) {
            case "music":   // 리스트 추가 - 음악
                utils.onSetPreferencesString("config", "explorer_music_add_last_path", strPath);
                break;
            case "video":   // 리스트 추가 - 영상
                utils.onSetPreferencesString("config", "explorer_video_add_last_path", strPath);
                break;
            case "favorites":   // 리스트 추가 - 즐겨찾기
                utils.onSetPreferencesString("config", "explorer_favorites_add_last_path", strPath);
                break;
        }

        recycler_list_add.smoothScrollToPosition(0);
        File file = new File(strPath);
        File[] files = file.listFiles();

        if (files != null) {
            List<File> listFolder = new ArrayList<File>();
            List<File> listFile = new ArrayList<>();

            for (File value : files) {
                if (value.isDirectory()) {  // 폴더 리스트
                    listFolder.add(value);
                } else {    // 파일 리스트
                    String strFile = value.getName();

                    if (-1 != strFile.lastIndexOf(".")) {
                        if (type.equals("video")) {
                            if (utils.getVideoFileFilter(strFile)) listFile.add(value);   // 영상
                        } else if (type.equals("music")) {
                            if (utils.getMusicFileFilter(strFile)) listFile.add(value);   // 음악
                        } else {
                            listFile.add(value);   // 그 외: 모든 파일
                        }
                    }
                }
            }

            // 폴더, 파일을 이름순으로 정렬한 후 리스트에 추가한다.
            listFolder.sort((o1, o2) -> String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName()));
            listFile.sort((o1, o2) -> String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName()));

            adapter_list_add.delAllItem();

            if (!strPath.equals("/storage/emulated/0")) {
                DataAdapterListAdd dto = new DataAdapterListAdd();
                dto.setIcon(bmpFolderBack);
                dto.setName("...");
                dto.setPath(strPath);
                dto.setType("back");
                adapter_list_add.addItem(dto);
            }

            for (File value : listFolder) {
                DataAdapterListAdd dto = new DataAdapterListAdd();
                dto.setIcon(bmpFolder);
                dto.setName(value.getAbsolutePath().substring(value.getPath().lastIndexOf("/") + 1));
                dto.setPath(value.getAbsolutePath());
                dto.setType("folder");
                adapter_list_add.addItem(dto);
            }

            for (File value : listFile) {
                String strPathFile = value.getAbsolutePath();
                String strName = strPathFile.substring(strPathFile.lastIndexOf("/") + 1);

                DataAdapterListAdd dto = new DataAdapterListAdd();
                dto.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_empty));
                dto.setName(strName);
                dto.setPath(strPathFile);
                dto.setType(utils.getFileType(value.getAbsolutePath()));
                adapter_list_add.addItem(dto);
            }

            adapter_list_add.notifyDataSetChanged();

            if (adapter_list_add.getItemCount() > 0 && type.equals("video") || type.equals("music") || type.equals("favorites")) {
                bListAddThumbnailThread = true;
                ListAddThumbnailThread thumbnailThread = new ListAddThumbnailThread();
                thumbnailThread.start();
            }
        }
    }
}

/*
 * Shows the local player's decoder settings and lets the user pick hardware or software decoding
 * and load or reset a custom codec library. onCreate themes the screen from stored preferences,
 * shows the current values and wires the rows to dialogs. Choosing a decoder saves the
 * "local_decoder" key and may restart current playback in LocalPlayerLibraryActivity. The custom
 * codec row first checks storage access, then opens a bottom-sheet file browser that
 * getLoadCustomCodec fills one directory at a time. Picking a file copies it into app storage,
 * saves its source path, and restarts the app. Reset deletes that copy and restarts.
 */
package cc.soltavio.player.Settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterCustomCodec;
import cc.soltavio.player.ListAdapter.ListAdapterCustomCodec;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingsLocalDecoderActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the Context for theme colors, drawables, toasts
     * and dialog inflation, so it holds the most recently created instance.
     */
    public static Context context;

    /**
     * Both fields feed the dark-theme test used throughout: nTheme 2, or nTheme 0 with bDarkMode
     * true, selects dark styling. For example nTheme 1 stays light even when the system is dark.
     */
    boolean bDarkMode;
    int nTheme;

    /**
     * Created in onCreate; every method below relies on these helpers, so none may run before
     * onCreate.
     */
    Control control;
    Utils utils;

    TextView txt_decoder_type_text;
    TextView txt_custom_codec_text;
    TextView txt_custom_codec_reset;
    TextView txt_custom_codec_path;

    /**
     * Kept as a field so setLoadCustomCodec, called after a file is chosen, can dismiss the sheet
     * that onSetCustomCodec opened.
     */
    BottomSheetDialog dialogCustomCodec;

    /**
     * Rebuilt each time the sheet opens; getLoadCustomCodec clears it and refills it for each
     * directory shown.
     */
    ListAdapterCustomCodec adapterCustomCodec;

    RecyclerView recyclerCustomCodec;

    //리스트 폰 표시
    Bitmap bmpBackIcon;
    /**
     * Row icons for the back, folder and file entries. They are decoded once in onCreate in the
     * dark or light variant, so the theme in force at creation decides which ones the browser
     * uses.
     */
    Bitmap bmpFolderIcon;
    Bitmap bmpFileIcon;

    /**
     * Defaults hold only until onCreate reads the stored theme and dark-mode state.
     */
    public SettingsLocalDecoderActivity() {
        bDarkMode = false;
        nTheme = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        control = new Control(this, this);
        utils = new Utils(this);

        // Theme and language are applied before setContentView so the inflated layout uses them;
        // the final argument 2 is passed to Control unchanged.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_settings_local_decoder);
        // Passing 0, 0 turns off the open animation, matching the close button and the back
        // callback.
        overridePendingTransition(0, 0);

        txt_decoder_type_text = findViewById(R.id.txt_decoder_type_text);

        txt_custom_codec_text = findViewById(R.id.txt_custom_codec_text);
        txt_custom_codec_reset = findViewById(R.id.txt_custom_codec_reset);

        //리스트 폰 표시
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

            bmpBackIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_add_back);
            bmpFolderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_folder);
            bmpFileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_file_dark);

            LinearLayout layout = findViewById(R.id.layout_base);
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ImageView imgBack = findViewById(R.id.img_close);
            imgBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            TextView txt_Title = findViewById(R.id.txt_title);
            txt_Title.setTextColor(ContextCompat.getColor(context, R.color.white));

            TextView txt_decoder_type = findViewById(R.id.txt_decoder_type);
            txt_decoder_type.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_decoder_type_text.setTextColor(Color.parseColor("#A0A0A0"));

            TextView txt_custom_codec_select = findViewById(R.id.txt_custom_codec);
            txt_custom_codec_select.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_custom_codec_text.setTextColor(Color.parseColor("#A0A0A0"));
            txt_custom_codec_reset.setTextColor(ContextCompat.getColor(context, R.color.white));

            View viewLineDecoder = findViewById(R.id.view_line_decoder_type);
            viewLineDecoder.setBackgroundColor(ContextCompat.getColor(context , R.color.color_status));
            View viewLineCustomCodec = findViewById(R.id.view_line_custom_codec);
            viewLineCustomCodec.setBackgroundColor(ContextCompat.getColor(context , R.color.color_status));
            View viewLineCustomCodecReset = findViewById(R.id.view_line_custom_codec_reset);
            viewLineCustomCodecReset.setBackgroundColor(ContextCompat.getColor(context , R.color.color_status));
        } else {

            bmpBackIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_add_back_light);
            bmpFolderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_music_folder_light);
            bmpFileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_file_light);
        }

        // Only "1" shows H/W; any other stored value, including "2", shows S/W. A missing key
        // defaults to "1", hardware.
        String strDecoder = utils.onGetPreferencesString("config", "local_decoder", "1");
        String strLocalDecoder = "H/W";
        if(strDecoder.equals("1")){
            strLocalDecoder = "H/W";
        }else{
            strLocalDecoder = "S/W";
        }
        txt_decoder_type_text.setText(strLocalDecoder);

        //Custom Codec
        String strCodec = utils.onGetPreferencesString("config", "local_custom_codec", "0");
        if(strCodec.equals("0")){
            String strCodecNotused = getString(R.string.app_setting_decoder_custom_codec_unused);
            txt_custom_codec_text.setText(strCodecNotused);
        }else{
            txt_custom_codec_text.setText(strCodec);
        }

        LinearLayout layoutClose = findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });

        //Decoder Type
        LinearLayout layoutDecoderType = findViewById(R.id.layout_decoder_type);
        layoutDecoderType.setOnClickListener(view -> onSetDecoderType());

        //Custom Codec
        LinearLayout layoutCustomCodec = findViewById(R.id.layout_custom_codec);
        // Access is checked on every tap. Without it a message dialog offers to open settings, and
        // the browser does not open.
        layoutCustomCodec.setOnClickListener(view -> {
            if (!onGetAllFilesAccessPermission()) {
                onPermissionMessage(this.getString(R.string.app_access_permission_custom_codec));
                return;
            }
            onSetCustomCodec();
        });

        //Custom Codec Reset
        TextView txtCodecReset = findViewById(R.id.txt_custom_codec_reset);
        txtCodecReset.setOnClickListener(view -> {
            onGetCustomCodeReset();
        });

        // Registers back handling so the system back key closes the screen the same way as the
        // close button.
        addOnBackPressedCallback();
    }

    // 모든 파일을 관리할수있는 권한 요청 결과를 받을 수 있는 결과 객체를 만든다.
    ActivityResultLauncher<Intent> storagePermissionRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (onGetAllFilesAccessPermission()) {
                Log.w("로그","registerForActivityResult : " + "YES");
            }
        }
    });

    //버전별로 권한체크 후 결과값 리턴(모든 파일을 관리할수있는 권한 요청)
    public boolean onGetAllFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int nResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (nResult == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                //권한이 없으면 요청을 띄우고 바로 false를 리턴한다.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
        }
    }

    //버전별로 권한체크(모든 파일을 관리할수있는 권한 요청)
    public void onSetAllFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            storagePermissionRequest.launch(intent);       // 결과 객체에 보낸다.
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    /**
     * Asks the user to grant access: "No" or close only dismisses, and the settings button
     * dismisses and then calls onSetAllFilesAccessPermission.
     */
    private void onPermissionMessage(String strMessage) {
        utils.onSetLanguageRemind();
        LayoutInflater layoutInflater = getLayoutInflater();

        //custom_message 파일 다이얼로그에 사용
        @SuppressLint("InflateParams")

        View dialogLayout = layoutInflater.inflate(R.layout.custom_message, new LinearLayout(SettingsLocalDecoderActivity.context), false);

        Dialog dialog = new Dialog(dialogLayout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);

        //다이얼로그 창 밖에 터치 할때 미동작(기본은 터치시 다이얼로그 창이 닫힘)
        dialog.setCancelable(false);

        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dialog width is the screen width in pixels scaled by the factor from Control; it is set
        // on the window attributes before show so it takes effect on display.
        dialog.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this.getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

        //다이얼로그 창 back key 예외처리
        dialog.setOnKeyListener((di, i, event) -> {

            //BACK KEY에 다이얼로그를 닫는다.
            if (i == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }

            return false;
        });

        ImageView imgClose = (ImageView) dialogLayout.findViewById(R.id.imgClose);
        TextView txtText = (TextView) dialogLayout.findViewById(R.id.txtText);
        TextView txtNo = (TextView) dialogLayout.findViewById(R.id.txtNo);
        TextView txtOk = (TextView) dialogLayout.findViewById(R.id.txtOk);

        txtText.setText(strMessage);
        txtNo.setText(this.getString(R.string.app_no));
        txtOk.setText(this.getString(R.string.app_setting_title));

        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {

            LinearLayout layoutPermission = (LinearLayout)dialogLayout.findViewById(R.id.layout_all);
            layoutPermission.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> dialog.dismiss());
        txtNo.setOnClickListener(v -> dialog.dismiss());
        txtOk.setOnClickListener(v -> {
            dialog.dismiss();
            onSetAllFilesAccessPermission();
        });
    }

    /**
     * Rechecks access when request code 101 returns and logs the outcome; note the recheck can
     * itself raise the prompt again on pre-R devices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (onGetAllFilesAccessPermission()) {
                Log.w("로그","onActivityResult : " + "requestCode == 101 : YES");
            } else {
                Log.w("로그","onActivityResult : " + "requestCode == 101 : NO");
            }
        }
    }

    /**
     * Opens a modal radio dialog for the decoder. The choice is only saved when the done button is
     * pressed; close or back discards it.
     */
    public void onSetDecoderType(){

        utils.onSetLanguageRemind();
        LayoutInflater layoutInflater = getLayoutInflater();

        //settings_decoder_type 파일 다이얼로그에 사용
        @SuppressLint("InflateParams")

        View dialogLayout = layoutInflater.inflate(R.layout.settings_decoder_type, new RelativeLayout(SettingsLocalDecoderActivity.this), false);

        Dialog dialogDecodeType = new Dialog(dialogLayout.getContext());
        dialogDecodeType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDecodeType.setContentView(dialogLayout);

        //다이얼로그 창 밖에 터치 할때 미동작(기본은 터치시 다이얼로그 창이 닫힘)
        dialogDecodeType.setCancelable(false);

        Objects.requireNonNull(dialogDecodeType.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogDecodeType.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fixed at 90% of the screen width, e.g. 1080 px gives 972 px, unlike the message dialogs
        // that use Control's factor.
        dialogDecodeType.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this).widthPixels * 0.9);
        dialogDecodeType.getWindow().setGravity(Gravity.CENTER);

        dialogDecodeType.show();

        //다이얼로그 창 back key 예외처리
        dialogDecodeType.setOnKeyListener((di, i, event) -> {

            //BACK KEY에 다이얼로그를 닫는다.
            if (i == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }

            return false;
        });

        ImageView imgClose = dialogLayout.findViewById(R.id.img_close);
        LinearLayout layout = dialogLayout.findViewById(R.id.layout_base);
        RadioGroup radioGroupDecoder = dialogLayout.findViewById(R.id.radioGroup);
        RadioButton radioHardWare = dialogLayout.findViewById(R.id.radioHardWare);
        RadioButton radioSoftware = dialogLayout.findViewById(R.id.radioSoftware);
        TextView txtInfo = dialogLayout.findViewById(R.id.txt_text);
        TextView txtHardWareInfo = dialogLayout.findViewById(R.id.txt_hardware_decoder_info);
        TextView txtSoftWareInfo = dialogLayout.findViewById(R.id.txt_software_decoder_info);
        TextView txtOk = dialogLayout.findViewById(R.id.txt_done);
        View lineView = dialogLayout.findViewById(R.id.view_line);

        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {

            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtInfo.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtHardWareInfo.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSoftWareInfo.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtOk.setTextColor(ContextCompat.getColor(context, R.color.white));

            radioHardWare.setTextColor(ContextCompat.getColor(this, R.color.white));
            radioSoftware.setTextColor(ContextCompat.getColor(this, R.color.white));

            lineView.setBackgroundColor(ContextCompat.getColor(context , R.color.color_status));
        }

        // A one-element array lets the change listener lambda update the selection, since captured
        // locals must be effectively final. It starts from the stored value.
        final String[] strSelectedDecoder = {utils.onGetPreferencesString("config", "local_decoder", "1")};

        // "2" checks software; "1" and any unknown value check hardware.
        switch (strSelectedDecoder[0]) {
            case "1":{
                radioHardWare.setChecked(true);
                break;
            }
            case "2":{
                radioSoftware.setChecked(true);
                break;
            }
            default: {
                radioHardWare.setChecked(true);
            }
        }

        radioGroupDecoder.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioHardWare) {
                strSelectedDecoder[0] = "1";
            } else if (checkedId == R.id.radioSoftware) {
                strSelectedDecoder[0] = "2";
            }
        });

        imgClose.setOnClickListener(v -> dialogDecodeType.dismiss());
        txtOk.setOnClickListener(v -> {

            // The row label is updated together with the stored value, which is "1" for hardware
            // and "2" for software.
            if(strSelectedDecoder[0].equals("1")){
                txt_decoder_type_text.setText("H/W");
            }else{
                txt_decoder_type_text.setText("S/W");
            }

            //선택한 디코더를 저장한다.
            utils.onSetPreferencesString("config", "local_decoder", strSelectedDecoder[0]);

            dialogDecodeType.dismiss();

            //재생 중인 동영상이 있으면 새 디코더로 다시 재생한다.
            if (LocalPlayerLibraryActivity.exoPlayer != null) {
                if (LocalPlayerLibraryActivity.exoPlayer.isPlaying()) {

                    //더보기 로컬 동영상
                    if (Utils.nMenu == 0) {
                        ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onNewVideoPlay(LocalPlayerLibraryActivity.strPlayPath, LocalPlayerLibraryActivity.strPlayName,false);

                        //Favorites(동영상)
                    } else if (Utils.nMenu == 2 && Utils.strFavoritesTab.equals("video")) {
                        ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onNewVideoPlay(LocalPlayerLibraryActivity.strPlayPath, LocalPlayerLibraryActivity.strPlayName, false);

                        //History(동영상)
                    } else if (Utils.nMenu == 3 && Utils.strHistoryTab.equals("video")) {
                        ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onNewVideoPlay(LocalPlayerLibraryActivity.strPlayPath, LocalPlayerLibraryActivity.strPlayName, false);
                    }
                }
            }
        });
    }

    /**
     * Builds the codec browser sheet and its list, then shows the root of external storage.
     * Callers are expected to have checked storage access first, as the row's click handler does.
     */
    public void onSetCustomCodec() {

        utils.onSetLanguageRemind();
        LayoutInflater layoutInflater = getLayoutInflater();

        //Custom Codec
        @SuppressLint("InflateParams")
        View dialogLayout = layoutInflater.inflate(R.layout.custom_video_custom_codec, new RelativeLayout(SettingsLocalDecoderActivity.this), false);

        dialogCustomCodec = new BottomSheetDialog(dialogLayout.getContext(), R.style.BottomSheetDialog);
        dialogCustomCodec.setContentView(dialogLayout);

        //다이얼로그 창 밖에 터치 할때 다이얼로그 창이 닫힘
        dialogCustomCodec.setCancelable(true);

        // The sheet behavior is taken from the parent container that setContentView placed the
        // layout in.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) dialogLayout.getParent());

        bottomSheetBehavior.setDraggable(true);

        // 600 dp is converted to pixels for the peek height; at density 2.0 that is 1200 px, so
        // most phones open the sheet nearly fully.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 600, getResources().getDisplayMetrics());
        bottomSheetBehavior.setPeekHeight(height);

        dialogCustomCodec.show();

        //다이얼로그 창 back key 예외처리
        dialogCustomCodec.setOnKeyListener((di, i, event) -> {

            //BACK KEY에 다이얼로그를 닫는다.
            if (i == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }

            return false;
        });

        LinearLayout layoutAll = dialogLayout.findViewById(R.id.layout_base);
        LinearLayout layout_path = dialogLayout.findViewById(R.id.layout_path);
        View viewMaximize = dialogLayout.findViewById(R.id.viewMaximize);
        ImageView img_path = dialogLayout.findViewById(R.id.img_path);

        txt_custom_codec_path = dialogLayout.findViewById(R.id.txt_path);
        recyclerCustomCodec = dialogLayout.findViewById(R.id.recyclerView);

        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {

            layoutAll.setBackground(ContextCompat.getDrawable(context, R.drawable.app_theme_blue_gray_bottom_dark));
            layout_path.setBackground(ContextCompat.getDrawable(context, R.drawable.app_more_all_dark));
            viewMaximize.setBackground(ContextCompat.getDrawable(context, R.drawable.round_dialog_maximize_dark));

            img_path.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_properties_folder_dark));

            txt_custom_codec_path.setTextColor(ContextCompat.getColor(context, R.color.white));

            // The navigation bar is recolored to match the sheet. In light mode, on Android 8 (O)
            // and later, a light navigation bar flag keeps its icons dark on the white bar.
            Objects.requireNonNull(dialogCustomCodec.getWindow()).setNavigationBarColor(this.getColor(R.color.more_dark));

        }else{

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Objects.requireNonNull(dialogCustomCodec.getWindow()).getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            Objects.requireNonNull(dialogCustomCodec.getWindow()).setNavigationBarColor(this.getColor(R.color.white));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SettingsLocalDecoderActivity.this.getApplicationContext());
        recyclerCustomCodec.setLayoutManager(linearLayoutManager);

        adapterCustomCodec = new ListAdapterCustomCodec(SettingsLocalDecoderActivity.this.getApplicationContext());
        recyclerCustomCodec.setAdapter(adapterCustomCodec);

        // Browsing always starts from the external storage root.
        getLoadCustomCodec(String.valueOf(Environment.getExternalStorageDirectory()));
    }

    /**
     * Replaces the list with the contents of strPath: an optional back row, then subfolders, then
     * matching files. It needs onSetCustomCodec to have created the adapter, recycler and path
     * label.
     */
    public void getLoadCustomCodec(String strPath)
    {
        Log.d("로그", "getLoadCustomCodec → " + strPath);

        recyclerCustomCodec.smoothScrollToPosition(0);

        File[] listFilesCodec;

        File fileDir = new File(strPath);
        // listFiles returns null when strPath is not a directory or cannot be read. The method
        // then returns before clearing anything, so the previous listing and path label stay on
        // screen.
        listFilesCodec = fileDir.listFiles();

        if (listFilesCodec == null) {
            return;
        }

        adapterCustomCodec.delAllItem();
        adapterCustomCodec.notifyDataSetChanged();

        txt_custom_codec_path.setText(strPath);

        // The back row is left out only at the exact path "/storage/emulated/0". It carries the
        // current directory path with type "back" for the adapter to handle.
        if(!strPath.equals("/storage/emulated/0"))
        {
            DataAdapterCustomCodec adapterCustomCodec = new DataAdapterCustomCodec();
            adapterCustomCodec.setIcon(bmpBackIcon);
            adapterCustomCodec.setName("...");
            adapterCustomCodec.setPath(strPath);
            adapterCustomCodec.setType("back");

            this.adapterCustomCodec.addItem(adapterCustomCodec);
        }

        List<File> fileList = new ArrayList<>();
        List<File> folderList = new ArrayList<>();

        // Directories are always listed. A file needs a dot, and the text after its last dot must
        // contain "so": "libx.so" gives "so" and is kept, while "README" has no dot and is
        // skipped.
        for (File fileItem : listFilesCodec) {

            if(fileItem.isDirectory()){
                folderList.add(fileItem);
            }else {

                String strFileName = fileItem.getName();
                int lastDot = strFileName.lastIndexOf(".");

                if(-1 != lastDot) {
                    String strFileExtension = strFileName.substring(lastDot + 1);
                    if (strFileExtension.contains("so")) {

                        Log.w("로그", "fileName : " + strFileName);
                        fileList.add(fileItem);
                    }
                }
            }
        }

        // Both lists sort by name, ignoring case, so "beta" comes before "Codecs".
        folderList.sort((file1, file2) -> String.CASE_INSENSITIVE_ORDER.compare(file1.getName(), file2.getName()));
        fileList.sort((file1, file2) -> String.CASE_INSENSITIVE_ORDER.compare(file1.getName(), file2.getName()));

        //폴더정보, 파일정보가 조합된상태 우선 폴더를 최상위로 올리기위해서 Folder 정보를 먼저 Adapter 넣고 다음 file 정보를 Adapter에 넣는다.
        for (File fileFolder : folderList) {

            DataAdapterCustomCodec adapterCustomCodec = new DataAdapterCustomCodec();
            adapterCustomCodec.setIcon(bmpFolderIcon);
            // For an absolute path, getPath and getAbsolutePath are the same, so this keeps the
            // text after the last slash, e.g. "/storage/emulated/0/Codecs" becomes "Codecs".
            adapterCustomCodec.setName(fileFolder.getAbsolutePath().substring(fileFolder.getPath().lastIndexOf("/")+1));
            adapterCustomCodec.setPath(fileFolder.getAbsolutePath());
            adapterCustomCodec.setType("folder");

            this.adapterCustomCodec.addItem(adapterCustomCodec);
        }

        for (File fileItem : fileList) {

            DataAdapterCustomCodec adapterCustomCodec = new DataAdapterCustomCodec();
            adapterCustomCodec.setIcon(bmpFileIcon);
            adapterCustomCodec.setName(fileItem.getAbsolutePath().substring(fileItem.getPath().lastIndexOf("/")+1));
            adapterCustomCodec.setPath(fileItem.getAbsolutePath());
            adapterCustomCodec.setType("file");

            this.adapterCustomCodec.addItem(adapterCustomCodec);
        }

        adapterCustomCodec.notifyDataSetChanged();
    }

    /**
     * Called with the chosen file's path. It closes the sheet, stores the path, copies the file
     * into the app's files folder under the same name, then restarts the app. The preference is
     * written before the copy starts.
     */
    public void setLoadCustomCodec(String strCustomCodecPath){

        if(dialogCustomCodec != null){

            dialogCustomCodec.dismiss();
        }

        utils.onSetPreferencesString("config", "local_custom_codec", strCustomCodecPath);
        Log.e("로그", "strCustomCodecPath : " + strCustomCodecPath);

        try {
            // The destination is the parent of getFilesDir() plus "/files"; the copy keeps the
            // source file name, e.g. ".../Download/libfoo.so" becomes ".../files/libfoo.so".
            String strDestinationPath = getFilesDir().getParent() + "/files";

            String strSoName = strCustomCodecPath.substring(strCustomCodecPath.lastIndexOf("/")+1);
            String LibPath = strDestinationPath + "/" + strSoName;

            Log.e("로그", "strSoName : " + strSoName);
            Log.e("로그", "strSoPath : " + strCustomCodecPath);
            Log.e("로그", "LibPath : " + LibPath);

            //코덱을 복사할 폴더
            File directory = new File(Objects.requireNonNull(strDestinationPath));

            //폴더가 생성되지 않은상태 폴더를 생성한다.
            if(!directory.exists()){
                if(directory.mkdirs()){
                    Log.v("로그", "directory.mkdirs : yes");
                }
            }

            String strSource = strCustomCodecPath;
            String strDestination = LibPath;

            //커스텀 코덱 가져오기
            FileInputStream inputStream = new FileInputStream(strSource);
            FileOutputStream outputStream = new FileOutputStream(strDestination);

            byte[] buffersize = new byte[1024];

            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);

            // The file is copied in chunks of up to 1024 bytes until read returns -1. For a
            // 2500-byte file that is 1024, 1024 and 452 bytes.
            while(true) {
                int byteCount = bufferedInputStream.read(buffersize, 0, 1024);
                if(byteCount == -1) break;
                bufferedOutputStream.write(buffersize, 0, byteCount);
            }

            // The buffered streams are closed first so pending output is flushed to the file
            // before the underlying streams close.
            bufferedOutputStream.close();
            bufferedInputStream.close();
            outputStream.close();
            inputStream.close();

            Toast.makeText(context, this.getString(R.string.app_decoder_custom_codec_restart), Toast.LENGTH_SHORT).show();
            // The toast and restart are reached only after a full copy; any exception skips them
            // and is only logged, while the saved path stays.
            onReStart();

        } catch (Exception e) {

            Log.e("로그", "setLoadCustomCodec → " + e.getMessage());
        }
    }

    /**
     * After 200 ms on the main thread, it starts the launcher activity as a new task and ends the
     * process with System.exit(0), so the whole app starts anew with the current settings.
     */
    public void onReStart(){

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> {

            // requireNonNull throws if the package has no launcher intent, and the restart then
            // does not happen.
            Intent intent = Intent.makeRestartActivityTask(Objects.requireNonNull(this.getPackageManager().getLaunchIntentForPackage(this.getPackageName())).getComponent());
            startActivity(intent);
            System.exit(0);

        }, 200);
    }

    /**
     * Asks for confirmation; only "Yes" continues to onSetCustomCodecReset, while "No", close or
     * back leave the codec in place.
     */
    public void onGetCustomCodeReset()
    {
        utils.onSetLanguageRemind();
        LayoutInflater layoutInflater = this.getLayoutInflater();

        //custom_message 파일 다이얼로그에 사용
        @SuppressLint("InflateParams")
        View dialogLayout = layoutInflater.inflate(R.layout.custom_message, new LinearLayout(SettingsLocalDecoderActivity.context), false);

        Dialog dialogReset = new Dialog(dialogLayout.getContext());
        dialogReset.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReset.setContentView(dialogLayout);

        //다이얼로그 창 밖에 터치 할때 미동작(기본은 터치시 다이얼로그 창이 닫힘)
        dialogReset.setCancelable(false);

        Objects.requireNonNull(dialogReset.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogReset.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogReset.getWindow().getAttributes().width = (int) (utils.getDeviceMetrics(this.getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialogReset.getWindow().setGravity(Gravity.CENTER);

        dialogReset.show();

        //다이얼로그 창 back key 예외처리
        dialogReset.setOnKeyListener((di, i, event) -> {

            //BACK KEY에 다이얼로그를 닫는다.
            if (i == KeyEvent.KEYCODE_BACK) {
                di.dismiss();
                return true;
            }

            return false;
        });

        ImageView imgClose = (ImageView) dialogLayout.findViewById(R.id.imgClose);
        TextView txtText = (TextView) dialogLayout.findViewById(R.id.txtText);
        TextView txtNo = (TextView) dialogLayout.findViewById(R.id.txtNo);
        TextView txtOk = (TextView) dialogLayout.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_setting_decoder_custom_codec_reset_message));
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));
        txtOk.setTextColor(ContextCompat.getColor(context , R.color.color_point));

        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {

            LinearLayout layoutReset = (LinearLayout)dialogLayout.findViewById(R.id.layout_all);
            layoutReset.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> dialogReset.dismiss());
        txtNo.setOnClickListener(v -> dialogReset.dismiss());
        txtOk.setOnClickListener(v -> {
            dialogReset.dismiss();
            onSetCustomCodecReset();
        });
    }

    /**
     * Does nothing but a toast when no codec is set ("0"). Otherwise it deletes the copied
     * library, clears the preference, updates the row and restarts the app.
     */
    public void onSetCustomCodecReset(){

        String strCodec = utils.onGetPreferencesString("config", "local_custom_codec", "0");
        if(!strCodec.equals("0")){

            String strDestinationPath = getFilesDir().getParent() + "/files";
            // Rebuilds the copy's path the same way setLoadCustomCodec created it, from the stored
            // source path's file name.
            String strLibPath = strDestinationPath + "/" + strCodec.substring(strCodec.lastIndexOf("/")+1);

            File fileDelete = new File(Objects.requireNonNull(strLibPath));
            if (fileDelete.isFile()) {
                Log.e("로그", "Custom codec File : Yes");
                if (fileDelete.delete()) {
                    Log.e("로그", "Custom codec delete : Yes");
                } else {
                    Log.e("로그", "Custom codec delete : No");
                }
            } else {
                Log.e("로그", "Custom codec File : No");
            }

            // The preference is reset whether or not the file existed or was deleted; the delete
            // result is only logged.
            utils.onSetPreferencesString("config", "local_custom_codec", "0");
            txt_custom_codec_text.setText(this.getString(R.string.app_setting_decoder_custom_codec_unused));

            Toast.makeText(context, this.getString(R.string.app_setting_decoder_custom_codec_reset_complete), Toast.LENGTH_SHORT).show();

            onReStart();

        }else{

            Toast.makeText(context, this.getString(R.string.app_setting_decoder_custom_codec_unused), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles back with the same no-animation finish as the close button; registering with this
     * activity as owner ties the callback to its lifecycle.
     */
    private void addOnBackPressedCallback() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {

                finish();
                overridePendingTransition(0, 0);
            }
        };

        /*
         * getOnBackPressedDispatcher()의 addCallback()으로 OnBackPressedCallback 객체를 등록한다.
         * */
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
}

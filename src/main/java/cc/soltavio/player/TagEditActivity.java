/*
 * Shows and edits the metadata tags of one audio file, whose path comes in the launching intent's
 * "path" extra, using jaudiotagger to read and write them. onCreate binds the views, applies dark
 * colours and calls onLoadData. onLoadData reads the file into the audioFile, tag and artwork
 * fields and fills the header and edit boxes, and it closes the screen if the read fails. The save
 * button runs onSaveData only when storage write access is reported; otherwise a dialog offers to
 * ask for it. onSaveData writes the edit boxes and any gallery-picked artwork into that same tag
 * and commits the file. It then asks the media scanner to rescan the file and, after a delay,
 * refreshes whichever library list is showing.
 */
package cc.soltavio.player;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

public class TagEditActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. The Glide calls, toasts and dialog views here use it, so
     * it refers to the most recently created instance.
     */
    public static Context context;

    Control control;
    Utils utils;

    /**
     * strFileExt is filled by onLoadData from the file's extension and decides whether artwork
     * editing and saving are allowed. strArtworkPath keeps the value "0" until a gallery pick
     * yields a real file path, and onSaveData replaces the artwork only when it differs from "0".
     */
    String strFilePath, strFileExt, strArtworkPath = "0";
    ImageView img_artwork, img_artwork_edit;
    /**
     * Image decoded from the gallery pick. It is used for the preview and is written to the cache
     * when saving.
     */
    Bitmap bmpArtwork;

    LinearLayout  layout_base;
    TextView txt_title, txt_artist, txt_album_title, txt_album_artist, txt_genre, txt_year, txt_track, txt_disc, txt_lyrics,
            txt_file_title, txt_file_artist, txt_file_path;
    EditText edit_title, edit_artist, edit_album_title, edit_album_artist, edit_genre, edit_year, edit_track, edit_disc, edit_lyrics;

    /**
     * These three are set by onLoadData, and onSaveData changes this same tag and commits it
     * through audioFile. A save therefore depends on a load that succeeded for the same path.
     */
    AudioFile audioFile;
    Tag tag;
    Artwork artwork;


    /**
     * Dark colours are used when nTheme is 2, or when nTheme is 0 and bDarkMode reports dark mode.
     */
    boolean bDarkMode = false;
    int nTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        control = new Control(this, TagEditActivity.this);
        utils = new Utils(this);

        // The theme, status bar and language are applied before setContentView inflates the
        // layout.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2); // 상태바 테마 변경

        control.onSetLanguage(); // 프로그램 언어

        setContentView(R.layout.activity_tag_edit);

        overridePendingTransition(0, 0);

        Log.w("로그", " ");
        Log.w("로그", "==================================================================");
        Log.w("로그", "media edit start");
        Log.w("로그", "==================================================================");
        Log.w("로그", " ");

        img_artwork = findViewById(R.id.img_artwork);
        img_artwork_edit = findViewById(R.id.img_artwork_edit);

        layout_base = findViewById(R.id.layout_base);

        txt_file_title = findViewById(R.id.txt_file_title);
        txt_file_artist = findViewById(R.id.txt_file_artist);
        txt_file_path = findViewById(R.id.txt_file_path);
        txt_title = findViewById(R.id.txt_title);
        txt_artist = findViewById(R.id.txt_artist);
        txt_album_title = findViewById(R.id.txt_album_title);
        txt_album_artist = findViewById(R.id.txt_album_artist);
        txt_genre = findViewById(R.id.txt_genre);
        txt_year = findViewById(R.id.txt_year);
        txt_track = findViewById(R.id.txt_track);
        txt_disc = findViewById(R.id.txt_disc);
        txt_lyrics = findViewById(R.id.txt_lyrics);
        edit_title = findViewById(R.id.edit_title);
        edit_artist = findViewById(R.id.edit_artist);
        edit_album_title = findViewById(R.id.edit_album_title);
        edit_album_artist = findViewById(R.id.edit_album_artist);
        edit_genre = findViewById(R.id.edit_genre);
        edit_year = findViewById(R.id.edit_year);
        edit_track = findViewById(R.id.edit_track);
        edit_disc = findViewById(R.id.edit_disc);
        edit_lyrics = findViewById(R.id.edit_lyrics);

        // The path is loaded right away by onLoadData. onSaveData uses it again for the cache file
        // name and the media-scan URI.
        strFilePath =  getIntent().getStringExtra("path");

        // 가사 입력창 스크롤 시 상위 뷰의 터치 가로채기 방지
        edit_lyrics.setOnTouchListener((view, motionEvent) -> {
            // While the lyrics box is touched, the parent is told not to intercept, so the
            // multi-line box scrolls itself. The hold is released on ACTION_UP.
            if (view.getId() == R.id.edit_lyrics) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK strips the pointer-index bits, so ACTION_UP still
                // matches when the event encodes a pointer index.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false leaves the event unconsumed, so the EditText still handles its own
            // scrolling, cursor and focus.
            return false;
        });

        // 다크 모드 OR 프로그램 테마 → 다크 모드전용
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            // 배경 화면
            layout_base.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            // 닫기 버튼 아이콘
            ((ImageView) findViewById(R.id.img_close)).setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txt_text)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((ImageView) findViewById(R.id.img_save)).setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_check));
            txt_file_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_file_artist.setTextColor(Color.parseColor("#A0A0A0"));
            txt_file_path.setTextColor(Color.parseColor("#A0A0A0"));
            txt_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_artist.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_album_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_album_artist.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_genre.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_year.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_track.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_disc.setTextColor(ContextCompat.getColor(context, R.color.white));
            txt_lyrics.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // The tags load before the permission check, so they show even without write access. Only
        // saving needs the permission.
        onLoadData(strFilePath);

        // Below Android 11 this check also raises the system permission prompt when access is
        // missing, and the custom dialog appears as well.
        if (onGetAllFilesAccessPermission()) {
            Log.w("로그", "TAG : 권한 : YES");
        }
        else {
            Log.w("로그", "TAG : 권한 : NO");
            onPermissionMessage(getString(R.string.app_tag_permission));
        }

        findViewById(R.id.layout_close).setOnClickListener(view -> {
            finish();
            overridePendingTransition(0, 0);
        });

        // Access is checked again on save because the user may have granted or revoked it since
        // onCreate.
        findViewById(R.id.layout_save).setOnClickListener(view -> {
            if (onGetAllFilesAccessPermission())
                onSaveData();
            else {
                Log.w("로그", "TAG : 권한 : NO");
                onPermissionMessage(getString(R.string.app_tag_permission));
            }
        });

        findViewById(R.id.img_artwork_edit).setOnClickListener(view -> {
            // flac, ogg and m4a files cannot get new artwork, which matches the formats that
            // onSaveData skips. For any other extension the gallery opens, and its result goes to
            // galleryLauncher.
            if (strFileExt.equals("flac") || strFileExt.equals("ogg") || strFileExt.equals("m4a")) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_tag_not_supported), Toast.LENGTH_SHORT).show();
            }
            else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                galleryLauncher.launch(intent);
            }
        });

        addOnBackPressedCallback();

    }

    // 모든 파일에 대한 관리 권한 확인
    public boolean onGetAllFilesAccessPermission() {
        // On Android 11 (R) and later, the check only reads isExternalStorageManager and makes no
        // request. The dialog's yes button leads to the settings screen instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        else { // 안드로이버 11 미만
            // 권한 상태 값을 확인합니다.
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 권한 허용을 했다면 값은 0, 아니라면 -1
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // 권한이 없으면 요청
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
            return true;
        }
    }

    /**
     * Asks for write access by the path that fits the OS version. On R and later it opens this
     * package's all-files-access settings page, and the result returns to
     * storagePermissionRequest. Older versions request WRITE_EXTERNAL_STORAGE with code 0, which
     * onRequestPermissionsResult receives.
     */
    public void onSetAllFilesAccessPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            storagePermissionRequest.launch(intent);
        }
        else { // 안드로이버 11 미만
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    // 갤러리에서 앨범아트 이미지 선택 결과
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Uri imageUri = result.getData().getData();
                    try {
                        //Uri를 통해 얻어온 이미지 파일을 Bitmap으로 변환
                        bmpArtwork = BitmapFactory.decodeStream(getContentResolver().openInputStream(Objects.requireNonNull(imageUri)));

                        // The DATA column is queried to turn the content URI into a file path,
                        // because onSaveData builds the artwork with
                        // ArtworkFactory.createArtworkFromFile. If the cursor has no row, the path
                        // stays "0" and saving leaves the artwork unchanged even though the
                        // preview shows the new image.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                        int columnIndex = Objects.requireNonNull(cursor).getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String strPickedPath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                        strArtworkPath = strPickedPath != null ? strPickedPath : "0";
                        cursor.close();

                        // The preview is centre-cropped to 350 x 350 pixels. Any exception in this
                        // block, such as a null cursor or a missing column, is only logged.
                        Glide.with(context)
                                .load(bmpArtwork) // 로딩할 이미지
                                .centerCrop()
                                .placeholder(R.drawable.ic_empty_300) // 로딩 중에 보여줄 이미지 Empty
                                .override(350, 350) // 로딩할 이미지 사이즈 (픽셀 단위)
                                .into(img_artwork);
                    } catch (Exception e) {
                        Log.e("로그", "ActivityResultLauncher(catch) → " + e.getMessage());
                    }
                }
            });

    // 모든 파일에 대한 관리 권한 설정 화면 결과
    ActivityResultLauncher<Intent> storagePermissionRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Returning from the settings screen only re-checks access and logs the outcome. The user
        // still has to press save again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (onGetAllFilesAccessPermission()) {
                Log.w("로그", "registerForActivityResult : YES");
            }
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs for request codes 0 and 101. It changes no state.
        if (requestCode == 0) {
            Log.w("로그", "onActivityResult : requestCode == 0");
        }

        // 저장소 권한 체크
        if (requestCode == 101) {
            if (onGetAllFilesAccessPermission())
                Log.w("로그", "onActivityResult : requestCode == 101 : YES");
            else
                Log.w("로그", "onActivityResult : requestCode == 101 : NO");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only code 0, which comes from onSetAllFilesAccessPermission. The result is
        // logged and nothing else changes.
        if (requestCode == 0) { // 요청한 권한에 대한 Result Callback의 경우
            // grantResults 배열이 비어있지 않고 0번째 값이 허용 상태인지 확인합니다
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.w("로그", "onRequestPermissionsResult : requestCode = 0 : YES");
            }
            else {
                Log.w("로그", "onRequestPermissionsResult : requestCode = 0 : NO");
            }
        }
    }

    // 권한 물어보는 메시지
    private void onPermissionMessage(String strText) {
        // Builds a yes/no dialog. Yes calls onSetAllFilesAccessPermission, while no, the close
        // icon and the back key only dismiss it.
        utils.onSetLanguageRemind();

        LayoutInflater InfMsg = getLayoutInflater();
        // A throwaway LinearLayout serves as the parent with attachToRoot false, so the root's
        // layout params resolve without attaching the view anywhere.
        LinearLayout ll = new LinearLayout(context);
        View layout = InfMsg.inflate(R.layout.custom_message, ll, false);

        Dialog alertDialog = new Dialog(layout.getContext());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(layout);
        // Non-cancelable, so touches outside the dialog do not close it. The key listener below
        // still lets the back key dismiss it.
        alertDialog.setCancelable(false);
        Objects.requireNonNull(alertDialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is the screen width times control.onGetDisplaySize(). For example, a
        // 1080-pixel-wide screen and a factor of 0.9 give 972 pixels.
        alertDialog.getWindow().getAttributes().width = (int) ((utils.getDeviceMetrics(getBaseContext()).widthPixels) * control.onGetDisplaySize());

        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = layout.findViewById(R.id.imgClose);
        TextView txtText = layout.findViewById(R.id.txtText);
        TextView txtNo = layout.findViewById(R.id.txtNo);
        TextView txtOk = layout.findViewById(R.id.txtOk);

        txtText.setText(strText);
        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        // 다크 모드 OR 프로그램 테마 → 다크 모드전용
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((LinearLayout) layout.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context,R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // 닫기 버튼
        imgClose.setOnClickListener(view -> alertDialog.dismiss());

        // "아니오" 버튼
        txtNo.setOnClickListener(view -> alertDialog.dismiss());

        // "예" 버튼
        txtOk.setOnClickListener(view -> {
            alertDialog.dismiss();
            onSetAllFilesAccessPermission();
        });

    }

    /**
     * Reads the file and fills the screen. Any failure, such as a missing file or an unreadable
     * format, shows the exception message and finishes the activity.
     */
    public void onLoadData(String strPath) {
        try {
            audioFile = AudioFileIO.read(new File(strPath));
            Log.w("로그", "onLoadData(ext) → " + audioFile.getExt());
            strFileExt = audioFile.getExt();
            // getTagOrCreateAndSetDefault gives a usable tag even for an untagged file, so the
            // getFirst calls here and the setField calls in onSaveData have an object to work on.
            tag = audioFile.getTagOrCreateAndSetDefault();

            artwork = tag.getFirstArtwork();
            if (artwork != null) { // 앨범아트가 있는 경우
                byte[] artworkData = artwork.getBinaryData();
                // The first embedded picture is decoded from its raw bytes and shown with the same
                // 350-pixel crop as a gallery pick.
                Bitmap bitmap = BitmapFactory.decodeByteArray(artworkData, 0, artworkData.length);
                Glide.with(context)
                        .load(bitmap) // 로딩할 이미지
                        .centerCrop()
                        .placeholder(R.drawable.ic_empty_300) // 로딩 중에 보여줄 이미지 Empty
                        .override(350, 350) // 로딩할 이미지 사이즈 (픽셀 단위)
                        .into(img_artwork);
            }

            if (tag.getFirst(FieldKey.TITLE).isEmpty()) { // 제목이 없는 경우
                // With no title, the header shows the text after the last slash. For example,
                // "/sdcard/Music/a.mp3" gives "a.mp3", and a path with no slash gives lastIndexOf
                // -1 and so the whole string.
                txt_file_title.setText(strPath.substring(strPath.lastIndexOf("/") + 1));
            } else { // 제목이 있는 경우
                txt_file_title.setText(tag.getFirst(FieldKey.TITLE));
            }

            if (tag.getFirst(FieldKey.ARTIST).isEmpty()) { // 아티스트가 없는 경우
                txt_file_artist.setText(getString(R.string.app_unknown));
            } else { // 아티스트가 있는 경우
                txt_file_artist.setText(tag.getFirst(FieldKey.ARTIST));
            }

            txt_file_path.setText(strPath);

            //곡 기본 정보
            edit_title.setText(tag.getFirst(FieldKey.TITLE)); // 제목
            // Empty tag fields put an empty string into the boxes, and onSaveData later writes
            // those boxes back as they are.
            edit_artist.setText(tag.getFirst(FieldKey.ARTIST)); // 아티스트
            edit_album_title.setText(tag.getFirst(FieldKey.ALBUM)); // 앨범
            edit_album_artist.setText(tag.getFirst(FieldKey.ALBUM_ARTIST)); // 앨범 아티스트
            edit_genre.setText(tag.getFirst(FieldKey.GENRE)); // 장르
            edit_year.setText(tag.getFirst(FieldKey.YEAR));// 연도
            edit_track.setText(tag.getFirst(FieldKey.TRACK)); // 트랙
            edit_disc.setText(tag.getFirst(FieldKey.DISC_NO)); // 디스크
            edit_lyrics.setText(tag.getFirst(FieldKey.LYRICS)); // 가사


        } catch (Exception e) {
            // Only the message is shown to the user. The full exception goes to the log.
            Log.e("로그", "onLoadData(catch) → " + e.getMessage());
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(0, 0);
        }
    }

    // 태그 정보 저장하기
    public void onSaveData() {

        // Writes every edit box into the loaded tag, commits it to the file, then rescans the
        // file, refreshes the list and closes. Only the three caught exception types become a
        // toast.
        try {

            Log.v("로그", "onSaveData(strFilePath) → " + strFilePath);

            Log.v("로그", "onSaveData(strArtworkPath) → " + strArtworkPath);

            // m4a is rejected before anything is written, so neither the artwork nor the text
            // fields change for those files.
            if (strFileExt.equals("m4a")) {
                Log.v("로그", "onSaveData(not supported!) → " + strFileExt);
                Toast.makeText(getApplicationContext(), getString(R.string.app_tag_not_supported), Toast.LENGTH_SHORT).show();
                return;
            }

            // Artwork changes only after a gallery pick that produced a file path. The cached copy
            // is written before the format check, so flac and ogg files still get a cache entry.
            if (!strArtworkPath.equals("0")) { // 앨범아트를 변경한 경우

                // 아트웍 캐시 저장
                utils.setCacheSave(bmpArtwork, strFilePath.substring(strFilePath.lastIndexOf("/") + 1) + ".jpg", "music");

                // Built from the picked file on disk, not from bmpArtwork.
                artwork = ArtworkFactory.createArtworkFromFile(new File(strArtworkPath));

                // m4a can no longer reach this point, since it returned earlier. For the other
                // formats, the existing artwork fields are deleted first, so the picked image
                // replaces the old picture instead of being added beside it.
                switch (strFileExt) {
                    case "m4a":
                    case "flac":
                    case "ogg":
                        Log.v("로그", "onSaveData(not supported!) → " + strFileExt);
                        break;
                    default:
                        tag.deleteArtworkField();
                        tag.setField(artwork);
                        break;
                }
            }

            //곡 기본 정보
            tag.setField(FieldKey.TITLE, String.valueOf(edit_title.getText())); // 제목
            tag.setField(FieldKey.ARTIST, String.valueOf(edit_artist.getText())); // 아티스트
            tag.setField(FieldKey.ALBUM, String.valueOf(edit_album_title.getText())); // 앨범
            tag.setField(FieldKey.ALBUM_ARTIST, String.valueOf(edit_album_artist.getText())); // 앨범 아티스트
            tag.setField(FieldKey.GENRE, String.valueOf(edit_genre.getText())); // 장르
            if (edit_year.length() > 0) tag.setField(FieldKey.YEAR, String.valueOf(edit_year.getText())); else tag.deleteField(FieldKey.YEAR); // 연도 (ID3v2.3 태그는 빈 연도를 쓸 수 없다)
            // Unlike the year, the other fields are written even when their box is empty.
            tag.setField(FieldKey.TRACK, String.valueOf(edit_track.getText())); // 트랙
            tag.setField(FieldKey.DISC_NO, String.valueOf(edit_disc.getText())); // 디스크 No
            tag.setField(FieldKey.LYRICS, String.valueOf(edit_lyrics.getText())); // 가사

            // The tag changes reach the file only here. An exception before this point leaves the
            // file untouched.
            audioFile.commit(); // 태그 정보 커밋

            // 미디어 스캔 요청
            Uri uri = Uri.fromFile(new File(strFilePath));
            // The scan broadcast makes the media store re-read the new tags, so lists built from
            // it show the edits.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            Toast.makeText(context, getString(R.string.app_tag_edit_save), Toast.LENGTH_SHORT).show();
            // The Handler is bound to the main looper, and the refresh runs 500 ms later, after
            // this activity has closed, giving the scan time to start.
            new Handler().postDelayed(this::onSetListRefresh, 500);
            // This goes through the callback from addOnBackPressedCallback, which finishes without
            // a transition animation.
            onBackPressed();
        } catch (FieldDataInvalidException | CannotWriteException | IOException e) {
            Log.e("로그", "onSaveData(catch) → " + e.getMessage());
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // 리스트 갱신
    public void onSetListRefresh() {

        // Media Group
        if (LocalPlayerLibraryActivity.layout_group_top.getVisibility() == View.VISIBLE) {
            // Refreshes the library screen through LocalPlayerLibraryActivity's static fields. The
            // group view wins when its top layout is visible. Otherwise Utils.nMenu picks the
            // pager page: 0 is video, 1 music, 2 favorites and 3 history.
            Log.e("로그", "onSetListRefresh → group");
            ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onGroupRefresh(); // 콜렉션 아이템 리프레시
        }
        // Video
        else if (Utils.nMenu == 0) {
            Log.e("로그", "onSetListRefresh → video");
            // The page index equals nMenu, and instanceof is false for a null fragment or one of
            // another type, in which case nothing is refreshed.
            Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(0);
            fragment_video fragmentVideo;
            if ((fragment instanceof fragment_video)) {
                fragmentVideo = (fragment_video) fragment;
                fragmentVideo.onGetStart();
            }
        }
        // Music
        else if (Utils.nMenu == 1) {
            Log.e("로그", "onSetListRefresh → music");
            Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(1);
            fragment_music fragmentMusic;
            if ((fragment instanceof fragment_music)) {
                fragmentMusic = (fragment_music) fragment;
                fragmentMusic.onGetStart();
            }
        }
        // Favorites
        else if (Utils.nMenu == 2) {
            Log.e("로그", "onSetListRefresh → favorites("+ Utils.strFavoritesTab + ")");
            Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(2);
            fragment_favorites fragmentFavorites;
            if ((fragment instanceof fragment_favorites)) {
                fragmentFavorites = (fragment_favorites) fragment;
                fragmentFavorites.onRefresh();
            }
        }
        // History
        else if (Utils.nMenu == 3) {
            Log.e("로그", "onSetListRefresh → history("+ Utils.strHistoryTab +")");
            Fragment fragment = LocalPlayerLibraryActivity.videoPager2Adapter.getFragment(3);
            fragment_history fragmentHistory;
            if ((fragment instanceof fragment_history)) {
                fragmentHistory = (fragment_history) fragment;
                fragmentHistory.onRefresh();
            }
        }
    }

    /**
     * Registered as enabled with this activity as lifecycle owner, it replaces the default back
     * behaviour for both the back key and onSaveData's onBackPressed call. It finishes the
     * activity with no transition.
     */
    private void addOnBackPressedCallback() {
        // Callback 객체를 만들고, 활성화한다.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 콜백이 활성화되면 실행할 동작
                finish();
                overridePendingTransition(0, 0);
            }
        };

        // OnBackPressedDispatcher 에 Callback 을 추가한다.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
}

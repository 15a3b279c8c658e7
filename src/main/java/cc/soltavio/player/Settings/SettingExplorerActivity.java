/*
 * Lets the user browse folders on external storage and either pick one as the download folder or
 * create a new folder inside the one shown. onLoadList lists the storage root through Init, and
 * each list click reads the path shown in txtPath, then nextPath or prevPath rebuilds the adapter
 * with only subdirectories, so the text of txtPath is the real navigation state. Selecting stores
 * that text in DataShare.strSavePath, asks SettingDownloadActivity to refresh and saves it under
 * DOWNLOAD_PATH. Paths outside the Downloads folder, and folder creation, need all-files access;
 * strType remembers which action to resume once access comes back.
 */
package cc.soltavio.player.Settings;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ListViewExplorerAdapter;
import cc.soltavio.player.ListViewExplorerItem;
import cc.soltavio.player.R;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class SettingExplorerActivity extends AppCompatActivity {

    /**
     * Static handle to this activity, set in onCreate and used by the Control helper, dialogs and
     * the language update.
     */
    public static Context context;
    TextView txtPath;

    ListView listView;
    ListViewExplorerAdapter adapter;

    Control control;

    /**
     * A screen is drawn dark when nTheme is 2, or nTheme is 0 and bDarkMode is true; the same test
     * picks dark icons in every list rebuild and dialog.
     */
    boolean bDarkMode = false;
    int nTheme = 0;

    /**
     * currentPath is reloaded from txtPath on every list click before nextPath or prevPath runs,
     * so it always matches the shown folder.
     */
    String nextPath = "";
    String prevPath = "";
    String currentPath = "";

    /**
     * Holds "add" or "select" so the storage-permission result callback knows whether to open the
     * create dialog or finish the selection.
     */
    String strType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = SettingExplorerActivity.this;

        control = new Control(context, SettingExplorerActivity.this);

        // Theme values are read before the layout is set, because the dark check below and every
        // list rebuild depend on them.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_explorer);
        // Zero resource ids turn off the open animation; the same call after each finish turns off
        // the close animation.
        overridePendingTransition(0, 0);

        txtPath = findViewById(R.id.txtPath);

        listView = findViewById(R.id.list);

        // The adapter must be attached before onLoadList, since Init fills it directly.
        adapter = new ListViewExplorerAdapter();
        listView.setAdapter(adapter);
        onLoadList();

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((RelativeLayout) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));

            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((ImageView) findViewById(R.id.imgAdd)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_add_dark));

            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));

            txtPath.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_popup_dark));
            txtPath.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        (findViewById(R.id.layout_top_setting_back)).setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });

        (findViewById(R.id.layout_top_add)).setOnClickListener(v -> {
            // On older Android this check also fires a runtime WRITE_EXTERNAL_STORAGE request when
            // denied, so the system prompt and the explanation dialog can both appear.
            if(onGetAllFilesAccessPermission()){
                onSetCreateFolder();
            }
            else {
                strType = "add";
                onPermissionMessage("add", getString(R.string.app_setting_download_folder_create_permission));
            }
        });

        (findViewById(R.id.txtSelect)).setOnClickListener(v -> {
            // Any path containing the Downloads directory skips the access check:
            // "/storage/emulated/0/Download/Music" is saved at once, while
            // "/storage/emulated/0/Movies" needs all-files access first.
            if(txtPath.getText().toString().contains("/storage/emulated/0/Download") || onGetAllFilesAccessPermission()) {
                DataShare.strSavePath = txtPath.getText().toString();

                ((SettingDownloadActivity)SettingDownloadActivity.context).onSetPath();

                control.onSetSharedPreferencesString("DOWNLOAD_PATH", DataShare.strSavePath);

                finish();
                overridePendingTransition(0, 0);
            }
            else {
                strType = "select";
                onPermissionMessage("select", getString(R.string.app_setting_download_folder_select_permission));
            }
        });
    }

    /**
     * From Android 11 (API 30) this reports all-files access; below it checks
     * WRITE_EXTERNAL_STORAGE and, when missing, requests it with code 101 and returns false, so
     * calling it can open a system prompt.
     */
    public boolean onGetAllFilesAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        else {
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (write == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
        }
    }

    /**
     * From Android 11 it opens the system all-files-access screen for this package through
     * storagePermissionRequest; below it requests WRITE_EXTERNAL_STORAGE with code 0, whose answer
     * onRequestPermissionsResult handles.
     */
    public void onSetAllFilesAccessPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", context.getApplicationContext().getPackageName())));
            storagePermissionRequest.launch(intent);
        }
        else {
            ActivityCompat.requestPermissions(SettingExplorerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts. On
     * return it rechecks access and resumes the action saved in strType; if access is still
     * missing nothing happens and the user stays on this screen.
     */
    ActivityResultLauncher<Intent> storagePermissionRequest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if(onGetAllFilesAccessPermission()){
                if(strType.equals("add")){
                    onSetCreateFolder();
                }
                else if(strType.equals("select")){
                    DataShare.strSavePath = txtPath.getText().toString();

                    ((SettingDownloadActivity)SettingDownloadActivity.context).onSetPath();

                    control.onSetSharedPreferencesString("DOWNLOAD_PATH", DataShare.strSavePath);

                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 reloads the folder list from the storage root; code 101 rechecks access
        // and opens the create-folder dialog when granted.
        if(requestCode == 0){
            onLoadList();
        }

        if(requestCode == 101){
            if(onGetAllFilesAccessPermission()) {
                onSetCreateFolder();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 0 comes from onSetAllFilesAccessPermission on older Android: a grant reloads the
        // list, while a denial or an empty result array closes the activity. Code 101 is not
        // handled here.
        if(requestCode == 0){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                onLoadList();
            }
            else {
                finish();
            }
        }
    }

    /**
     * Fills DisplayMetrics from the default display; the permission dialog uses its pixel width to
     * size itself.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    private void onPermissionMessage(String strInput, String strMessage){
        // Reapplies the stored language first so the strings read for the dialog come out in that
        // language.
        onSetLanguageRemind();

        LayoutInflater li = getLayoutInflater();
        LinearLayout container = new LinearLayout(context);
        final View dialogLayout = li.inflate(R.layout.custom_message, container, false);
        Dialog dialog = new Dialog(dialogLayout.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width times control.onGetDisplaySize(); a 1080-pixel screen and a
        // factor of 0.9 would give 972 pixels.
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(getBaseContext()).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // setCancelable(false) stops the default back-key cancel, so this listener dismisses the
        // dialog on back instead.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = dialogLayout.findViewById(R.id.imgClose);
        TextView txtText = dialogLayout.findViewById(R.id.txtText);

        TextView txtNo = dialogLayout.findViewById(R.id.txtNo);
        TextView txtOk = dialogLayout.findViewById(R.id.txtOk);

        txtText.setText(strMessage);

        txtNo.setText(getString(R.string.app_no));
        txtOk.setText(getString(R.string.app_yes));

        if(nTheme == 2 || (nTheme == 0 && bDarkMode)){
            ((LinearLayout) dialogLayout.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));

            txtText.setTextColor(Color.parseColor("#FFFFFF"));

            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v1 -> dialog.dismiss());

        txtNo.setOnClickListener(v1 -> dialog.dismiss());

        // Both choices ask for the same access; what happens afterwards is chosen later from
        // strType in the result callback.
        txtOk.setOnClickListener(v1 -> {
            dialog.dismiss();

            if(strInput.equals("add")){
                onSetAllFilesAccessPermission();
            }
            else if(strInput.equals("select")){
                onSetAllFilesAccessPermission();
            }
        });
    }

    /**
     * Starts at the storage root; if Init fails because the root is not a directory or cannot be
     * listed, no click listener is attached and the list stays as it was.
     */
    private void onLoadList() {
        ListView listView = (ListView) findViewById(R.id.list);
        if (!Init(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return;
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            ListViewExplorerItem item = (ListViewExplorerItem) parent.getItemAtPosition(position);
            String strItem = item.getFolder();

            TextView txtPath = (TextView) findViewById(R.id.txtPath);
            currentPath = txtPath.getText().toString();
            if (strItem.equals("..")) {
                prevPath();
            } else {
                nextPath(strItem);
            }
        });
    }

    /**
     * Shows the path in txtPath before the listing check, so the path appears even when the folder
     * cannot be read. The root view has no ".." entry, and files are sorted by File's natural path
     * order before the non-directories are dropped.
     */
    public boolean Init(final String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        final TextView txtPath = (TextView) findViewById(R.id.txtPath);
        txtPath.setText(path);
        // list() returns null when the directory cannot be read, for example without storage
        // permission.
        if (dir.list() == null) {
            return false;
        }

        final File[] files = dir.listFiles();
        Arrays.sort(files);

        // Clears old rows so a reload shows only the current folder's entries.
        adapter.allRemove();

        for (File f : files) {
            final String strItem = f.getName();
            if (f.isDirectory()) {

                if(nTheme == 2 || (nTheme == 0 && bDarkMode)){
                    adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_folder_dark), strItem);
                }
                else {
                    adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_folder), strItem);
                }
            }
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Builds the child path by appending the clicked name: "/storage/emulated/0" and "Music" give
     * "/storage/emulated/0/Music". A ".." row is always added at the top, and txtPath changes only
     * after the listing succeeds, so a failed step leaves the shown path as it was.
     */
    public void nextPath(final String strItem) {
        prevPath = currentPath;
        nextPath = currentPath + "/" + strItem;

        final File dir = new File(nextPath);
        if (!dir.isDirectory()) {
            Toast.makeText(this, "Not Directory", Toast.LENGTH_SHORT).show();
            return;
        }

        final File[] files = dir.listFiles();
        // unreadable directory
        if (files == null) {
            return;
        }
        Arrays.sort(files);

        adapter.allRemove();
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)){
            adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_subdirectory_arrow_left_dark), "..");
        }
        else {
            adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_subdirectory_arrow_left), "..");
        }
        for (File f : files) {
            final String name = f.getName();
            if (f.isDirectory()) {

                if(nTheme == 2 || (nTheme == 0 && bDarkMode)){
                    adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_folder_dark), name);
                }
                else {
                    adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_folder), name);
                }
            }
        }

        final TextView txtPath = (TextView) findViewById(R.id.txtPath);
        txtPath.setText(nextPath);
        adapter.notifyDataSetChanged();
    }

    /**
     * Goes up by cutting currentPath at its last slash: "/storage/emulated/0/Music/Rock" becomes
     * "/storage/emulated/0/Music". If the new folder cannot be listed, the view and txtPath stay
     * unchanged.
     */
    public void prevPath() {

        nextPath = currentPath;
        prevPath = currentPath;
        int pos = prevPath.lastIndexOf("/");
        prevPath = prevPath.substring(0, pos);

        final File dir = new File(prevPath);
        if (!dir.isDirectory()) {
            Toast.makeText(this, "Not Directory", Toast.LENGTH_SHORT).show();
            return;
        }

        final File[] files = dir.listFiles();
        // unreadable directory
        if (files == null) {
            return;
        }
        Arrays.sort(files);

        adapter.allRemove();
        // The ".." row is left out only when the parent is exactly "/storage/emulated/0", so the
        // user cannot climb above that folder from the list.
        if (!prevPath.equals("/storage/emulated/0")) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)){
                adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_subdirectory_arrow_left_dark), "..");
            }
            else {
                adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_subdirectory_arrow_left), "..");
            }
        }
        for (File f : files) {
            final String strItem = f.getName();
            if (f.isDirectory()) {

                if(nTheme == 2 || (nTheme == 0 && bDarkMode)){
                    adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_folder_dark), strItem);
                }
                else {
                    adapter.addItem(ContextCompat.getDrawable(this, R.drawable.ic_shortcut_folder), strItem);
                }
            }
        }

        final TextView txtPath = (TextView) findViewById(R.id.txtPath);
        txtPath.setText(prevPath);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a create-folder dialog with a text field, choosing the dark or light dialog style and
     * text color from the theme check.
     */
    public void onSetCreateFolder() {
        int nAlert = R.style.ALERT_LIGHT;
        int nColor = R.color.black;

        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            nAlert = R.style.ALERT_DARK;
            nColor = R.color.white;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, nAlert).setCancelable(false);
        builder.setTitle(getString(R.string.app_setting_download_folder_create));
        builder.setMessage(getString(R.string.app_setting_download_folder_create_message));

        final EditText text = new EditText(this);
        builder.setView(text);

        // Padding is in raw pixels, so the field's inset varies with screen density.
        text.setPadding(80, 80, 80, 80);
        text.setTextColor(ContextCompat.getColor(this, nColor));
        text.setHintTextColor(ContextCompat.getColor(this, R.color.colorBottomMenuTextLight));
        text.setHint(R.string.app_setting_download_folder_create_hint);

        // 버튼 설정
        builder.setPositiveButton(getString(R.string.app_create), (dialog, which) -> {
            // An empty name shows the hint as a toast; the AlertDialog button still closes the
            // dialog, so the user must open it again.
            if(text.getText().toString().isEmpty()){
                Toast.makeText(getApplicationContext(), getString(R.string.app_setting_download_folder_create_hint), Toast.LENGTH_SHORT).show();
            }
            else{
                Log.w("로그", "Path : " + txtPath.getText().toString());

                // The new folder goes inside the path shown in txtPath; mkdirs also creates
                // missing parents, so a name like "a/b" makes two nested folders.
                File folder = new File(txtPath.getText().toString(), text.getText().toString());
                if (!folder.exists()) {
                    if (folder.mkdirs()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.app_setting_download_folder_create_success), Toast.LENGTH_SHORT).show();
                        adapter.allRemove();
                        // Reloading goes through Init at the storage root, so after a successful
                        // create the list jumps back to the root rather than staying in the
                        // current folder.
                        onLoadList();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.app_setting_download_folder_create_fail), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // An existing file or folder with that name is reported and left untouched.
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_download_folder_create_find), Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    public void onSetLanguageRemind(){
        // Takes the stored LANGUAGE value, or the default locale string when none is stored, and
        // keeps only the part before the first underscore: "ko_KR" becomes "ko", while "en" stays
        // "en".
        String strRemind = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());
        String strResult = strRemind;
        if (strRemind.contains("_")) {
            strResult = strRemind.substring(0, strRemind.indexOf("_"));
        }

        Configuration config = getResources().getConfiguration();
        Locale locale = new Locale(strResult);
        Locale.setDefault(locale);
        config.setLocale(locale);
        // Sets the process default locale and updates this activity's resources, so later
        // getString calls use the chosen language.
        getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        // Finishes with no close animation before the default back handling runs.
        finish();
        overridePendingTransition(0, 0);

        super.onBackPressed();
    }
}

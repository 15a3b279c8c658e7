/*
 * Shows downloaded media files as list rows and handles what the user does with each row. Rows are
 * filled in full only when a bind has no payload. Thumbnail, duration and size updates from the
 * caller find their row by file path and refresh just that field with a named payload. Tapping a
 * row copies its data into static fields on DataShare and hands it to the video player if it is
 * open, or to the library screen if not. The row's menu can delete the file, after a confirmation
 * dialog, or share it through a MediaStore content URI. Theme, dark mode and the Control helper
 * are set when the first view holder is created, and every later dialog and menu depends on them.
 */
package cc.soltavio.player.ListAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterDownload;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.DownloadLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.VideoPlayerActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds its own list of rows. Holders read the adapter's fields and call its notify methods when a
 * row is deleted.
 */
public class ListAdapterDownload extends RecyclerView.Adapter<ListAdapterDownload.ItemViewHolder> {

    /**
     * Used only to open the all-files-access settings screen or to request the storage permission.
     */
    private final Activity activity;
    /**
     * Replaced by the inflated view's context in onCreateViewHolder, so Glide, dialogs and toasts
     * later run on that context rather than the one passed in.
     */
    private Context context;
    /**
     * Stays null until onCreateViewHolder runs. The holders' dialogs, language reset and cache
     * deletion all dereference it.
     */
    private Control control;
    /**
     * The dark palette applies when this is 2, or when it is 0 and the system is in dark mode. Any
     * other value gives the light palette.
     */
    private int nTheme = 0;

    private boolean bDarkMode = false;

    public ListAdapterDownload(Activity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Positions in this list are the adapter positions. addItem, removeItem and delAllItem do not
     * notify, so the caller must notify after using them.
     */
    private final ArrayList<DataAdapterDownload> listData     = new ArrayList<>();
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int nItem = R.layout.list_public;
        control = new Control(context);
        // Tablets and DeX sessions get the folder-style row layout; everything else gets the
        // default list row.
        if(control.IsTablet() || control.checkDeXEnabled()) nItem = R.layout.list_public_folder;
        View view = LayoutInflater.from(parent.getContext()).inflate(nItem,parent, false);
        context   = view.getContext();

        // Both values are read again for every new holder and stored on the adapter, so all rows,
        // menus and dialogs use the most recent reading.
        nTheme    = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layout_all = view.findViewById(R.id.layout_all);
        TextView txtTitle       = view.findViewById(R.id.txtTitle);
        TextView txtChannel     = view.findViewById(R.id.txtChannel);
        TextView txtDate        = view.findViewById(R.id.txtDate);
        ImageView imgMore       = view.findViewById(R.id.imgMore);
        View view_line          = view.findViewById(R.id.view_line);

        // Example: theme 0 with dark mode on gives the dark colours. Theme 1 gives the light
        // colours even when dark mode is on.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_all.setBackgroundColor(ContextCompat.getColor(context,R.color.color_content));
            txtTitle.setTextColor(Color.parseColor("#FFFFFF"));
            txtChannel.setTextColor(Color.parseColor("#A0A0A0"));
            txtDate.setTextColor(Color.parseColor("#A0A0A0"));
            imgMore.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_action_more_dark));
            view_line.setBackgroundColor(Color.parseColor("#303030"));
        }
        else {
            layout_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
            txtTitle.setTextColor(Color.parseColor("#272727"));
            txtChannel.setTextColor(Color.parseColor("#555555"));
            txtDate.setTextColor(Color.parseColor("#555555"));
            imgMore.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_action_more));
            view_line.setBackgroundColor(Color.parseColor("#E1E1E1"));
        }


        return new ItemViewHolder(view);
    }
    /**
     * Left empty because the payload overload below does all binding, and RecyclerView calls that
     * overload.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, @NonNull List<Object> payloads) {

        // An empty payload list means a full bind. Non-empty lists only patch the fields they
        // name.
        if(payloads.isEmpty()){
            holder.onBind(listData.get(position));
        }
        // Matching runs on the list's string form, so merged payloads such as [Thumbnail, Size]
        // refresh both fields in one pass.
        if(payloads.toString().contains("Thumbnail")){
            Glide.with(context)
                    .load(listData.get(position).getImage())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320,208)
                    .into(holder.imgTitle);
        }
        if(payloads.toString().contains("Duration")){
            holder.txtDuration.setText(listData.get(position).getDuration());
        }
        if(payloads.toString().contains("Size")){
            // Shows the stored size string with an "MB" suffix, whatever that string holds.
            holder.txtChannel.setText(listData.get(position).getFileSize()+"MB");
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * These position-based accessors throw IndexOutOfBoundsException for a position outside the
     * list.
     */
    public String getTitle(int nIndex) {
        return listData.get(nIndex).getTitle();
    }
    public String getPath(int nIndex) {
        return listData.get(nIndex).getFilePath();
    }

    /**
     * Writes the given text into the item's file-size field without notifying. It is only shown
     * after the caller notifies that row.
     */
    public void setDownloadingPercent(int nIndex, String nPercent) {
        listData.get(nIndex).setFileSize(nPercent);
    }
    /**
     * Writes into the item's date field. Like the method above, the change only appears after a
     * notify from the caller.
     */
    public void setDownloadingTime(int nIndex, String nTime) {
        listData.get(nIndex).setDate(nTime);
    }
    public String getVId(int nIndex) {
        return listData.get(nIndex).getVId();
    }


    /**
     * Keeps copies of the last bound item's fields, so its click handlers always act on the values
     * from the most recent bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_all;
        ImageView imgTitle;
        TextView txtTitle;
        TextView txtDuration;
        TextView txtDate;
        TextView txtChannel;
        ImageView imgMore;

        String strTitle;
        String strDate;
        String strDuration;
        String strFileSize;
        String strFilePath;
        Bitmap bmpImage;

        ItemViewHolder(View itemView) {
            super(itemView);
            layout_all  = itemView.findViewById(R.id.layout_all);
            imgTitle    = itemView.findViewById(R.id.imgTitle);
            txtTitle    = itemView.findViewById(R.id.txtTitle);
            txtDuration = itemView.findViewById(R.id.txtDuration);
            txtDate     = itemView.findViewById(R.id.txtDate);
            txtChannel  = itemView.findViewById(R.id.txtChannel);
            imgMore     = itemView.findViewById(R.id.imgMore);
        }

        /**
         * Runs on every full bind and replaces both click listeners, so a recycled holder never
         * keeps handlers for its previous item.
         */
        void onBind(DataAdapterDownload data) {
            strTitle    = data.getTitle();
            strDate     = data.getDate();
            bmpImage    = data.getImage();
            strDuration = data.getDuration();
            strFileSize = data.getFileSize();
            strFilePath = data.getFilePath();

            Glide.with(context)
                    .load(bmpImage)
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320,208)
                    .into(imgTitle);

            txtDuration.setText(strDuration);
            txtTitle.setText(strTitle);
            txtChannel.setText(strFileSize + "MB");
            txtDate.setText(strDate);


            imgMore.setOnClickListener(v -> {
                // Reapplies the saved language first so the menu is built with strings in that
                // language.
                onSetLanguageRemind();
                ContextThemeWrapper wrapper;
                // Uses the same dark test as the row colours, so the popup menu matches the list.
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) wrapper = new ContextThemeWrapper(context,R.style.MENU_DARK);
                else wrapper = new ContextThemeWrapper(context,R.style.MENU_LIGHT);
                PopupMenu popupMenu = new PopupMenu(wrapper, v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_list_download, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    // 메뉴 아이템 클릭 처리
                    switch (item.getItemId()) {
                        case R.id.menu1: // 메뉴 아이템 1 클릭 시
                            onDownloadDelete(context.getString(R.string.app_download_delete), strTitle); // 삭제
                            break;
                        case R.id.menu2: // 메뉴 아이템 2 클릭 시

                            // The share intent needs a content URI rather than a file path. The
                            // lookup returns "0" when neither store knows the file.
                            String newPath = getVideoContentUriFromFilePath(context, strFilePath);

                            if (newPath.equals("0"))
                                Toast.makeText(context, context.getString(R.string.app_download_no_find), Toast.LENGTH_SHORT).show();
                            else {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_SUBJECT,strTitle);
                                intent.setType("video/mp4");
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(newPath));
                                Log.w("로그", "newPath : " +newPath);
                                try{
                                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_share)));
                                } catch (ActivityNotFoundException ex){
                                    Log.e("로그", "error : " +ex.getMessage());
                                }
                            }

                            break;
                    }
                    // Returns false for every item, including the two handled above.
                    return false;
                });
                popupMenu.show();

            });

            itemView.setOnClickListener(v -> {
                // These static fields are set before either branch runs, so the screen that
                // receives the call can read the selection from DataShare.
                DataShare.strDownloadTitle = strTitle;
                DataShare.strDownloadPath = strFilePath;
                DataShare.strDownloadDate = strDate;
                DataShare.strDownloadSize = strFileSize;

                // When the player is already open, the file replays in that player. Otherwise the
                // library screen receives the full selection.
                if(DataShare.bDownloadFilePlayOpen) {
                    Log.d("로그","다운로드 보관함 : 다음 영상 리스트");
                    Log.d("로그","다운로드 보관함 : strTitle : " + strTitle);
                    Log.d("로그","다운로드 보관함 : strFilePath : " + strFilePath);
                    Log.d("로그","다운로드 보관함 : strDate : " + strDate);
                    Log.d("로그","다운로드 보관함 : strFileSize : " + strFileSize);
                    ((VideoPlayerActivity)VideoPlayerActivity.context).onReplay(strFilePath, strTitle);
                }
                else {
                    Log.d("로그","다운로드 보관함 : 전체 리스트");
                    Log.d("로그","다운로드 보관함 : strTitle : " + strTitle);
                    Log.d("로그","다운로드 보관함 : strFilePath : " + strFilePath);
                    Log.d("로그","다운로드 보관함 : strDate : " + strDate);
                    Log.d("로그","다운로드 보관함 : strFileSize : " + strFileSize);
                    ((DownloadLibraryActivity)DownloadLibraryActivity.context).onSetLibraryPlayer(strTitle, strFilePath, strDate, strFileSize);
                }
            });
        }

        String getVideoContentUriFromFilePath(Context context, String filePath) {
            final ContentResolver contentResolver = context.getContentResolver();
            final Uri[] storeUris = new Uri[]{MediaStore.Video.Media.getContentUri("external"), MediaStore.Audio.Media.getContentUri("external")};
            final String[] projection = new String[]{MediaStore.Video.Media._ID};
            final String selection = MediaStore.Video.Media.DATA + " LIKE ?";
            final String[] selectionArgs = new String[]{filePath};
            for (Uri videoUri : storeUris) {
                final Cursor cursor = contentResolver.query(videoUri, projection, selection, selectionArgs, null);
                // -1 marks "no row found". Only the first matching row of a store is used.
                long id = -1;
                if (cursor != null && cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex(projection[0]);
                    id = cursor.getLong(idColumn);
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
                if (id != -1) {
                    return videoUri.toString() + "/" + id;
                }
            }
            // "0" is the not-found signal that the share branch checks for.
            return "0";
        }

        /**
         * Shows a confirmation dialog for deleting the file whose title is strLoadData. Confirming
         * looks the row up by title, deletes the file at this holder's bound path, then updates
         * the list and the thumbnail cache.
         */
        void onDownloadDelete(String strMode, String strLoadData) {
            onSetLanguageRemind();
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialog_view = inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);
            final Dialog dialog = new Dialog(dialog_view.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialog_view);
            // The dialog cannot be cancelled from outside. It closes only through the close, No or
            // OK controls.
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is the screen width scaled by Control's display-size factor, truncated to
            // int. For example, a factor of 0.9 on a 1080-pixel screen gives 972.
            dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();

            ImageView imgClose     =  dialog_view.findViewById(R.id.imgClose);
            TextView txtText       =  dialog_view.findViewById(R.id.txtText);
            TextView txtNo         =  dialog_view.findViewById(R.id.txtNo);
            TextView txtOk         =  dialog_view.findViewById(R.id.txtOk);

            // The title goes on the first line and the prompt from strMode on the second.
            txtText.setText(strLoadData+"\n"+strMode);

            // Checks dark mode live here instead of using the stored bDarkMode, so the dialog
            // follows the current system setting.
            if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
                LinearLayout layout_all = dialog_view.findViewById(R.id.layout_all);
                layout_all.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_dialog_radius_dark));

                imgClose.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_action_close_dark));
                txtText.setTextColor(Color.parseColor("#FFFFFF"));
                txtNo.setTextColor(Color.parseColor("#FFFFFF"));
            }

            imgClose.setOnClickListener( v1 -> { dialog.dismiss(); });

            txtNo.setOnClickListener( v1 -> { dialog.dismiss(); });

            txtOk.setOnClickListener( v12 -> {
                dialog.dismiss();

                // The loop does not break, so if two rows share a title, the last one is chosen.
                int nDataIndex = -1;

                for(int i = 0; i< listData.size(); i++){
                    String strDataName  = listData.get(i).getTitle();
                    if(strDataName.equals(strLoadData)) {
                        Log.e("로그", "Position " + i);
                        Log.e("로그", "strLoadData " + strDataName);
                        nDataIndex = i;
                    }
                }

                Log.e("로그", "nDataIndex " + nDataIndex);
                if(nDataIndex != -1) {
                    File saveFile = new File(strFilePath);
                    // The row is only removed and the list refreshed if the file was actually
                    // deleted.
                    if (saveFile.delete()) {

                        listData.remove(nDataIndex);
                        notifyDataSetChanged();
                        // Turns the title into the thumbnail cache name by removing the media
                        // extensions. For example, "song.mp3" becomes "song.jpg". replace removes
                        // every occurrence, not just a trailing one.
                        String strCacheName = strLoadData.replace(".m4a","");
                        strCacheName = strCacheName.replace(".mp3","");
                        strCacheName = strCacheName.replace(".mp4","");
                        control.setCacheDelete(strCacheName+".jpg");

                        Toast.makeText(context, context.getString(R.string.app_download_delete_complete), Toast.LENGTH_SHORT).show();

                    } else {
                        // When the delete fails and the permission is held, a failure toast
                        // appears. Otherwise the user gets a dialog that leads to granting the
                        // permission.
                        if (onGetStoragePermission())
                            Toast.makeText(context, context.getString(R.string.app_download_delete_fail), Toast.LENGTH_SHORT).show();
                        else onSetPermissionMessage();
                    }
                    // Runs whether or not the delete worked. An empty list tells the library
                    // screen to show its info state.
                    if(getItemCount() == 0) {
                        //리스트가 없으면
                        ((DownloadLibraryActivity)DownloadLibraryActivity.context).setInfo(true);
                    }
                }
            });
        }

        /**
         * On API 30 and up, this checks all-files access. Below that, any state other than
         * PERMISSION_DENIED for WRITE_EXTERNAL_STORAGE counts as granted.
         */
        private boolean onGetStoragePermission() {
            boolean isPermission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 안드로이드 11(R, API 30) 이상
                isPermission = Environment.isExternalStorageManager();
            }
            else {
                isPermission = ContextCompat.checkSelfPermission(
                        context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
            }
            return isPermission;
        }

        private void onSetStoragePermission() {

            // On API 30 and up, this opens the all-files-access settings page for this package.
            // Below that, it asks for the runtime permission with request code 0, and the result
            // is delivered to the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 안드로이드 11(R, API 30) 이상
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", activity.getApplicationContext().getPackageName())));
                activity.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(activity, new String[] {android.Manifest.
                        permission.WRITE_EXTERNAL_STORAGE
                },0);
            }
        }

        /**
         * Uses the same dialog layout and sizing as the delete dialog. OK is the only control that
         * leads to the permission request.
         */
        void onSetPermissionMessage() {
            onSetLanguageRemind();
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialog_view = inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);
            final Dialog dialog = new Dialog(dialog_view.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialog_view);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();

            ImageView imgClose =   dialog_view.findViewById(R.id.imgClose);
            TextView txtText   =   dialog_view.findViewById(R.id.txtText);
            TextView txtNo     =   dialog_view.findViewById(R.id.txtNo);
            TextView txtOk     =   dialog_view.findViewById(R.id.txtOk);

            txtText.setText(context.getString(R.string.app_download_delete_permission));

            // Uses the same live dark-mode test as the delete dialog.
            if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
                LinearLayout layout_all = dialog_view.findViewById(R.id.layout_all);
                layout_all.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_dialog_radius_dark));

                imgClose.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_action_close_dark));
                txtText.setTextColor(Color.parseColor("#FFFFFF"));
                txtNo.setTextColor(Color.parseColor("#FFFFFF"));
            }

            imgClose.setOnClickListener( v -> {
                dialog.dismiss();

            });

            txtNo.setOnClickListener( v -> {
                dialog.dismiss();
            });

            txtOk.setOnClickListener( v -> {
                dialog.dismiss();

                onSetStoragePermission();
            });
        }

        /**
         * Reads the metrics of the default display from the window manager of the given context.
         */
        public DisplayMetrics getDeviceMetrics(Context context) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        }

        /**
         * Applies the saved language to this context's resources and to the process default
         * locale. Only the language part is kept, so "ko_KR" becomes "ko". With nothing saved, the
         * current default locale is used again.
         */
        public void onSetLanguageRemind() {
            String strLang = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());
            String strLangCover = strLang;

            if (strLang.contains("_") ) strLangCover = strLang.substring(0, strLang.indexOf("_"));
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = new Locale(strLangCover);
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            context.getResources().updateConfiguration(configuration,
                    context.getResources().getDisplayMetrics());
        }
    }

    /**
     * None of these three list edits notifies RecyclerView. The caller must issue the matching
     * notify call.
     */
    public void addItem(DataAdapterDownload item){
        listData.add(item);
    }
    public void removeItem(int index){
        listData.remove(index);
    }
    public void delAllItem() {
        listData.clear();
    }

    /**
     * Finds the first row whose file path equals imgPath, stores the bitmap and sends a
     * "Thumbnail" payload so only the image reloads. A path with no matching row is ignored.
     */
    public  void addThumbnail(String imgPath, Bitmap imgDrawable){
        for(int i = 0; i< listData.size(); i++){
            String nIDInt = listData.get(i).getFilePath();
            if(nIDInt.equals(imgPath)){
                listData.get(i).setImage(imgDrawable);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }
    /**
     * nVID is compared against each row's file path. Only the first match is updated, and its
     * duration text is refreshed through the "Duration" payload.
     */
    public  void addDuration(String nVID, String strDuration){
        for(int i = 0; i< listData.size(); i++){
            String nIDInt = listData.get(i).getFilePath();
            if(nIDInt.equals(nVID)){
                listData.get(i).setDuration(strDuration);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    /**
     * Matches by file path like the two methods above, stores the value as the file size and
     * refreshes it through the "Size" payload.
     */
    public void addSize(String nVID, String strDuration) {
        for(int i = 0; i< listData.size(); i++){
            String nIDInt = listData.get(i).getFilePath();
            if(nIDInt.equals(nVID)){
                listData.get(i).setFileSize(strDuration);
                notifyItemChanged(i, "Size");
                break;

            }
        }
    }
}

/*
 * A RecyclerView adapter that lists downloaded media files, with a thumbnail, title, duration,
 * size and date in each row, and lets the user play, share or delete each one. Callers fill the
 * list with addItem and then fill in thumbnail, duration and size later through addThumbnail,
 * addDuration and addSize, which find the row by file path and redraw only the changed view
 * through a named payload. The inner holder copies each row's values at bind time, and its click
 * listeners use those copies. A row tap stores them in DataShare and hands playback to either the
 * player or the library activity. The overflow menu opens a delete confirmation dialog or a share
 * chooser.
 */
package cc.soltavio.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.MenuItem;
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ListAdapterDownload extends RecyclerView.Adapter<ListAdapterDownload.ItemViewHolder> {
    /**
     * Theme choice read from the "THEME" preference. The holder's menus and dialogs treat 2 as
     * dark and 0 as "follow bDarkMode". Both fields are set in onCreateViewHolder, so they hold
     * the values read for the most recently created holder.
     */
    private int nTheme = 0;
    private boolean bDarkMode = false;
    private Context context;
    private Control control;
    /**
     * Backing rows, indexed by adapter position. The add, remove and clear methods do not notify
     * the RecyclerView, so the caller must do that after changing the list.
     */
    private final ArrayList<DataAdapterDownload> listData = new ArrayList<>();
    /**
     * Used only for the storage permission request and the settings screen, which need an Activity
     * rather than a plain Context.
     */
    private final Activity activity;

    public ListAdapterDownload(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Picks the wider folder layout on tablets or DeX and the plain list layout otherwise. It also
     * applies theme colours once per created view, so recycled views keep the colours chosen when
     * they were inflated.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int nLayoutCheck;
        // A new Control is built on every holder creation and is shared with every holder through
        // this field.
        control = new Control(context);
        if(control.IsTablet() || control.checkDeXEnabled())
            nLayoutCheck = R.layout.list_public_folder;
        else
            nLayoutCheck = R.layout.list_public;

        View view = LayoutInflater.from(parent.getContext()).inflate(nLayoutCheck, parent, false);
        // The context is replaced with the inflated view's context, and Glide and the dialogs
        // later use that one.
        context = view.getContext();

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        // Updates the status bar as a side effect of creating a row.
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layoutAll = view.findViewById(R.id.layout_all);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtChannel = view.findViewById(R.id.txtChannel);
        TextView txtDate = view.findViewById(R.id.txtDate);
        ImageView imgMore = view.findViewById(R.id.imgMore);
        View viewLine = view.findViewById(R.id.view_line);

        // Dark palette when the theme is forced dark (2), or when it follows the system (0) and
        // dark mode is on. For example, nTheme 0 with bDarkMode true gives the dark branch, and
        // nTheme 1 always gives the light one.
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layoutAll.setBackgroundColor(ContextCompat.getColor(context , R.color.color_content));
            txtTitle.setTextColor(Color.parseColor("#FFFFFF"));
            txtChannel.setTextColor(Color.parseColor("#A0A0A0"));
            txtDate.setTextColor(Color.parseColor("#A0A0A0"));
            imgMore.setImageDrawable(ContextCompat.getDrawable(context , R.drawable.ic_action_more_dark));
            viewLine.setBackgroundColor(Color.parseColor("#303030"));
        } else {
            layoutAll.setBackgroundColor(Color.parseColor("#FFFFFF"));
            txtTitle.setTextColor(Color.parseColor("#272727"));
            txtChannel.setTextColor(Color.parseColor("#555555"));
            txtDate.setTextColor(Color.parseColor("#555555"));
            imgMore.setImageDrawable(ContextCompat.getDrawable(context , R.drawable.ic_action_more));
            viewLine.setBackgroundColor(Color.parseColor("#E1E1E1"));
        }

        return new ItemViewHolder(view);
    }

    /**
     * Left empty on purpose, because RecyclerView calls the payload overload below, and that
     * overload does all the binding.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    /**
     * An empty payload list means a full bind. Otherwise only the named parts are refreshed, so
     * the row is not re-bound and does not flicker.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty())
            holder.onBind(listData.get(position));
        // Payloads are matched on the list's text form, so a merged list such as "[Thumbnail,
        // Size]" runs both branches. A full bind's "[]" matches none of them.
        if (payloads.toString().contains("Thumbnail")) {
            Glide.with(context).load(listData.get(position).getImage())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320, 207)
                    .into(holder.imgTitle);
        }
        if (payloads.toString().contains("Duration"))
            holder.txtDuration.setText(listData.get(position).getDuration());
        if (payloads.toString().contains("Size"))
            holder.txtChannel.setText(listData.get(position).getFileSize() + "MB");
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public String getTitle(int position) {
        return listData.get(position).getTitle();
    }

    public String getPath(int position) {
        return listData.get(position).getFilePath();
    }

    /**
     * Reuses the file size slot for a download percentage and does not notify. The row shows the
     * value only after a caller notifies or the row is rebound, and it gets the "MB" suffix when
     * bound.
     */
    public void setDownloadingPercent(int nIndex, String strPercent) {
        listData.get(nIndex).setFileSize(strPercent);
    }

    /**
     * Reuses the date slot to hold the download time. Like the percent setter, it does not notify.
     */
    public void setDownloadingTime(int nIndex, String strTime) {
        listData.get(nIndex).setDate(strTime);
    }

    public String getVId(int position) {
        return listData.get(position).getVId();
    }

    public void addItem(DataAdapterDownload data) {
        listData.add(data);
    }

    public void removeItem(int position) {
        listData.remove(position);
    }

    public void delAllItem() {
        listData.clear();
    }

    /**
     * Finds the first row whose file path equals the given key, stores the bitmap and redraws only
     * the thumbnail. If no row matches, nothing happens.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addThumbnail(String strVId, Bitmap bmpImage) {
        for(int i = 0; i < listData.size(); i++) {
            String strLoadData = listData.get(i).getFilePath();
            if (strLoadData.equals(strVId)) {
                listData.get(i).setImage(bmpImage);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * Same path lookup as addThumbnail. It refreshes only the duration text through the "Duration"
     * payload.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addDuration(String strVId, String strTime) {
        for(int i = 0; i < listData.size(); i++) {
            String strLoadData = listData.get(i).getFilePath();
            if(strLoadData.equals(strVId)) {
                listData.get(i).setDuration(strTime);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    /**
     * Same path lookup. It refreshes only the size text through the "Size" payload, which adds
     * "MB".
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addSize(String strVId, String strSize) {
        for(int i = 0; i < listData.size(); i++) {
            String strLoadData = listData.get(i).getFilePath();
            if(strLoadData.equals(strVId)) {
                listData.get(i).setFileSize(strSize);
                notifyItemChanged(i, "Size");
                break;
            }
        }
    }

    /**
     * An inner holder, so it reads the adapter's context, control, theme fields and listData
     * directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_all;
        ImageView imgTitle;
        TextView txtTitle;
        TextView txtDuration;
        TextView txtDate;
        TextView txtChannel;
        ImageView imgMore;

        /**
         * These copy the bound item's values. The click listeners set up in onBind read them, so a
         * tap or menu action always uses the values from the latest bind.
         */
        String strTitle;
        String strDuration;
        String strDate;
        String strFileSize;
        String strFilePath;
        Bitmap bmpImage;

        ItemViewHolder(View itemView) {
            super(itemView);
            layout_all = itemView.findViewById(R.id.layout_all);
            imgTitle = itemView.findViewById(R.id.imgTitle);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDuration = itemView.findViewById(R.id.txtDuration);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtChannel = itemView.findViewById(R.id.txtChannel);
            imgMore = itemView.findViewById(R.id.imgMore);
        }

        @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
        void onBind(DataAdapterDownload item) {
            strTitle = item.getTitle();
            strDate = item.getDate();
            bmpImage = item.getImage();
            strDuration = item.getDuration();
            strFileSize = item.getFileSize();
            strFilePath = item.getFilePath();

            // Glide scales the bitmap to 320x207 with a centre crop and shows ic_empty until the
            // bitmap is loaded or when it is null.
            Glide.with(context).load(bmpImage)
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320, 207)
                    .into(imgTitle);

            txtDuration.setText(strDuration);
            txtTitle.setText(strTitle);
            txtChannel.setText(strFileSize + "MB");
            txtDate.setText(strDate);

            // Listeners are reassigned on every bind, so a recycled view never keeps the actions
            // of the row it showed before.
            imgMore.setOnClickListener(view -> {
                // Applies the saved language first, so menu strings follow the app's language
                // setting.
                onSetLanguageRemind();

                Context cWrapper;
                // Same dark rule as onCreateViewHolder, so the popup matches the row's colours.
                if(nTheme == 2 || (nTheme == 0 && bDarkMode))
                    cWrapper = new ContextThemeWrapper(context , R.style.MENU_DARK);
                else
                    cWrapper = new ContextThemeWrapper(context , R.style.MENU_LIGHT);

                PopupMenu popup = new PopupMenu(cWrapper, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_list_download, popup.getMenu());

                popup.setOnMenuItemClickListener((MenuItem menuItem) -> {
                    switch (menuItem.getItemId()) {
                        case R.id.menu1:
                            onDownloadDelete(context.getString(R.string.app_download_delete), strTitle);
                            break;
                        case R.id.menu2:
                            // The share action needs a MediaStore content URI, not a raw path. "0"
                            // means the file is not indexed, and then a toast is shown instead of
                            // the chooser.
                            String newPath = getVideoContentUriFromFilePath(context, strFilePath);
                            if(newPath.equals("0"))
                                Toast.makeText(context , context.getString(R.string.app_download_no_find), Toast.LENGTH_SHORT).show();
                            else {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
                                shareIntent.setType("video/mp4");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(newPath));
                                Log.w("로그", "newPath : " + newPath);

                                try {
                                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_share)));
                                } catch (android.content.ActivityNotFoundException ex) {
                                    Log.e("로그", "error : " + ex.getMessage());
                                }
                            }
                            break;
                    }
                    // Returning false does not block the chosen action, which has already been
                    // handled above.
                    return false;
                });

                popup.show();
            });

            // Tapping a row publishes its values through DataShare's static fields before choosing
            // where playback goes.
            itemView.setOnClickListener(view -> {
                DataShare.strDownloadTitle = strTitle;
                DataShare.strDownloadPath = strFilePath;
                DataShare.strDownloadDate = strDate;
                DataShare.strDownloadSize = strFileSize;

                // When the download player is already open, the row is queued as the "NEXT" item
                // there. Otherwise the library activity opens the player. Both paths cast a static
                // context field, so that activity must be the live instance.
                if (DataShare.bDownloadFilePlayOpen) {
                    Log.d("로그", "다운로드 보관함 : 다음 영상 리스트");
                    Log.d("로그", "다운로드 보관함 : strTitle : " + strTitle);
                    Log.d("로그", "다운로드 보관함 : strFilePath : " + strFilePath);
                    Log.d("로그", "다운로드 보관함 : strDate : " + strDate);
                    Log.d("로그", "다운로드 보관함 : strFileSize : " + strFileSize);

                    ((DownloadPlayerActivity)DownloadPlayerActivity.context)
                            .onSetDownloadPlay("NEXT", strTitle, strFilePath, strDate, strFileSize, true);
                } else {
                    Log.d("로그", "다운로드 보관함 : 전체 리스트");
                    Log.d("로그", "다운로드 보관함 : strTitle : " + strTitle);
                    Log.d("로그", "다운로드 보관함 : strFilePath : " + strFilePath);
                    Log.d("로그", "다운로드 보관함 : strDate : " + strDate);
                    Log.d("로그", "다운로드 보관함 : strFileSize : " + strFileSize);

                    ((DownloadLibraryActivity)DownloadLibraryActivity.context).onSetLibraryPlayer(strTitle, strFilePath, strDate, strFileSize);
                }
            });
        }

        // Returns the MediaStore content URI of the video file, or "0" if it is not indexed
        @SuppressLint("Range")
        String getVideoContentUriFromFilePath(Context context, String filePath) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri videosUri = MediaStore.Video.Media.getContentUri("external");

            String[] projection = { MediaStore.Video.Media._ID };

            // The path is passed as the LIKE argument with no added wildcards, so it matches the
            // DATA column by the path text.
            String selection = MediaStore.Video.Media.DATA + " LIKE ?";
            String[] selectionArgs = { filePath };

            Cursor cursor = contentResolver.query(videosUri, projection, selection, selectionArgs, null);
            long videoId = -1;

            // Only the first matching row is used. A null cursor or an empty result leaves videoId
            // at -1.
            if (cursor != null && cursor.moveToFirst()) {
                videoId = cursor.getLong(cursor.getColumnIndex(projection[0]));
            }
            if (cursor != null)
                cursor.close();

            if (videoId != -1)
                return videosUri.toString() + "/" + videoId;
            else
                return "0";
        }

        /**
         * Shows a confirmation dialog. On OK it deletes the file at this holder's path, removes
         * the row, clears the cached thumbnail and reports the result.
         */
        void onDownloadDelete(String strTxt, String strTitle) {
            onSetLanguageRemind();

            LayoutInflater inflater = LayoutInflater.from(context);
            final View dl_view = inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);

            Dialog dl = new Dialog(dl_view.getContext());
            dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dl.setContentView(dl_view);
            // The dialog cannot be cancelled with Back or an outside tap, so the close icon, No
            // and OK are the only ways out.
            dl.setCancelable(false);
            Objects.requireNonNull(dl.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dl.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wl = dl.getWindow().getAttributes();
            // Dialog width is the screen width scaled by the display size factor. For example, a
            // 1080 px wide screen with a factor of 0.9 gives 972 px.
            wl.width = (int)((double)getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
            dl.getWindow().setGravity(Gravity.CENTER);
            dl.show();

            ImageView imgClose = dl_view.findViewById(R.id.imgClose);
            TextView txtText = dl_view.findViewById(R.id.txtText);
            TextView txtNo = dl_view.findViewById(R.id.txtNo);
            TextView txtOk = dl_view.findViewById(R.id.txtOk);

            txtText.setText(strTitle +"\n" + strTxt);

            // Reads dark mode again instead of using bDarkMode, so the dialog follows the current
            // system setting.
            if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
                LinearLayout layout_all = dl_view.findViewById(R.id.layout_all);
                layout_all.setBackground(ContextCompat.getDrawable(context , R.drawable.bg_dialog_radius_dark));
                imgClose.setImageDrawable(ContextCompat.getDrawable(context , R.drawable.ic_action_close_dark));
                txtText.setTextColor(Color.parseColor("#FFFFFF"));
                txtNo.setTextColor(Color.parseColor("#FFFFFF"));
            }

            imgClose.setOnClickListener(v -> dl.dismiss());

            txtNo.setOnClickListener(v -> dl.dismiss());

            txtOk.setOnClickListener(v -> {
                dl.dismiss();

                // The row is looked up by title, and the loop does not stop early, so with
                // duplicate titles the last match is removed.
                int nDataIndex = -1;
                for(int i = 0; i < listData.size(); i++) {
                    String strLoadData = listData.get(i).getTitle();
                    if(strLoadData.equals(strTitle)) {
                        nDataIndex = i;

                        Log.e("로그", "Position " + i);
                        Log.e("로그", "strLoadData " + strLoadData);
                    }
                }

                Log.e("로그", "nDataIndex " + nDataIndex);
                if(nDataIndex != -1) {
                    // The file that is deleted comes from the holder's path, while the row that is
                    // removed is the one found by title.
                    File fdDelete = new File(strFilePath);

                    if(fdDelete.delete()) {
                        listData.remove(nDataIndex);
                        notifyDataSetChanged();

                        // The cache name drops the media extension and adds ".jpg". For example,
                        // "clip.mp4" becomes "clip.jpg", and "song.m4a" becomes "song.jpg".
                        String strDeleteCache = strTitle.replace(".m4a", "").replace(".mp3", "").replace(".mp4", "") + ".jpg";
                        control.setCacheDelete(strDeleteCache);

                        Toast.makeText(context , context.getString(R.string.app_download_delete_complete), Toast.LENGTH_SHORT).show();
                    } else {
                        // A failed delete while permission is held shows a failure toast. Without
                        // permission, the user is asked to grant it.
                        if(onGetStoragePermission())
                            Toast.makeText(context , context.getString(R.string.app_download_delete_fail), Toast.LENGTH_SHORT).show();
                        else
                            onSetPermissionMessage();
                    }

                    // Runs after both success and failure. When no rows are left, the library
                    // activity is told to show its empty state.
                    if(getItemCount() == 0)
                        ((DownloadLibraryActivity)DownloadLibraryActivity.context).setInfo(true);
                }
            });
        }

        /**
         * On Android 11 and later this checks all-files access. Earlier versions check
         * WRITE_EXTERNAL_STORAGE, where any result other than denied counts as granted.
         */
        private boolean onGetStoragePermission() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            } else {
                int nCard = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return nCard != PackageManager.PERMISSION_DENIED;
            }
        }

        /**
         * On Android 11 and later this opens this app's all-files access settings page. Earlier
         * versions show the runtime permission prompt with request code 0, and the holder does not
         * handle the result.
         */
        private void onSetStoragePermission() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s",activity.getApplicationContext().getPackageName())));
                activity.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }

        /**
         * Uses the same dialog layout and theming as the delete confirmation. Here OK leads to the
         * permission request instead of a delete.
         */
        void onSetPermissionMessage() {
            onSetLanguageRemind();

            LayoutInflater inflater = LayoutInflater.from(context);
            final View dl_view = inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);

            Dialog dl = new Dialog(dl_view.getContext());
            dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dl.setContentView(dl_view);
            dl.setCancelable(false);
            Objects.requireNonNull(dl.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dl.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wl = dl.getWindow().getAttributes();
            wl.width = (int)((double)getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
            dl.getWindow().setGravity(Gravity.CENTER);
            dl.show();

            ImageView imgClose = dl_view.findViewById(R.id.imgClose);
            TextView txtText = dl_view.findViewById(R.id.txtText);
            TextView txtNo = dl_view.findViewById(R.id.txtNo);
            TextView txtOk = dl_view.findViewById(R.id.txtOk);
            txtText.setText(context.getString(R.string.app_download_delete_permission));

            if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
                LinearLayout layout_all = dl_view.findViewById(R.id.layout_all);
                layout_all.setBackground(ContextCompat.getDrawable(context , R.drawable.bg_dialog_radius_dark));
                imgClose.setImageDrawable(ContextCompat.getDrawable(context , R.drawable.ic_action_close_dark));
                txtText.setTextColor(Color.parseColor("#FFFFFF"));
                txtNo.setTextColor(Color.parseColor("#FFFFFF"));
            }

            imgClose.setOnClickListener(v -> dl.dismiss());

            txtNo.setOnClickListener(v -> dl.dismiss());

            txtOk.setOnClickListener(v -> {
                dl.dismiss();

                onSetStoragePermission();
            });
        }

        /**
         * Reads the default display's metrics from the WindowManager. Only widthPixels is used, to
         * size the dialogs.
         */
        public DisplayMetrics getDeviceMetrics(Context context) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }

        /**
         * Applies the stored "LANGUAGE" preference, falling back to the current default locale, to
         * both the JVM default and this context's resources. Strings loaded afterwards then use
         * that language.
         */
        public void onSetLanguageRemind() {
            String strDefault = Locale.getDefault().toString();
            String strLanguage = control.onGetSharedPreferencesString("LANGUAGE", strDefault);

            // Only the language part is kept, so "ko_KR" becomes "ko", and a value with no
            // underscore is used as it is.
            if(strLanguage.contains("_"))
                strLanguage = strLanguage.substring(0, strLanguage.indexOf("_"));

            Configuration config = context.getResources().getConfiguration();
            Locale sysLocale = new Locale(strLanguage);
            Locale.setDefault(sysLocale);
            config.setLocale(sysLocale);
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }
}

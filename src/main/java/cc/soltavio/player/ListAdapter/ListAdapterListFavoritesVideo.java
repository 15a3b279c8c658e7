/*
 * Feeds a RecyclerView of favorite video files and folders from an in-memory list of
 * DataAdapterItem, showing each row's thumbnail, name, duration or file count, subtitle badge and
 * theme colours. Callers fill the list with addItem, then patch single rows through path-keyed
 * setters that send a named payload such as "Duration" or "play_on"; the three-argument
 * onBindViewHolder matches that name and refreshes only that part of the row. Selection is shared
 * with the rest of the app through the static Utils.arrayListSelected list and static views on
 * LocalPlayerLibraryActivity. A drag handle on each row starts an ItemTouchHelper drag, and each
 * step of the drag comes back through onViewMoved.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListAdapterListFavoritesVideo extends RecyclerView.Adapter<ListAdapterListFavoritesVideo.ItemViewHolder> implements
        SwipeAndDragHelper.ActionCompletionContract {
    /**
     * Backing rows in display order; every position-based getter and every notify call indexes
     * into this list, so it must change only together with a matching notify.
     */
    ArrayList<DataAdapterItem> listData = new ArrayList<>();

    /**
     * Replaced in onCreateViewHolder by the inflated view's context, which is then used for
     * colours, drawables, strings and Glide loads.
     */
    Context context;
    Control control;
    SharedPreferences prefConfig;
    Utils utils;

    String strType;

    /**
     * Read once in the constructor, so a theme change after construction only shows up in a new
     * adapter. A value of 2, or 0 together with the dark-mode check, takes the dark branch in
     * every colour choice below; any other value takes the light branch.
     */
    int nTheme;
    boolean bDarkMode;

    public ListAdapterListFavoritesVideo(Context context, String strType) {
        this.context = context;
        control = new Control(context);
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        utils = new Utils(context);
        this.strType = strType;

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
    }

    /**
     * Inflates the same row layout for every view type; video rows later show layout_video_base
     * and hide layout_music_base.
     */
    @NonNull
    @Override
    public ListAdapterListFavoritesVideo.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_local_player_list, parent, false);
        context = view.getContext();
        return new ItemViewHolder(view);
    }

    /**
     * Sorts in place and rebinds every row, because any number of positions may have changed.
     */
    public void sortData(Comparator<DataAdapterItem> comparator) {
        listData.sort(comparator);
        notifyDataSetChanged();
    }

    /**
     * Left empty because RecyclerView calls the payload form below, which handles the full bind
     * when no payload is given.
     */
    @Override
    public void onBindViewHolder(@NonNull ListAdapterListFavoritesVideo.ItemViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position, @NonNull List<Object> list) {
        // An empty payload list means a full bind; the later checks find nothing to match in "[]"
        // and do nothing.
        if (list.isEmpty()) {
            holder.onBind(listData.get(position));
        }

        // Payloads sent for the same row before it rebinds can be merged, so the list's text is
        // searched rather than compared, and several branches can run in one pass; for example
        // "[Duration, Thumbnail]" refreshes both the duration text and the image.
        if (list.toString().contains("Thumbnail")) {
            // Loads the bitmap stored by addThumbnail, showing ic_empty until it arrives and
            // resizing to 320 by 208 with a centre crop, the same request the full bind makes.
            Glide.with(context)
                    .load(listData.get(position).getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320, 208)
                    .into(holder.img_video_thumbnail);
        }

        if (list.toString().contains("Duration")) {
            // The stored duration must parse as an int; a non-numeric string throws
            // NumberFormatException here.
            holder.txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(listData.get(position).getDuration())));
        }

        if (list.toString().contains("FolderCounter")) {
            holder.txt_video_folder_counter.setText(listData.get(position).getFolderCounter() + " " + context.getString(R.string.app_files));
        }

        // "SelectedOFF" does not contain "SelectedON", so at most one of these two branches runs
        // for each payload.
        if (list.toString().contains("SelectedON")) {
            holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
            holder.img_video_move.setVisibility(View.GONE);
            holder.img_video_check.setVisibility(View.VISIBLE);
        }
        if (list.toString().contains("SelectedOFF")) {
            holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
            holder.img_video_move.setVisibility(View.VISIBLE);
            holder.img_video_check.setVisibility(View.GONE);
        }

        // Only the name colour changes; the row's other theme colours stay as the last full bind
        // left them.
        if (list.toString().contains("play_on")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
            } else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }
        }

        if (list.toString().contains("play_off")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }
        }

        // Re-attached on every bind, including partial ones, so the handle always drags the holder
        // now showing this row. Returning false lets the touch go on to other handlers.
        // setTouchHelper must have been called before the user presses the handle.
        holder.img_video_move.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Sends no change notification; callers must notify the adapter after adding rows.
     */
    public void addItem(DataAdapterItem dataAdapterItem) {
        listData.add(dataAdapterItem);
    }

    /**
     * Also sends no notification, so the caller must notify before the RecyclerView asks for old
     * positions.
     */
    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first row whose path matches, then rebinds the whole list; no match leaves
     * the list unchanged.
     */
    public void delItem(String strPath) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public String getName(int position) {
        return listData.get(position).getName();
    }

    public String getPath(int position) {
        return listData.get(position).getPath();
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getSize() {
        return listData.size();
    }

    public String getArtist(int position) {
        return listData.get(position).getArtist();
    }

    public String getType(int position) {
        return listData.get(position).getType();
    }

    public String getType2(int position) {
        return listData.get(position).getType2();
    }

    public String getDuration(int position) {
        return listData.get(position).getDuration();
    }

    public String getHistory(int position) {
        return listData.get(position).getHistory();
    }

    /**
     * Updates only the first matching row and sends the "Duration" payload, so only the duration
     * text is redrawn.
     */
    public void setDuration(String strPath, String strDuration) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setDuration(strDuration);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    /**
     * Same lookup as setDuration; the "FolderCounter" payload redraws the "n files" label only.
     */
    public void setFolderCounter(String strPath, String strFolderCounter) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setFolderCounter(strFolderCounter);
                notifyItemChanged(i, "FolderCounter");
                break;
            }
        }
    }

    public boolean getSubFolder(int position) {
        return listData.get(position).getSubFolder();
    }

    /**
     * Stores the bitmap on the first row with this path and asks for a thumbnail-only redraw,
     * which reloads it through Glide.
     */
    public void addThumbnail(String strPath, Bitmap btmThumbnail) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setThumbnail(btmThumbnail);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * The shared selection list is emptied first, so selecting all rebuilds it with exactly one
     * path per row, in list order. Each row gets a "SelectedON" or "SelectedOFF" payload to switch
     * its background and icons.
     */
    public void setSelectedAll(boolean bSelected) {
        Utils.arrayListSelected.clear();

        for (int i = 0; i < listData.size(); i++) {
            if (!bSelected) {
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");

                for (int z = 0; z < Utils.arrayListSelected.size(); z++) {
                    if (Utils.arrayListSelected.get(z).contains(listData.get(z).getPath())) {
                        Utils.arrayListSelected.remove(z);
                        break;
                    }
                }
            } else {
                listData.get(i).setSelected(true);
                notifyItemChanged(i, "SelectedON");

                Utils.arrayListSelected.add(listData.get(i).getPath());
            }
        }
    }

    /**
     * Changes the model only and sends no notify; the holder's onSetLayoutSelected updates the
     * visible row and the shared selection list.
     */
    public void setSelected(String strPath, boolean bSelected) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setSelected(bSelected);
                break;
            }
        }
    }

    /**
     * Walks every row without stopping, so each row whose path equals strPlaying is marked played
     * and all others are cleared, and each row gets a play_on or play_off payload to recolour its
     * name.
     */
    public void setPlaying(String strPlaying) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPlaying)) {
                listData.get(i).setPlayed(true);
                notifyItemChanged(i, "play_on");
            } else {
                listData.get(i).setPlayed(false);
                notifyItemChanged(i, "play_off");
            }
        }
    }

    /**
     * Clears the played flag and name highlight on every row, for example when playback moves to
     * another list.
     */
    public void setPlayingAllOff() {
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setPlayed(false);
            notifyItemChanged(i, "play_off");
        }
    }

    /**
     * Holds the views of one row; the layout also contains a music section, which
     * onGetSettingVideoList hides.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_video_base;
        ImageView img_video_move, img_video_holder, img_video_check;
        ImageView img_video_more;
        ImageView img_video_thumbnail, img_video_folder_icon;
        TextView txt_video_new, txt_video_subtitle;
        TextView txt_video_duration;
        TextView txt_video_name, txt_video_info;
        TextView txt_video_size;
        TextView txt_video_folder_counter;

        LinearLayout layout_music_base;

        ItemViewHolder(View itemView) {
            super(itemView);

            layout_video_base = itemView.findViewById(R.id.layout_video_base);
            img_video_move = itemView.findViewById(R.id.img_video_move);
            img_video_holder = itemView.findViewById(R.id.img_video_holder);
            img_video_check = itemView.findViewById(R.id.img_video_check);
            img_video_more = itemView.findViewById(R.id.img_video_more);
            img_video_thumbnail = itemView.findViewById(R.id.img_video_thumbnail);
            img_video_folder_icon = itemView.findViewById(R.id.img_video_folder_icon);
            txt_video_new = itemView.findViewById(R.id.txt_video_new);
            txt_video_subtitle = itemView.findViewById(R.id.txt_video_subtitle);
            txt_video_duration = itemView.findViewById(R.id.txt_video_duration);
            txt_video_name = itemView.findViewById(R.id.txt_video_name);
            txt_video_info = itemView.findViewById(R.id.txt_video_info);
            txt_video_size = itemView.findViewById(R.id.txt_video_size);
            txt_video_folder_counter = itemView.findViewById(R.id.txt_video_folder_counter);

            layout_music_base = itemView.findViewById(R.id.layout_music_base);
        }

        /**
         * Applies the row's full look, then attaches click, long-click and more-button handlers
         * that capture this data item; those handlers are replaced on every full bind.
         */
        void onBind(DataAdapterItem data) {
            onGetSettingVideoList(data);

            layout_video_base.setOnClickListener(v -> {
                // Selection mode is on while any path is selected or while
                // Utils.bListSelectedAllOff is set; in that mode a tap toggles selection instead
                // of opening the item.
                if (!Utils.arrayListSelected.isEmpty() || Utils.bListSelectedAllOff) {
                    // Rows with the holder flag cannot be selected.
                    if (!data.getHolder()) {
                        boolean bSelect = false;

                        // Finding the path in the shared list means the tap deselects it; not
                        // finding it means the tap selects it.
                        for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                            if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                                Utils.bListSelectedAllOff = false;
                                bSelect = true;
                                break;
                            }
                        }

                        setSelected(data.getPath(), !bSelect);
                        onSetLayoutSelected(!bSelect, data.getPath());

                        // Deselecting the last item leaves selection mode by swapping the
                        // selection bar back to the top bar.
                        if (Utils.arrayListSelected.isEmpty()) {
                            LocalPlayerLibraryActivity.layout_top.setVisibility(View.VISIBLE);
                            LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ArrayList<String> arrayList = new ArrayList<>();

                    for (int i = 0; i < fragment_favorites.adapter_item_video.getItemCount(); i++) {
                        if (fragment_favorites.adapter_item_video.getType(i).equals("file")) {
                            arrayList.add(fragment_favorites.adapter_item_video.getType(i) + "@" + fragment_favorites.adapter_item_video.getType2(i) + "@" + fragment_favorites.adapter_item_video.getPath(i));
                        }
                    }

                    // Folders open as a group list under the "local_favorites_list_video" menu
                    // key; files start playback.
                    if (data.getType().equals("folder")) {
                        ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onGroupListLoad(data.getName(), "local_favorites_list_video", data.getPath(), data.getHolder());
                    } else {
                        // When playback comes from a different list, that list's played highlight
                        // is cleared first, so only one list shows a playing row.
                        if (!LocalPlayerLibraryActivity.strPlayMenu.equals("local_favorites_list_video")) {
                            utils.onSetListBeforePlayedOff();
                        }

                        // The row is marked before the menu key changes, so the check above still
                        // sees the previous key.
                        setPlaying(data.getPath());
                        LocalPlayerLibraryActivity.strPlayMenu = "local_favorites_list_video";
                        ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onPlayVideo(data.getPath(), data.getName(), true);
                    }
                }
            });

            // Returning true in every branch consumes the long press, so no click fires after it.
            layout_video_base.setOnLongClickListener(v -> {
                if (!data.getHolder()) {
                    // An item that is already selected is left as it is.
                    for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                        if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                            return true;
                        }
                    }

                    // Entering selection mode swaps the top bar for the selection bar and hides
                    // the favorites button on it.
                    LocalPlayerLibraryActivity.layout_top.setVisibility(View.GONE);
                    LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);
                    LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.GONE);

                    setSelected(data.getPath(), true);
                    onSetLayoutSelected(true, data.getPath());
                }
                return true;
            });

            // Hands the row's path, name, type, sub-folder flag and holder flag to the activity's
            // more menu.
            img_video_more.setOnClickListener(v -> ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListItemMore(data.getPath(), data.getName(), data.getType(), data.getSubFolder(), data.getHolder()));
        }

        /**
         * Sets every visual part of a row from the model, so a reused holder shows none of its
         * previous row's state.
         */
        void onGetSettingVideoList(DataAdapterItem data) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_video_check.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                if (data.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }
                // Only files use the played highlight; folder names keep the plain colour and
                // their info label takes the accent colour.
                if (data.getType().equals("file")) {
                    if (data.getPlayed()) {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                    } else {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                } else {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.folder));
                }
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_video_folder_counter.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
            } else {
                img_video_check.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                if (data.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                if (data.getType().equals("file")) {
                    if (data.getPlayed()) {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                    } else {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                    }
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                } else {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                }
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_video_folder_counter.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
            }
            // Shows the video section and hides the music section of the shared layout.
            layout_video_base.setVisibility(View.VISIBLE);
            layout_music_base.setVisibility(View.GONE);

            // A selected row shows the check icon in place of the drag handle. An unselected
            // holder row shows the holder icon and no drag handle, so it cannot be dragged.
            if (data.getSelected()) {
                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);
            } else {
                if (data.getHolder()) {
                    img_video_move.setVisibility(View.GONE);
                    img_video_holder.setVisibility(View.VISIBLE);
                } else {
                    img_video_move.setVisibility(View.VISIBLE);
                    img_video_holder.setVisibility(View.GONE);
                }
                img_video_check.setVisibility(View.GONE);
            }

            Glide.with(context)
                    .load(data.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320, 208)
                    .into(img_video_thumbnail);

            // Only items whose second type is "video" pass the name through setFileNameConvert;
            // others show it as stored.
            if (data.getType2().equals("video")) {
                txt_video_name.setText(utils.setFileNameConvert(data.getName()));
            } else {
                txt_video_name.setText(data.getName());
            }

            if (data.getType().equals("file")) {
                img_video_folder_icon.setVisibility(View.GONE);
                txt_video_duration.setVisibility(View.VISIBLE);
                txt_video_size.setVisibility(View.VISIBLE);
                txt_video_folder_counter.setVisibility(View.GONE);

                // The duration must parse as an int, as in the "Duration" payload path.
                txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(data.getDuration())));
                // Takes the text after the last dot and upper-cases it, so "/movies/clip.mp4"
                // shows "MP4"; a path with no dot gives lastIndexOf -1 and shows the whole path
                // upper-cased.
                txt_video_info.setText(data.getPath().substring(data.getPath().lastIndexOf(".") + 1).toUpperCase());
                txt_video_size.setText(utils.setFileSizeConvert(data.getSize()));
            } else {
                img_video_folder_icon.setVisibility(View.VISIBLE);
                txt_video_duration.setVisibility(View.GONE);
                txt_video_size.setVisibility(View.GONE);
                txt_video_folder_counter.setVisibility(View.VISIBLE);

                // Folders show a fixed folder label and a file count in place of duration and
                // size.
                txt_video_info.setText(context.getString(R.string.app_folder));
                Utils.nFolderCounter = 0;
                txt_video_folder_counter.setText(data.getFolderCounter() + " " + context.getString(R.string.app_files));
            }

            if (data.getNewFile()) {
                txt_video_new.setVisibility(View.VISIBLE);
            } else {
                txt_video_new.setVisibility(View.GONE);
            }

            // Builds the sibling subtitle path by keeping everything up to and including the last
            // dot, so "/movies/clip.mp4" gives "/movies/clip.smi" and "/movies/clip.srt".
            String strSubTitleSMI = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "smi";
            String strSubTitleSRT = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "srt";

            // With neither subtitle file present, the badge is hidden and the method returns
            // early, since nothing below applies.
            if (utils.isFindFile(strSubTitleSMI) || utils.isFindFile(strSubTitleSRT)) {
                txt_video_subtitle.setVisibility(View.VISIBLE);
            } else {
                txt_video_subtitle.setVisibility(View.GONE);
                return;
            }

            if (utils.isFindFile(strSubTitleSMI)) {
                txt_video_subtitle.setText("SMI");
                txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_smi));
            }

            // Checked after SMI, so when both files exist the badge ends up showing SRT.
            if (utils.isFindFile(strSubTitleSRT)) {
                txt_video_subtitle.setText("SRT");
                txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_srt));
            }
        }

        /**
         * Updates the row's look and the shared selection list together, then shows the count in
         * the activity's selection label as "selected / total", for example "3 / 10".
         */
        void onSetLayoutSelected(boolean bSelect, String strPath) {
            if (bSelect) {
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                }

                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);

                // Appends without checking for duplicates; the callers above only pass paths that
                // are not yet in the list.
                Utils.arrayListSelected.add(strPath);
                LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
            } else {
                layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));

                img_video_move.setVisibility(View.VISIBLE);
                img_video_check.setVisibility(View.GONE);

                // Removes only the first matching entry; the label is updated only when a match is
                // found.
                for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    if (Utils.arrayListSelected.get(i).equals(strPath)) {
                        Utils.arrayListSelected.remove(i);
                        LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Set from outside after construction; the drag handle listener reads it when a drag begins.
     */
    private ItemTouchHelper touchHelper;

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Called for each step of a drag. Removing first and then inserting at toPosition shifts the
     * rows in between, so moving 0 to 2 turns [A, B, C, D] into [B, C, A, D], and notifyItemMoved
     * animates the same shift.
     */
    @Override
    public void onViewMoved(int fromPosition, int toPosition) {
        DataAdapterItem local_favorites_video_list = listData.get(fromPosition);
        listData.remove(fromPosition);
        listData.add(toPosition, local_favorites_video_list);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Swipes change nothing in the list.
     */
    @Override
    public void onViewSwiped(int position) {

    }
}

/*
 * Backs a RecyclerView list of local video files and folders with an in-memory list of
 * DataAdapterItem and draws each row through a nested ItemViewHolder. A full bind happens when
 * RecyclerView binds without payloads; after that, the setters (duration, folder counter,
 * thumbnail, selection, playing state) change the model and post named payloads so only the
 * affected views are redrawn. Clicks either open a folder, start playback through
 * LocalPlayerLibraryActivity, or toggle selection. Selection state is shared through
 * utils.arrayListSelected and the static selection bar of LocalPlayerLibraryActivity. Drag
 * reordering starts from a row's move handle through the ItemTouchHelper set with setTouchHelper
 * and ends in onViewMoved.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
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
import cc.soltavio.player.Fragment.fragment_video;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the drag and swipe callbacks of SwipeAndDragHelper so that drag gestures can reorder
 * listData in place.
 */
public class ListAdapterListVideo extends RecyclerView.Adapter<ListAdapterListVideo.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Replaced in onCreateViewHolder by the context of the inflated view, so later bindings load
     * colors, drawables and Glide images through that context.
     */
    Context context;
    Utils utils;
    Control control;
    SharedPreferences prefConfig;
    /**
     * Must be set through setTouchHelper before the user touches a move handle, because the
     * handle's listener calls startDrag on it directly.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Backing list for every row; the view position and the list index are the same, and most
     * path-based setters change only the first entry whose path matches.
     */
    ArrayList<DataAdapterItem> listData = new ArrayList<>();
    String strType;
    /**
     * Read once in the constructor together with bDarkMode, so a theme change made later is only
     * picked up by a new adapter instance.
     */
    int nTheme;
    boolean bDarkMode;

    public ListAdapterListVideo(Context context, String strType) {
        this.context = context;
        control = new Control(context);
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        utils = new Utils(context);
        this.strType = strType;
        // Theme value 2, or value 0 while onGetDarkModeCheck returns true, selects the dark
        // drawables and colors everywhere in this adapter.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
    }

    /**
     * Because this three-argument overload is overridden, RecyclerView routes every bind here: an
     * empty payload list means a full bind, and otherwise only the named parts are redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull ListAdapterListVideo.ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list comes from plain notify calls such as notifyDataSetChanged in
        // sortData and delItem.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }

        // The payload list is matched as text, e.g. "[Duration, Thumbnail]", so payloads merged by
        // RecyclerView apply together; none of the names used here is a substring of another, so
        // SelectedON never matches SelectedOFF.
        if (payloads.toString().contains("Thumbnail")) {
            Glide.with(context)
                    .load(listData.get(position).getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320,208)
                    .into(holder.img_video_thumbnail);
        }

        if (payloads.toString().contains("Duration")) {
            int nDuration = 0;
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so any such duration is shown as 0.
            try {
                nDuration = Integer.parseInt(listData.get(position).getDuration());
            } catch (NumberFormatException e) {
                nDuration = 0;
            }
            holder.txt_video_duration.setText(utils.getDurationConvert(nDuration));
        }

        if (payloads.toString().contains("FolderCounter")) {
            holder.txt_video_folder_counter.setText(listData.get(position).getFolderCounter() + " " + context.getString(R.string.app_files));
        }
        
        // Mirrors onSetLayoutSelected's visual change without touching utils.arrayListSelected,
        // which setSelectedAll updates itself.
        if (payloads.toString().contains("SelectedON")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
            } else {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
            }
            holder.img_video_move.setVisibility(View.GONE);
            holder.img_video_check.setVisibility(View.VISIBLE);
        }

        if (payloads.toString().contains("SelectedOFF")) {
            holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
            holder.img_video_move.setVisibility(View.VISIBLE);
            holder.img_video_check.setVisibility(View.GONE);
        }

        // Only the title color changes here; the same colors are used by the full bind in
        // onGetSettingVideoList for played and unplayed files.
        if (payloads.toString().contains("play_on")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
            } else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }
        }

        if (payloads.toString().contains("play_off")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }
        }

        // Set again on every bind so the listener always refers to the holder now shown; returning
        // false lets the touch continue to the view.
        holder.img_video_move.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            return false;
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_local_player_list, parent, false);
        // Keeps the adapter's context in step with the parent view's context used for inflation.
        context = view.getContext();
        return new ItemViewHolder(view);
    }

    /**
     * Left empty on purpose: all binding goes through the payload overload above.
     */
    @Override
    public void onBindViewHolder (ItemViewHolder holder, int position) { }

    /**
     * Sorts the model in place and redraws every row, so the comparator decides the final order of
     * all items, including the first one.
     */
    public void sortData(Comparator<DataAdapterItem> comparator) {
        listData.sort(comparator);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_video_base, layout_music_base;
        ImageView img_video_move, img_video_folder_icon, img_video_thumbnail, img_video_more, img_video_check, img_video_holder;
        TextView txt_video_name, txt_video_subtitle, txt_video_new, txt_video_size, txt_video_info, txt_video_duration, txt_video_folder_counter;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_video_base = itemView.findViewById(R.id.layout_video_base);
            layout_music_base = itemView.findViewById(R.id.layout_music_base);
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
        }

        /**
         * Does a full bind of the row and attaches the click, long-click and overflow listeners
         * that capture this item.
         */
        void onBind(DataAdapterItem item){
            onGetSettingVideoList(item);
            layout_video_base.setOnClickListener(v -> {
                // Normal mode applies only when nothing is selected and bListSelectedAllOff is
                // false; otherwise a tap toggles the selection.
                if (utils.arrayListSelected.isEmpty() && !utils.bListSelectedAllOff) {
                    ArrayList<String> arrayListPath = new ArrayList<>();
                    for (int i = 0; i < fragment_video.adapter_item.getItemCount(); i++) {
                        if (fragment_video.adapter_item.getType(i).equals("file")) {
                            arrayListPath.add(fragment_video.adapter_item.getType(i) + "@" + fragment_video.adapter_item.getType2(i) + "@" + fragment_video.adapter_item.getPath(i));
                        }
                    }

                    // A folder opens its group list, and a file starts playback; only file taps
                    // change the playing state.
                    if (item.getType().equals("folder")) {
                        ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onGroupListLoad(item.getName(), "local_video_list", item.getPath(), item.getHolder());
                    } else {
                        // Must run before strPlayMenu is reassigned below, so the previous list's
                        // played marks are cleared only when playback comes from another list.
                        if (!LocalPlayerLibraryActivity.strPlayMenu.equals("local_video_list")) {
                            utils.onSetListBeforePlayedOff();
                        }

                        // Marks this path as played and posts play_on or play_off to every row, so
                        // only the tapped file keeps the highlighted title.
                        setPlaying(item.getPath());
                        LocalPlayerLibraryActivity.strPlayMenu = "local_video_list";
                        ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onPlayVideo(item.getPath(), item.getName(), true);
                    }
                } else {
                    // Holder rows cannot be selected, so taps on them do nothing in selection
                    // mode.
                    if (!item.getHolder()) {
                        boolean bSelected = false;

                        // Linear search by path; finding the path means this tap deselects it.
                        for (int i = 0; i < utils.arrayListSelected.size(); i++) {
                            if (utils.arrayListSelected.get(i).equals(item.getPath())) {
                                bSelected = true;
                                utils.bListSelectedAllOff = false;
                                break;
                            }
                        }

                        // The model flag is changed first and then onSetLayoutSelected updates the
                        // row's look and adds to or removes from the shared selection list.
                        setSelected(item.getPath(), !bSelected);
                        onSetLayoutSelected(!bSelected, item.getPath());

                        // Leaving selection mode: once the last path is removed, the regular top
                        // bar is shown again in place of the selection bar.
                        if (utils.arrayListSelected.isEmpty()) {
                            LocalPlayerLibraryActivity.layout_top.setVisibility(View.VISIBLE);
                            LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // Returning true in every case consumes the long press, so the click listener does not
            // also fire for it.
            layout_video_base.setOnLongClickListener(v -> {
                if (item.getHolder()) {
                    return true;
                }

                // A long press on a path that is already selected changes nothing, which keeps a
                // path from being added to arrayListSelected twice.
                for (int i = 0; i < utils.arrayListSelected.size(); i++) {
                    if (utils.arrayListSelected.get(i).equals(item.getPath())) {
                        return true;
                    }
                }

                // Switches the activity into selection mode and selects this row as its first
                // entry.
                LocalPlayerLibraryActivity.layout_top.setVisibility(View.GONE);
                LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);
                LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.VISIBLE);
                setSelected(item.getPath(), true);
                onSetLayoutSelected(true, item.getPath());
                return true;
            });

            img_video_more.setOnClickListener(v -> ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context)
                    .onListItemMore(item.getPath(), item.getName(), item.getType(), item.getSubFolder(), item.getHolder()));
        }

        /**
         * Full bind of one row: theme colors, selection and holder icons, thumbnail, title, file
         * or folder details, the new badge and the subtitle badge.
         */
        void onGetSettingVideoList(DataAdapterItem item) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_video_check.setColorFilter(context.getColor(R.color.holder), android.graphics.PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.tab), android.graphics.PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(context.getColor(R.color.holder), android.graphics.PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.tab), android.graphics.PorterDuff.Mode.SRC_IN);

                // Selected rows get the selected background for the active palette; otherwise the
                // plain list background is used in both palettes.
                if (item.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                // Files color the title by played state; folders always use the normal title color
                // and color the info label with the accent instead.
                if (item.getType().equals("file")) {
                    if (item.getPlayed()) {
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
                img_video_check.setColorFilter(context.getColor(R.color.color_point), android.graphics.PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.gray3), android.graphics.PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(context.getColor(R.color.color_point), android.graphics.PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.gray3), android.graphics.PorterDuff.Mode.SRC_IN);

                if (item.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                if (item.getType().equals("file")) {
                    if (item.getPlayed()) {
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

            layout_video_base.setVisibility(View.VISIBLE);
            layout_music_base.setVisibility(View.GONE);


            // Only one of the move, check and holder icons is meant to be visible: check when
            // selected, holder for holder items, move otherwise.
            if (item.getSelected()) {
                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);
            } else {
                if (item.getHolder()) {
                    img_video_move.setVisibility(View.GONE);
                    img_video_holder.setVisibility(View.VISIBLE);
                } else {
                    img_video_move.setVisibility(View.VISIBLE);
                    img_video_holder.setVisibility(View.GONE);
                }

                img_video_check.setVisibility(View.GONE);
            }

            // Uses the same size and placeholder as the Thumbnail payload path, so a later
            // thumbnail update keeps the same look.
            Glide.with(context)
                    .load(item.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320,208)
                    .into(img_video_thumbnail);


            // Only items whose type2 is "video" have their name run through setFileNameConvert;
            // others show the name unchanged.
            if (item.getType2().equals("video")) {
                txt_video_name.setText(utils.setFileNameConvert(item.getName()));
            } else {
                txt_video_name.setText(item.getName());
            }

            if (item.getType().equals("file")) {
                img_video_folder_icon.setVisibility(View.GONE);
                txt_video_duration.setVisibility(View.VISIBLE);
                txt_video_size.setVisibility(View.VISIBLE);
                txt_video_folder_counter.setVisibility(View.GONE);

                int nDuration = 0;
                String duration = item.getDuration();

                // A duration that is null, blank or the text "null" is skipped without parsing and
                // shown as 0; other bad text is logged and also shown as 0.
                if (duration != null && !duration.trim().isEmpty() && !"null".equalsIgnoreCase(duration)) {
                    try {
                        nDuration = Integer.parseInt(duration);
                    } catch (NumberFormatException e) {
                        Log.w("로그", "잘못된 duration 값: " + duration);
                    }
                }

                txt_video_duration.setText(utils.getDurationConvert(nDuration));
                // Shows the extension in upper case, e.g. "/movies/clip.mkv" gives "MKV"; with no
                // dot lastIndexOf returns -1 and the whole path is shown in upper case.
                txt_video_info.setText(item.getPath().substring(item.getPath().lastIndexOf(".") + 1).toUpperCase());
                txt_video_size.setText(utils.setFileSizeConvert(item.getSize()));
            } else {
                img_video_folder_icon.setVisibility(View.VISIBLE);
                txt_video_duration.setVisibility(View.GONE);
                txt_video_size.setVisibility(View.GONE);
                txt_video_folder_counter.setVisibility(View.VISIBLE);
                txt_video_info.setText(context.getString(R.string.app_folder));

                // Resets the shared static counter in Utils on each folder bind; the text shown
                // comes from the item's own folder counter.
                Utils.nFolderCounter = 0;
                txt_video_folder_counter.setText(item.getFolderCounter() + " " + context.getString(R.string.app_files));
            }

            if (item.getNewFile()) {
                txt_video_new.setVisibility(View.VISIBLE);
            } else {
                txt_video_new.setVisibility(View.GONE);
            }

            // Swaps the extension for "smi" while keeping the dot, e.g. "/movies/clip.mp4" gives
            // "/movies/clip.smi"; with no dot the substring is empty and the path becomes just
            // "smi".
            String strSMIPath = item.getPath().substring(0, item.getPath().lastIndexOf(".") + 1) + "smi";
            String strSRTPath = item.getPath().substring(0, item.getPath().lastIndexOf(".") + 1) + "srt";

            if (utils.isFindFile(strSMIPath) || utils.isFindFile(strSRTPath)) {
                txt_video_subtitle.setVisibility(View.VISIBLE);

                if (utils.isFindFile(strSMIPath)) {
                    txt_video_subtitle.setText("SMI");
                    txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_smi));
                }

                // Checked after SMI, so when both subtitle files exist the badge ends up as SRT.
                if (utils.isFindFile(strSRTPath)) {
                    txt_video_subtitle.setText("SRT");
                    txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_srt));
                }
            } else {
                txt_video_subtitle.setVisibility(View.GONE);
            }
        }

        /**
         * Changes the row's background and icons and adds strPath to or removes it from the shared
         * selection list, then refreshes the activity's "selected / total" label.
         */
        void onSetLayoutSelected(boolean bSelected, String strPath) {
            Log.w("로그", "onSetLayoutSelected : " + strType + strPath + " : " + bSelected);

            if (bSelected) {
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                }

                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);
                utils.arrayListSelected.add(strPath);
                // The total leaves out the first row, which setSelected and setSelectedAll also
                // skip; e.g. 3 selected among 11 rows reads "3 / 10".
                LocalPlayerLibraryActivity.txt_selected.setText(utils.arrayListSelected.size() + " / " + (listData.size() - 1));
            } else {
                layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                img_video_move.setVisibility(View.VISIBLE);
                img_video_check.setVisibility(View.GONE);

                // Removes only the first matching entry and updates the label only when something
                // was removed.
                for (int i = 0; i < utils.arrayListSelected.size(); i++) {
                    if (utils.arrayListSelected.get(i).equals(strPath)) {
                        utils.arrayListSelected.remove(i);
                        LocalPlayerLibraryActivity.txt_selected.setText(utils.arrayListSelected.size() + " / " + (listData.size() - 1));
                        break;
                    }
                }
            }
        }
    }

    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterItem item) {
        listData.add(item);
    }

    public DataAdapterItem getItem(int position) {
        return listData.get(position);
    }

    /**
     * Copies items from index i inclusive to j exclusive into a new list; e.g. subList(2, 5)
     * returns items 2, 3 and 4, and an index outside listData throws IndexOutOfBoundsException.
     */
    public ArrayList<DataAdapterItem> subList(int i, int j) {
        ArrayList<DataAdapterItem> arrayListResult = new ArrayList<>();

        for (int k = i; k < j; k++) {
            arrayListResult.add(listData.get(k));
        }

        return arrayListResult;
    }

    /**
     * Does not notify RecyclerView, so the caller must post a refresh after clearing and
     * refilling.
     */
    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first item with this path and then redraws the whole list.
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

    public String getName(int position) { return listData.get(position).getName(); }

    public String getPath(int position) { return listData.get(position).getPath(); }

    public int getSize() { return listData.size(); }

    public String getArtist(int position) { return listData.get(position).getArtist(); }

    public String getType(int position) { return listData.get(position).getType(); }

    public String getType2(int position) { return listData.get(position).getType2(); }

    public String getDuration(int position) { return listData.get(position).getDuration(); }

    public String getHistory(int position) {
        return listData.get(position).getHistory();
    }

    /**
     * Stores the new duration on the first matching item and posts the Duration payload, which
     * redraws only that row's duration text.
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
     * Despite the parameter name, the value is stored as the folder counter and shown by the
     * FolderCounter payload.
     */
    public void setFolderCounter(String strPath, String strDuration) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setFolderCounter(strDuration);
                notifyItemChanged(i, "FolderCounter");
                break;
            }
        }
    }

    public boolean getSubFolder(int position) { return listData.get(position).getSubFolder(); }

    public boolean getHolder(int position) {
        return listData.get(position).getHolder();
    }

    /**
     * Stores the bitmap on the first matching item and posts the Thumbnail payload so Glide
     * reloads only that row's image.
     */
    public void addThumbnail(String strPath, Bitmap bitmap) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setThumbnail(bitmap);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * Starts from index 1, so the first row is never selected or deselected here; the shared
     * selection list is rebuilt from scratch to match.
     */
    public void setSelectedAll(boolean bSelected) {
        utils.arrayListSelected.clear();

        for (int i = 1; i < listData.size(); i++) {
            if (!bSelected) {
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");

                for (int j = 0; j < utils.arrayListSelected.size(); j++) {
                    if (utils.arrayListSelected.get(j).contains(listData.get(i).getPath())) {
                        utils.arrayListSelected.remove(j);
                        break;
                    }
                }
            } else {
                // Each row gets a SelectedON payload and its path is appended, so selecting all of
                // 11 rows leaves 10 paths in arrayListSelected.
                listData.get(i).setSelected(true);
                notifyItemChanged(i, "SelectedON");
                utils.arrayListSelected.add(listData.get(i).getPath());
            }
        }
    }

    /**
     * Changes only the model flag of the first matching item from index 1 on; the row's look is
     * updated separately by onSetLayoutSelected.
     */
    public void setSelected(String strPath, boolean bSelected) {
        for (int i = 1; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setSelected(bSelected);
                break;
            }
        }
    }

    /**
     * Posts a payload for every row, not only the changed ones; every item whose path matches is
     * marked played, and all others are cleared.
     */
    public void setPlaying(String strPath) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setPlayed(true);
                notifyItemChanged(i, "play_on");
            } else {
                listData.get(i).setPlayed(false);
                notifyItemChanged(i, "play_off");
            }
        }
    }

    /**
     * Clears the played mark on every row and posts play_off to each.
     */
    public void setPlayingAllOff() {
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setPlayed(false);
            notifyItemChanged(i, "play_off");
        }
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }


    /**
     * Called repeatedly during a drag, usually with neighbouring positions, moving one item one
     * step at a time.
     */
    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        DataAdapterItem item = listData.get(oldPosition);

        // With Utils.nMenu at 0 or 1, no move into or out of position 0 is allowed, which keeps
        // the first row fixed at the top.
        if ((Utils.nMenu == 0) || (Utils.nMenu == 1)) {
            if ((oldPosition == 0) || (newPosition == 0)) {
                return;
            }
        }

        // Removing before inserting keeps indexes right for moves in both directions; e.g. 2 to 3
        // removes index 2 and inserts at 3, placing the item after the former item at index 3.
        listData.remove(oldPosition);
        listData.add(newPosition, item);
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {

    }

}

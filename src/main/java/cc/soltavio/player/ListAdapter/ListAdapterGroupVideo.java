/*
 * Shows a list of video files in a RecyclerView, backed by a list of DataAdapterItem that callers
 * fill and edit by path. Rows get a full bind when there is no payload. Path-based setters instead
 * send string payloads such as "Thumbnail", "Duration", "SelectedON" or "play_on", which repaint
 * only the matching part of a row. Selection state lives in two places that must stay in step:
 * each item's selected flag and the static Utils.arrayListSelected path list, which also drives
 * the selection bar on LocalPlayerLibraryActivity. Row clicks either build a play list and start
 * playback, or toggle selection once a selection is active. The drag handle reorders listData
 * through the ItemTouchHelper given in setTouchHelper.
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
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the drag contract so that a drag finished through SwipeAndDragHelper reorders
 * listData in onViewMoved.
 */
public class ListAdapterGroupVideo extends RecyclerView.Adapter<ListAdapterGroupVideo.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Backing list for every row; its positions always match adapter positions, so all index-based
     * getters read straight from it.
     */
    ArrayList<DataAdapterItem> listData = new ArrayList<>();

    Context context;

    Control control;
    SharedPreferences prefConfig;

    Utils utils;

    String strName;

    /**
     * Theme and dark-mode values are read once in the constructor. A later change to either only
     * shows in a newly built adapter.
     */
    int nTheme;
    boolean bDarkMode;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_local_player_list, parent, false);

        // Replaces the constructor's context with the inflated view's context, which all later
        // Glide and resource lookups use.
        context = view.getContext();

        return new ItemViewHolder(view);
    }

    public ListAdapterGroupVideo(Context context, String strName) {

        this.context = context;

        control = new Control(context);

        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        utils = new Utils(context);

        this.strName = strName;

        // Dark resources are chosen when nTheme is 2, or when nTheme is 0 and dark mode is on; any
        // other value gives the light set.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
    }

    /**
     * Sorts in place and then refreshes every row, since any item may have moved.
     */
    public void sortData(@NonNull Comparator<DataAdapterItem> cmp) {
        listData.sort(cmp);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, either a new row or a plain notifyItemChanged.
        // A non-empty list repaints only the parts named below.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }

        // Payloads are matched against the list's string form, so a merged list such as
        // "[Duration, Thumbnail]" triggers both branches. Later branches win when opposite
        // payloads meet: if SelectedON and SelectedOFF arrive together, the OFF state is applied
        // last.
        if (payloads.toString().contains("Thumbnail")) {
            Glide.with(context)
                    .load(listData.get(position).getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320, 208)
                    .into(holder.img_video_thumbnail);
        }

        // Integer.parseInt throws NumberFormatException if the stored duration is not a whole
        // number, so setDuration must store digits only.
        if (payloads.toString().contains("Duration")) {
            holder.txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(listData.get(position).getDuration())));
        }

        // Same look as onSetLayoutSelected(true, ...), but this branch only repaints the row and
        // does not touch the shared selection list.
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

        // play_on and play_off reuse the name colours from the full bind, so a partial repaint
        // looks the same as a rebind.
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

        // The listener is set again on every bind, full or partial. A press on the move handle
        // starts a drag through touchHelper, so setTouchHelper must be called before any handle is
        // touched. Returning false leaves the touch event unconsumed.
        holder.img_video_move.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            return false;
        });
    }

    /**
     * Required by the abstract base class. RecyclerView binds through the payload overload above,
     * which this adapter overrides.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Appends without notifying the adapter, so the new row appears only after the caller sends a
     * notify call. delAllItem below behaves the same way.
     */
    public void addItem(DataAdapterItem dataItem) {
        listData.add(dataItem);
    }

    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first item whose path matches, then refreshes all rows. An unknown path
     * changes nothing.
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

    public String getName(int nPos) {
        return listData.get(nPos).getName();
    }

    public String getPath(int nPos) {
        return listData.get(nPos).getPath();
    }

    public int getSize() {
        return listData.size();
    }

    public String getArtist(int nPos) {
        return listData.get(nPos).getArtist();
    }

    public String getType(int nPos) {
        return listData.get(nPos).getType();
    }

    public String getType2(int nPos) {
        return listData.get(nPos).getType2();
    }

    public String getDuration(int nPos) {
        return listData.get(nPos).getDuration();
    }

    public String getHistory(int nPos) {
        return listData.get(nPos).getHistory();
    }

    /**
     * Updates the first item with this path and repaints only its duration text through the
     * "Duration" payload.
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

    public boolean getSubFolder(int nPos) {
        return listData.get(nPos).getSubFolder();
    }

    /**
     * Stores the bitmap on the first matching item; the "Thumbnail" payload makes Glide reload
     * just that row's image.
     */
    public void addThumbnail(String strPath, Bitmap bThumbnail) {

        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setThumbnail(bThumbnail);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * Rebuilds the shared selection list from scratch. With true, every item is marked and each
     * path is appended in list order, so the list ends with listData.size() entries. With false,
     * every item is unmarked and the list stays empty.
     */
    public void setSelectedAll(boolean bIsSelected) {

        Utils.arrayListSelected.clear();

        for (int i = 0; i < listData.size(); i++) {

            if (!bIsSelected) {

                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");

                for (int j=0; j < Utils.arrayListSelected.size(); j++) {
                    if (Utils.arrayListSelected.get(j).contains(listData.get(j).getPath())) {
                        Utils.arrayListSelected.remove(j);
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
     * Changes only the item's flag, without a notify; the caller repaints the row itself, as
     * onSetLayoutSelected does.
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
     * Walks the whole list and notifies every row, giving play_on to each item with this path and
     * play_off to all others. Exactly one row is highlighted only when paths are unique.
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
     * Clears the playing mark on every item and repaints each name in the not-playing colour.
     */
    public void setPlayingAllOff() {
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setPlayed(false);

            notifyItemChanged(i, "play_off");
        }
    }

    /**
     * Set from outside through setTouchHelper and used by the move handle's touch listener to
     * start a drag.
     */
    private ItemTouchHelper touchHelper;

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Called for each step of a drag. Removing first and then inserting at newPosition keeps
     * listData in the order on screen. For example, moving from 1 to 3 in [A,B,C,D] gives [A,C,D]
     * and then [A,C,D,B].
     */
    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        DataAdapterItem targetItem = listData.get(oldPosition);

        listData.remove(oldPosition);

        listData.add(newPosition, targetItem);

        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {

    }

    /**
     * Holds the row's views, looked up once per inflated layout. The music layout in the same file
     * is always hidden by onGetSettingVideoList.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_video_name, txt_video_new, txt_video_subtitle, txt_video_duration, txt_video_info, txt_video_size, txt_video_folder_counter;

        LinearLayout layout_video_base, layout_music_base;

        ImageView img_video_folder_icon, img_video_thumbnail, img_video_check, img_video_more, img_video_holder, img_video_move;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.layout_video_base = (LinearLayout) itemView.findViewById(R.id.layout_video_base);
            this.layout_music_base = (LinearLayout) itemView.findViewById(R.id.layout_music_base);

            this.img_video_move = (ImageView) itemView.findViewById(R.id.img_video_move);
            this.img_video_holder = (ImageView) itemView.findViewById(R.id.img_video_holder);
            this.img_video_check = (ImageView)itemView.findViewById(R.id.img_video_check);
            this.img_video_more = (ImageView)itemView.findViewById(R.id.img_video_more);
            this.img_video_thumbnail = (ImageView)itemView.findViewById(R.id.img_video_thumbnail);
            this.img_video_folder_icon = (ImageView)itemView.findViewById(R.id.img_video_folder_icon);

            this.txt_video_new = (TextView)itemView.findViewById(R.id.txt_video_new);
            this.txt_video_subtitle = (TextView)itemView.findViewById(R.id.txt_video_subtitle);
            this.txt_video_duration = (TextView)itemView.findViewById(R.id.txt_video_duration);
            this.txt_video_name = (TextView)itemView.findViewById(R.id.txt_video_name);
            this.txt_video_info = (TextView)itemView.findViewById(R.id.txt_video_info);
            this.txt_video_size = (TextView)itemView.findViewById(R.id.txt_video_size);
            this.txt_video_folder_counter = (TextView)itemView.findViewById(R.id.txt_video_folder_counter);
        }

        /**
         * Full bind: paints the row from item and then attaches click, long-click and more-button
         * listeners that capture this item.
         */
        void onBind(DataAdapterItem item) {
            onGetSettingVideoList(item);

            this.layout_video_base.setOnClickListener(view -> {

                // With no selection active, a tap plays the item; otherwise the tap toggles
                // selection further down.
                if (Utils.arrayListSelected.isEmpty() && !Utils.bListSelectedAllOff) {
                    ArrayList<String> arrList = new ArrayList<>();

                    // Play list entries are stored as "type@type2@path"
                    for (int i = 0; i< LocalPlayerLibraryActivity.adapter_group_video_item.getItemCount(); i++) {
                        if (LocalPlayerLibraryActivity.adapter_group_video_item.getType(i).equals("file")) {
                            arrList.add(LocalPlayerLibraryActivity.adapter_group_video_item.getType(i) + "@"
                                    + LocalPlayerLibraryActivity.adapter_group_video_item.getType2(i) + "@"
                                    + LocalPlayerLibraryActivity.adapter_group_video_item.getPath(i));
                        }
                    }

                    // Replaces the activity's static play list in place, keeping only rows whose
                    // type is "file" and preserving their list order.
                    LocalPlayerLibraryActivity.strArrayPlayList.clear();
                    LocalPlayerLibraryActivity.strArrayPlayList.addAll(arrList);

                    // strPlayMenu records which named list owns playback; the helper runs only
                    // when playback moves to this adapter from another list.
                    if (!LocalPlayerLibraryActivity.strPlayMenu.equals(strName)) {
                        utils.onSetListBeforePlayedOff();
                    }

                    // Highlights this row and turns off the highlight on every other row before
                    // playback starts.
                    setPlaying(item.getPath());

                    LocalPlayerLibraryActivity.strPlayMenu = strName;

                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onPlayVideo(
                            item.getPath(),
                            item.getName(),
                            true
                    );

                    return;
                }

                // Rows flagged as holder ignore taps during selection.
                if (!item.getHolder()) {
                    boolean bSelectCheck = false;

                    // A linear scan of the shared list decides the toggle: a path already there is
                    // deselected, otherwise it is selected.
                    for (int i=0; i < Utils.arrayListSelected.size(); i++) {
                        if (Utils.arrayListSelected.get(i).equals(item.getPath())) {
                            bSelectCheck = true;
                            Utils.bListSelectedAllOff = false;
                            break;
                        }
                    }

                    setSelected(item.getPath(), !bSelectCheck);
                    onSetLayoutSelected(!bSelectCheck, item.getPath());

                    // Once the last selection is removed, the normal top bar replaces the
                    // selection bar.
                    if (Utils.arrayListSelected.isEmpty()) {
                        LocalPlayerLibraryActivity.layout_group_top.setVisibility(View.VISIBLE);
                        LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                    }
                }
            });

            // A long press begins or extends selection. It returns true in every case so that a
            // plain click does not also fire.
            this.layout_video_base.setOnLongClickListener(view -> {
                if (item.getHolder()) {
                    return true;
                }

                // An item that is already selected is left as is, so its path is never added
                // twice.
                for (int i=0; i < Utils.arrayListSelected.size(); i++) {
                    if (Utils.arrayListSelected.get(i).equals(item.getPath())) {
                        return true;
                    }
                }

                LocalPlayerLibraryActivity.layout_group_top.setVisibility(View.GONE);
                LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);

                // The favorites button on the selection bar is hidden when Utils.nMenu is 2 and
                // shown for every other value.
                if (Utils.nMenu == 2) {
                    LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.GONE);
                } else {
                    LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.VISIBLE);
                }

                setSelected(item.getPath(), true);
                onSetLayoutSelected(true, item.getPath());

                return true;
            });

            this.img_video_more.setOnClickListener(view -> {
                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListItemMore(
                        item.getPath(),
                        item.getName(),
                        item.getType(),
                        item.getSubFolder(),
                        item.getHolder()
                );
            });
        }

        /**
         * Sets every view the row uses on each full bind, because recycled holders keep whatever
         * state the previous item left.
         */
        void onGetSettingVideoList(DataAdapterItem item) {
            int nColor1, nColor2, nColor3;

            // This is the negation of the dark test used elsewhere, so this branch gets the light
            // colours and drawables.
            if (nTheme != 2 && (nTheme != 0 || !bDarkMode)) {

                nColor1 = context.getColor(R.color.color_point);
                nColor2 = context.getColor(R.color.gray3);
                nColor3 = context.getColor(R.color.color_point);

                img_video_check.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(nColor3, PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN);

                if (item.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                if (item.getPlayed()) {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                } else {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                }

                txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
            } else {

                nColor1 = context.getColor(R.color.holder);
                nColor2 = context.getColor(R.color.tab);
                nColor3 = context.getColor(R.color.holder);

                img_video_check.setColorFilter(nColor1, PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(nColor3, PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(nColor2, PorterDuff.Mode.SRC_IN);

                if (item.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                if (item.getPlayed()) {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                } else {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
            }

            // Rows from this adapter always use the video layout; the music layout in the same row
            // file stays hidden.
            this.layout_video_base.setVisibility(View.VISIBLE);
            this.layout_music_base.setVisibility(View.GONE);

            // Only one icon shows at the end of the row: the check when selected, otherwise the
            // holder icon or the move handle. The holder icon's visibility is left unchanged while
            // the row is selected.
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

            Glide.with(context)
                    .load(item.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty)
                    .override(320, 208)
                    .into(this.img_video_thumbnail);

            // Items of type2 "video" have their names passed through setFileNameConvert; any other
            // type shows the raw name.
            if (item.getType2().equals("video")) {
                this.txt_video_name.setText(utils.setFileNameConvert(item.getName()));
            } else {
                this.txt_video_name.setText(item.getName());
            }

            this.img_video_folder_icon.setVisibility(View.GONE);
            this.txt_video_duration.setVisibility(View.VISIBLE);
            this.txt_video_size.setVisibility(View.VISIBLE);
            this.txt_video_folder_counter.setVisibility(View.GONE);

            // The duration string must parse as an int, as in the "Duration" payload branch.
            this.txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(item.getDuration())));

            // The badge shows the text after the last dot, uppercased: "/m/clip.mp4" gives "MP4".
            // A path with no dot uses index 0, so the whole path is shown uppercased.
            this.txt_video_info.setText(item.getPath().substring(item.getPath().lastIndexOf(".") + 1).toUpperCase());
            this.txt_video_size.setText(utils.setFileSizeConvert(item.getSize()));

            if (item.getNewFile()) {
                this.txt_video_new.setVisibility(View.VISIBLE);
            } else {
                this.txt_video_new.setVisibility(View.GONE);
            }

            // Swaps the extension for a subtitle one: "/m/clip.mp4" gives "/m/clip.smi" and
            // "/m/clip.srt".
            String strSmiPath = item.getPath().substring(0, item.getPath().lastIndexOf(".") + 1) + "smi";
            String strSrtPath = item.getPath().substring(0, item.getPath().lastIndexOf(".") + 1) + "srt";

            if (utils.isFindFile(strSmiPath) || utils.isFindFile(strSrtPath)) {

                this.txt_video_subtitle.setVisibility(View.VISIBLE);

                if (utils.isFindFile(strSmiPath)) {
                    this.txt_video_subtitle.setText("SMI");
                    this.txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_smi));
                }

                // SRT is checked after SMI, so when both files exist the badge ends up as SRT.
                if (utils.isFindFile(strSrtPath)) {
                    this.txt_video_subtitle.setText("SRT");
                    this.txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_srt));
                }
            } else {
                this.txt_video_subtitle.setVisibility(View.GONE);
            }
        }

        /**
         * Repaints the row for the new state and keeps Utils.arrayListSelected and the activity's
         * counter in step with it.
         */
        void onSetLayoutSelected(boolean bSelected, String strData) {

            if (bSelected) {
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    this.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    this.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                }
                this.img_video_move.setVisibility(View.GONE);
                this.img_video_check.setVisibility(View.VISIBLE);

                // Adds the path without checking for duplicates; callers check the list first, as
                // the click and long-click handlers do.
                Utils.arrayListSelected.add(strData);

                // The counter reads selected over total rows in this adapter, for example "3 /
                // 10".
                LocalPlayerLibraryActivity.txt_selected.setText(
                        Utils.arrayListSelected.size() + " / " + listData.size()
                );
            } else {
                this.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                this.img_video_move.setVisibility(View.VISIBLE);
                this.img_video_check.setVisibility(View.GONE);

                // Removes only the first entry equal to the path, and refreshes the counter only
                // when an entry was actually removed.
                for (int i=0; i < Utils.arrayListSelected.size(); i++) {
                    if (Utils.arrayListSelected.get(i).equals(strData)) {
                        Utils.arrayListSelected.remove(i);

                        LocalPlayerLibraryActivity.txt_selected.setText(
                                Utils.arrayListSelected.size() + " / " + listData.size()
                        );
                        break;
                    }
                }
            }
        }
    }
}

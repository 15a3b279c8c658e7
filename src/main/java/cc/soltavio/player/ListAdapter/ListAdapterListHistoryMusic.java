/*
 * Backs a RecyclerView list of history entries, drawing each row from a list of DataAdapterItem
 * that can be a file or another type shown as a folder. A full bind styles the row in
 * onGetSettingMusicList. Later changes to the thumbnail, selection or playing state arrive as
 * string payloads that onBindViewHolder applies without restyling the whole row. Selection is kept
 * both in each item's selected flag and in the path list utils.arrayListSelected; the click
 * handlers and onSetLayoutSelected keep these two in step and mirror the count into the activity's
 * selection bar. Tapping a row outside selection mode marks it as playing and hands its path to
 * LocalPlayerLibraryActivity. Dragging the move handle reorders listData through the
 * ItemTouchHelper given to setTouchHelper.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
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
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ActionCompletionContract so SwipeAndDragHelper can report finished drags to
 * onViewMoved and swipes to onViewSwiped.
 */
public class ListAdapterListHistoryMusic extends RecyclerView.Adapter<ListAdapterListHistoryMusic.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    /**
     * Backing list in display order. Position arguments and notify calls index into it, and every
     * lookup by path acts on the first entry whose path equals the argument.
     */
    ArrayList<DataAdapterItem> listData = new ArrayList<>();
    Context context;
    Control control;
    SharedPreferences prefConfig;
    /**
     * Only appears in the log line of onSetLayoutSelected.
     */
    String strType;
    /**
     * Read once in the constructor with default 0. Together with bDarkMode it selects dark styling
     * when it is 2, or when it is 0 and dark mode is on: nTheme 0 with dark mode on gives the dark
     * drawables, nTheme 1 gives the light ones in either mode. Both values are cached, so a theme
     * change shows only in a newly built adapter.
     */
    int nTheme;
    boolean bDarkMode;
    Utils utils;
    /**
     * Null until setTouchHelper runs; the move handle's touch listener calls startDrag on it.
     */
    private ItemTouchHelper touchHelper;


    public ListAdapterListHistoryMusic(Context context, String strType) {
        this.context = context;
        control = new Control(context);
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        utils = new Utils(context);
        this.strType = strType;
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_local_player_list, parent, false);
        // Replaces the constructor's context with the inflating view's context, which every later
        // color, drawable and Glide call in this adapter uses.
        context=view.getContext();
        return new ItemViewHolder(view);
    }

    /**
     * Sorts in place and redraws every row, so positions taken before the sort no longer point at
     * the same items.
     */
    public void sortData(Comparator<DataAdapterItem> comparator) {
        listData.sort(comparator);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    }

    /**
     * RecyclerView passes an empty payload list for a full bind, which runs onBind, and otherwise
     * the names given to notifyItemChanged below. Names are matched by searching the list's joined
     * toString. A merged list such as [play_on, play_off] therefore runs both branches in order,
     * and the later one wins.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }
        // Reloads only the image view after addThumbnail, with the same 150×150 center crop and
        // placeholder as a full bind.
        if (payloads.toString().contains("Thumbnail")) {
            Glide.with(context)
                    .load(listData.get(position).getThumbnail())
                    .centerCrop().placeholder(R.drawable.ic_empty_150).override(150, 150)
                    .into(holder.img_music_thumbnail);
        }
        // Changes only the visuals and leaves arrayListSelected alone; setSelectedAll sends these
        // payloads and maintains the list itself.
        if (payloads.toString().contains("SelectedON")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
            } else {
                holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
            }
            holder.img_music_move.setVisibility(View.GONE);
            holder.img_music_check.setVisibility(View.VISIBLE);
        }
        if (payloads.toString().contains("SelectedOFF")) {
            holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
            holder.img_music_move.setVisibility(View.VISIBLE);
            holder.img_music_check.setVisibility(View.GONE);

        }
        // Highlights the name in the theme's accent color and swaps the more button for the
        // animating equalizer, matching what a full bind shows for a played file.
        if (payloads.toString().contains("play_on")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
            } else {
                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }
            holder.img_music_more.setVisibility(View.GONE);
            holder.equalizer.animateBars();
            holder.equalizer.setVisibility(View.VISIBLE);
        }

        if (payloads.toString().contains("play_off")) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }
            holder.img_music_more.setVisibility(View.VISIBLE);
            holder.equalizer.stopBars();
            holder.equalizer.setVisibility(View.GONE);
        }

        // Registered again on every bind so the lambda holds the current holder. Pressing down on
        // the move handle starts a drag, and returning false lets the touch go on to the view.
        // setTouchHelper must have run first.
        holder.img_music_move.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            return false;
        });
    }

    /**
     * Position-based getters read straight from listData and throw IndexOutOfBoundsException
     * outside 0 to getSize() - 1.
     */
    public String getName(int position) {
        return listData.get(position).getName();
    }

    public String getPath(int position) {
        return listData.get(position).getPath();
    }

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
     * Updates only the first entry with a matching path and notifies that row with a "Duration"
     * payload. An unmatched path changes nothing.
     */
    public void setDuration(String strPath, String strDuration) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setDuration(strDuration);
                notifyItemChanged(i, "Duration");
                return;
            }
        }
    }

    public boolean getSubFolder(int position) {
        return listData.get(position).getSubFolder();
    }


    /**
     * Appends without notifying, so the RecyclerView shows the item only after a later notify,
     * such as the one in sortData.
     */
    public void addItem(DataAdapterItem listItem) {
        listData.add(listItem);
    }


    /**
     * Empties the list without notifying, like addItem.
     */
    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes the first entry with this path and redraws every row. An unknown path leaves the
     * list unchanged.
     */
    public void delItem(String strPath) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Stores the bitmap on the first match and sends "Thumbnail", so only that row's image view
     * reloads.
     */
    public void addThumbnail(String strPath, Bitmap bitmap) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setThumbnail(bitmap);
                notifyItemChanged(i, "Thumbnail");
                return;
            }
        }
    }


    /**
     * Empties the shared selection list first. For true it then re-adds every path in list order
     * and sends "SelectedON" to each row, so three items leave three paths selected. For false it
     * clears each flag and sends "SelectedOFF".
     */
    public void setSelectedAll(boolean bSelected) {
        utils.arrayListSelected.clear();
        for (int i = 0; i < listData.size(); i++) {
            if (bSelected == false) {
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");
                for (int j = 0; j < utils.arrayListSelected.size(); j++) {
                    if (utils.arrayListSelected.get(j).contains(listData.get(j).getPath())) {
                        utils.arrayListSelected.remove(j);
                        break;
                    }
                }
            } else {
                listData.get(i).setSelected(true);
                notifyItemChanged(i, "SelectedON");
                utils.arrayListSelected.add(listData.get(i).getPath());
            }
        }
    }

    /**
     * Sets the flag on the first match only, without notifying or touching arrayListSelected. The
     * handlers pair it with onSetLayoutSelected, which handles the visuals and the list.
     */
    public void setSelected(String strPath, boolean bSelected) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setSelected(bSelected);
                return;
            }
        }
    }

    /**
     * Notifies every row: entries whose path matches get the played flag and "play_on", and all
     * others get "play_off". Only rows with that path end up highlighted.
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
     * Clears the played flag on every entry and sends "play_off" to each row.
     */
    public void setPlayingAllOff() {
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setPlayed(false);
            notifyItemChanged(i, "play_off");
        }
    }

    /**
     * Changes the stored history of the first match only, without notifying, so a visible row is
     * not redrawn.
     */
    public void setHistory(String strPath, String strHistory) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setHistory(strHistory);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Removes and then reinserts at the new index. Moving 0 to 2 in [A, B, C] gives [B, C] after
     * the removal and [B, C, A] after the insertion.
     */
    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        DataAdapterItem targetCategory = listData.get(oldPosition);
        listData.remove(oldPosition);
        listData.add(newPosition, targetCategory);
        notifyItemMoved(oldPosition, newPosition);
    }

    /**
     * Swipes are reported here but leave listData unchanged.
     */
    @Override
    public void onViewSwiped(int position) {
    }

    /**
     * Inner class, so binding code can read the adapter's theme fields, context, utils and
     * listData.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_video_base;
        LinearLayout layout_music_base;
        ImageView img_music_move;
        ImageView img_music_holder;
        ImageView img_music_check;
        ImageView img_music_more;
        ImageView img_music_thumbnail;
        TextView txt_music_name;
        TextView txt_music_artist;
        TextView txt_music_info;
        TextView txt_music_size;
        TextView txt_music_folder_counter;
        EqualizerView equalizer;


        /**
         * Looks up each child view once. The layout also holds a video row, which
         * onGetSettingMusicList hides.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            layout_video_base = itemView.findViewById(R.id.layout_video_base);
            layout_music_base = itemView.findViewById(R.id.layout_music_base);

            img_music_move = itemView.findViewById(R.id.img_music_move);
            img_music_holder = itemView.findViewById(R.id.img_music_holder);
            img_music_check = itemView.findViewById(R.id.img_music_check);
            img_music_more = itemView.findViewById(R.id.img_music_more);
            img_music_thumbnail = itemView.findViewById(R.id.img_music_thumbnail);

            txt_music_name = itemView.findViewById(R.id.txt_music_name);
            txt_music_artist = itemView.findViewById(R.id.txt_music_artist);
            txt_music_info = itemView.findViewById(R.id.txt_music_info);
            txt_music_size = itemView.findViewById(R.id.txt_music_size);
            txt_music_folder_counter = itemView.findViewById(R.id.txt_music_folder_counter);

            equalizer = itemView.findViewById(R.id.equalizer);


        }

        /**
         * Styles the row, then installs click, long-click and more-button listeners that each
         * capture this item.
         */
        void onBind(DataAdapterItem item) {
            onGetSettingMusicList(item);

            // Plays the item, or toggles its selection while in selection mode
            layout_music_base.setOnClickListener(view -> {
                // Play mode applies only when nothing is selected and bListSelectedAllOff is
                // false; otherwise a tap toggles this item's selection.
                if (utils.arrayListSelected.isEmpty() && !utils.bListSelectedAllOff) {
                    // Builds one "type@type2@path" string for each row of
                    // fragment_history.adapter_item_music, in list order.
                    ArrayList<String> arrayListFullMusicData = new ArrayList<>();
                    for (int i = 0; i < fragment_history.adapter_item_music.getItemCount(); i++) {
                        String strMusicData = fragment_history.adapter_item_music.getType(i) + "@" + fragment_history.adapter_item_music.getType2(i) + "@" + fragment_history.adapter_item_music.getPath(i);
                        arrayListFullMusicData.add(strMusicData);
                    }
                    // When the last play source was another list, utils.onSetListBeforePlayedOff
                    // runs before this list becomes strPlayMenu.
                    if (!LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_music")) {
                        utils.onSetListBeforePlayedOff();
                    }
                    // Highlights this row and clears the others before onPlayMusic is handed the
                    // path and name.
                    setPlaying(item.getPath());
                    LocalPlayerLibraryActivity.strPlayMenu = "local_history_list_music";
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onPlayMusic(item.getPath(), item.getName(), true);

                } else {
                    // Items flagged as holder ignore taps in selection mode.
                    if (item.getHolder()) return;
                    boolean bSelected = false;
                    // Searches the selection list for this path; bSelected records whether the tap
                    // deselects.
                    for (int i = 0; i < utils.arrayListSelected.size(); i++) {
                        if (utils.arrayListSelected.get(i).equals(item.getPath())) {
                            utils.bListSelectedAllOff = false;
                            bSelected = true;
                            break;
                        }
                    }
                    // Flips the flag and the visuals together; onSetLayoutSelected also adds or
                    // removes the path and updates the counter.
                    setSelected(item.getPath(), !bSelected);
                    onSetLayoutSelected(!bSelected, item.getPath());
                    // Removing the last selected path leaves selection mode by hiding the
                    // selection bar and restoring the top bar.
                    if (utils.arrayListSelected.isEmpty()) {
                        LocalPlayerLibraryActivity.layout_top.setVisibility(View.VISIBLE);
                        LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                    }

                }


            });

            // Long press starts selection mode with this item selected
            layout_music_base.setOnLongClickListener(view -> {
                // Returning true consumes the long press, so the click listener does not also
                // fire. Holder items and already selected paths do nothing more.
                if (item.getHolder()) return true;
                for (int i = 0; i < utils.arrayListSelected.size(); i++) {
                    if (utils.arrayListSelected.get(i).equals(item.getPath())) {
                        return true;
                    }
                }
                // Enters selection mode: hides the top bar and shows the selection bar and its
                // favorites button before selecting this item.
                LocalPlayerLibraryActivity.layout_top.setVisibility(View.GONE);
                LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);
                LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.VISIBLE);
                setSelected(item.getPath(), true);
                onSetLayoutSelected(true, item.getPath());
                return true;
            });

            // Opens the item menu
            img_music_more.setOnClickListener(view -> {
                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListItemMore(item.getPath(), item.getName(), item.getType(), item.getSubFolder(), item.getHolder());
            });
        }

        /**
         * Fully restyles the row from the item's selected, played, holder and type fields.
         * Recycled views therefore carry no state from an earlier item.
         */
        void onGetSettingMusicList(DataAdapterItem item) {
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_music_check.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
                img_music_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                img_music_holder.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
                img_music_more.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                if (item.getSelected()) {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }
                // For "file" items the name color shows the played state. Other types keep the
                // plain name color and color the info label instead.
                if (item.getType().equals("file")) {
                    if (item.getPlayed()) {
                        txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                    } else {
                        txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                    txt_music_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                } else {
                    txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    txt_music_info.setTextColor(ContextCompat.getColor(context, R.color.folder));
                }
                txt_music_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_music_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_music_artist.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));

            } else {
                img_music_check.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                img_music_move.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                img_music_holder.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                img_music_more.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);

                if (item.getSelected()) {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                } else {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }
                if (item.getType().equals("file")) {
                    if (item.getPlayed()) {
                        txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                    } else {
                        txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                    }
                    txt_music_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                } else {
                    txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                    txt_music_info.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                }
                txt_music_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_music_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_music_artist.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
            }

            // Shows the music row and hides the video row of the shared layout.
            layout_video_base.setVisibility(View.GONE);
            layout_music_base.setVisibility(View.VISIBLE);
            // A selected row shows the check in place of the move handle. An unselected holder
            // item shows the holder icon instead of the move handle.
            if (item.getSelected()) {
                img_music_move.setVisibility(View.GONE);
                img_music_check.setVisibility(View.VISIBLE);
            } else {
                if (item.getHolder()) {
                    img_music_move.setVisibility(View.GONE);
                    img_music_holder.setVisibility(View.VISIBLE);
                } else {
                    img_music_move.setVisibility(View.VISIBLE);
                    img_music_holder.setVisibility(View.GONE);
                }
                img_music_check.setVisibility(View.GONE);
            }
            Glide.with(context)
                    .load(item.getThumbnail())
                    .centerCrop().placeholder(R.drawable.ic_empty_150).override(150, 150)
                    .into(img_music_thumbnail);
            // Names of type2 "video" pass through utils.setFileNameConvert; others are shown as
            // stored.
            if (item.getType2().equals("video")) {
                txt_music_name.setText(utils.setFileNameConvert(item.getName()));
            } else {
                txt_music_name.setText(item.getName());
            }
            // File rows show the artist, an extension label and the size. The label is the text
            // after the last ".", uppercased, so "/music/a.mp3" gives "MP3". A path with no "."
            // shows the whole path uppercased, since lastIndexOf returns -1 and the substring
            // starts at 0.
            if (item.getType().equals("file")) {
                txt_music_artist.setVisibility(View.VISIBLE);
                txt_music_size.setVisibility(View.VISIBLE);
                txt_music_folder_counter.setVisibility(View.GONE);
                txt_music_artist.setText(item.getArtist());
                // File extension
                txt_music_info.setText(item.getPath().substring(item.getPath().lastIndexOf(".") + 1).toUpperCase());
                // File size
                txt_music_size.setText(utils.setFileSizeConvert(item.getSize()));

                // A played file shows the animating equalizer in place of the more button, the
                // same swap the play_on and play_off payloads make.
                if (item.getPlayed()) {
                    img_music_more.setVisibility(View.GONE);
                    equalizer.animateBars();
                    equalizer.setVisibility(View.VISIBLE);
                } else {
                    img_music_more.setVisibility(View.VISIBLE);
                    equalizer.stopBars();
                    equalizer.setVisibility(View.GONE);
                }
            } else {
                // Non-file rows hide the artist and size, label the info as app_folder, and show
                // the item's folder count followed by the app_files string. utils.nFolderCounter
                // is reset to 0 on each such bind.
                txt_music_artist.setVisibility(View.GONE);
                txt_music_size.setVisibility(View.GONE);
                txt_music_folder_counter.setVisibility(View.VISIBLE);
                txt_music_info.setText(context.getString(R.string.app_folder));
                utils.nFolderCounter = 0;
                txt_music_folder_counter.setText(item.getFolderCounter() + " " + context.getString(R.string.app_files));
            }
        }

        /**
         * Applies the selection visuals and keeps arrayListSelected and the activity's "selected /
         * total" counter in step. Selecting a third row of five gives "3 / 5". Adding appends
         * without a duplicate check, so the callers look the path up first.
         */
        void onSetLayoutSelected(boolean bSelected, String strPath) {
            Log.w("\ub85c\uadf8", "onSetLayoutSelected : " + strType + strPath + " : " + bSelected);
            if (bSelected) {
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                }
                img_music_move.setVisibility(View.GONE);
                img_music_check.setVisibility(View.VISIBLE);

                utils.arrayListSelected.add(strPath);
                LocalPlayerLibraryActivity.txt_selected.setText(utils.arrayListSelected.size() + " / " + listData.size());


            } else {
                layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                img_music_move.setVisibility(View.VISIBLE);
                img_music_check.setVisibility(View.GONE);

                // Removes only the first matching path and then updates the counter. If the path
                // is absent, the list and the counter stay as they are.
                for (int i = 0; i < utils.arrayListSelected.size(); i++) {
                    if (utils.arrayListSelected.get(i).equals(strPath)) {
                        utils.arrayListSelected.remove(i);
                        LocalPlayerLibraryActivity.txt_selected.setText(utils.arrayListSelected.size() + " / " + listData.size());
                        break;
                    }
                }


            }

        }

    }


}

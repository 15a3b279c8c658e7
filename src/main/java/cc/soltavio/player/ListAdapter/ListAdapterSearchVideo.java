/*
 * Shows video search results in a RecyclerView list, binding each DataAdapterItem to a row with a
 * thumbnail, name, duration, extension, size, subtitle badge and icons coloured for the current
 * theme. A tap either toggles the row in the shared selection list (Utils.arrayListSelected) or
 * rebuilds the play queue and starts playback through LocalPlayerLibraryActivity. A long press
 * enters selection mode. Updates after the first bind go through notifyItemChanged with string
 * payloads ("Thumbnail", "Duration", "SelectedON", "SelectedOFF", "play_on", "play_off"), which
 * the payload overload of onBindViewHolder applies piece by piece. Drag-to-reorder uses the
 * ItemTouchHelper passed to setTouchHelper, and the result comes back through onViewMoved.
 */
package cc.soltavio.player.ListAdapter;

import android.app.Activity;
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
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListAdapterSearchVideo  extends RecyclerView.Adapter<ListAdapterSearchVideo.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Backing list for every row; its indexes are the adapter positions. addItem and delAllItem
     * change it without notifying, so callers must refresh the view themselves afterwards.
     */
    ArrayList<DataAdapterItem> listData = new ArrayList<>();

    /**
     * Starts as the constructor context and is replaced by the inflated view's context in
     * onCreateViewHolder; the colour, drawable and Glide calls all use it.
     */
    Context context;
    Control control;
    SharedPreferences prefConfig;
    Utils utils;

    /**
     * Name of the menu this adapter belongs to; a tap compares it with
     * LocalPlayerLibraryActivity.strPlayMenu to tell whether playback is moving to this list from
     * another one.
     */
    String strName;
    /**
     * Theme setting and dark-mode flag are read once, in the constructor, so changes made later
     * only show in a newly created adapter.
     */
    int nTheme;
    boolean bDarkMode;

    public ListAdapterSearchVideo(Context context, String srtName) {
        super();

        this.context = context;
        this.control = new Control(context);
        this.prefConfig = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
        this.utils = new Utils(context);

        this.strName = srtName;
        // The light/dark rule used throughout: value 2 always picks the dark style, 0 follows
        // bDarkMode, and any other value picks the light style; for example nTheme 1 with
        // bDarkMode true still gives the light style.
        this.nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        this.bDarkMode = control.onGetDarkModeCheck();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching (false) because RecyclerView attaches the row itself;
        // attaching here would add the view to the parent twice.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_local_player_list, parent, false);
        context = view.getContext();
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        return itemViewHolder;
    }

    /**
     * Holds the row views and binds one item. Besides the views it uses the adapter's theme fields
     * and context, the static selection state in Utils, and the static views of
     * LocalPlayerLibraryActivity.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_video_base;
        LinearLayout layout_music_base;
        ImageView img_video_move, img_video_holder, img_video_check, img_video_more;
        ImageView img_video_thumbnail;
        ImageView img_video_folder_icon;
        TextView txt_video_duration;
        TextView txt_video_info, txt_video_size;
        TextView txt_video_name, txt_video_folder_counter;
        TextView txt_video_new, txt_video_subtitle;

        ItemViewHolder(View itemView) {
            super(itemView);

            layout_video_base  = itemView.findViewById(R.id.layout_video_base);
            layout_music_base  = itemView.findViewById(R.id.layout_music_base);
            img_video_move = itemView.findViewById(R.id.img_video_move);
            img_video_holder = itemView.findViewById(R.id.img_video_holder);
            img_video_check = itemView.findViewById(R.id.img_video_check);
            img_video_more  = itemView.findViewById(R.id.img_video_more);
            img_video_thumbnail = itemView.findViewById(R.id.img_video_thumbnail);
            img_video_folder_icon = itemView.findViewById(R.id.img_video_folder_icon);
            txt_video_new = itemView.findViewById(R.id.txt_video_new);
            txt_video_subtitle = itemView.findViewById(R.id.txt_video_subtitle);
            txt_video_duration = itemView.findViewById(R.id.txt_video_duration);
            txt_video_name  = itemView.findViewById(R.id.txt_video_name);
            txt_video_info  = itemView.findViewById(R.id.txt_video_info);
            txt_video_size  = itemView.findViewById(R.id.txt_video_size);
            txt_video_folder_counter = itemView.findViewById(R.id.txt_video_folder_counter);
        }

        /**
         * Applies the full look of the row first, then sets the listeners. The lambdas capture
         * this data object, so a rebind replaces them with ones for the new item.
         */
        void onBind(DataAdapterItem data) {
            onGetSettingVideoList(data);

            layout_video_base.setOnClickListener(v -> {
                // Selection mode is on while any path is selected or while
                // Utils.bListSelectedAllOff is set; in that mode a tap toggles selection instead
                // of playing, and rows marked as holders ignore the tap.
                if(!Utils.arrayListSelected.isEmpty() || Utils.bListSelectedAllOff) {
                    if(!data.getHolder()) {
                        boolean selected = false;
                        // Looks for the path in the shared selection list; a match means the tap
                        // deselects it and also clears bListSelectedAllOff.
                        for(int i = 0; i < Utils.arrayListSelected.size(); i++) {
                            if(Utils.arrayListSelected.get(i).equals(data.getPath())) {
                                Utils.bListSelectedAllOff = false;
                                selected = true;
                                break;
                            }
                        }
                        // setSelected changes only the model, so onSetLayoutSelected updates the
                        // views and the shared list directly, with no notifyItemChanged.
                        setSelected(data.getPath(), !selected);
                        onSetLayoutSelected(!selected, data.getPath());
                        // Leaves selection mode once the last item is deselected by putting the
                        // search bar back in place of the selection bar.
                        if(Utils.arrayListSelected.isEmpty()) {
                            LocalPlayerLibraryActivity.layout_search_top.setVisibility(View.VISIBLE);
                            LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 재생 목록 항목 형식: type@type2@path
                    ArrayList<String> listPath = new ArrayList<>();
                    // Builds the queue from the activity's static search adapter and keeps only
                    // entries whose type is "file"; for example type "file", type2 "video" and
                    // path "/a/b.mp4" give "file@video@/a/b.mp4".
                    for(int i = 0; i < cc.soltavio.player.LocalPlayerLibraryActivity.adapter_search_video_item.getItemCount(); i++) {
                        if(cc.soltavio.player.LocalPlayerLibraryActivity.adapter_search_video_item.getType(i).equals("file")) {
                            listPath.add(cc.soltavio.player.LocalPlayerLibraryActivity.adapter_search_video_item.getType(i) + "@" +
                                    cc.soltavio.player.LocalPlayerLibraryActivity.adapter_search_video_item.getType2(i) + "@" +
                                    cc.soltavio.player.LocalPlayerLibraryActivity.adapter_search_video_item.getPath(i));
                        }
                    }
                    // Replaces the activity's in-memory play list with the new queue in its
                    // existing list instance.
                    cc.soltavio.player.LocalPlayerLibraryActivity.strArrayPlayList.clear();
                    cc.soltavio.player.LocalPlayerLibraryActivity.strArrayPlayList.addAll(listPath);

                    // When playback last started from another menu, utils.onSetListBeforePlayedOff
                    // runs first, before this list marks its own playing item.
                    if(!cc.soltavio.player.LocalPlayerLibraryActivity.strPlayMenu.equals(strName)) {
                        utils.onSetListBeforePlayedOff();
                    }
                    // Marks this path as playing and every other row as not playing, with one
                    // payload per row.
                    setPlaying(data.getPath());

                    // Saves the queue to the "local_play_list_video" preferences: clears them,
                    // then writes each entry under the stored counter plus one, reading the
                    // counter again before each write.
                    utils.onClearPreferences("local_play_list_video");
                    for(int i = 0; i < listPath.size(); i++) {
                        int nCnt = utils.onGetCounterPreferences("local_play_list_video") + 1;
                        utils.onSetPreferencesString("local_play_list_video", String.valueOf(nCnt), listPath.get(i));
                    }
                    // Records this menu as the source of playback so the next tap can compare
                    // against it.
                    cc.soltavio.player.LocalPlayerLibraryActivity.strPlayMenu = strName;

                    ((cc.soltavio.player.LocalPlayerLibraryActivity) cc.soltavio.player.LocalPlayerLibraryActivity.context).onPlayVideo(data.getPath(), data.getName(), true);
                }
            });

            // A long press always consumes the event (returns true). Holder rows and paths that
            // are already selected do nothing more; otherwise the press shows the selection bar
            // and selects this row.
            layout_video_base.setOnLongClickListener(view -> {
                if(data.getHolder())
                    return true;

                for(int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    if(Utils.arrayListSelected.get(i).equals(data.getPath()))
                        return true;
                }

                LocalPlayerLibraryActivity.layout_search_top.setVisibility(View.GONE);
                LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);

                setSelected(data.getPath(), true);
                onSetLayoutSelected(true, data.getPath());
                return true;
            });

            // Passes the row's path, name, type, sub-folder flag and holder flag to the activity's
            // item menu.
            img_video_more.setOnClickListener(view -> ((cc.soltavio.player.LocalPlayerLibraryActivity) cc.soltavio.player.LocalPlayerLibraryActivity.context).onListItemMore(data.getPath(), data.getName(), data.getType(), data.getSubFolder(), data.getHolder()));
        }

        /**
         * Sets every visual property of the row from the item, so a recycled view keeps nothing
         * from its previous item.
         */
        void onGetSettingVideoList(DataAdapterItem data) {
            // Light style: accent colour for the check and holder icons and for the name of the
            // playing item.
            if(nTheme != 2 && (nTheme != 0 || !bDarkMode)) {
                img_video_check.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);

                if(data.getSelected())
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                else
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));

                if(data.getPlayed())
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                else
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));

                txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
            } else {
                // Dark style: its own colours for the icons and playing name, white names for
                // other items, and the dark info backgrounds.
                img_video_check.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);

                if(data.getSelected())
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                else
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));

                if(data.getPlayed())
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                else
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));

                txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
            }

            // The shared layout also holds a music row; this adapter always shows the video row
            // and hides the music one.
            layout_video_base.setVisibility(View.VISIBLE);
            layout_music_base.setVisibility(View.GONE);

            // Icon priority: a selected row shows only the check, a holder row shows the holder
            // icon, and any other row shows the move handle.
            if(data.getSelected()) {
                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);
            } else {
                if(data.getHolder()) {
                    img_video_move.setVisibility(View.GONE);
                    img_video_holder.setVisibility(View.VISIBLE);
                } else {
                    img_video_move.setVisibility(View.VISIBLE);
                    img_video_holder.setVisibility(View.GONE);
                }
                img_video_check.setVisibility(View.GONE);
            }

            // Shows the placeholder until the item's thumbnail loads; override(320, 208) sets the
            // size Glide loads it at.
            Glide.with(context).
                    load(data.getThumbnail())
                    .centerCrop().placeholder(R.drawable.ic_empty).override(320, 208)
                    .into(img_video_thumbnail);

            // Only names with type2 "video" go through setFileNameConvert; all others are shown as
            // stored.
            if(data.getType2().equals("video")) {
                txt_video_name.setText(utils.setFileNameConvert(data.getName()));
            } else {
                txt_video_name.setText(data.getName());
            }

            // Search results are always file rows, so the folder icon and folder counter are
            // hidden and duration and size are shown.
            img_video_folder_icon.setVisibility(View.GONE);
            txt_video_duration.setVisibility(View.VISIBLE);
            txt_video_size.setVisibility(View.VISIBLE);
            txt_video_folder_counter.setVisibility(View.GONE);

            // A null, empty or non-numeric duration is shown as 0 instead of failing the bind; for
            // example "abc" logs the exception and gives getDurationConvert(0).
            int nDuration = 0;
            String durationStr = data.getDuration();
            try {
                if (durationStr != null && !durationStr.isEmpty()) {
                    nDuration = Integer.parseInt(durationStr);
                }
            } catch (NumberFormatException e) {
                Log.e("로그", "NumberFormatException → " + e.getMessage());
                // 예외 발생 시 0 또는 기본값 사용
                nDuration = 0;
            }
            txt_video_duration.setText(utils.getDurationConvert(nDuration));
            // Extension badge: the text after the last dot, upper-cased, so "/x/clip.mkv" gives
            // "MKV"; a path with no dot gives lastIndexOf -1, and the whole path is shown.
            txt_video_info.setText(data.getPath().substring(data.getPath().lastIndexOf(".")  + 1).toUpperCase());

            txt_video_size.setText(utils.setFileSizeConvert(data.getSize()));

            if(data.getNewFile()) {
                txt_video_new.setVisibility(View.VISIBLE);
            } else {
                txt_video_new.setVisibility(View.GONE);
            }

            // Subtitle candidates share the video's path up to and including the last dot, so
            // "/x/clip.mkv" checks "/x/clip.smi" and "/x/clip.srt".
            String smiPath = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "smi";
            String srtPath = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "srt";
            if(utils.isFindFile(smiPath) || utils.isFindFile(srtPath)) {
                txt_video_subtitle.setVisibility(View.VISIBLE);
                if(utils.isFindFile(smiPath)) {
                    txt_video_subtitle.setText("SMI");
                    txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_smi));
                }
                // SRT is checked after SMI, so when both files exist the badge ends up as SRT.
                if(utils.isFindFile(srtPath)) {
                    txt_video_subtitle.setText("SRT");
                    txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_srt));
                }
            } else {
                txt_video_subtitle.setVisibility(View.GONE);
            }
        }

        /**
         * Updates the row's views and the shared selection list together, then shows the count as
         * "selected / total", for example "3 / 10".
         */
        void onSetLayoutSelected(boolean selected, String path) {
            if(selected) {
                if(nTheme != 2 && (nTheme != 0 || !bDarkMode)) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                }
                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);
                // Adds without checking for duplicates; the click and long-press handlers check
                // the list before calling this with true.
                Utils.arrayListSelected.add(path);
                LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
            } else {
                layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                img_video_move.setVisibility(View.VISIBLE);
                img_video_check.setVisibility(View.GONE);
                // Removes only the first matching entry, and the counter text only changes when a
                // match was found.
                for(int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    if(Utils.arrayListSelected.get(i).equals(path)) {
                        Utils.arrayListSelected.remove(i);
                        LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sorts in place and redraws everything, since any position may have changed.
     */
    public void sortData(Comparator<DataAdapterItem> comparator) {
        listData.sort(comparator);
        notifyDataSetChanged();
    }

    /**
     * RecyclerView calls this overload. An empty payload list means a full bind; otherwise each
     * known tag found in the payload list's text is applied on its own, so several queued tags are
     * handled in one pass.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads.isEmpty())
            holder.onBind(listData.get(position));

        // Matching uses the payload list's toString, for example "[Thumbnail, Duration]".
        // "SelectedON" is not a substring of "SelectedOFF", and "play_on" is not one of
        // "play_off", so the tags in each pair do not trigger each other.
        if(payloads.toString().contains("Thumbnail")) {
            Glide.with(context).
                    load(listData.get(position).getThumbnail())
                    .centerCrop().placeholder(R.drawable.ic_empty)
                    .override(320, 208)
                    .into(holder.img_video_thumbnail);
        }
        if(payloads.toString().contains("Duration")) {
            int nDuration = 0;
            try {
                // A null duration also ends in NumberFormatException from Integer.parseInt, so it
                // shows as 0 as well.
                nDuration = Integer.parseInt(listData.get(position).getDuration());
            } catch (NumberFormatException e) {
                nDuration = 0;
            }
            holder.txt_video_duration.setText(utils.getDurationConvert(nDuration));
        }
        if(payloads.toString().contains("SelectedON")) {
            // Uses the same theme rule as the full bind, written as its negation: here the dark
            // drawable is the first branch.
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
            } else {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
            }
            holder.img_video_move.setVisibility(View.GONE);
            holder.img_video_check.setVisibility(View.VISIBLE);
        }
        if(payloads.toString().contains("SelectedOFF")) {
            holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
            holder.img_video_move.setVisibility(View.VISIBLE);
            holder.img_video_check.setVisibility(View.GONE);
        }
        if(payloads.toString().contains("play_on")) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
            } else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }
        }
        if(payloads.toString().contains("play_off")) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }
        }

        // Set on every bind, including partial ones. Pressing the move handle starts the drag at
        // once; returning false lets the touch carry on to other handlers. touchHelper must be set
        // with setTouchHelper before any row is touched.
        holder.img_video_move.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            return false;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterItem item) {
        listData.add(item);
    }

    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first row with this path and redraws the whole list; an unknown path
     * changes nothing.
     */
    public void delItem(String path){
        for(int i = 0 ; i < listData.size(); i++){
            if(listData.get(i).getPath().equals(path)){
                listData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public String getName(int nPosition) {
        return listData.get(nPosition).getName();
    }

    public String getPath(int nPosition) {
        return listData.get(nPosition).getPath();
    }

    public int getSize() {
        return listData.size();
    }

    public String getArtist(int nPosition) {
        return listData.get(nPosition).getArtist();
    }

    public String getType(int nPosition) {
        return listData.get(nPosition).getType();
    }

    public String getType2(int nPosition) {
        return listData.get(nPosition).getType2();
    }

    public String getDuration(int nPosition) {
        return listData.get(nPosition).getDuration();
    }

    public String getHistory(int nPosition) {
        return listData.get(nPosition).getHistory();
    }

    /**
     * Updates the first row with this path and sends only the "Duration" payload, so just the
     * duration text is redrawn.
     */
    public void setDuration(String path,  String duration){
        for(int i = 0 ; i < listData.size(); i++){
            if(listData.get(i).getPath().equals(path)){
                listData.get(i).setDuration(duration);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    public boolean getSubFolder(int nPosition) {
        return listData.get(nPosition).getSubFolder();
    }

    /**
     * Stores the bitmap on the first matching row and redraws only its thumbnail through the
     * "Thumbnail" payload.
     */
    public void addThumbnail(String path, Bitmap bitmap){
        for(int i = 0 ; i < listData.size(); i++){
            if(listData.get(i).getPath().equals(path)){
                listData.get(i).setThumbnail(bitmap);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * Rebuilds the shared selection list from scratch: selecting adds every path in list order and
     * sends "SelectedON" to each row, while deselecting leaves the list empty and sends
     * "SelectedOFF" to each row.
     */
    public void setSelectedAll(boolean selected) {
        Utils.arrayListSelected.clear();
        for(int i = 0; i < listData.size(); i++) {
            if(!selected) {
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");
                for(int j = 0; j < Utils.arrayListSelected.size(); j++) {
                    if(Utils.arrayListSelected.get(j).contains(listData.get(j).getPath())) {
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
     * Changes only the first matching item's flag, with no notify, so callers update the visible
     * row themselves.
     */
    public void setSelected(String path, boolean selected) {
        for(int i = 0; i < listData.size(); i++) {
            if(listData.get(i).getPath().equals(path)) {
                listData.get(i).setSelected(selected);
                break;
            }
        }
    }

    /**
     * Has no break, so every row whose path matches is marked playing, and every row gets either
     * "play_on" or "play_off".
     */
    public void setPlaying(String path) {
        for(int i = 0; i < listData.size(); i++) {
            if(listData.get(i).getPath().equals(path)) {
                listData.get(i).setPlayed(true);
                notifyItemChanged(i, "play_on");
            } else {
                listData.get(i).setPlayed(false);
                notifyItemChanged(i, "play_off");
            }
        }
    }

    /**
     * Clears the playing flag on every row and sends "play_off" to each one, so no name keeps the
     * playing colour.
     */
    public void setPlayingAllOff() {
        for(int i = 0; i < listData.size(); i++) {
            listData.get(i).setPlayed(false);
            notifyItemChanged(i, "play_off");
        }
    }

    /**
     * Supplied from outside; the move-handle touch listener uses it to start drags.
     */
    private ItemTouchHelper touchHelper;
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Keeps the list in step with a drag by taking the item out and putting it back at the new
     * index; for example moving 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A], after which
     * notifyItemMoved animates the row.
     */
    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        DataAdapterItem item = listData.get(oldPosition);
        listData.remove(oldPosition);
        listData.add(newPosition, item);
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {

    }
}

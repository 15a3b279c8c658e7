/*
 * Shows the video playlist of VideoPlayerActivity and keeps it in step with loading, playback and
 * drag reordering. A row is fully bound only when RecyclerView passes no payload. After that,
 * addThumbnail, addDuration and setPlaying send the string payloads "Thumbnail", "Duration",
 * "play_on" and "play_off", so only the matching part of a row refreshes. In network mode a bind
 * swaps the thumbnail, duration, move and remove controls for a play icon. Tapping a row marks it
 * as current and asks the activity to replay it, and each completed drag rewrites
 * VideoPlayerActivity.strArrayPlayList in the new order.
 */
package cc.soltavio.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterVideoPlayList extends RecyclerView.Adapter<ListAdapterVideoPlayList.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    /**
     * Backing list whose indexes are the row positions; addItem and delAllItem change it without
     * notifying the RecyclerView.
     */
    ArrayList<DataAdapterVideoPlayList> listData = new ArrayList<>();

    Context context;
    /**
     * Set by setTouchHelper; the move-handle listener calls startDrag on it, so it has to be set
     * before a handle is first touched.
     */
    private ItemTouchHelper touchHelper;
    SharedPreferences prefConfig;
    Utils utils;

    public ListAdapterVideoPlayList(Context context) {
        this.context = context;
        this.prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.utils = new Utils(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_video_play_list, parent, false);
        // From here on the inflated view's context replaces the constructor's one for Glide and
        // color lookups.
        context = view.getContext();

        layout_base = view.findViewById(R.id.layout_base);
        img_move = view.findViewById(R.id.img_move);

        return new ItemViewHolder(view);
    }

    LinearLayout layout_base;
    ImageView img_move;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind from the data item.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }

        // Merged payloads arrive as one list, so its text is searched; [Thumbnail, Duration]
        // refreshes both the image and the duration label in one pass.
        if (payloads.toString().contains("Thumbnail")) {
            Glide.with(context).load(listData.get(position).getThumbnail()).centerCrop().placeholder(R.drawable.ic_empty_135).override(250, 150).into(holder.img_thumbnail);
        }

        if (payloads.toString().contains("Duration")) {
            holder.txt_duration.setText(listData.get(position).getDuration());
        }

        // play_on colors the name white and play_off colors it gray2; if both are pending,
        // play_off runs last and wins.
        if (payloads.toString().contains("play_on")) {
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        if (payloads.toString().contains("play_off")) {
            holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.gray2));
        }

        // Re-attached on every bind, partial ones included; returning false leaves the touch event
        // unconsumed.
        holder.img_move.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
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

    public void addItem(DataAdapterVideoPlayList item) {
        listData.add(item);
    }

    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first row whose path matches and then redraws the whole list; an unknown
     * path changes nothing.
     */
    public void delItem(String path) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                listData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public String getPath(int position) {
        return listData.get(position).getPath();
    }

    public String getName(int position) {
        return listData.get(position).getName();
    }

    /**
     * Stores the bitmap on the first matching row and refreshes only that row's image through the
     * "Thumbnail" payload.
     */
    public void addThumbnail(String path, Bitmap thumbnail) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                listData.get(i).setThumbnail(thumbnail);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * Stores the duration text on the first matching row and refreshes only its duration label
     * through the "Duration" payload.
     */
    public void addDuration(String path, String duration) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                listData.get(i).setDuration(duration);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    /**
     * Notifies every row: with three rows and a match at index 2, rows 0 and 1 get play_off and
     * row 2 gets play_on.
     */
    public void setPlaying(String path) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                notifyItemChanged(i, "play_on");
            } else {
                notifyItemChanged(i, "play_off");
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_base;
        ImageView img_move;
        ImageView img_network_icon;
        ImageView img_thumbnail;
        ImageView img_remove;
        TextView txt_name;
        TextView txt_duration;

        ItemViewHolder(View itemView) {
            super(itemView);
            layout_base = itemView.findViewById(R.id.layout_base);
            img_move = itemView.findViewById(R.id.img_move);
            img_network_icon = itemView.findViewById(R.id.img_network_icon);
            img_thumbnail = itemView.findViewById(R.id.img_thumbnail);
            img_remove = itemView.findViewById(R.id.img_remove);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_duration = itemView.findViewById(R.id.txt_duration);
        }

        void onBind(DataAdapterVideoPlayList item) {
            // The thumbnail load is requested even in network mode, although the branch below then
            // hides the thumbnail view.
            Glide.with(context).load(item.getThumbnail()).centerCrop().placeholder(R.drawable.ic_empty_135).override(250, 150).into(img_thumbnail);

            // In network mode the move handle, thumbnail, duration and remove icon are hidden, and
            // a play icon is loaded into the network icon view instead.
            if (VideoPlayerActivity.bNetwork) {
                img_move.setVisibility(View.GONE);
                img_network_icon.setVisibility(View.VISIBLE);
                img_thumbnail.setVisibility(View.GONE);
                txt_duration.setVisibility(View.GONE);
                img_remove.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.ic_play).centerCrop().placeholder(R.drawable.ic_play).override(70, 70).into(img_network_icon);
            }
            // The shown name drops the text after the last dot: clip.final.mp4 shows as
            // clip.final, and a name with no dot shows unchanged.
            if (item.getName().contains(".")) {
                txt_name.setText(item.getName().substring(0, item.getName().lastIndexOf(".")));
            } else {
                txt_name.setText(item.getName());
            }
            // A full bind colors the name by comparing it with the path the activity has loaded;
            // partial updates do the same through the play_on and play_off payloads.
            if (VideoPlayerActivity.strLoadPath.equals(item.getPath())) {
                txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                txt_name.setTextColor(ContextCompat.getColor(context, R.color.gray2));
            }
            txt_duration.setText(item.getDuration());

            // setPlaying recolors every row's name before the activity replays the chosen path.
            layout_base.setOnClickListener(view -> {
                setPlaying(item.getPath());
                ((VideoPlayerActivity) VideoPlayerActivity.context).onReplay(item.getPath(), item.getName());
            });

            // The remove icon hands the path to the activity, and the list changes only through
            // the adapter's own methods such as delItem.
            img_remove.setOnClickListener(view -> ((VideoPlayerActivity) VideoPlayerActivity.context).onSetRemove(item.getPath()));
        }
    }

    public void setTouchHelper(ItemTouchHelper helper) {
        this.touchHelper = helper;
    }

    @Override
    public void onViewSwiped(int position) {
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // The move is a remove followed by an insert: in [A, B, C], moving 2 to 0 removes C to
        // give [A, B], then inserts it at 0 for [C, A, B].
        DataAdapterVideoPlayList item = listData.get(oldPosition);
        listData.remove(oldPosition);
        listData.add(newPosition, item);
        notifyItemMoved(oldPosition, newPosition);

        // Rebuilds the activity's playlist from scratch in the new row order, so after each move
        // it matches what is shown.
        VideoPlayerActivity.strArrayPlayList.clear();
        for (int i = 0; i < listData.size(); i++) {
            // When Utils.nMenu is 4, each entry carries the item's history as a fourth field,
            // type@type2@path@history; otherwise it is type@type2@path.
            if (Utils.nMenu == 4) {
                VideoPlayerActivity.strArrayPlayList.add(listData.get(i).getType() + "@" + listData.get(i).getType2() + "@" + listData.get(i).getPath() + "@" + listData.get(i).getHistory());
            } else {
                VideoPlayerActivity.strArrayPlayList.add(listData.get(i).getType() + "@" + listData.get(i).getType2() + "@" + listData.get(i).getPath());
            }
        }
    }
}

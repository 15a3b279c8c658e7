/*
 * Shows the music play queue in a RecyclerView and keeps it in step with playback and drag
 * reordering. A row is fully bound only when RecyclerView passes no payload. After that,
 * addThumbnail and setPlaying send the string payloads "Thumbnail", "play_on" and "play_off", so
 * only the affected views change. Tapping a row marks it as playing and hands the track to
 * LocalPlayerLibraryActivity, and the remove icon asks that activity to drop it. Dragging the move
 * handle goes through the ItemTouchHelper given to setTouchHelper, and each completed move
 * rewrites FragmentLocalPlayer3.arrayList in the new order.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterMusicPlayList extends RecyclerView.Adapter<ListAdapterMusicPlayList.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    /**
     * Backing list whose indexes are the row positions; addItem and delAllItem change it without
     * notifying, so the view updates only once the caller sends a notify.
     */
    ArrayList<DataAdapterMusicPlayList> listData = new ArrayList<>();

    Context context;
    /**
     * Set by setTouchHelper; the move-handle listener calls startDrag on it, so it has to be set
     * before a handle is first touched.
     */
    private ItemTouchHelper touchHelper;
    SharedPreferences prefConfig;
    Utils utils;

    public ListAdapterMusicPlayList(Context context) {
        this.context = context;
        this.prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.utils = new Utils(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_music_play_list, parent, false);
        // From here on the inflated view's context replaces the constructor's one, and Glide loads
        // use it.
        context = view.getContext();

        layout_base = view.findViewById(R.id.layout_base);
        img_move = view.findViewById(R.id.img_move);

        return new ItemViewHolder(view);
    }

    LinearLayout layout_base;
    ImageView img_move;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so text, thumbnail, equalizer and click
        // listeners all come from the data item.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }

        // Payloads from several pending notifyItemChanged calls can arrive merged, so the list is
        // checked as text; for example [Thumbnail, play_on] matches both this branch and the
        // play_on branch.
        if (payloads.toString().contains("Thumbnail")) {
            Glide.with(context).load(listData.get(position).getThumbnail()).centerCrop().placeholder(R.drawable.ic_empty_135).override(150, 150).into(holder.img_thumbnail);
        }

        if (payloads.toString().contains("play_on")) {
            holder.equalizer.animateBars();
            holder.equalizer.setVisibility(View.VISIBLE);
        }
        // If play_on and play_off are both pending, this check runs last, and the equalizer ends
        // up stopped and hidden.
        if (payloads.toString().contains("play_off")) {
            holder.equalizer.stopBars();
            holder.equalizer.setVisibility(View.GONE);
        }

        // Re-attached on every bind, partial ones included, so the handle drags the holder
        // currently shown; returning false leaves the touch event unconsumed.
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

    public void addItem(DataAdapterMusicPlayList item) {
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
     * Stores the bitmap on the first matching row and sends the "Thumbnail" payload, so only that
     * row's image reloads.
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

    public String getType2(int position) {
        return listData.get(position).getType2();
    }

    /**
     * Sends a payload to every row instead of tracking the previous one: with three rows and a
     * match at index 1, rows 0 and 2 get play_off and row 1 gets play_on.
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
        ImageView img_thumbnail;
        ImageView img_remove;
        TextView txt_name;
        TextView txt_info;
        EqualizerView equalizer;

        ItemViewHolder(View itemView) {
            super(itemView);
            layout_base = itemView.findViewById(R.id.layout_base);
            img_move = itemView.findViewById(R.id.img_move);
            img_thumbnail = itemView.findViewById(R.id.img_thumbnail);
            img_remove = itemView.findViewById(R.id.img_remove);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_info = itemView.findViewById(R.id.txt_info);
            equalizer = itemView.findViewById(R.id.equalizer);
        }

        /**
         * Full bind; the equalizer state comes from the path LocalPlayerLibraryActivity is
         * currently playing, not from any payload.
         */
        void onBind(DataAdapterMusicPlayList item) {
            Glide.with(context).load(item.getThumbnail()).centerCrop().placeholder(R.drawable.ic_empty_135).override(150, 150).into(img_thumbnail);
            txt_name.setText(item.getName());
            txt_info.setText(item.getArtist());

            if (item.getPath().equals(LocalPlayerLibraryActivity.strMusicPlayerPath)) {
                equalizer.animateBars();
                equalizer.setVisibility(View.VISIBLE);
            } else {
                equalizer.stopBars();
                equalizer.setVisibility(View.GONE);
            }

            // Marks this row as playing in the list before asking the activity to start it; both
            // listeners capture this item, and each full bind replaces them.
            layout_base.setOnClickListener(view -> {
                setPlaying(item.getPath());

                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onMusicStart(item.getPath(), item.getName(), item.getArtist(), item.getThumbnail(), item.getDuration(), "file", item.getName());
            });

            img_remove.setOnClickListener(view -> {
                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onMusicPlayListRemove(item.getPath());
            });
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
        // The move is a remove followed by an insert: in [A, B, C], moving 0 to 2 removes A to
        // give [B, C], then inserts it at 2 for [B, C, A].
        DataAdapterMusicPlayList item = listData.get(oldPosition);
        listData.remove(oldPosition);
        listData.add(newPosition, item);
        notifyItemMoved(oldPosition, newPosition);

        // Rebuilds the shared queue from scratch as type2@path strings in the new row order, so
        // after each move it matches what is shown.
        FragmentLocalPlayer3.arrayList.clear();
        for (int i = 0; i < listData.size(); i++) {
            FragmentLocalPlayer3.arrayList.add(listData.get(i).getType2() + "@" + listData.get(i).getPath());
        }
    }
}

/*
 * Shows the current play list in a RecyclerView as either video rows or music rows, picked by the
 * type string given to the constructor; each row holds both layouts and hides the one not in use.
 * A full bind through ItemViewHolder.onBind sets texts, colors, thumbnail and click actions, while
 * keyed payloads ("Thumbnail", "play_on", "play_off") sent by addThumbnail and setPlaying repaint
 * just one part of a row. Playback state is read from static members of
 * LocalPlayerLibraryActivity, and its path list is written back after a drag. Dragging is driven
 * by an ItemTouchHelper passed in through setTouchHelper, and onViewMoved reorders both the rows
 * and the activity's list.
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
import cc.soltavio.player.DataAdapter.DataAdapterPlayList;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the drag contract so SwipeAndDragHelper can report row moves to this adapter.
 */
public class ListAdapterPlayList extends RecyclerView.Adapter<ListAdapterPlayList.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    /**
     * Rows in display order; every position given to RecyclerView, getPath or getName indexes this
     * list directly.
     */
    ArrayList<DataAdapterPlayList> listData = new ArrayList<>();

    /**
     * Set through setTouchHelper; the move handles call startDrag on it, so it must be set before
     * a handle is pressed.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Replaced by the inflated view's context in onCreateViewHolder; used for color lookups and
     * Glide loads.
     */
    Context context;
    Control  control;
    Utils    utils;

    SharedPreferences prefConfig;

    /**
     * Either "video" or "music"; any other value makes onBind and the payload branches skip all
     * type-specific work.
     */
    String  strType;
    /**
     * Dark styling applies when nTheme is 2, or when it is 0 and the dark mode check is true; this
     * test repeats across the class.
     */
    int nTheme;
    boolean bDarkMode;

    public ListAdapterPlayList(Context context, String strType) {
        this.context = context;
        this.control = new Control(context);
        this.prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.utils = new Utils(context);

        this.strType = strType;

        // Theme values are read once here, so a later change of settings is not seen by this
        // adapter instance.
        this.nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        this.bDarkMode = control.onGetDarkModeCheck();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_play_list, parent, false);
        context = view.getContext();
        return new ItemViewHolder(view);
    }

    /**
     * RecyclerView calls the three-argument overload, which this class overrides, so all binding
     * happens there and this one does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, as on first display or after
        // notifyDataSetChanged; otherwise only the matching partial updates below run.
        if(payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }
        // Payloads are matched on the list's string form. When RecyclerView merges pending
        // payloads into one list, each matching branch runs in this order, so with both play_on
        // and play_off present the off styling is applied last.
        if(payloads.toString().contains("Thumbnail")) {
            // 썸네일을 화면에 붙인다
            if(strType.equals("video")) {
                // 250 x 150
                Glide.with(context).load(listData.get(position).getThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.ic_empty_250)
                        .override(250, 150)
                        .into(holder.img_video_thumbnail);
            }else if(strType.equals("music")) {
                // 150 x 150
                Glide.with(context).load(listData.get(position).getThumbnail())
                        .centerCrop()
                        .placeholder(R.drawable.ic_empty_150)
                        .override(150, 150)
                        .into(holder.img_music_thumbnail);
            }
        }

        // Marks the playing row: name in folder color in dark styling or color_point otherwise,
        // and for music a running equalizer.
        if(payloads.toString().contains("play_on")) {
            if(strType.equals("video")) {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                }else {
                    holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                }
            }else if(strType.equals("music")) {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                }else {
                    holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                }
                holder.equalizer.animateBars();
                holder.equalizer.setVisibility(View.VISIBLE);
            }
        }

        // Returns the row to normal colors, white in dark styling and text_light otherwise, and
        // stops and hides the equalizer for music.
        if(payloads.toString().contains("play_off")) {
            if(strType.equals("video")) {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else {
                    holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                }
            }else if(strType.equals("music")) {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else {
                    holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                }
                holder.equalizer.stopBars();
                holder.equalizer.setVisibility(View.GONE);
            }
        }

        // Pressing the handle starts a drag at once instead of waiting for a long press; returning
        // false lets the touch continue to other handlers. The listener is set again on every
        // bind, payload binds included.
        holder.img_video_move.setOnTouchListener((v, event) -> {
            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchHelper.startDrag(holder);
                    break;
            }
            return false;
        });

        // Same immediate drag start for the music row's handle.
        holder.img_music_move.setOnTouchListener((v, event) -> {
            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchHelper.startDrag(holder);
                    break;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Holds the views of both row layouts; onSetVideoPlayList or onSetMusicPlayList shows one and
     * hides the other.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_video;
        ImageView    img_video_move;
        ImageView    img_video_thumbnail;
        ImageView    img_video_remove;
        TextView     txt_video_name;
        TextView     txt_video_duration;

        LinearLayout layout_music;
        ImageView    img_music_move;
        ImageView    img_music_thumbnail;
        ImageView    img_music_remove;
        TextView     txt_music_name;
        TextView     txt_music_artist;
        EqualizerView equalizer;

        ItemViewHolder(View itemView) {
            super(itemView);

            // 동영상
            layout_video = (LinearLayout) itemView.findViewById(R.id.layout_video);
            img_video_move = (ImageView) itemView.findViewById(R.id.img_video_move);
            img_video_thumbnail = (ImageView) itemView.findViewById(R.id.img_video_thumbnail);
            img_video_remove = (ImageView) itemView.findViewById(R.id.img_video_remove);
            txt_video_name = (TextView) itemView.findViewById(R.id.txt_video_name);
            txt_video_duration = (TextView) itemView.findViewById(R.id.txt_video_duration);

            // 음악
            layout_music = (LinearLayout) itemView.findViewById(R.id.layout_music);
            img_music_move = (ImageView) itemView.findViewById(R.id.img_music_move);
            img_music_thumbnail = (ImageView) itemView.findViewById(R.id.img_music_thumbnail);
            img_music_remove = (ImageView) itemView.findViewById(R.id.img_music_remove);
            txt_music_name = (TextView) itemView.findViewById(R.id.txt_music_name);
            txt_music_artist = (TextView) itemView.findViewById(R.id.txt_music_artist);
            equalizer = (EqualizerView) itemView.findViewById(R.id.equalizer);
        }

        /**
         * Full bind: tints the handle and remove icons, fills the layout for strType, and sets
         * click actions on both layouts.
         */
        void onBind(DataAdapterPlayList list) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                // SRC_IN recolors each icon while keeping its alpha shape.
                img_video_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                img_video_remove.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                img_music_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                img_music_remove.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
            }else {
                img_video_move.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                img_video_remove.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                img_music_move.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                img_music_remove.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
            }

            if(strType.equals("video")) {
                onSetVideoPlayList(list);
            }else if(strType.equals("music")) {
                onSetMusicPlayList(list);
            }

            // A tap first marks this path as playing across the list, then starts playback: a
            // fresh start when the activity has no player yet, otherwise a replay on the existing
            // player.
            layout_video.setOnClickListener(view -> {
                setPlaying(list.getPath());

                if(LocalPlayerLibraryActivity.exoPlayer == null) {
                    ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onPlayVideo(list.getPath(), list.getName(), true);
                }else {
                    ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onVideoReplay(list.getPath(), list.getName());
                }
            });

            img_video_remove.setOnClickListener(view -> {
                // 재생 목록에서 뺀다
                ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onSetPlayListRemove(list.getPath());
            });

            layout_music.setOnClickListener(view -> {
                setPlaying(list.getPath());

                if(LocalPlayerLibraryActivity.exoPlayer == null) {
                    ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onPlayMusic(list.getPath(), list.getName(), true);
                }else {
                    ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onMusicReplay(list.getPath(), list.getName());
                }
            });

            img_music_remove.setOnClickListener(view -> {
                // 재생 목록에서 뺀다
                ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onSetPlayListRemove(list.getPath());
            });
        }

        /**
         * Name color: in light styling the playing item gets color_point, and any other item gets
         * text_light unless the activity is in full screen or its video layout is visible, in
         * which case white. In dark styling the playing item gets folder and all others white. An
         * item counts as playing only when its path equals the activity's play path, a player
         * exists and it reports isPlaying.
         */
        public void onSetVideoPlayList(DataAdapterPlayList list) {
            int nColor = 0;

            // 재생중인 노래인지 체크
            if(nTheme != 2 && !(nTheme == 0 && bDarkMode)) {
                if(LocalPlayerLibraryActivity.strPlayPath.equals(list.getPath()) && LocalPlayerLibraryActivity.exoPlayer != null) {
                    if(LocalPlayerLibraryActivity.exoPlayer.isPlaying()) {
                        nColor = ContextCompat.getColor(context, R.color.color_point);
                    }else {
                        if (!(LocalPlayerLibraryActivity.bFullScreen || LocalPlayerLibraryActivity.layout_play_video.getVisibility() == View.VISIBLE)) {
                            nColor = ContextCompat.getColor(context, R.color.text_light);
                        }else {
                            nColor = ContextCompat.getColor(context, R.color.white);
                        }
                    }
                }else {
                    if (!(LocalPlayerLibraryActivity.bFullScreen || LocalPlayerLibraryActivity.layout_play_video.getVisibility() == View.VISIBLE)) {
                        nColor = ContextCompat.getColor(context, R.color.text_light);
                    }else {
                        nColor = ContextCompat.getColor(context, R.color.white);
                    }
                }
            }else {
                if(LocalPlayerLibraryActivity.strPlayPath.equals(list.getPath()) && LocalPlayerLibraryActivity.exoPlayer != null) {
                    if(LocalPlayerLibraryActivity.exoPlayer.isPlaying()) {
                        nColor = ContextCompat.getColor(context, R.color.folder);
                    }else {
                        nColor = ContextCompat.getColor(context, R.color.white);
                    }
                }else {
                    nColor = ContextCompat.getColor(context, R.color.white);
                }
            }

            layout_video.setVisibility(View.VISIBLE);
            layout_music.setVisibility(View.GONE);

            // 썸네일을 화면에 붙인다
            Glide.with(context).load(list.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty_250)
                    .override(250, 150)
                    .into(img_video_thumbnail);

            String strTitle;
            // Only items whose second type is "video" go through the name conversion; others keep
            // their name as stored.
            if(list.getType2().equals("video")) {
                // 확장자 없애기
                strTitle = utils.setFileNameConvert(list.getName());
            }else {
                strTitle = list.getName();
            }
            txt_video_name.setText(strTitle);
            txt_video_name.setTextColor(nColor);
            // Duration must be all digits to be parsed; null, empty or other text shows as 0, so
            // "95000" becomes 95000 while "1:35" becomes 0. A digit string beyond int range makes
            // parseInt throw.
            int nDuration = 0;
            if(list.getDuration() != null) {
                if(list.getDuration().matches("\\d+")) {
                    nDuration = Integer.parseInt(list.getDuration());
                }
            }
            String strDuration = utils.getDurationConvert(nDuration);
            txt_video_duration.setText(strDuration);
        }

        /**
         * Uses the same playing test as video rows, but in light styling every item not playing
         * gets text_light, with no full screen check.
         */
        public void onSetMusicPlayList(DataAdapterPlayList list) {
            int     nColor = 0;

            // 재생중인 노래인지 체크
            if(nTheme != 2 && !(nTheme == 0 && bDarkMode)) {
                if(LocalPlayerLibraryActivity.strPlayPath.equals(list.getPath()) && LocalPlayerLibraryActivity.exoPlayer != null) {
                    if(LocalPlayerLibraryActivity.exoPlayer.isPlaying()) {
                        nColor = ContextCompat.getColor(context, R.color.color_point);
                    }else {
                        nColor = ContextCompat.getColor(context, R.color.text_light);
                    }
                }else {
                    nColor = ContextCompat.getColor(context, R.color.text_light);
                }
            }else {
                if(LocalPlayerLibraryActivity.strPlayPath.equals(list.getPath()) && LocalPlayerLibraryActivity.exoPlayer != null) {
                    if(LocalPlayerLibraryActivity.exoPlayer.isPlaying()) {
                        nColor = ContextCompat.getColor(context, R.color.folder);
                    }else {
                        nColor = ContextCompat.getColor(context, R.color.white);
                    }
                }else {
                    nColor = ContextCompat.getColor(context, R.color.white);
                }
            }

            layout_video.setVisibility(View.GONE);
            layout_music.setVisibility(View.VISIBLE);

            // 썸네일을 화면에 붙인다
            Glide.with(context).load(list.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty_150)
                    .override(150, 150)
                    .into(img_music_thumbnail);

            String strTitle;
            // As in video rows, an item whose second type is "video" still has its name converted
            // here.
            if(list.getType2().equals("video")) {
                // 확장자 없애기
                strTitle = utils.setFileNameConvert(list.getName());
            }else {
                strTitle = list.getName();
            }
            txt_music_name.setText(strTitle);
            txt_music_name.setTextColor(nColor);
            txt_music_artist.setText(list.getArtist());

            // The equalizer runs only for the item playing right now; every other bind stops and
            // hides it, so a reused view never keeps an old animation.
            if(LocalPlayerLibraryActivity.strPlayPath.equals(list.getPath()) && LocalPlayerLibraryActivity.exoPlayer != null) {
                if(LocalPlayerLibraryActivity.exoPlayer.isPlaying()) {
                    equalizer.animateBars();
                    equalizer.setVisibility(View.VISIBLE);
                }else {
                    equalizer.stopBars();
                    equalizer.setVisibility(View.GONE);
                }
            }else {
                equalizer.stopBars();
                equalizer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does not notify RecyclerView; the new row appears only after a notify call.
     */
    public void addItem(DataAdapterPlayList item) {
        listData.add(item);
    }

    /**
     * Also does not notify; the view keeps old rows until a notify call.
     */
    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first row whose path matches, then redraws the whole list; with no match
     * nothing changes and nothing is redrawn.
     */
    public void delItem(String strPlayPath) {
        for(int i=0;i<listData.size();i++) {
            if(listData.get(i).getPath().equals(strPlayPath)) {
                listData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Position must lie in 0 to size minus one, or the ArrayList throws.
     */
    public String getPath(int nPosition) {
        return listData.get(nPosition).getPath();
    }

    public String getName(int nPosition) {
        return listData.get(nPosition).getName();
    }

    /**
     * Stores the bitmap on the first row with this path and repaints only its thumbnail through
     * the "Thumbnail" payload.
     */
    public void addThumbnail(String strPath, Bitmap bitmap) {
        for(int i=0;i<listData.size();i++) {
            if(listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setThumbnail(bitmap);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * Sends a payload to every row: play_on for each path match and play_off for the rest, so with
     * three rows and a match at 1, rows 0 and 2 get play_off. Rows are not fully rebound, so only
     * name color and equalizer change.
     */
    public void setPlaying(String strPlayPath) {
        for(int i=0;i<listData.size();i++) {
            if(listData.get(i).getPath().equals(strPlayPath)) {
                notifyItemChanged(i, "play_on");
            }else {
                notifyItemChanged(i, "play_off");
            }
        }
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Runs for each drag step; moving from 0 to 2 in [A, B, C] removes A giving [B, C], then
     * inserts at 2 giving [B, C, A].
     */
    @Override
    public void onViewMoved(int nOldPosition, int nNewPosition) {
        DataAdapterPlayList data = listData.get(nOldPosition);

        listData.remove(nOldPosition);
        listData.add(nNewPosition, data);

        // notifyItemMoved animates the row to its new place without rebinding it.
        notifyItemMoved(nOldPosition, nNewPosition);

        // Rebuilds the activity's play list from scratch in the new order, each entry being type,
        // second type and path joined by "@".
        LocalPlayerLibraryActivity.strArrayPlayList.clear();
        for(int i=0;i<listData.size();i++) {
            LocalPlayerLibraryActivity.strArrayPlayList.add(listData.get(i).getType() + "@" + listData.get(i).getType2() + "@" + listData.get(i).getPath());
        }
    }

    /**
     * Swipes leave the list unchanged.
     */
    @Override
    public void onViewSwiped(int nPosition) {}
}

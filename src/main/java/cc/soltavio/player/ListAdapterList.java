/*
 * Feeds one RecyclerView list of media items. Each row holds both a video card and a music card
 * from the same inflated layout, and strType together with the static Utils.nMenu decides which
 * card is shown. Rows are filled in ItemViewHolder.onBind on a full bind. Later updates for
 * thumbnails, durations, selection and playing state arrive as string payloads through
 * notifyItemChanged and change only the matching views. Selection is shared through the static
 * Utils.arrayListSelected list and the selection bar of the activity that strType points at, so
 * the click handlers change the item flag (setSelected) and the shared list (onSetLayoutSelected)
 * together. Outside selection mode, taps build a playlist from the current screen's adapter and
 * start a player or group screen, and drag handles reorder listData through onViewMoved once
 * setTouchHelper has supplied an ItemTouchHelper.
 */
package cc.soltavio.player;

import static android.content.Context.MODE_PRIVATE;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the drag and swipe contract so SwipeAndDragHelper can report moves back to this
 * adapter; moves reorder listData and swipes are accepted but change nothing.
 */
public class ListAdapterList extends RecyclerView.Adapter<ListAdapterList.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Replaced by the inflated view's context in onCreateViewHolder, so once the first holder
     * exists every Glide load, colour lookup and activity start uses the parent's context instead
     * of the constructor's.
     */
    Context context;
    SharedPreferences prefConfig;
    Utils utils;
    /**
     * Compared as a string throughout. "2", or "7" while Utils.nMenu is 2, selects the music card.
     * For selection bars and menus, "7" routes to LocalPlayerGroupActivity, "10" to
     * LocalPlayerSearchActivity, and every other value to LocalPlayerLibraryActivity.
     */
    String strType;
    /**
     * Kept from the constructor; the click handlers reach the other screens' lists through their
     * static adapter_item fields rather than through this reference.
     */
    FragmentLocalPlayer3 fragment;
    /**
     * Null until setTouchHelper runs; the move-handle touch listeners call startDrag on it, so it
     * must be set before any handle can be pressed.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Backing list for every position the RecyclerView asks about. addItem and delAllItem change
     * it without notifying, while the other mutators send their own notify calls.
     */
    ArrayList<DataAdapterItem> listData = new ArrayList<>();

    /**
     * Creates the preferences handle and the Utils helper once per adapter, and every holder
     * reuses them through the outer instance.
     */
    public ListAdapterList(Context context, String Type, FragmentLocalPlayer3 fragment) {
        this.context = context;
        prefConfig = context.getSharedPreferences("config", MODE_PRIVATE);
        utils = new Utils(context);
        this.strType = Type;
        this.fragment = fragment;

        Log.w("로그", " ");
        Log.w("로그", "ListAdapterList");
        Log.w("로그", "strType : " + Type);
    }

    /**
     * Inner class, so each holder reads the adapter's context, strType, utils and listData
     * directly. onBind hides one of the two base layouts, and the payload branches in
     * onBindViewHolder write straight into these fields.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_video_base;
        LinearLayout layout_video_thumbnail;
        ImageView img_video_move;
        ImageView img_video_check;
        ImageView img_video_thumbnail;
        ImageView img_video_thumbnail1;
        ImageView img_video_thumbnail2;
        ImageView img_video_thumbnail3;
        ImageView img_video_thumbnail4;
        TextView txt_video_new;
        TextView txt_video_subtitle;
        TextView txt_video_duration;
        TextView txt_video_name;
        TextView txt_video_info;
        TextView txt_video_size;
        TextView txt_folder_counter;
        ImageView img_video_more;

        LinearLayout layout_music_base;
        LinearLayout layout_music_thumbnail;
        ImageView img_music_move;
        ImageView img_music_check;
        ImageView img_music_thumbnail;
        ImageView img_music_thumbnail1;
        ImageView img_music_thumbnail2;
        ImageView img_music_thumbnail3;
        ImageView img_music_thumbnail4;
        TextView txt_music_name;
        TextView txt_music_info;
        ImageView img_music_more;
        EqualizerView equalizer;

        /**
         * Looks up every view of both cards once, so the fields stay fixed for the holder's life
         * and binds never search the view tree again.
         */
        ItemViewHolder(View view) {
            super(view);
            layout_video_base = view.findViewById(R.id.layout_video_base);
            layout_video_thumbnail = view.findViewById(R.id.layout_video_thumbnail);
            img_video_move = view.findViewById(R.id.img_video_move);
            img_video_check = view.findViewById(R.id.img_video_check);
            img_video_thumbnail = view.findViewById(R.id.img_video_thumbnail);
            img_video_thumbnail1 = view.findViewById(R.id.img_video_thumbnail1);
            img_video_thumbnail2 = view.findViewById(R.id.img_video_thumbnail2);
            img_video_thumbnail3 = view.findViewById(R.id.img_video_thumbnail3);
            img_video_thumbnail4 = view.findViewById(R.id.img_video_thumbnail4);
            txt_video_new = view.findViewById(R.id.txt_video_new);
            txt_video_subtitle = view.findViewById(R.id.txt_video_subtitle);
            txt_video_duration = view.findViewById(R.id.txt_video_duration);
            txt_video_name = view.findViewById(R.id.txt_video_name);
            txt_video_info = view.findViewById(R.id.txt_video_info);
            txt_video_size = view.findViewById(R.id.txt_video_size);
            txt_folder_counter = view.findViewById(R.id.txt_folder_counter);
            img_video_more = view.findViewById(R.id.img_video_more);

            layout_music_base = view.findViewById(R.id.layout_music_base);
            layout_music_thumbnail = view.findViewById(R.id.layout_music_thumbnail);
            img_music_move = view.findViewById(R.id.img_music_move);
            img_music_check = view.findViewById(R.id.img_music_check);
            img_music_thumbnail = view.findViewById(R.id.img_music_thumbnail);
            img_music_thumbnail1 = view.findViewById(R.id.img_music_thumbnail1);
            img_music_thumbnail2 = view.findViewById(R.id.img_music_thumbnail2);
            img_music_thumbnail3 = view.findViewById(R.id.img_music_thumbnail3);
            img_music_thumbnail4 = view.findViewById(R.id.img_music_thumbnail4);
            txt_music_name = view.findViewById(R.id.txt_music_name);
            txt_music_info = view.findViewById(R.id.txt_music_info);
            img_music_more = view.findViewById(R.id.img_music_more);
            equalizer = view.findViewById(R.id.equalizer);
        }

        /**
         * Full bind of one row. It chooses the card, paints the icons, fills in the content, then
         * attaches click, long-click and menu listeners that capture this data item. The listeners
         * are attached again on every full bind, so a recycled holder always acts on its newest
         * item.
         */
        void onBind(DataAdapterItem data) {
            //Setting
            if (strType.equals("2") || (strType.equals("7") && Utils.nMenu == 2)) {
                layout_video_base.setVisibility(View.GONE);
                layout_music_base.setVisibility(View.VISIBLE);
            } else {
                layout_video_base.setVisibility(View.VISIBLE);
                layout_music_base.setVisibility(View.GONE);
            }

            // Both cards are tinted on every full bind, whichever one is visible.
            img_video_check.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            img_video_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
            img_video_more.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);

            img_music_check.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            img_music_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
            img_music_more.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);

            // Music rows are filled entirely by onGetSettingMusicList; everything below up to the
            // listeners applies only to the video card.
            if (strType.equals("2") || (strType.equals("7") && Utils.nMenu == 2)) {
                //Music
                onGetSettingMusicList(data);
            } else {
                //Movie
                if (data.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                    img_video_move.setVisibility(View.GONE);
                    img_video_check.setVisibility(View.VISIBLE);
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                    img_video_move.setVisibility(View.VISIBLE);
                    img_video_check.setVisibility(View.GONE);
                }

                // Only strType "1" and "3" distinguish file rows from folder rows by getType;
                // every other video type always shows a single thumbnail.
                if (strType.equals("1") || strType.equals("3")) {
                    if (data.getType().equals("file")) {
                        //file
                        img_video_thumbnail.setVisibility(View.VISIBLE);
                        layout_video_thumbnail.setVisibility(View.GONE);

                        // Single thumbnail from the item's stored thumbnail, centre-cropped at 320
                        // by 207, with ic_empty shown while it loads.
                        Glide.with(context).load(data.getThumbnail()).centerCrop()
                                .placeholder(R.drawable.ic_empty).override(320, 207).into(img_video_thumbnail);

                    } else {
                        //folder
                        img_video_thumbnail.setVisibility(View.GONE);
                        layout_video_thumbnail.setVisibility(View.VISIBLE);

                        // Folder rows show a 2x2 grid built from the first four paths returned by
                        // searchFindFile, and any extra paths are ignored. With fewer results the
                        // remaining cells get ic_empty_160: two results fill cells 1 and 2 with
                        // thumbnails and cells 3 and 4 with the placeholder, and no results leave
                        // all four empty.
                        ArrayList<String> findlist = new ArrayList<>(utils.searchFindFile(data.getPath()));
                        if (findlist.size() > 3) {
                            // Each thumbnail is requested with the full path plus the file name
                            // after the last slash, e.g. "/m/a/clip.mp4" gives "clip.mp4". These
                            // calls finish before Glide is handed the bitmaps.
                            Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "video");
                            Bitmap bitmap2 = utils.getThumbnailLoad(findlist.get(1), findlist.get(1).substring(findlist.get(1).lastIndexOf("/") + 1), "video");
                            Bitmap bitmap3 = utils.getThumbnailLoad(findlist.get(2), findlist.get(2).substring(findlist.get(2).lastIndexOf("/") + 1), "video");
                            Bitmap bitmap4 = utils.getThumbnailLoad(findlist.get(3), findlist.get(3).substring(findlist.get(3).lastIndexOf("/") + 1), "video");

                            Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail1);
                            Glide.with(context).load(bitmap2).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail2);
                            Glide.with(context).load(bitmap3).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail3);
                            Glide.with(context).load(bitmap4).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail4);

                        } else if (findlist.size() == 3) {
                            Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "video");
                            Bitmap bitmap2 = utils.getThumbnailLoad(findlist.get(1), findlist.get(1).substring(findlist.get(1).lastIndexOf("/") + 1), "video");
                            Bitmap bitmap3 = utils.getThumbnailLoad(findlist.get(2), findlist.get(2).substring(findlist.get(2).lastIndexOf("/") + 1), "video");

                            Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail1);
                            Glide.with(context).load(bitmap2).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail2);
                            Glide.with(context).load(bitmap3).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail3);
                            // Empty cells load the placeholder drawable itself, so a recycled
                            // holder does not keep an image from an earlier folder.
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail4);

                        } else if (findlist.size() == 2) {
                            Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "video");
                            Bitmap bitmap2 = utils.getThumbnailLoad(findlist.get(1), findlist.get(1).substring(findlist.get(1).lastIndexOf("/") + 1), "video");

                            Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail1);
                            Glide.with(context).load(bitmap2).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail2);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail3);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail4);

                        } else if (findlist.size() == 1) {
                            Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "video");

                            Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail1);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail2);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail3);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail4);

                        } else {
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail1);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail2);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail3);
                            Glide.with(context).load(R.drawable.ic_empty_160).centerCrop().placeholder(R.drawable.ic_empty_160).override(160, 103).into(img_video_thumbnail4);
                        }
                    }

                } else {
                    // Every non-folder video type uses the single thumbnail view and hides the
                    // grid.
                    img_video_thumbnail.setVisibility(View.VISIBLE);
                    layout_video_thumbnail.setVisibility(View.GONE);

                    Glide.with(context).load(data.getThumbnail()).centerCrop()
                            .placeholder(R.drawable.ic_empty).override(320, 207).into(img_video_thumbnail);
                }
                // The displayed name goes through utils.setFileNameConvert; the path itself is
                // kept unchanged for the click handlers.
                txt_video_name.setText(utils.setFileNameConvert(data.getName()));

                // Types "0", "4" and "10" always show duration, extension and size. The stored
                // duration must be an integer string, because Integer.parseInt throws on anything
                // else while the row is being bound.
                if (strType.equals("0") || strType.equals("4") || strType.equals("10")) {
                    txt_video_duration.setVisibility(View.VISIBLE);
                    txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(data.getDuration())));
                    // The extension is the text after the last dot, upper-cased, so "/m/clip.mkv"
                    // shows "MKV".
                    txt_video_info.setText(data.getPath().substring(data.getPath().lastIndexOf(".") + 1).toUpperCase());
                    txt_video_size.setVisibility(View.VISIBLE);
                    txt_video_size.setText(utils.setFileSizeConvert(data.getSize()));

                } else if (strType.equals("1") || strType.equals("3")) {
                    if (data.getType().equals("file")) {
                        txt_video_duration.setVisibility(View.VISIBLE);
                        txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(data.getDuration())));
                        txt_video_info.setText(data.getPath().substring(data.getPath().lastIndexOf(".") + 1).toUpperCase());
                        txt_video_size.setVisibility(View.VISIBLE);
                        txt_video_size.setText(utils.setFileSizeConvert(data.getSize()));
                        txt_folder_counter.setVisibility(View.GONE);
                    } else {
                        // Folder rows hide duration and size and show the item's stored file count
                        // followed by the localized app_files text, e.g. a count of 12 gives "12 "
                        // plus that text.
                        txt_video_duration.setVisibility(View.GONE);
                        txt_video_info.setText(context.getString(R.string.app_folder));
                        txt_video_size.setVisibility(View.GONE);
                        // Resets the shared static counter to zero while this folder row is drawn.
                        Utils.nFolderCounter = 0;
                        txt_folder_counter.setText(data.getFolderCounter() + " " + context.getString(R.string.app_files));
                        txt_folder_counter.setVisibility(View.VISIBLE);
                    }

                } else if (strType.equals("7")) {
                    // Type "7" is always treated as a file row, with the same fields as file rows
                    // above.
                    txt_video_duration.setVisibility(View.VISIBLE);
                    txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(data.getDuration())));
                    txt_video_info.setText(data.getPath().substring(data.getPath().lastIndexOf(".") + 1).toUpperCase());
                    txt_video_size.setVisibility(View.VISIBLE);
                    txt_video_size.setText(utils.setFileSizeConvert(data.getSize()));
                    txt_folder_counter.setVisibility(View.GONE);

                } else {
                    // Any other type is drawn as a folder but without a file count.
                    txt_video_duration.setVisibility(View.GONE);
                    txt_video_info.setText(context.getString(R.string.app_folder));
                    txt_video_size.setVisibility(View.GONE);
                    txt_folder_counter.setVisibility(View.GONE);
                }

                // The "new" badge follows the item's newFile flag on every full bind.
                if (data.getNewFile()) {
                    txt_video_new.setVisibility(View.VISIBLE);
                } else {
                    txt_video_new.setVisibility(View.GONE);
                }

                //subtitle
                String strSMI = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "smi";
                String strSRT = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "srt";

                if (utils.isFindFile(strSMI) || utils.isFindFile(strSRT)) {
                    txt_video_subtitle.setVisibility(View.VISIBLE);

                    if (utils.isFindFile(strSMI)) {
                        txt_video_subtitle.setText("SMI");
                        txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_smi));
                    }
                    // The SRT check runs after the SMI check, so when both files exist the badge
                    // ends up showing SRT with its own background.
                    if (utils.isFindFile(strSRT)) {
                        txt_video_subtitle.setText("SRT");
                        txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_srt));
                    }

                } else {
                    txt_video_subtitle.setVisibility(View.GONE);
                }
            }

            //Movie
            //click - select
            layout_video_base.setOnClickListener(v -> {
                // Video taps are ignored while Utils.bPIP is set; otherwise they either open
                // another screen or toggle this row's selection.
                if (!Utils.bPIP) { //PIP Mode == false

                    // Selection mode counts as on when any path is selected or bListSelectedAllOff
                    // is set; only outside it does a tap open a player or group screen.
                    if (Utils.arrayListSelected.isEmpty() && !Utils.bListSelectedAllOff) {
                        //start activity
                        ArrayList<String> list = new ArrayList<>();

                        // The search screen takes priority over Utils.nMenu. Its whole list is
                        // sent unfiltered, and the player receives type "search_list".
                        if (DataShare.bSearchActivity) {
                            for (int i = 0; i < LocalPlayerSearchActivity.adapter_item.getItemCount(); i++) {
                                list.add(LocalPlayerSearchActivity.adapter_item.getType(i) + "@" +
                                        LocalPlayerSearchActivity.adapter_item.getType2(i) + "@" +
                                        LocalPlayerSearchActivity.adapter_item.getPath(i));
                            }
                            Intent intentActivity = new Intent(context, VideoPlayerActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is added on every start; Android requires it
                            // when the starting context is not an Activity.
                            intentActivity.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            intentActivity.putExtra("path", data.getPath());
                            intentActivity.putExtra("name", data.getName());
                            intentActivity.putExtra("duration", data.getDuration());
                            intentActivity.putExtra("type", "search_list");
                            intentActivity.putStringArrayListExtra("list", list);
                            context.startActivity(intentActivity);

                        } else if (Utils.nMenu == 0) {
                            for (int i = 0; i < FragmentLocalPlayer1.adapter_item.getItemCount(); i++) {
                                list.add(FragmentLocalPlayer1.adapter_item.getType(i) + "@" +
                                        FragmentLocalPlayer1.adapter_item.getType2(i) + "@" +
                                        FragmentLocalPlayer1.adapter_item.getPath(i));
                            }
                            Intent intentActivity = new Intent(context, VideoPlayerActivity.class);
                            intentActivity.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            intentActivity.putExtra("path", data.getPath());
                            intentActivity.putExtra("name", data.getName());
                            intentActivity.putExtra("duration", data.getDuration());
                            intentActivity.putExtra("type", "video_list");
                            intentActivity.putStringArrayListExtra("list", list);
                            context.startActivity(intentActivity);

                        } else if (Utils.nMenu == 1) {
                            // Inside a group screen the group's list is sent unfiltered. On the
                            // menu's own tab, only rows whose getType is "file" are kept, and a
                            // folder row opens LocalPlayerGroupActivity with its path and name
                            // instead of the player.
                            if (Utils.bGroupActivity) {
                                for (int i = 0; i < LocalPlayerGroupActivity.adapter_item.getItemCount(); i++) {
                                    list.add(LocalPlayerGroupActivity.adapter_item.getType(i) + "@" +
                                            LocalPlayerGroupActivity.adapter_item.getType2(i) + "@" +
                                            LocalPlayerGroupActivity.adapter_item.getPath(i));
                                }
                                //file
                                Intent intentActivity = new Intent(context, VideoPlayerActivity.class);
                                intentActivity.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                intentActivity.putExtra("path", data.getPath());
                                intentActivity.putExtra("name", data.getName());
                                intentActivity.putExtra("duration", data.getDuration());
                                intentActivity.putExtra("type", "video_list");
                                intentActivity.putStringArrayListExtra("list", list);
                                context.startActivity(intentActivity);

                            } else {
                                for (int i = 0; i < FragmentLocalPlayer2.adapter_item.getItemCount(); i++) {
                                    if (FragmentLocalPlayer2.adapter_item.getType(i).equals("file")) {
                                        list.add(FragmentLocalPlayer2.adapter_item.getType(i) + "@" +
                                                FragmentLocalPlayer2.adapter_item.getType2(i) + "@" +
                                                FragmentLocalPlayer2.adapter_item.getPath(i));
                                    }
                                }
                                if (data.getType().equals("folder")) {
                                    //folder
                                    Intent intentActivity = new Intent(context, LocalPlayerGroupActivity.class);
                                    intentActivity.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                    intentActivity.putExtra("path", data.getPath());
                                    intentActivity.putExtra("name", data.getName());
                                    context.startActivity(intentActivity);
                                } else {
                                    //file
                                    Intent intentActivity = new Intent(context, VideoPlayerActivity.class);
                                    intentActivity.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                    intentActivity.putExtra("path", data.getPath());
                                    intentActivity.putExtra("name", data.getName());
                                    intentActivity.putExtra("duration", data.getDuration());
                                    intentActivity.putExtra("type", "video_list");
                                    intentActivity.putStringArrayListExtra("list", list);
                                    context.startActivity(intentActivity);
                                }
                            }

                        } else if (Utils.nMenu == 2) {
                            // Menu 2 filters and branches on getType2 rather than getType, and
                            // file rows open the player with "favorites_list".
                            for (int i = 0; i < FragmentLocalPlayer3.adapter_item.getItemCount(); i++) {
                                if (FragmentLocalPlayer3.adapter_item.getType2(i).equals("file")) {
                                    list.add(FragmentLocalPlayer3.adapter_item.getType(i) + "@" +
                                            FragmentLocalPlayer3.adapter_item.getType2(i) + "@" +
                                            FragmentLocalPlayer3.adapter_item.getPath(i));
                                }
                            }
                            if (data.getType2().equals("folder")) {
                                //folder
                                Intent LocalPlayerFavoriteIntent = new Intent(context, LocalPlayerGroupActivity.class);
                                LocalPlayerFavoriteIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                LocalPlayerFavoriteIntent.putExtra("path", data.getPath());
                                LocalPlayerFavoriteIntent.putExtra("name", data.getName());
                                context.startActivity(LocalPlayerFavoriteIntent);
                            } else {
                                //file
                                Intent LocalPlayerFavoriteIntent = new Intent(context, VideoPlayerActivity.class);
                                LocalPlayerFavoriteIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                LocalPlayerFavoriteIntent.putExtra("path", data.getPath());
                                LocalPlayerFavoriteIntent.putExtra("name", data.getName());
                                LocalPlayerFavoriteIntent.putExtra("duration", data.getDuration());
                                LocalPlayerFavoriteIntent.putExtra("type", "favorites_list");
                                LocalPlayerFavoriteIntent.putStringArrayListExtra("list", list);
                                context.startActivity(LocalPlayerFavoriteIntent);
                            }

                        } else if (Utils.nMenu == 3) {
                            // Mirrors menu 1 with FragmentLocalPlayer4, but files open the player
                            // with "favorites_list". Menus other than 0 to 4 do nothing on tap.
                            if (Utils.bGroupActivity) {
                                for (int i = 0; i < LocalPlayerGroupActivity.adapter_item.getItemCount(); i++) {
                                    list.add(LocalPlayerGroupActivity.adapter_item.getType(i) + "@" +
                                            LocalPlayerGroupActivity.adapter_item.getType2(i) + "@" +
                                            LocalPlayerGroupActivity.adapter_item.getPath(i));
                                }
                                //file
                                Intent intentActivity = new Intent(context, VideoPlayerActivity.class);
                                intentActivity.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                intentActivity.putExtra("path", data.getPath());
                                intentActivity.putExtra("name", data.getName());
                                intentActivity.putExtra("duration", data.getDuration());
                                intentActivity.putExtra("type", "favorites_list");
                                intentActivity.putStringArrayListExtra("list", list);
                                context.startActivity(intentActivity);

                            } else {
                                for (int i = 0; i < FragmentLocalPlayer4.adapter_item.getItemCount(); i++) {
                                    if (FragmentLocalPlayer4.adapter_item.getType(i).equals("file")) {
                                        list.add(FragmentLocalPlayer4.adapter_item.getType(i) + "@" +
                                                FragmentLocalPlayer4.adapter_item.getType2(i) + "@" +
                                                FragmentLocalPlayer4.adapter_item.getPath(i));
                                    }
                                }
                                if (data.getType().equals("folder")) {
                                    //folder
                                    Intent LocalPlayerHistoryIntent = new Intent(context, LocalPlayerGroupActivity.class);
                                    LocalPlayerHistoryIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                    LocalPlayerHistoryIntent.putExtra("path", data.getPath());
                                    LocalPlayerHistoryIntent.putExtra("name", data.getName());
                                    context.startActivity(LocalPlayerHistoryIntent);
                                } else {
                                    //file
                                    Intent LocalPlayerHistoryIntent = new Intent(context, VideoPlayerActivity.class);
                                    LocalPlayerHistoryIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                    LocalPlayerHistoryIntent.putExtra("path", data.getPath());
                                    LocalPlayerHistoryIntent.putExtra("name", data.getName());
                                    LocalPlayerHistoryIntent.putExtra("duration", data.getDuration());
                                    LocalPlayerHistoryIntent.putExtra("type", "favorites_list");
                                    LocalPlayerHistoryIntent.putStringArrayListExtra("list", list);
                                    context.startActivity(LocalPlayerHistoryIntent);
                                }
                            }

                        } else if (Utils.nMenu == 4) {
                            // Menu 4 adds a fourth part from getHistory to each entry, as
                            // "type@type2@path@history", and the player gets "history_list".
                            for (int i = 0; i < FragmentLocalPlayer5.adapter_item.getItemCount(); i++) {
                                list.add(FragmentLocalPlayer5.adapter_item.getType(i) + "@" +
                                        FragmentLocalPlayer5.adapter_item.getType2(i) + "@" +
                                        FragmentLocalPlayer5.adapter_item.getPath(i) + "@" +
                                        FragmentLocalPlayer5.adapter_item.getHistory(i));
                            }
                            Intent LocalPlayerHistoryIntent = new Intent(context, VideoPlayerActivity.class);
                            LocalPlayerHistoryIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            LocalPlayerHistoryIntent.putExtra("path", data.getPath());
                            LocalPlayerHistoryIntent.putExtra("name", data.getName());
                            LocalPlayerHistoryIntent.putExtra("duration", data.getDuration());
                            LocalPlayerHistoryIntent.putExtra("type", "history_list");
                            LocalPlayerHistoryIntent.putStringArrayListExtra("list", list);
                            context.startActivity(LocalPlayerHistoryIntent);
                        }

                    } else {

                        // In selection mode a tap toggles the row. bFlagPath records whether this
                        // path was already in the shared list, and finding it also clears
                        // bListSelectedAllOff.
                        boolean bFlagPath = false;
                        for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                            if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                                bFlagPath = true;
                                Utils.bListSelectedAllOff = false;
                                break;
                            }
                        }
                        // setSelected stores the new flag on the item and triggers a full rebind.
                        // onSetLayoutSelected then updates this holder's look and adds the path
                        // to, or removes it from, Utils.arrayListSelected.
                        setSelected(data.getPath(), !bFlagPath);

                        onSetLayoutSelected(!bFlagPath, data.getPath());

                        // This check has to follow onSetLayoutSelected, which is where the path is
                        // removed. Once the last path is gone, the owning activity swaps its
                        // selection bar back to the top bar.
                        if (Utils.arrayListSelected.isEmpty()) {
                            if (strType.equals("7")) {
                                LocalPlayerGroupActivity.layout_top.setVisibility(View.VISIBLE);
                                LocalPlayerGroupActivity.layout_selected.setVisibility(View.GONE);
                            } else if (strType.equals("10")) {
                                LocalPlayerSearchActivity.layout_top.setVisibility(View.VISIBLE);
                                LocalPlayerSearchActivity.layout_selected.setVisibility(View.GONE);
                            } else {
                                LocalPlayerLibraryActivity.layout_top.setVisibility(View.VISIBLE);
                                LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            //LongClick
            layout_video_base.setOnLongClickListener(v -> {
                // A long press starts or extends selection. An unselected row switches the owning
                // activity to its selection bar and is marked selected, while an already selected
                // row is left as it is.
                boolean bFlagPath = false;
                for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                        bFlagPath = true;
                        break;
                    }
                }

                if (!bFlagPath) {
                    if (strType.equals("7")) {
                        LocalPlayerGroupActivity.layout_top.setVisibility(View.GONE);
                        LocalPlayerGroupActivity.layout_selected.setVisibility(View.VISIBLE);
                    } else if (strType.equals("10")) {
                        LocalPlayerSearchActivity.layout_top.setVisibility(View.GONE);
                        LocalPlayerSearchActivity.layout_selected.setVisibility(View.VISIBLE);
                    } else {
                        LocalPlayerLibraryActivity.layout_top.setVisibility(View.GONE);
                        LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);
                    }

                    setSelected(data.getPath(), true);
                    onSetLayoutSelected(true, data.getPath());
                }
                // Returning true consumes the long press so the click listener does not run for
                // the same gesture.
                return true;
            });

            img_video_more.setOnClickListener(v -> {
                // The overflow button passes path, name and getType to the owning activity's
                // onListItemMore, reached through that activity's static context cast to its
                // class.
                if (strType.equals("7")) {
                    ((LocalPlayerGroupActivity) LocalPlayerGroupActivity.context).onListItemMore(
                            data.getPath(), data.getName(), data.getType());
                } else if (strType.equals("10")) {
                    ((LocalPlayerSearchActivity) LocalPlayerSearchActivity.context).onListItemMore(
                            data.getPath(), data.getName(), data.getType());
                } else {
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListItemMore(
                            data.getPath(), data.getName(), data.getType());
                }
            });

            //Music
            layout_music_base.setOnClickListener(v -> {
                // Music taps follow the same rules as video taps with the two branches in the
                // other order. strType "10" is not singled out here, so any value except "7"
                // updates the library activity's bars.
                if (!Utils.bPIP) { //PIP Mode == false

                    if (!Utils.arrayListSelected.isEmpty() || Utils.bListSelectedAllOff) {
                        // select
                        boolean bFlagPath = false;
                        for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                            if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                                bFlagPath = true;
                                Utils.bListSelectedAllOff = false;
                                break;
                            }
                        }
                        setSelected(data.getPath(), !bFlagPath);

                        onSetLayoutSelected(!bFlagPath, data.getPath());

                        if (Utils.arrayListSelected.isEmpty()) {
                            if (strType.equals("7")) {
                                LocalPlayerGroupActivity.layout_top.setVisibility(View.VISIBLE);
                                LocalPlayerGroupActivity.layout_selected.setVisibility(View.GONE);
                            } else {
                                LocalPlayerLibraryActivity.layout_top.setVisibility(View.VISIBLE);
                                LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Activity, Play
                        if (data.getType2().equals("folder")) {
                            //folder
                            Intent intentActivity = new Intent(context, LocalPlayerGroupActivity.class);
                            intentActivity.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            intentActivity.putExtra("path", data.getPath());
                            intentActivity.putExtra("name", data.getName());
                            context.startActivity(intentActivity);
                        } else {
                            Log.w("로그", "file : " + data.getPath());
                            //file
                            ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onMusicStart(
                                    data.getPath(), data.getName(), data.getArtist(), data.getThumbnail(), data.getDuration(),
                                    data.getType(), data.getPath().substring(data.getPath().lastIndexOf("/") + 1));
                        }
                    }
                }
            });

            //LongClick
            layout_music_base.setOnLongClickListener(v -> {
                // Same as the video long press, except that only the group and library activities
                // are told apart.
                boolean bFlagPath = false;
                for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                        bFlagPath = true;
                        break;
                    }
                }

                if (!bFlagPath) {
                    if (strType.equals("7")) {
                        LocalPlayerGroupActivity.layout_top.setVisibility(View.GONE);
                        LocalPlayerGroupActivity.layout_selected.setVisibility(View.VISIBLE);
                    } else {
                        LocalPlayerLibraryActivity.layout_top.setVisibility(View.GONE);
                        LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);
                    }

                    setSelected(data.getPath(), true);
                    onSetLayoutSelected(true, data.getPath());
                }
                return true;
            });

            img_music_more.setOnClickListener(v -> {
                // The music menu passes getType2 where the video menu passes getType.
                if (strType.equals("7")) {
                    // Group Activity
                    ((LocalPlayerGroupActivity) LocalPlayerGroupActivity.context).onListItemMore(
                            data.getPath(), data.getName(), data.getType2());
                } else {
                    // Library
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListItemMore(
                            data.getPath(), data.getName(), data.getType2());
                }
            });
        }

        /**
         * Fills the music card: the selection look, cover art, title, and then either a folder
         * file count or the artist with a playing indicator.
         */
        void onGetSettingMusicList(DataAdapterItem data) {
            if (data.getSelected()) {
                layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                img_music_move.setVisibility(View.GONE);
                img_music_check.setVisibility(View.VISIBLE);
            } else {
                layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                img_music_move.setVisibility(View.VISIBLE);
                img_music_check.setVisibility(View.GONE);
            }

            // Cover art is loaded at 150 by 150 for every music row before the type check. For
            // strType "2" it is loaded again or replaced by the grid, while other music types keep
            // this single image.
            Glide.with(context).load(data.getThumbnail()).centerCrop()
                    .placeholder(R.drawable.ic_empty_150).override(150, 150).into(img_music_thumbnail);

            if (strType.equals("2")) {
                if (data.getType2().equals("file")) {
                    img_music_thumbnail.setVisibility(View.VISIBLE);
                    layout_music_thumbnail.setVisibility(View.GONE);

                    Glide.with(context).load(data.getThumbnail()).centerCrop()
                            .placeholder(R.drawable.ic_empty_150).override(150, 150).into(img_music_thumbnail);

                } else {
                    img_music_thumbnail.setVisibility(View.GONE);
                    layout_music_thumbnail.setVisibility(View.VISIBLE);

                    // Folder covers follow the same four-cell rule as video folders, at 75 by 75,
                    // with ic_empty_75 for empty cells and "music" passed to getThumbnailLoad.
                    ArrayList<String> findlist = new ArrayList<>(utils.searchFindFile(data.getPath()));
                    if (findlist.size() > 3) {
                        Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "music");
                        Bitmap bitmap2 = utils.getThumbnailLoad(findlist.get(1), findlist.get(1).substring(findlist.get(1).lastIndexOf("/") + 1), "music");
                        Bitmap bitmap3 = utils.getThumbnailLoad(findlist.get(2), findlist.get(2).substring(findlist.get(2).lastIndexOf("/") + 1), "music");
                        Bitmap bitmap4 = utils.getThumbnailLoad(findlist.get(3), findlist.get(3).substring(findlist.get(3).lastIndexOf("/") + 1), "music");

                        Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail1);
                        Glide.with(context).load(bitmap2).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail2);
                        Glide.with(context).load(bitmap3).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail3);
                        Glide.with(context).load(bitmap4).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail4);

                    } else if (findlist.size() == 3) {
                        Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "music");
                        Bitmap bitmap2 = utils.getThumbnailLoad(findlist.get(1), findlist.get(1).substring(findlist.get(1).lastIndexOf("/") + 1), "music");
                        Bitmap bitmap3 = utils.getThumbnailLoad(findlist.get(2), findlist.get(2).substring(findlist.get(2).lastIndexOf("/") + 1), "music");

                        Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail1);
                        Glide.with(context).load(bitmap2).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail2);
                        Glide.with(context).load(bitmap3).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail3);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail4);

                    } else if (findlist.size() == 2) {
                        Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "music");
                        Bitmap bitmap2 = utils.getThumbnailLoad(findlist.get(1), findlist.get(1).substring(findlist.get(1).lastIndexOf("/") + 1), "music");

                        Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail1);
                        Glide.with(context).load(bitmap2).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail2);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail3);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail4);

                    } else if (findlist.size() == 1) {
                        Bitmap bitmap1 = utils.getThumbnailLoad(findlist.get(0), findlist.get(0).substring(findlist.get(0).lastIndexOf("/") + 1), "music");

                        Glide.with(context).load(bitmap1).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail1);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail2);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail3);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail4);

                    } else {
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail1);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail2);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail3);
                        Glide.with(context).load(R.drawable.ic_empty_75).centerCrop().placeholder(R.drawable.ic_empty_75).override(75, 75).into(img_music_thumbnail4);
                    }
                }
            }
            txt_music_name.setText(data.getName());

            // Folder rows count their files live through utils.getFolderCounter after the static
            // counter is reset to zero, rather than reading a stored count.
            if (data.getType2().equals("folder")) {
                Utils.nFolderCounter = 0;
                txt_music_info.setText(utils.getFolderCounter("", data.getPath(), true) + " " + context.getString(R.string.app_files));
            } else {
                txt_music_info.setText(data.getArtist());

                // The equalizer shows only when the library player exists, is playing, and its
                // current path equals this row's path. The null check comes first, so isPlaying is
                // never called on a missing player.
                if (LocalPlayerLibraryActivity.exoPlayerMusicPlay != null &&
                        LocalPlayerLibraryActivity.exoPlayerMusicPlay.isPlaying() &&
                        data.getPath().equals(LocalPlayerLibraryActivity.strMusicPlayerPath)) {
                    equalizer.animateBars();
                    equalizer.setVisibility(View.VISIBLE);
                } else {
                    equalizer.stopBars();
                    equalizer.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Applies a selection change to this holder's views and to Utils.arrayListSelected, then
         * rewrites the owning activity's "selected / total" counter. Selecting appends the path,
         * so with 2 of 9 rows already chosen the counter becomes "3 / 9".
         */
        void onSetLayoutSelected(boolean bFlag, String path) {
            Log.w("로그", "onSetLayoutSelected : " + strType);
            if (bFlag) {
                if (strType.equals("2") || (strType.equals("7") && Utils.nMenu == 2)) {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                    img_music_move.setVisibility(View.GONE);
                    img_music_check.setVisibility(View.VISIBLE);
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                    img_video_move.setVisibility(View.GONE);
                    img_video_check.setVisibility(View.VISIBLE);
                }

                Utils.arrayListSelected.add(path);
                if (strType.equals("7")) {
                    LocalPlayerGroupActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                } else if (strType.equals("10")) {
                    LocalPlayerSearchActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                } else {
                    LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                }

            } else {
                if (strType.equals("2") || (strType.equals("7") && Utils.nMenu == 2)) {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                    img_music_move.setVisibility(View.VISIBLE);
                    img_music_check.setVisibility(View.GONE);
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                    img_video_move.setVisibility(View.VISIBLE);
                    img_video_check.setVisibility(View.GONE);
                }

                // Deselecting removes only the first entry that contains the path as a substring,
                // and the counter is rewritten only when such an entry is found.
                for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    if (Utils.arrayListSelected.get(i).contains(path)) {
                        Utils.arrayListSelected.remove(i);

                        if (strType.equals("7")) {
                            LocalPlayerGroupActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                        } else if (strType.equals("10")) {
                            LocalPlayerSearchActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                        } else {
                            LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                        }
                        break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recycler_local_player_list, parent, false);

        this.context = view.getContext();
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    /**
     * Sorts listData in place with the given comparator and redraws every row, since any position
     * may have changed.
     */
    public void sortData(Comparator<DataAdapterItem> comparator) {
        listData.sort(comparator);
        notifyDataSetChanged();
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A full bind happens only when no payload is given, e.g. after setSelected's plain
        // notifyItemChanged.
        if (payloads.isEmpty()) {
            DataAdapterItem data = listData.get(position);
            holder.onBind(data);
        }

        // Payloads are matched by substring in the list's string form, so several merged payloads
        // can all act in one pass, and no payload name may contain another one.
        if (payloads.toString().contains("Thumbnail")) {
            if (strType.equals("2") || (strType.equals("7") && Utils.nMenu == 2)) {
                Glide.with(context).load(listData.get(position).getThumbnail()).centerCrop()
                        .placeholder(R.drawable.ic_empty_150).override(150, 150).into(holder.img_music_thumbnail);
            } else {
                Glide.with(context).load(listData.get(position).getThumbnail()).centerCrop()
                        .placeholder(R.drawable.ic_empty).override(320, 207).into(holder.img_video_thumbnail);
            }
        }

        if (payloads.toString().contains("Duration")) {
            // The duration payload shows listData's stored string directly.
            holder.txt_video_duration.setText(listData.get(position).getDuration());
        }

        // When SelectedON and SelectedOFF arrive merged, the OFF branch runs second and its look
        // remains.
        if (payloads.toString().contains("SelectedON")) {
            if (strType.equals("2") || (strType.equals("7") && Utils.nMenu == 2)) {
                holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                holder.img_music_move.setVisibility(View.GONE);
                holder.img_music_check.setVisibility(View.VISIBLE);
            } else {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                holder.img_video_move.setVisibility(View.GONE);
                holder.img_video_check.setVisibility(View.VISIBLE);
            }
        }

        if (payloads.toString().contains("SelectedOFF")) {
            if (strType.equals("2") || (strType.equals("7") && Utils.nMenu == 2)) {
                holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                holder.img_music_move.setVisibility(View.VISIBLE);
                holder.img_music_check.setVisibility(View.GONE);
            } else {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                holder.img_video_move.setVisibility(View.VISIBLE);
                holder.img_video_check.setVisibility(View.GONE);
            }
        }

        // When both play payloads arrive merged, music_play_off runs last and the bars end up
        // stopped and hidden.
        if (payloads.toString().contains("music_play_on")) {
            holder.equalizer.animateBars();
            holder.equalizer.setVisibility(View.VISIBLE);
        }

        if (payloads.toString().contains("music_play_off")) {
            holder.equalizer.stopBars();
            holder.equalizer.setVisibility(View.GONE);
        }

        // Drag listeners are set on every bind, full or partial. Pressing a move handle starts a
        // drag through touchHelper, and returning false lets the touch continue to the view's
        // other handlers.
        holder.img_video_move.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            return false;
        });

        holder.img_music_move.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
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
     * Appends without notifying, so the view shows the new item only after a later notify call.
     */
    public void addItem(DataAdapterItem Data) {
        listData.add(Data);
    }

    /**
     * Inserts at index 0 and announces only that insertion; every existing item's position grows
     * by one.
     */
    public void addItemAtTop(DataAdapterItem Data) {
        listData.add(0, Data);
        notifyItemInserted(0);
    }

    /**
     * Clears without notifying, like addItem.
     */
    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes the first item whose path equals the argument and redraws the whole list; a path
     * that is not found changes nothing.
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

    /**
     * Matches by substring instead of equality, so "/m/a" removes the first item whose path
     * contains it, such as "/m/a/b.mp4". Only one item is removed per call.
     */
    public void delContainsItem(String path) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().contains(path)) {
                listData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The position-based getters read listData directly and throw IndexOutOfBoundsException for
     * any position outside 0 to getItemCount() - 1.
     */
    public String getName(int position) {
        return listData.get(position).getName();
    }

    public String getPath(int position) {
        return listData.get(position).getPath();
    }

    /**
     * Returns the same value as getItemCount.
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
     * Updates the first item with this path and sends the "Duration" payload, so only the duration
     * text of that row is rewritten.
     */
    public void setDuration(String path, String Duration) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                listData.get(i).setDuration(Duration);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    /**
     * Stores a bitmap on the first matching item and sends "Thumbnail", which reloads only the
     * single thumbnail view of whichever card the row uses.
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
     * Empties the shared selection first, then sets every item's flag and sends SelectedON or
     * SelectedOFF for each row. Turning on appends every path, so a 5-item list leaves 5 paths in
     * Utils.arrayListSelected, and turning off leaves it empty. The activity counter text is not
     * touched here.
     */
    public void setSelectedAll(boolean bFlag) {
        Utils.arrayListSelected.clear();

        for (int i = 0; i < listData.size(); i++) {
            if (!bFlag) { //All Selecte Off
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");

                for (int j = 0; j < Utils.arrayListSelected.size(); j++) {
                    if (Utils.arrayListSelected.get(j).contains(listData.get(j).getPath())) {
                        Utils.arrayListSelected.remove(j);
                        break;
                    }
                }
            } else { //All Selecte On
                listData.get(i).setSelected(true);
                notifyItemChanged(i, "SelectedON");
                Utils.arrayListSelected.add(listData.get(i).getPath());
            }
        }
    }

    /**
     * Changes only the item's flag and sends a plain change, which makes onBindViewHolder run a
     * full onBind for that row; Utils.arrayListSelected is not touched here.
     */
    public void setSelected(String path, boolean isChecked) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                listData.get(i).setSelected(isChecked);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Scans the whole list without stopping: every row with this path gets music_play_on and every
     * other row gets music_play_off, so only matching rows keep the equalizer.
     */
    public void setPlayingON(String path) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                notifyItemChanged(i, "music_play_on");
            } else {
                notifyItemChanged(i, "music_play_off");
            }
        }
    }

    /**
     * Stops the equalizer only on the first row with this path; other rows keep their current
     * state.
     */
    public void setPlayingOFF(String path) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(path)) {
                notifyItemChanged(i, "music_play_off");
                break;
            }
        }
    }

    /**
     * Must be called before any row's move handle is pressed, because the touch listeners use this
     * helper.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Removing first shifts later items down, then inserting at newPosition places the item.
        // For [A, B, C, D], moving 0 to 2 gives [B, C, A, D], and notifyItemMoved animates that
        // single move.
        DataAdapterItem targetItem = listData.get(oldPosition);
        listData.remove(oldPosition);
        listData.add(newPosition, targetItem);
        notifyItemMoved(oldPosition, newPosition);
    }

    /**
     * Swipes leave listData and the view unchanged.
     */
    @Override
    public void onViewSwiped(int position) {
    }
}

/*
 * Feeds a RecyclerView with entries the user can browse and add to a list. Each row inflates one
 * layout that holds folder, video and music sections, and the item's type string picks which one
 * is shown. Callers fill listData with addItem or delAllItem and then notify the adapter
 * themselves. Thumbnails, durations and artists arrive later by path and notify a single row with
 * a payload. The theme is read once at construction, and clicks on folders and add buttons go to
 * LocalPlayerLibraryActivity through its static context, along with strType.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterListAdd;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no selection state: every row is rebuilt from its DataAdapterListAdd on a full bind, and
 * the click listeners are replaced each time.
 */
public class ListAdapterListAdd extends RecyclerView.Adapter<ListAdapterListAdd.ItemViewHolder> {

    // dataadapter를 어레이리스트로 선언
    ArrayList<DataAdapterListAdd> listData = new ArrayList<>();

    /**
     * Starts as the constructor's context but is replaced in onCreateViewHolder by the inflated
     * view's context, which Glide and ContextCompat then use.
     */
    Context context;
    Control control;
    Utils utils;
    SharedPreferences prefConfig;

    // 테마 색 설정
    int nTheme;
    boolean bDarkMode;

    /**
     * Passed unchanged to onListAddExplorer and onListAddFolder, so every folder action from this
     * adapter carries the same type.
     */
    String strType;

    public ListAdapterListAdd(Context context, String strType) {
        this.context = context;
        this.control = new Control(context);
        this.utils = new Utils(context);
        this.prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.strType = strType;

        // Both theme inputs are read only here, so a theme or dark-mode change after construction
        // has no effect until a new adapter is built.
        this.nTheme = this.control.onGetSharedPreferencesInt("THEME", 0);
        this.bDarkMode = this.control.onGetDarkModeCheck();
    }

    @NonNull
    @Override
    public ListAdapterListAdd.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_list_add, parent, false);
        // Every bind and Glide load after this line uses the most recently created holder's
        // context.
        this.context = view.getContext();

        return new ListAdapterListAdd.ItemViewHolder(view);
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does the full bind
     * itself when no payload is given.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int i) { }

    // payload가 없으면 전체 바인드, 썸네일 payload면 썸네일만 갱신
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int i, @NonNull List<Object> payloads) {
        // An empty payload list means a plain notifyItemChanged or a fresh bind, so the whole row
        // is rebuilt.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(i));
        }

        // The payload list is matched through its string form, so a list like [Thumbnail] matches,
        // and an empty list ("[]") does not. Only the thumbnail image is reloaded, and the text
        // and visibility stay as they are. Rows of type "favorites" or folders never match either
        // branch below. Payloads "Duration" and "Artist" match neither check, so those updates
        // change no view.
        if (payloads.toString().contains("Thumbnail")) {
            if (listData.get(i).getType().equals("video")) {
                Glide.with(context)
                        .load(listData.get(i).getIcon())
                        .centerCrop()
                        .placeholder(R.drawable.ic_empty_150)
                        .override(150,150)
                        .into(holder.img_video_thumbnail);
            } else if (listData.get(i).getType().equals("music")) {
                Glide.with(context)
                        .load(listData.get(i).getIcon())
                        .centerCrop()
                        .placeholder(R.drawable.ic_empty_150)
                        .override(150,150)
                        .into(holder.img_music_thumbnail);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Holds all three sections of the row at once. onBind toggles their visibility, so each holder
     * can be reused for any item type.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_folder, layout_video, layout_music;
        ImageView img_folder_icon, img_folder_add, img_video_thumbnail, img_video_add, img_music_thumbnail, img_music_add;
        TextView txt_folder_name, txt_video_name, txt_music_name;

        ItemViewHolder(View itemView) {
            super(itemView);

            layout_folder = itemView.findViewById(R.id.layout_folder) ;
            layout_video = itemView.findViewById(R.id.layout_video) ;
            layout_music = itemView.findViewById(R.id.layout_music) ;
            img_folder_icon = itemView.findViewById(R.id.img_folder_icon) ;
            img_folder_add = itemView.findViewById(R.id.img_folder_add) ;
            img_video_thumbnail = itemView.findViewById(R.id.img_video_thumbnail) ;
            img_video_add = itemView.findViewById(R.id.img_video_add) ;
            img_music_thumbnail = itemView.findViewById(R.id.img_music_thumbnail) ;
            img_music_add = itemView.findViewById(R.id.img_music_add) ;
            txt_folder_name = itemView.findViewById(R.id.txt_folder_name) ;
            txt_video_name = itemView.findViewById(R.id.txt_video_name) ;
            txt_music_name = itemView.findViewById(R.id.txt_music_name) ;
        }

        /**
         * Sets the colours first and then the content, so a recycled holder always has its text
         * colour and add icons reset before the new item is shown.
         */
        void onBind(DataAdapterListAdd item) {

            // Dark styling applies when nTheme is 2, or when nTheme is 0 and the dark-mode check
            // is true. For example, nTheme 0 with dark mode off, or nTheme 1, gives the light
            // styling.
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_folder_icon.setBackground(ContextCompat.getDrawable(context, R.drawable.round_music_icon_list));
                txt_folder_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.white));

                img_folder_add.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_explorer_add_dark));
                img_video_add.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_explorer_add_dark));
                img_music_add.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_explorer_add_dark));
            } else {
                img_folder_icon.setBackground(ContextCompat.getDrawable(context, R.drawable.round_music_icon_list_light));
                txt_folder_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));

                img_folder_add.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_explorer_add_light));
                img_video_add.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_explorer_add_light));
                img_music_add.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_explorer_add_light));
            }

            // Any type other than back, favorites, video or music falls to default and is shown as
            // a folder with its add button.
            switch (item.getType()) {
                case "back" :
                    layout_folder.setVisibility(View.VISIBLE);
                    layout_video.setVisibility(View.GONE);
                    layout_music.setVisibility(View.GONE);

                    // Only the back row hides the folder add button. Every other case sets it
                    // visible again, which undoes this on a recycled holder.
                    img_folder_add.setVisibility(View.GONE);


                    Glide.with(context)
                            .load(item.getIcon())
                            .centerCrop()
                            .placeholder(R.drawable.ic_enter_left)
                            .override(150,150)
                            .into(img_folder_icon);

                    txt_folder_name.setText(item.getName());
                    break;

                case "favorites" :
                    // Favorites have no single type, so the path's extension check decides the
                    // section. The video check runs first and wins if both would match.
                    if (utils.getVideoFileFilter(item.getPath())) {
                        layout_folder.setVisibility(View.GONE);
                        layout_video.setVisibility(View.VISIBLE);
                        layout_music.setVisibility(View.GONE);

                        img_folder_add.setVisibility(View.VISIBLE);

                        Glide.with(context)
                                .load(item.getIcon())
                                .centerCrop()
                                .placeholder(R.drawable.ic_empty_150)
                                .override(150, 150)
                                .into(img_video_thumbnail);

                        txt_video_name.setText(item.getName());
                    } else if (utils.getMusicFileFilter(item.getPath())) {
                        layout_folder.setVisibility(View.GONE);
                        layout_video.setVisibility(View.GONE);
                        layout_music.setVisibility(View.VISIBLE);

                        img_folder_add.setVisibility(View.VISIBLE);

                        Glide.with(context)
                                .load(item.getIcon())
                                .centerCrop()
                                .placeholder(R.drawable.ic_empty_150)
                                .override(150, 150)
                                .into(img_music_thumbnail);

                        txt_music_name.setText(item.getName());
                    }
                    break;

                case "video" :
                    layout_folder.setVisibility(View.GONE);
                    layout_video.setVisibility(View.VISIBLE);
                    layout_music.setVisibility(View.GONE);

                    img_folder_add.setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(item.getIcon())
                            .centerCrop()
                            .placeholder(R.drawable.ic_empty_150)
                            .override(150,150)
                            .into(img_video_thumbnail);

                    txt_video_name.setText(item.getName());
                    break;

                case "music" :
                    layout_folder.setVisibility(View.GONE);
                    layout_video.setVisibility(View.GONE);
                    layout_music.setVisibility(View.VISIBLE);

                    img_folder_add.setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(item.getIcon())
                            .centerCrop()
                            .placeholder(R.drawable.ic_empty_150)
                            .override(150,150)
                            .into(img_music_thumbnail);

                    txt_music_name.setText(item.getName());
                    break;

                default :
                    layout_folder.setVisibility(View.VISIBLE);
                    layout_video.setVisibility(View.GONE);
                    layout_music.setVisibility(View.GONE);

                    img_folder_add.setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(item.getIcon())
                            .centerCrop()
                            .placeholder(R.drawable.ic_empty_150)
                            .override(150, 150)
                            .into(img_folder_icon);

                    txt_folder_name.setText(item.getName());
                    break;
            }

            // Set on every bind so the lambda captures the current item rather than the one the
            // holder showed before.
            layout_folder.setOnClickListener(v -> {
                // A back row navigates to its path's parent. For example,
                // "/storage/emulated/0/Music" becomes "/storage/emulated/0". The path must contain
                // "/", because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
                if (item.getType().equals("back")) {
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListAddExplorer(item.getPath().substring(0, item.getPath().lastIndexOf("/")), strType);
                } else {
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListAddExplorer(item.getPath(), strType);
                }
            });

            // Adds the whole folder at the item's path. The button is visible for every type
            // except back.
            img_folder_add.setOnClickListener(v -> ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListAddFolder(item.getPath(), strType));

            layout_video.setOnClickListener(v -> {
                Log.v("로그", "layout_video.setOnClickListener");
            });

            // File adds pass a fixed "video" or "music" type instead of strType, because the
            // section itself tells which kind was tapped.
            img_video_add.setOnClickListener(v -> ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListAddFile(item.getPath(), "video"));

            layout_music.setOnClickListener(v -> {
                Log.v("로그", "layout_music.setOnClickListener");
            });

            img_music_add.setOnClickListener(v -> ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListAddFile(item.getPath(), "music"));
        }
    }

    // 전달 받은 데이터를 리스트에 추가
    public void addItem(DataAdapterListAdd adapterPlaylist) {
        // Appends without notifying, so the caller must notify the adapter after a batch of adds.
        listData.add(adapterPlaylist);
    }

    // 리스트 아이템 전체 삭제
    public void delAllItem() {
        // Also does not notify. Calling notifyDataSetChanged afterwards keeps the RecyclerView in
        // step with the empty list.
        listData.clear();
    }

    // 현재 아이템 경로
    public String getItemPath(int nPosition) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return listData.get(nPosition).getPath();
    }

    // 경로가 같은 아이템의 썸네일 설정
    public void addThumbnail(String strPath, Bitmap bitmap) {
        // A linear search that stops at the first matching path. With duplicate paths only the
        // earliest row gets the bitmap, and an unknown path changes nothing.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setIcon(bitmap);
                // The "Thumbnail" payload makes onBindViewHolder reload just the image instead of
                // rebinding the whole row.
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    // 경로가 같은 아이템의 재생시간 설정
    public void setDuration(String strPath, String strDuration) {
        // Same first-match search as addThumbnail. The duration is stored on the item even though
        // no view shown here displays it.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setDuration(strDuration);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    // 경로가 같은 아이템의 작가 이름 설정
    public void setArtist(String strPath, String strArtist) {
        // Same first-match search. The "Artist" payload is sent, but onBindViewHolder redraws
        // nothing for it.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setArtist(strArtist);
                notifyItemChanged(i, "Artist");
                break;
            }
        }
    }

    /**
     * Returns the raw type string that onBind switches on, such as "back", "favorites", "video" or
     * "music".
     */
    public String getItemType(int nPosition) {
        return listData.get(nPosition).getType();
    }
}

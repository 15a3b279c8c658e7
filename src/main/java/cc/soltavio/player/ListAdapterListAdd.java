/*
 * Lists folders and media files for a library-add browser, one DataAdapterListAdd per row. Each
 * row shows one of three layouts (folder, video or music), chosen by the entry's type. Full
 * binding happens only through the payload overload of onBindViewHolder. addThumbnail, setDuration
 * and setArtist find a row by path, update its data and post a named payload so only that field is
 * refreshed. Taps on folders and add icons are forwarded to LocalPlayerLibraryActivity through its
 * static context, and are ignored while Utils.bGroupActivity is set.
 */
package cc.soltavio.player;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterListAdd extends RecyclerView.Adapter<ListAdapterListAdd.ItemViewHolder>
{
    /**
     * Row data in display order; positions given to getItemPath, getItemType and the bind methods
     * index straight into it.
     */
    ArrayList<DataAdapterListAdd> listData = new ArrayList<>();

    Context context;
    SharedPreferences prefConfig;
    /**
     * Passed unchanged to every explorer and add-folder callback so the activity knows which list
     * the selection is for.
     */
    String strType;
    Utils utils;

    public ListAdapterListAdd(Context context, String _strType)
    {
        this.context = context;
        utils = new Utils(context);
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        strType = _strType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_add, parent, false);
        // Glide below loads with this view context instead of the one given to the constructor.
        context = view.getContext();
        return new ItemViewHolder(view);
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads)
    {
        // An empty payload list means a full rebind; a non-empty one refreshes only the fields
        // named in it.
        if(payloads.isEmpty()){
            holder.onBind(listData.get(position));
        }

        // The payload list is turned into text such as "[Thumbnail, Duration]", so one pass can
        // refresh several fields when updates for the same row are merged. Entries whose type is
        // neither video nor music get no thumbnail reload here.
        if (payloads.toString().contains("Thumbnail"))
        {
            if(listData.get(position).getType().equals("video")){
                Glide.with(context).load(listData.get(position).getIcon()).centerCrop().placeholder(R.drawable.ic_empty_135).override(133, 133).into(holder.img_video_thumbnail);
            }
            else if(listData.get(position).getType().equals("music")){
                Glide.with(context).load(listData.get(position).getIcon()).centerCrop().placeholder(R.drawable.ic_empty_135).override(133, 133).into(holder.img_music_thumbnail);
            }
        }

        if (payloads.toString().contains("Duration"))
        {
            // Set without checking the type; only video rows show this view.
            holder.txt_video_duration.setText(listData.get(position).getDuration());
        }

        if (payloads.toString().contains("Artist"))
        {
            holder.txt_music_artist.setText(listData.get(position).getArtist());
        }
    }

    @Override
    public int getItemCount()
    {
        return listData.size();
    }

    /**
     * These list changes do not notify the adapter; the caller must.
     */
    public void addItem(DataAdapterListAdd data){
        listData.add(data);
    }
    public void delAllItem(){
        listData.clear();
    }
    public String getItemPath(int position){
        return listData.get(position).getPath();
    }

    /**
     * Finds the first row whose path equals _strPath and stores the bitmap there; an unknown path
     * is silently ignored. For example, a match at index 3 leads to notifyItemChanged(3,
     * "Thumbnail"), which reloads only that row's thumbnail.
     */
    public void addThumbnail(String _strPath, Bitmap _ImgThumb)
    {
        int nPos = -1;
        for (int i=0; i<listData.size(); i++)
        {
            if(listData.get(i).getPath().equals(_strPath))
            {
                // nPos 얻었으니까 반복문은 탈출.
                nPos = i;
                break;
            }
        }
        if (nPos == -1)
            return;

        listData.get(nPos).setIcon(_ImgThumb);
        notifyItemChanged(nPos, "Thumbnail");
    }

    /**
     * Same lookup as addThumbnail; the "Duration" payload refreshes only the duration text.
     */
    public void setDuration(String _strPath, String _strDuration)
    {
        int nPos = -1;
        for (int i=0; i<listData.size(); i++)
        {
            if(listData.get(i).getPath().equals(_strPath))
            {
                // nPos 얻었으니까 반복문은 탈출.
                nPos = i;
                break;
            }
        }
        if (nPos == -1)
            return;

        // 재생시간 셋팅.
        listData.get(nPos).setDuration(_strDuration);
        notifyItemChanged(nPos, "Duration");
    }

    /**
     * Same lookup as addThumbnail; the "Artist" payload refreshes only the artist text.
     */
    public void setArtist(String _strPath, String _strArtist)
    {
        int nPos = -1;
        for (int i=0; i<listData.size(); i++)
        {
            if(listData.get(i).getPath().equals(_strPath))
            {
                // nPos 얻었으니까 반복문은 탈출.
                nPos = i;
                break;
            }
        }
        if (nPos == -1)
            return;

        // 아티스트 셋팅
        listData.get(nPos).setArtist(_strArtist);
        notifyItemChanged(nPos, "Artist");
    }

    public String getItemType(int position)
    {
        return listData.get(position).getType();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_folder;
        LinearLayout layout_video;
        LinearLayout layout_music;
        ImageView img_folder_icon;
        ImageView img_folder_add;
        ImageView img_video_thumbnail;
        ImageView img_video_add;
        ImageView img_music_thumbnail;
        ImageView img_music_add;
        TextView txt_folder_name;
        TextView txt_video_name;
        TextView txt_video_duration;
        TextView txt_music_name;
        TextView txt_music_artist;

        ItemViewHolder(View view){
            super(view);
            layout_folder = view.findViewById(R.id.layout_folder);
            layout_video = view.findViewById(R.id.layout_video);
            layout_music = view.findViewById(R.id.layout_music);
            img_folder_icon = view.findViewById(R.id.img_folder_icon);
            img_folder_add = view.findViewById(R.id.img_folder_add);
            img_video_thumbnail = view.findViewById(R.id.img_video_thumbnail);
            img_video_add = view.findViewById(R.id.img_video_add);
            img_music_thumbnail = view.findViewById(R.id.img_music_thumbnail);
            img_music_add = view.findViewById(R.id.img_music_add);
            txt_folder_name = view.findViewById(R.id.txt_folder_name);
            txt_video_name = view.findViewById(R.id.txt_video_name);
            txt_video_duration = view.findViewById(R.id.txt_video_duration);
            txt_music_name = view.findViewById(R.id.txt_music_name);
            txt_music_artist = view.findViewById(R.id.txt_music_artist);
        }

        void onBind(DataAdapterListAdd data)
        {
            // Java matches case labels regardless of their order, so default still catches only
            // types other than back, video, music and favorites. Those rows are shown as folders
            // with an add button.
            switch (data.getType())
            {
                // Parent-directory entry: folder layout without the add button, using the
                // ic_enter_left placeholder.
                case "back":
                    layout_folder.setVisibility(View.VISIBLE);
                    layout_video.setVisibility(View.GONE);
                    layout_music.setVisibility(View.GONE);
                    img_folder_add.setVisibility(View.GONE);
                    // Folder icons are decoded at 70 by 70 pixels and centre-cropped; the
                    // placeholder shows until the load finishes.
                    Glide.with(context).load(data.getIcon()).centerCrop().placeholder(R.drawable.ic_enter_left).override(70, 70).into(img_folder_icon);
                    txt_folder_name.setText(data.getName());
                    break;
                default:
                    layout_folder.setVisibility(View.VISIBLE);
                    layout_video.setVisibility(View.GONE);
                    layout_music.setVisibility(View.GONE);
                    img_folder_add.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getIcon()).centerCrop().placeholder(R.drawable.ic_folder).override(70, 70).into(img_folder_icon);
                    txt_folder_name.setText(data.getName());
                    break;
                case "video":
                    layout_folder.setVisibility(View.GONE);
                    layout_video.setVisibility(View.VISIBLE);
                    layout_music.setVisibility(View.GONE);
                    img_folder_add.setVisibility(View.VISIBLE);
                    // Media thumbnails use 133 by 133 pixels, matching the payload reload in
                    // onBindViewHolder.
                    Glide.with(context).load(data.getIcon()).centerCrop().placeholder(R.drawable.ic_empty_135).override(133, 133).into(img_video_thumbnail);
                    txt_video_name.setText(data.getName());
                    txt_video_duration.setText(data.getDuration());
                    break;
                case "music":
                    layout_folder.setVisibility(View.GONE);
                    layout_video.setVisibility(View.GONE);
                    layout_music.setVisibility(View.VISIBLE);
                    img_folder_add.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getIcon()).centerCrop().placeholder(R.drawable.ic_empty_135).override(133, 133).into(img_music_thumbnail);
                    txt_music_name.setText(data.getName());
                    txt_music_artist.setText(data.getArtist());
                    break;
                // Favorites can be of either media kind, so the path is tested with the video
                // filter first and then the music filter. If neither matches, this bind changes no
                // layout or text.
                case "favorites":
                    Log.e("로그", " + : "+data.getName());
                    if(utils.getVideoFileFilter(data.getPath())){
                        layout_folder.setVisibility(View.GONE);
                        layout_video.setVisibility(View.VISIBLE);
                        layout_music.setVisibility(View.GONE);
                        img_folder_add.setVisibility(View.VISIBLE);
                        Glide.with(context).load(data.getIcon()).centerCrop().placeholder(R.drawable.ic_empty_135).override(133, 133).into(img_video_thumbnail);
                        txt_video_name.setText(data.getName());
                        txt_video_duration.setText(data.getDuration());
                    }
                    else if(utils.getMusicFileFilter(data.getPath())){
                        layout_folder.setVisibility(View.GONE);
                        layout_video.setVisibility(View.GONE);
                        layout_music.setVisibility(View.VISIBLE);
                        img_folder_add.setVisibility(View.VISIBLE);
                        Glide.with(context).load(data.getIcon()).centerCrop().placeholder(R.drawable.ic_empty_135).override(133, 133).into(img_music_thumbnail);
                        txt_music_name.setText(data.getName());
                        txt_music_artist.setText(data.getArtist());
                    }
                    break;
            }

            // Listeners are set on every bind so they capture the current data. A back entry opens
            // the parent of its path, so "/sdcard/Movies/Trip" opens "/sdcard/Movies"; the path
            // must contain "/".
            layout_folder.setOnClickListener(v -> {
                if(data.getType().equals("back")){
                    if(!Utils.bGroupActivity) ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onListAddExplorer(data.getPath().substring(0,data.getPath().lastIndexOf("/")),strType);
                }
                else{
                    if(!Utils.bGroupActivity) ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onListAddExplorer(data.getPath(),strType);
                }
            });

            // Adds the whole folder at the entry's path.
            img_folder_add.setOnClickListener(v -> {
                Log.v("로그","img_folder_add.setOnClickListener");
                if(!Utils.bGroupActivity)((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onListAddFolder(data.getPath(),strType);
            });

            // Tapping a video or music row body only logs; adding goes through the add icons.
            layout_video.setOnClickListener(v -> {
                Log.v("로그","layout_video.setOnClickListener");
            });

            // The video and music add icons pass a fixed type of "video" or "music" instead of
            // strType.
            img_video_add.setOnClickListener(v -> {
                Log.v("로그","img_video_add.setOnClickListener");
                if(!Utils.bGroupActivity) ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onListAddFile(data.getPath(),"video");
            });

            layout_music.setOnClickListener(v -> {
                Log.v("로그","layout_music.setOnClickListener");
            });

            img_music_add.setOnClickListener(v -> {
                Log.v("로그","img_music_add.setOnClickListener");
                if(!Utils.bGroupActivity)((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onListAddFile(data.getPath(),"music");
            });
        }
    }
}

/*
 * Shows subtitle browser entries in a RecyclerView and sends each tap to the activity that hosts
 * the list. Callers fill the list with addItem and empty it with delAllItem. Neither method
 * notifies RecyclerView, so the caller must signal changes after editing. onCreateViewHolder
 * inflates a row and applies light colours when the stored theme calls for them. The payload form
 * of onBindViewHolder fills the row and attaches a click handler. By item type, that handler opens
 * a folder, adds a subtitle file or moves up one level. The context field is shared with the inner
 * holder, which passes it to Glide.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterSubtitleItem;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;
import cc.soltavio.player.VideoPlayerActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterSubtitleItem extends RecyclerView.Adapter<ListAdapterSubtitleItem.ItemViewHolder> {

    // ##################################################################################################################################################
    Context context;
    // ##################################################################################################################################################
    SharedPreferences prefConfig;
    // ##################################################################################################################################################
    Utils utils;
    // ##################################################################################################################################################
    ArrayList<DataAdapterSubtitleItem> listData = new ArrayList<>();

    // ##################################################################################################################################################
    public ListAdapterSubtitleItem(Context context) {

        // Kept so the inner ItemViewHolder can hand it to Glide; onCreateViewHolder later
        // overwrites it with each inflated row's context.
        this.context = context;

        // Private "config" preferences, read on every row creation for the THEME index.
        this.prefConfig = this.context.getSharedPreferences("config", this.context.MODE_PRIVATE);

        // Used only to ask whether the system is in dark mode when THEME follows the system.
        this.utils = new Utils(context);

    } // public ListAdapterSubtitleItem(Context context) {

    // ##################################################################################################################################################
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's root layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_subtitle_item, parent, false);

        // From here on, Glide in onBind uses the context of the most recently inflated row.
        context = v.getContext();

        LinearLayout layout_base = v.findViewById(R.id.layout_base);

        ImageView imgIcon = v.findViewById(R.id.img_icon);

        TextView txtName = v.findViewById(R.id.txt_name);

        // THEME must be 0, 1 or 2 because it indexes this three-element array: 0 means system, 1
        // light, 2 dark, and the default is 0.
        String theme = new String[]{"system", "light", "dark"}[this.prefConfig.getInt("THEME", 0)];

        // light theme colours
        if(theme.equals("light") || (theme.equals("system") && !this.utils.onGetDarkModeCheck())) {

            // Only light colours are set; dark keeps the layout's own colours. For example, THEME
            // 2 skips this block, and THEME 0 enters it only when onGetDarkModeCheck returns
            // false.
            layout_base.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            // SRC_IN keeps the icon's alpha shape and replaces every visible pixel with the given
            // colour.
            imgIcon.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);

            txtName.setTextColor(ContextCompat.getColor(context, R.color.black));

        } // if(theme.equals("light") || (theme.equals("system") && !this.utils.onGetDarkModeCheck())) {

        // The holder looks up its own views, so layout_base is recoloured here but not stored.
        return new ItemViewHolder(v);

    } // public ListAdapterSubtitleItem.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // ##################################################################################################################################################
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {

        // All binding happens in this payload overload, which RecyclerView calls on every bind;
        // payloads are ignored, so a partial update rebinds the whole row.
        holder.onBind(listData.get(position));

    } // public void onBindViewHolder(@NonNull ListAdapterSubtitleItem.ItemViewHolder holder, int position, @NonNull List<Object> payloads) {

    // ##################################################################################################################################################
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {}

    // ##################################################################################################################################################
    @Override
    public int getItemCount() {

        // Row count is exactly the number of added items; after delAllItem it is 0.
        return listData.size();

    } // public int getItemCount() {

    // ##################################################################################################################################################
    // ##################################################################################################################################################
    // ##################################################################################################################################################
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Tap target; a different view id from the layout_base recoloured in onCreateViewHolder.
         */
        LinearLayout layout_item;
        ImageView img_icon;
        TextView txt_name;

        /*#####################################################################################################*/
        ItemViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder so onBind does no view searches when rows are recycled.
            layout_item = itemView.findViewById(R.id.layout_item);

            img_icon = itemView.findViewById(R.id.img_icon);

            txt_name = itemView.findViewById(R.id.txt_name);

        } // ItemViewHolder(View itemView) {

        /*#####################################################################################################*/
        void onBind(DataAdapterSubtitleItem DataAdapterSubtitleItem) {
            // Icon is centre-cropped into a 70 by 70 request, with ic_empty shown until the load
            // finishes.
            Glide.with(context).load(DataAdapterSubtitleItem.getIcon()).centerCrop().placeholder(R.drawable.ic_empty).override(70, 70).into(img_icon);

            txt_name.setText(DataAdapterSubtitleItem.getName());

            // A fresh listener replaces the old one on each bind, so a recycled row always acts on
            // the item it currently shows.
            layout_item.setOnClickListener(view -> {

                // The type string picks the action; the host is the row's own context if it is a
                // LocalPlayerLibraryActivity, otherwise the static VideoPlayerActivity.context,
                // which must then hold a VideoPlayerActivity.
                switch (DataAdapterSubtitleItem.getType()) {
                    case "folder":
                        // A folder entry reloads the list from that folder's path.
                        if (itemView.getContext() instanceof LocalPlayerLibraryActivity) ((LocalPlayerLibraryActivity) itemView.getContext()).getLoadSubtitle(DataAdapterSubtitleItem.getPath());
                        else ((VideoPlayerActivity) VideoPlayerActivity.context).getLoadSubtitle(DataAdapterSubtitleItem.getPath());

                        break;
                    case "file":
                        // A file entry hands both its path and its display name to the host.
                        if (itemView.getContext() instanceof LocalPlayerLibraryActivity) ((LocalPlayerLibraryActivity) itemView.getContext()).tryAddSubtitle(DataAdapterSubtitleItem.getPath(), DataAdapterSubtitleItem.getName());
                        else ((VideoPlayerActivity) VideoPlayerActivity.context).tryAddSubtitle(DataAdapterSubtitleItem.getPath(), DataAdapterSubtitleItem.getName());

                        break;
                    // The back entry's path is cut at its last slash, e.g. /storage/Movies/Subs
                    // becomes /storage/Movies, so the path must contain at least one slash.
                    case "back":
                        // load the parent folder
                        if (itemView.getContext() instanceof LocalPlayerLibraryActivity) ((LocalPlayerLibraryActivity) itemView.getContext()).getLoadSubtitle(DataAdapterSubtitleItem.getPath().substring(0, DataAdapterSubtitleItem.getPath().lastIndexOf("/")));
                        else ((VideoPlayerActivity) VideoPlayerActivity.context).getLoadSubtitle(DataAdapterSubtitleItem.getPath().substring(0, DataAdapterSubtitleItem.getPath().lastIndexOf("/")));

                        break;
                    // Any other type does nothing on tap.
                    default:
                        break;
                } // switch (DataAdapterSubtitleItem.getType()) {

            }); // layout_item.setOnClickListener(view -> {

        } // void onBind(DataAdapterSubtitleItem DataAdapterSubtitleItem) {

    } // public class ItemViewHolder extends RecyclerView.ViewHolder {

    // ##################################################################################################################################################
    // ##################################################################################################################################################
    // ##################################################################################################################################################
    public void addItem(DataAdapterSubtitleItem item) {

        // Appends without a duplicate check, so adding the same entry twice shows two rows.
        listData.add(item);

    } // public void addItem(DataAdapterSubtitleItem item) {

    // ##################################################################################################################################################
    public void delAllItem() {

        // Empties the list so a new folder's entries can be added from scratch.
        listData.clear();

    } // public void delAllItem() {

    // ##################################################################################################################################################
} // public class ListAdapterSubtitleItem extends RecyclerView.Adapter<ListAdapterSubtitleItem.ItemViewHolder> {

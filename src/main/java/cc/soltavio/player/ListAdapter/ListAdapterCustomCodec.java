/*
 * Shows a browsable list of folder, parent-folder and file entries for choosing a custom codec,
 * each row with an icon and a name. The owning screen fills the list through addItem and
 * delAllItem. The adapter reads the theme and dark-mode flag whenever it creates a row, and uses
 * them when binding. A tap hands the entry's path to the SettingsLocalDecoderActivity instance
 * held in that class's static context field: folder and back entries reload the listing, and a
 * file entry goes to setLoadCustomCodec.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import cc.soltavio.player.DataAdapter.DataAdapterCustomCodec;
import cc.soltavio.player.R;
import cc.soltavio.player.Settings.SettingsLocalDecoderActivity;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterCustomCodec extends RecyclerView.Adapter<ListAdapterCustomCodec.ItemViewHolder> {
    Context context;
    /**
     * Refreshed in onCreateViewHolder and read by every ItemViewHolder.onBind.
     */
    int nTheme;
    boolean bDarkMode;
    Control control;
    Utils utils;
    SharedPreferences prefConfig;
    ArrayList<DataAdapterCustomCodec> listData = new ArrayList<>();

    public ListAdapterCustomCodec(Context context) {
        this.context = context;

        this.control = new Control(context);
        this.utils = new Utils(context);

        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_custom_codec, parent, false);
        // Replaces the constructor's context with the view's, which onBind then uses for Glide and
        // colour lookups.
        this.context = view.getContext();

        nTheme = this.control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = this.control.onGetDarkModeCheck();

        // Runs each time a row holder is created, not once per list.
        this.control.onSetStatusBar(nTheme, bDarkMode, 2);

        return new ItemViewHolder(view);
    }

    // Binding is done in the payload overload below
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The payload overload is the one RecyclerView calls, so the whole row is rebound here
        // whatever the payloads hold.
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * No change notification is sent, so the caller must notify the adapter after adding or
     * clearing items.
     */
    public void addItem(DataAdapterCustomCodec addItem) {
        listData.add(addItem);
    }

    public void delAllItem() {
        listData.clear();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        ImageView img_icon;
        TextView txt_name;

        ItemViewHolder(View view) {
            super(view);
            layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
        }

        void onBind(DataAdapterCustomCodec item) {
            // Theme 2 is dark, theme 0 follows the device setting
            if ((nTheme == 2) || ((nTheme == 0) && bDarkMode == true)) {
                txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            // Shows the placeholder until the icon loads, then fits it to 150 by 150 pixels.
            Glide.with(context).load(item.getIcon())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty_150)
                    .override(150, 150)
                    .into(img_icon);

            txt_name.setText(item.getName());

            layout_item.setOnClickListener((v) -> {
                String sType = item.getType();

                // Any other type string makes the tap do nothing.
                switch (sType) {
                    case "folder":
                        ((SettingsLocalDecoderActivity) SettingsLocalDecoderActivity.context).getLoadCustomCodec(item.getPath());
                        break;
                    case "back":
                        ((SettingsLocalDecoderActivity) SettingsLocalDecoderActivity.context).getLoadCustomCodec(item.getPath().substring(0, item.getPath().lastIndexOf("/")));
                        break;
                    case "file":
                        ((SettingsLocalDecoderActivity) SettingsLocalDecoderActivity.context).setLoadCustomCodec(item.getPath());
                        break;
                }
            });
        }
    }
}

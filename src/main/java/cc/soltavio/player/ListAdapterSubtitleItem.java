/*
 * Lists folders and subtitle files for the subtitle picker in VideoPlayerActivity. Views get
 * light-theme colors when they are created, and each bind loads the icon and the name. A tap is
 * dispatched by the item's type: a folder or the back entry asks the activity to list another
 * directory, and a file asks it to add that subtitle. Every bind is a full bind, and payloads are
 * not examined.
 */
package cc.soltavio.player;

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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterSubtitleItem extends RecyclerView.Adapter<ListAdapterSubtitleItem.ItemViewHolder> {
    /**
     * Rows in display order; addItem and delAllItem change it without notifying the RecyclerView.
     */
    ArrayList<DataAdapterSubtitleItem> listData = new ArrayList<>();

    Context context;
    SharedPreferences prefConfig;
    Utils utils;

    public ListAdapterSubtitleItem(Context context) {
        this.context = context;
        this.prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.utils = new Utils(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_subtitle_item, parent, false);
        // From here on the inflated view's context replaces the constructor's one for colors and
        // Glide.
        context = view.getContext();

        LinearLayout layout_base = view.findViewById(R.id.layout_base);
        ImageView img_icon = view.findViewById(R.id.img_icon);
        TextView txt_name = view.findViewById(R.id.txt_name);

        //프리퍼런스 테마에 따라서 배경 색상 변경하기
        String str_theme_color = utils.onGetPreferencesString("config", "theme", "system");
        // Light colors apply for the theme "light", or "system" while dark mode is off; "system"
        // with dark mode on, or "dark", keeps the layout's own colors.
        if (str_theme_color.equals("light") || (str_theme_color.equals("system") && utils.onGetDarkModeCheck() == false)) {
            layout_base.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            img_icon.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);
            txt_name.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so even a partial notifyItemChanged reloads the icon, the name and
        // the listener.
        holder.onBind(listData.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterSubtitleItem item) {
        listData.add(item);
    }

    public void delAllItem() {
        listData.clear();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        ImageView img_icon;
        TextView txt_name;

        ItemViewHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            img_icon = itemView.findViewById(R.id.img_icon);
            txt_name = itemView.findViewById(R.id.txt_name);
        }

        void onBind(DataAdapterSubtitleItem item) {
            Glide.with(context).load(item.getIcon()).centerCrop().placeholder(R.drawable.ic_empty).override(70, 70).into(img_icon);
            txt_name.setText(item.getName());

            // The listener is replaced on each bind, and types other than folder, file and back do
            // nothing on tap.
            layout_item.setOnClickListener(view -> {
                String type = item.getType();
                switch (type) {
                    case "folder":
                        ((VideoPlayerActivity) VideoPlayerActivity.context).getLoadSubtitle(item.getPath());
                        break;
                    case "file":
                        ((VideoPlayerActivity) VideoPlayerActivity.context).tryAddSubtitle(item.getPath(), item.getName());
                        break;
                    case "back":
                        ((VideoPlayerActivity) VideoPlayerActivity.context).getLoadSubtitle(item.getPath().substring(0, item.getPath().lastIndexOf("/")));
                        break;
                }
            });
        }
    }
}

/*
 * Shows saved search keywords with their dates in a RecyclerView and tints each row white or in
 * the light text colour depending on the theme. Rows are appended with addItem and removed with
 * delItem or delAllItem. None of these calls a notify method, so the caller must refresh the
 * adapter after changing the list. Every tap handler on a row calls back into the library activity
 * through its static context field.
 */
package cc.soltavio.player.ListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterSearchKeyword;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterSearchKeyword extends RecyclerView.Adapter<ListAdapterSearchKeyword.ItemViewHolder> {
    ArrayList<DataAdapterSearchKeyword> listData = new ArrayList<>();
    Context context;
    Control control;
    Utils utils;
    SharedPreferences prefConfig;
    int nTheme;
    boolean bDarkMode;

    public ListAdapterSearchKeyword(Context aContext) {
        context = aContext;
        control = new Control(context);
        prefConfig = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
        utils = new Utils(context);
        // The theme and dark-mode flag are read only once, here. A theme change is not reflected
        // until a new adapter is built. An unset THEME reads as 0, which follows the system dark
        // mode.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_local_search_keyword, parent, false);
        // Replaces the constructor's context with the inflated view's context. onBind uses this
        // context for colours and strings.
        context = view.getContext();
        return new ItemViewHolder(view);
    }

    /**
     * Left empty because binding happens in the payload overload below. This overload only runs if
     * something calls it directly.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update, and the row is left exactly as it was.
        // Only a full bind with no payloads redraws the keyword, date, colours and listeners.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterSearchKeyword aDataAdapterSearchKeyword) {
        listData.add(aDataAdapterSearchKeyword);
    }

    public void delAllItem() {
        listData.clear();
    }

    public void delItem(int aPosition) {
        // Removes by index, so an out-of-range position throws IndexOutOfBoundsException.
        listData.remove(aPosition);
    }

    /**
     * An inner, non-static class, so onBind reads the adapter's nTheme, bDarkMode and current
     * context.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView txt_search_keyword, txt_search_date;
        LinearLayout layout_base;
        ImageView img_search_icon, img_search_input;
        ItemViewHolder(View itemView) {
            super(itemView);

            layout_base = itemView.findViewById(R.id.layout_base);
            txt_search_keyword = itemView.findViewById(R.id.txt_search_keyword);
            txt_search_date = itemView.findViewById(R.id.txt_search_date);
            img_search_icon = itemView.findViewById(R.id.img_search_icon);
            img_search_input = itemView.findViewById(R.id.img_search_input);
        }

        void onBind(DataAdapterSearchKeyword aDataAdapterSearchKeyword) {
            // Theme 2 is dark; theme 0 follows the system dark mode
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_search_icon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
                img_search_input.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
                txt_search_keyword.setTextColor(ContextCompat.getColor(context, R.color.white));
                txt_search_date.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                img_search_icon.setColorFilter(context.getColor(R.color.text_light), PorterDuff.Mode.SRC_IN);
                img_search_input.setColorFilter(context.getColor(R.color.text_light), PorterDuff.Mode.SRC_IN);
                txt_search_keyword.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                txt_search_date.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }
            txt_search_keyword.setText(aDataAdapterSearchKeyword.getKeyword());
            txt_search_date.setText(aDataAdapterSearchKeyword.getDate());
            // The listeners capture this row's data object, so each bind replaces the previous
            // row's handlers. The cast throws ClassCastException if the static context does not
            // hold a LocalPlayerLibraryActivity.
            layout_base.setOnClickListener(view -> {
                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context)
                        .onSearchStart(aDataAdapterSearchKeyword.getKeyword());
            });
            // Passes the keyword, a localized delete prompt and false. Returning true consumes the
            // long press, so the click listener does not also fire.
            layout_base.setOnLongClickListener(view -> {
                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context)
                        .onSearchKeywordDelete(
                                aDataAdapterSearchKeyword.getKeyword(),
                                context.getString(R.string.app_local_search_history_delete),
                                false);
                return true;
            });
            // A tap on the input icon hands the keyword to onSearchInsertKeyword instead of
            // onSearchStart.
            img_search_input.setOnClickListener(view -> ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context)
                    .onSearchInsertKeyword(aDataAdapterSearchKeyword.getKeyword()));
        }
    }
}

/*
 * Shows extensions with an on/off switch each and supports multi-select through long press and
 * tap. Each switch's state is stored as a boolean preference keyed by the extension's type and
 * lower-cased name. Selection lives in two places: each item's selected flag, and the shared
 * Utils.arrayExtensionSelected name list, which also drives the static top and selection bars and
 * the counter text of SettingsLocalExtensionActivity. Selection changes reach views either through
 * payload notifications ("SelectedON" or "SelectedOFF"), which swap only the row background, or
 * through plain notifications that rebind the whole row. A long press enters selection mode; after
 * that, taps toggle rows until the shared list is empty again.
 */
package cc.soltavio.player.ListAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterExtension;
import cc.soltavio.player.R;
import cc.soltavio.player.Settings.SettingsLocalExtensionActivity;
import cc.soltavio.player.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterExtension extends RecyclerView.Adapter<ListAdapterExtension.ItemViewHolder> {

    /**
     * Refreshed from preferences each time a row view is created; onBind reads them to choose dark
     * or light styling.
     */
    boolean bDarkMode = false;
    int nTheme = 0;

    ArrayList<DataAdapterExtension> listData = new ArrayList<>();

    Context context;
    /**
     * Opens the "config" preference file at construction.
     */
    SharedPreferences prefConfig;
    Control control;
    Utils utils;

    public ListAdapterExtension(Context context) {
        this.context = context;
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Control and Utils are built once here and shared by all rows.
        control = new Control(context);
        utils = new Utils(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_extension, parent, false);

        context = itemView.getContext();

        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, List<Object> payloads) {

        // An empty payload list means a full bind; a list holding "SelectedON" or "SelectedOFF"
        // only swaps the background. If both arrive merged for one row, both branches run and the
        // OFF drawable, set last, wins.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }

        if (payloads.toString().contains("SelectedON")) {
            holder.layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
        }

        if (payloads.toString().contains("SelectedOFF")) {
            holder.layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterExtension data) {
        listData.add(data);
    }

    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first item whose name matches exactly, case-sensitive, and redraws the
     * whole list.
     */
    public void delItem(String strName) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getName().equals(strName)) {
                listData.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public String getName(int position) {
        return listData.get(position).getName();
    }

    /**
     * The shared selection list is cleared first. With true, every item is flagged, redrawn with
     * the ON payload and has its name appended, so the list ends with all names in list order.
     * With false, every item is unflagged and redrawn with the OFF payload, and the shared list
     * stays empty.
     */
    public void setSelectedAll(boolean bBoolean) {
        Utils.arrayExtensionSelected.clear();

        for (int i = 0; i < listData.size(); i++) {
            if (!bBoolean) {
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");
                for (int m = 0; m < Utils.arrayExtensionSelected.size(); m++) {
                    if (Utils.arrayExtensionSelected.get(m).contains(listData.get(m).getName())) {
                        Utils.arrayExtensionSelected.remove(m);
                        break;
                    }
                }
            } else {
                listData.get(i).setSelected(true);
                notifyItemChanged(i, "SelectedON");
                Utils.arrayExtensionSelected.add(listData.get(i).getName());
            }
        }
    }

    /**
     * Changes only the first item with this name, and notifies without a payload, so the row fully
     * rebinds and onBind redraws the background from the new flag.
     */
    public void setSelected(String strName, boolean bBoolean) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getName().equals(strName)) {
                listData.get(i).setSelected(bBoolean);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_all;
        TextView txt_name;
        Switch switch_use;

        ItemViewHolder(View itemView) {
            super(itemView);

            layout_all = itemView.findViewById(R.id.layout_all);
            txt_name = itemView.findViewById(R.id.txt_name);
            switch_use = itemView.findViewById(R.id.switch_use);
        }

        @SuppressLint("ResourceType")
        void onBind(DataAdapterExtension data) {
            // Theme 2, or theme 0 with dark mode on, selects dark styling. Either way, the
            // selection check below sets the final background drawable.
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_recent_dark));
                txt_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                switch_use.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            } else {
                layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_recent));
                txt_name.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            if (data.getSelected()) {
                layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
            } else {
                layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
            }

            txt_name.setText(data.getName());

            // The old listener is removed before setChecked so that a recycled row does not write
            // the programmatic state into the previous item's preference.
            switch_use.setOnCheckedChangeListener(null);
            // The preference file is "config_extension_" plus the item type and the key is the
            // lower-cased name, so a name "ABC" of type "x" is read from file "config_extension_x"
            // under key "abc"; a missing value counts as enabled.
            switch_use.setChecked(utils.onGetSharedPreferencesBool("config_extension_" + data.getType(), data.getName().toLowerCase(), true));
            switch_use.setOnCheckedChangeListener((compoundButton, bBoolean) -> utils.onSetSharedPreferencesBool("config_extension_" + data.getType(), data.getName().toLowerCase(), bBoolean));

            layout_all.setOnClickListener(view -> {
                // Taps do nothing outside selection mode, that is, when no name is selected and
                // the all-off flag is false.
                if (!Utils.arrayExtensionSelected.isEmpty() || Utils.bExtensionSelectedAllOff) {
                    boolean check = false;
                    for (int i = 0; i < Utils.arrayExtensionSelected.size(); i++) {
                        if (Utils.arrayExtensionSelected.get(i).equals(data.getName())) {
                            Utils.bExtensionSelectedAllOff = false;
                            check = true;
                            break;
                        }
                    }

                    // check is true when the name was already selected, so !check flips the state:
                    // selected rows become unselected and vice versa.
                    setSelected(data.getName(), !check);
                    onSetLayoutSelected(!check, data.getName());

                    // When the last selection is removed, the activity leaves selection mode by
                    // restoring the top bar and hiding the selection bar.
                    if (Utils.arrayExtensionSelected.isEmpty()) {
                        SettingsLocalExtensionActivity.layout_top.setVisibility(View.VISIBLE);
                        SettingsLocalExtensionActivity.layout_selected.setVisibility(View.GONE);
                    }
                }
            });

            layout_all.setOnLongClickListener(view -> {
                boolean check = false;

                for (int i = 0; i < Utils.arrayExtensionSelected.size(); i++) {
                    if (Utils.arrayExtensionSelected.get(i).equals(data.getName())) {
                        check = true;
                        break;
                    }
                }

                // A long press on an unselected row enters selection mode and selects it; on an
                // already selected row it changes nothing. Returning true consumes the long press,
                // so no tap follows it.
                if (!check) {
                    SettingsLocalExtensionActivity.layout_top.setVisibility(View.GONE);
                    SettingsLocalExtensionActivity.layout_selected.setVisibility(View.VISIBLE);

                    setSelected(data.getName(), true);
                    onSetLayoutSelected(true, data.getName());
                }

                return true;
            });
        }

        /**
         * Updates this row's background, the shared name list and the "selected / total" counter;
         * for example, three selected out of ten gives "3 / 10". On select, the name is appended
         * without a duplicate check, so callers test membership first.
         */
        void onSetLayoutSelected(boolean bBoolean, String strName) {
            if (bBoolean) {
                layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));

                Utils.arrayExtensionSelected.add(strName);
                SettingsLocalExtensionActivity.txt_selected.setText(Utils.arrayExtensionSelected.size() + " / " + listData.size());
            } else {
                layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                // Removes the first entry that contains the name and updates the counter; if none
                // matches, the counter is left unchanged.
                for (int i = 0; i < Utils.arrayExtensionSelected.size(); i++) {
                    if (Utils.arrayExtensionSelected.get(i).contains(strName)) {
                        Utils.arrayExtensionSelected.remove(i);
                        SettingsLocalExtensionActivity.txt_selected.setText(Utils.arrayExtensionSelected.size() + " / " + listData.size());
                        return;
                    }
                }
            }
        }
    }
}

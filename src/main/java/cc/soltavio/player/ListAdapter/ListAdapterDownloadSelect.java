/*
 * Shows the format choices for a download, one row per option, with a download button on each.
 * onCreateViewHolder inflates a row and, using the theme preference and dark-mode state from a
 * Control, picks a dark or light background drawable and text colours. ItemViewHolder.onBind
 * copies type, quality, display and language into four text fields. Pressing a row's download
 * button calls the static DownloadFile2.onSetDownloadAction with that row's adapter position, so
 * the order of listData must match the order DownloadFile2 uses for its options. addItem and
 * delAllItem change the list without notifying the RecyclerView.
 */
package cc.soltavio.player.ListAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterDownloadSelect;
import cc.soltavio.player.DownloadFile2;
import cc.soltavio.player.R;

import java.util.ArrayList;

public class ListAdapterDownloadSelect extends RecyclerView.Adapter<ListAdapterDownloadSelect.ItemViewHolder> {

    /**
     * Option rows in the order they were added; a row's position in this list is the index passed
     * to DownloadFile2.
     */
    ArrayList<DataAdapterDownloadSelect> listData = new ArrayList<>();
    Control control;

    boolean bDarkMode = false;
    int nTheme = 0;

    /**
     * Starts as the constructor's context and is replaced by the row view's context in
     * onCreateViewHolder.
     */
    Context context;

    public ListAdapterDownloadSelect(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_download_select, parent, false);

        context = itemView.getContext();

        // A new Control is built for each created row, so the theme is read again every time a
        // view is inflated.
        control = new Control(context);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layout_all = itemView.findViewById(R.id.layout_all);
        TextView txtInfo1 = itemView.findViewById(R.id.txtInfo1);
        TextView txtInfo2 = itemView.findViewById(R.id.txtInfo2);
        TextView txtInfo3 = itemView.findViewById(R.id.txtInfo3);
        TextView txtInfo4 = itemView.findViewById(R.id.txtInfo4);
        TextView txtDownload = itemView.findViewById(R.id.txtDownload);
        View view_line = itemView.findViewById(R.id.view_line);

        // Dark colours are used when the theme is 2, or when the theme is 0 and dark mode is on;
        // for example, theme 0 with dark mode off falls to the light branch. Both branches set
        // every coloured view, so a row never keeps colours from the layout defaults.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            txtInfo1.setTextColor(Color.parseColor("#FFFFFF"));
            txtInfo2.setTextColor(Color.parseColor("#A0A0A0"));
            txtInfo3.setTextColor(Color.parseColor("#A0A0A0"));
            txtInfo4.setTextColor(Color.parseColor("#A0A0A0"));
            txtDownload.setTextColor(Color.parseColor("#FFFFFF"));
            view_line.setBackgroundColor(Color.parseColor("#151515"));
        } else {
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius));
            txtInfo1.setTextColor(Color.parseColor("#272727"));
            txtInfo2.setTextColor(Color.parseColor("#555555"));
            txtInfo3.setTextColor(Color.parseColor("#555555"));
            txtInfo4.setTextColor(Color.parseColor("#555555"));
            txtDownload.setTextColor(Color.parseColor("#FFFFFF"));
            view_line.setBackgroundColor(Color.parseColor("#E1E1E1"));
        }

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        // Binding is delegated to the holder with the item at the same index.
        viewHolder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The RecyclerView is not notified here; callers notify after adding the full set.
     */
    public void addItem(DataAdapterDownloadSelect data) {
        listData.add(data);
    }

    public void delAllItem() {
        listData.clear();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Copies of the bound item's fields, overwritten on every bind.
         */
        String strInfo1;
        String strInfo2;
        String strInfo3;
        String strInfo4;

        TextView txtInfo1;
        TextView txtInfo2;
        TextView txtInfo3;
        TextView txtInfo4;
        TextView txtDownload;

        @SuppressLint("SetTextI18n")
        ItemViewHolder(View itemView) {
            super(itemView);

            txtInfo1 = itemView.findViewById(R.id.txtInfo1);
            txtInfo2 = itemView.findViewById(R.id.txtInfo2);
            txtInfo3 = itemView.findViewById(R.id.txtInfo3);
            txtInfo4 = itemView.findViewById(R.id.txtInfo4);
            txtDownload = itemView.findViewById(R.id.txtDownload);
        }

        @SuppressLint("SetTextI18n")
        void onBind(DataAdapterDownloadSelect data) {
            strInfo1 = data.getType();
            strInfo2 = data.getQuality();
            strInfo3 = data.getDisplay();
            strInfo4 = data.getLanguage();

            txtInfo1.setText(strInfo1);
            txtInfo2.setText(strInfo2);
            txtInfo3.setText(strInfo3);
            txtInfo4.setText(strInfo4);

            // getAbsoluteAdapterPosition is read when the button is pressed, not at bind time, so
            // the index reflects the row's current position in the adapter.
            txtDownload.setOnClickListener(view -> DownloadFile2.onSetDownloadAction(getAbsoluteAdapterPosition()));
        }
    }
}

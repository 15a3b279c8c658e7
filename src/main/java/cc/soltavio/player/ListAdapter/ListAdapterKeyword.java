/*
 * Shows search keywords as RecyclerView rows, marking each as a history entry or a suggestion by
 * its icon, and forwards taps to the static SearchActivity instance. The caller manages rows
 * through addItem, delItem, delAllItem and getKeyword. RecyclerView inflates and themes rows in
 * onCreateViewHolder and fills them in onBindViewHolder. The theme values read at creation are
 * kept in fields so binding can pick light or dark icons.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterKeyword;
import cc.soltavio.player.R;
import cc.soltavio.player.SearchActivity;

import java.util.ArrayList;

public class ListAdapterKeyword extends RecyclerView.Adapter<ListAdapterKeyword.ItemViewHolder> {

    /**
     * Overwritten by every onCreateViewHolder and read in onBind, so binding uses the theme from
     * the latest row creation; 2, or 0 with bDarkMode true, selects dark drawables.
     */
    private int nTheme = 0;
    private boolean bDarkMode = false;

    private final ArrayList<DataAdapterKeyword> listData = new ArrayList<>();
    private Context context;

    public ListAdapterKeyword(Context context) {
        this.context = context;
    }

    @Override
    public ListAdapterKeyword.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_keyword, parent, false);

        context = view.getContext();
        Control control = new Control(context);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        ImageView imgInput = (ImageView) view.findViewById(R.id.imgInput);
        LinearLayout layoutAll = (LinearLayout) view.findViewById(R.id.layout_all);
        TextView txtKeyword = (TextView) view.findViewById(R.id.txtKeyword);
        if (nTheme == 2 || (nTheme == 0  && bDarkMode)) {
            layoutAll.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            txtKeyword.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtKeyword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_search_dark, 0, 0, 0);
            imgInput.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_north_west_white_24));
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterKeyword data) {
        listData.add(data);
    }

    public void delAllItem() {
        listData.clear();
    }

    /**
     * Index must be within 0..size-1 or remove throws IndexOutOfBoundsException; it does not
     * notify the RecyclerView.
     */
    public void delItem(int nIndex) {
        listData.remove(nIndex);
    }

    /**
     * Same index range rule as delItem.
     */
    public String getKeyword(int nIndex) {
        return listData.get(nIndex).getKeyword();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtKeyword;
        /**
         * Kept in a field that the listeners read when tapped, so they use the keyword of the
         * entry bound most recently.
         */
        String strKeyword = "";
        String strType = "";
        ItemViewHolder(View itemView) {
            super(itemView);
            txtKeyword = (TextView) itemView.findViewById(R.id.txtKeyword);
        }

        void onBind(DataAdapterKeyword data) {
            strKeyword = data.getKeyword();
            strType = data.getType();
            txtKeyword.setText(strKeyword);

            // Only the type "HISTORY" gets the history icon; every other type gets the search
            // icon.
            if (data.getType().equals("HISTORY")) {
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    txtKeyword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_history_dark, 0, 0, 0);
                } else {
                    txtKeyword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_history, 0, 0, 0);
                }
            } else {
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    txtKeyword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_search_dark, 0, 0, 0);
                } else {
                    txtKeyword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_search, 0, 0, 0);
                }
            }

            itemView.findViewById(R.id.layoutKeyword).setOnClickListener(view ->
                    ((SearchActivity)SearchActivity.context).onKeywordSearch(strKeyword));
            // Returns true for every type, so a long press is always consumed and no click
            // follows, but only HISTORY rows ask SearchActivity to delete the keyword.
            itemView.findViewById(R.id.layoutKeyword).setOnLongClickListener(view -> {
                if (data.getType().equals("HISTORY")) {
                    ((SearchActivity)SearchActivity.context).SetKeywordDelete(strKeyword);
                }
                return true;
            });

            // The separate input area passes the keyword to onKeywordInput instead of running a
            // search.
            itemView.findViewById(R.id.layoutInput).setOnClickListener(view ->
                    ((SearchActivity)SearchActivity.context).onKeywordInput(strKeyword));
        }
    }
}

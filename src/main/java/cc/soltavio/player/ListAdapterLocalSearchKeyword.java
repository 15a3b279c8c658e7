/*
 * Shows saved local-search history in a RecyclerView, each DataAdapterLocalSearchKeyword giving a
 * keyword and a date. onCreateViewHolder applies light colours when the "theme" setting asks for
 * them. onBind fills the text and routes taps to LocalPlayerSearchActivity through its static
 * context: a tap searches, a long press deletes, and an icon tap puts the keyword in the input.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterLocalSearchKeyword extends RecyclerView.Adapter<ListAdapterLocalSearchKeyword.ItemViewHolder>{

    ArrayList<DataAdapterLocalSearchKeyword> listData = new ArrayList<>();

    Context context;
    SharedPreferences prefConfig;
    Utils utils;

    public ListAdapterLocalSearchKeyword(Context context){
        this.context = context;
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        utils = new Utils(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_local_search_keyword, parent, false);
        // The theme colour lookups below use the inflated view's context.
        context = view.getContext();

        LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout_base);
        ImageView img_search_icon = (ImageView)view.findViewById(R.id.img_search_icon);
        ImageView img_search_input = (ImageView)view.findViewById(R.id.img_search_input);
        TextView txt_search_keyword = (TextView)view.findViewById(R.id.txt_search_keyword);

        // "light", or "system" while dark mode is off, selects the light look: white background,
        // icons tinted #757575, and black text. Any other value keeps the layout's own colours.
        String strTheme = utils.onGetPreferencesString("config", "theme", "system");
        if(strTheme.equals("light") || (strTheme.equals("system") && !utils.onGetDarkModeCheck())){
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            img_search_icon.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);
            img_search_input.setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_IN);
            txt_search_keyword.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        return new ItemViewHolder(view);
    }


    /**
     * Left empty because RecyclerView calls the payload overload, which does the binding.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads)
    {
        // Only full rebinds do work; a bind carrying payloads leaves the row as it was.
        if(payloads.isEmpty()){
            holder.onBind(listData.get(position));
        }
    }

    @Override
    public int getItemCount()
    {
        return listData.size();
    }

    /**
     * These methods change only the list, so the caller must notify the adapter; delItem removes
     * by index.
     */
    public void addItem(DataAdapterLocalSearchKeyword data){
        listData.add(data);
    }
    public void delAllItem(){
        listData.clear();
    }
    public void delItem(int position){
        listData.remove(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_base;
        ImageView img_search_input;
        TextView txt_search_keyword;
        TextView txt_search_date;


        ItemViewHolder(View view){
            super(view);
            layout_base = view.findViewById(R.id.layout_base);
            txt_search_keyword = view.findViewById(R.id.txt_search_keyword);
            txt_search_date = view.findViewById(R.id.txt_search_date);
            img_search_input = view.findViewById(R.id.img_search_input);
        }

        void onBind(DataAdapterLocalSearchKeyword data){
            txt_search_keyword.setText(data.getKeyword());
            txt_search_date.setText(data.getDate());

            // Listeners are reset on every bind so a recycled row acts on its new keyword.
            layout_base.setOnClickListener(v -> ((LocalPlayerSearchActivity)LocalPlayerSearchActivity.context).onSearchStart(data.getKeyword()));
            // Passes the keyword, a localized message string and false to onDeleteKeyword, then
            // consumes the long press.
            layout_base.setOnLongClickListener(v ->
            {
                ((LocalPlayerSearchActivity)LocalPlayerSearchActivity.context).onDeleteKeyword(data.getKeyword(),context.getString(R.string.app_local_search_history_delete),false);
                return true;
            });
            img_search_input.setOnClickListener(v -> ((LocalPlayerSearchActivity)LocalPlayerSearchActivity.context).onInsertKeyword(data.getKeyword()));
        }
    }
}

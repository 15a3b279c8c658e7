/*
 * Lists promotion codes and lets the user copy one to the clipboard with a tap. Each view is
 * styled for the current theme when it is created. Each bind then fills in the status and code
 * text, picks the status badge by comparing the status with a string resource, and installs the
 * click handlers. The bStatedShow flag chosen at construction decides whether the status label
 * appears.
 */
package cc.soltavio.player;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ListAdapterPromotionCode extends RecyclerView.Adapter<ListAdapterPromotionCode.ItemViewHolder> {
    /**
     * Final, so every row of this adapter hides or shows its status label the same way.
     */
    private final boolean bStatedShow;
    private Context context;

    private final ArrayList<DataAdapterPromotionCode> listData = new ArrayList<>();

    public ListAdapterPromotionCode(Context context, boolean bStatedShow) {
        this.context = context;
        this.bStatedShow = bStatedShow;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_promotion_code, parent, false);
        // From here on the inflated view's context replaces the constructor's one for theme
        // lookups, drawables, the clipboard and toasts.
        context = view.getContext();

        Control control = new Control(context);
        // Theme and dark-mode state are read once per created view, so a recycled view keeps the
        // colors chosen when it was inflated.
        int selectTheme = control.onGetSharedPreferencesInt("THEME", 0);
        boolean dark = control.onGetDarkModeCheck();
        control.onSetStatusBar(selectTheme, dark, 2);

        // Theme 2, or theme 0 while dark mode is on, turns the three text views white; any other
        // combination keeps the layout's colors.
        if (selectTheme == 2 || (selectTheme == 0 && dark)) {
            ((TextView) view.findViewById(R.id.txtStated)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) view.findViewById(R.id.txtCode)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) view.findViewById(R.id.txtCopy)).setTextColor(Color.parseColor("#FFFFFF"));
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterPromotionCode item) {
        listData.add(item);
    }

    public void delAllItem() {
        listData.clear();
    }

    public String getCode(int position) {
        return listData.get(position).getCode();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        String strStated;
        /**
         * Held on the holder so the copy listener reads the code from the latest bind.
         */
        String strCode;

        TextView txtStated;
        TextView txtCode;

        ItemViewHolder(View itemView) {
            super(itemView);

            this.txtStated = itemView.findViewById(R.id.txtStated);
            this.txtCode = itemView.findViewById(R.id.txtCode);
        }

        void onBind(DataAdapterPromotionCode item) {
            this.strStated = item.getStated();
            this.strCode = item.getCode();

            txtStated.setText(strStated);
            txtCode.setText(strCode);

            // The label is only ever hidden here, which holds for every row because bStatedShow
            // cannot change.
            if (!bStatedShow) {
                txtStated.setVisibility(View.GONE);
            }

            // Status text equal to the app_setting_promotion_use_yes string gets the
            // rounded_promotion_use_yes background; any other text gets rounded_promotion_use_no.
            if (strStated.equals(context.getString(R.string.app_setting_promotion_use_yes))) {
                txtStated.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_use_yes));
            } else {
                txtStated.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_use_no));
            }

            itemView.setOnClickListener(v -> {
                Log.w("로그", "코드 복사");

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries the label PROMOTION CODE and the plain code text.
                ClipData clip = ClipData.newPlainText("PROMOTION CODE", strCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getString(R.string.app_setting_promotion_copy_complete), Toast.LENGTH_LONG).show();
            });

            // Returning true consumes the long press, so it does not also count as a click that
            // copies the code.
            itemView.setOnLongClickListener(v -> {
                Log.w("로그", "코드 롱 클릭");
                return true;
            });

        }
    }
}

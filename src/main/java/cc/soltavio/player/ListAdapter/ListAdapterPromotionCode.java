/*
 * Lists promotion codes with an optional state label in a RecyclerView and copies a row's code to
 * the clipboard when the row is tapped. Rows are added through addItem or cleared through
 * delAllItem, neither of which notifies the view. Theme settings are read each time a row view is
 * created, and the label's background is picked by comparing its text with the in-use string
 * resource.
 */
package cc.soltavio.player.ListAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterPromotionCode;
import cc.soltavio.player.R;

import java.util.ArrayList;

public class ListAdapterPromotionCode extends RecyclerView.Adapter<ListAdapterPromotionCode.ItemViewHolder> {
    private final ArrayList<DataAdapterPromotionCode> listData = new ArrayList<>();

    private Context context;
    /**
     * When false, the state label is hidden in every bound row.
     */
    private final boolean bStatedShow;

    public ListAdapterPromotionCode(Context context, boolean bStatedShow) {
        this.context      = context;
        this.bStatedShow = bStatedShow;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_promotion_code, parent, false);
        // Later color and drawable lookups in the holders use this view context.
        context = view.getContext();

        Control control = new Control(context);

        // Theme is read anew for each created row view rather than once per adapter.
        int     nTheme    = control.onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkMode = control.onGetDarkModeCheck();

        /** 상단바와 하단바 테마 적용 **/
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // In dark styling the state, code and copy texts are drawn white; otherwise the layout's
        // own colors stay.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((TextView) view.findViewById(R.id.txtStated)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) view.findViewById(R.id.txtCode)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) view.findViewById(R.id.txtCopy)).setTextColor(Color.parseColor("#FFFFFF"));
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 해당 인덱스의 값을 뷰홀더 클래스에 전달해준다
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // 리사이클러뷰의 아이템 수
        return listData.size();
    }

    /**
     * strCode keeps the code bound last, which the click handler reads at tap time.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtStated;
        TextView txtCode;

        String strStated;
        String strCode;

        ItemViewHolder(View itemView) {
            super(itemView);

            // 객체화
            txtStated = itemView.findViewById(R.id.txtStated);
            txtCode = itemView.findViewById(R.id.txtCode);
        }

        void onBind(DataAdapterPromotionCode promotionCode) {
            // 텍스트 입력
            strStated = promotionCode.getStated();
            strCode = promotionCode.getCode();

            txtStated.setText(strStated);
            txtCode.setText(strCode);

            // The label is hidden but never made visible again; since bStatedShow is final, all
            // rows of one adapter agree.
            if(!bStatedShow) {
                txtStated.setVisibility(View.GONE);
            }

            // 배경 적용
            if (strStated.equals(context.getString(R.string.app_setting_promotion_use_yes))) {
                // 사용 중
                txtStated.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_use_yes));
            } else {
                // 아닐 시
                txtStated.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_use_no));
            }

            itemView.setOnClickListener(v -> {
                Log.w("로그", "코드 복사");

                // 코드를 클립 보드에 복사
                ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries the code as plain text under the label "PROMOTION CODE".
                ClipData clipData = ClipData.newPlainText("PROMOTION CODE", strCode);
                clipboardManager.setPrimaryClip(clipData);
            });

            // Returning true consumes the long press, so releasing after it does not also copy the
            // code.
            itemView.setOnLongClickListener(v -> {
                Log.w("로그", "코드 롱 클릭");

                return true;
            });
        }
    }

    /**
     * Does not notify RecyclerView; the new row shows only after a notify call.
     */
    public void addItem(DataAdapterPromotionCode data) {
        listData.add(data);
    }

    public void delAllItem() {
        listData.clear();
    }

    /**
     * Position must lie in 0 to size minus one, or the ArrayList throws.
     */
    public String getCode(int nPosition) {
        return listData.get(nPosition).getCode();
    }
}

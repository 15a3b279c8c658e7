/*
 * Fills a RecyclerView with one card per DataAdapterHelped entry, showing a profile picture, text
 * fields and social-link icons. The caller fills the list with addItem or empties it with
 * delAllItem. RecyclerView then calls onCreateViewHolder to inflate and theme each card, and
 * onBindViewHolder to push one entry's values into it. Any field equal to the string "0" counts as
 * absent and its view is hidden. Tapping a visible icon opens a mail composer or a viewer for that
 * link, using the shared context field.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterHelped;
import cc.soltavio.player.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ListAdapterHelped extends RecyclerView.Adapter<ListAdapterHelped.ItemViewHolder> {

    /**
     * Backing list in display order; the position given to onBindViewHolder indexes straight into
     * it.
     */
    private final ArrayList<DataAdapterHelped> listData = new ArrayList<>();
    /**
     * Replaced in onCreateViewHolder by the inflated view's context, so once a card exists the
     * holders' Glide loads and startActivity calls use that context, not the constructor's.
     */
    private Context context;

    public ListAdapterHelped(Context context) {
        this.context = context;
    }

    @Override
    public ListAdapterHelped.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_helped, parent, false);

        context = view.getContext();
        Control control = new Control(context);

        // Read once per created card: a theme of 2, or 0 with dark mode on, gives the dark styling
        // below, while any other combination (for example 1 with dark mode on) keeps the layout's
        // own colours.
        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkMode = control.onGetDarkModeCheck();
        // Runs on every inflation, so the status bar follows the theme just read.
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layoutAll = (LinearLayout) view.findViewById(R.id.layout_all);
        LinearLayout layoutHelped = (LinearLayout) view.findViewById(R.id.layout_helped);

        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtNickname = (TextView) view.findViewById(R.id.txtNickname);
        TextView txtNationality = (TextView) view.findViewById(R.id.txtNationality);
        TextView txtRegistration = (TextView) view.findViewById(R.id.txtRegistration);
        TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);

        // Dark styling is set only at creation and never undone in onBind; a theme change made
        // after cards exist shows only on cards inflated later.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layoutAll.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layoutHelped.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_helped_dark));

            txtName.setTextColor(Color.parseColor("#FFFFFF"));
            txtNickname.setTextColor(Color.parseColor("#FFFFFF"));
            txtNationality.setTextColor(Color.parseColor("#FFFFFF"));
            txtRegistration.setTextColor(Color.parseColor("#FFFFFF"));
            txtMessage.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position stays in range only if listData is never changed without notifying the
        // RecyclerView.
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Sends no change notification; the caller must notify the RecyclerView for the new row to
     * appear.
     */
    public void addItem(DataAdapterHelped data) {
        listData.add(data);
    }

    /**
     * Also sends no notification, so an un-notified view could bind a stale position and throw
     * from listData.get.
     */
    public void delAllItem(){
        listData.clear();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imgProfile;
        TextView txtName;
        TextView txtNickName;
        TextView txtType;
        TextView txtNationality;
        TextView txtRegistration;
        TextView txtMessage;
        LinearLayout layout_sns;
        ImageView imgEmail;
        ImageView imgDiscord;
        ImageView imgFacebook;
        ImageView imgInstagram;
        ImageView imgLinkedin;
        ImageView imgTiktok;
        ImageView imgTwitter;
        ImageView imgYouTube;
        ItemViewHolder(View itemView) {
            super(itemView);

            imgProfile = (ImageView) itemView.findViewById(R.id.imgProfile);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtNickName = (TextView) itemView.findViewById(R.id.txtNickname);
            txtType = (TextView) itemView.findViewById(R.id.txtType);
            txtNationality = (TextView) itemView.findViewById(R.id.txtNationality);
            txtRegistration = (TextView) itemView.findViewById(R.id.txtRegistration);
            txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
            layout_sns = (LinearLayout) itemView.findViewById(R.id.layout_sns);
            imgEmail = (ImageView) itemView.findViewById(R.id.imgEmail);
            imgDiscord = (ImageView) itemView.findViewById(R.id.imgDiscord);
            imgFacebook = (ImageView) itemView.findViewById(R.id.imgFacebook);
            imgInstagram = (ImageView) itemView.findViewById(R.id.imgInstagram);
            imgLinkedin = (ImageView) itemView.findViewById(R.id.imgLinkedin);
            imgTiktok = (ImageView) itemView.findViewById(R.id.imgTiktok);
            imgTwitter = (ImageView) itemView.findViewById(R.id.imgTwitter);
            imgYouTube = (ImageView) itemView.findViewById(R.id.imgYouTube);
        }

        /**
         * Each view's visibility is set in both branches because holders are recycled: a card that
         * hid a field for one entry must show it again for the next. Every getter must return
         * non-null, since equals is called on the result and null throws NullPointerException.
         */
        void onBind(DataAdapterHelped data) {
            if(data.getProfile().equals("0")) {
                imgProfile.setVisibility(View.GONE);
            } else {
                imgProfile.setVisibility(View.VISIBLE);
                // Loads the profile value as an image source, crops it to a circle and requests a
                // 300 by 300 pixel result.
                Glide.with(context)
                        .load(data.getProfile())
                        .apply(RequestOptions.circleCropTransform())
                        .override(300, 300)
                        .into(imgProfile);
            }

            if(data.getName().equals("0")) {
                txtName.setVisibility(View.GONE);
            } else {
                txtName.setVisibility(View.VISIBLE);
                txtName.setText(data.getName());
            }

            if(data.getNickName().equals("0")) {
                txtNickName.setVisibility(View.GONE);
            } else {
                txtNickName.setVisibility(View.VISIBLE);
                txtNickName.setText(data.getNickName());
            }

            if(data.getType().equals("0")) {
                txtType.setVisibility(View.GONE);
            } else {
                txtType.setVisibility(View.VISIBLE);
                txtType.setText(data.getType());
            }

            if(data.getNationality().equals("0")) {
                txtNationality.setVisibility(View.GONE);
            } else {
                txtNationality.setVisibility(View.VISIBLE);
                txtNationality.setText(data.getNationality());
            }

            if(data.getRegistration().equals("0")) {
                txtRegistration.setVisibility(View.GONE);
            } else {
                txtRegistration.setVisibility(View.VISIBLE);
                txtRegistration.setText(data.getRegistration());
            }

            if(data.getMessage().equals("0")) {
                txtMessage.setVisibility(View.GONE);
            } else {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText(data.getMessage());
            }

            // Icons only toggle visibility here; the click listeners below read the link values.
            if(data.getEmail().equals("0")) {
                imgEmail.setVisibility(View.GONE);
            } else {
                imgEmail.setVisibility(View.VISIBLE);
            }

            if(data.getDiscord().equals("0")) {
                imgDiscord.setVisibility(View.GONE);
            } else {
                imgDiscord.setVisibility(View.VISIBLE);
            }

            if(data.getFacebook().equals("0")) {
                imgFacebook.setVisibility(View.GONE);
            } else {
                imgFacebook.setVisibility(View.VISIBLE);
            }

            if(data.getInstagram().equals("0")) {
                imgInstagram.setVisibility(View.GONE);
            } else {
                imgInstagram.setVisibility(View.VISIBLE);
            }

            if(data.getLinkedin().equals("0")) {
                imgLinkedin.setVisibility(View.GONE);
            } else {
                imgLinkedin.setVisibility(View.VISIBLE);
            }

            if(data.getTiktok().equals("0")) {
                imgTiktok.setVisibility(View.GONE);
            } else {
                imgTiktok.setVisibility(View.VISIBLE);
            }

            if(data.getTwitter().equals("0")) {
                imgTwitter.setVisibility(View.GONE);
            } else {
                imgTwitter.setVisibility(View.VISIBLE);
            }

            if(data.getYouTube().equals("0")) {
                imgYouTube.setVisibility(View.GONE);
            } else {
                imgYouTube.setVisibility(View.VISIBLE);
            }

            // The icon row is hidden only when all eight link fields are "0"; if just the Discord
            // field is set, the row stays with that one icon.
            if( data.getEmail().equals("0") &&
                data.getDiscord().equals("0") &&
                data.getFacebook().equals("0") &&
                data.getInstagram().equals("0") &&
                data.getLinkedin().equals("0") &&
                data.getTiktok().equals("0") &&
                data.getTwitter().equals("0") &&
                data.getYouTube().equals("0"))
            {
                layout_sns.setVisibility(View.GONE);
            } else {
                layout_sns.setVisibility(View.VISIBLE);
            }

            // Listeners are reattached on every bind and capture this entry's data, so a recycled
            // card opens the links of the entry it now shows.
            imgEmail.setOnClickListener(view -> {
                Intent it = new Intent(Intent.ACTION_SEND);
                it.setType("plain/Text");
                // EXTRA_EMAIL takes an array of recipients, so the single address is wrapped;
                // subject and body start empty.
                it.putExtra(Intent.EXTRA_EMAIL, new String[]{data.getEmail()});
                it.putExtra(Intent.EXTRA_SUBJECT, "");
                it.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(it);
            });

            imgDiscord.setOnClickListener(view -> onSendUrl(data.getDiscord()));

            imgFacebook.setOnClickListener(view -> onSendUrl(data.getFacebook()));

            imgInstagram.setOnClickListener(view -> onSendUrl(data.getInstagram()));

            imgLinkedin.setOnClickListener(view -> onSendUrl(data.getLinkedin()));

            imgTiktok.setOnClickListener(view -> onSendUrl(data.getTiktok()));

            imgTwitter.setOnClickListener(view -> onSendUrl(data.getTwitter()));

            imgYouTube.setOnClickListener(view -> onSendUrl(data.getYouTube()));
        }

        /**
         * Opens the parsed URI in whatever activity can view it; FLAG_ACTIVITY_NEW_TASK allows
         * starting from a non-Activity context, and startActivity throws ActivityNotFoundException
         * if nothing handles it.
         */
        public void onSendUrl(String strUrl) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }
}

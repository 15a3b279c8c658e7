/*
 * Shows a list of people entries, each with an optional round profile picture, several text fields
 * and a row of contact icons, backed by DataAdapterHelped items. Every field uses the string "0"
 * to mean absent: onBind first makes each view visible, then hides it if its value is "0" and
 * otherwise fills it. onCreateViewHolder reads the theme setting and the dark-mode check through a
 * Control and recolours the row only under the dark condition. The contact icons either start an
 * email intent or open their stored value as a URL, through the context taken from the inflated
 * row.
 */
package cc.soltavio.player;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ListAdapterHelped extends RecyclerView.Adapter<ListAdapterHelped.ItemViewHolder> {

    /**
     * Replaced in onCreateViewHolder with the item view's context; onBind uses it for Glide and
     * for every startActivity call, so it reflects the last created row.
     */
    private Context context;
    private final ArrayList<DataAdapterHelped> listData = new ArrayList<>();

    public ListAdapterHelped(Context context){
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {
        // The theme values stay local to this method; unlike the download adapters, onBind here
        // does not read them.
        View itemView = LayoutInflater .from(viewGroup.getContext()) .inflate(R.layout.list_helped, viewGroup, false);

        context = itemView.getContext();

        Control control = new Control(context);
        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layout_all;
        LinearLayout layout_helped;
        TextView txtName;
        TextView txtNickName;
        TextView txtNationality;
        TextView txtRegistration;
        TextView txtMessage;

        layout_all = itemView.findViewById(R.id.layout_all);
        layout_helped = itemView.findViewById(R.id.layout_helped);
        txtName = itemView.findViewById(R.id.txtName);
        txtNickName = itemView.findViewById(R.id.txtNickname);
        txtNationality = itemView.findViewById(R.id.txtNationality);
        txtRegistration = itemView.findViewById(R.id.txtRegistration);
        txtMessage = itemView.findViewById(R.id.txtMessage);

        // Dark when the theme value is 2, or when it is 0 and the dark-mode check is true. Only
        // this branch changes colours, so light rows keep the layout's own colours, and txtType is
        // not among the recoloured views.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            layout_helped.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_helped_dark));

            txtName.setTextColor(Color.parseColor("#FFFFFF"));
            txtNickName.setTextColor(Color.parseColor("#FFFFFF"));
            txtNationality.setTextColor(Color.parseColor("#FFFFFF"));
            txtRegistration.setTextColor(Color.parseColor("#FFFFFF"));
            txtMessage.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Appends only; the caller must notify the adapter, as with delAllItem.
     */
    public void addItem(DataAdapterHelped data) {
        listData.add(data);
    }

    public void delAllItem() {
        listData.clear();
    }


    /**
     * Holds one row's views, found once at creation. Every bind resets them all, because a
     * recycled row may carry visibility or text left over from a previous item.
     */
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
            super(itemView) ;

            imgProfile = itemView.findViewById(R.id.imgProfile);
            txtName = itemView.findViewById(R.id.txtName);
            txtNickName = itemView.findViewById(R.id.txtNickname);
            txtType = itemView.findViewById(R.id.txtType);
            txtNationality = itemView.findViewById(R.id.txtNationality);
            txtRegistration = itemView.findViewById(R.id.txtRegistration);
            txtMessage = itemView.findViewById(R.id.txtMessage);

            layout_sns = itemView.findViewById(R.id.layout_sns);
            imgEmail = itemView.findViewById(R.id.imgEmail);
            imgDiscord = itemView.findViewById(R.id.imgDiscord);
            imgFacebook = itemView.findViewById(R.id.imgFacebook);
            imgInstagram = itemView.findViewById(R.id.imgInstagram);
            imgLinkedin = itemView.findViewById(R.id.imgLinkedin);
            imgTiktok = itemView.findViewById(R.id.imgTiktok);
            imgTwitter = itemView.findViewById(R.id.imgTwitter);
            imgYouTube = itemView.findViewById(R.id.imgYouTube);
        }

        void onBind(DataAdapterHelped data) {
            // Visibility is set back to VISIBLE before the "0" test, since a recycled holder may
            // still be GONE from an earlier item. Without the reset, a later item that has a value
            // would stay hidden. Each getter must not return null, as equals is called on its
            // result.
            imgProfile.setVisibility(View.VISIBLE);
            if(data.getProfile().equals("0")){
                imgProfile.setVisibility(View.GONE);
            }else{
                // Glide loads the profile value into the view, cropped to a circle and requested
                // at 300 by 300 pixels, with the load tied to the adapter's context.
                Glide.with(context)
                        .load(data.getProfile())
                        .apply(RequestOptions.circleCropTransform())
                        .override(300, 300)
                        .into(imgProfile);
            }

            // Text fields follow one pattern: a name of "0" sets txtName to GONE and leaves its
            // old text untouched, while any other value shows the view with that text.
            txtName.setVisibility(View.VISIBLE);
            if(data.getName().equals("0"))
                txtName.setVisibility(View.GONE);
            else
                txtName.setText(data.getName());

            txtNickName.setVisibility(View.VISIBLE);
            if(data.getNickName().equals("0"))
                txtNickName.setVisibility(View.GONE);
            else
                txtNickName.setText(data.getNickName());

            // txtType is only shown or hidden here; its colour is never changed for the dark
            // theme.
            txtType.setVisibility(View.VISIBLE);
            if(data.getType().equals("0"))
                txtType.setVisibility(View.GONE);
            else
                txtType.setText(data.getType());

            txtNationality.setVisibility(View.VISIBLE);
            if(data.getNationality().equals("0"))
                txtNationality.setVisibility(View.GONE);
            else
                txtNationality.setText(data.getNationality());

            txtRegistration.setVisibility(View.VISIBLE);
            if(data.getRegistration().equals("0"))
                txtRegistration.setVisibility(View.GONE);
            else
                txtRegistration.setText(data.getRegistration());

            txtMessage.setVisibility(View.VISIBLE);
            if(data.getMessage().equals("0"))
                txtMessage.setVisibility(View.GONE);
            else
                txtMessage.setText(data.getMessage());

            // The contact icons only toggle visibility here; their values are read again later by
            // the click listeners.
            imgEmail.setVisibility(View.VISIBLE);
            if(data.getEmail().equals("0"))
                imgEmail.setVisibility(View.GONE);

            imgDiscord.setVisibility(View.VISIBLE);
            if(data.getDiscord().equals("0"))
                imgDiscord.setVisibility(View.GONE);

            imgFacebook.setVisibility(View.VISIBLE);
            if(data.getFacebook().equals("0"))
                imgFacebook.setVisibility(View.GONE);

            imgInstagram.setVisibility(View.VISIBLE);
            if(data.getInstagram().equals("0"))
                imgInstagram.setVisibility(View.GONE);

            imgLinkedin.setVisibility(View.VISIBLE);
            if(data.getLinkedin().equals("0"))
                imgLinkedin.setVisibility(View.GONE);

            imgTiktok.setVisibility(View.VISIBLE);
            if(data.getTiktok().equals("0"))
                imgTiktok.setVisibility(View.GONE);

            imgTwitter.setVisibility(View.VISIBLE);
            if(data.getTwitter().equals("0"))
                imgTwitter.setVisibility(View.GONE);

            imgYouTube.setVisibility(View.VISIBLE);
            if(data.getYouTube().equals("0"))
                imgYouTube.setVisibility(View.GONE);

            // The container is hidden only when all eight contact values are "0". If just one is
            // set, for example only Discord, the container stays visible showing that single icon.
            layout_sns.setVisibility(View.VISIBLE);
            if(data.getEmail().equals("0") && data.getDiscord().equals("0") && data.getFacebook().equals("0") && data.getInstagram().equals("0")
                && data.getLinkedin().equals("0") && data.getTiktok().equals("0") && data.getTwitter().equals("0") && data.getYouTube().equals("0"))
                layout_sns.setVisibility(View.GONE);

            // Sends an ACTION_SEND intent with the stored address as the single recipient and an
            // empty subject and body; the system picks the app that handles it.
            imgEmail.setOnClickListener(v -> {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/Text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ data.getEmail() });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(emailIntent);
            });

            // Listeners are reassigned on every bind, so each icon opens the value of the item
            // currently bound. Hidden icons also get a listener, but a GONE view receives no
            // clicks.
            imgDiscord.setOnClickListener(v -> onSendUrl(data.getDiscord()));
            imgFacebook.setOnClickListener(v -> onSendUrl(data.getFacebook()));
            imgInstagram.setOnClickListener(v -> onSendUrl(data.getInstagram()));
            imgLinkedin.setOnClickListener(v -> onSendUrl(data.getLinkedin()));
            imgTiktok.setOnClickListener(v -> onSendUrl(data.getTiktok()));
            imgTwitter.setOnClickListener(v -> onSendUrl(data.getTwitter()));
            imgYouTube.setOnClickListener(v -> onSendUrl(data.getYouTube()));
        }

        /**
         * Parses the value as a Uri and opens it with ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets
         * startActivity run from a context that is not an Activity.
         */
        public void onSendUrl(String url){
            Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}

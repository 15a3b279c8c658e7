/*
 * Lists selectable download formats, each row showing a type, extension, format, video size and
 * file size plus a download label, backed by DataAdapterDownloadSelect items. onCreateViewHolder
 * reads the theme setting and the dark-mode check through a Control, keeps them in adapter fields,
 * and gives the new row either the dark or the light background and text colours. onBind fills the
 * texts, shows MUXER entries as VIDEO, picks an icon from the type and the same theme fields, and
 * wires the download label to pass the row's tag to a new DownloadFile2 through
 * onSelectDownloadList. The theme fields are written on row creation and read on bind, which
 * relies on RecyclerView creating a holder before binding it.
 */
package cc.soltavio.player;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ListAdapterDownloadSelect extends RecyclerView.Adapter<ListAdapterDownloadSelect.ItemViewHolder> {

    Context context;
    Control control;

    /**
     * Written in every onCreateViewHolder and read in every onBind, so all rows share the values
     * from the latest created row.
     */
    boolean bDarkMode = false;
    int nTheme = 0;

    /**
     * Grows through addItem and is emptied by delAllItem; neither notifies the adapter, so callers
     * must do that for the list to redraw.
     */
    ArrayList<DataAdapterDownloadSelect> listData = new ArrayList<>();

    public ListAdapterDownloadSelect(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_download_select, viewGroup, false);
        // Replaces the constructor's context; onBind later loads its icon drawables through this
        // one.
        context = itemView.getContext();

        control = new Control(context);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layout_all;
        LinearLayout layout_all2;
        TextView txtType;
        TextView txtExt;
        TextView txtFormat;
        TextView txtVideoSize;
        TextView txtFileSize;
        TextView txtDownload;
        View viewLine;

        layout_all = itemView.findViewById(R.id.layout_all);
        layout_all2 = itemView.findViewById(R.id.layout_all2);
        txtType = itemView.findViewById(R.id.txtType);
        txtExt = itemView.findViewById(R.id.txtExt);
        txtFormat = itemView.findViewById(R.id.txtFormat);
        txtVideoSize = itemView.findViewById(R.id.txtVideoSize);
        txtFileSize = itemView.findViewById(R.id.txtFileSize);
        txtDownload = itemView.findViewById(R.id.txtDownload);
        viewLine = itemView.findViewById(R.id.view_line);

        // Dark when the theme value is 2, or when it is 0 and the dark-mode check is true; every
        // other combination takes the light branch.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)){
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));

            txtType.setTextColor(Color.parseColor("#FFFFFF"));
            txtExt.setTextColor(Color.parseColor("#A0A0A0"));
            txtFormat.setTextColor(Color.parseColor("#FFFFFF"));
            txtVideoSize.setTextColor(Color.parseColor("#A0A0A0"));
            txtFileSize.setTextColor(Color.parseColor("#FFFFFF"));
            txtDownload.setTextColor(Color.parseColor("#FFFFFF"));

            viewLine.setBackgroundColor(Color.parseColor("#151515"));
        }else{
            // The light branch sets the same views explicitly, so both themes fully define the
            // row; the download text is white in both.
            layout_all.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius));

            txtType.setTextColor(Color.parseColor("#272727"));
            txtExt.setTextColor(Color.parseColor("#555555"));
            txtFormat.setTextColor(Color.parseColor("#272727"));
            txtVideoSize.setTextColor(Color.parseColor("#555555"));
            txtFileSize.setTextColor(Color.parseColor("#272727"));
            txtDownload.setTextColor(Color.parseColor("#FFFFFF"));

            viewLine.setBackgroundColor(Color.parseColor("#E1E1E1"));
        }

        return new ListAdapterDownloadSelect.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ListAdapterDownloadSelect.ItemViewHolder holder, int position) {
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void addItem(DataAdapterDownloadSelect data){
        listData.add(data);
    }

    public void delAllItem(){
        listData.clear();
    }

    /**
     * Row views are looked up once when the holder is created; binding only changes the texts, the
     * icon and the download listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_all, layout_all2;
        ImageView imgMark;
        TextView txtType, txtExt, txtFormat, txtVideoSize, txtFileSize, txtDownload;

        /**
         * Copies of the bound item's fields, overwritten on every bind.
         */
        String strType, strExt, strFormat, strVideoSize, strFileSize, strVCodec;

        ItemViewHolder(View itemView) {
            super(itemView) ;
            layout_all = itemView.findViewById(R.id.layout_all);
            layout_all2 = itemView.findViewById(R.id.layout_all2);
            imgMark = itemView.findViewById(R.id.imgMark);
            txtType = itemView.findViewById(R.id.txtType);
            txtExt = itemView.findViewById(R.id.txtExt);
            txtFormat = itemView.findViewById(R.id.txtFormat);
            txtVideoSize = itemView.findViewById(R.id.txtVideoSize);
            txtFileSize = itemView.findViewById(R.id.txtFileSize);
            txtDownload = itemView.findViewById(R.id.txtDownload);
        }

        void onBind(DataAdapterDownloadSelect data) {
            // getType must not return null, because equals is called on the result below.
            strType = data.getType();
            strExt = data.getExt();
            strFormat = data.getFormat();
            strVideoSize = data.getVideoSize();
            strFileSize = data.getFileSize();
            strVCodec = data.getVCodec();

            // A MUXER entry is labelled VIDEO, yet the icon checks below still treat it
            // separately, so only its icon tells it apart from a plain VIDEO entry.
            if(strType.equals("MUXER")){
                txtType.setText("VIDEO");
            }else{
                txtType.setText(strType);
            }

            txtExt.setText(strExt);
            txtFormat.setText(strFormat);
            txtVideoSize.setText(strVideoSize);
            txtFileSize.setText(strFileSize);

            // Icon choice: MUXER gets the offline-bolt drawable, VIDEO the ondemand-video
            // drawable, and any other type, an empty string included, the audiotrack drawable; the
            // dark branch uses the _dark variants of each.
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)){
                if(strType.equals("MUXER")){
                    imgMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_offline_bolt_dark));
                }else if(strType.equals("VIDEO")){
                    imgMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_ondemand_video_dark));
                }else{
                    imgMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_audiotrack_dark));
                }
            }else{
                if(strType.equals("MUXER")){
                    imgMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_offline_bolt));
                }else if(strType.equals("VIDEO")){
                    imgMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_ondemand_video));
                }else{
                    imgMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_audiotrack));
                }
            }

            // Reassigned on every bind, so a recycled row always sends the tag of the item
            // currently bound. Each press builds a fresh DownloadFile2 with the no-argument
            // constructor and hands it that tag.
            txtDownload.setOnClickListener(v -> {
                DownloadFile2 download = new DownloadFile2();

                download.onSelectDownloadList(data.getTag());
            });
        }
    }
}

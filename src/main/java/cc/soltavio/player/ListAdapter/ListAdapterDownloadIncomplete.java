/*
 * Lists downloads that did not finish and lets the user restart one from its row.
 * onCreateViewHolder inflates each row, reads the theme preference and dark-mode state through a
 * Control, and recolours the row for the dark look. ItemViewHolder.onBind fills in the title and
 * wires the download icon. Tapping the icon writes the row's id, a thumbnail address, a cleaned
 * title and a page address into static DataShare fields, shows a spinner for five seconds and
 * starts a DownloadFile2 on a new thread. The list changes only through addItem, removeItem and
 * delAllItem, and none of them notify the RecyclerView.
 */
package cc.soltavio.player.ListAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterDownloadIncomplete;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.DownloadFile2;
import cc.soltavio.player.R;

import java.util.ArrayList;

public class ListAdapterDownloadIncomplete extends RecyclerView.Adapter<ListAdapterDownloadIncomplete.ItemViewHolder> {

    /**
     * Theme and dark-mode flags are read again each time a row view is created, so rows created
     * before a theme change keep the colours they were built with.
     */
    private int nTheme = 0;
    private boolean bDarkMode = false;
    /**
     * Replaced with a new Control on every onCreateViewHolder call; click handlers use whichever
     * instance was created last.
     */
    private Control control;

    /**
     * Row data in display order; the adapter position passed to onBindViewHolder indexes straight
     * into this list.
     */
    private final ArrayList<DataAdapterDownloadIncomplete> listData = new ArrayList<>();
    private Context context;
    private Activity activity;

    public ListAdapterDownloadIncomplete(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_download_incomplete, parent, false);
        // The context is overwritten with the inflated view's context, which later drawable and
        // colour lookups and the DownloadFile2 constructor use.
        context = itemView.getContext();

        control = new Control(context);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layout_all = itemView.findViewById(R.id.layout_all);
        TextView txtTitle = itemView.findViewById(R.id.txtTitle);
        ImageView imgDownload = itemView.findViewById(R.id.imgDownload);

        // Dark styling applies when the theme value is 2, or when it is 0 and the system is in
        // dark mode; theme 1 always keeps the layout's default light look, because there is no
        // else branch.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_background2));
            txtTitle.setTextColor(Color.parseColor("#FFFFFF"));
            imgDownload.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_file_download_dark));
        }

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        viewHolder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * No change notification is sent, so the caller must notify the RecyclerView after adding.
     */
    public void addItem(DataAdapterDownloadIncomplete data) {
        listData.add(data);
    }

    /**
     * Removes by index with no bounds check and no notification, so the caller must pass a valid
     * index and notify afterwards.
     */
    public void removeItem(int position) {
        listData.remove(position);
    }

    public void delAllItem() {
        listData.clear();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgDownload;
        ProgressBar progress;

        ItemViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            progress = itemView.findViewById(R.id.progress);
        }

        /**
         * Only sets the title and the click handler; theme colours were already applied when the
         * view was created.
         */
        void onBind(DataAdapterDownloadIncomplete data) {
            txtTitle.setText(data.getTitle());

            imgDownload.setOnClickListener(view -> {
                // All four shared fields are set before the download thread is created and
                // started, so they hold this row's values when it begins.
                DataShare.strYouTubeId = data.getID();
                DataShare.strYouTubeImage =  "https://i.ytimg.com/vi/" + data.getID() + "/mqdefault.jpg";
                DataShare.strYouTubeTitle = control.convertFilename(data.getTitle());
                DataShare.strYouTubeUrl = "https://youtube.com/watch?v=" + data.getID();

                // If the converted title comes back as the string "0", the title from
                // control.onLoadSecondTime() is used instead.
                if(DataShare.strYouTubeTitle.equals("0")) {
                    DataShare.strYouTubeTitle = control.onLoadSecondTime();
                }

                Log.w("로그", " ");
                Log.w("로그", "=================================================");
                Log.w("로그", "onStartDownloadRun(id) : " + DataShare.strYouTubeId);
                Log.w("로그", "onStartDownloadRun(image) : " + DataShare.strYouTubeImage);
                Log.w("로그", "onStartDownloadRun(title) : " + DataShare.strYouTubeTitle);
                Log.w("로그", "onStartDownloadRun(url) : " + DataShare.strYouTubeUrl);
                Log.w("로그", "=================================================");
                Log.w("로그", " ");

                // The spinner replaces the icon as visual feedback only; it does not track the
                // download.
                imgDownload.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);

                // After 5000 ms the icon comes back whether or not the download has finished or
                // failed.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    imgDownload.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }, 5000);

                DownloadFile2 downloadFile2 = new DownloadFile2(context, activity);
                Thread Downloading2 = new Thread(downloadFile2);
                Downloading2.start();
            });
        }
    }
}

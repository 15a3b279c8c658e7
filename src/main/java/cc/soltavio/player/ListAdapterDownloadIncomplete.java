/*
 * Shows a list of entries that each have a title and a download button, backed by
 * DataAdapterDownloadIncomplete items in listData. onCreateViewHolder reads the theme setting and
 * the dark-mode check through a Control, keeps both and the Control in adapter fields, and
 * recolours the new row when the dark condition holds. Pressing a row's button writes the item's
 * id, a derived image, a converted title and a watch URL into the static DataShare fields. It then
 * swaps the button for a progress bar for five seconds and starts a DownloadFile2, built with this
 * adapter's context and activity, on a new thread.
 */
package cc.soltavio.player;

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

import java.util.ArrayList;

public class ListAdapterDownloadIncomplete extends RecyclerView.Adapter<ListAdapterDownloadIncomplete.ItemViewHolder> {

    /**
     * Replaced by the item view's context each time a row is created, so the click listeners later
     * use the context of the last inflated row.
     */
    private Context context;
    private Activity activity;
    /**
     * Created anew in every onCreateViewHolder and shared by all holders' click listeners.
     * RecyclerView always creates a holder before binding it, so the field is set before any click
     * can reach it.
     */
    private Control control;

    private int nTheme = 0;
    private boolean bDarkMode = false;
    private final ArrayList<DataAdapterDownloadIncomplete> listData = new ArrayList<>();

    public ListAdapterDownloadIncomplete(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_download_incomplete, viewGroup, false);

        context = itemView.getContext();

        control = new Control(context);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        LinearLayout layout_all;
        TextView txtTitle;
        ImageView imgDownload;

        layout_all = itemView.findViewById(R.id.layout_all);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        imgDownload = itemView.findViewById(R.id.imgDownload);

        // Dark styling applies when the theme value is 2, or when it is 0 and the dark-mode check
        // is true; in every other case the layout's own colours stay.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)){
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_background2));

            txtTitle.setTextColor(Color.parseColor("#FFFFFF"));

            imgDownload.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_file_download_dark));
        }

        return new ListAdapterDownloadIncomplete.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ListAdapterDownloadIncomplete.ItemViewHolder holder, int position) {
        holder.onBind(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Only appends to the list; the RecyclerView sees this, removeItem or delAllItem only after
     * the caller notifies the adapter.
     */
    public void addItem(DataAdapterDownloadIncomplete data) {
        listData.add(data);
    }

    public void removeItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException, as ArrayList.remove
        // does.
        listData.remove(position);
    }

    public void delAllItem(){
        listData.clear();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgDownload;
        ProgressBar progress;

        ItemViewHolder(View itemView) {
            super(itemView) ;
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            progress = itemView.findViewById(R.id.progress);
        }

        void onBind(DataAdapterDownloadIncomplete data) {
            txtTitle.setText(data.getTitle());

            // The listener is replaced on every bind, so a recycled row always acts on the item
            // currently bound to it.
            imgDownload.setOnClickListener(v -> {
                DataShare.strYouTubeId = data.getID();
                // The image comes from the current DataShare.strPlayImage, not from the row's
                // item; a value ending in sddefault.jpg becomes one ending in mqdefault.jpg.
                DataShare.strYouTubeImage = DataShare.strPlayImage.replace("sddefault", "mqdefault");
                DataShare.strYouTubeTitle = control.convertFilename(data.getTitle());
                // The URL is the fixed watch prefix with the id appended, so an id of abc123 gives
                // a URL ending in v=abc123.
                DataShare.strYouTubeUrl = "https://youtube.com/watch?v=" + data.getID();

                // When convertFilename yields the string "0", the title falls back to whatever
                // onLoadSecondTime returns.
                if (DataShare.strYouTubeTitle.equals("0"))
                    DataShare.strYouTubeTitle = control.onLoadSecondTime();

                Log.w("로그", " ");
                Log.w("로그", "=================================================");
                Log.w("로그", "onStartDownloadRun(id) : " + DataShare.strYouTubeId);
                Log.w("로그", "onStartDownloadRun(image) : " + DataShare.strYouTubeImage);
                Log.w("로그", "onStartDownloadRun(title) : " + DataShare.strYouTubeTitle);
                Log.w("로그", "onStartDownloadRun(url) : " + DataShare.strYouTubeUrl);
                Log.w("로그", "=================================================");
                Log.w("로그", " ");

                // Prevent double clicks for 5 seconds
                imgDownload.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);

                // The restore is posted to the main looper and runs after 5000 ms whatever the
                // download does, since nothing here waits on the thread.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    imgDownload.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }, 5000);

                DownloadFile2 download = new DownloadFile2(context, activity);
                // All four DataShare values are assigned before the thread starts; the download
                // then runs off the UI thread and the listener returns at once.
                new Thread(download).start();
            });
        }
    }
}

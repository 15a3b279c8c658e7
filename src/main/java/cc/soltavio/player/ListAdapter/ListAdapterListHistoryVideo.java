/*
 * Shows the playback-history list of videos and folders in a RecyclerView, and ties each row's
 * taps to playback, multi-selection and drag reordering. Callers add DataAdapterItem entries and
 * must notify the adapter themselves, while path-keyed setters post small string payloads that
 * redraw only part of a row. Selection state lives in two places: the item's own flag and the
 * shared static Utils.arrayListSelected path list, which the activity's selection bar counts.
 * Playing a row reads the whole list back through the static fragment_history.adapter_item_video,
 * sets LocalPlayerLibraryActivity.strPlayMenu and calls the activity's onPlayVideo. Theme colours
 * come from values read once in the constructor.
 */
package cc.soltavio.player.ListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterItem;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ActionCompletionContract so the SwipeAndDragHelper can report swipes and moves back
 * to this adapter, which reorders listData to match.
 */
public class ListAdapterListHistoryVideo extends RecyclerView.Adapter<ListAdapterListHistoryVideo.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Backing list for every row; positions passed to the getters and to onViewMoved index
     * straight into it.
     */
    ArrayList<DataAdapterItem> listData = new ArrayList<>();

    Control control;
    /**
     * Starts as the constructor's context, but onCreateViewHolder replaces it with the inflated
     * view's context.
     */
    Context context;

    Utils utils;

    /**
     * Read only by the log line in onSetLayoutSelected.
     */
    String strType;
    SharedPreferences prefConfig;

    /**
     * Set by setTouchHelper; the drag handle's touch listener calls startDrag on it, so it must be
     * set before a handle is pressed.
     */
    private ItemTouchHelper touchHelper; // < -- 터치헬퍼

    /**
     * Read once in the constructor, so a later theme or dark-mode change only shows in a newly
     * built adapter. Dark styling is used when nTheme is 2, or when it is 0 and bDarkMode is true;
     * any other value gets light styling.
     */
    int nTheme;
    boolean bDarkMode;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_local_player_list, parent, false);
        context = view.getContext();

        return new ItemViewHolder(view);
    }

    /**
     * Loads the "config" preferences and the theme values up front so binding needs no further
     * preference reads.
     */
    public ListAdapterListHistoryVideo(Context context, String _strType) {
        this.context = context;

        control = new Control(context);
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        utils = new Utils(context);
        strType = _strType;

        // 테마 설정 가져오기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
    }

    // bind view 정렬 시 호출됨.
    public void sortData(Comparator<DataAdapterItem> comparator) {
        // 정렬
        listData.sort(comparator);
        // 리스트 갱신
        notifyDataSetChanged();
    }

    /**
     * RecyclerView calls this three-argument form, so it does both full binds and partial updates.
     * A payload from notifyItemChanged(i, "Duration") redraws only the duration text and leaves
     * the listeners from the earlier full bind in place.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind (new row, recycled row or notifyDataSetChanged),
        // so the whole row is rebuilt from the item.
        if (payloads.isEmpty()) {
            holder.onBind(listData.get(position));
        }

        // Payloads are matched against the list's string form, e.g. "[Thumbnail, Duration]", so
        // several queued payloads can each fire their branch in one call.
        if(payloads.toString().contains("Thumbnail")) {
            Glide.with(context).load(listData.get(position).getThumbnail())
                .centerCrop().placeholder(R.drawable.ic_empty).override(320, 208).into(holder.img_video_thumbnail);
        }

        if(payloads.toString().contains("Duration")) {
            // Duration is stored as a string and must be a decimal integer, or Integer.parseInt
            // throws NumberFormatException.
            holder.txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(listData.get(position).getDuration())));
        }

        if(payloads.toString().contains("SelectedON")) {
            // Same dark-theme test as in the constructor notes; the light theme uses a separate
            // selected background.
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
            }
            else {
                holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
            }
            holder.img_video_move.setVisibility(View.GONE);
            holder.img_video_check.setVisibility(View.VISIBLE);
        }

        // "SelectedOFF" does not contain "SelectedON", so the two branches never both match one
        // payload. If both were queued before a bind, this later branch decides the final look.
        if(payloads.toString().contains("SelectedOFF")) {
            holder.layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
            holder.img_video_move.setVisibility(View.VISIBLE);
            holder.img_video_check.setVisibility(View.GONE);
        }

        // Only the name colour changes here; the played flag itself was already set by setPlaying
        // or setPlayingAllOff.
        if(payloads.toString().contains("play_on")) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
            }
            else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }
        }
        if(payloads.toString().contains("play_off")) {
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            else {
                holder.txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }
        }

        // move 터치 이벤트... 하위 View(TextView, ImageView)에서 터치 이벤트 후 외부로 넘기는 설정....
        holder.img_video_move.setOnTouchListener((v, motionEvent) -> {
            // Starting the drag on ACTION_DOWN lets the handle begin a reorder at once, without
            // the long press that ItemTouchHelper would otherwise need.
            if((motionEvent.getActionMasked()) == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            // Returning false leaves the event unconsumed so other touch handling still sees it.
            return false;
        });
    }

    /**
     * Left empty on purpose: all binding happens in the payload overload above.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Does not notify; callers add a batch and then refresh the adapter themselves.
     */
    public void addItem(DataAdapterItem data) {
        listData.add(data);
    }

    /**
     * Also leaves notification to the caller.
     */
    public void delAllItem() {
        listData.clear();
    }

    /**
     * Removes only the first row whose path matches, then refreshes the whole list; an unknown
     * path changes nothing.
     */
    public void delItem(String strPath) {
        for(int i = 0; i  <listData.size(); i ++) {
            if(listData.get(i).getPath().equals(strPath)) {
                listData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Getters index listData directly, so nPosition must be within 0 to getSize() - 1.
     */
    public String getName(int nPosition) {
        return listData.get(nPosition).getName();
    }

    public String getPath(int nPosition) {
        return listData.get(nPosition).getPath();
    }

    public int getSize() {
        return listData.size();
    }

    public String getArtist(int nPosition) {
        return listData.get(nPosition).getArtist();
    }

    public String getType(int nPosition) {
        return listData.get(nPosition).getType();
    }

    public String getType2(int nPosition) {
        return listData.get(nPosition).getType2();
    }

    public String getDuration(int nPosition) { return listData.get(nPosition).getDuration(); }

    public String getHistory(int nPosition) { return listData.get(nPosition).getHistory(); }

    /**
     * Updates the first matching row and redraws only its duration through the "Duration" payload.
     */
    public void setDuration(String strPath, String strDuration) {
        for(int i = 0; i < listData.size(); i ++) {
            if(listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setDuration(strDuration);
                notifyItemChanged(i, "Duration");
                break;
            }
        }
    }

    public boolean getSubFolder(int nPosition) {
        return listData.get(nPosition).getSubFolder();
    }

    /**
     * Stores the bitmap on the first matching row; the "Thumbnail" payload makes Glide reload it
     * into that row's image view.
     */
    public void addThumbnail(String strPath, Bitmap bitmapThumbnail) {
        for(int i = 0; i < listData.size(); i ++) {
            if(listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setThumbnail(bitmapThumbnail);
                notifyItemChanged(i, "Thumbnail");
                break;
            }
        }
    }

    /**
     * Rebuilds the shared selection list from scratch. With true, every path is added in list
     * order and each row gets "SelectedON"; with false, each row's flag is cleared and the row
     * gets "SelectedOFF".
     */
    public void setSelectedAll(boolean bFlag) {
        Utils.arrayListSelected.clear();

        for(int i = 0; i < listData.size(); i ++) {
            if(!bFlag) {
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");

                for(int j = 0; j < Utils.arrayListSelected.size(); j ++) {
                    if(Utils.arrayListSelected.get(j).contains(listData.get(j).getPath())) {
                        Utils.arrayListSelected.remove(j);
                        break;
                    }
                }
            }
            else {
                listData.get(i).setSelected(true);
                notifyItemChanged(i, "SelectedON");

                Utils.arrayListSelected.add(listData.get(i).getPath());
            }
        }
    }

    /**
     * Changes only the model flag; the row's look is updated separately by onSetLayoutSelected or
     * a payload.
     */
    public void setSelected(String strPath, boolean bSelected) {
        for(int i = 0; i < listData.size(); i++) {
            if(listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setSelected(bSelected);
                break;
            }
        }
    }

    /**
     * Walks every row, so exactly the rows whose path equals strPath end up played and all others
     * unplayed. For rows A, B, C with strPath B: A gets play_off, B play_on, C play_off.
     */
    public void setPlaying(String strPath) {
        // 현재 설정되어 있는 재생 파일은 해제
        for(int i = 0; i < listData.size(); i ++) {
            if(listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setPlayed(true);
                notifyItemChanged(i, "play_on");
            }
            else {
                listData.get(i).setPlayed(false);
                notifyItemChanged(i, "play_off");
            }
        }
    }

    /**
     * Clears the played mark on every row, e.g. when playback moves to another list.
     */
    public void setPlayingAllOff() {
        for(int i = 0; i < listData.size(); i ++) {
            listData.get(i).setPlayed(false);
            notifyItemChanged(i, "play_off");
        }
    }

    /**
     * Updates only the model and posts no payload; the value is read back by getHistory when a
     * play list is built.
     */
    public void setHistory(String strPath, String strHistory) {
        for(int i = 0; i < listData.size(); i ++) {
            if(listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setHistory(strHistory);
                break;
            }
        }
    }

    /**
     * Inner class so it can reach the adapter's context, theme fields, utils and listData.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_video_base, layout_music_base;

        ImageView img_video_move;
        ImageView img_video_holder;
        ImageView img_video_check;
        ImageView img_video_more;

        ImageView img_video_thumbnail;
        ImageView img_video_folder_icon;

        TextView txt_video_new;
        TextView txt_video_subtitle;
        TextView txt_video_duration;
        TextView txt_video_name;
        TextView txt_video_info;
        TextView txt_video_size;
        TextView txt_video_folder_counter;

        // Item 뷰에 표시할 항목들을 선언하고 id를 연결
        ItemViewHolder(View itemView) {
            // Views are looked up once here and reused on every bind of this holder.
            super(itemView);

            layout_video_base = (LinearLayout) itemView.findViewById(R.id.layout_video_base);
            layout_music_base = (LinearLayout) itemView.findViewById(R.id.layout_music_base);

            img_video_move = (ImageView) itemView.findViewById(R.id.img_video_move);
            img_video_holder = (ImageView) itemView.findViewById(R.id.img_video_holder);
            img_video_check = (ImageView) itemView.findViewById(R.id.img_video_check);
            img_video_more = (ImageView) itemView.findViewById(R.id.img_video_more);

            img_video_thumbnail = (ImageView) itemView.findViewById(R.id.img_video_thumbnail);
            img_video_folder_icon = (ImageView) itemView.findViewById(R.id.img_video_folder_icon);

            txt_video_new = (TextView) itemView.findViewById(R.id.txt_video_new);
            txt_video_subtitle = (TextView) itemView.findViewById(R.id.txt_video_subtitle);
            txt_video_duration = (TextView) itemView.findViewById(R.id.txt_video_duration);
            txt_video_name = (TextView) itemView.findViewById(R.id.txt_video_name);
            txt_video_info = (TextView) itemView.findViewById(R.id.txt_video_info);
            txt_video_size = (TextView) itemView.findViewById(R.id.txt_video_size);
            txt_video_folder_counter = (TextView) itemView.findViewById(R.id.txt_video_folder_counter);
        }

        /**
         * Styles the row, then sets its listeners; the lambdas capture this bind's data, so a
         * recycled holder gets fresh listeners on each full bind.
         */
        void onBind(DataAdapterItem data) {
            onGetSettingVideoList(data);

            // 클릭시 비디오 실행
            layout_video_base.setOnClickListener(v -> {
                // The row is in selection mode while any path is selected or
                // Utils.bListSelectedAllOff is set; a tap then toggles selection instead of
                // playing.
                if (!Utils.arrayListSelected.isEmpty() || Utils.bListSelectedAllOff) {
                    // Items whose holder flag is set can never be selected.
                    if (data.getHolder()) {
                        return;
                    }

                    // 현재 선택 상태 체크해야함
                    boolean bSelected = false;
                    // The shared path list, not the item flag, decides the current state; finding
                    // the path also clears bListSelectedAllOff.
                    for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                        if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                            bSelected = true;
                            Utils.bListSelectedAllOff = false;
                            break;
                        }
                    }

                    // Model flag and row look are both set to the opposite of the state found
                    // above.
                    setSelected(data.getPath(), !bSelected);
                    onSetLayoutSelected(!bSelected, data.getPath());

                    // Deselecting the last item leaves selection mode by swapping the selection
                    // bar back for the top bar.
                    if (Utils.arrayListSelected.isEmpty()) {
                        LocalPlayerLibraryActivity.layout_top.setVisibility(View.VISIBLE);
                        LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                    }
                    return;
                }

                // Each entry joins type, type2, path and history with "@", in the history
                // adapter's current order; for example a row with type "file", type2 "video" and
                // path "/a/m.mp4" starts "file@video@/a/m.mp4@".
                ArrayList<String> arrayListPlay = new ArrayList<>();
                for (int i = 0; i < fragment_history.adapter_item_video.getItemCount(); i++) {
                    arrayListPlay.add(fragment_history.adapter_item_video.getType(i) + "@" + fragment_history.adapter_item_video.getType2(i) + "@" + fragment_history.adapter_item_video.getPath(i) + "@" + fragment_history.adapter_item_video.getHistory(i));
                }

                // Coming from a different play menu, the previous list's played marks are cleared
                // first.
                if(!LocalPlayerLibraryActivity.strPlayMenu.equals("local_history_list_video")) {
                    utils.onSetListBeforePlayedOff();
                }
                // Marks this row played and all others unplayed before playback starts.
                setPlaying(data.getPath());

                // The menu tag is set before playing so the check above can tell a later tap from
                // this list apart from one on another list.
                LocalPlayerLibraryActivity.strPlayMenu = "local_history_list_video";
                ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onPlayVideo(data.getPath(), data.getName(), true);
            });

            // 롱터치시 선택 허용
            layout_video_base.setOnLongClickListener(view -> {
                // Returning true consumes the long press, so no plain click follows; holder items
                // and already-selected rows are ignored.
                if (data.getHolder()) return true;
                for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    if (Utils.arrayListSelected.get(i).equals(data.getPath())) {
                        return true;
                    }
                }

                // The first long press enters selection mode by showing the selection bar with its
                // favourites icon instead of the top bar.
                LocalPlayerLibraryActivity.layout_top.setVisibility(View.GONE);
                LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);
                LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.VISIBLE);

                setSelected(data.getPath(), true);
                onSetLayoutSelected(true, data.getPath());
                return true;
            });

            // 더보기 버튼 클릭 이벤트
            img_video_more.setOnClickListener(view -> {
                ((LocalPlayerLibraryActivity)LocalPlayerLibraryActivity.context).onListItemMore(data.getPath(), data.getName(), data.getType(), data.getSubFolder(), data.getHolder());
            });
        }

        /**
         * Rebuilds every visual part of the row from the item: theme colours, selection and holder
         * icons, thumbnail, name, file or folder details, new badge and subtitle badge.
         */
        void onGetSettingVideoList(DataAdapterItem data) {
            // 테마에 따라 색갈 적용
            if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                img_video_check.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter((context.getColor(R.color.holder)), PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);

                if (data.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                // A played file is highlighted in the accent colour; folders always use the plain
                // name colour with an accented info label.
                if (data.getType().equals("file")) {
                    if (data.getPlayed()) {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                    } else {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                } else {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.folder));
                }

                //테두리 색갈
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_video_folder_counter.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
            } else {
                img_video_check.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);
                img_video_move.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);
                img_video_holder.setColorFilter((context.getColor(R.color.color_point)), PorterDuff.Mode.SRC_IN);
                img_video_more.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);

                if (data.getSelected()) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                if (data.getType().equals("file")) {
                    if (data.getPlayed()) {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                    } else {
                        txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                    }
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                } else {
                    txt_video_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                    txt_video_info.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                }

                //테두리 색갈
                txt_video_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_video_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_video_folder_counter.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
            }

            // The shared layout holds a music variant too; this adapter always shows the video
            // one.
            layout_video_base.setVisibility(View.VISIBLE);
            layout_music_base.setVisibility(View.GONE);

            // A selected row shows the check icon in place of the drag handle; otherwise holder
            // items show the holder icon and the rest show the handle.
            if (data.getSelected()) {
                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);
            } else {
                if (data.getHolder()) {
                    img_video_move.setVisibility(View.GONE);
                    img_video_holder.setVisibility(View.VISIBLE);
                } else {
                    img_video_move.setVisibility(View.VISIBLE);
                    img_video_holder.setVisibility(View.GONE);
                }

                img_video_check.setVisibility(View.GONE);
            }

            // Same Glide request as the "Thumbnail" payload, so a full bind and a partial one draw
            // the image at the same 320 by 208 size.
            Glide.with(context).load(data.getThumbnail())
                .centerCrop().placeholder(R.drawable.ic_empty).override(320, 208).into(img_video_thumbnail);

            // Only items whose type2 is "video" have their name passed through setFileNameConvert;
            // others show the raw name.
            if (data.getType2().equals("video")) {
                txt_video_name.setText(utils.setFileNameConvert(data.getName()));
            } else {
                txt_video_name.setText(data.getName());
            }

            // Rows of type "file" show duration, extension and size; any other type is styled as a
            // folder with a file count.
            if (data.getType().equals("file")) {
                img_video_folder_icon.setVisibility(View.GONE);
                txt_video_duration.setVisibility(View.VISIBLE);
                txt_video_size.setVisibility(View.VISIBLE);
                txt_video_folder_counter.setVisibility(View.GONE);

                // Same parse as the "Duration" payload, with the same need for an integer string.
                txt_video_duration.setText(utils.getDurationConvert(Integer.parseInt(data.getDuration())));
                // The extension is the text after the last dot, upper-cased: "/a/movie.mp4" gives
                // "MP4". A path with no dot gets lastIndexOf -1, so the whole path is shown.
                txt_video_info.setText(data.getPath().substring(data.getPath().lastIndexOf(".") + 1).toUpperCase());
                txt_video_size.setText(utils.setFileSizeConvert(data.getSize()));
            } else {
                img_video_folder_icon.setVisibility(View.VISIBLE);
                txt_video_duration.setVisibility(View.GONE);
                txt_video_size.setVisibility(View.GONE);
                txt_video_folder_counter.setVisibility(View.VISIBLE);

                txt_video_info.setText(context.getString(R.string.app_folder));

                // Binding any folder row resets the shared Utils.nFolderCounter to 0.
                Utils.nFolderCounter = 0;

                // Shows the item's own count plus a localized word, e.g. 5 gives "5 " followed by
                // the app_files string.
                txt_video_folder_counter.setText(data.getFolderCounter() + " " + context.getString(R.string.app_files));
            }

            // The badge follows the item's new-file flag on every bind, so recycled rows do not
            // keep a stale badge.
            if (data.getNewFile()) {
                txt_video_new.setVisibility(View.VISIBLE);
            } else {
                txt_video_new.setVisibility(View.GONE);
            }

            // 자막 여부 화면에 표시
            String strSmiFile = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "smi";
            String strSrtFile = data.getPath().substring(0, data.getPath().lastIndexOf(".") + 1) + "srt";

            // Candidates swap the text after the last dot: "/a/movie.mp4" checks "/a/movie.smi"
            // and "/a/movie.srt".
            if(utils.isFindFile(strSmiFile) || utils.isFindFile(strSrtFile)) {
                txt_video_subtitle.setVisibility(View.VISIBLE);
                if(utils.isFindFile(strSmiFile)) {
                    txt_video_subtitle.setText("SMI");
                    txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_smi));
                }
                // Checked after SMI, so when both files exist the badge ends up showing SRT.
                if(utils.isFindFile(strSrtFile)) {
                    txt_video_subtitle.setText("SRT");
                    txt_video_subtitle.setBackground(ContextCompat.getDrawable(context, R.drawable.round_subtitle_srt));
                }
            }
            else {
                txt_video_subtitle.setVisibility(View.GONE);
            }
        }

        /**
         * Changes the row's look and the shared selection list together, then refreshes the
         * activity's counter text.
         */
        void onSetLayoutSelected(boolean bFlag, String strPath) {
            // Logs the list type, path and new state under the tag "로그".
            Log.w("로그", "onSetLayoutSelected : " + strType + strPath + " : " + bFlag);
            if(bFlag) {
                if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                }
                else {
                    layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                }
                img_video_move.setVisibility(View.GONE);
                img_video_check.setVisibility(View.VISIBLE);

                // 선텍된 항목을 리스트에 추가
                Utils.arrayListSelected.add(strPath);

                // The counter reads selected paths over this adapter's rows, e.g. "3 / 10"; the
                // path is added even if already present.
                LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
            }
            else {
                layout_video_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                img_video_move.setVisibility(View.VISIBLE);
                img_video_check.setVisibility(View.GONE);

                // 선택해제된 항목을 리스트에서 삭제
                for(int i = 0; i < Utils.arrayListSelected.size(); i ++) {
                    // Only the first matching entry is removed, and the counter changes only when
                    // a match is found.
                    if(Utils.arrayListSelected.get(i).equals(strPath)) {
                        Utils.arrayListSelected.remove(i);

                        LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Must be called after the ItemTouchHelper is built and before rows can be dragged.
     */
    public void setTouchHelper(ItemTouchHelper itemTouchHelper) {
        touchHelper = itemTouchHelper;
    }

    /**
     * Swipes are reported but change nothing.
     */
    @Override
    public void onViewSwiped(int position) {
        // 현재 수행 작업 없음.
    }

    /**
     * Keeps listData in step with the drag so later taps and getters see the new order.
     */
    @Override
    public void onViewMoved(int nFromPosition, int nToPosition) {
        DataAdapterItem dataFrom = listData.get(nFromPosition);
        // Remove then insert at the target index: for [A, B, C, D, E] moving 1 to 3 gives [A, C,
        // D, E] and then [A, C, D, B, E].
        listData.remove(nFromPosition);
        listData.add(nToPosition, dataFrom);

        notifyItemMoved(nFromPosition, nToPosition);
    }
}

/*
 * Shows music and video file items in a RecyclerView, binding each DataAdapterItem to a row whose
 * colors depend on a theme value and dark mode read once in the constructor. A row tap starts
 * playback when nothing is selected, and otherwise toggles selection. Selected paths live in the
 * shared static Utils.arrayListSelected, and the counter and toolbars live in static views of
 * LocalPlayerLibraryActivity. Partial refreshes send payload strings through notifyItemChanged,
 * and the payload-aware onBindViewHolder matches them by substring. Dragging starts from a row's
 * move icon through the ItemTouchHelper given to setTouchHelper, and SwipeAndDragHelper reports
 * the moves back through onViewMoved.
 */
package cc.soltavio.player.ListAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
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
import cc.soltavio.player.LocalPlayerLibraryActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.SwipeAndDragHelper;
import cc.soltavio.player.Utils;

import com.bumptech.glide.Glide;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ActionCompletionContract so SwipeAndDragHelper can report drag moves and swipes back
 * to this adapter.
 */
public class ListAdapterGroupMusic extends RecyclerView.Adapter<ListAdapterGroupMusic.ItemViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Menu name copied into LocalPlayerLibraryActivity.strPlayMenu when a tap with an empty
     * selection starts playback.
     */
    String strName;
    Context context;
    Control control;
    Utils utils;
    //터치 이벤트 핸들러
    private ItemTouchHelper touchHelper;
    //Config 데이터
    SharedPreferences prefConfig;
    /**
     * Rows use dark styling when this is 2, or when it is 0 and bDarkMode is true; any other value
     * gives light styling. Both values are read only once, so a theme change shows only in a newly
     * built adapter.
     */
    int nTheme;
    boolean bDarkMode;
    //리스트 아이템
    ArrayList<DataAdapterItem> listData = new ArrayList<>();

    /**
     * Reads the theme and dark-mode settings up front, so every bind uses the same styling choice.
     */
    public ListAdapterGroupMusic(Context context, String strName) {
        this.context = context;
        // 컨트롤
        control = new Control(context);
        // Config 데이터 가져오기
        prefConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // 유틸
        utils = new Utils(context);
        this.strName = strName;
        // 테마 설정
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        // 다크모드 설정
        bDarkMode = control.onGetDarkModeCheck();

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_local_player_list, parent, false);
        // Replaces the constructor's context with the inflated view's context; later resource
        // lookups and Glide loads use this one.
        context = view.getContext();
        return new ItemViewHolder(view);
    }

    /**
     * Holds the views of one row; the same layout has a video section and a music section, and
     * only the music section is shown.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_video_base, layout_music_base;
        ImageView img_music_move, img_music_holder, img_music_check, img_music_more, img_music_thumbnail;
        TextView txt_music_name, txt_music_artist, txt_music_info, txt_music_size, txt_music_folder_counter;

        EqualizerView equalizer;

        /**
         * Looks up every child view once so that rebinding a recycled row does not search the view
         * tree again.
         */
        ItemViewHolder(View view) {

            super(view);

            layout_video_base = (LinearLayout) view.findViewById(R.id.layout_video_base);
            layout_music_base = (LinearLayout) view.findViewById(R.id.layout_music_base);

            img_music_move = (ImageView) view.findViewById(R.id.img_music_move);
            img_music_holder = (ImageView) view.findViewById(R.id.img_music_holder);
            img_music_check = (ImageView) view.findViewById(R.id.img_music_check);
            img_music_more = (ImageView) view.findViewById(R.id.img_music_more);
            img_music_thumbnail = (ImageView) view.findViewById(R.id.img_music_thumbnail);

            txt_music_name = (TextView) view.findViewById(R.id.txt_music_name);
            txt_music_artist = (TextView) view.findViewById(R.id.txt_music_artist);
            txt_music_info = (TextView) view.findViewById(R.id.txt_music_info);
            txt_music_size = (TextView) view.findViewById(R.id.txt_music_size);
            txt_music_folder_counter = (TextView) view.findViewById(R.id.txt_music_folder_counter);

            equalizer = (EqualizerView) view.findViewById(R.id.equalizer);

        }

        /**
         * Applies all visual state first, then attaches listeners that capture this row's data.
         * Rebinding a recycled holder replaces them, so a tap always acts on the item currently
         * shown.
         */
        void onBind(DataAdapterItem data) {

            //리스트 셋팅
            onGetSettingMusicList(data);

            // 아이템 클릭 이벤트
            layout_music_base.setOnClickListener(v -> {

                //첫 파일선택
                if (Utils.arrayListSelected.isEmpty() && !Utils.bListSelectedAllOff) {
                    // Builds a playlist of "type@type2@path" strings from the activity's static
                    // group adapter, keeping only entries whose type is "file"; for example type
                    // "file", type2 "sound", path "/m/a.mp3" gives "file@sound@/m/a.mp3".
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < LocalPlayerLibraryActivity.adapter_group_music_item.getItemCount(); i++) {

                        if (LocalPlayerLibraryActivity.adapter_group_music_item.getType(i).equals("file")) {

                            list.add(LocalPlayerLibraryActivity.adapter_group_music_item.getType(i) + "@" + LocalPlayerLibraryActivity.adapter_group_music_item.getType2(i) + "@" + LocalPlayerLibraryActivity.adapter_group_music_item.getPath(i));
                        }

                    }
                    // Clears before adding, so the playlist is replaced rather than appended to.
                    LocalPlayerLibraryActivity.strArrayPlayList.clear();
                    LocalPlayerLibraryActivity.strArrayPlayList.addAll(list);
                    LocalPlayerLibraryActivity.strPlayMenu.equals(strName);

                    // 재생중인 페이지 셋팅 OFF
                    utils.onSetListBeforePlayedOff();
                    // 플레이중 셋팅
                    setPlaying(data.getPath());

                    // Records the menu before calling onPlayMusic, so the activity can tell which
                    // list the track came from.
                    LocalPlayerLibraryActivity.strPlayMenu = strName;
                    ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onPlayMusic(data.getPath(), data.getName(), true);

                } else if (data.getHolder()) {

                    //파일 터치
                } else {

                    // 중복 선택 체크
                    boolean bDuplication = false;
                    // A path already in the selection means this tap deselects it; a path not
                    // found means the tap selects it. Finding a match also clears
                    // Utils.bListSelectedAllOff.
                    for (int i = 0; i < Utils.arrayListSelected.size(); i++) {

                        if (Utils.arrayListSelected.get(i).equals(data.getPath())) {

                            bDuplication = true;
                            Utils.bListSelectedAllOff = false;
                            break;
                        }

                    }

                    //셋팅
                    setSelected(data.getPath(), !bDuplication);
                    // Adds or removes the path in the shared selection and refreshes the "selected
                    // / total" counter.
                    onSetLayoutSelected(!bDuplication, data.getPath());

                    //모두 삭제되면 다시 버튼으로
                    if (Utils.arrayListSelected.isEmpty()) {

                        // After the last selected item is removed, the normal top bar returns and
                        // the selection bar hides.
                        LocalPlayerLibraryActivity.layout_group_top.setVisibility(View.VISIBLE);
                        LocalPlayerLibraryActivity.layout_selected.setVisibility(View.GONE);
                    }

                }

            });

            // 리스트 홀드 선택
            layout_music_base.setOnLongClickListener(v -> {

                // Rows with the holder flag ignore long presses but still return true, so the
                // press is consumed and no click follows.
                if (data.getHolder()) {

                } else {

                    // An already selected path returns early, so a second long press cannot add
                    // the same path to the selection twice.
                    for (int i = 0; i < Utils.arrayListSelected.size(); i++) {

                        if (Utils.arrayListSelected.get(i).equals(data.getPath())) {

                            return true;
                        }

                    }

                    LocalPlayerLibraryActivity.layout_group_top.setVisibility(View.GONE);
                    LocalPlayerLibraryActivity.layout_selected.setVisibility(View.VISIBLE);

                    // When Utils.nMenu is 2 the favorites action is hidden from the selection bar;
                    // any other menu value shows it.
                    if (Utils.nMenu == 2) {

                        // 수정,삭제일 경우
                        LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.GONE);

                    } else {

                        // 재생일경우
                        LocalPlayerLibraryActivity.img_selected_favorites.setVisibility(View.VISIBLE);

                    }


                    // Marks the model first, then updates the row and the shared list, so a later
                    // rebind draws it as selected.
                    setSelected(data.getPath(), true);
                    onSetLayoutSelected(true, data.getPath());

                }

                return true;

            });

            //MORE 버튼
            img_music_more.setOnClickListener(v -> {

                ((LocalPlayerLibraryActivity) LocalPlayerLibraryActivity.context).onListItemMore(data.getPath(), data.getName(), data.getType(), data.getSubFolder(), data.getHolder());

            });

        }

        /**
         * Updates the row's look and the shared selection together. Selecting appends the path, so
         * callers check for duplicates first. With 3 of 10 items selected the counter reads "3 /
         * 10".
         */
        void onSetLayoutSelected(boolean bSelected, String strPath) {
            if (bSelected) {
                // 1. 아이템 백그라운드 설정
                if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

                    // Picks the dark or light selected background with the same theme test used in
                    // binding.
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                }

                // 2. 모바일 푸터 셋팅
                img_music_move.setVisibility(View.GONE);
                img_music_check.setVisibility(View.VISIBLE);

                // 3. 배열 파라미터 추가
                Utils.arrayListSelected.add(strPath);

                // 4. 전체 개수 표시하는 txt 설정
                LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());

            } else {
                // 1. 아이템 백그라운드 설정
                layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));

                // 2. 모바일 푸터 셋팅
                img_music_move.setVisibility(View.VISIBLE);
                img_music_check.setVisibility(View.GONE);

                // 3. 배열 파라미터 삭제
                for (int i = 0; i < Utils.arrayListSelected.size(); i++) {
                    // Removes only the first matching path, and the counter text changes only when
                    // a match is found.
                    if (Utils.arrayListSelected.get(i).equals(strPath)) {
                        Utils.arrayListSelected.remove(i);

                        // 4. 전체 개수 표시하는 txt 설정
                        LocalPlayerLibraryActivity.txt_selected.setText(Utils.arrayListSelected.size() + " / " + listData.size());

                        break;
                    }
                }
            }

        }

        /**
         * Sets every visual property on each call because holders are recycled and may still show
         * a previous item's state. The format label is the text after the last dot, upper-cased:
         * "/m/Song.mp3" shows "MP3", and a path with no dot shows the whole path upper-cased,
         * since lastIndexOf gives -1.
         */
        void onGetSettingMusicList(DataAdapterItem data) {
            // 1. 테마에 따라 바뀌는 콘텐츠 적용
            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

                //다크테마일 경우

                //터치버튼
                img_music_check.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);

                //아이콘
                img_music_move.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);

                //핸들러
                img_music_holder.setColorFilter(context.getColor(R.color.holder), PorterDuff.Mode.SRC_IN);

                //더보기 아이콘
                img_music_more.setColorFilter(context.getColor(R.color.tab), PorterDuff.Mode.SRC_IN);

                //선택시 배경 색 변경
                if (data.getSelected()) {

                    // In the dark theme a selected row uses the dark selected drawable; the
                    // unselected drawable is the same in both themes.
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
                } else {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                if (data.getPlayed()) {

                    txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
                } else {
                    txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                //추가정보 폰트색 변경
                txt_music_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                txt_music_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_music_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));
                txt_music_artist.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info_dark));

            } else {

                //라이트테마일 경우
                //터치버튼
                img_music_check.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);

                //아이콘 회색
                img_music_move.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);

                //핸들러
                img_music_holder.setColorFilter(context.getColor(R.color.color_point), PorterDuff.Mode.SRC_IN);

                //더보기 아이콘 회색
                img_music_more.setColorFilter(context.getColor(R.color.gray3), PorterDuff.Mode.SRC_IN);


                //선택시 배경 색 변경
                if (data.getSelected()) {

                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
                } else {
                    layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));
                }

                if (data.getPlayed()) {

                    txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
                } else {
                    txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
                }

                //추가정보 폰트색 변경
                txt_music_info.setTextColor(ContextCompat.getColor(context, R.color.gray3));
                txt_music_info.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_music_size.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));
                txt_music_artist.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_info));

            }

            // 2. 공통 콘텐츠 적용
            layout_video_base.setVisibility(View.GONE);
            // The shared row layout also has a video section, which is always hidden in this
            // adapter.
            layout_music_base.setVisibility(View.VISIBLE);

            // 3. 선택, 핸들러 상태에 따라서 변경되는 요소들
            // 핸들러, 이동하는 화살표, 파일 선택 버튼
            if (data.getSelected()) {
                img_music_move.setVisibility(View.GONE);
                img_music_check.setVisibility(View.VISIBLE);

            } else {
                // When an item is not selected, the holder flag decides whether the drag-move
                // arrow or the holder handle is shown; the check mark is hidden either way.
                if (data.getHolder()) {
                    img_music_move.setVisibility(View.GONE);
                    img_music_holder.setVisibility(View.VISIBLE);

                } else {
                    img_music_move.setVisibility(View.VISIBLE);
                    img_music_holder.setVisibility(View.GONE);

                }
                img_music_check.setVisibility(View.GONE);

            }

            // 4. 썸네일 설정
            Glide.with(context)
                    .load(data.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty_150)
                    .override(150, 150)
                    .into(img_music_thumbnail);

            // 5. 제목 설정
            if (data.getType2().equals("video")) {
                // Video Type
                txt_music_name.setText(utils.setFileNameConvert(data.getName()));
            } else {
                // Sound Type
                txt_music_name.setText(data.getName());
            }

            // 6. 표시할 텍스트 설정
            txt_music_artist.setVisibility(View.VISIBLE);
            // Artist and size are always shown and the folder counter hidden, because these rows
            // are files and never folders.
            txt_music_size.setVisibility(View.VISIBLE);
            txt_music_folder_counter.setVisibility(View.GONE);

            // 7. 아티스트 설정
            txt_music_artist.setText(data.getArtist());

            // 8. 파일 형식 설정
            txt_music_info.setText(data.getPath().substring(data.getPath().lastIndexOf(".") + 1).toUpperCase());

            // 9. 사이즈 설정
            txt_music_size.setText(utils.setFileSizeConvert(data.getSize()));

            // 10. 플레이 설정 체크
            if (data.getPlayed()) {

                // The playing row swaps its more button for an animated equalizer; other rows stop
                // the animation so a recycled view does not keep animating.
                img_music_more.setVisibility(View.GONE);
                equalizer.animateBars();
                equalizer.setVisibility(View.VISIBLE);
            } else {

                img_music_more.setVisibility(View.VISIBLE);
                equalizer.stopBars();
                equalizer.setVisibility(View.GONE);
            }

        }

    }


    //리스트 정렬 함수
    public void sortData(Comparator<DataAdapterItem> compare) {

        // Sorts in place, then rebinds every row, since any position may have changed.
        listData.sort(compare);
        notifyDataSetChanged();

    }

    /**
     * RecyclerView calls this payload overload, so all binding happens here. An empty payload list
     * means a full bind. Otherwise each branch checks the list's string form for a substring, so
     * several payloads merged into one update can run several branches.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position, @NonNull List<Object> payloads) {

        // 부분 업데이트 할 데이터가 없을때 그대로 업데이트
        if (payloads.isEmpty()) {

            // Full bind covers both new holders and rows changed without a payload.
            holder.onBind(listData.get(position));
        }

        // 부분 업데이트 할 데이터가 있다면 해당 부분만 업데이트
        if (payloads.toString().contains("Thumbnail")) {

            Glide.with(context)
                    .load(listData.get(position).getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty_150)
                    .override(150, 150)
                    .into(holder.img_music_thumbnail);
        }
        // "SelectedON" and "SelectedOFF" are distinct substrings, so a payload triggers only its
        // own branch.
        if (payloads.toString().contains("SelectedON")) {

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

                holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected));
            } else {
                holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_selected_light));
            }

            // 2. 모바일 푸터 셋팅
            holder.img_music_move.setVisibility(View.GONE);
            holder.img_music_check.setVisibility(View.VISIBLE);
        }
        if (payloads.toString().contains("SelectedOFF")) {
            // 1. 아이템 백그라운드 설정
            holder.layout_music_base.setBackground(ContextCompat.getDrawable(context, R.drawable.round_video_list));

            // 2. 모바일 푸터 셋팅
            holder.img_music_move.setVisibility(View.VISIBLE);
            holder.img_music_check.setVisibility(View.GONE);
        }
        // Matches only the color and equalizer parts of a full bind, so toggling play state leaves
        // the thumbnail and texts alone.
        if (payloads.toString().contains("play_on")) {

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.folder));
            } else {
                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.color_point));
            }

            holder.img_music_more.setVisibility(View.GONE);
            holder.equalizer.animateBars();
            holder.equalizer.setVisibility(View.VISIBLE);
        }
        // Restores the normal name color for the active theme and brings back the more button.
        if (payloads.toString().contains("play_off")) {

            if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {

                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.txt_music_name.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }

            holder.img_music_more.setVisibility(View.VISIBLE);
            holder.equalizer.stopBars();
            holder.equalizer.setVisibility(View.GONE);
        }

        // 이동 아이콘 터치 시 드래그 시작
        holder.img_music_move.setOnTouchListener((view, event) -> {
            // The listener is set again on every bind. It returns false so the icon's other touch
            // handling still runs. setTouchHelper must have been called first, because startDrag
            // is called on the stored helper.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                touchHelper.startDrag(holder);
            }

            return false;
        });

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 사용하지 않음
    }

    /**
     * Item count comes straight from listData, which the add, delete, sort and move methods
     * change.
     */
    @Override
    public int getItemCount() {

        return listData.size();
    }

    // 아이템 하나 삽입
    public void addItem(DataAdapterItem data) {

        // Does not notify RecyclerView; callers must refresh the list after adding items.
        listData.add(data);
    }

    // 아이템 전체 삭제
    public void delAllItem() {

        // Like addItem, does not notify; the caller refreshes after clearing.
        listData.clear();
    }

    // 아이템 삭제
    public void delItem(String strPath) {
        // Removes only the first item with this path, then rebinds the whole list.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {

                listData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    // 이름 가져오기
    public String getName(int position) {

        return listData.get(position).getName();
    }

    // 주소 가져오기
    public String getPath(int position) {

        return listData.get(position).getPath();
    }

    // 개수 가져오기
    public int getSize() {

        return listData.size();
    }

    // 아티스트 가져오기
    public String getArtist(int position) {

        return listData.get(position).getArtist();
    }

    // 타입 가져오기
    public String getType(int position) {

        return listData.get(position).getType();
    }

    // 타입 가져오기
    public String getType2(int position) {

        return listData.get(position).getType2();
    }

    // 재생 시간 가져오기
    public String getDuration(int position) {

        return listData.get(position).getDuration();
    }

    // 기록 가져오기
    public String getHistory(int position) {

        return listData.get(position).getHistory();
    }

    // 재생 시간 설정
    public void setDuration(String strPath, String strTime) {
        // Updates the first item with a matching path and sends the "Duration" payload for that
        // position.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {

                listData.get(i).setDuration(strTime);
                notifyItemChanged(i, "Duration");
                break;
            }
        }

    }

    // 하위 폴더 여부 가져오기
    public boolean getSubFolder(int position) {

        return listData.get(position).getSubFolder();
    }

    // 썸네일 삽입 기존 값 찾아서 삽입
    public void addThumbnail(String strPath, Bitmap thumbnail) {
        // Stores the bitmap on the first matching item and sends the "Thumbnail" payload, so only
        // the image is reloaded through Glide.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {

                listData.get(i).setThumbnail(thumbnail);
                notifyItemChanged(i, "Thumbnail");

                break;
            }
        }
    }

    // 모든 선택
    public void setSelectedAll(boolean bSelected) {
        // Empties the shared selection first. When selecting, every item's path is then added in
        // list order, and each row gets a "SelectedON" refresh.
        Utils.arrayListSelected.clear();
        for (int i = 0; i < listData.size(); i++) {
            if (bSelected) {
                listData.get(i).setSelected(true);
                notifyItemChanged(i, "SelectedON");
                Utils.arrayListSelected.add(listData.get(i).getPath());

            } else {
                listData.get(i).setSelected(false);
                notifyItemChanged(i, "SelectedOFF");

                // 배열 파라미터 삭제
                for (int j = 0; j < Utils.arrayListSelected.size(); j++) {
                    if (Utils.arrayListSelected.get(j).contains(listData.get(j).getPath())) {
                        Utils.arrayListSelected.remove(j);
                        break;
                    }
                }

            }
        }

    }

    // 선택
    public void setSelected(String strPath, boolean bSelected) {
        // Changes only the model flag and sends no refresh; the click handlers update the row
        // themselves through onSetLayoutSelected.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setSelected(bSelected);
                break;
            }
        }
    }

    // 리스트 플레이 설정
    public void setPlaying(String strPath) {
        // Refreshes every row: the matching path gets "play_on" and every other row "play_off", so
        // at most the matching items show as playing.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getPath().equals(strPath)) {
                listData.get(i).setPlayed(true);
                notifyItemChanged(i, "play_on");

            } else {

                listData.get(i).setPlayed(false);
                notifyItemChanged(i, "play_off");
            }
        }
    }

    // 모든 플레이 설정 취소
    public void setPlayingAllOff() {
        // Marks every item as not playing and sends each row a "play_off" refresh.
        for (int i = 0; i < listData.size(); i++) {

            listData.get(i).setPlayed(false);
            notifyItemChanged(i, "play_off");
        }

    }

    // 터치 이벤트 핸들러 설정
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        // Must be called before a move icon is touched, since drags start through this helper.
        this.touchHelper = touchHelper;
    }

    @Override
    public void onViewMoved(final int oldPosition, final int newPosition) {

        // Removes the item and then inserts it at the new index; for [A,B,C] moved from 0 to 2,
        // removal gives [B,C] and insertion gives [B,C,A]. notifyItemMoved animates the row
        // instead of rebinding everything.
        DataAdapterItem prev = listData.get(oldPosition);
        listData.remove(oldPosition);
        listData.add(newPosition, prev);
        notifyItemMoved(oldPosition, newPosition);

    }

    /**
     * Swipe reports leave listData and the rows as they are.
     */
    @Override
    public void onViewSwiped(int position) {

    }

}

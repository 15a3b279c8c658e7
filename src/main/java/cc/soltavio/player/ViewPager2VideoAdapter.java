/*
 * Adapter for the four local library tabs that also remembers the last fragment it built per tab,
 * so the activity can reach a tab's fragment through getFragment.
 */
package cc.soltavio.player;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cc.soltavio.player.Fragment.fragment_favorites;
import cc.soltavio.player.Fragment.fragment_history;
import cc.soltavio.player.Fragment.fragment_music;
import cc.soltavio.player.Fragment.fragment_video;

// 로컬 플레이어 라이브러리 탭 (0:비디오, 1:음악, 2:즐겨찾기, 3:기록)
public class ViewPager2VideoAdapter extends FragmentStateAdapter {

    private final FragmentManager fragmentManager;
    private final Fragment[] fragments = new Fragment[4];

    public ViewPager2VideoAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1: fragments[1] = new fragment_music(); break;
            case 2: fragments[2] = new fragment_favorites(); break;
            case 3: fragments[3] = new fragment_history(); break;
            // Any position outside 1 to 3 builds the video tab and is returned from slot 0, e.g. 7
            // gives fragment_video.
            default: fragments[0] = new fragment_video(); position = 0; break;
        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }

    // 탭의 Fragment 가져오기 (복원된 경우 FragmentStateAdapter 의 태그 "f" + 아이디로 찾기)
    public Fragment getFragment(int position) {
        // ViewPager2 tags each fragment "f" plus its item id, which by default equals the
        // position, so tab 2 is found as "f2" even after recreation. A tab neither restored nor
        // created yet gives null.
        Fragment fragment = fragmentManager.findFragmentByTag("f" + getItemId(position));
        return fragment != null ? fragment : fragments[position];
    }
}

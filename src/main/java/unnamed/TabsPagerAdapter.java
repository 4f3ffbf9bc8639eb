/*
 * Supplies the tabs screen's pager with fragments and page titles kept in two parallel lists.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alrotia.net.rbldmr.activity.RBLTabsActivity;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragments and titles share indexes: addFragment appends to both lists, so the title at a
     * position belongs to the fragment at that position.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    final RBLTabsActivity activity;

    public TabsPagerAdapter(RBLTabsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list; pages added after the pager has read the count
        // need a data-change notice before they appear.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}

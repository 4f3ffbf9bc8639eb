/*
 * Pager adapter that serves fragments and their tab titles from two lists filled in order through
 * addFragment. The page count is the number of fragments added.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alrotia.net.activity.CustomActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragments and titles are parallel lists. addFragment appends to both, so index i in one
     * always belongs with index i in the other.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    final CustomActivity activity;

    public CustomFragmentPagerAdapter(CustomActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // Indexes outside 0 to getCount() - 1 throw from the list.
        return (Fragment) this.fragments.get(i);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return (CharSequence) this.titles.get(i);
    }
}

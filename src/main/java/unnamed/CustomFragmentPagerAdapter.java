package unnamed;

import com.alrotia.net.activity.CustomActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerBase {

    /**
     * fragments and titles are parallel lists, where index i in one matches index i in the other.
     * Only addFragment adds to them, and it always adds to both together.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    final CustomActivity activity;

    public CustomFragmentPagerAdapter(CustomActivity activity, FragmentManagerWrapper fragmentManagerWrapper) {
        super(fragmentManagerWrapper);
        this.activity = activity;
    }

    @Override
    public BaseFragment getItem(int i) {
        // An i outside 0 to getCount() minus 1 throws an index error.
        return (BaseFragment) this.fragments.get(i);
    }

    public void addFragment(BaseFragment fragment, String str) {
        this.fragments.add(fragment);
        this.titles.add(str);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, so each addFragment call adds exactly one
        // page.
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return (CharSequence) this.titles.get(i);
    }
}

/*
 * Pager adapter over fragments added one at a time, each with a tab title. The pager asks it for
 * the page count, the fragment at a position and that position's title.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class RechargePagerAdapter extends FragmentPagerAdapter {
	/**
	 * fragments and titles are parallel lists; addFragment appends to both, so index i matches
	 * in each.
	 */
	private final List fragments = new ArrayList();
	private final List titles = new ArrayList();
	final RechargeTabsFragment owner;

	public RechargePagerAdapter(RechargeTabsFragment fragment, FragmentManager manager) {
		super(manager);
		owner = fragment;
	}

	/**
	 * A position outside zero to getCount() - 1 throws from the list.
	 */
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position);
	}

	/**
	 * setupPager adds every page before calling setAdapter; pages added later would need
	 * notifyDataSetChanged before the pager saw them.
	 */
	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	public int getCount() {
		return fragments.size();
	}

	public CharSequence getPageTitle(int position) {
		return (CharSequence)titles.get(position);
	}
}

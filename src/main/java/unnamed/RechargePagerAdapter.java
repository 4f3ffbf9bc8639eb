package unnamed;

import java.util.ArrayList;
import java.util.List;

class RechargePagerAdapter extends il {
	/**
	 * fragments and titles are parallel lists; a(he, String) appends to both, so index i matches
	 * in each.
	 */
	private final List fragments = new ArrayList();
	private final List titles = new ArrayList();
	final RechargeTabsFragment owner;

	public RechargePagerAdapter(RechargeTabsFragment fragment, hr manager) {
		super(manager);
		owner = fragment;
	}

	public he a(int position) {
		return (he)fragments.get(position);
	}

	public void a(he fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	/**
	 * The page count comes from fragments alone.
	 */
	public int b() {
		return fragments.size();
	}

	public CharSequence c(int position) {
		return (CharSequence)titles.get(position);
	}
}

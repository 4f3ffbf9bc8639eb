/*
 * Supplies the payment request pager with fragments and tab titles that are added in pairs.
 * Position n returns the n-th fragment and the n-th title, and the page count is the number of
 * fragments added.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alrotia.net.activity.PaymentRequestActivity;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequestPagerAdapter extends FragmentPagerAdapter
{
    final PaymentRequestActivity activity;

    /**
     * Parallel lists: index i of items and index i of titles describe the same page.
     */
    private final List<Fragment> items  = new ArrayList<>();
    private final List<String>   titles = new ArrayList<>();

    public PaymentRequestPagerAdapter(PaymentRequestActivity activity, FragmentManager fm)
    {
	super(fm);
	this.activity = activity;
    }

    @Override
    public Fragment getItem(int position)
    {
	return items.get(position);
    }

    /**
     * Adds the fragment and its title in one call, which keeps the two lists the same length and
     * matched by index.
     */
    public void addFragment(Fragment fragment, String title)
    {
	items.add(fragment);
	titles.add(title);
    }

    @Override
    public int getCount()
    {
	return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
	return titles.get(position);
    }
}

/*
 * Animation listener that removes the item at a fixed position from the list adapter when the
 * animation ends; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.nhaarman.listviewanimations.ArrayAdapter;

class RemoveAfterAnimationListener implements Animation.AnimationListener {
	final ArrayAdapter owner;
	final int position;

	RemoveAfterAnimationListener(ArrayAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removal waits until the end so the row stays visible while it animates.
		owner.remove(this.position);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}

package unnamed;

import android.view.animation.Animation;

class RemoveAfterAnimationListener implements Animation.AnimationListener {
	final AnimatedListAdapter owner;
	final int position;

	RemoveAfterAnimationListener(AnimatedListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.removeItem(this.position);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}

/*
 * Relays an animator's start and end to the held object. On start it calls a member with 0 and
 * 180, and on end it passes the side stored at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipAnimatorListener extends AnimatorListenerAdapter {
    final cb card;
    final int side;

    FlipAnimatorListener(cb card, int side) {
        super();
        this.card = card;
        this.side = side;
    }

    public void onAnimationEnd(Animator animator) {
        card.d(side);
    }

    public void onAnimationStart(Animator animator) {
        card.g.b(0, 180);
    }
}

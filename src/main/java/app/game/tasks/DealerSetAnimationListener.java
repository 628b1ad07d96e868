/*
 * Drives the deal card animation one card at a time. Each time the AnimationSet ends, the
 * activity's shared dealAnimationCount goes up. Unless dealing was skipped or 16 cards have gone,
 * the dealt-card sound plays and the same set restarts on dealCardView. On the 16th end, or on any
 * end after dealSkipped is set, it calls finishDealing, hides the deal card, deck and overlay, and
 * resets the count to 0 for the next deal.
 */
package app.game.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.cytavan.cardgame29.PlayingActivity;

public class DealerSetAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final AnimationSet set;

    public DealerSetAnimationListener(PlayingActivity activity, AnimationSet set) {
        this.activity = activity;
        this.set = set;
    }

    @Override
    public void onAnimationStart(Animation anim) {
        // No action needed
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        if (activity.dealCardView.getAnimation() != null) {
            activity.dealCardView.clearAnimation();
        }
        // The count rises before the test, so starting from 0 the set runs 16 times: the end that
        // takes it from 15 to 16 finishes the deal.
        activity.dealAnimationCount = activity.dealAnimationCount + 1;
        if (!activity.dealSkipped) {
            if (activity.dealAnimationCount >= 16) {
                if (activity.dealCardView.getAnimation() != null) {
                    activity.dealCardView.clearAnimation();
                }
                activity.finishDealing();
                activity.dealCardView.setVisibility(View.GONE);
                activity.dealDeckView.setVisibility(View.GONE);
                activity.dealAnimationCount = 0;
                activity.dealOverlay.setVisibility(View.GONE);
            } else {
                activity.soundPlayer.playDealtCard();
                activity.dealCardView.startAnimation(set);
            }
        } else {
            activity.dealAnimationCount = 0;
            activity.dealOverlay.setVisibility(View.GONE);
            if (activity.dealCardView.getAnimation() != null) {
                activity.dealCardView.clearAnimation();
            }
            activity.finishDealing();
            activity.dealCardView.setVisibility(View.GONE);
            activity.dealDeckView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
        // No action needed
    }
}

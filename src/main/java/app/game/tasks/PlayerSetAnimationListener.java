/*
 * Chains the player's deal animation. When the AnimationSet finishes, it increments the activity's
 * dealAnimationCount and restarts itself on dealCardView with the dealt-card sound until the count
 * reaches 16. Reaching 16, or finding dealSkipped set, ends the chain instead. finishDealing runs,
 * the deal card, deck and overlay are hidden, and the count returns to 0 so the next deal starts
 * from scratch.
 */
package app.game.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.cytavan.cardgame29.PlayingActivity;

public class PlayerSetAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final AnimationSet set;

    public PlayerSetAnimationListener(PlayingActivity activity, AnimationSet set) {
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

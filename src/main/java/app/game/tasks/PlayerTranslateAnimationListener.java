/*
 * Loops the player-side TranslateAnimation on dealCardView, one flight per card, counting each end
 * in the activity's dealAnimationCount. While dealSkipped is false and the count is under 16, each
 * end plays the dealt-card sound and restarts the animation. Otherwise the deal is wrapped up:
 * finishDealing runs, the deal views and overlay are hidden, and the count is reset to 0.
 */
package app.game.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.cytavan.cardgame29.PlayingActivity;

public class PlayerTranslateAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final TranslateAnimation animation;

    public PlayerTranslateAnimationListener(PlayingActivity activity, TranslateAnimation animation) {
        this.activity = activity;
        this.animation = animation;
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
        // Incremented before the check, so an end that arrives with 15 finishes the deal; a count
        // that starts at 0 therefore gives 16 flights.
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
                activity.dealCardView.startAnimation(animation);
            }
        } else {
            // The skip path resets the count first, then does the same cleanup as a normal finish.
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

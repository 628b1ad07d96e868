/*
 * Repeats a single TranslateAnimation of the deal card until the deal is done, counting each
 * finished flight in the activity's dealAnimationCount, which other deal listeners also update.
 * Below 16 it plays the dealt-card sound and starts the same animation again. At 16, or as soon as
 * dealSkipped is true, it calls finishDealing, hides dealCardView, dealDeckView and dealOverlay,
 * and sets the count back to 0.
 */
package app.game.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.cytavan.cardgame29.PlayingActivity;

public class DealerTranslateAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final TranslateAnimation animation;

    public DealerTranslateAnimationListener(PlayingActivity activity, TranslateAnimation animation) {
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
        activity.dealAnimationCount = activity.dealAnimationCount + 1;
        if (!activity.dealSkipped) {
            // Because the increment comes first, a count of 15 on entry becomes 16 here and ends
            // the deal; a count starting at 0 therefore gives 16 flights.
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

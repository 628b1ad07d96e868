/*
 * Hides one flying coin view when its animation ends. Only the coin at index 0 also triggers
 * onCoinsCollected, so that call happens once per set of coins rather than once per coin.
 */
package app.game.tasks;

import android.view.View;
import android.view.animation.Animation;

import com.cytavan.cardgame29.PlayingActivity;

public class CardHideListener implements Animation.AnimationListener {
    public final PlayingActivity activity;
    public final int index;

    public CardHideListener(PlayingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No action needed
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any exception, such as an index outside coinViews, is printed and swallowed so it does
        // not propagate out of the animation callback.
        try {
            activity.coinViews[index].setVisibility(View.GONE);
            if (index == 0) {
                activity.onCoinsCollected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed
    }
}

/*
 * Plays the dealt-card sound through the activity's soundPlayer each time an animation it listens
 * to starts, so a restarted animation plays it again; ending and repeating do nothing.
 */
package app.game.tasks;

import android.view.animation.Animation;

import com.cytavan.cardgame29.PlayingActivity;

public class AnimationStartListener implements Animation.AnimationListener {
    public final PlayingActivity activity;

    public AnimationStartListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.soundPlayer.playDealtCard();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // No action needed
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed
    }
}

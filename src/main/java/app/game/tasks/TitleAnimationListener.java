/*
 * Sets PlayOnTable's navigationState to 1 when the title animator ends; that is the only event it
 * overrides.
 */
package app.game.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cytavan.cardgame29.PlayOnTable;

/**
 * Listens to PlayOnTable's title animator; once the title has landed, table taps act.
 */
public class TitleAnimationListener extends AnimatorListenerAdapter {
    public final PlayOnTable playOnTable;

    public TitleAnimationListener(PlayOnTable playOnTable) {
        this.playOnTable = playOnTable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator also calls onAnimationEnd, so taps are enabled in that case too.
        playOnTable.navigationState = 1;
    }
}

/*
 * Posted 1200 ms after round setup. On the UI thread it highlights the current player and starts
 * animateHand on the first hand's views, passing 0 as the last argument.
 */
package app.game.tasks;

import com.cytavan.cardgame29.PlayingActivity;

public class DelayedUpdateTask implements Runnable {
    public final PlayingActivity activity;

    public DelayedUpdateTask(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.highlightPlayer(activity.currentPlayer);
                PlayingActivity.animateHand(activity, activity.firstHandViews, 0);
            }
        });
    }
}

/*
 * Continues the round by passing the activity to the static continueRound; RoundSetupTask posts it
 * 2500 ms after dealing.
 */
package app.game.tasks;

import com.cytavan.cardgame29.PlayingActivity;

public class DelayedStartTask implements Runnable {
    public final PlayingActivity activity;

    public DelayedStartTask(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayingActivity.continueRound(activity);
    }
}

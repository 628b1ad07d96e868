package app.game.tasks;

import com.cytavan.cardgame29.PlayingActivity;

/**
 * Runnable that runs the playing screen's two turn updates for its current turn.
 */
public class PlayingRefreshTask implements Runnable {
    public final PlayingActivity activity;

    public PlayingRefreshTask(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // currentTurn is read again for showTurn, so it sees any change updateTurn makes to it.
        activity.updateTurn(activity.currentTurn);
        activity.showTurn(activity.currentTurn);
    }
}

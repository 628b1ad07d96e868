/*
 * Refreshes the chip balance label from the stored chip count, formatted compactly. run() may be
 * called on any thread because the text update is posted to the UI thread.
 */
package app.game.tasks;

import android.annotation.SuppressLint;

import com.cytavan.cardgame29.PlayingActivity;

import utils.PreferenceManager;

public class BalanceUpdater implements Runnable {
    public final PlayingActivity activity;

    public BalanceUpdater(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                activity.chipsText.setText("" + PreferenceManager.formatChipsCompact(PreferenceManager.getChips()));
            }
        });
    }
}

package app.game.tasks;

import android.annotation.SuppressLint;

import com.cytavan.cardgame29.DailyBonus3;

import java.util.TimerTask;

import utils.PreferenceManager;

/**
 * TimerTask for daily bonus chip increment animation.
 */
public class BonusTimerTask extends TimerTask {
    /**
     * The task only reads and advances bonusState.displayedChips; it never saves chips.
     */
    public final DailyBonus3 activity;
    public final long increment;

    public BonusTimerTask(DailyBonus3 activity, long increment) {
        this.activity = activity;
        this.increment = increment;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Once the running count passes targetChips, the label shows the saved chip total
                // instead, so the animation ends on the stored value rather than overshooting it.
                if (activity.bonusState.displayedChips <= activity.targetChips) {
                    activity.chipButton.setText("" + utils.PreferenceManager.formatChipsCompact(activity.bonusState.displayedChips));
                } else {
                    activity.chipButton.setText("" + utils.PreferenceManager.formatChipsCompact(utils.PreferenceManager.getChips()));
                }
            }
        });
        // The UI update is only posted above, so it may read displayedChips before or after this add.
        activity.bonusState.displayedChips = activity.bonusState.displayedChips + increment;
    }
}

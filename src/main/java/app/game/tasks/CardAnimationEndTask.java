/*
 * Runs after an animation finishes: it hides and clears the shared animated view, then writes text
 * into the player label whose position field equals position. The four checks are independent, so
 * two equal position fields would update both labels, and no match updates none. Since it changes
 * views, it has to run on the UI thread.
 */
package app.game.tasks;

import android.view.View;

import com.cytavan.cardgame29.PlayingActivity;

/**
 * Runnable task dispatched when an animation completes.
 * Hides the animation view and shows the given text on the label
 * of the matching player position.
 */
public class CardAnimationEndTask implements Runnable {
    public final PlayingActivity activity;
    public final int position;
    public final String text;

    public CardAnimationEndTask(PlayingActivity activity, int position, String text) {
        this.activity = activity;
        this.position = position;
        this.text = text;
    }

    @Override
    public void run() {
        // clearAnimation detaches any animation still set on the view, so it no longer transforms
        // the view once hidden.
        activity.animatedView.setVisibility(View.GONE);
        activity.animatedView.clearAnimation();
        if (position == activity.firstPlayerPosition) {
            // labelsHidden only holds back visibility; the text is still written, so the label
            // shows the latest text if it is made visible later.
            if (!activity.labelsHidden) {
                activity.firstPlayerLabel.setVisibility(View.VISIBLE);
            }
            // text must be non-null, because equals throws NullPointerException before either
            // branch runs. Both branches show the same characters.
            if (text.equals("Pass")) {
                activity.firstPlayerLabel.setText("Pass");
            } else {
                activity.firstPlayerLabel.setText(text + "");
            }
            activity.firstPlayerLabel.clearAnimation();
        }
        if (position == activity.secondPlayerPosition) {
            if (!activity.labelsHidden) {
                activity.secondPlayerLabel.setVisibility(View.VISIBLE);
            }
            if (text.equals("Pass")) {
                activity.secondPlayerLabel.setText("Pass");
            } else {
                activity.secondPlayerLabel.setText(text + "");
            }
            activity.secondPlayerLabel.clearAnimation();
        }
        if (position == activity.thirdPlayerPosition) {
            if (!activity.labelsHidden) {
                activity.thirdPlayerLabel.setVisibility(View.VISIBLE);
            }
            if (text.equals("Pass")) {
                activity.thirdPlayerLabel.setText("Pass");
            } else {
                activity.thirdPlayerLabel.setText(text + "");
            }
            activity.thirdPlayerLabel.clearAnimation();
        }
        if (position == activity.fourthPlayerPosition) {
            if (!activity.labelsHidden) {
                activity.fourthPlayerLabel.setVisibility(View.VISIBLE);
            }
            if (text.equals("Pass")) {
                activity.fourthPlayerLabel.setText("Pass");
            } else {
                activity.fourthPlayerLabel.setText(text + "");
            }
            activity.fourthPlayerLabel.clearAnimation();
        }
    }
}

/*
 * Starts a new round. It hides the seat markers, re-enables the back button, shows the deal
 * layout, plays the deal sound and flies seven coin views from the screen centre toward the coin
 * target. It then deals eight cards to each of four hands, either from a shuffled full deck or
 * from two shuffled pools, and sorts and shows hands two to four. On the shared static handler it
 * posts DelayedUpdateTask at 1200 ms and DelayedStartTask at 2500 ms. Finally it shows the total
 * bet, four times betAmount.
 */
package app.game.tasks;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.cytavan.cardgame29.PlayingActivity;
import com.cytavan.cardgame29.R;

import app.core.DialogManager;
import app.core.SlideAnimator;

import java.util.ArrayList;
import java.util.Collections;

import utils.PreferenceManager;

public class RoundSetupTask implements Runnable {
    public final PlayingActivity activity;

    public RoundSetupTask(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.firstSeatMarker.setVisibility(View.INVISIBLE);
        activity.thirdSeatMarker.setVisibility(View.INVISIBLE);
        activity.secondSeatMarker.setVisibility(View.INVISIBLE);
        activity.fourthSeatMarker.setVisibility(View.INVISIBLE);
        activity.backButton.setEnabled(true);
        activity.backButton.setBackgroundResource(R.drawable.back_playing);
        activity.dealLayout.bringToFront();
        activity.dealLayout.setVisibility(View.VISIBLE);
        activity.tableView.invalidate();
        activity.soundPlayer.playDealtCard();
        try {
            activity.tableView.invalidate();
            activity.dealIndicator.setVisibility(View.VISIBLE);
            activity.slideAnimator = new SlideAnimator();
            activity.slideAnimator.allocate(7);

            // Coin size scales with screen width from 48 px at 1280; a 1920 px screen gives 1920 *
            // 48 / 1280 = 72 px.
            int cardWidth = DialogManager.screenWidth * 48 / 1280;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardWidth);
            params.leftMargin = DialogManager.screenWidth / 2;
            params.topMargin = DialogManager.screenHeight / 2;
            // One params object is shared by all seven coins, so each starts at the screen centre;
            // coinViews needs at least seven entries.
            for (int i = 0; i < 7; i++) {
                activity.coinViews[i].setLayoutParams(params);
            }
            activity.slideAnimator.createAnimations(DialogManager.screenWidth / 2, activity.coinTargetX, DialogManager.screenHeight / 2, activity.coinTargetY);
            for (int i = 0; i < 7; i++) {
                activity.coinViews[i].setVisibility(View.VISIBLE);
                activity.coinViews[i].startAnimation(activity.slideAnimator.animations[i]);
                // The index is passed so only coin 0's end calls onCoinsCollected.
                activity.slideAnimator.animations[i].setAnimationListener(new CardHideListener(activity, i));
            }
        } catch (Exception e) {
        }
        if (activity.shuffleFullDeck) {
            // Cards are appended to round.deck and to the hands, so these are expected to start
            // empty. The deck needs at least 32 names for the four slices 0–7, 8–15, 16–23 and
            // 24–31.
            Collections.addAll(activity.round.deck, activity.cardNames);

            Collections.shuffle(activity.round.deck);
            for (int i = 0; i < 8; i++) {
                activity.round.firstHand.add(activity.round.deck.get(i));
                activity.round.secondHand.add(activity.round.deck.get(i + 8));
                activity.round.thirdHand.add(activity.round.deck.get(i + 16));
                activity.round.fourthHand.add(activity.round.deck.get(i + 24));
            }
        } else {
            // The pools are copied before shuffling so the activity's arrays keep their order. The
            // first pool feeds hands one and three, the second feeds hands two and four, and each
            // needs at least 16 cards.
            ArrayList<String> firstPool = new ArrayList<>();
            ArrayList<String> secondPool = new ArrayList<>();
            Collections.addAll(firstPool, activity.firstCardPool);
            Collections.addAll(secondPool, activity.secondCardPool);
            Collections.shuffle(firstPool);
            Collections.shuffle(secondPool);
            for (int i = 0; i < 8; i++) {
                activity.round.firstHand.add(firstPool.get(i));
                activity.round.thirdHand.add(firstPool.get(i + 8));
                activity.round.secondHand.add(secondPool.get(i));
                activity.round.fourthHand.add(secondPool.get(i + 8));
            }
        }
        activity.round.secondHand = activity.sortCards(activity.round.secondHand);
        activity.round.thirdHand = activity.sortCards(activity.round.thirdHand);
        activity.round.fourthHand = activity.sortCards(activity.round.fourthHand);
        activity.showHand(activity.secondHandViews, activity.round.secondHand);
        activity.showHand(activity.thirdHandViews, activity.round.thirdHand);
        activity.showHand(activity.fourthHandViews, activity.round.fourthHand);
        // Created lazily on the calling thread's Looper, so run must be called on a thread that
        // has one.
        if (PlayingActivity.handler == null) {
            PlayingActivity.handler = new Handler();
        }
        PlayingActivity.handler.postDelayed(new DelayedUpdateTask(activity), 1200);
        if (PlayingActivity.handler == null) {
            PlayingActivity.handler = new Handler();
        }
        PlayingActivity.handler.postDelayed(new DelayedStartTask(activity), 2500);
        // For example, a betAmount of 500 shows the compact form of 2000.
        activity.totalBetText.setText(" " + PreferenceManager.formatChipsCompact(activity.betAmount * 4));
    }
}

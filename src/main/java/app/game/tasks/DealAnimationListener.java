/*
 * Finishes the deal once the dealing animation ends. It stops the animated deal card, calls
 * finishDealing, and reveals the post-deal panel and info views. It then lays out the player's
 * hand: cards whose names contain "U" are dropped and the rest are sorted. The cards are spread
 * from a left edge that shifts right as the hand shrinks, and each shown card view gets the image
 * whose name its card contains.
 */
package app.game.tasks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.cytavan.cardgame29.PlayingActivity;

import app.core.DialogManager;

public class DealAnimationListener implements Animation.AnimationListener {
    public final PlayingActivity activity;

    public DealAnimationListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No action needed
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.dealCardView.getAnimation() != null) {
            activity.dealCardView.clearAnimation();
        }
        activity.finishDealing();
        activity.dealCardView.setAnimation(null);
        activity.dealCardView.setVisibility(View.GONE);
        activity.postDealPanel.setVisibility(View.VISIBLE);
        activity.postDealPanel.startAnimation(activity.postDealAnimation);
        activity.dealComplete = true;
        activity.firstInfoView.setVisibility(View.VISIBLE);
        activity.secondInfoView.setVisibility(View.VISIBLE);

        int handLeft = (int) (DialogManager.screenWidth / 5.3);
        int quarterCard = (int) (activity.cardWidth / 4.0);

        // Walks backwards so removing an entry does not shift the ones still to be checked.
        for (int m = activity.round.playerCards.size() - 1; m >= 0; m--) {
            String cardName = activity.round.playerCards.get(m);
            if (cardName.contains("U")) {
                activity.round.playerCards.remove(m);
            }
        }

        // Each card fewer than 13 pushes the hand right by a quarter card width. For example,
        // screenWidth 1280 gives handLeft = 241, cardWidth 100 gives quarterCard = 25, and 8 cards
        // gives 241 + 5 * 25 = 366.
        int missingCards = (13 - activity.round.playerCards.size());
        activity.round.playerCards = activity.sortCards(activity.round.playerCards);
        // Positions are computed only for a non-empty hand, and every slot in cardPositions is
        // filled, not just those for cards held.
        if (activity.round.playerCards.size() > 0) {
            activity.cardPositions[0] = handLeft + (missingCards * quarterCard);
            for (int t = 1; t < activity.cardPositions.length; t++) {
                // Cards overlap, each stepping cardWidth / 1.8 to the right; with cardWidth 100
                // and a first position of 366, slot 1 is (int)(55.55 + 366) = 421.
                int x = (int) (activity.cardWidth / 1.8 * t + activity.cardPositions[0]);
                activity.cardPositions[t] = x;
            }
        }

        // Every card view is hidden first so views beyond the new hand size stay hidden. cardViews
        // and cardPositions must hold at least as many entries as playerCards.
        for (int p = 0; p < activity.cardViews.length; p++) {
            if (activity.cardViews[p].getAnimation() != null) {
                activity.cardViews[p].clearAnimation();
            }
            activity.cardViews[p].setVisibility(View.GONE);
        }

        for (int p = 0; p < activity.round.playerCards.size(); p++) {
            FrameLayout.LayoutParams dp = new FrameLayout.LayoutParams(activity.cardWidth, activity.cardHeight);
            dp.leftMargin = activity.cardPositions[p];
            dp.topMargin = activity.cardTopMargin;
            activity.cardViews[p].setLayoutParams(dp);
            activity.cardViews[p].setVisibility(View.VISIBLE);
        }

        for (int p = 0; p < activity.round.playerCards.size(); p++) {
            for (int q = 0; q < activity.cardNames.length; q++) {
                // Checks every name without stopping, so if a card contains several names the last
                // match sets the image.
                if (activity.round.playerCards.get(p).contains(activity.cardNames[q])) {
                    activity.cardViews[p].setImageResource(activity.cardImages[q]);
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed
    }
}

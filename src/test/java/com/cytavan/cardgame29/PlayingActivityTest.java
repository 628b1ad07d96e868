/*
 * Plays one whole round from the dashboard's play-now button and follows it through GameStatus.
 * playRound drives the table only by clicks, moving the main looper on in 100 ms steps. It acts
 * only when it is the player's turn and his marker is shown, and it stops when the table starts
 * the next screen. The test then checks the round's totals, the chip and game counters, and the
 * JSON handed to GameStatus. Finally it checks that continue starts a new round and exit closes
 * the table.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import card.hukam.HukamRound;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Plays the player's part through the views he taps: he bids once, sets his first card aside
     * when he wins the bid, and plays a card that follows suit. Returns the intent that opens
     * GameStatus.
     */
    static Intent playRound(PlayingActivity table) {
        // 2000 steps of 100 ms give the round 200 seconds of simulated time before the test gives
        // up.
        for (int step = 0; step < 2000; step++) {
            idle(100);
            Intent next = shadowOf(table).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            HukamRound round = table.round;
            // Steps where another seat is to act, or the player's marker is not yet visible, are
            // skipped, so clicks land only when the table expects them.
            if (table.currentTurn != round.bottomSeat || table.firstSeatMarker.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Stage 1 is bidding: he bids only while no bid stands (bid 0) and passes otherwise.
            if (table.stage == 1 && table.postDealPanel.getVisibility() == View.VISIBLE) {
                (round.bid == 0 ? table.bidButton : table.passButton).performClick();
            } else if (table.stage == 2) {
                // Stage 2 comes only after he wins the bid; tapping card 0 chooses it.
                table.cardViews[0].performClick();
            } else if (table.stage == 3) {
                int p = 0;
                // The hand is walked from the left until canPlay accepts a card, and each refused
                // card is tapped on the way to check that the table rejects it.
                while (!round.canPlay(round.bottomSeat, round.playerCards.get(p))) {
                    // A card off the lead suit is refused while he holds the lead suit.
                    String refused = round.playerCards.get(p);
                    int played = round.playedCards.size();
                    table.cardViews[p++].performClick();
                    // A refused tap leaves the card in his hand and the played pile unchanged.
                    assertTrue(round.playerCards.contains(refused));
                    assertEquals(played, round.playedCards.size());
                }
                table.cardViews[p].performClick();
            }
        }
        throw new AssertionError("the round did not end");
    }

    @Test
    public void playNowRunsARoundToGameStatusThenContinueAndExit() throws Exception {
        DashBoard_Screen dashboard = Robolectric.buildActivity(DashBoard_Screen.class).setup().get();
        PreferenceManager.setChips(3000);
        dashboard.playNowFrame.performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), opened.getComponent().getClassName());
        PlayingActivity table = Robolectric.buildActivity(PlayingActivity.class, opened).setup().get();
        // Play-now with 3000 chips picks the table with a boot of 500.
        assertEquals(500, table.betAmount);

        Intent result = playRound(table);
        HukamRound round = table.round;
        assertEquals(GameStatus.class.getName(), result.getComponent().getClassName());
        // All 32 cards are played, and their 28 points are shared among the four seats.
        assertEquals(32, round.playedCards.size());
        assertEquals(28, round.points[0] + round.points[1] + round.points[2] + round.points[3]);
        assertTrue(round.trumpShown);
        // The player's side is seats 0 and 2 (bidder % 2 == 0). He wins when his side bid and made
        // it, or when the other side bid and failed.
        boolean won = round.isBidWon() == (round.bidder % 2 == 0);
        // The boot of 500 is added on a win and taken on a loss, so 3000 becomes 3500 or 2500.
        assertEquals(won ? 3500 : 2500, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getGamePlayed());
        assertEquals(won ? 1 : 0, PreferenceManager.getGameWon());
        assertEquals(won ? 0 : 1, PreferenceManager.getLooseCount());

        JSONObject data = new JSONObject(result.getStringExtra("DATA")).getJSONObject("data");
        assertEquals(round.bidder, data.getInt("bidder"));
        assertEquals(round.bid, data.getInt("bid"));
        JSONArray mine = data.getJSONObject(won ? "W" : "L").getJSONArray("users");
        assertEquals("Guest", mine.getJSONObject(0).getString("name"));
        assertFalse(mine.getJSONObject(0).getBoolean("isRobot"));
        // His chips entry is 1000 on a win and 0 on a loss, and cnt is his hand count from
        // round.hands[0].
        assertEquals(won ? "1000" : "0", mine.getJSONObject(0).getString("chips"));
        assertEquals("" + round.hands[0], mine.getJSONObject(0).getString("cnt"));
        assertEquals(2, data.getJSONObject(won ? "L" : "W").getJSONArray("users").length());

        GameStatus status = Robolectric.buildActivity(GameStatus.class, result).setup().get();
        // GameStatus puts him in the first seat of his side, with his name abbreviated.
        assertEquals(PreferenceManager.abbreviateName("Guest"), (won ? status.winnerSeat1 : status.losserSeat1).nameText.getText().toString());
        idle(1500);
        status.continueButton.performClick();
        // Four seconds let continue finish: the table deals a fresh round with eight first-hand
        // cards and player 0 to act.
        idle(4000);
        assertTrue(status.isFinishing());
        assertTrue(table.round != round);
        assertEquals(8, table.round.firstHand.size());
        assertEquals(0, table.currentPlayer);

        // A second GameStatus built from the same intent tests exit, which closes the table.
        status = Robolectric.buildActivity(GameStatus.class, result).setup().get();
        idle(1500);
        status.exitButton.performClick();
        idle(100);
        assertTrue(table.isFinishing());
    }
}

/*
 * Tests the rules of HukamRound, from legal plays and trick winners through hidden and opened
 * trump to whether the bid is won, and the card choices CardChooser makes for a computer seat.
 * Most tests build a round from hand strings with round() and play cards with trick(). Two tests
 * instead host a PlayingActivity, so that dealing, bidding and turn-taking run through the table.
 * Cards are written as a suit letter and a number, such as "L11".
 */
package card.hukam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytavan.cardgame29.PlayingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The round's rules; the table's own cases run on a PlayingActivity that Robolectric hosts. */
@RunWith(RobolectricTestRunner.class)
public class HukamRoundTest {

    /**
     * Seat indices. The partners are two apart: BOTTOM with TOP, LEFT with RIGHT.
     */
    static final int BOTTOM = 0, LEFT = 1, TOP = 2, RIGHT = 3;

    /** A round in play with the given hands, the bidder's card set aside and its trump shown or not. */
    static HukamRound round(String bottom, String left, String top, String right, int bidder, String reserved, boolean shown) {
        HukamRound round = new HukamRound();
        String[] hands = {bottom, left, top, right};
        for (int seat = 0; seat < 4; seat++) {
            // Each hand string is split on single spaces, so "K7 L9" gives two cards. handOf
            // returns the live list, so adding to it fills the round's hand.
            round.handOf(seat).addAll(Arrays.asList(hands[seat].split(" ")));
        }
        round.bidder = bidder;
        round.reservedCard = reserved;
        round.trumpShown = shown;
        return round;
    }

    /** Plays the cards in turn from the lead seat. */
    static void trick(HukamRound round, int lead, String... cards) {
        for (int i = 0; i < cards.length; i++) {
            // Seats go in index order and wrap. For example, lead LEFT(1) with three cards plays
            // LEFT, TOP, RIGHT: (1+0)%4, (1+1)%4, (1+2)%4.
            round.play((lead + i) % 4, cards[i]);
        }
    }

    @Test
    public void aSeatFollowsTheLeadSuitWhileItHoldsOneAndTheOffSuitCardIsRefused() {
        HukamRound round = round("K7 L9 S8", "K8 K9", "F7 F8", "L7 L8", TOP, "S7", false);
        trick(round, LEFT, "K8");
        // TOP holds no K, so any card is legal for it.
        assertTrue(round.canPlay(TOP, "F7"));
        trick(round, TOP, "F7");
        assertTrue(round.topSuitFlags[0]);
        // BOTTOM still holds K7, so its off-suit L9 is refused.
        assertFalse(round.canPlay(BOTTOM, "L9"));
        assertTrue(round.canPlay(BOTTOM, "K7"));
        assertEquals("K", round.leadSuit);
        assertEquals(LEFT, round.leadSeat);
    }

    @Test
    public void theHighestTrumpElseTheHighestLeadCardWinsAndLeadsNext() {
        HukamRound round = round("L10 F7", "L14 S9", "L11 S11", "L9 F8", TOP, "S7", true);
        // TOP wins with L11 over L14, L10 and L9, so rank is not the card's number. The 7 points
        // are what the round credits for these four cards.
        trick(round, BOTTOM, "L10", "L14", "L11", "L9");
        assertEquals(TOP, round.endTrick());
        assertEquals(TOP, round.leadSeat);
        assertEquals(7, round.points[TOP]);
        // TOP leads its trump S11 and beats RIGHT's S9. hands[TOP] counts the two tricks won.
        trick(round, TOP, "S11", "F8", "F7", "S9");
        assertEquals(TOP, round.endTrick());
        assertEquals(2, round.hands[TOP]);

        HukamRound trumped = round("F7", "L7", "L8", "S8", TOP, "S7", true);
        // LEFT leads L7. RIGHT has no L and plays trump S8, which beats TOP's L8. endTrick also
        // clears trickCards for the next trick.
        trick(trumped, LEFT, "L7", "L8", "S8", "F7");
        assertEquals(RIGHT, trumped.endTrick());
        assertTrue(trumped.trickCards.isEmpty());
    }

    @Test
    public void theTrumpStaysHiddenFromTheOthersUntilASeatAsksForIt() {
        HukamRound round = round("L7 F7", "S8 F8", "L8 F9", "L10 F10", TOP, "S11", false);
        // Only the bidder's view reports the reserved card's suit. Any other seat sees "N".
        round.viewFrom(LEFT);
        assertEquals("N", round.trumpSuit);
        round.viewFrom(TOP);
        assertEquals("S", round.trumpSuit);
        // A trump card played while hidden does not take the trick.
        trick(round, BOTTOM, "L7", "S8", "L8", "L10");
        // LEFT's S8 is ignored while the trump is hidden, and RIGHT's L10 takes the trick.
        assertEquals(RIGHT, round.endTrick());

        round.openTrump();
        assertTrue(round.trumpShown);
        // Opening the trump returns the reserved S11 to the bidder TOP's hand.
        assertTrue(round.topHand.contains("S11"));
        assertEquals("S", round.trumpSuit);
    }

    @Test
    public void aSeatLeadingWithOnlyTheHiddenTrumpSuitLeadsACardOfItsHand() {
        PlayingActivity table = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        HukamRound round = table.round;
        round.handOf(LEFT).addAll(Arrays.asList("S7", "S8"));
        round.bidder = TOP;
        round.reservedCard = "S11";
        round.leadSeat = LEFT;
        // stage 3 is the value at which showTurn makes the computer seat play. LEFT leads and
        // holds only cards of the hidden trump suit.
        table.stage = 3;
        table.showTurn(LEFT);
        assertEquals(1, round.trickCards.size());
        assertTrue(Arrays.asList("S7", "S8").contains(round.trickCards.get(0)));
        // The led card is taken out of LEFT's hand.
        assertFalse(round.leftHand.contains(round.trickCards.get(0)));
    }

    @Test
    public void aComputerBidderSetsItsTrumpAsideFromTheFourCardsItWasDealtFirst() {
        PlayingActivity table = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        // Advancing the main looper 300 ms lets the activity's posted dealing run, so the dealer
        // holds its eight cards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        HukamRound round = table.round;
        int dealer = table.currentPlayer;
        ArrayList<String> hand = round.handOf(dealer);
        assertEquals(8, hand.size());
        // The dealer was dealt the last four of its sorted hand first.
        for (int i = 0; i < 8; i++) {
            // Rewrites the dealer's eight deck slots to hold its hand rotated by four: slot i gets
            // hand[(i+4)%8], so slots 0 to 3 hold hand[4] to hand[7]. Those four are then the
            // cards dealt first.
            round.deck.set(8 * dealer + i, hand.get((i + 4) % 8));
        }
        // The four cards are copied before placeBid, because the bid removes the reserved card
        // from the live hand list.
        ArrayList<String> dealtFirst = new ArrayList<>(hand.subList(4, 8));
        table.placeBid(dealer, 16);
        assertEquals(dealer, round.bidder);
        assertTrue(dealtFirst.contains(round.reservedCard));
        assertFalse(hand.contains(round.reservedCard));
    }

    @Test
    public void theBidIsWonWhenTheBiddersTeamReachesIt() {
        // LEFT bids 17 and plays with partner RIGHT. 10 + 7 = 17 reaches the bid. The second split
        // gives 10 + 6 = 16, which falls short.
        HukamRound round = round("K7", "K8", "K9", "K10", LEFT, "S7", true);
        round.bid = 17;
        round.points = new int[]{6, 10, 5, 7};
        assertTrue(round.isBidWon());
        round.points = new int[]{7, 10, 5, 6};
        assertFalse(round.isBidWon());
    }

    @Test
    public void theFourthSeatLoadsItsPartnersTrickAndOtherwiseSpendsLittle() {
        HukamRound round = round("L10 L12 K7", "L7", "L11", "L8", LEFT, "S7", true);
        trick(round, LEFT, "L7", "L11", "L8");
        round.viewFrom(BOTTOM);
        // Partner TOP's L11 already holds the trick, so BOTTOM, playing last, adds L10.
        assertEquals("L10", new CardChooser(round).chooseCard(BOTTOM));

        round = round("L10 L12 K7", "L7", "L8", "L11", LEFT, "S7", true);
        trick(round, LEFT, "L7", "L8", "L11");
        round.viewFrom(BOTTOM);
        // Opponent RIGHT's L11 holds the trick and BOTTOM can't beat it, so it plays L12 and keeps
        // L10.
        assertEquals("L12", new CardChooser(round).chooseCard(BOTTOM));
    }

    @Test
    public void theFourthSeatWithoutTheLeadSuitTrumpsTheOpponentsTrickWithItsJack() {
        HukamRound round = round("K7 S11 S8", "L7", "L8", "L11", LEFT, "S9", true);
        trick(round, LEFT, "L7", "L8", "L11");
        round.viewFrom(BOTTOM);
        // BOTTOM has no L, and opponent RIGHT's L11 holds the trick, so BOTTOM trumps with S11
        // rather than S8.
        assertEquals("S11", new CardChooser(round).chooseCard(BOTTOM));
    }

    @Test
    public void theThirdSeatPlaysLowOnATrumpedTrickAndHighOnAnOpenOne() {
        HukamRound round = round("L10 L13 K8", "F7", "L7", "S7", LEFT, "S8", true);
        trick(round, TOP, "L7", "S7");
        round.viewFrom(BOTTOM);
        // RIGHT has trumped TOP's L7, so BOTTOM, third to play, gives L13 and keeps L10.
        assertEquals("L13", new CardChooser(round).chooseCard(BOTTOM));

        round = round("L10 L13 K8", "F7", "L7", "L8", LEFT, "S8", true);
        trick(round, TOP, "L7", "L8");
        round.viewFrom(BOTTOM);
        // With the trick open at L7 and L8, BOTTOM plays L10, the card the test name counts as
        // high.
        assertEquals("L10", new CardChooser(round).chooseCard(BOTTOM));
    }

    @Test
    public void theSeatThatOpensTheTrumpPlaysItsJackOnceThenPlaysByThePartner() {
        HukamRound round = round("K7 S11 S8", "F7", "L14", "L7", LEFT, "S9", true);
        trick(round, TOP, "L14", "L7");
        round.viewFrom(BOTTOM);
        CardChooser chooser = new CardChooser(round);
        // isOpenHukamRound is static and so is shared across tests. chooseCard plays the jack S11
        // while it is set and clears it, after which the next choice from the same state is S8.
        HukamRound.isOpenHukamRound = true;
        assertEquals("S11", chooser.chooseCard(BOTTOM));
        assertFalse(HukamRound.isOpenHukamRound);
        assertEquals("S8", chooser.chooseCard(BOTTOM));
    }
}

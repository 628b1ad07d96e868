/*
 * Holds the whole state of one round and the rules over it: hands, the trick, trump visibility and
 * scores, plus read-only queries on card lists. Cards move from deck into the seat lists, then
 * through play into trickCards and playedCards. endTrick scores and clears the trick and sets the
 * next lead. trumpSuit is a per-viewer value rewritten by viewFrom and endTrick, so beats, discard
 * and similar queries answer for the seat last set. Strength is always compared through power, the
 * index of a rank in POWER, not through the rank number.
 */
package card.hukam;

import java.util.ArrayList;

/**
 * One round of 29: the deck, the four hands, the bid, the hidden trump and the trick in play, with
 * the card helpers CardChooser reads. A card is its suit (K, L, F or S) followed by its rank, 7 to
 * 14 (J 11, Q 12, K 13, A 14), for example "L11". Seats follow the play order: bottom 0 (the
 * player), left 1, top 2 (his partner), right 3, so the next seat is (seat + 1) % 4.
 */
public class HukamRound {

    /**
     * This order fixes the suit index used by the flag arrays and by sortCards.
     */
    public static final String[] SUITS = {"K", "L", "F", "S"};
    /**
     * Ranks from the weakest to the strongest: 7, 8, Q, K, 10, A, 9, J.
     */
    public static final int[] POWER = {7, 8, 12, 13, 10, 14, 9, 11};

    /**
     * Set for the one play of a seat that has just asked for the trump; the chooser that reads it
     * clears it.
     */
    public static boolean isOpenHukamRound = false;

    public int bottomSeat = 0, leftSeat = 1, topSeat = 2, rightSeat = 3;
    public int leadSeat;
    public ArrayList<String> deck = new ArrayList<>();
    /**
     * One list per seat under both names; playerCards is the player's hand as shown, which is only
     * the first four of his cards while the bids run.
     */
    public ArrayList<String> firstHand = new ArrayList<>(), bottomHand = firstHand, playerCards = firstHand;
    public ArrayList<String> secondHand = new ArrayList<>(), leftHand = secondHand;
    public ArrayList<String> thirdHand = new ArrayList<>(), topHand = thirdHand;
    public ArrayList<String> fourthHand = new ArrayList<>(), rightHand = fourthHand;
    /**
     * Per seat, index K, L, F, S: set when the seat did not follow that lead suit.
     */
    public boolean[] bottomSuitFlags = new boolean[4], leftSuitFlags = new boolean[4], topSuitFlags = new boolean[4], rightSuitFlags = new boolean[4];
    /**
     * The trump as the seat in turn knows it: "N" while it is hidden from that seat.
     */
    public String trumpSuit = "N";
    public String leadSuit = "N";
    public ArrayList<String> trickCards = new ArrayList<>();
    public ArrayList<String> playedCards = new ArrayList<>();
    /**
     * The bidder's card set aside; its suit is the trump.
     */
    public String reservedCard;
    public boolean trumpShown;
    /**
     * bidder stays -1 until some seat bids; placeBid reads that to give the bid to the dealer when
     * everyone passes.
     */
    public int bid, bidder = -1;
    /**
     * Both arrays are indexed by seat: points holds the card values won, and hands holds the count
     * of tricks taken.
     */
    public int[] points = new int[4], hands = new int[4];

    public ArrayList<String> handOf(int seat) {
        // Any seat other than 0, 1 or 2 falls through to the right hand.
        return seat == bottomSeat ? bottomHand : seat == leftSeat ? leftHand : seat == topSeat ? topHand : rightHand;
    }

    public boolean[] flagsOf(int seat) {
        return seat == bottomSeat ? bottomSuitFlags : seat == leftSeat ? leftSuitFlags : seat == topSeat ? topSuitFlags : rightSuitFlags;
    }

    public String suitOf(String card) {
        return card.substring(0, 1);
    }

    public int rankOf(String card) {
        // Parses everything after the suit letter, so "L11" gives 11 and "K7" gives 7.
        return Integer.parseInt(card.substring(1));
    }

    /**
     * The position of the rank in POWER: a J (11) gives 7 and a 7 gives 0, so a 9 (6) beats an A
     * (5). A rank not in POWER gives -1, below every card.
     */
    public int power(int rank) {
        for (int i = 0; i < POWER.length; i++) {
            if (POWER[i] == rank) {
                return i;
            }
        }
        return -1;
    }

    public int pointsOf(String card) {
        int rank = rankOf(card);
        // A J scores 3, a 9 scores 2, an A or a 10 scores 1, and the rest score nothing. That is 7
        // per suit and 28 for the deck, the highest bid allowed.
        return rank == 11 ? 3 : rank == 9 ? 2 : rank == 14 || rank == 10 ? 1 : 0;
    }

    public int suitIndex(String suit) {
        for (int i = 0; i < 4; i++) {
            if (SUITS[i].equals(suit)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The seat in turn sees the trump once it is shown, and the bidder always does.
     */
    public void viewFrom(int seat) {
        // Called before a computer seat chooses, so the chooser sees only what that seat may know.
        trumpSuit = trumpShown || seat == bidder ? suitOf(reservedCard) : "N";
    }

    /**
     * Shows the trump: the reserved card goes back to the bidder's hand.
     */
    public void openTrump() {
        trumpShown = true;
        // The card rejoins the bidder's hand, so that hand grows by one and the card becomes
        // playable.
        handOf(bidder).add(reservedCard);
        trumpSuit = suitOf(reservedCard);
    }

    /**
     * Leading, following the lead suit, or holding none of it.
     */
    public boolean canPlay(int seat, String card) {
        // An empty trick allows any card before leadSuit is checked. This order matters because
        // leadSuit still holds the previous trick's suit until play sets it.
        return trickCards.isEmpty() || suitOf(card).equals(leadSuit) || !hasSuit(handOf(seat), leadSuit);
    }

    public void play(int seat, String card) {
        handOf(seat).remove(card);
        // The first card of a trick fixes the lead seat and the lead suit.
        if (trickCards.isEmpty()) {
            leadSeat = seat;
            leadSuit = suitOf(card);
        } else if (!suitOf(card).equals(leadSuit)) {
            // Not following marks the seat as void in the lead suit for the rest of the round.
            flagsOf(seat)[suitIndex(leadSuit)] = true;
        }
        trickCards.add(card);
        playedCards.add(card);
    }

    /**
     * Ends a full trick: the highest shown trump, else the highest card of the lead suit, takes
     * it and leads next. Returns the winning seat.
     */
    public int endTrick() {
        // trumpSuit is reset to the public view first, so a bidder's private knowledge of the
        // hidden trump never decides a trick.
        trumpSuit = trumpShown ? suitOf(reservedCard) : "N";
        // winnerIndex counts from the lead. Lead seat 3 with the third card winning gives (3 + 2)
        // % 4 = 1.
        int winner = (leadSeat + winnerIndex()) % 4;
        for (String card : trickCards) {
            points[winner] += pointsOf(card);
        }
        hands[winner]++;
        trickCards.clear();
        leadSeat = winner;
        return winner;
    }

    public boolean isBidWon() {
        // The partner sits two seats on, so bidder 1 adds seat 3's points. Reaching the bid
        // exactly counts as won.
        return points[bidder] + points[(bidder + 2) % 4] >= bid;
    }

    public int winnerIndex() {
        int best = 0;
        // A later card replaces the best so far only when beats says so, so an off-suit card that
        // is not a trump never takes the trick.
        for (int i = 1; i < trickCards.size(); i++) {
            if (beats(trickCards.get(i), trickCards.get(best))) {
                best = i;
            }
        }
        return best;
    }

    /**
     * A card beats another of its suit by power; a trump beats any other suit.
     */
    public boolean beats(String card, String other) {
        // For different suits only a trump wins. While trumpSuit is "N", an off-suit card never
        // beats.
        return suitOf(card).equals(suitOf(other)) ? power(rankOf(card)) > power(rankOf(other)) : suitOf(card).equals(trumpSuit);
    }

    public boolean isPartnerWinning() {
        // The seat to play next is the lead seat plus the cards already played; its partner sits
        // two seats on.
        int seat = (leadSeat + trickCards.size()) % 4;
        return !trickCards.isEmpty() && (leadSeat + winnerIndex()) % 4 == (seat + 2) % 4;
    }

    public boolean isTrumped() {
        // A trick led in trump does not count as trumped.
        return !leadSuit.equals(trumpSuit) && hasSuit(trickCards, trumpSuit);
    }

    public int winningRank() {
        return rankOf(trickCards.get(winnerIndex()));
    }

    public boolean isRankPlayed(String suit, String rank) {
        // rank is text, so callers pass "11" to find a played J.
        return playedCards.contains(suit + rank);
    }

    /**
     * The weakest (high false) or strongest card of the suit in the list, or of the whole list
     * when it holds none of the suit.
     */
    public String pick(ArrayList<String> cards, String suit, boolean high) {
        String found = null;
        boolean inSuit = hasSuit(cards, suit);
        for (String card : cards) {
            // (a > b) == high keeps the stronger card when high is true and the weaker when it is
            // false. A suit the list lacks, such as "N", opens the search to every card. An empty
            // list gives null.
            if ((!inSuit || suitOf(card).equals(suit)) && (found == null || (power(rankOf(card)) > power(rankOf(found))) == high)) {
                found = card;
            }
        }
        return found;
    }

    public boolean hasSuit(ArrayList<String> cards, String suit) {
        for (String card : cards) {
            if (suitOf(card).equals(suit)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSuitRank(ArrayList<String> hand, String suit, String rank) {
        return hand.contains(suit + rank);
    }

    public String cardOfSuitRank(ArrayList<String> hand, String suit, String rank) {
        return hand.contains(suit + rank) ? suit + rank : null;
    }

    public boolean hasRank(ArrayList<String> hand, int rank) {
        return cardOfRank(hand, rank) != null;
    }

    public String cardOfRank(ArrayList<String> hand, int rank) {
        for (String card : hand) {
            // Returns the first card of that rank in hand order, whatever its suit.
            if (rankOf(card) == rank) {
                return card;
            }
        }
        return null;
    }

    public String lowestOfSuit(ArrayList<String> cards, String suit) {
        return pick(cards, suit, false);
    }

    public String highestOfSuit(ArrayList<String> cards, String suit) {
        return pick(cards, suit, true);
    }

    public String highestCard(ArrayList<String> hand) {
        return pick(hand, "N", true);
    }

    public boolean canBeat(ArrayList<String> hand, String suit) {
        return beatingCard(hand, suit) != null;
    }

    /**
     * The weakest card of the suit that beats the card now winning the trick.
     */
    public String beatingCard(ArrayList<String> hand, String suit) {
        String found = null;
        for (String card : hand) {
            // The trick must hold at least one card, since the current winner is read from it.
            // Among the cards that beat it, the one with the lowest power is kept.
            if (suitOf(card).equals(suit) && beats(card, trickCards.get(winnerIndex())) && (found == null || power(rankOf(card)) < power(rankOf(found)))) {
                found = card;
            }
        }
        return found;
    }

    /**
     * Ranks compare by power: a card is above a rank it beats.
     */
    public boolean hasAboveRank(ArrayList<String> hand, String suit, String rank) {
        return cardAboveRank(hand, suit, rank) != null;
    }

    public String cardAboveRank(ArrayList<String> hand, String suit, String rank) {
        String found = null;
        for (String card : hand) {
            // Compared through power: for suit L and rank "14", only L9 and L11 are above it, and
            // L9 is returned.
            if (suitOf(card).equals(suit) && power(rankOf(card)) > power(Integer.parseInt(rank)) && (found == null || power(rankOf(card)) < power(rankOf(found)))) {
                found = card;
            }
        }
        return found;
    }

    /**
     * The weakest card outside the trump suit.
     */
    public String discard(ArrayList<String> hand) {
        // Uses trumpSuit as currently set for the viewer. While it is "N", no card is excluded.
        return safeCard(hand, trumpSuit);
    }

    /**
     * The weakest card of all, trumps included.
     */
    public String fallbackDiscard(ArrayList<String> hand) {
        return pick(hand, "N", false);
    }

    public boolean hasSafeCard(ArrayList<String> hand, String trump) {
        return cardNotInSuit(hand, trump) != null;
    }

    public String safeCard(ArrayList<String> hand, String trump) {
        String card = cardNotInSuit(hand, trump);
        // When every card is of the excluded suit, the weakest card overall is used.
        return card != null ? card : pick(hand, "N", false);
    }

    /**
     * The weakest card outside the suit, null when every card is of it.
     */
    public String cardNotInSuit(ArrayList<String> hand, String suit) {
        String found = null;
        for (String card : hand) {
            if (!suitOf(card).equals(suit) && (found == null || power(rankOf(card)) < power(rankOf(found)))) {
                found = card;
            }
        }
        return found;
    }

    /**
     * The suit the hand holds most of, also the bidder's trump.
     */
    public String chooseSuit(ArrayList<String> hand) {
        int[] count = new int[4];
        int best = 0;
        for (String card : hand) {
            count[suitIndex(suitOf(card))]++;
        }
        for (int i = 1; i < 4; i++) {
            // Strictly greater keeps the earlier suit on a tie, in K, L, F, S order, so two K and
            // two S give K.
            if (count[i] > count[best]) {
                best = i;
            }
        }
        return SUITS[best];
    }

    /**
     * The trick holds points worth taking.
     */
    public boolean shouldOvertake() {
        int sum = 0;
        for (String card : trickCards) {
            sum += pointsOf(card);
        }
        // Any J, 9, A or 10 in the trick makes it worth taking.
        return sum > 0;
    }

    /**
     * The hand holds a card of the lead suit that scores.
     */
    public boolean hasHighCards(ArrayList<String> hand) {
        for (String card : hand) {
            if (suitOf(card).equals(leadSuit) && pointsOf(card) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every suit has had a seat that could not follow it.
     */
    public boolean allSuitsOpened() {
        for (int i = 0; i < 4; i++) {
            // A suit whose four flags are all false has been followed by every seat so far.
            if (!bottomSuitFlags[i] && !leftSuitFlags[i] && !topSuitFlags[i] && !rightSuitFlags[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean hasWinningLead(ArrayList<String> hand) {
        return winningLead(hand) != null;
    }

    /**
     * A card no unplayed card of its suit outside the hand can beat, null when there is none.
     */
    public String winningLead(ArrayList<String> hand) {
        for (String card : hand) {
            boolean top = true;
            // Every stronger rank of the suit must already be played or held in this hand. A J has
            // nothing above it in POWER, so it always qualifies. Cards are tried in hand order,
            // and the first that qualifies is returned.
            for (int i = power(rankOf(card)) + 1; i < POWER.length; i++) {
                String over = suitOf(card) + POWER[i];
                top &= playedCards.contains(over) || hand.contains(over);
            }
            if (top) {
                return card;
            }
        }
        return null;
    }

    /**
     * The four cards dealt to the seat first: its slice of the deck, whatever order its hand is
     * sorted in.
     */
    public ArrayList<String> firstFour(int seat) {
        // Reads deck indexes 8 × seat to 8 × seat + 3, so seat 2 reads 16 to 19. The deck must
        // hold at least 8 × seat + 4 cards.
        return new ArrayList<>(deck.subList(8 * seat, 8 * seat + 4));
    }

    /**
     * A computer seat's highest bid from the four cards it was dealt first: 14, their points and
     * their longest suit.
     */
    public int bidLimit(int seat) {
        ArrayList<String> four = firstFour(seat);
        int limit = 14;
        for (String card : four) {
            // Each card adds its points, plus 1 if it is of the longest suit. L11, L9, K7, L8 give
            // 14 + 4 + 3 + 0 + 1 = 22.
            limit += pointsOf(card) + (suitOf(card).equals(chooseSuit(four)) ? 1 : 0);
        }
        // The cap keeps the limit at the 28 points a round holds.
        return Math.min(limit, 28);
    }
}

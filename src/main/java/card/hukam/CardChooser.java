/*
 * Picks the card a computer-controlled seat plays into the current trick, using the shared
 * HukamRound for hands, seats, lead and trump suits, trick cards and rank queries. chooseCard
 * works out the seat's place in the trick from the lead seat and sends the seat's hand to one of
 * four strategies: lead, second, third or fourth turn. Before a second or third turn, that seat's
 * suit flags are merged into four persistent flags (kOpened, lOpened, fOpened, sOpened), which
 * later choices read. The strategies mostly chain HukamRound predicates with matching getters,
 * preferring the ranks "11", "10", "14" and "9" in set orders before falling back to lowest, safe
 * or discard cards.
 */
package card.hukam;

import java.util.ArrayList;

// Picks the card a computer player puts into the current trick.
public class CardChooser {

    /**
     * Shared round state that every strategy reads; the chooser never replaces it after
     * construction.
     */
    public HukamRound round;

    /**
     * The four opened flags are kept across calls on one chooser, so what earlier tricks recorded
     * still shapes later choices. markOpened only ever turns them on, but updateOpened overwrites
     * all four at once.
     */
    public boolean kOpened = false;

    /**
     * Filled from index 1 of a seat's suit-flag array and checked when the lead suit is "L".
     */
    public boolean lOpened = false;

    /**
     * Filled from index 3 of a flag array, not index 2, even though it is declared before fOpened;
     * it goes with lead suit "S".
     */
    public boolean sOpened = false;

    /**
     * Filled from index 2 of a flag array and checked when the lead suit is "F".
     */
    public boolean fOpened = false;

    public CardChooser(HukamRound round) {
        this.round = round;
    }

    // Chooses the strategy by the seat's place in the trick, counted from the lead seat.
    public String chooseCard(int seat) {
        // Play order is bottom, left, top, right, wrapping around. So, for example, when right
        // leads, bottom plays second, left third and top fourth. Each block below maps the lead
        // seat to one of those four positions.
        int bottomSeat = this.round.bottomSeat;
        if (seat == bottomSeat) {
            int leadSeat = this.round.leadSeat;
            if (leadSeat == bottomSeat) {
                return leadCard(this.round.bottomHand);
            }
            if (leadSeat == this.round.leftSeat) {
                return fourthTurnCard(this.round.bottomHand);
            }
            if (leadSeat == this.round.topSeat) {
                // Third-turn seats record their own suit flags first, so the opened checks inside
                // thirdTurnCard already include this seat's flags.
                markOpened(this.round.bottomSuitFlags);
                return thirdTurnCard(this.round.bottomHand);
            } else if (leadSeat == this.round.rightSeat) {
                markOpened(this.round.bottomSuitFlags);
                // The second-turn seat also checks the lead suit in the flags of the seat that
                // plays right after it. If that suit is marked there, all four opened flags are
                // reset from round.allSuitsOpened(), which can turn previously set flags back to
                // false.
                if (isSuitOpened(this.round.leftSuitFlags)) {
                    updateOpened();
                }
                return secondTurnCard(this.round.bottomHand);
            }
        } else {
            int leftSeat = this.round.leftSeat;
            if (seat == leftSeat) {
                int leadSeat = this.round.leadSeat;
                if (leadSeat == this.round.bottomSeat) {
                    markOpened(this.round.leftSuitFlags);
                    if (isSuitOpened(this.round.topSuitFlags)) {
                        updateOpened();
                    }
                    return secondTurnCard(this.round.leftHand);
                } else if (leadSeat == leftSeat) {
                    return leadCard(this.round.leftHand);
                } else {
                    if (leadSeat == this.round.topSeat) {
                        return fourthTurnCard(this.round.leftHand);
                    }
                    if (leadSeat == this.round.rightSeat) {
                        markOpened(this.round.leftSuitFlags);
                        return thirdTurnCard(this.round.leftHand);
                    }
                }
            } else {
                int topSeat = this.round.topSeat;
                if (seat == topSeat) {
                    int leadSeat = this.round.leadSeat;
                    if (leadSeat == this.round.bottomSeat) {
                        markOpened(this.round.topSuitFlags);
                        return thirdTurnCard(this.round.topHand);
                    } else if (leadSeat == this.round.leftSeat) {
                        markOpened(this.round.topSuitFlags);
                        if (isSuitOpened(this.round.rightSuitFlags)) {
                            updateOpened();
                        }
                        return secondTurnCard(this.round.topHand);
                    } else {
                        if (leadSeat == topSeat) {
                            return leadCard(this.round.topHand);
                        }
                        if (leadSeat == this.round.rightSeat) {
                            return fourthTurnCard(this.round.topHand);
                        }
                    }
                } else {
                    int rightSeat = this.round.rightSeat;
                    if (seat == rightSeat) {
                        int leadSeat = this.round.leadSeat;
                        if (leadSeat == this.round.leftSeat) {
                            markOpened(this.round.rightSuitFlags);
                            return thirdTurnCard(this.round.rightHand);
                        }
                        if (leadSeat == this.round.topSeat) {
                            markOpened(this.round.rightSuitFlags);
                            if (isSuitOpened(this.round.bottomSuitFlags)) {
                                updateOpened();
                            }
                            return secondTurnCard(this.round.rightHand);
                        }
                        if (leadSeat == rightSeat) {
                            return leadCard(this.round.rightHand);
                        }
                        if (leadSeat == this.round.bottomSeat) {
                            return fourthTurnCard(this.round.rightHand);
                        }
                    }
                }
            }
        }
        // Reached when seat or leadSeat is none of the four seats; the caller then
        // gets the string "N" instead of a card.
        return "N";
    }

    /**
     * Merges a seat's four suit flags into the chooser's flags, latching each one. A flag that is
     * already true is left alone, and a false one takes the array value. Index order is k, l, f,
     * s. The array must hold at least four entries. The returned false is ignored by chooseCard.
     */
    public final boolean markOpened(boolean[] flags) {
        if (!this.kOpened) {
            this.kOpened = flags[0];
        }
        if (!this.lOpened) {
            this.lOpened = flags[1];
        }
        if (!this.fOpened) {
            this.fOpened = flags[2];
        }
        if (!this.sOpened) {
            this.sOpened = flags[3];
        }
        return false;
    }

    /**
     * Strategy for the second card in a trick, when only the lead card is in trickCards. The order
     * matters: the open-hukam case, then following suit, then the case with no card of the lead
     * suit.
     */
    public final String secondTurnCard(ArrayList<String> hand) {
        String firstCard = hand.get(0);
        // A static flag, shared by all rounds. The first turn method to see it set clears it, so
        // only one play takes this branch until the flag is set again. In this branch the trump
        // "11" is preferred, then the lowest trump, then a discard.
        if (HukamRound.isOpenHukamRound) {
            HukamRound.isOpenHukamRound = false;
            if (this.round.hasSuit(hand, this.round.trumpSuit)) {
                return this.round.hasSuitRank(hand, this.round.trumpSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.trumpSuit, "11") : this.round.lowestOfSuit(hand, this.round.trumpSuit);
            }
            return this.round.discard(hand);
        } else if (this.round.hasSuit(hand, this.round.leadSuit)) {
            // When the hand can beat inside the lead suit, HukamRound picks the beating card.
            // Otherwise the highest card of the suit is played only if round.beats says it tops
            // the lead card, else the lowest card of the suit.
            if (this.round.canBeat(hand, this.round.leadSuit)) {
                return this.round.beatingCard(hand, this.round.leadSuit);
            }
            String highest = this.round.highestOfSuit(hand, this.round.leadSuit);
            return this.round.beats(highest, this.round.trickCards.get(0)) ? highest : this.round.lowestOfSuit(hand, this.round.leadSuit);
        } else {
            String trumpSuit = this.round.trumpSuit;
            // A trump suit of "N" is treated as having nothing to ruff with, so the lowest card of
            // whichever suit chooseSuit names is thrown.
            if (trumpSuit.equals("N")) {
                String suit = this.round.chooseSuit(hand);
                return this.round.lowestOfSuit(hand, suit);
            } else if (this.round.leadSuit.equals(trumpSuit)) {
                return this.round.discard(hand);
            } else {
                if (this.round.hasSuit(hand, this.round.trumpSuit)) {
                    // contains is a substring test on the lead card's string. When the lead card
                    // contains any of "11", "9", "14" or "10", the highest trump is played.
                    // Otherwise the trump "11" is played if held, else the highest trump. Only
                    // that second case can differ from simply playing the highest trump.
                    return (this.round.trickCards.get(0).contains("11") || this.round.trickCards.get(0).contains("9") || this.round.trickCards.get(0).contains("14") || this.round.trickCards.get(0).contains("10")) ? this.round.highestOfSuit(hand, this.round.trumpSuit) : this.round.hasSuitRank(hand, this.round.trumpSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.trumpSuit, "11") : this.round.highestOfSuit(hand, this.round.trumpSuit);
                }
                return this.round.discard(hand);
            }
        }
    }

    /**
     * Strategy for the third card in a trick. The partner-winning and trumped checks ask
     * HukamRound about the two cards already played.
     */
    public final String thirdTurnCard(ArrayList<String> hand) {
        String firstCard = hand.get(0);
        if (HukamRound.isOpenHukamRound) {
            HukamRound.isOpenHukamRound = false;
            // Open-hukam preference for trumps: "11", then "9", "14", "10", and finally the lowest
            // trump. The static flag is cleared just above, as in the second-turn method.
            if (this.round.hasSuit(hand, this.round.trumpSuit)) {
                return this.round.hasSuitRank(hand, this.round.trumpSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.trumpSuit, "11") : this.round.hasSuitRank(hand, this.round.trumpSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.trumpSuit, "9") : this.round.hasSuitRank(hand, this.round.trumpSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.trumpSuit, "14") : this.round.hasSuitRank(hand, this.round.trumpSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.trumpSuit, "10") : this.round.lowestOfSuit(hand, this.round.trumpSuit);
            }
            return this.round.discard(hand);
        } else if (this.round.hasSuit(hand, this.round.leadSuit)) {
            // With trump led and followed, the highest trump goes on when the partner is reported
            // winning. Otherwise the highest card is played only if the lead card contains "10",
            // else the lowest.
            if (this.round.leadSuit.equals(this.round.trumpSuit)) {
                if (this.round.isPartnerWinning()) {
                    return this.round.highestOfSuit(hand, this.round.trumpSuit);
                }
                if (this.round.isPartnerWinning()) {
                    return this.round.trickCards.get(0).contains("10") ? this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.highestOfSuit(hand, this.round.leadSuit) : this.round.lowestOfSuit(hand, this.round.leadSuit);
                }
                return this.round.trickCards.get(0).contains("10") ? this.round.highestOfSuit(hand, this.round.leadSuit) : this.round.lowestOfSuit(hand, this.round.leadSuit);
            }
            // Non-trump lead, followed. Holding the lead suit's "11" wins out first. If the
            // partner is winning: a lead card containing "10" draws the "14" (or else the
            // highest), a lead card containing "11" draws the highest, and any other lead draws
            // the lowest. If the partner is not winning: a trumped trick gets the lowest card;
            // otherwise the highest card is played only when something beats round.winningRank().
            // Example: winning rank 12 and a 13 in hand gives the highest card.
            return this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.isPartnerWinning() ? this.round.trickCards.get(0).contains("10") ? this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.highestOfSuit(hand, this.round.leadSuit) : this.round.trickCards.get(0).contains("11") ? this.round.highestOfSuit(hand, this.round.leadSuit) : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.isTrumped() ? this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.hasAboveRank(hand, this.round.leadSuit, String.valueOf(this.round.winningRank())) ? this.round.highestOfSuit(hand, this.round.leadSuit) : this.round.lowestOfSuit(hand, this.round.leadSuit);
        } else {
            String trumpSuit = this.round.trumpSuit;
            // With no card of the lead suit and trump "N", the play is the lowest card of the suit
            // chosen by chooseSuit, as in the second-turn method.
            if (trumpSuit.equals("N")) {
                String suit = this.round.chooseSuit(hand);
                return this.round.lowestOfSuit(hand, suit);
            } else if (this.round.leadSuit.equals(trumpSuit)) {
                // Trump led and the hand holds none of it. This uses the suit-free hasRank and
                // cardOfRank lookups. If the lead card contains "11", ranks 11, 10, 14 and 9 are
                // tried in turn, else the lowest lead-suit card. If it contains "10" and the lead
                // suit's "11" has been played, ranks 14 and 9 are tried, but only when that suit's
                // opened flag is false and the partner is winning; otherwise safeCard. If it
                // contains "14" and both "11" and "10" of the suit are gone, rank 9 is played
                // under the same flag and partner conditions. Every other case gives safeCard.
                return this.round.trickCards.get(0).contains("11") ? this.round.hasRank(hand, 11) ? this.round.cardOfRank(hand, 11) : this.round.hasRank(hand, 10) ? this.round.cardOfRank(hand, 10) : this.round.hasRank(hand, 14) ? this.round.cardOfRank(hand, 14) : this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.trickCards.get(0).contains("10") ? this.round.isRankPlayed(this.round.leadSuit, "11") ? this.round.leadSuit.equals("K") && !this.kOpened && this.round.isPartnerWinning() ? this.round.hasRank(hand, 14) ? this.round.cardOfRank(hand, 14) : this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.leadSuit.equals("L") && !this.lOpened && this.round.isPartnerWinning() ? this.round.hasRank(hand, 14) ? this.round.cardOfRank(hand, 14) : this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.leadSuit.equals("F") && !this.fOpened && this.round.isPartnerWinning() ? this.round.hasRank(hand, 14) ? this.round.cardOfRank(hand, 14) : this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.leadSuit.equals("S") && !this.sOpened && this.round.isPartnerWinning() ? this.round.hasRank(hand, 14) ? this.round.cardOfRank(hand, 14) : this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.safeCard(hand, this.round.trumpSuit) : this.round.safeCard(hand, this.round.trumpSuit) : this.round.trickCards.get(0).contains("14") ? this.round.isRankPlayed(this.round.leadSuit, "11") ? this.round.isRankPlayed(this.round.leadSuit, "10") ? this.round.leadSuit.equals("K") && !this.kOpened && this.round.isPartnerWinning() && this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.leadSuit.equals("L") && !this.lOpened && this.round.isPartnerWinning() && this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.leadSuit.equals("F") && !this.fOpened && this.round.isPartnerWinning() && this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.leadSuit.equals("S") && !this.sOpened && this.round.isPartnerWinning() && this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.safeCard(hand, this.round.trumpSuit) : this.round.safeCard(hand, this.round.trumpSuit) : this.round.safeCard(hand, this.round.trumpSuit) : this.round.safeCard(hand, this.round.trumpSuit);
            } else if (this.round.isPartnerWinning()) {
                if (this.round.hasSuitRank(hand, this.round.leadSuit, "11")) {
                    return this.round.cardOfSuitRank(hand, this.round.leadSuit, "11");
                }
                if (this.round.hasSuit(hand, this.round.trumpSuit)) {
                    return this.round.lowestOfSuit(hand, this.round.trumpSuit);
                }
                if (this.round.hasSafeCard(hand, this.round.trumpSuit)) {
                    String card = this.round.safeCard(hand, this.round.trumpSuit);
                    return this.round.rankOf(card) == 10 ? this.round.lowestOfSuit(hand, this.round.trumpSuit) : card;
                }
                return this.round.lowestOfSuit(hand, this.round.trumpSuit);
            } else if (this.round.hasSuit(hand, this.round.trumpSuit)) {
                // Against a trumped trick, the smallest step is to overtrump above
                // round.winningRank() with cardAboveRank. If that is not possible, a trump is not
                // wasted and the hand discards instead.
                if (this.round.isTrumped()) {
                    return this.round.hasAboveRank(hand, this.round.trumpSuit, String.valueOf(this.round.winningRank())) ? this.round.cardAboveRank(hand, this.round.trumpSuit, String.valueOf(this.round.winningRank())) : this.round.discard(hand);
                } else if (this.round.shouldOvertake()) {
                    return this.round.highestOfSuit(hand, this.round.trumpSuit);
                } else {
                    return this.round.lowestOfSuit(hand, this.round.trumpSuit);
                }
            } else if (this.round.hasSuit(hand, this.round.trumpSuit)) {
                String trump = this.round.trumpSuit;
                if (!this.round.hasAboveRank(hand, trump, String.valueOf(this.round.rankOf(this.round.highestCard(hand))))) {
                    return this.round.isTrumped() ? this.round.fallbackDiscard(hand) : this.round.discard(hand);
                }
                return this.round.highestOfSuit(hand, this.round.trumpSuit);
            } else {
                // No lead-suit card and no trump: fallbackDiscard when the trick is already
                // trumped, the ordinary discard otherwise.
                return (this.round.isTrumped() ? this.round.fallbackDiscard(hand) : this.round.discard(hand));
            }
        }
    }

    /**
     * Strategy for the last card in a trick, when all three other cards are in trickCards, so a
     * card can be weighed against the whole trick. hasTen is filled only by the scan in the
     * trumped branch.
     */
    public final String fourthTurnCard(ArrayList<String> hand) {
        boolean hasTen = false;
        String firstCard = hand.get(0);
        if (HukamRound.isOpenHukamRound) {
            HukamRound.isOpenHukamRound = false;
            // Open hukam at fourth turn: with no trump, discard. Otherwise play the trump "11".
            // Otherwise compare ranks: the highest trump is played only if it outranks the highest
            // trump already in the trick, else the lowest trump. Example: trick's best trump rank
            // 9, hand's best 14, so the 14 is played.
            return !this.round.hasSuit(hand, this.round.trumpSuit) ? this.round.discard(hand) : this.round.hasSuitRank(hand, this.round.trumpSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.trumpSuit, "11") : this.round.rankOf(this.round.highestOfSuit(this.round.trickCards, this.round.trumpSuit)) < this.round.rankOf(this.round.highestOfSuit(hand, this.round.trumpSuit)) ? this.round.highestOfSuit(hand, this.round.trumpSuit) : this.round.lowestOfSuit(hand, this.round.trumpSuit);
        } else if (this.round.hasSuit(hand, this.round.leadSuit)) {
            // With the partner winning, points are fed into the trick in the order "11", "10",
            // "14", "9" of the lead suit. If none of those is held, the lowest card of the suit is
            // played.
            if (this.round.isPartnerWinning()) {
                if (this.round.hasSuitRank(hand, this.round.leadSuit, "11")) {
                    return this.round.cardOfSuitRank(hand, this.round.leadSuit, "11");
                }
                if (this.round.hasSuitRank(hand, this.round.leadSuit, "10")) {
                    return this.round.cardOfSuitRank(hand, this.round.leadSuit, "10");
                }
                if (this.round.hasSuitRank(hand, this.round.leadSuit, "14")) {
                    return this.round.cardOfSuitRank(hand, this.round.leadSuit, "14");
                }
                if (this.round.hasSuitRank(hand, this.round.leadSuit, "9")) {
                    return this.round.cardOfSuitRank(hand, this.round.leadSuit, "9");
                }
                if (this.round.leadSuit.equals("K") && !this.kOpened) {
                    return this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit);
                }
                if (this.round.leadSuit.equals("L") && !this.lOpened) {
                    return this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit);
                }
                if (this.round.leadSuit.equals("F") && !this.fOpened) {
                    return this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit);
                }
                if (this.round.leadSuit.equals("S") && !this.sOpened) {
                    return this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit);
                }
                return this.round.lowestOfSuit(hand, this.round.leadSuit);
            } else if (this.round.trumpSuit.equals("N")) {
                String leadSuit = this.round.leadSuit;
                // Under trump "N", the trick is taken with the card cardAboveRank picks over the
                // winning rank when one exists. Otherwise the lowest card of the lead suit is kept
                // back.
                return this.round.hasAboveRank(hand, leadSuit, String.valueOf(this.round.winningRank())) ? this.round.cardAboveRank(hand, this.round.leadSuit, String.valueOf(this.round.winningRank())) : this.round.lowestOfSuit(hand, this.round.leadSuit);
            } else if (this.round.isTrumped()) {
                // A trumped trick cannot be won by following suit. The "11" is put on only when
                // the lead suit is itself trump; otherwise the lowest card goes on.
                return this.round.trumpSuit.equals(this.round.leadSuit) ? this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.lowestOfSuit(hand, this.round.leadSuit);
            } else if (this.round.hasSuitRank(hand, this.round.leadSuit, "11")) {
                return this.round.cardOfSuitRank(hand, this.round.leadSuit, "11");
            } else {
                if (this.round.shouldOvertake()) {
                    // shouldOvertake asks for the win: play the card cardAboveRank finds over the
                    // current winning rank, or the lowest card if none beats it.
                    return this.round.hasAboveRank(hand, this.round.leadSuit, String.valueOf(this.round.winningRank())) ? this.round.cardAboveRank(hand, this.round.leadSuit, String.valueOf(this.round.winningRank())) : this.round.lowestOfSuit(hand, this.round.leadSuit);
                }
                // When the best lead-suit card in the trick ranks below 10 and the hand has high
                // cards, the choice depends on the lead suit's opened flag. If the flag is false,
                // "10", "14" and "9" are tried in turn, else the lowest card. If the flag is true,
                // the lowest card is played. Lead suits other than K, L, F and S also get the
                // lowest card.
                if (this.round.rankOf(this.round.highestOfSuit(this.round.trickCards, this.round.leadSuit)) < 10 && this.round.hasHighCards(hand)) {
                    return this.round.leadSuit.equals("K") && !this.kOpened ? this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.leadSuit.equals("L") && !this.lOpened ? this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.leadSuit.equals("F") && !this.fOpened ? this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.leadSuit.equals("S") && !this.sOpened ? this.round.hasSuitRank(hand, this.round.leadSuit, "10") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "10") : this.round.hasSuitRank(hand, this.round.leadSuit, "14") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "14") : this.round.hasSuitRank(hand, this.round.leadSuit, "9") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "9") : this.round.lowestOfSuit(hand, this.round.leadSuit) : this.round.lowestOfSuit(hand, this.round.leadSuit);
                }
                // Default: the lowest card of the lead suit. But if that card's string contains
                // "10" and a card above rank 11 is held, the higher card is played instead.
                String lowest = this.round.lowestOfSuit(hand, this.round.leadSuit);
                if (!lowest.contains("10") || !this.round.hasAboveRank(hand, this.round.leadSuit, "11")) {
                    return lowest;
                }
                return this.round.cardAboveRank(hand, this.round.leadSuit, "11");
            }
        } else if (this.round.isPartnerWinning()) {
            // Partner winning and the hand holds no lead-suit card. For a lead suit whose opened
            // flag is false, cards are fed by rank 11, 10, 14, 9 from any suit, with safeCard as
            // the fallback. Lead suit K is handled in the two branches after the else below. A
            // lead suit whose flag is already set, or an unknown suit, goes straight to safeCard.
            if (!this.round.leadSuit.equals("K") || this.kOpened) {
                if (this.round.leadSuit.equals("L") && !this.lOpened) {
                    if (this.round.hasRank(hand, 11)) {
                        return this.round.cardOfRank(hand, 11);
                    }
                    if (this.round.hasRank(hand, 10)) {
                        return this.round.cardOfRank(hand, 10);
                    }
                    if (this.round.hasRank(hand, 14)) {
                        return this.round.cardOfRank(hand, 14);
                    }
                    if (this.round.hasRank(hand, 9)) {
                        return this.round.cardOfRank(hand, 9);
                    }
                    return this.round.safeCard(hand, this.round.trumpSuit);
                } else if (this.round.leadSuit.equals("F") && !this.fOpened) {
                    if (this.round.hasRank(hand, 11)) {
                        return this.round.cardOfRank(hand, 11);
                    }
                    if (this.round.hasRank(hand, 10)) {
                        return this.round.cardOfRank(hand, 10);
                    }
                    if (this.round.hasRank(hand, 14)) {
                        return this.round.cardOfRank(hand, 14);
                    }
                    if (this.round.hasRank(hand, 9)) {
                        return this.round.cardOfRank(hand, 9);
                    }
                    return this.round.safeCard(hand, this.round.trumpSuit);
                } else if (this.round.leadSuit.equals("S") && !this.sOpened) {
                    if (this.round.hasRank(hand, 11)) {
                        return this.round.cardOfRank(hand, 11);
                    }
                    if (this.round.hasRank(hand, 10)) {
                        return this.round.cardOfRank(hand, 10);
                    }
                    if (this.round.hasRank(hand, 14)) {
                        return this.round.cardOfRank(hand, 14);
                    }
                    if (this.round.hasRank(hand, 9)) {
                        return this.round.cardOfRank(hand, 9);
                    }
                    return this.round.safeCard(hand, this.round.trumpSuit);
                } else {
                    return this.round.safeCard(hand, this.round.trumpSuit);
                }
            } else if (this.round.hasRank(hand, 11)) {
                return this.round.cardOfRank(hand, 11);
            } else {
                if (this.round.hasRank(hand, 10)) {
                    return this.round.cardOfRank(hand, 10);
                }
                if (this.round.hasRank(hand, 14)) {
                    return this.round.cardOfRank(hand, 14);
                }
                return this.round.hasRank(hand, 9) ? this.round.cardOfRank(hand, 9) : this.round.safeCard(hand, this.round.trumpSuit);
            }
        } else if (this.round.hasSuit(hand, this.round.trumpSuit)) {
            // Opponents winning and this hand is void in the lead suit but holds trump: the trump
            // "11" is played whenever held, before any other test.
            if (this.round.hasSuitRank(hand, this.round.trumpSuit, "11")) {
                return this.round.cardOfSuitRank(hand, this.round.trumpSuit, "11");
            }
            if (this.round.isTrumped()) {
                // In a trumped trick, an overtrump is tried only when some trick card's string
                // contains "10". The search stops at the first match, and an empty trick leaves
                // hasTen false.
                int i = 0;
                // Looks for a 10 among the cards already in the trick.
                while (true) {
                    if (i >= this.round.trickCards.size()) {
                        break;
                    } else if (this.round.trickCards.get(i).contains("10")) {
                        hasTen = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (hasTen) {
                    String highestTrump = this.round.highestOfSuit(this.round.trickCards, this.round.trumpSuit);
                    String trumpSuit = this.round.trumpSuit;
                    // The overtrump must beat the highest trump already in the trick. Its rank is
                    // passed as a string to hasAboveRank and cardAboveRank. If the hand cannot
                    // beat it, the hand discards.
                    return this.round.hasAboveRank(hand, trumpSuit, String.valueOf(this.round.rankOf(highestTrump))) ? this.round.cardAboveRank(hand, this.round.trumpSuit, String.valueOf(this.round.rankOf(highestTrump))) : this.round.discard(hand);
                }
                return this.round.hasSuitRank(hand, this.round.leadSuit, "11") ? this.round.cardOfSuitRank(hand, this.round.leadSuit, "11") : this.round.discard(hand);
            } else if (this.round.hasSuitRank(hand, this.round.trumpSuit, "11")) {
                return this.round.cardOfSuitRank(hand, this.round.trumpSuit, "11");
            } else {
                // Untrumped trick: ruff with the trump "10", "14" or "9" in that order, else the
                // lowest trump.
                if (this.round.hasSuitRank(hand, this.round.trumpSuit, "10")) {
                    return this.round.cardOfSuitRank(hand, this.round.trumpSuit, "10");
                }
                if (this.round.hasSuitRank(hand, this.round.trumpSuit, "14")) {
                    return this.round.cardOfSuitRank(hand, this.round.trumpSuit, "14");
                }
                if (this.round.hasSuitRank(hand, this.round.trumpSuit, "9")) {
                    return this.round.cardOfSuitRank(hand, this.round.trumpSuit, "9");
                }
                return this.round.hasSuit(hand, this.round.trumpSuit) ? this.round.lowestOfSuit(hand, this.round.trumpSuit) : firstCard;
            }
        } else {
            return this.round.discard(hand);
        }
    }

    /**
     * Reports the flag in the given array for the current lead suit, using the same index order as
     * markOpened. A lead suit other than K, L, F or S gives false.
     */
    public final boolean isSuitOpened(boolean[] flags) {
        if (this.round.leadSuit.equals("K")) {
            return flags[0];
        }
        if (this.round.leadSuit.equals("L")) {
            return flags[1];
        }
        if (this.round.leadSuit.equals("F")) {
            return flags[2];
        }
        if (this.round.leadSuit.equals("S")) {
            return flags[3];
        }
        return false;
    }

    /**
     * Sets all four opened flags to the one value from round.allSuitsOpened(), so a false result
     * clears flags that markOpened had latched.
     */
    public final void updateOpened() {
        boolean opened = this.round.allSuitsOpened();
        this.kOpened = opened;
        this.lOpened = opened;
        this.fOpened = opened;
        this.sOpened = opened;
    }

    /**
     * Strategy for leading a trick; trickCards plays no part here. The choice rests on whether
     * HukamRound finds a winning lead and on whether the trump suit is "N".
     */
    public final String leadCard(ArrayList<String> hand) {
        String firstCard = hand.get(0);
        // Under trump "N", neither the winning lead nor the discard may be in the reserved card's
        // suit. If the chosen card shares that suit, cardNotInSuit picks a replacement from
        // another suit.
        if (this.round.trumpSuit.equals("N")) {
            if (this.round.hasWinningLead(hand)) {
                String lead = this.round.winningLead(hand);
                return this.round.suitOf(lead).equals(this.round.suitOf(this.round.reservedCard)) ? this.round.cardNotInSuit(hand, this.round.suitOf(this.round.reservedCard)) : lead;
            }
            String card = this.round.discard(hand);
            return this.round.suitOf(card).equals(this.round.suitOf(this.round.reservedCard)) ? this.round.cardNotInSuit(hand, this.round.suitOf(this.round.reservedCard)) : card;
        } else if (this.round.hasWinningLead(hand)) {
            return this.round.winningLead(hand);
        } else {
            // With a trump suit set and no winning lead, a safe card is led if one exists.
            // Otherwise the lowest trump is led.
            return this.round.hasSafeCard(hand, this.round.trumpSuit) ? this.round.safeCard(hand, this.round.trumpSuit) : this.round.lowestOfSuit(hand, this.round.trumpSuit);
        }
    }
}

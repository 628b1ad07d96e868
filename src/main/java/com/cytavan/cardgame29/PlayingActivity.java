/*
 * Runs the table as a stage machine on the main-thread handler. startRound resets state; the first
 * deal of four cards per seat leads to the bids; the winning bidder sets a trump card aside; a
 * second deal follows; eight tricks are played; then endRound pays out and opens GameStatus. Every
 * turn goes through nextTurn, which records currentTurn and posts PlayingRefreshTask. Computer
 * seats act in showTurn, and the player acts through onClick, which is gated by currentTurn and
 * the visible seat marker. round, chooser, stage and the static handlers are shared with the task
 * and listener classes this file hands itself to.
 */
package com.cytavan.cardgame29;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DialogManager;
import app.core.SlideAnimator;
import app.core.SoundManager;
import app.game.tasks.AnimationStartListener;
import app.game.tasks.BalanceUpdater;
import app.game.tasks.BaseActivity;
import app.game.tasks.CardAnimationEndTask;
import app.game.tasks.DealAnimationListener;
import app.game.tasks.DealerSetAnimationListener;
import app.game.tasks.DealerTranslateAnimationListener;
import app.game.tasks.DelayedStartTask;
import app.game.tasks.PlayerSetAnimationListener;
import app.game.tasks.PlayerTranslateAnimationListener;
import app.game.tasks.PlayingRefreshTask;
import app.game.tasks.RoundSetupTask;
import app.util.PrefsLogUtil;
import card.hukam.CardChooser;
import card.hukam.HukamRound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;

/**
 * The game table: one round of 29 after another at the boot DialogManager.bootValue. Seats run
 * in play order, first bottom (the player), second left, third top (his partner), fourth right.
 * GameStatus shows each round's result and sends 1017 to go on or 2009 to leave.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and nulled in onDestroy, which first drops its pending callbacks.
     */
    public static Handler handler;
    /**
     * Receives GameStatus's messages; it is nulled in onDestroy, so a later sender finds no table.
     */
    public static Handler messageHandler;
    public SoundManager soundPlayer;
    public HukamRound round = new HukamRound();
    public CardChooser chooser;
    public SlideAnimator slideAnimator;
    public TextView chipsText, totalBetText, firstInfoView, secondInfoView, animatedView;
    public TextView firstPlayerLabel, secondPlayerLabel, thirdPlayerLabel, fourthPlayerLabel;
    public TextView[] seatLabels;
    public ImageView[] coinViews, cardViews, trickViews;
    public ImageView[] firstHandViews, secondHandViews, thirdHandViews, fourthHandViews;
    public View[] seatMarkers;
    public View firstSeatMarker, secondSeatMarker, thirdSeatMarker, fourthSeatMarker;
    public ImageView dealCardView, dealDeckView, backButton;
    public View dealOverlay, dealLayout, dealIndicator, tableView, postDealPanel;
    public Button bidButton, passButton;
    public Animation postDealAnimation;
    public int cardWidth, cardHeight, cardTopMargin;
    public int[] cardPositions = new int[8];
    public float coinTargetX, coinTargetY;
    public int firstPlayerPosition = 0, secondPlayerPosition = 1, thirdPlayerPosition = 2, fourthPlayerPosition = 3;
    public int dealAnimationCount;
    public long betAmount;
    public boolean dealSkipped, dealComplete, labelsHidden, shuffleFullDeck = true;
    /**
     * currentPlayer is the seat that deals; it moves on by one each round, so the first round's
     * bids start with the player.
     */
    public int currentPlayer = 2, currentTurn = -1;
    /**
     * 0 dealing, 1 bids, 2 the bidder sets his trump card aside, 3 tricks.
     */
    public int stage;
    /**
     * Indexes into DialogManager.playerNames and avatarIds for the computer seats.
     */
    public int[] robots = new int[4];
    /**
     * cardNames and cardImages run in parallel, suit by suit from 7 to 14, so one index names both
     * a card and its image. With suits ordered K, L, F, S, the first pool below holds every K and
     * L card and the second every F and S card.
     */
    public String[] cardNames = {"K7", "K8", "K9", "K10", "K11", "K12", "K13", "K14", "L7", "L8", "L9", "L10", "L11", "L12", "L13", "L14", "F7", "F8", "F9", "F10", "F11", "F12", "F13", "F14", "S7", "S8", "S9", "S10", "S11", "S12", "S13", "S14"};
    public int[] cardImages = {R.drawable.card_k7, R.drawable.card_k8, R.drawable.card_k9, R.drawable.card_k10, R.drawable.card_k11, R.drawable.card_k12, R.drawable.card_k13, R.drawable.card_k14, R.drawable.card_l7, R.drawable.card_l8, R.drawable.card_l9, R.drawable.card_l10, R.drawable.card_l11, R.drawable.card_l12, R.drawable.card_l13, R.drawable.card_l14, R.drawable.card_f7, R.drawable.card_f8, R.drawable.card_f9, R.drawable.card_f10, R.drawable.card_f11, R.drawable.card_f12, R.drawable.card_f13, R.drawable.card_f14, R.drawable.card_s7, R.drawable.card_s8, R.drawable.card_s9, R.drawable.card_s10, R.drawable.card_s11, R.drawable.card_s12, R.drawable.card_s13, R.drawable.card_s14};
    /**
     * Used instead of the whole deck when shuffleFullDeck is off: the first and third hands come
     * from one pool, the second and fourth from the other.
     */
    public String[] firstCardPool = Arrays.copyOfRange(cardNames, 0, 16), secondCardPool = Arrays.copyOfRange(cardNames, 16, 32);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Screen size must be loaded before the card sizes below read screenWidth and
        // screenHeight.
        DialogManager.getInstance().loadScreenSize(this);
        soundPlayer = SoundManager.getInstance(getApplicationContext());
        betAmount = DialogManager.getInstance().bootValue;
        // Card width is 100/1280 of the screen: a 1920 px screen gives 150 px, and the height is
        // 150 × 7 / 5 = 210. The top margin leaves a quarter card of space below the row.
        cardWidth = DialogManager.screenWidth * 100 / 1280;
        cardHeight = cardWidth * 7 / 5;
        cardTopMargin = DialogManager.screenHeight - cardHeight - cardHeight / 4;
        coinTargetX = DialogManager.screenWidth / 2f;
        coinTargetY = DialogManager.screenHeight / 16f;
        // Consecutive names from a random start give the three computer seats distinct entries
        // when the list holds at least three. robots[0] stays 0.
        int start = new Random().nextInt(DialogManager.playerNames.length);
        for (int seat = 1; seat < 4; seat++) {
            robots[seat] = (start + seat) % DialogManager.playerNames.length;
        }

        tableView = findViewById(R.id.table_view);
        chipsText = findViewById(R.id.table_chips);
        totalBetText = findViewById(R.id.table_total_bet);
        backButton = findViewById(R.id.table_back);
        firstInfoView = findViewById(R.id.table_bid_info);
        secondInfoView = findViewById(R.id.table_trump_info);
        firstHandViews = children(R.id.table_first_hand);
        secondHandViews = children(R.id.table_second_hand);
        thirdHandViews = children(R.id.table_third_hand);
        fourthHandViews = children(R.id.table_fourth_hand);
        seatMarkers = new View[]{firstSeatMarker = findViewById(R.id.table_first_marker), secondSeatMarker = findViewById(R.id.table_second_marker), thirdSeatMarker = findViewById(R.id.table_third_marker), fourthSeatMarker = findViewById(R.id.table_fourth_marker)};
        seatLabels = new TextView[]{firstPlayerLabel = findViewById(R.id.table_first_label), secondPlayerLabel = findViewById(R.id.table_second_label), thirdPlayerLabel = findViewById(R.id.table_third_label), fourthPlayerLabel = findViewById(R.id.table_fourth_label)};
        trickViews = children(R.id.table_trick);
        cardViews = children(R.id.table_cards);
        coinViews = children(R.id.table_coins);
        postDealPanel = findViewById(R.id.table_bid_panel);
        bidButton = findViewById(R.id.table_bid);
        passButton = findViewById(R.id.table_pass);
        animatedView = findViewById(R.id.table_bid_fly);
        dealLayout = findViewById(R.id.table_deal);
        dealOverlay = findViewById(R.id.table_deal_overlay);
        dealDeckView = findViewById(R.id.table_deal_deck);
        dealCardView = findViewById(R.id.table_deal_card);
        dealIndicator = findViewById(R.id.table_deal_indicator);
        postDealAnimation = new AlphaAnimation(0f, 1f);
        postDealAnimation.setDuration(300);
        // Every card view shares this listener; onClick tells them apart by their index in
        // cardViews.
        for (View view : cardViews) {
            view.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        bidButton.setOnClickListener(this);
        passButton.setOnClickListener(this);
        dealOverlay.setOnClickListener(this);
        new BalanceUpdater(this).run();

        // Both handlers exist before startRound, which posts to handler.
        handler = new Handler(Looper.getMainLooper());
        messageHandler = new Handler(Looper.getMainLooper(), message -> {
            // 1017 from GameStatus's Continue carries {"en":"GS"}; 2009 leaves the table.
            if (message.what == 1017 && message.obj instanceof JSONObject && "GS".equals(((JSONObject) message.obj).optString("en"))) {
                startRound();
            } else if (message.what == 2009) {
                finish();
            }
            // Returning true marks every message as handled, including the ones no branch matched.
            return true;
        });
        startRound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so no turn or animation step
        // runs on a destroyed table.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        messageHandler = null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public ImageView[] children(int id) {
        ViewGroup group = findViewById(id);
        ImageView[] views = new ImageView[group.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            // Each child must be an ImageView, or the cast throws; the array follows the layout's
            // child order.
            views[i] = (ImageView) group.getChildAt(i);
        }
        return views;
    }

    public int imageOf(String card) {
        // indexOf gives -1 for a name not in cardNames, and the array read then throws, so cards
        // must use these names.
        return cardImages[Arrays.asList(cardNames).indexOf(card)];
    }

    /**
     * A fresh round with empty hands; the next seat deals. RoundSetupTask takes the boot, shuffles
     * and deals.
     */
    public void startRound() {
        // A new HukamRound with a chooser bound to it, so no hand, trick or score carries over.
        round = new HukamRound();
        chooser = new CardChooser(round);
        // The static flag outlives rounds, so it is reset here.
        HukamRound.isOpenHukamRound = false;
        currentPlayer = (currentPlayer + 1) % 4;
        currentTurn = -1;
        stage = 0;
        dealComplete = false;
        dealSkipped = false;
        for (int seat = 0; seat < 4; seat++) {
            seatLabels[seat].setVisibility(View.GONE);
            trickViews[seat].setVisibility(View.GONE);
        }
        // The new hand is empty, so every back view of the player's hand hides, and so does every
        // face card.
        showHand(firstHandViews, round.firstHand);
        showPlayerCards();
        postDealPanel.setVisibility(View.GONE);
        firstInfoView.setVisibility(View.GONE);
        secondInfoView.setVisibility(View.GONE);
        firstInfoView.setText("No bid");
        secondInfoView.setText("Trump hidden");
        // Posted on the handler, so setup runs 300 ms after this method returns.
        handler.postDelayed(new RoundSetupTask(this), 300);
    }

    /**
     * The deal loop: one flying card replayed 16 times, four to each seat. The first deal flies an
     * animation set, the second a plain translation; the player's deals and the others' each have
     * their listener.
     */
    public static void continueRound(PlayingActivity activity) {
        // The counter and the skip flag reset for each deal, because finishDealing reads both to
        // decide when the loop is over.
        activity.dealAnimationCount = 0;
        activity.dealSkipped = false;
        activity.dealLayout.setVisibility(View.VISIBLE);
        activity.dealOverlay.setVisibility(View.VISIBLE);
        activity.dealDeckView.setVisibility(View.VISIBLE);
        activity.dealCardView.setVisibility(View.VISIBLE);
        activity.dealIndicator.setVisibility(View.VISIBLE);
        // Aimed at the label of the seat after the dealer.
        TextView target = activity.seatLabels[(activity.currentPlayer + 1) % 4];
        // The offsets are the distance from the flying card's position to the label's, so the card
        // ends over the label's corner.
        TranslateAnimation move = new TranslateAnimation(0, target.getLeft() - activity.dealCardView.getLeft(), 0, target.getTop() - activity.dealCardView.getTop());
        move.setDuration(100);
        // Which pair of listeners is used depends on whether the player is the dealer.
        boolean playerDeals = activity.currentPlayer == activity.round.bottomSeat;
        // dealComplete false marks the first deal, and only that deal adds the fade to 0.4.
        if (!activity.dealComplete) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(move);
            set.addAnimation(new AlphaAnimation(1f, 0.4f));
            set.setDuration(100);
            set.setAnimationListener(playerDeals ? new PlayerSetAnimationListener(activity, set) : new DealerSetAnimationListener(activity, set));
            activity.dealCardView.startAnimation(set);
        } else {
            move.setAnimationListener(playerDeals ? new PlayerTranslateAnimationListener(activity, move) : new DealerTranslateAnimationListener(activity, move));
            activity.dealCardView.startAnimation(move);
        }
    }

    /**
     * Shows the hand's views one by one from index i, the first deal's four.
     */
    public static void animateHand(PlayingActivity activity, ImageView[] views, int i) {
        // Stops after the fourth view, or at once once the second deal has begun.
        if (i >= 4 || activity.dealComplete) {
            return;
        }
        ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(150);
        grow.setAnimationListener(new AnimationStartListener(activity));
        views[i].setVisibility(View.VISIBLE);
        views[i].startAnimation(grow);
        // Each step posts the next one 150 ms later, matching the grow duration, so the cards
        // appear one after another.
        handler.postDelayed(() -> animateHand(activity, views, i + 1), 150);
    }

    /**
     * Called when a deal loop ends (16 cards or a skip); DealAnimationListener's call, which comes
     * after the loop, passes by. After the first deal the player's first four cards show with the
     * bid panel and the bids begin; after the second, all hands show and the tricks begin.
     */
    public void finishDealing() {
        // With 9 cards dealt and no skip, for example, the call returns at once.
        if (dealAnimationCount < 16 && !dealSkipped) {
            return;
        }
        // Cleared so that skipping this deal does not cut the next one short.
        dealSkipped = false;
        dealLayout.setVisibility(View.GONE);
        if (!dealComplete) {
            // playerCards becomes a copy of the first four cards, which is why setTrump removes
            // the card from firstHand and from playerCards separately.
            round.playerCards = new ArrayList<>(round.firstHand.subList(0, 4));
            // An empty list hides the player's card backs now that his faces show.
            showHand(firstHandViews, new ArrayList<>());
            handler.post(() -> {
                AlphaAnimation show = new AlphaAnimation(0f, 1f);
                show.setDuration(200);
                show.setAnimationListener(new DealAnimationListener(this));
                dealCardView.setVisibility(View.VISIBLE);
                dealCardView.startAnimation(show);
            });
            // Stage 1 is set before nextTurn, so it is already in place when the refresh runs 800
            // ms later.
            stage = 1;
            nextTurn((currentPlayer + 1) % 4, 800);
        } else {
            // sortCards sorts firstHand itself, so from here playerCards and firstHand are one
            // list again.
            round.playerCards = sortCards(round.firstHand);
            showPlayerCards();
            showHand(secondHandViews, round.secondHand);
            showHand(thirdHandViews, round.thirdHand);
            showHand(fourthHandViews, round.fourthHand);
            stage = 3;
            // The seat after the dealer leads the first trick, just as it made the first bid.
            round.leadSeat = (currentPlayer + 1) % 4;
            nextTurn(round.leadSeat, 500);
        }
    }

    /**
     * CardHideListener calls this when the coins have slid to the pot: the player's boot leaves his
     * chips.
     */
    public void onCoinsCollected() {
        // Stored chips drop by one boot: 1000 chips at a boot of 100 leave 900.
        PreferenceManager.setChips(PreferenceManager.getChips() - betAmount);
        new BalanceUpdater(this).run();
    }

    /**
     * Sorts in place, by suit and then from the strongest rank, and returns the same list.
     */
    public ArrayList<String> sortCards(ArrayList<String> cards) {
        // The key is suit index × 10 minus power. Suits group in K, L, F, S order with stronger
        // cards first: L11 gives 10 - 7 = 3 and L7 gives 10 - 0 = 10. The K keys, -7 to 0, never
        // overlap the L keys.
        Collections.sort(cards, Comparator.comparingInt(card -> round.suitIndex(round.suitOf(card)) * 10 - round.power(round.rankOf(card))));
        return cards;
    }

    /**
     * One card back per card held; before the second deal, at most the first four.
     */
    public void showHand(ImageView[] views, ArrayList<String> hand) {
        for (int i = 0; i < views.length; i++) {
            // Before the second deal at most four backs show: eight cards with dealComplete false
            // show views 0 to 3.
            views[i].setVisibility(i < hand.size() && (dealComplete || i < 4) ? View.VISIBLE : View.GONE);
        }
    }

    public void showPlayerCards() {
        ArrayList<String> cards = round.playerCards;
        for (int p = 0; p < cardViews.length; p++) {
            // Any running animation is cleared so the card shows at its new place.
            cardViews[p].clearAnimation();
            cardViews[p].setVisibility(p < cards.size() ? View.VISIBLE : View.GONE);
            if (p < cards.size()) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
                // Each card fewer shifts the row right by a quarter card to keep it centred. Eight
                // cards at width 150 start about 187 px past screenWidth / 5.3 and step about 83
                // px.
                params.leftMargin = (int) (DialogManager.screenWidth / 5.3 + (13 - cards.size()) * cardWidth / 4.0 + cardWidth / 1.8 * p);
                params.topMargin = cardTopMargin;
                cardViews[p].setLayoutParams(params);
                cardViews[p].setImageResource(imageOf(cards.get(p)));
            }
        }
    }

    public void highlightPlayer(int seat) {
        for (int i = 0; i < 4; i++) {
            // INVISIBLE keeps the markers' space. A seat of -1 hides them all, which also blocks
            // the player's taps in onClick.
            seatMarkers[i].setVisibility(i == seat ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void nextTurn(int seat, long delay) {
        // The seat is recorded now, and PlayingRefreshTask is posted to run after delay ms.
        currentTurn = seat;
        handler.postDelayed(new PlayingRefreshTask(this), delay);
    }

    /**
     * Marks the seat in turn; the player hears it, and feels it when vibration is on.
     */
    public void updateTurn(int seat) {
        highlightPlayer(seat);
        if (seat == round.bottomSeat) {
            soundPlayer.playUserTurnsCome();
            if (PreferenceManager.isVibrateEnabled()) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
            }
        }
    }

    /**
     * A computer seat bids or plays at once; the player is offered the bid panel or waits for his
     * tap. A seat that cannot follow suit while the trump is hidden asks for it, and so does the
     * bidder when only his set-aside card is left.
     */
    public void showTurn(int seat) {
        if (stage == 1) {
            if (seat == round.bottomSeat) {
                // nextBid is at least 16 and one above the standing bid. Past 28 the Bid button
                // hides and only Pass remains.
                bidButton.setText("Bid " + nextBid());
                bidButton.setVisibility(nextBid() <= 28 ? View.VISIBLE : View.GONE);
                postDealPanel.setVisibility(View.VISIBLE);
            } else {
                // A computer seat bids the next step while it stays within its bidLimit; otherwise
                // it passes with 0.
                placeBid(seat, nextBid() <= round.bidLimit(seat) ? nextBid() : 0);
            }
        } else if (stage == 3) {
            ArrayList<String> hand = round.handOf(seat);
            // && binds tighter than ||, so the test is an empty hand, or a started trick that the
            // hand cannot follow.
            if (!round.trumpShown && (hand.isEmpty() || !round.trickCards.isEmpty() && !round.hasSuit(hand, round.leadSuit))) {
                round.openTrump();
                // Set only for a computer seat that is following rather than leading; the player's
                // own ask sets nothing.
                HukamRound.isOpenHukamRound = seat != round.bottomSeat && !round.trickCards.isEmpty();
                soundPlayer.playHukumOpen();
                secondInfoView.setText("Trump " + round.trumpSuit);
                // The bidder's hand just gained the reserved card, so his seat is redrawn.
                showSeat(round.bidder);
            }
            if (seat != round.bottomSeat) {
                // viewFrom runs before choosing, so a computer seat other than the bidder sees "N"
                // until the trump is shown.
                round.viewFrom(seat);
                // The chooser finds no lead in a hand of only the set-aside card's suit while the
                // trump is hidden; the seat then leads its weakest card.
                String card = chooser.chooseCard(seat);
                playCard(seat, card != null ? card : round.fallbackDiscard(hand));
            }
        }
    }

    public int nextBid() {
        // No bid yet gives 16; a standing bid of 20 gives 21.
        return Math.max(16, round.bid + 1);
    }

    /**
     * The bid, or "Pass" for 0, flies to the seat's label. The dealer bids last; when all pass he
     * takes it at 16.
     */
    public void placeBid(int seat, int bid) {
        // The turn and markers clear first, so no tap counts while the bid flies.
        currentTurn = -1;
        highlightPlayer(-1);
        String text = bid > 0 ? "" + bid : "Pass";
        // A pass leaves the standing bid and bidder as they were.
        if (bid > 0) {
            round.bid = bid;
            round.bidder = seat;
        }
        firstInfoView.setText("Bid " + round.bid);
        animatedView.setText(text);
        animatedView.setVisibility(View.VISIBLE);
        TranslateAnimation fly = new TranslateAnimation(0, seatLabels[seat].getLeft() - animatedView.getLeft(), 0, seatLabels[seat].getTop() - animatedView.getTop());
        fly.setDuration(400);
        animatedView.startAnimation(fly);
        // Posted to match the 400 ms flight, so CardAnimationEndTask runs as it lands.
        handler.postDelayed(new CardAnimationEndTask(this, seat, text), 400);
        // Bidding goes round once and ends with the dealer: dealer 3 means seats 0, 1 and 2 bid,
        // then 3.
        if (seat != currentPlayer) {
            nextTurn((seat + 1) % 4, 800);
            return;
        }
        // bidder is still -1 only when every seat passed.
        if (round.bidder < 0) {
            round.bidder = seat;
            round.bid = 16;
        }
        stage = 2;
        firstInfoView.setText("Bid " + round.bid + " by " + nameOf(round.bidder));
        // The trump card comes from the first four cards only, the ones the bidder holds before
        // the second deal.
        ArrayList<String> four = round.firstFour(round.bidder);
        if (round.bidder == round.bottomSeat) {
            secondInfoView.setText("Tap your trump card");
            currentTurn = round.bottomSeat;
            highlightPlayer(currentTurn);
        } else {
            // A computer bidder sets aside the weakest card of its longest suit among those four:
            // L11, L9, K7, L8 give L8.
            setTrump(round.bidder, round.lowestOfSuit(four, round.chooseSuit(four)));
        }
    }

    /**
     * The bidder sets the card aside and the second deal follows.
     */
    public void setTrump(int seat, String card) {
        round.reservedCard = card;
        // The card is removed from both lists. For a computer bidder the second remove finds
        // nothing.
        round.handOf(seat).remove(card);
        round.playerCards.remove(card);
        showPlayerCards();
        secondInfoView.setText("Trump hidden");
        // Stage 0 again while DelayedStartTask runs the second deal.
        stage = 0;
        currentTurn = -1;
        handler.postDelayed(new DelayedStartTask(this), 800);
    }

    public void showSeat(int seat) {
        if (seat == round.bottomSeat) {
            showPlayerCards();
        } else {
            // Seats 1, 2 and 3 map to the left, top and right back views.
            showHand(seat == 1 ? secondHandViews : seat == 2 ? thirdHandViews : fourthHandViews, round.handOf(seat));
        }
    }

    public void playCard(int seat, String card) {
        currentTurn = -1;
        highlightPlayer(-1);
        // round.play records a void before the card is shown when the seat does not follow the
        // lead suit.
        round.play(seat, card);
        soundPlayer.playThrowCard();
        trickViews[seat].setImageResource(imageOf(card));
        trickViews[seat].setVisibility(View.VISIBLE);
        showSeat(seat);
        // With fewer than four cards in the trick, the next seat plays in 600 ms.
        if (round.trickCards.size() < 4) {
            nextTurn((seat + 1) % 4, 600);
            return;
        }
        // The full trick stays on the table for one second before it is scored and cleared.
        handler.postDelayed(() -> {
            int winner = round.endTrick();
            for (View view : trickViews) {
                view.setVisibility(View.GONE);
            }
            // Thirty-two played cards means all eight tricks are done; until then the trick's
            // winner leads.
            if (round.playedCards.size() < 32) {
                nextTurn(winner, 300);
            } else {
                endRound();
            }
        }, 1000);
    }

    public String nameOf(int seat) {
        // robots[0] is never read for names, since seat 0 takes the stored user name.
        return seat == round.bottomSeat ? PreferenceManager.getUserName() : DialogManager.playerNames[robots[seat]];
    }

    /**
     * The bidding team wins when its points reach the bid; the winners share the pot of four boots.
     * The player's chips and games are stored and GameStatus opens with the round's DATA.
     */
    public void endRound() {
        // Teams are the seats of equal parity, 0 and 2 against 1 and 3, so a won bid by bidder 1
        // makes team 1 the winner.
        int winTeam = round.isBidWon() ? round.bidder % 2 : (round.bidder + 1) % 2;
        boolean won = winTeam == round.bottomSeat % 2;
        // A win pays two boots, so a boot of 100 adds 200; a loss adds nothing, the boot having
        // already gone in onCoinsCollected.
        PreferenceManager.setChips(PreferenceManager.getChips() + (won ? betAmount * 2 : 0));
        new BalanceUpdater(this).run();
        // The counts are committed at once through putInt, before GameStatus opens.
        PrefsLogUtil.putInt(PreferenceManager.prefs, "GamePlayed", PreferenceManager.getGamePlayed() + 1);
        if (won) {
            PrefsLogUtil.putInt(PreferenceManager.prefs, "GameWon", PreferenceManager.getGameWon() + 1);
        } else {
            PreferenceManager.setLooseCount(PreferenceManager.getLooseCount() + 1);
        }
        try {
            JSONArray winners = new JSONArray(), losers = new JSONArray();
            for (int seat = 0; seat < 4; seat++) {
                // chips and cnt are stored as strings, holding the payout and the tricks taken; pp
                // is the seat's robots entry.
                JSONObject user = new JSONObject().put("s_no", seat).put("name", nameOf(seat)).put("pp", robots[seat])
                        .put("isRobot", seat != round.bottomSeat).put("chips", "" + (seat % 2 == winTeam ? betAmount * 2 : 0)).put("cnt", "" + round.hands[seat]);
                (seat % 2 == winTeam ? winners : losers).put(user);
            }
            // GameStatus receives this under DATA as one JSON string, wrapped under data.
            JSONObject data = new JSONObject().put("time", 10000).put("bidder", round.bidder).put("bid", round.bid)
                    .put("W", new JSONObject().put("users", winners)).put("L", new JSONObject().put("users", losers));
            Intent intent = new Intent(this, GameStatus.class);
            intent.putExtra("DATA", new JSONObject().put("data", data).toString());
            startActivity(intent);
        } catch (JSONException e) {
            // A JSON failure skips GameStatus, while the chips and counts stored above remain.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == dealOverlay) {
            // Only raises the flag; finishDealing reads it to end the deal early.
            dealSkipped = true;
        } else if (currentTurn == round.bottomSeat && firstSeatMarker.getVisibility() == View.VISIBLE) {
            // Taps count only once the player's turn is shown, until he has acted.
            int p = Arrays.asList(cardViews).indexOf(view);
            if (stage == 1 && (view == bidButton || view == passButton)) {
                postDealPanel.setVisibility(View.GONE);
                placeBid(round.bottomSeat, view == bidButton ? nextBid() : 0);
            } else if (p >= 0 && p < round.playerCards.size() && stage == 2) {
                // In stage 2 any shown card can be set aside. p is -1 for a view that is not a
                // card, and the p >= 0 test rejects it.
                setTrump(round.bottomSeat, round.playerCards.get(p));
            } else if (p >= 0 && p < round.playerCards.size() && stage == 3 && round.canPlay(round.bottomSeat, round.playerCards.get(p))) {
                // Only a card that canPlay allows gets here; any other tap does nothing and the
                // turn stays with the player.
                playCard(round.bottomSeat, round.playerCards.get(p));
            }
        }
    }
}

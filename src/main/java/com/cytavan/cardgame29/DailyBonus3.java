/*
 * Runs the seven-day streak bonus screen: onCreate reads the saved streak position, picks today's
 * slot and reward, and styles every slot as collected, today or tomorrow. A normal collect passes
 * through addCollectedRewardUI, which plays effects, advances the streak, saves the new chip
 * balance and collection date, and starts a timer task that counts the balance display toward
 * targetChips. The static handler, made in onCreate, receives the double-collect message and runs
 * the delayed close that notifies the dashboard and finishes. onResume seeds the shared displayed
 * balance, and onDestroy releases backgrounds, animations and the timer.
 */
package com.cytavan.cardgame29;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.tasks.BaseActivity;
import app.game.tasks.BonusTimerTask;
import app.game.tasks.CoinRainTask;
import app.game.tasks.BonusMessageCallback;
import com.particles.emitter.ParticleSystem;
import com.particles.emitter.initializers.AccelerationInitializer;
import com.particles.emitter.initializers.RotationInitializer;
import com.particles.emitter.initializers.VelocityInitializer;
import com.particles.emitter.modifiers.AlphaAnimator;
import com.particles.emitter.modifiers.ScaleAnimator;

import app.core.DialogManager;
import app.core.FontLoader;
import app.core.SoundManager;

import java.util.Calendar;
import java.util.Timer;

import utils.PreferenceManager;

/**
 * Seven-day daily bonus screen. Each of the seven view arrays holds one slot per day and must stay
 * the same length as rewardAmounts, because onCreate indexes all of them with the same loop counter.
 * Back is ignored, so in this class the screen only closes through the delayed finish posted after
 * a collect.
 */
public class DailyBonus3 extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the chip balance in compact form, set in onResume; its animation is cleared before the
     * screen closes.
     */
    public Button chipButton;
    public FrameLayout[] frmInner = new FrameLayout[7];
    public LinearLayout[] lnfrmreward = new LinearLayout[7];
    public TextView[] tvCongras = new TextView[7];
    public TextView[] tvinnerchip = new TextView[7];
    public TextView[] tvday = new TextView[7];
    public Button btnCollect, btncollect2x;
    public ImageView[] ivmiddlechip = new ImageView[7];
    public ImageView[] ivmiddlemain = new ImageView[7];
    public ImageView ivline;
    public TextView tvTittle, tvyouwintittle, tvchiptext, txt_or;
    public Animation myFadeInAnimation, shake_anim;
    public FontLoader fontLoader;
    public SoundManager soundManager;
    /**
     * Streak position read from the DB_COUNT preference in onCreate, with a stored 7 lowered to 6
     * so it stays a valid slot index.
     */
    public int count;

    /**
     * Shared singleton whose dailyBonusCount, currentDayOfYear and displayedChips this screen
     * reads and writes, so other screens see the same streak state.
     */
    public DialogManager bonusState = DialogManager.getInstance();

    /**
     * Replaced by a fresh Timer on every collect, because a cancelled Timer cannot schedule again;
     * onDestroy cancels whichever one is current.
     */
    public Timer countdownTimer = new Timer();
    /**
     * Static, so it belongs to the class rather than one screen: each onCreate replaces it.
     * onClick and addCollectedRewardUI post to it, which means onCreate must have run before
     * either is used.
     */
    public static Handler handler;
    /**
     * Index 0 is the first streak day. onCreate parses these with Long.valueOf and
     * Integer.parseInt, so every entry must be a plain digit string or the screen fails while
     * opening.
     */
    public String[] rewardAmounts = {"100", "250", "500", "1000", "1500", "2000", "2500"};

    @Override
    public void onBackPressed() {
    }

    /**
     * Marker for the current day; onCreate hides all seven and then shows only today's.
     */
    public ImageView[] ivtoday = new ImageView[7];


    /**
     * Day labels found by resource name, as todaytxt1 through todaytxt7, not by fixed id; each is
     * set to Today, Tomorrow or Collected.
     */
    public TextView[] tvday1 = new TextView[7];

    /**
     * Today's slot index, equal to count after the clamp; addCollectedRewardUI and onDestroy use
     * it to reach today's chip image.
     */
    public int dayIndex;
    /**
     * True when today is slot 0, 2, 4 or 6. On close it lets the rate-us message go to the
     * dashboard.
     */
    public boolean isShow = false;

    /**
     * Grants today's reward once and schedules the close. It assumes onCreate has set dayIndex,
     * chipValue and the static handler. A second call would add chipValue again and advance the
     * streak again; onClick prevents that by disabling both buttons before calling.
     */
    public void addCollectedRewardUI() {
        // The chip only has an animation when it is today's slot and the fade-in from onCreate is
        // attached. Hiding it leaves the dust burst in its place.
        if (ivmiddlechip[dayIndex].getAnimation() != null) {
            ivmiddlechip[dayIndex].clearAnimation();
            ivmiddlechip[dayIndex].setVisibility(View.INVISIBLE);
        }
        // Dust burst over the collected chip
        ParticleSystem ps = new ParticleSystem(this, 4, R.drawable.dust, 1000);
        // Multiplying the velocity limits by this density factor keeps the particle speed roughly
        // the same on screens with different pixel density.
        float scale = ps.dpToPxScale;
        // The vertical range is all negative, so the dust drifts upward in screen coordinates
        // while spreading a little to each side.
        ps.initializers.add(new VelocityInitializer(-0.025f * scale, 0.025f * scale, -0.06f * scale, -0.08f * scale));
        ps.initializers.add(new AccelerationInitializer(0.00001f, 0.00001f, 30, 30));
        ps.initializers.add(new RotationInitializer(0, 360));
        // Alpha runs from 255 to 0 and scale from 0.5 to 1.5, each with the timing passed in its
        // later arguments, so the dust grows as it fades.
        AlphaAnimator fadeOut = new AlphaAnimator(255, 0, 750, 1250,
                new LinearInterpolator());
        ps.modifiers.add(fadeOut);
        ScaleAnimator scaleIn = new ScaleAnimator(0.50f, 1.50f,
                0, 1250);
        ps.modifiers.add(scaleIn);
        // The emission is anchored on today's chip view, so the burst appears over the slot being
        // collected.
        ps.emit(ivmiddlechip[dayIndex], 4);
        // The coin rain starts 150 ms after the dust, so the two effects overlap instead of
        // starting together.
        new Handler().postDelayed(new CoinRainTask(this), 150);
        soundManager.playMagicCollect();

        // The streak wraps after the seventh day: a count of 6 becomes 7 and then drops to 0, so
        // the next collect starts at the first slot again.
        bonusState.dailyBonusCount++;
        if (bonusState.dailyBonusCount > 6)
            bonusState.dailyBonusCount = 0;
        PreferenceManager.setDbCount(bonusState.dailyBonusCount);

        // The reward is added to the stored balance at once. The display catches up later through
        // the timer task.
        PreferenceManager.setChips(PreferenceManager.getChips() + chipValue);
        long totaluserchips = PreferenceManager.getChips();
        // Step size for the count-up, a quarter of the reward using integer division: 500 gives
        // 125, while 250 gives 62 and drops the remainder of 2.
        long increment = chipValue / 4;
        PreferenceManager.setDbCount(bonusState.dailyBonusCount);

        // The day of the year saved here is what onCreate compares with currentDayOfYear next time
        // to decide whether the streak goes on. Each commit writes synchronously, so the values
        // are stored before the screen closes.
        PreferenceManager.prefs.edit().putInt("DB_COLLECT_DAY", bonusState.currentDayOfYear).commit();
        PreferenceManager.prefs.edit()
                .putBoolean("SetDBcollected", true).commit();
        Calendar c = Calendar.getInstance();
        // DB_DATE holds the day of the month, a different scale from DB_COLLECT_DAY's day of the
        // year.
        int day = c.get(Calendar.DAY_OF_MONTH);
        PreferenceManager.prefs.edit().putInt("DB_DATE", day).commit();
        PreferenceManager.prefs.edit().putInt("PendingChips", 0).commit();

        // Snapshot of the balance with this reward, where the count-up ends.
        targetChips = totaluserchips;
        // Any earlier count-up is stopped first, so two tasks never add increments to the display
        // at once.
        if (countdownTimer != null)
            countdownTimer.cancel();
        countdownTimer = new Timer();
        try {
            // First tick after 300 ms, then every 100 ms on the timer's own thread. The close
            // posted below at 1500 ms finishes the screen, and onDestroy then cancels this timer.
            countdownTimer.scheduleAtFixedRate(new BonusTimerTask(this, increment), 300, 100);
        } catch (Exception ex) {
            ex.printStackTrace();
            // If scheduling fails, the balance button is hidden and emptied so it does not freeze
            // partway through the count-up.
            chipButton.setVisibility(View.GONE);
            chipButton.setText("");
            if (countdownTimer != null)
                countdownTimer.cancel();
        }

        // The 1500 ms delay lets the effects and part of the count-up play before the dashboard is
        // told and the screen finishes.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (chipButton.getAnimation() != null) {
                    chipButton.clearAnimation();
                }
                // The rate-us message 2122 goes only on slots 0, 2, 4 and 6, and only while the
                // RateUsShow preference is still true; it defaults to true when the key is
                // missing.
                if (isShow && PreferenceManager.prefs.getBoolean("RateUsShow", true)) {
                    if (DashBoard_Screen.messageHandler != null) {
                        DashBoard_Screen.messageHandler.sendEmptyMessage(2122);
                    }
                }

                // Message 2049 carries the reward in arg1. The cast to int is exact for every
                // amount in rewardAmounts, the largest being 2500.
                if (DashBoard_Screen.messageHandler != null) {
                    Message message = new Message();
                    message.what = 2049;
                    message.arg1 = (int) chipValue;
                    DashBoard_Screen.messageHandler.sendMessage(message);
                }
                com.cytavan.cardgame29.DailyBonus3.this.finish();

            }
        }, 1500);
    }

    /**
     * Balance including the reward, the value the count-up stops at; it is set only in
     * addCollectedRewardUI.
     */
    public long targetChips;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailybonus3);

        // isShow starts false on every create and becomes true only in the slot loop below.
        isShow = false;
        fontLoader = new FontLoader(getAssets());
        myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.freechipanim22);
        shake_anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake_anim);

        soundManager = SoundManager.getInstance(getApplicationContext());

        String pkgName = getPackageName();
        LinearLayout lnMaincenter = (LinearLayout) findViewById(R.id.lnMaincenter);

        lnfrmreward[0] = (LinearLayout) findViewById(R.id.lnfrmreward1);
        lnfrmreward[1] = (LinearLayout) findViewById(R.id.lnfrmreward2);
        lnfrmreward[2] = (LinearLayout) findViewById(R.id.lnfrmreward3);
        lnfrmreward[3] = (LinearLayout) findViewById(R.id.lnfrmreward4);
        lnfrmreward[4] = (LinearLayout) findViewById(R.id.lnfrmreward5);
        lnfrmreward[5] = (LinearLayout) findViewById(R.id.lnfrmreward6);
        lnfrmreward[6] = (LinearLayout) findViewById(R.id.lnfrmreward7);

        for (int i = 0; i < tvday1.length; i++) {
            // getIdentifier looks the id up by name at runtime. If a todaytxt view is missing from
            // the layout, this slot gets null and the later setText fails.
            tvday1[i] = (TextView) findViewById(getResources().getIdentifier("todaytxt" + (i + 1), "id", pkgName));
        }

        frmInner[0] = (FrameLayout) findViewById(R.id.frmInner1);
        frmInner[1] = (FrameLayout) findViewById(R.id.frmInner2);
        frmInner[2] = (FrameLayout) findViewById(R.id.frmInner3);
        frmInner[3] = (FrameLayout) findViewById(R.id.frmInner4);
        frmInner[4] = (FrameLayout) findViewById(R.id.frmInner5);
        frmInner[5] = (FrameLayout) findViewById(R.id.frmInner6);
        frmInner[6] = (FrameLayout) findViewById(R.id.frmInner7);

        tvCongras[0] = (TextView) findViewById(R.id.tvCongras1);
        tvCongras[1] = (TextView) findViewById(R.id.tvCongras2);
        tvCongras[2] = (TextView) findViewById(R.id.tvCongras3);
        tvCongras[3] = (TextView) findViewById(R.id.tvCongras4);
        tvCongras[4] = (TextView) findViewById(R.id.tvCongras5);
        tvCongras[5] = (TextView) findViewById(R.id.tvCongras6);
        tvCongras[6] = (TextView) findViewById(R.id.tvCongras7);

        tvinnerchip[0] = (TextView) findViewById(R.id.tvinnerchip1);
        tvinnerchip[1] = (TextView) findViewById(R.id.tvinnerchip2);
        tvinnerchip[2] = (TextView) findViewById(R.id.tvinnerchip3);
        tvinnerchip[3] = (TextView) findViewById(R.id.tvinnerchip4);
        tvinnerchip[4] = (TextView) findViewById(R.id.tvinnerchip5);
        tvinnerchip[5] = (TextView) findViewById(R.id.tvinnerchip6);
        tvinnerchip[6] = (TextView) findViewById(R.id.tvinnerchip7);

        ivmiddlechip[0] = (ImageView) findViewById(R.id.ivmiddlechip1);
        ivmiddlechip[1] = (ImageView) findViewById(R.id.ivmiddlechip2);
        ivmiddlechip[2] = (ImageView) findViewById(R.id.ivmiddlechip3);
        ivmiddlechip[3] = (ImageView) findViewById(R.id.ivmiddlechip4);
        ivmiddlechip[4] = (ImageView) findViewById(R.id.ivmiddlechip5);
        ivmiddlechip[5] = (ImageView) findViewById(R.id.ivmiddlechip6);
        ivmiddlechip[6] = (ImageView) findViewById(R.id.ivmiddlechip7);

        ivmiddlemain[0] = (ImageView) findViewById(R.id.ivmiddlemain1);
        ivmiddlemain[1] = (ImageView) findViewById(R.id.ivmiddlemain2);
        ivmiddlemain[2] = (ImageView) findViewById(R.id.ivmiddlemain3);
        ivmiddlemain[3] = (ImageView) findViewById(R.id.ivmiddlemain4);
        ivmiddlemain[4] = (ImageView) findViewById(R.id.ivmiddlemain5);
        ivmiddlemain[5] = (ImageView) findViewById(R.id.ivmiddlemain6);
        ivmiddlemain[6] = (ImageView) findViewById(R.id.ivmiddlemain7);

        ivtoday[0] = (ImageView) findViewById(R.id.ivtoday1);
        ivtoday[1] = (ImageView) findViewById(R.id.ivtoday2);
        ivtoday[2] = (ImageView) findViewById(R.id.ivtoday3);
        ivtoday[3] = (ImageView) findViewById(R.id.ivtoday4);
        ivtoday[4] = (ImageView) findViewById(R.id.ivtoday5);
        ivtoday[5] = (ImageView) findViewById(R.id.ivtoday6);
        ivtoday[6] = (ImageView) findViewById(R.id.ivtoday7);


        tvday[0] = (TextView) findViewById(R.id.tvday1);
        tvday[1] = (TextView) findViewById(R.id.tvday2);
        tvday[2] = (TextView) findViewById(R.id.tvday3);
        tvday[3] = (TextView) findViewById(R.id.tvday4);
        tvday[4] = (TextView) findViewById(R.id.tvday5);
        tvday[5] = (TextView) findViewById(R.id.tvday6);
        tvday[6] = (TextView) findViewById(R.id.tvday7);


        tvTittle = (TextView) findViewById(R.id.tvTittle);
        tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(38));
        tvTittle.setTypeface(FontLoader.typeface);
        ivline = (ImageView) findViewById(R.id.ivlinetittle);


        // Each pass uses the same index for several day arrays, the reason they must match
        // rewardAmounts in length. Every slot starts with its congrats text and today marker
        // hidden and its tvday label removed from layout; the loop further down brings today's
        // back.
        for (int i = 0; i < rewardAmounts.length; i++) {
            tvday[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(28));
            tvday[i].setTypeface(FontLoader.typeface, Typeface.BOLD_ITALIC);

            tvCongras[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(18));
            tvCongras[i].setTypeface(FontLoader.typeface, Typeface.BOLD_ITALIC);
            tvCongras[i].setVisibility(View.INVISIBLE);

            tvinnerchip[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(20));
            tvinnerchip[i].setTypeface(FontLoader.typeface);
            // The amount string goes straight into the label, so slot 2 reads "500 Chips".
            tvinnerchip[i].setText("" + rewardAmounts[i] + " Chips");

            ivtoday[i].setVisibility(View.INVISIBLE);

            tvday[i].setVisibility(View.GONE);
        }
        chipButton = (Button) findViewById(R.id.btnchip);
        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(25));
        chipButton.setTypeface(FontLoader.typeface);


        LinearLayout lnYouWin = (LinearLayout) findViewById(R.id.lnYouWin);
        tvyouwintittle = (TextView) findViewById(R.id.tvyouwintittle);
        tvyouwintittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(28));
        tvyouwintittle.setTypeface(FontLoader.typeface);
        for (int i = 0; i < tvday1.length; i++) {
            tvday1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(18));
            tvday1[i].setTypeface(FontLoader.typeface, Typeface.BOLD_ITALIC);
        }

        tvchiptext = (TextView) findViewById(R.id.tvchiptext);
        tvchiptext.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(28));
        tvchiptext.setTypeface(FontLoader.typeface);

        btnCollect = (Button) findViewById(R.id.btncollect);
        btnCollect.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(20));
        btnCollect.setTypeface(FontLoader.typeface);

        btnCollect.setOnClickListener(this);
        txt_or = (TextView) findViewById(R.id.txt_or);
        txt_or.setTypeface(FontLoader.typeface);
        txt_or.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(32));

        btncollect2x = (Button) findViewById(R.id.btncollect2x);
        btncollect2x.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogManager.scaleWidth(20));
        btncollect2x.setTypeface(FontLoader.typeface);
        btncollect2x.setOnClickListener(this);

        View linearMAin = findViewById(R.id.linearMAin);
        FrameLayout.LayoutParams layoutParamslinearMAin = (FrameLayout.LayoutParams) linearMAin.getLayoutParams();
        // scaleToHeight and scaleWidth turn design-size numbers into pixels for the current
        // screen, so these margins keep their proportions across devices.
        layoutParamslinearMAin.topMargin = DialogManager.scaleToHeight(80);

        LinearLayout.LayoutParams layoutParamslnMaincenter2 = (LinearLayout.LayoutParams) lnMaincenter.getLayoutParams();
        layoutParamslnMaincenter2.topMargin = DialogManager.scaleToHeight(30);

        View lnMaincenter2 = findViewById(R.id.lnMaincenter2);
        LinearLayout.LayoutParams layoutParamslnMaincenter22 = (LinearLayout.LayoutParams) lnMaincenter2.getLayoutParams();
        layoutParamslnMaincenter22.topMargin = DialogManager.scaleToHeight(30);

        LinearLayout.LayoutParams layoutParamsfrmInner1 = (LinearLayout.LayoutParams) frmInner[0].getLayoutParams();
        layoutParamsfrmInner1.topMargin = DialogManager.scaleToHeight(10);
        layoutParamsfrmInner1.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsfrmInner2 = (LinearLayout.LayoutParams) frmInner[1].getLayoutParams();
        layoutParamsfrmInner2.topMargin = DialogManager.scaleToHeight(10);
        layoutParamsfrmInner2.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsfrmInner3 = (LinearLayout.LayoutParams) frmInner[2].getLayoutParams();
        layoutParamsfrmInner3.topMargin = DialogManager.scaleToHeight(10);
        layoutParamsfrmInner3.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsfrmInner4 = (LinearLayout.LayoutParams) frmInner[3].getLayoutParams();
        layoutParamsfrmInner4.topMargin = DialogManager.scaleToHeight(10);
        layoutParamsfrmInner4.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsfrmInner5 = (LinearLayout.LayoutParams) frmInner[4].getLayoutParams();
        layoutParamsfrmInner5.topMargin = DialogManager.scaleToHeight(10);
        layoutParamsfrmInner5.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsfrmInner6 = (LinearLayout.LayoutParams) frmInner[5].getLayoutParams();
        layoutParamsfrmInner6.topMargin = DialogManager.scaleToHeight(10);
        layoutParamsfrmInner6.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams layoutParamsfrmInner7 = (LinearLayout.LayoutParams) frmInner[6].getLayoutParams();
        layoutParamsfrmInner7.topMargin = DialogManager.scaleToHeight(10);
        layoutParamsfrmInner7.gravity = Gravity.CENTER;


        LinearLayout.LayoutParams layoutParamslnfrmreward1 = (LinearLayout.LayoutParams) lnfrmreward[0].getLayoutParams();
        layoutParamslnfrmreward1.leftMargin = DialogManager.scaleWidth(20);

        LinearLayout.LayoutParams layoutParamslnfrmreward2 = (LinearLayout.LayoutParams) lnfrmreward[1].getLayoutParams();
        layoutParamslnfrmreward2.leftMargin = DialogManager.scaleWidth(20);

        LinearLayout.LayoutParams layoutParamslnfrmreward3 = (LinearLayout.LayoutParams) lnfrmreward[2].getLayoutParams();
        layoutParamslnfrmreward3.leftMargin = DialogManager.scaleWidth(20);

        LinearLayout.LayoutParams layoutParamslnfrmreward4 = (LinearLayout.LayoutParams) lnfrmreward[3].getLayoutParams();
        layoutParamslnfrmreward4.leftMargin = DialogManager.scaleWidth(20);

        LinearLayout.LayoutParams layoutParamslnfrmreward5 = (LinearLayout.LayoutParams) lnfrmreward[4].getLayoutParams();
        layoutParamslnfrmreward5.leftMargin = DialogManager.scaleWidth(20);

        LinearLayout.LayoutParams layoutParamslnfrmreward6 = (LinearLayout.LayoutParams) lnfrmreward[5].getLayoutParams();
        layoutParamslnfrmreward6.leftMargin = DialogManager.scaleWidth(20);

        LinearLayout.LayoutParams layoutParamslnfrmreward7 = (LinearLayout.LayoutParams) lnfrmreward[6].getLayoutParams();
        layoutParamslnfrmreward7.leftMargin = DialogManager.scaleWidth(20);

        // Slot 1 is one unit wider and slot 7 narrower and shorter than the others, matching their
        // artwork sizes.
        FrameLayout.LayoutParams frmInner1 = (FrameLayout.LayoutParams) ivmiddlemain[0].getLayoutParams();
        frmInner1.width = DialogManager.scaleWidth(179);
        frmInner1.height = DialogManager.scaleToHeight(187);
        frmInner1.topMargin = DialogManager.scaleToHeight(10);

        FrameLayout.LayoutParams frmInner2 = (FrameLayout.LayoutParams) ivmiddlemain[1].getLayoutParams();
        frmInner2.width = DialogManager.scaleWidth(177);
        frmInner2.height = DialogManager.scaleToHeight(187);
        frmInner2.topMargin = DialogManager.scaleToHeight(10);

        FrameLayout.LayoutParams frmInner3 = (FrameLayout.LayoutParams) ivmiddlemain[2].getLayoutParams();
        frmInner3.width = DialogManager.scaleWidth(177);
        frmInner3.height = DialogManager.scaleToHeight(187);
        frmInner3.topMargin = DialogManager.scaleToHeight(10);

        FrameLayout.LayoutParams frmInner4 = (FrameLayout.LayoutParams) ivmiddlemain[3].getLayoutParams();
        frmInner4.width = DialogManager.scaleWidth(177);
        frmInner4.height = DialogManager.scaleToHeight(187);
        frmInner4.topMargin = DialogManager.scaleToHeight(10);

        FrameLayout.LayoutParams frmInner5 = (FrameLayout.LayoutParams) ivmiddlemain[4].getLayoutParams();
        frmInner5.width = DialogManager.scaleWidth(177);
        frmInner5.height = DialogManager.scaleToHeight(187);
        frmInner5.topMargin = DialogManager.scaleToHeight(10);

        FrameLayout.LayoutParams frmInner6 = (FrameLayout.LayoutParams) ivmiddlemain[5].getLayoutParams();
        frmInner6.width = DialogManager.scaleWidth(177);
        frmInner6.height = DialogManager.scaleToHeight(187);
        frmInner6.topMargin = DialogManager.scaleToHeight(10);

        FrameLayout.LayoutParams frmInner7 = (FrameLayout.LayoutParams) ivmiddlemain[6].getLayoutParams();
        frmInner7.width = DialogManager.scaleWidth(162);
        frmInner7.height = DialogManager.scaleToHeight(186);
        frmInner7.topMargin = DialogManager.scaleToHeight(10);

        LinearLayout.LayoutParams tvDay1 = (LinearLayout.LayoutParams) tvday[0].getLayoutParams();
        tvDay1.width = DialogManager.scaleWidth(142);

        LinearLayout.LayoutParams tvDay2 = (LinearLayout.LayoutParams) tvday[1].getLayoutParams();
        tvDay2.width = DialogManager.scaleWidth(142);

        LinearLayout.LayoutParams tvDay3 = (LinearLayout.LayoutParams) tvday[2].getLayoutParams();
        tvDay3.width = DialogManager.scaleWidth(142);

        LinearLayout.LayoutParams tvDay4 = (LinearLayout.LayoutParams) tvday[3].getLayoutParams();
        tvDay4.width = DialogManager.scaleWidth(142);

        LinearLayout.LayoutParams tvDay5 = (LinearLayout.LayoutParams) tvday[4].getLayoutParams();
        tvDay5.width = DialogManager.scaleWidth(142);

        LinearLayout.LayoutParams tvDay6 = (LinearLayout.LayoutParams) tvday[5].getLayoutParams();
        tvDay6.width = DialogManager.scaleWidth(142);

        LinearLayout.LayoutParams tvDay7 = (LinearLayout.LayoutParams) tvday[6].getLayoutParams();
        tvDay7.width = DialogManager.scaleWidth(142);

        // Congrats texts sit 120 scaled units down inside each slot frame, under the chip image at
        // top margin 50 and height 76.
        FrameLayout.LayoutParams tvCongras1 = (FrameLayout.LayoutParams) tvCongras[0].getLayoutParams();
        tvCongras1.topMargin = DialogManager.scaleToHeight(120);
        tvCongras1.leftMargin = DialogManager.scaleWidth(4);
        tvCongras1.width = DialogManager.scaleWidth(142);

        FrameLayout.LayoutParams tvCongras2 = (FrameLayout.LayoutParams) tvCongras[1].getLayoutParams();
        tvCongras2.topMargin = DialogManager.scaleToHeight(120);
        tvCongras2.leftMargin = DialogManager.scaleWidth(3);
        tvCongras2.width = DialogManager.scaleWidth(142);

        FrameLayout.LayoutParams tvCongras3 = (FrameLayout.LayoutParams) tvCongras[2].getLayoutParams();
        tvCongras3.topMargin = DialogManager.scaleToHeight(120);
        tvCongras3.leftMargin = DialogManager.scaleWidth(4);
        tvCongras3.width = DialogManager.scaleWidth(142);

        FrameLayout.LayoutParams tvCongras4 = (FrameLayout.LayoutParams) tvCongras[3].getLayoutParams();
        tvCongras4.topMargin = DialogManager.scaleToHeight(120);
        tvCongras4.leftMargin = DialogManager.scaleWidth(4);
        tvCongras4.width = DialogManager.scaleWidth(142);

        FrameLayout.LayoutParams tvCongras5 = (FrameLayout.LayoutParams) tvCongras[4].getLayoutParams();
        tvCongras5.topMargin = DialogManager.scaleToHeight(120);
        tvCongras5.leftMargin = DialogManager.scaleWidth(4);
        tvCongras5.width = DialogManager.scaleWidth(142);

        FrameLayout.LayoutParams tvCongras6 = (FrameLayout.LayoutParams) tvCongras[5].getLayoutParams();
        tvCongras6.topMargin = DialogManager.scaleToHeight(120);
        tvCongras6.leftMargin = DialogManager.scaleWidth(4);
        tvCongras6.width = DialogManager.scaleWidth(142);

        FrameLayout.LayoutParams tvCongras7 = (FrameLayout.LayoutParams) tvCongras[6].getLayoutParams();
        tvCongras7.topMargin = DialogManager.scaleToHeight(120);
        tvCongras7.leftMargin = DialogManager.scaleWidth(4);
        tvCongras7.width = DialogManager.scaleWidth(142);




        for (int i = 0; i < tvday1.length; i++) {
            FrameLayout.LayoutParams tvday11 = (FrameLayout.LayoutParams) tvday1[i].getLayoutParams();
            tvday11.topMargin = DialogManager.scaleToHeight(15);
            tvday11.width = DialogManager.scaleWidth(142);
        }

        // Slot 1's chip uses a left margin of 5 while the rest use 10; the chip labels below
        // differ the same way, 11 against 13.
        FrameLayout.LayoutParams ivmiddlechip1 = (FrameLayout.LayoutParams) ivmiddlechip[0].getLayoutParams();
        ivmiddlechip1.width = DialogManager.scaleWidth(130);
        ivmiddlechip1.height = DialogManager.scaleToHeight(76);
        ivmiddlechip1.leftMargin = DialogManager.scaleWidth(5);
        ivmiddlechip1.topMargin = DialogManager.scaleToHeight(50);

        FrameLayout.LayoutParams ivmiddlechip2 = (FrameLayout.LayoutParams) ivmiddlechip[1].getLayoutParams();
        ivmiddlechip2.width = DialogManager.scaleWidth(130);
        ivmiddlechip2.height = DialogManager.scaleToHeight(76);
        ivmiddlechip2.leftMargin = DialogManager.scaleWidth(10);
        ivmiddlechip2.topMargin = DialogManager.scaleToHeight(50);

        FrameLayout.LayoutParams ivmiddlechip3 = (FrameLayout.LayoutParams) ivmiddlechip[2].getLayoutParams();
        ivmiddlechip3.width = DialogManager.scaleWidth(130);
        ivmiddlechip3.height = DialogManager.scaleToHeight(76);
        ivmiddlechip3.leftMargin = DialogManager.scaleWidth(10);
        ivmiddlechip3.topMargin = DialogManager.scaleToHeight(50);


        FrameLayout.LayoutParams ivmiddlechip4 = (FrameLayout.LayoutParams) ivmiddlechip[3].getLayoutParams();
        ivmiddlechip4.width = DialogManager.scaleWidth(130);
        ivmiddlechip4.height = DialogManager.scaleToHeight(76);
        ivmiddlechip4.leftMargin = DialogManager.scaleWidth(10);
        ivmiddlechip4.topMargin = DialogManager.scaleToHeight(50);

        FrameLayout.LayoutParams ivmiddlechip5 = (FrameLayout.LayoutParams) ivmiddlechip[4].getLayoutParams();
        ivmiddlechip5.width = DialogManager.scaleWidth(130);
        ivmiddlechip5.height = DialogManager.scaleToHeight(76);
        ivmiddlechip5.leftMargin = DialogManager.scaleWidth(10);
        ivmiddlechip5.topMargin = DialogManager.scaleToHeight(50);

        FrameLayout.LayoutParams ivmiddlechip6 = (FrameLayout.LayoutParams) ivmiddlechip[5].getLayoutParams();
        ivmiddlechip6.width = DialogManager.scaleWidth(130);
        ivmiddlechip6.height = DialogManager.scaleToHeight(76);
        ivmiddlechip6.leftMargin = DialogManager.scaleWidth(10);
        ivmiddlechip6.topMargin = DialogManager.scaleToHeight(50);

        FrameLayout.LayoutParams ivmiddlechip7 = (FrameLayout.LayoutParams) ivmiddlechip[6].getLayoutParams();
        ivmiddlechip7.width = DialogManager.scaleWidth(130);
        ivmiddlechip7.height = DialogManager.scaleToHeight(76);
        ivmiddlechip7.leftMargin = DialogManager.scaleWidth(10);
        ivmiddlechip7.topMargin = DialogManager.scaleToHeight(50);

        FrameLayout.LayoutParams tvinnerchip1 = (FrameLayout.LayoutParams) tvinnerchip[0].getLayoutParams();
        tvinnerchip1.width = DialogManager.scaleWidth(126);
        tvinnerchip1.height = DialogManager.scaleToHeight(29);
        tvinnerchip1.leftMargin = DialogManager.scaleWidth(11);
        tvinnerchip1.bottomMargin = DialogManager.scaleToHeight(10);
        tvinnerchip1.gravity=Gravity.BOTTOM;

        FrameLayout.LayoutParams tvinnerchip2 = (FrameLayout.LayoutParams) tvinnerchip[1].getLayoutParams();
        tvinnerchip2.width = DialogManager.scaleWidth(126);
        tvinnerchip2.height = DialogManager.scaleToHeight(29);
        tvinnerchip2.leftMargin = DialogManager.scaleWidth(13);
        tvinnerchip2.bottomMargin = DialogManager.scaleToHeight(10);
        tvinnerchip2.gravity=Gravity.BOTTOM;

        FrameLayout.LayoutParams tvinnerchip3 = (FrameLayout.LayoutParams) tvinnerchip[2].getLayoutParams();
        tvinnerchip3.width = DialogManager.scaleWidth(126);
        tvinnerchip3.height = DialogManager.scaleToHeight(29);
        tvinnerchip3.leftMargin = DialogManager.scaleWidth(13);
        tvinnerchip3.bottomMargin = DialogManager.scaleToHeight(10);
        tvinnerchip3.gravity=Gravity.BOTTOM;

        FrameLayout.LayoutParams tvinnerchip4 = (FrameLayout.LayoutParams) tvinnerchip[3].getLayoutParams();
        tvinnerchip4.width = DialogManager.scaleWidth(126);
        tvinnerchip4.height = DialogManager.scaleToHeight(29);
        tvinnerchip4.leftMargin = DialogManager.scaleWidth(13);
        tvinnerchip4.bottomMargin = DialogManager.scaleToHeight(10);
        tvinnerchip4.gravity=Gravity.BOTTOM;

        FrameLayout.LayoutParams tvinnerchip5 = (FrameLayout.LayoutParams) tvinnerchip[4].getLayoutParams();
        tvinnerchip5.width = DialogManager.scaleWidth(126);
        tvinnerchip5.height = DialogManager.scaleToHeight(29);
        tvinnerchip5.leftMargin = DialogManager.scaleWidth(13);
        tvinnerchip5.bottomMargin = DialogManager.scaleToHeight(10);
        tvinnerchip5.gravity=Gravity.BOTTOM;

        FrameLayout.LayoutParams tvinnerchip6 = (FrameLayout.LayoutParams) tvinnerchip[5].getLayoutParams();
        tvinnerchip6.width = DialogManager.scaleWidth(126);
        tvinnerchip6.height = DialogManager.scaleToHeight(29);
        tvinnerchip6.leftMargin = DialogManager.scaleWidth(13);
        tvinnerchip6.bottomMargin = DialogManager.scaleToHeight(10);
        tvinnerchip6.gravity=Gravity.BOTTOM;

        FrameLayout.LayoutParams tvinnerchip7 = (FrameLayout.LayoutParams) tvinnerchip[6].getLayoutParams();
        tvinnerchip7.width = DialogManager.scaleWidth(126);
        tvinnerchip7.height = DialogManager.scaleToHeight(29);
        tvinnerchip7.leftMargin = DialogManager.scaleWidth(13);
        tvinnerchip7.bottomMargin = DialogManager.scaleToHeight(10);
        tvinnerchip7.gravity=Gravity.BOTTOM;




        FrameLayout.LayoutParams ivtoday1 = (FrameLayout.LayoutParams) ivtoday[0].getLayoutParams();
        ivtoday1.width = DialogManager.scaleWidth(57);
        // Height is scaled with width, not with screen height, so the today marker stays square on
        // any aspect ratio.
        ivtoday1.height = DialogManager.scaleWidth(57);
        ivtoday1.topMargin = DialogManager.scaleToHeight(11);

        FrameLayout.LayoutParams ivtoday2 = (FrameLayout.LayoutParams) ivtoday[1].getLayoutParams();
        ivtoday2.width = DialogManager.scaleWidth(57);
        ivtoday2.height = DialogManager.scaleWidth(57);
        ivtoday2.topMargin = DialogManager.scaleToHeight(11);

        FrameLayout.LayoutParams ivtoday3 = (FrameLayout.LayoutParams) ivtoday[2].getLayoutParams();
        ivtoday3.width = DialogManager.scaleWidth(57);
        ivtoday3.height = DialogManager.scaleWidth(57);
        ivtoday3.topMargin = DialogManager.scaleToHeight(11);

        FrameLayout.LayoutParams ivtoday4 = (FrameLayout.LayoutParams) ivtoday[3].getLayoutParams();
        ivtoday4.width = DialogManager.scaleWidth(57);
        ivtoday4.height = DialogManager.scaleWidth(57);
        ivtoday4.topMargin = DialogManager.scaleToHeight(11);

        FrameLayout.LayoutParams ivtoday5 = (FrameLayout.LayoutParams) ivtoday[4].getLayoutParams();
        ivtoday5.width = DialogManager.scaleWidth(57);
        ivtoday5.height = DialogManager.scaleWidth(57);
        ivtoday5.topMargin = DialogManager.scaleToHeight(11);

        FrameLayout.LayoutParams ivtoday6 = (FrameLayout.LayoutParams) ivtoday[5].getLayoutParams();
        ivtoday6.width = DialogManager.scaleWidth(57);
        ivtoday6.height = DialogManager.scaleWidth(57);
        ivtoday6.topMargin = DialogManager.scaleToHeight(11);

        FrameLayout.LayoutParams ivtoday7 = (FrameLayout.LayoutParams) ivtoday[6].getLayoutParams();
        ivtoday7.width = DialogManager.scaleWidth(57);
        ivtoday7.height = DialogManager.scaleWidth(57);
        ivtoday7.topMargin = DialogManager.scaleToHeight(11);

        FrameLayout.LayoutParams tvTittle1 = (FrameLayout.LayoutParams) tvTittle.getLayoutParams();
        // Width is a share of the long side on a 1280-wide design, 840/1280 of the screen's long
        // edge.
        tvTittle1.height = DialogManager.smallSidePx * 75 / 720;
        tvTittle1.width = DialogManager.largeSidePx * 840 / 1280;
        tvTittle1.topMargin = DialogManager.scaleToHeight(20);
        // This height assignment comes after the one above, so the title height ends as
        // scaleToHeight(80).
        tvTittle1.height = DialogManager.scaleToHeight(80);


        FrameLayout.LayoutParams ivline1 = (FrameLayout.LayoutParams) ivline.getLayoutParams();
        ivline1.topMargin = DialogManager.scaleToHeight(75);
        ivline1.width = DialogManager.scaleWidth(850);
        ivline1.height = DialogManager.scaleToHeight(3);

        FrameLayout.LayoutParams btnchip1 = (FrameLayout.LayoutParams) chipButton.getLayoutParams();
        btnchip1.width = DialogManager.scaleWidth(230);
        btnchip1.height = DialogManager.scaleToHeight(70);
        btnchip1.topMargin = DialogManager.scaleToHeight(25);
        btnchip1.leftMargin = DialogManager.scaleWidth(15);


        FrameLayout.LayoutParams lnYouWin1 = (FrameLayout.LayoutParams) lnYouWin.getLayoutParams();

        lnYouWin1.bottomMargin = DialogManager.scaleToHeight(90);

        View linearbottom = findViewById(R.id.linearbottom);
        FrameLayout.LayoutParams linearbottom1 = (FrameLayout.LayoutParams) linearbottom.getLayoutParams();
        linearbottom1.bottomMargin = DialogManager.scaleToHeight(10);


        LinearLayout.LayoutParams lnbtncollect = (LinearLayout.LayoutParams) btnCollect.getLayoutParams();
        LinearLayout.LayoutParams lntxt_or = (LinearLayout.LayoutParams) txt_or.getLayoutParams();
        LinearLayout.LayoutParams lnbtncollect2x = (LinearLayout.LayoutParams) btncollect2x.getLayoutParams();


       
        // The callback receives this screen, so messages such as 2308 can work on its views and
        // fields.
        handler = new Handler(new BonusMessageCallback(this));
        // 0 is also the default when no collection has been saved, and the check below treats it
        // as a first run.
        int lastCollectedDay = PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0);

        // Reset the streak unless the last collection was yesterday (including the year rollover)
        if (lastCollectedDay != 0
                && ((bonusState.currentDayOfYear - lastCollectedDay) != 1
                && (bonusState.currentDayOfYear != 1
                || lastCollectedDay != 365)
                && (bonusState.currentDayOfYear != 1
                || lastCollectedDay != 366))) {
            bonusState.dailyBonusCount = 0;
            PreferenceManager.setDbCount(bonusState.dailyBonusCount);
        }

        // count is read back from the DB_COUNT preference here, after any reset above.
        count = PreferenceManager.prefs.getInt("DB_COUNT", 0);
        // A stored 7 is held at the last slot rather than used as an index, and the shared count
        // is synced to match.
        if (count == 7) {
            count = 6;
            bonusState.dailyBonusCount = count;
        }
        dayIndex = count;

        // Both parses read the same entry, for example "1000" on slot 3, giving chipValue 1000 and
        // a double-collect label of 2000.
        chipValue = Long.valueOf(rewardAmounts[dayIndex]);
        int mult = Integer.parseInt(rewardAmounts[dayIndex]);
        // The labels start with a space, so the button text reads " 1000" and " 2000".
        btnCollect.setText(" "+rewardAmounts[dayIndex]);
        btncollect2x.setText(" "+ (mult * 2));
        // Only slots from 0 through count are touched. Since dayIndex equals count, only the last
        // pass takes the today branch, and every earlier slot is marked Collected.
        for (int i = 0; i <= count; i++) {
            if (i == dayIndex) {
                // Today's slot decides isShow; with dayIndex 4 it becomes true, with dayIndex 3 it
                // stays false.
                if (i == 0 || i == 2 || i == 4 || i == 6)
                    isShow = true;
                ivtoday[i].setVisibility(View.VISIBLE);
                ivmiddlechip[i].startAnimation(myFadeInAnimation);
                tvCongras[i].setVisibility(View.VISIBLE);
                tvday1[i].setVisibility(View.VISIBLE);
                tvday1[i].setText("Today");
                // The Tomorrow label moves forward one slot, except on the last day, where it
                // wraps back to slot 0, matching the wrap in addCollectedRewardUI. For example,
                // with count 3, slots 0 to 2 read Collected, slot 3 Today and slot 4 Tomorrow.
                if (count != 6) {
                    tvday1[i + 1].setText("Tomorrow");
                    tvday1[i + 1].setVisibility(View.VISIBLE);

                } else {
                    tvday1[0].setText("Tomorrow");
                    tvday1[0].setVisibility(View.VISIBLE);
                }


              
                // Every branch here assigns the same drawable, so all slots up to today share one
                // background.
                if (i == 0) {
                    ivmiddlemain[i].setBackgroundResource(R.drawable.dailyrewardbk1);
                } else if (i == 6) {
                    ivmiddlemain[i].setBackgroundResource(R.drawable.dailyrewardbk1);
                } else {
                    ivmiddlemain[i].setBackgroundResource(R.drawable.dailyrewardbk1);

                }
                tvinnerchip[i].setBackgroundResource(R.drawable.d_bkgchips_select);
               
            } else {
                if (i == 0) {
                    ivmiddlemain[i].setBackgroundResource(R.drawable.dailyrewardbk1);
                } else {
                    ivmiddlemain[i].setBackgroundResource(R.drawable.dailyrewardbk1);
                }
                tvday1[i].setText("Collected");
                // Past days are dimmed to 60% opacity, making today's full-opacity slot stand out.
                lnfrmreward[i].setAlpha(0.60f);
                tvinnerchip[i].setBackgroundResource(R.drawable.d_bkgchips_select);
        
            }
        }

    }

    public long chipValue;

    @Override
    public void onClick(View view) {
        // btncollect2x hands over to the 2308 message, which collects twice the reward.
        if (view == btncollect2x) {
            // The message is sent to the static handler, so it reaches the handler made by the
            // most recent onCreate.
            handler.sendEmptyMessage(2308);
        } else if (view == btnCollect) {

            // Both buttons are disabled and dimmed before the reward is granted, so a second tap
            // cannot collect twice.
            btncollect2x.setEnabled(false);
            btncollect2x.setAlpha(0.50f);

            btnCollect.setEnabled(false);
            btnCollect.setAlpha(0.50f);
                    addCollectedRewardUI();
            // The log records currentDayOfYear, the same value saved as DB_COLLECT_DAY.
            bonusState.logEvent("Daily Bonus ", "Day " + bonusState.currentDayOfYear + " Normal Collect");
            
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop assumes all four arrays hold seven slots, the same count as rewardAmounts.
        for (int i = 0; i < 7; i++) {
            // Clearing the backgrounds drops the screen's references to its drawables once it is
            // gone.
            ivmiddlechip[i].setBackgroundResource(0);
            ivtoday[i].setBackgroundResource(0);
            ivmiddlemain[i].setBackgroundResource(0);
    
            tvinnerchip[i].setBackgroundResource(0);
        }
        ivline.setBackgroundResource(0);
        chipButton.setBackgroundResource(0);
      
        btnCollect.setBackgroundResource(0);
      
        btncollect2x.setBackgroundResource(0);

        if (ivmiddlechip[dayIndex].getAnimation() != null) {
            ivmiddlechip[dayIndex].clearAnimation();
        }
        if (chipButton.getAnimation() != null) {
            chipButton.clearAnimation();
        }
        // Cancelling stops the count-up task from running on its timer thread after the screen is
        // destroyed.
        if (countdownTimer != null)
            countdownTimer.cancel();
        
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        // displayedChips starts at the stored balance each time the screen shows. Before a
        // collect, that balance does not yet include the reward, so the count-up has chipValue to
        // cover: for example 10,000 shown against a target of 10,500.
        super.onResume();
        bonusState.displayedChips = PreferenceManager.getChips();
        chipButton.setText("" + PreferenceManager.formatChipsCompact(PreferenceManager.getChips()));
 
    }


}

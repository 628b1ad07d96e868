/*
 * Runs the main lobby screen of a card game: it shows the player's name, picture and chip balance
 * and sends each tap to the matching screen, dialog or outside app. Setup happens in two stages:
 * onCreate binds views and installs the static message handler, and a one-shot layout listener
 * then loads fonts, sound, profile, daily counters, the image loader and the messaging token.
 * Other code reaches the screen by posting numbered messages to messageHandler. Day-based features
 * (daily bonus, rating prompt, share quest, stats upload) all read and write the date fields of
 * the shared DialogManager singleton and keys in PreferenceManager.prefs, so updateDailyCounters
 * must fill those fields before the others compare against them.
 */
package com.cytavan.cardgame29;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.PrefsLogUtil;
import app.game.tasks.BaseActivity;
import app.game.tasks.DashboardTimerTask;
import app.game.tasks.DelayedMessageRunnable;
import app.game.tasks.DialogButtonListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import core.DailyStatsSender;
import app.core.DialogManager;
import app.core.FontLoader;
import app.core.SoundManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

import utils.CircularImageView;
import utils.PreferenceManager;

/**
 * Lobby activity that handles its own view clicks in onClick; most fields are public so helper
 * classes such as DashboardTimerTask and DialogButtonListener can reach them through the instance
 * they are given.
 */
public class DashBoard_Screen extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the compact chip balance and also opens the chip store when tapped; message 8847 and
     * onResume both refresh its text.
     */
    public Button chipsButton;
    public FontLoader fontLoader;
    public ImageView playNowFrame, playOnTableFrame;
    public ImageView settingButton;
    public ImageView rateFrame;
    public ImageView shareFrame;
    public ImageView topMenuButton;
    public TextView profileNameView;
    public CircularImageView profileImage;
    /**
     * Assigned only inside the layout listener in onCreate, so every click handler that plays a
     * sound depends on that listener having run.
     */
    public SoundManager soundManager;

    public TextView versionView;
    public DisplayImageOptions displayOptions;
    /**
     * True when hasDateMismatch reports the device date is earlier than the stored install day or
     * matches a stored date record; updateDailyCounters uses it to allow the daily bonus again.
     */
    public boolean isNewDay;
    public Animation magicBoxAnimation, shakeAnimation;

    /**
     * Built in the layout listener as the app name, a fixed label and the version name; used as
     * the subject of the feedback email in showEnjoyDialog.
     */
    public String feedbackSubject;
    /**
     * Process-wide singleton holding the current date fields, table choice and dialog flags shared
     * with the other screens.
     */
    @SuppressLint("StaticFieldLeak")
    public DialogManager gameData = DialogManager.getInstance();
    /**
     * Date records compared by hasDateMismatch; each map must hold numeric strings under _date,
     * _month, _year and _day, the same keys sendDailyStats writes.
     */
    public ArrayList<HashMap<String, String>> dateRecords = new ArrayList<>();

    /**
     * Static so code outside the activity can post to it; finish and onDestroy set it to null, so
     * senders must check for null before posting.
     */
    public static Handler messageHandler;
    /**
     * Holds the most recent dialog built by showMessageDialog; each call replaces it.
     */
    public Dialog alertDialog;
    /**
     * This first instance is built with the activity itself; the layout listener replaces it with
     * one built from the application context.
     */
    public DailyStatsSender dailyStatsSender = new DailyStatsSender(this);

    /**
     * Application context cached in onCreate and passed to initServiceHelper.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Set when a share chooser is opened; onResume reads and clears it to decide whether to credit
     * the share quest.
     */
    public boolean shareClicked = false;
    /**
     * Set by the back button and cleared by the dialog's positive button or by returning from a
     * game; message 2316 finishes the activity only while it is true.
     */
    public boolean exitRequested = false;

    /**
     * Static bridge that lets RefreshTask call sendDailyStats on a given screen instance.
     */
    public static void triggerDailyStats(DashBoard_Screen activity) {
        activity.sendDailyStats();
    }

    @Override
    public void finish() {
        // Clearing the static handler before finishing stops outside code from posting to a screen
        // that is going away.
        messageHandler = null;
        super.finish();
    }

    /**
     * Builds the static handler on the calling thread's looper (the main thread, since onCreate
     * calls this), so every case below may touch views directly.
     */
    public void initMessageHandler() {
        // The callback returns false, so the Handler's own handleMessage also runs after each
        // case.
        messageHandler = new Handler(message -> {

            // 8847 is checked with a separate if, so it never stops the chain below.
            if (message.what == 8847) {
                chipsButton.setText(PreferenceManager.formatChipsCompact(PreferenceManager.getChips()));
            }
            // Code 7777 uploads daily stats through RefreshTask so the send runs off the main
            // thread.
            if (message.what == 7777) {
                new RefreshTask().execute();
            } else if (message.what == 30083) {
                // Opens the buy dialog with both flags set and a fixed out-of-chips message.
                gameData.showBuyDialog(this, true, true, "You don't have enough chips! Buy Now..!", "Out of Chips");
            } else if (message.what == 1018) {

                // Code 1018 starts a game and passes the message object's text as the DATA extra;
                // a null obj makes toString throw here.
                Intent intent = new Intent(getApplicationContext(), PlayingActivity.class);
                intent.putExtra("DATA", message.obj.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.actanim, R.anim.none);
            } else if (message.what == 1011) {

                // Code 1011 is not handled now: a fresh message with the same code and the
                // object's text is handed to DelayedMessageRunnable and run after 2000 ms.
                Message message1 = new Message();
                message1.what = 1011;
                message1.obj = message.obj.toString();
                if (message.what == 1011)
                    new Handler().postDelayed(new DelayedMessageRunnable(this, message1), 2000);

            } else if (message.what == 2049) {
                showEnjoyDialog();
            } else if (message.what == 2316) {
                // Code 2316 finishes the activity only when the back button was pressed earlier;
                // otherwise it is ignored.
                if (exitRequested)
                    finish();
            }
            return false;
        });
    }

    /**
     * Sets the name first, so a failure while loading the picture still leaves the name shown; an
     * empty stored picture path selects the built-in avatar resource instead.
     */
    public final void loadProfile() {
        Bitmap bitmap;
        try {
            String name = PreferenceManager.getUserName();
            profileNameView.setText(name);
            if (PreferenceManager.getUserPicture()
                    .equals("")) {
                profileImage.setImageResource(PreferenceManager.getAvatarImage());
                return;
            }
            String imagePath = PreferenceManager.getUserPicture();
            // Decodes the stored file and scales it to 256x256 without filtering; if the file
            // cannot be decoded, createScaledBitmap throws on the null bitmap and the outer catch
            // leaves the previous image in place.
            Bitmap b = BitmapFactory.decodeFile(imagePath);
            bitmap = Bitmap.createScaledBitmap(b, 256, 256, false);
            try {
                profileImage.setImageBitmap(bitmap);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Packs today's date fields from gameData as strings under the same four keys hasDateMismatch
     * reads back, then hands the map to dailyStatsSender; any exception is only printed.
     */
    public final void sendDailyStats() {
        try {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("_date", gameData.currentDate + "");
            stringStringHashMap.put("_month", gameData.currentMonth + "");
            stringStringHashMap.put("_year", gameData.currentYear + "");
            stringStringHashMap.put("_day", gameData.currentDayOfYear + "");
            dailyStatsSender.send(stringStringHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state, and false when the
     * service, the network list or every entry is unavailable.
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            @SuppressWarnings("deprecation")
            NetworkInfo[] netinfo = connectivityManager.getAllNetworkInfo();

            if (netinfo != null) {
                for (int i = 0; i < netinfo.length; i++) {
                    if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Loads the bonus count, copies today's date into gameData, records the install day once, and
     * then decides whether to open the daily bonus screen and with which bonus type.
     */
    public final void updateDailyCounters() {
        Calendar c = Calendar.getInstance();
        gameData.dailyBonusCount = PreferenceManager.prefs.getInt("DB_COUNT", 0);
        // Calendar.MONTH counts from 0, so one is added below to store months as 1 to 12, while
        // DATE and DAY_OF_YEAR already start at 1.
        int date = c.get(Calendar.DATE);

        gameData.currentDate = c.get(Calendar.DATE); // day
        gameData.currentMonth = c.get(Calendar.MONTH) + 1; // month
        gameData.currentYear = c.get(Calendar.YEAR);// year
        gameData.currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);// full day

        // The install day and year are written only while INSTALL_DAY still reads 0, so they keep
        // the first day the app reached this screen.
        if (PreferenceManager.prefs.getInt("INSTALL_DAY", 0) == 0) {
            PrefsLogUtil.putInt(PreferenceManager.prefs, "INSTALL_DAY", gameData.currentDayOfYear);
            PrefsLogUtil.putInt(PreferenceManager.prefs, "INSTALL_YEAR", gameData.currentYear);
        }
        // Evaluated after the install keys exist, so on a first run the install day equals today
        // and the date-before-install tests cannot fire.
        isNewDay = hasDateMismatch();
        // On the first run DB_DATE is stamped with today and the bonus is marked collected, so the
        // check below opens no bonus screen on that day.
        if (PreferenceManager.prefs.getInt("DB_DATE", 0) == 0) {
            PrefsLogUtil.putInt(PreferenceManager.prefs, "DB_DATE", date);
            PreferenceManager.prefs.edit().putBoolean("SetDBcollected", true).commit();
        }
        if (date != PreferenceManager.prefs.getInt("DATE", 0)) {
            PrefsLogUtil.putInt(PreferenceManager.prefs, "DATE", date);
        }

        // Same stored day (or a date mismatch) opens bonus type 1 only while SetDBcollected is
        // false; any other day opens type 0. Example: DB_DATE 12 and today 13 with no mismatch
        // goes to the else branch and starts the bonus screen with 0 pending chips.
        if ((date == PreferenceManager.prefs.getInt("DB_DATE", 0)) || isNewDay) {
            if (!PreferenceManager.prefs.getBoolean("SetDBcollected", false)) {
                showDailyBonus(1);
            }
        } else {
            showDailyBonus(0);
        }
    }

    /**
     * Shows the rate-or-feedback dialog only while the Enjoy flag is false and a stored enjoy date
     * exists that differs from today.
     */
    public void showEnjoyDialog() {
        Window window;
        if ((!PreferenceManager.prefs.getBoolean("Enjoy", false))) {

            // A stored field of 0 never counts as different, so before any date is stamped (all
            // three still 0) the dialog is not shown. Example: stored day 5 and today 6 passes the
            // first test and the dialog appears.
            if ((gameData.currentDate != PreferenceManager.getEnjoyDate() && PreferenceManager.getEnjoyDate() != 0)
                    || (gameData.currentMonth != PreferenceManager.getEnjoyMonth() && PreferenceManager.getEnjoyMonth() != 0)
                    || (gameData.currentYear != PreferenceManager.getEnjoyYear() && PreferenceManager.getEnjoyYear() != 0)) {

                final Dialog dialog = new Dialog(DashBoard_Screen.this, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_new);
                dialog.setCancelable(false);
                window = dialog.getWindow();
                window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                AssetManager assetManager = getAssets();
                // Replaces the shared static typeface that other views also read, so this dialog
                // and later text use the same font.
                FontLoader.typeface = Typeface.createFromAsset(assetManager, "fonts/PoetsenOne-Regular.otf");
                Typeface.createFromAsset(assetManager, "fonts/Roboto-Black_74.ttf");

                FrameLayout main_frm = dialog.findViewById(R.id.main_frm);
                LinearLayout mainLinerLayout = dialog.findViewById(R.id.lnr_btn);
                TextView txt_title = dialog.findViewById(R.id.txt_title);
                TextView txt_message = dialog.findViewById(R.id.txt_message);
                Button btn_free = dialog.findViewById(R.id.btn_free);
                Button btn_buy = dialog.findViewById(R.id.btn_buy);
                ImageView img_close = dialog.findViewById(R.id.img_close);

                txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(40.0F));
                txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(30.0F));
                btn_free.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(30.0F));
                btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(30.0F));
                txt_title.setTypeface(FontLoader.typeface);
                txt_message.setTypeface(FontLoader.typeface);
                btn_free.setTypeface(FontLoader.typeface);
                btn_buy.setTypeface(FontLoader.typeface);

                txt_title.setText("Enjoying Game??");
                txt_message.setText("Let Us Know!\nRate & Help Us Make Game \nEven Better..!!");
                btn_free.setText("Send FeedBack");
                btn_buy.setText("Rate Us");
                img_close.setVisibility(View.VISIBLE);

                // Sizes scale from a 1280x720 design by multiplying before the integer division.
                // Example: largeSidePx 1920 gives 1920 * 700 / 1280 = 1050 px wide, and
                // smallSidePx 1080 gives 1080 * 410 / 720 = 615 px high.
                int maineLayWidth = (DialogManager.largeSidePx * 700 / 1280);
                int mainLayHeight = (DialogManager.smallSidePx * 410 / 720);
                FrameLayout.LayoutParams mainLayParam = new FrameLayout.LayoutParams(maineLayWidth, mainLayHeight, Gravity.CENTER);
                main_frm.setLayoutParams(mainLayParam);

                FrameLayout.LayoutParams closeImgParams = (FrameLayout.LayoutParams) img_close.getLayoutParams();
                closeImgParams.width = closeImgParams.height = DialogManager.scaleToWidth(70);
                closeImgParams.rightMargin = DialogManager.scaleToWidth(5);

                FrameLayout.LayoutParams txtTitleParams = (FrameLayout.LayoutParams) txt_title.getLayoutParams();
                txtTitleParams.width = DialogManager.scaleToWidth(670);
                txtTitleParams.height = DialogManager.scaleToWidth(70);

                FrameLayout.LayoutParams mainLiParam = (FrameLayout.LayoutParams) mainLinerLayout.getLayoutParams();
                mainLiParam.bottomMargin = DialogManager.scaleHeight(20);

                LinearLayout.LayoutParams btnFreeParam = (LinearLayout.LayoutParams) btn_free.getLayoutParams();
                btnFreeParam.width = DialogManager.scaleToWidth(250);
                btnFreeParam.height = DialogManager.scaleToWidth(85);

                LinearLayout.LayoutParams btnBuyParam = (LinearLayout.LayoutParams) btn_buy.getLayoutParams();
                btnBuyParam.leftMargin = DialogManager.scaleToWidth(20);
                btnBuyParam.width = DialogManager.scaleToWidth(250);
                btnBuyParam.height = DialogManager.scaleToWidth(85);

                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                layoutParams1.setMargins((DialogManager.smallSidePx * 10 / 720), 0, (DialogManager.smallSidePx * 10 / 720), 0);
                txt_message.setLayoutParams(layoutParams1);
                // The rate button's behavior lives in DialogButtonListener, which receives this
                // activity and the dialog.
                btn_buy.setOnClickListener(new DialogButtonListener(this, dialog));
                // The feedback button opens an email chooser addressed to the support mailbox with
                // the version subject, then writes false to the Enjoy flag and dismisses the
                // dialog.
                btn_free.setOnClickListener(v1 -> {
                    soundManager.playButtonClick();

                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    email.putExtra(Intent.EXTRA_SUBJECT, feedbackSubject);
                    email.putExtra(Intent.EXTRA_TEXT, "");
                    email.setType("message/rfc822");
                    startActivity(Intent.createChooser(email, "Choose an Email client :"));

                    PreferenceManager.prefs.edit().putBoolean("Enjoy", false).commit();
                    DialogManager.dismissDialog(dialog);
                });

                img_close.setOnClickListener(v12 -> {
                    soundManager.playButtonClick();
                    DialogManager.dismissDialog(dialog);
                });
                DialogManager.showDialog(dialog);

            }
            // Once at least 20 games have been played, today's date is stored as the enjoy date
            // whether or not the dialog was shown, which lets the prompt appear again on a later
            // day.
            if (PreferenceManager.getGamePlayed() >= 20) {

                PrefsLogUtil.putInt(PreferenceManager.prefs, "Enjoy_Date", gameData.currentDate);
                PrefsLogUtil.putInt(PreferenceManager.prefs, "Enjoy_Month", gameData.currentMonth);
                PreferenceManager.prefs.edit().putInt("Enjoy_Year", gameData.currentYear).commit();

            }
        }
    }

    /**
     * Back does not call super, so the activity stays open; it only records the request for
     * message 2316 to act on.
     */
    @Override
    public void onBackPressed() {
        exitRequested = true;
    }

    @Override
    public void onClick(View view) {
        // Play now clears bonusChips and picks a table from the chip balance: 2500 or more scans
        // tables from the highest down, 500 to 2499 takes the first table, and below 500 opens the
        // buy dialog.
        if (view == playNowFrame) {
            gameData.bonusChips = 0;
            soundManager.playButtonClick();
            long chips = PreferenceManager.getChips();

            if (chips >= 2500) {

                // Picks the highest table whose boot value times five the player can cover.
                // Example: with boot values 500, 1000 and 5000 and 6000 chips, 5000 * 5 = 25000
                // fails and 1000 * 5 = 5000 passes, so table 1 starts. If no entry passes, no game
                // is started and no dialog is shown.
                for (int i = gameData.bootValues.length - 1; i >= 0; i--) {
                    if (chips >= gameData.bootValues[i] * 5) {
                        gameData.bootValue = gameData.bootValues[i];
                        gameData.tableName = gameData.levelNames[i];

                        startActivity(new Intent(getApplicationContext(), PlayingActivity.class));
                        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                        return;
                    }
                }
            } else if (chips >= 500) {
                gameData.bootValue = gameData.bootValues[0];
                gameData.tableName = gameData.levelNames[0];
                startActivity(new Intent(getApplicationContext(), PlayingActivity.class));
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            } else {
                gameData.showBuyDialog(this, true, true, "You don't have enough chips! Buy Now..!", "Out of Chips");
            }

        } else if (view == shareFrame) {
            soundManager.playButtonClick();

            if (isNetworkAvailable()) {
                try {
                    shareClicked = true;
                    Timer timer = new Timer();
                    // shareTimerTicks is reset before the timer starts at once and then repeats every
                    // second. onResume credits the share quest only when shareTimerTicks has reached 7.
                    gameData.shareTimerTicks = 0;
                    timer.schedule(new DashboardTimerTask(this), 0, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    i.putExtra(Intent.EXTRA_TEXT, "Join me on World's First Classic 28 Cards Game https://play.google.com/store/apps/details?id=com.cytavan.cardgame28");
                    // Any failure to start the chooser is silently ignored, while shareClicked
                    // stays set for onResume.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            } else {

                showMessageDialog(this, true, false, "No network is available. Please check your network connections.", "No Internet Available");
            }
        } else if (view == settingButton) {
            soundManager.playButtonClick();
            startActivity(new Intent(getApplicationContext(), Setting_Screen.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == rateFrame) {
            soundManager.playButtonClick();

            if (isNetworkAvailable()) {
                PreferenceManager.prefs.edit().putBoolean("Rate_Us", true).commit();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.cytavan.cardgame28")));
            } else {
                showMessageDialog(this, true, false, "No network is available. Please check your network connections.", "No Internet Available");
            }
        } else if (view == topMenuButton) {
            soundManager.playButtonClick();
            Intent i = new Intent(getApplicationContext(), ProfileScreen.class);
            i.putExtra("MyProfile", true);
            i.putExtra("FromWhere", false);
            startActivity(i);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == chipsButton) {
            soundManager.playButtonClick();
            gameData.chipsGiven = true;
            Intent j = new Intent(getApplicationContext(), BuyChips.class);
            j.putExtra("IsFromPlaying", false);
            startActivity(j);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == playOnTableFrame) {
            soundManager.playButtonClick();

            startActivity(new Intent(getApplicationContext(), PlayOnTable.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {

        // The stored screen sizes, defaulting to 1280 by 720, are copied into DialogManager's
        // static fields before anything sizes a dialog from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_board_new);
        DialogManager.largeSidePx = PreferenceManager.prefs.getInt("width", 1280);
        DialogManager.smallSidePx = PreferenceManager.prefs.getInt("height", 720);
        DialogManager.screenWidth = PreferenceManager.prefs.getInt("widthSpin", 1280);
        DialogManager.screenHeight = PreferenceManager.prefs.getInt("heightSpin", 720);

        appContext = getApplicationContext();
        HorizontalScrollView horizontalScrollView = findViewById(R.id.horizontalscroll);


        rateFrame = findViewById(R.id.rate_frame);
        shareFrame = findViewById(R.id.share_frame);

        rateFrame.setOnClickListener(this);
        shareFrame.setOnClickListener(this);

        topMenuButton = findViewById(R.id.Top_Menu);
        topMenuButton.setOnClickListener(this);

        profileImage = findViewById(R.id.profile_image);
        profileNameView = findViewById(R.id.profile_name);

        chipsButton = findViewById(R.id.txt_chips);
        settingButton = findViewById(R.id.btn_setting);
        playNowFrame = findViewById(R.id.play_now_frame);
        playOnTableFrame = findViewById(R.id.layout_Playon_Table);

        settingButton.setOnClickListener(this);
        chipsButton.setOnClickListener(this);
        playNowFrame.setOnClickListener(this);
        playOnTableFrame.setOnClickListener(this);

        versionView = findViewById(R.id.version);

        // The handler is installed before the deferred setup, so messages can arrive while the
        // layout listener has not yet run.
        initMessageHandler();

        // Seeds the shared displayed balance with the stored chip count.
        gameData.displayedChips = PreferenceManager.getChips();

        ConstraintLayout mainFrame = findViewById(R.id.main_frame_dash);
        // Runs once, after the first layout pass, because the listener removes itself.
        // soundManager, feedbackSubject and the image configuration are assigned only here,
        // and the click handlers rely on soundManager.
        mainFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                fontLoader = new FontLoader(getAssets());
                profileNameView.setTypeface(FontLoader.typeface);
                chipsButton.setTypeface(FontLoader.typeface);
                // Removing the listener here keeps the setup from running again on later layout
                // passes.
                mainFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                soundManager = SoundManager.getInstance(getApplicationContext());
                versionView.setText(gameData.versionName);
                String value = getResources().getString(R.string.app_name);
                feedbackSubject = value + "Feedback(Android)version:" + gameData.versionName;
                try {
                    PreferenceManager.initServiceHelper(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadProfile();
                // Computed before updateDailyCounters fills in today's date, so this early value
                // is overwritten by the call below.
                isNewDay = hasDateMismatch();
                dailyStatsSender = new DailyStatsSender(getApplicationContext());
                magicBoxAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.magic_box_shake);
                shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                // Must run before the Rate_ checks below, which compare against the date fields
                // this call fills.
                updateDailyCounters();
                // While FIRST_TIME reads 0, every run stamps today and adds one to Count_day;
                // after that the count grows only when today differs from the stamped day, so it
                // counts distinct days the screen was opened.
                if (PreferenceManager.prefs.getInt("FIRST_TIME", 0) == 0) {
                    PreferenceManager.prefs.edit().putInt("Rate_Date", gameData.currentDate).commit();
                    PreferenceManager.prefs.edit().putInt("Rate_Month", gameData.currentMonth).commit();
                    PreferenceManager.prefs.edit().putInt("Rate_Year", gameData.currentYear).commit();

                    int count_day = (PreferenceManager.prefs.getInt("Count_day", 0) + 1);
                    PreferenceManager.prefs.edit().putInt("Count_day", count_day).commit();
                } else if (gameData.currentDate != PreferenceManager.prefs.getInt("Rate_Date", 0)
                        || gameData.currentMonth != PreferenceManager.prefs.getInt("Rate_Month", 0)
                        || gameData.currentYear != PreferenceManager.prefs.getInt("Rate_Year", 0)) {

                    PreferenceManager.prefs.edit().putInt("Rate_Date", gameData.currentDate).commit();
                    PreferenceManager.prefs.edit().putInt("Rate_Month", gameData.currentMonth).commit();
                    PreferenceManager.prefs.edit().putInt("Rate_Year", gameData.currentYear).commit();

                    int count_day = (PreferenceManager.prefs.getInt("Count_day", 0) + 1);
                    PreferenceManager.prefs.edit().putInt("Count_day", count_day).commit();
                }

                // An empty builder gives the library's default display options, which become the
                // loader's defaults.
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                displayOptions = builder.build();

                //Image Cashe -Start
                ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
                config.defaultDisplayImageOptions(displayOptions);
                // Weak references let the memory cache free bitmaps under memory pressure, and
                // only one size of each image is kept in memory.
                config.memoryCache(new WeakMemoryCache());
                config.denyCacheImageMultipleSizesInMemory();
                ImageLoaderConfiguration configuration = config.build();
                ImageLoader.getInstance().init(configuration);

                // Fetches the messaging instance token asynchronously and stores it under
                // fcm_token; a failed task leaves the stored value untouched.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                if (!task.isSuccessful()) {
                                    return;
                                }

                                // Get new Instance ID token
                                String token = task.getResult().getToken();

                                PreferenceManager.prefs.edit().putString("fcm_token", token).commit();
                            }

                        });

            }
        });
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void onDestroy() {
        // The static handler is cleared before teardown so no further messages reach this
        // instance.
        messageHandler = null;
        super.onDestroy();
        try {
            // Clears the settings button's background drawable; any exception, for example when
            // the view was never bound, is only printed.
            settingButton.setBackgroundResource(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back to the lobby resets the playing bonus counter and the click debounce time,
        // then refreshes the name, picture and chip balance.
        PreferenceManager.setPlayingBonusCollectCount(0);
        gameData.lastClickTime = 0;
        loadProfile();
        profileNameView.setText(PreferenceManager.getUserName());
        chipsButton.setText(PreferenceManager.formatChipsCompact(PreferenceManager.getChips()));
        // backFromGame is consumed once, and it also cancels any pending back-press exit.
        if (DialogManager.backFromGame) {
            DialogManager.backFromGame = false;
            exitRequested = false;
        }
        if (shareClicked) {
            shareClicked = false;
            // The share quest and today's share count each go up by one only when at least seven
            // timer ticks passed since the share was tapped.
            if (gameData.shareTimerTicks >= 7) {
                try {
                    int currentShare = (PreferenceManager.prefs.getInt("quest_share", 0) + 1);
                    PreferenceManager.prefs.edit().putInt("quest_share", currentShare).commit();
                    int todayShare = (PreferenceManager.prefs.getInt("quest_share_today", 0) + 1);
                    PreferenceManager.prefs.edit().putInt("quest_share_today", todayShare).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        try {
            // Each return to the lobby marks a reward as pending and clears the shared
            // dialog-visible flag.
            gameData.pendingReward = true;
            gameData.dialogVisible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Tries the store app's market link first; if starting it throws, for example when no app
     * handles that scheme, the same page is opened through the web link.
     */
    public final void openPlayStore(String packageName) {
        Uri uri;
        try {
            uri = Uri.parse("market://details?id=" + packageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    /**
     * Returns true when the date in gameData is before the recorded install day or year, or equals
     * every field of any stored date record; a missing or non-numeric field makes Integer.valueOf
     * throw out of this method.
     */
    public final boolean hasDateMismatch() {
        // An install year of 0 (never recorded) cannot be greater than the current year, so this
        // test and the next only fire after updateDailyCounters has stored the install date.
        if (gameData.currentYear < PreferenceManager.prefs.getInt("INSTALL_YEAR", 0)) {
            return true;
        }
        if (gameData.currentYear == PreferenceManager.prefs.getInt("INSTALL_YEAR", 0) && gameData.currentDayOfYear < PreferenceManager.prefs.getInt("INSTALL_DAY", 0)) {
            return true;
        }
        if (dateRecords.size() > 0) {
            for (int i = 0; i < dateRecords.size(); i++) {
                int tmpDate = Integer.valueOf(dateRecords.get(i).get("_date"));
                int tmpMonth = Integer.valueOf(dateRecords.get(i).get("_month"));
                int tmpYear = Integer.valueOf(dateRecords.get(i).get("_year"));
                int tmpDay = Integer.valueOf(dateRecords.get(i).get("_day"));

                if (gameData.currentDate == tmpDate && gameData.currentMonth == tmpMonth && gameData.currentYear == tmpYear && gameData.currentDayOfYear == tmpDay) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs sendDailyStats on a background thread; started by message 7777, and exceptions are
     * printed rather than passed on.
     */
    @SuppressLint("StaticFieldLeak")
    public class RefreshTask extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                triggerDailyStats(DashBoard_Screen.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Bonus type 1 passes 10000 pending chips to the bonus screen; any other value passes 0.
     */
    public final void showDailyBonus(int bonusType) {
        int pendingChips = 0;
        if (bonusType == 1) {
            pendingChips = 10000;
        }
        Intent intent = new Intent(this, DailyBonus3.class);
        intent.putExtra("PendingChips", pendingChips);
        startActivity(intent);
    }

    /**
     * Builds a dialog on the shared layout where the OK or No button dismisses it and cancels a
     * pending exit, and the Yes button dismisses it and finishes this activity.
     */
    @SuppressLint("SetTextI18n")
    public void showMessageDialog(Activity activity, boolean show_positive_button, boolean show_negative_button, String message, String title) {
        // Each call replaces the alertDialog field; the click handlers use this local, so each acts
        // on its own dialog.
        final Dialog alertDialog = this.alertDialog = new Dialog(activity, R.style.Theme_Transparent);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_new);
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        AssetManager assetManager = activity.getAssets();
        // Overwrites the shared static typeface just like showEnjoyDialog.
        FontLoader.typeface = Typeface.createFromAsset(assetManager, "fonts/PoetsenOne-Regular.otf");
        Typeface.createFromAsset(assetManager, "fonts/Roboto-Black_74.ttf");

        FrameLayout main_frm = alertDialog.findViewById(R.id.main_frm);
        LinearLayout mainLinerLayout = alertDialog.findViewById(R.id.lnr_btn);
        TextView txt_title = alertDialog.findViewById(R.id.txt_title);
        TextView txt_message = alertDialog.findViewById(R.id.txt_message);
        Button btn_free = alertDialog.findViewById(R.id.btn_free);
        Button btn_buy = alertDialog.findViewById(R.id.btn_buy);
        ImageView img_close = alertDialog.findViewById(R.id.img_close);

        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(40.0F));
        txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(30.0F));
        btn_free.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(30.0F));
        btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(30.0F));
        txt_title.setTypeface(FontLoader.typeface);
        txt_message.setTypeface(FontLoader.typeface);
        btn_free.setTypeface(FontLoader.typeface);
        btn_buy.setTypeface(FontLoader.typeface);

        // Concatenating with an empty string turns a null title or message into the text "null"
        // rather than throwing.
        txt_title.setText("" + title);
        txt_message.setText("" + message);
        btn_free.setText("Free Chips");
        btn_buy.setText("OK");
        img_close.setVisibility(View.GONE);


        int maineLayWidth = (DialogManager.largeSidePx * 700 / 1280);
        int mainLayHeight = (DialogManager.smallSidePx * 410 / 720);
        FrameLayout.LayoutParams mainLayParam = new FrameLayout.LayoutParams(maineLayWidth, mainLayHeight, Gravity.CENTER);
        main_frm.setLayoutParams(mainLayParam);
        if (show_positive_button) {
            // The title text selects the button layout: Exit Game, in any letter case, relabels
            // the positive button as No and widens its left margin to 50 design pixels.
            if (txt_title.getText().toString().equalsIgnoreCase("Exit Game")) {
                btn_buy.setText("No");
                LinearLayout.LayoutParams btnBuyParam = (LinearLayout.LayoutParams) btn_buy.getLayoutParams();
                btnBuyParam.width = DialogManager.scaleToWidth(250);
                btnBuyParam.height = DialogManager.scaleToWidth(85);
                btnBuyParam.leftMargin = DialogManager.scaleToWidth(50);
            } else {
                btn_buy.setText("OK");
                LinearLayout.LayoutParams btnBuyParam = (LinearLayout.LayoutParams) btn_buy.getLayoutParams();
                btnBuyParam.width = DialogManager.scaleToWidth(250);
                btnBuyParam.height = DialogManager.scaleToWidth(85);
            }
            btn_buy.setVisibility(View.VISIBLE);
        } else {
            btn_buy.setVisibility(View.GONE);
        }
        // The negative button is always labeled Yes when shown, replacing the Free Chips default
        // set above.
        if (show_negative_button) {
            btn_free.setText("Yes");
            btn_free.setVisibility(View.VISIBLE);
        } else {
            btn_free.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams closeImgParams = (FrameLayout.LayoutParams) img_close.getLayoutParams();
        closeImgParams.width = closeImgParams.height = DialogManager.scaleToWidth(70);
        closeImgParams.rightMargin = DialogManager.scaleToWidth(5);

        FrameLayout.LayoutParams txtTitleParams = (FrameLayout.LayoutParams) txt_title.getLayoutParams();
        txtTitleParams.width = DialogManager.scaleToWidth(670);
        txtTitleParams.height = DialogManager.scaleToWidth(70);

        FrameLayout.LayoutParams mainLiParam = (FrameLayout.LayoutParams) mainLinerLayout.getLayoutParams();
        mainLiParam.bottomMargin = DialogManager.scaleHeight(20);

        LinearLayout.LayoutParams btnFreeParam = (LinearLayout.LayoutParams) btn_free.getLayoutParams();
        btnFreeParam.width = DialogManager.scaleToWidth(250);
        btnFreeParam.height = DialogManager.scaleToWidth(85);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams1.setMargins((DialogManager.smallSidePx * 10 / 720), 0, (DialogManager.smallSidePx * 10 / 720), 0);
        txt_message.setLayoutParams(layoutParams1);
        // The positive button relies on soundManager from the layout listener; clearing
        // exitRequested keeps a later message 2316 from closing the screen.
        btn_buy.setOnClickListener(v -> {
            soundManager.playButtonClick();
            DialogManager.dismissDialog(alertDialog);
            exitRequested = false;
        });
        btn_free.setOnClickListener(v -> {
            soundManager.playButtonClick();
            DialogManager.dismissDialog(alertDialog);


            // Finishing here runs the overridden finish, which also clears the static message
            // handler.
            finish();


        });
        DialogManager.showDialog(alertDialog);
    }

}

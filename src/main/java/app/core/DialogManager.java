/*
 * Keeps app-wide state in a lazily created singleton: player stats, chip and boot amounts, rank
 * names, product ids, purchases and analytics. Static screen sizes, also held here, scale layouts
 * from a 1280x720 design to the device. Every scaling helper multiplies by largeSidePx or
 * smallSidePx, so while those are 0 the results are 0, except scaleValue, which first sets
 * largeSidePx to 1280. Both dialog builders inflate the same alert layout, size and style its
 * views, and wire click listeners. They then pass the dialog to showDialog, which shows it only
 * while the owning Activity is alive and copies the Activity's system UI flags. dismissDialog
 * applies the same Activity check.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.tasks.EventTracker;

import c.a.a.a.c_2;

import com.cytavan.cardgame29.BuyChips;
import com.cytavan.cardgame29.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogManager {
    /**
     * Set together by setScaledSize: a scaled width and the height that keeps the requested aspect
     * ratio.
     */
    public int scaledWidth;
    public int scaledHeight;

    public boolean vibrateOn;
    public boolean soundOn;

    /**
     * Has 27 entries, as does avatarIds, so one index can select a name and its avatar together.
     */
    public static String[] playerNames = {"Sam A.",
            "Kensly C.",
            "Edward C.",
            "Bruce D.",
            "Jason P.",
            "Bob D.",
            "Jenny D.",
            "Natasha K.",
            "Andrew D.",
            "Dennis F.",
            "Methew N.",
            "Paula R.",
            "Sawalin S.",
            "Alica J.",
            "Bruce K.",
            "Terry M.",
            "Swan Z.",
            "Olivia R.",
            "Lily P.",
            "Edward P.",
            "Stella A.",
            "Pamella A.",
            "Nigel H.",
            "Christ M.",
            "Linda H.",
            "Sawalin D.",
            "Kensly G."};
    public static int[] avatarIds = {R.drawable.avatar1,
            R.drawable.avatar2,
            R.drawable.avatar3,
            R.drawable.avatar4,
            R.drawable.avatar5,
            R.drawable.avatar6,
            R.drawable.avatar7,
            R.drawable.avatar8,
            R.drawable.avatar9,
            R.drawable.avatar10,
            R.drawable.avatar11,
            R.drawable.avatar12,
            R.drawable.avatar13,
            R.drawable.avatar14,
            R.drawable.avatar15,
            R.drawable.avatar16,
            R.drawable.avatar17,
            R.drawable.avatar18,
            R.drawable.avatar19,
            R.drawable.avatar20,
            R.drawable.avatar21,
            R.drawable.avatar22,
            R.drawable.avatar23,
            R.drawable.avatar24,
            R.drawable.avatar25,
            R.drawable.avatar26,
            R.drawable.avatar27};
    public boolean enabled;
    public String label;
    public long versionCode;
    public int counter = 0;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static DialogManager instance = null;
    public static boolean initialized;
    public static boolean backFromGame = false;
    /**
     * Maps an x on the 1280-wide design to device pixels along the long side. Multiplying before
     * the integer division keeps precision; for example, largeSidePx 1920 turns 250 into 375.
     */
    public static int scaleWidth(int x) {
        return largeSidePx * x / 1280;
    }
    /**
     * Same idea on the short side; for example, smallSidePx 1080 turns 20 into 30.
     */
    public static int scaleHeight(int y) {
        return smallSidePx * y / 720;
    }

    /**
     * Uses the same formula as scaleWidth, and scaleToHeight matches scaleHeight, so the pairs
     * give identical results.
     */
    public static int scaleToWidth(int x) {
        return largeSidePx * x / 1280;
    }

    public static int scaleToHeight(int y) {
        return smallSidePx * y / 720;
    }

    /**
     * bootValues, rankChips, rankNames and levelNames each have eight entries. They line up by
     * index, with rankChips holding the bootValues amounts as strings.
     */
    public final int[] bootValues = {500, 1000, 2500, 5000, 10000, 25000, 50000, 100000};
    public EventTracker analytics;
    public String itemId;
    public boolean chipsGiven = false;
    public int shareTimerTicks = 0;
    public String[] rankNames = { "Fish", "Rookie", "Talented", "Big Dog", "Expert", "Master", "Star", "Pro"};
    public String[] rankChips = { "500", "1000", "2500", "5000", "10000", "25000", "50000", "100000"};
    public int gamesPlayed = 0;
    public int wins = 0;
    public int losses = 0;
    public String versionName = "1.0";
    public long lastClickTime ;
    public int dailyBonusCount;
    public int currentDayOfYear;
    public int currentYear;
    public int currentDate;
    public int currentMonth;
    public long startTime;
    public String referrer = "";
    public String tableName;
    /**
     * smallSidePx and largeSidePx start at 0. In this class only scaleValue assigns largeSidePx,
     * and nothing assigns smallSidePx.
     */
    public static int smallSidePx;
    public static int largeSidePx;
    /**
     * Holds the last dialog built by showAlertDialog; showBuyDialog does not touch it.
     */
    public Dialog dialog;
    public boolean dialogVisible;
    public String[] levelNames = {"Fish", "Rookie", "Talented", "Big Dog", "Expert", "Master", "Star", "Pro"};
    public long displayedChips;
    /**
     * screenWidth and screenHeight are written only by loadScreenSize, and no scaling helper here
     * reads them.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static boolean adsEnabled;
    public boolean adsRemoved;

    public boolean pendingReward = false;
    public static boolean testMode = false;
    public String tableNameKey = "N";
    public int chipBalance;
    public boolean loginResumed;
    public long bootValue = 500;
    public long bonusChips = 0;
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing ids throws
     * UnsupportedOperationException.
     */
    public final List<String> productIds = Arrays.asList( "29cardgame4", "29cardgame3", "29cardgame2", "29cardgame1", "29cardgameremoveads", "android.test.reward");
    public List<c_2> purchaseList = new ArrayList<c_2>();

    /**
     * Builds a non-cancelable alert with the close image hidden. hasBuyOption shows the OK button,
     * relabelled No when the title is Exit Game, and isFreeChips shows the second button labelled
     * Yes. Both buttons only play a click and dismiss.
     */
    @SuppressLint("SetTextI18n")
    public void showAlertDialog(final Activity activity, boolean hasBuyOption,boolean isFreeChips, String message, String title) {
        // Kept in the field too, but the listeners below use this local, so each one dismisses its
        // own dialog even after a later alert has replaced the field.
        final Dialog dialog = this.dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_new);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        final SoundManager soundManager = SoundManager.getInstance(activity.getApplicationContext());
        // Constructed for its side effect: it reloads the static FontLoader.typeface that the
        // setTypeface calls below read.
        new FontLoader(activity.getAssets());
        FrameLayout dialogFrame = dialog.findViewById(R.id.main_frm);
        LinearLayout dialogButtons = dialog.findViewById(R.id.lnr_btn);
        TextView dialogTitle = dialog.findViewById(R.id.txt_title);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        Button btnFreeChips = dialog.findViewById(R.id.btn_free);
        Button btnOk = dialog.findViewById(R.id.btn_buy);
        ImageView imgClose = dialog.findViewById(R.id.img_close);

        // Sizes are raw pixels scaled from the 1280-wide design, so text follows screen width
        // rather than the system font scale.
        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(40));
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(30));
        btnFreeChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(30));
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(30));

        dialogTitle.setTypeface(FontLoader.typeface);
        txtMessage.setTypeface(FontLoader.typeface);
        btnFreeChips.setTypeface(FontLoader.typeface);
        btnOk.setTypeface(FontLoader.typeface);

        // Concatenating with an empty string means a null title or message shows as the text null
        // instead of passing null.
        dialogTitle.setText(""+title);
        txtMessage.setText(""+message);
        btnFreeChips.setText("Free Chips");
        btnOk.setText("OK");
        imgClose.setVisibility(View.GONE);

        // The dialog is a 700x410 design box; on a 1920x1080 screen it becomes 1050x615 pixels.
        int dialogWidth = 700 * largeSidePx / 1280;
        int dialogHeight = 410 * smallSidePx / 720;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dialogWidth, dialogHeight, Gravity.CENTER);
        dialogFrame.setLayoutParams(lp);

        if (hasBuyOption) {
            // The title text selects this branch, so any caller whose title equals Exit Game,
            // ignoring case, gets the No label and a left margin.
            if(dialogTitle.getText().toString().equalsIgnoreCase("Exit Game")){
                btnOk.setText("No");
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
                // Height is also scaled by width, so the button keeps its 250:85 shape on any
                // aspect ratio.
                lp2.width = scaleToWidth(250);
                lp2.height = scaleToWidth(85);
                lp2.leftMargin = scaleToWidth(50);
            }else {
                btnOk.setText("OK");
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
                lp2.width = scaleToWidth(250);
                lp2.height = scaleToWidth(85);
            }
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
        }

        if (isFreeChips) {
            btnFreeChips.setText("Yes");
            btnFreeChips.setVisibility(View.VISIBLE);
        } else {
            btnFreeChips.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        closeParams.height = closeParams.width = scaleToWidth(70);
        closeParams.rightMargin = scaleToWidth(5);

        FrameLayout.LayoutParams bttmlp = (FrameLayout.LayoutParams) dialogButtons.getLayoutParams();
        int topM = scaleHeight(20);
        bttmlp.bottomMargin = topM;

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialogTitle.getLayoutParams();
        titleParams.height = scaleToWidth(70);
        titleParams.width = scaleToWidth(670);

        LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) btnFreeChips.getLayoutParams();
        buyParams.width = scaleToWidth(250);
        buyParams.height = scaleToWidth(85);


        // Replaces the message's params with wrap-content centred in the frame. Its side margins
        // use scaleHeight, which scales by the short side.
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        msgParams.rightMargin = msgParams.leftMargin = scaleHeight(10);
        txtMessage.setLayoutParams(msgParams);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                dismissDialog(dialog);
            }
        });

        btnFreeChips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                dismissDialog(dialog);
            }
        });

        // Nothing appears if the Activity is finishing or destroyed, since showDialog checks that
        // first.
        showDialog(dialog);

    }


    /**
     * Uses the same layout as showAlertDialog, but the main button reads Buy Chips and opens the
     * BuyChips screen. The free chips button is hidden whatever isFreeChips is, and the close
     * image dismisses. The dialog is kept only in the listeners, not in the dialog field.
     */
    @SuppressLint("SetTextI18n")
    public void showBuyDialog(final Activity activity,boolean hasBuyOption,boolean isFreeChips, String message, String title) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_new);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        final SoundManager soundManager = SoundManager.getInstance(activity.getApplicationContext());
        new FontLoader(activity.getAssets());
        FrameLayout dialogFrame = dialog.findViewById(R.id.main_frm);
        LinearLayout dialogButtons = dialog.findViewById(R.id.lnr_btn);
        TextView dialogTitle = dialog.findViewById(R.id.txt_title);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        Button btnFreeChips = dialog.findViewById(R.id.btn_free);
        Button btnOk = dialog.findViewById(R.id.btn_buy);
        ImageView imgClose = dialog.findViewById(R.id.img_close);

        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(40));
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(30));
        btnFreeChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(30));
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(30));

        dialogTitle.setTypeface(FontLoader.typeface);
        txtMessage.setTypeface(FontLoader.typeface);
        btnFreeChips.setTypeface(FontLoader.typeface);
        btnOk.setTypeface(FontLoader.typeface);

        dialogTitle.setText(""+title);
        txtMessage.setText(""+message);
        btnFreeChips.setText("Free Chips");
        btnOk.setText("Buy Chips");

        if (hasBuyOption) {
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
        }

        if (isFreeChips) {
            btnFreeChips.setVisibility(View.GONE);
        } else {
            btnFreeChips.setVisibility(View.GONE);
        }

        int dialogWidth = 700 * largeSidePx / 1280;
        int dialogHeight = 410 * smallSidePx / 720;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dialogWidth, dialogHeight, Gravity.CENTER);
        dialogFrame.setLayoutParams(lp);

        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
        closeParams.height = closeParams.width = scaleWidth(70);
        closeParams.rightMargin = scaleWidth(5);

        FrameLayout.LayoutParams bttmlp = (FrameLayout.LayoutParams) dialogButtons.getLayoutParams();
        int topM = scaleToHeight(20);
        bttmlp.bottomMargin = topM;

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialogTitle.getLayoutParams();
        titleParams.height = scaleWidth(70);
        titleParams.width = scaleWidth(590);

        LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) btnFreeChips.getLayoutParams();
        buyParams.width = scaleWidth(250);
        buyParams.height = scaleWidth(85);
        buyParams.rightMargin = scaleToWidth(50);

        LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) btnOk.getLayoutParams();
        okParams.width = scaleWidth(250);
        okParams.height = scaleWidth(85);

        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        msgParams.rightMargin = msgParams.leftMargin = scaleHeight(10);
        txtMessage.setLayoutParams(msgParams);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                dismissDialog(dialog);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order: dismiss, click sound, then launch BuyChips with from_righttoleft as the
                // enter animation and none as the exit animation.
                dismissDialog(dialog);
                soundManager.playButtonClick();
                Intent i = new Intent(activity, BuyChips.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
            }
        });

        showDialog(dialog);

    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    /**
     * Sends a Bundle with item_id (itemId as text), item_name and Type. The event name, with
     * spaces turned into underscores, names the entry, so Buy Chips is logged as Buy_Chips. Any
     * exception, including from a null analytics or a null event, is printed and not rethrown.
     */
    public void logEvent(String event,String type){
        try {
            Bundle params1 = new Bundle();
            params1.putString("item_id", itemId+"");
            params1.putString("item_name", event);
            params1.putString("Type", type);

            analytics.logEvent(params1, event.replaceAll(" ","_"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forces landscape: the larger display dimension becomes screenWidth, and screenHeight is
     * derived as 9/16 of it rather than measured. For example, a 1080x2340 display gives 2340 and
     * 1316.
     */
    public void loadScreenSize(Context context) {

        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (screenHeight > screenWidth) {
            screenWidth = context.getResources().getDisplayMetrics().heightPixels;
            screenHeight = context.getResources().getDisplayMetrics().widthPixels;
        }
        screenHeight = (int) (screenWidth * 0.5625);//9:16
    }


    /**
     * Scales w to the device and derives the height from the ratio w:h. With largeSidePx 1920, w
     * 200 and h 100, the results are 300 and 150. A w of zero throws ArithmeticException.
     */
    public void setScaledSize(int w, int h) {
        scaledWidth = scaleWidth(w);
        scaledHeight = scaledWidth * h / w;
    }


    /**
     * Float variant. If largeSidePx is still 0 it is set to 1280, which makes this an identity map
     * and also changes every later integer helper result.
     */
    public float scaleValue(float f) {
        if (largeSidePx == 0) {
            largeSidePx = 1280;
        }
        return largeSidePx * f / 1280;
    }



    @SuppressLint("ObsoleteSdkInt")
    public static void dismissDialog(final Dialog dialog) {
        Log.e("onClosed", "close__3__ ");
        if (dialog == null) {
            return;
        }
        try {
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    if (dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("ObsoleteSdkInt")
    public static void showDialog(Dialog dialog) {
        try {
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    if (!dialog.isShowing()) {
                        try {
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            dialog.show();
                            dialog.getWindow().getDecorView().setSystemUiVisibility(
                                    ((Activity) context).getWindow().getDecorView().getSystemUiVisibility()
                            );
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    if (!dialog.isShowing()) {
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.show();
                        dialog.getWindow().getDecorView().setSystemUiVisibility(
                                ((Activity) context).getWindow().getDecorView().getSystemUiVisibility()
                        );
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void readRingerMode(Activity activity) {
        AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getRingerMode();
    }
}

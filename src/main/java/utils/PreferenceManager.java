/*
 * Holds app-wide state and helpers for the game. onCreate opens the shared preferences store and
 * captures the application context into static fields, so the static getters, setters and
 * isNetworkConnected work only after onCreate has run. Getters return a fixed default when a key
 * is absent; setters write either with a synchronous commit or through PrefsLogUtil.putInt.
 * Formatting helpers turn chip counts and names into display text. initServiceHelper builds the
 * interstitial ad manager, whose listener uses the shared currentScreen field to pass dashboard ad
 * closes to DashBoard_Screen's message handler.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;

import b.p.b_2;

import app.util.PrefsLogUtil;
import app.game.tasks.AnalyticsFactory;
import app.ads.interstitial.InterstitialAdManager;
import app.game.ads.InterstitialAdListener;
import c.c.b.a.a.j;

import com.cytavan.cardgame29.DashBoard_Screen;
import com.cytavan.cardgame29.R;
import com.google.firebase.FirebaseApp;

import app.core.DialogManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class PreferenceManager extends b_2 {

    /**
     * Assigned in onCreate and null until then, so every accessor that reads it throws
     * NullPointerException if called earlier.
     */
    public static SharedPreferences prefs;

    /**
     * Replaced by each call to initServiceHelper.
     */
    @SuppressLint("StaticFieldLeak")
    public static InterstitialAdManager serviceHelper;

    /**
     * Set in onCreate; isNetworkConnected reads it.
     */
    public static Context appContext;

    public static DialogManager gameData = DialogManager.getInstance();
    /**
     * Shared by the ad listener: onAdShown sets it to "DashBoard_Screen" for the dashboard ad
     * unit, and onAdClosed clears it.
     */
    public static String currentScreen = "";
    /**
     * The pattern groups digits in threes with no fraction digits, using the default locale's
     * separator, e.g. 99999 becomes "99,999" in a US locale.
     */
    public static NumberFormat groupingFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");

    public static void setRestoreBtnClicked(boolean restoreBtnClicked) {
        // commit writes to disk on the calling thread before returning; its boolean result is
        // ignored here.
        PreferenceManager.prefs.edit().putBoolean("GetRestoreBtnClicked", restoreBtnClicked).commit();
    }


    public static void setRemoveAdPurchased(boolean RemoveAdsPurchased) {
        prefs.edit().putBoolean("removeAdPurchased", RemoveAdsPurchased).commit();
    }

    public static int getGameWon() {
        return PreferenceManager.prefs.getInt("GameWon", 0);
    }

    public static int getLooseCount() {
        return PreferenceManager.prefs.getInt("looseCount", 0);
    }


    public static boolean isSoundEnabled() {
        return PreferenceManager.prefs.getBoolean("SOUND", true);
    }


    public static String getUserName() {
        return prefs.getString("USER_NAME", "Guest");
    }


    public static String getUserPicture() {
        return prefs.getString("USER_PICTURE", "");
    }

    public static boolean isVibrateEnabled() {
        return prefs.getBoolean("VIBRATE", true);
    }

    public static int getVideoChips() {
        return prefs.getInt("VIDEO_CHIPS", 150);
    }


    public static boolean isRemoveAdPurchased() {
        return prefs.getBoolean("removeAdPurchased", false);
    }


    public static int getPlayingBonusCollectCount() {
        return prefs.getInt("playing_bonus_collect_count", 0);
    }


    public static int getEnjoyDate() {
        return prefs.getInt("Enjoy_Date", 0);
    }

    public static int getEnjoyMonth() {
        return prefs.getInt("Enjoy_Month", 0);
    }

    public static int getEnjoyYear() {
        return prefs.getInt("Enjoy_Year", 0);
    }

    public static int getAvatarImage() {
        // When no avatar has been stored, the default avatar drawable's resource id is returned.
        return prefs.getInt("AVATR_IMAGE", R.drawable.default_avatar);
    }


    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED, and false when none
     * is. If appContext is still null, the NullPointerException is caught and the result is false.
     */
    public static boolean isNetworkConnected() {
        Context context = PreferenceManager.appContext;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return false;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.p.a_2.b(this);
    }


    /*---------------------------On Game Launch ----------------------------------*/

    @Override
    @SuppressLint("CommitPrefEdits")
    @SuppressWarnings("deprecation")
    public void onCreate() {
        super.onCreate();

        j.a(this);
        // Initializing Settings Preferences
        prefs = this.getSharedPreferences("29 card game", MODE_PRIVATE);
        appContext = this.getApplicationContext();

        FirebaseApp.a(this);
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // The analytics object is kept on the shared DialogManager instance, so other code reaches
        // it through gameData.
        PreferenceManager.gameData.analytics = AnalyticsFactory.create(this);

        // If registration throws, the exception is printed and onCreate still finishes.
        try {
            this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Only the destruction of a DashBoard_Screen activity cancels all
                    // notifications this app has shown; other activities are ignored.
                    try {
                        if (activity instanceof DashBoard_Screen) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                notificationManager.cancelAll();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setGameWonContinue(int i) {
        PrefsLogUtil.putInt(prefs, "GameWon_continue", i);
    }

    public static int getGamePlayed() {
        return PreferenceManager.prefs.getInt("GamePlayed", 0);
    }

    public static void setLooseCount(int i) {
        PrefsLogUtil.putInt(prefs, "looseCount", i);
    }


    public static void setQuestRemoveAdsClaimLife(int i) {
        PrefsLogUtil.putInt(prefs, "quest_removeads_calim_life", i);
    }

    public static void setQuestRemoveAds(int i) {
        PrefsLogUtil.putInt(prefs, "quest_RemoveAds", i);
    }


    public static void setPlayingBonusCollectCount(int i) {
        PrefsLogUtil.putInt(prefs, "playing_bonus_collect_count", i);
    }


    public static long getChips() {
        // A player with no stored balance starts with 100000 chips.
        return PreferenceManager.prefs.getLong("CHIPS", 100000L);
    }

    public static void setChips(long chips) {
        // Exceptions are swallowed, so a failed write silently keeps the old balance.
        try {
            PreferenceManager.prefs.edit().putLong("CHIPS", chips).commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Parses the text as a long and groups it US-style, e.g. "1234567" becomes "1,234,567". Text
     * that is not a whole number, such as "12.5", or null fails with NumberFormatException and
     * comes back unchanged.
     */
    public static String formatWithCommas(String number) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(number));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return number;
        }
    }

    public static void setDbCount(int i) {
        PrefsLogUtil.putInt(prefs, "DB_COUNT", i);
    }

    /**
     * Splits on runs of whitespace and keeps the first word plus the second word's initial, e.g.
     * "Alpha Beta Gamma" becomes "Alpha B."; a single word is returned as is.
     */
    public static String abbreviateName(String name) {
        String[] split = name.split("\\s+");
        String firstName = split[0];
        if (split.length < 2) {
            return firstName;
        }
        return split[0] + " " + split[1].charAt(0) + ".";
    }

    /**
     * Picks the largest unit the count reaches: T for 1e12, B for 1e9, M for 1e6, L for 1e5. The
     * fraction is truncated, not rounded, to at most two digits, e.g. 1999999 gives value 1.999999
     * and "1.99 M".
     */
    public static String formatChipsCompact(long chips) {
        try {
            double value;
            String suffix;
            if (chips >= 1000000000000L) {
                value = chips / 1.0E12d;
                suffix = "T";
            } else if (chips >= 1000000000) {
                value = chips / 1.0E9d;
                suffix = "B";
            } else if (chips >= 1000000) {
                value = chips / 1000000.0d;
                suffix = "M";
            } else {
                // Below one lakh the full grouped number is shown, e.g. 99999 becomes "99,999".
                if (chips < 100000) {
                    return groupingFormat.format(chips);
                }
                value = chips / 100000.0d;
                suffix = "L";
            }

            String result;
            // The decimal text of value is split at the point: 2500000 gives 2.5 and parts "2" and
            // "5".
            String[] split = String.valueOf(value).split("\\.");

            if (split.length > 1) {
                try {
                    int length = split[1].length();
                    int decimals = 2;
                    // With one fraction digit, a "0" means a whole value, e.g. 3000000 gives "3.0"
                    // and "3 M"; otherwise that digit is kept, e.g. "2.5 M".
                    if (length < 2) {
                        decimals = split[1].length();
                        if (split[1].substring(0, 1).equals("0")) {
                            return split[0] + " " + suffix;
                        }
                    } else {
                        // With two or more fraction digits, a leading "00" drops the fraction,
                        // e.g. 1001000 gives "1 M". A digit followed by 0 keeps one digit, e.g.
                        // 1205000 gives 1.205 and "1.2 M".
                        if (split[1].substring(0, 2).equals("00")) {
                            return split[0] + " " + suffix;
                        }
                        if (!split[1].substring(0, 1).equals("0") && split[1].substring(1, 2).equals("0")) {
                            return split[0] + "." + split[1].substring(0, 1) + " " + suffix;
                        }
                    }
                    // The remaining cases keep two digits, e.g. 1050000 gives 1.05 and "1.05 M";
                    // with one digit, decimals is 1.
                    result = split[0] + "." + split[1].substring(0, decimals) + " " + suffix;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // The fallback rounds to two decimals with DecimalFormat, then parses the text
                    // back into a Double before adding the suffix.
                    result = Double.valueOf(new DecimalFormat("###.##").format(value)).doubleValue() + " " + suffix;
                }
            } else {
                result = Double.valueOf(new DecimalFormat("###.##").format(value)).doubleValue() + " " + suffix;
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            // On any other failure the plain number is returned, with no grouping or suffix.
            return String.valueOf(chips);
        }
    }

    public static void initServiceHelper(final Context context) {

        // Builds a new listener on each call; the InterstitialAdManager created with it then
        // replaces serviceHelper.
        final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
                // The close is forwarded to the dashboard only after a dashboard ad was shown, and
                // currentScreen is reset so that later closes of other ads are not.
                if (!currentScreen.isEmpty() && currentScreen.equals("DashBoard_Screen")) {
                    currentScreen = "";
                    // The handler is a static field of DashBoard_Screen and may be null, in which
                    // case the close is dropped but currentScreen has already been reset.
                    if (DashBoard_Screen.messageHandler != null) {
                        Message msgAddEvent = new Message();
                        // Only the what code is set; the dashboard's handler decides how to react
                        // to it.
                        msgAddEvent.what = 2316;
                        DashBoard_Screen.messageHandler.sendMessage(msgAddEvent);
                    }
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShown(String adUnitIdFor) {
                // Only the dashboard ad unit arms the close forwarding; shows of other units leave
                // currentScreen unchanged.
                if (adUnitIdFor.equals("DashBoard_Screen")) {
                    currentScreen = "DashBoard_Screen";
                }
            }
        };
        // Creating Ad Helper
        serviceHelper = new InterstitialAdManager(context,interstitialAdListener);

    }
}

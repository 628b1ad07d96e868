/*
 * Holds references in a chain of nested objects and has no behavior of its own. A launcher keeps
 * an activity, a LaunchTask keeps a launcher, an AdTask keeps a LaunchTask, and a
 * StartActivityCallback keeps an AdTask and an Intent. The callback is what gets handed to the ad
 * manager, so whatever handles the ad's close can walk these fields to the activity and the
 * intent.
 */
package app.game.tasks;

import android.app.Activity;
import android.content.Intent;

import app.ads.interstitial.InterstitialAdManager;

/**
 * Starts a screen from activity once an interstitial has closed. InterstitialAdListener reaches
 * the activity and the Intent through callback.adTask.launchTask.launcher.activity and
 * callback.intent.
 */
public class ScreenLauncher {
    public final Activity activity;

    public ScreenLauncher(Activity activity) {
        this.activity = activity;
    }

    public static class LaunchTask {
        public final ScreenLauncher launcher;

        public LaunchTask(ScreenLauncher launcher) {
            this.launcher = launcher;
        }

        public static class AdTask {
            public final LaunchTask launchTask;

            public AdTask(LaunchTask task) {
                this.launchTask = task;
            }

            /**
             * Handed to InterstitialAdManager.showAd; the ad's close handler starts the intent from
             * the activity.
             */
            public static class StartActivityCallback implements InterstitialAdManager.InterstitialCallback {
                public final AdTask adTask;
                public final Intent intent;

                public StartActivityCallback(AdTask task, Intent intent) {
                    this.adTask = task;
                    this.intent = intent;
                }
            }
        }
    }
}

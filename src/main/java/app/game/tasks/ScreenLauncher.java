package app.game.tasks;

import android.app.Activity;
import android.content.Intent;

import app.ads.interstitial.InterstitialAdManager;

/**
 * Starts a screen from activity once an interstitial has closed. InterstitialAdListener reaches
 * the activity and the Intent through the field names a compiler gives nested inner classes:
 * callback.this$2.this$1.this$0.activity and callback.val$a.
 */
public class ScreenLauncher {
    public final Activity activity;

    public ScreenLauncher(Activity activity) {
        this.activity = activity;
    }

    public static class LaunchTask {
        public final ScreenLauncher this$0;

        public LaunchTask(ScreenLauncher launcher) {
            this.this$0 = launcher;
        }

        public static class AdTask {
            public final LaunchTask this$1;

            public AdTask(LaunchTask task) {
                this.this$1 = task;
            }

            /**
             * Handed to InterstitialAdManager.showAd; the ad's close handler starts val$a from
             * the activity.
             */
            public static class StartActivityCallback implements InterstitialAdManager.InterstitialCallback {
                public final AdTask this$2;
                public final Intent val$a;

                public StartActivityCallback(AdTask task, Intent intent) {
                    this.this$2 = task;
                    this.val$a = intent;
                }
            }
        }
    }
}

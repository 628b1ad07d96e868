/*
 * Handles three message codes for the daily bonus screen. 8574 shows the 'or' label and the
 * double-collect button, and 4657 hides both. 2308 disables both collect buttons, then after 50 ms
 * dims the collect button, doubles chipValue and pays out through addCollectedRewardUI. Other
 * codes are ignored.
 */
package app.game.tasks;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cytavan.cardgame29.DailyBonus3;

public class BonusMessageCallback implements Handler.Callback {
    public final DailyBonus3 bonus;

    public BonusMessageCallback(DailyBonus3 bonus) {
        this.bonus = bonus;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2308) {
            bonus.btncollect2x.setEnabled(false);
            bonus.btnCollect.setEnabled(false);
            // Uses the static DailyBonus3.handler, which must be non-null when this message
            // arrives.
            DailyBonus3.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bonus.btnCollect.setEnabled(false);
                    bonus.btnCollect.setAlpha(0.5f);
                    // Doubles before collecting, so addCollectedRewardUI pays the doubled amount. Each
                    // such message doubles it again.
                    bonus.chipValue = bonus.chipValue * 2L;
                    bonus.addCollectedRewardUI();
                }
            }, 50);
        } else if (msg.what == 8574) {
            bonus.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("visible", ">>>videoLoadForDailyBonus>>>");
                    bonus.txt_or.setVisibility(View.VISIBLE);
                    bonus.btncollect2x.setVisibility(View.VISIBLE);
                }
            });
        } else if (msg.what == 4657) {
            bonus.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("visible", ">>>videoLoadForDailyBonus>>>");
                    bonus.txt_or.setVisibility(View.GONE);
                    bonus.btncollect2x.setVisibility(View.GONE);
                }
            });
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage still
        // runs after this callback.
        return false;
    }
}

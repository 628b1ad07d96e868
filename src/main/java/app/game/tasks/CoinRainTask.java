package app.game.tasks;

import android.view.animation.LinearInterpolator;

import c.f.a.f_2;
import c.f.a.g.a_2;
import c.f.a.g.c_2;
import c.f.a.g.d_2;
import c.f.a.g.e_2;

import com.cytavan.cardgame29.DailyBonus3;
import com.cytavan.cardgame29.R;

/**
 * Shakes the chip button and starts coin bursts over today's middle chip image, on the UI thread.
 */
public class CoinRainTask implements Runnable {
    public final DailyBonus3 bonus;

    public CoinRainTask(DailyBonus3 bonus) {
        this.bonus = bonus;
    }

    @Override
    public void run() {
        bonus.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bonus.chipButton.startAnimation(bonus.shakeAnimation);

                // Uses <=, so it runs collectCount + 1 times; collectCount 3 gives 4 bursts.
                for (int i = 0; i <= bonus.collectCount; i = i + 1) {
                    f_2 emitter = new f_2(bonus, 10, R.drawable.coin_icon, 1000L);
                    float density = emitter.o;
                    emitter.m.add(new e_2(-0.2f * density, 0.2f * density, (-0.2f) * density, 0.04f * density));
                    emitter.m.add(new a_2(0.00006f, 0.00006f, 90, 90));
                    emitter.m.add(new c_2(0, 360));
                    emitter.m.add(new d_2(150f, 150f));
                    LinearInterpolator smooth = new LinearInterpolator();
                    emitter.l.add(new c.f.a.h.a_2(255, 0, emitter.g - 250L, emitter.g, smooth));
                    emitter.l.add(new c.f.a.h.c_2(0f, 0.75f, 0L, 750L));
                    // todayIndex must be a valid index into middleChipImages.
                    emitter.a(bonus.middleChipImages[bonus.todayIndex], 10);
                }
            }
        });
    }
}

/*
 * Plays a coin shower on the daily bonus screen. On the UI thread it shakes the chip button, then
 * builds count + 1 particle systems of coin sprites and emits them from the middle chip view for
 * the current dayIndex. Each system gives its particles a random spread of velocities, a fixed
 * acceleration, a random start rotation and a steady spin. It fades the particles out near the end
 * of their life and grows them in at the start.
 */
package app.game.tasks;

import android.view.animation.LinearInterpolator;

import com.particles.emitter.ParticleSystem;
import com.particles.emitter.initializers.AccelerationInitializer;
import com.particles.emitter.initializers.RotationInitializer;
import com.particles.emitter.initializers.RotationSpeedInitializer;
import com.particles.emitter.initializers.VelocityInitializer;
import com.particles.emitter.modifiers.AlphaAnimator;
import com.particles.emitter.modifiers.ScaleAnimator;

import com.cytavan.cardgame29.DailyBonus3;
import com.cytavan.cardgame29.R;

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
                bonus.chipButton.startAnimation(bonus.shake_anim);

                // Uses <=, so it runs count + 1 times; count 3 gives 4 bursts.
                for (int i = 0; i <= bonus.count; i++) {
                    ParticleSystem emitter = new ParticleSystem(bonus, 10, R.drawable.coin_icon, 1000L);
                    // Velocities are multiplied by the system's dp-to-pixel scale so the spread
                    // looks the same across screen densities.
                    float density = emitter.dpToPxScale;
                    emitter.initializers.add(new VelocityInitializer(-0.2f * density, 0.2f * density, (-0.2f) * density, 0.04f * density));
                    emitter.initializers.add(new AccelerationInitializer(0.00006f, 0.00006f, 90, 90));
                    emitter.initializers.add(new RotationInitializer(0, 360));
                    emitter.initializers.add(new RotationSpeedInitializer(150f, 150f));
                    LinearInterpolator smooth = new LinearInterpolator();
                    // Alpha falls from 255 to 0 over the last 250 ms of timeToLive; with a
                    // timeToLive of 1000 that is from 750 ms to 1000 ms.
                    emitter.modifiers.add(new AlphaAnimator(255, 0, emitter.timeToLive - 250L, emitter.timeToLive, smooth));
                    emitter.modifiers.add(new ScaleAnimator(0f, 0.75f, 0L, 750L));
                    // dayIndex must be a valid index into ivmiddlechip.
                    emitter.emit(bonus.ivmiddlechip[bonus.dayIndex], 10);
                }
            }
        });
    }
}

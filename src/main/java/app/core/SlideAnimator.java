/*
 * Builds batches of translate animations that move by one shared offset for 500 ms, each starting
 * 40 ms after the previous; allocate must be called before createAnimations.
 */
package app.core;

import android.view.animation.TranslateAnimation;

public class SlideAnimator {
	public int nextStartOffset;
	public int offsetStep;
	public TranslateAnimation animations[];
	public int count;
	
	public SlideAnimator() {
		this.nextStartOffset = 400;
		this.offsetStep = 40;
		this.count = 0;
	}
	
	public void allocate(int noOfAnimation) {
		animations = new TranslateAnimation[noOfAnimation];
		this.count = noOfAnimation;
	}

	public void createAnimations(float sourceX, float destX, float sourceY,
			float destY) {
		for (int i = 0; i < count; i++) {
			animations[i] = new TranslateAnimation(0, destX - sourceX, 0,
					destY - sourceY);
			animations[i].setFillAfter(false);
			animations[i].setDuration(500);
			animations[i].setStartOffset(nextStartOffset);
			// This is never reset, so starts run 400, 440, 480 and a later batch continues from
			// there.
			nextStartOffset += offsetStep;
		}
	}

}

/*
 * Holds the output at 0 for the delay share of a combined delay-plus-duration timeline, then
 * stretches the rest of the input onto 0..1 and passes it through the base interpolator when one
 * is given.
 */
package app.ui;

import android.animation.TimeInterpolator;

public final class DelayedInterpolator implements TimeInterpolator {

    public DelayedInterpolator(TimeInterpolator base, int delay, int duration) {
        this.interpolator = base;
        if (duration <= 0) {
            duration = 1;
        }
        if (delay < 0) {
            delay = 0;
        }
        // Example: delay 100 and duration 300 give delayFraction 0.25 and scale 4/3, so input
        // 0.625 maps to 0.5.
        this.delayFraction = (float)delay / (float)(duration + delay);
        this.scale = 1.0f / (1.0f - this.delayFraction);
    }

    @Override
    public float getInterpolation(float input) {
        if (input < this.delayFraction) {
            return 0.0f;
        }
        // Stretch the part after the delay back to the full 0..1 range.
        float result = ((input >= 1.0f) ? 1.0f : (input - this.delayFraction) * this.scale);
        return (this.interpolator != null) ? this.interpolator.getInterpolation(result) : result;
    }

    public final TimeInterpolator interpolator;
    public final float delayFraction;
    public final float scale;

}

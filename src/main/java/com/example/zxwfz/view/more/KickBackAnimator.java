/*
 * Evaluates a back ease-out: the value passes the end value and then settles on it, with the
 * overshoot set to 1.70158.
 */
package com.example.zxwfz.view.more;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float>
{

    float mDuration = 0;
    // Back缓动的比例系数
    private final float overshoot = 1.70158f;

    public KickBackAnimator()
    {

    }

    public void setDuration(float duration)
    {
        mDuration = duration;

    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue)
    {
        float t = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;
        return calculate(t, b, c, d);
    }

    /**
     * t/d - 1 works out to fraction - 1, so mDuration must be nonzero. Fraction 0 gives b and
     * fraction 1 gives b + c. Fraction 0.5 gives b + 1.088c, about 8.8% past the end.
     */
    public Float calculate(float t, float b, float c, float d)
    {
        float s = overshoot;
        t = t / d - 1;
        Float value = c * ((t) * t * ((s + 1) * t + s) + 1) + b;
        return value;
    }

}

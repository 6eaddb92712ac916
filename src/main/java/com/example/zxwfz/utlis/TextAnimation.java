/*
 * Plays a shake on a view that repeats without end. One ObjectAnimator drives scale X, scale Y and
 * rotation from keyframes, so all three share one duration and one timeline.
 */
package com.example.zxwfz.utlis;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

/**
 * 属性动画实现抖动
 */

public class TextAnimation {

    /**
     * @param targetView 实现抖动的View
     * @param biggerSize 变得更大的尺寸
     * @param smalleSize 变得更小的尺寸
     * @param rotate 左右晃动的角度
     * @param duration 动画时长
     */
    public static void startShakeByProperty(View targetView, float biggerSize, float smalleSize, float rotate, long duration) {
        // A null view is ignored instead of animated.
        if (targetView == null) {
            return;
        }
        //这里调整x,y方向的变化
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, biggerSize),
                Keyframe.ofFloat(0.5f, smalleSize),
                Keyframe.ofFloat(0.75f, smalleSize),
                Keyframe.ofFloat(1.0f, 1.0f));
        // Y uses the same keyframes as X, so the view scales evenly. Both scales return to 1.0 at
        // the end of each cycle, so the repeats join without a jump.
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, biggerSize),
                Keyframe.ofFloat(0.5f, smalleSize),
                Keyframe.ofFloat(0.75f, smalleSize),
                Keyframe.ofFloat(1.0f, 1.0f));

//这里调整左右晃动
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -rotate),
                Keyframe.ofFloat(.2f, rotate),
                Keyframe.ofFloat(.3f, -rotate),
                Keyframe.ofFloat(.4f, rotate),
                Keyframe.ofFloat(.5f, -rotate),
                Keyframe.ofFloat(.6f, rotate),
                Keyframe.ofFloat(.7f, -rotate),
                Keyframe.ofFloat(.8f, rotate),
                Keyframe.ofFloat(.9f, -rotate),
                Keyframe.ofFloat(1.0f, 0f));

        // Scale peaks at biggerSize a quarter of the way in and holds smalleSize from half to
        // three quarters. Rotation swaps sign every tenth of the cycle. With duration 1000 and
        // rotate 5, the view is at -5 degrees at 100 ms and at +5 at 200 ms.
        ObjectAnimator shake = ObjectAnimator.ofPropertyValuesHolder(targetView, pvhScaleX, pvhScaleY, pvhRotation);
        shake.setDuration(duration);
        // 无限循环
        shake.setRepeatCount(ObjectAnimator.INFINITE);
        shake.start();
    }
}

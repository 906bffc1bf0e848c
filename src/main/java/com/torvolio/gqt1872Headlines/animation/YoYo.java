/*
 * A small builder for slide animations: with picks a Techniques value, duration sets the length,
 * and playOn starts a translationY animator on the view and returns it.
 */
package com.torvolio.gqt1872Headlines.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 控件动画：YoYo.with(Techniques.X).duration(ms).playOn(view)
 */
public class YoYo {

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques mTechnique;
        /**
         * One second unless duration is called.
         */
        private long mDuration = 1000;

        private AnimationComposer(Techniques technique) {
            mTechnique = technique;
        }

        public AnimationComposer duration(long duration) {
            mDuration = duration;
            return this;
        }

        public Animator playOn(View target) {
            // The height is read when playOn runs. For example, SlideInUp on a 200 px view moves
            // from 200 to 0.
            int height = target.getHeight();
            Animator animator = ObjectAnimator.ofFloat(target, "translationY",
                    mTechnique.mFromY * height, mTechnique.mToY * height);
            animator.setDuration(mDuration);
            animator.start();
            return animator;
        }
    }
}

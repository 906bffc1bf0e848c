/*
 * Named slide motions used by YoYo. A value of 1 means one full view height below the resting
 * place, and 0 means the resting place.
 */
package com.torvolio.gqt1872Headlines.animation;

/**
 * 滑动动画：纵向位移的起点和终点，以控件高度为单位
 */
public enum Techniques {
    SlideInUp(1f, 0f),
    SlideOutDown(0f, 1f);

    final float mFromY;
    final float mToY;

    Techniques(float fromY, float toY) {
        mFromY = fromY;
        mToY = toY;
    }
}

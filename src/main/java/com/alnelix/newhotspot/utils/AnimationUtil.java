package com.alnelix.newhotspot.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for drop-down popups: the content slides in from offset (dp, negative = from
 * above) and fades in, and slides back out the same way.
 */
public class AnimationUtil {

    private static final long DURATION = 200;

    public static Animation createInAnimation(Context context, int offset) {
        AnimationSet set = new AnimationSet(context, null);
        set.addAnimation(new TranslateAnimation(0, 0, dp2px(context, offset), 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    public static Animation createOutAnimation(Context context, int offset) {
        AnimationSet set = new AnimationSet(context, null);
        set.addAnimation(new TranslateAnimation(0, 0, 0, dp2px(context, offset)));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setFillAfter(true);
        return set;
    }

    private static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

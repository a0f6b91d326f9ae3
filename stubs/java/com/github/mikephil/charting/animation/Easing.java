// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.animation;

/** Easing curves for the chart animations; the stand-in draws the final frame at once. */
public class Easing {
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }
}

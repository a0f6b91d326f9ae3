// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.data;

/** One spoke value of a radar chart. */
public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}

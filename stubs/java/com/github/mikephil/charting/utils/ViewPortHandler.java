// Stand-in for MPAndroidChart (served only by JitPack, not Maven Central): called members only.
package com.github.mikephil.charting.utils;

/** Handed to value formatters; the stand-in keeps no drawing area in it (no caller reads one). */
public class ViewPortHandler {
}

// Stand-in for TagCloudView (com.moxun:tagcloudlib, not served by Maven Central): called members only.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the adapter's tag views out evenly on a sphere seen from the front: nearer tags are larger and
 * more opaque. Each tag gets a colour from light to dark by its popularity.
 */
public class TagCloudView extends ViewGroup {

    private static final int LIGHT = Color.rgb(0xB0, 0xB0, 0xB0);
    private static final int DARK = Color.rgb(0x20, 0x20, 0x20);

    private TagsAdapter mAdapter;
    private float[][] mPoints = new float[0][];

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        mPoints = new float[count][];
        int maxPopularity = 1;
        for (int i = 0; i < count; i++) {
            maxPopularity = Math.max(maxPopularity, adapter.getPopularity(i));
        }
        for (int i = 0; i < count; i++) {
            double phi = Math.acos(-1.0 + (2.0 * i + 1.0) / count);
            double theta = Math.sqrt(count * Math.PI) * phi;
            mPoints[i] = new float[]{(float) (Math.cos(theta) * Math.sin(phi)),
                    (float) (Math.sin(theta) * Math.sin(phi)), (float) Math.cos(phi)};
            View child = adapter.getView(getContext(), i, this);
            float share = adapter.getPopularity(i) / (float) maxPopularity;
            adapter.onThemeColorChanged(child, blend(share));
            addView(child);
        }
        requestLayout();
    }

    private static int blend(float share) {
        share = Math.max(0f, Math.min(1f, share));
        return Color.rgb(
                (int) (Color.red(LIGHT) + (Color.red(DARK) - Color.red(LIGHT)) * share),
                (int) (Color.green(LIGHT) + (Color.green(DARK) - Color.green(LIGHT)) * share),
                (int) (Color.blue(LIGHT) + (Color.blue(DARK) - Color.blue(LIGHT)) * share));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        float radius = Math.min(cx, cy) * 0.8f;
        for (int i = 0; i < getChildCount() && i < mPoints.length; i++) {
            View child = getChildAt(i);
            float[] p = mPoints[i];
            int x = (int) (cx + p[0] * radius);
            int y = (int) (cy + p[1] * radius);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
            float depth = (p[2] + 1f) / 2f;
            child.setScaleX(0.6f + 0.4f * depth);
            child.setScaleY(0.6f + 0.4f * depth);
            child.setAlpha(0.4f + 0.6f * depth);
        }
    }
}

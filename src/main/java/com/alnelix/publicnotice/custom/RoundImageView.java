/*
 * Clips the image to a rounded shape inset by a margin on the left and right but not on the top or
 * bottom. Its corners are quadratic curves. onLayout stores the view size. onDraw converts the 8dp
 * corner and 5dp margin to pixels, builds the outline and clips before ImageView draws.
 */
package com.alnelix.publicnotice.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dy.picvid.lib.ucrop.util.ScreenUtils;

public class RoundImageView extends ImageView {

    float corner = 8;
    float margin = 5;
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Below API 18, clipPath does not work with hardware acceleration, so the view falls back
        // to a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // These pixel values, computed on every draw, replace the field defaults.
        corner = ScreenUtils.dip2px(getContext(), 8);
        margin = ScreenUtils.dip2px(getContext(), 5);

        // A view no larger than the corner in either direction is drawn without any clip.
        if (width > corner && height > corner) {
            corner = ScreenUtils.dip2px(getContext(), 8);
            Path path = new Path();
            // Each quadTo uses the box corner as its control point, so the corners are curves
            // rather than circular arcs. At density 2 on a 300 px wide view, the clip spans x
            // 10..290.
            path.moveTo(corner + margin, 0);
            path.lineTo(width - corner - margin, 0);
            path.quadTo(width - margin, 0, width - margin, corner);
            path.lineTo(width - margin, height - corner);
            path.quadTo(width - margin, height, width - corner - margin, height);
            path.lineTo(corner + margin, height);
            path.quadTo(margin, height, margin, height - corner);
            path.lineTo(margin, corner);
            path.quadTo(margin, 0, corner + margin, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}

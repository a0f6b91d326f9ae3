/*
 * Image view that clips its drawing to a rectangle with rounded corners. onLayout caches the view
 * size, and onDraw builds the clip path from that size before the image itself is drawn.
 */
package com.alnelix.newhotspot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角图片控件，API 18 以下使用软件绘制以使 clipPath 生效
 */
public class RoundImageView extends AppCompatImageView {

	/**
	 * Both values stay 0 until the first layout, so onDraw skips clipping before then.
	 */
	float width, height;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		width = getWidth();
		height = getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each corner is a quadratic curve with a 12-pixel inset; a view 12 pixels or smaller in
		// either direction is drawn without clipping.
		if (width > 12 && height > 12) {
			Path clipPath = new Path();
			clipPath.moveTo(12, 0);
			clipPath.lineTo(width - 12, 0);
			clipPath.quadTo(width, 0, width, 12);
			clipPath.lineTo(width, height - 12);
			clipPath.quadTo(width, height, width - 12, height);
			clipPath.lineTo(12, height);
			clipPath.quadTo(0, height, 0, height - 12);
			clipPath.lineTo(0, 12);
			clipPath.quadTo(0, 0, 12, 0);
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
	}
}

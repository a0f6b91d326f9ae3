package com.dy.picvid.lib.preview.pic;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * A page of the picture viewer (PicPopuView). Its extra matrix (zoom and pan over the fitted
 * picture) can be read, and set on another page, so that a snapshot starts from what is shown.
 */
public class PicImageView extends ImageView {
    private final Matrix suppMatrix = new Matrix();

    public PicImageView(Context context) {
        super(context);
    }

    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    public void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        if (getScaleType() == ScaleType.MATRIX) {
            setImageMatrix(suppMatrix);
        }
    }
}

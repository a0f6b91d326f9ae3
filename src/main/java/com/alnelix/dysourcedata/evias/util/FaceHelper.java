package com.alnelix.dysourcedata.evias.util;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

/**
 * Finds the face in a picture for the crop frame of the face capture screen.
 */
public class FaceHelper {

    /**
     * The frame around the most certain face in bitmap, at the size the picture is shown
     * (displayWidth x displayHeight): from a little above the eyes to below the chin. Without a
     * face it is a centred square of half the shorter side.
     */
    public static Rect genFaceBitmap(Bitmap bitmap, int displayHeight, int displayWidth) {
        if (displayWidth <= 0 || displayHeight <= 0) {
            return new Rect();
        }
        Rect rect = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // the detector takes RGB_565 pictures of even width
            int width = displayWidth - displayWidth % 2;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(2, width), displayHeight, true)
                    .copy(Bitmap.Config.RGB_565, false);
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            int found = new FaceDetector(scaled.getWidth(), scaled.getHeight(), faces.length).findFaces(scaled, faces);
            if (found > 0 && faces[0] != null) {
                PointF mid = new PointF();
                faces[0].getMidPoint(mid);
                float eyes = faces[0].eyesDistance();
                rect = new Rect((int) (mid.x - eyes * 1.5f), (int) (mid.y - eyes * 1.5f),
                        (int) (mid.x + eyes * 1.5f), (int) (mid.y + eyes * 2.2f));
            }
            scaled.recycle();
        }
        if (rect == null) {
            int side = Math.min(displayWidth, displayHeight) / 2;
            int left = (displayWidth - side) / 2;
            int top = (displayHeight - side) / 2;
            rect = new Rect(left, top, left + side, top + side);
        }
        if (!rect.intersect(0, 0, displayWidth, displayHeight)) {
            rect.set(0, 0, displayWidth, displayHeight);
        }
        return rect;
    }
}

// Stand-in for the PhotoView library (uk.co.senab.photoview; Maven Central serves only 1.2.4, which lacks
// OnPhotoTapListener.onOutsidePhotoTap()): called members only.
package uk.co.senab.photoview;

public interface IPhotoView {

    void setZoomable(boolean zoomable);

    float getMinimumScale();

    void setScaleLevels(float minimumScale, float mediumScale, float maximumScale);
}

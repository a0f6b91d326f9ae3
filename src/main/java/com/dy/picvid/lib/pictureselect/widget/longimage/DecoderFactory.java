package com.dy.picvid.lib.pictureselect.widget.longimage;

/**
 * T fixes which decoder kind a factory yields, so one factory cannot hand out both ImageDecoder
 * and ImageRegionDecoder instances.
 */
public interface DecoderFactory<T> {

    /**
     * Produces instances of decoder classes, to be used to decode images.
     *
     * @return A new instance of the {@link ImageDecoder} or {@link ImageRegionDecoder} implementation
     * @throws IllegalAccessException if the class or its nullary
     *                                constructor is not accessible.
     * @throws InstantiationException if the instantiation fails for some other reason.
     */
    T make() throws IllegalAccessException, InstantiationException;
}

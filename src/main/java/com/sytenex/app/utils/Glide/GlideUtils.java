package com.sytenex.app.utils.Glide;

/**
 * The app's name for the shared Glide helpers (setGlideImage, setGlideRoundImage), which
 * com.alnelix.bizbase.utils.GlideUtils holds.
 */
public class GlideUtils extends com.alnelix.bizbase.utils.GlideUtils {
}

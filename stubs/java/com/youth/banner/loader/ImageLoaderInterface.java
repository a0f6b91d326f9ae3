// Stand-in for Banner 1.4's ImageLoaderInterface (com.youth.banner, not served by Maven Central): the type GlideImageLoader implements.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

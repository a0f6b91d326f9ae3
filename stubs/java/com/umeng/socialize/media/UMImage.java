// Stand-in for the Umeng share SDK (not served by Maven Central): called members only.
package com.umeng.socialize.media;

import android.content.Context;

/** A thumbnail given by its URL. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

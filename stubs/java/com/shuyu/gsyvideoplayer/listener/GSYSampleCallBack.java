// Stand-in for the GSYVideoPlayer library (not served by Maven Central): called members only.
package com.shuyu.gsyvideoplayer.listener;

/** Player events; subclasses override the ones they need. */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}

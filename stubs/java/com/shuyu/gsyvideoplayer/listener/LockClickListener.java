// Stand-in for the GSYVideoPlayer library (not served by Maven Central): called members only.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Told when the screen lock of the player is toggled. */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}

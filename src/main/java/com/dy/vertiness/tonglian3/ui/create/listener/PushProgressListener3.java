/*
 * A single callback receiving a PushProgressInfo3; no failure method is declared.
 */
package com.dy.vertiness.tonglian3.ui.create.listener;

import com.dy.vertiness.tonglian3.ui.create.info.PushProgressInfo3;

public interface PushProgressListener3 {

    void pushProgressSuccess(PushProgressInfo3 info);
}

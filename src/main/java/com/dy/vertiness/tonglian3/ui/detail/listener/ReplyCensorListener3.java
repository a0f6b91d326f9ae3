/*
 * Single callback delivering one ReplyCensorInfo3, with no separate failure path.
 */
package com.dy.vertiness.tonglian3.ui.detail.listener;

import com.dy.vertiness.tonglian3.main.info.ReplyCensorInfo3;

public interface ReplyCensorListener3 {

    void replyCensor(ReplyCensorInfo3 replyCensorInfo);
}

/*
 * Single callback that reports whether a manuscript exists for today.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

public interface GetBroadcastsTodayManuscriptListener {
    void getTodayManuscript(boolean hasManuscript);
}

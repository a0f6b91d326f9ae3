/*
 * Single callback that delivers manuscript news-target info, with no separate failure method.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

import com.dy.vertiness.broadcasts.ui.modify.info.GetBroadcastsManuscriptNewsTargetInfo;

public interface GetBroadcastsManuscriptNewsTargetListener {
    void getNewsTargetInfo(GetBroadcastsManuscriptNewsTargetInfo groupInfo);
}

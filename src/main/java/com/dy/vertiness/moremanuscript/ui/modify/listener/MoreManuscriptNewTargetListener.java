/*
 * Single callback that hands over new-target info; it has no separate failure path.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptNewTargetInfo;

public interface MoreManuscriptNewTargetListener {
    void getNewTarget(MoreManuscriptNewTargetInfo info);
}

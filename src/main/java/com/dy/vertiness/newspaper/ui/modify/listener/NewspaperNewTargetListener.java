/*
 * Callback contract whose single method, getNewTarget, delivers a NewspaperNewTargetInfo.
 */
package com.dy.vertiness.newspaper.ui.modify.listener;

import com.dy.vertiness.newspaper.ui.modify.info.NewspaperNewTargetInfo;

public interface NewspaperNewTargetListener {

    void getNewTarget(NewspaperNewTargetInfo info);

}

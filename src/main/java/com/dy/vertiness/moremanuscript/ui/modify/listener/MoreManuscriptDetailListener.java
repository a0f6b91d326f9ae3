/*
 * Callback pair that delivers manuscript detail info through detailSuccess, or an error string
 * through detailFrail.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;

public interface MoreManuscriptDetailListener {
    void detailSuccess(MoreManuscriptDetailInfo info);
    void detailFrail(String error);
}

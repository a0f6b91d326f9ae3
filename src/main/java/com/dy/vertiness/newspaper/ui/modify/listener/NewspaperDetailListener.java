/*
 * Callback contract reporting either a NewspaperDetailInfo on success or a failure message through
 * detailFrail.
 */
package com.dy.vertiness.newspaper.ui.modify.listener;

import com.dy.vertiness.newspaper.ui.modify.info.NewspaperDetailInfo;

public interface NewspaperDetailListener {

    void detailSuccess(NewspaperDetailInfo info);

    void detailFrail(String mes);

}

/*
 * Callback pair through which a newspaper list request reports its parsed result or its failure.
 */
package com.dy.vertiness.newspaper.main.listener;

import com.dy.vertiness.newspaper.main.info.NewspaperListInfo;

public interface NewspaperListListener {
    void getNewspaperListSuccess(NewspaperListInfo newspaperListInfo);
    void getNewspaperListFail();
}

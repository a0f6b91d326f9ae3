/*
 * Callback contract for loading the list info, with a success method that gets the parsed result
 * and a failure method that takes no details.
 */
package com.dy.vertiness.moremanuscript.main.listener;

import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;

public interface MoreManuscriptListListener {
    void getMoreManuListSuccess(MoreManuscriptListInfo info);
    void getMoreManuListFail();
}

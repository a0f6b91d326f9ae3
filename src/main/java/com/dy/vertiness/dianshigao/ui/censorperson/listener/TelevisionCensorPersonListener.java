/*
 * Callbacks through which TelevisionCensorPersonApi delivers the reviewer list or a failure
 * message.
 */
package com.dy.vertiness.dianshigao.ui.censorperson.listener;

import com.dy.vertiness.dianshigao.ui.censorperson.info.TelevisionUserListInfo;

public interface TelevisionCensorPersonListener {
    void getCensorPersonSuccess(TelevisionUserListInfo listInfo);

    void getCensorPersonFail(String msg);
}

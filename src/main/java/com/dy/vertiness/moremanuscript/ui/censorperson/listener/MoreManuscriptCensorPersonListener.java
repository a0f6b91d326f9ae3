/*
 * Callback contract for the reviewer lookup: success gets the parsed body, failure gets a message
 * for display.
 */
package com.dy.vertiness.moremanuscript.ui.censorperson.listener;

import com.dy.vertiness.moremanuscript.ui.censorperson.info.MoreManuscriptCensorPersonInfo;

public interface MoreManuscriptCensorPersonListener {
    void getCensorPersonSuccess(MoreManuscriptCensorPersonInfo info);
    void getCensorPersonFail(String msg);
}

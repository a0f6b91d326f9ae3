/*
 * Callback pair through which NewspaperCensorPersonApi delivers either the parsed body or a
 * failure message.
 */
package com.dy.vertiness.newspaper.ui.censorperson.listener;

import com.dy.vertiness.newspaper.ui.censorperson.info.NewspaperCensorPersonInfo;

public interface NewspaperCensorPersonListener {
    void getCensorPersonSuccess(NewspaperCensorPersonInfo body);

    void getCensorPersonFail(String s);
}

/*
 * Callback contract reporting either a NewspaperSaveInfo on success or a failure message.
 */
package com.dy.vertiness.newspaper.ui.modify.listener;

import com.dy.vertiness.newspaper.ui.modify.info.NewspaperSaveInfo;

public interface NewspaperSaveListener {

    void saveSuccess(NewspaperSaveInfo saveInfo);

    void saveFail(String mes);

}

/*
 * Callback contract reporting either a NewspaperTargetSystemInfo on success or a failure message
 * through targetSystemFail.
 */
package com.dy.vertiness.newspaper.ui.modify.listener;

import com.dy.vertiness.newspaper.ui.modify.info.NewspaperTargetSystemInfo;

public interface NewspaperTargetSystemListener {

    void targetSystemSuccess(NewspaperTargetSystemInfo targetSystemInfo);

    void targetSystemFail(String mes);

}

/*
 * Callbacks through which NewspaperCreuserApi reports either a loaded page or a failure message.
 */
package com.dy.vertiness.newspaper.ui.creuser.listener;

import com.dy.vertiness.newspaper.ui.creuser.info.NewspaperCreuserInfo;

public interface NewspaperCreuserListener {

    void getCreuserFail(String message);

    void getCreuserSuccess(NewspaperCreuserInfo foldInfo);

}

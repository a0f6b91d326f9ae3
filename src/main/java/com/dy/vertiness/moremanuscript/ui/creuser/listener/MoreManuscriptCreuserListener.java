/*
 * Callback contract for creator list requests: the parsed response on success, or a user-facing
 * message on failure.
 */
package com.dy.vertiness.moremanuscript.ui.creuser.listener;

import com.dy.vertiness.moremanuscript.ui.creuser.info.MoreManuscriptCreuserInfo;

public interface MoreManuscriptCreuserListener {
    void getCreuserSuccess(MoreManuscriptCreuserInfo folderInfo);
    void getCreuserFail(String msg);
}

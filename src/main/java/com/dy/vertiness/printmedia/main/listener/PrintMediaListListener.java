/*
 * Receives the paper-list request's outcome: parsed data or failure.
 */
package com.dy.vertiness.printmedia.main.listener;

import com.dy.vertiness.printmedia.main.info.PrintMediaGetPapersInfo;

public interface PrintMediaListListener {
    void getListSuccess(PrintMediaGetPapersInfo bean);

    void getListFail();
}

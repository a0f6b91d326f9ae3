/*
 * Result callbacks from AddtraceApi: the parsed response on success, or a user-facing message on
 * failure.
 */
package com.alnelix.newhotspot.trace.listener;

import com.alnelix.newhotspot.trace.info.AddtraceInfo;

public interface AddtraceListener {
    void addtraceSuccess(AddtraceInfo addtraceInfo);

    void addtraceFail(String msg);
}

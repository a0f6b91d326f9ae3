/*
 * Callback pair for the contributions page request: the parsed result on success, or an error
 * message on failure.
 */
package com.dy.vertiness.tonglian.main.listener;

import com.dy.vertiness.tonglian.main.info.GetContributionsByPageInfo;

public interface GetContributionsByPageListener {
    void getContributionsSuccess(GetContributionsByPageInfo result);
    void getContributionsFail(String msg);
}

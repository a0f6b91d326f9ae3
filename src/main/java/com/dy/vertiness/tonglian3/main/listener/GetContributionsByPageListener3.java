/*
 * Callback pair for a paged contributions request: success gets the parsed page, failure gets a
 * code string.
 */
package com.dy.vertiness.tonglian3.main.listener;

import com.dy.vertiness.tonglian3.main.info.GetContributionsByPageInfo3;

public interface GetContributionsByPageListener3 {


    void getContributionsSuccess(GetContributionsByPageInfo3 info);

    void getContributionsFail(String code);


}

/*
 * Delivers a parsed NewsInfo together with the isMore flag of its request.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.sytenex.app.ui.discovery.Model.NewsInfo;

public interface NewsInterface {
    void getNewsComplete(boolean isMore,NewsInfo newsInfo);
}

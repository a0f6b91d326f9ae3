/*
 * An activity with its own layout that implements IWXAPIEventHandler. Its onReq and onResp bodies
 * are empty, so any request or response passed to them is discarded.
 */
package com.sytenex.app.ui;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
    }
}

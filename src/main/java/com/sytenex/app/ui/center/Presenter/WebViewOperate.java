/*
 * Bridge object whose two @JavascriptInterface methods can be called by page script once an
 * instance is registered on a WebView through addJavascriptInterface. openMini asks the WX open
 * SDK to launch a mini program at a fixed page path. log shows the given text as a short toast.
 * The only state is the Context passed in, which both methods use.
 */
package com.sytenex.app.ui.center.Presenter;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WebViewOperate {
    Context context;

    public WebViewOperate(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openMini(){
        // A fresh IWXAPI is created and registered on every call, so no SDK handle is kept between
        // calls.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        req.path = "pages/manuscriptlist/manuscriptlist";            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 1;// 可选打开 开发版，体验版和正式版
        // sendReq hands the filled request to the SDK; this method reads no result from it.
        api.sendReq(req);
    }

    @JavascriptInterface
    public void log(String text) {
        // Whatever string the page passes appears as-is in a short toast on this context.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

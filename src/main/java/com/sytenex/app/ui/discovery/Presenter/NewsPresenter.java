/*
 * Loads one page of news for a channel through ShowApiRequest on a new background thread, parses
 * the JSON reply with Gson into NewsInfo, and hands it to the NewsInterface unless detachView has
 * cleared that field first.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.discovery.Model.NewsInfo;
import com.sytenex.app.utils.L;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.show.api.ShowApiRequest;

public class NewsPresenter extends BasePresenter {

    private NewsInterface in;

    public NewsPresenter(NewsInterface in) {
        this.in = in;
    }

    /**
     * Drops the view, so a reply that arrives later is not delivered to it.
     */
    public void detachView() {
        in = null;
    }
    /**
     * Returns at once; each call starts its own thread, so overlapping calls may finish in any
     * order, and getNewsComplete runs on that worker thread, not the UI thread.
     */
    public void loadNews(final boolean isMore, final String channelId, final int page) {
            new Thread() {
                @Override
                public void run() {
                    String ss = new ShowApiRequest("http://route.showapi.com/109-35", "YOUR_SHOWAPI_APP_ID","YOUR_SHOWAPI_SECRET")
                            .addTextPara("channelId", channelId)
                            .addTextPara("channelName", "")
                            .addTextPara("page", String.valueOf(page))
                            .addTextPara("needContent", "0")
                            .addTextPara("needHtml", "1")
                            .addTextPara("needAllList", "0")
                            .addTextPara("maxResult", "20")
                            .addTextPara("id", "")
                            .post();
                    L.i("" + ss);
                    try {
                        NewsInfo newsInfo = new Gson().fromJson(ss, NewsInfo.class);
                        // Reading the field once into a local keeps the null check and the call on
                        // the same reference if detachView runs in between.
                        NewsInterface view = in;
                        if (view != null && newsInfo != null) {
                            view.getNewsComplete(isMore, newsInfo);
                        }
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }


                }
            }.start();
        }
}

/*
 * Requests one page of notices for a category and passes the result to PublicNoticeListActivity.
 * Both callbacks return without doing anything when unRegister has nulled the activity or the
 * activity is finishing. A call succeeds only if it has a body with a non-null announcement list.
 * Every other case, including a transport failure, reports REQUEST_ERR, because the server message
 * is not read.
 */
package com.alnelix.publicnotice.presenter;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.publicnotice.api.PublicNoticeApi;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.ui.PublicNoticeListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公告列表的P层
 */
public class PublicNoticePresenter {
    private PublicNoticeListActivity mActivity;

    public final static String REQUEST_ERR = "网络请求发送失败";

    public PublicNoticePresenter(PublicNoticeListActivity activity){
        this.mActivity = activity;
    }

    /**
     * 解绑
     */
    public void unRegister(){
        mActivity = null;
    }

    /**
     * 请求数据
     */
    public void requestNoticeList(String categoryId, int page, int pageSize){
        // categoryId, page and pageSize are passed to getNoticeList unchanged; a new API instance
        // is built on each call.
        NetClient.getInstance()
                .initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL)
                .getNoticeList(categoryId, page, pageSize)
                .enqueue(new Callback<PublicNotice>() {
                    @Override
                    public void onResponse(Call<PublicNotice> call, Response<PublicNotice> response) {
                        PublicNotice body = response.body();
                        // isFinishing also covers an activity that is closing but has not yet
                        // called unRegister, so its views are not updated.
                        if(mActivity == null || mActivity.isFinishing()){
                            return;
                        }
                        // An empty list still counts as success, so the activity must handle a
                        // page with zero items.
                        if(body == null || body.getAnnouncementList()== null ){
                            //请求网络异常
                            mActivity.requestListError(REQUEST_ERR);
                            return;
                        }
                        //请求网络成功
                        mActivity.requestListSuccess(body);
                    }

                    @Override
                    public void onFailure(Call<PublicNotice> call, Throwable t) {
                        if(mActivity == null || mActivity.isFinishing()){
                            return;
                        }
                        //请求网路异常
                        mActivity.requestListError(REQUEST_ERR);
                    }
                });
    }
}

/*
 * Fetches one page of notices with a search key and reports the result to a ListListener. It
 * differs from PublicNoticePresenter in two ways: it has no isFinishing check, and the isToThird
 * flag picks which getNoticeList overload builds the call. The callbacks return without doing
 * anything once unRegister has nulled the listener. A response succeeds only if it has a body with
 * a non-null announcement list; otherwise, or on failure, requestListError receives REQUEST_ERR.
 */
package com.alnelix.publicnotice.presenter;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.publicnotice.api.PublicNoticeApi;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.PublicNotice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPublicNoticePresenter {
    public final static String REQUEST_ERR = "网络请求发送失败";

    /**
     * Despite its name this is any ListListener; it is null after unRegister.
     */
    private ListListener mActivity;

    public SelectPublicNoticePresenter(ListListener context){
        this.mActivity = context;
    }

    public void unRegister(){
        this.mActivity = null;
    }

    public void requestNoticeList(String categoryId, int page, int pageSize, String searchKey, boolean isToThird){
        PublicNoticeApi publicNoticeApi = NetClient.getInstance()
                .initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Call<PublicNotice> call;
        // When isToThird is false the shorter overload is used, so the flag is left out of the
        // request instead of being sent as false.
        if(isToThird){
            call = publicNoticeApi.getNoticeList(categoryId, page,pageSize, isToThird, searchKey);
        } else {
            call = publicNoticeApi.getNoticeList(categoryId, page,pageSize, searchKey);
        }
        call.enqueue(new Callback<PublicNotice>() {
            @Override
            public void onResponse(Call<PublicNotice> call, Response<PublicNotice> response) {
                PublicNotice body = response.body();
                if(mActivity == null){
                    return;
                }
                // As in the other list presenter, an empty list is success; only a missing body or
                // a null list is an error.
                if(body == null || body.getAnnouncementList() == null){
                    //请求网络异常
                    mActivity.requestListError(REQUEST_ERR);
                    return;
                }
                //请求网络成功
                mActivity.requestListSuccess(body);
            }

            @Override
            public void onFailure(Call<PublicNotice> call, Throwable t) {
                if(mActivity ==  null){
                    return;
                }
                //请求网路异常
                mActivity.requestListError(REQUEST_ERR);
            }
        });
    }

    /**
     * Receives the full PublicNotice on success or the fixed error text on failure.
     */
    public interface ListListener{
        void requestListSuccess(PublicNotice publicNotice);
        void requestListError(String errMes);
    }
}

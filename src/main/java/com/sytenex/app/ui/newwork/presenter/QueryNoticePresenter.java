/*
 * Requests one page of public notices for a tenant from a caller-given URL and passes the result
 * to a QueryNoticeListener. The stored Context serves only as a liveness flag: unRegister clears
 * it, and both callbacks then return without calling the listener, which stays referenced.
 */
package com.sytenex.app.ui.newwork.presenter;

import android.content.Context;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.publicnotice.api.PublicNoticeApi;
import com.alnelix.publicnotice.model.PublicNotice;
import com.sytenex.app.ui.newwork.listener.QueryNoticeListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryNoticePresenter {

    private Context mContext;
    private QueryNoticeListener mListener;
    /**
     * Sent for every failure: a missing body, a body without an announcement list, or a failed
     * call.
     */
    public static final String REQUEST_ERR = "网络请求发送失败";

    public QueryNoticePresenter(Context context, QueryNoticeListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void requestNoticeList(String sourceUrl, int pageNum, int pageSize, String tenantid) {
        Call<PublicNotice> call = NetClient.getInstance()
                .initNoticeManager(PublicNoticeApi.class,
                        new HeaderInterceptor(), sourceUrl)
                .getNoticeList(tenantid, pageNum, pageSize);
        call.enqueue(new Callback<PublicNotice>() {
            @Override
            public void onResponse(Call<PublicNotice> call, Response<PublicNotice> response) {
                if (mContext == null) return;
                PublicNotice body = response.body();
                // An empty announcement list still counts as success; only a null body or a null
                // list is an error.
                if (body != null && body.getAnnouncementList() != null) {
                    mListener.requestNoticeSuccess(body);
                } else {
                    mListener.requestNoticeErr(REQUEST_ERR);
                }
            }

            @Override
            public void onFailure(Call<PublicNotice> call, Throwable t) {
                if (mContext == null) return;
                mListener.requestNoticeErr(REQUEST_ERR);
            }
        });
    }

    public void unRegister() {
        this.mContext = null;
    }
}

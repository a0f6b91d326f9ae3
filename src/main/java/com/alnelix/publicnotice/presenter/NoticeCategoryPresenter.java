/*
 * Loads the list of notice categories through PublicNoticeApi and reports it to a CategoryListener
 * held in mContext. Both callbacks return without doing anything once unRegister has nulled the
 * listener, so late responses are dropped. No response code is checked here. Any body with a
 * non-null classify list counts as success, and a missing body, a missing list or a failed call
 * all report the same error text.
 */
package com.alnelix.publicnotice.presenter;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.publicnotice.api.PublicNoticeApi;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.NoticeClassify;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeCategoryPresenter {
    /**
     * Public and not final; unRegister sets it to null, and both callbacks check for that first.
     */
    public CategoryListener mContext;

    public NoticeCategoryPresenter(CategoryListener context){
        this.mContext = context;
    }

    public void unRegister(){
        this.mContext = null;
    }

    /**
     * 获取公告类型列表
     */
    public void getCategory(){
        NetClient.getInstance()
                .initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL)
                .getNoticeClassify()
                .enqueue(new Callback<NoticeClassify>() {
                    @Override
                    public void onResponse(Call<NoticeClassify> call, Response<NoticeClassify> response) {
                        if(mContext == null){
                            return;
                        }
                        // Only a null list is an error, so an empty category list is still passed
                        // to categorySuccess.
                        if(response.body() == null || response.body().getAnnouncementClassifyList() == null){
                            //error
                            mContext.categoryError("网络请求异常");
                            return;
                        }
                        //success
                        mContext.categorySuccess(response.body().getAnnouncementClassifyList());
                    }

                    @Override
                    public void onFailure(Call<NoticeClassify> call, Throwable t) {
                        if(mContext == null){
                            return;
                        }
                        //error
                        mContext.categoryError("网络请求异常");
                    }
                });
    }

    /**
     * 获取公告类型是成功还是失败回调
     */
    public interface CategoryListener{
        /**
         * 成功获取到数据
         */
        void categorySuccess(List<NoticeClassify.Classify> categoryList);

        /**
         * 获取类型失败
         */
        void categoryError(String errInfo);
    }
}

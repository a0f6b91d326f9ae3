/*
 * Holds a NoticeDetailActivity reference and clears it in unRegister; it defines a failure message
 * but sends no requests.
 */
package com.alnelix.publicnotice.presenter;

import com.alnelix.publicnotice.ui.NoticeDetailActivity;

public class NoticeDetailPresenter {
    private NoticeDetailActivity mActiviy;

    public final static String REQUEST_ERR = "网络请求失败";

    public NoticeDetailPresenter(NoticeDetailActivity mActivity){
        this.mActiviy = mActivity;
    }

    public void unRegister(){
        this.mActiviy = null;
    }
}

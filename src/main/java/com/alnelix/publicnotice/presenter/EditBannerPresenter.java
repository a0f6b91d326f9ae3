/*
 * Sends the banner detail, add and update requests to the notice service through a Retrofit
 * BannerApi built by NetClient, and reports each outcome to the bound EditBannerActivity. Every
 * callback first returns early if unRegister has cleared the activity, so the activity should call
 * unRegister when it goes away to keep late responses from touching it. A response counts as
 * success only when a body is present and its code equals the string "200". A non-200 code passes
 * the server message on, while a missing body or a transport failure passes ERR_MESSAGE. The add
 * and update calls use the activity as the Context for reading the stored user and tenant ids, so
 * they must be called before unRegister.
 */
package com.alnelix.publicnotice.presenter;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.publicnotice.api.BannerApi;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.AddNewBannerBody;
import com.alnelix.publicnotice.model.BaseResultEntity2;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.alnelix.publicnotice.ui.EditBannerActivity;
import com.alnelix.publicnotice.utils.UserinfoSP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditBannerPresenter {
    /**
     * Receives every result; it is null after unRegister, and each callback checks for that before
     * use.
     */
    private EditBannerActivity mActivity;

    /**
     * Fallback text for a response with no body or a call that failed in transport, when there is
     * no server message to show.
     */
    public final static String ERR_MESSAGE = "网络请求发送时失败";

    public EditBannerPresenter(EditBannerActivity activity){
        this.mActivity = activity;
    }

    /**
     * Only drops the reference: requests already queued still complete, but their callbacks stop
     * at the null check.
     */
    public void unRegister(){
        this.mActivity = null;
    }

    /**
     * Loads one banner by id. On code "200" it passes getData() to requestDetailSuccess; any other
     * code, no body or a failure goes to requestDetailFail.
     */
    public void getBannerDetail(String bannerId){
        NetClient.getInstance().initNoticeManager(
                BannerApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL)
                .getBannerDetail(bannerId)
                .enqueue(new Callback<BaseResultEntity2<BannerInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity2<BannerInfo>> call, Response<BaseResultEntity2<BannerInfo>> response) {
                        // Retrofit callbacks can arrive after the screen has been closed, so
                        // results are discarded once the activity is unbound.
                        if(mActivity == null) return;
                        BaseResultEntity2<BannerInfo> body = response.body();
                        if(body != null){
                            // The literal is compared first, so a null code counts as failure
                            // instead of throwing.
                            if("200".equals(body.getCode())){
                                //获取详情成功！
                                BannerInfo data = body.getData();
                                mActivity.requestDetailSuccess(data);
                            } else {
                                //获取详情失败
                                mActivity.requestDetailFail(body.getMessage());
                            }
                        } else {
                            //请求出错
                            mActivity.requestDetailFail(ERR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity2<BannerInfo>> call, Throwable t) {
                        if(mActivity == null) return;
                        //请求出错
                        mActivity.requestDetailFail(ERR_MESSAGE);
                    }
                });
    }

    /**
     * 添加轮播图
     * @param info 当前保存的轮播图
     */
    public void addNewBanner(final BannerInfo info){
        // "-1" and "" are the fallbacks used when no user id or tenant id has been stored.
        String userId = UserinfoSP.getUserId(mActivity, "-1");
        String tenantId = SPUtils.getString(mActivity, "tenantid","");
        BannerApi bannerApi = NetClient.getInstance().initNoticeManager(
                BannerApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        //发送请求
        info.setIndex(1);
        // No id is set, unlike in updateBanner, and contentSourceType is fixed at 0.
        bannerApi.addNewBanner(new AddNewBannerBody.Builder()
                .userId(userId)
                .tenantId(tenantId)
                .announcementId(info.getAnnouncementId())
                .contentSourceType(0)
                .coverImageUrl(info.getCoverImageUrl())
                .index(1)//添加应该是第1个
                .build())
                .enqueue(new Callback<BaseResultEntity2<Boolean>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity2<Boolean>> call, Response<BaseResultEntity2<Boolean>> response) {
                        if(mActivity == null) return;
                        BaseResultEntity2<Boolean> body = response.body();
                        if(body != null){
                            if("200".equals(body.getCode())){
                                //添加轮播图成功了
                                mActivity.addBannerSuccess();
                            } else {
                                //添加轮播图失败
                                mActivity.addBannerFail(body.getMessage());
                            }
                        } else {
                            //请求出错
                            mActivity.addBannerFail(ERR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity2<Boolean>> call, Throwable t) {
                        if(mActivity == null) return;
                        //请求出错
                        mActivity.addBannerFail(ERR_MESSAGE);
                    }
                });
    }

    /**
     * 更新当前的轮播图
     */
    public void updateBanner(final BannerInfo info){
        String userId = UserinfoSP.getUserId(mActivity, "-1");
        String tenantId = SPUtils.getString(mActivity, "tenantid","");
        // Same fields as the add body, plus the existing id, and the banner's current index is
        // kept instead of being forced to 1.
        AddNewBannerBody body = new AddNewBannerBody.Builder()
                .id(info.getId())
                .userId(userId)
                .tenantId(tenantId)
                .announcementId(info.getAnnouncementId())
                .contentSourceType(0)
                .coverImageUrl(info.getCoverImageUrl())
                .index(info.getIndex())
                .build();
        BannerApi bannerApi = NetClient.getInstance().initNoticeManager(
                BannerApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        // The update endpoint takes a map whose "bannerList" entry holds a list of bodies; here
        // the list always has exactly one element.
        List<AddNewBannerBody> updateList = new ArrayList<>();
        updateList.add(body);
        Map<String, Object> params = new HashMap<>();
        params.put("bannerList", updateList);
        // The returned list of maps is never read; only the code decides success or failure.
        bannerApi.updateBanner(params)
                .enqueue(new Callback<BaseResultEntity2<List<Map>>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity2<List<Map>>> call, Response<BaseResultEntity2<List<Map>>> response) {
                        if(mActivity == null) return;
                        BaseResultEntity2<List<Map>> body = response.body();
                        if(body != null){

                            if("200".equals(body.getCode())){
                                //更新成功
                                mActivity.updateBannerSuccess();
                            } else {
                                //更新失败
                                mActivity.updateBannerFail(body.getMessage());
                            }
                        } else {
                            //请求错误
                            mActivity.updateBannerFail(ERR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity2<List<Map>>> call, Throwable t) {
                        if(mActivity == null) return;
                        //请求错误
                        mActivity.updateBannerFail(ERR_MESSAGE);
                    }
                });
    }

    /**
     * Success and failure pairs for the three requests; the presenter itself calls these methods
     * on the EditBannerActivity type, not through this interface.
     */
    public interface IView{
        void requestDetailSuccess(BannerInfo info);
        void  requestDetailFail(String message);
        void addBannerSuccess();
        void addBannerFail(String message);
        void updateBannerSuccess();
        void updateBannerFail(String message);
    }
}

/*
 * Fetches the banner list and the user's announcement-edit permission over Retrofit, both
 * asynchronously, and reports each outcome to the single BannerListener given to the constructor.
 * Both requests build the BannerApi through NetClient with a new HeaderInterceptor. Banners come
 * from the notice source URL and permissions from the platform URL held in BizInfos. The listener
 * field is the only shared state: unRegister clears it, and every callback checks it first, so
 * results that arrive afterwards are dropped.
 */
package com.sytenex.app.ui.newwork.presenter;

import android.util.Log;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.publicnotice.api.BannerApi;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.BaseResultEntity2;
import com.alnelix.publicnotice.model.UserPermissionEntity;
import com.alnelix.publicnotice.model.model.BannerInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unchecked")
public class BannerInfoPresenter {

    /**
     * Passed to requestBannerError when the response has no body or the call fails outright; a
     * server-side error code passes the server's own message instead.
     */
    public final static String ERR_MESSAGE = "网络请求发送时失败";
    private BannerListener mActivity;

    /**
     * Call this before the listener goes away; callbacks still in flight then return early instead
     * of calling into it.
     */
    public void unRegister() {
        mActivity = null;
    }

    public BannerInfoPresenter(BannerListener activity) {
        this.mActivity = activity;
    }

    public void getBannerList(String tenantId) {
        String sourceUrl = NoticePublicData.SOURCE_URL;
        NetClient.getInstance().initNoticeManager(BannerApi.class, new HeaderInterceptor(), sourceUrl)
                .queryBannerList(tenantId)
                .enqueue(new Callback<BaseResultEntity2<List<BannerInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity2<List<BannerInfo>>> call, Response<BaseResultEntity2<List<BannerInfo>>> response) {
                        if (mActivity == null)
                            return;
                        // Retrofit leaves body() null for unsuccessful HTTP statuses, and those
                        // responses take the generic error branch below.
                        BaseResultEntity2<List<BannerInfo>> body = response.body();
                        if (body != null) {
                            String code = body.getCode();
                            // The result code is compared as a string, and only exactly "200"
                            // counts as success. For example "0" or "500" forward
                            // body.getMessage(), which may itself be null, to requestBannerError.
                            if ("200".equals(code)) {
                                List<BannerInfo> data = body.getData();
                                mActivity.requestBannerList(data);
                            } else {
                                String message = body.getMessage();
                                mActivity.requestBannerError(message);
                            }
                        } else {
                            mActivity.requestBannerError(ERR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity2<List<BannerInfo>>> call, Throwable t) {
                        if (mActivity == null)
                            return;
                        mActivity.requestBannerError(ERR_MESSAGE);
                    }
                });
    }


    /**
     * 获取用户权限接口
     */
    public void getBannerPermission(String userId, String tenantId, int pageNum, int pageSize) {
        String sourceUrl = BizInfos.getPlatUrl();
        NetClient.getInstance().initNoticeManager(BannerApi.class, new HeaderInterceptor(), sourceUrl)
                .getBannerPermission(userId, tenantId, pageNum, pageSize)
                .enqueue(new Callback<UserPermissionEntity>() {
                    @Override
                    public void onResponse(Call<UserPermissionEntity> call, Response<UserPermissionEntity> response) {
                        if (mActivity == null)
                            return;
                        // A missing body is the only case reported as an error. A body without
                        // privileges, or with no tenant-domain entries, is a successful answer of
                        // "no permission".
                        if (response != null && response.body() != null) {
                            UserPermissionEntity.Privileges privileges = response.body().getPrivileges();
                            if (privileges != null) {
                                Log.e("usermanager/api/v1/user", "hasPrivilege");
                                List<UserPermissionEntity.Privilege> tenant_domain = privileges.getTenant_domain();
                                // Linear scan: the first entry whose id is PID_ANNOUNCEMENT_EDIT
                                // reports true and returns at once, and no match reports false, so
                                // each branch calls the listener once.
                                if (tenant_domain != null && tenant_domain.size() > 0) {
                                    for (int i = 0; i < tenant_domain.size(); i++) {
                                        if ("PID_ANNOUNCEMENT_EDIT".equals(tenant_domain.get(i).getId())) {
                                            mActivity.requestPermissionSuccess(true);
                                            return;
                                        }
                                    }
                                    mActivity.requestPermissionSuccess(false);
                                } else {
                                    mActivity.requestPermissionSuccess(false);
                                }
                            } else {
                                mActivity.requestPermissionSuccess(false);
                            }
                        } else {
                            mActivity.requestPermissionError("获取权限信息失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<UserPermissionEntity> call, Throwable t) {
                        if (mActivity == null)
                            return;
                        mActivity.requestPermissionError("获取权限信息失败");
                    }
                });
    }

    /**
     * Receives results. Each request ends in one call to its success or error method, unless
     * unRegister cleared the listener first.
     */
    public interface BannerListener {
        void requestBannerList(List<BannerInfo> bannerInfoList);

        void requestBannerError(String errMsg);

        void requestPermissionSuccess(boolean hasPermission);

        void requestPermissionError(String errMsg);
    }
}

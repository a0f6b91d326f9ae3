/*
 * Drives a banner-management screen by sending list, delete and publish requests through a
 * BannerApi built on NoticePublicData.SOURCE_URL, and routes each asynchronous result to the held
 * BannerManagerActivity. Each callback checks the activity reference before touching the view, and
 * unRegister clears that reference, so replies that arrive after the screen is gone are dropped. A
 * server reply counts as success only when the body's code is the string "200". A missing body or
 * a transport failure is reported with ERR_MESSAGE. queryCreFlag separately resolves a portal base
 * URL from the registered module infos, stores the EDIT_CRE_CBBV_FLAG result through
 * PublicNoticeData.setWuTong, and then notifies the activity.
 */
package com.alnelix.publicnotice.presenter;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.publicnotice.api.BannerApi;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.AddNewBannerBody;
import com.alnelix.publicnotice.model.BaseResultEntity2;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.alnelix.publicnotice.ui.BannerManagerActivity;
import com.alnelix.publicnotice.utils.PublicNoticeData;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerManagerPresenter {

    /**
     * Fixed text handed to the view whenever no server-supplied message exists, that is, on a
     * transport failure or a null body.
     */
    public static final String ERR_MESSAGE = "网络请求发送时失败";

    /**
     * View that receives results. It is null after unRegister, and it is read later from network
     * callbacks, so every callback re-checks it before use.
     */
    private BannerManagerActivity mActivity;

    /**
     * Callbacks a banner screen receives: a list or an error for queries, success/fail pairs for
     * delete and publish, and requestCreFlagSuccess once queryCreFlag finishes a request.
     */
    public interface IView {
        void requestBannerList(List<BannerInfo> bannerList);

        void requestBannerError(String errMsg);

        void requestCreFlagSuccess();

        void deleteBannerSuccess();

        void deleteBannerFail(String errMsg);

        void publishBannerSuccess();

        void publishBannerFail(String errMsg);
    }

    public BannerManagerPresenter(BannerManagerActivity activityView) {
        mActivity = activityView;
    }

    /**
     * Call this when the view goes away. Requests already in flight still complete, but their
     * callbacks then skip the view.
     */
    public void unRegister() {
        mActivity = null;
    }

    /**
     * Builds a new BannerApi on every call and queries the banners for tenantId. On code "200" the
     * body's data goes to requestBannerList unchanged.
     */
    public void getBannerList(String tenantId) {
        BannerApi api = NetClient.getInstance().initNoticeManager(BannerApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Call<BaseResultEntity2<List<BannerInfo>>> call = api.queryBannerList(tenantId);
        call.enqueue(new Callback<BaseResultEntity2<List<BannerInfo>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity2<List<BannerInfo>>> call, final Response<BaseResultEntity2<List<BannerInfo>>> response) {
                if (mActivity == null) {
                    return;
                }

                final BaseResultEntity2<List<BannerInfo>> body = response.body();
                if (null != body) {
                    // Only an exact "200" string counts as success. Any other code forwards the
                    // server's own message instead of ERR_MESSAGE.
                    if ("200".equals(body.getCode())) {
                        List<BannerInfo> resultList = body.getData();
                        mActivity.requestBannerList(resultList);
                    } else {
                        mActivity.requestBannerError(body.getMessage());
                    }
                } else {
                    // Retrofit leaves body() null for non-2xx HTTP statuses, so HTTP errors land
                    // here with the fixed message.
                    mActivity.requestBannerError(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity2<List<BannerInfo>>> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.requestBannerError(ERR_MESSAGE);
            }
        });
    }

    /**
     * Sends the id list as given, so an empty list is still sent. The Map data in the reply is
     * ignored, and success follows the same "200" rule as getBannerList.
     */
    public void deleteBanner(List<String> ids) {
        BannerApi api = NetClient.getInstance().initNoticeManager(BannerApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Call<BaseResultEntity2<Map>> call = api.deleteBanner(ids);
        call.enqueue(new Callback<BaseResultEntity2<Map>>() {
            @Override
            public void onResponse(Call<BaseResultEntity2<Map>> call, final Response<BaseResultEntity2<Map>> response) {
                if (mActivity == null) {
                    return;
                }

                final BaseResultEntity2<Map> body = response.body();

                if(null != body) {
                    if ("200".equals(body.getCode())) {
                        mActivity.deleteBannerSuccess();
                    } else {
                        mActivity.deleteBannerFail(body.getMessage());
                    }
                } else {
                    mActivity.deleteBannerFail(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity2<Map>> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.deleteBannerFail(ERR_MESSAGE);
            }
        });
    }

    /**
     * Wraps the banners and the tenant under the keys "bannerList" and "tenantId" and submits them
     * via updateBanner. The returned list data is not read; only the code decides success.
     */
    public void publishBanner(List<AddNewBannerBody> bannerList, String tenantId) {
        BannerApi api = NetClient.getInstance().initNoticeManager(BannerApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);

        Map<String, Object> param = new HashMap<>();
        param.put("bannerList", bannerList);
        param.put("tenantId", tenantId);

        Call<BaseResultEntity2<List<Map>>> call = api.updateBanner(param);

        call.enqueue(new Callback<BaseResultEntity2<List<Map>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity2<List<Map>>> call, final Response<BaseResultEntity2<List<Map>>> response) {
                if (mActivity == null) {
                    return;
                }

                final BaseResultEntity2<List<Map>> body = response.body();
                if (null != body) {
                    if ("200".equals(body.getCode())) {
                        mActivity.publishBannerSuccess();
                    } else {
                        mActivity.publishBannerFail(body.getMessage());
                    }
                } else {
                    mActivity.publishBannerFail(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity2<List<Map>>> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.publishBannerFail(ERR_MESSAGE);
            }
        });
    }

    /**
     * When there is no module list, or no CloudFileBase entry with a non-empty URL, the flag is
     * set true and the method returns without a request and without calling requestCreFlagSuccess.
     */
    public void queryCreFlag() {
        // 取 CloudFileBase 模块地址作为基础地址，查询 EDIT_CRE_CBBV_FLAG 参数
        String baseUrl = "";
        List<BizInfos.ModuleInfo> moduleInfoList = BizInfos.getModuleInfos();
        if (moduleInfoList != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(moduleInfo.getType())) {
                    baseUrl = moduleInfo.getUrl();
                    break;
                }
            }
            if (TextUtils.isEmpty(baseUrl)) {
                PublicNoticeData.setWuTong(true);
                return;
            }
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            if (baseUrl.endsWith("dyportalserver/")) {
                baseUrl = baseUrl.replace("dyportalserver/", "");
            }
        } else {
            PublicNoticeData.setWuTong(true);
            return;
        }
        TonggaoApiInterf tonggaoApiInterf = NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, new VertinessHeader1(), baseUrl + "dyportalserver/");
        Call<GetParamInfo> call = tonggaoApiInterf.getParameter("EDIT_CRE_CBBV_FLAG");
        call.enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                // The flag changes only when the HTTP status is 200, the body's status is true and
                // the data list is non-empty. It then becomes true only if the first entry's value
                // equals "1"; otherwise it keeps its earlier value.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                PublicNoticeData.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                            }
                        }
                    }
                }
                // The view is notified on every reply and on failure alike, whether or not the
                // flag changed.
                if (mActivity != null) {
                    mActivity.requestCreFlagSuccess();
                }
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                if (mActivity != null) {
                    mActivity.requestCreFlagSuccess();
                }
            }
        });
    }
}

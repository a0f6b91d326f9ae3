/*
 * Backs the notice create and edit screen. It fetches one notice by id, creates or updates
 * notices, submits or withdraws them, deletes them, and reads the EDIT_CRE_CBBV_FLAG parameter,
 * routing each asynchronous result to the held CreatePublicNoticeActivity. Write calls stamp
 * creator or modifier fields from NoticePublicData onto the passed notice before sending. They
 * then report either updateNoticeSuccess, with a text chosen by the operation and isPublish, or
 * updateNoticeErr with ERR_MESSAGE. Success is read from an operation-specific response object
 * rather than a code string. commitNotice chooses between newNotice and updateNotice by whether
 * the notice already has an id.
 */
package com.alnelix.publicnotice.presenter;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.publicnotice.api.PublicNoticeApi;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.DeleteNoticeResp;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.model.UpdateNoticeResp;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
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

public class CreateNoticePresenter {

    public static final String ERR_MESSAGE = "网络请求发送时失败";

    /**
     * Target of every callback. unRegister nulls it, and callbacks that then arrive return without
     * reporting.
     */
    private CreatePublicNoticeActivity mActivity;

    public CreateNoticePresenter(CreatePublicNoticeActivity activityView) {
        mActivity = activityView;
    }

    public void unRegister() {
        mActivity = null;
    }

    /**
     * Unlike the write calls, this checks response.isSuccessful() together with a non-null body.
     * The body is the notice itself, with no result wrapper.
     */
    public void getNoticeDetail(String id) {
        PublicNoticeApi api = NetClient.getInstance().initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Call<PublicNotice.Notice> call = api.getNoticeDetailById(id);
        call.enqueue(new Callback<PublicNotice.Notice>() {
            @Override
            public void onResponse(Call<PublicNotice.Notice> call, final Response<PublicNotice.Notice> response) {
                if (mActivity == null) {
                    return;
                }

                if (response.isSuccessful() && null != response.body()) {
                    PublicNotice.Notice body = response.body();
                    // The parsed body goes to the view; a reply without one is reported as an
                    // error.
                    mActivity.requestDetailSuccess(body);
                } else {
                    mActivity.requestDetailErr(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<PublicNotice.Notice> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.requestDetailErr(ERR_MESSAGE);
            }
        });
    }

    /**
     * Mutates the caller's object by setting the modifier id and name before sending it through
     * saveNotice. Success requires getModifyMessageResponse() to be present and report
     * isSuccess(). isPublish only selects the success text.
     */
    public void updateNotice(PublicNotice.Notice newData, boolean isPublish) {
        newData.setModifierId(NoticePublicData.ID);
        newData.setModifierName(NoticePublicData.NAME);

        PublicNoticeApi api = NetClient.getInstance().initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Call<UpdateNoticeResp> call = api.saveNotice(newData);
        call.enqueue(new Callback<UpdateNoticeResp>() {
            @Override
            public void onResponse(Call<UpdateNoticeResp> call, final Response<UpdateNoticeResp> response) {
                if (mActivity == null) {
                    return;
                }

                if (null != response.body() && null != response.body().getModifyMessageResponse() && response.body().getModifyMessageResponse().isSuccess()) {
                    mActivity.updateNoticeSuccess(isPublish ? "发布成功" : "修改成功");
                } else {
                    mActivity.updateNoticeErr(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<UpdateNoticeResp> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.updateNoticeErr(ERR_MESSAGE);
            }
        });
    }

    /**
     * 添加新公告
     */
    public void newNotice(PublicNotice.Notice mData, boolean isPublish) {
        // Sets the creator name, creator id and tenantId on mData in place, then posts it. Success
        // is read from getAddMessageResponse().
        mData.setCreatorName(NoticePublicData.NAME);
        mData.setCreatorId(NoticePublicData.ID);
        mData.setTenantId(NoticePublicData.tenantId);
        PublicNoticeApi api = NetClient.getInstance().initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Call<UpdateNoticeResp> call = api.newNotice(mData);
        call.enqueue(new Callback<UpdateNoticeResp>() {
            @Override
            public void onResponse(Call<UpdateNoticeResp> call, final Response<UpdateNoticeResp> response) {
                if (mActivity == null) {
                    return;
                }

                if (null != response.body() && null != response.body().getAddMessageResponse() && response.body().getAddMessageResponse().isSuccess()) {
                    mActivity.updateNoticeSuccess(isPublish ? "发布成功" : "添加成功");
                } else {
                    mActivity.updateNoticeErr(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<UpdateNoticeResp> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.updateNoticeErr(ERR_MESSAGE);
                // The publish flag on the caller's object is cleared only after a transport
                // failure and only while the view is still registered. A server-side rejection in
                // onResponse leaves the flag as set.
                mData.setPublish(false);
            }
        });
    }

    /**
     * 发布公告：无id时新建，否则更新
     */
    public void commitNotice(PublicNotice.Notice notice) {
        // Both branches set publish to true before delegating, so the flag travels in the request
        // body. A null or empty id creates a new notice; any other id updates an existing one, and
        // updateNotice stamps the modifier id and name again before sending.
        if (TextUtils.isEmpty(notice.getId())) {
            notice.setPublish(true);
            newNotice(notice, true);
        } else if (!TextUtils.isEmpty(notice.getId())) {
            notice.setPublish(true);
            notice.setModifierId(NoticePublicData.NAME);
            notice.setModifierId(NoticePublicData.ID);
            updateNotice(notice, true);
        }
    }

    /**
     * 提交/撤回接口
     *
     * @param id        公告的id
     * @param isPublish true =提交  false=撤回
     */
    public void publishCommit(String id, boolean isPublish) {
        // Sends only the id and the isPublish flag in a raw map. Success is read from
        // getPublishMessageResponse(), and the flag picks the submitted or withdrawn text.
        PublicNoticeApi api = NetClient.getInstance().initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Map param = new HashMap();
        param.put("id", id);
        param.put("isPublish", isPublish);
        Call<UpdateNoticeResp> call = api.commitNotice(param);
        call.enqueue(new Callback<UpdateNoticeResp>() {
            @Override
            public void onResponse(Call<UpdateNoticeResp> call, final Response<UpdateNoticeResp> response) {
                if (mActivity == null) {
                    return;
                }

                if (null != response.body() && null != response.body().getPublishMessageResponse() && response.body().getPublishMessageResponse().isSuccess()) {
                    mActivity.updateNoticeSuccess(isPublish ? "提交成功" : "撤回成功");
                } else {
                    mActivity.updateNoticeErr(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<UpdateNoticeResp> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.updateNoticeErr(ERR_MESSAGE);
            }
        });
    }

    /**
     * Sends the ids under "announcementIds". Success needs a non-empty delete-response list whose
     * first entry succeeded, so with several ids only the first entry's result decides the
     * outcome.
     */
    public void deleteNotice(List<String> ids) {
        PublicNoticeApi api = NetClient.getInstance().initNoticeManager(PublicNoticeApi.class, new HeaderInterceptor(), NoticePublicData.SOURCE_URL);
        Map<String, List<String>> param = new HashMap<>();
        param.put("announcementIds", ids);
        Call<DeleteNoticeResp> call = api.deleteNotice(param);
        call.enqueue(new Callback<DeleteNoticeResp>() {
            @Override
            public void onResponse(Call<DeleteNoticeResp> call, final Response<DeleteNoticeResp> response) {
                if (mActivity == null) {
                    return;
                }

                if (null != response.body() && null != response.body().getDeleteMessageResponse() && response.body().getDeleteMessageResponse().size() > 0 && response.body().getDeleteMessageResponse().get(0).isSuccess()) {
                    mActivity.updateNoticeSuccess("删除成功");
                } else {
                    mActivity.updateNoticeErr(ERR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<DeleteNoticeResp> call, Throwable t) {
                if (mActivity == null) {
                    return;
                }

                mActivity.updateNoticeErr(ERR_MESSAGE);
            }
        });
    }

    /**
     * Uses the same URL resolution as BannerManagerPresenter.queryCreFlag. With no module list, or
     * no CloudFileBase entry with a URL, it sets the flag true and returns without a request and
     * without notifying the view.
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
                // The flag is overwritten only for HTTP 200 with a true status and non-empty data,
                // becoming true only when the first value equals "1". Every other case keeps its
                // previous value.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                PublicNoticeData.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                            }
                        }
                    }
                }
                // requestCreFlagSuccess is called after every reply and after every failure, so
                // the screen proceeds regardless of the outcome.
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

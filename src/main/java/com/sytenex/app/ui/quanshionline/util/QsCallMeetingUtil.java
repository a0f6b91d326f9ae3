/*
 * Starts a conference call in two server steps followed by the SDK join. callMeeting normalizes
 * the configured base url, shows a MiniDialog and queries the user page for accountId; if no user
 * comes back, it retries with the logged-in account from UserinfoSP. The first user found supplies
 * qsuPcode1 and an email to joinMeeting. joinMeeting registers the join through JoinMeetingApi and
 * calls TangInterface.joinConference only if that succeeds. Failures surface as centered toasts.
 */
package com.sytenex.app.ui.quanshionline.util;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.quanshionline.api.GetCydelixUserApi;
import com.sytenex.app.ui.quanshionline.api.JoinMeetingApi;
import com.sytenex.app.ui.quanshionline.listener.GetCydelixUserListener;
import com.sytenex.app.ui.quanshionline.listener.JoinMeetingListener;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserInfo;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserReq;
import com.sytenex.app.ui.quanshionline.model.JoinMeetingReq;
import com.sytenex.app.utils.ToastUtils;
import com.cydelix.sdk.AllowUserChooseVoiceType;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.ConferenceReq;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;

public class QsCallMeetingUtil {

    // Looks up the user by accountId first, then falls back to the logged-in account before joining.
    public static void callMeeting(AppCompatActivity activity, String ValueQsUrl, String accountId, String qsuUserId, int is_vedio) {
        // An empty or null url stops here with a toast asking for it to be configured, before any
        // dialog or request.
        if (TextUtils.isEmpty(ValueQsUrl)){
            ToastUtils.showToastInCenter(activity,"请配置URL");
            return;
        }

        // Normalization example: "x/dyportalserver" becomes "x/dyportalserver/", then "x/", then
        // "x/gateway/", and url below becomes "x/gateway/newscommand/".
        if (!ValueQsUrl.endsWith("/")){
            ValueQsUrl=ValueQsUrl+"/";
        }

        // String.replace removes every occurrence of "dyportalserver/", not only the trailing one.
        if (ValueQsUrl.endsWith("dyportalserver/")){
            ValueQsUrl=ValueQsUrl.replace("dyportalserver/","");
        }

        // A url already ending in "gateway/" is left as is, so "x/gateway" only gains the slash.
        if (!ValueQsUrl.endsWith("gateway/")){
            ValueQsUrl=ValueQsUrl+"gateway/";
        }
        String url=ValueQsUrl+"newscommand/";
        // Shown before the first request; the failure branches and the conference callback below
        // dismiss it.
        MiniDialog miniDialog=MiniDialog.build(activity);
        miniDialog.show();
        GetCydelixUserReq req = new GetCydelixUserReq();
        GetCydelixUserReq.PageParamBean pageParamBean = new GetCydelixUserReq.PageParamBean();
        // Only the first page of up to 20 entries is requested, and only entry 0 is used.
        pageParamBean.setCurrentPage(1);
        pageParamBean.setPageSize(20);
        req.setPageParam(pageParamBean);
        req.setQsuUserId(accountId);
        new GetCydelixUserApi(new GetCydelixUserListener() {
            @Override
            public void getCydelixUserSuccess(GetCydelixUserInfo info) {
                // A null info, data or list, or an empty list, counts as no user and triggers the
                // fallback lookup.
                if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
                    joinMeeting(miniDialog,activity,url,accountId,info.getData().getList().get(0).getQsuPcode1(),info.getData().getList().get(0).getQsuUserEmail(),qsuUserId,is_vedio);
                } else {
                    GetCydelixUserReq req2 = new GetCydelixUserReq();
                    GetCydelixUserReq.PageParamBean pageParamBean2 = new GetCydelixUserReq.PageParamBean();
                    pageParamBean2.setCurrentPage(1);
                    pageParamBean2.setPageSize(20);
                    req2.setPageParam(pageParamBean2);
                    // Fallback: the same query for the logged-in account id, sent to the same url.
                    req2.setQsuUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                    new GetCydelixUserApi(new GetCydelixUserListener() {
                        @Override
                        public void getCydelixUserSuccess(GetCydelixUserInfo info2) {
                            if (info2!=null && info2.getData() != null && info2.getData().getList() != null && info2.getData().getList().size() != 0) {
                                // In this branch the logged-in account id, not accountId, becomes
                                // the changer name.
                                joinMeeting(miniDialog,activity,url,UserinfoSP.getInstance().getUserinfo().getAccountId(),info2.getData().getList().get(0).getQsuPcode1(),info2.getData().getList().get(0).getQsuUserEmail(),qsuUserId,is_vedio);
                            } else {
                                if (miniDialog != null) {
                                    miniDialog.doDismiss();
                                }
                                // Neither account has a user entry, so the toast asks for the user
                                // info to be configured before retrying.
                                ToastUtils.showToastInCenter(activity, "请配置全时用户信息后再试!");
                            }
                        }

                        @Override
                        public void getCydelixUserFail(String error) {
                            if (miniDialog != null) {
                                miniDialog.doDismiss();
                            }
                            // A failed fallback request ends with the same generic connect-failure
                            // toast as a failed first request.
                            ToastUtils.showToastInCenter(activity, "连接会议失败");
                        }
                    }).getCydelixUser(req2,url);
                }
            }

            @Override
            public void getCydelixUserFail(String error) {
                if (miniDialog != null) {
                    miniDialog.doDismiss();
                }
                ToastUtils.showToastInCenter(activity, "连接会议失败");
            }
        }).getCydelixUser(req,url);
    }

    /**
     * mNetResult is the dialog from callMeeting; qsuPcode2 receives the caller's qsuUserId and
     * goes into memberName.
     */
    private static void joinMeeting(MiniDialog mNetResult,AppCompatActivity activity, String url, String accountId, String qsuPcode1,
                                    String qsuUserEmail, String qsuPcode2, int is_vedio){
        JoinMeetingReq req = new JoinMeetingReq();
        req.setChangerName(accountId);
        req.setMemberName(qsuPcode2);
        // type 0 uses onlineType "1"; any other type uses "2" and allows PSTN voice below
        if(is_vedio == 0){
            req.setOnlineType("1");
        }else{
            req.setOnlineType("2");
        }
        req.setOrgCode(BizInfos.getOrgCode());
        req.setTenantId(BizInfos.getTenantId());
        new JoinMeetingApi(new JoinMeetingListener() {
            @Override
            public void joinMeetingSuccess() {
                // Runs only after the server accepted the join; the conference request carries two
                // empty strings and the qsuPcode1 from the user lookup.
                ConferenceReq mReq = new ConferenceReq("", "", qsuPcode1);
                mReq.setEmail(qsuUserEmail);
                if(is_vedio != 0){
                    mReq.setAllowUserChooseVoiceType(AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN);
                }

                TangInterface.joinConference(activity, mReq, new TangCallback<String>() {
                    @Override
                    public void onCallback(BaseResp<String> baseResp) {
                        // Dismissed on both outcomes of the SDK join, since this callback ends the
                        // flow.
                        if (mNetResult != null) {
                            mNetResult.doDismiss();
                        }
                        if (baseResp.getResult()) {
                            //连接会议成功
                        } else {
                            // A failed SDK join shows the SDK's own error message.
                            int errorCode = baseResp.getErrorCode();
                            ToastUtils.showToastInCenter(activity, baseResp.getErrorMessage());
                        }
                    }
                });

            }

            @Override
            public void joinMeetingFail(String error) {
                // A rejected join request never reaches the SDK.
                if (mNetResult != null) {
                    mNetResult.doDismiss();
                }
                ToastUtils.showToastInCenter(activity, "连接会议失败");
            }
        }).getCydelixUser(req,url);
    }
}

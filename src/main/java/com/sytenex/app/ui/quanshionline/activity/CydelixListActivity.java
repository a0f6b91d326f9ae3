/*
 * Shows a paged list of conference users fetched from a gateway, lets the user pick one or several
 * of them, and starts a video or audio call through the TangInterface SDK. starActivity turns a
 * configured server address into the gateway base URL and passes it as an extra. onCreate reads
 * that URL and the signed-in user's ids, then sets up the refresh layout. Its refresh and
 * load-more handlers request pages of 20, and the results arrive in getCydelixUserSuccess or
 * getCydelixUserFail. To start a call, callMeeting first makes sure the caller's own conference
 * record is cached, either from the list or from a separate lookup. joinMeeting then posts a join
 * request and, once that succeeds, opens the conference. chooseList holds the selected user ids
 * and is shared with the adapter through hasKey.
 */
package com.sytenex.app.ui.quanshionline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.quanshionline.adapter.CydelixUserAdpter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * <pre>
 *     desc   : 全时连线人员列表
 * </pre>
 */
public class CydelixListActivity extends BaseActivity implements GetCydelixUserListener, IKeyMgr {

    ImageView back;
    TextView title;
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    LinearLayout nodata;

    private final int SELECT_CONNECT_CODE = 1111;//选人请求码

    TextView tv_multi;
    private LinearLayout ll_bottom;
    private View view_line;
    private CydelixUserAdpter mCydelixUserAdpter;
    /**
     * This is the list handed to the adapter. It is only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    List<GetCydelixUserInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * True while multi-select mode is on. The tv_multi click toggles it.
     */
    private boolean isEdit;//是否是编辑状态
    /**
     * Holds the qsuUserId strings of the selected rows. hasKey answers the adapter from this list,
     * and the bottom bar turns it into the member string for a video call.
     */
    private ArrayList<String> chooseList;//选中集合
    private MiniDialog mRotateDialog;
    /**
     * Tells the shared success and failure callbacks whether a response belongs to a
     * pull-to-refresh, which replaces the list, or to a load-more, which appends.
     */
    private boolean isRefresh;//是否刷新
    /**
     * Starts at 1 on each refresh. Load-more raises it before sending, and a failed load-more
     * lowers it again.
     */
    private int currentPage;//当前页
    /**
     * Taken from the last non-empty page. It starts at 0 and is only updated when a page has rows.
     */
    private int totalPage;//总页码数
    /**
     * True when the caller's own record matched mWork_no, false when it matched mAccountId.
     * joinMeeting uses this to choose the changer name.
     */
    private boolean isWorkNo;//是否是工号视频
    private String phone;
    private String mWork_no;
    private String mAccountId;
    private String qsuUserEmail = "";//邮箱地址
    /**
     * An empty value means the caller's own conference record is not known yet. callMeeting checks
     * it to decide between a profile lookup and joining directly.
     */
    private String qsuPcode1 = "";
    /**
     * Stays empty unless the launching intent carries "baseUrl". It is passed to every API call in
     * this class.
     */
    private String mBaseUrl = "";
    GetCydelixUserApi mGetCydelixUserApi;

    public static void starActivity(Context context, String baseurl){
        if (TextUtils.isEmpty(baseurl)) {
            ToastUtils.showToastInCenter(context,"请配置URL");
            return;
        } else if (!baseurl.endsWith("/")) {
            baseurl += "/";
        }
        if (baseurl.endsWith("dyportalserver/")) {
            // String.replace removes every occurrence of "dyportalserver/" in the URL, not only
            // the trailing one.
            baseurl = baseurl.replace("dyportalserver/", "");
        }
        if (!baseurl.endsWith("gateway/")) {
            baseurl += "gateway/";
        }
        baseurl += "newscommand/";
        context.startActivity(new Intent(context,CydelixListActivity.class).putExtra("baseUrl",baseurl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getStringExtra("baseUrl") != null) {
            mBaseUrl = getIntent().getStringExtra("baseUrl");
        }
        // Without stored user info, mWork_no and mAccountId stay null. The equals checks in
        // getCydelixUserSuccess then never match, so no own record gets cached from the list.
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            mWork_no = UserinfoSP.getInstance().getUserinfo().getWork_no();
            mAccountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        }
        chooseList = new ArrayList<>();
        // This instance reports to this activity's own listener methods. callMeeting builds
        // separate instances with their own listeners, so its profile lookups never touch the
        // displayed list.
        mGetCydelixUserApi = new GetCydelixUserApi(this);
        tv_multi = findViewById(R.id.tv_multi);
        ll_bottom = findViewById(R.id.ll_bottom);
        view_line = findViewById(R.id.view_line);
        back = findViewById(R.id.back);
        srv = findViewById(R.id.srv);
        nodata = findViewById(R.id.nodata);
        // The dialog is shown at the start of callMeeting. Every outcome of the lookup, join
        // request and conference join dismisses it.
        mRotateDialog = MiniDialog.build(this);
        srv.setLayoutManager(new LinearLayoutManager(this));
        mCydelixUserAdpter = new CydelixUserAdpter(this, items);
        // Registers this activity as the IKeyMgr, whose hasKey reports whether an item's id is in
        // chooseList.
        mCydelixUserAdpter.setKeyMgr(this);
        srv.setAdapter(mCydelixUserAdpter);
        title = findViewById(R.id.title);
        title.setText("连线人员");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //多选
        tv_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving multi-select only hides the bottom bar. chooseList is emptied when the
                // mode is entered again, so an old selection never carries over into a new
                // session.
                if (isEdit) {
                    mCydelixUserAdpter.setEdit(false);
                    tv_multi.setText("多选");
                    ll_bottom.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    isEdit = false;
                } else {
                    tv_multi.setText("取消");
                    chooseList.clear();
                    mCydelixUserAdpter.setEdit(true);
                    ll_bottom.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    isEdit = true;
                }
                // Redraws every row after the mode switch.
                mCydelixUserAdpter.notifyDataSetChanged();
            }
        });
        //视频
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar with nothing selected does nothing.
                if (chooseList.size() > 0) {
                    ArrayList<GetCydelixUserInfo.DataBean.ListBean> selectList = new ArrayList<>();
                    // selectList follows the order of chooseList, and an id present in several
                    // rows adds each of them. For example, chooseList ["b","a"] over rows a, b, c
                    // yields b, a. The cost is chooseList size times items size.
                    for (int i = 0; i < chooseList.size(); i++) {
                        for (int j = 0; j < items.size(); j++) {
                            if (chooseList.get(i).equals(items.get(j).getQsuUserId())) {
                                selectList.add(items.get(j));
                            }
                        }
                    }
                    StringBuilder numbers = new StringBuilder();
                    // Joins the ids with commas and no trailing comma, so b and a give "b,a". A
                    // multi-select call is always started as video (type 0).
                    if (selectList.size() != 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            if (i == selectList.size() -1) {
                                numbers.append(selectList.get(i).getQsuUserId());
                            } else {
                                numbers.append(selectList.get(i).getQsuUserId()).append(",");
                            }
                        }
                    }
                    callMeeting(numbers.toString(), 0);
                }
            }
        });
        //下拉刷新
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderInsetStart(-2);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once currentPage reaches totalPage, the footer shows no-more-data and no request
                // is sent. With totalPage still 0, this happens on the first load-more.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is raised before sending. getCydelixUserFail lowers it again when
                    // the request fails, so the same page is retried.
                    currentPage++;
                    GetCydelixUserReq req = new GetCydelixUserReq();
                    GetCydelixUserReq.PageParamBean bean = new GetCydelixUserReq.PageParamBean();
                    bean.setCurrentPage(currentPage);
                    bean.setPageSize(20);
                    req.setPageParam(bean);
                    mGetCydelixUserApi.getCydelixUser(req, mBaseUrl);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to page 1 and re-enables load-more and more-data, which an empty result
                // or a failed refresh may have switched off.
                isRefresh = true;
                currentPage = 1;
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.setNoMoreData(false);
                GetCydelixUserReq req = new GetCydelixUserReq();
                GetCydelixUserReq.PageParamBean bean = new GetCydelixUserReq.PageParamBean();
                bean.setCurrentPage(currentPage);
                bean.setPageSize(20);
                req.setPageParam(bean);
                mGetCydelixUserApi.getCydelixUser(req, mBaseUrl);
            }
        });
        // Triggers the first load through onRefresh, so the list starts at page 1 with isRefresh
        // set.
        refresh.autoRefresh();
        //视频
        mCydelixUserAdpter.setOnVideoClickListner(new CydelixUserAdpter.OnVideoClickListner() {
            @Override
            public void onVideoClick(GetCydelixUserInfo.DataBean.ListBean listBean) {
                // A single row's video button calls that user alone with type 0.
                callMeeting(listBean.getQsuUserId(), 0);
            }
        });
        //音频
        mCydelixUserAdpter.setOnAudioClickListner(new CydelixUserAdpter.OnAudioClickListner() {
            @Override
            public void onAudioClick(GetCydelixUserInfo.DataBean.ListBean listBean) {
                // The audio button uses type 1, which joinMeeting sends as online type "2" and
                // turns into a PSTN call.
                callMeeting(listBean.getQsuUserId(), 1);
            }
        });
        //多选
        mCydelixUserAdpter.setOnMultiClickListner(new CydelixUserAdpter.OnMultiClickListner() {
            @Override
            public void onMultiClick(GetCydelixUserInfo.DataBean.ListBean listBean) {
                // Toggles the row's id by string equality, then redraws so the selection shows.
                if (chooseList.contains(listBean.getQsuUserId())) {
                    chooseList.remove(listBean.getQsuUserId());
                } else {
                    chooseList.add(listBean.getQsuUserId());
                }
                mCydelixUserAdpter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 连线
     * @param memberName
     * @param type 0视频 1音频
     */
    private void callMeeting(String memberName, final int type) {
        // Shown before branching, so the lookup path and the direct path both run under the
        // dialog.
        mRotateDialog.show();
        // The caller's own record is looked up by work number first. If that returns no rows, it
        // is looked up by account id. The first path joins with isWork true and the second with
        // false. If both return nothing, a toast asks for the user info to be configured, and any
        // request failure shows a connection-failed toast.
        if (TextUtil.isEmpty(qsuPcode1)) {//获取全时信息
            GetCydelixUserReq req = new GetCydelixUserReq();
            GetCydelixUserReq.PageParamBean bean = new GetCydelixUserReq.PageParamBean();
            bean.setCurrentPage(1);
            bean.setPageSize(20);
            req.setPageParam(bean);
            // mWork_no is null here when no user info was stored.
            req.setQsuUserId(mWork_no);//工号
            GetCydelixUserApi getCydelixUserApi = new GetCydelixUserApi(new GetCydelixUserListener() {
                @Override
                public void getCydelixUserSuccess(GetCydelixUserInfo getCydelixUserInfo) {
                    if (getCydelixUserInfo != null && getCydelixUserInfo.getData() != null && getCydelixUserInfo.getData().getList() != null &&
                            getCydelixUserInfo.getData().getList().size() != 0) {
                        // The first row of the result is taken as the caller's own record.
                        qsuPcode1 = getCydelixUserInfo.getData().getList().get(0).getQsuPcode1();
                        qsuUserEmail = getCydelixUserInfo.getData().getList().get(0).getQsuUserEmail();
                        phone = getCydelixUserInfo.getData().getList().get(0).getQsuUserTel();
                        joinMeeting(memberName, true, type);
                    } else {//获取账号全时信息
                        GetCydelixUserReq req = new GetCydelixUserReq();
                        GetCydelixUserReq.PageParamBean bean = new GetCydelixUserReq.PageParamBean();
                        bean.setCurrentPage(1);
                        bean.setPageSize(20);
                        req.setPageParam(bean);
                        req.setQsuUserId(mAccountId);//账号
                        // A fresh API instance with its own listener runs the account-id lookup,
                        // only after the work-number lookup came back empty.
                        GetCydelixUserApi getCydelixUserApi = new GetCydelixUserApi(new GetCydelixUserListener() {
                            @Override
                            public void getCydelixUserSuccess(GetCydelixUserInfo getCydelixUserInfo) {
                                if (getCydelixUserInfo != null && getCydelixUserInfo.getData() != null && getCydelixUserInfo.getData().getList() != null
                                        && getCydelixUserInfo.getData().getList().size() != 0) {
                                    qsuPcode1 = getCydelixUserInfo.getData().getList().get(0).getQsuPcode1();
                                    qsuUserEmail = getCydelixUserInfo.getData().getList().get(0).getQsuUserEmail();
                                    phone = getCydelixUserInfo.getData().getList().get(0).getQsuUserTel();
                                    joinMeeting(memberName, false, type);
                                } else {
                                    mRotateDialog.doDismiss();
                                    ToastUtils.showToastInCenter(CydelixListActivity.this, "请配置全时用户信息后再试!");
                                }
                            }

                            @Override
                            public void getCydelixUserFail(String msg) {
                                mRotateDialog.doDismiss();
                                ToastUtils.showToastInCenter(CydelixListActivity.this, "连接会议失败");
                            }
                        });getCydelixUserApi.getCydelixUser(req, mBaseUrl);
                    }
                }

                @Override
                public void getCydelixUserFail(String msg) {
                    mRotateDialog.doDismiss();
                    ToastUtils.showToastInCenter(CydelixListActivity.this, "连接会议失败");
                }
            });getCydelixUserApi.getCydelixUser(req, mBaseUrl);
        } else {
            // isWorkNo keeps whichever id matched on the last join or list load.
            joinMeeting(memberName, isWorkNo, type);
        }
    }

    /**
     * 加入会议
     */
    private void joinMeeting(String number, boolean isWork, final int type) {
        // Stores which id was used, so later calls that skip the lookup reuse the same changer
        // name.
        isWorkNo = isWork;
        JoinMeetingReq joinMeetingReq = new JoinMeetingReq();
        // The changer is the caller, named by whichever of their ids matched their conference
        // record.
        joinMeetingReq.setChangerName(isWork ? mWork_no : mAccountId);
        joinMeetingReq.setMemberName(number);
        // Maps type 0 (video) to online type "1" and any other type to "2".
        if (type == 0) {
            joinMeetingReq.setOnlineType("1");
        } else {
            joinMeetingReq.setOnlineType("2");
        }
        joinMeetingReq.setOrgCode(BizInfos.getOrgCode());
        joinMeetingReq.setTenantId(BizInfos.getTenantId());
        JoinMeetingApi joinMeetingApi = new JoinMeetingApi(new JoinMeetingListener() {
            @Override
            public void joinMeetingSuccess() {
                // Uses the pcode and email cached by callMeeting's lookup or by the list load.
                ConferenceReq conferenceReq = new ConferenceReq("", "", qsuPcode1);
                conferenceReq.setEmail(qsuUserEmail);
                // For audio, the SDK is told to use PSTN and given your own phone number. phone is
                // set by the callMeeting lookup or the list load.
                if (type != 0) {//音频
                    conferenceReq.setAllowUserChooseVoiceType(AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN);
                    conferenceReq.setPstnCallNumber(phone);
                }
                // The callback dismisses the dialog whatever the result. Only a failed join shows
                // a message, which is the SDK's error text.
                TangInterface.joinConference(CydelixListActivity.this, conferenceReq, new TangCallback<String>() {
                    @Override
                    public void onCallback(BaseResp<String> result) {
                        mRotateDialog.doDismiss();
                        if (!result.getResult()) {
                            result.getErrorCode();//错误码
                            ToastUtils.showToastInCenter(CydelixListActivity.this, result.getErrorMessage());
                        }
                    }
                });
            }

            @Override
            public void joinMeetingFail(String msg) {
                // A failed join request closes the dialog and says so.
                mRotateDialog.doDismiss();
                ToastUtils.showToastInCenter(CydelixListActivity.this, "连接会议失败");
            }
        });joinMeetingApi.getCydelixUser(joinMeetingReq, mBaseUrl);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cydelix_list;
    }

    /**
     * Serves both refresh and load-more responses for the list. isRefresh tells them apart.
     */
    @Override
    public void getCydelixUserSuccess(GetCydelixUserInfo getCydelixUserInfo) {
        // A refresh always empties items; a null or empty page then adds nothing. The empty-state
        // check below still runs.
        if (isRefresh) {
            items.clear();
            mCydelixUserAdpter.notifyDataSetChanged();
        }
        if (getCydelixUserInfo != null && getCydelixUserInfo.getData() != null && getCydelixUserInfo.getData().getList() != null &&
                getCydelixUserInfo.getData().getList().size() != 0) {
            // totalPage is only updated by a non-empty page. An empty page keeps the previous
            // value.
            totalPage = getCydelixUserInfo.getData().getTotalPage();
            for (GetCydelixUserInfo.DataBean.ListBean listBean : getCydelixUserInfo.getData().getList()) {
                // Your own record, matched by work number or account id, is left out of the list.
                // Its pcode, email, phone and matched id are cached so a later callMeeting skips
                // the profile lookup.
                // A user id of null is never listed.
                if (listBean.getQsuUserId() != null && !listBean.getQsuUserId().equals(mWork_no) && !listBean.getQsuUserId().equals(mAccountId)) {
                    items.add(listBean);
                }
                if (listBean.getQsuUserId() != null && (listBean.getQsuUserId().equals(mWork_no) || listBean.getQsuUserId().equals(mAccountId))) {
                    qsuPcode1 = listBean.getQsuPcode1();
                    qsuUserEmail = listBean.getQsuUserEmail();
                    phone = listBean.getQsuUserTel();
                    // A record matches through only one of the two ids. With work number "W1" and
                    // account id "A1", a row with id "A1" caches its data and sets isWorkNo to
                    // false.
                    isWorkNo = listBean.getQsuUserId().equals(mWork_no);
                }
            }
            mCydelixUserAdpter.notifyDataSetChanged();
        }
        // The empty state is decided after merging. An empty list also turns off load-more until
        // the next refresh turns it back on.
        if (items.size() != 0) {
            nodata.setVisibility(View.GONE);
            srv.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            srv.setVisibility(View.GONE);
            refresh.setEnableLoadMore(false);
        }
        // Both finish calls run because this method cannot tell which gesture started the request.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void getCydelixUserFail(String msg) {
        // A failed refresh hides the list and shows the empty state. Rows from earlier loads stay
        // in items, only hidden.
        if (isRefresh) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            // Undoes the increment from onLoadMore. For example, currentPage 3 fails, drops back
            // to 2, and the next load-more asks for page 3 again.
            currentPage --;
        }
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The failure message from the API is shown as it is.
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass, so no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasKey(Object item) {
        // Matches by item.toString(), so the adapter's key object must render as the user id
        // string. A null item throws a NullPointerException.
        return chooseList.contains(item.toString());
    }
}

/*
 * Shows one community post and its comments, chosen by the "id" extra, and lets the user comment
 * on it, praise it or report it. onCreate binds the views and builds the loading dialogs, then
 * initData creates the presenters and starts an automatic refresh. The refresh asks for the post
 * detail, and the detail callback builds the adapter and asks for the first page of comments. The
 * comment callbacks fill the shared list and post handler messages that show or hide the load-more
 * footer and the bottom input bar. Sending a comment, praising and reporting go through presenters
 * and return through the listener callbacks below; each request uses the base URL stored under
 * "platUrl".
 */
package com.sytenex.app.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.community.adapter.CommentItemAdapter;
import com.sytenex.app.ui.community.model.CommentInfo;
import com.sytenex.app.ui.community.model.CommunityCommentListReq;
import com.sytenex.app.ui.community.model.CommunityCommentListResp;
import com.sytenex.app.ui.community.model.CommunityDetail;
import com.sytenex.app.ui.community.model.CommunityDetailReq;
import com.sytenex.app.ui.community.model.DoPraiseReq;
import com.sytenex.app.ui.community.model.DoPraiseResp;
import com.sytenex.app.ui.community.model.SendCommentReq;
import com.sytenex.app.ui.community.model.UpdateCommunityListEvent;
import com.sytenex.app.ui.community.presenter.CommunityCommentListPresenter;
import com.sytenex.app.ui.community.presenter.CommunityCommentListener;
import com.sytenex.app.ui.community.presenter.CommunityDetailListener;
import com.sytenex.app.ui.community.presenter.CommunityDetailPresenter;
import com.sytenex.app.ui.community.presenter.DoPraiseListener;
import com.sytenex.app.ui.community.presenter.DoPraisePresenter;
import com.sytenex.app.ui.community.presenter.SendCommentListener;
import com.sytenex.app.ui.community.presenter.SendCommentPresenter;
import com.sytenex.app.ui.mycommunity.model.CommunityReportReq;
import com.sytenex.app.ui.mycommunity.model.CommunityReportResp;
import com.sytenex.app.ui.mycommunity.presenter.CommunityReportListener;
import com.sytenex.app.ui.mycommunity.presenter.CommunityReportPresenter;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.sytenex.app.widget.BottomSelectorPopDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CommunityDetailActivity extends AppBaseActivity implements View.OnClickListener, CommunityDetailListener, CommunityCommentListener, SendCommentListener, DoPraiseListener,CommunityReportListener {

    boolean isFirst;

    RelativeLayout backButton;
    TextView tv_comment_number;
    TextView tv_zan_number;
    TextView tv_write_comment;
    EditText editTextMessage;
    TextView tv_send;
    FrameLayout fl_zan;
    ImageView iv_zan;

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private RelativeLayout rl_loadmore;
    RelativeLayout rl_bottom1;
    /**
     * The same list instance is handed to every CommentItemAdapter built in
     * getCommunityDetailComplete, so clearing or appending here changes what the adapter shows
     * once it is notified.
     */
    ArrayList<CommentInfo> list;
    /**
     * Shown while a comment is being posted; the other two dialogs cover praise and report
     * requests.
     */
    LoadingDailog dialog;
    LoadingDailog doPraiseDialog;
    LoadingDailog reportDialog;

    View activityRootView;

    private CommunityDetailReq communityDetailReq;

    CommunityDetailPresenter detailPresenter;
    private SendCommentPresenter sendCommentPresenter;
    private DoPraisePresenter doPraisePresenter;
    private CommunityReportPresenter communityReportPresenter;
    BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * Paging cursor for comments: empty for the first page, replaced from each non-empty response,
     * and sent with load-more requests.
     */
    String markTime = "";

    String id;

    ImageView right_button;

    CommunityCommentListPresenter commentListPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_community_detail;
    }

    /**
     * Stays null until the first detail response arrives; praise clicks are ignored while it is
     * null.
     */
    CommunityDetail mCommunityDetail = null;

    /**
     * Starts this screen with the post id under the "id" extra, which onCreate reads back.
     */
    public static void gotoAcitivty(Context context, String id) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing, and that null would then be sent
        // in every request.
        id = getIntent().getStringExtra("id");
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("正在发表评论...")
                .setCancelOutside(true).create();
        doPraiseDialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true).create();
        reportDialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true).create();
        tv_comment_number = findViewById(R.id.tv_comment_number);
        tv_zan_number = findViewById(R.id.tv_zan_number);
        tv_write_comment = findViewById(R.id.tv_write_comment);
        editTextMessage = findViewById(R.id.editTextMessage);
        tv_send = findViewById(R.id.tv_send);
        iv_zan = findViewById(R.id.iv_zan);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        rl_bottom1 = findViewById(R.id.rl_bottom1);
        backButton = findViewById(R.id.backButton);
        activityRootView = findViewById(R.id.rootview);
        fl_zan = findViewById(R.id.fl_zan);
        right_button=findViewById(R.id.right_button);
        rl_loadmore.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // A pull or autoRefresh reloads the post detail; the comment list is reloaded only after
        // the detail succeeds.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // communityDetailReq and detailPresenter are created in initData before it calls
                // autoRefresh, so they exist by the time this runs.
                communityDetailReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                communityDetailReq.setId(id);
                detailPresenter.getCommunityDetailRequest(communityDetailReq, SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more request carries the current markTime cursor and passes true, so the
                // callback appends to the list rather than replacing it.
                CommunityCommentListReq req = new CommunityCommentListReq();
                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                req.setId(id);
                req.setMarkTime(markTime);
                // The request is skipped when no base URL is stored.
                if (!SPUtils.getString(CommunityDetailActivity.this, "platUrl", "").isEmpty()) {
                    commentListPresenter.getCommunityListRequest(true, req, SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Touching the comment list hides the keyboard; returning false leaves scrolling and item
        // clicks to the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                showSoftKeyboard(false);
                return false;
            }
        });
        initBottomPop();
        initListener();
        initData();
    }
    /**
     * Builds the report popup around one shared request whose user id and post id are fixed at
     * creation, which is why this runs after id is read. Each option overwrites only the type,
     * from 0 for tv0 through 4 for tv4, and sends an empty content string.
     */
    private void initBottomPop(){
        final CommunityReportReq req = new CommunityReportReq();
        req.setContent("");
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        req.setId(id);
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv0:{
                        reportDialog.show();
                        req.setType(0);
                        communityReportPresenter.communityReport(req,SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                        break;
                    }
                    case R.id.tv1:{
                        reportDialog.show();
                        req.setType(1);
                        communityReportPresenter.communityReport(req,SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                        break;
                    }
                    case R.id.tv2:{
                        reportDialog.show();
                        req.setType(2);
                        communityReportPresenter.communityReport(req,SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                        break;
                    }
                    case R.id.tv3:{
                        reportDialog.show();
                        req.setType(3);
                        communityReportPresenter.communityReport(req,SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                        break;
                    }
                    case R.id.tv4:{
                        reportDialog.show();
                        req.setType(4);
                        communityReportPresenter.communityReport(req,SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                        break;
                    }
                    case R.id.tv_cancel_show: {
                        mBottomSelectorPopDialog.dismiss();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Restores full opacity when the popup closes, undoing the 0.7 dimming applied when it
        // opens.
        mBottomSelectorPopDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BizUtils.backgroundAlpha(CommunityDetailActivity.this, 1f);
            }
        });
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        tv_write_comment.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        fl_zan.setOnClickListener(this);
        editTextMessage.addTextChangedListener(new MyTextWatcher());
        right_button.setOnClickListener(this);
    }

    /**
     * Enables tv_send only while the trimmed text is non-empty, so "  ab " enables it and "   "
     * greys it out and disables it.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!ValueUtil.isEmpty(s.toString().trim())) {
                tv_send.setTextColor(getResources().getColor(R.color.color_title_right));
                tv_send.setClickable(true);
            } else {
                tv_send.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tv_send.setClickable(false);
            }
        }
    }
    /**
     * tv_send starts disabled because the input box is empty. All presenters and
     * communityDetailReq must exist before autoRefresh, because the refresh listener uses them.
     */
    private void initData() {
        tv_send.setClickable(false);
        right_button.setVisibility(View.VISIBLE);
        sendCommentPresenter = new SendCommentPresenter(this);
        doPraisePresenter = new DoPraisePresenter(this);
        communityReportPresenter=new CommunityReportPresenter(this);
        list = new ArrayList<>();
        detailPresenter = new CommunityDetailPresenter(this);
        commentListPresenter = new CommunityCommentListPresenter(this);
        communityDetailReq = new CommunityDetailReq();
        refreshLayout.autoRefresh();
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the
     * main looper.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static with a weak reference so queued messages do not keep a finished activity alive; a
     * message that arrives after the activity is collected is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CommunityDetailActivity> mActivity;

        public MyHandler(CommunityDetailActivity activity) {
            mActivity = new WeakReference<CommunityDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommunityDetailActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            // Message codes: 0 redraws the list, 1 and 2 show and hide the load-more footer, and 3
            // and 4 show and hide the bottom input bar.
            switch (msg.what) {
                case 0:
                    // adapter is only set after the first detail response, so a redraw before then
                    // is skipped.
                    if (activity.adapter != null)
                        activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                case 3:
                    activity.rl_bottom1.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    activity.rl_bottom1.setVisibility(View.INVISIBLE);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.tv_write_comment:
                // Opens the keyboard, shows the input bar and moves focus into the message box so
                // typing starts right away.
                showSoftKeyboard(true);
                rl_bottom1.setVisibility(View.VISIBLE);
                editTextMessage.setFocusable(true);
                editTextMessage.setFocusableInTouchMode(true);
                editTextMessage.requestFocus();
                break;
            case R.id.tv_send:
                // The content is trimmed in the same way the text watcher checks it. The dialog is
                // shown before the base URL check, so with no URL stored it stays open until
                // cancelled.
                dialog.show();
                SendCommentReq req = new SendCommentReq();
                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                req.setId(id);
                req.setContent(editTextMessage.getText().toString().trim());
                if (!SPUtils.getString(this, "platUrl", "").isEmpty()) {
                    sendCommentPresenter.sendComment(req, SPUtils.getString(this, "platUrl", ""));
                }
                break;
            case R.id.fl_zan:
                DoPraiseReq doPraiseReq = new DoPraiseReq();
                // The current isPraise value is sent as the type, so the server learns whether
                // this click likes or unlikes the post.
                if (mCommunityDetail != null) {
                    doPraiseDialog.show();
                    doPraiseReq.setId(id);
                    doPraiseReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    doPraiseReq.setType(mCommunityDetail.getIsPraise());
                    doPraisePresenter.doPriase(doPraiseReq, 0, SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                }
                break;
            case R.id.right_button:{
                // Dims the window to 0.7 and shows the report popup at the bottom of the root
                // view; the popup's dismiss listener restores the opacity.
                BizUtils.backgroundAlpha(CommunityDetailActivity.this, 0.7f);
                mBottomSelectorPopDialog.showAtLocation((View) findViewById(R.id.rootview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Replaced with a new instance on every successful detail load.
     */
    CommentItemAdapter adapter;

    @Override
    public void getCommunityDetailComplete(CommunityDetail mCommunityDetail) {
        this.mCommunityDetail = mCommunityDetail;
        if(mCommunityDetail.getIsPraise()==0){
            iv_zan.setImageResource(R.drawable.zan);
        }else{
            iv_zan.setImageResource(R.drawable.yizan);
        }
        if(mCommunityDetail.getPraiseNum()>0){
            tv_zan_number.setVisibility(View.VISIBLE);
            tv_zan_number.setText("" + mCommunityDetail.getPraiseNum());
        }else{
            tv_zan_number.setVisibility(View.INVISIBLE);
        }

        if(mCommunityDetail.getDiscussNum()>0){
            tv_comment_number.setVisibility(View.VISIBLE);
            tv_comment_number.setText("" + mCommunityDetail.getDiscussNum());
        }else{
            tv_comment_number.setVisibility(View.INVISIBLE);
        }
        // A fresh adapter wraps the new detail and the shared comment list. Its header praise
        // button repeats the fl_zan click logic.
        adapter = new CommentItemAdapter(this,mCommunityDetail,list);

        adapter.setOnZanClickListener(new CommentItemAdapter.OnZanClickListener() {
            @Override
            public void onZanClick() {
                DoPraiseReq doPraiseReq = new DoPraiseReq();
                if (CommunityDetailActivity.this.mCommunityDetail != null) {
                    doPraiseDialog.show();
                    doPraiseReq.setId(id);
                    doPraiseReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    doPraiseReq.setType(CommunityDetailActivity.this.mCommunityDetail.getIsPraise());
                    doPraisePresenter.doPriase(doPraiseReq, 0, SPUtils.getString(CommunityDetailActivity.this, "platUrl", ""));
                }
            }
        });
        adapter.notifyItemInserted(0);
        recyclerView.setAdapter(adapter);

        // The input bar is shown only once a post has loaded; the detail and comment failure paths
        // hide it again.
        mHandler.sendEmptyMessage(3);
        // Asks for the first comment page with an empty cursor and false for load-more. The
        // refresh spinner is stopped by the comment callback, not here.
        CommunityCommentListReq req = new CommunityCommentListReq();
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        req.setId(id);
        req.setMarkTime("");
        if (!SPUtils.getString(this, "platUrl", "").isEmpty()) {
            commentListPresenter.getCommunityListRequest(false, req, SPUtils.getString(this, "platUrl", ""));
        }
    }

    @Override
    public void getCommunityDetailFail() {
        refreshLayout.finishRefresh();
        rl_bottom1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getCommunityCommentComplete(boolean isloadmore, CommunityCommentListResp resp) {
        if (!isloadmore){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
        if (resp != null) {
            ArrayList<CommentInfo> list1 = resp.getDiscussList();
            // The cursor advances only for a non-empty page, so an empty load-more keeps the last
            // markTime.
            if (list1 != null && list1.size() > 0) {
                markTime=resp.getMarkTime();
            }
            if (!isloadmore) {
                if (list1 != null) {
                    // A refresh replaces the whole list. With 20 or more comments, paging is
                    // enabled and the footer shows; with 12, paging is disabled and the footer
                    // hides.
                    list.clear();
                    for (CommentInfo info : list1) {
                        list.add(info);
                    }
                    if (list.size() >= 20) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                if (list1 != null) {
                    // A load-more page is appended after the existing comments and leaves the
                    // paging switch as the last refresh set it.
                    for (CommentInfo info : list1) {
                        list.add(info);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void getCommunityCommentFail(boolean isloadmore) {
        if (!isloadmore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        mHandler.sendEmptyMessage(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirst = true;
    }

    @Override
    public void sendCommentComplete() {
        dialog.dismiss();
        editTextMessage.setText("");
        refreshLayout.autoRefresh();
        showSoftKeyboard(false);
    }

    @Override
    public void sendCommentFail() {
        dialog.dismiss();
    }

    @Override
    public void doPraiseSuccess(DoPraiseResp doPraiseResp, int type, int position) {
        doPraiseDialog.dismiss();
        if (type == 0 && doPraiseResp.getCode() == 0) {
            ToastUtils.showToast(this, "点赞成功");
            mCommunityDetail.setIsPraise(1);
            iv_zan.setImageResource(R.drawable.yizan);
            tv_zan_number.setText(doPraiseResp.getPraiseNum() + "");
        } else if (type == 1 && doPraiseResp.getCode() == 0) {
            ToastUtils.showToast(this, "取消点赞成功");
            mCommunityDetail.setIsPraise(0);
            iv_zan.setImageResource(R.drawable.zan);
            tv_zan_number.setText(doPraiseResp.getPraiseNum() + "");
        } else {
            ToastUtils.showToast(this, "点赞失败");
        }
        // The refresh runs whatever the outcome, and the reloaded detail then overwrites the icon
        // and count set above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void doPraiseFail() {
        ToastUtils.showToast(this, "点赞失败");
        doPraiseDialog.dismiss();
    }

    @Override
    public void communityReportComplete(CommunityReportResp communityReportResp) {
        reportDialog.dismiss();
        if(communityReportResp.getCode() == 0){
            ToastUtils.showToast(this, "举报成功");
            EventBus.getDefault().post(new UpdateCommunityListEvent());
            finish();
        }else if(communityReportResp.getCode() == -2){
            ToastUtils.showToast(this, "已经举报过");
        }
    }

    @Override
    public void communityReportFail() {
        reportDialog.dismiss();
    }
}

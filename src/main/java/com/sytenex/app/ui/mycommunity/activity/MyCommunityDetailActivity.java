/*
 * Shows one community post with its comment list and lets the user comment on it, praise it or
 * delete it. A pull-to-refresh first loads the post detail through CommunityDetailPresenter. On
 * success it rebuilds the adapter and requests the first comment page. Load-more requests later
 * pages, using markTime as the cursor. Each action goes to its own presenter, and the result comes
 * back through the listener callbacks this class implements. Visibility changes for the list,
 * footer and bottom bar go through MyHandler message codes. Requests read the server base from the
 * "platUrl" preference; detail, comment-list and send requests are skipped when it is empty.
 */
package com.sytenex.app.ui.mycommunity.activity;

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
import com.sytenex.app.ui.community.model.CommentInfo;
import com.sytenex.app.ui.community.model.CommunityCommentListReq;
import com.sytenex.app.ui.community.model.CommunityCommentListResp;
import com.sytenex.app.ui.community.model.CommunityDetail;
import com.sytenex.app.ui.community.model.CommunityDetailReq;
import com.sytenex.app.ui.community.model.DoPraiseReq;
import com.sytenex.app.ui.community.model.DoPraiseResp;
import com.sytenex.app.ui.community.model.SendCommentReq;
import com.sytenex.app.ui.community.presenter.CommunityCommentListPresenter;
import com.sytenex.app.ui.community.presenter.CommunityCommentListener;
import com.sytenex.app.ui.community.presenter.CommunityDetailListener;
import com.sytenex.app.ui.community.presenter.CommunityDetailPresenter;
import com.sytenex.app.ui.community.presenter.DoPraiseListener;
import com.sytenex.app.ui.community.presenter.DoPraisePresenter;
import com.sytenex.app.ui.community.presenter.SendCommentListener;
import com.sytenex.app.ui.community.presenter.SendCommentPresenter;
import com.sytenex.app.ui.mycommunity.adapter.MyCommentItemAdapter;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityEvent;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityReq;
import com.sytenex.app.ui.mycommunity.model.DeleteCommunityResp;
import com.sytenex.app.ui.mycommunity.model.DeleteListCommunityEvent;
import com.sytenex.app.ui.mycommunity.presenter.DeleteCommunityListener;
import com.sytenex.app.ui.mycommunity.presenter.DeleteCommunityPresenter;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.sytenex.app.widget.MyBottomSelectorPopDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyCommunityDetailActivity extends AppBaseActivity implements View.OnClickListener, CommunityDetailListener, CommunityCommentListener, SendCommentListener, DoPraiseListener, DeleteCommunityListener {
    RelativeLayout backButton;
    MyBottomSelectorPopDialog mBottomSelectorPopDialog;
    TextView tv_write_comment;
    /**
     * Post id read from the Intent extra "id"; it is sent with the detail, comment, praise and
     * delete requests.
     */
    String id;
    RelativeLayout rl_bottom1;
    CommunityDetailPresenter detailPresenter;
    private CommunityDetailReq communityDetailReq;  //请求参数
    private RecyclerView recyclerView; //recycleview
    MyCommentItemAdapter adapter;  //适配器
    private RefreshLayout refreshLayout;
    CommunityCommentListPresenter commentListPresenter;
    private RelativeLayout rl_loadmore;

    /**
     * Built while the activity is constructed, so its messages run on that same (main) thread; it
     * holds the activity only weakly.
     */
    private final MyHandler mHandler = new MyHandler(this);
    EditText editTextMessage;
    TextView tv_send;
    LoadingDailog dialog;
    private SendCommentPresenter sendCommentPresenter;

    private DoPraisePresenter doPraisePresenter;

    FrameLayout fl_zan;

    private DeleteCommunityPresenter deleteCommunityPresenter;

    TextView tv_zan_number;

    TextView tv_comment_number;

    LoadingDailog doPraiseDialog;

    LoadingDailog deleteDialog;
    boolean isFirst;
    ImageView iv_zan;
    /**
     * Paging cursor for comments: an empty string asks for the first page, and each non-empty page
     * replaces it with the server's markTime for the next load-more.
     */
    String markTime = "";

    View activityRootView;

    /**
     * Stays null until the first detail load succeeds; praise clicks are ignored until then,
     * because the request type comes from its isPraise value.
     */
    CommunityDetail mCommunityDetail = null;

    /**
     * Launches this screen for the given post id, which onCreate reads back under the same "id"
     * key.
     */
    public static void gotoAcitivty(Context context, String id) {
        Intent intent = new Intent(context, MyCommunityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Comment rows handed to each new adapter; it is changed in place (cleared on refresh,
     * appended on load-more) and then announced with handler message 0.
     */
    ArrayList<CommentInfo> list;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_community_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        backButton = findViewById(R.id.backButton);
        tv_write_comment = findViewById(R.id.tv_write_comment);
        rl_bottom1 = findViewById(R.id.rl_bottom1);
        editTextMessage = findViewById(R.id.editTextMessage);
        tv_send = findViewById(R.id.tv_send);
        fl_zan = findViewById(R.id.fl_zan);
        activityRootView=findViewById(R.id.rootview);
        // Both run after the views above are found, since they attach listeners to them.
        initBottomPop();
        initListener();
        dialog = new LoadingDailog.Builder(this).setCancelable(true).setMessage("正在发表评论...").setCancelOutside(true).create();
        doPraiseDialog = new LoadingDailog.Builder(this).setCancelable(true).setMessage("加载中...").setCancelOutside(true).create();
        deleteDialog = new LoadingDailog.Builder(this).setCancelable(true).setMessage("删除中...").setCancelOutside(true).create();
        tv_zan_number = findViewById(R.id.tv_zan_number);
        tv_comment_number = findViewById(R.id.tv_comment_number);
        iv_zan = findViewById(R.id.iv_zan);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rl_loadmore = findViewById(R.id.rl_loadmore);
        // The load-more footer stays hidden until a first page of 20 or more comments arrives.
        rl_loadmore.setVisibility(View.GONE);

//        空间布局下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
//        下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // communityDetailReq is created in initData, which is why initData, and the
                // autoRefresh that triggers this listener, come last in onCreate.
                communityDetailReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                communityDetailReq.setId(id);
                if(!SPUtils.getString(MyCommunityDetailActivity.this,"platUrl","").isEmpty()) {
                    detailPresenter.getCommunityDetailRequest(communityDetailReq, SPUtils.getString(MyCommunityDetailActivity.this,"platUrl",""));
                }
            }
        });
//        加载更多监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                CommunityCommentListReq req = new CommunityCommentListReq();
                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());

                req.setId(id);
                // Sends the cursor left by the previous page so the server returns the comments
                // after it.
                req.setMarkTime(markTime);
                if(!SPUtils.getString(MyCommunityDetailActivity.this,"platUrl","").isEmpty()) {
                    commentListPresenter.getCommunityListRequest(true, req,SPUtils.getString(MyCommunityDetailActivity.this,"platUrl",""));
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);//设置recyclerview排列的方式

        // Any touch on the list hides the keyboard; returning false lets the RecyclerView still
        // handle scrolling and clicks.
        recyclerView.setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        showSoftKeyboard(false);
                        return false;
                    }
                }
        );
        initData();
    }

    //初始化弹窗
    private void initBottomPop() {
        mBottomSelectorPopDialog = new MyBottomSelectorPopDialog(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel_show:
                                mBottomSelectorPopDialog.dismiss();

                                break;
                            case R.id.tv_delete:
                                deleteDialog.show();
                                DeleteCommunityReq req = new DeleteCommunityReq();
                                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                                req.setId(id);
                                deleteCommunityPresenter.deleteCommunity(req,SPUtils.getString(MyCommunityDetailActivity.this,"platUrl",""));
                                break;

                        }
                    }
                });
        //弹窗消失时背景设置正常的背景色颜色不透明1.0f
        mBottomSelectorPopDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出窗口消失时窗口背景色设置
                BizUtils.backgroundAlpha(MyCommunityDetailActivity.this, 1.0f);
            }
        });
    }

    //初始化监听器
    private void initListener() {
        backButton.setOnClickListener(this);

        tv_write_comment.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // Send starts disabled; MyTextWatcher enables it once the input holds non-blank text.
        tv_send.setClickable(false);

        fl_zan.setOnClickListener(this);

        editTextMessage.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Presenters and the request object must exist before autoRefresh, which fires onRefresh and
     * starts the detail request at once.
     */
    private void initData() {
        sendCommentPresenter = new SendCommentPresenter(this);
        doPraisePresenter = new DoPraisePresenter(this);
        deleteCommunityPresenter = new DeleteCommunityPresenter(this);
        list = new ArrayList<>();
        detailPresenter = new CommunityDetailPresenter(this);
        commentListPresenter = new CommunityCommentListPresenter(this);
        communityDetailReq = new CommunityDetailReq();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;

            // Reveals the input bar and moves focus to the edit field so typing goes there.
            case R.id.tv_write_comment:
                showSoftKeyboard(true);
                rl_bottom1.setVisibility(View.VISIBLE);
                editTextMessage.setFocusable(true);
                editTextMessage.setFocusableInTouchMode(true);
                editTextMessage.requestFocus();
                break;

            // The trimmed text is sent. The button is only clickable when that text is non-empty,
            // so blank comments are not submitted this way.
            case R.id.tv_send:
                dialog.show();
                SendCommentReq req = new SendCommentReq();
                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                req.setId(id);
                req.setContent(editTextMessage.getText().toString().trim());
                if(!SPUtils.getString(MyCommunityDetailActivity.this,"platUrl","").isEmpty()) {
                    sendCommentPresenter.sendComment(req, SPUtils.getString(MyCommunityDetailActivity.this,"platUrl",""));
                }
                break;
            // The request type is the current isPraise value, so one button both praises (0) and
            // cancels a praise (1).
            case R.id.fl_zan:
                DoPraiseReq req1 = new DoPraiseReq();
                if (mCommunityDetail != null) {
                    doPraiseDialog.show();
                    req1.setId(id);
                    req1.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    req1.setType(mCommunityDetail.getIsPraise());
                    doPraisePresenter.doPriase(req1, 0,SPUtils.getString(MyCommunityDetailActivity.this,"platUrl",""));
                }
                break;
        }
    }


    /**
     * Called after each successful detail load. It stores the detail and sets the praise icon and
     * counters. It then builds a fresh adapter over the shared list and asks for the first comment
     * page. That comment request is made with isLoadMore false, so its callback is what ends the
     * pull-to-refresh.
     */
    @Override
    public void getCommunityDetailComplete(CommunityDetail communityDetail) {
        mCommunityDetail = communityDetail;
        if (communityDetail.getIsPraise() == 0) {
            iv_zan.setImageResource(R.drawable.zan);
        } else {
            iv_zan.setImageResource(R.drawable.yizan);
        }

        // INVISIBLE rather than GONE keeps the counter's space, so a zero count leaves the layout
        // unchanged.
        if (communityDetail.getPraiseNum() > 0) {
            tv_zan_number.setVisibility(View.VISIBLE);
            tv_zan_number.setText(communityDetail.getPraiseNum() + "");
        } else {
            tv_zan_number.setVisibility(View.INVISIBLE);
        }

        if (communityDetail.getDiscussNum() > 0) {
            tv_comment_number.setVisibility(View.VISIBLE);
            tv_comment_number.setText(communityDetail.getDiscussNum() + "");
        } else {
            tv_comment_number.setVisibility(View.INVISIBLE);
        }

        adapter = new MyCommentItemAdapter(this, communityDetail, list);
        // Praise from the adapter's header sends the same request as the fl_zan button in onClick.
        adapter.setOnZanClickListener(new MyCommentItemAdapter.OnZanClickListener() {
            @Override
            public void onZanClick() {
                DoPraiseReq req1 = new DoPraiseReq();
                if (mCommunityDetail != null) {
                    doPraiseDialog.show();
                    req1.setId(id);
                    req1.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    req1.setType(mCommunityDetail.getIsPraise());
                    doPraisePresenter.doPriase(req1, 0,SPUtils.getString(MyCommunityDetailActivity.this,"platUrl",""));
                }
            }
        });
        adapter.notifyItemInserted(0);
        recyclerView.setAdapter(adapter);
        // The adapter's click dims the window to 0.7f and opens the delete/cancel popup anchored
        // at the bottom of the root view.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置背景颜色变暗
                BizUtils.backgroundAlpha(MyCommunityDetailActivity.this, 0.7f);
                //弹出popuwindow
                mBottomSelectorPopDialog.showAtLocation((View) findViewById(R.id.rootview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        mHandler.sendEmptyMessage(3);
        CommunityCommentListReq req = new CommunityCommentListReq();
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        req.setId(id);
        // Empty cursor: a fresh first page, because a refresh replaces the whole list.
        req.setMarkTime("");
        if(!SPUtils.getString(MyCommunityDetailActivity.this,"platUrl","").isEmpty()) {
            commentListPresenter.getCommunityListRequest(false, req,SPUtils.getString(MyCommunityDetailActivity.this,"platUrl",""));
        }
    }

    /**
     * Hides the bottom bar and stops the spinner so the user can pull again.
     */
    @Override
    public void getCommunityDetailFail() {
        rl_bottom1.setVisibility(View.INVISIBLE);
        refreshLayout.finishRefresh();
    }

    /**
     * Ends whichever indicator started the request, then merges the page. A null response only
     * stops the indicator.
     */
    @Override
    public void getCommunityCommentComplete(boolean isLoadMore, CommunityCommentListResp resp) {
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (resp != null) {
            ArrayList<CommentInfo> list1 = resp.getDiscussList();
            // An empty or null page leaves markTime unchanged, so the next load-more asks from the
            // same point.
            if (list1 != null && list1.size() > 0) {
                markTime = resp.getMarkTime();
            }
            // A refresh replaces the list and decides whether paging is possible; a load-more only
            // appends and keeps the current load-more setting.
            if (!isLoadMore) {
                if (list1 != null) {
                    list.clear();
                    for (CommentInfo item : list1) {
                        list.add(item);
                    }
                    // A first page of 20 or more is taken to mean more may follow. For example, 20
                    // comments enable load-more and show the footer (message 1), while 19 disable
                    // it and hide the footer (message 2).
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
                    for (CommentInfo item : list1) {
                        list.add(item);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * Hides the bottom bar (message 4) and stops the matching indicator; the list and markTime are
     * left as they were.
     */
    @Override
    public void getCommunityCommentFail(boolean isLoadMore) {
        mHandler.sendEmptyMessage(4);
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirst = true;
    }

    // 0: refresh list, 1/2: show/hide load-more footer, 3/4: show/hide bottom bar
    private static class MyHandler extends Handler {
        private final WeakReference<MyCommunityDetailActivity> mActivity;

        public MyHandler(MyCommunityDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyCommunityDetailActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    if (activity.rl_bottom1 != null) {
                        activity.rl_bottom1.setVisibility(View.VISIBLE);
                    }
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
                    break;
            }
        }
    }

    /**
     * The refresh reloads the detail and the first comment page, so the new comment and count
     * appear. The keyboard is then hidden.
     */
    @Override
    public void sendCommentComplete() {
        dialog.dismiss();
        refreshLayout.autoRefresh();
        showSoftKeyboard(false);
    }

    @Override
    public void sendCommentFail() {
        dialog.dismiss();
    }

    /**
     * A response code of 0 with type 0 marks the post praised, and with type 1 marks it unpraised.
     * The icon and count are updated at once; any other combination shows the failure toast. Every
     * path then refreshes, which reloads the detail and reapplies the counters' visibility.
     */
    @Override
    public void doPraiseSuccess(DoPraiseResp resp, int type, int position) {
        doPraiseDialog.dismiss();
        if (type == 0 && resp.getCode() == 0) {
            ToastUtils.showToast(this, "点赞成功");
            mCommunityDetail.setIsPraise(1);
            iv_zan.setImageResource(R.drawable.yizan);
            tv_zan_number.setText(resp.getPraiseNum() + "");
        } else if (type == 1 && resp.getCode() == 0) {
            ToastUtils.showToast(this, "取消点赞成功");
            mCommunityDetail.setIsPraise(0);
            iv_zan.setImageResource(R.drawable.zan);
            tv_zan_number.setText(resp.getPraiseNum() + "");
        } else {
            ToastUtils.showToast(this, "点赞失败");
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void doPraiseFail() {
        ToastUtils.showToast(this, "点赞失败");
        doPraiseDialog.dismiss();
    }

    /**
     * Both the popup and the dialog close whatever the code. Only code 0 posts the two delete
     * events, so other screens can react, and closes this screen; other codes leave it open with
     * no message.
     */
    @Override
    public void deleteCommunityComplete(DeleteCommunityResp resp) {
        mBottomSelectorPopDialog.dismiss();
        deleteDialog.dismiss();
        if (resp.getCode() == 0) {
            ToastUtils.showToast(MyCommunityDetailActivity.this, "删除成功");
            EventBus.getDefault().post(new DeleteCommunityEvent());
            EventBus.getDefault().post(new DeleteListCommunityEvent());
            finish();
        }
    }

    @Override
    public void deleteCommunityFail() {
        mBottomSelectorPopDialog.dismiss();
        deleteDialog.dismiss();
    }

    /**
     * Recomputed after every edit: the send button is enabled and tinted only while the trimmed
     * text is non-empty.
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
            // Trimming makes whitespace-only input count as empty, keeping send disabled.
            if (!ValueUtil.isEmpty(s.toString().trim())) {
                tv_send.setTextColor(getResources().getColor(R.color.color_title_right));
                tv_send.setClickable(true);
            } else {
                tv_send.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                tv_send.setClickable(false);
            }

        }
    }

}

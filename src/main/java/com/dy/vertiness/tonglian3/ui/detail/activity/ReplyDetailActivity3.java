/*
 * Shows one reply in detail and offers a pop-up menu to edit, submit, choose or delete it.
 * onCreate reads the reply's numeric id and guids from the launching intent and starts two
 * requests side by side: the detail, fetched by id, and the list of censor records, fetched by
 * guid. Each response goes to its own initData overload to fill the views. The menu actions share
 * mId, mGuid, camGuid and creplyCreateUserId. A successful submit or delete, or an edit screen
 * that returns RESULT_OK, posts UpdateYuegaoEvent3 or passes RESULT_OK back to the caller, and
 * then closes this screen.
 */
package com.dy.vertiness.tonglian3.ui.detail.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.summernote.GoBlankWebView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian3.main.event.UpdateYuegaoEvent3;
import com.dy.vertiness.tonglian3.main.info.CreplyCensorReq3;
import com.dy.vertiness.tonglian3.main.info.ReplyCensorInfo3;
import com.dy.vertiness.tonglian3.main.info.ReplyDetailInfo3;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyCensorApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyChooseApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyDeleteApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.ReplyCensorApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.ReplyDetailApi3;
import com.dy.vertiness.tonglian3.ui.detail.listener.ReplyCensorListener3;
import com.dy.vertiness.tonglian3.ui.detail.listener.ReplyDetailListener3;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class ReplyDetailActivity3 extends BaseActivity {
    private ImageView ivBack,ivMore;
    private TextView title;
    String cmcH5Content;
    private GoBlankWebView webview;
    private TextView tvZhaungtai,tvJigou,checkall,tvFaburen,tvPhone,tvJizhe,tvSheying,tvShexiang;

    private LinearLayout container;
    private LinearLayout replyLL,replyListLL;
    private TextView tvCount;
    /**
     * Collapse toggle for the censor list; false means expanded. The first tap on replyLL
     * collapses the list and sets it to true, and the second tap expands it again.
     */
    private boolean isColl;
    private Drawable arrowtop,arrowbottom;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private PopupWindow mPopupWindow;
    /**
     * Request code for the edit screen; onActivityResult acts only on this code.
     */
    private final int REPLY_CODE=111;
    private TextView tvSub;
    /**
     * Set only by the detail initData; until that response arrives it is null, so the menu's owner
     * check compares against null.
     */
    private String creplyCreateUserId;
    /**
     * Reply id sent to the detail, delete and choose requests; it is -1 when the intent lacks
     * "id".
     */
    private long mId;
    /**
     * Both values start from the intent and are later overwritten by the values in the detail
     * response, so which value a menu action sends depends on whether the detail has loaded.
     */
    private String mGuid,camGuid;
    private LinearLayout topbar;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_replydetail3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener((v)->finish());
        title = (TextView) findViewById(R.id.title);
        title.setText("回复详情");
        ivMore = (ImageView) findViewById(R.id.iv_more);
        // The menu view is inflated fresh on each tap, so the owner check below always uses the
        // current creplyCreateUserId.
        ivMore.setOnClickListener((view)->{
            View moreView = View.inflate(ReplyDetailActivity3.this,R.layout.v_popumenu_tonglian3,null);

            View toUpdate=moreView.findViewById(R.id.t_bianji);
            TextView toSubmit=(TextView)moreView.findViewById(R.id.t_fabu);
            View toPush=moreView.findViewById(R.id.t_choose);
            View toDelete=moreView.findViewById(R.id.t_shanchu);
            toSubmit.setVisibility(View.VISIBLE);
            toPush.setVisibility(View.VISIBLE);
            toDelete.setVisibility(View.VISIBLE);

            //登录人是当前用户
            if(TextUtils.equals(BizInfos.getUserId(),creplyCreateUserId)){
                toUpdate.setVisibility(View.VISIBLE);
                toSubmit.setText("提交    ");
            }else{
                //否则更改文本
                toSubmit.setText("稿件要求");
            }
                // The edit listener is attached whether or not the entry was made visible above.
                toUpdate.setOnClickListener((v)->{
                    // Started for a result so that a successful edit can close this screen through
                    // onActivityResult.
                    startActivityForResult(new Intent(this,ReplyCreatActivity3.class)
                    .putExtra("CamGuid",camGuid)
                            .putExtra("id",mId)
                            .putExtra("guid",mGuid),REPLY_CODE);

                    mPopupWindow.dismiss();
                });

                // Asks for an explanation text, then sends it with the current mGuid as a censor
                // record.
                toSubmit.setOnClickListener((v)->{
                    mPopupWindow.dismiss();
                    InputDialog.show(this,"提交说明","").setHintText("请输入内容").setOnOkButtonClickListener((bd,tv,input)->{
                        CreplyCensorReq3 req=new CreplyCensorReq3();
                        req.setCrmGuid(mGuid);
                        req.setCrrText(input);
                        WaitDialog.show(ReplyDetailActivity3.this,"");
                        new CreplyCensorApi3(new BasicListener() {
                            @Override
                            public void success(String message) {
                                WaitDialog.dismiss();
                                // The event lets other listening screens refresh their lists
                                // before this one closes.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateYuegaoEvent3());
                                setResult(RESULT_OK);

                                finish();
                            }

                            @Override
                            public void fail(String message) {
                                WaitDialog.dismiss();
                                ToastUtils.showToastInCenter(ReplyDetailActivity3.this,message);
                            }
                        }).addCreplyCensor(req);
                        return false;
                    });
                });
                toDelete.setOnClickListener((v)->{
                    mPopupWindow.dismiss();
                    // The delete request is sent only after the confirm button in the message
                    // dialog is pressed.
                    MessageDialog.show(this,"提示","是否删除?").setOnOkButtonClickListener((dialogInterface,view1)->{

                        WaitDialog.show(ReplyDetailActivity3.this,"");
                        new CreplyDeleteApi3(new BasicListener() {
                            @Override
                            public void success(String message) {
                                WaitDialog.dismiss();
                                ToastUtils.showToastInCenter(ReplyDetailActivity3.this,message);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateYuegaoEvent3());
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void fail(String message) {
                                WaitDialog.dismiss();
                                ToastUtils.showToastInCenter(ReplyDetailActivity3.this,message);
                            }
                        }).creplyDelete(mId);

                        return false;
                    });
                });
                toPush.setOnClickListener((v)->{
                    mPopupWindow.dismiss();
                    bottomMenu();
                });
            // The popup is stored only after every listener is attached; this is safe because each
            // listener reads mPopupWindow when clicked, after the assignment.
            mPopupWindow = PopupWindowUtil.showPopuDown(this,moreView,ivMore);

        });
        topbar = (LinearLayout) findViewById(R.id.topbar);
        tvSub = (TextView) findViewById(R.id.tv_sub);
        webview = (GoBlankWebView) findViewById(R.id.webview);
        checkall = (TextView) findViewById(R.id.checkall);
        tvZhaungtai = (TextView) findViewById(R.id.tv_zhaungtai);
        tvJigou = (TextView) findViewById(R.id.tv_jigou);
        tvFaburen = (TextView) findViewById(R.id.tv_faburen);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvJizhe = (TextView) findViewById(R.id.tv_jizhe);
        tvSheying = (TextView) findViewById(R.id.tv_sheying);
        tvShexiang = (TextView) findViewById(R.id.tv_shexiang);
        tvCount = (TextView) findViewById(R.id.tv_count);
        replyLL = (LinearLayout) findViewById(R.id.replyLL);
        container = (LinearLayout) findViewById(R.id.container);
        replyListLL = (LinearLayout) findViewById(R.id.replyListLL);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // setCompoundDrawables uses each drawable's existing bounds, so the bounds are set once
        // here from the drawable's minimum size before the toggle uses them.
        arrowbottom=getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds( 0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop=getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds( 0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());

        // With no intent, mId stays 0 and the guids stay null.
        if(getIntent()!=null){
            mId = getIntent().getLongExtra("id", -1);
            mGuid = getIntent().getStringExtra("guid");
            camGuid = getIntent().getStringExtra("CamGuid");
        }
        // Dismissed by the detail callback only; the censor request does not touch it.
        WaitDialog.show(this,"获取详情...");

        // On success the views are filled; on failure the error is shown and the screen closes,
        // since there is nothing to display.
        new ReplyDetailApi3(new ReplyDetailListener3() {
            @Override
            public void replyDetailSuccess(ReplyDetailInfo3 replyDetailInfo3) {
                WaitDialog.dismiss();
                initData(replyDetailInfo3);
            }

            @Override
            public void replyDetailFail(String message) {
                WaitDialog.fail(ReplyDetailActivity3.this,message);
                finish();
            }
        }).replyDetail(mId);
        // Sent during onCreate, so it uses the guid from the intent, not the value the detail
        // response may later store in mGuid.
        new ReplyCensorApi3(new ReplyCensorListener3() {
            @Override
            public void replyCensor(ReplyCensorInfo3 replyCensorInfo) {
                initData(replyCensorInfo);
            }
        }).replyDetail(mGuid);

    }

    /**
     * Each label sends mId together with a fixed pair of numbers. The label array and the if chain
     * must stay in step: a label without a branch would show the wait dialog and send no request
     * to dismiss it.
     */
    private void bottomMenu() {
        BottomMenu.show(this, new String[]{"通稿", "短微博", "微信","网页/APP", "视频","选题", "报题"}, (text, index) -> {
            WaitDialog.show(ReplyDetailActivity3.this,"");
           CreplyChooseApi3 api= new CreplyChooseApi3(new BasicListener() {
                @Override
                public void success(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(ReplyDetailActivity3.this,message);
                }

                @Override
                public void fail(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(ReplyDetailActivity3.this,message);
                }
            });
            // For example, tapping "短微博" sends choose(mId, 2, 21), and "选题" and "报题" share the
            // first number 6 and differ only in the second.
            if(TextUtils.equals("通稿",text)){
                api.choose(mId,4,0);
            }else if(TextUtils.equals("短微博",text)){
                api.choose(mId,2,21);
            }else if(TextUtils.equals("微信",text)){
                api.choose(mId,1,0);
            }else if(TextUtils.equals("网页/APP",text)){
                api.choose(mId,0,0);
            }else if(TextUtils.equals("视频",text)){
                api.choose(mId,5,0);
            }
            else if(TextUtils.equals("选题",text)){
                api.choose(mId,6,1);
            }
            else if(TextUtils.equals("报题",text)){
                api.choose(mId,6,2);
            }
        });
    }

    /**
     * Does nothing if the response or its data is null. The fields it stores (camGuid, mGuid,
     * creplyCreateUserId, cmcH5Content) are read later by the menu and by the full-view button.
     */
    private void initData(ReplyDetailInfo3 replyDetailInfo3) {
        if(replyDetailInfo3!=null&&replyDetailInfo3.getData()!=null){
            camGuid = replyDetailInfo3.getData().getCamGuid();
            // Replaces the intent guid, so later submit calls send the server's value.
            mGuid = replyDetailInfo3.getData().getCmGuid();
            if(!TextUtils.isEmpty(replyDetailInfo3.getData().getCreplyUserOrganizationName())){
                // Shows the second-to-last path segment: "A/B/C" gives "B", and a name with no
                // slash is shown whole. A trailing slash is dropped by split, so "A/" shows "A".
                String[] split = replyDetailInfo3.getData().getCreplyUserOrganizationName().split("/");
                if(split.length>1){
                    tvJigou.setText(split[split.length-2]);
                }else{
                    tvJigou.setText(split[0]);
                }
            }
            // Concatenating with "" turns a null value into the text "null" rather than throwing.
            tvSub.setText(""+replyDetailInfo3.getData().getCreplyHeader());

            creplyCreateUserId = replyDetailInfo3.getData().getCreplyCreateUserId();
            tvFaburen.setText(""+replyDetailInfo3.getData().getCreplyCreateUserName());
            tvPhone.setText(""+replyDetailInfo3.getData().getCreplyCreateUserPhone());

            // When the content is null, the web view is left unloaded and cmcH5Content keeps its
            // previous value.
            if(replyDetailInfo3.getData().getCmcH5Content()!=null){
                cmcH5Content = replyDetailInfo3.getData().getCmcH5Content();
                webview.getSettings().setDefaultTextEncodingName("UTF-8") ;
                // The wrapper sets a device-width viewport and caps images, videos and iframes at
                // the screen width, so wide content scales down instead of scrolling sideways.
                String header="<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style><style>video{max-width:100% !important;height:auto !important;}</style><style>iframe{max-width:100% !important;height:auto !important;}</style></head><body>";
                String body=cmcH5Content;
                String footer="</body></html>";
                webview.loadData(header+body+footer,"text/html","utf-8");
            }
            // Opens the same content in a full-screen web view with a close button.
            checkall.setOnClickListener((v)->{

                FullScreenDialog.show(this, R.layout.v_view_webview, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog fullScreenDialog, View view) {
                        GoBlankWebView webview1 = (GoBlankWebView) view.findViewById(R.id.webview);
                        webview1.getSettings().setDefaultTextEncodingName("UTF-8") ;
                        String header="<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style><style>video{max-width:100% !important;height:auto !important;}</style><style>iframe{max-width:100% !important;height:auto !important;}</style></head><body>";
                        // Reads the field when the dialog binds, not when the listener was
                        // attached.
                        String body=cmcH5Content;
                        String footer="</body></html>";
                        webview1.loadData(header+body+footer,"text/html","utf-8");

                    }
                }).setCancelButton("关闭");

            });
            //稿件记者
            if(replyDetailInfo3.getData().getReporterUserList()!=null&&replyDetailInfo3.getData().getReporterUserList().size()!=0){
                // Joins the reporters' names into one line; the text is left as laid out when the
                // list is null or empty. The two blocks below do the same for the video and photo
                // lists.
                ArrayList<String> jizheList=new ArrayList<>();
                for (ReplyDetailInfo3.DataBean.ReporterUserListBean reporterUserListBean : replyDetailInfo3.getData().getReporterUserList()) {
                        jizheList.add(reporterUserListBean.getCsPushUserName());
                }
                tvJizhe.setText(getString(jizheList));
            }
            if(replyDetailInfo3.getData().getRecordvideoUserList()!=null&&replyDetailInfo3.getData().getRecordvideoUserList().size()!=0){
                ArrayList<String> recordList=new ArrayList<>();
                for (ReplyDetailInfo3.DataBean.RecordvideoUserListBean reporterUserListBean : replyDetailInfo3.getData().getRecordvideoUserList()) {
                    recordList.add(reporterUserListBean.getCsPushUserName());
                }
                tvShexiang.setText(getString(recordList));
            }
            if(replyDetailInfo3.getData().getPhotographUserList()!=null&&replyDetailInfo3.getData().getPhotographUserList().size()!=0){
                ArrayList<String> photoList=new ArrayList<>();
                for (ReplyDetailInfo3.DataBean.PhotographUserListBean reporterUserListBean : replyDetailInfo3.getData().getPhotographUserList()) {
                    photoList.add(reporterUserListBean.getCsPushUserName());
                }
                tvSheying.setText(getString(photoList));
            }
        }
    }
    /**
     * Joins the items with " / ": ["a","b","c"] gives "a / b / c", and a null or empty list gives
     * "".
     */
    private String getString(ArrayList<String> list){
        StringBuilder s = new StringBuilder();
        if(list==null||list.size()==0)return s.toString();
        for (int i = 0; i < list.size(); i++) {
            if(i==0){
                s.append(list.get(i));
            }else{
                s.append(" / ");
                s.append(list.get(i));
            }
        }
        return s.toString();
    }
    /**
     * An empty, missing or null list hides the whole censor section. Otherwise the section shows
     * one row per record and a count, and is toggled by tapping its header.
     */
    private void initData(ReplyCensorInfo3 replyCensorInfo) {
        if(replyCensorInfo!=null&&replyCensorInfo.getData()!=null&&replyCensorInfo.getData().size()!=0){
            // Clears earlier rows so a repeated call does not duplicate them.
            container.removeAllViews();
            replyListLL.setVisibility(View.VISIBLE);
            // The arrow and visibility follow the isColl value from before the flip; see the field
            // for the sequence.
            replyLL.setOnClickListener((v)->{
                if(isColl){
                    tvCount.setCompoundDrawables(null,null,arrowtop,null);
                    container.setVisibility(View.VISIBLE);
                }else{
                    tvCount.setCompoundDrawables(null,null,arrowbottom,null);
                    container.setVisibility(View.GONE);
                }
                isColl=!isColl;
            });
            // The header shows the number of records, for example "3" for three rows.
            tvCount.setText(""+replyCensorInfo.getData().size());
           for (ReplyCensorInfo3.DataBean dataBean : replyCensorInfo.getData()) {
                View itemView = View.inflate(ReplyDetailActivity3.this,R.layout.v_item_yuegao_reply3,null);
                TextView name = (TextView) itemView.findViewById(R.id.name);
               TextView statu = (TextView) itemView.findViewById(R.id.statu);
               TextView person = (TextView) itemView.findViewById(R.id.person);
               TextView time = (TextView) itemView.findViewById(R.id.time);
               person.setText(""+dataBean.getCrrUserName());
               name.setText(""+dataBean.getCrrText());
               // The creation time is formatted by TimeDiffUtils before display.
               time.setText(TimeDiffUtils.getTime(dataBean.getCrrCreateTime()));
               // The status view in the shared row layout is hidden because these rows have no
               // status.
               statu.setVisibility(View.GONE);
                container.addView(itemView);
            }
        }else{
            // Also covers a response with no data, so a failed or empty result leaves no stale
            // section visible.
            replyListLL.setVisibility(View.GONE);
        }
    }

    /**
     * Only a successful return from the edit screen closes this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is passed on so the caller sees the change made on the edit screen.
        if(requestCode == REPLY_CODE&&resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}

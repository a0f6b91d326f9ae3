/*
 * Adds the topic named by the intent extra "topicGuid" to one column's sheet for a chosen day. The
 * user picks a date through CustomDatePicker and a column through SingleMoldInfoActivity; the
 * column's result is stored in columnId and columnName. On confirm the activity first queries the
 * existing sheet for that column and date. If the topic is absent, it sends the existing topic
 * list plus the new topic through addOrUpdateBanmianApi; if the topic is present, it shows a
 * toast. The add-or-update outcome comes back to this activity's listener methods, which close the
 * screen on success.
 */
package com.dy.vertiness.cehuadan.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.cehuadan.main.api.AddOrUpdateBanmianApi;
import com.dy.vertiness.cehuadan.main.api.QueryCehuadanApi;
import com.dy.vertiness.cehuadan.main.listener.AddOrUpdateBanmianListener;
import com.dy.vertiness.cehuadan.main.listener.QueryCehuadanListener;
import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianReq;
import com.dy.vertiness.cehuadan.main.model.AddOrUpdateBanmianResp;
import com.dy.vertiness.cehuadan.main.model.CehuadanInfo;
import com.dy.vertiness.report.util.ReportDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入策划单Actiity
 */
public class AddCehuadanActivity extends BaseActivity implements View.OnClickListener, AddOrUpdateBanmianListener {
    //返回按钮
    private RelativeLayout backButton;
    //时间选择
    private TextView tv_time;
    //栏目选择
    private TextView tv_column;
    //确认加入
    private TextView tv_confirm;
    /**
     * Recreated on every confirm click, each time with a fresh anonymous listener.
     */
    QueryCehuadanApi queryCehuadanApi;
    /**
     * Created once in onCreate with this activity as the listener, so it must exist before any
     * confirm click.
     */
    AddOrUpdateBanmianApi addOrUpdateBanmianApi;
    /**
     * Request code for the column picker, matched again in onActivityResult.
     */
    private final int LANMU_CODE=1111;
    private String topicGuid;//选题的Guid
    /**
     * Replaced by each query result, then sent back whole, so topics already on the sheet are
     * kept.
     */
    private List<CehuadanInfo.DataBean.TopicListBean> list=new ArrayList<>();
    //选择栏目的id
    private String columnId="";
    //选择栏目的名称
    private String columnName="";
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_addcehuadan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicGuid =getIntent().getStringExtra("topicGuid");
        backButton=findViewById(R.id.backButton);
        tv_time=findViewById(R.id.tv_time);
        tv_column=findViewById(R.id.tv_column);
        tv_confirm=findViewById(R.id.tv_confirm);
        backButton.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_column.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Passing this routes the results to addOrUpdateBanmianComplete and
        // addOrUpdateBanmianFailed below.
        addOrUpdateBanmianApi=new AddOrUpdateBanmianApi(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.backButton){
            onBackPressed();
        }else if (view.getId()==R.id.tv_confirm){
            // Confirm goes on only when both pickers have filled their TextViews; the date text
            // has the form yyyy/MM/dd.
            if(tv_time.getText().toString().isEmpty()||tv_column.getText().toString().isEmpty()){
            }else {
                queryCehuadanApi=new QueryCehuadanApi(new QueryCehuadanListener() {
                    @Override
                    public void queryCehuadanComplete(CehuadanInfo info) {
                        //获取策划单列表
                        list=new ArrayList<>();
                        // A missing or empty topic list leaves list empty, which selects the
                        // new-sheet branch below.
                        if (info!=null&&info.getData().getTopicList()!=null&&info.getData().getTopicList().size()>0){
                            list=info.getData().getTopicList();
                        }
                        if (list.size()==0){
                            //策划单沒有选题没有这个选题，在点击时候，家一篇
                            AddOrUpdateBanmianReq req=new AddOrUpdateBanmianReq();
                            req.setBmColumnId(columnId);
                            req.setBmCreatorId(BizInfos.getUserId());
                            req.setBmCreator(BizInfos.getUserName());
                            // Slashes go back to dashes and the start of the day is appended, so
                            // yyyy/MM/dd becomes yyyy-MM-dd 00:00:00.
                            req.setBmCreatetime(tv_time.getText().toString().replace("/","-")+" 00:00:00");
                            req.setBmName(columnName);
                            CehuadanInfo.DataBean.TopicListBean bean=new CehuadanInfo.DataBean.TopicListBean();
                            bean.setTopicGuid(topicGuid);
                            // The new sheet carries just this one topic.
                            list.add(bean);
                            req.setTopicList(list);
                            addOrUpdateBanmianApi.addOrUpdateBanmian(req, ReportDataUtil.getBaseUrl());
                        } else if(list.size()!=0){
                            //有策划单，判断有没有这个选题，有选题不加，没有就加
                            boolean result=false;//判断是否有这个选题
                            // Stops at the first topic with the same Guid; result then stays true
                            // and no request is sent.
                            for (CehuadanInfo.DataBean.TopicListBean bean:list){
                                if (bean.getTopicGuid().equals(topicGuid)){
                                    Toast.makeText(AddCehuadanActivity.this, "该选题已经加入过栏目[" + tv_column.getText().toString() + "]的策划单,加入策划单失败", Toast.LENGTH_SHORT).show();
                                    result=true;
                                    break;
                                }
                            }
                            if (!result){
                                AddOrUpdateBanmianReq req=new AddOrUpdateBanmianReq();
                                req.setBmColumnId(columnId);
                                req.setBmCreatorId(BizInfos.getUserId());
                                req.setBmCreator(BizInfos.getUserName());
                                req.setBmCreatetime(tv_time.getText().toString().replace("/","-")+" 00:00:00");
                                req.setBmName(columnName);
                                CehuadanInfo.DataBean.TopicListBean bean=new CehuadanInfo.DataBean.TopicListBean();
                                bean.setTopicGuid(topicGuid);
                                // The new topic is appended after the existing ones, and the full
                                // list is submitted.
                                list.add(bean);
                                req.setTopicList(list);
                                addOrUpdateBanmianApi.addOrUpdateBanmian(req, ReportDataUtil.getBaseUrl());
                            }
                        }
                    }

                    @Override
                    public void queryCehuadanFailed() {

                    }
                });
                // The query uses the date alone, in yyyy-MM-dd form with no time part.
                queryCehuadanApi.queryCehuadan(columnId,tv_time.getText().toString().replace("/","-"), ReportDataUtil.getBaseUrl());
            }
        }else if (view.getId()==R.id.tv_time){
            // The picker returns yyyy-MM-dd; slashes are shown to the user and are turned back
            // into dashes before each request.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    tv_time.setText(time.replace("-","/"));
                }
            }, "yyyy-MM-dd");
        }else if (view.getId()==R.id.tv_column){
            List<MoldInfo> mlist= ReportDataUtil.getUserColumn();
            // Marks the currently selected column as checked so the picker opens on it; only the
            // first matching entry is marked.
            if (!TextUtils.isEmpty(columnId)){
                if (mlist != null && mlist.size() != 0) {
                    for (MoldInfo info : mlist) {
                        if (columnId.equals(info.getId())) {
                            info.setChecked(true);
                            break;
                        }
                    }
                }
            }
            // Sends the column list under "single_mold" with a title; the chosen entry returns to
            // onActivityResult under LANMU_CODE.
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", (ArrayList<? extends Parcelable>) mlist).putExtra("title","选择拟报栏目"),LANMU_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current column unchanged.
        if (requestCode==LANMU_CODE && resultCode==RESULT_OK && data!=null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // A result without a MoldInfo resets both values to "", which empties tv_column and so
            // blocks confirm.
            columnId=(moldInfo!=null ? moldInfo.getId() : "");
            columnName=(moldInfo!=null ? moldInfo.getName() : "");
            tv_column.setText(columnName);
        }
    }
    //添加到策划单成功回调
    @Override
    public void addOrUpdateBanmianComplete(AddOrUpdateBanmianResp resp) {
        // A null response and a false status both count as failure; only success finishes the
        // activity.
        if (resp!=null&&resp.isStatus()){
            Toast.makeText(this, "加入到策划单成功", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(this, "加入到策划单失败", Toast.LENGTH_SHORT).show();
        }
    }
    //添加到策划单失败回调
    @Override
    public void addOrUpdateBanmianFailed() {
        // Called when the add-or-update request itself fails; the screen stays open so the user
        // can retry.
        Toast.makeText(this, "加入到策划单失败", Toast.LENGTH_SHORT).show();
    }
}

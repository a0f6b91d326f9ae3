package com.dy.vertiness.topic.ui.profit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.topic.ui.detail.api.TopicOperateApi;
import com.dy.vertiness.topic.ui.detail.event.UpdataProfitEvent;
import com.dy.vertiness.topic.ui.profit.info.AddTopicProfitReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 为选题添加一条关联作品（成果）：标题、链接和类型，创建人为当前用户。
 * 保存成功后发 UpdataProfitEvent 让成果列表刷新，并关闭本页。
 */
public class AddProfitActivity extends BaseActivity implements BasicListener {

    private String topicGuid;
    private EditText etTitle;
    private EditText etUrl;
    private RadioGroup rgType;
    private TopicOperateApi operateApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_topic_add_profit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicGuid = getIntent().getStringExtra("topicGuid");
        operateApi = new TopicOperateApi(this);
        etTitle = findViewById(R.id.et_title);
        etUrl = findViewById(R.id.et_url);
        rgType = findViewById(R.id.rg_type);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String title = etTitle.getText().toString().trim();
        String url = etUrl.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToastInCenter(this, "请输入作品标题");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(this, "请输入作品链接");
            return;
        }
        AddTopicProfitReq req = new AddTopicProfitReq();
        req.setTopicGuid(topicGuid);
        req.setTwTitle(title);
        req.setTwUrl(url);
        req.setTwType(rgType.getCheckedRadioButtonId() == R.id.rb_video ? "2" : "1");
        req.setTwCreator(BizInfos.getUserName());
        req.setTwCreatorid(BizInfos.getUserId());
        operateApi.addTopicWorks(req);
    }

    @Override
    public void success(String msg) {
        ToastUtils.showToastInCenter(this, msg);
        EventBus.getDefault().post(new UpdataProfitEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToastInCenter(this, msg);
    }
}

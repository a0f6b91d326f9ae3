/*
 * Opens the notice detail layout and creates a NoticeDetailPresenter without keeping a reference
 * to it. initView looks up the back and settings icons but attaches no listeners to them, so
 * onClick, which is empty, receives no clicks from them.
 */
package com.alnelix.publicnotice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.presenter.NoticeDetailPresenter;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NoticeDetailPresenter(this);
        initView();
    }

    public void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        ImageView iv_setting = (ImageView) findViewById(R.id.iv_setting);
    }

    @Override
    public void onClick(View v) {

    }
}

package com.dy.vertiness.manuscriptproduction.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;

/**
 * 新建稿件时选稿件类型：点一种类型即以 "MPTYPE" 带回所选的 MPType 并关闭。
 */
public class MPAddTypeActivity extends BaseActivity {

    /** 可新建的稿件类型。 */
    public enum MPType {
        WANGYE, TONGGAO, WEIBO, TOUTIAO, WEIXIN, WEIXINCOMB, DOUYIN, WAILIAN
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_mp_add_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        choose(R.id.tv_wangye, MPType.WANGYE);
        choose(R.id.tv_tonggao, MPType.TONGGAO);
        choose(R.id.tv_weibo, MPType.WEIBO);
        choose(R.id.tv_toutiao, MPType.TOUTIAO);
        choose(R.id.tv_weixin, MPType.WEIXIN);
        choose(R.id.tv_weixincomb, MPType.WEIXINCOMB);
        choose(R.id.tv_douyin, MPType.DOUYIN);
        choose(R.id.tv_wailian, MPType.WAILIAN);
    }

    private void choose(int id, final MPType type) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("MPTYPE", type));
                finish();
            }
        });
    }
}

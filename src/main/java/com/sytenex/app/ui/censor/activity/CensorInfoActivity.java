/*
 * Displays the details of one review task, passed in as the Serializable "dataBean" extra.
 * onCreate binds eleven TextViews, renders them fake-bold and fills them from the bean. The
 * duration is converted with CensorUtils.getPlayTime, and the numeric codes for first play,
 * program version, media type and facility type are mapped to fixed labels. Without the extra
 * nothing is filled, and the views keep their layout text.
 */
package com.sytenex.app.ui.censor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.model.CensorTaskListResp;
import com.sytenex.app.ui.censor.utils.CensorUtils;

public class CensorInfoActivity extends BaseActivity {
    private TextView tv_column_name,tv_code,tv_time,tv_play_time,tv_signal,tv_version,tv_submit_time,tv_sumit_user,
            tv_sys_notice,tv_mark,tv_type;

    /**
     * The task shown on this screen; null when the intent or the extra is absent.
     */
    private CensorTaskListResp.DataBean.ListBean dataBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_censor_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_column_name = findViewById(R.id.tv_column_name);
        tv_code = findViewById(R.id.tv_code);
        tv_time = findViewById(R.id.tv_time);
        tv_play_time = findViewById(R.id.tv_play_time);
        tv_signal = findViewById(R.id.tv_signal);
        tv_version = findViewById(R.id.tv_version);
        tv_submit_time = findViewById(R.id.tv_submit_time);
        tv_sumit_user = findViewById(R.id.tv_sumit_user);
        tv_sys_notice = findViewById(R.id.tv_sys_notice);
        tv_mark = findViewById(R.id.tv_mark);
        tv_type = findViewById(R.id.tv_type);

        // setFakeBoldText thickens the stroke in the paint, which gives bold text without a bold
        // typeface.
        tv_column_name.getPaint().setFakeBoldText(true);
        tv_code.getPaint().setFakeBoldText(true);
        tv_time.getPaint().setFakeBoldText(true);
        tv_play_time.getPaint().setFakeBoldText(true);
        tv_signal.getPaint().setFakeBoldText(true);
        tv_version.getPaint().setFakeBoldText(true);
        tv_submit_time.getPaint().setFakeBoldText(true);
        tv_sumit_user.getPaint().setFakeBoldText(true);
        tv_sys_notice.getPaint().setFakeBoldText(true);
        tv_mark.getPaint().setFakeBoldText(true);
        tv_type.getPaint().setFakeBoldText(true);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null){
            // The cast requires the extra to be a CensorTaskListResp.DataBean.ListBean; any other
            // Serializable type throws a ClassCastException here.
            dataBean = (CensorTaskListResp.DataBean.ListBean) getIntent().getSerializableExtra("dataBean");
        }

        if (dataBean != null){
            tv_column_name.setText(dataBean.getColumnname());
            tv_code.setText(dataBean.getProgramcode());
            tv_time.setText(CensorUtils.getPlayTime(dataBean.getProgramduration()));
            tv_play_time.setText(dataBean.getPlaydate());

            // None of the code comparisons has a final else, so a value outside the listed ones
            // (for example 3 for the version) leaves that view's layout text in place.
            if (dataBean.getIsfirstplay() == 0){
                tv_signal.setText("重播");
            } else if(dataBean.getIsfirstplay() == 1){
                tv_signal.setText("首播");
            }

            if (dataBean.getProgramversion() == 0){
                tv_version.setText("高清");
            } else if (dataBean.getProgramversion() == 1){
                tv_version.setText("标清");
            } else if (dataBean.getProgramversion() == 2){
                tv_version.setText("超高清节目4K");
            }

            tv_submit_time.setText(dataBean.getSubmitdate());
            tv_sumit_user.setText(dataBean.getSubmitusername());
            tv_sys_notice.setText(dataBean.getSystemid());

            if (dataBean.getMediatype() == 0){
                tv_type.setText("成片");
            } else if (dataBean.getMediatype() == 1){
                tv_type.setText("素材");
            } else if (dataBean.getMediatype() == 2){
                tv_type.setText("故事版");
            }

            // Facility codes 0 and 1 map to the CS and BS terminal labels; any other code leaves
            // tv_mark unchanged.
            if (dataBean.getFacilitytype() == 0){
                tv_mark.setText("CS终端");
            } else if (dataBean.getFacilitytype() == 1){
                tv_mark.setText("BS终端");
            }
        }
    }
}

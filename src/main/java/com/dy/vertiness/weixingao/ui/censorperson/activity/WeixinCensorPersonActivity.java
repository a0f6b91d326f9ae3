/*
 * Fetches reviewer candidates for one item and hands them to a single-choice PinyinMoldActivity
 * picker. onCreate reads the combination flag, mainGuid, columnId and prior choice from the
 * intent. autoRefresh then fires onRefresh, which calls one of two api methods, and the api
 * answers through getCensorPersonSuccess or getCensorPersonFail. A nonempty result launches the
 * picker, and an OK result from the picker is passed back to this activity's caller. finish runs
 * after any picker result, so this screen only relays the choice.
 */
package com.dy.vertiness.weixingao.ui.censorperson.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.weixingao.ui.censorperson.api.WeixinCensorPersonApi;
import com.dy.vertiness.weixingao.ui.censorperson.info.WeixinCensorPersonInfo;
import com.dy.vertiness.weixingao.ui.censorperson.listener.WeixinCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class WeixinCensorPersonActivity extends BaseActivity implements WeixinCensorPersonListener {
    WeixinCensorPersonApi api;
    private ImageView back;
    private TextView title;
    private TextView confirm;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    /**
     * Selects getCombinationCensorPerson over getCensorPerson on each refresh; false when the
     * extra is absent.
     */
    private boolean isCombination;
    private String mainGuid;
    private String columnId;
    /**
     * Previously chosen reviewer; its id marks the matching entry as checked in the picker list,
     * and null leaves all entries unchecked.
     */
    private MoldInfo shenherenMoldInfo;

    /**
     * Intent extra keys that callers use to start this activity.
     */
    public static final String COMBINATION="combination";
    public static final String MAINGUID="mainGuid";
    public static final String COLUMNID="columnId";
    public static final String MOLD="mold";
    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    private final int SHENHEREN_CODE=1111;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before autoRefresh so the refresh listener has an api to call. This activity is
        // passed in as the WeixinCensorPersonListener that receives results.
        api=new WeixinCensorPersonApi(this);

        if(getIntent()!=null){
            isCombination=getIntent().getBooleanExtra(COMBINATION,false);
            mainGuid=getIntent().getStringExtra(MAINGUID);
            columnId=getIntent().getStringExtra(COLUMNID);
            shenherenMoldInfo=getIntent().getParcelableExtra(MOLD);
        }

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("选择审核人");
        confirm = (TextView) findViewById(R.id.confirm);
        et = (EditTextClear) findViewById(R.id.et);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        nodata = (LinearLayout) findViewById(R.id.nodata);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-to-refresh is used; the list loads in one request.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(isCombination)
                    api.getCombinationCensorPerson(mainGuid,columnId);
                else api.getCensorPerson(mainGuid,columnId);
            }
        });
        // Starts the first load at once by triggering onRefresh, without the user pulling.
        refresh.autoRefresh();
    }

    @Override
    public void getCensorPersonSuccess(WeixinCensorPersonInfo info) {
        // Null info, null data or an empty list all go to the no-data view instead of opening the
        // picker.
        if(info!=null&&info.getData()!=null&&info.getData().size()!=0){

            ArrayList<MoldInfo> list = new ArrayList<>();
            for (WeixinCensorPersonInfo.DataBean bean : info.getData()) {
                MoldInfo moldInfo = new MoldInfo();
                moldInfo.setId(bean.getId());
                moldInfo.setName(bean.getName());
                // TextUtils.equals compares ids null-safely, so a prior choice with the same id is
                // pre-checked, and so are two null ids.
                if(shenherenMoldInfo!=null&& TextUtils.equals(shenherenMoldInfo.getId(),bean.getId()))moldInfo.setChecked(true);
                list.add(moldInfo);
            }

            // The picker gets single=true for one choice, the converted list under "mold" and the
            // same title as this screen.
            Intent intent=new Intent(WeixinCensorPersonActivity.this, PinyinMoldActivity.class)
                    .putExtra("single", true)
                    .putParcelableArrayListExtra("mold",list)
                    .putExtra("title","选择审核人");
            startActivityForResult(intent,SHENHEREN_CODE);

            // Applies R.anim.v_anim_no to both the entering and exiting transition.
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }else{
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Ends the refresh spinner on both the picker and no-data paths.
        refresh.finishRefresh();
    }

    @Override
    public void getCensorPersonFail(String msg) {
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard, which the search field may have opened, before closing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's data Intent is forwarded unchanged, so the caller reads whatever extras the
        // picker set. A cancel or any other code sets no result here.
        if(requestCode==SHENHEREN_CODE&&resultCode==RESULT_OK&&data!=null){
            setResult(RESULT_OK,data);
        }
        // Runs for any request code and result, so returning from the picker always closes this
        // screen too.
        finish();
    }
}

/*
 * Loads the candidate censors for one item and hands them to a picker, serving only as a loading
 * step between the caller and PinyinMoldActivity. onCreate reads mainGuid, columnId and an
 * optional preselected MoldInfo, wires pull-to-refresh to api.getCensorPerson, and starts a
 * refresh at once. The api answers through the WangyeCensorPersonListener methods: a non-empty
 * list becomes MoldInfo items and the picker starts for a result, while an empty list or a failure
 * shows the no-data view. Whatever the picker returns finishes this activity, and an OK result
 * with data is passed on to the caller unchanged.
 */
package com.dy.vertiness.wangyegao.ui.censorperson.activity;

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
import com.dy.vertiness.wangyegao.ui.censorperson.api.WangyeCensorPersonApi;
import com.dy.vertiness.wangyegao.ui.censorperson.info.WangyeCensorPersonInfo;
import com.dy.vertiness.wangyegao.ui.censorperson.listener.WangyeCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class WangyeCensorPersonActivity extends BaseActivity implements WangyeCensorPersonListener {
    private LinearLayout nodata;
    private SwipeRecyclerView srv;
    private TextView title;
    private EditTextClear et;
    private TextView confirm;
    private ImageView back;
    WangyeCensorPersonApi api;
    private SmartRefreshLayout refresh;
    /**
     * Request code that identifies the picker's answer in onActivityResult.
     */
    private final int SHENHEREN_CODE = 1111;
    /**
     * Extra keys callers use to pass the item ids and the current censor.
     */
    public static final  String MAINGUID = "mainGuid";
    public static final  String COLUMNID = "columnId";
    public static final  String MOLD     = "mold";
    private              String mainGuid;
    private              String columnId;
    /**
     * Current choice, null when the caller passes no "mold" extra; used only to pre-check the
     * matching entry.
     */
    private              MoldInfo shenherenMoldInfo;
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with this activity as listener before autoRefresh runs, so the first response
        // has a receiver.
        api = new WangyeCensorPersonApi(this);
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(MAINGUID);
            columnId = getIntent().getStringExtra(COLUMNID);
            shenherenMoldInfo = getIntent().getParcelableExtra(MOLD);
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
        // Only pull-down refresh is enabled, because the whole list arrives from one call.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                api.getCensorPerson(mainGuid,columnId);
            }
        });
        // Shows the header and fires onRefresh, so the list loads without user action.
        refresh.autoRefresh();
    }



    @Override
    public void getCensorPersonSuccess(WangyeCensorPersonInfo info) {
        // The checks run left to right, so a null info or null data never reaches size().
        if (info == null || info.getData() == null || info.getData().size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            ArrayList<MoldInfo> mOlds = new ArrayList<>();
            for (WangyeCensorPersonInfo.DataBean data : info.getData()) {
                MoldInfo mOld = new MoldInfo();
                mOld.setId(data.getId());
                mOld.setName(data.getName());
                if (shenherenMoldInfo != null) {
                    // TextUtils.equals handles nulls; e.g. preselected id "7" against entries "3"
                    // and "7" checks only the second, and two null ids would also count as a
                    // match.
                    if (TextUtils.equals(shenherenMoldInfo.getId(), data.getId())) {
                        mOld.setChecked(true);
                    }
                }
                mOlds.add(mOld);
            }
            // This activity stays open beneath the picker; the picker's answer comes back to
            // onActivityResult under SHENHEREN_CODE.
            startActivityForResult(new Intent(this, PinyinMoldActivity.class)
                    .putExtra("single", true)
                    .putParcelableArrayListExtra("mold", mOlds)
                    .putExtra("title", "选择审核人"), SHENHEREN_CODE);
            // Called right after startActivityForResult, so it applies to the picker's entrance.
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);

        }
        // Stops the header in both branches, which lets the user pull again.
        refresh.finishRefresh();
    }


    @Override
    public void getCensorPersonFail(String msg) {
        // Shows the same empty state as an empty list; stopping the refresh lets the user pull to
        // retry.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void finish() {
        // Overriding finish covers every exit, both the back icon and the return from the picker,
        // so the keyboard opened by the search field is closed first.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, another request code or missing data leaves this activity's result
        // unset, so the caller sees RESULT_CANCELED.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
        }
        // Runs for every result, so this screen never stays open after the picker closes.
        finish();
    }
}

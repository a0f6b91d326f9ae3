/*
 * Shows a loading step that fetches the reviewers for the given privilege code, column id and main
 * guid, and then hands the choice to PinyinMoldActivity. onCreate reads the caller's extras and
 * wires pull-to-refresh, and its autoRefresh fires the request through TelevisionCensorPersonApi.
 * The API calls back into getCensorPersonSuccess or getCensorPersonFail. On success the users are
 * mapped to MoldInfo entries, with the caller's current reviewer pre-checked, and the picker is
 * opened. onActivityResult passes the picker's result back to this activity's caller and closes
 * this screen. On failure or an empty list, the no-data view stays on this screen.
 */
package com.dy.vertiness.dianshigao.ui.censorperson.activity;

import android.app.Activity;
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
import com.dy.vertiness.dianshigao.ui.censorperson.api.TelevisionCensorPersonApi;
import com.dy.vertiness.dianshigao.ui.censorperson.info.TelevisionUserListInfo;
import com.dy.vertiness.dianshigao.ui.censorperson.listener.TelevisionCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class TelevisionCensorPersonActivity extends BaseActivity implements TelevisionCensorPersonListener {
    public static final String MOLD = "mold";
    public static final String MAINGUID = "mainGuid";
    public static final String COLUMNID = "columnId";
    public static final String PRIVILEGECODE = "privilegeCode";
    /**
     * Created in onCreate with this activity as its listener, so every response comes back through
     * the two callback methods below.
     */
    TelevisionCensorPersonApi api;
    private ImageView back;
    private TextView title;
    private TextView confirm;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private String mainGuid;
    private String columnId;

    /**
     * Reviewer passed in by the caller under MOLD. Its id is compared with each returned user id
     * to pre-check the current choice, and it stays null when the extra is absent.
     */
    private MoldInfo shenherenMoldInfo;
    private String privilegeCode;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new TelevisionCensorPersonApi(this);
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(MAINGUID);
            columnId = getIntent().getStringExtra(COLUMNID);
            privilegeCode = getIntent().getStringExtra(PRIVILEGECODE);
            shenherenMoldInfo = getIntent().getParcelableExtra(MOLD);

        }
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText("选择审核人");
        confirm = findViewById(R.id.confirm);
        et = findViewById(R.id.et);
        srv = findViewById(R.id.srv);
        nodata = findViewById(R.id.nodata);
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Load more is off because the whole reviewer list arrives in one request; only
        // pull-to-refresh triggers a fetch.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //请求审核人列表
                api.getCensorPerson(privilegeCode, columnId, mainGuid);

            }
        });
        // autoRefresh fires the onRefresh listener above, so the request starts as soon as the
        // screen is created.
        refresh.autoRefresh();
    }


    @Override
    public void getCensorPersonSuccess(TelevisionUserListInfo listInfo) {
        // A null response, null data and an empty data list all show the no-data view instead of
        // opening the picker.
        if (listInfo == null || listInfo.getData() == null || listInfo.getData().size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {

            ArrayList<MoldInfo> moldInfos = new ArrayList<>();
            for (TelevisionUserListInfo.DataBean dataBean : listInfo.getData()) {
                MoldInfo moldInfo = new MoldInfo();
                moldInfo.setId(dataBean.getTrUserId());
                moldInfo.setName(dataBean.getTrUserName());
                // TextUtils.equals counts two nulls as equal, so a passed-in reviewer whose id is
                // null also checks any user whose id is null.
                if (shenherenMoldInfo != null && TextUtils.equals(shenherenMoldInfo.getId(), dataBean.getTrUserId())) {
                    moldInfo.setChecked(true);
                }
                moldInfos.add(moldInfo);
            }
            // Opens the picker in single-choice mode with the mapped list. The choice comes back
            // in onActivityResult under SHENHEREN_CODE.
            startActivityForResult(new Intent(this, PinyinMoldActivity.class).putExtra("single", true).putParcelableArrayListExtra("mold", moldInfos).putExtra("title", "选择审核人"), SHENHEREN_CODE);
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        // Runs on both branches so the refresh header stops whether or not the picker was opened.
        refresh.finishRefresh();
    }

    @Override
    public void getCensorPersonFail(String msg) {
        // Uses the same empty state as an empty list; msg is not shown to the user here.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard from the decor view's window before closing, so it does not stay
        // over the previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Request code for the picker. As an instance field it is set before onCreate runs, so it
     * already holds its value when the list arrives.
     */
    private final int SHENHEREN_CODE = 1111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's Intent is forwarded unchanged, and only when it is RESULT_OK with data.
        // finish runs for every result, so cancelling the picker also closes this screen and the
        // caller receives the default cancelled result.
        if (requestCode == SHENHEREN_CODE && resultCode == Activity.RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}

/*
 * Fetches the reviewers for one item and hands them to PinyinMoldActivity for a choice, then
 * returns that choice to its own caller. onCreate reads mainGuid, columnId and the current pick
 * from the intent, then calls autoRefresh, which fires onRefresh and so api.getCensorPerson. This
 * activity implements TonggaoCensorPersonListener and is passed to the api. Its
 * getCensorPersonSuccess and getCensorPersonFail methods each end the refresh. The picker's result
 * arrives in onActivityResult, which forwards it and closes this screen.
 */
package com.dy.vertiness.tonggao.ui.censorperson.activity;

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
import com.dy.vertiness.tonggao.ui.censorperson.api.TonggaoCensorPersonApi;
import com.dy.vertiness.tonggao.ui.censorperson.info.TonggaoCensorPersonInfo;
import com.dy.vertiness.tonggao.ui.censorperson.listener.TonggaoCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 描述 : 选择审核人
 */
public class TonggaCensorPersonActivity extends BaseActivity implements TonggaoCensorPersonListener{

    /**
     * Intent extra keys that callers use to pass the item id, the column id and the currently
     * chosen reviewer.
     */
    public static final String MAINGUID = "mainGuid";
    public static final String COLUMNID = "columnId";
    public static final String MOLD = "mold";
    /**
     * Request code for the picker. onActivityResult forwards a result only when the code matches.
     */
    private final int SHENHEREN_CODE = 1111;

    private ImageView back;
    private TextView title;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private TextView confirm;
    private EditTextClear et;

    /**
     * Reviewer chosen earlier, if any. It may be null, and then no entry starts checked.
     */
    private MoldInfo shenherenMoldInfo;

    private String mainGuid;
    private String columnId;

    TonggaoCensorPersonApi api;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before autoRefresh below, which runs the request through it.
        api = new TonggaoCensorPersonApi(this);

        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(MAINGUID);
            columnId = getIntent().getStringExtra(COLUMNID);
            shenherenMoldInfo = getIntent().getParcelableExtra(MOLD);
        }

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TonggaCensorPersonActivity.this.finish();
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
        // Only pull-to-refresh is enabled, because the whole list comes from one request.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                api.getCensorPerson(mainGuid,columnId);
            }
        });
        // Starts the first load at once by running the refresh listener.
        refresh.autoRefresh();
    }

    @Override
    public void getCensorPersonSuccess(TonggaoCensorPersonInfo data) {
        // A null response, a null list and an empty list all show the empty view instead of
        // opening the picker.
        if (data == null || data.getData() == null || data.getData().size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            // Converts each reviewer to a MoldInfo, the item type the picker receives, keeping its
            // id and name.
            ArrayList<MoldInfo> _list = new ArrayList<>();
            for (TonggaoCensorPersonInfo.DataBean bean : data.getData()) {
                MoldInfo mod = new MoldInfo();
                mod.setId(bean.getId());
                mod.setName(bean.getName());

                if (shenherenMoldInfo != null) {
                    // TextUtils.equals treats two nulls as equal. With ids "a" and "b" and a prior
                    // pick of "b", only the second entry starts checked.
                    if (TextUtils.equals(shenherenMoldInfo.getId(), bean.getId())) {
                        mod.setChecked(true);
                    }
                }

                _list.add(mod);
            }

            // Passes the picker a single flag, the list under "mold" and the screen title. The
            // result comes back under SHENHEREN_CODE.
            Intent i = new Intent(TonggaCensorPersonActivity.this, PinyinMoldActivity.class);
            i.putExtra("single", true);
            i.putParcelableArrayListExtra("mold", _list);
            i.putExtra("title", "选择审核人");
            startActivityForResult(i, SHENHEREN_CODE);
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }

        // Stops the refresh header after the list has been shown or handed off.
        refresh.finishRefresh();
    }

    @Override
    public void getCensorPersonFail(String msg) {
        // Failure shows the same empty view as an empty list, and msg is not displayed.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);

        refresh.finishRefresh();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing. This runs for the back button and for the finish
        // after the picker returns.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK pick from the picker is copied to this activity's result. A cancel or another
        // request code leaves the result unset, and Android then reports RESULT_CANCELED to the
        // caller.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK,data);
        }
        // Finishes in every case, so returning from the picker, even after a cancel, also closes
        // this screen.
        finish();
    }

}

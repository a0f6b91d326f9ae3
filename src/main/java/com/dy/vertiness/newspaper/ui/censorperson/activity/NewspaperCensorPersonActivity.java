/*
 * Fetches the candidate reviewers for a manuscript and hands them straight to a single-choice
 * pinyin picker, then relays the pick back to the caller. onCreate reads mainGuid, columnId and
 * any earlier choice from the intent. autoRefresh then fires the refresh listener, which requests
 * the list through NewspaperCensorPersonApi. On success the entries become MoldInfo items with the
 * earlier choice pre-checked, and PinyinMoldActivity is launched; onActivityResult forwards an OK
 * result and then finishes. An empty list or a failed request shows the no-data view instead.
 */
package com.dy.vertiness.newspaper.ui.censorperson.activity;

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
import com.dy.vertiness.newspaper.ui.censorperson.api.NewspaperCensorPersonApi;
import com.dy.vertiness.newspaper.ui.censorperson.info.NewspaperCensorPersonInfo;
import com.dy.vertiness.newspaper.ui.censorperson.listener.NewspaperCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class NewspaperCensorPersonActivity extends BaseActivity implements NewspaperCensorPersonListener {

    private SwipeRecyclerView srv;
    private TextView title;
    private TextView confirm;
    private ImageView back;
    private EditTextClear et;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    /**
     * Request code for the picker launch; onActivityResult only forwards results that carry it.
     */
    private final int SHENHEREN_CODE = 1111;

    /**
     * Intent extra keys a caller uses to pass the manuscript guid, the column id and the currently
     * chosen reviewer.
     */
    public static final String MAINGUID = "mainGuid";
    public static final String COLUMNID = "columnId";
    public static final String MOLD = "mold";
    private String mainGuid;
    private String columnId;
    /**
     * Reviewer already chosen by the caller, or null when none was passed. It is used only to
     * pre-check the matching entry.
     */
    private MoldInfo shenherenMoldInfo;

    NewspaperCensorPersonApi api;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = new NewspaperCensorPersonApi(this);

        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(MAINGUID);
            columnId = getIntent().getStringExtra(COLUMNID);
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
        // A refresh reloads the whole list, since load-more paging is turned off.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                api.getCensorPerson(mainGuid, columnId);
            }
        });
        // Fires the listener above, so the first fetch starts on create without any user action.
        refresh.autoRefresh();

    }

    @Override
    public void getCensorPersonSuccess(NewspaperCensorPersonInfo newspaperCensorPersonInfo) {
        // A null response, null data and an empty list all end in the no-data view, and no picker
        // is launched.
        if (newspaperCensorPersonInfo == null || newspaperCensorPersonInfo.getData() == null || newspaperCensorPersonInfo.getData().size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            ArrayList<MoldInfo> data = new ArrayList<>();
            for (NewspaperCensorPersonInfo.DataBean dataBean : newspaperCensorPersonInfo.getData()) {
                MoldInfo moldInfo = new MoldInfo();
                moldInfo.setId(dataBean.getId());
                moldInfo.setName(dataBean.getName());
                if (shenherenMoldInfo != null) {
                    // TextUtils.equals treats two null ids as equal, so it also matches when both
                    // ids are null.
                    if (TextUtils.equals(shenherenMoldInfo.getId(), dataBean.getId())) {
                        moldInfo.setChecked(true);
                    }
                }
                data.add(moldInfo);
            }
            // single=true asks the picker for one choice, and its result returns to
            // onActivityResult under SHENHEREN_CODE.
            startActivityForResult(new Intent(NewspaperCensorPersonActivity.this, PinyinMoldActivity.class)
                    .putExtra("single", true)
                    .putParcelableArrayListExtra("mold", data)
                    .putExtra("title", "选择审核人"), SHENHEREN_CODE);
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        // Stops the refresh indicator on both branches.
        refresh.finishRefresh();
    }

    @Override
    public void getCensorPersonFail(String errString) {
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    /**
     * Hides any open soft keyboard through the decor view's window token before the activity
     * closes.
     */
    @Override
    public void finish() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is passed on; otherwise the caller gets the default canceled
        // result.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
        }
        // Finishes in every case, so backing out of the picker also closes this screen.
        finish();
    }
}

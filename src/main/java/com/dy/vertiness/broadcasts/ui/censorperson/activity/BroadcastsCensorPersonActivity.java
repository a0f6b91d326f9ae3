/*
 * Lets the user pick one reviewer and hands the pick back to the screen that opened it. onCreate
 * reads the bill guid, column id, privilege code and any current choice from the intent, then
 * auto-refreshes, which makes BroadcastsCensorPersonApi fetch the allowed users. A non-empty
 * result is turned into MoldInfo entries, with the current choice pre-checked, and shown in
 * PinyinMoldActivity in single-choice mode. When that picker returns, its result intent is passed
 * back unchanged and this screen closes. An empty or failed fetch instead shows the empty view and
 * keeps the screen open.
 */
package com.dy.vertiness.broadcasts.ui.censorperson.activity;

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
import com.dy.vertiness.broadcasts.ui.censorperson.api.BroadcastsCensorPersonApi;
import com.dy.vertiness.broadcasts.ui.censorperson.info.BroadcastsUserListInfo;
import com.dy.vertiness.broadcasts.ui.censorperson.listener.BroadcastsCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class BroadcastsCensorPersonActivity extends BaseActivity implements BroadcastsCensorPersonListener {

    private ImageView back;
    private TextView title, confirm;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    /**
     * Created in onCreate with this activity as its listener, so fetch results come back through
     * getCensorPersonSuccess and getCensorPersonFail.
     */
    BroadcastsCensorPersonApi api;
    /**
     * Request code that onActivityResult uses to recognise the picker's result.
     */
    private final int SHENHEREN_CODE = 1111;
    /**
     * Current reviewer from the MOLD extra; its id is compared with each user's trUserId to
     * pre-check that entry.
     */
    private MoldInfo shenherenMoldInfo;
    private String mainGuid;
    private String columnId;
    private String privilegeCode;
    /**
     * Intent extra keys that callers use to pass the four inputs read in onCreate.
     */
    public static final String MOLD = "mold";
    public static final String COLUMNID = "columnId";
    public static final String PRIVILEGECODE = "privilegeCode";
    public static final String MAINGUID = "mainGuid";

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new BroadcastsCensorPersonApi(this);
        // Any missing extra leaves its field null, and that null is passed as-is to the request.
        if(getIntent()!=null){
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
        refresh.setEnableLoadMore(false);
        // Each pull-to-refresh resends the request with the same three values read from the
        // intent.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                api.getCensorPerson(privilegeCode,columnId,mainGuid);
            }
        });
        // autoRefresh fires the listener above, so the first fetch starts as soon as the screen
        // opens rather than waiting for a pull.
        refresh.autoRefresh();
    }

    @Override
    public void getCensorPersonSuccess(BroadcastsUserListInfo info) {
        // A null response, a null list and an empty list are all treated as no reviewers, so no
        // picker is opened.
        if(info ==null ||info.getData() ==null || info.getData().size() == 0){
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }else{
            ArrayList<MoldInfo> moldInfoList = new ArrayList<>();
            for(BroadcastsUserListInfo.DataBean d : info.getData()){
                MoldInfo m = new MoldInfo();
                m.setId(d.getTrUserId());
                m.setName(d.getTrUserName());
                // For example, with a current choice of id "u2" and users u1, u2 and u3, only u2
                // is checked; TextUtils.equals also counts two null ids as equal.
                if(shenherenMoldInfo!=null&& TextUtils.equals(shenherenMoldInfo.getId(),d.getTrUserId())) {
                    m.setChecked(true);
                }
                moldInfoList.add(m);
            }
            // The "single" flag asks the picker for one choice, and SHENHEREN_CODE routes its
            // answer to onActivityResult.
            startActivityForResult(new Intent(this, PinyinMoldActivity.class).putExtra("single",true)
                    .putParcelableArrayListExtra("mold",moldInfoList)
                    .putExtra("title","选择审核人"),SHENHEREN_CODE);
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        // Runs in both branches, so the refresh spinner stops whether or not the picker opens.
        refresh.finishRefresh();
    }

    @Override
    public void getCensorPersonFail(String msg) {
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    /**
     * Hides the soft keyboard opened by the search field before closing; this also runs on the
     * finish triggered by onActivityResult.
     */
    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Finishes for every request code and result. Only RESULT_OK with non-null data is forwarded;
     * otherwise no result is set, so the caller receives the Android default, RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SHENHEREN_CODE:
                if (resultCode == RESULT_OK) {
                    if(data!=null){
                        setResult(RESULT_OK,data);
                    }
                }
                break;
        }
        finish();
    }
}

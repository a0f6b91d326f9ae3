/*
 * Loads candidate censor persons for the mainGuid and columnId passed in the Intent, hands them to
 * PinyinMoldActivity as a single-choice list, and relays the choice back to its own caller.
 * onCreate reads the extras, wires the refresh layout and calls autoRefresh, and the refresh
 * listener calls api.getCensorPerson. getCensorPersonSuccess and getCensorPersonFail implement
 * DouyinCensorPersonListener and handle the outcome. On success with data, each entry becomes a
 * MoldInfo, the one matching the mold extra is checked, and the picker starts under
 * SHENHEREN_CODE. onActivityResult copies an OK result that has data and then finishes this
 * screen.
 */
package com.dy.vertiness.douyingao.ui.censorperson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.dy.vertiness.douyingao.ui.censorperson.api.DouyinCensorPersonApi;
import com.dy.vertiness.douyingao.ui.censorperson.info.DouyinCensorPersonInfo;
import com.dy.vertiness.douyingao.ui.censorperson.listener.DouyinCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DouyinCensorPersonActivity  extends BaseActivity implements DouyinCensorPersonListener{
    /**
     * Created in onCreate with this activity passed in, and called only from the refresh listener.
     */
    DouyinCensorPersonApi api;
    /**
     * Intent extra keys a caller uses to pass the manuscript id, the column id and the currently
     * chosen censor person.
     */
    public static final String MAINGUID = "mainGuid";
    public static final String COLUMNID = "columnId";
    public static final String MOLD = "mold";
    private String mainGuid,columnId;
    /**
     * May be null when no mold extra was passed; in that case no entry is pre-checked.
     */
    private MoldInfo shenherenMoldInfo;

    /**
     * Request code for the picker; onActivityResult copies a result only when it comes back with
     * this code.
     */
    private final int SHENHEREN_CODE = 1111;

    private ImageView back;
    private TextView title;
    private TextView confirm;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;



    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new DouyinCensorPersonApi(this);
        if (getIntent()!=null){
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
        // Only pull-to-refresh is enabled, and each refresh fetches the whole list with no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                api.getCensorPerson(mainGuid,columnId);
            }
        });
        // Triggers the refresh listener, so the first fetch starts as soon as the screen opens.
        refresh.autoRefresh();
    }

    @Override
    public void getCensorPersonSuccess(DouyinCensorPersonInfo douyinCensorPersonInfo) {
        // A null response, null data or an empty list each show the no-data view instead of
        // opening the picker.
        if(douyinCensorPersonInfo == null || douyinCensorPersonInfo.getData() == null || douyinCensorPersonInfo.getData().size() == 0){
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);

        }else{
            List<MoldInfo> moldInfos = new ArrayList<>();
            for (DouyinCensorPersonInfo.DataBean dataBean:douyinCensorPersonInfo.getData()){
                MoldInfo moldInfo = new MoldInfo();
                moldInfo.setId(dataBean.getId());
                moldInfo.setName(dataBean.getName());
                // TextUtils.equals treats two nulls as equal, so an entry with a null id is
                // checked when the passed mold also has a null id.
                if (shenherenMoldInfo!=null && TextUtils.equals(shenherenMoldInfo.getId(), dataBean.getId())){
                    moldInfo.setChecked(true);
                }
                moldInfos.add(moldInfo);
            }
            // Opens the picker in single-choice mode; every successful non-empty refresh opens it
            // again.
            startActivityForResult(new Intent(DouyinCensorPersonActivity.this, PinyinMoldActivity.class)
                    .putExtra("single", true)
                    .putParcelableArrayListExtra("mold", (ArrayList<? extends Parcelable>) moldInfos)
                    .putExtra("title","选择审核人"), SHENHEREN_CODE);
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }

        // Ends the refresh animation on both branches.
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
        // Hides the soft keyboard before closing so it does not stay open over the previous
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data!=null){
            // Forwards the picker's Intent unchanged as this activity's result.
            setResult(RESULT_OK,data);
        }
        // Runs for any request and result code, so cancelling the picker also closes this screen,
        // and its caller then receives the default canceled result.
        finish();
    }
}

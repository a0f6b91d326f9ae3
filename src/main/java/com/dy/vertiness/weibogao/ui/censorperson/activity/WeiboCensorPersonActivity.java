/*
 * Fetches the candidate reviewers for one item, hands them to a single-choice pinyin picker, and
 * passes the pick back to its own caller. onCreate reads the item id, the column id and any
 * earlier pick from the launching Intent. It then creates WeiboCensorPersonApi with this activity
 * as listener and starts a refresh that calls getCensorPerson. On success the data is mapped to
 * MoldInfo entries and PinyinMoldActivity is opened for a result; on empty data or failure the
 * no-data view is shown. When the picker returns, this activity forwards an OK result and finishes
 * in every case.
 */
package com.dy.vertiness.weibogao.ui.censorperson.activity;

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
import com.dy.vertiness.weibogao.ui.censorperson.api.WeiboCensorPersonApi;
import com.dy.vertiness.weibogao.ui.censorperson.info.WeiboCensorPersonInfo;
import com.dy.vertiness.weibogao.ui.censorperson.listener.WeiboCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * description：选择审核人
 */
public class WeiboCensorPersonActivity extends BaseActivity implements WeiboCensorPersonListener {

    /**
     * Extra keys a caller must use when starting this screen; the values read in onCreate are null
     * if the matching extra is absent.
     */
    public static final String MAINGUID = "mainGuid";
    public static final String COLUMNID = "columnId";
    public static final String MOLD = "mold";

    private String mainGuid;
    private String columnId;
    /**
     * Earlier choice. Only its id is used, to pre-check the matching entry in the picker list.
     */
    private MoldInfo shenherenMoldInfo;

    private ImageView back;
    private TextView title;
    private TextView confirm;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    @Override
    protected int setLayoutId() {
        // Every id looked up in onCreate must exist in this layout, or findViewById yields null
        // and the following calls throw.
        return R.layout.v_activity_choice2;
    }

    WeiboCensorPersonApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the refresh listener is set, because onRefresh calls it; this activity is
        // the callback target.
        api = new WeiboCensorPersonApi(this);

        // With no Intent the three fields stay null, and the two ids are then passed to
        // getCensorPerson as null.
        if (getIntent() != null) {
            this.mainGuid = getIntent().getStringExtra(MAINGUID);
            this.columnId = getIntent().getStringExtra(COLUMNID);
            this.shenherenMoldInfo = getIntent().getParcelableExtra(MOLD);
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
        // Load-more is off, so getCensorPerson is the only request this screen makes.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                api.getCensorPerson(mainGuid, columnId);
            }
        });

        // Fires the listener above as soon as the screen opens, so the first load needs no user
        // action.
        refresh.autoRefresh();
    }

    /**
     * 关闭时隐藏软键盘
     */
    @Override
    public void finish() {
        // Hides the keyboard for the decor view's window before closing. Both the back button and
        // onActivityResult go through this override.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Request code checked in onActivityResult to recognise the picker's reply.
     */
    private final int SHENHEREN_CODE = 1111;

    /**
     * 获取审核人成功
     *
     * @param info 数据
     */
    @Override
    public void getCensorPersonSuccess(WeiboCensorPersonInfo info) {
        // An empty data list is handled like a missing one: no picker opens and the no-data view
        // is shown.
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            ArrayList<MoldInfo> shenhereninfos = new ArrayList<>();
            for (WeiboCensorPersonInfo.DataBean shenherener : info.getData()) {
                MoldInfo moldInfo = new MoldInfo();
                moldInfo.setId(shenherener.getId());
                moldInfo.setName(shenherener.getName());
                if (this.shenherenMoldInfo != null) {
                    // TextUtils.equals is null-safe, so a null id on either side leaves the entry
                    // unchecked. Every entry whose id equals the earlier choice is checked,
                    // duplicates included.
                    if (TextUtils.equals(this.shenherenMoldInfo.getId(), shenherener.getId())) {
                        moldInfo.setChecked(true);
                    }
                }
                shenhereninfos.add(moldInfo);
            }
            // Opens the picker in single-choice mode with the mapped list; its reply comes back in
            // onActivityResult under SHENHEREN_CODE.
            startActivityForResult(new Intent(WeiboCensorPersonActivity.this,
                    PinyinMoldActivity.class).putExtra("single", true)
                    .putParcelableArrayListExtra("mold", shenhereninfos)
                    .putExtra("title","选择审核人"), SHENHEREN_CODE);
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the refresh indicator stops whether or not the picker opened.
        refresh.finishRefresh();
    }

    /**
     * 获取审核人失败
     *
     * @param msg 错误信息
     */
    @Override
    public void getCensorPersonFail(String msg) {
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the picker's Intent on unchanged as this activity's result, but only when the
        // picker returned OK with data.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
        }
        // Runs for every result, including cancel, so once the picker closes the user goes back to
        // the screen that started this one.
        finish();
    }
}

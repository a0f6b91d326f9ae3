/*
 * Screen that fetches the reviewer candidates for one main guid and column, then hands the choice
 * off to a pinyin-sorted picker. On start, the auto refresh fires the refresh listener, which asks
 * the API for the list. A non-empty result is turned into MoldInfo items, with the earlier
 * selection marked, and opened in PinyinMoldActivity in single mode. When the picker returns, this
 * screen passes an OK result with its data back to its own caller and always closes. An empty or
 * failed result shows the no-data view instead.
 */
package com.dy.vertiness.moremanuscript.ui.censorperson.activity;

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
import com.dy.vertiness.moremanuscript.ui.censorperson.api.MoreManuscriptCensorPersonApi;
import com.dy.vertiness.moremanuscript.ui.censorperson.info.MoreManuscriptCensorPersonInfo;
import com.dy.vertiness.moremanuscript.ui.censorperson.listener.MoreManuscriptCensorPersonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MoreManuscriptCensorPersonActivity extends BaseActivity implements MoreManuscriptCensorPersonListener {
    public static final String MAINGUID = "mainGuid";
    public static final String COLUMNID = "columnId";
    public static final String MOLD = "mold";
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
   * The earlier selection from the caller's intent; it is null when the extra is absent, and then
   * no item is marked as checked.
   */
  private MoldInfo   shenherenMoldInfo;
    MoreManuscriptCensorPersonApi api;
    /**
     * Request code used to spot the picker's result in onActivityResult.
     */
    private final int SHENHEREN_CODE=1111;
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new MoreManuscriptCensorPersonApi(this);
        // The extras are read before the refresh below starts, because the request uses mainGuid
        // and columnId.
        if (getIntent()!=null){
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
        // The reviewer list comes in one response, so only pull-to-refresh is enabled.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                api.getCensorPerson(mainGuid,columnId);
            }
        });
        // Fires the OnRefreshListener above at once, so the request goes out without any user
        // action.
        refresh.autoRefresh();
    }

    @Override
    public void getCensorPersonSuccess(MoreManuscriptCensorPersonInfo info) {
        // A null body, null data or a zero-size list all go to the else branch and show the
        // no-data view.
        if (info!=null&&info.getData()!=null&&info.getData().size()!=0){
            ArrayList<MoldInfo> mold=new ArrayList<>();
            for (MoreManuscriptCensorPersonInfo.DataBean datum : info.getData()) {
                MoldInfo moldInfo=new MoldInfo();
                moldInfo.setId(datum.getId());
                moldInfo.setName(datum.getName());
                // TextUtils.equals treats two nulls as equal, so an entry with a null id is also
                // marked when the earlier selection has a null id.
                if (shenherenMoldInfo!=null&&TextUtils.equals(shenherenMoldInfo.getId(),datum.getId())){
                    moldInfo.setChecked(true);
                }
                mold.add(moldInfo);
            }
            // The list is passed as a Parcelable ArrayList, with "single" set to true for
            // one-choice mode and the same title as this screen.
            startActivityForResult(new Intent(this, PinyinMoldActivity.class)
                    .putExtra("single", true)
                    .putParcelableArrayListExtra("mold", mold)
                    .putExtra("title", "选择审核人"),SHENHEREN_CODE);

            // Both animations are the no-op resource, so the jump to the picker looks like one
            // continuous screen.
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Called on both branches so the refresh header stops spinning either way.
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
        // Hides the soft keyboard from the search field before closing, so it does not linger over
        // the previous screen.
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (m != null) {
            m.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker that carries data is forwarded, and it is forwarded
        // unchanged.
        if (requestCode==SHENHEREN_CODE&&resultCode==RESULT_OK&&data!=null){
            setResult(RESULT_OK,data);
        }

        // Runs for any result, including a cancel, so this screen never stays visible after the
        // picker closes; without a forwarded result the caller gets whatever result was set
        // before, if any.
        finish();
    }
}

/*
 * Lets the user choose which distributed channels of one main manuscript to revoke, then sends the
 * revocation. onCreate reads baseUrl and mainGuid from the Intent, wires the views and starts the
 * channel request. getRevokeChannelsSuccess fills allList with the entries that can be revoked and
 * copies them into list, which is what the adapter shows. Search narrows list, while chooseList
 * keeps the selected mntGuids whatever the filter, and the adapter gets hasKey through setKeyMgr.
 * Confirm turns chooseList into a DistributeRevokeReq and closes with RESULT_OK once the server
 * reports success.
 */
package com.dy.vertiness.wailiangao.ui.ceqian;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wailiangao.IKeyMgr;
import com.dy.vertiness.wailiangao.adapter.CheqianItemAdapter;
import com.dy.vertiness.wailiangao.api.DistributeRevokeApi;
import com.dy.vertiness.wailiangao.api.GetRevokeChannelsApi;
import com.dy.vertiness.wailiangao.info.DistributeRevokeReq;
import com.dy.vertiness.wailiangao.info.GetRevokeChannelsResp;
import com.dy.vertiness.wailiangao.listener.DistributeRevokeListener;
import com.dy.vertiness.wailiangao.listener.GetRevokeChannelsListener;

import java.util.ArrayList;
import java.util.List;

public class CheqianActivity extends BaseActivity implements View.OnClickListener, GetRevokeChannelsListener, IKeyMgr {

    private RecyclerView recyclerView;
    private RelativeLayout rl_all;
    private ImageView iv_checked_all;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View view_bottom;
    private LinearLayout ll_bottom;
    private EditText et_search;
    private CheqianItemAdapter cheqianItemAdapter;
    /**
     * The rows on screen: either all of allList or the current search matches. Adapter positions
     * index into this list, not into allList.
     */
    private List<GetRevokeChannelsResp.DataBean> list;
    private GetRevokeChannelsApi getRevokeChannelsApi;
    private RelativeLayout backButton;
    /**
     * Both start as empty strings but are overwritten with whatever the Intent holds, so a missing
     * extra leaves null here.
     */
    String baseUrl = "";
    String mainGuid = "";
    /**
     * Every entry with mbtStatus 5 from the last successful response. Select-all, the all-selected
     * icon and the revokeAll flag all compare against its size.
     */
    private List<GetRevokeChannelsResp.DataBean> allList = new ArrayList<>();
    /**
     * Selected mntGuids, with no duplicates because each tap toggles membership. Entries hidden by
     * a search stay selected.
     */
    private List<String> chooseList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cheqian;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan the window rather than resize it, so the search field stays visible while the
        // keyboard is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        recyclerView = findViewById(R.id.recyclerView);
        rl_all = findViewById(R.id.rl_all);
        iv_checked_all = findViewById(R.id.iv_checked_all);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        view_bottom = findViewById(R.id.view_bottom);
        ll_bottom = findViewById(R.id.ll_bottom);
        et_search = findViewById(R.id.et_search);
        backButton = findViewById(R.id.backButton);

        rl_all.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        backButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (getIntent() != null) {
            baseUrl = getIntent().getStringExtra("baseUrl");
            mainGuid = getIntent().getStringExtra("mainGuid");
        }
        getRevokeChannelsApi = new GetRevokeChannelsApi(this);
        getRevokeChannelsApi.getRevokeChannels(mainGuid, baseUrl);
        list = new ArrayList<>();
        cheqianItemAdapter = new CheqianItemAdapter(this, list);
        // Gives the adapter this activity as its IKeyMgr, so it can ask hasKey whether a row's
        // mntGuid is currently selected.
        cheqianItemAdapter.setKeyMgr(this);
        recyclerView.setAdapter(cheqianItemAdapter);
        cheqianItemAdapter.setItemClickListener(new CheqianItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the tapped row's mntGuid, found through the filtered list. Example:
                // allList has 3 entries and 2 are chosen; tapping the third makes 3 == 3, which
                // shows the filled select-all icon and the label 确定（3）.
                if (chooseList.contains(list.get(position).getMntGuid())) {
                    chooseList.remove(list.get(position).getMntGuid());
                } else {
                    chooseList.add(list.get(position).getMntGuid());
                }
                cheqianItemAdapter.notifyDataSetChanged();
                if (chooseList.size() == allList.size()) {
                    iv_checked_all.setImageResource(R.drawable.v_yiwancheng);
                } else {
                    iv_checked_all.setImageResource(R.drawable.v_weiwancheng);
                }
                if (chooseList.size() == 0) {
                    tv_confirm.setText("确定");
                } else {
                    tv_confirm.setText("确定（" + chooseList.size() + "）");
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering runs only on the keyboard's search action, not on each keystroke. An
                // empty query restores the full list and shows the select-all row. Any other query
                // keeps only entries whose target name contains it and hides select-all, so "all"
                // always refers to the unfiltered set.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().trim().isEmpty()) {
                        rl_all.setVisibility(View.VISIBLE);
                        list.clear();
                        list.addAll(allList);
                        cheqianItemAdapter.notifyDataSetChanged();
                    } else {
                        list.clear();
                        for (GetRevokeChannelsResp.DataBean dataBean : allList) {
                            if (dataBean.getManuscriptTargetName().contains(v.getText().toString().trim())) {
                                list.add(dataBean);
                            }
                        }
                        cheqianItemAdapter.notifyDataSetChanged();
                        rl_all.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after filtering.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_all) {
            // Select-all works as a toggle. When everything is already chosen it clears the
            // selection; otherwise it replaces the selection with every mntGuid in allList, not
            // just the visible rows.
            if (chooseList.size() == allList.size()) {
                chooseList.clear();
                iv_checked_all.setImageResource(R.drawable.v_weiwancheng);
            } else {
                chooseList.clear();
                for (GetRevokeChannelsResp.DataBean dataBean : allList) {
                    chooseList.add(dataBean.getMntGuid());
                }
                iv_checked_all.setImageResource(R.drawable.v_yiwancheng);
            }
            cheqianItemAdapter.notifyDataSetChanged();
            if (chooseList.size() == 0) {
                tv_confirm.setText("确定");
            } else {
                tv_confirm.setText("确定（" + chooseList.size() + "）");
            }
        } else if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel only clears the selection and resets the icon and label; the screen stays
            // open.
            chooseList.clear();
            tv_confirm.setText("确定");
            iv_checked_all.setImageResource(R.drawable.v_weiwancheng);
            cheqianItemAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_confirm) {
            if (chooseList.size() > 0) {
                DistributeRevokeReq distributeRevokeReq = new DistributeRevokeReq();
                distributeRevokeReq.setMainGuid(mainGuid);
                // Example: of 4 revocable channels, choosing all 4 sends revokeAll 1 with 4 beans,
                // and choosing 2 sends revokeAll 0 with those 2 beans.
                if (chooseList.size() == allList.size()) {
                    distributeRevokeReq.setRevokeAll(1);
                } else {
                    distributeRevokeReq.setRevokeAll(0);
                }
                List<DistributeRevokeReq.ManuscriptNewTargetListBean> ManuscriptNewTargetListBeans = new ArrayList<>();
                for (String string : chooseList) {
                    DistributeRevokeReq.ManuscriptNewTargetListBean manuscriptNewTargetListBean = new DistributeRevokeReq.ManuscriptNewTargetListBean();
                    manuscriptNewTargetListBean.setMntGuid(string);
                    ManuscriptNewTargetListBeans.add(manuscriptNewTargetListBean);
                }
                distributeRevokeReq.setManuscriptNewTargetList(ManuscriptNewTargetListBeans);
                DistributeRevokeApi distributeRevokeApi = new DistributeRevokeApi(new DistributeRevokeListener() {
                    @Override
                    public void distributeRevokeSuccess(BaseResultInfo baseResultInfo) {
                        // Counts as success only when a result came back and its status is true.
                        // RESULT_OK then tells the calling screen that channels were revoked
                        // before this screen closes.
                        if (baseResultInfo != null && baseResultInfo.isStatus()) {
                            Toast.makeText(CheqianActivity.this, "撤签成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(CheqianActivity.this, "撤签失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void distributeRevokeFail() {

                    }
                });
                distributeRevokeApi.distributeRevoke(distributeRevokeReq, baseUrl);
            } else {
                // With nothing selected no request is built, and only a prompt is shown.
                Toast.makeText(this, "请选择撤签渠道", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void getRevokeChannelsSuccess(GetRevokeChannelsResp getRevokeChannelsResp) {
        // A null or empty response returns early, so list, allList and the hidden select-all row
        // and bottom bar stay as they were.
        if (getRevokeChannelsResp != null && getRevokeChannelsResp.getData() != null && getRevokeChannelsResp.getData().size() > 0) {
            list.clear();
            for (GetRevokeChannelsResp.DataBean dataBean : getRevokeChannelsResp.getData()) {
                // Only entries whose mbtStatus is 5 are offered. If none qualify, the controls are
                // still shown over an empty list.
                if (dataBean.getMbtStatus() == 5) {
                    list.add(dataBean);
                }
            }
            // Kept apart from list so that a search can narrow list and an empty query can rebuild
            // it from here.
            allList.clear();
            allList.addAll(list);
            rl_all.setVisibility(View.VISIBLE);
            view_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            cheqianItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void getRevokeChannelsFail() {

    }

    @Override
    public boolean hasKey(Object key) {
        // Compares by the key's string form against the stored mntGuids.
        return chooseList.contains(key.toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super has started finishing the activity. It sets no enter animation for
        // the screen underneath and plays the top-to-bottom exit animation for this one.
        overridePendingTransition(0, R.anim.animation_top_to_bottom);
    }
}

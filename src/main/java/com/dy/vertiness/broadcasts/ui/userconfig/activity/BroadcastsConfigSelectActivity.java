/*
 * Shows a pull-to-refresh list of names loaded from server config and returns the one the user
 * taps to the caller. The CONFIG intent extra picks both the title and the request. Tag lists go
 * through the user-config API, while level and type lists go through the system-config API. Both
 * APIs report back to this activity through its listener methods. The success callbacks parse a
 * JSON string with Gson and turn each non-empty name into a MoldInfo, checking the one equal to
 * the SELECT extra, and refill itemList, which the adapter also displays. Every callback path
 * switches between the list and the empty view and ends the refresh animation.
 */
package com.dy.vertiness.broadcasts.ui.userconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.adapter.BroadcastsConfigAdapter;
import com.dy.vertiness.broadcasts.ui.userconfig.api.BroadcastsSysConfigApi;
import com.dy.vertiness.broadcasts.ui.userconfig.api.BroadcastsUserConfigApi;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsLevelJsonBean;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsSysConfigInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsTagJsonBean;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsTypeJsonBean;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsUserConfigInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.listener.BroadcastsSysConfigListener;
import com.dy.vertiness.broadcasts.ui.userconfig.listener.BroadcastsUserConfigListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BroadcastsConfigSelectActivity extends BaseActivity implements BroadcastsUserConfigListener, BroadcastsSysConfigListener {
    /**
     * Config kind codes: they are read from the CONFIG extra and also passed unchanged as the id
     * argument of the config request.
     */
    public static final int LEVEL_CONFIG = 210;
    public static final int TAG_CONFIG = 207;
    public static final int TYPE_CONFIG = 209;
    /**
     * NAME is the key of the result extra; CONFIG and SELECT are the keys of the input extras.
     */
    public static final String NAME = "name";
    public static final String CONFIG = "config";
    public static final String SELECT = "select";
    ImageView back;
    LinearLayout nodata;
    TextView title;
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    /**
     * The same list instance is handed to the adapter; the success callbacks clear and refill it.
     */
    List<MoldInfo> itemList = new ArrayList<>();
    BroadcastsConfigAdapter configAdapter;
    /**
     * Defaults to 0 when the extra is missing; any value other than the three codes leaves the
     * title unset and makes onRefresh send no request.
     */
    private int config;
    /**
     * The currently chosen name; it may be null, in which case equals never matches and no row is
     * checked.
     */
    private String select;
    BroadcastsUserConfigApi userConfigApi;
    BroadcastsSysConfigApi sysConfigApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            config = getIntent().getIntExtra(CONFIG, 0);
            select = getIntent().getStringExtra(SELECT);
        }

        // Both API objects get this activity as their listener, so their results arrive in
        // userConfigSuccess/Fail and sysConfigSuccess/Fail below.
        userConfigApi = new BroadcastsUserConfigApi(this);
        sysConfigApi = new BroadcastsSysConfigApi(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nodata = (LinearLayout) findViewById(R.id.nodata);
        title = (TextView) findViewById(R.id.title);
        if (config == TAG_CONFIG) {
            title.setText("标记");
        } else if (config == LEVEL_CONFIG) {
            title.setText("等级");
        } else if (config == TYPE_CONFIG) {
            title.setText("类型");
        }
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Only pull-down refresh is used, and load-more is turned off, because one response
        // carries the whole list.
        refresh.setEnablePureScrollMode(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnableLoadMore(false);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives itemList itself, so later clear/add calls change what it holds even
        // before setDatas is called.
        configAdapter = new BroadcastsConfigAdapter(this, itemList, R.layout.v_activity_choice);
        srv.setAdapter(configAdapter);

        configAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, MoldInfo data, int position) {
                // Only the tapped name is returned, not its position, under the NAME key with
                // RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra(NAME, data.getName()));
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, MoldInfo data, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Tags are user config, while levels and types are system config; this split must
                // match which success callback parses each kind.
                if (config == TAG_CONFIG) {
                    userConfigApi.userConfig(TAG_CONFIG);
                } else if (config == LEVEL_CONFIG) {
                    sysConfigApi.sysConfig(LEVEL_CONFIG);
                } else if (config == TYPE_CONFIG) {
                    sysConfigApi.sysConfig(TYPE_CONFIG);
                }
            }
        });
        // Triggers the refresh listener above for the first load, so it has to run after the
        // listener is set.
        refresh.autoRefresh();
    }

    @Override
    public void userConfigSuccess(BroadcastsUserConfigInfo info) {
        // If the response has no data or an empty value, itemList is not cleared, so whatever it
        // held before is shown again by the visibility check below.
        if (info != null && info.getData() != null && !TextUtils.isEmpty(info.getData().getUserConfigValue())) {
            itemList.clear();
            try {
                Gson gson = new Gson();
                if (config == TAG_CONFIG) {
                    // The config value is JSON text; only the tag kind is parsed here.
                    BroadcastsTagJsonBean bean = gson.fromJson(info.getData().getUserConfigValue(), BroadcastsTagJsonBean.class);
                    if (bean != null && bean.getTvTag() != null && bean.getTvTag().size() != 0) {
                        for (BroadcastsTagJsonBean.TvTagBean tvTagBean : bean.getTvTag()) {
                            // Entries with empty content are skipped; e.g. contents "A", "", "B"
                            // with select "A" give two rows, with "A" checked.
                            if (!TextUtils.isEmpty(tvTagBean.getContent())) {
                                MoldInfo moldInfo = new MoldInfo();
                                moldInfo.setName(tvTagBean.getContent());
                                if (tvTagBean.getContent().equals(select)) {
                                    moldInfo.setChecked(true);
                                }
                                itemList.add(moldInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse error drops any partly built list, so the empty view is shown instead of
                // a partial one.
                itemList.clear();
            }
        }
        if (itemList.size() > 0) {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // Passes the same itemList back to the adapter so it picks up the new contents.
            configAdapter.setDatas(itemList);
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        // Runs on every path so the refresh animation always stops.
        refresh.finishRefresh();
    }

    @Override
    public void userConfigFail() {
        // Hides the list even if earlier items exist; itemList itself is left as it was.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void sysConfigSuccess(BroadcastsSysConfigInfo info) {
        // Same guard as userConfigSuccess: a missing or empty value keeps the previous itemList
        // contents.
        if (info != null && info.getData() != null && !TextUtils.isEmpty(info.getData().getSysConfigValue())) {
            itemList.clear();
            try {
                Gson gson = new Gson();
                if (config == LEVEL_CONFIG) {
                    // Level and type entries are both named by displayName and differ only in
                    // their bean class and list getter.
                    BroadcastsLevelJsonBean bean = gson.fromJson(info.getData().getSysConfigValue(), BroadcastsLevelJsonBean.class);
                    if (bean != null && bean.getTvLevel() != null && bean.getTvLevel().size() > 0) {
                        for (BroadcastsLevelJsonBean.TvLevelBean tvLevelBean : bean.getTvLevel()) {
                            if (!TextUtils.isEmpty(tvLevelBean.getDisplayName())) {
                                MoldInfo moldInfo = new MoldInfo();
                                moldInfo.setName(tvLevelBean.getDisplayName());
                                if (tvLevelBean.getDisplayName().equals(select)) {
                                    moldInfo.setChecked(true);
                                }
                                itemList.add(moldInfo);
                            }
                        }
                    }
                } else if (config == TYPE_CONFIG) {
                    BroadcastsTypeJsonBean bean = gson.fromJson(info.getData().getSysConfigValue(), BroadcastsTypeJsonBean.class);
                    if (bean != null && bean.getTvType() != null && bean.getTvType().size() > 0) {
                        for (BroadcastsTypeJsonBean.TvTypeBean tvTypeBean : bean.getTvType()) {
                            if (!TextUtils.isEmpty(tvTypeBean.getDisplayName())) {
                                MoldInfo moldInfo = new MoldInfo();
                                moldInfo.setName(tvTypeBean.getDisplayName());
                                if (tvTypeBean.getDisplayName().equals(select)) {
                                    moldInfo.setChecked(true);
                                }
                                itemList.add(moldInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Clears any partial list on a parse error, so nothing half-built is shown.
                itemList.clear();
            }
        }
        // The same visibility rule as the user-config path: rows are shown only when at least one
        // named entry was parsed.
        if (itemList.size() > 0) {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            configAdapter.setDatas(itemList);
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        refresh.finishRefresh();
    }

    @Override
    public void sysConfigFail() {
        // Any failed system-config request ends with the empty view and a stopped refresh.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }
}

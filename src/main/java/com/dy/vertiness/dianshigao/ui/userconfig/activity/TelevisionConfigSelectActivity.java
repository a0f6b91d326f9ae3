/*
 * Shows a pull-to-refresh list of names for one configuration kind and returns the tapped name to
 * the caller. The kind code arrives in the CONFIG extra and picks both the title and the request:
 * TAG_CONFIG goes through TelevisionUserConfigApi, while LEVEL_CONFIG and TYPE_CONFIG go through
 * TelevisonSysConfigApi. Each API calls back into this activity. The activity parses the returned
 * JSON string with Gson into itemList, checks the entry equal to the SELECT extra, and switches
 * between the list and the empty view. All four callbacks end the refresh animation that
 * autoRefresh starts.
 */
package com.dy.vertiness.dianshigao.ui.userconfig.activity;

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
import com.dy.vertiness.dianshigao.ui.userconfig.adapter.TelevisionConfigAdapter;
import com.dy.vertiness.dianshigao.ui.userconfig.api.TelevisionUserConfigApi;
import com.dy.vertiness.dianshigao.ui.userconfig.api.TelevisonSysConfigApi;
import com.dy.vertiness.dianshigao.ui.userconfig.info.LevelJsonBean;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TagJsonBean;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionSysConfigInfo;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionUserConfigInfo;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TypeJsonBean;
import com.dy.vertiness.dianshigao.ui.userconfig.listener.TelevisionSysConfigListener;
import com.dy.vertiness.dianshigao.ui.userconfig.listener.TelevisionUserConfigListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TelevisionConfigSelectActivity extends BaseActivity implements TelevisionUserConfigListener, TelevisionSysConfigListener {
    /**
     * Intent extra keys. CONFIG carries the kind code in, SELECT carries the currently chosen name
     * in, and NAME carries the picked name back out in the result.
     */
    public static final String CONFIG="config";
    public static final String SELECT="select";
    public static final String NAME="name";
    /**
     * Kind codes; the same number is also sent to the server as the config id, e.g. LEVEL_CONFIG
     * sends 210 to sysConfig.
     */
    public static final int TYPE_CONFIG=209;
    public static final int LEVEL_CONFIG=210;
    public static final int TAG_CONFIG=207;
    ImageView back;
    TextView title;
    /**
     * Kind code read from the intent. It stays 0 when the extra is missing, which matches none of
     * the three codes, so no title is set and no request is made.
     */
    private int config;
    /**
     * Name to pre-check. It is compared with equals, so it must match the server text exactly, and
     * a null value checks no row.
     */
    private String select;
    TelevisionConfigAdapter configAdapter;
    SwipeRecyclerView srv;
    LinearLayout nodata;
    SmartRefreshLayout refresh;
    /**
     * Backing list handed to the adapter at construction and refilled by both success callbacks.
     */
    List<MoldInfo> itemList=new ArrayList<>();
    TelevisionUserConfigApi userConfigApi;
    TelevisonSysConfigApi sysConfigApi;
    @Override
    protected int setLayoutId() {
        // Layout the base activity inflates; it must contain the back, title, nodata, refresh and
        // srv ids that onCreate looks up and uses.
        return R.layout.v_activity_list2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            config=getIntent().getIntExtra(CONFIG,0);
            select=getIntent().getStringExtra(SELECT);
        }
        // Both APIs report back to this activity through the listener interfaces it implements.
        userConfigApi=new TelevisionUserConfigApi(this);
        sysConfigApi=new TelevisonSysConfigApi(this);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nodata=findViewById(R.id.nodata);
        title=findViewById(R.id.title);
        if(config==TAG_CONFIG){
            title.setText("标记");
        }else if(config==LEVEL_CONFIG){
            title.setText("等级");
        }else if(config==TYPE_CONFIG){
            title.setText("类型");
        }
        refresh=findViewById(R.id.refresh);
        // Only pull-down refresh is enabled; there is no paging, and each response replaces the
        // whole list.
        refresh.setEnablePureScrollMode(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setEnableLoadMore(false);
        srv=findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        configAdapter=new TelevisionConfigAdapter(this,itemList, R.layout.v_activity_choice);
        srv.setAdapter(configAdapter);
        configAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MoldInfo data, int position) {
                // Returns the tapped name under NAME with RESULT_OK and closes; the checked flag
                // plays no part in the result.
                setResult(RESULT_OK,new Intent().putExtra(NAME,data.getName()));
                finish();
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo data, int position) {
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-sends the request for the current kind on each pull. Tags use the user-config
                // endpoint, while levels and types use the system-config one.
                if(config==TAG_CONFIG){
                    userConfigApi.userConfig(TAG_CONFIG);
                }else if(config==LEVEL_CONFIG){
                    sysConfigApi.sysConfig(LEVEL_CONFIG);
                }else if(config==TYPE_CONFIG){
                    sysConfigApi.sysConfig(TYPE_CONFIG);
                }
            }
        });
        // Triggers the refresh listener, which makes the first load, so onCreate makes no direct
        // API call.
        refresh.autoRefresh();

    }

    @Override
    public void userConfigSuccess(TelevisionUserConfigInfo info) {
        // Parses only when the response carries a non-empty value string; otherwise itemList is
        // left untouched and items from an earlier load are shown again.
        if(info!=null&&info.getData()!=null&&!TextUtils.isEmpty(info.getData().getUserConfigValue())){
            itemList.clear();
            try {
                Gson gson = new Gson();
                // This callback is reached only from TAG_CONFIG requests, so only the tag format
                // is parsed.
                if(config==TAG_CONFIG){
                    TagJsonBean jsonBean = gson.fromJson(info.getData().getUserConfigValue(), TagJsonBean.class);
                    if(jsonBean!=null&&jsonBean.getTvTag()!=null&&jsonBean.getTvTag().size()!=0){
                        for(TagJsonBean.TvTagBean bean:jsonBean.getTvTag()){
                            // Entries with empty content are skipped. Example: contents "A", "",
                            // "B" with select "B" give two rows, and the second is checked.
                            if(!TextUtils.isEmpty(bean.getContent())){
                                MoldInfo moldInfo=new MoldInfo();
                                moldInfo.setName(bean.getContent());
                                if(bean.getContent().equals(select)){
                                    moldInfo.setChecked(true);
                                }
                                itemList.add(moldInfo);
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Malformed JSON or any other parsing error empties the list, so the empty view
                // appears instead of a partial list.
                itemList.clear();
            }
        }
        // Shared display step: if there are rows, the list is shown and the rows are pushed to the
        // adapter; if there are none, the nodata view is shown.
        if(itemList.size()>0){
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            configAdapter.setDatas(itemList);
        }else{
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        refresh.finishRefresh();

    }

    @Override
    public void userConfigFail() {
        // Network errors, non-200 codes and a false status all land here. The previous rows stay
        // in the adapter but are hidden.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void sysConfigSuccess(TelevisionSysConfigInfo info) {
        // Same flow as userConfigSuccess, but the string comes from the system-config payload and
        // is parsed as the level or the type format, depending on the kind.
        if(info!=null&&info.getData()!=null&&!TextUtils.isEmpty(info.getData().getSysConfigValue())){
            itemList.clear();
            try {
                Gson gson = new Gson();
                if(config==LEVEL_CONFIG){
                    LevelJsonBean jsonBean = gson.fromJson(info.getData().getSysConfigValue(), LevelJsonBean.class);
                    if(jsonBean!=null&&jsonBean.getTvLevel()!=null&&jsonBean.getTvLevel().size()>0){
                        for(LevelJsonBean.TvLevelBean bean:jsonBean.getTvLevel()){
                            // Levels and types use displayName both as the row text and for the
                            // match against select; rows with an empty displayName are dropped.
                            if(!TextUtils.isEmpty(bean.getDisplayName())){
                                MoldInfo moldInfo=new MoldInfo();
                                moldInfo.setName(bean.getDisplayName());
                                if(bean.getDisplayName().equals(select)){
                                    moldInfo.setChecked(true);
                                }
                                itemList.add(moldInfo);
                            }
                        }
                    }
                }else if(config==TYPE_CONFIG){
                    TypeJsonBean jsonBean = gson.fromJson(info.getData().getSysConfigValue(), TypeJsonBean.class);
                    if(jsonBean!=null&&jsonBean.getTvType()!=null&&jsonBean.getTvType().size()>0){
                        for(TypeJsonBean.TvTypeBean bean:jsonBean.getTvType()){
                            if(!TextUtils.isEmpty(bean.getDisplayName())){
                                MoldInfo moldInfo=new MoldInfo();
                                moldInfo.setName(bean.getDisplayName());
                                if(bean.getDisplayName().equals(select)){
                                    moldInfo.setChecked(true);
                                }
                                itemList.add(moldInfo);
                            }
                        }
                    }
                }

            }catch (Exception e){
                // As with tags, a parsing failure falls back to the empty view.
                itemList.clear();
            }
        }
        if(itemList.size()>0){
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            configAdapter.setDatas(itemList);
        }else{
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        refresh.finishRefresh();
    }

    @Override
    public void sysConfigFail() {
        // Same empty-view handling as userConfigFail.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }
}

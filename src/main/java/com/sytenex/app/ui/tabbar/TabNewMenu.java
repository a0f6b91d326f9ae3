package com.sytenex.app.ui.tabbar;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.adapter.XinjianAdapter;
import com.sytenex.app.ui.tabbar.util.XinjianUtil;

import java.util.ArrayList;

/**
 * The tab bar's "new" entry: a popup listing the manuscript types the tenant's modules allow;
 * picking one opens that editor on a new manuscript.
 */
public class TabNewMenu implements View.OnClickListener {

    private TabActivity activity;
    private PopupWindow popup;

    public TabNewMenu(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<BizInfos.ModuleInfo> modules = XinjianUtil.getMouldeInfo();
        if (modules.isEmpty()) {
            Toast.makeText(activity, R.string.tab_new_none, Toast.LENGTH_SHORT).show();
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.view_tab_new_menu, null);
        RecyclerView rv_new = (RecyclerView) content.findViewById(R.id.rv_new);
        rv_new.setLayoutManager(new GridLayoutManager(activity, 4));
        XinjianAdapter adapter = new XinjianAdapter(activity, modules);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BizInfos.ModuleInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BizInfos.ModuleInfo data, int position) {
                popup.dismiss();
                XinjianUtil.onClick(activity, data.getType(), data.getUrl());
            }
        });
        rv_new.setAdapter(adapter);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        content.findViewById(R.id.tv_new_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        popup.showAtLocation((View) activity.findViewById(R.id.drawer_layout), Gravity.BOTTOM, 0, 0);
    }
}

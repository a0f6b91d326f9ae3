package com.sytenex.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.sytenex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup of the hot content drawer listing the areas of one level (province, city or
 * county) to pick from, with a cancel entry (tv_cancel_show). Row i is areas.get(i).
 */
public class HotAreaPickDialog extends PopupWindow {

    public HotAreaPickDialog(Context context, List<AllAreaClassifyResp.ResultListBean> areas,
              View.OnClickListener cancelListener, AdapterView.OnItemClickListener itemListener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_hot_area_pick, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        List<String> names = new ArrayList<>();
        for (AllAreaClassifyResp.ResultListBean area : areas) {
            names.add(area.getName());
        }
        ListView listView = (ListView) view.findViewById(R.id.lv_area);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(itemListener);
        view.findViewById(R.id.tv_cancel_show).setOnClickListener(cancelListener);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}

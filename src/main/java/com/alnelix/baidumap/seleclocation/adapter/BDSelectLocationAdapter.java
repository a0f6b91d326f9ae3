package com.alnelix.baidumap.seleclocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.baidumap.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * The places around the map's centre: name and address, the picked one marked.
 */
public class BDSelectLocationAdapter extends BaseAdapter {

    private final Context context;
    private final List<PoiInfo> datas;
    private int selectItemIndex;

    public BDSelectLocationAdapter(Context context, List<PoiInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setSelectItemIndex(int selectItemIndex) {
        this.selectItemIndex = selectItemIndex;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bd_item_select_location, parent, false);
        }
        PoiInfo poi = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_poi_name)).setText(poi.name);
        ((TextView) convertView.findViewById(R.id.tv_poi_address)).setText(poi.address);
        ((ImageView) convertView.findViewById(R.id.img_cur_point)).setVisibility(
                position == selectItemIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

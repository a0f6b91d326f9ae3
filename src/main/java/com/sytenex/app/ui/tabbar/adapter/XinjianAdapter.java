/*
 * Binds BizInfos.ModuleInfo items to the item_xinjian layout through the BaseAdapter base class:
 * each row shows the module name as text, and XinjianUtil.setSmallImg picks the row image from the
 * module type.
 */
package com.sytenex.app.ui.tabbar.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.util.XinjianUtil;

import java.util.List;

public class XinjianAdapter extends BaseAdapter<BizInfos.ModuleInfo> {
    public XinjianAdapter(Context context, List<BizInfos.ModuleInfo> data) {
        super(context, data, R.layout.item_xinjian);
    }

    @Override
    public void convert(BaseViewHolder helper, BizInfos.ModuleInfo item) {
        helper.setText(R.id.text, item.getName());
        ImageView image = (ImageView) helper.getView(R.id.image);
        XinjianUtil.setSmallImg(item.getType(), image);
    }

}

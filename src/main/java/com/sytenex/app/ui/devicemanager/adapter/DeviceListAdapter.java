/*
 * Binds each lent device to one row of item_devicemanager. A row gets a combined name line, an
 * image loaded with Glide, a status block and a shortened lend time. Every branch resets its view,
 * because rows are recycled.
 */
package com.sytenex.app.ui.devicemanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.sytenex.app.R;
import com.sytenex.app.ui.devicemanager.model.LendingListInfo;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter<LendingListInfo.DataBean> {

    public DeviceListAdapter(Context context, List<LendingListInfo.DataBean> datas) {
        super(context, datas, R.layout.item_devicemanager);
    }

    @Override
    public void convert(BaseViewHolder holder, LendingListInfo.DataBean dataBean) {
        // Java string concatenation turns a null field into the text "null" here.
        holder.setText(R.id.name,dataBean.getSBLX() + " " + dataBean.getDeviceName() + " " + dataBean.getBarCode());
        if(!TextUtils.isEmpty(dataBean.getImage())){
            if(dataBean.getImage().startsWith("http")){
                Glide.with(mContext).load(dataBean.getImage()).into((ImageView) holder.getView(R.id.image));
            }else{
                Glide.with(mContext).load("http://"+dataBean.getImage()).into((ImageView) holder.getView(R.id.image));
            }

        }else{
            // Cancels any pending load and clears the image so a recycled row does not keep the previous device's picture.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.image));
            holder.setImageResource(R.id.image,0);
        }
        // The status block shows only when the state equals this fixed label, and TextUtils.equals
        // treats a null state as not equal.
        if(TextUtils.equals("借出",dataBean.getState())){
            holder.setVisible(R.id.statuLL);
        }else{
            holder.setGone(R.id.statuLL);
        }
        if(!TextUtils.isEmpty(dataBean.getLendDateTime())){
            // Cuts the text at its last colon to drop the final segment, so "10:30:15" becomes
            // "10:30".
            holder.setText(R.id.time,"租借: "+dataBean.getLendDateTime().substring(0,dataBean.getLendDateTime().lastIndexOf(":")));
        }else{
            // Blanking the text keeps a recycled row from showing the previous device's time.
            holder.setText(R.id.time,"");
        }

    }
}

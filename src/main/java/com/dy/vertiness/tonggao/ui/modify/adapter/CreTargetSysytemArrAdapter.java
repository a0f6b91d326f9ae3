/*
 * Binds each target row of a CreTargetSystemArrInfo list into the v_item_cretargetsys layout,
 * showing the status label (R.id.text) where a row's status differs from the row above it and the
 * divider view (R.id.view) where it matches. Status codes 0, 99, 100 and 101 each get their own
 * label text, and the check image follows isChecked. Tapping the revise view opens a date-time
 * picker. The picked time is written back into the row's target, the row is marked checked, and
 * the whole list is redrawn.
 */
package com.dy.vertiness.tonggao.ui.modify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;

import java.util.List;

public class CreTargetSysytemArrAdapter extends BaseAdapter<CreTargetSystemArrInfo.DataBean> {
    /**
     * Status of the previous row in the list. -1 makes the row always show its label; -2
     * turns the label logic off.
     */
    private int mbtStatus = -1;

    public CreTargetSysytemArrAdapter(Context context, List<CreTargetSystemArrInfo.DataBean> datas) {
        super(context, datas, R.layout.v_item_cretargetsys);
    }

    /**
     * Returns the status of the row just above position. It returns -1 when the list is null, the
     * position is 0 or out of range, or that row has no target. For example, position 0 gives -1,
     * so the first row shows its label unless its own status is -1.
     */
    private int previousStatus(int position) {
        if (mDatas == null || position <= 0 || position > mDatas.size()) return -1;
        CreTargetSystemArrInfo.DataBean prev = mDatas.get(position - 1);
        return prev == null || prev.getManuscriptNewTarget() == null ? -1 : prev.getManuscriptNewTarget().getMbtStatus();
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final CreTargetSystemArrInfo.DataBean dataBean) {
        // Rows without a target get nothing bound and no click listener set.
        if (dataBean == null || dataBean.getManuscriptNewTarget() == null) return;
        // The label shows when this row's status differs from the previous row in the list. For statuses
        // 0,0,101 the first and third rows show the label and the second shows the divider.
        if (mbtStatus != -2) {
            // The field is overwritten with the row above's status on every bind, so the label
            // choice depends only on the list contents and not on the order in which rows are
            // bound.
            this.mbtStatus = previousStatus(viewHolder.getItemPosition());
            if (dataBean.getManuscriptNewTarget().getMbtStatus() != this.mbtStatus) {
                viewHolder.setVisible(R.id.text).setGone(R.id.view);
            } else {
                viewHolder.setGone(R.id.text).setVisible(R.id.view);
            }
        }
        // Once the last position is bound, the stored status is reset; later rebinds still
        // toggle the label.
        if (viewHolder.getItemPosition() == getItemCount()-1) {
            mbtStatus = -1;
        }

        // Statuses 0, 99 and 100 differ only in label text. Statuses outside these four values get
        // no label text, image, name or time set here.
        if (dataBean.getManuscriptNewTarget().getMbtStatus() == 0) {
            viewHolder.setText(R.id.text, "待签")
                    .setImageResource(R.id.image, dataBean.isChecked() ? R.drawable.v_select : R.drawable.v_select_un)
                    .setText(R.id.name, dataBean.getCreTargetName(), mContext.getResources().getColor(R.color.color_333333))
                    .setText(R.id.time, dataBean.getManuscriptNewTarget().getTime());
        } else if (dataBean.getManuscriptNewTarget().getMbtStatus() == 99) {
            viewHolder.setText(R.id.text, "后台已预设")
                    .setImageResource(R.id.image, dataBean.isChecked() ? R.drawable.v_select : R.drawable.v_select_un)
                    .setText(R.id.name, dataBean.getCreTargetName(), mContext.getResources().getColor(R.color.color_333333))
                    .setText(R.id.time, dataBean.getManuscriptNewTarget().getTime());
        } else if (dataBean.getManuscriptNewTarget().getMbtStatus() == 100) {
            viewHolder.setText(R.id.text, "后台未预设")
                    .setImageResource(R.id.image, dataBean.isChecked() ? R.drawable.v_select : R.drawable.v_select_un)
                    .setText(R.id.name, dataBean.getCreTargetName(), mContext.getResources().getColor(R.color.color_333333))
                    .setText(R.id.time, dataBean.getManuscriptNewTarget().getTime());
        } else if(dataBean.getManuscriptNewTarget().getMbtStatus() == 101){
            // With status 101 the name is drawn in color_D3D3D3 when the target has no time and in
            // color_333333 otherwise.
            viewHolder.setText(R.id.text, "已签")
                    .setImageResource(R.id.image, dataBean.isChecked() ? R.drawable.v_select : R.drawable.v_select_un)
                    .setText(R.id.name, dataBean.getCreTargetName(),
                            TextUtils.isEmpty(dataBean.getManuscriptNewTarget().getTime())
                                    ? mContext.getResources().getColor(R.color.color_D3D3D3):mContext.getResources().getColor(R.color.color_333333))
                    .setText(R.id.time, dataBean.getManuscriptNewTarget().getTime());
        }


        // The listener is replaced on every bind so it captures the current dataBean; a recycled
        // view therefore edits the row it now shows.
        viewHolder.getView(R.id.revise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDatePicker.show(mContext, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(String timestamp) {
                        // Every hyphen in the picked value becomes a slash, so the stored time
                        // uses slashes instead of the picker's "yyyy-MM-dd HH:mm" separators.
                        dataBean.getManuscriptNewTarget().setTime(timestamp.replace("-","/"));
                        dataBean.setChecked(true);
                        // A full refresh rebinds every row, which redraws the new time and check
                        // image and reruns the label comparison for all rows.
                        notifyDataSetChanged();
                    }
                }, "yyyy-MM-dd HH:mm");
            }
        });
    }
}

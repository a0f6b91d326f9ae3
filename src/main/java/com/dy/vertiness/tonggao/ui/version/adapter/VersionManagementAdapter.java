/*
 * Binds one version entry per list row: each row shows a version label, a check image, a user
 * name, a corner image chosen by version number and a shortened creation time. The constructor
 * flag enables or greys out rollback once for the whole adapter. On enabled rows, tapping the
 * reset view passes the entry's mark GUID to an optional OnResetListener. The listener is read at
 * tap time, so it can be set before or after rows are bound.
 */
package com.dy.vertiness.tonggao.ui.version.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.version.info.VersionManagermentListInfo;

import java.util.Calendar;
import java.util.List;

public class VersionManagementAdapter extends BaseAdapter<VersionManagermentListInfo.DataBean> {

    /**
     * Fixed at construction; decides for every row whether the reset view gets the active styling
     * and a click handler.
     */
    private boolean mCanRollback;
    private OnResetListener mOnResetListener;

    /**
     * Read only when a reset view is clicked, so setting or clearing it also affects rows already
     * bound; while it is null, taps do nothing.
     */
    public void setOnResetListener(OnResetListener onResetListener) {
        mOnResetListener = onResetListener;
    }


    public VersionManagementAdapter(Context context, List<VersionManagermentListInfo.DataBean> list, boolean canRollback) {
        super(context, list, R.layout.v_item_versionmanagement);
        mCanRollback = canRollback;
    }

    @Override
    public void convert(BaseViewHolder holder, VersionManagermentListInfo.DataBean dataBean) {
        // A null entry skips all binding, so the row keeps whatever its views already show.
        if (dataBean != null) {
            // The label puts fixed text on both sides of the version number, and R.id.view is made
            // visible only on the row at position 0.
            holder.setText(R.id.index, "第" + dataBean.getVersionNum() + "版")
                    .setVisible(R.id.view, (holder.getItemPosition() == 0))
                    .setImageResource(R.id.check, (dataBean.isCheck() ? R.drawable.v_select : R.drawable.v_select_un))
                    .setText(R.id.name, dataBean.getMmUserName());

            // Enabled rows get the active colour and background plus a click handler that passes
            // this entry's mark GUID to the listener.
            if (mCanRollback) {
                holder.setTextColorRes(R.id.reset, R.color.color_0070E0)
                        .setBackgroundRes(R.id.reset, R.drawable.v_shape_corner12_e8f1fa)
                        .setOnClickListener(R.id.reset, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnResetListener != null) {
                                    mOnResetListener.reset(dataBean.getMmMarkGuid());
                                }
                            }
                        });
            } else {
                // Disabled rows only get the grey colour and background; no click listener is set
                // in this branch.
                holder.setTextColorRes(R.id.reset, R.color.color_999999)
                        .setBackgroundRes(R.id.reset, R.drawable.v_shape_corner12_e);
            }

            // The corner image cycles through 20 drawables by the version number modulo 20.
            // Remainders 1 to 19 pick ic_jiaobiao1 to ic_jiaobiao19 and remainder 0 picks
            // ic_jiaobiao20, so version 21 shows ic_jiaobiao1 and version 40 shows ic_jiaobiao20.
            // A negative whole number gives a negative remainder, matches no branch and leaves the
            // image unchanged.
            if (dataBean.getVersionNum() % 20 == 1) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao1);
            } else if (dataBean.getVersionNum() % 20 == 2) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao2);
            } else if (dataBean.getVersionNum() % 20 == 3) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao3);
            } else if (dataBean.getVersionNum() % 20 == 4) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao4);
            } else if (dataBean.getVersionNum() % 20 == 5) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao5);
            } else if (dataBean.getVersionNum() % 20 == 6) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao6);
            } else if (dataBean.getVersionNum() % 20 == 7) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao7);
            } else if (dataBean.getVersionNum() % 20 == 8) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao8);
            } else if (dataBean.getVersionNum() % 20 == 9) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao9);
            } else if (dataBean.getVersionNum() % 20 == 10) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao10);
            } else if (dataBean.getVersionNum() % 20 == 11) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao11);
            } else if (dataBean.getVersionNum() % 20 == 12) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao12);
            } else if (dataBean.getVersionNum() % 20 == 13) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao13);
            } else if (dataBean.getVersionNum() % 20 == 14) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao14);
            } else if (dataBean.getVersionNum() % 20 == 15) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao15);
            } else if (dataBean.getVersionNum() % 20 == 16) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao16);
            } else if (dataBean.getVersionNum() % 20 == 17) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao17);
            } else if (dataBean.getVersionNum() % 20 == 18) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao18);
            } else if (dataBean.getVersionNum() % 20 == 19) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao19);
            } else if (dataBean.getVersionNum() % 20 == 0) {
                holder.setImageResource(R.id.jiaobiao, R.drawable.ic_jiaobiao20);
            }


            // A null or empty creation time sets the time view to empty text rather than leaving
            // its previous value.
            if (!TextUtils.isEmpty(dataBean.getMmCreateTime())) {
                if (dataBean.getMmCreateTime().length() >= 16) {  //yyyy-MM-dd HH:mm:ss
                    // substring(5, 16) drops the leading year and dash and keeps month through
                    // minutes, so yyyy-MM-dd HH:mm:ss becomes MM/dd HH:mm once dashes turn into
                    // slashes.
                    holder.setText(R.id.time, dataBean.getMmCreateTime().substring(5, 16)
                            .replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "")
                            .replace("-", "/")
                    );
                } else {
                    // Shorter strings are kept whole: every occurrence of the current year
                    // followed by a dash is removed, then the remaining dashes become slashes. So
                    // yyyy-MM-dd becomes MM/dd only when yyyy is the current year, and otherwise
                    // yyyy/MM/dd.
                    holder.setText(R.id.time, dataBean.getMmCreateTime()
                            .replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "")
                            .replace("-", "/")
                    );
                }
            } else {
                holder.setText(R.id.time, "");
            }


        }
    }


    /**
     * Receives the mark GUID of the entry whose reset view was tapped, and only from rows bound
     * while rollback was enabled.
     */
    public interface OnResetListener {
        void reset(String markGuid);
    }
}

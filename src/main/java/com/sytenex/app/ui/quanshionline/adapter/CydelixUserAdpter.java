/*
 * Binds user entries to rows that show the name and a text avatar drawn from it, hide the status
 * view, and pass video, audio and selection-image taps to callbacks the host sets. The edit flag
 * chooses between the selection image and the right-hand action area. The key manager decides
 * whether the selection image is drawn as selected, by looking up the entry's user id. Both are
 * read only when a row is bound, so rows bound earlier keep their old look until they are bound
 * again.
 */
package com.sytenex.app.ui.quanshionline.adapter;

import android.content.Context;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserInfo;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

public class CydelixUserAdpter extends BaseAdapter<GetCydelixUserInfo.DataBean.ListBean> {
    /**
     * Set by the host through the setters below and called from the row click handlers with the
     * bound entry.
     */
    private OnVideoClickListner mOnVideoClickListner;
    private OnAudioClickListner mOnAudioClickListner;
    private OnMultiClickListner mOnMultiClickListner;
    /**
     * Optional; while it is null every row shows the unchecked image.
     */
    private IKeyMgr keyMgr;
    private boolean isEdit;

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public CydelixUserAdpter(Context context, List<GetCydelixUserInfo.DataBean.ListBean> items) {
        super(context, items, R.layout.item_cydelix_dyonline);
    }

    @Override
    public void convert(BaseViewHolder holder, final GetCydelixUserInfo.DataBean.ListBean listBean) {
        // A null name is passed as an empty string to both the label and the avatar text.
        holder.setText(R.id.name, listBean.getQsuUserName() != null ? listBean.getQsuUserName() : "");
        // The avatar is a bitmap 45 dp square, built from the head text that AvatarUtils takes
        // from the name.
        holder.setImageBitmap(R.id.head_image, AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getQsuUserName() != null ? listBean.getQsuUserName() : ""), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45)));
        holder.setGone(R.id.statu);
        holder.getView(R.id.ll_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnVideoClickListner.onVideoClick(listBean);
            }
        });
        holder.getView(R.id.ll_audio).setVisibility(View.GONE);
        holder.getView(R.id.ll_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAudioClickListner.onAudioClick(listBean);
            }
        });
        // The selected look depends on keyMgr holding this entry's user id, not on the entry's own
        // check flag.
        if (keyMgr != null && keyMgr.hasKey(listBean.getQsuUserId())) {
            holder.setImageResource(R.id.imgSel, R.drawable.nim_picker_image_selected);
        } else {
            holder.setImageResource(R.id.imgSel, R.drawable.nim_contact_checkbox_unchecked);
        }
        if (isEdit) {
            holder.setGone(R.id.ll_right);
            holder.setVisible(R.id.imgSel);
        } else {
            holder.setGone(R.id.imgSel);
            holder.setVisible(R.id.ll_right);
        }
        // The tap only reports the entry; the image changes on a later bind, once keyMgr's answer
        // for this id has changed.
        holder.getView(R.id.imgSel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMultiClickListner.onMultiClick(listBean);
            }
        });
    }

    public void setOnVideoClickListner(OnVideoClickListner onVideoClickListner) {
        this.mOnVideoClickListner = onVideoClickListner;
    }

    public void setOnAudioClickListner(OnAudioClickListner onAudioClickListner) {
        this.mOnAudioClickListner = onAudioClickListner;
    }

    public void setOnMultiClickListner(OnMultiClickListner onMultiClickListner) {
        this.mOnMultiClickListner = onMultiClickListner;
    }

    public interface OnVideoClickListner {
        void onVideoClick(GetCydelixUserInfo.DataBean.ListBean listBean);
    }

    public interface OnAudioClickListner {
        void onAudioClick(GetCydelixUserInfo.DataBean.ListBean listBean);
    }

    public interface OnMultiClickListner {
        void onMultiClick(GetCydelixUserInfo.DataBean.ListBean listBean);
    }
}

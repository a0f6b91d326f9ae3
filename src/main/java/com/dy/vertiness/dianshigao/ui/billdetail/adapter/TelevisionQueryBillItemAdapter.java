/*
 * Binds each bill item (header, column, status, creator avatar and name, creation time) into one
 * list row, and in edit mode adds a delete button and drag triggers. Deleting asks for
 * confirmation in a dialog, then sends a batch-delete request with this adapter as the result
 * listener. On success it posts an UpdataVertEvent and shows the returned message; on failure it
 * only shows the message. Drag start goes to the listener set through setOnChannelDragListener,
 * either on long press or on a move that follows a press by more than SPACE_TIME. The isEdit flag
 * is read at bind time, so only rows bound after setEdit use the new mode.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillOperateApi;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionQueryBillItemInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisonBillDeleteItemReq;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.OnChannelDragListener;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TelevisionQueryBillItemAdapter extends BaseAdapter<TelevisionQueryBillItemInfo.DataBean> implements BasicListener {

    /**
     * Request helper whose results come back to success and fail below.
     */
    private TelevisionBillOperateApi operateApi = new TelevisionBillOperateApi(this);
    /**
     * Edit mode flag, read only in convert, so rows already bound keep their old mode until they
     * are bound again.
     */
    private boolean isEdit;

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    /**
     * Receives drag-start events. It may stay null, in which case the touch and long-press
     * handlers do nothing beyond returning false.
     */
    private OnChannelDragListener onChannelDragListener;
    /**
     * Time of the last ACTION_DOWN in milliseconds, or 0 after ACTION_UP. A single field shared by
     * every row of this adapter.
     */
    private long startTime;
    /**
     * Minimum time in milliseconds between the press and a move before that move counts as a drag.
     */
    private static final long SPACE_TIME = 100;

    public TelevisionQueryBillItemAdapter(Context context, List<TelevisionQueryBillItemInfo.DataBean> data) {
        super(context, data, R.layout.v_item_manuscript);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Null fields are bound as empty strings rather than skipped, so a recycled row never keeps
     * the previous item's text.
     */
    @Override
    public void convert(BaseViewHolder holder, TelevisionQueryBillItemInfo.DataBean listBean) {
        if (listBean != null) {

            if (listBean.getMainHeader() != null) {
                holder.setText(R.id.head, listBean.getMainHeader());
            } else {
                holder.setText(R.id.head, "");
            }
            if (listBean.getMainColumnName() != null) {
                holder.setText(R.id.column, listBean.getMainColumnName());
            } else {
                holder.setText(R.id.column, "");
            }
            // Status codes 1, 2, 4 and 3 each pick a label plus matching text and background
            // colour resources. Any other value sets nothing on the status view.
            int state = listBean.getTvTextState();

            if (state == 1) {
                holder.setText(R.id.statu, "待提交").setTextColorRes(R.id.statu, R.color.color_manuscript0).setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (state == 2) {
                holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (state == 4) {
                holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (state == 3) {
                holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }

            // With a creator name, a 40dp square bitmap is drawn from the head text AvatarUtils
            // derives from that name. Without one the image is made INVISIBLE, so it keeps its
            // space in the row.
            if (listBean.getMainCreateUserName() != null) {
                ImageView imageView = (ImageView) holder.getView(R.id.cimge);
                imageView.setVisibility(View.VISIBLE);
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
                imageView.setImageBitmap(bitmap);
                holder.setText(R.id.person, listBean.getMainCreateUserName());
            } else {
                holder.getView(R.id.cimge).setVisibility(View.INVISIBLE);
                holder.setText(R.id.person, "");
            }
            if (listBean.getMainCreateTime() != null) {
                holder.setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()));
            } else {
                holder.setText(R.id.time, "");
            }
            // These two actions are hidden in every row, in both modes.
            holder.setGone(R.id.tv_fuzhi);
            holder.setGone(R.id.tv_huanyuan);
            if (isEdit) {
                holder.setVisible(R.id.tv_shanchu);
                // The listener captures this row's item, so the request targets that bill and that
                // single item guid.
                holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog messageDialog = MessageDialog.show((AppCompatActivity)mContext, "提示", "确定删除?", "删除", "取消");
                        messageDialog.setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                // Builds a one-element batch: the item's bill guid plus a list
                                // holding only its own item guid.
                                TelevisonBillDeleteItemReq req = new TelevisonBillDeleteItemReq();
                                req.setBillGuid(listBean.getBiBillGuid());
                                List<String> list = new ArrayList<>();
                                list.add(listBean.getBillitemGuid());
                                req.setBillItemList(list);
                                operateApi.deleteBillItemBatch(req);
                                return false;
                            }
                        }).setButtonOrientation(0);
                    }
                });
                // Long press and the timed move below both start a drag. Both handlers return
                // false, so the view still gets its normal handling of the event.
                holder.setOnLongClickListener(R.id.item, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(holder);
                                }
                                return false;
                            }
                        })
                        .setOnTouchListener(R.id.item, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Example: a press at 1000 ms followed by a move at 1050 gives 50
                                // ms, so no drag starts. A move at 1150 gives 150 > 100 and a drag
                                // starts. Every later move before ACTION_UP starts it again, since
                                // startTime is only reset on ACTION_UP.
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        startTime = System.currentTimeMillis();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                            if (onChannelDragListener != null) {
                                                onChannelDragListener.onStarDrag(holder);
                                            }
                                        }
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        startTime = 0;
                                        break;
                                }

                                return false;
                            }
                        });
                    } else {
                        // Clearing the handlers with null stops a recycled row from keeping drag
                        // listeners set while edit mode was on.
                        holder.setGone(R.id.tv_shanchu);
                        holder.setOnLongClickListener(R.id.item, null)
                        .setOnTouchListener(R.id.item, null);
                    }


                }
            }

    /**
     * Posting UpdataVertEvent lets components subscribed to that event react to the deletion
     * before the message is shown.
     */
    @Override
    public void success(String info) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, info);
    }

    /**
     * On failure only the message is shown; no event is posted, so subscribers see no change.
     */
    @Override
    public void fail(String info) {
        ToastUtils.showToastInCenter(mContext, info);
    }
}

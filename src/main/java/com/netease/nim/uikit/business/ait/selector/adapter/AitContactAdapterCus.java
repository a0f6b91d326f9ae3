/*
 * Shows group members for an @-mention picker as a RecyclerView list of label rows and selectable
 * member rows, where each row's viewType picks both its layout and how it is bound. Member rows
 * draw a checkbox from the item's own selected flag or from the adapter-wide chooseAll flag. They
 * also build a text avatar on a background thread, post it back to the UI thread, and report each
 * tap to an optional listener with the member's account. The list passed in is held, not copied,
 * so getData and the caller see the same list.
 */
package com.netease.nim.uikit.business.ait.selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.selector.model.AitContactItemOwn;
import com.netease.nim.uikit.business.ait.selector.model.MyTeamMember;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nim.uikit.support.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AitContactAdapterCus extends RecyclerView.Adapter<AitContactAdapterCus.MViewHolder> {

    List<AitContactItemOwn> mData = new ArrayList<>();
    private Context mContext;
    /**
     * While true, every member row draws checked, but no item's selected flag changes.
     */
    private boolean chooseAll = false;

    public AitContactAdapterCus(Context context, ArrayList<AitContactItemOwn> data) {
        mContext = context;
        mData = data;
    }

    public void setData(ArrayList<AitContactItemOwn> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewHolder = null;
        // Type 0 inflates the label layout, type 2 the member layout and type 1 the robot layout.
        if (viewType == 0) {
            viewHolder = LayoutInflater.from(mContext).inflate(R.layout.nim_contacts_type_lable, viewGroup,
                    false);
        } else if (viewType == 2) {
            viewHolder = LayoutInflater.from(mContext).inflate(R.layout.nim_contacts_type_member, viewGroup,
                    false);
        } else if (viewType == 1) {
            viewHolder = LayoutInflater.from(mContext).inflate(R.layout.nim_ait_contact_robot_item, viewGroup, false);
        }
        return new MViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(MViewHolder mViewHolder, int position) {
        AitContactItemOwn item = mData.get(position);
        if (item.getViewType() == 0) {
            mViewHolder.tvLabel.setText(item.getModel().toString());
        } else   if (item.getViewType() == 2) {
            MyTeamMember    myTeamMember = (MyTeamMember) item.getModel();
            // The item's flag picks the icon first, and chooseAll then overrides it to checked, so
            // with chooseAll on every member shows checked even when its flag is false.
            int state = item.isSelected()?R.drawable.nim_contact_checkbox_checked:R.drawable.nim_contact_checkbox_unchecked;
            if (item.isSelected()||  chooseAll){
                 state = R.drawable.nim_contact_checkbox_checked;
            }
            mViewHolder.ivSelectState.setImageResource(state);
            mViewHolder.tvName.setText(myTeamMember.getName());
            // The 45dp text avatar is built off the UI thread and the result is posted back
            // through the context, which must therefore be a BaseActivity for the cast to succeed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(myTeamMember.getName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    if (mContext != null) {
                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skip when the holder now shows a different member.
                                int pos = mViewHolder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION || pos >= mData.size()
                                        || mData.get(pos).getModel() != myTeamMember) {
                                    return;
                                }
                                GlideUtils.setGlideImage(mContext, bitmap, R.drawable.nim_image_default, mViewHolder.imgHead);
                            }
                        });
                    }
                }
            }).start();


            // A tap flips only this item's flag and redraws only this row's icon without
            // consulting chooseAll; the next full rebind applies the chooseAll override again.
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setSelected(!item.isSelected());
                    int state = item.isSelected()?R.drawable.nim_contact_checkbox_checked:R.drawable.nim_contact_checkbox_unchecked;
                    mViewHolder.ivSelectState.setImageResource(state);
                    if (itemClickListener != null){
                        // The listener gets the member's account with the new selection state,
                        // after the icon is already updated.
                        itemClickListener.onClick(myTeamMember.getTeamMember().getAccount(),item.isSelected());
                    }
                }
            });
        }
    }

    public List<AitContactItemOwn> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {//0标签  1机器人  2成员
        return mData.get(position).getViewType();
    }

    /**
     * Rebinds every row so the override shows at once, while item flags stay as they were.
     */
    public  void setChooseAll(boolean chooseAll) {
        this.chooseAll = chooseAll;
        notifyDataSetChanged();
    }

    /**
     * Looks up all four views for every row type; views absent from the inflated layout come back
     * null and are used only by the bind branch for the matching type.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgHead;
        TextView tvLabel, tvName;
        ImageView ivSelectState;

        public MViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvName = itemView.findViewById(R.id.tv_name);
            imgHead = (CircleImageView) itemView.findViewById(R.id.iv_head_img);
            ivSelectState  = itemView.findViewById(R.id.iv_select_state);
        }
    }

    public interface OnItemClickListener {
        void onClick(String account ,boolean isSelected);
    }

    /**
     * Stays null until set; taps then still toggle selection but report nothing.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

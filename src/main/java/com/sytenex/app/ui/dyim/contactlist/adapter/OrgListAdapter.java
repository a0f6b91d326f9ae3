/*
 * Shows a mixed RecyclerView list of organizations and users, each entry tagged with its data type
 * in RecycleViewItemData. Organization rows show a name and user count. User rows show a name,
 * title and avatar, plus a letter header that appears only when the first letter differs from the
 * row above. Taps on either kind report the position to the OnItemClickListener. For avatars, a
 * worker thread builds a text bitmap and posts it to mHandler, which applies it only if the view's
 * tag still holds that request.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.OrgUserSort;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<RecycleViewItemData> dataList;
    private Context context;
    private OnItemClickListener mItemClickListener;
    /**
     * These values also serve as RecyclerView view types, so getItemViewType returns data types
     * directly.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_ORG = 0;

    public OrgListAdapter(Context context, ArrayList<RecycleViewItemData> dataSet) {
        this.context = context;
        dataList = dataSet;
    }

    /**
     * Must be set before any row is tapped, because the click handlers call it directly.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ORG:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organization, parent, false);
                holder = new OrganizationViewHolder(view);
                break;
            // Any view type other than TYPE_ORG gets the user layout.
            default:
                View unitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ort_user_sort, parent, false);
                holder = new UserUnitViewHolder(unitView);
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class, not the data type, decides which branch binds the row;
        // getItemViewType keeps the two matched.
        boolean isOrg = holder instanceof OrganizationViewHolder;

        if (isOrg) {
            QueryUsersResp.OrganizationListBean organization = (QueryUsersResp.OrganizationListBean) dataList.get(position).getT();
            OrganizationViewHolder viewHolder = (OrganizationViewHolder) holder;
            // The count is wrapped in full-width parentheses; for example, a unit named Sales with
            // 12 users shows "Sales（12）".
            viewHolder.textView.setText(organization.getName() + "（" + organization.getUserCount() + "）");
            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(position);
                }
            });
        } else if (holder instanceof UserUnitViewHolder) {
            UserUnitViewHolder unitViewHolder = (UserUnitViewHolder) holder;
            unitViewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(position);
                }
            });
            QueryUsersResp.OrganizationListBean.UserArrayBean user = (QueryUsersResp.OrganizationListBean.UserArrayBean) dataList.get(position).getT();
            OrgUserSort userSort = new OrgUserSort(user);
            String firstPinyin = userSort.getPinyin();
            String name = userSort.getName();

            // The header letter is the first character of the pinyin, or of the name when the
            // pinyin is empty. When both are empty, it is an empty string.
            String first;
            if (TextUtils.isEmpty(firstPinyin) && TextUtils.isEmpty(name)) {
                first = "";
            } else {
                first = TextUtils.isEmpty(firstPinyin) ? String.valueOf(name.charAt(0)) : String.valueOf(firstPinyin.charAt(0));
            }
            // "-" is the default previous letter. For the first row, and for a user directly under
            // an organization, the header therefore shows unless the row's own letter is "-".
            String lastFirstPinyin = "-";
            if (position > 0) {
                // The lookup is skipped only when this row is a user and the previous row is an
                // organization. In every other case the previous entry is read as a user.
                if (dataList.get(position).getDataType() != TYPE_USER || dataList.get(position - 1).getDataType() != TYPE_ORG) {
                    QueryUsersResp.OrganizationListBean.UserArrayBean lastUser = (QueryUsersResp.OrganizationListBean.UserArrayBean) dataList.get(position - 1).getT();
                    OrgUserSort lastUserSort = new OrgUserSort(lastUser);
                    String lastPinyin = lastUserSort.getPinyin();
                    String lastName = lastUserSort.getName();

                    if (!TextUtils.isEmpty(lastPinyin) || !TextUtils.isEmpty(lastName)) {
                        lastFirstPinyin = TextUtils.isEmpty(lastPinyin) ? String.valueOf(lastName.charAt(0)) : String.valueOf(lastPinyin.charAt(0));
                    }
                }
            } else if (position != 0) {
                QueryUsersResp.OrganizationListBean.UserArrayBean lastUser = (QueryUsersResp.OrganizationListBean.UserArrayBean) dataList.get(position - 1).getT();
                OrgUserSort lastUserSort = new OrgUserSort(lastUser);
                String lastPinyin = lastUserSort.getPinyin();
                String lastName = lastUserSort.getName();

                if (!TextUtils.isEmpty(lastPinyin) || !TextUtils.isEmpty(lastName)) {
                    lastFirstPinyin = TextUtils.isEmpty(lastPinyin) ? String.valueOf(lastName.charAt(0)) : String.valueOf(lastPinyin.charAt(0));
                }
            }


            // Letters that DigitalUtil.isDigital accepts are replaced by "#" on both sides, so
            // such rows share one "#" header.
            if (DigitalUtil.isDigital(first)) {
                first = "#";
            }
            if (DigitalUtil.isDigital(lastFirstPinyin)) {
                lastFirstPinyin = "#";
            }
            // The comparison ignores case. A previous pinyin "li" and a current "Liu" both give
            // "l", so the header hides. "Wang" after them gives "w", so the header shows "W".
            unitViewHolder.tv_pinyin.setVisibility(first.compareToIgnoreCase(lastFirstPinyin) != 0 ? View.VISIBLE : View.GONE);
            unitViewHolder.tv_pinyin.setText(String.valueOf(first.toUpperCase()));
            unitViewHolder.tv_name.setText(name);

            // A null or empty title hides the position line. Both visibilities are set because
            // holders are recycled.
            if (user.getTitle() == null || user.getTitle().isEmpty()) {
                unitViewHolder.tv_pos.setVisibility(View.GONE);
            } else {
                unitViewHolder.tv_pos.setVisibility(View.VISIBLE);
                unitViewHolder.tv_pos.setText(user.getTitle());
            }

            setUserHeader(user.getPicture(), user.getName(), unitViewHolder.headView);
        }

        // Only an organization that is the last entry shows rl2; every other organization row
        // shows rl1. User rows are left unchanged.
        if (dataList.get(position).getDataType() == TYPE_ORG && (position + 1) == dataList.size()) {
            if (isOrg) {
                OrganizationViewHolder viewHolder = (OrganizationViewHolder) holder;
                viewHolder.rl1.setVisibility(View.GONE);
                viewHolder.rl2.setVisibility(View.VISIBLE);
            }
        } else if (dataList.get(position).getDataType() == TYPE_ORG && (position + 1) < dataList.size() && dataList.get(position + 1).getDataType() == TYPE_USER) {
            if (isOrg) {
                OrganizationViewHolder viewHolder = (OrganizationViewHolder) holder;
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.rl2.setVisibility(View.GONE);
            }
        } else {
            if (isOrg) {
                OrganizationViewHolder viewHolder = (OrganizationViewHolder) holder;
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.rl2.setVisibility(View.GONE);
            }
        }
    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                String imageurl = (String) map.get("imageUrl");
                Bitmap bitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // Results whose token is no longer the view's tag are dropped, because the holder
                // has since been bound to another user.
                if (imageView.getTag(R.id.headView) != map.get("token")) {
                    return;
                }
                GlideUtils.setGlideImage(context, imageurl, bitmap, imageView);
            }
        }
    };

    public static final int SET_ICON = 1;

    /**
     * The tag is set before the thread starts, so the handler's check compares against this
     * request or a newer one. A null pic becomes an empty URL, and the text bitmap is 45dp square.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                String headText = AvatarUtils.getIMHeadText(userName);
                Bitmap bitmap = AvatarUtils.getTextPic(headText, AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                Map<String, Object> map = new HashMap<>();
                if (pic == null)
                    map.put("imageUrl", "");
                else
                    map.put("imageUrl", pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                // Here this is the Runnable itself, the same object set as the tag below.
                map.put("token", this);
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();
            }
        };
        headView.setTag(R.id.headView, run);
        new Thread(run).start();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Types other than TYPE_ORG and TYPE_USER fall back to the organization layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).getDataType() == TYPE_ORG) {
            return TYPE_ORG;
        } else if (dataList.get(position).getDataType() == TYPE_USER) {
            return TYPE_USER;
        } else {
            return TYPE_ORG;
        }
    }

     public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Adapter for a RecyclerView that shows one community post as a header row followed by its
 * comments. Position 0 is bound from the CommunityDetail, and every later position p is bound from
 * the comment at index p - 1 of the list, so the row count is one more than the comment count.
 * Avatars load in two steps: setUserHeader tags the target ImageView, builds a text avatar bitmap
 * on a new thread and posts it to mHandler, which applies the image through GlideUtils only if the
 * view still carries the same tag. Taps on the delete icon and on the like area go to the
 * listeners set through setClickListener and setOnZanClickListener. The delete listener must be
 * set before the header's delete icon is tapped, because it is called without a null check.
 */
package com.sytenex.app.ui.mycommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.community.model.CommentInfo;
import com.sytenex.app.ui.community.model.CommunityDetail;
import com.sytenex.app.ui.community.model.ImgUrl;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.sytenex.app.ui.picshow.activity.PicShowActivity;
import com.alnelix.bizbase.picshow.model.ItemPic;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.widget.ExpandableTextView;
import com.alnelix.newhotspot.widget.MyGridView;
import com.alnelix.newhotspot.widget.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCommentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private CommunityDetail communityDetail;
    private ArrayList<CommentInfo> list;
    /**
     * Holds the expand state for the post text. The same instance is handed to ExpandableTextView
     * on every bind, together with the position, so whatever the widget records in it is kept
     * across rebinds.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    private Context mContext;
    /**
     * Receives taps on the header's delete icon; the view passed to it is the icon itself.
     */
    private View.OnClickListener onClickListener;

    public void setClickListener(View.OnClickListener Listener) {
        this.onClickListener = Listener;
    }

    /**
     * Called when the header's like area is tapped. It may stay null, in which case like taps do
     * nothing.
     */
    private OnZanClickListener mOnZanClickListerer;

    /**
     * The comment list is kept by reference, so later changes the caller makes to it appear after
     * the next notify call. A null list still yields the header row alone.
     */
    public MyCommentItemAdapter(Context context, CommunityDetail info, ArrayList<CommentInfo> infoArrayListy) {
        mContext = context;
        communityDetail = info;
        list = infoArrayListy;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * SET_ICON has the same value, 1, as the message code that mHandler checks and setUserHeader
     * sends.
     */
    public static final int SET_ICON = 1;
    /**
     * View types returned by getItemViewType: 0 for the header at position 0 and 1 for every
     * comment row.
     */
    private static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Inflates header_community_detail for the header type and item_comment for every other type,
     * so any view type other than 0 gets a comment row holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.header_community_detail, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = mInflater.inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    public void setOnZanClickListener(OnZanClickListener listener) {
        mOnZanClickListerer = listener;
    }

    /**
     * Binds either the post header or one comment, depending on the holder class. Because the
     * holder type follows getItemViewType, position 0 always arrives here with a HeaderViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The plain tag holds the position, while the avatar bookkeeping uses the separate tag
        // keyed by R.id.headView, so the two values do not overwrite each other.
        holder.itemView.setTag(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The delete icon and the container are made visible on every bind, since no case in
            // this adapter hides them.
            headerViewHolder.iv_delete.setVisibility(View.VISIBLE);
            headerViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
            headerViewHolder.linerlayout.setVisibility(View.VISIBLE);
            headerViewHolder.tv_name.setText(communityDetail.getName());
            headerViewHolder.tv_time.setText(BizUtils.timeConversion(mContext, communityDetail.getTime()));
            // Builds the position line from the organisation name and the job title. If both are
            // present they are joined by one space (org X and title Y give "X Y"), if only one is
            // present it is shown alone, and if neither is present the view is hidden.
            if (communityDetail.getSelfDefinedOrgName() == null || communityDetail.getSelfDefinedOrgName().isEmpty()) {
                if (communityDetail.getPosition() == null || communityDetail.getPosition().isEmpty()) {
                    headerViewHolder.tv_position.setVisibility(View.GONE);
                } else {
                    headerViewHolder.tv_position.setText(communityDetail.getPosition());
                    headerViewHolder.tv_position.setVisibility(View.VISIBLE);
                }
            } else {
                if (communityDetail.getPosition() == null || communityDetail.getPosition().isEmpty()) {
                    headerViewHolder.tv_position.setText(communityDetail.getSelfDefinedOrgName());
                } else {
                    headerViewHolder.tv_position.setText(communityDetail.getSelfDefinedOrgName() + " " + communityDetail.getPosition());
                }
                headerViewHolder.tv_position.setVisibility(View.VISIBLE);
            }

            // The position passed here is always 0, so the post's expanded or collapsed state is
            // stored under key 0 in mCollapsedStatus.
            headerViewHolder.expand_text_view.setText(communityDetail.getContent(), mCollapsedStatus, position);
            // A new Userinfo is built on each bind. setUserHeader tags the view with this object's
            // identity, not its content, so a pending avatar from an earlier bind of the same
            // person is still discarded.
            Userinfo userinfo = new Userinfo();
            userinfo.setName(communityDetail.getName());
            userinfo.setPicture(communityDetail.getHeadImg());

            setUserHeader(userinfo, headerViewHolder.headView);

            // Tapping the name or the avatar opens the author's profile only when the author's
            // user id differs from the signed-in user's sub value.
            headerViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!communityDetail.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                        IMUserInfoActivity.gotoActivity(mContext, communityDetail.getUserId(), false);
                    }
                }
            });

            headerViewHolder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!communityDetail.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                        IMUserInfoActivity.gotoActivity(mContext, communityDetail.getUserId(), false);
                    }
                }
            });

            // Images are laid out by count: none hides both image views, exactly one shows a
            // single rounded image, and two or more show the grid.
            if (communityDetail.getImageList() == null || communityDetail.getImageList().size() == 0) {
                headerViewHolder.gridView.setVisibility(View.GONE);
                headerViewHolder.iv_img.setVisibility(View.GONE);
            } else if (communityDetail.getImageList().size() == 1) {
                headerViewHolder.gridView.setVisibility(View.GONE);
                headerViewHolder.iv_img.setVisibility(View.VISIBLE);
                GlideUtils.setGlideRoundImage(mContext, communityDetail.getImageList().get(0).getUrl(), R.drawable.zhanweitu, 5, headerViewHolder.iv_img);
                // The viewer list here holds exactly one entry, which is opened at index 0.
                final ArrayList<ItemPic> list1 = new ArrayList<>();
                String uri = "";
                String path = "";
                // Only URLs ending in "/app1" fill path and uri. The uri is the URL with that text
                // removed, so "x/a.jpg/app1" gives path "x/a.jpg/app1" and uri "x/a.jpg". Note
                // that replace removes every occurrence of the text, not just the one at the end.
                if (communityDetail.getImageList().get(0).getUrl().endsWith("/app1")) {
                    path = communityDetail.getImageList().get(0).getUrl();
                    uri = path.replace("/app1", "");
                }
                list1.add(ItemPic.getItemCluePic(uri, path));
                headerViewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PicShowActivity.gotoActivity(mContext, list1, 0);
                    }
                });
            } else {
                // The grid gets a new GridViewAdapter on every bind, wrapping the detail's own
                // image list.
                headerViewHolder.gridView.setVisibility(View.VISIBLE);
                headerViewHolder.iv_img.setVisibility(View.GONE);
                headerViewHolder.gridView.setAdapter(new GridViewAdapter(communityDetail.getImageList()));
                // Entries are added in the same order as the grid cells, so the tapped cell
                // position is also the viewer index; for example, tapping the third cell opens
                // index 2.
                final ArrayList<ItemPic> list1 = new ArrayList<>();
                for (int i = 0; i < communityDetail.getImageList().size(); i++) {
                    String uri = "";
                    String path = "";
                    if (communityDetail.getImageList().get(i).getUrl().endsWith("/app1")) {
                        path = communityDetail.getImageList().get(i).getUrl();
                        uri = path.replace("/app1", "");
                    }
                    list1.add(ItemPic.getItemCluePic(uri, path));
                }
                // This position parameter hides the bind position; it is the index of the tapped
                // grid cell.
                headerViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PicShowActivity.gotoActivity(mContext, list1, position);
                    }
                });
            }
            // A like count of 1 or more is shown as a number; a count of 0 or less shows the word
            // "赞" instead.
            if (communityDetail.getPraiseNum() >= 1) {
                headerViewHolder.tv_zan_number.setText(communityDetail.getPraiseNum() + "");
            } else {
                headerViewHolder.tv_zan_number.setText("赞");
            }
            // Any isPraise value other than 0 counts as liked and gets the pressed icon and the
            // highlight colour.
            if (communityDetail.getIsPraise() == 0) {
                headerViewHolder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                headerViewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                headerViewHolder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                headerViewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }


            if (communityDetail.getDiscussNum() > 0) {
                headerViewHolder.tv_comment_number.setText(communityDetail.getDiscussNum() + "");
            } else {
                headerViewHolder.tv_comment_number.setText("留言");
            }

            // With at least one comment, the "all N comments" line and the divider are shown; with
            // none, the empty-state prompt is shown instead. Each branch sets all three views, so
            // a recycled header does not keep the other state.
            if (communityDetail.getDiscussNum() > 0) {
                headerViewHolder.tv_show_comment_num.setVisibility(View.VISIBLE);
                headerViewHolder.tv_show_comment_num.setText("全部" + communityDetail.getDiscussNum() + "条评论");
                headerViewHolder.line.setVisibility(View.VISIBLE);
                headerViewHolder.tv_no_comment.setVisibility(View.GONE);
            } else {
                headerViewHolder.tv_show_comment_num.setVisibility(View.GONE);
                headerViewHolder.line.setVisibility(View.GONE);
                headerViewHolder.tv_no_comment.setVisibility(View.VISIBLE);
                headerViewHolder.tv_no_comment.setText("还没有人评论，你是第一个吗？");
            }

            // The like tap only notifies the listener. The count and the icon change only when the
            // caller updates the CommunityDetail and the header is bound again.
            headerViewHolder.rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnZanClickListerer != null) {
                        mOnZanClickListerer.onZanClick();
                    }
                }
            });
        } else if (holder instanceof ViewHolder) {
            // Position 0 belongs to the header, so a comment holder at that position has no data
            // and is left as it is.
            if (position <= 0) {
                return;
            }
            // The index is offset by one for the header: with three comments the row count is 4,
            // and position 3 reads list index 2.
            final CommentInfo info = list.get(position - 1);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_name.setText(info.getName());

            viewHolder.tv_time.setText(BizUtils.timeConversion(mContext, info.getTime()));
            // Uses the same organisation and title rule as the header.
            if (info.getSelfDefinedOrgName() == null || info.getSelfDefinedOrgName().isEmpty()) {
                if (info.getPosition() == null || info.getPosition().isEmpty()) {
                    viewHolder.tv_position.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_position.setText(info.getPosition());
                    viewHolder.tv_position.setVisibility(View.VISIBLE);
                }
            } else {
                if (info.getPosition() == null || info.getPosition().isEmpty()) {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName());
                } else {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName() + " " + info.getPosition());
                }
                viewHolder.tv_position.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_comment.setText(info.getContent());
            Userinfo userinfo = new Userinfo();
            userinfo.setName(info.getName());
            userinfo.setPicture(info.getHeadImg());
            setUserHeader(userinfo, viewHolder.headView);
            // Uses the same profile rule as the header, with the commenter's id. The final info is
            // captured, so each listener keeps the comment that was bound when it was created.
            viewHolder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!info.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                        IMUserInfoActivity.gotoActivity(mContext, info.getUserId(), false);
                    }
                }
            });
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!info.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                        IMUserInfoActivity.gotoActivity(mContext, info.getUserId(), false);
                    }
                }
            });
        }
    }

    /**
     * One row for the header plus one per comment; 5 comments give 6 rows, and a null list gives
     * 1.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 1;
        } else {
            return list.size() + 1;
        }
    }

    // Loads a head image on the main thread from the data prepared in setUserHeader
    Handler mHandler = new Handler() {
        // The Handler was created without an explicit looper, so handleMessage runs on the looper
        // of the thread that constructed the adapter.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The code 1 must match the what value that setUserHeader passes to obtainMessage.
            int mUserHeaderSet = 1;
            if (msg.what == mUserHeaderSet) {

                // The map keys must match the ones setUserHeader puts: "imageUrl", "imageBitmap",
                // "imageView" and "userinfo".
                Map hashmap = (Map) msg.obj;

                String imageUrl = (String) hashmap.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) hashmap.get("imageBitmap");
                ImageView imageView = (ImageView) hashmap.get("imageView");
                // Compares references with the tag set in setUserHeader. If the view was bound to
                // another row in the meantime, its tag is a newer Userinfo and this result is
                // dropped, so the recycled view does not get the earlier person's avatar.
                if (imageView.getTag(R.id.headView) == hashmap.get("userinfo")) {
                    GlideUtils.setGlideImage(mContext, imageUrl, imageBitmap, imageView);
                }

            }
        }
    };

    /**
     * Starts one thread per call. The view is tagged first, on the calling thread, so a later call
     * for the same view replaces this one before this one's result arrives.
     */
    public void setUserHeader(final Userinfo userinfo, final ImageView headView) {
        new ArrayList<>();
        headView.setTag(R.id.headView, userinfo);
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (userinfo != null) {
                            // The placeholder is a 45 dp square text avatar built from the name,
                            // off the main thread. GlideUtils receives it together with the
                            // picture URL.
                            Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userinfo.getName()), AvatarUtils.dp2px(45f), AvatarUtils.dp2px(45f));

                            Map hash = new HashMap();
                            hash.put("imageUrl", userinfo.getPicture());
                            hash.put("imageBitmap", bitmap);
                            hash.put("imageView", headView);
                            hash.put("userinfo", userinfo);
                            // The map carries the view and the Userinfo back so the handler can
                            // check the tag. A null userinfo posts nothing, and the view keeps
                            // whatever it last showed.
                            mHandler.obtainMessage(1, hash).sendToTarget();
                        }
                    }
                }

        ).start();
    }

    /**
     * Holds the views of one comment row, looked up once when the holder is created so binding
     * needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headView;
        TextView tv_name;
        TextView tv_position;
        TextView tv_comment;
        TextView tv_time;
        View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            headView = view.findViewById(R.id.headView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_position = view.findViewById(R.id.tv_position);
            tv_time = view.findViewById(R.id.tv_time);
            tv_comment = view.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Holds every view of the post header, each looked up once when the holder is created; note
     * that gridView comes from the id gridview.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headView;
        TextView tv_name;
        TextView tv_zan_number;
        TextView tv_show_comment_num;
        TextView tv_no_comment;
        TextView tv_position;
        TextView tv_time;
        TextView tv_comment_number;
        ImageView iv_delete;
        View itemView;
        ExpandableTextView expand_text_view;
        LinearLayout linerlayout;
        LinearLayout rl_zan;
        MyGridView gridView;
        ImageView iv_img;

        ImageView iv_zan;
        View line;

        public HeaderViewHolder(View view) {
            super(view);
            itemView = view;
            linerlayout = view.findViewById(R.id.linerlayout);
            headView = view.findViewById(R.id.headView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_position = view.findViewById(R.id.tv_position);
            tv_time = view.findViewById(R.id.tv_time);
            tv_comment_number = view.findViewById(R.id.tv_comment_number);
            iv_delete = view.findViewById(R.id.iv_delete);
            tv_show_comment_num = view.findViewById(R.id.tv_show_comment_num);
            tv_no_comment = view.findViewById(R.id.tv_no_comment);
            tv_zan_number = view.findViewById(R.id.tv_zan_number);
            iv_zan = view.findViewById(R.id.iv_zan);
            expand_text_view = view.findViewById(R.id.expand_text_view);
            gridView = view.findViewById(R.id.gridview);
            iv_img = view.findViewById(R.id.iv_img);
            line = view.findViewById(R.id.line);
            rl_zan = view.findViewById(R.id.rl_zan);
        }
    }

    /**
     * Only position 0 is the header; every other position is a comment row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {    //如果是0，也就是第一个position则为header类型
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Feeds the post's image grid from the ImgUrl list, and the item ids are simply the positions.
     */
    public class GridViewAdapter extends BaseAdapter {

        private ArrayList<ImgUrl> imgUrls;

        public GridViewAdapter(ArrayList<ImgUrl> imgUrls) {
            this.imgUrls = imgUrls;
        }


        @Override
        public int getCount() {
            return imgUrls.size();
        }

        /**
         * Returns the URL string, which getView passes straight to the image loader.
         */
        @Override
        public String getItem(int position) {
            return imgUrls.get(position).getUrl();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and the PicViewHolder stored in its tag when one is given. A new cell
         * is inflated with no parent, so it takes no layout parameters from the grid.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PicViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic, null);

                viewHolder = new PicViewHolder();
                viewHolder.imageView = convertView.findViewById(R.id.imageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PicViewHolder) convertView.getTag();
            }
            // Every cell is loaded again on each call, rounded with radius 5 and using the same
            // placeholder as the single-image case.
            GlideUtils.setGlideRoundImage(mContext, getItem(position), R.drawable.zhanweitu, 5, viewHolder.imageView);

            return convertView;
        }
    }

    /**
     * Cached image view for one grid cell, stored as the cell view's tag.
     */
    public class PicViewHolder {
        private ImageView imageView;
    }

    /**
     * Implemented by the host to handle a like tap on the post.
     */
    public interface OnZanClickListener {
        void onZanClick();
    }
}

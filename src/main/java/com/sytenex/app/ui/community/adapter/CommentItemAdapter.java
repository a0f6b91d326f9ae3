/*
 * Fills a RecyclerView with one header row that shows a community post, followed by one row per
 * comment. Position 0 is always the header, built from communityDetail, and any later position n
 * maps to list index n-1, so the item count is the comment count plus one. Avatars are set through
 * setUserHeader: it tags the view with a Userinfo, a worker thread draws a text placeholder
 * bitmap, and mHandler applies the image only if the view still carries that same Userinfo. Header
 * pictures appear either as one rounded image or as a grid backed by GridViewAdapter, and taps on
 * them open PicShowActivity. Taps on the like area are passed to the host through
 * OnZanClickListener.
 */
package com.sytenex.app.ui.community.adapter;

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

/**
 * Adapter with two row kinds chosen by getItemViewType: the post header at position 0 and comment
 * rows after it.
 */
public class CommentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private CommunityDetail communityDetail;
    private ArrayList<CommentInfo> list;
    /**
     * The adapter owns this array and hands it to the header's ExpandableTextView with the bound
     * position on each bind, so what the text view keeps in it outlives rebinds of the header.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    private LayoutInflater mInflater;
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; only
     * position 0 gets TYPE_HEADER.
     */
    public final static int TYPE_NORMAL = 1;
    private final static int TYPE_HEADER = 0;
    /**
     * Optional callback for taps on the header's like area; while it is null those taps do
     * nothing.
     */
    private OnZanClickListener mOnZanClickListerer;


    /**
     * Stores the caller's list reference, not a copy, so changes the caller makes to it show after
     * the RecyclerView is notified.
     */
    public CommentItemAdapter(Context mContext, CommunityDetail communityDetail, ArrayList<CommentInfo> list) {
        this.mContext = mContext;
        this.communityDetail = communityDetail;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListerer) {
        mOnZanClickListerer = onZanClickListerer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.header_community_detail, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int postion) {
        // Stores the adapter position on the row view so code holding only the view can read it
        // back.
        holder1.itemView.setTag(postion);
        if (holder1 instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) holder1;
            holder.linerlayout.setVisibility(View.VISIBLE);
            holder.tv_name.setText(communityDetail.getName());
            holder.tv_time.setText(BizUtils.timeConversion(mContext, communityDetail.getTime()));
            // Builds the subtitle from org name and position: both present gives "A B" for org "A"
            // and position "B", only one gives that value alone, and neither hides the view.
            if (communityDetail.getSelfDefinedOrgName() != null && !communityDetail.getSelfDefinedOrgName().isEmpty()) {
                if (communityDetail.getPosition() != null && !communityDetail.getPosition().isEmpty()) {
                    holder.tv_position.setText(communityDetail.getSelfDefinedOrgName() + " " + communityDetail.getPosition());
                } else {
                    holder.tv_position.setText(communityDetail.getSelfDefinedOrgName());
                }
                holder.tv_position.setVisibility(View.VISIBLE);
            } else if (communityDetail.getPosition() != null && !communityDetail.getPosition().isEmpty()) {
                holder.tv_position.setText(communityDetail.getPosition());
                holder.tv_position.setVisibility(View.VISIBLE);
            } else {
                holder.tv_position.setVisibility(View.GONE);
            }
            // Passes the shared collapse state and this row's position so the text view can
            // restore its expanded or collapsed state.
            holder.expand_text_view.setText(communityDetail.getContent(), mCollapsedStatus, postion);

            // A fresh Userinfo is made on every bind; mHandler compares it by identity, so an
            // avatar loaded for an earlier bind of this view is ignored.
            Userinfo userinfo = new Userinfo();
            userinfo.setPicture(communityDetail.getHeadImg());
            userinfo.setName(communityDetail.getName());
            setUserHeader(userinfo, holder.headView);
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the author's name opens the profile screen only when the author id
                    // differs from the signed-in user's sub, so tapping your own name does
                    // nothing.
                    if (!communityDetail.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                        IMUserInfoActivity.gotoActivity(mContext, communityDetail.getUserId(), false);
                    }
                }
            });
            holder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!communityDetail.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                        IMUserInfoActivity.gotoActivity(mContext, communityDetail.getUserId(), false);
                    }
                }
            });
            // Chooses the picture layout: no images hides both views, exactly one uses the single
            // rounded ImageView, and two or more use the grid.
            if (communityDetail.getImageList() != null && communityDetail.getImageList().size() != 0) {
                if (communityDetail.getImageList().size() == 1) {
                    holder.gridView.setVisibility(View.GONE);
                    holder.iv_img.setVisibility(View.VISIBLE);
                    // Loads the first URL with a placeholder drawable and a corner radius of 5.
                    GlideUtils.setGlideRoundImage(mContext, communityDetail.getImageList().get(0).getUrl(), R.drawable.zhanweitu, 5, holder.iv_img);
                    String url = "";
                    String thumbnailUrl = "";
                    final ArrayList<ItemPic> list = new ArrayList<>();
                    // Only a URL ending in "/app1" is used; the thumbnail is that URL with the
                    // suffix removed. Otherwise both strings stay empty, yet an entry is still
                    // added.
                    if (communityDetail.getImageList().get(0).getUrl().endsWith("/app1")) {
                        url = communityDetail.getImageList().get(0).getUrl();
                        thumbnailUrl = url.replace("/app1", "");
                    }
                    list.add(ItemPic.getItemCluePic(thumbnailUrl, url));
                    holder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PicShowActivity.gotoActivity(mContext, list, 0);
                        }
                    });
                } else {
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.iv_img.setVisibility(View.GONE);

                    // A new grid adapter is built on every header bind from the current image
                    // list.
                    holder.gridView.setAdapter(new GridViewAdapter(communityDetail.getImageList()));
                    final ArrayList<ItemPic> list = new ArrayList<>();
                    // One ItemPic per image, added in order even when its URL strings stay empty,
                    // so the list index matches the grid cell position used in the click handler
                    // below.
                    for (int i = 0; i < communityDetail.getImageList().size(); i++) {
                        String url = "";
                        String thumbnailUrl = "";
                        if (communityDetail.getImageList().get(i).getUrl().endsWith("/app1")) {
                            url = communityDetail.getImageList().get(i).getUrl();
                            thumbnailUrl = url.replace("/app1", "");
                        }
                        list.add(ItemPic.getItemCluePic(thumbnailUrl, url));
                    }

                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped grid position becomes the starting index in the viewer,
                            // e.g. the third cell opens the viewer at index 2.
                            PicShowActivity.gotoActivity(mContext, list, position);
                        }
                    });
                }
            } else {
                holder.gridView.setVisibility(View.GONE);
                holder.iv_img.setVisibility(View.GONE);
            }

            // A count of 1 or more shows the number; 0 or less shows a fixed label instead.
            if (communityDetail.getPraiseNum() >= 1) {
                holder.tv_zan_number.setText(communityDetail.getPraiseNum() + "");
            } else {
                holder.tv_zan_number.setText("赞");
            }
            // Any value other than 0 is treated as praised and gets the pressed icon and highlight
            // color.
            if (communityDetail.getIsPraise() == 0) {//没点赞
                holder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                holder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else { //点赞了
                holder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                holder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }

            if (communityDetail.getDiscussNum() > 0) {
                holder.tv_comment_number.setText(communityDetail.getDiscussNum() + "");
            } else {
                holder.tv_comment_number.setText("留言");
            }
            // With at least one comment, shows the total line and divider; with none, shows the
            // prompt text instead, so exactly one of the two states is visible.
            if (communityDetail.getDiscussNum() > 0) {
                holder.tv_show_comment_num.setVisibility(View.VISIBLE);
                holder.tv_show_comment_num.setText("全部" + communityDetail.getDiscussNum() + "条评论");
                holder.line.setVisibility(View.VISIBLE);
                holder.tv_no_comment.setVisibility(View.GONE);
            } else {
                holder.tv_show_comment_num.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.tv_no_comment.setVisibility(View.VISIBLE);
                holder.tv_no_comment.setText("还没有人评论，你是第一个吗？");
            }

            // The adapter does not change the like state itself; it only forwards the tap, and the
            // host is expected to update communityDetail and rebind.
            holder.rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnZanClickListerer != null) {
                        mOnZanClickListerer.onZanClick();
                    }
                }
            });


        } else if (holder1 instanceof ViewHolder) {
            // Comment rows start at position 1, so position 0 never reaches the list here.
            if (postion > 0) {
                // Shifts past the header: position 3 reads list index 2.
                final CommentInfo info = list.get(postion - 1);
                ViewHolder holder = (ViewHolder) holder1;

                holder.tv_name.setText(info.getName());
                holder.tv_time.setText(BizUtils.timeConversion(mContext, info.getTime()));
                if (info.getSelfDefinedOrgName() != null && !info.getSelfDefinedOrgName().isEmpty()) {
                    if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                        holder.tv_position.setText(info.getSelfDefinedOrgName() + " " + info.getPosition());
                    } else {
                        holder.tv_position.setText(info.getSelfDefinedOrgName());
                    }
                    holder.tv_position.setVisibility(View.VISIBLE);
                } else if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                    holder.tv_position.setText(info.getPosition());
                    holder.tv_position.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_position.setVisibility(View.GONE);
                }
                holder.tv_comment.setText(info.getContent());
                // Same avatar path as the header: a per-bind Userinfo that the handler checks by
                // identity.
                Userinfo userinfo = new Userinfo();
                userinfo.setPicture(info.getHeadImg());
                userinfo.setName(info.getName());
                setUserHeader(userinfo, holder.headView);

                holder.headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the commenter's profile unless the commenter is the signed-in
                        // user.
                        if (!info.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                            IMUserInfoActivity.gotoActivity(mContext, info.getUserId(), false);
                        }
                    }
                });

                holder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!info.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                            IMUserInfoActivity.gotoActivity(mContext, info.getUserId(), false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Always counts the header, so a null list gives 1 and a list of 4 comments gives 5.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 1;
        } else {
            return list.size() + 1;
        }
    }

    /**
     * Message code for an avatar result posted from the worker thread in setUserHeader.
     */
    public final static int SET_ICON = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * handleMessage runs there and view updates happen on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                // The map carries the image URL, the placeholder bitmap, the target view and the
                // Userinfo it was made for.
                Map map = (Map) msg.obj;
                String imageUrl = (String) map.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // Reference comparison: if the view was rebound after the request, its tag is a
                // different Userinfo and this result is dropped, so a recycled row never shows
                // another user's avatar.
                if (imageView.getTag(R.id.headView) == map.get("userinfo")) {
                    // Loads the URL into the view, with the generated text bitmap passed in as
                    // well.
                    GlideUtils.setGlideImage(mContext, imageUrl, imageBitmap, imageView);
                }
            }
        }
    };

    /**
     * Runs in two steps: tag the view now, then build the placeholder on a new thread and post it
     * to mHandler.
     */
    public void setUserHeader(final Userinfo userinfo, final ImageView headView) {
        final ArrayList<Object> arrayList = new ArrayList<Object>();
        // The tag must be set before the thread starts so that the handler's check sees the newest
        // Userinfo for this view.
        headView.setTag(R.id.headView, userinfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null userinfo posts nothing, so the view keeps whatever image it had.
                if (userinfo != null) {
                    // Draws the name's head text onto a 45dp square bitmap used as the placeholder
                    // avatar.
                    Bitmap defaultIMBitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userinfo.getName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    Map map = new HashMap<>();
                    map.put("imageUrl", userinfo.getPicture());
                    map.put("imageBitmap", defaultIMBitmap);
                    map.put("imageView", headView);
                    map.put("userinfo", userinfo);
                    mHandler.obtainMessage(SET_ICON, map).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Caches the comment row's child views once per inflated row, so bind does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView headView;
        TextView tv_name, tv_position, tv_time, tv_comment;

        public ViewHolder(View view) {
            super(view);

            this.itemView = view;
            headView = (CircleImageView) view.findViewById(R.id.headView);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);

        }
    }

    /**
     * Caches the header's child views, including the like area, picture views and comment-count
     * views that onBindViewHolder switches between.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView headView;
        TextView tv_name, tv_position, tv_time, tv_show_comment_num, tv_no_comment, tv_zan_number, tv_comment_number;
        ImageView iv_zan;
        ExpandableTextView expand_text_view;
        MyGridView gridView;
        ImageView iv_img;
        View line;

        LinearLayout rl_zan;
        LinearLayout linerlayout;

        public HeaderViewHolder(View view) {
            super(view);

            this.itemView = view;
            linerlayout = (LinearLayout) view.findViewById(R.id.linerlayout);
            headView = (CircleImageView) view.findViewById(R.id.headView);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_comment_number = (TextView) view.findViewById(R.id.tv_comment_number);
            tv_show_comment_num = (TextView) view.findViewById(R.id.tv_show_comment_num);
            tv_no_comment = (TextView) view.findViewById(R.id.tv_no_comment);
            tv_zan_number = (TextView) view.findViewById(R.id.tv_zan_number);
            iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
            rl_zan = (LinearLayout) view.findViewById(R.id.rl_zan);
            expand_text_view = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            gridView = (MyGridView) view.findViewById(R.id.gridview);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            line = view.findViewById(R.id.line);
        }
    }

    /**
     * Tag object for grid cells, holding the cell's ImageView so reused cells skip findViewById.
     */
    public class PicViewHolder {
        private ImageView imageView;
    }

    /**
     * Grid adapter for a post with two or more images; each cell shows one image URL from the list
     * it was given.
     */
    public class GridViewAdapter extends BaseAdapter {

        private ArrayList<ImgUrl> imgUrls;

        public GridViewAdapter(ArrayList<ImgUrl> imgUrls) {
            super();
            this.imgUrls = imgUrls;
        }

        @Override
        public int getCount() {
            // One cell per image in the list.
            return imgUrls.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the URL string rather than the ImgUrl, which getView passes straight to the
            // image loader.
            return imgUrls.get(position).getUrl();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicViewHolder picViewHolder;
            // A null convertView means a new cell: inflate it and store its holder as the tag.
            // Otherwise reuse the holder from the recycled view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic, null);
                picViewHolder = new PicViewHolder();
                picViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(picViewHolder);
            } else {
                picViewHolder = (PicViewHolder) convertView.getTag();
            }
            // Always reloads the image, so a reused cell gets this position's URL, shown with a
            // placeholder and radius 5.
            GlideUtils.setGlideRoundImage(mContext, getItem(position), R.drawable.zhanweitu, 5, picViewHolder.imageView);
            return convertView;
        }
    }

    /**
     * Implemented by the host to handle taps on the header's like area.
     */
    public interface OnZanClickListener {
        void onZanClick();
    }
}

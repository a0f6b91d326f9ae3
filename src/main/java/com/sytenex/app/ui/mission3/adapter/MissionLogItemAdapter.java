/*
 * Renders a mission's log as a RecyclerView list with five row layouts: plain log entries,
 * comments by the signed-in user or by others, and comments carrying an attachment.
 * getItemViewType picks the layout from each entry's type and from whether its userId equals the
 * signed-in user's sub. onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it by checking the holder's class. Avatars are drawn off the main thread by setUserHeader
 * and handed back through mHandler, with a per-view token so a recycled view keeps only its latest
 * request. Taps on an attachment row go to the listener from setItemClickListener with the bound
 * position.
 */
package com.sytenex.app.ui.mission3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogInfo;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MissionLogItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and every bind read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private ArrayList<MissionLogInfo> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder; any code other than 1
     * to 4 inflates the plain log layout with ViewHolder.
     */
    private static final int NORMAL_TYPE = 0;//正常任务日志样式
    private static final int OTHER_COMMENT_TYPE = 1;//别人的评论
    private static final int MY_COMMENT_TYPE = 2;//我的评论
    private static final int OTHER_COMMENT_FUJIAN_TYPE = 3;//带附件的别人的评论
    private static final int MY_COMMENT_FUJIAN_TYPE = 4;//带附件的我的评论
    /**
     * The only message code mHandler acts on. setUserHeader sends it with a map holding the keys
     * imageUrl, imageBitmap, imageView and token.
     */
    public static final int SET_ICON = 1;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the adapter; that thread must have one, and avatar views are set only on it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                //设置头像
                Map<String, Object> map = (Map<String, Object>)msg.obj;
                String imageUrl = (String) map.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // Reference comparison with the token that setUserHeader stored. If the view was
                // bound again before this bitmap arrived, its tag holds a newer token and this
                // stale result is dropped. Example: a row view is bound for entry A, then recycled
                // for entry B before A's avatar is ready; A's message carries token A, the tag
                // holds token B, so nothing is drawn.
                if (imageView.getTag(R.id.img_head) == map.get("token")) {
                    GlideUtils.setGlideImage(mContext, imageUrl, imageBitmap, imageView);
                }
            }
        }
    };


    /**
     * The inflater comes from the given context, which is also kept for image loading in mHandler
     * and in attachment rows.
     */
    public MissionLogItemAdapter(Context mContext, ArrayList<MissionLogInfo> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater =  LayoutInflater.from(mContext);;
    }
    /**
     * Null until setItemClickListener is called; attachment-row clicks check for null and then do
     * nothing.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * 添加点击事件方法
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Both attachment codes, 3 and 4, use MyCommentFujianViewHolder with different layouts, so
        // onBindViewHolder repeats the userId check to choose the name label.
        if (viewType == OTHER_COMMENT_TYPE) {
            view = mInflater.inflate(R.layout.item_missionlog_other, parent,false);
            holder = new OtherCommentViewHolder(view);
        } else if (viewType == MY_COMMENT_TYPE) {
            view = mInflater.inflate(R.layout.item_missionlog_my, parent,false);
            holder = new MyCommentViewHolder(view);
        } else if (viewType == OTHER_COMMENT_FUJIAN_TYPE) {
            view = mInflater.inflate(R.layout.item_missionlog_other_fujian, parent, false);
            holder = new MyCommentFujianViewHolder(view);
        } else if (viewType == MY_COMMENT_FUJIAN_TYPE) {
            view = mInflater.inflate(R.layout.item_missionlog_my_fujian, parent, false);
            holder = new MyCommentFujianViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_missionlog, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 7 gives the plain comment codes and type 10 the attachment codes; in both, the row
        // counts as "mine" when userId equals the signed-in user's sub, so userId must be non-null
        // for these types. Every other type gives NORMAL_TYPE.
        if (list.get(position).getType() == 7) {
            if (list.get(position).getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                return MY_COMMENT_TYPE;
            } else {
                return OTHER_COMMENT_TYPE;
            }
        } else if (list.get(position).getType() == 10) {
            if (list.get(position).getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())) {
                return MY_COMMENT_FUJIAN_TYPE;
            } else {
                return OTHER_COMMENT_FUJIAN_TYPE;
            }
        } else {
            return NORMAL_TYPE;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bound position is written as the row view's tag, replacing the value from any
        // earlier bind.
        holder.itemView.setTag(position);
        MissionLogInfo missionLogInfo = list.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (missionLogInfo != null) {
            if (holder instanceof OtherCommentViewHolder) {
                ((OtherCommentViewHolder)holder).tv_name.setText(missionLogInfo.getName());
                ((OtherCommentViewHolder)holder).tv_time.setText(missionLogInfo.getTime());
                ((OtherCommentViewHolder)holder).tv_content.setText(missionLogInfo.getContent());
                // The text avatar is drawn from the entry's name, with the picture URL passed
                // along for loading.
                setUserHeader(missionLogInfo.getPicture(), missionLogInfo.getName(), ((OtherCommentViewHolder)holder).img_head);
            }
            else if (holder instanceof MyCommentViewHolder) {
                ((MyCommentViewHolder)holder).tv_name.setText("我");
                ((MyCommentViewHolder)holder).tv_time.setText(missionLogInfo.getTime());
                ((MyCommentViewHolder)holder).tv_content.setText(missionLogInfo.getContent());
                // The name label is fixed to "我" here, but the avatar is still generated from the
                // entry's name.
                setUserHeader(missionLogInfo.getPicture(), missionLogInfo.getName(), ((MyCommentViewHolder)holder).img_head);
            }
            else if (holder instanceof MyCommentFujianViewHolder) {
                // Needed because both attachment view types share this holder; the same comparison
                // as getItemViewType decides between "我" and the name.
                if (list.get(position).getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub())){
                    ((MyCommentFujianViewHolder)holder).tv_name.setText("我");
                } else {
                    ((MyCommentFujianViewHolder)holder).tv_name.setText(missionLogInfo.getName());
                }
                ((MyCommentFujianViewHolder)holder).tv_time.setText(missionLogInfo.getTime());
                ((MyCommentFujianViewHolder)holder).tv_fujian_name.setText(missionLogInfo.getResourceName());
                setUserHeader(missionLogInfo.getPicture(), missionLogInfo.getName(), ((MyCommentFujianViewHolder)holder).img_head);
                // resourceType 0 loads the resource URL as an image with a placeholder; 1 and 2
                // show fixed video and audio icons, and any other value shows the document icon.
                if (list.get(position).getResourceType() == 0) {
                    com.alnelix.bizbase.utils.GlideUtils.setGlideImage(mContext, list.get(position).getResourceUrl(), R.drawable.zhanweitu, ((MyCommentFujianViewHolder)holder).iv_fujian);
                }
                else if (list.get(position).getResourceType() == 1) {
                    ((MyCommentFujianViewHolder)holder).iv_fujian.setImageResource(R.drawable.ic_mission_video);
                }
                else if (list.get(position).getResourceType() == 2) {
                    ((MyCommentFujianViewHolder)holder).iv_fujian.setImageResource(R.drawable.ic_mission_audio);
                } else {
                    ((MyCommentFujianViewHolder)holder).iv_fujian.setImageResource(R.drawable.doc_icon);
                }
                ((MyCommentFujianViewHolder)holder).rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the final parameter of the bind that set this listener; each
                        // bind replaces the listener, so a click reports the position the row was
                        // last bound with.
                        if (mItemClickListener != null)
                            mItemClickListener.onItemClick(position);
                    }
                });
            }
            else {
                ((ViewHolder)holder).tv_time.setText(missionLogInfo.getTime().substring(0, missionLogInfo.getTime().length() - 3));
                ((ViewHolder)holder).tv_name.setText(missionLogInfo.getName());
                // The time shown above loses its last three characters, so getTime must return at
                // least three; a 19-character string keeps its first 16. The action label built
                // below stays empty for any type outside 0 to 6.
                String str = "";
                if (missionLogInfo.getType() == 0) {
                    str = "创建了任务";
                }
                else if (missionLogInfo.getType() == 1) {
                    str = "指派给了";
                }
                else if (missionLogInfo.getType() == 2) {
                    str = "完成了任务";
                }
                else if (missionLogInfo.getType() == 3) {
                    str = "重新激活了任务";
                }
                else if (missionLogInfo.getType() == 4) {
                    str = "修改了任务信息";
                }
                else if (missionLogInfo.getType() == 5) {
                    str = "删除了任务";
                }
                else if (missionLogInfo.getType() == 6) {
                    str = "确认了任务";
                }
                ((ViewHolder)holder).tv_mission.setText(str);
                // Only type 1 shows the operator name; setting GONE otherwise also hides it on a
                // recycled row that last showed a type 1 entry.
                if (missionLogInfo.getType() == 1) {
                    ((ViewHolder)holder).tv_excutor.setText(missionLogInfo.getOperatorName());
                    ((ViewHolder)holder).tv_excutor.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder)holder).tv_excutor.setVisibility(View.GONE);
                }
            }
        }

    }



    /**
     * Tags imageView with a fresh token on the calling thread, then on a new thread draws a 45dp
     * square text avatar from userName and posts it, with the picture URL, to mHandler. mHandler
     * applies them only if the tag still holds this token. A null pic is sent as an empty string.
     * Each call starts its own thread.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView imageView) {
        final Object token = new Object();
        imageView.setTag(R.id.img_head, token);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String IMQyHeadText = AvatarUtils.getIMHeadText(userName);
                final Bitmap bitmap = AvatarUtils.getTextPic(IMQyHeadText, AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                Map<String, Object> map = new HashMap<>();
                map.put("imageUrl", pic == null ? "" : pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", imageView);
                map.put("token", token);
                // obtainMessage targets mHandler, so handleMessage runs on that handler's thread
                // rather than on this worker.
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();

            }
        }).start();
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class OtherCommentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView img_head;
        TextView tv_content, tv_name, tv_time;
        public OtherCommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img_head = (CircleImageView)itemView.findViewById(R.id.img_head);
            tv_content = (TextView)itemView.findViewById(R.id.tv_content);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
        }
    }

    public class MyCommentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView img_head;
        TextView tv_content, tv_name, tv_time;
        public MyCommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img_head = (CircleImageView)itemView.findViewById(R.id.img_head);
            tv_content = (TextView)itemView.findViewById(R.id.tv_content);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Shared by both attachment view types; rl is the clickable area wired to the item click
     * listener in onBindViewHolder.
     */
    public class MyCommentFujianViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_fujian_name, tv_time, tv_name;
        CircleImageView img_head;
        ImageView iv_fujian;
        RelativeLayout rl;
        public MyCommentFujianViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img_head = (CircleImageView)itemView.findViewById(R.id.img_head);
            tv_fujian_name = (TextView)itemView.findViewById(R.id.tv_fujian_name);
            iv_fujian = (ImageView)itemView.findViewById(R.id.iv_fujian);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            rl = (RelativeLayout)itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Holder for entries that are not comments; tv_excutor is visible only for type 1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_name, tv_mission, tv_excutor, tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_mission = (TextView)itemView.findViewById(R.id.tv_mission);
            tv_excutor = (TextView)itemView.findViewById(R.id.tv_excutor);
        }
    }
    /**
     * 条目点击监听器
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position captured when the attachment row was bound.
         */
        void onItemClick(int position);
    }
}

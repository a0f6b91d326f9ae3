/*
 * Lists the faces found in a video as tappable rows, plus a special "all" entry that offers the
 * full version. For a face row, setUserHeader builds a 45 dp letter bitmap from the face name on a
 * background thread. It then posts that bitmap with the image URL to mHandler, which hands both to
 * GlideUtils for the row's avatar. Each request stamps the ImageView with a fresh token, and the
 * handler drops results whose token no longer matches. This stops a recycled row from showing an
 * avatar meant for an earlier binding.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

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

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.GetFaceInfoResp;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceInfoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GetFaceInfoResp.FaceInfoBean> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    /**
     * Message code for a finished avatar request, handled by mHandler.
     */
    public static final int SET_ICON = 1;
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public FaceInfoItemAdapter(Context mContext, List< GetFaceInfoResp.FaceInfoBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_face_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // The "all" entry clears the avatar token so that any pending request for this recycled
        // view is dropped. It then shows a fixed icon and the "watch full version" text.
        if ("all".equals(list.get(position).getFaceId())) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.iv_user.setTag(R.id.iv_user, null);
            holder1.iv_user.setImageResource(R.drawable.ic_voice_play);
            holder1.tv.setText("观看完整版");
        } else {
            String pic = list.get(position).getImageUrl();
            String  name = list.get(position).getFaceName();
            ViewHolder holder1 = (ViewHolder) holder;
            setUserHeader(pic, name, holder1.iv_user);
            // The row text reads "only watch <name> clips".
            holder1.tv.setText("只看 " + list.get(position).getFaceName() + " 片段");
        }
        ((ViewHolder) holder).rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setUserHeader(final String pic, final String name, final ImageView headView) {
        List<String> avatarList = new ArrayList<>();
        // A new object per call, compared by identity in the handler. The view tag is set here on
        // the calling thread before the worker starts, so a later bind always overwrites it.
        final Object token = new Object();
        headView.setTag(R.id.iv_user, token);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bitmap is built on the new thread; the view is touched only later, on the
                // handler's thread.
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                Map<String, Object> map = new HashMap<>();
                map.put("imageUrl", pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                map.put("token", token);
                mHandler.obtainMessage(SET_ICON,map).sendToTarget();
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iv_user;
        RelativeLayout rl_info;
        TextView tv;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_user = itemView.findViewById(R.id.iv_user);
            tv = itemView.findViewById(R.id.tv);
            rl_info = itemView.findViewById(R.id.rl_info);
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that constructed the adapter, and that
     * thread must have a Looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_ICON:
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String pic = (String) map.get("imageUrl");
                    Bitmap bitmap = (Bitmap) map.get("imageBitmap");
                    ImageView headView = (ImageView) map.get("imageView");
                    // Identity check: if a later setUserHeader call or an "all" bind has replaced
                    // the tag, this result is stale and is skipped.
                    if (headView.getTag(R.id.iv_user) != map.get("token")) {
                        break;
                    }
                    GlideUtils.setGlideImage(mContext,pic,bitmap, headView);
                    break;
                default:
                    break;
            }
        }
    };
}

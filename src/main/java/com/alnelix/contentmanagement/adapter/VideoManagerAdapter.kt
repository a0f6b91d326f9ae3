/*
 * Binds ImageManagementModel records for video posts to rows inflated from item_video_management,
 * using the same flow as the image list: inflate, find views once, bind, forward taps. Binding
 * differs in the data it reads. playCnt and forwardCnt fill the play and share counts, and top
 * toggles ivAppointment. The status label follows a precedence: deleted first, then mntStatus "6",
 * then videoStatus. The sensitive-word label is always hidden here, and an unrecognised channel
 * gets the douyin icon.
 */
package com.alnelix.contentmanagement.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alnelix.contentmanagement.ContentManageConfig
import com.alnelix.contentmanagement.R
import com.alnelix.contentmanagement.model.ImageManagementModel
import com.alnelix.contentmanagement.utils.TimeDiffUtils

class VideoManagerAdapter constructor(context: Context, list: ArrayList<ImageManagementModel>) : RecyclerView.Adapter<VideoManagerAdapter.MViewHolder>() {
    /**
     * init swaps in the caller's list itself, so changes to that ArrayList show in getItemCount,
     * and the caller notifies the adapter of them.
     */
    var mList = ArrayList<ImageManagementModel>()
    var context: Context
    val CHANNEL_DOUYIN = "5"//抖音
    val CHANNEL_KUAISHOU = "15"//快手


    init {
        mList = list;
        this.context = context;
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_video_management, parent, false)
        return MViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        var model = mList[position];

        holder.tvTitle.text = if (TextUtils.isEmpty(model.title)) "无标题" else model.title
        if (model.channelType == CHANNEL_DOUYIN) {
            holder.imgCanal.setImageResource(R.drawable.ic_douyin)
        } else if (model.channelType == CHANNEL_KUAISHOU) {
            holder.imgCanal.setImageResource(R.drawable.ic_kuaishou)
        } else {
            // Any other channelType, null included, falls back to the douyin icon, so every bind
            // sets an icon.
            holder.imgCanal.setImageResource(R.drawable.ic_douyin)
        }
        holder.tvAccount.text = model.publishMediaName
        holder.tvPublishTime.text = TimeDiffUtils.getTime(model.postedAt)
        // Videos read playCnt and forwardCnt, where the image adapter reads readCnt and shareCnt.
        var playCount = model.playCnt
        holder.tvPlayCount.text = ContentManageConfig.formatNumber(playCount)
        var shareCount = model.forwardCnt
        holder.tvShareCount.text = ContentManageConfig.formatNumber(shareCount)
        var commentCount = model.commCnt
        holder.tvCommentCount.text = ContentManageConfig.formatNumber(commentCount)
        var dianzanCount = model.assistTotalCount
        holder.tvDianZanCount.text = ContentManageConfig.formatNumber(dianzanCount)
        // Both branches set visibility, so a recycled holder never keeps the badge of an earlier
        // row.
        if (model.top) {
            holder.ivAppointment.visibility = View.VISIBLE

        } else {
            holder.ivAppointment.visibility = View.GONE
        }
        // Reset on every bind because an unmatched videoStatus below hides the label. Without this
        // reset, a holder hidden for one row would stay hidden when reused for another.
        holder.tvStatus.visibility = View.VISIBLE
        // Deleted takes precedence. mntStatus "6" is checked only for rows that are not deleted,
        // and videoStatus only when neither applies.
        if (model.deleted) {
            holder.tvStatus.text = "已删除"
            holder.tvStatus.setTextColor(context.getColor(R.color.color_666666))
            holder.tvStatus.setBackgroundColor(Color.parseColor("#EDEDED"))
        } else if (model.mntStatus == "6") {
            holder.tvStatus.text = "已撤签"
            holder.tvStatus.setTextColor(context.getColor(R.color.color_666666))
            // Alpha 26 of 255 makes the background about 10 percent opaque, a faint red wash
            // behind the grey text. The in-review case uses the same alpha with blue.
            holder.tvStatus.setBackgroundColor(Color.argb(26, 250, 106, 104))
        } else {
            Log.e("TAG", "${model.videoStatus}")
            // Matches on the string value. Any other videoStatus, null included, hides the label.
            when (model.videoStatus) {
                "1" -> {
                    holder.tvStatus.text = "已发布"
                    holder.tvStatus.setTextColor(context.getColor(R.color.color_46c13a))
                    holder.tvStatus.setBackgroundColor(Color.parseColor("#EEFBED"))
                }

                "2" -> {
                    holder.tvStatus.text = "不宜公开"
                    holder.tvStatus.setTextColor(context.getColor(R.color.color_645dff))
                    holder.tvStatus.setBackgroundColor(Color.parseColor("#ECEBFF"))
                }

                "4" -> {
                    holder.tvStatus.text = "审核中"
                    holder.tvStatus.setTextColor(context.getColor(R.color.color_4091f6))
                    holder.tvStatus.setBackgroundColor(Color.argb(26, 64, 95, 245))
                }
                else -> {
                    holder.tvStatus.visibility = View.GONE
                }
            }
        }


        var commentSentiment = model.commentSentiment;
        // A null or empty sentiment hides tvSub. A non-empty one must parse as an Int and shows
        // tvSub only when negative; for example, "-2" shows it and "0" hides it.
        if (!TextUtils.isEmpty(commentSentiment) && commentSentiment.toInt() < 0) {
            holder.tvSub.visibility = View.VISIBLE
        } else {
            holder.tvSub.visibility = View.GONE
        }

        holder.tvSensitive.visibility = View.GONE


        //点击
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                // The listener is read at tap time, so one set after binding still receives taps,
                // with the position this row was bound with.
                onItemClickListener?.onItemClick(position)
            }
        }

    }

    var onItemClickListener: OnItemClickListener? = null


    public interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener1(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }


    /**
     * Finds each row view once by id; unlike the image holder, it also holds ivAppointment.
     */
    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val imgCanal: ImageView = itemView.findViewById(R.id.img_canal)
        val tvAccount: TextView = itemView.findViewById(R.id.tv_account)
        val tvPublishTime: TextView = itemView.findViewById(R.id.tv_publish_time)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val tvPlayCount: TextView = itemView.findViewById(R.id.tv_play_count)
        val tvDianZanCount: TextView = itemView.findViewById(R.id.tv_dianzan_count)
        val tvCommentCount: TextView = itemView.findViewById(R.id.tv_comment_count)
        val tvShareCount: TextView = itemView.findViewById(R.id.tv_share_count)
        val ivAppointment: ImageView = itemView.findViewById(R.id.iv_appointment)
        val tvSub: TextView = itemView.findViewById(R.id.tv_sub)
        val tvSensitive: TextView = itemView.findViewById(R.id.tv_sensitive)
    }


}

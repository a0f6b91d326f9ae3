/*
 * Binds a list of ImageManagementModel records to rows inflated from item_image_management, one
 * row per entry. onCreateViewHolder inflates a row, and MViewHolder finds its views once.
 * onBindViewHolder then fills those views from the record at a position: title, channel icon,
 * account, time, counts, a status label and two flag labels. A tap sends the row's bound position
 * to whatever OnItemClickListener is set at that moment.
 */
package com.alnelix.contentmanagement.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alnelix.contentmanagement.ContentManageConfig
import com.alnelix.contentmanagement.R
import com.alnelix.contentmanagement.model.ImageManagementModel
import com.alnelix.contentmanagement.utils.TimeDiffUtils

class ImageManagerAdapter constructor(context: Context,list: ArrayList<ImageManagementModel>) : RecyclerView.Adapter<ImageManagerAdapter.MViewHolder>() {
    /**
     * init replaces this with the caller's list itself, so later changes to that ArrayList show up
     * in getItemCount, and the caller must notify the adapter of them.
     */
    var mList = ArrayList<ImageManagementModel>()
    var context: Context
    val CHANNEL_WEB = "0"//网站
    val CHANNEL_WEIXIN = "1"//微信号
    val CHANNEL_WEIBO = "2"//微博


    init{
        mList=list;
        this.context = context
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_image_management, parent, false)
        return MViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        val model = mList[position];

        // TextUtils.isEmpty is true for both null and "", so either one shows the placeholder
        // title.
        holder.tvTitle.text = if(TextUtils.isEmpty(model.title)) "无标题" else model.title
        // A channelType matching none of the three codes sets no icon in this call.
        if(model.channelType==CHANNEL_WEB){
            holder.imgCanal.setImageResource(R.drawable.ic_wangye)
        }else if(model.channelType==CHANNEL_WEIBO){
            holder.imgCanal.setImageResource(R.drawable.ic_weibo)
        }else if(model.channelType==CHANNEL_WEIXIN){
            holder.imgCanal.setImageResource(R.drawable.ic_weixin)
        }
        holder.tvAccount.text = model.publishMediaName
        holder.tvPublishTime.text = TimeDiffUtils.getTime(model.postedAt)
        // The image row shows readCnt in the play-count view and shareCnt in the share view.
        val playCount = model.readCnt
        holder.tvPlayCount.text = ContentManageConfig.formatNumber(playCount)
        val  shareCount =model.shareCnt
        holder.tvShareCount.text =ContentManageConfig.formatNumber( shareCount)
        val  commentCount = model.commCnt
        holder.tvCommentCount.text = ContentManageConfig.formatNumber(commentCount)
        val  dianzanCount  = model.assistTotalCount
        holder.tvDianZanCount.text = ContentManageConfig.formatNumber(dianzanCount)
        // tvStatus is set to GONE after this branch on every bind, so the chosen text and colours
        // are not shown.
        if(model.deleted){
            holder.tvStatus.text="已删除"
            holder.tvStatus.setTextColor(context.getColor(R.color.color_666666))
            holder.tvStatus.setBackgroundColor(Color.parseColor("#EDEDED"))
        } else {
            holder.tvStatus.text="已发布"
            holder.tvStatus.setTextColor(context.getColor(R.color.color_46c13a))
            holder.tvStatus.setBackgroundColor(Color.parseColor("#EEFBED"))
        }
        holder.tvStatus.visibility = View.GONE


        var commentSentiment = model.commentSentiment;
        // Emptiness is checked before toInt(), so a missing value hides tvSub. A non-empty value
        // must parse as an Int: a negative one such as "-1" shows the label, while "0" hides it.
        if (!TextUtils.isEmpty(commentSentiment) && commentSentiment.toInt() < 0) {
            holder.tvSub.visibility = View.VISIBLE
        } else {
            holder.tvSub.visibility = View.GONE
        }

        var sensitiveWords = model.containWords;
        holder.tvSensitive.visibility = if (sensitiveWords) View.VISIBLE else View.GONE

        //点击
        holder.itemView.setOnClickListener {
            // The listener is read at tap time, so one set after binding still gets taps, and
            // position is the value this row was bound with.
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(position)
            }
        }
    }
    /**
     * Null until set directly or through setOnItemClickListener1; while it is null, taps do
     * nothing.
     */
    var onItemClickListener: OnItemClickListener? = null


    public interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

     fun setOnItemClickListener1(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }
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
        val tvSub: TextView = itemView.findViewById(R.id.tv_sub)
        val tvSensitive: TextView = itemView.findViewById(R.id.tv_sensitive)
    }
}

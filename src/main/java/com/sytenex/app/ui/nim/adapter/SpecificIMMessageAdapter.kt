/*
 * Shows a list of shared items in a RecyclerView and fills each row differently based on the
 * numeric type passed to the secondary constructor. setData replaces the backing list and rebinds
 * everything. onBindViewHolder reads the item at the bound position and picks one of three
 * branches: 50, 40, or 1/2. For any other type it fills no text. Each row's ll_plan container
 * forwards taps to the listener stored by setOnItemClickListener, which has to be set before a row
 * is tapped because the field is lateinit.
 */
package com.sytenex.app.ui.nim.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alnelix.bizbase.model.GetShareListResp
import com.sytenex.app.R
import com.netease.nim.uikit.utils.TimeUtils

class SpecificIMMessageAdapter() : RecyclerView.Adapter<SpecificIMMessageAdapter.MViewHolder>() {
    /**
     * Only the secondary constructor assigns this, and onCreateViewHolder inflates rows with it.
     */
    lateinit var context: Context
    var list: List<GetShareListResp.ShareDetailListBean> = emptyList()
    /**
     * The default of -1 matches no branch in onBindViewHolder, so rows keep their layout defaults.
     */
    var type = -1

    constructor(context: Context, type: Int) : this() {
        this.context = context
        this.type = type
    }

    /**
     * The list reference is kept as given, and notifyDataSetChanged rebinds every visible row
     * without diffing.
     */
    fun setData(mList: List<GetShareListResp.ShareDetailListBean>) {
        this.list = mList
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecificIMMessageAdapter.MViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_specific_immessage, parent, false
        )
        return MViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: MViewHolder, position: Int) {
        val bean = list[position]
        // For type 50 the right-hand time is hidden, the middle line shows the TimeUtils range-day
        // text and the bottom line shows the prefix plus the sharer name.
        if (type == 50) {
            viewHolder.tvTimeRight.visibility = View.GONE
            viewHolder.tvPlanTitle.text = bean.title
            viewHolder.tvPlanTime.text = TimeUtils.getRangeDay(bean.time)
            viewHolder.tvFromPeople.text = "来自 " + bean.shareUserName

        } else if (type == 40) {
            // For type 40 the sharer line is hidden, the sharer name moves into the middle line
            // and the time goes on the right.
            viewHolder.tvFromPeople.visibility = View.GONE
            viewHolder.tvPlanTitle.text = bean.title
            viewHolder.tvPlanTime.text = "来自 " + bean.shareUserName
            viewHolder.tvTimeRight.text = TimeUtils.getDYTime(bean.time)

        } else if (type == 1 || type == 2) {
            // For types 1 and 2 the middle line shows the column text.
            viewHolder.tvPlanTitle.text = bean.title
            viewHolder.tvPlanTime.text = bean.column
            // If the column is empty, the middle text is hidden and the sharer text's left margin
            // is zeroed so it sits flush. Otherwise the margin captured at holder creation is put
            // back, which matters because a recycled holder may have been zeroed by an earlier
            // row.
            if (TextUtils.isEmpty(bean.column)) {
                viewHolder.tvPlanTime.visibility = View.GONE
                var params = viewHolder.tvFromPeople.layoutParams as RelativeLayout.LayoutParams
                params.leftMargin = 0
                viewHolder.tvFromPeople.layoutParams = params
            } else {
                viewHolder.tvPlanTime.visibility = View.VISIBLE
                var params = viewHolder.tvFromPeople.layoutParams as RelativeLayout.LayoutParams
                params.leftMargin = viewHolder.fromPeopleLeftMargin
                viewHolder.tvFromPeople.layoutParams = params
            }
            viewHolder.tvFromPeople.text = "来自 " + bean.shareUserName

            viewHolder.tvTimeRight.text = TimeUtils.getDYTime(bean.time)
        }



        // The listener receives the position captured at bind time.
        viewHolder.llPlan.setOnClickListener {
            itemClickListener.itemClick(position)
        }

    }


    class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is asserted non-null, so a layout missing any of these ids throws when the
         * holder is built.
         */
        var tvPlanTitle = itemView.findViewById<TextView>(R.id.tv_plan_title)!!
        var tvPlanTime = itemView.findViewById<TextView>(R.id.tv_plan_time)!!
        var tvFromPeople = itemView.findViewById<TextView>(R.id.tv_from_people)!!
        var tvTimeRight = itemView.findViewById<TextView>(R.id.tv_time_right)!!
        var llPlan = itemView.findViewById<LinearLayout>(R.id.ll_plan)!!
        /**
         * Read once from the freshly inflated layout, before any bind changes it, so it holds the
         * original margin, or 0 when the params carry no margins.
         */
        val fromPeopleLeftMargin = (tvFromPeople.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 实现项点击事件接口
     */
    interface OnItemClickListener {
        fun itemClick(posistion: Int)
    }

    lateinit var itemClickListener: OnItemClickListener

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        itemClickListener = clickListener
    }

}

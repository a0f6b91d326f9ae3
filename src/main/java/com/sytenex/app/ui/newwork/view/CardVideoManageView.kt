/*
 * Builds and refreshes a single home card that lists video-management items, held in a singleton
 * that keeps only weak references to the Context and the inflated card. getView inflates the card
 * and fills it at once from the list cached in CardViewItemUtil. request fetches a fresh list,
 * stores it back there and redraws. notifyView is the one rendering path: it sets the title,
 * rebuilds rows or shows the empty placeholder, then wires or strips click handlers according to
 * CardViewItemUtil.cardPage.
 */
package com.sytenex.app.ui.newwork.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alnelix.bizbase.utils.BizInfos
import com.alnelix.contentmanagement.ContentManageConfig
import com.alnelix.contentmanagement.controller.ImageManagerController
import com.alnelix.contentmanagement.model.ImageManageRequestModel
import com.alnelix.contentmanagement.model.ImageManagementModel
import com.alnelix.contentmanagement.utils.TimeDiffUtils
import com.alnelix.contentmanagement.view.ImageManageActivity
import com.alnelix.contentmanagement.view.VideoManageActivity
import com.alnelix.contentmanagement.view.VideoManageDetailActivity
import com.sytenex.app.R
import com.sytenex.app.manager.User.UserinfoSP
import com.sytenex.app.ui.newwork.model.ViewCardInfo
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays

object CardVideoManageView {

    /**
     * Set in getView before the card view is stored, so notifyView, which returns early until that
     * view exists, never reads it uninitialized.
     */
    lateinit var context: WeakReference<Context>
    var initFail = false
    /**
     * Weak so that this long-lived object does not keep the card, or the Activity behind it, in
     * memory; once it is collected, notifyView does nothing.
     */
    private var tv_view_weak: WeakReference<View>? = null

    var baseUrl = ""
    /**
     * Shared by every request call; its channel list holds types "5" and "15", which
     * homologousIcon maps to the Douyin and Kuaishou icons, and it passes the order string
     * "heatIndex desc".
     */
    var requestModel = ImageManageRequestModel("","",
        Arrays.asList("5","15"),
        "",1, false,false,0,"", "heatIndex desc",1,"",3,"","",BizInfos.getTenantId(),"", ArrayList()
    )
    var imageController = ImageManagerController()

    fun getView(context1: Context): View {
        context = WeakReference(context1)
        val view = View.inflate(context1, R.layout.view_card_manage, null)
        tv_view_weak = WeakReference(view)
        notifyView()
        return view
    }

    fun request(){
        // The service URL is resolved lazily and then cached; if no module matches, it stays empty
        // and the lookup repeats on the next call.
        if(TextUtils.isEmpty(baseUrl)){
            val appModuleList = UserinfoSP.getInstance().appList.items
            for (app in appModuleList){
                // There is no break, so if several entries share this id the last one wins.
                if(app.moduleId == "VideoManagement"){
                    baseUrl = app.appServiceUrl
                }
            }
        }
        Log.i("CARDVIEW", "VIDEO_MANAGEMENT")
        imageController.queryImageManagement(requestModel,baseUrl){
            // A null response clears the cached list, so the card falls back to its empty
            // placeholder instead of showing stale rows.
            if (it == null){
                CardViewItemUtil.setVideoManageList(null)
            }else{
                CardViewItemUtil.setVideoManageList(it.list)
            }
            notifyView()
        }
    }


    /**
     * 根据渠道类型返回对应图标，未知类型默认为抖音图标
     */
    fun homologousIcon(type:String):Int{
        return when (type) {
            "0" -> {
                R.drawable.ic_wangye
            }
            "5" -> {
                R.drawable.ic_douyin
            }
            "15" -> {
                R.drawable.ic_kuaishou
            }
            "1" -> {
                R.drawable.ic_weibo
            }
            "2" -> {
                R.drawable.ic_weixin
            }
            else -> {
                R.drawable.ic_douyin
            }
        }
    }

    fun notifyView() {
        // Nothing is drawn until getView has run, or after the card view has been garbage
        // collected; the cached list is still used by the next getView.
        val view = tv_view_weak?.get()?:return
        var cardInfo: ViewCardInfo? = null
        for (info in  CardViewItemUtil.getAllCardList()){
            if("VideoManagement" == info.moudleId){
                cardInfo = info
                break
            }
        }
        cardInfo?.let {
            view.findViewById<TextView>(R.id.name).text = it.moudleName
        }
        val videoList: List<ImageManagementModel>? = CardViewItemUtil.getVideoManageList()
        if (videoList != null && videoList.isNotEmpty()) {
            view.findViewById<View>(R.id.ll_container).visibility = View.VISIBLE
            view.findViewById<View>(R.id.more).visibility = View.VISIBLE
            view.findViewById<View>(R.id.no).visibility = View.GONE
            val ll_containner = view.findViewById<LinearLayout>(R.id.ll_container)
            // Cleared first because notifyView runs after every getView and request, and rows
            // would otherwise pile up.
            ll_containner.removeAllViews()
            videoList.forEach {
                // Inflated against the container with attachToRoot false so it gets the
                // container's layout params, then added explicitly below.
                val view = LayoutInflater.from(context.get()).inflate(R.layout.view_card_management_item, ll_containner, false)
                view.findViewById<TextView>(R.id.tv_title).text = if(TextUtils.isEmpty(it.title)) "无标题" else  it.title
                view.findViewById<ImageView>(R.id.iv_canal).setImageResource( homologousIcon(it.channelType) )
                view.findViewById<TextView>(R.id.tv_account).text = it.publishMediaName
                view.findViewById<TextView>(R.id.tv_time).text = TimeDiffUtils.getTime(it.postedAt)

                // sentiment 为负数时显示标志；命中词标志最终始终隐藏
                val tv_containWord = view.findViewById<TextView>(R.id.tv_sensitive)
                val tv_sentiment = view.findViewById<TextView>(R.id.tv_sub)

                // For example, sentiment "-2" shows the tag, while "0" or an empty value hides it.
                if(!TextUtils.isEmpty(it.sentiment) && it.sentiment.toInt()<0){
                    tv_sentiment.visibility = View.VISIBLE
                }else{
                    tv_sentiment.visibility = View.GONE
                }
                tv_containWord.visibility = if(it.containWords) View.VISIBLE else View.GONE

                tv_containWord.visibility = View.GONE

                val play_num = view.findViewById<TextView>(R.id.tv_play_num)
                val tv_play_text = view.findViewById<TextView>(R.id.tv_play_text)
                tv_play_text.text =  "播放量"
                play_num.text = ContentManageConfig.formatNumber(if(it.playCnt==0) 0 else it.playCnt.toLong())
                // The view parameter is ignored, so it still refers to this item and each row
                // opens its own article id.
                view.setOnClickListener { _ ->
                    val intent = Intent(context.get(), VideoManageDetailActivity::class.java)
                    intent.putExtra(ImageManageActivity.ARTICLE_ID, it.articleId)
                    context.get()?.startActivity(intent)
                }
                ll_containner.addView(view)
            }


        } else {
            view.findViewById<View>(R.id.more).visibility = View.GONE
            view.findViewById<View>(R.id.no).visibility = View.VISIBLE
            view.findViewById<View>(R.id.ll_container).visibility = View.GONE
        }

        // In card-page mode the card shows the add control and drops every row, container and
        // footer listener, including those just set; this must follow the row loop to reach the
        // new rows.
        if(CardViewItemUtil.cardPage){
            view.findViewById<View>(R.id.add).visibility = View.VISIBLE
            view.findViewById<View>(R.id.ll_container).setOnClickListener(null)
            val rows = view.findViewById<LinearLayout>(R.id.ll_container)
            for (i in 0 until rows.childCount) {
                rows.getChildAt(i).setOnClickListener(null)
            }
            view.findViewById<View>(R.id.more).setOnClickListener(null)
            view.findViewById<View>(R.id.no).setOnClickListener(null)


        }else{
            // Outside card-page mode only the more button is wired, and rows keep their detail
            // listeners.
            view.findViewById<View>(R.id.add).visibility = View.GONE
            view.findViewById<View>(R.id.more).setOnClickListener {
                val jumpIntent = Intent(CardImageManageView.context.get(), VideoManageActivity::class.java)
                context.get()?.startActivity(jumpIntent)
            }

        }

    }

}

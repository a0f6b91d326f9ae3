/*
 * Builds and refreshes a card that lists image-management items from a shared cache. getView
 * inflates the card and holds it, and the context, only through weak references, then draws
 * whatever list CardViewItemUtil already caches. request resolves the service base URL once from
 * the stored app list, runs the query, stores the result (or null) in CardViewItemUtil and calls
 * notifyView to redraw. notifyView needs getView to have run first, or it does nothing. While
 * CardViewItemUtil.cardPage is set, the card shows its add marker and item and "more" clicks do
 * nothing.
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
import com.alnelix.contentmanagement.view.ImageManageDetailActivity
import com.sytenex.app.R
import com.sytenex.app.manager.User.UserinfoSP
import com.sytenex.app.ui.logincopy.model.GetAppListsResp
import com.sytenex.app.ui.newwork.model.ViewCardInfo
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil
import java.lang.ref.WeakReference
import java.util.Arrays

object CardImageManageView {

    /**
     * Weak, so this singleton does not keep the inflated card alive; once the view is collected,
     * notifyView silently skips all drawing.
     */
    private var tvViewWeak: WeakReference<View>? = null
    /**
     * Set in getView; reading it before any getView call throws, but notifyView only reads it
     * after confirming a live view exists.
     */
    lateinit var context: WeakReference<Context>
    /**
     * Empty means not yet resolved; request fills it on first use and reuses it afterwards, and
     * retries the lookup on each call while no app item matches.
     */
    var baseUrl:String = ""
    var initFail = false

    /**
     * One request model shared by every query this object makes; results are sorted by "heatIndex
     * desc".
     */
    var requestModel: ImageManageRequestModel = ImageManageRequestModel(
            "", "", Arrays.asList("0", "1", "2"), "", 1, false, false, 0, "",
            "heatIndex desc", 1, "", 3, "", "", BizInfos.getTenantId(), "", arrayListOf()
    )

    var imageController = ImageManagerController()

    fun getView(context: Context): View {
        // Reset on every inflation so the card always queries channels "0", "1" and "2", whatever
        // the shared model held before.
        requestModel.channelTypes= Arrays.asList("0", "1", "2")
        CardImageManageView.context = WeakReference(context)
        val tvView = View.inflate(context, R.layout.view_card_manage, null)
        tvViewWeak = WeakReference(tvView)
        // Draws from the already cached list; fresh data only appears once request's callback
        // calls notifyView again.
        notifyView()

        return tvView
    }

    fun request(){
        if (TextUtils.isEmpty(baseUrl)){
            val appList = UserinfoSP.getInstance().getAppList()
            val items = appList.getItems()
            // The loop does not stop at a match, so if several items carry this module id, the
            // last one's URL is kept.
            for (item: GetAppListsResp.ItemsBean in items) {
                if (item.getModuleId() == "ImageManagement") {
                    baseUrl = item.getAppServiceUrl()
                }
            }
        }
        Log.i("CARDVIEW","IMAGE_MANAGEMENT")
        // A null response clears the cached list, so the redraw shows the empty state instead of
        // stale items.
        imageController.queryImageManagement(requestModel, baseUrl) {
            if (it == null){
                CardViewItemUtil.setImageManageList(null)
            }else{
                CardViewItemUtil.setImageManageList(it.list)
            }
            notifyView()
        }
    }

    fun notifyView(){
        // Returns without drawing if getView never ran or the view has been collected.
        if (tvViewWeak != null && tvViewWeak?.get() != null) {
            val view = tvViewWeak!!.get()!!

            val allCardList = CardViewItemUtil.getAllCardList()

            // Uses the name of the first card info whose module id matches; with no match, the
            // layout's own text stays in place.
            if (allCardList.size != 0){

                for (viewCardInfo: ViewCardInfo in allCardList) {
                    if ("ImageManagement" == viewCardInfo.moudleId) {
                        val tvName: TextView =view.findViewById(R.id.name)
                        tvName.text = viewCardInfo.moudleName
                        break
                    }

                }
            }

            val imageManageList: List<ImageManagementModel>? = CardViewItemUtil.getImageManageList()
            if (imageManageList != null && imageManageList.isNotEmpty()) {
                view.findViewById<View>(R.id.ll_container).visibility = View.VISIBLE
                view.findViewById<View>(R.id.more).visibility = View.VISIBLE
                view.findViewById<View>(R.id.no).visibility = View.GONE
                val llContainer: LinearLayout = view.findViewById(R.id.ll_container)
                // Cleared first so repeated notifyView calls replace the rows rather than
                // appending duplicates.
                llContainer.removeAllViews()
                for (imageManageModel: ImageManagementModel in imageManageList) {
                    // Inflated with attachToRoot false so the container supplies layout params;
                    // the row is attached later by addView.
                    val itemView: View = LayoutInflater.from(context.get())
                            .inflate(R.layout.view_card_management_item, llContainer, false)

                    //标题
                    val title: TextView = itemView.findViewById(R.id.tv_title)
                    title.text = if (TextUtils.isEmpty(imageManageModel.title)) "无标题" else imageManageModel.title
                    //图标
                    val canal: ImageView = itemView.findViewById(R.id.iv_canal)
                    canal.setImageResource(homologousIcon(imageManageModel.channelType))
                    //来源
                    val tvAccount: TextView = itemView.findViewById(R.id.tv_account)
                    tvAccount.text = imageManageModel.publishMediaName
                    //时间
                    val tvTime: TextView = itemView.findViewById(R.id.tv_time)
                    tvTime.text = TimeDiffUtils.getTime(imageManageModel.postedAt)
                    //敏感词
                    val tvSensitive: TextView = itemView.findViewById(R.id.tv_sensitive)
                    val tvSub: TextView = itemView.findViewById(R.id.tv_sub)
                    // Shows tv_sub only for a negative sentiment: for example, "-2" makes it
                    // visible, while "0", "3" or an empty value hide it.
                    if (!TextUtils.isEmpty(imageManageModel.sentiment)) {
                        if (Integer.parseInt(imageManageModel.sentiment) < 0) {
                            tvSub.visibility = View.VISIBLE
                        } else {
                            tvSub.visibility = View.GONE
                        }
                    } else {
                        tvSub.visibility = View.GONE
                    }
                    tvSensitive.visibility = if (imageManageModel.containWords) View.VISIBLE else View.GONE
                    //播放量
                    val tvPlayN: TextView = itemView.findViewById(R.id.tv_play_num)
                    val tvAdd8: TextView = itemView.findViewById(R.id.tv_play_text)
                    tvAdd8.text = "阅读量"
                    tvPlayN.text = ContentManageConfig.formatNumber(imageManageModel.readCnt)

                    itemView.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(v: View?) {
                            // Checked at click time, so rows built earlier also stop opening
                            // details once cardPage becomes true.
                            if (CardViewItemUtil.cardPage) return
                            val intent = Intent(context.get(), ImageManageDetailActivity::class.java)
                            intent.putExtra(ImageManageActivity.ARTICLE_ID, imageManageModel.articleId)
                            context.get()?.startActivity(intent)
                        }
                    })

                    llContainer.addView(itemView)
                }
            } else {
                view.findViewById<View>(R.id.more).visibility = View.GONE
                view.findViewById<View>(R.id.no).visibility = View.VISIBLE
                view.findViewById<View>(R.id.ll_container).visibility = View.GONE
            }

            // In card-page mode the card only shows the add marker, and the listeners on the
            // container, "more" and empty views are removed.
            if (CardViewItemUtil.cardPage){
                view.findViewById<View>(R.id.add).visibility = View.VISIBLE
                view.findViewById<View>(R.id.ll_container).setOnClickListener(null)
                view.findViewById<View>(R.id.more).setOnClickListener(null)
                view.findViewById<View>(R.id.no).setOnClickListener(null)
            }else{
                view.findViewById<View>(R.id.add).visibility = View.GONE


                // Outside card-page mode, only the "more" view gets a listener; it opens the full
                // image management list.
                view.findViewById<View>(R.id.more).setOnClickListener {
                    val intent = Intent(context.get(), ImageManageActivity::class.java)
                    context.get()?.startActivity(intent)
                }
            }

        }

    }


    /**
     * Maps a channel type code to its icon; any code not listed, such as "3", gets the same icon
     * as "2".
     */
    fun homologousIcon(type: String): Int {
        Log.i("ICON",type)
        return when (type) {
            "0" -> R.drawable.ic_wangye
            "1" -> R.drawable.ic_weibo
            "2" -> R.drawable.ic_weixin
            "5" -> R.drawable.ic_douyin
            "15" -> R.drawable.ic_kuaishou
            else -> R.drawable.ic_weixin
        }
    }






}

/*
 * Shows the detail page for one item named by the "articleId" intent extra; without that extra it
 * shows a toast and finishes after 500 ms. ImageManageDetailController loads the detail, and
 * queryDetailComplete fills the views and the status badge from it. Privileges come from
 * ContentManageConfig.privilegeList, or are fetched through PrivilegeController when that list is
 * empty, and they set canOperate. canOperate decides whether the CheGao and CheQian actions may
 * run, each after a confirm dialog. Pull-to-refresh loads the detail again and clears the cached
 * privilege list so privileges are fetched again.
 */
package com.alnelix.contentmanagement.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.utils.GlideUtils
import com.alnelix.bizbase.utils.ToastUtils
import com.alnelix.bizbase.view.dialog.LoadingDailog
import com.alnelix.bizbase.view.dialogfragment.MessageDialog
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener
import com.alnelix.contentmanagement.ContentManageConfig
import com.alnelix.contentmanagement.R
import com.alnelix.contentmanagement.controller.ImageManageDetailController
import com.alnelix.contentmanagement.controller.PrivilegeController
import com.alnelix.contentmanagement.model.ImageManageDetailModel
import com.alnelix.contentmanagement.utils.TimeDiffUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

/**
 * View fields are bound once in initView; the others are state shared by the network callbacks and
 * the click handler.
 */
class VideoManageDetailActivity : BaseActivity(), View.OnClickListener {
    lateinit var tvTitle: TextView
    lateinit var imgCanal: ImageView
    lateinit var tvContentTitle: TextView
    lateinit var ivCover: ImageView
    lateinit var tvPublishAccount: TextView
    lateinit var tvSub: TextView
    lateinit var tvSensitive: TextView
    lateinit var tvPublishTime: TextView
    lateinit var tvStatus: TextView
    lateinit var tvRequestFail: TextView
    lateinit var llCheQian: LinearLayout
    lateinit var llCheGao: LinearLayout
    lateinit var imgCheGao: ImageView
    lateinit var tvCheGao: TextView
    lateinit var imgCheQian: ImageView
    lateinit var tvCheQian: TextView
    lateinit var divideVertical: View
    lateinit var dividerHorizontal: View

    val TITLE_TEXT = "详情"
    lateinit var rlBack: RelativeLayout
    lateinit var rlRight: RelativeLayout
    lateinit var rlCover: RelativeLayout
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var imageController: ImageManageDetailController
    /**
     * Built on first use by showLoadingDialog and reused after that; every request callback
     * dismisses it.
     */
    var loadingDialog: LoadingDailog? = null
    /**
     * Null until a detail load succeeds, so tapping the cover before that starts HtmlActivity with
     * a null "url" extra.
     */
    var linkUrl: String? = null
    var cheGao = false
    /**
     * Read once in onCreate and passed to every controller request.
     */
    var baseUrl: String = ""
    lateinit var privilegeController: PrivilegeController  //权限判断
    /**
     * Only handlePrivilege changes this, and only to true, so a refresh that clears the privilege
     * list does not set it back to false.
     */
    var canOperate = false
    var articleId:String? = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_video_manage_detail
    }

    /**
     * The early return skips initView, so the lateinit views are never bound, and the page stays
     * on screen for 500 ms before finish runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseUrl = ContentManageConfig.getVideoBaseUrl(this)
        articleId = intent.getStringExtra("articleId")
        if (TextUtils.isEmpty(articleId)) {
            ToastUtils.showToast(this, "数据传递异常")
            window.decorView.postDelayed({ finish() }, 500)
            return
        }
        // Order matters: initView binds refreshLayout before any callback can reach it, and
        // initData creates privilegeController, which initPrivilege uses.
        initView()
        initData()
        initPrivilege()
    }

    private fun initPrivilege() {
        // A null or empty cached list counts as not loaded and triggers a fetch; a non-empty list
        // is reused as it is.
        if (ContentManageConfig.privilegeList == null || ContentManageConfig.privilegeList!!.size == 0) {
            privilegeController.getPrivilege(baseUrl) {
                // A failed fetch leaves privilegeList and canOperate unchanged, so the actions
                // stay blocked until a refresh succeeds.
                if (it == null) {
                    ToastUtils.showToast(this, "获取权限信息失败")
                }else {
                    ContentManageConfig.privilegeList = it
                    handlePrivilege()
                }
            }
        } else {
            handlePrivilege()
        }
    }

    private fun handlePrivilege() {
        val privilegeList = ContentManageConfig.privilegeList
        // The non-null assertion holds because both callers reach this only after the list is set
        // or checked non-empty; matching is by exact string, and duplicate entries change nothing.
        for (privi in privilegeList!!) {
            if (privi == "PID_MATRIX_FUNC_SPRMONITOR_VIDEO_MANAGE") {
                canOperate = true
            }
        }

    }

    private fun initData() {
        // The dialog shown here is dismissed in queryDetailComplete, whatever the result.
        showLoadingDialog()
        imageController = ImageManageDetailController()
        imageController.queryImageManageDetail(articleId!!, baseUrl, ::queryDetailComplete)
        // Created after the detail request starts but before initPrivilege runs, which onCreate
        // depends on.
        privilegeController = PrivilegeController()
    }

    fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = TITLE_TEXT
        tvContentTitle = findViewById(R.id.tv_content_title)
        tvTitle.text = TITLE_TEXT
        rlBack = findViewById(R.id.rl_left)
        rlRight = findViewById(R.id.rl_right)
        rlRight.visibility = View.GONE
        rlBack.setOnClickListener(this)
        imgCanal = findViewById(R.id.iv_canal)
        tvPublishAccount = findViewById(R.id.tv_publish_account)
        tvSub = findViewById(R.id.tv_sub)
        tvSensitive = findViewById(R.id.tv_sensitive)
        tvPublishTime = findViewById(R.id.tv_publish_date)
        tvStatus = findViewById(R.id.tv_status)
        ivCover = findViewById(R.id.iv_cover)
        rlCover = findViewById(R.id.rl_cover)
        tvRequestFail = findViewById(R.id.tv_request_fail)
        llCheQian = findViewById(R.id.ll_cheqian)
        llCheGao = findViewById(R.id.ll_chegao)
        tvCheGao = findViewById(R.id.tv_chegao)
        tvCheQian = findViewById(R.id.tv_cheqian)
        imgCheGao = findViewById(R.id.iv_chegao)
        imgCheQian = findViewById(R.id.iv_cheqian)
        divideVertical = findViewById(R.id.view_divider_vertical)
        dividerHorizontal = findViewById(R.id.view_divider_horizontal)
        llCheQian.setOnClickListener(this)
        llCheGao.setOnClickListener(this)
        refreshLayout = findViewById(R.id.refresh_layout)
        //禁用上拉加载
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        // A refresh does not show the loading dialog; the pull indicator is stopped by
        // finishRefresh in queryDetailComplete.
        refreshLayout.setOnRefreshListener {
            imageController.queryImageManageDetail(
                articleId!!,
                baseUrl,
                ::queryDetailComplete
            )
            // Clearing the shared list makes initPrivilege fetch again instead of reusing the
            // cache.
            ContentManageConfig.privilegeList = null
            initPrivilege()
        }
        rlCover.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_left -> {
                onBackPressed()
            }
            R.id.ll_chegao -> {
                // Without the privilege, a toast is shown and no dialog opens; the same check
                // guards ll_cheqian.
                if (!canOperate) {
                    ToastUtils.showToast(this, "没有操作权限，请配置后刷新重试")
                    return
                }
                showConfirmDialog("是否通知撤稿？") {
                    CheGaoOperate()
                }
            }
            R.id.ll_cheqian -> {
                if (!canOperate) {
                    ToastUtils.showToast(this, "没有操作权限，请配置后刷新重试")
                    return
                }
                showConfirmDialog("撤签会删除发布平台的对应稿件，确认继续？") {
                    CheQianOperate()
                }
            }
            // Opens linkUrl, the orgUrl from the last successful load, in HtmlActivity.
            R.id.rl_cover -> {
                val intent = Intent(this, HtmlActivity::class.java)
                intent.putExtra("url", linkUrl)
                startActivity(intent)
            }
        }
    }

    /**
     * On success it returns RESULT_OK to the caller and closes; on failure it stays open and shows
     * the server msg.
     */
    private fun CheQianOperate() {
        showLoadingDialog()
        imageController.notifyCheQian(articleId!!, baseUrl) {
            loadingDialog?.dismiss()
            if (it!!.status) {
                ToastUtils.showToast(this, "撤签成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtils.showToast(this, "撤签失败:${it.msg}")
            }
        }
    }

    /**
     * Unlike CheQianOperate, success keeps the page open and only sets cheGao; failure shows the
     * server msg.
     */
    private fun CheGaoOperate() {
        showLoadingDialog()
        imageController.notifyCheGao(articleId!!, baseUrl) {
            loadingDialog?.dismiss()
            if (it!!.status) {
                ToastUtils.showToast(this, "通知撤稿成功")
                cheGao = true
            } else {
                ToastUtils.showToast(this, "撤稿失败: ${it.msg}")
            }
        }
    }

    /**
     * confirm runs only from the OK button listener; the cancel button gets no listener here.
     */
    fun showConfirmDialog(content: String, confirm: () -> Unit) {
        MessageDialog.show(this, "操作提示", content, "确定", "取消")
            .setOnOkButtonClickListener(OnDialogButtonClickListener { baseDialog, v ->
                confirm()
                false
            })
    }

    /**
     * The dialog is built once and shown again on later calls.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = LoadingDailog.Builder(this).setMessage("加载中...").create()
        loadingDialog?.show()
    }

    /**
     * Shared by the first load and by pull-to-refresh; both ways it dismisses the dialog and ends
     * the refresh before looking at the data.
     */
    fun queryDetailComplete(data: ImageManageDetailModel?) {
        loadingDialog?.dismiss()
        refreshLayout.finishRefresh()
        // A null result shows the failure text in place of the cover block; the other fields keep
        // their earlier values.
        if (data == null) {
            ToastUtils.showToast(this, "获取详情失败")
            tvRequestFail.visibility = View.VISIBLE
            rlCover.visibility = View.GONE
        } else {
            rlCover.visibility = View.VISIBLE
            tvRequestFail.visibility = View.GONE
            tvContentTitle.text = if (TextUtils.isEmpty(data.title)) "无标题" else data.title
            // channelType is asserted non-null here and mapped to a channel icon.
            imgCanal.setImageResource(convertChannelId2Img(data.channelType!!))
            tvPublishAccount.text = data.channelName
            tvPublishTime.text = TimeDiffUtils.getTime(data.postedAt)
            // Priority is deleted, then mntStatus "6", then videoStatus; a videoStatus outside
            // "1", "4" and "2", null included, hides tvStatus.
            tvStatus.visibility = View.VISIBLE
            if (data.deleted) {
                tvStatus.text = "已删除"
                tvStatus.setTextColor(getColor(R.color.color_666666))
                tvStatus.setBackgroundColor(Color.parseColor("#EDEDED"))
            } else if (data.mntStatus == "6") {
                tvStatus.text = "已撤签"
                tvStatus.setTextColor(getColor(R.color.color_666666))
                tvStatus.setBackgroundColor(Color.argb(26, 250, 106, 104))
            } else {
                Log.e("TAG","${data.videoStatus}")
                when (data.videoStatus) {
                    "1" -> {
                        tvStatus.text = "已发布"
                        tvStatus.setTextColor(getColor(R.color.color_46c13a))
                        tvStatus.setBackgroundColor(Color.parseColor("#EEFBED"))
                    }
                    "4" -> {
                        tvStatus.text = "审核中"
                        tvStatus.setTextColor(getColor(R.color.color_4091f6))
                        tvStatus.setBackgroundColor(Color.argb(26, 64, 95, 245))
                    }
                    "2" -> {
                        tvStatus.text = "不宜公开"
                        tvStatus.setTextColor(getColor(R.color.color_645dff))
                        tvStatus.setBackgroundColor(Color.parseColor("#ECEBFF"))
                    }
                    else -> {
                        tvStatus.visibility = View.GONE
                    }
                }
            }
            // The sub tag appears only for negative sentiment: -1 shows it, while 0 or any
            // positive value hides it.
            tvSub.visibility = if (data.commentSentiment < 0 ) View.VISIBLE else View.GONE
            tvSensitive.visibility = if (data.containWords) View.VISIBLE else View.GONE
            tvSensitive.visibility = View.GONE
            // The cover is loaded through GlideUtils with no placeholder argument.
            GlideUtils.setGlideImage(this, data.cover, null, ivCover)
            linkUrl = data.orgUrl
        }
    }

    /**
     * "5" maps to ic_douyin and "15" to ic_kuaishou; any other id, for example "7", also gets
     * ic_douyin.
     */
    private fun convertChannelId2Img(channelId: String): Int {
        return when (channelId) {
            "5" -> R.drawable.ic_douyin
            "15" -> R.drawable.ic_kuaishou
            else -> R.drawable.ic_douyin
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

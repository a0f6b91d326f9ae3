/*
 * Shows the detail of one article, looked up by the id passed in the intent, and lets a user with
 * the right privilege request a withdrawal in one of two ways. onCreate reads the id and the image
 * base URL, then builds the views, starts the detail query and resolves privileges. Every detail
 * result, from the first load or a pull-to-refresh, goes through queryDetailComplete, which fills
 * the header fields and loads the body as HTML into the content view. The two action rows check
 * canOperate, ask for confirmation and then call the controller. canOperate comes from the
 * privilege list shared on ContentManageConfig.
 */
package com.alnelix.contentmanagement.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.utils.ToastUtils
import com.alnelix.bizbase.view.dialog.LoadingDailog
import com.alnelix.bizbase.view.dialogfragment.MessageDialog
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener
import com.alnelix.contentmanagement.ContentManageConfig
import com.alnelix.contentmanagement.R
import com.alnelix.contentmanagement.controller.ImageManageDetailController
import com.alnelix.contentmanagement.controller.PrivilegeController
import com.alnelix.contentmanagement.model.ImageManageDetailModel
import com.alnelix.contentmanagement.utils.TimeDiffUtils
import com.dy.summernote.GoBlankWebView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Also serves as the click listener for the back area and both action rows, which onClick tells
 * apart by view id.
 */
class ImageManageDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built on first use by showLoadingDialog and reused after that. Each controller callback
     * dismisses it.
     */
    var loadingDialog: LoadingDailog? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_image_manage_detail
    }

    /**
     * Passed with every controller request, for both the detail query and the privilege query.
     */
    var baseUrl = ""
    /**
     * Later calls use articleId!! because onCreate continues only when this value is non-empty.
     */
    var articleId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseUrl = ContentManageConfig.getImageBaseUrl(this)
        articleId = intent.getStringExtra("articleId")
        if (TextUtils.isEmpty(articleId)) {
            ToastUtils.showToast(this, "数据传递异常")
            // finish runs 500 ms later. The return skips all view, controller and privilege setup
            // for this instance.
            window.decorView.postDelayed({ finish() }, 500)
            return
        }
        // Order matters: initData creates privilegeController, and initPrivilege uses it, so
        // initPrivilege must run after initData.
        initView()
        initData()
        initPrivilege()
    }

    private fun initPrivilege() {
        // The privilege list is cached on ContentManageConfig and shared across screens. It is
        // fetched when the cache is null or empty; a refresh clears it first, so privileges
        // configured meanwhile take effect.
        if (ContentManageConfig.privilegeList == null || ContentManageConfig.privilegeList?.size == 0) {
            //去获取
            privilegeController.getPrivilege(baseUrl) { list ->
                if (list == null) {
                    // On a failed fetch the cache stays empty and canOperate keeps its current
                    // value.
                    ToastUtils.showToast(this, "获取权限信息失败")
                } else {
                    ContentManageConfig.privilegeList = list
                    handlePrivilege()
                }
            }
        } else {
            handlePrivilege()
        }
    }

    private fun handlePrivilege() {
        // Any one matching entry sets canOperate to true. Nothing here sets it back to false.
        ContentManageConfig.privilegeList!!.forEach {
            if (it == "PID_MATRIX_FUNC_SPRMONITOR_ARTICAL_MANAGE") {
                canOperate = true
            }
        }
    }

    lateinit var imageController: ImageManageDetailController
    lateinit var privilegeController: PrivilegeController
    private fun initData() {
        showLoadingDialog()
        imageController = ImageManageDetailController()
        // The loading dialog shown just before this call is dismissed in queryDetailComplete.
        imageController.queryImageManageDetail(articleId!!, baseUrl) { queryDetailComplete(it) }
        privilegeController = PrivilegeController()
    }

    val TITLE_TEXT = "详情"

    lateinit var rlBack: RelativeLayout
    lateinit var rlRight: RelativeLayout
    lateinit var tvTitle: TextView
    lateinit var tvContentTitle: TextView
    lateinit var imgCanal: ImageView
    lateinit var tvPublishAccount: TextView
    lateinit var tvSub: TextView
    lateinit var tvSensitive: TextView
    lateinit var tvPublishTime: TextView
    lateinit var tvStatus: TextView
    var content: GoBlankWebView? = null
    lateinit var tvRequestFail: TextView

    lateinit var llCheQian: LinearLayout
    lateinit var llCheGao: LinearLayout
    lateinit var tvCheGao: TextView
    lateinit var tvCheQian: TextView
    lateinit var imgCheGao: ImageView
    lateinit var imgCheQian: ImageView
    lateinit var divideVertical: View
    lateinit var dividerHorizontal: View

    lateinit var refreshLayout: SmartRefreshLayout
    fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "详情"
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
        // Kept nullable because onDestroy releases the view and sets this field to null. Every
        // other use goes through ?.
        content = findViewById(R.id.content) as GoBlankWebView?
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
        // Only pull-to-refresh is enabled. There is no load-more paging on this screen.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                imageController.queryImageManageDetail(articleId!!, baseUrl) { queryDetailComplete(it) }
                // The detail query is sent first. Clearing the cache then makes initPrivilege
                // fetch the privilege list again instead of reusing it.
                ContentManageConfig.privilegeList = null
                initPrivilege()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_left -> {
                onBackPressed()
            }
            R.id.ll_chegao -> {
                // Without the privilege the user only sees a toast, and no dialog or request
                // follows.
                if (!canOperate) {
                    ToastUtils.showToast(this, "没有操作权限，请配置后刷新重试")
                    return
                }
                showConfirmDialog("是否通知撤稿") {
                    CheGaoOperate()
                }
            }
            R.id.ll_cheqian -> {
                if (!canOperate) {
                    ToastUtils.showToast(this, "没有操作权限，请配置后刷新重试")
                    return
                }
                showConfirmDialog("是否确认撤签") {
                    CheQianOperate()
                }
            }
        }
    }

    private fun CheQianOperate() {
        showLoadingDialog()
        // On success the screen returns RESULT_OK to its caller and closes. On failure it shows
        // the server message and stays open.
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

    private fun CheGaoOperate() {
        showLoadingDialog()
        imageController.notifyCheGao(articleId!!, baseUrl) {
            loadingDialog?.dismiss()
            if (it!!.status) {
                ToastUtils.showToast(this, "通知撤稿成功")
                // On success the screen stays open and no result is set. Only the cheGao flag
                // records the outcome.
                cheGao = true
            } else {
                ToastUtils.showToast(this, "撤稿失败: ${it.msg}")
            }
        }
    }

    fun showConfirmDialog(content: String, confirm: () -> Unit) {
        MessageDialog.show(this, "操作提示", content, "确定", "取消")
            .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                override fun onClick(baseDialog: AbstractDefineDialog?, v: View?): Boolean {
                    // confirm runs only when the OK button is tapped. Cancel triggers nothing.
                    confirm()
                    return false
                }
            })
    }

    var canOperate = false
    var cheGao = false

    fun showLoadingDialog() {
        if (loadingDialog == null) {
            // Built only once, so a later operation shows the same dialog instance.
            loadingDialog = LoadingDailog.Builder(this).setMessage("加载中...").create()
        }
        loadingDialog?.show()
    }

    fun queryDetailComplete(data: ImageManageDetailModel?) {
        // Used for both the first load and a refresh, so this method ends the refresh animation
        // and dismisses the loading dialog in either case.
        refreshLayout.finishRefresh()
        loadingDialog?.dismiss()

        // A null model means the query failed. The failure text replaces the body, and the header
        // fields keep whatever they showed before.
        if (data == null) {
            ToastUtils.showToast(this, "获取详情失败")
            tvRequestFail.visibility = View.VISIBLE
            content?.visibility = View.GONE
        } else {
            content?.visibility = View.VISIBLE
            tvRequestFail.visibility = View.GONE
            // An empty or null title is shown as the placeholder text.
            tvContentTitle.text =
                if (TextUtils.isEmpty(data.title)) "无标题" else data.title
            imgCanal.setImageResource(convertChannelId2Img(data.channelType!!))
            tvPublishAccount.text = data.channelName
            tvPublishTime.text = TimeDiffUtils.getTime(data.postedAt)
            tvStatus.visibility = View.VISIBLE
            // The status label is grey text for deleted articles and green text for published
            // ones.
            if (data.deleted) {
                tvStatus.text = "已删除"
                tvStatus.setTextColor(getColor(R.color.color_666666))
                tvStatus.setBackgroundColor(Color.parseColor("#EEFBED"))
            } else {
                tvStatus.text = "已发布"
                tvStatus.setTextColor(getColor(R.color.color_46c13a))
                tvStatus.setBackgroundColor(Color.parseColor("#EEFBED"))
            }
            // A negative sentiment shows the marker. For example, -1 makes it visible and 0 hides
            // it.
            tvSub.visibility = if (data.commentSentiment < 0) View.VISIBLE else View.GONE
            tvSensitive.visibility = if (data.containWords) View.VISIBLE else View.GONE
            content?.loadData(
                getHtmlFormat(data.content),
                "text/html", "utf-8"
            )
        }
    }

    /**
     * Maps the channel type to an icon. For example, "0" gives ic_wangye and "1" gives ic_weixin,
     * while "2" and any other value give ic_weibo.
     */
    private fun convertChannelId2Img(channelId: String): Int {
        return when (channelId) {
            "0" -> {
                R.drawable.ic_wangye
            }
            "1" -> {
                R.drawable.ic_weixin
            }
            "2" -> {
                R.drawable.ic_weibo
            }
            else -> {
                R.drawable.ic_weibo
            }
        }
    }

    override fun onDestroy() {
        content?.let {
            // The teardown runs in this order: load a blank page, clear history, detach the view
            // from its parent, then destroy it. Setting the field to null makes later content?.
            // calls do nothing.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.clearHistory()
            val parent = it.parent as ViewGroup
            parent.removeView(it)
            it.destroy()
            content = null
        }
        super.onDestroy()
    }

    /**
     * 在webView中显示要拼凑成html
     */
    protected fun getHtmlFormat(html: String): String {
        // For example, "<p>a</p>" becomes the head block followed by
        // "<body><p>a</p></body></html>". The styles cap the width of images, videos and iframes
        // to the screen and hide the video fullscreen and mute controls.
        val htmlSTR =
            ("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"><style>img{max-width:100% !important;height:auto !important;}</style><style>video{max-width:100% !important;height:auto !important;}</style><style>iframe{max-width:100% !important;height:auto !important;}</style><style>video::-webkit-media-controls-fullscreen-button{ display: none !important; }video::-webkit-media-controls-mute-button { display: none !important;}</style></head><body>"
                    + html)
        return "$htmlSTR</body></html>"
    }
}

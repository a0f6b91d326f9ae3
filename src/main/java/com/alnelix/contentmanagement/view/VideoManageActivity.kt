/*
 * Shows a paged, pull-to-refresh list of video records from a server, with a right-hand drawer of
 * filter choices that all write into one shared requestModel. onCreate resolves baseUrl and builds
 * the views, then starts three calls: the publish-account query, the first list refresh and the
 * privilege query. Every list fetch starts from the refresh or load-more listener and ends in
 * queryImageManageComplete, where isLoadMore decides whether mData is replaced or extended. The
 * drawer's confirm button copies the adapters' selected indexes into requestModel and refreshes;
 * reset clears them. Account choices are refiltered from accountListReal whenever the channel
 * choice changes.
 */
package com.alnelix.contentmanagement.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.utils.ScreenUtil
import com.alnelix.bizbase.utils.ToastUtils
import com.alnelix.contentmanagement.ContentManageConfig
import com.alnelix.contentmanagement.R
import com.alnelix.contentmanagement.adapter.ManageDrawerAdapter
import com.alnelix.contentmanagement.adapter.VideoManagerAdapter
import com.alnelix.contentmanagement.controller.ImageManagerController
import com.alnelix.contentmanagement.controller.ManageDrawerController
import com.alnelix.contentmanagement.controller.PrivilegeController
import com.alnelix.contentmanagement.model.DrawerConditionModel
import com.alnelix.contentmanagement.model.ImageManageRequestModel
import com.alnelix.contentmanagement.model.ImageManageResponse
import com.alnelix.contentmanagement.model.ImageManagementModel
import com.alnelix.contentmanagement.model.PublishAccountResp
import com.alnelix.contentmanagement.wiget.MyGridView
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.Arrays

class VideoManageActivity : BaseActivity(), View.OnClickListener {

    lateinit var drawerLayout: DrawerLayout
    /**
     * Request code for the detail screen; onActivityResult refreshes the list only for this code
     * with RESULT_OK.
     */
    private val DETAIL_CODE = 202

    override fun setLayoutId() = R.layout.activity_video_management

    //标题相关
    lateinit var tvTitle: TextView
    lateinit var rlBack: RelativeLayout
    lateinit var rlDrawer: RelativeLayout

    //列表相关
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var etSearch: EditText
    val TITLE_TEXT = "视频传播监测"
    /**
     * Empty until onCreate fills it, and every controller call passes it, so no query may start
     * before that assignment.
     */
    var baseUrl = ""

    //侧边栏相关
    lateinit var llPublishCanal: LinearLayout
    lateinit var gridviewCanal: MyGridView
    lateinit var llPublishStatus: LinearLayout
    lateinit var gridViewStatus: MyGridView
    lateinit var llPublishAccount: LinearLayout
    lateinit var gridviewAccount: MyGridView
    lateinit var llPublishComment: LinearLayout
    lateinit var gridviewComment: MyGridView
    lateinit var llPublishContent: LinearLayout
    lateinit var gridviewContent: MyGridView

    lateinit var tvReset: TextView
    lateinit var tvConfirm: TextView
    lateinit var tvRetryPublishAccount: TextView
    lateinit var viewDividerPublishAccount: View
    lateinit var tvSpreadPublishAccount: TextView
    /**
     * Full, unfiltered account list from the last successful query; null until then. The channel
     * click handler shows the retry row while it is null or empty.
     */
    var accountListReal: ArrayList<PublishAccountResp>? = null

    lateinit var drawerController: ManageDrawerController
    lateinit var imageController: ImageManagerController
    lateinit var privilegeController: PrivilegeController

    lateinit var adapter: VideoManagerAdapter

    lateinit var llNoData: LinearLayout

    //数据相关
    var requestModel = ImageManageRequestModel(
        "",
        "",
        Arrays.asList("5", "15"),
        "",
        1,
        false,
        false,
        0,
        "",
        "heatIndex desc",
        1,
        "",
        20,
        "",
        "",
        "A4E17863-ADDD-48EE-BBE2-56D66A0FED6E",
        "",
        java.util.ArrayList<Int>()
    )

    /**
     * Ids are copied into requestModel.videoStatus on confirm; the first entry, with an empty id,
     * is the one flagged true.
     */
    val statusList = Arrays.asList(
        DrawerConditionModel("", "全部", true),
        DrawerConditionModel("1", "已发布", false),
        DrawerConditionModel("2", "不宜公开", false),
        DrawerConditionModel("4", "审核中", false)
    )
    /**
     * Only the index matters here: confirm maps index 0 to an empty commentSentiments and any
     * other index to a list holding -1.
     */
    val commentList = Arrays.asList(
        DrawerConditionModel("", "全部", true),
        DrawerConditionModel("-1", "负面", false)
    )
    /**
     * Only the index matters here as well: confirm sets forbidden to true only when index 1 is
     * chosen.
     */
    val contentList = Arrays.asList(
        DrawerConditionModel("0", "全部", true),
        DrawerConditionModel("1", "敏感", false)
    )
    /**
     * Ids are compared with each account's channelType as a string; index 0 stands for every type
     * in requestModel.channelTypes ("5" and "15").
     */
    var canalList = Arrays.asList(
        DrawerConditionModel("", "全部", true),
        DrawerConditionModel("5", "抖音", false),
        DrawerConditionModel("15", "快手", false)
    )

    /**
     * Cleared and refilled in place, never replaced; queryAccountComplete only notifies
     * accountAdapter after refilling it. After any query its first entry has an empty id, so
     * choosing it sends an empty channelId.
     */
    var accountList: MutableList<DrawerConditionModel> = ArrayList()

    lateinit var canalAdapter: ManageDrawerAdapter
    lateinit var statusAdapter: ManageDrawerAdapter
    lateinit var commentAdapter: ManageDrawerAdapter
    lateinit var contentAdapter: ManageDrawerAdapter
    lateinit var accountAdapter: ManageDrawerAdapter


    /**
     * Rows shown by the list: a refresh clears and refills it, load-more appends, and item clicks
     * index into it by position.
     */
    var mData: ArrayList<ImageManagementModel> = ArrayList()


    /**
     * Set by whichever listener starts the request and read by queryImageManageComplete to pick
     * append or replace.
     */
    var isLoadMore: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, and the translucent flag cleared, for
        // setStatusBarColor below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        //设置状态栏为白色
        window.setStatusBarColor(resources.getColor(R.color.white))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        baseUrl = ContentManageConfig.getVideoBaseUrl(this)

        // initView must come first: initData writes to tvTitle and calls autoRefresh, whose
        // listener is attached in initView.
        initView()
        initData()

    }

    /**
     * Starts three independent requests. If the privilege query fails, only a toast appears and
     * ContentManageConfig.privilegeList keeps whatever value it had.
     */
    private fun initData() {
        tvTitle.text = TITLE_TEXT
        rlBack.setOnClickListener(this)
        rlDrawer.setOnClickListener(this)

        drawerController = ManageDrawerController(this)
        drawerController.queryPublishAccount(baseUrl, ::queryAccountComplete)
        imageController = ImageManagerController()
        privilegeController = PrivilegeController()
        // Fires the refresh listener set in initView, which loads the first page.
        refreshLayout.autoRefresh()
        privilegeController.getPrivilege(baseUrl) { privilegeList: ArrayList<String>? ->
            if (privilegeList == null) ToastUtils.showToast(
                this@VideoManageActivity,
                "获取权限信息失败"
            )
            else {
                ContentManageConfig.privilegeList = privilegeList
            }
        }
    }

    /**
     * Looks up every view and wires the adapters and listeners. The channel listener refers to
     * views that are only assigned further down, which works because it cannot run before a click.
     */
    private fun initView() {
        //标题相关
        drawerLayout = findViewById(R.id.drawer_layout)

        tvTitle = findViewById(R.id.tv_title)

        rlBack = findViewById(R.id.rl_left)

        rlDrawer = findViewById(R.id.rl_right)

        //数据列表相关
        refreshLayout = findViewById(R.id.refresh_layout)

        recyclerView = findViewById(R.id.recyclerview)
        llNoData = findViewById(R.id.nodata)
        etSearch = findViewById(R.id.et_search)

        //侧边栏相关
        llPublishCanal = findViewById(R.id.ll_publish_canal)
        gridviewCanal = findViewById(R.id.gridview_canal)

        llPublishStatus = findViewById(R.id.ll_publish_status)
        gridViewStatus = findViewById(R.id.gridview_status)

        llPublishAccount = findViewById(R.id.ll_publish_account)
        gridviewAccount = findViewById(R.id.gridview_account)

        llPublishComment = findViewById(R.id.ll_publish_comment)
        gridviewComment = findViewById(R.id.gridview_comment)

        llPublishContent = findViewById(R.id.ll_publish_content)
        gridviewContent = findViewById(R.id.gridview_content)


        canalAdapter = ManageDrawerAdapter(this, canalList)
        gridviewCanal.adapter = canalAdapter

        // Rebuilds the account choices for the chosen channel. Example: with accounts of
        // channelType 5, 15 and 7, index 0 keeps types 5 and 15 because they are in channelTypes,
        // while choosing id "5" keeps only type 5. With no stored accounts, the retry row replaces
        // the grid.
        canalAdapter.setOnItemClickListener(object : ManageDrawerAdapter.OnItemClickListener {
            override fun onClick(selectedIndex: Int) {
                if (accountListReal == null || accountListReal!!.size <= 0) {
                    tvRetryPublishAccount.visibility = View.VISIBLE
                    gridviewAccount.visibility = View.GONE
                    viewDividerPublishAccount.visibility = View.GONE
                    tvSpreadPublishAccount.visibility = View.GONE
                    return
                }
                var selectId=canalList[selectedIndex].id
                val newList = if (accountListReal != null) {
                    val list = ArrayList<PublishAccountResp>()
                    for (item in accountListReal!!)
                        if ((selectedIndex == 0 && requestModel.channelTypes.contains(item.channelType.toString())) ||
                            item.channelType.toString()==selectId
                        )
                            list.add(item)
                    list
                } else null
                // The previous account choice is dropped; the list becomes an empty-id entry
                // followed by the matching accounts.
                accountList.clear()
                accountList.add(DrawerConditionModel("", "全部", true))
                newList?.let {
                    for (item in newList)
                        accountList.add(
                            DrawerConditionModel(item.id, item.name, false)
                        )
                }
                if (accountList.size > 0) accountList[0].checked = true
                accountAdapter.setData(accountList)
            }
        })

        contentAdapter = ManageDrawerAdapter(this, contentList)
        gridviewContent.adapter = contentAdapter

        commentAdapter = ManageDrawerAdapter(this, commentList)
        gridviewComment.adapter = commentAdapter

        accountAdapter = ManageDrawerAdapter(this, accountList)
        gridviewAccount.adapter = accountAdapter

        statusAdapter = ManageDrawerAdapter(this, statusList)
        gridViewStatus.adapter = statusAdapter

        //数据适配器相关

        adapter = VideoManagerAdapter(this, mData)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        // A refresh always restarts at page 1 (both currentPage and pageNum) and marks the request
        // as not a load-more.
        refreshLayout.setOnRefreshListener {
            requestModel.currentPage = 1
            requestModel.pageNum = 1
            isLoadMore = false
            imageController.queryImageManagement(
                requestModel,
                baseUrl,
                ::queryImageManageComplete
            )
        }
        // Reuses requestModel as it is; currentPage was already advanced by the last successful
        // response.
        refreshLayout.setOnLoadMoreListener {
            isLoadMore = true
            imageController.queryImageManagement(
                requestModel,
                baseUrl,
                ::queryImageManageComplete
            )
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The query text is written on every keystroke, so a pull refresh uses the current
            // text even without pressing confirm.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                requestModel.q = p0.toString()
            }

        })

        tvReset = findViewById(R.id.tv_reset)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvReset.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)

        tvRetryPublishAccount = findViewById(R.id.tv_retry_publish_account)

        // Parsed as HTML so the two halves of the retry message get different colors.
        tvRetryPublishAccount.setText(
            Html.fromHtml(
                "<font color='#999999'>发布渠道获取失败,</font><font color='#3D87FF'>点击重试</font>"
            )
        )
        tvRetryPublishAccount.visibility = View.GONE
        tvRetryPublishAccount.setOnClickListener(this)

        viewDividerPublishAccount = findViewById(R.id.view_divider_publish_account)

        tvSpreadPublishAccount = findViewById(R.id.tv_spread_publish_account)
        tvSpreadPublishAccount.setOnClickListener(this)

        // Opens the detail screen with the row's articleId; the result comes back under
        // DETAIL_CODE.
        adapter.setOnItemClickListener1(object : VideoManagerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(
                    this@VideoManageActivity,
                    VideoManageDetailActivity::class.java
                )
                intent.putExtra(ARTICLE_ID, mData[position].articleId)
                startActivityForResult(intent, DETAIL_CODE);
            }

        })

        scrollView = findViewById(R.id.scrollView)

        arrowbottom = resources.getDrawable(R.drawable.v_arrowbottom)
        // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set before
        // the arrows are used in onClick.
        arrowbottom.setBounds(0, 0, arrowbottom.minimumWidth, arrowbottom.minimumHeight)

        arrowtop = resources.getDrawable(R.drawable.v_arrowtop)
        arrowtop.setBounds(0, 0, arrowtop.minimumWidth, arrowtop.minimumHeight)

    }

    /**
     * Dispatches by view id; ids not listed are ignored.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when (this.id) {
                R.id.rl_left -> onBackPressed()
                R.id.rl_right -> drawerLayout.openDrawer(Gravity.RIGHT)
                // Clears the adapters and filter fields but neither closes the drawer nor
                // refreshes; channelTypes and deleted are left as they are.
                R.id.tv_reset -> {
                    statusAdapter.reset()
                    accountAdapter.reset()
                    canalAdapter.reset()
                    commentAdapter.reset()
                    contentAdapter.reset()
                    etSearch.setText("")
                    requestModel.q = ""
                    requestModel.channelType = ""
                    requestModel.channelId = ""
                    requestModel.videoStatus = ""
                    requestModel.forbidden = false
                    requestModel.commentSentiments.clear()
                }
                // Copies each selected index into requestModel. Example: status index 2 gives
                // videoStatus "2", comment index 1 gives commentSentiments [-1], and content index
                // 1 gives forbidden true. It then hides the keyboard, refreshes and scrolls the
                // drawer back to the top.
                R.id.tv_confirm -> {
                    drawerLayout.closeDrawer(Gravity.RIGHT)
                    requestModel.q = etSearch.text.toString()
                    val type = canalList[canalAdapter.selectedIndex()].id
                    requestModel.channelType = type
                    val videoStatus = statusList[statusAdapter.selectedIndex()].id
                    requestModel.deleted = false
                    requestModel.videoStatus = statusList[statusAdapter.selectedIndex()].id
                    // accountList is empty until an account query succeeds; in that case channelId
                    // keeps its current value.
                    if (accountList.size > 0)
                        requestModel.channelId = accountList[accountAdapter.selectedIndex()].id
                    requestModel.forbidden = contentAdapter.selectedIndex() == 1
                    if (commentAdapter.selectedIndex() == 0) {
                        requestModel.commentSentiments.clear()
                    } else {
                        // Checked before adding so that repeated confirms do not put -1 in the
                        // list twice.
                        if (requestModel.commentSentiments.indexOf(-1) == -1)
                            requestModel.commentSentiments.add(-1)
                    }

                    ScreenUtil.hideSoftKeyboard(this@VideoManageActivity)
                    refreshLayout.autoRefresh()
                    scrollView.scrollTo(0, 0)
                }
                // Reruns the account query with the same callback as initData.
                R.id.tv_retry_publish_account -> drawerController.queryPublishAccount(
                    baseUrl,
                    ::queryAccountComplete
                )
                // Toggles the expanded account grid; the arrow points up while it is expanded and
                // down while it is collapsed.
                R.id.tv_spread_publish_account -> {
                    gridviewAccount.spreadOrClose()
                    if (gridviewAccount.isSpread()) tvSpreadPublishAccount.setCompoundDrawables(
                        null,
                        null,
                        arrowtop,
                        null
                    )
                    else tvSpreadPublishAccount.setCompoundDrawables(
                        null,
                        null,
                        arrowbottom,
                        null
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Extra key for the article id passed to VideoManageDetailActivity.
         */
        val ARTICLE_ID = "articleId"
    }

    lateinit var scrollView: ScrollView

    /**
     * A null result means failure: a toast appears and the retry row replaces the grid. Otherwise,
     * accounts are filtered by the current channel selection with the same rule as the channel
     * click handler, the full list is kept, and the expand toggle is shown only when the
     * unfiltered list has more than 9 entries.
     */
    fun queryAccountComplete(accounts: ArrayList<PublishAccountResp>?) {
        if (accounts == null) {
            ToastUtils.showToast(
                this@VideoManageActivity,
                "获取发布账号失败"
            )
            tvRetryPublishAccount.visibility = View.VISIBLE
            gridviewAccount.visibility = View.GONE
            viewDividerPublishAccount.visibility = View.GONE
            tvSpreadPublishAccount.visibility = View.GONE
        } else {
            gridviewAccount.visibility = View.VISIBLE
            tvRetryPublishAccount.visibility = View.GONE
            accountList.clear()
            accountList.add(DrawerConditionModel("", "全部", true))
            for (item in accounts) {
                if (
                    (canalAdapter.selectedIndex() == 0 && requestModel.channelTypes.contains(item.channelType.toString())) ||
                    item.channelType.toString() == canalList[canalAdapter.selectedIndex()].id
                )
                    accountList.add(DrawerConditionModel(item.id, item.name, false))
            }
            // Kept whole so that later channel changes can refilter it without querying again.
            accountListReal = accounts
            accountAdapter.notifyDataSetChanged()
            if (accounts.size > 9) {
                viewDividerPublishAccount.visibility = View.VISIBLE
                tvSpreadPublishAccount.visibility = View.VISIBLE
            } else {
                viewDividerPublishAccount.visibility = View.GONE
                tvSpreadPublishAccount.visibility = View.GONE
            }

            // Posted to the grid's queue, so spreadOrClose runs after this callback has returned
            // and the adapter change has been dispatched.
            gridviewAccount.post {
                runOnUiThread {
                    gridviewAccount.spreadOrClose()
                }
            }
        }
    }

    /**
     * With the drawer open, back closes only the drawer; a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT)
            return
        }
        super.onBackPressed()
    }

    /**
     * A null response means failure: a toast appears and both indicators stop, with mData
     * unchanged. Paging advances to response.currentPage + 1 only when rows arrive. Load-more
     * stays enabled only for a full page; for example, if pageSize is 20, 20 rows keep it on and
     * 12 rows turn it off.
     */
    fun queryImageManageComplete(response: ImageManageResponse?) {
        if (response == null) {
            ToastUtils.showToast(this@VideoManageActivity, "获取列表失败，请刷新重试")
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

        } else {
            val list = response.list
            // An empty load-more page only stops the indicator; paging and the load-more flag stay
            // as they were.
            if (isLoadMore) {
                refreshLayout.finishLoadMore()
                if (list != null && list.size > 0) {
                    mData.addAll(list)
                    adapter.mList = mData
                    adapter.notifyDataSetChanged()
                    requestModel.currentPage = response.currentPage + 1
                    refreshLayout.setEnableLoadMore(list.size == requestModel.pageSize)
                }
            } else {
                refreshLayout.finishRefresh()
                // A refresh replaces everything; an empty result swaps the list for the no-data
                // view.
                mData.clear()
                if (list != null && list.size > 0) {
                    recyclerView.visibility = View.VISIBLE
                    llNoData.visibility = View.GONE
                    mData.addAll(list)
                    requestModel.currentPage = response.currentPage + 1
                    refreshLayout.setEnableLoadMore(list.size == requestModel.pageSize)
                } else {
                    recyclerView.visibility = View.GONE
                    llNoData.visibility = View.VISIBLE
                }
                adapter.mList = mData
                adapter.notifyDataSetChanged()
                // Jumps back to the top so that a new result set is not shown at the old scroll
                // offset.
                recyclerView.scrollToPosition(0)
            }
        }


    }


    /**
     * Both arrows are loaded and given bounds at the end of initView.
     */
    lateinit var arrowbottom:Drawable

    lateinit var arrowtop:Drawable

    /**
     * Returning from the detail screen with RESULT_OK reloads from page 1 through the refresh
     * listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DETAIL_CODE && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh()
        }
    }

}

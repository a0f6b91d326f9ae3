/*
 * Shows a paged, pull-to-refresh list of image-and-text articles with a right-hand filter drawer,
 * and opens an article's detail screen on tap. onCreate reads the base URL, binds views and
 * adapters in initView, then initData starts the account and privilege requests and triggers the
 * first refresh. Every list request goes through imageController with the shared requestModel, and
 * each response lands in queryImageManageComplete, which appends or replaces mData depending on
 * isLoadMore. The drawer's selections are copied into requestModel only when confirm is tapped.
 * The raw account list is kept in accountListReal so that a channel tap can filter accountList
 * again without a new request.
 */
package com.alnelix.contentmanagement.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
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
import com.alnelix.contentmanagement.adapter.ImageManagerAdapter
import com.alnelix.contentmanagement.adapter.ManageDrawerAdapter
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

import java.util.ArrayList
import java.util.Arrays

class ImageManageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when an article's detail screen is opened.
     */
    private val DETAIL_CODE = 202

    /**
     * Set in onCreate before any controller call; every list, account and privilege request uses
     * it.
     */
    var baseUrl = ""

    lateinit var drawerLayout: DrawerLayout
    lateinit var tvTitle: TextView
    lateinit var rlBack: RelativeLayout
    lateinit var rlDrawer: RelativeLayout
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var llNoData: LinearLayout

    //发布渠道
    lateinit var llPublishCanal: LinearLayout
    lateinit var gridviewCanal: MyGridView
    //发布状态
    lateinit var llPublishStatus: LinearLayout
    lateinit var gridViewStatus: MyGridView
    //账号
    lateinit var llPublishAccount: LinearLayout
    //账号加载失败提示
    lateinit var tvRetryPublishAccount: TextView
    lateinit var gridviewAccount: MyGridView
    //账号下面的分割线
    lateinit var viewDividerPublishAccount: View
    //账号展开
    lateinit var tvSpreadPublishAccount: TextView
    //评论观点
    lateinit var llPublishComment: LinearLayout
    lateinit var gridviewComment: MyGridView
    //稿件信息
    lateinit var llPublishContent: LinearLayout
    lateinit var gridviewContent: MyGridView

    lateinit var etSearch: EditText
    lateinit var tvReset: TextView
    lateinit var tvConfirm: TextView

    lateinit var scrollView: ScrollView


    lateinit var adapter: ImageManagerAdapter
    /**
     * Set by the refresh and load-more listeners before each request, and read when the response
     * arrives to decide between appending to mData and replacing it.
     */
    var isLoadMore = false
    /**
     * The same list instance is handed to the adapter, and item clicks index into it, so it must
     * stay in step with what the adapter shows.
     */
    var mData = ArrayList<ImageManagementModel>()
    /**
     * Null until the first successful account query; holds every account before channel filtering,
     * so that a channel switch can rebuild accountList from it.
     */
    var accountListReal: ArrayList<PublishAccountResp>? = null

    /** 请求参数 */
    var requestModel = ImageManageRequestModel(
        "",
        "",
        Arrays.asList("0", "1", "2"),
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
        arrayListOf()
    )

    /**
     * Confirm only checks whether the selected id is "4" and turns that into requestModel.deleted.
     */
    val statusList: MutableList<DrawerConditionModel> = Arrays.asList(
        DrawerConditionModel("", "全部", true),
        DrawerConditionModel("4", "已删除", false)
    )

    /**
     * Confirm reads only the selected index here: any index other than 0 adds -1 to
     * commentSentiments.
     */
    val commentList: MutableList<DrawerConditionModel> = Arrays.asList(
        DrawerConditionModel("", "全部", true),
        DrawerConditionModel("-1", "负面", false)
    )

    /**
     * Index 1 of this list sets requestModel.forbidden on confirm; the ids are not read.
     */
    val contentList: MutableList<DrawerConditionModel> = Arrays.asList(
        DrawerConditionModel("0", "全部", true),
        DrawerConditionModel("1", "敏感", false)
    )

    /**
     * Ids are compared with each account's channelType as a string. The first entry has an empty
     * id and stands for all channels, which is handled by index 0 rather than by id.
     */
    var canalList: MutableList<DrawerConditionModel> = Arrays.asList(
        DrawerConditionModel("", "全部", true),
        DrawerConditionModel("0", "网页", false),
        DrawerConditionModel("1", "微信", false),
        DrawerConditionModel("2", "微博", false)
    )

    /**
     * Shared with accountAdapter and rebuilt in place. Index 0 is always the all-accounts entry
     * with an empty id, so choosing it sends an empty channelId.
     */
    var accountList: MutableList<DrawerConditionModel> = ArrayList()

    //筛选抽屉控制类
    lateinit var drawerController: ManageDrawerController
    lateinit var imageController: ImageManagerController

    lateinit var privilegeController: PrivilegeController

    //抽屉adapter
    lateinit var canalAdapter: ManageDrawerAdapter
    lateinit var statusAdapter: ManageDrawerAdapter
    lateinit var accountAdapter: ManageDrawerAdapter
    lateinit var commentAdapter: ManageDrawerAdapter
    lateinit var contentAdapter: ManageDrawerAdapter

    lateinit var arrowbottom: Drawable
    lateinit var arrowtop: Drawable

    val TITLE_TEXT = "图文传播监测"


    override fun setLayoutId() = R.layout.activity_image_management

    companion object {
        val ARTICLE_ID = "articleId"
    }

    /**
     * initView must run before initData: initData writes to the bound views, and its autoRefresh
     * call relies on the refresh listener that initView registers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.white)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        baseUrl = ContentManageConfig.getImageBaseUrl(this)
        initView()
        initData()
    }

    /**
     * Starts three independent requests. The account query fills the drawer, autoRefresh loads the
     * first page through the refresh listener, and a successful privilege query stores the list
     * globally in ContentManageConfig, while a null result only shows a toast.
     */
    private fun initData() {
        tvTitle.text = TITLE_TEXT
        rlBack.setOnClickListener(this)
        rlDrawer.setOnClickListener(this)


        drawerController = ManageDrawerController(this)
        drawerController.queryPublishAccount(baseUrl) {
            queryAccountComplete(it)
        }
        imageController = ImageManagerController()

        privilegeController = PrivilegeController()

        //请求列表
        refreshLayout.autoRefresh()

        privilegeController.getPrivilege(baseUrl) {
            privilegeList -> if (privilegeList == null) {
            ToastUtils.showToast(this, "获取权限信息失败")
        } else {
            Log.i("PRIVILEGE", privilegeList.toString())
            ContentManageConfig.privilegeList = privilegeList
        }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Binds views and wires the adapters and listeners. The account retry text, divider and
        // expand views are bound near the end, which is fine because the channel click handler
        // only reads them when an item is tapped.
        drawerLayout = findViewById(R.id.drawer_layout)

        tvTitle = findViewById(R.id.tv_title)
        rlBack = findViewById(R.id.rl_left)
        rlDrawer = findViewById(R.id.rl_right)

        refreshLayout = findViewById(R.id.refresh_layout)
        recyclerView = findViewById(R.id.recyclerview)
        llNoData = findViewById(R.id.nodata)

        etSearch = findViewById(R.id.et_search)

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
        //切换渠道对账号进行过滤
        canalAdapter.setOnItemClickListener(object : ManageDrawerAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                //账号数据为空，不作处理
                accountListReal?.let {
                    if (it.size > 0) {
                        // The id of the tapped channel; accounts whose channelType as a string
                        // equals it are kept.
                        val selectedId = canalList[position].id
                        //从真实数据中重新分组,全部的渠道会把微信/微博/网页都加进去
                        val dataList = mutableListOf<PublishAccountResp>()
                        it.forEach {
                            //如果是“全部”就把渠道包含的值取出来（微信/微博/网页），不是就取和selectedId一样的值
                            if ((position == 0 && requestModel.channelTypes.contains(it.channelType.toString())) || it.channelType.toString() == selectedId) {
                                dataList.add(it)
                            }
                        }

                        //重新生成账号列表
                        accountList.clear()
                        // Rebuilding resets the account choice to the all-accounts entry, so an
                        // account from another channel cannot stay selected.
                        accountList.add(DrawerConditionModel("", "全部", true))
                        dataList.forEach {
                            accountList.add(DrawerConditionModel(it.id, it.name, false))
                        }
                        if (accountList.size > 0) {
                            accountList[0].checked = true
                        }

                        // Return skips the fallback below; the retry prompt appears only when no
                        // account data has been loaded yet.
                        accountAdapter.setData(accountList)
                        return
                    } else {
                        // An empty account list is treated like a failed load: the grid is hidden
                        // and the retry prompt is shown.
                        tvRetryPublishAccount.visibility = View.VISIBLE
                        gridviewAccount.visibility = View.GONE

                        viewDividerPublishAccount.visibility = View.GONE

                        tvSpreadPublishAccount.visibility = View.GONE

                    }
                } ?: let {
                    // Runs when accountListReal is still null, which means the account query has
                    // not succeeded yet.
                    tvRetryPublishAccount.visibility = View.VISIBLE
                    gridviewAccount.visibility = View.GONE

                    viewDividerPublishAccount.visibility = View.GONE

                    tvSpreadPublishAccount.visibility = View.GONE

                }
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

        adapter = ImageManagerAdapter(this, mData)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        // A refresh always starts again from the first page; queryImageManageComplete then moves
        // currentPage past whatever page comes back.
        refreshLayout.setOnRefreshListener {
            requestModel.currentPage = 1
            requestModel.pageNum = 1
            isLoadMore = false
            imageController.queryImageManagement(requestModel, baseUrl, {
                queryImageManageComplete(it)
            })
        }

        // Load more sends the currentPage left by the last successful response, so it asks for the
        // next page.
        refreshLayout.setOnLoadMoreListener {
            isLoadMore = true
            imageController.queryImageManagement(requestModel, baseUrl, {
                queryImageManageComplete(it)
            })
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the request field is updated on each keystroke; no request is sent until
                // confirm or a refresh.
                requestModel.q = s.toString()
            }
        })

        tvReset = findViewById(R.id.tv_reset)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvReset.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)

        tvRetryPublishAccount = findViewById(R.id.tv_retry_publish_account)
        // The failure text is built from HTML so that the message and the retry prompt get
        // different colours in one TextView.
        tvRetryPublishAccount.text = Html.fromHtml("<font color='#999999'>发布渠道获取失败,</font><font color='#3D87FF'>点击重试</font>")
        tvRetryPublishAccount.visibility = View.GONE
        tvRetryPublishAccount.setOnClickListener(this)
        viewDividerPublishAccount = findViewById(R.id.view_divider_publish_account)
        tvSpreadPublishAccount = findViewById(R.id.tv_spread_publish_account)
        tvSpreadPublishAccount.setOnClickListener(this)

        adapter.setOnItemClickListener1(object : ImageManagerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val i = Intent(this@ImageManageActivity, ImageManageDetailActivity::class.java)
                // The detail screen receives the tapped article's id under the ARTICLE_ID key.
                i.putExtra(ARTICLE_ID, mData[position].articleId)
                startActivityForResult(i, DETAIL_CODE)
            }
        })

        scrollView = findViewById(R.id.scrollView)

        arrowbottom = resources.getDrawable(R.drawable.v_arrowbottom)
        // setCompoundDrawables draws a drawable using the bounds it already has, so the bounds are
        // set once here to the drawable's minimum size.
        arrowbottom.setBounds(0, 0, arrowbottom.minimumWidth, arrowbottom.minimumHeight)

        arrowtop = resources.getDrawable(R.drawable.v_arrowtop)
        arrowtop.setBounds(0, 0, arrowtop.minimumWidth, arrowtop.minimumHeight)
    }

    /**
     * Single click handler for the title bar, the drawer buttons, the account retry prompt and the
     * account expand toggle, dispatched on the view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_left -> {
                onBackPressed()
            }
            R.id.rl_right -> {
                drawerLayout.openDrawer(Gravity.RIGHT)
            }
            R.id.tv_reset -> {
                //重置
                statusAdapter.reset()
                accountAdapter.reset()
                canalAdapter.reset()
                commentAdapter.reset()
                contentAdapter.reset()

                //清除所有筛选条件的接口
                etSearch.setText("")
                requestModel.q = ""
                requestModel.channelType = ""
                requestModel.channelId = ""
                requestModel.videoStatus = ""
                requestModel.forbidden = false
                requestModel.commentSentiments.clear()
            }
            //确定
            R.id.tv_confirm -> {

                // Confirm copies every drawer selection into requestModel, then reloads from page
                // 1.
                drawerLayout.closeDrawer(Gravity.RIGHT)
                //筛选条件切换重请求
                requestModel.q = etSearch.text.toString()

                //渠道
                val channelType = canalList[canalAdapter.selectedIndex()].id
                requestModel.channelType = channelType
                //状态
                val status = statusList[statusAdapter.selectedIndex()].id
                requestModel.deleted = status == "4"

                //账号
                if (accountList.size > 0) {
                    requestModel.channelId = accountList[accountAdapter.selectedIndex()].id
                }

                //稿件信息
                //0不是敏感使用
                requestModel.forbidden = contentAdapter.selectedIndex() == 1

                //清理后重新设置
                if (commentAdapter.selectedIndex() == 0) {
                    requestModel.commentSentiments.clear()
                } else if (requestModel.commentSentiments.indexOf(-1) == -1) {
                    requestModel.commentSentiments.add(-1)
                }

                ScreenUtil.hideSoftKeyboard(this@ImageManageActivity)
                // autoRefresh fires the refresh listener, which resets paging to page 1 and sends
                // the updated requestModel.
                refreshLayout.autoRefresh()
                // Scrolls the drawer's filter panel back to the top so it opens at the first
                // section next time.
                scrollView.scrollTo(0, 0)
            }

            R.id.tv_retry_publish_account -> {
                // Retries the account query; the result again goes through queryAccountComplete.
                drawerController.queryPublishAccount(baseUrl) {
                    queryAccountComplete(it)
                }
            }

            R.id.tv_spread_publish_account -> {
                // Toggles the account grid, then shows the up arrow when the grid ends up expanded
                // and the down arrow when it ends up collapsed.
                gridviewAccount.spreadOrClose()
                if (gridviewAccount.isSpread()) {
                    tvSpreadPublishAccount.setCompoundDrawables(null, null, arrowtop, null)
                } else {
                    tvSpreadPublishAccount.setCompoundDrawables(null, null, arrowbottom, null)
                }
            }

        }
    }

    /**
     * 查询账号完成之后刷新视图
     */
    fun queryAccountComplete(accounts: ArrayList<PublishAccountResp>?) {
        // Fills the account section from a query result; null means the query failed. On success
        // the accounts are filtered by the channel selected at that moment, using the same rule as
        // the channel click handler.
        if (accounts == null) {
            ToastUtils.showToast(this@ImageManageActivity, "获取发布账号失败")

            //显示加载失败的提示
            tvRetryPublishAccount.visibility = View.VISIBLE

            gridviewAccount.visibility = View.GONE

            viewDividerPublishAccount.visibility = View.GONE

            return
        } else {
            gridviewCanal.visibility = View.VISIBLE
            gridviewAccount.visibility = View.VISIBLE

            //隐藏加载失败的提示
            tvRetryPublishAccount.visibility = View.GONE

            accountList.clear()
            accountList.add(DrawerConditionModel("", "全部", true))
            accounts.forEach {
                // Example: with the channel at index 0, an account of type 2 is kept if "2"
                // appears in requestModel.channelTypes; with the channel at index 3 (id "2"), only
                // accounts whose type is 2 are kept.
                if ((canalAdapter.selectedIndex() == 0 && requestModel.channelTypes.contains(it.channelType.toString())) || it.channelType.toString() == canalList[canalAdapter.selectedIndex()].id) {
                    accountList.add(DrawerConditionModel(it.id, it.name, false))
                }
            }

            // The full, unfiltered result is kept so that later channel taps can filter it again
            // without another request.
            accountListReal = accounts
            accountAdapter.notifyDataSetChanged()

            //超过9个才显示分割线
            if (accounts.size > 9) {
                viewDividerPublishAccount.visibility = View.VISIBLE
            } else {
                viewDividerPublishAccount.visibility = View.GONE
            }

            // Deferred through the view's message queue so the toggle runs after the grid has been
            // laid out with the new data.
            gridviewAccount.post {
                runOnUiThread {
                    //帐号id默认展开
                    gridviewAccount.spreadOrClose()
                }
            }
        }
    }

    /**
     * Back closes an open filter drawer first and leaves the screen only when the drawer is
     * already closed.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handles both refresh and load-more responses. A null response stops both spinners so neither
     * stays stuck, and keeps the current list.
     */
    fun queryImageManageComplete(response: ImageManageResponse?) {
        if (response == null) {
            ToastUtils.showToast(this@ImageManageActivity, "获取列表失败，请刷新重试")
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            return
        }
        val list = response.list
        // A load more that returns an empty or null list only stops the spinner; the paging state
        // and the load-more setting stay as they were.
        if (isLoadMore) {
            refreshLayout.finishLoadMore()
            if (list != null && list.size > 0) {
                mData.addAll(list)
                adapter.mList = mData
                adapter.notifyDataSetChanged()
                // The next request asks for the page after the one the server reports, not the
                // page that was requested.
                requestModel.currentPage = response.currentPage + 1
                // A short page is taken as the last one. Example: with pageSize 20, a page of 13
                // items turns off load more, while a full page of 20 keeps it on.
                if (list.size != requestModel.pageSize) {
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    refreshLayout.setEnableLoadMore(true)
                }
            }
        } else {
            refreshLayout.finishRefresh()
            // A refresh replaces the list. When the new result is empty, the no-data view is shown
            // instead of the list, and the load-more setting is left unchanged.
            mData.clear()
            if (list != null && list.size > 0) {
                recyclerView.visibility = View.VISIBLE
                llNoData.visibility = View.GONE
                mData.addAll(list)
                requestModel.currentPage = response.currentPage + 1
                if (list.size != requestModel.pageSize) {
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    refreshLayout.setEnableLoadMore(true)
                }
            } else {
                recyclerView.visibility = View.GONE
                llNoData.visibility = View.VISIBLE
            }
            adapter.mList = mData
            adapter.notifyDataSetChanged()
            // Returns to the top after a refresh so the first of the new results is visible.
            recyclerView.scrollToPosition(0)
        }
    }
}

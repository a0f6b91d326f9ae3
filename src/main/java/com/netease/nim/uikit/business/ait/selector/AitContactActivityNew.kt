/*
 * Shows a picker of team members, optionally preceded by robot accounts, for choosing whom to
 * @-mention, and returns the choice to the activity that started it. start() launches it for a
 * result; onCreate then reads the extras, wires the views and loads the data. Members are fetched,
 * sorted by first pinyin letter and kept in membersBeak, which is the source for the search
 * filter. Both the load and the filter fill the shared items list with header rows (type 0) and
 * member rows (type 2), robot rows being type 1. The adapter's click callback keeps
 * selectedAccounts and selectedNum current, and the confirm button packs the chosen rows into a
 * JSON result.
 */
package com.netease.nim.uikit.business.ait.selector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.utils.ScreenUtil
import com.alnelix.bizbase.view.pinyin.Pinyin4jUtil
import com.google.gson.Gson
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.SimpleCallback
import com.netease.nim.uikit.business.ait.selector.adapter.AitContactAdapterCus
import com.netease.nim.uikit.business.ait.selector.model.AitContactItemOwn
import com.netease.nim.uikit.business.ait.selector.model.AitContactResult
import com.netease.nim.uikit.business.ait.selector.model.MyTeamMember
import com.netease.nim.uikit.business.team.CustomizeMsgDialog
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nimlib.sdk.robot.model.NimRobotInfo
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class AitContactActivityNew : BaseActivity(), View.OnClickListener {
    override fun setLayoutId(): Int {
        return R.layout.activity_ait_contact_new
    }

    /**
     * Pull-to-refresh only; load-more is turned off in initView.
     */
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    var addRobot = false

    lateinit var adapter: AitContactAdapterCus

    /**
     * Rows handed to the adapter; initData replaces this list on each load, and filterArr clears
     * and refills it in place.
     */
    var items = arrayListOf<AitContactItemOwn<*>>()
    /**
     * Every fetched member, the current user included, in sorted order; searches filter this list
     * rather than items.
     */
    var membersBeak = arrayListOf<MyTeamMember>()

    /**
     * parseIntent turns a missing extra into an empty string, so the later non-null assertion
     * holds and empty means no team.
     */
    var teamId: String? = ""

    /**
     * Kept beside selectedNum by the adapter click listener, and read by filterArr so rows keep
     * their ticks across searches.
     */
    var selectedAccounts = arrayListOf<String>()
    var selectedNum = 0

    lateinit var noData: RelativeLayout
    lateinit var rlLeft: RelativeLayout
    lateinit var rlRight: RelativeLayout
    lateinit var tvRight: TextView
    lateinit var etKeyWord: EditText
    lateinit var tvSelectNum: TextView
    lateinit var tvConfirm: TextView
    /**
     * While true, every member row in the adapter is returned on confirm, whatever each row's own
     * flag says.
     */
    var chooseAll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseIntent()
        initView()
        initData()
    }

    companion object {
        private val EXTRA_ID = "EXTRA_ID"
        private val EXTRA_ROBOT = "EXTRA_ROBOT"
        const val REQUEST_CODE = 16
        const val CHOOSE_ALL = "chooseAll"
        const val RESULT_DATA = "data"

        @JvmStatic
        fun start(context: Context, tid: String?, addRobot: Boolean) {
            val intent = Intent()
            tid?.let {
                intent.putExtra(EXTRA_ID, it)
            }
            if (addRobot) {
                intent.putExtra(EXTRA_ROBOT, true)
            }
            // The context must be an Activity, or the cast fails, because the result is delivered
            // to it through REQUEST_CODE.
            intent.setClass(context, AitContactActivityNew::class.java)
            (context as Activity).startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private fun parseIntent() {
        teamId = intent.getStringExtra(EXTRA_ID) ?: ""
        addRobot = intent.getBooleanExtra(EXTRA_ROBOT, false)
    }

    private fun initView() {
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setRefreshHeader(ClassicsHeader(this))
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AitContactAdapterCus(this, items)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : AitContactAdapterCus.OnItemClickListener {
            override fun onClick(
                account: String,
                selected: Boolean
            ) {
                // Each select click adds one and each deselect subtracts one, so the label tracks
                // clicks reported by the adapter.
                if (selected) {
                    selectedNum++
                    selectedAccounts.add(account)
                } else {
                    selectedNum--
                    selectedAccounts.remove(account)
                }
                tvSelectNum.text = "已选择： " + selectedNum + " 人"
            }

        })

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Every selection field is reset before reloading, and membersBeak is cleared
                // because updateTeamMember appends to it with addAll, so stale members would
                // otherwise appear twice.
                selectedAccounts.clear()
                membersBeak.clear()
                selectedNum = 0
                chooseAll = false
                adapter.setChooseAll(chooseAll)
                tvRight.text = "全选"
                tvSelectNum.text = "已选择： 0 人"
                etKeyWord.setText("")
                initData()
            }

        })
        refreshLayout.setEnableLoadMore(false)
        noData = findViewById(R.id.rl_nodata)
        rlLeft = findViewById(R.id.rl_left)
        rlLeft.setOnClickListener(this)
        rlRight = findViewById(R.id.rl_right)
        tvRight = findViewById(R.id.tv_right)
        rlRight.setOnClickListener(this)
        etKeyWord = findViewById(R.id.et_key_word)
        etKeyWord.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key filters; returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ScreenUtil.hideSoftKeyboard(this@AitContactActivityNew)
                    val keyWord = etKeyWord.text.toString()
                    adapter.setData(filterArr(keyWord))
                }
                return false
            }
        })
        tvSelectNum = findViewById(R.id.tv_select_num)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvConfirm.setOnClickListener(this)
    }

    /**
     * Rebuilds items from membersBeak with a case-sensitive name match, and an empty keyword keeps
     * every member.
     */
    private fun filterArr(keyWord: String): ArrayList<AitContactItemOwn<*>> {
        items.clear()
        var filterBearks = membersBeak.filter { filterBeak: MyTeamMember ->
            filterBeak.name.contains(keyWord)
        }
        // Because membersBeak is sorted, equal first letters come together, so one header per run
        // is enough; for letters A, A, B the rows are header A, member, member, header B, member.
        var tag = ""
        filterBearks.forEach { member ->
            if (member.teamMember.account != NimUIKit.getAccount()) {
                // 第一个字符分组
                val firstChar: String = member.firstChar
                if (tag != firstChar) {
                    tag = firstChar
                    // 分组
                    items.add(AitContactItemOwn(0, firstChar))
                }
                val aitContactItemOwn = AitContactItemOwn(2, member)
                // Restores the tick on a member who was selected before this search.
                if (selectedAccounts.contains(member.teamMember.account)) {
                    aitContactItemOwn.isSelected = true
                }
                items.add(aitContactItemOwn)
            }
        }
        return items
    }

    private fun initData() {
        // 通讯录AdapterItem 列表项
        items = arrayListOf()
        // robot
        if (addRobot) {
            initRobot()
        }

        // team
        if (teamId!!.isNotEmpty()) {
            initTeamMemberAsync()
        } else {
            // 刷新一下
            adapter.setData(items)
            // Without a team, only robot rows, if any, are shown.
            refreshLayout.finishRefresh()
        }
    }

    private fun initRobot() {

        val robots = NimUIKit.getRobotInfoProvider().allRobotAccounts

        if (robots != null && !robots.isEmpty()) {
            // 添加机器人分组
            items.add(
                0, AitContactItemOwn<String>(
                    0,
                    "机器人"
                )
            )

            for (robot in robots) {
                items.add(
                    AitContactItemOwn<NimRobotInfo>(
                        1, robot
                    )
                )
            }
        }

        // Ends the refresh indicator here too, even when team members are still loading.
        refreshLayout.finishRefresh()
    }

    private fun initTeamMemberAsync() {
        // 优先从缓存中查询群信息
        var team: Team? = NimUIKit.getTeamProvider().getTeamById(teamId)
        if (team != null) {
            updateTeamMember(team)
        } else {
            // 从服务器拉取群信息
            NimUIKit.getTeamProvider().fetchTeamById(teamId, object :
                SimpleCallback<Team?> {
                override fun onResult(
                    success: Boolean,
                    result: Team?,
                    code: Int
                ) {
                    if (success && result != null) {
                        updateTeamMember(result)
                    } else {
                        // On a failed fetch, whatever is already in items, such as robot rows, is
                        // still shown.
                        adapter.setData(items)
                        refreshLayout.finishRefresh()
                    }
                }
            })
        }
    }

    private fun updateTeamMember(team: Team) {
        NimUIKit.getTeamProvider().fetchTeamMemberList(
            teamId, object : SimpleCallback<List<TeamMember?>?> {
                override fun onResult(
                    success: Boolean,
                    members: List<TeamMember?>?,
                    code: Int
                ) {
                    // On failure or an empty list nothing is added, and the adapter and refresh
                    // indicator are still updated below.
                    if (!success || members == null || members.isEmpty() || members.isEmpty()) {
                    } else {
                        val list: MutableList<MyTeamMember> = ArrayList()
                        for (member in members) {
                            val name = TeamHelper.getTeamMemberDisplayName(
                                member!!.tid,
                                member.account
                            )
                            list.add(
                                MyTeamMember(
                                    member,
                                    name,
                                    Pinyin4jUtil.getFirstSpell(name)
                                )
                            )
                        }
                        // The order is a string comparison of first letters, which the grouping
                        // below and in filterArr depends on.
                        list.sortWith { member: MyTeamMember, member1: MyTeamMember ->
                            member.firstChar.compareTo(member1.firstChar)
                        }
                        membersBeak.addAll(list)

                        var tag = ""

                        // The current account is left out of the rows but stays in membersBeak.
                        list.forEach { member ->
                            if (member.teamMember.account != NimUIKit.getAccount()) {
                                // 第一个字符分组
                                val firstChar: String = member.firstChar
                                if (tag != firstChar) {
                                    tag = firstChar
                                    // 分组
                                    items.add(AitContactItemOwn(0, firstChar))
                                }
                                // Rows built here start unselected, since a reload clears the
                                // selection first.
                                items.add(AitContactItemOwn(2, member))
                            }
                        }

                    }
                    adapter.setData(items)
                    refreshLayout.finishRefresh()
                }
            }
        )
    }

    override fun onClick(v: View) {
        // These locals hide the view fields and hold only resource ids, so the when can match
        // against v.id.
        val rlLeft = R.id.rl_left
        val tvConfirm = R.id.tv_confirm
        val rlRight = R.id.rl_right
        when (v.id) {
            rlRight -> {
                chooseAll = !chooseAll
                adapter.setChooseAll(chooseAll)

                // Select-all leaves selectedNum untouched, so turning it off shows the earlier
                // count again.
                if (chooseAll) {
                    tvSelectNum.text = "已选择： " + "所有人"
                    tvRight.text = "反选"
                } else {
                    tvSelectNum.text = "已选择： " + selectedNum + " 人"
                    tvRight.text = "全选"
                }
            }
            tvConfirm -> {
                // With nothing chosen, confirming offers to leave instead of returning an empty
                // result.
                if (selectedNum == 0 && !chooseAll) {
                    showConfirmDialog("没有选人任何人员，是否退出？")
                } else {
                    val data = adapter.getData()
                    val intent = Intent()
                    val dataList = arrayListOf<AitContactResult>()
                    // Only member rows (type 2) are returned, so robot rows are never part of the
                    // result, and the rows read are the adapter's current data, which a search may
                    // have narrowed.
                    data.forEach { item ->
                        if (item.viewType == 2) {
                            val model = item.model as MyTeamMember
                            if (item.isSelected || chooseAll) {
                                dataList.add(
                                    AitContactResult(
                                        model.teamMember.account,
                                        model.name
                                    )
                                )
                            }
                        }
                    }
                    // The caller receives both the flag and the JSON list of account and display
                    // name pairs.
                    intent.putExtra(CHOOSE_ALL, chooseAll)
                    intent.putExtra(RESULT_DATA, Gson().toJson(dataList))
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
            rlLeft -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // Back first hides an open keyboard, then asks before dropping a selection, and only
        // otherwise leaves at once.
        if (ScreenUtil.isSoftShow(this)) {
            ScreenUtil.hideSoftKeyboard(this)
        } else if (selectedNum > 0 || chooseAll) {
            showConfirmDialog("是否确认退出？")
        } else {
            super.onBackPressed()
        }
    }

    var confirmDialog: CustomizeMsgDialog? = null
    private fun showConfirmDialog(s: String) {
        // The dialog is made once and reused, and its texts and listeners are set again on each
        // call to match the message.
        if (confirmDialog == null) {
            confirmDialog = CustomizeMsgDialog(this, R.style.MyDialog)
        }
        confirmDialog!!.tv_title.text = "提示"
        confirmDialog!!.tv_msg.text = s
        confirmDialog!!.cancelButton.setText(R.string.cancel)
        confirmDialog!!.okButton.setText(R.string.ok)
        confirmDialog!!.cancelButton.setOnClickListener {
            confirmDialog!!.dismiss()
        }
        // Finishing here sets no result, so the caller gets RESULT_CANCELED with no data.
        confirmDialog!!.okButton.setOnClickListener {
            confirmDialog!!.dismiss()
            finish()
        }
        confirmDialog!!.show()
    }
}

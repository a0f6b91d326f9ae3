/*
 * Shows a paged list of shared items of one custom type (40, 50, 1 or 2) for an IM session, and
 * lets the user create a new item of that type. The session id, session type and item type come
 * from the launching intent and must be read before initView, because the title and adapter depend
 * on the type. Pull-to-refresh and load-more both call GetShareListApi, whose callbacks fill mData
 * and move pageStart forward. A created item returns through onActivityResult and is sent into the
 * session as a custom NIM message. After any send, back navigation returns the sent messages to
 * the caller.
 */
package com.sytenex.app.ui.nim.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.model.GetShareListResp
import com.alnelix.bizbase.utils.PreferenceUtils
import com.alnelix.bizbase.utils.SPUtils
import com.alnelix.bizbase.utils.ToastUtils
import com.dy.vertiness.report.main.activity.ReportMainActivity
import com.dy.vertiness.report.ui.team.GetShareListApi
import com.dy.vertiness.report.ui.team.GetShareListListener
import com.dy.vertiness.topic.main.activity.TopicMainActivity
import com.sytenex.app.R
import com.sytenex.app.ui.nim.adapter.SpecificIMMessageAdapter
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nim.uikit.utils.TimeUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.Date

/**
 * Acts as its own click listener for the header buttons and as the GetShareListListener that
 * receives the list results.
 */
class SpecificIMMessageListActivity : BaseActivity() ,View.OnClickListener, GetShareListListener {
    override fun setLayoutId(): Int {
        return R.layout.activity_specific_im_message_list
    }
    /**
     * Target session id from the launching intent; used both for list queries and as the recipient
     * of sent messages.
     */
    lateinit var sessionId :String
    lateinit var anchor: IMMessage
    lateinit var getShareListApi: GetShareListApi
    lateinit var tvTitle :TextView
    lateinit var rlLeft        : RelativeLayout
    lateinit var rlRight       : RelativeLayout
    lateinit var rlNodate :RelativeLayout
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter : SpecificIMMessageAdapter
    /**
     * Set by the refresh and load-more listeners so the shared completion and failure callbacks
     * know whether to append rows or replace them.
     */
    var isLoadMore = false
    /**
     * Leaves the title unchanged for any type other than 40, 50, 1 or 2.
     */
    private fun setTvTitle() {
        if(dyCustomType == 40){
            tvTitle.text = "任务"
        }else if(dyCustomType == 50){
            tvTitle.text = "日程"
        }  else if(dyCustomType == 1){
            tvTitle.text = "报题"
        }  else if(dyCustomType == 2){
            tvTitle.text ="选题"
        }
    }
    /**
     * Raw session type int, turned into a SessionTypeEnum only when a message is built.
     */
    var sessionType = -1
    /**
     * Chooses the title, the adapter mode, the list query, the item-click target and which create
     * screen rl_right opens.
     */
    var dyCustomType = -1

    /**
     * Request codes for startActivityForResult; onActivityResult ignores them and handles every OK
     * result the same way.
     */
    val CREATE_MISSION = 101
    val CREATE_TOPIC = 102;
    val CREATE_REPORT = 103;
    val CREATE_RICHENG = 104;
    /**
     * Becomes true after any send attempt; from then on, back navigation returns newMessageList
     * instead of closing normally.
     */
    var preNeedRefresh = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! calls throw if the intent or the sessionId extra is missing, so callers must
        // always supply sessionId.
        sessionId = intent?.getStringExtra("sessionId")!!
        sessionType = intent?.getIntExtra("sessionType",-1)!!
        dyCustomType = intent?.getIntExtra("type",-1)!!

        // The activity is passed as the listener, so results arrive in getShareListCompleted or
        // getShareListFailed.
        getShareListApi = GetShareListApi(this);
        initView()
    }
    private fun initView(){
        tvTitle = findViewById(R.id.tv_title)
        setTvTitle()
        rlLeft = findViewById(R.id.rl_left)
        rlLeft.setOnClickListener(this)
        rlRight = findViewById(R.id.rl_right)
        rlRight.setOnClickListener(this)
        rlNodate = findViewById(R.id.rl_nodata)
        refreshLayout = findViewById(R.id.refresh_list)
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SpecificIMMessageAdapter(this, dyCustomType)
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts at offset 1 and clears the load-more flag, so the result
                // replaces mData instead of adding to it.
                pageStart = 1
                isLoadMore = false
                getShareListApi.getShareList(sessionId,dyCustomType,pageStart,pageSize,
                        SPUtils.getString(this@SpecificIMMessageListActivity,"platUrl",""))
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            // Load-more reuses the current pageStart, which only moves forward after a non-empty
            // response.
            override fun onLoadMore(it: RefreshLayout) {
                isLoadMore = true
                getShareListApi.getShareList(sessionId,dyCustomType,pageStart,pageSize,
                        SPUtils.getString(this@SpecificIMMessageListActivity,"platUrl",""))
            }
        })
        // Starts the first load through the refresh listener above, so the listeners must be set
        // before this call.
        refreshLayout.autoRefresh()
        adapter.setOnItemClickListener(object : SpecificIMMessageAdapter.OnItemClickListener{
            override fun itemClick(posistion: Int) {
                // Positions match mData because setData is always given mData.
                val bean = mData[posistion]
                when(dyCustomType){
                    // A topic item opens only when both its workBaseUrl and the stored platUrl are
                    // non-empty; otherwise the click does nothing.
                    2->{
                        if (bean.workBaseUrl == null || bean.workBaseUrl.isEmpty()||SPUtils.getString(this@SpecificIMMessageListActivity,"platUrl","")
                                        .isEmpty()) {
                            return
                        }
                        if(bean.workBaseUrl != null && bean.workBaseUrl.isNotEmpty() &&
                                SPUtils.getString(this@SpecificIMMessageListActivity,"platUrl","").isNotEmpty()){
                            TopicMainActivity.enterGuid(this@SpecificIMMessageListActivity, bean.workBaseUrl, bean.workId)
                        }
                    }
                    // A report item needs only a non-empty workBaseUrl.
                    1->{
                        if (bean.workBaseUrl == null || bean.workBaseUrl.isEmpty()) {
                            return
                        }
                        if (bean.workBaseUrl != null && bean.workBaseUrl.isNotEmpty()) {
                            ReportMainActivity.enterGuid(this@SpecificIMMessageListActivity, bean.workBaseUrl, bean.workId)
                        }

                    }
                    // Schedule and mission items open through implicit action intents and pass
                    // workId as scId or missionId; an empty workId means nothing opens.
                    50->{
                        if(bean.workId!= null && bean.workId.isNotEmpty()){
                            var intent = Intent()
                            intent.action = "multi.activity.CalendarPreviewActivity.action"
                            intent.putExtra("scId",bean.workId)
                            startActivity(intent)
                        }
                    }
                    40->{
                        if(bean.workId!= null && bean.workId.isNotEmpty()){
                            var intent = Intent()
                            intent.action = "multi.activity.MissionDetailActivity.action"
                            intent.putExtra("missionId",bean.workId)
                            startActivity(intent)
                        }
                    }
                }
            }
        })
    }


    /**
     * Returns RESULT_OK with every message sent from this screen, so the caller can refresh its
     * own message view.
     */
    override fun onBackPressed() {
        if (preNeedRefresh) {
            var intent = Intent()
            intent.putExtra("messageList",newMessageList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_left -> {
                onBackPressed()
            }

            // Each type opens its create screen with isFromIm and teamId set to sessionId; the
            // created item comes back in onActivityResult.
            R.id.rl_right -> {
                when (dyCustomType) {
                    40 -> {
                        var intent = Intent()
                        intent.action = "multi.activity.NewMissionActivity.action"
                        intent.putExtra("isFromIm",true)
                        intent.putExtra("teamId",sessionId)
                        startActivityForResult(intent, CREATE_MISSION)
                    }
                    50 -> {
                        var calendar = Date()
                        var intent = Intent()
                        intent.action = "multi.activity.CalendarCreateActivity.action"
                        // Date.year counts from 1900
                        intent.putExtra("pickDate", TimeUtils.getDate(calendar.year+1900,calendar.month+1,calendar.date))
                        intent.putExtra("isFromIm",true)
                        intent.putExtra("teamId",sessionId)
                        startActivityForResult(intent, CREATE_RICHENG)
                    }
                    1 -> {
                        var intent = Intent()
                        intent.action = "multi.activity.CreateReportActivity.action"
                        intent.putExtra("isFromIm",true)
                        intent.putExtra("teamId",sessionId)
                        // Report and topic creation also get the imTopicParam preference, passed
                        // as url.
                        intent.putExtra("url",PreferenceUtils.getPrefString(this,"imTopicParam",""))
                        startActivityForResult(intent, CREATE_REPORT)
                    }
                    2 -> {
                        var intent = Intent()
                        intent.action = "multi.activity.CreateTopicActivity.action"
                        intent.putExtra("isFromIm",true)
                        intent.putExtra("teamId",sessionId)
                        intent.putExtra("url",PreferenceUtils.getPrefString(this,"imTopicParam",""))

                        startActivityForResult(intent, CREATE_TOPIC)
                    }
                }
            }
        }
    }
    /**
     * Query offset rather than page number: it starts at 1 and grows by pageSize after each
     * non-empty page, so with pageSize 10 the requests go 1, 11, 21.
     */
    var pageStart = 1
    var pageSize = 10
    /**
     * Rows shown by the adapter; a refresh replaces the list and a load-more appends to it.
     */
    var mData = arrayListOf<GetShareListResp.ShareDetailListBean>();
    override fun getShareListCompleted(resp: GetShareListResp?) {
        // A load-more always keeps the list visible; an empty page just ends loading and leaves
        // pageStart unchanged.
        if(isLoadMore){
            refreshLayout.finishLoadMore()
            rlNodate.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            if(resp?.shareDetailList?.size!! > 0){
                mData.addAll(resp?.shareDetailList!!)
                adapter.setData(mData)
                pageStart +=pageSize
            }

        }else{
            refreshLayout.finishRefresh()
            // An empty refresh shows the no-data view and keeps the old mData.
            if(resp?.shareDetailList?.size!! <= 0){
                rlNodate.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }else{
                rlNodate.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // mData now refers to the response's own list, and later load-mores append to it.
                mData = resp?.shareDetailList!!
                adapter.setData(mData)
                pageStart +=pageSize
            }
        }
    }

    override fun getShareListFailed() {
        if(isLoadMore){
            refreshLayout.finishLoadMore()
        }else{
            refreshLayout.finishRefresh()
        }
        ToastUtils.showToast(this, "获取消息列表失败")
        // The no-data view is shown when a refresh fails; a failed load-more keeps the rows that
        // were already loaded.
        if(!isLoadMore){
            rlNodate.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }


    /**
     * Filled in send order by sendMessage and returned by onBackPressed once preNeedRefresh is
     * set.
     */
    val newMessageList = arrayListOf<IMMessage>()
    /*******************************发送消息*******************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any OK result with data is read as a DefaultCustomAttachment, whatever the request code.
        if(resultCode == Activity.RESULT_OK){
            if(data == null){
                return;
            }
            var attachment = data?.getSerializableExtra("attachment")  as DefaultCustomAttachment
            if(attachment != null){
                // The attachment is wrapped in a custom message for this session and sent through
                // the NIM message service.
                var message = MessageBuilder.createCustomMessage(sessionId,SessionTypeEnum.typeOfValue(sessionType),"自定义消息",attachment)
                sendMessage(message)
            }
        }
    }
    fun sendMessage(msg: IMMessage): Boolean {
        // Push content and payload must be set before the send call so they travel with the
        // message.
        appendPushConfig(msg)
        NIMClient.getService(MsgService::class.java).sendMessage(msg, false)
                .setCallback(object: RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        // On success, failure and exception the list is reloaded and the back
                        // result is marked for return.
                        preNeedRefresh = true
                        // Reloads the shared list so the new item can appear.
                        refreshLayout.autoRefresh()
                    }

                    override fun onFailed(code: Int) {
                        preNeedRefresh = true
                        refreshLayout.autoRefresh()
                        // Failure codes go to sendFailWithBlackList, which acts only on code 7101.
                        sendFailWithBlackList(code, msg)
                    }

                    override fun onException(exception: Throwable) {
                        preNeedRefresh = true
                        refreshLayout.autoRefresh()
                        ToastUtils.showToast(this@SpecificIMMessageListActivity, "发送消息失败")
                    }

                })
        // Added as soon as the send starts, before any callback, so failed sends are also returned
        // to the caller.
        newMessageList.add(msg)
        return true
    }
    /**
     * Does nothing when no custom push provider is registered; empty content and null payload
     * leave the message's existing values in place.
     */
    private fun appendPushConfig(message: IMMessage) {// 推送配置
        val pushProvider: CustomPushContentProvider? = NimUIKitImpl.getCustomPushContentProvider()
        if (pushProvider != null) {
            val content: String? = pushProvider.getPushContent(message)
            val payload: MutableMap<String, Any>? = pushProvider.getPushPayload(message)

            if (!TextUtils.isEmpty(content)) {
                message.pushContent=content
            }
            if (payload != null) {
                message.pushPayload=payload
            }
        }
    }
    // 发送消息后，更新本地消息状态
    private fun sendFailWithBlackList(code: Int, msg: IMMessage) {
        // For code 7101 the failed message is stored as successful, and a tip with
        // black_list_send_tip is saved locally without raising the unread count.
        if (code == 7101) {
            msg.status= MsgStatusEnum.success
            NIMClient.getService(MsgService::class.java).updateIMMessageStatus(msg)
            val tip = MessageBuilder.createTipMessage(msg.sessionId, msg.sessionType)
            tip.content = getString(R.string.black_list_send_tip)
            tip.status = MsgStatusEnum.success
            val config = CustomMessageConfig()
            config.enableUnreadCount = false
            tip.config = config
            NIMClient.getService(MsgService::class.java).saveMessageToLocal(tip, true)
        }
    }
}

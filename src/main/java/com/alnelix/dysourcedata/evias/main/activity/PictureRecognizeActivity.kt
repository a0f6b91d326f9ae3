/*
 * Takes an image file path from the launching intent, encodes that image as a base64 JPEG string,
 * deletes the file and then runs a face search in two stages. The presenter first turns the image
 * into a list of resource ids (searchByBitmapComplete), and a second request fetches those
 * resources, which sourceSearchCompleted puts into the list. Tapping a row reuses the same fetch
 * and callback to load one resource and open a details screen chosen by its type. The shared
 * nextStep field tells each callback which purpose a response serves, so it must be set before
 * every request.
 */
package com.alnelix.dysourcedata.evias.main.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.base.BaseAdapter
import com.alnelix.bizbase.utils.BizInfos
import com.alnelix.bizbase.utils.ToastUtils
import com.alnelix.bizbase.view.dialog.LoadingDailog
import com.alnelix.dysourcedata.R
import com.alnelix.dysourcedata.evias.main.adapter.FaceRecognizeAdapter
import com.alnelix.dysourcedata.evias.util.EviasData
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoAIDetailsActivity
import com.alnelix.dysourcedata.sourcedata.listener.FaceSourceSearchListener
import com.alnelix.dysourcedata.sourcedata.model.FaceRecognizeSearchResp
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp
import com.alnelix.dysourcedata.sourcedata.presenter.FaceSourceSearchPresenter
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.constant.RefreshState

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Arrays

class PictureRecognizeActivity : BaseActivity(), FaceSourceSearchListener, View.OnClickListener {

    /**
     * 获取人脸数据列表
     */
    val GETLIST = 0
    /**
     * 跳转详情
     */
    val GOTODETAIL = 1
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var rlNodata: RelativeLayout
    private var totalCount: Int = 0
    /**
     * Passed to the adapter as the same instance, so clearing and refilling it in
     * sourceSearchCompleted, then calling notifyDataSetChanged, is what updates the rows.
     */
    var items: java.util.ArrayList<FaceRecognizeSearchResp.ItemListBean> = java.util.ArrayList()
    lateinit var mAdapter: FaceRecognizeAdapter

    /**
     * Assigned in initData, which onCreate calls after initView, so the refresh listener set up in
     * initView depends on the refresh firing only after initData has run.
     */
    lateinit var mSearchPresenter : FaceSourceSearchPresenter

    lateinit var filePath : String //图片的文件路径

    var sortWord = "created desc" //排序的方式（时间）

    /**
     * Set in initData; it is an empty string when the file could not be decoded.
     */
    lateinit var bitmapString: String //图片的base64字符串

    /**
     * Comma-joined ids from the first search stage, e.g. ids a and b give "a,b".
     */
    lateinit var bitmapResourceId : String //图片匹配的返回值

    var loadingDialog : LoadingDailog?= null

    /**
     * Either GETLIST or GOTODETAIL; the success and failure callbacks branch on it.
     */
    var nextStep = GETLIST
    override fun setLayoutId(): Int {
        return R.layout.activity_picture_recognize_sourcedata
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the single isEmpty check covers both null
        // and empty.
        filePath = intent.getStringExtra("filePath") ?: ""
        if (TextUtils.isEmpty(filePath)){
            ToastUtils.showToast(applicationContext,"图片传输失败")
            finish()
            // Returning here keeps initView and initData from running against an empty path.
            return
        }
        initView()
        initData()
    }

    private fun initData(){
        mSearchPresenter = FaceSourceSearchPresenter(this)
        // decodeFile yields null for an unreadable file, and bitmapToBase64 then returns an empty
        // string.
        val decodeFile = BitmapFactory.decodeFile(filePath)
        bitmapString = bitmapToBase64(decodeFile)
        // Once encoded, the file is deleted, so only bitmapString holds the image from here on.
        File(filePath).delete()
    }

    private fun initView(){
        findViewById<TextView>(R.id.tv_title).text = "人脸检索结果"

        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        rlNodata = findViewById(R.id.rl_nodata)
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset so the responses from this refresh reach the list-filling branches and not
                // the details branch.
                nextStep = GETLIST
                refreshByBitmap()
            }
        })
        mAdapter = FaceRecognizeAdapter(this,items,false)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // Shows the header and triggers onRefresh, which starts the first search stage.
        refreshLayout.autoRefresh()

        findViewById<RelativeLayout>(R.id.rl_left).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_right).visibility = View.GONE


        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<FaceRecognizeSearchResp.ItemListBean>{
            override fun onItemClick(parent: ViewGroup?, view: View?, itemListBean: FaceRecognizeSearchResp.ItemListBean, position: Int) {
                // A list refresh is in flight and nextStep is shared, so switching it to
                // GOTODETAIL now would send the list response to the details branch.
                if (refreshLayout.state == RefreshState.Refreshing) return

                // Created on the first tap only and reused after that.
                if (loadingDialog == null){
                    loadingDialog = LoadingDailog.Builder(this@PictureRecognizeActivity).create()
                }
                loadingDialog?.show()

                nextStep = GOTODETAIL
                val req = GetResourceReq()
                // Asks for this one id with every load flag set, so the details screen gets files,
                // basic info, media info and metadata.
                req.idList = Arrays.asList(itemListBean.id)
                req.tenantId = BizInfos.getTenantId()
                req.isLoadFiles = true
                req.isLoadAllBasicInfo = true
                req.isLoadFileStreamMediaInfo = true
                req.isLoadMetadata = true
                // The answer arrives in sourceSearchCompleted, whose GOTODETAIL branch opens the
                // first returned item.
                mSearchPresenter.requestDataByBitmapStr(req, EviasData.getUrl())
            }

            override fun onItemLongClick(parent: ViewGroup?, view: View?, t: FaceRecognizeSearchResp.ItemListBean?, position: Int): Boolean {
                return false
            }
        })
    }

    fun refreshByBitmap(){
        // First stage: on success the presenter calls searchByBitmapComplete with ids, and on
        // failure it calls searchByBitmapFailed.
        mSearchPresenter.requestDataByBitmap(bitmapString,EviasData.getUrl())
    }

    /**
     * 跳转
     */
    fun gotoDetail(itemListBean: SourceSearchResp.ItemListBean){
        // Type codes per the branch comments are 3 image, 1 audio, 0 video and 4 document; type 7
        // and any other value open nothing.
        if (itemListBean.type == 7) {
            // 此类型不跳转详情
        } else if (itemListBean.type == 3) {//图片
            val it = Intent(this, ImgDetailsActivity::class.java)
            it.putExtra("info", itemListBean)
            it.putExtra("userId", BizInfos.getUserId())
            it.putExtra("baseUrl", EviasData.getUrl())
            it.putExtra("id", itemListBean.id)
            it.putExtra("baseUrl", EviasData.getUrl())
            it.putExtra("isNative",true)
            startActivity(it)
        } else if (itemListBean.type == 1) {//音频
            val it = Intent(this, AudioDetailsActivity::class.java)
            it.putExtra("info", itemListBean)
            it.putExtra("userId", BizInfos.getUserId())
            it.putExtra("baseUrl", EviasData.getUrl())
            it.putExtra("id", itemListBean.id)
            it.putExtra("isNative",true)
            startActivity(it)
        } else if (itemListBean.type == 0) {//视频
            // Only the video screen also gets the "evias" flag.
            val it = Intent(this, VideoAIDetailsActivity::class.java)
            it.putExtra("info", itemListBean)
            it.putExtra("userId", BizInfos.getUserId())
            it.putExtra("baseUrl", EviasData.getUrl())
            it.putExtra("id", itemListBean.id)
            it.putExtra("isNative",true)
            it.putExtra("evias",true)
            startActivity(it)
        } else if (itemListBean.type == 4) {//文档
            val it = Intent(this, DocDetailsActivity::class.java)
            it.putExtra("info", itemListBean)
            it.putExtra("userId", BizInfos.getUserId())
            it.putExtra("baseUrl", EviasData.getUrl())
            it.putExtra("id", itemListBean.id)
            it.putExtra("isNative",true)
            startActivity(it)
        }
    }

    /**
     * Fills dst in place and returns that same object; detailUrl takes the source's iconUrl, and
     * fields not listed keep dst's defaults.
     */
    fun copy(dst : SourceSearchResp.ItemListBean,src : FaceRecognizeSearchResp.ItemListBean):SourceSearchResp.ItemListBean{
        dst.created = src.created
        dst.creatorName = src.creatorName
        dst.files = src.files
        dst.extendAttributes = src.extendAttributes
        dst.name = src.name
        dst.viewCounts = src.viewCounts
        dst.downloadCounts = src.downloadCounts
        dst.id = src.id
        dst.detailUrl = src.iconUrl
        dst.type = src.type
        return dst
    }
    override fun sourceSearchCompleted(isMore: Boolean, req: FaceRecognizeSearchResp?, resp: FaceRecognizeSearchResp?) {
        if (nextStep == GOTODETAIL){
            loadingDialog?.dismiss()
            // Only the first item is used even when more come back.
            if (resp != null && resp.itemList != null && resp.itemList.size >=1){
                val itemListBean = SourceSearchResp.ItemListBean()
                copy(itemListBean,resp.itemList[0])
                gotoDetail(itemListBean)
            }else{
                ToastUtils.showToast(this,"获取资源详情失败")
            }
        }else{
            // Cleared before both branches, so an empty response shows the no-data view with no
            // stale rows.
            items.clear()
            if (resp == null || resp.itemList == null || resp.itemList.size == 0){
                recyclerView.visibility = View.GONE
                rlNodata.visibility = View.VISIBLE
                refreshLayout.setEnableLoadMore(false)
            }else{
                // Also turns load-more back on and clears the no-more-data flag, so it holds
                // nothing over from an earlier empty result.
                totalCount = resp.totalCount
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.setNoMoreData(false)
                recyclerView.visibility = View.VISIBLE
                rlNodata.visibility = View.GONE
                items.addAll(resp.itemList)
            }
            mAdapter.notifyDataSetChanged()
            // Both finish calls run whichever branch was taken, so the refresh header never stays
            // spinning after a response.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
    }

    override fun sourceSearchFailed(isMore: Boolean, req: FaceRecognizeSearchResp?) {
        // The list path ends the refresh as failed and shows the no-data view, and the details
        // path only closes the loading dialog.
        if (nextStep == GETLIST){
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.finishRefresh(false)
            ToastUtils.showToast(this,"根据图片查询关键词失败")
            recyclerView.visibility = View.GONE
            rlNodata.visibility = View.VISIBLE
        }else{
            loadingDialog?.dismiss()
            ToastUtils.showToast(this,"获取资源详情失败")
        }
    }

    override fun searchByBitmapFailed() {
        // Covers failure of the first stage; nextStep is left unchanged.
        ToastUtils.showToast(this,"根据图片查询关键词失败")
        refreshLayout.finishRefresh()
        recyclerView.visibility = View.GONE
        rlNodata.visibility = View.VISIBLE
    }

    override fun searchByBitmapComplete(mList: MutableList<String>?) {
        // mList must be non-null, because the !! throws otherwise.
        bitmapResourceId = TextUtils.join(",",mList!! )
        val req = GetResourceReq()
        // Only ids and tenant are set here with no load flags, and nextStep is still GETLIST from
        // the refresh, so the result fills the list.
        req.idList = mList
        req.tenantId = BizInfos.getTenantId()
        mSearchPresenter.requestDataByBitmapStr(req, EviasData.getUrl())
    }

    /**
     * 图片转base64的方法
     */
    private fun bitmapToBase64(bitmap: Bitmap?): String {
        var result: String = ""
        if (bitmap != null) {
            var baos: ByteArrayOutputStream? = null
            try {
                baos = ByteArrayOutputStream()
                // Quality 100 re-encodes the image at full JPEG quality whatever the source format
                // was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
                // it and the second close in finally is harmless.
                baos.close()
                // 转换为字节数组
                val byteArray = baos.toByteArray()
                // 转换为字符串
                result = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
            } catch (e: IOException) {
                // On IOException, result stays the empty string.
                e.printStackTrace()
            } finally {
                try {
                    if (baos != null) {
                        baos.flush()
                        baos.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.rl_left ->{
                // The left title-bar button acts like the system back key.
                onBackPressed()
            }
        }
    }
}

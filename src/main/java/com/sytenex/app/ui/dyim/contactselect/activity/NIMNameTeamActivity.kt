/*
 * Lets the user name a new group built from contacts chosen on the previous screen, then hands the
 * name back to the caller as the activity result. onCreate wires views first, then initData reads
 * the chosen accounts and names from the intent and adds the current user if missing. It fills the
 * member grid with those accounts plus a trailing add tile, and builds a group avatar from up to
 * four members on a background thread. The create button and the add tile both finish with
 * RESULT_OK and the current name, but only create also sets a create flag.
 */
package com.sytenex.app.ui.dyim.contactselect.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.Intent

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.utils.ToastUtils
import com.sytenex.app.R
import com.sytenex.app.manager.User.UserinfoSP
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView
import com.netease.nim.uikit.business.team.viewholder.TeamMemberHolder
import com.netease.nim.uikit.common.adapter.TAdapterDelegate
import com.netease.nim.uikit.common.adapter.TViewHolder
import com.netease.nim.uikit.common.ui.imageview.CircleImageView
import com.netease.nim.uikit.common.util.AvatarUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

/**
 * As adapter delegate it serves one holder type and reports every item as disabled; the head-click
 * and remove callbacks do nothing.
 */
class NIMNameTeamActivity : BaseActivity(), View.OnClickListener, TAdapterDelegate, TeamMemberHolder.TeamMemberHolderEventListener, TeamMemberAdapter.RemoveMemberCallback, TeamMemberAdapter.AddMemberCallback {

    lateinit var rlBack : RelativeLayout
    lateinit var headImageView : CircleImageView

    lateinit var etName : EditText

    lateinit var tvNum : TextView

    lateinit var tvMemberGridView : TeamInfoGridView

    lateinit var tvCreate : TextView

    lateinit var ivDelete : ImageView

    lateinit var adapter : TeamMemberAdapter

     /**
      * The adapter is built on this same list in initView; initData clears and refills it in place
      * and then calls setData.
      */
     var dataSource = ArrayList<TeamMemberAdapter.TeamMemberItem>()

    var teamName : String?= ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must come first: initData touches the adapter and views, which are lateinit and
        // would throw if still unset.
        initView()
        initData()
    }

    private fun initData() {
        var chooseList = intent.getStringArrayListExtra("chooseList")
        var chooseNameList = intent.getStringArrayListExtra("chooseNameList")

        // The current user joins the group if not already chosen; their name is added only when
        // the names list is shorter, so the two lists stay aligned by index.
        if (!chooseList.contains(UserinfoSP.getInstance().userinfo.sub)){
            chooseList.add(UserinfoSP.getInstance().userinfo.sub)
        }

        if (chooseNameList.size < chooseList.size){
            chooseNameList.add(UserinfoSP.getInstance().userinfo.name)
        }

        dataSource.clear()
        var i=0
        for (accounts in chooseList){
           // The counter i pairs each account with the name at the same position in
           // chooseNameList.
           var teamMemberItemg = TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, "", accounts, chooseNameList.get(i))

            dataSource.add(teamMemberItemg)
            i++
        }
        // The ADD item is appended last, so the add tile always follows the members; tapping it
        // lands in onAddMember.
        var addMember = TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.ADD, "", "", "")
        dataSource.add(addMember)
        adapter.setData(dataSource)

        // The count is taken from chooseList, so it includes the current user but not the add
        // tile.
        tvNum.text = chooseList.size.toString()+"人"
        // Runs off the main thread because futureTarget.get() blocks until Glide finishes loading
        // the image.
        Thread(object : Runnable{
            override fun run() {

                var bitmaps = ArrayList<Bitmap>()
                var num=chooseList.size

                // At most the first four members feed the avatar: 6 members give 4 images, 2
                // members give 2.
                var iconNume =4
                var index =0
                if (num<4){
                    iconNume =num
                }
                while (index<  iconNume){
                  var accid = chooseList.get(index)
                    var userInfo = NIMClient.getService(UserService::class.java).getUserInfo(accid)
                    if (userInfo!=null){
                        // With a non-empty avatar URL the image is downloaded; a failed load is
                        // printed and skipped, so the composite can hold fewer pictures than
                        // members.
                        if (userInfo.avatar!=null&&userInfo.avatar.length!=0){

                            try{
                                var textPic= AvatarUtils.getTextPic(AvatarUtils.getOneIMHeadText(userInfo!!.name), AvatarUtils.dp2px(50f), AvatarUtils.dp2px(50f))
                                var options = RequestOptions()
                                        .placeholder(BitmapDrawable(textPic))
                                var futureTarget = Glide.with(this@NIMNameTeamActivity).asBitmap().load(userInfo!!.avatar)
                                        .apply(options).submit()
                                var bitmap=futureTarget.get() as Bitmap
                                if (bitmap!=null){
                                    bitmaps.add(bitmap)
                                }
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                        }else{
                            // Without an avatar a text picture is drawn from the name, and the
                            // total count and the member's position are passed along to it.
                            var textPic= AvatarUtils.getOneTextPic(AvatarUtils.getOneIMHeadText(userInfo!!.name), AvatarUtils.dp2px(60f), AvatarUtils.dp2px(60f), num, index)
                                bitmaps.add(textPic)
                        }
                    }
                    index ++
                }
                // The collected bitmaps are merged into one 60dp image; setImageBitmap is posted
                // to the UI thread because views must be touched there.
                var testPic=AvatarUtils.getAvatar(bitmaps,AvatarUtils.dp2px(60f), AvatarUtils.dp2px(60f))
                runOnUiThread(object : Runnable{
                    override fun run() {
                        headImageView.setImageBitmap(testPic)
                    }
                })
        }
            }).start()


        // A teamName from the intent is used as is; otherwise the names are joined with "、". For
        // names A and B the buffer is "A、B、" (length 4), so substring(0,3) gives "A、B". Past 64
        // characters only the first 64 are kept, and those may end with a separator.
        teamName = intent.getStringExtra("teamName")
        if (teamName == null){
            var buffer= StringBuilder()
            for (name in chooseNameList){
                buffer.append(name+"、")
            }
            if (buffer.length >64){
                etName.setText(buffer.substring(0,64))
            }else{
                etName.setText(buffer.substring(0,buffer.length-1))
            }
        }else{
            etName.setText(teamName)
        }
        // Puts the cursor at the end of the prefilled name.
        etName.setSelection(etName.text.length)

    }

    fun initView() {
        rlBack= findViewById<RelativeLayout>(R.id.backButton)
        headImageView= findViewById<CircleImageView>(R.id.headView)
        etName= findViewById<EditText>(R.id.et_name)
        tvNum= findViewById<TextView>(R.id.tv_number)
        tvMemberGridView= findViewById<TeamInfoGridView>(R.id.team_members_grid_view)
        tvCreate= findViewById<TextView>(R.id.tv_create)
        ivDelete= findViewById<ImageView>(R.id.iv_shanchu)

        rlBack.setOnClickListener(this)
        tvCreate.setOnClickListener(this)
        ivDelete.setOnClickListener(this)

        //邀请成员列表
        adapter = TeamMemberAdapter(this,dataSource,this,this,this)
        adapter.setEventListener(this)
        tvMemberGridView.adapter = adapter


        // The clear icon is hidden while the field is empty and shown otherwise.
        etName.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (etName.text.length==0){
                    ivDelete.visibility = View.INVISIBLE
                }else{
                    ivDelete.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_name_team_activity
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.backButton -> {
                finish()
            }

            // An empty name shows a toast and returns no result. Otherwise it returns RESULT_OK
            // with teamName and create=true.
            R.id.tv_create ->{
                var name = etName.text.toString()
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showToast(this,"请输入正确的群名称")
                    return
                }
                var intent = Intent()
                intent.putExtra("teamName",name)
                intent.putExtra("create",true)
                setResult(RESULT_OK,intent)
                finish()
            }

            // Clearing the text also hides this icon through the text watcher.
            R.id.iv_shanchu ->{
                etName.setText("")
            }

        }
    }

    override fun viewHolderAtPosition(position: Int): Class<out TViewHolder> {
        return TeamMemberHolder::class.java
    }

    override fun enabled(position: Int): Boolean {
        return false
    }

    override fun onHeadImageViewClick(account: String?) {

    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun onRemoveMember(account: String?) {

    }

    /**
     * Returns the name typed so far without the create flag, which lets the caller tell this apart
     * from the create action.
     */
    override fun onAddMember() {
        var intent = Intent()
        intent.putExtra("teamName",etName.text.toString())
        setResult(RESULT_OK,intent)
        finish()
    }

}

/*
 * A form page inside GonggaoCreateActivity3 collects the publishing unit, a single contact person
 * with phone, and four multi-person selections: reporter, photo, video and scope. On view creation
 * it pre-fills the fields, either from the logged-in user's data when the host's cpmId is -1 or
 * from the record fields the host already holds. Tapping a selection field opens a picker for a
 * result, passing the current choices as "userId&columnId" strings. onActivityResult rebuilds the
 * matching list on the host activity and refreshes the label. The four lists live on the host
 * activity, so this fragment and its host share and mutate them.
 */
package com.dy.vertiness.tonglian3.ui.create.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.FastClickUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;
import com.dy.vertiness.tonglian3.ui.create.activity.GonggaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.TLUnitCheckActivity3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoDetailInfo3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;
import java.util.List;

public class GonggaoInfoFragment3 extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes for the pickers; onActivityResult tells results apart only by these values, so
     * each must stay distinct.
     */
    private final int PEOPLE_CODE=1111;               //联系人
    private final int PHOTO_CODE=2222;                //摄影
    private final int RECORD_CODE=3333;               //摄像
    private final int COMM_CODE=4444;                 //约稿范围
    private final int USER_CODE=5555;                 //记者
    public TextView tv_fabuunit;                        //发布单位
    public TextView tv_lianxiren;                       //联系人（单选）
    public EditText ed_phone;                           //联系电话
    public TextView tv_yuegaofanwei;                    //约稿范围
    public TextView tv_shexiang;                        //摄像
    public TextView tv_sheying;                         //摄影
    /**
     * Currently chosen contact; stays null in edit mode when the record has no creator name, and
     * the contact branch of onClick then pre-checks nobody.
     */
    public MoldInfo person;
    TextView tv_jizhe;                                  //记者
    /**
     * Host activity cast from mActivity in onViewCreated; it owns the edit-mode record fields and
     * the four selection lists this fragment reads and replaces.
     */
    GonggaoCreateActivity3 activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_gonggaoinfo3;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // it only works hosted by GonggaoCreateActivity3.
        activity=(GonggaoCreateActivity3)mActivity;
        tv_fabuunit=view.findViewById(R.id.tv_fabuunit);
        tv_lianxiren=view.findViewById(R.id.tv_lianxiren);
        ed_phone=view.findViewById(R.id.ed_phone);
        tv_yuegaofanwei=view.findViewById(R.id.tv_yuegaofanwei);
        tv_shexiang=view.findViewById(R.id.tv_shexiang);
        tv_sheying=view.findViewById(R.id.tv_sheying);
        tv_jizhe=view.findViewById(R.id.tv_jizhe);

        // cpmId of -1 selects create mode, filled from the signed-in user; any other value is edit
        // mode, filled from the record the host has loaded.
        if(activity.cpmId==-1){
            String userTree = TLDataUtil3.getUserTree();
            if(!TextUtils.isEmpty(userTree)){
                // The unit path is split on "/" and the second-to-last segment is shown, e.g.
                // "Root/Dept/Team" gives "Dept"; a path with no separator shows itself.
                // String.split drops trailing empty parts, so "Root/Dept/" gives ["Root","Dept"]
                // and shows "Root".
                String[] split = userTree.split("/");
                if(split.length>1){
                    tv_fabuunit.setText(split[split.length-2]);
                }else{
                    tv_fabuunit.setText(split[0]);
                }
            }
            tv_lianxiren.setText(BizInfos.getUserName());
            ed_phone.setText(TLDataUtil3.getTel());
            //初始化联系人默认选择数据
            person=new MoldInfo();
            person.setName(BizInfos.getUserName());
            person.setId(BizInfos.getUserId());
        }else{          //编辑供稿 初始化数据
            // Same second-to-last-segment rule as create mode, applied to the record's
            // organization path.
            if(!TextUtils.isEmpty(activity.cpmUserOrganizationName)){
                String[] split = activity.cpmUserOrganizationName.split("/");
                if(split.length>1){
                    tv_fabuunit.setText(split[split.length-2]);
                }else{
                    tv_fabuunit.setText(split[0]);
                }
            }
            if(!TextUtils.isEmpty(activity.cpmCreateUserPhone)){
                ed_phone.setText(activity.cpmCreateUserPhone);
            }
            if(!TextUtils.isEmpty(activity.cpmCreateUserName)){
                tv_lianxiren.setText(activity.cpmCreateUserName);
                person=new MoldInfo();
                person.setName(activity.cpmCreateUserName);
                person.setId(activity.cpmCreateUserId);
            }
            // Each of the four blocks below shows the stored names joined by " / ", skipping null
            // names; an empty or null list leaves the label as the layout set it.
            if(activity.mReporterUserListBeans!=null && activity.mReporterUserListBeans.size()!=0){
                ArrayList<String>items=new ArrayList<>();
                for(GonggaoDetailInfo3.DataBean.ReporterUserListBean item: activity.mReporterUserListBeans){
                    if(item.getCsPushUserName()!=null){
                        items.add(item.getCsPushUserName());
                    }
                }
                tv_jizhe.setText(getString(items));
            }
            if(activity.mCommunicationsScopeListBeans!=null && activity.mCommunicationsScopeListBeans.size()!=0){
                ArrayList<String>items=new ArrayList<>();
                for(GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean item: activity.mCommunicationsScopeListBeans){
                    if(item.getCsPushUserName()!=null){
                        items.add(item.getCsPushUserName());
                    }
                }
                tv_yuegaofanwei.setText(getString(items));
            }
            if(activity.mRecordvideoUserListBeans!=null && activity.mRecordvideoUserListBeans.size()!=0){
                ArrayList<String>items=new ArrayList<>();
                for(GonggaoDetailInfo3.DataBean.RecordvideoUserListBean item: activity.mRecordvideoUserListBeans){
                    if(item.getCsPushUserName()!=null){
                        items.add(item.getCsPushUserName());
                    }
                }
                tv_shexiang.setText(getString(items));
            }
            if(activity.mPhotographUserListBeans!=null && activity.mPhotographUserListBeans.size()!=0){
                ArrayList<String>items=new ArrayList<>();
                for(GonggaoDetailInfo3.DataBean.PhotographUserListBean item: activity.mPhotographUserListBeans){
                    if(item.getCsPushUserName()!=null){
                        items.add(item.getCsPushUserName());
                    }
                }
                tv_sheying.setText(getString(items));
            }
        }

        // Only these four labels get this fragment as click listener here; the contact label's
        // branch in onClick runs only if a listener is attached to it elsewhere.
        tv_jizhe.setOnClickListener(this);
        tv_sheying.setOnClickListener(this);
        tv_shexiang.setOnClickListener(this);
        tv_yuegaofanwei.setOnClickListener(this);
    }

    /**
     * Joins names with " / " between them and none at the ends, e.g. ["A","B","C"] gives "A / B /
     * C"; a null or empty list gives "".
     */
    private String getString(ArrayList<String>items){
        StringBuilder builder=new StringBuilder();
        if(items!=null && items.size()!=0){
            for(int i=0;i<items.size();i++){
                if(i==0){
                    builder.append(items.get(i));
                }else{
                    builder.append(" / ");
                    builder.append(items.get(i));
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; each selection branch opens a picker with
        // startActivityForResult and its own request code.
        int i = view.getId();
        if (i == R.id.tv_lianxiren) {
            // The contact list from TLDataUtil3 is handed to the picker; the entry whose id
            // matches the current contact is flagged checked first, stopping at the first match.
            List<MoldInfo> info = TLDataUtil3.getPeople();
            if(info!=null && info.size()!=0 && person!=null){
                for(MoldInfo info1:TLDataUtil3.getPeople()){
                    if(TextUtils.equals(info1.getId(),person.getId())){
                        info1.setChecked(true);
                        break;
                    }
                }
            }

            // "single" set to true asks the picker for one choice; its reply under "mold" is read
            // in the PEOPLE_CODE branch.
            Intent intent = new Intent(mActivity, PinyinMoldActivity.class)
                    .putExtra("single", true).putParcelableArrayListExtra("mold", (ArrayList<? extends Parcelable>) info);
            startActivityForResult(intent, PEOPLE_CODE);

        } else if (i == R.id.tv_shexiang) {
            // The picker is opened only when FastClickUtils.isFastClick() returns true, so a false
            // result makes the tap do nothing.
            if (FastClickUtils.isFastClick()) {//视频摄像
                Intent intent= new Intent(mActivity, TLUnitCheckActivity3.class)
                        .putExtra("title","视频摄像");
                // Each current entry is sent as userId + "&" + columnId, e.g. user 12 in column 7
                // gives "12&7"; unlike the display code, entries with a null name are included
                // too.
                if(activity.mRecordvideoUserListBeans!=null && activity.mRecordvideoUserListBeans.size()!=0){
                    ArrayList<String>ids=new ArrayList<>();
                    for(GonggaoDetailInfo3.DataBean.RecordvideoUserListBean item: activity.mRecordvideoUserListBeans){
                        ids.add(item.getCsPushUserId()+"&"+item.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids", ids);
                }
                // A "count" of 3 is passed to the reporter, photo and video pickers but not to the
                // scope picker.
                intent.putExtra("count",3);
                startActivityForResult(intent, RECORD_CODE);
            }

        } else if (i == R.id.tv_jizhe) {
            if (FastClickUtils.isFastClick()) {
                Intent intent= new Intent(mActivity, TLUnitCheckActivity3.class)
                        .putExtra("title","稿件记者");
                // Same "userId&columnId" pre-selection as the video branch, built from the
                // reporter list.
                if(activity.mReporterUserListBeans!=null && activity.mReporterUserListBeans.size()!=0){
                    ArrayList<String>ids=new ArrayList<>();
                    for(GonggaoDetailInfo3.DataBean.ReporterUserListBean item: activity.mReporterUserListBeans){
                        ids.add(item.getCsPushUserId()+"&"+item.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids",ids);
                }
                intent.putExtra("count",3);
                startActivityForResult(intent, USER_CODE);
            }

        } else if (i == R.id.tv_sheying) {
            if (FastClickUtils.isFastClick()) {
                Intent intent=new Intent(mActivity, TLUnitCheckActivity3.class)
                        .putExtra("title","图片摄影");
                // Pre-selection for the photo picker, from the photo list.
                if(activity.mPhotographUserListBeans!=null && activity.mPhotographUserListBeans.size()!=0){
                    ArrayList<String>ids=new ArrayList<>();
                    for(GonggaoDetailInfo3.DataBean.PhotographUserListBean item: activity.mPhotographUserListBeans){
                        ids.add(item.getCsPushUserId()+"&"+item.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids",ids);
                }
                intent.putExtra("count",3);
                startActivityForResult(intent, PHOTO_CODE);
            }

        } else if (i == R.id.tv_yuegaofanwei) {
            if (FastClickUtils.isFastClick()) {
                Intent intent= new Intent(mActivity, TLUnitCheckActivity3.class)
                        .putExtra("title","供稿范围");
                // Scope picker: pre-selection is built the same way, but no "count" extra is sent.
                if(activity.mCommunicationsScopeListBeans!=null && activity.mCommunicationsScopeListBeans.size()!=0){
                    ArrayList<String>ids=new ArrayList<>();
                    for(GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean item: activity.mCommunicationsScopeListBeans){
                        ids.add(item.getCsPushUserId()+"&"+item.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids",ids);
                }
                startActivityForResult(intent, COMM_CODE);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK and non-null data; a cancelled picker leaves both the
        // labels and the host's lists untouched.
        if (requestCode == PEOPLE_CODE && resultCode == Activity.RESULT_OK && null != data) {        //联系人
            ArrayList<MoldInfo> select = data.getParcelableArrayListExtra("mold");
            // Only the first returned contact is used, both for the label and as the new person;
            // an empty reply keeps the previous contact.
            if (select != null && select.size() != 0) {
                tv_lianxiren.setText(select.get(0).getName());
                person=select.get(0);
            }
        }else if(requestCode == PHOTO_CODE && resultCode == Activity.RESULT_OK && null != data){           //摄影
            // The host list is created if missing and then cleared, so the picker's reply replaces
            // the old selection rather than adding to it.
            if(activity.mPhotographUserListBeans==null){
                activity.mPhotographUserListBeans=new ArrayList<>();
            }
            activity.mPhotographUserListBeans.clear();
            ArrayList<TonglianTreeInfo3.DataBean> items = data.getParcelableArrayListExtra("items");
            // Each picked tree node maps to one entry: parentId becomes the column id,
            // ctStrReserve2 the column name, and id and name the user. This is the pair that
            // onClick later sends back as "userId&columnId".
            if (items!=null && items.size() != 0) {
                ArrayList<String>names=new ArrayList<>();
                for(TonglianTreeInfo3.DataBean bean:items){
                    GonggaoDetailInfo3.DataBean.PhotographUserListBean item=new GonggaoDetailInfo3.DataBean.PhotographUserListBean();
                    item.setCsColumnId(bean.getParentId());
                    item.setCsColumnName(bean.getCtStrReserve2());
                    item.setCsPushUserId(bean.getId());
                    item.setCsPushUserName(bean.getName());
                    activity.mPhotographUserListBeans.add(item);
                    names.add(bean.getName());
                }
                tv_sheying.setText(getString(names));
            }else{
                tv_sheying.setText("");
            }
        }else if(requestCode == RECORD_CODE && resultCode == Activity.RESULT_OK && null != data){       //摄像
            // Video result follows the same clear-then-rebuild rule, writing to the host's video
            // list.
            if(activity.mRecordvideoUserListBeans==null){
                activity.mRecordvideoUserListBeans=new ArrayList<>();
            }
            activity.mRecordvideoUserListBeans.clear();
            ArrayList<TonglianTreeInfo3.DataBean> items = data.getParcelableArrayListExtra("items");
            // Same node-to-entry mapping as the photo branch, and the label is rebuilt from the
            // returned names.
            if (items!=null && items.size() != 0) {
                ArrayList<String>names=new ArrayList<>();
                for(TonglianTreeInfo3.DataBean bean:items){
                    GonggaoDetailInfo3.DataBean.RecordvideoUserListBean item=new GonggaoDetailInfo3.DataBean.RecordvideoUserListBean();
                    item.setCsColumnId(bean.getParentId());
                    item.setCsColumnName(bean.getCtStrReserve2());
                    item.setCsPushUserId(bean.getId());
                    item.setCsPushUserName(bean.getName());
                    activity.mRecordvideoUserListBeans.add(item);
                    names.add(bean.getName());
                }
                tv_shexiang.setText(getString(names));
            }else{
                tv_shexiang.setText("");
            }
        }else if(requestCode == COMM_CODE && resultCode == Activity.RESULT_OK && null != data){         //约稿范围
            // Scope result replaces the host's scope list the same way.
            if(activity.mCommunicationsScopeListBeans==null){
                activity.mCommunicationsScopeListBeans=new ArrayList<>();
            }
            activity.mCommunicationsScopeListBeans.clear();
            ArrayList<TonglianTreeInfo3.DataBean> items = data.getParcelableArrayListExtra("items");
            // The same node-to-entry mapping is applied to the scope list.
            if (items!=null && items.size() != 0) {
                ArrayList<String>names=new ArrayList<>();
                for(TonglianTreeInfo3.DataBean bean:items){
                    GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean item=new GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean();
                    item.setCsColumnId(bean.getParentId());
                    item.setCsColumnName(bean.getCtStrReserve2());
                    item.setCsPushUserId(bean.getId());
                    item.setCsPushUserName(bean.getName());
                    activity.mCommunicationsScopeListBeans.add(item);
                    names.add(bean.getName());
                }
                tv_yuegaofanwei.setText(getString(names));
            }else{
                tv_yuegaofanwei.setText("");
            }
        }else if(requestCode == USER_CODE && resultCode == Activity.RESULT_OK && null != data){        //记者
            // Reporter result replaces the host's reporter list the same way.
            if(activity.mReporterUserListBeans==null){
                activity.mReporterUserListBeans=new ArrayList<>();
            }
            activity.mReporterUserListBeans.clear();
            ArrayList<TonglianTreeInfo3.DataBean> items = data.getParcelableArrayListExtra("items");
            // The same node-to-entry mapping, and the reporter label is rebuilt from the returned
            // names.
            if (items!=null && items.size() != 0) {
                ArrayList<String>names=new ArrayList<>();
                for(TonglianTreeInfo3.DataBean bean:items){
                    GonggaoDetailInfo3.DataBean.ReporterUserListBean item=new GonggaoDetailInfo3.DataBean.ReporterUserListBean();
                    item.setCsColumnId(bean.getParentId());
                    item.setCsColumnName(bean.getCtStrReserve2());
                    item.setCsPushUserId(bean.getId());
                    item.setCsPushUserName(bean.getName());
                    activity.mReporterUserListBeans.add(item);
                    names.add(bean.getName());
                }
                tv_jizhe.setText(getString(names));
            }else{
                tv_jizhe.setText("");
            }
        }
    }
}

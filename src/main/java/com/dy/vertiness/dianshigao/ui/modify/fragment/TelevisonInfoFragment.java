/*
 * Shows and edits the detail fields of a television manuscript inside a host activity. Data
 * arrives through init, which can be called before the view exists; such calls are queued in
 * pendingLoads and replayed at the end of onViewCreated. init fills the fields and asks
 * attachmentAndDetailApi for attachments, whose listener callbacks set the count shown in
 * tv_jianji_list and whether that row opens the attachment list. Picker rows launch activities
 * under distinct request codes, and onActivityResult writes the chosen values back into the text
 * views and the public column and folder fields. editOrPreview switches every field between
 * read-only and editable.
 */
package com.dy.vertiness.dianshigao.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.dianshigao.ui.creuser.activity.TelevisionCreuserActivity;
import com.dy.vertiness.dianshigao.ui.folder.activity.TelevisionFolderActivity;
import com.dy.vertiness.dianshigao.ui.folder.info.TelevisionFolderInfo;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionManuscriptAttchmentListActivity;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionManuscriptAttachmentAndDetailApi;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionManuscriptAttachmentAndDetailListener;
import com.dy.vertiness.dianshigao.ui.userconfig.activity.TelevisionConfigSelectActivity;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.util.ArrayList;
import java.util.List;

public class TelevisonInfoFragment  extends BaseFragment implements View.OnClickListener , TelevisionManuscriptAttachmentAndDetailListener {
    /**
     * Request codes for startActivityForResult; onActivityResult matches on them to tell which
     * picker returned, so each value must stay distinct.
     */
    private final int SHEXIANG_CODE=211;
    private final int BIANJI_CODE=222;
    private final int LANMU_CODE=233;
    private final int LEVEL_CODE=244;
    private final int TYPE_CODE=255;
    private final int FOLDER_CODE=266;
    /**
     * Public view references, reachable from outside the fragment once onViewCreated has bound
     * them; they are null before that.
     */
    public EditText et_subtitle,et_reporter,et_summary,et_reporter_out,et_subcolumn,et_quxian,et_reporter_join;
    public TextView tv_lanmu,tv_shexiang,tv_jianji_list,tv_bianji,xuanti,tv_level,tv_type;
    LinearLayout l_reporter,ll;
    View view1;
    TelevisionManuscriptAttachmentAndDetailApi  attachmentAndDetailApi;
    Drawable drawable_2;
    /**
     * Column and folder ids and names are written by the TransmitInfo arguments, by init and by
     * picker results, and whichever runs last wins.
     */
    public String mainColumnId;
    public String mainColumnName;
    public String mainFolderName;
    public String mainFolderId;
    /**
     * Latest data passed to init; the tv_jianji_list click needs its main guid to open the
     * attachment list.
     */
    private TelevisionManuscriptDetailInfo detailInfo;
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_televisioninfo;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The api gets this fragment as its listener, so attachment results come back through
        // getManuscriptAttachmentSuccess or getManuscriptAttachmentFail.
        attachmentAndDetailApi=new TelevisionManuscriptAttachmentAndDetailApi(this);
        // One arrow drawable is shared by every picker row and by tv_jianji_list.
        drawable_2 = getResources().getDrawable(R.drawable.v_arrowright);
        // 这一步必须要做,否则不会显示.
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        et_subtitle=view.findViewById(R.id.et_subtitle);
        et_reporter=view.findViewById(R.id.et_reporter);
        et_summary=view.findViewById(R.id.et_summary);
        et_reporter_out=view.findViewById(R.id.et_reporter_out);
        et_subcolumn=view.findViewById(R.id.et_subcolumn);
        et_quxian=view.findViewById(R.id.et_quxian);
        et_reporter_join=view.findViewById(R.id.et_reporter_join);

        tv_lanmu=view.findViewById(R.id.tv_lanmu);
        tv_shexiang=view.findViewById(R.id.tv_shexiang);
        tv_shexiang.setOnClickListener(this);
        tv_jianji_list=view.findViewById(R.id.tv_jianji_list);
        tv_bianji=view.findViewById(R.id.tv_bianji);
        tv_bianji.setOnClickListener(this);
        xuanti=view.findViewById(R.id.xuanti);
        tv_level=view.findViewById(R.id.tv_level);
        tv_type=view.findViewById(R.id.tv_type);
        view1=view.findViewById(R.id.view1);
        l_reporter=view.findViewById(R.id.l_reporter);
        ll=view.findViewById(R.id.ll);
        // The organisation code decides the reporter layout: on a match, l_reporter and view1 are
        // hidden and ll is shown; for any other code it is the reverse.
        if ("hhtv.com".equals(BizInfos.getOrgCode())){
            l_reporter.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }else {
            l_reporter.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }

        if (getArguments()!=null){
            // This runs after all views are bound because editOrPreview touches every field; a
            // missing "preview" flag defaults to false, which means editable.
            editOrPreview(getArguments().getBoolean("preview",false));
            TransmitInfo transmitInfo=getArguments().getParcelable("TransmitInfo");
            if (transmitInfo!=null){
                // Folder values from TransmitInfo are applied only when non-null, and a later init
                // can still replace them.
                if (transmitInfo.getFolderId()!=null){
                    mainFolderId=transmitInfo.getFolderId();
                }
                if (transmitInfo.getFolderNAME()!=null){
                    mainFolderName=transmitInfo.getFolderNAME();
                    xuanti.setText(transmitInfo.getFolderNAME());
                }

            }
        }
        // The flag is set before the queued loads are replayed, so each replayed init passes the
        // isCreate check instead of queueing itself again.
        isCreate=true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Clearing the queue means a later onViewCreated does not replay loads that have already
        // run.
        pendingLoads.clear();
    }

    private final List<Runnable> pendingLoads = new ArrayList<>();

    private boolean isCreate;
    public void init(TelevisionManuscriptDetailInfo detailInfo){//初始化
        // Null info or null data is ignored, so the fields and the stored detailInfo keep their
        // previous values.
        if (detailInfo==null||detailInfo.getData()==null){
            return;
        }
        // detailInfo is stored before the isCreate check, so a queued call has already recorded
        // the latest info and its guid for clicks.
        this.detailInfo=detailInfo;
        if (!isCreate){//刚push过来还未创建View
            // The fragment may receive data before onViewCreated has run. init is then queued and
            // run once onViewCreated sets isCreate.
            pendingLoads.add(() -> init(detailInfo));
            return;
        }
        // Once the host activity is finishing or destroyed, the fields are not filled and no
        // request is sent.
        if(mActivity==null||mActivity.isFinishing()||mActivity.isDestroyed()){
            return;
        }
        // The attachment request is started before the fields are filled; its count arrives later
        // through the listener callbacks.
        attachmentAndDetailApi.getAttachment(detailInfo.getData().getMainGuid());
        mainColumnId=detailInfo.getData().getMainColumnId();
        mainColumnName=detailInfo.getData().getMainColumnName();
        // Each null value is shown as an empty string, so text left by an earlier init is cleared
        // rather than kept.
        et_subtitle.setText(detailInfo.getData().getTvSubtitle()==null?"":detailInfo.getData().getTvSubtitle());
        tv_lanmu.setText(detailInfo.getData().getMainColumnName()==null?"":detailInfo.getData().getMainColumnName());
        tv_shexiang.setText(detailInfo.getData().getTvCamerist()==null?"":detailInfo.getData().getTvCamerist());
        et_reporter.setText(detailInfo.getData().getTvReporter()==null?"":detailInfo.getData().getTvReporter());
        tv_bianji.setText(detailInfo.getData().getTvEditor()==null?"":detailInfo.getData().getTvEditor());
        tv_level.setText(detailInfo.getData().getTvLevel()==null?"":detailInfo.getData().getTvLevel());
        tv_type.setText(detailInfo.getData().getTvType()==null?"":detailInfo.getData().getTvType());
        et_summary.setText(detailInfo.getData().getMainSummary()==null?"":detailInfo.getData().getMainSummary());
        et_reporter_out.setText(detailInfo.getData().getTvGuestman()==null?"":detailInfo.getData().getTvGuestman());
        et_subcolumn.setText(detailInfo.getData().getTvProgramCode()==null?"":detailInfo.getData().getTvProgramCode());
        et_quxian.setText(detailInfo.getData().getMainSources()==null?"":detailInfo.getData().getMainSources());
        et_reporter_join.setText(detailInfo.getData().getTvReporter()!=null?detailInfo.getData().getTvReporter():"");
        // The folder name is replaced only when present, so a name from TransmitInfo survives,
        // while mainFolderId below is assigned even when it is null.
        if (detailInfo.getData().getMainFolderName()!=null){
            mainFolderName=detailInfo.getData().getMainFolderName();
            xuanti.setText(detailInfo.getData().getMainFolderName());
        }
        mainFolderId=detailInfo.getData().getMainFolderId();

    }
    @Override
    public void onClick(View v) {
        // Each picker gets the row's current value so it can show it as selected; the choice comes
        // back in onActivityResult under the matching request code.
        int id=v.getId();
        if (id==R.id.tv_shexiang){
                startActivityForResult(new Intent(mActivity, TelevisionCreuserActivity.class)
                        .putExtra("USER", tv_shexiang.getText().toString()), SHEXIANG_CODE);
        }else if (id==R.id.tv_bianji){
                startActivityForResult(new Intent(mActivity, TelevisionCreuserActivity.class)
                        .putExtra("USER", tv_bianji.getText().toString()), BIANJI_CODE);
        }else if (id==R.id.tv_jianji_list){
                // tv_jianji_list only gets this listener after a non-zero attachment count, and
                // the null check still guards against missing detail data.
                if (detailInfo!=null&&detailInfo.getData()!=null) {
                    startActivity(new Intent(mActivity, TelevisionManuscriptAttchmentListActivity.class)
                            .putExtra("mainGuid", detailInfo.getData().getMainGuid()));
                }
        }else if (id==R.id.tv_lanmu){
                List<MoldInfo>lists;
                // TelevisionDataUtil.isOld decides whether the column list comes from
                // getUserColumn or getManuscriptCloumn.
                if (TelevisionDataUtil.isOld()){
                    lists=TelevisionDataUtil.getUserColumn();
                }else {
                    lists=TelevisionDataUtil.getManuscriptCloumn();
                }
                // Marks the current column before sending the list. For example, with mainColumnId
                // "7" and entries with ids "3", "7" and "9", only the second entry is checked and
                // the loop stops there; an empty id or an empty list skips marking.
                if (!TextUtils.isEmpty(mainColumnId) && lists!=null && lists.size()!=0){
                    for (MoldInfo  moldInfo : lists){
                        if (mainColumnId.equals(moldInfo.getId())){
                            moldInfo.setChecked(true);
                            break;
                        }
                    }
                }
                startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class)
                        .putParcelableArrayListExtra("single_mold", (ArrayList<? extends Parcelable>) lists)
                        .putExtra("title","选择栏目"), LANMU_CODE);
        }else if (id==R.id.tv_level){
                startActivityForResult(new Intent(mActivity, TelevisionConfigSelectActivity.class).putExtra("config", TelevisionConfigSelectActivity.LEVEL_CONFIG)
                        .putExtra("select", tv_level.getText().toString()), LEVEL_CODE);
        }else if (id==R.id.tv_type){
                startActivityForResult(new Intent(mActivity, TelevisionConfigSelectActivity.class).putExtra("config", TelevisionConfigSelectActivity.TYPE_CONFIG)
                        .putExtra("select", tv_type.getText().toString()), TYPE_CODE);
        }else if (id==R.id.xuanti){
                // mainFolderId can still be null here if neither the arguments nor init supplied
                // one.
                startActivityForResult(new Intent(mActivity, TelevisionFolderActivity.class).putExtra("FOLDER",mainFolderId), FOLDER_CODE);
        }
    }

    public void editOrPreview(boolean  preview){//编辑或预览
        // Preview disables the edit texts, clears the hints, and removes click listeners and
        // arrows from the picker rows; tv_jianji_list is left to the attachment callbacks.
        if (preview){
            //不可编辑
            et_subtitle.setHint("");et_subtitle.setEnabled(false);
            et_reporter.setHint("");et_reporter.setEnabled(false);
            et_summary.setHint("");et_summary.setEnabled(false);
            et_reporter_out.setHint("");et_reporter_out.setEnabled(false);
            et_subcolumn.setHint("");et_subcolumn.setEnabled(false);
            et_quxian.setHint("");et_quxian.setEnabled(false);
            et_reporter_join.setHint("");et_reporter_join.setEnabled(false);
            tv_lanmu.setOnClickListener(null);tv_lanmu.setCompoundDrawables(null,null,null,null);tv_lanmu.setHint("");
            tv_shexiang.setOnClickListener(null);tv_shexiang.setCompoundDrawables(null,null,null,null);tv_shexiang.setHint("");
            tv_bianji.setOnClickListener(null);tv_bianji.setCompoundDrawables(null,null,null,null);tv_bianji.setHint("");
            tv_level.setOnClickListener(null);tv_level.setCompoundDrawables(null,null,null,null);tv_level.setHint("");
            tv_type.setOnClickListener(null);tv_type.setCompoundDrawables(null,null,null,null);tv_type.setHint("");
            xuanti.setOnClickListener(null);xuanti.setCompoundDrawables(null,null,null,null);xuanti.setHint("");
        }else {
            //可编辑
            et_subtitle.setEnabled(true);et_subtitle.setHint("请输入副标题");
            et_reporter.setEnabled(true);et_reporter.setHint("请输入记者");
            et_summary.setEnabled(true);et_summary.setHint("请输入摘要");
            et_reporter_out.setEnabled(true);et_reporter_out.setHint("请输入台外记者");
            et_subcolumn.setEnabled(true);et_subcolumn.setHint("请输入子栏目");
            et_quxian.setEnabled(true);et_quxian.setHint("请输入送稿区县");
            et_reporter_join.setEnabled(true);et_reporter_join.setHint("请输入参与记者");
            tv_lanmu.setCompoundDrawables(null, null, drawable_2, null);tv_lanmu.setOnClickListener(this);tv_lanmu.setHint("请选择栏目");
            tv_shexiang.setCompoundDrawables(null, null, drawable_2, null);tv_shexiang.setOnClickListener(this);tv_shexiang.setHint("请选择摄像");
            tv_bianji.setCompoundDrawables(null, null, drawable_2, null);tv_bianji.setOnClickListener(this);tv_bianji.setHint("请选择编辑");
            tv_level.setCompoundDrawables(null, null, drawable_2, null);tv_level.setOnClickListener(this);tv_level.setHint("请选择等级");
            tv_type.setCompoundDrawables(null, null, drawable_2, null);tv_type.setOnClickListener(this);tv_type.setHint("请选择类型");
            xuanti.setCompoundDrawables(null, null, drawable_2, null);xuanti.setOnClickListener(this);xuanti.setHint("请选择选题");
        }
    }

    @Override
    public void getManuscriptAttachmentSuccess(TelevisionManuscriptAttachmentAndDetailInfo info) {
        // count sums detail entries across all attachment beans rather than counting the beans.
        // For example, beans holding 2 and 3 details plus one with null details give 5.
        int count=0;
        if (info==null || info.getData()==null || info.getData().getAttachmentList()==null || info.getData().getAttachmentList().size()<=0){
            //附件列表为空
        }else {
            for ( TelevisionManuscriptAttachmentAndDetailInfo.DataBean.AttachmentListBean attachmentListBean :info.getData().getAttachmentList()){
                if (attachmentListBean.getManuscriptAttachmentDetails()!=null && attachmentListBean.getManuscriptAttachmentDetails().size()!=0){
                    count+=attachmentListBean.getManuscriptAttachmentDetails().size();
                }
            }
        }
        // The arrow and click listener are shown only when there is at least one detail to open;
        // otherwise both are removed.
        if(count!=0){
            tv_jianji_list.setCompoundDrawables(null, null, drawable_2, null);
            tv_jianji_list.setOnClickListener(this);
        }else {
            tv_jianji_list.setCompoundDrawables(null, null, null, null);
            tv_jianji_list.setOnClickListener(null);
        }
        // Concatenating with an empty string turns the int into its text, so the row reads "0"
        // when nothing was found.
        tv_jianji_list.setText(count+"");
    }
    @Override
    public void getManuscriptAttachmentFail() {
        tv_jianji_list.setText( "0");
        tv_jianji_list.setCompoundDrawables(null, null, null, null);
        tv_jianji_list.setOnClickListener(null);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is applied only for RESULT_OK with non-null data, so a cancelled picker
        // keeps the previous value.
        if (requestCode==SHEXIANG_CODE && resultCode== Activity.RESULT_OK && data!=null){
            String  msg=data.getStringExtra("USER");
            tv_shexiang.setText(msg!=null?msg:"");
        }else if (requestCode==BIANJI_CODE && resultCode==Activity.RESULT_OK && data!=null){
            String  msg=data.getStringExtra("USER");
            tv_bianji.setText(msg!=null?msg:"");
        }else if (requestCode==LANMU_CODE && resultCode==Activity.RESULT_OK && data!=null){
            MoldInfo info=data.getParcelableExtra("single_mold");
            // A null MoldInfo clears the column id and name to empty strings rather than keeping
            // the old ones.
            mainColumnId=info!=null?info.getId():"";
            mainColumnName=info!=null?info.getName():"";
            tv_lanmu.setText(info!=null?info.getName():"");

        }else if (requestCode==LEVEL_CODE && resultCode==Activity.RESULT_OK && data!=null){
            String  msg=data.getStringExtra("name");
            tv_level.setText(msg!=null?msg:"");

        }
        else if (requestCode==TYPE_CODE && resultCode==Activity.RESULT_OK && data!=null){
            String  msg=data.getStringExtra("name");
            tv_type.setText(msg!=null?msg:"");
        }else if (requestCode==FOLDER_CODE && resultCode==Activity.RESULT_OK && data!=null){
            TelevisionFolderInfo.DataBean.ListBean  listBean=data.getParcelableExtra("FOLDER");
            // A null folder bean clears both the id and the name to empty strings.
            if (listBean!=null){
                mainFolderName=listBean.getTitle();
                mainFolderId=listBean.getId();
            }else {
                mainFolderId="";
                mainFolderName="";
            }
            // The title from the picker may be null, so the text falls back to an empty string.
            xuanti.setText(mainFolderName!=null?mainFolderName:"");

        }
    }

}

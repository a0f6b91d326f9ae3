/*
 * Shows the attachments and organization scope of an existing record for EditAnnouActivity and
 * allows changes once editing is switched on. Attachments are read and written directly in the
 * host activity's annouAttachList, so the activity and this fragment work on the same list. The
 * scope is rebuilt from the activity's comma-separated annouRange ids and annouRangeName names.
 * onViewCreated binds the views, fills both lists and registers every listener, then hides and
 * disables the two add buttons, which setEditMode turns back on or off. onActivityResult merges
 * chooser and picker results as in creation and refreshes the count labels and sView.
 */
package com.dy.vertiness.xuanguan.annou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.xuanguan.annou.activity.ChooseAcceptAreaActivity;
import com.dy.vertiness.xuanguan.annou.activity.EditAnnouActivity;
import com.dy.vertiness.xuanguan.annou.adapter.AnnouFujianItemAdapter;
import com.dy.vertiness.xuanguan.annou.adapter.AnnouOrgGVItemAdapter;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;
import com.dy.vertiness.xuanguan.annou.model.GetAnnouDetailsResp;
import com.dy.vertiness.xuanguan.utils.MyGridView;

import java.util.ArrayList;

public class AnnouInfoEditorFragment extends BaseFragment {

    private TextView tv_fujian;
    private ImageView iv_fujian_add;
    private TextView tv_area;
    private ImageView iv_area_add;
    private RecyclerView rv_fujian;
    private MyGridView rv_area;
    /**
     * Scope shown in the grid. It is cleared and refilled from the activity in onViewCreated and
     * replaced by each 1001 result.
     */
    public ArrayList<AnnouOrgResp.OrganizationListBean> selectBeans = new ArrayList<>();
    /**
     * Placeholder that is visible only while activity.annouAttachList is empty.
     */
    private View sView;
    private AnnouOrgGVItemAdapter annouOrgGVItemAdapter;
    /**
     * 文件选择code
     */
    private final int FAST_CODE = 211;
    private EditAnnouActivity activity;
    private AnnouFujianItemAdapter annouFujianItemAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_annou_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be EditAnnouActivity, whose annouAttachList, annouRange,
        // annouRangeName and fields feed this fragment.
        activity = (EditAnnouActivity) mActivity;
        tv_fujian = (TextView) view.findViewById(R.id.tv_fujian);
        iv_fujian_add = (ImageView) view.findViewById(R.id.iv_fujian_add);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        iv_area_add = (ImageView) view.findViewById(R.id.iv_area_add);
        rv_fujian = (RecyclerView) view.findViewById(R.id.rv_fujian);
        rv_area = (MyGridView) view.findViewById(R.id.rv_area);
        sView = view.findViewById(R.id.view);

        rv_fujian.setLayoutManager(new LinearLayoutManager(mActivity));
        annouOrgGVItemAdapter = new AnnouOrgGVItemAdapter(mActivity, selectBeans);
        rv_area.setAdapter(annouOrgGVItemAdapter);
        // The adapter is built from the activity's annouAttachList, and every add, remove and
        // lookup below goes through that same field.
        annouFujianItemAdapter = new AnnouFujianItemAdapter(mActivity, activity.annouAttachList);
        rv_fujian.setAdapter(annouFujianItemAdapter);

        // Initial count: two loaded attachments give 附件（2） with sView hidden, while an empty list
        // shows sView and 附件（0）.
        if(activity.annouAttachList.size()>0){
            sView.setVisibility(View.GONE);
            tv_fujian.setText("附件（"+activity.annouAttachList.size()+"）");
        }else{
            sView.setVisibility(View.VISIBLE);
            tv_fujian.setText("附件（0）");
        }
        // Listeners are registered even though both buttons are hidden at the end of
        // onViewCreated, so setEditMode(true) only has to reveal them.
        iv_area_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ChooseAcceptAreaActivity.class);
                intent.putExtra("selectBeans",selectBeans);
                startActivityForResult(intent,1001);
            }
        });
        iv_fujian_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker call as for creation; its results arrive in onActivityResult under
                // FAST_CODE.
                FastSelectEntry.entry(AnnouInfoEditorFragment.this,
                        PreferenceUtils.getPrefString(mActivity, "xuanguanUrl", ""),
                        FastSelectEntry.FileType.ALL, 9, FAST_CODE);
            }
        });

        // Clearing first keeps a recreated view from appending the activity's range to selectBeans
        // a second time.
        selectBeans.clear();
        // With a null or empty annouRange nothing is added, and tv_area keeps the text from the
        // layout.
        if(((EditAnnouActivity) mActivity).annouRange != null && !((EditAnnouActivity) mActivity).annouRange.isEmpty()){
            // Ids and names are split on commas and paired by index, so annouRangeName needs at
            // least as many parts as annouRange. For example, "a,b" with "X,Y" yields (a, X) and
            // (b, Y) and the label 范围（2）. String.split drops trailing empty parts, so "a," yields
            // a single bean.
            if(((EditAnnouActivity) mActivity).annouRange.contains(",")){
                String[] split = ((EditAnnouActivity) mActivity).annouRange.split(",");
                String[] splitName = ((EditAnnouActivity) mActivity).annouRangeName.split(",");
                for(int i=0;i<split.length;i++){
                    AnnouOrgResp.OrganizationListBean organizationListBean = new AnnouOrgResp.OrganizationListBean();
                    organizationListBean.setName(splitName[i]);
                    organizationListBean.setId(split[i]);
                    selectBeans.add(organizationListBean);
                }
                tv_area.setText("范围（"+split.length+"）");
            }else{
                // A single id without a comma becomes one bean, named by the whole annouRangeName.
                AnnouOrgResp.OrganizationListBean organizationListBean = new AnnouOrgResp.OrganizationListBean();
                organizationListBean.setName(((EditAnnouActivity) mActivity).annouRangeName);
                organizationListBean.setId(((EditAnnouActivity) mActivity).annouRange);
                selectBeans.add(organizationListBean);
                tv_area.setText("范围（1）");
            }
            annouOrgGVItemAdapter.notifyDataSetChanged();
        }
        annouFujianItemAdapter.setItemClickListener(new AnnouFujianItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes activity.annouAttachList, so it must follow the adapter's
                // order.
                String attachPath = activity.annouAttachList.get(position).getAttachPath();
                FilePreviewUtil.open(activity, attachPath,activity.annouAttachList.get(position).getAttachName());

            }
        });
        annouFujianItemAdapter.setItemDeleteListener(new AnnouFujianItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                activity.annouAttachList.remove(position);
                annouFujianItemAdapter.notifyDataSetChanged();
                sView.setVisibility(activity.annouAttachList.size() > 0 ? View.GONE : View.VISIBLE);
                tv_fujian.setText("附件（"+activity.annouAttachList.size()+"）");
            }
        });
        // The fragment starts read-only: both add buttons are hidden and not clickable until
        // setEditMode(true) is called.
        iv_fujian_add.setVisibility(View.GONE);
        iv_area_add.setVisibility(View.GONE);
        iv_fujian_add.setClickable(false);
        iv_area_add.setClickable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the scope with the chooser's list. The count comes from the returned list, so
        // four organizations give 范围（4）.
        if(resultCode == Activity.RESULT_OK && requestCode == 1001 && data !=null){
            ArrayList<AnnouOrgResp.OrganizationListBean> selectBeansData = (ArrayList<AnnouOrgResp.OrganizationListBean>) data.getSerializableExtra("selectBeans");
            selectBeans.clear();
            selectBeans.addAll(selectBeansData);
            tv_area.setText("范围（"+selectBeansData.size()+"）");
            annouOrgGVItemAdapter.notifyDataSetChanged();
        }

        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FastFileInfo> file_result_lowList = data.getParcelableArrayListExtra("file_result_low");
            if (file_result_lowList == null || file_result_lowList.size() == 0) return;
            for(FastFileInfo fastFileInfo:file_result_lowList){
                // Duplicate check against the activity's list: an entry with a non-null
                // attachFileGuid equal to the picked filebaseGuid causes the pick to be skipped.
                // Files added earlier in the same loop count as existing too.
                boolean isInclude = false;
                if(activity.annouAttachList.size() > 0){
                    for (int i=0;i<activity.annouAttachList.size();i++){
                        GetAnnouDetailsResp.AnnouAttachListBean annouAttachListBean = activity.annouAttachList.get(i);
                        if(annouAttachListBean.getAttachFileGuid() != null && annouAttachListBean.getAttachFileGuid().equals(fastFileInfo.getFilebaseGuid())){
                            isInclude = true;
                            break;
                        }
                    }
                }
                if(!isInclude){
                    GetAnnouDetailsResp.AnnouAttachListBean annouAttachListBean = new GetAnnouDetailsResp.AnnouAttachListBean();
                    annouAttachListBean.setAttachPath(fastFileInfo.getUrl());
                    annouAttachListBean.setAttachFileGuid(fastFileInfo.getFilebaseGuid());
                    annouAttachListBean.setAttachName(fastFileInfo.getName());
                    annouAttachListBean.setTenantId(BizInfos.getTenantId());
                    // The new entry goes into the activity's own list, so the activity holds it
                    // without any copy back.
                    activity.annouAttachList.add(annouAttachListBean);
                }
            }
            annouFujianItemAdapter.notifyDataSetChanged();
            // Recount after merging: with two entries the label reads 附件（2） and sView hides; with
            // none, sView shows.
            if(activity.annouAttachList.size()>0){
                sView.setVisibility(View.GONE);
                tv_fujian.setText("附件（"+activity.annouAttachList.size()+"）");
            }else{
                sView.setVisibility(View.VISIBLE);
                tv_fujian.setText("附件（0）");
            }

        }

    }
    /**
     * Must be called after onViewCreated, because both buttons are null before that. Visibility
     * and clickability are switched together for each button.
     */
    public void setEditMode(boolean isEdit) {
        iv_fujian_add.setVisibility(isEdit ? View.VISIBLE:View.GONE);
        iv_area_add.setVisibility(isEdit ? View.VISIBLE: View.GONE);
        iv_fujian_add.setClickable(isEdit ? true: false);
        iv_area_add.setClickable(isEdit ? true: false);
    }

}

/*
 * Collects the attachments and the organization scope for the record being created in
 * CreateAnnouActivity, keeping them in two lists that each feed their own adapter. onViewCreated
 * binds the views, attaches the adapters and wires the two add buttons: one launches the
 * organization chooser with request 1001, the other launches the file picker with FAST_CODE.
 * onActivityResult merges what comes back into the matching list and refreshes its count label.
 * The attachment adapter's click and delete callbacks preview or remove the entry at the given
 * position, and the attachment count and sView placeholder are recomputed after each change.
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
import com.dy.vertiness.xuanguan.annou.activity.CreateAnnouActivity;
import com.dy.vertiness.xuanguan.annou.adapter.AnnouFujianItemAdapter;
import com.dy.vertiness.xuanguan.annou.adapter.AnnouOrgGVItemAdapter;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;
import com.dy.vertiness.xuanguan.annou.model.GetAnnouDetailsResp;
import com.dy.vertiness.xuanguan.utils.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AnnouInfoCreateFragment extends BaseFragment {
    private TextView tv_fujian;
    private ImageView iv_fujian_add;
    private TextView tv_area;
    private ImageView iv_area_add;
    private RecyclerView rv_fujian;
    private MyGridView rv_area;
    /**
     * Organizations picked in the chooser. Each 1001 result replaces the whole content, and the
     * shown code only changes the list in place and never reassigns it.
     */
    public ArrayList<AnnouOrgResp.OrganizationListBean> selectBeans = new ArrayList<>();
    /**
     * Attachments to create. The list grows from picker results, skipping any file GUID it already
     * holds, and shrinks through the delete callback.
     */
    public List<GetAnnouDetailsResp.AnnouAttachListBean> annouAttachListBeans = new ArrayList<>();
    /**
     * Placeholder that is shown only while the attachment list is empty; it is switched in the
     * delete callback and after picker results.
     */
    private View sView;
    private AnnouOrgGVItemAdapter annouOrgGVItemAdapter;
    private CreateAnnouActivity activity;
    /**
     * 文件选择code
     */
    private final int FAST_CODE = 211;
    private AnnouFujianItemAdapter annouFujianItemAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_annou_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException unless the host is CreateAnnouActivity; the stored
        // reference is later used as the context for file preview.
        activity = (CreateAnnouActivity) mActivity;

        tv_fujian = (TextView) view.findViewById(R.id.tv_fujian);
        iv_fujian_add = (ImageView) view.findViewById(R.id.iv_fujian_add);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        iv_area_add = (ImageView) view.findViewById(R.id.iv_area_add);
        rv_fujian = (RecyclerView) view.findViewById(R.id.rv_fujian);
        rv_area = (MyGridView) view.findViewById(R.id.rv_area);
        sView = view.findViewById(R.id.view);

        // The attachment list is a RecyclerView and cannot lay out items without a layout manager,
        // while the organization grid (MyGridView) takes its adapter directly.
        rv_fujian.setLayoutManager(new LinearLayoutManager(mActivity));
        annouOrgGVItemAdapter = new AnnouOrgGVItemAdapter(mActivity, selectBeans);
        rv_area.setAdapter(annouOrgGVItemAdapter);
        annouFujianItemAdapter = new AnnouFujianItemAdapter(mActivity, annouAttachListBeans);
        rv_fujian.setAdapter(annouFujianItemAdapter);

        iv_fujian_add.setClickable(true);
        iv_area_add.setClickable(true);

        iv_area_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current selection under the key selectBeans; onActivityResult reads
                // the chosen list back under the same key when the request code is 1001.
                Intent intent = new Intent(mActivity, ChooseAcceptAreaActivity.class);
                intent.putExtra("selectBeans",selectBeans);
                startActivityForResult(intent,1001);
            }
        });
        iv_fujian_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this fragment, the xuanguanUrl preference (an empty string when unset),
                // FileType.ALL, 9 and FAST_CODE; picker results are handled in onActivityResult
                // under FAST_CODE.
                FastSelectEntry.entry(AnnouInfoCreateFragment.this,
                        PreferenceUtils.getPrefString(mActivity, "xuanguanUrl", ""),
                        FastSelectEntry.FileType.ALL, 9, FAST_CODE);
            }
        });
        annouFujianItemAdapter.setItemClickListener(new AnnouFujianItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes annouAttachListBeans directly, so it must follow the adapter's
                // order. The attachment's path and display name are handed to FilePreviewUtil.
                String attachPath = annouAttachListBeans.get(position).getAttachPath();
                FilePreviewUtil.open(activity, attachPath,annouAttachListBeans.get(position).getAttachName());

            }
        });
        annouFujianItemAdapter.setItemDeleteListener(new AnnouFujianItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // The list, the adapter, tv_fujian and sView are all refreshed here.
                annouAttachListBeans.remove(position);
                annouFujianItemAdapter.notifyDataSetChanged();
                // Removing the last entry (1 to 0) makes sView visible again and the label reads
                // 附件（0）.
                sView.setVisibility(annouAttachListBeans.size() > 0 ? View.GONE : View.VISIBLE);
                tv_fujian.setText("附件（"+annouAttachListBeans.size()+"）");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooser result: the returned list replaces selectBeans instead of being merged with it,
        // so organizations deselected in the chooser drop out.
        if(resultCode == Activity.RESULT_OK && requestCode == 1001 && data !=null){
            ArrayList<AnnouOrgResp.OrganizationListBean> selectBeansData = (ArrayList<AnnouOrgResp.OrganizationListBean>) data.getSerializableExtra("selectBeans");
            selectBeans.clear();
            selectBeans.addAll(selectBeansData);
            // Both branches give the same kind of text: three organizations show 范围（3）, and none
            // shows 范围（0）.
            if(selectBeans.size()>0){
                tv_area.setText("范围（"+selectBeans.size()+"）");
            }else{
                tv_area.setText("范围（0）");
            }
            annouOrgGVItemAdapter.notifyDataSetChanged();
        }

        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FastFileInfo> file_result_lowList = data.getParcelableArrayListExtra("file_result_low");
            // A null or empty pick returns before any refresh, so the list, the adapter and the
            // labels stay as they were.
            if (file_result_lowList == null || file_result_lowList.size() == 0) return;
            for(FastFileInfo fastFileInfo:file_result_lowList){
                // A picked file is skipped when an existing entry has a non-null attachFileGuid
                // equal to its filebaseGuid. With existing GUID A and picks A, B, B, only the
                // first B is added, because the second B then finds it in the list.
                boolean isInclude = false;
                if(annouAttachListBeans.size() > 0){
                    for (int i=0;i<annouAttachListBeans.size();i++){
                        GetAnnouDetailsResp.AnnouAttachListBean annouAttachListBean = annouAttachListBeans.get(i);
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
                    // Each new attachment is stamped with the current tenant id from BizInfos.
                    annouAttachListBean.setTenantId(BizInfos.getTenantId());
                    annouAttachListBeans.add(annouAttachListBean);
                }
            }
            annouFujianItemAdapter.notifyDataSetChanged();
            // Recount after merging: one existing attachment plus two new ones gives 附件（3） and
            // hides sView.
            if(annouAttachListBeans.size() > 0){
                sView.setVisibility(View.GONE);
                tv_fujian.setText("附件（"+annouAttachListBeans.size()+"）");
            }else{
                sView.setVisibility(View.VISIBLE);
                tv_fujian.setText("附件（0）");
            }

        }

    }
}

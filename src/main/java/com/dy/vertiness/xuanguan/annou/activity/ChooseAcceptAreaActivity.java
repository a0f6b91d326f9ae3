/*
 * Lets the user pick organizations from a tree list and returns the picks to the calling activity.
 * onCreate reads the earlier picks from the "selectBeans" extra and requests the organization
 * list. loadAnnouOrgCompleted marks the earlier picks as checked and builds the adapter from Node
 * objects that link each id to its parentId. Tapping tv_queren collects the checked nodes and
 * finishes with RESULT_OK under the same extra name.
 */
package com.dy.vertiness.xuanguan.annou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.annou.adapter.AnnouOrgViewAdapter;
import com.dy.vertiness.xuanguan.annou.api.LoadAnnouOrgApi;
import com.dy.vertiness.xuanguan.annou.listener.LoadAnnouOrgListener;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgReq;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;

import java.util.ArrayList;
import java.util.List;

public class ChooseAcceptAreaActivity extends BaseActivity implements LoadAnnouOrgListener, View.OnClickListener {

    private ListView lv_select;
    private RelativeLayout backButton;
    private TextView tv_queren;
    private AnnouOrgViewAdapter adapter;
    private LoadAnnouOrgApi loadAnnouOrgApi;
    private String baseUrl = "";
    ArrayList<AnnouOrgResp.OrganizationListBean> selectBeans = new ArrayList<>();
    ArrayList<AnnouOrgResp.OrganizationListBean> originalBeans = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_accept_area;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the caller passes no earlier picks; loadAnnouOrgCompleted checks for
        // that before matching.
        originalBeans = (ArrayList<AnnouOrgResp.OrganizationListBean>) getIntent().getSerializableExtra("selectBeans");
        tv_queren = findViewById(R.id.tv_queren);
        lv_select = findViewById(R.id.lv_select);
        backButton = findViewById(R.id.backButton);
        AnnouOrgReq request = new AnnouOrgReq();
        request.setToken(BizInfos.getToken());
        // The request carries the login token and an empty organization id list.
        request.setOrganizationIdList(new ArrayList<String>());
        loadAnnouOrgApi = new LoadAnnouOrgApi(this);
        // The organization service is reached at the stored base URL with its "gateway/" part
        // removed.
        loadAnnouOrgApi.loadAnnouOrg(request, PreferenceUtils.getPrefString(ChooseAcceptAreaActivity.this, "xuanguanUrl", "")
                .replace("gateway/", ""));
        backButton.setOnClickListener(this);
        tv_queren.setOnClickListener(this);
    }

    @Override
    public void loadAnnouOrgCompleted(AnnouOrgResp msg) {
        if(msg != null && msg.getOrganizationList() != null && msg.getOrganizationList().size() > 0){
            List<Node<AnnouOrgResp.OrganizationListBean>> list = new ArrayList();
            List<AnnouOrgResp.OrganizationListBean> beans = msg.getOrganizationList();
            // Earlier picks are matched to the freshly loaded beans by id; for each pick only the
            // first bean with that id is checked.
            if (originalBeans != null && originalBeans.size() != 0) {
                for (AnnouOrgResp.OrganizationListBean bean : originalBeans) {
                    for (AnnouOrgResp.OrganizationListBean node : beans) {
                        if (TextUtils.equals(bean.getId(), node.getId())) {
                            node.setChecked(true);
                            break;
                        }
                    }
                }
            }
            for(AnnouOrgResp.OrganizationListBean bean : beans){
                // Each node carries its bean as data, which onClick reads back on confirm.
                list.add(new Node(bean.getId(),bean.getParentId(),bean.getName(),bean.isChecked(),bean));
            }
            // The adapter exists only after a non-empty load; until then, confirming returns an
            // empty selection.
            adapter = new AnnouOrgViewAdapter(lv_select, list,false,0);
        }
    }

    @Override
    public void loadAnnouOrgFailed() {
    }

    @Override
    public void onClick(View view) {
       if(view.getId() == R.id.backButton){
           finish();
       }
       else if(view.getId() == R.id.tv_queren){
           // Cleared first so that the result holds only the nodes checked at this moment.
           selectBeans.clear();
           List<Node<AnnouOrgResp.OrganizationListBean>> beans = adapter != null ? adapter.getSelectedNode() : null;
           if (beans != null && beans.size() != 0) {
               for (Node node : beans) {
                   selectBeans.add((AnnouOrgResp.OrganizationListBean) node.getData());
               }
           }
           Intent intent =new Intent();
           intent.putExtra("selectBeans",selectBeans);
           setResult(Activity.RESULT_OK,intent);
           finish();
       }
    }
}

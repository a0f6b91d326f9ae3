/*
 * Lets the user check organizations from TLDataUtil's organization list and returns the checked
 * ones to the caller. Entries passed in the "selectBeans" extra are matched by id and shown as
 * already checked. Confirm rebuilds the selection from the adapter's checked nodes and returns it
 * under the same key with RESULT_OK. Back finishes without setting a result, so the caller gets
 * Activity.RESULT_CANCELED.
 */
package com.dy.vertiness.tonglian.ui.create.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.ui.create.adapter.YuegaoUnitAdapter;
import com.dy.vertiness.tonglian.util.TLDataUtil;

import java.util.ArrayList;
import java.util.List;

public class TLUnitCheckActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView title, confirm;
    ListView listview;
    YuegaoUnitAdapter mListAdapter;
    /**
     * Holds the incoming preselection while the list is built, then is cleared and refilled on
     * confirm.
     */
    ArrayList<GetCreOrganization.DataBean.OrganizationListBean> selectBeans=new ArrayList<>();
    List<Node<GetCreOrganization.DataBean.OrganizationListBean>> itemList = new ArrayList<>();
    private LinearLayout nodata;


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_treelist;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        String stringExtra = getIntent().getStringExtra("title");
        // A null or empty "title" extra falls back to the default title.
        if (!TextUtils.isEmpty(stringExtra)) {
            title.setText(stringExtra);
        }else {
            title.setText("约稿单位");
        }
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        listview = (ListView) findViewById(R.id.listview);
        nodata = (LinearLayout) findViewById(R.id.nodata);


        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        if (getIntent()!=null) {
           ArrayList tem= getIntent().getParcelableArrayListExtra("selectBeans");
           if (tem!=null&&tem.size()!=0) {
               selectBeans.addAll(tem);
           }
        }
            List<GetCreOrganization.DataBean.OrganizationListBean> organizationList = TLDataUtil.getOrganizationList();
            if ((organizationList != null && organizationList.size() != 0)) {
                // isContain stays false for every node when nothing was preselected; otherwise it
                // is worked out again for each organization.
                boolean isContain = false;
                for (GetCreOrganization.DataBean.OrganizationListBean resBean : organizationList) {
                    // Mark the node as checked when it was selected before
                    if (selectBeans.size()!=0){
                        isContain = false;
                        for (GetCreOrganization.DataBean.OrganizationListBean selectBean : selectBeans) {
                            // Matching calls equals on the preselected bean's id, so those ids
                            // must not be null.
                            if (selectBean.getId().equals(resBean.getId())){
                                isContain = true;
                                break;
                            }
                        }
                    }

                    // The bean itself goes into the node so that confirm can read it back through
                    // getData.
                    Node<GetCreOrganization.DataBean.OrganizationListBean> node01 = new Node<>(resBean.getId(),resBean.getParentId(),
                            resBean.getName(), isContain,resBean);
                    itemList.add(node01);
                    mListAdapter = new YuegaoUnitAdapter (listview, this, itemList,false, 10);
                    listview.setAdapter(mListAdapter);
                }

            } else {
                // With an empty or null list, mListAdapter stays null and confirm returns an empty
                // selection.
                listview.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            this.finish();
        } else if (id == R.id.confirm) {
            // The earlier selection is discarded, so confirming with nothing checked returns an
            // empty list, not the list that was passed in.
            selectBeans.clear();
            List<Node<GetCreOrganization.DataBean.OrganizationListBean>> selectedNode = mListAdapter == null ? null : mListAdapter.getSelectedNode();
            if(selectedNode!=null&&selectedNode.size()!=0) {
                for (Node<GetCreOrganization.DataBean.OrganizationListBean> beanNode : selectedNode) {
                    selectBeans.add(beanNode.getData());
                }
            }
            Intent intent=new Intent();
            intent.putParcelableArrayListExtra("selectBeans",selectBeans);
            setResult(RESULT_OK,intent);
            this.finish();
        }
    }
}

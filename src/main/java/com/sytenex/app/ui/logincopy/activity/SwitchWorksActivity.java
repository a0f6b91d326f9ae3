/*
 * Lets the user switch the current tenant from a list built from the tenant list cached in
 * UserinfoSP, marking the row whose id matches the "tenantid" preference. Tapping a different row
 * records its id in selTenantId and asks GetAppListsPresenter for that tenant's app list using the
 * stored "platUrl". The presenter answers through getAppListsComplete or getAppListsFailed. On
 * success, saved card and cached data are cleared, the new app list and tenant id are stored, and
 * the activity finishes with RESULT_OK. On failure, the check marks go back to the stored tenant.
 */
package com.sytenex.app.ui.logincopy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.DataSaveUtil;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.listener.GetAppListsListener;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;
import com.sytenex.app.ui.logincopy.presenter.GetAppListsPresenter;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 切換集團
 */
public class SwitchWorksActivity extends BaseActivity implements GetAppListsListener {

    private ListView listView;
    /**
     * Shared by the adapter and the click handler. onCreate replaces it with the cached list, so
     * both always read the same instance by position.
     */
    private List<GetTenantsResp.ItemsBean> items = new ArrayList<>();
    /**
     * Holds the id from the last accepted tap. It is written to "tenantid" only once the app list
     * arrives, so the preference keeps the old tenant until a switch succeeds.
     */
    private String selTenantId="";
    private GetAppListsPresenter getAppListsPresenter;
    private RelativeLayout backButton;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tenants;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = findViewById(R.id.listView);
        backButton = findViewById(R.id.backButton);
         getAppListsPresenter = new GetAppListsPresenter(this);

        // Without a cached tenant list, no adapter or click listener is set and the list stays
        // empty, but the back button still works.
        if (UserinfoSP.getInstance().getTenantsList() != null) {
            items = UserinfoSP.getInstance().getTenantsList().getItems();
            TenantsListAdatpter tenantsListAdatpter = null;
            for (int i = 0; i < items.size(); i++) {
                // Marks only the stored tenant. For example, with a stored "t2" and items t1, t2,
                // t3, only the second row is checked.
                String tenantId = SPUtils.getString(this, "tenantid", "");
                if (items.get(i).getId().equals(tenantId)){
                    items.get(i).setChecked(true);
                }else {
                    items.get(i).setChecked(false);
                }
            }

            tenantsListAdatpter = new TenantsListAdatpter();
            listView.setAdapter(tenantsListAdatpter);

            TenantsListAdatpter finalTenantsListAdatpter = tenantsListAdatpter;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String tenantId = SPUtils.getString(SwitchWorksActivity.this, "tenantid", "");
                    // Tapping the tenant that is already current does nothing.
                    if (!items.get(position).getId().equals(tenantId)) {
                    selTenantId = items.get(position).getId();
                    // Without a stored platUrl, no request is sent and the checks stay as they
                    // are, but the list is still refreshed.
                    if (!SPUtils.getString(SwitchWorksActivity.this,"platUrl","").isEmpty()) {
                                getAppListsPresenter.getAppLists(items.get(position).getId(),SPUtils.getString(SwitchWorksActivity.this,"platUrl",""));
                                items.get(position).setChecked(true);

                            // Moves the check to the tapped row before the response arrives.
                            // getAppListsFailed moves it back if the request fails.
                            for (int i = 0; i < items.size(); i++) {
                                if (i == position) {
                                    items.get(i).setChecked(true);
                                } else {
                                    items.get(i).setChecked(false);
                                }
                            }
                        }
                        finalTenantsListAdatpter.notifyDataSetChanged();
                    }
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void getAppListsComplete(GetAppListsResp appListsResp) {
        // A null response leaves the screen open with no change and no message.
        if (appListsResp != null) {
            if (appListsResp.getItems() != null && appListsResp.getItems().size() != 0) {
                for (GetAppListsResp.ItemsBean item : appListsResp.getItems()) {
                    if (item != null && item.getAppServiceUrl() != null && !item.getAppServiceUrl().isEmpty() && !item.getAppServiceUrl().endsWith("/")) {
                        item.setAppServiceUrl(item.getAppServiceUrl() + "/");
                    }
                }
            }

            // Clears data tied to the previous tenant before the new tenant's app list is stored.
            CardViewItemUtil.clean(this);
            DataSaveUtil.clearAll();

            UserinfoSP.getInstance().setAppList(appListsResp);
            // The tenant id is only committed at this point, after which the caller receives
            // RESULT_OK.
            SPUtils.putString(SwitchWorksActivity.this, "tenantid", selTenantId);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getAppListsFailed() {
        // Restores the checks to the tenant still stored in the preference, undoing the check made
        // by the tap.
        String tenantId = SPUtils.getString(this, "tenantid", "");
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(items.get(i).getId().equals(tenantId));
        }
        if (listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        Toast.makeText(this, "切换失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the activity's items list directly, so check changes show once notifyDataSetChanged is
     * called.
     */
    private class TenantsListAdatpter extends BaseAdapter{

        public TenantsListAdatpter(){
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TenantsListAdatpter.ViewHolder holder = null;
            // Inflates a row only when there is no recycled view, and keeps the looked-up child
            // views in a tag-stored holder for reuse.
            if (convertView == null) {
                holder = new TenantsListAdatpter.ViewHolder();
                convertView = LayoutInflater.from(SwitchWorksActivity.this).inflate(R.layout.tenant_lv_item,parent,false);
                holder.itemName = convertView.findViewById(R.id.itemName);
                holder.iv_select = convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (TenantsListAdatpter.ViewHolder)convertView.getTag();
            }

            // Rows are numbered from 1, so position 0 named "A" shows "1. A".
            holder.itemName.setText((position+1) + ". " + items.get(position).getName());

            // GONE rather than INVISIBLE removes the check icon from the layout of unchecked rows.
            if (items.get(position).isChecked()) {
                holder.iv_select.setVisibility(View.VISIBLE);
            }else {
                holder.iv_select.setVisibility(View.GONE);
            }
            return convertView;
        }
        class ViewHolder {
            TextView itemName;
            ImageView iv_select;
        }
    }
}

/*
 * Tenant picker used during login. It lists tenants from the cached tenant list, and a tap sends
 * that tenant's id with the stored "platUrl" to GetAppListsPresenter while a loading dialog shows.
 * When the app list arrives, the tenant id and app list are stored and BindSearchApi is queried. A
 * non-empty answer or a failed query starts login through UserManager, and an empty answer opens
 * BindPhoneActivity. An IMLoginEvent with code 1 opens TabActivity and finishes this screen; any
 * other code, a failed request or a missing app list dismisses the dialog and shows a toast.
 */
package com.sytenex.app.ui.logincopy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.IMLoginEvent;
import com.sytenex.app.manager.User.UserManager;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.center.Api.BindSearchApi;
import com.sytenex.app.ui.center.Presenter.BindSearchListener;
import com.sytenex.app.ui.center.activity.BindPhoneActivity;
import com.sytenex.app.ui.logincopy.listener.GetAppListsListener;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;
import com.sytenex.app.ui.logincopy.presenter.GetAppListsPresenter;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切換集團
 */
public class TenantsListActivity extends BaseActivity implements GetAppListsListener {

    private ListView listView;
    private List<GetTenantsResp.ItemsBean> items = new ArrayList<>();
    /**
     * Null until a row is tapped. It is saved to "tenantid" only after the app list response
     * arrives.
     */
    private String selTenantId;
    private GetAppListsPresenter getAppListsPresenter;
    /**
     * Shown on each tap and dismissed on failure or on an IMLoginEvent. Because it is cancelable,
     * including by touching outside, the user can also close it.
     */
    LoadingDailog dialog;


    private RelativeLayout backButton;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tenants;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Drops the cached tenant list when the user backs
                                              // out, so this screen's list source is empty until
                                              // it is set again.
                                              UserinfoSP.getInstance().setTenantsList(null);
                                              onBackPressed();
                                          }
                                      });

        listView = findViewById(R.id.listView);
         getAppListsPresenter = new GetAppListsPresenter(this);

        // Without a cached tenant list, the screen shows no rows and only the back button
        // responds.
        if (UserinfoSP.getInstance().getTenantsList() != null) {
            items = UserinfoSP.getInstance().getTenantsList().getItems();
            TenantsListAdatpter tenantsListAdatpter = null;

            tenantsListAdatpter = new TenantsListAdatpter();
            listView.setAdapter(tenantsListAdatpter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selTenantId = items.get(position).getId();
                    // The dialog is shown whether or not a request was sent.
                    if (!SPUtils.getString(TenantsListActivity.this,"platUrl","").isEmpty()) {
                        getAppListsPresenter.getAppLists(items.get(position).getId(),SPUtils.getString(TenantsListActivity.this,"platUrl",""));
                    }
                    dialog.show();
                }
            });
        }


    }

    @Override
    public void getAppListsComplete(GetAppListsResp appListsResp) {
        // A null response and a response with a null item list are both treated as failure. An
        // empty item list is accepted.
        if (appListsResp != null && appListsResp.getItems() != null) {

            // Saved before the bind search, so the new tenant stays selected even if login later
            // fails.
            SPUtils.putString(TenantsListActivity.this, "tenantid", selTenantId);

            if (appListsResp.getItems() != null && appListsResp.getItems().size() != 0) {
                for (GetAppListsResp.ItemsBean item : appListsResp.getItems()) {
                    if (item != null && item.getAppServiceUrl() != null && !item.getAppServiceUrl().isEmpty() && !item.getAppServiceUrl().endsWith("/")) {
                        item.setAppServiceUrl(item.getAppServiceUrl() + "/");
                    }
                }
            }




            UserinfoSP.getInstance().setAppList(appListsResp);


            // The loading dialog stays up through this search. Only the IMLoginEvent handler
            // dismisses it on this path.
            BindSearchApi bindSearchApi = new BindSearchApi(new BindSearchListener() {
                @Override
                public void bindSearchSuccess(String response) {
                    // A non-empty response leads to login with the cached user info. An empty one
                    // opens BindPhoneActivity with isLogin set, without finishing this screen.
                    if (!TextUtils.isEmpty(response)) {

                        UserManager.getInstance().login(TenantsListActivity.this,UserinfoSP.getInstance().getUserinfo());
                    }else {
                        Intent intent = new Intent(TenantsListActivity.this,BindPhoneActivity.class);
                        intent.putExtra("isLogin",true);
                        startActivity(intent);
                    }
                }

                @Override
                public void binSearchFail(String msg) {
                    // A failed search does not block the user; login goes ahead as if the search
                    // had succeeded.
                    UserManager.getInstance().login(TenantsListActivity.this,UserinfoSP.getInstance().getUserinfo());
                }
            });

            // Queries with the cached user's sub and the same platUrl used for the app list.
            bindSearchApi.bindSearch(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(this,"platUrl",""));
        }else {
            dialog.dismiss();
            Toast.makeText(this,"获取租户信息失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getAppListsFailed() {
        dialog.dismiss();
        Toast.makeText(this,"获取租户信息失败",Toast.LENGTH_SHORT).show();
    }

    //监听IM登陆
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMLoginEvent event) {
        // Code 1 counts as success; every other code is handled as a login failure.
        super.onEventMainThread(event);
        if (event.getCode() == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            L.i("登录成功");

            // Opens the tab screen and finishes the picker so that back navigation does not return
            // here.
            Intent intent = new Intent(TenantsListActivity.this, TabActivity.class);
            startActivity(intent);

            finish();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(TenantsListActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }

    }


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
            // Inflates a row only when there is no recycled view, and keeps its child views in a
            // tag-stored holder.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TenantsListActivity.this).inflate(R.layout.tenant_lv_item,parent,false);
                holder.itemName = convertView.findViewById(R.id.itemName);
                holder.iv_select = convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Rows are numbered from 1, so position 0 named "A" shows "1. A".
            holder.itemName.setText((position+1) + ". " + items.get(position).getName());

            ViewHolder finalHolder = holder;
            // A clickable name text takes its own taps, so the list's item listener does not see
            // them. This handler repeats that listener's request and dialog, and also shows the
            // check icon on this row's holder.
            holder.itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selTenantId = items.get(position).getId();
                    if (!SPUtils.getString(TenantsListActivity.this,"platUrl","").isEmpty()) {
                        getAppListsPresenter.getAppLists(items.get(position).getId(),SPUtils.getString(TenantsListActivity.this,"platUrl",""));
                    }
                    dialog.show();

                    finalHolder.iv_select.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }
        class ViewHolder {
            TextView itemName;
            ImageView iv_select;

        }
    }
}

/*
 * Fetches an organisation's users with one blocking Retrofit call and turns each into a type-1
 * ContactItem wrapping a CustomContact for the contact list. query returns an empty list when the
 * body is missing, when the item list is null or empty, or when the call throws IOException.
 * Because execute() blocks, query must run off the main thread.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import android.content.Context;
import android.util.Log;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.bizbase.utils.SPUtils;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.CustomContact;
import com.netease.nim.uikit.business.contact.inter.ApiInterface;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrgUsersListResp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OrgListUserDataProvider {
    /**
     * Held weakly so the provider does not keep the Context alive; it is read only to fetch the
     * saved base URL.
     */
    private WeakReference<Context> mContextReference;


    public OrgListUserDataProvider(Context context) {
        this.mContextReference = new WeakReference(context);
    }

    public List<AbsContactItem> query(String orgId, String userLastId) {
        Log.e("DataProvider", "获取好友列表2:" + orgId);
        // The API's base URL comes from the shared-preferences value stored under platUrl, with an
        // empty string as the default.
        ApiInterface apiInterface = NetClient.getInstance()
                .initLocationManager(ApiInterface.class, new HeaderInterceptor(),
                        SPUtils.getString(mContextReference.get(), "platUrl", ""));
        // The organisation is the orgCode filter, with no name filter; the endpoint has no
        // parameter for userLastId.
        Call<GetOrgUsersListResp> orgUsersList = apiInterface.getOrgUsersList(null, orgId, "1000");
        try {
            Response<GetOrgUsersListResp> response = orgUsersList.execute();
            GetOrgUsersListResp body = response.body();
            // an unsuccessful response carries no body
            if (body == null) {
                return new ArrayList();
            }
            List<GetOrgUsersListResp.ItemsBean> items = body.getItems();
            if (items != null && items.size() != 0) {
                List<AbsContactItem> items1 = new ArrayList<AbsContactItem>();
                for (int i = 0; i < items.size(); i++) {
                    GetOrgUsersListResp.ItemsBean itemsBean = items.get(i);
                    // The IM user id becomes the contact id and the user's name becomes its
                    // display name; both the contact type and the item type are 1.
                    ContactItem contactItem = new ContactItem(new CustomContact(itemsBean.getImUserID(), itemsBean.getName(),
                            1), 1);
                    items1.add(contactItem);
                }
                Log.e("DataProvider", "获取好友列表3" + items1.toString());
                return items1;
            } else {
                return new ArrayList();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }
}

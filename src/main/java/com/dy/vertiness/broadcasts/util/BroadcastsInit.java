/*
 * Runs a start-up sequence of two calls. A login request returns the user's rights, and only a
 * successful login response starts a request for all frequencies. The rights are split by type 1
 * and type 2 into column-id lists, column entries sorted by id, and privilege strings for each
 * column, all saved through BroadcastsDataUtil. The frequency step then keeps only the saved
 * type-2 columns whose id matches a returned frequency guid and saves them. The listener gets
 * initFail only from the login step; the frequency step always ends with initSuccess, whether or
 * not its request succeeds.
 */
package com.dy.vertiness.broadcasts.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.main.info.BroadcastsAllFrequencyInfo;
import com.dy.vertiness.broadcasts.main.info.BroadcastsLoginCasInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsInit {
    /**
     * Receives the outcome and may be null. In that case results are still saved, but no one is
     * told and the init flag is not set.
     */
    private GetBroadcastsInitListener listener;

    public BroadcastsInit(GetBroadcastsInitListener listener) {
        this.listener = listener;
    }

    public interface GetBroadcastsInitListener {
        void initSuccess();
        void initFail(String msg);
    }

    /**
     * The whole chain is asynchronous, so callers learn that it has finished only through the
     * listener.
     */
    public void init() {
        loginBycas();
    }

    private void loginBycas() {
        // The account key is the tenant id and the user id joined by an underscore, so tenant "t1"
        // and user "u9" give "t1_u9". This call uses VertinessHeader1 and the saved base URL; the
        // frequency call uses VertinessHeader2.
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,
                new VertinessHeader1(),
                BroadcastsDataUtil.getBaseUrl())
                .loginBycas(false, BizInfos.getTenantId() + "_" + BizInfos.getUserId()).enqueue(new Callback<BroadcastsLoginCasInfo>() {
            @Override
            public void onResponse(Call<BroadcastsLoginCasInfo> call, Response<BroadcastsLoginCasInfo> response) {
                // Goes on only for HTTP 200 with a body whose status is true; any other response
                // is reported through initFail.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    // A missing or empty rights list is not a failure; it falls to the branch that
                    // saves empty values.
                    if (response.body().getData() != null
                            && response.body().getData().getBroadcastUserRightList() != null
                            && response.body().getData().getBroadcastUserRightList().size() > 0) {
                        List<BroadcastsLoginCasInfo.DataBean.BroadcastUserRightListBean> list = response.body().getData().getBroadcastUserRightList();
                        BroadcastsLoginCasInfo.DataBean.BroadcastUserRightListBean broadcastUserRightListBean = null;
                        // Takes the first right whose column id is DEFAULT_MANU_COLUMN and ignores
                        // any later ones.
                        for (BroadcastsLoginCasInfo.DataBean.BroadcastUserRightListBean bean : list) {
                            if (TextUtils.equals(bean.getTrColumnId(), "DEFAULT_MANU_COLUMN")) {
                                broadcastUserRightListBean = bean;
                                break;
                            }
                        }
                        // A default right is copied once for every entry in the column list. Each
                        // copy takes that column's id and name but the default right's group,
                        // type, user, value and tenant, and is appended to the same list. So a
                        // type-1 default with value "A", given columns c1 and c2, adds type-1
                        // rights c1/A and c2/A.
                        if (broadcastUserRightListBean != null) {
                            for (BroadcastsLoginCasInfo.DataBean.ColumnListBean columnListBean : response.body().getData().getColumnList()) {
                                BroadcastsLoginCasInfo.DataBean.BroadcastUserRightListBean bean = new BroadcastsLoginCasInfo.DataBean.BroadcastUserRightListBean();
                                bean.setTrGroupGuid(broadcastUserRightListBean.getTrGroupGuid());
                                bean.setTrType(broadcastUserRightListBean.getTrType());
                                bean.setTrColumnName(columnListBean.getName());
                                bean.setTrColumnId(columnListBean.getId());
                                bean.setTrUserName(broadcastUserRightListBean.getTrUserName());
                                bean.setTrUserId(broadcastUserRightListBean.getTrUserId());
                                bean.setTrValue(broadcastUserRightListBean.getTrValue());
                                bean.setTenantId(broadcastUserRightListBean.getTenantId());
                                list.add(bean);
                            }
                        }

                        // The flag is cleared first, then this loop sets it to true if any
                        // type-2 right exists.
                        BroadcastsDataUtil.setShowTab1(false);
                        for (BroadcastsLoginCasInfo.DataBean.BroadcastUserRightListBean bean : list) {
                            if (bean.getTrType() == 2) {
                                BroadcastsDataUtil.setShowTab1(true);
                                break;
                            }
                        }

                        // Both sets order and remove duplicates by id alone, so the first name
                        // seen for a column is kept. Ids must be non-null, because compareTo is
                        // called on them.
                        Set<MoldInfo> set0 = new TreeSet<>(new Comparator<MoldInfo>() {
                            @Override
                            public int compare(MoldInfo o1, MoldInfo o2) {
                                return o1.getId().compareTo(o2.getId());
                            }
                        });

                        Set<MoldInfo> set1 = new TreeSet<>(new Comparator<MoldInfo>() {
                            @Override
                            public int compare(MoldInfo o1, MoldInfo o2) {
                                return o1.getId().compareTo(o2.getId());
                            }
                        });

                        // The lists and maps ending in 0 collect type-1 rights, saved as the
                        // manuscript columns, and those ending in 1 collect type-2 rights, saved
                        // as the bill columns; rights of any other type are skipped.
                        List<String> columnIdList0 = new ArrayList<>();
                        List<String> columnIdList1 = new ArrayList<>();
                        HashMap<String, String> manuscriptPrivilegeList = new HashMap<>();
                        HashMap<String, String> billPrivilegeList = new HashMap<>();

                        for (BroadcastsLoginCasInfo.DataBean.BroadcastUserRightListBean bean : list) {
                            if (bean.getTrType() == 1) {
                                // The id list keeps first-seen order and, unlike the sets,
                                // includes DEFAULT_MANU_COLUMN.
                                if (!columnIdList0.contains(bean.getTrColumnId())) {
                                    columnIdList0.add(bean.getTrColumnId());
                                }
                                // The default column is left out of the column entries but stays
                                // in the id list and the privilege map.
                                if (!TextUtils.equals(bean.getTrColumnId(), "DEFAULT_MANU_COLUMN")) {
                                    MoldInfo moldInfo = new MoldInfo();
                                    moldInfo.setId(bean.getTrColumnId());
                                    moldInfo.setName(bean.getTrColumnName());
                                    set0.add(moldInfo);
                                }

                                // When several rights name one column, their values are joined in
                                // list order, so "A" then "B" gives "AB".
                                if (!manuscriptPrivilegeList.containsKey(bean.getTrColumnId())) {
                                    manuscriptPrivilegeList.put(bean.getTrColumnId(), bean.getTrValue());
                                } else {
                                    String privilege = manuscriptPrivilegeList.get(bean.getTrColumnId());
                                    privilege += bean.getTrValue();
                                    manuscriptPrivilegeList.put(bean.getTrColumnId(), privilege);
                                }
                            } else if (bean.getTrType() == 2) {
                                if (!columnIdList1.contains(bean.getTrColumnId())) {
                                    columnIdList1.add(bean.getTrColumnId());
                                }
                                if (!TextUtils.equals(bean.getTrColumnId(), "DEFAULT_MANU_COLUMN")) {
                                    MoldInfo moldInfo = new MoldInfo();
                                    moldInfo.setId(bean.getTrColumnId());
                                    moldInfo.setName(bean.getTrColumnName());
                                    set1.add(moldInfo);
                                }

                                if (!billPrivilegeList.containsKey(bean.getTrColumnId())) {
                                    billPrivilegeList.put(bean.getTrColumnId(), bean.getTrValue());
                                } else {
                                    String privilege = billPrivilegeList.get(bean.getTrColumnId());
                                    privilege += bean.getTrValue();
                                    billPrivilegeList.put(bean.getTrColumnId(), privilege);
                                }
                            }
                        }

                        // The id lists are saved as JSON arrays of strings, for example
                        // ["c1","DEFAULT_MANU_COLUMN"].
                        String manuscriptJson = new Gson().toJson(columnIdList0);
                        String billJson = new Gson().toJson(columnIdList1);
                        BroadcastsDataUtil.setManuscriptColumnJson(manuscriptJson);
                        BroadcastsDataUtil.setBillColumnJson(billJson);
                        // The sets are copied into lists, so the saved column entries are in
                        // ascending id order.
                        BroadcastsDataUtil.setManuscriptCloumn(new ArrayList<>(set0));
                        BroadcastsDataUtil.setBillCloumn(new ArrayList<>(set1));
                        BroadcastsDataUtil.setTManuscriptPrivilege(manuscriptPrivilegeList);
                        BroadcastsDataUtil.setTBillPrivilege(billPrivilegeList);
                    } else {
                        // With no rights, every saved value is reset to empty, so nothing from an
                        // earlier login is left behind.
                        BroadcastsDataUtil.setShowTab1(false);
                        BroadcastsDataUtil.setManuscriptColumnJson(new Gson().toJson(new ArrayList<String>()));
                        BroadcastsDataUtil.setBillColumnJson(new Gson().toJson(new ArrayList<String>()));
                        BroadcastsDataUtil.setManuscriptCloumn(new ArrayList<>());
                        BroadcastsDataUtil.setBillCloumn(new ArrayList<>());
                        BroadcastsDataUtil.setTManuscriptPrivilege(new HashMap<>());
                        BroadcastsDataUtil.setTBillPrivilege(new HashMap<>());
                    }
                    // Started only after the rights are saved, because getAllFrequency reads the
                    // saved bill columns.
                    getAllFrequency();
                } else {
                    if(listener != null) {
                        // Uses the server's message when the body has a non-empty one, and a fixed
                        // message otherwise.
                        listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取用户权限组信息失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BroadcastsLoginCasInfo> call, Throwable t) {
                // Timeouts and refused connections get a fixed network message; any other
                // throwable passes its own message, which can be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if(listener != null) {
                        listener.initFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if(listener != null) {
                        listener.initFail(t.getMessage());
                    }
                }
            }
        });
    }

    private void getAllFrequency() {
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,
                new VertinessHeader2(),
                BroadcastsDataUtil.getBaseUrl())
                .getAllFrequency().enqueue(new Callback<BroadcastsAllFrequencyInfo>() {
            @Override
            public void onResponse(Call<BroadcastsAllFrequencyInfo> call, Response<BroadcastsAllFrequencyInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    List<MoldInfo> moldInfoList = new ArrayList<>();
                    // A saved type-2 column is kept when its id equals some bfGuid, in saved
                    // order, and a column that matches two entries is added twice. If either side
                    // is empty, an empty list is saved.
                    if (response.body().getData() != null && response.body().getData().size() != 0
                            && BroadcastsDataUtil.getBillCloumn() != null && BroadcastsDataUtil.getBillCloumn().size() != 0) {
                        for (MoldInfo bean : BroadcastsDataUtil.getBillCloumn()) {
                            for (BroadcastsAllFrequencyInfo.DataBean dataBean : response.body().getData()) {
                                if (TextUtils.equals(bean.getId(), dataBean.getBfGuid())) {
                                    moldInfoList.add(bean);
                                }
                            }
                        }
                    }
                    // Only a successful response overwrites the saved frequencies; otherwise the
                    // earlier value stays.
                    BroadcastsDataUtil.setFrequency(moldInfoList);
                }

                if(listener != null) {
                    // The init flag is set just before initSuccess, and only when a listener
                    // exists.
                    BroadcastsDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }

            @Override
            public void onFailure(Call<BroadcastsAllFrequencyInfo> call, Throwable t) {
                // A failed frequency request still ends init as a success, leaving whatever
                // frequency list an earlier run saved.
                if(listener != null) {
                    BroadcastsDataUtil.setInit(true);
                    listener.initSuccess();
                }
            }
        });
    }
}

/*
 * Runs the module's startup as a chain of asynchronous Retrofit calls, each started from the
 * previous call's callback: CAS login, column search, user tree, tree, then the WuTong parameter.
 * Results are written into TLDataUtil3 as they arrive, so the base url and url there must already
 * be set. Only the login step reports initFail. After a successful login, every later step moves
 * on whether its request succeeds, fails or returns nothing, and the last step reports initSuccess
 * in both of its callbacks.
 */
package com.dy.vertiness.tonglian3.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.main.info.FuzzySearchAllColumnInfo3;
import com.dy.vertiness.tonglian3.main.info.FuzzySearchAllColumnReq3;
import com.dy.vertiness.tonglian3.main.info.TonglianLoginByCasInfo3;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TLInit3 {

    /**
     * initFail carries a message meant for display. initSuccess fires even when every step after
     * login failed, so it only proves the login passed.
     */
    public interface GetTLInitListener {
        void initSuccess();

        void initFail(String errorReason);
    }

    /**
     * May be null; every callback checks it before use, and the requests still run without a
     * listener.
     */
    private GetTLInitListener listener;

    public TLInit3(GetTLInitListener listener) {
        this.listener = listener;
    }

    /**
     * 开始加载
     */
    public void init() {
        // Returns at once; the outcome arrives later through the listener once the whole chain has
        // run.
        loginByCas();
    }

    private void loginByCas() {
        // The login uses VertinessHeader2, while later steps use TonglianInterceptor3 and the
        // parameter call uses VertinessHeader1. The second argument joins tenant and user id with
        // an underscore, so tenant "t1" and user "42" give "t1_42".
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new VertinessHeader2(), TLDataUtil3.getBaseUrl())
                .loginBycas(true, BizInfos.getTenantId() + "_" + BizInfos.getUserId()).enqueue(new Callback<TonglianLoginByCasInfo3>() {
            @Override
            public void onResponse(Call<TonglianLoginByCasInfo3> call, Response<TonglianLoginByCasInfo3> response) {
                // Requires exactly HTTP 200, a body and a true status. Any other outcome,
                // including other 2xx codes, ends init with the fixed no-permission message, and
                // no later step runs.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    // Keeps ids only. An absent or empty list skips the write, leaving the
                    // previously stored privilege list in place.
                    if (response.body().getData() != null && response.body().getData().getPrivilegeList() != null && response.body().getData().getPrivilegeList().size() != 0) {
                        List<String> privilegeList = new ArrayList<>();
                        for (TonglianLoginByCasInfo3.DataBean.PrivilegeListBean privilegeListBean : response.body().getData().getPrivilegeList()) {
                            privilegeList.add(privilegeListBean.getId());
                        }
                        TLDataUtil3.setPrivilegeList(privilegeList);
                    }
                    // Only the first user entry's tel is stored; other entries are ignored.
                    if (response.body().getData() != null && response.body().getData().getUserLoadResultList() != null && response.body().getData().getUserLoadResultList().size() != 0) {
                        TLDataUtil3.setTel(response.body().getData().getUserLoadResultList().get(0).getTel());
                    }
                    // The rest of the chain starts only from this successful branch.
                    fuzzySearchAllColumn();
                } else {
                    if (listener != null) {
                        listener.initFail("您无权打开通联协作，请联系管理员!");
                    }
                }
            }

            @Override
            public void onFailure(Call<TonglianLoginByCasInfo3> call, Throwable t) {
                // Timeouts and refused connections get a fixed network message. Any other error
                // passes its own message, which Throwable allows to be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.initFail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.initFail(t.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 查询栏目
     */
    private void fuzzySearchAllColumn() {
        TonglianApiInterf3 tonglianApiInterf = NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl());
        FuzzySearchAllColumnReq3 fuzzySearchAllColumnReq = new FuzzySearchAllColumnReq3();
        fuzzySearchAllColumnReq.setColumnName("");
        tonglianApiInterf.fuzzySearchAllColumn(fuzzySearchAllColumnReq).enqueue(new Callback<FuzzySearchAllColumnInfo3>() {
            @Override
            public void onResponse(Call<FuzzySearchAllColumnInfo3> call, Response<FuzzySearchAllColumnInfo3> response) {

                // Columns are replaced only on a 200 response with a true status and a non-empty
                // list; otherwise the stored columns stay as they were.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        // 按id去重并排序
                        Set<MoldInfo> set = new TreeSet<>(new Comparator<MoldInfo>() {
                            @Override
                            public int compare(MoldInfo o1, MoldInfo o2) {
                                return o1.getId().compareTo(o2.getId());
                            }
                        });
                        for (FuzzySearchAllColumnInfo3.DataBean dataBean : response.body().getData()) {
                            MoldInfo column = new MoldInfo();
                            column.setName(dataBean.getName());
                            column.setId(dataBean.getId());
                            set.add(column);
                        }
                        ArrayList<MoldInfo> columnList = new ArrayList<>(set);
                        TLDataUtil3.setCloumn(columnList);
                    }
                }
                // Called on every response, so a failed or empty column search does not stop init.
                getUserTree();
            }

            @Override
            public void onFailure(Call<FuzzySearchAllColumnInfo3> call, Throwable t) {
                // A failed request also moves on to the user tree step.
                getUserTree();
            }
        });
    }

    /**
     * 获取树结构的配置
     */
    private void getUserTree() {
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl()).getUserTree()
                .enqueue(new Callback<BaseResultInfo<String>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<String>> call, Response<BaseResultInfo<String>> response) {
                        // Uses isSuccessful, which accepts any 2xx code, unlike the exact 200
                        // check in the login and column steps.
                        if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                            TLDataUtil3.setUserTree(response.body().getData());
                        }
                        getTree();
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<String>> call, Throwable t) {
                        getTree();
                    }
                });
    }

    /**
     * 获取树形结构数据
     */
    private void getTree() {
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .getTree().enqueue(new Callback<TonglianTreeInfo3>() {
            @Override
            public void onResponse(Call<TonglianTreeInfo3> call, Response<TonglianTreeInfo3> response) {
                // On a non-2xx response, a false status or a failure, the stored tree is left
                // unchanged and the chain still continues.
                if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                    TLDataUtil3.setTree(response.body().getData());
                }
                getCreFlag();
            }

            @Override
            public void onFailure(Call<TonglianTreeInfo3> call, Throwable t) {
                getCreFlag();
            }
        });
    }

    /**
     * 获取吾同功能开关参数
     */
    private void getCreFlag() {
        // This request goes to url plus "dyportalserver/" with VertinessHeader1, not to the base
        // url used by the earlier steps.
        NetClient.getInstance().initLocationManager(TonglianApiInterf3.class, new VertinessHeader1(), TLDataUtil3.getUrl() + "dyportalserver/").getParameter("EDIT_CRE_CBBV_FLAG").
                enqueue(new Callback<GetParamInfo>() {
                    @Override
                    public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                // TextUtils.equals yields true only for the exact string "1", and
                                // a null or any other value stores false. An empty data list skips
                                // the write and keeps the earlier flag.
                                TLDataUtil3.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                            }
                        }
                        // Reached on every response, so initSuccess does not mean that the flag,
                        // tree or columns were loaded.
                        if (listener != null) {
                            listener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetParamInfo> call, Throwable t) {
                        // A failed parameter request still reports success and leaves the previous
                        // WuTong value in place.
                        if (listener != null) {
                            listener.initSuccess();
                        }
                    }
                });
    }
}

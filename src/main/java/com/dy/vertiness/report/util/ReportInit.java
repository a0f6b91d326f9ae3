/*
 * Runs the report module's startup loading as a strict chain of asynchronous Retrofit calls, each
 * started from the callback of the one before, and saves what they return into ReportDataUtil. The
 * order is privileges, the TENANT_NC_CENSOR, AUDIT_BY_COLUMN_SWITCH and TENANT_NC_NEEDTIDY
 * parameters, four code tables, the user's columns, all users, and finally EDIT_CRE_CBBV_FLAG.
 * Gateway calls use getBaseUrl as it is, while parameter and code-table calls add
 * "dyportalserver/" to getUrl, so both urls must be stored before init runs. Only the privilege
 * step can end the chain with initFail; every later step moves on whether it succeeds, fails or
 * returns nothing, and the last one reports initSuccess.
 */
package com.dy.vertiness.report.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.main.info.AllUserInfo;
import com.dy.vertiness.report.main.info.EnumeratedInfo;
import com.dy.vertiness.report.main.info.ParameterInfo;
import com.dy.vertiness.report.main.info.PrivilegesInfo;
import com.dy.vertiness.report.main.info.UserColumnsInfo;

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

/**
 * 案件初始化工具
 */

public class ReportInit {
    /**
     * May be null; every use is guarded, so without a listener the chain still runs and fills the
     * store without reporting.
     */
    private GetReportInitListener listener;

    public ReportInit(GetReportInitListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts a new, independent chain from the first step; results arrive later through
     * the callbacks, not before this returns.
     */
    public void init() {
        getPrivileges();
    }


    /**
     * 获取用户所有权限组-网关
     */
    private void getPrivileges() {
        // Read when the request is built, so a base url set after init has started does not affect
        // this chain.
        String url = ReportDataUtil.getBaseUrl();
        // Requests the privilege groups of the current user id for the fixed "PID_NEWSCOMMANDv2"
        // argument.
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                url)
                .getPrivileges(BizInfos.getUserId(), "PID_NEWSCOMMANDv2")
                .enqueue(new Callback<PrivilegesInfo>() {
                    @Override
                    public void onResponse(Call<PrivilegesInfo> call, Response<PrivilegesInfo> response) {
                        // Success needs all three: HTTP 200, a body, and the body's status flag.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //权限菜单集合
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                // Only the ids are kept; an empty or null data list skips the
                                // save, so privileges stored earlier stay in place.
                                List<String> privileges = new ArrayList<>();
                                for (PrivilegesInfo.DataBean dataBean : response.body().getData()) {
                                    privileges.add(dataBean.getId());
                                }
                                ReportDataUtil.setPrivileges(privileges);
                            }
                            // The chain goes on once the call succeeded, even if no privileges
                            // came back.
                            getTeantNC();
                        } else {
                            // Uses the server's msg when it is present and non-empty, else a fixed
                            // text; the chain stops here and no later step runs.
                            if (listener != null)
                                listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取用户权限组信息失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<PrivilegesInfo> call, Throwable t) {
                        // Timeouts and refused connections get the same network message; any other
                        // throwable passes its own message, which Java allows to be null.
                        if (t instanceof SocketTimeoutException) {
                            if (listener != null)
                                listener.initFail("网络中断,请检查您的网络状态");
                        } else if (t instanceof ConnectException) {
                            if (listener != null)
                                listener.initFail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.initFail(t.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取是否启用审批流程-走站点
     */
    private void getTeantNC() {
        // Site path: the stored url plus "dyportalserver/", asking for the TENANT_NC_CENSOR
        // parameter.
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getUrl() + "dyportalserver/")
                .getParameter("TENANT_NC_CENSOR")
                .enqueue(new Callback<ParameterInfo>() {
                    @Override
                    public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                        ParameterInfo info = response.body();
                        if (response.code() == 200 && info != null && info.isStatus()) {
                            // Only the first returned parameter is used, and a blank value is not
                            // saved, so an older stored toggle survives.
                            if (info.getData() != null && info.getData().size() != 0 && !TextUtils.isEmpty(info.getData().get(0).getParameterValue())) {
                                ReportDataUtil.setAuditToggle(info.getData().get(0).getParameterValue());
                            }
                        }
                        // Called after both good and bad responses so the chain never stalls on
                        // this optional value.
                        getAudioByColumn();
                    }

                    @Override
                    public void onFailure(Call<ParameterInfo> call, Throwable t) {
                        // A network failure also moves on, leaving the stored toggle as it was, or
                        // "" if never set.
                        getAudioByColumn();
                    }
                });
    }

    /**
     * 获取指定栏目确认发布开关
     */
    private void getAudioByColumn() {
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getUrl() + "dyportalserver/")
                .getParameter("AUDIT_BY_COLUMN_SWITCH")
                .enqueue(new Callback<ParameterInfo>() {
                    @Override
                    public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                        ParameterInfo info = response.body();
                        // Same checks as the audit toggle: HTTP 200, body, status, then a
                        // non-empty first parameter value.
                        if (response.code() == 200 && info != null && info.isStatus()) {
                            if (info.getData() != null && info.getData().size() != 0 && !TextUtils.isEmpty(info.getData().get(0).getParameterValue())) {
                                ReportDataUtil.setAudioByColumn(info.getData().get(0).getParameterValue());
                            }
                        }
                        // Continues on every response; a missing value leaves the older stored
                        // switch in place.
                        getTidy();
                    }

                    @Override
                    public void onFailure(Call<ParameterInfo> call, Throwable t) {
                        // Failure also continues, so this parameter never blocks the rest of the
                        // loading.
                        getTidy();
                    }
                });
    }

    /**
     * 是否需要整理稿件
     */
    private void getTidy() {
        // Same site path as the other parameter calls, here for TENANT_NC_NEEDTIDY.
        String url = ReportDataUtil.getUrl();
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                url + "dyportalserver/")
                .getParameter("TENANT_NC_NEEDTIDY")
                .enqueue(new Callback<ParameterInfo>() {
                    @Override
                    public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // Saved only when the first parameter value is non-empty; otherwise
                            // the stored tidy value is kept.
                            if (response.body().getData() != null && response.body().getData().size() != 0 && !TextUtils.isEmpty(response.body().getData().get(0).getParameterValue())) {
                                ReportDataUtil.setTidy(response.body().getData().get(0).getParameterValue());
                            }
                        }
                        // Moves to the code tables whatever this response held.
                        getImportant();
                    }

                    @Override
                    public void onFailure(Call<ParameterInfo> call, Throwable t) {
                        getImportant();
                    }
                });
    }

    /**
     * 获取指定码表-重点话题
     */
    private void getImportant() {
        // Each of the four code-table calls sends its own table key with the same second argument,
        // "PID_Fast_xuanti_" followed by the tenant id.
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getUrl() + "dyportalserver/")
                .getEnumerated("TOPIC_IMPORTANT", "PID_Fast_xuanti_" + BizInfos.getTenantId())
                .enqueue(new Callback<EnumeratedInfo>() {
                    @Override
                    public void onResponse(Call<EnumeratedInfo> call, Response<EnumeratedInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //栏目--重点话题
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                // Maps enumeratedKey to id and enumeratedValue to name, keeping
                                // the server's order and any duplicates, unlike the TreeSet used
                                // for user columns.
                                List<MoldInfo> important = new ArrayList<>();
                                for (EnumeratedInfo.DataBean dataBean : response.body().getData()) {
                                    MoldInfo info = new MoldInfo();
                                    info.setId(dataBean.getEnumeratedKey());
                                    info.setName(dataBean.getEnumeratedValue());
                                    important.add(info);
                                }
                                // Written only for a non-empty list, so an empty reply keeps the
                                // topics stored earlier.
                                ReportDataUtil.setImportant(important);
                            }
                        }
                        // Proceeds to the news classes on every response, good or bad.
                        getNewClass();
                    }

                    @Override
                    public void onFailure(Call<EnumeratedInfo> call, Throwable t) {
                        getNewClass();
                    }
                });
    }

    /**
     * 获取指定码表-新闻分类
     */
    private void getNewClass() {
        // Same request shape as the important topics, with table key TOPIC_NEWSCLASS.
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getUrl() + "dyportalserver/")
                .getEnumerated("TOPIC_NEWSCLASS", "PID_Fast_xuanti_" + BizInfos.getTenantId())
                .enqueue(new Callback<EnumeratedInfo>() {
                    @Override
                    public void onResponse(Call<EnumeratedInfo> call, Response<EnumeratedInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //栏目--新闻分类
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                List<MoldInfo> newClass = new ArrayList<>();
                                for (EnumeratedInfo.DataBean dataBean : response.body().getData()) {
                                    MoldInfo info = new MoldInfo();
                                    info.setId(dataBean.getEnumeratedKey());
                                    info.setName(dataBean.getEnumeratedValue());
                                    newClass.add(info);
                                }
                                // Replaces the stored news classes only when the reply had
                                // entries.
                                ReportDataUtil.setNewClass(newClass);
                            }
                        }
                        getSource();
                    }

                    @Override
                    public void onFailure(Call<EnumeratedInfo> call, Throwable t) {
                        getSource();
                    }
                });
    }

    /**
     * 选题-获取指定码表-来源
     */
    private void getSource() {
        // Same request shape, with table key TOPIC_SOURCE.
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getUrl() + "dyportalserver/")
                .getEnumerated("TOPIC_SOURCE", "PID_Fast_xuanti_" + BizInfos.getTenantId())
                .enqueue(new Callback<EnumeratedInfo>() {
                    @Override
                    public void onResponse(Call<EnumeratedInfo> call, Response<EnumeratedInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //来源
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                List<MoldInfo> source = new ArrayList<>();
                                for (EnumeratedInfo.DataBean dataBean : response.body().getData()) {
                                    MoldInfo info = new MoldInfo();
                                    info.setId(dataBean.getEnumeratedKey());
                                    info.setName(dataBean.getEnumeratedValue());
                                    source.add(info);
                                }
                                // Replaces the stored sources only when the reply had entries.
                                ReportDataUtil.setSource(source);
                            }
                        }
                        getPlanchannel();
                    }

                    @Override
                    public void onFailure(Call<EnumeratedInfo> call, Throwable t) {
                        getPlanchannel();
                    }
                });
    }

    /**
     * 选题-获取指定码表-频道
     */
    private void getPlanchannel() {
        // Same request shape, with table key TOPIC_PLANCHANNEL.
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getUrl() + "dyportalserver/")
                .getEnumerated("TOPIC_PLANCHANNEL", "PID_Fast_xuanti_" + BizInfos.getTenantId())
                .enqueue(new Callback<EnumeratedInfo>() {
                    @Override
                    public void onResponse(Call<EnumeratedInfo> call, Response<EnumeratedInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //频道
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                List<MoldInfo> planchannel = new ArrayList<>();
                                for (EnumeratedInfo.DataBean dataBean : response.body().getData()) {
                                    MoldInfo info = new MoldInfo();
                                    info.setId(dataBean.getEnumeratedKey());
                                    info.setName(dataBean.getEnumeratedValue());
                                    planchannel.add(info);
                                }
                                // Replaces the stored channels only when the reply had entries.
                                ReportDataUtil.setPlanchannel(planchannel);
                            }
                        }
                        getUserColumns();
                    }

                    @Override
                    public void onFailure(Call<EnumeratedInfo> call, Throwable t) {
                        getUserColumns();
                    }
                });
    }

    /**
     * 获取本人对应码表配置分类code集合(专题配置文件-分类类型)-网关
     */
    private void getUserColumns() {
        // Gateway call again, so the base url is used without the site path.
        String url = ReportDataUtil.getBaseUrl();
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                url)
                .getUserColumns()
                .enqueue(new Callback<UserColumnsInfo>() {
                    @Override
                    public void onResponse(Call<UserColumnsInfo> call, Response<UserColumnsInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //对应码表-栏目
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                // The comparator on id both sorts and removes duplicates: ids b,
                                // a, b give a, b, with the first b's name kept. With string ids,
                                // "10" sorts before "9". Ids must be non-null for compareTo.
                                Set<MoldInfo> set = new TreeSet<>(new Comparator<MoldInfo>() {
                                    @Override
                                    public int compare(MoldInfo t, MoldInfo t1) {
                                        return t.getId().compareTo(t1.getId());
                                    }
                                });
                                for (UserColumnsInfo.DataBean dataBean : response.body().getData()) {
                                    MoldInfo info = new MoldInfo();
                                    info.setId(dataBean.getId());
                                    info.setName(dataBean.getName());
                                    set.add(info);
                                }
                                // Copied into an ArrayList because the store takes a List; the
                                // saved order is the set's sorted order.
                                ReportDataUtil.setUserColumn(new ArrayList<>(set));
                            }
                        }
                        // Goes on to the user list whether this step saved anything or not.
                        getAllUser();
                    }

                    @Override
                    public void onFailure(Call<UserColumnsInfo> call, Throwable t) {
                        getAllUser();
                    }
                });
    }

    /**
     * 获取所有人员信息(id:name-code)-网关
     */
    private void getAllUser() {
        // Gateway call using the base url, like the privilege and user-column steps.
        String url = ReportDataUtil.getBaseUrl();
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                url)
                .getAllUser()
                .enqueue(new Callback<AllUserInfo>() {
                    @Override
                    public void onResponse(Call<AllUserInfo> call, Response<AllUserInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            //人员信息
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                // Same id comparator as the user columns: the list is sorted by
                                // id, and a later entry with a repeated id is dropped.
                                Set<MoldInfo> set = new TreeSet<>(new Comparator<MoldInfo>() {
                                    @Override
                                    public int compare(MoldInfo t, MoldInfo t1) {
                                        return t.getId().compareTo(t1.getId());
                                    }
                                });
                                for (AllUserInfo.DataBean dataBean : response.body().getData()) {
                                    MoldInfo info = new MoldInfo();
                                    info.setId(dataBean.getId());
                                    info.setName(dataBean.getName());
                                    set.add(info);
                                }
                                // Saves the sorted, de-duplicated users only when the reply had
                                // entries.
                                ReportDataUtil.setAllUser(new ArrayList<>(set));
                            }
                        }
                        // Goes on to the last step on every response.
                        getCreFlag();
                    }

                    @Override
                    public void onFailure(Call<AllUserInfo> call, Throwable t) {
                        getCreFlag();
                    }
                });
    }

    /**
     * 获取EDIT_CRE_CBBV_FLAG参数，值为1时记为开启
     */
    private void getCreFlag() {
        // Last step, reading EDIT_CRE_CBBV_FLAG from the site path.
        NetClient.getInstance().initLocationManager(
                ReportApiInterf.class,
                new VertinessHeader1(),
                ReportDataUtil.getUrl() + "dyportalserver/")
                .getParameter("EDIT_CRE_CBBV_FLAG")
                .enqueue(new Callback<ParameterInfo>() {
                    @Override
                    public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // Unlike the other parameters, there is no blank-value check, so a
                            // present but blank value stores false.
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                // TextUtils.equals accepts null, so "1" gives true and anything
                                // else, null included, gives false.
                                ReportDataUtil.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                            }
                        }
                        // initSuccess marks the end of the chain, not that every value loaded; it
                        // is called after a bad response too.
                        if (listener != null)
                            listener.initSuccess();
                    }
                    @Override
                    public void onFailure(Call<ParameterInfo> call, Throwable t) {
                        // A network failure at this last step still reports success, since the
                        // earlier values are already saved.
                        if (listener != null)
                            listener.initSuccess();
                    }
                });
    }

    /**
     * Each chain started by init ends with one call to either method: initFail only from the
     * privilege step, initSuccess from the last step.
     */
    public interface GetReportInitListener {

        void initSuccess();

        /**
         * msg is the server's text, a fixed network message, or a throwable's message, which may
         * be null.
         */
        void initFail(String msg);

    }
}

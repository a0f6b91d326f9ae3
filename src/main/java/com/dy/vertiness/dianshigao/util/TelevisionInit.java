/*
 * Runs the television module's startup sequence: a CAS login call that returns the user's columns,
 * rights and privileges, then two system config list requests. Each request is issued from the
 * previous one's callback, so they run strictly in order. The login result is turned into column
 * lists, id JSON strings and per-type privilege maps, and saved through TelevisionDataUtil. Only a
 * failed login reaches initFail; the config requests store their lists when accepted and are
 * otherwise skipped, and the chain still ends by marking the module initialised and calling
 * initSuccess.
 */
package com.dy.vertiness.dianshigao.util;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.mian.info.TelevisionLoginCasInfo;
import com.dy.vertiness.dianshigao.mian.info.TelevisionSysConfigListInfo;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionInit {
    /**
     * May be null. Every use is guarded, and with null no callback fires and the init flag is not
     * stored.
     */
    private GetTelevisionInitListener listener;

    public TelevisionInit(GetTelevisionInitListener listener) {
    this.listener = listener;
    }

    public void init() {
    // Returns at once; the outcome arrives later through the listener once the asynchronous chain
    // finishes.
    loginBycas();
    }

    private void loginBycas() {
    // Login uses VertinessHeader1, while both config calls use VertinessHeader2. The account key
    // sent is the tenant id and the user id joined by an underscore.
    NetClient.getInstance().initLocationManager(TelevisionApiInterf.class,
      new VertinessHeader1(),TelevisionDataUtil.getBaseUrl()).loginBycas(
      false,
      BizInfos.getTenantId() + "_" + BizInfos.getUserId()).enqueue(new retrofit2.Callback<TelevisionLoginCasInfo>() {
        @Override
        public void onResponse(Call<TelevisionLoginCasInfo> call, Response<TelevisionLoginCasInfo> response) {
            // Success needs HTTP 200, a body, a true status and data. Anything else reports the
            // server message, or a fixed fallback when that message is empty.
            if (response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null) {
                //判断用户栏目中是否包含大栏目
                boolean findBig = false;

                ArrayList<String> privilegeList = new ArrayList<>();
                ArrayList<MoldInfo> userColumn = new ArrayList<>();

                ArrayList<String> uidList = new ArrayList<>();
                HashMap<String,String> typeMap = new HashMap<>();

                //type 类型map
                if(response.body().getData().getTvUserRightList() != null && response.body().getData().getTvUserRightList().size() > 0){
                    for(TelevisionLoginCasInfo.DataBean.TvUserRightListBean bean :response.body().getData().getTvUserRightList()){
                        // A plain put, so a later right for the same column overwrites the earlier
                        // value here.
                        typeMap.put(bean.getTrColumnId(), bean.getTrValue());
                    }
                }

                if (response.body().getData().getColumnList() != null && response.body().getData().getColumnList().size() > 0) {
                  for (TelevisionLoginCasInfo.DataBean.ColumnListBean bean : response.body().getData().getColumnList()) {
                    // findBig records whether any of the user's own columns is the big column.
                    if (TextUtils.equals(bean.getId(),response.body().getData().getBigColumnId())){
                        findBig = true;
                    }
                    uidList.add(bean.getId());
                    MoldInfo info = new MoldInfo();
                    info.setId(bean.getId());
                    info.setName(bean.getName());
                    userColumn.add(info);
                  }
                }

                if (response.body().getData().getAllColumnList() != null && response.body().getData().getAllColumnList().size() > 0) {

                    // With the big column present, the user's own columns are replaced by every
                    // column: own A,B with big B and all A,B,C,D gives A,B,C,D. Without it this
                    // loop adds nothing.
                    if(findBig){
                        uidList.clear();
                        userColumn.clear();
                    }

                  for (TelevisionLoginCasInfo.DataBean.AllColumnListBean bean : response.body().getData().getAllColumnList()) {
                    if (findBig){
                        uidList.add(bean.getId());
                        MoldInfo info = new MoldInfo();
                        info.setId(bean.getId());
                        info.setName(bean.getName());
                        userColumn.add(info);
                    }

                  }
                }

                if (response.body().getData().getPrivilegeList() != null &&
                  response.body().getData().getPrivilegeList().size() > 0) {
                  for (TelevisionLoginCasInfo.DataBean.PrivilegeListBean lbean :
                    response.body().getData().getPrivilegeList()) {
                      privilegeList.add(lbean.getId());
                  }
                }

                // These four are saved on every successful login, as empty collections when the
                // response had none, overwriting earlier values.
                TelevisionDataUtil.setColumnJson(new Gson().toJson(uidList));
                TelevisionDataUtil.setPrivilegeList(privilegeList);
                TelevisionDataUtil.setUserColumn(userColumn);
                TelevisionDataUtil.setTvUserRightList(typeMap);

                // The per-type entries below are rewritten only when rights exist; otherwise they
                // keep what an earlier login stored.
                if (response.body().getData() != null && response.body().getData().getTvUserRightList() != null && response.body().getData().getTvUserRightList().size() > 0) {

                    // Both sets order and dedupe by id, so a column repeated across rights appears
                    // once, with the name from its first right. Ids must be non-null because
                    // compareTo is called on them.
                    Set<MoldInfo> mConfigList = new TreeSet<>(new Comparator<MoldInfo>() {

                        @Override

                        public int compare(MoldInfo o1, MoldInfo o2) {

                            return o1.getId().compareTo(o2.getId());

                        }

                    });

                    Set<MoldInfo> tConfigList = new TreeSet<>(new Comparator<MoldInfo>() {

                        @Override

                        public int compare(MoldInfo o1, MoldInfo o2) {

                            return o1.getId().compareTo(o2.getId());

                        }

                    });

                    // The id lists keep first-seen order, which can differ from the sorted order
                    // of the sets.
                    ArrayList<String> mIds = new ArrayList<>();
                    ArrayList<String> tIds = new ArrayList<>();
                    //typeMap
                    HashMap<String,String> mMap = new HashMap<>();
                    HashMap<String,String> tMap = new HashMap<>();


                    for (TelevisionLoginCasInfo.DataBean.TvUserRightListBean bean : response.body().getData().getTvUserRightList()) {

                        // Type 1 rights feed the manuscript data and type 2 the bill data; rights
                        // of any other type are ignored.
                        if(bean.getTrType() == 1){
                            if (!mIds.contains(bean.getTrColumnId())){
                                mIds.add(bean.getTrColumnId());
                            }

                            MoldInfo info = new MoldInfo();
                            info.setId(bean.getTrColumnId());
                            info.setName(bean.getTrColumnName());
                            mConfigList.add(info);

                            //权限
                            if (!mMap.containsKey(bean.getTrColumnId())){
                                mMap.put(bean.getTrColumnId(),bean.getTrValue());
                            }else {
                                String value = mMap.get(bean.getTrColumnId()) + bean.getTrValue();
                                mMap.put(bean.getTrColumnId(),value);
                            }
                        }
                        if(bean.getTrType() == 2){
                            if (!tIds.contains(bean.getTrColumnId())){
                                tIds.add(bean.getTrColumnId());
                            }
                            MoldInfo info = new MoldInfo();
                            info.setId(bean.getTrColumnId());
                            info.setName(bean.getTrColumnName());
                            tConfigList.add(info);

                            //权限
                            if (!tMap.containsKey(bean.getTrColumnId())){
                                tMap.put(bean.getTrColumnId(),bean.getTrValue());
                            }else {
                                String value = tMap.get(bean.getTrColumnId()) + bean.getTrValue();
                                tMap.put(bean.getTrColumnId(),value);
                            }
                        }
                    }

                    // Gson turns each id list into a JSON array string, which is [] when the list
                    // is empty.
                    TelevisionDataUtil.setManuscriptColumnJson(new Gson().toJson(mIds));
                    TelevisionDataUtil.setBillColumnJson(new Gson().toJson(tIds));

                    TelevisionDataUtil.setManuscriptCloumn(new ArrayList<>(mConfigList));
                    TelevisionDataUtil.setBillCloumn(new ArrayList<>(tConfigList));

                    TelevisionDataUtil.setTManuscriptPrivilege(mMap);
                    TelevisionDataUtil.setTBillPrivilege(tMap);


                }

                // The next step starts only after the login data has been saved.
                getManuscriptSysConfigList();
            } else {
                if (listener != null) {

                    listener.initFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()
                    ) ? response.body().getMsg() : "获取用户权限组信息失败");
                }
            }
        }

        @Override
        public void onFailure(Call<TelevisionLoginCasInfo> call, Throwable t) {
            // Timeouts and refused connections get a fixed network message. Other errors pass on
            // the throwable's message, which can be null.
            if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                if (listener != null) {
                  listener.initFail("网络中断,请检查您的网络状态");
                }
            }else  {
                if (listener != null) {
                  listener.initFail(t.getMessage());
                }
            }
        }
      });
    }


    /**
     * Requests the config list with code 215 for the current user and saves it as manuscript
     * config. It moves on to the bill request after success, rejection or network failure alike.
     */
    private void getManuscriptSysConfigList(){
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class,
                new VertinessHeader2(),
                TelevisionDataUtil.getBaseUrl()).getSysConfigList(BizInfos.getUserId(), 215)
                .enqueue(new Callback<TelevisionSysConfigListInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionSysConfigListInfo> call, Response<TelevisionSysConfigListInfo> response) {
                        // A rejected response leaves the previously stored list untouched; an
                        // accepted one with no data stores an empty list.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            ArrayList<MoldInfo> configList = new ArrayList<>();
                            if(response.body().getData() != null && response.body().getData().size() != 0){
                                for(TelevisionSysConfigListInfo.DataBean bean : response.body().getData()){
                                    MoldInfo info = new MoldInfo();
                                    info.setName(bean.getSysConfigName());
                                    // The config guid becomes the MoldInfo id and the config name
                                    // its name.
                                    info.setId(bean.getSysConfigGuid());
                                    configList.add(info);
                                }
                            }
                            TelevisionDataUtil.setTelevisionManuscriptSysConfig(configList);
                        }
                        getBillSysConfigList();
                    }

                    @Override
                    public void onFailure(Call<TelevisionSysConfigListInfo> call, Throwable t) {
                        // The failure is not reported; the chain still moves on.
                        getBillSysConfigList();
                    }
                });
    }

    /**
     * Last step: requests code 304 and saves the result as bill config, then ends the chain with
     * success whatever this call returned.
     */
    private void getBillSysConfigList(){
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class,
                new VertinessHeader2(),
                TelevisionDataUtil.getBaseUrl()).getSysConfigList(BizInfos.getUserId(), 304)
                .enqueue(new Callback<TelevisionSysConfigListInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionSysConfigListInfo> call, Response<TelevisionSysConfigListInfo> response) {
                        if(response.code() == 200 && response.body() != null && response.body().isStatus()){
                            ArrayList<MoldInfo> configList = new ArrayList<>();
                            if(response.body().getData() != null && response.body().getData().size() != 0){
                                for(TelevisionSysConfigListInfo.DataBean bean : response.body().getData()){
                                    MoldInfo info = new MoldInfo();
                                    info.setName(bean.getSysConfigName());
                                    info.setId(bean.getSysConfigGuid());
                                    configList.add(info);
                                }
                            }
                            TelevisionDataUtil.setTelevisionBillSysConfig(configList);
                        }
                        // Both the init flag and initSuccess sit inside the listener check.
                        if (listener != null) {
                            TelevisionDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionSysConfigListInfo> call, Throwable t) {
                        if (listener != null) {
                            TelevisionDataUtil.setInit(true);
                            listener.initSuccess();
                        }
                    }
                });
    }

    /**
     * initSuccess fires once after the whole chain. initFail fires only for the login step and
     * carries a displayable message.
     */
    public interface GetTelevisionInitListener {
    void initSuccess();

    void initFail(String msg);
    }
}

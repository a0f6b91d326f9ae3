/*
 * Looks up the column id of a bill by its guid and always answers through getColumnId with a
 * string, never null. Any failure is reported as an empty string, whether it is a bad response, a
 * false status, missing data or a network error. Callers must treat "" as not found.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillColumnIdInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevsionBillColumnIdListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionBillColumnIdApi {

    private TelevsionBillColumnIdListener listener;

    public TelevisionBillColumnIdApi(TelevsionBillColumnIdListener listener) {

        this.listener = listener;
    }

    public void getColumnId(String guid){

        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getBillColumnByGuid(guid)
                .enqueue(new Callback<TelevisionBillColumnIdInfo>() {
                    @Override
                    public void onResponse(Call<TelevisionBillColumnIdInfo> call, Response<TelevisionBillColumnIdInfo> response) {

                        // All four checks are needed before reading getData(). A null data object
                        // falls through to the empty-string branch.
                        if(response.code() == 200 && response.body() != null && response.body().isStatus() && response.body().getData() != null){

                            // A data object that is present but has no column id is also mapped to
                            // an empty string.
                            if (response.body().getData().getColumnId() != null){

                                listener.getColumnId(response.body().getData().getColumnId());
                            }else{
                                listener.getColumnId("");
                            }
                        }else{
                            listener.getColumnId("");
                        }
                    }

                    @Override
                    public void onFailure(Call<TelevisionBillColumnIdInfo> call, Throwable t) {

                        // Network errors are not distinguished from a missing column.
                        listener.getColumnId("");
                    }
                });
    }
}

/*
 * Saves or updates a broadcast manuscript and reports to the listener either the server's result
 * or an error message. saveManuscript enqueues the request asynchronously; success needs HTTP 200,
 * a body and a true status. On failure a non-empty server message is rewritten before delivery,
 * using the column list held by BroadcastsDataUtil to turn a column id into its name.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptSaveInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptSaveReq;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsSaveNewsManuscriptListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsSaveNewsManuscriptApi {
    private BroadcastsSaveNewsManuscriptListener listener;

    public BroadcastsSaveNewsManuscriptApi(BroadcastsSaveNewsManuscriptListener listener) {
        this.listener = listener;
    }

    public void saveManuscript(BroadcastsManuscriptSaveReq req){
        Call call=NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,new VertinessHeader2(),BroadcastsDataUtil.getBaseUrl())
                     .saveNewsManuscript(req);
        call.enqueue(new Callback<BroadcastsManuscriptSaveInfo>() {
            @Override
            public void onResponse(Call<BroadcastsManuscriptSaveInfo> call, Response<BroadcastsManuscriptSaveInfo> response) {
                if(response.code()==200&&response.body()!=null&&response.body().isStatus()){
                    listener.saveManuscriptSusscese(response.body());
                }else{
                    // Only a non-empty server message is rewritten; a missing body or empty text
                    // gets the fixed save-failure message, which a transport failure also gets.
                    if(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())){
                        String msg=response.body().getMsg();
                        // Every occurrence of one fixed term is swapped for another before any
                        // column lookup.
                        msg=msg.replace("电视","广播");
                        // Replace the first column id found in the message with its readable name
                        if(BroadcastsDataUtil.getManuscriptCloumn()!=null&&BroadcastsDataUtil.getManuscriptCloumn().size()!=0){
                            // Columns are tried in list order and the loop stops at the first id
                            // found in the message. For example, if the message holds the ids of
                            // the second and fifth columns, only the second is replaced, though
                            // every occurrence of that id is.
                            for(MoldInfo moldInfo :BroadcastsDataUtil.getManuscriptCloumn()){
                                if(msg.contains(moldInfo.getId())){
                                    msg=msg.replace(moldInfo.getId(),moldInfo.getName());
                                    break;
                                }
                            }
                        }
                        listener.saveManuscriptFail(msg);
                    }else{
                        listener.saveManuscriptFail("保存/修改失败");
                    }
                }

            }

            @Override
            public void onFailure(Call<BroadcastsManuscriptSaveInfo> call, Throwable t) {
                listener.saveManuscriptFail("保存/修改失败");
            }
        });


    }
}

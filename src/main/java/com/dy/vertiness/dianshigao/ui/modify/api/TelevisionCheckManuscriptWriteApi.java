/*
 * Asks the server whether the manuscript with the given guid may be written to. It reports the
 * answer through the listener's isWrite. The server's Boolean data is passed on for a 200 reply
 * with a body. Every other outcome is reported as false.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionCheckManuscriptWriteListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionCheckManuscriptWriteApi {
    /**
     * Not null-checked; a null listener would throw inside the callbacks.
     */
    private TelevisionCheckManuscriptWriteListener mListener;

    public TelevisionCheckManuscriptWriteApi(TelevisionCheckManuscriptWriteListener listener) {
        mListener = listener;
    }

    public void checkManuscriptCanWrite(String guid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .checkManuscriptCanWrite(guid)
                .enqueue(new Callback<BaseResultInfo<Boolean>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<Boolean>> call, Response<BaseResultInfo<Boolean>> response) {
                        if (response.code() == 200 && response.body() != null){
                            // The body's status flag is ignored; only its data value decides the
                            // answer.
                            mListener.isWrite(response.body().getData());
                        }else {
                            // Any code other than exactly 200, or a missing body, is treated as
                            // not writable.
                            mListener.isWrite(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<Boolean>> call, Throwable t) {
                        mListener.isWrite(false);
                    }
                });
    }
}

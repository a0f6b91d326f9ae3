package com.pelvovik.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvovik.R;
import com.pelvovik.mvp.model.SortModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The categories of one kind of material ({@link SortModel}) and the material of one category: a
 * form post of the kind ("type") and the category ("category") to the data address, answered with
 * {"code":0,"data":[...]}, one JSON object per item. Results arrive on the main thread.
 */
public class SortModelEx extends SortModel {

    public interface DataCallBack {
        void onData(JSONArray data);

        void onFailed(String error);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());

    public SortModelEx(Context context, String typeUrl, String dataUrl, String type, SortCallBack callBack) {
        super(context, typeUrl, dataUrl, type, callBack);
    }

    /** The categories of the material version ("ver") the caller understands. */
    public void getApiSort(int version) {
        getApiSort(new FormBody.Builder().add("type", mType).add("ver", Integer.toString(version)));
    }

    public Call getData(String category, DataCallBack callBack) {
        Request request = new Request.Builder().url(mDataUrl)
                .post(new FormBody.Builder().add("type", mType).add("category", category).build()).build();
        Call call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    mMain.post(() -> callBack.onFailed(mContext.getString(R.string.please_check_network)));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JSONArray data = null;
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code", -1) == 0) {
                        data = json.optJSONArray("data");
                    }
                } catch (JSONException ignored) {
                }
                final JSONArray result = data;
                mMain.post(() -> {
                    if (result == null) {
                        callBack.onFailed(mContext.getString(R.string.data_null));
                    } else {
                        callBack.onData(result);
                    }
                });
            }
        });
        return call;
    }
}

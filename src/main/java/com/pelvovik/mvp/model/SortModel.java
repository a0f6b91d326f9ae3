package com.pelvovik.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvovik.R;
import com.pelvovik.model.ISortApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the categories of one kind of online material from the material library: a form post of
 * the kind ("type") to the category address, answered with {"code":0,"data":[{"id","name"}]}.
 * Results arrive on the main thread.
 */
public class SortModel {
    protected static final OkHttpClient CLIENT = new OkHttpClient();

    public interface SortCallBack {
        void onSort(ArrayList<ISortApi> sorts);

        void onFailed(String error);
    }

    protected final Context mContext;
    private final String mTypeUrl;
    protected final String mDataUrl;
    protected final String mType;
    private SortCallBack mCallBack;
    private Call mCall;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SortModel(Context context, String typeUrl, String dataUrl, String type, SortCallBack callBack) {
        mContext = context.getApplicationContext();
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
        mCallBack = callBack;
    }

    public void getApiSort() {
        getApiSort(new FormBody.Builder().add("type", mType));
    }

    /** The categories under a parent category (the comics templates are under one). */
    public void getComicsSort(String parent) {
        getApiSort(new FormBody.Builder().add("type", mType).add("category", parent));
    }

    protected void getApiSort(FormBody.Builder form) {
        Request request = new Request.Builder().url(mTypeUrl).post(form.build()).build();
        mCall = CLIENT.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(mContext.getString(R.string.please_check_network));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code", -1) != 0) {
                        failed(json.optString("msg", mContext.getString(R.string.data_null)));
                        return;
                    }
                    JSONArray data = json.optJSONArray("data");
                    ArrayList<ISortApi> sorts = new ArrayList<>();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        sorts.add(new ISortApi(item.getString("id"), item.optString("name")));
                    }
                    mHandler.post(() -> {
                        if (mCallBack != null) {
                            mCallBack.onSort(sorts);
                        }
                    });
                } catch (JSONException e) {
                    failed(mContext.getString(R.string.data_null));
                }
            }
        });
    }

    private void failed(String error) {
        mHandler.post(() -> {
            if (mCallBack != null) {
                mCallBack.onFailed(error);
            }
        });
    }

    /** Stops a request in flight; nothing is reported afterwards. */
    public void recycle() {
        mCallBack = null;
        if (mCall != null) {
            mCall.cancel();
        }
    }
}

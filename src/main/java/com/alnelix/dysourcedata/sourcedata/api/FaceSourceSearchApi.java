/*
 * Sends face-search requests through the shared NetClient and reports each outcome to the one
 * listener given at construction. Each request method builds an ApiInterface for the url passed in
 * and stores it in manager. It then enqueues one asynchronous call, and the callback turns the
 * HTTP result into one success or failure call on the listener. Only status 200 counts as success;
 * any other status, or a transport failure, goes to the matching failed callback.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.FaceSourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.FaceRecognizeSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.GetFaceRecognizeResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.RequestSourceByBitmapParam;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaceSourceSearchApi {
    public FaceSourceSearchListener listener;
    /**
     * Each request method replaces this with a service built for that call's url, so it holds the
     * one made most recently.
     */
    public ApiInterface manager;

    public FaceSourceSearchApi(FaceSourceSearchListener listener) {
        this.listener = listener;
    }

    public void requestData(boolean loadMore, FaceRecognizeSearchResp faceSearchProvider, String url) {
    }

    public void requestDataByBitmap(String bitmap,String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        // The request carries the bitmap string together with the user id and tenant id, which are
        // read from BizInfos at the moment of the call.
        Call<Object> call = manager.searchSourceByBitmap(new RequestSourceByBitmapParam(bitmap, BizInfos.getUserId(),
                BizInfos.getTenantId()));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        List<String> idList = null;
                        Map<String, String> data = null;
                        Gson gson = new Gson();
                        // The body's text is parsed as a JSON object of string keys to string
                        // values. Only a JsonSyntaxException from this parse is turned into
                        // searchByBitmapFailed.
                        data = gson.fromJson(response.body().toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                        Set<String> set = data.keySet();
                        idList = new ArrayList<>();
                        // values look like "<id>_<suffix>"; keep the id part
                        for (String key : set) {
                            String value = data.get(key);
                            // Values that are empty or have no underscore are skipped, so the list
                            // can be shorter than the map, or empty. With several underscores only
                            // the first piece is kept, e.g. "a12_face_3" gives "a12". Duplicate
                            // ids stay in the list.
                            if (!TextUtils.isEmpty(value) && value.indexOf("_") != -1) {
                                idList.add(value.split("_")[0]);
                            }
                        }
                        // An empty map still counts as success and reports an empty list.
                        listener.searchByBitmapComplete(idList);
                    } catch (JsonSyntaxException e) {
                        listener.searchByBitmapFailed();
                        e.printStackTrace();
                    }
                } else {
                    listener.searchByBitmapFailed();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.searchByBitmapFailed();
            }
        });
    }

    /**
     * Posts a free-form parameter map and parses the reply into FaceRecognizeSearchResp. Success
     * and failure are both reported with false and null as the first two listener arguments.
     */
    public void requestDataByBitmapStr(HashMap<String, Object> params,String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<Object> call = manager.sourceSearch2(params);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        String json = response.body().toString();
                        // A decoded body's toString is not JSON text; for example, a decoded map
                        // prints as {a=1}. So anything other than a String body is serialized
                        // again with Gson first. A String body is parsed as it is.
                        if (!(response.body() instanceof String)) {
                            json = gson.toJson(response.body());
                        }
                        // A syntax error here goes to sourceSearchFailed instead of
                        // sourceSearchCompleted.
                        FaceRecognizeSearchResp faceSearchResp = gson.fromJson(json, FaceRecognizeSearchResp.class);
                        listener.sourceSearchCompleted(false, null, faceSearchResp);
                    } catch (JsonSyntaxException e) {
                        listener.sourceSearchFailed(false, null);
                        e.printStackTrace();
                    }
                } else {
                    listener.sourceSearchFailed(false, null);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.sourceSearchFailed(false, null);
            }
        });
    }
    /**
     * Fetches resources through getResourceFace and wraps the reply's resource list as the item
     * list of a new FaceRecognizeSearchResp. Listeners therefore receive the same type as from the
     * map-based overload, with the same false and null arguments.
     */
    public void requestDataByBitmapStr(GetResourceReq params,String url) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(), url);
        Call<GetFaceRecognizeResourceResp> call = manager.getResourceFace(params);
        call.enqueue(new Callback<GetFaceRecognizeResourceResp>() {
            @Override
            public void onResponse(Call<GetFaceRecognizeResourceResp> call, Response<GetFaceRecognizeResourceResp> response) {
                if (response.code() == 200) {
                    // The body arrives already typed, so there is no parse step and no syntax
                    // error to catch; only its resource list is carried over.
                    FaceRecognizeSearchResp faceSearchResp = new FaceRecognizeSearchResp();
                    faceSearchResp.setItemList(response.body().getResourcesList());
                    listener.sourceSearchCompleted(false, null, faceSearchResp);
                } else {
                    listener.sourceSearchFailed(false, null);
                }
            }

            @Override
            public void onFailure(Call<GetFaceRecognizeResourceResp> call, Throwable t) {
                listener.sourceSearchFailed(false, null);
            }
        });
    }
}

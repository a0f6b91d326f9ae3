/*
 * Runs resource searches and reports them through one SourceSearchListener. requestData adds three
 * fixed CCTYPE conditions to the caller's request and posts it to a caller-chosen base URL. The
 * other three methods connect to a fixed base URL. requestDataByBitmap reduces a string-to-string
 * map reply to a list of prefixes. The two requestDataByBitmapStr overloads feed their results
 * into the same sourceSearchCompleted and sourceSearchFailed callbacks as requestData, with isMore
 * false and a null request. Listeners must therefore accept a null req.
 */
package com.alnelix.dysourcedata.sourcedata.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.RequestSourceByBitmapParam;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SourceSearchApi {
    public ApiInterface manager;
    public SourceSearchListener listener;

    public SourceSearchApi(SourceSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The request object is changed in place before it is sent, and the same req is handed back to
     * the listener with the result.
     */
    public void requestData(boolean isMore, SourceSearchReq req, String baseUrl) {

        // Append CCTYPE conditions for clips, scenes and shots
        ArrayList<SearchConditionItem> items = req.getConditions();
        // A request with no condition list gets a new empty one, so the three additions below
        // always have a list to go into.
        if (items== null){
            items = new ArrayList<>();
        }
        // Each call appends three more conditions. Reusing one req for two calls leaves six CCTYPE
        // entries in it, because earlier additions are never removed.
        SearchConditionItem item = new SearchConditionItem();
        item.setId("CCTYPE");
        item.setValue("片段");
        item.setOperator("1");
        items.add(item);

        SearchConditionItem item2 = new SearchConditionItem();
        item2.setId("CCTYPE");
        item2.setValue("场景");
        item2.setOperator("1");
        items.add(item2);

        SearchConditionItem item3 = new SearchConditionItem();
        item3.setId("CCTYPE");
        item3.setValue("镜头");
        item3.setOperator("1");
        items.add(item3);

        // The list is set back on req explicitly. This matters when getConditions returned null
        // and a new list was created above.
        req.setConditions(items);

        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), baseUrl);
        // The reply is untyped, so on status 200 it is normalised to JSON text and parsed into
        // SourceSearchResp. Any parse error becomes sourceSearchFailed.
        manager.sourceSearch(req).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gsonl = new Gson();
                        String object = response.body().toString();
                        // toString() of a parsed object is not valid JSON, so serialize it again
                        if (!(response.body() instanceof String)){
                            object = gsonl.toJson(response.body());
                        }
                        SourceSearchResp resp = gsonl.fromJson(object, SourceSearchResp.class);
                        // Both isMore and the changed req go back to the listener, so it can see
                        // the conditions that were actually sent.
                        listener.sourceSearchCompleted(isMore, req, resp);
                    } catch (JsonSyntaxException e) {
                        listener.sourceSearchFailed(isMore, req);
                        e.printStackTrace();
                    }
                } else {
                    listener.sourceSearchFailed(isMore, req);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                listener.sourceSearchFailed(isMore, req);
            }
        });
    }
    /**
     * Sends a params string to the searchSourceByBitmap endpoint on a fixed base URL and reports a
     * list of string prefixes through searchByBitmapComplete.
     */
    public void requestDataByBitmap( String  params,String url){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), "http://mam.example/");
        // The caller's params string is wrapped, together with two fixed string values, in a
        // RequestSourceByBitmapParam.
        manager.searchSourceByBitmap(new RequestSourceByBitmapParam(params,"APP_ID_PLACEHOLDER","APP_KEY_PLACEHOLDER")).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200){
                    try {
                        Gson gsonl = new Gson();
                        String object = response.body().toString();
                        // Here the body's toString text is parsed directly, with no toJson step,
                        // into a map whose keys and values are both strings.
                        Map<String,String> data = gsonl.fromJson( object, new TypeToken<Map<String, String>>(){}.getType());
                        Set<String> strings = data.keySet();
                        List<String> stemp = new ArrayList<>();
                        Iterator<String> ite = strings.iterator();
                        // Keep the part of each value before the first "_"
                        while (ite.hasNext()){
                            String key = ite.next();
                            String value = data.get(key);
                            if (!TextUtils.isEmpty(value)){
                                if (value.indexOf("_")!=-1){
                                    // split takes the text before the first underscore. For
                                    // example, "a12_3_x" gives "a12", and a value that starts with
                                    // "_", such as "_x", adds an empty string.
                                    String strTemp = value.split("_")[0];
                                    stemp.add(strTemp);
                                }
                            }
                        }
                        listener.searchByBitmapComplete(stemp);

                    } catch (JsonSyntaxException e) {
                        listener.searchByBitmapFailed();
                        e.printStackTrace();
                    }
                }else {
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
     * Posts a raw parameter map to sourceSearch2 on the fixed base URL. The reply is parsed as a
     * SourceSearchResp and reported as a first-page search with no request object.
     */
    public void requestDataByBitmapStr( HashMap<String,Object> params,String url){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), "http://mam.example/");
        manager.sourceSearch2(params).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    try {
                        Gson gsonl = new Gson();
                        String object = response.body().toString();
                        // toString() of a parsed object is not valid JSON, so serialize it again
                        if (!(response.body() instanceof String)) {
                            object = gsonl.toJson(response.body());
                        }
                        SourceSearchResp resp = gsonl.fromJson(object, SourceSearchResp.class);
                        // isMore is false and req is null here, because this search builds no
                        // SourceSearchReq.
                        listener.sourceSearchCompleted(false, null, resp);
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
     * Uses getResource on the fixed base URL and reshapes its typed reply into a SourceSearchResp,
     * so search listeners can show it.
     */
    public void requestDataByBitmapStr( GetResourceReq req,String url){
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), "http://mam.example/");
        manager.getResource(req).enqueue(new Callback<GetResourceResp>() {
            @Override
            public void onResponse(Call<GetResourceResp> call, Response<GetResourceResp> response) {
                if (response.code() == 200){
                    SourceSearchResp resp = new SourceSearchResp();
                    // Only the resource list is copied into the new SourceSearchResp. Its other
                    // fields stay at their defaults.
                    resp.setItemList(response.body().getResourcesList());
                    listener.sourceSearchCompleted(false, null, resp);
                }else {
                    // Non-200 statuses and transport errors report the same null-request failure
                    // as the other overload.
                    listener.sourceSearchFailed(false, null);
                }
            }
            @Override
            public void onFailure(Call<GetResourceResp> call, Throwable t) {
                listener.sourceSearchFailed(false, null);
            }
        });
    }
}

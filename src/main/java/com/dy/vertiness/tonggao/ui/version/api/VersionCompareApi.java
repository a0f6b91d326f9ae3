/*
 * Requests a text comparison of two versions and reports it through
 * VersionCompareListener.getCompare with the same markGuids and a result string. The result is
 * empty when the URL is empty, the call fails, or the response lacks HTTP 200, a true status or
 * data, so callers see no separate error path. With a URL the request is enqueued and the result
 * arrives after compare returns. The empty-URL case reports immediately, before compare returns.
 */
package com.dy.vertiness.tonggao.ui.version.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.version.listener.VersionCompareListener;
import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionCompareApi {

    private VersionCompareListener mListener;

    public VersionCompareApi(VersionCompareListener listener) {
        mListener = listener;
    }

    /**
     * markGuids is sent to compareMark and also echoed back unchanged with every result; the two
     * version arguments go to compareMark as given.
     */
    public void compare(final String markGuids, String mVersionLeft, String mVersionRight, String url) {

        if (TextUtils.isEmpty(url)) {
            mListener.getCompare(markGuids, "");
            return;
        }

        // A TonggaoApiInterf client is obtained through NetClient for the given url with a new
        // VertinessHeader2.
        NetClient.getInstance()
                .initLocationManager(TonggaoApiInterf.class,
                        new VertinessHeader2(),
                        url)
                .compareMark(markGuids, mVersionLeft, mVersionRight)
                .enqueue(new Callback<BaseResultInfo<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo<Object>> call, Response<BaseResultInfo<Object>> response) {

                        if (response.code() == 200
                                && response.body() != null
                                && response.body().isStatus()
                                && response.body().getData() != null) {

                            Object obj = response.body().getData();
                            String resultData = "";

                            // Gson yields LinkedTreeMap for a JSON object, and the text is read
                            // from its "comparetext" key. If that key is absent, the result
                            // stays empty.
                            if (obj instanceof LinkedTreeMap) {
                                LinkedTreeMap mMap = (LinkedTreeMap) response.body().getData();

                                // String concatenation turns a non-string comparetext value into
                                // its string form.
                                resultData = resultData + (mMap.get("comparetext") != null ? mMap.get("comparetext") : "");
                            } else {
                                // Any data that is not a map is passed on through toString.
                                resultData = response.body().getData().toString();
                            }
                            mListener.getCompare(markGuids, resultData);
                        } else {
                            mListener.getCompare(markGuids, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo<Object>> call, Throwable t) {
                        // Network errors are not distinguished here; the listener just gets an
                        // empty result.
                        mListener.getCompare(markGuids, "");
                    }
                });
    }
}

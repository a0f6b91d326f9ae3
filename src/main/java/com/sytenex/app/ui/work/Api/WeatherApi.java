/*
 * Fetches the weather for a city name from a fixed base address and hands the parsed body to a
 * WeatherListener. An HTTP 200 response goes to the completed callback. Any other status or
 * transport error goes to the failed callback with no detail.
 */
package com.sytenex.app.ui.work.Api;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.work.Model.WeatherResp;
import com.sytenex.app.ui.work.Presenter.WeatherListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherApi {

    public ApiInterface manager;

    private WeatherListener weatherListener;

    public WeatherApi(WeatherListener weatherListener) {
        this.weatherListener = weatherListener;
    }

    public void getWeather(String city) {
        // The base address is fixed here and, unlike the location uploads, no header interceptor
        // is added, and the manager is rebuilt on each call.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, "http://wthrcdn.etouch.cn/");
        Call<WeatherResp> weatherRespCall = manager.getWeather(city);
        weatherRespCall.enqueue(new Callback<WeatherResp>() {
            @Override
            public void onResponse(Call<WeatherResp> call, Response<WeatherResp> response) {
                // Only status 200 is treated as success, and the body handed on may still be null.
                if (response.code() == 200) {
                    weatherListener.requestWeatherCompleted(response.body());
                } else {
                    weatherListener.requestWeatherFailed();
                }
            }

            @Override
            public void onFailure(Call<WeatherResp> call, Throwable t) {
                weatherListener.requestWeatherFailed();
            }
        });
    }

}

/*
 * Forwards weather requests for a city to a WeatherApi that reports results to the listener.
 */
package com.sytenex.app.ui.work.Presenter;

import com.sytenex.app.ui.work.Api.WeatherApi;

public class WeatherPresenter {

    private WeatherApi api;

    public WeatherPresenter(WeatherListener listener){
        api=new WeatherApi(listener);
    }

    public void getWeather(String city){
        api.getWeather(city);
    }

}

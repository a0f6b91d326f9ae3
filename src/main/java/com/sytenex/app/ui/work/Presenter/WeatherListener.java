/*
 * Receives either the parsed weather response or a failure notice.
 */
package com.sytenex.app.ui.work.Presenter;

import com.sytenex.app.ui.work.Model.WeatherResp;

public interface WeatherListener {

    void requestWeatherCompleted(WeatherResp body);

    void requestWeatherFailed();

}

package com.sytenex.app.ui.work.Model;

import java.util.List;

/**
 * The weather of a city: status 1000 means found; data holds the city, the current temperature
 * (wendu) and the forecast, today first.
 */
public class WeatherResp {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String city;
        private String wendu;
        private List<ForecastBean> forecast;

        public String getCity() {
            return city;
        }

        public String getWendu() {
            return wendu;
        }

        public List<ForecastBean> getForecast() {
            return forecast;
        }
    }

    public static class ForecastBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}

// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/**
 * Suggests places for typed text. The stand-in knows the centres of the larger Chinese cities (the
 * ones the city picker offers) and suggests those whose names contain the text; the option's city
 * only ranks places in the real service, so it is not a filter here.
 */
public class SuggestionSearch {

    /** The known places: name, latitude, longitude (the reverse geocoder names them too). */
    public static final Object[][] PLACES = {
            {"北京", 39.9042, 116.4074}, {"上海", 31.2304, 121.4737}, {"广州", 23.1291, 113.2644},
            {"深圳", 22.5431, 114.0579}, {"天津", 39.3434, 117.3616}, {"重庆", 29.5630, 106.5516},
            {"杭州", 30.2741, 120.1551}, {"南京", 32.0603, 118.7969}, {"武汉", 30.5928, 114.3055},
            {"成都", 30.5728, 104.0668}, {"西安", 34.3416, 108.9398}, {"长沙", 28.2282, 112.9388},
            {"郑州", 34.7466, 113.6254}, {"济南", 36.6512, 117.1201}, {"青岛", 36.0671, 120.3826},
            {"沈阳", 41.8057, 123.4315}, {"哈尔滨", 45.8038, 126.5349}, {"长春", 43.8171, 125.3235},
            {"石家庄", 38.0428, 114.5149}, {"太原", 37.8706, 112.5489}, {"合肥", 31.8206, 117.2272},
            {"福州", 26.0745, 119.2965}, {"厦门", 24.4798, 118.0894}, {"南昌", 28.6820, 115.8579},
            {"南宁", 22.8170, 108.3665}, {"昆明", 24.8801, 102.8329}, {"贵阳", 26.6470, 106.6302},
            {"海口", 20.0440, 110.1999}, {"兰州", 36.0611, 103.8343}, {"西宁", 36.6171, 101.7782},
            {"银川", 38.4872, 106.2309}, {"乌鲁木齐", 43.8256, 87.6168}, {"呼和浩特", 40.8424, 111.7490},
            {"拉萨", 29.6520, 91.1721},
    };

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (listener == null) {
            return false;
        }
        SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        for (Object[] place : PLACES) {
            String name = (String) place[0];
            if (!keyword.isEmpty() && (name.contains(keyword) || keyword.contains(name))) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = name;
                info.city = name;
                info.district = "";
                info.pt = new LatLng((Double) place[1], (Double) place[2]);
                result.suggestions.add(info);
            }
        }
        if (result.suggestions.isEmpty()) {
            result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        }
        listener.onGetSuggestionResult(result);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}

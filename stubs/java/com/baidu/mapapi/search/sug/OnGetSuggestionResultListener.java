// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}

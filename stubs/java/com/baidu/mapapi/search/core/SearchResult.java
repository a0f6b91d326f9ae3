// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.mapapi.search.core;

/** The outcome of a search. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}

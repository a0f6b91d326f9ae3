/*
 * Describes a request target: method code, URL and settable query.
 */
package com.alnelix.chunkUploadlib;

public interface IUrl {
    int getMethod();
    String getUrl();
    void setQuery(String query);
}

// Stand-in for the Baidu map, location and track SDKs (not served by Maven Central): called members only.
package com.baidu.trace.api.track;

/** The track service's answer. */
public class LatestPointResponse extends BaseResponse {
}

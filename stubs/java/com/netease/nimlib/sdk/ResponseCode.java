// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EXCEPTION = 1000;
    int RES_FORBIDDEN = 403;
    int RES_ENONEXIST = 404;
    int RES_EEXIST = 417;
    int RES_ETIMEOUT = 408;
}

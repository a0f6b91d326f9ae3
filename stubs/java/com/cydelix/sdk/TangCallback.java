// Stand-in for the conference SDK (not served by Maven Central): called members only.
package com.cydelix.sdk;

public interface TangCallback<T> {
    void onCallback(BaseResp<T> resp);
}

// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

/**
 * The storage service. Objects are kept by the backend stand-in's object storage: the cos/ path
 * under the app's platform address (the "platUrl" setting), as UploadManager uses it.
 */
public class CosXmlService {
    public final CosXmlServiceConfig config;
    public final BasicLifecycleCredentialProvider credentialProvider;
    /** Where objects are put, ending in "cos/". */
    public final String storageUrl;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        this.storageUrl = context.getApplicationContext()
                .getSharedPreferences("sp_config", Context.MODE_PRIVATE).getString("platUrl", "") + "cos/";
    }
}

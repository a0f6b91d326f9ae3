/*
 * Callback pair for a credential request, reporting the credential info on success or a message on
 * failure.
 */
package com.alnelix.newhotspot.baoliao.listener;

import com.alnelix.newhotspot.baoliao.model.BaoliaoCredentialInfo;

public interface BaoliaoCredentialListener {
    void credentialSuccess(BaoliaoCredentialInfo baoliaoCredentialInfo);

    void credentialFail(String message);
}

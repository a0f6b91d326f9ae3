/*
 * Callback pair for a paged group load; both outcomes carry isFirstPage, and only success carries
 * the LoadGroupResp.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.LoadGroupResp;

public interface LoadGroupListener {

    void loadGroupCompleted(boolean isFirstPage, LoadGroupResp loadGroupResp);

    void loadGroupFailed(boolean isFirstPage);
}

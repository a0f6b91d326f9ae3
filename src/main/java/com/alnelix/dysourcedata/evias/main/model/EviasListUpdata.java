/*
 * Event object carrying one list kind, posted on the EventBus by the move screen once a move
 * succeeds.
 */
package com.alnelix.dysourcedata.evias.main.model;

public class EviasListUpdata {

    public EviasListType mFRAGMENT_type;

    public EviasListUpdata(EviasListType FRAGMENT_type) {
        mFRAGMENT_type = FRAGMENT_type;
    }

    public EviasListType getFRAGMENT_type() {
        return mFRAGMENT_type;
    }
}

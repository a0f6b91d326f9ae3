package com.sytenex.app.ui.mediaqualification.model;

import java.util.List;

/**
 * EventBus event posted after assets were audited: carries the ids of the audited assets.
 */
public class UpdateMediaAuditListEvent {
    private List<String> ids;

    public UpdateMediaAuditListEvent(List<String> ids) {
        this.ids = ids;
    }
}

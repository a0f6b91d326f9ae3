package com.sytenex.app.ui.dyim.contactlist.domain;

/**
 * Posted on the EventBus when the search box text of the contact list changes; carries the text.
 */
public class SearchMesEvent {

    private String message;

    public SearchMesEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

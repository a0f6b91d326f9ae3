/*
 * Declares no fields, so every instance carries no state.
 */
package com.sytenex.app.ui.newwork.model;

public class UpdateToolsEvent {

    public UpdateToolsEvent() {
    }
}

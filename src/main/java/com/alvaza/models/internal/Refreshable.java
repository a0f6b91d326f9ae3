/*
 * Declares one no-argument refresh() call that implementers must provide.
 */
package com.alvaza.models.internal;

public interface Refreshable {
    void refresh();
}

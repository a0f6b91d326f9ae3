package com.sytenex.app.ui.soundrecord.listeners;

/**
 * Told when the recordings database (DBHelper) gains or renames an entry.
 */
public interface OnDatabaseChangedListener {
    void onNewDatabaseEntryAdded();

    void onDatabaseEntryRenamed();
}

// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

/**
 * A pending asynchronous transaction; cancelling before it ran keeps it from running.
 */
public class RealmAsyncTask {

    private volatile boolean cancelled;
    private volatile boolean done;

    void done() {
        done = true;
    }

    public void cancel() {
        if (!done) cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

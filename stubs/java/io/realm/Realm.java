// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that don't run here): called members only.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One opened database. Objects live in a {@link RealmStore} shared by every instance opened on the
 * same configuration; writes happen between beginTransaction and commitTransaction.
 */
public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private boolean closed;

    Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static File filesDir() {
        return applicationContext == null ? null : applicationContext.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.get(configuration));
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
        notifyObservers();
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.transactionDepth > 0;
    }

    /**
     * Runs the transaction after the caller returns, on the caller's looper, then reports success
     * or the error (the transaction is then undone) there.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmAsyncTask task = new RealmAsyncTask();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (task.isCancelled()) return;
                Realm bgRealm = new Realm(store);
                Throwable error = null;
                bgRealm.beginTransaction();
                try {
                    transaction.execute(bgRealm);
                    if (task.isCancelled()) {
                        bgRealm.cancelTransaction();
                        return;
                    }
                    bgRealm.commitTransaction();
                } catch (Throwable e) {
                    if (bgRealm.isInTransaction()) bgRealm.cancelTransaction();
                    error = e;
                }
                task.done();
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RuntimeException(error);
                }
            }
        });
        return task;
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Adds a new object with the given primary key; a key already stored is refused. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        store.checkInTransaction();
        java.lang.reflect.Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined");
        }
        List<RealmObject> rows = store.table(clazz);
        for (RealmObject o : rows) {
            Object key = RealmStore.read(o, pk);
            if (key == null ? primaryKeyValue == null : key.equals(primaryKeyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        }
        E object = RealmStore.newInstance(clazz);
        RealmStore.write(object, pk, primaryKeyValue);
        object.store = store;
        rows.add(object);
        return object;
    }

    /** Detached copies of managed objects: plain instances holding the same field values. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        if (objects == null) return copies;
        for (E o : objects) {
            copies.add(copyFromRealm(o));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        E copy = (E) RealmStore.newInstance(object.getClass());
        for (java.lang.reflect.Field f : RealmStore.fields(object.getClass())) {
            RealmStore.write(copy, f, RealmStore.read(object, f));
        }
        return copy;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Tells, on each observer's looper, every result with listeners that the data changed. */
    private void notifyObservers() {
        List<RealmResults<?>> observers = new ArrayList<>(store.observed);
        for (RealmResults<?> results : observers) {
            results.postChange();
        }
    }

}

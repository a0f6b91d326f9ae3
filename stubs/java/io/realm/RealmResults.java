// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The live answer of a query: it is worked out again whenever the store changed, and its change
 * listeners hear (on the looper they were added on) when it has loaded and after every commit.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows = new ArrayList<>();
    private long seenVersion = -1;
    private boolean loaded;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Handler handler;

    RealmResults(Realm realm, RealmQuery<E> query, boolean loadNow) {
        this.realm = realm;
        this.query = query;
        if (loadNow) {
            refresh();
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                    notifyListeners();
                }
            });
        }
    }

    private Handler handler() {
        if (handler == null) {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            handler = new Handler(looper);
        }
        return handler;
    }

    private void refresh() {
        rows = query.evaluate();
        seenVersion = realm.store.version;
        loaded = true;
    }

    private List<E> rows() {
        if (loaded && seenVersion != realm.store.version) refresh();
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public boolean deleteAllFromRealm() {
        realm.store.checkInTransaction();
        List<E> all = new ArrayList<>(query.evaluate());
        for (E o : all) {
            o.deleteFromRealm();
        }
        rows = new ArrayList<>();
        return !all.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        handler();
        listeners.add(listener);
        if (!realm.store.observed.contains(this)) realm.store.observed.add(this);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.store.observed.remove(this);
    }

    void postChange() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (realm.isClosed()) return;
                refresh();
                notifyListeners();
            }
        });
    }

    private void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) {
            l.onChange(this);
        }
    }
}

/*
 * RxJava observer base that ignores subscription and completion, so subclasses handle only onNext
 * and onError.
 */
package com.alnelix.uploadlib.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

}

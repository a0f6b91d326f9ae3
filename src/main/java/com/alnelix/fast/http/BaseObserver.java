/*
 * Gives Observer empty onSubscribe and onComplete, so subclasses write only onNext and onError.
 */
package com.alnelix.fast.http;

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

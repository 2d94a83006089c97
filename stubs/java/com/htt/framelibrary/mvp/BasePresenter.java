// Replacement for the vendor "framelibrary" MVP base (not served): a presenter holds its view and
// the Rx work it started, and drops both when the view goes away.
package com.htt.framelibrary.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V> {
    private V v;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** true once the view went away (detachV), so late callbacks can skip it */
    protected boolean isDestroy;

    public void attachV(V view) {
        this.v = view;
        isDestroy = false;
    }

    public V getV() {
        return v;
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void detachV() {
        disposables.clear();
        v = null;
        isDestroy = true;
    }
}

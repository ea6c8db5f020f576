package com.kotlin.baselibrary.rx;

import app.animation.Logger;
import app.core.base.api.AppConfig;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a BaseResult: code AppConfig.successCode goes to onSuccess, any other code to
 * onFail(code, msg), and a failed request to onFail(AppConfig.ERROR_CODE, its message). msg is
 * never null.
 */
public abstract class BaseObserver<T extends BaseResult<?>> implements Observer<T> {

    public abstract void onSuccess(T t);

    /** By default only logs. */
    public void onFail(int code, String msg) {
        Logger.d("BaseObserver-onFail:" + code + " " + msg);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t.getCode() == AppConfig.successCode) {
            onSuccess(t);
        } else {
            onFail(t.getCode(), t.getMsg() == null ? "" : t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(AppConfig.ERROR_CODE, e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

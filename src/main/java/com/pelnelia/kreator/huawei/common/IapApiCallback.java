package com.pelnelia.kreator.huawei.common;

/**
 * Receives the outcome of one IapRequestHelper call.
 */
public interface IapApiCallback<T> {

    void onSuccess(T result);

    void onFail(Exception e);
}

/*
 * Callback with separate paths for a success value and an error message.
 */
package com.solnorix.phantom.plugin.agent.helper;

public interface ResultListener<T> {
    void onSuccess(T t);

    void onError(String errorMsg);
}

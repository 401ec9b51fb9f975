/*
 * Has one method, so a lambda can implement it. The response's success flag says how to read its
 * data.
 */
package com.solnorix.admin.commons.response;

/**
 * Receives the outcome of a load or a selection.
 */
public interface ResponseCallback<T> {
    void onResponse(Response<T> response);
}

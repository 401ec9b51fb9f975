/*
 * A plain holder handed to ResponseCallback. Both fields are public and can still be changed after
 * construction.
 */
package com.solnorix.admin.commons.response;

/**
 * The outcome of a load: whether it succeeded, and its data (null when there is none).
 */
public class Response<T> {
    public boolean success;

    public T data;

    public Response(boolean success, T data) {
        this.success = success;
        this.data = data;
    }
}

/*
 * Success and failure share the type T, so one listener handles both outcomes.
 */
package com.solnorix.admin.commons.result;

/**
 * Told once per upload or batch: onSuccess with the result, onFailure with what did not upload.
 */
public interface BatchUploader<T> {
    void onSuccess(T result);

    void onFailure(T result);
}

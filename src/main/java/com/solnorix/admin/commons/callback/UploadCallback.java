/*
 * Starts one upload with the given params and reports its outcome through the passed
 * BatchUploader.
 */
package com.solnorix.admin.commons.callback;

import android.support.annotation.NonNull;

import com.solnorix.admin.commons.result.BatchUploader;

import java.util.Map;

public interface UploadCallback<T> {
    void upload(@NonNull BatchUploader<T> uploader, @NonNull Map<String, Object> params);
}

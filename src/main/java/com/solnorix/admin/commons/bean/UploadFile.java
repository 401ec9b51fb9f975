/*
 * Pairs one upload's parameters with the callback that performs it, and holds the outcome
 * MaskUtils records: the uploaded flag and the result string.
 */
package com.solnorix.admin.commons.bean;

import com.solnorix.admin.commons.callback.UploadCallback;

import java.util.Map;

public class UploadFile<T extends UploadCallback<String>> {
    public boolean uploaded;
    public String uploadResult;
    public Map<String,Object> params;
    public T uploader;

    public UploadFile(Map<String, Object> params, T uploader) {
        this.params = params;
        this.uploader = uploader;
    }
}

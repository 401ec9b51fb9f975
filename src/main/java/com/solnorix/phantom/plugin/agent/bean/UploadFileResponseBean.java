/*
 * Serializable result of a file upload, holding the stored file's id and its URL.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class UploadFileResponseBean implements Serializable {

    public String storeId;

    public String url;

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null', e.g.
        // UploadFileResponseBean{storeId='a', url='null'}.
        return "UploadFileResponseBean{" +
                "storeId='" + storeId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

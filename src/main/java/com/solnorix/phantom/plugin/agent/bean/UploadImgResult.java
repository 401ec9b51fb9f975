/*
 * Serializable store id and URL returned for an uploaded image.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class UploadImgResult implements Serializable {

    public String storeId;

    public String url;
}

/*
 * Serializable user profile that Gson fills from JSON, with most fields keeping their JSON names.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoBean  implements Serializable {
    public String id;
    public String userId;
    public String source;
    public String username;
    public String name;
    public String mobile;
    public String companyName;
    public String organizationId;
    public String status;
    public String picture;
    /**
     * SerializedName binds this field and the next two to the JSON keys enable, serialNumber and
     * organizationPath instead of to the Java field names.
     */
    @SerializedName("enable")
    public boolean enabled;
    @SerializedName("serialNumber")
    public String workNo;
    @SerializedName("organizationPath")
    public String organizationFullName;
}

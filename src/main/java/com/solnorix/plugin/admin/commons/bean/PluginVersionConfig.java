/*
 * Plain public fields, so a JSON mapper can fill one entry directly.
 */
package com.solnorix.plugin.admin.commons.bean;

/**
 * One entry of the online config "pluginMinVersion": the lowest version a plugin may run at.
 */
public class PluginVersionConfig {
    public String applicationId;
    public String applicationName;
    public int versionCode;
}

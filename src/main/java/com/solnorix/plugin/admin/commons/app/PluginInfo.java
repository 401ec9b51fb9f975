/*
 * Static, mutable fields, null or 0 until assigned, shared by every reader in the process.
 */
package com.solnorix.plugin.admin.commons.app;

/**
 * The plugin's id and version, filled by BaseAdminPluginApplication and sent with every task.
 */
public class PluginInfo {
    public static String applicationId;
    public static String versionName;
    public static int versionCode;
}

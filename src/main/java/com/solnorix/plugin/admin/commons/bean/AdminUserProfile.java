/*
 * Plain public fields, filled from the host's JSON by getUserProfile.
 */
package com.solnorix.plugin.admin.commons.bean;

/**
 * The logged-in user as the host gives it; type 15 is an agent.
 */
public class AdminUserProfile {
    public long id;
    public int type;
}

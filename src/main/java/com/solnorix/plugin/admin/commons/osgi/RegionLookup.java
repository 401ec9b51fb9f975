/*
 * A static shortcut to HostServiceClient.getRegionName, so it returns null whenever that call
 * does.
 */
package com.solnorix.plugin.admin.commons.osgi;

/**
 * Region names by region id, as the host knows them.
 */
public final class RegionLookup {

    private RegionLookup() {
    }

    public static String getPlaceName(long id) {
        return HostServiceClient.getInstance().getRegionName(id);
    }
}

/*
 * The fields are plain and public, so a JSON mapper can fill id and name directly.
 */
package com.solnorix.plugincommons.location;

/**
 * A place the host's region picker returns, as JSON under the "data" extra.
 */
public class Region {
    public long id;
    public String name;
}

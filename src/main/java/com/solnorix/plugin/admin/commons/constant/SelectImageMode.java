/*
 * selectImage sends the constant's name(), so renaming it changes what the host receives.
 */
package com.solnorix.plugin.admin.commons.constant;

/**
 * How the host's image picker is opened.
 */
public enum SelectImageMode {
    MODE_DEFAULT
}

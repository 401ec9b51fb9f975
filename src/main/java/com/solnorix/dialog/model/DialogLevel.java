/*
 * Held in DialogParams.level and set through its constructor.
 */
package com.solnorix.dialog.model;

/**
 * 弹出框级别, decides the content text color.
 */
public enum DialogLevel {
    ALERT,
    IMPORTANT,
    WARN
}

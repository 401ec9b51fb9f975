/*
 * Used by DialogParams.highLightBtnPosition, which defaults to RIGHT.
 */
package com.solnorix.dialog.model;

/**
 * Button side of a two-button dialog.
 */
public enum ButtonPosition {
    LEFT,
    RIGHT
}

package com.solnorix.dialog.listener;

/**
 * The button callback as DialogFactory takes it.
 */
public interface DialogListener extends DialogCallback {
}

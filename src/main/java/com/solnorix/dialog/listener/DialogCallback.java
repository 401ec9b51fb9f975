/*
 * Both callbacks receive the dialog and the tapped button's view, so a handler can act on either.
 */
package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

/**
 * 弹出框按钮回调
 */
public interface DialogCallback {

    void onLeftClick(BaseDialog dialog, View view);

    void onRightClick(BaseDialog dialog, View view);
}

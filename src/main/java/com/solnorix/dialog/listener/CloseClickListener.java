/*
 * One method only, so a lambda can serve. It receives the tapped view.
 */
package com.solnorix.dialog.listener;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
public interface CloseClickListener {

    void onCloseClick(View view);
}

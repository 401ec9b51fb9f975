/*
 * Runs a BaseRequest with an empty path and null params, expecting no body.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

/**
 * NOTE: 空路径请求
 */
public class EmptyPathRequest extends BaseRequest<Void> {

    public EmptyPathRequest(Activity activity) {
        super(activity, "", null, Void.class);
    }

    /**
     * Turns progress on; the next override makes it non-cancelable.
     */
    @Override
    protected boolean isProgressEnabled() {
        return true;
    }

    @Override
    protected boolean isProgressCancelable() {
        return false;
    }
}

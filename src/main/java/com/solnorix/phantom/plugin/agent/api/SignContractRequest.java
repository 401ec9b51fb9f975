/*
 * Submits to the sign-contract path with null params, expecting no body.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

/**
 * NOTE: 提交签署契约
 */
public class SignContractRequest extends BaseRequest<Void> {

    public SignContractRequest(Activity activity) {
        super(activity, "/mobile/hermes/sign-contract", null, Void.class);
    }

    @Override
    protected boolean isProgressEnabled() {
        return true;
    }

    /**
     * Returns false so the progress shown for this submit cannot be cancelled.
     */
    @Override
    protected boolean isProgressCancelable() {
        return false;
    }
}

/*
 * Maps each clerk status number to a label read from string resources. The labels are resolved
 * once, when the enum class first loads, through ContextHolder. A context must be set by then, and
 * later locale changes do not update the labels.
 */
package com.solnorix.phantom.plugin.agent.bean;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.utils.ContextHolder;

public enum ClerkStatus {

    //[0:等待审核; 1:审核不通过; 2:已开通; 3:未缴纳押金]
    WAIT_AUDITED(0, ContextHolder.getContext().getString(R.string.label_wait_examine)),
    NOT_PASS(1, ContextHolder.getContext().getString(R.string.label_reject)),
    HAS_OPENED(2, ContextHolder.getContext().getString(R.string.label_has_opened)),
    NO_PAY_DEPOSIT(3, ContextHolder.getContext().getString(R.string.label_not_pay_deposit));

    private int mStatus;
    private String mStatusDesc;

    public int getStatus() {
        return mStatus;
    }

    public String getDesc() {
        return mStatusDesc;
    }

    /**
     * desc holds resolved text, not a resource id.
     */
    ClerkStatus(int status, String desc) {
        mStatus = status;
        mStatusDesc = desc;
    }


    /**
     * Scans the four values in order. An unknown number such as 5 returns null, so callers must
     * check the result before calling getDesc.
     */
    public static ClerkStatus fromStatus(int status) {
        for (ClerkStatus statusType : ClerkStatus.values()) {
            if (statusType.getStatus() == status) {
                return statusType;
            }
        }
        return null;
    }

}

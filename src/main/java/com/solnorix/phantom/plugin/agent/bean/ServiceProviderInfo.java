/*
 * Holds a provider's contract status as text and reads it as a number.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;

public class ServiceProviderInfo implements Serializable {

    public String contractStatus;

    public boolean isValidOfContract() {
        try {
            // Only "1" or "2" count as valid; null, blank or non-numeric text such as " 1" makes
            // parseInt throw, and the catch returns false.
            int status = Integer.parseInt(contractStatus);
            return status == 1
                    || status == 2;
        } catch (Exception e) {
            return false;
        }
    }
}

// Stand-in for the host's HTTP library: the failure kinds reported to WlqqTaskListener.onFailure.
package com.solnorix.host.client.http.wlqq;

public class WlqqTaskResult {

    public enum Status {
        CANNOT_CONNECT, DNS_ERROR, TIMEOUT, INTERNAL_ERROR, SERVER_ERROR, UNKNOWN
    }
}

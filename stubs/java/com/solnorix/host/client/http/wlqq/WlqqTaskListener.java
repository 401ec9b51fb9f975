// Stand-in for the host's HTTP library: receives the one outcome of a WlqqTask run.
package com.solnorix.host.client.http.wlqq;

public interface WlqqTaskListener<T> {

    void onSuccess(T result);

    /**
     * Transport or parse failure.
     */
    void onFailure(WlqqTaskResult.Status status, String errMsg);

    /**
     * The server answered with a business error.
     */
    void onError(String errCode, String errMessage);
}

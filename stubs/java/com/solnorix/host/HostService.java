// Stand-in for the host app's API: HostService, used here only as the holder of its Callback.
package com.solnorix.host;

public interface HostService {

    /**
     * Answer to an asynchronous host request (a picked file path, or a JSON text).
     */
    interface Callback {
        void onData(String data);
    }
}

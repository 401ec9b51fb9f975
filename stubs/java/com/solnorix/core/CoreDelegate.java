// Stand-in for the host's core library: the hook object a plug-in application installs at start.
package com.solnorix.core;

public class CoreDelegate {

    private static CoreDelegate delegate;

    public static void setDelegate(CoreDelegate delegate) {
        CoreDelegate.delegate = delegate;
    }
}

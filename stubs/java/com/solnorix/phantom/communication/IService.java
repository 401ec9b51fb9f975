// Stand-in for the plug-in framework: a handle on a registered service, called by remote method name.
package com.solnorix.phantom.communication;

public interface IService {

    Object call(String method, Object... args) throws Exception;
}

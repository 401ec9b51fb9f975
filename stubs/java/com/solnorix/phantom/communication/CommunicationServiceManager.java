// Stand-in for the plug-in framework: an in-process registry of @PhantomService objects,
// called through IService by their @RemoteMethod names.
package com.solnorix.phantom.communication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class CommunicationServiceManager {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    private CommunicationServiceManager() {
    }

    /**
     * Keeps the service under its @PhantomService name; a later one with the same name replaces it.
     */
    public static void registerService(Object service) {
        PhantomService annotation = service.getClass().getAnnotation(PhantomService.class);
        if (annotation == null) {
            throw new IllegalArgumentException("no @PhantomService on " + service.getClass().getName());
        }
        synchronized (SERVICES) {
            SERVICES.put(annotation.name(), service);
        }
    }

    /**
     * Returns null when no service is registered under the name.
     */
    public static IService getService(String name) {
        final Object target;
        synchronized (SERVICES) {
            target = SERVICES.get(name);
        }
        if (target == null) {
            return null;
        }
        return new IService() {
            @Override
            public Object call(String method, Object... args) throws Exception {
                Object[] callArgs = args == null ? new Object[0] : args;
                for (Method m : target.getClass().getMethods()) {
                    RemoteMethod remote = m.getAnnotation(RemoteMethod.class);
                    if (remote == null || !remote.name().equals(method)
                            || m.getParameterTypes().length != callArgs.length) {
                        continue;
                    }
                    try {
                        // The service class itself may be non-public (e.g. a nested test class).
                        m.setAccessible(true);
                        return m.invoke(target, callArgs);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            throw (Exception) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw e;
                    }
                }
                throw new NoSuchMethodException(method);
            }
        };
    }
}

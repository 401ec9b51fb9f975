// Stand-in for the plug-in framework: marks a class as a service other modules can look up by name.
package com.solnorix.phantom.communication;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PhantomService {

    String name();

    int version();
}

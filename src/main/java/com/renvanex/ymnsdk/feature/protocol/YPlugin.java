/*
 * Class-level marker kept at run time that holds an entrance and a loading policy, each an enum
 * with one value: ACTIVITY and FORCE.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin class: where it is started from and how strictly it is loaded.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YPlugin {

    Entrance entrance();

    /**
     * The element is named strategy although its type is Policy, so usages write strategy =
     * Policy.FORCE.
     */
    Policy strategy();

    enum Entrance {
        ACTIVITY
    }

    enum Policy {
        FORCE
    }
}

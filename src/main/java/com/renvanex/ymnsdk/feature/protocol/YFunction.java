/*
 * Retained at run time because YmnSdk.callFunction reads it by reflection; name is the text the
 * game passes, e.g. "jpush_get_alias".
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin method that the game calls by name through YmnSdk.callFunction.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface YFunction {

    String name();
}

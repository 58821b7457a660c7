/*
 * Stand-in for Permissions4M's PermissionsDenied annotation (package com.joker), which the
 * registry does not serve. Written from its callers.
 */
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method a request code's denied result goes to. The routing itself is done by the
 * activity's {@code $$PermissionsProxy} class, which calls the marked method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionsDenied {
    int[] value();
}

/*
 * Stand-in for EasyPermissions' AfterPermissionGranted (pub.devrel:easypermissions; the served 3.0.0
 * is built on AndroidX, which this support-library app cannot mix). Written from its callers.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method without parameters that EasyPermissions.onRequestPermissionsResult calls once every
 * permission asked with this request code is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}

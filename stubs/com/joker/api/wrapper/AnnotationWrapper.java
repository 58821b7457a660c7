/*
 * Stand-in for Permissions4M's AnnotationWrapper (package com.joker), which the registry does
 * not serve: holds the PermissionsProxy interface an activity's {@code $$PermissionsProxy} class
 * implements. Written from its callers.
 */
package com.joker.api.wrapper;

import android.content.Intent;

public interface AnnotationWrapper {

    /**
     * Implemented by {@code <Activity>$$PermissionsProxy}; Permissions4M finds it by that name and
     * calls granted/denied with the request code.
     */
    interface PermissionsProxy<T> {

        void rationale(T instance, int requestCode);

        boolean customRationale(T instance, int requestCode);

        void intent(T instance, int requestCode, Intent intent);

        void startSyncRequestPermissionsMethod(T instance);

        void granted(T instance, int requestCode);

        void denied(T instance, int requestCode);
    }
}

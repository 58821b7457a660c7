/*
 * Stand-in for Permissions4M (package com.joker), which the registry does not serve: runtime
 * permission requests routed to an activity's {@code $$PermissionsProxy} class, over the support
 * library's ContextCompat/ActivityCompat. Written from its callers.
 */
package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.AnnotationWrapper;

/**
 * {@code get(activity).requestPermissions(perms).requestCodes(codes).requestPageType(type).request()}
 * handles each permission with the code at the same position: a held permission goes straight to the
 * proxy's granted(activity, code); a missing one is asked from the system. The activity passes the
 * answer to {@link #onRequestPermissionsResult}, which calls the proxy's granted or denied.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Permissions4M {

    private static final String PROXY_SUFFIX = "$$PermissionsProxy";

    private Permissions4M() {
    }

    public static Wrapper get(Activity activity) {
        return new Wrapper(activity);
    }

    public static final class Wrapper {
        private final Activity activity;
        private String[] permissions;
        private int[] requestCodes;

        private Wrapper(Activity activity) {
            this.activity = activity;
        }

        public Wrapper requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Wrapper requestCodes(int... requestCodes) {
            this.requestCodes = requestCodes;
            return this;
        }

        /**
         * No settings page is opened after a denial, so the page type is not used.
         */
        public Wrapper requestPageType(int pageType) {
            return this;
        }

        public void request() {
            for (int i = 0; i < permissions.length; i++) {
                requestPermission(activity, permissions[i], requestCodes[i]);
            }
        }
    }

    /**
     * Calls the proxy's granted(activity, code) when the permission is held, else asks the system.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (isGranted(activity, permission)) {
            getProxy(activity).granted(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Call from the activity's onRequestPermissionsResult: all results granted (and at least one)
     * goes to the proxy's granted, anything else to denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        AnnotationWrapper.PermissionsProxy proxy = getProxy(activity);
        if (granted) {
            proxy.granted(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
    }

    private static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static AnnotationWrapper.PermissionsProxy getProxy(Activity activity) {
        String name = activity.getClass().getName() + PROXY_SUFFIX;
        try {
            return (AnnotationWrapper.PermissionsProxy) Class.forName(name, true, activity.getClass().getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no " + name, e);
        }
    }
}

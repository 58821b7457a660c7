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

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * {@code get(activity).requestPermissions(perms).requestCodes(codes).requestPageType(type).request()}
 * handles each permission with the code at the same position: a held permission goes straight to the
 * proxy's granted(activity, code); a missing one is asked from the system, one request at a time.
 * The activity passes the answer to {@link #onRequestPermissionsResult}, which calls the proxy's
 * granted or denied and then asks the next missing permission.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Permissions4M {

    private static final String PROXY_SUFFIX = "$$PermissionsProxy";

    /** Permissions still to be asked, per activity (each entry: permission, code). */
    private static final Map<Activity, ArrayDeque<Object[]>> sPending = new WeakHashMap<>();

    private Permissions4M() {
    }

    public static Wrapper get(Activity activity) {
        return new Wrapper(activity);
    }

    public static final class Wrapper {
        private final Activity activity;
        private String[] permissions = new String[0];
        private int[] requestCodes = new int[0];
        private int pageType;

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
         * Kept with the request only: no settings page is opened after a denial.
         */
        public Wrapper requestPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public void request() {
            if (permissions.length != requestCodes.length) {
                throw new IllegalArgumentException("requestPermissions and requestCodes must have the same length");
            }
            for (int i = 0; i < permissions.length; i++) {
                requestPermission(activity, permissions[i], requestCodes[i]);
            }
        }
    }

    /**
     * Calls the proxy's granted(activity, code) when the permission is held, else asks the system
     * (queued behind a request of this activity that is still waiting for its answer).
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (isGranted(activity, permission)) {
            getProxy(activity).granted(activity, requestCode);
            return;
        }
        boolean askNow;
        synchronized (sPending) {
            ArrayDeque<Object[]> queue = sPending.get(activity);
            if (queue == null) {
                queue = new ArrayDeque<>();
                sPending.put(activity, queue);
            }
            askNow = queue.isEmpty();
            queue.add(new Object[]{permission, requestCode});
        }
        if (askNow) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Call from the activity's onRequestPermissionsResult: all results granted (and at least one)
     * goes to the proxy's granted, anything else to denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        Object[] next = null;
        synchronized (sPending) {
            ArrayDeque<Object[]> queue = sPending.get(activity);
            if (queue != null && !queue.isEmpty() && (Integer) queue.peek()[1] == requestCode) {
                queue.poll();
                next = queue.peek();
            }
        }
        AnnotationWrapper.PermissionsProxy proxy = getProxy(activity);
        if (granted) {
            proxy.granted(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
        if (next != null) {
            ActivityCompat.requestPermissions(activity, new String[]{(String) next[0]}, (Integer) next[1]);
        }
    }

    private static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static AnnotationWrapper.PermissionsProxy getProxy(Activity activity) {
        String name = activity.getClass().getName() + PROXY_SUFFIX;
        try {
            Class<?> clazz = Class.forName(name, true, activity.getClass().getClassLoader());
            return (AnnotationWrapper.PermissionsProxy) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("no usable " + name + " for " + activity.getClass().getName(), e);
        }
    }
}

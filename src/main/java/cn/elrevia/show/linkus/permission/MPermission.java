/*
 * Builder-style helper. The caller picks an activity or fragment with with(), sets a code and the
 * permissions, then calls request(). Permissions already granted are skipped. When none are
 * missing, the granted handler runs at once. Otherwise the system dialog is requested through the
 * matching Activity or Fragment API. The host must pass its own onRequestPermissionsResult into
 * the static method, which then finds and invokes the annotated method whose value equals the
 * code.
 */
package cn.elrevia.show.linkus.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.elrevia.show.linkus.permission.annotation.OnMPermissionDenied;
import cn.elrevia.show.linkus.permission.annotation.OnMPermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for an activity or fragment. request() asks for those not yet granted; the
 * outcome calls the object's method annotated with @OnMPermissionGranted or @OnMPermissionDenied
 * for the request code, at once when all are already granted, else from
 * onRequestPermissionsResult.
 */
public class MPermission {
    private final Object object;
    /**
     * Defaults to 0 when addRequestCode is not called, so handlers annotated with 0 receive such
     * requests.
     */
    private int requestCode;
    /**
     * Starts empty, so request() without permissions finds nothing denied and calls the granted
     * handler at once.
     */
    private String[] permissions = new String[0];

    private MPermission(Object object) {
        this.object = object;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public static MPermission with(Fragment fragment) {
        return new MPermission(fragment);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = getDeniedPermissions(object, permissions);
        // Nothing left to ask for, so the granted handler runs now and the system dialog is never
        // shown.
        if (denied.isEmpty()) {
            invokeAnnotated(object, OnMPermissionGranted.class, requestCode);
            return;
        }
        String[] toRequest = denied.toArray(new String[0]);
        // The request is routed to the host's own API, so the result comes back to that host's
        // onRequestPermissionsResult. Any object that is not an Activity is cast to Fragment.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, toRequest, requestCode);
        } else {
            ((Fragment) object).requestPermissions(toRequest, requestCode);
        }
    }

    /** An empty result (the request was interrupted) counts as denied. */
    public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        // Null or empty results start as denied; otherwise any single result that is not granted
        // makes the whole request denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        // The outcome for the whole request picks a single annotation type, and the request code
        // chooses which method of that type runs.
        invokeAnnotated(object, granted ? OnMPermissionGranted.class : OnMPermissionDenied.class, requestCode);
    }

    public static List<String> getDeniedPermissions(Object object, String... permissions) {
        // A detached fragment has no activity, so the check needs the fragment to be attached.
        Context context = object instanceof Fragment ? ((Fragment) object).getActivity() : (Context) object;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void invokeAnnotated(Object object, Class<? extends Annotation> annotationClass, int requestCode) {
        // The search starts at the runtime class and walks up, so a subclass method with the same
        // code is found before one in its parent, and Object's methods are never scanned.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            // getDeclaredMethods returns private methods as well, which is why setAccessible is
            // called. Its order is not fixed, so two methods with the same code in one class may
            // run in either order.
            for (Method method : type.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationClass);
                if (annotation == null) {
                    continue;
                }
                // The annotation found is always of the type asked for, so this cast matches that
                // type.
                int code = annotation instanceof OnMPermissionGranted
                        ? ((OnMPermissionGranted) annotation).value()
                        : ((OnMPermissionDenied) annotation).value();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    // Called with no arguments, so an annotated method must take no parameters. A
                    // method that takes any throws an uncaught IllegalArgumentException here.
                    method.invoke(object);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    // The handler's own exception is unwrapped and rethrown unchecked, so it
                    // reaches the caller of request or onRequestPermissionsResult.
                    throw new RuntimeException(e.getCause());
                }
                // The search stops after the first matching method runs, so at most one handler is
                // called per outcome.
                return;
            }
        }
    }
}

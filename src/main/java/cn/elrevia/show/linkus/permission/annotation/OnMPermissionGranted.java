/*
 * Runtime-retained and method-only so reflection can find it. value must equal the request code,
 * and the marked method takes no arguments.
 */
package cn.elrevia.show.linkus.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method MPermission calls when every permission of the request code is granted.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnMPermissionGranted {
    int value();
}

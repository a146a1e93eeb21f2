/*
 * Runtime-retained annotation for methods that carries one required action string, which
 * reflection can read at run time.
 */
package com.calrorex.master.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnIntent {

    String action();
}

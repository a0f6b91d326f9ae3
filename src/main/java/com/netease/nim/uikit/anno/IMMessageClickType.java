/*
 * Marks parameters only; with SOURCE retention the compiler drops it, so nothing can read it at
 * runtime.
 */
package com.netease.nim.uikit.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface IMMessageClickType {
}

/*
 * Runtime-visible field marker naming a ParamMap query key; an empty value means the field name is
 * used.
 */
package com.garlanix.common.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface QueryField {
     String value() default "";
}

package com.garlanix.http.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HTTP服务路径配置
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Path {
    //路径
    String value() default "";
    //URI是否为正则表达式
    boolean isRegex() default false;
}

/*
 * Runtime annotation that marks a field as a printer print item, carrying an int name that
 * defaults to 0.
 */
package com.bralaren.pinanda.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 打印机打印项目对应的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrintItemAnnotation {
	public int name() default 0;
}

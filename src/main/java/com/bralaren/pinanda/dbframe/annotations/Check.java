/*
 * Runtime-visible field annotation carrying one required string, readable through reflection
 * whenever the annotated field is inspected.
 */
package com.bralaren.pinanda.dbframe.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 在添加或修改数据时，判断是否符合某条件，可选
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Check {
    String value();
}

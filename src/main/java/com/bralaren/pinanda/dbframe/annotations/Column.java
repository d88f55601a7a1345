package com.bralaren.pinanda.dbframe.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 字段与表中列的映射
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** 对应table中的字段名，默认为field的名称 */
    String column() default "";

    /** 当该字段在数据库中没有赋值时的默认值 */
    String defaultValue() default "";
}

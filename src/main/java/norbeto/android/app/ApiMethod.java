/*
 * Runtime-visible marker for methods, with an optional method name, result type and result name
 * that default to empty strings and Object.
 */
package norbeto.android.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMethod
{
   String methodName() default "";
   
   Class<?> resultType() default Object.class;
   
   String resultName() default "";
}

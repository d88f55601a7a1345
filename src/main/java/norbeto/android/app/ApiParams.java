/*
 * Runtime-visible parameter marker whose one string value has no default, so every use must supply
 * it.
 */
package norbeto.android.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParams
{
   String value();
}

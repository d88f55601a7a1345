/*
 * Runs every method of an object that carries PrintMethodAnnotation with a non-zero name, passing
 * each the string resource that id points to as the block name.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

import android.content.Context;

import com.bralaren.pinanda.annotation.PrintMethodAnnotation;

import java.lang.reflect.Method;

public class InvokePrintMethod {
    Context context;
    public InvokePrintMethod(Context context){
        this.context = context;
    }
    public boolean callMethod(Object o) throws Exception {
        Method [] declarMethods   = o.getClass().getDeclaredMethods();
        for (Method method : declarMethods) {
            if(method.isAnnotationPresent(PrintMethodAnnotation.class)){
                PrintMethodAnnotation annotation = method.getAnnotation(PrintMethodAnnotation.class);
                if(annotation.name() == 0){
                    continue;
                }
                // Needs a one-String overload of the same name; a NoSuchMethodException here is
                // not caught and ends the whole loop.
                Method declaredMethod = o.getClass().getDeclaredMethod(method.getName() ,String.class);
                String name = context.getResources().getString(annotation.name());
                try {
                    // Errors thrown inside a called method are dropped, so one failing field does
                    // not stop the rest.
                    declaredMethod.invoke(o ,name);
                }catch (Exception e){
                }
            }
        }
        return true;
    }
}

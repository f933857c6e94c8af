/*
 * Reads fields or calls no-argument methods by name through reflection on a given class, turning
 * failures into sentinels instead of exceptions. getFieldValue and invokeNoArgMethod perform the
 * lookup and return null when nothing matches or the access fails. The typed wrappers cast that
 * result and map a null instance or any failure to Integer.MAX_VALUE or null.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionUtils {

    public static final boolean DEBUG = false;

    /**
     * A missing field gives null from getFieldValue, and unboxing that null throws; the catch
     * turns this, or a value of another type, into Integer.MAX_VALUE.
     */
    public static int getIntField(Class<?> clazz, String fieldName, Object instance) {
        if (instance == null) {
            return Integer.MAX_VALUE;
        }

        int ret;
        try {
            ret = (Integer) getFieldValue(clazz, fieldName, instance);
        } catch (Exception e) {
            ret = Integer.MAX_VALUE;
        }
        return ret;
    }

    /**
     * Works like getIntField but calls a no-argument method, with the same Integer.MAX_VALUE
     * result for a null instance, no match, or a non-Integer return.
     */
    public static int getIntMethod(Class<?> clazz, String methodname, Object instance) {
        if (instance == null) {
            return Integer.MAX_VALUE;
        }

        int ret;
        try {
            ret = (Integer) invokeNoArgMethod(clazz, methodname, instance);
        } catch (Exception e) {
            ret = Integer.MAX_VALUE;
        }
        return ret;
    }

    public static Boolean getBooleanField(Class<?> clazz, String fieldName, Object instance) {
        if (instance == null) {
            return null;
        }

        Boolean ret;
        try {
            ret = (Boolean) getFieldValue(clazz, fieldName, instance);
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Searches only the fields declared directly on clazz, not inherited ones; the first field
     * whose name matches is made accessible and then read.
     */
    public static Object getFieldValue(Class<?> clazz, String fieldName, Object instance) {
        Object retVal = null;
        try {
            for (Field declaredField : clazz.getDeclaredFields()) {
                if (declaredField.getName().equals(fieldName)) {
                    declaredField.setAccessible(true);
                    retVal = declaredField.get(instance);
                    break;
                }
            }
        } catch (Exception e) {
        }
        return retVal;
    }

    /**
     * Matches by name only and takes the first declared method with that name, without making it
     * accessible. An overload that needs arguments, or a method it cannot access, makes invoke
     * throw, which yields null.
     */
    public static Object invokeNoArgMethod(Class<?> clazz, String methodName, Object instance) {

        Object retVal = null;
        try {
            for (Method declaredMethod : clazz.getDeclaredMethods()) {
                if (declaredMethod.getName().equals(methodName)) {
                    retVal = declaredMethod.invoke(instance);
                    break;
                }
            }
        } catch (Exception e) {
        }
        return retVal;
    }

}

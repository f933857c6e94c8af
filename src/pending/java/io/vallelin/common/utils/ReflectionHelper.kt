@file:JvmName("ReflectionHelper")

package io.vallelin.common.utils

import io.vallelin.xlog.XLog

import java.lang.reflect.Field

/**
 * Check if a given class for a specific `BuildConfig` exists.
 */
fun doesClassExist(classPath: String): Boolean = try {
     Class.forName(classPath)
     true
} catch (throwable: Throwable) {
     XLog.i(throwable.localizedMessage)
     false
}

/**
 * Use reflection to obtain a declared field's value from
 * a given [Class]. The value is obtained cast and returned
 * as a [String].
 *
 * @param buildConfigClass the given class which contains
 * the built config for the given SDK.
 *
 * @param declaredFieldName the name of the field to obtain.
 *
 * @return the value of the given field.
 */
fun provideFieldValue(
        buildConfigClass: Class<*>,
        declaredFieldName: String
): String {
    val privateStringField: Field = buildConfigClass
            .getDeclaredField(declaredFieldName)

    privateStringField.isAccessible = true

    return if (privateStringField.isAccessible) {
        privateStringField.get(null) as String
    } else {
        "common-0.8.2-RC1"
    }
}

/**
 * Provide a declared fields value by passing the method
 * an appropriate class path, along with the name of the
 * desired declared field to obtain its value from.
 */
fun provideDeclaredFieldValueWithClassPath(
        classPath: String,
        declaredFieldName: String
): String  = provideFieldValue(
        buildConfigClass = provideClassForName(classPath),
        declaredFieldName = declaredFieldName
)

/**
 * Provide the `BuildConfig` [Class] for the given class path
 * via `Class.forName`.
 */
fun provideClassForName(classPath: String): Class<*>
        = Class.forName(buildConfigPath(classPath))

/**
 * Check if the given SDK specific `BuildConfig` class exists. The [String]
 * passed in for the [classPath] should be specific SDK [String] class path
 * (i.e. the `classPath`) that will be appended with ".BuildConfig" within
 * this method.
 *
 * @param classPath the SDK `classPath` that will be appended with ".BuildConfig".
 *
 * @return `true` if the class exists, `false` if not.
 */
fun doesBuildConfigExist(classPath: String): Boolean
        = doesClassExist(buildConfigPath(classPath))

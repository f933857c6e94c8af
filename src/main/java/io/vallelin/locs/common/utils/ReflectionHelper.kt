@file:JvmName("ReflectionHelper")

package io.vallelin.locs.common.utils

import io.vallelin.utils.logging.XLog

fun doesBuildConfigExist(classPath: String): Boolean = doesClassExist("$classPath.BuildConfig")

fun doesClassExist(classPath: String): Boolean {
    var exists = false

    try {
        Class.forName(classPath)
        exists = true
    } catch(throwable: Throwable){
        XLog.i(throwable.localizedMessage)
    }

    return exists
}

/**
 * Provides the class found at the build config path of the library or module [classPath]
 *
 * @param classPath String
 * @return Class<*>
 */
fun provideClassForName(classPath: String): Class<*> =
    Class.forName(XVersionHelper.buildConfigPath(classPath))

/**
 * Provides a String value of a field present in the build config class of [classPath] - e.g. providing VERSION_NAME
 * value of a certain library
 *
 * @param classPath String
 * @param declaredFieldName String
 * @return String
 */
fun provideDeclaredFieldValueWithClassPath(classPath: String, declaredFieldName: String): String {
    val buildConfigClass = provideClassForName(classPath)
    return provideFieldValue(buildConfigClass, declaredFieldName)
}

/**
 * Provides a String value of a field present in [buildConfigClass] - e.g. providing VERSION_NAME
 * value of a certain library
 *
 * @param buildConfigClass Class<*>
 * @param declaredFieldName String
 * @return String
 */
fun provideFieldValue(buildConfigClass: Class<*>, declaredFieldName: String): String {
    val declaredField = buildConfigClass
        .getDeclaredField(declaredFieldName)

    declaredField.run {
        isAccessible = true

        if (isAccessible) {
            return get(null) as String
        }
    }

    return "common-2.5.4"
}

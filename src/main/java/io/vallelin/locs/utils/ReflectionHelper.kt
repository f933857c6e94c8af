package io.vallelin.locs.utils

import android.content.Context

import io.vallelin.locs.initialize.ReflectionException
import io.vallelin.utils.logging.XLog

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Utility class to safely invoke reflection on SDK's [initialize] and [deactivate] functions.
 */
object ReflectionHelper {

    /**
     * Get the initialize class [Class],
     * followed by executing the initialize class method via reflection.
     */
    fun doInitializeReflectionLogic(context: Context, initializeClassPath: String) {
        // The path has the form "Class#method", for example "a.b.Init#start". The class is
        // resolved first, so a bad class name fails before any method lookup.
        val initializeClass = provideInitializationClass(initializeClassPath)
        val initializeMethod = provideInitializationMethod(initializeClass, initializeClassPath)

        invokeInitializationMethod(context, initializeMethod)
    }

    /**
     * Invoke the static reflection [Method] with [Context].
     *
     * @throws IllegalAccessException if the underlying method is inaccessible.
     * @throws IllegalArgumentException if the method is an instance method and the specified object argument is not an instance of the class or interface
     * declaring the underlying method (or of a subclass or implementor thereof); if the number of actual and formal parameters differ; if an unwrapping
     * conversion for primitive arguments fails; or if, after possible unwrapping, a parameter value cannot be converted to the corresponding formal parameter
     * type by a method invocation conversion.
     * @throws InvocationTargetException if the underlying method throws an exception.
     * @throws NullPointerException if the specified object is {@code null} and the method is an instance method.
     * @throws ExceptionInInitializerError if the initialization provoked by this method fails.
     */
    @Throws(IllegalAccessException::class, IllegalArgumentException::class, InvocationTargetException::class)
    fun invokeInitializationMethod(context: Context, initializeMethod: Method) {
        // The receiver is null, so the target must be static and take exactly one Context. An
        // instance method fails here with NullPointerException, which handleException does not
        // convert and so is dropped silently.
        initializeMethod.invoke(null, context)
    }

    /**
     * Return the [Class] named by the part of initializeClassPath before "#".
     *
     * @throws ClassNotFoundException if the class cannot be located by the
     * specified class loader.
     * @throws LinkageError if the linkage fails.
     * @throws ExceptionInInitializerError if the initialization provoked
     * by this method fails.
     * @throws SecurityException if a security manager is present and the
     * caller's class loader is not the same as or an
     * ancestor of the class loader for the current class and
     * invocation of [SecurityManager.checkPackageAccess]
     * denies access to the package of this class.
     */
    @Throws(ClassNotFoundException::class)
    fun provideInitializationClass(initializeClassPath: String): Class<*> {
        // Without a "#", substringBefore returns the whole string, so the entire path is treated
        // as the class name.
        return Class.forName(initializeClassPath.substringBefore("#"))
    }

    /**
     * Return the public member method of a class or interface represented by this Class
     * object, matching the specified name and parameters.
     *
     * @throws NoSuchMethodException if a matching method is not found
     * or if the name is &quot;&lt;init&gt;&quot;or &quot;&lt;clinit&gt;&quot;.
     * @throws SecurityException If a security manager, <i>s</i>, is present
     * and any of the following conditions is met:
     * <ul>
     * <li> the caller's class loader is not the same as or an
     * ancestor of the class loader for the current class and
     * invocation of [SecurityManager.checkPackageAccess]
     * denies access to the package of this class.
     * <li> the caller does not have the permission to access this member
     * according to the rules of {@link SecurityManager#checkPermission checkPermission}.
     * <li> the member is public and the caller
     * does not have the permission to access the package of this member
     * according to the rules of [SecurityManager.checkPermission].
     * </ul>
     */
    @Throws(NoSuchMethodException::class, SecurityException::class)
    fun provideInitializationMethod(initializeClass: Class<*>, initializeClassPath: String): Method {
        // Without a "#", substringAfter also returns the whole string, so the method name would be
        // the full path and the lookup fails with NoSuchMethodException.
        return initializeClass.getMethod(initializeClassPath.substringAfter("#"), Context::class.java)
    }

    // ----------------------------------------------------------------------------------------- //
    // DEACTIVATION
    // ----------------------------------------------------------------------------------------- //

    /**
     * Get the deactivation class [Class],
     * followed by executing the deactivation class method via reflection.
     */
    fun doDeactivateReflectionLogic(context: Context?, deactivateClassPath: String) {
        // The class is resolved before the null check, so a missing class fails on both branches.
        val deactivateClass = provideDeactivateClassPath(deactivateClassPath)

        // The overload depends on whether a context is present. With a context, the target must be
        // method(Context). Without one, it must take no arguments. A class that declares only one
        // form fails when called the other way.
        if (context != null) {
            val deactivateMethod = provideDeactivateMethodWithContext(deactivateClass, deactivateClassPath)
            invokeDeactivateMethodWithContext(context, deactivateMethod)
        } else {
            val deactivateMethod = provideDeactivateMethod(deactivateClass, deactivateClassPath)
            invokeDeactivateMethod(deactivateMethod)
        }
    }

    /**
     * Invoke the static reflection [Method] without arguments.
     *
     * @throws IllegalAccessException if the underlying method is inaccessible.
     * @throws IllegalArgumentException if the method is an instance method and the specified object argument is not an instance of the class or interface
     * declaring the underlying method (or of a subclass or implementor thereof); if the number of actual and formal parameters differ; if an unwrapping
     * conversion for primitive arguments fails; or if, after possible unwrapping, a parameter value cannot be converted to the corresponding formal parameter
     * type by a method invocation conversion.
     * @throws InvocationTargetException if the underlying method throws an exception.
     * @throws NullPointerException if the specified object is {@code null} and the method is an instance method.
     * @throws ExceptionInInitializerError if the initialization provoked by this method fails.
     */
    @Throws(IllegalAccessException::class, IllegalArgumentException::class, InvocationTargetException::class)
    fun invokeDeactivateMethod(deactivateMethod: Method) {
        deactivateMethod.invoke(null)
    }

    /**
     * Invoke the static reflection [Method] with [Context].
     *
     * @throws IllegalAccessException if the underlying method is inaccessible.
     * @throws IllegalArgumentException if the method is an instance method and the specified object argument is not an instance of the class or interface
     * declaring the underlying method (or of a subclass or implementor thereof); if the number of actual and formal parameters differ; if an unwrapping
     * conversion for primitive arguments fails; or if, after possible unwrapping, a parameter value cannot be converted to the corresponding formal parameter
     * type by a method invocation conversion.
     * @throws InvocationTargetException if the underlying method throws an exception.
     * @throws NullPointerException if the specified object is {@code null} and the method is an instance method.
     * @throws ExceptionInInitializerError if the initialization provoked by this method fails.
     */
    @Throws(IllegalAccessException::class, IllegalArgumentException::class, InvocationTargetException::class)
    fun invokeDeactivateMethodWithContext(context: Context?, deactivateMethod: Method) {
        deactivateMethod.invoke(null, context)
    }

    /**
     * Return the [Class] named by the part of deactivateClassPath before "#".
     *
     * @throws ClassNotFoundException if the class cannot be located by the
     * specified class loader.
     * @throws LinkageError if the linkage fails.
     * @throws ExceptionInInitializerError if the initialization provoked
     * by this method fails.
     * @throws SecurityException if a security manager is present and the
     * caller's class loader is not the same as or an
     * ancestor of the class loader for the current class and
     * invocation of [SecurityManager.checkPackageAccess]
     * denies access to the package of this class.
     */
    @Throws(ClassNotFoundException::class)
    fun provideDeactivateClassPath(deactivateClassPath: String): Class<*> {
        return Class.forName(deactivateClassPath.substringBefore("#"))
    }

    /**
     * Return the public member method of a class or interface represented by this Class
     * object, matching the specified name and parameters.
     *
     * @throws NoSuchMethodException if a matching method is not found
     * or if the name is &quot;&lt;init&gt;&quot;or &quot;&lt;clinit&gt;&quot;.
     * @throws SecurityException If a security manager, <i>s</i>, is present
     * and any of the following conditions is met:
     * <ul>
     * <li> the caller's class loader is not the same as or an
     * ancestor of the class loader for the current class and
     * invocation of [SecurityManager.checkPackageAccess]
     * denies access to the package of this class.
     * <li> the caller does not have the permission to access this member
     * according to the rules of {@link SecurityManager#checkPermission checkPermission}.
     * <li> the member is public and the caller
     * does not have the permission to access the package of this member
     * according to the rules of [SecurityManager.checkPermission].
     * </ul>
     */
    @Throws(NoSuchMethodException::class, SecurityException::class)
    fun provideDeactivateMethod(deactivateClass: Class<*>, deactivateClassPath: String): Method {
        // Matches only a public method with no parameters; a method(Context) overload is not found
        // here.
        return deactivateClass.getMethod(deactivateClassPath.substringAfter("#"))
    }

    /**
     * Return the public member method with [Context] as the [Method] on the object
     * represented by this Class object, matching the specified name and parameters.
     *
     * @throws NoSuchMethodException if a matching method is not found
     * or if the name is &quot;&lt;init&gt;&quot;or &quot;&lt;clinit&gt;&quot;.
     * @throws SecurityException If a security manager, <i>s</i>, is present
     * and any of the following conditions is met:
     * <ul>
     * <li> the caller's class loader is not the same as or an
     * ancestor of the class loader for the current class and
     * invocation of [SecurityManager.checkPackageAccess]
     * denies access to the package of this class.
     * <li> the caller does not have the permission to access this member
     * according to the rules of {@link SecurityManager#checkPermission checkPermission}.
     * <li> the member is public and the caller
     * does not have the permission to access the package of this member
     * according to the rules of [SecurityManager.checkPermission].
     * </ul>
     */
    @Throws(NoSuchMethodException::class, SecurityException::class)
    fun provideDeactivateMethodWithContext(deactivateClass: Class<*>, deactivateClassPath: String): Method {
        return deactivateClass.getMethod(deactivateClassPath.substringAfter("#"), Context::class.java)
    }

    // ----------------------------------------------------------------------------------------- //
    // GENERAL
    // ----------------------------------------------------------------------------------------- //

    @Throws(ReflectionException::class)
    fun handleException(throwable: Throwable) {
        // Only these reflection failures become ReflectionException. InvocationTargetException
        // wraps anything thrown inside the invoked method, so those failures are converted too.
        // Any other throwable, such as ExceptionInInitializerError, LinkageError or
        // NullPointerException, makes this return normally, and the caller drops it.
        when (throwable) {
            is ClassNotFoundException,
            is NoSuchMethodException,
            is SecurityException,
            is IllegalAccessException,
            is IllegalArgumentException,
            is InvocationTargetException -> throw ReflectionException("Failed to invoke initialization/deactivation via reflection: $throwable")
        }
    }

    /**
     * Never throws. The listed reflection failures are logged at verbose level, and every other
     * failure is discarded without logging.
     */
    fun initialize(context: Context, initializeClassPath: String) {
        tryReflection({
            doInitializeReflectionLogic(context = context, initializeClassPath = initializeClassPath)
        })
    }

    /**
     * A null context selects the no-argument deactivate method. Like initialize, this never
     * throws.
     */
    fun deactivate(context: Context?, deactivateClassPath: String) {
        tryReflection({
            doDeactivateReflectionLogic(context = context, deactivateClassPath = deactivateClassPath)
        })
    }

    /**
     * Catches Throwable, so Errors raised while loading or running the target class are also kept
     * from the caller.
     */
    fun tryReflection(action: () -> Unit) {
        try {
            action()
        } catch (throwable: Throwable) {
            tryHandleException(throwable)
        }
    }

    /**
     * The ReflectionException raised by handleException is caught right here, so no caller ever
     * receives it; it only reaches the verbose log.
     */
    fun tryHandleException(throwable: Throwable) {
        try {
            handleException(throwable)
        } catch (t: Throwable) {
            XLog.Forest.v(t)
        }
    }
}

/*
 * Empty package-private class that declares no fields or methods.
 */
package io.vallelin.xlog.di.component;

class DaggerLibraryComponent$1 {}

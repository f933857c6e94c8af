/*
 * Declares an empty package-private class with no fields or methods.
 */
package io.vallelin.networkmodule.dagger.component;

class DaggerNetworkComponent$1 {}

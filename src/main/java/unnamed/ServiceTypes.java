/*
 * Namespace for the ServiceType enum: UNKNOWN or ANDROID_FIREBASE.
 */
package unnamed;

public abstract class ServiceTypes {
    public enum ServiceType {
        UNKNOWN,
        ANDROID_FIREBASE
    }
}

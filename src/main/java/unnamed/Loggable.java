package unnamed;

/**
 * Marker interface. It adds nothing to LoggableBase.
 */
public interface Loggable
        extends LoggableBase {

}

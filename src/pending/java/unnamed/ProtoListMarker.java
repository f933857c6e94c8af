/*
 * Adds no members of its own; it only extends ProtoListSource.
 */
package unnamed;

public abstract interface ProtoListMarker extends ProtoListSource {}

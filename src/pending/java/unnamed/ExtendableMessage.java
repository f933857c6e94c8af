/*
 * Marker interface that adds no members to ProtoListSource.
 */
package unnamed;

public interface ExtendableMessage extends ProtoListSource {
}

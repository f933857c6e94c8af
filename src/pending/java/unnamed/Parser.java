/*
 * Generic marker interface; MessageType is not used in any member.
 */
package unnamed;

public interface Parser<MessageType> {}

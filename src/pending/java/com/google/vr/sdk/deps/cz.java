/*
 * Merges another message into this builder, accepting it only if it matches the class of the
 * builder's default instance; any other type throws IllegalArgumentException.
 */
package com.google.vr.sdk.deps;

public abstract class cz<
        MessageType extends cy<MessageType, BuilderType>,
        BuilderType extends cz<MessageType, BuilderType>>
    implements fo {

  public fo mergeFrom(fn other) {
    ed.a builder = (ed.a) this;
    if (!builder.getDefaultInstanceForType_2().getClass().isInstance(other)) {
      throw new IllegalArgumentException(
          "mergeFrom(MessageLite) can only merge messages of the same type.");
    }
    return builder.mergeFrom((ed) other);
  }
}

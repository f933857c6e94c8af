/*
 * Implements the lite message contract by hand. dynamicMethod dispatches on the requested
 * operation's ordinal to create instances, merge, parse, freeze the lists and supply the shared
 * parser, while getSerializedSize and writeTo emit fields in field-number order. Bit 0 of
 * bitField0 records whether a timestamp is present and gates both its size and its output. Both
 * lists start as shared empty lists and are replaced by mutable copies on the first add during
 * parsing.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf-lite message with repeated items (field 1), an optional 64-bit timestamp (field 2)
 * and repeated byte entries (field 3).
 */
public final class ExperimentPayload extends GeneratedMessageLite<ExperimentPayload,
    ExperimentPayload.Builder> implements ExperimentPayloadOrBuilder {
  /**
   * Built and frozen in the static block; the Builder, default-instance requests and the parser
   * all start from it.
   */
  public static final ExperimentPayload DEFAULT_INSTANCE;
  /**
   * Created lazily with double-checked locking in case 7; it is volatile so other threads see a
   * fully built parser.
   */
  public static volatile Parser<ExperimentPayload> PARSER;
  public int bitField0;
  public long timestamp;
  public Internal.ProtobufList<ExperimentItem> items = GeneratedMessageLite.emptyProtobufList();

  public Internal.ProtobufList<ExperimentEntry> entries = GeneratedMessageLite.emptyProtobufList();

  public ExperimentPayload() {
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<ExperimentPayload, Builder>
      implements ExperimentPayloadOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Branches are keyed by ordinal, so reordering MethodToInvoke would change which branch runs.
    switch (method.ordinal()) {
      case 4: {
        return new ExperimentPayload();
      }
      case 0: {
        return DEFAULT_INSTANCE;
      }
      // Marks both lists immutable; parsing makes mutable copies before adding.
      case 3: {
        ((AbstractProtoList) items).isMutable = false;
        ((AbstractProtoList) entries).isMutable = false;
        return null;
      }
      case 5: {
        return new Builder();
      }
      case 1: {
        Visitor visitor = (Visitor) arg0;
        ExperimentPayload other = (ExperimentPayload) arg1;
        items = visitor.a(items, other.items);
        // The visitor chooses the timestamp from both messages' presence bits. For a merge, the
        // bits are then OR-ed so a timestamp set in either message stays marked present.
        timestamp = visitor.a(((bitField0 & 0x00000001) == 0x00000001), timestamp,
            ((other.bitField0 & 0x00000001) == 0x00000001), other.timestamp);
        entries = visitor.a(entries, other.entries);
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0 |= other.bitField0;
        }
        return this;
      }
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag is the field number shifted left by 3, OR the wire type: 10 is field 1
            // length-delimited, 17 is field 2 fixed64, and 26 is field 3 length-delimited. 0 means
            // end of input.
            int tag = input.i();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognised tags are kept as unknown fields; a false return ends the loop.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
              case 10: {
                if (!((AbstractProtoList) items).isMutable) {
                  items = GeneratedMessageLite.mutableCopy(items);
                }
                items.add(
                    input.a(ExperimentItem.DEFAULT_INSTANCE.getParserForType(),
                    extensionRegistry));
                break;
              }
              case 17: {
                bitField0 |= 0x00000001;
                timestamp = input.b();
                break;
              }
              case 26: {
                if (!((AbstractProtoList) entries).isMutable) {
                  entries =
                      GeneratedMessageLite.mutableCopy(entries);
                }
                entries.add(input.a());
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked with this partly filled message attached.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).a(this));
          }
        }
        break;
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        if (PARSER == null) {    synchronized (ExperimentPayload.class) {
            if (PARSER == null) {
              PARSER =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
    // Only the parse case reaches this point.
    return DEFAULT_INSTANCE;
  }
  static {
    DEFAULT_INSTANCE = new ExperimentPayload();
    DEFAULT_INSTANCE.makeImmutable();
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The size is memoized; -1 means it has not yet been computed.
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream
          .b(1, items.get(i));
    }
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.c(2, timestamp);
    }
    for (int i = 0; i < entries.size(); i++) {
      size += CodedOutputStream
          .a(entries.get(i));
    }
    // Adds one byte per entry for field 3's tag (26), which fits in one byte; the per-entry call
    // above covers the length and the bytes.
    size += (entries.size() * 1);
    size += unknownFields.b();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    for (int i = 0; i < items.size(); i++) {
      output.a(1, items.get(i));
    }
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.a(2, timestamp);
    }
    for (int i = 0; i < entries.size(); i++) {
      output.a(3, entries.get(i));
    }
    // Unknown fields kept during parsing are written back after the known fields.
    unknownFields.a(output);
  }
  public static Parser<ExperimentPayload> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

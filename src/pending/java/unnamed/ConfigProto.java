/*
 * Protobuf-lite message with three ExperimentPayload fields (1 to 3), a ConfigOptions field (4)
 * and a repeated ConfigEntry list (5). Bits 1, 2, 4 and 8 of bitField record whether fields 1 to 4
 * are present. dynamicMethod dispatches on the operation's ordinal: default instance, merge,
 * parse, freeze, new instance, builder and parser. getSerializedSize and writeTo walk the fields
 * in the same order: flagged singular fields first, then every entry, then unknown fields. The
 * size they report must match the bytes written.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ConfigProto extends ProtoMessage<ConfigProto, ConfigProto.Builder> implements ConfigProtoOrBuilder {

    /**
     * Shared empty instance; the static block makes it immutable.
     */
    public static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    public ExperimentPayload primary;
    public ExperimentPayload secondary;
    public ExperimentPayload tertiary;
    public ConfigOptions options;
    public ProtoInternal.ProtoList<ConfigEntry> entries = emptyProtobufList();
    /**
     * Presence bits: 1 for primary, 2 for secondary, 4 for tertiary and 8 for options.
     */
    public int bitField;
    /**
     * Created lazily under a class lock; volatile makes the instance built by one thread visible
     * to the others.
     */
    public static volatile Parser<ConfigProto> PARSER;

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        CodedInputStream input = null;
        boolean done = false;
        // Dispatches on the ordinal of the requested operation.
        switch(method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // The visitor decides how each field combines; presence bits are ORed only for
            // DefaultVisitor.INSTANCE.
            case 1:
                // Merges the fields of another message.
                Visitor visitor = (Visitor) arg0;
                ConfigProto other = (ConfigProto) arg1;
                primary = visitor.visitMessage(primary, other.primary);
                secondary = visitor.visitMessage(secondary, other.secondary);
                tertiary = visitor.visitMessage(tertiary, other.tertiary);
                options = visitor.visitMessage(options, other.options);
                entries = visitor.visitList(entries, other.entries);
                if (visitor == DefaultVisitor.INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            case 2:
                // Reads the fields from a stream.
                input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Loops until a zero tag or until parseUnknownField returns false.
                while (!done) {
                    try {
                        // A tag is the field number shifted left by 3, ORed with the wire type.
                        // Field 1 with length-delimited type 2 gives 1<<3|2 = 10, and fields 2 to
                        // 5 give 18, 26, 34 and 42.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // When field 1 was already present, the newly read value is merged
                                // onto a builder of the old one. A field that repeats in the
                                // stream therefore combines with the earlier value instead of
                                // replacing it.
                                ProtoBuilder subBuilder = (bitField & 1) == 1 ? (ExperimentPayload.Builder) primary.toBuilder() : null;
                                primary = input.readMessage(ExperimentPayload.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(primary);
                                    primary = (ExperimentPayload) subBuilder.buildPartial();
                                }
                                // Set after the read, so only the second and later occurrences
                                // take the merge path.
                                bitField |= 1;
                            } else if (tag == 18) {
                                ProtoBuilder subBuilder = (bitField & 2) == 2 ? (ExperimentPayload.Builder) secondary.toBuilder() : null;
                                secondary = input.readMessage(ExperimentPayload.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(secondary);
                                    secondary = (ExperimentPayload) subBuilder.buildPartial();
                                }
                                bitField |= 2;
                            } else if (tag == 26) {
                                ProtoBuilder subBuilder = (bitField & 4) == 4 ? (ExperimentPayload.Builder) tertiary.toBuilder() : null;
                                tertiary = input.readMessage(ExperimentPayload.parser(), extensionRegistry);
                                if(subBuilder != null) {
                                    subBuilder.mergeFrom(tertiary);
                                    tertiary = (ExperimentPayload) subBuilder.buildPartial();
                                }
                                bitField |= 4;
                            } else if (tag == 34) {
                                ProtoBuilder subBuilder = (bitField & 8) == 8 ? (ConfigOptions.Builder) options.toBuilder() : null;
                                // The parser comes from ConfigOptions' default instance, not from
                                // a static parser() as the payload fields use.
                                options = input.readMessage(ConfigOptions.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(options);
                                    options = (ConfigOptions) subBuilder.buildPartial();
                                }
                                bitField |= 8;
                            } else if(tag == 42) {
                                // The initial list from emptyProtobufList is not mutable, so a
                                // mutable copy is made before the first add.
                                if(!((AbstractProtoList) entries).isMutable) {
                                    entries = mutableCopy(entries);
                                }
                                entries.add(input.readMessage(ConfigEntry.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                            } else if(!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            // A zero tag means the input has ended.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure paths rethrow unchecked and attach this partly filled
                        // message as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through to the final return of DEFAULT_INSTANCE.
                break;
            case 3:
                // Makes the repeated field immutable.
                ((AbstractProtoList) entries).isMutable = false;
                return null;
            case 4:
                return new ConfigProto();
            case 5:
                return new Builder(null);
            case 6:
                break;
            case 7:
                // Checked twice so that the lock is taken only while the parser is still unset.
                if (PARSER == null) {
                    synchronized (ConfigProto.class) {
                        if (PARSER == null) {
                            PARSER = new ProtoDefaultParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any ordinal above 7 is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; once computed, the cached value is returned with no recount.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;
        if ((bitField & 1) == 1) {
            size += CodedOutputStream.computeMessageSize(1, getPrimary());
        }
        if ((bitField & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, getSecondary());
        }
        if ((bitField & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, getTertiary());
        }
        if ((bitField & 8) == 8) {
            // A null options value is sized as ConfigOptions.DEFAULT_INSTANCE, the same value
            // writeTo uses.
            size += CodedOutputStream.computeMessageSize(4, (this.options == null ? ConfigOptions.DEFAULT_INSTANCE : this.options));
        }
        int i = 0;
        // Each entry adds its own tagged size under field 5; an empty list adds nothing.
        while (i < this.entries.size()) {
            size += CodedOutputStream.computeMessageSize(5, this.entries.get(i));
            i ++;
        }
        // Unknown fields kept from parsing count toward the cached total.
        memoizedSerializedSize = size + unknownFields.getSerializedSize();
        return memoizedSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Must keep the same field order and conditions as getSerializedSize, or the memoized size
        // will not match the bytes written.
        if ((bitField & 1) == 1) {
            output.writeMessage(1, getPrimary());
        }
        if ((bitField & 2) == 2) {
            output.writeMessage(2, getSecondary());
        }
        if ((bitField & 4) == 4) {
            output.writeMessage(3, getTertiary());
        }
        if ((bitField & 8) == 8) {
            output.writeMessage(4, (this.options == null ? ConfigOptions.DEFAULT_INSTANCE : this.options));
        }
        int i = 0;
        while (i < this.entries.size()) {
            output.writeMessage(5, this.entries.get(i));
            i ++;
        }
        unknownFields.writeTo(output);
    }

    static {
        // Static initialisers run in text order, so DEFAULT_INSTANCE already exists when this
        // block runs.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public ExperimentPayload getSecondary() {
        // Like the other payload getters, it returns the shared default when the field is null, so
        // callers never see null.
        if(secondary == null) {
            return ExperimentPayload.DEFAULT_INSTANCE;
        } else {
            return secondary;
        }
    }

    public ExperimentPayload getTertiary() {
        if(tertiary == null) {
            return ExperimentPayload.DEFAULT_INSTANCE;
        } else {
            return tertiary;
        }
    }

    public ExperimentPayload getPrimary() {
        if(primary == null) {
            return ExperimentPayload.DEFAULT_INSTANCE;
        } else {
            return primary;
        }
    }

    public static final class Builder extends ProtoBuilder<ConfigProto, Builder> implements ConfigProtoOrBuilder {

        public Builder(BuilderMarker marker) {
            // The marker is ignored; every builder starts from the default instance.
            super(ConfigProto.DEFAULT_INSTANCE);
        }
    }
}

/*
 * Turns the UDP test result held in source into ContentValues, with one entry per UdpField
 * constant keyed by the constant's name. fillValues walks the enum in declaration order, picks the
 * matching field of source in its switch, and hands each name and value to AppContext.putValue.
 * UdpField supplies those keys, along with a version number and a value type, through
 * CellFieldKey. getResult always reports EmptyFlags.EMPTY.
 */
package unnamed;

import android.content.ContentValues;

public class PhoneStateRecord implements Measurement2 {
    /**
     * Must be assigned before fillValues runs, because every branch of its switch dereferences it.
     * Its fields are read when fillValues is called, not when source is assigned.
     */
    public UdpTestResult source;

    public enum UdpField implements CellFieldKey {
        UDP_TEST_NAME(30340000, String.class),
        UDP_PACKETS_SENT(30340000, Integer.class),
        UDP_PAYLOAD_SIZE(30340000, Integer.class),
        UDP_TARGET_SEND_KBPS(30340000, Integer.class),
        UDP_ECHO_FACTOR(30340000, Float.class),
        UDP_PROVIDER_NAME(30340000, String.class),
        UDP_IP(30340000, String.class),
        UDP_HOST(30340000, String.class),
        UDP_SENT_TIMES(30340000, String.class),
        UDP_RECEIVED_TIMES(30340000, String.class),
        UDP_TRAFFIC(30340000, String.class),
        UDP_NETWORK_CHANGED(3034000, Boolean.class),
        UDP_EVENTS(3045000, String.class);
        
        public final Class type;
        public final int version;

        /**
         * Takes the version first and the value type second, unlike DataTrafficField, whose
         * constructor takes only the type.
         */
        private UdpField(int i, Class cls) {
            version = i;
            type = cls;
        }

        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }
    }

    @Override
    public ContentValues fillValues(ContentValues contentValues) {
        // Makes one putValue call per constant, in declaration order. A new constant with no case
        // below is still written, with a null value.
        for (UdpField udpField : UdpField.values()) {
            String name = udpField.getName();
            Object obj = null;
            switch (udpField) {
                case UDP_TEST_NAME:
                    obj = source.testName;
                    break;
                case UDP_PACKETS_SENT:
                    obj = source.packetsSent;
                    break;
                case UDP_PAYLOAD_SIZE:
                    obj = source.payloadSize;
                    break;
                case UDP_TARGET_SEND_KBPS:
                    obj = source.targetSendKbps;
                    break;
                case UDP_ECHO_FACTOR:
                    obj = source.echoFactor;
                    break;
                case UDP_PROVIDER_NAME:
                    obj = source.providerName;
                    break;
                case UDP_IP:
                    obj = source.ip;
                    break;
                case UDP_HOST:
                    obj = source.host;
                    break;
                case UDP_SENT_TIMES:
                    obj = source.sentTimes;
                    break;
                case UDP_RECEIVED_TIMES:
                    obj = source.receivedTimes;
                    break;
                case UDP_TRAFFIC:
                    obj = source.traffic;
                    break;
                case UDP_NETWORK_CHANGED:
                    obj = source.networkChanged;
                    break;
                case UDP_EVENTS:
                    obj = source.events;
                    break;
            }
            AppContext.putValue(contentValues, name, obj);
        }
        // Returns the same instance it was given, so callers can chain several fills into one
        // ContentValues.
        return contentValues;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}

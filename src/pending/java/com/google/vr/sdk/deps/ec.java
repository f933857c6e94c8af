/*
 * Answers, for a given class, whether it derives from ed and, if so, returns the fl obtained by
 * calling buildMessageInfo on that class's default instance from ed.getDefaultInstance. Failures
 * while fetching are rethrown as RuntimeException naming the class, and non-ed classes get
 * IllegalArgumentException. The single shared instance is a.
 */
package com.google.vr.sdk.deps;

public final class ec implements fm {
    public static final ec a;

    @Override
    public final boolean a(Class<?> type) {
        return ed.class.isAssignableFrom(type);
    }

    @Override
    public final fl b(Class<?> messageType) {
        if (ed.class.isAssignableFrom(messageType)) {
            try {
                return (fl) ed.getDefaultInstance(messageType.asSubclass(ed.class)).buildMessageInfo();
            } catch (Exception e) {
                String name = String.valueOf(messageType.getName());
                throw new RuntimeException(name.length() != 0 
                	? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "), e);
            }
        } else {
            String name = String.valueOf(messageType.getName());
            throw new IllegalArgumentException(name.length() != 0 
            	? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
    }

    static {
        a = new ec();
    }
}

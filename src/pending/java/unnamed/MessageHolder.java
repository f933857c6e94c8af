/*
 * Holds one Firebase messaging zzf value in a final field.
 */
package unnamed;

import com.google.firebase.messaging.zzf;

public final class MessageHolder {
    public final zzf message;

    public MessageHolder(zzf message) {
        this.message = message;
    }
}

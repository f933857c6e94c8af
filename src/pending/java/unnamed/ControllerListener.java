/*
 * Binder listener for controller events whose Stub decodes incoming transactions by code. Codes 1
 * and 9 answer the caller through the reply parcel. Codes 2, 10, 11 and 12 read arguments from the
 * data parcel and forward them to the listener held by the current registration, which is looked
 * up through the bridge listener on every call.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.vrcore.controller.api.ControllerEventPacket;
import com.google.vr.vrcore.controller.api.ControllerEventPacket2;
import com.google.vr.vrcore.controller.api.ControllerListenerOptions;
import com.google.vr.vrcore.controller.api.ControllerOrientationEvent;
import com.google.vr.vrcore.controller.api.ControllerServiceBridge;

/**
 * Defines the interface for the listener that wants to be notified when the Controller changes
 * state or there are new controller events.
 *
 */
public interface ControllerListener extends IInterface {

    /**
     * Binder stub that dispatches incoming transactions to the registered listener.
     */
    public abstract class Stub extends com.google.vr.sdk.deps.b implements ControllerListener {
        public Stub() {
            super("com.google.vr.vrcore.controller.api.IControllerListener");
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case casts this to ControllerServiceBridge.a, so any Stub subclass that
            // receives these codes must also be that type, or the cast throws ClassCastException.
            switch (code) {
                case 1: {
                    // reports the listener API version
                    ControllerServiceBridge.a bridgeListener = (ControllerServiceBridge.a) this;
                    reply.writeNoException();
                    reply.writeInt(25);
                    return true;
                }
                case 9: {
                    // With no registration the options stay null, but the reply is still written
                    // after the no-exception marker.
                    ControllerServiceBridge.c registration = ((ControllerServiceBridge.a) this).a.get();
                    ControllerListenerOptions options = registration == null ? null : registration.b;
                    reply.writeNoException();
                    com.google.vr.sdk.deps.c.b(reply, options);
                    return true;
                }
                case 2: {
                    // State is read before error, so the sender must write the two ints in that
                    // order.
                    int state = data.readInt();
                    int error = data.readInt();
                    ControllerServiceBridge.c registration = ((ControllerServiceBridge.a) this).a.get();
                    if (registration != null) {
                        registration.a.onControllerStateChanged(state, error);
                    }
                    return true;
                }
                case 10: {
                    ControllerEventPacket packet = com.google.vr.sdk.deps.c.a(data, ControllerEventPacket.CREATOR);
                    ControllerServiceBridge.c registration = ((ControllerServiceBridge.a) this).a.get();
                    // A missing registration still returns true: the transaction counts as handled
                    // and the event is dropped.
                    if (registration == null) return true;
                    // The listener callback runs between g(registration.c) and the argument-less
                    // g(); code 12 uses the same order.
                    packet.g(registration.c);
                    registration.a.onControllerEventPacket(packet);
                    packet.g();
                    return true;
                }
                case 11: {
                    ControllerOrientationEvent evt = com.google.vr.sdk.deps.c.a(data, ControllerOrientationEvent.CREATOR);
                    ControllerServiceBridge.c registration = ((ControllerServiceBridge.a) this).a.get();
                    if (registration == null) return true;
                    // The orientation event gets the registration's c value in its field b before
                    // the recenter callback.
                    evt.b = registration.c;
                    registration.a.onControllerRecentered(evt);
                    return true;
                }
                case 12: {
                    ControllerEventPacket2 packet = com.google.vr.sdk.deps.c.a(
                            data, ControllerEventPacket2.CREATOR);
                    ControllerServiceBridge.c registration = ((ControllerServiceBridge.a) this).a.get();
                    if (registration == null) return true;
                    // Code 12 also passes the packet to the static ControllerServiceBridge.a
                    // before the same g, callback, g sequence as code 10.
                    ControllerServiceBridge.a(packet);
                    packet.g(registration.c);
                    registration.a.onControllerEventPacket2(packet);
                    packet.g();
                    return true;
                }
            }
            // Unknown codes return false, which reports the transaction as not handled.
            return false;
        }
    }
}

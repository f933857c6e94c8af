/*
 * Process-wide runtime reached through a lazily built static component. initialize creates that
 * component once from an application context, and getInstance reads the runtime from it, throwing
 * until initialize has run. The constructor stores two clocks, an event store and an uploader, and
 * runs a task built from workerInitializer. createRequest turns a destination into a context whose
 * extras encode the destination's two string fields, then returns an nj holding the request's set,
 * that context and this runtime.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public class TransportRuntime implements qj {
    public static volatile sj component;
    public final xl uptimeClock;
    public final xl eventClock;
    public final xk uploader;
    public final jk eventStore;

    public TransportRuntime(xl eventClock, xl uptimeClock, jk eventStore, xk uploader, bl workerInitializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.eventStore = eventStore;
        this.uploader = uploader;
        workerInitializer.a.execute(new zk(workerInitializer));
    }

    public static void initialize(Context applicationContext) {
        // Double-checked locking on the volatile field: the read outside the lock skips locking
        // once the component is set, and the second check inside stops two threads from both
        // building it.
        if (component == null) {
            synchronized (TransportRuntime.class) {
                if (component == null) {
                    gj.b builder = (gj.b) gj.a();
                    AppContext.checkNotNull(applicationContext);
                    builder.a = applicationContext;
                    Context context = builder.a;
                    if (context == null) {
                        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
                    }
                    component = new gj(context, null);
                }
            }
        }
    }

    public static TransportRuntime getInstance() {
        sj current = component;
        if (current != null) {
            return ((gj) current).l.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    public ki createRequest(hj request) {
        Set set;
        if (request instanceof hj) {
            Set set2 = Collections.unmodifiableSet(((mi) request).d());
            set = set2;
        } else {
            Set set3 = Collections.singleton(new fi("proto"));
            set = set3;
        }
        mj.a contextBuilder = mj.a();
        mi destination = (mi) request;
        destination.c();
        contextBuilder.a("cct");
        byte[] extras;
        // Extras are null only when both destination fields are null. Otherwise they are the UTF-8
        // bytes of the literal 1$, the a field, a backslash and the b field, with a null b written
        // as empty. For a equal to x and b null, the text is 1$x\.
        if (destination.b == null && destination.a == null) {
            extras = null;
        } else {
            String suffix = destination.b;
            extras = String.format("%s%s%s%s", "1$", destination.a, "\\", suffix == null ? "" : suffix)
                    .getBytes(Charset.forName("UTF-8"));
        }
        fj.b builder = (fj.b) contextBuilder;
        builder.b = extras;
        mj transportContext = builder.a();
        return new nj(set, transportContext, this);
    }
}

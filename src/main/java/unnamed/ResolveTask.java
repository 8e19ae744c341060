/*
 * Callable task that decodes its stored request by calling decoder.applyRight(request) and returns
 * the result. call() does this with RuntimeException wrapping, and the resolve-named methods do
 * the same without wrapping. The constructor fixes owner, request and decoder, and nothing
 * reassigns them. Static helpers return Host.defaultHost and compare two scaled fields of a
 * Config3.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ResolveTask implements Callable {

    public static final double RATIO = 325.94932345220167d;
    static final int FLAG_A = 124;
    static final int FLAG_B = 71;
    final Dispatcher owner;
    final PacketBuffer4 request;
    final ZoneTransform decoder;

    /**
     * Each call runs the decoder again, so its cost and any side effects repeat every time.
     */
    public Object resolve() {
        return this.decoder.applyRight(this.request);
    }

    ResolveTask(Dispatcher owner, PacketBuffer4 request, ZoneTransform decoder) {
        this.owner = owner;
        this.request = request;
        this.decoder = decoder;
    }

    public static Host defaultValue(byte dummy) {
        try {
            return Host.defaultHost;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ao.ax()");
        }
    }

    public static Object resolveStatic(ResolveTask task) {
        if (task == null) {
            task.resolveInner();
        }
        return task.decoder.applyRight(task.request);
    }

    /**
     * True when selectionStart and caretPosition, each multiplied by its own constant, differ.
     */
    public static boolean hasChanged(Config3 config) {
        return config.selectionStart * 1868546197 != config.caretPosition * 864971587;
    }

    public Object resolveAlt() {
        return this.decoder.applyRight(this.request);
    }

    public Object resolveInner() {
        return this.decoder.applyRight(this.request);
    }

    public Object resolveOuter() {
        return this.decoder.applyRight(this.request);
    }

    @Override
    public Object call() {
        try {
            return this.decoder.applyRight(this.request);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ao.call()");
        }
    }
}

/*
 * Captures the arguments of one InvocationRunner.run call, except extra, target and index, so that
 * the call can run later as a BinaryFunction. The constructor copies each value into a final
 * public field. invoke then passes them back in the same order and adds the target and index it is
 * given.
 */
package unnamed;

/**
 * Holds the captured arguments for a call to {@link InvocationRunner#run}.
 */
public final class DeferredInvocation implements BinaryFunction {
    public final String label;
    public final InvocationSource source;
    public final long timeout;
    public final long period;
    public final EventHandler handler;
    public final CompletionListener listener;
    public final CompletionCallback callback;
    public final long deadline;
    public final TaskScheduler scheduler;
    public final MessageQueue queue;
    public final long budget;
    public final int slot;
    public final boolean repeat;
    public final int retries;
    public final int state;
    public final InvocationOwner owner;
    public final InvocationKey key;
    public final int width;
    public final int height;
    public final int depth;

    /**
     * Creates a new DeferredInvocation. The {@code extra} argument is not stored;
     * {@code null} is passed in its place when invoked.
     */
    public DeferredInvocation(
            String label, InvocationSource source, long timeout, InvocationExtra extra,
            long period, EventHandler handler, CompletionListener listener, CompletionCallback callback,
            long deadline, TaskScheduler scheduler,
            MessageQueue queue, long budget, int offset, boolean requeued,
            int weight, int status, InvocationOwner bridge,
            InvocationKey context, int pointX, int pointY, int pointZ
    ) {
        this.label = label;
        this.source = source;
        this.timeout = timeout;
        this.period = period;
        this.handler = handler;
        this.listener = listener;
        this.callback = callback;
        this.deadline = deadline;
        this.scheduler = scheduler;
        this.queue = queue;
        this.budget = budget;
        // From here on the field names differ from the parameter names, and each pairing follows
        // position: offset to slot, requeued to repeat, weight to retries, status to state, bridge
        // to owner, context to key, and pointX, pointY, pointZ to width, height, depth.
        this.slot = offset;
        this.repeat = requeued;
        this.retries = weight;
        this.state = status;
        this.owner = bridge;
        this.key = context;
        this.width = pointX;
        this.height = pointY;
        this.depth = pointZ;
    }

    @Override
    public final Object invoke(Object target, Object index) {
        // The target must be an InvocationTarget and the index an Integer, or the casts throw
        // ClassCastException. The stored fields are passed in the order the constructor received
        // them.
        return InvocationRunner.run(label, source, timeout, null, period, handler, listener, callback, deadline, scheduler, queue, budget, slot, repeat, retries, state, owner, key, width, height, depth, (InvocationTarget) target, (Integer) index);
    }
}

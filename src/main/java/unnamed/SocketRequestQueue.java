/*
 * Runs blocking socket, thread-start and URL-stream requests on a background daemon thread, fed
 * through a FIFO of LinkedNode records. Callers append a node with one of the enqueue-style
 * methods and keep the returned node as a handle. The worker, started by the constructor, waits on
 * the queue's monitor, takes the head, performs the request, and records the outcome in
 * sharedValue and version. The queue methods read and change head, tail and closed inside
 * synchronized blocks. Closing sets closed, wakes the worker and joins it. The static script
 * helpers share no state with the queue.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Iterator;

import net.runelite.api.widgets.JavaScriptCallback;

public class SocketRequestQueue implements Runnable {
    /**
     * Next node the worker will take, or null when the queue is empty. Nodes are chained through
     * LinkedNode.next.
     */
    LinkedNode head = null;
    /**
     * Last appended node, so appends need no walk. It is reset to null together with head when the
     * last node is removed.
     */
    LinkedNode tail = null;
    /**
     * Once true, the worker leaves its loop at the next check even if nodes remain. Those nodes
     * are never processed, and their version is never set.
     */
    boolean closed = false;
    /**
     * Runs run(); stop, shutdown and shutdownQueue join it.
     */
    Thread worker;

    /**
     * TYPE_SOCKET and TYPE_URL match cases 1 and 4 of the worker's switch. Type 2, which starts a
     * thread, is passed as a literal.
     */
    static final int TYPE_SOCKET = 1;
    static final int TYPE_URL = 4;
    static final int RETRY_LIMIT = 7;
    public static final int BYTE_MASK = 0x7f;
    /**
     * Each constructor call overwrites vendor and version: first with defaults, then with
     * java.vendor and java.version if reading those properties does not throw.
     */
    public static String vendor;
    public static String version;

    /**
     * Type 1 request: the worker resolves s as a host name and opens a Socket to it on port i.
     */
    public final LinkedNode requestSocket(String s, int i) {
        return enqueue(TYPE_SOCKET, i, 0, s, -666251227);
    }

    /**
     * Queues the task to be started on its own daemon thread with the given priority (type 2).
     */
    final LinkedNode attach(Runnable task, int priority, int guard) {
        // enqueue stores neither flags nor guard, so priority is the only value besides the task
        // that reaches the worker.
        return enqueue(2, priority, 0, task, guard);
    }

    /**
     * Builds the node outside the lock, then appends it at tail under the monitor and calls
     * notify, which wakes a worker blocked in wait. The type is stored in slotIndex multiplied by
     * one constant, and the worker's switch multiplies it by another, so the two constants go
     * together. Runtime exceptions are wrapped.
     */
    final LinkedNode enqueue(int i, int count, int flags, Object value, int guard) {
        try {
            LinkedNode node = new LinkedNode();
            node.slotIndex = i * 121668185;
            node.count = count;
            node.value = value;
            // Linking happens under the same monitor the worker holds while unlinking, which keeps
            // head and tail consistent with each other.
            synchronized (this) {
                if (this.tail != null) {
                    this.tail.next = node;
                } else {
                    this.head = node;
                }
                this.tail = node;
                this.notify();
            }
            return node;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.ao()");
        }
    }

    public SocketRequestQueue() {
        vendor = "Unknown";
        version = "1.6";
        // System.getProperty can throw a SecurityException, in which case the defaults remain.
        try {
            vendor = System.getProperty("java.vendor");
            version = System.getProperty("java.version");
        } catch (Exception exception) {
            /* empty */
        }
        // closed must be false before start, because run exits at once when it sees true.
        this.closed = false;
        this.worker = new Thread(this);
        // 10 is Thread.MAX_PRIORITY. The daemon flag keeps this thread from holding the JVM open.
        this.worker.setPriority(10);
        this.worker.setDaemon(true);
        this.worker.start();
    }

    /**
     * Handles opcodes 1800 to 1802. The source is defaultModel when bool is true and states
     * otherwise. Returns 1 when it handled the opcode and 2 when the opcode is not one of these,
     * so callers can try other handlers. A guard of -1483434957 makes each handled opcode throw
     * IllegalStateException. Runtime exceptions are wrapped.
     */
    static int executeIntOp(int i, ClientScript context, boolean bool, int guard) {
        try {
            ByteStream widgetNode;
            if (bool)
                widgetNode = ScriptFactory.defaultModel;
            else
                widgetNode = ConstantStates.states;
            if (1800 == i) {
                if (guard == -1483434957)
                    throw new IllegalStateException();
                // Computes a value from the source's tile flags through groupIndex and writes it
                // at the int stack slot given by the updated pointer.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ResourceCache.groupIndex(ConfigEntry.sharedRegistry.getTileFlags(widgetNode, -1823875265), 1339014285);
                return 1;
            }
            if (1801 == i) {
                if (guard == -1483434957)
                    throw new IllegalStateException();
                // The stacked value is 1-based, so a stacked 3 selects texts[2]. A null array, an
                // index past the end or a null entry pushes an empty string instead. A stacked 0
                // gives -1, which throws and is wrapped.
                int index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] - 1;
                String[] widgetStates = widgetNode.texts;
                if (widgetStates != null) {
                    if (guard == -1483434957)
                        throw new IllegalStateException();
                    if (index < widgetStates.length) {
                        String text = widgetStates[index];
                        if (text == null) {
                            if (guard == -1483434957)
                                throw new IllegalStateException();
                        } else {
                            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text;
                            return 1;
                        }
                    }
                }
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                return 1;
            }
            if (1802 == i) {
                if (guard == -1483434957)
                    throw new IllegalStateException();
                // Pushes the source's text, with null replaced by an empty string.
                String text = widgetNode.text;
                if (text == null) {
                    if (guard == -1483434957)
                        throw new IllegalStateException();
                    ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                } else
                    ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text;
                return 1;
            }
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.ae()");
        }
    }

    /**
     * When the first argument is a JavaScriptCallback, only that callback runs. Its exceptions are
     * logged and swallowed, and the client event fields are left untouched. Otherwise the event is
     * published in client.currentEvent, a script is resolved from the opcode and the first decoded
     * argument, and it runs with i and second.
     */
    static void invokeJavaScriptCallback(Element2 formatter, int i, int second, int third) {
        Object[] arguments = formatter.getArguments();
        if (arguments != null && arguments.length > 0 && arguments[0] instanceof JavaScriptCallback) {
            JavaScriptCallback callback = (JavaScriptCallback) arguments[0];
            try {
                callback.run(formatter);
                return;
            } catch (Exception exception) {
                client.logger.error("Error in JavaScriptCallback", exception);
                return;
            }
        }
        try {
            // Set before the script runs, so script code can read the current event and whether it
            // is blocked.
            client.currentEvent = formatter;
            // Only an allowed value identical to Boolean.FALSE blocks the event; null or TRUE
            // leave it unblocked.
            if (formatter.allowed == Boolean.FALSE)
                client.eventBlocked = true;
            else
                client.eventBlocked = false;
            Object[] objects = Element2.decodeArguments(formatter, (byte) -6);
            ClientScript context = null;
            // Checked in this order. Object opcodes take a ScriptTarget in objects[0], and the
            // other branches need an Integer there or a ClassCastException is wrapped. Every
            // opcode except 86 that matches no set loads the script whose id is in objects[0].
            if (ObjectOpcodes.contains(formatter.getOpcode(934490272), (byte) 64)) {
                ClientState.activeMap = (ScriptTarget) objects[0];
                // The target's id selects a config, and its keyId and subIndex narrow the Lookup
                // entry for this opcode.
                ConfigLoader config = ItemDefLoader.load(ClientState.activeMap.id * -1344370549, -1185646155);
                int opcode = formatter.getOpcode(1676788551);
                context = Lookup.findEntry(opcode, 1603911897 * config.keyId, config.subIndex * 1196485983, (byte) -1);
            } else if (IntOpcodes.contains(formatter.getOpcode(-309491950), 937338746)) {
                int value = (Integer) objects[0];
                int opcode = formatter.getOpcode(-1813478471);
                context = Lookup.findEntry(opcode, value, -1, (byte) -1);
            } else if (ExtraIntOpcodes.contains(formatter.getOpcode(994227924), 2012707854)) {
                int value = (Integer) objects[0];
                int opcode = formatter.getOpcode(-921248783);
                context = Lookup.findEntry(opcode, value, -1, (byte) -1);
            } else if (86 != formatter.getOpcode(787035436)) {
                context = ClientScript.loadScriptById(((Integer) objects[0]).intValue(), 1486440848);
            } else {
                int value = (Integer) objects[0];
                int opcode = formatter.getOpcode(-144854553);
                context = Lookup.findEntry(opcode, value, -1, (byte) -1);
            }
            // A null context means nothing matched, so no script runs and only the finally block
            // takes effect.
            if (context != null)
                PositionEntry.runScript(formatter, context, i, second, 1454078521);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.ao()");
        } finally {
            // Runs after success and after failure, so a throwing script cannot leave the event
            // blocked or a pending argument behind for the next event.
            client.eventBlocked = false;
            client.pendingArgument = null;
        }
    }

    public static void shutdownQueue(SocketRequestQueue queue) {
        if (queue == null) {
            queue.run();
            return;
        }
        // notifyAll wakes a worker blocked in wait, so it sees the flag instead of sleeping on.
        synchronized (queue) {
            queue.closed = true;
            queue.notifyAll();
        }
        try {
            // An interrupt ends the wait early and is swallowed, so the worker may still be
            // running when this returns.
            queue.worker.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }

    /**
     * For every world view, decrements the countdown of each player listed in playerList and of each
     * NPC. When a countdown reaches zero, target is cleared and onCountdownEnd runs once.
     * Countdowns already at zero or below are left alone.
     */
    static final void tickSpawnTimers(byte verify) {
        try {
            // Only the first localCount entries of localIndices are used, and each is looked up in
            // every world view.
            int[] spawnIndices = client.playerList.localIndices;
            Iterator<WorldView2> sceneIterator = client.worldViews.iterator();
            while (sceneIterator.hasNext()) {
                WorldView2 node = null;
                if (verify >= 60)
                    throw new IllegalStateException();
                node = sceneIterator.next();
                for (int i = 0; i < client.playerList.localCount * 1277709427; ++i) {
                    if (verify >= 60)
                        return;
                    int remaining;
                    // Indices with no entry in the players table are skipped.
                    Actor4 actor = (Actor4) node.players.get(spawnIndices[i]);
                    // countdown is stored scaled, so it is compared and updated through the
                    // multiplier, never as a raw count.
                    if (actor != null && (remaining = actor.countdown) * 1765736661 > 0) {
                        if (verify >= 60)
                            throw new IllegalStateException();
                        // The ticked value is written back before the zero check, so the check
                        // sees the new value. target is cleared before the callback runs.
                        if ((actor.countdown = remaining - -1697236867) * 1765736661 == 0) {
                            if (verify >= 60)
                                throw new IllegalStateException();
                            actor.target = null;
                            actor.onCountdownEnd(-1);
                        }
                    }
                }
                // The world view's NPCs are ticked the same way. Null entries from the iterator
                // are skipped.
                Iterator<Npc> flagIterator = node.npcs().iterator();
                while (flagIterator.hasNext()) {
                    if (verify >= 60)
                        throw new IllegalStateException();
                    Npc entry = null;
                    entry = flagIterator.next();
                    if (entry != null) {
                        int remaining;
                        if ((remaining = entry.countdown) * 1765736661 > 0) {
                            if (verify >= 60)
                                throw new IllegalStateException();
                            if ((entry.countdown = remaining - -1697236867) * 1765736661 == 0) {
                                if (verify >= 60)
                                    throw new IllegalStateException();
                                entry.target = null;
                                entry.onCountdownEnd(-1);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.bj()");
        }
    }

    /**
     * Static form of enqueue for a given queue. It uses the same node layout and appends under the
     * queue's monitor, but does not wrap exceptions. flags is not stored.
     */
    public static LinkedNode enqueueFor(SocketRequestQueue queue, int i, int count, int flags, Object value) {
        if (queue == null)
            queue.shutdown(i);
        LinkedNode node;
        node = new LinkedNode();
        node.slotIndex = i * 121668185;
        node.count = count;
        node.value = value;
        synchronized (queue) {
            if (queue.tail != null)
                queue.tail.next = node;
            else
                queue.head = node;
            queue.tail = node;
            queue.notify();
        }
        return node;
    }

    /**
     * Same as enqueueFor; type selects the worker's switch case.
     */
    public static LinkedNode enqueueTask(SocketRequestQueue queue, int type, int count, int flags, Object value) {
        if (queue == null)
            queue.shutdown(type);
        LinkedNode node;
        node = new LinkedNode();
        node.slotIndex = type * 121668185;
        node.count = count;
        node.value = value;
        synchronized (queue) {
            if (queue.tail != null)
                queue.tail.next = node;
            else
                queue.head = node;
            queue.tail = node;
            queue.notify();
        }
        return node;
    }

    /**
     * Runs the worker loop for queue on the calling thread, taking nodes alongside the queue's own
     * worker. An empty queue makes it wait rather than return; it returns only once closed is set.
     */
    public static void processQueue(SocketRequestQueue queue) {
        if (queue == null)
            queue.drainQueue();
        else {
            outer:
            for (; ; ) {
                for (; ; ) {
                    LinkedNode node;
                    synchronized (queue) {
                        for (; ; ) {
                            if (queue.closed)
                                break outer;
                            node = queue.head;
                            if (node != null) {
                                break;
                            }
                            try {
                                queue.wait();
                            } catch (InterruptedException interruptedexception) {
                                /* empty */
                            }
                        }
                        // Only unlinking holds the lock. The request runs outside it, so callers
                        // can keep enqueueing while, for example, a socket connects.
                        queue.head = node.next;
                        if (queue.head == null)
                            queue.tail = null;
                    }
                    try {
                        Object result;
                        switch (node.slotIndex * 2142676457) {
                            case 1: {
                                result = new Socket(InetAddress.getByName((String) node.value), node.count);
                                node.sharedValue = result;
                                break;
                            }
                            case 2: {
                                Thread thread = new Thread((Runnable) node.value);
                                result = thread;
                                thread.setDaemon(true);
                                thread.start();
                                thread.setPriority(node.count);
                                node.sharedValue = result;
                                break;
                            }
                            case 4: {
                                result = new DataInputStream(((URL) node.value).openStream());
                                node.sharedValue = result;
                            }
                        }
                        // Set even for a type that matches no case, leaving sharedValue unset.
                        node.version = 1;
                    } catch (ThreadDeath threaddeath) {
                        // ThreadDeath is rethrown so Thread.stop still ends the loop. Any other
                        // Throwable, such as a failed host lookup or an IOException, gives the
                        // node version 2 and the loop goes on.
                        throw threaddeath;
                    } catch (Throwable throwable) {
                        node.version = 2;
                    }
                }
            }
        }
    }

    /**
     * Same request as requestSocket.
     */
    public final LinkedNode requestHostSocket(String s, int i) {
        return enqueue(TYPE_SOCKET, i, 0, s, -1120630029);
    }

    /**
     * Despite its name, appends under the monitor exactly like enqueue, only without exception
     * wrapping.
     */
    final LinkedNode enqueueUnlocked(int i, int count, int flags, Object value) {
        LinkedNode node = new LinkedNode();
        node.slotIndex = i * 121668185;
        node.count = count;
        node.value = value;
        synchronized (this) {
            if (this.tail != null)
                this.tail.next = node;
            else
                this.head = node;
            this.tail = node;
            this.notify();
        }
        return node;
    }

    /**
     * Type 2 request: the worker starts runnable on a new daemon thread and then applies priority
     * i. A value outside 1..10 makes Thread.setPriority throw after the thread is already running,
     * and the node gets version 2.
     */
    public final LinkedNode submitRunnable(Runnable runnable, int i) {
        return enqueue(2, i, 0, runnable, -1017218817);
    }

    /**
     * Runs the same loop as run on the calling thread. It blocks until the queue is closed instead
     * of stopping when empty.
     */
    public final void drainQueue() {
        outer:
        while (true) {
            LinkedNode node;
            synchronized (this) {
                while (true) {
                    if (this.closed)
                        break outer;
                    node = this.head;
                    if (node != null) {
                        break;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                }
                this.head = node.next;
                if (this.head == null)
                    this.tail = null;
            }
            try {
                Object result;
                switch (node.slotIndex * 2142676457) {
                    case 1: {
                        result = new Socket(InetAddress.getByName((String) node.value), node.count);
                        node.sharedValue = result;
                        break;
                    }
                    case 2: {
                        Thread thread = new Thread((Runnable) node.value);
                        result = thread;
                        thread.setDaemon(true);
                        thread.start();
                        thread.setPriority(node.count);
                        node.sharedValue = result;
                        break;
                    }
                    case 4: {
                        result = new DataInputStream(((URL) node.value).openStream());
                        node.sharedValue = result;
                    }
                }
                node.version = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                node.version = 2;
            }
        }
    }

    /**
     * Identical to drainQueue.
     */
    public final void runQueueLoop() {
        outer:
        while (true) {
            LinkedNode node;
            synchronized (this) {
                while (true) {
                    if (this.closed)
                        break outer;
                    node = this.head;
                    if (node != null) {
                        break;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                }
                this.head = node.next;
                if (this.head == null)
                    this.tail = null;
            }
            try {
                Object result;
                switch (node.slotIndex * 2142676457) {
                    case 1: {
                        result = new Socket(InetAddress.getByName((String) node.value), node.count);
                        node.sharedValue = result;
                        break;
                    }
                    case 2: {
                        Thread thread = new Thread((Runnable) node.value);
                        result = thread;
                        thread.setDaemon(true);
                        thread.start();
                        thread.setPriority(node.count);
                        node.sharedValue = result;
                        break;
                    }
                    case 4: {
                        result = new DataInputStream(((URL) node.value).openStream());
                        node.sharedValue = result;
                    }
                }
                node.version = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                node.version = 2;
            }
        }
    }

    /**
     * Identical to drainQueue.
     */
    public final void runQueueWorker() {
        outer:
        while (true) {
            LinkedNode node;
            synchronized (this) {
                while (true) {
                    if (this.closed)
                        break outer;
                    node = this.head;
                    if (node != null) {
                        break;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                }
                this.head = node.next;
                if (this.head == null)
                    this.tail = null;
            }
            try {
                Object result;
                switch (node.slotIndex * 2142676457) {
                    case 1: {
                        result = new Socket(InetAddress.getByName((String) node.value), node.count);
                        node.sharedValue = result;
                        break;
                    }
                    case 2: {
                        Thread thread = new Thread((Runnable) node.value);
                        result = thread;
                        thread.setDaemon(true);
                        thread.start();
                        thread.setPriority(node.count);
                        node.sharedValue = result;
                        break;
                    }
                    case 4: {
                        result = new DataInputStream(((URL) node.value).openStream());
                        node.sharedValue = result;
                    }
                }
                node.version = 1;
            } catch (ThreadDeath threaddeath) {
                throw threaddeath;
            } catch (Throwable throwable) {
                node.version = 2;
            }
        }
    }

    /**
     * Like submitRunnable, but with exceptions wrapped. The third argument is ignored.
     */
    public final LinkedNode submitTask(Runnable runnable, int i, int unused) {
        try {
            return enqueue(2, i, 0, runnable, -1606767578);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.ag()");
        }
    }

    /**
     * Despite the name this queues a socket request to host on port, not a URL stream.
     */
    public final LinkedNode requestStream(String host, int port, byte unused) {
        try {
            return enqueue(TYPE_SOCKET, port, 0, host, -570660305);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.ai()");
        }
    }

    /**
     * Same request as requestSocket.
     */
    public final LinkedNode requestConnection(String s, int i) {
        return enqueue(TYPE_SOCKET, i, 0, s, -876865686);
    }

    /**
     * Nodes still queued are left with no outcome. Later appends still succeed, but nothing
     * processes them.
     */
    public final void stop() {
        synchronized (this) {
            this.closed = true;
            this.notifyAll();
        }
        try {
            this.worker.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }

    /**
     * Same request as submitRunnable.
     */
    public final LinkedNode scheduleRunnable(Runnable runnable, int i) {
        return enqueue(2, i, 0, runnable, -1460083723);
    }

    /**
     * Same as enqueueUnlocked; both take the monitor.
     */
    final LinkedNode enqueueLocked(int i, int count, int flags, Object value) {
        LinkedNode node = new LinkedNode();
        node.slotIndex = i * 121668185;
        node.count = count;
        node.value = value;
        synchronized (this) {
            if (this.tail != null)
                this.tail.next = node;
            else
                this.head = node;
            this.tail = node;
            this.notify();
        }
        return node;
    }

    /**
     * Same as stop, with i ignored and runtime exceptions wrapped.
     */
    public final void shutdown(int i) {
        try {
            synchronized (this) {
                this.closed = true;
                this.notifyAll();
            }
            try {
                this.worker.join();
            } catch (InterruptedException interruptedexception) {
                /* empty */
            }
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.ax()");
        }
    }

    @Override
    public final void run() {
        try {
            outer:
            while (true) {
                LinkedNode node;
                // closed is checked before head on every wake-up, so closing takes priority over
                // pending work.
                synchronized (this) {
                    while (true) {
                        if (this.closed)
                            break outer;
                        node = this.head;
                        if (node != null) {
                            break;
                        }
                        // wait releases the monitor, which lets enqueuers append. An interrupt
                        // only leads back to the checks.
                        try {
                            this.wait();
                        } catch (InterruptedException interruptedexception) {
                            /* empty */
                        }
                    }
                    this.head = node.next;
                    if (this.head == null)
                        this.tail = null;
                }
                try {
                    Object result;
                    // Type 1 opens a socket, 2 starts a thread, 4 opens a URL stream
                    switch (node.slotIndex * 2142676457) {
                        case 1: {
                            result = new Socket(InetAddress.getByName((String) node.value), node.count);
                            node.sharedValue = result;
                            break;
                        }
                        case 2: {
                            // The thread starts before its priority is set, so it begins at the
                            // priority inherited from the thread running this loop.
                            Thread thread = new Thread((Runnable) node.value);
                            result = thread;
                            thread.setDaemon(true);
                            thread.start();
                            thread.setPriority(node.count);
                            node.sharedValue = result;
                            break;
                        }
                        case 4: {
                            // The open stream is handed to the node holder through sharedValue.
                            result = new DataInputStream(((URL) node.value).openStream());
                            node.sharedValue = result;
                        }
                    }
                    // Success marker for whoever holds the node; failures get 2 instead.
                    node.version = 1;
                } catch (ThreadDeath threaddeath) {
                    throw threaddeath;
                } catch (Throwable throwable) {
                    node.version = 2;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mi.run()");
        }
    }
}

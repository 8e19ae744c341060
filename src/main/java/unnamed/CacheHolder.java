/*
 * Runs file-store reads and writes on a background daemon thread, and hands finished reads back to
 * the caller's thread. The queue methods wrap each job in a DiskRequest and append it to
 * pendingQueue. Then, under monitor, they start a new worker thread if the scaled activeWorkers
 * counter is zero, and reset that counter. The worker takes requests in turn. A write goes
 * straight to the FileStore. A read's bytes go into completedQueue, where flushCompleted or
 * drainCompleted pass them to GameContext.processFileData. When idle, the worker sleeps, winds its
 * counter down, then exits and notifies monitor, which the wait-and-clear methods block on.
 */
package unnamed;

public class CacheHolder implements Runnable {

    static final int maxIdleSpins = 100;
    static final int maxBatchSize = 600;
    public static final int bufferSize = 32768;
    /**
     * Requests waiting for the worker; its lock also guards completedQueue, so every access to
     * either list here synchronizes on this object.
     */
    static final NodeDeque pendingQueue = new NodeDeque();
    /**
     * Guards activeWorkers and the starting of the worker thread; an exiting worker calls
     * notifyAll on it, which wakes waitForWorkerAndClear and awaitQueuesEmpty.
     */
    static final Object monitor = new Object();
    /**
     * Read requests whose data the worker has filled in, waiting to be handed on; not final, but
     * only touched here while holding pendingQueue's lock.
     */
    static NodeDeque completedQueue = new NodeDeque();
    /**
     * Worker lifetime counter, always compared after multiplying by a constant; zero (the initial
     * value, and what a worker writes as it exits) means no worker is running, so the next enqueue
     * starts one.
     */
    static int activeWorkers = 0;
    /** A cached reference that InputSampler.clearCaches drops (nothing in the tree sets it). */
    static CacheHolder instance;

    CacheHolder() {
    }

    /**
     * Runs on the caller's thread, delivering completed reads one per iteration until the lookup
     * returns null.
     */
    public static void flushCompleted() {
        while (true) {
            // flush cache (1 entry per iteration)
            DiskRequest op;
            // Only the lookup holds the lock; processFileData runs outside it so the worker is not
            // blocked while data is processed.
            synchronized (pendingQueue) {
                op = (DiskRequest) completedQueue.peekFirstDefault();
            }

            if (op == null) {
                return;
            }

            // hash carries the id given to queueRequest, narrowed back to int; header is the
            // GameContext that asked for it.
            GameContext.processFileData(op.header, op.info, (int) op.hash, op.data, false, -1476813257);
        }
    }

    /**
     * Builds a write request: length 0 sends it down the worker's write branch, and no header is
     * set because no delivery follows a write.
     */
    static void queueWrite(int id, byte[] data, FileStore archive) {
        DiskRequest entry = new DiskRequest();
        entry.length = 0;
        entry.hash = id;
        entry.data = data;
        entry.info = archive;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(entry);
        }

        // A zero scaled count means no thread is draining the queue, so a daemon thread running
        // CacheHolder.run is started and kept in Dispatcher.worker; being a daemon, it does not
        // hold the JVM open.
        synchronized (CacheHolder.monitor) {
            if (activeWorkers * 1945171415 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            // Overwriting the counter on every enqueue refills the worker's idle budget, so it
            // stays alive while requests keep arriving.
            activeWorkers = -2073389720;
        }
    }

    /**
     * If a worker is running, overwrites its counter and waits on monitor for the worker's exit
     * notifyAll; an interrupt ends the wait silently, and the queues are cleared either way.
     */
    public static void waitForWorkerAndClear() {
        synchronized (monitor) {
            if (activeWorkers * -264216131 != 0) {
                activeWorkers = 139709927;
                try {
                    monitor.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        NodeDeque queue;

        // clear both queues
        synchronized (queue = pendingQueue) {
            queue.removeAllNodes();
            completedQueue.removeAllNodes();
        }
    }

    /**
     * Builds a read request: data is left unset for the worker to fill, and header is the
     * GameContext that later receives the bytes through flushCompleted or drainCompleted.
     */
    static void queueRequest(int id, FileStore archive, GameContext group) {
        DiskRequest op = new DiskRequest();
        // Read op: length 1, kept times the inverse of 1826884187.
        op.length = -734652973;
        op.hash = id;
        op.info = archive;
        op.header = group;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(op);
        }

        synchronized (monitor) {
            if (activeWorkers * 1007184240 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            activeWorkers = 997103816;
        }
    }

    /**
     * Same as queueWrite, differing only in the multiplier used in the zero check; the value
     * stored into the counter is identical.
     */
    static void queueWriteA(int id, byte[] data, FileStore archive) {
        DiskRequest op = new DiskRequest();
        op.length = 0;
        op.hash = id;
        op.data = data;
        op.info = archive;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(op);
        }

        synchronized (monitor) {
            if (activeWorkers * -159515822 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            activeWorkers = -2073389720;
        }
    }

    /**
     * Same steps as queueWrite; only the multiplier in the zero check and the value written to the
     * counter differ.
     */
    static void queueWriteB(int id, byte[] data, FileStore archive) {
        DiskRequest op = new DiskRequest();
        op.length = 0;
        op.hash = id;
        op.data = data;
        op.info = archive;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(op);
        }

        synchronized (monitor) {
            if (activeWorkers * 651842318 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            activeWorkers = -1493298512;
        }
    }

    /**
     * Same delivery loop as flushCompleted, passing a different final argument to processFileData.
     */
    public static void drainCompleted() {
        while (true) {
            //flush cache (1 op at a time)
            DiskRequest op;
            synchronized (pendingQueue) {
                op = (DiskRequest) completedQueue.peekFirstDefault();
            }

            if (op == null) {
                return;
            }

            GameContext.processFileData(op.header, op.info, (int) op.hash, op.data, false, 1619409549);
        }
    }

    /**
     * Returns false for any code other than 18. For 18 it returns true, unless dummy equals the
     * one value tested, in which case it throws an IllegalStateException wrapped by
     * MapRegion3.wrapException with the tag "vb.ao()".
     */
    public static boolean checkCode(int code, int dummy) {
        if (18 != code) {
            return false;
        } else if (dummy != -1732186102) {
            return true;
        } else {
            try {
                throw new IllegalStateException();
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "vb.ao()");
            }
        }
    }

    /**
     * Same write-enqueue steps as queueWrite with a different multiplier in the zero check.
     */
    static void queueWriteC(int id, byte[] data, FileStore archive) {
        DiskRequest op = new DiskRequest();
        op.length = 0;
        op.hash = id;
        op.data = data;
        op.info = archive;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(op);
        }

        synchronized (monitor) {
            if (activeWorkers * -424048085 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            activeWorkers = -2073389720;
        }
    }

    /**
     * Identical in every step to queueWrite.
     */
    static void queueWriteD(int id, byte[] data, FileStore archive) {
        DiskRequest op = new DiskRequest();
        op.length = 0;
        op.hash = id;
        op.data = data;
        op.info = archive;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(op);
        }

        synchronized (monitor) {
            if (activeWorkers * 1945171415 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            activeWorkers = -2073389720;
        }
    }

    /**
     * Identical in every step to queueWrite.
     */
    static void queueWriteE(int id, byte[] data, FileStore archive) {
        DiskRequest op = new DiskRequest();
        op.length = 0;
        op.hash = id;
        op.data = data;
        op.info = archive;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(op);
        }

        synchronized (monitor) {
            if (activeWorkers * 1945171415 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            activeWorkers = -2073389720;
        }
    }

    /**
     * Same steps as waitForWorkerAndClear: it waits for a running worker to exit, then discards
     * everything still queued instead of waiting for it to be processed.
     */
    public static void awaitQueuesEmpty() {
        synchronized (monitor) {
            if (activeWorkers * -1988718460 != 0) {
                activeWorkers = -505098938;
                try {
                    monitor.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        NodeDeque queue;

        // clear both queues
        synchronized (queue = pendingQueue) {
            queue.removeAllNodes();
            completedQueue.removeAllNodes();
        }
    }

    /**
     * Same as queueRequest, except for the value written to the counter after the worker check.
     */
    static void queueCallbackLater(int id, FileStore archive, GameContext group) {
        DiskRequest op = new DiskRequest();
        op.length = -734652973;
        op.hash = id;
        op.info = archive;
        op.header = group;
        NodeDeque queue;

        // enqueue op at tail
        synchronized (queue = pendingQueue) {
            queue.linkNodeAtTail(op);
        }

        synchronized (monitor) {
            if (activeWorkers * 1945171415 == 0) {
                Dispatcher.worker = new Thread(new CacheHolder());
                Dispatcher.worker.setDaemon(true);
                Dispatcher.worker.start();
                Dispatcher.worker.setPriority(5);
            }

            activeWorkers = 1465289685;
        }
    }

    /**
     * Copies route, id, offset, index, height and steps from src to dst by plain assignment; src
     * must be non-null.
     */
    public static void copyState(PathState dst, PathState src) {
        if (dst == null) {
            dst.getHeightScaled();
        }
        dst.route = src.route;
        dst.id = src.id;
        dst.offset = src.offset;
        dst.index = src.index;
        dst.height = src.height;
        dst.steps = src.steps;
    }

    /**
     * Runs the same loop as run on the caller's thread; the loop touches only static state, so
     * holder only decides which branch is taken.
     */
    public static void workerLoop(CacheHolder holder) {
        if (holder == null) {
            holder.runWorker();
            return;
        }

        try {
            while (true) {
                NodeDeque queue;
                DiskRequest nextOp;
                // dequeue next op
                synchronized (queue = pendingQueue) {
                    // Fetches the next pending request under the queue lock; a null result means
                    // the queue is empty and leads to the idle path below.
                    nextOp = (DiskRequest) NodeDeque.popPreviousStatic(queue);
                }
                if (nextOp != null) {
                    // The scaled length selects the job: 0 means write and 1 means read; any other
                    // value does neither, but still counts as a processed request for the lifetime
                    // check.
                    if (nextOp.length * 1826884187 == 0) {
                        // write op
                        nextOp.info.writeBlock((int) nextOp.hash, nextOp.data, nextOp.data.length, 3552757);

                        // remove op
                        synchronized (queue) {
                            // The write request is unlinked only after writeBlock returns.
                            nextOp.remove();
                        }
                    } else if (nextOp.length * 1826884187 == 1) {
                        // read op
                        nextOp.data = nextOp.info.readChecked((int) nextOp.hash, (byte) 36);

                        // enqueue op at tail
                        synchronized (queue) {
                            completedQueue.linkNodeAtTail(nextOp);
                        }
                    }

                    Object worker = CacheHolder.monitor;
                    synchronized (worker) {
                        // After each request, the worker exits if the scaled counter is at most 1:
                        // it sets the counter to 0 so the next enqueue starts a new thread, and
                        // wakes any waiters. Otherwise it resets the counter and polls again.
                        if (CacheHolder.activeWorkers * 1945171415 <= 1) {
                            CacheHolder.activeWorkers = 0;
                            worker.notifyAll();
                            return;
                        }

                        CacheHolder.activeWorkers = -1672853170;
                    }
                    continue;

                }

                // Empty queue: sleep 100 ms, then subtract a constant from the counter, so an idle
                // worker winds down after some number of empty polls; the exit path is the same as
                // above.
                ItemDefinition.sleepMillis(100L);
                Object worker = CacheHolder.monitor;
                synchronized (worker) {
                    int active = CacheHolder.activeWorkers;
                    if (-1216636354 * active <= 1) {
                        CacheHolder.activeWorkers = 0;
                        worker.notifyAll();
                        return;
                    }

                    CacheHolder.activeWorkers = active - -1180765532;
                }
            }
        } catch (Exception e) {
            // Any exception is logged with no message and ends the loop.
            ClientScript.logClientError(null, e, -451802942);
            return;
        }
    }

    /**
     * Instance copy of the worker loop, with its own constants passed to writeBlock, readChecked
     * and the exit checks.
     */
    public void runWorker() {
        try {
            while (true) {
                NodeDeque queue;
                DiskRequest nextOp;
                // dequeue next op
                synchronized (queue = pendingQueue) {
                    nextOp = (DiskRequest) NodeDeque.popPreviousStatic(queue);
                }

                if (nextOp != null) {
                    if (1826884187 * nextOp.length == 0) {
                        // write op
                        nextOp.info.writeBlock((int) nextOp.hash, nextOp.data, nextOp.data.length, 1532060070);

                        // remove op from queue
                        synchronized (queue) {
                            nextOp.remove();
                        }
                    } else if (nextOp.length * 218922771 == 1) {
                        // read op
                        nextOp.data = nextOp.info.readChecked((int) nextOp.hash, (byte) 10);

                        // enqueue op at tail
                        synchronized (queue) {
                            completedQueue.linkNodeAtTail(nextOp);
                        }
                    }

                    Object worker = CacheHolder.monitor;
                    synchronized (worker) {
                        if (activeWorkers * 1945171415 <= 1) {
                            CacheHolder.activeWorkers = 0;
                            worker.notifyAll();
                            return;
                        }

                        CacheHolder.activeWorkers = -2073389720;
                    }
                    continue;

                }

                ItemDefinition.sleepMillis(100L);
                Object worker = CacheHolder.monitor;

                synchronized (worker) {
                    int active = CacheHolder.activeWorkers;
                    if (1945171415 * active <= 1) {
                        CacheHolder.activeWorkers = 0;
                        worker.notifyAll();
                        return;
                    }

                    // decrement active worker count
                    CacheHolder.activeWorkers = active - 254186320;
                }
            }
        } catch (Exception e) {
            ClientScript.logClientError(null, e, -1618559945);
            return;
        }
    }

    /**
     * Another copy of the worker loop, differing in the multipliers and the counter values it
     * writes.
     */
    public void runWorkerAlt() {
        try {
            while (true) {
                NodeDeque queue;
                DiskRequest nextOp;
                // dequeue next op
                synchronized (queue = pendingQueue) {
                    nextOp = (DiskRequest) NodeDeque.popPreviousStatic(queue);
                }

                if (nextOp != null) {
                    if (nextOp.length * 1826884187 == 0) {
                        // write op
                        nextOp.info.writeBlock((int) nextOp.hash, nextOp.data, nextOp.data.length, 230740010);

                        // remove op from queue
                        synchronized (queue) {
                            nextOp.remove();
                        }
                    } else if (nextOp.length * 1826884187 == 1) {
                        // read op
                        nextOp.data = nextOp.info.readChecked((int) nextOp.hash, (byte) 31);

                        // enqueue op at tail
                        synchronized (queue) {
                            completedQueue.linkNodeAtTail(nextOp);
                        }
                    }

                    Object worker = CacheHolder.monitor;
                    synchronized (worker) {
                        if (1503271053 * CacheHolder.activeWorkers <= 1) {
                            CacheHolder.activeWorkers = 0;
                            worker.notifyAll();
                            return;
                        }

                        CacheHolder.activeWorkers = -1169518393;
                    }
                    continue;

                }

                ItemDefinition.sleepMillis(100L);
                Object worker = CacheHolder.monitor;
                synchronized (worker) {
                    int active = CacheHolder.activeWorkers;
                    if (-2013950844 * active <= 1) {
                        CacheHolder.activeWorkers = 0;
                        worker.notifyAll();
                        return;
                    }

                    CacheHolder.activeWorkers = active - 139709927;
                }
            }
        } catch (Exception e) {
            ClientScript.logClientError(null, e, -1209337999);
            return;
        }
    }

    /**
     * Thread entry point started by the queue methods; the same loop as runWorker.
     */
    @Override
    public void run() {
        try {
            while (true) {
                NodeDeque queue;
                DiskRequest nextOp;
                // dequeue next op
                synchronized (queue = pendingQueue) {
                    nextOp = (DiskRequest) NodeDeque.popPreviousStatic(queue);
                }

                if (nextOp != null) {
                    if (1826884187 * nextOp.length == 0) {
                        // write op
                        nextOp.info.writeBlock((int) nextOp.hash, nextOp.data, nextOp.data.length, 331319023);

                        // remove op from queue
                        synchronized (queue) {
                            nextOp.remove();
                        }
                    } else if (1826884187 * nextOp.length == 1) {
                        // read op
                        nextOp.data = nextOp.info.readChecked((int) nextOp.hash, (byte) 107);

                        // enqueue op at tail
                        synchronized (queue) {
                            completedQueue.linkNodeAtTail(nextOp);
                        }
                    }

                    Object worker = CacheHolder.monitor;
                    synchronized (worker) {
                        if (activeWorkers * 1945171415 <= 1) {
                            CacheHolder.activeWorkers = 0;
                            worker.notifyAll();
                            return;
                        }

                        CacheHolder.activeWorkers = -2073389720;
                    }
                    continue;

                }

                ItemDefinition.sleepMillis(100L);
                Object worker = CacheHolder.monitor;
                synchronized (worker) {
                    int active = CacheHolder.activeWorkers;
                    if (1945171415 * active <= 1) {
                        CacheHolder.activeWorkers = 0;
                        worker.notifyAll();
                        return;
                    }

                    CacheHolder.activeWorkers = active - 139709927;
                }
            }
        } catch (Exception e) {
            try {
                ClientScript.logClientError(null, e, -792609796);
                return;
            } catch (RuntimeException e1) {
                // If logging itself throws, the failure is rethrown wrapped with the tag
                // "vb.run()", which ends the worker thread.
                throw MapRegion3.wrapException(e1, "vb.run()");
            }
        }
    }
}

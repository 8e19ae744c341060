/*
 * Runs a ResolveTask built from this dispatcher's source buffer and callback on its own
 * single-thread executor, and also holds static helpers for the cache worker's disk queue and the
 * script state queue. The constructor submits the first task. The submit, restart, reset and
 * resubmit methods each replace the held Future with a new task, while isDone, isTaskDone and
 * getResult poll or wait on it. The stop, terminate, close and halt methods shut the executor down
 * and null it, so no task can be submitted afterwards.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a {@link ResolveTask} on a single-thread executor and exposes its result.
 */
public class Dispatcher {

	public boolean isTaskDone(byte flag) {
		try {
			return this.task.isDone();
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ad.ax()");
		}
	}

	/**
	 * Stores the source and callback and submits the task at once.
	 */
	public Dispatcher(PacketBuffer4 source, ZoneTransform callback) {
		this.source = source;
		this.callback = callback;
		// The executor already exists because its field initializer runs before this body, so the
		// task can be submitted here.
		startTask(this, -1254681715);
	}

	static void enqueuePacket(int index, byte[] data, FileStore info, byte guard) {
		try {
			DiskRequest packet = new DiskRequest();
			// A length of 0 marks the request as a write of data under the key index into info.
			packet.length = 0;
			packet.hash = index;
			packet.data = data;
			packet.info = info;
			NodeDeque queue = CacheHolder.pendingQueue;
			// The queue is locked because the worker thread takes requests from it.
			synchronized(queue) {
				queue.linkNodeAtTail(packet);
			}

			synchronized(CacheHolder.monitor) {
				// A new worker is started only when the active count reads zero; otherwise the
				// running worker picks the request up from the queue.
				if(CacheHolder.activeWorkers * 1945171415 == 0) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					worker = new Thread(new CacheHolder());
					client.beforeThreadStart(-1);
					// As a daemon thread, the worker does not keep the JVM alive at exit.
					worker.setDaemon(true);
					worker.start();
					worker.setPriority(5);
				}

				CacheHolder.activeWorkers = -2073389720;
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ad.ax()");
		}
	}

	public static Actor4 getCachedEntry(WorldViewManager worldViews, int id) {
		if(worldViews == null) {
			return worldViews.getWorldEntity(id, id);
		} else {
			return (Actor4)worldViews.getRootWorldView((byte)-75).entities.lookup(id);
		}
	}

	static final void drainQueue(byte guard) {
		try {
			LinkedNode3 node = NodeDeque.popPreviousStatic(IntSetting.instance.objectQueue);

			while(true) {
				ScriptState state = (ScriptState)node;
				if(state == null) {
					break;
				}

				if(guard == 0) {
					throw new IllegalStateException();
				}

				// States whose hash reads -1 have their counter cleared and are resolved again;
				// any other state is unlinked from the queue.
				if(state.stateHash * -1199727343 == -1) {
					state.counter = 0;
					SlotResolver.resolveSlot(IntSetting.instance, state, 1794225929);
				} else {
					state.remove();
				}

				// The cursor moves on after each state, and the loop ends when it yields null.
				node = NodeDeque.advanceCursorStatic(IntSetting.instance.objectQueue);
			}

		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ad.dv()");
		}
	}

	public static boolean isTaskDoneOf(Dispatcher task, byte flag) {
		if(task == null) {
			return task.isTaskDone(flag);
		} else {
			try {
				return task.task.isDone();
			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "ad.ax()");
			}
		}
	}

	public static int getHeaderIndex(ShapeData shape) {
		return -456595313 * shape.groupCount;
	}

	public static void startTask(Dispatcher task, int flag) {
		if(task == null) {
			task.resubmitTask(flag);
		} else {
			try {
				task.task = task.executor.submit(new ResolveTask(task, task.source, task.callback));
			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "ad.ag()");
			}
		}
	}

	public void stop() {
		this.executor.shutdown();
		// Once the executor is null, a later submit, restart, reset or resubmit throws a
		// NullPointerException.
		this.executor = null;
	}

	void resubmitTask(int flag) {
		try {
			this.task = this.executor.submit(new ResolveTask(this, this.source, this.callback));
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ad.ag()");
		}
	}

	public PacketBuffer4 getResult(int flag) {
		try {
			// Future.get blocks until the task finishes; a failure inside the task, or an
			// interruption, returns null instead of throwing.
			return (PacketBuffer4)this.task.get();
		} catch (Exception exception) {
			return null;
		}
	}

	void submit() {
		this.task = this.executor.submit(new ResolveTask(this, this.source, this.callback));
	}

	public boolean isDone() {
		return this.task.isDone();
	}

	public void terminate() {
		this.executor.shutdown();
		this.executor = null;
	}

	public void close(byte flag) {
		try {
			this.executor.shutdown();
			this.executor = null;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ad.ao()");
		}
	}

	public void halt() {
		this.executor.shutdown();
		this.executor = null;
	}

	static CacheEntry2 sharedResource;
	static Thread worker;
	final PacketBuffer4 source;
	final ZoneTransform callback;
	Future task;
	/**
	 * With one thread per dispatcher, resubmitted tasks run one at a time in submit order.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	void restart() {
		this.task = this.executor.submit(new ResolveTask(this, this.source, this.callback));
	}

	void reset() {
		this.task = this.executor.submit(new ResolveTask(this, this.source, this.callback));
	}

	static final int MAGIC_41 = 41;
	static final int MAGIC_4 = 4;
	static final int MAGIC_6 = 6;
}

/*
 * Fans sample blocks and skips out to a list of sink channels, splitting each call at the
 * positions of queued events kept sorted by their mode key. Progress is counted in shift, the
 * samples passed since the last rebase, against nextEvent, the smallest key or -1 when none is
 * queued. When a block reaches nextEvent, the part before it is forwarded, all keys are lowered by
 * shift, and the due event is asked through indexOfTarget for a new position, then re-queued in
 * order or ended and unlinked. Public entry points lock this sink, and each due event is locked
 * while it is handled.
 */
package unnamed;

// Forwards rendering to every sink, stopping at each queued event's position so the event can reschedule or drop itself.
public class DelayedSink extends Channel {

	/**
	 * Channels that receive every forwarded piece, visited in list order.
	 */
	NodeDeque sinks = new NodeDeque();
	/**
	 * Pending events in ascending mode order; head is a sentinel, so head.next == head means the
	 * queue is empty.
	 */
	NodeDeque events = new NodeDeque();
	/**
	 * Samples consumed since keys were last rebased; an event with key k is due after k - shift
	 * more samples.
	 */
	int shift = 0;
	/**
	 * Key of the earliest event, or -1 for none, which lets whole blocks pass straight through.
	 */
	int nextEvent = -1;

	@Override
	public final synchronized void writeSamples(int[] samples, int offset, int length) {
		// Each pass forwards either the whole remainder or the piece up to the next event, then
		// handles that event; the loop ends when length reaches 0.
		do {
			if (nextEvent < 0) {
				writeAllSinks(samples, offset, length);
				break;
			} else if (shift + length < nextEvent) {
				shift += length;
				writeAllSinks(samples, offset, length);
				break;
			}

			// E.g. shift 0, nextEvent 100, length 256: 100 samples are forwarded, offset moves by
			// 100, 156 remain and shift becomes 100, equal to nextEvent.
			int writeLen = nextEvent - shift;
			writeAllSinks(samples, offset, writeLen);
			offset += writeLen;
			length -= writeLen;
			shift += writeLen;
			// With shift equal to nextEvent, rebasing turns the due event's key into 0 and
			// nextEvent into 0, keeping later keys relative to the current position.
			rebaseKeys(this);
			// Takes the first event in the queue, which is the one now due.
			Codec event = (Codec) NodeDeque.popPreviousStatic(events);

			synchronized(event) {
				// A non-negative result becomes the event's new key, counted from the current
				// position.
				int fireAt = event.indexOfTarget(this);
				if(fireAt >= 0) {
					event.mode = fireAt;
					// Searching from event.next keeps the event after earlier ones with equal or
					// smaller keys; insertEvent also refreshes nextEvent.
					insertEvent(this, event.next, event);
				} else {
					event.mode = 0;
					// A negative result ends the event, and unlinkEventAt resets nextEvent to the
					// next key or -1.
					unlinkEventAt(this, event);
				}
			}
		} while(length != 0);
	}

	@Override
	public final synchronized void mixSamples(int[] samples, int offset, int length) {
		// Same event splitting as writeSamples, forwarding each piece through renderMono on every
		// sink.
		do {
			if (nextEvent < 0) {
				writeAllSinks(samples, offset, length);
				break;
			} else if (shift + length < nextEvent) {
				shift += length;
				writeAllSinks(samples, offset, length);
				break;
			}

			int writeLen = nextEvent - shift;
			writeAllSinks(samples, offset, writeLen);
			offset += writeLen;
			length -= writeLen;
			shift += writeLen;
			rebaseKeys(this);
			Codec event = (Codec) NodeDeque.popPreviousStatic(events);

			synchronized(event) {
				int fireAt = event.indexOfTarget(this);
				if(fireAt >= 0) {
					event.mode = fireAt;
					insertEvent(this, event.next, event);
				} else {
					event.mode = 0;
					unlinkEventAt(this, event);
				}
			}
		} while(length != 0);
	}

	@Override
	public final synchronized void readSamples(int[] samples, int offset, int length) {
		// Same event splitting as writeSamples, forwarding each piece through renderMono on every
		// sink.
		do {
			if (nextEvent < 0) {
				writeAllSinks(samples, offset, length);
				break;
			} else if (shift + length < nextEvent) {
				shift += length;
				writeAllSinks(samples, offset, length);
				break;
			}

			int writeLen = nextEvent - shift;
			writeAllSinks(samples, offset, writeLen);
			offset += writeLen;
			length -= writeLen;
			shift += writeLen;
			rebaseKeys(this);
			Codec event = (Codec) NodeDeque.popPreviousStatic(events);

			synchronized(event) {
				int fireAt = event.indexOfTarget(this);
				if(fireAt >= 0) {
					event.mode = fireAt;
					insertEvent(this, event.next, event);
				} else {
					event.mode = 0;
					unlinkEventAt(this, event);
				}
			}
		} while(length != 0);
	}

	@Override
	public final synchronized void skip(int length) {
		// Same splitting as writeSamples, but each piece is passed as a count to skip on every
		// sink, so no sample data is touched.
		do {
			if (nextEvent < 0) {
				writeSinks(length);
				break;
			} else if (shift + length < nextEvent) {
				shift += length;
				writeSinks(length);
				break;
			} else {
				int writeLen = nextEvent - shift;
				writeSinks(writeLen);
				length -= writeLen;
				shift += writeLen;
				rebaseKeys(this);
				Codec event = (Codec) NodeDeque.popPreviousStatic(events);

				synchronized(event) {
					int mode = event.indexOfTarget(this);
					if(mode >= 0) {
						event.mode = mode;
						insertEvent(this, event.next, event);
					} else {
						event.mode = 0;
						unlinkEventAt(this, event);
					}
				}
			}
		} while (length != 0);
	}

	@Override
	public final synchronized void setPosition(int position) {
		// The argument is consumed as a sample count exactly as in skip: split at event positions
		// and passed to skip on every sink.
		do {
			if (nextEvent < 0) {
				writeSinks(position);
				break;
			} else if (shift + position < nextEvent) {
				shift += position;
				writeSinks(position);
				break;
			} else {
				int writeLen = nextEvent - shift;
				writeSinks(writeLen);
				position -= writeLen;
				shift += writeLen;
				rebaseKeys(this);
				Codec event = (Codec) NodeDeque.popPreviousStatic(events);

				synchronized(event) {
					int mode = event.indexOfTarget(this);
					if(mode >= 0) {
						event.mode = mode;
						insertEvent(this, event.next, event);
					} else {
						event.mode = 0;
						unlinkEventAt(this, event);
					}
				}
			}
		} while (position != 0);
	}

	@Override
	public final synchronized void setVolume(int volume) {
		// The argument is consumed as a sample count exactly as in skip: split at event positions
		// and passed to skip on every sink.
		do {
			if (nextEvent < 0) {
				writeSinks(volume);
				break;
			} else if (shift + volume < nextEvent) {
				shift += volume;
				writeSinks(volume);
				break;
			} else {
				int writeLen = nextEvent - shift;
				writeSinks(writeLen);
				volume -= writeLen;
				shift += writeLen;
				rebaseKeys(this);
				Codec event = (Codec) NodeDeque.popPreviousStatic(events);

				synchronized (event) {
					int mode = event.indexOfTarget(this);
					if (mode >= 0) {
						event.mode = mode;
						insertEvent(this, event.next, event);
					} else {
						event.mode = 0;
						unlinkEventAt(this, event);
					}
				}
			}
		} while (volume != 0);
	}

	@Override
	public final synchronized void setPan(int pan) {
		// The argument is consumed as a sample count exactly as in skip: split at event positions
		// and passed to skip on every sink.
		do {
			if (nextEvent < 0) {
				writeSinks(pan);
				break;
			} else if (shift + pan < nextEvent) {
				shift += pan;
				writeSinks(pan);
				break;
			} else {
				int writeLen = nextEvent - shift;
				writeSinks(writeLen);
				pan -= writeLen;
				shift += writeLen;
				rebaseKeys(this);
				Codec event = (Codec) NodeDeque.popPreviousStatic(events);

				synchronized (event) {
					int mode = event.indexOfTarget(this);
					if (mode >= 0) {
						event.mode = mode;
						insertEvent(this, event.next, event);
					} else {
						event.mode = 0;
						unlinkEventAt(this, event);
					}
				}
			}
		} while (pan != 0);
	}

	@Override
	public final synchronized void mixSamplesAt(int[] samples, int offset, int length) {
		// Same event splitting as writeSamples, forwarding each piece through renderMono on every
		// sink.
		do {
			if (nextEvent < 0) {
				writeAllSinks(samples, offset, length);
				break;
			} else if (shift + length < nextEvent) {
				shift += length;
				writeAllSinks(samples, offset, length);
				break;
			}

			int writeLen = nextEvent - shift;
			writeAllSinks(samples, offset, writeLen);
			offset += writeLen;
			length -= writeLen;
			shift += writeLen;
			rebaseKeys(this);
			Codec event = (Codec) NodeDeque.popPreviousStatic(events);

			synchronized(event) {
				int fireAt = event.indexOfTarget(this);
				if(fireAt >= 0) {
					event.mode = fireAt;
					insertEvent(this, event.next, event);
				} else {
					event.mode = 0;
					unlinkEventAt(this, event);
				}
			}
		} while(length != 0);
	}

	/**
	 * Subtracts shift from every queued key and from nextEvent; e.g. shift 40 turns keys 100 and
	 * 250 into 60 and 210, so the order is unchanged.
	 */
	void rebaseAll() {
		if(shift > 0) {
			Codec event = (Codec) NodeDeque.popPreviousStatic(events);
			while (event != null) {
				event.mode -= shift;
				event = (Codec) NodeDeque.advanceCursorStatic(events);
			}
			nextEvent -= shift;
			shift = 0;
		}
	}

	/**
	 * Same rebasing as rebaseAll.
	 */
	void rebase() {
		if(shift > 0) {
			Codec event = (Codec) NodeDeque.popPreviousStatic(events);
			while (event != null) {
				event.mode -= shift;
				event = (Codec) NodeDeque.advanceCursorStatic(events);
			}
			nextEvent -= shift;
			shift = 0;
		}
	}

	void rebaseAllAlt() {
		if(nextEvent > 0) {
			Codec event = (Codec) NodeDeque.popPreviousStatic(events);
			while (event != null) {
				event.mode -= shift;
				event = (Codec) NodeDeque.advanceCursorStatic(sinks);
			}
			shift = nextEvent - shift;
			nextEvent = 0;
		}
	}

	/**
	 * Advances every sink by length samples through skip, without rendering anything.
	 */
	void flushSinks(int length) {
		Channel sink = (Channel) NodeDeque.popPreviousStatic(sinks);
		while (sink != null) {
			sink.skip(length);
			sink = (Channel) NodeDeque.advanceCursorStatic(sinks);
		}
	}

	/**
	 * Advances every sink by length through skip; used by skip and the setters.
	 */
	void writeSinks(int length) {
		Channel sink = (Channel) NodeDeque.popPreviousStatic(sinks);
		while (sink != null) {
			sink.skip(length);
			sink = (Channel) NodeDeque.advanceCursorStatic(sinks);
		}
	}

	/**
	 * Every sink renders the same slice, so all sinks see identical input.
	 */
	void writeAllSinks(int[] samples, int offset, int length) {
		Channel sink = (Channel) NodeDeque.popPreviousStatic(sinks);
		while (sink != null) {
			sink.renderMono(samples, offset, length);
			sink = (Channel) NodeDeque.advanceCursorStatic(sinks);
		}
	}

	public static void insertEvent(DelayedSink self, LinkedNode3 origin, Codec event) {
		if(self == null)
			self.insertEventHq(origin, event);

		// Walks forward from origin past events whose key is <= the new key, so equal keys keep
		// arrival order; stopping at the head sentinel appends at the end.
		LinkedNode3 s = origin;
		while (s != self.events.head && ((Codec) s).mode <= event.mode) {
			s = s.next;
		}
		NodeDeque.insertBeforeNode(event, s);

		// The new event may now be first, so nextEvent is reread from the list front, which cannot
		// be empty right after an insert.
		self.nextEvent = ((Codec) self.events.head.next).mode;
	}

	public static void rebaseKeys(DelayedSink self) {
		if(self == null)
			self.rebaseAllAlt();
		// Static form of rebase, called by the forwarding loops just before the due event is
		// taken.
		if(self.shift > 0) {
			Codec event = (Codec) NodeDeque.popPreviousStatic(self.events);
			while (event != null) {
				event.mode -= self.shift;
				event = (Codec) NodeDeque.advanceCursorStatic(self.events);
			}
			self.nextEvent -= self.shift;
			self.shift = 0;
		}
	}

	void linkEvent(LinkedNode3 origin, Codec event) {
		// Same ordered insertion as insertEvent, on this instance.
		LinkedNode3 s = origin;
		while (s != events.head && ((Codec) s).mode <= event.mode) {
			s = s.next;
		}
		NodeDeque.insertBeforeNode(event, s);

		nextEvent = ((Codec) events.head.next).mode;
	}

	void removeHead(Codec evt) {
		// Removes and ends evt, then sets nextEvent to the new first key, or -1 when only the
		// sentinel is left.
		evt.remove();
		evt.end();
		LinkedNode3 n = events.head.next;
		nextEvent = (n == events.head) ? -1 : ((Codec) n).mode;
	}

	void insertAt(LinkedNode3 origin, Codec event) {
		// Same ordered insertion as insertEvent, on this instance.
		LinkedNode3 s = origin;
		while (s != events.head && ((Codec) s).mode <= event.mode) {
			s = s.next;
		}
		NodeDeque.insertBeforeNode(event, s);

		nextEvent = ((Codec) events.head.next).mode;
	}

	public static void unlinkEvent(DelayedSink self, Codec event) {
		if(self==null) {
			self.rebaseAllAlt();
			return;
		}
		// Removes and ends the event, then sets nextEvent to the new first key, or -1 when the
		// queue is empty.
		event.remove();
		event.end();
		LinkedNode3 first = self.events.head.next;
		self.nextEvent = (first == self.events.head) ? -1 : ((Codec) first).mode;
	}

	public static void unlinkEventAt(DelayedSink self, Codec event) {
		if(self==null) {
			self.unlinkFirst(event);
			return;
		}
		// Reached from the forwarding loops when indexOfTarget is negative, after the event's mode
		// has been set to 0.
		event.remove();
		event.end();
		LinkedNode3 first = self.events.head.next;
		self.nextEvent = (first == self.events.head) ? -1 : ((Codec) first).mode;
	}

	void unlinkFirst(Codec event) {
		event.notifyRemoved();
		event.end();
		LinkedNode3 first = events.head.next;
		shift = (first == events.head) ? -1 : ((Codec) first).mode;
	}

	void spliceEvent(LinkedNode3 pin, Codec event) {
		// Same ordered insertion as insertEvent, on this instance.
		LinkedNode3 prev = pin;
		while (prev != events.head && ((Codec) prev).mode <= event.mode) {
			prev = prev.next;
		}
		NodeDeque.insertBeforeNode(event, prev);

		nextEvent = ((Codec) events.head.next).mode;
	}

	void placeEvent(LinkedNode3 origin, Codec event) {
		// Same ordered insertion as insertEvent, on this instance.
		LinkedNode3 s = origin;
		while (s != events.head && ((Codec) s).mode <= event.mode) {
			s = s.next;
		}
		NodeDeque.insertBeforeNode(event, s);

		nextEvent = ((Codec) events.head.next).mode;
	}

	void insertBefore(LinkedNode3 origin, Codec event) {
		// Same ordered insertion as insertEvent, on this instance.
		LinkedNode3 s = origin;
		while (s != events.head && ((Codec) s).mode <= event.mode) {
			s = s.next;
		}
		NodeDeque.insertBeforeNode(event, s);

		nextEvent = ((Codec) events.head.next).mode;
	}

	void insertEventHq(LinkedNode3 origin, Codec event) {
		LinkedNode3 s = origin;
		while (s != events.head && ((Codec) s).mode <= event.mode) {
			s = s.previous;
		}
		NodeDeque.insertAfterNode(event, s);

		shift = ((Codec) events.head.previous).mode;
	}

	public final synchronized void registerSink(Channel chan) {
		// Appends chan to the end of the sinks, so it receives pieces from the next forwarded call
		// on.
		sinks.pushNodeBack(chan);
	}

	public final synchronized void attachSink(Channel chan) {
		sinks.pushNodeBack(chan);
	}

	public final synchronized void releaseSink(Channel chan) {
		// Unlinks chan through its own remove, under this sink's lock.
		chan.remove();
	}

	public final synchronized void dropSink(Channel chan) {
		chan.remove();
	}

	public final synchronized void appendSink(Channel chan) {
		sinks.pushNodeBack(chan);
	}

	public final synchronized void detachSink(Channel chan) {
		chan.remove();
	}

	public final synchronized void addSink(Channel chan) {
		sinks.pushNodeBack(chan);
	}

	public final synchronized void removeSink(Channel chan) {
		chan.remove();
	}

	public NodeDeque getSinks() {
		// Returns the live deque held in the field.
		return sinks;
	}

	public void offerSink(Channel chan) {
		registerSink(chan);
	}

	@Override
	protected Channel getPrevious2()
	{
		// Continues a sinks traversal begun by popPreviousStatic.
		return (Channel) NodeDeque.advanceCursorStatic(sinks);
	}

	@Override
	protected Channel getNext3()
	{
		return (Channel) NodeDeque.advanceCursorStatic(sinks);
	}

	@Override
	protected int getVolume()
	{
		// Always 0.
		return 0;
	}

	@Override
	protected int getLength()
	{
		// Always 0.
		return 0;
	}

	@Override
	protected int getCount()
	{
		// Always 0.
		return 0;
	}

	@Override
	protected Channel getSplit()
	{
		return (Channel) NodeDeque.advanceCursorStatic(sinks);
	}

	@Override
	protected Channel getHead()
	{
		// Starts a sinks traversal, as the forwarding loops do.
		return (Channel) NodeDeque.popPreviousStatic(sinks);
	}

	@Override
	protected Channel getTail()
	{
		return (Channel) NodeDeque.advanceCursorStatic(sinks);
	}

	@Override
	protected Channel getMirror()
	{
		// Starts a sinks traversal, as getHead does.
		return (Channel) NodeDeque.popPreviousStatic(sinks);
	}

	@Override
	protected Channel copy()
	{
		return (Channel) NodeDeque.advanceCursorStatic(sinks);
	}
}

/*
 * Keeps sound channels (Tween objects built from archived sound effects) in two fixed arrays sized
 * by a layout, plus a pending list of channels being wound down. Installing a layout releases the
 * previous one unless the keys match, clears the primary slots and gives each timed entry a random
 * first start time. Each per-tick method drains the pending list first; only when that list is
 * empty does it update live slot channels and refill empty ones. Primary slots are filled from the
 * layout's archive id for the slot, and secondary slots from a random pick among the entry's
 * pixels once the slot's time has passed. The source and listener, set through bind or its
 * equivalents, are used by every creation path, so they must be set before the first tick.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class SlotManager {
	/**
	 * Channels indexed by layout slot. Only the first layout.getCount entries are read or written,
	 * so that count must not exceed the array length of 8.
	 */
	final Tween[] primarySlots = new Tween[8];
	/**
	 * Channels for the layout's timed entries, indexed the same way as nextTimes.
	 * BitFieldInserter.getLength must stay at or below 8.
	 */
	final Tween[] secondarySlots = new Tween[8];
	/**
	 * Channels queued by register, initEntry or addEntry. The tick methods advance each one until
	 * Tween.getValue returns 0, then release its sink and drop it from the list.
	 */
	final ArrayList pending = new ArrayList();

	/**
	 * A null layout means no slots are active. The release methods set it back to null, and
	 * installing a layout sets it again.
	 */
	BitFieldInserter layout;
	GameContext source;
	DelayedSink listener;
	/**
	 * Passed to SoundEffect.toRawSound whenever a type-0 effect is converted into sample data.
	 */
	boolean useAltLayout;
	/**
	 * For each secondary slot, the server time at or after which a new channel may be started in
	 * that slot.
	 */
	long[] nextTimes;

	/**
	 * Stores source and listener on the given manager, as bind does, for the channel-creation
	 * methods to use.
	 */
	public static void bindSource(SlotManager slots, GameContext source, DelayedSink listener) {
		if (slots == null) {
			slots.bind(source, listener);
		}
		slots.source = source;
		slots.listener = listener;
	}

	/**
	 * Extracts bits 1 and 2 of value. For 14 (binary 1110), 14 >> 1 is 7, and 7 & 3 is 3.
	 */
	public static int bitField(int value, int shift) {
		return value >> 1 & 3;
	}

	/**
	 * Static form of initEntry: winds the channel down through a transition and queues it in
	 * pending.
	 */
	public static void addEntry(SlotManager slots, Tween channel) {
		if (slots == null) {
			slots.initEntry(channel);
			return;
		}
		// The transition starts from 0 and the channel's current value, and uses the secondary
		// index and kind of the layout's binding, so a layout must be set.
		channel.transition(0, Tween.getValue(channel, 170742691),
				BitFieldInserter.lookupBinding(slots.layout, 1764277731).getSecondaryIndex((byte) 50),
				BitFieldInserter.lookupBinding(slots.layout, -928093817).peekSecondaryKind(483767677), 19055813);
		channel.advanceTime((byte) -13);
		// From here on the tick methods own the channel and release its sink once its value
		// reaches 0.
		slots.pending.add(channel);
	}

	/**
	 * Loads the sound effect for archiveId, turns it into sample data, wraps the data in a Tween
	 * at x, y and registers that Tween's sink with the listener. Returns null when any step yields
	 * nothing.
	 */
	public static Tween createAndRegister(SlotManager slots, int archiveId, int x, int y) {
		if (slots == null) {
			slots.createSlot(archiveId, archiveId, archiveId);
		}
		// The archive's file type is shifted down by one. Type 0 is converted with toRawSound
		// using useAltLayout, type 1 takes getDefaultSound, and any other type returns null.
		int fileType = Archive.getFileType(slots.source, archiveId, 858848284) - 1;
		SoundEffect soundEffect = SoundEffect.loadFromArchiveC(slots.source, archiveId, fileType);
		if (soundEffect != null) {
			SampleData sampleData;
			if (fileType == 0) {
				sampleData = soundEffect.toRawSound(slots.useAltLayout);
			} else {
				if (fileType != 1) {
					return null;
				}
				sampleData = soundEffect.getDefaultSound();
			}
			Tween channel = new Tween(sampleData, x, y);
			// A Tween whose peek result is null has no sink to register, so no channel is returned
			// and nothing is left with the listener.
			if (channel.peek(-1950598758) == null) {
				return null;
			}
			// The sink registered here is the one later passed to releaseSink when the channel is
			// dropped.
			slots.listener.registerSink(channel.peek(-1950598758));
			return channel;
		}
		return null;
	}

	/**
	 * Same steps as createAndRegister, with the archive type mapping type 0 to toRawSound and type
	 * 1 to getDefaultSound.
	 */
	public static Tween createEntry(SlotManager slots, int archiveId, int x, int y) {
		int fileType = Archive.getFileType(slots.source, archiveId, 1857261362) - 1;
		SoundEffect soundEffect = SoundEffect.loadFromArchiveC(slots.source, archiveId, fileType);
		if (soundEffect != null) {
			SampleData sampleData;
			if (fileType == 0) {
				sampleData = soundEffect.toRawSound(slots.useAltLayout);
			} else {
				if (fileType != 1) {
					return null;
				}
				sampleData = soundEffect.getDefaultSound();
			}
			Tween channel = new Tween(sampleData, x, y);
			if (channel.peek(-1950598758) == null) {
				return null;
			}
			slots.listener.registerSink(channel.peek(-1950598758));
			return channel;
		}
		return null;
	}

	/**
	 * Static form of setLayout.
	 */
	public static void applyLayout(SlotManager slots, BitFieldInserter layout, boolean releaseFlag, boolean altLayout) {
		if (slots.layout != null) {
			if (layout.getKey(-1979941322) == slots.layout.getKey(-1979941322)) {
				return;
			}
			// The mode passed is below -740513103, so shutdown performs its full release instead
			// of returning early.
			slots.shutdown(releaseFlag, -806114365);
		}
		slots.layout = layout;
		slots.useAltLayout = altLayout;
		int index = 0;
		// Clearing the primary slots makes the next tick refill each one from the layout's archive
		// id for that slot.
		for (int i = 0; i < layout.getCount(349825699); i++) {
			slots.primarySlots[i] = null;
		}
		// A layout with no timed entries leaves nextTimes as it was.
		if (BitFieldInserter.getLength(layout, (short) -30067) > 0) {
			slots.nextTimes = new long[BitFieldInserter.getLength(layout, (short) -2733)];
			long now = Clock.getServerTime(296429058);
			for (; index < BitFieldInserter.getLength(layout, (short) -20906); index++) {
				int offsetA = layout.getEntry(index, 894216959).offsetX * -933486165;
				int offsetB = layout.getEntry(index, 694333477).offsetY * -316029907;
				// Each entry's first start falls at a random point between its two scaled offsets.
				// With offsetA 100 and offsetB 300, Math.random() 0.25 gives 100 + 0.25 × 200 =
				// 150, added to the current server time.
				int offset = offsetA + (int) (Math.random() * (offsetB - offsetA));
				slots.nextTimes[index] = offset + now;
			}
		}
	}

	/**
	 * Static form of releaseSlots.
	 */
	public static void releaseAll(SlotManager slots, boolean releaseFlag) {
		if (slots.layout == null) {
			return;
		}
		int index = 0;
		for (int i = 0; i < slots.layout.getCount(349825699); i++) {
			Tween channel = slots.primarySlots[i];
			if (channel != null) {
				// With releaseFlag set, the channel is handed to register, which queues it for a
				// wind-down. Otherwise its sink, if any, is released at once. Either way the slot
				// is emptied.
				if (releaseFlag) {
					slots.register(channel, -1344414098);
				} else if (channel.peek(-1950598758) != null) {
					slots.listener.releaseSink(slots.primarySlots[i].peek(-1950598758));
				}
				slots.primarySlots[i] = null;
			}
		}
		for (; index < BitFieldInserter.getLength(slots.layout, (short) 2809); index++) {
			Tween channel = slots.secondarySlots[index];
			if (channel != null) {
				if (releaseFlag) {
					slots.register(channel, -1086549686);
				} else if (channel.peek(-1950598758) != null) {
					slots.listener.releaseSink(slots.secondarySlots[index].peek(-1950598758));
				}
				slots.secondarySlots[index] = null;
			}
		}
		// Dropping the layout makes a second call return immediately and stops the tick methods
		// from refilling slots.
		slots.layout = null;
	}

	/**
	 * Installs a layout. If a layout with the same getKey is already set, nothing happens. A
	 * different layout first shuts down the old slots, with releaseFlag choosing between queued
	 * wind-down and immediate sink release.
	 */
	public void setLayout(BitFieldInserter layout, boolean releaseFlag, boolean altLayout) {
		if (this.layout != null) {
			if (layout.getKey(-1979941322) == this.layout.getKey(-1979941322)) {
				return;
			}
			// The mode passed is below -740513103, so shutdown releases every slot and clears the
			// layout.
			shutdown(releaseFlag, -1963052867);
		}
		this.layout = layout;
		useAltLayout = altLayout;
		int index = 0;
		for (int i = 0; i < layout.getCount(349825699); i++) {
			primarySlots[i] = null;
		}
		// nextTimes is sized to the timed entries of this layout, so secondary slots are indexed
		// in step with getEntry.
		if (BitFieldInserter.getLength(layout, (short) -31891) > 0) {
			nextTimes = new long[BitFieldInserter.getLength(layout, (short) -11687)];
			long now = Clock.getServerTime(218185566);
			for (; index < BitFieldInserter.getLength(layout, (short) -3296); index++) {
				int offsetA = layout.getEntry(index, 1340915410).offsetX * -933486165;
				int offsetB = layout.getEntry(index, 894057671).offsetY * -316029907;
				// For example, offsets 500 and 1500 with Math.random() 0.9 give 500 + 900 = 1400
				// past now.
				int offset = offsetA + (int) (Math.random() * (offsetB - offsetA));
				nextTimes[index] = offset + now;
			}
		}
	}

	/**
	 * Empties both slot arrays and drops the layout. With releaseFlag each channel goes through
	 * register into pending; otherwise its sink is released directly.
	 */
	public void releaseSlots(boolean releaseFlag) {
		if (layout == null) {
			return;
		}
		int index = 0;
		for (int i = 0; i < layout.getCount(349825699); i++) {
			Tween channel = primarySlots[i];
			if (channel != null) {
				if (releaseFlag) {
					register(channel, -1231543103);
				} else if (channel.peek(-1950598758) != null) {
					listener.releaseSink(primarySlots[i].peek(-1950598758));
				}
				primarySlots[i] = null;
			}
		}
		// Secondary slots are walked only up to the current layout's length; entries beyond it are
		// not touched.
		for (; index < BitFieldInserter.getLength(layout, (short) -26860); index++) {
			Tween channel = secondarySlots[index];
			if (channel != null) {
				if (releaseFlag) {
					register(channel, -1883577845);
				} else if (channel.peek(-1950598758) != null) {
					listener.releaseSink(secondarySlots[index].peek(-1950598758));
				}
				secondarySlots[index] = null;
			}
		}
		layout = null;
	}

	/**
	 * Differs from spawnEntry: it loads with loadFromArchiveB, takes type-1 sample data from
	 * getDefaultSoundC, and adds the sink with appendSink instead of registerSink.
	 */
	Tween createSlot(int archiveId, int x, int y) {
		int fileType = Archive.getFileType(source, archiveId, 602677906) - 1;
		SoundEffect soundEffect = SoundEffect.loadFromArchiveB(source, archiveId, fileType);
		if (soundEffect != null) {
			SampleData sampleData;
			if (fileType == 0) {
				sampleData = soundEffect.toRawSound(useAltLayout);
			} else {
				if (fileType != 1) {
					return null;
				}
				sampleData = soundEffect.getDefaultSoundC();
			}
			Tween channel = new Tween(sampleData, x, y);
			if (channel.peek(-1950598758) == null) {
				return null;
			}
			listener.appendSink(channel.peek(-1950598758));
			return channel;
		}
		return null;
	}

	/**
	 * Sets the source read by Archive and SoundEffect lookups and the listener that receives
	 * channel sinks.
	 */
	public void bind(GameContext source, DelayedSink listener) {
		this.source = source;
		this.listener = listener;
	}

	/**
	 * Calls transition with 0 and the channel's current value, together with the layout binding's
	 * secondary index and kind. It then advances the channel once and queues it in pending, where
	 * the tick methods finish it.
	 */
	void initEntry(Tween channel) {
		channel.transition(0, Tween.getValue(channel, 170742691),
				BitFieldInserter.lookupBinding(layout, 1301737447).getSecondaryIndex((byte) -111),
				BitFieldInserter.lookupBinding(layout, -930040357).peekSecondaryKind(483767677), -965803478);
		channel.advanceTime((byte) 85);
		pending.add(channel);
	}

	/**
	 * Same release as releaseSlots.
	 */
	public void releaseAllSlots(boolean releaseFlag) {
		if (layout == null) {
			return;
		}
		int index = 0;
		for (int i = 0; i < layout.getCount(349825699); i++) {
			Tween channel = primarySlots[i];
			if (channel != null) {
				if (releaseFlag) {
					register(channel, -683366714);
				} else if (channel.peek(-1950598758) != null) {
					listener.releaseSink(primarySlots[i].peek(-1950598758));
				}
				primarySlots[i] = null;
			}
		}
		for (; index < BitFieldInserter.getLength(layout, (short) -3110); index++) {
			Tween channel = secondarySlots[index];
			if (channel != null) {
				if (releaseFlag) {
					register(channel, -1204593642);
				} else if (channel.peek(-1950598758) != null) {
					listener.releaseSink(secondarySlots[index].peek(-1950598758));
				}
				secondarySlots[index] = null;
			}
		}
		layout = null;
	}

	/**
	 * Runs one step of the slot channels for time. Passing 64 as flag makes it throw
	 * IllegalStateException at the first check it reaches, wrapped by MapRegion3.wrapException.
	 * The only exception is a layout whose count and length are both 0, where no check is reached.
	 */
	public void tick(int time, byte flag) {
		try {
			// While any pending channel remains, slot channels are neither updated nor refilled on
			// this call.
			if (!pending.isEmpty()) {
				if (flag == 64) {
					throw new IllegalStateException();
				}
				Iterator iterator = pending.iterator();
				while (iterator.hasNext() && flag != 64) {
					Tween channel = (Tween) iterator.next();
					// A value of 0 marks the channel as finished. Removing it through the iterator
					// avoids a ConcurrentModificationException on the list.
					if (Tween.getValue(channel, 170742691) == 0) {
						if (flag == 64) {
							throw new IllegalStateException();
						}
						if (channel.peek(-1950598758) != null) {
							if (flag == 64) {
								throw new IllegalStateException();
							}
							listener.releaseSink(channel.peek(-1950598758));
						}
						iterator.remove();
					} else {
						channel.advanceTime((byte) 73);
					}
				}
			} else if (layout == null) {
				if (flag == 64) {
					throw new IllegalStateException();
				}
			} else {
				// A primary channel with a sink is updated and advanced. An empty slot, or one
				// whose channel has no sink, is replaced by a new channel from the slot's archive
				// id, which is null again if loading fails.
				for (int slot = 0; slot < layout.getCount(349825699); slot++) {
					if (flag == 64) {
						throw new IllegalStateException();
					}
					Tween channel = primarySlots[slot];
					if (channel != null) {
						if (flag == 64) {
							throw new IllegalStateException();
						}
						if (channel.peek(-1950598758) != null) {
							Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, 412872758), 1715540367);
							channel.advanceTime((byte) 47);
							continue;
						}
					}
					// 1409774948 is the only flag value that lets createEntryChecked run without
					// throwing.
					primarySlots[slot] = createEntryChecked(BitFieldInserter.getArchiveId(layout, slot, (byte) 1), time, -1, 1409774948);
				}
				for (int slot = 0; slot < BitFieldInserter.getLength(layout, (short) 1009); slot++) {
					if (flag == 64) {
						throw new IllegalStateException();
					}
					Tween channel = secondarySlots[slot];
					if (channel != null) {
						if (flag == 64) {
							return;
						}
						if (channel.peek(-1950598758) != null) {
							if (flag == 64) {
								throw new IllegalStateException();
							}
							Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, -729415812), 2050595040);
							channel.advanceTime((byte) -1);
							continue;
						}
					}
					// A secondary slot starts a channel only from an entry with a pixels array,
					// once the server time has reached nextTimes for that slot and time is
					// positive.
					PixelBuffer pixelBuffer = layout.getEntry(slot, 237747532);
					if (pixelBuffer != null) {
						if (flag == 64) {
							throw new IllegalStateException();
						}
						if (pixelBuffer.pixels != null) {
							long now = Clock.getServerTime(1606426736);
							if (now >= nextTimes[slot]) {
								if (flag == 64) {
									throw new IllegalStateException();
								}
								if (time > 0) {
									if (flag == 64) {
										throw new IllegalStateException();
									}
									// The file id is a random element of pixels. With 4 elements,
									// Math.random() 0.6 gives index (int) 2.4 = 2.
									int fileId = pixelBuffer.pixels[(int) (Math.random() * pixelBuffer.pixels.length)];
									secondarySlots[slot] = createEntryChecked(fileId, time, 0, 1409774948);
									Tween channel2 = secondarySlots[slot];
									if (channel2 != null) {
										if (flag == 64) {
											throw new IllegalStateException();
										}
										// A new secondary channel is moved into a transition using
										// the primary index and kind of the layout's binding
										// before its first advance.
										channel2.transition(time, time,
												BitFieldInserter.lookupBinding(layout, -1437818984).peekPrimaryIndex(536833762),
												BitFieldInserter.lookupBinding(layout, -467976483).getPrimaryKind(-1509807490),
												-626070809);
										secondarySlots[slot].advanceTime((byte) -64);
									}
									// The next start is rescheduled even when the channel could
									// not be created, so a failed load waits a full interval
									// before the slot tries again.
									int offset = TextFormatter.randomInRange(pixelBuffer.offsetX * -933486165,
											pixelBuffer.offsetY * -316029907, -1559989677);
									nextTimes[slot] = now + offset;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "sa.ag()");
		}
	}

	/**
	 * Releases all slots and drops the layout, as releaseSlots does, but only when mode is below
	 * -740513103; every caller in this class passes such a value. With a higher mode it stops at
	 * the first non-null primary channel, throws at the first secondary entry, and throws when no
	 * layout is set.
	 */
	public void shutdown(boolean releaseFlag, int mode) {
		try {
			if (layout != null) {
				int index = 0;
				for (int i = 0; i < layout.getCount(349825699); i++) {
					Tween channel = primarySlots[i];
					if (channel != null) {
						if (mode >= -740513103) {
							return;
						}
						if (releaseFlag) {
							if (mode >= -740513103) {
								throw new IllegalStateException();
							}
							register(channel, -1506753749);
						} else if (channel.peek(-1950598758) != null) {
							if (mode >= -740513103) {
								return;
							}
							listener.releaseSink(primarySlots[i].peek(-1950598758));
						}
						primarySlots[i] = null;
					}
				}
				// The secondary loop uses the same choice between register and releaseSink as the
				// primary loop.
				for (; index < BitFieldInserter.getLength(layout, (short) -3370); index++) {
					if (mode >= -740513103) {
						throw new IllegalStateException();
					}
					Tween channel = secondarySlots[index];
					if (channel != null) {
						if (releaseFlag) {
							if (mode >= -740513103) {
								throw new IllegalStateException();
							}
							register(channel, -1219760088);
						} else if (channel.peek(-1950598758) != null) {
							if (mode >= -740513103) {
								throw new IllegalStateException();
							}
							listener.releaseSink(secondarySlots[index].peek(-1950598758));
						}
						secondarySlots[index] = null;
					}
				}
				layout = null;
			} else {
				if (mode >= -740513103) {
					throw new IllegalStateException();
				}
				return;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "sa.ai()");
		}
	}

	/**
	 * Instance form of createEntry, reading source, useAltLayout and listener from this manager.
	 */
	Tween spawnEntry(int archiveId, int x, int y) {
		int fileType = Archive.getFileType(source, archiveId, 2024101173) - 1;
		SoundEffect soundEffect = SoundEffect.loadFromArchiveC(source, archiveId, fileType);
		if (soundEffect != null) {
			SampleData sampleData;
			if (fileType == 0) {
				sampleData = soundEffect.toRawSound(useAltLayout);
			} else {
				if (fileType != 1) {
					return null;
				}
				sampleData = soundEffect.getDefaultSound();
			}
			Tween channel = new Tween(sampleData, x, y);
			if (channel.peek(-1950598758) == null) {
				return null;
			}
			listener.registerSink(channel.peek(-1950598758));
			return channel;
		}
		return null;
	}

	/**
	 * Builds a registered channel as spawnEntry does, with errors wrapped by
	 * MapRegion3.wrapException. Only flag 1409774948 passes its checks, and every caller here
	 * passes it. It returns null when no effect is found, when the type is neither 0 nor 1, or
	 * when the Tween has no sink.
	 */
	Tween createEntryChecked(int archiveId, int x, int y, int flag) {
		try {
			int fileType = Archive.getFileType(source, archiveId, 1626939269) - 1;
			SoundEffect soundEffect = SoundEffect.loadFromArchiveC(source, archiveId, fileType);
			if (soundEffect != null) {
				SampleData sampleData;
				if (fileType == 0) {
					if (flag != 1409774948) {
						throw new IllegalStateException();
					}
					sampleData = soundEffect.toRawSound(useAltLayout);
				} else {
					if (fileType != 1) {
						return null;
					}
					if (flag != 1409774948) {
						throw new IllegalStateException();
					}
					sampleData = soundEffect.getDefaultSound();
				}
				Tween channel = new Tween(sampleData, x, y);
				if (channel.peek(-1950598758) == null) {
					if (flag != 1409774948) {
						throw new IllegalStateException();
					}
					return null;
				}
				// The listener gets the sink only after a usable channel exists, so a null result
				// leaves nothing registered.
				listener.registerSink(channel.peek(-1950598758));
				return channel;
			}
			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "sa.al()");
		}
	}

	/**
	 * Same release as releaseSlots.
	 */
	public void freeSlots(boolean releaseFlag) {
		if (layout == null) {
			return;
		}
		int index = 0;
		for (int i = 0; i < layout.getCount(349825699); i++) {
			Tween channel = primarySlots[i];
			if (channel != null) {
				if (releaseFlag) {
					register(channel, -1967302771);
				} else if (channel.peek(-1950598758) != null) {
					listener.releaseSink(primarySlots[i].peek(-1950598758));
				}
				primarySlots[i] = null;
			}
		}
		for (; index < BitFieldInserter.getLength(layout, (short) -15533); index++) {
			Tween channel = secondarySlots[index];
			if (channel != null) {
				if (releaseFlag) {
					register(channel, -982360293);
				} else if (channel.peek(-1950598758) != null) {
					listener.releaseSink(secondarySlots[index].peek(-1950598758));
				}
				secondarySlots[index] = null;
			}
		}
		layout = null;
	}

	/**
	 * With mode -1780672915 this behaves as setLayout. With any other mode it returns at once if a
	 * layout is already set. If none is set, it still stores layout and useAltLayout before the
	 * first check in the primary loop throws.
	 */
	public void setLayoutChecked(BitFieldInserter layout, boolean releaseFlag, boolean altLayout, int mode) {
		try {
			if (this.layout != null) {
				if (mode != -1780672915) {
					return;
				}
				if (layout.getKey(-1979941322) == this.layout.getKey(-1979941322)) {
					if (mode != -1780672915) {
						throw new IllegalStateException();
					}
					return;
				}
				// -1333403103 is below shutdown's -740513103 threshold, so the old layout is fully
				// released.
				shutdown(releaseFlag, -1333403103);
			}
			this.layout = layout;
			useAltLayout = altLayout;
			int index = 0;
			for (int i = 0; i < layout.getCount(349825699); i++) {
				if (mode != -1780672915) {
					throw new IllegalStateException();
				}
				primarySlots[i] = null;
			}
			if (BitFieldInserter.getLength(layout, (short) -13999) > 0) {
				if (mode != -1780672915) {
					throw new IllegalStateException();
				}
				nextTimes = new long[BitFieldInserter.getLength(layout, (short) -4293)];
				long now = Clock.getServerTime(483458103);
				for (; index < BitFieldInserter.getLength(layout, (short) -18363) && mode == -1780672915; index++) {
					int offsetA = layout.getEntry(index, 825508822).offsetX * -933486165;
					int offsetB = layout.getEntry(index, 559738877).offsetY * -316029907;
					int offset = offsetA + (int) (Math.random() * (offsetB - offsetA));
					nextTimes[index] = offset + now;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "sa.ao()");
		}
	}

	/**
	 * The same step as tick without the flag checks and exception wrapping: pending channels are
	 * drained first, then slots are updated and refilled.
	 */
	public void updateEntries(int time) {
		if (!pending.isEmpty()) {
			Iterator iterator = pending.iterator();
			while (iterator.hasNext()) {
				Tween channel = (Tween) iterator.next();
				if (Tween.getValue(channel, 170742691) == 0) {
					if (channel.peek(-1950598758) != null) {
						listener.releaseSink(channel.peek(-1950598758));
					}
					iterator.remove();
				} else {
					channel.advanceTime((byte) 94);
				}
			}
		} else if (layout != null) {
			// An empty slot, or one whose channel has no sink, is rebuilt from the layout's
			// archive id on every call until loading succeeds.
			for (int slot = 0; slot < layout.getCount(349825699); slot++) {
				Tween channel = primarySlots[slot];
				if (channel != null && channel.peek(-1950598758) != null) {
					Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, 1112309588), 1547238286);
					channel.advanceTime((byte) 24);
				} else {
					primarySlots[slot] = createEntryChecked(BitFieldInserter.getArchiveId(layout, slot, (byte) 1), time, -1, 1409774948);
				}
			}
			for (int slot = 0; slot < BitFieldInserter.getLength(layout, (short) -16169); slot++) {
				Tween channel = secondarySlots[slot];
				if (channel != null && channel.peek(-1950598758) != null) {
					Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, 1013454552), 1997656349);
					channel.advanceTime((byte) 30);
				} else {
					PixelBuffer pixelBuffer = layout.getEntry(slot, 2003220898);
					if (pixelBuffer != null && pixelBuffer.pixels != null) {
						long now = Clock.getServerTime(1698655995);
						// nextTimes exists here because the layout had a positive length when it
						// was installed. A time of 0 or less never starts a secondary channel.
						if (now >= nextTimes[slot] && time > 0) {
							int fileId = pixelBuffer.pixels[(int) (Math.random() * pixelBuffer.pixels.length)];
							secondarySlots[slot] = createEntryChecked(fileId, time, 0, 1409774948);
							Tween channel2 = secondarySlots[slot];
							if (channel2 != null) {
								channel2.transition(time, time,
										BitFieldInserter.lookupBinding(layout, 553907740).peekPrimaryIndex(-978536064),
										BitFieldInserter.lookupBinding(layout, 832340295).getPrimaryKind(-150156876),
										267952184);
								secondarySlots[slot].advanceTime((byte) 41);
							}
							int offset = TextFormatter.randomInRange(pixelBuffer.offsetX * -933486165,
									pixelBuffer.offsetY * -316029907, -1732696722);
							nextTimes[slot] = now + offset;
						}
					}
				}
			}
		}
	}

	/**
	 * Same per-tick step as updateEntries; only the values passed to advanceTime differ.
	 */
	public void advanceSecondary(int time) {
		if (!pending.isEmpty()) {
			Iterator iterator = pending.iterator();
			while (iterator.hasNext()) {
				Tween channel = (Tween) iterator.next();
				if (Tween.getValue(channel, 170742691) == 0) {
					if (channel.peek(-1950598758) != null) {
						listener.releaseSink(channel.peek(-1950598758));
					}
					iterator.remove();
				} else {
					channel.advanceTime((byte) 14);
				}
			}
		} else if (layout != null) {
			for (int slot = 0; slot < layout.getCount(349825699); slot++) {
				Tween channel = primarySlots[slot];
				if (channel != null && channel.peek(-1950598758) != null) {
					Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, -1087460180), 1653466997);
					channel.advanceTime((byte) 23);
				} else {
					primarySlots[slot] = createEntryChecked(BitFieldInserter.getArchiveId(layout, slot, (byte) 1), time, -1, 1409774948);
				}
			}
			for (int slot = 0; slot < BitFieldInserter.getLength(layout, (short) -1546); slot++) {
				Tween channel = secondarySlots[slot];
				if (channel != null && channel.peek(-1950598758) != null) {
					Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, 1233651404), 1795160272);
					channel.advanceTime((byte) 18);
				} else {
					PixelBuffer pixelBuffer = layout.getEntry(slot, 620441887);
					if (pixelBuffer != null && pixelBuffer.pixels != null) {
						long now = Clock.getServerTime(1735124662);
						if (now >= nextTimes[slot] && time > 0) {
							int fileId = pixelBuffer.pixels[(int) (Math.random() * pixelBuffer.pixels.length)];
							secondarySlots[slot] = createEntryChecked(fileId, time, 0, 1409774948);
							Tween channel2 = secondarySlots[slot];
							if (channel2 != null) {
								channel2.transition(time, time,
										BitFieldInserter.lookupBinding(layout, -1998621801).peekPrimaryIndex(7377590),
										BitFieldInserter.lookupBinding(layout, 354018156).getPrimaryKind(2029395978),
										-1227601794);
								secondarySlots[slot].advanceTime((byte) -9);
							}
							int offset = TextFormatter.randomInRange(pixelBuffer.offsetX * -933486165,
									pixelBuffer.offsetY * -316029907, -122419868);
							nextTimes[slot] = now + offset;
						}
					}
				}
			}
		}
	}

	/**
	 * Same per-tick step as updateEntries; only the values passed to advanceTime differ.
	 */
	public void advanceSlow(int time) {
		if (!pending.isEmpty()) {
			Iterator iterator = pending.iterator();
			while (iterator.hasNext()) {
				Tween channel = (Tween) iterator.next();
				if (Tween.getValue(channel, 170742691) == 0) {
					if (channel.peek(-1950598758) != null) {
						listener.releaseSink(channel.peek(-1950598758));
					}
					iterator.remove();
				} else {
					channel.advanceTime((byte) 25);
				}
			}
		} else if (layout != null) {
			for (int slot = 0; slot < layout.getCount(349825699); slot++) {
				Tween channel = primarySlots[slot];
				if (channel != null && channel.peek(-1950598758) != null) {
					Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, -1568471203), 1791119045);
					channel.advanceTime((byte) 42);
				} else {
					primarySlots[slot] = createEntryChecked(BitFieldInserter.getArchiveId(layout, slot, (byte) 1), time, -1, 1409774948);
				}
			}
			for (int slot = 0; slot < BitFieldInserter.getLength(layout, (short) -12587); slot++) {
				Tween channel = secondarySlots[slot];
				if (channel != null && channel.peek(-1950598758) != null) {
					Tween.update(channel, time, time, BitFieldInserter.lookupBinding(layout, -165160015), 1471212925);
					channel.advanceTime((byte) -10);
				} else {
					PixelBuffer pixelBuffer = layout.getEntry(slot, 1151817782);
					if (pixelBuffer != null && pixelBuffer.pixels != null) {
						long now = Clock.getServerTime(1286258887);
						if (now >= nextTimes[slot] && time > 0) {
							int fileId = pixelBuffer.pixels[(int) (Math.random() * pixelBuffer.pixels.length)];
							secondarySlots[slot] = createEntryChecked(fileId, time, 0, 1409774948);
							Tween channel2 = secondarySlots[slot];
							if (channel2 != null) {
								channel2.transition(time, time,
										BitFieldInserter.lookupBinding(layout, -139646455).peekPrimaryIndex(-1315055974),
										BitFieldInserter.lookupBinding(layout, 1964598935).getPrimaryKind(-1448467819),
										1944878596);
								secondarySlots[slot].advanceTime((byte) 19);
							}
							int offset = TextFormatter.randomInRange(pixelBuffer.offsetX * -933486165,
									pixelBuffer.offsetY * -316029907, 473138979);
							nextTimes[slot] = now + offset;
						}
					}
				}
			}
		}
	}

	/**
	 * Same effect as bind.
	 */
	public void assignSource(GameContext source, DelayedSink listener) {
		this.source = source;
		this.listener = listener;
	}

	/**
	 * Winds a channel down as initEntry does and queues it in pending. Runtime errors are wrapped
	 * by MapRegion3.wrapException.
	 */
	void register(Tween channel, int mode) {
		try {
			channel.transition(0, Tween.getValue(channel, 170742691),
					BitFieldInserter.lookupBinding(layout, 546837569).getSecondaryIndex((byte) 73),
					BitFieldInserter.lookupBinding(layout, -354805844).peekSecondaryKind(483767677), 1447561248);
			channel.advanceTime((byte) 18);
			pending.add(channel);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "sa.au()");
		}
	}

	/**
	 * Same effect as bind.
	 */
	public void setSource(GameContext source, DelayedSink listener) {
		this.source = source;
		this.listener = listener;
	}

	/**
	 * Same effect as bind, with any runtime error wrapped by MapRegion3.wrapException.
	 */
	public void setSourceWithFlag(GameContext source, DelayedSink listener, byte flag) {
		try {
			this.source = source;
			this.listener = listener;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "sa.ax()");
		}
	}

	/**
	 * Same effect as bind.
	 */
	public void attachSource(GameContext source, DelayedSink listener) {
		this.source = source;
		this.listener = listener;
	}

	/**
	 * Same steps as spawnEntry: the file type selects toRawSound or getDefaultSound, and the
	 * resulting sink is registered with the listener.
	 */
	Tween buildEntry(int archiveId, int x, int y) {
		int fileType = Archive.getFileType(source, archiveId, 602677906) - 1;
		SoundEffect soundEffect = SoundEffect.loadFromArchiveC(source, archiveId, fileType);
		if (soundEffect != null) {
			SampleData sampleData;
			if (fileType == 0) {
				sampleData = soundEffect.toRawSound(useAltLayout);
			} else {
				if (fileType != 1) {
					return null;
				}
				sampleData = soundEffect.getDefaultSound();
			}
			Tween channel = new Tween(sampleData, x, y);
			if (channel.peek(-1950598758) == null) {
				return null;
			}
			listener.registerSink(channel.peek(-1950598758));
			return channel;
		}
		return null;
	}
}

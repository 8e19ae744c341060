/*
 * Carries one pair made of an int slot and a long key. Every read override pulls an int and then a
 * long from a PacketBuffer4, and applyTo and resetTo both pass the pair to ArrayUtil.setPair. The
 * router is fixed at construction. The static helpers work on shared client state: applyVarUpdate
 * reads the current value of an id and, depending on its definition type, changes client settings,
 * caches and modes. isAllowedIndex tests an index against ranges and predicates, and newLongBuffer
 * wraps a long array in a TypedArray2.
 */
package unnamed;

import java.util.Iterator;

public class ScriptVarUpdate
	extends NameCodec {

	static final int ENTRY_LIMIT = 25;

	/**
	 * Set by each read method and consumed by applyTo and resetTo.
	 */
	long key;

	int slot;

	/**
	 * Resets Utilities.cache; the byte argument is not read.
	 */
	public static void flushPending(byte flags) {
		try {
			Utilities.cache.reset();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "iw.ao(" + ')');
		}
	}

	/**
	 * Final, so one instance never changes router after construction.
	 */
	final PacketRouter router;

	@Override
	void readHeader(PacketBuffer4 buffer) {
		// readFlags, readValues and readState make the same two reads, so all four share one wire
		// layout: a big-endian int, then a long.
		this.slot = PacketBuffer4.readIntBE( buffer, -1808404474) * 376326425;
		this.key = PacketBuffer4.readLongUnsigned( buffer, -1429515988) * 7437853387689891521L;
	}

	ScriptVarUpdate(PacketRouter router) {
		this.router = router;
	}

	// The guard argument only carries a sentinel; a wrong one makes every branch throw.
	static final boolean isAllowedIndex(int index, int guard) {
		try {
			// Returns true when any test passes: isBlendMode, index 7, index 8, an index from 9
			// through 13, Tile2.isTile, or Opcode.isInRange. For example, 11 passes the 9..13
			// range, while 14 passes only if isTile or isInRange accepts it.
			boolean allowed = Bounds2.isBlendMode(index, 1462499185);
			if (!allowed) {
				if (index != 7) {
					if (guard <= -180334914) {
						throw new IllegalStateException();
					}
					if (8 != index) {
						if (guard <= -180334914) {
							throw new IllegalStateException();
						}
						if (index >= 9) {
							if (guard <= -180334914) {
								throw new IllegalStateException();
							}
							if (index <= 13) {
								if (guard <= -180334914) {
									throw new IllegalStateException();
								}
								allowed = true;
							} else {
								allowed = false;
							}
						} else {
							allowed = false;
						}
					} else {
						allowed = true;
					}
				} else {
					allowed = true;
				}
			}
			if (!allowed) {
				if (guard <= -180334914) {
					throw new IllegalStateException();
				}
				// Reached only when no earlier test matched, and a false result from both
				// remaining predicates makes the method return false.
				if (!Tile2.isTile(index, (byte) -16)) {
					if (guard <= -180334914) {
						throw new IllegalStateException();
					}
					if (!Opcode.isInRange(index, (byte) 103)) {
						return false;
					}
					if (guard <= -180334914) {
						throw new IllegalStateException();
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "iw.al(" + ')');
		}
	}

	/**
	 * Stores data by reference, so later writes to the array show through the buffer. Both size
	 * and capacity are derived from data.length, and a null array fails at data.length and is
	 * wrapped.
	 */
	public static TypedArray2 newLongBuffer(long[] data, int unused) {
		try {
			TypedArray2 buffer = new TypedArray2(FieldType2.LONG, false);
			buffer.longValues = data;
			buffer.size = data.length * -633696957;
			buffer.capacity = data.length * 200000061;
			return buffer;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "iw.aw(" + ')');
		}
	}

	@Override
	void readFlags(PacketBuffer4 buffer) {
		this.slot = PacketBuffer4.readIntBE(buffer, -1224847480 ) * 376326425;
		this.key = PacketBuffer4.readLongUnsigned(buffer,895863228) * 7437853387689891521L;
	}

	@Override
	void readValues(PacketBuffer4 buffer) {
		this.slot = PacketBuffer4.readIntBE( buffer, -1840069692) * 376326425;
		this.key = PacketBuffer4.readLongUnsigned( buffer, 568744781 ) * 7437853387689891521L;
	}

	@Override
	void applyTo(ArrayUtil target, byte unused) {
		try {
			// resetTo makes the same call, so both leave target holding this slot and key.
			target.setPair(this.slot * 699597609, this.key * 3642398732437715265L);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "iw.ao(" + ')');
		}
	}

	@Override
	void resetTo(ArrayUtil target) {
		target.setPair(this.slot * 699597609, this.key * 3642398732437715265L);
	}

	@Override
	void readState(PacketBuffer4 buffer, byte unused) {
		try {
			this.slot = PacketBuffer4.readIntBE(buffer,-1144067723 ) * 376326425;
			this.key = PacketBuffer4.readLongUnsigned(buffer, -1228558451 ) * 7437853387689891521L;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "iw.ax(" + ')');
		}
	}

	/**
	 * Reacts to a change of variable id by calling Camera.reset(id), refreshing every world view,
	 * and then looking up the definition type for id. A guard of 3155 makes many steps throw or
	 * return early, while any other value runs normally.
	 */
	static final void applyVarUpdate(int id, short guard) {
		Camera.reset(id);

		try {
			Iterator iterator = client.worldViews.iterator();

			while(iterator.hasNext()) {
				if (guard == 3155) {
					throw new IllegalStateException();
				}

				WorldView2 worldView = (WorldView2)iterator.next();
				// Runs before the type lookup, so world views refresh even when the type is 0.
				worldView.refresh((byte)120);
			}

			// A type of 0 skips every case below, so nothing beyond the camera reset and
			// world-view refresh happens.
			int type = (EntryChain.loadOpDef(id,-174671170).index * 638459085);
			if (type != 0) {
				int value;
				// The value comes from longSlotsA when enabledFlags[id] is set and from intSlots
				// otherwise; the int cast keeps only the low 32 bits of the long.
				if (Constants3.enabledFlags[id]) {
					if (guard == 3155) {
						throw new IllegalStateException();
					}
					value = (int)BitTables.longSlotsA[id];
				} else {
					value = BitTables.intSlots[id];
				}

				// The types are tested by separate if statements, but each tests one distinct
				// type, so at most one case applies. Type 1 maps values 1 to 4 onto scales 0.9
				// down to 0.6, that is 1.0 minus 0.1 times the value; 0 or anything above 4
				// changes nothing.
				if (1 == type) {
					if (guard == 3155) {
						throw new IllegalStateException();
					}

					if (value == 1) {
						Settings.notifyScale(0.9);
					}

					if (2 == value) {
						Settings.notifyScale(0.8);
					}

					if (value == 3) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						Settings.notifyScale(0.7);
					}

					if (value == 4) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						Settings.notifyScale(0.6);
					}
				}

				// Type 3 maps values 0 to 4 onto 255, 192, 128, 64 and 0 for applyGroup and then
				// processes the queue; for example, value 2 gives 128, and other values do
				// nothing.
				if (type == 3) {
					if (guard == 3155) {
						throw new IllegalStateException();
					}

					if (value == 0) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						ActorUpdater.applyGroup(GeometryUtil.lazyCache, 255,(byte)19);
						Point2.processQueue((byte)72);
					}

					if (1 == value) {
						if (guard == 3155) {
							return;
						}
						ActorUpdater.applyGroup(GeometryUtil.lazyCache, 192,(byte)23);
						Point2.processQueue((byte)18);
					}

					if (2 == value) {
						if (guard == 3155) {
							return;
						}
						ActorUpdater.applyGroup(GeometryUtil.lazyCache, 128,(byte)107);
						Point2.processQueue((byte)13);
					}

					if (3 == value) {
						if (guard == 3155) {
							return;
						}
						ActorUpdater.applyGroup(GeometryUtil.lazyCache, 64,(byte)72);
						Point2.processQueue((byte)116);
					}

					if (value == 4) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						ActorUpdater.applyGroup(GeometryUtil.lazyCache, 0,(byte)38);
						Point2.processQueue((byte)27);
					}
				}

				// Type 4 maps values 0 to 4 onto 127, 96, 64, 32 and 0 for applySize and then
				// resets collision; for example, value 1 gives 96.
				if (type == 4) {
					if (value == 0) {
						if (guard == 3155) {
							return;
						}
						ActorUpdater.applySize(GeometryUtil.lazyCache, 127, 136447534);
						Collision.resetCollision(456378427);
					}

					if (1 == value) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						ActorUpdater.applySize(GeometryUtil.lazyCache, 96, 506479816);
						Collision.resetCollision(490443577);
					}

					if (2 == value) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						ActorUpdater.applySize(GeometryUtil.lazyCache, 64, 106326953);
						Collision.resetCollision(-84506587);
					}

					if (value == 3) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						ActorUpdater.applySize(GeometryUtil.lazyCache, 32, -404275722);
						Collision.resetCollision(1855828634);
					}

					if (value == 4) {
						if (guard == 3155) {
							return;
						}
						ActorUpdater.applySize(GeometryUtil.lazyCache, 0, -414581547);
						Collision.resetCollision(1377054532);
					}
				}

				if (type == 5) {
					if (guard == 3155) {
						throw new IllegalStateException();
					}

					// Only value 1 hides the player; any other value, including 2, clears
					// playerHidden.
					boolean hidden = false;
					if (1 == value) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}
						hidden = true;
					}

					client.playerHidden = hidden;
				}

				if (type == 6) {
					if (guard == 3155) {
						throw new IllegalStateException();
					}
					client.sceneLevel = (value * 1281768609);
				}

				if (9 != type || guard != 3155) {
					// Uses the same 127-to-0 steps as type 4, but through clearRange and
					// flushChannel.
					if (10 == type) {
						if (guard == 3155) {
							return;
						}

						if (value == 0) {
							if (guard == 3155) {
								return;
							}
							GeometryUtil.lazyCache.clearRange(127, 1819405830);
							SceneUtil.flushChannel(-1651196750);
						}

						if (1 == value) {
							if (guard == 3155) {
								throw new IllegalStateException();
							}
							GeometryUtil.lazyCache.clearRange(96, 1710388569);
							SceneUtil.flushChannel(624519407);
						}

						if (2 == value) {
							if (guard == 3155) {
								throw new IllegalStateException();
							}
							GeometryUtil.lazyCache.clearRange(64, 2081071177);
							SceneUtil.flushChannel(-772078840);
						}

						if (value == 3) {
							if (guard == 3155) {
								throw new IllegalStateException();
							}
							GeometryUtil.lazyCache.clearRange(32,1642480211);
							SceneUtil.flushChannel(-1997011791);
						}

						if (4 == value) {
							if (guard == 3155) {
								throw new IllegalStateException();
							}
							GeometryUtil.lazyCache.clearRange(0, 1670881677);
							SceneUtil.flushChannel(-258255650);
						}
					}

					// The contains check keeps each id in pendingIds at most once, however often
					// it updates.
					if (17 == type && !client.pendingIds.contains(id)) {
						client.pendingIds.add(id);
					}

					if (18 == type) {
						if (guard == 3155) {
							throw new IllegalStateException();
						}

						// The value is looked up among five modes by Link.findMode, and when
						// nothing matches, MODE_0 is used.
						SoundMode fallback = SoundMode.MODE_0;
						SoundMode[] modes = new SoundMode[]{SoundMode.MODE_0, SoundMode.MODE_4, SoundMode.MODE_1, SoundMode.MODE_3, SoundMode.MODE_2};
						client.ambientMode = (SoundMode)Link.findMode(modes, value,(byte)32);
						if (client.ambientMode == null) {
							if (guard == 3155) {
								return;
							}
							client.ambientMode = fallback;
						}
					}

					if (type == 19) {
						// -1 selects a fixed limit, while any other value keeps only its low 11
						// bits; for example, 3000 & 2047 = 952.
						if (value == -1) {
							if (guard == 3155) {
								throw new IllegalStateException();
							}
							client.widthLimit = -501775123;
						} else {
							client.widthLimit = (value & 2047) * 501775123;
						}
					}

					// Same lookup and MODE_0 fallback as type 18, but the result is stored in
					// lastMode.
					if (type == 22) {
						SoundMode fallback = SoundMode.MODE_0;
						SoundMode[] modes = new SoundMode[]{SoundMode.MODE_0, SoundMode.MODE_4, SoundMode.MODE_1, SoundMode.MODE_3, SoundMode.MODE_2};
						client.lastMode = (SoundMode)Link.findMode(modes, value,(byte)32);
						if (client.lastMode == null) {
							if (guard == 3155) {
								throw new IllegalStateException();
							}
							client.lastMode = fallback;
							return;
						}
					}
				}
			} else {
				if (guard == 3155) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "iw.gn(" + ')');
		}
	}

	public static void resetSlot(MenuEntries entries, int index) {
		if(entries == null) {
			entries.removeAt(index);
		}
		// Clears the owner of entries by setting it to null.
		entries.setOwner(null);
	}
}

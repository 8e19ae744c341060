/*
 * Holds a named entry with a filter and a stored index, plus static helpers that run on shared
 * state. setContext stores an archive in TextFormatter2, matchesAny tests a four-point outline
 * against a rectangle, and findIndex reads a registry chain. processQueue steps queued sound
 * snapshots once per call, loads each sound lazily, scales its length by listener distance and
 * hands envelopes to a sink. Runtime exceptions from these methods are rethrown through
 * MapRegion3.wrapException with a tag string.
 */
package unnamed;

public class WidgetSlot extends NamedEntry {

	static final int slotCount = 14;
	public static final int maxLevel = 26;
	static final String typeName = "lower";

	static final int defaultCapacity = 100;
	static CacheEntry2[] entries;
	/**
	 * Kept alongside the copy passed to the NamedEntry constructor.
	 */
	final CharFilter charFilter;

	int index;
	static final String operatorPattern = "[<>=!]+";


	@Override
	public int getValueAt(int index) {
		return 0;
	}

	public static void setContext(Archive source, int gameId) {
		try {
			TextFormatter2.archive = source;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "my.ax()");
		}
	}

	static boolean matchesAny(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int x0, int y0, int w, int h, int x) {
		try {
			// Tests the closed outline's four edges in order 1→2, 2→3, 3→4, 4→1 and returns true
			// at the first edge that meets the rectangle; false only when none do.
			if (!ReadWriteState.intersectsSegments(x1, y1, x2, y2, x0, y0, w, h, -1574631137)) {
				if (x >= 1360871778) {
					throw new IllegalStateException();
				}
				if (!ReadWriteState.intersectsSegments(x2, y2, x3, y3, x0, y0, w, h, -1574631137)) {
					if (x >= 1360871778) {
						throw new IllegalStateException();
					}
					if (!ReadWriteState.intersectsSegments(x3, y3, x4, y4, x0, y0, w, h, -1574631137)) {
						if (x >= 1360871778) {
							throw new IllegalStateException();
						}
						if (!ReadWriteState.intersectsSegments(x4, y4, x1, y1, x0, y0, w, h, -1574631137)) {
							return false;
						}
						if (x >= 1360871778) {
							throw new IllegalStateException();
						}
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "my.ax()");
		}
	}

	WidgetSlot(CharFilter filter, String name, int index) {
		super(filter, name);
		this.charFilter = filter;
		// The index is stored multiplied here; getIndex, getOffset and getHeight multiply it back
		// by one shared factor, while getWidth uses a different factor.
		this.index = index * -1007209315;
	}

	static int findIndex(int id, int guard) {
		try {
			BitConfig config = (BitConfig) ItemRegistry.slots.get(id);
			if (config == null) {
				if (guard <= -1825180540) {
					throw new IllegalStateException();
				}
				return -1;
			} else {
				// Returns -1 both for an unknown id and when the entry's next2 is the chain head,
				// so callers cannot tell these cases apart.
				return ItemRegistry.chain.head == config.next2 ? -1 : ((BitConfig) config.next2).index * -895482865;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "my.am()");
		}
	}

	public static void processQueue(StringReader2 queue, WorldViewManager worlds, DelayedSink sink, Archive archive, EntityDef timing, boolean fromFile, int mode) {
		try {
			int baseLength = timing.getPrimary(1982678830);
			int scale = timing.getSecondary(-889688352);

			// The count is re-read on every pass because entries are removed inside the loop.
			for (int slot = 0; slot < StringReader2.count(queue, -1892473620); slot++) {
				Snapshot snap = queue.get(slot, (byte) 4);
				// Each call counts start down once; entries that fall below -10 are dropped, and
				// slot-- revisits the index the next entry shifts into.
				if ((snap.start -= -142368057) * -1960804617 < -10) {
					if (mode >= -728402632) {
						throw new IllegalStateException();
					}
					queue.remove(slot, -1869322206);
					slot--;
				} else {
					SoundEffect sound = snap.owner;
					if (sound == null) {
						if (mode >= -728402632) {
							throw new IllegalStateException();
						}
						// The last file number is the archive's file count minus one, so a group
						// with five files loads file 4.
						int lastFile = Archive.countFiles(archive, snap.value * -2113006243, 609042351) - 1;
						sound = SoundEffect.loadFromArchiveC(archive, snap.value * -2113006243, lastFile);
						if (sound == null) {
							// A sound that fails to load is left unset and retried on a later
							// call.
							continue;
						}
						if (mode >= -728402632) {
							throw new IllegalStateException();
						}

						// The start is pushed later by the amount trimSilenceB reports.
						snap.start += sound.trimSilenceB() * -142368057;
						snap.owner = sound;
					}

					if (snap.start * -1960804617 < 0) {
						if (mode >= -728402632) {
							throw new IllegalStateException();
						}
						int packed = snap.offset;
						int length;
						// A non-zero offset marks a positioned sound. Its low byte gives the
						// radius, and bits 16-23 and 8-15 give the two coordinates.
						if (packed * 719432985 != 0) {
							if (mode >= -728402632) {
								throw new IllegalStateException();
							}
							int radius = Location.shiftLeft7Pair(packed * 719432985 & 255, -1209702762);
							int packed2 = snap.offset;
							int tileIndex = snap.level * 114503389;
							Vector3 point = ValueComparator.getSpriteAt(worlds.getWorldViewAt(tileIndex, 1296813869), Location.shiftLeft7Pair(packed2 * 719432985 >> 16 & 255, -1550180187), Location.shiftLeft7Pair(packed2 * 719432985 >> 8 & 255, -1534179846), 1881979636);
							int tileX = Location.shiftRight7((int) point.x, (byte) -1);
							int tileY = Location.shiftRight7((int) point.z, (byte) -1);
							point.release(-618379377);
							int playerX = PlayerList.readClientField((byte) 13);
							int playerY = client.nz_2 * -91508829;
							int distance = Math.abs(Location.shiftLeft7Plus64(tileX, -1143599572) - playerX) + Math.abs(Location.shiftLeft7Plus64(tileY, -2097879966) - playerY);
							// The first 128 units of Manhattan distance cost nothing: a distance
							// of 100 gives dist 0, and 300 gives 172.
							int dist = Math.max(distance - 128, 0);
							int minRadius = Math.max(Location.shiftLeft7Pair((snap.size * -2004320807 & 31) - 1, -1952133602), 0);
							boolean isSubscribed = ListEntry.isInRange(EngineState.colorOf(16711935), worlds.getWorldEntity(tileIndex, 1543950796), snap.flag, 1973282420);
							if (dist >= radius) {
								// Out-of-range and filtered sounds get the same start reset as
								// played ones, so they are not retried at once.
								snap.start = 1351903812;
								continue;
							}
							if (mode >= -728402632) {
								// Where mode reaches the threshold, some checks throw and others
								// return, which leaves the remaining entries for a later call.
								return;
							}

							if (!isSubscribed) {
								if (mode >= -728402632) {
									throw new IllegalStateException();
								}
								snap.start = 1351903812;
								continue;
							}
							float factor = 1.0F;
							if (minRadius < radius) {
								if (mode >= -728402632) {
									throw new IllegalStateException();
								}
								// Scales linearly from minRadius to radius: with radius 1280,
								// minRadius 256 and dist 768 the factor is 512/1024 = 0.5, and
								// sqrt(0.5) * 100 rounds up to a length of 71.
								factor = (float) (radius - dist) / (float) (radius - minRadius);
								factor = Math.min(Math.max(factor, 0.0F), 1.0F);
							}
							length = (int) Math.ceil(Math.sqrt(factor) * scale);
						} else {
							// Sounds without a position use the timing's primary value unchanged.
							length = baseLength;
						}

						if (length > 0) {
							if (mode >= -728402632) {
								return;
							}
							Envelope envelope = Envelope.createFromRate(sound.getSoundFromFileC(fromFile), 100, length);
							if (envelope != null) {
								if (mode >= -728402632) {
									return;
								}
								// The repeat count is one less than the snapshot's count, so a
								// count of 1 plays once with no repeats.
								envelope.setRepeatCount(snap.count * -1875682033 - 1);
								sink.registerSink(envelope);
							}
						}

						snap.start = 1351903812;
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "my.ax()");
		}
	}

	public static void setScale(TextureStore textureStore, double brightness) {
		if (textureStore == null) {
			textureStore.getTextures();
		}
		textureStore.brightness = brightness;
		// refresh runs after the assignment so it sees the new brightness.
		textureStore.refresh(177457258);
	}

	@Override
	public int getIndex() {
		return index * -110038603;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public int getOffset(byte unused) {
		int value;
		try {
			value = this.index;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "my.ao()");
		}
		return value * -110038603;
	}

	@Override
	public int getWidth() {
		// Unlike the other index getters, this one multiplies by a different factor.
		return index * 502446196;
	}

	@Override
	public int getHeight() {
		return index * -110038603;
	}
}

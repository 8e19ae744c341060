/*
 * PooledCache objects each wrap a PacketBitBuffer whose size comes from an EnumCode's value. The
 * buffer gets a cipher from a SeededRandom and is then written one keyed byte holding the code's
 * index. The static factories take an instance from the static pool array when its count is
 * nonzero, and recycle puts instances back while there is room. The class also holds static
 * helpers that share no state with the pool: script opcode handlers that pop arguments from
 * ScriptStack and push results (1 means handled, 2 means not this handler's opcode), a walker over
 * a scene's timed ScriptState queue that renders tiles, a resize routine for TypedArray2, and a
 * widget sprite loader with a packed cache key. The try-wrapped methods rethrow runtime exceptions
 * through MapRegion3.wrapException with a short tag.
 */
package unnamed;

import java.util.Arrays;

/**
 * Pooled holder of one buffer plus the code it was built from; table, type, source and refCount
 * are set by the factory that hands the instance out.
 */
public class PooledCache extends LinkedNode3 {

	public static final int NO_VALUE = -1;
	static final int MAX_CAPACITY = 1020;
	/**
	 * Count of instances currently held in pool, always read and written through the same
	 * multiplier; the factories test it for zero and recycle compares it to pool.length.
	 */
	static int poolSize;
	/**
	 * Buffer size used for a code value of -1 and for any value above 98.
	 */
	public static final int DEFAULT_CAPACITY = 260;
	static int sharedCount;
	/**
	 * Backing store for recycled instances; its length of 300 caps how many recycle keeps.
	 */
	static PooledCache[] pool = new PooledCache[300];
	/**
	 * Buffer built fresh by every factory call, so a reused instance never keeps its previous
	 * buffer.
	 */
	public PacketBitBuffer table;
	/**
	 * Reset to 0 by create and createVariant only; createEmpty and createDefault leave whatever a
	 * reused instance held.
	 */
	public int refCount;
	/**
	 * Derived from the source code's value in create and createVariant, and 0 for the empty
	 * factories.
	 */
	int type;
	/**
	 * The code this instance was built from; null for createEmpty and createDefault.
	 */
	EnumCode source;

	/**
	 * Package-private, so outside code obtains instances through the static factories.
	 */
	PooledCache() {
	}

	/**
	 * Fills an instance from code: picks the buffer size from the code's value, keys the buffer
	 * with rng, and writes the code's index as its first keyed byte.
	 */
	public static PooledCache create(EnumCode code, SeededRandom rng) {
		PooledCache cache;
		// Reuses a pooled instance when one is available.
		if (PooledCache.poolSize * 126393701 == 0) {
			// Empty pool: a new instance whose fields all start at their defaults.
			cache = new PooledCache();
		} else {
			cache = pool[(PooledCache.poolSize += 1686156179) * 126393701];
		}
		// source is assigned first because the keyed write below reads source.index.
		cache.source = code;
		int value = code.value;
		// type is kept under its own field multiplier, derived from the same raw value as the size
		// choice.
		cache.type = 1468440811 * value;
		// Size cases are tested in order on the code's value as read through its multiplier: -1
		// gives 260, -2 gives 10000, up to 18 gives 20, up to 98 gives 100, and anything larger
		// gives 260. For example, a value of 50 fails the -1, -2 and 18 tests and gets a 100-byte
		// buffer.
		cache.table = value * 600715315 == -1 ? new PacketBitBuffer(DEFAULT_CAPACITY) : value * 600715315 == -2 ? new PacketBitBuffer(10000) : value * 600715315 <= 18 ? new PacketBitBuffer(20) : value * 600715315 <= 98 ? new PacketBitBuffer(100) : new PacketBitBuffer(DEFAULT_CAPACITY);
		// The cipher must be installed before the keyed write on the next line, which depends on
		// it.
		cache.table.setCipherWithFlag(rng, 316159613);
		// Writes the source index through the buffer's keyed write, with the fixed byte argument
		// -67.
		PacketBitBuffer.writeByteKeyed(cache.table, 761914239 * cache.source.index, (byte) -67);
		// Cleared here because a pooled instance may still hold the count from its previous use.
		cache.refCount = 0;
		return cache;
	}

	/**
	 * Builds an instance in the same way as create: same size table, same cipher setup and same
	 * first keyed byte.
	 */
	public static PooledCache createVariant(EnumCode code, SeededRandom rng) {
		PooledCache cache;
		if (PooledCache.poolSize * 126393701 == 0) {
			cache = new PooledCache();
		} else {
			cache = pool[(PooledCache.poolSize += 1686156179) * 126393701];
		}
		cache.source = code;
		int value = code.value;
		cache.type = 1468440811 * value;
		cache.table = value * 600715315 == -1 ? new PacketBitBuffer(DEFAULT_CAPACITY) : value * 600715315 == -2 ? new PacketBitBuffer(10000) : value * 600715315 <= 18 ? new PacketBitBuffer(20) : value * 600715315 <= 98 ? new PacketBitBuffer(100) : new PacketBitBuffer(DEFAULT_CAPACITY);
		cache.table.setCipherWithFlag(rng, 316159613);
		PacketBitBuffer.writeByteKeyed(cache.table, 761914239 * cache.source.index, (byte) -67);
		cache.refCount = 0;
		return cache;
	}

	/**
	 * Returns an instance with no source, type 0 and a 5000-byte buffer; no cipher is installed
	 * and nothing is written to the buffer.
	 */
	public static PooledCache createEmpty() {
		PooledCache cache;
		if (PooledCache.poolSize * 126393701 == 0) {
			cache = new PooledCache();
		} else {
			cache = pool[(PooledCache.poolSize += 1686156179) * 126393701];
		}
		// Cleared so that a reused instance does not keep the code from its earlier life.
		cache.source = null;
		cache.type = 0;
		cache.table = new PacketBitBuffer(5000);
		return cache;
	}

	/**
	 * Script opcode handler. Ids 1928, 2928 and 2929 queue or run widget menu actions, and ids
	 * 1927 and 2927 fall through to the event dispatch at the end. Any other id returns 2 so the
	 * caller can try another handler. Each guard test throws only for the single value 16777215.
	 */
	static int runCommand(int id, ClientScript s, boolean active, int guard) {
		try {
			if (1927 != id) {
				if (guard == 16777215) {
					throw new IllegalStateException();
				}
				if (id != 2927) {
					if (id == 1928) {
						if (guard == 16777215) {
							throw new IllegalStateException();
						}
						ByteStream source;
						if (active) {
							// active chooses between the two current widgets; the same choice
							// appears again for id 1927 further down.
							source = ScriptFactory.defaultModel;
						} else {
							source = ConstantStates.states;
						}
						// Pops one int: the one-based action slot.
						int slot = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						// Slots outside 1..10 fall through to the RuntimeException, which the
						// catch block wraps with the jy.at tag.
						if (slot >= 1) {
							if (guard == 16777215) {
								throw new IllegalStateException();
							}
							if (slot <= 10) {
								// The action carries the chosen widget's id, child index and item
								// id, each read through its field multiplier.
								QueuedWidgetAction action = new QueuedWidgetAction(slot, source.id * 1907556135,
										source.childIndex * 2057272963, source.itemId * 2135834159);
								ScriptStack.pendingActions.add(action);
								return 1;
							}
						}
						throw new RuntimeException();
					}
					if (2928 == id) {
						if (guard == 16777215) {
							throw new IllegalStateException();
						}
						// Pops three ints at once, then reads them upward from the new stack
						// pointer, so groupId is the one pushed first.
						ScriptStack.intSp -= -157995609;
						int groupId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
						int childId = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
						int slot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
						if (slot >= 1) {
							if (slot <= 10) {
								// A group and child pair that resolves to no widget aborts with a
								// RuntimeException instead of queuing an action.
								ByteStream target = ResourceCache.findChild(ConfigEntry.sharedRegistry, groupId, childId, -1429296093);
								if (target == null) {
									if (guard == 16777215) {
										throw new IllegalStateException();
									}
									throw new RuntimeException();
								}
								QueuedWidgetAction action = new QueuedWidgetAction(slot, groupId, childId,
										target.itemId * 2135834159);
								ScriptStack.pendingActions.add(action);
								return 1;
							}
							if (guard == 16777215) {
								throw new IllegalStateException();
							}
						}
						throw new RuntimeException();
					}
					if (2929 == id) {
						if (guard == 16777215) {
							throw new IllegalStateException();
						}
						// The object arguments are loaded before the three ints are popped; both
						// are then handed to MenuActionHandler.invoke unchanged.
						Object[] args = Utils.loadObjectArray(-1298091104);
						ScriptStack.intSp -= -157995609;
						int actionIndex = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
						int groupId = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
						int childId = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
						ByteStream target = ResourceCache.findChild(ConfigEntry.sharedRegistry, groupId, childId, 1431668768);
						if (target == null) {
							throw new RuntimeException();
						}
						if (guard == 16777215) {
							throw new IllegalStateException();
						}
						MenuActionHandler.invoke(groupId, childId, target.itemId * 2135834159, actionIndex, args, 1305176069);
						return 1;
					}
					// Not one of this handler's ids.
					return 2;
				}
				if (guard == 16777215) {
					throw new IllegalStateException();
				}
			}
			// Caps nesting: once ten events are already in progress, a further dispatch throws
			// instead of queuing another.
			if (ScriptStack.eventDepth * -1299683025 >= 10) {
				throw new RuntimeException();
			}
			ByteStream widget;
			// Only id 2927 reaches this point with id >= 2000; it pops a widget id and looks the
			// widget up in the shared registry, while 1927 uses the active or default widget.
			if (id >= 2000) {
				if (guard == 16777215) {
					throw new IllegalStateException();
				}
				widget = ResourceCache.getWidget(ConfigEntry.sharedRegistry,
						ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1849705801);
			} else if (active) {
				if (guard == 16777215) {
					throw new IllegalStateException();
				}
				widget = ScriptFactory.defaultModel;
			} else {
				widget = ConstantStates.states;
			}
			// A widget without an event handler queues nothing, and the method returns 0 instead
			// of 1.
			if (widget.eventHandler == null) {
				if (guard == 16777215) {
					throw new IllegalStateException();
				}
				return 0;
			}
			// The event is bound to the widget's handler and built with the current depth plus
			// one.
			Element2 widgetEvent = ScriptEventBuilderImpl.withSlot(
					IntStack.create(widget, 427405288).bind(widget.eventHandler, (byte) 2),
					ScriptStack.eventDepth * -1299683025 + 1, -363146432).build(-153551400);
			// The event is only queued here; it runs later from client.eventQueue.
			client.eventQueue.enqueue(widgetEvent, 1_801_663_140);
			return 1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "jy.at()");
		}
	}

	public static PooledCache createDefault() {
		PooledCache cache;
		if (PooledCache.poolSize * 126393701 == 0) {
			cache = new PooledCache();
		} else {
			cache = pool[(PooledCache.poolSize += 1686156179) * 126393701];
		}
		cache.source = null;
		cache.type = 0;
		cache.table = new PacketBitBuffer(5000);
		return cache;
	}

	/**
	 * Copies the four parameters into BattleSelector, each through its own multiplier: x to
	 * rowSpacing, y to colSpacing, width to columnCount and height to padding.
	 */
	static void setViewBounds(int x, int y, int width, int height, byte guard) {
		try {
			BattleSelector.rowSpacing = x * 312658351;
			BattleSelector.colSpacing = y * 225619193;
			BattleSelector.columnCount = width * -896034931;
			BattleSelector.padding = height * -1388827495;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "jy.av()");
		}
	}

	/**
	 * Applies a selected world's settings to client state. It first syncs the members flag, then
	 * reloads the logo if the flags changed, then copies the address, id, flags and activity.
	 * After that it derives the two port-like counters from the server mode and world id, and
	 * finishes with client.onWorldChanged.
	 */
	static void applyServerState(WorldEntry world, byte guard) {
		try {
			// Only a change in the members flag triggers the update; with guard 1 this branch
			// instead calls onWorldChanged and returns without applying anything else.
			if (world.hasMembersType() != client.worldEnabled) {
				if (guard == 1) {
					client.onWorldChanged();
					return;
				}
				client.worldEnabled = world.hasMembersType();
				boolean enabled = world.hasMembersType();
				if (enabled != StateKind.enabled) {
					if (guard == 1) {
						client.onWorldChanged();
						return;
					}
					// Streams are flushed before StateKind.enabled changes, and only when that
					// flag actually differs from the new value.
					TextCodec.flushStreams((byte) 124);
					StateKind.enabled = enabled;
				}
			}
			int flags = world.flags;
			if (flags * -308268643 != client.worldFlags * -434329027) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				// The logo is chosen from the new flags before client.worldFlags is overwritten,
				// because the comparison above needs the old value.
				NodeList2.selectLogo(client.spriteArchive, flags * -308268643, -202831499);
			}
			// From here on, the world's fields overwrite client state unconditionally, whether or
			// not anything above changed.
			OauthPayload.interfaceName = world.address;
			int worldIdValue = world.id;
			client.worldId = 1_359_486_341 * worldIdValue;
			client.worldFlags = 651950817 * world.flags;
			Utils.currentName = world.activity;
			int baseValue;
			// Server mode 0 uses the fixed values 43594 and 443. Any other mode offsets from the
			// world id: world 5 gives 40005 here and 50005 below.
			if (client.serverMode * 156410469 == 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				baseValue = 43594;
			} else {
				baseValue = worldIdValue * -1_946_425_117 + 40000;
			}
			SlotTable.counter = baseValue * -1558172495;
			int altValue;
			if (client.serverMode * 156410469 == 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				altValue = 443;
			} else {
				altValue = 50000 + worldIdValue * -1_946_425_117;
			}
			PortSettings.count = -140867557 * altValue;
			// instanceCount copies the value just stored in SlotTable.counter, so this line must
			// stay after that assignment.
			QueryTask.instanceCount = 1001376091 * SlotTable.counter;
			// Listeners run only after every field above has been updated.
			client.onWorldChanged();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "jy.bf()");
		}
	}

	/**
	 * Map region info opcodes 4200 to 4255. Each pops its arguments from ScriptStack's int or
	 * string stack, reads a region through WorldMapArea.loadMapRegion, pushes one result and
	 * returns 1. Unknown opcodes return 2. Guard tests throw for any guard at or above 1802108485.
	 */
	static int runInfoCommand(int opcode, ClientScript clientScript,
			boolean primary, int guard) {
		try {
			if (4200 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Pops the region id and pushes the region's label onto the string stack.
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = WorldMapArea
						.loadMapRegion(id, (byte) -34).getLabel((byte) 75);
				return 1;
			}
			// Default string pushed by 4222 when no sub-action is found.
			String text = "";
			if (opcode == 4201) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Pops two ints: the region id, then the one-based flag index.
				ScriptStack.intSp -= -105330406;
				int id = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int arrayIndex = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				Container2 mapInfo = WorldMapArea.loadMapRegion(id,
						(byte) 21);
				// Only indexes 1 to 5 are looked up; any other index, or a clear flag bit, pushes
				// an empty string.
				if (arrayIndex >= 1) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					if (arrayIndex <= 5) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						DataReader2 bits = mapInfo.getFlags(-25995198);
						// The one-based script index maps to bit index-1, so index 3 tests bit 2
						// and formats string 2 with BitTables.intSlots.
						int index = arrayIndex - 1;
						if (bits.isSet(index)) {
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = mapInfo
									.getFlags(1847849885).readStringWithArgs(index, BitTables.intSlots, (byte) -56);
							return 1;
						}
					}
				}
				ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
				return 1;
			}
			if (opcode == 4202) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Pops region id and one-based action index; an index outside 1 to 5 or a null
				// action pushes an empty string.
				ScriptStack.intSp -= -105330406;
				int id = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int arrIndex = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				Container2 mapInfo = WorldMapArea.loadMapRegion(id,
						(byte) -103);
				if (arrIndex >= 1) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					if (arrIndex <= 5) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						String action = mapInfo.actions[arrIndex - 1];
						if (action != null) {
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = action;
							return 1;
						}
					}
				}
				ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
				return 1;
			}
			if (opcode == 4222) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Pops three ints: region id, one-based action slot, and one-based sub-action
				// index.
				ScriptStack.intSp -= -157995609;
				int id = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int actionSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				int arrIndex = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
				Container2 mapInfo = WorldMapArea.loadMapRegion(id,
						(byte) 61);
				String subAction = null;
				if (actionSlot >= 1) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					if (actionSlot <= 5) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						String[] actions = mapInfo.actions;
						int slotIndex = actionSlot - 1;
						// A sub-action is returned only if its parent action exists, subActions is
						// non-null, that slot's array is non-null and the index lies within
						// 1..length.
						if (actions[slotIndex] != null) {
							if (guard >= 1802108485) {
								throw new IllegalStateException();
							}
							String[][] subActions = mapInfo.subActions;
							if (subActions != null) {
								if (guard >= 1802108485) {
									throw new IllegalStateException();
								}
								String[] strings = subActions[slotIndex];
								if (strings != null) {
									if (guard >= 1802108485) {
										throw new IllegalStateException();
									}
									if (arrIndex >= 1 && arrIndex <= strings.length) {
										if (guard >= 1802108485) {
											throw new IllegalStateException();
										}
										subAction = strings[arrIndex - 1];
									}
								}
							}
						}
					}
				}
				// The push slot is claimed before choosing the value, so exactly one string is
				// pushed on every path.
				Object[] objectStack = ScriptStack.stringStack;
				int top = (ScriptStack.stringSp -= 2116263903) * 1120609249 - 1;
				if (subAction != null) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					text = subAction;
				}
				objectStack[top] = text;
				return 1;
			}
			if (opcode == 4203) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Pops the region id and pushes the region's value field back into the same int
				// slot.
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -101393315
						* WorldMapArea.loadMapRegion(id, (byte) 66).value;
				return 1;
			}
			int value = 0;
			if (opcode == 4204) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				int[] intStack = ScriptStack.intStack;
				int top = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
				// Pushes 1 only when stackable reads exactly 1, and 0 for any other value.
				if (WorldMapArea.loadMapRegion(id, (byte) 52).stackable * 1299865271 == 1) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					value = 1;
				}
				intStack[top] = value;
				return 1;
			}
			int resolvedId = -1;
			if (opcode == 4205) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				Container2 mapInfo = WorldMapArea.loadMapRegion(id,
						(byte) 34);
				// Opcodes 4205 and 4206 resolve a linked id: 4205 follows linkedId only when
				// templateId is -1, 4206 only when it is non-negative. A negative linkedId, or the
				// other template case, pushes the input id unchanged.
				if (188493271 * mapInfo.templateId == -1) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					int linkedId = mapInfo.linkedId;
					if (-1167762309 * linkedId >= 0) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1167762309 * linkedId;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = id;
				return 1;
			}
			if (opcode == 4206) {
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				Container2 mapInfo = WorldMapArea.loadMapRegion(id,
						(byte) -106);
				if (mapInfo.templateId * 188493271 >= 0) {
					int linkedId = mapInfo.linkedId;
					if (-1167762309 * linkedId >= 0) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1167762309 * linkedId;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = id;
				return 1;
			}
			if (4207 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				int[] intStack = ScriptStack.intStack;
				int top = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
				if (WorldMapArea.loadMapRegion(id, (byte) -32).flagged) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					value = 1;
				}
				intStack[top] = value;
				return 1;
			}
			if (opcode == 4208) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				Container2 mapInfo = WorldMapArea.loadMapRegion(id,
						(byte) -78);
				// Same resolution as 4205 and 4206, but 4208 and 4209 use the alternate template
				// and linked fields.
				if (1524972391 * mapInfo.altTemplateId == -1) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					int altLinkedId = mapInfo.altLinkedId;
					if (-780561917 * altLinkedId >= 0) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -780561917 * altLinkedId;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = id;
				return 1;
			}
			if (opcode == 4209) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				Container2 mapInfo = WorldMapArea.loadMapRegion(id,
						(byte) 15);
				if (1524972391 * mapInfo.altTemplateId >= 0) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					int altLinkedId = mapInfo.altLinkedId;
					if (altLinkedId * -780561917 >= 0) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -780561917 * altLinkedId;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = id;
				return 1;
			}
			if (opcode == 4210) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Pops a search string and an int flag (only 1 counts as true), runs the search,
				// then pushes OpcodeKind.counter as it stands afterwards.
				String query = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903)
						* 1120609249];
				if (1 == ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					value = 1;
				}
				CollisionMap2.searchItems(query, value != 0,
						(byte) 10);
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = OpcodeKind.counter * 1336001175;
				return 1;
			}
			if (4211 == opcode) {
				if (null != IntSetting.table) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					// Iterator over IntSetting.table: the index expression yields the cursor value
					// from before the increment, so each call reads one entry and advances. Only
					// the low 16 bits are pushed; an entry of 0x12345 pushes 0x2345 (9029).
					if (1_623_017_471 * ClientScripts.sceneCount < OpcodeKind.counter * 1336001175) {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = IntSetting.table[1_623_017_471 * (ClientScripts.sceneCount += 990033919) - 1] & 65535;
						return 1;
					}
				}
				// A missing table or an exhausted cursor pushes -1, which ends the walk.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
				return 1;
			}
			if (4212 == opcode) {
				// Rewinds the 4211 cursor so iteration starts again from entry 0.
				ClientScripts.sceneCount = 0;
				return 1;
			}
			if (4213 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int sceneIndex = Container2.findSlot(WorldMapArea.loadMapRegion(
						ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (byte) 36),
						(byte) 90);
				// findSlot's -1 passes through unchanged, while a found slot is pushed one-based,
				// so slot 0 becomes 1.
				if (-1 == sceneIndex) {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = sceneIndex;
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = sceneIndex + 1;
				}
				return 1;
			}
			if (opcode == 4214) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1014675761
						* WorldMapArea.loadMapRegion(id, (byte) -8).primaryValue;
				return 1;
			}
			if (4215 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 1082101867
						* WorldMapArea.loadMapRegion(id, (byte) -31).secondaryValue;
				return 1;
			}
			if (opcode == 4216) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 1131091393
						* WorldMapArea.loadMapRegion(id, (byte) -13).tertiaryValue;
				return 1;
			}
			if (4217 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				Container2 mapInfo = WorldMapArea.loadMapRegion(
						ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (byte) -24);
				// Pushes the region's groupValue field through its multiplier.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1252778711 * mapInfo.groupValue;
				return 1;
			}
			if (opcode == 4218) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				// Pushes the region's name, unlike 4200, which pushes the label from getLabel.
				ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = WorldMapArea
						.loadMapRegion(id, (byte) -11).name;
				return 1;
			}
			if (opcode == 4219) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 346645493
						* WorldMapArea.loadMapRegion(id, (byte) -8).categoryValue;
				return 1;
			}
			if (opcode == 4220) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int regionId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				int[] intStack = ScriptStack.intStack;
				int top = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
				// Pushes 1 when isAvailable is true, else 0.
				if (WorldMapArea.loadMapRegion(regionId, (byte) -17).isAvailable(-828737386)) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					value = 1;
				}
				intStack[top] = value;
				return 1;
			}
			// Accepted but has no stack effect.
			if (4223 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				return 1;
			}
			if (opcode == 4224) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				// Range check against InputSampler's counter, inclusive on both ends: ids
				// 0..counter are pushed as given and anything else pushes -1.
				if (id >= 0) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					if (id <= InputSampler.getCounter(-1_220_475_757)) {
						resolvedId = id;
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = resolvedId;
				return 1;
			}
			if (4250 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				// An out-of-range id pushes 0, the same as an unlisted region.
				if (id >= 0) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					if (id <= InputSampler.getCounter(1_167_149_445)) {
						Container2 mapInfo = WorldMapArea.loadMapRegion(id,
								(byte) -91);
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = mapInfo.listed ? 1 : 0;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			}
			if (opcode == 4251) {
				// The listed-region count is computed only while the cache reads -1, by loading
				// every region from 0 to the counter inclusive. Later calls push the cached count
				// without scanning.
				if (-1 == ScriptStack.listedCount * 1_139_779_961) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					ScriptStack.listedCount = 0;
					int counter = InputSampler.getCounter(-1_802_976_623);
					for (; value <= counter; ++value) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						if (WorldMapArea.loadMapRegion(value, (byte) 16).listed) {
							if (guard >= 1802108485) {
								throw new IllegalStateException();
							}
							// Each listed region bumps the stored count, kept under its own
							// multiplier.
							ScriptStack.listedCount -= 681086775;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ScriptStack.listedCount * 1139779961;
				return 1;
			}
			if (opcode == 4252) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				int itemId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				if (itemId >= 0) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					if (itemId <= InputSampler.getCounter(-38_409_602)) {
						if (client.itemFilter == null) {
							if (guard >= 1802108485) {
								throw new IllegalStateException();
							}
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
							return 1;
						}
						int[] intStack = ScriptStack.intStack;
						int top = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
						if (client.itemFilter.contains(itemId, (byte) -3)) {
							if (guard >= 1802108485) {
								throw new IllegalStateException();
							}
							value = 1;
						}
						intStack[top] = value;
						return 1;
					}
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			}
			if (opcode == 4253) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				if (client.itemFilter == null) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
					return 1;
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.itemFilter.size(1197940635);
				return 1;
			}
			if (4254 == opcode) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// Pops a zero-based position among listed regions and moves listCursor to that
				// region; filterIndex 0 selects the first listed one. If there are fewer matches,
				// the cursor keeps its previous value, and nothing is pushed in either case.
				int filterIndex = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				int counter = InputSampler.getCounter(1185461643);
				int matchCount = 0;
				for (; value <= counter; ++value) {
					if (WorldMapArea.loadMapRegion(value, (byte) 8).listed) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						int nextCount = matchCount + 1;
						if (matchCount == filterIndex) {
							if (guard >= 1802108485) {
								throw new IllegalStateException();
							}
							ScriptStack.listCursor = value * -359071571;
							return 1;
						}
						matchCount = nextCount;
					}
				}
				return 1;
			}
			if (opcode == 4255) {
				if (guard >= 1802108485) {
					throw new IllegalStateException();
				}
				// A cursor of -1 pushes -1 and stays unchanged.
				if (320_889_637 * ScriptStack.listCursor == -1) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
					return 1;
				}
				// Pushes the cursor's current region, then moves the cursor forward to the next
				// listed region after it.
				int startIndex = 320889637 * ScriptStack.listCursor;
				int counter = InputSampler.getCounter(533759493);
				for (int nextIndex = 1 + 320889637 * ScriptStack.listCursor; nextIndex <= counter; ++nextIndex) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					if (WorldMapArea.loadMapRegion(nextIndex, (byte) 68).listed) {
						if (guard >= 1802108485) {
							throw new IllegalStateException();
						}
						ScriptStack.listCursor = nextIndex * -359071571;
						break;
					}
				}
				// If the scan found no later listed region, the cursor still equals startIndex and
				// is reset to a fixed stored value.
				if (320889637 * ScriptStack.listCursor == startIndex) {
					if (guard >= 1802108485) {
						throw new IllegalStateException();
					}
					ScriptStack.listCursor = 359071571;
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = startIndex;
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "jy.by()");
		}
	}

	/**
	 * Walks the scene's object queue once per call. A state whose delay reads zero renders with
	 * its high-marker fields and is then removed. Any other state renders with its low-bit fields
	 * only after its counter reaches zero and the bounds checks pass, and is removed only when
	 * checkLimit returns true. Every continue leaves the state queued for a later call.
	 */
	static final void processQueue(WorldView2 scene, int guard) {
		try {
			for (ScriptState state = (ScriptState) NodeDeque
					.popPreviousStatic(scene.objectQueue); state != null; state = (ScriptState) NodeDeque
					.advanceCursorStatic(scene.objectQueue)) {
				if (guard != 1_566_603_919) {
					throw new IllegalStateException();
				}
				int delay = state.stateHash;
				// A positive delay is updated in place; the zero test on the next line reads the
				// updated value, so a state can render in the same pass where its delay runs out.
				if (delay * -1199727343 > 0) {
					if (guard != 1_566_603_919) {
						return;
					}
					state.stateHash = delay - -618073103;
				}
				if (-1199727343 * state.stateHash == 0) {
					if (guard != 1_566_603_919) {
						throw new IllegalStateException();
					}
					int highMarker = state.highMarker;
					// A negative highMarker skips the visibility test; otherwise an invisible
					// position leaves the state queued for a later pass.
					if (2141752105 * highMarker >= 0) {
						if (!MathUtil.isVisibleAt(2141752105 * highMarker,
								-382324431 * state.endIndex, 1_833_227_286)) {
							continue;
						}
						if (guard != 1_566_603_919) {
							throw new IllegalStateException();
						}
					}
					// After this render the state falls through to remove(), so a zero-delay state
					// renders at most once.
					TileRenderer.renderTile(scene,
							-199779807 * state.upperBound,
							-1828470631 * state.startRow,
							-1990002239 * state.rowCount,
							671260731 * state.lowerBound,
							2141752105 * state.highMarker,
							-1420815533 * state.highBits,
							-382324431 * state.endIndex,
							-748137185 * state.flagsValue, (byte) 104);
				} else {
					int counter = state.counter;
					// Same in-place countdown as the delay, applied to counter; a nonzero result
					// keeps the state waiting.
					if (498622951 * counter > 0) {
						if (guard != 1_566_603_919) {
							return;
						}
						state.counter = counter - -882826793;
					}
					if (498622951 * state.counter != 0) {
						continue;
					}
					if (guard != 1_566_603_919) {
						throw new IllegalStateException();
					}
					int rowCount = state.rowCount;
					// rowCount and lowerBound must both lie within 1..102; a state outside those
					// bounds is skipped, not removed.
					if (-1990002239 * rowCount < 1) {
						continue;
					}
					if (guard != 1_566_603_919) {
						throw new IllegalStateException();
					}
					int lowerBound = state.lowerBound;
					if (671260731 * lowerBound < 1 || -1990002239 * rowCount > 102) {
						continue;
					}
					if (guard != 1_566_603_919) {
						throw new IllegalStateException();
					}
					if (671260731 * lowerBound > 102) {
						continue;
					}
					if (guard != 1_566_603_919) {
						return;
					}
					int lowBits = state.lowBits;
					if (1593032937 * lowBits >= 0) {
						if (guard != 1_566_603_919) {
							throw new IllegalStateException();
						}
						if (!MathUtil.isVisibleAt(
								1593032937 * lowBits,
								state.startIndex * -2058587751, 1_974_749_588)) {
							continue;
						}
						if (guard != 1_566_603_919) {
							return;
						}
					}
					// This render passes lowBits, fromY and startIndex where the other branch
					// passes highMarker, highBits and endIndex.
					TileRenderer.renderTile(scene,
							-199779807 * state.upperBound,
							-1828470631 * state.startRow,
							-1990002239 * state.rowCount,
							671260731 * state.lowerBound,
							1593032937 * state.lowBits,
							604310187 * state.fromY, state.startIndex
							* -2058587751, -748137185 * state.flagsValue, (byte) 97);
					// Re-arms the counter for the next cycle before checkLimit decides whether the
					// state stays queued.
					state.counter = 882826793;
					if (!state.checkLimit(216_820_612)) {
						continue;
					}
					if (guard != 1_566_603_919) {
						throw new IllegalStateException();
					}
				}
				// Reached by zero-delay states after their render and by counter states whose
				// checkLimit passed.
				state.remove();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "jy.dd()");
		}
	}

	/**
	 * Sets array's logical size without reallocating, so the backing array must already be long
	 * enough for length. Shrinking clears the dropped tail to 0, 0L or null. Because of that,
	 * slots past the size are already zero, so growing fills only when the default is non-zero or
	 * non-null. Example: shrinking size 5 to 3 clears indexes 3 and 4, and growing back to 6 with
	 * default 7 writes 7 into indexes 3 to 5.
	 */
	public static void setLength(TypedArray2 array, int length) {
		int oldCapacity = -1_090_820_245 * array.size;
		array.size = -633696957 * length;
		if (length < oldCapacity) {
			FieldType2 type = array.type;
			if (type == FieldType2.INTEGER) {
				Arrays.fill(array.intValues, length, oldCapacity, 0);
			} else if (FieldType2.LONG == type) {
				Arrays.fill(array.longValues, length, oldCapacity, 0L);
			} else {
				Arrays.fill(array.objectValues, length, oldCapacity, null);
			}
		} else if (length > oldCapacity) {
			if (FieldType2.INTEGER == array.type) {
				// Unboxing assumes defaultValue holds an Integer for INTEGER arrays and a Long for
				// LONG arrays.
				int defaultInteger = (Integer) array.defaultValue;
				if (defaultInteger != 0) {
					Arrays.fill(array.intValues, oldCapacity, length,
							defaultInteger);
				}
			} else if (FieldType2.LONG == array.type) {
				long defaultLong = (Long) array.defaultValue;
				if (0L != defaultLong) {
					Arrays.fill(array.longValues, oldCapacity, length, defaultLong);
				}
			} else if (array.defaultValue != null) {
				Arrays.fill(array.objectValues, oldCapacity, length,
						array.defaultValue);
			}
		}

	}

	/**
	 * Returns the widget's sprite. It tries the override data first, then the sprite cache, then
	 * the archive; a model id of -1 or a failed load returns null.
	 */
	public static Bitmap2 loadModel(ByteStream widget, ResourceCache resourceCache,
			boolean sprite, BufferFactory bufferFactory) {
		if (null == widget) {
			widget.getName();
		}
		if (null != widget.overrideData) {
			Bitmap2 sprite2 = ByteStream.resolveOverride(widget, resourceCache,
					bufferFactory, (byte) 38);
			if (null != sprite2) {
				return sprite2;
			}
		}
		int modelId;
		// sprite chooses between the widget's active model id and its normal model id.
		if (sprite) {
			modelId = widget.activeModelId * 1_125_808_203;
		} else {
			modelId = 147_139_777 * widget.modelId;
		}
		if (-1 == modelId) {
			return null;
		}
		// The cache key packs the model id in the low bits, orientation from bit 36, flipped at
		// bit 38, mirrored at bit 39 and shade from bit 40. The same model drawn with a different
		// transform therefore gets a separate cache entry.
		long cacheKey = (long) modelId + (((long) (1_813_912_367 * widget.orientation) << 36)
				+ ((long) (widget.mirrored ? 1 : 0) << 39)
				+ ((long) (widget.flipped ? 1 : 0) << 38)
				+ ((long) (widget.shade * 1_758_132_533) << 40));
		Bitmap2 cachedSprite = (Bitmap2) resourceCache.spriteCache
				.get(cacheKey);
		if (cachedSprite != null) {
			return cachedSprite;
		}
		Bitmap2 loadedSprite = FireEffect.loadFireSprite(resourceCache.archive,
				modelId, 0, 1_493_352_092);
		if (null == loadedSprite) {
			return null;
		}
		// The widget's transform is applied before caching, so cache hits return the already
		// transformed sprite under the same key.
		widget.applySprite(loadedSprite, 2_088_431_926);
		CacheUtil.put(resourceCache.spriteCache,
				loadedSprite, cacheKey);
		return loadedSprite;
	}

	public void recycle(byte guard) {
		try {
			// Returns this instance to the shared pool if there is room.
			if (poolSize * 126393701 < pool.length) {
				// Fields are left as they are; the factories overwrite table, type and source on
				// reuse, and only create and createVariant reset refCount.
				pool[(poolSize -= 1686156179) * 126393701 - 1] = this;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "jy.ai()");
		}
	}

}

/*
 * Keeps one slot for each of 2048 player indices and decodes the bit-packed player update that
 * moves players, adds them and removes them, then applies each player's update-mask block.
 * readLocalUpdate drives one packet in order: readPlayerList walks the local list and then the
 * idle list in four passes and records indices in removedIndices and addedIndices; notifyRemoved
 * unlinks removed players from the world views; updateAllScenes links or unlinks each local
 * player's scene node by position; readPlayerExtras reads the queued mask blocks; applyPendingSync
 * applies queued movement modes; a consumed-length check covers the whole decode. All passes share
 * the players array, the index lists with their counts, and one 5000-byte scratch buffer. The
 * class also answers client-script opcodes 6200 to 6223 for camera zoom and viewport values, and
 * posts a RuneLite PlayerDespawned event when an entity is released.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.events.PlayerDespawned;

/**
 * Slot identity is fixed: index i of players, pendingSync and moveModes all describe the same
 * player index. localIndices, idleIndices, removedIndices and addedIndices hold index values into
 * those arrays, not objects.
 */
public class PlayerList {

	/**
	 * Player indices in the local list; only the first localCount entries are valid.
	 * readPlayerList rebuilds it at the end of each packet from indices 1 to 2047 whose
	 * isTargetCleared returns true. Entries past the count are stale, so every loop must stop at
	 * the count.
	 */
	final int[] localIndices;
	/**
	 * One ActorGroup per index 0 to 2047, created once in the constructor and reset rather than
	 * replaced, so the decoders index it directly without null checks.
	 */
	final ActorGroup[] players;
	/**
	 * Set when a tile step or jump is decoded for that index; applyPendingSync applies the
	 * matching moveModes entry and clears it. A forced-movement block (mask 0x2000), a
	 * stay-in-place record or a move into the local list clears it early, so no mode is applied
	 * for that index.
	 */
	final boolean[] pendingSync;
	/**
	 * Mode handed to applyMovementMode with a queued move. Movement records copy the player's own
	 * movementMode here; mask 0x200 sets both this entry and the player's mode; mask 0x100 sets
	 * only this entry, so it overrides the mode for the current packet without changing the stored
	 * one.
	 */
	final CacheType[] moveModes;
	/**
	 * Shared 5000-byte scratch. Masks 0x20 and 0x800 copy a length-prefixed block into it at
	 * position 0, and the chat branch parses the text back from position 0. Its contents last only
	 * until the next such block.
	 */
	final PacketBuffer4 buffer;
	/**
	 * Three reused strings filled by mask 0x4000 and passed to setActions. The next 0x4000 block
	 * overwrites them.
	 */
	final String[] options;
	/**
	 * Indices outside the local list. In the third and fourth passes each one gets a one-bit flag,
	 * then either a skip run or a readPlayerDelta record.
	 */
	final int[] idleIndices;
	/**
	 * Indices removed in the current packet. readPlayerList resets the count and notifyRemoved or
	 * releaseRemoved consumes the list.
	 */
	final int[] removedIndices;
	/**
	 * Indices whose update-mask block follows the bit section, in the order the bit records
	 * flagged them. readPlayerExtras reads one block per entry in that order, so the order must
	 * match the byte stream.
	 */
	final int[] addedIndices;
	/**
	 * Each count is read through a fixed multiplier, as in localCount * 1277709427, and grows
	 * through the paired add-then-index idiom used when a list is appended. A write that does not
	 * use the matching pair breaks every loop bound over that list.
	 */
	int localCount;
	int idleCount;
	/**
	 * readPlayerList resets this to zero; removal records advance it with the subtract-then-index
	 * idiom.
	 */
	int removedCount;
	/**
	 * readLocalUpdate zeroes this before readPlayerList, because any record with an update bit
	 * appends to addedIndices while the bit section is read.
	 */
	int addedCount;

	static int[] scratch;
	static final int FLAG_TWO = 2;
	static final int LIMIT_FORTY_THREE = 43;
	static final int SENTINEL_NEG = -50;

	/**
	 * Returns one entry of KeyTable.codes. An out-of-range index raises an array exception, which
	 * is rethrown wrapped by MapRegion3.wrapException with a fixed tag string.
	 */
	static int lookupInt(int index, int guard) {
		try {
			return KeyTable.codes[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.ao(" + ')');
		}
	}

	/**
	 * Preallocates every per-index array at 2048 entries and fills players with one ActorGroup per
	 * index, so later code never allocates a player. All counts start at zero, so loops over the
	 * lists do nothing until readLocalPlayer seeds them.
	 */
	PlayerList() {
		super();
		this.localIndices = new int[2048];
		this.players = new ActorGroup[2048];
		this.pendingSync = new boolean[2048];
		this.moveModes = new CacheType[2048];
		this.buffer = new PacketBuffer4(new byte[5000]);
		this.options = new String[3];
		this.idleIndices = new int[2048];
		this.removedIndices = new int[2048];
		this.addedIndices = new int[2048];
		this.localCount = 0;
		this.idleCount = 0;
		this.removedCount = 0;
		this.addedCount = 0;
		for (int index = 0; index < 2048; ++index) {
			this.players[index] = new ActorGroup(index);
		}
	}

	/**
	 * Handles the camera and viewport client-script opcodes against ScriptStack's int stack. It
	 * returns 1 when the opcode is one of its own and 2 otherwise, and leaves the stack untouched
	 * in that case. Several branches throw IllegalStateException unless guard is -1011261715.
	 * Values taken from the stack are cast to short, so an argument above 32767 wraps negative and
	 * then takes the non-positive default: 40000 becomes -25536 and is replaced.
	 */
	static int runClientScript(int opcode, ClientScript script, boolean flag, int guard) {
		try {
			if (6200 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				// Takes the two values at the new stack top, height then width, and converts each
				// through computePower.
				ScriptStack.intSp -= -105330406;
				// If the short cast gives zero or a negative number, height falls back to 256.
				// Height is stored and tested before width is read, and both reads use the same
				// lowered pointer, width one entry above height.
				if ((client.rawZoomHeight = (short) ItemRegistry.computePower(ScriptStack.intStack[1802108485 * ScriptStack.intSp], -1500558518)) <= 0) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					client.rawZoomHeight = 256;
				}
				if ((client.rawZoomWidth = (short) ItemRegistry.computePower(ScriptStack.intStack[1802108485 * ScriptStack.intSp + 1], 2133078582)) <= 0) {
					client.rawZoomWidth = 256;
				}
				return 1;
			} else if (6201 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				ScriptStack.intSp -= -105330406;
				// Same two-entry read as opcode 6200, but the values are stored as given with no
				// conversion. A non-positive height falls back to 256 and a non-positive width to
				// 320; the two defaults differ.
				if ((client.zoomHeight = (short) ScriptStack.intStack[1802108485 * ScriptStack.intSp]) <= 0) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					client.zoomHeight = 256;
				}
				if ((client.zoomWidth = (short) ScriptStack.intStack[1802108485 * ScriptStack.intSp + 1]) <= 0) {
					client.zoomWidth = 320;
				}
				return 1;
			} else if (6202 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				ScriptStack.intSp -= -210660812;
				// Four entries: minimum height, maximum height, minimum width, maximum width. A
				// non-positive minimum becomes 1 and a non-positive maximum becomes 32767. A
				// positive maximum below its minimum is raised to that minimum, so 100 and 50
				// leave a maximum of 100. Each minimum is settled before its maximum is compared
				// with it.
				if ((client.minZoomHeight = (short) ScriptStack.intStack[1802108485 * ScriptStack.intSp]) <= 0) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					client.minZoomHeight = 1;
				}
				if ((client.maxZoomHeight = (short) ScriptStack.intStack[1802108485 * ScriptStack.intSp + 1]) <= 0) {
					client.maxZoomHeight = 32767;
				} else if (client.maxZoomHeight < client.minZoomHeight) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					client.maxZoomHeight = client.minZoomHeight;
				}
				if ((client.minZoomWidth = (short) ScriptStack.intStack[1802108485 * ScriptStack.intSp + 2]) <= 0) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					client.minZoomWidth = 1;
				}
				if ((client.maxZoomWidth = (short) ScriptStack.intStack[1802108485 * ScriptStack.intSp + 3]) <= 0) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					client.maxZoomWidth = 32767;
				} else if (client.maxZoomWidth < client.minZoomWidth) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					client.maxZoomWidth = client.minZoomWidth;
				}
				return 1;
			} else if (6203 == opcode) {
				// Without a viewport, both results are -1. The viewport is the content-type 1337
				// component, which the layout keeps in the registry's hoveredTile.
				ByteStream viewport = ConfigEntry.sharedRegistry.hoveredTile;
				if (viewport != null) {
					if (-1011261715 != guard) {
						throw new IllegalStateException();
					}
					// The layout runs before the pushes, and the pushes then read
					// client.viewportWidth and client.viewportHeight. Width is pushed first and
					// height second.
					SceneUtil.layoutViewport(0, 0, viewport.width * -496094781, viewport.height * -1048431289, false, 159977824);
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.viewportWidth * 600094779;
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.viewportHeight * -1252124501;
				} else {
					// With no viewport two values are still pushed, -1 for width and -1 for
					// height, so the stack shape matches the viewport case.
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
				}
				return 1;
			} else if (6204 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				// Pushes the values set by opcode 6201, height first and then width.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.zoomHeight;
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.zoomWidth;
				return 1;
			} else if (6205 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				// Pushes the raw zoom values set by opcode 6200 after FieldType2.logScale, height
				// first.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = FieldType2.logScale(client.rawZoomHeight, 744125149);
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = FieldType2.logScale(client.rawZoomWidth, 396480047);
				return 1;
			} else if (6220 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				// Opcodes 6220 and 6221 each push a constant 0, which keeps the one-result stack
				// shape those opcodes produce.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (6221 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (6222 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = SettingsIds.canvasWidth * -804048179;
				return 1;
			} else if (6223 == opcode) {
				if (-1011261715 != guard) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = PositionEntry.lastSequence * 187651697;
				return 1;
			} else {
				// Opcodes outside the handled set return 2 without touching the stack.
				return 2;
			}
		} catch (RuntimeException e) {
			// Any runtime failure here, such as a stack index out of range, is rethrown wrapped by
			// MapRegion3.wrapException.
			throw MapRegion3.wrapException(e, "cf.bs(" + ')');
		}
	}

	/**
	 * Returns client.clientState multiplied by a fixed factor. A failure while reading it is
	 * wrapped the same way as in the other methods.
	 */
	public static int readClientField(byte guard) {
		int state;
		try {
			state = client.clientState;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.hy(" + ')');
		}
		return state * -67857007;
	}

	/**
	 * Same record as readPlayerDelta. When the target is already cleared, type 0 goes to
	 * UnsupportedStub.fail and returns false.
	 */
	public static boolean readPlayerUpdate(PlayerList playerList, PacketBitBuffer reader, int index) {
		if (playerList == null) {
			playerList.flushPendingSyncB();
		}
		ActorGroup player = playerList.players[index];
		// Two-bit record type. 0 moves the player into the local list at an absolute tile; 1
		// changes only the plane of the packed region; 2 steps the region once in one of eight
		// directions; 3 adds an 8-bit offset to each region coordinate.
		int type = reader.readBits(2, 2101079986);
		if (type == 0) {
			// An optional nested record for the same index comes first and is read by
			// readPlayerDelta, so the region is updated before the absolute tile is read.
			if (reader.readBits(1, 51832454) != 0) {
				playerList.readPlayerDelta(reader, index, (byte) -108);
			}
			// Absolute 13-bit tile coordinates in the range 0 to 8191, passed straight to
			// moveTargetTile.
			int targetX = reader.readBits(13, 413801996);
			int targetY = reader.readBits(13, 624268701);
			// A set bit means this player's mask block follows the bit section, so the index is
			// appended to addedIndices in stream order.
			if (reader.readBits(1, -140694853) == 1) {
				playerList.addedIndices[(playerList.addedCount += 695699703) * 1437972679 - 1] = index;
			}
			// Only a player whose target is not yet cleared can be moved in. On success
			// pendingSync is cleared, so no queued movement mode is applied to the arrival, and
			// true tells the caller the player was added.
			if (!player.isTargetCleared(1462755625)) {
				player.moveTargetTile(targetX, targetY, -107642439);
				playerList.pendingSync[index] = false;
				return true;
			}
			UnsupportedStub.fail();
			return false;
		}
		int packed;
		if (type == 1) {
			int planeDelta = reader.readBits(2, -1064921548);
			int target = player.targetIndex * 834505885;
			// The plane is two bits and the delta wraps: plane 3 plus delta 2 gives 1.
			int plane = Location.topBits4Pair(target, -1285438961) + planeDelta & 3;
			ActorGroup.updatePlane(player, plane, -2051787631);
			// Keeps the low 28 bits of the old packed target, which hold its region x and y, and
			// puts the new plane in bits 28 and up.
			packed = (plane << 28) + (0xfffffff & target);
		} else if (2 == type) {
			// Five bits: the low three pick the direction and the top two are the plane delta. For
			// example 0b01011 gives direction 3 and plane delta 1.
			int bits = reader.readBits(5, -1699118211);
			int direction = bits & 7;
			int target = player.targetIndex * 834505885;
			int plane = Location.topBits4Pair(target, 879721816) + (bits >> 3) & 3;
			// Region x sits from bit 14 and region y in the low byte of the packed target. Each is
			// masked to 8 bits before the step.
			int regionX = target >> 14 & 0xff;
			int regionY = target & 0xff;
			// Direction codes map to (dx, dy) as 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4
			// (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1). Exactly one of these eight tests matches.
			if (direction == 0) {
				regionX--;
				regionY--;
			}
			if (1 == direction) {
				regionY--;
			}
			if (direction == 2) {
				regionX++;
				regionY--;
			}
			if (3 == direction) {
				regionX--;
			}
			if (4 == direction) {
				regionX++;
			}
			if (direction == 5) {
				regionX--;
				regionY++;
			}
			if (6 == direction) {
				regionY++;
			}
			if (direction == 7) {
				regionX++;
				regionY++;
			}
			ActorGroup.updatePlane(player, plane, -1808537097);
			packed = Location.packPositionWide(plane, regionX, regionY, 1085790153);
		} else {
			// Eighteen bits: bits 16-17 are the plane delta, bits 8-15 the x offset and bits 0-7
			// the y offset. Each offset is added and wrapped to 8 bits, so region x 250 plus 10
			// gives 4.
			int bits = reader.readBits(18, 1696755533);
			int target = player.targetIndex * 834505885;
			ActorGroup.updatePlane(player, Location.topBits4Pair(target, 1156088496) + (bits >> 16) & 3, -1894009980);
			int regionX = Location.midBits14Short(target, (short) -18162) + (bits >> 8 & 0xff) & 0xff;
			int regionY = Location.lowBits14(target, -2137658953) + (bits & 0xff) & 0xff;
			packed = Location.packPositionWide(player.getPlane(761447637), regionX, regionY, -1155296419);
		}
		// All three region branches store the new packed value in targetIndex and return false,
		// which tells the caller no player was added.
		player.targetIndex = packed * -1112712779;
		return false;
	}

	/**
	 * Re-evaluates which local players have a scene node in one world view. A tile counts as
	 * inside only when it is strictly above the view's base and strictly below base plus size on
	 * both axes: with baseX 3200 and sizeX 104, x from 3201 to 3303 is inside. Inside without a
	 * node creates, adds and links one keyed by player index; outside with a node removes and
	 * unlinks it; otherwise nothing changes. A guard of 1277709427 or more throws or returns
	 * early.
	 */
	public static void updateLocations(PlayerList playerList, WorldView2 worldView, int guard) {
		if (playerList == null) {
			playerList.updateTrackedPlayers(worldView, guard);
			return;
		}
		int slot = 0;
		try {
			for (; slot < playerList.localCount * 1277709427; slot++) {
				if (guard >= 1277709427) {
					throw new IllegalStateException();
				}
				int playerIndex = playerList.localIndices[slot];
				ActorGroup player = playerList.players[playerIndex];
				Location position = player.position;
				NodeList4 nodes = worldView.actorNodes;
				long key = playerIndex;
				// The view's node list is keyed by player index, so this lookup returns this
				// player's existing node or null.
				Link link = (Link) nodes.getNode(key);
				int x = position.x;
				int baseX = worldView.baseX;
				int visible;
				if (x * -1474767161 > baseX * 1765402079) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					int y = position.y;
					int baseY = worldView.baseY;
					if (y * -130746461 > baseY * -520787235) {
						if (guard >= 1277709427) {
							return;
						}
						if (x * -1474767161 < worldView.sizeX * 1914949187 + baseX * 1765402079) {
							if (guard >= 1277709427) {
								return;
							}
							if (y * -130746461 < worldView.sizeY * -184666743 + baseY * -520787235) {
								if (guard >= 1277709427) {
									throw new IllegalStateException();
								}
								visible = 1;
							} else {
								visible = 0;
							}
						} else {
							visible = 0;
						}
					} else {
						visible = 0;
					}
				} else {
					visible = 0;
				}
				// When the local player is inside a view whose id is non-zero, that id becomes
				// client.localWorldViewId. updateAllScenes zeroes it first, so after all views it
				// holds the id from the last such view.
				if (client.localPlayerIndex * -1018167837 == playerIndex) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					if (visible != 0) {
						if (guard >= 1277709427) {
							throw new IllegalStateException();
						}
						int id = worldView.id;
						if (210542743 * id != 0) {
							if (guard >= 1277709427) {
								return;
							}
							client.localWorldViewId = id * -1846581141;
						}
					}
				}
				if (visible != 0) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					if (link == null) {
						if (guard >= 1277709427) {
							throw new IllegalStateException();
						}
						// A new node is created, registered on the player and linked under the
						// same key. continue skips the removal test, which cannot apply to an
						// inside player.
						Link created = player.createPlayer(playerIndex, worldView, (short) -3930);
						player.addPlayer(created, -1739099883);
						NodeList4.linkNode(worldView.actorNodes, created, key);
						continue;
					}
				}
				if (visible == 0) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					if (link != null) {
						if (guard >= 1277709427) {
							return;
						}
						// The node is detached from the player before it is unlinked from the
						// view's list.
						player.removePlayer(link, (byte) 62);
						ListNode2.unlinkNode(link);
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.av(" + ')');
		}
	}

	/**
	 * Linear search of the first localCount entries of localIndices. Returns the slot holding
	 * playerIndex, or -1 if it is not listed. The cost grows with the local list, which holds at
	 * most 2048 entries.
	 */
	public static int indexOfLocal(PlayerList playerList, int playerIndex) {
		if (playerList == null) {
			playerList.clearLocalCount();
		}
		for (int slot = 0; slot < playerList.localCount * 1277709427; ++slot) {
			if (playerList.localIndices[slot] == playerIndex) {
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Same record layout as readPlayerSync, without guard checks. Removing the local player goes
	 * to UnsupportedStub.fail instead of throwing.
	 */
	public static void readPlayerMovement(PlayerList playerList, PacketBitBuffer reader, int index) {
		if (playerList == null) {
			playerList.readPlayerMasksAlt(reader, index, index);
		}
		// The has-update bit comes before the type, so the index is queued for a mask block even
		// when the record then keeps the player in place.
		boolean hasUpdate = reader.readBits(1, -1639846338) == 1;
		if (hasUpdate) {
			playerList.addedIndices[(playerList.addedCount += 695699703) * 1437972679 - 1] = index;
		}
		int type = reader.readBits(2, -792175485);
		ActorGroup player = playerList.players[index];
		// Type 0 with the update bit set means the player stays this cycle and any queued move is
		// dropped. Without the update bit, the player is removed.
		if (type == 0) {
			if (hasUpdate) {
				playerList.pendingSync[index] = false;
				return;
			}
			// A non-local player is reset, may carry a region record for its new idle state, and
			// is appended to removedIndices for the later unlink and reset.
			if (client.localPlayerIndex * -1018167837 != index) {
				player.resetSession(-2098296358);
				if (reader.readBits(1, -482052271) != 0) {
					playerList.readPlayerDelta(reader, index, (byte) -63);
				}
				playerList.removedIndices[(playerList.removedCount -= 372152939) * 2055585213 - 1] = index;
				return;
			}
			UnsupportedStub.fail();
			return;
		}
		if (type == 1) {
			// One-tile step. x is kept as a tile count times -2110584073 and y as a tile count
			// times 44495883, as the 30-bit branch writes them, so subtracting those constants
			// moves one tile down and subtracting their negatives one tile up. Codes map to (dx,
			// dy) as 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7
			// (+1,+1).
			int direction = reader.readBits(3, 476346176);
			Location position = player.position;
			if (direction == 0) {
				position.x -= -2110584073;
				position.y -= 44495883;
			} else if (1 == direction) {
				position.y -= 44495883;
			} else if (direction == 2) {
				position.x -= 2110584073;
				position.y -= 44495883;
			} else if (3 == direction) {
				position.x -= -2110584073;
			} else if (direction == 4) {
				position.x -= 2110584073;
			} else if (direction == 5) {
				position.x -= -2110584073;
				position.y += 44495883;
			} else if (direction == 6) {
				position.y += 44495883;
			} else if (direction == 7) {
				position.x -= 2110584073;
				position.y += 44495883;
			}
			// The move is only queued. applyPendingSync later applies moveModes[index], which is
			// set here from the player's current mode and may be replaced by a mask 0x100 block
			// before then.
			playerList.pendingSync[index] = true;
			playerList.moveModes[index] = player.movementMode;
			return;
		}
		if (type == 2) {
			// Two-tile step onto one of the 16 tiles at distance two; 73799150 and 88991766 are
			// twice the one-tile x and y constants under int wrap. Codes map as 0 (-2,-2), 1
			// (-1,-2), 2 (0,-2), 3 (+1,-2), 4 (+2,-2), 5 (-2,-1), 6 (+2,-1), 7 (-2,0), 8 (+2,0), 9
			// (-2,+1), 10 (+2,+1), 11 (-2,+2), 12 (-1,+2), 13 (0,+2), 14 (+1,+2), 15 (+2,+2).
			int direction = reader.readBits(4, 18754218);
			Location position = player.position;
			if (direction == 0) {
				position.x -= 73799150;
				position.y -= 88991766;
			} else if (direction == 1) {
				position.x -= -2110584073;
				position.y -= 88991766;
			} else if (2 == direction) {
				position.y -= 88991766;
			} else if (direction == 3) {
				position.x -= 2110584073;
				position.y -= 88991766;
			} else if (direction == 4) {
				position.x += 73799150;
				position.y -= 88991766;
			} else if (direction == 5) {
				position.x -= 73799150;
				position.y -= 44495883;
			} else if (direction == 6) {
				position.x += 73799150;
				position.y -= 44495883;
			} else if (direction == 7) {
				position.x -= 73799150;
			} else if (direction == 8) {
				position.x += 73799150;
			} else if (direction == 9) {
				position.x -= 73799150;
				position.y += 44495883;
			} else if (10 == direction) {
				position.x += 73799150;
				position.y += 44495883;
			} else if (direction == 11) {
				position.x -= 73799150;
				position.y += 88991766;
			} else if (direction == 12) {
				position.x -= -2110584073;
				position.y += 88991766;
			} else if (direction == 13) {
				position.y += 88991766;
			} else if (direction == 14) {
				position.x -= 2110584073;
				position.y += 88991766;
			} else if (direction == 15) {
				position.x += 73799150;
				position.y += 88991766;
			}
			playerList.pendingSync[index] = true;
			playerList.moveModes[index] = player.movementMode;
			return;
		}
		// Type 3: a zero bit selects a short relative jump packed in 12 bits; a one bit selects a
		// 30-bit jump.
		if (reader.readBits(1, -1619298164) == 0) {
			// Bits 10-11 are the plane delta, bits 5-9 dx and bits 0-4 dy. Each offset is 5-bit
			// two's complement from -16 to 15, so a raw 30 means -2.
			int bits = reader.readBits(12, 667472799);
			int planeDelta = bits >> 10;
			int rawDx = bits >> 5 & 0x1f;
			int dx = rawDx > 15 ? rawDx - 32 : rawDx;
			int rawDy = bits & 0x1f;
			int dy = rawDy > 15 ? rawDy - 32 : rawDy;
			Location position = player.position;
			// The plane wraps in two bits as in the region records. x and y move by dx and dy
			// tiles, and this short form applies no 14-bit wrap.
			position.plane = (byte) (planeDelta + position.plane * -792300737 & 3) * 67304639;
			position.x += dx * -2110584073;
			position.y += dy * 44495883;
			playerList.pendingSync[index] = true;
			playerList.moveModes[index] = player.movementMode;
			return;
		}
		// Thirty bits, split by the Location helpers into plane delta, dx and dy. The new x and y
		// are masked to 14 bits, so x 16380 plus 10 wraps to 6.
		int bits = reader.readBits(30, 584137405);
		int planeDelta = Location.topBits4Pair(bits, 1644872103);
		int dx = Location.midBits14Short(bits, (short) -16725);
		int dy = Location.lowBits14(bits, -1359076616);
		Location position = player.position;
		position.plane = (byte) (planeDelta + position.plane * -792300737 & 3) * 67304639;
		position.x = (dx + position.x * -1474767161 & 0x3fff) * -2110584073;
		position.y = (position.y * -130746461 + dy & 0x3fff) * 44495883;
		playerList.pendingSync[index] = true;
		playerList.moveModes[index] = player.movementMode;
	}

	/**
	 * Same search as indexOfLocal: returns the slot in localIndices or -1. A guard of 66 or more
	 * throws IllegalStateException inside the loop.
	 */
	public static int indexOfPlayer(PlayerList playerList, int playerIndex, byte guard) {
		if (playerList == null) {
			return playerList.indexOfLocalPlayer(playerIndex, guard);
		} else {
			try {
				for (int slot = 0; slot < playerList.localCount * 1277709427; ++slot) {
					if (guard >= 66) {
						throw new IllegalStateException();
					}
					if (playerList.localIndices[slot] == playerIndex) {
						if (guard >= 66) {
							throw new IllegalStateException();
						}
						return slot;
					}
				}
				return -1;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "cf.aw(" + ')');
			}
		}
	}

	/**
	 * Returns the slot object when 0 <= index < players.length, otherwise null. A negative index
	 * never reaches the array or the guard test. With a non-negative index, guard 1083019662
	 * throws.
	 */
	public static Countable getPlayer(PlayerList playerList, int index, int guard) {
		if (playerList == null) {
			playerList.getPlayerOrNull(index, index);
		}
		if (index >= 0) {
			try {
				if (guard == 1083019662) {
					throw new IllegalStateException();
				}
				ActorGroup[] all = playerList.players;
				if (index < all.length) {
					return all[index];
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "cf.ax(" + ')');
			}
		}
		return null;
	}

	/**
	 * Decodes one local-player record: a has-update bit, then a two-bit type. Type 0 keeps the
	 * player when the update bit is set and removes it otherwise; types 1 and 2 step one or two
	 * tiles; type 3 jumps by a 12-bit or 30-bit offset. Every move sets pendingSync and copies the
	 * player's movementMode into moveModes for applyPendingSync. Guard 2061753442 makes most
	 * branches throw or return early, so callers pass other values.
	 */
	public static void readPlayerSync(PlayerList playerList, PacketBitBuffer reader, int index, int guard) {
		if (playerList == null) {
			playerList.readPlayerState(reader, index, index);
		}
		try {
			boolean hasUpdate = reader.readBits(1, 345187083) == 1;
			if (hasUpdate) {
				if (guard == 2061753442) {
					return;
				}
				// The index is appended before the type is known, so mask blocks follow in the
				// order their update bits appear in the stream.
				playerList.addedIndices[(playerList.addedCount += 695699703) * 1437972679 - 1] = index;
			}
			int type = reader.readBits(2, -875119954);
			ActorGroup player = playerList.players[index];
			if (type != 0) {
				if (type == 1) {
					// Same one-tile direction codes as readPlayerMovement, 0 (-1,-1) through 7
					// (+1,+1).
					int direction = reader.readBits(3, 1098643479);
					Location position = player.position;
					if (direction == 0) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= -2110584073;
						position.y -= 44495883;
					} else if (1 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.y -= 44495883;
					} else if (direction == 2) {
						if (guard == 2061753442) {
							return;
						}
						position.x -= 2110584073;
						position.y -= 44495883;
					} else if (3 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= -2110584073;
					} else if (4 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= 2110584073;
					} else if (direction == 5) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= -2110584073;
						position.y += 44495883;
					} else if (direction == 6) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.y += 44495883;
					} else if (direction == 7) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= 2110584073;
						position.y += 44495883;
					}
					playerList.pendingSync[index] = true;
					playerList.moveModes[index] = player.movementMode;
					return;
				}
				if (type == 2) {
					if (guard == 2061753442) {
						throw new IllegalStateException();
					}
					// Same sixteen two-tile codes as readPlayerMovement, covering the ring of
					// tiles at distance two.
					int direction = reader.readBits(4, -1468231409);
					Location position = player.position;
					if (direction == 0) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= 73799150;
						position.y -= 88991766;
					} else if (direction == 1) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= -2110584073;
						position.y -= 88991766;
					} else if (2 == direction) {
						if (guard == 2061753442) {
							return;
						}
						position.y -= 88991766;
					} else if (direction == 3) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= 2110584073;
						position.y -= 88991766;
					} else if (direction == 4) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x += 73799150;
						position.y -= 88991766;
					} else if (direction == 5) {
						position.x -= 73799150;
						position.y -= 44495883;
					} else if (direction == 6) {
						position.x += 73799150;
						position.y -= 44495883;
					} else if (7 == direction) {
						position.x -= 73799150;
					} else if (8 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x += 73799150;
					} else if (direction == 9) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= 73799150;
						position.y += 44495883;
					} else if (10 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x += 73799150;
						position.y += 44495883;
					} else if (direction == 11) {
						position.x -= 73799150;
						position.y += 88991766;
					} else if (12 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= -2110584073;
						position.y += 88991766;
					} else if (direction == 13) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.y += 88991766;
					} else if (direction == 14) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x -= 2110584073;
						position.y += 88991766;
					} else if (15 == direction) {
						if (guard == 2061753442) {
							return;
						}
						position.x += 73799150;
						position.y += 88991766;
					}
					playerList.pendingSync[index] = true;
					playerList.moveModes[index] = player.movementMode;
					return;
				}
				if (reader.readBits(1, -1054269770) == 0) {
					if (guard == 2061753442) {
						throw new IllegalStateException();
					}
					int bits = reader.readBits(12, 19188888);
					int planeDelta = bits >> 10;
					// dx and dy are 5-bit two's complement: a raw value above 15 has 32 taken off,
					// so 17 becomes -15 and 15 stays 15.
					int dx = bits >> 5 & 0x1f;
					if (dx > 15) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						dx -= 32;
					}
					int rawDy = bits & 0x1f;
					int dy = rawDy > 15 ? rawDy - 32 : rawDy;
					Location position = player.position;
					position.plane = (byte) (planeDelta + position.plane * -792300737 & 3) * 67304639;
					position.x += dx * -2110584073;
					position.y += dy * 44495883;
					playerList.pendingSync[index] = true;
					playerList.moveModes[index] = player.movementMode;
					return;
				}
				// Wrapping form: the offsets are added and the results masked to 14 bits, which
				// keeps x and y in 0 to 16383.
				int bits = reader.readBits(30, -656098581);
				int planeDelta = Location.topBits4Pair(bits, -1145148582);
				int dx = Location.midBits14Short(bits, (short) -358);
				int dy = Location.lowBits14(bits, -1446059276);
				Location position = player.position;
				position.plane = (byte) (planeDelta + position.plane * -792300737 & 3) * 67304639;
				position.x = (dx + position.x * -1474767161 & 0x3fff) * -2110584073;
				position.y = (position.y * -130746461 + dy & 0x3fff) * 44495883;
				playerList.pendingSync[index] = true;
				playerList.moveModes[index] = player.movementMode;
				return;
			}
			if (guard == 2061753442) {
				throw new IllegalStateException();
			}
			// The local player cannot be removed. This throws RuntimeException, which the catch
			// rethrows wrapped.
			if (!hasUpdate) {
				if (client.localPlayerIndex * -1018167837 == index) {
					throw new RuntimeException();
				}
				player.resetSession(-2052674879);
				if (reader.readBits(1, -1345980608) != 0) {
					if (guard == 2061753442) {
						throw new IllegalStateException();
					}
					playerList.readPlayerDelta(reader, index, (byte) -70);
				}
				// The index is queued for notifyRemoved, which unlinks its nodes and resets the
				// slot after the bit section ends.
				playerList.removedIndices[(playerList.removedCount -= 372152939) * 2055585213 - 1] = index;
				return;
			}
			if (guard != 2061753442) {
				// Update bit set with type 0: the player stays, and any queued move from an
				// earlier record for this index is dropped.
				playerList.pendingSync[index] = false;
				return;
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.au(" + ')');
		}
	}

	/**
	 * Reads a variable-width count. A two-bit selector of 0 returns 0; 1, 2 or 3 read a further 5,
	 * 8 or 11 bits, so the largest values are 31, 255 and 2047. For example, selector 2 followed
	 * by the 8 bits 00000101 gives 5.
	 */
	public static int readCount(PlayerList playerList, PacketBitBuffer reader) {
		if (playerList == null) {
			playerList.clearLocalCount();
		}
		int type = reader.readBits(2, -1061546821);
		if (type == 0) {
			return 0;
		}
		int bitCount;
		int check;
		if (1 == type) {
			bitCount = 5;
			check = 1196663027;
		} else if (2 == type) {
			bitCount = 8;
			check = -444793252;
		} else {
			bitCount = 11;
			check = -332016820;
		}
		return reader.readBits(bitCount, check);
	}

	/**
	 * Seeds the lists from a full snapshot. resetPlayers clears every slot, the local player's
	 * 30-bit packed position is read, the local list becomes just the local index, and then each
	 * other index from 1 to 2047 gets an 18-bit region and joins the idle list in index order.
	 * Index 0 is never read. Guard 0 throws. Bit access is aligned first and closed with
	 * endBitAccess at the end.
	 */
	public static void readLocalPlayer(PlayerList playerList, PacketBitBuffer reader, byte guard) {
		if (playerList == null) {
			playerList.readLocalSetup(reader, guard);
			return;
		}
		try {
			playerList.resetPlayers(-1470238412);
			reader.alignBits(2034201982);
			int localIndex = client.localPlayerIndex * -1018167837;
			ActorGroup player = playerList.players[localIndex];
			int packed = reader.readBits(30, 1805362096);
			// The region target is set to -1 before the exact position is written from the packed
			// value.
			ActorGroup.setPackedRegion(player, -1, 1787464610);
			player.position.setPacked(packed, (byte) -8);
			// flags 0 puts the local player in the first pass of the next readPlayerList.
			player.flags = 0;
			// This assigns the count instead of adding to it, so the local list is reset to one
			// entry, the local index, at slot 0.
			playerList.localIndices[(playerList.localCount = -1542637381) * 1277709427 - 1] = localIndex;
			playerList.idleCount = 0;
			for (int other = 1; other < 2048; ++other) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				if (localIndex == other) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
				} else {
					// Eighteen bits: bits 16-17 plane, bits 8-15 region x, bits 0-7 region y,
					// repacked with packPositionWide.
					int region = reader.readBits(18, 1362064090);
					ActorGroup.setPackedRegion(playerList.players[other], Location.packPositionWide(region >> 16, region >> 8 & 0xff, region & 0xff, -731249711), 1680729940);
					// Each index other than the local one joins idleIndices, so idleCount ends at
					// 2046 when the local index lies in 1 to 2047.
					playerList.idleIndices[(playerList.idleCount -= 2024809165) * 1373595131 - 1] = other;
				}
			}
			PacketBitBuffer.endBitAccess(reader, 1479323583);
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.ao(" + ')');
		}
	}

	/**
	 * Reads one player's update-mask block. Fields come in a fixed order that does not follow bit
	 * value: 0x2, 0x2000, 0x20, 0x4000, 0x8000, 0x40000, a trailing value for 0x2, 0x200, 0x10,
	 * 0x100000, 0x8, 0x20000, 0x80000, 0x40, 0x10000, 0x800, 0x80, 0x1, 0x100. Reordering or
	 * dropping a read shifts every later field and misreads the rest of the packet. Guard 246
	 * makes most branches throw or return.
	 */
	void readUpdateMask(PacketBitBuffer reader, int index, int mask, short guard) {
		try {
			ActorGroup player = players[index];
			// Bit 2 resets the player's mask state here and also owns one extra smart value, read
			// later after the animation block.
			int resetFlag = mask & 2;
			if (resetFlag != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				ActorGroup.resetMaskState(player, -1339435768);
			}
			if ((mask & 0x2000) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// Forced movement: an unsigned byte, three signed bytes, two cycle offsets added
				// to client.cycleClient, and an int. It clears pendingSync, so applyPendingSync
				// applies no queued movement mode to this player in this packet.
				player.setForcedMovement(reader.readUByte(-954853725), reader.readSignedByte(-1281227749), reader.readSignedByte(-1239548135), reader.readSignedByte(-1753708899),
						reader.readShortSigned(478276890) + client.cycleClient * 918470751, reader.readShortValue(-1558829951) + client.cycleClient * 918470751,
						reader.readIntSmall((byte) 20), 716931517);
				pendingSync[index] = false;
			}
			if ((mask & 0x20) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// The mask 0x20 fields are read only to keep the stream aligned. The leading
				// values are discarded, and the block is copied into the scratch buffer, which is
				// rewound and not parsed here.
				reader.readIntSmall((byte) 20);
				reader.readSmartSigned(457484905);
				PacketBuffer4.readSmartUnsigned(reader, -2048606384);
				int length = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
				PacketBuffer4 target = this.buffer;
				target.position = 0;
				reader.readBytesReversed(target.data, 0, length, (byte) -35);
				this.buffer.position = 0;
			}
			if ((mask & 0x4000) != 0) {
				if (guard == 246) {
					return;
				}
				// Exactly three strings fill the shared options array before setActions receives
				// it.
				for (int option = 0; option < 3; option++) {
					if (guard == 246) {
						return;
					}
					options[option] = reader.readString((byte) 0);
				}
				player.setActions(options, 644422829);
			}
			if ((0x8000 & mask) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// Two cycle offsets relative to client.cycleClient, two signed values, a signed
				// byte, and a value cut to a byte.
				player.setMovementPath(client.cycleClient * 918470751 + reader.readShortPlus(-939932149),
						client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 10796), reader.readSigned(1299022802), reader.readSigned(1299022802),
						reader.readSignedByte(380747436), (byte) reader.readUnsignedShortValue(1239350027), 1990159624);
			}
			int sequence = -1;
			if ((0x40000 & mask) != 0) {
				// 65535 in either animation field means none and becomes -1 before setAnimations.
				int first = reader.readShortValue(-1590572611);
				if (65535 == first) {
					if (guard == 246) {
						return;
					}
					first = -1;
				}
				int second = reader.readShortValue(-1293904617);
				if (second == 65535) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					second = -1;
				}
				boolean enabled;
				if (PacketBuffer4.readSmartUnsigned(reader, -2048606384) != 0) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				player.setAnimations(first, second, enabled, (byte) -11);
			}
			// The extra value owned by bit 2 is read here, between the animation and movement-mode
			// fields, and discarded.
			if (resetFlag != 0) {
				PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			}
			if ((mask & 0x200) != 0) {
				// Mask 0x200 changes the player's stored movementMode and this packet's moveModes
				// entry together. The signed byte selects from a four-entry table through
				// lookupEnum.
				CacheType mode = player.movementMode = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, reader.readSignedByte(-785355251), (byte) 32);
				if (guard == 246) {
					throw new IllegalStateException();
				}
				moveModes[index] = mode;
			}
			if ((mask & 0x10) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// 65535 leaves sequence at -1. The smart value read next is passed along with it.
				int value = reader.readUnsignedShort(-284563019);
				if (65535 == value) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
				} else {
					sequence = value;
				}
				ActorGroup.setSequence(player, sequence, PacketBuffer4.readSmartUnsigned(reader, -2048606384), 1599093528);
			}
			if ((0x100000 & mask) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// Each head-icon entry reads four unsigned shorts; a count of 0 reads nothing.
				int count = reader.readSmallUnsigned(1350477436);
				if (count > 0) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					for (int entry = 0; entry < count; entry++) {
						if (guard == 246) {
							throw new IllegalStateException();
						}
						player.addHeadIcons(reader.readShortUnsigned(-1065357699), reader.readShortUnsigned(1356325521), reader.readShortUnsigned(-427013521), reader.readShortUnsigned(-1433480662),
								1001825283);
					}
				}
			}
			if ((mask & 8) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// Each spot animation reads a slot, an id, a medium value split into its bits
				// above 16 and its low 16 bits, and a flag that is true only for the value 1.
				int count = reader.readSmallUnsigned(1857848098);
				for (int entry = 0; entry < count; entry++) {
					int slot = reader.readSmartSigned(576534612);
					int id = reader.readIntSmall((byte) 20);
					int packed = reader.readMedium(1526092794);
					boolean flag;
					if (reader.readSmallUnsigned(2095067603) == 1) {
						if (guard == 246) {
							throw new IllegalStateException();
						}
						flag = true;
					} else {
						flag = false;
					}
					player.addSpotAnimation(slot, id, packed >> 16, packed & 0xffff, flag, 1279242828);
				}
			}
			if ((0x20000 & mask) != 0) {
				// Mask 0x20000 carries one value that is read and discarded.
				reader.readUnsignedShortValue(1239350027);
			}
			if ((0x80000 & mask) != 0) {
				int count = reader.readUnsignedShortValue(1239350027);
				if (count > 0) {
					if (guard == 246) {
						return;
					}
					for (int entry = 0; entry < count; entry++) {
						if (guard == 246) {
							return;
						}
						// Health bars: duration 32767 removes the bar. Otherwise a delay and a
						// start value follow, and an end value is read only when duration is above
						// zero; at duration 0 the end equals the start.
						int barId = reader.readShortUnsigned(-92225097);
						int duration = reader.readShortUnsigned(-285557631);
						if (duration != 32767) {
							if (guard == 246) {
								throw new IllegalStateException();
							}
							int delay = reader.readShortUnsigned(430369689);
							int start = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
							int end;
							if (duration > 0) {
								if (guard == 246) {
									throw new IllegalStateException();
								}
								end = reader.readUnsignedShortValue(1239350027);
							} else {
								end = start;
							}
							player.updateHealthBar(barId, duration, delay, start, end, 2129846323);
						} else {
							player.removeHealthBar(barId, 1072305866);
						}
					}
				}
			}
			if ((mask & 0x40) != 0) {
				// The appearance bytes are copied into their own array and decoded from a new
				// buffer of exactly that length, so decodeAppearance sees only this block.
				int length = reader.readUnsignedShortValue(1239350027);
				byte[] bytes = new byte[length];
				PacketBuffer4 appearance = new PacketBuffer4(bytes);
				reader.readBytes(bytes, 0, length, -1657949765);
				player.decodeAppearance(appearance, (short) -7946);
			}
			if ((0x10000 & mask) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// Timed movement: start and end offsets relative to client.cycleClient, two signed
				// offsets, and a flag that is true for any non-zero value.
				int startCycle = client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 26312);
				int endCycle = client.cycleClient * 918470751 + reader.readShortOffset((byte) -75);
				byte offsetX = reader.readSigned(1299022802);
				byte offsetY = reader.readSignedByte(-38432126);
				boolean flag;
				if (reader.readSmartSigned(-311819308) != 0) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				player.setTimedMovement(client.cycleClient * 918470751, startCycle, endCycle, offsetX, offsetY, flag, -1928915604);
			}
			if ((mask & 0x800) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// Chat: the high byte of effects is the type. Types 13 to 20 carry 1 to 8 extra
				// bytes after the text (type 15 gives 3); every other type carries none.
				int effects = reader.readUnsignedShort(-284563019);
				int type = effects >> 8;
				int extraLength;
				if (type >= 13) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					if (type <= 20) {
						extraLength = type - 12;
					} else {
						extraLength = 0;
					}
				} else {
					extraLength = 0;
				}
				// lookupEnum maps the unsigned short onto the values of WidgetConfig.
				Category category = (Category) Link.lookupEnum(WidgetConfig.values((short) 1000), reader.readUnsignedShortValue(1239350027), (byte) 32);
				boolean flag;
				if (reader.readSmallUnsigned(1229793967) == 1) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				int length = reader.readUnsignedShortValue(1239350027);
				// The text bytes are copied into the shared scratch buffer, which is rewound to 0
				// and decoded from there.
				PacketBuffer4 target = this.buffer;
				target.position = 0;
				reader.readBytesAdded(target.data, 0, length, -803951729);
				PacketBuffer4 source = this.buffer;
				source.position = 0;
				// The decoded text is put into sentence case and then formatted before it reaches
				// setChatMessage.
				String message = ConfigStore.formatMessage(PriorityLevel.toSentenceCase(PacketHelper.readString(source, (byte) 14), 971575988));
				byte[] extra;
				// extraLength can only be 1 to 8 when it is positive here, because of the type
				// mapping above, so every positive length reads its bytes.
				if (extraLength > 0) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					if (extraLength <= 8) {
						if (guard == 246) {
							throw new IllegalStateException();
						}
						extra = new byte[extraLength];
						for (int k = 0; k < extraLength; k++) {
							if (guard == 246) {
								throw new IllegalStateException();
							}
							extra[k] = (byte) reader.readUByte(2059241646);
						}
					} else {
						extra = null;
					}
				} else {
					extra = null;
				}
				player.setChatMessage(effects, category, flag, message, extra, 461924940);
			}
			if ((mask & 0x80) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				player.setOverheadText(reader.readString((byte) 0), 714004746);
			}
			if ((mask & 1) != 0) {
				// Hitsplats: the smart count is passed together with the reader, and readHitsplats
				// reads the entries itself.
				player.readHitsplats(PacketBuffer4.readSmartUnsigned(reader, -2048606384), reader, -411891826);
			}
			if ((mask & 0x100) != 0) {
				if (guard == 246) {
					throw new IllegalStateException();
				}
				// Mask 0x100 overrides the mode for this packet only: 127 selects MINUS_ONE, other
				// values go through the same four-entry table, and only moveModes changes. It is
				// the last field, so returning here ends the block.
				byte value = reader.readSignedByte(662609774);
				if (127 == value) {
					if (guard == 246) {
						throw new IllegalStateException();
					}
					moveModes[index] = CacheType.MINUS_ONE;
					return;
				}
				moveModes[index] = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, value, (byte) 32);
				return;
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.aa(" + ')');
		}
	}

	/**
	 * Bounds-checked slot lookup: null for a negative index or one at or beyond 2048.
	 */
	Countable getPlayerSlot(int index) {
		return index >= 0 && index < this.players.length ? this.players[index] : null;
	}

	/**
	 * Runs after the bit section. For each index in removedIndices it removes and unlinks that
	 * player's node in every world view that has one, then resets the slot. The loop runs only
	 * while guard is above -238793446; a lower guard does nothing.
	 */
	void notifyRemoved(int guard) {
		int slot = 0;
		try {
			for (; slot < removedCount * 2055585213 && guard > -238793446; slot++) {
				int playerIndex = removedIndices[slot];
				ActorGroup player = players[playerIndex];
				for (WorldView2 worldView : (Iterable<WorldView2>) client.worldViews) {
					Link link = (Link) worldView.actorNodes.getNode(playerIndex);
					if (link != null) {
						if (guard <= -238793446) {
							return;
						}
						player.removePlayer(link, (byte) 50);
						ListNode2.unlinkNode(link);
					}
				}
				// The slot is reset only after every world view has been checked for its node.
				player.reset(-2081257622);
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.ad(" + ')');
		}
	}

	/**
	 * Same leading fields as readPlayerMovementLocal: a has-update bit that queues the index for a
	 * mask block, then a two-bit type.
	 */
	void readPlayerMovementVariant(PacketBitBuffer reader, int index) {
		boolean hasUpdate = reader.readBits(1, -1448183616) == 1;
		if (hasUpdate) {
			addedIndices[(addedCount += 695699703) * 1437972679 - 1] = index;
		}
		int type = reader.readBits(2, 1768026860);
		ActorGroup player = this.players[index];
		// Type 0 keeps the player when the update bit is set. Otherwise a non-local player is
		// reset and queued for removal, and the local player goes to UnsupportedStub.fail.
		if (type == 0) {
			if (hasUpdate) {
				pendingSync[index] = false;
				return;
			}
			if (client.localPlayerIndex * -1323135209 != index) {
				player.resetSession(-1999471768);
				if (reader.readBits(1, -1732134372) != 0) {
					readPlayerDelta(reader, index, (byte) -28);
				}
				this.removedIndices[(removedCount -= 372152939) * -69872032 - 1] = index;
				return;
			}
			UnsupportedStub.fail();
			return;
		}
		if (type == 1) {
			int direction = reader.readBits(3, 823132088);
			Location position = player.position;
			if (direction == 0) {
				position.x -= -2110584073;
				position.y -= 44495883;
			} else if (1 == direction) {
				position.y -= 44495883;
			} else if (direction == 2) {
				position.x -= 2110584073;
				position.y -= 44495883;
			} else if (3 == direction) {
				position.x -= -2110584073;
			} else if (4 == direction) {
				position.x -= 2110584073;
			} else if (direction == 5) {
				position.x -= -2110584073;
				position.y += 44495883;
			} else if (direction == 6) {
				position.y += 44495883;
			} else if (direction == 7) {
				position.x += 76796636;
				position.y += 1362466189;
			}
			pendingSync[index] = true;
			moveModes[index] = player.movementMode;
			return;
		}
		if (type == 2) {
			int direction = reader.readBits(4, -1512323939);
			Location position = player.position;
			if (direction == 0) {
				position.x -= 73799150;
				position.y -= 88991766;
			} else if (direction == 1) {
				position.x -= -2110584073;
				position.y -= 88991766;
			} else if (2 == direction) {
				position.y -= 88991766;
			} else if (direction == 3) {
				position.x -= 2110584073;
				position.y -= 1865365269;
			} else if (4 == direction) {
				position.x += 919022511;
				position.y -= -1522231913;
			} else if (direction == 5) {
				position.x -= 73799150;
				position.y -= 854549287;
			} else if (6 == direction) {
				position.x += 73799150;
				position.y -= 44495883;
			} else if (7 == direction) {
				position.x -= 73799150;
			} else if (8 == direction) {
				position.x += 590093927;
			} else if (direction == 9) {
				position.x -= -1440719719;
				position.y += -460178194;
			} else if (10 == direction) {
				position.x += 1053080867;
				position.y += 44495883;
			} else if (direction == 11) {
				position.x -= 73799150;
				position.y += 88991766;
			} else if (12 == direction) {
				position.x -= 1702623390;
				position.y += 88991766;
			} else if (direction == 13) {
				position.y += -424799003;
			} else if (direction == 14) {
				position.x += 1799546737;
				position.y += -322799021;
			} else if (15 == direction) {
				position.x += 73799150;
				position.y += 1742275849;
			}
			pendingSync[index] = true;
			moveModes[index] = player.movementMode;
			return;
		}
		if (reader.readBits(1, -106048221) == 0) {
			int bits = reader.readBits(12, -721147313);
			int planeDelta = bits >> 10;
			int rawDx = bits >> 5 & 0x8be3a50b;
			int dx = rawDx > 15 ? rawDx - 32 : rawDx;
			int rawDy = bits & 0x4a9bd6d2;
			int dy = rawDy > 15 ? rawDy - 32 : rawDy;
			Location position = player.position;
			position.plane = (byte) (planeDelta + position.plane * -2053423400 & 3) * -1042251803;
			position.x += dx * -2110584073;
			position.y += dy * 44495883;
			pendingSync[index] = true;
			moveModes[index] = player.movementMode;
			return;
		}
		int bits = reader.readBits(30, 585684314);
		int planeDelta = Location.topBits4Pair(bits, -1102592962);
		int dx = Location.midBits14Short(bits, (short) -13020);
		int dy = Location.lowBits14(bits, -1896562094);
		Location position = player.position;
		position.plane = (byte) (planeDelta + position.plane * -792300737 & 3) * 67304639;
		position.x = (dx + position.x * 381373135 & 0x3fff) * -2110584073;
		position.y = (position.y * -714781716 + dy & 0x3fff) * -390178199;
		pendingSync[index] = true;
		moveModes[index] = player.movementMode;
	}

	/**
	 * Empties the local list and resets all 2048 slots. idleCount and the index arrays are left
	 * unchanged, so the caller must rebuild them, as readLocalPlayer does next. Any guard other
	 * than -1470238412 throws on the first slot.
	 */
	void resetPlayers(int guard) {
		int index = 0;
		try {
			localCount = 0;
			for (; index < 2048; index++) {
				if (guard != -1470238412) {
					throw new IllegalStateException();
				}
				players[index].reset((byte) -39);
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.af(" + ')');
		}
	}

	// Four passes: active local players, inactive local players, inactive idle players, active idle players.
	void readPlayerList(PacketBitBuffer reader, byte guard) {
		// Each pass aligns to a bit boundary, reads one bit for each player not covered by a skip
		// run, and closes with endBitAccess. A 0 bit reads a count from readSkipCount: this player
		// and that many more in the same pass get flag bit 2 and no record. A skip run still open
		// when a pass ends throws RuntimeException. Guard must be 6.
		try {
			removedCount = 0;
			reader.alignBits(1978788529);
			int skip = 0;
			for (int slot = 0; slot < localCount * 1277709427; slot++) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				int playerIndex = localIndices[slot];
				ActorGroup player = this.players[playerIndex];
				byte flags = player.flags;
				// Pass 1 takes local players whose flag bit 1 is clear, meaning they were not
				// skipped in the previous packet.
				if ((flags & 1) == 0) {
					if (skip > 0) {
						if (guard != 6) {
							throw new IllegalStateException();
						}
						skip--;
						// Bit 2 marks a player skipped in this packet. The shift at the end moves
						// it into bit 1, which splits the passes for the next packet.
						player.flags = (byte) (flags | 2);
					} else if (reader.readBits(1, -1940598804) == 0) {
						if (guard != 6) {
							throw new IllegalStateException();
						}
						skip = readSkipCount(reader, 1941914288);
						ActorGroup skipped = this.players[playerIndex];
						skipped.flags = (byte) (skipped.flags | 2);
					} else {
						// A 1 bit means a full movement record follows. Players read this way do
						// not get bit 2, so they count as active in the next packet.
						readPlayerSync(this, reader, playerIndex, -1632765985);
					}
				}
			}
			PacketBitBuffer.endBitAccess(reader, -1032030992);
			// Skip runs do not cross pass boundaries; a leftover count means the stream and the
			// lists disagree.
			if (skip != 0) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			reader.alignBits(2049400082);
			for (int slot = 0; slot < localCount * 1277709427; slot++) {
				if (guard != 6) {
					return;
				}
				int playerIndex = localIndices[slot];
				ActorGroup player = this.players[playerIndex];
				byte flags = player.flags;
				// Pass 2 repeats pass 1 for local players that were skipped in the previous
				// packet.
				if ((flags & 1) != 0) {
					if (guard != 6) {
						throw new IllegalStateException();
					}
					if (skip > 0) {
						if (guard != 6) {
							throw new IllegalStateException();
						}
						skip--;
						player.flags = (byte) (flags | 2);
					} else if (reader.readBits(1, -1645366933) == 0) {
						if (guard != 6) {
							throw new IllegalStateException();
						}
						skip = readSkipCount(reader, 1941914288);
						ActorGroup skipped = this.players[playerIndex];
						skipped.flags = (byte) (skipped.flags | 2);
					} else {
						readPlayerSync(this, reader, playerIndex, -1943316789);
					}
				}
			}
			PacketBitBuffer.endBitAccess(reader, -767506030);
			if (skip != 0) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			reader.alignBits(2096281331);
			// Pass 3 covers idle players skipped in the previous packet. A 1 bit carries a
			// readPlayerDelta record instead of a movement record.
			for (int slot = 0; slot < idleCount * 1373595131; slot++) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				int playerIndex = idleIndices[slot];
				ActorGroup player = this.players[playerIndex];
				byte flags = player.flags;
				if ((flags & 1) != 0) {
					if (guard != 6) {
						throw new IllegalStateException();
					}
					if (skip > 0) {
						skip--;
						player.flags = (byte) (flags | 2);
					} else {
						ActorGroup updated;
						if (reader.readBits(1, 270012875) == 0) {
							if (guard != 6) {
								throw new IllegalStateException();
							}
							skip = readSkipCount(reader, 1941914288);
							updated = this.players[playerIndex];
						} else {
							// readPlayerDelta returns true only when the player was moved into the
							// local list. The flag is then left clear, so the player counts as
							// active next packet. Region-only updates fall through and get bit 2,
							// like a skip.
							if (!readPlayerDelta(reader, playerIndex, (byte) -18)) {
								continue;
							}
							if (guard != 6) {
								throw new IllegalStateException();
							}
							updated = this.players[playerIndex];
						}
						updated.flags = (byte) (updated.flags | 2);
					}
				}
			}
			PacketBitBuffer.endBitAccess(reader, -575981088);
			if (skip != 0) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			reader.alignBits(1950741709);
			// Pass 4 covers idle players that were not skipped in the previous packet, using the
			// same reads as pass 3.
			for (int slot = 0; slot < idleCount * 1373595131; slot++) {
				if (guard != 6) {
					return;
				}
				int playerIndex = idleIndices[slot];
				ActorGroup player = this.players[playerIndex];
				byte flags = player.flags;
				if ((flags & 1) == 0) {
					if (guard != 6) {
						throw new IllegalStateException();
					}
					if (skip > 0) {
						skip--;
						player.flags = (byte) (flags | 2);
					} else {
						ActorGroup updated;
						if (reader.readBits(1, 506792816) == 0) {
							if (guard != 6) {
								throw new IllegalStateException();
							}
							skip = readSkipCount(reader, 1941914288);
							updated = this.players[playerIndex];
						} else {
							if (!readPlayerDelta(reader, playerIndex, (byte) -20)) {
								continue;
							}
							if (guard != 6) {
								throw new IllegalStateException();
							}
							updated = this.players[playerIndex];
						}
						updated.flags = (byte) (updated.flags | 2);
					}
				}
			}
			PacketBitBuffer.endBitAccess(reader, -1884272092);
			if (skip != 0) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			// Both lists are rebuilt from scratch in index order 1 to 2047: isTargetCleared true
			// puts an index in localIndices, false puts it in idleIndices. Index 0 is never
			// listed.
			localCount = 0;
			idleCount = 0;
			for (int playerIndex = 1; playerIndex < 2048; playerIndex++) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				ActorGroup player = this.players[playerIndex];
				// Shifting right drops the previous packet's bit 1 and moves this packet's skip
				// bit 2 into its place.
				player.flags = (byte) (player.flags >> 1);
				if (player.isTargetCleared(1462755625)) {
					localIndices[(localCount -= 1542637381) * 1277709427 - 1] = playerIndex;
				} else {
					idleIndices[(idleCount -= 2024809165) * 1373595131 - 1] = playerIndex;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.ag(" + ')');
		}
	}

	/**
	 * Same selector-and-width encoding as readCount: 0 returns 0, and 1, 2 or 3 read 5, 8 or 11
	 * more bits.
	 */
	int readMovementSize(PacketBitBuffer reader) {
		int type = reader.readBits(2, 1576323270);
		if (type == 0) {
			return 0;
		}
		int bitCount;
		int check;
		if (1 == type) {
			bitCount = 5;
			check = 1378043232;
		} else if (2 == type) {
			bitCount = 8;
			check = 1318041863;
		} else {
			bitCount = 11;
			check = -264981967;
		}
		return reader.readBits(bitCount, check);
	}

	/**
	 * Decodes one player-update packet of length bytes. markSyncStarted raises the updating flag
	 * first; the steps then run in stream and dependency order; the consumed byte count is
	 * compared with length; finishPlayerSync runs only when they match. Any exception is rethrown
	 * wrapped. Guard 180 or below turns a length mismatch into IllegalStateException.
	 */
	final void readLocalUpdate(PacketBitBuffer reader, int length, short guard) {
		markSyncStarted(reader, length);
		try {
			// Starting byte position, used to count the bytes consumed once every part has been
			// read.
			int start = reader.position * -2108739579;
			// addedCount must be zero before readPlayerList, because every record with an update
			// bit appends to addedIndices.
			addedCount = 0;
			readPlayerList(reader, (byte) 6);
			// Removed slots are unlinked and reset before the scenes are refreshed.
			notifyRemoved(2114490548);
			updateAllScenes((byte) 32);
			// Mask blocks follow the bit section in byte order, so they can be read only after
			// readPlayerList has closed bit access.
			readPlayerExtras(reader, -1098684803);
			// Movement modes are applied last, so mask 0x100 overrides and mask 0x2000
			// cancellations from the blocks take effect first.
			applyPendingSync(-169984560);
			// The consumed bytes must equal length exactly. With length 40 and 38 bytes read, the
			// exception message is "38 40".
			if (length != reader.position * -2108739579 - start) {
				if (guard <= 180) {
					throw new IllegalStateException();
				}
				throw new RuntimeException(reader.position * -2108739579 - start + " " + length);
			}
			// Reached only after the length check passes. It lowers the updating flag and
			// refreshes the local players' links.
			finishPlayerSync(reader, length);
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.ai(" + ')');
		}
	}

	/**
	 * For each local player with pendingSync set, calls applyMovementMode with that index's
	 * moveModes entry and clears the flag, so a queued move is applied once. Players outside the
	 * local list keep their flag until they are listed again. Guard must be below 816029827,
	 * otherwise the loop does not run.
	 */
	void applyPendingSync(int guard) {
		int slot = 0;
		try {
			for (; slot < localCount * 1277709427 && guard < 816029827; slot++) {
				int playerIndex = localIndices[slot];
				if (pendingSync[playerIndex]) {
					if (guard >= 816029827) {
						throw new IllegalStateException();
					}
					players[playerIndex].applyMovementMode(moveModes[playerIndex], 1253271597);
					pendingSync[playerIndex] = false;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.aj(" + ')');
		}
	}

	/**
	 * Same selector-and-width encoding as readCount, giving 0 or a value of up to 31, 255 or 2047.
	 */
	int readSpawnCount(PacketBitBuffer reader) {
		int type = reader.readBits(2, -1547700909);
		if (type == 0) {
			return 0;
		}
		int bitCount;
		int check;
		if (1 == type) {
			bitCount = 5;
			check = -1510936284;
		} else if (2 == type) {
			bitCount = 8;
			check = -886023863;
		} else {
			bitCount = 11;
			check = -564254043;
		}
		return reader.readBits(bitCount, check);
	}

	/**
	 * Reads a skip-run length with the selector-and-width encoding of readCount: 0, or up to 31,
	 * 255 or 2047. The caller marks that many following players of the current pass as skipped
	 * without reading their bits. Guard must be 1941914288 for selectors 0 to 2, and every call in
	 * this class passes it.
	 */
	int readSkipCount(PacketBitBuffer reader, int guard) {
		try {
			int type = reader.readBits(2, 505087637);
			if (type == 0) {
				if (guard != 1941914288) {
					throw new IllegalStateException();
				}
				return 0;
			}
			if (1 == type) {
				if (guard != 1941914288) {
					throw new IllegalStateException();
				}
				return reader.readBits(5, 505793610);
			}
			if (2 == type) {
				if (guard != 1941914288) {
					throw new IllegalStateException();
				}
				return reader.readBits(8, -725854540);
			}
			return reader.readBits(11, 369443719);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.al(" + ')');
		}
	}

	/**
	 * Zeroes client.localWorldViewId, then runs updateLocations for each world view in
	 * client.worldViews. If the local player is inside no view with a non-zero id, the value stays
	 * 0. Guard 4 throws on the first view.
	 */
	void updateAllScenes(byte guard) {
		try {
			client.localWorldViewId = 0;
			Iterator iterator = client.worldViews.iterator();
			while (iterator.hasNext()) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				updateLocations(this, (WorldView2) iterator.next(), 121561652);
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.am(" + ')');
		}
	}

	/**
	 * Posts PlayerDespawned for the link before anything else, then asks the slot found through
	 * link.ownerIndex to remove it. A null link posts nothing and throws IllegalStateException
	 * unless guard is 0.
	 */
	void releaseEntity(Link link, byte guard) {
		postDespawn(link);
		try {
			if (link != null) {
				players[link.ownerIndex * -619802307].removePlayer(link, (byte) 104);
			} else if (guard != 0) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.an(" + ')');
		}
	}

	final void readLocalSetup(PacketBitBuffer reader, byte guard) {
		try {
			applyPendingSync(-1470238412);
			reader.alignBits(2034201982);
			int localIndex = client.localWorldViewId * -1018167837;
			ActorGroup player = players[localIndex];
			int packed = reader.readBitsAlt(30, 1805362096);
			ActorGroup.setPackedRegion(player, -1, 1787464610);
			player.position.setPacked(packed, (byte) -8);
			player.flags = 0;
			removedCount = 0;
			idleIndices[(this.localCount = addedCount - 1542637381) * 1277709427 - 1] = localIndex;
			this.localCount = 0;
			for (int other = 1; other < 2048; other++) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				if (localIndex == other) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
				} else {
					int region = reader.readBitsAlt(18, 1362064090);
					ActorGroup.setPackedRegion(players[other], Location.packPositionWide(region >> 16, region >> 8 & 0xff, region & 0xff, -731249711), 1680729940);
					idleIndices[(idleCount = this.localCount - 2024809165) * 1373595131 - 1] = other;
				}
			}
			PacketBitBuffer.endBitAccess(reader, 1479323583);
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.ao(" + ')');
		}
	}

	/**
	 * Runs the same four passes as readPlayerList with the same flag handling. An unclosed skip
	 * run calls UnsupportedStub.fail and returns instead of throwing. When all passes close
	 * cleanly, both counts are set to zero instead of being rebuilt from the flags.
	 */
	void readPlayerListChecked(PacketBitBuffer reader) {
		removedCount = 0;
		reader.alignBits(1910426372);
		int skip = 0;
		for (int slot = 0; slot < localCount * -364310124; slot++) {
			int playerIndex = localIndices[slot];
			ActorGroup player = this.players[playerIndex];
			byte flags = player.flags;
			if ((flags & 1) == 0) {
				if (skip > 0) {
					skip--;
					player.flags = (byte) (flags | 2);
				} else if (reader.readBits(1, 582656395) == 0) {
					skip = readSkipCount(reader, 1941914288);
					ActorGroup skipped = this.players[playerIndex];
					skipped.flags = (byte) (skipped.flags | 2);
				} else {
					readPlayerSync(this, reader, playerIndex, -415873806);
				}
			}
		}
		PacketBitBuffer.endBitAccess(reader, -91035577);
		if (skip != 0) {
			UnsupportedStub.fail();
			return;
		}
		reader.alignBits(2135123267);
		// Pass 2: local players skipped in the previous packet.
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			int playerIndex = localIndices[slot];
			ActorGroup player = this.players[playerIndex];
			byte flags = player.flags;
			if ((flags & 1) != 0) {
				if (skip > 0) {
					skip--;
					player.flags = (byte) (flags | 2);
				} else if (reader.readBits(1, -1605891785) == 0) {
					skip = readSkipCount(reader, 1941914288);
					ActorGroup skipped = this.players[playerIndex];
					skipped.flags = (byte) (skipped.flags | 2);
				} else {
					readPlayerSync(this, reader, playerIndex, 964586429);
				}
			}
		}
		PacketBitBuffer.endBitAccess(reader, 1828032583);
		if (skip != 0) {
			UnsupportedStub.fail();
			return;
		}
		reader.alignBits(1946588415);
		for (int slot = 0; slot < idleCount * -300422351; slot++) {
			int playerIndex = idleIndices[slot];
			ActorGroup player = this.players[playerIndex];
			byte flags = player.flags;
			if ((flags & 1) != 0) {
				if (skip > 0) {
					skip--;
					player.flags = (byte) (flags | 2);
				} else {
					ActorGroup updated;
					if (reader.readBits(1, -663521396) == 0) {
						skip = readSkipCount(reader, 1941914288);
						updated = this.players[playerIndex];
					} else {
						if (!readPlayerDelta(reader, playerIndex, (byte) -40)) {
							continue;
						}
						updated = this.players[playerIndex];
					}
					updated.flags = (byte) (updated.flags | 2);
				}
			}
		}
		PacketBitBuffer.endBitAccess(reader, -1371621335);
		if (skip != 0) {
			UnsupportedStub.fail();
			return;
		}
		reader.alignBits(2005215962);
		// Pass 4: idle players not skipped in the previous packet. An added player skips the flag
		// update, as in readPlayerList.
		for (int slot = 0; slot < idleCount * 1373595131; slot++) {
			int playerIndex = idleIndices[slot];
			ActorGroup player = this.players[playerIndex];
			byte flags = player.flags;
			if ((flags & 1) == 0) {
				if (skip > 0) {
					skip--;
					player.flags = (byte) (flags | 2);
				} else {
					ActorGroup updated;
					if (reader.readBits(1, -463669986) == 0) {
						skip = readSkipCount(reader, 1941914288);
						updated = this.players[playerIndex];
					} else {
						if (!readPlayerDelta(reader, playerIndex, (byte) -66)) {
							continue;
						}
						updated = this.players[playerIndex];
					}
					updated.flags = (byte) (updated.flags | 2);
				}
			}
		}
		PacketBitBuffer.endBitAccess(reader, 2121316628);
		if (skip == 0) {
			localCount = 0;
			idleCount = 0;
			return;
		}
		UnsupportedStub.fail();
	}

	/**
	 * Same step order as readLocalUpdate, but without the updating flag or the render refresh. A
	 * length mismatch is passed to ErrorThrower3.throwFormatted instead of being thrown here.
	 */
	final void readLocalUpdateChecked(PacketBitBuffer reader, int length) {
		int start = reader.position * -2108739579;
		// addedCount is zeroed before readPlayerList for the same reason as in readLocalUpdate.
		addedCount = 0;
		readPlayerList(reader, (byte) 6);
		notifyRemoved(1190103664);
		updateAllScenes((byte) 29);
		readPlayerExtras(reader, -689937882);
		applyPendingSync(-2118677749);
		if (length == reader.position * -2108739579 - start) {
			return;
		}
		ErrorThrower3.throwFormatted(reader.position * -2108739579 - start, " ", length);
	}

	/**
	 * Same selector-and-width encoding as readCount, giving 0 or a value of up to 31, 255 or 2047.
	 */
	int readDeltaCount(PacketBitBuffer reader) {
		int type = reader.readBits(2, -1559721099);
		if (type == 0) {
			return 0;
		}
		int bitCount;
		int check;
		if (1 == type) {
			bitCount = 5;
			check = 702952301;
		} else if (2 == type) {
			bitCount = 8;
			check = 2048024525;
		} else {
			bitCount = 11;
			check = -1092050643;
		}
		return reader.readBits(bitCount, check);
	}

	/**
	 * Reads one idle-player record. Type 0 moves the player into the local list at a 13-bit
	 * absolute tile and returns true; types 1 to 3 change only the packed region kept in
	 * targetIndex and return false. Guard must be negative: every call in this class passes a
	 * negative byte, and a non-negative guard throws in each branch.
	 */
	boolean readPlayerDelta(PacketBitBuffer reader, int index, byte guard) {
		try {
			ActorGroup player = players[index];
			int type = reader.readBits(2, -227015249);
			if (type == 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (reader.readBits(1, 1988742230) != 0) {
					// The nested call uses the same index, so this player's region is updated
					// before the tile coordinates are read. It may nest again.
					readPlayerDelta(reader, index, (byte) -45);
				}
				int targetX = reader.readBits(13, 1790131759);
				int targetY = reader.readBits(13, -447832929);
				if (reader.readBits(1, 474569033) == 1) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					addedIndices[(addedCount += 695699703) * 1437972679 - 1] = index;
				}
				// Adding a player whose target is already cleared throws. Such players belong to
				// the local list after each rebuild, so an add for one means the stream and the
				// lists disagree.
				if (player.isTargetCleared(1462755625)) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				player.moveTargetTile(targetX, targetY, -107642439);
				// The arrival is not a walk, so any queued movement mode is dropped.
				pendingSync[index] = false;
				return true;
			}
			if (type == 1) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				int planeDelta = reader.readBits(2, 1227895632);
				int target = player.targetIndex * 834505885;
				int plane = Location.topBits4Pair(target, 1706618894) + planeDelta & 3;
				ActorGroup.updatePlane(player, plane, -2143580291);
				// Plane-only change: the region bits are kept and bits 28 and up hold the new
				// plane, wrapped in two bits.
				player.targetIndex = ((plane << 28) + (0xfffffff & target)) * -1112712779;
				return false;
			}
			if (2 == type) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				int bits = reader.readBits(5, -42222641);
				// The low three bits pick the direction, using the same (dx, dy) table as
				// readPlayerUpdate, and the next two bits are the plane delta.
				int direction = bits & 7;
				int target = player.targetIndex * 834505885;
				int plane = Location.topBits4Pair(target, -658255526) + (bits >> 3) & 3;
				int regionX = target >> 14 & 0xff;
				int regionY = target & 0xff;
				if (direction == 0) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					regionX--;
					regionY--;
				}
				if (1 == direction) {
					regionY--;
				}
				if (direction == 2) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					regionX++;
					regionY--;
				}
				if (3 == direction) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					regionX--;
				}
				if (4 == direction) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					regionX++;
				}
				if (direction == 5) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					regionX--;
					regionY++;
				}
				if (6 == direction) {
					regionY++;
				}
				if (direction == 7) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					regionX++;
					regionY++;
				}
				ActorGroup.updatePlane(player, plane, -1875195679);
				player.targetIndex = Location.packPositionWide(plane, regionX, regionY, -1628692528) * -1112712779;
				return false;
			}
			// Eighteen bits: plane delta, then x and y offsets, each added and wrapped to 8 bits,
			// so 250 plus 10 gives 4.
			int bits = reader.readBits(18, 1221539484);
			int target = player.targetIndex * 834505885;
			ActorGroup.updatePlane(player, Location.topBits4Pair(target, -1771362906) + (bits >> 16) & 3, -2080625091);
			int regionX = Location.midBits14Short(target, (short) -5071) + (bits >> 8 & 0xff) & 0xff;
			int regionY = Location.lowBits14(target, -1337579538) + (bits & 0xff) & 0xff;
			player.targetIndex = Location.packPositionWide(player.getPlane(-46211790), regionX, regionY, 262596289) * -1112712779;
			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.as(" + ')');
		}
	}

	void readPlayerState(PacketBitBuffer reader, int index, int guard) {
		try {
			boolean hasUpdate = reader.readBits(1, 345187083) == 1;
			if (hasUpdate) {
				if (guard == 2061753442) {
					return;
				}
				this.localIndices[(this.localCount = idleCount + 695699703) * 1437972679 - 1] = index;
			}
			int type = reader.readBits(2, -875119954);
			ActorGroup player = players[index];
			if (type != 0) {
				if (type == 1) {
					int direction = reader.readBitsAlt(3, 1098643479);
					Location position = player.position;
					if (direction == 0) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.y -= -2110584073;
						position.plane -= 44495883;
					} else if (1 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x = position.y - 44495883;
					} else if (direction == 2) {
						if (guard == 2061753442) {
							return;
						}
						int oldY = position.y;
						position.y = -2110584073 + oldY;
						position.plane = oldY + 2139887340;
					} else if (3 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.plane = position.y - -2110584073;
					} else if (4 == direction) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.x = position.plane - 2110584073;
					} else if (direction == 5) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						int oldX = position.x;
						position.plane = oldX - -2110584073;
						position.x = oldX + 44495883;
					} else if (direction == 6) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.plane += 44495883;
					} else if (direction == 7) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						int oldY = position.y;
						position.x = -2110584073 + oldY;
						position.plane = oldY - 2066088190;
					}
					pendingSync[index] = true;
					moveModes[index] = player.movementMode;
					return;
				}
				if (type == 2) {
					if (guard == 2061753442) {
						throw new IllegalStateException();
					}
					int direction = reader.readBitsAlt(4, -1468231409);
					Location position = player.position;
					if (direction == 0) {
						if (guard == 2061753442) {
							throw new IllegalStateException();
						}
						position.y -= 73799150;
						position.plane = position.x - 88991766;
					} else {
						int oldPlane;
						if (direction == 1) {
							if (guard == 2061753442) {
								throw new IllegalStateException();
							}
							position.y = position.x - -2110584073;
							oldPlane = position.plane;
							position.x = oldPlane - 88991766;
						} else if (2 != direction) {
							if (direction == 3) {
								if (guard == 2061753442) {
									throw new IllegalStateException();
								}
								int oldX = position.x;
								oldPlane = position.y;
								position.x = oldPlane - 88991766;
							} else if (4 == direction) {
								if (guard == 2061753442) {
									throw new IllegalStateException();
								}
								int previousPlane = position.plane;
								position.y = previousPlane + 73799150;
								position.plane = previousPlane - 15192616;
							} else if (direction == 5) {
								int previousPlane = position.plane;
								position.x = position.y - 44495883;
							} else if (6 != direction) {
								if (7 == direction) {
									position.x = position.plane - 73799150;
								} else if (8 == direction) {
									if (guard == 2061753442) {
										throw new IllegalStateException();
									}
									position.plane = position.x + 73799150;
								} else if (direction == 9) {
									if (guard == 2061753442) {
										throw new IllegalStateException();
									}
									int oldX = position.x;
									position.x = oldX - 73799150;
									position.plane = oldX - 29303267;
								} else if (10 == direction) {
									if (guard == 2061753442) {
										throw new IllegalStateException();
									}
									int oldY = position.y;
									position.x = oldY + 73799150;
									position.plane = oldY + 44495883;
								} else if (direction == 11) {
									int oldY = position.y;
									position.x = oldY - 73799150;
									position.y = oldY - -15192616;
								} else if (12 == direction) {
									if (guard == 2061753442) {
										throw new IllegalStateException();
									}
									int oldX = position.x;
									position.y = oldX - -2110584073;
									position.x = oldX + 88991766;
								} else if (direction == 13) {
									if (guard == 2061753442) {
										throw new IllegalStateException();
									}
									position.y += 88991766;
								} else {
									int source;
									if (direction == 14) {
										if (guard == 2061753442) {
											throw new IllegalStateException();
										}
										source = position.x;
										position.plane = source + 88991766;
									} else if (15 == direction) {
										if (guard == 2061753442) {
											return;
										}
										position.y = position.x + 73799150;
										source = position.plane;
										position.plane = source + 88991766;
									}
								}
							} else {
								int previousPlane = position.plane;
								position.x = position.y - 44495883;
							}
						} else {
							if (guard == 2061753442) {
								return;
							}
							oldPlane = position.plane;
							position.x = oldPlane - 88991766;
						}
					}
					pendingSync[index] = true;
					moveModes[index] = player.movementMode;
					return;
				}
				if (reader.readBitsAlt(1, -1054269770) == 0) {
					if (guard == 2061753442) {
						throw new IllegalStateException();
					}
					int bits = reader.readBits(12, 19188888);
					int planeDelta = bits >> 10;
					if ((bits >> 5 & 0x1f) > 15 && guard == 2061753442) {
						throw new IllegalStateException();
					}
					int rawDy = bits & 0x1f;
					int dy = rawDy > 15 ? rawDy - 32 : rawDy;
					Location position = player.position;
					position.x = (byte) (planeDelta + position.y * -792300737 & 3) * 67304639;
					position.y = position.plane + dy * 44495883;
					pendingSync[index] = true;
					moveModes[index] = player.movementMode;
					return;
				}
				int bits = reader.readBitsAlt(30, -656098581);
				int first = Location.topBits4Pair(bits, -1145148582);
				int dx = Location.midBits14Short(bits, (short) -358);
				int second = Location.lowBits14(bits, -1446059276);
				Location position = player.position;
				position.y = ((dx + (byte) (first + position.x * -792300737 & 3) * -1484643719 & 0x3fff) * -1472181179 + second
						& 0x3fff) * 44495883;
				pendingSync[index] = true;
				moveModes[index] = player.movementMode;
				return;
			}
			if (guard == 2061753442) {
				throw new IllegalStateException();
			}
			if (!hasUpdate) {
				if (client.sessionPlayerIndex * -1018167837 == index) {
					throw new RuntimeException();
				}
				player.resetSession(-2052674879);
				if (reader.readBitsAlt(1, -1345980608) != 0) {
					if (guard == 2061753442) {
						throw new IllegalStateException();
					}
					readPlayerDelta(reader, index, (byte) -70);
				}
				addedIndices[(idleCount = removedCount - 372152939) * 2055585213 - 1] = index;
				return;
			}
			if (guard != 2061753442) {
				pendingSync[index] = false;
				return;
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.au(" + ')');
		}
	}

	void updateTrackedPlayers(WorldView2 worldView, int guard) {
		int slot = 0;
		try {
			for (; slot < idleCount * 1277709427; slot++) {
				if (guard >= 1277709427) {
					throw new IllegalStateException();
				}
				int playerIndex = this.idleIndices[slot];
				ActorGroup player = players[playerIndex];
				Location position = player.position;
				NodeList4 nodes = worldView.actorNodes;
				long key = playerIndex;
				Link link = (Link) nodes.getNodeAlt(key);
				int x = position.x;
				int baseX = worldView.baseX;
				int visible;
				if (x * -1474767161 > baseX * 1765402079) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					int baseY = worldView.baseY;
					if (x * -130746461 > baseY * -520787235) {
						if (guard >= 1277709427) {
							return;
						}
						int sizeY = worldView.sizeY;
						if (x * -1474767161 < 1914949187 * sizeY + baseX * 1765402079) {
							if (guard >= 1277709427) {
								return;
							}
							if (position.y * -130746461 < sizeY * -184666743 + baseY * -520787235) {
								if (guard >= 1277709427) {
									throw new IllegalStateException();
								}
								visible = 1;
							} else {
								visible = 0;
							}
						} else {
							visible = 0;
						}
					} else {
						visible = 0;
					}
				} else {
					visible = 0;
				}
				if (client.trackedPlayerIndex * -1018167837 == playerIndex) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					if (visible != 0) {
						if (guard >= 1277709427) {
							throw new IllegalStateException();
						}
						if (worldView.id * 210542743 != 0) {
							if (guard >= 1277709427) {
								return;
							}
							client.localWorldViewId = worldView.sizeX * -1846581141;
						}
					}
				}
				if (visible != 0) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					if (link == null) {
						if (guard >= 1277709427) {
							throw new IllegalStateException();
						}
						Link created = player.createPlayer(playerIndex, worldView, (short) -3930);
						player.addPlayer(created, -1739099883);
						NodeList4.linkNode(worldView.actorNodes, created, key);
						continue;
					}
				}
				if (visible == 0) {
					if (guard >= 1277709427) {
						throw new IllegalStateException();
					}
					if (link != null) {
						if (guard >= 1277709427) {
							return;
						}
						player.removePlayer(link, (byte) 62);
						ListNode2.unlinkNode(link);
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.av(" + ')');
		}
	}

	int indexOfLocalPlayer(int playerIndex, byte guard) {
		int slot = 0;
		try {
			for (; slot < removedCount * 1277709427; slot++) {
				if (guard >= 66) {
					throw new IllegalStateException();
				}
				if (localIndices[slot] == playerIndex) {
					if (guard >= 66) {
						throw new IllegalStateException();
					}
					return slot;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.aw(" + ')');
		}
	}

	/**
	 * Instance form of getPlayer: the slot for 0 <= index < players.length, otherwise null. With a
	 * non-negative index, guard 1083019662 throws.
	 */
	Countable getPlayerOrNull(int index, int guard) {
		if (index >= 0) {
			try {
				if (guard == 1083019662) {
					throw new IllegalStateException();
				}
				ActorGroup[] all = this.players;
				if (index < all.length) {
					return all[index];
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "cf.ax(" + ')');
			}
		}
		return null;
	}

	/**
	 * Same record layout as readPlayerSync. Removing the local player goes to UnsupportedStub.fail
	 * instead of throwing.
	 */
	void readPlayerMovementLocal(PacketBitBuffer reader, int index) {
		boolean hasUpdate = reader.readBits(1, 1662478457) == 1;
		if (hasUpdate) {
			addedIndices[(addedCount += 695699703) * 1437972679 - 1] = index;
		}
		int type = reader.readBits(2, 1716523639);
		ActorGroup player = this.players[index];
		if (type == 0) {
			// Update bit with type 0 keeps the player and drops any queued move.
			if (hasUpdate) {
				pendingSync[index] = false;
				return;
			}
			if (client.localPlayerIndex * -1018167837 != index) {
				player.resetSession(-2085501392);
				if (reader.readBits(1, 1266230968) != 0) {
					readPlayerDelta(reader, index, (byte) -116);
				}
				this.removedIndices[(removedCount -= 372152939) * 2055585213 - 1] = index;
				return;
			}
			// The local player cannot be removed. UnsupportedStub.fail is called, and the record
			// ends without queueing a removal.
			UnsupportedStub.fail();
			return;
		}
		if (type == 1) {
			int direction = reader.readBits(3, -1477889501);
			Location position = player.position;
			if (direction == 0) {
				position.x -= -2110584073;
				position.y -= 44495883;
			} else if (1 == direction) {
				position.y -= 44495883;
			} else if (direction == 2) {
				position.x -= 2110584073;
				position.y -= 44495883;
			} else if (3 == direction) {
				position.x -= -2110584073;
			} else if (4 == direction) {
				position.x -= 2110584073;
			} else if (direction == 5) {
				position.x -= -2110584073;
				position.y += 44495883;
			} else if (direction == 6) {
				position.y += 44495883;
			} else if (direction == 7) {
				position.x -= 2110584073;
				position.y += 44495883;
			}
			pendingSync[index] = true;
			moveModes[index] = player.movementMode;
			return;
		}
		if (type == 2) {
			int direction = reader.readBits(4, 1522250413);
			Location position = player.position;
			if (direction == 0) {
				position.x -= 73799150;
				position.y -= 88991766;
			} else if (direction == 1) {
				position.x -= -2110584073;
				position.y -= 88991766;
			} else if (2 == direction) {
				position.y -= 88991766;
			} else if (direction == 3) {
				position.x -= 2110584073;
				position.y -= 88991766;
			} else if (4 == direction) {
				position.x += 73799150;
				position.y -= 88991766;
			} else if (direction == 5) {
				position.x -= 73799150;
				position.y -= 44495883;
			} else if (6 == direction) {
				position.x += 73799150;
				position.y -= 44495883;
			} else if (7 == direction) {
				position.x -= 73799150;
			} else if (8 == direction) {
				position.x += 73799150;
			} else if (direction == 9) {
				position.x -= 73799150;
				position.y += 44495883;
			} else if (10 == direction) {
				position.x += 73799150;
				position.y += 44495883;
			} else if (direction == 11) {
				position.x -= 73799150;
				position.y += 88991766;
			} else if (12 == direction) {
				position.x -= -2110584073;
				position.y += 88991766;
			} else if (direction == 13) {
				position.y += 88991766;
			} else if (direction == 14) {
				position.x -= 2110584073;
				position.y += 88991766;
			} else if (15 == direction) {
				position.x += 73799150;
				position.y += 88991766;
			}
			pendingSync[index] = true;
			moveModes[index] = player.movementMode;
			return;
		}
		if (reader.readBits(1, 345745692) == 0) {
			int bits = reader.readBits(12, -172300804);
			int planeDelta = bits >> 10;
			int rawDx = bits >> 5 & 0x1f;
			int dx = rawDx > 15 ? rawDx - 32 : rawDx;
			int rawDy = bits & 0x1f;
			int dy = rawDy > 15 ? rawDy - 32 : rawDy;
			Location position = player.position;
			position.plane = (byte) (planeDelta + position.plane * -792300737 & 3) * 67304639;
			position.x += dx * -2110584073;
			position.y += dy * 44495883;
			pendingSync[index] = true;
			moveModes[index] = player.movementMode;
			return;
		}
		// Same 30-bit jump as readPlayerSync: x and y wrap to 14 bits after the offsets are added.
		int bits = reader.readBits(30, -957208858);
		int planeDelta = Location.topBits4Pair(bits, -1581281894);
		int dx = Location.midBits14Short(bits, (short) 13375);
		int dy = Location.lowBits14(bits, -1853952297);
		Location position = player.position;
		position.plane = (byte) (planeDelta + position.plane * -792300737 & 3) * 67304639;
		position.x = (dx + position.x * -1474767161 & 0x3fff) * -2110584073;
		position.y = (position.y * -130746461 + dy & 0x3fff) * 44495883;
		pendingSync[index] = true;
		moveModes[index] = player.movementMode;
	}

	/**
	 * Same selector-and-width encoding as readCount, giving 0 or a value of up to 31, 255 or 2047.
	 */
	int readAnimCount(PacketBitBuffer reader) {
		int type = reader.readBits(2, -1111267469);
		if (type == 0) {
			return 0;
		}
		int bitCount;
		int check;
		if (1 == type) {
			bitCount = 5;
			check = -182072193;
		} else if (2 == type) {
			bitCount = 8;
			check = 1055640816;
		} else {
			bitCount = 11;
			check = -1994117570;
		}
		return reader.readBits(bitCount, check);
	}

	/**
	 * Unguarded form of updateLocations for one view: a strict bounds test, then create-and-link
	 * for an inside player without a node, or remove-and-unlink for an outside player with one.
	 */
	void updateVisibility(WorldView2 worldView) {
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			int playerIndex = this.localIndices[slot];
			ActorGroup player = players[playerIndex];
			Location position = player.position;
			NodeList4 nodes = worldView.actorNodes;
			long key = playerIndex;
			Link link = (Link) nodes.getNode(key);
			int x = position.x;
			int baseX = worldView.baseX;
			int visible;
			if (x * -1474767161 > baseX * 1765402079) {
				int y = position.y;
				int baseY = worldView.baseY;
				if (y * -130746461 > baseY * -520787235 && x * -1474767161 < worldView.sizeX * 1914949187 + baseX * 1765402079
						&& y * -130746461 < worldView.sizeY * -184666743 + baseY * -520787235) {
					visible = 1;
				} else {
					visible = 0;
				}
			} else {
				visible = 0;
			}
			if (client.localPlayerIndex * -1018167837 == playerIndex && visible != 0) {
				int id = worldView.id;
				if (210542743 * id != 0) {
					client.localWorldViewId = id * -1846581141;
				}
			}
			// The two cases are exclusive, so a player inside with a node, or outside without one,
			// is left unchanged.
			if (visible != 0 && link == null) {
				Link created = player.createPlayer(playerIndex, worldView, (short) -27780);
				player.addPlayer(created, 244957875);
				NodeList4.linkNode(worldView.actorNodes, created, key);
			} else if (visible == 0 && link != null) {
				player.removePlayer(link, (byte) 55);
				ListNode2.unlinkNode(link);
			}
		}
	}

	/**
	 * Reads one mask block for each addedIndices entry, in order. The mask starts as one
	 * readSmallUnsigned value; bit 4 adds a second value shifted to bits 8 and up, and bit 0x1000
	 * then adds a third shifted to bits 16 and up. For example, reads of 0x44 and 0x10 give
	 * 0x1044, so a third value is read. Guard 2117952695 or above throws.
	 */
	void readPlayerExtras(PacketBitBuffer reader, int guard) {
		int slot = 0;
		try {
			for (; slot < addedCount * 1437972679; slot++) {
				if (guard >= 2117952695) {
					throw new IllegalStateException();
				}
				int playerIndex = addedIndices[slot];
				int mask = reader.readSmallUnsigned(1570375258);
				if ((mask & 4) != 0) {
					mask += reader.readSmallUnsigned(1530990267) << 8;
				}
				// 0x1000 is tested after the second value is added, so it can come from that
				// value.
				if ((mask & 0x1000) != 0) {
					if (guard >= 2117952695) {
						throw new IllegalStateException();
					}
					mask += reader.readSmallUnsigned(1542218666) << 16;
				}
				// Each block is parsed in full before the next index's block starts, so the blocks
				// must follow one another in the stream.
				readUpdateMask(reader, playerIndex, mask, (short) 11108);
			}
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cf.ay(" + ')');
		}
	}

	/**
	 * Linear search of the local list: returns the slot holding playerIndex, or -1.
	 */
	int findLocalIndex(int playerIndex) {
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			if (localIndices[slot] == playerIndex) {
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Unguarded form of applyPendingSync: applies and clears each local player's queued movement
	 * mode.
	 */
	void flushPendingSync() {
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			int playerIndex = localIndices[slot];
			if (pendingSync[playerIndex]) {
				players[playerIndex].applyMovementMode(moveModes[playerIndex], 856804931);
				pendingSync[playerIndex] = false;
			}
		}
	}

	/**
	 * Unguarded form of notifyRemoved: unlinks each removed player's nodes in every world view,
	 * then resets the slot.
	 */
	void releaseRemoved() {
		for (int slot = 0; slot < removedCount * 2055585213; slot++) {
			int playerIndex = removedIndices[slot];
			ActorGroup player = players[playerIndex];
			for (WorldView2 worldView : (Iterable<WorldView2>) client.worldViews) {
				Link link = (Link) worldView.actorNodes.getNode(playerIndex);
				if (link != null) {
					player.removePlayer(link, (byte) 35);
					ListNode2.unlinkNode(link);
				}
			}
			player.reset(992406003);
		}
	}

	boolean readPlayerFlags(PacketBitBuffer reader, int index) {
		ActorGroup player = players[index];
		int type = reader.readBits(2, -659346763);
		if (type == 0) {
			if (reader.readBits(1, -528893541) != 0) {
				readPlayerDelta(reader, index, (byte) -46);
			}
			int targetX = reader.readBits(13, 880049708);
			int targetY = reader.readBits(13, 1401729792);
			if (reader.readBits(1, 1237323076) == 1) {
				addedIndices[(addedCount += 695699703) * 1776311673 - 1] = index;
			}
			// As in readPlayerUpdate, only a player whose target is not yet cleared is moved in;
			// the move drops any queued movement mode and returns true.
			if (!player.isTargetCleared(1462755625)) {
				player.moveTargetTile(targetX, targetY, -107642439);
				pendingSync[index] = false;
				return true;
			}
			UnsupportedStub.fail();
			return false;
		}
		int packed;
		if (type == 1) {
			int planeDelta = reader.readBits(2, 219829272);
			int target = player.targetIndex * -1369030043;
			int plane = Location.topBits4Pair(target, -1048373670) + planeDelta & 3;
			ActorGroup.updatePlane(player, plane, -1888766383);
			packed = (plane << 28) + (0xfffffff & target);
		} else if (2 == type) {
			int bits = reader.readBits(5, -30524377);
			int direction = bits & 7;
			int target = player.targetIndex * 834505885;
			int plane = Location.topBits4Pair(target, 1305953504) + (bits >> 3) & 3;
			int regionX = target >> 14 & 0xeb737d83;
			int regionY = target & 0xff;
			if (direction == 0) {
				regionX--;
				regionY--;
			}
			if (1 == direction) {
				regionY--;
			}
			if (direction == 2) {
				regionX++;
				regionY--;
			}
			if (3 == direction) {
				regionX--;
			}
			if (4 == direction) {
				regionX++;
			}
			if (direction == 5) {
				regionX--;
				regionY++;
			}
			if (6 == direction) {
				regionY++;
			}
			if (direction == 7) {
				regionX++;
				regionY++;
			}
			ActorGroup.updatePlane(player, plane, -2045981324);
			packed = Location.packPositionWide(plane, regionX, regionY, -1291803588);
		} else {
			int bits = reader.readBits(18, 334185612);
			int target = player.targetIndex * 834505885;
			ActorGroup.updatePlane(player, 3 & Location.topBits4Pair(target, -1728715712) + (bits >> 16), -2089337902);
			int regionX = Location.midBits14Short(target, (short) -17336) + (bits >> 8 & 0xaa7c884) & 0xff;
			int regionY = Location.lowBits14(target, -1858585990) + (bits & 0xff) & 0xff;
			packed = Location.packPositionWide(player.getPlane(148595435), regionX, regionY, -1993423399);
		}
		player.targetIndex = packed * -1112712779;
		return false;
	}

	/**
	 * Same linear search as findLocalIndex.
	 */
	int findLocalSlot(int playerIndex) {
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			if (localIndices[slot] == playerIndex) {
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Empties the local list by count only. The entries stay in localIndices until the next
	 * rebuild overwrites them.
	 */
	void clearLocalCount() {
		localCount = 0;
	}

	/**
	 * Unguarded form of readPlayerExtras, with the same widening of the mask by bits 4 and 0x1000.
	 */
	void readExtraFlags(PacketBitBuffer reader) {
		for (int slot = 0; slot < addedCount * 1437972679; slot++) {
			int playerIndex = addedIndices[slot];
			int mask = reader.readSmallUnsigned(1988779145);
			if ((mask & 4) != 0) {
				mask += reader.readSmallUnsigned(1882539733) << 8;
			}
			if ((mask & 0x1000) != 0) {
				mask += reader.readSmallUnsigned(1552930558) << 16;
			}
			readUpdateMask(reader, playerIndex, mask, (short) -21550);
		}
	}

	void updateNearby(WorldView2 worldView) {
		for (int slot = 0; slot < localCount * -167883649; slot++) {
			int playerIndex = this.localIndices[slot];
			ActorGroup player = players[playerIndex];
			Location position = player.position;
			NodeList4 nodes = worldView.actorNodes;
			long key = playerIndex;
			Link link = (Link) nodes.getNode(key);
			int x = position.x;
			int baseX = worldView.baseX;
			int visible;
			if (1836136369 * x > 1765402079 * baseX) {
				int y = position.y;
				int baseY = worldView.baseY;
				if (y * -130746461 > baseY * -520787235 && x * 866349825 < worldView.sizeX * 1914949187 + baseX * 1809633878
						&& y * -130746461 < worldView.sizeY * -184666743 + baseY * -520787235) {
					visible = 1;
				} else {
					visible = 0;
				}
			} else {
				visible = 0;
			}
			if (client.localPlayerIndex * -1018167837 == playerIndex && visible != 0) {
				int id = worldView.id;
				if (756624328 * id != 0) {
					client.localWorldViewId = id * 1514896326;
				}
			}
			if (visible != 0 && link == null) {
				Link created = player.createPlayer(playerIndex, worldView, (short) 2873);
				player.addPlayer(created, 1727036513);
				NodeList4.linkNode(worldView.actorNodes, created, key);
			} else if (visible == 0 && link != null) {
				player.removePlayer(link, (byte) 83);
				ListNode2.unlinkNode(link);
			}
		}
	}

	/**
	 * Same loop as flushPendingSync.
	 */
	void flushPendingUpdates() {
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			int playerIndex = localIndices[slot];
			if (pendingSync[playerIndex]) {
				players[playerIndex].applyMovementMode(moveModes[playerIndex], 800977580);
				pendingSync[playerIndex] = false;
			}
		}
	}

	/**
	 * Same field order and encodings as readUpdateMask, without guard checks. Any change to the
	 * order must be made in both to keep parsing the same blocks.
	 */
	void readPlayerMasksAlt(PacketBitBuffer reader, int index, int mask) {
		ActorGroup player = players[index];
		int resetFlag = mask & 2;
		if (resetFlag != 0) {
			ActorGroup.resetMaskState(player, -1339435768);
		}
		if ((mask & 0x2000) != 0) {
			player.setForcedMovement(reader.readUByte(-1731218605), reader.readSignedByte(-477722766), reader.readSignedByte(478750456), reader.readSignedByte(1462078827),
					reader.readShortSigned(255568175) + client.cycleClient * 918470751, reader.readShortValue(-1731712061) + client.cycleClient * 918470751,
					reader.readIntSmall((byte) 20), 1838268642);
			pendingSync[index] = false;
		}
		if ((mask & 0x20) != 0) {
			reader.readIntSmall((byte) 20);
			reader.readSmartSigned(1689365277);
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			int length = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesReversed(target.data, 0, length, (byte) 3);
			this.buffer.position = 0;
		}
		if ((mask & 0x4000) != 0) {
			for (int option = 0; option < 3; option++) {
				options[option] = reader.readString((byte) 0);
			}
			player.setActions(options, 1864441294);
		}
		if ((0x8000 & mask) != 0) {
			player.setMovementPath(client.cycleClient * 918470751 + reader.readShortPlus(-939932149), client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 16400),
					reader.readSigned(1299022802), reader.readSigned(1299022802), reader.readSignedByte(877795657), (byte) reader.readUnsignedShortValue(1239350027), -309990934);
		}
		int sequence = -1;
		if ((0x40000 & mask) != 0) {
			int rawFirst = reader.readShortValue(-2114216338);
			// 65535 in either animation field means none and becomes -1.
			int first = 65535 == rawFirst ? -1 : rawFirst;
			int rawSecond = reader.readShortValue(-1850648929);
			player.setAnimations(first, rawSecond == 65535 ? -1 : rawSecond, PacketBuffer4.readSmartUnsigned(reader, -2048606384) != 0, (byte) -75);
		}
		if (resetFlag != 0) {
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
		}
		if ((mask & 0x200) != 0) {
			CacheType mode = player.movementMode = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, reader.readSignedByte(-1759488692), (byte) 32);
			this.moveModes[index] = mode;
		}
		if ((mask & 0x10) != 0) {
			int value = reader.readUnsignedShort(-284563019);
			// 65535 falls back to sequence, which is still -1 here.
			ActorGroup.setSequence(player, 65535 != value ? value : sequence, PacketBuffer4.readSmartUnsigned(reader, -2048606384), 1449217198);
		}
		if ((0x100000 & mask) != 0) {
			int count = reader.readSmallUnsigned(2088684111);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					player.addHeadIcons(reader.readShortUnsigned(75340964), reader.readShortUnsigned(-360275269), reader.readShortUnsigned(-289061059), reader.readShortUnsigned(1228932480), 799092849);
				}
			}
		}
		if ((mask & 8) != 0) {
			int count = reader.readSmallUnsigned(2102593544);
			for (int entry = 0; entry < count; entry++) {
				int slot = reader.readSmartSigned(142645794);
				int id = reader.readIntSmall((byte) 20);
				int packed = reader.readMedium(691858360);
				player.addSpotAnimation(slot, id, packed >> 16, packed & 0xffff, reader.readSmallUnsigned(1530102305) == 1, 996232719);
			}
		}
		if ((0x20000 & mask) != 0) {
			reader.readUnsignedShortValue(1239350027);
		}
		if ((0x80000 & mask) != 0) {
			int count = reader.readUnsignedShortValue(1239350027);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					int barId = reader.readShortUnsigned(-28794944);
					int duration = reader.readShortUnsigned(-338961591);
					if (duration != 32767) {
						int delay = reader.readShortUnsigned(-224186167);
						int start = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
						player.updateHealthBar(barId, duration, delay, start, duration > 0 ? reader.readUnsignedShortValue(1239350027) : start, 1167133506);
					} else {
						player.removeHealthBar(barId, 1989267669);
					}
				}
			}
		}
		if ((mask & 0x40) != 0) {
			int length = reader.readUnsignedShortValue(1239350027);
			byte[] bytes = new byte[length];
			PacketBuffer4 appearance = new PacketBuffer4(bytes);
			reader.readBytes(bytes, 0, length, -1657949765);
			player.decodeAppearance(appearance, (short) 15287);
		}
		if ((0x10000 & mask) != 0) {
			int startCycle = client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 21249);
			int endCycle = client.cycleClient * 918470751 + reader.readShortOffset((byte) 46);
			byte offsetX = reader.readSigned(1299022802);
			byte offsetY = reader.readSignedByte(654772981);
			boolean flag = reader.readSmartSigned(-1699116663) != 0;
			player.setTimedMovement(client.cycleClient * 918470751, startCycle, endCycle, offsetX, offsetY, flag, -2040558069);
		}
		if ((mask & 0x800) != 0) {
			int effects = reader.readUnsignedShort(-284563019);
			// The same variable holds the chat type and then the extra length: types 13 to 20 give
			// 1 to 8 extra bytes, and every other type gives 0.
			int extraLength = effects >> 8;
			if (extraLength >= 13 && extraLength <= 20) {
				extraLength -= 12;
			} else {
				extraLength = 0;
			}
			Category category = (Category) Link.lookupEnum(WidgetConfig.values((short) 1000), reader.readUnsignedShortValue(1239350027), (byte) 32);
			boolean flag = reader.readSmallUnsigned(1466877297) == 1;
			int length = reader.readUnsignedShortValue(1239350027);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesAdded(target.data, 0, length, -803951729);
			PacketBuffer4 source = this.buffer;
			source.position = 0;
			String message = ConfigStore.formatMessage(PriorityLevel.toSentenceCase(PacketHelper.readString(source, (byte) 24), -337830881));
			byte[] extra;
			if (extraLength > 0 && extraLength <= 8) {
				extra = new byte[extraLength];
				for (int k = 0; k < extraLength; k++) {
					extra[k] = (byte) reader.readUByte(989054798);
				}
			} else {
				extra = null;
			}
			player.setChatMessage(effects, category, flag, message, extra, 461924940);
		}
		if ((mask & 0x80) != 0) {
			player.setOverheadText(reader.readString((byte) 0), 533269133);
		}
		if ((mask & 1) != 0) {
			player.readHitsplats(PacketBuffer4.readSmartUnsigned(reader, -2048606384), reader, -411891826);
		}
		if ((mask & 0x100) != 0) {
			byte value = reader.readSignedByte(1869464400);
			CacheType[] modes = this.moveModes;
			// 127 selects MINUS_ONE; other values go through the four-entry table. Only moveModes
			// changes, never the player's movementMode.
			if (127 == value) {
				modes[index] = CacheType.MINUS_ONE;
				return;
			}
			modes[index] = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, value, (byte) 32);
		}
	}

	/**
	 * Same field order and encodings as readUpdateMask, without guard checks.
	 */
	void readPlayerMasksDuplicate(PacketBitBuffer reader, int index, int mask) {
		ActorGroup player = players[index];
		int resetFlag = mask & 2;
		if (resetFlag != 0) {
			ActorGroup.resetMaskState(player, -1339435768);
		}
		if ((mask & 0x2000) != 0) {
			player.setForcedMovement(reader.readUByte(-104143650), reader.readSignedByte(78874491), reader.readSignedByte(1717121765), reader.readSignedByte(-648876795),
					reader.readShortSigned(1515896889) + client.cycleClient * 918470751, reader.readShortValue(-1698172044) + client.cycleClient * 918470751,
					reader.readIntSmall((byte) 20), -90320008);
			pendingSync[index] = false;
		}
		if ((mask & 0x20) != 0) {
			reader.readIntSmall((byte) 20);
			reader.readSmartSigned(-1454129795);
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			int length = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesReversed(target.data, 0, length, (byte) 63);
			this.buffer.position = 0;
		}
		if ((mask & 0x4000) != 0) {
			for (int option = 0; option < 3; option++) {
				options[option] = reader.readString((byte) 0);
			}
			player.setActions(options, 1204746077);
		}
		if ((0x8000 & mask) != 0) {
			player.setMovementPath(client.cycleClient * 918470751 + reader.readShortPlus(-939932149), client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 228),
					reader.readSigned(1299022802), reader.readSigned(1299022802), reader.readSignedByte(95413447), (byte) reader.readUnsignedShortValue(1239350027), 255653618);
		}
		int sequence = -1;
		// The animation fields and the trailing value owned by bit 2 come in the same positions as
		// in readUpdateMask.
		if ((0x40000 & mask) != 0) {
			int rawFirst = reader.readShortValue(-2119127658);
			int first = 65535 == rawFirst ? -1 : rawFirst;
			int rawSecond = reader.readShortValue(-1498877946);
			player.setAnimations(first, rawSecond == 65535 ? -1 : rawSecond, PacketBuffer4.readSmartUnsigned(reader, -2048606384) != 0, (byte) 4);
		}
		if (resetFlag != 0) {
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
		}
		if ((mask & 0x200) != 0) {
			CacheType mode = player.movementMode = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, reader.readSignedByte(2036946080), (byte) 32);
			this.moveModes[index] = mode;
		}
		if ((mask & 0x10) != 0) {
			int value = reader.readUnsignedShort(-284563019);
			ActorGroup.setSequence(player, 65535 != value ? value : sequence, PacketBuffer4.readSmartUnsigned(reader, -2048606384), 1463044126);
		}
		if ((0x100000 & mask) != 0) {
			int count = reader.readSmallUnsigned(1234832273);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					player.addHeadIcons(reader.readShortUnsigned(-232542479), reader.readShortUnsigned(-1155767140), reader.readShortUnsigned(1276188353), reader.readShortUnsigned(-352547616), 1254261305);
				}
			}
		}
		if ((mask & 8) != 0) {
			int count = reader.readSmallUnsigned(1832120609);
			for (int entry = 0; entry < count; entry++) {
				int slot = reader.readSmartSigned(-1676652876);
				int id = reader.readIntSmall((byte) 20);
				int packed = reader.readMedium(-538310059);
				player.addSpotAnimation(slot, id, packed >> 16, packed & 0xffff, reader.readSmallUnsigned(1582727982) == 1, 1648738768);
			}
		}
		if ((0x20000 & mask) != 0) {
			reader.readUnsignedShortValue(1239350027);
		}
		if ((0x80000 & mask) != 0) {
			int count = reader.readUnsignedShortValue(1239350027);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					int barId = reader.readShortUnsigned(1879829699);
					int duration = reader.readShortUnsigned(-583759272);
					if (duration != 32767) {
						int delay = reader.readShortUnsigned(281530089);
						int start = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
						player.updateHealthBar(barId, duration, delay, start, duration > 0 ? reader.readUnsignedShortValue(1239350027) : start, 968416795);
					} else {
						player.removeHealthBar(barId, -422606613);
					}
				}
			}
		}
		if ((mask & 0x40) != 0) {
			int length = reader.readUnsignedShortValue(1239350027);
			byte[] bytes = new byte[length];
			PacketBuffer4 appearance = new PacketBuffer4(bytes);
			reader.readBytes(bytes, 0, length, -1657949765);
			player.decodeAppearance(appearance, (short) 20946);
		}
		if ((0x10000 & mask) != 0) {
			int startCycle = client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 15651);
			int endCycle = client.cycleClient * 918470751 + reader.readShortOffset((byte) -39);
			byte offsetX = reader.readSigned(1299022802);
			byte offsetY = reader.readSignedByte(-1939830872);
			boolean flag = reader.readSmartSigned(-1935659504) != 0;
			player.setTimedMovement(client.cycleClient * 918470751, startCycle, endCycle, offsetX, offsetY, flag, -843498780);
		}
		if ((mask & 0x800) != 0) {
			int effects = reader.readUnsignedShort(-284563019);
			int extraLength = effects >> 8;
			if (extraLength >= 13 && extraLength <= 20) {
				extraLength -= 12;
			} else {
				extraLength = 0;
			}
			Category category = (Category) Link.lookupEnum(WidgetConfig.values((short) 1000), reader.readUnsignedShortValue(1239350027), (byte) 32);
			boolean flag = reader.readSmallUnsigned(1635677988) == 1;
			int length = reader.readUnsignedShortValue(1239350027);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesAdded(target.data, 0, length, -803951729);
			PacketBuffer4 source = this.buffer;
			source.position = 0;
			String message = ConfigStore.formatMessage(PriorityLevel.toSentenceCase(PacketHelper.readString(source, (byte) -47), 9425983));
			byte[] extra;
			if (extraLength > 0 && extraLength <= 8) {
				extra = new byte[extraLength];
				for (int k = 0; k < extraLength; k++) {
					extra[k] = (byte) reader.readUByte(810909840);
				}
			} else {
				extra = null;
			}
			player.setChatMessage(effects, category, flag, message, extra, 461924940);
		}
		if ((mask & 0x80) != 0) {
			player.setOverheadText(reader.readString((byte) 0), -544954624);
		}
		if ((mask & 1) != 0) {
			player.readHitsplats(PacketBuffer4.readSmartUnsigned(reader, -2048606384), reader, -411891826);
		}
		// The mask 0x100 override is last, and it changes only this packet's moveModes entry.
		if ((mask & 0x100) != 0) {
			byte value = reader.readSignedByte(1538390649);
			CacheType[] modes = this.moveModes;
			if (127 == value) {
				modes[index] = CacheType.MINUS_ONE;
				return;
			}
			modes[index] = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, value, (byte) 32);
		}
	}

	void updateVisibilityVariant(WorldView2 worldView) {
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			int playerIndex = this.localIndices[slot];
			ActorGroup player = players[playerIndex];
			Location position = player.position;
			NodeList4 nodes = worldView.actorNodes;
			long key = playerIndex;
			Link link = (Link) nodes.getNode(key);
			int x = position.x;
			int baseX = worldView.baseX;
			int visible;
			if (x * -1474767161 > -1321105375 * baseX) {
				int y = position.y;
				int baseY = worldView.baseY;
				if (y * -130746461 > baseY * -520787235 && x * -1474767161 < worldView.sizeX * -2045904480 + baseX * 1765402079
						&& y * -130746461 < worldView.sizeY * -184666743 + baseY * -520787235) {
					visible = 1;
				} else {
					visible = 0;
				}
			} else {
				visible = 0;
			}
			if (client.localPlayerIndex * -1018167837 == playerIndex && visible != 0) {
				int id = worldView.id;
				if (-897228692 * id != 0) {
					client.localWorldViewId = id * -1893957596;
				}
			}
			if (visible != 0 && link == null) {
				Link created = player.createPlayer(playerIndex, worldView, (short) 1705);
				player.addPlayer(created, 399839333);
				NodeList4.linkNode(worldView.actorNodes, created, key);
			} else if (visible == 0 && link != null) {
				player.removePlayer(link, (byte) 114);
				ListNode2.unlinkNode(link);
			}
		}
	}

	void readPlayerMasksVariant(PacketBitBuffer reader, int index, int mask) {
		ActorGroup player = players[index];
		int resetFlag = mask & 2;
		if (resetFlag != 0) {
			ActorGroup.resetMaskState(player, -1339435768);
		}
		if ((mask & 0x2000) != 0) {
			player.setForcedMovement(reader.readUByte(2055624142), reader.readSignedByte(-1428431763), reader.readSignedByte(-242267326), reader.readSignedByte(802486937),
					reader.readShortSigned(928656610) + client.cycle * 99773331, reader.readShortValue(-1858237004) + client.cycle * 867372864,
					reader.readIntSmall((byte) 20), -226352627);
			pendingSync[index] = false;
		}
		if ((mask & 0x20) != 0) {
			reader.readIntSmall((byte) 20);
			reader.readSmartSigned(514904977);
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			int length = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesReversed(target.data, 0, length, (byte) -65);
			this.buffer.position = 0;
		}
		if ((0xcf355620 & mask) != 0) {
			for (int option = 0; option < 3; option++) {
				options[option] = reader.readString((byte) 0);
			}
			player.setActions(options, 1965289045);
		}
		if ((0x8000 & mask) != 0) {
			player.setMovementPath(client.cycleClient * 918470751 + reader.readShortPlus(-939932149), client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 10889),
					reader.readSigned(1299022802), reader.readSigned(1299022802), reader.readSignedByte(1282193550), (byte) reader.readUnsignedShortValue(1239350027), 978946926);
		}
		int sequence = -1;
		if ((0x40000 & mask) != 0) {
			int rawFirst = reader.readShortValue(-1428389851);
			int first = 65535 == rawFirst ? -1 : rawFirst;
			int rawSecond = reader.readShortValue(-1899741580);
			player.setAnimations(first, rawSecond == 65535 ? -1 : rawSecond, PacketBuffer4.readSmartUnsigned(reader, -2048606384) != 0, (byte) 84);
		}
		if (resetFlag != 0) {
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
		}
		if ((0x725e4a8c & mask) != 0) {
			player.movementMode = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, reader.readSignedByte(1153240428), (byte) 32);
		}
		if ((mask & 0x10) != 0) {
			int value = reader.readUnsignedShort(-284563019);
			ActorGroup.setSequence(player, -1685778910 != value ? value : sequence, PacketBuffer4.readSmartUnsigned(reader, -2048606384), 1767134790);
		}
		if ((0x7403e690 & mask) != 0) {
			int count = reader.readSmallUnsigned(2101743526);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					player.addHeadIcons(reader.readShortUnsigned(-318496889), reader.readShortUnsigned(-1863975590), reader.readShortUnsigned(994605617), reader.readShortUnsigned(1185276313), 914123665);
				}
			}
		}
		if ((mask & 8) != 0) {
			int count = reader.readSmallUnsigned(1836342368);
			for (int entry = 0; entry < count; entry++) {
				int slot = reader.readSmartSigned(2065280992);
				int id = reader.readIntSmall((byte) 20);
				int packed = reader.readMedium(-1246412718);
				player.addSpotAnimation(slot, id, packed >> 16, packed & 0xffff, reader.readSmallUnsigned(1297606251) == 1, 1495878882);
			}
		}
		if ((0xee9b1036 & mask) != 0) {
			reader.readUnsignedShortValue(1239350027);
		}
		if ((0xf606214f & mask) != 0) {
			int count = reader.readUnsignedShortValue(1239350027);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					int barId = reader.readShortUnsigned(114722491);
					int duration = reader.readShortUnsigned(1413603191);
					if (duration != -658841753) {
						int delay = reader.readShortUnsigned(1551542646);
						int start = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
						player.updateHealthBar(barId, duration, delay, start, duration > 0 ? reader.readUnsignedShortValue(1239350027) : start, 1070746123);
					} else {
						player.removeHealthBar(barId, -792761021);
					}
				}
			}
		}
		if ((0x9c896fef & mask) != 0) {
			int length = reader.readUnsignedShortValue(1239350027);
			byte[] bytes = new byte[length];
			PacketBuffer4 appearance = new PacketBuffer4(bytes);
			reader.readBytes(bytes, 0, length, -1657949765);
			player.decodeAppearance(appearance, (short) -20047);
		}
		if ((0x10000 & mask) != 0) {
			int startCycle = client.cycle * -710328687 + PacketBuffer4.readShortStatic(reader, (short) 27350);
			int endCycle = client.cycle * 346070551 + reader.readShortOffset((byte) 18);
			byte offsetX = reader.readSigned(1299022802);
			byte offsetY = reader.readSignedByte(-2081790126);
			boolean flag = reader.readSmartSigned(1455169943) != 0;
			player.setTimedMovement(client.cycleClient * 918470751, startCycle, endCycle, offsetX, offsetY, flag, -427072998);
		}
		if ((0xb411c64 & mask) != 0) {
			int effects = reader.readUnsignedShort(-284563019);
			int type = effects >> 8;
			int extraLength;
			if (type >= 13 && type <= 20) {
				extraLength = type - 12;
			} else {
				extraLength = 0;
			}
			Category category = (Category) Link.lookupEnum(WidgetConfig.values((short) 1000), reader.readUnsignedShortValue(1239350027), (byte) 32);
			boolean flag = reader.readSmallUnsigned(1724762920) == 1;
			int length = reader.readUnsignedShortValue(1239350027);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesAdded(target.data, 0, length, -803951729);
			PacketBuffer4 source = this.buffer;
			source.position = 0;
			String message = ConfigStore.formatMessage(PriorityLevel.toSentenceCase(PacketHelper.readString(source, (byte) 12), 1629715229));
			byte[] extra;
			if (extraLength > 0 && extraLength <= 8) {
				extra = new byte[extraLength];
				for (int k = 0; k < extraLength; k++) {
					extra[k] = (byte) reader.readUByte(-1638134478);
				}
			} else {
				extra = null;
			}
			player.setChatMessage(effects, category, flag, message, extra, 461924940);
		}
		if ((mask & 0x80) != 0) {
			player.setOverheadText(reader.readString((byte) 0), -669835065);
		}
		if ((mask & 1) != 0) {
			player.readHitsplats(PacketBuffer4.readSmartUnsigned(reader, -2048606384), reader, -411891826);
		}
		if ((mask & 0x100) != 0) {
			byte value = reader.readSignedByte(1744633714);
			CacheType[] modes = this.moveModes;
			if (127 == value) {
				modes[index] = CacheType.MINUS_ONE;
				return;
			}
			modes[index] = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, value, (byte) 32);
		}
	}

	/**
	 * Same visibility pass as updateVisibility: strict bounds test, local world-view id, then link
	 * or unlink.
	 */
	void updateNearbyB(WorldView2 worldView) {
		for (int slot = 0; slot < localCount * 1277709427; slot++) {
			int playerIndex = this.localIndices[slot];
			ActorGroup player = players[playerIndex];
			Location position = player.position;
			NodeList4 nodes = worldView.actorNodes;
			long key = playerIndex;
			Link link = (Link) nodes.getNode(key);
			int x = position.x;
			int baseX = worldView.baseX;
			int visible;
			if (x * -1474767161 > baseX * 1765402079) {
				int y = position.y;
				int baseY = worldView.baseY;
				if (y * -130746461 > baseY * -520787235 && x * -1474767161 < worldView.sizeX * 1914949187 + baseX * 1765402079
						&& y * -130746461 < worldView.sizeY * -184666743 + baseY * -520787235) {
					visible = 1;
				} else {
					visible = 0;
				}
			} else {
				visible = 0;
			}
			if (client.localPlayerIndex * -1018167837 == playerIndex && visible != 0) {
				int id = worldView.id;
				if (210542743 * id != 0) {
					client.localWorldViewId = id * -1846581141;
				}
			}
			if (visible != 0 && link == null) {
				Link created = player.createPlayer(playerIndex, worldView, (short) 9757);
				player.addPlayer(created, -1994454600);
				NodeList4.linkNode(worldView.actorNodes, created, key);
			} else if (visible == 0 && link != null) {
				player.removePlayer(link, (byte) 123);
				ListNode2.unlinkNode(link);
			}
		}
	}

	void flushPendingSyncB() {
		for (int slot = 0; slot < localCount * -1031877102; slot++) {
			int playerIndex = localIndices[slot];
			if (pendingSync[playerIndex]) {
				players[playerIndex].applyMovementMode(moveModes[playerIndex], 1983919115);
				pendingSync[playerIndex] = false;
			}
		}
	}

	/**
	 * Same record as readPlayerDelta. When the target is already cleared, type 0 goes to
	 * UnsupportedStub.fail and returns false.
	 */
	boolean readPlayerFlagsAlt(PacketBitBuffer reader, int index) {
		ActorGroup player = players[index];
		int type = reader.readBits(2, 1138921415);
		if (type == 0) {
			if (reader.readBits(1, 1133978916) != 0) {
				readPlayerDelta(reader, index, (byte) -40);
			}
			int targetX = reader.readBits(13, 1995470614);
			int targetY = reader.readBits(13, -1355436028);
			if (reader.readBits(1, 1075444790) == 1) {
				addedIndices[(addedCount += 695699703) * 1437972679 - 1] = index;
			}
			// A move into the local list needs a target that is not yet cleared. Otherwise
			// UnsupportedStub.fail is called and false is returned.
			if (!player.isTargetCleared(1462755625)) {
				player.moveTargetTile(targetX, targetY, -107642439);
				pendingSync[index] = false;
				return true;
			}
			UnsupportedStub.fail();
			return false;
		}
		int packed;
		if (type == 1) {
			int planeDelta = reader.readBits(2, -1609691114);
			int target = player.targetIndex * 834505885;
			// The plane delta wraps in two bits, and the low 28 region bits are kept.
			int plane = Location.topBits4Pair(target, 512009244) + planeDelta & 3;
			ActorGroup.updatePlane(player, plane, -2143162528);
			packed = (plane << 28) + (0xfffffff & target);
		} else if (2 == type) {
			int bits = reader.readBits(5, 186563998);
			int direction = bits & 7;
			int target = player.targetIndex * 834505885;
			int plane = Location.topBits4Pair(target, 1541387840) + (bits >> 3) & 3;
			// Region x is taken from bit 14 and region y from the low byte, before the direction
			// step.
			int regionX = target >> 14 & 0xff;
			int regionY = target & 0xff;
			if (direction == 0) {
				regionX--;
				regionY--;
			}
			if (1 == direction) {
				regionY--;
			}
			if (direction == 2) {
				regionX++;
				regionY--;
			}
			if (3 == direction) {
				regionX--;
			}
			if (4 == direction) {
				regionX++;
			}
			if (direction == 5) {
				regionX--;
				regionY++;
			}
			if (6 == direction) {
				regionY++;
			}
			if (direction == 7) {
				regionX++;
				regionY++;
			}
			ActorGroup.updatePlane(player, plane, -2040303324);
			packed = Location.packPositionWide(plane, regionX, regionY, -1142996491);
		} else {
			// Eighteen bits: plane delta in bits 16-17 and 8-bit x and y offsets, each wrapped to
			// 8 bits after the add.
			int bits = reader.readBits(18, -137966035);
			int target = player.targetIndex * 834505885;
			ActorGroup.updatePlane(player, Location.topBits4Pair(target, 328182502) + (bits >> 16) & 3, -1945091299);
			int regionX = Location.midBits14Short(target, (short) -17656) + (bits >> 8 & 0xff) & 0xff;
			int regionY = Location.lowBits14(target, -1856206138) + (bits & 0xff) & 0xff;
			packed = Location.packPositionWide(player.getPlane(1066368642), regionX, regionY, -1203729865);
		}
		player.targetIndex = packed * -1112712779;
		return false;
	}

	/**
	 * Same as clearLocalCount: resets the count and leaves the entries in place.
	 */
	void clearLocal() {
		localCount = 0;
	}

	/**
	 * Same field order and encodings as readUpdateMask, without guard checks.
	 */
	void readPlayerMasksFallback(PacketBitBuffer reader, int index, int mask) {
		ActorGroup player = players[index];
		int resetFlag = mask & 2;
		if (resetFlag != 0) {
			ActorGroup.resetMaskState(player, -1339435768);
		}
		if ((mask & 0x2000) != 0) {
			player.setForcedMovement(reader.readUByte(480440905), reader.readSignedByte(-1613758871), reader.readSignedByte(1300426335), reader.readSignedByte(-756630907),
					reader.readShortSigned(704310780) + client.cycleClient * 918470751, reader.readShortValue(-1374723037) + client.cycleClient * 918470751,
					reader.readIntSmall((byte) 20), -163067279);
			pendingSync[index] = false;
		}
		if ((mask & 0x20) != 0) {
			reader.readIntSmall((byte) 20);
			reader.readSmartSigned(-724533362);
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			int length = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesReversed(target.data, 0, length, (byte) -2);
			this.buffer.position = 0;
		}
		if ((mask & 0x4000) != 0) {
			for (int option = 0; option < 3; option++) {
				options[option] = reader.readString((byte) 0);
			}
			player.setActions(options, -343198549);
		}
		if ((0x8000 & mask) != 0) {
			player.setMovementPath(client.cycleClient * 918470751 + reader.readShortPlus(-939932149), client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) 7906),
					reader.readSigned(1299022802), reader.readSigned(1299022802), reader.readSignedByte(2132645026), (byte) reader.readUnsignedShortValue(1239350027), -325634661);
		}
		int sequence = -1;
		if ((0x40000 & mask) != 0) {
			int rawFirst = reader.readShortValue(-1712855007);
			int first = 65535 == rawFirst ? -1 : rawFirst;
			int rawSecond = reader.readShortValue(-1803918679);
			player.setAnimations(first, rawSecond == 65535 ? -1 : rawSecond, PacketBuffer4.readSmartUnsigned(reader, -2048606384) != 0, (byte) -82);
		}
		if (resetFlag != 0) {
			PacketBuffer4.readSmartUnsigned(reader, -2048606384);
		}
		if ((mask & 0x200) != 0) {
			CacheType mode = player.movementMode = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, reader.readSignedByte(-1466475978), (byte) 32);
			this.moveModes[index] = mode;
		}
		if ((mask & 0x10) != 0) {
			int value = reader.readUnsignedShort(-284563019);
			ActorGroup.setSequence(player, 65535 != value ? value : sequence, PacketBuffer4.readSmartUnsigned(reader, -2048606384), 1896006225);
		}
		if ((0x100000 & mask) != 0) {
			int count = reader.readSmallUnsigned(1307155911);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					player.addHeadIcons(reader.readShortUnsigned(-1308464456), reader.readShortUnsigned(179206625), reader.readShortUnsigned(1328771460), reader.readShortUnsigned(-1780376353), 2031147724);
				}
			}
		}
		if ((mask & 8) != 0) {
			int count = reader.readSmallUnsigned(1795230622);
			for (int entry = 0; entry < count; entry++) {
				int slot = reader.readSmartSigned(-1580425901);
				int id = reader.readIntSmall((byte) 20);
				int packed = reader.readMedium(-1056363398);
				player.addSpotAnimation(slot, id, packed >> 16, packed & 0xffff, reader.readSmallUnsigned(1705671479) == 1, 926308249);
			}
		}
		if ((0x20000 & mask) != 0) {
			reader.readUnsignedShortValue(1239350027);
		}
		if ((0x80000 & mask) != 0) {
			int count = reader.readUnsignedShortValue(1239350027);
			if (count > 0) {
				for (int entry = 0; entry < count; entry++) {
					int barId = reader.readShortUnsigned(2138746469);
					int duration = reader.readShortUnsigned(1422329199);
					if (duration != 32767) {
						int delay = reader.readShortUnsigned(281972002);
						int start = PacketBuffer4.readSmartUnsigned(reader, -2048606384);
						player.updateHealthBar(barId, duration, delay, start, duration > 0 ? reader.readUnsignedShortValue(1239350027) : start, 1406878233);
					} else {
						player.removeHealthBar(barId, -11698165);
					}
				}
			}
		}
		if ((mask & 0x40) != 0) {
			int length = reader.readUnsignedShortValue(1239350027);
			byte[] bytes = new byte[length];
			PacketBuffer4 appearance = new PacketBuffer4(bytes);
			reader.readBytes(bytes, 0, length, -1657949765);
			player.decodeAppearance(appearance, (short) 10220);
		}
		if ((0x10000 & mask) != 0) {
			int startCycle = client.cycleClient * 918470751 + PacketBuffer4.readShortStatic(reader, (short) -7951);
			int endCycle = client.cycleClient * 918470751 + reader.readShortOffset((byte) 26);
			byte offsetX = reader.readSigned(1299022802);
			byte offsetY = reader.readSignedByte(58375151);
			boolean flag = reader.readSmartSigned(-2003596147) != 0;
			player.setTimedMovement(client.cycleClient * 918470751, startCycle, endCycle, offsetX, offsetY, flag, 1186258083);
		}
		if ((mask & 0x800) != 0) {
			int effects = reader.readUnsignedShort(-284563019);
			int extraLength = effects >> 8;
			if (extraLength >= 13 && extraLength <= 20) {
				extraLength -= 12;
			} else {
				extraLength = 0;
			}
			Category category = (Category) Link.lookupEnum(WidgetConfig.values((short) 1000), reader.readUnsignedShortValue(1239350027), (byte) 32);
			boolean flag = reader.readSmallUnsigned(2090431233) == 1;
			int length = reader.readUnsignedShortValue(1239350027);
			PacketBuffer4 target = this.buffer;
			target.position = 0;
			reader.readBytesAdded(target.data, 0, length, -803951729);
			PacketBuffer4 source = this.buffer;
			source.position = 0;
			String message = ConfigStore.formatMessage(PriorityLevel.toSentenceCase(PacketHelper.readString(source, (byte) -15), -1807547258));
			byte[] extra;
			if (extraLength > 0 && extraLength <= 8) {
				extra = new byte[extraLength];
				for (int k = 0; k < extraLength; k++) {
					extra[k] = (byte) reader.readUByte(1311493184);
				}
			} else {
				extra = null;
			}
			player.setChatMessage(effects, category, flag, message, extra, 461924940);
		}
		if ((mask & 0x80) != 0) {
			player.setOverheadText(reader.readString((byte) 0), -21246190);
		}
		if ((mask & 1) != 0) {
			player.readHitsplats(PacketBuffer4.readSmartUnsigned(reader, -2048606384), reader, -411891826);
		}
		// The mask 0x100 override is last and ends the block, changing only moveModes.
		if ((mask & 0x100) != 0) {
			byte value = reader.readSignedByte(-1446987012);
			CacheType[] modes = this.moveModes;
			if (127 == value) {
				modes[index] = CacheType.MINUS_ONE;
				return;
			}
			modes[index] = (CacheType) Link.lookupEnum(new CacheType[]{CacheType.ONE, CacheType.ZERO, CacheType.TWO, CacheType.MINUS_ONE}, value, (byte) 32);
		}
	}

	/**
	 * Raises SyncFlags.updatingPlayers before a decode starts; finishPlayerSync lowers it again.
	 */
	public void markSyncStarted(PacketBitBuffer reader, int length) {
		SyncFlags.updatingPlayers = true;
	}

	/**
	 * Lowers SyncFlags.updatingPlayers, then calls refresh on every Link in each local player's
	 * actors list, in local-list order. readLocalUpdate calls it only after the length check
	 * passes.
	 */
	public void finishPlayerSync(PacketBitBuffer reader, int length) {
		SyncFlags.updatingPlayers = false;
		for (int i = 0; i < localCount * 1277709427; i++) {
			ArrayList entries = players[localIndices[i]].actors;
			for (int j = 0; j < entries.size(); j++) {
				((Link) entries.get(j)).refresh();
			}
		}
	}

	/**
	 * Posts a RuneLite PlayerDespawned event for the link through the client callbacks; a null
	 * link posts nothing.
	 */
	public void postDespawn(Link link) {
		if (link != null) {
			WidgetState.clientRef.getCallbacks().post(new PlayerDespawned(link));
		}
	}
}

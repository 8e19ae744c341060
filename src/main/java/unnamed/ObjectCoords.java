/*
 * Each instance holds three scaled level values, and three preset instances are shared. The static
 * helpers include a response-code dispatcher that advances client state and shows a three-line
 * message per code, and a byte-buffer pool taker guarded by BufferPool.lock. There is also a
 * formatter that tags amounts by magnitude and a pass that adds the active npcs of one render
 * priority to the scene. Several helpers rewrap runtime exceptions through
 * MapRegion3.wrapException with a short tag.
 */
package unnamed;

import java.util.ArrayList;

public class ObjectCoords {

	public static final int MAX_SIZE_CODE = 33;
	public static final int BYTE_LIMIT = 256;
	static final int KIB_SIZE = 1024;
	/**
	 * Because the constructor scales each argument, these presets hold products of the given
	 * numbers, not the numbers themselves.
	 */
	public static final ObjectCoords ORIGIN_TILE = new ObjectCoords(2, 0, 3);
	public static final ObjectCoords NORTH_TILE = new ObjectCoords(1, 1, 2);
	public static final ObjectCoords SOUTH_TILE = new ObjectCoords(0, 2, 0);
	final int xLevel;
	final int yLevel;
	final int zLevel;

	/**
	 * The int product is formed first and wraps on overflow, and only then is it widened to float
	 * for the comparison.
	 */
	boolean meetsMinimum(float x) {
		return x >= 829880513 * zLevel;
	}

	ObjectCoords(int x, int y, int z) {
		// Each coordinate is multiplied by its own fixed factor. Readers multiply by a matching
		// factor before using a value.
		xLevel = x * -428972663;
		yLevel = y * -590049269;
		zLevel = z * 1330747201;
	}

	/**
	 * Updates the client state for the given code and shows the message that
	 * belongs to it.
	 */
	static void dispatchPacket(int opcode, byte dummy) {
		// This call runs first for every code, before any state change or guard.
		client.onResponseCode(opcode);
		try {
			// The first chain only sets client state. Code 56 takes state 11 for any dummy. Every
			// other code needs a negative dummy or throws here. Code 57 also takes state 11, and
			// all remaining codes take state 10 plus cycle 9.
			if (56 == opcode) {
				CurveMath.advanceClientState(11, (byte) 21);
			} else if (dummy >= 0) {
				throw new IllegalStateException();
			} else if (57 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				CurveMath.advanceClientState(11, (byte) 21);
			} else {
				CurveMath.advanceClientState(10, (byte) 41);
				TileComparator.setCycle(9, (byte) 0);
			}
			// The second chain picks the message. Codes 56 and 57 match nothing before their own
			// branches further down, so they are handled there.
			if (-3 == opcode) {
				if (dummy < 0) {
					OpTree.setScriptParams(Config2.messageMinus3Line1, Config2.messageMinus3Line2, Config2.messageMinus3Line3, -1100429025);
				}
			} else if (-2 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.messageMinus2Line1, Config2.messageMinus2Line2, Config2.messageMinus2Line3, -1694979398);
			} else if (-1 == opcode) {
				OpTree.setScriptParams(Config2.messageMinus1Line1, Config2.messageMinus1Line2, Config2.messageMinus1Line3, -944043681);
			} else if (3 == opcode) {
				if (dummy < 0) {
					TileComparator.setCycle(3, (byte) 0);
					// Code 3 sets the login stage and cycle 3 but shows no message.
					BlockRenderer.loginStage = 1535470235;
				}
			} else if (4 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				BitFields2.applySetting(0, -1422131410);
			} else if (5 == opcode) {
				BlockRenderer.loginStage = -1224026826;
				OpTree.setScriptParams(Config2.message5Line1, Config2.message5Line2, Config2.message5Line3, -2083545617);
			} else if (opcode == 68) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// The first code 68 retries the login and sets loginRetried, so a second 68 shows
				// the message instead of retrying again.
				if (!client.loginRetried) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
					client.loginRetried = true;
					Actor4.retryLogin((byte) -79);
				} else {
					OpTree.setScriptParams(Config2.message68Line1, Config2.message68Line2, Config2.message68Line3, -813714704);
				}
			} else if (!client.alternateLogin && dummy >= 0) {
				return;
			} else if (!client.alternateLogin && 6 == opcode) {
				if (dummy >= 0) {
					return;
				}
				OpTree.setScriptParams(Config2.message68Line1, Config2.message68Line2, Config2.message68Line3, -1565536513);
			} else if (7 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message7Line1, Config2.message7Line2, Config2.message7Line3, -1653496390);
			} else if (8 == opcode) {
				if (dummy < 0) {
					OpTree.setScriptParams(Config2.message8Line1, Config2.message8Line2, Config2.message8Line3, -1152324382);
				}
			} else if (9 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message9Line1, Config2.message9Line2, Config2.message9Line3, -1769356308);
			} else if (10 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message10Line1, Config2.message10Line2, Config2.message10Line3, -1696788378);
			} else if (11 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message11Line1, Config2.message11Line2, Config2.message11Line3, -962868611);
			} else if (12 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message12Line1, Config2.message12Line2, Config2.message12Line3, -1664008441);
				// Code 12 also sets cycle 34 alongside its message.
				TileComparator.setCycle(34, (byte) 0);
			} else if (13 == opcode) {
				if (dummy < 0) {
					OpTree.setScriptParams(Config2.message13Line1, Config2.message13Line2, Config2.message13Line3, -1232435141);
				}
			} else if (14 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message14Line1, Config2.message14Line2, Config2.message14Line3, -1563290753);
			} else if (16 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message16Line1, Config2.message16Line2, Config2.message16Line3, -995945366);
				TileComparator.setCycle(33, (byte) 0);
			} else if (17 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message17Line1, Config2.message17Line2, Config2.message17Line3, -1846685787);
			} else if (opcode == 18) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Codes 4, 18 and 32 apply settings 0, 1 and 2 instead of showing a message.
				BitFields2.applySetting(1, -509680367);
			} else if (19 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message19Line1, Config2.message19Line2, Config2.message19Line3, -1936476295);
			} else if (20 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message20Line1, Config2.message20Line2, Config2.message20Line3, -1805779622);
			} else if (22 == opcode) {
				OpTree.setScriptParams(Config2.message22Line1, Config2.message22Line2, Config2.message22Line3, -1262496359);
			} else if (opcode == 23) {
				OpTree.setScriptParams(Config2.message23Line1, Config2.message23Line2, Config2.message23Line3, -1581427893);
			} else if (24 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message24Line1, Config2.message24Line2, Config2.message24Line3, -904864500);
			} else if (25 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message25Line1, Config2.message25Line2, Config2.message25Line3, -932796394);
			} else if (26 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message26Line1, Config2.message26Line2, Config2.message26Line3, -826691928);
			} else if (27 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message27Line1, Config2.message27Line2, Config2.message27Line3, -1073391667);
			} else if (opcode == 31) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message31Line1, Config2.message31Line2, Config2.message31Line3, -1523916287);
			} else if (32 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				BitFields2.applySetting(2, -1813815881);
			} else if (37 == opcode) {
				OpTree.setScriptParams(Config2.message37Line1, Config2.message37Line2, Config2.message37Line3, -853625366);
			} else if (38 == opcode) {
				if (dummy < 0) {
					OpTree.setScriptParams(Config2.message38Line1, Config2.message38Line2, Config2.message38Line3, -1148329804);
				}
			} else if (74 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message74Line1, Config2.message74Line2, Config2.message74Line3, -789705705);
			} else if (opcode == 55) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Code 55 only sets cycle 8.
				TileComparator.setCycle(8, (byte) 0);
			} else if (56 == opcode) {
				OpTree.setScriptParams(Config2.message56Line1, Config2.message56Line2, Config2.message56Line3, -1051574115);
			} else if (57 == opcode) {
				if (dummy < 0) {
					OpTree.setScriptParams(Config2.message57Line1, Config2.message57Line2, Config2.message57Line3, -1318601638);
				}
			} else if (61 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				// Code 61 shows an inline prompt with empty first and third lines, then switches
				// to cycle 7.
				OpTree.setScriptParams("", "Please enter your date of birth (DD/MM/YYYY)", "", -1761004382);
				TileComparator.setCycle(7, (byte) 0);
			} else if (62 == opcode) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				OpTree.setScriptParams(Config2.message62Line1, Config2.message62Line2, Config2.message62Line3, -1333594442);
			} else if (63 == opcode) {
				OpTree.setScriptParams(Config2.message63Line1, Config2.message63Line2, Config2.message63Line3, -2126197144);
			} else {
				// Codes 65 and 67 fall through to the shared message65 lines below. Every other
				// code is handled inside this block, which always ends with the return.
				if (65 != opcode) {
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
					if (67 != opcode) {
						if (71 == opcode) {
							if (dummy >= 0) {
								return;
							}
							// Code 71 sets cycle 7 and shows an inline three-line message.
							TileComparator.setCycle(7, (byte) 0);
							OpTree.setScriptParams("There was a problem updating your DOB.", "Please try again later. If the problem ",
									"persists, please contact Acme Support.", -1429891959);
						} else if (73 == opcode) {
							if (dummy >= 0) {
								return;
							}
							TileComparator.setCycle(6, (byte) 0);
							OpTree.setScriptParams(Config2.message73Line1, Config2.message73Line2, Config2.message73Line3, -1906855381);
						} else if (opcode == 72) {
							if (dummy >= 0) {
								throw new IllegalStateException();
							}
							// Codes 72 and 76 only change the cycle, to 32 and 40.
							TileComparator.setCycle(32, (byte) 0);
						} else if (76 == opcode) {
							TileComparator.setCycle(40, (byte) 0);
						} else {
							// This is the fallback for any code not listed above.
							OpTree.setScriptParams(Config2.messageDefaultLine1, Config2.messageDefaultLine2, Config2.messageDefaultLine3, -1470337619);
						}
						return;
					}
					if (dummy >= 0) {
						throw new IllegalStateException();
					}
				}
				OpTree.setScriptParams(Config2.message65Line1, Config2.message65Line2, Config2.message65Line3, -1159131394);
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "hh.ab()");
		}
	}

	/**
	 * Takes a buffer from the matching pool, or allocates a new one.
	 */
	public static byte[] acquireBuffer(int capacity, boolean exactMatch, int safetyStamp) {
		// The fixed pools for 100, 5000, 10000 and 30000 bytes are tried in that order, then the
		// extra pools. A pool qualifies when capacity equals its size, or when capacity is smaller
		// and exactMatch is true. Example: capacity 800 with exactMatch true skips pool100 and
		// takes from pool5000 if it holds any, so the buffer can be larger than asked. Callers
		// pass a safetyStamp below -520787235, or most paths throw.
		try {
			// All pool counts and slots are read and changed only while holding this lock.
			synchronized (BufferPool.lock) {
				if (100 != capacity && safetyStamp >= -520787235) {
					throw new IllegalStateException();
				}
				if ((100 == capacity) || (capacity < 100 && exactMatch)) {
					if ((BufferPool.pool100Count * 588160915) > 0) {
						// The pop lowers the count, takes the slot at the new count and nulls it,
						// so the pool keeps no reference to a buffer it has handed out.
						byte[] buffer = BufferPool.pool100[((BufferPool.pool100Count -= -477210981) * 588160915)];
						BufferPool.pool100[BufferPool.pool100Count * 588160915] = null;
						return buffer;
					}
				}
				if (5000 != capacity && safetyStamp >= -520787235) {
					throw new IllegalStateException();
				}
				if (5000 == capacity || capacity < 5000 && exactMatch) {
					if ((BufferPool.pool5000Count * -1152481651) > 0) {
						if (safetyStamp >= -520787235) {
							throw new IllegalStateException();
						}
						byte[] buffer = BufferPool.pool5000[((BufferPool.pool5000Count -= -1226068923) * -1152481651)];
						BufferPool.pool5000[BufferPool.pool5000Count * -1152481651] = null;
						return buffer;
					}
				}
				if (capacity != 10000 && safetyStamp >= -520787235) {
					throw new IllegalStateException();
				}
				if (capacity == 10000 || capacity < 10000 && exactMatch) {
					if ((BufferPool.pool10000Count * 1051360733) > 0) {
						if (safetyStamp >= -520787235) {
							throw new IllegalStateException();
						}
						byte[] buffer = BufferPool.pool10000[((BufferPool.pool10000Count -= 1070580341) * 1051360733)];
						BufferPool.pool10000[BufferPool.pool10000Count * 1051360733] = null;
						return buffer;
					}
				}
				if (30000 != capacity && safetyStamp >= -520787235) {
					throw new IllegalStateException();
				}
				if (30000 == capacity || (capacity < 30000 && exactMatch)) {
					if (0 < BufferPool.pool30000Count * -1829420043) {
						if (safetyStamp >= -520787235) {
							throw new IllegalStateException();
						}
						byte[] result = BufferPool.pool30000[(BufferPool.pool30000Count -= -726986659) * -1829420043];
						BufferPool.pool30000[((BufferPool.pool30000Count * -1829420043))] = null;
						return result;
					}
				}
				// The extra pools are scanned in poolSizes order, and the first qualifying pool
				// that is not empty supplies the buffer.
				if (BufferPool.extraPools != null) {
					if (safetyStamp >= -520787235) {
						throw new IllegalStateException();
					}
					for (int poolIndex = 0; poolIndex < NamedObject.poolSizes.length; poolIndex++) {
						if (safetyStamp >= -520787235) {
							throw new IllegalStateException();
						}
						if (capacity == NamedObject.poolSizes[poolIndex] || (capacity < NamedObject.poolSizes[poolIndex] && exactMatch)) {
							if (PoolState.counts[poolIndex] > 0) {
								byte[] buffer = BufferPool.extraPools[poolIndex][(--PoolState.counts[poolIndex])];
								BufferPool.extraPools[poolIndex][PoolState.counts[poolIndex]] = null;
								return buffer;
							}
						}
					}
				}
				// With exactMatch set and nothing pooled, a new array is allocated at the first
				// extra size that is at least capacity and whose pool is not full.
				if (exactMatch) {
					if (safetyStamp >= -520787235) {
						throw new IllegalStateException();
					}
					if (NamedObject.poolSizes != null) {
						if (safetyStamp >= -520787235) {
							throw new IllegalStateException();
						}
						for (int poolIndex = 0; poolIndex < NamedObject.poolSizes.length; poolIndex++) {
							if (safetyStamp >= -520787235) {
								throw new IllegalStateException();
							}
							if (capacity <= NamedObject.poolSizes[poolIndex] && (PoolState.counts[poolIndex] < BufferPool.extraPools[poolIndex].length)) {
								return new byte[NamedObject.poolSizes[poolIndex]];
							}
						}
					}
				}
			}
			// Otherwise the new array has exactly the requested length. For example, capacity 800
			// with exactMatch false and no pooled 800-byte buffer gets byte[800].
			return new byte[capacity];
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "hh.ao()");
		}
	}

	static final String formatColoredNumber(int amount, byte dummy) {
		// Amounts below 100000, negatives included, are shown in full. Amounts below 10000000 are
		// shown as truncated thousands with thousandSuffix, and larger ones as truncated millions
		// with millionSuffix, each range in its own col tag. Example: 2599999 gives 2599 plus the
		// suffix, and 12345678 gives 12. A dummy of 2 throws only in the middle range.
		try {
			if (amount < 100000) {
				return "<col=ffff00>" + amount + "</col>";
			} else if (amount < 10000000) {
				if (dummy == 2) {
					throw new IllegalStateException();
				}
				return "<col=ffffff>" + amount / 1000 + Config2.thousandSuffix + "</col>";
			} else {
				return "<col=00ff80>" + amount / 1000000 + Config2.millionSuffix + "</col>";
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "hh.au()");
		}
	}

	/**
	 * Adds the active npcs of the given render priority to the scene.
	 */
	static final void refreshNearbyEntities(WorldView2 worldView, InterpolationMode mode, byte dummy) {
		try {
			// Npcs are skipped when their table entry is missing, when they are inactive, when
			// their render priority differs from mode, when their definition has no config models,
			// or when their tile is outside the view. A dummy of 1 stops the loop at once.
			for (int i = 0; i < worldView.npcIndices.size(871311613); i++) {
				if (dummy == 1)
					break;
				Npc actor = (Npc) worldView.npcTable.get(worldView.npcIndices.get(i, -212538295));
				if (null == actor) {
					continue;
				}
				if (actor.isActive(1455955543)) {
					if (dummy == 1) {
						throw new IllegalStateException();
					}
					if (mode == actor.definition.renderPriority) {
						if (dummy == 1) {
							throw new IllegalStateException();
						}
						if (actor.definition.hasConfigModels((byte) 76)) {
							if (dummy == 1) {
								return;
							}
							// The plane becomes the scene level, and the scaled position is turned
							// into tile indices by shiftRight7 before the bounds check.
							int tile = worldView.plane * -1817284065;
							int getX1 = Location.shiftRight7(-645472107 * (actor.x), (byte) -1);
							int getY2 = Location.shiftRight7(-1037253057 * (actor.y), (byte) -1);
							if (!WorldView2.isInBounds(worldView, getX1, getY2, -1989890522)) {
								continue;
							} else {
								if (dummy == 1) {
									throw new IllegalStateException();
								}
								// Npcs of size 1 centred on a tile are only added once per cycle
								if ((1 == (actor.size) * -2006817009) && (64 == (actor.x * -645472107 & 127)) && (64 == (actor.y * -1037253057 & 127))) {
									if (dummy == 1) {
										return;
									}
									// The tile's stamp is compared with the scaled drawCycle, so
									// the check starts over each draw cycle without the array
									// being cleared.
									int cycle = client.drawCycle;
									int[] row = worldView.tileCycles[getX1];
									if ((row[getY2]) == (cycle * 507989435)) {
										if (dummy != 1) {
											continue;
										} else {
											throw new IllegalStateException();
										}
									} else {
										row[getY2] = cycle * 507989435;
									}
								}
								boolean isPlayer = false;
								if (!actor.definition.interactibleFlag) {
									if (dummy == 1) {
										throw new IllegalStateException();
									}
									isPlayer = true;
								}
								// The same tag goes to addEntity and registerInScene. It packs the
								// npc index, the world view id and the flag taken from the negated
								// interactibleFlag.
								long tag = ConfigHolder.packKey(0, 0, 0, 1, isPlayer, (actor.index) * -619802307, (worldView.id) * 210542743, 1564547326);
								actor.lastCycle = client.gameCycle * -1024941709;
								// The ground height at the npc's position comes from minimumCost,
								// using the plane and the actor's height offset.
								int n = NodeList2.minimumCost(worldView, actor.x * -645472107, actor.y * -1037253057, tile, actor.getHeightOffset(85136468), (byte) -80);
								int npcHeight = (actor.size) * 412730304 - 4;
								// The model is rebuilt before addEntity, so the scene receives the
								// current model.
								actor.model = actor.getModel();
								// The npc is registered in the world view only when addEntity
								// reports that it was placed.
								if (Camera.addEntity(worldView.scene, tile, actor.x * -645472107, actor.y * -1037253057, n, npcHeight, actor, actor.orientation * 232694443, tag, actor.renderFlags)) {
									ActorUpdater.registerInScene(worldView, actor, tile, n, tag);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeException) {
			throw MapRegion3.wrapException(runtimeException, "hh.cz()");
		}
	}

	public static void resetEntityState(Camera camera) {
		if (camera == null) {
			camera.invalidate();
		}
		camera.targetIndex = -1;
		camera.tracking = false;
	}

	public static ArrayList getPendingList(ModelLoader loader) {
		// Returns the model's own list rather than a copy, so changes the caller makes show in the
		// model.
		return loader.model.items;
	}

	public static boolean isAboveThreshold(ObjectCoords objectCoords, float f, int dummy) {
		if (objectCoords == null) {
			return objectCoords.checkThreshold(f, dummy);
		} else {
			try {
				// This path compares against the scaled zLevel, whereas checkThreshold compares
				// against xLevel.
				return (f >= 829880513 * objectCoords.zLevel);
			} catch (RuntimeException runtimeException) {
				throw MapRegion3.wrapException(runtimeException, "hh.ax()");
			}
		}
	}

	boolean checkThreshold(float f, int dummy) {
		try {
			// The int product is formed before widening, as in meetsMinimum, but here it uses
			// xLevel.
			return (f >= 829880513 * xLevel);
		} catch (RuntimeException runtimeException) {
			throw MapRegion3.wrapException(runtimeException, "hh.ax()");
		}
	}
}

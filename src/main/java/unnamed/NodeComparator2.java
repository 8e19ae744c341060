/*
 * Orders Node2 values by their age field and also holds several unrelated static client routines:
 * drawing a blinking marker over an entity, mapping type descriptors to Class objects, and
 * updating an actor's target and scene state. Every comparison path multiplies both ages by the
 * same constant and compares the products, so compare, compareNodes and the comparePriority
 * variants agree on the order. Several routines take a trailing check argument that, at an
 * unexpected value, makes them throw IllegalStateException or return early, and the try-wrapped
 * ones rethrow runtime failures through MapRegion3.wrapException with a short tag.
 */
package unnamed;

import java.util.Comparator;

final class NodeComparator2 implements Comparator {

	public static final int priorityLimit = 29;
	public static final int maxOrderFlag = 3;

	/**
	 * Casts both arguments to Node2, so any other type throws ClassCastException here unwrapped,
	 * unlike compare; the flag passed lies below -2108739579, so the less-than branch of
	 * compareWithFlag returns -1 instead of throwing.
	 */
	public int compareNodes(Object first, Object second) {
		return compareWithFlag((Node2) first, (Node2) second, -2115963570);
	}

	static final void processWalkClick(EntityDef entityDef, WorldViewManager worldViewManager, int x, int y,
			int cycle, byte check) {
		try {
			// Only entities whose scaled mode reads 2 get a marker; any other mode leaves the
			// screen untouched.
			if (entityDef.getModeScaled(524288) == 2) {
				WorldView2 worldView = worldViewManager.findWorldViewContaining((entityDef.getWidthScaled((byte) -92)),
						(entityDef.getHeight(-747853508)), (byte) 112);
				// The projection takes the entity's position relative to the world view's base,
				// shifted left by 7, plus a sub-offset on each axis, and a height of twice the
				// entity's flags value; the result is read back from OverlayRenderer.renderX and
				// renderY.
				OverlayRenderer.projectToScreen(worldView, ((entityDef.getWidthScaled((byte) -101) - worldView.baseX
						* 1765402079 << 7) + entityDef.getSecondaryScaled(-490519170)),
						((entityDef.getHeight(-1670112716) - worldView.baseY * -520787235 << 7)
								+ entityDef.getPrimary(1520491613)),
						EntityDef.getFlags(entityDef, 907813552) * 2, 0);
				int renderX = OverlayRenderer.renderX;
				// Negative decoded renderX values skip drawing; otherwise the marker is drawn 12
				// pixels left of and 28 above the projected point, shifted by the caller's x and
				// y.
				if (-315369465 * renderX > -1) {
					// A check of 3 throws here and again inside the blink branch; any other value
					// passes through.
					if (check == 3)
						throw new IllegalStateException();
					// blink: draw the marker for the first half of every 20 cycles
					if (cycle % 20 < 10) {
						if (check == 3)
							throw new IllegalStateException();
						(OverlaySprites.channelMembers[0])
								.draw(renderX * -315369465 + x - 12,
										OverlayRenderer.renderY * 130166481 + y - 28);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "no.ag()");
		}
	}

	/**
	 * Maps the JVM descriptor letters B, I, S, J, Z, F, D, C and the word void to primitive Class
	 * objects, e.g. "J" gives long.class; any other name such as "java.lang.String" goes to
	 * Class.forName. An unknown name raises ClassNotFoundException, which is not a
	 * RuntimeException and so escapes the wrapper unchanged, while a null name fails on the first
	 * equals and is rethrown wrapped. All branches except S and D throw IllegalStateException when
	 * check differs from -374849776.
	 */
	static Class classForName(String name, int check) throws ClassNotFoundException {
		try {
			if (name.equals("B")) {
				if (check != -374849776)
					throw new IllegalStateException();
				return Byte.TYPE;
			}
			if (name.equals("I")) {
				if (check != -374849776)
					throw new IllegalStateException();
				return Integer.TYPE;
			}
			if (name.equals("S"))
				return Short.TYPE;
			if (name.equals("J")) {
				if (check != -374849776)
					throw new IllegalStateException();
				return Long.TYPE;
			}
			if (name.equals("Z")) {
				if (check != -374849776)
					throw new IllegalStateException();
				return Boolean.TYPE;
			}
			if (name.equals("F")) {
				if (check != -374849776)
					throw new IllegalStateException();
				return Float.TYPE;
			}
			if (name.equals("D"))
				return Double.TYPE;
			if (name.equals("C")) {
				if (check != -374849776)
					throw new IllegalStateException();
				return Character.TYPE;
			}
			if (name.equals("void")) {
				if (check != -374849776)
					throw new IllegalStateException();
				return Void.TYPE;
			}
			return Class.forName(name);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "no.ag()");
		}
	}

	/**
	 * Refreshes one actor's movement state and, when the move is dispatched for an inactive actor,
	 * updates the target, the other local players and the scene's graphics objects.
	 */
	static void processTargetAction(WorldView2 worldView, Actor4 actor, boolean active, int check) {
		try {
			boolean hidden = actor.definition.hidden;
			// True only when the actor's definition is hidden and active is false; it decides
			// below whether a tile-based key is built.
			boolean hiddenAndInactive;
			if (hidden) {
				if (check != -1371609453)
					throw new IllegalStateException();
				if (!active) {
					if (check != -1371609453)
						throw new IllegalStateException();
					hiddenAndInactive = true;
				} else
					hiddenAndInactive = false;
			} else
				hiddenAndInactive = false;
			boolean sameLevel;
			// Compares the actor's scene level with the client's current level, each decoded with
			// its own multiplier, and the result selects the phase the actor reports.
			if (actor.scene.levelId * 210542743 == client.currLevel * -1948359803) {
				if (check != -1371609453)
					throw new IllegalStateException();
				sameLevel = true;
			} else
				sameLevel = false;
			Phase phase = actor.getPhase(sameLevel, -2049051708);
			// key stays 0 unless a case below packs one; phase THREE takes priority over the
			// hidden case and packs a type-5 key whose other parts are all zero.
			long key = 0L;
			if (phase == Phase.THREE) {
				if (check != -1371609453)
					throw new IllegalStateException();
				key = ConfigHolder.packKey(0, 0, 0, 5, false, 0, 0, 294513026);
			} else if (hiddenAndInactive) {
				// In the hidden case a mismatched check returns early, before the path cost,
				// camera and active flag are touched.
				if (check != -1371609453)
					return;
				// Phase ONE leaves key at 0; other phases pack the actor's size, tile coordinates,
				// type 4, a flag that is false only in phase ZERO, the decoded speed and the world
				// view's level.
				if (Phase.ONE != phase) {
					if (check != -1371609453)
						throw new IllegalStateException();
					boolean zeroPhase = Phase.ZERO == phase;
					int size = actor.getSize(-934530255);
					int tileX = Location.shiftRight7(actor.getTileX(-1450574423), (byte) -1);
					int tileY = Location.shiftRight7(actor.getTileY(1192720810), (byte) -1);
					boolean notZeroPhase;
					if (!zeroPhase) {
						if (check != -1371609453)
							throw new IllegalStateException();
						notZeroPhase = true;
					} else
						notZeroPhase = false;
					key = (ConfigHolder.packKey(size, tileX, tileY, 4, notZeroPhase, (-1229248297 * actor.speed),
							(worldView.levelId * 210542743), 996146140));
				}
			}
			// These steps run on every call that gets this far: the path cost comes from the
			// region at the actor's tile on the view's plane, the camera syncs to the current
			// client cycle, and the active state is set before the move is dispatched.
			actor.path.setCost((HttpFetcher.lookupRegion(worldView, (actor.getTileX(-1841246083)),
					(actor.getTileY(1358209188)), (worldView.plane * -1817284065), -1629523956)), 1854674514);
			Camera.syncTarget(actor.scene.sceneBuilder, 918470751 * client.cycleClient);
			actor.setActive(active, 1383469148);
			// The update block runs only when dispatchMove returns true, check matches and the
			// actor is inactive; a mismatched check simply skips it.
			if (Camera.dispatchMove(worldView.sceneBuilder, worldView.plane * -1817284065, actor.getTileX(-1348791351),
					actor.getTileY(1857899938), (actor.getSpeedScaled((byte) -29)), 60, actor.scene.sceneBuilder,
					Actor4.getTarget(actor, 935002607), key, false) && check == -1371609453 && !active) {
				WorldMap2.drawWidgetIfEnabled(actor.scene, -1218184432);
				WorldView2 scene = actor.scene;
				int targetIndex = client.targetIndex;
				// The current target is updated first, and only when its decoded index is
				// non-negative and the scene holds an entry for it.
				if (-1063483621 * targetIndex >= 0) {
					if (check != -1371609453)
						throw new IllegalStateException();
					if (scene.entries
							.getEntry(-1063483621 * targetIndex) != null) {
						if (check != -1371609453)
							return;
						Orientation.updateActor(scene,
								(client.targetIndex * -1063483621), false, (byte) 26);
					}
				}
				ObjectCoords.refreshNearbyEntities(actor.scene, InterpolationMode.LINEAR, (byte) -33);
				WorldView2 playerScene = actor.scene;
				PlayerList playerList = client.playerList;
				int localCount = 1277709427 * playerList.localCount;
				int[] localIndices = playerList.localIndices;
				// Each local player is then updated except the target, already handled, and the
				// local player itself; e.g. indices [4, 7, 9] with target 7 and self 4 update only
				// 9.
				for (int index = 0; index < localCount; index++) {
					if (check != -1371609453)
						throw new IllegalStateException();
					if ((client.targetIndex * -1063483621 != localIndices[index])) {
						if (check != -1371609453)
							throw new IllegalStateException();
						if ((client.localPlayerIndex * -1018167837 == localIndices[index])) {
							if (check != -1371609453)
								throw new IllegalStateException();
						} else
							Orientation.updateActor(playerScene, localIndices[index],
									true, (byte) 11);
					}
				}
				// Nearby entities were refreshed with LINEAR before the players; SMOOTH and then
				// STEP follow here, in that order.
				ObjectCoords.refreshNearbyEntities(actor.scene, InterpolationMode.SMOOTH, (byte) 28);
				ObjectCoords.refreshNearbyEntities(actor.scene, InterpolationMode.STEP, (byte) -26);
				WorldView2 graphicsScene = actor.scene;
				// Walks the scene's graphics queue: objects on another plane or already done are
				// removed, objects whose start cycle lies after the current cycle are skipped and
				// kept, and started ones are advanced to the client cycle and enqueued for drawing
				// unless that advance finishes them, in which case they are removed.
				for (ClientGraphicsObject graphic = (ClientGraphicsObject) NodeDeque.popPreviousStatic(graphicsScene.nodeQueue);
						graphic != null; graphic = ((ClientGraphicsObject) NodeDeque.advanceCursorStatic(graphicsScene.nodeQueue))) {
					if (graphic.level * -2028823047 == graphicsScene.plane * -1817284065) {
						if (check != -1371609453)
							throw new IllegalStateException();
						if (ClientGraphicsObject.isDone(graphic, 1683047463)) {
							if (check != -1371609453)
								throw new IllegalStateException();
						} else {
							if (918470751 * client.cycleClient < (graphic.startCycle
									* 1175794125)) {
								continue;
							}
							if (check != -1371609453)
								throw new IllegalStateException();
							graphic.setPosition(-390213345 * client.cycle, -1668530721);
							if (!ClientGraphicsObject.isDone(graphic, 988098610)) {
								graphicsScene.sceneBuilder.enqueue(graphic.level * -2028823047, graphic.localX * 861716589,
										graphic.localY * 2014192485, graphic.z * -688459933, graphic, 0, -1L);
								continue;
							}
							if (check != -1371609453)
								throw new IllegalStateException();
						}
					}
					graphic.remove();
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "no.cp()");
		}
	}

	/**
	 * Orders the two nodes by their ages multiplied by the same constant, returning -1, 0 or 1;
	 * equal ages always give 0.
	 */
	public static int compareByPriority(NodeComparator2 comparator, Node2 first, Node2 second) {
		if (comparator == null)
			return comparator.comparePriorityAlt(first, first);
		long key1 = first.age;
		long key2 = second.age;
		if (key1 * 6275581480537516061L < key2 * 6275581480537516061L) {
			return -1;
		}
		if (key1 * 6275581480537516061L == key2 * 6275581480537516061L) {
			return 0;
		}
		return 1;

	}

	/**
	 * Returns true only when other is this very comparator object, since equals tests identity.
	 */
	public static boolean sameAs(NodeComparator2 comparator, Object other) {
		if (comparator == null)
			comparator.compare(other, other);
		return comparator.equals(other);
	}

	/**
	 * Same three-way result as compareByPriority, without a check argument or exception wrapping.
	 */
	int comparePriority(Node2 first, Node2 second) {
		long key1 = first.age;
		long key2 = second.age;
		if (key1 * 6275581480537516061L < key2 * 6275581480537516061L) {
			return -1;
		}
		if (key1 * 6275581480537516061L == key2 * 6275581480537516061L) {
			return 0;
		}
		return 1;

	}

	int comparePriorityAlt(Node2 first, Node2 second) {
		long key1 = first.age;
		long key2 = second.age;
		if (key1 * 6275581480537516061L < key2 * 6275581480537516061L) {
			return -1;
		}
		if (key1 * 6275581480537516061L == key2 * 6275581480537516061L) {
			return 0;
		}
		return 1;

	}

	/**
	 * The flag matters only when first's product is the smaller: a flag of -2108739579 or more
	 * throws IllegalStateException instead of returning -1, and both callers here pass smaller
	 * flags.
	 */
	int compareWithFlag(Node2 first, Node2 second, int flag) {

		try {
			long key1 = first.age;
			long key2 = second.age;
			if (key1 * 6275581480537516061L < key2 * 6275581480537516061L) {
				if (flag >= -2108739579)
					throw new IllegalStateException();
				return -1;
			}
			if (key1 * 6275581480537516061L == key2 * 6275581480537516061L) {
				return 0;
			}
			return 1;

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "no.ax()");
		}
	}

	/**
	 * Comparator entry point used by sorting; a non-Node2 argument throws ClassCastException,
	 * which is rewrapped with the tag no.compare().
	 */
	public int compare(Object first, Object other) {
		try {
			return compareWithFlag((Node2) first, (Node2) other, -2129179034);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "no.compare()");
		}
	}

	/**
	 * Identity only: two separate NodeComparator2 instances are never equal, even though they
	 * order nodes the same way.
	 */
	public boolean equals(Object other) {
		return this == other;
	}
}

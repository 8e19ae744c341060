/*
 * Static helpers that write a value pair into a stream's two parallel arrays, report whether
 * queued commands or a running first-slot player remain, draw a minimap sprite for each occupied
 * tile of the current plane, and pass window events on. The methods keep no state of their own:
 * they read BattleSelector's lists, the client's map-centre fields and the world view passed in.
 * The three methods that take a guard wrap any RuntimeException through MapRegion3.wrapException
 * with a short tag, so callers see the wrapped exception rather than the original one.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.io.File;

public class ClientHelper {

	static File cacheFile;
	static final int SLOT_COUNT = 8;
	public static final int FLAG_BORDER = 2;
	static final int ZOOM_LEVEL = 23;
	static final int ORIGIN = 0;

	final String name;
	final int tileX;
	final int tileY;
	final ObjectCoords owner;

	ClientHelper(String name, int tileX, int tileY, ObjectCoords owner) {
		this.name = name;
		// Both coordinates are stored multiplied by a fixed int constant, with overflow wrapping,
		// so the fields do not hold the plain tile numbers passed in.
		this.tileX = tileX * 1367065051;
		this.tileY = 538966347 * tileY;
		this.owner = owner;
	}

	static final void setPixelPair(ByteStream stream, int index, int r, int second, int guard) {
		try {
			int[] pixels = stream.pixels;
			if (pixels == null) {
				if (guard == 146218683) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			} else {
				// Both writes use the same index into parallel arrays; an index outside either
				// array also throws and is wrapped, just like the null case.
				pixels[index] = r;
				stream.pairedValues[index] = second;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hm.ab(" + ')');
		}
	}

	public static boolean hasPendingWork(int guard) {
		try {
			// Queued commands return true at once, before the active slots are looked at, unless
			// the guard is 238417534, in which case the call throws instead.
			if (!BattleSelector.commands.isEmpty()) {
				if (guard != 238417534) {
					return true;
				} else {
					throw new IllegalStateException();
				}
			}
			if (!BattleSelector.activeSlots.isEmpty()) {
				if (guard == 238417534) {
					throw new IllegalStateException();
				}
				if (BattleSelector.activeSlots.get(0) != null) {
					if (guard == 238417534) {
						throw new IllegalStateException();
					}
					// Only the first active slot is checked: its player's isRunning result becomes
					// the answer, and a slot without a player falls through to false.
					if (((JingleRequest) BattleSelector.activeSlots.get(0)).player != null) {
						return ((JingleRequest) BattleSelector.activeSlots.get(0)).player.isRunning(-795513728);
					}
					if (guard == 238417534) {
						throw new IllegalStateException();
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hm.ag(" + ')');
		}
	}

	static void drawTiles(WorldView2 worldView, int x, int y, PackedValue packed, SpanTable spans, int guard) {
		try {
			for (int tileX = 0; tileX < worldView.sizeX * 1914949187; ++tileX) {
				for (int tileY = 0; tileY < worldView.sizeY * -184666743; ++tileY) {
					// A guard at or below 1805901007 throws on the first cell visited, so nothing
					// is drawn unless the caller passes a larger value.
					if (guard <= 1805901007) {
						throw new IllegalStateException();
					}

					if (worldView.tiles[worldView.plane * -1817284065][tileX][tileY] != null) {
						int centreX;
						int centreY;
						if (guard <= 1805901007) {
							throw new IllegalStateException();
						}

						if (worldView.isVisible((byte) 17)) {
							if (guard <= 1805901007) {
								throw new IllegalStateException();
							}
							// Each tile spans 4 minimap units and the +2 picks its middle; for
							// tileX 10 this gives 42, from which the map-centre term divided by 32
							// is subtracted.
							centreX = tileX * 4 + 2 - client.mapCentreX * -67857007 / 32;
							centreY = tileY * 4 + 2 - client.mapCentreY * -91508829 / 32;
							MinimapRenderer.drawSpriteOnMinimap(x, y, centreX, centreY, packed, ColourTables.sprites[0], spans);
						} else {
							Vector3 position = ValueComparator.getSpriteAt(worldView, Location.shiftLeft7Pair(tileX, -2038750049), Location.shiftLeft7Pair(tileY, -1217470712), 1835761045);
							centreX = (int) position.x;
							centreY = (int) position.z;
							// x and z are copied into locals before release is called, and release
							// runs once for each tile drawn on this path.
							position.release(799735734);
							MinimapRenderer.drawSpriteOnMinimap(x, y, centreX / 32 - client.mapCentreX * -67857007 / 32, centreY / 32 - client.mapCentreY * -91508829 / 32, packed, ColourTables.sprites[0], spans);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hm.ax(" + ')');
		}
	}

	public static void forwardWindowEvent(ActionState state, WindowEvent event) {
		// a missing state fails here with a NullPointerException
		if (state == null) {
			state.handleWindowEvent(event);
		}
	}
}

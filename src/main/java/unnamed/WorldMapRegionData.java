/*
 * Holds one 64-by-64-tile block of the world map, renders it once into a cached bitmap and keeps
 * the icons that sit on it. A region is built from its block coordinates, a background colour and
 * a font map. It is then given either one grid covering the whole block (setRegionData and its
 * variants) or the 8-by-8 floor layers whose coordinates match (setRegion and its variants); both
 * paths also copy in-block operations into iconLayer. loadRegion decodes the block's map file into
 * those grids, scans the tiles so each qualifying object becomes an icon in iconsByPosition, and
 * paints ground fills, upper-level overlays, edge lines and scene-cache pieces. It stores the
 * result in the shared spriteCache under a key packed from zoom and block coordinates, then hands
 * the grids to TileGrid.clearOf. Later frames blit that bitmap with drawCachedTile, and drawArea
 * places and draws both icon collections, writing each icon's screen position back into it for the
 * flash, hit-test and listing methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Implements WorldMapRegion; the interface's getMapIcons is answered from iconsByPosition alone,
 * so icons that exist only in iconLayer are not exposed through it.
 */
public class WorldMapRegionData implements WorldMapRegion {
	static final int TILE_SIZE = 256;
	/**
	 * 36 * 1024 * 1024 is 37748736, the same figure spriteCache is constructed with below, and
	 * cache weights are given as bitmap pixel counts times four.
	 */
	final static int SPRITE_CACHE_BUDGET = 36 * 1024 * 1024;
	final static int GRID_LINE_COLOR = 0xFFCCCCCC;
	static ConfigMode sharedGroup;
	/**
	 * One cache shared by every region object. cacheSprite stores bitmaps under zoom << 16 | x <<
	 * 8 | y with a weight of four per pixel, so a 256-by-256 bitmap weighs 262144 against the
	 * 37748736 capacity.
	 */
	public static LruCache spriteCache = new LruCache(37748736, 256);
	// Integer fields hold encoded values; every read multiplies by a fixed key.
	int plane;
	/**
	 * Single grid for the whole block. When it is non-null, every render, flush and position path
	 * uses it and ignores floorLayers entirely.
	 */
	MapRegion3 regionData;
	/**
	 * Block coordinate: addIcons compares it with world x shifted right by 6, and the map archive
	 * id is x << 8 | y, so one unit spans 64 tiles; world x 3210 >> 6 is block 50.
	 */
	int baseX;
	int baseY;
	/**
	 * 8-by-8 sub-grids whose countValue and getSizeChecked matched this block, used only while
	 * regionData is null. Each covers x from getPlaneChecked * 8 up to 7 more, and y the same way
	 * from getFlagsChecked.
	 */
	LinkedList floorLayers;
	/**
	 * Icons copied from operation lists by addIcons and its static and unguarded forms. Nothing in
	 * this class clears it, so feeding the same operations twice adds every matching icon twice.
	 */
	List iconLayer;
	/**
	 * Icons found in the tiles themselves, keyed by Location(0, x, y) in local coordinates.
	 * Because the level is dropped from the key, a later put for the same x and y on another level
	 * replaces the earlier icon. It is cleared at the start of setRegionData, setRegion and
	 * loadRegionFile.
	 */
	HashMap iconsByPosition;
	/**
	 * Fill colour for tiles with neither underlay nor overlay, and the underlay colour for cells
	 * whose underlay id is 0.
	 */
	int backgroundColor;
	/**
	 * Fonts keyed by ObjectCoords. Label measuring needs an ORIGIN_TILE entry before it looks
	 * further, then picks ORIGIN_TILE, NORTH_TILE or SOUTH_TILE by the config's typeCode.
	 */
	final HashMap labelFonts;

	/**
	 * Draws the object layer of one tile: edge lines first, then scene-cache pieces, so the pieces
	 * land on top of the lines. The (short) -600 limit passes drawWallsWithLimit's limit < 192
	 * test, and 1530249633 is not drawTileDecor's -209085068 stop value, so neither callee throws
	 * or returns early.
	 */
	public static void drawTileObjects(WorldMapRegionData region, int x, int y, TileGrid grid, TextureMaskSet masks, CacheEntry2[] sceneCaches) {
		if (region == null) {
			region.flushTiles4();
		}
		drawWallsWithLimit(region, x, y, grid, (short) -600);
		drawTileDecor(region, x, y, grid, sceneCaches, 1530249633);
	}

	/**
	 * Loads the config for the icon's kind, draws its sprite anchored at the screen point through
	 * drawSpriteCentered, then the label at the same point. drawLabelAt silently skips the label
	 * when the icon has no frame or the zoom fails the frame owner's threshold.
	 */
	void drawIcon(WorldMapIconBase icon, int screenX, int screenY, float zoom, int check) {
		try {
			ConfigLoader config = ItemDefLoader.loadConfig(icon.getKindIndex(1902802212), -452239861);
			drawSpriteCentered(config, screenX, screenY, 1773235812);
			drawLabelAt(this, icon, config, screenX, screenY, zoom, 1767680944);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.at()");
		}
	}

	/**
	 * Derives a state code from client flags, hands it to TileComparator.setCycle, optionally
	 * resets several text fields, refreshes the login state, and finally sets
	 * ScriptParams.resultCode according to whether a logged-in client still has pending text.
	 */
	static void clearMapState(boolean reset, byte check) {
		try {
			int state;
			// The flag tests run in order and the first that matches decides: a disabled action
			// gives 12, a connected or ready client 10, a pending client 10, and anything else 0.
			if (!NamedAction.isEnabled((byte) 118)) {
				state = 12;
			} else if (WidgetState.clientRef.isConnected(1008758963) || client.isClientReady(WidgetState.clientRef, -398464701)) {
				state = 10;
			} else if (WidgetState.clientRef.isPending(1652969462)) {
				// With check 1 a pending client returns here, before setCycle, before any reset
				// and before resultCode is touched.
				if (check == 1) {
					return;
				}

				state = 10;
			} else {
				state = 0;
			}

			TileComparator.setCycle(state, (byte) 0);
			// A reset sets pendingText and BufferUtil.tag to empty strings, calls
			// client.setMode(-1) and ScriptParams.setText, and zeroes
			// IndexedPriorityQueue.sharedCounter; with check 1 it throws instead of resetting.
			if (reset) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				ScriptParams.pendingText = "";
				client.setMode(-1);
				ScriptParams.setText("");
				IndexedPriorityQueue.sharedCounter = 0;
				BufferUtil.tag = "";
			}

			RenderUtils.updateLoginState((byte) 62);
			// resultCode receives the nonzero code only when the client is logged in and
			// pendingText is non-null and non-empty; every other path falls through to the
			// assignment of 0 below.
			if (client.loggedIn) {
				String pendingText = ScriptParams.pendingText;
				if (pendingText != null) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					if (!pendingText.isEmpty()) {
						if (check == 1) {
							throw new IllegalStateException();
						}

						ScriptParams.resultCode = 1588703897;
						return;
					}
				}
			}

			ScriptParams.resultCode = 0;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ak()");
		}
	}

	/**
	 * Draws this block's cached bitmap at (x, y) with its top-left corner there. The key is
	 * rebuilt exactly as cacheSprite packs it; when the cache yields nothing, nothing is drawn and
	 * no error is raised.
	 */
	public static void drawCachedTile(WorldMapRegionData region, int x, int y, int size) {
		// Example key: block (50, 53) at zoom 4 packs to 4 << 16 | 50 << 8 | 53 = 274997. A block
		// coordinate of 256 or more would overlap the neighbouring field of the key.
		int regionX = region.baseX * 850789983;
		int regionY = region.baseY * 708604791;
		int zoom = region.plane * -1173829703;
		// Cache key packs zoom, region X and region Y into one int.
		Bitmap2 sprite = (Bitmap2) spriteCache.remove(regionX << 8 | zoom << 16 | regionY);
		if (sprite == null) {
			return;
		}
		// When size equals the full bitmap size derived from plane, the bitmap is placed unscaled
		// with moveTo; any other size goes through blitSprite, which receives size as both width
		// and height, so the output is always square.
		if (region.plane * -2110656960 == size) {
			sprite.moveTo(x, y);
			return;
		}
		Bitmap2.blitSprite(sprite, x, y, size, size);
	}

	/**
	 * Starts with empty icon collections and no grid. A setRegion or setRegionData call must
	 * supply floorLayers or regionData before loadRegion will draw anything, since it returns at
	 * once when both are missing.
	 */
	WorldMapRegionData(int regionX, int regionY, int background, HashMap fonts) {
		this.baseX = regionX * -1032071777;
		this.baseY = regionY * -1046587833;
		this.floorLayers = new LinkedList();
		this.iconLayer = new LinkedList();
		this.iconsByPosition = new HashMap();
		// OR-ing in 0xff000000 sets the alpha byte whatever the caller passed, so 0x336699 is
		// stored as 0xFF336699 before the field's own key is applied.
		this.backgroundColor = (0xff000000 | background) * -45242925;
		this.labelFonts = fonts;
	}

	/**
	 * Builds an icon for one object at local tile (x, y) on the given level and files it under
	 * Location(0, x, y), but only when the config for the icon's kind reports enabled.
	 */
	public static void addObjectIconAt(WorldMapRegionData region, NamedObject objectDef, int level, int x, int y, TileGrid grid) {
		// mapPos combines the level with the block's base offsets and the local coordinates;
		// worldPos below is worked out separately from the grid.
		Location mapPos = new Location(level, region.baseX * -1384015936 + x, region.baseY * -1893933632 + y);
		TileGrid regionGrid = region.regionData;
		Location worldPos;
		// With a single grid the world position comes from that grid's offsets. Otherwise the grid
		// argument must be a MapRegion2 layer: its x gains 8 times getBaseYSafe and its y 8 times
		// versionOfChecked. Any other grid type fails the cast with ClassCastException.
		if (regionGrid != null) {
			worldPos = new Location(regionGrid.offsetX * 672358197 + level, regionGrid.regionX * 1207444672 + x, regionGrid.regionY * -1885933888 + y);
		} else {
			MapRegion2 layer = (MapRegion2) grid;
			worldPos = new Location(level + layer.offsetX * 672358197, layer.regionX * 1207444672 + x + layer.getBaseYSafe((byte) -29) * 8,
					layer.regionY * -1885933888 + y + MapRegion2.versionOfChecked(layer, -489288778) * 8);
		}

		Object icon;
		// Objects with childIds become MapRegion4 icons that keep a reference to this region; all
		// others become ScriptOperation icons carrying the config's sprite id and a label measured
		// by measureLabelInternal, which may be null.
		if (objectDef.childIds != null) {
			icon = new MapRegion4(worldPos, mapPos, objectDef.spriteIndex * -440871653, region);
		} else {
			ConfigLoader config = ItemDefLoader.loadConfig(objectDef.objectId * -580876185, -1729538913);
			icon = new ScriptOperation(worldPos, mapPos, config.spriteId * 1603911897, region.measureLabelInternal(config, -626679729));
		}

		// The enabled flag is read from the config for the icon's kind index, so an icon whose
		// kind is disabled is built but never stored.
		if (ItemDefLoader.loadConfig(((WorldMapIconBase) icon).getKindIndex(1503336448), -659590267).enabled) {
			region.iconsByPosition.put(new Location(0, x, y), icon);
		}
	}

	/**
	 * Returns the definition for id from ObjectDefinition3.instanceCache, decoding the bytes at
	 * archive position (11, id) only on a miss and storing the result under the same long key, so
	 * each id is decoded at most once while it stays cached. A check of 1791844743 throws on a
	 * cache hit.
	 */
	public static ObjectDefinition3 loadSprite(int id, int check) {
		try {
			LruCache2 cache = ObjectDefinition3.instanceCache;
			long key = id;
			ObjectDefinition3 cached = (ObjectDefinition3) cache.get(key);
			if (cached != null) {
				if (check == 1791844743) {
					throw new IllegalStateException();
				}
				return cached;
			}
			byte[] data = ObjectDefinition3.archive.readBytes(11, id, 767877455);
			ObjectDefinition3 loaded = new ObjectDefinition3(new PacketBuffer4(data), id);
			CacheUtil.store(ObjectDefinition3.instanceCache, loaded, key);
			return loaded;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ax()");
		}
	}

	/**
	 * Static form of addIcons without its check: keeps operations whose config is enabled and
	 * whose location lies inside this block, and appends a fresh ScriptOperation per match to
	 * iconLayer.
	 */
	public static void addIconsInRegion(WorldMapRegionData region, List operations) {
		if (region == null) {
			region.getIcons();
		}

		for (ScriptOperation operation : (List<ScriptOperation>) operations) {
			if (!ItemDefLoader.loadConfig(operation.index * 472006145, -682036291).enabled) {
				continue;
			}
			Location location = operation.location;
			// Shifting by 6 turns a world tile into its block, e.g. x 3210 >> 6 is 50 and y 3400
			// >> 6 is 53, so only operations inside block (baseX, baseY) are copied.
			if (location.x * -1474767161 >> 6 == region.baseX * 850789983 && location.y * -130746461 >> 6 == region.baseY * 708604791) {
				int index = operation.index;
				// The copy uses the operation's location for both positions and measures its label
				// through getLabelFor, so a config without text gives a null label.
				ScriptOperation copy = new ScriptOperation(location, location, index * 472006145, getLabelFor(region, index * 472006145, 617851591));
				region.iconLayer.add(copy);
			}
		}
	}

	/**
	 * Stores a rendered bitmap under zoom << 16 | x << 8 | y with a weight of four per pixel, e.g.
	 * a 128-by-128 bitmap weighs 65536.
	 */
	static void cacheSprite(Bitmap2 bitmap, int x, int y, int z) {
		spriteCache.putWeighted(bitmap, x << 8 | z << 16 | y, bitmap.pixels.length * 4);
	}

	/**
	 * Same key layout and weight as cacheSprite, so both write the same key for the same block and
	 * zoom.
	 */
	static void cacheSpriteSecondary(Bitmap2 bitmap, int x, int y, int z) {
		spriteCache.putWeighted(bitmap, x << 8 | z << 16 | y, bitmap.pixels.length * 4);
	}

	/**
	 * Calls trimByAge(5) on the shared spriteCache, which holds the bitmaps of every block, not
	 * only this class's last-drawn one.
	 */
	public static void flushCache() {
		spriteCache.trimByAge(5);
	}

	/**
	 * Same trimByAge(5) call as flushCache.
	 */
	public static void compactCache() {
		spriteCache.trimByAge(5);
	}

	/**
	 * Same trimByAge(5) call as flushCache.
	 */
	public static void evictCache() {
		spriteCache.trimByAge(5);
	}

	/**
	 * Hit-tests a point against a square view of this block whose bounds are half-open: left <=
	 * pointX < left + size and top <= pointY < top + size, so with left 100 and size 256 the
	 * accepted x values run from 100 to 355. Positioned icons are added before iconLayer icons,
	 * each only when isTypeValid passes and hitTestAny accepts the point.
	 */
	public static List getIconsAt(WorldMapRegionData region, int left, int top, int size, int pointX, int pointY) {
		if (region == null) {
			region.getLabelById(left);
		}

		// A point outside the square yields this empty list, never null.
		LinkedList icons = new LinkedList();
		if (pointX >= left && pointY >= top && pointX < left + size && pointY < size + top) {
			// hitTestAny works from the screen position last written into each icon by the area
			// draw, so results reflect the most recent drawArea call.
			for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) region.iconsByPosition.values()) {
				if (icon.isTypeValid(727005988) && WorldMapIconBase.hitTestAny(icon, pointX, pointY, 915454185)) {
					icons.add(icon);
				}
			}
			for (WorldMapIconBase icon : (List<WorldMapIconBase>) region.iconLayer) {
				if (icon.isTypeValid(-1388896532) && WorldMapIconBase.hitTestAny(icon, pointX, pointY, 478687605)) {
					icons.add(icon);
				}
			}
		}
		return icons;
	}

	/**
	 * Draws an icon's label centred horizontally on screenX: the box starts at screenX minus half
	 * its width, so width 40 at x 100 starts at 80, and its top is at screenY. Nothing is drawn
	 * when the icon has no frame or isAboveThreshold rejects the zoom for the frame's owner.
	 */
	public static void drawLabel(WorldMapRegionData region, WorldMapIconBase icon, ConfigLoader config, int screenX, int screenY, float zoom) {
		if (region == null) {
			region.flushTilesChecked(screenX);
			return;
		}

		ClientHelper label = icon.getFrame(1483379065);
		if (label == null || !ObjectCoords.isAboveThreshold(label.owner, zoom, -1893674872)) {
			return;
		}
		// The font is looked up by the frame's owner; labelFonts is a HashMap, so an owner with no
		// entry gives null and the drawStringBox call below throws NullPointerException.
		Font2 font = (Font2) region.labelFonts.get(label.owner);
		String name = label.name;
		int width = label.tileX;
		// The colour is forced opaque by OR-ing 0xff000000, and the last argument passed is half
		// the font's line height.
		font.drawStringBox(name, screenX - width * 551047763 / 2, screenY, width * 551047763, label.tileY * 513853539, config.color * -2123290161 | 0xff000000,
				0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Same cache lookup, size test and blit as drawCachedTile, with any RuntimeException wrapped
	 * by MapRegion3.wrapException.
	 */
	public static void drawTileOverlay(WorldMapRegionData region, int x, int y, int size, int unusedArg) {
		if (region == null) {
			region.drawTileCached(x, x, x, x);
		}

		try {
			int regionX = region.baseX * 850789983;
			int regionY = region.baseY * 708604791;
			int zoom = region.plane * -1173829703;
			Bitmap2 sprite = (Bitmap2) spriteCache.remove(regionX << 8 | zoom << 16 | regionY);
			if (sprite == null) {
				return;
			}
			if (region.plane * -2110656960 == size) {
				sprite.moveTo(x, y);
				return;
			}
			Bitmap2.blitSprite(sprite, x, y, size, size);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ai()");
		}
	}

	/**
	 * Renders every floor layer in two passes: ground fills and upper-level overlays for all
	 * layers first, then edge lines and scene-cache pieces for all layers. Because later draws
	 * paint over earlier ones, finishing every fill before any line keeps a later layer's ground
	 * from covering lines already drawn near its border.
	 */
	public static void renderAllLayers(WorldMapRegionData region, TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays) {
		for (MapRegion2 layer : (LinkedList<MapRegion2>) region.floorLayers) {
			// Each layer covers an 8-by-8 area: getPlaneChecked 3 gives x from 24 to 31, and the y
			// range comes from getFlagsChecked in the same way.
			for (int x = layer.getPlaneChecked((byte) 61) * 8; x < layer.getPlaneChecked((byte) 46) * 8 + 8; x++) {
				for (int y = layer.getFlagsChecked(1456458036) * 8; y < layer.getFlagsChecked(2042929181) * 8 + 8; y++) {
					// Integer.MAX_VALUE is the one check value for which drawTile never throws or
					// returns before drawing.
					drawTile(region, x, y, layer, masks, underlays, overlays, Integer.MAX_VALUE);
					region.drawTileTerrain(x, y, layer, masks, overlays, 1694068455);
				}
			}
		}
		for (MapRegion2 layer : (LinkedList<MapRegion2>) region.floorLayers) {
			for (int x = layer.getPlaneChecked((byte) 76) * 8; x < layer.getPlaneChecked((byte) 122) * 8 + 8; x++) {
				for (int y = layer.getFlagsChecked(1410466096) * 8; y < layer.getFlagsChecked(1537608963) * 8 + 8; y++) {
					region.drawTileLayers(x, y, layer, masks, sceneCaches, (byte) -76);
				}
			}
		}
	}

	/**
	 * Measures a config's label text: picks the font whose ObjectCoords yLevel equals
	 * config.typeCode, wraps the text into lines, and returns the widest line's width and half the
	 * total line height. Returns null when there is no text, no font map, no ORIGIN_TILE font, no
	 * matching candidate, or no font stored for the match.
	 */
	public static ClientHelper measureLabel(WorldMapRegionData region, ConfigLoader config) {
		if (region == null) {
			region.flushTiles5();
		}

		if (config.text != null) {
			HashMap fonts = region.labelFonts;
			if (fonts != null) {
				ObjectCoords origin = ObjectCoords.ORIGIN_TILE;
				if (fonts.get(origin) != null) {
					int typeCode = config.typeCode * 990687799;
					// Only these three candidates are tried, in this order, and the first whose
					// yLevel equals typeCode wins; an ORIGIN_TILE entry is required even when the
					// match is another candidate.
					ObjectCoords[] candidates = {origin, ObjectCoords.NORTH_TILE, ObjectCoords.SOUTH_TILE};
					ObjectCoords match = null;
					for (int index = 0; index < 3; index++) {
						if (candidates[index].yLevel * 859405219 == typeCode) {
							match = candidates[index];
							break;
						}
					}
					if (match == null) {
						return null;
					}
					Font2 font = (Font2) region.labelFonts.get(match);
					if (font == null) {
						return null;
					}
					// readIntOption's result becomes the line count, and wrapLines then fills an
					// array of exactly that many slots.
					int lineCount = ReadWriteState.readIntOption(font, config.text, 1000000);
					String[] lines = new String[lineCount];
					Font2.wrapLines(font, config.text, null, lines);
					// Height is lineHeight times lineCount halved with integer division: 3 lines
					// at height 13 give 39 / 2 = 19.
					int height = font.lineHeight * lineCount / 2;
					int maxWidth = 0;
					for (int line = 0; line < lineCount; line++) {
						int width = font.measureWidth(lines[line]);
						if (width > maxWidth) {
							maxWidth = width;
						}
					}
					return new ClientHelper(config.text, maxWidth, height, match);
				}
			}
		}
		return null;
	}

	/**
	 * Same icon building and filing as addObjectIconAt, differing only in the second argument
	 * passed to loadConfig.
	 */
	public static void addObjectMarker(WorldMapRegionData region, NamedObject objectDef, int level, int x, int y, TileGrid grid) {
		if (region == null) {
			region.drawWallEdge(level, level, level, level, level);
			return;
		}

		Location mapPos = new Location(level, region.baseX * -1384015936 + x, region.baseY * -1893933632 + y);
		TileGrid regionGrid = region.regionData;
		Location worldPos;
		if (regionGrid != null) {
			worldPos = new Location(regionGrid.offsetX * 672358197 + level, regionGrid.regionX * 1207444672 + x, regionGrid.regionY * -1885933888 + y);
		} else {
			MapRegion2 layer = (MapRegion2) grid;
			worldPos = new Location(level + layer.offsetX * 672358197, layer.regionX * 1207444672 + x + layer.getBaseYSafe((byte) -72) * 8,
					layer.regionY * -1885933888 + y + MapRegion2.versionOfChecked(layer, -489288778) * 8);
		}

		Object icon;
		if (objectDef.childIds != null) {
			icon = new MapRegion4(worldPos, mapPos, objectDef.spriteIndex * -440871653, region);
		} else {
			ConfigLoader config = ItemDefLoader.loadConfig(objectDef.objectId * -580876185, 987369499);
			icon = new ScriptOperation(worldPos, mapPos, config.spriteId * 1603911897, region.measureLabelInternal(config, -626679729));
		}

		if (ItemDefLoader.loadConfig(((WorldMapIconBase) icon).getKindIndex(1847207966), 745037824).enabled) {
			region.iconsByPosition.put(new Location(0, x, y), icon);
		}
	}

	/**
	 * Draws the config's sprite centred on (x, y); during the first half of each period it also
	 * blends a radius-15 circle and then a radius-7 circle at the same point. With period 30 the
	 * circles appear while cycle % 30 is 0 to 14 and are absent for 15 to 29. A null sprite draws
	 * nothing at all.
	 */
	public static void drawSprite(WorldMapRegionData region, ConfigLoader config, int x, int y, int cycle, int period, int check) {
		if (region == null) {
			region.drawSpriteAt(config, x, x, x, x, x);
		}

		try {
			Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
			if (sprite == null) {
				return;
			}

			// Subtracting half the width and height centres the sprite with integer division, so a
			// 15-pixel-wide sprite starts 7 pixels left of x.
			sprite.shiftPosition(x - sprite.width / 2, y - sprite.height / 2);
			// period must be nonzero because cycle % 0 throws ArithmeticException. When the
			// circles are due, a check of 1029416480 or less throws; every caller here passes a
			// larger value.
			if (cycle % period < period / 2) {
				if (check <= 1029416480) {
					throw new IllegalStateException();
				}

				Rasterizer3.blendCircle(x, y, 15, 16776960, 128);
				Rasterizer3.blendCircle(x, y, 7, 16777215, 256);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ae()");
		}
	}

	/**
	 * Icon builder used by the tile scans. With a single grid the check must be -2110584073 or it
	 * throws, and both scanners pass exactly that; otherwise it matches addObjectIconAt, with
	 * failures wrapped by MapRegion3.wrapException.
	 */
	public static void addLocationIcon(WorldMapRegionData region, NamedObject objectDef, int level, int x, int y, TileGrid grid, int check) {
		if (region == null) {
			region.addLocationIcon2(objectDef, level, level, level, grid, level);
			return;
		}

		try {
			Location mapPos = new Location(level, region.baseX * -1384015936 + x, region.baseY * -1893933632 + y);
			TileGrid regionGrid = region.regionData;
			Location worldPos;
			if (regionGrid != null) {
				if (check != -2110584073) {
					throw new IllegalStateException();
				}

				worldPos = new Location(regionGrid.offsetX * 672358197 + level, regionGrid.regionX * 1207444672 + x, regionGrid.regionY * -1885933888 + y);
			} else {
				MapRegion2 layer = (MapRegion2) grid;
				worldPos = new Location(level + layer.offsetX * 672358197, layer.regionX * 1207444672 + x + layer.getBaseYSafe((byte) -83) * 8,
						layer.regionY * -1885933888 + y + MapRegion2.versionOfChecked(layer, -489288778) * 8);
			}

			Object icon;
			if (objectDef.childIds != null) {
				icon = new MapRegion4(worldPos, mapPos, objectDef.spriteIndex * -440871653, region);
			} else {
				ConfigLoader config = ItemDefLoader.loadConfig(objectDef.objectId * -580876185, 123962392);
				icon = new ScriptOperation(worldPos, mapPos, config.spriteId * 1603911897, region.measureLabelInternal(config, -626679729));
			}

			if (ItemDefLoader.loadConfig(((WorldMapIconBase) icon).getKindIndex(2024632801), -191537825).enabled) {
				// Since the key drops the level, there is one icon per (x, y); the scanners also
				// stop at the first accepted object for each position, so higher levels never
				// compete.
				region.iconsByPosition.put(new Location(0, x, y), icon);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.as()");
		}
	}

	/**
	 * Guarded form of renderAllLayers that loadRegion uses when there is no single grid;
	 * loadRegion passes -35 and loadRegion2 passes -4, while a check of 1 throws inside the loops.
	 */
	public static void renderLayers(WorldMapRegionData region, TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays, byte check) {
		if (region == null) {
			region.renderLayers2(masks, sceneCaches, underlays, overlays, check);
			return;
		}

		try {
			for (MapRegion2 layer : (LinkedList<MapRegion2>) region.floorLayers) {
				for (int x = layer.getPlaneChecked((byte) 121) * 8; x < layer.getPlaneChecked((byte) 111) * 8 + 8; x++) {
					for (int y = layer.getFlagsChecked(753308675) * 8; y < layer.getFlagsChecked(830312644) * 8 + 8; y++) {
						if (check == 1) {
							throw new IllegalStateException();
						}

						drawTile(region, x, y, layer, masks, underlays, overlays, Integer.MAX_VALUE);
						region.drawTileTerrain(x, y, layer, masks, overlays, 1363361546);
					}
				}
			}

			// The object pass starts only after the fill loop above has covered every layer.
			Iterator iterator = region.floorLayers.iterator();
			while (iterator.hasNext()) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				MapRegion2 layer = (MapRegion2) iterator.next();
				for (int x = layer.getPlaneChecked((byte) 75) * 8; x < layer.getPlaneChecked((byte) 30) * 8 + 8; x++) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					for (int y = layer.getFlagsChecked(848040898) * 8; y < layer.getFlagsChecked(972423596) * 8 + 8; y++) {
						if (check == 1) {
							throw new IllegalStateException();
						}

						region.drawTileLayers(x, y, layer, masks, sceneCaches, (byte) -34);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.aw()");
		}
	}

	/**
	 * Flashes iconLayer icons whose config key is in kinds, at the position last stored in the
	 * icon's baseX and baseY by drawIconsArea or drawIconsList, so one of those must have run for
	 * the flash to line up with the icon.
	 */
	public static void drawIconsInSet(WorldMapRegionData region, HashSet kinds, int cycle, int period) {
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) region.iconLayer) {
			if (!icon.isTypeValid(382582867)) {
				continue;
			}
			ConfigLoader config = ItemDefLoader.loadConfig(icon.getKindIndex(2054909200), 1010465267);
			// A null config is skipped here rather than passed to getKey.
			if (config != null && kinds.contains(config.getKey((byte) -55))) {
				int screenX = icon.baseX * -109464629;
				int screenY = icon.baseY * -1566758793;
				drawSprite(region, config, screenX, screenY, cycle, period, 1903320658);
			}
		}
	}

	/**
	 * Paints one scene-cache piece for each object on every level of tile (x, y) whose type lies
	 * in the LOCALE to ZONE code range or for which LocationTypes.isBlocked is true, provided its
	 * definition has a mapIndex other than -1. A check of -209085068 stops the loop before the
	 * first level.
	 */
	public static void drawTileDecor(WorldMapRegionData region, int x, int y, TileGrid grid, CacheEntry2[] sceneCaches, int check) {
		if (region == null) {
			region.drawDecorations(x, x, grid, sceneCaches, x);
			return;
		}

		try {
			// offsetY (the level count) bounds the level loop. A grid with no levels draws nothing.
			for (int level = 0; level < grid.offsetY * 851947247 && check != -209085068; level++) {
				WorldTile[] tiles = grid.modelData[level][x][y];
				if (tiles != null) {
					if (check == -209085068) {
						return;
					}
					if (tiles.length == 0) {
						if (check == -209085068) {
							return;
						}
					} else {
						for (int index = 0; index < tiles.length; index++) {
							if (check == -209085068) {
								throw new IllegalStateException();
							}
							WorldTile tile = tiles[index];
							int rawType = tile.tileY;
							int type = rawType * -1234707233;
							// Leaving the decorCheck block by break means the type qualified by
							// range; otherwise only isBlocked lets it through, and continue moves
							// on to the next object.
							decorCheck: {
								if (type >= ValueKind.LOCALE.code * -850266367) {
									if (check == -209085068) {
										throw new IllegalStateException();
									}
									if (type <= ValueKind.ZONE.code * -850266367) {
										if (check == -209085068) {
											throw new IllegalStateException();
										}
										break decorCheck;
									}
								}
								if (!LocationTypes.isBlocked(rawType * -1234707233, (byte) 12)) {
									continue;
								}
								if (check == -209085068) {
									throw new IllegalStateException();
								}
							}
							NamedObject objectDef = CharTable.getNamedObject(tile.tileX * -1951808651, 1304058065);
							int mapIndex = objectDef.mapIndex;
							// A mapIndex of -1 means the object has no scene-cache piece, so
							// nothing is painted for it.
							if (-1 != mapIndex * -484534915) {
								if (check == -209085068) {
									throw new IllegalStateException();
								}
								// Rotations 1 and 3 take offsetHigh and every other rotation takes
								// offsetLow, each read with its own key before use.
								int rotation = tile.tileZ;
								int offset;
								int key;
								if (rotation * 41527761 != 1) {
									if (check == -209085068) {
										return;
									}
									if (3 != rotation * 41527761) {
										offset = objectDef.offsetLow;
										key = -1989618469;
									} else {
										if (check == -209085068) {
											throw new IllegalStateException();
										}
										offset = objectDef.offsetHigh;
										key = 1636921277;
									}
								} else {
									offset = objectDef.offsetHigh;
									key = 1636921277;
								}
								int decoded = offset * key;
								// mapIndex selects the sceneCaches entry and must be a valid index
								// into that array, or the read throws
								// ArrayIndexOutOfBoundsException.
								CacheEntry2 cache = sceneCaches[mapIndex * -484534915];
								int zoom = region.plane;
								// The vertical origin is 64 minus the offset minus y, in tiles
								// times the pixel scale: offset 2 at y 10 places the piece 52
								// tiles down, i.e. 208 pixels at scale 4.
								cache.paintRegion(zoom * -1173829703 * x, (64 - decoded - y) * (-1173829703 * zoom), zoom * 1947307890,
										zoom * 1947307890);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ak()");
		}
	}

	/**
	 * Two-pass render of the whole 64-by-64 regionData grid: every ground fill and overlay first,
	 * then every object pass, for the same layering reason as renderAllLayers.
	 */
	public static void renderAllTiles(WorldMapRegionData region, TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays) {
		if (region == null) {
			region.renderAllTiles3(masks, sceneCaches, underlays, overlays);
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTile(region, x, y, region.regionData, masks, underlays, overlays, Integer.MAX_VALUE);
				region.drawTileTerrain(x, y, region.regionData, masks, overlays, 847303336);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				region.drawTileLayers(x, y, region.regionData, masks, sceneCaches, (byte) -46);
			}
		}
	}

	/**
	 * Checked label draw used by every icon draw path. When the zoom is below the frame owner's
	 * threshold, a check of -28549066 or less throws; otherwise it returns without drawing, and
	 * all callers here pass positive values.
	 */
	public static void drawLabelAt(WorldMapRegionData region, WorldMapIconBase icon, ConfigLoader config, int screenX, int screenY, float zoom, int check) {
		if (region == null) {
			region.drawLabel2(icon, config, screenX, screenX, zoom, screenX);
			return;
		}

		try {
			ClientHelper label = icon.getFrame(1332105369);
			if (label == null) {
				return;
			}
			if (!ObjectCoords.isAboveThreshold(label.owner, zoom, -1893674872)) {
				if (check <= -28549066) {
					throw new IllegalStateException();
				}
				return;
			}
			Font2 font = (Font2) region.labelFonts.get(label.owner);
			String name = label.name;
			int width = label.tileX;
			font.drawStringBox(name, screenX - width * 551047763 / 2, screenY, width * 551047763, label.tileY * 513853539,
					config.color * -2123290161 | 0xff000000, 0, 1, 0, font.lineHeight / 2);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bd()");
		}
	}

	/**
	 * Draws edge lines for objects on tile (x, y) at every level. The colour depends on whether
	 * the object's definition has a nonzero solid field. Only types from NONE through INT, plus
	 * LONG_TAIL, are drawn. A limit of 192 or more stops or throws at many points; callers pass
	 * negative limits.
	 */
	public static void drawWallsWithLimit(WorldMapRegionData region, int x, int y, TileGrid grid, short limit) {
		if (region == null) {
			region.drawWallsInTile(x, x, grid, limit);
			return;
		}

		try {
			for (int level = 0; level < grid.offsetY * 851947247 && limit < 192; level++) {
				WorldTile[] tiles = grid.modelData[level][x][y];
				if (tiles != null) {
					if (tiles.length != 0) {
						tileLoop: for (int index = 0; index < tiles.length; index++) {
							if (limit >= 192) {
								return;
							}
							WorldTile tile = tiles[index];
							int type = tile.tileY * -1234707233;
							ValueKind none = ValueKind.NONE;
							// break wallCheck accepts types in the NONE to INT range; outside that
							// range only LONG_TAIL falls through to drawing, and every other type
							// continues to the next object.
							wallCheck: {
								if (type >= none.code * -850266367) {
									if (type <= ValueKind.INT.code * -850266367) {
										break wallCheck;
									}
									if (limit >= 192) {
										throw new IllegalStateException();
									}
								}
								if (type != ValueKind.LONG_TAIL.code * -850266367) {
									continue;
								}
								if (limit >= 192) {
									throw new IllegalStateException();
								}
							}
							if (limit >= 192) {
								throw new IllegalStateException();
							}
							int color;
							if (CharTable.getNamedObject(tile.tileX * -1951808651, 1304058065).solid * -1781661307 != 0) {
								if (limit >= 192) {
									return;
								}
								color = -3407872;
							} else {
								color = -3355444;
							}
							// A NONE-type object draws one full edge on the side given by its
							// rotation.
							if (none.code * -850266367 == tile.tileY * -1234707233) {
								if (limit >= 192) {
									throw new IllegalStateException();
								}
								region.drawWallEdge(x, y, tile.tileZ * 41527761, color, 374093890);
							}
							// SHORT draws two adjacent edges: the rotation's side in the fixed
							// lighter colour and the next side in the chosen colour; rotation 3
							// gives 4, which drawWallEdge's % 4 wraps to side 0.
							if (tile.tileY * -1234707233 == ValueKind.SHORT.code * -850266367) {
								if (limit >= 192) {
									throw new IllegalStateException();
								}
								region.drawWallEdge(x, y, tile.tileZ * 41527761, -3355444, 1262655443);
								region.drawWallEdge(x, y, tile.tileZ * 41527761 + 1, color, 1764504599);
							}
							// INT marks a single pixel at one corner of the tile's square:
							// rotation 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
							// With scale 4 at tile (10, 0), rotation 2 lands on (4 + 40 - 1, 252 +
							// 4 - 1) = (43, 255).
							if (ValueKind.INT.code * -850266367 == tile.tileY * -1234707233) {
								if (limit >= 192) {
									throw new IllegalStateException();
								}
								if (tile.tileZ * 41527761 == 0) {
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									int zoom = region.plane;
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), 1, color);
								}
								if (1 == tile.tileZ * 41527761) {
									int zoom = region.plane;
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + zoom * -1173829703 - 1, zoom * -1173829703 * (63 - y), 1,
											color);
								}
								if (tile.tileZ * 41527761 == 2) {
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									int zoom = region.plane;
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 + zoom * -1173829703 * x - 1,
											(63 - y) * (zoom * -1173829703) + zoom * -1173829703 - 1, 1, color);
								}
								if (3 == tile.tileZ * 41527761) {
									if (limit >= 192) {
										return;
									}
									int zoom = region.plane;
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 + (63 - y) * (zoom * -1173829703) - 1,
											1, color);
								}
							}
							// LONG_TAIL draws a diagonal one pixel per step, as many steps as the
							// scale: even rotations climb from the bottom-left corner to the
							// top-right, odd rotations descend from the top-left to the
							// bottom-right.
							if (tile.tileY * -1234707233 == ValueKind.LONG_TAIL.code * -850266367) {
								if (limit >= 192) {
									return;
								}
								if (tile.tileZ * 41527761 % 2 == 0) {
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									int offset = 0;
									while (true) {
										int zoom = region.plane;
										if (offset >= zoom * -1173829703) {
											// continue tileLoop ends the even case here so the
											// odd-case loop below does not also run for the same
											// object.
											continue tileLoop;
										}
										if (limit >= 192) {
											return;
										}
										Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, zoom * -1173829703 * (64 - y) - 1 - offset, 1, color);
										offset++;
									}
								}
								// Odd rotations reach this loop; starting at the tile's top row,
								// each step moves one pixel right and one down.
								int offset = 0;
								while (true) {
									int zoom = region.plane;
									if (offset >= zoom * -1173829703) {
										break;
									}
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, (63 - y) * (zoom * -1173829703) + offset, 1, color);
									offset++;
								}
							}
						}
						continue;
					}
					if (limit >= 192) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ah()");
		}
	}

	public static void drawMapIcons(WorldMapRegionData region, TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays) {
		if (region == null) {
			region.getMapIcons();
		}
	}

	/**
	 * Passes regionData to TileGrid.clearOf when it is set and returns; only without a single grid
	 * are the floor layers passed one by one. loadRegion makes the equivalent call once its bitmap
	 * is cached.
	 */
	public static void flushTiles(WorldMapRegionData region) {
		MapRegion3 grid = region.regionData;
		if (grid != null) {
			TileGrid.clearOf(grid, (byte) 99);
			return;
		}
		Iterator iterator = region.floorLayers.iterator();
		while (iterator.hasNext()) {
			TileGrid.clearOf((MapRegion2) iterator.next(), (byte) 111);
		}
	}

	/**
	 * Resets the positioned icons, installs grid as the single grid and appends in-block
	 * operations to iconLayer; iconLayer itself is not cleared, and any floorLayers stay in place
	 * but are ignored while regionData is set.
	 */
	public static void setLocations(WorldMapRegionData region, MapRegion3 grid, List operations, byte check) {
		if (region == null) {
			region.setRegionData(grid, operations, check);
		}

		try {
			// Clearing happens before the grid is replaced, so a failure in addIcons leaves the
			// new grid with no positioned icons until loadRegionFile rebuilds them.
			region.iconsByPosition.clear();
			region.regionData = grid;
			region.addIcons(operations, (byte) 101);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ag()");
		}
	}

	/**
	 * Same font choice, wrapping, measuring and null cases as measureLabel.
	 */
	public static ClientHelper measureNamedLabel(WorldMapRegionData region, ConfigLoader config) {
		if (region == null) {
			region.collectIcons6();
		}

		if (config.text != null) {
			HashMap fonts = region.labelFonts;
			if (fonts != null) {
				ObjectCoords origin = ObjectCoords.ORIGIN_TILE;
				if (fonts.get(origin) != null) {
					int typeCode = config.typeCode * 990687799;
					ObjectCoords[] candidates = {origin, ObjectCoords.NORTH_TILE, ObjectCoords.SOUTH_TILE};
					ObjectCoords match = null;
					for (int index = 0; index < 3; index++) {
						if (candidates[index].yLevel * 859405219 == typeCode) {
							match = candidates[index];
							break;
						}
					}
					if (match == null) {
						return null;
					}
					Font2 font = (Font2) region.labelFonts.get(match);
					if (font == null) {
						return null;
					}
					int lineCount = ReadWriteState.readIntOption(font, config.text, 1000000);
					String[] lines = new String[lineCount];
					Font2.wrapLines(font, config.text, null, lines);
					int height = font.lineHeight * lineCount / 2;
					int maxWidth = 0;
					for (int line = 0; line < lineCount; line++) {
						int width = font.measureWidth(lines[line]);
						if (width > maxWidth) {
							maxWidth = width;
						}
					}
					return new ClientHelper(config.text, maxWidth, height, match);
				}
			}
		}
		return null;
	}

	/**
	 * Same two passes and layer ranges as renderAllLayers, with different check values.
	 */
	public static void renderFloors(WorldMapRegionData region, TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays) {
		for (MapRegion2 layer : (LinkedList<MapRegion2>) region.floorLayers) {
			for (int x = layer.getPlaneChecked((byte) 47) * 8; x < layer.getPlaneChecked((byte) 89) * 8 + 8; x++) {
				for (int y = layer.getFlagsChecked(1484595932) * 8; y < layer.getFlagsChecked(1199410594) * 8 + 8; y++) {
					drawTile(region, x, y, layer, masks, underlays, overlays, Integer.MAX_VALUE);
					region.drawTileTerrain(x, y, layer, masks, overlays, 883277102);
				}
			}
		}
		for (MapRegion2 layer : (LinkedList<MapRegion2>) region.floorLayers) {
			for (int x = layer.getPlaneChecked((byte) 83) * 8; x < layer.getPlaneChecked((byte) 39) * 8 + 8; x++) {
				for (int y = layer.getFlagsChecked(1774372553) * 8; y < layer.getFlagsChecked(1369042544) * 8 + 8; y++) {
					region.drawTileLayers(x, y, layer, masks, sceneCaches, (byte) -28);
				}
			}
		}
	}

	/**
	 * Same clearing rule as flushTiles: the single grid only, or else every floor layer.
	 */
	public static void flushAllTiles(WorldMapRegionData region) {
		MapRegion3 grid = region.regionData;
		if (grid != null) {
			TileGrid.clearOf(grid, (byte) 127);
			return;
		}
		Iterator iterator = region.floorLayers.iterator();
		while (iterator.hasNext()) {
			TileGrid.clearOf((MapRegion2) iterator.next(), (byte) 52);
		}
	}

	/**
	 * Scans a rectangle of tiles and, for each (x, y), files the first qualifying object across
	 * levels from 0 up through addLocationIcon. A plain object qualifies when its objectId is not
	 * -1; an object with childIds qualifies when any child's objectId is not -1 and is otherwise
	 * skipped whatever its own id. The scan runs only for check values below -1256637861.
	 */
	public static void drawRegionOverlay(WorldMapRegionData region, int startX, int startY, int width, int height, TileGrid grid, int check) {
		if (region == null) {
			region.drawRegionWalls(startX, startX, startX, startX, grid, startX);
		}

		for (int x = startX; x < startX + width && check < -1256637861; x++) {
			int y = startY;
			while (y < height + startY) {
				int level = 0;
				// A RuntimeException anywhere in this position's scan is wrapped by
				// MapRegion3.wrapException and ends the whole rectangle.
				try {
					levelLoop: for (; level < grid.offsetY * 851947247; level++) {
						if (check >= -1256637861) {
							return;
						}
						WorldTile[] tiles = grid.modelData[level][x][y];
						if (tiles != null) {
							if (check >= -1256637861) {
								throw new IllegalStateException();
							}
							if (tiles.length == 0) {
								if (check >= -1256637861) {
									return;
								}
							} else {
								for (int index = 0; index < tiles.length; index++) {
									if (check >= -1256637861) {
										throw new IllegalStateException();
									}
									NamedObject objectDef = CharTable.getNamedObject(tiles[index].tileX * -1951808651, 1304058065);
									int[] childIds = objectDef.childIds;
									skipObject: {
										addObject: {
											if (childIds != null) {
												if (check >= -1256637861) {
													throw new IllegalStateException();
												}
												for (int child = 0; child < childIds.length; child++) {
													if (check >= -1256637861) {
														throw new IllegalStateException();
													}
													if (-1 != CharTable.getNamedObject(childIds[child], 1304058065).objectId * -580876185) {
														if (check >= -1256637861) {
															throw new IllegalStateException();
														}
														// break addObject leaves the child search at the
														// first child with an objectId, jumping straight to
														// the icon call.
														break addObject;
													}
												}
												break skipObject;
											}
											if (-1 == objectDef.objectId * -580876185) {
												break skipObject;
											}
											if (check >= -1256637861) {
												return;
											}
										}
										addLocationIcon(region, objectDef, level, x, y, grid, -2110584073);
										// break levelLoop stops after the first accepted object,
										// so objects on higher levels at this x and y add nothing.
										break levelLoop;
									}
									if (check >= -1256637861) {
										throw new IllegalStateException();
									}
								}
							}
						}
					}
					// y advances only here, after the level loop, so every way out of levelLoop
					// moves on to the next row.
					y++;
				} catch (RuntimeException e) {
					throw MapRegion3.wrapException(e, "gs.au()");
				}
			}
		}
	}

	/**
	 * Advances animation only for positioned icons built as MapRegion4, which are the objects with
	 * childIds; iconLayer icons are never visited.
	 */
	public static void updateAnimations(WorldMapRegionData region) {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) region.iconsByPosition.values()) {
			if (icon instanceof MapRegion4) {
				((MapRegion4) icon).updateAnimation((byte) 74);
			}
		}
	}

	/**
	 * Returns a new LinkedList on every call, iconLayer icons first and positioned icons after, so
	 * callers may change it without altering the region.
	 */
	public static List collectIcons(WorldMapRegionData region) {
		if (region == null) {
			return region.collectIcons4();
		}
		List icons = new LinkedList();
		icons.addAll(region.iconLayer);
		icons.addAll(region.iconsByPosition.values());
		return icons;
	}

	/**
	 * Same qualification and first-object-per-position rule as drawRegionOverlay, without the
	 * check guard. For an object with childIds, the while loop continues tileLoop when no child
	 * has an objectId and breaks out to add the icon at the first child that does.
	 */
	public static void drawWallsInArea(WorldMapRegionData region, int startX, int startY, int width, int height, TileGrid grid) {
		if (region == null) {
			region.drawWalls2(startX, startX, grid);
		}

		for (int x = startX; x < startX + width; x++) {
			for (int y = startY; y < height + startY; y++) {
				levelLoop: for (int level = 0; level < grid.offsetY * 851947247; level++) {
					WorldTile[] tiles = grid.modelData[level][x][y];
					if (tiles != null && tiles.length != 0) {
						tileLoop: for (int index = 0; index < tiles.length; index++) {
							NamedObject objectDef = CharTable.getNamedObject(tiles[index].tileX * -1951808651, 1304058065);
							int[] childIds = objectDef.childIds;
							if (childIds != null) {
								int child = 0;
								while (true) {
									if (child >= childIds.length) {
										continue tileLoop;
									}
									if (-1 != CharTable.getNamedObject(childIds[child], 1304058065).objectId * -580876185) {
										break;
									}
									child++;
								}
							} else if (-1 == objectDef.objectId * -580876185) {
								continue;
							}
							addLocationIcon(region, objectDef, level, x, y, grid, -2110584073);
							break levelLoop;
						}
					}
				}
			}
		}
	}

	/**
	 * Same icon building and filing as addObjectIconAt.
	 */
	public static void addObjectIconAlt(WorldMapRegionData region, NamedObject objectDef, int level, int x, int y, TileGrid grid) {
		if (region == null) {
			region.addObjectIcon4(objectDef, level, level, level, grid);
		}

		Location mapPos = new Location(level, region.baseX * -1384015936 + x, region.baseY * -1893933632 + y);
		TileGrid regionGrid = region.regionData;
		Location worldPos;
		if (regionGrid != null) {
			worldPos = new Location(regionGrid.offsetX * 672358197 + level, regionGrid.regionX * 1207444672 + x, regionGrid.regionY * -1885933888 + y);
		} else {
			MapRegion2 layer = (MapRegion2) grid;
			worldPos = new Location(level + layer.offsetX * 672358197, layer.regionX * 1207444672 + x + layer.getBaseYSafe((byte) -71) * 8,
					layer.regionY * -1885933888 + y + MapRegion2.versionOfChecked(layer, -489288778) * 8);
		}

		Object icon;
		if (objectDef.childIds != null) {
			icon = new MapRegion4(worldPos, mapPos, objectDef.spriteIndex * -440871653, region);
		} else {
			ConfigLoader config = ItemDefLoader.loadConfig(objectDef.objectId * -580876185, 150071384);
			icon = new ScriptOperation(worldPos, mapPos, config.spriteId * 1603911897, region.measureLabelInternal(config, -626679729));
		}

		if (ItemDefLoader.loadConfig(((WorldMapIconBase) icon).getKindIndex(2031063135), 1098023557).enabled) {
			region.iconsByPosition.put(new Location(0, x, y), icon);
		}
	}

	/**
	 * Flashes every positioned icon whose kind index is in kinds, then passes the same set to
	 * drawIconsInSet3 for iconLayer, which matches on the config key instead of the kind index.
	 */
	public static void drawIconsSet(WorldMapRegionData region, HashSet kinds, int cycle, int period) {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) region.iconsByPosition.values()) {
			if (!icon.isTypeValid(242458060)) {
				continue;
			}
			int kind = icon.getKindIndex(2091438242);
			// The config is loaded only after the kind matches, so icons outside kinds cost no
			// config lookup.
			if (kinds.contains(kind)) {
				ConfigLoader config = ItemDefLoader.loadConfig(kind, -1170603060);
				int screenX = icon.baseX * -109464629;
				int screenY = icon.baseY * -1566758793;
				drawSprite(region, config, screenX, screenY, cycle, period, 1058314784);
			}
		}
		region.drawIconsInSet3(kinds, cycle, period, 927974377);
	}

	public static void resetFlag(MouseState state) {
		if (state == null) {
			state.resetState();
		}

		state.flag = 976849542;
	}

	/**
	 * Loads the config for id and measures its label with measureLabelInternal, returning null in
	 * the same cases that method does.
	 */
	public static ClientHelper getLabelFor(WorldMapRegionData region, int id, int check) {
		if (region == null) {
			return region.measureLabelInternalSimple(id, id);
		}
		try {
			return region.measureLabelInternal(ItemDefLoader.loadConfig(id, 1470205690), -626679729);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bn()");
		}
	}

	/**
	 * Unguarded form of drawWallsWithLimit: the type test is folded into one condition and the
	 * colour into one conditional expression, with the same four drawing rules.
	 */
	public static void drawTileWalls(WorldMapRegionData region, int x, int y, TileGrid grid) {
		if (region == null) {
			region.flushTiles4();
		}

		for (int level = 0; level < grid.offsetY * 851947247; level++) {
			WorldTile[] tiles = grid.modelData[level][x][y];
			if (tiles != null && tiles.length != 0) {
				tileLoop: for (int index = 0; index < tiles.length; index++) {
					WorldTile tile = tiles[index];
					int type = tile.tileY * -1234707233;
					ValueKind none = ValueKind.NONE;
					if (type >= none.code * -850266367 && type <= ValueKind.INT.code * -850266367 || type == ValueKind.LONG_TAIL.code * -850266367) {
						int color = CharTable.getNamedObject(tile.tileX * -1951808651, 1304058065).solid * -1781661307 != 0 ? -3407872 : -3355444;
						if (none.code * -850266367 == tile.tileY * -1234707233) {
							region.drawWallEdge(x, y, tile.tileZ * 41527761, color, 1761020878);
						}
						if (tile.tileY * -1234707233 == ValueKind.SHORT.code * -850266367) {
							region.drawWallEdge(x, y, tile.tileZ * 41527761, -3355444, 1713616702);
							region.drawWallEdge(x, y, tile.tileZ * 41527761 + 1, color, 164101024);
						}
						if (ValueKind.INT.code * -850266367 == tile.tileY * -1234707233) {
							if (tile.tileZ * 41527761 == 0) {
								int zoom = region.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), 1, color);
							}
							if (1 == tile.tileZ * 41527761) {
								int zoom = region.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + zoom * -1173829703 - 1, (63 - y) * (zoom * -1173829703), 1, color);
							}
							if (tile.tileZ * 41527761 == 2) {
								int zoom = region.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 + zoom * -1173829703 * x - 1,
										(63 - y) * (zoom * -1173829703) + zoom * -1173829703 - 1, 1, color);
							}
							if (3 == tile.tileZ * 41527761) {
								int zoom = region.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 + (63 - y) * (zoom * -1173829703) - 1, 1, color);
							}
						}
						if (tile.tileY * -1234707233 == ValueKind.LONG_TAIL.code * -850266367) {
							if (tile.tileZ * 41527761 % 2 == 0) {
								int offset = 0;
								while (true) {
									int zoom = region.plane;
									if (offset >= zoom * -1173829703) {
										continue tileLoop;
									}
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, zoom * -1173829703 * (64 - y) - 1 - offset, 1, color);
									offset++;
								}
							}
							int offset = 0;
							while (true) {
								int zoom = region.plane;
								if (offset >= zoom * -1173829703) {
									break;
								}
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, (63 - y) * (zoom * -1173829703) + offset, 1, color);
								offset++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Paints the level-0 ground of one tile as a square of the pixel scale read from plane, at
	 * (scale * x, scale * (63 - y)), so local row 0 lands on the bottom row of the bitmap. With
	 * scale 4, tile (10, 0) covers x 40 to 43 and y 252 to 255.
	 */
	public static void drawTile(WorldMapRegionData region, int x, int y, TileGrid grid, TextureMaskSet masks, UnderlayColors underlays, OverlayColors overlays, int check) {
		if (region == null) {
			region.drawTileColor(x, x, grid, masks, underlays, overlays, x);
			return;
		}

		try {
			// Underlay and overlay ids are stored plus one so that 0 means none; subtracting 1
			// turns an absent id into -1.
			int underlay = grid.underlayIds[0][x][y] - 1;
			int overlay = grid.overlayIds[0][x][y] - 1;
			if (underlay == -1) {
				if (check != Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}
				// With neither underlay nor overlay the background fills the square, and flow
				// continues to the underlay fill further down, which repaints the same colour
				// because getTileColor returns backgroundColor for an underlay id of 0.
				if (-1 == overlay) {
					if (check != Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}
					int zoom = region.plane;
					Rasterizer3.fillRect(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), zoom * -1173829703, zoom * -1173829703,
							region.backgroundColor * 552794715);
				}
			}
			int overlayColor;
			if (overlay != -1) {
				if (check != Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}
				// The overlay colour comes from Position2.colorOf, which receives the background
				// colour and the OverlayColors table along with the id.
				overlayColor = Position2.colorOf(overlay, region.backgroundColor * 552794715, overlays, (byte) 23);
			} else {
				// Without an overlay this value is only a fixed fallback; the overlay == -1 branch
				// below returns before it could reach the shaped draw.
				overlayColor = 16711935;
			}
			if (overlay > -1) {
				if (check != Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}
				// Shape 0 means the overlay covers the whole square, so it is filled in overlay
				// colour and the underlay colour is never computed.
				if (grid.shapeTypes[0][x][y] == 0) {
					if (check != Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}
					int zoom = region.plane;
					Rasterizer3.fillRect(zoom * -1173829703 * x, (63 - y) * (zoom * -1173829703), zoom * -1173829703, zoom * -1173829703, overlayColor);
					return;
				}
			}
			// getTileColor is called with check 1, the only value that does not throw on its
			// background path.
			int underlayColor = region.getTileColor(x, y, grid, underlays, (byte) 1);
			if (-1 == overlay) {
				if (check != Integer.MAX_VALUE) {
					return;
				}
				int zoom = region.plane;
				Rasterizer3.fillRect(x * (zoom * -1173829703), (63 - y) * (zoom * -1173829703), zoom * -1173829703, zoom * -1173829703, underlayColor);
				return;
			}
			int zoom = region.plane;
			// Any other shape blends underlay and overlay through TextureMaskSet.drawSpriteStatic,
			// passing the cell's shape and extraBits at the same position and size as the plain
			// fills.
			TextureMaskSet.drawSpriteStatic(masks, x * (zoom * -1173829703), (63 - y) * (zoom * -1173829703), underlayColor, overlayColor, zoom * -1173829703,
					zoom * -1173829703, grid.shapeTypes[0][x][y], grid.extraBits[0][x][y], -1207130936);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.aq()");
		}
	}

	/**
	 * Same sprite-then-label draw as drawIcon.
	 */
	public static void drawSpriteHelper(WorldMapRegionData region, WorldMapIconBase icon, int screenX, int screenY, float zoom) {
		if (region == null) {
			region.collectIcons3();
		}

		ConfigLoader config = ItemDefLoader.loadConfig(icon.getKindIndex(1925928023), -787773807);
		region.drawSpriteCentered(config, screenX, screenY, -746876246);
		drawLabelAt(region, icon, config, screenX, screenY, zoom, 238400852);
	}

	/**
	 * Draws all icons of this block into a square of side size at (originX, originY): positioned
	 * icons first, then iconLayer icons, skipping kinds in hiddenKinds. A null set is treated as
	 * empty, though a check of -680557802 or less throws in that case.
	 */
	void drawArea(int originX, int originY, int size, HashSet hiddenKinds, int check) {
		try {
			if (hiddenKinds == null) {
				if (check <= -680557802) {
					throw new IllegalStateException();
				}
				hiddenKinds = new HashSet();
			}
			HashSet kinds = hiddenKinds;
			// Positioned icons are drawn first, so iconLayer icons drawn afterwards appear on top
			// where they overlap.
			drawIcons(originX, originY, kinds, size, -1793716025);
			drawIconsArea(originX, originY, kinds, size, (byte) -2);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.aa()");
		}
	}

	/**
	 * Object pass for one tile: edge lines, then scene-cache pieces on top. -13071 passes the
	 * limit < 192 test and 550824257 is not drawTileDecor's stop value.
	 */
	void drawTileLayers(int x, int y, TileGrid grid, TextureMaskSet masks, CacheEntry2[] sceneCaches, byte check) {
		try {
			drawWallsWithLimit(this, x, y, grid, (short) -13071);
			drawTileDecor(this, x, y, grid, sceneCaches, 550824257);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ab()");
		}
	}

	/**
	 * Places each positioned icon from its tile key and draws it. With size 256 each tile is 4
	 * pixels and half a tile 2, so key (10, 20) at origin (0, 0) gives x 40 - 2 = 38 and y 256 -
	 * 80 - 2 = 174; rows count up from the square's bottom edge.
	 */
	void drawIcons(int originX, int originY, HashSet hiddenKinds, int size, int check) {
		float tileSize = size / 64.0F;
		try {
			float halfTile = tileSize / 2.0F;
			for (Map.Entry entry : (Set<Map.Entry>) iconsByPosition.entrySet()) {
				Location key = (Location) entry.getKey();
				int screenX = (int) (key.x * -1474767161 * tileSize + originX - halfTile);
				int screenY = (int) (originY + size - key.y * -130746461 * tileSize - halfTile);
				WorldMapIconBase icon = (WorldMapIconBase) entry.getValue();
				if (icon != null) {
					// A check of -1102829558 or more returns at the first non-null icon; every
					// caller here passes a smaller value.
					if (check >= -1102829558) {
						return;
					}
					if (icon.isTypeValid(-478386810)) {
						if (check >= -1102829558) {
							throw new IllegalStateException();
						}
						// The screen position is stored in the icon before the hidden test, so
						// hidden icons still carry a current position for later flashes and hit
						// tests.
						icon.baseX = 1111251427 * screenX;
						icon.baseY = -512937657 * screenY;
						// hiddenKinds is compared with the key of the kind's config, not with the
						// kind index itself.
						if (!hiddenKinds.contains(ItemDefLoader.loadConfig(icon.getKindIndex(1517272898), 634616408).getKey((byte) -6))) {
							if (check >= -1102829558) {
								return;
							}
							drawIcon(icon, screenX, screenY, tileSize, -1177517241);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ac()");
		}
	}

	/**
	 * Advances animation for each positioned MapRegion4 icon, the same walk as updateAnimations,
	 * with failures wrapped by MapRegion3.wrapException.
	 */
	void clearMapStateInstance(int check) {
		try {
			for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) iconsByPosition.values()) {
				if (icon instanceof MapRegion4) {
					((MapRegion4) icon).updateAnimation((byte) 82);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ad()");
		}
	}

	/**
	 * Flashing draw like drawSprite, but it places the sprite with drawShifted instead of
	 * shiftPosition.
	 */
	void drawSpriteAt(ConfigLoader config, int x, int y, int cycle, int period, int check) {
		try {
			Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
			if (sprite == null) {
				return;
			}

			sprite.drawShifted(x - sprite.width / 2, y - sprite.height / 2);
			if (cycle % period < period / 2) {
				if (check <= 1029416480) {
					throw new IllegalStateException();
				}

				Rasterizer3.blendCircle(x, y, 15, 16776960, 128);
				Rasterizer3.blendCircle(x, y, 7, 16777215, 256);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ae()");
		}
	}

	/**
	 * Two-pass render of the whole 64-by-64 regionData grid for loadRegion. Any check other than 0
	 * throws, and loadRegion passes 0.
	 */
	void drawAllTiles(TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays, byte check) {
		try {
			for (int x = 0; x < 64; x++) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < 64; y++) {
					if (check != 0) {
						throw new IllegalStateException();
					}
					drawTile(this, x, y, regionData, masks, underlays, overlays, Integer.MAX_VALUE);
					drawTileTerrain(x, y, regionData, masks, overlays, 2040345385);
				}
			}
			for (int x = 0; x < 64; x++) {
				if (check != 0) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < 64; y++) {
					drawTileLayers(x, y, regionData, masks, sceneCaches, (byte) -94);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.af()");
		}
	}

	/**
	 * Instance form of setLocations: clears positioned icons, takes grid as the single grid and
	 * appends in-block operations to iconLayer.
	 */
	void setRegionData(MapRegion3 grid, List operations, byte check) {
		try {
			iconsByPosition.clear();
			this.regionData = grid;
			addIcons(operations, (byte) 101);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ag()");
		}
	}

	void drawWallsInTile(int x, int y, TileGrid grid, short limit) {
		try {
			for (int level = 0; level < grid.offsetY * 851947247 && limit < 192; level++) {
				WorldTile[] tiles = grid.modelData[level][x][y];
				if (tiles != null) {
					if (tiles.length != 0) {
						tileLoop: for (int index = 0; index < tiles.length; index++) {
							if (limit >= 192) {
								return;
							}
							WorldTile tile = tiles[index];
							int type = tile.tileX * -1234707233;
							wallCheck: {
								if (type >= ValueKind.BYTE.code * -850266367) {
									if (type <= ValueKind.BOOL.code * -850266367) {
										break wallCheck;
									}
									if (limit >= 192) {
										throw new IllegalStateException();
									}
								}
								if (type != ValueKind.SET.code * -850266367) {
									continue;
								}
								if (limit >= 192) {
									throw new IllegalStateException();
								}
							}
							if (limit >= 192) {
								throw new IllegalStateException();
							}
							int color;
							if (CharTable.getNamedObject(tile.tileY * -1951808651, 1304058065).solid * -1781661307 != 0) {
								if (limit >= 192) {
									return;
								}
								color = -3407872;
							} else {
								color = -3355444;
							}
							if (ValueKind.DATE.code * -850266367 == tile.tileY * -1234707233) {
								if (limit >= 192) {
									throw new IllegalStateException();
								}
								drawWallEdge(x, y, tile.tileX * 41527761, color, 374093890);
							}
							int rotation = tile.tileZ;
							if (rotation * -1234707233 == ValueKind.NONE.code * -850266367) {
								if (limit >= 192) {
									throw new IllegalStateException();
								}
								drawWallEdge(x, y, rotation * 41527761, -3355444, 1262655443);
								drawWallEdge(x, y, tile.tileY * 41527761 + 1, color, 1764504599);
							}
							if (ValueKind.FLOAT.code * -850266367 == tile.tileX * -1234707233) {
								if (limit >= 192) {
									throw new IllegalStateException();
								}
								if (tile.tileY * 41527761 == 0) {
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									Rasterizer3.drawHorizontalLine(baseY * -1173829703 * x, this.plane * -1173829703 * (63 - y), 1, color);
								}
								if (1 == tile.tileY * 41527761) {
									int left = baseY * -1173829703 * x;
									int background = this.backgroundColor;
									Rasterizer3.drawHorizontalLine(left + background * -1173829703 - 1, background * -1173829703 * (63 - y), 1, color);
								}
								if (tile.tileZ * 41527761 == 2) {
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									int zoom = this.plane * -1173829703;
									int regionX = this.baseX;
									Rasterizer3.drawVerticalLine(zoom + regionX * -1173829703 * x - 1,
											(63 - y) * (regionX * -1173829703) + regionX * -1173829703 - 1, 1, color);
								}
								if (3 == tile.tileY * 41527761) {
									if (limit >= 192) {
										return;
									}
									Rasterizer3.drawHorizontalLine(baseY * -1173829703 * x,
											this.backgroundColor * -1173829703 + (63 - y) * (this.baseX * -1173829703) - 1, 1, color);
								}
							}
							if (tile.tileZ * -1234707233 == ValueKind.CHAR.code * -850266367) {
								if (limit >= 192) {
									return;
								}
								if (tile.tileY * 41527761 % 2 == 0) {
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									int offset = 0;
									while (true) {
										int regionX = this.baseX;
										if (offset >= regionX * -1173829703) {
											continue tileLoop;
										}
										if (limit >= 192) {
											return;
										}
										Rasterizer3.drawHorizontalLine(regionX * -1173829703 * x + offset, this.plane * -1173829703 * (64 - y) - 1 - offset, 1,
												color);
										offset++;
									}
								}
								int offset = 0;
								while (true) {
									int zoom = this.plane;
									if (offset >= zoom * -1173829703) {
										break;
									}
									if (limit >= 192) {
										throw new IllegalStateException();
									}
									Rasterizer3.drawHorizontalLine(this.baseX * -1173829703 * x + offset, (63 - y) * (zoom * -1173829703) + offset, 1, color);
									offset++;
								}
							}
						}
						continue;
					}
					if (limit >= 192) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ah()");
		}
	}

	void drawTileCached(int x, int y, int size, int unusedArg) {
		try {
			int key = backgroundColor * 850789983;
			int zoom = this.plane;
			Bitmap2 sprite = (Bitmap2) spriteCache.get(key << 8 | zoom * -1173829703 << 16 | 708604791 * zoom);
			if (sprite == null) {
				return;
			}
			if (baseX * -2110656960 == size) {
				sprite.blitAt(x, y);
				return;
			}
			Bitmap2.blitSprite(sprite, x, y, size, size);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ai()");
		}
	}

	/**
	 * Renders this block at the given zoom into a new bitmap and caches it. It does nothing
	 * without a grid or floor layers, when spriteCache.remove yields a bitmap for the key, when
	 * loadRegionFile reports the grids not yet loaded, or when the underlay archive has no entry
	 * for the block.
	 */
	void loadRegion(WorldMapArea definition, int zoom, TextureMaskSet masks, CacheEntry2[] sceneCaches, Archive mapArchive, Archive underlayArchive, double brightness) {
		// plane keeps the zoom for every later draw; all tile drawing reads its pixel scale from
		// this field.
		this.plane = 669585033 * zoom;
		if (regionData != null || !floorLayers.isEmpty()) {
			int regionX = baseX * 850789983;
			int regionY = baseY * 708604791;
			// This key is packed from the raw zoom argument, in the same layout cacheSprite uses.
			if ((Bitmap2) spriteCache.remove(zoom << 16 | regionX << 8 | regionY) == null) {
				// The palette is rebuilt only when the requested brightness differs from the
				// current one.
				if (Rasterizer2.getBrightness() != brightness) {
					Rasterizer2.buildPalette(brightness);
				}
				// loadRegionFile also clears and rebuilds the positioned icons, so icons are
				// refreshed even when the render below is skipped.
				boolean loaded = loadRegionFile(definition.getRevision((byte) 76), mapArchive, (byte) 57);
				int archiveId = baseX * 850789983 << 8 | baseY * 708604791;
				// The single & evaluates archiveHasEntry even when loading failed, and both must
				// be true to draw. The archive id is x << 8 | y, e.g. block (50, 53) gives 12853.
				if (loaded & Archive.archiveHasEntry(underlayArchive, archiveId, -1158481757)) {
					UnderlayColors underlays = ArrayBuffers.readOptional(underlayArchive.readBytes(archiveId, definition.getRevision((byte) 116), 1595987785), -1670960555);
					int size = this.plane;
					Bitmap2 sprite = new Bitmap2(size * -2110656960, size * -2110656960);
					sprite.prepare();
					// A single grid takes the full 64-by-64 render and floor layers the per-layer
					// render; each gets a fresh OverlayColors.
					if (regionData != null) {
						drawAllTiles(masks, sceneCaches, underlays, new OverlayColors(), (byte) 0);
					} else {
						renderLayers(this, masks, sceneCaches, underlays, new OverlayColors(), (byte) -35);
					}
					// After caching, the grids go to TileGrid.clearOf; -671386368 is below
					// flushTilesChecked's -626679729 threshold, so that call does not throw.
					cacheSprite(sprite, baseX * 850789983, baseY * 708604791, this.plane * -1173829703);
					flushTilesChecked(-671386368);
					return;
				}
			}
		}
	}

	void drawDecorations(int x, int y, TileGrid grid, CacheEntry2[] sceneCaches, int check) {
		try {
			for (int level = 0; level < grid.offsetY * 851947247 && check != -209085068; level++) {
				WorldTile[] tiles = grid.modelData[level][x][y];
				if (tiles != null) {
					if (check == -209085068) {
						return;
					}
					if (tiles.length == 0) {
						if (check == -209085068) {
							return;
						}
					} else {
						for (int index = 0; index < tiles.length; index++) {
							if (check == -209085068) {
								throw new IllegalStateException();
							}
							WorldTile tile = tiles[index];
							int type = tile.tileY * -1234707233;
							decorCheck: {
								if (type >= ValueKind.SHORT.code * -850266367) {
									if (check == -209085068) {
										throw new IllegalStateException();
									}
									if (type <= ValueKind.FLOAT.code * -850266367) {
										if (check == -209085068) {
											throw new IllegalStateException();
										}
										break decorCheck;
									}
								}
								if (!LocationTypes.isBlocked(tile.tileX * -1234707233, (byte) 12)) {
									continue;
								}
								if (check == -209085068) {
									throw new IllegalStateException();
								}
							}
							NamedObject objectDef = CharTable.getNamedObject(tile.tileZ * -1951808651, 1304058065);
							int offsetHigh = objectDef.offsetHigh;
							if (-1 != offsetHigh * -484534915) {
								if (check == -209085068) {
									throw new IllegalStateException();
								}
								int rotation = tile.tileX;
								int offset;
								if (rotation * 41527761 != 1) {
									if (check == -209085068) {
										return;
									}
									if (3 != rotation * 41527761) {
										offset = objectDef.offsetLow * -1989618469;
									} else {
										if (check == -209085068) {
											throw new IllegalStateException();
										}
										offset = 1636921277 * offsetHigh;
									}
								} else {
									offset = 1636921277 * offsetHigh;
								}
								CacheEntry2 cache = sceneCaches[objectDef.objectIdAlt * -484534915];
								int background = this.backgroundColor;
								cache.paintRegion(background * -1173829703 * x, (64 - offset - y) * (baseY * -1173829703), background * 1947307890,
										baseX * 1947307890);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ak()");
		}
	}

	/**
	 * Keeps only layers whose countValue and getSizeChecked equal this region's coordinates, then
	 * adds icons. A check of 1026207437 throws at the first layer.
	 */
	void setRegion(ArrayList regions, List operations, int check) {
		try {
			iconsByPosition.clear();
			Iterator iterator = regions.iterator();
			while (iterator.hasNext()) {
				if (check == 1026207437) {
					throw new IllegalStateException();
				}
				TileGrid grid = (MapRegion2) iterator.next();
				if (grid.countValue((byte) -96) == baseX * 850789983) {
					if (check == 1026207437) {
						throw new IllegalStateException();
					}
					if (grid.getSizeChecked(310530729) == baseY * 708604791) {
						if (check == 1026207437) {
							throw new IllegalStateException();
						}
						// floorLayers is appended to and never cleared here, so calling this twice
						// with the same list keeps two entries for each matching layer.
						floorLayers.add(grid);
					}
				}
			}
			// Operation icons are added even when no layer matched.
			addIcons(operations, (byte) -30);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.al()");
		}
	}

	/**
	 * Appends a ScriptOperation copy to iconLayer for each operation whose kind config is enabled
	 * and whose location falls in this block. A check of 12 throws or returns; callers pass other
	 * values.
	 */
	void addIcons(List operations, byte check) {
		try {
			Iterator iterator = operations.iterator();
			while (iterator.hasNext()) {
				if (check == 12) {
					throw new IllegalStateException();
				}
				ScriptOperation operation = (ScriptOperation) iterator.next();
				if (!ItemDefLoader.loadConfig(operation.index * 472006145, 1001868703).enabled) {
					if (check == 12) {
						throw new IllegalStateException();
					}
					continue;
				}
				Location location = operation.location;
				// Example: location (3210, 3400) gives blocks 50 and 53, so only the region built
				// for (50, 53) keeps it.
				if (location.x * -1474767161 >> 6 == this.baseX * 850789983) {
					if (check == 12) {
						throw new IllegalStateException();
					}
					if (location.y * -130746461 >> 6 == baseY * 708604791) {
						if (check == 12) {
							return;
						}
						int index = operation.index;
						// Both position arguments of the copy are the operation's own location.
						ScriptOperation copy = new ScriptOperation(location, location, index * 472006145, getLabelFor(this, index * 472006145, 318865816));
						iconLayer.add(copy);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.am()");
		}
	}

	/**
	 * Positioned-icon flash pass followed by drawIconsInSet3; any check of 933724354 or less
	 * throws as soon as an icon is visited.
	 */
	void drawIconsInSet2(HashSet kinds, int cycle, int period, int check) {
		try {
			Iterator iterator = iconsByPosition.values().iterator();
			while (iterator.hasNext()) {
				if (check <= 933724354) {
					throw new IllegalStateException();
				}
				WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
				if (!icon.isTypeValid(-2035387578)) {
					if (check <= 933724354) {
						throw new IllegalStateException();
					}
					continue;
				}
				int kind = icon.getKindIndex(1719005360);
				if (kinds.contains(kind)) {
					if (check <= 933724354) {
						return;
					}
					drawSprite(this, ItemDefLoader.loadConfig(kind, 1919081735), icon.baseX * -109464629, icon.baseY * -1566758793, cycle, period, 1773909736);
				}
			}
			// -1880640114 is below drawIconsInSet3's 1475238405 threshold, so the iconLayer pass
			// runs.
			drawIconsInSet3(kinds, cycle, period, -1880640114);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.an()");
		}
	}

	/**
	 * Paints the overlays of levels 1 and up over the ground of tile (x, y), in level order so
	 * higher levels cover lower ones. Cells with no overlay are left untouched; shaped cells pass
	 * 0 as the underlay colour to the mask draw. A check of 808480021 or less throws; every caller
	 * passes more.
	 */
	void drawTileTerrain(int x, int y, TileGrid grid, TextureMaskSet masks, OverlayColors overlays, int check) {
		try {
			for (int level = 1; level < grid.offsetY * 851947247; level++) {
				if (check <= 808480021) {
					throw new IllegalStateException();
				}
				int overlay = grid.overlayIds[level][x][y] - 1;
				if (overlay > -1) {
					if (check <= 808480021) {
						throw new IllegalStateException();
					}
					int color = Position2.colorOf(overlay, backgroundColor * 552794715, overlays, (byte) 125);
					byte shape = grid.shapeTypes[level][x][y];
					int zoom = this.plane;
					int scale = zoom * -1173829703;
					// Shape 0 fills the whole square; other shapes go through
					// TextureMaskSet.drawSpriteStatic with the level's extraBits.
					if (shape == 0) {
						Rasterizer3.fillRect(scale * x, (63 - y) * (zoom * -1173829703), zoom * -1173829703, zoom * -1173829703, color);
					} else {
						TextureMaskSet.drawSpriteStatic(masks, scale * x, (63 - y) * (zoom * -1173829703), 0, color, zoom * -1173829703, zoom * -1173829703, shape,
								grid.extraBits[level][x][y], -1601449882);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ap()");
		}
	}

	void drawTileColor(int x, int y, TileGrid grid, TextureMaskSet masks, UnderlayColors underlays, OverlayColors overlays, int check) {
		try {
			short rawOverlay = grid.overlayIds[0][x][y];
			int overlay = rawOverlay - 1;
			if (rawOverlay - 1 == -1) {
				if (check != Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}
				if (-1 == overlay) {
					if (check != Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}
					int left = baseX * -1173829703 * x;
					int background = this.backgroundColor;
					Rasterizer3.fillRect(left, background * -1173829703 * (63 - y), background * -1173829703, background * -1173829703,
							this.plane * 552794715);
				}
			}
			int overlayColor;
			if (overlay != -1) {
				if (check != Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}
				overlayColor = Position2.colorOf(overlay, this.backgroundColor * 552794715, overlays, (byte) 23);
			} else {
				overlayColor = 16711935;
			}
			if (overlay > -1) {
				if (check != Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}
				if (grid.shapeTypes[0][x][y] == 0) {
					if (check != Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}
					int zoom = this.plane;
					Rasterizer3.fillRect(zoom * -1173829703 * x, (63 - y) * (baseX * -1173829703), zoom * -1173829703, zoom * -1173829703, overlayColor);
					return;
				}
			}
			int underlayColor = getTileColor(x, y, grid, underlays, (byte) 1);
			if (-1 == overlay) {
				if (check != Integer.MAX_VALUE) {
					return;
				}
				int zoom = this.plane;
				Rasterizer3.fillRect(zoom * -1173829703 * x, (63 - y) * (zoom * -1173829703), this.backgroundColor * -1173829703, baseX * -1173829703,
						underlayColor);
				return;
			}
			int regionY = this.baseY;
			byte shape;
			TextureMaskSet.drawSpriteStatic(masks, x * (regionY * -1173829703), this.backgroundColor * -1173829703 * (63 - y), underlayColor, overlayColor,
					baseX * -1173829703, regionY * -1173829703, shape = grid.shapeTypes[0][x][y], shape, -1207130936);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.aq()");
		}
	}

	/**
	 * An underlay id of 0 gives the background colour; anything else reads underlays.getFlagAt(x,
	 * y). Any check other than 1 throws on the background path, and callers pass 1.
	 */
	int getTileColor(int x, int y, TileGrid grid, UnderlayColors underlays, byte check) {
		try {
			if (grid.underlayIds[0][x][y] == 0) {
				if (check != 1) {
					throw new IllegalStateException();
				}
				return backgroundColor * 552794715;
			}
			return underlays.getFlagAt(x, y, 1271974589);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ar()");
		}
	}

	void addLocationIcon2(NamedObject objectDef, int level, int x, int y, TileGrid grid, int check) {
		try {
			Location mapPos = new Location(level, this.baseY * -1384015936 + x, baseX * -1893933632 + y);
			TileGrid regionGrid = this.regionData;
			Location worldPos;
			if (regionGrid != null) {
				if (check != -2110584073) {
					throw new IllegalStateException();
				}
				worldPos = new Location(regionGrid.offsetX * 672358197 + level, regionGrid.regionX * 1207444672 + x, regionGrid.regionY * -1885933888 + y);
			} else {
				MapRegion2 layer = (MapRegion2) grid;
				worldPos = new Location(level + layer.offsetX * 672358197, layer.regionX * 1207444672 + x + layer.getBaseYSafe((byte) -83) * 8,
						layer.regionY * -1885933888 + y + MapRegion2.versionOfChecked(layer, -489288778) * 8);
			}

			Object icon;
			if (objectDef.childIds != null) {
				icon = new MapRegion4(worldPos, mapPos, objectDef.spriteIndexAlt * -440871653, this);
			} else {
				ConfigLoader config = ItemDefLoader.loadConfig(objectDef.objectIdAlt * -580876185, 123962392);
				icon = new ScriptOperation(worldPos, mapPos, config.spriteId * 1603911897, measureLabelInternal(config, -626679729));
			}

			if (ItemDefLoader.loadConfig(((WorldMapIconBase) icon).getKindIndex(2024632801), -191537825).enabled) {
				iconsByPosition.put(new Location(0, x, y), icon);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.as()");
		}
	}

	/**
	 * Instance form of drawRegionOverlay's scan; its plain-object test reads objectIdAlt rather
	 * than objectId.
	 */
	void drawRegionWalls(int startX, int startY, int width, int height, TileGrid grid, int check) {
		for (int x = startX; x < startX + width && check < -1256637861; x++) {
			int y = startY;
			while (y < height + startY) {
				int level = 0;
				try {
					levelLoop: for (; level < grid.offsetY * 851947247; level++) {
						if (check >= -1256637861) {
							return;
						}
						WorldTile[] tiles = grid.modelData[level][x][y];
						if (tiles != null) {
							if (check >= -1256637861) {
								throw new IllegalStateException();
							}
							if (tiles.length == 0) {
								if (check >= -1256637861) {
									return;
								}
							} else {
								for (int index = 0; index < tiles.length; index++) {
									if (check >= -1256637861) {
										throw new IllegalStateException();
									}
									NamedObject objectDef = CharTable.getNamedObject(tiles[index].tileX * -1951808651, 1304058065);
									int[] childIds = objectDef.childIds;
									skipObject: {
										addObject: {
											if (childIds != null) {
												if (check >= -1256637861) {
													throw new IllegalStateException();
												}
												for (int child = 0; child < childIds.length; child++) {
													if (check >= -1256637861) {
														throw new IllegalStateException();
													}
													if (-1 != CharTable.getNamedObject(childIds[child], 1304058065).objectId * -580876185) {
														if (check >= -1256637861) {
															throw new IllegalStateException();
														}
														break addObject;
													}
												}
												break skipObject;
											}
											if (-1 == objectDef.objectIdAlt * -580876185) {
												break skipObject;
											}
											if (check >= -1256637861) {
												return;
											}
										}
										addLocationIcon(this, objectDef, level, x, y, grid, -2110584073);
										break levelLoop;
									}
									if (check >= -1256637861) {
										throw new IllegalStateException();
									}
								}
							}
						}
					}
					y++;
				} catch (RuntimeException e) {
					throw MapRegion3.wrapException(e, "gs.au()");
				}
			}
		}
	}

	/**
	 * Clears regionData, or each floor layer when there is none. With a single grid, a check of
	 * -626679729 or more throws before anything is cleared.
	 */
	void flushTilesChecked(int check) {
		try {
			MapRegion3 grid = this.regionData;
			if (grid != null) {
				if (check >= -626679729) {
					throw new IllegalStateException();
				}
				TileGrid.clearOf(grid, (byte) 116);
				return;
			}
			Iterator iterator = floorLayers.iterator();
			while (iterator.hasNext()) {
				TileGrid.clearOf((MapRegion2) iterator.next(), (byte) 122);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.av()");
		}
	}

	void renderLayers2(TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays, byte check) {
		try {
			for (MapRegion2 layer : (LinkedList<MapRegion2>) floorLayers) {
				for (int x = layer.getBaseYSafe((byte) 121) * 8; x < layer.getBaseYSafe((byte) 111) * 8 + 8; x++) {
					for (int y = layer.getFlagsChecked(753308675) * 8; y < layer.getFlagsChecked(830312644) * 8 + 8; y++) {
						if (check == 1) {
							throw new IllegalStateException();
						}
						drawTile(this, x, y, layer, masks, underlays, overlays, Integer.MAX_VALUE);
						drawTileTerrain(x, y, layer, masks, overlays, 1363361546);
					}
				}
			}
			Iterator iterator = floorLayers.iterator();
			while (iterator.hasNext()) {
				if (check == 1) {
					throw new IllegalStateException();
				}
				MapRegion2 layer = (MapRegion2) iterator.next();
				for (int x = layer.getPlaneChecked((byte) 75) * 8; x < layer.getPlaneChecked((byte) 30) * 8 + 8; x++) {
					if (check == 1) {
						throw new IllegalStateException();
					}
					for (int y = layer.getFlagsChecked(848040898) * 8; y < layer.getFlagsChecked(972423596) * 8 + 8; y++) {
						if (check == 1) {
							throw new IllegalStateException();
						}
						drawTileLayers(x, y, layer, masks, sceneCaches, (byte) -34);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.aw()");
		}
	}

	/**
	 * Decodes this block's map file into the single grid or the floor layers and, once they report
	 * loaded, scans them for icons. Returns true only when loading is complete, which is the
	 * condition loadRegion needs before drawing. A check of -1 or less throws.
	 */
	boolean loadRegionFile(int revision, Archive archive, byte check) {
		try {
			// Positioned icons are cleared on every attempt and rebuilt only by a successful scan,
			// so an incomplete load leaves the map empty.
			iconsByPosition.clear();
			// The file is read at archive id x << 8 | y with the given revision; a null result
			// gives a null buffer, which is still passed to decodeFrom.
			byte[] data = archive.readBytes(baseX * 850789983 << 8 | baseY * 708604791, revision, 1027537401);
			PacketBuffer4 buffer;
			if (data != null) {
				if (check <= -1) {
					throw new IllegalStateException();
				}
				buffer = new PacketBuffer4(data);
			} else {
				buffer = null;
			}
			MapRegion3 grid = this.regionData;
			if (grid != null) {
				if (check <= -1) {
					throw new IllegalStateException();
				}
				TileGrid.decodeFrom(grid, buffer, (byte) -1);
				if (TileGrid.isLoadedOf(this.regionData, -821633536)) {
					if (check <= -1) {
						throw new IllegalStateException();
					}
					// The single grid is scanned over its full 64-by-64 square.
					drawRegionOverlay(this, 0, 0, 64, 64, this.regionData, -1785604786);
					return true;
				}
				return false;
			}
			Iterator iterator = floorLayers.iterator();
			boolean ready = true;
			while (iterator.hasNext()) {
				if (check <= -1) {
					throw new IllegalStateException();
				}
				MapRegion2 layer = (MapRegion2) iterator.next();
				TileGrid.decodeFrom(layer, buffer, (byte) -1);
				// &= rather than && so that every layer still receives decodeFrom after one of them
				// reports not ready.
				ready &= TileGrid.isLoadedOf(layer, 1108037167);
			}
			// The scan waits until every layer reports loaded, so a partly loaded block adds no
			// icons at all.
			if (ready) {
				if (check <= -1) {
					throw new IllegalStateException();
				}
				Iterator layers = floorLayers.iterator();
				while (layers.hasNext()) {
					if (check <= -1) {
						throw new IllegalStateException();
					}
					MapRegion2 layer = (MapRegion2) layers.next();
					// Each layer is scanned only over its own 8-by-8 area, starting at 8 times its
					// coordinates.
					drawRegionOverlay(this, layer.getPlaneChecked((byte) 115) * 8, layer.getFlagsChecked(1452869938) * 8, 8, 8, layer, -1322228206);
				}
			}
			return ready;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.ay()");
		}
	}

	/**
	 * Flashes iconLayer icons whose config key is in kinds. A null config is skipped, and a check
	 * of 1475238405 or more throws as soon as an icon is visited.
	 */
	void drawIconsInSet3(HashSet kinds, int cycle, int period, int check) {
		try {
			Iterator iterator = iconLayer.iterator();
			while (iterator.hasNext()) {
				if (check >= 1475238405) {
					throw new IllegalStateException();
				}
				WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
				if (!icon.isTypeValid(-142339951)) {
					if (check >= 1475238405) {
						throw new IllegalStateException();
					}
					continue;
				}
				ConfigLoader config = ItemDefLoader.loadConfig(icon.getKindIndex(2101950195), 2029773484);
				if (config != null) {
					if (check >= 1475238405) {
						throw new IllegalStateException();
					}
					if (kinds.contains(config.getKey((byte) -33))) {
						drawSprite(this, config, icon.baseX * -109464629, icon.baseY * -1566758793, cycle, period, 1687316265);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.az()");
		}
	}

	/**
	 * Checked form of getIconsAt with the same half-open bounds and the same order of positioned
	 * then iconLayer icons; a check of -1449462589 throws.
	 */
	List getIconsInRect(int left, int top, int size, int pointX, int pointY, int check) {
		try {
			LinkedList icons = new LinkedList();
			if (pointX >= left) {
				if (check == -1449462589) {
					throw new IllegalStateException();
				}
				if (pointY >= top && pointX < left + size) {
					if (pointY >= size + top) {
						if (check == -1449462589) {
							throw new IllegalStateException();
						}
					} else {
						Iterator iterator = iconsByPosition.values().iterator();
						while (iterator.hasNext()) {
							if (check == -1449462589) {
								throw new IllegalStateException();
							}
							WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
							if (icon.isTypeValid(1933312744)) {
								if (check == -1449462589) {
									throw new IllegalStateException();
								}
								if (WorldMapIconBase.hitTestAny(icon, pointX, pointY, 2108241569)) {
									if (check == -1449462589) {
										throw new IllegalStateException();
									}
									icons.add(icon);
								}
							}
						}
						for (WorldMapIconBase icon : (List<WorldMapIconBase>) iconLayer) {
							if (icon.isTypeValid(-462733184)) {
								if (check == -1449462589) {
									throw new IllegalStateException();
								}
								if (WorldMapIconBase.hitTestAny(icon, pointX, pointY, -2024187078)) {
									if (check == -1449462589) {
										throw new IllegalStateException();
									}
									icons.add(icon);
								}
							}
						}
					}
				}
			}
			return icons;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bb()");
		}
	}

	/**
	 * Index-based form of setRegion: keeps layers whose countValue and getSizeChecked equal the
	 * block coordinates, then adds operation icons, again without clearing floorLayers.
	 */
	void setRegionFromLists(ArrayList regions, List operations) {
		iconsByPosition.clear();
		int size = regions.size();
		int index = 0;
		while (index < size) {
			Object entry = regions.get(index);
			index++;
			TileGrid grid = (MapRegion2) entry;
			if (grid.countValue((byte) -28) == baseX * 850789983 && grid.getSizeChecked(310530729) == baseY * 708604791) {
				floorLayers.add(grid);
			}
		}
		addIcons(operations, (byte) 39);
	}

	void drawLabel2(WorldMapIconBase icon, ConfigLoader config, int screenX, int screenY, float zoom, int check) {
		try {
			ClientHelper label = icon.getFrame(1332105369);
			if (label == null) {
				return;
			}
			if (!ObjectCoords.isAboveThreshold(label.owner, zoom, -1893674872)) {
				if (check <= -28549066) {
					throw new IllegalStateException();
				}
				return;
			}
			Font2 font = (Font2) labelFonts.get(label.owner);
			String name = label.name;
			int height = label.tileY;
			font.drawStringBoxAlt(name, screenX - height * 551047763 / 2, screenY, height * 551047763, height * 513853539, config.colorAlt * -2123290161 | 0xff000000,
					0, 1, 0, font.lineHeightAlt / 2);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bd()");
		}
	}

	/**
	 * Instance form of addObjectIconAt.
	 */
	void addObjectIcon3(NamedObject objectDef, int level, int x, int y, TileGrid grid) {
		Location mapPos = new Location(level, baseX * -1384015936 + x, baseY * -1893933632 + y);
		TileGrid regionGrid = this.regionData;
		Location worldPos;
		if (regionGrid != null) {
			worldPos = new Location(regionGrid.offsetX * 672358197 + level, regionGrid.regionX * 1207444672 + x, regionGrid.regionY * -1885933888 + y);
		} else {
			MapRegion2 layer = (MapRegion2) grid;
			worldPos = new Location(level + layer.offsetX * 672358197, layer.regionX * 1207444672 + x + layer.getBaseYSafe((byte) -19) * 8,
					layer.regionY * -1885933888 + y + MapRegion2.versionOfChecked(layer, -489288778) * 8);
		}

		Object icon;
		if (objectDef.childIds != null) {
			icon = new MapRegion4(worldPos, mapPos, objectDef.spriteIndex * -440871653, this);
		} else {
			ConfigLoader config = ItemDefLoader.loadConfig(objectDef.objectId * -580876185, -1823147823);
			icon = new ScriptOperation(worldPos, mapPos, config.spriteId * 1603911897, measureLabelInternal(config, -626679729));
		}

		if (ItemDefLoader.loadConfig(((WorldMapIconBase) icon).getKindIndex(2143700650), 196864081).enabled) {
			iconsByPosition.put(new Location(0, x, y), icon);
		}
	}

	/**
	 * Places the config's sprite relative to (x, y) using the config's two anchors; a null sprite
	 * draws nothing.
	 */
	void drawSpriteCentered(ConfigLoader config, int x, int y, int check) {
		try {
			Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
			if (sprite != null) {
				sprite.shiftPosition(getSpriteOffsetX(sprite, config.offsetX, -1515083154) + x, getSpriteOffsetY(sprite, config.offsetY, -447328466) + y);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bf()");
		}
	}

	/**
	 * Same layer filter and icon step as setRegionFromLists.
	 */
	void setRegionFromLists2(ArrayList regions, List operations) {
		iconsByPosition.clear();
		int size = regions.size();
		int index = 0;
		while (index < size) {
			Object entry = regions.get(index);
			index++;
			TileGrid grid = (MapRegion2) entry;
			if (grid.countValue((byte) -76) == baseX * 850789983 && grid.getSizeChecked(310530729) == baseY * 708604791) {
				floorLayers.add(grid);
			}
		}
		addIcons(operations, (byte) 64);
	}

	/**
	 * Instance form of drawCachedTile with the same key and size test.
	 */
	void drawCachedTile2(int x, int y, int size) {
		int regionX = baseX * 850789983;
		int regionY = baseY * 708604791;
		int zoom = plane * -1173829703;
		Bitmap2 sprite = (Bitmap2) spriteCache.remove(regionX << 8 | zoom << 16 | regionY);
		if (sprite == null) {
			return;
		}
		if (plane * -2110656960 == size) {
			sprite.moveTo(x, y);
			return;
		}
		Bitmap2.blitSprite(sprite, x, y, size, size);
	}

	/**
	 * Anchor code 0 centres the sprite horizontally (width 15 gives -7), 1 puts its left edge at
	 * the point, and any other code puts its right edge there.
	 */
	int getSpriteOffsetX(Bitmap2 bitmap, PlaneKind anchor, int check) {
		try {
			switch (anchor.code * 1803488725) {
				case 0:
					return -bitmap.width / 2;
				case 1:
					return 0;
				default:
					return -bitmap.width;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bj()");
		}
	}

	/**
	 * Vertical counterpart: 0 centres, 1 puts the top at the point, and any other code puts the
	 * bottom there.
	 */
	int getSpriteOffsetY(Bitmap2 bitmap, VarKind anchor, int check) {
		try {
			switch (anchor.index * 18447519) {
				case 0:
					return -bitmap.height / 2;
				case 1:
					return 0;
				default:
					return -bitmap.height;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bl()");
		}
	}

	/**
	 * Draws one full side of tile (x, y)'s square, as long as the pixel scale: side 0 left, 1 top,
	 * 2 right, 3 bottom, with rotation taken % 4 so rotation 5 means top. A negative rotation
	 * gives a negative remainder and draws nothing. A check of -203108074 or less throws.
	 */
	void drawWallEdge(int x, int y, int rotation, int color, int check) {
		try {
			int side = rotation % 4;
			if (side == 0) {
				if (check <= -203108074) {
					throw new IllegalStateException();
				}
				int zoom = this.plane;
				Rasterizer3.drawVerticalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), zoom * -1173829703, color);
			}
			if (side == 1) {
				if (check <= -203108074) {
					throw new IllegalStateException();
				}
				int zoom = this.plane;
				Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), zoom * -1173829703, color);
			}
			if (2 == side) {
				if (check <= -203108074) {
					throw new IllegalStateException();
				}
				int zoom = this.plane;
				// The right edge sits on the tile's last pixel column: with scale 4, tile x 10
				// puts it at 43.
				Rasterizer3.drawVerticalLine(zoom * -1173829703 + zoom * -1173829703 * x - 1, zoom * -1173829703 * (63 - y), zoom * -1173829703, color);
			}
			if (3 == side) {
				if (check <= -203108074) {
					throw new IllegalStateException();
				}
				int zoom = this.plane;
				// The bottom edge sits on the tile's last pixel row, one above the next tile's
				// first.
				Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 + (63 - y) * (zoom * -1173829703) - 1, zoom * -1173829703, color);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bm()");
		}
	}

	/**
	 * Same as getLabelFor without the null-region branch.
	 */
	ClientHelper measureLabelInternalSimple(int id, int check) {
		try {
			return measureLabelInternal(ItemDefLoader.loadConfig(id, 1470205690), -626679729);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bn()");
		}
	}

	/**
	 * Fresh list, iconLayer icons first, then positioned icons.
	 */
	List collectIconsList(byte check) {
		try {
			List icons = new LinkedList();
			icons.addAll(iconLayer);
			icons.addAll(iconsByPosition.values());
			return icons;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.br()");
		}
	}

	void addObjectIcon4(NamedObject objectDef, int level, int x, int y, TileGrid grid) {
		int zoom;
		Location mapPos = new Location(level, -1384015936 * (zoom = this.plane) + x, zoom * 2059675868 + y);
		TileGrid regionGrid = this.regionData;
		Location worldPos;
		if (regionGrid != null) {
			worldPos = new Location(regionGrid.offsetX * 672358197 + level, regionGrid.regionX * 1207444672 + x, regionGrid.regionY * -1885933888 + y);
		} else {
			MapRegion2 layer = (MapRegion2) grid;
			worldPos = new Location(level + layer.offsetY * 1754877583, layer.regionX * 1207444672 + x + layer.getPlaneChecked((byte) -71) * 8,
					layer.regionY * -1675882237 + y + MapRegion2.versionOfChecked(layer, -489288778) * 8);
		}

		Object icon;
		if (objectDef.childIds != null) {
			icon = new MapRegion4(worldPos, mapPos, objectDef.offsetHighAlt * 596020210, this);
		} else {
			ConfigLoader config = ItemDefLoader.loadConfig(objectDef.objectId * -580876185, 150071384);
			icon = new ScriptOperation(worldPos, mapPos, config.spriteId * 1877501397, measureLabelInternal(config, -626679729));
		}

		if (ItemDefLoader.loadConfig(((WorldMapIconBase) icon).getKindIndex(2031063135), 1098023557).enabled) {
			iconsByPosition.put(new Location(0, x, y), icon);
		}
	}

	void drawCachedTile3(int x, int y, int size) {
		int regionX = baseX * 1199611771;
		int regionY = baseY * 708604791;
		int zoom = plane * -1867936762;
		Bitmap2 sprite = (Bitmap2) spriteCache.remove(regionX << 8 | zoom << 16 | regionY);
		if (sprite == null) {
			return;
		}
		if (plane * 976438871 == size) {
			sprite.moveTo(x, y);
			return;
		}
		Bitmap2.blitSprite(sprite, x, y, size, size);
	}

	/**
	 * Checked measuring used by every icon builder, with the same font choice and null cases as
	 * measureLabel. Any check other than -626679729 throws once text is present, and every caller
	 * here passes that value.
	 */
	ClientHelper measureLabelInternal(ConfigLoader config, int check) {
		try {
			if (config.text != null) {
				if (check != -626679729) {
					throw new IllegalStateException();
				}
				HashMap fonts = this.labelFonts;
				if (fonts != null) {
					ObjectCoords origin = ObjectCoords.ORIGIN_TILE;
					if (fonts.get(origin) != null) {
						int typeCode = config.typeCode * 990687799;
						ObjectCoords[] candidates = {origin, ObjectCoords.NORTH_TILE, ObjectCoords.SOUTH_TILE};
						int line = 0;
						int index = 0;
						ObjectCoords match;
						// Linear search over the three candidates; running past the third sets
						// match to null.
						while (true) {
							if (index >= 3) {
								match = null;
								break;
							}
							if (check != -626679729) {
								throw new IllegalStateException();
							}
							match = candidates[index];
							if (match.yLevel * 859405219 != typeCode) {
								index++;
								continue;
							}
							if (check != -626679729) {
								throw new IllegalStateException();
							}
							break;
						}
						if (match == null) {
							if (check != -626679729) {
								throw new IllegalStateException();
							}
							return null;
						}
						Font2 font = (Font2) this.labelFonts.get(match);
						if (font == null) {
							if (check != -626679729) {
								throw new IllegalStateException();
							}
							return null;
						}
						int lineCount = ReadWriteState.readIntOption(font, config.text, 1000000);
						String[] lines = new String[lineCount];
						Font2.wrapLines(font, config.text, null, lines);
						int height = font.lineHeight * lineCount / 2;
						int maxWidth = 0;
						for (; line < lineCount; line++) {
							if (check != -626679729) {
								throw new IllegalStateException();
							}
							int width = font.measureWidth(lines[line]);
							if (width > maxWidth) {
								if (check != -626679729) {
									throw new IllegalStateException();
								}
								maxWidth = width;
							}
						}
						return new ClientHelper(config.text, maxWidth, height, match);
					}
					if (check != -626679729) {
						throw new IllegalStateException();
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bu()");
		}
	}

	/**
	 * Places iconLayer icons in the square by their tile within the block, x % 64 and y % 64, with
	 * row 0 at the bottom. With size 256, location (3210, 3400) gives tile (10, 8) and lands at
	 * originX + 40 and originY + 55 * 4 = originY + 220. Java's % keeps the sign, so a negative
	 * coordinate gives a negative offset.
	 */
	void drawIconsArea(int originX, int originY, HashSet hiddenKinds, int size, byte check) {
		try {
			float tileSize = size / 64.0F;
			Iterator iterator = iconLayer.iterator();
			// A check of 1 ends the loop before the first icon.
			while (iterator.hasNext() && check != 1) {
				WorldMapIconBase icon = (WorldMapIconBase) iterator.next();
				if (!icon.isTypeValid(1438920645)) {
					if (check == 1) {
						return;
					}
				} else {
					Location location = icon.location;
					int tileX = location.x * -1474767161 % 64;
					int tileY = location.y * -130746461 % 64;
					icon.baseX = (int) (originX + tileX * tileSize) * 1111251427;
					icon.baseY = (int) (originY + (63 - tileY) * tileSize) * -512937657;
					// Here hiddenKinds is tested with the raw kind index, while drawIcons tests
					// the config key.
					if (hiddenKinds.contains(icon.getKindIndex(1900342639))) {
						if (check == 1) {
							throw new IllegalStateException();
						}
						continue;
					}
					drawIcon(icon, icon.baseX * -109464629, icon.baseY * -1566758793, tileSize, -1352323365);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.bw()");
		}
	}

	/**
	 * Unguarded form of setRegionData.
	 */
	void setRegionFromList(MapRegion3 grid, List operations) {
		iconsByPosition.clear();
		this.regionData = grid;
		addIcons(operations, (byte) -64);
	}

	/**
	 * Instance form of renderAllLayers with the same two passes.
	 */
	void renderAllLayers2(TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays) {
		for (MapRegion2 layer : (LinkedList<MapRegion2>) floorLayers) {
			for (int x = layer.getPlaneChecked((byte) 108) * 8; x < layer.getPlaneChecked((byte) 44) * 8 + 8; x++) {
				for (int y = layer.getFlagsChecked(753226603) * 8; y < layer.getFlagsChecked(1889699750) * 8 + 8; y++) {
					drawTile(this, x, y, layer, masks, underlays, overlays, Integer.MAX_VALUE);
					drawTileTerrain(x, y, layer, masks, overlays, 2115209605);
				}
			}
		}
		for (MapRegion2 layer : (LinkedList<MapRegion2>) floorLayers) {
			for (int x = layer.getPlaneChecked((byte) 59) * 8; x < layer.getPlaneChecked((byte) 60) * 8 + 8; x++) {
				for (int y = layer.getFlagsChecked(1422852990) * 8; y < layer.getFlagsChecked(1410903756) * 8 + 8; y++) {
					drawTileLayers(x, y, layer, masks, sceneCaches, (byte) -112);
				}
			}
		}
	}

	/**
	 * Unguarded drawTile: same fill order, same early return for shape 0 and the same fallback
	 * overlay colour.
	 */
	void drawTileColor2(int x, int y, TileGrid grid, TextureMaskSet masks, UnderlayColors underlays, OverlayColors overlays) {
		int underlay = grid.underlayIds[0][x][y] - 1;
		int overlay = grid.overlayIds[0][x][y] - 1;
		if (underlay == -1 && -1 == overlay) {
			int zoom = this.plane;
			Rasterizer3.fillRect(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), zoom * -1173829703, zoom * -1173829703, backgroundColor * 552794715);
		}
		int overlayColor = overlay != -1 ? Position2.colorOf(overlay, backgroundColor * 552794715, overlays, (byte) 103) : 16711935;
		if (overlay > -1 && grid.shapeTypes[0][x][y] == 0) {
			int zoom = this.plane;
			Rasterizer3.fillRect(zoom * -1173829703 * x, (63 - y) * (zoom * -1173829703), zoom * -1173829703, zoom * -1173829703, overlayColor);
			return;
		}
		int underlayColor = getTileColor(x, y, grid, underlays, (byte) 1);
		int zoom = this.plane;
		int scale = zoom * -1173829703;
		if (-1 == overlay) {
			Rasterizer3.fillRect(scale * x, (63 - y) * (zoom * -1173829703), zoom * -1173829703, zoom * -1173829703, underlayColor);
			return;
		}
		TextureMaskSet.drawSpriteStatic(masks, x * scale, zoom * -1173829703 * (63 - y), underlayColor, overlayColor, zoom * -1173829703, zoom * -1173829703,
				grid.shapeTypes[0][x][y], grid.extraBits[0][x][y], -1403288906);
	}

	/**
	 * Same flow as loadRegion, with the body wrapped so failures go through
	 * MapRegion3.wrapException.
	 */
	void loadRegion2(WorldMapArea definition, int zoom, TextureMaskSet masks, CacheEntry2[] sceneCaches, Archive mapArchive, Archive underlayArchive, double brightness) {
		int encodedZoom = 669585033 * zoom;
		try {
			this.plane = encodedZoom;
			if (regionData != null || !floorLayers.isEmpty()) {
				int regionX = baseX * 850789983;
				int regionY = baseY * 708604791;
				if ((Bitmap2) spriteCache.remove(zoom << 16 | regionX << 8 | regionY) == null) {
					if (Rasterizer2.getBrightness() != brightness) {
						Rasterizer2.buildPalette(brightness);
					}
					boolean loaded = loadRegionFile(definition.getRevision((byte) 108), mapArchive, (byte) 22);
					int archiveId = baseX * 850789983 << 8 | baseY * 708604791;
					if (loaded & Archive.archiveHasEntry(underlayArchive, archiveId, -1751612709)) {
						UnderlayColors underlays = ArrayBuffers.readOptional(underlayArchive.readBytes(archiveId, definition.getRevision((byte) 74), 1469730910), -1420253071);
						int size;
						Bitmap2 sprite = new Bitmap2((size = this.plane) * -2110656960, size * -2110656960);
						sprite.prepare();
						if (regionData != null) {
							drawAllTiles(masks, sceneCaches, underlays, new OverlayColors(), (byte) 0);
						} else {
							renderLayers(this, masks, sceneCaches, underlays, new OverlayColors(), (byte) -4);
						}
						cacheSprite(sprite, baseX * 850789983, baseY * 708604791, this.plane * -1173829703);
						flushTilesChecked(-1298383715);
						return;
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gs.aj()");
		}
	}

	/**
	 * drawArea without the check; a null hiddenKinds becomes an empty set.
	 */
	void drawArea2(int originX, int originY, int size, HashSet hiddenKinds) {
		HashSet kinds = hiddenKinds == null ? new HashSet() : hiddenKinds;
		drawIcons(originX, originY, kinds, size, -1208856186);
		drawIconsArea(originX, originY, kinds, size, (byte) -39);
	}

	void drawTileSprites(int x, int y, TileGrid grid, TextureMaskSet masks, OverlayColors overlays) {
		for (int level = 1; level < grid.offsetY * 851947247; level++) {
			int overlay = grid.overlayIds[level][x][y] - 1;
			if (overlay > -1) {
				int color = Position2.colorOf(overlay, backgroundColor * -551836842, overlays, (byte) 68);
				byte shape = grid.shapeTypes[level][x][y];
				int zoom = this.plane;
				if (shape == 0) {
					Rasterizer3.fillRect(-1214981778 * zoom * x, (63 - y) * (zoom * -1173829703), -1277140597 * zoom, zoom * -1173829703, color);
				} else {
					TextureMaskSet.drawSpriteStatic(masks, zoom * -1173829703 * x, (910164031 - y) * (-1984031022 * zoom), 0, color, zoom * -1173829703,
							zoom * 1452289059, shape, grid.extraBits[level][x][y], -1758277660);
				}
			}
		}
	}

	/**
	 * Same MapRegion4 animation walk as updateAnimations.
	 */
	void animateIcons(int guard) {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) iconsByPosition.values()) {
			if (icon instanceof MapRegion4) {
				((MapRegion4) icon).updateAnimation((byte) 117);
			}
		}
	}

	/**
	 * Same MapRegion4 animation walk as updateAnimations.
	 */
	void animateIcons2() {
		for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) iconsByPosition.values()) {
			if (icon instanceof MapRegion4) {
				((MapRegion4) icon).updateAnimation((byte) 74);
			}
		}
	}

	/**
	 * Same clearing rule as flushTiles.
	 */
	void flushTiles3() {
		MapRegion3 grid = this.regionData;
		if (grid != null) {
			TileGrid.clearOf(grid, (byte) 29);
			return;
		}
		Iterator iterator = floorLayers.iterator();
		while (iterator.hasNext()) {
			TileGrid.clearOf((MapRegion2) iterator.next(), (byte) 38);
		}
	}

	/**
	 * Two-pass render of the whole regionData grid, like drawAllTiles without the check.
	 */
	void renderAllTiles3(TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays) {
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTile(this, x, y, regionData, masks, underlays, overlays, Integer.MAX_VALUE);
				drawTileTerrain(x, y, regionData, masks, overlays, 1543445017);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTileLayers(x, y, regionData, masks, sceneCaches, (byte) -95);
			}
		}
	}

	/**
	 * Same as drawArea2.
	 */
	void drawArea3(int originX, int originY, int size, HashSet hiddenKinds) {
		HashSet kinds = hiddenKinds == null ? new HashSet() : hiddenKinds;
		drawIcons(originX, originY, kinds, size, -1688263130);
		drawIconsArea(originX, originY, kinds, size, (byte) -14);
	}

	/**
	 * Same clearing rule as flushTiles.
	 */
	void flushTiles4() {
		MapRegion3 grid = this.regionData;
		if (grid != null) {
			TileGrid.clearOf(grid, (byte) 103);
			return;
		}
		Iterator iterator = floorLayers.iterator();
		while (iterator.hasNext()) {
			TileGrid.clearOf((MapRegion2) iterator.next(), (byte) 127);
		}
	}

	void drawTileColor3(int x, int y, TileGrid grid, TextureMaskSet masks, UnderlayColors underlays, OverlayColors overlays) {
		int underlay = grid.underlayIds[0][x][y] - 1;
		int overlay = grid.overlayIds[0][x][y] - 1;
		if (underlay == -1 && -1 == overlay) {
			int zoom = this.plane;
			Rasterizer3.fillRect(-1465710658 * zoom * x, 1163240092 * zoom * (63 - y), -2097125778 * zoom, zoom * 1020062591, backgroundColor * 273412824);
		}
		int overlayColor = overlay != -1 ? Position2.colorOf(overlay, backgroundColor * 552794715, overlays, (byte) 9) : 16711935;
		if (overlay > -1 && grid.shapeTypes[0][x][y] == 0) {
			int zoom = this.plane;
			Rasterizer3.fillRect(zoom * -1173829703 * x, (63 - y) * (zoom * -1173829703), -1173829703 * zoom, zoom * -244146521, overlayColor);
			return;
		}
		int underlayColor = getTileColor(x, y, grid, underlays, (byte) 1);
		int zoom = this.plane;
		if (-1 == overlay) {
			Rasterizer3.fillRect(-1156488986 * zoom * x, (63 - y) * (-870485014 * zoom), -1173829703 * zoom, zoom * -1763324558, underlayColor);
			return;
		}
		TextureMaskSet.drawSpriteStatic(masks, x * (zoom * -1173829703), zoom * -1173829703 * (966624635 - y), underlayColor, overlayColor, zoom * -1173829703,
				zoom * -902928419, grid.shapeTypes[0][x][y], grid.extraBits[0][x][y], -1957212764);
	}

	/**
	 * Unguarded form of addIcons with the same block test.
	 */
	void addIconsFromList(List operations) {
		for (ScriptOperation operation : (List<ScriptOperation>) operations) {
			if (!ItemDefLoader.loadConfig(operation.index * 472006145, 1373734629).enabled) {
				continue;
			}
			Location location = operation.location;
			if (location.x * -1474767161 >> 6 == this.baseX * 850789983 && location.y * -130746461 >> 6 == baseY * 708604791) {
				int index = operation.index;
				ScriptOperation copy = new ScriptOperation(location, location, index * 472006145, getLabelFor(this, index * 472006145, 1792670993));
				iconLayer.add(copy);
			}
		}
	}

	/**
	 * Unguarded form of loadRegionFile with the same return rule and scan ranges.
	 */
	boolean loadRegionFile2(int revision, Archive archive) {
		iconsByPosition.clear();
		byte[] data = archive.readBytes(baseX * 850789983 << 8 | baseY * 708604791, revision, 973541993);
		PacketBuffer4 buffer;
		if (data != null) {
			buffer = new PacketBuffer4(data);
		} else {
			buffer = null;
		}
		MapRegion3 grid = this.regionData;
		if (grid != null) {
			TileGrid.decodeFrom(grid, buffer, (byte) -1);
			if (TileGrid.isLoadedOf(this.regionData, -547810556)) {
				drawRegionOverlay(this, 0, 0, 64, 64, this.regionData, -2035273284);
				return true;
			}
			return false;
		}
		boolean ready = true;
		for (MapRegion2 layer : (LinkedList<MapRegion2>) floorLayers) {
			TileGrid.decodeFrom(layer, buffer, (byte) -1);
			ready &= TileGrid.isLoadedOf(layer, -12480862);
		}
		if (ready) {
			for (MapRegion2 layer : (LinkedList<MapRegion2>) floorLayers) {
				drawRegionOverlay(this, layer.getPlaneChecked((byte) 75) * 8, layer.getFlagsChecked(1639480943) * 8, 8, 8, layer, -1854092923);
			}
		}
		return ready;
	}

	/**
	 * Two-pass render of the whole regionData grid, like renderAllTiles3.
	 */
	void renderAllTiles4(TextureMaskSet masks, CacheEntry2[] sceneCaches, UnderlayColors underlays, OverlayColors overlays) {
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTile(this, x, y, regionData, masks, underlays, overlays, Integer.MAX_VALUE);
				drawTileTerrain(x, y, regionData, masks, overlays, 1823915197);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				drawTileLayers(x, y, regionData, masks, sceneCaches, (byte) -53);
			}
		}
	}

	/**
	 * Same clearing rule as flushTiles.
	 */
	void flushTiles5() {
		MapRegion3 grid = this.regionData;
		if (grid != null) {
			TileGrid.clearOf(grid, (byte) 76);
			return;
		}
		Iterator iterator = floorLayers.iterator();
		while (iterator.hasNext()) {
			TileGrid.clearOf((MapRegion2) iterator.next(), (byte) 75);
		}
	}

	/**
	 * getTileColor without the check parameter.
	 */
	int getTileColor2(int x, int y, TileGrid grid, UnderlayColors underlays) {
		if (grid.underlayIds[0][x][y] == 0) {
			return backgroundColor * 552794715;
		}
		return underlays.getFlagAt(x, y, 1880950892);
	}

	/**
	 * Unguarded form of drawIcons with the same placement arithmetic.
	 */
	void drawIconsMoved(int originX, int originY, HashSet hiddenKinds, int size) {
		float tileSize = size / 64.0F;
		float halfTile = tileSize / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) iconsByPosition.entrySet()) {
			Location key = (Location) entry.getKey();
			int screenX = (int) (key.x * -1474767161 * tileSize + originX - halfTile);
			int screenY = (int) (originY + size - key.y * -130746461 * tileSize - halfTile);
			WorldMapIconBase icon = (WorldMapIconBase) entry.getValue();
			if (icon != null && icon.isTypeValid(1222231463)) {
				icon.baseX = 1111251427 * screenX;
				icon.baseY = -512937657 * screenY;
				if (!hiddenKinds.contains(ItemDefLoader.loadConfig(icon.getKindIndex(1995487192), 1975601963).getKey((byte) -30))) {
					drawIcon(icon, screenX, screenY, tileSize, -2025160861);
				}
			}
		}
	}

	/**
	 * Unguarded form of drawIconsArea with the same placement and hidden test.
	 */
	void drawIconsList(int originX, int originY, HashSet hiddenKinds, int size) {
		float tileSize = size / 64.0F;
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) iconLayer) {
			if (!icon.isTypeValid(-1134242492)) {
				continue;
			}
			Location location = icon.location;
			int tileX = location.x * -1474767161 % 64;
			int tileY = location.y * -130746461 % 64;
			icon.baseX = (int) (originX + tileX * tileSize) * 1111251427;
			icon.baseY = (int) (originY + (63 - tileY) * tileSize) * -512937657;
			if (hiddenKinds.contains(icon.getKindIndex(1901854456))) {
				continue;
			}
			drawIcon(icon, icon.baseX * -109464629, icon.baseY * -1566758793, tileSize, -1922159166);
		}
	}

	void drawTileDecor2(int x, int y, TileGrid grid) {
		for (int level = 0; level < grid.offsetY * -947619483; level++) {
			WorldTile[] tiles = grid.modelData[level][x][y];
			if (tiles != null && tiles.length != 0) {
				tileLoop: for (int index = 0; index < tiles.length; index++) {
					WorldTile tile = tiles[index];
					int type = tile.tileY * -1234707233;
					ValueKind none = ValueKind.NONE;
					if (type >= none.code * -255590101 && type <= ValueKind.INT.code * -850266367 || type == ValueKind.LONG_TAIL.code * -108257035) {
						int color = CharTable.getNamedObject(tile.tileX * -1951808651, 1304058065).solid * -1781661307 != 0 ? -869180477
								: -1751719472;
						if (none.code * -850266367 == tile.tileY * -1928576858) {
							drawWallEdge(x, y, tile.tileZ * 533439730, color, 774619485);
						}
						if (tile.tileY * -774667356 == ValueKind.SHORT.code * -1396697284) {
							drawWallEdge(x, y, tile.tileZ * -1784144735, -1473691587, 879826608);
							drawWallEdge(x, y, tile.tileZ * 213404218 + 1, color, 1184162640);
						}
						if (ValueKind.INT.code * -850266367 == tile.tileY * -1885488967) {
							if (tile.tileZ * 41527761 == 0) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(-1262111231 * zoom * x, zoom * -1173829703 * (63 - y), 1, color);
							}
							if (1 == tile.tileZ * 41527761) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + zoom * -1173829703 - 1, zoom * -76119256 * (63 - y), 1, color);
							}
							if (tile.tileZ * 41527761 == 2) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 + 359807897 * zoom * x - 1,
										(63 - y) * (1255841577 * zoom) + zoom * -1173829703 - 1, 1, color);
							}
							if (3 == tile.tileZ * 41527761) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 + (63 - y) * (zoom * -1173829703) - 1, 1, color);
							}
						}
						if (tile.tileY * -1234707233 == ValueKind.LONG_TAIL.code * -850266367) {
							int parity = tile.tileZ * -1797145139 % 2;
							int offset = 0;
							if (parity == 0) {
								while (true) {
									int zoom = this.plane;
									if (offset >= 527217400 * zoom) {
										continue tileLoop;
									}
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, zoom * -1173829703 * (64 - y) - 1 - offset, 1, color);
									offset++;
								}
							}
							while (true) {
								int zoom = this.plane;
								if (offset >= zoom * -1173829703) {
									break;
								}
								Rasterizer3.drawHorizontalLine(435548319 * zoom * x + offset, (1886631458 - y) * (zoom * -309799654) + offset, 1, color);
								offset++;
							}
						}
					}
				}
			}
		}
	}

	void drawTileDecor3(int x, int y, TileGrid grid, CacheEntry2[] sceneCaches) {
		for (int level = 0; level < grid.offsetY * 851947247; level++) {
			WorldTile[] tiles = grid.modelData[level][x][y];
			if (tiles != null && tiles.length != 0) {
				for (int index = 0; index < tiles.length; index++) {
					WorldTile tile = tiles[index];
					int rawType = tile.tileY;
					int type = 2062628649 * rawType;
					if (type >= ValueKind.LOCALE.code * -850266367 && type <= ValueKind.ZONE.code * 407141986 || LocationTypes.isBlocked(rawType * -1627463811, (byte) 12)) {
						NamedObject objectDef = CharTable.getNamedObject(tile.tileX * -2115091455, 1304058065);
						int mapIndex = objectDef.mapIndex;
						if (-1 != -484534915 * mapIndex) {
							int rotation = tile.tileZ;
							int offset = rotation * 41527761 != 1 && 3 != rotation * 41527761 ? objectDef.offsetLow * -1989618469
									: 1636921277 * objectDef.offsetHigh;
							CacheEntry2 cache = sceneCaches[mapIndex * -1202155103];
							int zoom = this.plane;
							cache.paintRegion(-2012380081 * zoom * x, (64 - offset - y) * (-1637611103 * zoom), 449083782 * zoom, zoom * 1947307890);
						}
					}
				}
			}
		}
	}

	int getTileColor3(int x, int y, TileGrid grid, UnderlayColors underlays) {
		if (grid.underlayIds[0][x][y] == 0) {
			return backgroundColor * 1123469783;
		}
		return underlays.getFlagAt(x, y, 871205179);
	}

	/**
	 * Same as drawIconsInSet3 without the check.
	 */
	void drawIconsSet4(HashSet kinds, int cycle, int period) {
		for (WorldMapIconBase icon : (List<WorldMapIconBase>) iconLayer) {
			if (!icon.isTypeValid(-881650329)) {
				continue;
			}
			ConfigLoader config = ItemDefLoader.loadConfig(icon.getKindIndex(1612711457), -691103334);
			if (config != null && kinds.contains(config.getKey((byte) 49))) {
				drawSprite(this, config, icon.baseX * -109464629, icon.baseY * -1566758793, cycle, period, 1677076523);
			}
		}
	}

	/**
	 * Same anchor mapping as getSpriteOffsetY.
	 */
	int getSpriteOffsetY2(Bitmap2 bitmap, VarKind anchor) {
		switch (anchor.index * 18447519) {
			case 0:
				return -bitmap.height / 2;
			case 1:
				return 0;
			default:
				return -bitmap.height;
		}
	}

	void drawWalls2(int x, int y, TileGrid grid) {
		for (int level = 0; level < grid.offsetY * 851947247; level++) {
			WorldTile[] tiles = grid.modelData[level][x][y];
			if (tiles != null && tiles.length != 0) {
				tileLoop: for (int index = 0; index < tiles.length; index++) {
					WorldTile tile = tiles[index];
					int type = tile.tileY * -1234707233;
					ValueKind none = ValueKind.NONE;
					if (type >= none.code * -142948776 && type <= ValueKind.INT.code * 998731006 || type == ValueKind.LONG_TAIL.code * -850266367) {
						int color = CharTable.getNamedObject(tile.tileX * -1951808651, 1304058065).solid * 2079947457 != 0 ? -1254247653 : -3355444;
						if (none.code * -850266367 == tile.tileY * 734084141) {
							drawWallEdge(x, y, tile.tileZ * 41527761, color, 1636539039);
						}
						if (tile.tileY * 2063242949 == ValueKind.SHORT.code * -850266367) {
							drawWallEdge(x, y, tile.tileZ * 41527761, -3355444, 711228638);
							drawWallEdge(x, y, tile.tileZ * 1386796289 + 1, color, 1913743365);
						}
						if (ValueKind.INT.code * -850266367 == tile.tileY * -1607400940) {
							if (tile.tileZ * -854954915 == 0) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(2010407665 * zoom * x, zoom * -1173829703 * (63 - y), 1, color);
							}
							if (1 == tile.tileZ * 41527761) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(317880088 * zoom * x + -697929377 * zoom - 1, (63 - y) * (zoom * 1467321526), 1, color);
							}
							if (tile.tileZ * -1650337840 == 2) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 + -1920168131 * zoom * x - 1,
										(-1537317638 - y) * (-1579920796 * zoom) + zoom * 431847819 - 1, 1, color);
							}
							if (3 == tile.tileZ * 1034416851) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(-282855771 * zoom * x,
										-1840284961 * zoom + (1603811351 - y) * (zoom * -1134954324) - 1, 1, color);
							}
						}
						if (tile.tileY * -1234707233 == ValueKind.LONG_TAIL.code * 1771709131) {
							if (tile.tileZ * 41527761 % 2 == 0) {
								int offset = 0;
								while (true) {
									int zoom = this.plane;
									if (offset >= 161123849 * zoom) {
										continue tileLoop;
									}
									Rasterizer3.drawHorizontalLine(-1236380958 * zoom * x + offset, zoom * -1173829703 * (64 - y) - 1 - offset, 1, color);
									offset++;
								}
							}
							int offset = 0;
							while (true) {
								int zoom = this.plane;
								if (offset >= -453689326 * zoom) {
									break;
								}
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, (63 - y) * (zoom * -1984830725) + offset, 1, color);
								offset++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Unguarded edge drawing with the same type, colour and rotation rules as drawWallsWithLimit.
	 */
	void drawWalls3(int x, int y, TileGrid grid) {
		for (int level = 0; level < grid.offsetY * 851947247; level++) {
			WorldTile[] tiles = grid.modelData[level][x][y];
			if (tiles != null && tiles.length != 0) {
				tileLoop: for (int index = 0; index < tiles.length; index++) {
					WorldTile tile = tiles[index];
					int type = tile.tileY * -1234707233;
					ValueKind none = ValueKind.NONE;
					if (type >= none.code * -850266367 && type <= ValueKind.INT.code * -850266367 || type == ValueKind.LONG_TAIL.code * -850266367) {
						int color = CharTable.getNamedObject(tile.tileX * -1951808651, 1304058065).solid * -1781661307 != 0 ? -3407872 : -3355444;
						if (none.code * -850266367 == tile.tileY * -1234707233) {
							drawWallEdge(x, y, tile.tileZ * 41527761, color, 1844525501);
						}
						if (tile.tileY * -1234707233 == ValueKind.SHORT.code * -850266367) {
							drawWallEdge(x, y, tile.tileZ * 41527761, -3355444, 1400803470);
							drawWallEdge(x, y, tile.tileZ * 41527761 + 1, color, 570882259);
						}
						if (ValueKind.INT.code * -850266367 == tile.tileY * -1234707233) {
							if (tile.tileZ * 41527761 == 0) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), 1, color);
							}
							if (1 == tile.tileZ * 41527761) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + zoom * -1173829703 - 1, (63 - y) * (zoom * -1173829703), 1, color);
							}
							if (tile.tileZ * 41527761 == 2) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 + zoom * -1173829703 * x - 1,
										(63 - y) * (zoom * -1173829703) + zoom * -1173829703 - 1, 1, color);
							}
							if (3 == tile.tileZ * 41527761) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 + (63 - y) * (zoom * -1173829703) - 1, 1, color);
							}
						}
						if (tile.tileY * -1234707233 == ValueKind.LONG_TAIL.code * -850266367) {
							if (tile.tileZ * 41527761 % 2 == 0) {
								int offset = 0;
								while (true) {
									int zoom = this.plane;
									if (offset >= zoom * -1173829703) {
										continue tileLoop;
									}
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, zoom * -1173829703 * (64 - y) - 1 - offset, 1, color);
									offset++;
								}
							}
							int offset = 0;
							while (true) {
								int zoom = this.plane;
								if (offset >= zoom * -1173829703) {
									break;
								}
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, (63 - y) * (zoom * -1173829703) + offset, 1, color);
								offset++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Unguarded form of drawIcons.
	 */
	void drawIconsMoved2(int originX, int originY, HashSet hiddenKinds, int size) {
		float tileSize = size / 64.0F;
		float halfTile = tileSize / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) iconsByPosition.entrySet()) {
			Location key = (Location) entry.getKey();
			int screenX = (int) (key.x * -1474767161 * tileSize + originX - halfTile);
			int screenY = (int) (originY + size - key.y * -130746461 * tileSize - halfTile);
			WorldMapIconBase icon = (WorldMapIconBase) entry.getValue();
			if (icon != null && icon.isTypeValid(1405233989)) {
				icon.baseX = 1111251427 * screenX;
				icon.baseY = -512937657 * screenY;
				if (!hiddenKinds.contains(ItemDefLoader.loadConfig(icon.getKindIndex(1801481921), -36243117).getKey((byte) -20))) {
					drawIcon(icon, screenX, screenY, tileSize, -1515148677);
				}
			}
		}
	}

	/**
	 * Unguarded form of drawSprite's centred draw and half-period flash; period must still be
	 * nonzero.
	 */
	void drawSpriteMarker(ConfigLoader config, int x, int y, int cycle, int period) {
		Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
		if (sprite != null) {
			sprite.shiftPosition(x - sprite.width / 2, y - sprite.height / 2);
			if (cycle % period < period / 2) {
				Rasterizer3.blendCircle(x, y, 15, 16776960, 128);
				Rasterizer3.blendCircle(x, y, 7, 16777215, 256);
			}
		}
	}

	/**
	 * Unguarded form of drawIcons.
	 */
	void drawIconsMoved3(int originX, int originY, HashSet hiddenKinds, int size) {
		float tileSize = size / 64.0F;
		float halfTile = tileSize / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) iconsByPosition.entrySet()) {
			Location key = (Location) entry.getKey();
			int screenX = (int) (key.x * -1474767161 * tileSize + originX - halfTile);
			int screenY = (int) (originY + size - key.y * -130746461 * tileSize - halfTile);
			WorldMapIconBase icon = (WorldMapIconBase) entry.getValue();
			if (icon != null && icon.isTypeValid(176098382)) {
				icon.baseX = 1111251427 * screenX;
				icon.baseY = -512937657 * screenY;
				if (!hiddenKinds.contains(ItemDefLoader.loadConfig(icon.getKindIndex(1695642320), -2038860303).getKey((byte) -61))) {
					drawIcon(icon, screenX, screenY, tileSize, -1883750948);
				}
			}
		}
	}

	/**
	 * Same sprite-then-label draw as drawIcon.
	 */
	void drawLabelFor(WorldMapIconBase icon, int screenX, int screenY, float zoom) {
		ConfigLoader config = ItemDefLoader.loadConfig(icon.getKindIndex(1484180219), 295408721);
		drawSpriteCentered(config, screenX, screenY, -2044234177);
		drawLabelAt(this, icon, config, screenX, screenY, zoom, 1773643428);
	}

	void drawSpriteMarker2(ConfigLoader config, int x, int y, int cycle, int period) {
		Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
		if (sprite != null) {
			sprite.shiftPosition(x - sprite.width / 2, y - sprite.height / 2);
			if (cycle % period < period / 2) {
				Rasterizer3.blendCircle(x, y, 15, 16776960, 1145795180);
				Rasterizer3.blendCircle(x, y, 7, -1016513072, -498979916);
			}
		}
	}

	/**
	 * Instance form of drawLabel.
	 */
	void drawLabel3(WorldMapIconBase icon, ConfigLoader config, int screenX, int screenY, float zoom) {
		ClientHelper label = icon.getFrame(1588583344);
		if (label == null || !ObjectCoords.isAboveThreshold(label.owner, zoom, -1893674872)) {
			return;
		}
		Font2 font = (Font2) labelFonts.get(label.owner);
		String name = label.name;
		int width = label.tileX;
		font.drawStringBox(name, screenX - width * 551047763 / 2, screenY, width * 551047763, label.tileY * 513853539, config.color * -2123290161 | 0xff000000,
				0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Same edge drawing as drawWalls3.
	 */
	void drawWalls4(int x, int y, TileGrid grid) {
		for (int level = 0; level < grid.offsetY * 851947247; level++) {
			WorldTile[] tiles = grid.modelData[level][x][y];
			if (tiles != null && tiles.length != 0) {
				tileLoop: for (int index = 0; index < tiles.length; index++) {
					WorldTile tile = tiles[index];
					int type = tile.tileY * -1234707233;
					ValueKind none = ValueKind.NONE;
					if (type >= none.code * -850266367 && type <= ValueKind.INT.code * -850266367 || type == ValueKind.LONG_TAIL.code * -850266367) {
						int color = CharTable.getNamedObject(tile.tileX * -1951808651, 1304058065).solid * -1781661307 != 0 ? -3407872 : -3355444;
						if (none.code * -850266367 == tile.tileY * -1234707233) {
							drawWallEdge(x, y, tile.tileZ * 41527761, color, 497487422);
						}
						if (tile.tileY * -1234707233 == ValueKind.SHORT.code * -850266367) {
							drawWallEdge(x, y, tile.tileZ * 41527761, -3355444, 513647116);
							drawWallEdge(x, y, tile.tileZ * 41527761 + 1, color, 987384747);
						}
						if (ValueKind.INT.code * -850266367 == tile.tileY * -1234707233) {
							if (tile.tileZ * 41527761 == 0) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), 1, color);
							}
							if (1 == tile.tileZ * 41527761) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + zoom * -1173829703 - 1, (63 - y) * (zoom * -1173829703), 1, color);
							}
							if (tile.tileZ * 41527761 == 2) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 + zoom * -1173829703 * x - 1,
										(63 - y) * (zoom * -1173829703) + zoom * -1173829703 - 1, 1, color);
							}
							if (3 == tile.tileZ * 41527761) {
								int zoom = this.plane;
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 + (63 - y) * (zoom * -1173829703) - 1, 1, color);
							}
						}
						if (tile.tileY * -1234707233 == ValueKind.LONG_TAIL.code * -850266367) {
							if (tile.tileZ * 41527761 % 2 == 0) {
								int offset = 0;
								while (true) {
									int zoom = this.plane;
									if (offset >= zoom * -1173829703) {
										continue tileLoop;
									}
									Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, zoom * -1173829703 * (64 - y) - 1 - offset, 1, color);
									offset++;
								}
							}
							int offset = 0;
							while (true) {
								int zoom = this.plane;
								if (offset >= zoom * -1173829703) {
									break;
								}
								Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x + offset, (63 - y) * (zoom * -1173829703) + offset, 1, color);
								offset++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Unguarded drawSpriteCentered.
	 */
	void drawSpriteAt2(ConfigLoader config, int x, int y) {
		Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
		if (sprite != null) {
			sprite.shiftPosition(getSpriteOffsetX(sprite, config.offsetX, -1515083154) + x, getSpriteOffsetY(sprite, config.offsetY, -723860473) + y);
		}
	}

	/**
	 * Same anchor mapping as getSpriteOffsetY.
	 */
	int getSpriteOffsetY3(Bitmap2 bitmap, VarKind anchor) {
		switch (anchor.index * 18447519) {
			case 0:
				return -bitmap.height / 2;
			case 1:
				return 0;
			default:
				return -bitmap.height;
		}
	}

	/**
	 * Unguarded drawSpriteCentered.
	 */
	void drawSpriteAt3(ConfigLoader config, int x, int y) {
		Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
		if (sprite != null) {
			sprite.shiftPosition(getSpriteOffsetX(sprite, config.offsetX, -1515083154) + x, getSpriteOffsetY(sprite, config.offsetY, -2111239772) + y);
		}
	}

	/**
	 * Same sprite-then-label draw as drawIcon.
	 */
	void drawLabelFor2(WorldMapIconBase icon, int x, int y, float zoom) {
		ConfigLoader config = ItemDefLoader.loadConfig(icon.getKindIndex(1824384405), 1733470593);
		drawSpriteCentered(config, x, y, 1444011007);
		drawLabelAt(this, icon, config, x, y, zoom, 1620541623);
	}

	void drawSpriteMarker3(ConfigLoader config, int x, int y, int cycle, int period) {
		Bitmap2 sprite = ConfigLoader.getSprite(config, false, 1423481831);
		if (sprite != null) {
			sprite.shiftPosition(x - sprite.width / 2, y - sprite.height / 2);
			if (cycle % period < period / 2) {
				Rasterizer3.blendCircle(x, y, 15, 16776960, 128);
				Rasterizer3.blendCircle(x, y, 7, -765583135, 256);
			}
		}
	}

	/**
	 * Returns the live map rather than a copy, so changes made through it alter this region's
	 * positioned icons.
	 */
	public HashMap getIcons() {
		return iconsByPosition;
	}

	/**
	 * Unguarded drawWallEdge with the same side mapping.
	 */
	void drawWallEdge2(int x, int y, int rotation, int color) {
		int side = rotation % 4;
		if (side == 0) {
			int zoom = this.plane;
			Rasterizer3.drawVerticalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), zoom * -1173829703, color);
		}
		if (side == 1) {
			int zoom = this.plane;
			Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 * (63 - y), zoom * -1173829703, color);
		}
		if (2 == side) {
			int zoom = this.plane;
			Rasterizer3.drawVerticalLine(zoom * -1173829703 + zoom * -1173829703 * x - 1, zoom * -1173829703 * (63 - y), zoom * -1173829703, color);
		}
		if (3 == side) {
			int zoom = this.plane;
			Rasterizer3.drawHorizontalLine(zoom * -1173829703 * x, zoom * -1173829703 + (63 - y) * (zoom * -1173829703) - 1, zoom * -1173829703, color);
		}
	}

	/**
	 * Same font choice, wrapping and null cases as measureLabel.
	 */
	ClientHelper measureLabel3(ConfigLoader config) {
		if (config.text != null) {
			HashMap fonts = this.labelFonts;
			if (fonts != null) {
				ObjectCoords origin = ObjectCoords.ORIGIN_TILE;
				if (fonts.get(origin) != null) {
					int typeCode = config.typeCode * 990687799;
					ObjectCoords[] candidates = {origin, ObjectCoords.NORTH_TILE, ObjectCoords.SOUTH_TILE};
					ObjectCoords match = null;
					for (int index = 0; index < 3; index++) {
						if (candidates[index].yLevel * 859405219 == typeCode) {
							match = candidates[index];
							break;
						}
					}
					if (match == null) {
						return null;
					}
					Font2 font = (Font2) this.labelFonts.get(match);
					if (font == null) {
						return null;
					}
					int lineCount = ReadWriteState.readIntOption(font, config.text, 1000000);
					String[] lines = new String[lineCount];
					Font2.wrapLines(font, config.text, null, lines);
					int height = font.lineHeight * lineCount / 2;
					int maxWidth = 0;
					for (int line = 0; line < lineCount; line++) {
						int width = font.measureWidth(lines[line]);
						if (width > maxWidth) {
							maxWidth = width;
						}
					}
					return new ClientHelper(config.text, maxWidth, height, match);
				}
			}
		}
		return null;
	}

	/**
	 * Fresh list, iconLayer icons first, then positioned icons.
	 */
	List collectIcons3() {
		List icons = new LinkedList();
		icons.addAll(iconLayer);
		icons.addAll(iconsByPosition.values());
		return icons;
	}

	/**
	 * Loads the config for id and measures its label; null when measureLabelInternal finds no text
	 * or font.
	 */
	ClientHelper getLabelById(int id) {
		return measureLabelInternal(ItemDefLoader.loadConfig(id, -1603344473), -626679729);
	}

	/**
	 * Fresh list, iconLayer icons first, then positioned icons.
	 */
	List collectIcons4() {
		List icons = new LinkedList();
		icons.addAll(iconLayer);
		icons.addAll(iconsByPosition.values());
		return icons;
	}

	/**
	 * Same as getLabelById.
	 */
	ClientHelper getLabelById2(int id) {
		return measureLabelInternal(ItemDefLoader.loadConfig(id, 8138127), -626679729);
	}

	ClientHelper measureLabel4(ConfigLoader config) {
		if (config.text != null) {
			HashMap fonts = this.labelFonts;
			if (fonts != null) {
				ObjectCoords origin = ObjectCoords.ORIGIN_TILE;
				if (fonts.get(origin) != null) {
					int typeCode = config.typeCode * 990687799;
					ObjectCoords[] candidates = {origin, ObjectCoords.NORTH_TILE, ObjectCoords.SOUTH_TILE};
					ObjectCoords match = null;
					for (int index = 0; index < 3; index++) {
						if (candidates[index].yLevel * -721746239 == typeCode) {
							match = candidates[index];
							break;
						}
					}
					if (match == null) {
						return null;
					}
					Font2 font = (Font2) this.labelFonts.get(match);
					if (font == null) {
						return null;
					}
					int lineCount = ReadWriteState.readIntOption(font, config.text, 1000000);
					String[] lines = new String[lineCount];
					Font2.wrapLines(font, config.text, null, lines);
					int height = font.lineHeight * lineCount / 2;
					int maxWidth = 0;
					for (int line = 0; line < lineCount; line++) {
						int width = font.measureWidth(lines[line]);
						if (width > maxWidth) {
							maxWidth = width;
						}
					}
					return new ClientHelper(config.text, maxWidth, height, match);
				}
			}
		}
		return null;
	}

	/**
	 * Same as getLabelById.
	 */
	ClientHelper getLabelById3(int id) {
		return measureLabelInternal(ItemDefLoader.loadConfig(id, -1985834579), -626679729);
	}

	/**
	 * Fresh list, iconLayer icons first, then positioned icons.
	 */
	List collectIcons5() {
		List icons = new LinkedList();
		icons.addAll(iconLayer);
		icons.addAll(iconsByPosition.values());
		return icons;
	}

	/**
	 * Fresh list, iconLayer icons first, then positioned icons.
	 */
	List collectIcons6() {
		List icons = new LinkedList();
		icons.addAll(iconLayer);
		icons.addAll(iconsByPosition.values());
		return icons;
	}

	ClientHelper measureLabel5(ConfigLoader config) {
		if (config.text != null) {
			HashMap fonts = this.labelFonts;
			if (fonts != null) {
				ObjectCoords origin = ObjectCoords.ORIGIN_TILE;
				if (fonts.get(origin) != null) {
					int typeCode = config.typeCode * 151292620;
					ObjectCoords[] candidates = {origin, ObjectCoords.NORTH_TILE, ObjectCoords.SOUTH_TILE};
					ObjectCoords match = null;
					for (int index = 0; index < 3; index++) {
						if (candidates[index].yLevel * 365106269 == typeCode) {
							match = candidates[index];
							break;
						}
					}
					if (match == null) {
						return null;
					}
					Font2 font = (Font2) this.labelFonts.get(match);
					if (font == null) {
						return null;
					}
					int lineCount = ReadWriteState.readIntOption(font, config.text, -840442202);
					String[] lines = new String[lineCount];
					Font2.wrapLines(font, config.text, null, lines);
					int height = font.lineHeight * lineCount / 2;
					int maxWidth = 0;
					for (int line = 0; line < lineCount; line++) {
						int width = font.measureWidth(lines[line]);
						if (width > maxWidth) {
							maxWidth = width;
						}
					}
					return new ClientHelper(config.text, maxWidth, height, match);
				}
			}
		}
		return null;
	}

	/**
	 * Instance form of getIconsAt with the same half-open bounds and order.
	 */
	List getIconsAt2(int left, int top, int size, int pointX, int pointY) {
		LinkedList icons = new LinkedList();
		if (pointX >= left && pointY >= top && pointX < left + size && pointY < size + top) {
			for (WorldMapIconBase icon : (Collection<WorldMapIconBase>) iconsByPosition.values()) {
				if (icon.isTypeValid(-1107502969) && WorldMapIconBase.hitTestAny(icon, pointX, pointY, -965449230)) {
					icons.add(icon);
				}
			}
			for (WorldMapIconBase icon : (List<WorldMapIconBase>) iconLayer) {
				if (icon.isTypeValid(657046425) && WorldMapIconBase.hitTestAny(icon, pointX, pointY, 1426353414)) {
					icons.add(icon);
				}
			}
		}
		return icons;
	}

	/**
	 * Read-only view over the positioned icons' values; being a view, it follows later changes to
	 * the map, and iconLayer icons are not part of it.
	 */
	@Override
	public Collection getMapIcons() {
		return Collections.unmodifiableCollection(getIcons().values());
	}
}

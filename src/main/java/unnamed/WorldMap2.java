/*
 * Builds a world map from cache archive groups, then draws it, picks icons from it and marks icons
 * on it. A load method decodes the region and marker groups into an ItemListDecoder, takes the
 * region bounds from it, fills squares with one WorldMapRegionData per region cell, reads an
 * optional composite image and only then sets loaded. The draw and pick methods turn a coordinate
 * window into a clamped start and count over squares with getRegionRange, and scale each region to
 * 64 times getZoom pixels. Icons are grouped by kind into iconIndex on demand and reused until
 * cleared.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;

public final class WorldMap2 implements WorldMapRenderer {
    static final int LAYOUT_WIDTH = 36;
    public static final int LAYOUT_HEIGHT = 38;
    static final String LOADED_FLAG = "n";
    static final int LAYOUT_MARGIN = 30;
    /**
     * Read only through a product with a fixed constant; getBaseX returns that product, and the
     * draw and pick methods add it to the window's minimum X before dividing by 64 to find a
     * region column. A load sets it from the decoder's minimum region X.
     */
    int baseX;
    /**
     * Composite image read from the COMPOSITE group during a load. It stays as it was when the
     * archive returns no file, and while it is null drawMarkers draws neither the image nor any
     * marker.
     */
    Bitmap2 worldMapData;
    /**
     * Set by a load from the number of region columns, computed as max X minus min X plus one.
     * drawMarkers divides by its product to scale marker X positions into the target width;
     * regionHeight plays the same part for Y.
     */
    int regionWidth;
    /**
     * Maps an icon kind index to the list of icons of that kind. It is null until buildIconIndex
     * or one of the rebuild methods creates it. resetIconCache, clearIconCache and resetCache set
     * it back to null, so the next marker draw rebuilds it from squares.
     */
    HashMap iconIndex;
    int baseY;
    /**
     * Decoder created afresh at the start of each load. It is null until the first load begins, so
     * getRegionRange, the level getters and the draw methods all need a load to have started.
     */
    ItemListDecoder mapLoader;
    /**
     * Indexed as [region X minus min X][region Y minus min Y]. After a load that completes, no
     * cell is null: cells without a decoded region still get a WorldMapRegionData filled through
     * setRegion.
     */
    WorldMapRegionData[][] squares;
    int regionHeight;
    /**
     * Written by the full-map draw methods as the ceiling of the zoom times a constant, so a zoom
     * of 2.3 is stored from 3.
     */
    public int zoomLevel = 0;
    /**
     * Set true only as the last step of a load that completes, after squares and the composite
     * image are in place. The pick methods return empty lists while it is false; the draw methods
     * do not check it.
     */
    boolean loaded = false;
    /**
     * Set at the start of a load and not cleared by any load method here, so once it is set, later
     * load calls on this instance return without doing anything.
     */
    boolean loading = false;
    /**
     * Caches one TextureMaskSet per integer zoom, keyed by the ceiling of the float zoom. Each set
     * is created and initialised the first time that zoom is drawn and reused on every later frame
     * at that zoom.
     */
    HashMap maskSetsByZoom = new HashMap<>();
    /**
     * Passed unchanged, together with both archives, to every loadRegion2 call made by the
     * full-map draw methods.
     */
    CacheEntry2[] tiles;
    /**
     * Shared with every WorldMapRegionData that a load creates.
     */
    final HashMap cachedImages;
    final Archive tileArchive;
    final Archive objectArchive;

    /**
     * Drops the icon index so that the next marker draw, or the next getIconIndex or getIconMap
     * call, rebuilds it from the current squares.
     */
    public static void resetCache(WorldMap2 worldMap) {
        if(worldMap == null) {
            worldMap.clearIconCache();
        }
        worldMap.iconIndex = null;
    }

    /**
     * Static form of drawMapSet. The first pass draws each visible region's icons whose types are
     * in typeIds, animating them first when animate is set. The second pass draws the highlight
     * set over them, only when highlightIds is non-null and highlightCount is positive.
     */
    public static void drawMapSetOf(WorldMap2 worldMap, int minX, int minY, int maxX, int maxY, int screenX, int screenExtra, int screenEndX, int screenY, HashSet typeIds, HashSet highlightIds, int highlightCount, int highlightMode, boolean animate) {
        if(worldMap == null) {
            worldMap.getBaseX();
        }
        // The byte -50 is the only guard value that lets getRegionRange clamp without throwing.
        ScriptOpcodes range = worldMap.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
        float zoom = worldMap.getZoom(screenEndX - screenX, maxX - minX, 627270446);
        // Pixels per region side: 64 times the zoom, truncated, so a zoom of 1.5 gives 96.
        int tile = ((int) (64.0F * zoom));
        int baseTileX = minX + worldMap.baseX * 1113188955;
        int baseTileY = minY + worldMap.baseY * 1244643573;
        int row = range.sizeB * -1494842101;
        while(row < range.offsetB * -1246226319 + range.sizeB * -2143339681) {
            for(int col = range.sizeA * -396754937; col < range.sizeA * -2141314390 + range.offsetA * 1421392175; col++) {
                if(animate) {
                    worldMap.squares[row][col].animateIcons(-1675724176);
                }
                WorldMapRegionData tileRegion = worldMap.squares[row][col];
                int drawX = screenX + tile * (tileRegion.baseX * -1384015936 - baseTileX) / 715498283;
                int drawY = screenY - tile * (tileRegion.baseY * -1408815012 - baseTileY + 64) / 1989865385;
                tileRegion.drawArea(drawX, drawY, tile, typeIds, -551907762);
            }
            row++;
        }
        // Highlights are drawn in a second full pass after every region's area icons, so they end
        // up on top of neighbouring regions as well as their own.
        if(highlightIds != null && highlightCount > 0) {
            for(row = range.sizeB * -19374710; row < range.sizeB * -1784003794 + range.offsetB * -1968201141; row++) {
                for(int col = range.sizeA * -396754937; col < range.offsetA * 1421392175 + range.sizeA * -396754937; col++) {
                    worldMap.squares[row][col].drawIconsInSet2(highlightIds, highlightCount, highlightMode, 1809420865);
                }
            }
        }
    }

    /**
     * Returns the bits above the lowest 12 using an unsigned shift, so even a negative packed
     * value gives a non-negative result; for example 0x3005 gives 3. The second argument is not
     * used.
     */
    public static int extractPlane(int packedTileValue, int ignored) {
        return packedTileValue >>> 12;
    }

    /**
     * Wraps the index in an image tag, for example 5 becomes "<img=5>". A RuntimeException here is
     * rethrown through MapRegion3.wrapException with a tag string, as in the other wrapped
     * methods.
     */
    static String getImgTag(int spriteIndex, byte ignored) {
        try {
            String spriteIndexStartTag = "<img=";
            String closeTag = ">";
            return spriteIndexStartTag + spriteIndex + closeTag;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ax(" + ')');
        }
    }

    /**
     * Turns a view-to-map size ratio into a zoom. The ratio is clamped to the range 1 to 8 and
     * snapped to the nearest whole number when it lies within 0.05 of it. For example 204/100
     * gives 2.0, 210/100 stays 2.1, 1000/100 gives 8 and 50/100 gives 1.
     */
    public static float clampZoom(WorldMap2 worldMap, int viewSize, int mapSize) {
        if(worldMap == null) {
            worldMap.getIconIndex();
        }
        // Float division, so mapSize 0 with a positive viewSize gives Infinity and returns 8. Zero
        // over zero gives NaN, which fails every comparison below and is returned as it is.
        float ratio = ((float) viewSize / (float) mapSize);
        if(ratio > 8.0F) {
            return 8.0F;
        }
        if(ratio < 1.0F) {
            return 1.0F;
        }
        float rounded = (float) Math.round(ratio);
        float epsilon = 0.05F;
        if(Math.abs(rounded - ratio) < epsilon) {
            return rounded;
        }
        return ratio;
    }

    public WorldMap2(CacheEntry2[] tiles, HashMap cachedImages, Archive tileArchive, Archive objectArchive) {
        this.tiles = tiles;
        this.cachedImages = cachedImages;
        this.tileArchive = tileArchive;
        this.objectArchive = objectArchive;
    }

    /**
     * Samples a usage counter and returns the change in its value per unit of time, times 100,
     * since the previous call. The counter is kept in UsageTracker.active and the previous sample
     * in UsageState. The guard value 719186704 throws at each checkpoint.
     */
    protected static int getUsagePercent(int guard) {
        try {
            UsageSource current = UsageTracker.active;
            refresh: {
                // An active counter that still reports valid is kept, and probing is skipped.
                if(current != null) {
                    if(guard == 719186704) {
                        throw new IllegalStateException();
                    }
                    if(current.isValid()) {
                        break refresh;
                    }
                    if(guard == 719186704) {
                        throw new IllegalStateException();
                    }
                }
                try {
                    // Every available counter is tried and the loop has no break, so the last
                    // valid counter in iteration order becomes active. Any Throwable thrown while
                    // probing is swallowed.
                    Iterator<UsageCounter> iterator = UsageCounters.available().iterator();
                    while(iterator.hasNext()) {
                        if(guard == 719186704) {
                            throw new IllegalStateException();
                        }
                        UsageCounter counter = iterator.next();
                        if(counter.isValid()) {
                            if(guard == 719186704) {
                                throw new IllegalStateException();
                            }
                            UsageTracker.active = counter;
                            // Switching counters also resets the stored time and value, so the
                            // next reading starts from a fresh baseline.
                            UsageState.lastTime = -8913913616840729413L;
                            UsageState.lastValue = -7373290464820209631L;
                        }
                    }
                } catch (Throwable e) {
                    // probing the counters is best effort
                }
            }
            UsageCounter active = UsageTracker.active;
            int percent = 0;
            if(active != null) {
                if(guard == 719186704) {
                    throw new IllegalStateException();
                }
                long now = GameClock.currentTime(1976503925);
                long value = UsageTracker.active.readCounter();
                long lastValue = UsageState.lastValue;
                // A percentage is computed only when the stored previous value, read through its
                // constant, is not -1. Otherwise the call returns 0 and just records the current
                // sample.
                if(-1L != lastValue * -6805050846817528801L) {
                    if(guard == 719186704) {
                        throw new IllegalStateException();
                    }
                    long valueDelta = value - lastValue * -6805050846817528801L;
                    long timeDelta = now - UsageState.lastTime * -6576244620366514291L;
                    // A zero time delta leaves percent at 0 and avoids dividing by zero.
                    if(0L != timeDelta) {
                        // For example, a counter that rose by 5000 over 10000 time units gives
                        // 5000 * 100 / 10000 = 50. The long result is cast to int.
                        percent = (int) (valueDelta * 100L / timeDelta);
                    }
                }
                // The current sample is stored for the next call's delta. This happens even when
                // no percentage was produced this time.
                UsageState.lastValue = value * 7373290464820209631L;
                UsageState.lastTime = now * 8913913616840729413L;
            }
            return percent;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.agk()");
        }
    }

    /**
     * Moves the camera pitch and yaw one step toward their targets and writes both through
     * setMasked. Each step is a base amount plus a per-mille share of the remaining gap. A step
     * that would pass a target writes the target itself instead. A guard at or below -663136311
     * throws or returns before anything is written.
     */
    static final void smoothCamera(int targetPitch, int targetYaw, int guard) {
        try {
            // The target pitch is clamped by ScriptOp.clampToRange before any comparison.
            int pitchTarget = ScriptOp.clampToRange(targetPitch, 294359975);
            int pitch = PackedValue.readRaw(client.cameraPitch, 1418488389);
            int yaw = PackedValue.readRaw(client.cameraYaw, 1155686176);
            if(pitch < pitchTarget) {
                if(guard <= -663136311) {
                    return;
                }
                // By operator precedence only the NpcDefinition.counter term is scaled by the gap
                // and divided by 1000; the TileBounds2.counter term is added whole. So pitch
                // always moves at least the base amount when below target.
                pitch += TileBounds2.counter * 1802456653 + NpcDefinition.counter * 1581862179 * (pitchTarget - pitch) / 1000;
                // Past the target the target stays as the value to write; otherwise the moved
                // pitch is written. The result is the lower of the moved pitch and the target.
                if(pitch > pitchTarget) {
                    if(guard <= -663136311) {
                        throw new IllegalStateException();
                    }
                } else {
                    pitchTarget = pitch;
                }
            } else if(pitch > pitchTarget) {
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
                // Mirror of the upward case: the result is the higher of the lowered pitch and the
                // target.
                pitch -= TileBounds2.counter * 1802456653 + NpcDefinition.counter * 1581862179 * (pitch - pitchTarget) / 1000;
                if(pitch >= pitchTarget) {
                    pitchTarget = pitch;
                }
            } else {
                pitchTarget = pitch;
            }
            // The target yaw is masked with CameraAngle's mask before the difference is taken.
            int yawTarget = targetYaw & CameraAngle.getMask(-1234529612);
            int yawDelta = yawTarget - yaw;
            // A difference beyond 8192 either way is shifted by CameraRange's span, so the camera
            // turns the shorter way round instead of sweeping across the wrap point.
            if(yawDelta > 8192) {
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
                yawDelta -= CameraRange.getSpan(219029172);
            } else if(yawDelta < -8192) {
                if(guard <= -663136311) {
                    return;
                }
                yawDelta += CameraRange.getSpan(-1793534976);
            }
            if(yawDelta > 0) {
                if(guard <= -663136311) {
                    return;
                }
                // Same step rule as pitch: the base amount plus a per-mille share of the wrapped
                // gap.
                yaw += TileBounds2.counter * 1802456653 + NpcDefinition.counter * 1581862179 * yawDelta / 1000;
            } else if(yawDelta < 0) {
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
                yaw -= NpcDefinition.counter * 1581862179 * -yawDelta / 1000 + TileBounds2.counter * 1802456653;
            }
            // The distance still left after the step is recomputed with the same wrap, so crossing
            // the wrap point is judged like any other overshoot.
            int remaining = yawTarget - yaw;
            if(remaining > 8192) {
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
                remaining -= CameraRange.getSpan(-1829773451);
            } else if(remaining < -8192) {
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
                remaining += CameraRange.getSpan(-1137956879);
            }
            // snap to the target once the step overshoots it
            if(remaining < 0) {
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
                // A positive step that ended past the target writes the target yaw directly and
                // returns, skipping the write below.
                if(yawDelta > 0) {
                    client.cameraPitch.setMasked(pitchTarget, (byte) -10);
                    client.cameraYaw.setMasked(yawTarget, (byte) -19);
                    return;
                }
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
            }
            // A negative step that ended past the target keeps yawTarget. Every other case writes
            // the moved yaw, including an exact hit and a yaw that was already on target.
            if(remaining > 0 && yawDelta < 0) {
                if(guard <= -663136311) {
                    throw new IllegalStateException();
                }
            } else {
                yawTarget = yaw;
            }
            client.cameraPitch.setMasked(pitchTarget, (byte) -10);
            client.cameraYaw.setMasked(yawTarget, (byte) -19);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.bm(" + ')');
        }
    }

    /**
     * Returns the loaded flag, so it is true only after a load has completed, not while one is in
     * progress.
     */
    public static boolean isLoadingStarted(WorldMap2 worldMap, int ignored) {
        if(worldMap == null) {
            return worldMap.isLoading(ignored);
        }
        try {
            return worldMap.loaded;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ad(" + ')');
        }
    }

    /**
     * Adds the local player to the scene, only while renderSelf is on. drawFlag must exceed -2125045975, otherwise an
     * IllegalStateException is thrown.
     */
    static void drawWidgetIfEnabled(WorldView2 worldView, int drawFlag) {
        try {
            if(client.renderSelf) {
                if(drawFlag > -2125045975) {
                    Orientation.updateActor(worldView, client.localPlayerIndex * -1018167837, false, (byte) 65);
                } else {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.cw(" + ')');
        }
    }

    /**
     * Static form of drawMap. It rebuilds the visible regions at the current integer zoom,
     * restores the rasterizer target, and then draws each region's overlay at its screen position.
     */
    public static void drawMapFrame(WorldMap2 worldMap, int minX, int minY, int maxX, int maxY, int screenX, int screenExtra, int screenEndX, int screenY) {
        if(worldMap == null) {
            worldMap.getFloorCount(minX);
        }
        // The rasterizer's buffer, size, depth buffer and clip are captured before any region is
        // loaded and put back afterwards. Whatever loadRegion2 does to the rasterizer therefore
        // does not reach the overlay pass or later drawing.
        int[] pixels = Rasterizer3.pixels;
        int width = Rasterizer3.width;
        int height = Rasterizer3.height;
        float[] depthBuffer = Rasterizer3.depthBuffer;
        int[] clip = new int[4];
        Rasterizer3.saveClip(clip);
        ScriptOpcodes range = worldMap.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
        float zoom = worldMap.getZoom(screenEndX - screenX, maxX - minX, -893632915);
        int scaleTile = (int) Math.ceil(zoom);
        worldMap.zoomLevel = -1754439705 * scaleTile;
        // The mask set is keyed by the zoom rounded up, so zooms of 2.1 and 2.9 share the set
        // built for 3.
        if(!worldMap.maskSetsByZoom.containsKey(scaleTile)) {
            TextureMaskSet zoomMaskSet = new TextureMaskSet(scaleTile);
            TextureMaskSet.initLevels(zoomMaskSet, 1353323109);
            worldMap.maskSetsByZoom.put(scaleTile, zoomMaskSet);
        }
        // Inclusive last indices, start plus count minus one; the load loop uses <= while the
        // overlay loop below uses the exclusive bound.
        int lastRow = range.sizeB * -2143339681 + range.offsetB * -1246226319 - 1;
        int lastCol = range.sizeA * -396754937 + range.offsetA * 1421392175 - 1;
        int row = range.sizeB * -2143339681;
        while(row <= lastRow) {
            for(int col = range.sizeA * -396754937; col <= lastCol; col++) {
                worldMap.squares[row][col].loadRegion2(worldMap.mapLoader, scaleTile, (TextureMaskSet) worldMap.maskSetsByZoom.get(scaleTile), worldMap.tiles, worldMap.tileArchive, worldMap.objectArchive, 0.725D);
            }
            row++;
        }
        Rasterizer2.drawPixels(pixels, width, height, depthBuffer);
        Rasterizer3.restoreClip(clip);
        int tile = (int) (64.0F * zoom);
        int baseTileX = worldMap.baseX * 435045497 + minX;
        int baseTileY = minY + worldMap.baseY * 1244643573;
        row = range.sizeB * -2143339681;
        while(row < range.sizeB * -2143339681 + range.offsetB * -1246226319) {
            for(int col = range.sizeA * -396754937; col < range.offsetA * 1421392175 + range.sizeA * -396754937; col++) {
                WorldMapRegionData tileRegion = worldMap.squares[row][col];
                int drawX = screenX + tile * (tileRegion.baseX * -1384015936 - baseTileX) / 64;
                int drawY = screenY - tile * (tileRegion.baseY * -1893933632 - baseTileY + 64) / 64;
                WorldMapRegionData.drawTileOverlay(tileRegion, drawX, drawY, tile, 943998304);
            }
            row++;
        }
    }

    /**
     * Static form of getIconsInArea: it returns the icons of the visible regions that lie within
     * pickRadius of the screen placement, or an empty list before loading completes.
     */
    public static List collectMapIcons(WorldMap2 worldMap, int regionX0, int regionY0, int regionX1, int regionY1, int screenX0, int screenY0, int screenW, int screenH, int iconType, int pickRadius) {
        if(worldMap == null) {
            worldMap.rebuildIconIndexAlt();
        }
        LinkedList hits = new LinkedList();
        if(!worldMap.loaded) {
            return hits;
        }
        ScriptOpcodes range = worldMap.getRegionRange(regionX0, regionY0, regionX1, regionY1, (byte) -50);
        float zoom = worldMap.getZoom(screenW, regionX1 - regionX0, -129312228);
        int tile = ((int) (64.0F * zoom));
        int baseTileX = worldMap.baseX * 435045497 + regionX0;
        int baseTileY = worldMap.baseY * 1244643573 + regionY0;
        for(int rowC = range.sizeB * -2143339681; rowC < range.sizeB * -2143339681 + range.offsetB * -1246226319; rowC++) {
            for(int col = range.sizeA * -396754937; col < range.sizeA * -396754937 + range.offsetA * 1421392175; col++) {
                WorldMapRegionData tileRegion = worldMap.squares[rowC][col];
                int drawX = screenX0 + tile * (tileRegion.baseX * -1384015936 - baseTileX) / 64;
                // The window's bottom edge is screenY0 + screenH, so regions are placed upward
                // from the bottom of the pick area, matching the draw methods that pass the bottom
                // edge as screenY.
                int drawY = screenY0 + screenH - tile * (tileRegion.baseY * -1893933632 - baseTileY + 64) / 64;
                List tileHits = tileRegion.getIconsInRect(drawX, drawY, tile, iconType, pickRadius, 22081544);
                if(!tileHits.isEmpty()) {
                    hits.addAll(tileHits);
                }
            }
        }
        return hits;
    }

    /**
     * Same clamp-and-snap rule as clampZoom, 1 to 8 with snapping within 0.05 of a whole number; a
     * and b play the parts of view size and map size.
     */
    public static float clampZoomValue(WorldMap2 worldMap, int a, int b) {
        if(worldMap == null) {
            worldMap.rebuildIconIndexB();
        }
        float ratio = ((float) a / (float) b);
        if(ratio > 8.0F) {
            return 8.0F;
        }
        if(ratio < 1.0F) {
            return 1.0F;
        }
        float rounded = (float) Math.round(ratio);
        float epsilon = 0.05F;
        if(Math.abs(rounded - ratio) < epsilon) {
            return rounded;
        }
        return ratio;
    }

    /**
     * Same clamp-and-snap rule as clampZoom, applied to viewSize over mapSize.
     */
    public static float clampZoomFloat(WorldMap2 worldMap, int viewSize, int mapSize) {
        if(worldMap == null) {
            return worldMap.getZoom(viewSize, viewSize, viewSize);
        }
        float ratio = ((float) viewSize / (float) mapSize);
        if(ratio > 8.0F) {
            return 8.0F;
        }
        if(ratio < 1.0F) {
            return 1.0F;
        }
        float rounded = (float) Math.round(ratio);
        float epsilon = 0.05F;
        if(Math.abs(rounded - ratio) < epsilon) {
            return rounded;
        }
        return ratio;
    }

    /**
     * Same search as getIconsInArea, with every placement computed identically. A guard of
     * 686822324 throws at each checkpoint, and any RuntimeException is rethrown through
     * MapRegion3.wrapException.
     */
    public static List collectIconsInRange(WorldMap2 worldMap, int worldX0, int worldY0, int worldX1, int worldY1, int screenX0, int screenY0, int screenW, int screenH, int iconFilter, int clickRadius, int guard) {
        if(worldMap == null) {
            worldMap.getIconsNearby(worldX0, worldX0, worldX0, worldX0, worldX0, worldX0, worldX0, worldX0, worldX0, worldX0, worldX0);
        }
        try {
            LinkedList matches = new LinkedList();
            // Before a load completes, squares and mapLoader may not be ready, so an empty list is
            // returned without touching them.
            if(!worldMap.loaded) {
                if(guard == 686822324) {
                    throw new IllegalStateException();
                }
                return matches;
            }
            ScriptOpcodes range = worldMap.getRegionRange(worldX0, worldY0, worldX1, worldY1, (byte) -50);
            float zoom = worldMap.getZoom(screenW, worldX1 - worldX0, 464516947);
            int tile = ((int) (64.0F * zoom));
            int baseTileX = worldMap.baseX * 435045497 + worldX0;
            int baseTileY = worldMap.baseY * 1244643573 + worldY0;
            for(int row = range.sizeB * -2143339681; row < range.sizeB * -2143339681 + range.offsetB * -1246226319; row++) {
                if(guard == 686822324) {
                    throw new IllegalStateException();
                }
                for(int col = range.sizeA * -396754937; col < range.sizeA * -396754937 + range.offsetA * 1421392175; col++) {
                    if(guard == 686822324) {
                        throw new IllegalStateException();
                    }
                    WorldMapRegionData tileRegion = worldMap.squares[row][col];
                    int drawX = screenX0 + tile * (tileRegion.baseX * -1384015936 - baseTileX) / 64;
                    int drawY = screenY0 + screenH - tile * (tileRegion.baseY * -1893933632 - baseTileY + 64) / 64;
                    List tileHits = tileRegion.getIconsInRect(drawX, drawY, tile, iconFilter, clickRadius, 619035135);
                    if(!tileHits.isEmpty()) {
                        if(guard == 686822324) {
                            throw new IllegalStateException();
                        }
                        matches.addAll(tileHits);
                    }
                }
            }
            return matches;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.au(" + ')');
        }
    }

    /**
     * Returns the decoder's level. It needs mapLoader, so it throws a NullPointerException before
     * any load has started.
     */
    public static int getLevelStatic(WorldMap2 worldMap) {
        return worldMap.mapLoader.getLevel(24989393);
    }

    /**
     * Returns the definition's width field read through a constant.
     */
    public static int getDisplayIndex(EntityDef definition) {
        return definition.width * -888756909;
    }

    /**
     * Static form of drawMarkers: it draws the composite image scaled into the rectangle and,
     * during the visible half of each blink period, a small circle at each icon whose kind is in
     * ids.
     */
    public static void drawRouteMarkers(WorldMap2 worldMap, int x, int y, int width, int height, HashSet ids, int ticks, int period, byte guard) {
        if(worldMap == null) {
            worldMap.drawMarkers(x, x, x, x, ids, x, x, guard);
        }
        try {
            Bitmap2 mapImage = worldMap.worldMapData;
            if(mapImage == null) {
                if(guard <= 1) {
                    throw new IllegalStateException();
                }
            } else {
                Bitmap2.drawScaled(mapImage, x, y, width, height);
                if(ticks > 0) {
                    if(guard <= 1) {
                        throw new IllegalStateException();
                    }
                    // markers blink: hidden during the second half of each period
                    if(ticks % period >= period / 2) {
                        if(guard <= 1) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if(worldMap.iconIndex == null) {
                            if(guard <= 1) {
                                throw new IllegalStateException();
                            }
                            worldMap.buildIconIndex((byte) -38);
                        }
                        Iterator idIterator = ids.iterator();
                        while(idIterator.hasNext()) {
                            if(guard <= 1) {
                                throw new IllegalStateException();
                            }
                            int id = (Integer) idIterator.next();
                            List icons = (List) worldMap.iconIndex.get(id);
                            if(icons == null) {
                                if(guard <= 1) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }
                            Iterator iconIterator = icons.iterator();
                            while(iconIterator.hasNext()) {
                                if(guard <= 1) {
                                    throw new IllegalStateException();
                                }
                                Location location = ((WorldMapIconBase) iconIterator.next()).location;
                                Rasterizer3.blendCircle((location.x * -1474767161 - worldMap.baseX * 435045497) * width / (worldMap.regionWidth * -2061203085) + x,
                                        height - (location.y * -130746461 - worldMap.baseY * 1244643573) * height / (worldMap.regionHeight * -1824483865) + y,
                                        2, 16776960, 256);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.al(" + ')');
        }
    }

    /**
     * Loads the map for baseArea from cacheArchive. It decodes regions and markers, computes
     * bounds, builds squares, reads the composite image and clears the archive's caches. loaded is
     * set only at the very end, so readers that check it never see a half-built grid.
     */
    public void loadMapData(Archive cacheArchive, WorldMapArea baseArea, boolean members) {
        if(!this.loading) {
            this.loaded = false;
            // loading is set before any data is read, so a second call while it is true returns at
            // once.
            this.loading = true;
            System.nanoTime();
            this.mapLoader = new ItemListDecoder();
            try {
                // All three groups are read at the revision baseArea reports. The members flag is
                // passed on to readFull.
                PacketBuffer4 regionBuffer = new PacketBuffer4(cacheArchive.getFile(WorldMapGroup.REGIONS.groupId * -1142877011, baseArea.getRevision((byte) 105), 1971520169));
                PacketBuffer4 marksBuffer = new PacketBuffer4(cacheArchive.getFile(WorldMapGroup.MARKERS.groupId * -1142877011, baseArea.getRevision((byte) 73), 1783672611));
                System.nanoTime();
                System.nanoTime();
                this.mapLoader.readFull(regionBuffer, marksBuffer, baseArea.getRevision((byte) 94), members, 627635893);
            } catch (IllegalStateException illegalStateException) {
                return;
            }
            this.mapLoader.processRegions(508873412);
            WorldMapArea.getPositionPlane(this.mapLoader, 2066854297);
            this.mapLoader.computeBounds(-499451511);
            // The base values and sizes are stored as products with constants, and every reader
            // multiplies them again before use. mapWidth and mapHeight below are the same counts
            // without any product; for example, region X bounds of 40 to 45 give 6 columns.
            this.baseX = WorldMapArea.getBoundsMinX(this.mapLoader, -934928686) * -1019645376;
            this.baseY = this.mapLoader.getBoundsMinY(16777215) * 733665088;
            this.regionWidth = (this.mapLoader.getBoundsMaxX((byte) -26) - WorldMapArea.getBoundsMinX(this.mapLoader, -2096522756) + 1) * 737210048;
            this.regionHeight = (this.mapLoader.getBoundsMaxY((byte) -57) - this.mapLoader.getBoundsMinY(16777215) + 1) * 283866560;
            int mapWidth = this.mapLoader.getBoundsMaxX((byte) 49) - WorldMapArea.getBoundsMinX(this.mapLoader, -2040647838) + 1;
            int mapHeight = this.mapLoader.getBoundsMaxY((byte) -86) - this.mapLoader.getBoundsMinY(16777215) + 1;
            System.nanoTime();
            System.nanoTime();
            // The shared sprite cache is reset before new region objects are created.
            WorldMapRegionData.spriteCache.reset();
            this.squares = new WorldMapRegionData[mapWidth][mapHeight];
            // Each decoded region goes into the cell given by its coordinates minus the minimum
            // bounds; for example, region X 42 with minimum 40 lands in column 2. Its locations
            // are then set from the decoder's entries.
            for(MapRegion3 region : (HashSet<MapRegion3>) this.mapLoader.keys) {
                int regionX = region.regionX * -1406365963;
                int regionY = region.regionY * 1609146007;
                int indexX = regionX - WorldMapArea.getBoundsMinX(this.mapLoader, -1363173721);
                int indexY = regionY - this.mapLoader.getBoundsMinY(16777215);
                this.squares[indexX][indexY] = new WorldMapRegionData(regionX, regionY, this.mapLoader.getFillColor(1802108485), this.cachedImages);
                WorldMapRegionData.setLocations(this.squares[indexX][indexY], region, this.mapLoader.entries, (byte) -8);
            }
            // Every cell left empty by the decoded regions still gets a region object, filled from
            // the decoder's items and entries. This keeps the draw loops free of null checks.
            for(int x = 0; x < mapWidth; x++) {
                for(int y = 0; y < mapHeight; y++) {
                    if(this.squares[x][y] == null) {
                        int regionX = WorldMapArea.getBoundsMinX(this.mapLoader, -1102245125) + x;
                        int regionY = this.mapLoader.getBoundsMinY(16777215) + y;
                        this.squares[x][y] = new WorldMapRegionData(regionX, regionY, this.mapLoader.getFillColor(1802108485), this.cachedImages);
                        this.squares[x][y].setRegion(this.mapLoader.items, this.mapLoader.entries, 775998389);
                    }
                }
            }
            System.nanoTime();
            System.nanoTime();
            byte[] composite = cacheArchive.getFile(WorldMapGroup.COMPOSITE.groupId * -1142877011, baseArea.getRevision((byte) 98), 1315218870);
            // A missing composite file leaves worldMapData unchanged.
            if(composite != null) {
                this.worldMapData = ImageLoader.loadPixels(composite);
            }
            System.nanoTime();
            // Both caches of the archive are cleared once its files have been read.
            cacheArchive.clearFileCache((byte) 7);
            cacheArchive.clearGroupCache(-104058287);
            this.loaded = true;
        }
    }

    /**
     * Draws the visible part of the map. First every region in range is loaded at the rounded-up
     * zoom with the cached mask set for that zoom. Then the rasterizer target and clip are
     * restored, and each region's overlay is drawn at its screen position. screenX is the window's
     * left edge and screenY its bottom edge; screenExtra is not used.
     */
    public final void drawMap(int minX, int minY, int maxX, int maxY, int screenX, int screenExtra, int screenEndX, int screenY) {
        int[] pixels = Rasterizer3.pixels;
        int width = Rasterizer3.width;
        int height = Rasterizer3.height;
        float[] depthBuffer = Rasterizer3.depthBuffer;
        int[] clip = new int[4];
        Rasterizer3.saveClip(clip);
        ScriptOpcodes range = this.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
        // getZoom ignores both sizes passed here, so the zoom always comes from the client's world
        // map.
        float zoom = this.getZoom(screenEndX - screenX, maxX - minX, -1551896617);
        int zoomCeil = (int) Math.ceil(zoom);
        this.zoomLevel = -1754439705 * zoomCeil;
        if(!this.maskSetsByZoom.containsKey(zoomCeil)) {
            TextureMaskSet maskSet = new TextureMaskSet(zoomCeil);
            TextureMaskSet.initLevels(maskSet, 1353323109);
            this.maskSetsByZoom.put(zoomCeil, maskSet);
        }
        int lastRow = range.sizeB * -2143339681 + range.offsetB * -1246226319 - 1;
        int lastCol = range.offsetA * 1421392175 + range.sizeA * -396754937 - 1;
        for(int row = range.sizeB * -2143339681; row <= lastRow; row++) {
            for(int col = range.sizeA * -396754937; col <= lastCol; col++) {
                this.squares[row][col].loadRegion2(this.mapLoader, zoomCeil, (TextureMaskSet) this.maskSetsByZoom.get(zoomCeil), this.tiles, this.tileArchive, this.objectArchive, 0.725D);
            }
        }
        // Putting back the captured buffer and clip is what makes the overlay pass draw into the
        // same target as before the regions were loaded.
        Rasterizer2.drawPixels(pixels, width, height, depthBuffer);
        Rasterizer3.restoreClip(clip);
        // Pixels per region side, for example 128 at zoom 2.0.
        int tile = (int) (64.0F * zoom);
        int baseTileX = this.baseX * 435045497 + minX;
        int baseTileY = minY + this.baseY * 1244643573;
        for(int row = range.sizeB * -2143339681; row < range.sizeB * -2143339681 + range.offsetB * -1246226319; row++) {
            for(int col = range.sizeA * -396754937; col < range.offsetA * 1421392175 + range.sizeA * -396754937; col++) {
                WorldMapRegionData tileRegion = this.squares[row][col];
                // X grows left to right: a region 64 units right of baseTileX lands at screenX +
                // 128 at zoom 2. Y is flipped because map Y grows upward while screen Y grows
                // downward, and the +64 moves each region by one region height. A region level
                // with baseTileY therefore has its top 128 pixels above screenY at zoom 2.
                WorldMapRegionData.drawTileOverlay(tileRegion, (tileRegion.baseX * -1384015936 - baseTileX) * tile / 64 + screenX,
                        screenY - (tileRegion.baseY * -1893933632 - baseTileY + 64) * tile / 64, tile, 586888604);
            }
        }
    }

    /**
     * Returns the loading flag, which stays true once a load has started.
     */
    public boolean isLoading(int ignored) {
        try {
            return this.loading;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ad(" + ')');
        }
    }

    public boolean hasLoaded() {
        return this.loaded;
    }

    /**
     * Same two passes as drawMapSet: area icons first, then highlights. A guard of 64 or more
     * throws, or returns from inside the column loop, before anything is drawn.
     */
    public final void drawMapSetChecked(int minX, int minY, int maxX, int maxY, int screenX, int screenExtra, int screenEndX, int screenY, HashSet typeIds, HashSet highlightIds, int highlightCount, int highlightMode, boolean animate, byte guard) {
        try {
            ScriptOpcodes range = this.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
            int tile = (int) (this.getZoom(screenEndX - screenX, maxX - minX, -535210185) * 64.0F);
            int baseTileX = minX + this.baseX * 435045497;
            int baseTileY = minY + this.baseY * 1244643573;
            for(int row = range.sizeB * -2143339681; row < range.offsetB * -1246226319 + range.sizeB * -2143339681; row++) {
                if(guard >= 64) {
                    throw new IllegalStateException();
                }
                for(int col = range.sizeA * -396754937; col < range.sizeA * -396754937 + range.offsetA * 1421392175; col++) {
                    if(guard >= 64) {
                        return;
                    }
                    if(animate) {
                        if(guard >= 64) {
                            throw new IllegalStateException();
                        }
                        this.squares[row][col].animateIcons(-1675724176);
                    }
                    WorldMapRegionData tileRegion = this.squares[row][col];
                    tileRegion.drawArea((tileRegion.baseX * -1384015936 - baseTileX) * tile / 64 + screenX,
                            screenY - (tileRegion.baseY * -1893933632 - baseTileY + 64) * tile / 64, tile, typeIds, 535968859);
                }
            }
            if(highlightIds != null) {
                if(guard >= 64) {
                    throw new IllegalStateException();
                }
                if(highlightCount > 0) {
                    for(int row = range.sizeB * -2143339681; row < range.sizeB * -2143339681 + range.offsetB * -1246226319; row++) {
                        if(guard >= 64) {
                            throw new IllegalStateException();
                        }
                        for(int col = range.sizeA * -396754937; col < range.offsetA * 1421392175 + range.sizeA * -396754937; col++) {
                            if(guard >= 64) {
                                throw new IllegalStateException();
                            }
                            this.squares[row][col].drawIconsInSet2(highlightIds, highlightCount, highlightMode, 1212047940);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ag()");
        }
    }

    /**
     * Collects, from every region in the window, the icons that getIconsInRect matches for the
     * region's screen placement, iconType and pickRadius. The result is one list in
     * column-then-row order. The list is empty before loading completes or when nothing is hit.
     */
    public List getIconsInArea(int regionX0, int regionY0, int regionX1, int regionY1, int screenX0, int screenY0, int screenW, int screenH, int iconType, int pickRadius) {
        LinkedList hits = new LinkedList();
        if(!this.loaded) {
            return hits;
        }
        ScriptOpcodes range = this.getRegionRange(regionX0, regionY0, regionX1, regionY1, (byte) -50);
        float zoom = this.getZoom(screenW, regionX1 - regionX0, -991391747);
        // The same truncated tile size as the draw methods, so hits line up with what was drawn at
        // this zoom.
        int tile = ((int) (64.0F * zoom));
        int baseTileX = this.baseX * 435045497 + regionX0;
        int baseTileY = this.baseY * 1244643573 + regionY0;
        for(int rowC = range.sizeB * -2143339681; rowC < range.sizeB * -2143339681 + range.offsetB * -1246226319; rowC++) {
            for(int col = range.sizeA * -396754937; col < range.sizeA * -396754937 + range.offsetA * 1421392175; col++) {
                WorldMapRegionData tileRegion = this.squares[rowC][col];
                int drawX = screenX0 + tile * (tileRegion.baseX * -1384015936 - baseTileX) / 64;
                int drawY = screenY0 + screenH - tile * (tileRegion.baseY * -1893933632 - baseTileY + 64) / 64;
                List tileHits = tileRegion.getIconsInRect(drawX, drawY, tile, iconType, pickRadius, 1672636696);
                if(!tileHits.isEmpty()) {
                    hits.addAll(tileHits);
                }
            }
        }
        return hits;
    }

    /**
     * Same two-stage drawing as drawMap. Only the guard 1979610217 passes; any other value throws
     * or returns when a new mask set is needed or at the first region column.
     */
    public final void drawMapRegion(int minX, int minY, int maxX, int maxY, int screenX, int screenExtra, int screenEndX, int screenY, int guard) {
        try {
            int[] pixels = Rasterizer3.pixels;
            int width = Rasterizer3.width;
            int height = Rasterizer3.height;
            float[] depthBuffer = Rasterizer3.depthBuffer;
            int[] clip = new int[4];
            Rasterizer3.saveClip(clip);
            ScriptOpcodes range = this.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
            float zoom = this.getZoom(screenEndX - screenX, maxX - minX, -2095694450);
            int zoomCeil = (int) Math.ceil(zoom);
            this.zoomLevel = -1754439705 * zoomCeil;
            if(!this.maskSetsByZoom.containsKey(zoomCeil)) {
                if(guard != 1979610217) {
                    throw new IllegalStateException();
                }
                TextureMaskSet maskSet = new TextureMaskSet(zoomCeil);
                TextureMaskSet.initLevels(maskSet, 1353323109);
                this.maskSetsByZoom.put(zoomCeil, maskSet);
            }
            int lastRow = range.sizeB * -2143339681 + range.offsetB * -1246226319 - 1;
            int lastCol = range.offsetA * 1421392175 + range.sizeA * -396754937 - 1;
            for(int row = range.sizeB * -2143339681; row <= lastRow; row++) {
                if(guard != 1979610217) {
                    return;
                }
                for(int col = range.sizeA * -396754937; col <= lastCol; col++) {
                    if(guard != 1979610217) {
                        throw new IllegalStateException();
                    }
                    this.squares[row][col].loadRegion2(this.mapLoader, zoomCeil, (TextureMaskSet) this.maskSetsByZoom.get(zoomCeil), this.tiles, this.tileArchive, this.objectArchive, 0.725D);
                }
            }
            Rasterizer2.drawPixels(pixels, width, height, depthBuffer);
            Rasterizer3.restoreClip(clip);
            int tile = (int) (64.0F * zoom);
            int baseTileX = this.baseX * 435045497 + minX;
            int baseTileY = minY + this.baseY * 1244643573;
            for(int row = range.sizeB * -2143339681; row < range.sizeB * -2143339681 + range.offsetB * -1246226319; row++) {
                for(int col = range.sizeA * -396754937; col < range.offsetA * 1421392175 + range.sizeA * -396754937; col++) {
                    WorldMapRegionData tileRegion = this.squares[row][col];
                    WorldMapRegionData.drawTileOverlay(tileRegion, (tileRegion.baseX * -1384015936 - baseTileX) * tile / 64 + screenX,
                            screenY - (tileRegion.baseY * -1893933632 - baseTileY + 64) * tile / 64, tile, 1922976623);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ai(" + ')');
        }
    }

    /**
     * All three arguments are ignored. The zoom is read from the client's world map, so the clamp
     * helpers in this class play no part in drawing or picking.
     */
    float getZoom(int x, int y, int ignoredA) {
        return WidgetState.clientRef.getWorldMap().getWorldMapZoom();
    }

    /**
     * Same two-pass structure as drawMapSet, area icons for each visible region and then the
     * highlight set, using its own constants for the ranges and positions.
     */
    public final void drawMapSets(int minX, int minY, int maxX, int maxY, int screenX, int screenExtra, int screenEndX, int screenY, HashSet typeIds, HashSet highlightIds, int highlightCount, int highlightMode, boolean animate) {
        ScriptOpcodes range = this.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
        int tile = (int) (this.getZoom(screenEndX - screenX, maxX - minX, -1136605812) * 64.0F);
        int baseTileX = minX + this.baseX * 542775865;
        int baseTileY = this.baseY * 293370753 + minY;
        for(int row = range.sizeB * 1034740244; row < range.offsetB * 1793076005 + 1398929303 * range.sizeB; row++) {
            for(int col = range.sizeA * 2139326458; col < range.sizeA * -396754937 + range.offsetA * 1421392175; col++) {
                if(animate) {
                    this.squares[row][col].animateIcons(-1675724176);
                }
                WorldMapRegionData tileRegion = this.squares[row][col];
                tileRegion.drawArea((tileRegion.baseX * -190763739 - baseTileX) * tile / 64 + screenX,
                        screenY - (tileRegion.baseY * 252305219 - baseTileY + 64) * tile / 1204863160, tile, typeIds, -70368864);
            }
        }
        if(highlightIds != null && highlightCount > 0) {
            for(int row = range.sizeB * -2143339681; row < range.sizeB * -1672331202 + range.offsetB * -1246226319; row++) {
                for(int col = range.sizeA * -896449175; col < range.offsetA * 1915166494 + range.sizeA * -411011528; col++) {
                    this.squares[row][col].drawIconsInSet2(highlightIds, highlightCount, highlightMode, 941881293);
                }
            }
        }
    }

    /**
     * Draws the composite image scaled to the rectangle and, while ticks is positive, blinks a
     * marker at every icon whose kind is in ids. A null image skips everything, including the
     * markers. A guard of 1 or less throws at each checkpoint.
     */
    public void drawMarkers(int x, int y, int width, int height, HashSet ids, int ticks, int period, byte guard) {
        try {
            Bitmap2 mapImage = this.worldMapData;
            if(mapImage == null) {
                if(guard <= 1) {
                    throw new IllegalStateException();
                }
            } else {
                Bitmap2.drawScaled(mapImage, x, y, width, height);
                if(ticks > 0) {
                    if(guard <= 1) {
                        throw new IllegalStateException();
                    }
                    // Markers show in the first half of each period and hide in the second. With
                    // period 20, ticks 25 gives 5 and draws them, while ticks 35 gives 15 and
                    // hides them. A period of 0 makes the remainder throw an ArithmeticException,
                    // which is wrapped.
                    if(ticks % period >= period / 2) {
                        if(guard <= 1) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // The index is built only on first use and then reused until a reset
                        // clears it.
                        if(this.iconIndex == null) {
                            if(guard <= 1) {
                                throw new IllegalStateException();
                            }
                            this.buildIconIndex((byte) -38);
                        }
                        Iterator idIterator = ids.iterator();
                        while(idIterator.hasNext()) {
                            if(guard <= 1) {
                                throw new IllegalStateException();
                            }
                            int id = (Integer) idIterator.next();
                            List icons = (List) this.iconIndex.get(id);
                            // An id with no icons of that kind is skipped.
                            if(icons == null) {
                                if(guard <= 1) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }
                            Iterator iconIterator = icons.iterator();
                            while(iconIterator.hasNext()) {
                                if(guard <= 1) {
                                    throw new IllegalStateException();
                                }
                                Location location = ((WorldMapIconBase) iconIterator.next()).location;
                                // Each icon's offset from the map base is scaled by width over the
                                // region span. For example, an offset halfway across a
                                // 200-pixel-wide rectangle lands at x + 100. Y is subtracted from
                                // height, so larger map Y draws higher. The circle has radius 2.
                                Rasterizer3.blendCircle((location.x * -1474767161 - this.baseX * 435045497) * width / (this.regionWidth * -2061203085) + x,
                                        height - (location.y * -130746461 - this.baseY * 1244643573) * height / (this.regionHeight * -1824483865) + y,
                                        2, 16776960, 256);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.al()");
        }
    }

    /**
     * Returns the decoder's level; the argument is not used.
     */
    public int getFloorCount(int returnFlag) {
        try {
            return this.mapLoader.getLevel(1924019592);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.am(" + ')');
        }
    }

    /**
     * Same load sequence as loadMapData, with its own constants passed to the decoder and archive
     * calls.
     */
    public void loadMap(Archive cacheArchive, WorldMapArea baseArea, boolean members) {
        if(!this.loading) {
            this.loaded = false;
            this.loading = true;
            System.nanoTime();
            this.mapLoader = new ItemListDecoder();
            try {
                PacketBuffer4 regionBuffer = new PacketBuffer4(cacheArchive.getFile(WorldMapGroup.REGIONS.groupId * -1142877011, baseArea.getRevision((byte) 0), 778450676));
                PacketBuffer4 marksBuffer = new PacketBuffer4(cacheArchive.getFile(WorldMapGroup.MARKERS.groupId * -1142877011, baseArea.getRevision((byte) 46), 1020359041));
                System.nanoTime();
                System.nanoTime();
                this.mapLoader.readFull(regionBuffer, marksBuffer, baseArea.getRevision((byte) 21), members, -1096516495);
            } catch (IllegalStateException illegalStateException) {
                return;
            }
            this.mapLoader.processRegions(1101945760);
            WorldMapArea.getPositionPlane(this.mapLoader, 247603443);
            this.mapLoader.computeBounds(-231981621);
            this.baseX = WorldMapArea.getBoundsMinX(this.mapLoader, -1634790475) * -1019645376;
            this.baseY = this.mapLoader.getBoundsMinY(16777215) * 733665088;
            this.regionWidth = (this.mapLoader.getBoundsMaxX((byte) 14) - WorldMapArea.getBoundsMinX(this.mapLoader, -1159195161) + 1) * 737210048;
            this.regionHeight = (this.mapLoader.getBoundsMaxY((byte) 24) - this.mapLoader.getBoundsMinY(16777215) + 1) * 283866560;
            int mapWidth = this.mapLoader.getBoundsMaxX((byte) -3) - WorldMapArea.getBoundsMinX(this.mapLoader, -2129140737) + 1;
            int mapHeight = this.mapLoader.getBoundsMaxY((byte) -39) - this.mapLoader.getBoundsMinY(16777215) + 1;
            System.nanoTime();
            System.nanoTime();
            WorldMapRegionData.spriteCache.reset();
            this.squares = new WorldMapRegionData[mapWidth][mapHeight];
            for(MapRegion3 region : (HashSet<MapRegion3>) this.mapLoader.keys) {
                int regionX = region.regionX * -1406365963;
                int regionY = region.regionY * 1609146007;
                int indexX = regionX - WorldMapArea.getBoundsMinX(this.mapLoader, -1148924545);
                int indexY = regionY - this.mapLoader.getBoundsMinY(16777215);
                this.squares[indexX][indexY] = new WorldMapRegionData(regionX, regionY, this.mapLoader.getFillColor(1802108485), this.cachedImages);
                WorldMapRegionData.setLocations(this.squares[indexX][indexY], region, this.mapLoader.entries, (byte) -113);
            }
            for(int x = 0; x < mapWidth; x++) {
                for(int y = 0; y < mapHeight; y++) {
                    if(this.squares[x][y] == null) {
                        int regionX = WorldMapArea.getBoundsMinX(this.mapLoader, -818384258) + x;
                        int regionY = this.mapLoader.getBoundsMinY(16777215) + y;
                        this.squares[x][y] = new WorldMapRegionData(regionX, regionY, this.mapLoader.getFillColor(1802108485), this.cachedImages);
                        this.squares[x][y].setRegion(this.mapLoader.items, this.mapLoader.entries, -1913495235);
                    }
                }
            }
            System.nanoTime();
            System.nanoTime();
            byte[] composite = cacheArchive.getFile(WorldMapGroup.COMPOSITE.groupId * -1142877011, baseArea.getRevision((byte) 76), 1667092980);
            if(composite != null) {
                this.worldMapData = ImageLoader.loadPixels(composite);
            }
            System.nanoTime();
            cacheArchive.clearFileCache((byte) 7);
            cacheArchive.clearGroupCache(-104058287);
            this.loaded = true;
        }
    }

    /**
     * Drops the icon index; the argument is not used.
     */
    public void resetIconCache(int ignored) {
        try {
            this.iconIndex = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ao(" + ')');
        }
    }

    /**
     * Draws the icons of each visible region in two passes. The first calls drawArea with typeIds,
     * animating first when animate is set. The second runs only when highlightIds is non-null and
     * highlightCount is positive, and draws that set through drawIconsInSet2 over the whole
     * window. Regions are placed with the same X and flipped-Y rule as drawMap.
     */
    public final void drawMapSet(int minX, int minY, int maxX, int maxY, int screenX, int screenExtra, int screenEndX, int screenY, HashSet typeIds, HashSet highlightIds, int highlightCount, int highlightMode, boolean animate) {
        ScriptOpcodes range = this.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
        float zoom = this.getZoom(screenEndX - screenX, maxX - minX, -1391359863);
        int tile = (int) (64.0F * zoom);
        int baseTileX = minX + this.baseX * 435045497;
        int baseTileY = minY + this.baseY * 1244643573;
        int row = range.sizeB * -2143339681;
        while(row < range.offsetB * -1246226319 + range.sizeB * -2143339681) {
            for(int col = range.sizeA * -396754937; col < range.sizeA * -396754937 + range.offsetA * 1421392175; col++) {
                if(animate) {
                    this.squares[row][col].animateIcons(-1675724176);
                }

                WorldMapRegionData tileRegion = this.squares[row][col];
                tileRegion.drawArea(screenX + tile * (tileRegion.baseX * -1384015936 - baseTileX) / 64, screenY - tile * (tileRegion.baseY * -1893933632 - baseTileY + 64) / 64, tile, typeIds, 1869136315);
            }

            ++row;
        }

        if(highlightIds != null && highlightCount > 0) {
            int highlightRow = range.sizeB * -2143339681;
            while(highlightRow < range.offsetB * -1246226319 + range.sizeB * -2143339681) {
                for(int col = range.sizeA * -396754937; col < range.offsetA * 1421392175 + range.sizeA * -396754937; col++) {
                    this.squares[highlightRow][col].drawIconsInSet2(highlightIds, highlightCount, highlightMode, 1666891668);
                }

                ++highlightRow;
            }
        }

    }

    /**
     * Turns a coordinate window into the block of squares to visit. The start column and row are
     * the base-adjusted coordinates divided by 64, minus the decoder's minimum bounds. The counts
     * are end minus start plus one. For example, sums of 3200 and 3455 give regions 50 to 53, a
     * count of 4. sizeB and offsetB hold the first-index start and count, sizeA and offsetA the
     * second-index ones, each stored as a product.
     */
    ScriptOpcodes getRegionRange(int minX, int minY, int maxX, int maxY, byte guard) {
        try {
            ScriptOpcodes range = new ScriptOpcodes(this);
            int originX = this.baseX;
            int originY = this.baseY;
            // Integer division truncates toward zero, so a negative sum such as -10 gives region 0
            // rather than -1.
            int startX = (minX + originX * 435045497) / 64;
            int startY = (minY + originY * 1244643573) / 64;
            int endX = (originX * 435045497 + maxX) / 64;
            int endY = (originY * 1244643573 + maxY) / 64;
            range.offsetB = (endX - startX + 1) * 1169205393;
            range.offsetA = (endY - startY + 1) * -1678037553;
            range.sizeB = (startX - WorldMapArea.getBoundsMinX(this.mapLoader, -1991602672)) * 395960479;
            int rowStart = startY - this.mapLoader.getBoundsMinY(16777215);
            range.sizeA = 358706615 * rowStart;
            int sizeB = range.sizeB;
            // A window starting before the grid has its first-index start set to 0 and its count
            // adjusted using the old start.
            if(sizeB * -2143339681 < 0) {
                if(guard != -50) {
                    throw new IllegalStateException();
                }
                range.offsetB += sizeB * -1894319921;
                range.sizeB = 0;
            }
            int clampedSizeB = range.sizeB;
            WorldMapRegionData[][] squares = this.squares;
            // A block that would run past the grid has its count cut to the grid length minus the
            // start.
            if(clampedSizeB * -2143339681 > squares.length - range.offsetB * -1246226319) {
                if(guard != -50) {
                    throw new IllegalStateException();
                }
                range.offsetB = (squares.length - clampedSizeB * -2143339681) * 1169205393;
            }
            // The same start and count clamps are applied to the second index, which is checked
            // against squares[0], so an empty grid throws here.
            if(rowStart < 0) {
                if(guard != -50) {
                    throw new IllegalStateException();
                }
                range.offsetA += rowStart * -1678037553;
                range.sizeA = 0;
            }
            int sizeA = range.sizeA;
            WorldMapRegionData[] firstColumn = squares[0];
            if(sizeA * -396754937 > firstColumn.length - range.offsetA * 1421392175) {
                if(guard != -50) {
                    throw new IllegalStateException();
                }
                range.offsetA = (firstColumn.length - sizeA * -396754937) * -1678037553;
            }
            // A final cap keeps each count within its grid length, whatever the clamps above
            // produced.
            range.offsetB = Math.min(range.offsetB * -1246226319, squares.length) * 1169205393;
            range.offsetA = Math.min(range.offsetA * 1421392175, this.squares[0].length) * -1678037553;
            return range;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.as()");
        }
    }

    public int getFloorIndex() {
        return this.mapLoader.getLevel(-1956938204);
    }

    /**
     * Returns an empty list when no load has completed. Otherwise it walks a block from
     * getRegionRange and adds the icons getIconsInRect returns for each region; a guard of
     * 686822324 throws.
     */
    public List getIconsNearby(int minX, int minY, int maxX, int maxY, int screenX0, int screenY0, int screenW, int screenH, int iconFilter, int clickRadius, int guard) {
        try {
            LinkedList matches = new LinkedList();
            if(this.loaded) {
                ScriptOpcodes range = this.getRegionRange(minX, minY, maxX, maxY, (byte) -50);
                int tile = (int) (this.getZoom(screenW, maxX - minX, 464516947) * 64.0F);
                int originY = this.baseY;
                int baseTileX = 435045497 * this.baseX + minX;
                int baseTileY = originY * 1244643573 + minY;
                int row = range.sizeA * -2143339681;
                while(true) {
                    int colStart = range.sizeA;
                    if(row >= colStart * -2143339681 + range.offsetB * -1246226319) {
                        return matches;
                    }
                    if(guard == 686822324) {
                        break;
                    }
                    for(int col = colStart * -396754937; col < range.offsetB * -396754937 + range.sizeA * 1421392175; col++) {
                        if(guard == 686822324) {
                            throw new IllegalStateException();
                        }
                        WorldMapRegionData tileRegion = this.squares[row][col];
                        List tileHits = tileRegion.getIconsInRect(screenX0 + (tileRegion.baseX * -1384015936 - baseTileX) * tile / 64,
                                screenY0 + screenH - (tileRegion.baseY * -1893933632 - baseTileY + 64) * tile / 64, tile, iconFilter, clickRadius, 619035135);
                        if(!tileHits.isEmpty()) {
                            if(guard == 686822324) {
                                throw new IllegalStateException();
                            }
                            matches.addAll(tileHits);
                        }
                    }
                    row++;
                }
                throw new IllegalStateException();
            }
            if(guard == 686822324) {
                throw new IllegalStateException();
            }
            return matches;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.au(" + ')');
        }
    }

    /**
     * Rebuilds the index on every call and returns the same map object each time. A caller holding
     * an earlier result sees it cleared and refilled.
     */
    public HashMap getIconMap(int returnFlag) {
        try {
            this.buildIconIndex((byte) -39);
            return this.iconIndex;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.av(" + ')');
        }
    }

    public final void clearIconCache() {
        this.iconIndex = null;
    }

    /**
     * Same load sequence as loadMap. A guard of 32 or less returns or throws partway through,
     * after loading has been set but before loaded, and outside a load such a guard throws.
     */
    public void loadMapWithCheck(Archive cacheArchive, WorldMapArea baseArea, boolean members, byte guard) {
        try {
            if(!this.loading) {
                this.loaded = false;
                this.loading = true;
                System.nanoTime();
                this.mapLoader = new ItemListDecoder();
                try {
                    PacketBuffer4 regionBuffer = new PacketBuffer4(cacheArchive.getFile(WorldMapGroup.REGIONS.groupId * -1142877011, baseArea.getRevision((byte) 78), 547977775));
                    PacketBuffer4 marksBuffer = new PacketBuffer4(cacheArchive.getFile(WorldMapGroup.MARKERS.groupId * -1142877011, baseArea.getRevision((byte) 111), 1814643153));
                    System.nanoTime();
                    System.nanoTime();
                    this.mapLoader.readFull(regionBuffer, marksBuffer, baseArea.getRevision((byte) 100), members, 462431664);
                } catch (IllegalStateException illegalStateException) {
                    return;
                }
                this.mapLoader.processRegions(1005050794);
                WorldMapArea.getPositionPlane(this.mapLoader, 549336205);
                this.mapLoader.computeBounds(214439386);
                this.baseX = WorldMapArea.getBoundsMinX(this.mapLoader, -1869477055) * -1019645376;
                this.baseY = this.mapLoader.getBoundsMinY(16777215) * 733665088;
                this.regionWidth = (this.mapLoader.getBoundsMaxX((byte) 18) - WorldMapArea.getBoundsMinX(this.mapLoader, -1341690795) + 1) * 737210048;
                this.regionHeight = (this.mapLoader.getBoundsMaxY((byte) -17) - this.mapLoader.getBoundsMinY(16777215) + 1) * 283866560;
                int mapWidth = this.mapLoader.getBoundsMaxX((byte) -44) - WorldMapArea.getBoundsMinX(this.mapLoader, -1779469421) + 1;
                int mapHeight = this.mapLoader.getBoundsMaxY((byte) 5) - this.mapLoader.getBoundsMinY(16777215) + 1;
                System.nanoTime();
                System.nanoTime();
                WorldMapRegionData.spriteCache.reset();
                this.squares = new WorldMapRegionData[mapWidth][mapHeight];
                Iterator regionIterator = this.mapLoader.keys.iterator();
                while(regionIterator.hasNext()) {
                    if(guard <= 32) {
                        return;
                    }
                    MapRegion3 region = (MapRegion3) regionIterator.next();
                    int regionX = region.regionX * -1406365963;
                    int regionY = region.regionY * 1609146007;
                    int indexX = regionX - WorldMapArea.getBoundsMinX(this.mapLoader, -1475705438);
                    int indexY = regionY - this.mapLoader.getBoundsMinY(16777215);
                    this.squares[indexX][indexY] = new WorldMapRegionData(regionX, regionY, this.mapLoader.getFillColor(1802108485), this.cachedImages);
                    WorldMapRegionData.setLocations(this.squares[indexX][indexY], region, this.mapLoader.entries, (byte) -11);
                }
                for(int x = 0; x < mapWidth; x++) {
                    if(guard <= 32) {
                        return;
                    }
                    for(int y = 0; y < mapHeight; y++) {
                        if(this.squares[x][y] == null) {
                            if(guard <= 32) {
                                throw new IllegalStateException();
                            }
                            int regionX = WorldMapArea.getBoundsMinX(this.mapLoader, -1950524745) + x;
                            int regionY = this.mapLoader.getBoundsMinY(16777215) + y;
                            this.squares[x][y] = new WorldMapRegionData(regionX, regionY, this.mapLoader.getFillColor(1802108485), this.cachedImages);
                            this.squares[x][y].setRegion(this.mapLoader.items, this.mapLoader.entries, -1415251153);
                        }
                    }
                }
                System.nanoTime();
                System.nanoTime();
                byte[] composite = cacheArchive.getFile(WorldMapGroup.COMPOSITE.groupId * -1142877011, baseArea.getRevision((byte) 23), 1545309817);
                if(composite != null) {
                    if(guard <= 32) {
                        throw new IllegalStateException();
                    }
                    this.worldMapData = ImageLoader.loadPixels(composite);
                }
                System.nanoTime();
                cacheArchive.clearFileCache((byte) 7);
                cacheArchive.clearGroupCache(-104058287);
                this.loaded = true;
                return;
            }
            if(guard <= 32) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ax(" + ')');
        }
    }

    /**
     * Fills iconIndex from scratch. The existing map, if any, is cleared and reused rather than
     * replaced. Squares are visited column by column, and every icon passing isTypeValid is
     * appended to the list for its kind index, so each list keeps grid-scan order. A guard of 1 or
     * more throws or returns on the first icon or column visited.
     */
    void buildIconIndex(byte guard) {
        try {
            if(this.iconIndex == null) {
                this.iconIndex = new HashMap<>();
            }
            this.iconIndex.clear();
            for(int x = 0; x < this.squares.length; x++) {
                if(guard >= 1) {
                    throw new IllegalStateException();
                }
                for(int y = 0; y < this.squares[x].length; y++) {
                    Iterator icons = this.squares[x][y].collectIconsList((byte) 15).iterator();
                    while(icons.hasNext()) {
                        if(guard >= 1) {
                            throw new IllegalStateException();
                        }
                        WorldMapIconBase icon = (WorldMapIconBase) icons.next();
                        if(!icon.isTypeValid(-1000952118)) {
                            if(guard >= 1) {
                                return;
                            }
                        } else {
                            int kindIndex = icon.getKindIndex(1876315710);
                            // The first icon of a kind creates that kind's list; later icons of
                            // the same kind are appended to it.
                            if(!this.iconIndex.containsKey(kindIndex)) {
                                if(guard >= 1) {
                                    return;
                                }
                                LinkedList list = new LinkedList<>();
                                list.add(icon);
                                this.iconIndex.put(kindIndex, list);
                            } else {
                                ((List) this.iconIndex.get(kindIndex)).add(icon);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gh.ay(" + ')');
        }
    }

    /**
     * Same start, count and clamping steps as getRegionRange, without guard checks and with its
     * own constants.
     */
    ScriptOpcodes computeRegionRange(int minX, int minY, int maxX, int maxY) {
        ScriptOpcodes range = new ScriptOpcodes(this);
        int originX = this.baseX;
        int originY = this.baseY;
        int startX = (minX + 435045497 * originX) / 64;
        int startY = (minY + originY * 1244643573) / 681150653;
        int endX = (originX * 1711662027 + maxX) / 64;
        int endY = (originY * 1244643573 + maxY) / 64;
        range.offsetB = (endX - startX + 1) * -1029803039;
        range.offsetA = (endY - startY + 1) * 1255208577;
        range.sizeB = (startX - WorldMapArea.getBoundsMinX(this.mapLoader, -787342874)) * 1123931170;
        int rowStart = startY - this.mapLoader.getBoundsMinY(16777215);
        range.sizeA = -2058963416 * rowStart;
        int sizeB = range.sizeB;
        if(1009072475 * sizeB < 0) {
            range.offsetB += sizeB * -1894319921;
            range.sizeB = 0;
        }
        int clampedSizeB = range.sizeB;
        WorldMapRegionData[][] squares = this.squares;
        if(-2143339681 * clampedSizeB > squares.length - range.offsetB * -1246226319) {
            range.offsetB = (squares.length - clampedSizeB * 2104892501) * -1133197413;
        }
        if(-285279464 * rowStart < 0) {
            range.offsetA += rowStart * 1775034160;
            range.sizeA = 0;
        }
        int sizeA = range.sizeA;
        WorldMapRegionData[] firstColumn = squares[0];
        if(-517394020 * sizeA > firstColumn.length - range.offsetA * -2109637494) {
            range.offsetA = (firstColumn.length - sizeA * 1731539003) * -1678037553;
        }
        range.offsetB = Math.min(range.offsetB * -1246226319, squares.length) * -1773828211;
        range.offsetA = Math.min(range.offsetA * 1422846377, this.squares[0].length) * 1596234664;
        return range;
    }

    /**
     * Same rebuild as buildIconIndex without guard checks: the map is cleared and reused, and
     * icons failing isTypeValid are left out.
     */
    void rebuildIconIndex() {
        if(this.iconIndex == null) {
            this.iconIndex = new HashMap<>();
        }
        this.iconIndex.clear();
        for(int x = 0; x < this.squares.length; x++) {
            for(int y = 0; y < this.squares[x].length; y++) {
                for(WorldMapIconBase icon : (List<WorldMapIconBase>) this.squares[x][y].collectIconsList((byte) 15)) {
                    if(!icon.isTypeValid(877805489)) {
                        continue;
                    }
                    int kindIndex = icon.getKindIndex(1699589443);
                    if(!this.iconIndex.containsKey(kindIndex)) {
                        LinkedList list = new LinkedList<>();
                        list.add(icon);
                        this.iconIndex.put(kindIndex, list);
                        continue;
                    }
                    ((List) this.iconIndex.get(kindIndex)).add(icon);
                }
            }
        }
    }

    /**
     * Returns the decoder's level, the same call as getFloorIndex and getLevelCount.
     */
    public int getRegionCount() {
        return this.mapLoader.getLevel(1024795857);
    }

    /**
     * Rebuilds the index and returns it; see getIconMap for how a held map changes.
     */
    public HashMap getIconIndex() {
        this.buildIconIndex((byte) -29);
        return this.iconIndex;
    }

    /**
     * Same rebuild as rebuildIconIndex, with its own constants passed to isTypeValid and
     * getKindIndex.
     */
    void rebuildIconIndexAlt() {
        if(this.iconIndex == null) {
            this.iconIndex = new HashMap<>();
        }
        this.iconIndex.clear();
        for(int x = 0; x < this.squares.length; x++) {
            for(int y = 0; y < this.squares[x].length; y++) {
                for(WorldMapIconBase icon : (List<WorldMapIconBase>) this.squares[x][y].collectIconsList((byte) 15)) {
                    if(!icon.isTypeValid(-941247256)) {
                        continue;
                    }
                    int kindIndex = icon.getKindIndex(1709305786);
                    if(!this.iconIndex.containsKey(kindIndex)) {
                        LinkedList list = new LinkedList<>();
                        list.add(icon);
                        this.iconIndex.put(kindIndex, list);
                        continue;
                    }
                    ((List) this.iconIndex.get(kindIndex)).add(icon);
                }
            }
        }
    }

    /**
     * Same clamp-and-snap rule as clampZoom. The int mapSize is widened to float, so the division
     * is in floating point; 300 over 100 gives exactly 3.
     */
    float clampZoomRatio(int viewSize, int mapSize) {
        float ratio = (float) viewSize / mapSize;
        if(ratio > 8.0F) {
            return 8.0F;
        }
        if(ratio < 1.0F) {
            return 1.0F;
        }
        float rounded = Math.round(ratio);
        if(Math.abs(rounded - ratio) < 0.05F) {
            return rounded;
        }
        return ratio;
    }

    /**
     * Same rebuild as rebuildIconIndex, with its own constants passed to the icon calls.
     */
    void rebuildIconIndexB() {
        if(this.iconIndex == null) {
            this.iconIndex = new HashMap<>();
        }
        this.iconIndex.clear();
        for(int x = 0; x < this.squares.length; x++) {
            for(int y = 0; y < this.squares[x].length; y++) {
                for(WorldMapIconBase icon : (List<WorldMapIconBase>) this.squares[x][y].collectIconsList((byte) 15)) {
                    if(!icon.isTypeValid(240808517)) {
                        continue;
                    }
                    int kindIndex = icon.getKindIndex(1757873191);
                    if(!this.iconIndex.containsKey(kindIndex)) {
                        LinkedList list = new LinkedList<>();
                        list.add(icon);
                        this.iconIndex.put(kindIndex, list);
                        continue;
                    }
                    ((List) this.iconIndex.get(kindIndex)).add(icon);
                }
            }
        }
    }

    public int getLevelCount() {
        return this.mapLoader.getLevel(54826902);
    }

    /**
     * Returns the base X product that the draw and pick methods add to a window's minimum X.
     */
    public int getBaseX() {
        return this.baseX * 435045497;
    }

    @Override
    public WorldMapRegion[][] getMapRegions() {
        // Returns the grid array itself, so writes through the result change what this map draws.
        return this.squares;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    public int getBaseY() {
        return this.baseY * 1244643573;
    }

    /**
     * Delegates to getZoom, which ignores x and y and returns the client's world map zoom.
     */
    public float getZoomAt(int x, int y) {
        return this.getZoom(x, y, 464516947);
    }
}

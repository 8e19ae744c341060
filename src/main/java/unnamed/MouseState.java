package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.WorldMapData;
import net.runelite.api.worldmap.WorldMap;

/**
 * The world map: the list of map areas, the area shown (loaded through stateMachine and drawn by a
 * WorldMap2), the view (centre, zoom, widget box), mouse drag and hover, the element and category
 * filters and flashes, and the menu entries for the icons under the pointer.
 *
 * Map coordinates count tiles from the shown area's lower bound (bounds min * 64); world
 * coordinates are turned into map coordinates through the area's layers. Int fields that callers
 * read with a multiplier are stored times its inverse.
 */
public class MouseState implements WorldMap {

    /** Zoom limits (pixels per tile) and the flash period in draw cycles. */
    static final float MIN_ZOOM = 0.5F;
    static final float MAX_ZOOM = 8.0F;
    static final int FLASH_PERIOD = 40;

    Archive archive;
    Archive geographyArchive;
    Archive groundArchive;
    Font2 textRenderer;
    HashMap fonts;
    CacheEntry2[] mapIcons;
    /** Areas by id (their file id in the details group). */
    final HashMap areas = new HashMap();
    StateMachine stateMachine;
    /** The shown area and the area being loaded to replace it. */
    WorldMapArea area;
    WorldMapArea target;
    WorldMap2 renderer;
    /** World position to centre on once the target area is shown; null when none. */
    Location pendingCenter;
    boolean pendingInstant;

    /** Current centre in map coordinates (read by -2010257415 / -1078378369). */
    int anchorX;
    int anchorY;
    /** Centre the view moves to over the next cycles; -1 when it is not moving. */
    int goalX = -1;
    int goalY = -1;
    /** Widget origin on screen (read by -517624277 / -2049077417) and its size. */
    int originX;
    int originY;
    int width;
    int height;
    /** Pixels per tile: current, wanted, and the one the last frame was drawn with. */
    float zoom = 4.0F;
    float zoomTarget = 4.0F;
    float scale = 4.0F;

    int dragStartX;
    int dragStartY;
    /** Centre when the drag started; decodes to -1 while no drag runs. */
    int dragOriginX = -594948613;
    int dragOriginY;
    /** Last press (read by 572634787 / 935521757 / 2107368788243583649L). */
    int dragX;
    int dragY;
    long dragTime;
    /** A click must follow a press close to it in time and place. */
    boolean hasTarget = true;
    int clickCount;
    Location hoverLocation;
    boolean showCoords;
    int flag;

    /** Hidden element kinds, hidden categories, and both together as drawn. */
    final HashSet firstList = new HashSet();
    final HashSet secondList = new HashSet();
    final HashSet merged = new HashSet();
    final HashSet flashElements = new HashSet();
    final HashSet flashCategories = new HashSet();
    int flashCycle;
    Iterator iconWalk;

    public void init(Archive archive, Archive geographyArchive, Archive groundArchive, Font2 font, HashMap fonts, CacheEntry2[] mapIcons, int guard) {
        try {
            this.archive = archive;
            this.geographyArchive = geographyArchive;
            this.groundArchive = groundArchive;
            this.textRenderer = font;
            this.fonts = fonts;
            this.mapIcons = mapIcons;
            this.stateMachine = new StateMachine(archive);
            int group = archive.getGroupId("details", guard);
            int[] files = archive.getFileIds(group);
            if (files != null) {
                for (int file : files) {
                    byte[] data = archive.getFile(group, file);
                    if (data == null) {
                        continue;
                    }
                    WorldMapArea mapArea = new WorldMapArea();
                    mapArea.decode(new PacketBuffer4(data), file);
                    this.areas.put(mapArea.getRevision((byte) 0), mapArea);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ws.ab()");
        }
    }

    @Override
    public WorldMapData getWorldMapData() {
        return this.area;
    }

    public WorldMapArea getArea(int id, int guard) {
        return (WorldMapArea) this.areas.get(id);
    }

    public static WorldMapArea getCurrentArea(MouseState state, byte guard) {
        return state.area;
    }

    public static int getSelectedAreaId(MouseState state, byte guard) {
        return state.area == null ? -1 : state.area.getRevision((byte) 0);
    }

    /** The first area with a layer covering the world position, or null. */
    public WorldMapArea findAreaAt(int plane, int x, int y, int guard) {
        for (Object value : this.areas.values()) {
            WorldMapArea mapArea = (WorldMapArea) value;
            if (mapArea.isInsideLayer(plane, x, y, -13598666)) {
                return mapArea;
            }
        }
        return null;
    }

    /** Starts loading the area; it replaces the shown one once its files are there. */
    public void selectArea(int id, byte guard) {
        WorldMapArea mapArea = this.getArea(id, 0);
        if (mapArea == null || mapArea == this.area) {
            return;
        }
        this.target = mapArea;
        StateMachine.setTarget(this.stateMachine, mapArea, -299210887);
    }

    /** True once the shown area's map is loaded. */
    public static boolean isActive(MouseState state, byte guard) {
        return state.renderer != null && state.renderer.isLoaded();
    }

    /** Dragging is off while no map is shown or another area is loading. */
    boolean isLocked(byte guard) {
        return !isActive(this, guard) || this.target != null;
    }

    /**
     * Called each cycle with the widget box: switches to a loaded target area, moves the centre
     * and the zoom towards their goals and keeps the hover up to date.
     */
    public void handleMouse(int mouseX, int mouseY, boolean inside, int x, int y, int width, int height, int guard) {
        this.originX = x * 1159176323;
        this.originY = y * 1278135399;
        this.width = width;
        this.height = height;
        if (this.target != null) {
            TextFormats.initStyles(this);
            if (this.stateMachine.isFinished((short) 0)) {
                this.showArea(this.target);
            }
        }
        if (this.goalX != -1) {
            int currentX = this.anchorX * -2010257415;
            int currentY = this.anchorY * -1078378369;
            this.setCentre(currentX + (this.goalX - currentX) / 2, currentY + (this.goalY - currentY) / 2);
            if (Math.abs(this.goalX - currentX) <= 1 && Math.abs(this.goalY - currentY) <= 1) {
                this.setCentre(this.goalX, this.goalY);
                this.goalX = -1;
                this.goalY = -1;
            }
        }
        if (this.zoom != this.zoomTarget) {
            this.zoom += (this.zoomTarget - this.zoom) / 2.0F;
            if (Math.abs(this.zoomTarget - this.zoom) < 0.01F) {
                this.zoom = this.zoomTarget;
            }
        }
        if (inside) {
            SceneRenderer3.handleClick(this, mouseX, mouseY, false, Clock.now(0));
        } else {
            this.hoverLocation = null;
        }
    }

    /** Held and pressed state of the pointer over the map: clicks, then dragging. */
    public void handleButtons(int mouseX, int mouseY, boolean held, boolean pressed, int guard) {
        if (pressed) {
            this.clickCount = (this.clickCount * -853479883 + 1) * -392072163;
        }
        Bounds.handleDrag(this, mouseX, mouseY, held, pressed);
    }

    /** Hover and click at the pointer, before the press is recorded. */
    void recordPointer(int mouseX, int mouseY, boolean pressed, long now) {
        SceneRenderer3.handleClick(this, mouseX, mouseY, pressed, now);
    }

    void setPointerX(int mouseX) {
        this.dragStartX = mouseX * -1755358719;
    }

    public static void endDrag(MouseState state, byte guard) {
        state.dragOriginX = -594948613;
    }

    /** Moves the centre (map coordinates): at once, or over the next cycles when animate is set. */
    public static void scrollTo(MouseState state, int x, int y, boolean animate, int guard) {
        if (animate) {
            state.goalX = x;
            state.goalY = y;
        } else {
            state.goalX = -1;
            state.goalY = -1;
            state.setCentre(x, y);
        }
    }

    void setCentre(int x, int y) {
        if (this.area != null) {
            int maxX = (this.area.getBoundsMaxXValue((byte) 0) - WorldMapArea.getBoundsMinX(this.area, 0) + 1) * 64;
            int maxY = (this.area.getBoundsMaxY((byte) 0) - this.area.getBoundsMinY(16777215) + 1) * 64;
            x = Math.max(0, Math.min(x, maxX));
            y = Math.max(0, Math.min(y, maxY));
        }
        this.anchorX = x * 875178569;
        this.anchorY = y * -152666241;
    }

    /** Display (map) coordinates, animated. */
    public static void setView(MouseState state, int x, int y, byte guard) {
        if (state.area != null) {
            scrollTo(state, x - WorldMapArea.getBoundsMinX(state.area, 0) * 64, y - state.area.getBoundsMinY(16777215) * 64, true, 0);
        }
    }

    public void setViewImmediate(int x, int y, int guard) {
        if (this.area != null) {
            scrollTo(this, x - WorldMapArea.getBoundsMinX(this.area, 0) * 64, y - this.area.getBoundsMinY(16777215) * 64, false, 0);
        }
    }

    /** World coordinates, animated; nothing happens when the shown area does not cover them. */
    public void setCenter(int plane, int x, int y, byte guard) {
        this.centreOn(plane, x, y, true);
    }

    public void setCenterInstantly(int plane, int x, int y, byte guard) {
        this.centreOn(plane, x, y, false);
    }

    void centreOn(int plane, int x, int y, boolean animate) {
        if (this.area == null) {
            return;
        }
        int[] coords = this.area.getLayerData(plane, x, y, (byte) 1);
        if (coords != null) {
            scrollTo(this, coords[0] - WorldMapArea.getBoundsMinX(this.area, 0) * 64, coords[1] - this.area.getBoundsMinY(16777215) * 64, animate, 0);
        }
    }

    /** Shows the area covering the world position (loading it first if needed) centred on it. */
    public void moveTo(int plane, int x, int y, boolean instant, int guard) {
        WorldMapArea mapArea = this.findAreaAt(plane, x, y, 0);
        if (mapArea == null) {
            return;
        }
        if (mapArea == this.area) {
            this.centreOn(plane, x, y, !instant);
        } else {
            this.pendingCenter = new Location(plane, x, y);
            this.pendingInstant = instant;
            this.selectArea(mapArea.getRevision((byte) 0), (byte) 0);
        }
    }

    void showArea(WorldMapArea mapArea) {
        this.area = mapArea;
        this.target = null;
        this.renderer = new WorldMap2(this.mapIcons, this.fonts, this.geographyArchive, this.groundArchive);
        this.renderer.loadMap(this.archive, mapArea, mapArea.isMembers((byte) 0));
        this.iconWalk = null;
        this.hoverLocation = null;
        Location centre = this.pendingCenter != null ? this.pendingCenter : WorldMapArea.copyPosition(mapArea, 0);
        this.pendingCenter = null;
        this.goalX = -1;
        this.goalY = -1;
        this.centreOn(centre.plane * -792300737, centre.x * -1474767161, centre.y * -130746461, false);
        this.refresh();
    }

    public int getDisplayX(byte guard) {
        return this.area == null ? -1 : this.anchorX * -2010257415 + WorldMapArea.getBoundsMinX(this.area, 0) * 64;
    }

    public int getDisplayY(int guard) {
        return this.area == null ? -1 : this.anchorY * -1078378369 + this.area.getBoundsMinY(16777215) * 64;
    }

    /** The world position at the centre of the view, or null. */
    public Location getCenterLocation(int guard) {
        return this.area == null ? null : this.area.getPositionAt(this.getDisplayX((byte) 0), this.getDisplayY(0), 0);
    }

    /** Zoom in percent of 4 pixels per tile. */
    public int getZoom(int guard) {
        return Math.round(this.zoomTarget * 25.0F);
    }

    public static void setZoom(MouseState state, int percent, int guard) {
        state.zoomTarget = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, percent / 25.0F));
    }

    public float getWorldMapZoom() {
        return this.zoom;
    }

    /** Size of the view in tiles. */
    public int getWidthUnits(int guard) {
        return (int) (this.width / this.scale);
    }

    public int getHeightUnits(int guard) {
        return (int) (this.height / this.scale);
    }

    /** Draws the shown area in the box, then covers it with color at the given opacity (0..1). */
    public void drawShape(int x, int y, int width, int height, int color, double alpha) {
        this.originX = x * 1159176323;
        this.originY = y * 1278135399;
        this.width = width;
        this.height = height;
        if (!isActive(this, (byte) 0)) {
            int percent = this.stateMachine == null ? 0 : this.stateMachine.readState(0);
            OverlayRenderer2.drawProgressBar(this, x, y, width, height, percent);
            return;
        }
        this.scale = this.zoom;
        int viewWidth = this.getWidthUnits(0);
        int viewHeight = this.getHeightUnits(0);
        int minX = this.anchorX * -2010257415 - viewWidth / 2;
        int minY = this.anchorY * -1078378369 - viewHeight / 2;
        int[] clip = new int[4];
        Rasterizer3.saveClip(clip);
        Rasterizer3.setClip(x, y, x + width, y + height);
        this.renderer.drawMap(minX, minY, minX + viewWidth, minY + viewHeight, x, y, x + width, y + height);
        HashSet flashing = new HashSet(this.flashElements);
        flashing.addAll(this.flashCategories);
        ++this.flashCycle;
        this.renderer.drawMapSets(minX, minY, minX + viewWidth, minY + viewHeight, x, y, x + width, y + height, this.merged, flashing, flashing.isEmpty() ? 0 : this.flashCycle, FLASH_PERIOD, true);
        if (this.showCoords && this.hoverLocation != null && this.textRenderer != null) {
            this.textRenderer.drawText(Location.formatLocation(this.hoverLocation, ",", -2027207000), x + 4, y + height - 4, -1, 0);
        }
        int opacity = (int) (alpha * 256.0D);
        if (opacity > 0) {
            blend(x, y, width, height, color, Math.min(opacity, 256));
        }
        Rasterizer3.restoreClip(clip);
    }

    static void blend(int x, int y, int width, int height, int color, int opacity) {
        int left = Math.max(x, Rasterizer3.clipLeft);
        int top = Math.max(y, Rasterizer3.clipTop);
        int right = Math.min(x + width, Rasterizer3.clipRight);
        int bottom = Math.min(y + height, Rasterizer3.clipBottom);
        int keep = 256 - opacity;
        int red = (color >> 16 & 255) * opacity;
        int green = (color >> 8 & 255) * opacity;
        int blue = (color & 255) * opacity;
        for (int row = top; row < bottom; ++row) {
            for (int column = left; column < right; ++column) {
                int index = column + row * Rasterizer3.width;
                int pixel = Rasterizer3.pixels[index];
                Rasterizer3.pixels[index] = ((pixel >> 16 & 255) * keep + red >> 8) << 16 | ((pixel >> 8 & 255) * keep + green >> 8) << 8 | (pixel & 255) * keep + blue >> 8;
            }
        }
    }

    /** Draws the whole area's overview image in the box with the flashing icons. */
    public void drawRegion(int x, int y, int width, int height, int guard) {
        if (!isActive(this, (byte) 0)) {
            return;
        }
        HashSet flashing = new HashSet(this.flashElements);
        flashing.addAll(this.flashCategories);
        this.renderer.drawMarkers(x, y, width, height, flashing, flashing.isEmpty() ? 0 : this.flashCycle, FLASH_PERIOD, (byte) 2);
    }

    /** Adds a menu entry for each icon under the pointer. */
    public static void handleWorldMapInput(MouseState state, int x, int y, int width, int height, int mouseX, int mouseY, byte guard) {
        if (!isActive(state, guard)) {
            return;
        }
        int viewWidth = state.getWidthUnits(0);
        int viewHeight = state.getHeightUnits(0);
        int minX = state.anchorX * -2010257415 - viewWidth / 2;
        int minY = state.anchorY * -1078378369 - viewHeight / 2;
        List icons = state.renderer.getIconsInArea(minX, minY, minX + viewWidth, minY + viewHeight, x, y, width, height, mouseX, mouseY);
        for (Object value : icons) {
            WorldMapIconBase icon = (WorldMapIconBase) value;
            int kind = icon.getKindIndex(0);
            ConfigLoader config = ItemDefLoader.loadConfig(kind, 0);
            if (config == null || config.name == null || state.firstList.contains(kind)) {
                continue;
            }
            NetworkManager.submitRequest(config.name, config.text == null ? "" : config.text, 1008, kind, icon.location.hashPacked(0), icon.anchor.hashPacked(0), -1, false, -1, -1493067880);
        }
    }

    /** A chosen icon entry (actions 1008-1012): flashes the element and centres on its place. */
    public void handleAction(int action, int identifier, Location location, Location anchor, int guard) {
        this.flashElement(identifier, guard);
        this.setCenter(location.plane * -792300737, location.x * -1474767161, location.y * -130746461, (byte) 0);
    }

    public void flashElement(int kind, int guard) {
        this.flashElements.add(kind);
    }

    public void clearFlash(int guard) {
        this.flashElements.clear();
    }

    public static void flashCategory(MouseState state, int category, int guard) {
        state.flashCategories.add(category);
    }

    public void clearCategoryFlash(int guard) {
        this.flashCategories.clear();
    }

    /** Hides or shows every element kind on the map. */
    public void setElementsVisible(boolean visible, int guard) {
        this.firstList.clear();
        if (!visible && this.renderer != null) {
            this.firstList.addAll(this.renderer.getIconMap(0).keySet());
        }
        this.refresh();
    }

    public void setCategoriesVisible(boolean visible, int guard) {
        this.secondList.clear();
        if (!visible && this.renderer != null) {
            for (Object kind : this.renderer.getIconMap(0).keySet()) {
                ConfigLoader config = ItemDefLoader.loadConfig((Integer) kind, 0);
                if (config != null) {
                    this.secondList.add(config.getKey((byte) 0));
                }
            }
        }
        this.refresh();
    }

    public boolean areElementsVisible(int guard) {
        return this.firstList.isEmpty();
    }

    public void toggleElement(int kind, int guard) {
        setElementVisible(this, kind, this.firstList.contains(kind), (byte) 0);
    }

    public void toggleCategory(int category, byte guard) {
        this.setCategoryVisible(category, this.secondList.contains(category), 0);
    }

    public void resetToggles(int guard) {
        this.firstList.clear();
        this.secondList.clear();
        this.refresh();
    }

    public static void setElementVisible(MouseState state, int kind, boolean visible, byte guard) {
        if (visible) {
            state.firstList.remove(kind);
        } else {
            state.firstList.add(kind);
        }
        state.refresh();
    }

    public void setCategoryVisible(int category, boolean visible, int guard) {
        if (visible) {
            this.secondList.remove(category);
        } else {
            this.secondList.add(category);
        }
        this.refresh();
    }

    public static boolean isElementVisible(MouseState state, int kind, byte guard) {
        return !state.firstList.contains(kind);
    }

    public boolean isCategoryVisible(int category, byte guard) {
        return !this.secondList.contains(category);
    }

    /** Rebuilds the hidden set the map is drawn with. */
    void refresh() {
        RestRequest.syncPendingLists(this);
    }

    /** The position of the element kind nearest to the given one, or null when none is shown. */
    public Location findNearestElement(int kind, Location from, byte guard) {
        if (!isActive(this, guard)) {
            return null;
        }
        List icons = (List) this.renderer.getIconMap(0).get(kind);
        Location nearest = null;
        int best = Integer.MAX_VALUE;
        if (icons != null) {
            for (Object value : icons) {
                Location location = ((WorldMapIconBase) value).location;
                int dx = location.x * -1474767161 - from.x * -1474767161;
                int dy = location.y * -130746461 - from.y * -130746461;
                int distance = dx * dx + dy * dy;
                if (distance < best) {
                    best = distance;
                    nearest = location;
                }
            }
        }
        return nearest;
    }

    /** Starts a walk over every icon of the shown area; null when there is none. */
    public static WorldMapIconBase getFirstIcon(MouseState state, byte guard) {
        if (!isActive(state, guard)) {
            return null;
        }
        List all = new ArrayList();
        for (Object icons : state.renderer.getIconMap(0).values()) {
            all.addAll((List) icons);
        }
        state.iconWalk = all.iterator();
        return state.getNextIcon(0);
    }

    public WorldMapIconBase getNextIcon(int guard) {
        return this.iconWalk != null && this.iconWalk.hasNext() ? (WorldMapIconBase) this.iconWalk.next() : null;
    }

    /** Drops the cached region images (the brightness changed). */
    void reset(byte guard) {
        WorldMapRegionData.spriteCache.clear();
        if (this.renderer != null) {
            WorldMap2.resetCache(this.renderer);
        }
    }

    void resetState() {
        this.resetToggles(0);
    }

    void clearInput(int guard) {
        endDrag(this, (byte) 0);
    }
}

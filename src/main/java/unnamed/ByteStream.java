package unnamed;

/**
 * An interface component (widget): its place in the component tree, layout, scroll, text, listeners
 * and script parameters. Int fields are stored times a multiplier and read back through its inverse.
 */
public class ByteStream extends LinkedNode3 implements net.runelite.api.widgets.Widget {
    public int action;
    public int[][] actionFlags;
    public Object[] actionModel;
    public byte[][] actionTable;
    public int actionType;
    public Object[] actions;
    public int activeModelId;
    public Object[] aimModel;
    public int alignX;
    public int alignY;
    public int anchorX;
    public int anchorY;
    public int argX;
    public int argY;
    public boolean armed;
    public int aspectHeight;
    public int aspectWidth;
    public int[] baseDelays;
    public int baseId;
    public int[] baseTimers;
    public int[] baseTimes;
    public int baseX;
    public int baseY;
    public boolean blockClicks;
    public boolean blockScroll;
    public byte[][] blocks;
    public boolean blocksClicks;
    public boolean blocksScroll;
    public boolean boolValue;
    public int bottomMargin;
    public int bottomPad;
    public Object[] buffModel;
    public Object[] bumpModel;
    public int capC;
    public int capD;
    public int capE;
    public int capF;
    public int capG;
    public int capH;
    public Object[] castModel;
    public int childCount;
    public int childEnd;
    public int childId;
    public int childIdC;
    public int childIndex;
    public int childIndexB;
    public int childKey;
    public int childSlot;
    public int childStart;
    public ByteStream[] children;
    public boolean claimed;
    public boolean clickEnabled;
    public Object[] clickEvent;
    public Object[] clickModel;
    public boolean clickThrough;
    public boolean clipOnly;
    public int cmdCode;
    public int cmdCodeB;
    public int cmdCodeC;
    public int colour;
    public int componentId;
    public int componentIndex;
    public int contentHeight;
    public int contentType;
    public int countA;
    public int countB;
    public int countC;
    public int countValue;
    public int[] counters;
    public Object[] debuffModel;
    public int[] delays;
    public int depth;
    public boolean dirty;
    public Object[] downModel;
    public int dragDelay;
    public Object[] dragEvent;
    public Object[] dragGraphic;
    public Object[] dragHandler;
    public int dragOffsetX;
    public int dragOffsetY;
    public int dragParentIndex;
    public Object[] dragScript;
    public int dragThreshold;
    public int dragZone;
    public boolean drawn;
    public Object[] dropGraphic;
    public Object[] dropHandler;
    public int[] durations;
    public boolean dynamic;
    public boolean enabled;
    public Object[] enterModel;
    public Object[] enterSprite;
    public int entityId;
    public int entityKey;
    public Object[] eventHandler;
    public Object[] eventTarget;
    public Object[] exitModel;
    public Object[] exitSprite;
    public int extraA;
    public int extraB;
    public int extraC;
    public int extraCount;
    public int extraD;
    public Object[] extraModel;
    public ByteStream fallbackTile;
    public int fillAlpha;
    public int fillMode;
    public boolean filled;
    public int firstChild;
    public int firstChildIndex;
    public int firstIndex;
    public boolean flagA;
    public Object[] flagSet;
    public boolean flagged;
    public byte[][] flagsTable;
    public boolean flipped;
    public Object[] focusModel;
    public Object[] fontData;
    public int fontId;
    public Object[] fontsB;
    public boolean frozen;
    public int globalTileX;
    public int globalTileY;
    public int group;
    public int groupId;
    public int groupKey;
    public int groupKeyC;
    public int groupKeyD;
    public int halfWidth;
    public boolean hasActions;
    public boolean hasHover;
    public boolean hasListeners;
    public boolean hasOptions;
    public boolean hasOutline;
    public boolean hasOverlay;
    public boolean hasScripts;
    public int height;
    public int heightAlt;
    public int heightMode;
    public boolean hidden;
    public int hoverCode;
    public boolean hoverEnabled;
    public Object[] hoverEvent;
    public boolean hoverFlag;
    public Object[] hoverGraphicData;
    public Object[] hoverGraphicRef;
    public Object[] hoverModel;
    public boolean hoverNotify;
    public Object[] hoverScript;
    public Object[] hoverSprite;
    public boolean hovered;
    public Object[] iconB;
    public Object[] iconC;
    public int id;
    public Object[] idleModel;
    public Object[] idleSprite;
    public int[] idsA;
    public int[] idsB;
    public int[] idsC;
    public boolean inScene;
    public int index;
    public int indexB;
    public int indexC;
    public int indexValue;
    public int innerHeight;
    public int innerWidth;
    public Object[] intList;
    public Object[] intListB;
    public int[] invTriggers;
    public boolean isOpaque;
    public int isRoot;
    public boolean isSolid;
    public int itemId;
    public Object[] itemList;
    public int key;
    public int[] keyInitialDelays;
    public boolean keyInputEnabled;
    public byte[][] keyModifiers;
    public int[] keyNextCycles;
    public int[] keyRepeatDelays;
    public int[][] keyTriggers;
    public int kind;
    public int kindA;
    public int kindB;
    public int kindC;
    public String labelPrefix;
    public Object[] labelSprite;
    public int lastChild;
    public int lastChildIndex;
    public int lastCount;
    public int lastCountA;
    public int lastIndex;
    public int lastInvCount;
    public int lastSize;
    public int lastStartA;
    public int lastStatCount;
    public int lastTransmitCycle;
    public int lastValue;
    public int lastVarCount;
    public int layer;
    public int layerKey;
    public int layoutX;
    public int layoutY;
    public Object[] leaveModel;
    public Object[] leaveSprite;
    public int leftPad;
    public int limitA;
    public int lineDirection;
    public int lineWidth;
    public Object[] linkedTarget;
    public Object[] listener1400;
    public Object[] listener1401;
    public Object[] listener1402;
    public Object[] listener1403;
    public Object[] listener1404;
    public Object[] listener1405;
    public Object[] listener1406;
    public Object[] listener1407;
    public Object[] listener1408;
    public Object[] listener1409;
    public Object[] listener1410;
    public Object[] listener1411;
    public Object[] listener1412;
    public Object[] listener1414;
    public Object[] listener1415;
    public Object[] listener1416;
    public Object[] listener1417;
    public Object[] listener1418;
    public Object[] listener1419;
    public Object[] listener1420;
    public Object[] listener1421;
    public Object[] listener1422;
    public Object[] listener1423;
    public Object[] listener1424;
    public Object[] listener1425;
    public Object[] listener1426;
    public Object[] listener1427;
    public Object[] listener1428;
    public Object[] listener1429;
    public Object[] listener1430;
    public Object[] listener1431;
    public Object[] listener1434;
    public Object[] listener1435;
    public Object[] listeners;
    public ModelLoader loader;
    public int lookupIndex;
    public Object lookupKey;
    public Object[] lootModel;
    public NetworkManager manager;
    public int maxChildIndex;
    public int maxCount;
    public int menuFlags;
    public Object[] menuModel;
    public int minChildIndex;
    public int minHeight;
    public boolean mirrored;
    public int mode;
    public Object[] model;
    public int modelId;
    public int modelOffsetX;
    public int modelOffsetY;
    public boolean modelOrthographic;
    public int modelRotationX;
    public int modelRotationY;
    public int modelRotationZ;
    public int modelType;
    public int modelZoom;
    public int moveCount;
    public Object[] moveSprite;
    public boolean moving;
    public String name;
    public int nodeGroup;
    public int nodeId;
    public int nodeType;
    public int objectId;
    public int offsetX;
    public int offsetY;
    public int[] offsets;
    public Object[] onChatTransmitScript;
    public Object[] onClanChannelTransmitScript;
    public Object[] onClanSettingsTransmitScript;
    public Object[] onClanTransmitScript;
    public Object[] onClickRepeatScript;
    public Object[] onClickScript;
    public Object[] onFriendTransmitScript;
    public Object[] onHoldScript;
    public Object[] onInvTransmitScript;
    public Object[] onKeyDownScript;
    public Object[] onKeyScript;
    public Object[] onKeyUpScript;
    public Object[] onLayerEventScript;
    public Object[] onLoadScript;
    public Object[] onMiscTransmitScript;
    public Object[] onMouseLeaveScript;
    public Object[] onMouseOverScript;
    public Object[] onMouseRepeatScript;
    public Object[] onPlayerTransmitScript;
    public Object[] onReleaseScript;
    public Object[] onScrollScript;
    public Object[] onStatTransmitScript;
    public Object[] onStockTransmitScript;
    public Object[] onTimerScript;
    public Object[] onVarTransmitScript;
    public int opcodeA;
    public int opcodeB;
    public boolean open;
    public Object[] openEvent;
    public String[] options;
    public int ordinalA;
    public int ordinalB;
    public int orientation;
    public int outlineThickness;
    public Object[] overrideData;
    public int ownerId;
    public int ownerSlot;
    public int padX;
    public int padY;
    public int[] pairedValues;
    public int[][] paramData;
    public byte[][] paramFlags;
    public int parentChildIndex;
    public int parentGroup;
    public int parentId;
    public int parentIndex;
    public int parentKey;
    public int parentSlot;
    public int pathLimit;
    public Object[] pathTarget;
    public String pendingBackupText;
    public String pendingText;
    public boolean pinned;
    public int[] pixels;
    public String placeholderText;
    public int plane;
    public int posX;
    public int posXMode;
    public int posY;
    public int posYMode;
    public String prefix;
    public boolean pressLatch;
    public Object[] pressSprite;
    public boolean pressed;
    public int prevClickId;
    public int prevHoverId;
    public int prevLootId;
    public int prevMenuId;
    public int primaryValue;
    public int property1600;
    public int property1601;
    public int property1603;
    public int property1604;
    public int property1605;
    public int property1606;
    public int property1607;
    public int property1608;
    public int property1609;
    public int property1610;
    public int property1611;
    public int property1612;
    public boolean property1614;
    public int quantity;
    public int rangeEnd;
    public int rangeStart;
    public int rawGroupId;
    public int rawHeight;
    public int rawWidth;
    public int rawX;
    public int rawY;
    public Object[] releaseSprite;
    public Object[] resizeHandlers;
    public int rightMargin;
    public int rightPad;
    public int scaleX;
    public int scaleY;
    public int scaledHeight;
    public int scaledWidth;
    public int sceneX;
    public int sceneY;
    public int[] scriptValues;
    public boolean scripted;
    public int[][] scripts;
    public int scrollAreaWidth;
    public int scrollHeight;
    public int scrollMargin;
    public int scrollPos;
    public int scrollWidth;
    public int scrollX;
    public int scrollY;
    public int secondaryValue;
    public int[] seenIds;
    public int[] seenKeys;
    public int[] seenLinks;
    public Object[] selectModel;
    public int selectedIndex;
    public int sequenceFrame;
    public int sequenceFrameCycle;
    public int sequenceId;
    public int shade;
    public boolean shadow;
    public int shapeKind;
    public int shiftX;
    public int sizeX;
    public int sizeY;
    public int slot;
    public byte[][] slotData;
    public byte[][] slotExtra;
    public int slotId;
    public int slotIdB;
    public int slotIdC;
    public int slotIdD;
    public int[] slotIds;
    public int[][] slotLists;
    public int[] slotOffsets;
    public int[] slotSizes;
    public int sourceX;
    public int sourceY;
    public int spanA;
    public int spanB;
    public int spanX;
    public int spanY;
    public int spriteAngle;
    public Object[] spriteB;
    public Object[] spriteD;
    public Object[] spriteE;
    public Object[] spriteF;
    public boolean spriteFlippedHorizontally;
    public boolean spriteFlippedVertically;
    public Object[] spriteG;
    public Object[] spriteH;
    public Object[] spriteI;
    public int spriteId;
    public Object[] spriteJ;
    public Object[] spriteK;
    public int spriteShadow;
    public boolean spriteTiled;
    public int[] stamps;
    public int startD;
    public int startX;
    public int[] statTriggers;
    public int[] stepValues;
    public String[] stringArray;
    public String stringValue;
    public StyleDefinition style;
    public String suffix;
    public String[][] tableA;
    public String[][] tableB;
    public int tag;
    public int target;
    public ByteStream targetA;
    public int targetFlag;
    public Object[] targetGraphic;
    public int targetId;
    public int targetIndex;
    public String targetName;
    public String text;
    public Object[] textA;
    public String textAlt;
    public Object[] textB;
    public Object[] textC;
    public Object[] textD;
    public Object[] textE;
    public Object[] textF;
    public Object[] textG;
    public Object[] textH;
    public Object[] textI;
    public Object[] textJ;
    public Object[] textK;
    public Object[] textL;
    public int textLineHeight;
    public Object[] textM;
    public Object[] textN;
    public Object[] textO;
    public Object[] textP;
    public Object[] textQ;
    public Object[] textR;
    public Object[] textS;
    public boolean textShadowed;
    public Object[] textT;
    public Object[] textU;
    public Object[] textV;
    public String textValue;
    public boolean textWrapped;
    public Object[] textX;
    public int textXAlignment;
    public Object[] textY;
    public int textYAlignment;
    public Object[] textZ;
    public String[] texts;
    public int[] thresholds;
    public int tileSeed;
    public boolean timed;
    public int[] timers;
    public String title;
    public String tooltip;
    public int topPad;
    public Object[] trailModel;
    public int transparency;
    public int[] triggers1407;
    public int[] triggers1414;
    public int[] triggers1415;
    public int type;
    public int uid;
    public Object[] upModel;
    public boolean useName;
    public boolean usesMode;
    public int value;
    public int[] varTriggers;
    public int variant;
    public int viewHeight;
    public int viewWidth;
    public Object[] wallModel;
    public boolean wasHeld;
    public Object[] widgetGraphic;
    public int widgetType;
    public int width;
    public int widthAlt;
    public int widthMode;
    public int x;
    public int xMode;
    public int xScale;
    public int xValue;
    public int y;
    public int yMode;
    public int yScale;
    public int yValue;
    public int zoneX;

    /** Type-specific part of the component (text input, menu, listeners of type 11 and 12). */
    Object typeData;
    /** Script-set parameters by key (int, long or String values). */
    java.util.HashMap<Integer, Object> params;
    /** Set by prepare the first time the type data is ready; cleared by pollChanged. */
    boolean sceneChanged;
    boolean prepared;

    public ByteStream() {
    }

    /**
     * Copies every field of the source component; the caller then sets the slot it moves to.
     */
    public ByteStream(ByteStream source) {
        try {
            for (java.lang.reflect.Field field : ByteStream.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(this, field.get(source));
                }
            }
            if (source.params != null) {
                this.params = new java.util.HashMap<>(source.params);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getId() {
        return id * 1907556135;
    }

    @Override
    public ByteStream getChild(int index) {
        ByteStream[] list = children;
        return list != null && index >= 0 && index < list.length ? list[index] : null;
    }

    @Override
    public int getItemId() {
        return itemId * 2135834159;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public boolean isHidden(byte guard) {
        return hidden;
    }

    public boolean isSelfHidden() {
        return hidden;
    }

    @Override
    public java.awt.Rectangle getBounds() {
        return new java.awt.Rectangle(x * 158146177, y * -2027800529, width * -496094781, height * -1048431289);
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type * 31744659;
    }

    public int getIndex() {
        return childIndex * 2057272963;
    }

    public int getWidth() {
        return width * -496094781;
    }

    public int getHeight() {
        return height * -1048431289;
    }

    public int getRelativeX() {
        return x * 158146177;
    }

    public int getRelativeY() {
        return y * -2027800529;
    }

    public void setRelativeX(int value) {
        x = value * 1855267201;
    }

    public void setRelativeY(int value) {
        y = value * -1252127025;
    }

    /** Moves the component into the given group (groupId is read back with 61604081). */
    public void setGroup(int group) {
        groupId = group * 1808986129;
    }

    /**
     * Sets up the type-specific part: type 12 components get their text input.
     */
    public static void init(ByteStream stream, int guard) {
        if (stream.type * 31744659 == 12 && !(stream.typeData instanceof Config3)) {
            stream.typeData = new Config3();
        }
    }

    public Config3 channel(byte guard) {
        return typeData instanceof Config3 ? (Config3) typeData : null;
    }

    public Config3 getConfig(byte guard) {
        return typeData instanceof Config3 ? (Config3) typeData : null;
    }

    public Config3 getEditor(byte guard) {
        return typeData instanceof Config3 ? (Config3) typeData : null;
    }

    public Menu2 getMenu(byte guard) {
        return typeData instanceof Menu2 ? (Menu2) typeData : null;
    }

    public TextField getTextField(byte guard) {
        return typeData instanceof TextField ? (TextField) typeData : null;
    }

    public KeyHandler getKeyHandler(int guard) {
        return typeData instanceof KeyHandler ? (KeyHandler) typeData : null;
    }

    public TileMap2 getTileMap(int guard) {
        return typeData instanceof TileMap2 ? (TileMap2) typeData : null;
    }

    public ComponentResource getResource(int guard) {
        return typeData instanceof ComponentResource ? (ComponentResource) typeData : null;
    }

    public static InputConstraints getInputConstraints(ByteStream stream, int guard) {
        return stream.typeData instanceof InputConstraints ? (InputConstraints) stream.typeData : null;
    }

    public static NetworkManager getNetworkManager(ByteStream stream, byte guard) {
        return stream.typeData instanceof NetworkManager ? (NetworkManager) stream.typeData : null;
    }

    public static WidgetExtension getExtension(ByteStream stream, byte guard) {
        return stream.typeData instanceof WidgetExtension ? (WidgetExtension) stream.typeData : null;
    }

    public static ArrayDescriptor findArray(ByteStream stream, int guard) {
        return stream.typeData instanceof ArrayDescriptor ? (ArrayDescriptor) stream.typeData : null;
    }

    public SpanTable getSpanTable(EntityLookup lookup, boolean create) {
        return typeData instanceof SpanTable ? (SpanTable) typeData : null;
    }

    public static SpanTable getSpans(ByteStream stream, EntityLookup lookup, boolean create, int guard) {
        return stream.getSpanTable(lookup, create);
    }

    public static SpanTable findSpan(ByteStream stream, EntityLookup lookup, boolean create, int guard) {
        return stream.getSpanTable(lookup, create);
    }

    /**
     * Type 11 components need their type data before they are laid out; the first successful
     * call marks the component changed so its children are laid out again.
     */
    public boolean prepare(EntityLookup lookup, Object assets, int guard) {
        if (typeData == null) {
            return false;
        }
        if (!prepared) {
            prepared = true;
            sceneChanged = true;
        }
        return true;
    }

    public void prepare() {
        prepare(null, null, 0);
    }

    public boolean canMoveTo(EntityLookup lookup, Object assets, int guard) {
        return prepare(lookup, assets, guard);
    }

    public boolean isInRange(EntityLookup lookup, Object assets, int guard) {
        return prepare(lookup, assets, guard);
    }

    public boolean pollChanged(byte guard) {
        boolean changed = sceneChanged;
        sceneChanged = false;
        return changed;
    }

    public boolean needsRebuild(byte guard) {
        return pollChanged(guard);
    }

    public boolean isInteractive(byte guard) {
        return pollChanged(guard);
    }

    /** Components with a listener attached post raw mouse packets. */
    public boolean hasMouseListener(int guard) {
        return hasListeners;
    }

    public boolean canDrag(int guard) {
        return hasListeners;
    }

    public boolean hasTrail(int guard) {
        return hasListeners;
    }

    public boolean isTransient(int guard) {
        return hasListeners;
    }

    /** True when the point lies in the component's box placed at the given origin. */
    public boolean containsPoint(int px, int py, int originX, int originY, int guard) {
        return px >= originX && py >= originY && px < originX + width * -496094781 && py < originY + height * -1048431289;
    }

    public boolean containsAt(int px, int py, int originX, int originY, int guard) {
        return containsPoint(px, py, originX, originY, guard);
    }

    public boolean hitTest(int px, int py, int originX, int originY, int guard) {
        return containsPoint(px, py, originX, originY, guard);
    }

    /** Per-frame update of a type 12 (text input) component: advances its caret blink. */
    public static void updateEntity(ByteStream stream, EntityLookup lookup, int guard) {
        Config3 input = stream.getConfig((byte) 32);
        if (input != null) {
            input.tick(guard);
        }
    }

    public static void updateSpecialComponent(ByteStream stream, EntityLookup lookup, int guard) {
        updateEntity(stream, lookup, guard);
    }

    public static void updateInputLayer(ByteStream stream, EntityLookup lookup, int guard) {
        updateEntity(stream, lookup, guard);
    }

    public static void processMenu(ByteStream stream, EntityLookup lookup, int guard) {
        updateEntity(stream, lookup, guard);
    }

    /** The parameter under key, or the given default when the component has none. */
    public static Object getAttribute(ByteStream stream, int key, Object defaultValue, byte guard) {
        if (stream.params == null) {
            return defaultValue;
        }
        Object value = stream.params.get(key);
        return value == null ? defaultValue : value;
    }

    public static Object resolveKey(ByteStream stream, int key, Object defaultValue, byte guard) {
        return getAttribute(stream, key, defaultValue, guard);
    }

    public static String getObjectField(ByteStream stream, int key, String defaultValue, byte guard) {
        return (String) getAttribute(stream, key, defaultValue, guard);
    }

    public static String lookupValue(ByteStream stream, int key, String defaultValue, byte guard) {
        return getObjectField(stream, key, defaultValue, guard);
    }

    public int getIntField(int key, int defaultValue, int guard) {
        return (Integer) getAttribute(this, key, defaultValue, (byte) 0);
    }

    public int getIntValueFor(int key, int defaultValue, int guard) {
        return getIntField(key, defaultValue, guard);
    }

    public long getLongField(int key, long defaultValue) {
        return (Long) getAttribute(this, key, defaultValue, (byte) 0);
    }

    public long getLongValueFor(int key, long defaultValue) {
        return getLongField(key, defaultValue);
    }

    /** Stores a parameter; a null value removes it. */
    public void setObjectField(int key, Object value, int guard) {
        if (value == null) {
            if (params != null) {
                params.remove(key);
            }
            return;
        }
        if (params == null) {
            params = new java.util.HashMap<>();
        }
        params.put(key, value);
    }

    public void setValueFor(int key, Object value, int guard) {
        setObjectField(key, value, guard);
    }
}

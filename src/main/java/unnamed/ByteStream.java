package unnamed;

/**
 * An interface component (widget): its place in the component tree, layout, scroll, text, listeners
 * and script parameters. Int fields are stored times a multiplier and read back through its inverse.
 */
public class ByteStream extends LinkedNode3 implements net.runelite.api.widgets.Widget {
    public int[][] actionFlags;
    public Object[] actionModel;
    public byte[][] actionTable;
    public int actionType;
    public Object[] actions;
    public int activeModelId;
    public Object[] aimModel;
    public boolean armed;
    public int aspectHeight;
    public int aspectWidth;
    public int[] baseDelays;
    public int baseId;
    public int[] baseTimers;
    public int[] baseTimes;
    public boolean blockClicks;
    public boolean blockScroll;
    public byte[][] blocks;
    public boolean blocksClicks;
    public boolean blocksScroll;
    public boolean boolValue;
    public Object[] buffModel;
    public Object[] bumpModel;
    public Object[] castModel;
    public int childIndex;
    public ByteStream[] children;
    public boolean claimed;
    public boolean clickEnabled;
    public Object[] clickEvent;
    public Object[] clickModel;
    public boolean clickThrough;
    public boolean clipOnly;
    public int colour;
    public int componentId;
    public int contentType;
    public int countA;
    public int countB;
    public int countC;
    public int[] counters;
    public Object[] debuffModel;
    public int[] delays;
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
    public Object[] eventHandler;
    public Object[] eventTarget;
    public Object[] exitModel;
    public Object[] exitSprite;
    public Object[] extraModel;
    public ByteStream fallbackTile;
    public int fillAlpha;
    public int fillMode;
    public boolean filled;
    public int firstChild;
    public int firstChildIndex;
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
    public int group;
    public int groupId;
    public boolean hasActions;
    public boolean hasHover;
    public boolean hasListeners;
    public boolean hasOptions;
    public boolean hasOutline;
    public boolean hasOverlay;
    public boolean hasScripts;
    public int height;
    public int heightMode;
    public boolean hidden;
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
    public int indexValue;
    public Object[] intList;
    public Object[] intListB;
    public int[] invTriggers;
    public boolean isOpaque;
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
    public String labelPrefix;
    public Object[] labelSprite;
    public int lastChildIndex;
    public int lastInvCount;
    public int lastStatCount;
    public int lastTransmitCycle;
    public int lastVarCount;
    public Object[] leaveModel;
    public Object[] leaveSprite;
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
    public Object lookupKey;
    public Object[] lootModel;
    public NetworkManager manager;
    public int maxChildIndex;
    public Object[] menuModel;
    public int minHeight;
    public boolean mirrored;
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
    public boolean open;
    public Object[] openEvent;
    public String[] options;
    public int orientation;
    public Object[] overrideData;
    public int[] pairedValues;
    public int[][] paramData;
    public byte[][] paramFlags;
    public int parentGroup;
    public int parentId;
    public int parentIndex;
    public Object[] pathTarget;
    public String pendingBackupText;
    public String pendingText;
    public boolean pinned;
    public int[] pixels;
    public String placeholderText;
    public int posX;
    public int posY;
    public String prefix;
    public boolean pressLatch;
    public Object[] pressSprite;
    public boolean pressed;
    public int prevClickId;
    public int prevHoverId;
    public int prevLootId;
    public int prevMenuId;
    public boolean property1614;
    public int rawGroupId;
    public int rawHeight;
    public int rawWidth;
    public int rawX;
    public int rawY;
    public Object[] releaseSprite;
    public Object[] resizeHandlers;
    public int sceneX;
    public int sceneY;
    public int[] scriptValues;
    public boolean scripted;
    public int[][] scripts;
    public int scrollHeight;
    public int scrollPos;
    public int scrollWidth;
    public int scrollX;
    public int scrollY;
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
    /** How an item's count shows: 0 never, 1 always, 2 when stackable (stored times 847854987). */
    public int flagState;
    public int slot;
    public byte[][] slotData;
    public byte[][] slotExtra;
    public int[] slotIds;
    public int[][] slotLists;
    public int[] slotOffsets;
    public int[] slotSizes;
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
    public Object[] spriteJ;
    public Object[] spriteK;
    public boolean spriteTiled;
    public int[] stamps;
    public int[] statTriggers;
    public int[] stepValues;
    public String[] stringArray;
    public String stringValue;
    public PriorityLevel style;
    public String suffix;
    public String[][] tableA;
    public String[][] tableB;
    public int target;
    public ByteStream targetA;
    public Object[] targetGraphic;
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
    public boolean timed;
    public int[] timers;
    public String title;
    public String tooltip;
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
    public Object[] wallModel;
    public boolean wasHeld;
    public Object[] widgetGraphic;
    public int widgetType;
    public int width;
    public int widthMode;
    public int x;
    public int xMode;
    public int y;
    public int yMode;

    /** Type-specific part of the component (text input, menu, listeners of type 11 and 12). */
    Object typeData;
    /** Script-set parameters by key (int, long or String values). */
    java.util.HashMap<Integer, Object> params;
    /** Set by prepare the first time the type data is ready; cleared by pollChanged. */
    boolean sceneChanged;
    boolean prepared;

    public ByteStream() {
    }

    // Decoders of a component's definition (ResourceCache): the tree does not show the format, so
    // they read nothing and leave the fields at their defaults.
    void decodeNew(PacketBuffer4 buffer, int guard) {
    }

    void decodeLegacy(PacketBuffer4 buffer, byte guard) {
    }

    static void decodeExtra(ByteStream component, PacketBuffer4 buffer, int guard) {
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

    /** The components of this one's interface group placed directly under it. */
    @Override
    public ByteStream[] getStaticChildren() {
        int id = getId();
        ByteStream[][] groups = ConfigEntry.sharedRegistry.entries;
        int group = id >>> 16;
        if (groups == null || group >= groups.length || groups[group] == null) {
            return new ByteStream[0];
        }
        java.util.List<ByteStream> list = new java.util.ArrayList<>();
        for (ByteStream component : groups[group]) {
            if (component != null && component.groupId * 61604081 == id && component.uid * -2060351355 == -1) {
                list.add(component);
            }
        }
        return list.toArray(new ByteStream[0]);
    }

    @Override
    public int getScrollHeight() {
        return scrollHeight * -676250851;
    }

    @Override
    public int getScrollY() {
        return scrollY * -541859865;
    }

    @Override
    public void setScrollY(int value) {
        scrollY = value * 2085536727;
    }

    /** Lays out the group's components under this one and its dynamic children again. */
    @Override
    public void revalidateScroll() {
        EntityLookup registry = ConfigEntry.sharedRegistry;
        ByteStream[][] groups = registry.entries;
        int group = getId() >>> 16;
        if (groups != null && group < groups.length && groups[group] != null) {
            InputSampler.applyLayout(groups[group], this, false, registry, client.layoutState, (byte) 0);
        }
        if (children != null) {
            InputSampler.applyLayout(children, this, false, registry, client.layoutState, (byte) 0);
        }
    }

    public boolean isHidden(byte guard) {
        return hidden;
    }

    public boolean isSelfHidden() {
        return hidden;
    }

    /** Script opcodes 1707 and 2707: the component's enabled flag. */
    public boolean isEnabled(byte guard) {
        return enabled;
    }

    /**
     * The sprite the component's override data stand for (PooledCache.loadModel). The tree does
     * not show how override data become a sprite: none, so the model id is used.
     */
    static Bitmap2 resolveOverride(ByteStream widget, ResourceCache cache, BufferFactory factory, byte guard) {
        return null;
    }

    /**
     * Applies the component's mirroring (left-right) and flip (top-bottom) to a sprite loaded for
     * it; orientation and shade, the other parts of its cache key, the tree does not show applied.
     */
    public void applySprite(Bitmap2 sprite, int guard) {
        if (mirrored) {
            NodeHashTable.mirrorBitmap(sprite);
        }
        if (flipped) {
            int[] pixels = new int[sprite.pixels.length];
            for (int y = 0; y < sprite.subHeight; ++y) {
                System.arraycopy(sprite.pixels, y * sprite.subWidth, pixels, (sprite.subHeight - 1 - y) * sprite.subWidth, sprite.subWidth);
            }
            sprite.pixels = pixels;
            sprite.yOffset = sprite.height - sprite.subHeight - sprite.yOffset;
        }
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

    /**
     * Run once the X alignment is done (ConfigEntry.computeLayout), which set x: posX, the X
     * other code reads, follows it.
     */
    void updateLayoutX(int guard) {
        posX = x * 158146177;
    }

    /**
     * The same for Y after the Y alignment.
     */
    void updateLayoutY(int guard) {
        posY = y * -2027800529;
    }

    /** Moves the component into the given group (groupId is read back with 61604081). */
    public void setGroup(int group) {
        groupId = group * 1808986129;
    }

    /**
     * Sets up the type-specific part: type 12 components get their text input, type 11 their
     * revision state.
     */
    public static void init(ByteStream stream, int guard) {
        if (stream.type * 31744659 == 12 && !(stream.typeData instanceof Config3)) {
            stream.typeData = new Config3();
        }
        if (stream.type * 31744659 == 11 && !(stream.typeData instanceof ComponentSubState)) {
            stream.typeData = new ComponentSubState();
        }
    }

    /**
     * Converts text for a type 11 component (script op 1709/2709). The tree shows no conversion
     * for that type, so the text comes back as given.
     */
    String convertString(String text, byte guard) {
        return text;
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

    public Config3 getContentView(byte guard) {
        return typeData instanceof Config3 ? (Config3) typeData : null;
    }

    public Config3 findSlot(byte guard) {
        return typeData instanceof Config3 ? (Config3) typeData : null;
    }

    public Config3 getMenu(byte guard) {
        return typeData instanceof Config3 ? (Config3) typeData : null;
    }

    public Config3 getTextField(byte guard) {
        return typeData instanceof Config3 ? (Config3) typeData : null;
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

    /**
     * The component's script record, made on first use: its data are the script arguments that
     * the channel listener (ItemActionListener) queues as an event.
     */
    WidgetExtension record;

    public static WidgetExtension getRecord(ByteStream stream, byte guard) {
        if (stream.record == null) {
            stream.record = new WidgetExtension();
        }
        return stream.record;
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
            if (typeData instanceof ComponentSubState) {
                ((ComponentSubState) typeData).advance();
            }
        }
        return true;
    }

    /** Sets the text of op slot (0 to 31), growing the op list as needed. */
    public static void setAction(ByteStream component, int slot, String text, short guard) {
        String[] ops = component.options;
        if (ops == null || ops.length <= slot) {
            String[] grown = new String[slot + 1];
            if (ops != null) {
                System.arraycopy(ops, 0, grown, 0, ops.length);
            }
            component.options = ops = grown;
        }
        ops[slot] = text;
    }

    /** Sets op slot's text (script op 1132). */
    public void setOption(String text, int slot, int guard) {
        setAction(this, slot, text, (short) 0);
    }

    /** Size of the content a type 11 component shows (script op 1131). */
    int contentWidth;
    int contentHeight;

    public void setContentSize(int width, int height, byte guard) {
        this.contentWidth = width;
        this.contentHeight = height;
    }

    /**
     * Points the type 11 part's click at url (mode 0 opens its text through BrowserSupport.opener,
     * i.e. AudioMixer.openUrl); components of other types hold no link.
     */
    static void setLink(ByteStream component, String url) {
        ComponentSubState state = component.getSlotModel(0);
        if (state != null) {
            state.mode = 0;
            state.text = url;
        }
    }

    /** Links the component to url + suffix, with %userid% filled in when the user id is known (not -1). */
    public static void setAction(ByteStream component, String url, String suffix, java.util.function.Consumer<String> opener, long userId) {
        String link = url + suffix;
        if (userId != -1L)
            link = link.replaceAll("%userid%", Long.toString(userId));
        setLink(component, link);
    }

    /** Sets the component's text (script op 1150). */
    public void setFormattedText(String text, java.util.function.Consumer<String> opener, int guard) {
        this.text = text;
    }

    /**
     * Shows text, offers linkText as op 0 and links the click to linkTarget, with %deviceid% and
     * %userhash% filled in when known (not empty, not -1), as the caller does for the text.
     */
    public void setWebLink(String text, String linkText, String linkTarget, String deviceId, String userHash, java.util.function.Consumer<String> opener, byte guard) {
        this.text = text;
        setAction(this, 0, linkText, (short) 0);
        if (!deviceId.isEmpty())
            linkTarget = linkTarget.replaceAll("%deviceid%", deviceId);
        if (!"-1".equals(userHash))
            linkTarget = linkTarget.replaceAll("%userhash%", userHash);
        setLink(this, linkTarget);
    }

    /**
     * Marker points drawn by SceneHelper.drawWidgetMarker (packed x << 16 | y & 0xffff), how many
     * of them count, and how they are drawn (Category2.PRIMARY outline, SECONDARY line, else points).
     */
    public Category2 markerType;
    int[] markerPoints;
    int markerCount;

    public int getCount(int guard) {
        return markerCount;
    }

    public int[] getPrimaryEntries(byte guard) {
        return markerPoints;
    }

    public int[] getSecondaryEntries(int guard) {
        return markerPoints;
    }

    public static int[] getOtherEntries(ByteStream widget, short guard) {
        return widget.markerPoints;
    }

    /** Sets sub-op index of op (0 to 9) in tableB, the sub-ops of each op, growing the row as needed. */
    public void setEntry(int op, int index, String text, int guard) {
        if (tableB == null) {
            tableB = new String[10][];
        }
        String[] row = tableB[op];
        if (row == null || row.length <= index) {
            String[] grown = new String[index + 1];
            if (row != null) {
                System.arraycopy(row, 0, grown, 0, row.length);
            }
            tableB[op] = row = grown;
        }
        row[index] = text;
    }

    /** The type 11 part (null for other types), under the names its callers use. */
    public ComponentSubState getSlotModel(int guard) {
        return typeData instanceof ComponentSubState ? (ComponentSubState) typeData : null;
    }

    public ComponentSubState getBounds(int guard) {
        return getSlotModel(guard);
    }

    public ComponentSubState getDisplay(int guard) {
        return getSlotModel(guard);
    }

    public ComponentSubState getModelState(int guard) {
        return getSlotModel(guard);
    }

    // What a click on a type 11 component does (0 opens the link text, 1 sends the values), and
    // its data; 0 / null for other types.
    public int getMode(byte guard) {
        ComponentSubState state = getSlotModel(0);
        return state == null ? 0 : state.mode;
    }

    public int[] getValues(byte guard) {
        ComponentSubState state = getSlotModel(0);
        return state == null ? null : state.values;
    }

    public int getOffset(byte guard) {
        ComponentSubState state = getSlotModel(0);
        return state == null ? 0 : state.offset;
    }

    public String getText(int guard) {
        ComponentSubState state = getSlotModel(0);
        return state == null ? null : state.text;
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

    /** The player appearance the component shows (set by setCaches), or null. */
    Caches cache;

    /** Gives the component a player appearance: a copy of the given one when copy is set, else a new default one. */
    void setCaches(Caches appearance, boolean copy, int guard) {
        Caches own = new Caches();
        if (copy && appearance != null) {
            Lookup2[] bindings = appearance.bindings == null ? null : appearance.bindings.clone();
            own.update(appearance.equipment.clone(), bindings, appearance.colors.clone(), appearance.size * 616199543, appearance.npcId, (byte) 0);
        }
        this.cache = own;
    }

    /**
     * The component's model shown at frame of animation: the npc's (with its override) when one is
     * given, else the component's own appearance or the given one, else its model id.
     */
    static Model2 decodeModel(ByteStream component, EntityLookup registry, AnimationSequence animation, int frame, boolean copy, Caches appearance, NpcDefinition npc, NpcOverrideData override, short guard) {
        if (npc != null) {
            return npc.getModel(animation, frame, null, -1, override, -1113760113);
        }
        Caches shown = component.cache != null ? component.cache : appearance;
        if (shown != null) {
            return shown.build(null, -1, animation, frame, (byte) 0);
        }
        int modelId = component.modelId * 147139777;
        if (modelId == -1) {
            return null;
        }
        Model data = Model.create(NetworkManager.defaultConfig, modelId, 0);
        if (data == null) {
            return null;
        }
        Model2 model = data.light(64, 768, -50, -10, -50);
        return animation != null ? animation.applyFrameDefault(model, frame) : model;
    }
}

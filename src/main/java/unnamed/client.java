package unnamed;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntPredicate;
import javax.inject.Inject;
import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.Menu;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.WorldView;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.api.widgets.Widget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The game client: the hub of the client's static state (connection, cycles, input, camera,
 * login, world views, social lists) and, as an instance, the client the core and plugins see.
 * Int fields keep the stored-times-a-constant form their callers read and write.
 */
public class client implements Client {
    public static boolean $assertionsOff;
    public static NodeDeque actionQueue;
    public static int activeCount;
    public static MapRegionLoader activeMapLoader;
    public static ParseHelper activeParseHelper;
    public static int activeSceneId;
    public static IndexedPriorityQueue activityTracker;
    public static boolean alternateLogin;
    public static SoundMode ambientMode;
    public static IntPredicate animationFilter;
    public static Archive archive;
    public static GameContext[] archives = new GameContext[23];
    public static Context2 archiveStore;
    public static int baseHeight;
    public static MapRegionLoader bottomLoader;
    public static boolean bridgeMode;
    public static Object[] cachedEntries = new Object[0];
    public static Camera camera;
    public static PackedValue cameraAngle;
    public static Rect cameraLimits;
    public static PackedValue cameraOffsetX;
    public static PackedValue cameraOffsetY;
    public static PackedValue cameraPitch;
    public static int cameraState;
    public static PackedValue cameraTilt;
    public static boolean cameraUnlocked;
    public static int cameraX;
    public static int cameraY;
    public static PackedValue cameraYaw;
    public static boolean cappedTiming;
    public static ChatLineStore chat;
    public static boolean chatEnabled;
    public static String chatFilter = "";
    public static int chatFilterMode;
    public static ChatLineStore chatHistory;
    public static boolean chatOpen;
    public static int chatState;
    public static String chatTarget;
    public static ClanChannelImpl[] clanChannels = new ClanChannelImpl[3];
    public static boolean clearFireArea;
    public static int clickArgument;
    public static int clickCycle;
    public static int clickMarkerCycle;
    public static int clickMarkerState;
    public static int clickState;
    public static int clickTarget;
    public static int clickX;
    public static int clickY;
    public static Properties clientConfig;
    public static boolean clientFlag;
    public static Context2 clientLocale;
    public static Archive clientSlot;
    public static int clientState;
    public static CollisionMap[] clippingMaps = new CollisionMap[4];
    public static long clock;
    public static SlotHolder closeScripts;
    public static OutgoingConnection connection;
    public static boolean connectionFailed;
    public static Object currentEvent;
    public static OrderedKey currentKey;
    public static int currentListId;
    public static SoundMode currentMode;
    public static int currentPc;
    public static SoundMode currentSoundMode;
    public static int currentTick;
    public static int currentWorldId;
    public static int currLevel;
    public static int cycle;
    /** The client's cycle, counted each tick (20 ms), read as cycleClient * 918470751. */
    public static int cycleClient;
    public static boolean debugMenuOptions;
    public static boolean debugPick;
    public static SoundMode defaultSoundMode;
    public static Caches defaultTarget = new Caches();
    public static int destinationX;
    public static int destinationY;
    public static int[] directions = {768, 1024, 1280, 512, 1536, 256, 0, 1792};
    public static TextureStore display;
    public static DrawCallbacks drawCallbacks;
    /** The world's frame count (FieldType.refreshWorld counts it each frame), read as drawCycle * 507989435. */
    public static int drawCycle;
    public static int drawHeight;
    public static int drawWidth;
    public static boolean easingActive;
    public static boolean easingPending;
    public static Object easingState;
    public static ArrayList entries;
    public static int entryCount;
    public static int entryIndex;
    public static int environment;
    public static boolean eventBlocked;
    public static EventBuffer eventBuffer;
    public static NodeDeque eventQueue;
    public static int fastMoveSpeed;
    public static int featureFlags;
    public static FileStore fileSystem;
    public static ItemComparator filterState = new ItemComparator();
    public static int flags;
    public static EntityDef focusEntity;
    public static int focusHeight;
    public static int focusHeightOffset;
    public static FocusManager focusManager = new FocusManager();
    public static int focusPlane;
    public static CameraFocus focusPoint;
    public static int focusTargetId;
    public static int focusX;
    public static int focusY;
    public static ArrayList followerSlots;
    public static int frameCount;
    public static int frameCounter;
    public static long frameIntervalNanos;
    public static int frameTime;
    public static boolean fullRedraw;
    public static boolean fullscreen;
    public static int gameCycle;
    public static int gameState;
    public static boolean hideFlaggedTiles;
    public static boolean hideUi;
    public static int hintFacing;
    public static EntityDef hintTarget;
    public static int hintTimer;
    public static HashMap hitbarConfigs = new HashMap();
    public static EntityDef hoverEntity;
    public static long idleSince;
    public static boolean inGame;
    public static Input input;
    public static boolean inputLocked;
    public static int interactionState;
    public static IntStack intStack;
    public static boolean isBusy;
    public static boolean isLoggedIn;
    public static boolean isSpecialView;
    /** Cleared by the logout (ObjectCache.resetState); nothing in the tree fills it or shows its size: plainest form. */
    public static LruCache itemCache = new LruCache(64);
    public static ItemFilter itemFilter;
    public static Input keyboard;
    public static byte[] keyBuffer;
    public static Input keyHandler;
    public static Input keyQueue;
    public static Input keyState;
    public static int labelMode;
    public static int lastIdentifier;
    public static SoundMode lastMode;
    public static int lastMouseX;
    public static int lastMouseY;
    public static int lastParam0;
    public static int lastParam1;
    public static long lastResetTime;
    public static int lastTargetState;
    public static long lastTick;
    public static Rect layoutBounds;
    public static boolean layoutDirty;
    public static SceneRegistry layoutState;
    public static HashMap loadedGroups;
    public static TileMap3 loaderConfig;
    public static int loaderContext;
    public static boolean loading;
    public static LoadingScreen loadingScreen;
    public static Caches localAppearance = new Caches();
    public static int localIndex;
    public static int localPlayerId;
    public static int localPlayerIndex;
    public static int localTeam;
    public static int localWorldViewId;
    public static boolean loggedIn;
    public static Logger logger = LoggerFactory.getLogger(client.class);
    public static Config2 loginMode;
    public static boolean loginReady;
    public static boolean loginRetried;
    public static int logoIndex;
    public static boolean lowDetail;
    public static boolean lowMemory;
    public static boolean lowPriorityOps;
    public static AudioLoader mainScreen;
    public static PackedValue mapAngle;
    public static DrawCallbacks mapArchive;
    public static int mapCentreX;
    public static int mapCentreY;
    public static DrawCallbacks mapLoaderSource;
    public static int mapLoaderStore;
    public static TileMap3 mapLoaderTarget;
    public static boolean mapLoadPending;
    public static short maxZoomHeight;
    public static short maxZoomWidth;
    public static MenuEntries menu;
    public static MenuEntries menuEntries;
    public static int menuEntryCount;
    public static boolean menuVisible;
    public static int messageCount;
    public static ChatLineStore messageLog;
    public static PackedValue minimapAngle;
    public static boolean minimapScrollZoom;
    public static WorldViewManager minimapSettings;
    public static double minimapZoom;
    public static short minZoomHeight;
    public static short minZoomWidth;
    public static int mode;
    public static int modeCounter;
    public static int mouseCrossColor;
    public static int mouseCrossState;
    public static int mouseCrossX;
    public static int mouseCrossY;
    public static boolean mouseOverText;
    public static int mouseWheelRotation;
    public static int moveAngle;
    public static int moveSpeed;
    public static int moveVertical;
    public static boolean muted;
    public static int nameDisplayFlags;
    public static int nameDisplayMode;
    public static int nameHighlightFlags;
    public static String nameOverride;
    public static boolean needsRedraw;
    public static boolean networkPaused;
    public static int nextFrame;
    public static TileMap3 nextMapLoaderTarget;
    public static int normalMoveSpeed;
    public static int nz_2;
    public static boolean offline;
    public static int offsetX;
    public static int offsetY;
    public static int optionFlags;
    public static int optionValue;
    public static PackedValue orientationPrimary;
    public static PackedValue orientationSecondary;
    public static int orientationTicks;
    public static boolean overlayEnabled;
    public static boolean overrideFlags;
    public static int packetCount;
    public static int packetSize;
    public static Object pendingArgument;
    public static Object pendingConfig;
    public static int pendingCount;
    public static int pendingDraws;
    public static ArrayList pendingEntries = new ArrayList();
    public static HashSet<Integer> pendingIds = new HashSet<>();
    public static int pendingIndex;
    public static int pendingLimit;
    public static MapRegionLoader pendingLoader;
    public static ArrayList pendingMessages = new ArrayList();
    public static ArrayList pendingPlayers;
    public static byte[] pendingRegionData;
    public static boolean pendingReset;
    public static ArrayList<Integer> pendingSequenceIds = new ArrayList<>();
    public static int pendingStage;
    public static int pendingState;
    public static int pendingTarget;
    public static int pendingUpdateCount;
    public static int[] pendingUpdateIndices = new int[65536];
    public static int pendingWeight;
    public static int pinnedId;
    public static PackedValue pitchRaw;
    public static int pitchSpeed;
    public static int plane;
    public static int planeLevel;
    public static boolean playerHidden;
    public static int playerIndex;
    public static PlayerList playerList;
    public static String playerName = "";
    public static InventorySlot[] players = new InventorySlot[8];
    public static int playerX;
    public static int playerY;
    public static HashMap primaryCache = new HashMap();
    public static SoundMode primaryOption;
    public static int primaryX;
    public static int publicChatMode;
    public static double ratioHigh;
    public static double ratioLimitHigh;
    public static double ratioLimitLow;
    public static double ratioLow;
    public static short rawZoomHeight;
    public static short rawZoomWidth;
    public static boolean ready;
    public static boolean redrawFireArea;
    public static boolean refreshMenu;
    public static int regionHeight;
    public static MapRegionLoader regionLoader;
    public static boolean regionLoading;
    public static boolean regionReloadPending;
    public static TileMap3 regionSettings;
    public static int regionWidth;
    public static int regionX;
    public static int regionY;
    public static boolean releaseDirectly;
    public static boolean reloadPending;
    public static int removedNpcCount;
    public static int[] removedNpcIndices = new int[65536];
    public static int renderLayer;
    public static int renderMode;
    /** Whether the local player is drawn (the renderself command turns it off and on). */
    public static boolean renderSelf = true;
    public static MenuEntries requestSink;
    public static boolean resetFlag;
    public static int retryCount;
    public static int revision;
    public static boolean savedNameEnabled;
    public static int savedValue;
    public static double scaleEnd;
    public static int scaleMax;
    public static int scaleMin;
    public static double scaleStart;
    public static int sceneLevel;
    public static boolean sceneLoading;
    public static WorldViewManager sceneTableId;
    /** Flushed by the logout (ObjectCache.resetState); nothing in the tree fills it or shows its size: plainest form. */
    public static LruCache sceneTracker = new LruCache(64);
    /**
     * The active main buffer, the frame the software renderer draws into.
     */
    public static MainBufferProvider bufferProvider;
    public static int scrollLimit;
    public static String searchText = "";
    public static String secondaryActionText;
    public static HashMap secondaryCache = new HashMap();
    public static String secondaryName;
    public static SoundMode secondaryOption;
    public static int secondaryPlayerIndex;
    public static boolean secondarySelection;
    public static int secondaryX;
    public static int selectedId;
    public static int selectedIndex;
    public static int selectedItemSlot;
    public static int selectedItemWidget;
    public static int selectedSlot;
    public static int selectedValue;
    public static EntityDef selection;
    public static String selectionAction;
    public static boolean selectionActive;
    public static int selectionChildId;
    public static int selectionFlags;
    public static int selectionMode;
    public static String selectionName;
    public static int selectionState;
    public static String selectionTarget;
    public static IntValue sequenceHolder;
    public static Context2 serverKey;
    public static int serverMode;
    public static SessionState sessionHandler;
    public static boolean sessionMode;
    /** What draws the game's view of the world (the scene, then its overlays). */
    static final Drawer gameView = new SceneRenderer();
    /**
     * Set once the launcher's session has been tried at the login screen (state 10); the launcher
     * clears it when it hands over a new session.
     */
    public static volatile boolean sessionLoginTried;
    public static int sessionPlayerIndex;
    public static WorldViewManager settings;
    public static boolean settingsLocked;
    public static NodeList2 settingsNodes;
    public static boolean[] shakeActive = new boolean[5];
    public static int[] shakeFrequency = new int[5];
    public static int[] shakePhase = new int[5];
    public static int[] shakeRange = new int[5];
    public static int[] shakeStrength = new int[5];
    public static FileStore sharedStore;
    public static boolean showSecondary;
    public static boolean showSecondaryPlayer;
    public static boolean showTestEntries;
    public static boolean shutdownRequested;
    public static Object[] slotEntries = new Object[8];
    public static boolean[] slotFlags = new boolean[8];
    public static boolean soundEnabled;
    public static GameContext spriteArchive;
    public static HashMap spriteOverrides = new HashMap();
    public static int staffLevel;
    /**
     * The loading step the client is at; loading starts by opening the base archives.
     */
    public static ParseHelper stage = ParseHelper.OPEN_BASE_ARCHIVES;
    public static int stateCounter;
    public static int stateFlags;
    public static int stateTimer;
    public static PlayerStats stateTracker = new PlayerStats();
    public static String statusText = "";
    public static HashMap streamCache = new HashMap();
    public static int targetIndex;
    public static PackedValue targetKey;
    public static int targetOrientation;
    public static int targetX;
    public static int targetY;
    public static int textEffectsMode;
    public static boolean textLoaded;
    public static int textureGeneration;
    public static int tickCount;
    public static int tileIndex;
    public static int tileScale;
    public static int timingLevel;
    public static Archive titleArchive;
    public static MapRegionLoader topLoader;
    public static ArrayList trackedObjects = new ArrayList();
    public static int trackedPlayerIndex;
    public static boolean trackingActive;
    public static boolean trackingPending;
    public static Object trackingState;
    public static boolean transitionActive;
    public static boolean transitionPending;
    public static Object transitionState;
    public static SceneInputHandler uiContext;
    public static boolean updateFlag;
    public static int viewHeight;
    public static int viewportHeight;
    public static int viewportWidth;
    public static int viewportX;
    public static int viewportY;
    public static int viewportZoom;
    public static int viewSize;
    public static ViewState viewState;
    public static int viewWidth;
    public static int viewX;
    public static int viewY;
    public static boolean volumeChangePending;
    public static boolean walkRequested;
    public static int widthLimit;
    public static boolean worldEnabled;
    public static int worldFlags;
    public static int worldId;
    public static ItemSource worldRegistry;
    public static WorldViewManager worldViewManager;
    public static WorldViewManager worldViews;
    public static PackedValue yawRaw;
    public static int yawSpeed;
    public static boolean zFlag;
    public static short zoomHeight;
    public static short zoomWidth;
    public ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "client-executor");
        thread.setDaemon(true);
        return thread;
    });
    public int maxScriptOps;
    public int minWarnOps;

    private static int drawFlags = -1;
    static ClientScript currentScript;
    /**
     * The core's callbacks; the injector that binds this client fills them in.
     */
    @Inject
    private Callbacks callbacks;
    private int gpuFlags;
    private boolean zbufEnabled = true;
    /** The session's name services, also under sessionHandler (leaving the game resets them). */
    private final SessionState registry = sessionHandler = new SessionState();
    private final DelayedSink sinkRegistry = new DelayedSink();
    /**
     * Per skill, in Skill order: experience, level with boosts and drains, and the level the
     * experience gives. The stat updates write them; the API hands out the arrays themselves.
     */
    public static int[] skillExperiences = new int[net.runelite.api.Skill.values().length];
    public static int[] boostedSkillLevels = new int[net.runelite.api.Skill.values().length];
    public static int[] realSkillLevels = new int[net.runelite.api.Skill.values().length];
    /**
     * 0 while the camera follows the player; other values while the oculus orb moves it freely.
     */
    public static int oculusOrbState;

    /**
     * The running client; static state lives on the class, the instance is what the core and the
     * plugins reach through the client API.
     */
    public client() {
        WidgetState.clientRef = this;
    }

    // ---- hidden string tables: these loaders only let the Condy holders compile, they decode nothing

    public static String[] loadStringTable() {
        return new String[0];
    }

    public static String[] loadStringPool() {
        return new String[0];
    }

    public static String[] loadStringConstants() {
        return new String[0];
    }

    public static String[] loadStringArray() {
        return new String[0];
    }

    public static Properties[] loadProperties() {
        return new Properties[0];
    }

    public static boolean[] loadFlags() {
        return new boolean[0];
    }

    // ---- game state

    /**
     * Hook run after every write of gameState: tells the core the state the client is now in.
     */
    public static void refreshState(int unused) {
        client instance = WidgetState.clientRef;
        if (instance != null && instance.callbacks != null) {
            GameStateChanged event = new GameStateChanged();
            event.setGameState(GameState.of(gameState * 318300915));
            instance.callbacks.post(event);
        }
    }

    /**
     * A map loader was started outside the game: the client shows the loading state until the
     * loader is applied.
     */
    public static void queueMapLoader(MapRegionLoader loader) {
        regionLoader = loader;
        loading = true;
        reloadPending = true;
        if (gameState * 318300915 != 25) {
            gameState = 25 * -941226437;
            refreshState(-1);
        }
    }

    /**
     * The finished loader's world view becomes the one the client draws.
     */
    public static void applyRegion(MapRegionLoader loader) {
        loader.regionDefinition.baseX = loader.originX * -414968289;
        loader.regionDefinition.baseY = loader.originY * -433734283;
        // The view draws the scene the loader built.
        WorldView2 view = loader.regionDefinition;
        view.scene = view.camera = view.sender = view.sceneGraph = view.renderer = view.sceneBuilder = view.mode = loader.scene;
        loader.scene.worldView = view;
        activeMapLoader = null;
        reloadPending = false;
        pendingRegionData = null;
        needsRedraw = true;
    }

    /**
     * Hands the loaded scene to the renderer that took over drawing.
     */
    public static void finishRegion(MapRegionLoader loader) {
        if (drawCallbacks != null && loader.regionDefinition != null) {
            drawCallbacks.loadScene((WorldView) loader.regionDefinition, (net.runelite.api.Scene) loader.scene);
        }
    }

    public static void finishRegionLoad(MapRegionLoader loader) {
        finishRegion(loader);
    }

    /**
     * Hook run when a world view is ready: the renderer gets its scene.
     */
    public static void finishWorld(WorldView2 world, byte guard) {
        if (drawCallbacks != null) {
            drawCallbacks.loadScene((WorldView) world, (net.runelite.api.Scene) world.scene);
        }
    }

    /**
     * Hook run after a scene's post pass.
     */
    public static void finishScene(WorldView2 scene, byte guard) {
        if (drawCallbacks != null) {
            drawCallbacks.loadScene((net.runelite.api.Scene) scene.scene);
        }
    }

    /**
     * Hook run when a map loader has placed all objects.
     */
    public static void finishObjectLoading() {
        needsRedraw = true;
    }

    /**
     * Called on the map loader's thread between its stages: it lets the other threads run. The
     * code queues no task for that thread (the client executor runs its own tasks).
     */
    public static void processTasks() {
        Thread.yield();
    }

    public static void setScene(Camera scene) {
        camera = scene;
    }

    /**
     * The display's world changed members/flag state: world-dependent caches are dropped.
     */
    public static void onWorldChanged() {
        primaryCache.clear();
        secondaryCache.clear();
        needsRedraw = true;
    }

    /**
     * Records the server's response to the login or an in-game packet.
     */
    public static void onResponseCode(int code) {
        lastParam0 = code;
    }

    /**
     * Login pressed: the previous status text goes.
     */
    public static void prepareLogin(int unused) {
        statusText = "";
        loginRetried = false;
    }

    public static void refreshLoginScreen(int unused) {
        needsRedraw = true;
    }

    public static void resetLoginInput(int unused) {
        ScriptParams.pendingText = "";
    }

    public static void onTitleScreenLoading(Archive titleArchive, Archive spriteArchive, ModelSettings settings, boolean resetLogin, int cycle) {
        client.titleArchive = titleArchive;
    }

    public static void onTitleScreenLoaded(Archive titleArchive, Archive spriteArchive, ModelSettings settings, boolean resetLogin, int cycle) {
        needsRedraw = true;
    }

    public static void onTitleScreenShown(int unused) {
        fullRedraw = true;
    }

    public static void onTextLoaded(int unused) {
        needsRedraw = true;
    }

    /**
     * The reset of a new frame: the menu redraw request and the redraw flags of the last frame go.
     */
    public static void resetFrame() {
        needsRedraw = false;
        fullRedraw = true;
    }

    public static void setMode(int unused) {
        resetFlag = true;
    }

    /**
     * Called with the client at the start of every tick, before the queued events go out.
     */
    public static void prepareTick() {
        tickCount = (tickCount * 918470751 + 1) * 101948319;
    }

    // ---- errors and environment

    public static void reportError(Throwable error) {
        reportError(null, error);
    }

    public static void reportError(String message, Throwable error) {
        logger.warn(message == null ? "client error" : message, error);
        client instance = WidgetState.clientRef;
        if (instance != null && instance.callbacks != null) {
            instance.callbacks.error(message, error);
        }
    }

    public static String getEnvVar(String name) {
        return System.getenv(name);
    }

    /**
     * A token of this run of the client, sent with the session.
     */
    public static int computeToken() {
        return (int) (System.nanoTime() ^ Thread.currentThread().getId() ^ System.identityHashCode(WidgetState.clientRef));
    }

    public static void beforeThreadStart(int unused) {
        if (shutdownRequested) {
            throw new IllegalStateException("client is shutting down");
        }
    }

    // ---- scripts and variables

    public static void pushScript(ClientScript script) {
        currentScript = script;
    }

    /**
     * Instructions stepped over without dispatch: negative opcodes mark removed instructions.
     */
    public static boolean isReady(int opcode) {
        return opcode < 0;
    }

    public static void clearEnabled(int varId) {
        postEvent(new VarClientIntChanged(varId));
    }

    public static void setEnabled(int varId) {
        postEvent(new VarClientStrChanged(varId));
    }

    // Hook points after a var write; nothing in the client follows single var changes.

    public static void onVarpChanged(int varpId) {
    }

    public static void markVarChanged(int varpId) {
    }

    public static void clearSlots(int unused) {
    }

    public static void resetLongs(int unused) {
    }

    // Hook points after a player menu option or a trade offer slot changed.

    public static void clearSlot(int index) {
    }

    public static void refreshSlot(int index) {
    }

    public static void updateView(int unused) {
        needsRedraw = true;
    }

    public static void refresh(int unused) {
        refreshMenu = true;
    }

    public static void prepareState(int unused) {
        refreshMenu = true;
    }

    public static void resetTarget(int unused) {
        pendingTarget = 0;
    }

    /**
     * The entry of the open menu with exactly these arguments (the last one added wins), or null.
     */
    public static MenuEntryImpl findMenuEntry(MenuEntries menu, int param0, int param1, int action, int identifier, int itemType, int sceneId, String option, String target) {
        if (menu == null) {
            return null;
        }
        for (int slot = menu.count * -1418998637 - 1; slot >= 0; --slot) {
            if (menu.types[slot] == action && menu.identifiers[slot] == identifier && menu.param0s[slot] == param0
                    && menu.param1s[slot] == param1 && menu.itemTypes[slot] == itemType && menu.sceneIds[slot] == sceneId
                    && option.equals(menu.options[slot]) && target.equals(menu.targets[slot])) {
                MenuEntryImpl entry = menu.items[slot];
                if (entry == null) {
                    entry = new MenuEntryImpl(menu, slot);
                    menu.items[slot] = entry;
                }
                return entry;
            }
        }
        return null;
    }

    // ---- camera

    public static void counterChanged(int unused) {
        cameraMoved();
    }

    public static void sequenceChanged(int unused) {
        cameraMoved();
    }

    public static void onCounterChanged(int unused) {
        cameraMoved();
    }

    public static void onSequenceChanged(int unused) {
        cameraMoved();
    }

    public static void cameraPitchChanged(int unused) {
        cameraMoved();
    }

    public static void cameraOffsetChanged(int unused) {
        cameraMoved();
    }

    public static void onCameraOffsetChanged(int unused) {
        cameraMoved();
    }

    public static void yawSpeedChanged(int unused) {
        cameraMoved();
    }

    private static void cameraMoved() {
        needsRedraw = true;
    }

    /**
     * Radians to the client's angle units, 2048 to a turn, in 0..2047.
     */
    public static int toAngle(float radians) {
        return (int) Math.round(radians * 2048.0 / (2.0 * Math.PI)) & 2047;
    }

    /**
     * Hook point after the minimap set the player's facing (targetOrientation).
     */
    public static void setOrientation(int direction) {
    }

    /**
     * A click on the minimap at the given scene tile: it becomes the walk destination the minimap
     * flags.
     */
    public static void clickMinimap(int worldX, int worldY, int dx, int dy) {
        destinationX = worldX * -167482391;
        destinationY = worldY * -1950733549;
        // The walk request: the path's turning points as world tiles (short x, short y each), here
        // the destination. The packet table shows no code for it: CODE_4, a variable-size code no
        // other frame uses.
        if (connection != null && IntSetting.instance != null) {
            PooledCache frame = BitTables.createFrame(EnumCode.CODE_4, connection.socketOutput, 1998070519);
            frame.table.writeByteRaw(0, 0);
            frame.table.writeShortBE(worldX + IntSetting.instance.baseX * 1765402079, 0);
            frame.table.writeShortBE(worldY + IntSetting.instance.baseY * -520787235, 0);
            frame.table.writeByteChecked(4, 0);
            connection.queuePacket(frame, (byte) 0);
        }
    }

    /**
     * The viewport size changed: the layout is rebuilt on the next frame.
     */
    public static void resizeView(int width, int height) {
        layoutDirty = true;
        needsRedraw = true;
    }

    /** The plane the local player is on. */
    public int getPlane() {
        return plane * -1948359803;
    }

    public static void applyLayout(int unused) {
        layoutDirty = true;
    }

    public void applyLayout(boolean full, byte guard) {
        layoutDirty = true;
        if (full) {
            fullRedraw = true;
        }
    }

    // ---- drawing

    /**
     * Clears the scene viewport to the given colour; a GPU renderer that draws the scene (through
     * drawCallbacks) clears its own target.
     */
    public static void drawScene(int x, int y, int width, int height, int color) {
        client instance = WidgetState.clientRef;
        if (instance == null || !instance.isGpu() || drawCallbacks == null) {
            Rasterizer3.fillRect(x, y, width, height, color);
        }
    }

    public static void drawComponent(ByteStream component, int x, int y) {
        needsRedraw = true;
    }

    public static void drawFrame(Font2 bold, Font2 regular, Font2 small) {
        fullRedraw = false;
    }

    /**
     * Writes a blended pixel; with a GPU renderer the coverage goes into the top byte too, so the
     * interface layer can be composited over the scene.
     */
    public static void setPixelWithAlpha(int[] pixels, int index, int color, int alpha) {
        client instance = WidgetState.clientRef;
        if (instance == null || !instance.isGpu() || alpha <= 0) {
            pixels[index] = color;
            return;
        }
        int previous = pixels[index] >>> 24;
        int coverage = alpha + (previous * (256 - alpha) >> 8);
        if (coverage > 255) {
            coverage = 255;
        }
        pixels[index] = color & 0xffffff | coverage << 24;
    }

    public static boolean isDrawFlagSet(int flag) {
        return (drawFlags & flag) != 0;
    }

    public static Rect createRect(int x, int y, int width, int height, short guard) {
        return Rect.obtain(x, y, width, height);
    }

    // ---- scene objects

    public static long packLocationKey(int plane, int x, int y, int type, boolean ignoreBounds, int id, int worldViewId) {
        return Scene.packEntryA(plane, x, y, type, ignoreBounds, id, worldViewId);
    }

    public static SceneEntity createLocEntity(int worldViewId, Camera scene, NamedObject definition, int[][] heights, int type, int rotation, int modelType, int modelRotation,
            int plane, int x, int y, int centerX, int height, int centerY) {
        return definition.buildModel(modelType, modelRotation, heights, centerX, height, centerY);
    }

    /**
     * A location the map loader places: its world view records it, as the scene builder's placing
     * of a location does (WorldView2.applyObject).
     */
    public static void addLocModel(MapRegionLoader loader, int plane, int x, int y, NamedObject definition, int rotation) {
        WorldView2.applyObject(loader.regionDefinition, plane, x, y, definition, rotation, (byte) 0);
    }

    public static void updateTile(WorldView2 view, int plane, int x, int y) {
        needsRedraw = true;
    }

    // Hook points around an npc update packet.

    public static void onNpcUpdateStart(WorldView2 view, boolean largeView, PacketBitBuffer reader, byte guard) {
    }

    public static void onNpcUpdateEnd(WorldView2 view, boolean largeView, PacketBitBuffer reader, byte guard) {
    }

    // ---- input

    /**
     * The mouse left the canvas or moved: the idle timer starts again.
     */
    public static void onMouseActivity(int unused) {
        idleSince = System.currentTimeMillis();
    }

    public static void countPacket(EnumCode source, SeededRandom random) {
        packetCount++;
    }

    // ---- connection

    public static boolean isBlocked(client client, int guard) {
        return client.connection == null && client.shutdownRequested;
    }

    public static boolean isClientReady(client client, int guard) {
        return client.loginReady && !client.connectionFailed;
    }

    public static boolean isSuspended() {
        return networkPaused;
    }

    public static ClanRank toClanRank(int rank) {
        return new ClanRank(rank);
    }

    public static void sendPreferences(PacketBuffer4 preferences) {
        pendingConfig = preferences;
    }

    /**
     * The first byte on a new connection to the world's address: it asks for the login service.
     * The code shows no handshake; README ("The game connection") gives this plainest one, which
     * stubs/game/GameServerStub.java answers.
     */
    static final int LOGIN_HANDSHAKE = 14;
    /** The socket the login asked the request queue for, until it is open. */
    static LinkedNode loginRequest;

    /**
     * Game states 20 and 40 (after a lost connection), one step a tick (stateCounter, which entering
     * either state resets): open the socket to the world's address, write
     * the handshake and read its status, send the login block (cipher seeds, name, password, the
     * archive CRC list), then read the reply code: 2 logs in on the connection every sender uses,
     * any other code goes to dispatchPacket, which shows its message and goes back to the login
     * screen.
     */
    static void processLogin() {
        try {
            if (stateCounter == 0) {
                loginRequest = BitLimits.defaultHandle.requestSocket(OauthPayload.interfaceName, SlotTable.counter * -1904829359);
                stateCounter = 1;
            }
            if (stateCounter == 1) {
                if (loginRequest.version == 0) {
                    return;
                }
                if (loginRequest.version != 1) {
                    stateCounter = 0;
                    ObjectCoords.dispatchPacket(-3, (byte) -1);
                    return;
                }
                StateComparator.sharedCache = SocketStream.openBuffered((java.net.Socket) loginRequest.sharedValue, 40000, 5000);
                StateComparator.sharedCache.write(new byte[] {LOGIN_HANDSHAKE}, 0, 1);
                stateCounter = 2;
            }
            SocketStream stream = StateComparator.sharedCache;
            if (stateCounter == 2) {
                int status = stream.readUnsigned((byte) 0);
                if (status < 0) {
                    return;
                }
                if (status != 0) {
                    stateCounter = 0;
                    ObjectCoords.dispatchPacket(status, (byte) -1);
                    return;
                }
                int[] seeds = new int[4];
                for (int index = 0; index < 4; index++) {
                    seeds[index] = (int) (Math.random() * 9.9999999E7D);
                }
                PooledCache block = PooledCache.createEmpty();
                block.table.writeShortBE(0, 0);
                for (int seed : seeds) {
                    block.table.writeInt(seed, 0);
                }
                block.table.writeString(ScriptParams.username, 0);
                block.table.writeString(ScriptParams.getPassword(), 0);
                NodeList2.setupWidgetFlags(block, 0);
                int length = block.table.position * -2108739579;
                block.table.data[0] = (byte) (length - 2 >> 8);
                block.table.data[1] = (byte) (length - 2);
                stream.write(block.table.data, 0, length);
                OutgoingConnection outgoing = new OutgoingConnection();
                outgoing.socketOutput = new SeededRandom(seeds);
                for (int index = 0; index < 4; index++) {
                    seeds[index] += 50;
                }
                PacketBitBuffer.initCipher(outgoing.inBuffer, seeds, (byte) 0);
                connection = outgoing;
                stateCounter = 3;
            }
            if (stateCounter == 3) {
                int code = stream.readUnsigned((byte) 0);
                if (code < 0) {
                    return;
                }
                stateCounter = code == 2 ? 4 : 0;
                if (code != 2) {
                    connection = null;
                    ObjectCoords.dispatchPacket(code, (byte) -1);
                    return;
                }
            }
            if (stateCounter == 4 && stream.available() >= 2) {
                byte[] index = new byte[2];
                stream.read(index, 0, 2);
                int playerIndex = (index[0] & 255) << 8 | index[1] & 255;
                localPlayerIndex = playerIndex * -1035522101;
                // The same index under the names the camera's target and the actors read.
                localIndex = focusTargetId = playerIndex * -819032305;
                stateCounter = 0;
                connection.setWriter(stream);
                Client2.socketWriter = stream;
                StateComparator.sharedCache = null;
                loggedIn = true;
                // The map is loaded first: the region packet's loader is polled in state 25.
                CurveMath.advanceClientState(25, (byte) 1);
            }
        } catch (java.io.IOException error) {
            stateCounter = 0;
            connection = null;
            ObjectCoords.dispatchPacket(-3, (byte) -1);
        }
    }

    /**
     * Game states 25 and 30, each tick: the packets that arrived go to their bodies; while the map
     * loads (25) its loader is polled until it is applied; then the queued packets go out.
     */
    static void processGame() {
        try {
            OutgoingConnection current = connection;
            boolean read;
            do {
                read = readPacket(current);
            } while (read);
            if (gameState * 318300915 == 25 && reloadPending) {
                MapRegion4.handleLoadingState(0);
                if (!reloadPending) {
                    logger.info("Map loaded: in game");
                    CurveMath.advanceClientState(30, (byte) 1);
                }
            }
            current.flushPackets(0);
        } catch (java.io.IOException error) {
            logger.warn("game connection lost", error);
            // The update connection, to the same server, is opened anew when next needed.
            SceneBuilder.mapIndex.closeStream(0);
            // The client's own drop handler (what "clientdrop" runs): state 40 logs in again.
            FieldType.updateOverlay(1447399172);
        }
    }

    /**
     * Reads one server packet once all of it has arrived: its code (a smart keyed by the server's
     * cipher), its size from the FieldType table (-1 a byte follows, -2 a short follows), its body
     * into inBuffer; lastPacket and idleTicks hold code and size while the rest is awaited. Returns
     * false while a packet is incomplete.
     */
    static boolean readPacket(OutgoingConnection current) throws java.io.IOException {
        SocketStream stream = current.getCurrentWriter(0);
        PacketBitBuffer in = current.inBuffer;
        if (current.lastPacket == null) {
            if (stream.available() < 1) {
                return false;
            }
            in.position = 0;
            stream.read(in.data, 0, 1);
            int opcode = in.readKeyedByte(0);
            if (opcode >= 128) {
                while (stream.available() < 1) {
                    Thread.yield();
                }
                stream.read(in.data, 1, 1);
                opcode = (opcode - 128 << 8) + in.readKeyedByte(0);
            }
            current.lastPacket = FieldType.values()[opcode];
            current.idleTicks = current.lastPacket.scaledDelta * 307913509 * -1199120567;
        }
        int size = current.idleTicks * -2059386119;
        if (size == -1 || size == -2) {
            if (stream.available() < -size) {
                return false;
            }
            stream.read(in.data, 0, -size);
            size = size == -1 ? in.data[0] & 255 : (in.data[0] & 255) << 8 | in.data[1] & 255;
            current.idleTicks = size * -1199120567;
        }
        if (stream.available() < size) {
            return false;
        }
        stream.read(in.data, 0, size);
        in.position = 0;
        FieldType packet = current.lastPacket;
        current.lastPacket = null;
        if (packet == FieldType.slot0) {
            readRegion(in);
        } else if (packet == FieldType.slot5) {
            PlayerList.readLocalPlayer(playerList, in, (byte) 1);
        } else if (packet == FieldType.slot3) {
            playerList.readLocalUpdate(in, size, (short) 181);
        } else if (packet == FieldType.slot7) {
            EntityUpdateDecoder.decodeUpdates(IntSetting.instance, false, in, (byte) 0);
        }
        return true;
    }

    /**
     * The region packet: the chunk coordinates (two shorts) of the centre of the 13 by 13 chunks
     * to load; the map loader reads their map groups from the map archive. At login (state 25,
     * which waits for it) the region loads even where it is the one loaded before.
     */
    static void readRegion(PacketBitBuffer in) {
        int chunkX = in.readUnsignedShort();
        int chunkY = in.readUnsignedShort();
        if (mapLoaderTarget == null) {
            mapLoaderTarget = new TileMap3();
        }
        TileMap3.resetWindow(mapLoaderTarget, chunkX, chunkY);
        TimeZoneUtil.loadMap(mapLoaderTarget, chunkX, chunkY, gameState * 318300915 == 25, 0);
        Node2.sequenceCounter = chunkX * -546770805;
        CurveUtil.counter = chunkY * -1104191375;
    }

    // ---- the instance: client API

    @Override
    public Callbacks getCallbacks() {
        return callbacks;
    }

    @Override
    public GameState getGameState() {
        return GameState.of(gameState * 318300915);
    }

    @Override
    public Widget getWidget(int componentId) {
        EntityLookup widgets = ConfigEntry.sharedRegistry;
        // No widget before the interfaces are loaded, nor for an interface their archive does not hold.
        if (widgets == null || componentId >> 16 >= widgets.entries.length) {
            return null;
        }
        return (Widget) ResourceCache.getWidget(widgets, componentId, 0);
    }

    @Override
    public BufferProvider getBufferProvider() {
        return bufferProvider;
    }

    @Override
    public boolean isGpu() {
        return (gpuFlags & DrawCallbacks.GPU) != 0;
    }

    @Override
    public void setGpuFlags(int flags) {
        gpuFlags = flags;
    }

    @Override
    public boolean isResized() {
        return StringConstants.getDisplayMode(-161707651) != 1;
    }

    @Override
    public int getCanvasWidth() {
        return SettingsIds.canvasWidth * -804048179;
    }

    @Override
    public int getCanvasHeight() {
        return PositionEntry.lastSequence * 187651697;
    }

    @Override
    public boolean isMenuOpen() {
        return menuVisible;
    }

    @Override
    public Menu getMenu() {
        return (Menu) menu;
    }

    @Override
    public WorldView getWorldView(int id) {
        if (worldViews == null) {
            return null;
        }
        return (WorldView) worldViews.getWorldViewAt(id, 0);
    }

    @Override
    public Player getLocalPlayer() {
        Countable player = PlayerList.getPlayer(playerList, localPlayerIndex * -1018167837, 0);
        return player instanceof Player ? (Player) player : null;
    }

    @Override
    public int getCameraX() {
        return PositionEntry.sceneCounter * -1136359579;
    }

    @Override
    public int getCameraY() {
        return EntryCache.counter * 954593417;
    }

    @Override
    public int getCameraZ() {
        return ResourceEntry.counter * 2142949745;
    }

    @Override
    public int getCameraPitch() {
        return PackedValue.readRaw(cameraOffsetX, 0);
    }

    @Override
    public int getCameraYaw() {
        return PackedValue.readRaw(cameraOffsetY, 0);
    }

    @Override
    public int getScale() {
        return viewportZoom * 1266905879;
    }

    @Override
    public int getViewportXOffset() {
        return viewX * -67857007;
    }

    @Override
    public int getViewportYOffset() {
        return viewY * -91508829;
    }

    @Override
    public int getViewportWidth() {
        return viewWidth * 600094779;
    }

    @Override
    public int getViewportHeight() {
        return viewHeight * -1252124501;
    }

    @Override
    public double getMinimapZoom() {
        return minimapZoom;
    }

    @Override
    public Point getMinimapCenter() {
        return new Point(mapCentreX * -67857007, mapCentreY * -91508829);
    }

    public int[] getSkillExperiences() {
        return skillExperiences;
    }

    public int[] getBoostedSkillLevels() {
        return boostedSkillLevels;
    }

    public int[] getRealSkillLevels() {
        return realSkillLevels;
    }

    /**
     * Every item container, keyed by container id (an id | 0x8000 holds a second container).
     */
    public NodeHashTable2 getItemContainers() {
        return ItemContainerImpl.containers;
    }

    public int getOculusOrbState() {
        return oculusOrbState;
    }

    /**
     * The entries of the right-click menu, or none while there is no menu.
     */
    public net.runelite.api.MenuEntry[] getMenuEntries() {
        return menu == null ? new net.runelite.api.MenuEntry[0] : menu.getMenuEntries();
    }

    /**
     * Replaces the right-click menu by the given entries, in their order. An entry of this menu
     * keeps its object, now pointing at its new slot.
     */
    public void setMenuEntries(net.runelite.api.MenuEntry[] entries) {
        if (menu == null) {
            menu = new MenuEntries(false);
        }
        MenuEntries target = menu;
        int n = Math.min(entries.length, MenuEntries.CAPACITY);
        int[] types = new int[n];
        int[] identifiers = new int[n];
        int[] param0s = new int[n];
        int[] param1s = new int[n];
        int[] itemTypes = new int[n];
        int[] sceneIds = new int[n];
        String[] options = new String[n];
        String[] targets = new String[n];
        boolean[] flags = new boolean[n];
        Object[] extras = new Object[n];
        MenuEntries[] subMenus = new MenuEntries[n];
        for (int slot = 0; slot < n; slot++) {
            net.runelite.api.MenuEntry entry = entries[slot];
            if (entry instanceof MenuEntryImpl) {
                MenuEntryImpl impl = (MenuEntryImpl) entry;
                MenuEntries from = impl.entries;
                int index = impl.index;
                types[slot] = from.types[index];
                identifiers[slot] = from.identifiers[index];
                param0s[slot] = from.param0s[index];
                param1s[slot] = from.param1s[index];
                itemTypes[slot] = from.itemTypes[index];
                sceneIds[slot] = from.sceneIds[index];
                options[slot] = from.options[index];
                targets[slot] = from.targets[index];
                flags[slot] = from.flags[index];
                extras[slot] = from.extras[index];
                subMenus[slot] = from.subMenus[index];
            } else {
                // deprioritized types are stored offset by 2000, as MenuEntryImpl reads them
                types[slot] = entry.getType().getId() + (entry.isDeprioritized() ? 2000 : 0);
                identifiers[slot] = entry.getIdentifier();
                param0s[slot] = entry.getParam0();
                param1s[slot] = entry.getParam1();
                itemTypes[slot] = entry.getItemId();
                sceneIds[slot] = entry.getWorldViewId();
                options[slot] = entry.getOption();
                targets[slot] = entry.getTarget();
                flags[slot] = entry.isForceLeftClick();
            }
        }
        MenuEntryImpl[] items = new MenuEntryImpl[n];
        for (int slot = 0; slot < n; slot++) {
            if (entries[slot] instanceof MenuEntryImpl && ((MenuEntryImpl) entries[slot]).entries == target) {
                items[slot] = (MenuEntryImpl) entries[slot];
                items[slot].index = slot;
            }
        }
        target.reset(0);
        System.arraycopy(types, 0, target.types, 0, n);
        System.arraycopy(identifiers, 0, target.identifiers, 0, n);
        System.arraycopy(param0s, 0, target.param0s, 0, n);
        System.arraycopy(param1s, 0, target.param1s, 0, n);
        System.arraycopy(itemTypes, 0, target.itemTypes, 0, n);
        System.arraycopy(sceneIds, 0, target.sceneIds, 0, n);
        System.arraycopy(options, 0, target.options, 0, n);
        System.arraycopy(targets, 0, target.targets, 0, n);
        System.arraycopy(flags, 0, target.flags, 0, n);
        System.arraycopy(extras, 0, target.extras, 0, n);
        System.arraycopy(subMenus, 0, target.subMenus, 0, n);
        java.util.Arrays.fill(target.items, null);
        System.arraycopy(items, 0, target.items, 0, n);
        target.count = n * 2097230235;
    }

    // ---- the instance: game-side queries

    /**
     * The local player's name, or null before login.
     */
    public TaggedString getLocalName(byte guard) {
        return playerName == null || playerName.isEmpty() ? null : new TaggedString(playerName, StartSongTask.cache);
    }

    /**
     * The game state while the login screen shows (10 and 11 are its two boxes).
     */
    public int getLoginState() {
        return gameState * 318300915;
    }

    /**
     * The login box field with focus: 0 the name, 1 the password.
     */
    public int getCurrentLoginField() {
        return ScriptParams.sideIndex * 1082294697;
    }

    /**
     * The local player's name (chat_playername), or null before login.
     */
    public TaggedString getName(byte guard) {
        return getLocalName(guard);
    }

    public TaggedString getNameTag(byte guard) {
        return getLocalName(guard);
    }

    public TaggedString getCachedSpans(byte guard) {
        return getLocalName(guard);
    }

    /**
     * The system clipboard, which the app joins to the platform's, so cut, copy and paste pass
     * text between the game and other apps.
     */
    public Clipboard getClipboard(int guard) {
        return java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public ObjectDefinition3 getParamDefinition(int id) {
        return ObjectDefinition3.getDefinition(id);
    }

    public Container2 getItemDefinition(int id) {
        return WorldMapArea.loadMapRegion(id, (byte) 0);
    }

    public Map getChatLineMap() {
        return ItemRegistry.items;
    }

    public WorldEntry[] getWorldList() {
        return WorldTile.pendingEntries;
    }

    public MouseState getWorldMap() {
        return TileMap.player;
    }

    public ActorUpdater getPreferences() {
        return GeometryUtil.lazyCache;
    }

    public SessionState getRegistry(int guard) {
        return registry;
    }

    public DelayedSink getSinkRegistry() {
        return sinkRegistry;
    }

    public boolean isConnected(int guard) {
        // The logout closes the connection's writer (OutgoingConnection.closeWriter) and keeps the connection.
        return connection != null && connection.getCurrentWriter(0) != null && !connectionFailed;
    }

    public boolean isPending(int guard) {
        return loginRetried;
    }

    public boolean isStalled(int guard) {
        return networkPaused;
    }

    /**
     * A component is active when its interface is open and it is not hidden.
     */
    public boolean isComponentActive(int id, int index, int guard) {
        Widget widget = getWidget(id);
        if (widget == null) {
            return false;
        }
        if (index >= 0) {
            widget = widget.getChild(index);
        }
        return widget != null && !widget.isHidden();
    }

    /**
     * A click the menu did not take: it is queued for the next input pass.
     */
    public void handleClick(int x, int y, byte guard) {
        clickX = x * 2098247911;
        clickY = y * 417409841;
        clickState = 1405056222;
        clickCycle = 0;
    }

    public void updateVisibility(boolean visible) {
        overlayEnabled = visible;
        needsRedraw = true;
    }

    /**
     * Leaving the start state: the loading message goes and the screen is drawn again.
     */
    public void reset(short guard) {
        statusText = "";
        fullRedraw = true;
    }

    public void setZbufEnabled(boolean enabled, byte guard) {
        zbufEnabled = enabled;
    }

    private static void postEvent(Object event) {
        client instance = WidgetState.clientRef;
        if (instance != null && instance.callbacks != null) {
            instance.callbacks.post(event);
        }
    }

    // ---- the start and the main loop

    /**
     * Queues the canvas's key events for the Input in its first slot until a tick dispatches them.
     */
    static KeyboardHandler keyboardHandler;

    /** The canvas's wheel notches, read into mouseWheelRotation each tick. */
    static MouseWheel mouseWheel;

    /**
     * The start: the client at its size (765 by 503) on a canvas in a frame of the app's AWT, with
     * the mouse, focus and key listeners the client has, the main buffer over the canvas, the
     * frame timer, the request worker and the update server's requester that the loading stages
     * queue on, the interface walk with the queue its scripts go to, the menu and the world views.
     * A session the launcher handed over (its JX_ system properties) puts the login in session
     * mode.
     */
    public void start() {
        SettingsIds.canvasWidth = 765 * 1446251013;
        PositionEntry.lastSequence = 503 * -975590767;
        ActionState state = ActionState.current = new ActionState();
        java.awt.Canvas canvas = state.canvas = new CanvasWrapper(new java.awt.Canvas());
        canvas.setBounds(0, 0, 765, 503);
        java.awt.Frame frame = new java.awt.Frame();
        frame.setSize(765, 503);
        frame.add(canvas);
        frame.setVisible(true);
        canvas.addMouseListener(MouseInputHandler.instance);
        canvas.addMouseMotionListener(MouseInputHandler.instance);
        canvas.addFocusListener(MouseInputHandler.instance);
        MouseWheelAccumulator wheel = new MouseWheelAccumulator();
        MouseWheelAccumulator.attachListener(wheel, canvas);
        mouseWheel = wheel;
        keyboardHandler = new KeyboardHandler();
        keyboardHandler.attachListeners(canvas);
        keyboardHandler.setListener(keyQueue = keyboard = keyState = keyHandler = new Input(), 0);
        bufferProvider = new MainBuffer(765, 503, canvas, zbufEnabled);
        ImageLoader.pixelCache = (MainBuffer) bufferProvider;
        ParamReader.cacheMap = ClientUtil2.create();
        BitLimits.defaultHandle = new SocketRequestQueue();
        // The sound line factory of the audio stage: the project's sound line (SoundLine).
        TextFormatter.sharedFont = new EntityUpdateDecoder();
        // The preference files live in the launcher's data folder (the disk cache's folder until it
        // is opened), under the names of this game.
        FileCache.cacheDirectory = net.runelite.client.RuneLite.RUNELITE_DIR;
        ShapeMath.sharedCache = new ShapeMath();
        // The stored preferences (the loading stages read the draw distance and brightness).
        GeometryUtil.lazyCache = SceneUtils.loadResource(0);
        // The player the audio stage opens on the sound effects archive.
        mainScreen = new AudioLoader(null);
        SceneBuilder.mapIndex = new Requester();
        // The interface walk over the client's lookups, input state and event sink.
        SceneBuilder.renderer = new SceneRenderer2(new ClientProvider(), new InputGate(), new ChunkRequestHandler());
        layoutState = new SceneRegistry();
        // The game menu, under each name its readers use.
        menu = menuEntries = requestSink = new MenuEntries(false);
        // One set of world views, under each name its readers use.
        worldViews = worldViewManager = settings = sceneTableId = minimapSettings = new WorldViewManager();
        playerList = new PlayerList();
        // The camera follows the local player (EngineState.MAIN) until a script focuses elsewhere.
        FriendsChatMemberEntry.sharedRef = EngineState.MAIN;
        // The camera: its pitch (128, the lowest the pitch clamp allows; the tick's camera keeps it
        // within the clamp as cameraYaw) and yaw (turned as cameraTilt, a masked angle), the pitch
        // the camera follows the ground with (cameraPitch), and the values the frame's camera sets.
        pitchRaw = cameraYaw = new PackedValue(128);
        yawRaw = cameraTilt = new PackedValue(0);
        cameraPitch = new PackedValue(0);
        // targetKey reads the same pitch (the roofs are hidden while it is low).
        cameraOffsetX = targetKey = new PackedValue(128);
        cameraOffsetY = new PackedValue(0);
        // The pitch the camera may take, 128 to 383 as a scene's camera has it: y and y + height,
        // unscaled as EventCodec reads them.
        cameraLimits = new Rect(0, 0);
        cameraLimits.y = 128;
        cameraLimits.height = 383 - 128;
        // The hint arrow, under each name its readers use; mode 0, none shown.
        hoverEntity = hintTarget = focusEntity = selection = new EntityDef();
        eventBuffer = new EventBuffer();
        sessionMode = System.getProperty(GameUtils.SESSION_KEY) != null;
        // The run's state (signer hash and token, LocDef.init) that loading takes from the registry.
        ClientState2 runState = new ClientState2();
        worldRegistry = new ItemSource() {
            public ClientState2 getPrimary() { return runState; }
            public ClientState2 getSecondary() { return runState; }
            public ClientState2 getByIndex(int index) { return runState; }
        };
        // The world played on, from the launch settings: its address and id, and the server mode
        // that picks its ports (0: the fixed ports; otherwise 40000 and 50000 plus the id). The
        // environment is kept under the same multiplier as the mode and goes with it.
        WorldEntry world = new WorldEntry();
        world.address = System.getProperty("game.world.address");
        world.id = Integer.getInteger("game.world.id", 0) * -1852007221;
        serverMode = environment = Integer.getInteger("game.serverMode", 0) * 1607614317;
        PooledCache.applyServerState(world, (byte) -6);
    }

    /** The update server's socket while the request worker opens it, then its stream until the status comes. */
    static LinkedNode updateSocket;
    static SocketStream updateStream;

    /**
     * Opens the update server's connection at the world's host and current port, one step a tick:
     * the socket through the request worker, the handshake (one byte, 1: the update service), then
     * the status byte (0: ok), after which the stream goes to the requester. A failed step starts
     * over on the next tick.
     */
    static void connectUpdateServer() {
        try {
            if (updateStream != null) {
                int status = updateStream.readUnsigned((byte) 0);
                if (status == 0) {
                    SceneBuilder.mapIndex.attach(updateStream, gameState * 318300915 == 30);
                } else if (status < 0) {
                    return;
                } else {
                    updateStream.close();
                }
                updateStream = null;
            } else if (updateSocket == null) {
                updateSocket = BitLimits.defaultHandle.requestSocket(OauthPayload.interfaceName, QueryTask.instanceCount * -1368820541);
            } else if (updateSocket.version != 0) {
                LinkedNode request = updateSocket;
                updateSocket = null;
                if (request.version == 1) {
                    updateStream = SocketStream.open((java.net.Socket) request.sharedValue, 40000, 5000);
                    updateStream.writeWithFlag(new byte[] {1}, 0, 1, (byte) 0);
                }
            }
        } catch (java.io.IOException e) {
            if (updateStream != null) {
                updateStream.close();
            }
            updateStream = null;
        }
    }

    /**
     * The main loop, run on a thread of its own until a shutdown is asked for: each step of the
     * frame timer runs the ticks it counts (20 ms each), then draws one frame onto the canvas. A
     * failure is reported as a client error and ends the loop.
     */
    public void run() {
        try {
            while (!shutdownRequested) {
                for (int ticks = ParamReader.cacheMap.applyDefault(20, 1); ticks > 0; --ticks) {
                    cycleClient += 101948319;
                    Input.resetQueues(keyboard);
                    KeyboardHandler.dispatchPending(keyboardHandler);
                    mouseWheelRotation = mouseWheel.consumeRotationAt(0) * -1250154623;
                    // The mouse handler's state as the game reads it this tick: the button held, the
                    // pointer and its time, and the press since the last tick (its button and point),
                    // which counts once.
                    synchronized (MouseInputHandler.instance) {
                        MouseInputHandler.eventCount = MouseInputHandler.pendingState * -44799843 * -1753147885;
                        MouseInputHandler.lastEventSequence = MouseInputHandler.mouseX;
                        MouseInputHandler.lastModifiers = MouseInputHandler.mouseY;
                        MouseInputHandler.lastEventTime = MouseInputHandler.mouseWhen * -8517649208775230553L * -650117912167860181L;
                        MouseInputHandler.lastPressCount = MouseInputHandler.buttonMask * -1318563323 * 529054665;
                        MouseInputHandler.lastReleaseCount = MouseInputHandler.pressX;
                        MouseInputHandler.lastPressType = MouseInputHandler.pressY;
                        MouseInputHandler.buttonMask = 0;
                    }
                    if (!Requester.process(SceneBuilder.mapIndex)) {
                        connectUpdateServer();
                    }
                    // Disk reads finished by the cache worker go to their archives on this thread.
                    RootFinder.flushQueue((byte) 0);
                    if (gameState * 318300915 == 0) {
                        // A stage that stops part-way (the title screen while its sprites are on
                        // their way) runs again on the next tick, the title screen's assets anew.
                        try {
                            ObjectCache.advanceLoadState((byte) 15);
                        } catch (RuntimeException partWay) {
                            Tile2.resetDisplay((byte) 76);
                            logger.info("Loading stage runs again: {}", String.valueOf(partWay.getCause() != null ? partWay.getCause() : partWay));
                        }
                    } else if (gameState * 318300915 == 10 && sessionMode && !sessionLoginTried) {
                        // A session the launcher handed over logs in from the login screen once,
                        // with its character id as the name and its session id as the password.
                        sessionLoginTried = true;
                        ScriptParams.username = System.getProperty(WorldTile.CHARACTER_ID_KEY, "");
                        ScriptParams.setText(System.getProperty(GameUtils.SESSION_KEY));
                        FileCache.attemptLogin(0);
                    } else if (gameState * 318300915 == 20 || gameState * 318300915 == 40) {
                        processLogin();
                    } else if (gameState * 318300915 == 25 || gameState * 318300915 == 30) {
                        processGame();
                        if (gameState * 318300915 == 30) {
                            // A press of the first button runs the menu's top entry at its point (over
                            // the viewport, the walk entry of the frame before).
                            if (MouseInputHandler.lastPressCount * -1175957895 == 1 && EntryCache.getSequence(0) != -1) {
                                Bounds.loadNextItemStats(-1203667022);
                                Constants5.setViewport(MouseInputHandler.lastReleaseCount * -98652433, MouseInputHandler.lastPressType * -1702000847, 0);
                            }
                            // Each tick the players in view are updated (AngleTable.updateScene: their
                            // step toward the tiles their updates queued, turning and sequences), then
                            // the camera follows its target.
                            for (int slot = 0; slot < playerList.localCount * 1277709427; slot++) {
                                Link player = (Link) IntSetting.instance.players.get(playerList.localIndices[slot]);
                                if (player != null) {
                                    AngleTable.updateScene(IntSetting.instance, player, 1, (byte) 0);
                                }
                            }
                            PathFinder.processTick(1126411857);
                        }
                    }
                    // The tick's events end with the top world view's tick handler, so they go out
                    // once loading has made that view.
                    if (IntSetting.instance != null) {
                        eventBuffer.postEvents();
                    }
                }
                // The frame is drawn into the buffer and presented under the buffer's lock, which
                // the host takes to copy the buffer, so it copies presented frames only.
                synchronized (bufferProvider) {
                    // The title and login screens once the title screen's sprites are loaded.
                    if (FieldType2.ready && gameState * 318300915 < 25) {
                        RankComparator.drawSelectScreen(FileCache.cacheIndex, SlotTable.cache, BufferUtil.sharedCache, 0);
                    } else if (gameState * 318300915 == 30) {
                        // In game the world is drawn over the whole canvas.
                        gameView.fillRect(0, 0, SettingsIds.canvasWidth * -804048179, PositionEntry.lastSequence * 187651697);
                    }
                    ((MainBuffer) bufferProvider).drawFull(0, 0, 0);
                }
            }
        } catch (Throwable error) {
            ClientScript.logClientError(null, error, 0);
        }
    }
}

/*
 * A thread-safe key/value cache with optional expiry and an optional size bound, plus two static
 * client routines: one resets client state and one steps the startup loading sequence. Cached
 * values live in SortableEntry objects that the index map finds by key. Every read or write takes
 * the cache's lock and first drops expired entries when expiry is set. It then re-links the
 * touched entry, which means removing it from the queues, restamping it, updating its weight under
 * the policy's mode and adding it back. When the cache is bounded and full, a new key evicts the
 * head of secondaryQueue from both the map and accessQueue. advanceLoadState performs one stage
 * per call, chosen by client.stage, and sets the next stage and a progress message through
 * ScenePlacement and BitConfig.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Key/value cache with an optional size bound and optional time-based expiry.
public final class ObjectCache {

	/**
	 * Holds the expiry argument multiplied by a constant. Every read multiplies by
	 * 4548118873335527371L before comparing with -1L, and a read-back of -1 disables expiry
	 * handling in every accessor.
	 */
	final long expireMillis;
	/**
	 * Stored multiplied by a constant and read through the multiplier 1704138025. A read-back of
	 * -1 means unbounded, which is what hasCapacity, hasSpace, isBounded and isLimited test.
	 */
	final int capacity;
	/**
	 * Consulted only through policy.mode when the cache is bounded. The bounded constructor path
	 * rejects a null policy, but the unbounded path accepts one.
	 */
	final NodeLocator policy;
	/**
	 * Maps each caller key to its SortableEntry. Eviction and expiry remove by entry.value, which
	 * is the key the entry was stored under.
	 */
	final Map index;
	/**
	 * Holds every live entry in the order of the comparator field. Expiry scans it from the head
	 * and stops at the first entry that is not old enough.
	 */
	final IndexedPriorityQueue accessQueue;
	/**
	 * Built only for a bounded cache; otherwise it is null. Every use is therefore guarded by
	 * hasCapacity, and its head is the victim when a bounded cache is full.
	 */
	final IndexedPriorityQueue secondaryQueue;
	/**
	 * Field initializers run before the constructor body, so this comparator already exists when
	 * the constructor passes it to accessQueue.
	 */
	final Comparator comparator = new HintKeys(this);
	public static final int MODE_ONE = 42;
	public static final int MODE_TWO = 72;

	/**
	 * Passes -1L as the expiry, so caches built this way never expire entries.
	 */
	public ObjectCache(int capacity, NodeLocator policy) {
		this(-1L, capacity, policy);
	}

	/**
	 * Performs the same steps as linkEntry, except that an entry missing from secondaryQueue calls
	 * StateGuard.failWith and returns before restamping or re-adding it to accessQueue.
	 */
	void moveToFront(SortableEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			// The entry has already left accessQueue at this point, so the early return leaves it
			// in the map but in neither queue.
			if (hasCapacity(this, 22102129) && !secondaryQueue.remove(entry)) {
                StateGuard.failWith("");
				return;
			}
		}
		// The current time goes into scaledWeight in scaled form; expiry later reads it back
		// through a different multiplier.
		entry.scaledWeight = System.currentTimeMillis()
				* -5415023329714026183L;
		if (hasCapacity(this, -328567428)) {
			// Mode 0 adds a fixed step to weight on every link, so weight grows with each access.
			// Mode 1 replaces weight with a value derived from the new timestamp. Any other mode
			// leaves weight unchanged.
			switch ((-196433385 * policy.mode)) {
			case 0:
				entry.weight += 620683282743862289L;
				break;
			case 1:
				entry.weight = (-5348446642509452903L * entry.scaledWeight);
				break;
			}
			// Added only after weight is updated, so secondaryQueue orders the entry by its new
			// weight.
			secondaryQueue.add(entry);
		}
		accessQueue.add(entry);
	}

	/**
	 * Tests the raw capacity argument, not the scaled field. Passing -1 gives a 64-slot map and
	 * queue with no secondary queue; any other value sizes all three structures to that capacity.
	 */
	ObjectCache(long expireMillis, int capacity, NodeLocator policy) {
		IndexedPriorityQueue secondary;
		this.expireMillis = 9188548301529347555L * expireMillis;
		this.capacity = 555898649 * capacity;
		this.policy = policy;
		if (-1 == capacity) {
			index = new HashMap(64);
			accessQueue = new IndexedPriorityQueue(64, comparator);
			secondary = null;
		} else {
			// A bounded cache needs a policy because every link reads policy.mode. A missing
			// policy fails here in the constructor instead of on first use.
			if (policy == null) {
				Logger2.fail("");
				throw null;
			}
			index = new HashMap(capacity);
			accessQueue = new IndexedPriorityQueue(capacity, comparator);
			secondary = new IndexedPriorityQueue(capacity);
		}
		// The local exists so the final secondaryQueue field is assigned exactly once on both
		// branches.
		secondaryQueue = secondary;
	}

	/**
	 * Tears down live client state in a fixed order: it closes the connection writer, resets the
	 * colour caches, clears the world views, flushes the scene tracker and the spare buffer table,
	 * resets the item cache and clears the connection queue. It then requests garbage collection,
	 * releases every world view, resets the main screen and frame, and clears pendingConfig.
	 */
	public static final void resetState(int dummy) {
		try {
			OutgoingConnection.closeWriter(client.connection,
					(byte) 12);
			ColorRgb.resetCaches(-889812103);
			WorldViewManager views = client.worldViews;
			views.clearWorldViews(1216100863);
			client.sceneTracker.flush();
			NodeHashTable.clearTable(ActorMover.spareBuffer);
			client.itemCache.reset();
			client.connection.clearQueue();
			// Runs after the caches and tables above are cleared, so objects dropped by those
			// steps can be collected.
			System.gc();
			Tier2.refreshState(0, 0, -1326156595);
			Availability.clearCache(-387529240);
			client.sceneLoading = false;
			// release is in the loop's update clause, so for each view the body's dummy check runs
			// first and the view is released afterwards.
			for (Iterator it = views.iterator(); it.hasNext(); ((WorldView2) it
					.next()).release((byte) 67
					)) {
				if (dummy <= -1468983479)
					throw new IllegalStateException();
			}
			client.mainScreen.reset(true, -1815123058);
			CurveMath.advanceClientState(10, (byte) 116);
			// nextFrame is zeroed before client.resetFrame runs.
			client.nextFrame = 0;
			client.resetFrame();
			ResolveTask.defaultValue((byte) 45).setFlags(
					2049783386);
			ResolveTask.defaultValue((byte) 79).setFlag(
					71384474);
			client.pendingConfig = null;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through MapRegion3.wrapException with a tag string,
			// as in the other wrapped methods here.
			throw MapRegion3.wrapException(e, "rk.aq()");
		}
	}

	// Runs one step of the client's startup sequence and reports progress for the current stage.
	static void advanceLoadState(byte dummy) {
		// Many stages throw IllegalStateException or return early unless dummy is 15, so callers
		// must pass 15. A stage with nothing left to wait for moves client.stage forward; a
		// waiting stage only reports progress, and the caller repeats the call.
		try {
			// Opens eight archives through WorldObject.createPaintable, keyed by Marker values,
			// then reports 20 and moves to LOAD_BASE_ARCHIVES. No loading is awaited here.
			if (ParseHelper.OPEN_BASE_ARCHIVES == client.stage) {
				Npc.soundFx = WorldObject.createPaintable(-1757893289
						* Marker.FOUR.value, false, true, true, false,
						2046842791
						);
				ColourTables.renderer = WorldObject.createPaintable(
						-1757893289 * Marker.SIX.value, true, true, true,
						false, 2046842791);
				client.spriteArchive = WorldObject.createPaintable(
						-1757893289 * Marker.EIGHT.value, false, true, true,
						false, 2046842791);
				Logo.indexArchive = WorldObject
						.createPaintable(-1757893289 * Marker.TEN.value, false,
								true, true, false, 2046842791);
				MonotonicClock.timeSource = WorldObject.createPaintable(
						-1757893289 * Marker.THIRTEEN.value, true, false, true,
						false, 2046842791);
				WorldTile.activeTask = WorldObject
						.createPaintable(-1757893289 * Marker.FOURTEEN.value,
								false, true, true, false, 2046842791);
				GameUtils.cacheRef = WorldObject
						.createPaintable(-1757893289 * Marker.FIFTEEN.value,
								false, true, true, false, 2046842791);
				ValueHolder.sharedCache = WorldObject.createPaintable(
						-1757893289 * Marker.SEVENTEEN.value, true, true, true,
						false, 2046842791);
				BitConfig.setProgress(20, Config2.MSG_SOUND, (byte) -11);
				ScenePlacement.setLoadingStage(ParseHelper.LOAD_BASE_ARCHIVES,
						783483709);
			} else if (ParseHelper.LOAD_BASE_ARCHIVES == client.stage) {
				if (15 == dummy) {
					// The weights are 53, 5, 36, 1, 1, 2 and 1, which sum to 99, and the settings
					// flag below adds 1. Each term truncates; a progress of 50 on the weight-53
					// archive adds 26.
					int total = 0;
					total += (53 * Npc.soundFx.getProgress((byte) -41))
							/ 100;
					total += (5 * ColourTables.renderer.getProgress((byte) -44))
							/ 100;
					total += (36 * client.spriteArchive.getProgress((byte) -87))
							/ 100;
					total += Logo.indexArchive.getProgress((byte) 27)
							/ 100;
					total += MonotonicClock.timeSource.getProgress((byte) -76) / 100;
					total += (2 * WorldTile.activeTask.getProgress((byte) 15))
							/ 100;
					total += GameUtils.cacheRef.getProgress((byte) -86) / 100;
					// Counts 1 only if sharedCache is ready and loaded. Otherwise total cannot
					// reach 100 and the stage repeats.
					int settingsReady = 1;
					if (GameContext.isReady(ValueHolder.sharedCache,
							2052789581)) {
						if (dummy != 15)
							throw new IllegalStateException();
						if (!ValueHolder.sharedCache.isLoaded((byte) -114))
							settingsReady = 0;
					} else
						settingsReady = 0;
					total += settingsReady;
					// The archives are registered under display names only once the weighted total
					// is exactly 100.
					if (100 == total) {
						WidgetTreeCursor.registerEntry(Npc.soundFx,
								"Sound FX", (byte) 5);
						WidgetTreeCursor.registerEntry(
								ColourTables.renderer, "Music Tracks",
								(byte) 5);
						WidgetTreeCursor.registerEntry(
								client.spriteArchive, "Sprites", (byte) 5);
						WidgetTreeCursor.registerEntry(
								WorldTile.activeTask, "Music Samples",
								(byte) 5);
						WidgetTreeCursor.registerEntry(
								GameUtils.cacheRef, "Music Patches",
								(byte) 5);
                        // The chained assignment also stores the settings in
                        // Slugifier.sharedHandler. LOAD_SPRITES reads sprite and model ids from
                        // this object, so that stage depends on this decode having run.
                        ModelSettings settings = Slugifier.sharedHandler = new ModelSettings();
						settings.decodeLimited(ValueHolder.sharedCache,
								-2122024006);
						BitConfig.setProgress(40, Config2.MSG_LOADING_B,
								(byte) 14);
						ScenePlacement.setLoadingStage(
								ParseHelper.INIT_AUDIO, -521623349);
					} else if (total != 0) {
						BitConfig.setProgress(30, Config2.MSG_PROGRESS_A
								+ total + "%", (byte) 8);
					}
				} else
					throw new IllegalStateException();
			} else if (ParseHelper.INIT_AUDIO == client.stage) {
				if (15 == dummy) {
					AngleTable.setSampleRate(22050, !client.soundEnabled,
							2, -2104583558);
					// Three AudioLoader objects are created on the shared world stream. Each is
					// registered with a DelayedSink that already holds SeededRandom.shared, and
					// the combined sink is attached to the stream.
					ArrayList sinks = new ArrayList(3);
					RankComparator.sharedCache = WorldEntry
							.openWorldStream(BitLimits.defaultHandle, 0,
									2048, -436799219);
					SeededRandom.shared = new DelayedSink();
					DelayedSink sink = new DelayedSink();
					sink.registerSink(SeededRandom.shared);
					for (int i = 0; 3 > i; i++) {
						AudioLoader loader = new AudioLoader(
								RankComparator.sharedCache);
						loader.init(9, 128, -417144866);
						sink.registerSink(loader);
						sinks.add(loader);
					}
					RankComparator.sharedCache.attach(sink, -1595069831);
					GameContext cache = GameUtils.cacheRef;
					GameContext act = WorldTile.activeTask;
					GameContext sfx = Npc.soundFx;
					// The music-related archives and the loader list are handed to BattleSelector
					// after the sinks are built.
					BattleSelector.leftSkin = cache;
					BattleSelector.rightSkin = act;
					BattleSelector.midSkin = sfx;
					BattleSelector.selectedItems = sinks;
					client.mainScreen.open(Npc.soundFx, SeededRandom.shared,
							(byte) -4);
					BitConfig.setProgress(60, Config2.MSG_LOADING_C,
							(byte) -9);
					ScenePlacement.setLoadingStage(ParseHelper.RESOLVE_GROUPS,
							-108554303);
				} else
					throw new IllegalStateException();
			} else if (client.stage == ParseHelper.RESOLVE_GROUPS) {
				if (15 == dummy) {
					// The resolver is created once and kept in GroupResolverHolder.cache, so
					// repeated calls during this stage reuse it.
					if (null == GroupResolverHolder.cache)
						GroupResolverHolder.cache = new GroupResolver(
								client.spriteArchive,
								MonotonicClock.timeSource);
					TopBound spr = TopBound.SPRITE;
					TopBound mdl = TopBound.MODEL;
					TopBound ind = TopBound.INDEX;
					TopBound map = TopBound.MAP;
					TopBound tex = TopBound.TEXTURE;
					TopBound til = TopBound.TILE;
					// Requests the six TopBound groups; the stage waits until the returned map
					// holds at least six of them.
					client.loadedGroups = GroupResolverHolder.cache
							.resolveWithFlag(new TopBound[] { spr, mdl,
									ind, map, tex, til }, (byte) 80);
					if (client.loadedGroups.size() >= 6) {
						// The INDEX, TILE and SPRITE groups are cast to Font2 and stored; the
						// others stay reachable through client.loadedGroups.
						FileCache.cacheIndex = (Font2) client.loadedGroups
								.get(ind);
						SlotTable.cache = (Font2) client.loadedGroups
								.get(til);
						BufferUtil.sharedCache = (Font2) client.loadedGroups
								.get(spr);
						Utilities.activeWorld = client.worldRegistry
								.getPrimary();
						SortableKey.resetState(-1);
						BitConfig.setProgress(80, Config2.MSG_LOADING_D,
								(byte) -98);
						ScenePlacement.setLoadingStage(ParseHelper.CHECK_FILES,
								553057050);
					} else if (15 == dummy)
						BitConfig.setProgress(80,
								Config2.MSG_LOADING_E
										+ (client.loadedGroups
												.size() * 100) / 6 + "%",
								(byte) -71);
				} else
					throw new IllegalStateException();
			} else if (ParseHelper.CHECK_FILES == client.stage) {
				if (15 == dummy) {
					Archive hn = Logo.indexArchive;
					Archive hp = client.spriteArchive;
					// Counts how many listed files are present. Core files are looked up in
					// indexArchive; optional and extra files are looked up in spriteArchive.
					int total = 0;
					String[] pts = BlockRenderer.coreFiles;
					int i;
					for (i = 0; i < pts.length; i++) {
						if (15 == dummy)
							total += hn.containsEntry(pts[i], "",
									(byte) 6) ? 1 : 0;
						else
							throw new IllegalStateException();
					}
					pts = BlockRenderer.optionalFiles;
					for (i = 0; pts.length > i; i++) {
						if (dummy == 15)
							total += hp.containsEntry(pts[i], "",
									(byte) 6) ? 1 : 0;
						else
							return;
					}
					pts = BlockRenderer.extraFiles;
					// An extra file counts only when findEntry does not return -1 and
					// containsEntry also reports it.
					for (i = 0; pts.length > i; i++) {
						String in = pts[i];
						if (dummy == 15) {
							if (hp.findEntry(in, 254454399) != -1
									&& hp.containsEntry(in, "",
											(byte) 5))
								total++;
						} else
							throw new IllegalStateException();
					}
					// i is reused to hold the number of files required for this archive.
					i = Config3.countRequired(client.spriteArchive,
							(byte) 99);
					if (i > total) {
						if (dummy != 15)
							throw new IllegalStateException();
						// For example, 45 present out of 60 required shows 100 * 45 / 60 = 75%.
						BitConfig.setProgress(90,
								Config2.MSG_LOADING_F + (100 * total)
										/ i + "%", (byte) 17);
					} else {
						BitConfig.setProgress(100, Config2.MSG_LOADING_G,
								(byte) 4);
						// When Lookup.busy is set, the client state advances by 5 and loading
						// parks in STANDBY; otherwise loading goes on to OPEN_GAME_ARCHIVES.
						if (Lookup.busy) {
							if (15 == dummy) {
								CurveMath.advanceClientState(5,
										(byte) 16);
								ScenePlacement.setLoadingStage(
										ParseHelper.STANDBY,
										-525083118);
							}
						} else
							ScenePlacement.setLoadingStage(
									ParseHelper.OPEN_GAME_ARCHIVES, 771035721);
					}
				} else
					throw new IllegalStateException();
			} else if (ParseHelper.STANDBY == client.stage) {
				// STANDBY does not change client.stage itself; each call only advances the client
				// state by 10.
				if (15 == dummy)
					CurveMath.advanceClientState(10, (byte) 57);
			} else if (ParseHelper.OPEN_GAME_ARCHIVES == client.stage) {
				// Opens fourteen more archives the same way as the base stage, then builds one
				// extra GameContext for the map object data.
				OrderComparator.instance = WorldObject.createPaintable(
						-1757893289 * Marker.ZERO.value, false, true, true,
						false, 2046842791);
				WorldViewManager.context = WorldObject.createPaintable(
						-1757893289 * Marker.TWENTY_TWO.value, false, true,
						true, true, 2046842791);
				ChannelInfo.skeletons = WorldObject.createPaintable(
						-1757893289 * Marker.ONE.value, false, true, true,
						false, 2046842791);
				Constants4.mainArchive = WorldObject.createPaintable(
						-1757893289 * Marker.TWO.value, true, false, true,
						false, 2046842791);
				MapRegion.context = WorldObject.createPaintable(-1757893289
						* Marker.THREE.value, false, true, true, false,
						2046842791);
				HealthKeys.mapFiles = WorldObject.createPaintable(-1757893289
						* Marker.FIVE.value, true, true, true, false,
						2046842791);
				Models.cache = WorldObject.createPaintable(-1757893289
						* Marker.SEVEN.value, false, true, true, false,
						2046842791);
				HintKeys.textureArchive = WorldObject.createPaintable(-1757893289
						* Marker.NINETEEN.value, false, true, true, false,
						2046842791);
				Link.jingleArchive = WorldObject.createPaintable(-1757893289
						* Marker.ELEVEN.value, false, true, true, false,
						2046842791);
				SceneBuilder.spriteLoader = WorldObject.createPaintable(-1757893289
						* Marker.TWELVE.value, false, true, true, false,
						2046842791);
				SceneHelper.geography = WorldObject
						.createPaintable(-1757893289
								* Marker.EIGHTEEN.value, false, true, true,
								false, 2046842791);
				PairCodec.registry = WorldObject.createPaintable(-1757893289
						* Marker.TWENTY_ONE.value, false, true, true, false,
						2046842791);
				BufferPool.owner = WorldObject.createPaintable(-1757893289
						* Marker.TWENTY.value, false, true, true, false,
						2046842791);
				Bounds2.sharedPalette = WorldObject
						.createPaintable(-1757893289
								* Marker.TWENTY_THREE.value, false, true,
								true, false, 2046842791);
				int mapObjectKey = Marker.UNDEFINED.value * -1757893289;
				FileStore mapObjectData = null;
				// FileStore is built only when a main file exists; otherwise sharedLoader is given
				// a null store.
				if (null != FileSystemConfig.mainFile) {
					if (15 == dummy)
						mapObjectData = new FileStore(mapObjectKey,
								FileSystemConfig.mainFile,
								PacketType.values[mapObjectKey],
								1000000);
					else
						throw new IllegalStateException();
				}
				CanvasWrapper.sharedLoader = new GameContext(
						mapObjectData, client.fileSystem,
						SceneBuilder.mapIndex, mapObjectKey, false, true,
						true, true, true);
				BitConfig.setProgress(20, Config2.MSG_SOUND,
						(byte) 24);
				ScenePlacement.setLoadingStage(ParseHelper.LOAD_GAME_ARCHIVES,
						823231690);
			} else if (client.stage == ParseHelper.LOAD_GAME_ARCHIVES) {
				if (15 == dummy) {
					int total = 0;
					// The weights are 4, 1, 2, 1, 1, 10, 65, 1, 1, 6, 1, 2, 2, 1 and 2, which sum
					// to 100. Models carry 65 of them, so models at 50% alone contribute 32.
					total += (OrderComparator.instance.getProgress((byte) -88) * 4) / 100;
					total += (WorldViewManager.context.getProgress((byte) 74))
							/ 100;
					total += (ChannelInfo.skeletons.getProgress((byte) -48) * 2)
							/ 100;
					total += (Constants4.mainArchive.getProgress((byte) -99))
							/ 100;
					total += MapRegion.context.getProgress((byte) -12) / 100;
					total += (HealthKeys.mapFiles.getProgress((byte) 41) * 10)
							/ 100;
					total += (Models.cache.getProgress((byte) -16) * 65) / 100;
					total += HintKeys.textureArchive.getProgress((byte) 25) / 100;
					total += Link.jingleArchive.getProgress((byte) 38) / 100;

					total += (SceneBuilder.spriteLoader.getProgress((byte) -63) * 6) / 100;
					total += PairCodec.registry.getProgress((byte) -47) / 100;
					total += (SceneHelper.geography
							.getProgress((byte) -30) * 2) / 100;
					total += (BufferPool.owner.getProgress((byte) 16) * 2) / 100;
					total += Bounds2.sharedPalette.getProgress((byte) 82) / 100;
					total += (CanvasWrapper.sharedLoader
							.getProgress((byte) 54) * 2) / 100;

					// Only a total of exactly 100 registers the display names and moves to
					// CREATE_WORLD_VIEW; below that, a non-zero total just reports progress.
					if (100 == total) {
						WidgetTreeCursor.registerEntry(
								OrderComparator.instance,
								"Animations", (byte) 5);
						WidgetTreeCursor.registerEntry(
								WorldViewManager.context,
								"Animation Keyframes", (byte) 5);
						WidgetTreeCursor.registerEntry(
								ChannelInfo.skeletons, "Skeletons",
								(byte) 5);
						WidgetTreeCursor.registerEntry(
								HealthKeys.mapFiles, "Maps", (byte) 5);
						WidgetTreeCursor.registerEntry(Models.cache,
								"Models", (byte) 5);
						WidgetTreeCursor.registerEntry(
								Link.jingleArchive, "Music Jingles",
								(byte) 5);
						WidgetTreeCursor.registerEntry(
								PairCodec.registry, "World Map",
								(byte) 5);
						WidgetTreeCursor.registerEntry(
								SceneHelper.geography,
								"World Map Geography", (byte) 5);
						WidgetTreeCursor.registerEntry(
								BufferPool.owner, "World Map Ground",
								(byte) 5);
						BitConfig.setProgress(30, Config2.MSG_LOADING_B,
								(byte) -42);
						ScenePlacement.setLoadingStage(ParseHelper.CREATE_WORLD_VIEW,
								-1132749524);
					} else if (15 == dummy) {
						if (total != 0)
							BitConfig.setProgress(30,
									Config2.MSG_PROGRESS_A + total
											+ "%", (byte) -7);
					} else
						throw new IllegalStateException();
				} else
					throw new IllegalStateException();
			} else if (ParseHelper.CREATE_WORLD_VIEW == client.stage) {
				if (dummy == 15) {
					// The resolved id feeds the root world view, the brightness setting and the
					// camera selection, all in this one step.
					int sceneId = ActorUpdater.resolveSource(
							GeometryUtil.lazyCache, 1247414129);
					IntSetting.instance = client.worldViews
							.createRootWorldView(104, 104, sceneId,
									-705885341);
					WaitingRoomTicket.current = new Bitmap2(512, 512);
					FaceRasterizer.setScaledBrightness(sceneId);
					Camera.select(sceneId);
					BitConfig.setProgress(30, Config2.MSG_LOADING_J,
							(byte) -11);
					ScenePlacement.setLoadingStage(ParseHelper.LOAD_DEFINITIONS,
							1908573929);
				} else
					throw new IllegalStateException();
			} else {
				if (ParseHelper.LOAD_DEFINITIONS == client.stage) {
					if (15 != dummy)
						throw new IllegalStateException();
					// The stage waits first for mainArchive to load and then for sharedPalette.
					// Only when both are loaded do the definition loaders below run, all in one
					// call.
					if (Constants4.mainArchive.isLoaded((byte) -51)) {
						if (dummy == 15) {
							if (!Bounds2.sharedPalette
									.isLoaded((byte) -28))
								if (dummy == 15) {
									BitConfig.setProgress(
											40,
											Config2.MSG_LOADING_K
													+ (80 + SceneBuilder.spriteLoader
															.getPercent((byte) 8) / 6)
													+ "%",
											(byte) -73);
									return;
								} else
									throw new IllegalStateException();
							else {
								// Points the definition loaders, such as settings, inventory,
								// NPCs, world map icons, scripts and animations, at mainArchive,
								// with Models.cache and spriteArchive where a loader needs them.
								SettingsIds.load(Constants4.mainArchive,
										933260832);
								InventorySlot.load(
										Constants4.mainArchive,
										357859103);
								GameContext hb = Constants4.mainArchive;
								GameContext hu = Models.cache;
								WorldEntry.worldCache = hb;
								NetworkManager.defaultConfig = hu;
								// sessionId holds the group count of index 3 in mainArchive,
								// multiplied by a constant.
								WorldTile.sessionId = Archive.countGroups(hb,
										3, 1793491730) * 1654440215;
								SortKeyComparator
										.configure(
												Constants4.mainArchive,
												Models.cache,
												client.soundEnabled,
												-871552310);
								hb = Constants4.mainArchive;
								hu = Models.cache;
								NpcDefinition.archive = hb;
								GeometryTests.modelArchive = hu;
								WorldMapIconBase.setSource(
										Constants4.mainArchive,
										613616778);
								ScriptHelpers.init(Constants4.mainArchive,
										Models.cache,
										client.clientConfig,
										FileCache.cacheIndex,
										-1452652767);
								hb = Constants4.mainArchive;
								GameContext hy = OrderComparator.instance;
								GameContext hr = WorldViewManager.context;
								GameContext hs = ChannelInfo.skeletons;
								Slugifier.settings = hb;
								NamedRecord.sharedCache = hy;
								Priority.sharedSprite = hr;
								TimeZoneUtil.timeZoneHolder = hs;
								DataReader.assignSources(
										Constants4.mainArchive,
										Models.cache, (byte) 121);
								WidgetSlot.setContext(
										Constants4.mainArchive,
										163751616);
								CachedResource.settings = Constants4.mainArchive;
								Archive.countGroups(CachedResource.settings,
										16, 2033149189);
								// The group count of index 16 sizes five parallel arrays. The int
								// arrays are reallocated before client.clearSlots runs, and the
								// long arrays before client.resetLongs.
								int numGroups = Archive
										.countGroups(
										Constants4.mainArchive,
										16,
										1895499729);
								BitTables.intSlotsB = new int[numGroups];
								BitTables.intSlots = new int[numGroups];
								client.clearSlots(-1);
								BitTables.longSlotsB = new long[numGroups];
								BitTables.longSlotsA = new long[numGroups];
								client.resetLongs(-1);
								Constants3.enabledFlags = new boolean[numGroups];
								// The registry combines five archives; spriteArchive and
								// timeSource also serve the group resolver built earlier.
								ConfigEntry.sharedRegistry = new EntityLookup(
										MapRegion.context,
										Models.cache,
										client.spriteArchive,
										MonotonicClock.timeSource,
										CanvasWrapper.sharedLoader);
								NodeLocator.init(
										Constants4.mainArchive,
										33555456);
								Palette2.init(Constants4.mainArchive,
										(byte) -120);
								BattleSelector.ignoreSkinChange(NodeComparator.sharedSink = Constants4.mainArchive, (byte) 24);
								ConfigArchiveHolder.archive = Constants4.mainArchive;
								hb = Constants4.mainArchive;
								GameContext hp = client.spriteArchive;
								ModelLoader.modelRegistry = hb;
								Overlay2.spriteArchive = hp;
								TileSet.archive = Constants4.mainArchive;
								RowTable.rowLoader = Constants4.mainArchive;
								SceneRenderer.overlayFont = new PageCache(
										FlagTable.sharedCache,
										54,
										client.archiveStore,
										Constants4.mainArchive);
								SettingsRecord.sharedCache = new PageCache(
										FlagTable.sharedCache,
										47,
										client.archiveStore,
										Constants4.mainArchive);
								ColourTables.sceneState = new VarCache();
								LocDef.init(Constants4.mainArchive,
										client.spriteArchive,
										MonotonicClock.timeSource);
								hp = Constants4.mainArchive;
								GameContext hp2 = client.spriteArchive;
								CollisionMap.sharedInstance = hp;
								TextCodec.defaultStream = hp2;
								ArrayUtil2.loadDefinitions(
										Constants4.mainArchive,
										hp2, (short) 29930);
								hp = Constants4.mainArchive;
								WavLoadThreadFactory.cacheStore = hp;
								ItemDefinition.loader = hp;
								Archive.countGroups(
										Constants4.mainArchive, 75,
										980691925);
								// Reports 50 and moves to LOAD_SPRITES after all loaders above are
								// configured.
								BitConfig.setProgress(50,
										Config2.MSG_LOADING_L,
										(byte) 48);
								ScenePlacement.setLoadingStage(
										ParseHelper.LOAD_SPRITES,
										-442068477);
								return;
							}
						}
					} else
						BitConfig.setProgress(40, Config2.MSG_LOADING_K
								+ Constants4.mainArchive
										.getPercent((byte) 8)
								+ "%", (byte) -18);
				} else if (client.stage == ParseHelper.LOAD_SPRITES) {
					if (15 == dummy) {
						// total counts only the slots that were already non-null when this call
						// began, so a slot filled during this call is counted on the next call.
						int total = 0;
						// Each of the thirteen slots follows the same pattern: load it if it is
						// still null, otherwise count it. Ids come from the settings decoded in
						// LOAD_BASE_ARCHIVES.
						if (null == SpanTable.menuState)
							SpanTable.menuState = FireEffect
									.loadFireSprite(
											client.spriteArchive,
											Slugifier.sharedHandler.originX
													* -38761381,
											0, 129053663);
						else
							total++;
						if (null == CurveMath.cachedCurve)
							if (dummy == 15)
								CurveMath.cachedCurve = FireEffect
										.loadFireSprite(
												client.spriteArchive,
												Slugifier.sharedHandler.originY * 1520996533,
												0, -1269803661);
							else
								throw new IllegalStateException();
						else
							total++;
						// When loadArchive reports false, the slot stays null and is tried again
						// on the next call.
						if (null == MinimapRenderer.mapIcons)
							if (15 == dummy)
								MinimapRenderer.mapIcons = !IntStack
										.loadArchive(
												client.spriteArchive,
												Slugifier.sharedHandler.originZ * 509365039,
												0, -1124879727) ? null
										: EntityDef
												.buildEntries((short) 14118
														);
							else
								throw new IllegalStateException();
						else
							total++;
						if (null == TileCache.tiles)
							if (dummy == 15)
								PackedIds.installTiles(SpriteLoader.load(
										client.spriteArchive,
										Slugifier.sharedHandler.scaleX * -1271999575, 0,
										-1926240274), (byte) -1
										);
							else
								throw new IllegalStateException();
						else
							total++;
						if (null == OverlayRenderer.icons)
							if (15 == dummy)
								StateKind.setTable(SpriteLoader.load(
										client.spriteArchive,
										Slugifier.sharedHandler.scaleY * -220426739, 0,
										-1045744636), -414059333
										);
							else
								throw new IllegalStateException();
						else
							total++;
						if (null == ClanMember2.channelMembers)
							ClanMember2.channelMembers = SpriteLoader
									.load(client.spriteArchive,
											Slugifier.sharedHandler.scaleZ * -1174181753,
											0, -908678513);
						else
							total++;
						if (null == MinimapRenderer.markerSprites)
							if (dummy == 15)
								MinimapRenderer.markerSprites = SpriteLoader
										.load(client.spriteArchive,
												Slugifier.sharedHandler.rotationX * 2002542293,
												0, -1139237780
												);
							else
								return;
						else
							total++;
						if (null == ClientProvider.cache)
							if (15 == dummy)
								ClientProvider.cache = SpriteLoader.load(
										client.spriteArchive,
										Slugifier.sharedHandler.rotationY * -782986837, 0,
										-1617135014);
							else
								throw new IllegalStateException();
						else
							total++;
						if (null == ColourTables.sprites)
							if (dummy == 15)
								ColourTables.sprites = SpriteLoader
										.load(client.spriteArchive,
												Slugifier.sharedHandler.rotationZ * -1240736671,
												0, -1248454108);
							else
								throw new IllegalStateException();
						else
							total++;
						if (null == EntityLookup.zoneArray) {
							if (dummy != 15)
								return;
							EntityLookup.zoneArray = !IntStack
									.loadArchive(client.spriteArchive,
											Slugifier.sharedHandler.offsetX * 1461373023, 0,
											343405589) ? null
									: EntityDef.buildEntries((short) 28221
															);
						} else
							total++;
						if (null == FriendEntry.cachedSpans)
							if (!IntStack.loadArchive(client.spriteArchive,
									Slugifier.sharedHandler.offsetY * -263673789, 0,
									1134215436))
								if (dummy == 15)
									FriendEntry.cachedSpans = null;
								else
									throw new IllegalStateException();
							else
								FriendEntry.cachedSpans = EntityDef
										.buildEntries((short) 4157);
						else
							total++;
						if (null == InterpolationMode.sharedCache)
							if (-1 != -1539555217 * Slugifier.sharedHandler.colorA)
								if (15 == dummy) {
									Model ef = Model.load(
											Models.cache,
											Slugifier.sharedHandler.colorA * -1539555217,
											0);
									if (null != ef)
										if (dummy == 15)
											InterpolationMode.sharedCache = ef
													.copy();
										else
											throw new IllegalStateException();
								} else
									throw new IllegalStateException();
							else
								total++;
						else
							total++;
						if (null == LabelPair.sharedLookup) {
							if (dummy != 15)
								throw new IllegalStateException();
							// Handled like the colorA slot: an id of -1 counts as done, and
							// otherwise a copy of the loaded model is stored.
							if (-1 == Slugifier.sharedHandler.colorB * 811934559)
								total++;
							else {
								Model ef = Model.load(Models.cache,
										Slugifier.sharedHandler.colorB * 811934559, 0);
								if (null != ef)
									if (15 == dummy)
										LabelPair.sharedLookup = ef.copy();
									else
										return;
							}
						} else
							total++;
						// For example, 7 slots counted shows 7 * 100 / 14 = 50%.
						if (total < 13)
							BitConfig.setProgress(70,
									Config2.MSG_LOADING_M
											+ (total * 100) / 14 + "%",
									(byte) 89);
						else {
							// Runs only after all thirteen slots are counted, so it can use
							// mapIcons[0] and cachedCurve.
							Font2.spans = FriendEntry.cachedSpans;
							CurveMath.cachedCurve.reset();
							// Math.random() * 21 truncates to 0..20, so x, y and z lie in -10..10.
							// offs lies in -20..20, so each shift passed on lies in -30..30.
							int x = (int) (Math.random() * 21.0) - 10;
							int y = (int) (Math.random() * 21.0) - 10;
							int z = (int) (Math.random() * 21.0) - 10;
							int offs = (int) (Math.random() * 41.0) - 20;
							CacheEntry2.applyShift(MinimapRenderer.mapIcons[0],
									x + offs, y + offs, z + offs);
							BitConfig.setProgress(60, Config2.MSG_LOADING_N,
									(byte) -41);
							ScenePlacement.setLoadingStage(
									ParseHelper.OPEN_TEXTURES, -244617947);
						}
					}
				} else if (client.stage == ParseHelper.OPEN_TEXTURES) {
					// Waits for the texture archive to load. The TextureStore, the rasterizer
					// target and the palette are then set up from lazyCache entry 850, and loading
					// moves to LOAD_TEXTURES.
					if (HintKeys.textureArchive
							.isLoaded((byte) -15)) {
						DataReader.sharedStream = new TextureStore(HintKeys.textureArchive,
										client.spriteArchive,
										20,
										GeometryUtil.lazyCache
												.getEntry((short) 850),
										128);
						Rasterizer2
								.setTarget(DataReader.sharedStream);
						Rasterizer2
								.buildPalette(
										GeometryUtil.lazyCache
												.getEntry((short) 850));
						ScenePlacement.setLoadingStage(
								ParseHelper.LOAD_TEXTURES, 411506765);
						return;
					}
					BitConfig.setProgress(70, Config2.MSG_LOADING_O
							+ "0%", (byte) 8);
				} else {
					if (client.stage == ParseHelper.LOAD_TEXTURES) {
						if (15 == dummy) {
							// Stays in this stage while percentReady is below 100; for example, 40
							// shows 40%.
							int val = DataReader.sharedStream
									.percentReady((byte) -55);
							if (100 > val) {
								BitConfig.setProgress(80,
										Config2.MSG_LOADING_O + val + "%",
										(byte) -38);
								return;
							}
							BitConfig.setProgress(90,
									Config2.MSG_LOADING_P, (byte) 43);
							ScenePlacement.setLoadingStage(
									ParseHelper.INIT_INPUT, 789468217);
						} else
							throw new IllegalStateException();
					} else {
						if (ParseHelper.INIT_INPUT == client.stage) {
							// Creates the input sampler and attaches it to the default handle,
							// then moves straight to LOAD_HUFFMAN.
							EntryCache.sharedBuffer = new InputSampler();
							BitLimits.defaultHandle
									.attach(EntryCache.sharedBuffer, 10,
											-746774384);
							BitConfig.setProgress(92, Config2.MSG_LOADING_Q,
									(byte) 73);
							ScenePlacement.setLoadingStage(
									ParseHelper.LOAD_HUFFMAN, 1211645845);
							return;
						}
						if (client.stage == ParseHelper.LOAD_HUFFMAN) {
                            // Waits until indexArchive holds the "huffman" entry, then builds the
                            // codec from its bytes and installs it through PathFinder.
                            if (!Logo.indexArchive.containsEntry("huffman", "", (byte) 48)) {
								if (dummy == 15)
									BitConfig.setProgress(94,
											Config2.MSG_LOADING_R + "0%", (byte) 113
											);
								else
									throw new IllegalStateException();
							} else {
								PathFinder
                                .setSharedBuffer( new HuffmanCodec
                                        (Logo.indexArchive.getEntry("huffman", "", -87370777))
                                        , 1930609444);
								BitConfig.setProgress(94, Config2.MSG_LOADING_S,
										(byte) 14);
								ScenePlacement.setLoadingStage(
										ParseHelper.LOAD_REMAINING_ARCHIVES, 1571686451);
							}
						} else if (ParseHelper.LOAD_REMAINING_ARCHIVES == client.stage) {
							if (15 != dummy)
								throw new IllegalStateException();
							// Checks four archives in a fixed order and reports on the first one
							// not yet loaded. For example, MapRegion at 50% shows 50 * 4 / 5 =
							// 40%.
							if (!MapRegion.context.isLoaded((byte) -113))
								if (15 == dummy)
									BitConfig.setProgress(96,
											Config2.MSG_LOADING_T
													+ (MapRegion.context
															.getPercent((byte) 8) * 4)
													/ 5 + "%",
											(byte) -22);
								else
									throw new IllegalStateException();
							else if (!CanvasWrapper.sharedLoader
									.isLoaded((byte) -122))
								if (15 == dummy)
									BitConfig.setProgress(96,
											Config2.MSG_LOADING_T
													+ (4 * CanvasWrapper.sharedLoader
															.getPercent((byte) 8))
													/ 5 + "%",
											(byte) 22);
								else
									throw new IllegalStateException();
							else if (!SceneBuilder.spriteLoader
									.isLoaded((byte) -43))
								BitConfig.setProgress(96,
										Config2.MSG_LOADING_T
												+ (80 + SceneBuilder.spriteLoader
														.getPercent((byte) 8) / 6)
												+ "%",
										(byte) -8);
							else if (!MonotonicClock.timeSource.isLoaded((byte) -12))
								BitConfig.setProgress(
										96,
										Config2.MSG_LOADING_T
												+ (96+MonotonicClock.timeSource.getPercent((byte) 8) / 50)
												+ "%",
										(byte) 14);
							else {
								// Reached only when all four archives are loaded.
								BitConfig.setProgress(98,
										Config2.MSG_LOADING_U, (byte) 70);
                                if (SceneBuilder.spriteLoader.hasFile("version.dat", "", (byte) 27)) {
									if (dummy != 15)
										throw new IllegalStateException();
									// The revision is read as an unsigned short from version.dat.
									// When the file is absent, client.revision keeps its previous
									// value.
									client.revision = 272319629
											* new PacketBuffer4(
													SceneBuilder.spriteLoader.getEntry("version.dat", "", -87370777)
															)
													.readUnsignedShortRaw(-284563019);
								}
								ScenePlacement.setLoadingStage(
										ParseHelper.LOAD_WORLD_MAP, -959032511);
							}
						} else if (ParseHelper.LOAD_WORLD_MAP == client.stage) {
							// An empty world map archive skips the wait on its regions group.
							if (PairCodec.registry.size(2069224676) > 0) {
								if (dummy != 15)
									return;
								GameContext grp = PairCodec.registry;
								WorldMapGroup wi = WorldMapGroup.REGIONS;
								// Loading waits on the regions group only when the world map
								// archive is non-empty.
								if (!Archive.isGroupReady(grp, wi.groupId * -1142877011, 576296688)) {
									if (dummy == 15)
										BitConfig.setProgress(100,
												Config2.MSG_LOADING_V
														+ GameContext.getFileProgress(PairCodec.registry, wi.groupId * -1142877011, (byte) 30)
														/ 10 + "%",
												(byte) 43);
									else
										throw new IllegalStateException();
									return;
								}
							}
							// The player map state is built once, from the world map archives, the
							// loaded groups and the map icons loaded in LOAD_SPRITES.
							if (null == TileMap.player) {
								if (dummy != 15)
									throw new IllegalStateException();
								TileMap.player = new MouseState();
								TileMap.player
								.init(PairCodec.registry, SceneHelper.geography,
												BufferPool.owner,
												BufferUtil.sharedCache,
												client.loadedGroups,
												MinimapRenderer.mapIcons
												,
												1524813599);
							}
							BitConfig.setProgress(100, Config2.MSG_LOADING_W,
									(byte) 50);
							// When Lookup.busy is set, loading finishes in COMPLETE; otherwise it
							// parks in STANDBY.
							if (true == Lookup.busy) {
								if (dummy != 15)
									throw new IllegalStateException();
								ScenePlacement.setLoadingStage(
										ParseHelper.COMPLETE, -1962572601);
							} else
								ScenePlacement.setLoadingStage(
										ParseHelper.STANDBY, -1346004120);
						} else if (ParseHelper.COMPLETE == client.stage) {
							// Sets the final client state and mode. client.stage is not changed
							// here.
							if (15 == dummy) {
								Phase2.verbose = false;
								CurveMath.advanceClientState(20, (byte) 4);
								ActorUpdater.setMode(Mode.MODE_Y,
										1807811270);
							}
						}
					}
				}
			}
		} catch (RuntimeException re) {
			throw MapRegion3.wrapException(re, "rk.ay()");
		}
	}

	/**
	 * Static form of get for a given cache. It takes the same lock, drops expired entries, and on
	 * a hit re-links the entry and returns its value.
	 */
	public static Object getValue(ObjectCache cache, Object key) {
		if(cache == null)
			cache.isBounded();
		synchronized (cache) {
			if (cache.expireMillis * 4548118873335527371L != -1L)
				cache.evictExpired(-424954249);
			SortableEntry entry = (SortableEntry) cache.index.get(key);
			if (null != entry) {
				cache.linkEntry(entry, false, 1425934851);
				// entry.key holds the cached value, because put builds entries as new
				// SortableEntry(value, key).
				return entry.key;
			}
			return null;
		}
	}

	/**
	 * Static form of clearWithLimit. It empties the map and accessQueue, and clears secondaryQueue
	 * only for a bounded cache, throwing if dummy is 138 or more.
	 */
	public static void clearCache(ObjectCache ca, short dummy) {
		if(ca == null)
			ca.clearWithLimit(dummy);
		else
			try {
				synchronized (ca) {
					ca.index.clear();
					ca.accessQueue.clear();
					if (hasCapacity(ca, 475656464))
						if (dummy >= 138)
							throw new IllegalStateException();
						else
							ca.secondaryQueue.clear();
				}
			} catch (RuntimeException re) {
				throw MapRegion3.wrapException(re, "rk.au()");
			}
	}

	/**
	 * Returns true when the capacity read back is not -1, meaning the cache is bounded. It throws
	 * IllegalStateException when arg is 602590759 or more; every call in this class passes a
	 * smaller value.
	 */
	public static boolean hasCapacity(ObjectCache cache, int arg) {
		if(cache == null)
			cache.hasSpace(arg);
		try {
			if (-1 != cache.capacity * 1704138025) {
				if (arg >= 602590759)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException cause) {
			throw MapRegion3.wrapException(cause, "rk.ax()");
		}
	}

	/**
	 * Returns the response's statusMessage field unchanged.
	 */
	public static String getName(RestResponse response) {
		return response.statusMessage;
	}

	/**
	 * On a hit, the entry is re-linked, which refreshes its timestamp and, for a bounded cache,
	 * its weight, and its value is returned. On a miss it returns null.
	 */
	public Object get(Object obj) {
		synchronized (this) {
			if (expireMillis * 4548118873335527371L != -1L)
				evictExpired(334657296);
			SortableEntry entry = (SortableEntry) index.get(obj);
			if (null != entry) {
				linkEntry(entry, false, 1863933108);
				return entry.key;
			}
			return null;
		}
	}

	/**
	 * Same steps as moveToFront: if the entry is missing from secondaryQueue, StateGuard.failWith
	 * is called and the method returns early.
	 */
	void refreshEntry(SortableEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			if (hasCapacity(this, 584720408) && !secondaryQueue.remove(entry)) {
                StateGuard.failWith("");
				return;
			}
		}
		entry.scaledWeight = System.currentTimeMillis()
				* -5415023329714026183L;
		if (hasCapacity(this, 519224646)) {
			switch ((-196433385 * policy.mode)) {
			case 0:
				entry.weight += 620683282743862289L;
				break;
			case 1:
				entry.weight = (-5348446642509452903L * entry.scaledWeight);
				break;
			}
			secondaryQueue.add(entry);
		}
		accessQueue.add(entry);
	}

	/**
	 * Empties the map and accessQueue; secondaryQueue exists only for a bounded cache, so it is
	 * cleared only then.
	 */
	public void clear() {
		synchronized (this) {
			index.clear();
			accessQueue.clear();
			if (hasCapacity(this, -711680926))
				secondaryQueue.clear();
		}
	}

	/**
	 * True when the capacity read back is not -1. The constructor maps a capacity argument of -1
	 * to the unbounded layout.
	 */
	boolean isBounded() {
		return -1 != capacity * 1704138025;
	}

	/**
	 * Stores obj2 under obj. It returns the previous value on a hit and null for a new key, so a
	 * null return does not tell a new key apart from a stored null.
	 */
	public Object put(Object obj, Object obj2) {
		synchronized (this) {
			if (-1L != expireMillis * 4548118873335527371L)
				evictExpired(-387323975);
			SortableEntry entry = (SortableEntry) index.get(obj);
			if (entry == null) {
				// Makes room before inserting. For example, with capacity 3 and three keys
				// present, the head of secondaryQueue is removed from the map and from
				// accessQueue, so the map never grows past 3.
				if (hasCapacity(this, -387309578)) {
					if (index.size() == capacity * 1704138025) {
						SortableEntry el0 = (SortableEntry) secondaryQueue
								.remove();
						index.remove(el0.value);
						accessQueue.remove(el0);
					}
				}
				// The constructor takes the value first and the key second, which is why entry.key
				// reads as the value and entry.value as the key.
				SortableEntry ne = new SortableEntry(obj2, obj);
				index.put(obj, ne);
				linkEntry(ne, true, -545921758);
				return null;
			} else {
				// On a hit, only the value is replaced; the entry is re-linked but keeps its map
				// slot.
				Object old = entry.key;
				entry.key = obj2;
				linkEntry(entry, false, 318769053);
				return old;
			}
		}
	}

	/**
	 * Re-links an entry after an access. isNew is true only for an entry just created, which is in
	 * no queue yet and so must not be removed first.
	 */
	void linkEntry(SortableEntry entry, boolean isNew, int dummy) {
		try {
			if (!isNew) {
				if (dummy == -1972208232)
					return;
				// The entry leaves both queues before scaledWeight and weight change and re-enters
				// afterwards, so each queue places it by its new fields.
				accessQueue.remove(entry);
				if (hasCapacity(this, -1142309556))
					if (dummy == -1972208232)
						throw new IllegalStateException();
					else if (!secondaryQueue.remove(entry))
						if (dummy == -1972208232)
							throw new IllegalStateException();
						else
							throw new IllegalStateException("");
			}

			// Restamped on every link, so expiry measures time since the last read or write, not
			// since insertion.
			entry.scaledWeight = System.currentTimeMillis()
							* -5415023329714026183L;
			if (hasCapacity(this, -756411458)) {
				if (dummy == -1972208232)
					throw new IllegalStateException();
				// Mode 0 adds a fixed step on each access; mode 1 sets weight from the new
				// timestamp. The weight only matters for a bounded cache, which is the only case
				// with secondaryQueue.
				switch ((-196433385 * policy.mode)) {
					case 0:
						entry.weight += 620683282743862289L;
						break;
					case 1:
						entry.weight = (-5348446642509452903L * entry.scaledWeight);
						break;
				}
				secondaryQueue.add(entry);
			}
			// accessQueue gets the entry on every path, bounded or not.
			accessQueue.add(entry);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rk.ag()");
		}
	}

	/**
	 * Same steps as clear.
	 */
	public void reset() {
		synchronized (this) {
			index.clear();
			accessQueue.clear();
			if (hasCapacity(this, -362403597))
				secondaryQueue.clear();
		}
	}

	/**
	 * Same flow as putEntry, wrapped so that RuntimeExceptions go through
	 * MapRegion3.wrapException. Passing dummy 395007701 throws on every branch that checks it.
	 */
	public Object putChecked(Object key, Object vale, int dummy) {
		try {
			synchronized (this) {
				if (-1L != expireMillis * 4548118873335527371L) {
					if (dummy == 395007701)
						throw new IllegalStateException();
					evictExpired(-1976147773);
				}
				SortableEntry candidate = (SortableEntry) index.get(key);
				if (candidate != null) {
					if (dummy == 395007701)
						throw new IllegalStateException();
					Object retVal = candidate.key;
					candidate.key = vale;
					linkEntry(candidate, false, -715945188);
					return retVal;
				}
				if (hasCapacity(this, 324783019)) {
					if (dummy == 395007701)
						throw new IllegalStateException();
					if (index.size() == capacity * 1704138025) {
						SortableEntry el = (SortableEntry) secondaryQueue
								.remove();
						index.remove(el.value);
						accessQueue.remove(el);
					}
				}
				SortableEntry nE = new SortableEntry(vale, key);
				index.put(key, nE);
				linkEntry(nE, true, -1732201317);
				return null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rk.ai()");
		}
	}

	/**
	 * Same lookup as get: it drops expired entries, re-links on a hit, and returns the value or
	 * null.
	 */
	public Object lookup(Object key) {
		synchronized (this) {
			if (expireMillis * 4548118873335527371L != -1L)
				evictExpired(-1719691724);
			SortableEntry entry = (SortableEntry) index.get(key);
			if (null != entry) {
				linkEntry(entry, false, -1412989283);
				return entry.key;
			}
			return null;
		}
	}

	/**
	 * Same steps as clear.
	 */
	public void clearAll() {
		synchronized (this) {
			index.clear();
			accessQueue.clear();
			if (hasCapacity(this, -227955718))
				secondaryQueue.clear();
		}
	}

	/**
	 * Removes expired entries from the head of accessQueue. The scan stops at the first entry that
	 * is not old enough, so an older entry further back stays until it reaches the head.
	 */
	void evictExpired(int dummy) {
		try {
			// Calling this on a cache without expiry throws, which is why every caller checks the
			// expiry value first.
			if (-1L == expireMillis * 4548118873335527371L) {
				if (dummy >= 362219879)
					throw new IllegalStateException();
				throw new IllegalStateException("");
			} else {
				// For example, with an expiry read-back of 5000 and a current time of 100000, the
				// threshold is 95000. A read-back timestamp of 94000 is removed, and 96000 ends
				// the loop.
				long threshold = System.currentTimeMillis()
						- expireMillis * 4548118873335527371L;
				while (!accessQueue.isEmpty()) {
					if (dummy >= 362219879)
						throw new IllegalStateException();
					SortableEntry expired = (SortableEntry) accessQueue
							.peek();
					if (-8898485581339110135L
							* expired.scaledWeight < threshold) {
						if (dummy >= 362219879)
							throw new IllegalStateException();
						// An expired entry is removed from the map and from both queues, so all
						// three stay in step.
						index.remove(expired.value);
						accessQueue.remove(expired);
						if (hasCapacity(this, -2125326826))
							if (dummy >= 362219879)
								break;
							else
								secondaryQueue.remove(expired);
					} else
						break;
				}
			}
		} catch (RuntimeException re) {
			throw MapRegion3.wrapException(re, "rk.al()");
		}
	}

	/**
	 * Same steps as put.
	 */
	public Object putValue(Object obj, Object obj2) {
		synchronized (this) {
			if (-1L != expireMillis * 4548118873335527371L)
				evictExpired(150296928);
			SortableEntry entry = (SortableEntry) index.get(obj);
			if (entry == null) {
				if (hasCapacity(this, -217289113)) {
					if (index.size() == capacity * 1704138025) {
						SortableEntry el0 = (SortableEntry) secondaryQueue
								.remove();
						index.remove(el0.value);
						accessQueue.remove(el0);
					}
				}
				SortableEntry ne = new SortableEntry(obj2, obj);
				index.put(obj, ne);
				linkEntry(ne, true, 1231543334);
				return null;
			} else {
				Object old = entry.key;
				entry.key = obj2;
				linkEntry(entry, false, 1999100438);
				return old;
			}
		}
	}

	/**
	 * Same lookup as get inside the exception wrapper. On a miss, a dummy of 2 or more throws
	 * instead of returning null.
	 */
	public Object getOrNull(Object key, byte dummy) {
		try {
			synchronized (this) {
				if (expireMillis * 4548118873335527371L != -1L)
					evictExpired(-1477797667);
				SortableEntry e = (SortableEntry) index.get(key);
				if (null != e) {
					linkEntry(e, false, 615322941);
					return e.key;
				}
				if (dummy >= 2)
					throw new IllegalStateException();
				return null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rk.ao()");
		}
	}

	/**
	 * Same steps as moveToFront: a missing secondaryQueue entry calls StateGuard.failWith and
	 * returns early.
	 */
	void recordAccess(SortableEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			if (hasCapacity(this, -829922980) && !secondaryQueue.remove(entry)) {
                StateGuard.failWith("");
				return;
			}
		}
		entry.scaledWeight = System.currentTimeMillis()
				* -5415023329714026183L;
		if (hasCapacity(this, -1013513263)) {
			switch ((-196433385 * policy.mode)) {
			case 0:
				entry.weight += 620683282743862289L;
				break;
			case 1:
				entry.weight = (-5348446642509452903L * entry.scaledWeight);
				break;
			}
			secondaryQueue.add(entry);
		}
		accessQueue.add(entry);
	}

	/**
	 * Same head-first scan as evictExpired without the wrapper. When expiry is off, it calls
	 * StateGuard.failWith instead of throwing.
	 */
	void trimExpired() {
		if (-1L != expireMillis * 4548118873335527371L) {
			long threshold = System.currentTimeMillis()
					- expireMillis * 4548118873335527371L;
			while (!accessQueue.isEmpty()) {
				SortableEntry e0 = (SortableEntry) accessQueue.peek();
				if (-8898485581339110135L
						* e0.scaledWeight < threshold) {
					index.remove(e0.value);
					accessQueue.remove(e0);
					if (hasCapacity(this, -803073515))
						secondaryQueue.remove(e0);
				} else
					break;
			}
		} else
            StateGuard.failWith("");
	}

	/**
	 * Clears like clear inside the exception wrapper. For a bounded cache, a dummy of 138 or more
	 * throws after the map and accessQueue are already empty.
	 */
	public void clearWithLimit(short dummy) {
		try {
			synchronized (this) {
				index.clear();
				accessQueue.clear();
				if (hasCapacity(this, 475656464))
					if (dummy >= 138)
						throw new IllegalStateException();
					else
						secondaryQueue.clear();
			}
		} catch (RuntimeException re) {
			throw MapRegion3.wrapException(re, "rk.au()");
		}
	}

	/**
	 * Same test as isBounded.
	 */
	boolean isLimited() {
		return -1 != capacity * 1704138025;
	}

	/**
	 * Stores vale under key. On a hit it swaps the value and returns the old one; otherwise it
	 * evicts when full, inserts a new entry and returns null.
	 */
	public Object putEntry(Object key, Object vale) {
		synchronized (this) {
			if (-1L != expireMillis * 4548118873335527371L)
				evictExpired(-402199771);
			SortableEntry candidate = (SortableEntry) index.get(key);
			if (candidate != null) {
				Object retVal = candidate.key;
				candidate.key = vale;
				linkEntry(candidate, false, -1135617829);
				return retVal;
			}
			if (hasCapacity(this, -270340828)) {
				// The size is compared with the capacity read back, so eviction happens only when
				// the map is exactly full.
				if (index.size() == capacity * 1704138025) {
					SortableEntry el = (SortableEntry) secondaryQueue
							.remove();
					index.remove(el.value);
					accessQueue.remove(el);
				}
			}
			SortableEntry nE = new SortableEntry(vale, key);
			index.put(key, nE);
			linkEntry(nE, true, 1222584331);
			return null;
		}
	}

	/**
	 * Instance form of hasCapacity, with the same limit on arg and the same wrapping of
	 * RuntimeExceptions.
	 */
	boolean hasSpace(int arg) {
		try {
			if (-1 != capacity * 1704138025) {
				if (arg >= 602590759)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException cause) {
			throw MapRegion3.wrapException(cause, "rk.ax()");
		}
	}

}

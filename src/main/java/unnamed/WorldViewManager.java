/*
 * Tracks the client's world views in a node hash table keyed by id, plus per-id Stage and
 * RenderMode maps that fall back to shared defaults when an id has no entry. Views come from
 * createWorldView, and the root is id 0 with default draw options. A view is found by id, or by a
 * point inside a non-top-level view's bounds, with the root as the fallback. removeWorldView posts
 * unload events before dropping a view's map entries and releasing it. The clear methods remove
 * every view, empty the table and maps, restore the fallbacks and put the root back under key 0.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;

public class WorldViewManager implements Iterable
{
	public static final String compile = "Please ensure date follows the format";
	static final int HASH_SEED = 31;
	static final int HASH_PRIME = 1007;
	static GameContext context;
	/**
	 * Returned by getStage when statesById has no entry for an id; the clears reset it to
	 * Stage.ONE, or Stage.TWO in clearAllWorldViews.
	 */
	Stage fallbackState;
	/**
	 * Returned by getSettings when settingsById has no entry for an id; every clear resets it to
	 * RenderMode.ALPHA.
	 */
	RenderMode fallbackSettings;
	/**
	 * Assigned only by the two createRootWorldView methods; point searches return it when no view
	 * matches, and the clears re-insert it into the emptied table.
	 */
	WorldView2 rootWorldView;
	/**
	 * Also holds the root, since the root is built through createWorldView, so iterating this
	 * table visits the root too.
	 */
	final NodeHashTable worldViews;
	/**
	 * Filled by putStates, putStateAndSettings and storeStates; a second put for the same id
	 * replaces the first.
	 */
	final HashMap statesById;
	final HashMap settingsById;
	/**
	 * Moves by -1855224635 on each add and back by the same step on each removal, and is zeroed on
	 * clear; reads go through a multiply by 1295604237. After a clear that re-adds the root it
	 * holds exactly one step, as after a single add.
	 */
	int modCount;

	WorldViewManager()
	{
		super();
		modCount = 0;
		this.worldViews = new NodeHashTable(16);
		this.statesById = new HashMap(16);
		this.settingsById = new HashMap(16);
		// The table is empty at this point, so the loop does nothing. The call only zeroes
		// modCount and sets the fallbacks to Stage.ONE and RenderMode.ALPHA. The root is still
		// null, so nothing is re-added.
		this.clearWorldViews(1216100863);
	}

	/**
	 * Reads the same scaled value as getModCount, getChangeCount and getModCountRaw.
	 */
	public static int getModCountOf(WorldViewManager manager, byte check)
	{
		if (manager == null) {
			manager.getModCount(check);
		}

		try {
			return manager.modCount * 1295604237;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.am()");
		}
	}

	/**
	 * Picks one of the six WorldViewKind constants by id through Link.findById. For an unknown id,
	 * a check above 1949369008 yields FIRST; a check of 1949369008 or lower throws.
	 */
	static WorldViewKind selectMode(int id, int check)
	{
		try {
			WorldViewKind kind = (WorldViewKind) Link.findById(new WorldViewKind[]{WorldViewKind.FIRST, WorldViewKind.SECOND, WorldViewKind.THIRD, WorldViewKind.FOURTH, WorldViewKind.FIFTH, WorldViewKind.SIXTH}, id, (byte)32);
			if (kind == null) {
				if (check <= 1949369008) {
					throw new IllegalStateException();
				}

				kind = WorldViewKind.FIRST;
			}

			return kind;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.ax()");
		}
	}

	/**
	 * Writes both maps under one id, so getStage and getSettings return these values instead of
	 * the fallbacks; a repeated id overwrites both.
	 */
	public static void putStates(WorldViewManager manager, int id, Stage state, RenderMode settings, int unused)
	{
		if (manager == null) {
			manager.putStateAndSettings(id, state, settings, id);
		}

		try {
			manager.statesById.put(id, state);
			manager.settingsById.put(id, settings);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.ay()");
		}
	}

	public static int readId(Config3 config)
	{
		return config.caretPosition * 864971587;
	}

	/**
	 * Each view goes through removeWorldView before clearTable empties the table, so every view
	 * gets its unload events first.
	 */
	public static void resetState(WorldViewManager manager)
	{
		if (manager == null) {
			manager.clearAllWorldViews();
			return;
		}

		Iterator iterator = manager.worldViews.iterator();

		while (iterator.hasNext()) {
			WorldView2 view = (WorldView2)iterator.next();
			manager.removeWorldView(view, (byte) -85);
		}

		NodeHashTable.clearTable(manager.worldViews);
		manager.modCount = 0;
		manager.statesById.clear();
		manager.settingsById.clear();
		manager.fallbackState = Stage.ONE;
		manager.fallbackSettings = RenderMode.ALPHA;
		// Sets modCount to one step rather than adding to it, since it was zeroed just above.
		if (manager.rootWorldView != null) {
			WorldView2.reset(manager.rootWorldView, (byte) -81);
			manager.worldViews.put(manager.rootWorldView, 0L);
			manager.modCount = -1855224635;
		}
	}

	/**
	 * Same as createWorldView but static: the view is keyed by its id, and this code removes no
	 * existing entry for that id.
	 */
	public static WorldView2 addWorldView(WorldViewManager manager, int id, int sizeX, int sizeY, int sizeZ, DrawOptions options)
	{
		if (manager == null) {
			return manager.createRootWorldView(id, id, id, id);
		} else {
			WorldView2 view = new WorldView2(id, sizeX, sizeY, sizeZ, options);
			manager.worldViews.put(view, id);
			manager.modCount += -1855224635;

			return view;
		}
	}

	public static WorldView2 addWorldViewChecked(WorldViewManager manager, int id, int sizeX, int sizeY, int sizeZ, DrawOptions options)
	{
		if (manager == null) {
			manager.findWorldViewAt(id, id);
		}

		WorldView2 view = new WorldView2(id, sizeX, sizeY, sizeZ, options);
		manager.worldViews.put(view, id);
		manager.modCount += -1855224635;

		return view;
	}

	public static WorldView2 getWorldView(int id, WorldViewManager manager)
	{
		return LevelSetting.findFirstMatch(id, manager, 507186997);
	}

	public static WorldView2 findWorldView(int id, WorldViewManager manager)
	{
		return NamedRecord.findMatch(id, manager, 136204726);
	}

	/**
	 * Same clear sequence as clearWorldViews, without the check guard or exception wrapping.
	 */
	public static void clearEntries(WorldViewManager manager)
	{
		Iterator iterator = manager.worldViews.iterator();

		while (iterator.hasNext()) {
			WorldView2 view = (WorldView2)iterator.next();
			manager.removeWorldView(view, (byte) -117);
		}

		NodeHashTable.clearTable(manager.worldViews);
		manager.modCount = 0;
		manager.statesById.clear();
		manager.settingsById.clear();
		manager.fallbackState = Stage.ONE;
		manager.fallbackSettings = RenderMode.ALPHA;
		if (manager.rootWorldView != null) {
			WorldView2.reset(manager.rootWorldView, (byte) -58);
			manager.worldViews.put(manager.rootWorldView, 0L);
			manager.modCount = -1855224635;
		}

	}
	/**
	 * Returns the stored Stage for id, or fallbackState on a miss. A stored hit with check 4 or
	 * more throws; getStateFor passes -29, so it gets the hit.
	 */
	Stage getStage(int id, byte check)
	{
		try {
			Stage state = (Stage)this.statesById.get(id);
			if (state != null) {
				if (check >= 4) {
					throw new IllegalStateException();
				} else {
					return state;
				}
			} else {
				return this.fallbackState;
			}
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.aa()");
		}
	}

	/**
	 * Looks the id up in the root view's worldEntities, so a createRootWorldView method must have
	 * run first.
	 */
	public Actor4 getWorldEntity(int id, int unused)
	{
		try {
			return (Actor4) this.getRootWorldView((byte) -99).worldEntities.lookup(id);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.ad()");
		}
	}

	/**
	 * The first non-top-level view in table order whose box contains the point wins; otherwise the
	 * root is returned.
	 */
	WorldView2 findWorldViewAt(int x, int y)
	{
		Iterator iterator = this.iterator();

		while (iterator.hasNext()) {
			WorldView2 view = (WorldView2)iterator.next();
			if (view.isTopLevel((byte) 86)) {
				continue;
			}

			// Bounds are half-open: with left 100 and a width term of 64, x from 100 to 163
			// matches and 164 does not.
			int left = view.baseX * 1765402079;
			int top = view.baseY * -520787235;
			int right = view.sizeX * 1914949187 + left;
			int bottom = view.sizeY * -184666743 + top;
			if (x >= left && y >= top && x < right && y < bottom) {
				return view;
			}
		}

		return this.rootWorldView;
	}

	void setDefaults(Stage state, RenderMode settings, byte unused)
	{
		try {
			this.fallbackState = state;
			this.fallbackSettings = settings;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.av()");
		}
	}

	/**
	 * Builds the root as id 0 with DrawOptions.DEFAULT through createWorldView, so it is put in
	 * the table and counted in modCount like any other view.
	 */
	WorldView2 createRootWorldView(int sizeX, int sizeY, int sizeZ, int unused)
	{
		try {
			this.rootWorldView = this.createWorldView(0, sizeX, sizeY, sizeZ, DrawOptions.DEFAULT, (byte) 127);
			return this.rootWorldView;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.ax()");
		}
	}

	/**
	 * The check only matters while the table has entries. A wrong value returns before removing
	 * anything and skips the reset. On an empty table the reset runs whatever the value.
	 */
	void clearWorldViews(int check)
	{
		try {
			Iterator iterator = this.worldViews.iterator();

			while (iterator.hasNext()) {
				if (check != 1216100863) {
					return;
				}

				WorldView2 view = (WorldView2)iterator.next();
				this.removeWorldView(view, (byte) -3);
			}

			NodeHashTable.clearTable(this.worldViews);
			this.modCount = 0;
			this.statesById.clear();
			this.settingsById.clear();
			this.fallbackState = Stage.ONE;
			this.fallbackSettings = RenderMode.ALPHA;
			if (this.rootWorldView != null) {
				WorldView2.reset(this.rootWorldView, (byte) -30);
				this.worldViews.put(this.rootWorldView, 0L);
				this.modCount = -1855224635;
			}
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.af()");
		}
	}
	/**
	 * Posts the unload notifications before the null check; notifyUnloaded ignores null itself.
	 * Every caller in this class passes a negative check, so any non-null view is torn down.
	 */
	void removeWorldView(WorldView2 view, byte check)
	{
		this.notifyUnloaded(view);
		if (view != null && check < 7) {
			try {
				this.statesById.remove(view.id * 210542743);
				this.settingsById.remove(view.id * 210542743);
				// Unload runs before release, after the view's map entries have already been
				// dropped.
				view.unload((byte) -65);
				view.release();
				this.modCount -= -1855224635;
			} catch (RuntimeException ex) {
				throw MapRegion3.wrapException(ex, "bb.ag()");
			}
		}
	}

	/**
	 * Same teardown as removeWorldView, but no WorldViewUnloaded or draw-callback notification is
	 * sent.
	 */
	void unlinkWorldView(WorldView2 view)
	{
		if (view != null) {
			statesById.remove(view.id * 210542743);
			settingsById.remove(view.id * 210542743);
			view.unload((byte)5);
			view.release();
			this.modCount -= -1855224635;
		}
	}

	/**
	 * despawnNpcs finds the view by id and walks its NPCs, so it runs before the view is unloaded
	 * and released. The world-entity despawn event follows the removal.
	 */
	void removeWorldViewById(int id, int unused)
	{
		this.despawnNpcs(id);

		try {
			this.removeWorldView((WorldView2) worldViews.findNode(id), (byte) -19);
			this.despawnWorldEntity(id);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.ai()");
		}
	}

	/**
	 * Drops only the per-id overrides, so later lookups for this id get the fallbacks; the view
	 * itself stays in the table.
	 */
	void removeStates(int id, int unused)
	{
		try {
			this.statesById.remove(id);
			this.settingsById.remove(id);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.aj()");
		}
	}

	/**
	 * Same teardown as unlinkWorldView, again without the unload notifications.
	 */
	void removeWorldViewRecord(WorldView2 view)
	{
		if (view != null) {
			statesById.remove(view.id * 210542743);
			settingsById.remove(view.id * 210542743);
			view.unload((byte) -52);
			view.release();
			this.modCount -= -1855224635;
		}
	}

	/**
	 * Returns null when no node has this id.
	 */
	public WorldView2 getWorldViewAt(int id, int unused)
	{
		try {
			return (WorldView2)this.worldViews.findNode(id);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.al()");
		}
	}

	int getModCount(byte unused)
	{
		try {
			return this.modCount * 1295604237;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.am()");
		}
	}

	/**
	 * Like getStage: a stored hit throws when check is -1868277700 or lower and is returned
	 * otherwise; a miss returns fallbackSettings.
	 */
	RenderMode getSettings(int id, int check)
	{
		try {
			RenderMode settings = (RenderMode)this.settingsById.get(id);
			if (settings != null) {
				if (check <= -1868277700) {
					throw new IllegalStateException();
				} else {
					return settings;
				}
			} else {
				return this.fallbackSettings;
			}
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.an()");
		}
	}
	/**
	 * Common creation path for spawnWorldView and both root builders: the table key is the id, and
	 * modCount steps up once per call.
	 */
	WorldView2 createWorldView(int id, int sizeX, int sizeY, int sizeZ, DrawOptions options, byte unused)
	{
		try {
			WorldView2 view = new WorldView2(id, sizeX, sizeY, sizeZ, options);
			this.worldViews.put(view, id);
			this.modCount += -1855224635;

			return view;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.ao()");
		}
	}

	/**
	 * Tears down by id without the NPC and world-entity events that removeWorldViewById posts. An
	 * unknown id passes null, which stops at the null checks.
	 */
	void removeAtIndex(int id)
	{
		WorldView2 view = (WorldView2)this.worldViews.findNode(id);
		this.removeWorldView(view, (byte) -91);
	}

	/**
	 * Same as removeAtIndex.
	 */
	void removeAtSlot(int id)
	{
		WorldView2 view = (WorldView2)this.worldViews.findNode(id);
		this.removeWorldView(view, (byte) -66);
	}

	/**
	 * Same search as findWorldViewAt. The guard throws on the first iteration when check is 56 or
	 * less, so an empty table returns the root for any check. getViewAt and findWorldViewAtCoords
	 * pass 116.
	 */
	WorldView2 findWorldViewContaining(int x, int y, byte check)
	{
		try {
			Iterator iterator = this.iterator();

			WorldView2 view;
			while (iterator.hasNext()) {
				if (check <= 56) {
					throw new IllegalStateException();
				}

				view = (WorldView2)iterator.next();
				if (view.isTopLevel((byte) -96)) {
					continue;
				}

				if ((x >= view.baseX * 1765402079)) {
					if (check <= 56) {
						throw new IllegalStateException();
					}

					if (y >= view.baseY * -520787235) {
						if (check <= 56) {
							throw new IllegalStateException();
						}

						if (x < view.baseX * 1765402079 + view.sizeX * 1914949187) {
							if (check <= 56) {
								throw new IllegalStateException();
							}

							if (y < view.baseY * -520787235 + view.sizeY * -184666743){
								if (check <= 56) {
									throw new IllegalStateException();
								}

								return view;
							}
						}
					}
				}
			}

			view = this.rootWorldView;
			return view;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.as()");
		}
	}

	/**
	 * Same bounds test and root fallback as findWorldViewAt, written as one condition.
	 */
	WorldView2 findWorldViewAtPoint(int x, int y)
	{
		Iterator iterator = this.iterator();

		while (iterator.hasNext()) {
			WorldView2 view = (WorldView2)iterator.next();
			if (view.isTopLevel((byte) -44)) {
				continue;
			}

			if (x >= view.baseX * 1765402079 && y >= view.baseY * -520787235 && x < view.baseX * 1765402079 + view.sizeX * 1914949187 && y < view.baseY * -520787235 + view.sizeY * -184666743) {
				return view;
			}
		}

		return this.rootWorldView;
	}

	/**
	 * Null until a createRootWorldView method has run.
	 */
	public WorldView2 getRootWorldView(byte unused)
	{
		try {
			return this.rootWorldView;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.au()");
		}
	}

	/**
	 * The view searches fall back to when no view matches: the root view.
	 */
	WorldView2 getFallback(byte unused)
	{
		return this.getRootWorldView(unused);
	}

	WorldView2 getRoot(byte unused)
	{
		return this.getRootWorldView(unused);
	}

	/**
	 * The world-entity view whose bounds hold the point, else the root view.
	 */
	WorldView2 getViewAt(int x, int y, byte unused)
	{
		return this.findWorldViewContaining(x, y, (byte) 116);
	}

	/**
	 * Reads the entity from IntSetting.instance.worldEntities, not from this manager's root. An
	 * unknown id posts nothing; otherwise the id is logged and WorldEntityDespawned goes through
	 * the client's callbacks.
	 */
	public void despawnWorldEntity(int id)
	{
		Actor4 entity = (Actor4) IntSetting.instance.worldEntities.get(id);
		if (entity != null) {
			client.logger.debug("WorldEntity despawn: {}", entity.id * -1229248297);
			WidgetState.clientRef.getCallbacks()
					.post(new WorldEntityDespawned(entity));
		}
	}

	/**
	 * Same as createRootWorldView without the exception wrapping.
	 */
	WorldView2 createRootWorldViewAt(int sizeX, int sizeY, int sizeZ)
	{
		this.rootWorldView = createWorldView(0, sizeX, sizeY, sizeZ, DrawOptions.DEFAULT, (byte) 127);
		return this.rootWorldView;
	}

	void putStateAndSettings(int id, Stage state, RenderMode settings, int unused)
	{
		try {
			this.statesById.put(id, state);
			this.settingsById.put(id, settings);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.ay()");
		}
	}

	public WorldView2 spawnWorldView(int id, int sizeX, int sizeY, int sizeZ, DrawOptions options)
	{
		return this.createWorldView(id, sizeX, sizeY, sizeZ, options, (byte) 127);
	}

	/**
	 * Changes only what missing ids resolve to; stored per-id entries are left alone. setDefaults,
	 * assignDefaults and setFallbacks do the same.
	 */
	void applyDefaults(Stage state, RenderMode settings)
	{
		this.fallbackState = state;
		this.fallbackSettings = settings;
	}

	/**
	 * Same clear sequence as clearEntries.
	 */
	void clearAll()
	{
		Iterator iterator = this.worldViews.iterator();

		while (iterator.hasNext()) {
			WorldView2 view = (WorldView2)iterator.next();
			this.removeWorldView(view, (byte) -17);
		}

		NodeHashTable.clearTable(this.worldViews);
		this.modCount = 0;
		this.statesById.clear();
		this.settingsById.clear();
		this.fallbackState = Stage.ONE;
		this.fallbackSettings = RenderMode.ALPHA;
		if (this.rootWorldView != null) {
			WorldView2.reset(this.rootWorldView, (byte) -51);
			this.worldViews.put(this.rootWorldView, 0L);
			this.modCount = -1855224635;
		}

	}

	/**
	 * Same root-view lookup as getWorldEntity, without the exception wrapping; getWorldEntityAt
	 * and getWorldEntityFor match it.
	 */
	public Actor4 getEntity(int id)
	{
		return (Actor4) this.getRootWorldView((byte) -17).worldEntities.lookup(id);
	}

	/**
	 * Same clear sequence again, restoring Stage.ONE.
	 */
	void resetAll()
	{
		Iterator iterator = this.worldViews.iterator();

		while (iterator.hasNext()) {
			WorldView2 view = (WorldView2)iterator.next();
			this.removeWorldView(view, (byte) -102);
		}

		NodeHashTable.clearTable(this.worldViews);
		this.modCount = 0;
		this.statesById.clear();
		this.settingsById.clear();
		this.fallbackState = Stage.ONE;
		this.fallbackSettings = RenderMode.ALPHA;
		if (this.rootWorldView != null) {
			WorldView2.reset(this.rootWorldView, (byte) -86);
			this.worldViews.put(this.rootWorldView, 0L);
			this.modCount = -1855224635;
		}

	}

	/**
	 * Same as removeStates, without wrapping; dropStates, eraseStates and discardStates match it.
	 */
	void removeStatesById(int id)
	{
		this.statesById.remove(id);
		this.settingsById.remove(id);
	}

	public Actor4 getWorldEntityAt(int id)
	{
		return (Actor4) this.getRootWorldView((byte) -10).worldEntities.lookup(id);
	}

	int getChangeCount()
	{
		return this.modCount * 1295604237;
	}

	void assignDefaults(Stage state, RenderMode settings)
	{
		this.fallbackState = state;
		this.fallbackSettings = settings;
	}

	void storeStates(int id, Stage state, RenderMode settings)
	{
		this.statesById.put(id, state);
		this.settingsById.put(id, settings);
	}

	void dropStates(int id)
	{
		statesById.remove(id);
		this.settingsById.remove(id);
	}

	void eraseStates(int id)
	{
		this.statesById.remove(id);
		this.settingsById.remove(id);
	}

	void setFallbacks(Stage state, RenderMode settings)
	{
		this.fallbackState = state;
		this.fallbackSettings = settings;
	}

	int getModCountRaw()
	{
		return this.modCount * 1295604237;
	}

	void discardStates(int id)
	{
		this.statesById.remove(id);
		this.settingsById.remove(id);
	}

	public Actor4 getWorldEntityFor(int id)
	{
		return (Actor4) this.getRootWorldView(
				(byte) -35
		).worldEntities.lookup(
				id
		);
	}

	/**
	 * Unlike the other clears, this one walks the table with newIterator and restores
	 * fallbackState to Stage.TWO instead of Stage.ONE.
	 */
	void clearAllWorldViews()
	{
		Iterator iterator = this.worldViews.newIterator();

		while (iterator.hasNext()) {
			WorldView2 view = (WorldView2)iterator.next();
			this.removeWorldView(view, (byte) -117);
		}

		NodeHashTable.clearTable(this.worldViews);
		this.modCount = 0;
		this.statesById.clear();
		this.settingsById.clear();
		this.fallbackState = Stage.TWO;
		this.fallbackSettings = RenderMode.ALPHA;
		if (this.rootWorldView != null) {
			WorldView2.reset(this.rootWorldView, (byte) -58);
			this.worldViews.put(this.rootWorldView, 0L);
			this.modCount = -1855224635;
		}

	}

	/**
	 * Same result as getStage, without the check guard.
	 */
	Stage getStateOrDefault(int id)
	{
		Stage state = (Stage)this.statesById.get(id);
		return state != null ? state : this.fallbackState;
	}

	public WorldView2 findWorldViewAtCoords(int x, int y)
	{
		return this.findWorldViewContaining(x, y, (byte) 116);
	}

	public Stage getStateFor(int id)
	{
		return this.getStage(id, (byte) -29);
	}

	/**
	 * Raw iterator over the table nodes, which includes the root once it exists; callers cast each
	 * element to WorldView2.
	 */
	@Override
	public Iterator iterator()
	{
		try {
			return this.worldViews.iterator();
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bb.iterator()");
		}
	}

	public WorldView2 getWorldViewByIndex(int id)
	{
		return this.getWorldViewAt(id, 1296813869);
	}

	/**
	 * Posts one NpcDespawned per NPC in the view, through a single Callbacks instance fetched
	 * once; an unknown id posts nothing.
	 */
	public void despawnNpcs(int id)
	{
		WorldView2 view = this.getWorldViewByIndex(id);
		if (view != null) {
			Callbacks callbacks = WidgetState.clientRef.getCallbacks();
			Iterator iterator = view.npcs().iterator();

			while (iterator.hasNext()) {
				Npc npc = (Npc)iterator.next();
				NpcDespawned event = new NpcDespawned(npc);
				callbacks.post(event);
			}
		}
	}

	/**
	 * WorldViewUnloaded goes out only for views that have a scene. Installed draw callbacks hear
	 * about every non-null view, loaded scene or not.
	 */
	public void notifyUnloaded(WorldView2 worldView)
	{
		if (worldView != null) {
			if (worldView.scene != null) {
				WidgetState.clientRef.getCallbacks().post(new WorldViewUnloaded(worldView));
			}

			DrawCallbacks drawCallbacks = client.drawCallbacks;
			if (drawCallbacks != null) {
				drawCallbacks.despawnWorldView(worldView);
			}
		}
	}
}

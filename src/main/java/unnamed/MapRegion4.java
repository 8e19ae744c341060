/*
 * Builds a world map icon from an id. The constructor keeps the owning WorldMapRegionData and the
 * id, then updateAnimation resolves a type id, fetches the icon's model from the owner, and sizes
 * the icon from an image keyed by that type. The overridden getters hand those cached values to
 * WorldMapIconBase. Static helpers sit beside it: handleLoadingState moves the client's region
 * loader from creation to hand-off, lookupTargetNode finds the entity behind the active world
 * view, and unpackUpperBits and setNetworkPaused are small utilities.
 */
package unnamed;

import net.runelite.api.hooks.DrawCallbacks;

public class MapRegion4 extends WorldMapIconBase {

	final WorldMapRegionData owner;

	/**
	 * Set once in the constructor from the id argument; updateAnimation and loadModel start every
	 * lookup from it.
	 */
	final int baseId;

	/**
	 * Image width, or 0 when no image was found; getWidth and getDepth both return it.
	 */
	int sizeX;

	ClientHelper model;

	static int[] tileFlags;

	/**
	 * Image height, or 0 when no image was found; getHeight and getPriority both return it.
	 */
	int sizeY;

	static final int levelCount = 4;

	/**
	 * Type id from the last lookup; getVariant and getKindIndex return it, and the image lookup
	 * hashes it.
	 */
	int regionId;

	/**
	 * owner must be assigned before updateAnimation runs, because it reads it to fetch the
	 * model.
	 */
	MapRegion4(Location start, Location end, int id, WorldMapRegionData owner) {
		super(start, end);
		this.baseId = id * 1523677031;
		this.owner = owner;
		this.updateAnimation((byte) 123);
	}

	/**
	 * Takes bits 20 through 30 of packed as an 11-bit value, and the mask drops any sign bits the
	 * arithmetic shift copies in: 0x00300000 gives 3, and -1 gives 2047.
	 */
	public static int unpackUpperBits(int packed, int guard) {
		return packed >> 20 & 0x7ff;
	}

	/**
	 * Moves the region load on by one stage per call. With no loader it builds and starts one,
	 * with a finished loader it hands the result to the client, and while a loader is still
	 * running it does nothing.
	 */
	static final void handleLoadingState(int guard) {
		// When assertion checks are active, the method goes ahead only if a reload is pending;
		// otherwise it calls UtilityHolder.forbidInstantiation instead.
		if (!client.$assertionsOff && !client.reloadPending) {
			UtilityHolder.forbidInstantiation();
		} else {
			MapRegionLoader loader = client.regionLoader;
			if (loader == null) {
				loader = new MapRegionLoader(client.drawCallbacks, client.loaderContext, IntSetting.instance, client.loaderConfig);
				WorldView2 view = loader.regionDefinition;
				// The new loader copies the main view's base, the current center counters and the
				// plane into its own fields, so later changes to those sources don't reach this
				// load.
				loader.originX = view.baseX * 1765402079;
				loader.originY = view.baseY * -520787235;
				loader.centerX = Node2.sequenceCounter * 382990115;
				loader.centerY = CurveUtil.counter * 855662737;
				loader.plane = IntSetting.instance.plane * -1817284065;
				if (!client.$assertionsOff && client.pendingLoader != null) {
					UtilityHolder.forbidInstantiation();
				} else {
					// The loader is installed before startLoad, so a later call finds it and waits
					// on isFinished instead of starting a second one.
					client.regionLoader = loader;
					loader.startLoad();
				}
			} else if (loader.isFinished()) {
				loader = client.regionLoader;
				if (!client.$assertionsOff && client.pendingLoader != null) {
					UtilityHolder.forbidInstantiation();
				} else {
					// Clearing regionLoader lets the next call start a fresh load. The plane the
					// loader used is written back to the main view before applyRegion and
					// finishRegion consume the loader.
					client.regionLoader = null;
					client.loading = false;
					IntSetting.instance.plane = loader.plane * -1324840481;
					client.applyRegion(loader);
					client.finishRegion(loader);
					if (!client.$assertionsOff) {
						if (WidgetState.clientRef.getGameState().getState() != 25) {
							UtilityHolder.forbidInstantiation();
							return;
						}

						if (client.reloadPending) {
							UtilityHolder.forbidInstantiation();
							return;
						}
					}

					// The loader captured drawCallbacks when it was built. If the client has since
					// switched to different, non-null callbacks, the region is still applied, but
					// reloadPending asks for another load.
					DrawCallbacks callbacks = client.drawCallbacks;
					if (callbacks != loader.drawCallbacks && callbacks != null) {
						client.logger.info("Reloading due to draw callbacks change while loading!");
						client.reloadPending = true;
					}

				}
			}
		}
	}

	static void setNetworkPaused(boolean paused, byte guard) {
		try {
			client.networkPaused = paused;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gz.hn()");
		}
	}

	/**
	 * Returns null when the active view is the main view. Otherwise returns the main view's entity
	 * stored under the active view's id, cast to Actor4.
	 */
	static Actor4 lookupTargetNode(byte guard) {
		try {
			Actor4 target = null;
			WorldView2 activeView = Config4.getActiveView((byte) 2);
			WorldView2 mainView = IntSetting.instance;
			if (activeView == mainView) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
			} else {
				target = (Actor4) mainView.entities.get(activeView.id * 210542743);
			}

			return target;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gz.hs()");
		}
	}

	/**
	 * Same steps as updateAnimation, without the exception wrapping or the guard check.
	 */
	void loadModel() {
		int typeId = NamedObject.lookup(CharTable.resolve(this.baseId * 281326679, 1304058065), -665835071).typeId;
		this.regionId = -285567805 * typeId;
		this.model = this.owner.measureLabelInternal(NameHasher.hash(typeId * -580876185, 1635570158), -626679729);
		Bitmap2 image = ConfigLoader.loadImage(NameHasher.hash(this.getKindIndex(1848733080), 40134951), false, 1423481831);
		// A missing image sets both sizes to 0 rather than keeping the previous ones.
		if (image != null) {
			this.sizeX = image.width * 391148269;
			this.sizeY = image.height * -1795223741;
		} else {
			this.sizeX = 0;
			this.sizeY = 0;
		}

	}

	@Override
	int getWidth(int guard) {
		try {
			return this.sizeX * 1502460645;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gz.ag()");
		}
	}

	@Override
	ClientHelper getFrame(int guard) {
		try {
			return this.model;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gz.ai()");
		}
	}

	@Override
	int getPriority() {
		return this.sizeY * 1622766955;
	}

	@Override
	int getHeight(int guard) {
		try {
			return this.sizeY * 1622766955;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gz.al()");
		}
	}

	@Override
	public int getVariant() {
		return this.regionId * 1958966157;
	}

	@Override
	public int getKindIndex(int guard) {
		try {
			return this.regionId * 1958966157;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gz.ao()");
		}
	}

	@Override
	ClientHelper getDefaultFrame() {
		return this.model;
	}

	/**
	 * Re-resolves the type id from baseId and refreshes regionId, model, sizeX and sizeY in that
	 * order; a runtime failure is rethrown through MapRegion3.wrapException.
	 */
	void updateAnimation(byte guard) {
		try {
			int typeId = NamedObject.lookup(CharTable.resolve(this.baseId * 281326679, 1304058065), -379025316).typeId;
			this.regionId = -285567805 * typeId;
			this.model = this.owner.measureLabelInternal(NameHasher.hash(typeId * -580876185, 532800848), -626679729);
			// The image key hashes getKindIndex, which reads the regionId assigned two lines
			// above, so this step must come after that assignment.
			Bitmap2 image = ConfigLoader.loadImage(NameHasher.hash(this.getKindIndex(1977789313), -448083104), false, 1423481831);
			if (image != null) {
				if (guard <= 8) {
					throw new IllegalStateException();
				}

				this.sizeX = image.width * 391148269;
				this.sizeY = image.height * -1795223741;
			} else {
				this.sizeX = 0;
				this.sizeY = 0;
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gz.ax()");
		}
	}

	@Override
	int getDepth() {
		return this.sizeX * 1502460645;
	}
}

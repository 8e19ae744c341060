/*
 * Keeps a rectangle whose x, y, width and height are each stored multiplied by a per-field
 * constant and read back through getWidth, and hosts static client helpers. drawTileAt unprojects
 * camera-relative points through a pooled, inverted matrix to set the scene's pick segment and
 * three shared offsets. resetClientState resets timing and the view size. loadNextItemStats copies
 * the selected menu entry into a new WidgetConfig. handleDrag turns pointer movement into
 * scrolling.
 */
package unnamed;

/**
 * Rectangle whose four coordinates are stored encoded.
 */
public class Bounds extends LinkedNode3 {
	public static final int DEFAULT_SIZE = 25;
	static final int DEFAULT_MARGIN = 21;
	static final String API_PREFIX = "/api/v1/";
	// Half width in x of the pick segment's box (Scene.setBounds; stored times a multiplier).
	static int instanceCount;
	/**
	 * Kept multiplied by -916908969, as y, width and height are by their own constants; getWidth
	 * reads width back by multiplying with a different constant.
	 */
	int x;
	int y;
	int width;
	int height;

	Bounds(int x, int y, int width, int height) {
		this.x = x * -916908969;
		this.y = y * 1801383835;
		this.width = width * 1293937457;
		this.height = height * -375076853;
	}

	/**
	 * Unprojects two camera-relative points and the origin through the inverted matrix,
	 * stores the projected origin and draws the segment between the two points relative to it.
	 */
	static void drawTileAt(Matrix4 matrix, int originX, int originY, int zoom, short flag) {
		try {
			// While the scene is frozen nothing is computed, and a flag of 3122 or less throws
			// instead of returning.
			if (!Scene.frozen) {
				int viewScale = FaceRasterizer.readBrightness();
				// Camera-to-origin offset in x, scaled by 50 over zoom; for camera x 1000, originX
				// 900 and zoom 100 this is 100 * 50 / 100 = 50, and integer division truncates
				// toward zero.
				int dx = (Scene.cameraX * 1393817611 - originX) * 50 / zoom;
				int dy = (Scene.cameraY * -1191398591 - originY) * 50 / zoom;
				// The same offsets scaled by viewScale instead of 50 give the far point, matching
				// the depth passed with them below.
				int dxScaled = (Scene.cameraX * 1393817611 - originX) * viewScale / zoom;
				int dyScaled = (Scene.cameraY * -1191398591 - originY) * viewScale / zoom;
				Matrix4 renderStackPool = null;
				Matrix4[] pool = Matrix4.pool;
				// The pool count check, the count update and the slot choice all happen under the
				// pool array's lock.
				synchronized (pool) {
					// Copy into a new matrix when the pool is empty, otherwise borrow the next pooled one
					if (0 == Matrix4.poolCount * 492200229) {
						renderStackPool = new Matrix4(matrix);
					} else {
						pool[(Matrix4.poolCount = Matrix4.poolCount - -1842294099) * 492200229].copyFrom(matrix, -101070209);
						renderStackPool = pool[492200229 * Matrix4.poolCount];
					}
				}
				renderStackPool.invert(876949235);
				float[] transformed = new float[3];
				renderStackPool.transformPointTo(dx, dy, 50.0F, transformed, 784431665);
				int nearX = (int)transformed[0];
				int nearY = (int)transformed[1];
				int nearZ = (int)transformed[2];
				renderStackPool.transformPointTo(dxScaled, dyScaled, (float)viewScale, transformed, -207792877);
				int farX = (int)transformed[0];
				int farY = (int)transformed[1];
				int farZ = (int)transformed[2];
				// Transforming the origin gives the matrix's translation, which is published in
				// the three shared offsets and subtracted from both endpoints, so Scene.setBounds
				// gets the segment relative to it.
				renderStackPool.transformPointTo(0.0F, 0.0F, 0.0F, transformed, -89009675);
				int baseX = (int)transformed[0];
				ChatMode.offsetX = 966681565 * baseX;
				int baseY = (int)transformed[1];
				ArrayUtil.offsetY = -1494963377 * baseY;
				int baseZ = (int)transformed[2];
				LabelPair.offsetZ = -902554645 * baseZ;
				Scene.setBounds(nearX - baseX, nearY - baseY, nearZ - baseZ, farX - baseX, farY - baseY, farZ - baseZ);
				// Return the borrowed matrix to the pool
				Matrix4.release(renderStackPool, -1074830573);
			} else if (flag <= 3122) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bm.aa()");
		}
	}

	static MouseState getActiveScene(byte flag) {
		try {
			return TileMap.player;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bm.ao()");
		}
	}

	static void resetClientState(int mode, int token) {
		try {
			// Clears the last tick time first; mode 2 or above sets resetFlag and lower modes
			// clear it, and a token of -1453484510 or less throws.
			client.lastTick = 0L;
			if (mode >= 2) {
				if (token <= -1453484510) {
					throw new IllegalStateException();
				}

				client.resetFlag = true;
			} else {
				client.resetFlag = false;
			}

			client.applyLayout(-1);
			// Display mode 1 gets a 765 by 503 view; any other mode gets 7680 by 2160.
			if (StringConstants.getDisplayMode(-161707651) == 1) {
				client.resizeView(765, 503);
			} else {
				client.resizeView(7680, 2160);
			}

			if (client.gameState * 318300915 >= 25) {
				if (token <= -1453484510) {
					throw new IllegalStateException();
				}

				SceneUtils2.sendPacket((byte)-7);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bm.ba()");
		}
	}

	static void loadNextItemStats(int guard) {
		try {
			// Copies the selected menu entry into a fresh WidgetConfig
			int entryIndex = EntryCache.getSequence(-1095130157);
			// -1 means no entry is selected and nothing changes; otherwise a guard of -456426974
			// or more throws before the cache is replaced.
			if (-1 != entryIndex) {
				if (guard >= -456426974) {
					throw new IllegalStateException();
				}
				MapRegion5.cache = new WidgetConfig();
				client.prepareState(-1);
				MapRegion5.cache.offset = client.menuEntries.param0s[entryIndex] * 1375628965;
				MapRegion5.cache.fontSize = 87107691 * client.menuEntries.param1s[entryIndex];
				MapRegion5.cache.height = 2146563077 * client.menuEntries.types[entryIndex];
				MapRegion5.cache.width = -249326871 * client.menuEntries.identifiers[entryIndex];
				MapRegion5.cache.depth = 475827805 * client.menuEntries.itemTypes[entryIndex];
				MapRegion5.cache.text = client.menuEntries.options[entryIndex];
				MapRegion5.cache.label = client.menuEntries.targets[entryIndex];
				MapRegion5.cache.layer = client.menuEntries.sceneIds[entryIndex] * 1448488557;
				MapRegion5.cache.visible = client.menuEntries.flags[entryIndex];
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bm.fs()");
		}
	}

	public static int getIndex(IndexedEntry entry) {
		return entry.index * 1167003873;
	}

	// Records the pointer; while pressed or held, scrolls from the drag origin by the pointer's movement divided by the zoom
	public static void handleDrag(MouseState state, int mouseX, int mouseY, boolean held, boolean pressed) {
		if (state == null) {
			state.setPointerX(mouseX);
		}
		long now = Clock.now(1743743002);
		state.recordPointer(mouseX, mouseY, pressed, now);
		// Scrolling needs the state unlocked, a press or hold, and input not suppressed; failing
		// any of these ends the drag.
		if (!state.isLocked((byte) 1) && (pressed || held) && !InputFilter.isSuppressed(-1397191409)) {
			if (pressed) {
				// A press records the pointer as the drag start and the current anchor as the
				// origin the scroll is measured from.
				state.dragStartX = mouseX * -1755358719;
				state.dragStartY = mouseY * 955728327;
				state.dragOriginX = state.anchorX * -1745212963;
				state.dragOriginY = state.anchorY * 204647541;
			}
			int dragOriginX = state.dragOriginX;
			// An origin of -1 means no drag origin, so scrolling is skipped.
			if (-1 != dragOriginX * -419771699) {
				int deltaX = mouseX - state.dragStartX * -1404787199;
				int deltaY = mouseY - state.dragStartY * 2026123255;
				float zoom = state.zoom;
				// Example: start x 100, pointer x 140 and zoom 2 give deltaX 40 and a target x of
				// origin minus 20; y moves the other way, origin plus deltaY over zoom, and the
				// casts truncate.
				MouseState.scrollTo(state, dragOriginX * -419771699 - (int) (deltaX / zoom), state.dragOriginY * -231118173 + (int) (deltaY / zoom), false, -364428510);
			}
		} else {
			MouseState.endDrag(state, (byte) 36);
		}
		if (pressed) {
			state.dragTime = now * -378702368988769951L;
			state.dragX = mouseX * -1905545973;
			state.dragY = mouseY * 1548931701;
		}
	}

	void setBounds(int x, int y, int width, int height) {
		this.x = x * -916908969;
		this.y = 1801383835 * y;
		this.width = 1293937457 * width;
		this.height = -375076853 * height;
	}

	void setBoundsScaled(int x, int y, int width, int height) {
		this.x = -172661580 * x;
		this.y = y * -1008703194;
		this.width = width * 1293937457;
		this.height = height * 279211694;
	}

	void setBoundsChecked(int x, int y, int width, int height, int guard) {
		try {
			this.x = x * -916908969;
			this.y = 1801383835 * y;
			this.width = 1293937457 * width;
			this.height = -375076853 * height;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bm.ax()");
		}
	}

	public int getWidth() {
		return -1021866543 * this.width;
	}
}

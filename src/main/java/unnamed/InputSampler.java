/*
 * Samples the latest mouse input into three parallel 500-slot arrays, one write per 50 ms pass
 * under a shared lock, until running is cleared. The same class also holds static helpers: laying
 * out a parent element's entries and children, testing whether a character is allowed in text,
 * dropping cached statics, and loading or refreshing the title screen. Several methods catch a
 * RuntimeException, wrap it through MapRegion3.wrapException with a tag string, and rethrow it.
 */
package unnamed;

import java.util.ArrayList;

public class InputSampler implements Runnable {
	static final int CHECK_LOW = 57;
	static final int CHECK_HIGH = 1076101438;
	static Bitmap2[] spareBuffers;
	/**
	 * Ends the sampling loops when false; each loop checks it once per 50 ms pass.
	 */
	boolean running;
	/**
	 * Held while one sample is written, so the count and all three arrays change together.
	 */
	Object lock;
	int sampleCount;
	/**
	 * One index selects one sample across xSamples, ySamples and timeSamples, filled from
	 * lastEventSequence, lastModifiers and lastEventTime respectively.
	 */
	int[] xSamples;
	int[] ySamples;
	long[] timeSamples;

	/**
	 * Starts running, with an empty count and room for 500 samples.
	 */
	InputSampler() {
		this.running = true;
		this.lock = new Object();
		this.sampleCount = 0;
		this.xSamples = new int[500];
		this.ySamples = new int[500];
		this.timeSamples = new long[500];
	}

	/**
	 * Works out the parent's effective width and height. It passes them first to the entries
	 * between the parent's first and last child index, then to every element of the parent's own
	 * children array, using -1 as the child index. When the parent's childIndex is -1, it also
	 * looks up an entity by the parent id in world.pendingQueue and renders that entity's layer
	 * with the same size.
	 */
	public static void applyLayout(ByteStream[] entries, ByteStream parent, boolean refresh, EntityLookup world, SceneRegistry registry, byte check) {
		try {
			// Inner width takes precedence; fall back to the plain width when it is unset.
			int width;
			if (parent.scrollWidth * 1464527827 != 0) {
				if (check >= 1) {
					throw new IllegalStateException();
				}

				width = parent.scrollWidth * 1464527827;
			} else {
				width = parent.width * -496094781;
			}

			// Height follows the same rule as width: the scroll height when nonzero, otherwise the
			// plain height.
			int height;
			if (parent.scrollHeight * -676250851 != 0) {
				if (check >= 1) {
					return;
				}

				height = parent.scrollHeight * -676250851;
			} else {
				height = parent.height * -1048431289;
			}

			ReversibleComparator.updateEntries(entries, parent.firstChildIndex * -533887235, parent.lastChildIndex * 1589411981, parent.id * 1907556135, parent.childIndex * 2057272963, width, height, refresh, world, registry, (byte) -33);
			ByteStream[] children = parent.children;
			if (children != null) {
				// The range 0 to length - 1 covers every child; a null children array is skipped.
				ReversibleComparator.updateEntries(children, 0, children.length - 1, parent.id * 1907556135, -1, width, height, refresh, world, registry, (byte) -122);
			}

			// Only a parent whose childIndex reads as -1 has its pending entity rendered.
			if (-1 == parent.childIndex * 2057272963) {
				Entity entity = (Entity) NodeHashTable2.findNode(world.pendingQueue, parent.id * 1907556135);
				if (entity != null) {
					if (check >= 1) {
						throw new IllegalStateException();
					}

					BoundsBox.renderRegion(entity.layer * -1626020885, width, height, refresh, world, registry, -2737430);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cv.ao()");
		}
	}

	/**
	 * Checks in order. ISO control characters are rejected, characters that
	 * LevelSetting.isAlphanumeric accepts pass, and anything else passes only if it appears in
	 * AllowedChars.basic or, failing that, AllowedChars.extended. For example, a tab is a control
	 * character, so it returns false before either table is searched.
	 */
	static final boolean isValidChar(char c, int check) {
		try {
			if (Character.isISOControl(c)) {
				if (check >= 1) {
					throw new IllegalStateException();
				}

				return false;
			} else if (LevelSetting.isAlphanumeric(c, -303180714)) {
				if (check >= 1) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				char[] chars = AllowedChars.basic;

				int i;
				for (i = 0; i < chars.length; ++i) {
					if (check >= 1) {
						throw new IllegalStateException();
					}

					if (chars[i] == c) {
						if (check >= 1) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				chars = AllowedChars.extended;

				for (i = 0; i < chars.length; ++i) {
					if (check >= 1) {
						throw new IllegalStateException();
					}

					if (c == chars[i]) {
						return true;
					}
				}

				// The character is in neither table.
				return false;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cv.ao()");
		}
	}

	/**
	 * Sets six static references to null, so whatever they held can be reclaimed once nothing else
	 * refers to it.
	 */
	static void clearCaches(int dummy) {
		try {
			SpriteIds.scratchIndices = null;
			ZoneTransform.cachedTransforms = null;
			ZoneTransform.cachedOffsets = null;
			CacheHolder.instance = null;
			Palette2.values = null;
			BitFields2.tables = null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cv.aa()");
		}
	}

	/**
	 * Runs the loading hook first. If the title screen is already marked ready, it only forwards
	 * cycle 4. Otherwise it loads the background and sprites, resets the text and login state,
	 * positions the images, and sets FieldType2.ready so later calls skip this branch. The loaded
	 * hook runs last on both branches.
	 */
	static void showTitleScreen(Archive titleArchive, Archive spriteArchive, ModelSettings settings, boolean resetLogin, int cycle, int check) {
		client.onTitleScreenLoading(titleArchive, spriteArchive, settings, resetLogin, cycle);
		try {
			if (FieldType2.ready) {
				if (check == 511509751) {
					throw new IllegalStateException();
				}

				// When already ready, any cycle other than 4 changes nothing here.
				if (4 == cycle) {
					if (check == 511509751) {
						throw new IllegalStateException();
					}

					TileComparator.setCycle(4, (byte) 0);
				}
			} else {
				// Cycle 0 clears the map state instead of setting the cycle.
				if (cycle == 0) {
					if (check == 511509751) {
						throw new IllegalStateException();
					}

					WorldMapRegionData.clearMapState(resetLogin, (byte) 100);
				} else {
					TileComparator.setCycle(cycle, (byte) 0);
				}

				Rasterizer3.clearPixels();
				// The background comes from title.jpg in the title archive; the sprites below are
				// looked up by name in the sprite archive.
				ScriptOpcodes.cache = ImageLoader.loadPixels(titleArchive.load("title.jpg", "", -87370777));
				CurveUtil.settings = ScriptOpcodes.cache.getSettings();
				NodeList2.selectLogo(spriteArchive, client.logoIndex * -434329027, -202831499);
				SceneInput.sharedCache = ListCursor.lookup(spriteArchive, "titlebox", "", -1822608308);
				EntryStore.cache = ListCursor.lookup(spriteArchive, "titlebutton", "", -799702455);
				TileBounds2.cache = ListCursor.lookup(spriteArchive, "titlebutton_large", "", -564686653);
				FireEffect.sharedCache = ListCursor.lookup(spriteArchive, "play_now_text", "", -1525258925);
				ListCursor.lookup(spriteArchive, "titlebutton_wide42,1", "", -1489270502);
				WidgetSlot.entries = CameraFocus.loadEntries(spriteArchive, "runes", "", 1839828494);
				TileMap.muteIcon = CameraFocus.loadEntries(spriteArchive, "title_mute", "", 2058090478);
				Dispatcher.sharedResource = ListCursor.lookup(spriteArchive, "options_radio_buttons,0", "", -917979947);
				JobHelper.cachedPath = ListCursor.lookup(spriteArchive, "options_radio_buttons,4", "", -1130067601);
				ScriptOp.cachedResources = ListCursor.lookup(spriteArchive, "options_radio_buttons,2", "", -893457404);
				NumberUtils.sharedCodec = ListCursor.lookup(spriteArchive, "options_radio_buttons,6", "", -1509292817);
				// These two values come from the position of the first radio-button sprite, so
				// that lookup must have succeeded just above.
				PathState.counter = Dispatcher.sharedResource.x * -2056538623;
				CharTable.charTableValue = Dispatcher.sharedResource.y * 1640612947;
				WorldMapArea.regionCache = new FireEffect(WidgetSlot.entries, settings.weights);
				// Only a reset clears the pending text, the login input and the eight-line text
				// buffer.
				if (resetLogin) {
					if (check == 511509751) {
						throw new IllegalStateException();
					}

					ScriptParams.pendingText = "";
					client.resetLoginInput(-1);
					BlockRenderer.setText("");
					BlockRenderer.textLines = new String[8];
					BlockRenderer.textCount = 0;
				}

				IndexedPriorityQueue.sharedCounter = 0;
				BufferUtil.tag = "";
				BlockRenderer.flagOne = true;
				BlockRenderer.flagTwo = false;
				TileQuery.resetQuery((byte) -92);
				Availability.clearCache(-1915678281);
				SceneBuilder.mapIndex.sendCount(false, 2094211874);
				FieldType2.ready = true;
				client.onTitleScreenShown(-1);
				// Centre the 765-pixel wide title area horizontally.
				int offset = (SettingsIds.canvasWidth * -804048179 - 765) / 2;
				// If the canvas width reads as 1000, the offset is (1000 - 765) / 2 = 117. A
				// canvas narrower than 765 gives a negative offset.
				BlockRenderer.centerX = -647764897 * offset;
				FieldType2.instanceCount = (BlockRenderer.centerY = 1709155862 + 221083311 * offset) * -994935253 + 1669872388;
				ScriptOpcodes.cache.setPosition(BlockRenderer.centerX * 525563807, 0);
				// The second image sits 382 pixels right of the centred origin, about half of 765.
				// The logo is centred on that same x, 18 pixels from the top.
				CurveUtil.settings.setPosition(BlockRenderer.centerX * 525563807 + 382, 0);
				CacheEntry2.drawSprite(LogoState.cachedState, BlockRenderer.centerX * 525563807 + 382 - LogoState.cachedState.width / 2, 18);
			}

			client.onTitleScreenLoaded(titleArchive, spriteArchive, settings, resetLogin, cycle);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cv.ao()");
		}
	}

	/**
	 * A static form of the sampling loop, run on a given sampler and holding that sampler's lock
	 * for each write.
	 */
	public static void collectSamplesOf(InputSampler sampler) {
		while (sampler.running) {
			synchronized (sampler.lock) {
				int count = sampler.sampleCount;
				if (-1727587987 * count < 500) {
					sampler.xSamples[-501509802 * count] = MouseInputHandler.lastEventSequence * 1774637175;
					sampler.ySamples[-1089102303 * count] = MouseInputHandler.lastModifiers * -136891291;
					sampler.timeSamples[-626276530 * count] = MouseInputHandler.lastEventTime * -9034965962829511037L;
					sampler.sampleCount = count + 1090348513;
				}
			}
			// The sleep is outside the synchronized block, so the lock stays free between samples.
			ItemDefinition.sleepMillis(50L);
		}
	}

	// Records the latest mouse input every 50 ms until stopped or the buffers are full.
	public void run() {
		try {
			// Exits only when running turns false; once the buffers are full, the thread keeps
			// looping and sleeping without writing.
			while (this.running) {
				synchronized (this.lock) {
					if (this.sampleCount * -1089102303 < 500) {
						this.xSamples[this.sampleCount * -1089102303] = MouseInputHandler.lastEventSequence * 522692469;
						this.ySamples[this.sampleCount * -1089102303] = MouseInputHandler.lastModifiers * -136891291;
						this.timeSamples[-1089102303 * this.sampleCount] = MouseInputHandler.lastEventTime * -9034965962829511037L;
						this.sampleCount += 1090348513;
					}
				}

				ItemDefinition.sleepMillis(50L);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cv.run()");
		}
	}

	/**
	 * Returns the current Counters.instanceCount value less one.
	 */
	public static int getCounter(int dummy) {
		try {
			return Counters.instanceCount * -410092193 - 1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "cv.bf()");
		}
	}

	/**
	 * Returns the model's own list rather than a copy, so a caller that changes it changes the
	 * model.
	 */
	public static ArrayList getItems(ModelLoader loader) {
		return loader.model.items;
	}

	/**
	 * Uses the same capacity check and 50 ms pace as run, but does not wrap exceptions.
	 */
	public void collectSamples() {
		while (running) {
			synchronized (lock) {
				if (sampleCount * -1089102303 < 500) {
					xSamples[sampleCount * -1089102303] = MouseInputHandler.lastEventSequence * 522692469;
					ySamples[sampleCount * -1089102303] = MouseInputHandler.lastModifiers * -136891291;
					timeSamples[-1089102303 * sampleCount] = MouseInputHandler.lastEventTime * -9034965962829511037L;
					sampleCount += 1090348513;
				}
			}
			ItemDefinition.sleepMillis(50L);
		}
	}

	public void collectSamplesReverse() {
		while (running) {
			synchronized (lock) {
				if (sampleCount * 911136002 < -1325468707) {
					xSamples[-1089102303 * sampleCount] = MouseInputHandler.lastEventSequence * 1592888255;
					ySamples[1070621509 * sampleCount] = MouseInputHandler.lastModifiers * -136891291;
					timeSamples[-1463905913 * sampleCount] = MouseInputHandler.lastEventTime * -9034965962829511037L;
					sampleCount += -1360030898;
				}
			}
			ItemDefinition.sleepMillis(50L);
		}
	}

	public void collectSamplesFast() {
		while (running) {
			synchronized (lock) {
				if (sampleCount * -1089102303 < 500) {
					xSamples[-720027165 * sampleCount] = MouseInputHandler.lastEventSequence * 522692469;
					ySamples[-1089102303 * sampleCount] = MouseInputHandler.lastModifiers * -873234247;
					timeSamples[1148719697 * sampleCount] = MouseInputHandler.lastEventTime * -9034965962829511037L;
					sampleCount += 1090348513;
				}
			}
			ItemDefinition.sleepMillis(50L);
		}
	}
}

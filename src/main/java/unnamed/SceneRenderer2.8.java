/*
 * Walks a range of layer records once per pass and turns the current pointer, click, scroll and
 * keyboard input into hover state, menu options, drag bookkeeping and queued events. processLayer
 * first filters each layer by group and visibility, then computes its clip rectangle clamped to
 * the parent bounds passed in. That rectangle drives every hit test that follows. For container
 * layers it hands the sibling range, the child array and any attached sub-interface on to further
 * calls, using the clipped bounds and the scrolled origin. Per-layer fields such as delays,
 * pressLatch, hoverFlag and the stored change counts carry state from one pass to the next.
 */
package unnamed;

public class SceneRenderer2 {
	/**
	 * Queried for dragging, input lock and one-button mode; its dragging state is read both once
	 * per call and again at several later points.
	 */
	final LayoutItem layout;
	/**
	 * Supplies key state, key input, the model cache, the world map and the event buffer.
	 */
	final ResourceSet resources;
	/**
	 * Receives menu resets, option invocations, target selection and viewport clicks.
	 */
	final Overlay client;
	/**
	 * Queried for the pointer position, the click button and position, the held button and the
	 * scroll delta.
	 */
	final RenderNode2 mouseEvent = new RenderNode2();

	/**
	 * Only indices start through end of layers are examined, both ends inclusive. left, top, right
	 * and bottom are the parent clip, where right and bottom are exclusive, and x and y are the
	 * parent origin. tickDelta is compared against and added to the per-row key delays.
	 */
	void processLayer(ByteStream[] layers, int start, int end, int layerId, int groupId, int left, int top, int right, int bottom, int x, int y, WorldController world, int tickDelta, SceneRegistry registry) {
		// Captured once so that the menu reset and option checks further down all use the dragging
		// state from the start of the pass, while other checks query it again.
		boolean isDragging = this.layout.isDragging(1838360833);
		KeyState keyState = this.resources.getKeyState(-1007423437);
		for (int i = start; i <= end; i++) {
			ByteStream layer = layers[i];
			
			
			// Layers with actions must not be hidden. Other layers pass if their kind is nonzero,
			// if they are the hovered layer, or if they are not hidden, so a hidden kind-0 layer
			// without actions is skipped unless it is hovered.
			if (layer != null && layer.layer * 61604081 == layerId && groupId == layer.groupId * -2060351355 && ((world.isLayerVisible(layer, (byte) -47))) && (layer.hasActions ? !world.isLayerHidden(layer, (byte) 60) : layer.kind * 31744659 != 0 || world.getHoverState((byte) 19).isHovered(layer, -1770109259) || !world.isLayerHidden(layer, (byte) 60))) {
				
				if (11 == layer.kind * 31744659) {
					if (layer.prepare(world, this.resources.getModelCache(503785570), 548563289)) {
						// Only after a successful prepare does a rebuild re-run the child layout
						// and copy the current frame into the animation value.
						if (layer.needsRebuild((byte) 89)) {
							InputSampler.applyLayout(layer.children, layer, true, world, registry, (byte) -56);
							layer.getModelState(-1529069064).getAnimation(-803956222).setValue(3, layer.getModelState(-1804006259).getFrame((byte) -97), -2096205277);
						}
						// Queued on every pass in which prepare succeeds, not only when a rebuild
						// happened.
						if (layer.linkedTarget != null) {
							registry.addEvent(IntStack.create(layer, 1404593365).setArgs(layer.linkedTarget, (byte) 2).build(-153551400), 1779204304);
						}
					}
				}
				else if (layer.kind * 31744659 == 12) {
					ByteStream.updateInputLayer(layer, world, -415702754);
				}
				
				
				// Screen position is the parent origin plus the layer offset; the clip rectangle
				// below is built from it.
				int layerX = x + layer.offsetX * 158146177;
				int layerY = y + layer.offsetY * -2027800529;
				int clipLeft = 0;
				int clipTop = 0;
				int clipRight = 0;
				int clipBottom = 0;
				int kind = layer.kind * 31744659;
				// For this kind both corners are inclusive. For example, layerX 100 with width -20
				// gives clipLeft 80 and clipRight 100, and the increment below makes it 101.
				if (9 == kind) {
					// the size may be negative, so order both end points first
					clipLeft = layerX + layer.width * -496094781;
					clipBottom = layerY + layer.height * -1048431289;
					if (clipLeft < layerX) {
						clipRight = layerX;
					}
					else {
						clipRight = clipLeft;
						clipLeft = layerX;
					}
					if (clipBottom < layerY) {
						clipTop = clipBottom;
						clipBottom = layerY;
					}
					else {
						clipTop = layerY;
					}
					// Turns the inclusive far corner into the exclusive bound the hit tests
					// expect.
					clipRight++;
					clipBottom++;
					if (clipLeft <= left) {
						clipLeft = left;
					}
					if (clipTop <= top) {
						clipTop = top;
					}
					if (clipRight >= right) {
						clipRight = right;
					}
					if (clipBottom >= bottom) {
						clipBottom = bottom;
					}
				}
				else {
					// Here width and height are taken as non-negative, so the far edge is already
					// exclusive; the result is then clamped to the parent rectangle.
					clipLeft = layerX;
					clipTop = layerY;
					clipRight = layerX + layer.width * -496094781;
					clipBottom = layerY + layer.height * -1048431289;
					if (clipLeft <= left) {
						clipLeft = left;
					}
					if (clipTop <= top) {
						clipTop = top;
					}
					if (clipRight >= right) {
						clipRight = right;
					}
					if (clipBottom >= bottom) {
						clipBottom = bottom;
					}
				}
				// Recorded before the empty-clip skip below, so even layers that are skipped have
				// a position stored with the drag manager.
				world.getDragManager(1037021049).recordPosition(layer, layerX, layerY, -1224501380);
				boolean isIncluded = false;
				// isIncluded decides whether this layer's key rows are scanned; it stays false for
				// layers that are not timed and for unknown modes.
				if (layer.timed) {
					int state = world.keyInputMode * 1640683299;
					switch (state) {
						case 0: {
							isIncluded = true;
							break;
						}
						case 2: {
							// In mode 2 the upper 16 bits of the layer id must equal the target;
							// for example, id 0x00050003 gives 5.
							int layerGroup = (layer.id * 1907556135) >>> 16;
							int target = world.keyInputTarget * 934880579;
							isIncluded = layerGroup == target;
							break;
						}
						case 3: {
							// In mode 3 the whole id must match.
							isIncluded = world.keyInputTarget * 934880579 == layer.id * 1907556135;
							break;
						}
						default: {
							break;
						}
					}
				}
				// An action layer clipped to nothing is dropped for the rest of the pass unless
				// its key rows are active. Layers without actions go on even with an empty clip,
				// so their sibling ranges and children are still visited.
				if ((!isIncluded && layer.hasActions && (clipLeft >= clipRight || clipTop >= clipBottom))) {
					continue;
				}
				if (layer.hasActions) {
					if (layer.hoverEnabled) {
						// A pointer inside a hover-enabled action layer clears entities and the
						// drag manager, and resets the menu only if no drag was in progress at the
						// start of the pass.
						if ((RenderNode2.getMouseX(this.mouseEvent, (byte) 6)) >= clipLeft && (this.mouseEvent.getMouseY(-1803080286) >= clipTop) && (RenderNode2.getMouseX(this.mouseEvent, (byte) 6)) < clipRight && (this.mouseEvent.getMouseY(-1988972361) < clipBottom)) {
							SceneRegistry.disposeEntities(registry, 561543946);
							world.getDragManager(916822324).reset(1970002803);
							if (!isDragging) {
								this.client.resetMenu((byte) -56);
							}
						}
					}
					else if (layer.clickEnabled) {
						if ((RenderNode2.getMouseX(this.mouseEvent, (byte) 6)) >= clipLeft && (this.mouseEvent.getMouseY(-1790727886) >= clipTop) && (RenderNode2.getMouseX(this.mouseEvent, (byte) 6)) < clipRight && (this.mouseEvent.getMouseY(-2133655148) < clipBottom)) {
							registry.resetScroll(757123443);
						}
					}
				}
				// While a click button is reported, the click position replaces the live pointer,
				// so mouseOver tests where the click landed.
				int mouseX = RenderNode2.getMouseX(this.mouseEvent, (byte) 6);
				int mouseY = this.mouseEvent.getMouseY(-1872297565);
				if (this.mouseEvent.getClickButton(-695893968) != 0) {
					mouseX = this.mouseEvent.getClickX(1358273805);
					mouseY = this.mouseEvent.getClickY((byte) 43);
				}
				boolean mouseOver = mouseX >= clipLeft && mouseY >= clipTop && mouseX < clipRight && mouseY < clipBottom;
				int nodeType = layer.nodeType * 878290621;
				// Viewport clicks are forwarded only when input is not locked, no drag is running
				// and the point is inside the clip.
				if (1337 == nodeType) {
					if (!(this.layout.isInputLocked((short) 218)) && !isDragging && mouseOver) {
						this.client.processViewport(mouseX, mouseY, clipLeft, clipTop, (short) -10335);
					}
				}
				else if (1338 == nodeType) {
					StartSongTask.handleMinimapClick(layer, layerX, layerY, -2145905890);
				}
				else {
					// The world map receives hover updates on every pass, whether the point is
					// inside or not.
					if (1400 == nodeType) {
						this.resources.getWorldMap(-1571878428).updateHover(mouseX, mouseY, mouseOver, layerX, layerY, layer.width * -496094781, layer.height * -1048431289, 1802843606);
					}
					// Any other node type under the pointer adds its own entries to the menu,
					// except while a drag is running.
					if (!isDragging && mouseOver) {
						if (nodeType == 1400) {
							MouseState.handleWorldMapClick(this.resources.getWorldMap(50764008), layerX, layerY, layer.width * -496094781, layer.height * -1048431289, mouseX, mouseY, (byte) 16);
						}
						else {
							this.client.addLayerOptions(layer, -2134868577);
						}
					}
					if (isIncluded) {
						int row = 0;
						// Each row of paramData is one set of alternative keys; the row index
						// chooses the action fired below.
						while (row < layer.paramData.length) {
							// a held key keeps the row's repeat delay alive; an accepted key fires the row
							boolean triggered = false;
							boolean anyHeld = false;
							if (layer.paramData[row] != null) {
								for (int col = 0; col < layer.paramData[row].length; col ++) {
									boolean keyDown = false;
									// Held keys count only once delays exists, which first happens
									// when the layer fires a row; before that, only fresh presses
									// trigger.
									if (layer.delays != null) {
										keyDown = keyState.isKeyDown(layer.paramData[row][col], (byte) -48);
									}
									if (!this.resources.getKeyInput((short) 28927).isPressed(layer.paramData[row][col], 1447305081) && !keyDown) {
										continue;
									}
									anyHeld = true;
									// A row still inside its delay stops the column scan, but
									// anyHeld is already true, so the pending delay is kept rather
									// than cleared.
									if (layer.delays != null && (layer.delays[row]) > tickDelta) {
										break;
									}
									
									// Zero flags accept the key with no modifier test; otherwise
									// every set bit must be satisfied against keys 86, 82 and 81.
									byte flags = layer.paramFlags[row][col];
									// flag 8 forbids the modifier keys, flags 2, 1 and 4 each require one
									if (flags == 0 || ((flags & 8) == 0 || !keyState.isKeyDown(86, (byte) -99) && !keyState.isKeyDown(82, (byte) -62) && !keyState.isKeyDown(81, (byte) 28))
											&& ((flags & 2) == 0 || keyState.isKeyDown(86, (byte) 34))
											&& ((flags & 1) == 0 || keyState.isKeyDown(82, (byte) -73))
											&& ((flags & 4) == 0 || keyState.isKeyDown(81, (byte) 48))) {
										triggered = true;
										break;
									}
								}
							}
							if (triggered) {
								// Rows 0 to 9 invoke options 1 to 10. Row 10 selects the layer as
								// a target, and higher rows only update their delay.
								if (row < 10) {
									this.client.invokeOption(row + 1, layer.id * 1907556135, layer.slot * 2057272963, layer.extraCount * 2135834159, "", (byte) 1);
								}
								else if (row == 10) {
									this.client.clearSelection(-1542312324);
									String verb = world.getTargetVerb(layer, (byte) 100);
									// A null verb from the world falls back to the configured
									// default.
									verb = verb != null ? verb : Config2.defaultTargetVerb;
									// The displayed name is the layer prefix followed by the tag
									// returned by colorTag.
									String name = layer.prefix + Element2.colorTag(16777215, -863829802);
									int layerFlags = world.getFlags(layer, -1823875265);
									this.client.selectTarget(layer.id * 1907556135, layer.slot * 2057272963, ResourceCache.groupIndex(layerFlags, 1339014285), layer.extraCount * 2135834159, verb, name, 594473188);
								}
								int delay = layer.stepValues[row];
								// Both arrays are sized to the row count the first time any row
								// fires, and they persist on the layer.
								if (layer.delays == null) {
									layer.delays = new int[(layer.paramData.length)];
								}
								if (layer.baseDelays == null) {
									layer.baseDelays = new int[(layer.paramData.length)];
								}
								if (delay != 0) {
									// The first fire after a release waits the step plus the row's
									// base delay; repeats wait only the step. For example,
									// tickDelta 50, step 5 and base 20 give 75, and the next
									// repeat fires at its tickDelta plus 5.
									if ((layer.delays[row]) == 0) {
										layer.delays[row] = tickDelta + delay + layer.baseDelays[row];
									}
									else {
										layer.delays[row] = tickDelta + delay;
									}
								}
								else {
									// A zero step blocks repeats until all of the row's keys are
									// released, because the release resets the delay to 0.
									layer.delays[row] = Integer.MAX_VALUE;
								}
							}
							// Releasing every key of a row clears its delay, so the next press
							// fires at once.
							if (!anyHeld) {
								if (layer.delays != null) {
									layer.delays[row] = 0;
								}
							}
							row++;
						}
					}
					
					
					if (layer.hasActions) {
						boolean isMouseOver = ((RenderNode2.getMouseX(this.mouseEvent, (byte) 6)) >= clipLeft && (this.mouseEvent.getMouseY(-2109933338) >= clipTop) && (RenderNode2.getMouseX(this.mouseEvent, (byte) 6)) < clipRight && (this.mouseEvent.getMouseY(-2120786921) < clipBottom));
						// Despite its name, hoverEntered is true while button 1 is held, or button
						// 4 when not in one-button mode, with the pointer inside the clip.
						boolean hoverEntered = (this.mouseEvent.getHeldButton(961821170) == 1 || !(this.layout.isOneButtonMode((byte) 61)) && this.mouseEvent.getHeldButton(1720266956) == 4) && isMouseOver;
						// A press requires both the click button and the recorded click position,
						// tested against the clip rectangle.
						boolean isPressed = (this.mouseEvent.getClickButton(362984267) == 1 || !(this.layout.isOneButtonMode((byte) -74)) && this.mouseEvent.getClickButton(299065011) == 4) && this.mouseEvent.getClickX(1736916408) >= clipLeft && this.mouseEvent.getClickY((byte) 80) >= clipTop && this.mouseEvent.getClickX(1757741202) < clipRight && this.mouseEvent.getClickY((byte) 8) < clipBottom;
						if (isPressed) {
							if (!(this.layout.isDragging(1754768970))) {
								// The tile action gets the click relative to the layer origin;
								// confirmation is sent only when tryTileAction returns true.
								if (WorldController.tryTileAction(world, layer, this.mouseEvent.getClickX(1422926101) - layerX, this.mouseEvent.getClickY((byte) 28) - layerY, 1844652400)) {
									this.client.confirmTileAction(2001592822);
								}
							}
						}
						
						// Drag packets use type 0 for the initial press and type 1 while the
						// button is held, with coordinates relative to the layer origin.
						if (layer.canDrag(-1808624860)) {
							if (isPressed) {
								SceneRegistry.removeEffectStatic(registry, new ActionPacket(0, MouseInputHandler.mouseX * 522692469 - layerX, MouseInputHandler.mouseY * -136891291 - layerY, layer), (short) 128);
							}
							if (hoverEntered) {
								SceneRegistry.removeEffectStatic(registry, new ActionPacket(1, MouseInputHandler.mouseX * 522692469 - layerX, MouseInputHandler.mouseY * -136891291 - layerY, layer), (short) 128);
							}
						}
					   
						if (layer.nodeType * 878290621 == 1400) {
							// The map gets held and pressed states only where they coincide with
							// the pointer being inside.
							this.resources.getWorldMap(1524109133).updateButtons(mouseX, mouseY, isMouseOver & hoverEntered, isMouseOver & isPressed, 2065536309);
						}
						// Any hovered layer other than the dragged one becomes the drop target if
						// its flags allow a drop.
						if (world.isDragActive(468268685) && (world.getDraggedLayer((short) 1349)) != layer && isMouseOver && ListEntry.allowsDrop(world.getFlags(layer, -1823875265), 1500525873)) {
							world.getDragManager(1101994155).setDropTarget(layer, -1674695062);
						}
						// Called for every action layer that reaches this point, inside or outside
						// the clip.
						world.getDragManager(583371483).trackLayer(layer, layerX, layerY, -1408922341);
						
						if (layer.hasOverlay) {
							// The scroll delta is passed as the event's y value, and only while
							// the pointer is inside.
							if (isMouseOver && this.mouseEvent.getScrollDelta((byte) 1) != 0 && layer.spriteB != null) {
								registry.addEvent(IntStack.create(layer, 1018421575).setFlag(true, 1163511177).setArgs(layer.spriteB, (byte) 2).setY(this.mouseEvent.getScrollDelta((byte) 1), -1942403802).build(-153551400), 2144600455);
							}
							// While any drag is active the layer sees no pointer, so a latched
							// press releases and a hovered layer exits on this pass.
							if (world.isDragActive(283004607) || this.layout.isDragging(2025331662)) {
								isMouseOver = false;
								hoverEntered = false;
								isPressed = false;
							}
							// pressLatch makes the press event fire once per press; it clears only
							// when the held condition drops.
							if (!layer.pressLatch && isPressed) {
								layer.pressLatch = true;
								if (layer.pressSprite != null) {
									registry.addEvent(IntStack.create(layer, 467289504).setFlag(true, 1163511177).setArgs(layer.pressSprite, (byte) 2).setX(MouseInputHandler.pressX * -98652433 - layerX, (byte) 85).setY(MouseInputHandler.pressY * -1702000847 - layerY, -1942403802).build(-153551400), 2122384334);
								}
							}
							// Sent on every pass while latched and still held, so it repeats for
							// as long as the button stays down.
							if (layer.pressLatch && hoverEntered && layer.hoverSprite != null) {
								registry.addEvent(IntStack.create(layer, 1748766040).setFlag(true, 1163511177).setArgs(layer.hoverSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 91).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 1861039140);
							}
							// The release event goes to removeEntityStatic instead of addEvent,
							// with the current pointer offset.
							if (layer.pressLatch && !hoverEntered) {
								layer.pressLatch = false;
								if (layer.releaseSprite != null) {
									SceneRegistry.removeEntityStatic(registry, IntStack.create(layer, 1564639785).setFlag(true, 1163511177).setArgs(layer.releaseSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 121).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), (byte) -49);
								}
							}
							if (hoverEntered && layer.enterSprite != null) {
								registry.addEvent(IntStack.create(layer, 477639743).setFlag(true, 1163511177).setArgs(layer.enterSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 24).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 1914436152);
							}
							// hoverFlag tracks the pointer being inside. leaveSprite fires on the
							// first inside pass, moveSprite on every inside pass, and exitSprite
							// once when the pointer leaves.
							if (!layer.hoverFlag && isMouseOver) {
								layer.hoverFlag = true;
								if (layer.leaveSprite != null) {
									registry.addEvent(IntStack.create(layer, 887067081).setFlag(true, 1163511177).setArgs(layer.leaveSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 42).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 1853763600);
								}
							}
							if (layer.hoverFlag && isMouseOver && layer.moveSprite != null) {
								registry.addEvent(IntStack.create(layer, 2145474180).setFlag(true, 1163511177).setArgs(layer.moveSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 28).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 2081606429);
							}
							if (layer.hoverFlag && !isMouseOver) {
								layer.hoverFlag = false;
								if (layer.exitSprite != null) {
									SceneRegistry.removeEntityStatic(registry, IntStack.create(layer, 1822032658).setFlag(true, 1163511177).setArgs(layer.exitSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 103).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), (byte) -53);
								}
							}
							// Queued as a timer event on every pass whenever it is set.
							if (layer.idleSprite != null) {
								registry.addTimerEvent(IntStack.create(layer, 1029973668).setArgs(layer.idleSprite, (byte) 2).build(-153551400), (byte) 105);
							}
							
							EventBuffer eventLog = this.resources.getEventBuffer(919240660);
							// with an id filter and few new changes, only fire when one of the ids changed
							if (layer.labelSprite != null) {
								// Fires only when the buffer holds changes past the stored count.
								// For example, stored 10 and current 40 means indices 10 to 39 are
								// scanned for a matching id, while current 50 is more than 32 new
								// changes, so the event fires without a scan.
								if (eventLog.getVarChangeCount(-1643997187) > layer.countA * -250185037) {
									if (layer.idsA != null && eventLog.getVarChangeCount(-2062449035) - layer.countA * -250185037 <= 32) {
										boolean matchA = false;
										scanA:
										for (int k = layer.countA * -250185037; k < eventLog.getVarChangeCount(-1476933221); k++) {
											int va = eventLog.getVarChangeAt(k, (byte) -122);
											for (int m = 0; m < layer.idsA.length; m++) {
												if (layer.idsA[m] == va) {
													matchA = true;
													break scanA;
												}
											}
										}
										if (matchA) {
											registry.addEvent(IntStack.create(layer, 1891556682).setArgs(layer.labelSprite, (byte) 2).build(-153551400), 1778690782);
										}
									}
									else {
										registry.addEvent(IntStack.create(layer, 503329447).setArgs(layer.labelSprite, (byte) 2).build(-153551400), 1801366164);
									}
									// The stored count advances whether or not anything fired, so
									// each change is examined only once.
									layer.countA = eventLog.getVarChangeCount(-1909154743) * -474561413;
								}
							}
							// Same scheme as the block above, applied to inventory changes with
							// idsB and countB.
							if (layer.iconB != null) {
								if (eventLog.getInventoryChangeCount((byte) 0) > layer.countB * -843992189) {
									if (layer.idsB != null && eventLog.getInventoryChangeCount((byte) 0) - layer.countB * -843992189 <= 32) {
										boolean matchB = false;
										scanB:
										for (int k = layer.countB * -843992189; k < eventLog.getInventoryChangeCount((byte) 0); k++) {
											int vb = eventLog.getInventoryChangeAt(k, 836089807);
											for (int m = 0; m < layer.idsB.length; m++) {
												if (layer.idsB[m] == vb) {
													matchB = true;
													break scanB;
												}
											}
										}
										if (matchB) {
											registry.addEvent(IntStack.create(layer, 598135308).setArgs(layer.iconB, (byte) 2).build(-153551400), 1998006069);
										}
									}
									else {
										registry.addEvent(IntStack.create(layer, 420438002).setArgs(layer.iconB, (byte) 2).build(-153551400), 2052776864);
									}
									layer.countB = eventLog.getInventoryChangeCount((byte) 0) * -1543408853;
								}
							}
							// Same scheme again, applied to stat changes with idsC and countC.
							if (layer.iconC != null) {
								if (eventLog.getStatChangeCount(-1303757700) > layer.countC * -999711841) {
									if (layer.idsC != null && eventLog.getStatChangeCount(-1303757700) - layer.countC * -999711841 <= 32) {
										boolean matchC = false;
										scanC:
										for (int k = layer.countC * -999711841; k < eventLog.getStatChangeCount(-1303757700); k++) {
											int vc = eventLog.getStatChangeAt(k, -11273244);
											for (int m = 0; m < layer.idsC.length; m++) {
												if (layer.idsC[m] == vc) {
													matchC = true;
													break scanC;
												}
											}
										}
										if (matchC) {
											registry.addEvent(IntStack.create(layer, 1011269265).setArgs(layer.iconC, (byte) 2).build(-153551400), 2034855752);
										}
									}
									else {
										registry.addEvent(IntStack.create(layer, 282333931).setArgs(layer.iconC, (byte) 2).build(-153551400), 2084354571);
									}
									layer.countC = eventLog.getStatChangeCount(-1303757700) * 552124511;
								}
							}
							// Each category fires when its cycle is newer than the layer's last
							// seen cycle; lastValue is updated only after all of them are
							// compared.
							if (eventLog.getChatCycle(-1143722375) > (layer.lastValue * -526595891) && layer.spriteD != null) {
								registry.addEvent(IntStack.create(layer, 1162514989).setArgs(layer.spriteD, (byte) 2).build(-153551400), 1824659587);
							}
							if (eventLog.getFriendCycle(-1516408806) > (layer.lastValue * -526595891) && layer.spriteE != null) {
								registry.addEvent(IntStack.create(layer, 130671955).setArgs(layer.spriteE, (byte) 2).build(-153551400), 2052134032);
							}
							if ((EventBuffer.getIgnoreCycle(eventLog, (short) -3454)) > (layer.lastValue * -526595891) && layer.spriteF != null) {
								registry.addEvent(IntStack.create(layer, 1273323347).setArgs(layer.spriteF, (byte) 2).build(-153551400), 1822429107);
							}
							if (eventLog.getClanCycle(-399542892) > (layer.lastValue * -526595891) && layer.spriteG != null) {
								registry.addEvent(IntStack.create(layer, 589937049).setArgs(layer.spriteG, (byte) 2).build(-153551400), 1935367326);
							}
							if (eventLog.getStockCycle(210432467) > (layer.lastValue * -526595891) && layer.spriteH != null) {
								registry.addEvent(IntStack.create(layer, 814222660).setArgs(layer.spriteH, (byte) 2).build(-153551400), 2097829480);
							}
							if (EventBuffer.getMiscCycle(eventLog, 1610121290) > (layer.lastValue * -526595891) && layer.spriteI != null) {
								registry.addEvent(IntStack.create(layer, 133460516).setArgs(layer.spriteI, (byte) 2).build(-153551400), 2075640449);
							}
							if (EventBuffer.getPlayerCycle(eventLog, -566664924) > (layer.lastValue * -526595891) && layer.spriteJ != null) {
								registry.addEvent(IntStack.create(layer, 138906183).setArgs(layer.spriteJ, (byte) 2).build(-153551400), 2039000008);
							}
							if (EventBuffer.getWorldCycle(eventLog, 2129460105) > (layer.lastValue * -526595891) && layer.spriteK != null) {
								registry.addEvent(IntStack.create(layer, 2009598160).setArgs(layer.spriteK, (byte) 2).build(-153551400), 1863218284);
							}
							// Taking the buffer's overall cycle means a category change at or
							// before this point will not fire again on later passes.
							layer.lastValue = eventLog.getCycle((short) 11035) * -662674427;
							// One event per buffered key input entry, carrying its key code and
							// key character.
							if (layer.itemList != null) {
								IntStack iv = this.resources.getKeyInput((short) 17493);
								for (int k = 0; k < iv.size(546970647); k++) {
									registry.addEvent(IntStack.create(layer, 1919658299).setArgs(layer.itemList, (byte) 2).setKeyCode(iv.keyCodeAt(k, 809002083), (byte) -1).setKeyChar(iv.keyCharAt(k, Integer.MAX_VALUE), (byte) 72).build(-153551400), 1826678285);
								}
							}
							// One event per pressed key code; intListB below does the same for
							// released keys.
							if (layer.intList != null) {
								int[] iw = keyState.getPressedKeys(1736584433);
								for (int k = 0; k < iw.length; k++) {
									registry.addEvent(IntStack.create(layer, 359517630).setArgs(layer.intList, (byte) 2).setKeyCode(iw[k], (byte) -1).build(-153551400), 2116047938);
								}
							}
							if (layer.intListB != null) {
								int[] iw = keyState.getReleasedKeys(864391900);
								for (int k = 0; k < iw.length; k++) {
									registry.addEvent(IntStack.create(layer, 936001288).setArgs(layer.intListB, (byte) 2).setKeyCode(iw[k], (byte) -1).build(-153551400), 2130975329);
								}
							}
						}
					}
					
					if (!layer.hasActions) {
						// During any drag, a layer without actions skips hover, tooltip, scroll
						// and all container processing for the rest of this pass.
						if (world.isDragActive(791818628) || this.layout.isDragging(2023885231)) {
							continue;
						}
						
						// A non-negative targetIndex redirects the hover to another entry of the
						// same layers array; otherwise a nonzero targetFlag marks the layer itself
						// as hovered.
						if ((layer.targetIndex * -871885357) >= 0 || layer.targetFlag * 1058998229 != 0) {
							if (RenderNode2.getMouseX(this.mouseEvent, (byte) 6) >= clipLeft && this.mouseEvent.getMouseY(-2125681244) >= clipTop && RenderNode2.getMouseX(this.mouseEvent, (byte) 6) < clipRight && this.mouseEvent.getMouseY(-1666042740) < clipBottom) {
								if (layer.targetIndex * -871885357 >= 0) {
									world.getHoverState((byte) -28).setHovered(layers[layer.targetIndex * -871885357], -1851790356);
								}
								else {
									world.getHoverState((byte) 87).setHovered(layer, -2082824068);
								}
							}
						}
						
						// Kind 8 sets a tooltip when the pointer is inside its clip.
						if (8 == layer.kind * 31744659) {
							if (RenderNode2.getMouseX(this.mouseEvent, (byte) 6) >= clipLeft && this.mouseEvent.getMouseY(-1904069545) >= clipTop && RenderNode2.getMouseX(this.mouseEvent, (byte) 6) < clipRight && this.mouseEvent.getMouseY(-1777576616) < clipBottom) {
								world.getHoverState((byte) 42).setTooltip(layer, 65280);
							}
						}
						
						// Scroll handling runs only when the content height exceeds the visible
						// height. It receives the right edge, the top, both heights and the live
						// pointer.
						if ((layer.pathLimit * -676250851) > layer.height * -1048431289) {
							clampScroll(layer, layerX + layer.width * -496094781, layerY, layer.height * -1048431289, -676250851 * layer.pathLimit, (RenderNode2.getMouseX(this.mouseEvent, (byte) 6)), this.mouseEvent.getMouseY(-1742944910), world, (byte) -6);
						}
					}
					if (layer.kind * 31744659 == 0) {
						// A container first processes the sibling range from shiftX to lastChild
						// in the same array, grouped under its own id, using its clip as the new
						// parent bounds and its origin shifted back by the scroll offsets.
						renderLocs(this, layers, layer.shiftX * -533887235, 1589411981 * layer.lastChild, layer.id * 1907556135, layer.slot * 2057272963, clipLeft, clipTop, clipRight, clipBottom, layerX - layer.scrollX * -1362387301, layerY - layer.scrollY * -541859865, world, tickDelta, registry, 173905500);
						ByteStream[] children = layer.children;
						if (children != null) {
							// Child entries are then processed with slot -1 over the whole child
							// array.
							renderLocs(this, children, 0, children.length - 1, layer.id * 1907556135, -1, clipLeft, clipTop, clipRight, clipBottom, layerX - layer.scrollX * -1362387301, layerY - layer.scrollY * -541859865, world, tickDelta, registry, 173905500);
						}
						// Only slot -1 containers look up a sub-interface by their id.
						if (-1 == layer.slot * 2057272963) {
							SubInterface sub = (SubInterface) NodeTable.get(world.subInterfaces, layer.id * 1907556135);
							if (sub != null) {
								// A sub-interface of type 0 under the pointer clears entities and
								// the drag manager, and resets the menu unless a drag was running
								// at the start of the pass.
								if (sub.type * 1606439453 == 0 && MouseInputHandler.mouseX * 522692469 >= clipLeft && MouseInputHandler.mouseY * -136891291 >= clipTop && MouseInputHandler.mouseX * 522692469 < clipRight && MouseInputHandler.mouseY * -136891291 < clipBottom && !this.layout.isDragging(2077983387)) {
									SceneRegistry.disposeEntities(registry, 847916393);
									world.getDragManager(1741276107).reset(1880742566);
									if (!isDragging) {
										this.client.resetMenu((byte) -63);
									}
								}
								// The sub-interface's group is processed with the unscrolled layer
								// origin, unlike the calls above.
								processInterfaceGroup(sub.group * -1626020885, clipLeft, clipTop, clipRight, clipBottom, layerX, layerY, world, tickDelta, registry, -1453087361);
							}
						}
					}
				}
			}
		}
	}
}
